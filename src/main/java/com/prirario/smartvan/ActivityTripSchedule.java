/*
 * Runs a salesman's trip schedule screen. A chain of spinners, visit date and then trip group,
 * filters a grid of planned customer visits read through DBAdapter, and tapping a row picks the
 * customer to act on. Choosing a date fills the group spinner, choosing a group rebuilds the grid,
 * and the visit radio buttons reload the dates, so each refresh flows down that chain. The chosen
 * customer, reason code and visit date sit in static fields because the static confirm dialog and
 * ShowVisitDate read and reset them. Selecting a customer inserts a WorkingTime check-in row and
 * hands off to MainIssueSwiching, while a battery broadcast receiver keeps the custom title's
 * status icons current.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ActivityTripSchedule extends AppCompatActivity{ 
	/**
	 * Static and shared: ShowReason, ShowVisitDate and ShowTripGroup each replace it with a fresh
	 * adapter before filling it. Each spinner keeps the adapter it was given, so reassigning this
	 * field does not empty the other spinners.
	 */
	static ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	
	/**
	 * Adapter that binds mylist rows to the cortrip row layout. Its key array and view-id array
	 * are matched by index, so a column added to one must go at the same position in the other.
	 */
	SimpleAdapter mSchedule;
	ListView list;
	/**
	 * One list object for the whole activity. ShowTripGrid refills it in place and every
	 * SimpleAdapter built here wraps it, so clearing it empties whichever adapter the ListView
	 * currently holds.
	 */
	ArrayList<HashMap<String, String>> mylist;
	
	RadioGroup radioGroup; 
	RadioButton rdoBoth ;
	RadioButton rdoVisit ;
	RadioButton rdoNoVisit ;
	RadioButton rdoCustOneTime;
	
	/**
	 * Static, like cTripDate and resultsView, so that the static ShowVisitDate can refill it when
	 * the confirm dialog runs after a save.
	 */
	static Spinner cboTripDate;
	Spinner cboTripGroup;
	static Spinner cboReason;
	static TextView resultsView;
	
	/**
	 * Current filter and selection state. TripGroupView is the chosen GroupCode and TripDateView
	 * the chosen VisitDate text. ReasonView is the chosen ReasonCode, CustView the CustNo of the
	 * tapped grid row, and itempVisitDate that row's VisitDate. An empty CustView or ReasonView
	 * means nothing is chosen, which the button handlers check first.
	 */
	String TripGroupView = "";
	static String ReasonView = "";
	static String TripDateView = "";
	static String itempVisitDate ="";
	static String CustView="";
	Button BtnSave; 
	static Cursor cTripDate;
	Cursor cTripGroup;
	Cursor cReason;
	
	Button btnSelect;
	CheckBox chkAllDate ;
	private ContextWrapper mContext;
	/**
	 * Cursor behind the grid. Rows are added to mylist in its order, so the item-click handler
	 * reads row N of this cursor for grid position N.
	 */
	Cursor dsGrid;
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	
	/**
	 * Handles battery-change broadcasts and also refreshes the custom title bar. It sets the
	 * header text, the battery level with RBS.CurrentDate, and the GPS, internet and Bluetooth
	 * icons. The RBS checks report each state as the string "true" or something else.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (iGps == null) return; // no custom title, so no header or icons to fill
			// The level extra defaults to 0 when it is missing, so the detail line then starts
			// with "0% ".
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.TripSchedule));
			
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate+" ");

			String icheckGPS=RBS.checkGPS(ActivityTripSchedule.this);
			if (icheckGPS.equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			
			String iCheck=RBS.checkInternet(ActivityTripSchedule.this);
			if (iCheck.equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			String iCheck2=RBS.checkBluetooth(ActivityTripSchedule.this);
			if (iCheck2.equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
			
						
		}
	};
	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features must be requested before setContentView. The returned flag decides below
		// whether the custom title layout and its three status icons exist.
		Boolean customTitleSupported=requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		RBS.changeLang(RBS.Language, ActivityTripSchedule.this);	
		RBS.CheckPixelCreen(this);		
		
		
		setContentView(R.layout.tripschedule);	
		resultsView = (TextView) findViewById(R.id.resultsView);
		
		if (customTitleSupported) {		
			// setFeatureInt runs after setContentView, and only then can the icon views be found.
			// If the feature is refused they stay null and the receiver returns early.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs right after
		// registering and fills the title without waiting for a battery change. onDestroy
		// unregisters it.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		
		ActivityTripSchedule.this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.setTitleColor(Color.WHITE);
		this.setTitle("TripSchedule");	  
	            	
		list = (ListView) findViewById(R.id.SCHEDULE);
		
		mylist = new ArrayList<HashMap<String,String>>();
		
		
	    // Initial adapter over the empty mylist; it is not attached to the ListView here.
	    // ShowTripGrid builds and attaches a new one whenever its query returns rows.
	    mSchedule = new SimpleAdapter(this, mylist, R.layout.cortrip,  
                new String[] { "ColVisit", "ColDate", "ColCustNo", "ColCustName", "ColOrder", "ColPayment", "ColRefund", "ColCount","ColSurvey","ColSalesTalk","ColMerchaindising","ColPCBrief","ColSpecialTask","ColNote","ColPayType","ColPlanDate","ColVisitDate","ColReason" }, 
	               new int[] { R.id.dgColVisit,R.id.dgColDate, R.id.dgColCustNo, R.id.dgColCustName, R.id.dgColOrder, R.id.dgColPayment, R.id.dgColRefund, R.id.dgColCount,R.id.dgColSurvey,R.id.dgColSalesTalk,R.id.dgColMerchaindising,R.id.dgColPCBrief,R.id.dgColSpecialTask,R.id.dgColNote,R.id.dgColPayType,R.id.dgColPlanDate,R.id.dgColVisitDate,R.id.dgColReason}) ;  
      
	    
		cboTripDate = (Spinner)findViewById(R.id.trip_TripDate);
		cboTripGroup = (Spinner)findViewById(R.id.trip_TripGroup);
		cboReason = (Spinner)findViewById(R.id.trip_Reason);
		
		radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
	    rdoBoth  = (RadioButton)findViewById(R.id.trip_rdoBoth);
		rdoVisit  = (RadioButton)findViewById(R.id.trip_rdoVisit);
		rdoNoVisit  = (RadioButton)findViewById(R.id.trip_rdoNoVisit);
		rdoCustOneTime  = (RadioButton)findViewById(R.id.trip_CustomerOneTime);
		
	
		rdoBoth.setOnClickListener(myOptionOnClickListener);
		rdoVisit.setOnClickListener(myOptionOnClickListener);
		rdoNoVisit.setOnClickListener(myOptionOnClickListener);
		rdoCustOneTime.setOnClickListener(myOptionOnClickListener);
		
		
		BtnSave = (Button)findViewById(R.id.trip_btnSave); 
		btnSelect    = (Button)findViewById(R.id.trip_btnSelect);
		chkAllDate   = (CheckBox)findViewById(R.id.trip_AllDate);
		// The all-dates checkbox is hidden here, so while it stays unchecked the date-based
		// branches in ShowTripGroup and ShowTripGrid decide the filters.
		chkAllDate.setVisibility(View.GONE);
		
		Navi = (Button) findViewById(R.id.Navi);
		
		
		ImageButton home = (ImageButton) findViewById(R.id.tripschedule_home);
		// This home image button leads back to the main menu, since onKeyDown swallows the Back
		// key.
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DisplaySetting.BackMenu(ActivityTripSchedule.this);
				Intent myIntent = new Intent(ActivityTripSchedule.this,
						ActivityMainMenu.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
		
		
		TextView header = (TextView) findViewById(R.id.text);
		header.setTextColor(Color.WHITE);
		

		
		// Marks the trip schedule as the current process in the RBS statics.
		RBS.ProcessA = "TRIP_SCHEDULE";
		RBS.CurrentProcess = RBS.ProcessA;
		
		
		// Reasons load first so that cReason is set before the reason spinner listener or a row
		// tap reads it.
		ShowReason();
		// Both is the default visit filter, which ShowTripGrid maps to Visit code 2.
		rdoBoth.setChecked(true);
		
		// The date spinner is filled only when the salesman has visit dates. Any error here is
		// ignored and leaves the spinner empty, so no date, group or grid follows.
		try{
			if(Trip.HasVisitDate(this, Sales.SalesNo)==true){
				ShowVisitDate(ActivityTripSchedule.this) ;
			}
		}catch(Exception ex){}
		
		
		// When the salesman schedule setting is on, the date cannot be changed by hand and stays
		// at whatever ShowVisitDate selected.
		if(RBS.checkUse_Salesman_Schedule(this).equals("true")){
			cboTripDate.setEnabled(false);
		}
		
		// Opens the tapped customer's stored coordinates in the maps app. Customer.GetCustomer
		// fills the static Customer fields, and a missing or empty latitude or longitude stops
		// with a message before any intent is built.
		Navi.setOnClickListener(new OnClickListener(){  
	    	public void onClick(View v){
	    		try{
	    			if(CustView.equals("")){
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.InvalidCustomerData), ActivityTripSchedule.this);
	    			}else{
						Customer.GetCustomer(ActivityTripSchedule.this, CustView);
						if(Customer.Latitude==null || Customer.Latitude.equals("")){
							DialogClass.alertbox(getString(R.string.Message),"No Latitude!!!", ActivityTripSchedule.this);
						}else 
							if(Customer.Longtitude==null || Customer.Longtitude.equals("")){
								DialogClass.alertbox(getString(R.string.Message),"No Longtitude!!!", ActivityTripSchedule.this);
							}else{
								String strLatitude = Customer.Latitude;
								String strLongtitude = Customer.Longtitude;
								// The loc: form drops a pin at the raw coordinates. setClassName
								// ties the intent to the maps activity, so if that app is absent
								// startActivity throws and the catch below reports it.
								String uri = "http://maps.google.com/maps?q=loc:"+strLatitude+","+strLongtitude;
								Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
								mapIntent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
								startActivity(mapIntent);
							}
	    				
	    			}	
	    		}catch (Exception e) {
	    			Function.Msg(ActivityTripSchedule.this, "ERROR", "ERROR IN CODE (btn Navi)(TripSchedule): " + e.toString()); 
	    			Log.e("ERROR", "ERROR IN CODE(btn Navi)(TripSchedule): " + e.toString()); 
	    			e.printStackTrace(); 
	    		} 
	        }  
	        });
		
		
		// Starts a visit to the tapped customer. It loads the customer and its promotion flags,
		// records a check-in row in WorkingTime, publishes the customer number and replaces this
		// activity with MainIssueSwiching.
		btnSelect.setOnClickListener(new OnClickListener(){  
	    	public void onClick(View v){
    			if(CustView.equals("")){
					DialogClass.alertbox(getString(R.string.Message),	getString(R.string.InvalidCustomerData), ActivityTripSchedule.this);
    			}else{
					try {    			
						Customer.GetCustomer(ActivityTripSchedule.this, CustView);
						
						Log.i("Use_Promotion_By_Attribute.equals",": "+RBS.Use_Promotion_By_Attribute);
						Log.i("Get_Promotion_By_Attribute","1");
						Customer.Get_Promotion_By_Attribute(ActivityTripSchedule.this) ;
						Log.i("Get_Promotion_By_Attribute","2");
						Log.i("UsePromotionPriceList",": "+Customer.UsePromotionPriceList);
						Log.i("UseDiscPromotionItem",": "+Customer.UseDiscPromotionItem);
						Log.i("UseDiscPromotionGroup",": "+Customer.UseDiscPromotionGroup);
						Log.i("UseFreePromotionItem",": "+Customer.UseFreePromotionItem);
						Log.i("UseFreePromotionGroup",": "+Customer.UseFreePromotionGroup);
						Log.i("UseDirectShipPromotionItem",": "+Customer.UseDirectShipPromotionItem);
						Log.i("UseDirectShipPromotionGroup",": "+Customer.UseDirectShipPromotionGroup);
						
						
					// IsRecord is set by GetCustomer. Without a customer record nothing is written
					// and only a message is shown.
					if(Customer.IsRecord == true){
							
							String systembysalesno = Sales.SalesNo ; 
							
							// Stores the sales number in MainParameter; the query and the insert
							// below take it from there.
							MainParameter.ParamSystemSaleNo = systembysalesno;
							
							MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(getApplicationContext());
							SQLiteDatabase dbcus = dbHelpercus.openDataBase();
							ContentValues newRow = new ContentValues();
							// The calendar uses the Asia/Bangkok zone, and every date string below
							// is built from the Date it returns.
							Calendar calendarin = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
							calendarin.getTime().getTime();

							String mydatein = (calendarin.getTime().getMonth()+1) + "/" + calendarin.getTime().getDate() + "/" + (calendarin.getTime().getYear()+1900) + " " + calendarin.getTime().getHours() + ":" + calendarin.getTime().getMinutes() + ":"+ calendarin.getTime().getSeconds();
							DateFormat f3 = new DateFormat();
							// Date's getYear counts from 1900 and getMonth from 0, and the
							// deprecated Date constructor takes the same conventions, so the
							// fields pass straight through; for example, month 0 from getMonth
							// stays January. These getters read the instant in the default time
							// zone. mydateCustime is the full timestamp, and mydateCusissue is the
							// slash-separated date used as WorkDate and as the PlanDate query
							// argument.
							CharSequence mydateCustime = f3.format("yyyy-MM-dd kk:mm:ss", new Date(calendarin.getTime().getYear(),calendarin.getTime().getMonth(), calendarin.getTime().getDate(),calendarin.getTime().getHours(), calendarin.getTime().getMinutes(),calendarin.getTime().getSeconds()));
							CharSequence mydateCusissue = f3.format("yyyy/MM/dd", new Date(calendarin.getTime().getYear(),calendarin.getTime().getMonth(), calendarin.getTime().getDate()));

							CharSequence mydatetimeDisplay = f3.format("kk:mm", new Date(calendarin.getTime().getYear(),calendarin.getTime().getMonth(), calendarin.getTime().getDate(),calendarin.getTime().getHours(), calendarin.getTime().getMinutes(),calendarin.getTime().getSeconds()));
				            
							String [] colslistcustomerselected={
								    "SalesNo" ,
								    "PlanDate" ,
								    "CustNo" ,
								    "Visit" ,
								    "VisitDate"									     
								};		
							String colsconditionlistcustomerselected =
									"SalesNo=? AND " +						    		 
								    "CustNo=? AND " +
								    "PlanDate=?";
							String [] argslistcustomerselected={
									MainParameter.ParamSystemSaleNo.toString(),
									CustView,
									mydateCusissue.toString()
								};
							
							Cursor cursorreslistcustomerselected = dbcus.query("SalesPlan", colslistcustomerselected, colsconditionlistcustomerselected, argslistcustomerselected, null, null, null);
							int rcosunt = cursorreslistcustomerselected.getCount();
							cursorreslistcustomerselected.moveToFirst();
							while (!cursorreslistcustomerselected.isAfterLast()) {
								String csalesno = cursorreslistcustomerselected.getString(0);
								String cplandate = cursorreslistcustomerselected.getString(1);
								String ccustno = cursorreslistcustomerselected.getString(2);
								String cvisit = cursorreslistcustomerselected.getString(3);
								String cvisitdate = cursorreslistcustomerselected.getString(4);
								cursorreslistcustomerselected.moveToNext();
							}
				    		cursorreslistcustomerselected.close();
				    		
				    		
							// Check-in time; it becomes both the row's TimeIn and RBS.wWorkTime.
							CharSequence workingmytime = f3.format("kk:mm:ss", new Date(calendarin.getTime().getYear(),calendarin.getTime().getMonth(), calendarin.getTime().getDate(),calendarin.getTime().getHours(), calendarin.getTime().getMinutes(),calendarin.getTime().getSeconds()));
				            
							// Check-in row: TimeOut and IsVerify start empty and the fifteen task
							// flags start at 0. The coordinates are the last values held in RBS.
							ContentValues dbWorkingTime = new ContentValues();
							
							dbWorkingTime.put("SalesNo",(MainParameter.ParamSystemSaleNo.toString()));
							dbWorkingTime.put("WorkDate",(mydateCusissue.toString()));
							dbWorkingTime.put("TimeIn",(workingmytime.toString()));                   
							dbWorkingTime.put("TimeOut", "");
							dbWorkingTime.put("CustNo", CustView);
							dbWorkingTime.put("Task1",0);
							dbWorkingTime.put("Task2",0);
							dbWorkingTime.put("Task3",0);
							dbWorkingTime.put("Task4",0);
							dbWorkingTime.put("Task5",0);	
							dbWorkingTime.put("Task6",0);
							dbWorkingTime.put("Task7",0);
							dbWorkingTime.put("Task8",0);
							dbWorkingTime.put("Task9",0);
							dbWorkingTime.put("Task10",0);
							dbWorkingTime.put("Task11",0);	
							dbWorkingTime.put("Task12",0);	
							dbWorkingTime.put("Task13",0);	
							dbWorkingTime.put("Task14",0);	
							dbWorkingTime.put("Task15",0);						
							dbWorkingTime.put("IsVerify", "");
							dbWorkingTime.put("Latitude", RBS.Latitude);
							dbWorkingTime.put("Longitude", RBS.Longitude);
							dbWorkingTime.put("SatelliteTime", "");
							dbWorkingTime.put("last_modified",(mydateCustime.toString()));

							// SQLiteDatabase.insert reports a failed insert by returning -1 rather
							// than throwing, so the catch below does not see that case.
							dbcus.insert("WorkingTime", null, dbWorkingTime);
							
							// Copies the same three key values that were written to the row into
							// RBS statics.
							RBS.wSalesNo=(MainParameter.ParamSystemSaleNo.toString());
							RBS.wWorkDate=(mydateCusissue.toString());
							RBS.wWorkTime=(workingmytime.toString());
							
		            		Log.i("byDD", "(1)ActivityTripSchedule>>Selected>>Before Intent>>CustNo=" +Customer.CustNo +",ParamSystemCustomerNo="+CustView);   
							
		            		Log.e("Debug ParamSystemCustomerNo", CustView);
		            		// Publishes the chosen customer number in MainParameter before the
		            		// next activity starts.
		            		MainParameter.ParamSystemCustomerNo = CustView ;
		            		
							
							Intent myIntentto = new Intent(ActivityTripSchedule.this,MainIssueSwiching.class);	            		
			    			startActivityForResult(myIntentto, 0);
			    			
			    			
							Log.i("byDD", "(2)ActivityTripSchedule>>Selected>>Before Intent>>CustNo=" +Customer.CustNo +",CustView="+CustView + ", ParamSystemCustomerNo="+ MainParameter.ParamSystemCustomerNo);   
		            		// finish replaces this screen with the issue screen instead of keeping
		            		// it underneath.
		            		finish(); 
		            	}else{
		            		DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData), ActivityTripSchedule.this);
		            	}
					
					}catch (Exception e) {
						Function.Msg(ActivityTripSchedule.this, "ERROR", "ERROR IN CODE(SelectCust)(Trip): " + e.toString()); 
						Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString()); 
						e.printStackTrace();
					}        	           
   	
    			}
	        }  
	        });
		
		// Saving needs both a tapped customer and a chosen reason; the confirm dialog then
		// performs the write.
		BtnSave.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {		

				if (CustView.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidCustomerData), ActivityTripSchedule.this);
				} else {
					if (ReasonView.equals("")) {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.InvalidReasonData), ActivityTripSchedule.this);
					} else {
						displayConfirm(ActivityTripSchedule.this,
								getString(R.string.Message),
								getString(R.string.Confirm),
								getString(R.string.Yes), getString(R.string.No));
					}
				}
			}
		});        
        
       	// Rebuilds the date list and locks the date spinner while all dates are shown, unlocking
       	// it again when the box is cleared.
       	chkAllDate.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
    			Log.i("chkAllDate","chkAllDate");
            	ShowVisitDate(ActivityTripSchedule.this);
    	  			  if (chkAllDate.isChecked()) {  
                        cboTripDate.setEnabled(false);  
                    } else {  
                        cboTripDate.setEnabled(true);  
                    }  
            }  
        });  
       	
    	
    	
       	// Maps a tapped row back to its cursor data. SimpleAdapter reports an item's position as
       	// its id, and mylist was filled from dsGrid in order, so index id in these arrays holds
       	// the tapped row's CustNo, VisitDate and ReasonCode.
       	list.setOnItemClickListener(new OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                                    long id) {  
				String[] results3		= new String[dsGrid.getCount()]; 
				String[] resultsVisitDate		= new String[dsGrid.getCount()]; 
				String[] resultsReasonCode2		= new String[dsGrid.getCount()];
				
				
				 try{
					 	String tempReasonCode2="";
						dsGrid.moveToFirst(); 
						for (int i = 0; i < dsGrid.getCount(); ++i) { 				            
							String temp3 = dsGrid.getString(dsGrid.getColumnIndex("CustNo")); 
							String tempVisitDate = dsGrid.getString(dsGrid.getColumnIndex("VisitDate"));
							tempReasonCode2 = dsGrid.getString(dsGrid.getColumnIndex("ReasonCode"));
														
							dsGrid.move(1); 
							results3[i] = new String(temp3);   
							
							resultsVisitDate[i] = new String(tempVisitDate);
							
							// A null ReasonCode becomes an empty string, so the check below treats
							// it as no reason.
							if(tempReasonCode2!=null){
								resultsReasonCode2[i] = new String(tempReasonCode2);
								}else{
									resultsReasonCode2[i] = new String("");
								}
							
						} 
						
				 }catch (Exception e) {
							Function.Msg(ActivityTripSchedule.this, "ERROR", "ERROR IN CODE(ReasonCode)(Trip): " + e.toString()+resultsReasonCode2[0]); 
							Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString()); 
							e.printStackTrace();
				 }				 
					
			       					
				// The tapped row's customer becomes the one that Select, Navi and Save act on.
				CustView = results3[(int) id];
				try { 
					
					String TestReason ;
					// The row's VisitDate is kept for the save, where it is passed to GetSalePlan
					// as the plan date.
					itempVisitDate = resultsVisitDate[(int) id];
					TestReason = resultsReasonCode2 [(int) id];
			    	
					// A row with no reason resets the spinner to its first entry. Otherwise the
					// spinner moves to the position of the matching ReasonCode; this works because
					// ShowReason filled the spinner from cReason in the same row order. For
					// example, with codes A, B and C and a row code of B, position 1 is selected,
					// and the reason listener then updates ReasonView.
					if(TestReason.equals("") || TestReason.equals(null)){
						cboReason.setSelection(0);
					}else{
				    	String[] results4 		= new String[cReason.getCount()]; 
				    	
					    cReason.moveToFirst(); 
					    for (int i = 0; i < cReason.getCount(); ++i) { 				            
					        String temp4 = cReason.getString(cReason.getColumnIndex("ReasonCode")); 
					      
					        cReason.move(1); 
					        results4[i] = new String(temp4); 
					                         
				    	    if(resultsReasonCode2 [(int) id].equals(results4[i])){    	    		
				    	    	cboReason.setSelection(i);
				    	    }
				    	}	
				    	
					    
					}                       				   
				   } catch (Exception e) { 
						cboReason.setSelection(0);
						Function.Msg(ActivityTripSchedule.this, "ERROR", "ERROR IN CODE(ReasonCode)(Trip): " + e.toString()+resultsReasonCode2 [(int) id]); 
						Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString()); 
						e.printStackTrace();
				   } 
				
				
			       
		        	 // Highlights the tapped row with the list selector; a failure here is only
		        	 // printed.
		        	 try{  	        	     
		 	            list.requestFocusFromTouch();
		 		        list.setSelector(R.drawable.list_selector);
		 		       list.setSelection(position);
		 	           list.requestFocus();  
		 	           mSchedule.notifyDataSetChanged(); 
		 		      }catch (Exception e){ 
		 		    	   System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString()); 
		 		      }
		        
            }  
        });  
       	
	
       	// Turns the chosen group back into its GroupCode by walking cTripGroup to the spinner
       	// position. The spinner shows GroupName, added in the same cursor order, and ArrayAdapter
       	// uses the position as the item id. An empty code leaves the grid as it is; any other code
       	// rebuilds it.
       	cboTripGroup.setOnItemSelectedListener(new OnItemSelectedListener() { 
            public void onItemSelected(AdapterView parent, View v, int position, long id) { 
                    
                
            	String[] results4		= new String[cTripGroup.getCount()]; 
		        
		        cTripGroup.moveToFirst(); 
		        for (int i = 0; i < cTripGroup.getCount(); ++i) { 				            
		            String temp4 = cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode")); 
		          
		            cTripGroup.move(1); 
		            results4[i] = new String(temp4); 
		                            
		        }        	        	
            	
            	
            	
            	TripGroupView = results4[(int) id] ; 
    			Log.i("cboTripGroup","cboTripGroup");
            	if ("".equals(TripGroupView)) {  
            		
                } else {  
						ShowTripGrid();
                } 
            	
              
            } 
            public void onNothingSelected(AdapterView parent) { 
                    
            } 
        }); 
        
    
       	
       	// Reads the VisitDate text at the chosen position and refills the group spinner. This is
       	// the first step of the date, group and grid chain.
       	cboTripDate.setOnItemSelectedListener(new OnItemSelectedListener() { 
            public void onItemSelected(AdapterView parent, View v, int position, long id) { 
                  
            	String[] results		= new String[cTripDate.getCount()]; 
		        
		        cTripDate.moveToFirst(); 
		        for (int i = 0; i < cTripDate.getCount(); ++i) { 				            
		            String temp = cTripDate.getString(cTripDate.getColumnIndex("VisitDate")); 
		          
		            cTripDate.move(1); 
		            results[i] = new String(temp); 
		                            
		        }        	        	
            	
            	
            	
    			Log.i("cboTripDate","cboTripDate");
                TripDateView = results[(int) id] ;
          
                ShowTripGroup();
            } 
            public void onNothingSelected(AdapterView parent) { 
                    
            } 
        }); 
       	
       	// Keeps ReasonView as the ReasonCode at the chosen position, found through cReason. The
       	// spinner shows ReasonDesc in that same cursor order.
       	cboReason.setOnItemSelectedListener(new OnItemSelectedListener() { 
            public void onItemSelected(AdapterView parent, View v, int position, long id) { 
                    
            	String[] results4		= new String[cReason.getCount()]; 
		        
		        cReason.moveToFirst(); 
		        for (int i = 0; i < cReason.getCount(); ++i) { 				            
		            String temp4 = cReason.getString(cReason.getColumnIndex("ReasonCode")); 
		          
		            cReason.move(1); 
		            results4[i] = new String(temp4); 
		                            
		        }        	        	
            	
            	
            	
    			Log.i("cboReason","cboReason");
                ReasonView = results4[(int) id] ;
            } 
            public void onNothingSelected(AdapterView parent) { 
                    
            } 
        }); 
       	
     
        
		
	}
	

	private Button Navi;
	

	
	/**
	 * Loads reasons into cReason and fills the reason spinner with their descriptions. With no
	 * rows the spinner gets no adapter and ReasonView stays empty, so Save keeps asking for a
	 * reason. startManagingCursor ties the cursor to the activity lifecycle.
	 */
	public void ShowReason() {
		cReason = DBAdapter.SelectReason();					
	    if (cReason.getCount() > 0) {  
	    	cReason.moveToFirst(); 
	        startManagingCursor(cReason);
	
	        int indexCode = cReason.getColumnIndexOrThrow("ReasonCode"); 
	        int indexDesc = cReason.getColumnIndexOrThrow("ReasonDesc");
	         	    
	        adapterForSpinner = new ArrayAdapter<String>(	            
	            this, android.R.layout.simple_spinner_item);
	        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        cboReason.setAdapter(adapterForSpinner);  	   
		      
	        if (cReason.getCount() > 0) { 
		        String[] results2		= new String[cReason.getCount()]; 
		        
		        cReason.moveToFirst(); 
		        for (int i = 0; i < cReason.getCount(); ++i) { 				            
		            String temp = cReason.getString(cReason.getColumnIndex("ReasonCode")); 
		          
		            cReason.move(1); 
		            results2[i] = new String(temp); 
		                            
		        }
	        // This pass from the first row adds one ReasonDesc per row, so spinner position i is
	        // cursor row i.
	        if (cReason.moveToFirst()) {
	        do {	           
	            adapterForSpinner.add(cReason.getString(indexDesc));
	          
	        } while (cReason.moveToNext());
	        } else {	    	
	         resultsView.setText("DB EMPTY!!");
	        }
	       
	     }
	    }
   }
	
	

	/**
	 * Static so that the confirm dialog can reload dates after a save. It fills cboTripDate with
	 * VisitDate values and needs a context that is an AppCompatActivity, because of the cast for
	 * startManagingCursor. With no rows it leaves the spinner's previous adapter in place.
	 */
	public static void ShowVisitDate(Context context) {
	
		cTripDate = DBAdapter.SelectVisitDate_NEW();	
	    if (cTripDate.getCount() > 0) {  
	        cTripDate.moveToFirst(); 
	        ((AppCompatActivity)context).startManagingCursor(cTripDate); 
	
	        int indexCode = cTripDate.getColumnIndexOrThrow("VisitDate");
	       
	        adapterForSpinner = new ArrayAdapter<String>(
	        		context, android.R.layout.simple_spinner_item);
	        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        cboTripDate.setAdapter(adapterForSpinner);	        
			       
	   
	        if (cTripDate.getCount() > 0) {  
		        String[] results		= new String[cTripDate.getCount()]; 
		        
		        cTripDate.moveToFirst(); 
		        for (int i = 0; i < cTripDate.getCount(); ++i) { 				            
		            String temp = cTripDate.getString(cTripDate.getColumnIndex("VisitDate")); 
		          
		            cTripDate.move(1); 
		            results[i] = new String(temp);  
		    	

	                 // Asks the spinner for the position whose VisitDate equals RBS.CurrentDate.
	                 // If several rows match, the last one wins; if none matches, the selection is
	                 // left alone.
	                 if ( (RBS.CurrentDate).equals(results[i]) ) {
	                	 
	                	 cboTripDate.setSelection(i);
	                 }
		                            
		        }
	        // Items are added only after the first pass, so the adapter holds every VisitDate in
	        // cursor order.
	        if (cTripDate.moveToFirst()) {
	        do {	           
	            adapterForSpinner.add(cTripDate.getString(indexCode));
	          
	        } while (cTripDate.moveToNext());
	        } else {
	         resultsView.setText("DB EMPTY!!");
	        }
	       
	     }
	    }
   }
	
	/**
	 * Picks the group query from the date filter. The all-dates checkbox and the "-All Date-"
	 * entry list every group; "--Select Date--" also lists every group but disables the spinner;
	 * any other text is treated as a visit date to filter by. With no rows the spinner keeps its
	 * previous adapter.
	 */
	public void   ShowTripGroup(  ){					
		
		Log.i("ShowTripGroup","ShowTripGroup");

		if ( chkAllDate.isChecked()){  	
			cTripGroup = DBAdapter.SelectTripGroup( );	
			Log.i("alldate","true");
			
		}else if(TripDateView.equals("-All Date-")){
			cTripGroup = DBAdapter.SelectTripGroup( );				
        	cboTripGroup.setEnabled(true);
			Log.i("alldate==--All Date--","false");
			
        }else if(TripDateView.equals("--Select Date--")){
			cTripGroup = DBAdapter.SelectTripGroup( );
				cboTripGroup.setEnabled(false);
				Log.i("alldate==--All Date--","false");
				} else{
			cTripGroup = DBAdapter.SelectTripGroup(TripDateView);	
        	cboTripGroup.setEnabled(true);
			Log.i("alldate","false");
		    } 
			
	    if (cTripGroup.getCount() > 0) {  
	    	cTripGroup.moveToFirst(); 
	        startManagingCursor(cTripGroup);
	
	        int indexCode = cTripGroup.getColumnIndexOrThrow("GroupCode");
	        int indexDesc = cTripGroup.getColumnIndexOrThrow("GroupName");
	      
	        adapterForSpinner = new ArrayAdapter<String>(	            
	            this, android.R.layout.simple_spinner_item);
	        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        cboTripGroup.setAdapter(adapterForSpinner);
	      
	        if (cTripGroup.getCount() > 0) {  
		        String[] results		= new String[cTripGroup.getCount()]; 
		        
		        cTripGroup.moveToFirst(); 
		        for (int i = 0; i < cTripGroup.getCount(); ++i) { 				            
		            String temp = cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode")); 
		          
		            cTripGroup.move(1); 
		            results[i] = new String(temp); 
		                            
		        }
	        // The spinner shows GroupName, while the group listener maps its position back to
	        // GroupCode through this cursor.
	        if (cTripGroup.moveToFirst()) {
	        do {	           
	            adapterForSpinner.add(cTripGroup.getString(indexDesc));
	          
	        } while (cTripGroup.moveToNext());
	        } else {
	         resultsView.setText("DB EMPTY!!");
	        }
	       
	     }
	    }
   }
	
  
  
	/**
	 * Rebuilds the grid for the current date, group and visit filter. It clears mylist first, so
	 * an empty result leaves the grid empty, and any exception is shown as a message rather than
	 * passed on.
	 */
	public void ShowTripGrid(){
		Log.i("ShowTripGrid","ShowTripGrid");
		
		Log.i("TripGroupView",""+TripGroupView);
		try {
			// Visit code: Both maps to 2, Visited to 1 and Not visited to 0. If none of the three
			// is checked, it stays 0.
			Short Visit = 0;
            
			if(rdoBoth.isChecked()){
				Visit = 2;
			}
			if(rdoVisit.isChecked()){
				Visit = 1;
			}
			if(rdoNoVisit.isChecked()){
				Visit =  0 ;
			}
			
		 	
		    
			deleteCheckedItems();
			
	    	// The all-dates paths call the two-argument overload without a date. Otherwise the
	    	// date, group and visit code are passed in that order.
	    	if ( chkAllDate.isChecked()){  	
	    		dsGrid = DBAdapter.SelectBySalesPlan(Visit, TripGroupView);
	    		Log.i("alldate","true");
	    		
	        }else if(TripDateView.equals("-All Date-")){
	        	dsGrid = DBAdapter.SelectBySalesPlan(Visit, TripGroupView);
				Log.i("alldate==--All Date--","false");
				
	        } else{
	        	dsGrid = DBAdapter.SelectBySalesPlan( TripDateView,TripGroupView,Visit);
	    		Log.i("alldate","false");
	    	}    	
	     
	    	 
	    	
	    if ( dsGrid.getCount() > 0) { 					  
		 
			        
				  
				if( dsGrid.moveToFirst()) { 
		
					do{			
					

						// Each flag column counts as done only when it equals 1; any other value
						// shows "-". VisitReason1 to VisitReason10 feed the Order, Payment,
						// Refund, Count, Survey, SalesTalk, Merchaindising, PCBrief, SpecialTask
						// and Note columns, in that order.
						short isvisit = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("Visit"));
						String Visitreason1 = "VisitReason1";
						String Visitreason2 = "VisitReason2";
						String Visitreason3 = "VisitReason3";
						String Visitreason4 = "VisitReason4";
						String Visitreason5 = "VisitReason5";
						String Visitreason6 = "VisitReason6";
						String Visitreason7 = "VisitReason7";
						String Visitreason8 = "VisitReason8";
						String Visitreason9 = "VisitReason9";
						
						
						short isorder = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason1));
						short ispayment = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason2));
						short isrefund = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason3));
						short iscount = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason4));

						short issurvey = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason5));
						short iSalesTalk = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason6));
						short iMerchaindising = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason7));
						short iPCBrief = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason8));
						short iSpecialTask = dsGrid.getShort(dsGrid.getColumnIndexOrThrow(Visitreason9));
						short iNote=dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason10")); 
						 
						
						String ivisit = "";
						String iorder = "-"; String ipayment = "-"; String irefund = "-"; 
						String icount = "-"; String isurv = "-"; String iSales = "-"; 
						String iMer = "-"; String iPC = "-"; String iSpc = "-";
						String iNote2="-";
			   
		
						String ipaytype = "";
						
						Log.i("byDD", "ActivityTripSchedule_1>>isvisit:"+Integer.toString(isvisit)+"isvisit2:"+ivisit );
						
						if (isvisit == 1) {
							ivisit = "Yes";
						}else{
							ivisit = "-";
						}
						
						Log.i("byDD", "ActivityTripSchedule_2>>isvisit:"+Integer.toString(isvisit)+"isvisit2:"+ivisit );
						
						if (isorder == 1) {
							iorder = "Yes";
						}else{
							iorder = "-";
						}
						if (ispayment == 1) {
							ipayment = "Yes";
						}else{
							ipayment = "-";
						}
						if (isrefund == 1) {
							irefund = "Yes";
						}else{
							irefund = "-";
						}
						if (iscount == 1) {
							icount = "Yes";
						}else{
							icount = "-";
						}
						if (issurvey == 1) {
							isurv = "Yes";
						}else{
							isurv = "-";
						}
						if (iSalesTalk == 1) {
							iSales = "Yes";
						}else{
							iSales = "-";
						}
						if (iMerchaindising == 1) {
							iMer = "Yes";
						}else{
							iMer = "-";
						}
						
						if (iPCBrief == 1) {
							iPC = "Yes";
						}else{
							iPC = "-";
						}
						if (iSpecialTask == 1) {
							iSpc = "Yes";
						}else{
							iSpc = "-";
						}
						
						if (iNote == 1) {
							iNote2 = "Yes";
						}else{
							iNote2 = "-";
						}						 
						 
							// Pay type codes CA, CR and CQ become the localized Cash, Credit and
							// Cheque labels; any other code is shown as stored.
							ipaytype = dsGrid.getString(dsGrid.getColumnIndexOrThrow("PayType"));	
								
							if(ipaytype.equals("CA")){ipaytype =  getString(R.string.Cash);}
							if(ipaytype.equals("CR")){ipaytype =  getString(R.string.Credit);}
							if(ipaytype.equals("CQ")){ipaytype =  getString(R.string.Cheque);}
							
				        	
							 HashMap<String, String> map = new HashMap<String, String>();				        	
					    			 
							// ColDate and ColPlanDate both come from DisplayPlanDate.
							map.put("ColVisit", ivisit);	map.put("ColDate",dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayPlanDate")));	  
			                map.put("ColCustNo", dsGrid.getString(dsGrid.getColumnIndexOrThrow("CustNo")));  
			                map.put("ColCustName", dsGrid.getString(dsGrid.getColumnIndexOrThrow("CustName")));  
			                
			                map.put("ColOrder", iorder);
			                map.put("ColPayment",ipayment);  
			                map.put("ColRefund", irefund);   
			                map.put("ColCount", icount); 
			                
			                map.put("ColSurvey", isurv); 
			                map.put("ColSalesTalk",iSales);  
			                map.put("ColMerchaindising",iMer);  
			                map.put("ColPCBrief", iPC);   
			                map.put("ColSpecialTask", iSpc);
			                map.put("ColNote", iNote2);
			               
			                map.put("ColPayType", ipaytype); 
							map.put("ColPlanDate",dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayPlanDate")));	  
							map.put("ColVisitDate",dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayVisitDate")));	  
							map.put("ColReason",dsGrid.getString(dsGrid.getColumnIndexOrThrow("ReasonCode")));	  

			                mylist.add(map); 
				     		
					}while (dsGrid.moveToNext());	
				} else {
					resultsView.setText("DB EMPTY!!");
				}
		
			 // A new adapter over the same mylist is attached each time rows are found.
			 mSchedule = new SimpleAdapter(this, mylist, R.layout.cortrip,  
		                new String[] { "ColVisit", "ColDate", "ColCustNo", "ColCustName", "ColOrder", "ColPayment", "ColRefund", "ColCount","ColSurvey","ColSalesTalk","ColMerchaindising","ColPCBrief","ColSpecialTask","ColNote","ColPayType" ,"ColPlanDate","ColVisitDate","ColReason" }, 
			               new int[] { R.id.dgColVisit,R.id.dgColDate, R.id.dgColCustNo, R.id.dgColCustName, R.id.dgColOrder, R.id.dgColPayment, R.id.dgColRefund, R.id.dgColCount,R.id.dgColSurvey,R.id.dgColSalesTalk,R.id.dgColMerchaindising,R.id.dgColPCBrief,R.id.dgColSpecialTask,R.id.dgColNote,R.id.dgColPayType,R.id.dgColPlanDate,R.id.dgColVisitDate,R.id.dgColReason}) ;  
		      
		        list.setTextFilterEnabled(true);    	
		        list.invalidateViews();
		        list.setAdapter(mSchedule);       
		}
				}catch (Exception e) {
					Function.Msg(this, "ERROR", "ERROR IN CODE(ShowTripGrid)(Trip): " + e.toString()); 
					Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString()); 
					e.printStackTrace();
				}   

	}
	


	
	  /**
	   * Radio handler. The three visit filters reload the date spinner, whose selection callback
	   * drives the group list and then the grid. The one-time customer option replaces this screen
	   * with ActivityTripScheduleOneTime.
	   */
	  OnClickListener myOptionOnClickListener = new OnClickListener() {
	          public void onClick(View v) {
	        	  Log.i("RadioButton","RadioButton");
	        	  if(rdoBoth.isChecked()){
	        		  ShowVisitDate(ActivityTripSchedule.this) ;
	        	  }
	        	  if(rdoVisit.isChecked()){
	        		  ShowVisitDate(ActivityTripSchedule.this) ;
	        	  }
	        	  if(rdoNoVisit.isChecked()){
	        		  ShowVisitDate(ActivityTripSchedule.this) ;
	        	  }
	        	  if(rdoCustOneTime.isChecked()){
	        		  Intent myIntentto = new Intent(ActivityTripSchedule.this,ActivityTripScheduleOneTime.class);

	  	  			  startActivityForResult(myIntentto, 0);
	  	  			  finish();

	        	  }
	          }
	  };        
	  
	    
	    /**
	     * Empties the shared row list and redraws, so the grid shows nothing until new rows are
	     * added.
	     */
	    private void deleteCheckedItems() 
		{
			mylist.clear();
			list.invalidateViews();
			
		}
		
		/**
		 * Static confirmation dialog for Save. Because it is static, it works only through the
		 * static fields CustView, ReasonView and itempVisitDate and the static spinners. It is not
		 * cancelable, so the user must pick Yes or No.
		 */
		public static void displayConfirm(final Context context, String title, final String msg, String positive, String negative){
			try{
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);	
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setCancelable(false);
				builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
		   	    	public void onClick(DialogInterface arg0, int arg1) {
		   	    		Boolean SaveResult=false;
		   	       		try { 
		   	       			
		   	                 
		   	       			// The tapped row's VisitDate, the sales number and the customer number
		   	       			// key the plan lookup. GetSalePlan fills SalesPlan.Plan, whose fields
		   	       			// are then overwritten with a completed visit, RBS.CurrentDate, the
		   	       			// reason and the current coordinates.
		   	       			String PlanDate = itempVisitDate;
		   	    			SalesPlan.GetSalePlan(context, PlanDate, Sales.SalesNo,CustView);  
		   	    			
		   	    			SalesPlan.Plan.Visit = 1; 
		   	    			SalesPlan.Plan.VisitDate = RBS.CurrentDate; 
		   	    			SalesPlan.Plan.ReasonCode = ReasonView; 
		   	    			SalesPlan.Plan.Latitude=RBS.Latitude;
		   	    			SalesPlan.Plan.Longitude=RBS.Longitude;
		 	    			
		   	    			

		   	    				// An existing plan row is updated with the reason; when
		   	    				// GetSalePlan found no record, UpdateSalesPlan is used instead.
		   	    				if(SalesPlan.Plan.IsRecord == true){	   	    			
		   	    					SaveResult = DBAdapter.UpdateReason(context);   					      			
		   	    				}else{	    				
		   	    					SaveResult = DBAdapter.UpdateSalesPlan(context);
		   	    				}      				

							
								SaveResult.booleanValue();	 

								// Clears the selection, so a second Save needs a new row tap and
								// reason, and then reloads the dates.
								CustView ="";
								ReasonView = "";
				    			cboReason.setSelection(0);
				    			ShowVisitDate(context) ;
								
		   	       		
		   	       		
		   	       		}catch (Exception e) {
							Function.Msg(context, "ERROR", "ERROR IN CODE(Save)(Trip): " + e.toString()); 
							Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString()); 
							e.printStackTrace();
						}  
		   	       		
		   	       		
		   	       		
		   	       	}
		   	    	
		   		});

		   		// No does nothing beyond the dialog's own dismissal.
		   		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
		   			public void onClick(DialogInterface arg0, int arg1) {
		   			}
		   		});

		   		AlertDialog dialog = builder.create();
		   		dialog.show();
		   		
			}
			catch (Exception e) {
				Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + e.toString()); 
				Log.e("ERROR", "displayConfirm(ActivityOrderDetail): " + e.toString()); 
				e.printStackTrace();
			}
		}
		
		
	
	    /**
	     * Holds the keyguard lock taken in onAttachedToWindow, so that onDetachedFromWindow
	     * re-enables exactly that lock.
	     */
	    private KeyguardManager.KeyguardLock mKeyguardLock;

	    @Override  
	    public void onAttachedToWindow(){  
			 Log.d("BB", "onAttachedToWindow");
			// Disables the lock screen while this window is attached.
			KeyguardManager keyguardManager = (KeyguardManager)
			getSystemService(Activity.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
			    
			lock.disableKeyguard();
			mKeyguardLock = lock;
	        super.onAttachedToWindow();   
	    }

	    @Override
	    public void onDetachedFromWindow() {
			// The null check and the reset make the re-enable run once per lock.
			if (mKeyguardLock != null) {
				mKeyguardLock.reenableKeyguard();
				mKeyguardLock = null;
			}
			super.onDetachedFromWindow();
	    }
	
	/**
	 * Back and Menu presses are consumed with a toast instead of their default action; the home
	 * image button is the in-screen way back.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keycode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keycode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}

    /**
     * Deletes the app's cache directory and everything in it; any exception is swallowed.
     */
    public static void trimCache(Context context) {
        try {
           File dir = context.getCacheDir();
           if (dir != null && dir.isDirectory()) {
              deleteDir(dir);
           }
        } catch (Exception e) {
        }
     }

     /**
      * Depth-first delete: each child is removed before its parent, and the first child that fails
      * to delete stops the method with false, leaving the rest in place. A plain file skips the
      * loop and is deleted directly.
      */
     public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
           String[] children = dir.list();
           for (int i = 0; i < children.length; i++) {
              boolean success = deleteDir(new File(dir, children[i]));
              if (!success) {
                 return false;
              }
           }
        }
        // The directory is now empty so delete it
        return dir.delete();
     }
	
}
