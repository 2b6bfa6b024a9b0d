/*
 * Lists the special-task issues recorded for the customer in MainParameter.ParamSystemCustomerNo,
 * reading the Customer and CustomerIssue tables filtered by IssueTypeNo.IssueTypeNumber. onCreate
 * fills the customer labels and a date spinner that has a leading "ALL DATE" choice and one entry
 * per issue date. Each spinner selection queries the issues again, refills the row arrays and
 * hands the rows to showmylist. Tapping a row records its position and date, and the View button
 * then writes that issue's date and sequence into IssueTypeNo before the edit screen opens. Back,
 * menu and home key presses are swallowed with a toast, while Done asks for confirmation before
 * finishing with result code 1.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueViewSpecialTask extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Issue sequence per list position. Index 0 stays null because position 0 is the header view,
	 * so data rows start at index 1.
	 */
	String[] indexlistviewnumber;
	/**
	 * Raw issue date per list position, aligned the same way as indexlistviewnumber and refilled
	 * on every spinner selection.
	 */
	String[] indexlistviewdate;
	/**
	 * Date per spinner position: index 0 holds the empty placeholder for "ALL DATE", and index i+1
	 * holds the i-th distinct issue date.
	 */
	String[] indexspindate;

	ArrayList<HashMap<String, Object>> myissuelist;
	SimpleAdapter issueadapter;

	Spinner spindate;
	ArrayAdapter<String> adapterForSpinnerdate;
	
	ListView list;

	TextView cusname, cusnumber;

	Button btDone, btNew, btView;

	/**
	 * List position of the last tapped row, read by the View button.
	 */
	int indexlistviewselect;
	/**
	 * Raw date of the tapped row. It is empty after each reload and null after tapping the header,
	 * and both values block the View button.
	 */
	String selectlisparam = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(MainIssueViewSpecialTask.this);
		setContentView(R.layout.maincustomerissuelistspecialtask);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.SpecialTask));

		cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);

		btDone = (Button) findViewById(R.id.btnMainCustomerIssueListDone);
		btNew = (Button) findViewById(R.id.btnMainCustomerIssueListNew);
		btView = (Button) findViewById(R.id.btnMainCustomerIssueListView);

		list = (ListView) findViewById(R.id.lisMainCustomerIssueList);

		spindate = (Spinner) findViewById(R.id.spiViewIssueDatetime);

		View v = View.inflate(this,
				R.layout.maincustomerissuelistviewheader_new, null);
		// The header takes list position 0 and shifts every data row down by one, which is why the
		// index arrays are filled from 1.
		list.addHeaderView(v);

		btDone.setOnClickListener(this);
		btNew.setOnClickListener(this);
		btView.setOnClickListener(this);

		// The spinner adapter starts empty, and its entries are added once the issue dates are
		// read.
		adapterForSpinnerdate = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinnerdate
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// This handle stays open because the spinner listener below captures it for later queries.
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		String stringcondition = MainParameter.ParamSystemCustomerNo;

		String[] cols = { "CustNo", "CustName" };
		String colscondition = "CustNo=" + "'" + stringcondition + "'";

		String mycnumber = "";
		String mycname = "";

		Cursor cursorres = db.query("Customer", cols, colscondition, null,
				null, null, null);

		cursorres.moveToFirst();
		// If several rows match, the last one wins. If none match, the labels show the empty
		// defaults after the customer-number caption.
		while (!(cursorres.isAfterLast())) {
			String cnumber = cursorres.getString(0);
			String cname = cursorres.getString(1);

			mycnumber = cnumber;
			mycname = cname;
			cursorres.moveToNext();
		}
		cursorres.close();

		cusnumber.setText(getString(R.string.CustNo) + " " + mycnumber);
		cusname.setText(mycname);

		String stringconditionlist = MainParameter.ParamSystemCustomerNo;

		String tablespin = "CustomerIssue";
		String[] colsspin = { "CustNo", "IssueDate", "IssueTime", "IssueType",
				"IssueSeq", "IssueDesc", "SolveStatus" };
		// Restricts rows to this customer and to the special-task issue type held in IssueTypeNo.
		String colsconditionspin = "CustNo=" + "'" + stringconditionlist + "'"
				+ " AND " + "IssueType=" + "'"
				+ IssueTypeNo.IssueTypeNumber.toString() + "'";
		// Grouping by IssueDate yields one row per distinct date, so each date appears once in the
		// spinner. For example, five issues spread over two dates give two rows.
		String colsgroupby = "IssueDate";

		Cursor cursorresspin = db.query(tablespin, colsspin,
				colsconditionspin, null, colsgroupby, null,
				"SolveStatus,IssueDate ASC");

		int indexnumberspin = 0;

		// One slot more than the group count, for the placeholder. With the two dates above, the
		// array has three slots.
		indexspindate = new String[cursorresspin.getCount() + 1];

		cursorresspin.moveToFirst();

		adapterForSpinnerdate.add("ALL DATE");

		// Position 0 is the "ALL DATE" entry, marked by the empty string that the spinner listener
		// checks.
		indexspindate[indexnumberspin] = "";
		while (!(cursorresspin.isAfterLast())) {

			cursorresspin.getString(0);
			String cspiissuedate = cursorresspin.getString(1);

			adapterForSpinnerdate.add(cspiissuedate);
			indexspindate[indexnumberspin + 1] = cspiissuedate;

			indexnumberspin++;

			cursorresspin.moveToNext();
		}

		cursorresspin.close();

		spindate.setAdapter(adapterForSpinnerdate);

		// The issue list is built only here, so it stays empty until the spinner reports a
		// selection, and each selection rebuilds the arrays and the adapter.
		spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
				Cursor cursorreslist;
				// The placeholder at position 0 selects all of the customer's special-task issues,
				// and any other position adds that date to the filter.
				if (indexspindate[position] == "") {

                    String tablelist = "CustomerIssue";
                    String[] colslist = { "CustNo", "IssueDate", "IssueTime",
							"IssueType", "IssueSeq", "IssueDesc", "SolveStatus" };
					String colsconditionlist = "CustNo=" + "'"
							+ stringgetcustomer + "'" + " AND " + "IssueType=" + "'" + IssueTypeNo.IssueTypeNumber.toString()
							+ "'";
					cursorreslist = db.query(tablelist, colslist,
							colsconditionlist, null, null, null,
							"SolveStatus,IssueDate ASC");
				} else {
					String tablelist = "CustomerIssue";
					String[] colslist = { "CustNo", "IssueDate", "IssueTime",
							"IssueType", "IssueSeq", "IssueDesc", "SolveStatus" };

					String colsconditionlist = "CustNo=" + "'"
							+ stringgetcustomer + "'" + " AND "
							+ "IssueDate=" + "'" + indexspindate[position] + "'" + " AND " + "IssueType=" + "'" + IssueTypeNo.IssueTypeNumber.toString()
							+ "'";

					cursorreslist = db.query(tablelist, colslist,
							colsconditionlist, null, null, null,
							"SolveStatus,IssueDate ASC");
				}

				String[] ss = new String[cursorreslist.getCount()];

				// Sized count + 1 so that the row at list position n sits at index n, leaving
				// index 0 (the header) null.
				indexlistviewnumber = new String[cursorreslist.getCount() + 1];
				indexlistviewdate = new String[cursorreslist.getCount() + 1];

				myissuelist = new ArrayList<HashMap<String, Object>>();

				// Serves both as the visible row number and as the array index that matches the
				// list position.
				int issueno = 1;

				cursorreslist.moveToFirst();
				while (!(cursorreslist.isAfterLast())) {

					HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();

					cursorreslist.getString(0);
					String cissuedate = cursorreslist.getString(1);
					cursorreslist.getString(2);
					cursorreslist.getString(3);
					String cissueseq = cursorreslist.getString(4);
					String cissuedesc = cursorreslist.getString(5);
					String csolvestatus = cursorreslist.getString(6);

					// The displayed date is reformatted, while the raw value goes into
					// indexlistviewdate for the View button.
					maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cissuedate));

					// Fill Number
					maptoissuelistview.put("litNo", ""+issueno);

                    maptoissuelistview.put("litDesc", ""+cissuedesc);

					// A SolveStatus of 1 shows the check icon and any other number shows the busy
					// icon. A non-numeric value throws NumberFormatException.
					if (Integer.parseInt(csolvestatus) == 1) {
						maptoissuelistview.put("fromissuestatus",
								R.drawable.check);
					} else {
						maptoissuelistview.put("fromissuestatus",
								R.drawable.busy);
					}

					indexlistviewnumber[issueno] = cissueseq;
					indexlistviewdate[issueno] = cissuedate;

					myissuelist.add(maptoissuelistview);

					issueno++;

					cursorreslist.moveToNext();
				}
				cursorreslist.close();
				
				// A reload clears the previous selection so the View button cannot open a row from
				// the old list.
				selectlisparam = "";
				showmylist(myissuelist);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position counts the header, which lines up with the arrays filled from index 1.
				// Tapping the header reads the null at index 0.
				String issuedate = indexlistviewdate[position];
				String issueseq = indexlistviewnumber[position];

				// An item was clicked at some position
				indexlistviewselect = position;

				// Takes focus even in touch mode so the setSelection highlight can show.
				list.requestFocusFromTouch();
				list.setSelection(position);
				
				selectlisparam = indexlistviewdate[position];
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMainCustomerIssueListDone:

			// Show message box for exit
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case AlertDialog.BUTTON_POSITIVE:
						// Yes button clicked

						// Go Back
						Intent myIntentdone = new Intent();
						Bundle bdone = new Bundle();
						bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
						myIntentdone.putExtras(bdone);
						MainIssueViewSpecialTask.this.setResult(1, myIntentdone);

						finish();
						break;

					case AlertDialog.BUTTON_NEGATIVE:
						// No button clicked
						// do nothing
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.Doyouwanttoexit))
					.setPositiveButton(getString(R.string.Yes),
							dialogClickListener)
					.setNegativeButton(getString(R.string.No),
							dialogClickListener).show();

			break;

		case R.id.btnMainCustomerIssueListNew:
			// Start activity for a new issue
			Intent intent = new Intent(this, MainIssueNewSpecialTask.class);
			// Request code 0 sends the return to the restart branch in onActivityResult.
			startActivityForResult(intent, 0);
			break;

		case R.id.btnMainCustomerIssueListView:

			String inputparam = selectlisparam;

			// The list header row has no issue behind it
			if (inputparam == null || inputparam.equals("")) {
				DialogClass.alertbox(
						getString(R.string.Message), getString(R.string.InvalidData), MainIssueViewSpecialTask.this);
			}else {
				Intent viewissue = new Intent(this,
						MainIssueEditSpecialTask.class);
				// The IssueTypeNo fields are written just after this call but still inside this
				// click handler, which returns before the new activity is created.
				startActivityForResult(viewissue, 1);

				// indexlistviewselect is the same tapped position that set selectlisparam, so the
				// date and sequence come from one row.
				String date = indexlistviewdate[indexlistviewselect];
				int seq = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);

				IssueTypeNo.IssueTypeDate = date;
				IssueTypeNo.IssueTypeSeq = seq;
			}
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the new-issue or edit screen, whatever its result, restarts this
		// activity so the list is rebuilt from the database. The fresh copy answers this
		// screen's caller in its place.
		switch (requestCode) {

		case 0:

			Intent intent = new Intent(this, MainIssueViewSpecialTask.class);
			// FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the new
			// instance, and finish removes the old instance.
			startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));

			finish();

			break;

		case 1:

			Intent viewissue = new Intent(this, MainIssueViewSpecialTask.class);
			startActivity(viewissue.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));

			finish();

			break;
		}
	}

	/**
	 * Binds each map to a row by array order: the drawable id under fromissuestatus goes to the
	 * status image, and the three text keys go to the date, number and description columns.
	 */
	public void showmylist(ArrayList<HashMap<String, Object>> mylistview) {
		issueadapter = new SimpleAdapter(this, mylistview,
				R.layout.maincustomerissuelistviewbody, new String[] {
						"fromissuestatus", "litIssueDate", "litNo", "litDesc" },
				new int[] { R.id.listcheck, R.id.listHeaderColump00H,
						R.id.listHeaderColump01H, R.id.listHeaderColump02H });

		issueadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		list.invalidateViews();
		list.setClickable(true);
		list.setFocusable(true);
		list.setFocusableInTouchMode(true);
		list.setSelected(true);
		list.setItemsCanFocus(true);
		list.setTextFilterEnabled(true);
		// Setting a new adapter replaces the previous rows entirely.
		list.setAdapter(issueadapter);
	}

	/**
	 * Held from attach to detach so the keyguard can be re-enabled when the window goes away.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		final KeyguardManager manager = (KeyguardManager) this
				.getSystemService(Context.KEYGUARD_SERVICE);
		final KeyguardManager.KeyguardLock lock = manager.newKeyguardLock("keyguard");
		// The keyguard stays disabled while this window is attached, and onDetachedFromWindow
		// reverses it.
		lock.disableKeyguard();
		mKeyguardLock = lock;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check turns a second detach into a no-op.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so back does not close this screen and Done handles
		// leaving instead.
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
			// Every other key gets the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}
}
