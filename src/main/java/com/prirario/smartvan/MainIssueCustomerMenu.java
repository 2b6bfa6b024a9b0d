/*
 * Shows the audit task menu for the customer held in MainParameter.ParamSystemCustomerNo. onCreate
 * reads that customer's number and name, then today's SalesPlan row for the current salesperson,
 * and turns its eleven VisitReason columns into int flags that tick read-only checkboxes. Each
 * task button in onClick may call SalesPlanLogic.Update_SalesPlan, then stamps the current
 * WorkingTime row with a task column and the location, and opens that task's screen. When a
 * launched screen returns with a handled request code, onActivityResult closes this instance and
 * starts a new one, so the flags and checkboxes are read again. The exit button re-reads the
 * flags, warns if any is still zero, and on Yes writes TimeOut and goes back to the main menu.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

// === CLASS MainIssueCustomerMenu ===
// Main Question for Customer Menu

public class MainIssueCustomerMenu extends AppCompatActivity implements View.OnClickListener {
	// Field
	private Boolean Result;
	TextView cusnumber;
	TextView cusname;
	TextView txtbottomalert,txtHeaderInformation;
	/**
	 * Flags loaded from SalesPlan VisitReason columns for today's visit. A value above zero ticks
	 * the task's checkbox, and the same value stops onClick from calling
	 * SalesPlanLogic.Update_SalesPlan for that task. A missing plan row leaves them all 0.
	 */
	int countstockcheck=0;
	int salestalkcheck=0;
	int ordercheck=0;
	int merchandisingcheck=0;
	int depositcheck=0;
	int pcbriefcheck=0;
	int collectioncheck=0;
	int specialtalkcheck=0;
	int goodreturncheck=0;
	int notecheck=0;
	int takephotocheck=0;
	// Activity Button
	ImageButton btsetcallcard;
	ImageButton btsetsalestalk;
	ImageButton btsetmerchaindising;
	ImageButton btsetpcbrief;
	ImageButton btsetspecialtask;
	ImageButton btsetnote;
	ImageButton btsetordertaking;
	ImageButton btsetdeposit;
	ImageButton btsetcallection;
	ImageButton btsetgoodsreturn;
	ImageButton btsettakephoto;
	ImageButton btExittomaincustomermenu;
	// Activity CheckBox
	CheckBox chbsetcallcard;
	CheckBox chbsetsalestalk;
	CheckBox chbsetmerchaindising;
	CheckBox chbsetpcbrief;
	CheckBox chbsetspecialtask;
	CheckBox chbsetnote;
	CheckBox chbsetordertaking;
	CheckBox chbsetdeposit;
	CheckBox chbsetcallection;
	CheckBox chbsetgoodsreturn;
	CheckBox chbsettakephoto;

	/**
	 * Built during construction with this activity as its argument, so it exists before onCreate
	 * runs.
	 */
	final DBAdapter dborder = new DBAdapter(this);

	/**
	 * Stays null until onAttachedToWindow creates the lock, which is why onResume and onPause test
	 * it before use.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Call Function from Class RBS Change Language
		// By SystemParameter
		RBS.changeLang(RBS.Language, this);

		// Call Display with Android Pixel Creen
		RBS.CheckPixelCreen(this);

		// RBS.changeLang and RBS.CheckPixelCreen run before setContentView, so whatever they
		// change is already in place when the layout is inflated.
		setContentView(R.layout.maincustomermenusubmenu);

		// Keeps the soft keyboard hidden when the screen opens, since the layout is driven by
		// buttons.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setTitleColor(Color.WHITE);
		Log.e("Debug setTitle","Customer");
		{setTitle(getString(R.string.Audit));}
		Log.e("Debug bywiget","set bywiget");
		// Pickup Variable from Activity
		btExittomaincustomermenu = (ImageButton) findViewById(R.id.imbtnCustomerMenuSubMenuExit);
		btsetcallcard = (ImageButton) findViewById(R.id.imbtnCustomerMenuCallCard);
		btsetsalestalk = (ImageButton) findViewById(R.id.imbtnCustomerMenuSalesTalk);
		btsetmerchaindising = (ImageButton) findViewById(R.id.imbtnCustomerMenuMerchaindising);
		btsetpcbrief = (ImageButton) findViewById(R.id.imbtnCustomerMenuPCBrief);
		btsetspecialtask = (ImageButton) findViewById(R.id.imbtnCustomerMenuSpecialTask);
		btsetnote = (ImageButton) findViewById(R.id.imbtnCustomerMenuNote);
		btsetordertaking = (ImageButton) findViewById(R.id.imbtnCustomerMenuOrderTaking);
		btsetdeposit = (ImageButton) findViewById(R.id.imbtnCustomerMenuDeposit);
		btsetcallection = (ImageButton) findViewById(R.id.imbtnCustomerMenuCallection);
		btsetgoodsreturn = (ImageButton) findViewById(R.id.imbtnCustomerMenuGoodsReturn);
		btsettakephoto = (ImageButton) findViewById(R.id.imbtnCustomerMenuTakePhoto);
		cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);

		// Pickup Variable from Activity
		Log.e("Debug bywiget","set CheckBox");
		// The checkboxes only mirror database state. Making them unclickable means the user cannot
		// tick them by hand, and only the flags loaded below set them.
		chbsetcallcard = (CheckBox) findViewById(R.id.chbCustomerMenuCallCard);
		chbsetsalestalk = (CheckBox) findViewById(R.id.chbCustomerMenuSalesTalk);
		chbsetmerchaindising = (CheckBox) findViewById(R.id.chbCustomerMenuMerchaindising);
		chbsetpcbrief = (CheckBox) findViewById(R.id.chbCustomerMenuPCBrief);
		chbsetspecialtask = (CheckBox) findViewById(R.id.chbCustomerMenuSpecialTask);
		chbsetnote = (CheckBox) findViewById(R.id.chbCustomerMenuNote);
		chbsetordertaking = (CheckBox) findViewById(R.id.chbCustomerMenuOrderTaking);
		chbsetdeposit = (CheckBox) findViewById(R.id.chbCustomerMenuDeposit);
		chbsetcallection = (CheckBox) findViewById(R.id.chbCustomerMenuCollection);
		chbsetgoodsreturn = (CheckBox) findViewById(R.id.chbCustomerMenuGoodsReturn);
		chbsettakephoto = (CheckBox) findViewById(R.id.chbCustomerMenuTakePhoto);
		
		// Lock Stage by IsClickable
		chbsetcallcard.setClickable(false);
		chbsetsalestalk.setClickable(false);
		chbsetmerchaindising.setClickable(false);
		chbsetpcbrief.setClickable(false);
		chbsetspecialtask.setClickable(false);
		chbsetnote.setClickable(false);
		chbsetordertaking.setClickable(false);
		chbsetdeposit.setClickable(false);
		chbsetcallection.setClickable(false);
		chbsetgoodsreturn.setClickable(false);
		chbsettakephoto.setClickable(false);
				
		// Picker Event
		btExittomaincustomermenu.setOnClickListener(this);
		// This activity is the single listener for all twelve buttons, and onClick tells them
		// apart by view id.
		btsetcallcard.setOnClickListener(this);
		btsetsalestalk.setOnClickListener(this);
		btsetmerchaindising.setOnClickListener(this);
		btsetpcbrief.setOnClickListener(this);
		btsetspecialtask.setOnClickListener(this);
		btsetnote.setOnClickListener(this);
		btsetordertaking.setOnClickListener(this);
		btsetdeposit.setOnClickListener(this);
		btsetcallection.setOnClickListener(this);
		btsetgoodsreturn.setOnClickListener(this);
		btsettakephoto.setOnClickListener(this);
		
		// Opens the database through MainCreateDBActivity. The same SQLiteDatabase handle serves
		// both the Customer and the SalesPlan query in onCreate.
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(
				getApplicationContext());

		// Query Customer
		SQLiteDatabase db = dbHelper.openDataBase();

		Log.e("Debug query","set Customer");
		String s = MainParameter.ParamSystemCustomerNo;
		String mycnumber="";
		String mycname="";
		Log.e("Debug MainParameter.ParamSystemCustomerNo", MainParameter.ParamSystemCustomerNo);
		String[] cols = new String[]{"CustNo", "CustName"};
		String colscondition = "CustNo=?";
		
		// Looks up the current customer by CustNo. If several rows match, the loop keeps the last
		// one's values. If none match, both strings stay empty, so the header shows only the
		// CustNo label followed by a space.
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{String.valueOf(MainParameter.ParamSystemCustomerNo)}, null, null, null);
		
		cursorres.moveToFirst();
		while (!cursorres.isAfterLast()) {
			String cnumber = cursorres.getString(0);
			String cname = cursorres.getString(1);
			mycnumber = cnumber;
			mycname= cname;
			cursorres.moveToNext();
		}

		cursorres.close();

		// The number line is prefixed with the localized CustNo label, while the name is shown
		// bare.
		cusnumber.setText( getString(R.string.CustNo) + " " + mycnumber);
		cusname.setText(mycname);
		
		// The current instant comes from a GregorianCalendar in the Asia/Bangkok zone. The
		// deprecated Date getters then split it into fields, and getYear and getMonth return year
		// minus 1900 and a month counted from 0.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long logtimemill = cal.getTime().getTime();
		// Builds month/day/year hour:minute:second with no zero padding. The +1 and +1900 undo the
		// zero-based month and the 1900 year offset.
		String dateString = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds() ;
		
		// Passing getYear straight into new Date(int, ...) works because that constructor expects
		// the same minus-1900 year, so the year round-trips unchanged.
		CharSequence mydatetime = android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		// mydateissue is the yyyy/MM/dd text matched against SalesPlan.VisitDate. A plan row only
		// matches if its VisitDate is stored in that same text form.
		CharSequence mydateissue = android.text.format.DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
		CharSequence mydatetime_yyyymmddhhss = android.text.format.DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		
		// Salesperson number used as the SalesNo key of the SalesPlan query.
		String stringsale = MainParameter.ParamSystemSaleNo;
		
		// Checking Visit Plan
		Log.e("Debug query","SalesPlan");
		// Result indexes 2 to 12 are VisitReason1 to VisitReason11, which are read by position
		// below, so reordering this array changes which flag each index feeds.
		String[] colscheckvisit = new String[]{"Visit", "VisitDate", "VisitReason1", "VisitReason2", "VisitReason3", "VisitReason4", "VisitReason5", "VisitReason6", "VisitReason7", "VisitReason8", "VisitReason9", "VisitReason10", "VisitReason11"};
		String colsconditioncheckvisit = "SalesNo=? AND CustNo=? AND VisitDate=?";
		// The key is salesperson, customer and today's date. So the flags describe only today's
		// visit to this customer.
		String[] argscheckvisit = new String[]{stringsale.toString(), String.valueOf(MainParameter.ParamSystemCustomerNo), mydateissue.toString()};
		Log.e("Debug colsconditioncheckvisit", colsconditioncheckvisit);
		Cursor cursorrescheckvisit = db.query("SalesPlan", colscheckvisit, colsconditioncheckvisit, argscheckvisit, null, null, null);

		Log.e("Debug cursorrescheckvisit", "cursorrescheckvisit");
		String cvisitreason1 = "";
		String cvisitreason2 = "";
		String cvisitreason3 = "";
		String cvisitreason4 = "";
		String cvisitreason5 = "";
		String cvisitreason6 = "";
		String cvisitreason7 = "";
		String cvisitreason8 = "";
		String cvisitreason9 = "";
		String cvisitreason10 = "";
		String cvisitreason11 = "";
			
		cursorrescheckvisit.moveToFirst();
		// With no matching row, every reason becomes "0", so all flags end up 0 and no box is
		// ticked. With several rows, the last row read wins.
		if(cursorrescheckvisit.getCount()>0){
			while (!cursorrescheckvisit.isAfterLast()) {
				String cvisit = cursorrescheckvisit.getString(0);
				String cvisitdate = cursorrescheckvisit.getString(1);
				cvisitreason1 = cursorrescheckvisit.getString(2);
				cvisitreason2 = cursorrescheckvisit.getString(3);
				cvisitreason3 = cursorrescheckvisit.getString(4);
				cvisitreason4 = cursorrescheckvisit.getString(5);
				cvisitreason5 = cursorrescheckvisit.getString(6);
				cvisitreason6 = cursorrescheckvisit.getString(7);
				cvisitreason7 = cursorrescheckvisit.getString(8);
				cvisitreason8 = cursorrescheckvisit.getString(9);
				cvisitreason9 = cursorrescheckvisit.getString(10);
				cvisitreason10 = cursorrescheckvisit.getString(11);
				cvisitreason11 = cursorrescheckvisit.getString(12);
				cursorrescheckvisit.moveToNext();
			}
		}else{
			cvisitreason1 = "0";
			cvisitreason2 = "0";
			cvisitreason3 = "0";
			cvisitreason4 = "0";
			cvisitreason5 = "0";
			cvisitreason6 = "0";
			cvisitreason7 = "0";
			cvisitreason8 = "0";
			cvisitreason9 = "0";
			cvisitreason10 = "0";
			cvisitreason11 = "0";
		}
		
		cursorrescheckvisit.close();
			
		Log.e("Debug countstock cvisitreason1", cvisitreason1);
		Log.e("Debug salestalkcheck cvisitreason2", cvisitreason2);
		Log.e("Debug ordercheck cvisitreason3", cvisitreason3);
		Log.e("Debug merchandisingcheck cvisitreason4", cvisitreason4);
		Log.e("Debug depositcheck cvisitreason5", cvisitreason5);
		Log.e("Debug pcbriefcheck cvisitreason6", cvisitreason6);
		Log.e("Debug collectioncheck cvisitreason7", cvisitreason7);
		Log.e("Debug specialtalkcheck cvisitreason8", cvisitreason8);
		Log.e("Debug goodreturncheck cvisitreason9", cvisitreason9);
		Log.e("Debug notecheck cvisitreason10", cvisitreason10);
		Log.e("Debug takephotocheck cvisitreason11", cvisitreason11);
			
		// Flags are not in column order. Stock count takes VisitReason4, sales talk 6, order 1,
		// merchandising 7, deposit 5, PC brief 8, collection 2, specialtalkcheck 9, goods return
		// 3, note 10 and photo 11. parseInt throws NumberFormatException if a column holds null or
		// text that is not a number.
		countstockcheck = Integer.parseInt(cvisitreason4);
		salestalkcheck = Integer.parseInt(cvisitreason6);
		ordercheck = Integer.parseInt(cvisitreason1);
		merchandisingcheck = Integer.parseInt(cvisitreason7);
		depositcheck = Integer.parseInt(cvisitreason5);
		pcbriefcheck = Integer.parseInt(cvisitreason8);
		collectioncheck = Integer.parseInt(cvisitreason2);
		specialtalkcheck = Integer.parseInt(cvisitreason9);
		goodreturncheck = Integer.parseInt(cvisitreason3);
		notecheck = Integer.parseInt(cvisitreason10);
		takephotocheck = Integer.parseInt(cvisitreason11);
			
		// Mark the activities already done today
		if((countstockcheck>0)){
			// The call card box follows countstockcheck, which matches the "StockCount" plan item
			// that the call card button updates.
			chbsetcallcard.setChecked(true);
		}
		// Each remaining flag ticks its own box only when above zero. A value of 0 or a negative
		// one leaves the box as the layout sets it.
		if((salestalkcheck>0)){
			if((salestalkcheck>0)){
				chbsetsalestalk.setChecked(true);
			}
		}
		if((ordercheck>0)){
			if((ordercheck>0)){
				chbsetordertaking.setChecked(true);
			}
		}
		if((merchandisingcheck>0)){
			if((merchandisingcheck>0)){
				chbsetmerchaindising.setChecked(true);
			}
		}
		if((depositcheck>0)){
			if((depositcheck>0)){
				chbsetdeposit.setChecked(true);
			}
		}
		if((pcbriefcheck>0)){
			if((pcbriefcheck>0)){
				chbsetpcbrief.setChecked(true);
			}
		}
		if((collectioncheck>0)){
			if((collectioncheck>0)){
				chbsetcallection.setChecked(true);
			}
		}
		if((specialtalkcheck>0)){
			if((specialtalkcheck>0)){
				chbsetspecialtask.setChecked(true);
			}
		}
		if((goodreturncheck>0)){
			if((goodreturncheck>0)){
				chbsetgoodsreturn.setChecked(true);
			}
		}
		if((notecheck>0)){
			if((notecheck>0)){
				chbsetnote.setChecked(true);
			}
		}
		if((takephotocheck>0)){
			if((takephotocheck>0)){
				chbsettakephoto.setChecked(true);
			}
		}

	}

	// Even Handler
	@Override
	public void onClick(View view) {

		// One timestamp is taken per click. mydateCustime becomes last_modified in each task
		// branch and mydateissue keys the exit query. workingmytime2 and mydateCustime2 are
		// captured now but written only if the exit dialog is confirmed, so TimeOut records the
		// moment Exit was pressed, not the moment of the Yes.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long logtimemill = cal.getTime().getTime();
		// The value 1 written into the TaskN column of whichever task button was pressed.
		Integer in = 1;
		String dateString = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		
		CharSequence mydatetime = android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		CharSequence mydateissue = android.text.format.DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
		CharSequence mydatetime_yyyymmddhhss = android.text.format.DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		
		CharSequence mydateCustime = android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		CharSequence mySalesDate = android.text.format.DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
		CharSequence mySalesTime = android.text.format.DateFormat.format("kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		
		// dbWorkingTime collects the columns of one task branch. dbWorkingTime2 stays empty unless
		// the exit dialog's Yes handler fills it.
		ContentValues dbWorkingTime = new ContentValues();
		CharSequence mydateCustime2 = android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		CharSequence mySalesDate2 = android.text.format.DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
		CharSequence workingmytime2 = android.text.format.DateFormat.format("kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		ContentValues dbWorkingTime2 = new ContentValues();
			
		ContentValues dbSalesPlanTimeIn = new ContentValues();
		
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		// db serves the task updates and the exit query. db2 is captured by the dialog listener,
		// which runs after onClick has returned.
		SQLiteDatabase db = dbHelper.openDataBase();
		SQLiteDatabase db2 = dbHelper.openDataBase();
		
		
		String stringcondition = MainParameter.ParamSystemCustomerNo;
			
		// A second copy of the customer number, referenced from inside the anonymous dialog
		// listener.
		String stringcondition2 = MainParameter.ParamSystemCustomerNo;
		
		String stringsale = MainParameter.ParamSystemSaleNo;
		
		switch (view.getId()) {
		// Call card pairs with the "StockCount" plan item and Task1. Its request code 9 brings
		// control back through onActivityResult, which reloads this screen.
		case R.id.imbtnCustomerMenuCallCard:
			
			// The flag tested is the one loaded when this instance was created or last refreshed
			// by Exit, and nothing here changes it. The screen must therefore be rebuilt before a
			// later press sees the plan update.
			if(countstockcheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "StockCount");
			}

			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task1", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			// Updates the WorkingTime row keyed by RBS.wSalesNo, RBS.wWorkDate and RBS.wWorkTime
			// as TimeIn. TimeOut is cleared, Task1 is set to 1, and the current RBS location is
			// stored. If no row has those keys, nothing is written.
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
				
			// RBS.From is set before the launch so the opened call card screen can read which
			// screen started it.
			RBS.From = "callcardlistfromissue";
			Intent intentcallcard = new Intent(this,ActivityIssueCallCardByCust.class);
			startActivityForResult(intentcallcard, 9);
			break;
		// Sales talk pairs with the "SalesTalk" plan item, Task2 and request code 0.
		case R.id.imbtnCustomerMenuSalesTalk:
			
			if(salestalkcheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "SalesTalk");
			}
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task2", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
				
			Intent intentsalestalk = new Intent(this,MainIssueViewSalesTalk.class);
			startActivityForResult(intentsalestalk,0);
			// IssueTypeNumber is assigned after startActivityForResult. The new activity is
			// created only after this click handler returns, so it still sees the value set here.
			IssueTypeNo.IssueTypeNumber = "4";
			break;
		// Merchandising pairs with the "Merchaindising" plan item, Task4, request code 1 and issue
		// type 3.
		case R.id.imbtnCustomerMenuMerchaindising:
			
			if(merchandisingcheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "Merchaindising");
			}
		
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task4", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			Intent intentmerchaindising = new Intent(this,MainIssueViewMerchaindising.class);
			startActivityForResult(intentmerchaindising,1);
			IssueTypeNo.IssueTypeNumber = "3";
			break;
		// PC brief pairs with the "PCBrief" plan item, Task6, request code 2 and issue type 2.
		case R.id.imbtnCustomerMenuPCBrief:
			
			if(pcbriefcheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "PCBrief");
			}
			
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task6", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			Intent intentpcbrief = new Intent(this,MainIssueViewPCBrief.class );
			startActivityForResult(intentpcbrief,2);
			IssueTypeNo.IssueTypeNumber = "2";
			break;
		// Special task pairs with the "SpecialTask" plan item and Task8. It shares request code 2
		// with PC brief, so both lead to the same reload, and it uses issue type 6.
		case R.id.imbtnCustomerMenuSpecialTask:
			
			if(specialtalkcheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "SpecialTask");
			}
			
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task8", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			Intent intentspecialtask = new Intent(this,MainIssueViewSpecialTask.class );
			startActivityForResult(intentspecialtask,2);
			IssueTypeNo.IssueTypeNumber = "6";
			
			break;
		// Note pairs with the "Note" plan item, Task10, request code 4 and issue type 1, and opens
		// the general MainIssueView screen.
		case R.id.imbtnCustomerMenuNote:
			
			if(notecheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "Note");
			}
			
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task10", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			Intent intentnote = new Intent(this,MainIssueView.class);
			startActivityForResult(intentnote,4);
			IssueTypeNo.IssueTypeNumber = "1";
			break;
		// Order taking pairs with the "Order" plan item and Task3. RBS.ProcessA and RBS.From are
		// set before the order screen starts.
		case R.id.imbtnCustomerMenuOrderTaking:
			
			if(ordercheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "Order");
			}
			
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task3", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			//Application Logic
			RBS.ProcessA = "Order";
			// Application Control State I am from which Activity
			RBS.From = "OrderAudit";
			// DisplaySetting.BackMenu is called with this activity before the order screen is
			// launched.
			DisplaySetting.BackMenu(this);
			// Launch Intent
			Intent myIntent = new Intent(this, ActivityOrderByCust.class);
			startActivityForResult(myIntent, 0);
			
			// finish only schedules the close, so the statement after it still runs.
			// Customer.CustNo is therefore set to the current customer before the handler returns.
			finish();
			
			Customer.CustNo = stringcondition;
			break;
		// Collection pairs with the "Payment" plan item, Task7 and request code 6, and shares
		// issue type 6 with the special task.
		case R.id.imbtnCustomerMenuCallection:
			
			if(collectioncheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "Payment");
			}
			
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task7", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			Intent intentcallection = new Intent(this, MainIssueCollectionPaymentreport.class);
			startActivityForResult(intentcallection,6);
			IssueTypeNo.IssueTypeNumber = "6";
			break;
		// Deposit pairs with the "Deposit" plan item, Task5, request code 7 and issue type 5.
		case R.id.imbtnCustomerMenuDeposit:
			
			if(depositcheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "Deposit");
			}
			
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task5", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			Intent intentdeposit = new Intent(this,MainIssueViewDeposit.class);
			startActivityForResult(intentdeposit,7);
			IssueTypeNo.IssueTypeNumber = "5";
			break;
		// Goods return pairs with the "Refund" plan item and Task9. It sets RBS.ProcessA to
		// "Return" and RBS.From to "Audit", then closes this menu right after launching the
		// customer list.
		case R.id.imbtnCustomerMenuGoodsReturn:
			
			if(goodreturncheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "Refund");
			}
			
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task9", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			//Application Logic
			RBS.ProcessA = "Return";
			// Application Control State I am from which Activity
			RBS.From = "Audit";
			Log.i("INFO", "MainIssueCustomerMenu");
			Intent intentgoodsreturn = new Intent(this,ActivityReturnCustomerList.class);
			startActivityForResult(intentgoodsreturn,0);
			finish();
			break;
		// Take photo pairs with the "Photo" plan item, Task11 and request code 11, and sets no
		// IssueTypeNumber.
		case R.id.imbtnCustomerMenuTakePhoto:

			if(takephotocheck<=0){
				SalesPlanLogic.Update_SalesPlan(this, "Photo");
			}
			dbWorkingTime.put("TimeOut", "");
			dbWorkingTime.put("CustNo", stringcondition.toString());
			dbWorkingTime.put("Task11", in);
			dbWorkingTime.put("IsVerify", "");
			dbWorkingTime.put("Latitude", RBS.Latitude);
			dbWorkingTime.put("Longitude", RBS.Longitude);
			dbWorkingTime.put("SatelliteTime", "");
			dbWorkingTime.put("last_modified", mydateCustime.toString());
			db.update("WorkingTime",dbWorkingTime,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
			
			Intent intenttakephoto = new Intent(this,MainCameraTakePhoto2.class);
			startActivityForResult(intenttakephoto,11);
			
			break;
		// Exit repeats the onCreate SalesPlan query, so the warning reflects the database at the
		// moment of the press rather than the flags from creation. This matters because each task
		// screen may have updated the plan.
		case R.id.imbtnCustomerMenuSubMenuExit:
			
			// Check which planned activities are done
			// Query VisitPlan
			Log.e("Debug query","SalesPlan");
			String[] colscheckvisit = new String[]{"Visit", "VisitDate", "VisitReason1", "VisitReason2", "VisitReason3", "VisitReason4", "VisitReason5", "VisitReason6", "VisitReason7", "VisitReason8", "VisitReason9", "VisitReason10", "VisitReason11"};
			String colsconditioncheckvisit = "SalesNo=? AND CustNo=? AND VisitDate=?";
			String[] argscheckvisit = new String[]{stringsale.toString(), String.valueOf(MainParameter.ParamSystemCustomerNo), mydateissue.toString()};
			Log.e("Debug colsconditioncheckvisit", colsconditioncheckvisit);
			// Same columns, key and index layout as the onCreate query. A missing row again makes
			// every flag 0.
			Cursor cursorrescheckvisit = db.query("SalesPlan", colscheckvisit, colsconditioncheckvisit, argscheckvisit, null, null, null);

			Log.e("Debug cursorrescheckvisit", "cursorrescheckvisit");
			String cvisitreason1 = "";
			String cvisitreason2 = "";
			String cvisitreason3 = "";
			String cvisitreason4 = "";
			String cvisitreason5 = "";
			String cvisitreason6 = "";
			String cvisitreason7 = "";
			String cvisitreason8 = "";
			String cvisitreason9 = "";
			String cvisitreason10 = "";
			String cvisitreason11 = "";
			
			cursorrescheckvisit.moveToFirst();
			if(cursorrescheckvisit.getCount()>0){
				while (!cursorrescheckvisit.isAfterLast()) {
					String cvisit = cursorrescheckvisit.getString(0);
					String cvisitdate = cursorrescheckvisit.getString(1);
					cvisitreason1 = cursorrescheckvisit.getString(2);
					cvisitreason2 = cursorrescheckvisit.getString(3);
					cvisitreason3 = cursorrescheckvisit.getString(4);
					cvisitreason4 = cursorrescheckvisit.getString(5);
					cvisitreason5 = cursorrescheckvisit.getString(6);
					cvisitreason6 = cursorrescheckvisit.getString(7);
					cvisitreason7 = cursorrescheckvisit.getString(8);
					cvisitreason8 = cursorrescheckvisit.getString(9);
					cvisitreason9 = cursorrescheckvisit.getString(10);
					cvisitreason10 = cursorrescheckvisit.getString(11);
					cvisitreason11 = cursorrescheckvisit.getString(12);
					cursorrescheckvisit.moveToNext();
				}
			}else{
				cvisitreason1 = "0";
				cvisitreason2 = "0";
				cvisitreason3 = "0";
				cvisitreason4 = "0";
				cvisitreason5 = "0";
				cvisitreason6 = "0";
				cvisitreason7 = "0";
				cvisitreason8 = "0";
				cvisitreason9 = "0";
				cvisitreason10 = "0";
				cvisitreason11 = "0";
			}
			
			cursorrescheckvisit.close();
			
			// Refreshes the instance flags with the same column-to-flag mapping as onCreate. The
			// checkboxes are not re-ticked here.
			countstockcheck = Integer.parseInt(cvisitreason4);
			salestalkcheck = Integer.parseInt(cvisitreason6);
			ordercheck = Integer.parseInt(cvisitreason1);
			merchandisingcheck = Integer.parseInt(cvisitreason7);
			depositcheck = Integer.parseInt(cvisitreason5);
			pcbriefcheck = Integer.parseInt(cvisitreason8);
			collectioncheck = Integer.parseInt(cvisitreason2);
			specialtalkcheck = Integer.parseInt(cvisitreason9);
			goodreturncheck = Integer.parseInt(cvisitreason3);
			notecheck = Integer.parseInt(cvisitreason10);
			takephotocheck = Integer.parseInt(cvisitreason11);
			
			// statusactivity stays true only if all eleven flags are above zero. For example,
			// every flag at 1 except notecheck at 0 makes it false and adds the warning prefix.
			boolean statusactivity = true;
			
			if(countstockcheck<=0){statusactivity =false;}
			if(salestalkcheck<=0){statusactivity =false;}
			if(ordercheck<=0){statusactivity =false;}
			if(merchandisingcheck<=0){statusactivity =false;}
			if(depositcheck<=0){statusactivity =false;}
			if(pcbriefcheck<=0){statusactivity =false;}
			if(collectioncheck<=0){statusactivity =false;}
			if(specialtalkcheck<=0){statusactivity =false;}
			if(goodreturncheck<=0){statusactivity =false;}
			if(notecheck<=0){statusactivity =false;}
			if(takephotocheck<=0){statusactivity =false;}
			
			String message = getString(R.string.Doyouwanttoexit);
			// The literal is put in front of the localized exit question rather than replacing it,
			// so both texts appear in the dialog.
			if(statusactivity == false){
				// Warn that some planned activities are still not done
				message = "\u0e04\u0e38\u0e13\u0e21\u0e35\u0e01\u0e34\u0e08\u0e01\u0e23\u0e23\u0e21\u0e17\u0e35\u0e48\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e17\u0e33 "+message;
			}
			
			// The listener fills and writes dbWorkingTime2 only on Yes.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				
				// Runs after onClick has returned, using the values captured when Exit was
				// pressed.
				@Override
				public void onClick(DialogInterface dialog, int which) {
								
					switch (which) {
					// On Yes, TimeOut is written with the time of the Exit press. No Task column
					// is touched because dbWorkingTime2 holds none. The same three-key WorkingTime
					// row as the task branches is targeted.
					case DialogInterface.BUTTON_POSITIVE:
						// User click yes: record the time out
						dbWorkingTime2.put("TimeOut", workingmytime2.toString());
						dbWorkingTime2.put("CustNo", stringcondition2.toString());
						dbWorkingTime2.put("IsVerify", "");
						dbWorkingTime2.put("Latitude", RBS.Latitude);
						dbWorkingTime2.put("Longitude", RBS.Longitude);
						dbWorkingTime2.put("SatelliteTime", "");
						dbWorkingTime2.put("last_modified",mydateCustime2.toString());
						db2.update("WorkingTime",dbWorkingTime2,"SalesNo=? AND WorkDate=? AND TimeIn=?",new String[]{String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime)});
						
						// After the update, the main menu is opened and this screen finished,
						// ending the customer visit from this menu.
						Intent myIntent2 = new Intent(MainIssueCustomerMenu.this,ActivityMainMenu.class);
						MainIssueCustomerMenu.this.startActivityForResult(myIntent2,0);
			            MainIssueCustomerMenu.this.finish();
						break;

					// No leaves the dialog closed with nothing written, and the user stays on this
					// screen.
					case DialogInterface.BUTTON_NEGATIVE:
						// User click no
						// Drop out process
						break;
					}
				}
			};
			// Both buttons share one listener, and which tells them apart. show does not block, so
			// onClick returns at once and any database write happens later in the listener.
			new AlertDialog.Builder(this).setMessage(message)
					.setPositiveButton(getString(R.string.Yes), dialogClickListener)
					.setNegativeButton(getString(R.string.No), dialogClickListener).show();
			break;

		}
	}
	/**
	 * Each handled request code does the same thing: it finishes this instance and starts a new
	 * MainIssueCustomerMenu, whose onCreate reads SalesPlan again so newly recorded tasks appear
	 * ticked. resultCode and data are not read, so a cancelled task screen also triggers the
	 * reload. Codes not listed, such as 10, leave this screen as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0: {
			finish();
			// The new instance is started with the same request code it came back with, for
			// example 9 after the call card.
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 0);
		}
			break;
		case 1: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 1);
		}
			break;
		case 2: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 2);
		}
			break;
		case 3: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 3);
		}
			break;
		case 4: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 4);
		}
			break;
		case 5: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 5);
		}
			break;
		case 6: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 6);
		}
			break;
		case 7: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 7);
		}
			break;
		case 8: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 8);
		}
			break;
		case 9: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 9);
		}
			break;
		case 11: {
			finish();
			Intent intent = new Intent(this, MainIssueCustomerMenu.class);
			startActivityForResult(intent, 11);
		}
			break;
		}
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// Creates a KeyguardLock tagged with the KEYGUARD_SERVICE string and disables the keyguard
		// once the window is attached. Storing it in keyguardLock lets onPause re-enable it and
		// onResume disable it again.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager
				.newKeyguardLock(KEYGUARD_SERVICE);
		lock.disableKeyguard();
		keyguardLock = lock;
		super.onAttachedToWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// keyguardLock is null until onAttachedToWindow has run, so this test covers a resume that
		// happens before the window is attached.
		if (keyguardLock != null) {
			keyguardLock.disableKeyguard();
		}
	}

	@Override
	protected void onPause() {
		// Re-enabling before super.onPause restores the keyguard each time this screen leaves the
		// foreground, pairing with the disable in onResume.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back, Menu and Home are consumed with a short toast and return true, so the default Back
		// action of finishing the activity does not happen. Leaving goes through the exit button
		// and its dialog or through a task branch. All other keys go to the superclass.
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
}
