/*
 * Lets the user pick a customer and then hands off to the next step of whatever process
 * RBS.ProcessA names. A province spinner drives a district spinner, and both feed DBAdapter
 * queries that fill the customer list; when the salesman schedule setting is on, those queries are
 * joined to the trip for RBS.CurrentDate. Tapping a row stores that customer's number in
 * CustNoOnView. The Select button loads the customer into Customer's static state, creates a
 * survey, order or return document through OrderLogic or ReturnLogic, and opens the matching
 * screen. The list, the row handler and the search all share the cCust cursor, and the navigation
 * buttons stay disabled while the list is rebuilt.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCustomer extends AppCompatActivity 
{
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
    String MY_DATABASE_TABLE1 = "Province";

    SQLiteDatabase Db;
    EditText selection;
    TextView byProvince;
    ListView list;
    Spinner spinner1;
    Spinner spinner2;
    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner2;
    SimpleAdapter mSchedule;
    ArrayList<HashMap<String, String>> mylist;
    String sqlString2;
    /**
     * Cursor of the customers currently listed; the row click handler reads CustNo from it by
     * position, so it must stay in the same order as mylist.
     */
    Cursor cCust;
    Cursor cSearch;
    /**
     * Districts for the selected province; the district spinner's entries and its code lookup are
     * both built from this cursor in the same order.
     */
    Cursor cAmphur;
    Cursor cProvince;
    TextView resultsView;

    /**
     * Static so the static disablebtn and enablebtn can reach them; each onCreate rebinds them to
     * the current layout.
     */
    private static ImageButton home;
    private static Button Back;
    private static Button Select;
    private static Button Navi;
    
    /**
     * Call card date looked up for the chosen customer when the call card setting is on, and again
     * after an order is created, to fetch suggested items.
     */
    private static String iCallDate = "";
    private String iProvCode = "";
    private String iAmphurCode = "";
    /**
     * Label of the order type picked in the VS/OB dialog; it is preset from the customer's
     * BusinessType and overwritten on each radio tap.
     */
    static String chooseType = "";
    private String iCustNo = "";
    /**
     * Customer number of the last tapped row; it stays empty until a row is tapped, and each
     * Select branch and Navi refuse to go on while it is empty.
     */
    private String CustNoOnView = "";
    /**
     * Holds "true" or "false"; set once in onCreate and consulted by every customer query to
     * choose the trip-joined variant.
     */
    private String SetTrip = "false";
    
    private Boolean Result;
    private ImageView iGps;
	private ImageView iWifi;
	private ImageView ibluetooth;

    /**
     * Bound to this activity; openDataBase in onCreate has to run before any of the province,
     * district or customer queries.
     */
    final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
	final Order OrderObj = new Order();
	static Cursor cCallCard ;
   
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because window features cannot
        // be requested once content has been added; the status icons are only looked up when the
        // custom title is actually supported.
        Boolean customTitleSupported =requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
	  		RBS.changeLang(RBS.Language, this);
	    	RBS.CheckPixelCreen(this);
	    	setContentView(R.layout.customer); 
	    	if ( customTitleSupported )
	        {
	        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
	        	iWifi = (ImageView)findViewById(R.id.wifi);
	        	iGps = (ImageView)findViewById(R.id.gps);
	        	ibluetooth = (ImageView)findViewById(R.id.bluetooth);
	        }
	        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
	        // battery level right after registration and the header is filled without waiting for
	        // a change.
	        registerReceiver(mBatInfoReceiver,
	        	      new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setTitleColor(Color.WHITE);
	        setTitle("Customer");
	        db.openDataBase();
	        
	        final EditText searchtext = (EditText)findViewById(R.id.editText1);
	        
	        spinner1 = (Spinner)findViewById(R.id.spinner1);
	        spinner2 = (Spinner)findViewById(R.id.spinner2);
	        list = (ListView)findViewById(R.id.SCHEDULE);
	        resultsView = (TextView) findViewById(R.id.resultsView);
            home = (ImageButton)findViewById(R.id.imageButton1);
            Back = (Button)findViewById(R.id.button1);
            Select = (Button)findViewById(R.id.button2);
            mylist = new ArrayList<HashMap<String, String>>();
            Navi = (Button)findViewById(R.id.Navi);
	        // Initial adapter over mylist; the keys map to the cells by position: train to the
	        // customer number, from to the name, to to the pay type, type to the shop type, btype
	        // to the business type and holding to the status text.
	        mSchedule = new SimpleAdapter(this, mylist, R.layout.ccustomer,
	                new String[] { "train", "from","to", "type", "btype", "holding" }, 
	                new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.Pay, R.id.Type, R.id.BType, R.id.Holding });
	        
	        // Province rows drive two parallel structures: results holds ProvCode and the spinner
	        // holds ProvDesc, both in cursor order, so spinner position i corresponds to
	        // results[i].
	        cProvince = db.getProvince();
	        cProvince.moveToFirst();
			startManagingCursor(cProvince);
			// The returned index is discarded; the call only makes the screen fail early with
			// IllegalArgumentException if the ProvCode column is missing.
			cProvince.getColumnIndexOrThrow("ProvCode");
			int idesc = cProvince.getColumnIndexOrThrow("ProvDesc");
			adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner2.setAdapter(adapterForSpinner);
			
			final String[] results = new String[cProvince.getCount()];

			cProvince.moveToFirst();
			
			// Reads the current row and then advances, filling results in cursor order; this
			// matches the order of the do/while that fills the spinner below.
			for (int i = 0; i < cProvince.getCount(); i++) 
			{
				String temp = cProvince.getString( cProvince.getColumnIndex("ProvCode"));
				cProvince.move(1);
				results[i] = new String(temp);
			}
			
			// An empty province table leaves the spinner with no entries and shows the
			// empty-database message instead.
			if (cProvince.moveToFirst()) 
			{
				do 
				{
					adapterForSpinner.add(cProvince.getString(idesc));
				}while (cProvince.moveToNext());
			}
			else
				resultsView.setText("DB EMPTY!!");

			// When the salesman schedule setting reports "true", every customer query below uses
			// the trip join for RBS.CurrentDate.
			if (RBS.checkUse_Salesman_Schedule(this).equals("true"))
				SetTrip = "true";

			// A Spinner reports its initial selection after layout, so this listener also performs
			// the first load of districts and customers when the screen opens.
			spinner2.setOnItemSelectedListener(new OnItemSelectedListener() 
            {
			    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			    {
			    	 Log.e("Debug spinner2.getItemIdAtPosition)", "" + spinner2.getItemIdAtPosition((int) id));
			    	 // ArrayAdapter.getItemId returns the position, so id equals the position
			    	 // here; for example, picking the third province gives id 2 and ProvCode
			    	 // results[2].
			    	 iProvCode = results[(int) id];
		        	 Log.e("Debug iProvCode", "" + iProvCode);
		        	 Log.e("Debug iProvCode spinner2", "" + iProvCode);
					 // A code of -2 loads districts with getAmphur2 and disables the district
					 // spinner; -1 and ordinary codes both query districts by province code and
					 // keep the district spinner enabled.
					 if ("-2".equals(iProvCode))
					 {
						//All
						cAmphur = db.getAmphur2();
						spinner1.setEnabled(false);
					 }
					 else if ("-1".equals(iProvCode))
					 {
						//None
						cAmphur = db.getAmphur3(iProvCode);
						spinner1.setEnabled(true);
					}
					else
					{
						cAmphur = db.getAmphur3(iProvCode);
						spinner1.setEnabled(true);
					}
					// The district spinner is rebuilt only when rows came back; with zero rows it
					// keeps its previous adapter and entries.
					if (cAmphur.getCount()>0)
					{
						cAmphur.moveToFirst();
						DisplayAmphur();
					}
					// The list is cleared before each query because DisplayCustomer appends to
					// mylist; without the clear, rows from the previous province would remain.
					if ("-2".equals(iProvCode))
					{
						//All
						deleteCheckedItems();
						// In the -2 branch DisplayCustomer runs even with zero rows, so the
						// empty-database message appears; the branch below only redraws when rows
						// exist, otherwise leaving the list cleared.
						if (SetTrip.equals("true"))
							cCust = db.getCustomerJoinTrip(RBS.CurrentDate);
						else
							cCust = db.getCustomer();
						cCust.moveToFirst();
						DisplayCustomer();
					}
					else
					{
						deleteCheckedItems();
						if (SetTrip.equals("true"))
							cCust = db.getCustomerJoinTrip2(iProvCode, RBS.CurrentDate);
						else
							cCust = db.getCustomer2(iProvCode);
						if (cCust.getCount()>0)
						{
							cCust.moveToFirst();
							DisplayCustomer();
						}
					}
				 }
            	 public void onNothingSelected(AdapterView<?> parent) {
                 }
			});
			
			// Reacts to district changes, including the selection that follows each new adapter
			// from DisplayAmphur, so a province change can reload the customers a second time.
			spinner1.setOnItemSelectedListener(new OnItemSelectedListener() 
           	{
			    public void onItemSelected(AdapterView<?> parent, View view, int position, long id2)
			    {
			    	
			    	// Rebuilds the AmphurCode array from cAmphur on every selection, in the same
			    	// cursor order as DisplayAmphur used for the spinner labels, so that id2
			    	// (equal to the position) indexes it.
			    	String[] results2= new String[cAmphur.getCount()];        
					cAmphur.moveToFirst();
					
					for (int i = 0; i < cAmphur.getCount(); i++) 
					{
						String temp2 = cAmphur.getString( cAmphur.getColumnIndex("AmphurCode"));
						cAmphur.move(1);
						results2[i] = new String(temp2);
					}
				 Log.e("Debug spinner1.getItemIdAtPosition", "" + spinner1.getItemIdAtPosition((int) id2));
				 iAmphurCode = results2[(int) id2];
	        	 Log.e("Debug iAmphurCode", "" + iAmphurCode);
				 // District -2 with province -2 lists all customers, with province -1 it does
				 // nothing, and with another province it lists that province; district -1 does
				 // nothing; any other district lists that district within the province. The "do
				 // nothing" branches leave the current list as it is, without clearing it.
				 if ("-2".equals(iAmphurCode))
				 {
					//All
					if ("-2".equals(iProvCode))
					{
						//All
						deleteCheckedItems();
						if (SetTrip.equals("true"))
							cCust = db.getCustomerJoinTrip(RBS.CurrentDate);
						else
							cCust = db.getCustomer();
						if (cCust.getCount()>0)
						{
							cCust.moveToFirst();
							DisplayCustomer();
						}
					}
					else if ("-1".equals(iProvCode))
					{
						//None 
					}
					else
					{
						deleteCheckedItems();
						if (SetTrip.equals("true"))
							cCust = db.getCustomerJoinTrip2(iProvCode, RBS.CurrentDate);
						else
							cCust = db.getCustomer2(iProvCode);
						if (cCust.getCount()>0)
						{
							cCust.moveToFirst();
							DisplayCustomer();
						}
					}
				 }
				 else if ("-1".equals(iAmphurCode))
				 {
					//None
				 }
				 else
				 {
					deleteCheckedItems();
					if (SetTrip.equals("true"))
						cCust = db.getCustomerJoinTrip3(iAmphurCode,iProvCode, RBS.CurrentDate);
					else
						cCust = db.getCustomer3(iAmphurCode, iProvCode);
					if (cCust.getCount()>0)
					{
						cCust.moveToFirst();
						DisplayCustomer();
					}
				 }
			}
            public void onNothingSelected(AdapterView<?> parent)
            {
            	
            }
               });
			
			//Here's what we need to do if someone selects a row -----------------------------------------------------------
			list.setOnItemClickListener(new OnItemClickListener() 
		    {
		      @Override
		      public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		      {
		    	// Collects CustNo for each cCust row in cursor order; DisplayCustomer built mylist
		    	// from the same cursor in the same order, so the SimpleAdapter id (the position)
		    	// picks the tapped customer.
		    	String[] results3= new String[cCust.getCount()];        
				cCust.moveToFirst();
				
				for (int i = 0; i < cCust.getCount(); i++) 
				{
					String temp3 = cCust.getString( cCust.getColumnIndex("CustNo"));
					cCust.move(1);
					results3[i] = new String(temp3);
				}
				 
		    	CustNoOnView = results3[(int) id];
		    	Log.e("Debug CustNoOnView", "" + CustNoOnView);
		    	
		    	// Highlighting the tapped row is cosmetic, so any failure here is only printed and
		    	// CustNoOnView keeps the value already set above.
		    	try 
		        {
			        list.requestFocusFromTouch();
			        list.setSelector(R.drawable.list_selector);
			        list.setSelection(position);
			        list.requestFocus();
			        mSchedule.notifyDataSetChanged();
                    }
		                catch ( Exception err )
                    {
                            System.out.println("Nay, cannot get the selected index(ActCustomer)" + err.toString() );
                    }
		        }
		    });
			
			home.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					// Buttons are disabled before leaving so that a second tap cannot start
					// another navigation while this one finishes.
					disablebtn();
					DisplaySetting.BackMenu(ActivityCustomer.this);
					Intent myIntent = new Intent(ActivityCustomer.this, ActivityMainMenu.class);
					ActivityCustomer.this.startActivityForResult(myIntent, 0);
					ActivityCustomer.this.finish();
				}
			});
	        
			Back.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					disablebtn();
					// The Back target follows the current process: Order returns to the order
					// screen, Survey to the survey list, Return to the return list, and Customer
					// or any other value to the main menu.
					if (RBS.ProcessA.equals("Order"))
					{
						DisplaySetting.BackMenu(ActivityCustomer.this);
						Intent myIntent = new Intent(ActivityCustomer.this, ActivityOrder.class);
						ActivityCustomer.this.startActivityForResult(myIntent, 0);
						ActivityCustomer.this.finish();
					}
					else if (RBS.ProcessA.equals("Customer"))
					{
						DisplaySetting.BackMenu(ActivityCustomer.this);
						Intent myIntent = new Intent(ActivityCustomer.this, ActivityMainMenu.class);
						ActivityCustomer.this.startActivityForResult(myIntent, 0);
						ActivityCustomer.this.finish();
					}
					else if (RBS.ProcessA.equals("Survey"))
					{
						DisplaySetting.BackMenu(ActivityCustomer.this);
						Intent myIntent = new Intent(ActivityCustomer.this, ActivitySurveylist.class);
						ActivityCustomer.this.startActivityForResult(myIntent, 0);
						ActivityCustomer.this.finish();
					}
					else if (RBS.ProcessA.equals("Return"))
					{
						DisplaySetting.BackMenu(ActivityCustomer.this);
						Intent myIntent = new Intent(ActivityCustomer.this, ActivityReturnList.class);
						ActivityCustomer.this.startActivityForResult(myIntent, 0);
						ActivityCustomer.this.finish();
					}
					else
					{
						DisplaySetting.BackMenu(ActivityCustomer.this);
						Intent myIntent = new Intent(ActivityCustomer.this, ActivityMainMenu.class);
						ActivityCustomer.this.startActivityForResult(myIntent, 0);
						ActivityCustomer.this.finish();
					}
				}
			});
			
			Select.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					try 
				    {
						// Cleared before the lookups below so that the price list of an earlier
						// customer cannot carry over when none is loaded for this one.
						Customer.PriceListNo = "";	//Clear
						Customer.GetCustomer(ActivityCustomer.this, CustNoOnView);
						Boolean retCount = false;
						// Computed once for every branch; Order treats true as a held customer,
						// and both return branches treat it as refund not allowed.
						retCount = DBAdapter.CheckCountStock(ActivityCustomer.this);

						Customer.GetCustomerPromotion_PriceList(ActivityCustomer.this, Customer.CustNo);

						// Attribute-based promotions load only when the flag equals "1" or the
						// second fixed token; either way, the flags loaded above remain in
						// Customer's static fields.
						if (RBS.Use_Promotion_By_Attribute.equals("1") ||
								RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI="))
						{
							Log.i("Use_Promotion_By_Attribute.equals", ": " + RBS.Use_Promotion_By_Attribute);
							Customer.Get_Promotion_By_Attribute(ActivityCustomer.this);

							Log.i("Customer.PriceListNo", ": " + Customer.PriceListNo);
							Log.i("UsePromotionPriceList", ": " + Customer.UsePromotionPriceList);
							Log.i("UseDiscPromotionItem", ": " + Customer.UseDiscPromotionItem);
							Log.i("UseDiscPromotionGroup", ": " + Customer.UseDiscPromotionGroup);
							Log.i("UseFreePromotionItem", ": " + Customer.UseFreePromotionItem);
							Log.i("UseFreePromotionGroup", ": " + Customer.UseFreePromotionGroup);
							Log.i("UseComboSet", ": " + Customer.UseComboSet);
							Log.i("UseBillDiscount", ": " + Customer.UseBillDiscount);
						}
						else
						{
							Log.i("Get_Promotion_By_Attribute", "" + RBS.Use_Promotion_By_Attribute);
						}

						// From here the flow branches on RBS.ProcessA; a value that matches none
						// of the five branches makes Select do nothing after the loads above.
						if ("Customer".equals(RBS.ProcessA))
						{
							if ("".equals(CustNoOnView))
								DialogClass.alertbox("Customer is null", true, ActivityCustomer.this);
							else
							{
								Log.i("Select Customer", "CustomerView");
								Log.i("Use_Promotion_By_Attribute.equals", ": " + RBS.Use_Promotion_By_Attribute);
								Log.i("UsePromotionPriceList", ": " + Customer.UsePromotionPriceList);
								Log.i("UseDiscPromotionItem", ": " + Customer.UseDiscPromotionItem);
								Log.i("UseDiscPromotionGroup", ": " + Customer.UseDiscPromotionGroup);
								Log.i("UseFreePromotionItem", ": " + Customer.UseFreePromotionItem);
								Log.i("UseFreePromotionGroup", ": " + Customer.UseFreePromotionGroup);
								Log.i("UseDirectShipPromotionItem", ": " + Customer.UseDirectShipPromotionItem);
								Log.i("UseDirectShipPromotionGroup", ": " + Customer.UseDirectShipPromotionGroup);

								DisplaySetting.BackMenu(ActivityCustomer.this);
								Intent myIntent = new Intent(ActivityCustomer.this, ActivityCustomerView.class);
								ActivityCustomer.this.startActivityForResult(myIntent, 0);
								ActivityCustomer.this.finish();
								// finish() does not end this method, so this assignment still runs
								// after the next screen has been requested.
								Customer.CustNo = CustNoOnView;
							}
						}
						else if ("Survey".equals(RBS.ProcessA))
						{
							if ("".equals(CustNoOnView))
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityCustomer.this);
							else
							{
								// Customer.CustNo is set before New_Survey so that the survey is
								// created for the chosen customer.
								Customer.CustNo = CustNoOnView;
								Log.e("Customer.CustNo",""+Customer.CustNo);

								Result = OrderLogic.New_Survey(ActivityCustomer.this);
								DisplaySetting.BackMenu(ActivityCustomer.this);
								Intent myIntent = new Intent(ActivityCustomer.this, ActivitySurvey.class);
								ActivityCustomer.this.startActivityForResult(myIntent, 0);
								ActivityCustomer.this.finish();
								Customer.CustNo = CustNoOnView;
							}
						}
						else if ("Order".equals(RBS.ProcessA))
						{
							if ("".equals(CustNoOnView))
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityCustomer.this);
							else
							{
								Customer.CustNo = CustNoOnView;
								// Two gates stop an order before any document is made: the
								// stock-count check and a customer Status of "0"; both show the
								// holding message and return.
								if(retCount)
								{
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.Thiscustomerisholding), ActivityCustomer.this);
									return;
								}
								if ("0".equals(Customer.Status))
								{
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.Thiscustomerisholding), ActivityCustomer.this);
									return;
								}

								// Index of the radio button checked when the dialog opens: 0 for
								// VS and 1 for OB, matching the order of items below.
								int choose = 0;
								// One-time customers skip the call card check; otherwise, with the
								// call card setting on, a customer with no call card date is
								// stopped until a call card is made.
								if (Customer.OneTime == (short) 1)
								{

									//Do nothing

								}
								else if (RBS.Use_CallCard.equals("1") || RBS.Use_CallCard.equals("6hNN6qcrlzI="))
								{
									Log.i("Start","getCallCardDate");
									iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
									if (iCallDate.equals(""))
									{
										DialogClass.alertbox(getString(R.string.Message), getString(R.string.PleaseCallCardFirst), ActivityCustomer.this);
										return;
									}
								}
								// With that flag at "0" and an order type already set, only the
								// types IR, OB and VS go on to the document type screen, and any
								// other type does nothing; only when the flag is not "0" or no
								// type is set does the VS/OB dialog below appear.
								if (RBS.NoUse_SalesType_Loxley.equals("0") && (!Sales.OrderType.equals("")))
								{
									if (Sales.OrderType.equals("IR") || Sales.OrderType.equals("OB") || Sales.OrderType.equals("VS"))
									{
										Log.i("byDD", "Sales.OrderType="+Sales.OrderType);
										DisplaySetting.BackMenu(ActivityCustomer.this);
										Intent myIntent = new Intent(ActivityCustomer.this, ActivitySelectDocumentType.class);
										ActivityCustomer.this.startActivityForResult(myIntent, 0);
										ActivityCustomer.this.finish();
										Customer.CustNo = CustNoOnView;
									}
								}
								else
								{
									final CharSequence[] items;
									// The list always shows VS then OB; the preselection follows
									// the BusinessType prefix, for example "OB01" gives choose 1
									// with chooseType set to the OB label.
									if (Customer.BusinessType.startsWith("OB"))
									{
										items = new CharSequence[]{getString(R.string.VS),getString(R.string.OB)};
										chooseType = getString(R.string.OB);
										choose = 1;
									}
									else
									{
										items = new CharSequence[]{getString(R.string.VS),getString(R.string.OB)};
										chooseType = getString(R.string.VS);
										choose = 0;
									}

									AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCustomer.this);
									builder.setTitle(getString(R.string.Pleaseselectordertype));
									builder.setIcon(R.drawable.icon); 
									builder.setSingleChoiceItems(items, choose, new DialogInterface.OnClickListener() 
									{
										public void onClick(DialogInterface dialog, int item)
									    {
											// If the user presses OK without tapping a choice,
											// chooseType keeps the default set above.
											chooseType = items[item].toString();
									    }
									});
									
									builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() 
									{
							    		public void onClick(DialogInterface dialog, int id) 
							    		{
							    			((AlertDialog) dialog).getButton(id).setEnabled(false);
							    			Log.i("byDD","CheckGPS_Discrepancy_Continue>>1-start");
							    			RBS.CheckGPS_Discrepancy_Continue(ActivityCustomer.this);
							    			Log.i("byDD","CheckGPS_Discrepancy_Continue>>2-end");

							    			// Only the localized VS label maps to "VS", and
							    			// anything else maps to "OB". OB then creates a
							    			// pre-order; VS with pay type CR, compared after
							    			// toUpperCase so "cr" also matches, creates a
							    			// temporary invoice; any other pay type creates a
							    			// normal order.
							    			if (chooseType.equals(getString(R.string.VS)))
											   Customer.BusinessType = "VS";
										   	else
											   Customer.BusinessType = "OB";
									
										   	if (Customer.BusinessType.startsWith("OB"))
										   	{
											   Result = OrderLogic.New_PreOrder(ActivityCustomer.this);
											}
										   	else
										   	{
										   		 if("CR".equals(Customer.PayType.toUpperCase()))
										   		 {
										   			Result = OrderLogic.New_TmpInv(ActivityCustomer.this);
										   		 }
										   		 else
										   		 {
										   		 	Result = OrderLogic.New_Order(ActivityCustomer.this);
										   		 }

										   	}

										   	Log.e("Debug New Order Result",(""+String.valueOf(Result)));
											Log.e("Debug New Order Sales",(Sales.NewOrderNo+Sales.SalesNo));
											// When creation fails nothing happens and the screen
											// stays open. On success, one-time customers go
											// straight to item entry; others go to the suggestion
											// screen only when suggested rows exist for the call
											// card date and the SKU suggestion flag is on, and to
											// item entry otherwise.
											if(Result)
											{
												Customer.CustNo = CustNoOnView;
												if (Customer.OneTime == (short) 1)
												{
													DisplaySetting.BackMenu(ActivityCustomer.this);
													Intent myIntent = new Intent(ActivityCustomer.this, ActivityOrderAddItem.class);
													ActivityCustomer.this.startActivityForResult(myIntent, 0);
													ActivityCustomer.this.finish();
													Customer.CustNo = CustNoOnView;
												}
												else
												{
													iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
													cCallCard = DBAdapter.getOrderSuggest(iCallDate, Customer.CustNo);
													cCallCard.moveToFirst();
													if (cCallCard.getCount()>0)
													{
														if(RBS.Use_SKUSuggest.equals("1") || RBS.Use_SKUSuggest.equals("6hNN6qcrlzI="))
														{
															
															DisplaySetting.BackMenu(ActivityCustomer.this);
															Intent myIntent = new Intent(ActivityCustomer.this, ActivityOrderSuggest.class);
															ActivityCustomer.this.startActivityForResult(myIntent, 0);
															ActivityCustomer.this.finish();
															Customer.CustNo = CustNoOnView;
														}
														else
														{
															DisplaySetting.BackMenu(ActivityCustomer.this);
															Intent myIntent = new Intent(ActivityCustomer.this, ActivityOrderAddItem.class);
															ActivityCustomer.this.startActivityForResult(myIntent, 0);
															ActivityCustomer.this.finish();
															Customer.CustNo = CustNoOnView;
														}
													}
													else
													{
														DisplaySetting.BackMenu(ActivityCustomer.this);
														Intent myIntent = new Intent(ActivityCustomer.this, ActivityOrderAddItem.class);
														ActivityCustomer.this.startActivityForResult(myIntent, 0);
														ActivityCustomer.this.finish();
														Customer.CustNo = CustNoOnView;
													}
												}
											}
										}
									});
									
									builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() 
								    {
								        public void onClick(DialogInterface dialog, int id) 
								        {
								      	  //	Nothing
								        }
								    });
									AlertDialog alert = builder.create();
									alert.show();
								}
							}
						}
						else if ("Return".equals(RBS.ProcessA))
						{
							if (CustNoOnView.equals(""))
							{
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityCustomer.this);
					    	}
							else
							{
								// The return branch needs the customer record to have loaded,
								// needs the stock-count check to be false, and needs New_Return to
								// succeed before the return entry screen opens.
								if (!Customer.IsRecord)
								{
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityCustomer.this);
								}
								else
								{
									if(retCount)
									{
										DialogClass.alertbox(getString(R.string.Message), getString(R.string.Therefundisnotallowed), ActivityCustomer.this);
										return;
									}
									RBS.CheckGPS_Discrepancy_Continue(ActivityCustomer.this);
									Result = ReturnLogic.New_Return(ActivityCustomer.this);
									if (!Result)
										return;

									Intent myIntent = new Intent(ActivityCustomer.this, ActivityReturnAdd.class);
									ActivityCustomer.this.startActivityForResult(myIntent, 0);
									ActivityCustomer.this.finish();
								}
							}
						}
						else if ("ReturnbyInvoice".equals(RBS.ProcessA))
						{
							if (CustNoOnView.equals(""))
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityCustomer.this);
							else
							{
								// Follows the same checks as a plain return, but creates no
								// document here and goes to invoice selection instead.
								if (!Customer.IsRecord)
								{
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityCustomer.this);
								}
								else
								{
									if (retCount)
									{
										DialogClass.alertbox(getString(R.string.Message), getString(R.string.Therefundisnotallowed), ActivityCustomer.this);
										return;
									}
									RBS.CheckGPS_Discrepancy_Continue(ActivityCustomer.this);

									Intent myIntent = new Intent(ActivityCustomer.this, ActivityReturnAllSelectInvoice.class);
									ActivityCustomer.this.startActivityForResult(myIntent, 0);
									ActivityCustomer.this.finish();
								}
							}
						}
				    }
		    	    catch (Exception e) 
		  		    {
						Function.Msg(ActivityCustomer.this, "ERROR", "ERROR IN CODE (btn Select)(Customer): "+ e.toString());
						Log.e("ERROR","ERROR IN CODE(btn Select)(Customer): "+ e.toString());
						e.printStackTrace();
		  		    }
				}
			});
			
			
			Navi.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					try 
    	    		{
				        // Navigation needs a tapped row and, after reloading that customer,
				        // non-empty latitude and longitude; the coordinates go into a map query as
				        // latitude,longitude and the intent targets the maps app by explicit
				        // class.
				        if (CustNoOnView.equals(""))
				        {
			  		    	DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityCustomer.this);
			  		    }
				    	else
					    {
			  		    	Customer.GetCustomer(ActivityCustomer.this,CustNoOnView);
    						if(Customer.Latitude == null || Customer.Latitude.equals("")){
    							DialogClass.alertbox(getString(R.string.Message), "No Latitude!!!", ActivityCustomer.this);
    						}  else if(Customer.Longtitude == null || Customer.Longtitude.equals("")){
    							DialogClass.alertbox(getString(R.string.Message), "No Longtitude!!!", ActivityCustomer.this);
    						} else {
    							String url  = "http://maps.google.com/maps?q=loc:"+Customer.Latitude+","+Customer.Longtitude;
    				        	Intent intent2 = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
    				        	intent2.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
    				        	startActivity(intent2);
    				        	
    						}
				        }
				    }
				    catch (Exception e) 
				    {
				    	Function.Msg(ActivityCustomer.this, "ERROR", "ERROR IN CODE (btn Navi)(Customer): "+ e.toString());
			    		Log.e("ERROR","ERROR IN CODE(btn Navi)(Customer): "+ e.toString());
			    		e.printStackTrace();
				    }
				}
			});
			
			ImageButton Search = (ImageButton)findViewById(R.id.imageButton2);
			Search.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					// Searches on the trimmed text; an empty result leaves the list cleared with
					// no message.
					iCustNo = searchtext.getText().toString().trim();
					deleteCheckedItems();
					if (SetTrip.equals("true"))
						cCust = db.getCustomerSearchJoinTrip(iCustNo, RBS.CurrentDate);
					else
						cCust = db.getCustomerSearch(iCustNo);
					if (cCust.getCount()>0)
					{
						cCust.moveToFirst();
						DisplayCustomer();
					}
				}
			});
    }
    
    /**
     * Builds a new district adapter from cAmphur, in cursor order, on every call; installing it
     * makes spinner1 select position 0, which fires the district listener.
     */
    private void DisplayAmphur() 
	{
		// Caller must have positioned cAmphur; managing it ties its lifecycle to the activity.
		startManagingCursor(cAmphur);
		cAmphur.getColumnIndexOrThrow("AmphurCode");
		int idesc2 = cAmphur.getColumnIndexOrThrow("AmphurDesc");
		adapterForSpinner2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapterForSpinner2);

    	String[] results2= new String[cAmphur.getCount()];        
		cAmphur.moveToFirst();
		
		for (int i = 0; i < cAmphur.getCount(); i++) 
		{
			String temp2 = cAmphur.getString( cAmphur.getColumnIndex("AmphurCode"));
			cAmphur.move(1);
			results2[i] = new String(temp2);
		}
			
		if (cAmphur.moveToFirst()) 
		{
			do 
			{
				adapterForSpinner2.add(cAmphur.getString(idesc2));
			} while (cAmphur.moveToNext());
		}
		else
			resultsView.setText("DB EMPTY!!");
	}
    
	/**
	 * Appends one map per cCust row to mylist, so callers clear mylist first with
	 * deleteCheckedItems. Codes become display text: CA, CR and CQ become the cash, credit and
	 * cheque labels; OB and VS become their labels; Status "1" becomes Normal and anything else
	 * Holding. For example, a row with CR, VS and 0 shows Credit, the VS label and Holding.
	 */
	private void DisplayCustomer()
	{
		// Buttons and the list are locked while the rows are rebuilt so that a tap cannot read a
		// half-built list.
		disablebtn();
		list.setEnabled(false);
		Log.i("BB","DisplayCustomer");
		startManagingCursor(cCust);
		int number = cCust.getColumnIndexOrThrow("CustNo");
		int custname = cCust.getColumnIndexOrThrow("CustName");
		int ptype = cCust.getColumnIndexOrThrow("PayType");
		int stype = cCust.getColumnIndexOrThrow("ShopTypeCode");
		int btype = cCust.getColumnIndexOrThrow("BusinessType");
		int holding = cCust.getColumnIndexOrThrow("Status");
		boolean iReady = false;
		
		String ipaytype;
		String iBtype;
		String iHolding;

		if (cCust.moveToFirst()) 
		{
			do 
			{         
				ipaytype = cCust.getString(ptype);
				if (ipaytype.equals("CA"))
					ipaytype = getString(R.string.Cash);  
				if (ipaytype.equals("CR"))
					ipaytype = getString(R.string.Credit); 
				if (ipaytype.equals("CQ"))
					ipaytype = getString(R.string.Cheque); 
				iBtype = cCust.getString(btype);
				if (iBtype.equals("OB"))
					iBtype = getString(R.string.OrderBooking);
				if (iBtype.equals("VS"))
					iBtype = getString(R.string.VS);
				 if (cCust.getString(holding).equals("1"))
				 {
					 iHolding = "Normal";
				 }
				 else
				 {
					 iHolding = "Holding";
				 }
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("train", cCust.getString(number));
				map.put("from", cCust.getString(custname));
				map.put("to", ipaytype);
				map.put("type", cCust.getString(stype));
				map.put("btype", iBtype);
				map.put("holding", iHolding);
				mylist.add(map);
			} while (cCust.moveToNext());
			    // iReady is set on both paths, so the buttons and the list are enabled again
			    // whether or not rows were found.
			    iReady = true;
		} 
		else
		{
			resultsView.setText("DB EMPTY!!");
			iReady = true;
		}
				
		// A fresh adapter over the same mylist is installed on every redraw.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.ccustomer,
                new String[] { "train", "from","to", "type", "btype", "holding" }, 
                new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.Pay,R.id.Type, R.id.BType, R.id.Holding });
		
		list.setTextFilterEnabled(true);
	    list.invalidateViews();
	    list.setAdapter(mSchedule);
	    
	    if(iReady)
	    {
	    	enablebtn();
	    	list.setEnabled(true);
	    }
	}
	
	/**
	 * Clears only the backing rows shown in the list; cCust and CustNoOnView keep their values
	 * until the next query or tap.
	 */
	private void deleteCheckedItems() 
	{
		mylist.clear();
		list.invalidateViews();
	}
	
	/**
	 * Only home, Back and Select are locked; Navi stays usable.
	 */
	private static void disablebtn()
	{
		home.setEnabled(false);
		Back.setEnabled(false);
		Select.setEnabled(false);
	}
	 
	private static void enablebtn()
	{
		home.setEnabled(true);
		Back.setEnabled(true);
		Select.setEnabled(true);
	}
	
	/**
	 * On each battery broadcast, shows the level (0 if the extra is missing) with RBS.CurrentDate
	 * in the title bar and sets the GPS, network and Bluetooth icons from the RBS checks, each of
	 * which returns the string "true" when available.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() 
    {
    	@Override
    	public void onReceive(Context context, Intent intent) 
    	{
    		int level = intent.getIntExtra("level", 0);
    		TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
    		txtHeader.setText(getString(R.string.Customer));
    		TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
    		txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

    		String iCheckConnect = "";
    		iCheckConnect = RBS.checkGPS(ActivityCustomer.this);
    		if (iCheckConnect.equals("true"))
    			iGps.setBackgroundResource(R.drawable.gps);
    		else
    			iGps.setBackgroundResource(R.drawable.gps_disable);
    		iCheckConnect = RBS.checkInternet(ActivityCustomer.this);
    		if (iCheckConnect.equals("true"))
    			iWifi.setBackgroundResource(R.drawable.wifi);
    		else
    			iWifi.setBackgroundResource(R.drawable.wifi_disable);
    		iCheckConnect = RBS.checkBluetooth(ActivityCustomer.this);
    		if (iCheckConnect.equals("true"))
    			ibluetooth.setBackgroundResource(R.drawable.bluetooth);
    		else
    			ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
    	}
    };
     
    /**
     * Holds the keyguard lock taken in onAttachedToWindow so that onDetachedFromWindow can
     * re-enable it; null means there is nothing to restore.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override 
    public void onAttachedToWindow() 
    {
    	Log.d("BB","onAttachedToWindow");
        // The keyguard is disabled for as long as this window is attached.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
     
    /**
     * The Back, Menu and Home keys are consumed with only a toast, so the screen is left only
     * through its on-screen buttons; other keys get the default handling.
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		} 
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME) 
		{
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
     
	@Override
	protected void onDestroy()
	{
		// Requests a garbage collection before the normal teardown in super.onDestroy.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	} 
}
