/*
 * Lets the user add detail lines to the current return and save each one, with checks, as a return
 * detail row. The user picks an item in one of three ways: through the class, category and product
 * list chain; by typing or scanning a code and pressing Enter; or with the search button. The user
 * then sets unit, return type, quantity, price and an optional invoice reference. The spinner and
 * list listeners write the Selected_* fields and fill the static Products state, and the Save
 * handler reads both to validate input and build Return.Detail. Save may also adjust van stock.
 * onCreate must bind widgets before it registers listeners or clears the screen. Done updates the
 * return header only after at least one save, then opens the detail screen.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityReturnAdd extends AppCompatActivity {
	//DEFINE TEXTVIEWS
	private TextView mItemDescTextView;
	private TextView mUnitFactorTextView;
	//DEFINE EDITTEXTS
	private EditText mItemCodeEditText;
	private EditText mQtyEditText;
	private EditText mUnitPriceEditText;
	private EditText mInvNoEditText;
	private EditText mQtyPCEditText;
	//DEFINE BUTTONS
	private static Button mDoneButton;
	private static Button mSaveButton;
	private Button mInvNoButton;
	private ImageButton mSearchImageButton;
	//DEFINE SPINNERS
	private Spinner mReturnTypeSpinner;
	private Spinner mUnitSpinner;
	private Spinner mClassSpinner;
	private Spinner mCategorySpinner;
	//DEFINE LISTVIEWS
	private ListView mProductListView;
	//DEFINE TABLEROWS / LAYOUTS
	private TableRow mInvoiceRefTableRow;
	//DEFINE CURSORS
	private Cursor cReturnType;
	private Cursor cUnitOfItem;
	private Cursor cClass;
	private Cursor cCategory;
	private Cursor cProduct;
	//SELECTED ID INFORMATION
	private String Selected_ReturnType	= "";
	private String Selected_ClassCode 	= "";
	private String Selected_CategoryCode= "";
	/**
	 * Comes from a product list click or an Enter-key lookup and is cleared after each save; the
	 * unit spinner listener passes it to Show_Unit to look up price and factor.
	 */
	private String Selected_ItemCode 	= "";
	private String Selected_UnitCode 	= "";
	//VARIABLE
	private Integer RunSeq = 0;
	/**
	 * Filled only when the invoice picker returns RESULT_OK; while it is non-empty,
	 * Save_ReturnDetail stores these values instead of the typed invoice number.
	 */
	private String Ref_Invoice_No 	 = "";
	private String Ref_Invoice_Date  = "";
	private Button btCopyFrom;
	private Boolean Loaded_OnCreate=false;

	/**
	 * Passed to startActivityForResult by the invoice button and matched in onActivityResult, so
	 * results from other screens (started with 0) are ignored.
	 */
	public static final int REQUEST_CODE_RETURN_INVOICE_DATA=1;
	
	 @Override
       protected void onCreate(Bundle savedInstanceState) {
		 	// Order matters: the layout must be set before bindWidgets looks up views, and the
		 	// listeners must exist before Clear_Screen and the spinner loaders set selections that
		 	// fire them.
		 	super.onCreate(savedInstanceState);
	       //SET LANGUAGE.
	       RBS.changeLang(RBS.Language, this);
	       //HIDE SOFT KEYBOARD
	       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
	       setTitleColor(Color.WHITE);
	       setTitle("Return Add SKU");
	
	       RBS.CheckPixelCreen(this);
	
	       setContentView(R.layout.returnadd);
	
	
	
	       bindWidgets();
	
	       setWidgetsListener();
	
	       // Starts false, so Done calls Update_Return only after at least one detail has been
	       // saved during this visit.
	       Return.IsUpdate = false;
	
	       // Blanks the inputs and loads the return type spinner before the class spinner starts
	       // the class → category → product chain.
	       Clear_Screen();
	       //GET LAST SEQ NO
			RunSeq = Return.Get_MaxSeq(this, Return.Header.ReturnNo);
			 //SHOW RETURN HEADER INFO.
			setTitle("Return Add SKU #"+ RunSeq);
	       //RETREIVE RETURNTYPE FROM RETURNTYPE TABLE AND SHOW INTO SPINNER.
	       Show_ReturnType();
	       //RETREIVE CLASS FROM PRODUCT CLASS TABLE AND SHOW INTO SPINNER
	       Show_Product_Class();
		 Loaded_OnCreate = true;

     }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only an OK result from the invoice picker changes anything; a cancelled pick leaves the
		// reference fields as they were.
		if(requestCode == REQUEST_CODE_RETURN_INVOICE_DATA){
			if(resultCode == RESULT_OK){
				// These extra keys must match the ones the picker screen puts on its result
				// intent.
				Ref_Invoice_No 	 = data.getStringExtra("INVOICE_NO");
				Ref_Invoice_Date  = data.getStringExtra("INVOICE_DATE");
				mInvNoEditText.setText(Ref_Invoice_No);

			}
		}
	}

	private void bindWidgets() {
		   mDoneButton = (Button)findViewById(R.id.buttonDone);
		   mSaveButton 		= (Button)findViewById(R.id.buttonSave);
		   mSearchImageButton  = (ImageButton)findViewById(R.id.imgbtnSearchItem);
		   mInvNoButton			= (Button)findViewById(R.id.buttonInvNo);
		   mItemCodeEditText	= (EditText)findViewById(R.id.editTextItemCode);
		   mItemDescTextView	= (TextView)findViewById(R.id.textViewItemDesc);
		   mQtyEditText			= (EditText)findViewById(R.id.editTextQty);
		   mUnitFactorTextView	= (TextView)findViewById(R.id.textViewUnitFactor);
		   mUnitPriceEditText	= (EditText)findViewById(R.id.editTextUnitPrice);
		   mInvNoEditText	 	= (EditText)findViewById(R.id.editTextInvoiceNo);
		   mQtyPCEditText		= (EditText)findViewById(R.id.editTextReturnQtyPC);
		   mUnitSpinner		 	 = (Spinner)findViewById(R.id.spinnerUnit);
		   mClassSpinner	     =(Spinner) findViewById(R.id.spinnerClass);
		   mCategorySpinner     =(Spinner) findViewById(R.id.spinnerCategory);
		   mReturnTypeSpinner	= (Spinner)findViewById(R.id.spinnerReturnType);
		   mProductListView	   = (ListView)findViewById(R.id.listViewProduct);
		   mInvoiceRefTableRow		   = (TableRow)findViewById(R.id.tableRowInvoiceRef);
     	  btCopyFrom = (Button)findViewById(R.id.btnCopyFrom);


		Log.i("BB","RBS.Use_Return_DetailByInvoice : " +  RBS.Use_Return_DetailByInvoice);
		   // Three modes. With "0" or the second listed value, the invoice number is typed freely
		   // and the picker button is hidden. With "1" or its second value, typing is disabled, so
		   // the number can only come from the picker. With any other value, the invoice row is
		   // hidden. The Save handler branches on the same values.
		   if(RBS.Use_Return_DetailByInvoice.equals("0") || RBS.Use_Return_DetailByInvoice.equals("Dm1zfK6tSEg=")){
			   mInvNoEditText.setEnabled(true);
			   mInvNoButton.setVisibility(View.GONE);
		   }else if(RBS.Use_Return_DetailByInvoice.equals("1") || RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=")){
			   mInvNoEditText.setEnabled(false);
		   }else{
			   mInvoiceRefTableRow.setVisibility(View.GONE);
		   }

		// The copy-from button is hidden and disabled here, although setWidgetsListener still
		// registers a listener for it.
		btCopyFrom.setEnabled(false);
		btCopyFrom.setVisibility(View.GONE);

	}
	private void setWidgetsListener() {

		// Opens the copy-from screen and finishes this one, so returning does not come back to
		// this instance.
		btCopyFrom.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {

				try {
					Intent myIntent = new Intent(ActivityReturnAdd.this, ActivityReturnCopyFrom.class);
					startActivityForResult(myIntent,0);
					finish();
				} catch (Exception  e) {
					DialogClass.alertbox("Code(btCopyFrom)" , e.getMessage() , ActivityReturnAdd.this);
					System.out.println("Nay, cannot get the selected index(ActivityReturnAdd)" + e.toString());
				}
			}
		});

		//DONE BUTTON
		mDoneButton.setOnClickListener(new View.OnClickListener() {
			// Buttons are disabled first so a second tap cannot start another transition; this
			// path never re-enables them because the activity finishes.
			public void onClick(View v) {
				disablebtn();
				//MODIFY RETURN (HEADER) TO DATABASE
				if(Return.IsUpdate) {
					ReturnLogic.Update_Return(ActivityReturnAdd.this,Return.Header.ReturnNo);
				}
	    		//ACTIVITY FOR DONE BUTTON
					Intent myIntent = new Intent(ActivityReturnAdd.this, ActivityReturnDetail.class);
					startActivityForResult(myIntent, 0);
							finish();
				}
		});
 		//SAVE BUTTON
 		mSaveButton.setOnClickListener(new View.OnClickListener() {
			// Each check below shows an alert, re-enables both buttons and returns, so only input
			// that passes every check reaches Save_ReturnDetail.
			public void onClick(View v) {
				Log.i("INFO", "mSaveButton Clicked.");
				disablebtn();

				// The literal "ItemCode" counts as empty, the same as blank text.
				if(mItemCodeEditText.getText().toString().equals("") 	|| mItemCodeEditText.getText().toString().equals("ItemCode")){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.InvalidItemData),
							ActivityReturnAdd.this);
					mItemCodeEditText.setFocusable(true);
					enablebtn();
					return;
				}
				String qtyStr = mQtyEditText.getText().toString();
				if(qtyStr.equals("") ){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.InvalidQtyData),
							ActivityReturnAdd.this);

					enablebtn();
					return;
				}
				// The field is known to be non-empty here; a parsed value of 0 is refused just
				// below.
				int qty = Integer.parseInt(mQtyEditText.getText().toString());

				if(qty ==0){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.InvalidQtyData),
							ActivityReturnAdd.this);

					enablebtn();
					return;
				}

				// The factor is blank right after a successful save, so the next save is refused
				// until a unit selection runs Show_Unit and fills it again.
				if(mUnitFactorTextView.getText().toString().equals("")){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.Invaliddata),
							ActivityReturnAdd.this);
					mQtyEditText.setFocusable(true);
					enablebtn();
					return;
				}
				// The price field holds text set by Show_Unit or typed by the user. A price of
				// zero is allowed; a negative or non-numeric price is refused.
				double UnitPrice;
				try {
					UnitPrice = Double.parseDouble(mUnitPriceEditText.getText().toString());
				} catch (NumberFormatException e) {
					// -1 sends a parse failure into the same refusal as a negative price.
					UnitPrice = -1;
				}
				if(UnitPrice <0){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.Invaliddata),
							ActivityReturnAdd.this);
					enablebtn();
					return;
				}

				// The return type spinner reports "-2" for an entry that Save refuses.
				if(Selected_ReturnType.equals("-2")){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.Invaliddata),
							ActivityReturnAdd.this);
					mReturnTypeSpinner.setFocusable(true);
					enablebtn();
					return;
				}

				// Relies on the static Products.UnitOfItem that Show_Unit filled last; IsRecord is
				// false when that lookup found no row.
				if( Selected_UnitCode.equals("") || !Products.UnitOfItem.IsRecord || Products.UnitOfItem.UnitCode.equals("")){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.Invaliddata),
							ActivityReturnAdd.this);
					mUnitSpinner.setFocusable(true);
					enablebtn();
					return;
				}

				//===========CHECK DUPLICATION===================//
				if(Return.Exist_Detail(	ActivityReturnAdd.this,
										Return.Header.ReturnNo,
										mItemCodeEditText.getText().toString(),
										Products.UnitOfItem.UnitCode,
										Selected_ReturnType ) ){

					// Reached when the return already has a detail with the same item, unit and
					// return type.
					DialogClass.alertbox(ActivityReturnAdd.this.getString(R.string.Message),
										 ActivityReturnAdd.this.getString(R.string.InvalidItemDuplication),
										 ActivityReturnAdd.this);
					enablebtn();
					return;
				}


				// In free-typing mode, a detail with the same item and unit and the same typed
				// invoice number is also a duplicate; in picker mode, an invoice number is
				// required instead.
				if(RBS.Use_Return_DetailByInvoice.equals("0")  ||  RBS.Use_Return_DetailByInvoice.equals("Dm1zfK6tSEg=")){
					if(Return.Exist_Detail_InvoiceRef(ActivityReturnAdd.this, Return.Header.ReturnNo,mItemCodeEditText.getText().toString() , Products.UnitOfItem.UnitCode, mInvNoEditText.getText().toString())){

						DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
												ActivityReturnAdd.this.getString(R.string.InvalidItemDuplication),
												ActivityReturnAdd.this);
						enablebtn();
						return;
					}
				}else if(RBS.Use_Return_DetailByInvoice.equals("1") || RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=")){
					if(mInvNoEditText.getText().toString().equals("") ){
						DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
												ActivityReturnAdd.this.getString(R.string.Invaliddata),
												ActivityReturnAdd.this);
						mInvNoEditText.setFocusable(true);
						enablebtn();
						return;
					}
				}




				//======== INSERT DATA INTO RETURN(DETAIL) TABLE ==========//
				if(Save_ReturnDetail()){
					// Marks the return as changed so that Done calls Return Logic's Update_Return
					// on the header.
					Return.IsUpdate = true;

					// Example: if RunSeq was 4, the saved row got Seq 4 and the title now shows
					// #5, the number of the next row.
					RunSeq = RunSeq + 1;
					setTitle("Return Add SKU #"+ String.valueOf(RunSeq));

					// Rebuilds the return type spinner, which resets it to its first entry.
					Show_ReturnType();
					// Inputs are reset for the next line; class, category and product list
					// selections are kept.
					mInvNoEditText.setText("");
					mQtyEditText.setText("");
					Selected_ItemCode = "";
					mUnitPriceEditText.setText("0");
					mQtyEditText.setText("");
					mUnitFactorTextView.setText("");
					mItemDescTextView.setText(ActivityReturnAdd.this.getString(R.string.Description));
					mUnitPriceEditText.setText("0");

					// Clearing and then requesting focus puts the cursor back in the item code
					// field, ready for the next scan.
					mItemCodeEditText.setText("");
					mItemCodeEditText.clearFocus();
					mItemCodeEditText.requestFocus();

					enablebtn();
					return;
				}
				// Save_ReturnDetail has already shown its own message, and the inputs are kept so
				// the user can correct them.
				enablebtn();



			}
		});

 		// Filters the product list by the typed code, using the one-argument overload of
 		// Show_Product_Filter.
 		mSearchImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//CALL PRODUCT FILTER.
				Show_Product_Filter(mItemCodeEditText.getText().toString());
				 
			}
		});

		// Applies the same item and quantity checks as Save, then hands item and quantity to the
		// picker both in Return.Invoice and as extras; the chosen invoice arrives in
		// onActivityResult.
		mInvNoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mItemCodeEditText.getText().toString().equals("") 	|| mItemCodeEditText.getText().toString().equals("ItemCode")){
					DialogClass.alertbox(ActivityReturnAdd.this.getString(R.string.Message), ActivityReturnAdd.this.getString(R.string.InvalidItemData), ActivityReturnAdd.this);
					mItemCodeEditText.setFocusable(true);
					enablebtn();
					return;
				}
				String qtyStr = mQtyEditText.getText().toString();
				if(qtyStr.equals("") ){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.InvalidQtyData),
							ActivityReturnAdd.this);
					enablebtn();
					return;
				}
				int qty = Integer.parseInt(mQtyEditText.getText().toString());
				if(qty ==0){
					DialogClass.alertbox(	ActivityReturnAdd.this.getString(R.string.Message),
							ActivityReturnAdd.this.getString(R.string.InvalidQtyData),
							ActivityReturnAdd.this);
					enablebtn();
					return;
				}

				// The field stays empty unless the picker returns OK and onActivityResult refills
				// it.
				mInvNoEditText.setText("");
				Return.Invoice.ItemCode 	= mItemCodeEditText.getText().toString();
				Return.Invoice.Quantity 	= Integer.parseInt(mQtyEditText.getText().toString());
				Log.i("BB","ITEMCODE : " + Return.Invoice.ItemCode);
				Log.i("BB","QUANTITY : " + Return.Invoice.Quantity);

				Intent myIntent = new Intent(ActivityReturnAdd.this, ActivityReturnAddSelectInvoice.class);
				myIntent.putExtra("ITEMCODE"	, Return.Invoice.ItemCode);
				myIntent.putExtra("QUANTITY"	, Return.Invoice.Quantity);

				startActivityForResult(myIntent, REQUEST_CODE_RETURN_INVOICE_DATA);

			}
		});

		// The selected row's RTypeCode becomes the return type used for the duplicate check, the
		// increment lookup and the saved detail.
		mReturnTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Selected_ReturnType ="";
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_ReturnType = c.getString(c.getColumnIndex("RTypeCode"));
				Log.i("INFO", "mReturnTypeSpinner RTypeCode : " + Selected_ReturnType);
				
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
				
			}
		});
 		//set custom event onItemSelected for unit of item spinner
 		mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// A new adapter and the setSelection in Show_UnitOfItem lead here as well, so picking
			// an item refreshes price and factor without a touch on the unit spinner.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Get the cursor
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				//Get data from database
				Selected_UnitCode = c.getString(c.getColumnIndex("UnitCode")); //unitcode
				//COLL FUNCTION TO RETREIVE UNIT PRICE FROM UNITOFITEM TABLE.
				Show_Unit(Selected_ItemCode, Selected_UnitCode);
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
 		
 		//==== SET CUSTOM EVENT ONITEMSELECTED FOR CLASS SPINNER =======//
 		mClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Start of a chain: a class selection reloads the category spinner, whose selection
			// then reloads the product list.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Get the cursor, positioned to the corresponding row in the result set
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				//Get data from database
				Selected_ClassCode = c.getString(c.getColumnIndex("ClassCode"));
				//CALL FUNCTION SHOW_PRODUCT_CATEGORY TO SHOW CATEGORY OF ITEM BASED ON THEIR CLASSCODE
				Show_Product_Category(Selected_ClassCode);
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
 		
 		//======= SET CUSTOM EVENT ONITEMSELECTED FOR CATEGORY SPINNER =========
 		mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// The product list is filtered by both the current class and the newly selected
			// category.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Get the cursor, positioned to the corresponding row in the result set
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				//Get data from database
				Selected_CategoryCode = c.getString(c.getColumnIndex("CategoryCode"));
				//show product items into listview
				Show_Product_Filter(Selected_ClassCode, Selected_CategoryCode);
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});

		// Show_Product_SKU fills code, description and the unit spinner for the clicked item, then
		// focus moves to quantity for entry.
		mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_ItemCode = c.getString(c.getColumnIndex("ItemCode"));
				Show_Product_SKU(Selected_ItemCode);
				try {
					mQtyEditText.requestFocus();
				} catch (Exception e) {

				}
			}
		});

		// On Enter, the text is looked up as an item code or a barcode. An empty field keeps the
		// focus. A match loads the item and its barcode units. No match shows an alert. The method
		// returns false in every case, so the key event is never consumed here.
		mItemCodeEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ){

					Cursor cItem = null;
					int iItemCode=0, iItemDesc=1;
					String iItemcode="";

					if(mItemCodeEditText.getText().toString().equals("") ){
						mItemCodeEditText.clearFocus();
						mItemCodeEditText.requestFocus();
						return false;

					}else{
						cItem = Products.Select_Product_ByItemCode_Barcode(ActivityReturnAdd.this, mItemCodeEditText.getText().toString());
					}

					// When several rows match, the loop keeps overwriting iItemcode, so the last
					// row's ItemCode is used; for example, with two rows the second row's code
					// wins.
					if(cItem.getCount() > 0){
						iItemCode 	= cItem.getColumnIndexOrThrow("ItemCode");

						iItemDesc 	= cItem.getColumnIndexOrThrow("ItemDesc");
						cItem.moveToFirst();

						if (cItem.moveToFirst()) {
							do {
								iItemcode 	= cItem.getString(iItemCode);
								cItem.getString(iItemDesc);
							}while (cItem.moveToNext());
						}

						Selected_ItemCode = iItemcode;
						// Captured before Show_Product_SKU replaces the field text with the item
						// code, so the barcode lookup gets what was actually scanned.
						String scannedCode = mItemCodeEditText.getText().toString();
						Show_Product_SKU(Selected_ItemCode);
						// The barcode's own units replace the item's unit list loaded above.
						Show_UnitOfItem_Barcode(scannedCode);
						// From here on, the field holds the item code rather than the barcode, so
						// Save and the duplicate checks use the item code.
						mItemCodeEditText.setText(Selected_ItemCode);

						mQtyEditText.requestFocus();
						mQtyEditText.setText("");
						mQtyEditText.setFocusable(true);
						mQtyEditText.setFocusableInTouchMode(true);
					}else{
						mItemCodeEditText.requestFocus();
						DialogClass.alertbox(ActivityReturnAdd.this.getString(R.string.Message), ActivityReturnAdd.this.getString(R.string.InvalidData) + " " + mItemCodeEditText.getText().toString(), ActivityReturnAdd.this);
					}

					// Reached after both the match and the no-match branch, so the lookup cursor
					// is closed either way.
					cItem.close();
					return false;

				}else{
					// Any key other than Enter only keeps focus in the item code field.
					mItemCodeEditText.requestFocus();
				}

				return false;
			}
		});


}
	/**
	 * Sets the unit factor to "0" rather than blank, so the factor check in Save passes until a
	 * save blanks it.
	 */
	private void Clear_Screen(){
		mItemCodeEditText.setText("");
		mItemDescTextView.setText("");
		mInvNoEditText.setText("");
		mQtyEditText.setText("");
		mUnitFactorTextView.setText("0");
		mUnitPriceEditText.setText("0.00");

		Show_ReturnType();
	}
	//RETREIVE RETURNTYPE FROM RETURNTYPE TABLE AND SHOW INTO SPINNER
	private void Show_ReturnType(){
		// startManagingCursor ties the cursor to the activity lifecycle; each call creates a new
		// cursor and adapter.
		try {
			//DECLIATION VARIABLES
			cReturnType = null;
			//CLASS RETURN
			 cReturnType = Return.Select_ReturnType(this);
			 startManagingCursor(cReturnType);
			 //MANAGE CURSOR CREATE NEW ARRAY ADAPTER AND BIND TO DB
		     String[] from = new String[] { "RTypeDesc" };
		     // Maps the RTypeDesc column to the text view of the platform's simple spinner item
		     // layout.
		     int[] to = new int[] { android.R.id.text1 };

	          //CREATE ADAPTER FOR SPINNER
	        SimpleCursorAdapter adapter = new SimpleCursorAdapter(
	             this, android.R.layout.simple_spinner_item, cReturnType,
	             from, to);
           			adapter
                   .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
           			//DISPLAY ITEM INTO SPINNER & ADAPTER FOR SPINNER
           			mReturnTypeSpinner.setAdapter(adapter);
           			// Selecting position 0 leads the spinner listener to set Selected_ReturnType
           			// from the first row.
           			mReturnTypeSpinner.setSelection(0);

		} catch (Exception e) {
			//DIALOG ALERT BOX TO USER
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_ReturnType)(ReturnAddSKU): " +e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_ReturnType)(ReturnAddSKU): " +e.toString() );
			e.printStackTrace();
		}
	}
	
	//RETREIVE CLASS FROM PRODUCT CLASS TABLE AND SHOW INTO SPINNER
	private void Show_Product_Class(){
		// The selection at position 0 starts the class listener, which loads categories and then
		// products.
		try {
			//DEFINE VARIABLES
			
			cClass = null;
			//CLASS PRODUCT
			cClass = Products.Select_Class_Item(this);
			startManagingCursor(cClass);
			//MANAGE CURSOR CREATE NEW ARRAY ADAPTER AND BIND TO DB
	        String[] from = new String[] { "ClassName" };
	        int[] to = new int[] { android.R.id.text1 };
	      //CLASS CREATE ADAPTER FOR SPINNER
	        SimpleCursorAdapter adapter = new SimpleCursorAdapter(
	             this, android.R.layout.simple_spinner_item, cClass, from, to);
	        adapter
	                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        //DISPLAY ITEM INTO SPINNER & ADAPTER FOR SPINNER
	        mClassSpinner.setAdapter(adapter);
	        mClassSpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_Class)(ReturnAddSKU): " +e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_Product_Class)(ReturnAddSKU): " +e.toString() );
			e.printStackTrace();
		}
	}
	
	//RETREIVE PRODUCT  CATEGORY FROM PRODUCT CATEGORY TABLE AND SHOW INTO SPINNER
	private void Show_Product_Category(String xClassCode){
		try {
			//DEFINE VARIABLES
			cCategory = null;
			// The class code "-2" takes a separate query, Select_Category_Item_All, which also
			// receives the code.
			if(xClassCode.equals("-2")){
				cCategory = Products.Select_Category_Item_All(this, xClassCode);
			}else{
				cCategory = Products.Select_Category_Item(this, xClassCode);
			}
			
			startManagingCursor(cCategory);
			//MANAGE CURSOR CREATE NEW ARRAY ADAPTER AND BIND TO DB
			 String[] from = new String[] { "CategoryName" };
		     int[] to = new int[] { android.R.id.text1 };
		     //CREATE ADAPTER FOR SPINNER
		     SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cCategory, from, to);
		        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        mCategorySpinner.setAdapter(adapter);
		        mCategorySpinner.setSelection(0);
		} catch (Exception e) {
			//DIALOG ALERT BOX TO USER 
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_Category)(ReturnAddSKU): " +e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_Product_Category)(ReturnAddSKU): " +e.toString() );
			e.printStackTrace();
		}
	}
	
	//RETREIVE PRODUCT FROM PRODUCT TABLE AND SHOW INTO LISTVIEW
	private void Show_Product_Filter(String xClassCode, String xCategoryCode){
		try {
			// Pauses the calling thread for half a second before querying.
			try { Thread.sleep(500); } catch (InterruptedException e) {e.printStackTrace(); }
			//DECLIATION VARIABLES
			cProduct = null; //EMPTY RECORDS
			// Paired by position with columns: ItemCode goes to R.id.ItemCode and ItemDesc to
			// R.id.ItemDesc in each colproductadd row.
			int[] to = new int[] { R.id.ItemCode, R.id.ItemDesc };
			//RETRIEVE PRODUCT
			cProduct = Products.Select_Product(this,xClassCode, xCategoryCode);
			startManagingCursor(cProduct);
			String[] columns = new String[] { "ItemCode", "ItemDesc"};
			SimpleCursorAdapter mAdapter;
			mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cProduct, columns, to);
			//DISPLAY PRODUCT INTO LISTVIEW
			mProductListView.setAdapter(mAdapter);
			
		} catch (Exception e) {
			//DIALOG ALERT BOX TO USER 
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_Filter)(ReturnAddSKU): " +e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_Product_Filter)(ReturnAddSKU): " +e.toString() );
			e.printStackTrace();
		}
	}
	
	//RETREIVE PRODUCT FROM PRODUCT TABLE AND SHOW INTO LISTVIEW
		private void Show_Product_Filter(String xItemCode){
			// Used by the search button; filters by the typed item code instead of by class and
			// category.
			try {

				try { Thread.sleep(500); } catch (InterruptedException e) {e.printStackTrace(); }
				//DECLIATION VARIABLES
				cProduct = null; //EMPTY RECORDS
				int[] to = new int[] { R.id.ItemCode, R.id.ItemDesc };
				//RETRIEVE PRODUCT
				cProduct = Products.Select_Product_ByItemCode(this,xItemCode);
				startManagingCursor(cProduct);
				String[] columns = new String[] { "ItemCode", "ItemDesc"};
				SimpleCursorAdapter mAdapter;
				mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cProduct, columns, to);
				//DISPLAY PRODUCT INTO LISTVIEW
				mProductListView.setAdapter(mAdapter);
				
			} catch (Exception e) {
				//DIALOG ALERT BOX TO USER 
				Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_Filter)(ReturnAddSKU): " +e.toString());
				Log.e("ERROR","ERROR IN CODE(Show_Product_Filter)(ReturnAddSKU): " +e.toString() );
				e.printStackTrace();
			}
   		}
	
	//RETREIVE ITEM SKU FROM PRODUCT TABLE
			private void Show_Product_SKU(String xItemCode){
				// Products.Get_ProductSKU fills static fields on Products. When IsRecord is false
				// the screen is left unchanged; otherwise factor and price reset to "0" and "0.00"
				// until the unit selection runs Show_Unit.
				try {
					//RETREIVE PRODUCT SKU BASED ON ITEMCODE FROM PRODUCT TABLE
					Products.Get_ProductSKU(this, xItemCode);
									
					if (Products.IsRecord) {
						mItemCodeEditText.setText(Products.ItemCode); 
						mItemDescTextView.setText(Products.ItemDesc);
						mUnitFactorTextView.setText("0");
						mUnitPriceEditText.setText("0.00");
					//COLL FUNCTION TO RETREIVE ITEMS' UNIT FROM UNITOFITEM TABLE AND SHOW INTO SPINNER
						Show_UnitOfItem(xItemCode);
					}
				} catch (Exception e) {
					//DIALOG ALERT BOX TO USER 
					Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_SKU)(ReturnAddSKU): " +e.toString());
					Log.e("ERROR","ERROR IN CODE(Show_Product_SKU)(ReturnAddSKU): " +e.toString() );
					e.printStackTrace();
				}
			}
			
	//RETREIVE UNITOFITEM FROM UNITOFITEM TABLE AND SHOW INTO SPINNER
			private void Show_UnitOfItem(String xItemCode){
				// After binding the item's units, the spinner moves to the item's default unit.
				try {
					//DECLAIRATION VARIABLES
					cUnitOfItem = null; //UNITOFITEM
					cUnitOfItem = Products.Get_UnitOfItem(this, xItemCode);
					startManagingCursor(cUnitOfItem);
					//MANAGE CURSOR CREATE NEW ARRAY ADAPTER AND BIND TO DB
					String[] from = new String[] { "UnitName" };
			        int[] to = new int[] { android.R.id.text1 };
				      //CLASS CREATE ADAPTER FOR SPINNER
			        SimpleCursorAdapter adapter = new SimpleCursorAdapter(
			             this, android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
			        adapter
			                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        //DISPLAY ITEM INTO SPINNER & ADAPTER FOR SPINNER
			        mUnitSpinner.setAdapter(adapter);
			        mUnitSpinner.setSelection(0);
				    //SET DEFAULT UNIT TO SPINNER
			        String UnitDefault = Products.Get_UnitCode_Default(this, xItemCode);
			        if(!UnitDefault.equals("")){
			        	cUnitOfItem.moveToFirst();
			        	String tempUnitCode ="";
			        	// Each pass reads the current row, then advances, so i is the index of the
			        	// row just read. Example: units PC, BOX, CS with default BOX select
			        	// position 1. If no row matches, or the default is empty, position 0 stays
			        	// selected.
			        	for(int i=0; i<cUnitOfItem.getCount(); i++){
			        		tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
			        		cUnitOfItem.move(1);
			        		if(UnitDefault.equals(tempUnitCode)){
			        			mUnitSpinner.setSelection(i);
			        			return;
			        		}
			        	}
			        }

				} catch (Exception e) {
					//DIALOG ALERT BOX TO USER 
					Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " +e.toString());
					Log.e("ERROR","ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " +e.toString() );
					e.printStackTrace();
				}
			}

	/**
	 * Loads Products.UnitOfItem for the item and unit; Save relies on that static state for
	 * UnitCode and UnitFactor.
	 */
	private void Show_Unit(String xItemCode, String xUnitCode){
		Log.i("BB", "Show_Unit");
		String factor = "";
		try {


			Products.Get_UnitOfItem(this, xItemCode, xUnitCode);
			if(Products.UnitOfItem.IsRecord) {
				mUnitPriceEditText.setText(Products.UnitOfItem.UnitPrice.toString());
				double dPackSize = Products.UnitOfItem.UnitFactor;
				// The factor is shown truncated to a whole number; for example, 12.0 is shown as
				// "12".
				factor = Integer.toString((int)  dPackSize);
				mUnitFactorTextView.setText(factor);
			}
			else{
				DialogClass.alertbox("Show_Unit", "Invalid Unit Data.!!!", this);
			}
		} catch (Exception e) {
			//DIALOG ALERT BOX TO USER
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " +e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " +e.toString() );
			e.printStackTrace();
		}
	}
	
	//RETREIVE UNITOFITEM FROM UNITOFITEM TABLE (SEARCH BY BARCODE) AND  SHOW INTO SPINNER
			private void Show_UnitOfItem_Barcode(String xItemCode){
				// Units come from the scanned barcode, and the default comes from
				// Get_UnitCode_DefaultBarcode. The selection loop works the same way as in
				// Show_UnitOfItem.
				try {
					//DEFINE VARIABLES
					cUnitOfItem = null; //UNITOFITEM
					cUnitOfItem = Products.Get_UnitOfItem_Barcode(this, xItemCode);
					startManagingCursor(cUnitOfItem);
					//MANAGE CURSOR CREATE NEW ARRAY ADAPTER AND BIND TO DB
					String[] from = new String[] { "UnitName" };
			        int[] to = new int[] { android.R.id.text1 };
				      //CLASS CREATE ADAPTER FOR SPINNER
			        SimpleCursorAdapter adapter = new SimpleCursorAdapter(
			             this, android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
			        adapter
			                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        //DISPLAY ITEM INTO SPINNER & ADAPTER FOR SPINNER
			        mUnitSpinner.setAdapter(adapter);
			        mUnitSpinner.setSelection(0);
				    //SET DEFAULT UNIT TO SPINNER
			        String UnitDefault = Products.Get_UnitCode_DefaultBarcode(this, xItemCode);
			        if(!UnitDefault.equals("")){
			        	cUnitOfItem.moveToFirst();
			        	String tempUnitCode ="";
			        	for(int i=0; i<cUnitOfItem.getCount(); i++){
			        		tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
			        		cUnitOfItem.move(1);
			        		if(UnitDefault.equals(tempUnitCode)){
			        			mUnitSpinner.setSelection(i);
			        			return;
			        		}
			        	}
			        }

				} catch (Exception e) {
					//DIALOG ALERT BOX TO USER 
					Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " +e.toString());
					Log.e("ERROR","ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " +e.toString() );
					e.printStackTrace();
				}
			}
//SAVE RETURNS DETAIL INTO RETURNDETAIL TABLE
			private Boolean Save_ReturnDetail(){
				// Returns true only when Return.Save_Detail succeeds; a stock shortfall or an
				// exception gives false.
				Boolean result = false;
				try {
					//CHECK STOCK ONHAND
					int ReturnQtyCS = Integer.parseInt(mQtyEditText.getText().toString());
					// Quantity is entered in the selected unit and converted to base units by the
					// factor, with the cast truncating. Example: 2 units with factor 12 give 24; 3
					// with factor 0.5 give 1.
					int ReturnQty 	= (int) (ReturnQtyCS * Products.UnitOfItem.UnitFactor);
					double Price =  Double.parseDouble(mUnitPriceEditText.getText().toString());
					// The amount uses the entered quantity times the price of the selected unit.
					// Example: 2 × 50.0 gives 100.0.
					double Amount 		= ReturnQtyCS * Price;
					double VatAmount ;
					Integer IsInCreasement = Return.Get_ReturnType_Increment(this, Selected_ReturnType);
					
					
					// For a return type whose increment value is negative, the base quantity must
					// not exceed Products.OnhandQty as last loaded. Example: needing 24 with 20 on
					// hand is refused.
					if(IsInCreasement <0 && Products.OnhandQty < ReturnQty){
						DialogClass.alertbox("ItemCode","Item is not enough for decrement stock.!!!",this);
						return result;
					}
					
					// A negative increment also makes the amount negative, so 100.0 becomes -100.0
					// before VAT is worked out.
					if(IsInCreasement <0){
						Amount = Amount *-1;
					}
					
					// VAT comes from OrderLogic.Calculate_Vat using the item's VatStatus and is
					// rounded to 2 decimals by NumberFormat.format.
					VatAmount =  OrderLogic.Calculate_Vat(this, Amount, Products.VatStatus);
					VatAmount = NumberFormat.format(VatAmount, 2);
					//ASSIGN VALUES FROM EDITTEXTS TO RETURN DETAIL CLASS.
					try {
							Return.Detail.IsRecord  = false;
							Return.Detail.ReturnNo	= Return.Header.ReturnNo; 
							Return.Detail.Seq		= RunSeq;
							Return.Detail.ItemCode		= mItemCodeEditText.getText().toString(); 
							Return.Detail.RTypeCode 	= Selected_ReturnType;
							// The pack size is stored as 1; the conversion already lives in
							// ReturnQty and UnitFactor.
							Return.Detail.PackSize  	= 1;
							Return.Detail.ReturnQty 	= ReturnQty;
							Return.Detail.UnitCode  	= Products.UnitOfItem.UnitCode;
							Return.Detail.UnitFactor  	= Products.UnitOfItem.UnitFactor;
							Return.Detail.Price 		= Price;
							Return.Detail.Amount 		= Amount;
							Return.Detail.VatAmount 	= VatAmount;
							Return.Detail.NetAmount 	= Amount;
							// Without a picked invoice, the typed number is stored and the date is blank.
							if(Ref_Invoice_No.equals("")) {
								Return.Detail.RefInvNo = mInvNoEditText.getText().toString();
								Return.Detail.RefInvDate = "";
							}else{
								Return.Detail.RefInvNo = Ref_Invoice_No;
								Return.Detail.RefInvDate = Ref_Invoice_Date;
							}
							result = Return.Save_Detail(this);
		
							//UPDATE STOCK ON VAN
							if(result && Customer.BusinessType.toUpperCase().equals("VS"))
							{
								StockOnVan.Get_StockOnVan(this, Sales.VanNo, Return.Detail.ItemCode);
								if(IsInCreasement.equals(1)){
									StockOnVan.StockOnVanRecord.OnhandQty	= StockOnVan.StockOnVanRecord.OnhandQty + ReturnQty;
								}else{
									StockOnVan.StockOnVanRecord.DamageQty 	= StockOnVan.StockOnVanRecord.DamageQty + ReturnQty;
								}
								StockOnVan.Save_StockOnVan(this);
							}
						
					} catch (Exception e) { 
						//DIALOG ALERT BOX TO USER 
						Function.Msg(this, "ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnAddSKU): " +e.toString());
						Log.e("ERROR","ERROR IN CODE(Save_ReturnDetail)(ReturnAddSKU): " +e.toString() );
						e.printStackTrace();
						
					} 
					
					return result;
				} catch (Exception e) {
					Function.Msg(this, "ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnAddSKU): " +e.toString());
					Log.e("ERROR","ERROR IN CODE(Save_ReturnDetail)(ReturnAddSKU): " +e.toString() );
					e.printStackTrace();
					return false;
				}
			}

			/**
			 * Static because it only touches the static button fields.
			 */
			private static void disablebtn()
			{
				mDoneButton.setEnabled(false);
				mSaveButton.setEnabled(false);
			}

			private static void enablebtn()
			{
				mDoneButton.setEnabled(true);
				mSaveButton.setEnabled(true);
			}

	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The keyguard is disabled while this window is attached and re-enabled in
		// onDetachedFromWindow.
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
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
	 * Back and Menu are consumed after a toast, so the user leaves this screen through Done or
	 * copy-from rather than the back key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Handle key down events
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

	    	// consume this event
	    	return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_MENU) {
	    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

	    	// consume this event
	    	return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_HOME) {
	    	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

	    	// consume this event
	    	return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}

	//Clear used memory
	protected void onDestroy() {
	
		  // Requests a garbage collection before the platform's own teardown.
		  Runtime.getRuntime().gc();
		  System.gc();
		  super.onDestroy();
	}
}
