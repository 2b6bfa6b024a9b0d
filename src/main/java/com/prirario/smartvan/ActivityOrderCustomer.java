/*
 * Shows a customer picker for the order flow: a province spinner, a second spinner filled with
 * Amphur rows for the chosen province, a search box and a customer list, all fed by cursors from
 * DBAdapter. Choosing a province reloads the Amphur spinner and the customer list, while choosing
 * an Amphur or searching reloads only the list. Tapping a row remembers its CustNo, which the
 * select button copies into Customer.CustNo before opening ActivityOrderAddItem. Each listener
 * rebuilds a code array from its cursor in the same row order as the displayed entries, so a
 * selected position indexes straight into it. A battery broadcast receiver refreshes the custom
 * title's level text and its GPS, internet and Bluetooth icons, and the keyguard is disabled while
 * the window is attached.
 */
package com.prirario.smartvan;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityOrderCustomer extends AppCompatActivity {
	/**
	 * Found only when the custom title is supported; otherwise they stay null, which the battery
	 * receiver checks through iGps.
	 */
	private ImageView iGps, iWifi, ibluetooth;		
	Spinner spinner1;
	Spinner spinner2;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	/**
	 * Cursors shared by the listeners and Display methods: cAmphur holds the last province's
	 * Amphur rows read by the spinner1 listener, and cCust holds the rows last shown in the list,
	 * read by the row click to turn a position into a CustNo.
	 */
	Cursor cProvince;
	Cursor cAmphur;
	Cursor cCust;
	Cursor cSearch;
	String sqlString2;
	ListView list;
	EditText selection;
	SimpleAdapter mSchedule;
	ArrayList<HashMap<String, String>> mylist;
	TextView resultsView;
	TextView byProvince;
 	
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";
	SQLiteDatabase Db;
	final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
	private String iProvCode;
	private String iAmphurCode;
	private String iCustNo;
	/**
	 * CustNo of the last tapped list row; null until a row is tapped.
	 */
	private String CustNoOnView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);

	   // Must be requested before setContentView, or the custom title layout cannot be applied.
	   boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	   setContentView(R.layout.ordercustomer);
	   resultsView = (TextView) findViewById(R.id.resultsView);
	   if (customTitleSupported) {
	   getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
	   
	   iWifi = (ImageView)findViewById(R.id.wifi);
	   iGps = (ImageView)findViewById(R.id.gps);
	   ibluetooth = (ImageView)findViewById(R.id.bluetooth);
	   }
	   
       // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs soon after
       // registration with the current level, not only on the next change.
       registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
 	   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
 	   
 	   setTitleColor(Color.WHITE);
 	   setTitle("Customer");

 	   // Opened before the first query below; every cursor in this class comes from this adapter.
 	   db.openDataBase();
       spinner1 = (Spinner)findViewById(R.id.spinner1);
       spinner2 = (Spinner)findViewById(R.id.spinner2);
       list = (ListView)findViewById(R.id.SCHEDULE);
      
		mylist = new ArrayList<HashMap<String, String>>();
		// Row maps use the keys train, from, to, type and btype, which DisplayCustomer fills with
		// CustNo, CustName, PayType, ShopTypeCode and BusinessType.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.ccustomer,
				new String[] {"train","from","to","type","btype"},
				new int[] {R.id.TRAIN_CELL,R.id.FROM_CELL,R.id.Pay,R.id.Type, R.id.BType});
 		    
 		// Get all of the rows from the database and create the item list
       	cProvince = db.getProvince();
       	cProvince.moveToFirst(); 
       	startManagingCursor(cProvince); 
        int provCodeColumnIndex = cProvince.getColumnIndexOrThrow("ProvCode");
        int provDescColumnIndex = cProvince.getColumnIndexOrThrow("ProvDesc");

 	adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
 	adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 	spinner2.setAdapter(adapterForSpinner);
 	// ProvCode of each row in cursor order, parallel to the spinner labels added below, so label i
 	// has code results[i].
 	String[] results = new String[cProvince.getCount()];

 	cProvince.moveToFirst();		
 	for(int i=0;i<cProvince.getCount();i++){	
         String temp = cProvince.getString(cProvince.getColumnIndex("ProvCode"));
         cProvince.move(1);

         results[i] = new String(temp);
          	}
        // Second pass over the same cursor builds "code description" labels; an empty table leaves
        // the spinner empty and shows the message.
        if(cProvince.moveToFirst()) {
            do {
            	
                StringBuilder sb = new StringBuilder();
                sb.append(cProvince.getString(provCodeColumnIndex))
                 .append(" ")
                 .append(cProvince.getString(provDescColumnIndex));
                 adapterForSpinner.add(sb.toString());
           }            
            while(cProvince.moveToNext());
            
        } else {
            resultsView.setText("DB EMPTY!!"); // db table is empty 

        }
			
 	spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

         @Override
         public void onItemSelected(AdapterView<?> parent, View view,
                 int position, long id) {
 
              // For an ArrayAdapter the item id equals the position, so it indexes results
              // directly; with rows "-2" and "10", picking the second label gives id 1 and code
              // "10".
              Toast.makeText(getBaseContext(), "You have selected item : "+ spinner2.getItemIdAtPosition(((int)id))+" "+results[(int)(id)],Toast.LENGTH_SHORT).show();
              iProvCode = results[(int)id];
              
              // "-2" loads every Amphur through getAmphur2 and every customer through getCustomer;
              // any other code, "-1" included, filters both by that province.
              if("-2".equals(iProvCode)){
            	  cAmphur = db.getAmphur2();
            	  } else if ("-1".equals(iProvCode)){
            		  cAmphur = db.getAmphur3(iProvCode);
            	  }else {
            		  cAmphur = db.getAmphur3(iProvCode);
            	  }
              // The Amphur spinner is rebuilt only when rows exist; with none it keeps its
              // previous adapter while cAmphur holds the empty cursor.
              if(cAmphur.getCount()>0){
             		cAmphur.moveToFirst(); 
             		DisplayAmphur();}
              		if("-2".equals(iProvCode)){
              		    // The list is cleared first because DisplayCustomer appends to mylist
              		    // instead of replacing it.
              		    deleteCheckedItems();
              		    cCust = db.getCustomer();
                    	cCust.moveToFirst();
         				DisplayCustomer();
         				
              		} else {

              			deleteCheckedItems();
              			cCust = db.getCustomer2(iProvCode);
              			// With no matching customers the list stays cleared.
              			if(cCust.getCount()>0){
              			cCust.moveToFirst(); 
              			DisplayCustomer();}
            
                       
              		}
              
         } 
         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
         });   

 	spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id) {
        	
        	// Codes are rebuilt from cAmphur on each selection, in the same order DisplayAmphur
        	// used for the labels, so id picks the matching AmphurCode.
        	String resultsA[] = new String[cAmphur.getCount()];
     		String temp;		
     		
        	cAmphur.moveToFirst();		
        	for(int i=0;i<cAmphur.getCount();i++){	
        	         temp = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
        	        	         cAmphur.move(1);
        	        	         resultsA[i] = new String(temp);
        	        	        	          	}
              Toast.makeText(getBaseContext(), "You have selected item : "+ spinner1.getItemIdAtPosition(((int)id))+" "+resultsA[(int)(id)],Toast.LENGTH_SHORT).show();
          	 iAmphurCode = resultsA[(int)id]; 
      
              
                // Selecting a "-1" or "-2" entry leaves the list as it is; any other code reloads
                // customers of that Amphur.
                if(!"-2".equals(iAmphurCode)&&!"-1".equals(iAmphurCode))
              {
              	deleteCheckedItems();
                cCust = db.getCustomer3(iAmphurCode);
             	if(cCust.getCount()>0){
             		cCust.moveToFirst(); 
             		DisplayCustomer();

                  
             	}
              }

        } 
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
        });   
 	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
        	// mylist was built from cCust in the same order, so the row id indexes the CustNo of
        	// the tapped row.
        	String resultsR[] = new String[cCust.getCount()];
    		String temp1;		
    		
       	cCust.moveToFirst();		
       	for(int i=0;i<cCust.getCount();i++){	
       	         temp1 = cCust.getString(cCust.getColumnIndex("CustNo"));
       	         cCust.move(1);
       	        	         resultsR[i] = new String(temp1);
       	        	        	          	}
        	Toast.makeText(getBaseContext(), "You have selected item : "+ list.getItemAtPosition(position)+" "+resultsR[(int)(id)]+" "+
        list.getCount()+" "+list.getChildCount()+" "+list.getAdapter().getView(position,view,parent)+" "+list.getAdapter().getCount()+" "+
        parent.getCount()+" "+parent.getChildCount()+" "+parent.getChildAt(19),Toast.LENGTH_SHORT).show();
        	
			// CustNoOnView is set before the highlighting calls, so it keeps the tapped CustNo
			// even if getSelectedView returns null and the exception is caught and printed.
			try{
				CustNoOnView = resultsR[(int)(id)];
				list.requestFocusFromTouch();
				list.setSelection(position);
				list.getSelectedView().setSelected(true);
				
				}

				catch(Exception e){
					System.out.println("Nay, cannot get the selected index(ActOrderCustomer)" +e.toString());
				}

  				} 
   
        });

 	ImageButton History;
 	History = (ImageButton)findViewById(R.id.imageButton1);
 	History.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           		// Returns to the main menu; finish removes this screen from the back stack, and
           		// the same pattern is used by the back and select buttons.
           		Intent myIntent = new Intent(v.getContext(), ActivityMainMenu.class);
           		startActivityForResult(myIntent, 0);
           		finish();
           		}
     	});
 	
 	Button Back;
 	Back = (Button)findViewById(R.id.button1);
 	Back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           		Intent myIntent = new Intent(v.getContext(), ActivityOrder.class);
           		startActivityForResult(myIntent, 0);
           		finish();
           		}
     	});
 	Button Select;
 	Select = (Button)findViewById(R.id.button2);
 	Select.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	
        		Intent myIntent = new Intent(v.getContext(), ActivityOrderAddItem.class);
           		startActivityForResult(myIntent, 0);
           		finish();
           		// Copies the remembered CustNo into the static Customer.CustNo; it is null when no
           		// row was tapped.
           		Customer.CustNo = CustNoOnView;
           		}
     	});
 	
 	ImageButton Search;
 	Search = (ImageButton)findViewById(R.id.imageButton2);
 	Search.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           	      
           	// The typed text goes to getCustomerSearch as entered; the list is cleared first, so
           	// an empty result leaves it empty.
           	EditText searchtext = (EditText) findViewById(R.id.editText1);
           	iCustNo = searchtext.getText().toString();
           		deleteCheckedItems();
          		cCust = db.getCustomerSearch(iCustNo);
          		if(cCust.getCount()>0){
         		cCust.moveToFirst(); 
         		DisplayCustomer();

              
         	}
           		}
     	});

	 }
  /**
   * Builds a fresh adapter for spinner1 with "AmphurCode AmphurDesc" labels from cAmphur, which
   * the caller has already checked to have rows.
   */
  private void DisplayAmphur(){
	  	startManagingCursor(cAmphur); 
        int amphurCodeColumnIndex = cAmphur.getColumnIndexOrThrow("AmphurCode");
        int amphurDescColumnIndex = cAmphur.getColumnIndexOrThrow("AmphurDesc");

 	adapterForSpinner2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
 	adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 	spinner1.setAdapter(adapterForSpinner2);
 	String results3[] = new String[cAmphur.getCount()];
 	String temp2;
 	cAmphur.moveToFirst();		
 	for(int i=0;i<cAmphur.getCount();i++){	
         temp2 = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
         cAmphur.move(1);

         results3[i] = new String(temp2);
          	}
        if(cAmphur.moveToFirst()) {
            do {
            	
                StringBuilder sb3 = new StringBuilder();
                sb3.append(cAmphur.getString(amphurCodeColumnIndex))
                 .append(" ")
                 .append(cAmphur.getString(amphurDescColumnIndex));
                 adapterForSpinner2.add(sb3.toString());
           }            
            while(cAmphur.moveToNext());

            
        } else {
            resultsView.setText("DB EMPTY!!"); // db table is empty 

        }
  }
  /**
   * Appends one map per cCust row to mylist and binds a new SimpleAdapter over it; callers clear
   * mylist first through deleteCheckedItems.
   */
  private void DisplayCustomer(){
	  	startManagingCursor(cCust); 
        int custNoColumnIndex = cCust.getColumnIndexOrThrow("CustNo");
        int custNameColumnIndex = cCust.getColumnIndexOrThrow("CustName");
        int payTypeColumnIndex = cCust.getColumnIndexOrThrow("PayType");
        int shopTypeCodeColumnIndex = cCust.getColumnIndexOrThrow("ShopTypeCode");
        int businessTypeColumnIndex = cCust.getColumnIndexOrThrow("BusinessType");

        if(cCust.moveToFirst()) {
            do {
            	HashMap<String,String> item = new HashMap<String,String>();
        		item.put("train",cCust.getString(custNoColumnIndex));
        		item.put("from",cCust.getString(custNameColumnIndex));
        		item.put("to",cCust.getString(payTypeColumnIndex));
        		item.put("type",cCust.getString(shopTypeCodeColumnIndex));
        		item.put("btype",cCust.getString(businessTypeColumnIndex));

        		mylist.add( item );
           }            
            while(cCust.moveToNext());

            
        } else {
            // Reached only for an empty cursor, which callers usually rule out by checking
            // getCount first.
            resultsView.setText("DB EMPTY!!"); // db table is empty 

        }
        
        // A new adapter is built on every call instead of notifying the old one, and it is bound
        // to the same mylist.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.ccustomer,
				new String[] {"train","from","to","type","btype"},
				new int[] {R.id.TRAIN_CELL,R.id.FROM_CELL,R.id.Pay,R.id.Type, R.id.BType});

		list.setTextFilterEnabled(true);
         list.invalidateViews();
		list.setAdapter(mSchedule);

  }
  /**
   * Empties the list's backing data and redraws; the cursors are left as they are.
   */
  private void deleteCheckedItems() 
	{
		mylist.clear();
		list.invalidateViews();
	}
  private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	  
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    if (iGps == null) return; // no custom title, so no header or icons to fill
	    // The raw level extra, 0 if absent, is shown with a % sign without dividing by any scale.
	    int level = intent.getIntExtra("level", 0);

  	   TextView txtHeader = (TextView) findViewById (R.id.Login_txtHeader);
  	   txtHeader.setText("Customer ");

  	   TextView txtDetail = (TextView) findViewById (R.id.Login_txtDetail);
  	   txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
  	  
      // The RBS checks return the string "true" when the feature is on; anything else shows the
      // disabled icon.
      String iCheckGPS = RBS.checkGPS(ActivityOrderCustomer.this);
	   if(iCheckGPS.equals("true")){iGps.setBackgroundResource(R.drawable.gps);}
	   else {iGps.setBackgroundResource(R.drawable.gps_disable);}
	   String icheckInternet = RBS.checkInternet(ActivityOrderCustomer.this);
	   if(icheckInternet.equals("true")){iWifi.setBackgroundResource(R.drawable.wifi);}
	   else {iWifi.setBackgroundResource(R.drawable.wifi_disable);}
	    
	   String icheckBlutooth = RBS.checkBluetooth(ActivityOrderCustomer.this);
	   if(icheckBlutooth.equals("true")){ibluetooth.setBackgroundResource(R.drawable.bluetooth);}
	   else {ibluetooth.setBackgroundResource(R.drawable.wifi_disable);}
	    }
	};
	 private KeyguardManager.KeyguardLock mKeyguardLock;

	 @Override
	    public void onAttachedToWindow() {
	        Log.d("BB","onAttachedToWindow");

	        // The keyguard stays disabled while this window is attached; the lock is kept so
	        // onDetachedFromWindow can re-enable it.
	        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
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

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	         
	    // Back, menu and home keys are consumed with a toast, so the on-screen buttons are the
	    // only way to leave this screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {

	    	 Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	    return true;

	    }

	    if (keyCode == KeyEvent.KEYCODE_MENU) {

	    	 Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

	    return true;

	    }

	    if (keyCode == KeyEvent.KEYCODE_HOME) {

	    	 Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

	    return true;

	    }

	    // Every other key gets the default handling.
	    return super.onKeyDown(keyCode, event);

	    }
	    @Override
	    protected void onDestroy (){
	        // Requests a garbage collection before teardown.
	        Runtime rt = Runtime.getRuntime();
	        rt.gc();
	        System.gc();
	        // Pairs with the registration in onCreate; without it the receiver would leak with the
	        // destroyed activity.
	        unregisterReceiver(mBatInfoReceiver);
	        super.onDestroy();
	    }
}
