/*
 * Records a free-text issue of the current issue type for the customer held in
 * MainParameter.ParamSystemCustomerNo. onCreate shows that customer's number and name from the
 * Customer table and fills the spinner with IssueMaster descriptions for
 * IssueTypeNo.IssueTypeNumber; picking one appends its text to the edit box. Save inserts one
 * CustomerIssue row with the next sequence number, the date, time, text and RBS coordinates, then
 * returns result 1 and finishes. Done returns result 1 with a different message after a yes/no
 * confirmation. The keyguard is disabled while the window is attached, and the Back and Menu keys
 * are swallowed.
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

public class MainIssueNewSpecialTask extends AppCompatActivity implements View.OnClickListener {
	TextView cusnumber, cusname;
	Spinner spinnertype;
	ListView list;
	EditText edttext;
	ArrayAdapter<String> adapterForSpinnerType;
	/**
	 * Issue codes kept in step with the spinner positions: index 0 is the empty code for the
	 * placeholder, and index n holds the code of the description at spinner position n.
	 */
	String[] indexspintype;
	Button btDone,btSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		
		setContentView(R.layout.maincustomerissuenewspecialtask);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Set Color of Title
		this.setTitleColor(Color.WHITE);

		// Set Title
		this.setTitle(this.getString(R.string.SpecialTask));

		cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);
		btDone = (Button) findViewById(R.id.btnViewIssueDone);
		btSave = (Button) findViewById(R.id.btnViewIssueSave);
		spinnertype = (Spinner) findViewById(R.id.spiViewIssueType);
		edttext = (EditText) findViewById(R.id.edtViewIssueText);

		btDone.setOnClickListener(this);
		btSave.setOnClickListener(this);
		
		// ----------------- DB ---------------------
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
		// --------------------------------------------------

		// ----------------- DB Temp ---------------------
		MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
		dbHelperTemp.openDataBase();
		// --------------------------------------------------

		String stringcondition = MainParameter.ParamSystemCustomerNo;
		String[] cols = new String[2];
		cols[0] = "CustNo";
		cols[1] = "CustName";
		String colscondition = "CustNo=?";
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] { String.valueOf(stringcondition) }, null, null, null);

		String mycnumber = "";
		String mycname = "";

		// Keeps the last matching row; if the customer number matches no row, both labels stay
		// blank.
		cursorres.moveToFirst();
		while (cursorres.isAfterLast() == false) {

			String cnumber = cursorres.getString(0);
			String cname = cursorres.getString(1);

			mycnumber = cnumber;
			mycname = cname;

			cursorres.moveToNext();
		}
		cursorres.close();

		// Show detail of Customer from DB to Screen
		cusnumber.setText("" + mycnumber);
		cusname.setText(mycname);
		
		adapterForSpinnerType = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item);
		    adapterForSpinnerType
		        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    
		    String[] colsspin = new String[3];
			colsspin[0] = "IssueType";
			colsspin[1] = "IssueCode";
			colsspin[2] = "IssueDesc";
			String colsconditionspin = "IssueType=?";
			Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin, new String[] { IssueTypeNo.IssueTypeNumber.toString() }, null, null, null);
			// One slot more than the matching rows, to make room for the "Select Information"
			// placeholder at position 0.
			indexspintype = new String[(cursorresspin.getCount()+1)];
			int indexnumberspin = 0;
			
			cursorresspin.moveToFirst();
			adapterForSpinnerType.add("Select Information");
			// The placeholder gets an empty code so that the codes from the query line up with the
			// adapter positions starting at 1.
			indexspintype[indexnumberspin] = "";
				
			while (cursorresspin.isAfterLast() == false) {
				
			String cspitype = cursorresspin.getString(0);
			String cspicode = cursorresspin.getString(1);
			String cspidesc = cursorresspin.getString(2);
				
			adapterForSpinnerType.add(cspidesc);
			// indexnumberspin counts the rows added so far, so the code for row k lands at k+1,
			// next to its description in the adapter.
			indexspintype[indexnumberspin+1] = cspicode;
			indexnumberspin = indexnumberspin + 1;

			cursorresspin.moveToNext();
			}
			cursorresspin.close();
		    
		spinnertype.setAdapter(adapterForSpinnerType); 
			
		spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String mytemplate = spinnertype.getItemAtPosition(position).toString();

				// Position 0 is the placeholder, so selecting it (as the spinner does when first
				// shown) adds nothing to the text.
				if (position > 0) {
					// Appends rather than replaces: text "Door" plus the pick "Broken" gives "Door
					// Broken", and an empty box gives " Broken".
					edttext.setText(edttext.getText() + " " + mytemplate);
					edttext.setSelectAllOnFocus(false);
					// Moves the caret to the end so the user keeps typing after the appended
					// description.
					edttext.setSelection(edttext.getText().length());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	@Override
	public void onClick(View src) {
		
		switch (src.getId()) {

		case R.id.btnViewIssueDone:
			
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			              // Yes button clicked
			        	Intent myIntentdone = new Intent();
						Bundle bdone = new Bundle();
						bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
						myIntentdone.putExtras(bdone);
						// Result code 1 with the message under MAINVIEWNOTERESP_MSG tells the
						// calling activity that the user left through Done; No just closes the
						// dialog.
						setResult(1, myIntentdone);
						finish();
			            break;

			        case DialogInterface.BUTTON_NEGATIVE:
			              // No button clicked
			            break;
			        }
			    }
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.Doyouwanttoexit))
			.setPositiveButton(getString(R.string.Yes), dialogClickListener)
			.setNegativeButton(getString(R.string.No), dialogClickListener).show();

		break;
			
		case R.id.btnViewIssueSave:
				
			// ----------------- DB ---------------------
			MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase dbn = dbHelpern.openDataBase();
			// --------------------------------------------------

			ContentValues dbvaluesn = new ContentValues();

			// The time fields below come from the Date getters, which read the instant in the
			// device's default time zone.
			Calendar calmodified1 = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			Date getDatemodified1 = calmodified1.getTime();
			long millisecondsnn = getDatemodified1.getTime();

			String mydatetime1 = "" + (calmodified1.getTime().getMonth() + 1) + "/"
			+ (calmodified1.getTime().getDate()) + "/" + (calmodified1.getTime().getYear() + 1900) + " "
			+ (calmodified1.getTime().getHours()) + ":" + (calmodified1.getTime().getMinutes()) + ":"
			+ (calmodified1.getTime().getSeconds());

			// ------ transform format date ------
			DateFormat df = new DateFormat();
			// getYear() returns the year minus 1900, which is exactly what the Date constructor
			// expects, so the same calendar date is rebuilt and then formatted as a timestamp such
			// as "…-…-… 14:05:09".
			CharSequence mydatetime = df.format("yyyy-MM-dd kk:mm:ss", new Date(calmodified1.getTime().getYear(), calmodified1
					.getTime().getMonth(), calmodified1.getTime().getDate(), calmodified1.getTime().getHours(),
					calmodified1.getTime().getMinutes(), calmodified1.getTime().getSeconds()));
			// The date and time are stored in separate columns: the date as yyyy/MM/dd and the
			// time as kk:mm, so 14:05:09 becomes "14:05".
			CharSequence mydateissue = df.format("yyyy/MM/dd", new Date(calmodified1.getTime().getYear(), calmodified1
					.getTime().getMonth(), calmodified1.getTime().getDate()));
			CharSequence mytimeissue = df.format("kk:mm", new Date(calmodified1.getTime().getYear(), calmodified1
					.getTime().getMonth(), calmodified1.getTime().getDate(), calmodified1.getTime().getHours(),
					calmodified1.getTime().getMinutes(), calmodified1.getTime().getSeconds()));

			// With empty text, the alert is shown and the break leaves the switch before anything
			// is inserted or the activity finishes; text of only spaces still passes.
			if (edttext.getText().toString().length() <= 0 || edttext.getText().toString().equals("")) {
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), this);
				break;
			}
			
			
			String stringconditionlist = MainParameter.ParamSystemCustomerNo;
			String[] colslist = new String[8];
			colslist[0] = "CustNo";
			colslist[1] = "IssueDate";
			colslist[2] = "IssueTime";
			colslist[3] = "IssueType";
			colslist[4] = "IssueSeq";
			colslist[5] = "IssueDesc";
			colslist[6] = "SolveStatus";
			colslist[7] = "last_modified";
			
			String[] colscoumax = new String[1];
			colscoumax[0] = "MAX(IssueSeq)";
			String colsconditionlist = "CustNo=?";
			String[] colsconditionlistargs = new String[] { String.valueOf(stringconditionlist) };
			// The aggregate query always returns exactly one row, even when the customer has no
			// issues, and its value is then NULL.
			Cursor cursor  = dbn.query("CustomerIssue", colscoumax, colsconditionlist, colsconditionlistargs, null, null, null);
			// Fetched only for its row count, which tells whether the MAX value above can be
			// parsed.
			Cursor cursorcount  = dbn.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, null);
			int rescount = cursorcount.getCount();

			cursor.moveToFirst();
			int mynum = 0;

			while (cursor.isAfterLast() == false) {

				String engine;
				// With no earlier issues MAX is NULL, and Integer.parseInt(null) would throw, so
				// "0" is used instead.
				if(rescount<=0){
					engine = "0";
				}else{
					engine = cursor.getString(0);
				}
				int innum = Integer.parseInt(engine);
				
				mynum = innum;

				cursor.moveToNext();
			}
		
			// Next sequence number for this customer: existing IssueSeq values 1, 2 and 3 give 4,
			// and no rows gives 1.
			int mynumsum = mynum + 1;
			

			ContentValues dbvalues = new ContentValues();
			String cnumber = stringconditionlist;
			String cissuedate = mydateissue.toString();
			String cissuetime = mytimeissue.toString();
			String cissuetype = IssueTypeNo.IssueTypeNumber.toString();
			int cissueseq = mynumsum;
			String cissuedesc = edttext.getText().toString();
			// Double quotes become single quotes, backslashes are removed, then all single quotes
			// are removed, so He said "ok" \ it's becomes He said ok  its.
			cissuedesc = cissuedesc.replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			int csolvestatus = 0;
			String clastmodified = mydatetime.toString();

			dbvalues.put(colslist[0], cnumber);
			dbvalues.put(colslist[1], cissuedate);
			dbvalues.put(colslist[2], cissuetime);
			dbvalues.put(colslist[3], cissuetype);
			dbvalues.put(colslist[4], Integer.valueOf(cissueseq));
			dbvalues.put(colslist[5], cissuedesc);
			dbvalues.put(colslist[6], Integer.valueOf(csolvestatus));
			dbvalues.put(colslist[7], clastmodified);
			// Stores the coordinates RBS holds at the moment of saving, whatever they were last
			// set to.
			dbvalues.put("Latitude", RBS.Latitude);
			dbvalues.put("Longitude", RBS.Longitude);

			dbn.insert("CustomerIssue", null, dbvalues);

			cursorcount.close();
			cursor.close();
			
			edttext.setText("");
			
			Intent myIntentedit = new Intent();
            Bundle bedit = new Bundle();
            bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
            myIntentedit.putExtras(bedit);
            // Result code 1 with MAINADDRESP_MSG reports a successful add to the caller; the
            // activity closes straight after the insert.
            setResult(1, myIntentedit);
            finish();
			
		break;
		
		}
	}
	
	/**
	 * Set in onAttachedToWindow and released and cleared in onDetachedFromWindow, so each disable
	 * is paired with a re-enable.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
	   Log.d("BB","onAttachedToWindow");
	   KeyguardManager keyguardManager = 
	     (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	   KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");

	   // Lets the screen show without the lock screen while this window is attached.
	   lock.disableKeyguard();
	   mKeyguardLock = lock;
	   super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
	   // The null check stops a second re-enable if detach is reported more than once.
	   if (mKeyguardLock != null) {
	   	mKeyguardLock.reenableKeyguard();
	   	mKeyguardLock = null;
	   }
	   super.onDetachedFromWindow();
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 // Returning true consumes the key, so Back does not close the activity; the user leaves only
	 // through Done or Save.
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
