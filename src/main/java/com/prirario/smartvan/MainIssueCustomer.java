/*
 * Lets the salesperson pick a customer and start a visit. The province spinner loads district rows
 * into spinner1 and customer rows into the list. The district spinner and the search box reload
 * the list from DBAdapter cursors. Tapping a row stores that customer's number in
 * selectliscustomer. The Select button then inserts a WorkingTime row, publishes its key fields
 * and opens MainIssueSwiching. The listeners share the cAmphur and cCust cursors and the mylist
 * rows, and list positions stay valid only while mylist was built from the current cCust. A row
 * must be tapped before Select, otherwise an alert is shown.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class MainIssueCustomer extends AppCompatActivity  {
	
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	String MY_DATABASE_NAME = "smartvandb_test_android.db"; 
	String MY_DATABASE_TABLE1 = "Province"; 
	Cursor cSearch;
	Cursor cProvince;
	Cursor cCust;
	Cursor cAmphur;
	String sqlString2;
	SQLiteDatabase Db;
	EditText selection;
	Spinner spinner1; 
	Spinner spinner2; 
	ListView list;
	TextView resultsView;
	TextView byProvince;
	/**
	 * Code of the selected province, taken from the province code array by spinner position; the
	 * district listener reads it to choose its customer query.
	 */
	private String iProvCode = "";
	/**
	 * Code of the selected district, taken from the AmphurCode values of cAmphur by spinner1
	 * position.
	 */
	private String iAmphurCode = "";
	/**
	 * Trimmed contents of the search box, set each time the search button is pressed.
	 */
	private String iCustNo = "";
	/**
	 * CustNo of the list row most recently tapped; it is copied into selectliscustomer.
	 */
	private String CustNoOnView = "";
	 String[] indexselectcustomer;
	private Boolean Result;
	ArrayList<HashMap<String, String>> mylist;
	SimpleAdapter mSchedule;
	/**
	 * Holds the text "true" or "false" from RBS.checkUse_Salesman_Schedule. When "true", the
	 * district and search handlers use the getCustomer...JoinTrip queries filtered by
	 * RBS.CurrentDate. The province handler ignores it.
	 */
	private String SetTrip = "false";
	/**
	 * Lock obtained in onAttachedToWindow and kept so onDetachedFromWindow can re-enable the
	 * keyguard.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;

	/**
	 * Supplies every cursor that fills the spinners and the customer list; it is opened in
	 * onCreate before the first query.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
    final Order OrderObj = new Order();

	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;
	
	/**
	 * Stays empty until a list row is tapped; the Select button checks it before writing anything.
	 */
	String selectliscustomer = "";
	int havetrip;
	int toinplan;
	int plan;
	
	/**
	 * Wires the whole screen. It fills the province spinner from db, then installs listeners that
	 * chain province to district to customer list, plus handlers for row tap, search, home, back
	 * and select.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.customer_audit);
		resultsView = (TextView) findViewById(R.id.resultsView);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		Drawable dr;
		dr = Drawable.createFromPath(DisplaySetting.PathBGCustomer);
		getWindow().setBackgroundDrawable(dr);
		
		setTitle(getString(R.string.Customer));

		// Must run before getProvince below and before any listener queries db.
		db.openDataBase();
			
		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
		
		 //SALESNO
    	MainParameter.ParamSystemSaleNo = Sales.SalesNo;

    	final EditText searchtext = (EditText) findViewById(R.id.editText1);
    	
        spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
			    
        list = (ListView) findViewById(R.id.SCHEDULE);
		// Backing rows for the customer list; deleteCheckedItems empties it and DisplayCustomer
		// appends to it, so all list content flows through this one ArrayList.
		mylist = new ArrayList<HashMap<String, String>>();	
		// Each map key is shown in the cell id at the same index, for example "to" goes to
		// R.id.Pay; DisplayCustomer rebuilds an adapter with the same mapping.
		mSchedule =
				new SimpleAdapter(this,mylist,R.layout.ccustomer,
						new String[] {"train", "from","to","type","btype","holding"}, 
					new int[] {R.id.TRAIN_CELL , R.id.FROM_CELL, R.id.Pay,R.id.Type,R.id.BType, R.id.Holding});

        cProvince = db.getProvince(); 
        cProvince.moveToFirst();
        startManagingCursor(cProvince);
        
        // The returned index is not kept; the call only throws if the ProvCode column is absent.
        cProvince.getColumnIndexOrThrow("ProvCode");
        int iIDText = cProvince.getColumnIndexOrThrow("ProvDesc");
 
        adapterForSpinner = new ArrayAdapter< String >(this, android.R.layout.simple_spinner_item);
        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapterForSpinner);  
        
        // province codes, in the same order as the spinner entries
        final String[] results = new String[cProvince.getCount()];
        // Each value is read before move(1), so results[i] holds the code of row i. For example,
        // three province rows give results of length 3, and the cursor ends past the last row.
        cProvince.moveToFirst();
        for(int i = 0; i < cProvince.getCount(); i++)
        {
            String temp = cProvince.getString(cProvince.getColumnIndex("ProvCode"));
            cProvince.move(1);
            results[i] = new String(temp);
        }
        
        // This second pass adds descriptions in the same cursor order, so spinner position i
        // matches results[i]. With no rows the spinner stays empty and only the "DB EMPTY!!" text
        // appears.
        if (cProvince.moveToFirst()) {
			do {
				adapterForSpinner.add(cProvince.getString(iIDText));
			} while (cProvince.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");

		}
	
		if((RBS.checkUse_Salesman_Schedule(this)).equals("true"))
		{ 
			SetTrip = "true";
		}else{
			SetTrip = "false";
		}
		
        // Android also reports the spinner's initial selection once it is laid out, so the first
        // province's districts and customers load without a tap.
        spinner2.setOnItemSelectedListener(
        		new Spinner.OnItemSelectedListener(){
        			

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.e("Debug spinner2.getItemIdAtPosition)", ""+spinner2.getItemIdAtPosition((int)id));
						// ArrayAdapter uses the position as the item id, so id indexes the code
						// array built above.
						iProvCode = results[(int)id];
						Log.e("Debug iProvCode", ""+iProvCode);
						
						Log.e("Debug iProvCode spinner2", ""+iProvCode);
						
						// The "-2" code loads districts through getAmphur2 and disables spinner1.
						// The "-1" branch and the default branch make the same getAmphur3 call and
						// leave spinner1 enabled.
						if("-2".equals(iProvCode))
						{
							cAmphur = db.getAmphur2();
							spinner1.setEnabled(false);
						}else if("-1".equals(iProvCode))
						{
							cAmphur = db.getAmphur3(iProvCode);
							spinner1.setEnabled(true);
						}else
						{
							cAmphur = db.getAmphur3(iProvCode);
							spinner1.setEnabled(true);
						}
						

						// With zero rows, spinner1 keeps its previous adapter while cAmphur now
						// holds the empty cursor; the spinner1 handler copes with this through its
						// length check. Replacing the adapter in DisplayAmphur may make Android
						// report a new spinner1 selection, which can reload the list again.
						if(cAmphur.getCount() > 0) { 
							cAmphur.moveToFirst();
							DisplayAmphur();
						}
						
						// The "-2" branch displays even an empty result, so the "DB EMPTY!!" text
						// appears. The other branch leaves the cleared list empty when
						// getCustomer2 finds no rows.
						if("-2".equals(iProvCode))
						{
						    deleteCheckedItems(); 
							cCust = db.getCustomer();
							cCust.moveToFirst(); 
				  			DisplayCustomer();
						}else{ 
							
							    deleteCheckedItems(); 
							    cCust = db.getCustomer2(iProvCode);
								if(cCust.getCount() > 0) { 
									cCust.moveToFirst();
									DisplayCustomer();
								}
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
        			
        		});
 
        spinner1.setOnItemSelectedListener(
        		new Spinner.OnItemSelectedListener(){
        			
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
 
						// The district codes are rebuilt on every selection from the current
						// cAmphur, in the same row order DisplayAmphur used to fill spinner1.
						final String[] results2 = new String[cAmphur.getCount()];
						cAmphur.moveToFirst();
                        
                        for(int i = 0; i < cAmphur.getCount(); i++)
                        {
                            String temp2 = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
                            cAmphur.move(1);
                            results2[i] = new String(temp2);
                        }
                        
                        Log.e("Debug spinner1.getItemIdAtPosition", ""+spinner1.getItemIdAtPosition((int)id));
						// The id can exceed the array when cAmphur was replaced by an empty cursor
						// but spinner1 kept older entries. For example, with 0 rows, results2 has
						// length 0 and any id returns here.
						if ((int)id >= results2.length) return;
						iAmphurCode = results2[(int)id];
						Log.e("Debug iAmphurCode", ""+iAmphurCode);
						
						// For district "-2" the query is chosen by province: "-2" loads all
						// customers, "-1" leaves the list unchanged, and any other code filters by
						// province. A district of "-1" also leaves the list as it is. Any other
						// district filters by district and province. Each query uses the
						// trip-joined variant dated RBS.CurrentDate when SetTrip is "true".
						if("-2".equals(iAmphurCode))
						{
							if("-2".equals(iProvCode))
							{
								deleteCheckedItems(); 
								  if(SetTrip.equals("true"))
								   {
									  cCust = db.getCustomerJoinTrip(RBS.CurrentDate);
								   }else{
									   cCust = db.getCustomer();
								   }
								
								if(cCust.getCount() > 0) {
									cCust.moveToFirst();
									DisplayCustomer();
								} 
							}else if("-1".equals(iProvCode))
							{

							}else
							{

								    deleteCheckedItems(); 
								    if(SetTrip.equals("true"))
									   {
									    	cCust = db.getCustomerJoinTrip2(iProvCode,RBS.CurrentDate);
									   }else{
									    	cCust = db.getCustomer2(iProvCode);
									   }
									if(cCust.getCount() > 0) { 
										cCust.moveToFirst();
										DisplayCustomer();
									}
								
							}
						}else if("-1".equals(iAmphurCode))
						{ 
						}else
						{
							deleteCheckedItems();
							if(SetTrip.equals("true"))
							   {
								cCust = db.getCustomerJoinTrip3(iAmphurCode, iProvCode,RBS.CurrentDate);
							   }else{
								cCust = db.getCustomer3(iAmphurCode, iProvCode);
							   }
							
							if(cCust.getCount() > 0) {
								cCust.moveToFirst();
								DisplayCustomer();
							}
						} 
					}
 
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
        			
        		});
        	  
        // SimpleAdapter uses the row position as the id. The CustNo array is rebuilt from cCust in
        // row order, so results3[id] is the tapped customer as long as mylist was last filled from
        // this cCust.
        list.setOnItemClickListener(new Spinner.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				
				final String[] results3 = new String[cCust.getCount()];
				cCust.moveToFirst();
				for(int i = 0; i < cCust.getCount(); i++)
				{
					String temp3 = cCust.getString(cCust.getColumnIndex("CustNo"));
					cCust.move(1);
					results3[i] = new String(temp3);
				}
				
				CustNoOnView = results3[(int)id];
				String iGroupCodeDB = "";
				Log.e("Debug CustNoOnView", ""+CustNoOnView);
				
				// Any exception below is only printed, so a failed lookup leaves the selection
				// already stored in selectliscustomer.
				try {
					
					Log.e("Debug list", "list");
					list.invalidateViews();

					list.requestFocusFromTouch();
					list.setSelection(position);  
					
					Log.e("Debug MainCreateDBActivity", "MainCreateDBActivity");
					// A second database connection, separate from db, opened for these lookups and
					// closed before the handler returns.
					MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(getApplicationContext());
					SQLiteDatabase dbcus = dbHelpercus.openDataBase();
					
					Log.e("Debug Calendar", "Calendar");
					Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
					long systemTime = cal.getTime().getTime();
					DateFormat df = new DateFormat();
					// getYear returns years since 1900, which is what this Date constructor
					// expects, so the result is the calendar's day formatted as four-digit year,
					// month and day separated by slashes.
					CharSequence mydateCusissue = df.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),
							cal.getTime().getMonth(),
							cal.getTime().getDate()));
					
					selectliscustomer = CustNoOnView;
					Log.e("Debug selectliscustomer", ""+selectliscustomer);
					
					// iGroupCodeDB stays empty when the customer has no Customer row.
					Cursor cursorget = dbcus.rawQuery("SELECT GroupCode FROM Customer WHERE CustNo = ?",
							new String[] { selectliscustomer.toString() });
					cursorget.getCount();

					if (cursorget.getCount() > 0) {
						if (cursorget.moveToFirst()) {
							iGroupCodeDB = cursorget.getString(0);
						}
					}
					cursorget.close();
					
					String[] colslistcustomerselected = { "SalesNo", "GroupCode", "VisitDate" };
					String colsconditionlistcustomerselected = "SalesNo=?"
							                                    + " AND "+ "GroupCode=?"
																	+ " AND "+ "VisitDate=?";
					String[] argslistcustomerselected = { (MainParameter.ParamSystemSaleNo).toString(),
							(iGroupCodeDB).toString(), (mydateCusissue).toString() };

					Cursor cursorreslistcustomerselected = dbcus.query("TripSchedule",
							colslistcustomerselected,
							colsconditionlistcustomerselected, argslistcustomerselected, null,
							null, null);

					cursorreslistcustomerselected.getCount();
					cursorreslistcustomerselected.close();
					
					dbcus.close();
					// Focus returns to the search box after the row is highlighted.
					searchtext.requestFocus();

				} 
				catch (Exception e1) {
					System.out.println("Nay, cannot get the selected index(ActCustomer)" + e1.toString());
				} 

			} 
				});
    
		// Goes to the main menu after DisplaySetting.BackMenu and finishes this screen, without
		// asking for confirmation.
		ImageButton home = (ImageButton) findViewById(R.id.imageButton1);
		home.setOnClickListener(new View.OnClickListener() {

			 @Override
	 		 public void onClick(View v) {
	 			 
		     	DisplaySetting.BackMenu(MainIssueCustomer.this);

				Intent myIntent = new Intent(
						MainIssueCustomer.this,ActivityMainMenu.class);
				startActivityForResult(myIntent, 0);
				finish();
	 		 }
		 });		

		// Asks for confirmation first; only the positive answer opens the main menu and finishes
		// this screen, and the negative answer just closes the dialog.
		Button Back = (Button) findViewById(R.id.button1);
		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
							Intent myIntent = new Intent(
									MainIssueCustomer.this,ActivityMainMenu.class);
							startActivityForResult(myIntent, 0);
							finish();
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            break;
				        }
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCustomer.this);
				builder.setMessage(MainIssueCustomer.this.getString(R.string.Doyouwanttoexit)).setPositiveButton(MainIssueCustomer.this.getString(R.string.Yes), dialogClickListener)
				    .setNegativeButton(MainIssueCustomer.this.getString(R.string.No), dialogClickListener).show();

			}
	    });
		// Records the start of a visit to the tapped customer and moves on to MainIssueSwiching.
		// Without a tapped row it only shows an alert and closes its connection.
		Button Select = (Button) findViewById(R.id.button2);
		Select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(getApplicationContext());
					SQLiteDatabase dbcus = dbHelpercus.openDataBase();
					
					ContentValues DBcustselectionLIST = new ContentValues();
					
					Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
					long systemTime = cal.getTime().getTime();

					String mydate2 = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/"
							+ (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":"
							+ cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();

					DateFormat df = new DateFormat();
										
						    // In Android DateFormat, "HH" is the hour of day from 0 to 23. A time
						    // 15 minutes after midnight formats as "00:15:00".
						    CharSequence mydateCustime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(cal.getTime().getYear(),
																			cal.getTime().getMonth(),
																			cal.getTime().getDate(),
																			cal.getTime().getHours(),
																			cal.getTime().getMinutes(),
																			cal.getTime().getSeconds()));
										
										
							// Same slash-separated day format as the row-tap handler; it is the
							// PlanDate query argument and the WorkDate value.
							CharSequence mydateCusissue = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),
																			cal.getTime().getMonth(),
																			cal.getTime().getDate()));
															
					    	CharSequence mytime = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(),
									                                cal.getTime().getMonth(),
								                                    cal.getTime().getDate(),
									
									                                cal.getTime().getHours(),
									                                cal.getTime().getMinutes(),
									                                cal.getTime().getSeconds()));
					    	
					    	if (selectliscustomer == "") {
					    		
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), MainIssueCustomer.this);
									dbcus.close();
									
					    	} else {

										// Stored in a static field of Customer, so later screens
										// can read it without this activity.
										Customer.CustNo = selectliscustomer.toString();
										
											String[] colslistcustomerselected = { "SalesNo", "PlanDate", "CustNo", "Visit", "VisitDate"};
											String colsconditionlistcustomerselected = "SalesNo=?"
													                                    + " AND "+ "CustNo=?"
													                                    + " AND "+ "PlanDate=?";
											String[] argslistcustomerselected = { (MainParameter.ParamSystemSaleNo).toString(),
													(selectliscustomer).toString(), (mydateCusissue).toString() };
																												   
										Cursor cursorreslistcustomerselected = dbcus.query("SalesPlan",
												colslistcustomerselected,
												colsconditionlistcustomerselected, argslistcustomerselected, null,
												null, null);

										cursorreslistcustomerselected.getCount();
										
											cursorreslistcustomerselected.moveToFirst();
											
											while (cursorreslistcustomerselected.isAfterLast() == false) {
																
												String check_SalesNo;
												String check_PlanDate;
												String check_CustNo;
												String check_Visit;
												String check_VisitDate;
										
												check_SalesNo = cursorreslistcustomerselected.getString(0);
												check_PlanDate = cursorreslistcustomerselected.getString(1);
												check_CustNo = cursorreslistcustomerselected.getString(2);
												check_Visit = cursorreslistcustomerselected.getString(3);
												check_VisitDate = cursorreslistcustomerselected.getString(4);
																
												cursorreslistcustomerselected.moveToNext();
																		  
											}

											cursorreslistcustomerselected.close();

											
											
											// TimeIn uses the 0 to 23 hour, for example 15 minutes
											// after midnight gives "00:15:00".
											CharSequence workingmytime = df.format("HH:mm:ss", new Date(cal.getTime().getYear(),
																										cal.getTime().getMonth(),
																										cal.getTime().getDate(),
	
																										cal.getTime().getHours(),
																										cal.getTime().getMinutes(),
																										cal.getTime().getSeconds()));
										
										//table WorkingTime//							
										ContentValues dbWorkingTime = new ContentValues();

										
										dbWorkingTime.put("SalesNo", (MainParameter.ParamSystemSaleNo).toString());
										dbWorkingTime.put("WorkDate", (mydateCusissue.toString()));
										dbWorkingTime.put("TimeIn", (workingmytime.toString()));
										dbWorkingTime.put("TimeOut", (""));
										dbWorkingTime.put("CustNo", (selectliscustomer.toString()));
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
										dbWorkingTime.put("IsVerify", (""));
										dbWorkingTime.put("Latitude", (RBS.Latitude));
										dbWorkingTime.put("Longitude", (RBS.Longitude));
										dbWorkingTime.put("SatelliteTime", (""));
										dbWorkingTime.put("last_modified", mydateCustime.toString());
									
										dbcus.insert("WorkingTime", null, dbWorkingTime);
										dbcus.close();
										
										// The row's SalesNo, WorkDate and TimeIn are published in
										// static RBS fields, which together identify the inserted
										// WorkingTime row.
										RBS.wSalesNo = (MainParameter.ParamSystemSaleNo).toString();
										RBS.wWorkDate = (mydateCusissue.toString());
										RBS.wWorkTime = (workingmytime.toString());
									
										Intent myIntentto = new Intent(
												MainIssueCustomer.this,MainIssueSwiching.class);
										startActivityForResult(myIntentto, 0);
							
										Log.e("Debug ParamSystemCustomerNo", (selectliscustomer.toString()));
										// Set in the same handler before finish, alongside
										// Customer.CustNo, so both static fields carry the chosen
										// customer.
										MainParameter.ParamSystemCustomerNo = selectliscustomer.toString();

										finish();
									
					    	}

			}
	    });

		ImageButton Search = (ImageButton) findViewById(R.id.imageButton2);
		Search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The list is cleared before querying, so a search with no hits leaves an empty
				// list without the "DB EMPTY!!" text.
				iCustNo = (searchtext.getText()).toString().trim();
				deleteCheckedItems();
				
				 if(SetTrip.equals("true"))
				 {
					 cCust = db.getCustomerSearchJoinTrip(iCustNo,RBS.CurrentDate);
				 }else{
					 cCust = db.getCustomerSearch(iCustNo);
				 }
				
			    if(cCust.getCount() > 0) { 
			  			cCust.moveToFirst();
			  			DisplayCustomer();
			    }
	        
			}
	    });
		
	}
	
	/**
	 * Builds a fresh adapter on every call, so district entries from an earlier province don't
	 * pile up in spinner1. The cursor is handed to the activity to manage.
	 */
	private void DisplayAmphur(){

		startManagingCursor(cAmphur);
        cAmphur.getColumnIndexOrThrow("AmphurCode");
        int iIDText2 = cAmphur.getColumnIndexOrThrow("AmphurDesc");
 
        adapterForSpinner2 = new ArrayAdapter< String >(this, android.R.layout.simple_spinner_item);
        adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapterForSpinner2);  
        
        final String[] results2 = new String[cAmphur.getCount()];
        cAmphur.moveToFirst();
        for(int i = 0; i < cAmphur.getCount(); i++)
        {
            String temp2 = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
            cAmphur.move(1);
            results2[i] = new String(temp2);
        }
        
        // Descriptions are added in cursor order, matching the AmphurCode array that the spinner1
        // handler builds by position.
        if (cAmphur.moveToFirst()) {
			do {
				adapterForSpinner2.add(cAmphur.getString(iIDText2));
			} while (cAmphur.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}
    } 
	
	/**
	 * Appends one map per cCust row to mylist and rebinds the list. Every caller clears mylist
	 * first, so rows from an earlier query don't remain.
	 */
	private void DisplayCustomer() {
	
		startManagingCursor(cCust);
		int iID = cCust.getColumnIndexOrThrow("CustNo");
		int iID2 = cCust.getColumnIndexOrThrow("CustName");
		int iID3 = cCust.getColumnIndexOrThrow("PayType");
		int iID4 = cCust.getColumnIndexOrThrow("ShopTypeCode");
		int iID5 = cCust.getColumnIndexOrThrow("BusinessType");
		int iID6 = cCust.getColumnIndexOrThrow("Status");
		
		String iPayType;
		String iBType;
		String iHolding;
		
		if (cCust.moveToFirst()) {
			do {
				// Only the codes CA, CR and CQ are replaced by resource text; any other pay code
				// is shown as stored. For example, "CR" is shown as the Credit string.
				iPayType = cCust.getString(iID3);
				
				if(iPayType.equals("CA")){iPayType = getString(R.string.Cash);}
				if(iPayType.equals("CR")){iPayType = getString(R.string.Credit);}
				if(iPayType.equals("CQ")){iPayType = getString(R.string.Cheque);}

				iBType = cCust.getString(iID5);
				if(iBType.equals("OB")){iBType = getString(R.string.OrderBooking);}
				if(iBType.equals("VS")){iBType = getString(R.string.VS);}
				
				// Only a Status of "1" shows as Normal; any other value shows as Holding.
				if(cCust.getString(iID6).equals("1")) {
					iHolding = "Normal";
				} else {
					iHolding = "Holding";
				}
				HashMap<String, String> map = new HashMap<String, String>();
			  	
			  	map.put("train",  cCust.getString(iID));
			  	map.put("from",  cCust.getString(iID2));
			  	map.put("to", iPayType);
			  	map.put("type", cCust.getString(iID4));
			  	map.put("btype",iBType);
			  	map.put("holding",iHolding);
			  	mylist.add(map);	
			} while (cCust.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}
		
		// The new adapter is bound to the same mylist, so later clears through deleteCheckedItems
		// empty what it shows.
		mSchedule =
			new SimpleAdapter(this,mylist,R.layout.ccustomer,
					new String[] {"train", "from","to","type","btype","holding"}, 
				new int[] {R.id.TRAIN_CELL , R.id.FROM_CELL, R.id.Pay,R.id.Type,R.id.BType, R.id.Holding});
		list.setTextFilterEnabled(true);
	  	list.invalidateViews();
	  	list.setAdapter(mSchedule);
	}
	
	/**
	 * Empties the shared rows and redraws the list; it is called before each new customer query.
	 */
	private void deleteCheckedItems() {
	        mylist.clear();
	        list.invalidateViews();
	}

	/**
	 * Turns off the keyguard while this window is attached, through the deprecated KeyguardLock
	 * API, and keeps the lock for the detach callback.
	 */
	@SuppressWarnings("deprecation")
	@Override
	  public void onAttachedToWindow(){
		Log.d("BB", "onAttachedToWindow" );
	    KeyguardManager km =(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	          KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
	         kl.disableKeyguard();  
	    keyguardLock = kl;
	    super.onAttachedToWindow();
	  }
	/**
	 * Re-enables the keyguard and drops the lock, so a second detach does nothing.
	 */
	@SuppressWarnings("deprecation")
	@Override
	  public void onDetachedFromWindow(){
	    if (keyguardLock != null) {
	        keyguardLock.reenableKeyguard();
	        keyguardLock = null;
	    }
	    super.onDetachedFromWindow();
	  }
	/**
	 * Back, Menu and Home only show a toast and return true, which consumes them. This screen is
	 * left through the home image button, the confirmed Back button or Select.
	 */
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent key) {
	 
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
	          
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
	 
	        else {
	            return super.onKeyDown(keyCode, key);
	        }
	 
	    }
	}
