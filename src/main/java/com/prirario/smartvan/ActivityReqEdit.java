/*
 * Edits one line of a stock request: it shows the item, its unit choices and quantity, then writes
 * the chosen unit and quantity back and returns to ActivityReqDetail. onCreate binds widgets,
 * attaches listeners, then calls ShowItem, which loads the shared Req.DETAIL and Products state,
 * fills the unit spinner through DisplayUnit, preselects the stored unit and turns the stored base
 * quantity into a count of that unit. Picking a unit sets iUnitCode and calls ShowUnit, which
 * refreshes Products.UnitOfItem, the price and the pack size. Save checks the inputs, then Update
 * multiplies the count back by the unit factor and saves through DBAdapter. While this screen is
 * attached to its window the keyguard is disabled, and the Back, Menu and Home keys only show a
 * toast.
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityReqEdit extends AppCompatActivity {
	final Req ReqObj = new Req();
	
	/**
	 * Static so that the static helpers disablebtn and enablebtn can reach the buttons without an
	 * instance.
	 */
	private static Button btnDone;
	private static Button btnSave;
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	
	EditText iItemCode;
	TextView iItemDesc;
	EditText iPackSize;
	EditText iPrice;
	EditText iQty;	
	Spinner spinnerActivity;
 	Spinner spinner3;
 	
 	
 	/**
 	 * Cursor over every unit of the current item, filled by ShowItem; its row order matches the
 	 * spinner entries, so row i and spinner position i name the same unit.
 	 */
 	Cursor cUname;
 	Cursor cItemDetail;
 	ArrayAdapter<String> adapterForSpinner;
 	ArrayAdapter<String> adapterForSpinner3;

	Short iSeq;
	String strItemCode;
	/**
	 * Unit code of the current spinner choice, set by the spinner listener and read by the Save
	 * check and by Update.
	 */
	String iUnitCode; 
	
	
	TextView resultsView;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, which is why this
        // comes before the layout is set.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);        
		RBS.changeLang(RBS.Language,this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.reqedit);
        resultsView = (TextView) findViewById(R.id.resultsView);
        if (customTitleSupported) {
        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);

        	iWifi = (ImageView) findViewById(R.id.wifi);
        	iGps = (ImageView) findViewById(R.id.gps);
        	ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }
		
		// Each battery broadcast refreshes the header and the status icons through
		// mBatInfoReceiver.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setTitleColor(Color.WHITE);
        setTitle("Request Edit "); 
        bindWidgets();
        setWidgetsEventListener();
        // The line being edited is read from the shared Req.DETAIL; strItemCode keeps its item
        // code for the later unit lookups.
        iSeq = Req.DETAIL.Seq;
        strItemCode = Req.DETAIL.ItemCode;
        iItemCode.setText(Req.DETAIL.ItemCode);
        
       
        try {     
        	
        	ShowItem(this,Req.DETAIL.ItemCode);
        	

          } catch (Exception ex) {
          Log.v("ShowItem(ActivityCountStockEdit)", ex.getMessage());
          } 
    	
    }
    

	private void bindWidgets() {
		btnDone = (Button) findViewById(R.id.OrderEditItem_Cancel);
		btnSave = (Button) findViewById(R.id.OrderEditItem_Save);
		iItemCode = (EditText) findViewById(R.id.OrderEditItem_ItemCode);
		// Item code, pack size and price are display-only; only the quantity and the unit spinner
		// can be changed.
		iItemCode.setEnabled(false);
		iPackSize = (EditText) findViewById(R.id.OrderEditItem_PackSize);
		iPackSize.setEnabled(false);
		iPrice = (EditText) findViewById(R.id.OrderEditItem_Price);
		iPrice.setEnabled(false);
		iQty = (EditText) findViewById(R.id.OrderEditItem_Qty);
		iQty.requestFocus();
		iItemDesc = (TextView) findViewById(R.id.OrderEditItem_ItemDesc);		
		spinner3 = (Spinner) findViewById(R.id.OrderEditItem_spinner3);


		
	}
	
	/**
	 * Writes the header title, the battery level with RBS.CurrentDate, and sets each icon from the
	 * "true"/"false" string that the RBS check returns.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context arg0, Intent intent) {
	         int level = intent.getIntExtra("level", 0);
	         TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
	         txtHeader.setText(getString(R.string.RequestEdit));	
	         TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
	         txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
	         
	         if(RBS.checkGPS(ActivityReqEdit.this).equals("true")){
				 iGps.setBackgroundResource(R.drawable.gps);
			 }else{
				 iGps.setBackgroundResource(R.drawable.gps_disable);
			 }
			
			 String icheckInternet = RBS.checkInternet(ActivityReqEdit.this); 
			 if(icheckInternet.equals("true")){
				 iWifi.setBackgroundResource(R.drawable.wifi);
			 }else{
				 iWifi.setBackgroundResource(R.drawable.wifi_disable);
			 }
			
			 String icheckBlutooth = RBS.checkBluetooth(ActivityReqEdit.this); 
			 if(icheckBlutooth.equals("true")){
				 ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			 }else{
				 ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			 }			    
         
	    }
	}; 
	
	
		
	private void setWidgetsEventListener() {
		


		btnDone.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  // Both buttons are disabled first, so a second tap can't start the navigation
		    	  // twice.
		    	  disablebtn();
		    	  DisplaySetting.BackMenu(ActivityReqEdit.this);
		    	  Intent myIntent = new Intent(ActivityReqEdit.this, ActivityReqDetail.class);
		    	  startActivityForResult(myIntent, 0);
		    	  finish();
			
		      }
		 });
		btnSave.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  disablebtn();
		    	  // An empty item code stops the save and re-enables the buttons so the user can
		    	  // try again.
		    	  if (iItemCode.getText().toString().equals("")){
		    		  DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData),ActivityReqEdit.this) ;		    		  
		    		  enablebtn();
		    	  }else {
			    	  int qty2;
			    	  try {
			    		  // A quantity that can't be parsed becomes 0, so it is refused by the
			    		  // same check as an explicit 0; any other whole number goes on.
			    		  qty2 = Integer.parseInt(iQty.getText().toString());
			    	  } catch (NumberFormatException e) {
			    		  // empty or non-numeric quantity is treated as invalid
			    		  qty2 = 0;
			    	  }
			    	  if(qty2 == 0) {
			    		  DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData),ActivityReqEdit.this) ;			    		  
			       		  enablebtn();
			    	  }else {
				    	  // Saving also needs a selected unit whose record was found by the last
				    	  // ShowUnit call.
				    	  if ("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord) {
				    		  DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData),ActivityReqEdit.this) ;
				    		  enablebtn();
				    	  } else {
				    		  try {     
				  		        	
				  		        	// Only a true result from Update leaves the screen; on false
				  		        	// or an exception the buttons come back and the user stays
				  		        	// here.
				  		        	Boolean SaveResult = Update();
				  		        	if(SaveResult){
				  		        		enablebtn();
				  		        		DisplaySetting.BackMenu(ActivityReqEdit.this);
				  				    	Intent myIntent = new Intent(ActivityReqEdit.this, ActivityReqDetail.class);
				  				    	startActivityForResult(myIntent, 0);
				  				    	finish();
				  		        	}else{
				  		        		enablebtn();
				  		        	}      
				  	          } catch (Exception ex) {
				  	        	  enablebtn();
				  	        	  Log.v("Save(ActCountEditItem)", ex.getMessage());
				  	        	  DialogClass.alertbox("Save(ActCountEditItem)", ex.getMessage(),ActivityReqEdit.this) ;
				  	          }     	  
				    		  
				    	  }		    		  
			    	  }		    		  
		    	  }		    	
		    	  
		      }
		 });
		
		 spinner3.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener() {
			          
				          @Override
				          public void onItemSelected(AdapterView<?> parent,
				              View view, int position, long id) {
				        	  // Rebuilds the unit-code list from cUname in row order, so the
				        	  // selection can be turned back into a code.
				        	  String results4[] = new String[cUname.getCount()];
				          	
				        	  cUname.moveToFirst();
				            
				           
				          	
				            for (int i=0; i<cUname.getCount(); i++){
				          	  String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
				          	  cUname.move(1);
				          	  results4[i]= new String(temp4);	                     
				            }
				          	
				            
				          // For an ArrayAdapter the item id equals its position, so id 2 picks the
				          // code of the third cursor row.
				          iUnitCode = results4[(int) id]; 
				          Log.e("Debug iUnitCode" , "" + iUnitCode);	
				          if(!"".equals(iUnitCode)){
				        	  // The unit is reloaded only if DBAdapter finds a row for this item
				        	  // and unit; if not, price and pack size keep their old values.
				        	  cItemDetail = DBAdapter.getUnitofItem(strItemCode,iUnitCode);	
				        	  if(cItemDetail.getCount()>0){
					          cItemDetail.moveToFirst();	
					          ShowUnit(ActivityReqEdit.this, strItemCode, iUnitCode);						        	  
				        	  }

				        	  
				          }
				            
				          }
				            
				          @Override
				          public void onNothingSelected(AdapterView<?> parent) {
				          // Do nothing.
				          }
				          }
				      
				          );		
		 
		 

		 iQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
 		    @Override
 		    public void onFocusChange(View v, boolean hasFocus) {
 		      if (hasFocus) {
 		        // Selecting all text on focus lets a new quantity replace the old one without
 		        // deleting it first.
 		        iQty.setSelectAllOnFocus(true);
 		        iQty.selectAll();
 		      }
 		    }
 		  });		 
		 
		

	}

	 private void ShowItem(Context context, String ItemCode){
		 String iOnhand = "";
	     try {     
	    	
		    // Reloads the detail and the product SKU into the shared static state before any field
		    // here is filled.
		    Req.GetDetail(context, Req._ReqNo,Req.DETAIL.Seq, Req.DETAIL.ItemCode);
	        Products.GetProductSKU(context, ItemCode);	
	        cUname = DBAdapter.Select_UnitOfItem_All(ItemCode); 
	        if (cUname.getCount() > 0){	
	        	cUname.moveToFirst();
	        	
	        	DisplayUnit();
	        }
	        
		   Log.e("Debug CheckStockOnVan(ActOrderEditItem)" , "" + Products.SKU.OnhandQty);   	
	       // The stock text is built only for a positive on-hand quantity; if not, the description
	       // ends in an empty "Stock: ".
	       if(Products.SKU.OnhandQty.intValue() > 0) {
	    	iOnhand = OrderLogic.Show_Onhand(context, ItemCode, Products.SKU.OnhandQty);
	       }
	       
	       iItemDesc.setText(Products.SKU.ItemDesc + " Stock: " + iOnhand);
	       
	       // RequestQty is kept in base units, so dividing by the stored factor gives the count of
	       // the stored unit: 24 with a factor of 12 shows 2. The result is cut to an int.
	       Integer QtyCS = (int) (Req.DETAIL.RequestQty.intValue() / Req.DETAIL.RequestUnitFactor);
	       iQty.setText(QtyCS.toString());
	        
        	String results4[] = new String[cUname.getCount()];
      	
          	cUname.moveToFirst();
            
           
          	
            // Goes through the units in spinner order and selects the position whose code matches
            // the stored RequestUnitCode.
            for (int i=0; i<cUname.getCount(); i++){
          	  String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
          	  cUname.move(1);
          	  results4[i]= new String(temp4);	                     
          	 if(Req.DETAIL.RequestUnitCode.equals(results4[i]))
          	  spinner3.setSelection(i); 
            }
            
        	// Fills price and pack size for iUnitCode; the spinner listener calls ShowUnit again
        	// once a selection takes effect.
        	ShowUnit(context, strItemCode, iUnitCode); 
	        
	       

	        
	      } catch (Exception ex) {
	      Log.v("ShowItem(ActOrderEditItem)", ex.getMessage());
	      }   	 
	 
	 }

	 
	 private static void disablebtn(){
	    	btnDone.setEnabled(false); 
	    	btnSave.setEnabled(false); 
	    }
	    
	    private static void enablebtn(){
	    	btnDone.setEnabled(true); 
	    	btnSave.setEnabled(true); 
	    } 	 

	    private void DisplayUnit(){
	    	//Set Unit

	        startManagingCursor(cUname);
	        // getColumnIndexOrThrow throws if the cursor has no UnitCode column, so a wrong query
	        // fails here.
	        cUname.getColumnIndexOrThrow("UnitCode");
	        int to = cUname.getColumnIndexOrThrow("UnitName");

	         adapterForSpinner3 = new ArrayAdapter<String>(this,
	                android.R.layout.simple_spinner_item);
	        adapterForSpinner3
	                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner3.setAdapter(adapterForSpinner3);	        
	       	String results2[] = new String[cUname.getCount()];	        
        	int i = 0;
        	
        	cUname.moveToFirst();
            while(i<cUname.getCount()){
          	  String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
          	  cUname.move(1);
          	  results2[i]= new String(temp2);

          	i++;
            }
        	
	        // Adds one UnitName per row in cursor order; this order is what the spinner positions
	        // rely on.
	        if (cUname.moveToFirst()) {
	           do{
	        	   adapterForSpinner3.add(cUname.getString(to)); 
	           	  
	           } while (cUname.moveToNext());
	        } else
	        	resultsView.setText("DB EMPTY!!");


	    }
	    
/**
 * Loads the item/unit pair into Products.UnitOfItem; a found record fills the price and the pack
 * size, and any exception is shown in a dialog.
 */
private void ShowUnit(Context context, String ItemCode, String UnitCode){
	Log.i("ShowUnit", "ShowUnit");
     try {     
        Products.GetUnitOfItem(context, ItemCode,UnitCode);
        Log.i("GetUnitOfItem", "GetUnitOfItem");
        if(Products.UnitOfItem.IsRecord ){
        	
        	Log.i("UnitOfItem.IsRecord", "true");
        	Log.i("factor", "price");
        	
        	Log.i("UnitOfItem.UnitFactor", "" + Products.UnitOfItem.UnitFactor);
        	Log.i("UnitOfItem.UnitPrice", "" + Products.UnitOfItem.UnitPrice);
        	String price = Double.toString(Products.UnitOfItem.UnitPrice.doubleValue());
        	
        	
        	
        	
        	Log.i("UnitOfItem.UnitFactor2", "" + Products.UnitOfItem.UnitFactor);
        	Log.i("UnitOfItem.UnitPrice2", "" + Products.UnitOfItem.UnitPrice);
        	Log.i("setText", "setText");
        	iPrice.setText(price);  
        	
        	// The factor is shown as a whole number, so 12.0 becomes "12" and 2.5 becomes "2".
        	int dPackSize =(int) (double) Products.UnitOfItem.UnitFactor;
        	String factor = Integer.toString(dPackSize);      
        	iPackSize.setText(factor);
        }

        Log.i("ShowUnit", "End");
      } catch (Exception ex) {
    	  DialogClass.alertbox("ShowUnit(ActCountStockAdd)", ex.getMessage(),ActivityReqEdit.this) ;
      Log.v("ShowUnit(ActCountStockAdd)", ex.getMessage());
      }      
	}

/**
 * Returns the result of DBAdapter.SaveReqDetail, or false if any step throws.
 */
private Boolean Update(){
	Log.i("Update", "Update");
	Boolean Success = false;
    try {     
    	Log.i("Update", "Set Variable");
    	Req.DETAIL.IsRecord=true;
    	// Turns the entered count into base units: 3 of a unit with factor 12 stores 36, which
    	// ShowItem shows again as 3 under that unit.
    	Req.DETAIL.RequestQty = (int) ( Integer.parseInt(iQty.getText().toString()) * Products.UnitOfItem.UnitFactor);
    	

    	
    	Req.DETAIL.RequestUnitCode = iUnitCode;
    	// The stored factor is the unit's real factor, the same one RequestQty above used (the
    	// pack size field shows it truncated to a whole number).
    	Req.DETAIL.RequestUnitFactor = Products.UnitOfItem.UnitFactor;


        Success = DBAdapter.SaveReqDetail(ActivityReqEdit.this);

    } catch (Exception ex) {
    DialogClass.alertbox("Update(ActivityCountStockEdit)", ex.getMessage(),ActivityReqEdit.this) ;
    Log.v("Update(ActivityCountStockEdit)", ex.getMessage());
    }      
    return Success;
}	    
	    
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
    Log.d("BB", "onAttachedToWindow");
    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
    // The keyguard stays disabled while the window is attached; onDetachedFromWindow re-enables it
    // through the lock kept in mKeyguardLock.
    lock.disableKeyguard();
    mKeyguardLock = lock;
    super.onAttachedToWindow();
    }	    

    @Override
    public void onDetachedFromWindow() {
    if (mKeyguardLock != null) {
        mKeyguardLock.reenableKeyguard();
        // Clearing the field keeps a later detach from re-enabling the same lock again.
        mKeyguardLock = null;
    }
    super.onDetachedFromWindow();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with only a toast, so Cancel or a successful Save are
		// the ways this screen moves on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
     	Toast toast = Toast.makeText(getBaseContext(), "Back",Toast.LENGTH_SHORT);
			toast.show();
			
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast toast = Toast.makeText(getBaseContext(), "Menu",Toast.LENGTH_SHORT);
			toast.show();
			
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast toast = Toast.makeText(getBaseContext(), "Home",Toast.LENGTH_SHORT);
			toast.show();
			
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}	
	
	@Override
	protected void onDestroy()
	{
		// Asks for a garbage collection before the activity is destroyed.
		Runtime.getRuntime().gc();
		System.gc();	

		super.onDestroy();

	}	    
	
}
