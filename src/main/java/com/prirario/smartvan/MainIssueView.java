/*
 * Shows one customer's notes of the current issue type, with a date filter, and lets the user
 * select a note, open it for editing, add a new one, or leave after a confirmation. onCreate reads
 * the customer's number and name and the distinct issue dates from the database. Choosing a
 * spinner date reruns the issue query and rebuilds the list through showmylist, refilling arrays
 * indexed by list position. A list tap records the row, and the View button passes that row's date
 * and sequence to the edit screen through static IssueTypeNo fields. When the add or edit screen
 * returns, this screen restarts itself to reload. The keyguard is disabled while the window is
 * attached, and Back, Menu and Home key presses are swallowed.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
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

public class MainIssueView extends AppCompatActivity implements View.OnClickListener{
	TextView cusnumber,cusname;
	/**
	 * Last tapped list position, used by the View button to index the two list arrays; it is not
	 * reset when the list is rebuilt.
	 */
	int indexlistviewselect;
	/**
	 * Date of the tapped row; it is "" after each rebuild and null after a tap on the header, and
	 * the View button refuses both.
	 */
	String selectlisparam="";
	/**
	 * indexspindate follows spinner positions, with "" at 0 for ALL DATE; the two list arrays
	 * follow ListView positions, where 0 is the header, so rows fill from 1 and slot 0 stays null.
	 */
	String[] indexlistviewnumber,indexspindate,indexlistviewdate;
	Button btDone,btNew,btView;
	Spinner spindate;
	ListView list;
	SimpleAdapter issueadapter;
	ArrayAdapter<String> adapterForSpinnerdate;
	/**
	 * Row maps handed to showmylist; their keys must match the from-keys there.
	 */
	private ArrayList<HashMap<String, Object>> myissuelist;
	  /** Called when the activity is first created. */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    RBS.changeLang(RBS.Language, this);
	    RBS.CheckPixelCreen(this);
	    setContentView(R.layout.maincustomerissuelist);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Note));
		cusnumber = (TextView)findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView)findViewById(R.id.txtViewIssueCustomerName);
	    btDone = (Button)findViewById(R.id.btnMainCustomerIssueListDone);
	    btNew = (Button)findViewById(R.id.btnMainCustomerIssueListNew);
	    btView = (Button)findViewById(R.id.btnMainCustomerIssueListView);
	    list = (ListView)findViewById(R.id.lisMainCustomerIssueList);
	    spindate = (Spinner)findViewById(R.id.spiViewIssueDatetime);
	    
	    View v = View.inflate (MainIssueView.this,
				R.layout.maincustomerissuelistviewheader_new, null);
	    // The header takes position 0, so every issue row sits one position later than its index
	    // in myissuelist.
	    list.addHeaderView(v);
	    btDone.setOnClickListener(this);
	    btNew.setOnClickListener(this);
	    btView.setOnClickListener(this);
	    btView.setText("View");
	    
	    adapterForSpinnerdate = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
	    SQLiteDatabase db = dbHelper.openDataBase();
	    String stringcondition = MainParameter.ParamSystemCustomerNo;
	    String[] cols = new String[] {"CustNo", "CustName"};
	    String colscondition = "CustNo=?";
	    Cursor cursorres = db.query("Customer", /*FROM table_name*/
	    							cols, /*SELECT column_name,column_name*/	    			
	    							colscondition,/*WHERE column_name operator value*/
	    							new String[] {String.valueOf(stringcondition)}, /*WHERE arguments*/
	    							null, /*Don't Group the Rows*/
	    							null, /*Don't Filter by row groups*/
	    							null /*The sort order*/
	    							);
	    String cnumber="";
	    String cname="";
	    String mycnumber="";
	    String mycname="";
	    // The loop keeps the last matching row; with no match the number label shows only the
	    // CustNo text and a space, and the name label is empty.
	    cursorres.moveToFirst();
	    while (cursorres.isAfterLast() == false) {
	    	cnumber = cursorres.getString(0);	    	
	        cname = cursorres.getString(1);
	        mycnumber = cnumber;
		    mycname = cname;
		    cursorres.moveToNext();
	    }
	    cursorres.close();
	    cusnumber.setText(getString(R.string.CustNo)+" "+ mycnumber);
	    cusname.setText(mycname);
	    
	    String stringconditionlist = MainParameter.ParamSystemCustomerNo;
	    String[] colsspin = new String[] {"CustNo", "IssueDate","IssueTime","IssueType","IssueSeq"
	    		,"IssueDesc","SolveStatus"};
		String colsconditionspin= "CustNo=? AND IssueType=?";
		String colsgroupby="IssueDate";
	    Cursor cursorresspin ;
	    // Grouping by IssueDate yields one row per date, so each date appears once in the spinner;
	    // for example, three notes on two dates give two entries after ALL DATE, and indexspindate
	    // gets length 3.
	    cursorresspin = db.query("CustomerIssue", /*FROM table_name*/
				    			colsspin, /*SELECT column_name,column_name*/	    			
				    			colsconditionspin,/*WHERE column_name operator value*/
				    			new String[] {String.valueOf(stringconditionlist),
				    					IssueTypeNo.IssueTypeNumber.toString()}, /*WHERE arguments*/
				    			colsgroupby, /*Group the Rows by date*/
				    			null, /*Don't Filter by row groups*/
				    			"SolveStatus,IssueDate ASC"); /*The sort order*/
	    // The extra slot holds the ALL DATE entry, so spinner positions and array indexes line up.
	    indexspindate=new String[cursorresspin.getCount()+1];
	    int indexnumberspin=0;
		cursorresspin.moveToFirst();
		adapterForSpinnerdate.add("ALL DATE");
		indexspindate[indexnumberspin]="";
		while (cursorresspin.isAfterLast() == false) {
			String cspicusno = cursorresspin.getString(0);	    	
			String cspiissuedate = cursorresspin.getString(1);
			adapterForSpinnerdate.add(cspiissuedate);
			indexspindate[indexnumberspin+1]=cspiissuedate;
			indexnumberspin++;
	        cursorresspin.moveToNext();
	    }
		cursorresspin.close();
	    // Setting the adapter leaves position 0 selected, and the spinner reports that initial
	    // selection to the listener, which is how the list is first filled.
	    spindate.setAdapter(adapterForSpinnerdate);
     	spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
				Cursor cursorreslist;
				// The ALL DATE slot holds the same "" literal, so this branch drops the date
				// condition; any other position filters to that one date.
				if(indexspindate[position]==""){
					String[] colslist = new String[] {"CustNo", "IssueDate","IssueTime",
							"IssueType","IssueSeq","IssueDesc","SolveStatus"};
					String colsconditionlist= "CustNo=? AND IssueType=?";
					cursorreslist = db.query("CustomerIssue", /*FROM table_name*/
							colslist, /*SELECT column_name,column_name*/	    			
							colsconditionlist,/*WHERE column_name operator value*/
							new String[] {String.valueOf(stringgetcustomer),
									IssueTypeNo.IssueTypeNumber.toString()}, /*WHERE arguments*/
							null, /*Don't Group the Rows*/
							null, /*Don't Filter by row groups*/
							"SolveStatus,IssueDate ASC"); /*The sort order*/
				}else{
					String[] colslist = new String[] {"CustNo", "IssueDate","IssueTime","IssueType",
							"IssueSeq","IssueDesc","SolveStatus"};
					String colsconditionlist= "CustNo=? AND IssueDate=? AND IssueType=?";
					cursorreslist = db.query("CustomerIssue", /*FROM table_name*/
							colslist, /*SELECT column_name,column_name*/	    			
							colsconditionlist,/*WHERE column_name operator value*/
							new String[] {String.valueOf(stringgetcustomer),
									String.valueOf(indexspindate[position]),
									IssueTypeNo.IssueTypeNumber.toString()}, /*WHERE arguments*/
							null, /*Don't Group the Rows*/
							null, /*Don't Filter by row groups*/
							"SolveStatus,IssueDate ASC"); /*The sort order*/
				}
				
					// Arrays get one slot more than the row count to absorb the header offset; for
					// example, 3 rows give length 4, with rows in slots 1 to 3.
					String[] ss = new String[cursorreslist.getCount()];
					indexlistviewnumber=new String[cursorreslist.getCount()+1];
					indexlistviewdate=new String[cursorreslist.getCount()+1];
					myissuelist = new ArrayList<HashMap<String, Object>>();
		    		int iss = 1;
					cursorreslist.moveToFirst();
					while (cursorreslist.isAfterLast() == false) {
						HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();
						String cissuecusno = cursorreslist.getString(0);
						String cissuedate = cursorreslist.getString(1);
						String cissuetime = cursorreslist.getString(2);
						String cissuetype = cursorreslist.getString(3);
						String cissueseq = cursorreslist.getString(4);
						String cissuedesc = cursorreslist.getString(5);
						String csolvestatus = cursorreslist.getString(6);
						maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cissuedate));							
						maptoissuelistview.put("litNo", ""+iss);
						maptoissuelistview.put("litDesc", ""+cissuedesc);							
						// parseInt throws NumberFormatException on a null or non-numeric
						// SolveStatus; 1 shows the check icon and any other number the busy icon.
						if(Integer.parseInt(csolvestatus)==1)
							maptoissuelistview.put("fromissuestatus", R.drawable.check);	
						else
							maptoissuelistview.put("fromissuestatus", R.drawable.busy);	
						
						indexlistviewnumber[iss]=cissueseq;
						indexlistviewdate[iss]=cissuedate;
						myissuelist.add(maptoissuelistview);
						iss++;
				        cursorreslist.moveToNext();
				    }
					cursorreslist.close();
					// Clearing the selection forces a fresh tap after each filter change, because
					// an old position may point past or into different rows of the new arrays.
					selectlisparam = "";
					showmylist(myissuelist);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {} 
		});	
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		 public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// A tap on the header gives position 0, whose slots are null, so selectlisparam
			// becomes null.
			String date = indexlistviewdate[position];
 			String number = indexlistviewnumber[position];
			indexlistviewselect = position;
	        list.requestFocusFromTouch();
	        list.setSelection(position);
	        selectlisparam=indexlistviewdate[position];
		 }
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMainCustomerIssueListDone:
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        // Result code 1 with the message extra goes back to whichever screen started
			        // this one.
			        case DialogInterface.BUTTON_POSITIVE:
			        	// Send the result back and finish
			        	Intent myIntentdone = new Intent();
			            Bundle bdone = new Bundle();
			            bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
			       	   	myIntentdone.putExtras(bdone);    
			       	   	MainIssueView.this.setResult(1, myIntentdone);
			       	   	MainIssueView.this.finish();
		                break;
			        case DialogInterface.BUTTON_NEGATIVE:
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
			Intent intent = new Intent(MainIssueView.this, MainIssueNew.class);
			// Request code 0 routes the return to the add-new case in onActivityResult.
			startActivityForResult(intent, 0);
			break;
			
		case R.id.btnMainCustomerIssueListView:
			
			// The check covers both no tap since the last rebuild ("") and a tap on the header
			// (null).
			if(selectlisparam == null || selectlisparam.equals("")){
				DialogClass.alertbox(getString(R.string.Message), 
						  getString(R.string.InvalidData), MainIssueView.this);
			}else{
				Intent viewissue = new Intent(MainIssueView.this, MainIssueEditNote.class);
				// The edit screen is created only after this handler returns, so the static date
				// and sequence set below are already in place when it starts; the sequence text
				// must parse as an integer.
				startActivityForResult(viewissue, 1);	
				String date = indexlistviewdate[indexlistviewselect];
	 			int seq = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
	 			IssueTypeNo.IssueTypeDate=date;
	 			IssueTypeNo.IssueTypeSeq=seq;
			}
			break;
		}	
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// See which child activity is calling us back.
	    super.onActivityResult(requestCode, resultCode, data);
		// The screen reloads whatever resultCode the child returns, including a cancel. It
		// starts a fresh copy, which rereads the issues from the database and answers this
		// screen's caller in its place, and finishes itself.
		switch (requestCode) {
    		// Request code 0 comes from the New button and 1 from the View button; both cases do
    		// the same reload.
    		case 0://For Add New
    			Intent intent = new Intent(MainIssueView.this, MainIssueView.class);
    			startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
    			this.finish();
    			break;
    		case 1://For Edit
    			Intent intent1 = new Intent(MainIssueView.this, MainIssueView.class);
    			startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
    			this.finish();
    			break;
		}
	}
	public void showmylist(ArrayList<HashMap<String, Object>> mylistview){
		
		// The from-keys map in order onto the view ids: status icon, date, running number,
		// description.
		issueadapter = new SimpleAdapter(this,mylistview, 
				R.layout.maincustomerissuelistviewbody,
				new String[] {"fromissuestatus","litIssueDate","litNo","litDesc"}, 
				new int[] {R.id.listcheck,R.id.listHeaderColump00H,R.id.listHeaderColump01H,R.id.listHeaderColump02H});
		issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		list.invalidateViews();
		list.setClickable(true);
		list.setFocusable(true);
		list.setFocusableInTouchMode(true);
		list.setSelected(true);
		list.setItemsCanFocus(true);
		list.setTextFilterEnabled(true);
		// Each call installs a new adapter, so the list shows only the latest query's rows.
		list.setAdapter(issueadapter);
	}
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
        // The lock is kept in mKeyguardLock so onDetachedFromWindow can re-enable the keyguard it
        // disabled here.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    } 

	@Override
	public void onDetachedFromWindow() {
        // Nulling after re-enabling means a second detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with only a toast, so Back never closes this screen;
		// the Done button's confirmation is the way out.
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
}
