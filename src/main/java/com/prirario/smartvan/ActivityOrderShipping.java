/*
 * Shows and edits the shipping part of the current order: reference number, reference date,
 * ship-to branch, ship address and note. onCreate binds the widgets into static fields, fills the
 * branch spinner from the customer's address rows, then copies the order's stored values into the
 * fields. The static getters read those widgets so other code can collect the entered values
 * without a reference to this activity, falling back to empty strings when a read throws. The
 * navigation buttons are hidden, and Back and Home presses are consumed.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

public class ActivityOrderShipping extends Activity {


	TextView iOrderNo2;
	/**
	 * Static so the static getters can reach them; they refer to the widgets of the most recently
	 * created instance.
	 */
	private static EditText iRefNo;
	private static EditText iRefDate;
	private static Spinner spinnerShip;
	private static EditText iShipAddr;
	private static EditText iNote;

	TextView resultsView;
	Cursor cShowShippingAddress;
	ArrayAdapter<String> adapterForSpinner;

	Button mPickDate;
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Chooses which address source DBAdapter uses for this customer; it is read again on each
	 * spinner selection.
	 */
	private boolean IsBangkok;

	/**
	 * Last values returned by the getters; they persist across instances until setVariable clears
	 * them.
	 */
	static private String RefNo = "";
	static private String RefDate = "";
	static private String ShipCode= "";
	static private String ShipAddr = "";
	static private String Note = "";


	private TextView iBack;
	private TextView iDetail;
	private TextView iAddItem;
	
	
	/**
	 * Passed to showDialog by the date button and matched in onCreateDialog.
	 */
	static final int  DATE_DIALOG_ID = 0;
	
	
	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	    new DatePickerDialog.OnDateSetListener() {
	        public void onDateSet(DatePicker view, int year, 
	                              int monthOfYear, int dayOfMonth) {
	            // Stores the picked date and rewrites the reference date field; monthOfYear is
	            // zero-based, as updateDisplay expects.
	            mYear = year;
	            mMonth = monthOfYear;
	            mDay = dayOfMonth;
	            updateDisplay();
	        }
	    };
	
	/**
	 * Reads the field on each call; if the widget was never bound, the NullPointerException is
	 * caught and an empty string is cached and returned.
	 */
	static String getRefNo(){
		try{
			RefNo = iRefNo.getText().toString();
		}catch (Exception e) {
			RefNo=("");
		}
		return RefNo;
	}
	static String getRefDate(){
		try{
			RefDate = iRefDate.getText().toString();
		}catch (Exception e) {
			RefDate=("");
		}
		return RefDate;
	}
	/**
	 * Not read from a widget: holds the branch number set by the spinner listener, or empty before
	 * any selection.
	 */
	static String getShipCode(){
		return ShipCode.toString();
	}
	static String getShipAddr(){
		try{
			ShipAddr = iShipAddr.getText().toString();
		}catch (Exception e) {
			ShipAddr=("");
		}
		return ShipAddr;
	}
	static String getNote(){
		try{
			Note = iNote.getText().toString();
		}catch (Exception e) {
			Note=("");
		}
		return Note;
	}
	/**
	 * Only ShipCode stays cleared until the next spinner selection, since the other getters refill
	 * their values from the widgets on each call.
	 */
	static void setVariable(){
		RefNo = "";
		RefDate = "";
		ShipCode= "";
		ShipAddr = "";
		Note = "";
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(this);
		
		
		setContentView(R.layout.orderviewshipping);
		resultsView = (TextView) findViewById(R.id.resultsView);
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		
		 setTitleColor(Color.WHITE);
		 setTitle("Order View" + Customer.CustNo);
		
	
		android.util.Log.d("BB", "ActivityOrderShipping : onCreate");
		
		iOrderNo2 = (TextView)findViewById(R.id.textViewOrder);
		iRefNo = (EditText) findViewById(R.id.ordershipping_editTextRefNo);
		iRefDate = (EditText)findViewById(R.id.ordershipping_editTextDate);
		mPickDate = (Button) findViewById(R.id.ordershipping_datePicker);
		spinnerShip = (Spinner)findViewById(R.id.spinner1);
		iShipAddr = (EditText)findViewById(R.id.editTextShip);
		iNote = (EditText)findViewById(R.id.editTextNote);
		
		
		iBack = (TextView)findViewById(R.id.button1);
		iDetail = (TextView)findViewById(R.id.button3);
		iAddItem = (TextView)findViewById(R.id.button2);
		
		// The navigation buttons are hidden, though their click handlers are still attached at the
		// end of onCreate.
		iBack.setVisibility(View.GONE);
		iDetail.setVisibility(View.GONE);
		iAddItem.setVisibility(View.GONE);
		
		// Date and ship address are not typed in: the date comes from the picker and the address
		// from the branch selection.
		iRefDate.setEnabled(false);
		iShipAddr.setEnabled(false);
		
		mPickDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		            showDialog(DATE_DIALOG_ID);
		        }
	    });
		
		// get the current date
        final Calendar c = Calendar.getInstance();
        // Starts the picker at today; the displayed value is replaced further down from
        // Order.ShipDate or RBS.CurrentDate.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
		
        // display the current date
        updateDisplay();
		
		
		try {
			IsBangkok=DBAdapter.IsAddressBangkok(ActivityOrderShipping.this, Customer.CustNo);
			cShowShippingAddress = DBAdapter.SelectCustomerAddress(ActivityOrderShipping.this, Customer.CustNo, IsBangkok);

			// With no address rows the spinner gets no adapter and no listener, and ShipCode keeps
			// its previous value.
			if(cShowShippingAddress.getCount()>0){
				cShowShippingAddress.moveToFirst();
				startManagingCursor(cShowShippingAddress);
	
			int fieldNo = cShowShippingAddress.getColumnIndexOrThrow("BranchNo");
			int fieldName = cShowShippingAddress.getColumnIndexOrThrow("BranchName");
	
			adapterForSpinner = new ArrayAdapter<String>(ActivityOrderShipping.this,
					android.R.layout.simple_spinner_item);
			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerShip.setAdapter(adapterForSpinner);

			// results[i] holds the branch number of row i; the spinner items are added in the same
			// row order, so an item's position indexes this array.
			final String[] results = new String [cShowShippingAddress.getCount()];
			cShowShippingAddress.moveToFirst();
			
			for (int i= 0; i<cShowShippingAddress.getCount(); i++){
				String temp = cShowShippingAddress.getString(cShowShippingAddress.getColumnIndex("BranchNo"));

				// move(1) advances one row; after the last row the cursor sits past the end, which
				// the loop never reads.
				cShowShippingAddress.move(1);
				results[i] = new String(temp);
			}

			if (cShowShippingAddress.moveToFirst()){
				
				do{
					adapterForSpinner.add(cShowShippingAddress.getString(fieldNo)+" " + cShowShippingAddress.getString(fieldName));
				} while(cShowShippingAddress.moveToNext());
				
			}
			else{
				resultsView.setText("DB EMPTY!!");
			}
			// Preselects the item whose branch number equals the order's stored branch; with no
			// match the first item stays selected, and a null Order.BranchNo throws and is
			// reported by the catch below.
			cShowShippingAddress.moveToFirst();
			for (int i= 0; i<cShowShippingAddress.getCount(); i++){
				String temp = cShowShippingAddress.getString(cShowShippingAddress.getColumnIndex("BranchNo"));
				cShowShippingAddress.move(1);
				if(Order.BranchNo.equals(temp)){
					android.util.Log.d("BB", "Order.BranchNo : "+temp);
					spinnerShip.setSelection(i);
					break;
				}
			}
			spinnerShip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				

			public void onItemSelected(AdapterView<?> parent, View v, int position,  long id) {
				// ArrayAdapter item ids equal positions, so id indexes results; picking the third
				// item, for example, gives results[2].
				ShipCode =  results[(int) id];
				Log.e("Debug iShipCode",""+ShipCode);
				// An empty branch number leaves the ship address untouched.
				if(!ShipCode.equals("")){
					IsBangkok=DBAdapter.IsAddressBangkok(ActivityOrderShipping.this, Customer.CustNo);
					iShipAddr.setText(Customer.GetCustomerAddress(ActivityOrderShipping.this, Customer.CustNo ,ShipCode, IsBangkok));
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
			});
			
			}
			
		} catch (Exception e) {
			Function.Msg(ActivityOrderShipping.this,"ERROR","ERROR IN CODE(ShowShipping2)(OrderViewShipping): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(OrderViewShipping): " + e.toString());
			e.printStackTrace();
		}

		try{
			android.util.Log.d("BB", "Order.OrderNo : "+Order.OrderNo);
			android.util.Log.d("BB", "Order.PONo : "+Order.PONo);
			android.util.Log.d("BB", "Order.ShipDate : "+Order.ShipDate);
			android.util.Log.d("BB", "Order.BranchNo : "+Order.BranchNo);
			android.util.Log.d("BB", "Order.ShipAddr : "+Order.ShipAddr);
			
			iOrderNo2.setText(getString(R.string.DocumentNo)+":"+Order.OrderNo);

			// Null and empty both show as an empty reference number.
			if(Order.PONo != null){
				if (Order.PONo.equals("")) {
					iRefNo.setText(""); 
				}
				else{ 
					iRefNo.setText(Order.PONo);
				}
			}else{
				iRefNo.setText(""); 
			}
			
			// A missing ship date falls back to RBS.CurrentDate, overriding the picker default
			// shown by updateDisplay.
			if(Order.ShipDate != null){
				if (Order.ShipDate.equals("")) {
					iRefDate.setText(RBS.CurrentDate); 
				}
				else{ 
					iRefDate.setText(Order.ShipDate);
				}
			}else{
				iRefDate.setText(RBS.CurrentDate); 
			}
			
			if(Order.ShipAddr != null){
				if (Order.ShipAddr.equals("")) {
					iShipAddr.setText(""); 
				}
				else{ 
					iShipAddr.setText(Order.ShipAddr);
				}
			}else{
				iShipAddr.setText(""); 
			}
			
			if(Order.Note != null){
				if (Order.Note.equals("")) {
					iNote.setText(""); 
				}
				else{ 
					iNote.setText(Order.Note);
				}
			}else{
				iNote.setText(Order.Note); 
			}

			// The note is locked when the order is synced or when its status, compared
			// case-insensitively, is anything but N; a null status throws and is caught below.
			if(Order.SyncStatus == 1)
			{
				iNote.setEnabled(false);
			}
			if(!Order.OrderStatus.toUpperCase().equals("N"))
			{
				iNote.setEnabled(false);
			}
			
		}catch (Exception e) {
			Function.Msg(ActivityOrderShipping.this,"ERROR","ERROR IN CODE(ShowShipping)(OrderViewShipping): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(OrderViewShipping): " + e.toString());
			e.printStackTrace();
		}


		Button Back;

		// Each handler opens another order screen and finishes this one, though the buttons were
		// hidden above.
		Back = (Button) findViewById(R.id.button1);
		Back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//Back Button
				Intent myIntent = new Intent(ActivityOrderShipping.this, ActivityOrder.class);
				ActivityOrderShipping.this.startActivityForResult(myIntent, 0);
				ActivityOrderShipping.this.finish();
			}
		});
		Button Detail;

		Detail = (Button) findViewById(R.id.button3);
		Detail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//Detail Button
				Intent myIntent = new Intent(ActivityOrderShipping.this, ActivityOrderDetail.class);
				ActivityOrderShipping.this.startActivityForResult(myIntent, 0);
				ActivityOrderShipping.this.finish();
			}
		});
		Button AddItem;

		AddItem = (Button) findViewById(R.id.button2);
		AddItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//Add Item Button
				Intent myIntent = new Intent(ActivityOrderShipping.this, ActivityOrderAddItem.class);
				ActivityOrderShipping.this.startActivityForResult(myIntent, 0);
				ActivityOrderShipping.this.finish();
			}
		});
	}
	
	// shows the selected date as yyyy/MM/dd
    private void updateDisplay() {
    	
	    	// Pads month and day to two digits; mMonth is zero-based, so mMonth 8 gives "09" and
	    	// mDay 12 gives "12", producing year/09/12.
	    	String mMonthStr,mDayStr;
	    	if(mMonth+1 > 9)
	    	{
	    		mMonthStr = String.valueOf(mMonth+1);
	    	}
	    	else
	    	{
	    		mMonthStr = "0" + Integer.toString((mMonth+1));
	    	}
	    	if(mDay > 9)
	    	{
	    		mDayStr = String.valueOf(mDay);
	    	}
	    	else
	    	{
	    		mDayStr = "0" + Integer.toString(mDay);
	    	}

	    	
	    	String idate = String.format(Integer.toString(mYear));
			idate += "/";
			idate += mMonthStr;
			idate += "/";
			idate += mDayStr;
	    	
			iRefDate.setText(idate);
        
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// Only DATE_DIALOG_ID builds a dialog, seeded with the date last stored; any other id
    	// returns null.
    	switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }
	
	// Back and Home keys are consumed; all other keys are left unhandled
	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		   switch(keyCode)
  		   {
   		   case KeyEvent.KEYCODE_BACK:
   			   return true;
   		   case KeyEvent.KEYCODE_HOME:
   			   return true;
   		   }
   		 return false;
  	}
	@Override
    protected void onDestroy() {
	  	  // Requests garbage collection before the activity is torn down; the runtime may ignore
	  	  // the request.
	  	  Runtime.getRuntime().gc();
	  	  System.gc();
          super.onDestroy();
  }
}
