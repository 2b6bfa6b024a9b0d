/*
 * Shows a date-filtered list of orders from the local database so the user can pick one as the
 * source for a copy. onCreate fills a date spinner from DBAdapter.getDateOrder(). Choosing a date
 * or a type radio button clears the shared list, reloads cOrderHeader through
 * DBAdapter.getOrderHeader and rebuilds the rows in DisplayOrder. A row tap records its order and
 * customer numbers; Select stores the order number in Order.OrderNoCopyFrom and opens
 * ActivityOrderDetailCopyFrom. Most views and cursors are static fields, so the static helpers
 * work only after onCreate has assigned them.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityOrderCopyFrom extends AppCompatActivity {
	
	private ImageView iWifi, iGps,ibluetooth;
	
	/**
	 * Empty until a list row is tapped; Select refuses to continue while either value is still
	 * empty.
	 */
	private String OrderNoOnView = "", CustNoOnView = "";
	RadioGroup radioGroup;
	static RadioButton rdoVS, rdoOB, rdoAll;
	/**
	 * Date taken from the spinner; the radio listener and displayConfirm reuse it when they
	 * re-query orders.
	 */
	private static String iOrderDate = "";
	/**
	 * One of "VS", "OB" or "All", read from whichever radio button is checked just before each
	 * query.
	 */
	static String iordertype = "";
	private static Button Back, Select;
	static TextView resultsView;
	ArrayAdapter<String> adapterForSpinner;
	static Cursor cCallCard, cOrderHeader;
	Cursor cDate;
	final DBAdapter db = new DBAdapter(this);
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	final Sales sales = new Sales();
	static ListView list;
	static ArrayList<HashMap<String, String>> mylist;
	static SimpleAdapter mSchedule;
	private static String iCallDate = "";
	static String chooseType = "";
	private Boolean Result;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title icons are looked up only when this returns true; otherwise they stay null, and
		// the battery receiver checks for that.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.ordercopyfrom);
		resultsView = (TextView) findViewById(R.id.resultsView);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		// BATTERY_CHANGED is a sticky broadcast, so the receiver runs right after registering and
		// fills the title bar at once; onDestroy unregisters it.
		registerReceiver(mBatInfoReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setTitleColor(Color.WHITE);
		setTitle("Order List");
		
		Sales.GetSales(this, Sales.SalesNo);
		radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
		rdoVS = (RadioButton) findViewById(R.id.radioButton1);
		rdoOB = (RadioButton) findViewById(R.id.radioButton2);
		rdoAll = (RadioButton) findViewById(R.id.radioButton3);
		rdoVS.setOnClickListener(myOptionOnClickListener);
		rdoOB.setOnClickListener(myOptionOnClickListener);
		rdoAll.setOnClickListener(myOptionOnClickListener);
		rdoAll.setChecked(true);
		Back = (Button) findViewById(R.id.button1);
		Select = (Button) findViewById(R.id.button2);
		 OrderNoOnView = "";
        
	    // Today's date in yyyy/MM/dd form, kept in RBS.CurrentDate for the title-bar text.
	    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		    final String now = dateTimeFormat.format(new Date());
			RBS.CurrentDate = now;
			db.openDataBase();
			final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
			
			list = (ListView) findViewById(R.id.SCHEDULE);
			mylist = new ArrayList<HashMap<String, String>>();
			// Keys map to row views by position: sync to SYNC, status to STATUS, train to
			// TRAIN_CELL, from to FROM_CELL, to to TO_CELL, pay to Pay. DisplayOrder repeats the
			// same pairs.
			mSchedule = new SimpleAdapter(this, mylist, R.layout.corderlist, new String[] { "sync", "status", "train", "from", "to", "pay" },
					new int[] { R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });
			cDate = db.getDateOrder();
			cDate.moveToFirst();
			startManagingCursor(cDate);
			int DateColumnIndex = cDate.getColumnIndexOrThrow("OrderDate");
			adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapterForSpinner);
			// Copies every OrderDate into an array in cursor order; the spinner adapter is filled
			// in the same order, so index i in results matches spinner position i.
			final String[] results = new String[cDate.getCount()];
			cDate.moveToFirst();
			for (int i = 0; i < cDate.getCount(); i++) {
				final String temp = cDate.getString(cDate.getColumnIndex("OrderDate"));
				cDate.move(1);
				results[i] = new String(temp);
			}
			if (cDate.getCount() > 0) {
				if (cDate.moveToFirst()) {
					do {
						// Each date becomes one spinner entry; setting the adapter with items
						// selects position 0, which fires onItemSelected and loads the first
						// date's orders.
						adapterForSpinner.add(cDate.getString(DateColumnIndex));
					} while (cDate.moveToNext());
				} else {
					resultsView.setText("DB EMPTY!!");
				}
			}

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// ArrayAdapter returns the position as the item id, so id indexes results
					// directly.
					iOrderDate = results[(int) id];
					// DisplayOrder appends to mylist, so the list must be cleared first or rows
					// from the previous query would stay.
					deleteCheckedItems();
					
					// The radio buttons share one group, so only one of these three checks
					// matches.
					if (rdoVS.isChecked()) 
						iordertype = "VS";
					if (rdoOB.isChecked()) 
						iordertype = "OB";
					if (rdoAll.isChecked()) 
						iordertype = "All";
					
					cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);
					// With no matching orders, DisplayOrder is not called and the list stays empty
					// after the clear above.
					if (cOrderHeader.getCount() > 0) {
						cOrderHeader.moveToFirst();
						DisplayOrder(ActivityOrderCopyFrom.this);
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					// Walks the whole cursor on every tap to build parallel arrays of OrderNo and
					// CustNo, one entry per row in cursor order, matching the order in which
					// DisplayOrder added rows.
					final String[] results = new String[cOrderHeader.getCount()];
					final String[] results2 = new String[cOrderHeader.getCount()];
					cOrderHeader.moveToFirst();
					for (int i = 0; i < cOrderHeader.getCount(); i++) {
						final String temp = cOrderHeader.getString(cOrderHeader.getColumnIndex("OrderNo"));
						final String temp2 = cOrderHeader.getString(cOrderHeader.getColumnIndex("CustNo"));
						cOrderHeader.move(1);
						results[i] = new String(temp);
						results2[i] = new String(temp2);
					}
					
					// SimpleAdapter returns the position as the item id; for example, tapping the
					// third row (id 2) picks the third order number and its customer number.
					OrderNoOnView = results[(int) id];
					Log.e("Debug OrderNoOnView", ""+OrderNoOnView );
					CustNoOnView = results2[(int) id];
					Log.e("Debug CustNoOnView", ""+CustNoOnView);
					
					// Only highlights the tapped row; a failure here is logged and does not clear
					// the chosen order.
					try {
						list.requestFocusFromTouch();
						list.setSelector(R.drawable.list_selector);
						list.setSelection(position);
						list.requestFocus();
						mSchedule.notifyDataSetChanged();
					} catch (Exception e) {
						System.out.println("Nay, cannot get the selected index(ActOrder)" + e.toString());
					}
				}
			});
			
			Back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
	
					// Buttons are disabled first so a second tap cannot start another activity;
					// this one finishes right after.
					disablebtn();
					DisplaySetting.BackMenu(ActivityOrderCopyFrom.this);
					final Intent myIntent = new Intent(ActivityOrderCopyFrom.this, ActivityOrderAddItem.class);
					startActivityForResult(myIntent, 0);
					ActivityOrderCopyFrom.this.finish();
				}
			});

			Select.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// On validation failure the buttons are re-enabled before returning; on
					// success they stay disabled because the activity finishes.
					disablebtn();
					final Intent myIntent;
					
					try {	
						if("".equals(OrderNoOnView)){
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOrderData), ActivityOrderCopyFrom.this);
							enablebtn();
							return;
						}
						if("".equals(CustNoOnView)){
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData), ActivityOrderCopyFrom.this);
							enablebtn();
							return;
						}
						// The chosen order number is handed over through a static field, not an
						// Intent extra, so ActivityOrderDetailCopyFrom reads it from Order.
						Order.OrderNoCopyFrom = OrderNoOnView;
						DisplaySetting.BackMenu(ActivityOrderCopyFrom.this);

						myIntent = new Intent(ActivityOrderCopyFrom.this, ActivityOrderDetailCopyFrom.class);
						startActivityForResult(myIntent, 0);
						ActivityOrderCopyFrom.this.finish();
					} catch (Exception e) {

						Function.Msg(ActivityOrderCopyFrom.this, "ERROR","ERROR IN CODE(Edit)(ActivityOrder): " + e.toString());
						Log.e("ERROR", "ERROR IN CODE(ActivityOrder): " + e.toString());
						e.printStackTrace();
					}
				}
			});
	    }

	// Rebuilds the order list from the current cOrderHeader cursor.
	private static void DisplayOrder(final Context context) {
		// Locks the buttons and list during the rebuild; both branches set iReady, so they are
		// unlocked once the new adapter is attached.
		disablebtn();
		list.setEnabled(false);
		
		((AppCompatActivity) context).startManagingCursor(cOrderHeader);
		final int sync = cOrderHeader.getColumnIndexOrThrow("SyncStatus");
		final int status = cOrderHeader.getColumnIndexOrThrow("OrderStatus");
		final int number = cOrderHeader.getColumnIndexOrThrow("OrderNo");
		final int custname = cOrderHeader.getColumnIndexOrThrow("CustName");
		final int net = cOrderHeader.getColumnIndexOrThrow("NetTotal");
		// The Completely column feeds the pay cell only for orders whose status is "P".
		final int ptype = cOrderHeader.getColumnIndexOrThrow("Completely");

		boolean iReady = false;
		// moveToFirst restarts the walk from row one, whatever position the caller left the cursor
		// at.
		if (cOrderHeader.moveToFirst()) {
			do {
				HashMap<String, String> map;
				// NetTotal is read as a double and formatted by NumberFormat.formatShow with the
				// argument 2 before it is shown.
				String NetTotal = NumberFormat.formatShow(
						(cOrderHeader.getDouble(net)), 2);
				map = new HashMap<String, String>();
				map.put("sync", cOrderHeader.getString(sync));
				map.put("status", cOrderHeader.getString(status));
				map.put("train", cOrderHeader.getString(number));
				map.put("from", cOrderHeader.getString(custname));
				map.put("to", NetTotal);
				// Example: status "P" with Completely "1" shows pay "1"; any other status, such as
				// "N", shows "0".
				if (cOrderHeader.getString(status).equals("P")){
					map.put("pay", cOrderHeader.getString(ptype));
				}else{
					map.put("pay","0");
				}
				mylist.add(map);
			} while (cOrderHeader.moveToNext());
			iReady = true;
		} else {
			resultsView.setText("DB EMPTY!!");
			iReady = true;
		}
		// A new adapter over the same mylist is built and attached, replacing the one made in
		// onCreate.
		mSchedule = new SimpleAdapter(context, mylist, R.layout.corderlist, new String[] { "sync", "status", "train", "from", "to", "pay" },
				new int[] { R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);
		if (iReady) {
			enablebtn();
			list.setEnabled(true);
		}
	}
	
	/**
	 * Radio taps re-run the same clear, type and query steps as the spinner, using the date
	 * already chosen.
	 */
	View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			Log.e("Debug Option 1 rdoVS.isChecked()",""+rdoVS.isChecked());
			Log.e("Debug Option 2 rdoOB.isChecked()",""+rdoOB.isChecked());
			deleteCheckedItems();
			
			if (rdoVS.isChecked()) 
				iordertype = "VS";
			if (rdoOB.isChecked()) 
				iordertype = "OB";
			if (rdoAll.isChecked()) 
				iordertype = "All";
				
			cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);
		 	
			if (cOrderHeader.getCount() > 0) {
				cOrderHeader.moveToFirst();
				DisplayOrder(ActivityOrderCopyFrom.this);
			}
				
		}
	};

	/**
	 * Empties the shared row list and redraws the list view; every reload calls this before
	 * DisplayOrder appends new rows.
	 */
	private static void deleteCheckedItems() {
		
		mylist.clear();
		list.invalidateViews();
	}
	
	private static void disablebtn() {
		Back.setEnabled(false);
		Select.setEnabled(false);

	}

	private static void enablebtn() {
		Back.setEnabled(true);
		Select.setEnabled(true);

	}
	
	/**
	 * Holds the lock taken in onAttachedToWindow so onDetachedFromWindow can re-enable the
	 * keyguard.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
	    Log.d("BB", "onAttachedToWindow");   
	    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
	    // The keyguard stays disabled while the window is attached and is restored when it
	    // detaches.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed here and only show a toast, so leaving the screen goes
		// through the Back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Asks for confirmation, then cancels the order in the static Order fields and reloads the
	 * list. It reads the static radio buttons, so onCreate must have run first, and it relies on
	 * Order.OrderType, Order.OrderNo, Order.OrderStatus and Customer.PayType already being set.
	 */
	public static void displayConfirm(final Context context, final String title,final String message,final String positiveButton,
			final String negativeButton) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					((AlertDialog) dialog).getButton(which).setEnabled(false);
					try {
						Log.e("Order.OrderType",""+Order.OrderType);
						Log.e("Customer.PayType",""+Customer.PayType);
						// Example: with All checked, OrderType "VS01" and PayType "cr", the
						// upper-cased "CR" matches and Cancel_TempInv runs; an OrderType not
						// starting with "VS" goes to Cancel_PreOrder.
						if(rdoAll.isChecked()){
							Log.e("rdoAll","start");
							if(Order.OrderType.startsWith("VS")){
								Log.e("VS","VS");
								if ("CR".equals(Customer.PayType.toUpperCase())) {
									Log.e("Cancel_TempInv","Cancel_TempInv");
									OrderLogic.Cancel_TempInv(context, Order.OrderNo,Order.OrderStatus);
								} else {
									Log.e("Cancel_Order","Cancel_Order");
									OrderLogic.Cancel_Order(context, Order.OrderNo,Order.OrderStatus);
								}
							} else {
								Log.e("OB","OB");
								Log.e("Cancel_PreOrder","Cancel_PreOrder");
								OrderLogic.Cancel_PreOrder(context, Order.OrderNo,Order.OrderStatus);
							}
						} else if(rdoVS.isChecked()){
							Log.e("rdoVS","start");
							if ("CR".equals(Customer.PayType.toUpperCase())) {
								Log.e("Cancel_TempInv","Cancel_TempInv");
								OrderLogic.Cancel_TempInv(context, Order.OrderNo,Order.OrderStatus);
							} else {
								Log.e("Cancel_Order","Cancel_Order");
								OrderLogic.Cancel_Order(context, Order.OrderNo,Order.OrderStatus);
							}
						}else {
							Log.e("rdoOB","start");
							Log.e("Cancel_PreOrder","Cancel_PreOrder");
							OrderLogic.Cancel_PreOrder(context, Order.OrderNo,Order.OrderStatus);
						}

						// After the cancel, the list is rebuilt for the same date and type so the
						// changed order shows its new data.
						deleteCheckedItems();
						
						if (rdoVS.isChecked()) 
							iordertype = "VS";
						if (rdoOB.isChecked()) 
							iordertype = "OB";
						if (rdoAll.isChecked()) 
							iordertype = "All";
						
						cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,	iordertype);
						
						if (cOrderHeader.getCount() > 0) {
							cOrderHeader.moveToFirst();
							DisplayOrder(context);
						}
						
					} catch (Exception e) {
						Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)YES(ActivityOrder): " + e.toString());
						Log.e("ERROR", "displayConfirm(YES)(ActivityOrder): " + e.toString());
						e.printStackTrace();
					}
					((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				}
			});
			// The negative button does nothing beyond the default dismissal of the dialog.
			builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Asks the runtime for garbage collection before the receiver registered in onCreate is
		// removed.
		Runtime.getRuntime().gc();
		System.gc();
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}
	
	public static void testconvert(String[] args) {
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Without the custom title the icon fields are null, so nothing in the title bar is
			// updated.
			if (iGps == null) return; // no custom title, so no header or icons to fill
			// The battery level extra defaults to 0 when missing and is shown with today's date
			// from RBS.CurrentDate.
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.OrderList));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			// Each RBS check returns the string "true" when the feature is on; any other value
			// shows the disabled icon.
			if (RBS.checkGPS(ActivityOrderCopyFrom.this).equals("true")) {
	            iGps.setBackgroundResource(R.drawable.gps);
	        } else
	        	iGps.setBackgroundResource(R.drawable.gps_disable);
			String icheckInternet = RBS.checkInternet(ActivityOrderCopyFrom.this);
			if (icheckInternet.equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else
				iWifi.setBackgroundResource(R.drawable.wifi_disable);

			String icheckBlutooth = RBS.checkBluetooth(ActivityOrderCopyFrom.this);
			if (icheckBlutooth.equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
		}
	};
}
