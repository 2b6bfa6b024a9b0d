/*
 * Lets the user edit one saved return line: it loads the line held in Return.Detail, shows the
 * item, its return type and the units it can be counted in, and on Save writes the new quantity,
 * unit, price and amounts back. Values pass through static holders: Show_Unit fills
 * Products.UnitOfItem, which the Save checks and Save_ReturnDetail read, so a unit lookup must
 * succeed before saving. After a successful update the return header is recalculated, van stock
 * may be moved by the change in pieces, and control returns to ActivityReturnDetail.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityReturnEdit extends  AppCompatActivity {

	private Button mSaveButton, mCancelButton;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	private Button mInvNoButton;
	private TextView mItemCodeTextView, mItemDescTextView, mUnitFactorTextView, mReturnTypeDescTextView;
	private EditText mQtyEditText, mUnitPriceEditText, mInvNoEditText;
	/**
	 * Pieces stored on the line before this edit; Save_ReturnDetail moves van stock only by the
	 * difference between the new pieces and this value.
	 */
	private Integer ReturnQtyOLD = 0;
	private String strVatStatus = "";
	private Spinner mUnitSpinner;
	/**
	 * Unit code chosen in the spinner; while it is empty Save refuses with an invalid-data alert.
	 */
	private String Selected_UnitCode ="";
	/**
	 * Rows of the item's units that back the spinner, so a row index here is also a spinner
	 * position.
	 */
	private Cursor cUnitOfItem;
	private TableRow mInvoiceRefTableRow;
	private Boolean Loaded_OnCreate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setTitleColor(Color.WHITE);
		setTitle("Return Edit SKU");
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.returnedit);

		bindWidgets();
		setWidgetsListener();

		// Clear_Screen leaves the unit factor at 0, which keeps Save blocked until a unit lookup
		// fills it.
		Clear_Screen();
		//Hide InvoiceNo layout
		mInvoiceRefTableRow.setVisibility(View.GONE);

		// Needs the views bound above, since it writes the loaded line into them.
		Show_ReturnDetail();
		Loaded_OnCreate = true;
	}
	private void bindWidgets(){
		mSaveButton = (Button) findViewById(R.id.buttonSave);
		mCancelButton = (Button) findViewById(R.id.buttonCancel);
		mInvNoButton = (Button) findViewById(R.id.buttonInvNo);
		mItemCodeTextView = (TextView) findViewById(R.id.textViewItemCode);
		mItemDescTextView = (TextView) findViewById(R.id.textViewItemDesc);
		mUnitFactorTextView = (TextView) findViewById(R.id.textViewUnitFactor);
		mReturnTypeDescTextView = (TextView) findViewById(R.id.textViewReturnType);

		mQtyEditText = (EditText) findViewById(R.id.editTextQty);
		mUnitPriceEditText = (EditText) findViewById(R.id.editTextUnitPrice);
		mInvNoEditText = (EditText) findViewById(R.id.editTextInvoiceNo);
		mUnitSpinner = (Spinner) findViewById(R.id.spinnerUnit);
		mInvoiceRefTableRow = (TableRow) findViewById(R.id.tableRowInvoiceRef);

	}
	private void setWidgetsListener(){

		mSaveButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Both buttons are disabled while the save runs so a second tap cannot start
				// another one; the finally block re-enables them on every path.
				disablebtn();
				try {
					// Checks run in order: quantity present and non-zero, unit factor non-zero,
					// price not negative, unit chosen and found; the first one that fails shows an
					// alert and stops.
					if (!mQtyEditText.getText().toString().equals("") && Double.parseDouble(mQtyEditText.getText().toString())!=0) {
						if (!mUnitFactorTextView.getText().toString().equals("") && Double.parseDouble(mUnitFactorTextView.getText().toString()) !=0) {
							// Commas are stripped before parsing, as Save_ReturnDetail also does;
							// a price of 0 passes, a negative one does not.
							if (!mUnitPriceEditText.getText().toString().equals("") && !(Double.parseDouble(mUnitPriceEditText.getText().toString().replace(",","")) < 0)) {
								if (!Selected_UnitCode.equals("") && Products.UnitOfItem.IsRecord && !Products.UnitOfItem.UnitCode.equals("")) {
									if (Save_ReturnDetail()) {
										// The header is recalculated only after the detail row was
										// written.
										ReturnLogic.Update_Return(ActivityReturnEdit.this,Return.Header.ReturnNo);
										Intent myIntent = new Intent(ActivityReturnEdit.this, ActivityReturnDetail.class);
										// finish removes this screen, so the detail list opened
										// here is what the user sees next.
										startActivityForResult(myIntent, 0);

										finish();
									} else {
										enablebtn();
									}
								} else {
									DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityReturnEdit.this);
									mUnitSpinner.setFocusable(true);
									enablebtn();

								}
							} else {
								DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityReturnEdit.this);
								mUnitPriceEditText.setFocusable(true);
								enablebtn();
							}
						} else {
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityReturnEdit.this);
							mQtyEditText.setFocusable(true);
							enablebtn();
						}
					} else {
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData),ActivityReturnEdit.this);
						mQtyEditText.setFocusable(true);
						enablebtn();
					}
				} catch (Exception ex) {
					Function.Msg(ActivityReturnEdit.this, "ERROR", "mSaveButton: " + ex.toString());
					Log.e("ERROR", "mSaveButton: " + ex.toString());
					ex.printStackTrace();
				} finally {
					enablebtn();
				}
			}
		});
		mCancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				Intent myIntent = new Intent(ActivityReturnEdit.this, ActivityReturnDetail.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
		mInvNoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		mUnitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				// Items are cursor rows because the spinner is fed by a SimpleCursorAdapter.
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				String unitCode = c.getString(c.getColumnIndex("UnitCode"));
				// Re-selecting the current unit returns early, so a price typed or loaded for that
				// unit is not replaced by its list price.
				if (Selected_UnitCode.equals(unitCode)) {
					return;
				}
				Selected_UnitCode = unitCode;

				// Show_Unit overwrites the price and factor fields with the new unit's values, so
				// any price typed before changing unit is discarded.
				Show_Unit(Return.Detail.ItemCode, Selected_UnitCode);
			}
			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
	}
	private void Clear_Screen() {
		mItemCodeTextView.setText("");
		mItemDescTextView.setText("");
		mInvNoEditText.setText("");
		mQtyEditText.setText("");
		mUnitFactorTextView.setText("0");
		mUnitPriceEditText.setText("0.00");
		mReturnTypeDescTextView.setText("");
	}
	private void Show_ReturnDetail() {
		try {
			Return.Get_Detail(this, Return.Detail.ReturnNo, Return.Detail.Seq, Return.Detail.ItemCode);
			Products.Get_ProductSKU(this, Return.Detail.ItemCode);
			Show_UnitOfItem(Return.Detail.ItemCode);

			ReturnQtyOLD = Return.Detail.ReturnQty;

			// The stored quantity is in pieces and the screen shows whole units: 25 pieces with a
			// factor of 12 shows 2.
			Integer QtyCS = (int) (Return.Detail.ReturnQty / Return.Detail.UnitFactor);

			mItemCodeTextView.setText(Return.Detail.ItemCode);
			mItemDescTextView.setText(Products.ItemDesc);
			strVatStatus = Products.VatStatus;

			// Cleared first so a failed unit lookup below leaves 0 rather than stale values.
			mUnitFactorTextView.setText("0");
			mUnitPriceEditText.setText("0.00");

			mQtyEditText.setText(QtyCS.toString());
			String ReturnTypeDesc = Return.Get_ReturnType_RTypeDesc(this,Return.Detail.RTypeCode);
			mReturnTypeDescTextView.setText(ReturnTypeDesc);

			//Select the saved unit in the spinner
			cUnitOfItem.moveToFirst();
			int iunit = 0;
			// Each row is read before the cursor moves on, so i is the index of the row just read
			// and matches the spinner position.
			for (int i = 0; i < cUnitOfItem.getCount(); i++) {
				String tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
				cUnitOfItem.move(1);
				if (Return.Detail.UnitCode.equals(tempUnitCode)) {
					iunit = i;
					mUnitSpinner.setSelection(iunit);
					break;
				}
			}
			// Loads Products.UnitOfItem for the saved unit, which Save reads later.
			// Selected_UnitCode is set to the saved code next, so the spinner listener returns
			// early for it, and the stored line price then replaces the unit's list price on
			// screen.
			Show_Unit(Return.Detail.ItemCode, Return.Detail.UnitCode);
			Selected_UnitCode = Return.Detail.UnitCode;
			//Show Unit Price
			mUnitPriceEditText.setText(NumberFormat.formatShow(Return.Detail.Price,2));

			//Show InvoiceNo
			mInvNoEditText.setText(Return.Detail.RefInvNo);

		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnEdit): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnEdit): " + e.toString());
			e.printStackTrace();
		}
	}
	private void Show_UnitOfItem(String xItemCode){
		try {
			cUnitOfItem = null;
			cUnitOfItem = Products.Get_UnitOfItem(this, xItemCode);
			// The activity manages the cursor's lifecycle from here on.
			startManagingCursor(cUnitOfItem);

			String[] from = new String[] { "UnitName" };
			int[] to = new int[] { android.R.id.text1 };

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mUnitSpinner.setAdapter(adapter);
			// Row 0 is only a default; Show_ReturnDetail then selects the line's saved unit.
			mUnitSpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnEdit): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnEdit): " + e.toString());
			e.printStackTrace();
		}
	}
	private void Show_Unit(String xItemCode, String xUnitCode) {
		try {
			// Fills the static Products.UnitOfItem record that this method, the Save checks and
			// Save_ReturnDetail all read.
			Products.Get_UnitOfItem(this, xItemCode, xUnitCode);
			if (Products.UnitOfItem.IsRecord) {
				mUnitPriceEditText.setText(NumberFormat.formatShow(Products.UnitOfItem.UnitPrice,2));
				double dPackSize = Products.UnitOfItem.UnitFactor;
				// The factor is shown as a whole number, for example 12.0 shows as "12".
				String factor = Integer.toString((int) dPackSize);
				mUnitFactorTextView.setText(factor);
			} else {
				DialogClass.alertbox("Show_Unit", "Invalid Unit Data.!!!",this);
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnEdit): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnEdit): " + e.toString());
			e.printStackTrace();
		}
	}
	private Boolean Save_ReturnDetail(){
		Boolean result = false;
		Integer ReturnQtyCS=0,ReturnQty=0,IsInCreasement=0;
		Double Price=0.0,Amount,VatAmount;
		try{
			result = false;

			// Screen quantity is a whole number of the chosen unit; text that is not an integer
			// throws and the outer catch returns false.
			ReturnQtyCS = Integer.parseInt(mQtyEditText.getText().toString());
			// Converted back to pieces with the looked-up factor: 3 units with a factor of 12
			// gives 36.
			ReturnQty = (int) (ReturnQtyCS * Products.UnitOfItem.UnitFactor);

			Price = Double.parseDouble(mUnitPriceEditText.getText().toString().replace(",",""));
			// Price is per chosen unit, so 3 at 10.50 gives an amount of 31.50.
			Amount = ReturnQtyCS * Price;

			IsInCreasement = Return.Get_ReturnType_Increment(this, Return.Detail.RTypeCode);
			// A negative increment means this return type takes stock out; it needs on-hand of at
			// least the new pieces and then stores the amount as negative, for example -31.50.
			if (IsInCreasement<0){
				//Check Onhand
				if (Products.SKU.OnhandQty >=ReturnQty){
					Amount = Amount * -1.00;
				} else {
					DialogClass.alertbox("ItemCode","Item is not enough for decrement stock.!!!",this);
					return result;
				}
			}
			// VAT is computed on the signed amount, so a decrement return also gives a negative
			// VAT.
			VatAmount = OrderLogic.Calculate_Vat(this, Amount, Products.VatStatus);
			//Save return detail
			try {
				Return.Detail.ReturnQty = ReturnQty;
				Return.Detail.UnitCode = Products.UnitOfItem.UnitCode;
				Return.Detail.UnitFactor = Products.UnitOfItem.UnitFactor;
				Return.Detail.Price = Price;
				Return.Detail.Amount = Amount;
				Return.Detail.VatAmount = VatAmount;
				Return.Detail.NetAmount = Amount;
				Return.Detail.RefInvNo = mInvNoEditText.getText().toString();
				Return.Detail.RefInvDate = "";

				result = Return.Update_Detail(this);

				if (result) {
					// Van stock is touched only for customers whose business type is VS, compared
					// without regard to case.
					if (Customer.BusinessType.toUpperCase().equals("VS")) {
						StockOnVan.Get_StockOnVan(this, Sales.VanNo, Return.Detail.ItemCode);
						// Only an increment of exactly 1 moves on-hand stock; any other value
						// moves damage stock. Going from 24 to 36 pieces adds 12, going from 36 to
						// 24 subtracts 12.
						if (IsInCreasement.equals(1)){
							StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + (ReturnQty-ReturnQtyOLD);
						}else{
							StockOnVan.StockOnVanRecord.DamageQty = StockOnVan.StockOnVanRecord.DamageQty + (ReturnQty-ReturnQtyOLD);
						}
						StockOnVan.Save_StockOnVan(this);
					}
				}
			} catch (Exception e) {
				Function.Msg(this, "ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnEdit): "+ e.toString());
				Log.e("ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnEdit): " + e.toString());
				e.printStackTrace();
			}
		}catch (Exception e) {
			result = false;
			Function.Msg(this, "ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnEdit): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnEdit): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	private void disablebtn(){
		mSaveButton.setEnabled(false);
		mCancelButton.setEnabled(false);
	}

	private void enablebtn(){
		mSaveButton.setEnabled(true);
		mCancelButton.setEnabled(true);
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The keyguard stays disabled while this window is attached and is re-enabled when it
		// detaches.
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardLock = keyguardManager.newKeyguardLock("keyguard");
		mKeyguardLock.disableKeyguard();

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
		// Back, Menu and Home are consumed with a short toast, so Save and Cancel are the only
		// ways this screen calls finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_HOME)) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
