/*
 * Lists the market survey headers for one survey date and lets the user edit or cancel one of
 * them. onCreate fills a spinner with the survey dates. Choosing a date loads its headers into the
 * static cursor cSurveyHeader, and DisplaySurvey turns that cursor into rows of the static mylist
 * shown through mSchedule. Tapping a row records its survey and customer numbers, which Edit and
 * Cancel check against the header's status before acting. Cancel asks for confirmation through the
 * static displayConfirm, whose Yes button marks the survey "C" and reloads the same date through
 * the same static fields. A battery broadcast receiver keeps the custom title bar showing the
 * battery level, the date and the GPS, network and Bluetooth icons.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The market surveys of all customers for one survey date (the main-menu Survey button). Same
 * screen as ActivitySurveyByCust without the customer filter: New picks the customer first
 * (ActivityCustomer with ProcessA "Survey"), and Back goes to the main menu.
 */
public class ActivitySurveylist extends AppCompatActivity {		
	/**
	 * Opened in onCreate and used there to read the list of survey dates.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Order OrderObj= new Order();
	final Customer Cust= new Customer();
	final Sales sales= new Sales();
	ArrayAdapter<String> adapterForSpinner;
	Cursor cDate;
	/**
	 * Shared by the spinner listener, the row click listener, DisplaySurvey and displayConfirm.
	 * Row positions in the list index into this cursor.
	 */
	static Cursor cSurveyHeader;
	static TextView resultsView ;
	/**
	 * This field and the next are set only by a row tap. An empty value means no row has been
	 * picked, which Edit and Cancel refuse.
	 */
	private String SurveyNoOnView="";
	private String CustNoOnView="";
	/**
	 * Static so that displayConfirm, which has no instance, can reload the same date after a
	 * cancel.
	 */
	private static String iSurveyDate="";
	static String iordertype="";
	static ListView list ;
	/**
	 * Rows for the list. DisplaySurvey appends to it and deleteCheckedItems empties it, so it must
	 * be cleared before each reload.
	 */
	static ArrayList<HashMap<String, String>> mylist;
	static SimpleAdapter mSchedule;
	RadioGroup radioGroup;
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	static RadioButton rdoVS;
	static RadioButton rdoOB;
	private Boolean Result;
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Must run before setContentView, because Android rejects window features requested after
    	// the content is set.
    	Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
    	RBS.changeLang(RBS.Language, this);
    	RBS.CheckPixelCreen(this);
    	setContentView(R.layout.surveylist);
    	resultsView = (TextView) findViewById(R.id.resultsView);
    	
  		// The three status icons are looked up only when the custom title is in use, and the
  		// battery receiver is the code that updates them.
  		if ( customTitleSupported ) 
  		{
  			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle );
 			iWifi = (ImageView) this.findViewById(R.id.wifi);
 			iGps = (ImageView) this.findViewById(R.id.gps);
 			ibluetooth = (ImageView) this.findViewById(R.id.bluetooth);
  		}
  		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state at
  		// once and the title bar fills without waiting for a change.
  		registerReceiver(mBatInfoReceiver,  new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
  				  WindowManager.LayoutParams.FLAG_FULLSCREEN);
  		setTitleColor(Color.WHITE);
  		setTitle("Survey List");
  		radioGroup = (RadioGroup) this.findViewById(R.id.gs2_radioGroup1);
  		rdoVS = (RadioButton) this.findViewById(R.id.radioButton1);
  		rdoOB=(RadioButton)this.findViewById(R.id.radioButton2);
  		
  		rdoVS.setOnClickListener(myOptionOnClickListener);
  		rdoOB.setOnClickListener(myOptionOnClickListener);
  		// VS starts checked and the whole group is hidden, so neither option affects the list.
  		rdoVS.setChecked(true);
  		radioGroup.setVisibility(View.GONE);
  		
  		// Stored in RBS.CurrentDate, which the battery receiver shows in the title bar.
  		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");  
		String now =  dateTimeFormat.format(new Date());  
		RBS.CurrentDate = now;
		
  		db.openDataBase();
  		Log.i("byDD", "CheckGPS_Discrepancy_Continue>>1-start");
  		RBS.CheckGPS_Discrepancy_Continue(this);
  		Log.i("byDD", "CheckGPS_Discrepancy_Continue>>2-end");
  		
  		
  		Sales.GetSales(this, Sales.SalesNo);
  		
  		 final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
  		 list = (ListView)this.findViewById(R.id.SCHEDULE);
  		 // Starts empty. DisplaySurvey later builds a new adapter over the same list and sets it
  		 // on the ListView.
  		 mylist = new ArrayList<HashMap<String, String>>();
  		 // reflect the content of the list to resource id(.xml) view labels below
  		mSchedule = new SimpleAdapter(
	                this, mylist, R.layout.csurveylist,
	                new String[] { "sync", "status", "train", "from", "to","pay" },
	                new int[] {R.id.SYNC, R.id.STATUS,R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay});
  		 
  		// startManagingCursor ties this cursor to the activity's lifecycle.
  		cDate = db.getDateSurvey();
		cDate.moveToFirst();
		startManagingCursor(cDate);
		int DateColumnIndex = cDate.getColumnIndexOrThrow("SurveyDate");
		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterForSpinner);
		// The results array and the spinner entries come from the same cursor in the same order,
		// so a spinner position is also an index here. With three dates, positions 0 to 2 map to
		// results[0] to results[2].
		final String[] results = new String[cDate.getCount()];
		
		cDate.moveToFirst();
		for(int i=0; i<cDate.getCount(); i++ )
		{
		    String temp = cDate.getString(cDate.getColumnIndex("SurveyDate"));
		    // After the last row this leaves the cursor past the end, which is why it is moved to
		    // the first row again before the spinner is filled.
		    cDate.move(1);
		    results[i] = new String(temp);
		}
		
		
		
		// With no dates the spinner stays empty, nothing is ever selected and the list stays
		// blank.
		if(cDate.getCount()>0)
		{
			if(cDate.moveToFirst())
			{
				do 
				{
					adapterForSpinner.add(cDate.getString(DateColumnIndex));
				}while(cDate.moveToNext());
			}
			else
			{
				resultsView.setText("DB EMPTY!!");
			}
		}
		
		 // A Spinner also reports its first item once after setup, so the first date's surveys
		 // load when the screen opens.
		 spinner.setOnItemSelectedListener(new OnItemSelectedListener() 
		 {
				public void onItemSelected(AdapterView<?> parent,android.view.View v, int position, long id) 
				{ 
					Toast.makeText(getBaseContext(), 
					  "You have selected item : " + spinner.getItemIdAtPosition((int)id)+" "+results[(int)id], 
					  Toast.LENGTH_SHORT).show();
					// For an ArrayAdapter the item id is the position, so the id can index results
					// directly.
					iSurveyDate=results[(int)id];
					// The old rows are cleared first because DisplaySurvey appends. Without this,
					// rows from the previous date would remain.
					deleteCheckedItems();
					cSurveyHeader=DBAdapter.getSurveyHeader(iSurveyDate);
					// With no surveys for the date, the list stays cleared and DisplaySurvey is
					// not called.
					if(cSurveyHeader.getCount()>0)
  					{
  	  					cSurveyHeader.moveToFirst(); 
  					DisplaySurvey(ActivitySurveylist.this);
  		  		}
				 }

				 public void onNothingSelected(AdapterView<?> parent) 
				 {
				 }
		 });
  		
		//Survey
		 list.setOnItemClickListener(new OnItemClickListener() 
  		 {
  			 public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
  			 {
  				 
  				     // The arrays are rebuilt from the cursor on every tap. Rows were added in
  				     // cursor order and SimpleAdapter ids equal positions, so index id picks the
  				     // tapped survey.
  				     String[] Surveys = new String[cSurveyHeader.getCount()];
  				     String[] Customers = new String[cSurveyHeader.getCount()];
  				     cSurveyHeader.moveToFirst();
					for(int i=0; i<cSurveyHeader.getCount(); i++ )
					{
					    String temp3 = cSurveyHeader.getString(cSurveyHeader.getColumnIndex("SurveyNo"));
					    String temp2 = cSurveyHeader.getString(cSurveyHeader.getColumnIndex("CustNo"));
					    cSurveyHeader.move(1);
					    Surveys[i] = new String(temp3);
					    Customers[i] = new String(temp2);
					}
					
					// remember the selected survey and its customer
					SurveyNoOnView = Surveys[(int)id];
					Log.e("Debug SurveyNoOnView" , ""+SurveyNoOnView);
					CustNoOnView = Customers[(int)id];
					Log.e("Debug CustNoOnView" , ""+CustNoOnView);
					try
   				 	{
   				 		// Highlights the tapped row with the list selector. A failure here only
   				 		// logs and does not affect the recorded selection.
   				 		list.requestFocusFromTouch();
   				 		list.setSelector(R.drawable.list_selector);
   				 		list.setSelection(position);
   				 		list.requestFocus();
   				 		mSchedule.notifyDataSetChanged();
   				 	}
   				 	catch (Exception e)
   				 	{   				 		
   				 	    System.out.println("Nay, cannot get the selected index(ActOrder)" + e.toString());
   				 	   
   				 	}
  			 }
  		 }
  		 );
		
		// Back leaves for the main menu and ends this screen.
		Button Back = (Button) findViewById(R.id.button1);
        Back.setOnClickListener(new OnClickListener() 
        {
    		public void onClick(View v)
    		{
    			// finish() removes this screen from the stack after the main menu is started, so
    			// this screen is not left underneath it.
    			DisplaySetting.BackMenu(ActivitySurveylist.this);
    			Intent myIntent = new Intent(ActivitySurveylist.this, ActivityMainMenu.class);  		
    			startActivityForResult(myIntent, 0);
    			finish();   
    		}
    	});
        
        
        Button New = (Button) findViewById(R.id.button3);
        New.setOnClickListener(new OnClickListener() 
        {
    		public void onClick(View v)
    		{
    			// The customer is picked first: ActivityCustomer runs OrderLogic.New_Survey for
    			// the chosen customer and opens ActivitySurvey while ProcessA is "Survey".
    			RBS.ProcessA="Survey";
    			DisplaySetting.BackMenu(ActivitySurveylist.this);
      			Intent myIntent = new Intent(ActivitySurveylist.this, ActivityCustomer.class);  		
      			startActivityForResult(myIntent, 0);
      			finish();  
    			
    		}
    	});
        
        
        Button Edit = (Button) findViewById(R.id.button4);
        Edit.setOnClickListener(new OnClickListener() 
        {
    		public void onClick(View v)
    		{
    			try{	
    			// Edit is refused when no row is picked, when the survey is cancelled ("C"), or
    			// when it is finished ("P") with sync status "1" or "2". For example, "P" with
    			// sync "0" may still be edited, while "P" with sync "1" may not.
    			if ("".equals(SurveyNoOnView))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData),ActivitySurveylist.this);
					return;
				}
				
				if ("".equals(CustNoOnView))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData),ActivitySurveylist.this);
					return;
				}
				
				// The status checks below read the header loaded by this call.
				MarketSurvey.SurveyTransH.SurveyNo = SurveyNoOnView;
				MarketSurvey.GetSurveyTranH(ActivitySurveylist.this, MarketSurvey.SurveyTransH.SurveyNo);
				
				if ("C".equals(MarketSurvey.SurveyTransH.SurveyStatus))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption),ActivitySurveylist.this);
					return;
				}				
				
				if ("P".equals(MarketSurvey.SurveyTransH.SurveyStatus) && ("1".equals(MarketSurvey.SurveyTransH.SyncStatus) || "2".equals(MarketSurvey.SurveyTransH.SyncStatus)))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption),ActivitySurveylist.this);
					return;
				}
				
				MarketSurvey.SurveyTransH.SurveySetNo = "";
				// Edit is refused when no set number is found for the survey.
				MarketSurvey.SurveyTransH.SurveySetNo = MarketSurvey.GetSurveySetNo(ActivitySurveylist.this, MarketSurvey.SurveyTransH.SurveyNo);
				if ("".equals(MarketSurvey.SurveyTransH.SurveySetNo))
				{
					DialogClass.alertbox(getString(R.string.Message), "SetNo is null",ActivitySurveylist.this);
					return;
				}
				
				// Loads the tapped row's customer into Customer's fields before ActivitySurveyEdit
				// opens.
				Customer.CustNo = CustNoOnView;
				Customer.GetCustomer(ActivitySurveylist.this, Customer.CustNo);
    			
    			DisplaySetting.BackMenu(ActivitySurveylist.this);
    			Intent myIntent = new Intent(ActivitySurveylist.this, ActivitySurveyEdit.class);
    			startActivityForResult(myIntent, 0);
    			finish();   	
    			} catch(Exception e)
					 {
					 com.prirario.smartvan.Function.Msg(ActivitySurveylist.this, "ERROR", "ERROR IN CODE(Edit)(ActivitySurveylist): " + e.toString());
					 Log.e("ERROR", "ERROR IN CODE(ActivitySurveylist): " + e.toString());
						e.printStackTrace();
					}
    		}
    	});
        
        Button Cancel = (Button) findViewById(R.id.button2);
        Cancel.setOnClickListener(new OnClickListener() 
        {
    		public void onClick(View v)
    		{	
    			
				// Applies the same guards as Edit. Nothing changes here: only the Yes button of
				// displayConfirm marks the survey cancelled.
				if ("".equals(SurveyNoOnView))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData),ActivitySurveylist.this);
					return;
				}
				
				if ("".equals(CustNoOnView))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData),ActivitySurveylist.this);
					return;
				}
				
				MarketSurvey.SurveyTransH.SurveyNo = SurveyNoOnView;
				MarketSurvey.GetSurveyTranH(ActivitySurveylist.this, MarketSurvey.SurveyTransH.SurveyNo);
				
				if ("C".equals(MarketSurvey.SurveyTransH.SurveyStatus))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption),ActivitySurveylist.this);
					return;
				}
				
				if ("P".equals(MarketSurvey.SurveyTransH.SurveyStatus) && ("1".equals(MarketSurvey.SurveyTransH.SyncStatus) || "2".equals(MarketSurvey.SurveyTransH.SyncStatus)))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption),ActivitySurveylist.this);
					return;
				}
				
        		// The question reads as the Cancel label, the survey number and a question mark.
        		displayConfirm(ActivitySurveylist.this, getString(R.string.Message), getString(R.string.Cancel) +" "+ MarketSurvey.SurveyTransH.SurveyNo + "?",getString(R.string.Yes),getString(R.string.No));
        		    			
    		}
    	});
        
    }
    
  //display  list(menu list) 
    private static void DisplaySurvey(final Context context)
	{
		((AppCompatActivity) context).startManagingCursor(cSurveyHeader);
		// Column indices are looked up once for the loop. getColumnIndexOrThrow throws
		// IllegalArgumentException if a column is missing from the cursor.
		int sync = cSurveyHeader.getColumnIndexOrThrow("SyncStatus");
		int status = cSurveyHeader.getColumnIndexOrThrow("SurveyStatus");
		int number = cSurveyHeader.getColumnIndexOrThrow("SurveyNo");
		int custname = cSurveyHeader.getColumnIndexOrThrow("CustName");
		int net = cSurveyHeader.getColumnIndexOrThrow("SurveyDate");
		cSurveyHeader.getColumnIndexOrThrow("SurveyStatus");
		if(cSurveyHeader.moveToFirst())
		{
			do 
			{
				String idisplaystatus="";
				// "P", "F" and "R" are all shown as Finish, "N" as Normal and "C" as Cancel. Any
				// other code is shown as stored.
				idisplaystatus = cSurveyHeader.getString(status);
				
				if (idisplaystatus.equals("P")){
					idisplaystatus=""+((AppCompatActivity) context).getString(R.string.Finish);
				}else if (idisplaystatus.equals("N")){
					idisplaystatus=""+((AppCompatActivity) context).getString(R.string.Normal);
				}else if (idisplaystatus.equals("C")){
					idisplaystatus=""+((AppCompatActivity) context).getString(R.string.Cancel);
				}else if (idisplaystatus.equals("F")){
					idisplaystatus=""+((AppCompatActivity) context).getString(R.string.Finish);
				}else if (idisplaystatus.equals("R")){
					idisplaystatus=""+((AppCompatActivity) context).getString(R.string.Finish);
				}
				
				
				String idisplaysync="";
				// A null value, the text "null", an empty string or "0" shows "-". Any other
				// value, such as "1", shows the YesSync label.
				idisplaysync = cSurveyHeader.getString(sync);
				if (idisplaysync!=null){
					if (idisplaysync.equals("null")||(idisplaysync.equals(""))||(idisplaysync.equals("0"))){
						idisplaysync="-";
					}else{
						idisplaysync=""+((AppCompatActivity) context).getString(R.string.YesSync);
					}
					
				}else{
					idisplaysync="-";
				}
				
        		// Keys map in order to the view ids of the row layout. The "to" cell gets the
        		// SurveyDate column and "pay" is always blank.
        		HashMap<String, String> item = new HashMap<String, String>();
        		item.put("sync", idisplaysync);
        		item.put("status", idisplaystatus);
        		item.put("train", cSurveyHeader.getString(number));
        		item.put("from", cSurveyHeader.getString(custname));
        		item.put("to", cSurveyHeader.getString(net));
        		item.put("pay", "");
        		mylist.add(item);
			}while(cSurveyHeader.moveToNext());
		}
		else
		{
			resultsView.setText("DB EMPTY!!");
		}
		
		// A new adapter is built over the shared mylist on each load and replaces the one set on
		// the list.
		mSchedule = new SimpleAdapter(context, mylist, R.layout.csurveylist,
        new String[] { "sync", "status", "train", "from", "to","pay" },
        new int[] {R.id.SYNC, R.id.STATUS,R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay});	
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);
	}
    
    //delete all list
    private static void deleteCheckedItems() 
	{
    	// Empties the shared row list and redraws, leaving the list blank until DisplaySurvey
    	// refills it.
    	mylist.clear();
    	list.invalidateViews();
    }
    
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			
		}
	};
	
    /**
     * Kept so the lock taken on attach can be re-enabled on detach.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() 
    {
	    Log.d("BB", "onAttachedToWindow");
	    // The keyguard stays off while this window is attached.
	    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	    KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
	    lock.disableKeyguard();
	    mKeyguardLock = lock;
	    super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
	    // Re-enables the keyguard and clears the field, so a repeated detach does nothing.
	    if (mKeyguardLock != null) {
	    	mKeyguardLock.reenableKeyguard();
	    	mKeyguardLock = null;
	    }
	    super.onDetachedFromWindow();
    }
    //Battery state in the title bar.
  //--------------------------------------------------------------------
  	private BroadcastReceiver mBatInfoReceiver= new BroadcastReceiver()
  	{
  	    @Override
  	    public void onReceive(Context arg0, Intent intent) 
  	    {
  	    	// The battery level as sent in the broadcast, or 0 when the extra is absent. It is
  	    	// shown followed by "% " and RBS.CurrentDate.
  	    	int level = intent.getIntExtra( "level" , 0 );
  	    	TextView txtHeader = (TextView)ActivitySurveylist.this.findViewById(R.id.Login_txtHeader);
			
			txtHeader.setText(ActivitySurveylist.this.getString(R.string.Survey));
			TextView txtDetail = (TextView)ActivitySurveylist.this.findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level)+ "% " +RBS.CurrentDate+ " ");
			
			// Each check returns a string, and only the exact text "true" selects the enabled
			// icon.
			String icheckGps = RBS.checkGPS(ActivitySurveylist.this);
			if(icheckGps.equals("true"))
			{
				iGps.setBackgroundResource(R.drawable.gps);
			}
			else
			{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			
			String icheckInternet = RBS.checkInternet(ActivitySurveylist.this);
			if(icheckInternet.equals("true"))
			{
				iWifi.setBackgroundResource(R.drawable.wifi);
			}
			else
			{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			String icheckBlutooth = RBS.checkBluetooth(ActivitySurveylist.this);
			if(icheckBlutooth.equals("true"))
			{
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}
			else
			{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
  	    }
  	};     
  	
  	@Override   
	public boolean onKeyDown(int keyCode, KeyEvent event){   
	   // Back, Menu and Home only show a toast and are consumed, so the screen is left only
	   // through its buttons.
	   if (keyCode == KeyEvent.KEYCODE_BACK) {   
	     Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	     return true;   
	   }   
	   else if (keyCode == KeyEvent.KEYCODE_MENU) {   
		     Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();   
		     return true;   
	   }   
	   else if (keyCode == KeyEvent.KEYCODE_HOME) {   
		     Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();   
		     return true;   
		   } 
	   return super.onKeyDown(keyCode, event);   
	}
  	/*
     * 1.Display PopuP.
     * 2.Add Button Confirm update status 
     * 3.Add Button Cancel 
     */
  	public static void displayConfirm(final Context context,String title,String detail,String btYes, String btNo)
	{
  		// Static and driven by the given context. It acts on MarketSurvey.SurveyTransH.SurveyNo,
  		// which the Cancel button loads just before calling it.
  		try{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(detail);
		// Not cancelable, so the dialog closes only through Yes or No.
		builder.setCancelable(false);
		builder.setPositiveButton(btYes, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				try{
			    // After marking the survey "C", the list is cleared and reloaded for the same date,
			    // so the row shows its new status.
			    DBAdapter.UpdateSurveyStatus(context,  MarketSurvey.SurveyTransH.SurveyNo, "C");
				deleteCheckedItems();
				// Reloads the same date so the cancelled row shows its new status. If the date now
				// has no surveys, the list stays empty.
				cSurveyHeader=DBAdapter.getSurveyHeader(iSurveyDate);
  				if(cSurveyHeader.getCount()>0)
  				{
  					cSurveyHeader.moveToFirst(); 
  					DisplaySurvey(context);	
  				}

				} catch(Exception e)
				{
				 com.prirario.smartvan.Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivitySurveylist): " + e.toString());
				 Log.e("ERROR", "displayConfirm(YES)(ActivitySurveylist): " + e.toString());
					e.printStackTrace();
				}
			}
  		});
		// No closes the dialog and leaves the survey unchanged.
		builder.setNegativeButton(btNo, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
  		});
		AlertDialog dialog = builder.create();
    	dialog.show();
  		}catch(Exception e)
		{
  			com.prirario.smartvan.Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivitySurveylist): " + e.toString());
		 Log.e("ERROR", "displayConfirm(ActivitySurveylist): " + e.toString());
			e.printStackTrace();
		}
	}
  	protected void onDestroy() 
    {
    	// Asks the runtime for a garbage collection before the activity is torn down. The runtime
    	// treats this only as a request.
    	Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
