/*
 * Shows one customer's details and offers three actions: go back, start a visit, or open a map at
 * the customer's coordinates. onCreate first loads the static Customer fields through
 * Customer.GetCustomer. It then binds the views and fills them, including province and amphur
 * names looked up in the local SQLite database. Starting a visit inserts a WorkingTime row,
 * records its key values in RBS and switches to MainIssueSwiching. A battery broadcast receiver
 * refreshes the title bar's text and its GPS, internet and Bluetooth icons. While the window is
 * attached the keyguard is disabled, and hardware back, menu and home presses are consumed with a
 * toast.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ActivityCustomerView extends AppCompatActivity {

    /**
     * Back and Option are static so the static disablebtn and enablebtn can reach them; they hold
     * the buttons bound by the instance that last ran bindWidgets.
     */
    private static Button Back, Option;
    private TextView iCustNo,iCustName,iAddr,iPay,iShop,iBusiness,iTelephone;
    private ImageView iWifi,iGps,ibluetooth;
    TextView iTaxID;
    TextView iPriceListNo;
    private Button Navi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and its result decides whether
        // the custom title layout is installed; the wifi, gps and bluetooth icons are bound only
        // when it returns true.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The language is applied before the layout is inflated, so the inflated views pick up the
        // localized resources.
        RBS.changeLang(RBS.Language,ActivityCustomerView.this);
        RBS.CheckPixelCreen(ActivityCustomerView.this);
        setContentView(R.layout.customerview);
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering usually delivers the
        // current battery state at once and the receiver fills the title bar without waiting for a
        // change.
        this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setTitleColor(Color.WHITE);
        this.setTitle("Customer View" + Customer.CustNo);


        // Loads the record for Customer.CustNo into the static Customer fields; bindWidgets and
        // setWidgetsEventListener read those fields, so this call must stay before them.
        Customer.GetCustomer(ActivityCustomerView.this, Customer.CustNo);

        bindWidgets();
        setWidgetsEventListener();
        Log.i("Select Customer","CustomerView");
        Log.i("Use_Promotion_By_Attribute.equals",""+RBS.Use_Promotion_By_Attribute);
        Log.i("UsePromotionPriceList",": "+Customer.UsePromotionPriceList);
        Log.i("UseDiscPromotionItem",": "+Customer.UseDiscPromotionItem);
        Log.i("UseDiscPromotionGroup",": "+Customer.UseDiscPromotionGroup);
        Log.i("UseFreePromotionItem",": "+Customer.UseFreePromotionItem);
        Log.i("UseFreePromotionGroup",": "+Customer.UseFreePromotionGroup);
        Log.i("UseDirectShipPromotionItem",": "+Customer.UseDirectShipPromotionItem);
        Log.i("UseDirectShipPromotionGroup",": "+Customer.UseDirectShipPromotionGroup);

        // Both branches return to the screen chosen by RBS.ProcessA and then call finish, so this
        // screen does not stay on the back stack. Calling disablebtn first keeps a second tap from
        // starting the target twice.
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                if ("TRIP_SCHEDULE".equals(RBS.ProcessA)){
                    DisplaySetting.BackMenu(ActivityCustomerView.this);
                    Intent myIntent = new Intent(ActivityCustomerView.this, ActivityTripSchedule.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }else {
                    DisplaySetting.BackMenu(ActivityCustomerView.this);
                    Intent myIntent = new Intent(ActivityCustomerView.this, ActivityCustomer.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }
        });

        Option.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                MainParameter.ParamSystemSaleNo = Sales.SalesNo;
                MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(
                        getApplicationContext());
                final SQLiteDatabase dbcus = dbHelpercus.openDataBase();

                // All time values come from cal.getTime() through the Date getters and are rebuilt
                // into Date objects for formatting. For a moment at 14:07:09, TimeIn becomes
                // 14:07:09, mytime 14:07, and last_modified ends in 14:07:09.
                final ContentValues dbWorkingTime = new ContentValues();
                TimeZone timezone = TimeZone.getTimeZone("Asia/Bangkok");
                Calendar cal = new GregorianCalendar(timezone);
                Date d1 = cal.getTime();
                long mills = d1.getTime();
                String da = (cal.getTime().getMonth()+1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear()+1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":"+ cal.getTime().getSeconds();
                DateFormat df = new DateFormat();
                CharSequence mydateCustime = df.format("yyyy-MM-dd kk:mm:ss",
                        new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                CharSequence mydateCusissue = df.format("yyyy/MM/dd",
                        new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
                CharSequence mytime = df.format("kk:mm",
                        new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));

                // Looks up the SalesPlan row for this salesperson and customer on today's date in
                // yyyy/MM/dd form, so a match depends on PlanDate being stored in that same
                // format.
                String[] colslistcustomerselected = {"SalesNo","PlanDate","CustNo","Visit","VisitDate"};
                String colsconditionlistcustomerselected = "SalesNo=? AND CustNo=? AND PlanDate=?";
                String[] argslistcustomerselected = {MainParameter.ParamSystemSaleNo.toString(), String.valueOf(Customer.CustNo), mydateCusissue.toString()};
                Cursor cursorreslistcustomerselected = dbcus.query("SalesPlan", colslistcustomerselected,colsconditionlistcustomerselected, argslistcustomerselected, null, null, null);
                int icountlistcustomerselected = cursorreslistcustomerselected.getCount();

                for (cursorreslistcustomerselected.moveToFirst(); !cursorreslistcustomerselected.isAfterLast(); cursorreslistcustomerselected.moveToNext()) {
                    String salesno = cursorreslistcustomerselected.getString(0);
                    String plandate = cursorreslistcustomerselected.getString(1);
                    String custno = cursorreslistcustomerselected.getString(2);
                    String visit = cursorreslistcustomerselected.getString(3);
                    String visitdate = cursorreslistcustomerselected.getString(4);

                }
                cursorreslistcustomerselected.close();
                CharSequence mytimeCus = df.format("kk:mm:ss",
                        new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                CharSequence workingmytime = mytimeCus.toString();

                // Builds a row that opens a visit: TimeIn is the current time, TimeOut and
                // IsVerify are blank, Task1 to Task15 start at 0, and the coordinates are taken
                // from RBS.Latitude and RBS.Longitude.
                dbWorkingTime.put("SalesNo", MainParameter.ParamSystemSaleNo.toString());
                dbWorkingTime.put("WorkDate", mydateCusissue.toString());
                dbWorkingTime.put("TimeIn", workingmytime.toString());
                dbWorkingTime.put("TimeOut", "");
                dbWorkingTime.put("CustNo", Customer.CustNo);
                dbWorkingTime.put("Task1", 0);
                dbWorkingTime.put("Task2", 0);
                dbWorkingTime.put("Task3", 0);
                dbWorkingTime.put("Task4", 0);
                dbWorkingTime.put("Task5", 0);
                dbWorkingTime.put("Task6", 0);
                dbWorkingTime.put("Task7", 0);
                dbWorkingTime.put("Task8", 0);
                dbWorkingTime.put("Task9", 0);
                dbWorkingTime.put("Task10", 0);
                dbWorkingTime.put("Task11", 0);
                dbWorkingTime.put("Task12", 0);
                dbWorkingTime.put("Task13", 0);
                dbWorkingTime.put("Task14", 0);
                dbWorkingTime.put("Task15", 0);
                dbWorkingTime.put("IsVerify", "");
                dbWorkingTime.put("Latitude", RBS.Latitude);
                dbWorkingTime.put("Longitude", RBS.Longitude);
                dbWorkingTime.put("SatelliteTime", "");
                dbWorkingTime.put("last_modified", mydateCustime.toString());
                // Each press of Option inserts a new row, so visiting the same customer twice in a
                // day gives two rows. SQLiteDatabase.insert returns -1 on failure instead of
                // throwing, and the flow moves on to the next screen either way.
                dbcus.insert("WorkingTime", null, dbWorkingTime);

                // Copies the sales number, work date and time-in of the row just inserted into
                // RBS, so these values stay reachable after this activity finishes.
                RBS.wSalesNo = MainParameter.ParamSystemSaleNo.toString();
                RBS.wWorkDate = mydateCusissue.toString();
                RBS.wWorkTime = workingmytime.toString();

                Intent myIntentto = new Intent(ActivityCustomerView.this, MainIssueSwiching.class);
                startActivityForResult(myIntentto, 0);
                Log.e("Debug ParamSystemCustomerNo", Customer.CustNo);
                // startActivityForResult only queues the launch, so the new activity's onCreate
                // runs later on the main thread and already sees ParamSystemCustomerNo set here.
                MainParameter.ParamSystemCustomerNo=Customer.CustNo;
                finish();
            }
        });

        // Needs both coordinates to be non-empty; if either is missing an alert is shown and the
        // handler returns without navigating.
        Navi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String icLatitude = "";
                    String icLongtitude = "";

                    // A null value is caught by the second test before equals runs, because ||
                    // stops at the first true operand.
                    if (Customer.Latitude==""||Customer.Latitude==null||Customer.Latitude.equals("")){
                        icLatitude="";
                        DialogClass.alertbox(getString(R.string.Message), "No Latitude!!!", ActivityCustomerView.this);
                        return;
                    }
                    if (Customer.Longtitude==""||Customer.Longtitude==null||Customer.Longtitude.equals("")){
                        icLongtitude="";
                        DialogClass.alertbox(getString(R.string.Message), "No Longtitude!!!", ActivityCustomerView.this);
                        return;
                    }

                    icLatitude = Customer.Latitude;
                    icLongtitude = Customer.Longtitude;

                    // With latitude 13.75 and longitude 100.5 the query becomes loc:13.75,100.5,
                    // which drops a pin at those coordinates.
                    String url = "http://maps.google.com/maps?q=loc:"+ icLatitude +","+ icLongtitude;

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Pins the intent to the Google Maps activity by class name; if that activity
                    // is not installed, startActivity throws and the catch below shows the error
                    // text.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);

                }catch (Exception e) {
                    Function.Msg(ActivityCustomerView.this, "ERROR", "ERROR IN CODE (btn Navi)(Customer): "+ e.toString());
                    Log.e("ERROR", "ERROR IN CODE(btn Navi)(Customer): "+ e.toString());
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Must run after setContentView, and before onCreate attaches its click listeners, because
     * Back, Option and Navi are assigned here.
     */
    private void bindWidgets() {
        iCustNo = (TextView) findViewById(R.id.customerview_custno);
        iCustName = (TextView) findViewById(R.id.customerview_custname);
        iAddr = (TextView) findViewById(R.id.customerview_custaddress);
        iPay = (TextView) findViewById(R.id.customerview_custpaytype);
        iShop = (TextView) findViewById(R.id.customerview_custshoptype);
        iBusiness = (TextView) findViewById(R.id.customerview_custbusinesstype);
        iTelephone = (TextView) findViewById(R.id.textViewTelephone);

        iTaxID = (TextView) findViewById(R.id.textViewTaxID);
        iPriceListNo = (TextView) findViewById(R.id.textViewPriceListNo);
        Option = (Button) findViewById(R.id.button2);
        Back = (Button) findViewById(R.id.button1);
        Navi = (Button) findViewById(R.id.Navi);

    }

    /**
     * Fills the labels from the Customer fields and attaches no listeners. Value1, when non-empty,
     * is placed in front of the customer name.
     */
    private void setWidgetsEventListener() {

        iCustNo.setText(" "+Customer.CustNo);
        if(Customer.Value1.equals("")){
            iCustName.setText(" "+ Customer.CustName);
        }else{
            iCustName.setText(" " +Customer.Value1+" "+Customer.CustName);
        }

        MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(
                getApplicationContext());

        SQLiteDatabase dbcus = dbHelpercus.openDataBase();
        // Each code is matched against its lookup table; a missing row leaves the name empty, and
        // several rows leave the last one read.
        String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
        Cursor curprovince = dbcus.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});


        String cmd2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
        Cursor curamphur = dbcus.rawQuery(cmd2, new String[]{String.valueOf(Customer.AmphurCode)});

        String provincename = "";
        String amphourname = "";

        // The do-while reads the current row before advancing, so it relies on moveToFirst having
        // succeeded, which the count check ensures.
        curprovince.moveToFirst();
        if (curprovince.getCount() > 0) {
            do {
                provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
            } while (curprovince.moveToNext());
        }

        curamphur.moveToFirst();
        if (curamphur.getCount() > 0) {
            do {
                amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
            } while (curamphur.moveToNext());
        }

        // The full address with tumbol, amphur, province and postcode is shown only when
        // Use_Print_Amphur_Province holds one of the two accepted values. Otherwise only Addr1 and
        // Addr2 appear.
        if (RBS.Use_Print_Amphur_Province.equals("1")||RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
            iAddr.setText(" "+Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol+" "+amphourname+" "+provincename+" "+Customer.Postcode);
            // Overwrites the text just set with a form that adds short prefixes before the amphur
            // and province names. It applies when Use_PrintPrefixAddress is "1" or when
            // Use_Print_Amphur_Province holds its second accepted value.
            if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
                iAddr.setText(" "+Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol+" "+"อ."+amphourname+" "+"จ."+provincename+" "+Customer.Postcode);
            }
        }else {
            iAddr.setText(" " + Customer.Addr1 + " " + Customer.Addr2);
        }

        // The comparison ignores case, so "ca" also shows Cash. Any code other than CA or CQ,
        // including an empty one, shows Credit. PayType must not be null, or toUpperCase throws.
        if("CA".equals(Customer.PayType.toUpperCase())){
            iPay.setText(" Cash");
        }else if("CQ".equals(Customer.PayType.toUpperCase())){
            iPay.setText(" Cheque");
        }else{
            iPay.setText(" Credit");
        }
        iShop.setText(" "+ Customer.ShopTypeCode);
        // Only the code VS, in any case, shows Van Sales; every other value shows Order Booking.
        if(Customer.BusinessType.toUpperCase().equals("VS")){
            iBusiness.setText(" Van Sales");
        }else{
            iBusiness.setText(" Order Booking");
        }

        iTelephone.setText(" "+Customer.Phone);
        iTaxID.setText(" "+Customer.TaxID);
        iPriceListNo.setText(" "+Customer.PriceListNo);
    }

    /**
     * Runs on each battery change. The level extra defaults to 0 when absent, and the header and
     * detail views are looked up again on each call. Each status check returns a string, and only
     * the exact text "true" selects the enabled icon.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            TextView txtHead = (TextView) findViewById(R.id.Login_txtHeader);
            txtHead.setText(getString(R.string.CustomerProfile));
            TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "%" + " " + RBS.CurrentDate + " ");

            String icheckgps = RBS.checkGPS(ActivityCustomerView.this);
            if (icheckgps.equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ActivityCustomerView.this);
            if (icheckInternet.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(ActivityCustomerView.this);
            if (icheckBlutooth.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
        }
    };

    /**
     * Called first in both the Back and Option handlers so a second tap cannot run the navigation
     * twice while the first is still pending; enablebtn sets both buttons back to enabled.
     */
    private static void disablebtn() {
        Option.setEnabled(false);
        Back.setEnabled(false);
    }

    private static void enablebtn() {
        Option.setEnabled(true);
        Back.setEnabled(true);
    }

    // Disable the keyguard lock screen
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard for as long as the window is attached and keeps the lock object, so
     * onDetachedFromWindow can re-enable it through the same lock.
     */
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager keyGuardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardLock keyGuardLock = keyGuardManager.newKeyguardLock("keyguard");
        keyGuardLock.disableKeyguard();
        mKeyguardLock = keyGuardLock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the field after re-enabling makes a repeated detach a no-op instead of
        // releasing the lock a second time.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }


    //ล๊อคปุ่ม back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the hardware back key only shows a toast; leaving
        // the screen goes through the Back button, which also handles finish. Other keys fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        // Both calls only ask the runtime to collect garbage; neither forces a collection to
        // happen before onDestroy continues.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();


    }

}
