/*
 * Shows the current salesperson's one-time sales plan as a grid, lets the user pick one customer
 * row, and from there either starts a visit or records a no-visit reason. Picking a reason in the
 * reason spinner stores its code in ReasonView and rebuilds the grid through ShowTripGrid.
 * Clicking a grid row stores that row's CustNo and VisitDate in the static CustView and
 * itempVisitDate, and moves the reason spinner to the row's saved reason. The Select button
 * inserts a WorkingTime check-in row for that customer and hands over to MainIssueSwiching; the
 * Save button asks for confirmation in displayConfirm, which writes the visit and reason into the
 * sales plan and then clears the selection. The static fields let the static ShowVisitDate and
 * displayConfirm reach the same widgets and selection as the instance code, and a battery receiver
 * keeps the header text and status icons current.
 */
package com.prirario.smartvan;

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

/**
 * Most date, group and visit controls are hidden in onCreate, so in practice the reason spinner
 * and the grid drive the screen; the hidden widgets still supply defaults, such as an unchecked
 * chkAllDate and a checked rdoBoth.
 */
public class ActivityTripScheduleOneTime extends AppCompatActivity {
	ListView			list;
	/**
	 * Static so the static ShowVisitDate can fill it; it refers to this activity's spinner only
	 * after onCreate has assigned it.
	 */
	static Spinner 		cboTripDate;
	Spinner 			cboTripGroup;
	/**
	 * Static so the static displayConfirm can move it back to the first reason after a save.
	 */
	static Spinner 		cboReason;
	 
	/**
	 * Receives the text DB EMPTY!! in the fill methods' fallback branches; static so ShowVisitDate
	 * can reach it.
	 */
	static TextView 	resultsView;
	/**
	 * ReasonCode of the reason currently selected in cboReason, found by spinner position in
	 * cReason; the Save button refuses to continue while it is empty.
	 */
	static String 		ReasonView="";
	static String 		TripDateView="";
	/**
	 * VisitDate value of the last clicked grid row; displayConfirm passes it to
	 * SalesPlan.GetSalePlan as the plan date.
	 */
	static String 		itempVisitDate="";
    /**
     * CustNo of the last clicked grid row; empty means no customer is selected, which both buttons
     * check first, and displayConfirm empties it again after a save.
     */
    static String 		CustView="";
	/**
	 * GroupCode of the selected trip group; ShowTripGrid only logs it and does not filter by it.
	 */
	String 				TripGroupView="";
	RadioGroup 			radioGroup;
	RadioButton 		rdoBoth;
	RadioButton 		rdoVisit;
	RadioButton 		rdoNoVisit;
	
	/**
	 * Cursor behind cboTripDate, replaced on each ShowVisitDate call; the date listener reads
	 * VisitDate from it by spinner position.
	 */
	static Cursor 		cTripDate;
	Cursor 				cTripGroup;
	/**
	 * Cursor behind cboReason; its row order has to match the spinner entries, because the reason
	 * listener and the grid click both map positions to ReasonCode through it.
	 */
	Cursor 				cReason;
	
	/**
	 * Shared by ShowReason, ShowVisitDate and ShowTripGroup, each of which replaces it and binds
	 * the new instance to its own spinner; a spinner keeps the adapter it was given, so
	 * reassigning this field does not change a spinner already bound.
	 */
	static ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	
	/**
	 * Backing rows for the grid, one map per dsGrid row with keys matching the adapter's
	 * from-array; cleared by deleteCheckedItems and refilled by ShowTripGrid.
	 */
	ArrayList<HashMap<String, String>> 	mylist;
	SimpleAdapter 						mSchedule;
	/**
	 * Cursor of the last ShowTripGrid query; the grid click re-reads it row by row, so its order
	 * has to match mylist for a clicked position to find the right customer.
	 */
	Cursor 								dsGrid;

	CheckBox 			chkAllDate;
	
	Button 				BtnSave;
	Button 				btnSelect;
	
	private ContextWrapper mContext;
	/**
	 * Status icons, looked up only when the custom title is available; the battery receiver sets
	 * their backgrounds.
	 */
	private ImageView iWifi ;
	private ImageView iGps ;
	private ImageView ibluetooth;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// The window feature has to be requested before setContentView, which is why this call
		// comes before the layout is set.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.tripschedule); 
		// Assigned early because the fill methods write their fallback text into it.
		resultsView = (TextView) findViewById(R.id.resultsView);
		
		if(customTitleSupported) 
		{  
			    // The custom title layout holds the status icons, so they are looked up only after
			    // that layout is installed.
			    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,    R.layout.maintitle);  
			    iWifi =  (ImageView)this.findViewById(R.id.wifi);
				iGps =  (ImageView)this.findViewById(R.id.gps );
				ibluetooth =  (ImageView)this.findViewById(R.id.bluetooth );
		} 
		 
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs soon after
		// registering with the current level and then again on each change.
		registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setTitleColor(Color.WHITE);
		setTitle("TripSchedule");
		
		list = (ListView) findViewById(R.id.SCHEDULE);
        // The list starts empty; the adapter built below is not bound to the ListView, which
        // receives its adapter from ShowTripGrid.
        mylist=new ArrayList<HashMap<String, String>>();
        		
		mSchedule = new SimpleAdapter( 
				 this,
	             mylist,
	             R.layout.cortrip,
	             new String[] {"ColVisit","ColDate","ColCustNo","ColCustName","ColOrder","ColPayment","ColRefund","ColCount","ColSurvey","ColSalesTalk","ColMerchaindising","ColPCBrief","ColSpecialTask","ColNote","ColPayType","ColPlanDate","ColVisitDate","ColReason"},
	             new int[] {R.id.dgColVisit,R.id.dgColDate,R.id.dgColCustNo,R.id.dgColCustName,R.id.dgColOrder,R.id.dgColPayment,R.id.dgColRefund,R.id.dgColCount,R.id.dgColSurvey,R.id.dgColSalesTalk,R.id.dgColMerchaindising,R.id.dgColPCBrief,R.id.dgColSpecialTask,R.id.dgColNote,R.id.dgColPayType,R.id.dgColPlanDate,R.id.dgColVisitDate,R.id.dgColReason});
		
		cboTripDate  	=(Spinner)findViewById(R.id.trip_TripDate);
		cboTripGroup  	=(Spinner)findViewById(R.id.trip_TripGroup);
		cboReason  		=(Spinner)findViewById(R.id.trip_Reason);
		
		radioGroup  	=(RadioGroup)findViewById(R.id.gs2_radioGroup1); 
		rdoBoth  		=(RadioButton)findViewById(R.id.trip_rdoBoth);  
		rdoVisit  		=(RadioButton)findViewById(R.id.trip_rdoVisit); 
		rdoNoVisit  	=(RadioButton)findViewById(R.id.trip_rdoNoVisit);  
		
		// The three options share one listener, which reloads the visit dates.
		rdoBoth.setOnClickListener(myOptionOnClickListener);
		rdoVisit.setOnClickListener(myOptionOnClickListener);
		rdoNoVisit.setOnClickListener(myOptionOnClickListener);
		
		BtnSave  =(Button)findViewById(R.id.trip_btnSave);
		btnSelect=(Button)findViewById(R.id.trip_btnSelect); 
		chkAllDate=(CheckBox)findViewById(R.id.trip_AllDate);  
		// These controls are hidden but still read: chkAllDate stays unchecked and rdoBoth is
		// checked below, so ShowTripGrid asks for both visited and unvisited rows.
		chkAllDate.setVisibility(View.GONE);  
		cboTripGroup.setVisibility(View.GONE); 
		cboTripDate.setVisibility(View.GONE); 
		radioGroup.setVisibility(View.GONE);  
		
		// Home goes back to the main menu and finishes this screen.
		ImageButton home =(ImageButton)findViewById(R.id.tripschedule_home);
		home.setOnClickListener(new OnClickListener() { 
			 public void onClick(View v) {  
				 DisplaySetting.BackMenu(ActivityTripScheduleOneTime.this);	
				 Intent myIntent = new Intent(ActivityTripScheduleOneTime.this, ActivityMainMenu.class);
				 startActivityForResult(myIntent, 0); 
				 ActivityTripScheduleOneTime.this.finish();  
			 }
		});
		
		TextView text = (TextView) this.findViewById(R.id.text);
		text.setTextColor(Color.WHITE);
		
		// Records TRIP_SCHEDULE as both the A process and the current process in the shared RBS
		// state.
		RBS.ProcessA = "TRIP_SCHEDULE";
		RBS.CurrentProcess = RBS.ProcessA;

		// Filling the reason spinner binds an adapter to it; once the listener registered further
		// down is in place, the spinner reports its initial selection, which sets ReasonView and
		// builds the grid.
		ShowReason();
		rdoBoth.setChecked(true);
			
		// Visit dates are loaded only when Trip.HasVisitDate reports some for this salesperson;
		// any exception here is swallowed and the date spinner is left without entries.
		try{
			if(Trip.HasVisitDate(ActivityTripScheduleOneTime.this, Sales.SalesNo)){
				ShowVisitDate(ActivityTripScheduleOneTime.this);		
			}
		}catch(Exception e){}
		
		// Select starts a visit to the chosen customer: it loads the customer, records a
		// WorkingTime check-in row and opens MainIssueSwiching.
		btnSelect.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
			   if(CustView.equals("")){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityTripScheduleOneTime.this); 
			   }else{
				  try{
					  // GetCustomer loads the customer into Customer's static fields; IsRecord
					  // below tells whether a record was found.
					  Customer.GetCustomer(ActivityTripScheduleOneTime.this,CustView);
					    Log.i("Use_Promotion_By_Attribute.equals",": "+RBS.Use_Promotion_By_Attribute);
						
						Log.i("Get_Promotion_By_Attribute","1");
					    // The customer's promotion settings are loaded before the logging and the
					    // check-in.
					    Customer.Get_Promotion_By_Attribute(ActivityTripScheduleOneTime.this);
					    Log.i("Get_Promotion_By_Attribute","2");
						        
						Log.i("UsePromotionPriceList",": "+Customer.UsePromotionPriceList);
						Log.i("UseDiscPromotionItem",": "+Customer.UseDiscPromotionItem);
						Log.i("UseDiscPromotionGroup",": "+Customer.UseDiscPromotionGroup);
						Log.i("UseFreePromotionItem",": "+Customer.UseFreePromotionItem);
						Log.i("UseFreePromotionGroup",": "+Customer.UseFreePromotionGroup);
						          
						Log.i("UseDirectShipPromotionItem",": "+Customer.UseDirectShipPromotionItem);
						Log.i("UseDirectShipPromotionGroup",": "+Customer.UseDirectShipPromotionGroup);
					  if(Customer.IsRecord){
						String systembysalesno = Sales.SalesNo;
				        MainParameter.ParamSystemSaleNo = systembysalesno;
				        		       
				        ContentValues createvalues;
				       
				        MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(getApplicationContext());
				        SQLiteDatabase dbcus = dbHelpercus.openDataBase(); 
				        createvalues = new ContentValues();   		
				        
				       
				        Calendar mydatetimecreateCus = null;
				        // The date parts below come from Date getters, which use the device's
				        // default time zone rather than the calendar's, so the stored strings
				        // reflect local device time.
				        mydatetimecreateCus = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
				        long currentTimeCus = mydatetimecreateCus.getTime().getTime();
				        
				        String currentTimeMillisCus = "";
				        
				        currentTimeMillisCus = (mydatetimecreateCus.getTime().getMonth()+1)
				        									+ "/" + mydatetimecreateCus.getTime().getDate() 
				        									+ "/" + (mydatetimecreateCus.getTime().getYear()+1900) 
				        									+ " " + mydatetimecreateCus.getTime().getHours() 
				        									+ ":" + mydatetimecreateCus.getTime().getMinutes()
				        									+ ":" + mydatetimecreateCus.getTime().getSeconds();
				        
						DateFormat mydatetimeformatCus = new DateFormat();
				        CharSequence mydateCustime = null;
				        
				        // The deprecated Date constructor takes the year as an offset from 1900,
				        // the same form getYear returns, so the fields pass through unchanged; the
				        // result becomes the last_modified timestamp.
				        mydateCustime = mydatetimeformatCus.format("yyyy-MM-dd kk:mm:ss", 
				                new Date(mydatetimecreateCus.getTime().getYear()
				                		, mydatetimecreateCus.getTime().getMonth() 
				                		, mydatetimecreateCus.getTime().getDate() 
				                		, mydatetimecreateCus.getTime().getHours()
				                		, mydatetimecreateCus.getTime().getMinutes()
				                		, mydatetimecreateCus.getTime().getSeconds()
				                	));
				        
				        CharSequence mydateCusissue = null;
				        // Date-only string in yyyy/MM/dd form, used both as the PlanDate filter
				        // below and as the WorkingTime WorkDate.
				        mydateCusissue = mydatetimeformatCus.format("yyyy/MM/dd", new Date(mydatetimecreateCus.getTime().getYear(), 
				                mydatetimecreateCus.getTime().getMonth(), mydatetimecreateCus.getTime().getDate()));
				        
				        
				        mydatetimeformatCus.format("kk:mm", new Date(mydatetimecreateCus.getTime().getYear(), 
				                mydatetimecreateCus.getTime().getMonth(), mydatetimecreateCus.getTime().getDate(),
				                mydatetimecreateCus.getTime().getHours(),mydatetimecreateCus.getTime().getMinutes(),
				                mydatetimecreateCus.getTime().getSeconds()));
				        
				        String[] colslistcustomerselected = new String[]{
				        										"SalesNo",
				        										"PlanDate",
				        										"CustNo",
				        										"Visit",
				        										"VisitDate"
				        										}; 
				        
				        String colsconditionlistcustomerselected = "SalesNo=? AND CustNo=? AND PlanDate=?";
				        
				        
				        // Looks up today's SalesPlan rows for this salesperson and customer; the
				        // loop only reads each row, the cursor is closed, and the check-in goes
				        // ahead whether or not any row matched.
				        Cursor cursorreslistcustomerselected = dbcus.query("SalesPlan", 
				        		colslistcustomerselected, colsconditionlistcustomerselected,
				        		new String[]{MainParameter.ParamSystemSaleNo.toString(), CustView, mydateCusissue.toString()},
				        		null, null, null);
				        
				     	int resultcountlistcustomerselected = cursorreslistcustomerselected.getCount();
				     	cursorreslistcustomerselected.moveToFirst();
						while (cursorreslistcustomerselected.isAfterLast() == false) {
							cursorreslistcustomerselected.getString(0);
							cursorreslistcustomerselected.getString(1);
							cursorreslistcustomerselected.getString(2);
							cursorreslistcustomerselected.getString(3);
							cursorreslistcustomerselected.getString(4);
							cursorreslistcustomerselected.moveToNext();
						}  
						cursorreslistcustomerselected.close();
				     	
				        CharSequence workingmytime = null;       
				        // Time of day in kk:mm:ss form; it becomes TimeIn and RBS.wWorkTime.
				        workingmytime = mydatetimeformatCus.format("kk:mm:ss", new Date(mydatetimecreateCus.getTime().getYear(), 
				                mydatetimecreateCus.getTime().getMonth(), mydatetimecreateCus.getTime().getDate(),
				                mydatetimecreateCus.getTime().getHours(),mydatetimecreateCus.getTime().getMinutes(),
				                mydatetimecreateCus.getTime().getSeconds()));	     
				        
				        // Check-in row: TimeOut is left empty and all fifteen task flags start at
				        // 0; the location comes from the latest RBS coordinates.
				        ContentValues dbWorkingTime = new ContentValues();
				        dbWorkingTime.put("SalesNo", MainParameter.ParamSystemSaleNo.toString());
				        dbWorkingTime.put("WorkDate", mydateCusissue.toString());
				        dbWorkingTime.put("TimeIn", workingmytime.toString());
				        dbWorkingTime.put("TimeOut", "");
				        dbWorkingTime.put("CustNo", CustView);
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
				        // The screen change below does not depend on the result of this insert.
				        dbcus.insert("WorkingTime", null, dbWorkingTime);
				        
				    	// These three RBS fields repeat the SalesNo, WorkDate and TimeIn of the
				    	// row just inserted.
				    	RBS.wSalesNo = MainParameter.ParamSystemSaleNo.toString();
						RBS.wWorkDate =  mydateCusissue.toString();
						RBS.wWorkTime =  workingmytime.toString(); 
				        Intent myIntentto = new Intent(ActivityTripScheduleOneTime.this, MainIssueSwiching.class);
				        startActivityForResult(myIntentto, 0);
						Log.e("Debug ParamSystemCustomerNo", CustView);
				        // The customer number is published in MainParameter before this screen
				        // finishes.
				        MainParameter.ParamSystemCustomerNo = CustView;
				        ActivityTripScheduleOneTime.this.finish();	        	
				        
				     } else {
				    	 DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityTripScheduleOneTime.this); 
				     }
				  }catch (Exception e) {
					  // Any failure in the lookup or the check-in is shown to the user and the
					  // screen stays open.
					  Function.Msg(ActivityTripScheduleOneTime.this,"ERROR", "ERROR IN CODE(SelectCust)(Trip): " + e.toString());
		        	  Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
					  e.printStackTrace();
				  }
			  } 
		   }
		});

		// Save needs both a selected customer and a selected reason before it asks for
		// confirmation; the actual write happens in displayConfirm.
		BtnSave.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
			   if(CustView.equals("")){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityTripScheduleOneTime.this); 
			   }else{
				   if(ReasonView.equals("")){
					   DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidReasonData), ActivityTripScheduleOneTime.this); 
				   }else{
					   displayConfirm(ActivityTripScheduleOneTime.this,getString(R.string.Message),getString(R.string.Confirm),getString(R.string.Yes),getString(R.string.No));
				   }
			   } 
		   }
		});
		
        // Reloads the visit dates and disables the date spinner while all dates are checked.
        chkAllDate.setOnClickListener(new OnClickListener() { 
			 public void onClick(View v) {   
				 Log.i("chkAllDate","chkAllDate");
				 ShowVisitDate(ActivityTripScheduleOneTime.this);
				 if (chkAllDate.isChecked()){
					 cboTripDate.setEnabled(false);
				 }else{  
					 cboTripDate.setEnabled(true);
				 }
			 }
		});
        
        // SimpleAdapter returns the position as the item id, so id is the row index in mylist,
        // which ShowTripGrid built in dsGrid order.
        list.setOnItemClickListener(new OnItemClickListener() {
	    	 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	    		 String[] results3;
	    		 String[] resultsVisitDate;
	    		 String[] resultsReasonCode;
	    		 // Each click copies CustNo, VisitDate and ReasonCode of every dsGrid row into
	    		 // parallel arrays, then picks the clicked index from them.
	    		 results3				 = new String[dsGrid.getCount()];
	    		 resultsVisitDate 		 = new String[dsGrid.getCount()];
	    		 resultsReasonCode 		 = new String[dsGrid.getCount()];
			     dsGrid.moveToFirst();
			     
				 for(int i=0; i < dsGrid.getCount(); i++){  
					try{	
						String temp3 	    		= dsGrid.getString(dsGrid.getColumnIndex("CustNo"));
						String tempVisitDate 		= dsGrid.getString(dsGrid.getColumnIndex("VisitDate"));
						String tempReasonCode 		= dsGrid.getString(dsGrid.getColumnIndex("ReasonCode"));
							                
						// The cursor advances before the copies are stored; after the last row it
						// sits past the end, and the loop stops on its count.
						dsGrid.move(1);
						results3[i] 	  		= new String(temp3);
						resultsVisitDate[i] 	= new String(tempVisitDate);
						// A null ReasonCode becomes an empty string so the reason lookup below
						// treats it as no reason.
						if(tempReasonCode!=null){
							resultsReasonCode[i]=new String(tempReasonCode);
						}else{
							resultsReasonCode[i]=new String("");
						}
					}catch (Exception e) {  
						Function.Msg(ActivityTripScheduleOneTime.this,"ERROR", "ERROR IN CODE(ReasonCode)(Trip): " + e.toString()+resultsReasonCode[0]);
			        	Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
			        	e.printStackTrace();
			        	// On a read error the copy stops, leaving the remaining entries null.
			        	break;
					}
				} 
				CustView = results3[(int)id];  
				try{
					itempVisitDate=resultsVisitDate[(int)id] ;
					
					String TestReason  = resultsReasonCode[(int)id] ;
					// An empty reason puts the spinner on its first entry; otherwise cReason is
					// scanned and the spinner moves to the position whose ReasonCode matches, so
					// codes X, Y, Z in cReason and a row reason Y select position 1. This works
					// because ShowReason added the descriptions in the same cursor order.
					if(TestReason.equals("") || TestReason.equals(null)){
						cboReason.setSelection(0);
					}else{
						
						String[] results4 = new String[cReason.getCount()];
						cReason.moveToFirst();
						for(int i=0; i < cReason.getCount(); i++){ 			         
							String temp4 	= cReason.getString(cReason.getColumnIndex("ReasonCode"));
								                
							cReason.move(1);
							results4[i] 	= new String(temp4);
							if(resultsReasonCode[(int)id].equals(results4[i])){
								// A change of spinner position fires the reason listener, which
								// updates ReasonView and rebuilds the grid.
								cboReason.setSelection(i);
							}
						}
					}
				}catch (Exception e) {
					// If the lookup fails, the spinner falls back to its first entry and the error
					// is reported.
					cboReason.setSelection(0);
					
					Function.Msg(ActivityTripScheduleOneTime.this,"ERROR", "ERROR IN CODE(ReasonCode)(Trip): " + e.toString()+resultsReasonCode[(int)id]);
		        	Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
					e.printStackTrace();
				}
				try
				  {
						// Highlights the clicked row with the list selector drawable.
						list.requestFocusFromTouch();
						list.setSelector(R.drawable.list_selector); 
						list.setSelection(position);
						
						list.requestFocus();
						mSchedule.notifyDataSetChanged();  
				  }
				  catch (Exception e) 
				  {
					  System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());
				  }
	    	 }
		});
        
        // Both branches below rebuild the grid, so a group choice only stores the GroupCode and
        // refreshes.
        cboTripGroup.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	        	// GroupCode values are copied in cursor order so the selected position maps to its
	        	// code; the spinner shows GroupName from the same rows.
	        	String[] results4 = new String[cTripGroup.getCount()];
				cTripGroup.moveToFirst();
				for(int i=0; i < cTripGroup.getCount(); i++){ 			         
					String temp4 	= cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode"));
					cTripGroup.move(1);
					results4[i] 	= new String(temp4);
				}
				TripGroupView = results4[(int)id];  
				Log.i("cboTripGroup","cboTripGroup");
				if ("".equals(TripGroupView)){
					ShowTripGrid(); 
				}else{
					ShowTripGrid();   
				}
            }
            public void onNothingSelected(AdapterView<?> parent) {
          }
        });
          
        cboTripDate.setOnItemSelectedListener(new OnItemSelectedListener() {    
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	        	// The VisitDate text of the selected entry becomes TripDateView, which
	        	// ShowTripGroup compares against its special labels.
	        	String[] results = new String[cTripDate.getCount()];
				cTripDate.moveToFirst();
				for(int i=0; i < cTripDate.getCount(); i++){ 			         
					String temp 	= cTripDate.getString(cTripDate.getColumnIndex("VisitDate"));
					cTripDate.move(1);
					results[i] 	= new String(temp);
				}
				Log.i("cboTripDate","cboTripDate");
				TripDateView = results[(int)id];   
				ShowTripGroup();
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        cboReason.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	        	
            	// Maps the selected position to a ReasonCode; for example the second description
            	// in the spinner gives the ReasonCode of the second cReason row.
            	String[] results4 = new String[cReason.getCount()];
				cReason.moveToFirst();
				for(int i=0; i < cReason.getCount(); i++){ 			         
					String temp4 	= cReason.getString(cReason.getColumnIndex("ReasonCode"));
					cReason.move(1);
					results4[i] 	= new String(temp4);
				}
				Log.i("cboReason","cboReason");
				ReasonView = results4[(int)id]; 
				ShowTripGrid();

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
	}
	 
	/**
	 * Fills cboReason with ReasonDesc values in cursor order, keeping spinner positions and
	 * cReason rows aligned for the reason listener and the grid click. With no reason rows the
	 * spinner gets no adapter and ReasonView stays empty, so Save cannot proceed.
	 */
	public void ShowReason(){
		cReason=DBAdapter.SelectReason();
        if(cReason.getCount()>0){
               cReason.moveToFirst();
               // startManagingCursor ties the cursor to the activity's lifecycle, so the activity
               // deactivates and closes it.
               startManagingCursor(cReason); 

               int reasonCodeColumnIndex = cReason.getColumnIndexOrThrow("ReasonCode");
               int reasonDescColumnIndex = cReason.getColumnIndexOrThrow("ReasonDesc");
                                                                        
               adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
               adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
               
               cboReason.setAdapter(adapterForSpinner);
 
               if(cReason.getCount()>0) {
            		String[] results = new String[cReason.getCount()];
                    cReason.moveToFirst();
      			    for(int i=0; i < cReason.getCount(); i++){ 			         
      				    String temp 	= cReason.getString(cReason.getColumnIndex("ReasonCode"));
      				    cReason.move(1);
      				    results[i] 	= new String(temp);
      			    }
      			    
	                  if (cReason.moveToFirst()){
                             do{
                                    adapterForSpinner.add(cReason.getString(reasonDescColumnIndex));
                             }while (cReason.moveToNext());
                      }else{
                                resultsView.setText("DB EMPTY!!");
                      } 
               }
        }
	} 

    /**
     * Static so displayConfirm can refresh the dates with only a Context; ctx has to be an
     * AppCompatActivity because of the cast, and cboTripDate and resultsView have to be set by
     * onCreate. Dates are added as VisitDate strings in cursor order, matching the date listener's
     * lookup by position.
     */
    public static void ShowVisitDate(Context ctx){
    	cTripDate=DBAdapter.SelectVisitDate_NEW();
        if(cTripDate.getCount()>0){
               cTripDate.moveToFirst();
               ((AppCompatActivity) ctx).startManagingCursor(cTripDate);

                int visitDateColumnIndex = cTripDate.getColumnIndexOrThrow("VisitDate"); 
                                                                        
                adapterForSpinner = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item);
                adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
                cboTripDate.setAdapter(adapterForSpinner);
        
                if(cTripDate.getCount()>0) {
	            		String[] results = new String[cTripDate.getCount()];
	                    cTripDate.moveToFirst();
	      			    for(int i=0; i < cTripDate.getCount(); i++){ 			         
	      				    String temp 	= cTripDate.getString(cTripDate.getColumnIndex("VisitDate"));
	      				    cTripDate.move(1);
	      				    results[i] 		= new String(temp);
	      				  	cboTripDate.setSelection(1); 
	      			    }
	      			  
	                    if (cTripDate.moveToFirst()){
                              do{
                                     adapterForSpinner.add(cTripDate.getString(visitDateColumnIndex));
                              }while (cTripDate.moveToNext());
                       }else{
                                 resultsView.setText("DB EMPTY!!");
                       } 
                }
		}
	}
	 
	/**
	 * Chooses the group query from the date selection: all groups when chkAllDate is checked or
	 * the selected text is -All Date-, all groups with the group spinner disabled for --Select
	 * Date--, and only that date's groups otherwise. The two labels match only if the visit-date
	 * query returns them as VisitDate values.
	 */
	public void ShowTripGroup(){
		Log.i("ShowTripGroup","ShowTripGroup");
    	
		 if (chkAllDate.isChecked()){	
			 cTripGroup=DBAdapter.SelectTripGroup();  
			Log.i("alldate","true");
		 }else{ 
			 if (TripDateView.equals("-All Date-")){ 
				 cTripGroup=DBAdapter.SelectTripGroup();  
				 cboTripGroup.setEnabled(true);
				Log.i("alldate==--All Date--","false");
			 }else if (TripDateView.equals("--Select Date--")){  
				 cTripGroup=DBAdapter.SelectTripGroup();  
				 cboTripGroup.setEnabled(false);
				Log.i("alldate==--All Date--","false");
			 }else{
				 cTripGroup=DBAdapter.SelectTripGroup(TripDateView);  
				 cboTripGroup.setEnabled(true);
				Log.i("alldate","false");
			 } 
		 }  
    	
        // Group names are shown in cursor order so the group listener can read the GroupCode by
        // position; with no rows the group spinner keeps its previous adapter.
        if(cTripGroup.getCount()>0){
               cTripGroup.moveToFirst();
               startManagingCursor(cTripGroup); 
                              
               int groupCodeColumnIndex = cTripGroup.getColumnIndexOrThrow("GroupCode");
               int groupNameColumnIndex = cTripGroup.getColumnIndexOrThrow("GroupName");
                                                                        
               adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
               adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
               cboTripGroup.setAdapter(adapterForSpinner);
        
               if(cTripGroup.getCount()>0) {
            		String[] results = new String[cTripGroup.getCount()];
                    cTripGroup.moveToFirst();
      			    for(int i=0; i < cTripGroup.getCount(); i++){ 			         
      				    String temp 	= cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode"));
      				    cTripGroup.move(1);
      				    results[i] 	= new String(temp);
      			    }
      			 
                   if (cTripGroup.moveToFirst()){
                              do{
                                     adapterForSpinner.add(cTripGroup.getString(groupNameColumnIndex));
                              }while (cTripGroup.moveToNext());
                       }else{
                                 resultsView.setText("DB EMPTY!!");
                       } 
                }
		}
	}


    /**
     * Rebuilds the grid from one query. The checked option gives the visit filter: 2 for both, 1
     * for visited only, 0 for not visited. Later checks would win, though only one button in the
     * radio group can be checked. The query uses neither TripGroupView nor TripDateView.
     */
    public void ShowTripGrid(){
		Log.i("ShowTripGrid","ShowTripGrid");
		Log.i("TripGroupView",""+TripGroupView);
    	
		try{
		    Short Visit = 0;
			if(rdoBoth.isChecked()){
				Visit = 2;
			}
			if(rdoVisit.isChecked()){
				Visit = 1;
			}
			if(rdoNoVisit.isChecked()){
				Visit = 0;
			}
        
			// Clearing first keeps rows from piling up across calls, since each reason or group
			// change runs this method again.
			deleteCheckedItems();
			dsGrid=DBAdapter.SelectBySalesPlanOnetime(Visit,"-2"); 
        
			// With no rows no new adapter is set, so the cleared list is what remains.
			if(dsGrid.getCount()>0){ 
               if (dsGrid.moveToFirst()){ 
                        do {    
                        
                        	String isvisit2="";
                        	String isorder2="";
                        	String ispayment2="";
                        	String isrefund2="";
                        	String iscount2="";
                        	String issurvey2="";
                        	String iSalesTalk2="";
                        	String iMerchaindising2="";
                        	String iPCBrief2="";
                        	String iSpecialTask2="";
                        	String iNote2="";
                        	
                        	// Each flag column is shown as Yes when it is exactly 1 and as -
                        	// otherwise; for example a VisitReason2 of 1 gives ColPayment Yes,
                        	// while 0 gives -.
                        	short isvisit 	= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("Visit"));
                        	short isorder 	= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason1"));
                        	short ispayment = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason2"));
                        	short isrefund 	= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason3"));
                        	short iscount 	= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason4"));
                        	short issurvey 	= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason5"));
                        	short iSalesTalk= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason6"));
                        	short iMerchaindising = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason7"));
                        	short iPCBrief	= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason8"));
                        	short iSpecialTask= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason9"));
                        	short iNote		= dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason10"));
                        		
                        	if(isvisit==1){
                        		isvisit2="Yes";
                        	}else{
                        		isvisit2="-";
                        	}
                        	if(isorder==1){
                        		isorder2="Yes";
                        	}else{
                        		isorder2="-";
                        	}
                        	if(ispayment==1){
                        		ispayment2="Yes";
                        	}else{
                        		ispayment2="-";
                        	}
                        	if(isrefund==1){
                        		isrefund2="Yes";
                        	}else{
                        		isrefund2="-";
                        	}
                        	if(iscount==1){
                        		iscount2="Yes";
                        	}else{
                        		iscount2="-";
                        	}
                        	if(issurvey==1){
                        		issurvey2="Yes";
                        	}else{
                        		issurvey2="-";
                        	}
                        	if(iSalesTalk==1){
                        		iSalesTalk2="Yes";
                        	}else{
                        		iSalesTalk2="-";
                        	}
                        	if(iMerchaindising==1){
                        		iMerchaindising2="Yes";
                        	}else{
                        		iMerchaindising2="-";
                        	}
                        	if(iPCBrief==1){
                        		iPCBrief2="Yes";
                        	}else{
                        		iPCBrief2="-";
                        	}
                        	if(iSpecialTask==1){
                        		iSpecialTask2="Yes";
                        	}else{
                        		iSpecialTask2="-";
                        	}
                        	if(iNote==1){
                        		iNote2="Yes";
                        	}else{
                        		iNote2="-";
                        	}
                        	
                        	// The pay types CA, CR and CQ are replaced by the localized cash,
                        	// credit and cheque labels; any other code is shown as stored. A null
                        	// PayType throws and ends in the catch below, so rows after it are not
                        	// added.
                        	String ipaytype 	= dsGrid.getString(dsGrid.getColumnIndexOrThrow("PayType"));
                        	if(ipaytype.equals("CA")){
                        		ipaytype = getString(R.string.Cash);
                        	}
                        	if(ipaytype.equals("CR")){
                        		ipaytype = getString(R.string.Credit);
                        	}
                        	if(ipaytype.equals("CQ")){
                        		ipaytype = getString(R.string.Cheque);
                        	}
                        	
                        		// Both ColDate and ColPlanDate take their value from
                        		// DisplayPlanDate.
                        		HashMap<String, String> map = new HashMap<String, String>();                            
                        		map.put("ColVisit",		isvisit2);
                           		map.put("ColDate",   	dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayPlanDate")));
                           		map.put("ColCustNo",   	dsGrid.getString(dsGrid.getColumnIndexOrThrow("CustNo")));
                           		map.put("ColCustName", 	dsGrid.getString(dsGrid.getColumnIndexOrThrow("CustName")));
                           		map.put("ColOrder",    	isorder2);
                           		map.put("ColPayment",   ispayment2);
                           		map.put("ColRefund",    isrefund2);
                           		map.put("ColCount",    	iscount2);
                           		map.put("ColSurvey",    issurvey2);
                           		map.put("ColSalesTalk",    	iSalesTalk2);
                           		map.put("ColMerchaindising",   	iMerchaindising2);
                           		map.put("ColPCBrief", 	iPCBrief2);
                           		map.put("ColSpecialTask",    iSpecialTask2);
                           		map.put("ColNote",    	iNote2);
                           		map.put("ColPayType",   ipaytype);
                           		map.put("ColPlanDate", dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayPlanDate")));
                           		map.put("ColVisitDate", dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayVisitDate")));
                           		map.put("ColReason",    dsGrid.getString(dsGrid.getColumnIndexOrThrow("ReasonCode")));
                           		
                           		mylist.add(map);
                           		
                         }while (dsGrid.moveToNext());
                   }else{
                           resultsView.setText("DB EMPTY!!");
                   }
                   // A fresh adapter over the same mylist is bound each time so the ListView shows
                   // the rebuilt rows.
                   mSchedule = new  SimpleAdapter (this, mylist, R.layout.cortrip, 
         			        new String[] 
        					{"ColVisit","ColDate","ColCustNo","ColCustName","ColOrder",
        					 "ColPayment","ColRefund","ColCount","ColSurvey","ColSalesTalk",
        					 "ColMerchaindising","ColPCBrief","ColSpecialTask","ColNote",
        					 "ColPayType","ColPlanDate","ColVisitDate","ColReason"}, 
        				    new int[] 
        				    {
        				    	R.id.dgColVisit,R.id.dgColDate,R.id.dgColCustNo,	R.id.dgColCustName,	R.id.dgColOrder,
        				    	R.id.dgColPayment,R.id.dgColRefund,R.id.dgColCount,	R.id.dgColSurvey,	R.id.dgColSalesTalk,
        				    	R.id.dgColMerchaindising,R.id.dgColPCBrief,R.id.dgColSpecialTask,R.id.dgColNote,
        				    	R.id.dgColPayType,R.id.dgColPlanDate,R.id.dgColVisitDate,R.id.dgColReason
        				    });
             list.setTextFilterEnabled(true); 
             list.invalidateViews();  
             list.setAdapter(mSchedule);  
        	}
		}catch (Exception e) {
			Function.Msg(ActivityTripScheduleOneTime.this,"ERROR", "ERROR IN CODE(ShowTripGrid)(Trip): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
			e.printStackTrace();
		}
    }
        
	/**
	 * Empties the grid's backing list and redraws the rows.
	 */
	private void deleteCheckedItems() {  
		mylist.clear();
	    list.invalidateViews();
	}
	
	/**
	 * Each option ends in the same ShowVisitDate call, so any click reloads the date list.
	 */
	OnClickListener myOptionOnClickListener = new OnClickListener() {
		 public void onClick(View v) {
			 Log.i("RadioButton","RadioButton"); 
			 if(rdoBoth.isChecked()){ 
				 ShowVisitDate(ActivityTripScheduleOneTime.this);
			 }
			 if(rdoVisit.isChecked() ){
				 ShowVisitDate(ActivityTripScheduleOneTime.this);
			 }
			 if(rdoNoVisit.isChecked() ){
				 ShowVisitDate(ActivityTripScheduleOneTime.this);
			 }
		 }
	};
	
	/**
	 * Static so it needs only a Context plus the static selection fields; the dialog cannot be
	 * cancelled, so the user has to answer Yes or No.
	 */
	public static void displayConfirm(final Context context, String title, String message, 
			String positiveButton, String negativeButton) 
	{
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			
			builder.setPositiveButton(positiveButton,
				    new DialogInterface.OnClickListener() {
				      @Override
				      public void onClick(DialogInterface arg0, int arg1) {
	   
				    	  boolean SaveResult;
				    	  
				    	  try{
				    		  	// The plan is looked up by the clicked row's visit date, the
				    		  	// current salesperson and the selected customer, then marked
				    		  	// visited on RBS.CurrentDate with the chosen reason.
				    		  	String PlanDate = itempVisitDate;
					    		SalesPlan.GetSalePlan(context,PlanDate,
					    					   Sales.SalesNo, CustView);
				    		  
					    		SalesPlan.Plan.Visit=1;
				    			SalesPlan.Plan.VisitDate=RBS.CurrentDate;
				    		  	SalesPlan.Plan.ReasonCode=ReasonView;
								  
								// An existing plan row is saved through UpdateReason and a missing
								// one through UpdateSalesPlan; the boolean result does not change
								// what follows.
								if(SalesPlan.Plan.IsRecord){  
									SaveResult = DBAdapter.UpdateReason(context);
								}
								else{  
									SaveResult = DBAdapter.UpdateSalesPlan(context);
								}	
							
								// The selection is reset whatever the save returned
								CustView="";
								ReasonView="";
								// If this changes the spinner position, the reason listener fires,
								// sets ReasonView to the first code again and rebuilds the grid.
								cboReason.setSelection(0);
								ShowVisitDate(context); 
						 }catch (Exception e) {
							Function.Msg(context,"ERROR", "ERROR IN CODE(Save)(Trip): " + e.toString());
				        	Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
							e.printStackTrace();
						}
				      }
				    });
			        // No does nothing beyond the dialog closing itself on the button press.
			        builder.setNegativeButton(negativeButton,
				      new DialogInterface.OnClickListener() { 
				        public void onClick(DialogInterface arg0, int arg1) {
				          
				        }
				      });
			 
			        AlertDialog dialog = builder.create();
				dialog.show();
		    } catch (Exception e) {
		    	Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + e.toString());
		        Log.e("ERROR", "displayConfirm(ActivityOrderDetail): " + e.toString());
		        e.printStackTrace();
		    }
	}	
	
    /**
     * Held from attach to detach, so the lock screen is disabled only while this window is
     * attached.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
       	Log.d("BB", "onAttachedToWindow");
   		// newKeyguardLock is deprecated and needs the DISABLE_KEYGUARD permission; the tag passed
   		// is the service name string.
   		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
   		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
   		lock.disableKeyguard();
   		mKeyguardLock = lock;
   		super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
   		// The null check and the reset make re-enabling happen once for each disable.
   		if (mKeyguardLock != null) {
   		    mKeyguardLock.reenableKeyguard();
   		    mKeyguardLock = null;
   		}
   		super.onDetachedFromWindow();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {                                      
	// Returning true consumes Back, so the default handling that would finish the activity does
	// not run; only the toast appears.
	if (keyCode == KeyEvent.KEYCODE_BACK) 
	{
		Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); // disable back button
		return true;
	}

	else if (keyCode == KeyEvent.KEYCODE_MENU) 
	{
	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();    // disable menu button
	return true;
	}

	else if (keyCode == KeyEvent.KEYCODE_HOME ) 
	{
	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();    // disable home button
	return true;
	}

	return super.onKeyDown(keyCode, event);
	}   
	
	@Override
	protected void onDestroy() {
		// Both calls only suggest a collection to the runtime.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
    }
	
	/**
	 * Deletes the app cache directory and everything in it; any exception is ignored.
	 */
	public static void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if(dir!= null && dir.isDirectory()){
				deleteDir(dir);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Deletes depth-first, because File.delete removes a directory only when it is empty; the
	 * first child that fails stops the walk and returns false. For a cache holding one folder with
	 * one file, the file goes first, then the folder, then the cache directory itself.
	 */
	public static boolean deleteDir(File dir) {
	  	if (dir!= null && dir.isDirectory()) {
	     String[] children = dir.list();
	     for (int i = 0; i < children.length; i++) {
	        boolean success = deleteDir(new File(dir, children[i]));
	        if (!success) {
	           return false;
	        }
	     }
	  }
	  return dir.delete();
	}

    /**
     * Runs on each battery change: it writes the battery percentage and RBS.CurrentDate into the
     * header, then switches each status icon between its enabled and disabled image according to
     * the RBS checks, which return the string true when the feature is available.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
         public void onReceive(Context arg0, Intent intent)
         {
        	 
                 // level is 0 when the intent carries no such extra.
                 int level = intent.getIntExtra("level", 0);

                  TextView txtHeader  = (TextView) findViewById(R.id.Login_txtHeader);
                  txtHeader.setText(getString(R.string.TripSchedule));
                  TextView  txtDetail  = (TextView)findViewById(R.id.Login_txtDetail);
                  txtDetail.setText(Integer.toString(level) + "% "   +  RBS.CurrentDate + " " );

                  if(RBS.checkGPS(  ActivityTripScheduleOneTime.  this).equals("true"))
                  {    
                         iGps.setBackgroundResource(R.drawable.gps);
                  }else{
                         iGps.setBackgroundResource(R.drawable.gps_disable);
                  }
                 
                  String icheckInternet = RBS.checkInternet(  ActivityTripScheduleOneTime.  this); 
                  if(icheckInternet.equals("true"))
                  {    
                         iWifi.setBackgroundResource(R.drawable.wifi);
                  }else{
                         iWifi.setBackgroundResource(R.drawable.wifi_disable);
                  }        

                  String icheckBlutooth = RBS.checkBluetooth(   ActivityTripScheduleOneTime.  this); 
                  if(icheckBlutooth.equals("true"))
                  {    
                         ibluetooth.setBackgroundResource(R.drawable.bluetooth);
                  }else{
                         ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
                  }
         }   
   }; 
    
}
