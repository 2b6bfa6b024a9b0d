/*
 * Shows one customer's issues of the current issue type, lets the user filter them by date, and
 * opens a chosen issue for editing or adds a new one. onCreate reads the customer number from
 * MainParameter and fills the header with that customer's number and name. It then fills the date
 * spinner from the CustomerIssue table, and each spinner selection re-queries the issues and
 * rebuilds the list through showmylist. Tapping a row records it, and the View button needs that
 * record before it hands the issue's date and sequence to the edit screen through IssueTypeNo's
 * static fields. When the new or edit screen returns, onActivityResult restarts this screen so
 * every query runs again.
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

public class MainIssueViewDeposit extends AppCompatActivity implements View.OnClickListener {
	Button btDone, btNew, btView;
	Spinner spindate;
	ListView list;
	TextView cusnumber, cusname;
	/**
	 * Row maps for the list; their keys must match the from-array in showmylist or the cells stay
	 * blank.
	 */
	ArrayList<HashMap<String, Object>> myissuelist;
	ArrayAdapter<String> adapterForSpinnerdate;
	/**
	 * Maps a spinner position to an issue date; position 0 holds "" and stands for all dates.
	 */
	String[] indexspindate;
	/**
	 * Map a list position to IssueSeq and IssueDate; slot 0 stays empty because the header view
	 * takes list position 0, so cursor row n is stored at index n.
	 */
	String[] indexlistviewnumber;
	String[] indexlistviewdate;
	/**
	 * Date of the tapped row; it is empty until a row is tapped and is reset on every spinner
	 * reload, so View then shows the invalid-data alert.
	 */
	String selectlisparam = "";
	int indexlistviewselect;
	SimpleAdapter issueadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, MainIssueViewDeposit.this);
		RBS.CheckPixelCreen(MainIssueViewDeposit.this);
		setContentView(R.layout.maincustomerissuelistdeposit);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Deposit));
		this.cusnumber = (TextView) this.findViewById(R.id.txtViewIssueCustomerNo);
		this.cusname = (TextView) this.findViewById(R.id.txtViewIssueCustomerName);
		this.btDone = (Button) this.findViewById(R.id.btnMainCustomerIssueListDone);
		this.btNew = (Button) this.findViewById(R.id.btnMainCustomerIssueListNew);
		this.btView = (Button) this.findViewById(R.id.btnMainCustomerIssueListView);
		this.list = (ListView) this.findViewById(R.id.lisMainCustomerIssueList);
		this.spindate = (Spinner) this.findViewById(R.id.spiViewIssueDatetime);
		View v = View.inflate(MainIssueViewDeposit.this, R.layout.maincustomerissuelistviewheader_new,
				null);
		// The header is added before any adapter is set, which older Android versions require.
		list.addHeaderView(v);
		this.btDone.setOnClickListener(this);
		this.btNew.setOnClickListener(this);
		this.btView.setOnClickListener(this);
		adapterForSpinnerdate = new ArrayAdapter<String>(MainIssueViewDeposit.this,
				android.R.layout.simple_spinner_item);
		adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		MainCreateDBActivity CreateDB = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = CreateDB.openDataBase();
		String stringcondition = MainParameter.ParamSystemCustomerNo;
		String[] cols = { "CustNo", "CustName" };
		String colscondition = "CustNo=?";

		Cursor cursorres = db.query("Customer", cols, colscondition,
				new String[] { String.valueOf(stringcondition) }, null, null,
				null);
		String mycnumber = "";
		String mycname = "";
		// If several rows match, the last one wins; if none match, both values stay empty and the
		// header shows only the label.
		for (cursorres.moveToFirst(); !cursorres.isAfterLast(); cursorres.moveToNext()) {
			String cnumber = cursorres.getString(0);
			String cname = cursorres.getString(1);
			mycnumber = cnumber;
			mycname = cname;
		}
		cursorres.close();
		cusnumber.setText(getString(R.string.CustNo) + " " + mycnumber);
		cusname.setText(mycname);
		// MAIN Load List Selection
		String stringconditionlist = MainParameter.ParamSystemCustomerNo;
		String [] colsspin = { "CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc",
				"SolveStatus" };

		String colsconditionspin = "CustNo=? AND IssueType=?";
		String colsgroupby = "IssueDate";
		// Grouping by IssueDate yields one row per distinct date, so each date appears once in the
		// spinner; only column 1 is read.
		Cursor cursorresspin = db.query("CustomerIssue", colsspin, colsconditionspin,
				new String[] { String.valueOf(stringconditionlist), IssueTypeNo.IssueTypeNumber.toString() },
				colsgroupby, null,
				"SolveStatus,IssueDate ASC");
		// One extra slot is kept for the all-dates entry; with two distinct dates the array has
		// three entries: "" at 0 and the dates at 1 and 2, in the same order as the adapter.
		indexspindate = new String[cursorresspin.getCount() + 1];
		int indexnumberspin = 0;
		// The first spinner entry (empty index) stands for all dates
		adapterForSpinnerdate.add("ALL DATE");
		indexspindate[indexnumberspin] = "";
		for (cursorresspin.moveToFirst(); !cursorresspin.isAfterLast(); cursorresspin.moveToNext()) {
			String cspicustno = cursorresspin.getString(0);
			String cspiissuedate = cursorresspin.getString(1);
			adapterForSpinnerdate.add(cspiissuedate);
			indexspindate[indexnumberspin + 1] = cspiissuedate;
			indexnumberspin = indexnumberspin + 1;

		}
		cursorresspin.close();
		spindate.setAdapter(adapterForSpinnerdate);
		spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
				Cursor cursorreslist;
				// The empty entry selects every issue of this customer and type; any other
				// position adds its date to the filter.
				if (indexspindate[position] == "") {
					String[] colslist = { "CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq",
							"IssueDesc","SolveStatus" };

					String colsconditionlist = "CustNo=? AND IssueType=?";
					cursorreslist = db.query("CustomerIssue", colslist,
							colsconditionlist,
							new String[] { String.valueOf(stringgetcustomer), IssueTypeNo.IssueTypeNumber.toString() },
							null, null,
							"SolveStatus,IssueDate ASC");
				} else {
					String[] colslist = { "CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq",
							"IssueDesc","SolveStatus" };

					String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=?";
					cursorreslist = db.query("CustomerIssue", colslist,
							colsconditionlist,
							new String[] { String.valueOf(stringgetcustomer), indexspindate[position],
									IssueTypeNo.IssueTypeNumber.toString() },
							null, null,
							"SolveStatus,IssueDate ASC");
				}

				String stringlistview[] = new String[cursorreslist.getCount()];
				indexlistviewnumber = new String[cursorreslist.getCount() + 1];
				indexlistviewdate = new String[cursorreslist.getCount() + 1];
				myissuelist = new ArrayList<>();
				// Numbering starts at 1, so the shown number and the array index both equal the
				// row's list position below the header.
				int iss = 1;
				for (cursorreslist.moveToFirst(); !cursorreslist.isAfterLast(); cursorreslist
						.moveToNext()) {
					HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();

					String cissuecustno = cursorreslist.getString(0);
					String cissuedate = cursorreslist.getString(1);
					String cissuetime = cursorreslist.getString(2);
					String cissuetype = cursorreslist.getString(3);
					String cissueseq = cursorreslist.getString(4);
					String cissuedesc = cursorreslist.getString(5);
					String csolvestatus = cursorreslist.getString(6);
					maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cissuedate));
					maptoissuelistview.put("litNo", "" + iss);
					maptoissuelistview.put("litDesc", "" + cissuedesc);
					
					// A SolveStatus of 1 shows the check icon and any other number the busy icon;
					// a non-numeric or null value makes parseInt throw.
					if (Integer.parseInt(csolvestatus) == 1) {
						maptoissuelistview.put("fromissuestatus", R.drawable.check);
					} else {
						maptoissuelistview.put("fromissuestatus", R.drawable.busy);
					}
					indexlistviewnumber[iss] = cissueseq;
					indexlistviewdate[iss] = cissuedate;
					myissuelist.add(maptoissuelistview);					
					iss = iss + 1;
				}
				cursorreslist.close();
				selectlisparam = "";
				showmylist(myissuelist);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position counts the header, so it indexes the arrays directly; tapping the
				// header gives null, which View treats as no selection.
				String cdateselect = indexlistviewdate[position];
				String cnumselect = indexlistviewnumber[position];
				indexlistviewselect = position;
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
			// Yes returns result code 1 with a message extra and closes the screen; No leaves it
			// open.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						Intent myIntentdone = new Intent();
						Bundle bdone = new Bundle();
						bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
						myIntentdone.putExtras(bdone);
						setResult(1, myIntentdone);
						finish();
					case DialogInterface.BUTTON_NEGATIVE:
						// nothing to do
						break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.Doyouwanttoexit))
					.setPositiveButton(getString(R.string.Yes), dialogClickListener)
					.setNegativeButton(getString(R.string.No), dialogClickListener).show();
			break;
		case R.id.btnMainCustomerIssueListNew:
			Intent intent = new Intent(MainIssueViewDeposit.this, MainIssueNewDeposit.class);
			// Request code 0 lets onActivityResult restart this screen so the new issue appears.
			startActivityForResult(intent, 0);
			break;
		case R.id.btnMainCustomerIssueListView:
			if (selectlisparam == null || selectlisparam.equals("")) {
				DialogClass.alertbox(getString(R.string.Message),
						getString(R.string.InvalidData), MainIssueViewDeposit.this);
			} else {
				// The edit screen gets the selected date and sequence through IssueTypeNo's static
				// fields rather than intent extras; parseInt throws if the stored IssueSeq is not
				// numeric.
				Intent viewissue = new Intent(MainIssueViewDeposit.this, MainIssueEditDeposit.class);
				startActivityForResult(viewissue, 1);
				String cissuedate = indexlistviewdate[indexlistviewselect];
				int cisssuenum = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
				IssueTypeNo.IssueTypeDate = cissuedate;
				IssueTypeNo.IssueTypeSeq = cisssuenum;
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the new or edit screen returns, this screen starts a fresh copy of itself, which
		// answers this screen's caller in its place, and finishes, so onCreate reloads the
		// customer, dates and list.
		switch (requestCode) {
		case 0:
			Intent mainissuedosInsInt = new Intent(MainIssueViewDeposit.this, MainIssueViewDeposit.class);
			startActivity(mainissuedosInsInt.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
			finish();
			break;
		case 1:
			Intent mainissuedosViewInt = new Intent(MainIssueViewDeposit.this, MainIssueViewDeposit.class);
			startActivity(mainissuedosViewInt.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
			finish();
			break;
		default:
			break;
		}
	}
	public void showmylist(ArrayList<HashMap<String, Object>> mylistview) {
		// A new adapter is built on every call, so the list always shows exactly the rows of the
		// latest query.
		issueadapter = new SimpleAdapter(MainIssueViewDeposit.this, mylistview,
				R.layout.maincustomerissuelistviewbody, 
				new String[] {"fromissuestatus","litIssueDate","litNo","litDesc" }, 			
				new int[] { R.id.listcheck, R.id.listHeaderColump00H,R.id.listHeaderColump01H,
				R.id.listHeaderColump02H });		
			issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			list.invalidateViews();
			list.setClickable(true);
			list.setFocusable(true);
			list.setFocusableInTouchMode(true);
			list.setSelected(true);
			list.setItemsCanFocus(true);
			list.setTextFilterEnabled(true);
			list.setAdapter(issueadapter);
		
	}
	/**
	 * Holds the lock taken on attach, so detaching re-enables the keyguard once and then clears
	 * the field.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
        // The keyguard stays disabled for as long as this screen's window is attached.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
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
	 * Back, Menu and Home key events are consumed with a toast, so Back does not close the screen;
	 * the user leaves through Done.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
