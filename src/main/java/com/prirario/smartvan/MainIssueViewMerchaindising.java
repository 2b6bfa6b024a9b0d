/*
 * Shows one customer's merchandising issues in a list that a spinner can narrow to a single issue
 * date. onCreate loads the customer's number and name and the distinct issue dates from the
 * database. Each spinner selection then queries the matching issues, builds one row map per issue
 * plus arrays of issue date and sequence indexed by list position, and passes the maps to
 * showmylist. Tapping a row records its position and date. The View button copies that row's date
 * and sequence into IssueTypeNo before opening the edit screen, and New opens the creation screen;
 * returning from either restarts this screen.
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

public class MainIssueViewMerchaindising extends AppCompatActivity implements View.OnClickListener{

	TextView cusnumber,cusname;
	/**
	 * Both arrays line up with ListView positions, so slot 0 belongs to the header and stays null;
	 * each spinner selection rebuilds them.
	 */
	String[] indexlistviewnumber,indexlistviewdate;
	/**
	 * Position of the last tapped row, read by the View button to find its date and sequence.
	 */
	int indexlistviewselect;
	ListView list;
	Button btDone,btNew,btView;
	SimpleAdapter issueadapter;
	ArrayList<HashMap<String,Object>> myissuelist;
	Spinner spindate;
	/**
	 * Date of the tapped row; empty or null means no row is chosen, which makes the View button
	 * show an error instead of opening the edit screen.
	 */
	String selectlisparam = "";
	/**
	 * Maps spinner positions to dates: slot 0 is "" for the "ALL DATE" entry, and slot n+1 holds
	 * the n-th date returned by the grouped query.
	 */
	String[] indexspindate;
	
	ArrayAdapter<String> adapterForSpinnerdate;
	/**
	 * Obtained in onAttachedToWindow and re-enabled in onDetachedFromWindow.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		
		this.setContentView(R.layout.maincustomerissuelistmerchaindising);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(this.getString(R.string.Merchaindising));
		
		cusnumber = (TextView)this.findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView)this.findViewById(R.id.txtViewIssueCustomerName);
		
		btDone = (Button)this.findViewById(R.id.btnMainCustomerIssueListDone);
		btNew = (Button)this.findViewById(R.id.btnMainCustomerIssueListNew);
		btView = (Button)this.findViewById(R.id.btnMainCustomerIssueListView);

		list = (ListView)this.findViewById(R.id.lisMainCustomerIssueList);
		spindate = (Spinner)this.findViewById(R.id.spiViewIssueDatetime);
		
		View v = View.inflate(this, R.layout.maincustomerissuelistviewheader_new, null);
		// The header takes position 0, so every data row's click position is one more than its
		// index in myissuelist, which is why the position arrays start filling at 1.
		list.addHeaderView(v);
		
		btDone.setOnClickListener(this);
		btNew.setOnClickListener(this);
		btView.setOnClickListener(this);
		
		adapterForSpinnerdate = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
		String stringcondition = MainParameter.ParamSystemCustomerNo;
		String[] cols = {"CustNo","CustName"};
		String colscondition = "CustNo=?";
		// If several rows match, the loop keeps the last one; if none match, the number and name
		// stay empty strings.
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
		String cnumber,cname,mycnumber = "",mycname = "";
		cursorres.moveToFirst();
		while (cursorres.isAfterLast() == false) { 	
			cnumber = cursorres.getString(0);
			cname = cursorres.getString(1);
			mycnumber = cnumber;
			mycname = cname;
			cursorres.moveToNext();			
		}
		cursorres.close();
		cusnumber.setText(this.getString(R.string.CustNo) + " " + mycnumber);
		cusname.setText(mycname);
		
		String stringconditionlist = MainParameter.ParamSystemCustomerNo;
		String[] colsspin = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
		String colsconditionspin = "CustNo=? AND IssueType=?";
		String colsgroupby = "IssueDate";
		// Grouping by IssueDate returns one row per distinct date for this customer and issue
		// type, and these become the spinner entries after "ALL DATE".
		Cursor cursorresspin = db.query("CustomerIssue", colsspin, colsconditionspin,
				new String[] {String.valueOf(stringconditionlist), IssueTypeNo.IssueTypeNumber.toString()},
				colsgroupby, null, "SolveStatus,IssueDate ASC");
		// One extra slot for "ALL DATE": with 3 distinct dates the array has 4 slots, and position
		// 0 holds "".
		indexspindate = new String[cursorresspin.getCount() + 1];
		String cspicustno="",cspiissuedate="";
		int indexnumberspin = 0;	
		cursorresspin.moveToFirst();	
		adapterForSpinnerdate.add("ALL DATE");
		indexspindate[indexnumberspin] = "";
		while (cursorresspin.isAfterLast() == false) { 	
			cspicustno = cursorresspin.getString(0);
			cspiissuedate = cursorresspin.getString(1);
			adapterForSpinnerdate.add(cspiissuedate);
			indexspindate[indexnumberspin + 1] = cspiissuedate;
			indexnumberspin++;
			cursorresspin.moveToNext();			
		}
		cursorresspin.close();
		// Once the adapter is set, the spinner reports its initial selection (position 0, "ALL
		// DATE"), and that selection loads the first full list.
		spindate.setAdapter(adapterForSpinnerdate);
		
		spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
				String[] iss;
				Cursor cursorreslist;
				// Position 0 holds the "" entry and lists every issue of this type; any other
				// position adds its date to the condition.
				if (indexspindate[position] == "") {
					String[] colslist = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
					String colsconditionlist = "CustNo=? AND IssueType=?";
					cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,
							new String[] {String.valueOf(stringgetcustomer), IssueTypeNo.IssueTypeNumber.toString()},
							null, null, "SolveStatus,IssueDate ASC");
				} else {
					String[] colslist = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
					String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=?";
					cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,
							new String[] {String.valueOf(stringgetcustomer), String.valueOf(indexspindate[position]), IssueTypeNo.IssueTypeNumber.toString()},
							null, null, "SolveStatus,IssueDate ASC");
				}
				iss = new String[cursorreslist.getCount()];
				// index 0 is the list header, rows start at 1
				indexlistviewnumber = new String[cursorreslist.getCount() + 1];
				indexlistviewdate = new String[cursorreslist.getCount() + 1];
				// Used both as the visible row number and as the array index. The third issue
				// shows "3" and is stored at index 3, which matches its ListView position because
				// the header sits at 0.
				int indexlistviewcount=1;
				myissuelist = new ArrayList<HashMap<String,Object>>();
				HashMap<String,Object> maptoissuelistview;
		
				String cissuecustno,cissuedate,cissuetime,cissuetype,cissueseq,cissuedesc,csolvestatus;
				
				cursorreslist.moveToFirst();
				while (cursorreslist.isAfterLast() == false) { 	
					maptoissuelistview = new HashMap<String,Object>();
						
					cissuecustno = cursorreslist.getString(0); // index 0 de choi CustNo
					cissuedate = cursorreslist.getString(1); // index 1 de choi IssueDate
					cissuetime = cursorreslist.getString(2); // index 2 de choi IssueTime
					cissuetype = cursorreslist.getString(3); // index 3 de choi IssueType
					cissueseq = cursorreslist.getString(4); // index 4 de choi IssueSeq
					cissuedesc = cursorreslist.getString(5); // index 5 de choi IssueDesc
					csolvestatus = cursorreslist.getString(6); // index 6 de choi SolveStatus
					
					maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cissuedate));
					maptoissuelistview.put("litNo", ""+indexlistviewcount);
					maptoissuelistview.put("litDesc", ""+cissuedesc);
					
					// SolveStatus 1 gives the check icon and any other number gives the busy icon;
					// a value that is not an integer makes parseInt throw.
					if ((Integer.parseInt(csolvestatus)) == 1) {
						maptoissuelistview.put("fromissuestatus", R.drawable.check);
					} else {
						maptoissuelistview.put("fromissuestatus", R.drawable.busy);
					}
					
					indexlistviewnumber[indexlistviewcount] = cissueseq;
					indexlistviewdate[indexlistviewcount] = cissuedate;
					
					myissuelist.add(maptoissuelistview);
					
					indexlistviewcount++;
					cursorreslist.moveToNext();			
				}
				cursorreslist.close();
				// Clears any earlier row choice, because the position arrays were just rebuilt and
				// the old position may now refer to a different issue.
				selectlisparam = "";
				showmylist(myissuelist);				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		list.setOnItemClickListener (new ListView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				// A tap on the header (position 0) reads the null slots, so selectlisparam becomes
				// null and View treats it as no selection.
				String selectlistviewdate = indexlistviewdate[position];
				String selectlistviewseq = indexlistviewnumber[position];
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
			case R.id.btnMainCustomerIssueListDone : {
				// Yes returns result code 1 with a message extra and closes this screen; No only
				// closes the dialog.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which) {
				        case DialogInterface.BUTTON_POSITIVE:
				            //Yes button clicked
				            Intent myIntentdone = new Intent();
							Bundle bdone = new Bundle();
							bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
							myIntentdone.putExtras(bdone);
							setResult(1, myIntentdone);
							finish();
				            break;
				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(this.getString(R.string.Doyouwanttoexit)).setPositiveButton(this.getString(R.string.Yes), dialogClickListener).setNegativeButton(this.getString(R.string.No), dialogClickListener).show();
				break;
			}
			case R.id.btnMainCustomerIssueListNew : {
				Intent intent = new Intent(this, MainIssueNewMerchaindising.class);
				// Request code 0 marks the creation screen, and onActivityResult restarts this
				// screen when it returns.
				startActivityForResult(intent, 0);
				break;
			}
			case R.id.btnMainCustomerIssueListView : {
				// The null test covers a tap on the header row, which stores null rather than a
				// date.
				if (selectlisparam == null || selectlisparam.equals("")) {
					DialogClass.alertbox(this.getString(R.string.Message), this.getString(R.string.InvalidData), this);
					break;
				} else {
					Intent viewissue = new Intent(this, MainIssueEditMerchaindising.class);
					// The IssueTypeNo fields are set after this call but still take effect first,
					// because the edit screen is only created after this click handler returns.
					startActivityForResult(viewissue, 1);
					String date = indexlistviewdate[indexlistviewselect];
					// Converts the stored IssueSeq string; a non-numeric sequence would throw
					// here.
					int seq = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
					IssueTypeNo.IssueTypeDate = date;
					IssueTypeNo.IssueTypeSeq = seq;
				}
				break;
			}
		}
	}
	
	/**
	 * Any return from the new (0) or edit (1) screen, whatever its result code, starts a fresh
	 * copy of this screen, which answers this screen's caller in its place, and finishes this one,
	 * so the lists are reloaded from the database.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);		
		switch (requestCode) {
		case (0) :
			Intent intent = new Intent(this, MainIssueViewMerchaindising.class);
			startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
			finish();
			break;
		case (1) :
			Intent viewissue = new Intent(this, MainIssueViewMerchaindising.class);
			startActivity(viewissue.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
			finish();
			break;
		}		
	}
	
	public void showmylist (ArrayList<HashMap<String,Object>> mylistview) {
		// The key order matches the view order: status icon, formatted date, row number,
		// description.
		issueadapter = new SimpleAdapter(this, mylistview, R.layout.maincustomerissuelistviewbody,
							new String[] {"fromissuestatus", "litIssueDate","litNo","litDesc"}, 
							new int[] {R.id.listcheck,R.id.listHeaderColump00H,R.id.listHeaderColump01H,R.id.listHeaderColump02H });
		issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		list.invalidateViews();
		list.setClickable(true);
		list.setFocusable(true);
		list.setFocusableInTouchMode(true);
		list.setSelected(true);
		list.setItemsCanFocus(true);
		list.setTextFilterEnabled(true);
		// A new adapter replaces the previous one on every spinner selection, so the list always
		// shows exactly the latest query.
		list.setAdapter(issueadapter);
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
		// The keyguard stays disabled for as long as this screen's window is attached.
		keyguardLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach without a preceding attach, when no lock was created.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with only a toast, so a key press cannot leave this
		// screen; the Done button is its exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}

		// All other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
