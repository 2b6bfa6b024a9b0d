/*
 * Shows a sales-target report: a spinner lists target descriptions read for the current
 * Sales.SalesNo, and picking one loads that target's items into a three-column list. On each
 * selection the old rows are cleared, GetItemsCode queries a fresh cItem, and DisplayItem copies
 * every row into maps keyed train, from and to that a SimpleAdapter binds to the row cells. The
 * Back button is disabled while the list is filled and opens ActivityReport when pressed. A
 * battery broadcast receiver refreshes the header, battery text and GPS, Wi-Fi and Bluetooth
 * icons, and the keyguard is disabled while the window is attached.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class ActivityReportViewFreeSPTarget extends AppCompatActivity  {

	/**
	 * Holds the ItemCode of the last list row tapped, looked up in cItem by the row id.
	 */
	String ItemCodeOnView = "";
	public static String iItemCodeSearch = "";

	ListView list;
	SimpleAdapter mSchedule;
	ArrayList<HashMap<String, String>> mylist;
	Boolean _Holding;
	Integer iSeq;
	TextView resultsView;
	Cursor cItemDetail;
	//Prom
	Spinner spinner2;
	ArrayAdapter<String> adapterForSpinner2;
	Cursor cTarget,cItem,cTagetType;
	/**
	 * TargetCode of the spinner entry last selected; GetItemsCode passes it to the item query.
	 */
	String iTargetCode = "";
	String iTypeCode = "";
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner3;
	String iUnitCode = "";
	String iActCode = "";

	//Status Bar
	private ImageView iWifi;
	private ImageView iGps,ibluetooth;
	private ImageButton iSearchItem;

	//Button
	private static Button Back;

	final DBAdapter db = new DBAdapter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, so this call stays ahead of the
		// layout being set.
		Boolean customTitleSupported  = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language,ActivityReportViewFreeSPTarget.this);
		RBS.CheckPixelCreen(ActivityReportViewFreeSPTarget.this);
		setContentView(R.layout.reportviewfreesptarget);
		if(customTitleSupported.booleanValue())
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive runs soon after registering
		// and fills the header and icons without waiting for a battery change.
		this.registerReceiver(this.mBatInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle("ViewFreeSPTaget Report " );

		spinner2 = (Spinner) findViewById(R.id.spinner2);
		Back = (Button) findViewById(R.id.button1);
		list = (ListView) findViewById(R.id.SCHEDULE); 
		resultsView = (TextView) findViewById(R.id.resultsView);

		// mylist is the shared backing data: deleteCheckedItems empties it and DisplayItem appends
		// to it, but the list view receives an adapter only inside DisplayItem.
		mylist = new ArrayList<HashMap<String, String>>();
		mSchedule = new SimpleAdapter(ActivityReportViewFreeSPTarget.this, mylist, R.layout.crowreportviewfreesptaget,
				new String[] {"train", "from", "to"}, new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL});

		//Prom
		cTarget = db.Select_PromTargetHeader_ComboBox(Sales.SalesNo);
		cTarget.moveToFirst();
		startManagingCursor(cTarget);
		// getColumnIndexOrThrow makes onCreate throw if the query has no TargetCode column.
		cTarget.getColumnIndexOrThrow("TargetCode");
		int targetDescColumnIndex = cTarget.getColumnIndexOrThrow("TargetDesc");

		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapterForSpinner);

		String[] results = new String[cTarget.getCount()];
		cTarget.moveToFirst();
		for (int i = 0; i < cTarget.getCount(); i++) {
			String temp = cTarget.getString(cTarget.getColumnIndex("TargetCode"));
			cTarget.move(1);
			results[i] = new String(temp);
		}

		// Descriptions are added in cursor order, so spinner position n matches cursor row n; with
		// no rows the spinner stays empty and "DB EMPTY!!" is shown.
		if (cTarget.moveToFirst()) {
			do {
				adapterForSpinner.add(cTarget.getString(targetDescColumnIndex));
			} while (cTarget.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}

		spinner2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				
				// Rebuilds the TargetCode array in the same cursor order as the spinner entries;
				// move(1) advances one row per pass, leaving the cursor past the end.
				String[] results = new String[cTarget.getCount()];
				cTarget.moveToFirst();
				for (int i = 0; i < cTarget.getCount(); i++) {
					String temp = cTarget.getString(cTarget.getColumnIndex("TargetCode"));
					cTarget.move(1);
					results[i] = new String(temp);
				}
				
				// For an ArrayAdapter the item id equals the position, so picking the third entry
				// gives id 2 and results[2], the third row's TargetCode.
				iTargetCode = results[(int)id];
				Log.e("Debug iTargetCode", "" + iTargetCode);
				
				try
				{
					// The old rows are cleared before the new query so the next target's items
					// replace, rather than append to, the previous ones.
					ActivityReportViewFreeSPTarget.this.deleteCheckedItems();
					GetItemsCode();
					if(cItem.getCount()>0){
						cItem.moveToFirst();
						DisplayItem();
					}
				}
				catch(Exception objError)
				{
					Log.v("ThisApp(ActReportTarget)", objError.getMessage());
					DialogClass.alertbox("Error", objError.getMessage(),
							ActivityReportViewFreeSPTarget.this);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				
				// Rows were appended to mylist in cItem order, so the clicked row id indexes the
				// same cursor row; for example, id 0 yields the first ItemCode.
				String[] results = new String[cItem.getCount()];
				cItem.moveToFirst();
				for (int i = 0; i < cItem.getCount(); i++) {
					String temp = cItem.getString(cItem.getColumnIndex("ItemCode"));
					cItem.move(1);
					results[i] = new String(temp);
				}
				
				ItemCodeOnView = results[(int)id];
				Log.i("Debug ItemCodeOnView" , "" + ItemCodeOnView);

				
			}
		});


		Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling Back first means a second tap is ignored while this screen is being
				// replaced.
				disablebtn();
				DisplaySetting.BackMenu(ActivityReportViewFreeSPTarget.this);
				Intent myIntent = new Intent(ActivityReportViewFreeSPTarget.this,
						ActivityReport.class);
				startActivityForResult(myIntent, 0);
				ActivityReportViewFreeSPTarget.this.finish();
			}
		});



	} 

	/**
	 * Back and the list stay disabled until iReady is set; if cItem had no rows iReady would stay
	 * false, but onItemSelected calls this only when the count is positive.
	 */
	private void DisplayItem(){
		disablebtn();
		list.setEnabled(false);
		boolean iReady = false;
		try {

			// Managing the cursor ties it to this activity's lifecycle.
			startManagingCursor(cItem);

			// A missing column throws here; the catch re-enables Back and shows the message,
			// leaving the list disabled.
			int train_column_index = cItem.getColumnIndexOrThrow("ItemCode");
			int from_column_index = cItem.getColumnIndexOrThrow("ItemDesc");
			int to_column_index = cItem.getColumnIndexOrThrow("ActualAmt");
			if (cItem.getCount() > 0) {
				if (cItem.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("train", cItem.getString(train_column_index));
						map.put("from", cItem.getString(from_column_index));
						map.put("to", cItem.getString(to_column_index));
						mylist.add(map);
					} while (cItem.moveToNext());
					iReady = true;
				} else {
					resultsView.setText("DB EMPTY!!");
					iReady = true;
				}
				//SimpleAdapter
				mSchedule = new SimpleAdapter(ActivityReportViewFreeSPTarget.this, mylist,   R.layout.crowreportviewfreesptaget,
						new String[] { "train", "from", "to" }, new int[] {
								R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL });

				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);

			}
			if(iReady){
				enablebtn();
				list.setEnabled(true);
			}

		} catch (Exception ex) {
			enablebtn();
			DialogClass.alertbox("DisplayItem(ActOrderAddItem)", ex.getMessage(), this);
		}

	}

	private static void disablebtn(){

		Back.setEnabled(false);
	}
	private static void enablebtn(){

		Back.setEnabled(true);
	}

	/**
	 * Empties the rows and redraws the list, so a target with no items leaves it blank.
	 */
	private void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
	}

	/**
	 * Replaces cItem with the rows for iTargetCode and the current SalesNo; DisplayItem and the
	 * click handler both read this cursor.
	 */
	private void GetItemsCode() {

		cItem = db.Select_PromTargetSales(
				iTargetCode,
				Sales.SalesNo);

	}

	/**
	 * Kept from attach to detach so the same lock can be re-enabled later.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	public void onAttachedToWindow(){
		Log.d("BB","onAttachedToWindow");
		KeyguardManager km = (KeyguardManager)this.getSystemService(KEYGUARD_SERVICE);
		KeyguardLock kl = km.newKeyguardLock("keyguard");
		// The keyguard stays disabled for as long as this window is attached.
		kl.disableKeyguard();
		mKeyguardLock = kl;

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// Re-enabling and clearing the field ties each disable to a single re-enable.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallow the BACK, MENU and HOME keys and show a toast instead.
		switch (keyCode) {
		// Returning true consumes the key, so BACK does not close the screen; the Back button is
		// the way out to ActivityReport.
		case KeyEvent.KEYCODE_BACK:
			Toast.makeText(getBaseContext(), "Back",
					Toast.LENGTH_SHORT).show();
			return true;
		case KeyEvent.KEYCODE_MENU:
			Toast.makeText(getBaseContext(), "Menu",
					Toast.LENGTH_SHORT).show();
			return true;
		case KeyEvent.KEYCODE_HOME:
			Toast.makeText(getBaseContext(), "Home",
					Toast.LENGTH_SHORT).show();
			return true;
		default:
			// Every other key falls through to the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {

		// Requests garbage collection before the activity is torn down.
		Runtime.getRuntime().gc();
		System.gc();

		super.onDestroy();
	}
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Battery level comes from the "level" extra, 0 when absent; a level of 57 gives the
			// text "57% " followed by RBS.CurrentDate.
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView)
					findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.ViewFreeSpecialTarget));
			TextView txtDetail = (TextView)
					findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "%" +" "+RBS.CurrentDate+" ");

			//Check GPS
			String iCheckGPS = RBS.checkGPS(ActivityReportViewFreeSPTarget.this);
			// RBS.checkGPS returns a string, so state is tested by comparing it with "true"; any
			// other value selects the disabled drawable.
			if(iCheckGPS.equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			//Check WIFI
			String icheckInternet= RBS.checkInternet(ActivityReportViewFreeSPTarget.this);
			if(icheckInternet.equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			//Check bluetooth
			String icheckBlutooth= RBS.checkBluetooth(ActivityReportViewFreeSPTarget.this);
			// Same string test for Bluetooth; the else branch uses the wifi_disable drawable.
			if(icheckBlutooth.equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};
}
