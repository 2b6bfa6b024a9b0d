/*
 * Shows a collection report for a chosen date range. Rows from db.getReportCollect(from, to)
 * become one map per row in mylist, are shown through a SimpleAdapter, and are summed into eight
 * totals shown under the list. onCreate loads a one-day range for RBS.CurrentDate and wires the
 * buttons. Picking a date runs pDateSetListener, and updateDisplay then clears the list, resets
 * the sums, requeries and redraws through DisplayItem. Print hands the range and row count to RBS
 * statics before opening the print screen, and a battery broadcast receiver refreshes the custom
 * title bar while the activity is registered.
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

public class ActivityReportCollection extends AppCompatActivity {

    /**
     * Set only when the custom title feature is granted in onCreate, otherwise null; the battery
     * receiver tests iGps for that.
     */
    private ImageView iWifi, iGps, ibluetooth;

    SQLiteDatabase Db;
    String MY_DATABASE_NAME = "smartvandb_test_android.db";
    String MY_DATABASE_TABLE1 = "Province";
    Cursor cReportSales;
    String sqlString2;
    TextView byProvince;
    TextView resultsView;
    ArrayAdapter<String> adapterForSpinner,adapterForSpinner2,adapterForSpinner3;
    private String iProvCode = "";
    private Button pPickDate, pPickDate2;
    private int pYear, pMonth, pDay;
    private String iAmphurCode = "";
    private String iCustNo = "";
    private String CustNoOnView = "";
    /**
     * Bounds passed to getReportCollect. Both start as RBS.CurrentDate, and updateDisplay rewrites
     * them as zero-padded year/month/day strings.
     */
    private String iFromDate = "", iToDate = "";
    /**
     * One dialog id serves both date buttons; which bound is being edited travels in iPickdate
     * instead.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Running totals filled by DisplayItem from rows whose status is not "C"; each row value is
     * rounded to 2 places before it is added.
     */
    private double iSumNetTotal = 0.00, iSumCA = 0.00, iSumCQ = 0.00, iSumCR = 0.00, iSumDC = 0.00;
    private double iSumCN = 0.00, iSumTR = 0.00, iSumCP = 0.00;

    private TextView iNetTotal, iCA, iCQ, iCR, iDC, iCN, iTR,iCP;

    /**
     * Set to "FromDate" or "ToDate" by the button listeners before the dialog opens. updateDisplay
     * and displayToast treat any value other than "FromDate" as the to-date. It is null until a
     * date button is clicked.
     */
    private String iPickdate;
    /**
     * Static so the static enablebtn and disablebtn can reach them; they hold the buttons of the
     * most recently created instance.
     */
    private static Button Back;
    private static Button Print;

    public static String iItemCodeSearch = "";
    String ItemCodeOnView = "";
    String iClassCode = "";
    String iCategoryCode = "";
    String ItemCodeOnViewSearch = "";

    ListView list;
    Cursor cItem;
    EditText selection;
    SimpleAdapter mSchedule;
    /**
     * Backing data for the list adapter, with one map per cursor row keyed by the adapter's
     * from-keys. DisplayItem only appends, so deleteCheckedItems must empty it before a requery or
     * old rows would stay.
     */
    ArrayList<HashMap<String, String>> mylist;
    /**
     * Built at field initialisation with this activity as context, and opened in onCreate before
     * the first query.
     */
    final DBAdapter db = new DBAdapter(this);
    final Customer Cust = new Customer();
    final Order OrderObj = new Order();
    private Boolean Result;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView. Its result decides whether the
        // custom title and the three status icons exist.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        RBS.changeLang(RBS.Language, ActivityReportCollection.this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.reportcollection);
        resultsView = (TextView) findViewById(R.id.resultsView);

        // Without the custom title, iWifi, iGps and ibluetooth stay null.
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }

        // Unregistered in onDestroy. ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive
        // runs soon after registration with the last battery state and fills the title bar at
        // once.
        this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle("Collection Report ");
        // Opened here so the getReportCollect call below has a database.
        db.openDataBase();
        Back = (Button) findViewById(R.id.button1);
        Print = (Button) findViewById(R.id.button2);

        list = (ListView) findViewById(R.id.SCHEDULE);


        mylist = new ArrayList<HashMap<String, String>>();




        // The thirteen keys map position by position onto the thirteen cell ids of
        // R.layout.creportcollection. This adapter is not set on the list here. DisplayItem builds
        // a new one with the same mapping and sets that, so both key arrays and both id arrays
        // must change together.
        mSchedule = new SimpleAdapter(this, mylist,
                R.layout.creportcollection, new String[] { "isync", "idate", "istatus",
                "train", "ca_cell","cq_cell","cr_cell", "tr_cell", "cn_cell", "dc_cell", "cp_cell", "netr_cell", "from"}, new int[] {
                R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL,
                R.id.TRAIN_CELL,R.id.CA_CELL,R.id.CQ_CELL, R.id.CR_CELL, R.id.TR_CELL, R.id.CN_CELL, R.id.DC_CELL, R.id.CP_CELL, R.id.NET_R_CELL, R.id.FROM_CELL});




        pPickDate = (Button) findViewById(R.id.pickDate);
        pPickDate2 = (Button) findViewById(R.id.pickDate2);
        iNetTotal = (TextView) findViewById(R.id.reportcollect_txtNetTotal);
        iCA = (TextView) findViewById(R.id.reportcollect_txtCA);
        iCP = (TextView) findViewById(R.id.reportcollect_txtCP);
        iCQ = (TextView) findViewById(R.id.reportcollect_txtCQ);
        iDC = (TextView) findViewById(R.id.reportcollect_txtDC);
        iCR = (TextView) findViewById(R.id.reportcollect_txtCR);
        iCN = (TextView) findViewById(R.id.reportcollect_txtCN);
        iTR = (TextView) findViewById(R.id.reportcollect_txtTR);
        iFromDate = RBS.CurrentDate;
        iToDate = RBS.CurrentDate;
        pPickDate.setText(RBS.CurrentDate);
        pPickDate2.setText(RBS.CurrentDate);

        // The cursor stays in cItem and is reused by the row click and Print listeners.
        cItem = db.getReportCollect(iFromDate, iToDate);

        int count_i = 0;

        count_i = cItem.getCount();


        // With no rows DisplayItem is skipped, so the list gets no adapter and the total views
        // keep their layout text.
        if (count_i > 0) {
                DisplayItem();

                iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
                iCA.setText(NumberFormat.formatShow(iSumCA, 2));
                iCN.setText(NumberFormat.formatShow(iSumCN, 2));
                iCP.setText(NumberFormat.formatShow(iSumCP, 2));
                iCQ.setText(NumberFormat.formatShow(iSumCQ, 2));
                iCR.setText(NumberFormat.formatShow(iSumCR, 2));
                iDC.setText(NumberFormat.formatShow(iSumDC, 2));
                iTR.setText(NumberFormat.formatShow(iSumTR, 2));

        }

        // Both date buttons open the same dialog. The iPickdate value set here tells the date
        // listener which bound to overwrite.
        pPickDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iPickdate = "FromDate";
                // showDialog builds the dialog through onCreateDialog only on the first call for
                // this id and reuses it later, so it reopens on the last picked date.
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
        // Seeds the picker with today. Calendar.MONTH is 0-based, as DatePickerDialog expects.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // On every click this rebuilds an array of each row's InvNo in cursor order, then
                // takes the entry at the row id. SimpleAdapter returns the position as the id, so
                // list row n maps to cursor row n. That holds only while mylist and cItem come
                // from the same query.
                String[] results3 = new String[cItem.getCount()];

                // and point to first record
                cItem.moveToFirst();

                // Cycle through all records
                for (int i = 0; i < cItem.getCount(); i++) {
                    // Gather cell data
                    String temp3 = cItem.getString(cItem
                            .getColumnIndex("InvNo"));
                    // Moving past the last row leaves the cursor after the end, which the loop
                    // never reads because it stops at getCount.
                    cItem.move(1); // Move the cursor on 1 position

                    // Populate the string array

                    results3[i] = new String(temp3);

                }

                ItemCodeOnView = results3[(int) id];
                Log.e("Debug InvNo", "" + ItemCodeOnView);
                // Highlights the tapped row. Any exception is only printed, so a failed highlight
                // does not end the click.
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

        // Opens ActivityReport and finishes this screen, which leads to onDestroy and the receiver
        // being unregistered.
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisplaySetting.BackMenu(ActivityReportCollection.this);
                Intent myIntent = new Intent(ActivityReportCollection.this,
                        ActivityReport.class);
                ActivityReportCollection.this.startActivityForResult(myIntent, 0);
                ActivityReportCollection.this.finish();
            }
        });

        Print.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The range and the current cursor's row count are handed to the print screen
                // through RBS statics rather than intent extras.
                RBS.rFromDate = iFromDate;
                RBS.rToDate = iToDate;
                RBS.getCountCol = cItem.getCount();

                RBS.FromPrintReport = "";
                Log.i("RBS.UsePrinter=", ""  + RBS.FromPrintReport);
                Log.d("RBS.UsePrinter=", ""  + RBS.FromPrintReport);
                Log.e("RBS.UsePrinter=", ""  + RBS.FromPrintReport);

                // Set before the printer checks, so it holds "reportcollection" even when no print
                // screen opens.
                RBS.FromPrintReport = "reportcollection";
                // Printer names 0 and 1 open the same confirm screen. Name 2, or UsePrinter other
                // than 1, calls enablebtn, which leaves Back enabled and Print disabled. Any other
                // name value does nothing.
                if (RBS.UsePrinter == 1) {

                    if (RBS.UsePrinterName == 0 ) {
                        Intent myIntent = new Intent(ActivityReportCollection.this,
                                PrintConfirmReportCollection.class);
                        ActivityReportCollection.this.startActivityForResult(myIntent, 0);
                        ActivityReportCollection.this.finish();
                    }
                    else if (RBS.UsePrinterName == 1 ) {
                        Intent myIntent = new Intent(ActivityReportCollection.this,
                                PrintConfirmReportCollection.class);
                        ActivityReportCollection.this.startActivityForResult(myIntent, 0);
                        ActivityReportCollection.this.finish();
                    }
                    else if (RBS.UsePrinterName == 2 ) {
                        enablebtn();
                    }

                } else {
                    enablebtn();
                }
            }


        });

    }

    /**
     * Only DATE_DIALOG_ID yields a dialog; any other id returns null. The picker starts at pYear,
     * pMonth and pDay as they are when the dialog is first built.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pDateSetListener, pYear,
                        pMonth, pDay);
        }
        return null;
    }

    /**
     * Writes the picked date into the bound named by iPickdate, then rebuilds the whole report for
     * the new range. The button shows the date unpadded with a trailing space, but the stored
     * bound is padded. For example, pMonth 2 and pDay 5 show as y/3/5 on the button and are stored
     * as y/03/05.
     */
    private void updateDisplay() {

        if (iPickdate.equals("FromDate")) {
            pPickDate.setText(new StringBuilder()
                    // Month is 0 based so add 1
                    .append(pYear).append("/").append(pMonth + 1).append("/")
                    .append(pDay).append(" "));
            int mMonth = 0;
            String mDayStr = "", mMonthStr = "", mYearStr = "", idate = "";
            // Pads months 1 to 9 to two digits: pMonth 8 gives "09", and pMonth 9 gives "10".
            if ((pMonth + 1) > 9) {
                mMonth = (pMonth + 1);
                mMonthStr = String.valueOf(mMonth);
            } else {
                mMonthStr = "0" + Integer.toString(pMonth + 1);
            }
            if (pDay > 9) {
                mDayStr = String.valueOf(pDay);
            } else {
                mDayStr = "0" + pDay;
            }
            // The year text has no format specifiers, so String.format returns it unchanged.
            mYearStr = String.format(Integer.toString(pYear));
            idate += mYearStr;
            idate += "/";
            idate += mMonthStr;
            idate += "/";
            idate += mDayStr;
            iFromDate = idate;
        } else {
            // Same steps as the from-date branch, but writing the second button and iToDate.
            pPickDate2.setText(new StringBuilder()
                    // Month is 0 based so add 1
                    .append(pYear).append("/").append(pMonth + 1).append("/")
                    .append(pDay).append(" "));
            int mMonth = 0;
            String mDayStr = "", mMonthStr = "", mYearStr = "", idate = "";
            if ((pMonth + 1) > 9) {
                mMonth = (pMonth + 1);
                mMonthStr = String.valueOf(mMonth);
            } else {
                mMonthStr = "0" + Integer.toString(pMonth + 1);
            }
            if (pDay > 9) {
                mDayStr = String.valueOf(pDay);
            } else {
                mDayStr = "0" + pDay;
            }
            mYearStr = String.format(Integer.toString(pYear));
            idate += mYearStr;
            idate += "/";
            idate += mMonthStr;
            idate += "/";
            idate += mDayStr;
            iToDate = idate;
        }
        System.out.println("iFromDate : " + iFromDate);
        System.out.println("iToDate : " + iToDate);
        // The list and the sums are cleared before the requery. DisplayItem appends rows and adds
        // to the sums, so otherwise the old range would mix with the new one.
        deleteCheckedItems();
        iSumNetTotal = 0.00;
        iSumCA = 0.00;
        iSumCN = 0.00;
        iSumCP = 0.00;
        iSumCQ = 0.00;
        iSumCR = 0.00;
        iSumDC = 0.00;
        iSumTR = 0.00;
        // The new cursor replaces cItem, so the row click and Print listeners now work on the new
        // range.
        cItem = db.getReportCollect(iFromDate, iToDate);

        int count_i = 0;

        count_i = cItem.getCount();

        // Both branches show the sums. With no rows these are the zeros set above, so the totals
        // of the previous range are cleared, while the list keeps any adapter it had, now over the
        // emptied mylist.
        if (count_i > 0) {
            DisplayItem();

            iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
            iCA.setText(NumberFormat.formatShow(iSumCA, 2));
            iCN.setText(NumberFormat.formatShow(iSumCN, 2));
            iCP.setText(NumberFormat.formatShow(iSumCP, 2));
            iCQ.setText(NumberFormat.formatShow(iSumCQ, 2));
            iCR.setText(NumberFormat.formatShow(iSumCR, 2));
            iDC.setText(NumberFormat.formatShow(iSumDC, 2));
            iTR.setText(NumberFormat.formatShow(iSumTR, 2));

        }else{
            iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
            iCA.setText(NumberFormat.formatShow(iSumCA, 2));
            iCN.setText(NumberFormat.formatShow(iSumCN, 2));
            iCP.setText(NumberFormat.formatShow(iSumCP, 2));
            iCQ.setText(NumberFormat.formatShow(iSumCQ, 2));
            iCR.setText(NumberFormat.formatShow(iSumCR, 2));
            iDC.setText(NumberFormat.formatShow(iSumDC, 2));
            iTR.setText(NumberFormat.formatShow(iSumTR, 2));
        }
    }

    /**
     * The dialog passes a 0-based month. The listener stores the date before updateDisplay and
     * displayToast run, so the toast shows the bound that updateDisplay has just written.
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

    /**
     * Shows the stored, zero-padded bound, not the button text.
     */
    private void displayToast() {

        if (iPickdate.equals("FromDate")) {
            Toast.makeText(
                            ActivityReportCollection.this,
                            new StringBuilder().append("Date choosen is ")
                                    .append(" " + iFromDate), Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(
                            ActivityReportCollection.this,
                            new StringBuilder().append("Date choosen is ")
                                    .append(" " + iToDate), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Walks cItem from its first row, adds one map per row to mylist, sums the amount columns into
     * the iSum fields, and then installs a new adapter on the list. Every column index is looked
     * up by name first, so a missing column throws before any row is read and ends in the catch.
     */
    private void DisplayItem() {// loop cursor and update on layout
        String Total_CA="0.00", Total_CP="0.00", Total_CQ="0.00", Total_CR="0.00", Total_DC="0.00";
        String Total_CN="0.00", Total_TR="0.00";
        String NetTotal_R = "0.00", NetTotal_I = "0.00";
        try {
            // startManagingCursor ties the cursor to the activity lifecycle, so the activity
            // deactivates and requeries it across stop and restart.
            startManagingCursor(cItem);
            int iSync = cItem.getColumnIndexOrThrow("SyncStatus");
            int iDate = cItem.getColumnIndexOrThrow("PaymentDate");
            int iStatus = cItem.getColumnIndexOrThrow("PaymentStatus");
            int iInvNo = cItem.getColumnIndexOrThrow("InvNo");
            int iNetTotal_I = cItem.getColumnIndexOrThrow("NetTotal_I");
            int iTotal_CA = cItem.getColumnIndexOrThrow("TotalCash");
            int iTotal_CQ = cItem.getColumnIndexOrThrow("TotalCheq");
            int iTotal_CR = cItem.getColumnIndexOrThrow("TotalCredit");
            int iTotal_TR = cItem.getColumnIndexOrThrow("TotalTransfer");
            int iTotal_CN = cItem.getColumnIndexOrThrow("TotalDiscNote");
            int iTotal_DC = cItem.getColumnIndexOrThrow("TotalDisc");
            int iTotal_CP = cItem.getColumnIndexOrThrow("TotalCoupon");
            int iTotalNet = cItem.getColumnIndexOrThrow("NetTotal");
            int iNetTotal_R = cItem.getColumnIndexOrThrow("NetTotal_R");

            int c = cItem.getCount();
            if (c > 0) {
                // The sums restart at zero here, so a second call on the same cursor does not
                // double them; mylist is not cleared here.
                iSumNetTotal = 0.00;
                iSumCA = 0.00;
                iSumCN = 0.00;
                iSumCP = 0.00;
                iSumCQ = 0.00;
                iSumCR = 0.00;
                iSumDC = 0.00;
                iSumTR = 0.00;

                if (cItem.moveToFirst()) {
                    do {

                        // Rows with status "C" add nothing to the sums and show 0.00 in every
                        // amount cell, but they are still listed. A null status makes equals
                        // throw, which stops the walk in the catch.
                        if(cItem.getString(iStatus).equals("C")) // Cancel
                        {
                            // Adding 0.00 changes nothing. The cell strings are reset because they
                            // live outside the loop and would otherwise repeat the previous row's
                            // amounts.
                            iSumNetTotal += 0.00;
                            iSumCA += 0.00;
                            iSumCN += 0.00;
                            iSumCP += 0.00;
                            iSumCQ += 0.00;
                            iSumCR += 0.00;
                            iSumDC += 0.00;
                            iSumTR += 0.00;
                            Total_CA = "0.00";
                            Total_CN = "0.00";
                            Total_CP = "0.00";
                            Total_CQ = "0.00";
                            Total_CR = "0.00";
                            Total_DC = "0.00";
                            Total_TR = "0.00";
                            NetTotal_I = "0.00";
                            NetTotal_R = "0.00";
                        }
                        else
                        {
                            // The sum of net totals reads the NetTotal column. The row cells show
                            // NetTotal_I and NetTotal_R instead, and neither of those is summed.
                            iSumNetTotal += NumberFormat.round(cItem.getDouble(iTotalNet),2);
                            iSumCA += NumberFormat.round(cItem.getDouble(iTotal_CA),2);
                            iSumCN += NumberFormat.round(cItem.getDouble(iTotal_CN),2);
                            iSumCP += NumberFormat.round(cItem.getDouble(iTotal_CP),2);
                            iSumCQ += NumberFormat.round(cItem.getDouble(iTotal_CQ),2);
                            iSumCR += NumberFormat.round(cItem.getDouble(iTotal_CR),2);
                            iSumDC += NumberFormat.round(cItem.getDouble(iTotal_DC),2);
                            iSumTR += NumberFormat.round(cItem.getDouble(iTotal_TR),2);

                            Total_CA = NumberFormat.formatShow(cItem.getDouble(iTotal_CA), 2);
                            Total_CN = NumberFormat.formatShow(cItem.getDouble(iTotal_CN), 2);
                            Total_CP = NumberFormat.formatShow(cItem.getDouble(iTotal_CP), 2);
                            Total_CQ = NumberFormat.formatShow(cItem.getDouble(iTotal_CQ), 2);
                            Total_CR = NumberFormat.formatShow(cItem.getDouble(iTotal_CR), 2);
                            Total_DC = NumberFormat.formatShow(cItem.getDouble(iTotal_DC), 2);
                            Total_TR = NumberFormat.formatShow(cItem.getDouble(iTotal_TR), 2);
                            NetTotal_I = NumberFormat.formatShow(cItem.getDouble(iNetTotal_I), 2);
                            NetTotal_R = NumberFormat.formatShow(cItem.getDouble(iNetTotal_R), 2);

                        }

                        HashMap<String, String> map = new HashMap<String, String>();


                        String istatus = "";

                        // Maps the status code to a label. "F" and "R" both show the Finish
                        // string, and any other code leaves the cell empty.
                        if (cItem.getString(iStatus).equals("N")) {
                            istatus = ""
                                    + getString(R.string.Normal);
                        } else if (cItem.getString(iStatus).equals("P")) {
                            istatus = ""
                                    + getString(R.string.Print);
                        } else if (cItem.getString(iStatus).equals("C")) {
                            istatus = ""
                                    + getString(R.string.Cancel);
                        } else if (cItem.getString(iStatus).equals("F")) {
                            istatus = ""
                                    + getString(R.string.Finish);
                        } else if (cItem.getString(iStatus).equals("R")) {
                            istatus = ""
                                    + getString(R.string.Finish);
                        }

                        String isync = "";
                        // Null, the text "null", "0" or an empty value count as not synced and
                        // show "-"; any other value shows the YesSync string.
                        if (cItem.getString(iSync) == null
                                || cItem.getString(iSync).equals("null")
                                || cItem.getString(iSync).equals("0")
                                || cItem.getString(iSync).equals("")) {

                            isync = "-";
                        } else {
                            isync = ""
                                    + getString(R.string.YesSync);

                        }
                        // Keys must match the adapter's from-array. "train" carries the InvNo, and
                        // "from" carries NetTotal_I.
                        map.put("isync", isync);
                        map.put("idate", cItem.getString(iDate));
                        map.put("istatus", istatus);
                        map.put("train", cItem.getString(iInvNo));
                        map.put("ca_cell", Total_CA);
                        map.put("cq_cell", Total_CQ);
                        map.put("cr_cell", Total_CR);
                        map.put("tr_cell", Total_TR);
                        map.put("cn_cell", Total_CN);
                        map.put("dc_cell", Total_DC);
                        map.put("cp_cell", Total_CP);
                        map.put("netr_cell", NetTotal_R);
                        map.put("from", NetTotal_I);
                        mylist.add(map);

                    } while (cItem.moveToNext());
                } else {
                    // Reached only if moveToFirst fails although the count was positive.
                    resultsView.setText("DB EMPTY!!");

                }

                // A new adapter is built over the same mylist and set on the list, so mSchedule
                // always names the adapter the list shows after a non-empty load.
                mSchedule = new SimpleAdapter(this, mylist,
                        R.layout.creportcollection, new String[] {"isync", "idate", "istatus",
                        "train", "ca_cell","cq_cell","cr_cell", "tr_cell", "cn_cell", "dc_cell", "cp_cell", "netr_cell", "from"}, new int[] {
                        R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL,
                        R.id.TRAIN_CELL,R.id.CA_CELL,R.id.CQ_CELL, R.id.CR_CELL, R.id.TR_CELL, R.id.CN_CELL, R.id.DC_CELL, R.id.CP_CELL, R.id.NET_R_CELL, R.id.FROM_CELL});


                list.setTextFilterEnabled(true);
                list.invalidateViews();
                list.setAdapter(mSchedule);

            }

        } catch (Exception ex) {
            // On any exception the buttons are set by enablebtn and the message appears in an
            // alert. Rows added before the failure stay in mylist, but the adapter step is
            // skipped.
            enablebtn();
            DialogClass.alertbox("DisplayItem(ActReportSales)",
                    ex.getMessage(), ActivityReportCollection.this);
        }
    }

    /**
     * Acts on the static button fields, that is, the buttons of the last created instance.
     */
    private static void disablebtn() {
        Back.setEnabled(false);
        Print.setEnabled(false);
    }

    /**
     * Every call leaves Back enabled and Print disabled.
     */
    private static void enablebtn() {
        Back.setEnabled(true);
        Print.setEnabled(false);
    }

    /**
     * Runs on each battery broadcast. It rewrites the title header and the detail line with the
     * level and RBS.CurrentDate, and it switches the GPS, network and Bluetooth icons according to
     * whether RBS's check methods return the string "true".
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (iGps == null) return; // no custom title, so no header or icons to fill
            // Defaults to 0 when the extra is missing. It is shown as the raw level followed by %,
            // without dividing by the scale extra.
            int level = intent.getIntExtra("level", 0);

            // Battery

            TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.CollectionReport));
            TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "% "
                    + RBS.CurrentDate
                    + " ");
            if (RBS.checkGPS(ActivityReportCollection.this).equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ActivityReportCollection.this);
            if (icheckInternet.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(ActivityReportCollection.this);
            if (icheckBlutooth.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                // The Bluetooth-off state uses the wifi_disable drawable.
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }
    };



    /**
     * Empties mylist, which the current adapter reads from, and redraws the list so no old rows
     * remain during the requery.
     */
    private void deleteCheckedItems() {
        mylist.clear();
        list.invalidateViews();
    }

    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard while the window is attached and keeps the lock in mKeyguardLock so
     * onDetachedFromWindow can re-enable it; the two methods must stay paired.
     */
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager
                .newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check and reset turn a second detach into a no-op.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Back, Menu and Home presses show a toast and return true, which consumes them, so the system
     * back action does not run and the on-screen Back button is the way out. All other keys get
     * the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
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
        return super.onKeyDown(keyCode, msg);
    }

    /**
     * Unregisters the battery receiver registered in onCreate. The gc calls are only requests to
     * the runtime.
     */
    protected void onDestroy() {

        Runtime.getRuntime().gc();
        System.gc();
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();

    }

}
