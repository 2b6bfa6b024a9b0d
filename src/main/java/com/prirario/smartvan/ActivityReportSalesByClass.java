/*
 * Shows a sales report for one product class over a chosen date range, with a checkbox that
 * switches between queries that include or exclude free items. onCreate fills the class spinner
 * from the database, and each trigger (choosing a class, toggling the checkbox, picking a from or
 * to date) clears the shown rows, resets iSumNetTotal and calls GetItemsCode. GetItemsCode runs
 * the matching query into cItem and RBS.rCursor, then DisplayItem turns each row into a map in
 * mylist, sums the net amounts and rebinds the list. The print button passes the dates and a
 * report tag through static RBS fields and opens the print confirmation screen. A battery
 * broadcast receiver keeps the title bar text and the GPS, network and Bluetooth icons current.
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
import android.widget.CheckBox;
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

public class ActivityReportSalesByClass extends AppCompatActivity{

	TextView resultsView;
	
	/**
	 * Static so that the static disablebtn and enablebtn can reach it; it holds the button of the
	 * most recently created instance.
	 */
	private static Button Back;
	
	CheckBox Free;
	
	EditText selection;
	Cursor cReportSales;
	/**
	 * Result of the latest report query, assigned only by GetItemsCode; the list click handler and
	 * the print button read it, so it is null until GetItemsCode has run once.
	 */
	Cursor cItem;
	
	
	Spinner spinner2; 
	TextView byProvince;
	
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	/**
	 * Backing rows for mSchedule, one map per report row keyed as in the adapter's from-array;
	 * deleteCheckedItems empties it before every reload so rows do not pile up.
	 */
	ArrayList<HashMap<String, String>> mylist;
	
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	
	
	
	private Boolean Result;
	
	ArrayAdapter<String> adapterForSpinner3;
    SimpleAdapter mSchedule;
    ListView list;
    
    
    //DateTime
    static final int DATE_DIALOG_ID = 0;
    /**
     * Date shown in the picker dialog, with a zero-based month as Calendar and DatePickerDialog
     * use; seeded with today in onCreate and overwritten by each picked date.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    private TextView iNetTotal;
 
    //Printing
    private Button buttonPrint;
    Cursor cClass;
    
    /**
     * Class code of the spinner selection, passed as the first argument of both report queries;
     * empty until a class is selected.
     */
    String iClassCodeOnView = "";
    String sqlString2;
    /**
     * Set to "FromDate" or "ToDate" by the two date buttons before the shared dialog opens;
     * updateDisplay and displayToast treat any value other than "FromDate" as the to date.
     */
    private String iPickdate;
    
    /**
     * Only the exact value "include" chooses the include-free-items query, so the initial empty
     * string and "exclude" both run the exclude query.
     */
    private String iInclude = "";
    private String iAmphurCode = "";
    private String iCustNo = "";
    private String CustNoOnView = "";
    /**
     * Range ends in year/MM/dd form as built by updateDisplay; both start as RBS.CurrentDate, so
     * the first query covers a single day.
     */
    private String iFromDate = "";
    private String iToDate = "";
    private String put;
    
    /**
     * Running net total of the displayed rows; callers reset it to 0 before GetItemsCode, and
     * DisplayItem rebuilds it row by row.
     */
    private double iSumNetTotal = 0;
    
    String ItemCodeOnView = "";
    String iCategoryCode = "";
    String ItemCodeOnViewSearch = "";
    public static String iItemCodeSearch = "";
    
    
    final DBAdapter db = new DBAdapter(this);
    
   
    final Customer Cust = new Customer();
    final Order OrderObj = new Order();
    
    SQLiteDatabase Db;
    String MY_DATABASE_NAME = "smartvandb_test_android.db";
    String MY_DATABASE_TABLE1 = "Province";
    
	/**
	 * Runs on every battery-change broadcast; besides showing the level it refreshes the header
	 * text and the three status icons.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent i) {

			// Falls back to 0 when the broadcast has no level extra.
			int level = i.getIntExtra("level", 0);
			
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.SalesReportByClass));
			
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			
						
	
			// The RBS checks return strings, so only the exact text "true" selects the enabled
			// icon.
			String igps = RBS.checkGPS(ActivityReportSalesByClass.this);
			if (igps.equals("true")) {iGps.setBackgroundResource(R.drawable.gps);}
			else {iGps.setBackgroundResource(R.drawable.gps_disable);}
			
			String icheckInternet = RBS.checkInternet(ActivityReportSalesByClass.this);
			if (icheckInternet.equals("true")) {iWifi.setBackgroundResource(R.drawable.wifi);}
			else {iWifi.setBackgroundResource(R.drawable.wifi_disable);}
			
			String icheckBlutooth = RBS.checkBluetooth(ActivityReportSalesByClass.this);
			if (icheckBlutooth.equals("true")) {ibluetooth.setBackgroundResource(R.drawable.bluetooth);}
			else {ibluetooth.setBackgroundResource(R.drawable.wifi_disable);}
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Requested before setContentView because Android accepts window features only before
        // content is set.
        Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		
		RBS.changeLang(RBS.Language ,ActivityReportSalesByClass.this);
		RBS.CheckPixelCreen(ActivityReportSalesByClass.this);
		setContentView(R.layout.reportsalesbyclass);
	    
		// The status icons are looked up only when the custom title was accepted, since they live
		// in the maintitle layout.
		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			
			iWifi  = (ImageView) findViewById(R.id.wifi);
			iGps  = (ImageView) findViewById(R.id.gps);
			ibluetooth  = (ImageView) findViewById(R.id.bluetooth);

	    }
		 // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		 // state soon after registering, not only on the next change.
		 registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setTitleColor(Color.WHITE);
		 setTitle ("SalesByClass Report ");
        
        // The database must be open before SelectClass and the report queries below.
        db.openDataBase();
    
        spinner2 = (Spinner)findViewById(R.id.spinner2);
      
        Free = (CheckBox)findViewById(R.id.checkBoxInclude);
        
        Back = (Button)findViewById(R.id.button1);
        
        
        list = (ListView)findViewById(R.id.SCHEDULE);
        resultsView = (TextView) findViewById(R.id.resultsView);
        mylist = new ArrayList<HashMap<String,String>>();

        //Printing
        buttonPrint = (Button)findViewById(R.id.buttonPrint);
        
        // The keys must match the keys DisplayItem puts into each row map; each key fills the view
        // id at the same position in the second array.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsalesbyclass,
                new String[] {"idate", "train", "train2", "train3", "train4", "train5", "train6", "from"}, 
                new int[] { R.id.Date_CELL, R.id.TRAIN_CELL, R.id.TRAIN_CELL2, R.id.TRAIN_CELL3, R.id.TRAIN_CELL4, R.id.TRAIN_CELL5, R.id.TRAIN_CELL6, R.id.FROM_CELL});

        //datetime
        pPickDate = (Button) findViewById(R.id.pickDate);
        pPickDate2 = (Button) findViewById(R.id.pickDate2);
        
        iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);
        
      
        iFromDate = RBS.CurrentDate;
        iToDate = RBS.CurrentDate;;
    	
       
    	
    	pPickDate.setText( RBS.CurrentDate);
    	pPickDate2.setText( RBS.CurrentDate);
    	
        // Records which end of the range is being edited before opening the shared dialog, since
        // onDateSet has no other way to tell.
        pPickDate.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	iPickdate = "FromDate";
	            	showDialog(DATE_DIALOG_ID);
	            }
	        });
    	
        pPickDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	iPickdate = "ToDate";
            	showDialog(DATE_DIALOG_ID);
            }
        });
    
    	

        // get the current date
        final Calendar cal = Calendar.getInstance();
        // Seeds the dialog with today's date; onCreateDialog reads these fields.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
     
        
        //loadclass 
        System.out.println("loadclass : loadclass");
        // Class rows for the current Sales.SalesNo; their order sets both the spinner names and
        // the code lookup in onItemSelected.
        cClass = db.SelectClass(Sales.SalesNo);
        
        System.out.println("SelectClass : SelectClass");
        cClass.moveToFirst();// 'fetch' the first row
        //Make cursor a managed cursor
        startManagingCursor(cClass);
        // Get the columns in question
        cClass.getColumnIndexOrThrow("ClassCode");
        int iClassName = cClass.getColumnIndexOrThrow("ClassName");
        
       
        adapterForSpinner = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinner.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapterForSpinner);
        
      //Loop
        System.out.println("Loop : ClassCode");
        // Collects ClassCode values in cursor order, the same order in which class names are added
        // to the spinner below.
        String[] results = new String[cClass.getCount()];
        cClass.moveToFirst();
        for(int i=0;i<cClass.getCount();i++){		
  	      String temp = 
  	    		  cClass.getString(
  	    				  cClass.getColumnIndex("ClassCode"));
  	      // Advancing past the last row is harmless because the loop is bounded by getCount, not
  	      // by the move result.
  	      cClass.move(1);
  	      results[i] = new String(temp); 
        }
        
        System.out.println("Loop : addClassName");
        // Names go into the adapter in row order, so spinner position i matches cursor row i; an
        // empty cursor leaves the spinner empty and shows "DB EMPTY!!".
        if (cClass.moveToFirst()) {
            do { 
            	adapterForSpinner.add(cClass.getString(iClassName));
            } while (cClass.moveToNext());
            
            } else { resultsView.setText("DB EMPTY!!"); }
        
        System.out.println("endclass : endclass");
      //loadclass 
        
        spinner2.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				
				// Rebuilds the code list from the class cursor on each selection and indexes it by
				// id; an ArrayAdapter uses the position as the item id, so choosing the third name
				// (id 2) gives the ClassCode of the third row.
				String[] results = new String[cClass.getCount()];
		        cClass.moveToFirst();
		        for(int i=0;i<cClass.getCount();i++){		
		  	      String temp = 
		  	    		  cClass.getString(
		  	    				  cClass.getColumnIndex("ClassCode"));
		  	      cClass.move(1);
		  	      results[i] = new String(temp); 
		        }
		        
		        iClassCodeOnView = results[(int)id];
		        
		        Log.i("Debug iClassCodeOnView", ""+ iClassCodeOnView);
		        
		        System.out.println("iFromDate : " + iFromDate);
		        System.out.println("iToDate : " + iToDate);
				// Clears the old rows and zeroes the total before requerying, otherwise the new
				// class's rows would be appended to the old ones.
				deleteCheckedItems();
				
				iSumNetTotal = 0;	
		        GetItemsCode();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        	
        });
        
        
		// Both branches do the same reload and differ only in the iInclude value that GetItemsCode
		// reads.
		Free.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
		
				if (Free.isChecked()) {
					
        			iInclude = "include";
        			
        			System.out.println("checkbox : include");
        			
    				deleteCheckedItems();
        			
    				iSumNetTotal = 0;	
        	        GetItemsCode();
        		}
        		else{

        			iInclude = "exclude";
        			
        			System.out.println("checkbox : exclude");
        			
    				deleteCheckedItems();
        			
    				iSumNetTotal = 0;	
        	        GetItemsCode();
        		} 
	        }});
        
		
		
		  list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {  	

					// Maps the clicked row back to the DispalyItemCode column of cItem; the rows
					// in mylist were added in cItem order, so the row id indexes the matching
					// cursor row.
					String[] results = new String[cItem.getCount()];
			        cItem.moveToFirst();
			        for(int i=0;i<cItem.getCount();i++){		
			  	      String temp = 
			  	    		  cItem.getString(
			  	    				  cItem.getColumnIndex("DispalyItemCode"));
			  	      cItem.move(1);
			  	      results[i] = new String(temp); 
			        }
				    
			        ItemCodeOnView = results[(int)id];
			        
			        Log.i("Debug DisplayDate", ""+ ItemCodeOnView);
   
		        	// Highlights the tapped row; any failure is only printed, and the selection
		        	// stays as it was.
		        	try {   		
				    	list.requestFocusFromTouch(); 
						list.setSelector(R.drawable.list_selector);
						list.setSelection(position);		
						list.requestFocus();
						mSchedule.notifyDataSetChanged();
						
			    	} catch (Exception e) { 
						System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString()); } 
	        	}});
		
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Disabling Back first keeps a second tap from launching ActivityReport twice
				// before finish takes effect.
				disablebtn();
		        DisplaySetting.BackMenu(ActivityReportSalesByClass.this);
				Intent myIntent = new Intent(ActivityReportSalesByClass.this, ActivityReport.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
							});
	
		buttonPrint.setOnClickListener(new View.OnClickListener() {
	    	@Override
	        public void onClick(View v) {
	        	
	        	disablebtn();
	        	
	        	// The range and a report tag are left in static RBS fields, next to RBS.rCursor
	        	// set by GetItemsCode, for the print screen to pick up.
	        	RBS.rFromDate = iFromDate;
	        	RBS.rToDate =iToDate;
	        	RBS.FromPrintReport = "reportsalesbyclass";

	        	// Printing needs at least one row and RBS.UsePrinter equal to 1; UsePrinterName 0
	        	// and 1 open the same confirmation screen, and any other value does nothing.
	        	if (cItem.getCount() > 0) {
						if (RBS.UsePrinter == 1) { 
							if (RBS.UsePrinterName == 0) {

					        	Intent myIntent = new Intent(ActivityReportSalesByClass.this, PrintConfirmReportSalesByClass.class);
								startActivityForResult(myIntent, 0);
								finish();
								
							}
							else if (RBS.UsePrinterName == 1) {

				        	Intent myIntent = new Intent(ActivityReportSalesByClass.this, PrintConfirmReportSalesByClass.class);
							startActivityForResult(myIntent, 0);
							finish();

							}
							else {
							}
						}
				}
				else{
	 				// With no rows, a warning dialog is shown and no screen change happens.
	 				Function.Msg(ActivityReportSalesByClass.this,"แจ้งเตือน", 
							"ไม่สามารถพิมพ์ได้ เนื่องจากไม่มีข้อมูล.");
				}
	        	
	        	// Runs on every path, so Back is enabled again even after a print screen has been
	        	// started.
	        	enablebtn();
             }
	    });
		
    }

    private Button pPickDate, pPickDate2;
    

    // updates the picked date shown on the date buttons and reloads the report
    private void updateDisplay() {
    	
    	String mDayStr = "";
        String mMonthStr = "";
        String idate="";
   
    	// The button gets the unpadded date while the stored value is zero-padded: pMonth 2 and
    	// pDay 5 show "…/3/5 " but store "…/03/05".
    	if(iPickdate.equals("FromDate"))
    	{
	        pPickDate.setText(
	            new StringBuilder()
	                    // Month is 0 based so add 1
	                    .append(pYear).append("/")
	                    .append(pMonth+1).append("/")
	                    .append(pDay).append(" "));
	
	        //Get Month
            if (pMonth+1 > 9) {int imonth = pMonth + 1;mMonthStr = String.valueOf(imonth);}
            else {mMonthStr = "0" + Integer.toString(pMonth + 1);}
    	
	        //Get Day
			if (pDay > 9) {mDayStr = String.valueOf(pDay);}
			else {mDayStr = "0" + String.valueOf(pDay);}
			
			// String.format with no arguments returns the year text unchanged, so the stored date
			// is year/MM/dd.
			idate = String.format(Integer.toString(pYear));idate = idate + "/";
            idate = idate + mMonthStr; idate = idate + "/";
            idate = idate + mDayStr;
            iFromDate = idate;
            
    	}
    	else{
    	
	        pPickDate2.setText(
		            new StringBuilder()
		                    // Month is 0 based so add 1
		                    .append(pYear).append("/")
		                    .append(pMonth+1).append("/")
		                    .append(pDay).append(" "));
    	
	        //Get Month
            if (pMonth+1 > 9) {int imonth = pMonth + 1;mMonthStr = String.valueOf(imonth);}
            else {mMonthStr = "0" + Integer.toString(pMonth + 1);}
     	
	        //Get Day
			if (pDay > 9) {mDayStr = String.valueOf(pDay);}
			else {mDayStr = "0" + String.valueOf(pDay);}
			
			idate = String.format(Integer.toString(pYear));idate = idate + "/";
            idate = idate + mMonthStr; idate = idate + "/";
            idate = idate + mDayStr;
            iToDate = idate;
			
    	}
    	
    	System.out.println("iFromDate : " + iFromDate);
        System.out.println("iToDate : " + iToDate);
		// Whichever end changed, the report is rebuilt from scratch with the current class and
		// free-item setting.
		deleteCheckedItems();
		
        iSumNetTotal = 0;		
        GetItemsCode();
    }

    /**
     * Once the "OK Button" is pressed of the Dialog this displays a Toast
     */
                    private void displayToast() {

                    	// Called after updateDisplay, so it shows the padded value just stored for
                    	// the edited end.
                    	if(iPickdate.equals("FromDate")){
                    		
    	                    Toast.makeText(this, 
    	                        new StringBuilder().append("Date choosen is ").append(" "  + iFromDate),
    	                        Toast.LENGTH_SHORT).show();   
                    	}
                    	else{
                    		
    	                    Toast.makeText(this, 
    	                        new StringBuilder().append("Date choosen is ").append(" "  + iToDate),
    	                        Toast.LENGTH_SHORT).show();  
                    	}
                    }
    
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Android creates a managed dialog once per id and reuses it on later showDialog calls, so
	    // pYear, pMonth and pDay seed it only the first time.
	    switch (id) {
	    case DATE_DIALOG_ID:
	        return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
	    }
	    // Any id other than DATE_DIALOG_ID gets no dialog.
	    return null;
	}

    private DatePickerDialog.OnDateSetListener pDateSetListener =
        new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
                // The picked date is stored before updateDisplay, which builds the range string
                // from these fields.
                pYear = year;
                pMonth = monthOfYear;
                pDay = dayOfMonth;
                updateDisplay();
                displayToast();
            }
        };
    
    //Order NetTotal
    private void GetItemsCode() {
	   
    Log.i("Debug GetItemsCode", "GetItemsCode");
    Log.i("Debug GetItemsCode iClassCodeOnView", ""+ iClassCodeOnView);
    Log.i("Debug GetItemsCode iFromDate", ""+iFromDate);
    Log.i("Debug GetItemsCode iToDate", ""+iToDate);
		
    	// Each branch runs its query twice, giving separate cursors: cItem for the screen and
    	// RBS.rCursor for printing.
    	if(iInclude.equals("include"))
    	{
   			  Log.i("Debug GetItemsCode", "include");
			  cItem = db.Select_SalesReport_TWL_IncludeFreeItem(iClassCodeOnView, iFromDate, iToDate);

			  RBS.rCursor= db.Select_SalesReport_TWL_IncludeFreeItem(iClassCodeOnView, iFromDate, iToDate);
			 
    	}
    	else{

			  Log.i("Debug GetItemsCode", "exclude");

             cItem = db.Select_SalesReport_TWL_ExcludeFreeItem(iClassCodeOnView, iFromDate, iToDate);
			 RBS.rCursor= db.Select_SalesReport_TWL_ExcludeFreeItem(iClassCodeOnView, iFromDate, iToDate);
			 
    	}
    	
    	// DisplayItem recomputes iSumNetTotal from the rows; with no rows the total shown is the 0
    	// that the caller set, formatted to two decimals.
    	if (cItem.getCount() > 0) {
    		DisplayItem();
       		iNetTotal.setText(NumberFormat.formatShow((iSumNetTotal),2));
       	}
    	else{

       		iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal , 2));
       	}

	}
    
    
    /**
     * Builds rows like DisplayItem but takes quantity and amount straight from OrderQty and
     * NetAmount, with no refund subtraction.
     */
    private void DisplayItem__(){
    	Boolean iReady = false;
    	
    	disablebtn();
		list.setEnabled(false);
    	try {   		
    		

    		// Lets the activity manage the cursor's lifecycle along with its own.
    		startManagingCursor(cItem); 
			//Column index variables.(ItemSelect)
			int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
			int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
			int iOrderQty = cItem.getColumnIndexOrThrow("OrderQty");
            // Inside this method iNetTotal is a column index that hides the TextView field of the
            // same name.
            int iNetTotal = cItem.getColumnIndexOrThrow("NetAmount");
            int iClassCode = cItem.getColumnIndexOrThrow("ClassCode");
            int iClassName = cItem.getColumnIndexOrThrow("ClassName");
            
             int iCategoryCode = cItem.getColumnIndexOrThrow("CategoryCode");
             int iCategoryName = cItem.getColumnIndexOrThrow("CategoryName");
            
            

		if (cItem.getCount() > 0) {
		      
		       iSumNetTotal = 0;
		       if (cItem.moveToFirst()) {
		       do { 

		      	   System.out.println("DisplayItem iClassCode : " + cItem.getString(iClassCode));

		    	   Integer OrderQty = cItem.getInt(iOrderQty);
		    	   Double NetAmount = cItem.getDouble(iNetTotal);
		    	   
		    	   
                    
                    String DisplayQty = OrderLogic.Show_Onhand(ActivityReportSalesByClass.this, cItem.getString(iItemCode), OrderQty);
		               
		           String NetTotalResult = NumberFormat.formatShow(NetAmount,2);
		    	   iSumNetTotal = iSumNetTotal + NetAmount;
		    	   
		    	   HashMap<String, String> map = new HashMap<String, String>();
			       map.put("idate", cItem.getString(iItemCode));
		    	   map.put("train", cItem.getString(iItemDesc));
		    	   map.put("train2", DisplayQty);
		    	   
		    	   map.put("train3", cItem.getString(iClassCode));
		    	   map.put("train4", cItem.getString(iClassName));
		    	   map.put("train5", cItem.getString(iCategoryCode));
		    	   map.put("train6", cItem.getString(iCategoryName));
		    	   
		    	   map.put("from", NetTotalResult);
		    	   mylist.add(map);
		    	   iReady = true;
		    	   
		       } while (cItem.moveToNext());
		       
		       } else { resultsView.setText("DB EMPTY!!"); iReady = true;}

	    	   mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsalesbyclass,
	                   new String[] {"idate", "train", "train2", "train3", "train4", "train5", "train6", "from"}, 
	                   new int[] { R.id.Date_CELL, R.id.TRAIN_CELL, R.id.TRAIN_CELL2, R.id.TRAIN_CELL3, R.id.TRAIN_CELL4, R.id.TRAIN_CELL5, R.id.TRAIN_CELL6, R.id.FROM_CELL});
	    	   list.setTextFilterEnabled(true);
	    	   list.invalidateViews();
	    	   list.setAdapter(mSchedule);
			
			}
			
			if (iReady == true){
				enablebtn();
				list.setEnabled(true);
			}
    	} catch (Exception ex) {
    		
    		
    		enablebtn();
    		
            DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(), this); 
                                }   
    }
    
    
    /**
     * Each row shows net figures: quantity is OrderQty minus RefundQty and amount is OrderNet
     * minus RefundNet, so OrderNet 150.00 with RefundNet 30.00 shows 120.00 and adds 120.00 to
     * iSumNetTotal.
     */
    private void DisplayItem(){
    	Boolean iReady = false;
    	
    	// Back and the list stay disabled while rows are built and are re-enabled only through
    	// iReady or the catch block.
    	disablebtn();
		list.setEnabled(false);
    	try {   		
    		

    		startManagingCursor(cItem); 
			//Column index variables.(ItemSelect)
			int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
			int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
			
			int iOrderQty = cItem.getColumnIndexOrThrow("OrderQty");
			int iOrderNetTotal = cItem.getColumnIndexOrThrow("OrderNet");
			
			int iRefundQty = cItem.getColumnIndexOrThrow("RefundQty");
			int iRefundNetTotal = cItem.getColumnIndexOrThrow("RefundNet");
			
			int iClassCode = cItem.getColumnIndexOrThrow("ClassCode");
            int iClassName = cItem.getColumnIndexOrThrow("ClassName");
            int iCategoryCode = cItem.getColumnIndexOrThrow("CategoryCode");
            int iCategoryName = cItem.getColumnIndexOrThrow("CategoryName");
            
            

		// GetItemsCode calls this only when the count is above zero, so the inner else covers only
		// a failed moveToFirst.
		if (cItem.getCount() > 0) {
		      
		       iSumNetTotal = 0;
		       if (cItem.moveToFirst()) {
		       do { 

		      	   System.out.println("DisplayItem iClassCode : " + cItem.getString(iClassCode));

		      	   
		    	   Integer OrderQty = cItem.getInt(iOrderQty);
		    	   Double NetOrder = cItem.getDouble(iOrderNetTotal);
		    	   Integer RefundQty = cItem.getInt(iRefundQty);
		    	   Double NetRefund = cItem.getDouble(iRefundNetTotal);

		    	   // Both Integers are unboxed, so a refund larger than the order gives a negative
		    	   // quantity that is passed on as is.
		    	   Integer Qty = OrderQty - RefundQty;
		    	   Double Net = NetOrder - NetRefund;
                    		    	   
                    
                    // Quantity display text comes from OrderLogic.Show_Onhand, given the item code
                    // and the net quantity.
                    String DisplayQty = OrderLogic.Show_Onhand(ActivityReportSalesByClass.this, cItem.getString(iItemCode), Qty);
		               
		           String NetTotalResult = NumberFormat.formatShow(Net,2);
		    	   iSumNetTotal = iSumNetTotal + Net;
		    	   
		    	   HashMap<String, String> map = new HashMap<String, String>();
			       map.put("idate", cItem.getString(iItemCode));
		    	   map.put("train", cItem.getString(iItemDesc));
		    	   map.put("train2", DisplayQty);
		    	   
		    	   map.put("train3", cItem.getString(iClassCode));
		    	   map.put("train4", cItem.getString(iClassName));
		    	   map.put("train5", cItem.getString(iCategoryCode));
		    	   map.put("train6", cItem.getString(iCategoryName));
		    	   
		    	   map.put("from", NetTotalResult);
		    	   mylist.add(map);
		    	   // Set once any row is added; the list and Back are re-enabled only after the
		    	   // loop finishes.
		    	   iReady = true;
		    	   
		       } while (cItem.moveToNext());
		       
		       } else { resultsView.setText("DB EMPTY!!"); iReady = true;}

	    	   // A fresh adapter over the same mylist replaces the one from onCreate each time
	    	   // rows are rebuilt.
	    	   mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsalesbyclass,
	                   new String[] {"idate", "train", "train2", "train3", "train4", "train5", "train6", "from"}, 
	                   new int[] { R.id.Date_CELL, R.id.TRAIN_CELL, R.id.TRAIN_CELL2, R.id.TRAIN_CELL3, R.id.TRAIN_CELL4, R.id.TRAIN_CELL5, R.id.TRAIN_CELL6, R.id.FROM_CELL});
	    	   list.setTextFilterEnabled(true);
	    	   list.invalidateViews();
	    	   list.setAdapter(mSchedule);
			
			}
			
			if (iReady == true){
				enablebtn();
				list.setEnabled(true);
			}
    	} catch (Exception ex) {
    		
    		
    		// After a failure only Back is re-enabled; the list stays disabled until a later
    		// successful load.
    		enablebtn();
    		
            DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(), this); 
                                }   
    }


	/**
	 * Static because Back is static; it acts on the button of the most recently created instance.
	 */
	private static void disablebtn(){
		Back.setEnabled(false);
	}
	
	private static void enablebtn(){
		Back.setEnabled(true);
	}
	
	/**
	 * Empties the shared row list and redraws the list; the adapter still points at mylist, so the
	 * list shows no rows until DisplayItem refills it.
	 */
	private void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
	   }
	
	 private KeyguardManager.KeyguardLock mKeyguardLock;

	 @Override
	    public void onAttachedToWindow() {
	        Log.d("BB","onAttachedToWindow");
	        // Turns off the keyguard while this window is attached; onDetachedFromWindow turns it
	        // back on through the saved lock.
	        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
	        lock.disableKeyguard();
	        mKeyguardLock = lock;
	    		    	
	        super.onAttachedToWindow();
	    }

	 @Override
	 public void onDetachedFromWindow() {
	        // The null check and reset make sure the keyguard is re-enabled only once for each
	        // lock taken.
	        if (mKeyguardLock != null) {
	        	mKeyguardLock.reenableKeyguard();
	        	mKeyguardLock = null;
	        }
	        super.onDetachedFromWindow();
	 }
	 
       //disable back, menu and home keys
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    // Back, Menu and Home key presses only show a toast and are consumed, so leaving this
	    // screen goes through the on-screen Back button.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      Toast toast1 = Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT);
	      toast1.show();
	      return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_MENU) {
	        Toast toast1 = Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT);
	        toast1.show();
	        return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_HOME) {
	        Toast toast1 = Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT);
	        toast1.show();
	        return true;
	    }

	    // All other keys keep their default handling.
	    return super.onKeyDown(keyCode, event);
	  }

	@Override
	protected void onDestroy(){
		
		// Requests garbage collection before the normal teardown in super.onDestroy.
		Runtime.getRuntime().gc();
	    System.gc();
		super.onDestroy();
	}

}
