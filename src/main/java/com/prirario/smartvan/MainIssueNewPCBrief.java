/*
 * Shows one customer's number and name, offers a spinner of template phrases for one issue type,
 * and saves the typed text as a new CustomerIssue row before finishing with result code 1.
 * onCreate reads the customer whose number is MainParameter.ParamSystemCustomerNo and the
 * IssueMaster rows whose IssueType equals IssueTypeNo.IssueTypeNumber, so both static values must
 * be set before this screen starts. Picking a template appends its description to the text box.
 * Save numbers the new issue one above the customer's highest IssueSeq, while Done asks for
 * confirmation and finishes without saving. While the window is attached the keyguard is disabled,
 * and back, menu and home presses are absorbed with a toast.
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
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The activity is its own click listener for the Save and Done buttons, which onClick tells apart
 * by view id.
 */
public class MainIssueNewPCBrief extends AppCompatActivity implements View.OnClickListener {
	TextView cusnumber,cusname;
	Button btSave,btDone;
	Spinner spinnertype;
	EditText edttext;    
	ListView list;
	ArrayAdapter<String> adapterForSpinnerType;
    /**
     * Issue codes parallel to the spinner entries: slot 0 is an empty string for the placeholder
     * and slot i holds the IssueCode of spinner entry i, so the array has one more slot than
     * matched IssueMaster rows.
     */
    String[] indexspintype;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomerissuenewpcbrief);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.PCBrief));
        cusnumber = (TextView)findViewById(R.id.txtViewIssueCustomerNo);
        cusname = (TextView)findViewById(R.id.txtViewIssueCustomerName);
        btDone = (Button)findViewById(R.id.btnViewIssueDone);
        btSave = (Button)findViewById(R.id.btnViewIssueSave);
        spinnertype = (Spinner)findViewById(R.id.spiViewIssueType);
        edttext = (EditText)findViewById(R.id.edtViewIssueText);
        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);
        // One handle to the main database serves both the Customer and the IssueMaster query, and
        // it is closed after the second cursor at the end of this block.
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
    	MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
    	dbHelperTemp.openDataBase();
        String stringcondition = MainParameter.ParamSystemCustomerNo;       
        String mycnumber = "";       
        String mycname = "";       
        String[] cols = new String[]{"CustNo","CustName"};  
		String colscondition = "CustNo=?";
		// The customer number is bound as a selection argument; if several rows match, the loop
		// below keeps the last one's values, and if none match both labels stay empty.
		Cursor cursorres =  db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);          
        cursorres.moveToFirst();     
        while (cursorres.isAfterLast() == false) {        	
        	String cnumber = cursorres.getString(0);
        	String cname = cursorres.getString(1);
        	mycnumber = cnumber;
        	mycname = cname;
        	cursorres.moveToNext();
        }    
        cursorres.close();			                      
        cusnumber.setText("" + mycnumber );  
        cusname.setText(mycname);	        
    	/////////////////////////////////////////////////////////////
        adapterForSpinnerType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        String[] colsspin = new String[]{"IssueType","IssueCode","IssueDesc"};  
		String colsconditionspin = "IssueType=?";
		// Only template rows of the current issue type are listed, in the order the query returns
		// them.
		Cursor cursorresspin =  db.query("IssueMaster", colsspin, colsconditionspin, new String[]{IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);          
        //////////////////////////////////////////////////////////////           
        int indexnumberspin = 0;
        // Sized from the row count plus one so the placeholder slot fits; for example 3 matching
        // rows give 4 slots, indexes 0 to 3.
        indexspintype = new String[(cursorresspin.getCount()+1)];
        cursorresspin.moveToFirst();  
        // The placeholder goes in first so adapter position 0 never maps to a template, which the
        // selection listener relies on.
        adapterForSpinnerType.add("Select Information");	
        indexspintype[indexnumberspin] = "";
        while (cursorresspin.isAfterLast() == false) {   	
        	cursorresspin.getString(0);
        	String cspicode = cursorresspin.getString(1);
        	String cspidesc = cursorresspin.getString(2);	
        	adapterForSpinnerType.add(cspidesc);
        	// The +1 offset keeps codes aligned with adapter positions, since position 0 is taken
        	// by the placeholder.
        	indexspintype[(indexnumberspin+1)] = cspicode;
        	indexnumberspin ++;       
        	cursorresspin.moveToNext();
        }    
        cursorresspin.close();
        // The row values are already copied into the adapter, so the database can close before the
        // spinner is shown.
        db.close();
        //////////////////////////////////////////////////////////////
        spinnertype.setAdapter(adapterForSpinnerType);
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        	String mytemplate = spinnertype.getItemAtPosition(position).toString();
 			// Position 0 is the placeholder and is also the spinner's starting selection, so it
 			// must not append anything.
 			if(position > 0){
 				// Templates accumulate: each pick appends a space and the description to what is
 				// already typed, so "late" plus the template "No stock" gives "late No stock".
 				edttext.setText(edttext.getText() + " " + mytemplate);
 				// The cursor is then placed at the end, so typing continues after the template
 				// and keeps what was typed so far.
 				edttext.setSelectAllOnFocus(false);
 				edttext.setSelection(edttext.getText().length());
 			}        	    
        	}
        	public void onNothingSelected(AdapterView<?> parent) {
        	}
        });
	}
	@Override
	public void onClick(View view) {
		// Save and Done are told apart by view id; the Done case ends with break so it never runs
		// the Save block.
		switch(view.getId())
		{
		case R.id.btnViewIssueDone :
        	{         		
		    	// One listener serves both dialog buttons and switches on which: Yes finishes the
		    	// screen, No only dismisses the dialog.
		    	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
		    	{
			        @Override
			        public void onClick(DialogInterface dialog, int which) 
			        {
			            switch (which){
				            case DialogInterface.BUTTON_POSITIVE:            	
				            	{
						           	Intent myIntentdone = new Intent();
				                	Bundle bdone = new Bundle();
				                	bdone.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
				                	myIntentdone.putExtras(bdone);
				                	// The caller receives result code 1 with the
				                	// MAINVIEWNOTERESP_MSG extra; nothing is written to the
				                	// database on this path.
				                	setResult(1,myIntentdone);
				        			finish();
				            	}
				            case DialogInterface.BUTTON_NEGATIVE:
				                break;
			            }
			        }
		    	};
		    	AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueNewPCBrief.this);
		    	builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
		    	    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
	    		break;
		    } 
		case R.id.btnViewIssueSave :
	    	{
		    	// A new database handle is opened on each press and closed on both the save branch
		    	// and the invalid-input branch.
		    	MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
		        SQLiteDatabase dbn = dbHelpern.openDataBase();	
		        String cnumber = null,cissuetype = null,cissuedesc = null;
	     		String cissuedate = null,cissuetime = null;
            	int csolvestatus = 0,cissueseq = 0;
            	String clastmodified = null;
            	ContentValues dbvalues = new ContentValues();
            	// The current instant is read once, and the date, time and last-modified strings
            	// below are all built from its fields, so they describe the same moment.
            	Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            	long etime1 = cal.getTime().getTime();
		     	String mytime1 = "" + (cal.getTime().getMonth() +1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
            	final DateFormat DATETIME_FORMAT = new DateFormat();
    		    // mydatetime fills last_modified as year-month-day with hours, minutes and
    		    // seconds, mydateissue fills IssueDate with slashes, and mytimeissue fills
    		    // IssueTime with hours and minutes only.
    		    final CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
    		    final CharSequence mydateissue = DateFormat.format("yyyy/MM/dd", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
    			final CharSequence mytimeissue = DateFormat.format("kk:mm", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
    			int cobmax = 0;
		    	// Save proceeds whenever the box holds at least one character, so text made only
		    	// of spaces still passes this check.
		    	if(edttext.getText().toString().length() > 0 && edttext.getText().toString().equals("") == false)
		    	{	
					    String stringconditionlist = MainParameter.ParamSystemCustomerNo;      
				        String[] colslist = new String[]{"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus","last_modified"};  
				        String[] colscoumax = new String[]{"MAX("+colslist[4]+")"};
				        //////////////////////////////////////////////////////////////////  
						String colsconditionlist = "CustNo=?";
						String[] argslist = new String[]{String.valueOf(stringconditionlist)};
						// MAX(IssueSeq) over this customer's rows yields one row even when nothing
						// matches, with a null value in that case; the second query only supplies
						// a row count so that case can be detected before parsing.
						Cursor cursor =  dbn.query("CustomerIssue", colscoumax, colsconditionlist, argslist, null, null, null);
						Cursor cursorcount =  dbn.query("CustomerIssue", colslist, colsconditionlist, argslist, null, null, null);
						int rescount = cursorcount.getCount();
						cursor.moveToFirst();   
						int mynum = 0; 
						while (cursor.isAfterLast() == false) { 
				           	// With no existing issues the null maximum is never parsed and
				           	// counting starts from 0; otherwise the stored maximum is parsed as an
				           	// int, so a non-numeric IssueSeq would throw here.
				           	if(rescount<=0)
				           	{
				           		cobmax = 0;
				           	}
				           	else
				           	{
				           		cobmax = Integer.parseInt(cursor.getString(0));
				           	}
				        	mynum = cobmax;
						    cursor.moveToNext();
						}   
						// The new sequence is one above the highest stored for this customer:
						// stored values 1, 2 and 5 give 6, and a customer with no rows gets 1.
						int mynumsum = (mynum+1);
		            	cnumber = stringconditionlist;   
		            	cissuedate = mydateissue.toString();
		            	cissuetime = mytimeissue.toString();              
		                // IssueType comes from the same static value that selected the spinner
		                // templates, so the saved issue has the type of the templates shown.
		                cissuetype = IssueTypeNo.IssueTypeNumber.toString();
		                cissueseq = mynumsum;
		                cissuedesc = edttext.getText().toString();        
		                // Double quotes become single quotes, backslashes are dropped, then every
		                // single quote is removed, so the stored text contains no quote or
		                // backslash; for example say "yes" it's becomes say yes its.
		                cissuedesc = cissuedesc.replace("\"", "'").replaceAll("\"","'").replaceAll("\\\\","").replaceAll("'","");
		                csolvestatus = 0;
		                clastmodified = mydatetime.toString();  
		                //////////////////////////////////////////
		            	dbvalues.put(colslist[0], cnumber);
		            	dbvalues.put(colslist[1], cissuedate);
		                dbvalues.put(colslist[2], cissuetime); 
		                dbvalues.put(colslist[3], cissuetype);
		                dbvalues.put(colslist[4], cissueseq);
		                dbvalues.put(colslist[5], cissuedesc);                
		                dbvalues.put(colslist[6], csolvestatus);
		                dbvalues.put(colslist[7], clastmodified);
		            	// Latitude and Longitude are whatever RBS holds at the moment of saving.
		            	dbvalues.put("Latitude", RBS.Latitude);
		            	dbvalues.put("Longitude", RBS.Longitude);
		                // SQLiteDatabase.insert returns -1 on failure rather than throwing; its
		                // result is not read, so the steps below run either way.
		                dbn.insert("CustomerIssue", null, dbvalues);
				        cursorcount.close();
				        cursor.close();
				        dbn.close();
			        	edttext.setText("");
				    	/////send information back to other activity
		             	Intent myIntentedit = new Intent();
		             	Bundle bedit = new Bundle();
		             	bedit.putString("MAINADDRESP_MSG","Finished!!!, add new data");
		             	myIntentedit.putExtras(bedit);
		             	// The caller receives result code 1 with a MAINADDRESP_MSG extra, a
		             	// different key from the MAINVIEWNOTERESP_MSG used by the Done path.
		             	setResult(1,myIntentedit);
		     			finish();
				}        		
    	         ////////////////////////////////////////////////////////////////         	   
				else
		    	{
					// An empty box shows the InvalidData alert and keeps the screen open with
					// nothing inserted.
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), MainIssueNewPCBrief.this);
					dbn.close();
               	}         
	    		break;
	    	}        
		}
	}
    ///////////////////////////////////////////////////////////////////////
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override 
	public void onAttachedToWindow() { 
	    Log.d("BB", "onAttachedToWindow"); 
	    // The keyguard lock is taken when the window attaches and kept in mKeyguardLock so that
	    // onDetachedFromWindow can undo it.
	    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE); 
	    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard"); 
	    lock.disableKeyguard(); 
	    mKeyguardLock = lock;
	    super.onAttachedToWindow(); 
	}

	@Override
	public void onDetachedFromWindow() {
	    // Clearing the field after re-enabling makes a second detach do nothing, and a detach
	    // without a prior attach is skipped by the null check.
	    if (mKeyguardLock != null) {
	    	mKeyguardLock.reenableKeyguard();
	    	mKeyguardLock = null;
	    }
	    super.onDetachedFromWindow();
	}
    /**
     * Back, menu and home presses return true after a toast, so back never closes this screen and
     * leaving goes through Done or a successful Save; other keys reach the default handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle Back Button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(),
					"Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu",
					Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(),
					"Home", Toast.LENGTH_SHORT).show();
			return true;
		}
    	return super.onKeyDown(keyCode, event);
	}	
    ///////////////////////////////////////////////////////////////////////
}
