/*
 * Inventory menu screen whose receive, request, stock-view and exit buttons simply open another
 * screen, while the count-stock button is gated. Counting needs three things in order: no unsynced
 * count header for the current salesperson, all order, refund and payment headers synced
 * (CheckSyncStatus writes the icheckSync flag), and the password typed into a dialog. It then
 * either resumes an existing count, taking its number, or creates a new count seeded with one
 * detail row per item in van stock, and opens the count detail screen. A battery-change receiver
 * fills the title bar, and the keyguard is disabled while the window is attached.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityInventory extends AppCompatActivity {

    /**
     * Static so the static disablebtn and enablebtn can reach them; they hold the views bound by
     * the latest instance.
     */
    private static ImageButton btnProductReceive,btnProductReq,btnStockView,btnCountStock,btnExit;
    private ImageView iGps,iWifi,ibluetooth;

    /**
     * Holds "true" or "false" as a string; it is written by CheckSyncStatus and
     * Exist_Status_Not_Reload and read by the count button, which treats anything other than
     * "false" as passed.
     */
    private String icheckSync = "false";

    /**
     * Built when the activity object is constructed, before onCreate runs, and shared by every
     * query and check below.
     */
    final DBAdapter db = new DBAdapter(this);
    /**
     * Used for the instance calls CheckCountStock and GetCountNo, while the count number and
     * detail rows go through CountStock's static members.
     */
    final CountStock CountStockObj = new CountStock();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Boolean customTitleSupported =requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        RBS.changeLang(RBS.Language,this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.inventory);

        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi=findViewById(R.id.wifi);
            iGps= findViewById(R.id.gps);
            ibluetooth=findViewById(R.id.bluetooth);
        }

        registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle("Inventory");

        Log.d("LOAD","RBS.Use_CountStock_PWD loaded");

        bindWidgets();


        // yyyy/MM/dd gives a four-digit year and a two-digit month and day separated by slashes.
        // The receiver's callbacks run on the main thread after onCreate returns, so the title bar
        // picks up this value even though the receiver was registered earlier.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String now = dateTimeFormat.format(new Date());
        RBS.CurrentDate = now;


        setWidgetsEventListener();

    }
    private void bindWidgets() {
        btnExit = (ImageButton) findViewById(R.id.information_logout);
        btnCountStock = (ImageButton) findViewById(R.id.information_products);
        btnStockView = (ImageButton) findViewById(R.id.information_stockview);
        btnProductReq = (ImageButton) findViewById(R.id.information_req);
        btnProductReceive = (ImageButton) findViewById(R.id.information_inventory);
    }
    private void setWidgetsEventListener() {
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();
                RBS.ProcessA = "";
                DisplaySetting.BackMenu(ActivityInventory.this);
                Intent myIntent = new Intent(ActivityInventory.this, ActivityMainMenu.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        btnCountStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First gate: if the query returns any CountStkHeader row for Sales.SalesNo, a
                // message is shown and nothing else happens, so no sync check or password prompt
                // follows.
                Cursor mCur = db.queryCheckTableCountStkHeaderStatusPNotSync(Sales.SalesNo,"CountStkHeader");
                mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());
                if(mCur.getCount() > 0)
                {
                    Function.Msg(ActivityInventory.this,ActivityInventory.this.getString(R.string.Message),ActivityInventory.this.getString(R.string.Cannotdothisoptionnow));
                    return;
                }


                // Runs synchronously and updates icheckSync. When a check fails it has already
                // shown its own message, so this handler only skips the password dialog.
                CheckSyncStatus();
                if(!icheckSync.equals("false"))
                {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ActivityInventory.this);
                    alert.setTitle(ActivityInventory.this.getString(R.string.Message));
                    alert.setMessage(ActivityInventory.this.getString(R.string.Pleaseenteryourpassword));
// Set an EditText view to get user input
                    final EditText input = new EditText(ActivityInventory.this);
                    alert.setView(input);
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            ((AlertDialog) dialog).getButton(whichButton).setEnabled(false);
                            String value = input.getText().toString();

                            Log.d("TEST","Pin entered");
                            Log.d("TEST","RBS.Use_CountStock_PWD checking");

                            // Exact, case-sensitive comparison with RBS.Use_CountStock_PWD; any
                            // mismatch leads to the invalid-password message.
                            if(value.equals(RBS.Use_CountStock_PWD))
                            {
                                Log.d("TEST","value = RBS.Use_CountStock_PWD ");

                                // If a count already exists it is resumed: its number comes from
                                // GetCountNo, or from Sales.CurrentCountNo when that returns an
                                // empty string, and is stored in CountStock.CountNo for the detail
                                // screen.
                                if (CountStockObj.CheckCountStock(ActivityInventory.this))
                                {
                                    Log.d("TEST","retCount==true");
                                    String CountNo = CountStockObj.GetCountNo(ActivityInventory.this);
                                    if (CountNo.equals("")) CountNo = Sales.CurrentCountNo;
                                    CountStock.CountNo = CountNo;
                                }
                                else
                                {
                                    Log.d("TEST","retCount==false");
                                    // Builds a new count header and its detail rows. The
                                    // navigation below runs whichever branch was taken and
                                    // whatever CreateNewCountStock returns.
                                    CreateNewCountStock();
                                }


                                RBS.ProcessA = "CountStock";
                                DisplaySetting.BackMenu(ActivityInventory.this);
                                Intent myIntent = new Intent(ActivityInventory.this, ActivityCountStockDetail.class);
                                startActivityForResult(myIntent, 0);
                                finish();

                            }
                            else
                            {
                                // The dialog has already closed by this point, so the user has to
                                // tap the count button again to retry.
                                Function.Msg(ActivityInventory.this,ActivityInventory.this.getString(R.string.Message),ActivityInventory.this.getString(R.string.InvalidPassword));
                                return;
                            }

                        }
                    });

                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                        }
                    });

                    // show() returns at once; everything else happens in the button callbacks
                    // above.
                    alert.show();

                }
            }
        });

        btnStockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the other navigation buttons: disable all buttons, set ProcessA,
                // call DisplaySetting.BackMenu, start the target screen and finish this one.
                disablebtn();
                RBS.ProcessA = "Inventory";
                DisplaySetting.BackMenu(ActivityInventory.this);
                Intent myIntent = new Intent(ActivityInventory.this, ActivityStockView.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        btnProductReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();
                RBS.ProcessA = "Inventory";
                DisplaySetting.BackMenu(ActivityInventory.this);
                Intent myIntent = new Intent(ActivityInventory.this, ActivityProductReq.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        btnProductReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();
                // ProcessA is cleared here, while the stock-view and request buttons set it to
                // "Inventory".
                RBS.ProcessA = "";
                DisplaySetting.BackMenu(ActivityInventory.this);
                Intent myIntent = new Intent(ActivityInventory.this, ActivityReceiveProductList.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
    }
    private static void disablebtn()
    {
        btnProductReceive.setEnabled(false);
        btnProductReq.setEnabled(false);
        btnStockView.setEnabled(false);
        btnCountStock.setEnabled(false);
        btnExit.setEnabled(false);
    }

    private static void enablebtn()
    {
        btnProductReceive.setEnabled(true);
        btnProductReq.setEnabled(true);
        btnStockView.setEnabled(true);
        btnCountStock.setEnabled(true);
        btnExit.setEnabled(true);
    }

    /**
     * Runs the same three checks in the same order as CheckSyncStatus, with the same messages and
     * the same writes to icheckSync.
     */
    public void Exist_Status_Not_Reload()
    {
        try
        {

            boolean ResultStatus = false;

            ResultStatus = CheckSyncStatusOrder();
            if (ResultStatus == false)
            {
                Log.e("Debug CheckSyncStatusOrder)", "Please Upload.");
                Function.Msg(ActivityInventory.this,getString(R.string.Order), getString(R.string.PleaseSendDATA));
                icheckSync = "false";
                return;
            }

            ResultStatus = CheckSyncStatusRefund();
            if (ResultStatus == false)
            {
                Log.e("Debug CheckSyncStatusRefund)", "Please Upload.");
                Function.Msg(ActivityInventory.this,getString(R.string.Return),getString(R.string.PleaseSendDATA));
                icheckSync = "false";
                return;
            }

            ResultStatus = CheckSyncStatusPayment();
            if (ResultStatus == false)
            {
                Log.e("Debug CheckSyncStatusPayment)", "Please Upload.");
                Function.Msg(ActivityInventory.this,getString(R.string.Payment), getString(R.string.PleaseSendDATA));
                icheckSync = "false";
                return;
            }

            icheckSync = "true";

        }
        catch (Exception aE)
        {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " Exist_Status_Not_Reload : " + aE.getMessage());
            icheckSync = "false";
        }

    }

    /**
     * Checks orders, then refunds, then payments, and stops at the first failure with a message
     * naming that area and icheckSync set to "false". If orders are synced but a refund is
     * pending, the Return message appears and payments are never checked. icheckSync becomes
     * "true" only when all three pass; an exception sets "false" without showing any message.
     */
    public void CheckSyncStatus()
    {
        try
        {

            boolean ResultStatus = false;

            ResultStatus = CheckSyncStatusOrder();
            if (ResultStatus == false)
            {
                Log.e("Debug CheckSyncStatusOrder)", "Please Upload.");
                Function.Msg(ActivityInventory.this,getString(R.string.Order), getString(R.string.PleaseSendDATA));
                icheckSync = "false";
                return;
            }

            ResultStatus = CheckSyncStatusRefund();
            if (ResultStatus == false)
            {
                Log.e("Debug CheckSyncStatusRefund)", "Please Upload.");
                Function.Msg(ActivityInventory.this,getString(R.string.Return), getString(R.string.PleaseSendDATA));
                icheckSync = "false";
                return;
            }

            ResultStatus = CheckSyncStatusPayment();
            if (ResultStatus == false)
            {
                Log.e("Debug CheckSyncStatusPayment)", "Please Upload.");
                Function.Msg(ActivityInventory.this,getString(R.string.Payment), getString(R.string.PleaseSendDATA));
                icheckSync = "false";
                return;
            }

            icheckSync = "true";

        }
        catch (Exception aE)
        {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " Exist_Status_Not_Reload : " + aE.getMessage());
            icheckSync = "false";
        }

    }

    /**
     * Returns true only when the order sync query finds zero rows; one or more rows, or any
     * exception, gives false, so a database error also blocks counting.
     */
    public boolean CheckSyncStatusOrder()
    {
        boolean ResultStatus = false;
        try
        {

            Cursor mCur = db.queryCheckTableOrderHeaderSyncStatus();
            mCur.getCount();
            Log.v("mCur.getCount()", "" + mCur.getCount());
            Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());
            if (mCur.getCount() > 0)
            {
                ResultStatus = false;
                mCur.close();
            }
            else
            {
                ResultStatus = true;
                mCur.close();
            }
        }
        catch (Exception aE)
        {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " CheckSyncStatusOrder : " + aE.getMessage());
            ResultStatus = false;
        }

        return ResultStatus;

    }

    /**
     * Same rule as CheckSyncStatusOrder, applied to the refund header query: zero rows gives true,
     * and any rows or an exception gives false.
     */
    public boolean CheckSyncStatusRefund()
    {
        boolean ResultStatus = false;
        try
        {
            Cursor mCur = db.queryCheckTableRefundHeaderSyncStatus();
            mCur.getCount();
            Log.v("mCur.getCount()", "" + mCur.getCount());
            Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());
            if (mCur.getCount() > 0)
            {
                ResultStatus = false;
                mCur.close();
            }
            else
            {
                ResultStatus = true;
                mCur.close();
            }
        }
        catch (Exception aE)
        {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " CheckSyncStatusRefund : " + aE.getMessage());
            ResultStatus = false;
        }

        return ResultStatus;

    }

    /**
     * Same rule again for the payment header query, the last of the three checks run by
     * CheckSyncStatus.
     */
    public boolean CheckSyncStatusPayment()
    {
        boolean ResultStatus = false;
        try
        {
            Cursor mCur = db.queryCheckTablePaymentHeaderSyncStatus();
            mCur.getCount();
            Log.v("mCur.getCount()", "" + mCur.getCount());
            Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());
            if (mCur.getCount() > 0)
            {
                ResultStatus = false;
                mCur.close();
            }
            else
            {
                ResultStatus = true;
                mCur.close();
            }
        }
        catch (Exception aE)
        {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " CheckSyncStatusPayment : " + aE.getMessage());
            ResultStatus = false;
        }

        return ResultStatus;

    }

    /**
     * First asks OrderLogic.NewCount to create the count and proceeds only if it returns true. It
     * then walks every van stock row for Sales.VanNo and saves one detail row per item. The value
     * returned is that of the last SaveDetail call, so with three items where only the second save
     * fails, the method still returns true.
     */
    public boolean CreateNewCountStock()
    {
        boolean ResultStatus = false;
        try
        {
            ResultStatus = OrderLogic.NewCount(this);
            if (ResultStatus == true)
            {
                Cursor cStockOnVan = DBAdapter.SelectStockOnVan(Sales.VanNo);
                cStockOnVan.moveToFirst();

                // An empty van stock result skips the loop; ResultStatus then keeps the true
                // returned by NewCount.
                if (cStockOnVan.getCount() > 0)
                {

                    if (cStockOnVan.moveToFirst())
                    {
                        do
                        {
                            String ItemCode = cStockOnVan.getString(cStockOnVan.getColumnIndex("ItemCode"));
                            int PackSize = cStockOnVan.getInt(cStockOnVan.getColumnIndex("PackSize"));
                            Double Cost = cStockOnVan.getDouble(cStockOnVan.getColumnIndex("Cost"));
                            Double Price = cStockOnVan.getDouble(cStockOnVan.getColumnIndex("Price"));
                            int OnhandQty = cStockOnVan.getInt(cStockOnVan.getColumnIndex("OnhandQty"));

                            // CountStock.Detail is a single shared static record reused for every
                            // item, so every field is set again before each save and nothing from
                            // the previous item carries over.
                            CountStock.Detail.IsRecord = true;
                            // Copies whatever CountStock.CountNo holds after NewCount, tying every
                            // detail row to the same count.
                            CountStock.Detail.CountNo = CountStock.CountNo;
                            CountStock.Detail.ItemCode = ItemCode;
                            // PackSize is read from the cursor as an int and widened to double to
                            // fit the detail field.
                            CountStock.Detail.PackSize = (double) PackSize;
                            CountStock.Detail.Cost = Cost;
                            CountStock.Detail.Price = Price;
                            CountStock.Detail.OnhandQty = OnhandQty;
                            CountStock.Detail.OnhandAmt = 0.0;
                            // Counted quantities and amounts start at zero, so the difference
                            // equals stock on hand: OnhandQty 12 gives CountQty 0 and DiffQty 12 -
                            // 0 = 12.
                            CountStock.Detail.CountQty = 0;
                            CountStock.Detail.CountAmt = 0.0;

                            CountStock.Detail.DiffQty = OnhandQty - CountStock.Detail.CountQty;
                            CountStock.Detail.DiffAmt = 0.0;

                            ResultStatus = CountStock.SaveDetail(this);

                        } while (cStockOnVan.moveToNext());

                    }
                }
            }

        }
        catch (Exception aE)
        {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " CreateNewCountStock : " + aE.getMessage());
            ResultStatus = false;
        }

        return ResultStatus;
    }


    /**
     * Kept so onDetachedFromWindow can re-enable the lock disabled in onAttachedToWindow.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no matching attach; clearing the field makes a
        // repeated detach do nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Returning true consumes Back, Menu and Home, so only a toast appears; all other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, msg);
        }
    }
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The raw "level" extra is shown as a percentage with 0 when it is missing, followed
            // by RBS.CurrentDate; a level of 40 shows "40% " and then the date.
            int level = intent.getIntExtra("level", 0);
            TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.Inventory));
            TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "% "+ RBS.CurrentDate+ " ");
            String icheckGPS = RBS.checkGPS(ActivityInventory.this);
            // Only the exact string "true" selects the enabled icon; any other result shows the
            // disabled icon. The internet and Bluetooth checks below follow the same rule.
            if(icheckGPS.equals("true")){
                iGps.setBackgroundResource(R.drawable.gps);

            }else{
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ActivityInventory.this);
            if(icheckInternet.equals("true")){
                iWifi.setBackgroundResource(R.drawable.wifi);

            }else{
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(ActivityInventory.this);
            if(icheckBlutooth.equals("true")){
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);

            }else{
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }
    };


    @Override
    protected void onDestroy() {
        // Both calls only request a collection, and the runtime may ignore them.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
