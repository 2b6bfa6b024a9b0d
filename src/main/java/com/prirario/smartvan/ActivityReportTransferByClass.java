/*
 * Shows a report of item rows for one product class between two dates, read from the local
 * database through DBAdapter and listed with a running net total. onCreate fills a spinner with
 * class names. Choosing a class, or picking a from or to date, clears the list, runs the query
 * again with iClassCodeOnView, iFromDate and iToDate, and rebuilds the rows and the total.
 * iPickdate records which date button opened the shared date dialog, so the dialog's result
 * updates the matching bound. Print copies the dates and a cursor into RBS static fields and opens
 * the print confirmation screen, and Back returns to ActivityReport. The activity also refreshes
 * status icons on battery broadcasts, keeps the keyguard off while attached, and consumes the
 * hardware Back, Menu and Home keys.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ActivityReportTransferByClass extends AppCompatActivity {
    String MY_DATABASE_NAME = "smartvandb_test_android.db";
    String MY_DATABASE_TABLE1 = "Province";
    private Button buttonPrint;
    TextView byProvince;
    Cursor cClass, cItem, cReportSales;
    /**
     * Static so that the static disablebtn and enablebtn can reach it; it holds the button of the
     * most recently created instance.
     */
    private static Button Back;
    ListView list;
    static final int DATE_DIALOG_ID = 0;
    ArrayAdapter<String> adapterForSpinner, adapterForSpinner2, adapterForSpinner3;
    Spinner  spinner2;
    String sqlString2;
    private Button pPickDate,pPickDate2;

    private ImageView iWifi, iGps, ibluetooth;
    private int pYear;
    private int pMonth;
    private int pDay;

    TextView resultsView;
    EditText selection;
    ArrayList<HashMap<String, String>> mylist;
    SimpleAdapter mSchedule;
    SQLiteDatabase Db;
    /**
     * ClassCode of the class picked in the spinner; it is empty until the first selection event,
     * and every query uses it.
     */
    String iClassCodeOnView = "";
    private String iInclude = "";
    private String iAmphurCode = "";
    private String iCustNo = "";
    private String CustNoOnView = "";
    /**
     * The from and to bounds passed to the report query, in the yyyy/MM/dd form built by
     * updateDisplay once a date is picked.
     */
    private String iFromDate = "";
    private String iToDate = "";
    private TextView iNetTotal;
    private Boolean Result;
    /**
     * Sum of NetAmount over the rows now listed; callers reset it to 0 before each query so totals
     * from earlier runs do not carry over.
     */
    private double iSumNetTotal = 0;
    /**
     * Either "FromDate" or something else; updateDisplay and displayToast treat any value other
     * than "FromDate" as the to date.
     */
    private String iPickdate;
    private String put;
    String ItemCodeOnView = "";
    String iCategoryCode = "";
    String ItemCodeOnViewSearch = "";
    public static String iItemCodeSearch = "";

    /**
     * Built at field initialisation but opened only in onCreate, which must happen before any
     * Select call on it.
     */
    final DBAdapter db = new DBAdapter(this);

    final Customer Cust = new Customer();

    final Order OrderObj = new Order();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title has to be requested before setContentView.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // Change Language //
        RBS.changeLang(RBS.Language, this);

        //CheckPixel Creen //
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.reporttransferbyclass);
        if (customTitleSupported) {
            getWindow().setFeatureInt(7, R.layout.maintitle);
            // The status icons exist only inside the custom title layout, so they are looked up
            // only when that feature was granted.
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);

        }


        // ACTION_BATTERY_CHANGED is a sticky broadcast, so mBatInfoReceiver runs soon after
        // registration with the current level and fills the header at once.
        registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTitleColor(-1);
        setTitle("TransferByClass Report ");

        db.openDataBase();

        spinner2 = (Spinner)findViewById(R.id.spinner2);
        Back = (Button) findViewById(R.id.button1);
        list = (ListView) findViewById(R.id.SCHEDULE);
        resultsView = (TextView) findViewById(R.id.resultsView);
        mylist = new ArrayList<HashMap<String, String>>();
        buttonPrint = (Button)findViewById(R.id.buttonPrint);
        // Each row map's key is shown in the view at the same index, for example "train2" goes to
        // TRAIN_CELL2. DisplayItem later replaces this adapter with one built the same way.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsalesbyclass,
                new String[] {"idate", "train","train2","train3","train4","train5","train6","from" },
                new int[] {R.id.Date_CELL,  R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.TRAIN_CELL3,R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.TRAIN_CELL6, R.id.FROM_CELL});

        pPickDate = (Button) findViewById(R.id.pickDate);
        pPickDate2 = (Button)findViewById(R.id.pickDate2);

        iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);
        // Until a date is picked, both bounds are the shared current date string, so the first
        // query covers a single day.
        iFromDate = RBS.CurrentDate;
        iToDate = RBS.CurrentDate;

        pPickDate.setText(RBS.CurrentDate);
        pPickDate2.setText(RBS.CurrentDate);

        // Both buttons open the same dialog id; iPickdate is set first so that onDateSet knows
        // which bound it is changing.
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

        // These values seed the date picker. Activity.showDialog builds the dialog once and reuses
        // it, so they matter only on its first opening.
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        //Load classes into the spinner
        System.out.println("loadclass : loadclass");
        // Classes come from Sales.SalesNo. startManagingCursor below ties the cursor's lifetime to
        // this activity.
        cClass = db.SelectClass(Sales.SalesNo);
        System.out.println("SelectClass : SelectClass");
        cClass.moveToFirst();
        startManagingCursor(cClass);


        int classNameColumnIndex;

        // Fails with an exception here if the query has no ClassCode column, before the spinner is
        // built.
        cClass.getColumnIndexOrThrow("ClassCode");
        classNameColumnIndex = cClass.getColumnIndexOrThrow("ClassName");


        adapterForSpinner = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapterForSpinner);

        System.out.println("Loop : ClassCode");

        // Holds the ClassCodes in cursor order; the same walk is done again in onItemSelected to
        // map a spinner row back to its code.
        String[] results = new String[cClass.getCount()];
        cClass.moveToFirst();
        for (int i = 0; i < cClass.getCount(); i++) {
            String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
            cClass.move(1);
            results[i] = new String(temp);


        }
        System.out.println("Loop : addClassName");

        //After loop get ClassName
        if (cClass.moveToFirst()) {
            do {
                adapterForSpinner.add(
                        cClass.getString(classNameColumnIndex));

            } while (cClass.moveToNext());



        } else {
            resultsView.setText("DB EMPTY!!");
        }



        System.out.println("endclass : endclass");

// ItemSelectedLister //
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Fires for the first class when the spinner is filled, and again on every change, so
            // this is what loads the first report.
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String[] results = new String[cClass.getCount()];
                cClass.moveToFirst();

                for (int i = 0; i < cClass.getCount(); i++) {
                    String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
                    cClass.move(1);
                    results[i] = new String(temp);


                }
                // ArrayAdapter returns the position as the item id, so the third name (id 2)
                // selects the ClassCode read from cursor row 2.
                iClassCodeOnView = results[(int) id];
                Log.i("Debug iClassCodeOnView", ""+ iClassCodeOnView);
                System.out.println("iFromDate : " + iFromDate);
                System.out.println("iToDate : " + iToDate);

                // The old rows are cleared and the total reset before the new query, because
                // DisplayItem only appends to mylist.
                deleteCheckedItems();
                iSumNetTotal = 0;
                GetItemsCode();


            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


//OnItemClick list
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Maps the tapped row back to cItem's row at the same index; it reads the column
                // name DispalyItemCode exactly as written.
                String[] results = new String[cItem.getCount()];
                cItem.moveToFirst();

                for (int i = 0; i < cItem.getCount(); i++) {
                    String temp = cItem.getString(cItem.getColumnIndex("DispalyItemCode"));
                    cItem.move(1);
                    results[i] = new String(temp);
                } //Close for

                ItemCodeOnView = results[(int) id];
                Log.i("Debug DisplayDate", ""
                        + ItemCodeOnView);

                try {

                    // Focus is taken from touch before setSelection so the selector drawable is
                    // shown on the tapped row.
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();

                    // refresh
                    mSchedule.notifyDataSetChanged();
                } //Close Try
                catch (Exception e) {
                    System.out
                            .println("Nay, cannot get the selected index(ActOrderAddItem)"
                                    + e.toString());
                } //Close Catch

            }//Close onItemClick
        });


        //OnClick   Back    //
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back is disabled so a second tap cannot start ActivityReport twice before finish
                // takes effect.
                disablebtn();
                DisplaySetting.BackMenu(ActivityReportTransferByClass.this);
                Intent myIntent = new Intent(ActivityReportTransferByClass.this,
                        ActivityReport.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });  //Close   Back   setOnClickListener //



        buttonPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                // The report bounds and a source tag are stored in shared RBS fields before the
                // print screen starts.
                RBS.rFromDate = iFromDate ;
                RBS.rToDate = iToDate ;
                RBS.FromPrintReport = "reporttransferbyclass";
                // cItem is set by the last GetItemsCode run, so printing needs at least one row
                // from the current class and dates.
                if(cItem.getCount() > 0){
                    if(RBS.UsePrinter == 1){

                        // Printer names 0 and 1 both open the same confirmation screen; any other
                        // name, or UsePrinter other than 1, does nothing.
                        if(RBS.UsePrinterName == 0){


                            Intent myIntent = new Intent(ActivityReportTransferByClass.this, PrintConfirmReportTransferByClass.class);
                            startActivityForResult(myIntent, 0);
                            finish();
                        }else if(RBS.UsePrinterName == 1){

                            Intent myIntent = new Intent(ActivityReportTransferByClass.this, PrintConfirmReportTransferByClass.class);
                            startActivityForResult(myIntent, 0);
                            finish();
                        }else{

                        }
                    }
                }else{
                    // With no rows, a notice dialog is shown instead of leaving the screen.
                    Function.Msg(ActivityReportTransferByClass.this, "แจ้งเตือน", "ไม่สามารถพิมพ์ได้ เนื่องจากไม่มีข้อมูล.");
                } //Close

                // Back is enabled again on every path, so it still leaves when nothing was printed.
                enablebtn();


            }
        }); //Close   buttonPrint   setOnClickListener //





    }  // Close  On Create






    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DATE_DIALOG_ID builds a dialog; any other id returns null.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
                        pDay);
        }
        return null;
    }





    /**
     * Stores the picked date, then rebuilds the matching bound and the report through
     * updateDisplay before displayToast reads the new bound.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDisplay();
            displayToast();
        }

    };


    /*** Method of Update Display of Date */
    private void updateDisplay() {

        // The button shows day/month/year unpadded and zero-based months shifted by one. The SQL
        // string pads both parts, so month index 2 becomes "03" and day 5 becomes "05", giving
        // year/03/05.
        if (iPickdate.equals("FromDate")) {
            //add Date to pPickDate (Button)
            pPickDate.setText(new StringBuilder()
                    .append(pDay).append("/").append(pMonth + 1)
                    .append("/").append(pYear).append(" "));

            //Get Date for SQL (yyyy/MM/dd)
            String mDayStr;
            String mMonthStr;

            if ((pMonth + 1) > 9) {
                mMonthStr = String.valueOf((pMonth + 1));
            } else {
                mMonthStr = "0" + Integer.toString(pMonth + 1);
            }

            if (pDay > 9) {
                mDayStr = String.valueOf(pDay);
            } else {
                mDayStr = "0" + pDay;
            }


            // String.format with no arguments returns the year digits unchanged, as long as they
            // hold no percent sign.
            String idate = String.format(Integer.toString(pYear));
            idate += "/";

            idate += mMonthStr;
            idate += "/";

            idate += mDayStr;

            iFromDate = idate;

        } else {
            //add Date to pPickDate2 (Button)
            pPickDate2.setText(new StringBuilder()
                    .append(pDay).append("/").append(pMonth + 1)
                    .append("/").append(pYear).append(" "));

            //Get Date for SQL (yyyy/MM/dd)
            String mDayStr;
            String mMonthStr;

            if ((pMonth + 1) > 9) {
                mMonthStr = String.valueOf((pMonth + 1));
            } else {
                mMonthStr = "0" + Integer.toString(pMonth + 1);
            }

            if (pDay > 9) {
                mDayStr = String.valueOf(pDay);
            } else {
                mDayStr = "0" + pDay;
            }


            String idate = String.format(Integer.toString(pYear));
            idate += "/";

            idate += mMonthStr;
            idate += "/";

            idate += mDayStr;

            iToDate = idate;


        }  //Close ELSE//

        System.out.println("iFromDate : " + iFromDate);
        System.out.println("iToDate : " + iToDate);

        // Any date change reruns the query with the current class, clearing old rows and the total
        // first.
        deleteCheckedItems();
        iSumNetTotal = 0;
        GetItemsCode();


    } //Close method UpdateDisplay//



    //DISPLAY DATE//
    private void displayToast() {
        // Shows the bound that updateDisplay has just rebuilt, in its yyyy/MM/dd form.
        if (iPickdate.equals("FromDate")) {
            Toast.makeText(this,
                    new StringBuilder().append("Date choosen is ")
                            .append(" " + iFromDate), Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this,
                    new StringBuilder().append("Date choosen is ")
                            .append(" " + iToDate), Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Queries rows for the current class and date range, fills the list when there are any, and
     * always writes iSumNetTotal to the total view.
     */
    private void GetItemsCode() {
        Log.i("Debug GetItemsCode", ""
                + "GetItemsCode");




        // The query runs twice: cItem feeds this screen, and a separate cursor is kept in
        // RBS.rCursor, so reading one does not move the position of the other.
        cItem = db.Select_TransferReport_TWL(iClassCodeOnView , iFromDate, iToDate);
        RBS.rCursor = db.Select_TransferReport_TWL(iClassCodeOnView , iFromDate, iToDate);



        // With no rows, DisplayItem is skipped and the list stays as deleteCheckedItems left it,
        // while the total shows the 0 that the caller set.
        if(cItem.getCount()> 0){

            DisplayItem();
            iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal ,2));

        }else{
            iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal ,2));
        } //Close if cItem count > 0





    } //Close Method GetItemsCode



    /**
     * Turns each cItem row into a map in mylist, sums NetAmount into iSumNetTotal, and attaches a
     * fresh adapter. Back and the list stay disabled while this runs.
     */
    private void DisplayItem() {
        boolean iReady = false;
        disablebtn();
        list.setEnabled(false);
        try {

            startManagingCursor(cItem);


            int iItemCode , iItemDesc , iQty , iNetTotal, iClassCode2, iClassName, iCategoryCode, iCategoryName;

            // Any missing column throws IllegalArgumentException, which the catch below turns into
            // an alert after Back is enabled again.
            iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
            iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
            iQty = cItem.getColumnIndexOrThrow("Qty");
            iNetTotal = cItem.getColumnIndexOrThrow("NetAmount");
            iClassCode2 = cItem.getColumnIndexOrThrow("ClassCode");
            iClassName = cItem.getColumnIndexOrThrow("ClassName");
            iCategoryCode = cItem.getColumnIndexOrThrow("CategoryCode");
            iCategoryName = cItem.getColumnIndexOrThrow("CategoryName");
            // This only checks that DisplayQty exists; the quantity shown is built by
            // OrderLogic.Show_Onhand from the item code and Qty.
            cItem.getColumnIndexOrThrow("DisplayQty");






            if (cItem.getCount() > 0) {

                iSumNetTotal = 0;


                if (cItem.moveToFirst()) {
                    do {
                        System.out.println("DisplayItem iClassCode2 : " +  cItem.getString(iClassCode2));
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Qty is read as an int and NetAmount as a double for each row.
                        Integer Qty = cItem.getInt(iQty);
                        Double NetAmount = cItem.getDouble(iNetTotal);
                        String DisplayQty = OrderLogic.Show_Onhand(ActivityReportTransferByClass.this,cItem.getString(iItemCode),Qty);
                        String NetTotalResult = NumberFormat.formatShow(NetAmount, 2);



                        // The running sum uses the raw double, not the formatted text, so rows of
                        // 10.5 and 4.5 give 15.0 before formatShow is applied with 2.
                        iSumNetTotal = iSumNetTotal + NetAmount;




                        {
                            // Keys must match the from array of the adapter below, or the value
                            // never reaches its cell.
                            map.put("idate", cItem.getString(iItemCode));
                        }
                        {
                            map.put("train", cItem.getString(iItemDesc));
                        }
                        {
                            map.put("train2", DisplayQty);
                        }
                        {
                            map.put("train3", cItem.getString(iClassCode2));
                        }
                        {
                            map.put("train4", cItem.getString(iClassName));
                        }
                        {
                            map.put("train5", cItem.getString(iCategoryCode));
                        }
                        {
                            map.put("train6", cItem.getString(iCategoryName));
                        }
                        {
                            map.put("from", NetTotalResult);
                        }
                        mylist.add(map);
                    } while (cItem.moveToNext());
                    iReady = true;
                } else {
                    // Our code for when there is no records ...

                    resultsView.setText("DB EMPTY!!");

                    iReady = true;
                }
                // A new adapter over the same mylist is attached on each refill, replacing the one
                // from onCreate.
                mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsalesbyclass,
                        new String[] {"idate", "train","train2","train3","train4","train5","train6","from"},
                        new int[] {R.id.Date_CELL,  R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.TRAIN_CELL3,R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.TRAIN_CELL6, R.id.FROM_CELL});



                list.setTextFilterEnabled(true);
                list.invalidateViews();
                list.setAdapter(mSchedule);
            }


            // Both branches above set iReady, so once rows exist, Back and the list are always
            // enabled again unless an exception is thrown.
            if (iReady) {
                // restore the UI
                enablebtn();
                list.setEnabled(true);
            }
        } catch (Exception ex) {
            // catch the exception

            enablebtn();
            // The alert shows the exception message under the label DisplayItem(ActReportSales).
            DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(), ActivityReportTransferByClass.this);
        }
    }  //Close DisplayItem












    //Method delete checked item
    private void deleteCheckedItems() {

        // Empties the shared row list and redraws, so the old rows vanish even when the next query
        // returns none.
        mylist.clear();
        list.invalidateViews();

    }

    /**
     * Static helpers act on the static Back button; they touch no other control.
     */
    private static void disablebtn() {

        Back.setEnabled(false);

    }

    private static void enablebtn() {

        Back.setEnabled(true);

    }






    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw "level" extra, or 0 if absent, is shown as-is followed by a percent sign.
            int level = intent.getIntExtra("level", 0);


            TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
            txtHeader.setText(ActivityReportTransferByClass.this.getString(R.string.TransferByClass));

            TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);

            txtDetail.setText(Integer.toString(level) + "% " +  RBS.CurrentDate + " ") ;


            // Each RBS check returns a string, and only the exact text "true" selects the enabled
            // icon.
            String iGpsIsOpen = RBS.checkGPS(ActivityReportTransferByClass.this);

            if(iGpsIsOpen.equals("true")){

                iGps.setBackgroundResource(R.drawable.gps);

            }else{

                iGps.setBackgroundResource(R.drawable.gps_disable);
            }



            String icheckInternet = RBS.checkInternet(ActivityReportTransferByClass.this);

            if (icheckInternet.equals("true")) {

                iWifi.setBackgroundResource(R.drawable.wifi);

            } else {

                iWifi.setBackgroundResource(R.drawable.wifi_disable);

            }

            String icheckBlutooth = RBS.checkBluetooth(ActivityReportTransferByClass.this);

            if(icheckBlutooth.equals("true")) {

                ibluetooth.setBackgroundResource(R.drawable.bluetooth);

            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);

            }




        }
    };


    // Disable the keyguard while this screen is shown //
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // A keyguard lock is obtained, disabled and kept so that onDetachedFromWindow can
        // re-enable the same lock.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);


        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(Context.KEYGUARD_SERVICE);

        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enabled only once: the field is cleared, so a second detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }



    // Swallow Back, Menu and Home keys //
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the hardware Back key only shows a toast; leaving
        // goes through the on-screen Back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        // disable menu button
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }

        // disable home button
        if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }




    @Override
    protected void onDestroy() {
        // Requests garbage collection before the normal teardown in super.onDestroy.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

} //Close Class
