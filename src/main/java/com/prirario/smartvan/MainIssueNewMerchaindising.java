/*
 * Records a new merchandising issue for the current customer as one row of the CustomerIssue
 * table, using the issue type held in IssueTypeNo.IssueTypeNumber. onCreate reads the customer's
 * number and name, loads that type's templates from IssueMaster into a spinner, and appends each
 * real pick to the free-text field. Save computes the next per-customer IssueSeq, stores the
 * cleaned text with date, time and coordinates, and finishes with result code 1. Done finishes
 * with the same code after a Yes in a confirmation dialog. The keyguard is disabled while the
 * window is attached, and Back, Menu and Home presses only show a toast.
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

public class MainIssueNewMerchaindising extends AppCompatActivity implements View.OnClickListener
{
	TextView cusnumber,cusname;
	Spinner spinnertype;
	Button btDone,btSave;
	EditText edttext;
	ListView list;
    ArrayAdapter<String> adapterForSpinnerType;
    /**
     * Parallel to the adapter: index i holds the IssueCode shown at spinner position i, and index
     * 0 holds an empty string for the placeholder.
     */
    String[] indexspintype;
    /**
     * Set in onAttachedToWindow only after the lock is disabled; null before the first attach,
     * which onDetachedFromWindow checks.
     */
    KeyguardManager.KeyguardLock keyguardLock;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    // Called before setContentView, so any resource or configuration change it makes applies
	    // to the inflated layout and the title string.
	    RBS.changeLang(RBS.Language, this);
	    RBS.CheckPixelCreen(this);
		setContentView(R.layout.maincustomerissuenewmerchaindising);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE); 
		setTitle(getString(R.string.Merchaindising));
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
		// The customer comes from the static MainParameter.ParamSystemCustomerNo, which Save reads
		// again at click time for the row it writes.
		String stringcondition=MainParameter.ParamSystemCustomerNo;
		String[] cols = {"CustNo","CustName"};
		String colscondition="CustNo=?";		
		String[] colsconditionargs={String.valueOf(stringcondition)};
		Cursor cursorres=db.query("Customer",cols, colscondition,colsconditionargs,null,null,null);		
        String mycnumber="", mycname="";
        // With no matching customer, moveToFirst leaves the cursor after the last row, so the loop
        // is skipped and the header shows empty text. With several matches, the last one wins.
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
		// Filters templates to the current issue type, so the spinner only lists templates of this
		// category.
		String[] colsconditionspinargs={IssueTypeNo.IssueTypeNumber.toString()};
		Cursor cursorresspin=db.query("IssueMaster",colsspin,colsconditionspin,colsconditionspinargs,null,null,null);
		int indexnumberspin=0;
		// slot 0 is the "Select Information" placeholder
		indexspintype=new String[cursorresspin.getCount()+1];
        	// Sized rows+1: with two template rows the array has length 3, index 0 stays empty for
        	// the placeholder, and indexes 1 and 2 take the codes in adapter order.
        	cursorresspin.moveToFirst(); 
		// Added before the rows, so the placeholder sits at position 0 and is the initial
		// selection.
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
        // The lists are fully read before closing, so the adapter below no longer needs the
        // database; Save opens its own connection.
        db.close();
        dbTemp.close();
        spinnertype.setAdapter(adapterForSpinnerType);
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {              	
		@Override
		public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 			
		{
			// The spinner reports position 0 when it first lays out. The position>0 check stops
			// the placeholder from being appended, so only a template choice edits the text.
			final String mytemplate=spinnertype.getItemAtPosition(position).toString();
			// append the chosen template text to the issue text
			if(position>0)
			{
               			// Adds a space and the template description. For example, "Shelf" plus
               			// "Missing price tag" gives "Shelf Missing price tag"; from empty text the
               			// result starts with a space.
               			edttext.setText(edttext.getText()+" "+mytemplate);		          	     
		               	edttext.setSelectAllOnFocus(false);
               			// Puts the caret after the appended text so typing continues from the end.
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
           	                    // Shared by the Yes and No buttons; the which argument selects the
           	                    // branch.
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
           	    			                    // Result code 1 with a finished message under
           	    			                    // MAINVIEWNOTERESP_MSG; Save returns the same code
           	    			                    // under MAINADDRESP_MSG.
           	    			                    setResult(1, myIntentdone);
           	    			                    finish();
           	        			           		break;
           	        			           case DialogInterface.BUTTON_NEGATIVE:
           	        			           		//No button clicked
           	        			           		break;
           	                            }
           	                        }
           		                };

           		                // Showing the dialog does not end the activity; only the Yes
           		                // branch above calls finish.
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
		      // The deprecated Date getters read this instant in the default time zone, with years
		      // counted from 1900 and months from 0. The new Date(...) constructors accept the
		      // same form and rebuild that local time.
		      Calendar cal =new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		      long myclock=cal.getTime().getTime();
		      String s=cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
		      CharSequence mydatetime=DateFormat.format("yyyy-MM-dd kk:mm:ss",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		      // IssueDate holds year/month/day with slashes and IssueTime holds hours and minutes;
		      // last_modified holds the full dash-separated date and time with seconds.
		      CharSequence mydateissue=DateFormat.format("yyyy/MM/dd",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
		      CharSequence mytimeissue=DateFormat.format("kk:mm",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));			  
		      // Rejects only text of length zero; whitespace-only text is accepted and saved.
		      if((edttext.getText().toString().length()==0) || (edttext.getText().toString().equals("")))
		      {
		          // The alert leaves the activity open, and no row is inserted.
		          DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),MainIssueNewMerchaindising.this);		
		      }
		      else
		      {
	    		String stringconditionlist=MainParameter.ParamSystemCustomerNo;
	    		String[] colslist = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus","last_modified"};
	            String[] colscoumax = {"MAX(IssueSeq)"};	  	    		
	    		String colsconditionlist="CustNo=?";
	    		String[] colsconditionlistargs={String.valueOf(stringconditionlist)};
	    		// MAX over no rows still yields one row holding null, so the full-row query's
	    		// count below decides whether that value can be parsed.
	    		Cursor cursor=dbn.query("CustomerIssue",colscoumax,colsconditionlist,colsconditionlistargs,null,null,null);	    		
	    		Cursor cursorcount=dbn.query("CustomerIssue",colslist,colsconditionlist,colsconditionlistargs,null,null,null);
	    		int rescount=cursorcount.getCount();
				int mynum=0;
				int mynumsum=0; 
			      cursor.moveToFirst(); 
                  while ( !cursor.isAfterLast() ) 
                  { 
                	  // Without this check, Integer.parseInt would throw on the null MAX. With
                	  // stored sequences 3 and 7, mynum becomes 7 and the new issue gets 8.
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
				    	  // The first issue for a customer gets sequence 1, since mynum stays 0.
				    	  int cissueseq=mynumsum;
				    	  String cissuedesc=edttext.getText().toString();
				    	  // Double quotes turn into single quotes and backslashes are dropped,
				    	  // then all single quotes are dropped. So a "big" shelf's gap is stored
				    	  // as a big shelfs gap.
				    	  cissuedesc=cissuedesc.replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\","").replaceAll("'","");	 
				    	  // Every new issue is saved with SolveStatus 0.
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
			 		      // Latitude and Longitude are copied from the static RBS fields at the
			 		      // moment of saving.
			 		      dbvalues.put("Latitude", RBS.Latitude);
			 		      dbvalues.put("Longitude", RBS.Longitude);		 		        	  
			     		  dbn.insert("CustomerIssue", null, dbvalues);
					      cursorcount.close();
					      cursor.close();
					      // After the insert, the text is cleared and code 1 is returned before
					      // the screen closes.
					      edttext.setText("");	
			 	    	  Intent myIntentedit=new Intent();
			 	          Bundle bedit=new Bundle();
			 	          bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
			 	          myIntentedit.putExtras(bedit);
			 	          setResult(1, myIntentedit);
			 	         finish();                	            	
		      }
			// Reached on both branches, even after finish(), since finish does not leave this
			// method.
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
    // KEYGUARD_SERVICE doubles as the tag string for newKeyguardLock; keeping the lock in the
    // field lets detach re-enable the keyguard.
    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(android.content.Context.KEYGUARD_SERVICE);
    android.app.KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
    lock.disableKeyguard();
    keyguardLock = lock;
    super.onAttachedToWindow();
}
@Override
public void onDetachedFromWindow() 
{
    // Skips re-enabling when the window detaches without ever having attached.
    if (keyguardLock != null)
        keyguardLock.reenableKeyguard();
    super.onDetachedFromWindow();
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) 
{    
	// Back, Menu and Home are consumed after a toast, so the screen closes only through Done or
	// Save; any other key goes to the default handler.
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
