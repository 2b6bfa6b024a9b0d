/*
 * Lists the lines of the current receive transaction (Transac.TransNo) from a database cursor, and
 * on confirmation posts each line's quantity into the van stock and marks the transaction "F".
 * onCreate builds the views, loads the cursor into the static cTransDetail and calls
 * DisplayOrderDetail, which adds one map per row to the shared mylist shown by a SimpleAdapter.
 * Tapping a row copies that line's fields into the selection fields. The Update button opens
 * displayConfirm, whose Yes button runs ConfirmStock first and changes the status only when it
 * returns true. The buttons, list, results view, cursor and adapter are static, so the static
 * helpers work only after onCreate has assigned them.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityReceiveProductDetail extends AppCompatActivity {

    /**
     * Static so disablebtn and enablebtn can toggle them from the static display and confirm
     * paths; both are null until onCreate assigns them.
     */
    private static Button Back, Update;
    static SimpleAdapter mSchedule;
    static Cursor cTransDetail;
    /**
     * SeqView and _ItemCode hold the Seq and ItemCode of the last tapped row; being static they
     * keep their values across instances, which is why onCreate resets _ItemCode to empty.
     */
    static String SeqView = "";
    static String _ItemCode = "";
    /**
     * Filled as strings from the tapped row by the item click listener.
     */
    String _Qty = "";
    String _UnitFactor = "";
    Short _IsFree = 0;
    String _UnitCode = "";
    final DBAdapter db = new DBAdapter(this);
    static ListView list;
    static TextView resultsView;
    static ArrayList<HashMap<String, String>> mylist;
    /**
     * Held only between onAttachedToWindow and onDetachedFromWindow.
     */
    @SuppressWarnings("deprecation")
    private KeyguardManager.KeyguardLock lock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before the layout is inflated and before the title strings are
        // read.
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.receiveproductdetail);
        resultsView = (TextView) findViewById(R.id.resultsView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);
        // For example, transaction 123 gives the receive-detail title followed by " 123".
        setTitle(getString(R.string.ReceiveDetail) + " " + Transac.TransNo);

        Back = (Button) findViewById(R.id.Orderdetail_button1);
        Update = (Button) findViewById(R.id.Orderdetail_button3);

        Button Cancel = (Button) findViewById(R.id.Orderdetail_button2);
        Button Refresh = (Button) findViewById(R.id.Orderdetail_button4);
        // Refresh, Cancel and Update are hidden, yet Update still gets its enabled state below and
        // is toggled by disablebtn and enablebtn.
        Refresh.setVisibility(View.GONE);
        Cancel.setVisibility(View.GONE);
        Update.setVisibility(View.GONE);

        _ItemCode = "";
        // Only status "N", in either case, enables Update; any other status disables it and swaps
        // its background. TransStatus must not be null, or toUpperCase throws.
        if ("N".equals(Transac.TransStatus.toUpperCase())) {
            Update.setEnabled(true);
        } else {
            Update.setEnabled(false);
            Update.setBackgroundResource(R.drawable.btn_disable);
        }

        list = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();

        // Sixteen keys map to sixteen view ids; DisplayOrderDetail puts only row, train, from, to
        // and amount into each map, so the other cells get no value.
        mSchedule = new SimpleAdapter(this, mylist,
                R.layout.creceiveproductdetail,
                new String[]{"row", "train", "from", "to", "amount", "freeby",
                        "itemdisc", "avggroupdisc", "freeitemdisc", "freeavggroupdisc", "netamount", "itempoint",
                        "grouppoint", "seq", "flagfree", "glaccount"},
                new int[]{R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Amount, R.id.Free,
                        R.id.DCI1, R.id.DCG1, R.id.DCI2, R.id.DCG2, R.id.NetAmount, R.id.ItemPoint,
                        R.id.GroupPoint, R.id.Seq, R.id.FlagFree, R.id.GLAccount});

        // Empties the shared row list and redraws the list before any rows are loaded, so no maps
        // from an earlier instance remain.
        deleteCheckedItems();

        // startManagingCursor ties the cursor to this activity's lifecycle. DisplayOrderDetail
        // runs only when there is at least one row, so an empty transaction shows an empty list
        // and the buttons keep the state set above.
        cTransDetail = DBAdapter.getTransDetail(Transac.TransNo);
        cTransDetail.moveToFirst();
        startManagingCursor(cTransDetail);
        if (cTransDetail.getCount() > 0) {
            cTransDetail.moveToFirst();
            DisplayOrderDetail(this);
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                String[] results3;
                String[] results2;
                String[] results4;
                String[] results5;
                String[] results6;

                // Each tap rereads the whole cursor into five parallel arrays. move(1) after each
                // read leaves the cursor past the end after the last row, and the loop bound stops
                // before reading there.
                results3 = new String[cTransDetail.getCount()];
                results2 = new String[cTransDetail.getCount()];
                results4 = new String[cTransDetail.getCount()];
                results5 = new String[cTransDetail.getCount()];
                results6 = new String[cTransDetail.getCount()];
                cTransDetail.moveToFirst();
                // fill info code
                for (int i = 0; i < cTransDetail.getCount(); i++) {
                    String temp3 = cTransDetail.getString(cTransDetail.getColumnIndex("Seq"));
                    String temp2 = cTransDetail.getString(cTransDetail.getColumnIndex("ItemCode"));
                    String temp4 = cTransDetail.getString(cTransDetail.getColumnIndex("Qty"));
                    String temp5 = cTransDetail.getString(cTransDetail.getColumnIndex("UnitCode"));
                    String temp6 = cTransDetail.getString(cTransDetail.getColumnIndex("UnitFactor"));
                    cTransDetail.move(1);

                    results3[i] = new String(temp3);
                    results2[i] = new String(temp2);
                    results4[i] = new String(temp4);
                    results5[i] = new String(temp5);
                    results6[i] = new String(temp6);
                }
                try {
                    // A SimpleAdapter's item id equals its position, and rows were added in cursor
                    // order, so id indexes the tapped line: tapping the third row gives id 2 and
                    // reads the third cursor row. An index outside the arrays is caught and shown
                    // in an alert.
                    _UnitCode = results5[(int) id];
                    Log.e("Debug _UnitCode", "" + _UnitCode);
                    _Qty = results4[(int) id];
                    Log.e("Debug _Qty", "" + _Qty);
                    _ItemCode = results2[(int) id];
                    SeqView = results3[(int) id];
                    Log.e("Debug SeqView", "" + SeqView);
                    _UnitFactor = results6[(int) id];
                    Log.e("Debug _UnitFactor", "" + _UnitFactor);
                } catch (Exception e) {
                    DialogClass.alertbox("Error", e.toString(), ActivityReceiveProductDetail.this);
                }

                try {

                    // Gives the tapped row focus and the selector highlight, then asks the adapter
                    // to redraw.
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();
                    mSchedule.notifyDataSetChanged();

                } catch (Exception e) {
                    System.out.println("Nay, cannot get the selected index");
                }
            }
        });
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both buttons are disabled first so further taps do nothing; this activity
                // finishes after starting the list screen.
                disablebtn();
                DisplaySetting.BackMenu(ActivityReceiveProductDetail.this);
                Intent myIntent = new Intent(ActivityReceiveProductDetail.this, ActivityReceiveProductList.class);
                startActivityForResult(myIntent, 0);
                ActivityReceiveProductDetail.this.finish();
            }
        });

        Update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The prompt reads as the Update string followed by the transaction number and
                // "?", with Yes and No buttons.
                displayConfirm(ActivityReceiveProductDetail.this, getString(R.string.Message), getString(R.string.Update) + " " + Transac.TransNo + "?", getString(R.string.Yes), getString(R.string.No));
            }
        });
    }

    /**
     * Called by DisplayOrderDetail and the Back handler; needs onCreate to have set both buttons.
     */
    private static void disablebtn() {
        Update.setEnabled(false);
        Back.setEnabled(false);
    }

    private static void enablebtn() {
        // Same rule as onCreate: Update is enabled only for status "N", while Back is always
        // enabled again.
        if ("N".equals(Transac.TransStatus.toUpperCase())) {
            Update.setEnabled(true);
        } else {
            Update.setEnabled(false);
            Update.setBackgroundResource(R.drawable.btn_disable);
        }
        Back.setEnabled(true);
    }

    // Applies every line of the transaction to the van stock; returns the result of the last save
    private static Boolean ConfirmStock(final Context context) {
        // Starts false, so an empty cursor or an exception returns false and displayConfirm leaves
        // the status unchanged.
        Boolean iReady = false;
        try {

            ((AppCompatActivity) context).startManagingCursor(cTransDetail);

            // Every getColumnIndexOrThrow call, including those whose index is not kept, throws if
            // its column is missing from the cursor; the catch turns that into an alert and a
            // false result.
            int ItemCode = cTransDetail.getColumnIndexOrThrow("ItemCode");
            cTransDetail.getColumnIndexOrThrow("ItemDesc");
            int OrderQty = cTransDetail.getColumnIndexOrThrow("Qty");
            cTransDetail.getColumnIndexOrThrow("UnitCode");
            cTransDetail.getColumnIndexOrThrow("UnitFactor");
            cTransDetail.getColumnIndexOrThrow("RefQty");
            cTransDetail.getColumnIndexOrThrow("RefUnitCode");
            cTransDetail.getColumnIndexOrThrow("RefUnitFactor");
            int TransacType = cTransDetail.getColumnIndexOrThrow("TransacType");
            int RTypeCode = cTransDetail.getColumnIndexOrThrow("RTypeCode");
            cTransDetail.getColumnIndexOrThrow("Seq");
            int AdjIncrease = cTransDetail.getColumnIndexOrThrow("AdjIncrease");
            int PackSize = cTransDetail.getColumnIndexOrThrow("PackSize");

            if (cTransDetail.moveToFirst()) {
                do {
                    // Loads the van's stock for this item into the shared
                    // StockOnVan.StockOnVanRecord; each branch below tests IsRecord to either
                    // adjust the loaded quantities or fill VanNo, ItemCode and PackSize for a new
                    // record.
                    StockOnVan.Get_StockOnVan(context, Sales.VanNo, cTransDetail.getString(ItemCode));

                    // Type "1" adds Qty to OnhandQty and BFQty: onhand 10 with Qty 4 becomes 14;
                    // with no record both start at 4.
                    if (cTransDetail.getString(TransacType).equals("1")) {
                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                            StockOnVan.StockOnVanRecord.OnhandQty += cTransDetail.getInt(OrderQty);
                            StockOnVan.StockOnVanRecord.BFQty += cTransDetail.getInt(OrderQty);
                        } else {
                            StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                            StockOnVan.StockOnVanRecord.ItemCode = cTransDetail.getString(ItemCode);
                            StockOnVan.StockOnVanRecord.PackSize = cTransDetail.getInt(PackSize);
                            StockOnVan.StockOnVanRecord.OnhandQty = cTransDetail.getInt(OrderQty);
                            StockOnVan.StockOnVanRecord.BFQty = cTransDetail.getInt(OrderQty);
                        }
                    } else if (cTransDetail.getString(TransacType).equals("2")) {
                        // Type "2" subtracts Qty; return type "B", in either case, takes it from
                        // DamageQty instead of OnhandQty, and BFQty is reduced either way. With no
                        // record the quantities start negative: Qty 3 gives -3.
                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                            if ("B".equals(cTransDetail.getString(RTypeCode).toUpperCase())) {
                                StockOnVan.StockOnVanRecord.DamageQty -= cTransDetail.getInt(OrderQty);
                            } else {
                                StockOnVan.StockOnVanRecord.OnhandQty -= cTransDetail.getInt(OrderQty);
                            }
                            StockOnVan.StockOnVanRecord.BFQty -= cTransDetail.getInt(OrderQty);
                        } else {
                            if ("B".equals(cTransDetail.getString(RTypeCode).toUpperCase())) {
                                StockOnVan.StockOnVanRecord.DamageQty = 0 - cTransDetail.getInt(OrderQty);
                            } else {
                                StockOnVan.StockOnVanRecord.OnhandQty = 0 - cTransDetail.getInt(OrderQty);
                            }
                            StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                            StockOnVan.StockOnVanRecord.ItemCode = cTransDetail.getString(ItemCode);
                            StockOnVan.StockOnVanRecord.PackSize = cTransDetail.getInt(PackSize);
                            StockOnVan.StockOnVanRecord.BFQty = 0 - cTransDetail.getInt(OrderQty);
                        }
                    } else if (cTransDetail.getString(TransacType).equals("5")) {
                        // Type "5" adds Qty in both the AdjIncrease == 1 branch and the other
                        // branch, so the stock change follows the sign stored in Qty.
                        if (cTransDetail.getShort(AdjIncrease) == 1) {
                            if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                StockOnVan.StockOnVanRecord.OnhandQty += cTransDetail.getInt(OrderQty);
                                StockOnVan.StockOnVanRecord.BFQty += cTransDetail.getInt(OrderQty);
                            } else {
                                StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                                StockOnVan.StockOnVanRecord.ItemCode = cTransDetail.getString(ItemCode);
                                StockOnVan.StockOnVanRecord.PackSize = cTransDetail.getInt(PackSize);
                                StockOnVan.StockOnVanRecord.OnhandQty = cTransDetail.getInt(OrderQty);
                                StockOnVan.StockOnVanRecord.BFQty = cTransDetail.getInt(OrderQty);

                            }
                        } else {
                            if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                StockOnVan.StockOnVanRecord.OnhandQty += cTransDetail.getInt(OrderQty);
                                StockOnVan.StockOnVanRecord.BFQty += cTransDetail.getInt(OrderQty);

                            } else {
                                StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                                StockOnVan.StockOnVanRecord.ItemCode = cTransDetail.getString(ItemCode);
                                StockOnVan.StockOnVanRecord.PackSize = cTransDetail.getInt(PackSize);
                                StockOnVan.StockOnVanRecord.OnhandQty = 0 + cTransDetail.getInt(OrderQty);
                                StockOnVan.StockOnVanRecord.BFQty = 0 + cTransDetail.getInt(OrderQty);
                            }

                        }
                    } else if (cTransDetail.getString(TransacType).equals("7")) {
                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                            StockOnVan.StockOnVanRecord.OnhandQty += cTransDetail.getInt(OrderQty);
                            StockOnVan.StockOnVanRecord.BFQty += cTransDetail.getInt(OrderQty);
                        } else {
                            StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                            StockOnVan.StockOnVanRecord.ItemCode = cTransDetail.getString(ItemCode);
                            StockOnVan.StockOnVanRecord.PackSize = cTransDetail.getInt(PackSize);
                            StockOnVan.StockOnVanRecord.OnhandQty = cTransDetail.getInt(OrderQty);
                            StockOnVan.StockOnVanRecord.BFQty = cTransDetail.getInt(OrderQty);

                        }
                    }

                    // The save runs once per row, after the branch for that row's type.
                    iReady = DBAdapter.Save_StockOnVan(context);

                } while (cTransDetail.moveToNext());
            } else {
                // An empty cursor shows this text and returns false.
                resultsView.setText("DB EMPTY!!");
            }
        } catch (Exception ex) {
            // Any failure returns false and shows the exception message in an alert.
            iReady = false;
            DialogClass.alertbox("ConfirmStock(ActOrderAddItem)", ex.getMessage(), context);
            Log.v("ConfirmStock(ActOrderAddItem)", ex.getMessage());
        }

        return iReady;

    }

    /**
     * Disables both buttons and the list while reading, appends one map per cursor row to mylist,
     * then rebuilds and attaches the adapter. It does not clear mylist, so a second call without
     * deleteCheckedItems lists every row twice.
     */
    public static void DisplayOrderDetail(Context context) {
        disablebtn();
        list.setEnabled(false);

        try {

            String strQty = "";
            String strRefQty = "";
            // Rows are numbered from 1 in cursor order.
            int rec = 0;
            Boolean iReady = false;
            ((AppCompatActivity) context).startManagingCursor(cTransDetail);

            int ItemCode = cTransDetail.getColumnIndexOrThrow("ItemCode");
            int ItemDesc = cTransDetail.getColumnIndexOrThrow("ItemDesc");
            int OrderQty = cTransDetail.getColumnIndexOrThrow("Qty");
            int UnitCode = cTransDetail.getColumnIndexOrThrow("UnitCode");
            int UnitFactor = cTransDetail.getColumnIndexOrThrow("UnitFactor");
            int RefQty = cTransDetail.getColumnIndexOrThrow("RefQty");
            cTransDetail.getColumnIndexOrThrow("RefUnitCode");
            cTransDetail.getColumnIndexOrThrow("RefUnitFactor");
            cTransDetail.getColumnIndexOrThrow("TransacType");
            cTransDetail.getColumnIndexOrThrow("RTypeCode");
            cTransDetail.getColumnIndexOrThrow("Seq");
            cTransDetail.getColumnIndexOrThrow("AdjIncrease");
            cTransDetail.getColumnIndexOrThrow("PackSize");

            if (cTransDetail.moveToFirst()) {
                do {
                    rec = rec + 1;

                    // Quantities are shown in the line's unit by integer division: Qty 24 with
                    // UnitFactor 12 gives "2 " plus the unit name, and 25 also gives 2. A factor
                    // of 0 or less shows the raw quantity, zero shows an empty cell, and a
                    // negative quantity is divided by the factor with no check on it.
                    if (cTransDetail.getInt(OrderQty) > 0) {
                        if (cTransDetail.getInt(UnitFactor) > 0) {
                            strQty = (cTransDetail.getInt(OrderQty) / cTransDetail.getInt(UnitFactor)) + " "
                                    + Products.GetUnitName(context, cTransDetail.getString(UnitCode));
                        } else {
                            strQty = cTransDetail.getInt(OrderQty) + " ";
                        }
                    } else if (cTransDetail.getInt(OrderQty) == 0) {
                        strQty = "";
                    } else {
                        strQty = cTransDetail.getInt(OrderQty) / cTransDetail.getInt(UnitFactor) + " "
                                + Products.GetUnitName(context, cTransDetail.getString(UnitCode));
                    }

                    // RefQty is formatted by the same rules, using the line's UnitFactor and
                    // UnitCode.
                    if (cTransDetail.getInt(RefQty) > 0) {
                        if (cTransDetail.getInt(UnitFactor) > 0) {
                            strRefQty = cTransDetail.getInt(RefQty) / cTransDetail.getInt(UnitFactor) + " "
                                    + Products.GetUnitName(context, cTransDetail.getString(UnitCode));
                        } else {
                            strRefQty = cTransDetail.getInt(RefQty) + " ";
                        }
                    } else if (cTransDetail.getInt(RefQty) == 0) {
                        strRefQty = "";
                    } else {
                        strRefQty = cTransDetail.getInt(RefQty) / cTransDetail.getInt(UnitFactor) + " "
                                + Products.GetUnitName(context, cTransDetail.getString(UnitCode));
                    }

                    HashMap<String, String> map = new HashMap<String, String>();

                    // row, train, from, to and amount feed the ROW, TRAIN_CELL, FROM_CELL, TO_CELL
                    // and Amount views.
                    map.put("row", rec + "");
                    map.put("train", cTransDetail.getString(ItemCode));
                    map.put("from", cTransDetail.getString(ItemDesc));
                    map.put("to", strQty);
                    map.put("amount", strRefQty);

                    mylist.add(map);

                } while (cTransDetail.moveToNext());
                // Both paths set iReady, so only an exception leaves the buttons and the list
                // disabled.
                iReady = true;
            } else {
                resultsView.setText("DB EMPTY!!");
                iReady = true;
            }
            // The adapter is rebuilt with the passed context, replacing the one made in onCreate.
            mSchedule = new SimpleAdapter(context, mylist,
                    R.layout.creceiveproductdetail,
                    new String[]{"row", "train", "from", "to", "amount", "freeby",
                            "itemdisc", "avggroupdisc", "freeitemdisc", "freeavggroupdisc", "netamount", "itempoint",
                            "grouppoint", "seq", "flagfree", "glaccount"},
                    new int[]{R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Amount, R.id.Free,
                            R.id.DCI1, R.id.DCG1, R.id.DCI2, R.id.DCG2, R.id.NetAmount, R.id.ItemPoint,
                            R.id.GroupPoint, R.id.Seq, R.id.FlagFree, R.id.GLAccount});

            // invalidateViews runs before the new adapter is attached; setAdapter then draws the
            // rows from mylist.
            list.setTextFilterEnabled(true);
            list.invalidateViews();
            list.setAdapter(mSchedule);

            if (iReady == true) {
                enablebtn();
                list.setEnabled(true);
            }

        } catch (Exception e) {
            // Errors are shown in a message and logged with a stack trace instead of being
            // rethrown.
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetItem)(OrderDetail): "
                    + e.toString());
            Log.e("ERROR", "ERROR IN CODE(OrderDetail): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Removes every row, not only checked ones; needs mylist and list to have been set by
     * onCreate.
     */
    public static void deleteCheckedItems() {
        mylist.clear(); // delete all items
        list.invalidateViews(); // redraw the ListView
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Uses the deprecated KeyguardLock to turn the keyguard off while this window is attached,
        // with KEYGUARD_SERVICE as the lock tag.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The lock is re-enabled once and then cleared, so a second detach does nothing.
        if (lock != null) {
            lock.reenableKeyguard();
            lock = null;
        }
        super.onDetachedFromWindow();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed with a toast, so leaving this screen goes through the
        // Back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it; context must be an Activity
     * for the cast used after confirming.
     */
    public static void displayConfirm(final Context context, String title, String message, String Positive, String Negative) {
        try {
            AlertDialog.Builder DC = new AlertDialog.Builder(context);
            DC.setTitle(title);
            DC.setMessage(message);
            DC.setCancelable(false);

            DC.setPositiveButton(Positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    Button BB = ((AlertDialog) arg0).getButton(arg1);
                    // The Yes button is disabled at once so a second press cannot post the stock
                    // twice.
                    BB.setEnabled(false);
                    // The status becomes "F" only if ConfirmStock returned true. Stock must be
                    // posted before the status change, because afterwards this screen no longer
                    // enables Update.
                    if (!ConfirmStock(context)) {
                        // On failure the dialog still closes, but the status stays unchanged and
                        // this screen remains open.
                        return;
                    }
                    DBAdapter.UpdateTransStatus(context, Transac.TransNo, "F");
                    // After the status change, opens the receive list and finishes this activity.
                    DisplaySetting.BackMenu(context);
                    Intent myIntent = new Intent(context, ActivityReceiveProductList.class);
                    context.startActivity(myIntent);
                    ((Activity) context).finish();
                }
            });
            DC.setNegativeButton(Negative, new DialogInterface.OnClickListener() {
                // No only closes the dialog.
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            AlertDialog alert = DC.create();
            alert.show();
        } catch (Exception ex) {
            // Errors while building or showing the dialog are reported in a message and logged.
            Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrderDetail): "
                    + ex.toString());
            Log.e("ERROR", "displayConfirm(ActivityOrderDetail): " + ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests garbage collection before the normal destroy steps.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }


}
