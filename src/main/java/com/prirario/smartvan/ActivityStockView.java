/*
 * Shows stock on hand for products, filtered by a class spinner, a category spinner and a search
 * box. onCreate loads the class names from DBAdapter into spinner2. Picking a class loads that
 * class's categories into spinner1 through DisplayCategory. Picking a category, or pressing the
 * search button, queries products into cItem and binds them to the list through DisplayItem. A
 * battery broadcast receiver refreshes the custom title bar, and it is registered in onCreate and
 * unregistered in onDestroy.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityStockView extends AppCompatActivity {
	TextView resultsView;

	String ItemCodeOnView = "";
	/**
	 * The class and category codes picked last; GetItemsCode and GetItemsCodeSearch pass both to
	 * the product queries, together with the search text.
	 */
	String iClassCode ="";
	String iCategoryCode ="";
	String iUnitCode="";
	String iActCode = "";

	Integer iSeq;
	EditText iItemSearch;
	public static String iItemCodeSearch="";
	Cursor cClass;
	Cursor cCat;
	Cursor cUname;
	Cursor cActivity;
	Cursor cItem;
	Cursor cItemDetail;
	
	Spinner spinner1,spinner2;
	ListView list;
	SimpleAdapter mSchedule;
	ArrayList<HashMap<String, String>> mylist;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	
	Boolean _Holding;

	/**
	 * Built at field initialisation with the activity as its context, so every query in this class
	 * goes through this one adapter.
	 */
	final DBAdapter db = new DBAdapter(this);
	private ImageView iWifi,iGps,ibluetooth;
	private ImageButton iSearchItem;
	ImageButton btnSearch;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as the window framework requires; the result decides
		// below whether the title icons exist.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
        setContentView(R.layout.stockview);
        resultsView = (TextView) findViewById(R.id.resultsView);
        
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			// When the custom title is not supported these image fields stay null, and the battery
			// receiver checks iGps to detect this.
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires at once with the
		// current level and fills the title bar immediately.
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE);
		setTitle("Stock View ");	
		
		Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		iItemSearch = (EditText) findViewById(R.id.editText1);
		btnSearch = (ImageButton) findViewById(R.id.imageButton2);
	
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		mSchedule = new SimpleAdapter(this, mylist, R.layout.colproductadd,
				new String[] {"ItemCode","ItemDesc","Quantity"},
				new int[] {R.id.ItemCode,R.id.ItemDesc,R.id.Quantity});	
		// The class cursor is handed to the activity's managed-cursor lifecycle, and its two
		// columns are checked up front so a schema mismatch throws here.
		cClass = db.getClassItem();
        cClass.moveToFirst();
        startManagingCursor(cClass);	
        cClass.getColumnIndexOrThrow("ClassCode");
        int idxClassName = cClass.getColumnIndexOrThrow("ClassName");
        
        adapterForSpinner = new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item );        
        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter( adapterForSpinner );
         
        // Copies ClassCode row by row into results, in the same order the names are added to the
        // spinner below, so a spinner position maps to its code.
        String[] results = new String[cClass.getCount()];
        cClass.moveToFirst();
		for (int x=0; x<cClass.getCount(); x++){
	     String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));	
	       cClass.move(1);   
	  	   results[x] = new String(temp);	
		}  		   
		
		// An empty class table leaves the spinner empty and shows a notice in resultsView, if that
		// view exists in the layout.
		if (cClass.moveToFirst()) {
		    do {
		    	String cClassName = cClass.getString(idxClassName);
		    	adapterForSpinner.add(cClassName);
		    } while (cClass.moveToNext());    
		} else if (resultsView != null) resultsView.setText("DB EMPTY!!");
		
	    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id)
		    {
		    	// For an ArrayAdapter the item id equals its position, so id indexes results; for
		    	// example, the third name selected gives results[2], the third row's ClassCode.
		    	iClassCode = results[(int)id];
		    	Log.e("BB", "ClassCode : " + iClassCode );
		    	try
				{		    	
					// Class code -2 loads categories from getCategory2 with no class filter and
					// locks the category spinner; any other code, including -1, filters by that
					// code and leaves the spinner usable.
					if ("-2".equals(iClassCode)){
						cCat = db.getCategory2();
						spinner1.setEnabled(false);//disable
					}else if ("-1".equals(iClassCode)){
						cCat = db.getCategory3(iClassCode);
						spinner1.setEnabled(true);//enable
					}else{
						cCat = db.getCategory3(iClassCode);
						spinner1.setEnabled(true);//enable
					}				
					// DisplayCategory is only called when categories exist, so an empty result
					// keeps the previous category spinner contents.
					if (cCat.getCount()>0){
						cCat.moveToFirst();
						DisplayCategory();
					}
				} catch (Exception e)
				{
					Log.v("ThisApp(ActOrderAddItem)",e.getMessage());
					DialogClass.alertbox("Error", e.getMessage(), ActivityStockView.this);
				} 
	    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parent)
		    {	    	    	
		    	return;
		    }
		});	

	    ImageButton home = (ImageButton) this.findViewById(R.id.imageButton1);
		home.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				DisplaySetting.BackMenu(ActivityStockView.this);
				Intent myIntent = new Intent(ActivityStockView.this, ActivityMainMenu.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
		
		// Search discards the old rows, runs the search query with the current class, category and
		// text, and binds the results only if at least one row came back.
		btnSearch.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				deleteCheckedItems();
				GetItemsCodeSearch();
				if (cItem.getCount()>0){
					cItem.moveToFirst();
					DisplayItem();
				}				
			}
		});
	    
	    spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {				
				// The category codes are rebuilt from cCat on every selection, in the same row
				// order as DisplayCategory added the names, so id (the position) picks the
				// matching code.
				String[] results2 = new String[cCat.getCount()];
      	        cCat.moveToFirst();
      	    
      	        for (int i = 0; i < cCat.getCount(); i++)
      	        {
      		     String temp = cCat.getString(cCat.getColumnIndex("CategoryCode"));
      		     cCat.move(1);
      		     results2[i] = new String(temp);
      		    } 
				iCategoryCode = results2[(int)id];
				Log.e("BB", "CategoryCode :" + iCategoryCode );
				
				deleteCheckedItems();
				// All three branches call the same query; the category code itself is passed to
				// GetItemsCode unchanged.
				if ("-2".equals(iCategoryCode)){
					GetItemsCode();
				}else if ("-1".equals(iCategoryCode)){
					GetItemsCode();
				}else{
					GetItemsCode();
				}

				// With no matching products the list keeps its previous adapter.
				if (cItem.getCount()>0){
					cItem.moveToFirst();
					DisplayItem();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				return;
			}
		});	

	    list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
	    });  
	    
		Button Back = (Button) this.findViewById(R.id.button1);
		// Back goes to the inventory screen and finishes this one, while Home goes to the main
		// menu the same way.
		Back.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				DisplaySetting.BackMenu(ActivityStockView.this);
				Intent myIntent = new Intent(ActivityStockView.this, ActivityInventory.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});		
		Button Next = (Button) this.findViewById(R.id.button2);
		Next.setVisibility(View.GONE);
	}
    
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context c, Intent i) {
			if (iGps == null) return; // no custom title, so no header or icons to fill
			// Reads the battery percentage from the broadcast extra, defaulting to 0 when the
			// extra is missing, and shows it with RBS.CurrentDate.
			int level = i.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.StockBalance));
			
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			
	
			// Each status icon switches between its enabled and disabled drawable depending on
			// whether the RBS check returns the string "true".
			if (RBS.checkGPS(ActivityStockView.this).equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}
			else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}	
			
			String icheckInternet = RBS.checkInternet(ActivityStockView.this);		
			if (icheckInternet.equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}
			else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}		
			
			String icheckBlutooth = RBS.checkBluetooth(ActivityStockView.this);		
			if (icheckBlutooth.equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}
			else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
    };

    /**
     * Replaces spinner1's adapter with a new one built from cCat; setting the adapter triggers
     * spinner1's selection listener, which loads the products.
     */
    private void DisplayCategory(){
		startManagingCursor(cCat);
		cCat.getColumnIndexOrThrow("CategoryCode");
		int idxCatName = cCat.getColumnIndexOrThrow("CategoryName");
		
		adapterForSpinner2 = new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item );        
		adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter( adapterForSpinner2 );
		 
		String[] results2 = new String[cCat.getCount()];
		cCat.moveToFirst();
		for (int x=0; x<cCat.getCount(); x++){
	     String temp = cCat.getString(cCat.getColumnIndex("CategoryCode"));	
	     cCat.move(1);   
	  	   	results2[x] = new String(temp);	
		}
		
		if (cCat.moveToFirst()) {
		    do {
		    	String cClassName = cCat.getString(idxCatName);
		    	adapterForSpinner2.add(cClassName);
		    } while (cCat.moveToNext()); 	   
		} else if (resultsView != null) {
			resultsView.setText("DB EMPTY!!");
		}
    }  
    /**
     * Binds cItem to the list with a SimpleCursorAdapter; any exception raised while binding is
     * shown in an alert instead of being thrown.
     */
    private void DisplayItem(){
    	try
		{
	        startManagingCursor(cItem);
	        
	        String[] columns = new String[] { "ItemCode", "ItemDesc", "OnhandQty" };     
	        int[] to = new int[] { R.id.ItemCode, R.id.ItemDesc, R.id.Quantity };		

	        // Bind the item cursor to the product rows; the quantity column is formatted separately
	        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cItem, columns, to);
	        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
	            @Override
	            public boolean setViewValue(View view, Cursor cursor, int column) {
	                // When the cursor column index is 3, the text comes from
	                // OrderLogic.Show_Onhand with the row's ItemCode and OnhandQty, and true stops
	                // default binding; other columns return false and are bound as plain text.
	                if (column==3){
	                    String ItemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
	                    Integer OnhandQty  = cursor.getInt(cursor.getColumnIndex("OnhandQty"));
	                    String strOnhandQty = OrderLogic.Show_Onhand(ActivityStockView.this,ItemCode,OnhandQty);
	                    TextView tv = (TextView)(view);
	                    tv.setText(strOnhandQty);
	                    return true;
	                }
	                return false;
	            }
	        });
	        list.setAdapter(mAdapter);

		} catch (Exception e)
		{
			DialogClass.alertbox("DisplayItem(ActOrderAddItem)", e.getMessage(), ActivityStockView.this);
		}		        
    }
    
	/**
	 * Empties mylist and redraws the visible list rows before a new product query replaces the
	 * list's contents.
	 */
	private void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
	}
	/**
	 * Filters by class, category and search text through SelectProduct_NEW; the search variant
	 * below takes the same arguments and uses SelectProductSearch_NEW.
	 */
	private void GetItemsCode() {
    	cItem = db.SelectProduct_NEW(iClassCode, iCategoryCode,iItemSearch.getText().toString());		
	}  	
	private void GetItemsCodeSearch() {
    	cItem = db.SelectProductSearch_NEW(iClassCode, iCategoryCode,iItemSearch.getText().toString());		
	}      
    /**
     * Held between onAttachedToWindow and onDetachedFromWindow so that the keyguard disabled on
     * attach is re-enabled on detach.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;
	    super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
		// Runs only if a lock was taken, and the field is cleared afterwards so a second detach
		// does nothing.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back, menu and home keys are consumed with a toast, so leaving the screen has to go
		// through the on-screen Back and Home buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keyCode== KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}	

	@Override
	protected void onDestroy() {
	    Runtime.getRuntime().gc();
	    System.gc();
	    // Unregisters the receiver registered in onCreate, so the receiver no longer fires after
	    // this activity is destroyed.
	    unregisterReceiver(mBatInfoReceiver);
	    super.onDestroy();	
	}	
}
