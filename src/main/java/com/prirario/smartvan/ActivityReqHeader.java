/*
 * Shows and edits the header of the current stock request (Req._ReqNo): the ship date and ship-to
 * text, with the request number and date as labels. onCreate loads the customer and binds the
 * views, then ShowHeader fills them from Req.HEADER and locks editing when the request is not in
 * status N or has been synced. Each of the Done, Detail and Add buttons saves the edits through
 * UpdateRequestHeader, then starts another screen and finishes; Done also runs DeleteDocHeader to
 * drop or cancel a request left with no detail lines. A battery broadcast receiver refreshes the
 * custom title bar with the battery level and the GPS, network and Bluetooth icons.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ActivityReqHeader extends AppCompatActivity {

	 /**
	  * Dialog id passed to showDialog and matched again in onCreateDialog.
	  */
	 static final int DATE_DIALOG_ID = 0;
	 /**
	  * Static so that the static disablebtn and enablebtn can reach them; bindWidgets reassigns
	  * them on every onCreate.
	  */
	 private static Button iDone;
	 private static Button iAdd;
	 private static Button iDetail;
	 private Button iPrint;
	 /**
	  * Date seeded into the picker; mMonth is zero-based as in Calendar, so updateDisplay adds one
	  * to it.
	  */
	 private int mYear;
	 private int mMonth;
	 private int mDay;
	 private Button iBtnDate;
	 private TextView iReqDate;
	 private TextView iReqNo;
	 private EditText iShipDate;
	 private EditText iShipDetail;
	 final  Req ReqObj = new Req();
	 private ImageView iWifi;
	 private ImageView iGps;
	 private ImageView ibluetooth;
	 Button mPickDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView; the result decides whether the custom title
		// layout, and with it the status icons, is installed.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.reqview);

		if ( customTitleSupported ) {
			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);

			iWifi = (ImageView) this.findViewById(R.id.wifi);
			iGps = (ImageView) this.findViewById(R.id.gps);
			ibluetooth = (ImageView) this.findViewById(R.id.bluetooth);
		}
		// Battery changed is a sticky broadcast, so the receiver runs once right after
		// registration and again on each battery change.
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setTitleColor(Color.WHITE);
		setTitle("Req View ");

		Customer.GetCustomer(this, Customer.CustNo);

		// Views must be bound before setWidgetsEventListener runs, because it calls ShowHeader,
		// which writes into them.
		bindWidgets();
		setWidgetsEventListener();
	}
	
	
	private void bindWidgets() {
		iDone = (Button) findViewById(R.id.orderview_done);
		iDetail = (Button) findViewById(R.id.orderview_detail);
		iPrint= (Button) findViewById(R.id.orderview_print);
		iPrint.setVisibility(View.GONE);
		iBtnDate = (Button) findViewById(R.id.ordershipping_datePicker);
		iAdd = (Button) findViewById(R.id.orderview_add);
		iReqNo = (TextView) findViewById(R.id.customerview_custno);
		iReqDate = (TextView) findViewById(R.id.customerview_custname);
		iShipDate = (EditText) findViewById(R.id.ordershipping_editTextDate);
		iShipDetail = (EditText) findViewById(R.id.editTextShip);
		 mPickDate = (Button) findViewById(R.id.ordershipping_datePicker);
		// The ship date field is disabled so it only changes through the date picker or
		// ShowHeader.
		iShipDate.setEnabled(false);
		iShipDetail.requestFocus();
		mPickDate.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                showDialog(DATE_DIALOG_ID);
	            }
	        });
		// The picker starts at today's date until the user picks another.
		final Calendar c = Calendar.getInstance();
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	
	  private void setWidgetsEventListener() {
		  
		  // Fills the views from the stored header before any button can be pressed.
		  ShowHeader(this);
		  
	        iDone.setOnClickListener(new Button.OnClickListener() {
	            public void onClick(View v) {
	            	// Buttons are disabled first so a second tap cannot save again or start the
	            	// next screen twice.
	            	disablebtn();

					// Saving comes before DeleteDocHeader, so the update never targets a header
					// the cleanup has just removed.
					UpdateRequestHeader(ActivityReqHeader.this);
					DeleteDocHeader(ActivityReqHeader.this);

	            	Intent myIntent = null;
					DisplaySetting.BackMenu(ActivityReqHeader.this);

	                myIntent = new Intent(ActivityReqHeader.this, ActivityProductReq.class);
	                startActivityForResult(myIntent, 0);
	                // finish removes this screen, so it does not stay under the next one.
	                finish();
	            }
	        });
	        iDetail.setOnClickListener(new Button.OnClickListener() {
	            public void onClick(View v) {
	            	disablebtn();
					UpdateRequestHeader(ActivityReqHeader.this);

					DisplaySetting.BackMenu(ActivityReqHeader.this);

	            	Intent myIntent = null;
	                myIntent = new Intent(ActivityReqHeader.this, ActivityReqDetail.class);
	                startActivityForResult(myIntent, 0);
	                finish();
	 	            	
	            }
	        }); 
	        iAdd.setOnClickListener(new Button.OnClickListener() {
	            public void onClick(View v) {
	            	disablebtn();
					UpdateRequestHeader(ActivityReqHeader.this);

					DisplaySetting.BackMenu(ActivityReqHeader.this);

	            	Intent myIntent = null;
	                myIntent = new Intent(ActivityReqHeader.this, ActivityReqAdd.class);
	                startActivityForResult(myIntent, 0);
	                finish();
	            }
	        });
	    }
	  
	  @Override

		protected Dialog onCreateDialog(int id) {
		  
		    switch (id) {
		        case DATE_DIALOG_ID:
		        	// Android keeps the dialog made here and reuses it on later showDialog calls
		        	// with the same id.
		        	return new DatePickerDialog(this, pDateSetListener, mYear, mMonth, mDay);

		    }
		    return null;
		    
	  }
	  
	  /**
	   * Listener the picker uses: stores the chosen date and rewrites the ship date field.
	   */
	  private DatePickerDialog.OnDateSetListener pDateSetListener =  new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
	  };

	  
	  private DatePickerDialog.OnDateSetListener mDateSetListener =  new DatePickerDialog.OnDateSetListener() {
		  
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
	  };
	  
		private void updateDisplay() {
			
	        // Builds year/month/day with month and day padded to two digits; for example, month
	        // index 2 and day 7 give "03" and "07".
	        this.iShipDate.setText(
				    new StringBuilder()
				    	.append(String.format(Integer.toString(mYear)))
				    	.append("/")
	            		.append((mMonth + 1) > 9 ? String.valueOf(mMonth + 1) : "0" + Integer.toString(mMonth + 1))
	            		.append("/")
	            		.append((mDay > 9) ? mDay : "0" + mDay)
	        );
	        
	    }
		
		private void ShowHeader(final Context context){
			
			  try{
					// Loads the header of Req._ReqNo into the shared Req.HEADER; IsRecord tells
					// whether a row was found.
					Req.GetHeader(context, Req._ReqNo);
					if(Req.HEADER.IsRecord){
						this.iReqNo.setText(this.getString(R.string.RequestNo) + ": " + Req._ReqNo);
						this.iReqDate.setText(this.getString(R.string.Date) + ": " + Req.HEADER.ReqDate);
						this.iShipDate.setText(Req.HEADER.ShipDate);
						this.iShipDetail.setText(Req.HEADER.ShipTo);
						
					}else{
						this.iReqNo.setText(this.getString(R.string.RequestNo) + ": -");
						this.iReqDate.setText(this.getString(R.string.Date) + ": -");
						// With no record, the ship date field keeps whatever text it already held.
						this.iShipDetail.setText("-");
					}
					
					// Only status N, in either case, leaves the header editable; any other status
					// disables the ship fields and Add.
					if(!"N".equals(Req.HEADER.ReqStatus.toUpperCase())){
						this.iShipDate.setEnabled(false);
						this.iShipDetail.setEnabled(false);
						this.iAdd.setEnabled(false);
					}
					// A synced header is locked the same way, whatever its status.
					if("1".equals(Req.HEADER.SyncStatus)){
						this.iShipDate.setEnabled(false);
						this.iShipDetail.setEnabled(false);
						this.iAdd.setEnabled(false);
					}
					

				}catch (Exception ex){
					// Errors are shown in a message box and logged rather than thrown, so the
					// screen stays open.
					Function.Msg(context, "ERROR", "ERROR IN CODE(ShowHeader)(ActivityReqHeader): " + ex.toString());
					Log.e("ERROR", "ShowHeader(ActivityReqHeader): " + ex.toString());
					ex.printStackTrace();
				}
			}
		
		private void UpdateRequestHeader(final Context context){

			// Nothing is saved once the request is synced; the button handlers still go on to
			// navigate.
			if(Req._SyncStatus.equals("1")){//สถานะส่ง sync
				return;
			}
			
			try{

				// Double quotes become single quotes, backslashes are dropped, then all single
				// quotes are dropped, so for a"b'c\d the stored text is abcd.
				String ShipDetail = this.iShipDetail.getText().toString();
				ShipDetail = ShipDetail.replace("\"", "'");
				ShipDetail = ShipDetail.replaceAll("\"","'");
				ShipDetail = ShipDetail.replaceAll("\\\\", "");
				ShipDetail = ShipDetail.replaceAll("'", "");

				// The edited values go into the shared Req.HEADER, which
				// DBAdapter.UpdateRequestHeader then writes.
				Req.HEADER.ShipDate = this.iShipDate.getText().toString();
				Req.HEADER.ShipTo = ShipDetail;

				DBAdapter.UpdateRequestHeader(this);
			}
			catch (Exception ex){
				Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateRequestHeader)(ActivityReqHeader): " + ex.toString());
				Log.e("ERROR", "UpdateRequestHeader(ActivityReqHeader): " + ex.toString());
				ex.printStackTrace();
			}
			
		}
		/**
		 * Acts only when the request has no detail lines: if it is still the salesperson's current
		 * request number, it is deleted outright and the current number is recalculated; an older
		 * one is marked status C instead. Sales is loaded before the check and again afterwards,
		 * so its static fields match the database.
		 */
		public static void DeleteDocHeader(final Context context){

			try{
				Sales.GetSales(context, Sales.SalesNo);

				Boolean HasData = Req.HasDetail(context, Req._ReqNo);
				if (HasData == false){ //ข้อมูลว่าง
					if(Req._ReqNo.equals(Sales.ReqNo)){
						DBAdapter.DeleteReqDetail(Req._ReqNo);
						DBAdapter.DeleteReqHeader(Req._ReqNo);

						//update reqno
						Sales.GetLastReqNoBySales(context);
						// After the delete, the salesperson record gets the request number found
						// by GetLastReqNoBySales.
						DBAdapter.UpdateReqNoBySales(context, Sales.SalesNo, Sales.CurrentRequestNo);

					}else{
						DBAdapter.UpdateReqStatus2(context, Req._ReqNo, "C");

					}

				}

				Sales.GetSales(context, Sales.SalesNo);
			}

			catch (Exception ex){
				Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteDocHeader)(ActivityCountStockDetail): " + ex.toString());
				Log.e("ERROR", "DeleteDocHeader(ActivityCountStockDetail): " + ex.toString());
				ex.printStackTrace();
			}
		}


		private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
			  @Override
			  public void onReceive(Context arg0, Intent intent){
			   if (iGps == null) return; // no custom title, so no header or icons to fill
			   // Battery level extra, 0 if absent; shown as a percentage next to RBS.CurrentDate.
			   int level = intent.getIntExtra("level", 0);
			   final TextView txtHeader = (TextView) findViewById( R.id.Login_txtHeader );
			   txtHeader.setText(ActivityReqHeader.this.getString(R.string.RequestView));
			   final TextView txtDetail = (TextView) findViewById( R.id.Login_txtDetail );
			   txtDetail.setText( Integer.toString(level) + "%" + " " +RBS.CurrentDate + " ");

				// Each RBS check returns a string; only "true" selects the enabled icon, and
				// anything else selects the disabled one.
				String icheckGps = RBS.checkGPS(ActivityReqHeader.this);
				if(icheckGps.equals("true")){
					iGps.setBackgroundResource(R.drawable.gps);

				}else{
					iGps.setBackgroundResource(R.drawable.gps_disable);
				}


				String icheckInternet = RBS.checkInternet(ActivityReqHeader.this);
				if(icheckInternet.equals("true")){
					iWifi.setBackgroundResource(R.drawable.wifi);

				}else{
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}

				String icheckBlutooth = RBS.checkBluetooth(ActivityReqHeader.this);
				if(icheckBlutooth.equals("true")){
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);

				}else{
					ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				}
			  }
		};
		
		/**
		 * Static, so it works through the static button fields last set by bindWidgets.
		 */
		private static void disablebtn(){
			iDone.setEnabled(false);
			iDetail.setEnabled(false);
			iAdd.setEnabled(false);
		}

		private static void enablebtn(){
			iDone.setEnabled(true);
			iDetail.setEnabled(true);
			iAdd.setEnabled(true);
		}

	 private KeyguardManager.KeyguardLock mKeyguardLock;

	 @Override
	    public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");
	        // The keyguard is disabled while the window is attached; onDetachedFromWindow
	        // re-enables it.
	        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("keyguard");

	        keyguardLock.disableKeyguard();
	        mKeyguardLock = keyguardLock;

	        super.onAttachedToWindow();
	    }

	 @Override
	 public void onDetachedFromWindow() {
	        // The null check and reset keep the re-enable from running twice.
	        if (mKeyguardLock != null) {
	        	mKeyguardLock.reenableKeyguard();
	        	mKeyguardLock = null;
	        }
	        super.onDetachedFromWindow();
	 }
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back, Menu and Home are consumed with a toast, so the user leaves this screen only
	        // through its buttons.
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

		  // Requests garbage collection before the activity is torn down.
		  Runtime.getRuntime().gc();
		  System.gc();

		  super.onDestroy();

	  }
}
