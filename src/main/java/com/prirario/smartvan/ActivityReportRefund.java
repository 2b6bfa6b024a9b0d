/*
 * Shows a date-ranged list of goods-return (refund) records from the local database, with a net
 * total, and passes the chosen range to a print screen. onCreate opens the database and queries
 * the current day through getReportRefund, and DisplayItem turns the cursor rows into maps for a
 * SimpleAdapter. Picking either date runs pDateSetListener and then updateDisplay, which rebuilds
 * the date string, clears mylist and queries again. iPickdate is set by the button click before
 * the dialog opens and decides which end of the range changes. A battery broadcast receiver
 * refreshes the title bar, and the Print button hands the range and row count over through static
 * RBS fields.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class ActivityReportRefund extends AppCompatActivity
{		
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";
	String sqlString2;
	SQLiteDatabase Db;
	private ImageView iWifi,iGps,ibluetooth;	
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	private String iProvCode = "";
	private String iAmphurCode = "";
	private String iCustNo = "";
	private String CustNoOnView = "";
	
	/**
	 * Range ends are zero-padded year/MM/dd strings passed straight to getReportRefund; both start
	 * as RBS.CurrentDate.
	 */
	private String iFromDate = "";
	private String iToDate = "";
	private Button pPickDate;
	private Button pPickDate2;
	/**
	 * Holds "FromDate" or "ToDate"; updateDisplay and displayToast treat any value other than
	 * "FromDate" as the to-date.
	 */
	private String iPickdate;
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * Sum of NetTotal over the rows that are not cancelled. It is reset before each new query and
	 * shown in iNetTotal with two decimals.
	 */
	private double iSumNetTotal = 0;

	static final int DATE_DIALOG_ID = 0;
	/**
	 * Static so that the static methods enablebtn and disablebtn can reach them.
	 */
	private static Button Back,Print;
	Cursor cReportSales;
	ListView list;
	ArrayList<HashMap<String, String>> mylist;
	SimpleAdapter mSchedule;//Simple Adapter    
	TextView resultsView;
	TextView byProvince;
	private TextView iNetTotal;
	private Boolean Result;
	String ItemCodeOnView = "";
	String iClassCode = "";
	String iCategoryCode = "";
	EditText selection;
	public static String iItemCodeSearch = "";
	String ItemCodeOnViewSearch = "";
	final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
	final Order OrderObj = new Order();
	/**
	 * The current report cursor. It is replaced on every date change and read again by the
	 * row-click and Print handlers.
	 */
	Cursor cItem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(ActivityReportRefund.this);
		setContentView(R.layout.reportrefund);
		resultsView = (TextView) findViewById(R.id.resultsView);
		if (customTitleSupported) {
		    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.maintitle);
		    
			iWifi = (ImageView)findViewById(R.id.wifi);
			iGps = (ImageView)findViewById(R.id.gps);
			ibluetooth = (ImageView)findViewById(R.id.bluetooth);
		}	
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs right after
		// registration and fills in the title bar at once.
		registerReceiver(this.mBatInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        setTitleColor(Color.WHITE);        
        setTitle("Return Report ");     
		
        db.openDataBase();
				
        Back = (Button)this.findViewById(R.id.button1);
		Print = (Button)this.findViewById(R.id.button2);
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		mSchedule = new SimpleAdapter(ActivityReportRefund.this, mylist, R.layout.creportrefund,
			      new String[] {"isync", "idate", "istatus",   "train",   "from"}, 
			      new int[] {R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL ,R.id.FROM_CELL});
		          
		pPickDate = (Button) findViewById(R.id.pickDate);
		pPickDate2 = (Button) findViewById(R.id.pickDate2);			
		iNetTotal = (TextView)findViewById(R.id.reportsales_txtNetTotal);
		
		iFromDate = RBS.CurrentDate;
		iToDate = RBS.CurrentDate;
		
		pPickDate.setText(RBS.CurrentDate);
		pPickDate2.setText(RBS.CurrentDate);
		
        // If the first query returns no rows, DisplayItem is skipped and the total text keeps the
        // value it has in the layout.
        cItem = db.getReportRefund(iFromDate,iToDate);
        if(cItem.getCount() > 0){
        	DisplayItem();
        	iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));       	
        }
        
        pPickDate.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				iPickdate = "FromDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		pPickDate2.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				iPickdate = "ToDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		/** get the current date */
		final Calendar cal = Calendar.getInstance();
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);
		
        list.setOnItemClickListener(new OnItemClickListener() {
        	 public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        		 
        		//another way to get the name of the selected item
        		final String[] results3 = new String[cItem.getCount()];
        		String temp3;
        		cItem.moveToFirst();
        		for (int i = 0; i < cItem.getCount(); i++){
        			temp3 = cItem.getString(cItem.getColumnIndex("RefundNo"));
        			cItem.move(1);
        			results3[i] = new String(temp3);
        		}
        		ItemCodeOnView = results3[(int) id];
        		 Log.e("Debug RefundNo" ,""+ItemCodeOnView);
        		
				try{
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);				
					list.setSelection(position);
					list.requestFocus();  
					mSchedule.notifyDataSetChanged();	            
				}
				catch(Exception e){
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());   
				}
	    	}
		});
		
		Back.setOnClickListener(new OnClickListener() {
			public void onClick(View v)
			{
				DisplaySetting.BackMenu(ActivityReportRefund.this);
				Intent myIntent = new Intent(ActivityReportRefund.this, ActivityReport.class);
                startActivityForResult(myIntent, 0);
				finish();
			}
		});
		
		Print.setOnClickListener(new OnClickListener() {
			public void onClick(View v)
			{
				
				// The print screen reads the range and row count from these static fields, so they
				// must be set before it starts.
				RBS.rFromDate = iFromDate;
				RBS.rToDate = iToDate;
				RBS.FromPrintReport = "";
				RBS.getCountRefund = cItem.getCount();
				Log.i("RBS.UsePrinter=","" + RBS.FromPrintReport);
				Log.d("RBS.UsePrinter=","" + RBS.FromPrintReport);
				Log.e("RBS.UsePrinter=","" + RBS.FromPrintReport);
				
				RBS.FromPrintReport = "reportrefund";
				// UsePrinterName 0 and 1 both open the same confirm screen and finish this
				// activity. Name 2, or any UsePrinter value other than 1, only calls enablebtn.
				if(RBS.UsePrinter == 1){
					if(RBS.UsePrinterName == 0){
						Intent myIntent = new Intent(ActivityReportRefund.this, PrintConfirmReportReturn.class);
		                startActivityForResult(myIntent, 0);
						finish();
					}
					else if(RBS.UsePrinterName == 1){
						Intent myIntent = new Intent(ActivityReportRefund.this, PrintConfirmReportReturn.class);
		                startActivityForResult(myIntent, 0);
						finish();
					}
					else if(RBS.UsePrinterName == 2){
						enablebtn();
					}
				}else{
					enablebtn();
				}
			}
			
		});	
	}
		
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID builds a dialog; any other id returns null.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
		}
		return null;
	}

	private OnDateSetListener pDateSetListener = new OnDateSetListener() 
	{
		// monthOfYear is zero-based, as in Calendar, and is stored unchanged; updateDisplay adds
		// one when it formats the date.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDisplay();
			displayToast();
		}
	};
	
	private void updateDisplay() 
	{
		//set Date
		if(iPickdate.equals("FromDate")){
			pPickDate.setText(new StringBuilder()
			.append(pYear).append("/").append(pMonth + 1).append("/")
			.append(pDay).append(" "));
			
				// Pads to two digits: values above 9 are used as they are, and others get a
				// leading "0".
				int pMonth2 = pMonth + 1;
			String pMonth3 ="";
			if(pMonth2 > 9){
				pMonth3 = String.valueOf(pMonth2);
			}else{
				pMonth3 = "0" + Integer.toString(pMonth2);
			}
			int pDay2 = pDay;
			String pDay3 ="";
			if(pDay2 > 9){
				pDay3 = String.valueOf(pDay2);
			}else{
				pDay3 = "0" + pDay2;
			}
			
			String idate = String.format(Integer.toString(pYear));
			idate = idate + "/";
			idate = idate + pMonth3;
			idate = idate + "/";
			idate = idate + pDay3;
			
			iFromDate = idate;
		}else{
			pPickDate2.setText(new StringBuilder()
			.append(pYear).append("/").append(pMonth + 1).append("/")
			.append(pDay).append(" "));
			
				int pMonth2 = pMonth + 1;
			String pMonth3 ="";
			if(pMonth2 > 9){
				pMonth3 = String.valueOf(pMonth2);
			}else{
				pMonth3 = "0" + Integer.toString(pMonth2);
			}
			int pDay2 = pDay;
			String pDay3 ="";
			if(pDay2 > 9){
				pDay3 = String.valueOf(pDay2);
			}else{
				pDay3 = "0" + pDay2;
			}
			
			String idate = String.format(Integer.toString(pYear));
			idate = idate + "/";
			idate = idate + pMonth3;
			idate = idate + "/";
			idate = idate + pDay3;
			
			iToDate = idate;
			
		}
        System.out.println("iFromDate : " + iFromDate);
        System.out.println("iToDate : " + iToDate);
        
        // DisplayItem appends to mylist, so the list must be cleared first or rows from the
        // previous range would remain.
        deleteCheckedItems();
        // Reset here so that an empty result shows a zero total instead of the previous sum.
        iSumNetTotal = 0;
        cItem = db.getReportRefund(iFromDate,iToDate);
        if(cItem.getCount() > 0){
        	DisplayItem();
        	iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
        }else{
        	iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
        }
	}

	private void displayToast() {
		// Reads the field that updateDisplay has just set, so this must run after updateDisplay.
		if(iPickdate.equals("FromDate")){
			Toast.makeText(this,
					new StringBuilder().append("Date choosen is ")
							.append(" " + iFromDate), Toast.LENGTH_SHORT)
					.show();
		}else{
			Toast.makeText(this,
					new StringBuilder().append("Date choosen is ")
							.append(" " + iToDate), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	private void DisplayItem(){
    	try   
		{	  		
    		String isync="";
        	String istatus="";
        	
        	// Hands the cursor to the activity lifecycle, which deactivates it on stop and queries
        	// it again on restart.
        	startManagingCursor(cItem);
        	
        	// getColumnIndexOrThrow throws if a column is missing. The catch below then calls
        	// enablebtn and shows the exception message in an alert.
        	int iSync = cItem.getColumnIndexOrThrow("SyncStatus");
        	int iDate = cItem.getColumnIndexOrThrow("DisplayDate");        	        	
        	int iStatus = cItem.getColumnIndexOrThrow("RefundStatus");
        	int iOrderNo = cItem.getColumnIndexOrThrow("RefundNo");        	
        	// This local column index hides the iNetTotal TextView field inside this method.
        	int iNetTotal = cItem.getColumnIndexOrThrow("NetTotal");

        	String NetTotalResult = "";
        	
			if(cItem.getCount() > 0)
			{				
				iSumNetTotal = 0;
				if (cItem.moveToFirst()){
				    do {  
						System.out.println("Net : " + iNetTotal);
						// Cancelled returns ("C") still appear in the list but are left out of the
						// net total.
						if(!cItem.getString(iStatus).equals("C")) {
							iSumNetTotal += cItem.getDouble(iNetTotal);
						}
 						NetTotalResult = NumberFormat.formatShow(cItem.getDouble(iNetTotal),2);

	    				HashMap<String, String> map = new HashMap<String, String>();  
						
						istatus = "";
	    				// Maps status codes to labels: N to Normal, P to Print, C to Cancel, and
	    				// both F and R to Finish. Any other code leaves the status cell empty.
	    				if(cItem.getString(iStatus).equals("N")){
	    					istatus+= getString(R.string.Normal);	    					
	    				}else if(cItem.getString(iStatus).equals("P")){
	    					istatus+= getString(R.string.Print);	    					
	    				}else if(cItem.getString(iStatus).equals("C")){
	    					istatus+= getString(R.string.Cancel);	    					
	    				}else if(cItem.getString(iStatus).equals("F")){
	    					istatus+= getString(R.string.Finish);	    					
	    				}else if(cItem.getString(iStatus).equals("R")){
	    					istatus+= getString(R.string.Finish);	    					
	    				}
	    				
	    				String sStabus = cItem.getString(iSync);
	    				// A SyncStatus that is null, "null", empty or "0" shows "-"; any other
	    				// value shows the synced label.
	    				if((sStabus==null || sStabus.equals("null")||sStabus.equals(""))||(sStabus.equals("0")))
		    			{
	    					isync="-";
		    			}
	    				else{
	    					isync = getString(R.string.YesSync);
	    				}
	    				
	    				map.put("isync",isync);
	    				map.put("idate",cItem.getString(iDate));
	    				map.put("istatus",istatus);
	    				map.put("train",cItem.getString(iOrderNo));
	    				map.put("from",NetTotalResult);
	    				mylist.add(map);
	    				
	    				
	        		}while (cItem.moveToNext());
				}else{
					resultsView.setText("DB EMPTY!!");
				}			
				
				// Each call sets a new adapter over the same mylist, replacing the adapter built
				// in onCreate.
				mSchedule = new SimpleAdapter(ActivityReportRefund.this, mylist, R.layout.creportrefund ,
			    		   new String[] {"isync", "idate", "istatus",   "train",   "from"}, 
			    		   new int[] {R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL ,R.id.FROM_CELL});
				
				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);					
			}
		} 
    	catch(Exception ex)
		{	
    		enablebtn();
			DialogClass.alertbox("DisplayItem(ActReportSales)",ex.getMessage(),this);
        }
    }
	
	private static void disablebtn()
    {	
		Back.setEnabled(false);	
		Print.setEnabled(false);
    }	
    /**
     * Enables Back and sets Print to disabled. It is called after DisplayItem fails and when Print
     * does not open the confirm screen.
     */
    private static void enablebtn()
    {	
    	Back.setEnabled(true);	
		Print.setEnabled(false);
    }
    
    private void deleteCheckedItems(){    	
        mylist.clear();
        list.invalidateViews();
    }	
    
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// "level" is the battery level extra, 0 if it is absent. It is shown with a percent
			// sign next to RBS.CurrentDate.
			int level = intent.getIntExtra("level", 0);
		
				TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
				txtHeader.setText(getString(R.string.GoodsReturned));
				TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
				 txtDetail.setText(Integer.toString(level)+ "% "+ RBS.CurrentDate +" ");
				
				// Each RBS check returns the string "true" when the feature is on, and the
				// matching icon switches between its enabled and disabled drawables.
				String igps = RBS.checkGPS(ActivityReportRefund.this);	
				if(igps.equals("true")){
					iGps.setBackgroundResource(R.drawable.gps);		
				}
				else{
					iGps.setBackgroundResource(R.drawable.gps_disable);		
				}
				
				String icheckInternet = RBS.checkInternet(ActivityReportRefund.this);
		        if(icheckInternet.equals("true")){
		        	iWifi.setBackgroundResource(R.drawable.wifi);		
		        }
		        else{
		        	iWifi.setBackgroundResource(R.drawable.wifi_disable);	
		        }
				
				String icheckBlutooth = RBS.checkBluetooth(ActivityReportRefund.this);
		        if(icheckBlutooth.equals("true")){
		        	ibluetooth.setBackgroundResource(R.drawable.bluetooth);		
		        }
		        else{
		        	ibluetooth.setBackgroundResource(R.drawable.wifi_disable);	
		        }
		}
	};
	
	/**
	 * Held between attach and detach so that the keyguard disabled on attach can be re-enabled.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override 
	public void onAttachedToWindow() { 
		Log.d("BB", "onAttachedToWindow"); 
		// Disables the lock screen for as long as this window is attached.
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard(); 
		mKeyguardLock = lock;
		super.onAttachedToWindow(); 
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach with no earlier attach. Clearing the field prevents a
		// second re-enable.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back, Menu and Home are consumed and only show a toast, so the on-screen Back button is
		// the way out of this screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) { 		
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 
			return true; 
		}

		if (keyCode == KeyEvent.KEYCODE_MENU) { 		
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); 
			return true; 
		}	
		
		if ((keyCode == KeyEvent.KEYCODE_HOME)) { 		
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); 
			return true; 
		}	
		return super.onKeyDown(keyCode, event); 
	}
	
	@Override
	protected void onDestroy() {
       // Requests garbage collection before the activity is torn down.
       Runtime.getRuntime().gc();
       System.gc();
       super.onDestroy();
	}
	
}
