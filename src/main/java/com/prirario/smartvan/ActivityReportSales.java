/*
 * Shows a sales report for a date range. On create, the range starts with both ends at
 * RBS.CurrentDate, and the code queries db.getReportSales into the cursor cItem. DisplayItem turns
 * each row into a map in mylist, binds the list to a ListView through a SimpleAdapter, and shows a
 * net total below it. Picking a from or to date through the shared DatePickerDialog rebuilds
 * iFromDate or iToDate, clears mylist and runs the query again. A battery broadcast receiver fills
 * the custom title bar, and Print passes the range to PrintConfirmReportSales through RBS static
 * fields.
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

public class ActivityReportSales extends AppCompatActivity {
String sqlString2;
TextView byProvince;
Cursor cReportSales;
ArrayAdapter<String> adapterForSpinner;
ArrayAdapter<String> adapterForSpinner2;
ArrayAdapter<String> adapterForSpinner3;
EditText selection;
/**
 * Last date taken from the picker; pMonth is zero-based as in Calendar, and these three fields
 * seed the date dialog when it is first created.
 */
private int pDay;
private int pMonth;
private int pYear;
private Button pPickDate;
private Button pPickDate2;
static final int DATE_DIALOG_ID = 0;
/**
 * Set to "FromDate" or "ToDate" by the two date buttons before the dialog opens; updateDisplay and
 * displayToast treat any other value as the to date.
 */
private String iPickdate;
private String iProvCode="";
private String iAmphurCode="";
private String iCustNo="";
private String CustNoOnView="";
/**
 * Range bounds passed to db.getReportSales and copied to RBS on print; they start as
 * RBS.CurrentDate and are later rebuilt by updateDisplay as year/month/day with two-digit month
 * and day.
 */
private String iFromDate="";
private String iToDate="";
/**
 * Running sum of NetTotal over rows whose OrderStatus is not "C"; DisplayItem resets it before
 * adding and updateDisplay resets it before each new query.
 */
private double iSumNetTotal=0;
private Boolean Result;
private TextView iNetTotal;
String ItemCodeOnView="";
String iClassCode = "";
String iCategoryCode = "";
String ItemCodeOnViewSearch="";
/**
 * Static so the static disablebtn and enablebtn can reach them; onCreate reassigns both, so they
 * refer to the buttons of the most recently created instance.
 */
private static Button Back;
private static Button Print;
private ImageView iGps;
private ImageView iWifi;
private ImageView ibluetooth;
public static String iItemCodeSearch="";
String MY_DATABASE_NAME = "smartvandb_test_android.db";
String MY_DATABASE_TABLE1 = "Province";
SQLiteDatabase Db;
final DBAdapter db = new DBAdapter(this);
final Customer Cust = new Customer();
final Order OrderObj = new Order();
private int buffKey = 0;
private int selected=0;
//Broadcast Battery
private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
    // Runs on every battery broadcast, including the sticky ACTION_BATTERY_CHANGED intent
    // delivered as soon as the receiver is registered in onCreate, so the header is filled right
    // away.
    @Override
    public void onReceive(Context context,Intent intent) {
        if (iGps == null) return; // no custom title, so no header or icons to fill
        // Battery percentage extra; 0 when the intent lacks it.
        int level = intent.getIntExtra("level", 0);
        TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
        txtHeader.setText(getString(R.string.SalesReport));
        TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
        txtDetail.setText(Integer.toString(level)+ "% " + RBS.CurrentDate+" ");
        String icheckGPS = RBS.checkGPS(ActivityReportSales.this);
        // The RBS checks return text, and only the exact string "true" selects the enabled icon.
        if (icheckGPS.equals("true")){
            iGps.setBackgroundResource(R.drawable.gps);
        }else{
            iGps.setBackgroundResource(R.drawable.gps_disable);
        }
        String icheckInternet = RBS.checkInternet(ActivityReportSales.this);
        if (icheckInternet.equals("true")){
            iWifi.setBackgroundResource(R.drawable.wifi);
        }else {
            iWifi.setBackgroundResource(R.drawable.wifi_disable);
        }
        String icheckBlutooth = RBS.checkBluetooth(ActivityReportSales.this);
        if (icheckBlutooth.equals("true")){
            ibluetooth.setBackgroundResource(R.drawable.bluetooth);
        }else {
            ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
        }
    }
};
ListView list;
SimpleAdapter mSchedule;
TextView resultsView;
ArrayList<HashMap<String, String>> mylist;
/**
 * Cursor for the current range; updateDisplay replaces it, and the row click handler and Print
 * read the current one.
 */
Cursor cItem;
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The custom title must be requested before setContentView; if it is not supported, the icon
    // fields stay null and the battery receiver returns early.
    Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    //--Use when need to change language
    RBS.changeLang(RBS.Language,this);
    RBS.CheckPixelCreen(this);
    setContentView(R.layout.reportsales);
    resultsView = (TextView) findViewById(R.id.resultsView);
    if (customTitleSupported){
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
        iWifi = (ImageView) findViewById(R.id.wifi);
        iGps = (ImageView) findViewById(R.id.gps);
        ibluetooth = (ImageView) findViewById(R.id.bluetooth);
    }
    // Registered after the icon lookups because the first sticky broadcast already uses them;
    // onDestroy unregisters it.
    registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setTitleColor(Color.WHITE);
    setTitle("Sales Report ");
    db.openDataBase();
    Back = (Button)this.findViewById(R.id.button1);
    Print = (Button)this.findViewById(R.id.button2);
    list = (ListView)this.findViewById(R.id.SCHEDULE);
    mylist = new ArrayList<HashMap<String, String>>();
    // The five keys map in order to the five cell ids of creportsales; DisplayItem later replaces
    // this adapter with one built over the same mylist.
    mSchedule = new SimpleAdapter(this,
            mylist, R.layout.creportsales,
            new String[] {"isync", "idate", "istatus", "train","from"},
            new int[] {R.id.Sync_CELL, R.id.Date_CELL,R.id.Status_CELL, R.id.TRAIN_CELL, R.id.FROM_CELL});
    pPickDate = (Button) findViewById(R.id.pickDate);
    pPickDate2 = (Button) findViewById(R.id.pickDate2);
    iNetTotal = (TextView)this.findViewById(R.id.reportsales_txtNetTotal);
    iFromDate = RBS.CurrentDate;
    iToDate = RBS.CurrentDate;
    pPickDate.setText(RBS.CurrentDate);
    pPickDate2.setText(RBS.CurrentDate);
    RBS.ReportSalsechooseType= "VS";
    cItem = db.getReportSales(iFromDate , iToDate);
    // With no rows for today, the list stays empty and the total view keeps its layout text.
    if(cItem.getCount()>0){
        DisplayItem();
        iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
    }
    //---------------Select Date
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
    //---------------Select Date
    final Calendar c = Calendar.getInstance();
    pYear = c.get(Calendar.YEAR);
    pMonth = c.get(Calendar.MONTH);
    pDay = c.get(Calendar.DAY_OF_MONTH);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, final long id) {
            //--------------Create Array
            // Convert base cursor to string array
            String[] results3 =new String[cItem.getCount()];
            cItem.moveToFirst();
            for (int ii = 0; ii < cItem.getCount(); ++ii) {
                String temp3 = cItem.getString(cItem.getColumnIndex("OrderNo"));
                // The cursor is advanced after reading, so the last pass moves past the end, and
                // the loop stops by count.
                cItem.move(1); //move cursor to next row
                results3[ii] = new String(temp3); //put string into array
            }
            //--------------Create Array
            ItemCodeOnView=results3[(int) id];
            Log.e("Debug OrderNo",""+ItemCodeOnView);
            // Highlights the tapped row with list_selector; any failure is only printed.
            try{
                list.requestFocusFromTouch();
                list.setSelector(R.drawable.list_selector);
                list.setSelection(position);
                list.requestFocus();
                mSchedule.notifyDataSetChanged();
            }catch(Exception e1){
                System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e1.toString());
            }
        }
    });
    Back.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // Opens ActivityReport and finishes this screen so it does not stay underneath.
            DisplaySetting.BackMenu(ActivityReportSales.this);
            Intent myIntent = new Intent(ActivityReportSales.this, ActivityReport.class);
            startActivityForResult(myIntent, 0);
            finish();
        }
    });
    Print.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // The range and report mode reach the next screen only through RBS static fields; the
            // intent carries no extras.
            RBS.rFromDate=iFromDate;
            RBS.rToDate=iToDate;
            RBS.FromPrintReport= "";
            Log.i("RBS.UsePrinter = ", ""+ RBS.FromPrintReport );
            RBS.FromPrintReport="reportsales";
            RBS.ReportSalsechooseType= "VS";
            // The confirm screen opens only when RBS.UsePrinter is 1 and UsePrinterName is 0 or 1.
            // Other printer settings make the tap do nothing, and an empty cursor shows a message
            // through Function.Msg instead.
            if(cItem.getCount()>0){
                if (RBS.UsePrinter == 1) {
                    if (RBS.UsePrinterName == 0) {
                        Intent myIntent = new Intent(ActivityReportSales.this, PrintConfirmReportSales.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }else if (RBS.UsePrinterName == 1) {
                        Intent myIntent = new Intent(ActivityReportSales.this, PrintConfirmReportSales.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }
                }
            }else{
                Function.Msg(ActivityReportSales.this,"แจ้งเตือน","ไม่สามารถพิมพ์ได้ เนื่องจาก ไม่มีข้อมูล: หน่วยรถ ");
            }
        }
    });
}
/**
 * showDialog calls this the first time for DATE_DIALOG_ID, and the activity keeps that dialog.
 * pYear/pMonth/pDay seed it once, both date buttons share it, and later openings show the date
 * last set in it; any other id returns null.
 */
protected Dialog onCreateDialog(int id) {
    switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                    pDateSetListener,
                    pYear, pMonth, pDay);
    }
    return null;
}
private DatePickerDialog.OnDateSetListener pDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
            // Stores the picked date first, because updateDisplay and displayToast read these
            // fields and iPickdate.
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                pYear = year;
                pMonth = monthOfYear;
                pDay = dayOfMonth;
                updateDisplay();
                displayToast();
            }
        };
private void updateDisplay() {
    if (iPickdate.equals("FromDate")) {
        // Button text is not padded, while the stored bound is. For example, pMonth 2 and pDay 5
        // show month 3 and day 5 followed by a space on the button, but store "03" and "05" in
        // iFromDate.
        pPickDate.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(pYear).append("/")
                        .append( pMonth + 1).append("/")
                        .append(pDay).append(" "));
        String mMonthStr = "";
        String mDayStr = "";
        // Pads month and day to two digits so the bound passed to the query always has the same
        // year/month/day width.
        if (pMonth + 1 > 9) {
            mMonthStr = String.valueOf(pMonth + 1);
        } else {
            mMonthStr = "0" + Integer.toString(pMonth + 1);
        }
        if (pDay > 9)
            mDayStr = String.valueOf(pDay);
        else
            mDayStr = "0" + String.valueOf(pDay);
        String idate = String.format(Integer.toString(pYear));
        idate = idate + "/";
        idate = idate + mMonthStr;
        idate = idate + "/";
        idate = idate + mDayStr;
        iFromDate = idate;
    }else{
        pPickDate2.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(pYear).append("/")
                        .append( pMonth + 1).append("/")
                        .append(pDay).append(" "));
        String mMonthStr = "";
        String mDayStr = "";
        if (pMonth + 1 > 9) {
            mMonthStr = String.valueOf(pMonth + 1);
        } else {
            mMonthStr = "0" + Integer.toString(pMonth + 1);
        }
        if (pDay > 9)
            mDayStr = String.valueOf(pDay);
        else
            mDayStr = "0" + String.valueOf(pDay);
        String idate = String.format(Integer.toString(pYear));
        idate = idate + "/";
        idate = idate + mMonthStr;
        idate = idate + "/";
        idate = idate + mDayStr;
        iToDate = idate;
    }
    System.out.println("iFromDate : "+iFromDate);
    System.out.println("iToDate : "+iToDate);
    // Clears the old rows first; without this, DisplayItem would append the new range's rows after
    // the previous ones.
    deleteCheckedItems();
    // Reset so an empty range shows a total of zero, formatted with 2 passed to formatShow.
    iSumNetTotal=0;
    cItem= db.getReportSales(iFromDate , iToDate );
    if(cItem.getCount()>0){
       DisplayItem();
       iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
    }else{
    iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
   }
}
/**
 * Echoes whichever bound was just set, using the padded stored value rather than the button text.
 */
private void displayToast() {
    if (iPickdate.equals("FromDate")) {
        Toast.makeText(this, new StringBuilder().append("Date choosen is ")
                        .append(" " + iFromDate),
                Toast.LENGTH_SHORT).show();
    } else {
        Toast.makeText(this, new StringBuilder().append("Date choosen is ")
                        .append(" " + iToDate),
                Toast.LENGTH_SHORT).show();
    }
}
/**
 * Walks cItem from its first row, adds one map per row to mylist, and sums NetTotal into
 * iSumNetTotal. Callers check getCount first, and updateDisplay clears mylist before calling. Any
 * exception, such as a missing column from getColumnIndexOrThrow, calls enablebtn and shows the
 * message in an alert.
 */
private void DisplayItem(){
    try {
        // Ties the cursor to the activity lifecycle; each new cursor from updateDisplay is
        // registered again here.
        startManagingCursor(cItem);
        int iSync = cItem.getColumnIndexOrThrow("SyncStatus");
        int iDate = cItem.getColumnIndexOrThrow("OrderDate");
        int iStatus = cItem.getColumnIndexOrThrow("OrderStatus");
        int iOrderNo = cItem.getColumnIndexOrThrow("OrderNo");
        // This local column index hides the TextView field of the same name inside this method, so
        // the callers set the total text.
        int iNetTotal = cItem.getColumnIndexOrThrow("NetTotal");
        if (cItem.getCount() > 0) {
            iSumNetTotal=0;
            if (cItem.moveToFirst()) {
                do {
                    System.out.println("Net : "+iNetTotal);
                    // Example: rows N 100.00, C 50.00 and P 25.50 give a sum of 125.50; the
                    // cancelled row is still listed with its own amount.
                    if(!cItem.getString(iStatus).equals("C")) {
                        iSumNetTotal = iSumNetTotal + cItem.getDouble(iNetTotal);
                    }
                    String NetTotalResult = NumberFormat.formatShow(cItem.getDouble(iNetTotal),2);
                    HashMap<String, String> map = new HashMap<String, String>();
                    String istatus="";
                    // Status codes map to string resources; F and R both show the Finish text, and
                    // any other code leaves the cell empty.
                    if(cItem.getString(iStatus).equals("N")) {
                        istatus = ""+getString(R.string.Normal);
                    }else if(cItem.getString(iStatus).equals("P")) {
                        istatus = ""+getString(R.string.Print);
                    }else if(cItem.getString(iStatus).equals("C")) {
                        istatus = ""+getString(R.string.Cancel);
                    }else if(cItem.getString(iStatus).equals("F")) {
                        istatus = ""+getString(R.string.Finish);
                    }else if(cItem.getString(iStatus).equals("R")) {
                        istatus = ""+getString(R.string.Finish);
                    }
                    String isync;
                    // A null, "null", empty or "0" SyncStatus counts as not synced and shows "-";
                    // any other value shows the YesSync text.
                    if (cItem.getString(iSync) == null || cItem.getString(iSync).equals("null") || cItem.getString(iSync).equals("") || cItem.getString(iSync).equals("0")) {
                        isync = "-";
                    }else{
                        isync = ""+getString(R.string.YesSync);
                    }
                    map.put("isync", isync);
                    map.put("idate", cItem.getString(iDate));
                    map.put("istatus", istatus);
                    // The keys "train" and "from" carry the order number and the formatted net
                    // total into their cells.
                    map.put("train", cItem.getString(iOrderNo));
                    map.put("from", NetTotalResult);
                    mylist.add(map);
                }while(cItem.moveToNext());
            }
            else {
                resultsView.setText("DB EMPTY!!");
            }
            // A new adapter over the rebuilt mylist is set each time, so the ListView rebinds to
            // the current rows.
            mSchedule = new SimpleAdapter(this,
                    mylist, R.layout.creportsales,
                    new String[] {"isync", "idate", "istatus", "train","from"},
                    new int[] {R.id.Sync_CELL,R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL, R.id.FROM_CELL });
            list.setTextFilterEnabled(true);
            list.invalidateViews();
            list.setAdapter(mSchedule);
        }
    }catch (Exception e){
        enablebtn();
        DialogClass.alertbox("DisplayItem(ActReportSales)", e.getMessage(), ActivityReportSales.this);
    }
}
private static void disablebtn(){
    Back.setEnabled(false);
    Print.setEnabled(false);
}
/**
 * Enables Back and sets Print disabled; DisplayItem calls this when it fails.
 */
private static void enablebtn(){
    Back.setEnabled(true);
    Print.setEnabled(false);
}
/**
 * Empties the shared row list and redraws; the adapter is left as it is.
 */
private void deleteCheckedItems() {
    mylist.clear();
    list.invalidateViews();
}
private KeyguardManager.KeyguardLock mKeyguardLock;

/**
 * Disables the keyguard while this window is attached and keeps the lock so onDetachedFromWindow
 * can re-enable it.
 */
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
    // Re-enables only a lock that was taken and clears it, so a second detach does nothing.
    if (mKeyguardLock != null) {
        mKeyguardLock.reenableKeyguard();
        mKeyguardLock = null;
    }
    super.onDetachedFromWindow();
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent  event) {
    // Back, Menu and Home are consumed with a toast, so the hardware Back key never leaves this
    // screen and the Back button is the way out; other keys get default handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        return true;
    }else if ((keyCode == KeyEvent.KEYCODE_MENU)){
        Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
        return true;
    }else if ((keyCode == KeyEvent.KEYCODE_HOME)){
        Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
        return true;
    }
    return super.onKeyDown(keyCode, event);
}
@Override
protected void onDestroy() {
    // often, sometimes need to clear memory
    Runtime.getRuntime().gc();
    System.gc();
    // Pairs with the registerReceiver call in onCreate and runs before super.onDestroy.
    unregisterReceiver(mBatInfoReceiver);
    super.onDestroy();
}
}
