/*
 * Shows one customer issue note and lets an open issue's text be edited and written back to the
 * CustomerIssue table. onCreate reads the customer and the issue using keys held in MainParameter
 * and IssueTypeNo, fills the text box, and fills the spinner from IssueMaster rows of the same
 * issue type; picking an entry appends its description to the text. Save writes the text back
 * under the same four-part key and finishes with result code 1, while Done asks for confirmation
 * first. The keyguard is disabled while the window is attached, and Back, Menu and Home presses
 * are consumed.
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

import java.util.TimeZone;

public class MainIssueEditNote extends AppCompatActivity implements View.OnClickListener{

	 EditText edttext ;
	
	 Button btDone,btSave;
	 TextView cusnumber,cusname;
	 Spinner spinnertype;
     /**
      * Runs parallel to the spinner adapter: slot 0 holds "" for the placeholder entry, and slot i
      * holds the IssueCode of adapter position i.
      */
     String[] indexspintype;
     ListView list;
     
     /**
      * Issue text as loaded in onCreate, or "" when no row matched, kept for the Done button to
      * compare against the current text.
      */
     String txtresfromdb="";
     
	 ArrayAdapter<String> adapterForSpinnerType;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(MainIssueEditNote.this);
		
    	setContentView(R.layout.maincustomerissueeditnote);
    	 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
    	setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Note));
		
		cusnumber=(TextView)findViewById(R.id.txtViewIssueCustomerNo);
		cusname=(TextView)findViewById(R.id.txtViewIssueCustomerName);
		
    	
		btDone = (Button) findViewById(R.id.btnViewIssueDone);
		btSave = (Button) findViewById(R.id.btnViewIssueSave);
		spinnertype = (Spinner) findViewById(R.id.spiViewIssueType);
		edttext = (EditText) findViewById(R.id.edtViewIssueText);
		
		 btDone.setOnClickListener(this);
		 btSave.setOnClickListener(this);
		 
		 MainCreateDBActivity logindbHelper=new MainCreateDBActivity(getApplicationContext());
	     SQLiteDatabase mydb=logindbHelper.openDataBase();
	     
	     MainCreateDBTempActivity logindbHelpertemp=new MainCreateDBTempActivity(getApplicationContext());
	     logindbHelpertemp.openDataBase();
	     
	     
	     // The customer number is the key shared by the customer query, the issue query and the
	     // Save update.
	     String stringcondition= MainParameter.ParamSystemCustomerNo;
	     
	     String[] cols = new String[] {"CustNo","CustName"};
         String colscondition = "CustNo=?";
         Cursor cursorres = mydb.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
         String mycnumber="";
     	 String mycname="";
        // Walks every matching row and keeps the last, so with no match both labels show an empty
        // string.
        cursorres.moveToFirst();
        while(!cursorres.isAfterLast())
        {
       	 String cnumber=cursorres.getString(0);
       	 String cname=cursorres.getString(1);
       	 mycnumber=cnumber;
       	 mycname=cname;
       	 cursorres.moveToNext();
        }
       cursorres.close();
       
       cusnumber.setText(""+mycnumber);
       cusname.setText(mycname);
       
       String[] colslist = new String[] {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
       // IssueSeq is an int and is written straight into the SQL text; the other three values bind
       // to the placeholders in order.
       String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq="+IssueTypeNo.IssueTypeSeq;
       Cursor cursorreslist = mydb.query("CustomerIssue", colslist, colsconditionlist, new String[] {String.valueOf(stringcondition), IssueTypeNo.IssueTypeDate.toString(), IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);
       
      String cissuedesc = null,csolvestatus= null;
       
       cursorreslist.moveToFirst();
       // If several rows match, the last one wins. If none match, cissuedesc and csolvestatus stay
       // null, and the issue is shown read-only.
       while(!cursorreslist.isAfterLast())
       {
     	   // The first five columns are read and discarded; only the description and the solve
     	   // status are used.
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
       
       edttext.setText(cissuedesc);
       // Selecting the whole loaded text means the first keystroke replaces it, until a spinner
       // pick turns this off.
       edttext.setSelectAllOnFocus(true);
       edttext.selectAll();
       
       txtresfromdb=cissuedesc == null ? "" : cissuedesc.toString();
       
       // only unsolved issues (status 0) can be edited
       int csolve=0;
       // The status is compared as a number, so "0" and "00" both parse to 0 and allow editing,
       // while "1" disables the text, the spinner and Save.
       if(csolvestatus != null && csolve==Integer.parseInt(csolvestatus.toString()))
 		{
    	   btSave.setEnabled(true);
 		}
       else
       {
    	   btSave.setEnabled(false);
     	   edttext.setEnabled(false);
           edttext.setSelected(false);
           edttext.setFocusable(false);
    	   spinnertype.setEnabled(false);
       }
       
        adapterForSpinnerType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
 		adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 		 String[] colsspin = new String[] {"IssueType","IssueCode","IssueDesc"};
 	     String colsconditionspin = "IssueType=?";
 		 Cursor cursorresspin = mydb.query("IssueMaster", colsspin, colsconditionspin, new String[] {IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);
 		 // One extra slot for the placeholder: two IssueMaster rows give an array of length 3 and
 		 // three adapter entries.
 		 indexspintype = new String[cursorresspin.getCount()+1/*default at first row index*/];
 		 int indexnumberspin=0;
 		 cursorresspin.moveToFirst();
 		 
 		 adapterForSpinnerType.add("Select Information");
 		 indexspintype[indexnumberspin]="";
          while(!cursorresspin.isAfterLast())
          {
         	String cspicode= cursorresspin.getString(1);
         	String cspidesc= cursorresspin.getString(2);
         	adapterForSpinnerType.add(cspidesc);
         	indexspintype[indexnumberspin+1]=cspicode;
          	indexnumberspin=indexnumberspin+1;
         	 cursorresspin.moveToNext();
          }
         cursorresspin.close();
         // The database is closed only after the last of the three queries has been read.
         mydb.close();
         spinnertype.setAdapter(adapterForSpinnerType);
 		
 		spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
 		{
 					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
 						
 						String myitem=spinnertype.getItemAtPosition(position).toString();
 						// Position 0 is the placeholder, so the call made for the spinner's
 						// initial selection changes nothing.
 						if(position>0)
 						{
 						 edttext.setText(edttext.getText()+" "+myitem);
 	        	         // Turning off select-all and moving the cursor to the end keeps later
 	        	         // typing from replacing the appended text.
 	        	         edttext.setSelectAllOnFocus(false);
 	        	         edttext.setSelection(edttext.getText().length());
 						}
 						  
 					}
 					public void onNothingSelected(AdapterView<?> parent) {
 					}
 	});
       
       
	 }

@Override
public void onClick(View v) {
	
	switch (v.getId()) 
	{
	   case R.id.btnViewIssueDone:  //Done
		
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		        @Override 
		        public void onClick(DialogInterface dialog, int which) {
		            switch (which){
		            case DialogInterface.BUTTON_POSITIVE:
		            	 
		            	 Intent myIntentload  =new Intent();
		         	     Bundle bload        =new Bundle();

		         	     bload.putString ("MAINADDRESP_MSG", "Finished!!!");
		         	     myIntentload.putExtras(bload);
		         	     // Result code 1 with this message tells the caller the screen closed
		         	     // without saving; Save uses the same code with a different message.
		         	     setResult(1,myIntentload);
		         	     finish();
		 	        	 
		            	break;

		            case DialogInterface.BUTTON_NEGATIVE:
		                //No button clicked
		                break;
		            }
		        }
		    };
		    
            
		    
		    // Each of the three branches shows the same exit confirmation, whether or not the text
		    // differs from the loaded text.
		    if(txtresfromdb.length()==edttext.getText().toString().length())
		    {
		    	if(txtresfromdb.toString().compareTo(""+edttext.getText().toString())==0)
		    	{
		    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
				        .setNegativeButton(getString(R.string.No), dialogClickListener).show();
		    	}
		    	else
		    	{
		    		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
				        .setNegativeButton(getString(R.string.No), dialogClickListener).show();
		    	}
		    	
		    }
		    else
		    {
		    	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
			        .setNegativeButton(getString(R.string.No), dialogClickListener).show();
		    }
		    
		  
			
			break;
			
	   case R.id.btnViewIssueSave:  //Save
		  
		   MainCreateDBActivity logindbHelpern=new MainCreateDBActivity(getApplicationContext());
		   SQLiteDatabase mydbn=logindbHelpern.openDataBase();
		   
		   // Only the minute-level time string and the last-modified stamp built below are used by
		   // the update.
		   java.util.Calendar cal = new java.util.GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		   long datetime = cal.getTime().getTime();
	       String smsgdatetime = "" 
	   					+(cal.getTime().getMonth()+1)
	   			+"/"	+cal.getTime().getDate()
	   			+"/"	+(cal.getTime().getYear()+1900)
	   			+" "	+cal.getTime().getHours()
	   			+":"	+cal.getTime().getMinutes()
	   			+":"	+cal.getTime().getSeconds() 
	       		+"" ;
	   	
	   	           DateFormat df = new DateFormat();
		           CharSequence mydatetime  = df.format("yyyy-MM-dd kk:mm:ss", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		           CharSequence myissuedate  = df.format("yyyy/MM/dd", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
		           CharSequence mytimeissue  = df.format("kk:mm", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		      
		      // An empty text shows the alert, closes the database and returns before any write;
		      // text of only spaces still passes.
		      if(edttext.getText().toString().length()>0 && !edttext.getText().toString().equals(""))
		      {
		    	  
		      }
		      else
		      {
		    	DialogClass.alertbox("Invalid Data.!!!", "ข้อมูลไม่ถูกต้อง.!!!", this);
		    	mydbn.close();
		    	return;  
		      }
		      
		   
		      String stringconditionlist= MainParameter.ParamSystemCustomerNo;
		      ContentValues dbvalues = new ContentValues();
		      
		      // The issue date comes from IssueTypeNo rather than the clock, so the update key
		      // matches the row read in onCreate.
		      String cissuedate=IssueTypeNo.IssueTypeDate.toString();
		      String cissuetime=mytimeissue.toString();
              String cissuetype=IssueTypeNo.IssueTypeNumber.toString();
              int cissueseq=IssueTypeNo.IssueTypeSeq;
              String cissuedesc=edttext.getText().toString();
               // Double quotes become single quotes, then backslashes and single quotes are
               // removed, so He said "ok"\ is stored as He said ok.
               cissuedesc=cissuedesc.toString().replace("\"", "'").replaceAll("\"", "'");
               
               cissuedesc=cissuedesc.replaceAll("\\\\", "");
               cissuedesc=cissuedesc.replaceAll("'","");
              
              String clastmodified=mydatetime.toString();
             
              dbvalues.put("IssueDesc",cissuedesc);
              // SyncStatus is reset to 0 and last_modified stamped, so the edited row is marked as
              // changed.
              dbvalues.put("SyncStatus",0);
              dbvalues.put("last_modified",clastmodified);
              
               String  whereClause="CustNo=?"+" AND IssueDate=?"+" AND IssueType=?"+" AND IssueSeq=?";
               // The four key parts are joined with commas and split again, so customer 100, date
               // D, type 2 and seq 3 give the four arguments 100, D, 2 and 3 for the four
               // placeholders.
               String[] args = (stringconditionlist+","+cissuedate+","+cissuetype+","+cissueseq).split(",");
                 
               // The number of updated rows is not checked; if no row matches, nothing is written
               // and the screen still finishes.
               mydbn.update("CustomerIssue", dbvalues, whereClause, args);
               mydbn.close();
              
              Intent myIntentedit  =new Intent();
     	      Bundle bedit        =new Bundle();

     	      bedit.putString ("MAINADDRESP_MSG", "Finished!!!, add new data");
     	      myIntentedit.putExtras(bedit);
     	      setResult(1,myIntentedit);
     	      finish();

	        
	        break;
	        
	   default:
		
		
			break;
	}
	
}

/**
 * Held between attach and detach so the same lock object re-enables the keyguard.
 */
private KeyguardManager.KeyguardLock mKeyguardLock;

@Override
public void onAttachedToWindow() {
  Log.d("BB", "onAttachedToWindow");
  KeyguardManager keyguardManager = (KeyguardManager) 
  getSystemService(KEYGUARD_SERVICE);
  // Disabling the keyguard keeps the lock screen from covering this screen while its window is
  // attached.
  KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
  lock.disableKeyguard();
  mKeyguardLock = lock;
  super.onAttachedToWindow();
}

@Override
public void onDetachedFromWindow() {
  // The null check and reset make a second detach call do nothing.
  if (mKeyguardLock != null) {
      mKeyguardLock.reenableKeyguard();
      mKeyguardLock = null;
  }
  super.onDetachedFromWindow();
}

public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back is consumed and only shows a toast, so this screen closes only through the Done
    // confirmation or a Save.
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
