/*
 * Shows a call report for a date range read from the local database through DBAdapter, one list
 * row per DisplayDate with its Target, NotVisit and formatted NetTotal, plus the summed net total
 * below. onCreate opens the database, sets both range ends to RBS.CurrentDate and loads that range
 * at once. Each date button records in iPickdate which end it edits, then opens one shared
 * DatePickerDialog. The dialog's listener writes the zero-padded date into iFromDate or iToDate,
 * clears mylist and reloads through getReportCall and DisplayItem, so mylist, cItem and
 * iSumNetTotal are rebuilt on every reload. A battery broadcast receiver fills the custom title
 * with battery level, date and GPS, internet and Bluetooth icons.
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

public class ActivityReportCall extends AppCompatActivity {

	private ImageView iGps;
	private ImageView iWifi;
	private ImageView ibluetooth;
	private TextView iNetTotal;
 	private Button pPickDate;
 	private Button pPickDate2;
	
	/**
	 * Last picked date parts, seeded with today in onCreate; pMonth is 0-based as Calendar and
	 * DatePicker use it.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * Id passed to showDialog by both date buttons and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	private String iProvCode = "";
	private String iAmphurCode = "";
	private String iCustNo = "";
	/**
	 * Static so the static disablebtn and enablebtn helpers can reach it; assigned in onCreate.
	 */
	private static Button Back;
    private String CustNoOnView = "";
	/**
	 * Holds "FromDate" or "ToDate", set by the button clicked just before the dialog opens;
	 * updateDisplay and displayToast treat any other value as the To end.
	 */
	private String iPickdate;
    /**
     * Range ends passed to getReportCall, built by updateDisplay as year/MM/dd with two-digit
     * month and day.
     */
    private String iFromDate = "";
    private String iToDate = "";
	/**
	 * Running sum of the NetTotal column, reset before each reload and added to row by row in
	 * DisplayItem.
	 */
	private double iSumNetTotal = 0.00;
	private Boolean Result;
	String ItemCodeOnView = "";
	public static String iItemCodeSearch = "";
	String iClassCode = "";
	String iCategoryCode = "";
	String ItemCodeOnViewSearch = "";
    TextView resultsView;
    TextView byProvince;
    EditText selection;
    ListView list;
    String sqlString2;
    SQLiteDatabase Db;
    Cursor cReportSales;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	SimpleAdapter mSchedule;
	/**
	 * Row maps keyed idate, train, train2 and from, matching the from-keys given to every
	 * SimpleAdapter built here.
	 */
	ArrayList<HashMap<String, String>> mylist;
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";
	final DBAdapter db =new DBAdapter(this);
	final Customer Cust = new Customer();
    final Order OrderObj = new Order();
	/**
	 * Cursor of the current report, replaced on each reload and also read by the list's item-click
	 * listener.
	 */
	Cursor cItem;
	
	/** Called when the activity is first created.*/
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must run before setContentView; its result decides whether the title icon views exist at
		// all.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);	
	    setContentView(R.layout.reportcall);
	    resultsView = (TextView) findViewById(R.id.resultsView);
	
		if ( customTitleSupported ) {
		    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
		    iWifi=(ImageView)findViewById(R.id.wifi);
 		    iGps=(ImageView)findViewById(R.id.gps);
 		    ibluetooth=(ImageView)findViewById(R.id.bluetooth);
		}  
		 
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is called right after
		// registering with the current level; it is unregistered in onDestroy.
		this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle ("Call Report ");
		
		// The database must be open before the first getReportCall below.
		db.openDataBase();
		Back = (Button)findViewById(R.id.button1);	
           
        list = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String,String>>();
        // Not attached to the list; DisplayItem builds and sets a fresh adapter over the same
        // mylist.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.creportcall,
                    new String[] {"idate", "train","train2", "from"},
                    new int[] {R.id.Date_CELL ,R.id.TRAIN_CELL ,R.id.TRAIN_CELL2, R.id.FROM_CELL});
       
    	pPickDate = (Button)findViewById(R.id.pickDate);
    	pPickDate2 = (Button)findViewById(R.id.pickDate2);
        
  	    iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);
        
	    iFromDate = RBS.CurrentDate;
	    iToDate = RBS.CurrentDate;
	    pPickDate.setText(RBS.CurrentDate);
	    pPickDate2.setText(RBS.CurrentDate);  
	    
	    // Only when rows exist are the list and total filled; with no rows iNetTotal keeps its
	    // layout text on first load.
	    if((cItem = db.getReportCall(iFromDate,iToDate)).getCount()>0)
		{
        	DisplayItem();
        	
       	    iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		}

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
	       
	    // Seeds the dialog's first date with today; the fields are set before any click can open
	    // the dialog.
	    final Calendar c = Calendar.getInstance();
	    pYear = c.get(Calendar.YEAR);
	    pMonth = c.get(Calendar.MONTH);
	    pDay = c.get(Calendar.DAY_OF_MONTH);
	        
	    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    		
	    		String temp3;
	    		// Copies DisplayDate of every cursor row in order; a SimpleAdapter reports a row's
	    		// position as its id, and DisplayItem filled mylist from the same cursor in the
	    		// same order, so results3[(int) id] is the tapped row's date.
	    		String[] results3 = new String[cItem.getCount()];
	    		cItem.moveToFirst();
		    	for (int i = 0; i < cItem.getCount(); i++) {  
	    			temp3=cItem.getString(cItem.getColumnIndex("DisplayDate"));
	    			cItem.move(1);
	    	        results3[i] = new String(temp3);
			    }
	    	    
	    		ItemCodeOnView = results3[(int) id];
	    		Log.e("Debug DisplayDate",""+ ItemCodeOnView);
	            try {
	                // Highlights the tapped row with the list selector; any failure here is only
	                // printed.
	                list.requestFocusFromTouch();
	                list.setSelector(R.drawable.list_selector);
	                list.setSelection(position);
	                list.requestFocus();
	                mSchedule.notifyDataSetChanged();
	            } catch(Exception e) {
	                System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());
	            } 
			}
	    });
	    
	    Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back is disabled first, then the back menu setting is applied, ActivityReport is
				// started and this activity finishes.
				disablebtn();
				DisplaySetting.BackMenu(ActivityReportCall.this);
				Intent myIntent = new Intent(ActivityReportCall.this, ActivityReport.class);
				startActivityForResult(myIntent, 0);
				finish();	
			}
		});
        
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Only DATE_DIALOG_ID builds a dialog; any other id yields null.
	    switch (id) {
	    case DATE_DIALOG_ID:
	        return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
	    }
	    return null;
	}
		
	/**
	 * Stores the picked parts, then updateDisplay reloads the report before the toast reports the
	 * stored date.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = 
	    new DatePickerDialog.OnDateSetListener(){
	            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	                pYear = year;
	                pMonth = monthOfYear;
	                pDay = dayOfMonth;
	                updateDisplay();
	                displayToast();
	            }
	        };
	        
	    /** Updates the picked date on its button and reloads the report */
	    private void updateDisplay() {
		    String mMonthStr = "";
		    String mDayStr = "";
		    // The button shows the unpadded date, while the stored range string is padded; for
		    // pMonth 2 and pDay 7 the button reads year/3/7 and the stored value ends /03/07.
		    if(iPickdate.equals("FromDate")){
		        pPickDate.setText(
		            new StringBuilder()
		                    // Month is 0 based so add 1
		                    .append(pYear).append("/")
		                    .append(pMonth + 1).append("/")
		                    .append(pDay).append(" "));
		        
		        // Month is padded only below 10: pMonth 8 gives 9 and "09", pMonth 9 gives 10 and
		        // "10".
		        if((pMonth+1) > 9) mMonthStr = String.valueOf(pMonth+1);
		        else mMonthStr = "0"+ Integer.toString(pMonth+1);
		            
		        if(pDay > 9) mDayStr = String.valueOf(pDay);
		        else mDayStr = "0" + pDay;  
	        
		        // With no format arguments this yields the year digits unchanged.
		        String idate = String.format(Integer.toString(pYear));
		        idate += "/";
		        idate += mMonthStr;
		        idate += "/";
		        idate += mDayStr;
		        iFromDate = idate;
		    }else{
		    	pPickDate2.setText(
		            new StringBuilder()
		                    // Month is 0 based so add 1
		                    .append(pYear).append("/")
		                    .append(pMonth + 1).append("/")
		                    .append(pDay).append(" "));
		        
		        if((pMonth+1) > 9) mMonthStr = String.valueOf(pMonth+1);
		        else mMonthStr = "0"+ Integer.toString(pMonth+1);
		            
		        if(pDay > 9) mDayStr = String.valueOf(pDay);
		        else mDayStr = "0" + pDay; 
	        
		        String idate = String.format(Integer.toString(pYear));
		        idate += "/";
		        idate += mMonthStr;
		        idate += "/";
		        idate += mDayStr;
		        iToDate = idate;
		    }
	     
	        System.out.println("iFromDate : " + iFromDate);
	        System.out.println("iToDate : " + iToDate);
	
	        // Rows are cleared and the sum reset before requerying, so an empty result shows 0.00
	        // and no stale rows.
	        deleteCheckedItems();
	        iSumNetTotal = 0.00;
			if((cItem = db.getReportCall(iFromDate,iToDate)).getCount()>0)
			{
	        	DisplayItem();
	        	
	       	    iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
			}else{
				iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
			}
	    }
	
	    /** Displays a toast message */
	    private void displayToast() {
	       // Shows the padded value stored for the end that was just picked.
	       if(iPickdate.equals("FromDate")){
		       Toast.makeText(this, 
		            new StringBuilder().append("Date choosen is ").append(" " + iFromDate), Toast.LENGTH_SHORT).show();
	       }else{
	    	   Toast.makeText(this, 
			       new StringBuilder().append("Date choosen is ").append(" " + iToDate), Toast.LENGTH_SHORT).show();
	       }
	    }
	    
	    private void DisplayItem()
	    {
		    boolean iReady=false;
		    // Back and the list stay disabled while rows are built and are re-enabled once iReady
		    // is set.
		    disablebtn();
		    list.setEnabled(false);
		    try
		    {
		    	// Ties the cursor's lifecycle to the activity.
		    	startManagingCursor(cItem);
		    	// getColumnIndexOrThrow makes a missing column raise, which the catch below turns
		    	// into an alert after re-enabling Back.
		    	int iDate = cItem.getColumnIndexOrThrow("DisplayDate");
		    	int iTarget = cItem.getColumnIndexOrThrow("Target");
		    	int iNotVisit = cItem.getColumnIndexOrThrow("NotVisit");
		    	int iNetTotal = cItem.getColumnIndexOrThrow("NetTotal");
		        
		    	if(cItem.getCount() > 0)
		    	{
		    		iSumNetTotal = 0.00;
				    if (cItem.moveToFirst()) {
				    	do {
				    		System.out.println("Net : "+iNetTotal);
				    		// The sum uses raw doubles while each row shows its own value
				    		// formatted to two places; rows of 10.5 and 4.25 give a sum of 14.75.
				    		iSumNetTotal += cItem.getDouble(iNetTotal);
				    		String NetTotalResult = NumberFormat.formatShow(cItem.getDouble(iNetTotal), 2);
					        HashMap<String, String> map = new HashMap<String, String>();
					        map.put("idate", cItem.getString(iDate));
					        map.put("train", cItem.getString(iTarget));
					        map.put("train2", cItem.getString(iNotVisit));
					        map.put("from", NetTotalResult);
					        mylist.add(map);
					    } while(cItem.moveToNext());
					    iReady = true;
			       	} else { 
			    	    resultsView.setText("DB EMPTY!!");
			    	    iReady = true;
			       	}
				    // A fresh adapter over the refilled mylist is attached on every load.
				    mSchedule = new SimpleAdapter(this, mylist, R.layout.creportcall,
                            new String[]{"idate", "train", "train2", "from"},
                            new int[]{R.id.Date_CELL, R.id.TRAIN_CELL, R.id.TRAIN_CELL2, R.id.FROM_CELL});
			        list.setTextFilterEnabled(true);
			        list.invalidateViews();
			        list.setAdapter(mSchedule);
			     }
				 
				 if(iReady){
				    enablebtn();
					list.setEnabled(true);
				 }
		    } catch (Exception ex) {
			    enablebtn();
			    DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(),this);
		    }
	    }
		
		/**
		 * Static helpers that act on the static Back button.
		 */
		private static void disablebtn(){
			Back.setEnabled(false);
		}
		
		private static void enablebtn(){
			Back.setEnabled(true);
		}

		/**
		 * Empties the rows backing the adapter and redraws the list before a reload.
		 */
		private void deleteCheckedItems() {
		    mylist.clear();
		    list.invalidateViews();
	    }
		
		@SuppressWarnings("deprecation")
		private KeyguardManager.KeyguardLock mKeyguardLock;

		@Override
		public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");

			// Disables the keyguard while the window is attached; the lock is kept so
			// onDetachedFromWindow can re-enable it.
			KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
			lock.disableKeyguard();
			mKeyguardLock = lock;
			
			super.onAttachedToWindow();
		}

		@Override
		public void onDetachedFromWindow() {
			// The null check and reset make a second detach do nothing.
			if (mKeyguardLock != null) {
				mKeyguardLock.reenableKeyguard();
				mKeyguardLock = null;
			}
			super.onDetachedFromWindow();
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Back, Menu and Home are consumed with a toast, so the on-screen Back button leads
			// back to ActivityReport.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Toast.makeText(getBaseContext(), "Back",Toast.LENGTH_SHORT).show();
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				Toast.makeText(getBaseContext(), "Menu",Toast.LENGTH_SHORT).show();
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				Toast.makeText(getBaseContext(), "Home",Toast.LENGTH_SHORT).show();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}

 		@Override		
 		protected void onDestroy() {
 			Runtime.getRuntime().gc();    		
 			System.gc();
 			// Matches the registerReceiver call in onCreate.
 			unregisterReceiver(mBatInfoReceiver);
 			super.onDestroy();    		
 		}

        /**
         * Each battery broadcast refreshes the title header text, detail line and status icons.
         */
        private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		    @Override
		  	public void onReceive(Context arg0, Intent intent) {
		    	if (iGps == null) return; // no custom title, so no header or icons to fill
		    	// Falls back to 0 when the broadcast has no level extra.
		    	int level = intent.getIntExtra("level", 0);
		    	
		    	final TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader); 
		        txtHeader.setText(getString(R.string.CallReport));	    
		        final TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
		        txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
		        
				// iGps, iWifi and ibluetooth are assigned only when the custom title was supported
				// in onCreate; without it the receiver returned above.
				String icheckgps = RBS.checkGPS(ActivityReportCall.this);
				// The RBS checks report their state as the string "true" or another value.
				if (icheckgps.equals("true")){
					iGps.setBackgroundResource(R.drawable.gps);
				}else{
					iGps.setBackgroundResource(R.drawable.gps_disable);
				}

				String icheckInternet = RBS.checkInternet(ActivityReportCall.this);
				if (icheckInternet.equals("true")){
					iWifi.setBackgroundResource(R.drawable.wifi);
				}else{
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}

				String icheckBlutooth = RBS.checkBluetooth(ActivityReportCall.this);
				if (icheckBlutooth.equals("true")){
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);
				}else{
					ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				}
 
		    }
		};	          
	}
