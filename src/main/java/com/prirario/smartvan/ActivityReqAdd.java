/*
 * Runs the screen that adds detail lines to the request whose number is in Req._ReqNo. The user
 * narrows items through class and category spinners, then picks an item in one of three ways:
 * tapping the list, pressing the search button, or pressing Enter on a typed barcode. Picking an
 * item loads its units into the unit spinner and picks a default unit, which fills price and pack
 * size through the Products fields. The save button checks the inputs, copies them into the shared
 * Req.DETAIL record and writes it with DBAdapter.SaveReqDetail. The widgets, cursors, code arrays
 * and static Products and Req fields are shared state, read by whichever handler runs next.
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
import android.view.inputmethod.InputMethodManager;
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

public class ActivityReqAdd extends AppCompatActivity {
	/**
	 * Static so that the static disablebtn and enablebtn can reach them; each run of bindWidgets
	 * points them at that instance's buttons.
	 */
	private static Button btnDone,btSave;	
	EditText ItemCode, PackSize, Price, Qty;
	TextView Stock;
	private ImageView iWifi, iGps, ibluetooth;
	private ImageButton iSearchItem;
	
	SimpleAdapter mSchedule;
	/**
	 * Parallel to spinner2: entry i is the ClassCode of the class name shown at position i.
	 */
	private String[] results1;	
	/**
	 * Parallel to spinner1: entry i is the CategoryCode shown at position i, rebuilt by
	 * DisplayCategory.
	 */
	private String[] results2;
	private String[] results3;
	/**
	 * Code of the chosen item; an empty value makes the save button refuse, so every path that
	 * resets the fields also empties it.
	 */
	String ItemCodeOnView="";
	public static String iItemCodeSearch="";
	Spinner spinner1,spinner2,spinner3;
	ArrayAdapter<String> adapterForSpinner,adapterForSpinner2,adapterForSpinner3;
	/**
	 * Codes of the current class, category and unit selections, read by the item queries and by
	 * the save checks; empty until a spinner selection sets them.
	 */
	String iClassCode="",iCategoryCode="",iUnitCode="",iActCode="";
	Cursor cUname,cClass,cCat,cItem,cItemDetail;
	ListView list;   
	ArrayList<HashMap<String, String>> mylist;
	TextView resultsView;
	/**
	 * Sequence number to give the next saved detail line.
	 */
	Integer  iSeq;
	// variable for query
	final DBAdapter db = new DBAdapter(this);	
	final Req ReqObj= new Req();
	@Override	
    protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so this comes first; the
		// result tells whether the custom title layout can be used.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.reqadd);
		resultsView = (TextView) findViewById(R.id.resultsView);
		
		// The wifi, GPS and Bluetooth icons live in the custom title layout, so they are looked up
		// only after that layout is installed.
		if ( customTitleSupported ) {
			 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			 iWifi=(ImageView)findViewById(R.id.wifi);
			 iGps=(ImageView)findViewById(R.id.gps);
			 ibluetooth=(ImageView)findViewById(R.id.bluetooth);
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs once at registration
		// and fills the header at once; it runs again on each battery change.
		registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor( Color.WHITE );
		
		// The next detail line number is one past the highest Seq of this request: with lines 1 to 3
		// saved, the next gets 4. It advances only after a successful save.
		iSeq=Req.GetCountSeqReq(this, Req._ReqNo);
		iSeq++;
		 
		setTitle("Request Add ");
		// The listeners attach to the views that bindWidgets finds, so binding must come first.
		bindWidgets();
		setWidgetsEventListener();
	}
	

/**
 * On each battery broadcast, redraws the header title, the battery level with RBS.CurrentDate, and
 * the three status icons from RBS checks that return the text "true" or something else.
 */
private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
 	@Override
    public void onReceive(android.content.Context arg0, Intent intent) {
		 // If the broadcast has no level extra, 0 is shown.
		 int level = intent.getIntExtra("level", 0); 
		
		 TextView txtHeader;
		 txtHeader=(TextView) findViewById(R.id.Login_txtHeader);
		 txtHeader.setText(getString(R.string.RequestAdd));
		
		 TextView txtDetail;
		 txtDetail =(TextView) findViewById(R.id.Login_txtDetail);
		 txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate +" ");  
		 String icheckgps=RBS.checkGPS(ActivityReqAdd.this);
		 if(icheckgps.equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
		 }else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
		 }
		 // show mInternet
		 String icheckInternet=RBS.checkInternet(ActivityReqAdd.this);
		 if(icheckInternet.equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
		 }else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
		 }
		 String icheckBlutooth=RBS.checkBluetooth(ActivityReqAdd.this);
		 if(icheckBlutooth.equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
		 }else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
		 }      
    }
};
/**
 * Finds the views, makes price and pack size read-only because ShowUnit fills them, and fills the
 * class spinner from db.getClassItem along with its listener.
 */
private void bindWidgets() {
	 btnDone = (Button) findViewById(R.id.button1);
	 btSave= (Button) findViewById(R.id.buttonsave);
	 spinner2 = (Spinner) findViewById(R.id.spinner2); 
	 spinner1 = (Spinner) findViewById(R.id.spinner1);
	 spinner3 = (Spinner) findViewById(R.id.spinner3); 
	 ItemCode = (EditText) findViewById(R.id.editText1);
	 PackSize = (EditText) findViewById(R.id.editText3);
	 Price =(EditText) findViewById(R.id.editText2); 
	 Qty = (EditText) findViewById(R.id.editTextQty); 
	 Stock=(TextView) findViewById(R.id.textViewStock);
	 iSearchItem = (ImageButton) findViewById(R.id.imgbtnOrderadditem); 	 
	 PackSize.setEnabled(false) ; 
	 Price.setEnabled(false) ;
	 list  = (ListView) findViewById(R.id.SCHEDULE);
	 mylist = new ArrayList<HashMap<String, String>>();                                  
	 mSchedule = new SimpleAdapter(this, mylist, R.layout.colproductadd, new String[] {"train", "from", "to"}, new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL});
	 Log.i("cClass", "cClass");	 
	 	cClass = db.getClassItem(); 		 		 
		 cClass.moveToFirst();		 		 
		 startManagingCursor(cClass);
		 // The result is discarded; the call is kept for its check, which throws if the cursor has
		 // no ClassCode column.
		 cClass.getColumnIndexOrThrow("ClassCode");
		 int  classNameIndex = cClass.getColumnIndexOrThrow("ClassName");
		 adapterForSpinner = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item);
		 adapterForSpinner.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		 spinner2.setAdapter(adapterForSpinner);		 
		 // The first pass stores codes and the second adds names, both in cursor order, so array
		 // index and spinner position match: rows (A, Alpha) and (B, Beta) give results1 = [A, B]
		 // and show Alpha, Beta, and picking position 1 yields A's neighbour B.
		 results1 = new String [cClass.getCount()];
		 cClass.moveToFirst();
		 
		 for (int i1=0; i1<cClass.getCount();i1 ++) 
		 {		   
		     String temp1 = cClass.getString(cClass.getColumnIndex("ClassCode"));
		     cClass.move(1);
		     results1[i1] = new String(temp1);
		   }
		 
		 // With no class rows the spinner stays empty and the results view shows the
		 // empty-database message.
		 if (cClass.moveToFirst())
		     do {
		       adapterForSpinner.add(cClass.getString(classNameIndex));
		   }  while (cClass.moveToNext());
		 else {
		   resultsView.setText("DB EMPTY!!");
		}
		 Log.i("EndcClass", "EndcClass");
		 // Android also calls onItemSelected for the first selection once the adapter is set, so
		 // the category spinner gets filled at start-up without a tap.
		 spinner2.setOnItemSelectedListener(
		   new AdapterView.OnItemSelectedListener()
		   {
		   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		   {
		       // Get selected row data to show on screen
		       iClassCode= results1[(int)arg3];
		       Log.i("BB", "ClassCode : "+iClassCode);
		       try {
		    	    // Class code -2 loads categories from getCategory2 and locks the category
		    	    // spinner; -1 and real codes both call getCategory3 with the code and unlock
		    	    // it.
		    	    if ("-2".equals(iClassCode)){
		    	    	
					   	 cCat = db.getCategory2();  
					   	spinner1.setEnabled(false);
		    	    }else if ("-1".equals(iClassCode)){
		    	    	 			    	    	
		    	    	 cCat = db.getCategory3(iClassCode);
		    	    	 spinner1.setEnabled(true) ;
		    	    }else{ 
		    	    	 cCat = db.getCategory3(iClassCode);		    	    	
		    	    	spinner1.setEnabled(true) ;
		    	    }
		           
		    	     // With no category rows the category spinner keeps its earlier entries.
		    	     if (cCat.getCount() > 0) {
		    	    	 cCat.moveToFirst();
		    	    	 DisplayCategory();
		    	     }
		        } catch (Exception e) {	
		        	Log.e("ThisApp(ActOrderAddItem)", e.getMessage());	        	 
		        	DialogClass.alertbox("Error", e.getMessage(), ActivityReqAdd.this); 
		        }
		   }
		   public void onNothingSelected(AdapterView<?> arg0) {}});
		 
		 
	
}

/**
 * Attaches every click, key, focus and selection handler; it relies on bindWidgets having set the
 * views and the class cursor.
 */
private void setWidgetsEventListener() {
	
	btnDone.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The buttons are disabled first so a second tap cannot start the same work twice;
			// this path never re-enables them because the activity finishes.
			disablebtn();
				RBS.ProcessA = "";			
				DisplaySetting.BackMenu(ActivityReqAdd.this);
				
				// ActivityReqDetail is started and this screen finished, so the detail screen
				// takes its place on the back stack.
				Intent myIntent = new Intent(ActivityReqAdd.this,
						ActivityReqDetail.class);
				startActivityForResult(myIntent, 0);
				finish();
		}
	});
	btSave.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View v) {	
			// The checks run in this order: an item is chosen, the quantity is filled and
			// non-zero, a unit is chosen with its unit record loaded, and the item and unit are
			// not on the request yet; each refusal re-enables the buttons before returning.
			disablebtn();
			Boolean SaveResult ;
			Log.i("btSave", "btSave");
			if (ItemCodeOnView.equals("")) {
				DialogClass.alertbox(
						getString(R.string.Message),
						getString(R.string.InvalidItemData),
						ActivityReqAdd.this);
				enablebtn(); 
				return;
			}
			int i;
			String qtyStr = Qty.getText().toString();
			
			if (qtyStr.equals("")) {
				DialogClass.alertbox(
						"Invalid Qty Data.!!!",
						"ข้อมูลจำนวนสินค้า ไม่ถูกต้อง.!!!",						
						ActivityReqAdd.this);
				enablebtn();
				return;
			}
			try {
				i = Integer.parseInt(Qty.getText().toString());
			} catch (NumberFormatException e) {
				// a quantity that is not a whole number is refused like a zero
				i = 0;
			}

			if (i == 0) {
				DialogClass.alertbox(
						getString(R.string.Message),
						getString(R.string.InvalidQtyData),
						ActivityReqAdd.this);
				enablebtn();
				return;
			}
			
			// Products.UnitOfItem.IsRecord is set by ShowUnit when the unit spinner picks a unit,
			// so an item whose unit lookup found nothing cannot be saved.
			if (!"".equals(iUnitCode) && Products.UnitOfItem.IsRecord) {
				
				// The duplicate test keys on request number, item code text and unit, so the same
				// item may appear again in another unit.
				if (Req.HasDetailDup(ActivityReqAdd.this, Req._ReqNo,
						ItemCode.getText().toString(), iUnitCode)) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidItemDuplication),
							ActivityReqAdd.this);
					enablebtn();
					return;
				}
				try {
					Log.i("btSave", "Save");
					// Save catches its own errors and returns false after showing them, so the
					// false branch only needs to re-enable the buttons.
					SaveResult = Save();
					Log.i("SaveResult", "true");
					if (SaveResult) {
						Log.i("SaveResult", "ClearItems");
						enablebtn();
					    Qty.setText("");
						// Only a successful save advances the sequence, so a failed save reuses
						// the same number next time.
						iSeq++;
						
							Qty.setText("");
							ItemCodeOnView = "";
							Price.setText("0");
							Qty.setText("");
							PackSize.setText("");
							Stock.setText(getString(R.string.Description));

							ItemCode.setText("");
							// Clearing and then requesting focus makes the field gain focus again,
							// so the focus listener below also resets the fields.
							ItemCode.clearFocus();
							ItemCode.requestFocus();
					} else
						enablebtn();	
				} catch (Exception ex) {
					enablebtn();
					Log.v("Save(ActCountStockAdd)", ex.getMessage());
					DialogClass
							.alertbox("Save(ActCountStockAdd)",
									ex.getMessage(), ActivityReqAdd.this);
				}
			} else {
			     DialogClass.alertbox(
					getString(R.string.Message),
					getString(R.string.InvalidData),
					ActivityReqAdd.this);
			     enablebtn();
			}
				
		}
	});
	
	// On each gain of focus the chosen item, price, quantity, pack size and stock text are
	// cleared, so a new code always starts from a blank form; the requestFocus calls in the other
	// handlers rely on this.
	ItemCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View arg0, boolean arg1) {
			if (arg1) {
				ItemCodeOnView = "";
				ItemCode.setText("");
				Price.setText("0");
				Qty.setText("");
				PackSize.setText("");
				Stock.setText(getString(R.string.Description));
				
			}
		}
	});
	
	
	     // Category -2 and real codes reload the item list through GetItemsCode, while -1 only
	     // empties mylist and loads nothing; with no matching items the list keeps its old
	     // adapter.
	     spinner1.setOnItemSelectedListener(
		   new AdapterView.OnItemSelectedListener()
		   {
		   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		   {
		       // Get selected row data to show on screen
                iCategoryCode= results2[(int)arg3];  
                Log.i("BB", "CategoryCode : "+iCategoryCode);
                
                if ("-2".equals(iCategoryCode)){
			   	   		  deleteCheckedItems();
		    	    	  GetItemsCode();
		    	    	  if(cItem.getCount() > 0)
		    	    	  {
		    	    		 cItem.moveToFirst();
		    	    		 DisplayItem(); 
		    	    	  }
		    	    	
		    	    }else if ("-1".equals(iCategoryCode)){	
		    	    	deleteCheckedItems();		    	    	
		    	    }else{
		    		    	deleteCheckedItems();
		    	    	    GetItemsCode();
		    	    	    if(cItem.getCount() > 0)
		    	    	    {
		    	    		 cItem.moveToFirst();
		    	    		 DisplayItem(); 
		    	    	    }
		    	     
		    	    }
		   }
		   public void onNothingSelected(AdapterView<?> arg0) {}});
	     
	     // Unit codes are rebuilt from cUname in the same row order DisplayUnit used for names, so
	     // the position picks the matching code.
	     spinner3.setOnItemSelectedListener(
				   new AdapterView.OnItemSelectedListener()
				   {
				   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				   {
					   String[] results4 = null;
					   results4 = new String[cUname.getCount()];
				       cUname.moveToFirst();
					   for (int i=0; i<cUname.getCount();i ++) 
					     {		   
					         String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
					         cUname.move(1);
					         results4[i] = new String(temp4);
					       }					       			       

                       iUnitCode= results4[(int)arg3];   
                       Log.e("Debug iUnitCode",""+ iUnitCode);
                       Log.i("iUnitCode", "iUnitCode " + iUnitCode);
				       
				         if (   !"".equals(iUnitCode)   ) 
		                  {
		               	    // A non-empty Products.ItemCodeSearch takes the place of
		               	    // ItemCodeOnView; the list click empties it so that the tapped item is
		               	    // used.
		               	    if(Products.ItemCodeSearch.equals(""))   	
		               	    {		
		               	     cItemDetail = DBAdapter.getUnitofItem(ItemCodeOnView,iUnitCode);	
		               	    }
		               	    else
		               	    {
		               	     cItemDetail = DBAdapter.getUnitofItem(Products.ItemCodeSearch,iUnitCode);	
		               	    }
		               	    
		               	   // cItemDetail only confirms that the item has this unit; ShowUnit then
		               	   // loads the unit data and fills price and pack size.
		               	   if (cItemDetail.getCount() > 0) {  
		                           cItemDetail.moveToFirst();
		                      
		                           if(Products.ItemCodeSearch.equals(""))   
		                           {		
		                           ShowUnit(ActivityReqAdd.this, ItemCodeOnView, iUnitCode);	
		                           }
		                           else
		                           {
		                           ShowUnit(ActivityReqAdd.this, Products.ItemCodeSearch, iUnitCode);	
		                           }
		                       }
		                  }
				   }
				   public void onNothingSelected(AdapterView<?> arg0) {}});
	
	// The list adapter is the SimpleCursorAdapter from DisplayItem, so the item at a position is
	// the cursor moved to that row.
	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	@Override
      public void onItemClick(AdapterView<?> parent, View view,
        int position, long id) {
    	  
    		Cursor c = (Cursor) parent.getItemAtPosition(position);
    		ItemCodeOnView =c.getString(c.getColumnIndex("ItemCode"));			
    		Products.ItemCodeSearch ="";
    		
    		Log.i("BB", "ItemCodeOnView : "+ItemCodeOnView);
    		ItemCode.setText(ItemCodeOnView);
    		
    		 if ( !"".equals(ItemCodeOnView) ) 
             {	        
    			 
    			 
    			 Qty.setText("");
    				// Every unit of the item is loaded into the unit spinner; its first unit is
    				// selected unless a default is found below.
    				cUname = db.getUnitName_All(ItemCodeOnView);
    				
					if (cUname.getCount() > 0) {
						cUname.moveToFirst();
						DisplayUnit();
					}
					String UnitDefault;
					Log.i("Debug UnitDefault","UnitDefault");
					 UnitDefault = Products.Get_UnitCode_Default(ActivityReqAdd.this,
							 ItemCodeOnView);
					// Selecting the default unit's position runs the unit listener for it; with
					// units [PCS, BOX] and default BOX the loop calls setSelection(1), so
					// iUnitCode becomes BOX and price and pack size show the box values.
					if (!"".equals(UnitDefault)) {
						String[] results4 = null;
						results4 = new String[cUname.getCount()];
						cUname.moveToFirst();
						for (int i = 0; i < cUname.getCount(); i++) {
							String temp4 = cUname.getString(cUname
									.getColumnIndex("UnitCode"));
							cUname.move(1);
							results4[i] = new String(temp4);
							if (UnitDefault.equals(results4[i])){
								spinner3.setSelection(i);
							}
						}
					}
	    			
		   	    }
    		
    		
    				
    			    		  			    			    		  
			   Log.i("Debug GetProductSKU","GetProductSKU") ; 	
		   	    // Loads description and on-hand stock into Products fields; the stock label shows
		   	    // the description followed directly by the quantity.
		   	    Products.GetProductSKU(ActivityReqAdd.this, ItemCodeOnView, false, false);
		   	    Log.i("BB", "Products.IsRecord : "+Products.IsRecord);
		   	    
		   	    if (Products.IsRecord) {
		   	    	
		   	    	Log.i("BB", "testing.");
		   	    	Log.i("BB", "Products"+Products.ItemDesc+ Products.OnhandQty);
		   	         Stock.setText(Products.ItemDesc + Products.OnhandQty);
		   	     }
		   	     
		   	    try
			    {

			   	    	HideKeyBoard(ActivityReqAdd.this);
		            	 // The cursor moves to the quantity field, so the user types the amount
		            	 // next.
		            	 Qty.requestFocus();
		            	 
			    }catch (Exception e) {System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());}
    	  
      		};
	});
	
	// Empties mylist, then searches by the typed text within the current van, class and category,
	// and shows any hits in the list; errors appear in a dialog.
	iSearchItem.setOnClickListener(new View.OnClickListener() {
    	@Override
      public void onClick(View view) {
      		try
          	  {
      		    deleteCheckedItems();
      		   
      		   System.out.println(ItemCode.getText().toString());
           GetItemsCode_Search(ItemCode.getText().toString()) ;	
           if(cItem.getCount() > 0)
   	    	{
   	    		 cItem.moveToFirst();
   	    		 DisplayItem(); 
   	    	}
          	   }catch (Exception e) {	    		
          		DialogClass.alertbox("Code(iSearchItem)",e.getMessage(), ActivityReqAdd.this);   
          		System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
          	  }
      		};
	});

	// On Enter key-down, a non-empty code is looked up as a barcode within the current class and
	// category; a hit picks that item, loads its units and stock, and moves focus to the quantity
	// field.
	ItemCode.setOnKeyListener(new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
		      if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == 66)) // Enter Key
		      {
		    	  Boolean IsRecord=false;
		    	  String iItemcode = "";
					int iItemCode;
					int iItemDesc;
					String citemcode;
					if(	ItemCode.getText().toString().equals(""))	
					{	
						ItemCode.clearFocus();
						ItemCode.requestFocus();
					}
					else
					{
					cItem = db.SelectProductAll_SearchBarcode(iClassCode,iCategoryCode, ItemCode.getText().toString());	
					}
						if(cItem.getCount() > 0)
					    {
						     iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
							 iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
							 cItem.moveToFirst();
							 String[] results4 = null;
							 // the last matching row's item code is kept
							 if (cItem.moveToFirst())
							     do {
							    	 citemcode = cItem.getString(iItemCode);
							    	 cItem.getString(iItemDesc);	
							    	 iItemcode = citemcode;
								 }  while (cItem.moveToNext());
								
							 ItemCodeOnView =iItemcode;
							
								// Units and the default unit are looked up by the typed barcode
								// text, while stock uses the resolved item code.
								cUname = db.getUnitNameBarcode(ItemCode.getText().toString());
								if (cUname.getCount() > 0) {
									cUname.moveToFirst();
									DisplayUnit();
								}
								String UnitDefault;
								UnitDefault = Products.Get_UnitCode_DefaultBarcode(ActivityReqAdd.this,
										ItemCode.getText().toString());
								if (!"".equals(UnitDefault)) {
									
									results4 = new String[cUname.getCount()];
									cUname.moveToFirst();
									for (int i = 0; i < cUname.getCount(); i++) {
										String temp4 = cUname.getString(cUname
												.getColumnIndex("UnitCode"));
										cUname.move(1);
										results4[i] = new String(temp4);
										if (UnitDefault.equals(results4[i]))
											spinner3.setSelection(i);
									}
								}	
										       
							 // Both flags pass false, as the list-tap path does.
							 Products.GetProductSKU(ActivityReqAdd.this, ItemCodeOnView, IsRecord, IsRecord);
									
							 if (Products.IsRecord) {
								 Stock.setText(Products.ItemDesc + Products.OnhandQty);
							 }
							 
							 // The typed barcode is replaced by the resolved item code; focus then
							 // leaves the code field, which does not trigger the reset that runs
							 // only on gaining focus.
							 ItemCode.setText(ItemCodeOnView);	
							 Qty.requestFocus();	
							 Qty.setText("");
							 Qty.setFocusable(true);
							 Qty.setFocusableInTouchMode(true);
					}
		    	else
		    	{
		    		ItemCode.requestFocus();
		    		DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData)+ " "+ ItemCode.getText().toString(),ActivityReqAdd.this);   
		    	}
		        // Returning false leaves the key event to the field's default handling on every
		        // path.
		        return false;
		      }else
	          {
		        	// Any other key event, Enter key-up included, asks for focus on the code field
		        	// again.
		        	ItemCode.requestFocus();
		      }
		      return false;
		}
		});
	
}															



private static void disablebtn() {
	btnDone.setEnabled(false);
	btSave.setEnabled(false);
}

private static void enablebtn() {
	btnDone.setEnabled(true);
	btSave.setEnabled(true);
}

/**
 * Fills the category spinner and results2 the same way the class spinner is filled; setting the
 * adapter triggers the category listener, which loads the item list. Any exception here is
 * swallowed and leaves the spinner as it was.
 */
private void DisplayCategory() {
	 Log.i("BB", "DisplayCategory");
	 try {
	 int categoryNameIndex;
	 startManagingCursor(cCat);
	
	 
	 cCat.getColumnIndexOrThrow("CategoryCode");
	 categoryNameIndex = cCat.getColumnIndexOrThrow("CategoryName");
	 adapterForSpinner2 = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item);
	 adapterForSpinner2.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
	 spinner1.setAdapter(adapterForSpinner2);
	 results2 = new String [cCat.getCount()];
	 cCat.moveToFirst();
	 for (int i=0; i<cCat.getCount();i ++) 
     {		   
         String temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
         cCat.move(1);
         results2[i] = new String(temp2);
       }
	 if (cCat.moveToFirst())
	     do {
	    	 adapterForSpinner2.add(cCat.getString(categoryNameIndex));
		 }  while (cCat.moveToNext());
	 else {
	   resultsView.setText("DB EMPTY!!");
	}
	 } catch(Exception e) {}
	 
}

/**
 * Shows cItem in the list through a SimpleCursorAdapter, with the buttons and the list disabled
 * while binding; SimpleCursorAdapter needs an _id column, and the ids passed to click handlers
 * come from it.
 */
private void DisplayItem() {  	 
	 disablebtn();
	 list.setEnabled(false); 
	 Log.i("BB", "DisplayItem");
	 try {
		 startManagingCursor(cItem);
		 String[] columns = new String[]{ "ItemCode", "ItemDesc", "OnhandQty"};
		 int[] to = new int[]{R.id.ItemCode,R.id.ItemDesc,R.id.Quantity};
		 SimpleCursorAdapter mAdapter;
		 mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cItem, columns, to);
			mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
				@Override
				public boolean setViewValue(View view, Cursor cursor, int column) {
				// The column argument is the cursor's column index, so this custom text applies
				// only to column 3; other columns return false and get the default text binding.
				if( column == 3 ){
					String ItemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
					Integer OnhandQty = cursor.getInt(cursor.getColumnIndex("OnhandQty"));
					// OrderLogic.Show_Onhand turns the raw on-hand number into the text shown for
					// that item.
					String strOnhandQty = OrderLogic.Show_Onhand(ActivityReqAdd.this, ItemCode, OnhandQty);
					TextView tv = (TextView) view;
					tv.setText(strOnhandQty);
					return true;
				}
				return false;
				}
				});
		 list.setAdapter(mAdapter);						
	 } catch (Exception e) {
		 enablebtn();
	 
     DialogClass.alertbox("DisplayItem(ActOrderAddItem)",e.getMessage(), ActivityReqAdd.this);	     
	 }finally
	 {cCat.close();
	 cClass.close();
	 
	 enablebtn();
	 list.setEnabled(true); 
	 
	 }   
}


/**
 * Replaces the unit spinner's adapter with the unit names of cUname; an empty cursor leaves the
 * spinner empty and shows the empty-database message.
 */
private void DisplayUnit() { 	
	 Log.i("DisplayUnit", "DisplayUnit");
	 startManagingCursor(cUname);
	 cUname.getColumnIndexOrThrow("UnitCode");
	 int  unitNameIndex = cUname.getColumnIndexOrThrow("UnitName");
	 adapterForSpinner3 = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item);
	 adapterForSpinner3.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
	 spinner3.setAdapter(adapterForSpinner3);
	 String[] results2;
	 results2 = new String [cUname.getCount()];
	 cUname.moveToFirst();
	 
	 for (int i1=0; i1<cUname.getCount();i1 ++) 
	 {		   
	     String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
	     cUname.move(1);
	     results2[i1] = new String(temp2);
	   }
	 if (cUname.moveToFirst()) {
		 do {
			 adapterForSpinner3.add(cUname.getString(unitNameIndex));
		  }  while (cUname.moveToNext());
		   
		   
		 }
	 else {
	   resultsView.setText("DB EMPTY!!");
	}	 
}


/**
 * Empties the map list and redraws the visible rows.
 */
private void deleteCheckedItems() {	
	 mylist.clear();	
	 list.invalidateViews();
}

/**
 * Item query by van number, current class and category, and the text now in the code field.
 */
private void GetItemsCode()
{
	cItem = db.SelectProductAll(Sales.VanNo, iClassCode,iCategoryCode, ItemCode.getText().toString());	
}

private void GetItemsCode_Search(String iItemL)
{
	cItem = db.SelectProductAll_Search(Sales.VanNo,
			iClassCode,iCategoryCode, iItemL);	
}

/**
 * Resets the entry fields and empties the unit spinner, then reloads the item list for the current
 * class and category; when the class is -2 and the category is -2 or -1, DisplayItem runs without
 * checking the item count first.
 */
private void ClearItems() {
	ItemCodeOnView ="";
	ItemCode.setText("");
	Price.setText("0");
	Qty.setText("");
	PackSize.setText("");
	Stock.setText("Description");
	
	adapterForSpinner3 = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item);
	adapterForSpinner3.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
	spinner3.setAdapter(adapterForSpinner3);	
	adapterForSpinner3.clear();
	 if ("-2".equals(iCategoryCode)){
  	         if ("-2".equals(iClassCode)){
		   	  	  deleteCheckedItems();
  	    	      GetItemsCode();
  	    	      
  	    	      cItem.moveToFirst();
  	    		  DisplayItem(); 
  	    	      
		     }else{
	    		    	deleteCheckedItems();
	    	    	    GetItemsCode();
	    	    	    if(cItem.getCount() > 0)
	    	    	    {
	    	    		 cItem.moveToFirst();
	    	    		 DisplayItem(); 
	    	    	    }
		    	     
		     }	    	    
	   }else if ("-1".equals(iCategoryCode)){
		     if ("-2".equals(iClassCode)){
		   	  	  deleteCheckedItems();
		   	  	  GetItemsCode();
		   	  	  
		   	  	cItem.moveToFirst();
		   	  DisplayItem(); 
	              
		   	    
			 }else{
		    		    	deleteCheckedItems();
		    	    	    GetItemsCode();
		    	    	    if(cItem.getCount() > 0)
		    	    	    {
		    	    		 cItem.moveToFirst();
		    	    		 DisplayItem(); 
		    	    	    }
			    	     
			 }	
       
	   }else{
		    deleteCheckedItems();
	    	GetItemsCode();
	    	if(cItem.getCount() > 0)
	    	{
	    		 cItem.moveToFirst();
	    		 DisplayItem(); 
	    	}
	    	
	    }

}
/**
 * Products.GetUnitOfItem fills Products.UnitOfItem; when a record is found, the price shows as a
 * double and the pack size as a truncated integer, so price 12 reads 12.0 and a factor of 2.5
 * reads 2.
 */
private void ShowUnit(Context context, String ItemCode, String UnitCode) {
	Log.i("ShowUnit", "ShowUnit");
	try {
		
          Products.GetUnitOfItem(context, ItemCode, UnitCode);	
          Log.i("GetUnitOfItem", "GetUnitOfItem");
          if (Products.UnitOfItem.IsRecord) {
        	
        	  Log.i("UnitOfItem.IsRecord", "true");
              Log.i("factor", "price");
              Log.i("UnitOfItem.UnitFactor" , Products.UnitOfItem.UnitFactor+"");
              Log.i("UnitOfItem.UnitPrice" , Products.UnitOfItem.UnitPrice+"");
			double Price2 = Products.UnitOfItem.UnitPrice;
			String price = Double.toString(Price2);
			Log.i("UnitOfItem.UnitFactor2" , Products.UnitOfItem.UnitFactor+"");
		    Log.i("UnitOfItem.UnitPrice2" , Products.UnitOfItem.UnitPrice+"");
		    Log.i("setText", "setText");
			Price.setText(price);
			double dPackSize =  Products.UnitOfItem.UnitFactor ;
			int intPackSize = (int) dPackSize;
			String factor = Integer.toString(intPackSize);
			PackSize.setText(factor);
		} 
          Log.i("ShowUnit", "End");
	} catch (Exception ex) {
		DialogClass.alertbox("ShowUnit(ActCountStockAdd)", ex.getMessage(),
				this);
		Log.v("ShowUnit(ActCountStockAdd)", ex.getMessage());
	}
}

/**
 * Fills the shared Req.DETAIL record, which DBAdapter.SaveReqDetail then reads and writes; any
 * exception is shown in a dialog and the method returns false.
 */
private Boolean Save() {
	Boolean Success = false;
	try {
		Req.DETAIL.IsRecord = false;
		Req.DETAIL.ReqNo =  Req._ReqNo;
		Req.DETAIL.Seq = iSeq.shortValue();
		Req.DETAIL.ItemCode = ItemCode.getText().toString();
		// On-hand stock comes from the last Products.GetProductSKU call, made when the item was
		// picked.
		Req.DETAIL.OnhandQty = Products.OnhandQty;		
		// The quantity is stored in base units: 3 boxes with factor 12 give 36, and 3 at factor
		// 2.5 give 7.5, which the int cast cuts to 7.
		Req.DETAIL.RequestQty=(int) (Integer.parseInt(Qty.getText().toString())*Products.UnitOfItem.UnitFactor); 
		Req.DETAIL.RequestUnitCode = iUnitCode;
		// The factor saved is the unit's real factor, the same one RequestQty above used (the
		// pack size field shows it cut to a whole number).
		Req.DETAIL.RequestUnitFactor= Products.UnitOfItem.UnitFactor;
		
		Success = DBAdapter.SaveReqDetail(this);

	} catch (Exception ex) {
		DialogClass.alertbox("SaveSKU(ActOrderAddItem)", ex.getMessage(),
				this);
		Log.v("SaveSKU(ActOrderAddItem)", ex.getMessage());
	}
	return Success;
}

/**
 * Errors from the input method service are logged and shown in a dialog, not thrown.
 */
private void ShowKeyBoard(Context context) {
	try {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	} catch (Exception ex) {
		DialogClass.alertbox("ShowKeyBoard(ActOrderEditItem)", ex.getMessage(),
				this);
		Log.v("ShowKeyBoard(ActOrderEditItem)", ex.getMessage());
	}
}

private void HideKeyBoard(Context context) {
	try {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	} catch (Exception ex) {
		DialogClass.alertbox("HideKeyBoard(ActOrderEditItem)", ex.getMessage(),
				this);
		Log.v("HideKeyBoard(ActOrderEditItem)", ex.getMessage());
	}
}

/**
 * Held from window attach to detach so that the keyguard can be re-enabled on detach.
 */
private KeyguardManager.KeyguardLock mKeyguardLock;

/**
 * While this screen's window is attached, the keyguard is disabled through the lock kept in
 * mKeyguardLock.
 */
@Override
public void onAttachedToWindow() {	
	Log.d("BB", "onAttachedToWindow");
    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
    lock.disableKeyguard();
    mKeyguardLock = lock;
    super.onAttachedToWindow();
} 

@Override
public void onDetachedFromWindow() {
    // The null check and reset mean the lock is re-enabled at most once per attach.
    if (mKeyguardLock != null) {
        mKeyguardLock.reenableKeyguard();
        mKeyguardLock = null;
    }
    super.onDetachedFromWindow();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the Back, Menu and Home keys, so Back
    // only shows a toast here and the Done button is the way back.
    if (keyCode == KeyEvent.KEYCODE_BACK){
        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        return true;
    }
    if (keyCode == KeyEvent.KEYCODE_MENU){
        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        return true;
    }
    if (keyCode == KeyEvent.KEYCODE_HOME){
        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        return true;
    }
    return super.onKeyDown(keyCode, event);
}

@Override
protected void onDestroy()
{	 	
    // Both calls only ask for a garbage collection before the normal teardown runs.
    Runtime.getRuntime().gc();
    System.gc();
    super.onDestroy();	       	
}	
}
