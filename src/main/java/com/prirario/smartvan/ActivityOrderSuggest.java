/*
 * Builds an order-suggestion screen for the current customer. For each item on the customer's call
 * card, DisplayOrderDetail sums the counted stock, reads up to four past invoice quantities, asks
 * Get_OrderSuggestQty for a quantity and keeps the row when van stock covers it. The rows live in
 * the static JSONArray arr, which is the single source for the list; mylist and the SimpleAdapter
 * are rebuilt from it after every change. Tapping a row loads it into the edit fields, Save writes
 * the edited quantity back into arr through UpdateListView, and Done checks van stock for VS order
 * types before asking to confirm. On confirmation Save_Item writes each positive line through the
 * static Order fields and DBAdapter, then opens the order detail or add-item screen. Most state is
 * held in static fields so that the static helpers can reach the views and cursors without an
 * instance.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOrderSuggest extends AppCompatActivity {

	/**
	 * Used here only for getUnitName; the other queries in this class go through static DBAdapter
	 * methods.
	 */
	final DBAdapter db = new DBAdapter(this);
	
	/**
	 * These views and cursors are static so that the static helpers DisplayOrderDetail,
	 * UpdateListView and deleteCheckedItems can reach them; they point at whichever instance ran
	 * onCreate last.
	 */
	static TextView resultsView;
	/**
	 * One row per item for the call date. onItemClick sizes its arrays by this cursor's count,
	 * which is never smaller than arr's length because DisplayOrderDetail adds at most one arr
	 * entry per cursor row.
	 */
	static Cursor cCallCard;
	static Cursor cCallCardDetail;
	static Cursor cItem;
	static Cursor cOrderHistoryDetail;
	static Cursor cConf;
	static SimpleAdapter mSchedule;
	/**
	 * Backing list for mSchedule, holding one map per arr entry under the keys "row", "train",
	 * "from", "to", "iqtySuggest", "iqtyOrder" and "iqtyH1" to "iqtyH4".
	 */
	static ArrayList<HashMap<String, String>> mylist;
	static ListView list;

	TextView iTextItemCode;
	TextView iTextItemDesc;
	static EditText iTextQty;
	/**
	 * Static so that the static disablebtn and enablebtn can toggle all three buttons together.
	 */
	private static Button Back;
	private static Button btDone;
	private static Button btSave;

	Cursor cUname;
	Spinner spinner3 ; 
	ArrayAdapter<String> adapterForSpinner3;
		
	/**
	 * Item code of the tapped row. It is "" before any tap and "-" after clearscreen; btSave
	 * treats only "" as having no selection.
	 */
	static String _ItemCode ="";
	static String _ItemDesc ="";
	/**
	 * Quantity and unit tokens split from an "iqtyOrder" string of the form quantity, space, unit.
	 * The spinner listener, the Done loop and Save_Item also overwrite them.
	 */
	static String _Suggest="";
	static String _SuggestUnit="";
    /**
     * Next visit date as "yyyy/MM/dd". onCreate sets it to today and updateDisplay sets it to the
     * picked date; Get_OrderSuggestQty measures days up to it.
     */
    static String _SelectNextDate="";
	
	private Boolean Result = false;
	private Boolean _Saved = Result;
	static JSONObject element;
	/**
	 * Each entry holds ItemCode, ItemDesc, CountQty, iqtySuggest, iqtyOrder and iqtyH1 to iqtyH4
	 * as strings. Only iqtyOrder changes after the list is built.
	 */
	static JSONArray arr;
	static JSONObject jsonObject = null;
	/**
	 * Call card date for Customer.CustNo. When it is empty, no suggestion query runs and the list
	 * stays empty.
	 */
	private static String iCallDate="";
	/**
	 * Disabled in onCreate, so the date can change only through the picker dialog.
	 */
	static EditText iRefDate;

	/**
	 * Date parts that seed the DatePickerDialog. mMonth is zero-based as in Calendar, so every
	 * display adds one to it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
    /**
     * Unit code chosen in spinner3, read from cUname at the selected position.
     */
    String iUnitCode ="";
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Sets up the views and adapter and clears any rows. When a call card date and call card rows
	 * exist, it takes today as the next visit date and builds the list. The listeners are attached
	 * in every case.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.ordersuggest);
		resultsView = (TextView) findViewById(R.id.resultsView);
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Order Suggest");
		
		Back = (Button) findViewById(R.id.Orderdetail_button1);
		btDone = (Button) findViewById(R.id.btnDone);
		btSave = (Button) findViewById(R.id.btnSave);
		
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		iTextItemCode = (TextView) findViewById(R.id.iItemCode);
		iTextItemDesc = (TextView) findViewById(R.id.iItemDesc);
		iTextQty = (EditText) findViewById(R.id.iQty);
		Button mPickDate = (Button) findViewById(R.id.ordersuggest_datePicker);
		iRefDate = (EditText) findViewById(R.id.ordersuggest_editTextDate);
		iRefDate.setEnabled(false);
        
	    list=(ListView)this.findViewById(R.id.SCHEDULE);
		
	    mylist = new ArrayList<HashMap<String, String>>();
	
	    // Keys map to cells in order: "row" to ROW, "train" (item code) to TRAIN_CELL, "from"
	    // (description) to FROM_CELL and "to" (counted stock) to TO_CELL, with the quantity
	    // columns matching by name.
	    mSchedule = new SimpleAdapter (this, mylist , R.layout.cordersuggest, 				
		                                new String[] { "row","train","from","to","iqtySuggest","iqtyOrder","iqtyH1","iqtyH2","iqtyH3","iqtyH4"}, 
		                                new int[] {R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.iqtySuggest, R.id.iqtyOrder, R.id.iqtyH1, R.id.iqtyH2, R.id.iqtyH3, R.id.iqtyH4});
	 
		    deleteCheckedItems();
		    // arr is static, so it is replaced here to drop rows kept from an earlier instance
		    // before anything reads it.
		    arr = new JSONArray();

		// Get the call date from the call card
        iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
	    if(!iCallDate.equals("")){
		 cCallCard = DBAdapter.getOrderSuggest(iCallDate,Customer.CustNo);
		 startManagingCursor(cCallCard);
		  // Without a row for this customer and date, the date field stays blank, _SelectNextDate
		  // keeps its previous value and nothing is listed.
		  if(cCallCard.getCount() > 0){
           cCallCard.moveToFirst();
           
		// Formats today as yyyy/MM/dd with zero padding: month index 2 becomes "03" and day 5
		// becomes "05".
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		String iMonth;
		String iDay;
		
		if((mMonth+1) > 9){
		iMonth = String.valueOf(mMonth+1);
		}else{
		iMonth = "0" + Integer.toString(mMonth+1);
		}
		
		if(mDay>9){
		iDay = String.valueOf(mDay);	
		}else{
		iDay = "0" + mDay;	
		}
		
		// The year string has no format specifiers, so String.format returns its digits unchanged.
		String idate = String.format(Integer.toString(mYear));
		idate = idate + "/";
		idate = idate + iMonth;
		idate = idate + "/";
		idate = idate + iDay;
		
		// With today as the next visit, Get_OrderSuggestQty gets zero days and raises that to one.
		_SelectNextDate = idate;
		
		iRefDate.setText(idate);	
		
        // Fills arr and mylist and binds a fresh adapter to the list.
        DisplayOrderDetail(this);
	  }
	}
	    
	    // Loads the tapped row into the edit area. It copies arr into per-column arrays, clears
	    // the fields, picks the row by id, splits its order quantity, fills and preselects the
	    // unit spinner, loads the product SKU and shows the item.
	    list.setOnItemClickListener(new OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				  Log.i("onItemClick", "onItemClick");
					
					// Arrays are sized by the cursor count but filled only up to arr.length();
					// slots past that stay null.
					final String[] results8  = new String [cCallCard.getCount()];
					final String[] results7  = new String [cCallCard.getCount()];
					final String[] results6  = new String [cCallCard.getCount()];
					final String[] results5  = new String [cCallCard.getCount()];
					final String[] results4  = new String [cCallCard.getCount()];
					final String[] results3  = new String [cCallCard.getCount()];
					final String[] results2  = new String [cCallCard.getCount()];
					final String[] results1  = new String [cCallCard.getCount()];		
					final String[] results0  = new String [cCallCard.getCount()];		

				try {
					String temp8="";
					String temp7="";
					String temp6="";					
					String temp5="";
					String temp4="";
					String temp3="";
					String temp2="";
					String temp1="";
					String temp0="";
				
					cCallCard.moveToFirst();
					for (int i=0; i<arr.length(); i++) {
							JSONObject jsonChildNode = arr.getJSONObject(i);
							temp8=jsonChildNode.optString("ItemCode");
							temp7=jsonChildNode.optString("ItemDesc");
							temp6=jsonChildNode.optString("CountQty");
							temp5=jsonChildNode.optString("iqtySuggest");
							temp4=jsonChildNode.optString("iqtyOrder");
							temp3=jsonChildNode.optString("iqtyH1");
							temp2=jsonChildNode.optString("iqtyH2");
							temp1=jsonChildNode.optString("iqtyH3");
							temp0=jsonChildNode.optString("iqtyH4");
							
						results8[i] = new String(temp8);
						results7[i] = new String(temp7);
						results6[i] = new String(temp6);
						results5[i] = new String(temp5);
						results4[i] = new String(temp4);
						results3[i] = new String(temp3);
						results2[i] = new String(temp2);
						results1[i] = new String(temp1);
						results0[i] = new String(temp0);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			    Log.i("clearscreen", "clear screen");
                // clearscreen resets the statics to "-" and empties the spinner; the lines below
                // then overwrite them with the tapped row.
                clearscreen();
                Log.i("after clearscreen", "clear screen");
    	 	 
				// SimpleAdapter reports each row's position as its id, and mylist is built in arr
				// order, so id indexes the matching arr entry.
				_ItemCode = results8[(int)id];
				Log.e("Debug _ItemCode", ""+_ItemCode);
				
				_ItemDesc = results7[(int)id];
				Log.e("Debug _ItemDesc", ""+_ItemDesc);
				
				// The column read here is iqtyOrder, the editable order quantity, not iqtySuggest.
				// For example "12 X" splits into _Suggest "12" and _SuggestUnit "X".
				_Suggest = results4[(int)id];
				Log.e("Debug _Suggest", ""+_Suggest);

				String[] separated = _Suggest.split(" ");
				_Suggest = separated[0];
				_SuggestUnit = separated[1];
				
				Log.i("Debug _Suggestfull", ""+results4[(int)id]);
				Log.i("Debug _Suggest", ""+_Suggest);
				Log.i("Debug _SuggestUnit", ""+_SuggestUnit);

				// Unit rows for the customer's price list and this item. The spinner is filled
				// only when at least one row exists.
				cUname=db.getUnitName(Customer.PriceListNo,_ItemCode);
				if(cUname.getCount() > 0){
				cUname.moveToFirst();								
				DisplayUnit();
				}
				
				// Walks cUname in the same row order DisplayUnit used to fill the spinner, so
				// index i is the spinner position of that unit. Setting the selection fires
				// onItemSelected, which replaces _SuggestUnit with the unit code.
				String UnitDefault=Products.Get_UnitCode_Default(ActivityOrderSuggest.this, _ItemCode);
				if(! "".equals(UnitDefault)){
					
					String[] _results = new String [cUname.getCount()];
					cUname.moveToFirst();	
					for (int i=0; i< cUname.getCount();i++) {
					String temp = cUname.getString(cUname.getColumnIndex("UnitCode"));
					cUname.move(1);
	            	_results[i] = new String(temp);
						if(UnitDefault.equals(_results[i])){
						spinner3.setSelection(i);	
					    }
					 }
					}

				Log.i("Debug OB VS", "check OB VS");		
				// Order types starting with "OB" pass false as GetProductSKU's third argument; all
				// other types pass true.
				if (Order.OrderType.trim().toUpperCase().startsWith( "OB" )){			
						Products.GetProductSKU(ActivityOrderSuggest.this,_ItemCode,false,false);
					}else{
						Products.GetProductSKU(ActivityOrderSuggest.this,_ItemCode,true,false);
					}

                Log.i("Debug Get_DefaultUnit", "Get_DefaultUnit");
   	 	        // Loads the item's default unit into Products.UnitOfItem, whose UnitFactor
   	 	        // CheckStockOnVan later multiplies by.
   	 	        Products.Get_DefaultUnit(ActivityOrderSuggest.this,_ItemCode);
						

   		   		// Shows the code, description and quantity held in the statics.
   		   		Show_Item();	
   		   		
		   // Re-highlights the tapped row and moves focus to the quantity field. Any exception,
		   // such as a null selected view, is only printed, so the click still completes.
		   try{
		        list.requestFocusFromTouch();
		        list.setSelection(position);
			    list.getSelectedView().setSelected(true);
			    iTextQty.requestFocus();
				}catch(Exception e)
				{System.out.println( "Nay, cannot get the selected index(ActOrder)"+e.toString() );}  
			   
		}
			  });

		// Rebuilds the unit code array from cUname in row order and takes the code at the spinner
		// position, since ArrayAdapter reports the position as id. A non-empty code replaces
		// _SuggestUnit, so rows saved afterwards carry a unit code.
		spinner3.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						
				final String[] results  = new String [cUname.getCount()];
					
			     cUname.moveToFirst();	
			     for (int i=0; i< cUname.getCount();i++) {
				  String temp = cUname.getString(cUname.getColumnIndex("UnitCode"));
				  cUname.move(1);
				  results[i] = new String(temp);				
				 }
			     iUnitCode = results[(int)id];
			      Log.e("Debug iUnitCode", ""+iUnitCode);
			     
			     if(!"".equals(iUnitCode))
			     _SuggestUnit = iUnitCode;
			    
			    }
			    
			    public void onNothingSelected(AdapterView<?> arg0) {
			    }
			});
		
		// showDialog ends in onCreateDialog, which opens the picker at the current mYear, mMonth
		// and mDay.
		mPickDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// The buttons are disabled before asking; the dialog's No re-enables them, and Yes runs
		// CheckOrder and leaves the screen.
		Back.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			disablebtn();
			displayConfirm_back(ActivityOrderSuggest.this,getString(R.string.Message),
					getString(R.string.Documentnotprint)+" "+getString(R.string.Exit),
					getString(R.string.Yes),
					getString(R.string.No));
		   }
		});
		
        // Validates the selection and quantity, checks van stock for VS types, then writes the
        // quantity into the matching arr row. The buttons stay disabled until UpdateListView
        // re-enables them.
        btSave.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			disablebtn();
			
			try{				
                // Only "" counts as no selection here.
                if(_ItemCode.equals("")){
				DialogClass.alertbox(getString(R.string.Message), 
				getString(R.string.InvalidItemData),
				ActivityOrderSuggest.this);
				enablebtn();
				return;
			    }

			    String qtyStr = iTextQty.getText().toString();
			
                if(qtyStr.equals("")){
				DialogClass.alertbox(getString(R.string.Message),
				getString(R.string.InvalidQtyData), ActivityOrderSuggest.this);
				enablebtn();
				return;
			    }

				
				// For VS types it goes ahead only when on-hand stock is positive and the quantity
				// times the unit factor does not exceed it. For example, 3 at factor 12 is 36,
				// checked against OnhandQty.
				if(Order.OrderType.startsWith("VS")){
					Products.GetProductSKU(ActivityOrderSuggest.this,_ItemCode,true,false);
					if ( (Products.OnhandQty>0) && (CheckStockOnVan()==false) ){
					}else{
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.ThisItemisnotenoughforsell),
							ActivityOrderSuggest.this);
				    	enablebtn();
						return;
					}
				 }

                 // Round-tripping through int normalises the text, so "007" is stored as "7".
                 // Non-numeric text throws into the catch below, which re-enables the buttons.
                 int qty=Integer.parseInt(iTextQty.getText().toString());
                 qtyStr=String.valueOf(qty);
                
   		   		// UpdateListView appends to mylist, so the list is emptied first to avoid
   		   		// duplicate rows.
   		   		deleteCheckedItems();   	
		   		UpdateListView(ActivityOrderSuggest.this,qtyStr);
                clearscreen();
								
			}catch(Exception e){
				enablebtn();
	  		   	Function.Msg(ActivityOrderSuggest.this,"ERROR","ERROR IN btSave (ActivityOrderSuggest): "+e.toString());
		  		Log.e("ERROR","ERROR IN btSave(ActivityOrderSuggest): "+e.toString());
		  		e.printStackTrace();	
			}
			
		   }
		  });
			
		// Checks every row before confirming. Rows whose quantity is empty or not positive are
		// skipped. For VS types, the first row with no stock or with more base units than on hand
		// shows an alert naming the item and ends the click without confirming.
		btDone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            
				int iseq=0;

				try {
					for (int i=0; i< arr.length(); i++) {
						iseq=iseq+1;
					      JSONObject jsonChildNode = arr.getJSONObject(i);
					      jsonChildNode.optString("row");
					      String iItemCode=jsonChildNode.optString("ItemCode");
					      jsonChildNode.optString("ItemDesc");
					      jsonChildNode.optString("CountQty");
					      jsonChildNode.optString("iqtySuggest");
					      String iqtyOrder=jsonChildNode.optString("iqtyOrder");
					      jsonChildNode.optString("iqtyH1");
					      jsonChildNode.optString("iqtyH2");
					      jsonChildNode.optString("iqtyH3");
					      jsonChildNode.optString("iqtyH4");
				          // Splits the stored "quantity unit" string and overwrites the shared
				          // _Suggest and _SuggestUnit statics.
				          String[] separated = iqtyOrder.split(" ");
				          _Suggest = separated[0];
				          _SuggestUnit = separated[1];
					      
					      if(! _Suggest.equals("")){
					       
					       int qty2=Integer.parseInt(_Suggest);
					       if(qty2 > 0){

				        if (Order.OrderType.trim().toUpperCase().startsWith( "OB" )){	
				         Products.GetProductSKU(ActivityOrderSuggest.this,iItemCode,false,false);
					    }else{
			             Products.GetProductSKU(ActivityOrderSuggest.this,iItemCode,true,false);
					    }
						         
						        // Loads the unit matching the row's unit token before
						        // Products.UnitOfItem.UnitFactor is read below.
						        Products.Get_UnitCode(ActivityOrderSuggest.this,iItemCode,_SuggestUnit);
						//Check stockonvan for VS
				                if(Order.OrderType.startsWith("VS")){
				                	
					            // The product is truncated to int before comparing: 2 at factor
					            // 24.0 gives 48 base units against OnhandQty.
					            if ( (Products.OnhandQty<=0) || ((int) (qty2 * Products.UnitOfItem.UnitFactor) > Products.OnhandQty) ){
					             DialogClass.alertbox(getString(R.string.Message),
					    		 getString(R.string.ThisItemisnotenoughforsell)+
					    		 " "+iItemCode+
					    		 " "+Products.OnhandQty,
					             ActivityOrderSuggest.this
					    		 );
					            return;	
					            }

					              }
					        }
					      }
					    }

				} catch (Exception e) {
				    // Any exception, including a bad number or unit token, shows the error and
				    // returns without the confirmation dialog.
				    Function.Msg(ActivityOrderSuggest.this,"ERROR","ERROR IN CODE(checkOnhand)(ActivityOrderSuggest): "+e.toString());
				    Log.e("ERROR","checkOnhand(ActivityOrderSuggest): "+e.toString());
				    e.printStackTrace();
				    return;
				}

				// Saving happens only when the Yes button of this dialog runs Save_Item.
				displayConfirm(ActivityOrderSuggest.this,
					       getString(R.string.Message),
					       getString(R.string.Confirm),
					       getString(R.string.Yes),
	                       getString(R.string.No));
			   }
			  });
		
		// Selecting all on focus lets typing replace the whole number.
		iTextQty.setOnFocusChangeListener(new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				iTextQty.setSelectAllOnFocus(true);
				iTextQty.selectAll();
			  }
			}
		});		
			
	}
	
	/**
	 * Resets the selection to placeholder values ("-" for code, description and unit, "0" for
	 * quantity) and gives the spinner a new empty adapter, detaching it from the previous item's
	 * units.
	 */
	private void clearscreen(){		
		_ItemCode="-";
		_ItemDesc="-";
		_Suggest="0";
		_SuggestUnit="-";
		iTextItemCode.setText("-");
		iTextItemDesc.setText(_ItemDesc);
		iTextQty.setText("" + _Suggest);
		adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3.setAdapter(adapterForSpinner3);
		adapterForSpinner3.clear();
	}
	
	/**
	 * Copies the statics into the fields. Errors are shown and logged, not thrown.
	 */
	private void Show_Item(){
		
		try{
	        iTextItemCode.setText(_ItemCode);
			iTextItemDesc.setText(_ItemDesc);
			iTextQty.setText("" + _Suggest);
		}catch(Exception e){
		    Function.Msg(ActivityOrderSuggest.this,"ERROR","ERROR IN Show_Item (ActivityOrderSuggest): "+e.toString());
		    Log.e("ERROR","ERROR IN Show_Item(ActivityOrderSuggest): "+e.toString());
		    e.printStackTrace();
		}
		
	}
	//********************************************************** Function *********************************************************************************************
  
  public static void  deleteCheckedItems(){
	  	// Clears mylist in place, so the adapter holding it shows no rows after the redraw; arr is
	  	// left as it is.
	  	mylist.clear();
	  	list.invalidateViews();
   }
  //*************************************************************** Display ****************************************************************************************

  public static void DisplayOrderDetail(Context context){
	   // For each call card item it computes counted stock, description, history and a suggestion,
	   // keeps the row when van stock covers the suggestion, then maps arr into mylist and binds a
	   // new adapter. Errors are shown and logged, not thrown.
	   try {
	     try {
	    	  
			// arr is rebuilt from scratch, so earlier edits to iqtyOrder are dropped whenever this
			// runs.
			jsonObject = new JSONObject();
			arr = new JSONArray();
			element = new JSONObject();
			
			// Counts only rows that are kept, so "row" numbers run 1..n without gaps.
			int i=1;
			Log.e("ERROR","DisplayOrderDetail");
			((AppCompatActivity) context).startManagingCursor(cCallCard);
 	 	 //------cCallCard--------------------------------------------------//
			final int ItemCode= cCallCard.getColumnIndexOrThrow("ItemCode");
			Log.e("ERROR","cCallCard.moveToFirst()");
          // With no call card rows, resultsView shows "DB EMPTY!!" and the list gets no entries.
          if(cCallCard.moveToFirst()){
            do{
            	// Counted stock in base units is the sum of Qty times UnitFactor over the item's
            	// rows for the call date: rows 3×12 and 5×1 give 41.
            	cCallCardDetail=DBAdapter.getOrderSuggestByItem(iCallDate,Customer.CustNo,cCallCard.getString(ItemCode));
				final int Qty= cCallCardDetail.getColumnIndexOrThrow("Qty");
				cCallCardDetail.getColumnIndexOrThrow("UnitName");
				final int UnitFactor = cCallCardDetail.getColumnIndexOrThrow("UnitFactor");
				//------cCallDetail--------------------------------------------------//
				Integer iQty=0;
				String iItemDesc="";
				String iHistory1Date="";

				if(cCallCardDetail.getCount()>0){
				  if(cCallCardDetail.moveToFirst()){
		             do{
		            	 iQty=iQty+(cCallCardDetail.getInt(Qty)*cCallCardDetail.getInt(UnitFactor));
		               } while (cCallCardDetail.moveToNext());
		             }
				 }else{
		            	 iQty=0;
				 }
				// This cursor is reopened for every item, so it is closed at the end of each pass.
				cCallCardDetail.close();
				
				cItem = DBAdapter.getItemDetail(cCallCard.getString(ItemCode));				
				final int ItemDesc  = cItem.getColumnIndexOrThrow("ItemDesc");

				// If several rows come back, the last description wins; with none, the description
				// stays "".
				if(cItem.getCount()>0){				 
				if(cItem.moveToFirst()){
           			       do{
           			    	   iItemDesc=cItem.getString(ItemDesc);
          		               } while (cItem.moveToNext());
          		             }				        		          				 
				}
				cItem.close();
				//------cItem--------------------------------------------------//
				
				// Order history: up to the last four invoices
				Integer iCount = 0;
				Integer iSumHistory = 0;
				Integer iH1 = 0;
				Integer iH2 = 0;
				Integer iH3 = 0;
				Integer iH4 = 0;
								
				// The first row supplies iH1 and the date used as the start of the usage period,
				// and rows two to four supply iH2 to iH4. Rows past the fourth only raise iCount.
				cOrderHistoryDetail = DBAdapter.getOrderSuggestByItem(Customer.CustNo,cCallCard.getString(ItemCode));				
				final int Qty2  = cOrderHistoryDetail.getColumnIndexOrThrow("InvQty");
				final int iDateH1 = cOrderHistoryDetail.getColumnIndexOrThrow("InvDate");

				if(cOrderHistoryDetail.getCount()>0){				 
				if(cOrderHistoryDetail.moveToFirst()){
           			       do{
           			    	iCount=iCount+1;
           			    	if(iCount==1){
           			    	iH1 = cOrderHistoryDetail.getInt(Qty2);
           			    	iHistory1Date=cOrderHistoryDetail.getString(iDateH1);
           			    	}else if(iCount==2){
           			    	iH2 = cOrderHistoryDetail.getInt(Qty2);              			    	  
           			    	}else if(iCount==3){
           			    	iH3 = cOrderHistoryDetail.getInt(Qty2);             			    	  
           			    	}else if(iCount==4){
           			    	iH4 = cOrderHistoryDetail.getInt(Qty2);          			    	  
           			    	}
           			    	
          		               } while (cOrderHistoryDetail.moveToNext());
          		             }				        		          				 
				}else{
            	 iH1 = 0;
            	 iH2 = 0;
            	 iH3 = 0;
            	 iH4 = 0;
				}
				
				cOrderHistoryDetail.close();
				// Sum of the four slots; missing invoices count as 0.
				iSumHistory = iH1+iH2+iH3+iH4;
				
				String strOnhand="-";
				String strOnhandSuggest="-";
				
				String strOnhandH1="-";
				String strOnhandH2="-";
				String strOnhandH3="-";
				String strOnhandH4="-";

				Integer iSuggestQty = 0;
			    // iH1 is passed as the begin stock and iQty as the counted stock. The result is in
			    // base units.
			    iSuggestQty = Get_OrderSuggestQty(context,iH1,iQty,iCount,iSumHistory,cCallCard.getString(ItemCode),iHistory1Date,_SelectNextDate);               				

                // A positive suggestion is formatted by Show_Onhand_NEW; otherwise the text is "0
                // " followed by the default unit name.
                if(iSuggestQty > 0)
                 strOnhandSuggest = OrderLogic.Show_Onhand_NEW(context, cCallCard.getString(ItemCode), iSuggestQty);
				else{
				//Default Unit
		        Products.Get_DefaultUnit(context,cCallCard.getString(ItemCode));
		        strOnhandSuggest ="0"+" "+Products.UnitOfItem.UnitName ;
				}

                // History and count columns stay "-" when their quantity is zero.
                if(iQty > 0)
				strOnhand = OrderLogic.Show_Onhand(context, cCallCard.getString(ItemCode), iQty);
                 
				if(iH1 > 0)
					strOnhandH1 = OrderLogic.Show_Onhand(context,cCallCard.getString(ItemCode),iH1);
				
				if(iH2 > 0)
					strOnhandH2 = OrderLogic.Show_Onhand(context,cCallCard.getString(ItemCode),iH2);
				
				if(iH3 > 0)
					strOnhandH3 = OrderLogic.Show_Onhand(context,cCallCard.getString(ItemCode),iH3);
				
				if(iH4 > 0)
					strOnhandH4 = OrderLogic.Show_Onhand(context,cCallCard.getString(ItemCode),iH4);

				// Loads this item's van stock record. Rows whose suggestion exceeds OnhandQty are
				// left out of arr entirely.
				StockOnVan.Get_StockOnVan(context,Sales.VanNo,cCallCard.getString(ItemCode));

				if(StockOnVan.StockOnVanRecord.OnhandQty >= iSuggestQty){

				element =new JSONObject();
				element.put("row", ""+i);
				element.put("ItemCode",cCallCard.getString(ItemCode));
				element.put("ItemDesc",iItemDesc);
				element.put("CountQty",strOnhand);
				element.put("iqtySuggest",strOnhandSuggest);
				// iqtyOrder starts equal to the suggestion; later edits through btSave replace
				// only this field.
				element.put("iqtyOrder",strOnhandSuggest);
				element.put("iqtyH1",strOnhandH1);
				element.put("iqtyH2",strOnhandH2);
				element.put("iqtyH3",strOnhandH3);
				element.put("iqtyH4",strOnhandH4);
				arr.put(element);
				i++;
				}
			} while (cCallCard.moveToNext());
	      } else
		      resultsView.setText("DB EMPTY!!");
				     
	     
	      // Second pass over arr that renumbers rows from 1 and copies each field under its list
	      // key.
	      i=0;
		  for (int pos=0; pos<arr.length(); pos++) {
				i=i+1;
			    Log.i("list",""+i);
				  JSONObject jsonChildNode = arr.getJSONObject(pos);
				  jsonChildNode.optString("row");
				  String iItemCode=jsonChildNode.optString("ItemCode");
				  String iItemDesc=jsonChildNode.optString("ItemDesc");
				  String iCountQty=jsonChildNode.optString("CountQty");
				  String iqtySuggest=jsonChildNode.optString("iqtySuggest");
				  String iqtyOrder=jsonChildNode.optString("iqtyOrder");
				  String iqtyH1=jsonChildNode.optString("iqtyH1");
				  String iqtyH2=jsonChildNode.optString("iqtyH2");
				  String iqtyH3=jsonChildNode.optString("iqtyH3");
				  String iqtyH4=jsonChildNode.optString("iqtyH4");

				  HashMap<String, String> map = new HashMap<String, String>();
		          map.put("row", ""+i);
				  map.put("train",iItemCode);
				  map.put("from",iItemDesc);
				  map.put("to",iCountQty);
				  map.put("iqtySuggest",iqtySuggest);
				  map.put("iqtyOrder",iqtyOrder);
				  map.put("iqtyH1",iqtyH1);
				  map.put("iqtyH2",iqtyH2);
				  map.put("iqtyH3",iqtyH3);
				  map.put("iqtyH4",iqtyH4);
				  mylist.add(map);
				  }
			} catch (JSONException e) {
				e.printStackTrace();
				Log.v("JSONException", "CheckTableSendData " + e.getMessage().toString());				
			}	
				
			    // A new adapter over the same mylist, bound after the redraw call.
			    mSchedule = new SimpleAdapter
			             (context,
			             mylist ,
			             R.layout.cordersuggest,
				         new String[] { "row","train","from","to","iqtySuggest","iqtyOrder","iqtyH1","iqtyH2","iqtyH3","iqtyH4"}, 
		                 new int[] {R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.iqtySuggest, R.id.iqtyOrder, R.id.iqtyH1, R.id.iqtyH2, R.id.iqtyH3, R.id.iqtyH4});
		    	 list.setTextFilterEnabled(true);
		    	 list.invalidateViews();
		         list.setAdapter(mSchedule);	
		  
		      }catch (Exception e){
		    	Function.Msg(context,"ERROR","ERROR IN CODE(DisplayOrderDetail)(OrderSuggest): "+e.toString());
		        Log.e("ERROR","ERROR IN CODE(OrderSuggest): "+e.toString());
		        e.printStackTrace();
		      }
   }
  
  /**
   * Copies arr with the edited item's iqtyOrder replaced, then rebuilds mylist, turning each row's
   * unit token into a unit name. The buttons and list are disabled first and re-enabled only when
   * the last row is mapped. With an empty arr, neither is re-enabled here.
   */
  private static void UpdateListView(Context context,String nudFreeQty) {
		boolean iReady=false;
		 //disable button
        disablebtn();
        list.setEnabled(false);

		Log.v("UpdateListView", "Start");
			try {
				jsonObject = new JSONObject();
				JSONArray fromArray = new JSONArray();
				JSONArray toArray = new JSONArray();

				for (int i=0; i<arr.length(); i++) {
					  JSONObject jsonChildNode = arr.getJSONObject(i);
					  element =new JSONObject();
					  String iItemCode=jsonChildNode.optString("ItemCode");
					  element.put("ItemCode",jsonChildNode.optString("ItemCode"));
					  element.put("ItemDesc",jsonChildNode.optString("ItemDesc"));
					  element.put("CountQty",jsonChildNode.optString("CountQty"));
					  
					  element.put("iqtySuggest",jsonChildNode.optString("iqtySuggest"));
					  
					  // Rows are matched by item code, so any row with that code gets the new
					  // value: quantity "5" with unit code "X" stores "5 X".
					  if(iItemCode.equals(_ItemCode))
					    element.put("iqtyOrder",""+nudFreeQty +" "+_SuggestUnit);
					  else
					    element.put("iqtyOrder",jsonChildNode.optString("iqtyOrder"));
					  
					  element.put("iqtyH1",jsonChildNode.optString("iqtyH1"));
					  element.put("iqtyH2",jsonChildNode.optString("iqtyH2"));
					  element.put("iqtyH3",jsonChildNode.optString("iqtyH3"));
					  element.put("iqtyH4",jsonChildNode.optString("iqtyH4"));
					  fromArray.put(element);
				}
				
				// arr is replaced by a copy of fromArray; the copy carries no "row" key.
				arr = new JSONArray();
				
				for (int i=0; i<fromArray.length(); i++) {
					  JSONObject jsonChildNode = fromArray.getJSONObject(i);
					  element =new JSONObject();
					  element.put("ItemCode",jsonChildNode.optString("ItemCode"));
					  element.put("ItemDesc",jsonChildNode.optString("ItemDesc"));
					  element.put("CountQty",jsonChildNode.optString("CountQty"));
					  element.put("iqtySuggest",jsonChildNode.optString("iqtySuggest"));
					  element.put("iqtyOrder",jsonChildNode.optString("iqtyOrder"));
					  element.put("iqtyH1",jsonChildNode.optString("iqtyH1"));
					  element.put("iqtyH2",jsonChildNode.optString("iqtyH2"));
					  element.put("iqtyH3",jsonChildNode.optString("iqtyH3"));
					  element.put("iqtyH4",jsonChildNode.optString("iqtyH4"));
					  arr.put(element);
				    }

				int i=0;	
				for (int pos=0; pos<arr.length(); pos++) {
					  i=i+1;
					  JSONObject jsonChildNode = arr.getJSONObject(pos);
					  jsonChildNode.optString("row");
					  String iItemCode=jsonChildNode.optString("ItemCode");
					  String iItemDesc=jsonChildNode.optString("ItemDesc");
					  String iCountQty=jsonChildNode.optString("CountQty");
					  String iqtySuggest=jsonChildNode.optString("iqtySuggest");
					  String iqtyOrder=jsonChildNode.optString("iqtyOrder");
					  String iqtyH1=jsonChildNode.optString("iqtyH1");
					  String iqtyH2=jsonChildNode.optString("iqtyH2");
					  String iqtyH3=jsonChildNode.optString("iqtyH3");
					  String iqtyH4=jsonChildNode.optString("iqtyH4");
	
					  HashMap<String, String> map = new HashMap<String, String>();
					  map.put("row", ""+i);
					  map.put("train",iItemCode);
					  map.put("from",iItemDesc);
					  map.put("to",iCountQty);
					  map.put("iqtySuggest",iqtySuggest);
					  
					  // The second token is handed to GetUnitOfItem as a unit code, and the cell
					  // shows the quantity followed by the resolved UnitName.
					  String[] separated = iqtyOrder.split(" ");
					  String qtyStr = separated[0];
				      String unitCode = separated[1];
				      Products.GetUnitOfItem(context, iItemCode, unitCode);
					  map.put("iqtyOrder",""+qtyStr +" "+Products.UnitOfItem.UnitName);
		
					  map.put("iqtyH1",iqtyH1);
					  map.put("iqtyH2",iqtyH2);
					  map.put("iqtyH3",iqtyH3);
					  map.put("iqtyH4",iqtyH4);
					  mylist.add(map);
					  
					  // Set only after the last row's map is added, so a JSONException part way
					  // leaves the list disabled even though the catch re-enables the buttons.
					  if(pos==(arr.length()-1)){
						iReady=true;
					  }
					  
				}
					
		    }catch (JSONException e) {
		    	enablebtn();
				e.printStackTrace();
				Log.v("JSONException", "CheckTableSendData " + e.getMessage().toString());	
		    }
			
		    mSchedule = new SimpleAdapter
		             (context,
		             mylist ,
		             R.layout.cordersuggest,
			         new String[] { "row","train","from","to","iqtySuggest","iqtyOrder","iqtyH1","iqtyH2","iqtyH3","iqtyH4"}, 
	                 new int[] {R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.iqtySuggest, R.id.iqtyOrder, R.id.iqtyH1, R.id.iqtyH2, R.id.iqtyH3, R.id.iqtyH4});

		    list.setTextFilterEnabled(true);
		    list.invalidateViews();
		    list.setAdapter(mSchedule);
		    
		    if(iReady){
		     enablebtn();
		     list.setEnabled(true);
		     }

		    Log.v("UpdateListView", "End");

  }
  
    /**
     * Returns a suggested quantity in base units, rounded up to the item's default unit factor, or
     * 0 when days since the last invoice, average daily usage or the remainder after counted stock
     * is not positive. The iCount argument is not read.
     */
    private static int Get_OrderSuggestQty(
                        Context context,
                        int beginstockqty,
    			        int countqty,
    			        int iCount,
    			        int historyqty,
    			        String iItemCode,
    			        String iHistory1Date,
    			        String iNextVisitDate){

      int iavgqty=0;		
      int suggestqty=0;

      Date DateStart;
      Date DateEnd;
      Integer iDay=0;
      Integer iNextDay=0;

  	  // Both dates pass through the same yyyy/MM/dd format, so the time of day is dropped and the
  	  // differences are whole days.
  	  SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
  	  String now = dateTimeFormat.format(new Date());
  	  
	  try {
            DateStart = dateTimeFormat.parse(now);
	  	    DateEnd = dateTimeFormat.parse(iHistory1Date);
	  	    // iDay is the number of days from the first history invoice date to today; iNextDay is
	  	    // the number of days from today to the next visit.
	  	    iDay = printDifference(DateEnd,DateStart);
	  	  
		  Log.i("Debug Exception Check iDay", ""+iDay);
		
	  	    DateStart = dateTimeFormat.parse(now);
	  	    DateEnd = dateTimeFormat.parse(iNextVisitDate);
	  	    iNextDay = printDifference(DateStart,DateEnd);
	  	  
		  Log.i("Debug Exception Check iNextDay", ""+iNextDay);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Debug Exception Check Daty", "result:" +e.toString());
			}
    
			 // Average per day = (begin stock + history - counted stock) / days since the last invoice
			 // Recommended = average * days to next visit * (safety factor + 100) / 100
			 // The recommendation less the counted stock is then rounded with the default unit factor
		
	      if(iDay > 0){
	    	  
			    // Example: begin stock 40, history sum 100 and counted stock 20 give 120 units
			    // used; over 14 days that is 120/14, or 8 per day.
			    int iallqty=(beginstockqty+historyqty)-countqty;
			    // Integer division, so usage below one unit per day gives 0 and no suggestion.
			    iavgqty=iallqty/iDay;				
		  
		  if(iavgqty > 0){
		
		  // Get SysConfig
				String isSaftyFactor="0";
												       
				// The last SysConfig row's SaftyFactor wins; with no rows the factor stays "0",
				// giving a multiplier of 1.0.
				cConf = DBAdapter.getSyscof();
				final int SaftyFactor = cConf.getColumnIndexOrThrow("SaftyFactor");
												       
				if (cConf.getCount()>0){
				  if (cConf.moveToFirst()) {
				      do {
				    	isSaftyFactor=cConf.getString(SaftyFactor);
				     } while (cConf.moveToNext());
				  }
				}
				 
				cConf.close();
                 double isSaftyFactor2=Double.parseDouble(isSaftyFactor);

				 // A next visit of today or earlier is never raised; only exactly zero days
				 // becomes one.
				 if(iNextDay==0)
				 iNextDay=1;
		
				 // Continuing the example with 7 days to the next visit and a safety factor of 10:
				 // 8*7*1.10 = 61.6, cast down to 61.
				 int Recomment=(int) (iavgqty*iNextDay*((isSaftyFactor2+100)/100));
					
			     // 61 minus the counted 20 leaves 41.
			     int sugest = Recomment - countqty;
			
			     // Loads the default unit into Products.UnitOfItem, whose factor sets the rounding
			     // step below.
			     Products.Get_DefaultUnit(context,iItemCode);
			
                   if(sugest > 0){
			       // Rounds against the default unit factor. With sugest 20 and factor 24 the
			       // result is 24, the factor itself. With factor 12 it is (20/12+1)*12 = 24. An
			       // exact multiple still adds one pack: 24 with factor 12 gives 36.
			       if(Products.UnitOfItem.UnitFactor >= sugest){
			        suggestqty =  Products.UnitOfItem.UnitFactor.intValue();	
			       }else{
			        // Continuing the example: 41 with factor 12 gives (3+1)*12 = 48.
			        suggestqty =  ((sugest/Products.UnitOfItem.UnitFactor.intValue())+1)*Products.UnitOfItem.UnitFactor.intValue();
			       }
			    
                   }else{
			    	suggestqty = 0;
			    }
		  
				} 

	      }	  
			
  	  // Stays 0 whenever any of the branches above was skipped.
  	  return suggestqty;
    }

  	/**
  	 * Writes one order line per row with a positive quantity; rows with zero are skipped. Seq
  	 * counts only saved lines, so it runs 1..n without gaps. Returns the last save result, or
  	 * true when no line is saved. An exception stops the loop and returns false.
  	 */
  	private static boolean Save_Item(Context context){

  		// iseq counts only saved lines. Success starts true, so an arr with no positive rows
  		// returns true.
  		int iseq=0;
  		boolean Success = true;
  		
  		  for (int i=0; i< arr.length(); i++) {
   			try {
   				
   				JSONObject jsonChildNode = arr.getJSONObject(i);
   		        jsonChildNode.optString("row");
   				String iItemCode=jsonChildNode.optString("ItemCode");
   				jsonChildNode.optString("ItemDesc");
   				jsonChildNode.optString("CountQty");
   				jsonChildNode.optString("iqtySuggest");
   				String iqtyOrder=jsonChildNode.optString("iqtyOrder");
   				jsonChildNode.optString("iqtyH1");
   				jsonChildNode.optString("iqtyH2");
   				jsonChildNode.optString("iqtyH3");
   				jsonChildNode.optString("iqtyH4");
   				
   		    Log.e("iItemCode",""+iItemCode);
   		    Log.e("iqtyOrder",""+iqtyOrder);			    

            // Overwrites the shared _Suggest and _SuggestUnit statics with this row's tokens.
            String[] separated = iqtyOrder.split(" ");
            _Suggest = separated[0];
            _SuggestUnit = separated[1];
 			
   		    Log.e("_Suggest",""+_Suggest);
		    Log.e("_SuggestUnit",""+_SuggestUnit);

            String qtyStr=_Suggest;    
		    Log.e("qtyStr",""+qtyStr);
   		    
   		    if(! qtyStr.equals("")){

   		     int qty2=Integer.parseInt(_Suggest);
   		     Log.e("qty2",""+qty2);
   		     
   		      if(qty2 > 0){

   		      iseq=iseq+1;
   		    
   		      if (Order.OrderType.trim().toUpperCase().startsWith( "OB" )){	
   		     	Products.GetProductSKU(context,iItemCode,false,false);
   		        }else{
   		     	Products.GetProductSKU(context,iItemCode,true,false);
   		        }

                Log.e("Get_UnitCode","Get_UnitCode");
   		        // Resolves the row's unit token into Products.UnitOfItem, then reloads that unit
   		        // under the customer's price list so that price and factor match the saved unit.
   		        Products.Get_UnitCode(context,iItemCode,_SuggestUnit);
   		        
                Log.e("GetUnitOfItem","GetUnitOfItem");
                Log.e("Products.UnitOfItem.UnitCode",""+Products.UnitOfItem.UnitCode);

   		        Products.GetUnitOfItem(context,Customer.PriceListNo, iItemCode,Products.UnitOfItem.UnitCode);
   		        
   		        // The static Order fields make up one detail line and are all assigned before
   		        // DBAdapter.SaveDetail(context), which takes no line argument.
   		        Order.IsRecord2= false;
   		        Order.OrderNo2= Order.OrderNo;
   		        Order.Seq = (short) iseq;
   		        Order.ItemCode = iItemCode;
   		        Order.IsFree = 0;
 		        Order.FlagFree = "";
   		        Order.GLAccount = "";
   		        // PackSize is the unit factor cast to short.
   		        Order.PackSize = (short) Double.parseDouble(Products.UnitOfItem.UnitFactor.toString());
   		        Order.UnitCode = Products.UnitOfItem.UnitCode;
   		        Order.UnitFactor = Double.parseDouble(Products.UnitOfItem.UnitFactor.toString());
			        
                if(Order.OrderType.startsWith("VS")){
                	 Order.Price= Products.UnitOfItem.PriceList;
                }else{
                 Order.Price= Products.UnitOfItem.PriceList;
                } 
   		        
                // OrderQtyCS is in the chosen unit and OrderQty in base units: 2 at factor 24
                // gives 48.
                Order.OrderQtyCS = qty2;
                Order.OrderQty =  (int) (Order.OrderQtyCS * Double.parseDouble(Products.UnitOfItem.UnitFactor.toString()));
                
                Order.Cost = 1.0;
                // The amount uses the unit quantity: price 35.5 times 2 gives 71.0.
                Order.Amount = Order.Price * Order.OrderQtyCS;
                Order.ItemDisc = 0.0;
                Order.DiscLevel1 = 0.0;
                Order.DiscLevel2 = 0.0;
                Order.DiscLevel3 = 0.0;
                Order.ItemDiscPerAmt = 0.0;
                Order.ItemDiscBaht = 0.0;
                Order.AvgGroupDisc = 0.0;
                Order.GroupDiscLevel1 = 0.0;
                Order.GroupDiscLevel2 = 0.0;
                Order.GroupDiscLevel3 = 0.0;
                Order.GroupDiscPerAmt = 0.0;
                Order.GroupDiscBaht = 0.0;
                Order.AvgCustDisc =  0.0;
                Order.AvgShopTypeDisc = 0.0;
                Order.AvgDiscPer = 0.0;
                Order.AvgDiscBaht = 0.0;
                
			    // The amount is passed through NumberFormat.format with 2 before VAT is computed;
			    // both branches below recompute NetAmount and VatAmount.
			    Double dblNetAmount1=NumberFormat.format(Order.Amount, 2);
			    Double dblVatAmount=OrderLogic.Calculate_Vat(context,dblNetAmount1, Products.VatStatus );
			    
			    Order.NetAmount = dblNetAmount1;
			    Order.VatAmount = dblVatAmount;
			    
			    Log.i("BB","Products.Factor6 : "+Products.Factor6);
			    Log.i("BB","Products.Factor7 : "+Products.Factor7);

			    // When Factor6 equals 1.0 and Factor7 is positive, Factor7 is used as a per-unit
			    // tax price, and VAT is taken from AmountOfTax instead of Amount; otherwise the
			    // tax fields are zeroed and VAT comes from the amount.
			    if ((Products.Factor6.equals(1.0)) && (Products.Factor7 > 0.0)) {
			         Order.PriceOfTax=Products.Factor7;
			         Order.AmountOfTax=Order.PriceOfTax * Order.OrderQtyCS;
			         Order.NetAmountOfTax=NumberFormat.format(Order.AmountOfTax, 2);

			         Double dblNetAmount2= Order.Amount;
			         dblNetAmount2=NumberFormat.format(dblNetAmount2, 2);
			         Double dblVatAmount2=OrderLogic.Calculate_Vat(context,Order.AmountOfTax, Products.VatStatus );
			         dblVatAmount2 = NumberFormat.format(dblVatAmount2, 2);
			         
			         Order.NetAmount = dblNetAmount2;
	   		          Order.VatAmount = dblVatAmount2;
			                
			         }else{
	   		          Order.PriceOfTax = 0.0;
	   		          Order.AmountOfTax = 0.0;
	   		          Order.NetAmountOfTax= 0.0;
			               
			           Double dblNetAmount3= Order.Amount;
			           dblNetAmount3=NumberFormat.format(dblNetAmount3, 2);
			           Double dblVatAmount3=OrderLogic.Calculate_Vat(context,dblNetAmount3, Products.VatStatus );
			           dblVatAmount3=NumberFormat.format(dblVatAmount3, 2);
			           
			           Order.NetAmount = dblNetAmount3;
	   		           Order.VatAmount = dblVatAmount3;
			         }
    
			        Order.FreeBy = "";
			        Order.Selected = 0;
			        Order.WhsCode = Sales.WhsCode;
			        Order.ItemPoint = 0.0;
			        Order.GroupPoint = 0.0;
			        Order.FreeByPromType = "";
			        Order.FreeByPromNo = "";
			        Order.FreeByPromCode = "";
			        Order.FreeByStepNo = (short) 0;
			        Order.OrderType2 = Order.OrderType ;

			        Log.e("SaveDetail","SaveDetail");
			        // For VS types a successful save also updates van stock, and Success then
			        // holds that update's result. The in-memory OnhandQty is reduced by the base
			        // quantity so that later rows for the same item see the remaining stock.
			        Success=DBAdapter.SaveDetail(context);
			        if(Success){	
		             if(Order.OrderType.startsWith("VS")){
		            	 
		            	Products.GetProductSKU(context,Order.ItemCode);
		                Success=DBAdapter.UpdateStockOnVan(context,false,Sales.VanNo,Order.ItemCode,Products.SKU.OnhandQty,Order.OrderQty);
		                Products.OnhandQty = Products.OnhandQty - Order.OrderQty;
		             } 
			        }
			        
   		          Log.e("HasDetail","HasDetail");
			          // Runs after each positive line, whether or not the save succeeded, updating
			          // the order once it has any detail.
			          if(Order.HasDetail(context,Order.OrderNo)){
   		            Log.e("Update_Order","Update_Order");
                   OrderLogic.Update_Order(context);
			           }
   		        }
   		       }
   			}catch (Exception e){
    		   Log.v("SaveSKU(ActOrderSuggest)", e.getMessage()); 
    		   Success=false;
    		   break;
               }
   		  }
  		  return Success;
  		 }
  	
    /**	Check Quantity with Stock. (return true if the quantity exceeds the stock)	
	*/
	private Boolean CheckStockOnVan() {
		// Compares quantity times unit factor with Products.OnhandQty: 3 at factor 12 is 36, which
		// is over stock against 30. Any exception shows an alert and returns false, which counts
		// as not over stock.
		Boolean OverStock = false;
		try {
			Integer OrderQty=(int) (Integer.parseInt(iTextQty.getText().toString()) * Products.UnitOfItem.UnitFactor);
			if (OrderQty>Products.OnhandQty){
				OverStock = true;
			} else {
				OverStock = false;
			}
		} catch (Exception ex) {
			DialogClass.alertbox("CheckStockOnVan(ActOrderSuggest)",ex.toString(),ActivityOrderSuggest.this);
			OverStock = false;
		}
		return OverStock;			
	 }	
  //*********************************************************************** Display Confirm **************************************************************************
  public static void displayConfirm(final Context context, String header, String message, 
		String positiveTxt, String negativeTxt) 
  {
	// Yes saves every line, then opens ActivityOrderDetail when the order has details, or
	// ActivityOrderAddItem when it has none, and finishes this screen. No does nothing. A failed
	// Save_Item shows an error and stays on this screen.
	try {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(header);
      builder.setMessage(message);
      builder.setCancelable(false);
    
      builder.setPositiveButton(positiveTxt,new DialogInterface.OnClickListener() {
    
      public void onClick(DialogInterface dialogInterface, int i) {        	
		try {

			Log.e("Save","1 Save_Item");
			if(!Save_Item(context)){
				Function.Msg(context,"ERROR","ERROR IN Save_Item (ActivityOrderSuggest)");
				return;
			}
			Log.e("Save","2 Save_Item");

			// The order is checked again after saving, so a save that wrote nothing sends the user
			// to the add-item screen.
			if(Order.HasDetail(context,Order.OrderNo)){
					
	           DisplaySetting.BackMenu(context);
			   Intent myIntent = new Intent(context, ActivityOrderDetail.class);
			   context.startActivity(myIntent);
			   ((Activity)context).finish();
			   
			  }else {

	           DisplaySetting.BackMenu(context);			
			   Intent myIntent = new Intent(context, ActivityOrderAddItem.class);
			   context.startActivity(myIntent);
			   ((Activity)context).finish();
			   }
    
			}catch (Exception e){
		    	Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)YES(ActivityOrderSuggest): "+e.toString());
		        Log.e("ERROR","displayConfirm(YES)(ActivityOrderSuggest): "+e.toString());
		        e.printStackTrace();
		      }
			((AlertDialog)dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
	   }
      });
    
      builder.setNegativeButton(negativeTxt,new DialogInterface.OnClickListener() {
    
	  public void onClick(DialogInterface dialogInterface, int i) {
	  }
	  });    
    
	  AlertDialog dialog = builder.create();
	  dialog.show();
	}catch (Exception e){
    	Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)(ActivityOrder): "+e.toString());
        Log.e("ERROR","displayConfirm(ActivityOrder): "+e.toString());
        e.printStackTrace();
	  }
  }   
  //*********************************************************************** Display Confirm(Back) **************************************************************************
  public static void displayConfirm_back(final Context context, String header, String message, 
		  	String positiveTxt, String negativeTxt) {
		// Yes disables itself, runs CheckOrder, then goes to ActivityOrderByCust when RBS.From is
		// "OrderAudit" or "CustomerMenu", or to ActivityOrder otherwise, and finishes this screen.
		try {
	      AlertDialog.Builder builder = new AlertDialog.Builder(context);
	      builder.setTitle(header);
	      builder.setMessage(message);
	      builder.setCancelable(false);
	    
	      builder.setPositiveButton(positiveTxt,new DialogInterface.OnClickListener() {
	    
	      public void onClick(DialogInterface dialogInterface, int i) {
				((AlertDialog)dialogInterface).getButton(i).setEnabled(false);
				
				CheckOrder(context);

			    if( (RBS.From.equals("OrderAudit") )||
				    (RBS.From.equals("CustomerMenu")) ){
			    	
				  DisplaySetting.BackMenu(context);				 
				  Intent myIntent = new Intent(context, ActivityOrderByCust.class);
				  context.startActivity(myIntent);
		          ((Activity)context).finish();
				
			    }else{
				  DisplaySetting.BackMenu(context);				
				  Intent myIntent = new Intent(context, ActivityOrder.class);
		          context.startActivity(myIntent);
		          ((Activity)context).finish();
				}
				
			   }
			  });
		    
		      // Re-enables the buttons that the Back click disabled before opening this dialog.
		      builder.setNegativeButton(negativeTxt,new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialogInterface, int i) {
				  enablebtn();
			   }
			  });    
		    
			  AlertDialog dialog = builder.create();
			  dialog.show();
		}catch (Exception e){
			Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)(ActivityOrderView): "+e.toString());
			Log.e("ERROR","displayConfirm(ActivityOrderView): "+e.toString());
			e.printStackTrace();
		}
  }  
  
  /**
   * Reloads the sales record, runs Check_OrderHeader only for an unsynced order (SyncStatus 0)
   * whose status is "N" in any case, then reloads the sales record again. Errors are shown, not
   * thrown.
   */
  public static void CheckOrder(Context context){
		try{
  			Sales.GetSales(context,Sales.SalesNo);
  	        
  		    if((Order.SyncStatus == 0)&&
  		       ("N".equals(Order.OrderStatus.toUpperCase()))){  			    
  		    	OrderLogic.Check_OrderHeader(context, Order.OrderNo);
  		    }
  		    
  		    Sales.GetSales(context,Sales.SalesNo);
  			
  		}catch (Exception e){
		    Function.Msg(context,"ERROR","ERROR IN CODE(CheckOrder)(ActivityOrderSuggest): "+e.toString());
		    Log.e("ERROR","CheckOrder(ActivityOrderSuggest): "+e.toString());
		    e.printStackTrace();
	  }
  }
  
//*********************************************************************** DisplayUnit **************************************************************************
	
	 private void DisplayUnit() {
		  
		  // Fills spinner3 with unit names in cursor order; onItemClick and the spinner listener
		  // rely on that same order to map positions to unit codes.
		  startManagingCursor(cUname);
	    	 
		  cUname.getColumnIndexOrThrow("UnitCode");
		  final int UnitName= cUname.getColumnIndexOrThrow("UnitName");
		     
		  adapterForSpinner3  = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		  adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  spinner3.setAdapter(adapterForSpinner3);

			final String[] results2  = new String [cUname.getCount()];
			
		    cUname.moveToFirst();

			for (int i=0; i< cUname.getCount();i++) {
				String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
				cUname.move(1);
				results2[i] = new String(temp2);
				     }

			// With no unit rows, resultsView shows "DB EMPTY!!" and the spinner stays empty.
			if (cUname.moveToFirst()) {
		    	  do {
		    	   adapterForSpinner3.add(cUname.getString(UnitName));
	               } while (cUname.moveToNext());
		           }
			 else resultsView.setText("DB EMPTY!!");
		}
	 
	 /**
	  * Returns whole days from startDate to endDate, truncated toward zero: 36 hours gives 1 and
	  * minus 36 hours gives -1. The days, hours, minutes and seconds breakdown goes only to
	  * standard output.
	  */
	 public static int printDifference(Date startDate, Date endDate){
		  //milliseconds
	       long different = endDate.getTime() - startDate.getTime();
	       System.out.println("startDate : " + startDate);
	       System.out.println("endDate : "+ endDate);
	       System.out.println("different : " + different);
	       long secondsInMilli = 1000;
	       long minutesInMilli = secondsInMilli * 60;
	        long hoursInMilli = minutesInMilli * 60;
	        long daysInMilli = hoursInMilli * 24;
	        long elapsedDays = different / daysInMilli;
	        different = different % daysInMilli;
	        long elapsedHours = different / hoursInMilli;
	        different = different % hoursInMilli;
	        long elapsedMinutes = different / minutesInMilli;
	        different = different % minutesInMilli;
	        long elapsedSeconds = different / secondsInMilli;
	        System.out.printf( "%d days, %d hours, %d minutes, %d seconds%n",
	        elapsedDays,elapsedHours, elapsedMinutes, elapsedSeconds);
	        return (int) elapsedDays;
	     }	

	/**
	 * Formats the picked date in the same zero-padded yyyy/MM/dd form as onCreate, stores it as
	 * the next visit date and rebuilds the whole list, which discards quantities edited so far.
	 */
	private void updateDisplay() {

		String iMonth;
		String iDay;
		if((mMonth+1) > 9){
		iMonth = String.valueOf(mMonth+1);
		}else{
		iMonth = "0" + Integer.toString(mMonth+1);
		}
		
		if(mDay>9){
		iDay = String.valueOf(mDay);	
		}else{
		iDay = "0" + mDay;	
		}
		
		String idate = String.format(Integer.toString(mYear));
		idate = idate + "/";
		idate = idate + iMonth;
		idate = idate + "/";
		idate = idate + iDay;
		
		iRefDate.setText(idate);
		_SelectNextDate = idate;
				
		// Emptied first because DisplayOrderDetail appends to mylist.
		deleteCheckedItems();
		DisplayOrderDetail(this);

	 }
	
	/**
	 * Disables Back, Done and Save together so that a second tap cannot start another action while
	 * one is pending.
	 */
	private static void disablebtn(){
		Back.setEnabled(false);
		btDone.setEnabled(false);
		btSave.setEnabled(false);		
	}
		
	private static void enablebtn(){
		Back.setEnabled(true);
		btDone.setEnabled(true);
		btSave.setEnabled(true);
	}

	/**
	 * Stores the zero-based month as the picker gives it, then redisplays and rebuilds the list.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
	       public void onDateSet(DatePicker view, int year, 
	                              int monthOfYear, int dayOfMonth) {
	              mYear = year;
	              mMonth = monthOfYear;
	              mDay = dayOfMonth;
	               updateDisplay();
	        }
	};
	
	/**
	 * Only DATE_DIALOG_ID builds a dialog; any other id returns null.
	 */
	@Override 
	protected Dialog onCreateDialog( int id ) { 
	                switch (id ) { 
	                case DATE_DIALOG_ID:
	                        return new DatePickerDialog (this, mDateSetListener, mYear, mMonth, mDay);
	                } 
	                return null ; 
	} 
	
	/**
	 * Kept so that onDetachedFromWindow can re-enable the keyguard that onAttachedToWindow
	 * disabled.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {  
    	Log.d("BB","onAttachedToWindow");
	    // Disables the keyguard for as long as this window stays attached, using the KeyguardLock
	    // API.
	    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardLock lock;
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        
	    super.onAttachedToWindow();  
	 }  

	@Override
	public void onDetachedFromWindow() {
        // The null check and reset keep reenableKeyguard from running twice for one lock.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
	}
		
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back, Menu and Home presses are consumed with a toast, so the on-screen Back button
            // and its dialog are the way out of this screen.
            if (keyCode == KeyEvent.KEYCODE_BACK) { // disable back
                    Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
                    return true; // return true; to disable
            } 
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                    Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
                    return true; // return true; to disable
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                    Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
                    return true; // return true; to disable
            }
            return super.onKeyDown(keyCode, event);
    }	
}
