/*
 * Screen for adding counted quantities to an open stock count. Choosing a class in the class
 * spinner loads categories into spinner1. Choosing a category fills the item list from
 * Products.Select_Product. Tapping an item, or typing a code and pressing Enter, loads that item's
 * units into spinner3 and selects its default unit. Choosing a unit fills pack size and price
 * through ShowUnit. Save checks the inputs and SaveCountStock merges quantity times unit factor
 * into CountStock.Detail. The steps share the cursor fields, the chosen code strings and static
 * fields of Products and CountStock, so each step relies on the one before it having run.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each spinner and the item list index their rows in cursor order, so every listener turns a
 * selected id back into a code by walking the matching cursor from its first row.
 */
public class ActivityCountStockAdd extends AppCompatActivity{
	Spinner spinner1,spinner2,spinner3;
	/**
	 * cClass, cCat, cItem and cUname back the class, category, item and unit views. They are
	 * replaced on each reload, and the listeners read whichever cursor the field holds at that
	 * moment.
	 */
	Cursor cClass,cCat,cItem,cUname,cItemDetail;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	/**
	 * Static so that the static disablebtn and enablebtn can reach them; bindWidgets rebinds them
	 * on every onCreate.
	 */
	private static Button btnDone,btSave;
	/**
	 * Code of the chosen item; while empty, Save refuses with InvalidItemData.
	 */
	String ItemCodeOnView="";
	ListView list;
	EditText ItemCode,PackSize,Price,Qty;
	TextView Stock;
	Button iCodeItem;
	private ImageButton iSearchItem;
	public static String iItemCodeSearch="";
	TextView resultsView;
	SimpleAdapter  mSchedule;
	ArrayList<HashMap<String,String>> mylist;
	/**
	 * Codes of the current class, category and unit selections; "-2" and "-1" take separate
	 * branches in the listeners and in ClearItems.
	 */
	String iClassCode="",iCategoryCode="",iUnitCode="";
	private ImageView iWifi,iGps,ibluetooth;
	/**
	 * Instance used for unit-name and barcode lookups; other lookups go through static DBAdapter
	 * calls.
	 */
	final DBAdapter db = new DBAdapter(this);
	final CountStock CountStockObj = new CountStock();
	Integer iSeq;
	String iActCode="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is why the title is requested
		// first and the title icons are only bound when it succeeded.
		final Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, ActivityCountStockAdd.this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.countstockadd);
		resultsView = (TextView) findViewById(R.id.resultsView);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = findViewById(R.id.wifi);
			iGps = findViewById(R.id.gps);
			ibluetooth = findViewById(R.id.bluetooth);
		}
		// Each battery-state broadcast refreshes the title header and the GPS, network and
		// Bluetooth icons, through mBatInfoReceiver.
		registerReceiver (mBatInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle("Count Stock Add ");
		// Binding has to come first because the listeners are attached to the widget fields set in
		// bindWidgets.
		bindWidgets();
		setWidgetsEventListener();
	} 	
	/**
	 * Also fills the class spinner from Products.Select_Class_Item and installs its listener,
	 * which starts the chain of category and item loads.
	 */
	private void bindWidgets() {
		btnDone = findViewById(R.id.button1);
		btSave = findViewById(R.id.buttonsave);
		Spinner spinner2 = findViewById(R.id.spinner2);
		spinner1 = findViewById(R.id.spinner1);
		spinner3 = findViewById(R.id.spinner3);
		ItemCode = findViewById(R.id.editText1);
		PackSize = findViewById(R.id.editText3);
		Price = findViewById(R.id.editText2);
		Qty = findViewById(R.id.editTextQty);
		Stock = findViewById(R.id.textViewStock);

		iCodeItem = findViewById(R.id.Orderadditem_Products);
		iCodeItem.setVisibility(View.GONE); // complete off button
		iSearchItem = findViewById(R.id.imgbtnOrderadditem);
		// Pack size and price are display-only; ShowUnit writes them from the chosen unit and Save
		// reads the price back.
		PackSize.setEnabled(false);
		Price.setEnabled(false);
		final String[] results;
		list=  findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String,String>>();
		// Starting adapter over mylist; DisplayItem installs a new adapter over the same list each
		// time it runs.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.crowcountstockadd,
				new String[] { "train", "from", "to"}, new int[] {
				R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL });

		Log.i("cClass","cClass");
		cClass = Products.Select_Class_Item(this);
		cClass.moveToFirst(); // Requires a first move
		startManagingCursor(cClass);
		cClass.getColumnIndexOrThrow("ClassCode");
		int classNameIndex = cClass.getColumnIndexOrThrow("ClassName");
		adapterForSpinner = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinner
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapterForSpinner);
		// results holds class codes in cursor order, and the name loop below adds names in that
		// same order, so position i in the spinner maps to results[i]. Example: rows (A "Food"),
		// (B "Drink") give results ["A","B"], and picking "Drink" at position 1 gives code "B".
		results = new String[cClass.getCount()];
		cClass.moveToFirst();
		// Each pass reads the current row and then moves one row on; the count bounds the loop, so
		// the cursor ends past the last row.
		for (int i = 0; i < cClass.getCount(); i++) {
			String temp = cClass.getString(cClass
					.getColumnIndex("ClassCode"));
			cClass.move(1);
			results[i] = new String(temp);
		}	
		// An empty cursor leaves both results and the adapter empty and shows the message.
		if (cClass.moveToFirst())
		{
			do {
				adapterForSpinner.add(cClass.getString(classNameIndex));
			} while (cClass.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}

		Log.i("EndcClass","EndcClass");
		spinner2.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// For an ArrayAdapter the item id equals the position, so the id indexes
						// results directly.
						iClassCode = results[(int) id];
						Log.e("Debug iClassCode", "" + iClassCode);
						try
						{
							// Class "-2" loads categories with Select_Category_Item_All and locks
							// the category spinner; every other code, "-1" included, uses
							// Select_Category_Item and unlocks it.
							if ("-2".equals(iClassCode))  {
								cCat = Products.Select_Category_Item_All(ActivityCountStockAdd.this,iClassCode);
								spinner1.setEnabled(false);
								Log.e("Debug Error", "Class=-2");

							} else if("-1".equals(iClassCode)){
								cCat = Products.Select_Category_Item(ActivityCountStockAdd.this,iClassCode);
								spinner1.setEnabled(true);

							}else  {
								cCat = Products.Select_Category_Item(ActivityCountStockAdd.this,iClassCode);
								spinner1.setEnabled(true);
							}

							// With no category rows, spinner1 keeps its earlier entries.
							if (cCat.getCount() > 0) {
								DisplayCategory();
							}
						} catch (Exception e) {
							Log.v("ThisApp(ActOrderAddItem)",e.getMessage());
							DialogClass.alertbox("Error", e.getMessage(), ActivityCountStockAdd.this);
							}
					}
					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
		});
	}	
	private void setWidgetsEventListener() {

		btnDone.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {  
	        	// Buttons are disabled first so a second tap cannot start the screen twice;
	        	// RBS.ProcessA is cleared, the detail screen opens and this one finishes.
	        	disablebtn();
		        RBS.ProcessA ="";
                DisplaySetting.BackMenu(ActivityCountStockAdd.this);
				Intent myIntent = new Intent(ActivityCountStockAdd.this, ActivityCountStockDetail.class);
				ActivityCountStockAdd.this.startActivityForResult(myIntent, 0);
				ActivityCountStockAdd.this.finish();
				}
		});


		// Checks run in order: item, quantity text, quantity value, unit, price. Each failure
		// shows a message, re-enables the buttons and returns before anything is saved.
		btSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				Log.i("btSave","btSave");
				if (ItemCodeOnView.equals("")) {
					DialogClass.alertbox(getString(R.string.Message)
							, getString(R.string.InvalidItemData)
							, ActivityCountStockAdd.this);
					enablebtn();
					return;
				}

				String iQty = Qty.getText().toString();
				if (iQty.equals("")) {
					DialogClass.alertbox(getString(R.string.Message)
							, getString(R.string.InvalidQtyData)
							, ActivityCountStockAdd.this);
					enablebtn();
					return;
				}
				int iQty2;
				try {
					iQty2 = Integer.parseInt(Qty.getText().toString());
				} catch (NumberFormatException e) {
					// a quantity that is not a whole number is refused like a zero
					iQty2 = 0;
				}
				// Rejects both a typed 0 and unparsable text, since the parse failure above sets
				// 0.
				if (iQty2==0) {
					DialogClass.alertbox(getString(R.string.Message)
							, getString(R.string.InvalidQtyData)
							, ActivityCountStockAdd.this);
					enablebtn();
					return;
				}
				// The unit must be chosen and the last unit lookup made by ShowUnit must have
				// found a record.
				if ("".equals(iUnitCode) ||
						!Products.UnitOfItem.IsRecord) {
					DialogClass.alertbox(getString(R.string.Message)
							, getString(R.string.InvalidUnitData)
							, ActivityCountStockAdd.this);
					enablebtn();
					return;
				}

				// The price must be positive only when Products.Factor10 is not 1. Example:
				// Factor10 0 and price "0.0" is refused; Factor10 1 skips the check.
				if (!(Products.Factor10 == 1) &&
						(Double.parseDouble(Price.getText().toString()) <= 0)) {
					DialogClass.alertbox(getString(R.string.Message)
							, getString(R.string.InvalidPriceData)
							, ActivityCountStockAdd.this);
					enablebtn();
					return;
				}
				try {
					Log.i("btSave","SaveCountStock");
					Boolean SaveResult = SaveCountStock();
					Log.i("SaveResult", "true");
					// On success ClearItems resets the form and reloads the item list for the
					// current class and category.
					if (SaveResult) {
						enablebtn();
						Log.i("SaveResult", "ClearItems");
						ClearItems();
					}
					else {
						enablebtn();
					}
		        	} catch (Exception e) {
					enablebtn();
					Log.v("Save(ActCountStockAdd)",e.getMessage());
					DialogClass.alertbox("Save(ActCountStockAdd)",e.getMessage(),ActivityCountStockAdd.this);
					}
					return ;
			}
		});
		
		spinner1.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// The category codes are rebuilt from cCat in the same row order
						// DisplayCategory used for the names, so the id maps to the matching code.
						String[] results2 = new String[cCat.getCount()];
						cCat.moveToFirst();
						for(int i=0 ; i < cCat.getCount();i++){
							String temp = cCat.getString(cCat.getColumnIndex("CategoryCode"));
							cCat.move(1);
							results2[i] = new String(temp);	
						}		
						iCategoryCode = results2[(int) id];
						Log.e("Debug iCategoryCode", "" + iCategoryCode);
							// Codes "-2" and ordinary codes clear and reload the item list; "-1"
							// only clears it, leaving the list empty.
							if ("-2".equals(iCategoryCode))  {
								deleteCheckedItems();
								GetItemsCode();
								if (cItem.getCount() > 0){DisplayItem();}
							} else if ("-1".equals(iCategoryCode)){
								deleteCheckedItems();
							}
							else {
								deleteCheckedItems();
								GetItemsCode();
								if (cItem.getCount() > 0){DisplayItem();}
							}
					}	
					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
			    });
		
		spinner3.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// Unit codes are rebuilt from cUname in the order DisplayUnit added the
						// names, so the id maps to the matching UnitCode.
						String[] results4 = new String[cUname.getCount()];
						cUname.moveToFirst();
						for(int i=0 ; i < cUname.getCount();i++){
							String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
							cUname.move(1);
							results4[i] = new String(temp4);
						}		
						iUnitCode = results4[(int) id];
						Log.e("Debug iUnitCode", "" + iUnitCode);
						Log.i("iUnitCode", "iUnitCode " + iUnitCode);
						if (!"".equals(iUnitCode)){
							// A non-empty Products.ItemCodeSearch takes priority over
							// ItemCodeOnView for the unit lookup; the list tap and the hidden
							// product button clear it.
							if (Products.ItemCodeSearch.equals("")){
								cItemDetail = DBAdapter.getUnitofItem(ItemCodeOnView,iUnitCode);
							}else{
								cItemDetail = DBAdapter.getUnitofItem(Products.ItemCodeSearch,iUnitCode);
							}
							// Pack size and price are only refreshed when the item has that unit;
							// otherwise they keep their previous values.
							if (cItemDetail.getCount() > 0){
								cItemDetail.moveToFirst();
								if (Products.ItemCodeSearch.equals("")){
									ShowUnit(ActivityCountStockAdd.this,ItemCodeOnView,iUnitCode);
								}else{
									ShowUnit(ActivityCountStockAdd.this,Products.ItemCodeSearch,iUnitCode);
								}
							}
						}
					}	
					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
			    });

		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				final String[] results3;
		         // The item codes are rebuilt from cItem in the order DisplayItem added its rows,
		         // so the list id maps to the tapped item's code.
		         results3 = new String[cItem.getCount()];
		         cItem.moveToFirst();
		         for(int i=0 ; i < cItem.getCount();i++){
			     	String temp3 = cItem.getString(cItem.getColumnIndex("ItemCode"));
			    	cItem.move(1);
			     	results3[i] = new String(temp3);	
		         }	
		         Products.ItemCodeSearch ="";
		         ItemCodeOnView = results3[(int) id];
		         Log.e("Debug ItemCodeOnView", "" + ItemCodeOnView);
		         ItemCode.setText(ItemCodeOnView);
			    if (!"".equals(ItemCodeOnView)){
			    	// The quantity is cleared so a number typed for the previous item is not saved
			    	// against this one.
			    	Qty.setText("");
			    	cUname = db.getUnitName_All(ItemCodeOnView);
				    if (cUname.getCount() > 0){
						cUname.moveToFirst();
					    DisplayUnit();
				    }
				    Log.i("Debug UnitDefault", "UnitDefault");
				    // When a default unit exists, the loop selects its row in spinner3; a change
				    // of selection runs spinner3's listener, which fills pack size and price.
				    String UnitDefault = Products.Get_UnitCode_Default(ActivityCountStockAdd.this,ItemCodeOnView);
					if (!"".equals(UnitDefault)){
						final String[] results4=new  String[cUname.getCount()];
				       	cUname.moveToFirst();
				        // The loop has no break, so if several rows match the default, the last
				        // one is selected. Example: codes [PCS, BOX, PCS] with default PCS end on
				        // index 2.
				        for(int i =0; i < cUname.getCount();i++){
				        	String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
				        	cUname.move(1);
				        	results4[i] =new String(temp4);	
				        	if (UnitDefault.equals(results4[i])){
				  				spinner3.setSelection(i);
				  			 }
				        }	
					}
				}

			    Log.i("Debug GetProductSKU", "GetProductSKU");
		        // Products.IsRecord, ItemDesc and OnhandQty are read right after this call, and
		        // SaveCountStock later reads Products.ItemCode, Cost and OnhandQty. This call
		        // therefore has to come before Save for the chosen item.
		        Products.GetProductSKU(ActivityCountStockAdd.this,ItemCodeOnView,false,false);
			           Log.i("Debug Products.IsRecord", "true");
				       if (Products.IsRecord) {	
		        		   // Description and on-hand quantity are joined with no separator, so
		        		   // "Milk" and 12 show as "Milk12".
		        		   Stock.setText(Products.ItemDesc+Products.OnhandQty);
		        	}
		    try{
		    Qty.requestFocus();
		    }catch (Exception e)
	        {
          		System.out.println("requestFocus : ActivityCountStockAdd : "+e.toString());
	        }
			}	
		});

		// The button is hidden in bindWidgets; if it is shown, it clears ItemCodeSearch, opens the
		// product screen and finishes this one.
		iCodeItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try
    	    	{
					Products.ItemCodeSearch ="";
                    Intent myIntent = new Intent(ActivityCountStockAdd.this, ActivityProducts.class);
            	    ActivityCountStockAdd.this.startActivityForResult(myIntent, 0);
                	ActivityCountStockAdd.this.finish();
	    	 }catch (Exception e)
	         {
    		 	DialogClass.alertbox("Code(SearchItem)",e.getMessage(),ActivityCountStockAdd.this);
	    	 	System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());
        	 }
		}
		});

        iSearchItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try
                {
                	// The list is cleared first because DisplayItem appends to mylist.
                	deleteCheckedItems();
					System.out.println(ItemCode.getText().toString());
					GetItemsCode();
                	if (cItem.getCount() > 0){
                		cItem.moveToFirst();
       	        	    DisplayItem();
               	        }
                 }catch (Exception e)
                 {
                    DialogClass.alertbox("Code(iSearchItem)",e.getMessage(),ActivityCountStockAdd.this);
                    System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());
                 }
            }
        });

		// Only a key-down of Enter runs the lookup; every other key just keeps focus on the
		// item-code field.
		ItemCode.setOnKeyListener(new View.OnKeyListener() {
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
				String iItemcode = "";
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		                (keyCode == KeyEvent.KEYCODE_ENTER)) {
	        	 // With empty text no query runs, so the count check below uses whatever cItem
	        	 // already holds.
	        	 if (ItemCode.getText().toString().equals("")){
	        		 ItemCode.clearFocus();
	        		 ItemCode.requestFocus();
	        	 }else{
	        		 // The typed text is looked up as a barcode within the current class and
	        		 // category.
	        		 cItem = db.SelectProductAll_SearchBarcode(iClassCode,iCategoryCode,ItemCode.getText().toString());
				 }
	            if (cItem.getCount() > 0) {
	            	int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
	               	int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
	               	cItem.moveToFirst();
	               	if (cItem.moveToFirst()) {
	               		// The loop overwrites iItemcode on each row, so the last matching row
	               		// wins. Example: rows X then Y make ItemCodeOnView "Y".
	               		do {	
	               			iItemcode = cItem.getString(iItemCode);
	               			cItem.getString(iItemDesc);
	               		} while(cItem.moveToNext());
	               	}
	               	ItemCodeOnView=iItemcode;
	               	// Units and the default unit are looked up by the typed barcode text, so both
	               	// calls must run before the field is overwritten below.
	               	cUname = db.getUnitNameBarcode(ItemCode.getText().toString());
	  				if (cUname.getCount() > 0){
	  					cUname.moveToFirst();
	  					DisplayUnit();
	  				}
	  				String UnitDefault = Products.Get_UnitCode_DefaultBarcode(ActivityCountStockAdd.this,ItemCode.getText().toString());
	  				if (!"".equals(UnitDefault)){
	  					final String[] results4=new  String[cUname.getCount()];
	  					cUname.moveToFirst();
	  			        for(int i=0 ; i < cUname.getCount();i++){
	  			        	String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
	  			        	cUname.move(1);
	  			        	results4[i] =new String(temp4);	
	  			        	if (UnitDefault.equals(results4[i])){
	  			        		spinner3.setSelection(i);
	  			        	}
	  			        }	
	  				}
	  				Products.GetProductSKU(ActivityCountStockAdd.this,ItemCodeOnView,false,false);
	  				// Replaces the typed barcode with the resolved item code, then moves focus to
	  				// an emptied quantity field.
	  				ItemCode.setText(ItemCodeOnView);
					Qty.requestFocus();
					Qty.setText("");
					Qty.setFocusable(true);
					Qty.setFocusableInTouchMode(true);
			} else {
        		ItemCode.requestFocus();
        		DialogClass.alertbox(getString(R.string.Message)
        				,getString(R.string.InvalidData)+" "+ItemCode.getText().toString()
        				,ActivityCountStockAdd.this);
			}				
	            // Returning false leaves the key event unconsumed, so the EditText still handles
	            // it normally.
	            return false;			
		    }
        	ItemCode.requestFocus();
        	return false;
	        }
	    });

	}
	/**
	 * Names are added in cursor order, matching the code array rebuilt in spinner1's listener.
	 */
	private void DisplayCategory() {
		startManagingCursor(cCat);
		cCat.getColumnIndexOrThrow("CategoryCode");
		int categoryNameIndex = cCat.getColumnIndexOrThrow("CategoryName");
		adapterForSpinner2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinner2
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapterForSpinner2);
		String[] results2=new  String[cCat.getCount()];
		cCat.moveToFirst();
		for(int i=0 ; i < cCat.getCount();i++){
			String temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
			cCat.move(1);
			results2[i] =new String(temp2);					
		}	
		if (cCat.moveToFirst()){
			do {
				adapterForSpinner2.add(cCat.getString(categoryNameIndex));
			} while (cCat.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}
		
	}
	/**
	 * Queries cItem again itself, so any cursor set by GetItemsCode is replaced, and it appends to
	 * mylist. Callers clear the list first with deleteCheckedItems, otherwise rows repeat.
	 * Example: two calls on a two-item category without clearing would show four rows.
	 */
	private void DisplayItem() {
		disablebtn();
		// The buttons and list stay disabled while rows are rebuilt. If there are no rows or an
		// exception is thrown, only the buttons are re-enabled.
		list.setEnabled(false);
		Log.i("DisplayItem","DisplayItem");
		try{
			cItem = Products.Select_Product(this,iClassCode,iCategoryCode);
	        startManagingCursor(cItem);	
			int itemCodeIndex = cItem.getColumnIndexOrThrow("ItemCode");
			int itemDescIndex = cItem.getColumnIndexOrThrow("ItemDesc");
			int onhandQtyIndex = cItem.getColumnIndexOrThrow("OnhandQty");
			boolean iReady=false;
			if(cItem.getCount() > 0){
				if (cItem.moveToFirst()) {
					do {
						HashMap<String,String> map = new HashMap<String,String>();
						// The third column is the text from OrderLogic.Show_Onhand for the item
						// code and its OnhandQty, not the raw number.
						String iOnhand = OrderLogic.Show_Onhand(this,cItem.getString(itemCodeIndex),cItem.getInt(onhandQtyIndex));
						map.put("train", cItem.getString(itemCodeIndex));
						map.put("from", cItem.getString(itemDescIndex));
						map.put("to",iOnhand);
						mylist.add(map);
						} while (cItem.moveToNext());
					iReady=true;	
					} else {
						resultsView.setText("DB EMPTY!!");
					    iReady=true;	
						}
				// A new adapter over mylist is installed on every call.
				mSchedule = new SimpleAdapter(this, mylist, R.layout.crowcountstockadd,
							new String[] { "train", "from", "to"}, new int[] {
							R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL });
					list.setTextFilterEnabled(true);
					list.invalidateViews();
					list.setAdapter(mSchedule);
					if (iReady){
						enablebtn();
						list.setEnabled(true);
					}
			}else {
				enablebtn();
			}
		}catch (Exception e)
	    {
		enablebtn();
		DialogClass.alertbox("DisplayItem(ActOrderAddItem)",e.getMessage(),ActivityCountStockAdd.this);
	    }
	}
	/**
	 * Installs a fresh unit adapter filled in cursor order; spinner3's listener relies on this
	 * order to map positions to UnitCode.
	 */
	private void DisplayUnit() {
		Log.i("DisplayUnit","DisplayUnit");
		startManagingCursor(cUname);
		cUname.getColumnIndexOrThrow("UnitCode");
		int unitNameIndex = cUname.getColumnIndexOrThrow("UnitName");
		adapterForSpinner3 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item);
			adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner3.setAdapter(adapterForSpinner3);
			String[] results2=new  String[cUname.getCount()];
			cUname.moveToFirst();
	        for(int i=0 ; i < cUname.getCount();i++){
	        	String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
	        	cUname.move(1);
	        	results2[i] =new String(temp2);	
			}		
			if (cUname.moveToFirst()){
				do {
					adapterForSpinner3.add(cUname.getString(unitNameIndex));
				} while (cUname.moveToNext());
			} else {
				resultsView.setText("DB EMPTY!!");
				}
		}
	/**
	 * Empties the item list and redraws it. The sleep blocks the calling thread, which here is the
	 * UI thread, for 500 ms before redrawing again.
	 */
	private void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			list.invalidateViews();
		}
	}
	/**
	 * Fresh item query for the current class and category. Callers use its count to decide whether
	 * to call DisplayItem, which then queries again.
	 */
	private void GetItemsCode() {
		cItem = null;
		cItem = Products.Select_Product(this,iClassCode,iCategoryCode);
	}
	/**
	 * Resets the entry fields and empties the unit spinner after a save, then reloads the item
	 * list for the current selection.
	 */
	private void ClearItems() {
		ItemCodeOnView="";
		ItemCode.setText("");
		Price.setText("0");
		Qty.setText("");
		PackSize.setText("");
		// Placeholder shown until the next item is chosen.
		Stock.setText("ItemName+Stock");
		adapterForSpinner3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinner3
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3.setAdapter(adapterForSpinner3);
		adapterForSpinner3.clear();
		// With class "-2" the item list is reloaded without checking the row count; in every other
		// case only when there are rows. The "-2" and "-1" category branches do the same thing.
		if ("-2".equals(iCategoryCode)){
			if ("-2".equals(iClassCode)){
				deleteCheckedItems();
				GetItemsCode();
				cItem.moveToFirst();
				DisplayItem();

			}else {
				deleteCheckedItems();
				GetItemsCode();
				if (cItem.getCount() > 0){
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
			}else {
				deleteCheckedItems();
				GetItemsCode();
				if (cItem.getCount() > 0){
					cItem.moveToFirst();
					DisplayItem();
				}

			}
		}else {
			deleteCheckedItems();
			GetItemsCode();
			if (cItem.getCount() > 0){
				cItem.moveToFirst();
				DisplayItem();
			}

		}
	}	
	/**
	 * Products.GetUnitOfItem sets Products.UnitOfItem; when it holds a record, factor and price
	 * are shown through Double.toString, so a factor of 12 shows as "12.0".
	 */
	private void ShowUnit(Context context,String ItemCode,String UnitCode) {
		Log.i("ShowUnit","ShowUnit");
		try {
		
			Products.GetUnitOfItem(context,ItemCode,UnitCode);
			Log.i("GetUnitOfItem","GetUnitOfItem");
		    if (Products.UnitOfItem.IsRecord) {
		  		Log.i("UnitOfItem.IsRecord","true");
		  		Log.i("factor","price");
		  		Log.i("UnitOfItem.UnitFactor",""+Products.UnitOfItem.UnitFactor);
		  		Log.i("UnitOfItem.UnitPrice",""+Products.UnitOfItem.UnitPrice);
		  		
				String factor = Double.toString(Products.UnitOfItem.UnitFactor);   	
		        String price = Double.toString(Products.UnitOfItem.UnitPrice);
		        Log.i("UnitOfItem.UnitFactor2",""+Products.UnitOfItem.UnitFactor);
		        Log.i("UnitOfItem.UnitFactor2",""+Products.UnitOfItem.UnitPrice);
		  		Log.i("setText","setText");
		  		PackSize.setText(factor);
				Price.setText(price);

			}
		    Log.i("ShowUnit","End");
		}catch (Exception e){
			DialogClass.alertbox("ShowUnit(ActCountStockAdd)",e.getMessage(),ActivityCountStockAdd.this);
			Log.v("ShowUnit(ActCountStockAdd)",e.getMessage());
			}
	}
	private Boolean SaveCountStock() {
		int iQty = 0,sumQty=0;
		Boolean Success=true;
		Log.i("SaveCountStock","SaveCountStock");
	    // Loads any existing detail for this count and item into CountStock.Detail; it runs
	    // outside the try, so an exception here reaches the catch in the Save listener instead.
	    CountStock.GetDetail(this,CountStock.CountNo,ItemCodeOnView);
		try {			
	    	  // An existing row keeps the CountNo, ItemCode and OnhandQty it was loaded with and
	    	  // adds the new count to its CountQty. Example: CountQty 24, OnhandQty 30, quantity 2
	    	  // with factor 6 gives sumQty 12, CountQty 36 and DiffQty 6.
	    	  if (CountStock.Detail.IsRecord)
	          {
	          	//Duplicate Record
				  CountStock.Detail.Cost = Products.Cost;
				  CountStock.Detail.Price = Products.UnitOfItem.UnitPrice;
				  CountStock.Detail.PackSize = Products.UnitOfItem.UnitFactor;
				  iQty = Integer.parseInt(Qty.getText().toString());
				  // The cast truncates: quantity 3 with factor 1.5 gives 4.5 and stores 4.
				  sumQty = (int)(iQty*Products.UnitOfItem.UnitFactor);
				  CountStock.Detail.CountQty = CountStock.Detail.CountQty+sumQty;
				  CountStock.Detail.DiffQty = CountStock.Detail.CountQty-CountStock.Detail.OnhandQty;
	          }else{
	        	//new Record
				  CountStock.Detail.CountNo = CountStock.CountNo;
				  CountStock.Detail.ItemCode = Products.ItemCode;
				  CountStock.Detail.Cost = Products.Cost;
				  CountStock.Detail.Price = Products.UnitOfItem.UnitPrice;
				  CountStock.Detail.PackSize = Products.UnitOfItem.UnitFactor;
				  iQty = Integer.parseInt(Qty.getText().toString());
				  sumQty = (int)(iQty*Products.UnitOfItem.UnitFactor);
				  CountStock.Detail.OnhandQty = Products.OnhandQty;
				  CountStock.Detail.CountQty = sumQty;
				  CountStock.Detail.DiffQty= CountStock.Detail.CountQty-CountStock.Detail.OnhandQty;		  
	        }
				  // The result of the database write becomes the return value; an exception shows
				  // a dialog and returns false.
				  Success = DBAdapter.UpdateCountStockDetail(this);
 
		}catch (Exception e){
				DialogClass.alertbox("SaveCountStock(ActCountStockAdd)",e.getMessage(),ActivityCountStockAdd.this);
		        Log.v("SaveCountStock(ActCountStockAdd)",e.getMessage());
		        Success = false;
		}
		return Success;
	}
	
	/**
	 * Both buttons are toggled together, which guards Done and Save against repeated taps while
	 * work runs.
	 */
	private static void disablebtn() {
		btnDone.setEnabled(false);
		btSave.setEnabled(false);

	}
	private static void enablebtn() {
		btnDone.setEnabled(true);
		btSave.setEnabled(true);

	}
		
	/**
	 * Held so the keyguard disabled on attach can be re-enabled on detach.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Disables the keyguard for as long as the window is attached.
	 */
	public void onAttachedToWindow() {
		 Log.d("BB", "onAttachedToWindow"); 
	    
	     KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	     KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
	     keyguardLock.disableKeyguard(); 
	     mKeyguardLock = keyguardLock;
	     super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
	     // Re-enables the keyguard once and drops the lock so a later detach does nothing.
	     if (mKeyguardLock != null) {
	     	mKeyguardLock.reenableKeyguard();
	     	mKeyguardLock = null;
	     }
	     super.onDetachedFromWindow();
	}

	
	/**
	 * Back, Menu and Home are consumed and only show a toast, so this screen is left through the
	 * Done button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
    		return true;
    	}
    	else if(keyCode == KeyEvent.KEYCODE_MENU) {
    		Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
    		return true;
    	}
    	else if(keyCode == KeyEvent.KEYCODE_HOME) {
    		Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
    		return true;
  		}
    	return super.onKeyDown(keyCode, event);
    }
       
	protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }    
	
	/**
	 * The battery level defaults to 0 when the extra is missing; the detail line shows it with
	 * RBS.CurrentDate, for example "85% " followed by the date.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", 0);
			TextView txtHeader = findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.CountStockAdd));
			TextView txtDetail = findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			
		// Check setting GPS
			if (RBS.checkGPS(ActivityCountStockAdd.this).equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			
			String icheckInternet = RBS.checkInternet(ActivityCountStockAdd.this);
			if (icheckInternet.equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}
			else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			//check Bluetooth
			String icheckBlutooth = RBS.checkBluetooth(ActivityCountStockAdd.this);
			if (icheckBlutooth.equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}
			else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	}
