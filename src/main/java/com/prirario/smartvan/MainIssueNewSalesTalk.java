/*
 * Lets the user record a sales-talk issue for the current customer. The header shows the number
 * and name of the customer matching MainParameter.ParamSystemCustomerNo, and a spinner lists
 * IssueMaster descriptions for IssueTypeNo.IssueTypeNumber. Save inserts the edited text into
 * CustomerIssue and finishes with result code 1. Both static values are read in onCreate and again
 * on Save, so they must stay the same while the screen is open for the saved row to match the
 * templates shown. Done finishes only after a Yes in a confirmation dialog, the keyguard is
 * disabled between window attach and detach, and back, menu and home presses are swallowed with a
 * toast.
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
 * The activity handles its own button clicks, and onClick switches on the clicked view's id.
 */
public class MainIssueNewSalesTalk extends AppCompatActivity implements View.OnClickListener {
	TextView cusnumber,cusname;
	Button btSave,btDone;
	Spinner spinnertype;
	EditText edttext;    
	ListView list;
	ArrayAdapter<String> adapterForSpinnerType;
    /**
     * Holds the IssueCode for each spinner position, with an empty string at position 0 for the
     * placeholder entry.
     */
    String[] indexspintype;
    /**
     * Keyguard lock created in onAttachedToWindow and re-enabled in onDetachedFromWindow; it is
     * not cleared there, so each detach calls reenableKeyguard on the last lock created.
     */
    KeyguardManager.KeyguardLock lock;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomerissuenewsalestalk);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.SalesTalk));
        cusnumber = (TextView)findViewById(R.id.txtViewIssueCustomerNo);
        cusname = (TextView)findViewById(R.id.txtViewIssueCustomerName);
        btDone = (Button)findViewById(R.id.btnViewIssueDone);
        btSave = (Button)findViewById(R.id.btnViewIssueSave);
        spinnertype = (Spinner)findViewById(R.id.spiViewIssueType);
        edttext = (EditText)findViewById(R.id.edtViewIssueText);
        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);
        // Customer and IssueMaster are both read through this handle, which is closed just before
        // the adapter is attached.
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
    	MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
    	dbHelperTemp.openDataBase();
        String stringcondition = MainParameter.ParamSystemCustomerNo;       
        String mycnumber = "";       
        String mycname = "";       
        String[] cols = new String[]{"CustNo","CustName"};  
		String colscondition = "CustNo=?";
		// When no customer row matches, both header labels are set to empty strings; when several
		// match, the last one read wins.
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
		// Template rows are filtered by the current issue type through a bound argument.
		Cursor cursorresspin =  db.query("IssueMaster", colsspin, colsconditionspin, new String[]{IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);          
        //////////////////////////////////////////////////////////////
        int indexnumberspin = 0;
        // One extra slot holds the placeholder, so 5 templates give an array of 6 entries.
        indexspintype = new String[(cursorresspin.getCount()+1)];
        cursorresspin.moveToFirst();   
        // Adding the placeholder before the loop puts each template at position index+1, matching
        // its slot in indexspintype.
        adapterForSpinnerType.add("Select Information");
        indexspintype[indexnumberspin] = "";
        while (cursorresspin.isAfterLast() == false) {
           	cursorresspin.getString(0);
        	String cspicode = cursorresspin.getString(1);
        	String cspidesc = cursorresspin.getString(2);	
        	adapterForSpinnerType.add(cspidesc);
        	indexspintype[(indexnumberspin+1)] = cspicode;
        	indexnumberspin ++;        	
        	cursorresspin.moveToNext();
        }    
        cursorresspin.close();
        db.close();
        //////////////////////////////////////////////////////////////
        spinnertype.setAdapter(adapterForSpinnerType);
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        	String mytemplate = spinnertype.getItemAtPosition(position).toString();
 			// Position 0 is the placeholder and also the spinner's initial selection, so only real
 			// templates change the text.
 			if(position > 0){
 				// Each chosen template is appended after a space and never replaces earlier text,
 				// so an empty box plus the template Price gives " Price" with a leading space.
 				edttext.setText(edttext.getText() + " " + mytemplate);
 				edttext.setSelectAllOnFocus(false);
 				// Moving the cursor past the appended text lets typing continue after the
 				// template.
 				edttext.setSelection(edttext.getText().length());
 			}        	    
        	}
        	public void onNothingSelected(AdapterView<?> parent) {
        	}
        });
	}
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.btnViewIssueDone :
        	{         		
		    	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
		    	{
			        @Override
			        public void onClick(DialogInterface dialog, int which) 
			        {
			            // Yes sets result code 1 with MAINVIEWNOTERESP_MSG and finishes, while No
			            // leaves the screen as it is.
			            switch (which){
				            case DialogInterface.BUTTON_POSITIVE:            	
				            	{
						           	Intent myIntentdone = new Intent();
				                	Bundle bdone = new Bundle();
				                	bdone.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
				                	myIntentdone.putExtras(bdone);
				                	setResult(1,myIntentdone);
				        			finish();
				            	}
				            case DialogInterface.BUTTON_NEGATIVE:
				                break;
			            }
			        }
		    	};
		    	AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueNewSalesTalk.this);
		    	builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
		    	    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
	    		break;
		    } 
		case R.id.btnViewIssueSave :
	    	{
		    	// Save works on a fresh handle, which is closed on both the insert branch and the
		    	// invalid-input branch.
		    	MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
		        SQLiteDatabase dbn = dbHelpern.openDataBase();	
		        String cnumber = null,cissuetype = null,cissuedesc = null;
	     		String cissuedate = null,cissuetime = null;
            	int csolvestatus = 0,cissueseq = 0;
            	String clastmodified = null;
            	ContentValues dbvalues = new ContentValues();
            	// The three formatted strings below all come from this single calendar reading, so
            	// date, time and last_modified agree.
            	Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            	long etime1 = cal.getTime().getTime();
		     	String mytime1 = "" + (cal.getTime().getMonth() +1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
            	final DateFormat DATETIME_FORMAT = new DateFormat();
    		    // Formats: last_modified uses dashes and includes seconds, IssueDate uses slashes,
    		    // and IssueTime keeps only hours and minutes.
    		    final CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
    		    final CharSequence mydateissue = DateFormat.format("yyyy/MM/dd", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
    			final CharSequence mytimeissue = DateFormat.format("kk:mm", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
    			int cobmax = 0;
		    	// Only a completely empty box is rejected; text made only of spaces is saved.
		    	if(edttext.getText().toString().length() > 0 && edttext.getText().toString().equals("") == false)
		    	{	
					    String stringconditionlist = MainParameter.ParamSystemCustomerNo;      
				        String[] colslist = new String[]{"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus","last_modified"};  
				        String[] colscoumax = new String[]{"MAX("+colslist[4]+")"};
				        //////////////////////////////////////////////////////////////////  
						String colsconditionlist = "CustNo=?";
						String[] argslist = new String[]{String.valueOf(stringconditionlist)};
						// The aggregate query gives one row, null when the customer has no issues;
						// rescount from the second query tells the two cases apart so parseInt
						// never sees null.
						Cursor cursor =  dbn.query("CustomerIssue", colscoumax, colsconditionlist, argslist, null, null, null);
						Cursor cursorcount =  dbn.query("CustomerIssue", colslist, colsconditionlist, argslist, null, null, null);
						int rescount = cursorcount.getCount();
						cursor.moveToFirst();   
						int mynum = 0; 
						while (cursor.isAfterLast() == false) { 
				           	if(rescount<=0)
				           	{
				           		cobmax = 0;
				           	}
				           	else
				           	{
				           		// Parsing as int requires IssueSeq values to be whole numbers that
				           		// fit in an int, or this line throws.
				           		cobmax = Integer.parseInt(cursor.getString(0));
				           	}
				        	mynum = cobmax;
						    cursor.moveToNext();
						}   
						// Next sequence number per customer: a highest stored IssueSeq of 7 gives
						// 8, and a customer with no issues gets 1.
						int mynumsum = (mynum+1);
		            	cnumber = stringconditionlist;   
		            	cissuedate = mydateissue.toString();
		            	cissuetime = mytimeissue.toString();              
		                cissuetype = IssueTypeNo.IssueTypeNumber.toString();
		                cissueseq = mynumsum;
		                cissuedesc = edttext.getText().toString();        
		                // Removes every double quote, single quote and backslash: double quotes
		                // first turn into single quotes, backslashes are deleted, then single
		                // quotes are removed, so say "yes" it's becomes say yes its.
		                cissuedesc = cissuedesc.replace("\"", "'").replaceAll("\"","'").replaceAll("\\\\","").replaceAll("'","");
		                csolvestatus = 0;
		                clastmodified = mydatetime.toString();  
		                //////////////////////////////////////////
		            	dbvalues.put(colslist[0], cnumber);
		            	dbvalues.put(colslist[1], cissuedate);
		                dbvalues.put(colslist[2], cissuetime); 
		                dbvalues.put(colslist[3], cissuetype);
		                // IssueSeq is stored as an int, and SolveStatus is 0 for a newly recorded
		                // issue.
		                dbvalues.put(colslist[4], cissueseq);
		                dbvalues.put(colslist[5], cissuedesc);                
		                dbvalues.put(colslist[6], csolvestatus);
		                dbvalues.put(colslist[7], clastmodified);
		            	// The position comes from the shared RBS latitude and longitude at save
		            	// time.
		            	dbvalues.put("Latitude", RBS.Latitude);
		            	dbvalues.put("Longitude", RBS.Longitude);
		                // insert reports failure by returning -1 instead of throwing; that value
		                // is not read, so the result and finish below follow regardless.
		                dbn.insert("CustomerIssue", null, dbvalues);
				        cursorcount.close();
				        cursor.close();
				        dbn.close();
			        	edttext.setText("");
				    	/////send information back to other activity
		             	Intent myIntentedit = new Intent();
		             	Bundle bedit = new Bundle();
		             	// MAINADDRESP_MSG marks the save path, while the Done path uses
		             	// MAINVIEWNOTERESP_MSG with the same result code 1.
		             	bedit.putString("MAINADDRESP_MSG","Finished!!!, add new data");
		             	myIntentedit.putExtras(bedit);
		             	setResult(1,myIntentedit);
		     			finish();
				}        			    
				else
		    	{
					// Empty text leaves the screen open with an InvalidData alert and nothing
					// inserted.
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), MainIssueNewSalesTalk.this);
					dbn.close();
               	}         
	    		break;
	    	}        
		}
	}
    ///////////////////////////////////////////////////////////////////////
	@Override 
	public void onAttachedToWindow() { 
	    Log.d("BB", "onAttachedToWindow"); 
	    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE); 
	    // A new lock is made on each attach and replaces the field, so detach re-enables whichever
	    // lock was created last.
	    lock = keyguardManager.newKeyguardLock("keyguard"); 
	    lock.disableKeyguard(); 
	    super.onAttachedToWindow(); 
	}
	@Override
	public void onDetachedFromWindow() {
	    // The null check covers a detach with no earlier attach.
	    if (lock != null) {
	        lock.reenableKeyguard();
	    }
	    super.onDetachedFromWindow();
	}
    /**
     * Back, menu and home are consumed after a toast, so the only ways out are Done or a
     * successful Save; other keys fall through to the default handler.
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
