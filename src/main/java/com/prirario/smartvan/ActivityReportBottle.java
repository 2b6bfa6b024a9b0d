/*
 * Lists the bottle documents for a from/to date range that both start at RBS.CurrentDate and sums
 * their amounts below the list. Each date button records in iPickdate which end it edits and opens
 * one shared date dialog; a picked date is stored, put on that button, and DisplayItem rebuilds
 * the rows. The database is opened once in onCreate, and a battery receiver registered there and
 * removed in onDestroy refreshes the title bar.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Bottle report: the bottle purchase documents (BottleHeader) dated in the chosen range, with
 * status and amount, and their total. Written like ActivityReportRefund; Back returns to
 * ActivityReport.
 */
public class ActivityReportBottle extends AppCompatActivity
{
	static final int DATE_DIALOG_ID = 0;
	private ImageView iWifi,iGps,ibluetooth;
	private String iFromDate = "";
	private String iToDate = "";
	/**
	 * "FromDate" or "ToDate", set by the button tapped just before the dialog opens; any other
	 * value, including the initial "", is taken as the to-date.
	 */
	private String iPickdate = "";
	private Button pPickDate, pPickDate2, Back;
	private int pYear, pMonth, pDay;
	/**
	 * Reset at the start of each DisplayItem so a new range never adds onto the old total.
	 */
	private double iSumNetTotal = 0;
	private TextView iNetTotal;
	ListView list;
	ArrayList<HashMap<String, String>> mylist;
	/**
	 * Built at construction with the activity as its context; the database is opened in onCreate
	 * before the first query.
	 */
	final DBAdapter db = new DBAdapter(this);
	Cursor cItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.reportbottle);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView)findViewById(R.id.wifi);
			iGps = (ImageView)findViewById(R.id.gps);
			ibluetooth = (ImageView)findViewById(R.id.bluetooth);
		}
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		setTitle("Bottle Report ");

		db.openDataBase();
		Back = (Button)findViewById(R.id.button1);
		list = (ListView)findViewById(R.id.SCHEDULE);
		pPickDate = (Button)findViewById(R.id.pickDate);
		pPickDate2 = (Button)findViewById(R.id.pickDate2);
		iNetTotal = (TextView)findViewById(R.id.reportsales_txtNetTotal);
		mylist = new ArrayList<HashMap<String, String>>();

		iFromDate = RBS.CurrentDate;
		iToDate = RBS.CurrentDate;
		pPickDate.setText(RBS.CurrentDate);
		pPickDate2.setText(RBS.CurrentDate);
		final Calendar cal = Calendar.getInstance();
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);
		DisplayItem();

		pPickDate.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				iPickdate = "FromDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
		pPickDate2.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				iPickdate = "ToDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
		Back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DisplaySetting.BackMenu(ActivityReportBottle.this);
				Intent myIntent = new Intent(ActivityReportBottle.this, ActivityReport.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DATE_DIALOG_ID) {
			// showDialog creates this dialog once and then reuses it, so pYear, pMonth and pDay
			// only set its first date; later openings show the date last picked in it.
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
		}
		return null;
	}

	private OnDateSetListener pDateSetListener = new OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			// Stored as yyyy/MM/dd, the form of RBS.CurrentDate and of the document dates
			String idate = String.format(Locale.US, "%04d/%02d/%02d", pYear, pMonth + 1, pDay);
			// monthOfYear is zero-based, hence the +1 in the format: month 2 and day 5 give
			// yyyy/03/05.
			if (iPickdate.equals("FromDate")) {
				iFromDate = idate;
				pPickDate.setText(idate);
			} else {
				iToDate = idate;
				pPickDate2.setText(idate);
			}
			Toast.makeText(ActivityReportBottle.this, "Date choosen is  " + idate, Toast.LENGTH_SHORT).show();
			DisplayItem();
		}
	};

	private void DisplayItem() {
		mylist.clear();
		iSumNetTotal = 0;
		try {
			cItem = db.getReportBottle(iFromDate, iToDate);
			// Lets the activity deactivate and close the cursor with its own lifecycle; a new
			// cursor is taken on every call.
			startManagingCursor(cItem);
			// getColumnIndexOrThrow throws when a column is missing, and the catch below turns
			// that into an alert.
			int iDocNo = cItem.getColumnIndexOrThrow("DocNo");
			int iDate = cItem.getColumnIndexOrThrow("DisplayDate");
			int iStatus = cItem.getColumnIndexOrThrow("DocStatus");
			int iAmount = cItem.getColumnIndexOrThrow("TotalAmount");
			// moveToFirst returns false on an empty result, so no rows are added and the total
			// stays 0.
			if (cItem.moveToFirst()) {
				do {
					String istatus = "";
					// A null status becomes "", and "" or any code other than N, P, C, F or R
					// leaves the status cell blank; F and R both read Finish.
					String status = cItem.getString(iStatus) == null ? "" : cItem.getString(iStatus);
					if (status.equals("N")) {
						istatus = getString(R.string.Normal);
					} else if (status.equals("P")) {
						istatus = getString(R.string.Print);
					} else if (status.equals("C")) {
						istatus = getString(R.string.Cancel);
					} else if (status.equals("F") || status.equals("R")) {
						istatus = getString(R.string.Finish);
					}
					// Every row's amount is added whatever its status; amounts of 120.5 and 79.5
					// sum to 200.0 before formatting.
					iSumNetTotal += cItem.getDouble(iAmount);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("idate", cItem.getString(iDate));
					map.put("istatus", istatus);
					map.put("train", cItem.getString(iDocNo));
					map.put("from", NumberFormat.formatShow(cItem.getDouble(iAmount), 2));
					mylist.add(map);
				} while (cItem.moveToNext());
			}
			// Keys and cell ids pair by position: date, status, document number, amount.
			list.setAdapter(new SimpleAdapter(this, mylist, R.layout.creportrefund,
					new String[] {"idate", "istatus", "train", "from"},
					new int[] {R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL, R.id.FROM_CELL}));
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		} catch (Exception ex) {
			// Any failure shows the exception message in an alert instead of closing the screen.
			DialogClass.alertbox("DisplayItem(ActReportBottle)", ex.getMessage(), this);
		}
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			if (txtHeader != null) txtHeader.setText(getString(R.string.BottleReport));
			if (txtDetail != null) txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			// All three icons are looked up in the same branch of onCreate; only iGps is checked
			// here.
			if (iGps != null) {
				iGps.setBackgroundResource(RBS.checkGPS(ActivityReportBottle.this).equals("true") ? R.drawable.gps : R.drawable.gps_disable);
				iWifi.setBackgroundResource(RBS.checkInternet(ActivityReportBottle.this).equals("true") ? R.drawable.wifi : R.drawable.wifi_disable);
				ibluetooth.setBackgroundResource(RBS.checkBluetooth(ActivityReportBottle.this).equals("true") ? R.drawable.bluetooth : R.drawable.wifi_disable);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As in the other reports, the Back button is the way out of this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_HOME) {
			// Each of the three keys only shows a toast naming it and returns true, so the default
			// handling never runs.
			Toast.makeText(getBaseContext(), keyCode == KeyEvent.KEYCODE_BACK ? "Back" : keyCode == KeyEvent.KEYCODE_MENU ? "Menu" : "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}
}
