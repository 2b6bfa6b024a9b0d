/*
 * Shows the stock held on the current van (Sales.VanNo), filtered by a class spinner and then a
 * category spinner, as a list of item code, description, on-hand and damage quantities. Picking a
 * class loads that class's categories into the category spinner. Picking a category clears the RBS
 * filter fields and rebuilds the list from a database cursor. The Print button asks which quantity
 * to print, checks that the matching query has rows, stores the choice in RBS static fields and
 * opens the print confirmation screen. A battery broadcast keeps the custom title's header and
 * status icons current, the keyguard is disabled while the window is attached, and the Back, Menu
 * and Home keys are consumed.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/*
 *                  ReportStockBalance-Activity
 */
public class ActivityReportStockBalance extends AppCompatActivity {

	Boolean _Holding;
	String ItemCodeOnView = "";
	private static final String TAG = "Pemba ActivityReportStockBalance";
	private static final boolean D = true;
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;

	/** ListView Control */
	ListView list;
	/**
	 * Cursor bound to the list by DisplayItem; each reload replaces it with a new managed cursor.
	 */
	Cursor cItem;
	Cursor cItemDetail;
	Cursor cActivity;
	/**
	 * Result of the print-time query; only its row count is read.
	 */
	Cursor mCItem;
	Integer iSeq;
	Cursor cUname;
	Spinner spinner1;

	TextView resultsView;

	Cursor cClass;
	/**
	 * Class code of the selected class spinner entry; passed to the category and stock queries and
	 * copied to RBS.rClass on print.
	 */
	String iClassCode = "";
	String iClassName = "";
	/**
	 * Category cursor shared by three places: the class listener assigns it, DisplayCategory fills
	 * the spinner from it, and the category listener reads codes from it by position.
	 */
	Cursor cCat;
	String iCategoryCode = "";
	String iCategoryName = "";
	String iUnitCode = "";
	String iActCode = "";
	
	// ########### adapter ##################
	SimpleAdapter mSchedule;
	/**
	 * Backing list of mSchedule; in this class it is only ever cleared, in deleteCheckedItems.
	 */
	ArrayList<HashMap<String, String>> mylist;

	public static String iItemCodeSearch = "";

	private ImageButton iSearchItem;

	/**
	 * Holds the dialog's radio choice until Ok copies it into selected, so selected changes only
	 * on Ok and the next dialog opens preselected on the last confirmed choice.
	 */
	private int buffKey = 0;
	private int selected = 0;
	private String iItemCode = "";
	private String sItemDesc = "";
	private Integer iOnhandQty = 0;
	private Integer iDamageQty = 0;
	String iOnhand = "";
	String iDamage = "";
	/**
	 * Static so the static enablebtn and disablebtn can reach them; every onCreate reassigns both.
	 */
	private static Button Back, Print;
	// ######################## spinner
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	Spinner spinner2;

	// ##### DB Constructor ################
	final DBAdapter db = new DBAdapter(this);
	/**
	 * Row counts from the most recent on-hand or damage print check.
	 */
	int TotalRows_OnhandQty = 0, TotalRows_DamageQty = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and its result decides below
		// whether the title views are looked up.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		this.setContentView(R.layout.reportstockbalance);
		resultsView = (TextView) findViewById(R.id.resultsView);

		// The status icons are assigned only when the custom title is granted, and the battery
		// receiver writes to them on every update, skipping them when they are null.
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

		// **********WiFi
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// My List
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setTitleColor(Color.WHITE);
		this.setTitle("Stock Balance Report ");

		// ############## SPINNER###########
		Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner1 = (Spinner) findViewById(R.id.spinner1);

		Back = (Button) findViewById(R.id.button1);
		Print = (Button) findViewById(R.id.button2);

		list = (ListView) findViewById(R.id.SCHEDULE);

		mylist = new ArrayList<HashMap<String, String>>();

		// Maps the four row keys to the four TextViews of the row layout, in the same order.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.crowreportstockbalance, new String[] { "ItemCode", "ItemDesc", "OnhandQty", "DamageQty" }, new int[] { R.id.ItemCode, R.id.ItemDesc, R.id.OnhandQty, R.id.DamageQty });

		// *************** fill class**********************
		(cClass = db.getClassItem()).moveToFirst();

		// Lets the activity manage the cursor's lifecycle alongside its own instead of closing it
		// by hand.
		startManagingCursor(cClass);
		// Fails with IllegalArgumentException if the query has no ClassCode column; the returned
		// index is not kept.
		cClass.getColumnIndexOrThrow("ClassCode");
		int classNameColumn = cClass.getColumnIndexOrThrow("ClassName");

		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapterForSpinner);

		// Class codes, indexed by spinner position
		final String[] results = new String[cClass.getCount()];
		// Reads the code before moving, so with 3 rows results gets codes 0, 1 and 2, and the
		// final move leaves the cursor past the end. The names are added below in the same row
		// order, so spinner position i matches results[i].
		cClass.moveToFirst();
		for (int i = 0; i < cClass.getCount(); i++) {
			String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
			System.out.println("ClassCode=" + temp);
			cClass.move(1);
			results[i] = new String(temp);
		}

		// On an empty cursor, moveToFirst returns false, the spinner stays empty and the status
		// text reports it.
		if (cClass.moveToFirst()) {
			do {
				adapterForSpinner.add(cClass.getString(classNameColumn));
			} while (cClass.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}

		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// ArrayAdapter reports an item's position as its id, so id indexes results
				// directly.
				iClassCode = results[(int) id];
				MainParameter.sClassCode = results[(int) id];
				Log.e("Debug iClassCode", "" + iClassCode);
				Log.i("Debug MainParameter.sClassCode", MainParameter.sClassCode);
				try {
					// Code "-2" takes its categories from getCategory2 and locks the category
					// spinner; "-1" and every other code use getCategory3 and leave it usable.
					if ("-2".equals(iClassCode)) {
						cCat = db.getCategory2();
						spinner1.setEnabled(false);
					} else if ("-1".equals(iClassCode)) {
						cCat = db.getCategory3(iClassCode);
						spinner1.setEnabled(true);
					} else {
						cCat = db.getCategory3(iClassCode);
						spinner1.setEnabled(true);
					}

					// With no categories, the category spinner keeps its old entries and the list
					// is not reloaded.
					if (cCat.getCount() > 0) {
						cCat.moveToFirst();
						// Setting a new adapter on the category spinner selects its first entry,
						// so the category listener below then runs and loads the list.
						DisplayCategory();
					}

					System.out.println("ClassCode=" + iClassCode);

				} catch (Exception e) {
					Log.v("ThisApp(ActOrderAddItem)", e.getMessage());
					DialogClass.alertbox("Error", e.getMessage(), ActivityReportStockBalance.this);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Rebuilds the code array from the current cCat on every selection; this relies on
				// cCat still holding the rows that DisplayCategory put into the spinner, in the
				// same order.
				String[] results2 = new String[cCat.getCount()];
				cCat.moveToFirst();
				for (int i = 0; i < cCat.getCount(); i++) {
					String temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
					cCat.move(1);
					results2[i] = new String(temp2);
				}

				// As with the class spinner, id equals the position. For example, the third entry
				// gives id 2 and results2[2].
				iCategoryCode = results2[(int) id];
				MainParameter.sCategoryCode = results2[(int) id];
				Log.e("Debug iCategoryCode", "" + iCategoryCode);

				/* ล้างข้อมูลใน ListView [S] */
				deleteCheckedItems();
				/* ล้างข้อมูลใน ListView [E] */
				DisplayItem();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {

					// Only moves focus and the highlight to the tapped row; no data changes.
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();

				} catch (Exception e) {
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
				}
			}

		});

		// =========================================== Back
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// BackMenu runs before ActivityReport is started, and finish removes this screen
				// from the back stack.
				DisplaySetting.BackMenu(ActivityReportStockBalance.this);

				Intent myIntent = new Intent(ActivityReportStockBalance.this, ActivityReport.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		Print.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The class and category in effect when the dialog opens are copied to RBS here,
				// and FromPrintReport is emptied.
				RBS.FromPrintReport = "";
				RBS.rClass = iClassCode;
				RBS.rCategory = iCategoryCode;

				Log.i(TAG, "show Dialog ButtonClick");

				AlertDialog.Builder builder = new AlertDialog.Builder(ActivityReportStockBalance.this);
				builder.setTitle("กรุณาเลือก จำนวนสินค้า ของดี/ของเสีย");

				CharSequence[] Key2Name = { "ของดี", "ของเสีย" };

				// Option 0 is handled as on-hand quantity and option 1 as damage quantity in the
				// Ok handler below.
				builder.setSingleChoiceItems(Key2Name, selected, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						buffKey = which;
					}
				}).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.d(TAG, "Which value=" + which);
						Log.d(TAG, "Selected value=" + buffKey);
						selected = buffKey;
						Log.d(TAG, "Selected value=" + selected);

						if (selected == 0) {

							// The query uses the same class, category and van as the list. If it
							// returns rows, the type tag is set to "Onhand", and the confirmation
							// screen opens only when RBS.UsePrinter is 1 and RBS.UsePrinterName is
							// 0 or 1. Any other printer setting leaves this screen open with the
							// tag set.
							mCItem = db.getStockOnVan_OnhandQty(iClassCode, iCategoryCode, Sales.VanNo);
							TotalRows_OnhandQty = mCItem.getCount();

							if (TotalRows_OnhandQty > 0) {
								RBS.ReportStockBalandchooseType = "Onhand";
								if (RBS.UsePrinter == 1) {

									if (RBS.UsePrinterName == 0) {
										Intent myIntent = new Intent(ActivityReportStockBalance.this, PrintConfirmReportStockBalance.class);
										startActivityForResult(myIntent, 0);
										finish();

									} else if (RBS.UsePrinterName == 1) {
										Intent myIntent = new Intent(ActivityReportStockBalance.this, PrintConfirmReportStockBalance.class);
										startActivityForResult(myIntent, 0);
										finish();

									} else if (RBS.UsePrinterName == 2) {

									}

								}
							} else {
								// With no rows there is only a message; nothing is set and no
								// screen opens.
								Function.Msg(ActivityReportStockBalance.this, "แจ้งเตือน", "ไม่สามารถพิมพ์ได้ เนื่องจาก ไม่มีข้อมูล: ของดี ");

							}

						} else {
							// Same flow as the on-hand branch, using the damage query and the
							// "Damage" type tag.
							mCItem = db.getStockOnVan_DamageQty(iClassCode, iCategoryCode, Sales.VanNo);
							TotalRows_DamageQty = mCItem.getCount();

							if (TotalRows_DamageQty > 0) {
								RBS.ReportStockBalandchooseType = "Damage";
								if (RBS.UsePrinter == 1) {

									if (RBS.UsePrinterName == 0) {
										Intent myIntent = new Intent(ActivityReportStockBalance.this, PrintConfirmReportStockBalance.class);
										startActivityForResult(myIntent, 0);
										finish();

									} else if (RBS.UsePrinterName == 1) {
										Intent myIntent = new Intent(ActivityReportStockBalance.this, PrintConfirmReportStockBalance.class);
										startActivityForResult(myIntent, 0);
										finish();

									} else if (RBS.UsePrinterName == 2) {

									}

								}
							} else {
								Function.Msg(ActivityReportStockBalance.this, "แจ้งเตือน", "ไม่สามารถพิมพ์ได้ เนื่องจาก ไม่มีข้อมูล: ของเสีย ");

							}

						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

	}

	/**
	 * Replaces the category spinner's adapter with a new one holding every CategoryName in cCat's
	 * row order. The caller must have assigned cCat before calling, and the array of codes built
	 * here is local, so the category listener rebuilds its own.
	 */
	private void DisplayCategory() {
		startManagingCursor(cCat);
		// Checks that the CategoryCode column exists before any code is read.
		cCat.getColumnIndexOrThrow("CategoryCode");
		int categoryName = cCat.getColumnIndexOrThrow("CategoryName");
		adapterForSpinner2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapterForSpinner2);
		final String[] results2 = new String[cCat.getCount()];
		cCat.moveToFirst();
		for (int i = 0; i < cCat.getCount(); i++) {
			String temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
			cCat.move(1);
			results2[i] = new String(temp2);
		}

		// Empty only if the caller passes a cursor with no rows; the class listener calls this
		// only when the count is above zero.
		if (cCat.moveToFirst()) {
			do {
				adapterForSpinner2.add(cCat.getString(categoryName));
			} while (cCat.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}

	}

	/**
	 * Queries the van's stock for the current class and category and binds it to the list through
	 * a SimpleCursorAdapter. The list is disabled while this runs, and the finally block turns it
	 * and both buttons back on even when the query fails.
	 */
	private void DisplayItem() {
		list.setEnabled(false);
		Log.i("BB", "DisplayItem");
		try {

			cItem = db.SelectStockOnVan_NEW(iClassCode, iCategoryCode, Sales.VanNo);

			startManagingCursor(cItem);
			String[] from = new String[] { "ItemCode", "ItemDesc", "OnhandQty", "DamageQty" };
			int[] to = new int[] { R.id.ItemCode, R.id.ItemDesc, R.id.OnhandQty, R.id.DamageQty };

			// ************Listview built

			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.crowreportstockbalance, cItem, from, to);

			// Runs for each mapped view of each row; column is the cursor column index of the
			// field being bound.
			mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Cursor cursor, int column) {

					// All three values are read from the cursor for every bound view, whichever
					// column it is.
					String ItemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
					Integer OnhandQty = cursor.getInt(cursor.getColumnIndex("OnhandQty"));
					Integer DamageQty = cursor.getInt(cursor.getColumnIndex("DamageQty"));

					// Columns 3 and 4 are cursor indexes, so the query must return OnhandQty and
					// DamageQty at those positions for this formatting to apply to them.
					if (column == 3) { // OnHand

						// Check onhand
						String strOnhandQty = OrderLogic.Show_Onhand(ActivityReportStockBalance.this, ItemCode, OnhandQty);
						TextView tv = (TextView) view;
						tv.setText(strOnhandQty);
						return true;
					} else if (column == 4) {// Damage
						String strDamageQty = OrderLogic.Show_Onhand(ActivityReportStockBalance.this, ItemCode, DamageQty);
						TextView tv = (TextView) view;
						tv.setText(strDamageQty);
						return true;

					}

					// Returning false lets the adapter set the plain column text for every other
					// column.
					return false;
				}
			});
			list.setAdapter(mAdapter);

		} catch (Exception e1) {
			// An alert shows the failure, and the list keeps whatever adapter it had before.
			DialogClass.alertbox("DisplayItem(ActOrderAddItem)", e1.getMessage(), this);

		} finally {
			enablebtn();
			list.setEnabled(true);

		}
	}

	/**
	 * Disables both navigation buttons.
	 */
	private static void disablebtn() {
		Back.setEnabled(false);
		Print.setEnabled(false);
	}

	/**
	 * Called from DisplayItem's finally block, so both buttons are usable after every reload
	 * attempt.
	 */
	private static void enablebtn() {
		Back.setEnabled(true);
		Print.setEnabled(true);
	}

	/**
	 * Function ล้างข้อมูลในตารางทั้งหมด
	 */
	private void deleteCheckedItems() {
		// Runs before every list reload. Besides clearing mylist, it resets the RBS class,
		// category and stock balance count, so a print started afterwards sees only the values the
		// Print button stores.
		mylist.clear();
		list.invalidateViews();
		RBS.rClass = "";
		RBS.rCategory = "";
		RBS.getCountStockBalance = 0;
	}
	
	// ###################### WiFi
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so this runs once at registration and
		// again on each battery change. It refreshes the header, the battery level with
		// RBS.CurrentDate, and the GPS, network and Bluetooth icons.
		@Override
		public void onReceive(Context c, Intent i) {
			if (iGps == null) return; // no custom title, so no header or icons to fill
			// Falls back to 0 when the intent carries no level.
			int level = i.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.StockBalanceReport));

			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			String iCheckLocationProvider = RBS.checkGPS(ActivityReportStockBalance.this);
			// The RBS checks return text, and only the exact string "true" selects the enabled
			// icon.
			if (iCheckLocationProvider.equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}

			String icheckInternet = RBS.checkInternet(ActivityReportStockBalance.this);
			if (icheckInternet.equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			String icheckBlutooth = RBS.checkBluetooth(ActivityReportStockBalance.this);
			if (icheckBlutooth.equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}

		}
	};

	/**
	 * Keyguard lock held while the window is attached; it is null otherwise.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// Disables the keyguard when the window attaches; onDetachedFromWindow re-enables it.
		KeyguardManager keyguardmanager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock keyguardlock = keyguardmanager.newKeyguardLock("keyguard");
		keyguardlock.disableKeyguard();
		mKeyguardLock = keyguardlock;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// Clearing the field after re-enabling means a second detach does nothing.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	// #########Ok not used Back/Home/Menu
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Each of these keys shows a toast and returns true, so the key is consumed; the on-screen
		// Back button is the route out of this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final Toast toast = Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT);
			toast.show();
			// Return true to prevent normal back button processing.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			final Toast toast = Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT);
			toast.show();
			// Return true to prevent normal menu button processing.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			final Toast toast = Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT);
			toast.show();
			// Return true to prevent normal home button processing.
			return true;
		}
		// Every other key gets default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Both calls only ask the VM to collect garbage; neither waits for or guarantees a
		// collection.
		Runtime.getRuntime().gc(); // Cleaning memory before quit
		System.gc();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}
}
