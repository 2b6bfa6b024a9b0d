/*
 * Shows the lines of the current stock count (CountStock.CountNo) in a list and sends the user on
 * to add, edit or delete a line, print the count, or leave. onCreate loads the count header and
 * fetches detail rows into the static cursor cItem through GetItemsCode, filtered by the item-code
 * field. DisplayItem turns each row into a map in mylist, which a SimpleAdapter binds to three
 * cells. Widgets, cursor and rows are static fields shared by the static helpers and dialog
 * callbacks, so deleteCheckedItems must clear mylist before each reload or rows would be added
 * twice. disablebtn and enablebtn bracket each action, and Add, Edit and Delete are hidden or
 * refused unless the count status is "N".
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCountStockDetail extends AppCompatActivity {
	/**
	 * Detail rows of the current count, replaced on every GetItemsCode call; the list click
	 * handler reads item codes from it by position, so it has to match what mylist shows.
	 */
	static Cursor cItem;
	static ListView list;
	/**
	 * Code of the row last tapped in the list; Edit and Delete refuse to act while it is empty.
	 */
	private static String ItemCodeOnView="";
	private static Button btnDone, btnAdd, btnEdit, btnDelete, btnPrint;
	private ImageButton  iSearchItemCode;
	static EditText ItemCode;
	static TextView ItemDesc;
	static ArrayList<HashMap<String, String>> mylist;
	static SimpleAdapter mSchedule;

	static final CountStock CountStockObj = new CountStock();
	static final DBAdapter db = new DBAdapter(null);
	private ImageView iGps, iWifi, ibluetooth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; its result decides whether the custom title bar with the
		// GPS, Wi-Fi and Bluetooth icons is installed and those icons bound.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//**** เปลี่ยนภาษา ****//
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.countstockdetail);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

		// Every battery-change broadcast refreshes the header text, battery percentage, date and
		// connection icons in the title bar.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle("Count Stock Detail ");
		ItemCodeOnView = "";
		bindWidgets();
		setWidgetsEventListener();
		Log.i("CountStock.CountNo", CountStock.CountNo + "");
		Log.i("CountStock.CountStatus", CountStock.CountStatus + "");
		// Reloads the header of the current count, which sets CountStock.CountStatus as read below
		// and by every button handler; the logs before and after show its effect.
		CountStock.GetHeader(ActivityCountStockDetail.this, CountStock.CountNo);
		Log.i("CountStock.CountNo", CountStock.CountNo + "");
		Log.i("CountStock.CountStatus", CountStock.CountStatus + "");

		// Same load sequence as the search button: clear shown rows, query with the filter text
		// (empty on first load), and fill the list only when rows come back.
		deleteCheckedItems();
		GetItemsCode();
		if (cItem.getCount() > 0) {
			cItem.moveToFirst();
			DisplayItem(this);
		}

		// Any status other than "N" hides the editing buttons; enablebtn also keeps them disabled.
		if (!CountStock.CountStatus.equals("N")) {
			btnAdd.setVisibility(View.GONE);
			btnEdit.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
		}
	}



	private void bindWidgets() {
		btnDone = (Button) findViewById(R.id.button1);
		btnAdd = (Button) findViewById(R.id.button2);
		btnEdit = (Button) findViewById(R.id.button3);
		btnDelete = (Button) findViewById(R.id.button4);
		iSearchItemCode = (ImageButton) findViewById(R.id.imgbtnSearch);
		ItemCode = (EditText) findViewById(R.id.editText1);
		ItemDesc = (TextView) findViewById(R.id.textViewStock);
		btnPrint = (Button) findViewById(R.id.Count_Print);
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		// Keys train, from and to map to the item code, description and counted-quantity cells;
		// DisplayItem replaces this adapter when rows load.
		mSchedule = new SimpleAdapter(ActivityCountStockDetail.this, mylist,
				R.layout.crowcountstockdetail, new String[] { "train", "from",
						"to" }, new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL,
						R.id.TO_CELL });
	}


	private void setWidgetsEventListener() {
		btnPrint.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Asks for confirmation first; only the Yes branch in displayConfirmP changes the
				// count status.
				displayConfirmP(ActivityCountStockDetail.this, getString(R.string.Message), getString(R.string.Confirm) + " " + CountStock.CountNo + "?", getString(R.string.Yes),
						getString(R.string.No));
			}
		});
		btnDone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Buttons are disabled first to block repeat taps while leaving; for an open count
				// CheckHeader may remove a count that has no lines before returning to the
				// inventory screen.
				disablebtn();
				if("N".equals(CountStock.CountStatus.toUpperCase())) {
					CheckHeader(ActivityCountStockDetail.this);
				}
				DisplaySetting.BackMenu(ActivityCountStockDetail.this);
				Intent myIntent = new Intent(ActivityCountStockDetail.this,
						ActivityInventory.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
		iSearchItemCode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Filters by whatever is typed in the item-code field; if nothing matches, the
				// list stays empty.
				deleteCheckedItems();
				GetItemsCode();
				if (cItem.getCount() > 0) {
					cItem.moveToFirst();
					DisplayItem(ActivityCountStockDetail.this);
				}
			}
		});
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding is allowed only on an open count; otherwise the alert is shown and the
				// buttons disabled above are enabled again.
				disablebtn();
				if ("N".equals(CountStock.CountStatus.toUpperCase())) {
					Log.i("btnAdd", "btnAdd");
					DisplaySetting.BackMenu(ActivityCountStockDetail.this);
					Intent myIntent = new Intent(
							ActivityCountStockDetail.this,
							ActivityCountStockAdd.class);
					startActivityForResult(myIntent, 0);
					finish();
				} else {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoptionnow),ActivityCountStockDetail.this);
					enablebtn();
				}
			}
		});
		btnEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				// Edit needs a tapped row; the code is handed to the edit screen through the
				// static CountStock.ItemCode.
				if ("".equals(ItemCodeOnView)) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidItemData),
							ActivityCountStockDetail.this);
					enablebtn();
				} else {
					CountStock.ItemCode = ItemCodeOnView;
					DisplaySetting.BackMenu(ActivityCountStockDetail.this);
					Intent myIntent = new Intent(
							ActivityCountStockDetail.this,
							ActivityCountStockEdit.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
			}
		});
		btnDelete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Buttons are not disabled here. Checks run in order: no selection, status "1",
				// then only "N" reaches the confirm dialog; any other status, such as "P", gets
				// the last alert.
				if ("".equals(ItemCodeOnView)) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidItemData),
							ActivityCountStockDetail.this);
				}else if("1".equals(CountStock.CountStatus.toUpperCase())) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.Cannotdothisoptionnow),
							ActivityCountStockDetail.this);
				}else {
					if ("N".equals(CountStock.CountStatus.toUpperCase())) {
						displayConfirm(ActivityCountStockDetail.this, getString(R.string.Message), getString(R.string.Delete) + " " + ItemCodeOnView + "?", getString(R.string.Yes),
								getString(R.string.No));
					}else{
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.Cannotdothisoptionnow),
								ActivityCountStockDetail.this);
					}

				}
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> myAdapter3, View myView3,
									int myItemInt3, final long selected3) {
				// Copies every ItemCode from the cursor into an array in row order, then picks by
				// the row id; SimpleAdapter uses the position as id, so tapping the third row (id
				// 2) selects results3[2].
				String[] results3 = new String[cItem.getCount()];
				cItem.moveToFirst();
				for (int i = 0; i < cItem.getCount(); i++) {
					String temp3 = cItem.getString(cItem
							.getColumnIndex("ItemCode"));
					cItem.move(1);
					results3[i] = new String(temp3);
				}
				ItemCodeOnView = results3[(int) selected3];
				Log.e("Debug ItemCodeOnView", ItemCodeOnView + "");
				// Also fills the search field, so a following search narrows the list to this
				// item.
				ItemCode.setText(ItemCodeOnView);

				try {
					// Highlights the tapped row; any failure is only printed, and the selection
					// above still stands.
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(myItemInt3);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
				} catch (Exception e1) {
					System.out
							.println("Nay, cannot get the selected index(ActOrderAddItem)"
									+ e1.toString());
				}
			}
		});
	}

	/**
	 * Reloads the sales record, and if the count has no detail lines deletes its detail and header
	 * rows, then looks up the last count number for the sales and stores it as current. Both
	 * branches of the CountNo comparison run the same steps. Errors are shown and logged, not
	 * rethrown.
	 */
	public static void CheckHeader(Context context){
		try {
			Sales.GetSales(context,Sales.SalesNo);
			if (!CountStock.HasDetail(context,CountStock.CountNo)) {
				if (CountStock.CountNo.equals(Sales.CountNo)) {
					DBAdapter.DeleteCountStockDetail(CountStock.CountNo);
					DBAdapter.DeleteCountStockHeader(CountStock.CountNo);
					Sales.GetLastCountNoBySales(context);
					DBAdapter.UpdateCountNoBySales(context, Sales.SalesNo, Sales.CurrentCountNo);
				} else {
					DBAdapter.DeleteCountStockDetail(CountStock.CountNo);
					DBAdapter.DeleteCountStockHeader(CountStock.CountNo);
					Sales.GetLastCountNoBySales(context);
					DBAdapter.UpdateCountNoBySales(context, Sales.SalesNo, Sales.CurrentCountNo);
				}
			}
			// Read again so the Sales fields reflect the count number just stored.
			Sales.GetSales(context,Sales.SalesNo);
		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(CheckHeader)(ActivityCountStockDetail): "+e.toString());
			Log.e("ERROR", "CheckHeader(ActivityCountStockDetail): "+e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Clears only the in-memory rows and redraws the list; the database is not touched.
	 */
	private static void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
	}
	private static void GetItemsCode() {
		// The query uses the current count number and the filter text; the new cursor replaces the
		// previous one.
		cItem = db.SelectDetail(CountStock.CountNo,ItemCode.getText().toString());
	}
	private static void DisplayItem(Context context) {
		// Buttons and list stay disabled while rows are built and are enabled again only after the
		// adapter is set; on an exception the buttons come back but the list stays disabled.
		disablebtn();
		list.setEnabled(false);
		try {
			((AppCompatActivity) context).startManagingCursor(cItem);
			
			int ItemCode = cItem.getColumnIndexOrThrow("ItemCode");

			int ItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");

			int OnhandQty = cItem.getColumnIndexOrThrow("CountQty");

			boolean iReady = false;
			if (cItem.getCount() > 0) {
				String iOnhand = "";
				if (cItem.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						// Show_Onhand formats the counted quantity for this item; when the
						// quantity is not positive a minus sign is put in front of that text, so a
						// quantity of 0 shows "-" followed by the formatted value.
						iOnhand = OrderLogic.Show_Onhand(context,
								cItem.getString(ItemCode), cItem.getInt(OnhandQty));
						map.put("train", cItem.getString(ItemCode));
						map.put("from", cItem.getString(ItemDesc));
						if(cItem.getInt(OnhandQty) > 0) {
							map.put("to", iOnhand);
						}else {
							map.put("to", "-"+iOnhand);
						}
						mylist.add(map);

					} while (cItem.moveToNext());
					iReady = true;
				} else {
					iReady = true;
				}
				// A new adapter is built over the same mylist each time, so the list always shows
				// the rows just added.
				mSchedule = new SimpleAdapter(context, mylist,
						R.layout.crowcountstockdetail, new String[] { "train",
								"from", "to" }, new int[] { R.id.TRAIN_CELL,
								R.id.FROM_CELL, R.id.TO_CELL });

				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);
				if (iReady) {
					enablebtn();
					list.setEnabled(true);
				}
			}
		} catch (Exception ex) {
			enablebtn();
			DialogClass.alertbox("DisplayItem(ActOrderAddItem)", ex.getMessage(),
					context);
		}
	}
	public static void displayConfirmP(final Context context, String title,
                                       String message, final String positiveButton, String negativeButton) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							((AlertDialog) dialog).getButton(whichButton).setEnabled(false);
							try {
								DBAdapter.UpdateCountStkStatus(context,CountStock.CountNo,"P");
								deleteCheckedItems();
								DisplaySetting.BackMenu(context);
								final Intent myIntent = new Intent(context, ActivityInventory.class);
								context.startActivity(myIntent);
								((Activity) context).finish();
							} catch (Exception e) {
								Function.Msg(context, "ERROR",
										"ERROR IN CODE(displayConfirm)YES(ActivityIssueCallCard): "+e.toString());
								Log.e("ERROR", "displayConfirm(YES)(ActivityIssueCallCard): "+e.toString());
								e.printStackTrace();
							}
						}
					});
			builder.setNegativeButton(negativeButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int whichButton) {
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityOrder): "
							+ e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): "+e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Used before any action that leaves the screen or reloads the list.
	 */
	private static void disablebtn() {
		btnAdd.setEnabled(false);
		btnEdit.setEnabled(false);
		btnDelete.setEnabled(false);
		btnDone.setEnabled(false);
		btnPrint.setEnabled(false);
	}
	private static void enablebtn() {
		// For a count that is not open Add, Edit and Delete stay off; Done and Print are enabled
		// again, since DisplayItem disabled them and Done is the only way off this screen.
		if(CountStock.CountStatus.equals("N")) {
			btnAdd.setEnabled(true);
			btnEdit.setEnabled(true);
			btnDelete.setEnabled(true);
			btnDone.setEnabled(true);
			btnPrint.setEnabled(true);
		}else{
			btnAdd.setEnabled(false);
			btnEdit.setEnabled(false);
			btnDelete.setEnabled(false);
			btnDone.setEnabled(true);
			btnPrint.setEnabled(true);
			// Only this branch greys out the editing buttons; nothing in this class sets their
			// background back.
			btnAdd.setBackgroundResource(R.drawable.btn_disable);
			btnEdit.setBackgroundResource(R.drawable.btn_disable);
			btnDelete.setBackgroundResource(R.drawable.btn_disable);
		}
	}
	/**
	 * Display an alert dialog box
	 * 
	 */
	public static void displayConfirm(final Context context, String title,
                                      String message, final String positiveButton, String negativeButton) {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							((AlertDialog) dialog).getButton(whichButton).setEnabled(false);
							DBAdapter.DeleteCountStkDetail(CountStock.CountNo, ItemCodeOnView);
							deleteCheckedItems();
							GetItemsCode();
							if (cItem.getCount() > 0) {
								cItem.moveToFirst();
								DisplayItem(context);
							}
						}
					});
			builder.setNegativeButton(negativeButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			final AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityCountStockDetail): "
							+ e.toString());
			Log.e("ERROR", "displayConfirm(ActivityCountStockDetail): "+e.toString());
			e.printStackTrace();
		}
	}
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// The battery level extra defaults to 0 when missing; each status helper returns the
			// string "true" when its feature is on.
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.CountStockDetail));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate
					+ " ");
			String isGPS = RBS.checkGPS(ActivityCountStockDetail.this);
			if (isGPS.equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}

			String icheckInternet = RBS
					.checkInternet(ActivityCountStockDetail.this);
			if (icheckInternet.equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			String icheckBlutooth = RBS
					.checkBluetooth(ActivityCountStockDetail.this);
			if (icheckBlutooth.equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {

				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	private KeyguardManager.KeyguardLock keyguardLock;

	@Override
	public void onAttachedToWindow() {
		//**** Hide WHILE PROTECT KEYGUARD ****//
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager mKeyguardManager;
		KeyguardLock mKeyguardLock;
		mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// Disables the keyguard while the window is attached; the lock is kept so
		// onDetachedFromWindow can enable it again.
		mKeyguardLock = mKeyguardManager.newKeyguardLock("keyguard");
		mKeyguardLock.disableKeyguard();
		keyguardLock = mKeyguardLock;

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check and reset make a second detach harmless.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Disable the button on Device
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with a short toast, so Done is the intended way off
		// this screen; other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// KEYCODE_BACK = 4
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			// KEYCODE_MENU = 82
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}

		if ((keyCode == KeyEvent.KEYCODE_HOME)) {
			// KEYCODE_HOME = 3
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		// Asks for garbage collection before the activity is destroyed; the battery receiver
		// registered in onCreate is not unregistered here.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
