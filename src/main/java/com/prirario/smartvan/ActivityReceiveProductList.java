/*
 * Lists transaction headers from the local database and lets the user pick one to open on the
 * detail screen. onCreate opens DBAdapter, loads the headers into cTransHeader, and calls
 * DisplayOrder, which copies each row into mylist behind a SimpleAdapter. Tapping a row stores its
 * DocNo and DocStatus, and Detail hands them on through Transac before starting
 * ActivityReceiveProductDetail. The list, adapter, cursor, buttons and result text are static
 * fields shared with the static helpers, so onCreate must assign them before DisplayOrder,
 * deleteCheckedItems, disablebtn or enablebtn run. A battery-change receiver keeps the title text
 * and the GPS, Wi-Fi and Bluetooth icons current.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityReceiveProductList extends AppCompatActivity{
	
	/**
	 * Static so the static helpers disablebtn and enablebtn can toggle it; it holds the view found
	 * by the latest onCreate.
	 */
	private static Button Back;
	private static Button Detail;
	static ListView list; 
	 private static String iTransDate="";
	 static String iordertype="";
	 static TextView resultsView; 
	 Cursor cDate;
	 static Cursor cTransHeader; 
	 private Boolean Result;
	 /**
	  * One map per header row, keyed "sync", "status", "train", "from", "to" and "pay", which
	  * match the adapter's from array.
	  */
	 static ArrayList <HashMap <java.lang.String,String>> mylist; 
	 static SimpleAdapter mSchedule; 
	 private ImageView iWifi ,iGps,ibluetooth;
	 /**
	  * Stays empty until a row is tapped, and Detail refuses to continue while it is empty.
	  */
	 private String DocNoOnView="";
	 private String DocStatusOnView="";
	 ArrayAdapter<String> adapterForSpinner;   
	 /**
	  * Built with this activity as context, and opened in onCreate before any query runs on it.
	  */
	 final DBAdapter db = new DBAdapter(this);
	 final Order OrderObj=new Order();
	 final Transac TransacObj=new Transac();
	 final Customer Cust=new Customer();
	 final Sales sales=new Sales();
	 
	 //Battery 
	 private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){            
	  // Runs on each battery-change broadcast and reads the "level" extra, which falls back to 0
	  // when absent.
	  public void onReceive(Context arg0, Intent intent) {                     
		  int level = intent.getIntExtra("level", 0);
		  TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
		  txtHeader.setText(getString(R.string.ReceiveList));
		  TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
		  // For a level of 80 the text is "80% ", then RBS.CurrentDate, then a trailing space.
		  txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
		  String stringgps= RBS.checkGPS(ActivityReceiveProductList.this);
		  // Only the exact string "true" picks the enabled icon; any other result shows the
		  // disabled one.
		  if (stringgps.equals("true"))
		  {
				iGps .setBackgroundResource(R.drawable.gps);
		  }
		  else
		  {
				iGps .setBackgroundResource(R.drawable.gps_disable);
		  }
		  String stringWifi= RBS.checkInternet(ActivityReceiveProductList.this);
		  if (stringWifi.equals("true"))
		  {
				iWifi .setBackgroundResource(R.drawable.wifi);
		  }
		  else
		  {
				iWifi .setBackgroundResource(R.drawable.wifi_disable);
		  }
		  String stringbluetooth= RBS.checkBluetooth(ActivityReceiveProductList.this);
		  if (stringbluetooth.equals("true"))
		  {
			  ibluetooth .setBackgroundResource(R.drawable.bluetooth);
		  }
		  else
		  {
			  ibluetooth .setBackgroundResource(R.drawable.wifi_disable);
		  }
	  }       
	 }; 
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws. Its result
		// decides whether the title icons are looked up.
		Boolean customTitleSupported =requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		RBS.changeLang( RBS.Language, this);
		setContentView(R.layout.receiveproductlist);
		resultsView = (TextView) findViewById(R.id.resultsView);
		
		if ( customTitleSupported ) {
	      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
	      iWifi = (ImageView)findViewById(R.id.wifi);
	      iGps = (ImageView)findViewById(R.id.gps);
	      ibluetooth = (ImageView)findViewById(R.id.bluetooth);
		}
		this.registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE); 
		setTitle("Receive Product List"); 
		
		sales.GetSales(this, sales.SalesNo);
		final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		TextView txtViev = (TextView) findViewById(R.id.textView1);
		txtViev.setVisibility(View.GONE);
		
		//Set date;
		final SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy/MM/dd");
		// The pattern yields a zero-padded year/month/day string with slashes, which the battery
		// receiver shows from RBS.CurrentDate.
		String currentDateandTime = dateFormat.format(new Date());
		RBS.CurrentDate =currentDateandTime;
		db.openDataBase();
		
		Detail=(Button)findViewById(R.id.button2);
		Back=(Button)findViewById(R.id.button1);
		
		list= (ListView) findViewById(R.id.SCHEDULE); 
	    mylist = new ArrayList<HashMap<String, String>>();  
		mSchedule = new SimpleAdapter(this,mylist , R.layout.creceiveproductlist,
		new String[] { "sync","status","train","from","to","pay" },
		new int[] {R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL ,R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay });
		cDate = db.getDateTrans();
		cDate.moveToFirst();
		startManagingCursor(cDate);
		// getColumnIndexOrThrow throws IllegalArgumentException if the DocDate column is missing
		// from the query.
		final int DateColumnIndex = cDate.getColumnIndexOrThrow("DocDate");
		adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterForSpinner);
			    
		// The dates are copied in cursor order, the same order they are added to the spinner. An
		// ArrayAdapter item id equals its position, so id 2 (the third date) maps to results[2].
		final String[]  results = new String[cDate.getCount()];
		cDate.moveToFirst();
		for(int i=0; i<cDate.getCount(); i++  )    
		{
			int iCol = cDate.getColumnIndex("DocDate");
			String temp = cDate.getString(iCol);
			cDate.move(1);
			results[i]= new String(temp);
		}
		if (cDate.getCount()>0)
		{
			if (cDate.moveToFirst()) 
			{
				do 
				{
					adapterForSpinner.add(cDate.getString(DateColumnIndex));
				} while(cDate.moveToNext());
			}
			else 
			{
				resultsView.setText("DB EMPTY!!");				
			}
		}
			spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					Toast.makeText(getBaseContext(),
							"You have selected item : "
							+ spinner.getItemIdAtPosition(((int) id)) + " "+ results[((int) id)],
							Toast.LENGTH_SHORT).show();
					iTransDate = results[((int) id)];
					deleteCheckedItems();
			    	cTransHeader = db.getTransHeader();
			        if (cTransHeader.getCount() > 0)
					{
			            //set order to Top;
			        	cTransHeader.moveToFirst();
						DisplayOrder(ActivityReceiveProductList.this);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			  });
					// The spinner is hidden and the headers load directly, since getTransHeader
					// takes no date. deleteCheckedItems empties mylist so DisplayOrder appends to
					// an empty list.
					spinner.setVisibility(View.GONE);
		  	    	deleteCheckedItems();
		  	    	cTransHeader = db.getTransHeader();
			   // With zero header rows DisplayOrder is skipped, so the list gets no adapter and
			   // resultsView keeps its layout text.
			   if (cTransHeader.getCount() > 0)
				{
			    	cTransHeader.moveToFirst();
					DisplayOrder(ActivityReceiveProductList.this);
				}
			   
			   // The row's DocNo and DocStatus are rebuilt by walking the cursor from its first
			   // row. SimpleAdapter uses the position as the id, and DisplayOrder added rows in
			   // cursor order, so tapping the third row gives id 2 and reads results[2].
			   list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    public void onItemClick(final AdapterView<?> a, final View v, int position, long id) {
				    	String[]  results = new String[cTransHeader.getCount()];
			    	  	String[]  results2 = new String[cTransHeader.getCount()];
					    	cTransHeader.moveToFirst();
					        for(int i=0; i<cTransHeader.getCount(); i++  )    
							{
								int iCol = cTransHeader.getColumnIndex("DocNo");
								int iCol2 = cTransHeader.getColumnIndex("DocStatus");
								String temp = cTransHeader.getString(iCol);
								String temp2 = cTransHeader.getString(iCol2);
								cTransHeader.move(1);
								results[i]= new String(temp);
								results2[i]= new String(temp2);
							}
					        DocNoOnView=results[((int) id)];
					         Log.e("Debug DocNoOnView", ""+DocNoOnView);
					        DocStatusOnView=results2[((int) id)];
					        Log.e("Debug DocStatusOnView", ""+DocStatusOnView);
				    	
		  		     // Re-selecting the tapped row with list_selector keeps it highlighted; any
		  		     // failure is only printed.
		  		     try { 
		  		    	list.requestFocusFromTouch();
		  		   	 	list.setSelector(R.drawable.list_selector);
		  		 	  	list.setSelection(position);
		  		 	  	list.requestFocus();
		  		 	  	mSchedule.notifyDataSetChanged();
		  		     } catch (Exception e) {
		  		    	 System.out.println("Nay, cannot get the selected index(ActOrder)" + e.toString());
		  		     }	
				    }
				});
		    
			    Back.setOnClickListener(new View.OnClickListener() {  
				    public void onClick(View v) {   
				    	
				    	// Disabling both buttons first stops a second tap from launching another
				    	// screen before finish runs.
				    	disablebtn();
				    	DisplaySetting.BackMenu(ActivityReceiveProductList.this);
				    	Intent myIntent = new Intent(ActivityReceiveProductList.this,  
				    			ActivityInventory.class);  
				    	startActivityForResult(myIntent, 0);
				    	ActivityReceiveProductList.this.finish();
				    }
			    });  
			    
			    // The layout's upload and clear buttons have no role on this screen, so they are
			    // hidden.
			    Button UpLoad=(Button)findViewById(R.id.button3);
		    	UpLoad.setVisibility(View.GONE);
			    Button Clear=(Button)findViewById(R.id.button4);
			    Clear.setVisibility(View.GONE);
			    
			    
			    Detail.setOnClickListener(new View.OnClickListener() {  
				    public void onClick(View v) { 
				    	disablebtn();
					    	// Both checks re-enable the buttons before returning, because
					    	// disablebtn already ran; otherwise the screen would be left with dead
					    	// buttons.
					    	if(DocNoOnView.equals(""))
						    {
				    			DialogClass.alertbox(getString(R.string.Message),
						    			getString(R.string.InvalidOrderData), ActivityReceiveProductList.this);
				    			enablebtn();
						    	return;
						    }
					    	if(DocStatusOnView.equals(""))
						    {
						    	DialogClass.alertbox(getString(R.string.Message),
						    			getString(R.string.InvalidCustomerData), ActivityReceiveProductList.this);
						    	enablebtn();
						    	return;
						    }
							    // The chosen document reaches the next screen through the static
							    // Transac fields, not intent extras.
							    Transac.TransNo=DocNoOnView;
						    	Transac.TransStatus=DocStatusOnView;
						    	DisplaySetting.BackMenu(ActivityReceiveProductList.this);
						    	Intent myIntent = new Intent(ActivityReceiveProductList.this,  
						    			ActivityReceiveProductDetail.class);  
						    		startActivityForResult(myIntent, 0);
						    		ActivityReceiveProductList.this.finish();
				    }
			    });
		   
				}
		
		
		private static void disablebtn()
	    {
	    	Detail.setEnabled(false);
	    	 Back.setEnabled(false); 
	    }
	    private static void enablebtn()
	    {
		    Detail.setEnabled(true);
		    Back.setEnabled(true);	
	    }


		/**
		 * Appends one map per cursor row to mylist without clearing it, so callers must run
		 * deleteCheckedItems first. The buttons and list stay disabled while rows are copied, and
		 * iReady becomes true on both branches, so they are always re-enabled at the end. Each
		 * column lookup throws if the header query lacks that column.
		 */
		private static void DisplayOrder(Context context) {
			boolean iReady=false;
			disablebtn();
			list.setEnabled(false);
			((AppCompatActivity )context).startManagingCursor(cTransHeader);
			int col0 = cTransHeader.getColumnIndexOrThrow("Export");
			int col1 = cTransHeader.getColumnIndexOrThrow("DocStatus");
			int col2 = cTransHeader.getColumnIndexOrThrow("DocNo");
			int col3 = cTransHeader.getColumnIndexOrThrow("RefNo");
			int col4 = cTransHeader.getColumnIndexOrThrow("Note");
			int col5 = cTransHeader.getColumnIndexOrThrow("TransacType");
				if (cTransHeader.moveToFirst()) {
					do {
						HashMap<java.lang.String,String> item = new HashMap<java.lang.String,String>();
						item.put( "sync", cTransHeader.getString(col0));
						item.put( "status", cTransHeader.getString(col1));
						item.put( "train", cTransHeader.getString(col2));
						item.put( "from", cTransHeader.getString(col3));
						item.put( "to", cTransHeader.getString(col4));
						item.put( "pay", cTransHeader.getString(col5));
					 mylist.add( item );
					} while(cTransHeader.moveToNext());
					iReady=true;
				 }
				 else {
					resultsView.setText("DB EMPTY!!");
					iReady=true;
				 }
				// Builds a fresh adapter over the same mylist on each call and attaches it,
				// instead of notifying the old one.
				mSchedule = new SimpleAdapter(context, mylist , R.layout.creceiveproductlist,
				new String[] { "sync","status","train","from","to","pay" },
				new int[] {R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL ,R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay });
				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);
				
				if(iReady==true)
				{
					enablebtn();
					list.setEnabled(true);
				}
			}
		
		// reset your ListView
			private static void deleteCheckedItems() {
				// The adapter wraps this same list object, so clearing it and invalidating the
				// views blanks the rows on screen.
				mylist.clear();
			    list.invalidateViews();
			}
			/**
			 * Non-null only between attach and detach, while this screen holds the keyguard
			 * disabled.
			 */
			private KeyguardManager.KeyguardLock mKeyguardLock;

			@Override
			public void onAttachedToWindow() {
			        Log.d("BB", "onAttachedToWindow");
			            KeyguardManager kgm = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			            KeyguardManager.KeyguardLock kl = kgm.newKeyguardLock("keyguard");

			            // The lock is kept so onDetachedFromWindow can re-enable the keyguard when
			            // the window goes away.
			            kl.disableKeyguard();
			            mKeyguardLock = kl;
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
			
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back, Menu and Home are consumed with only a toast, so the on-screen buttons are
				// the way to leave this screen.
				if (keyCode == KeyEvent.KEYCODE_BACK ) { 
			        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			        return true;
				}
				else if (keyCode == KeyEvent.KEYCODE_MENU ) { 
					Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			        return true;
			    }
			    else if (keyCode == KeyEvent.KEYCODE_HOME ) { 
			    	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			        return true;
				}    
				return super.onKeyDown(keyCode, event);
			}
			
			@Override  
			protected void onDestroy() {  
			  // Both calls only request a collection; neither forces one.
			  Runtime.getRuntime().gc();  
			  System.gc();  
			  super.onDestroy();  
			}
}
