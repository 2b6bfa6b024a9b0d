/*
 * Shows a report that lists, for each shop type, its customer and order counts, orders per
 * customer, average order value and net total over a chosen date range, with a grand net total
 * below. onCreate opens the database through DBAdapter and loads a range whose two ends are both
 * RBS.CurrentDate, then fills the list through DisplayItem. Two date buttons share one
 * DatePickerDialog, and iPickdate records which button opened it. onDateSet then calls
 * updateDisplay, which writes iFromDate or iToDate, clears the rows and reloads. A battery
 * broadcast receiver refreshes the title bar's level text and its status icons.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ActivityReportShopType extends AppCompatActivity {
	/**
	 * The only id onCreateDialog handles, and both date buttons pass it to showDialog. Android
	 * builds a dialog once per id and reuses it, so one picker instance serves both ends of the
	 * range.
	 */
	static final int DATE_DIALOG_ID = 0;
	private Button pPickDate, pPickDate2;
	/**
	 * The picker's current date, seeded with today in onCreate and overwritten by each onDateSet.
	 * The month is zero-based, as Calendar returns it.
	 */
	private int pYear, pMonth, pDay;
	private Boolean Result;
	/**
	 * Holds "FromDate" or "ToDate", set by the clicked button just before showDialog.
	 * updateDisplay and displayToast test only for "FromDate" and treat anything else as the end
	 * date.
	 */
	private String iPickdate;

	public static String iItemCodeSearch = "";
	ListView list;
	SimpleAdapter mSchedule;
	/**
	 * Row maps bound by the adapter; the keys idate, train to train5 and from feed the seven cells
	 * of creportshoptype. deleteCheckedItems clears it before each reload.
	 */
	ArrayList<HashMap<String, String>> mylist;
	TextView resultsView;
	TextView byProvince;
	EditText selection;
	Cursor cReportSales;
	Cursor cItem;
	SQLiteDatabase Db;
	String sqlString2;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	// for db
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";
	private String iProvCode = "";
	private String iAmphurCode = "";
	private String iCustNo = "";
	/**
	 * Static so the static disablebtn and enablebtn can reach it; those helpers depend on onCreate
	 * having assigned it first.
	 */
	private static Button Back;
	private TextView iNetTotal;
	private String CustNoOnView = "";
	private String put;
	
	/**
	 * Range bounds passed to getReportShopType. updateDisplay rewrites them as zero-padded
	 * year/MM/dd strings.
	 */
	private String iFromDate="";
	private String iToDate="";
	
	/**
	 * Running sum of TotalNetTotal over the loaded rows. It is reset to zero before each load, so
	 * it reflects only the current range.
	 */
	private double iSumNetTotal=0.00;


	String ItemCodeOnView = "";

	String iClassCode="";
	String iCategoryCode="";
	String ItemCodeOnViewSearch="";
	/**
	 * Built as a field with this activity as context; onCreate opens its database before the first
	 * report query.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
	final Order OrderObj = new Order();
	
	private ImageView iWifi,iGps,ibluetooth;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

	
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.reportshoptype);
		resultsView = (TextView) findViewById(R.id.resultsView);
	
		// The wifi, GPS and bluetooth icons live in the custom title layout, so they are looked up
		// only once that layout is applied. The battery receiver sets their backgrounds.
		if ( customTitleSupported ) {
			  getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			  iWifi = (ImageView)findViewById(R.id.wifi);
			  iGps = (ImageView)findViewById(R.id.gps);
			  ibluetooth = (ImageView)findViewById(R.id.bluetooth);
		}
	
		// Battery-changed is a sticky broadcast, so the receiver runs at once with the current
		// level and again on each change.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE);
		setTitle("ShopType Report ");
		
		db.openDataBase();
		
		ActivityReportShopType.Back = ((Button) findViewById(R.id.button1));
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		// DisplayItem builds and sets a fresh adapter with these same key-to-cell bindings after
		// loading rows. This one is never passed to setAdapter.
		mSchedule = new SimpleAdapter(this, mylist,
				R.layout.creportshoptype,
				new String[] { "idate", "train", "train2","train3","train4" ,"train5","from" },
				new int[] { R.id.Date_CELL, R.id.TRAIN_CELL, R.id.TRAIN_CELL2,R.id.TRAIN_CELL3, R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.FROM_CELL});

		this.pPickDate = (Button) findViewById(R.id.pickDate);
		this.pPickDate2 = (Button) findViewById(R.id.pickDate2);
		this.iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);
		
		iFromDate=RBS.CurrentDate;
		iToDate=RBS.CurrentDate;
		
		this.pPickDate.setText(RBS.CurrentDate );
		this.pPickDate2.setText(RBS.CurrentDate);

		// Initial load covers the current date only. With no rows, the list stays empty and the
		// net total text keeps its layout value.
		cItem = db.getReportShopType(iFromDate,iToDate);
		
		if (this.cItem.getCount()>0)
		{
			DisplayItem();
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		}
		
		// add a click listener to the button
		this.pPickDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iPickdate="FromDate";
				showDialog(DATE_DIALOG_ID);
			}
		});

		this.pPickDate2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iPickdate="ToDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
		// get the current date
		final Calendar cal = Calendar.getInstance();
		// Seeds the picker's starting date; onCreateDialog reads these fields when it first builds
		// the dialog.
		this.pYear = cal.get(Calendar.YEAR);
		this.pMonth = cal.get(Calendar.MONTH);
		this.pDay = cal.get(Calendar.DATE);

		
		this.list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Rebuilds an array of every row's ShopTypeCode in cursor order, then
						// picks the entry at the clicked id. SimpleAdapter ids equal positions,
						// and rows were added in cursor order, so clicking the third row yields
						// the third code.
						final String[] results3;
						results3 = new String[cItem.getCount()];
						
						
						String temp3;

						cItem.moveToFirst();
						for (int i = 0; i < cItem.getCount(); i++) {
							temp3 = cItem
									.getString(cItem.getColumnIndex("ShopTypeCode"));
							// move(1) advances one row; after the last row the cursor sits past
							// the end, which the loop never reads because it stops at getCount.
							cItem.move(1);
							results3[i] = new String(temp3);
						}
						ItemCodeOnView = results3[(int) id];
						Log.e("Debug DisplayDate", "" + ActivityReportShopType.this.ItemCodeOnView);
						
						try {

							// Highlights the clicked row with list_selector; any failure here is
							// only printed.
							list.requestFocusFromTouch();
							list.setSelector(R.drawable.list_selector);
							list.setSelection(position);
							list.requestFocus();
							mSchedule.notifyDataSetChanged();

						} catch (Exception e1) {
							System.out
									.println("Nay, cannot get the selected index(ActOrderAddItem)"
											+ e1.toString());
						}
					}
				});
		
		// Back is disabled before navigating, then this activity finishes after launching
		// ActivityReport.
		ActivityReportShopType.Back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				disablebtn();
				DisplaySetting.BackMenu(ActivityReportShopType.this);
				final Intent myIntent = new Intent(ActivityReportShopType.this,
						ActivityReport.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
		
	}

	/**
	 * showDialog calls this only on the first request for an id, so pYear, pMonth and pDay set the
	 * starting date just once. Unknown ids get null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, this.pDateSetListener, this.pYear,
					this.pMonth, this.pDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Stores the picked date, then calls updateDisplay before displayToast, because the toast
		// reads iFromDate or iToDate, which updateDisplay sets.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDisplay();

			displayToast();
		}
	};

	// shows the picked date on its button and reloads the report for the date range
	private void updateDisplay() {
		// The button shows an unpadded date, while idate is padded. For example, month index 2 and
		// day 7 show as year/3/7 with a trailing space on the button, but year/03/07 goes to the
		// query.
		if (iPickdate.equals("FromDate"))
		{
			this.pPickDate.setText(new StringBuilder().append(pYear).append(
					"/").append(pMonth + 1).append("/").append(pDay).append(
					" ")); // yyyy/m/d

					String mMonthStr, mDayStr;
		
					// pMonth is zero-based, hence the +1; months 1 to 9 and days 1 to 9 get a
					// leading zero.
					if (pMonth + 1 > 9)
						mMonthStr = String.valueOf((pMonth + 1));
					else
						mMonthStr = "0" + Integer.toString(pMonth + 1);
		
					if (pDay > 9)
						mDayStr = String.valueOf(pDay);
					else
						mDayStr = "0" + pDay;
		
					String idate = String.format(Integer.toString(pYear));
					idate += "/";
					idate += mMonthStr;
					idate += "/";
					idate += mDayStr;
				
					iFromDate=idate;
		}		
		else
		{
			// Same formatting as the FromDate branch, but it writes the end of the range.
			this.pPickDate2.setText(new StringBuilder().append(pYear).append(
					"/").append(pMonth + 1).append("/").append(pDay).append(
					" ")); // yyyy/m/d

					String mMonthStr, mDayStr;
		
					if (pMonth + 1 > 9)
						mMonthStr = String.valueOf((pMonth + 1));
					else
						mMonthStr = "0" + Integer.toString(pMonth + 1);
		
					if (pDay > 9)
						mDayStr = String.valueOf(pDay);
					else
						mDayStr = "0" + pDay;
		
					String idate = String.format(Integer.toString(pYear));
					idate += "/";
					idate += mMonthStr;
					idate += "/";
					idate += mDayStr;
				
					iToDate=idate;
		}
		
		System.out.println("iFromDate : "+iFromDate);
		System.out.println("iToDate : "+iToDate);
		
		// Clears the old rows and the total before requerying, so a range with no results leaves
		// an empty list and a zero net total.
		deleteCheckedItems();
		iSumNetTotal=0.00;
		
		cItem = db.getReportShopType(iFromDate,iToDate);
		if (this.cItem.getCount()>0)
		{
			DisplayItem();
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		}else
		{
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		}
	}

	private void displayToast() {
		if (iPickdate.equals("FromDate"))
			Toast.makeText(
					this,
					new StringBuilder().append("Date choosen is ").append(
							" " + iFromDate), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(
					this,
					new StringBuilder().append("Date choosen is ").append(
							" " + iToDate), Toast.LENGTH_SHORT).show();
	
	}

private void DisplayItem()
    {
    // iReady becomes true once the cursor has been walked, or found to have no first row. Only
    // then are Back and the list re-enabled. The catch re-enables Back but not the list.
    boolean iReady = false;
    disablebtn();
    list.setEnabled(false);
           try {
             // Ties each newly loaded cursor to the activity lifecycle; every reload registers its
             // cursor this way.
             startManagingCursor(cItem);
             // getColumnIndexOrThrow throws if the query lacks a column, and the catch turns that
             // into an alert box.
             int iShopTypeCode = cItem.getColumnIndexOrThrow("ShopTypeCode");
             int iShopTypeName = cItem.getColumnIndexOrThrow("ShopTypeName");
             int iTotalCustomer = cItem.getColumnIndexOrThrow("TotalCustomer");
             int iTotalOrder = cItem.getColumnIndexOrThrow("TotalOrder");
             // only checked to exist; the values are computed below
             cItem.getColumnIndexOrThrow("PerShopType");
             cItem.getColumnIndexOrThrow("AvgOrder");
             int iNetTotal = cItem.getColumnIndexOrThrow("TotalNetTotal");

             
             if (cItem.getCount()>0) {
               iSumNetTotal=0.00;
                       
               if (cItem.moveToFirst()) {
                 String NetTotalResult="";
                 String AvgOrderResult="";
                 String PerShopResult="";
                
                 do {
                         System.out.println("Net : "+cItem.getDouble(iNetTotal));
                         System.out.println("TotalCustomer : "+cItem.getDouble(iTotalCustomer));
                         System.out.println("TotalOrder : "+cItem.getDouble(iTotalOrder));
                         
                         // Sums the raw double before NetTotalResult may be replaced with "0", so
                         // non-positive net values still enter the grand total.
                         iSumNetTotal=iSumNetTotal+cItem.getDouble(iNetTotal);
                         NetTotalResult=NumberFormat.formatShow(cItem.getDouble(iNetTotal), 2);
                        
                         HashMap<String, String> map = new HashMap<String,String>();
                        
                         // Orders per customer: 12 orders over 4 customers gives 3.00. Zero
                         // customers shows "0" instead of dividing.
                         if (cItem.getDouble(iTotalCustomer)>0)
                         {
                               double ShopType=(cItem.getDouble(iTotalOrder)/cItem.getDouble(iTotalCustomer));
                               PerShopResult=NumberFormat.formatShow(ShopType, 2);
                         } else PerShopResult="0";
                        
                         // Average order value: a net of 900 over 12 orders gives 75.00. Zero
                         // orders shows "0".
                         if (cItem.getDouble(iTotalOrder)>0)
                         {
                               double order=(cItem.getDouble(iNetTotal)/cItem.getDouble(iTotalOrder));
                               AvgOrderResult=NumberFormat.formatShow(order, 2);
                         }else AvgOrderResult="0";
                        
                         if (!(cItem.getDouble(iNetTotal)>0)) NetTotalResult="0";
                        
                        
                         // Customer and order counts go into the row as the cursor's raw strings,
                         // unformatted.
                         map.put("idate",cItem.getString(iShopTypeCode));
                         map.put("train",cItem.getString(iShopTypeName));
                         map.put("train2",cItem.getString(iTotalCustomer));
                         map.put("train3",cItem.getString(iTotalOrder));
                         map.put("train4",PerShopResult);
                         map.put("train5",AvgOrderResult);              
                         map.put("from", NetTotalResult);
                         mylist.add(map);
                     } while (cItem.moveToNext());
               	iReady = true;
               } else {
                resultsView.setText("DB EMPTY!!");
                iReady = true;
              }
            // A new adapter is set on every load, and setAdapter makes the list rebuild from
            // mylist.
            mSchedule = new SimpleAdapter(this, mylist,
     				R.layout.creportshoptype,
     				new String[] { "idate", "train", "train2","train3","train4" ,"train5","from"},
     				new int[] { R.id.Date_CELL, R.id.TRAIN_CELL, R.id.TRAIN_CELL2,R.id.TRAIN_CELL3, R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.FROM_CELL}); 

         list.setTextFilterEnabled(true);
         list.invalidateViews();
         list.setAdapter(mSchedule);
         
         }
            if (iReady)
            {
            enablebtn();
            list.setEnabled(true);
            }
        	 
         }catch (Exception ex)
         {
             enablebtn();
             DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(),this);    
         }
    }

/**
 * Static helpers acting on the static Back button; they work only after onCreate has assigned it.
 */
private static void disablebtn()
{
	ActivityReportShopType.Back.setEnabled(false);
}


private static void enablebtn()
{
	ActivityReportShopType.Back.setEnabled(true);
}

/**
 * Empties the list's backing data; callers then reload rows and set a new adapter.
 */
private void deleteCheckedItems() {
	mylist.clear();
	list.invalidateViews();
}

private KeyguardManager.KeyguardLock mKeyguardLock;

/**
 * Disables the keyguard while this window is attached and keeps the lock, so onDetachedFromWindow
 * can re-enable it.
 */
@Override
public void onAttachedToWindow() {
	Log.d("BB", "onAttachedToWindow");
	KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	KeyguardManager.KeyguardLock mLock = mKeyGuardManager.newKeyguardLock("keyguard");
	mLock.disableKeyguard();
	mKeyguardLock = mLock;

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
 * Back, Menu and Home presses are consumed and only show a toast, so the on-screen Back button is
 * the way out of this screen. Other keys fall through to the default handling.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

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
 * Runs on each battery change. It writes the level, defaulting to 0 if the extra is missing, and
 * RBS.CurrentDate into the title. Each status icon is chosen by whether the matching RBS check
 * returns the string "true".
 */
private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", 0);
		TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
		txtHeader.setText(getString(R.string.ShopType));
		TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
		txtDetail.setText(Integer.toString(level) + "%" + " "
				+ RBS.CurrentDate + " ");			
		
		if(RBS.checkGPS(ActivityReportShopType.this).equals("true")){
			iGps.setBackgroundResource(R.drawable.gps);
		} else
			iGps.setBackgroundResource(R.drawable.gps_disable);
		
		String icheckInternet=RBS.checkInternet(ActivityReportShopType.this);
		if(icheckInternet.equals("true")){
			iWifi.setBackgroundResource(R.drawable.wifi);
		} else{
			iWifi.setBackgroundResource(R.drawable.wifi_disable);
		}
		
		String icheckBlutooth=RBS.checkBluetooth(ActivityReportShopType.this);
		if(icheckBlutooth.equals("true")){
			ibluetooth.setBackgroundResource(R.drawable.bluetooth);
		} else{
			ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
		}
		
	}
};

/**
 * Requests garbage collection before the normal teardown.
 */
@Override
protected void onDestroy() {
	Runtime.getRuntime().gc();
	System.gc();
	super.onDestroy();
}
}
