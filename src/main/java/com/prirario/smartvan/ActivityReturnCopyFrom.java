/*
 * Lets the user pick an order date from a spinner, lists that date's order headers, and stores the
 * tapped order's number as the invoice number for a return. onCreate fills the spinner from
 * db.getDateOrder(). Choosing a date or clicking a radio button clears the shared row list,
 * reloads cOrderHeader through DBAdapter.getOrderHeaderP and redraws the list with DisplayOrder.
 * The views, row list, adapter and header cursor are static so the static helpers and
 * displayConfirm can reach them, so onCreate must have run before any of those are called. A
 * battery broadcast refreshes the title bar with charge level, date and GPS, network and Bluetooth
 * icons.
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

public class ActivityReturnCopyFrom extends AppCompatActivity{

	/**
	 * Date last chosen in the spinner. Every reload of the order headers queries by it, so it
	 * stays "" until the spinner reports its first selection.
	 */
	private static String iOrderDate = "";
	/**
	 * Set to "VS", "OB" or "All" from whichever radio button is checked, each time the list is
	 * reloaded.
	 */
	static String iordertype = "";
	private static String iCallDate = "";
	static String chooseType = "";
	/**
	 * Order and customer numbers of the tapped row. Select stops with a message while either one
	 * is still empty.
	 */
	private String OrderNoOnView = "";
	private String CustNoOnView = "";

	/**
	 * Static so the static displayConfirm can read which filter is checked when it picks a cancel
	 * routine.
	 */
	static RadioButton rdoVS,rdoOB,rdoAll;
	private static Button Select, Back;
	final DBAdapter db = new DBAdapter(this);
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	final Sales sales = new Sales();

	ArrayAdapter<String> adapterForSpinner;
	static ListView list;
	static Cursor cCallCard;
	/**
	 * Header rows for the chosen date. List rows are built from this cursor in the same order, so
	 * a tapped row's id indexes straight into it.
	 */
	static Cursor cOrderHeader;

	Cursor cDate;
	static SimpleAdapter mSchedule;
	/**
	 * Row maps shared with the list adapter. DisplayOrder only appends to it, so every reload
	 * clears it first.
	 */
	static ArrayList<HashMap<String, String>> mylist;
	private ImageView ibluetooth,iWifi,iGps;
	private Boolean Result;
	static TextView resultsView;
	RadioGroup radioGroup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// comes first.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		RBS.changeLang(RBS.Language,  ActivityReturnCopyFrom.this);
		RBS.CheckPixelCreen(ActivityReturnCopyFrom.this);
		setContentView(R.layout.ordercopyfrom);
		resultsView = (TextView) findViewById(R.id.resultsView);
		if (customTitleSupported) {
			// The status icons exist only in the custom title layout, so they stay null when that
			// feature is unsupported. The battery receiver then uses them.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView)findViewById(R.id.wifi);
			iGps = (ImageView)findViewById(R.id.gps);
			ibluetooth = (ImageView)findViewById(R.id.bluetooth);
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs soon after
		// registration and fills the title bar right away.
		this.registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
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
		// All is the default filter, so the first reload runs in the All branch.
		rdoAll.setChecked(true);

		Back = (Button) findViewById(R.id.button1);
		Select = (Button) findViewById(R.id.button2);
		
		OrderNoOnView = "";
		radioGroup.setEnabled(false);
		
        SimpleDateFormat DateFormat=new SimpleDateFormat("yyyy/MM/dd");
        final String now = DateFormat.format(new Date());
        // Shared date string that the battery receiver shows in the title bar.
        RBS.CurrentDate = now;

		// The database must be open before the date and header cursors below are queried.
		db.openDataBase();
		final Spinner spinner = (Spinner) findViewById(R.id.spinner1);

		list = (ListView) findViewById(R.id.SCHEDULE);

		mylist = new ArrayList<HashMap<String, String>>(); 

		mSchedule = new SimpleAdapter(this, mylist, R.layout.corderlist,
				new String[] { "sync", "status", "train", "from", "to" , "pay" },
				new int[] { R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL , R.id.Pay });

		cDate = db.getDateOrder();
		cDate.moveToFirst();
		// Ties the cursor's lifecycle to the activity so the cursor is released along with it.
		startManagingCursor(cDate);

		int DateColumnIndex = cDate.getColumnIndexOrThrow("OrderDate");
		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterForSpinner);
		// One date per cursor row, in cursor order. That order matches the spinner entries added
		// below, so a spinner id can index this array.
		String results[] = new String[cDate.getCount()];

		// Keep the order dates so a spinner position maps back to its date
		cDate.moveToFirst();
		for (int i = 0; i < cDate.getCount(); i++) { 
			String temp = cDate.getString(cDate.getColumnIndex("OrderDate"));
			// Reads the current row before moving, so the last iteration steps past the end
			// without reading there.
			cDate.move(1);
			results[i] = new String(temp);
		}

		if (cDate.getCount() > 0) {
			if (cDate.moveToFirst()) {
				do {
					adapterForSpinner.add(cDate.getString(DateColumnIndex));
				} while (cDate.moveToNext());
			} else {
				resultsView.setText("DB EMPTY!!");
			}
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
									   long id) {
				// ArrayAdapter uses the position as the item id, so id 0 selects results[0], the
				// first date row.
				iOrderDate = results[(int)id];
				
				// Clears the old rows first. Without this, DisplayOrder would append the new
				// date's orders under the previous ones.
				deleteCheckedItems();

				if(rdoVS.isChecked()){
					iordertype = "VS";
				}
				if(rdoOB.isChecked()){
					iordertype = "OB";
				}
				if(rdoAll.isChecked()){
					iordertype = "All";
				}
				
				// With no rows for the date, the list stays empty after the clear above.
				cOrderHeader = DBAdapter.getOrderHeaderP(iOrderDate,"VS");

				if(cOrderHeader.getCount() > 0) {
					cOrderHeader.moveToFirst();
					DisplayOrder(ActivityReturnCopyFrom.this);
				}
			}
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});// end spinner listener

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {

				// The arrays are rebuilt from the whole cursor on each tap, which also leaves the
				// cursor positioned past its last row.
				String[] results3 = new String[cOrderHeader.getCount()];
				String[] results2 = new String[cOrderHeader.getCount()];
				cOrderHeader.moveToFirst();

				// Collect order and customer numbers so the row position maps to them
				for(int i = 0; i < cOrderHeader.getCount(); i++)
				{
					String temp3 = cOrderHeader.getString(cOrderHeader.getColumnIndex("OrderNo"));
					String temp2 = cOrderHeader.getString(cOrderHeader.getColumnIndex("CustNo"));
					cOrderHeader.move(1);

					results3[i] = new String(temp3);
					results2[i] = new String(temp2);
				}
				// SimpleAdapter ids equal positions. For example, tapping the third row gives id
				// 2, which picks results3[2] and results2[2] from the third header row.
				OrderNoOnView = results3[(int)id];
				Log.e("Debug OrderNoOnView",""+OrderNoOnView);

				CustNoOnView = results2[(int)id];
				Log.e("Debug CustNoOnView",""+CustNoOnView);

				 try{
					 // Focuses the list in touch mode so the selector highlight stays drawn on the
					 // tapped row.
					 list.requestFocusFromTouch();
					 list.setSelector(R.drawable.list_selector);
					 list.setSelection(position);
					 list.requestFocus();
					 mSchedule.notifyDataSetChanged();
				 } catch (Exception e) {
					 System.out.println("Nay, cannot get the selected index(ActOrder)"+e.toString());
				 }
			}
		});

		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disables both buttons at once so a second tap cannot start a second navigation.
				disablebtn();
				DisplaySetting.BackMenu(ActivityReturnCopyFrom.this);

				Intent myIntent = new Intent(ActivityReturnCopyFrom.this, ActivityReturnAdd.class);
				startActivityForResult(myIntent, 0);
				// Finishing removes this screen from the back stack, so returning from
				// ActivityReturnAdd does not land here.
				finish();

			}

		});

		Select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				try {

					// The buttons are re-enabled only on these validation failures so the user can
					// pick a row and try again.
					if ("".equals(OrderNoOnView)) {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOrderData), ActivityReturnCopyFrom.this);
						enablebtn();
					}
					else if ("".equals(CustNoOnView)) {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityReturnCopyFrom.this);
						enablebtn();
					}
					else{

						// On success, only the invoice number is set, and the buttons stay
						// disabled.
						Return.Header.InvNumber = OrderNoOnView ;
					}
				} catch (Exception e) {

					Function.Msg(ActivityReturnCopyFrom.this, "ERROR", "ERROR IN CODE(Edit)(ActivityReturnCopyFrom): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(ActivityOrder): " + e.toString());
					e.printStackTrace();
				}
			}
		});

	}//end of main oncreate function

	/**
	 * Turns each cOrderHeader row into a map keyed for the corderlist layout, appends it to
	 * mylist, then installs a fresh adapter over that list. Buttons and list are disabled while it
	 * runs. Callers set cOrderHeader and clear mylist before calling.
	 */
	private static void DisplayOrder(Context context) {
		boolean iReady = true;
		
		disablebtn();
		list.setEnabled(false);
		((AppCompatActivity) context).startManagingCursor(cOrderHeader);

		// getColumnIndexOrThrow throws IllegalArgumentException if the query result lacks any of
		// these columns.
		int sync = cOrderHeader.getColumnIndexOrThrow("SyncStatus");
		int status = cOrderHeader.getColumnIndexOrThrow("OrderStatus");
		int number = cOrderHeader.getColumnIndexOrThrow("OrderNo");
		int custname = cOrderHeader.getColumnIndexOrThrow("CustName");
		int net = cOrderHeader.getColumnIndexOrThrow("NetTotal");
		int ptype = cOrderHeader.getColumnIndexOrThrow("Completely");

		if (cOrderHeader.moveToFirst()) {
			do {
				String NetTotal = NumberFormat.formatShow(cOrderHeader.getDouble(net),2);
				
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("sync", cOrderHeader.getString(sync));
				map.put("status", cOrderHeader.getString(status));
				map.put("train", cOrderHeader.getString(number));
				map.put("from", cOrderHeader.getString(custname));
				map.put("to", NetTotal);

				// Paid orders show their payment state, others show "0"
				if (cOrderHeader.getString(status).equals("P")){
					map.put("pay", cOrderHeader.getString(ptype));
				}else{
					map.put("pay", "0");
				}

				mylist.add(map);

			} while (cOrderHeader.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
			iReady = true;
		}
		// The new adapter replaces the static one created in onCreate, which the list uses only
		// until the first load.
		SimpleAdapter mSchedule1 = new SimpleAdapter(context, mylist,
				R.layout.corderlist,
				new String[] { "sync","status", "train", "from", "to", "pay" },
				new int[] { R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL,
						R.id.TO_CELL, R.id.Pay});
		mSchedule = mSchedule1;
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);
		
		if(iReady) {enablebtn();list.setEnabled(true);}
	}

	/**
	 * Empties the shared rows and redraws, so the list appears blank until the next DisplayOrder.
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
	 * Held only between window attach and detach so the same lock can be re-enabled.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
	Log.d("BB","onAttachedToWindow");

	KeyguardManager keyguardManager 		= (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	KeyguardManager.KeyguardLock lock 		= keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
	// Keeps the lock screen from appearing while this window is attached.
	lock.disableKeyguard();
	mKeyguardLock = lock;

	super.onAttachedToWindow();

	}

	@Override
	public void onDetachedFromWindow() {
	if (mKeyguardLock != null) {
		// Cleared after re-enabling so a repeated detach does not re-enable the lock screen twice.
		mKeyguardLock.reenableKeyguard();
		mKeyguardLock = null;
	}
	super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back and Menu are consumed with a toast only, so the on-screen Back button is the way
	    // out of this screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

	    	return true;
	    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

	    	return true;
	    } else if (keyCode == KeyEvent.KEYCODE_HOME) {
	    	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same reload sequence as the spinner listener, run whenever any of the three filter buttons
	 * is clicked.
	 */
	View.OnClickListener myOptionOnClickListener = new RadioButton.OnClickListener(){

		public void onClick(View arg0) {
			Log.e("Debug Option 1 rdoVS.isChecked()", ""+rdoVS.isChecked());
			Log.e("Debug Option 2 rdoOB.isChecked()", ""+rdoOB.isChecked());

			deleteCheckedItems();

			if(rdoVS.isChecked()){
				iordertype = "VS";
			}
			if(rdoOB.isChecked()){
				iordertype = "OB";
			}
			if(rdoAll.isChecked()){
				iordertype = "All";
			}
			// Queries the current iOrderDate. Before any spinner selection that date is "".
			cOrderHeader = DBAdapter.getOrderHeaderP(iOrderDate,"VS");

			if(cOrderHeader.getCount() > 0) {
				cOrderHeader.moveToFirst();
				DisplayOrder(ActivityReturnCopyFrom.this);
			}
		}
	};

	public static void testconvert(String[] args) {
	}

	@Override
	protected void onDestroy() {
		// Both calls are only hints that the runtime may ignore, and normal teardown follows.
		Runtime.getRuntime().gc();
		java.lang.System.gc();
		super.onDestroy();
	}

	/**
	 * Shows a non-cancelable Yes/No dialog. Yes cancels the order held in Order's static fields
	 * and then reloads the list for the current date. It depends on the static views that onCreate
	 * sets up.
	 */
	public static void displayConfirm(final Context context, String title, String Message, String YesButton, String NoButton) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(Message);
			builder.setCancelable(false);
			builder.setPositiveButton(YesButton, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int id) {
					((AlertDialog) dialog).getButton(id).setEnabled(false); // Disable Yes button on press
					try {

						Log.e("Order.OrderType",""+ Order.OrderType);
						Log.e("Customer.PayType",""+ Customer.PayType);

						// All: a type starting with "VS" goes to Cancel_TempInv for pay type "CR"
						// and to Cancel_Order otherwise, and any other type goes to
						// Cancel_PreOrder. VS applies the same pay-type split without checking the
						// type. Otherwise Cancel_PreOrder runs.
						if(rdoAll.isChecked()){
							Log.e("rdoAll","start");

							if(Order.OrderType.startsWith("VS")){
								Log.e("VS","VS");
								// Upper-casing first means "cr" or "Cr" also takes the
								// Cancel_TempInv path.
								if("CR".equals(Customer.PayType.toUpperCase())){
									Log.e("Cancel_TempInv","Cancel_TempInv");
									OrderLogic.Cancel_TempInv(context,Order.OrderNo,Order.OrderStatus);

								}else {
									Log.e("Cancel_Order","Cancel_Order");
									OrderLogic.Cancel_Order(context,Order.OrderNo,Order.OrderStatus);
								}
							}else{
								Log.e("OB","OB");
								Log.e("Cancel_PreOrder","Cancel_PreOrder");
								OrderLogic.Cancel_PreOrder(context,Order.OrderNo,Order.OrderStatus);

							}
						}

						else if(rdoVS.isChecked()){
							Log.e("rdoVS","start");

							if("CR".equals(Customer.PayType.toUpperCase())){
								Log.e("Cancel_TempInv","Cancel_TempInv");
								OrderLogic.Cancel_TempInv(context,Order.OrderNo,Order.OrderStatus);

							}else {
								Log.e("Cancel_Order","Cancel_Order");
								OrderLogic.Cancel_Order(context,Order.OrderNo,Order.OrderStatus);

							}
						}else{
							Log.e("rdoOB","start");
							Log.e("Cancel_PreOrder","Cancel_PreOrder");
							OrderLogic.Cancel_PreOrder(context,Order.OrderNo,Order.OrderStatus);
						}

						// Clears and reloads so the cancelled order shows its new state.
						deleteCheckedItems();
						if(rdoVS.isChecked()){
							iordertype = "VS";
						}
						if(rdoOB.isChecked()){
							iordertype = "OB";
						}
						if(rdoAll.isChecked()){
							iordertype = "All";
						}
						cOrderHeader = DBAdapter.getOrderHeaderP(iOrderDate , "VS");

						if(cOrderHeader.getCount() > 0) {
							cOrderHeader.moveToFirst();
							DisplayOrder(context);
						}
					} catch(Exception e2) {
						Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivityOrder): "+e2.toString());
						Log.e("ERROR","displayConfirm(YES)(ActivityOrder): "+e2.toString());
						e2.printStackTrace();

					}	
					((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				}
			});
			// The No handler does nothing beyond the dialog's own dismissal.
			builder.setNegativeButton(NoButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch(Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): "+e.toString());
			Log.e("ERROR","displayConfirm(ActivityOrder): "+e.toString());
			e.printStackTrace();
		}
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
				// Defaults to 0 when the intent carries no level extra, so the header then shows
				// "0%".
				int level = intent.getIntExtra("level", 0);
				TextView tv = (TextView)findViewById(R.id.Login_txtHeader);
				tv.setText(ActivityReturnCopyFrom.this.getString(R.string.OrderList));
				TextView tv1 = (TextView)findViewById(R.id.Login_txtDetail);
				tv1.setText(Integer.toString(level) + "% " +RBS.CurrentDate+" ");
				// The RBS checks return strings, so each status is compared with "true" rather
				// than tested as a boolean.
				if (RBS.checkGPS(ActivityReturnCopyFrom.this).equals("true")) {
					iGps.setBackgroundResource(R.drawable.gps);
				} else {
					iGps.setBackgroundResource(R.drawable.gps_disable);
				}
				String icheckInternet = RBS.checkInternet(ActivityReturnCopyFrom.this);				
				if (icheckInternet.equals("true")) {
					iWifi.setBackgroundResource(R.drawable.wifi);
				} else {
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}


				String icheckBlutooth = RBS.checkBluetooth(ActivityReturnCopyFrom.this);
				if (icheckBlutooth.equals("true")) {
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);
				} else {
					ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				}
				
			} 
		};
}
