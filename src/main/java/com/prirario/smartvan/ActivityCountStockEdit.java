/*
 * Lets the user change the counted quantity and unit for one item of a stock count, keyed by the
 * static CountStock.ItemCode and CountStock.CountNo. onCreate binds the widgets, wires the
 * listeners and calls ShowItem, which loads the product through Products, fills the unit spinner
 * from the cUname cursor and shows pack size and price through ShowUnit. Picking a unit reruns
 * ShowUnit for that unit code, which refreshes the static Products.UnitOfItem that Save reads
 * later. Save checks the inputs, then UpdateCountStock writes the converted quantity and the
 * screen returns to ActivityCountStockDetail. A battery broadcast receiver keeps the custom title
 * bar's text and status icons current.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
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

public class ActivityCountStockEdit extends AppCompatActivity 
{
	EditText iItemCode;
	TextView iItemDesc;
	EditText iPackSize;
	EditText iPrice;
	EditText iQty;
	Spinner spinnerActivity;
	Spinner	spinner3;
	TextView resultsView;
	/**
	 * Unit code of the spinner choice; only the selection listener assigns it, so it is null until
	 * the first selection arrives.
	 */
	String iUnitCode;
	/**
	 * Cursor over every unit of the item; its row order is the spinner's item order, which lets
	 * the listener map a spinner id back to a UnitCode.
	 */
	Cursor cUname;
	Cursor cItemDetail;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner3;
	final CountStock CountStockObj = new CountStock();

	private ImageView iWifi;
    private ImageView iGps;
    private ImageView ibluetooth;
    /**
     * Static so the static disablebtn and enablebtn can reach them; they hold the views bound by
     * the most recent instance.
     */
    private static Button btnDone; 
	private static Button btnSave; 
	
	
    /**
     * Runs on each ACTION_BATTERY_CHANGED broadcast; because that broadcast is sticky, it also
     * runs right after registration, so the header fills as the screen opens.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	@Override
	public void onReceive(Context context, Intent intent) {
	    // The raw "level" extra is shown with a percent sign, not divided by the battery scale; it
	    // falls back to 0 if the extra is absent.
	    int level = intent.getIntExtra("level", 0);
	    
	    TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
        txtHeader.setText(getString(R.string.CountStockEdit));
        
        TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
        
        txtDetail.setText(Integer.toString(level) +"%" +" " + RBS.CurrentDate +" ");
	    
	    // The RBS checks return strings, so the state is compared against "true" rather than
	    // tested as a boolean.
	    String igps = RBS.checkGPS(ActivityCountStockEdit.this);
		if(igps.equals("true")){
			iGps.setBackgroundResource(R.drawable.gps);
		}else{
			iGps.setBackgroundResource(R.drawable.gps_disable);
		}
		
		String icheckInternet = RBS.checkInternet(ActivityCountStockEdit.this);
		if(icheckInternet.equals("true")){
			iWifi.setBackgroundResource(R.drawable.wifi);
		}else{
			iWifi.setBackgroundResource(R.drawable.wifi_disable);
		}
		
		String icheckBlutooth = RBS.checkBluetooth(ActivityCountStockEdit.this);
		if(icheckBlutooth.equals("true")){
			ibluetooth.setBackgroundResource(R.drawable.bluetooth);
		}else{
			ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
		}
	}
    };
    
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView; the returned flag decides whether the custom
		// title and its icons get bound.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The language is applied before the layout is inflated so the views pick up localized
		// strings.
		RBS.changeLang(RBS.Language, ActivityCountStockEdit.this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.countstockedit);
		resultsView = (TextView) findViewById(R.id.resultsView);
		
		if ( customTitleSupported )
		{
			// The custom title layout can only be
			// set after setContentView.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
		
			iWifi = (ImageView) findViewById(R.id.wifi);
	        iGps = (ImageView) findViewById(R.id.gps);
	        ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(android.graphics.Color.WHITE);
		setTitle("Count Stock Edit ");
		
		// Binding must come before the listeners and the setText below, which all use these
		// fields.
		bindWidgets();
		setWidgetsEventListener();
		
		iItemCode.setText(CountStock.ItemCode);
	
		try
		{
			// ShowItem already catches its own errors; this catch only logs whatever escapes it.
			ShowItem(ActivityCountStockEdit.this,CountStock.ItemCode);
        }
        catch (Exception ex)
        {
            Log.v("ShowItem(ActivityCountStockEdit)", ex.getMessage());
        }
    }
    
     private void bindWidgets() 
	 {
		btnDone = (Button) findViewById(R.id.OrderEditItem_Cancel);
                 
		btnSave = (Button) findViewById(R.id.OrderEditItem_Save);
                 
        iItemCode = (EditText) findViewById(R.id.OrderEditItem_ItemCode);
        // Item code, pack size and price are display-only; the quantity is the one field the user
        // edits.
        iItemCode.setEnabled(false);
   
        iPackSize = (EditText) findViewById(R.id.OrderEditItem_PackSize);
		iPackSize.setEnabled(false);
		
		iPrice = (EditText) findViewById(R.id.OrderEditItem_Price);
		iPrice.setEnabled(false);
			
		iQty = (EditText) findViewById(R.id.OrderEditItem_Qty);
		iQty.requestFocus();
		
        iItemDesc= (TextView) findViewById(R.id.OrderEditItem_ItemDesc);
        
		spinner3 = (Spinner) findViewById(R.id.OrderEditItem_spinner3);
	}
    
     private void setWidgetsEventListener()
	 {

     	btnDone.setOnClickListener(new View.OnClickListener()
     	{
     		public void onClick(View v)
     		{
              	// Disabling both buttons first stops a second tap from starting the detail screen
              	// twice.
              	disablebtn();
     			
              	RBS.ProcessA = "";

            	DisplaySetting.BackMenu(ActivityCountStockEdit.this);
            	
            	Intent myIntent = new Intent(ActivityCountStockEdit.this, ActivityCountStockDetail.class);
				startActivityForResult(myIntent, 0);
				
				// Finishing removes this screen, so the detail screen replaces it instead of
				// stacking on top.
				finish();
     		}
     	});
     	
     	btnSave.setOnClickListener(new View.OnClickListener()
     	{
     		public void onClick(View v)
     		{
     			// Each failed check re-enables the buttons before returning so the user can
     			// correct the input and try again.
     			disablebtn();
     			
     			if(iItemCode.getText().toString().equals(""))
     			{
     				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData), ActivityCountStockEdit.this);
     				enablebtn();
     				return;
     			}
     			
     			Log.e("Before qtyStr","btnSave");
     			String qtyStr	= iQty.getText().toString();
     			
     			if(qtyStr.equals("")) 
     			{
     				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData), ActivityCountStockEdit.this);
     				enablebtn();
     				return;
     			}
     			
     			int qty2	= Integer.parseInt(iQty.getText().toString());
     			
     			// Only zero is rejected here; a negative quantity passes this check.
     			if(qty2==0)
     			{
     				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData), ActivityCountStockEdit.this);
     				enablebtn();
     				return;
     			}
     			
     			// A positive price is required unless the SKU's Factor10 is 1, so with Factor10
     			// equal to 1 a zero-price unit is accepted.
     			if(Products.SKU.Factor10 != 1 && Double.parseDouble(iPrice.getText().toString()) <= 0)
     			{
     				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidPriceData), ActivityCountStockEdit.this);
     				enablebtn();
     				return;
     			}

     			// Requires a unit code and that the last ShowUnit lookup found a unit record.
     			if("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord)
     			{
     				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidUnitData), ActivityCountStockEdit.this);
     				enablebtn();
     				return;
     			}

     			try
     			{
     				// UpdateCountStock shows its own alert on failure and returns false; only true
     				// leaves the screen.
     				Boolean SaveResult = UpdateCountStock();

     				if(SaveResult)
     				{
     					DisplaySetting.BackMenu(ActivityCountStockEdit.this);
     					
         	            Intent myIntent = new Intent(ActivityCountStockEdit.this, ActivityCountStockDetail.class);
     		        	startActivityForResult(myIntent, 0);
     		        	
     		        	finish();
     				}
     				else
     				{
     					enablebtn();
     				}
     			} catch (Exception ex) 
     			{
     				enablebtn();

     				Log.v("Save(ActCountEditItem)", ex.getMessage());
     				DialogClass.alertbox("Save(ActCountEditItem)", ex.getMessage(), ActivityCountStockEdit.this);			
     			}
     		}
     	});
     	
     	spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(final AdapterView<?>   parent, View view, int position, long id) 
			{   
		    	// Rebuilds the unit code list from cUname on every selection. DisplayUnit added
		    	// the names in the same cursor order, so with rows PCS and BOX, picking the second
		    	// item gives id 1 and iUnitCode "BOX".
		    	String[] results4 = new String[cUname.getCount()];
		    	cUname.moveToFirst();

		    	for(int i = 0;i < cUname.getCount();i++) 
		    	{
		    		String temp4=cUname.getString(cUname.getColumnIndex("UnitCode"));
		    		// Advances after reading, so the loop walks each row once.
		    		cUname.move(1);
	    	        results4[i] = new String(temp4);
	    	    }

		        iUnitCode = results4[(int) id];
		        
		        //** Unit Code ***  
		        Log.e("Debug iUnitCode", ""+iUnitCode);
		        
		        if(!"".equals(iUnitCode)) 
	            { 
	            	// This cursor is only checked for rows; ShowUnit does the actual load of
	            	// factor and price.
	            	cItemDetail = DBAdapter.getUnitofItem(CountStock.ItemCode, iUnitCode);
	            
	            	if(cItemDetail.getCount() > 0) 
	            	{
	            		cItemDetail.moveToFirst();
	            		ShowUnit(ActivityCountStockEdit.this, CountStock.ItemCode, iUnitCode);
	            	}
	        	}
		    }
		    
		    @Override
		    public void onNothingSelected(AdapterView<?> adapter) 
		    {
		    
		    }
	    });
			
	}
     
     
    private void ShowItem(Context context, String ItemCode)
    {
		String  iOnhand;
		try 
		{
			// Fills the static Products.SKU used for the description, the on-hand quantity and, on
			// save, Factor10.
			Products.GetProductSKU(context, ItemCode);

			// Replaces any earlier unit cursor; with no rows the spinner gets no adapter and no
			// selection ever fires.
			cUname = DBAdapter.Select_UnitOfItem_All(ItemCode);
			if(cUname.getCount() > 0) 
			{
				//***Move point to first record.
				cUname.moveToFirst();
				//**display spinner
				DisplayUnit();	
			}

			Log.e("Debug CheckStockOnVan(ActOrderEditItem)", ""+Products.SKU.OnhandQty);
			//** show onhand
			iOnhand	= OrderLogic.Show_Onhand(context, ItemCode, Products.SKU.OnhandQty);
			iItemDesc.setText(Products.SKU.ItemDesc+" Stock: "+iOnhand);
			
			String[] results4 = new String[cUname.getCount()];
	    	cUname.moveToFirst();

	    	for(int i = 0;i < cUname.getCount();i++) {
	    		String temp4=cUname.getString(cUname.getColumnIndex("UnitCode"));
	    		cUname.move(1);
    	        results4[i] = new String(temp4);
    	    }
	    	
			//**show Unit Price & Unit Factor
    		ShowUnit(context, CountStock.ItemCode, iUnitCode);
		} 
		catch (Exception ex) 
		{
			Log.v("ShowItem(ActOrderEditItem)", ex.getMessage());
		}
	}
    
    private static void disablebtn()
	{
	  btnDone.setEnabled(false);
		btnSave.setEnabled(false);
	}
    
    private static void enablebtn()
	{
	  btnDone.setEnabled(true);
		btnSave.setEnabled(true);
   }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void DisplayUnit() 
	{
	    // Hands the cursor to the activity so its lifecycle is tied to this screen's.
	    startManagingCursor(cUname);
	    
	    // Fails fast with an exception if the UnitCode column is missing, before any adapter is
	    // built.
	    cUname.getColumnIndexOrThrow("UnitCode");
	    int unitNameIndex = cUname.getColumnIndexOrThrow("UnitName");

	    // The adapter is attached before items are added; each add notifies the spinner of the
	    // change.
	    adapterForSpinner3 = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
	    adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner3.setAdapter(adapterForSpinner3);

	    String[] results2 = new String[cUname.getCount()];
        cUname.moveToFirst();

        for(int i = 0;i < cUname.getCount();i++) 
        {
            String temp2 =cUname.getString(cUname.getColumnIndex("UnitCode"));
            cUname.move(1);
            results2[i] = new String(temp2);
        }
	    
		// moveToFirst is false only for an empty cursor, which shows the empty message; ShowItem
		// calls this only when rows exist.
		if (cUname.moveToFirst()) 
		{
		    do 
		    {
		    	adapterForSpinner3.add(cUname.getString(unitNameIndex));
		    	
		    } while (cUname.moveToNext());
		}
	    else
	    { 
		    resultsView.setText("DB EMPTY!!");
		}
	}

    private void ShowUnit(Context context,String ItemCode, String UnitCode)
    {
    	Log.i("ShowUnit","ShowUnit");
		try 
		{
			//**price & unit of item
			Products.GetUnitOfItem(context, ItemCode, UnitCode);
			Log.i("GetUnitOfItem","GetUnitOfItem");
			
			// Fields change only when a record is found; otherwise the previous pack size and
			// price stay on screen.
			if(Products.UnitOfItem.IsRecord) 
			{
				Log.i("UnitOfItem.IsRecord","true");
				String factor;
				String price;

				Log.i("factor","price");
				Log.i("UnitOfItem.UnitFactor",""+Products.UnitOfItem.UnitFactor);
				Log.i("UnitOfItem.UnitPrice", ""+Products.UnitOfItem.UnitPrice);
				
				// Double.toString shows whole factors with a decimal, e.g. 12 becomes "12.0".
				factor 	= Double.toString(Products.UnitOfItem.UnitFactor);
				price 	= Double.toString(Products.UnitOfItem.UnitPrice);

				Log.i("UnitOfItem.UnitFactor2",""+Products.UnitOfItem.UnitFactor);
				Log.i("UnitOfItem.UnitFactor2", ""+Products.UnitOfItem.UnitPrice);
				
				Log.i("setText","setText");
					 
				iPackSize.setText(factor);
				iPrice.setText(price);
				
			}
			
			Log.i("ShowUnit","End");

		} 
		catch (Exception ex) 
		{
			DialogClass.alertbox("ShowUnit(ActCountStockAdd)", ex.getMessage(), ActivityCountStockEdit.this);
			Log.v("ShowUnit(ActCountStockAdd)", ex.getMessage());
		}
	}
      
    private Boolean UpdateCountStock() 
	{
		Boolean Success = false;
	
		Log.i("UpdateCountStock","UpdateCountStock");
		// Loads the existing detail row for this count and item into CountStock.Detail, whose
		// OnhandQty feeds DiffQty below.
		CountStock.GetDetail(ActivityCountStockEdit.this,CountStock.CountNo,CountStock.ItemCode);
		
		try 
		{
			int Qty;
			Log.i("UpdateCountStock","Set Variable");
			CountStock.Detail.IsRecord	=true;
			CountStock.Detail.Cost	= Products.Cost;				//**item standard cost
			CountStock.Detail.Price	= Products.UnitOfItem.UnitPrice;
			CountStock.Detail.PackSize 	= Products.UnitOfItem.UnitFactor;
			
			Qty							= Integer.parseInt((iQty.getText().toString()));

			//**set real qty	
			CountStock.Detail.CountQty	= (int) (Qty*Products.UnitOfItem.UnitFactor);	
			CountStock.Detail.DiffQty 	= CountStock.Detail.CountQty - CountStock.Detail.OnhandQty;
			Log.i("UpdateCountStock","DBAdapter" );
			// Update & Save Count Stock Detail
			Success = DBAdapter.UpdateCountStockDetail(ActivityCountStockEdit.this);
			
		} catch (Exception ex) {
			DialogClass.alertbox("UpdateCountStock(ActivityCountStockEdit)", ex.getMessage(), ActivityCountStockEdit.this);
			Log.v("UpdateCountStock(ActivityCountStockEdit)", ex.getMessage());
		}

		return Success;
	}
    
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
	public void onAttachedToWindow()
	{
		Log.d("BB","onAttachedToWindow");
		// The keyguard is disabled while the window is attached and re-enabled on detach, so the
		// lock screen stays off only while this screen is shown.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed with only a toast, so the screen is left through the Done or Save
		// buttons.
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_HOME)
		{
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	 @Override
	protected void onDestroy()
	{
			 // Only requests a garbage collection; the runtime may ignore the request.
			 Runtime.getRuntime().gc();
			  System.gc();
			 super.onDestroy();
	}
}
