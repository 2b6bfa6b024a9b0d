/*
 * Edits the description of one customer issue stored in a local SQLite database, found by the
 * customer number in MainParameter and the date, type and sequence in IssueTypeNo. onCreate reads
 * the customer name, the issue's current description and solve status, and the IssueMaster rows
 * for that issue type, then closes the database. Picking a spinner entry appends that master
 * description to the text box. Save writes the cleaned text back with a new modification time and
 * a reset sync flag, while Done only asks for confirmation; either way the activity ends with
 * result code 1. The lock screen is held off while the window is attached and the activity is in
 * front, and Back, Menu and Home key events that reach onKeyDown are consumed.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MainIssueEditDeposit  extends AppCompatActivity implements View.OnClickListener {
	TextView cusnumber,cusname;
	Button btDone,btSave;		
	Spinner spinnertype;
	ArrayAdapter<String> adapterForSpinnerType;
	/**
	 * Issue codes lined up with the spinner adapter's positions: slot 0 is an empty string for the
	 * placeholder entry, and slot i holds the IssueCode shown at position i.
	 */
	String[] indexspintype;
	/**
	 * The description as loaded in onCreate, or an empty string when no issue row matched; Done
	 * compares the edited text against it.
	 */
	String txtresfromdb;
	EditText edttext;
	ListView list;	
	/**
	 * Created in onAttachedToWindow, so it stays null until the window is attached; onResume and
	 * onPause check for that.
	 */
	KeyguardManager.KeyguardLock keyguardLock;
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
	    setContentView(R.layout.maincustomerissueeditdeposit);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
	   	    setTitleColor(Color.WHITE);
			setTitle(getString(R.string.Deposit));	
		cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);			
		cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);
	btDone = (Button) findViewById(R.id.btnViewIssueDone);
	btSave = (Button) findViewById(R.id.btnViewIssueSave);
	spinnertype  = (Spinner) findViewById(R.id.spiViewIssueType);
	edttext = (EditText)findViewById(R.id.edtViewIssueText);
	btDone.setOnClickListener(this);
	btSave.setOnClickListener(this);
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
		MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
		dbHelperTemp.openDataBase().close();
		String cnumber="";
		String cname="";
		String stringcondition=MainParameter.ParamSystemCustomerNo;				 
		String cols[]={"CustNo","CustName"};
		String colscondition = "CustNo=?";		
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{stringcondition}, null, null, null);
		String mycnumber="",mycname="";
		// Only the last matching row is kept, and with no match both values stay empty strings.
		cursorres.moveToFirst();	
		while (cursorres.isAfterLast() == false) {
			cnumber=cursorres.getString(0);
			cname=cursorres.getString(1);		
			mycnumber=cnumber;
			mycname=cname;
			cursorres.moveToNext();
		}			
		cursorres.close();	
		
		cusnumber.setText(""+mycnumber);
		cusname.setText(mycname);	       
	
		// These stay null when no CustomerIssue row matches the four key values; the loop keeps
		// the values of the last matching row.
		String cissuedesc=null;  
		String csolvestatus=null;
		int csolve=0;
		String[] colslist = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
		String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
		String[] colsargslist = {stringcondition, IssueTypeNo.IssueTypeDate.toString(), IssueTypeNo.IssueTypeNumber.toString(), String.valueOf(IssueTypeNo.IssueTypeSeq)};
		Cursor cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, colsargslist, null, null, null);
		cursorreslist.moveToFirst();
		while (cursorreslist.isAfterLast() == false) {
			cursorreslist.getString(0);
			cursorreslist.getString(1);
			cursorreslist.getString(2);
			cursorreslist.getString(3);
			cursorreslist.getString(4);
			cissuedesc=cursorreslist.getString(5);
			csolvestatus=cursorreslist.getString(6);
			cursorreslist.moveToNext();
		}
		cursorreslist.close();
		// A null description leaves the box empty.
		edttext.setText(cissuedesc);	
		edttext.setSelectAllOnFocus(true);
		edttext.selectAll();
		txtresfromdb=cissuedesc == null ? "" : cissuedesc.toString();
		// Editing is allowed only when SolveStatus parses to 0, the value of csolve. A null status
		// (no row) or any other number disables Save, the text box and the spinner. A non-numeric
		// status makes Integer.parseInt throw NumberFormatException.
		if(csolvestatus != null && csolve==Integer.parseInt(csolvestatus.toString())){			
			btSave.setEnabled(true);
		}else{
			btSave.setEnabled(false);
			edttext.setEnabled(false);
			edttext.setSelected(false);
			edttext.setFocusable(false);
			spinnertype.setEnabled(false);
		}       
     		adapterForSpinnerType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);			
		adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		String colsspin[]={"IssueType","IssueCode","IssueDesc"};			
		String colsconditionspin = "IssueType=?";
		Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin, new String[]{IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);
		// The array has one slot more than there are IssueMaster rows, so the placeholder can take
		// index 0. With 3 rows, both the array and the adapter hold 4 entries, with the codes at 1
		// to 3.
		indexspintype=new String[cursorresspin.getCount()+1];			
				String cspicode="";
				String cspidesc="";				
				int indexnumberspin=0;			
				cursorresspin.moveToFirst();							
					adapterForSpinnerType.add("Select Information");	
					indexspintype[indexnumberspin]="";	  
				while (cursorresspin.isAfterLast() == false) {
					cursorresspin.getString(0);
					cspicode=cursorresspin.getString(1);
					cspidesc=cursorresspin.getString(2);									
						adapterForSpinnerType.add(cspidesc);													
						indexspintype[indexnumberspin+1]=cspicode;									
					indexnumberspin++;
					cursorresspin.moveToNext();
				}					
				cursorresspin.close();
				// All three queries are finished, so the database is closed before the spinner is
				// wired up; the listener below does not use it.
				db.close();
				spinnertype.setAdapter(adapterForSpinnerType);			
				spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							String mytemplate=spinnertype.getItemAtPosition(position).toString();					
						   // Position 0 is the placeholder, which the spinner also reports when it
						   // is first shown, so nothing is appended for it. For any other
						   // position, a space and the description are added after the current
						   // text and the cursor moves to the end, so repeated picks keep adding
						   // to the text.
						   if(position>0){					           
							edttext.setText(edttext.getText()+" "+mytemplate);					
							edttext.setSelectAllOnFocus(false);
							edttext.setSelection(edttext.getText().length());
						}
					}
				public void onNothingSelected(AdapterView<?> parent){
				}
				});	 		
	  }	 
	  /**
	   * Done asks for confirmation and leaves without saving; Save checks the text, updates the
	   * row and leaves.
	   */
	  public void onClick(View view) {
	  switch (view.getId()) {
	  case R.id.btnViewIssueDone:
		  DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int which) {
				  switch (which){
					  case DialogInterface.BUTTON_POSITIVE:
						  // Yes returns result code 1 with the MAINADDRESP_MSG extra, the same
						  // result Save returns; No closes the dialog and editing goes on.
						  Intent myIntentload = new Intent();
						  Bundle bload = new Bundle();
						  bload.putString("MAINADDRESP_MSG","Finished!!!, add new data");
						  myIntentload.putExtras(bload);
						  setResult(1, myIntentload);
						  finish();
						  break;
					  case DialogInterface.BUTTON_NEGATIVE:
						  //No button clicked
						  break;
				  }
			  }
		  };
		// The same exit confirmation is shown whether or not the text differs from txtresfromdb in
		// length or content.
		if(txtresfromdb.length()==edttext.getText().toString().length()){
			if(txtresfromdb.toString().compareTo(""+edttext.getText().toString())==0){   
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
					.setNegativeButton(getString(R.string.No), dialogClickListener).show();
			}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
					.setNegativeButton(getString(R.string.No), dialogClickListener).show();			
			}
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
					.setNegativeButton(getString(R.string.No), dialogClickListener).show();
		}
		break;
	case R.id.btnViewIssueSave:
                MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
                SQLiteDatabase dbn = dbHelpern.openDataBase();
                // The timestamp is built from the calendar's current instant, read through Date's
                // field getters; mydatetime is what gets stored as last_modified.
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok")); // creates calendar
                cal.getTime().getTime();
                String s = (cal.getTime().getMonth() + 1) + "/" + (cal.getTime().getDate()) + "/"
                        + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
                CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
                CharSequence mytimeissue = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                // Saving goes ahead only for non-empty text; otherwise an alert is shown and the
                // activity stays open.
                if((edttext.getText().toString().length()>0) && (! edttext.getText().toString().equals(""))){
                    String stringconditionlist=MainParameter.ParamSystemCustomerNo;
                    ContentValues dbvalues = new ContentValues();
                    String cissuedate=IssueTypeNo.IssueTypeDate.toString();
                    mytimeissue.toString();
                    String cissuetype=IssueTypeNo.IssueTypeNumber.toString();
                    int cissueseq=IssueTypeNo.IssueTypeSeq;
                    String cissuedesc=edttext.getText().toString();
                    // Double quotes become single quotes, backslashes are removed, and then every
                    // single quote is removed, so both kinds of quote end up gone. For example,
                    // a"b'c\d is stored as abcd.
                    cissuedesc=cissuedesc.replace("\"","'");
                    cissuedesc=cissuedesc.replaceAll("\"","'" );
                    cissuedesc=cissuedesc.replaceAll("\\\\","" );
                    cissuedesc=cissuedesc.replaceAll("'","" );
                    String clastmodified=mydatetime.toString();
                    dbvalues.put("IssueDesc", cissuedesc);
                    // SyncStatus 0 together with a new last_modified marks the row as changed
                    // locally.
                    dbvalues.put("SyncStatus", 0);
                    dbvalues.put("last_modified", clastmodified);
                    String whereClause =  "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
                    // Joining with commas and splitting again gives the four bind values in
                    // placeholder order; this holds when none of the values contains a comma.
                    String whereArgs = stringconditionlist+","+cissuedate+","+cissuetype+","+cissueseq;
                    String[] parts = whereArgs.split(",");
                    // The update matches the same key used to load the row in onCreate, so only
                    // that issue changes. With no match, no row is updated and the activity still
                    // finishes.
                    dbn.update("CustomerIssue", dbvalues, whereClause, parts);
                    Intent myIntentedit = new Intent();
                    Bundle bedit = new Bundle();
                    bedit.putString("MAINADDRESP_MSG","Finished!!!, add new data");
                    myIntentedit.putExtras(bedit);
                    setResult(1, myIntentedit);
                    finish();
                }else{
                    DialogClass.alertbox("Invalid Data.!!!", "ข้อมูลไม่ถูกต้อง.!!!", this);
                }
                // This runs on both branches; finish() only schedules the activity's end, so the
                // close is still reached after a save.
                dbn.close();
                break;
	default:
		break;
	}
  }
  @Override
   public void onAttachedToWindow() {
   Log.d("BB", "onAttachedToWindow");
   KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
   // Each attach creates a new lock and lifts the lock screen while it is held.
   keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
   keyguardLock.disableKeyguard();
   super.onAttachedToWindow();
 }
  @Override
  protected void onResume() {
   super.onResume();
   if (keyguardLock != null) {
    keyguardLock.disableKeyguard();
   }
  }
  @Override
  protected void onPause() {
   // Re-enabling on pause and disabling again on resume limit the lifted lock screen to the time
   // the activity is in front.
   if (keyguardLock != null) {
    keyguardLock.reenableKeyguard();
   }
   super.onPause();
  }
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event){
	    // Returning true consumes the key, so Back does not close the activity, leaving Done and
	    // Save as the ways out. Other keys fall through to the default handling.
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	         return true;
	    }else if(keyCode == KeyEvent.KEYCODE_MENU){
	     Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	     return true;
	    }else if(keyCode == KeyEvent.KEYCODE_HOME){
	     Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	     return true;
	    }
	     return super.onKeyDown(keyCode, event);    
	  }
}
