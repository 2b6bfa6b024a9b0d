/*
 * Shows sales orders between two chosen dates as a list with a net total, and lets the user send
 * that range to the print confirmation screen. onCreate opens the database, sets
 * RBS.ReportSalsechooseType to "OB", queries the current date through getReportSales and fills the
 * list with DisplayItem. Each date picked in the dialog goes through pDateSetListener to
 * updateDisplay, which rebuilds the date string, clears the rows, queries again and refreshes the
 * total. A battery broadcast receiver keeps the custom title bar showing battery level and GPS,
 * network and Bluetooth icons. Date bounds, report type and print source are handed to other
 * screens through static fields on RBS.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Activity for the "OB" sales report; its state lives in instance fields shared by the listeners
 * below, plus two static buttons.
 */
public class ActivityReportOB extends AppCompatActivity {

    /**
     * Single dialog id used by both date buttons; iPickdate records which bound the dialog is
     * editing.
     */
    static final int DATE_DIALOG_ID = 0;
    SimpleAdapter mSchedule;
    ListView list;
    /**
     * Rows backing the list adapter, one map per order, keyed by the same five names the adapter
     * binds to cells.
     */
    ArrayList<HashMap<String, String>> mylist;
    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner3;
    ArrayAdapter<String> adapterForSpinner2;
    TextView resultsView;
    EditText selection;
    String MY_DATABASE_NAME = "smartvandb_test_android.db";
    String MY_DATABASE_TABLE1 = "Province";
    TextView byProvince;
    private ImageView iWifi;
    private ImageView iGps;
    private ImageView ibluetooth;
    private TextView iNetTotal;
    /**
     * Holds "FromDate" or "ToDate", set by the button that opened the picker; updateDisplay and
     * displayToast branch on it.
     */
    private String iPickdate;
    /**
     * Last picked date as year, zero-based month and day, seeded from the device calendar in
     * onCreate and used to seed the picker.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    private Button pPickDate;
    private Button pPickDate2;
    private String iProvCode = "";
    private String iAmphurCode = "";
    private String iCustNo = "";
    private String CustNoOnView = "";
    private Boolean Result;
    /**
     * Range bounds as zero-padded year/month/day strings passed to getReportSales and copied to
     * RBS when printing.
     */
    private String iFromDate = "";
    private String iToDate = "";
    /**
     * Sum of NetTotal over non-cancelled rows, rebuilt by DisplayItem on each query.
     */
    private double iSumNetTotal = 0;
    String sqlString2;
    String ItemCodeOnView = "";
    String iClassCode = "";
    String iCategoryCode = "";
    String ItemCodeOnViewSearch = "";
    final DBAdapter db = new DBAdapter(this);
    final Customer Cust = new Customer();
    final Order OrderObj = new Order();
    /**
     * Static so the static enablebtn and disablebtn helpers can reach them.
     */
    private static Button Back, Print;
    SQLiteDatabase Db;
    /**
     * cItem is the cursor from the latest getReportSales call; the list click handler reads
     * OrderNo values back from it by row index.
     */
    Cursor cItem, cReportSales;
    public static String iItemCodeSearch = "";
    private int buffKey = 0;
    private int selected = 0;

    /**
     * Runs on each battery change broadcast; because that broadcast is sticky it also fires once
     * right after registration in onCreate.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            // Battery level extra, falling back to 0 when the intent does not carry it.
            int level = i.getIntExtra("level", 0);
            TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.SalesReport));
            TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

            // The RBS checks return strings, so each state is compared against the text "true"
            // rather than a boolean.
            String igps = RBS.checkGPS(ActivityReportOB.this);
            if (igps.equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ActivityReportOB.this);
            if (icheckInternet.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(ActivityReportOB.this);
            if (icheckBlutooth.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, otherwise the window rejects the feature
        // request.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // change to that language
        RBS.changeLang(RBS.Language, this);
        // Check type of android pixel
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.reportsales);
        resultsView = (TextView) findViewById(R.id.resultsView);
        // The title icons are looked up only when the custom title layout was accepted.
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle("Sales Report ");
        // The database has to be open before the getReportSales calls below and in updateDisplay.
        db.openDataBase();

        Back = (Button) this.findViewById(R.id.button1);
        Print = (Button) this.findViewById(R.id.button2);


        list = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
        // Maps the five row keys to the five cells of each list row, in matching order.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsales,
                new String[]{"isync", "idate", "istatus", "train", "from"},
                new int[]{R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL,
                        R.id.FROM_CELL});

        pPickDate = (Button) findViewById(R.id.pickDate);
        pPickDate2 = (Button) findViewById(R.id.pickDate2);
        iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);

        // get the current date
        iFromDate = RBS.CurrentDate;
        // Both bounds start at RBS.CurrentDate, so the first query covers only that day.
        iToDate = RBS.CurrentDate;
        pPickDate.setText(RBS.CurrentDate);
        pPickDate2.setText(RBS.CurrentDate);

        RBS.ReportSalsechooseType = "OB";
        cItem = db.getReportSales(iFromDate, iToDate);
        // Rows and total are drawn only when the query found something; otherwise the list stays
        // empty and the total label keeps its layout text.
        if (cItem.getCount() > 0) {
            DisplayItem();
            iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
        }

        // Both date buttons open the same dialog; setting iPickdate first tells the date callback
        // which bound to overwrite.
        pPickDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iPickdate = "FromDate";
                showDialog(DATE_DIALOG_ID);
            }
        });

        pPickDate2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iPickdate = "ToDate";
                showDialog(DATE_DIALOG_ID);
            }
        });

        // get the current date
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        // Collects every OrderNo from the cursor in row order, then picks by id; SimpleAdapter
        // reports each row's position as its id, so clicking the third row takes results3[2].
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String[] results3 = new String[cItem.getCount()];
                cItem.moveToFirst();
                for (int i = 0; i < cItem.getCount(); i++) {
                    String temp3 = cItem.getString(cItem.getColumnIndex("OrderNo"));
                    cItem.move(1);
                    results3[i] = new String(temp3);
                }
                ItemCodeOnView = results3[(int) id];
                Log.e("Debug OrderNo", "" + ItemCodeOnView);
                try {
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();
                    mSchedule.notifyDataSetChanged();
                } catch (Exception e1) {
                    System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e1.toString());
                }
            }
        });

        // Returns to ActivityReport and closes this screen.
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisplaySetting.BackMenu(ActivityReportOB.this);
                Intent myIntent = new Intent(ActivityReportOB.this, ActivityReport.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
        // Copies the chosen range into RBS so the print screen can use the same bounds, and marks
        // "reportsales" as the print source.
        Print.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RBS.rFromDate = iFromDate;
                RBS.rToDate = iToDate;
                RBS.FromPrintReport = "";
                Log.i("RBS.UsePrinter=", "" + RBS.FromPrintReport);
                RBS.FromPrintReport = "reportsales";
                RBS.ReportSalsechooseType = "OB";
                // Printing proceeds only when the current query returned rows and RBS.UsePrinter
                // is 1; both printer-name values open the same confirmation screen.
                if (cItem.getCount() > 0) {
                    if (RBS.UsePrinter == 1) {
                        if (RBS.UsePrinterName == 0) {
                            Intent myIntent = new Intent(ActivityReportOB.this, PrintConfirmReportSales.class);
                            startActivityForResult(myIntent, 0);
                            finish();
                        } else if (RBS.UsePrinterName == 1) {
                            Intent myIntent = new Intent(ActivityReportOB.this, PrintConfirmReportSales.class);
                            startActivityForResult(myIntent, 0);
                            finish();
                        }
                    }
                } else {
                    // With no rows, a message dialog is shown and the screen stays put.
                    Function.Msg(ActivityReportOB.this, "\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19",
                            "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e1e\u0e34\u0e21\u0e1e\u0e4c\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01 \u0e44\u0e21\u0e48\u0e21\u0e35\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25:\u0e2a\u0e31\u0e48\u0e07\u0e08\u0e2d\u0e07 ");
                }
            }
        });

    }

    /**
     * Builds the date picker seeded from pYear, pMonth and pDay; any other id yields no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pDateSetListener, pYear,
                        pMonth, pDay);
            default:
                break;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Stores the picked date, then updates the display before the toast so the toast
                // reads the freshly built bound.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDisplay();
                    displayToast();
                }
            };

    /**
     * Button text shows month and day unpadded, while the stored bound is zero-padded; month index
     * 2 and day 5 give "/3/5 " on the button and "/03/05" in iFromDate.
     */
    private void updateDisplay() {

        // Month is 0 based so add 1
        if (iPickdate.equals("FromDate")) {
            pPickDate.setText(new StringBuilder().append(pYear).append("/")
                    .append(pMonth + 1).append("/").append(pDay).append(" "));
            // Set new date
            String mMonthStr = "0" + Integer.toString(pMonth + 1);
            // Only months 10 to 12 are already two digits; pMonth is zero-based, hence the +1.
            if (pMonth + 1 > 9) {
                mMonthStr = String.valueOf(pMonth + 1);
            }
            String mDayStr = "0" + pDay;
            if (pDay > 9) {
                mDayStr = String.valueOf(pDay);
            }
            String idate = String.format(Integer.toString(pYear));
            idate = idate + "/";
            idate = idate + mMonthStr;
            idate = idate + "/";
            idate = idate + mDayStr;
            iFromDate = idate;
        } else {
            pPickDate2.setText(new StringBuilder().append(pYear).append("/")
                    .append(pMonth + 1).append("/").append(pDay).append(" "));
            // Set new date
            String mMonthStr = "0" + Integer.toString(pMonth + 1);
            if (pMonth + 1 > 9) {
                mMonthStr = String.valueOf(pMonth + 1);
            }
            String mDayStr = "0" + pDay;
            if (pDay > 9) {
                mDayStr = String.valueOf(pDay);
            }
            String idate = String.format(Integer.toString(pYear));
            idate = idate + "/";
            idate = idate + mMonthStr;
            idate = idate + "/";
            idate = idate + mDayStr;
            iToDate = idate;
        }

        System.out.println("iFromDate : " + iFromDate);
        System.out.println("iToDate : " + iToDate);

        // Rows must be cleared before requerying because DisplayItem appends to mylist.
        deleteCheckedItems();
        // Reset so an empty result shows a total of zero instead of the previous range's sum.
        iSumNetTotal = 0;

        cItem = db.getReportSales(iFromDate, iToDate);
        // Both branches set the total label, so a range with no rows shows 0 formatted to two
        // decimals.
        if (cItem.getCount() > 0) {
            DisplayItem();
            iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
        } else {
            iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
        }
    }

    /**
     * Echoes the stored padded string of the bound that was just changed.
     */
    private void displayToast() {
        if (iPickdate.equals("FromDate")) {
            Toast.makeText(this,
                    new StringBuilder().append("Date choosen is ").append(
                            " " + iFromDate), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,
                    new StringBuilder().append("Date choosen is ").append(
                            " " + iToDate), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends one row per cursor record to mylist and accumulates iSumNetTotal; callers clear
     * mylist first.
     */
    private void DisplayItem() {
        try {
            startManagingCursor(cItem);// ใช้จัดการ เวลา resource หาย หรือ มีการ refeash ข้อมูล
            // getColumnIndexOrThrow throws when a column is missing, which lands in the catch at
            // the end.
            int iSync = cItem.getColumnIndexOrThrow("SyncStatus");
            int iDate = cItem.getColumnIndexOrThrow("OrderDate");
            int iStatus = cItem.getColumnIndexOrThrow("OrderStatus");
            int iOrderNo = cItem.getColumnIndexOrThrow("OrderNo");
            int iNetTotal = cItem.getColumnIndexOrThrow("NetTotal");

            if (cItem.getCount() > 0) {
                iSumNetTotal = 0;
                if (cItem.moveToFirst()) {
                    do {
                        System.out.println("Net : " + iNetTotal);
                        // Cancelled orders ("C") are listed but left out of the total; rows N 100,
                        // C 50 and P 25 give a sum of 125.
                        if (!cItem.getString(iStatus).equals("C"))
                            iSumNetTotal = iSumNetTotal + cItem.getDouble(iNetTotal);
                        String NetTotalResult = NumberFormat.formatShow(cItem.getDouble(iNetTotal), 2);

                        // put string into the list
                        HashMap<String, String> map = new HashMap<String, String>();
                        String istatus = "";
                        // Status codes map to localized labels; F and R both show Finish, and any
                        // other code leaves the cell empty.
                        if (cItem.getString(iStatus).equals("N")) {
                            istatus += getString(R.string.Normal);
                        } else if (cItem.getString(iStatus).equals("P")) {
                            istatus += getString(R.string.Print);
                        } else if (cItem.getString(iStatus).equals("C")) {
                            istatus += getString(R.string.Cancel);
                        } else if (cItem.getString(iStatus).equals("F")) {
                            istatus += getString(R.string.Finish);
                        } else if (cItem.getString(iStatus).equals("R")) {
                            istatus += getString(R.string.Finish);
                        }
                        String isync = "";
                        // An order counts as synced unless SyncStatus is null, the text "null",
                        // empty or "0".
                        if (cItem.getString(iSync) != null && (!cItem.getString(iSync).equals("null")
                                && !cItem.getString(iSync).equals("")
                                && !cItem.getString(iSync).equals("0"))) {
                            isync += getString(R.string.YesSync);
                        } else {
                            isync += "-";
                        }
                        map.put("isync", isync);
                        map.put("idate", cItem.getString(iDate));
                        map.put("istatus", istatus);
                        map.put("train", cItem.getString(iOrderNo));
                        map.put("from", NetTotalResult);
                        mylist.add(map);

                    } while (cItem.moveToNext());
                } else {
                    resultsView.setText("DB EMPTY!!");
                }
                // A new adapter over the same mylist is attached so the list redraws with the
                // rebuilt rows.
                mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsales,
                        new String[]{"isync", "idate", "istatus", "train", "from"},
                        new int[]{R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL,
                                R.id.FROM_CELL});
                list.setTextFilterEnabled(true);

                list.invalidateViews();
                list.setAdapter(mSchedule);
            }
        } catch (Exception ex) {
            enablebtn();
            DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(), this);
        }

    }


    private static void disablebtn() {
        Back.setEnabled(false);
        Print.setEnabled(false);
    }

    /**
     * Called from DisplayItem's error path; sets Back enabled and Print disabled.
     */
    private static void enablebtn() {
        Back.setEnabled(true);
        Print.setEnabled(false);
    }

    /**
     * Empties the rows shared with the adapter and redraws, leaving the list blank until the next
     * DisplayItem.
     */
    private void deleteCheckedItems() {
        mylist.clear();
        list.invalidateViews();
    }

    //ปิดการใช้งาน Home key
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Disables the keyguard while this window is attached.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check and reset make sure the keyguard is re-enabled only once per attach.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * For the back, menu and home codes a toast names the key and true is returned, so the default
     * handling does not run; the screen is left through the Back button instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the runtime for garbage collection before the normal teardown.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
