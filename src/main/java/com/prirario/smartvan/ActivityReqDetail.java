/*
 * Lists the lines of one stock request and lets the user pick, add, edit or delete them. onCreate
 * loads the request header, clears the on-screen rows, queries the lines filtered by the item code
 * field and appends one row per cursor row. A tap on a row moves the cursor to that position and
 * stores its item code and sequence, and Edit and Delete act on that stored pair. A confirmed
 * delete removes the line by request number and sequence, clears the selection and reloads. The
 * cursor, list, adapter, buttons and selection are static fields shared by the static helpers, so
 * bindWidgets must run before any of them.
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

/**
 * Shows the detail lines of request Req._ReqNo (the request twin of ActivityCountStockDetail).
 * Add, Edit and Delete are allowed only while the request has status "N" and is not sent
 * (SyncStatus not "1"); Edit hands the chosen line to ActivityReqEdit through Req.DETAIL.Seq and
 * Req.DETAIL.ItemCode. Done returns to ActivityReqHeader.
 */
public class ActivityReqDetail extends AppCompatActivity {
	/**
	 * Result of the last GetItemsCode query. Row taps read from it by position, so it must be the
	 * same cursor that DisplayItem turned into the rows now shown.
	 */
	static Cursor cItem;
	static ListView list;
	/**
	 * Item code of the tapped line. The empty string means no line is selected, and Edit and
	 * Delete refuse to act on it.
	 */
	private static String ItemCodeOnView = "";
	/**
	 * Sequence of the tapped line, which together with Req._ReqNo identifies the line to edit or
	 * delete; null until a row is tapped.
	 */
	private static Short SeqOnView;
	/**
	 * Static so that disablebtn and enablebtn, which are static, can reach them.
	 */
	private static Button btnDone, btnAdd, btnEdit, btnDelete;
	private ImageButton iSearchItemCode;
	/**
	 * Its text is the filter for every query, and a row tap sets it to the tapped item code, so a
	 * later search narrows the list to that code.
	 */
	static EditText ItemCode;
	static ArrayList<HashMap<String, String>> mylist;
	/**
	 * Replaced by a new adapter over the same mylist on each DisplayItem call.
	 */
	static SimpleAdapter mSchedule;

	private ImageView iGps, iWifi, ibluetooth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.reqdetail);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle("Request Detail ");
		// These fields are static and keep their values across visits to this screen, so any
		// selection left from an earlier visit is dropped here.
		ItemCodeOnView = "";
		SeqOnView = null;
		// bindWidgets creates mylist and finds the list and buttons that the listeners and helpers
		// below use, so it has to come first.
		bindWidgets();
		setWidgetsEventListener();
		// Loads Req._ReqStatus and Req._SyncStatus for the request being shown.
		Req.GetHeader(ActivityReqDetail.this, Req._ReqNo);

		// DisplayItem only appends rows, so the list is emptied before loading.
		deleteCheckedItems();
		GetItemsCode();
		// With no matching lines DisplayItem is skipped, the list gets no adapter, and nothing is
		// shown.
		if (cItem.getCount() > 0) {
			cItem.moveToFirst();
			DisplayItem(this);
		}

		// IsEditable reads the status fields that GetHeader just loaded, which is why this check
		// comes after it.
		if (!IsEditable()) {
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
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		// Keys "train", "from" and "to" hold item code, description and requested quantity text.
		mSchedule = new SimpleAdapter(ActivityReqDetail.this, mylist,
				R.layout.crowcountstockdetail, new String[] { "train", "from",
						"to" }, new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL,
						R.id.TO_CELL });
	}

	/**
	 * Lines may change only while the request is open ("N") and not yet sent to sync ("1").
	 */
	private static boolean IsEditable() {
		// The status is compared case-insensitively, a null status means not editable, and a null
		// SyncStatus counts as not sent. For example, status "n" with SyncStatus "0" is editable,
		// while status "N" with SyncStatus "1" is not.
		return Req._ReqStatus != null && "N".equals(Req._ReqStatus.toUpperCase())
				&& !"1".equals(Req._SyncStatus);
	}

	private void setWidgetsEventListener() {
		btnDone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The buttons are disabled before leaving, so further taps are ignored while the
				// next screen starts.
				disablebtn();
				DisplaySetting.BackMenu(ActivityReqDetail.this);
				Intent myIntent = new Intent(ActivityReqDetail.this,
						ActivityReqHeader.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
		iSearchItemCode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Re-runs the query with the current text of the item code field and redraws. The
				// stored selection is kept.
				deleteCheckedItems();
				GetItemsCode();
				if (cItem.getCount() > 0) {
					cItem.moveToFirst();
					DisplayItem(ActivityReqDetail.this);
				}
			}
		});
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				// The status is checked again at tap time. On refusal, enablebtn restores Done and
				// leaves Add, Edit and Delete disabled.
				if (IsEditable()) {
					DisplaySetting.BackMenu(ActivityReqDetail.this);
					Intent myIntent = new Intent(ActivityReqDetail.this,
							ActivityReqAdd.class);
					startActivityForResult(myIntent, 0);
					finish();
				} else {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoptionnow), ActivityReqDetail.this);
					enablebtn();
				}
			}
		});
		btnEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				// An empty code means no row has been tapped since the screen opened or since the
				// last delete.
				if ("".equals(ItemCodeOnView)) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidItemData),
							ActivityReqDetail.this);
					enablebtn();
				} else if (!IsEditable()) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.Cannotdothisoptionnow),
							ActivityReqDetail.this);
					enablebtn();
				} else {
					// ActivityReqEdit reads the line to edit from Req.DETAIL.
					Req.DETAIL.ReqNo = Req._ReqNo;
					Req.DETAIL.Seq = SeqOnView;
					Req.DETAIL.ItemCode = ItemCodeOnView;
					DisplaySetting.BackMenu(ActivityReqDetail.this);
					Intent myIntent = new Intent(ActivityReqDetail.this,
							ActivityReqEdit.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
			}
		});
		btnDelete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The buttons are not disabled here, because the non-cancelable confirm dialog
				// follows.
				if ("".equals(ItemCodeOnView)) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidItemData),
							ActivityReqDetail.this);
				} else if (!IsEditable()) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.Cannotdothisoptionnow),
							ActivityReqDetail.this);
				} else {
					// The message names the item code, but the Yes handler deletes by SeqOnView.
					displayConfirm(ActivityReqDetail.this, getString(R.string.Message), getString(R.string.Delete) + " " + ItemCodeOnView + "?", getString(R.string.Yes),
							getString(R.string.No));
				}
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> myAdapter3, View myView3,
									int myItemInt3, final long selected3) {
				// Rows are added in cursor order, so the row position is the cursor position.
				if (cItem.moveToPosition((int) selected3)) {
					// If moveToPosition fails, the previously stored selection is kept.
					ItemCodeOnView = cItem.getString(cItem.getColumnIndex("ItemCode"));
					SeqOnView = cItem.getShort(cItem.getColumnIndex("Seq"));
				}
				Log.e("Debug ItemCodeOnView", ItemCodeOnView + " " + SeqOnView);
				// The tapped code becomes the filter text for the next search or reload.
				ItemCode.setText(ItemCodeOnView);

				// A failure while highlighting the row is only printed. The selection above is
				// already stored.
				try {
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(myItemInt3);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
				} catch (Exception e1) {
					System.out
							.println("Nay, cannot get the selected index(ActivityReqDetail)"
									+ e1.toString());
				}
			}
		});
	}

	/**
	 * Clears only the rows on screen; the database is not touched.
	 */
	private static void deleteCheckedItems() {
		mylist.clear();
		// Makes the list redraw from the now empty mylist.
		list.invalidateViews();
	}

	private static void GetItemsCode() {
		// Rows are filtered by the request number and the text in the item code field.
		cItem = DBAdapter.SelectReqDetail(Req._ReqNo, ItemCode.getText().toString());
	}

	/**
	 * Appends one map per cursor row to mylist and then installs a new adapter over it, so callers
	 * clear mylist first. The list and buttons are disabled while it runs and re-enabled on both
	 * success and failure. A missing column makes getColumnIndexOrThrow throw, which lands in the
	 * catch and shows the message in an alert.
	 */
	private static void DisplayItem(Context context) {
		disablebtn();
		list.setEnabled(false);
		try {
			int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
			int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
			int iRequestQty = cItem.getColumnIndexOrThrow("RequestQty");
			// Starts from the first row, whatever position the caller left the cursor at.
			if (cItem.moveToFirst()) {
				do {
					HashMap<String, String> map = new HashMap<String, String>();
					// RequestQty is held in base units; Show_Onhand breaks it down into units.
					String iQty = OrderLogic.Show_Onhand(context,
							cItem.getString(iItemCode), cItem.getInt(iRequestQty));
					map.put("train", cItem.getString(iItemCode));
					map.put("from", cItem.getString(iItemDesc));
					map.put("to", iQty);
					mylist.add(map);
				} while (cItem.moveToNext());
			}
			mSchedule = new SimpleAdapter(context, mylist,
					R.layout.crowcountstockdetail, new String[] { "train",
							"from", "to" }, new int[] { R.id.TRAIN_CELL,
							R.id.FROM_CELL, R.id.TO_CELL });
			list.setTextFilterEnabled(true);
			list.invalidateViews();
			list.setAdapter(mSchedule);
			// enablebtn reapplies IsEditable, so on a closed or sent request Add, Edit and Delete
			// stay disabled after loading.
			enablebtn();
			list.setEnabled(true);
		} catch (Exception ex) {
			enablebtn();
			list.setEnabled(true);
			DialogClass.alertbox("DisplayItem(ActivityReqDetail)", ex.getMessage(),
					context);
		}
	}

	/**
	 * Done is disabled too, so no button acts until enablebtn runs.
	 */
	private static void disablebtn() {
		btnAdd.setEnabled(false);
		btnEdit.setEnabled(false);
		btnDelete.setEnabled(false);
		btnDone.setEnabled(false);
	}

	/**
	 * Done is always re-enabled. The other three buttons follow IsEditable on each call.
	 */
	private static void enablebtn() {
		btnDone.setEnabled(true);
		btnAdd.setEnabled(IsEditable());
		btnEdit.setEnabled(IsEditable());
		btnDelete.setEnabled(IsEditable());
	}

	/**
	 * Asks before deleting the selected line; Yes deletes it and reloads the list.
	 */
	public static void displayConfirm(final Context context, String title,
									  String message, final String positiveButton, String negativeButton) {
		// Any exception while building or showing the dialog is reported through Function.Msg and
		// the log, and nothing is deleted.
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			// Back or a tap outside cannot dismiss the dialog, so one of the two buttons must be
			// pressed.
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							((AlertDialog) dialog).getButton(whichButton).setEnabled(false);
							// The line is found by request number and sequence.
							DBAdapter.DeleteReqDetailLine(Req._ReqNo, SeqOnView);
							// Clearing the selection requires a new tap before the next Edit or
							// Delete. Clearing the field makes the reload use an empty filter
							// text.
							ItemCodeOnView = "";
							SeqOnView = null;
							ItemCode.setText("");
							deleteCheckedItems();
							GetItemsCode();
							// When the deleted line was the last match, the list stays empty.
							if (cItem.getCount() > 0) {
								cItem.moveToFirst();
								DisplayItem(context);
							}
						}
					});
			builder.setNegativeButton(negativeButton,
					new DialogInterface.OnClickListener() {
						// Does nothing, so the dialog closes and no line is deleted.
						public void onClick(DialogInterface dialog,
											int whichButton) {
						}
					});
			final AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityReqDetail): "
							+ e.toString());
			Log.e("ERROR", "displayConfirm(ActivityReqDetail): " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Runs on each battery broadcast. It rewrites the title header and detail text and refreshes
	 * the GPS, internet and Bluetooth icons.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// A broadcast without the level extra shows 0%.
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.RequestDetail));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate
					+ " ");
			String isGPS = RBS.checkGPS(ActivityReqDetail.this);
			// The RBS checks return text, and only the exact string "true" selects the enabled
			// icon.
			if (isGPS.equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}

			String icheckInternet = RBS
					.checkInternet(ActivityReqDetail.this);
			if (icheckInternet.equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			String icheckBlutooth = RBS
					.checkBluetooth(ActivityReqDetail.this);
			if (icheckBlutooth.equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	/**
	 * Holds the lock taken in onAttachedToWindow, so onDetachedFromWindow can re-enable the
	 * keyguard once and then clear it.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		// The keyguard stays disabled while this window is attached.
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
	 * Back, Menu and Home are consumed with a toast, so this screen is left through Done.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
