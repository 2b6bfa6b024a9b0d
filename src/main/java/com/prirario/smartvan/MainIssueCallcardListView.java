/*
 * Shows the stock lines of one call card as a table and returns to the caller when Done is
 * pressed. onCreate reads the count number from MainParameter.ParamCallCardCountNo and loads every
 * CustStockDetail row with that CountNo. For each row it looks up the item description and unit
 * name, then builds one map whose keys match the columns bound in showmylist. The keyguard stays
 * disabled while the window is attached, and the back, menu and home keys are swallowed, so the
 * Done button is where a result is set and the screen finishes.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueCallcardListView extends AppCompatActivity implements View.OnClickListener {

	MainParameterLanguage.enumlanguageswitch lsswitch;
	MainParameterLanguage.enumDatatxt lsposition;

	String CallcardNofrom;

	Button btDone;
	TextView cusname, cusnumber;
	String[] indexlistviewnumber;
	String[] indexlistviewdate;
	int indexlistviewselect;
	ListView listCallcard;
	SimpleAdapter callcardadapter;
	/**
	 * Rows handed to the adapter; each map holds the six lit* keys that showmylist binds to column
	 * views.
	 */
	ArrayList<HashMap<String, String>> mycallcardlist;
	/**
	 * Kept between onAttachedToWindow and onDetachedFromWindow so the same lock that disabled the
	 * keyguard is the one re-enabled.
	 */
	KeyguardManager.KeyguardLock keyguardLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called before the layout is inflated and the title string is read, so both are produced
		// after the language change.
		RBS.changeLang(RBS.Language,this);
		this.setContentView(R.layout.maincustomercallcardlistview);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.CallCard)+" "+MainParameter.ParamCallCardCountNo);

		this.lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

		CallcardNofrom = MainParameter.ParamCallCardCountNo;
		// An empty count number finishes the activity, but finish() only schedules the close, so
		// the rest of onCreate still runs.
		if("".equals(CallcardNofrom)){
			this.finish();
		}

		btDone = (Button)findViewById(R.id.btnMainCustomerCallcardViewDone);
		listCallcard = (ListView)findViewById(R.id.lisMainCustomerCallcardViewList);

		// The header row is attached before showmylist sets the adapter, the order older ListView
		// versions require for addHeaderView.
		View viewtablerow = View.inflate(MainIssueCallcardListView.this, R.layout.maincustomercallcardformatoflistviewtableheader, null);
		listCallcard.addHeaderView(viewtablerow);
		btDone.setOnClickListener(this);

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
		String stringcondition;

		// With no current customer number, the lookup falls back to the system customer number.
		if(Customer.CustNo.equals("")){
			stringcondition=MainParameter.ParamSystemCustomerNo;

		}else{
			stringcondition=Customer.CustNo;

		}

		String Table1 = "Customer";
		String[] Coluns1 = new String[] { "CustNo",
				"CustName" }; // Name of coluns
		// want to query

		String condition1 = "CustNo=?";

		Cursor curss1 = db.query(Table1, Coluns1, condition1, new String[] { String.valueOf(stringcondition) }, null, null, null);
		// must call method to point cursor to the first.
		curss1.moveToFirst();

		while (curss1.isAfterLast() == false) {
			String ccusno = curss1.getString(0);
			String cstartname = curss1.getString(1);

			curss1.moveToNext();
		}
		curss1.close();

		String TableList = "CustStockDetail";
		String[] ColunsList = new String[] { "CountNo",
				"ItemCode", "UnitCode","Qty", "RetailPrice", "ExpireDate", "NumFacing", "LastFlag"}; // Name of coluns
		// want to query

		String conditionList = "CountNo=?";

		// Each CustStockDetail row for this count number becomes one table row; the column order
		// here fixes the getString indexes 0 to 7 below.
		final Cursor cursslist = db.query(TableList, ColunsList, conditionList, new String[] { String.valueOf(CallcardNofrom) }, null, null, null);
		String[] liscallcard = new String[cursslist.getCount()];

		mycallcardlist = new ArrayList<HashMap<String, String>>();
		int iss = 0;
		cursslist.moveToFirst();
		while (cursslist.isAfterLast() == false) {

			HashMap<String, String> maptocallcardlistview = new HashMap<String, String>();
			String ccallcardno = cursslist.getString(0);
			String ccallcardItemCode = cursslist.getString(1);
			String ccallcardUnitCode = cursslist.getString(2);
			// Qty, NumFacing and LastFlag are parsed from text, so a NULL or non-numeric value
			// throws NumberFormatException and stops onCreate.
			int ccallcardQty = Integer.parseInt(cursslist.getString(3));
			double ccallcardRetailPrice = Double.parseDouble(cursslist.getString(4));
			String ccallcardExpireDate = cursslist.getString(5);
			int ccallcardNumFacing = Integer.parseInt(cursslist.getString(6));
			int ccallcardLastFlag = Integer.parseInt(cursslist.getString(7));


			Cursor cursorresitem,cursorresunit;
			String[] colsunit={"UnitCode","UnitName"};
			String[] colsitem={"ItemCode","ItemDesc"};
			String colsconditionitem="ItemCode=?";
			// Item and Unit are queried once per stock row; if several rows match, the last name
			// read is kept, and with no match the text stays empty.
			cursorresitem=db.query("Item",colsitem,colsconditionitem,new String[] { String.valueOf(ccallcardItemCode) },null,null,null);
			String colsconditionunit="UnitCode=?";
			cursorresunit=db.query("Unit", colsunit, colsconditionunit, new String[] { String.valueOf(ccallcardUnitCode) }, null, null, null);

			String ccallcarditemItemDesc="";
			String ccallcardunitUnitDesc="";
			cursorresitem.moveToFirst();
			while (cursorresitem.isAfterLast() == false) {
				String csitemcode = cursorresitem.getString(0);
				ccallcarditemItemDesc = cursorresitem.getString(1);
				cursorresitem.moveToNext();
			}
			cursorresitem.close();

			cursorresunit.moveToFirst();
			while (cursorresunit.isAfterLast() == false) {
				String csitemcode = cursorresunit.getString(0);
				ccallcardunitUnitDesc = cursorresunit.getString(1);
				cursorresunit.moveToNext();
			}
			cursorresunit.close();

			maptocallcardlistview.put("litItemCode", ccallcardItemCode);
			maptocallcardlistview.put("litItemDesc", ccallcarditemItemDesc);
			// Quantity and unit name are joined with a space, e.g. Qty 5 with unit Box gives "5
			// Box".
			maptocallcardlistview.put("litQty", ccallcardQty+" "+ccallcardunitUnitDesc);
			// The price passes through a double, so stored text 12.50 is shown as 12.5.
			maptocallcardlistview.put("litPriceRT", ""+ccallcardRetailPrice);
			maptocallcardlistview.put("litFACE", ""+ccallcardNumFacing);
			maptocallcardlistview.put("litExpire", ""+MainFuncActivity.changedateforlistview(ccallcardExpireDate));
			mycallcardlist.add(maptocallcardlistview);

			liscallcard[iss] = ccallcardItemCode + "  " + ccallcarditemItemDesc + "        " + ccallcardQty;
			iss = iss + 1;
			cursslist.moveToNext();
		}
		cursslist.close();

		if (liscallcard.length <= 0) {
			String[] nodata = {"NoData"};
		}

		MainIssueCallcardListView.this.showmylist(mycallcardlist);

	}

	@Override
	public void onClick(View v) {
		// Done returns result code 1 with a message extra under MAINVIEWNOTERESP_MSG, then closes
		// the screen.
		if (v.getId() == R.id.btnMainCustomerCallcardViewDone) {

			// passing values back from second class to first class
			Intent myIntentload = new Intent();
			Bundle bload = new Bundle();
			// using key value pairs to post the values back
			bload.putString("MAINVIEWNOTERESP_MSG", "Finished!!!, add new data");

			myIntentload.putExtras(bload);
			MainIssueCallcardListView.this.setResult(1, myIntentload);

			MainIssueCallcardListView.this.finish();
		}

	}

	// show data on listview
	public void showmylist(ArrayList<HashMap<String, String>> mylistview) {
		// SimpleAdapter pairs the from keys with the to view ids by position, so both arrays must
		// keep the same length and order.
		callcardadapter = new SimpleAdapter(this, mylistview,
				R.layout.maincustomercallcardformatoflistviewtablelistview,
				new String[] { "litItemCode", "litItemDesc", "litQty", "litPriceRT" , "litFACE", "litExpire" },
				new int[] { R.id.listCallcardColump00, R.id.listCallcardColump01,
						R.id.listCallcardColump02, R.id.listCallcardColump03 , R.id.listCallcardColump04, R.id.listCallcardColump05 });

		callcardadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		listCallcard.invalidateViews();
		listCallcard.setClickable(true);
		listCallcard.setFocusable(true);
		listCallcard.setFocusableInTouchMode(true);
		listCallcard.setSelected(true);
		listCallcard.setItemsCanFocus(true);
		listCallcard.setTextFilterEnabled(true);
		// The adapter is set last, after the header view was added in onCreate.
		listCallcard.setAdapter(callcardadapter);
	}

	// Disable the keyguard when the window is attached
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		// A new lock is created on every attach; detach re-enables it and clears the field, which
		// is why onDetachedFromWindow checks for null.
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	// Restore the keyguard when the window is detached
	@Override
	public void onDetachedFromWindow() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	// Override keys that you want to use
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so back does not close the activity; each handled key
		// only shows a toast.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT)
					.show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT)
					.show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		// Any other key keeps the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
