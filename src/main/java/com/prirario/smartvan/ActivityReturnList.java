/*
 * Lists saved return documents by date: a spinner is filled with dates from
 * Return.Select_ReturnDate, and choosing one fills the list with that date's return headers.
 * Tapping a row stores its RefundNo and CustNo in the selection fields. Edit and Cancel check
 * those fields, then copy them into the static Return.Header and Customer holders and load them.
 * Edit then opens ActivityReturnView, and Cancel asks for confirmation before cancelling. The four
 * buttons share static enable and disable helpers, Back, Menu and Home keys are consumed, and the
 * keyguard is disabled while the window is attached.
 */
package com.prirario.smartvan;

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

public class ActivityReturnList extends AppCompatActivity {

	private Spinner mDateSpinner;	
	/**
	 * Static so that the static disablebtn and enablebtn can reach them; every bindWidgets call
	 * points them at the views of the most recently created instance.
	 */
	private static Button mBackButton;
	private static Button mNewButton;
	private static Button mEditButton;
	private static Button mCancelButton;	
	private ListView mDetailListView;

	/**
	 * RefundDate of the spinner's current row; Show_ReturnList passes it to
	 * Return.Select_Header_List as the filter.
	 */
	private String Selected_ReturnDate ="";
	/**
	 * Set from the tapped row's RefundNo and empty until a row is tapped; Edit and Cancel both
	 * stop with an alert while it is empty.
	 */
	private String Selected_ReturnNo="";
	/**
	 * Set together with Selected_ReturnNo from the same tapped row, so the two always describe one
	 * header.
	 */
	private String Selected_CustNo = "";



	/**
	 * Both cursors are handed to startManagingCursor, so the activity's lifecycle, not this class,
	 * closes them.
	 */
	private Cursor cDate = null;
	private Cursor cHeader = null;



	/**
	 * Holds the outcome of the last ReturnLogic.New_Return call made by the New button.
	 */
	private Boolean Result = false;
	private Boolean Loaded_OnCreate = false;

	/**
	 * Replaced by a new adapter on every Show_ReturnList call.
	 */
	SimpleCursorAdapter mAdapter = null;


	/* Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.ReturnList));

		RBS.CheckPixelCreen(ActivityReturnList.this);
		setContentView(R.layout.returnlist);

		// Records "Return" as the current process in the shared RBS state before listeners or data
		// loading run.
		RBS.ProcessA = "Return";

		// Must run before setWidgetsListener, which attaches listeners to the fields filled here;
		// reversing them throws NullPointerException.
		bindWidgets();
		setWidgetsListener();


		Sales.GetSales(this, Sales.SalesNo);


		// Get CurrentDate
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		// Kept in RBS.CurrentDate as a four-digit year, two-digit month and two-digit day
		// separated by slashes.
		String currentDate = dateTimeFormat.format(new Date());
		RBS.CurrentDate = currentDate;

		// Show
		Show_ReturnDate();

		Loaded_OnCreate = true;


	}

	private void bindWidgets() {
		mDateSpinner = (Spinner) findViewById(R.id.spinnerReturnDate);

		mDetailListView = (ListView) findViewById(R.id.listviewDetail);

		mBackButton = (Button) findViewById(R.id.buttonBack);
		mNewButton = (Button) findViewById(R.id.buttonNew);
		mEditButton = (Button) findViewById(R.id.buttonEdit);
		mCancelButton = (Button) findViewById(R.id.buttonCancel);


	}

	private void setWidgetsListener() {

		// Both branches call BackMenu and close this screen with finish. RBS.From "Audit" returns
		// to MainIssueCustomerMenu, and any other value returns to ActivityMainMenu.
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buttons are disabled first so a second tap cannot start another activity; they
				// are not re-enabled because this activity finishes.
				disablebtn();

				if (RBS.From.equals("Audit"))
				{
					DisplaySetting.BackMenu(ActivityReturnList.this);
					Intent myIntent = new Intent(ActivityReturnList.this,MainIssueCustomerMenu.class);
					startActivityForResult(myIntent, 0);
					ActivityReturnList.this.finish();

				} else
				{
					DisplaySetting.BackMenu(ActivityReturnList.this);
					Intent myIntent = new Intent(ActivityReturnList.this,ActivityMainMenu.class);
					startActivityForResult(myIntent, 0);
					ActivityReturnList.this.finish();
				}

			}
		});

		mNewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				// Runs before the branch, so it happens on both the Audit and the non-Audit path.
				Payment.PaymentN(ActivityReturnList.this);

				// Under Audit a return is created here at once. Otherwise no return is created and
				// ActivityCustomer is opened instead.
				if (RBS.From.equals("Audit"))
				{
					// New Return
					Log.i("byDD", "CheckGPS_Discrepancy_Continue>>1-start");
					RBS.CheckGPS_Discrepancy_Continue(ActivityReturnList.this);
					Log.i("byDD", "CheckGPS_Discrepancy_Continue>>2-end");
					
					Result = ReturnLogic.New_Return(ActivityReturnList.this);

					// A false result re-enables the buttons and keeps the user on this screen;
					// nothing is started.
					if (Result == false) {
						enablebtn();
						return;
					}

					DisplaySetting.BackMenu(ActivityReturnList.this);
					Intent myIntent = new Intent(ActivityReturnList.this,ActivityReturnView.class);
					startActivityForResult(myIntent, 0);
					ActivityReturnList.this.finish();

				} else
				{
					Intent myIntent = new Intent(ActivityReturnList.this,ActivityCustomer.class);
					startActivityForResult(myIntent, 0);
					ActivityReturnList.this.finish();
				}

			}
		});

		mEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				Toast.makeText(getApplicationContext(), "mEditButton Clicked.", Toast.LENGTH_SHORT).show();
				// Each failed check re-enables the buttons before returning, because disablebtn
				// already ran above.
				if (Selected_ReturnNo.equals("")) {

					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidReturnData), ActivityReturnList.this);
					enablebtn();
					return;

				}
				if (Selected_CustNo.equals("")) {

					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityReturnList.this);
					enablebtn();
					return;

				}

				try {

					// The intent below carries no extras, so ActivityReturnView depends on these
					// static holders being filled before it starts.
					Return.Header.ReturnNo = Selected_ReturnNo;
					Return.Get_Header(ActivityReturnList.this, Return.Header.ReturnNo);

					Customer.CustNo = Selected_CustNo;
					Customer.GetCustomer(ActivityReturnList.this, Customer.CustNo);


					//*****************************
					// Promotion
					if (SysConf.PromBy.equals("C")) {
						Customer.GetPromotionByCustomer(ActivityReturnList.this);
					} else if (SysConf.PromBy.equals("S")) {
						Customer.GetPromotionByShopType(ActivityReturnList.this);
					} else {
						Customer.GetPromotionByAll(ActivityReturnList.this);
					}
					//*****************************


					DisplaySetting.BackMenu(ActivityReturnList.this);
					Intent myIntent = new Intent(ActivityReturnList.this, ActivityReturnView.class);
					startActivityForResult(myIntent, 0);
					ActivityReturnList.this.finish();


				} catch (Exception ex) {
					// Re-enabling on failure lets the user try again, since finish was never
					// reached.
					enablebtn();
					Function.Msg(ActivityReturnList.this, "ERROR","ERROR IN CODE(EditButton)(ActivityReturnList): " + ex.toString());
					Log.e("ERROR","ERROR IN CODE(EditButton)(ActivityReturnList): " + ex.toString());
					ex.printStackTrace();
				}
			}
		});


		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike Edit, this handler leaves the buttons enabled, so its early returns need
				// no enablebtn call.
				Toast.makeText(getApplicationContext(), "mCancelButton Clicked.", Toast.LENGTH_SHORT).show();
				if (Selected_ReturnNo.equals("")) {

					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidReturnData), ActivityReturnList.this);
					return;

				}
				if (Selected_CustNo.equals("")) {

					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityReturnList.this);
					return;

				}

				try {

					Return.Header.ReturnNo = Selected_ReturnNo;
					Return.Get_Header(ActivityReturnList.this, Return.Header.ReturnNo);

					Customer.CustNo = Selected_CustNo;
					Customer.GetCustomer(ActivityReturnList.this, Customer.CustNo);


					// Only status "P" (any case, because of toUpperCase) with a SyncStatus other
					// than 1 or 2 reaches the confirmation; for example "p" with SyncStatus 0
					// asks, while "P" with 1 alerts. A null ReturnStatus throws here and ends in
					// the catch below.
					if (Return.Header.ReturnStatus.toUpperCase().equals("N")) {

						DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
						return;

					} else if (Return.Header.ReturnStatus.toUpperCase().equals("P")) {

						// Do Step by syncstatus
						if (Return.Header.SyncStatus == 1) {

							DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
							return;


						} else if (Return.Header.SyncStatus == 2) {

							DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
							return;


						} else {
							// The message is the Cancel string joined directly to the return
							// number and " ?", with no space added before the number.
							ConfirmDialog_Yes_No(ActivityReturnList.this,
									getString(R.string.Message),getString(R.string.Cancel)+Return.Header.ReturnNo + " ?");


						}

					} else if (Return.Header.ReturnStatus.toUpperCase().equals("C")) {

						DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
						return;


					} else {

						DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
						return;

					}




				} catch (Exception ex) {
					Function.Msg(ActivityReturnList.this, "ERROR","ERROR IN CODE(CancelButton)(ActivityReturnList): " + ex.toString());
					Log.e("ERROR","ERROR IN CODE(CancelButton)(ActivityReturnList): " + ex.toString());
					ex.printStackTrace();
				}

			}
		});


		
		// Fires for the first row once Show_ReturnDate sets the adapter and selection, so the list
		// fills without a separate call.
		mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
				

				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				// Reads the date from the spinner cursor's current row. Show_ReturnList then
				// rebuilds the whole list for that date.
				Selected_ReturnDate = c.getString(c.getColumnIndex("RefundDate"));
				Toast.makeText(getApplicationContext(),"Selected " + Selected_ReturnDate + ".",Toast.LENGTH_SHORT).show();
				
				// Show List
				Show_ReturnList();
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
				
				// Do nothing.
			}
		});		

		
		// Only records the selection; acting on it is left to Edit and Cancel.
		mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

				// Get ReturnNo
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_ReturnNo = c.getString(c.getColumnIndex("RefundNo"));
				Selected_CustNo = c.getString(c.getColumnIndex("CustNo"));

				Toast.makeText(getApplicationContext(),"Selected " + Selected_ReturnNo	+ ".", Toast.LENGTH_SHORT).show();

				try {

					// Focus, selector and setSelection keep the tapped row highlighted. Errors
					// here are swallowed, so the stored selection still holds.
					mDetailListView.requestFocusFromTouch();
					mDetailListView.setSelector(R.drawable.list_selector);
					mDetailListView.setSelection(pos);
					mDetailListView.requestFocus();

				} catch (Exception ignored) {}

			}
		});		


	}


	/* ----------------------------------------------------------------------------------------
	Function Name : Show_ReturnDate
	Description   : Show_ReturnDate
	---------------------------------------------------------------------------------------- */
	public void Show_ReturnDate() {
		try {
			
			// Cursor
			cDate = null;
			// Reloading also replaces the spinner adapter, which selects row 0 again and so
			// refreshes the list through the spinner listener.
			cDate = Return.Select_ReturnDate(ActivityReturnList.this);
			startManagingCursor(cDate);

			
			// Map key
			String[] from = { "RefundDate" };
			// Maps the RefundDate column onto the single text view of the platform spinner item
			// layout.
			int[] to = { android.R.id.text1};

			
			// Create an array adapter for the spinner box
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(ActivityReturnList.this, android.R.layout.simple_spinner_item,cDate, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			
			// Set the spinner
			mDateSpinner.setAdapter(adapter);
			mDateSpinner.setSelection(0);

			Log.i("INFO", "Show_ReturnDate : 1");
				
		} catch (Exception ex) {
			Function.Msg(ActivityReturnList.this, "ERROR","ERROR IN CODE(Show_ReturnDate)(ActivityReturnList): " + ex.toString());
			Log.e("ERROR","ERROR IN CODE(Show_ReturnDate)(ActivityReturnList): " + ex.toString());
			ex.printStackTrace();
		}	
	}	
	

    /* ----------------------------------------------------------------------------------------
	Function Name : Show_ReturnList
	Description   : Show_ReturnList
	---------------------------------------------------------------------------------------- */
	public void Show_ReturnList() {
		try {
			
			// Cursor
			cHeader = null;
			// The list holds only headers whose date matches Selected_ReturnDate.
			cHeader = Return.Select_Header_List(ActivityReturnList.this,
					Selected_ReturnDate);
			startManagingCursor(cHeader);
			
			// Map column+Cursor to widget
			String[] columns = new String[] { 
					"SyncStatus","RefundStatus","RefundNo","NetTotal","CustNo","CustName"};

			int[] to = new int[] { 
					R.id.SyncStatus, R.id.ReturnStatus, R.id.ReturnNo,R.id.NetTotal,R.id.CustNo,R.id.CustName};

			
			mAdapter = new SimpleCursorAdapter(this, R.layout.colreturnlist,cHeader, columns, to);
			mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				
				// Here column is the index in the cursor, not the position in the columns array,
				// so 3, 5 and 7 depend on the column order of the Select_Header_List query.
				// Returning false leaves the view to the adapter's default text binding.
				public boolean setViewValue(View view, Cursor cursor,int column) {

					if (column == 3) {
						TextView tv = (TextView) view;
						// NetTotal is read as a double and shown through NumberFormat.formatShow
						// instead of the raw cursor text.
						Double nettotal = cursor.getDouble(cursor.getColumnIndex("NetTotal"));
						tv.setText(NumberFormat.formatShow(nettotal, 2));						
						return true;
					} else if (column == 7) {
						Log.i("ERROR","Column 0");
						TextView tv = (TextView) view;
						Log.i("ERROR","1");

						String sync = cursor.getString(cursor.getColumnIndex("SyncStatus"));
						Log.i("ERROR","2");
						// SyncStatus
						if (sync == null || sync.equals("null") || sync.equals("") || sync.equals("0")) {
							tv.setText("-");
						} else {
							tv.setText("" + getString(R.string.YesSync));
						}
						Log.i("ERROR","3");
						return true;
					} else if (column == 5) {
						Log.i("ERROR","Column 1");
						TextView tv = (TextView) view;
						Log.i("ERROR","1");

						String istatus = cursor.getString(cursor.getColumnIndex("RefundStatus"));
						Log.i("ERROR","2");
						// Both "F" and "R" show the Finish string.
						if ((istatus.equals("N"))) {
							tv.setText("" + getString(R.string.Normal));
						} else if ((istatus.equals("P"))) {
							tv.setText("" + getString(R.string.Print));
						} else if ((istatus.equals("C"))) {
							tv.setText("" + getString(R.string.Cancel));
						} else if ((istatus.equals("F"))) {
							tv.setText("" + getString(R.string.Finish));
						} else if ((istatus.equals("R"))) {
							tv.setText("" + getString(R.string.Finish));
						}
						Log.i("ERROR","3");
						return true;
					}					
					return false;
				}
			});
			 
			mDetailListView.setAdapter(mAdapter);
				
		} catch (Exception ex) {
			Function.Msg(ActivityReturnList.this, "ERROR","ERROR IN CODE(Show_ReturnList)(ActivityReturnList): " + ex.toString());
			Log.e("ERROR","ERROR IN CODE(Show_ReturnList)(ActivityReturnList): " + ex.toString());
			ex.printStackTrace();
		}
	}


	/**
	 * Always returns true once the dialog is shown, because the user's answer arrives later in the
	 * button listeners; the cancel itself happens only in the Yes handler.
	 */
	public Boolean ConfirmDialog_Yes_No(Context context, String title, String message) {
		try {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

			// Setting Dialog Title
			alertDialog.setTitle(title);

			// Setting Dialog Message
			alertDialog.setMessage(message);

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.alerticon);

			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((AlertDialog) dialog).getButton(which).setEnabled(false);
					Log.i("Cancel_Return", "Cancel_Return");
					ReturnLogic.Cancel_Return(ActivityReturnList.this,Return.Header.ReturnNo, Return.Header.ReturnStatus);
					Log.i("end Cancel_Return", "end Cancel_Return");




					// Reloading the dates rebuilds the spinner, which then refreshes the list so
					// the cancelled return's new status appears.
					Show_ReturnDate();

					((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				}
			});

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			// Showing Alert Message
			alertDialog.show();


		} catch (Exception ex) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnList): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnList): " + ex.toString());
			ex.printStackTrace();
		}

		return true;

	}

	
	/**
	 * Disables all four buttons together; enablebtn restores them and must be called on every path
	 * that keeps this screen open.
	 */
	private static void disablebtn() {
		mBackButton.setEnabled(false);
		mNewButton.setEnabled(false);
		mEditButton.setEnabled(false);
		mCancelButton.setEnabled(false);
	}	

	private static void enablebtn() {
		mBackButton.setEnabled(true);
		mNewButton.setEnabled(true);
		mEditButton.setEnabled(true);
		mCancelButton.setEnabled(true);
	}   	
	
	/**
	 * Kept so that onDetachedFromWindow can re-enable the same lock that onAttachedToWindow
	 * disabled.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
    public void onAttachedToWindow() {
         Log.d("BB", "onAttachedToWindow");
         // The keyguard is disabled for as long as this window stays attached.
         KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		 KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
         super.onAttachedToWindow();
    }    

	@Override
	public void onDetachedFromWindow() {
        // The null check and reset make a detach without a prior attach, or a second detach, do
        // nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
	}
	    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Returning true consumes the key, so the hardware Back key never leaves this screen;
         // only the on-screen Back button navigates away.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
              Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
              return true;
         } else if (keyCode == KeyEvent.KEYCODE_MENU) {
              Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
              return true;
         } else if (keyCode == KeyEvent.KEYCODE_HOME) {
              Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
              return true;
         }
         return super.onKeyDown(keyCode, event);
    } 	    
	
	@Override
	protected void onDestroy() {

		// Force garbage collection
		Runtime.getRuntime().gc();
		// Both calls only request a collection before super.onDestroy runs.
		System.gc();
		
		// Call super
		super.onDestroy();
	}	

}
