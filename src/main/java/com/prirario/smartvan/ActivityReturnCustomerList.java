/*
 * Lists the returns stored for the system customer, grouped by return date, and lets the user go
 * back, start a new return, open one, or cancel a printed one. onCreate loads the customer and its
 * promotions into the static Customer state, then fills the date spinner. Picking a date reloads
 * the return list, and tapping a row stores its RefundNo in Selected_ReturnNo, which the Edit and
 * Cancel buttons read. Most work goes through static helpers such as Return, ReturnLogic and RBS,
 * with Return.Header holding the current return. The keyguard is turned off while the screen is
 * attached and visible.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen state lives in the fields below; customer and return data live in static classes that
 * other screens also read and write.
 */
public class ActivityReturnCustomerList extends AppCompatActivity {
	private TextView mCustNoTextView;
	private TextView mCustNameTextView;
	
	private Spinner mDateSpinner;
	private ListView mDetailListView;
	/**
	 * These buttons refer to the views of this instance. disablebtn and enablebtn act on those
	 * views.
	 */
	private Button mBackButton;
	private Button mNewButton;
	private Button mEditButton;
	private Button mCancelButton;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;
	
	SimpleCursorAdapter mAdapter;
	
	/**
	 * Filled from the spinner's RefundDate column and used as the filter for Show_ReturnList;
	 * empty until a date is selected.
	 */
	private String Selected_ReturnDate = "";
	/**
	 * Filled from the tapped row's RefundNo; while it is empty, Edit and Cancel only show the
	 * InvalidReturnData message.
	 */
	private String Selected_ReturnNo = "";
	/**
	 * Both cursors are passed to startManagingCursor, so the activity deactivates and requeries
	 * them along with its own lifecycle.
	 */
	private Cursor cDate = null;
	private Cursor cHeader = null;
	
	/**
	 * Holds the outcome of ReturnLogic.New_Return from the latest New tap.
	 */
	private Boolean Result = false;
	private Boolean Loaded_OnCreate = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Applies the stored language before setContentView so the layout is inflated with the
		// chosen locale.
		RBS.changeLang(RBS.Language, this);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Customer Return List");

		RBS.CheckPixelCreen(this);
		setContentView(R.layout.returncustomerlist);
		// Marks the running process as a return in the shared RBS state before any return logic
		// runs.
		RBS.ProcessA = "Return";
		Sales.GetSales(this, Sales.SalesNo);
		Log.i("INFO", "ActivityReturnCustomerList.OnCreate : 1");

		// Views must be bound before setWidgetsListener, which attaches listeners to these same
		// fields.
		bindWidgets();

		// Stores today's date in RBS.CurrentDate as a four-digit year, month and day separated by
		// slashes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String strDate = sdf.format(new java.util.Date());
		RBS.CurrentDate = strDate;

		setWidgetsListener();
		Log.i("INFO", "ActivityReturnCustomerList.OnCreate : 2");

		// The screen always works on the system customer number from MainParameter, not on a
		// customer chosen earlier.
		Customer.CustNo = MainParameter.ParamSystemCustomerNo;
		Customer.GetCustomer(this, Customer.CustNo);

		// The promotion source is picked in this order: the attribute flag "1" wins; otherwise
		// SysConf.PromBy is compared in upper case, so "c" and "C" both load promotions by
		// customer, "S" loads them by shop type, and any other value, empty included, loads them
		// for all.
		if(RBS.Use_Promotion_By_Attribute.equals("1")){
			Customer.Get_Promotion_By_Attribute(this);
		}else{
			if(SysConf.PromBy.toUpperCase().equals("C")){
				Customer.GetPromotionByCustomer(this);
			}else if(SysConf.PromBy.toUpperCase().equals("S")){
				Customer.GetPromotionByShopType(this);
			}else{
				Customer.GetPromotionByAll(this);
			}
		}

		mCustNoTextView.setText(getString(R.string.CustNo) + ": " + Customer.CustNo);
		mCustNameTextView.setText(getString(R.string.Name) + ": " + Customer.CustName);
		Log.i("INFO", "ActivityReturnCustomerList.OnCreate : 3");
		// Runs after the customer is loaded because the date query filters on Customer.CustNo.
		Show_ReturnDate();
		Log.i("INFO", "ActivityReturnCustomerList.OnCreate : 4");
		Loaded_OnCreate = true;
	}

	private void bindWidgets() {
		mCustNoTextView = (TextView) findViewById(R.id.textViewCustNo);
		mCustNameTextView = (TextView) findViewById(R.id.textViewCustName);
		
		mDateSpinner = (Spinner) findViewById(R.id.spinnerDate);
		mDetailListView = (ListView) findViewById(R.id.listviewDetail);

		mBackButton = (Button) findViewById(R.id.buttonBack);
		mNewButton = (Button) findViewById(R.id.buttonNew);
		mEditButton = (Button) findViewById(R.id.buttonEdit);
		mCancelButton = (Button) findViewById(R.id.buttonCancel);
	}

	private void setWidgetsListener() {
		// Where Back leads depends on RBS.From; either way this activity finishes at once, so no
		// result comes back to it from startActivityForResult.
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				if(RBS.From.equals("Audit")){
					Intent myIntent = new Intent(ActivityReturnCustomerList.this, MainIssueCustomerMenu.class);
					startActivityForResult(myIntent, 0);
					finish();
				}else{
					Intent myIntent = new Intent(ActivityReturnCustomerList.this, ActivityCustomerMainMenu.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
			}
		});

		mNewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				// PaymentN runs before the customer check, so it runs even when the check then
				// fails.
				Payment.PaymentN(ActivityReturnCustomerList.this);
				if (Customer.CustNo.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidCustomerData),
							ActivityReturnCustomerList.this);
					enablebtn();
				} else {
					Log.i("byDD","CheckGPS_Discrepancy_Continue>>1-start");
					RBS.CheckGPS_Discrepancy_Continue(ActivityReturnCustomerList.this);
					Log.i("byDD", "CheckGPS_Discrepancy_Continue>>2-end");
					// Moves on to ActivityReturnAdd only when New_Return returns true; otherwise
					// the buttons are enabled again and the user stays here.
					Result = ReturnLogic.New_Return(ActivityReturnCustomerList.this);
					if (Result) {
						Intent myIntent = new Intent(ActivityReturnCustomerList.this, ActivityReturnAdd.class);
						startActivityForResult(myIntent, 0);
						finish();
					} else {
						enablebtn();
					}
				}
			}
		});

		mEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				Toast.makeText(getApplicationContext(), "mEditButton Clicked.", Toast.LENGTH_SHORT).show();
				if (Selected_ReturnNo.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidReturnData),
							ActivityReturnCustomerList.this);
					enablebtn();
				} else if (Customer.CustNo.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidCustomerData),
							ActivityReturnCustomerList.this);
					enablebtn();
				} else {
					try {
						// Sets ReturnNo before Get_Header so the shared Return.Header is loaded
						// for the selected row before ActivityReturnView starts.
						Return.Header.ReturnNo = Selected_ReturnNo;
						Return.Get_Header(ActivityReturnCustomerList.this, Return.Header.ReturnNo);

						Intent myIntent = new Intent(ActivityReturnCustomerList.this, ActivityReturnView.class);
						startActivityForResult(myIntent, 0);
						finish();
					} catch (Exception ex) {
						enablebtn();
						Function.Msg(ActivityReturnCustomerList.this, "ERROR",
								"ERROR IN CODE(EditButton)(ActivityReturnCustomerList): " +
								ex.toString());
						Log.e("ERROR", "ERROR IN CODE(EditButton)(ActivityReturnList): " + ex.toString());
						ex.printStackTrace();
					}
				}
			}
		});
		
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			// Unlike the other buttons, this one never calls disablebtn, because every path ends
			// in a dialog shown over this screen.
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "mCancelButton Clicked.", Toast.LENGTH_SHORT).show();
				if (Selected_ReturnNo.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidReturnData),
							ActivityReturnCustomerList.this);
				} else if (Customer.CustNo.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidCustomerData),
							ActivityReturnCustomerList.this);
				} else {
					try {
						Return.Header.ReturnNo = Selected_ReturnNo;
						Return.Get_Header(ActivityReturnCustomerList.this, Return.Header.ReturnNo);
						// Only a return with status P (upper-cased before comparison) and
						// SyncStatus other than 1 or 2 reaches the confirmation; every other
						// status or sync value shows Cannotdothisoption.
						if (Return.Header.ReturnStatus.toUpperCase().equals("N")) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.Cannotdothisoption),
									ActivityReturnCustomerList.this);
						} else if (Return.Header.ReturnStatus.toUpperCase().equals("P") ) {
							// Confirm to Cancel the Return
							if(Return.Header.SyncStatus == 1){
								DialogClass.alertbox(getString(R.string.Message),
										getString(R.string.Cannotdothisoption),
										ActivityReturnCustomerList.this);
							} else if (Return.Header.SyncStatus == 2) {
								DialogClass.alertbox(getString(R.string.Message),
										getString(R.string.Cannotdothisoption),
										ActivityReturnCustomerList.this);
							} else {
								// The cancel itself runs in the dialog's Yes handler, not here;
								// the returned value is always true and is not used.
								Boolean _res = ConfirmDialog_Yes_No(
										ActivityReturnCustomerList.this,
										getString(R.string.Message),
										getString(R.string.Cancel) + " " + Return.Header.ReturnNo + " ?"
								);
							}
						} else if (Return.Header.ReturnStatus.toUpperCase().equals("C")) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.Cannotdothisoption),
									ActivityReturnCustomerList.this);
						} else {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.Cannotdothisoption),
									ActivityReturnCustomerList.this);
						}
					} catch (Exception ex) {
						Function.Msg(ActivityReturnCustomerList.this, "ERROR",
								"ERROR IN CODE(CancelButton)(ActivityReturnCustomerList): " +
										ex.toString());
						Log.e("ERROR","ERROR IN CODE(CancelButton)(ActivityReturnCustomerList): " + ex.toString());
						ex.printStackTrace();
					}
				}
			}
		});

		mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Fires when the date adapter is set and when the user picks a date; each time it
			// reads that row's RefundDate and rebuilds the return list.
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long log) {
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_ReturnDate = c.getString(c.getColumnIndex("RefundDate"));
				Show_ReturnList();
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
		
		mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// get selected items
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				// Only the number is kept; Edit and Cancel reload the full header from Return with
				// it.
				Selected_ReturnNo = c.getString (c.getColumnIndex("RefundNo"));
				// Setting the selector and selection keeps the tapped row visibly highlighted; any
				// error here is ignored, since the number has already been stored.
				try {
					// sets the selector to be displayed in front of the selected row
					mDetailListView.requestFocusFromTouch();
					mDetailListView.setSelector(R.drawable.list_selector);
					mDetailListView.setSelection(pos);
					mDetailListView.requestFocus();
				} catch (Exception ex) {
				}
			}
		});
	}

	public void Show_ReturnDate(){
		try{
			cDate = null;
			// Loads the return dates for Customer.CustNo; each row's RefundDate fills
			// android.R.id.text1 of the built-in spinner item layout.
			cDate = Return.Select_ReturnDate(ActivityReturnCustomerList.this, Customer.CustNo);
			startManagingCursor(cDate);

			String[] from = new String[] {"RefundDate"};
			int[] to = new int[] { android.R.id.text1 };

			SimpleCursorAdapter adaptDate = new SimpleCursorAdapter(ActivityReturnCustomerList.this,
					android.R.layout.simple_spinner_item,
					cDate,
					from,
					to);

			adaptDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mDateSpinner.setAdapter(adaptDate);
			// Selects the first date; when the cursor has no rows there is nothing to select, and
			// the return list is not filled.
			mDateSpinner.setSelection(0);
			Log.i("INFO","ActivityReturnCustomerList : Show_ReturnDate : 1");
		} catch (Exception ex) {
			Function.Msg(ActivityReturnCustomerList.this, "ERROR",
					"ERROR IN CODE(Show_ReturnDate)(ActivityReturnCustomerList): " +
							ex.toString());
			Log.e("ERROR","ERROR IN CODE(Show_ReturnDate)(ActivityReturnCustomerList): " + ex.toString());
			ex.printStackTrace();
		}
	}

	public void Show_ReturnList(){
		try{

			cHeader = null;
			// Reloads the headers for the customer and date; a new adapter is built on every call,
			// replacing the list's previous contents.
			cHeader = Return.Select_Header_List(ActivityReturnCustomerList.this, Customer.CustNo, Selected_ReturnDate);
			startManagingCursor(cHeader);

			String[] columns = new String[] {"SyncStatus", "RefundStatus", "RefundNo", "NetTotal","CustNo","CustName"};
			int[] to = new int[] { R.id.SyncStatus,R.id.ReturnStatus,R.id.ReturnNo,R.id.NetTotal, R.id.CustNo, R.id.CustName };

			mAdapter = new SimpleCursorAdapter(
					ActivityReturnCustomerList.this,
					R.layout.colreturnlist, // Layout xml
					cHeader,
					columns,
					to
			);

			mDetailListView.setAdapter(mAdapter);

			// The column argument is the cursor's column index, so which branch runs depends on
			// the column order returned by Select_Header_List. Returning true means the view is
			// already filled; false lets SimpleCursorAdapter show the column's text as it is.
			mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Cursor cursor, int column) {
					if (column == 3 ) {
						TextView tv = (TextView) view;
						Double nettotal = cursor.getDouble(cursor.getColumnIndex("NetTotal"));
						// NetTotal is read as a double and passed to NumberFormat.formatShow with
						// 2 as the second argument.
						tv.setText(NumberFormat.formatShow(nettotal, 2));

						return true;
					} else if (column == 7) {
						Log.i("ERROR", "Column 0");
						TextView tv = (TextView) view;
						Log.i("ERROR", "1");
						String sync = cursor.getString(cursor.getColumnIndex("SyncStatus"));
						Log.i("ERROR", "2");
						// A null value, the text "null", an empty string or "0" all show "-"; any
						// other value, such as "1" or "2", shows the YesSync text.
						if (sync == null) {
							tv.setText("-");
						} else if (sync.equals("null")) {
							tv.setText("-");
						} else if (sync.equals("")) {
							tv.setText("-");
						}else if (sync.equals("0")) {
							tv.setText("-");
						} else {
							tv.setText("" + getString(R.string.YesSync));
						}
						Log.i("ERROR", "3");

						return true;
					} else if (column == 5) {
						Log.i("ERROR", "Column 1");
						TextView tv = (TextView) view;
						Log.i("ERROR", "1");
						String istatus = cursor.getString(cursor.getColumnIndex("RefundStatus"));
						Log.i("ERROR", "2");
						// Maps N to Normal, P to Print, C to Cancel, and both F and R to Finish;
						// any other code leaves the view's text unchanged but still reports it as
						// handled.
						if (istatus.equals("N")) {
							tv.setText("" + getString(R.string.Normal));
						} else if (istatus.equals("P")) {
							tv.setText("" + getString(R.string.Print));
						} else if (istatus.equals("C")) {
							tv.setText("" + getString(R.string.Cancel));
						} else if (istatus.equals("F")) {
							tv.setText("" + getString(R.string.Finish));
						} else if (istatus.equals("R")) {
							tv.setText("" + getString(R.string.Finish));
						}
						Log.i("ERROR", "3");

						return true;
					}

					return false;
				}
			});
		} catch (Exception ex) {
			Function.Msg(ActivityReturnCustomerList.this, "ERROR",
					"ERROR IN CODE(Show_ReturnList)(ActivityReturnCustomerList): " +
							ex.toString());
			Log.e("ERROR","ERROR IN CODE(Show_ReturnList)(ActivityReturnCustomerList): " + ex.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * Shows a Yes/No dialog and returns at once with true, before the user answers; the real work
	 * happens in the Yes handler.
	 */
	public Boolean ConfirmDialog_Yes_No(
			Context _context,
			String _title,
			String _message
	) {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(_context);
			alertDialog.setTitle(_title);
			alertDialog.setMessage(_message);

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.alerticon);

			// On pressing Yes button
			alertDialog.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
				// The button is disabled first so a second tap cannot cancel the same return
				// twice. The cancel uses the number and status already loaded into Return.Header
				// by the Cancel button.
				public void onClick(DialogInterface dialog, int which) {

					((AlertDialog) dialog).getButton(which).setEnabled(false);

					ReturnLogic.Cancel_Return(
							ActivityReturnCustomerList.this,
							Return.Header.ReturnNo,
							Return.Header.ReturnStatus
					);
					// Rebuilding the date spinner also reloads the return list through the spinner
					// listener, so the new status and any date that no longer has returns are
					// shown.
					Show_ReturnDate();

					((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				}
			});

			// On pressing No button
			alertDialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Closing the dialog leaves the return and the list as they are.
					dialog.cancel();
				}
			});

			// Showing Alert Message
			alertDialog.show();

		} catch (Exception ex) {
			Function.Msg(ActivityReturnCustomerList.this, "ERROR",
					"ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnCustomerList): " +
							ex.toString());
			Log.e("ERROR","ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnCustomerList): " + ex.toString());
			ex.printStackTrace();
		}

		// Also reached after an exception, so callers cannot tell whether the dialog was shown.
		return true;
	}

	/**
	 * Turns all four action buttons off together; enablebtn restores exactly the same set.
	 */
	private void disablebtn() {
		mBackButton.setEnabled(false);
		mNewButton.setEnabled(false);
		mEditButton.setEnabled(false);
		mCancelButton.setEnabled(false);
	}

	private void enablebtn() {
		mBackButton.setEnabled(true);
		mNewButton.setEnabled(true);
		mEditButton.setEnabled(true);
		mCancelButton.setEnabled(true);
	}

	@Override
	public void onAttachedToWindow()
	{
		Log.d("BB","onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
		// Creates the lock here, which is why onStart, onStop and onDetachedFromWindow check it
		// for null first.
		mKeyguardLock = keyguardManager.newKeyguardLock("keyguard");
		// The keyguard stays disabled while this screen is attached to a window and visible.
		mKeyguardLock.disableKeyguard();

		super.onAttachedToWindow();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On the first start the window is not yet attached and the lock is null; later starts
		// turn the keyguard off again after onStop turned it back on.
		if (mKeyguardLock != null) {
			mKeyguardLock.disableKeyguard();
		}
	}

	@Override
	protected void onStop() {
		// Turns the keyguard back on once the screen is no longer visible.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
		}
		super.onStop();
	}

	@Override
	public void onDetachedFromWindow() {
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with a short toast, so the user can leave only through
		// the screen's Back button; other keys get the default handling.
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

		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		// Both calls only ask the runtime for a collection before the normal destroy; the runtime
		// may ignore the request.
		Runtime.getRuntime().gc();
		System.gc();

		super.onDestroy();
	}
}
