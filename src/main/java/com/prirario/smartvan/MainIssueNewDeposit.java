/*
 * Shows a form for recording a new issue against the current customer, under the issue type held
 * in IssueTypeNo.IssueTypeNumber, and saves it as one row of the CustomerIssue table. onCreate
 * reads the customer's number and name and that type's templates from IssueMaster, and fills a
 * spinner whose picks are appended to the free-text field. Save works out the next per-customer
 * IssueSeq, stores the cleaned text with date, time and coordinates, and finishes with result code
 * 1. Done asks for confirmation and then finishes with the same code. The keyguard is disabled
 * while the window is attached, and Back, Menu and Home presses only show a toast.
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

public class MainIssueNewDeposit extends AppCompatActivity implements View.OnClickListener
{
	TextView cusnumber,cusname;
	Spinner spinnertype;
	Button btDone,btSave;
	EditText edttext;
	ListView list;
    ArrayAdapter<String> adapterForSpinnerType;
    /**
     * IssueCode of each spinner entry, stored at the same index as that entry's adapter position;
     * slot 0 holds an empty string for the placeholder.
     */
    String[] indexspintype;
    /**
     * Created in onAttachedToWindow and released in onDetachedFromWindow; it stays null until the
     * window is first attached, which the null check on release relies on.
     */
    KeyguardManager.KeyguardLock keyguardLock;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    // Runs before setContentView, so any resource or configuration change it makes is already
	    // in place when the layout is inflated.
	    RBS.changeLang(RBS.Language, this);
	    RBS.CheckPixelCreen(this);
		setContentView(R.layout.maincustomerissuenewdeposit);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE); 
		setTitle(getString(R.string.Deposit));
		cusnumber=(TextView)findViewById(R.id.txtViewIssueCustomerNo);
		cusname=(TextView)findViewById(R.id.txtViewIssueCustomerName);		
		btDone=(Button)findViewById(R.id.btnViewIssueDone);
		btSave=(Button)findViewById(R.id.btnViewIssueSave);		
		spinnertype=(Spinner)findViewById(R.id.spiViewIssueType);				
	    edttext=(EditText)findViewById(R.id.edtViewIssueText);        
		btDone.setOnClickListener(this);
		btSave.setOnClickListener(this);						
		MainCreateDBActivity dbHelper=new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        MainCreateDBTempActivity dbHelperTemp=new MainCreateDBTempActivity(getApplicationContext());
        SQLiteDatabase dbTemp = dbHelperTemp.openDataBase();		
		// The customer number is read from the static MainParameter.ParamSystemCustomerNo. Save
		// reads it again, so the saved row belongs to whatever customer that field names at click
		// time.
		String stringcondition=MainParameter.ParamSystemCustomerNo;
		String[] cols = {"CustNo","CustName"};
		String colscondition="CustNo=?";		
		String[] colsconditionargs={String.valueOf(stringcondition)};
		Cursor cursorres=db.query("Customer",cols, colscondition,colsconditionargs,null,null,null);		
        String mycnumber="", mycname="";
        // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop never runs and both
        // header fields show empty strings. With several matches, the last row wins.
        cursorres.moveToFirst(); 
        while ( !cursorres.isAfterLast() ) 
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

        adapterForSpinnerType=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);	    
        adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		String[] colsspin ={"IssueType","IssueCode","IssueDesc"};
		String colsconditionspin="IssueType=?";
		// Only templates whose IssueType equals the current issue type are offered, so the spinner
		// lists just this screen's category.
		String[] colsconditionspinargs={IssueTypeNo.IssueTypeNumber.toString()};
		Cursor cursorresspin=db.query("IssueMaster",colsspin,colsconditionspin,colsconditionspinargs,null,null,null);
		int indexnumberspin=0;
		// slot 0 is the "Select Information" placeholder
		indexspintype=new String[cursorresspin.getCount()+1];
        	// With three template rows the array has length 4: index 0 gets the empty code below,
        	// and indexes 1 to 3 get IssueCode in the same order the descriptions enter the
        	// adapter.
        	cursorresspin.moveToFirst(); 
		// Added first, so the placeholder is position 0 and is the initial selection.
		adapterForSpinnerType.add("Select Information");
        	indexspintype[indexnumberspin]="";
		indexnumberspin=indexnumberspin+1;
        	while ( !cursorresspin.isAfterLast() ) 
               	{
               		String cspinumber=cursorresspin.getString(0);
           	    	String cspicode=cursorresspin.getString(1);
           	    	String cspidesc=cursorresspin.getString(2);
               		adapterForSpinnerType.add(cspidesc);
               		indexspintype[indexnumberspin]=cspicode;
       	    		indexnumberspin++;
				cursorresspin.moveToNext();
        	}	 
        	cursorresspin.close();		    
        spinnertype.setAdapter(adapterForSpinnerType);
        // Both connections are closed once the lists are built; Save opens its own connection when
        // clicked.
        db.close();
        dbTemp.close();
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {              	
		@Override
		public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 			
		{
			// The spinner also calls this when it first lays out at position 0. The position>0
			// check skips that call, so only a real template pick changes the text.
			final String mytemplate=spinnertype.getItemAtPosition(position).toString();
			// append the chosen template text to the issue text
			if(position>0)
			{
               			// Appends with a separating space. For example, text "Late" plus template
               			// "Short stock" gives "Late Short stock", and empty text gives " Short
               			// stock".
               			edttext.setText(edttext.getText()+" "+mytemplate);		          	     
		               	edttext.setSelectAllOnFocus(false);
               			// Moves the caret to the end, so further typing continues after the
               			// appended template.
               			edttext.setSelection(edttext.getText().length());					
			}				
    		}          
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}          
        });				
	}
@Override
public void onClick(View v) 
{
	switch (v.getId()) 
	{
		case R.id.btnViewIssueDone:
           	                    // One listener serves both dialog buttons and tells them apart by
           	                    // the which argument.
           	                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
           	                    {
           	                        @Override
           	                        public void onClick(DialogInterface dialog, int which) 
           	                        {
           	                            switch (which)
           	                            {
           	                            case DialogInterface.BUTTON_POSITIVE:
           	    			           			//Yes button clicked
           	    			           			Intent myIntentdone=new Intent();
           	    			               		Bundle bdone=new Bundle();
           	    			                    bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
           	    			                    myIntentdone.putExtras(bdone);
           	    			                    // Sends result code 1 and a message extra back to
           	    			                    // the caller; Save also returns code 1 but under the
           	    			                    // MAINADDRESP_MSG key.
           	    			                    setResult(1, myIntentdone);
           	    			                    finish();
           	        			           		break;
           	        			           case DialogInterface.BUTTON_NEGATIVE:
           	        			           		//No button clicked
           	        			           		break;
           	                            }
           	                        }
           		                };

           		                // The dialog only asks. Nothing finishes until Yes runs the
           		                // listener above; No just dismisses it.
           		                AlertDialog.Builder builder = new AlertDialog.Builder(this);
           		                builder.setMessage(getString(R.string.Doyouwanttoexit))
           		                           .setPositiveButton(getString(R.string.Yes), dialogClickListener)
           		                           .setNegativeButton(getString(R.string.No), dialogClickListener)
           		                           .show();		
			break;
		case R.id.btnViewIssueSave:
			new ContentValues();
			  MainCreateDBActivity dbHelpern=new MainCreateDBActivity(getApplicationContext());
			  SQLiteDatabase dbn = dbHelpern.openDataBase();
		      // Date's getYear, getMonth, getDate and time getters read the instant in the default
		      // time zone and count years from 1900 and months from 0. The new Date(...) calls
		      // take the same form, so they rebuild that local time for formatting.
		      Calendar cal =new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		      long myclock=cal.getTime().getTime();
		      String s=cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
		      CharSequence mydatetime=DateFormat.format("yyyy-MM-dd kk:mm:ss",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		      // IssueDate gets year/month/day separated by slashes, IssueTime gets hours and
		      // minutes, and last_modified gets a dash-separated date with hours, minutes and
		      // seconds.
		      CharSequence mydateissue=DateFormat.format("yyyy/MM/dd",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
		      CharSequence mytimeissue=DateFormat.format("kk:mm",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));			  
		      // Only completely empty text is rejected; text made only of spaces still passes and
		      // is saved.
		      if((edttext.getText().toString().length()==0) || (edttext.getText().toString().equals("")))
		      {
		          // On empty text the activity stays open and no row is written.
		          DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),MainIssueNewDeposit.this);		
		      }
		      else
		      {
	    		String stringconditionlist=MainParameter.ParamSystemCustomerNo;
	    		String[] colslist = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus","last_modified"};
	            String[] colscoumax = {"MAX(IssueSeq)"};	  	    		
	    		String colsconditionlist="CustNo=?";
	    		String[] colsconditionlistargs={String.valueOf(stringconditionlist)};
	    		// An aggregate query returns one row even when the customer has no issues, with
	    		// MAX as null. That is why the row count from the second query decides whether to
	    		// parse it.
	    		Cursor cursor=dbn.query("CustomerIssue",colscoumax,colsconditionlist,colsconditionlistargs,null,null,null);	    		
	    		Cursor cursorcount=dbn.query("CustomerIssue",colslist,colsconditionlist,colsconditionlistargs,null,null,null);
	    		int rescount=cursorcount.getCount();
				int mynum=0;
				int mynumsum=0; 
			      cursor.moveToFirst(); 
                  while ( !cursor.isAfterLast() ) 
                  { 
                	  // Guards Integer.parseInt, which throws on the null MAX of an empty set.
                	  // With existing sequences 1, 2 and 5, mynum becomes 5.
                	  if (rescount<=0)
                		  mynum=0;
                	  else
                      		mynum = Integer.parseInt(cursor.getString(0));
                	  cursor.moveToNext();
                  }
				// next sequence number for this customer's issues
				mynumsum=mynum+1;
		          ContentValues dbvalues=new ContentValues();
				    	  String cnumber=stringconditionlist;
				    	  String cissuedate=mydateissue.toString();
				    	  String cissuetime=mytimeissue.toString();
				    	  String cissuetype=IssueTypeNo.IssueTypeNumber.toString();
				    	  // Continuing the example, the new row stores 6; a customer's first issue
				    	  // stores 1.
				    	  int cissueseq=mynumsum;
				    	  String cissuedesc=edttext.getText().toString();
				    	  // Double quotes become single quotes and backslashes are removed, then
				    	  // every single quote is removed. So say "hi" it's is stored as say hi
				    	  // its.
				    	  cissuedesc=cissuedesc.replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\","").replaceAll("'","");	 
				    	  // A new issue always starts with SolveStatus 0.
				    	  int csolvestatus=0;
				    	  String clastmodified=mydatetime.toString();
			    	  
			        	  dbvalues.put(colslist[0], cnumber);
			        	  dbvalues.put(colslist[1], cissuedate);
			        	  dbvalues.put(colslist[2], cissuetime);
			        	  dbvalues.put(colslist[3], cissuetype);
			        	  dbvalues.put(colslist[4], cissueseq);
			        	  dbvalues.put(colslist[5], cissuedesc);
			        	  dbvalues.put(colslist[6], csolvestatus);	
			        	  dbvalues.put(colslist[7], clastmodified);		 		        	  
			 		      // Coordinates are taken from the static RBS fields as they stand at save
			 		      // time.
			 		      dbvalues.put("Latitude", RBS.Latitude);
			 		      dbvalues.put("Longitude", RBS.Longitude);		 		        	  
			     		  dbn.insert("CustomerIssue", null, dbvalues);
					      cursorcount.close();
					      cursor.close();
					      // Clears the field, then returns code 1 with an add message and closes
					      // the screen.
					      edttext.setText("");	
			 	    	  Intent myIntentedit=new Intent();
			 	          Bundle bedit=new Bundle();
			 	          bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
			 	          myIntentedit.putExtras(bedit);
			 	          setResult(1, myIntentedit);
			 	         finish();                	            	
		      }
			// Runs on both branches, including after finish(), because finish does not return
			// early from this method.
			dbn.close();
			break;
	    default:
	            break;
	}
}
@Override
public void onAttachedToWindow() 
{
    Log.d("BB", "onAttachedToWindow");
    // newKeyguardLock takes a tag string, and KEYGUARD_SERVICE is reused as that tag. The lock is
    // kept in the field so onDetachedFromWindow can re-enable the keyguard.
    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(android.content.Context.KEYGUARD_SERVICE);
    keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
    keyguardLock.disableKeyguard();
    super.onAttachedToWindow();
}
@Override
public void onDetachedFromWindow() 
{
    // Covers a detach with no prior attach, when no lock was ever created.
    if (keyguardLock != null)
    {
        keyguardLock.reenableKeyguard();
    }
    super.onDetachedFromWindow();
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) 
{    
	// Back, Menu and Home are consumed with a toast, so leaving goes through Done's dialog or a
	// successful Save; other keys fall through to the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) 
    {
        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();        
        return true;   
    }
    else if (keyCode == KeyEvent.KEYCODE_MENU)
    {
        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); 
        return true; 
    }
    else if (keyCode == KeyEvent.KEYCODE_HOME)
    {
        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();     
        return true; 
    }
    return super.onKeyDown(keyCode, event);
}      
}
