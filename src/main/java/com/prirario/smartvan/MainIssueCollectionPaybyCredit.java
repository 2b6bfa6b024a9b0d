/*
 * Records a credit-card payment against one or more collected invoices in the local SQLite
 * PaymentHeader and PaymentDetail tables. onCreate reads the sale number, customer number, payment
 * number, invoice list and remaining balance from static MainParameter fields. It shows the
 * balance as the default amount and fills the bank, expiry-month and expiry-year spinners, whose
 * listeners copy each choice into a field. onClick first loads the sale's company and branch, the
 * existing header totals and a duplicate-card check; Save then validates the input and inserts or
 * updates the header and adds a CR detail row. When the amount falls short of the balance by less
 * than 1, Save also adds a DC discount row. Both buttons end the activity with result code 1 and a
 * message extra, and the keyguard lock taken when the window attaches is released in onDestroy.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The activity is its own click listener for the Cancel and Save buttons, so onClick dispatches on
 * the view id.
 */
public class MainIssueCollectionPaybyCredit extends AppCompatActivity implements View.OnClickListener{

	static final int DATE_DIALOG_ID = 0;
    private ListAdapter mAdapter;
	/**
	 * Adapter behind spinBank: entry 0 is a prompt and entries 1 to n are bank names in query
	 * order.
	 */
	private ArrayAdapter<String> adapterForSpinnerBank;  
	private ArrayAdapter<String> adapterForSpinnerYear; 
	private ArrayAdapter<String> adapterForSpinnerMonth; 

	
	Spinner spinBank; 
	Spinner spinYear;
	Spinner spinMonth;
	
	/**
	 * Parallel to the year spinner: index i holds the year text for spinner position i, and index
	 * 0 holds an empty string for the prompt.
	 */
	String[] indexselectYear;
	/**
	 * Parallel to the month spinner, with the same layout: the empty string at index 0 and month
	 * numbers as text after it.
	 */
	String[] indexselectMonth;
	/**
	 * Parallel to the bank spinner: index i holds the BankCode for spinner position i, and index 0
	 * holds an empty string for the prompt entry.
	 */
	String[] indexselectBank;
	String selectspinYear;
	String selectspinMonth;
	String selectspinBank;
	/**
	 * Holds the empty string until a real bank is picked, and the Save path shows an alert instead
	 * of writing while it still does.
	 */
	String selectspinBankcode="";
	int selectpositionYear;
	int selectpositionMonth;
	int selectpositionBank;
	
	String selectlisparamdate="";
	String selectlisparamno="";
	String selectlisparam="";
	String datedisplayhidden="";
	int indexlistviewselect;
	/**
	 * These three keys are copied once from MainParameter in onCreate, and every onClick reuses
	 * them to query and write the payment rows.
	 */
	String stringsale;
	String stringcustomer;
	String paynumber;
	
		
	TextView txtbankname;
	TextView txtcheqnoname;
	TextView txtcheqdatename;
	
	TextView txtremainname;
	TextView txtremainvalue;
	TextView txtamountname;
	
	EditText edttextcardno;
	EditText edttextamount;
	EditText edttextcheqdate;
	ImageButton btsetdatetime;
	
	Button btCancel;
	Button btSave;
	
	int remainprice=0;	
	int allmainprice=0;
	
	/**
	 * Lists the invoices this payment covers. Its size, one versus more, decides whether the
	 * amount is editable, how duplicates are checked and what InvNo the detail row gets.
	 */
	Vector<String> invnumber;

	private int mYear;
    private int mMonth;
    private int mDay;
    
    /**
     * Outstanding balance parsed in onCreate. Save accepts an amount only up to this value, and an
     * amount that is short of it by less than 1 is completed with a discount row.
     */
    double allremainprice=0.0;

    /**
     * Language selector passed to MainParameterLanguage.lang for the cancel message; onCreate sets
     * it to TOLEN.
     */
    MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;

    /**
     * Set in onAttachedToWindow and re-enabled in onDestroy, but only if it was ever set.
     */
    KeyguardManager.KeyguardLock mLock;

	/**
	 * Builds the screen from the MainParameter values: it shows the remaining balance, pre-fills
	 * the amount with it, locks or unlocks the amount field by invoice count, and loads the three
	 * spinners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RBS.CheckPixelCreen(this);
    	setContentView(R.layout.maincustomercollectionpaymentcredit);

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


		setTitleColor(Color.WHITE);

		setTitle("Customer >> Payment by Credit");	
		

		//=================================================
		//Lang----------------------------------------------start
		lsswitch=MainParameterLanguage.enumlanguageswitch.TOLEN;
		//Lang----------------------------------------------end
		//=================================================
		//=================================================
		
    	txtbankname = (TextView)findViewById(R.id.txtViewCollectioncreditbankName);
    	txtcheqnoname = (TextView)findViewById(R.id.txtViewCollectioncreditcreditName);
    	txtcheqdatename = (TextView)findViewById(R.id.txtViewCollectioncreditdateName);
    	
    	txtremainname = (TextView)findViewById(R.id.txtViewCollectioncreditremainningName);
    	txtremainvalue = (TextView)findViewById(R.id.txtViewCollectioncreditremainningValue);
    	txtamountname = (TextView)findViewById(R.id.txtViewCollectioncreditmountName);
    	
    	edttextcardno = (EditText)findViewById(R.id.edtMainCustomerCollectioncreditNo);
    	edttextamount = (EditText)findViewById(R.id.edtMainCustomerCollectionCreditAmount);
    	
    
    	spinBank =  (Spinner) findViewById(R.id.spinMainCustomerCollectioncreditBankName);
    	spinMonth =  (Spinner) findViewById(R.id.spinMainCustomerCollectioncreditMonth);
    	spinYear = (Spinner) findViewById(R.id.spinMainCustomerCollectioncreditYear);

        // The button with the Done id is the one onClick treats as cancel.
        btCancel =  (Button) findViewById(R.id.btnMainCustomerCollectionCreditDone);     
        btSave = (Button) findViewById(R.id.btnMainCustomerCollectionCreditSave);
        
        btCancel.setOnClickListener(this);
      	btSave.setOnClickListener(this);
      	
      	// Both fields use a numeric keyboard. The amount is later parsed with Double.parseDouble,
      	// so the Save checks test its length before any parse.
      	edttextcardno.setInputType(InputType.TYPE_CLASS_NUMBER);
      	edttextamount.setInputType(InputType.TYPE_CLASS_NUMBER);
  	
      	MainCreateDBActivity dbHelper=new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db;		  
        db=dbHelper.openDataBase();
		
		
		stringsale = MainParameter.ParamSystemSaleNo;	
		stringcustomer = MainParameter.ParamSystemCustomerNo;
		paynumber= MainParameter.ParamSystemPaymentNo;
		
		invnumber=MainParameter.ParamSystemCollectionInvoiceNoVector;
		
		String[] colscustomer = new String[] {"CustNo","CustName"};
		String colsconditioncustomer="CustNo=?";

		//Customer-------------------------------------------------  <<<< Query From Database >>>>-------- Start
		  Cursor cursorrescustomer = db.query("Customer", colscustomer, colsconditioncustomer, new String[] {String.valueOf(stringcustomer)}, null, null, null);  
		  
		  // Walks every Customer row that matches CustNo and reads the number and name into loop
		  // locals.
		  cursorrescustomer.moveToFirst(); 	  
		  while (cursorrescustomer.isAfterLast() == false) {
			  					  
			  String custno=cursorrescustomer.getString(0);
			  String custname=cursorrescustomer.getString(1);
			  
			  cursorrescustomer.moveToNext();
		  }
		  //Customer-------------------------------------------------  <<<< Query From Database >>>>-------- End
		  
		  cursorrescustomer.close();
		
		// The calendar is built for the Asia/Bangkok zone, and its instant is then read through
		// the Date getters below.
		Calendar br = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long datetimecurrent = br.getTimeInMillis();

		// getMonth returns 0 for the first month, so adding 1 makes it 1. getYear counts years
		// from 1900, so adding 1900 gives the full year.
		String currentdate=br.getTime().getMonth()+1 +"/"+br.getTime().getDate()+"/"+(br.getTime().getYear() + 1900);
		currentdate=currentdate+" "+br.getTime().getHours()+":"+br.getTime().getMinutes()+":"+br.getTime().getSeconds();


		DateFormat d;
		d = new DateFormat();
		CharSequence mypaydatetime = d.format("yyyy-MM-dd kk:mm:ss", new Date(br.getTime().getYear(),br.getTime().getMonth(),br.getTime().getDate(), br.getTime().getHours(),br.getTime().getMinutes(),br.getTime().getSeconds()));
		CharSequence mypaydate = d.format("yyyy/MM/dd", new Date(br.getTime().getYear(),br.getTime().getMonth(),br.getTime().getDate()));
		CharSequence mypaytime = d.format("kk:mm", new Date(br.getTime().getYear(),br.getTime().getMonth(),br.getTime().getDate(), br.getTime().getHours(),br.getTime().getMinutes(),br.getTime().getSeconds()));

		
		// ParamSystemCollectionRemain must hold a parsable number. A non-numeric string makes
		// parseDouble throw here, and the screen then does not open.
		allremainprice=Double.parseDouble(MainParameter.ParamSystemCollectionRemain);
		// The amount starts as the full balance: a balance of 150 shows as "150.0". Parsed back,
		// that text equals allremainprice exactly.
		txtremainvalue.setText(""+allremainprice);
		edttextamount.setText(""+allremainprice);
		
		// The amount can only be edited when a single invoice is being paid
		if (invnumber.size()==1)
		{
			edttextamount.setClickable(true);
			edttextamount.setEnabled(true);
			edttextamount.setFocusable(true);
			edttextamount.setFocusableInTouchMode(true);	
		}
		else
		{
			// With more than one invoice, the amount stays locked at the full balance, so a
			// multi-invoice save normally takes the exact-match branch in onClick.
			edttextamount.setClickable(false);
			edttextamount.setEnabled(false);
			edttextamount.setFocusable(false);
			edttextamount.setFocusableInTouchMode(false);	
		}
			
		
//Bank---------------------------------------------	start-----------------
		
		adapterForSpinnerBank = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);  
		// The dropdown uses the platform's standard spinner item layouts.
		adapterForSpinnerBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
			
		String[] colslistbank = new String[] {"BankCode","BankName"};
		// Only Bank rows with CR=1 are offered.
		String colsconditionbank = "CR=1";
		
		Cursor cursorresbank = db.query("Bank", colslistbank, colsconditionbank, null, null, null, null);  
		
		// The array has one slot more than there are bank rows because position 0 is the prompt.
		// With 3 banks it has 4 entries, and spinner position 2 maps to the second bank's code.
		indexselectBank = new String[cursorresbank.getCount()+1];
		int indexnumberbank=0;
		
		cursorresbank.moveToFirst();
				
		// Prompt entry at position 0. Its code slot is the empty string, which Save treats as no
		// bank chosen.
		adapterForSpinnerBank.add("กรุณาเลือกธนาคาร");
		indexselectBank[indexnumberbank]="";
		
		// Steps the cursor once per row. Adapter entry k+1 and code slot k+1 come from the same
		// row, which keeps the two lists in step.
		for(int i=0; i< cursorresbank.getCount() ; i++)
		{  
					String showbankcode =cursorresbank.getString(0);
					String showbankdesc =cursorresbank.getString(1);

					
					adapterForSpinnerBank.add(showbankdesc);
					indexselectBank[indexnumberbank+1]=showbankcode;
					
					indexnumberbank++;
		        
		        cursorresbank.moveToNext();
		}
		
		cursorresbank.close();

				

		spinBank.setAdapter(adapterForSpinnerBank);

		spinBank.setOnItemSelectedListener(new OnItemSelectedListener() {
		        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		        // The spinner position indexes indexselectBank directly, which works only because
		        // the adapter and the array were filled in the same order.
		        selectspinBankcode=indexselectBank[position];
		        }

		        public void onNothingSelected(AdapterView<?> parent) {
		     
		        }
		    });
		  
		//Bank---------------------------------------------	end-----------------
      	
		
//Month---------------------------------------------	start-----------------
		
		adapterForSpinnerMonth = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);  
		adapterForSpinnerMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		
		// Thirteen slots: 0 for the prompt and 1 to 12 for the months.
		indexselectMonth = new String[12+1];
		
		int indexnumbermonth=0;
		
		adapterForSpinnerMonth.add("เดือนที่หมดอายุ");
		indexselectMonth[indexnumbermonth]="";
		
		// The loop runs 12 times, since length-2 is 11 and the bound is inclusive. Pass k,
		// counting from 0, adds month k+1, so position 1 is "1" and position 12 is "12".
		for(int i=0; i<=indexselectMonth.length-2 ; i++)
		{  	
			int showmonth =1;
			showmonth=showmonth+indexnumbermonth;
			
			adapterForSpinnerMonth.add(""+showmonth);
			indexselectMonth[indexnumbermonth+1]=""+showmonth;
			
			indexnumbermonth++;
		}
	
		spinMonth.setAdapter(adapterForSpinnerMonth);

		spinMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
		        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		        selectspinMonth=indexselectMonth[position];
		        }

		        public void onNothingSelected(AdapterView<?> parent) {
		     
		        }
		    });
		  
		//Month---------------------------------------------	end-----------------
		
		
//Year---------------------------------------------	start-----------------
		
		adapterForSpinnerYear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);  
		adapterForSpinnerYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	
		// Ten slots: 0 for the prompt and 1 to 9 for nine consecutive years.
		indexselectYear = new String[10];
		
		int indexnumberyear=0;
		adapterForSpinnerYear.add("ปีที่หมดอายุ");
		indexselectYear[indexnumberyear]="";
		
		// The loop runs 9 times. Pass k adds the current year plus k, so position 1 is the current
		// year Y and position 9 is Y+8.
		for(int i=0; i<=indexselectYear.length-2 ; i++)
		{  			
			int showyear =br.getTime().getYear() + 1900;
			showyear=showyear+indexnumberyear;

	
			adapterForSpinnerYear.add(""+showyear);
			indexselectYear[indexnumberyear+1]=""+showyear;
			
			indexnumberyear++;
		}
	
		spinYear.setAdapter(adapterForSpinnerYear);

		spinYear.setOnItemSelectedListener(new OnItemSelectedListener() {
		        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		        selectspinYear=indexselectYear[position];
		        
		        // Each year selection shows a long toast with the chosen value, which is empty for
		        // the prompt.
		        Toast.makeText(MainIssueCollectionPaybyCredit.this,"Year=" + selectspinYear + " / ", Toast.LENGTH_LONG).show();
		        }

		        public void onNothingSelected(AdapterView<?> parent) {
		     
		        }
		    });
		  
		//Year---------------------------------------------	end-----------------

		
	}
	


    /**
     * Handles both buttons, but first runs lookups shared by both: the sale's company and branch,
     * the current header totals for paynumber, and whether this card number is already recorded as
     * a CR payment. Save then checks the input in a fixed order: amount and card number present,
     * bank chosen, amount positive, no duplicate, amount not above the balance. It shows a dialog
     * at the first check that fails, and it writes only when all of them pass.
     */
    @Override
    public void onClick(View v){
          
    	
    	// A new helper and handle are opened on every click, and this handle serves all the reads
    	// and writes below.
    	MainCreateDBActivity dbHelper=new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db;		  
        db=dbHelper.openDataBase();
		
				
	  	String[] colslistcustomerinsert = new String[] {"SalesNo","CompanyID","BranchCode"};
		String colsconditionlistcustomerinsert="SalesNo=?";
		
	  	Cursor cursorsales = db.query("Sales", colslistcustomerinsert, colsconditionlistcustomerinsert, new String[] {String.valueOf(stringsale)}, null, null, null);  
	  	
		String so;
		String cincompany="";
		String cinbranch="";
		
		cursorsales.moveToFirst();		
         
		 
		// If several Sales rows match, the last one's company and branch win. With no match both
		// stay empty, and a new header then gets an empty CompanyID and BranchCode.
		while (!cursorsales.isAfterLast())
		{
			
			so = cursorsales.getString(0);
			cincompany=cursorsales.getString(1);
			cinbranch=cursorsales.getString(2);
	
			cursorsales.moveToNext();
		 }
		 
		cursorsales.close();
		
		//=================================================
		//=================================================
		//Run date time---------------------------------------------------------------- 
    	Calendar br = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long datetimecurrent = br.getTimeInMillis();

		String currentdate=br.getTime().getMonth()+1 +"/"+br.getTime().getDate()+"/"+(br.getTime().getYear() + 1900);
		currentdate=currentdate+" "+br.getTime().getHours()+":"+br.getTime().getMinutes()+":"+br.getTime().getSeconds();

		DateFormat d;
		d = new DateFormat();
		// mypaydatetime becomes last_modified on every row written, and mypaydate becomes
		// PaymentDate on a new header.
		CharSequence mypaydatetime = d.format("yyyy-MM-dd kk:mm:ss", new Date(br.getTime().getYear(),br.getTime().getMonth(),br.getTime().getDate(), br.getTime().getHours(),br.getTime().getMinutes(),br.getTime().getSeconds()));		
		CharSequence mypaydate = d.format("yyyy/MM/dd", new Date(br.getTime().getYear(),br.getTime().getMonth(),br.getTime().getDate()));
		CharSequence mypaytime = d.format("kk:mm", new Date(br.getTime().getYear(),br.getTime().getMonth(),br.getTime().getDate(), br.getTime().getHours(),br.getTime().getMinutes(),br.getTime().getSeconds()));

		
		//Run date time---------------------------------------------------------------- 
		//=================================================
		//=================================================

		//=================================================
		//PaymentHeader---------------------------------------------------------------- 
		String cpcash="";
		// These start empty and stay empty when no header exists yet.
		String cptransfer="";
		String cpcheq="";
		String cpcredit="";
		double cpdisc=0;
		
		int spaytotalbalance=0;
				
		// Reads the header for this payment number. payheadercount later decides whether Save
		// inserts a new header (0) or updates the existing one.
		Cursor curoutstandingpayheader = db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE " + "PaymentNo=?", new String[] {String.valueOf(paynumber)});				    				    			   
		
		int payheadercount=curoutstandingpayheader.getCount();
		
		curoutstandingpayheader.moveToFirst();
		
		while (!curoutstandingpayheader.isAfterLast())
		{
		
			cpcash = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCash")); 
			cptransfer = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalTransfer")); 
			
			// The credit total is kept in the TotalDraff column, so cpcredit is the credit already
			// on this payment, and the update branches add to it.
			cpcredit = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDraff")); 
			
			cpcheq = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCheq")); 
		  
			// Existing discount total, which any new discount is added to, so repeated saves
			// accumulate: an existing 0.3 plus a new 0.5 becomes 0.8.
			cpdisc = curoutstandingpayheader.getDouble(curoutstandingpayheader.getColumnIndex("TotalDisc"));
		  
		    spaytotalbalance++;
		    
		    curoutstandingpayheader.moveToNext();
		}
		
		curoutstandingpayheader.close();
		
		//PaymentHeader---------------------------------------------------------------- 		
		//=================================================
		
		//check redundant credit payment=================================================Start
		int numredunfinal=0;
		// With a single invoice, a match also needs the same InvNo. For example, card 1234 already
		// saved against that invoice on this payment sets numredunfinal to 1.
		if (invnumber.size()==1)
		{
	
			String redunPayNo=paynumber.toString();
			String redunInvNo=invnumber.get(0).toString();
			String redunpType="CR";
			String redunNumNo=edttextcardno.getText().toString();
			
			Cursor curdetailredun = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE " + "PaymentNo=?"+" AND " + "InvNo=?"+" AND " + "PaymentType=?" + " AND " + "CheqNo=?", new String[] {redunPayNo, redunInvNo, redunpType, redunNumNo});				
			int numredun=curdetailredun.getCount();
			if(numredun<=0)
			{
				numredunfinal=0;
			}
			else
			{
				numredunfinal=1;
			}
						
			curdetailredun.close();
			
		}
		else
		{
			// With several invoices each one is checked, and rows with an empty InvNo also count
			// because multi-invoice saves write an empty InvNo. One hit anywhere sets the flag,
			// and later invoices cannot clear it.
			int startnumredun=0;			
			while(startnumredun<=invnumber.size()-1)
			{
					String redunPayNo=paynumber.toString();
					String redunInvNo=invnumber.get(startnumredun).toString();
					String redunpType="CR";
					String redunNumNo=edttextcardno.getText().toString();
					
					Cursor curdetailredun = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE " + "PaymentNo=?"+" AND " + "(InvNo=? OR InvNo='')"+" AND " + "PaymentType=?" + " AND " + "CheqNo=?", new String[] {redunPayNo, redunInvNo, redunpType, redunNumNo});				
					int numredun=curdetailredun.getCount();
					if(numredun>0)
					{
						numredunfinal=1;
					}
								
					startnumredun++;
					curdetailredun.close();
			}
		}
		
		//check redundant credit payment=================================================End
		
	    ContentValues dbvalues = new ContentValues();
	    // dbvalues is shared by the header update and the discount update in the same click, so
	    // the second update also rewrites whatever the first one put in it. dbvaluesinsde holds
	    // the CR detail row.
	    ContentValues dbvaluesinsde = new ContentValues();

    	switch (v.getId()){
    	
	    	case R.id.btnMainCustomerCollectionCreditDone:
	    	
		    	// Cancel asks for confirmation. Only Yes has a case, so No just closes the dialog
		    	// and leaves the screen open without writing.
		    	DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener()
		    	{
			        @Override
			        public void onClick(DialogInterface dialog, int which)
			        {
			        	switch (which){
			                case DialogInterface.BUTTON_POSITIVE:
		
				                //Yes button clicked, do something  
						    	Intent myIntentload = new Intent();
								Bundle bload = new Bundle();
								bload.putString("MAINADDRESP_MSG", "Finished!!!, Cancel Payment");
								myIntentload.putExtras(bload);
								// Every exit from this screen reports back with result code 1 and
								// a message in MAINADDRESP_MSG.
								setResult(1,myIntentload);
								finish();
				            
			                    break;
			        	}
			   		}
		    	};
		
		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	
		    	// The message text comes from MainParameterLanguage in the language set in
		    	// onCreate.
		    	builder.setMessage(MainParameterLanguage.lang(lsswitch, MainParameterLanguage.enumDatatxt.param_alert_collection_invoice_credit_done)+"").setPositiveButton("Yes", dialogdone)
			        .setNegativeButton("No", dialogdone).show();   
	    	break;
    	
	    	case R.id.btnMainCustomerCollectionCreditSave:
	    		    
			    // Shown when the second amount check fails. Yes finishes without writing, and No
			    // only makes the amount field focusable.
			    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which)
			        {
			        	switch (which){
			                case DialogInterface.BUTTON_POSITIVE:
		
				                //Yes button clicked, do something  
						    	Intent myIntentload = new Intent();
								Bundle bload = new Bundle();
								bload.putString("MAINADDRESP_MSG", "Finished!!!");
								myIntentload.putExtras(bload);
								setResult(1,myIntentload);
								finish();
		
			            
			                    break;
			
			               
			        	case DialogInterface.BUTTON_NEGATIVE:
			        	    
			        	    edttextamount.setFocusable(true);    
			        	    
			            	break;
			        	}
			   		}
			    	};
			    
				// Used for an amount above the balance. Closing the alert resets the amount to 0,
				// which fails the first Save check until a new amount is typed.
				DialogInterface.OnClickListener dialogover = new DialogInterface.OnClickListener()
				{
		            @Override
		            public void onClick(DialogInterface dialog, int which)
		            {
		            	switch (which){
		            	    case DialogInterface.BUTTON_POSITIVE:
			                	
			            	    edttextamount.setText("0");
			            	    edttextamount.setFocusable(true);
			            	    
			            	    
			                    break;		                	   
			                
		            	}
		       		}
		    	};
		    	
		    	
		    	// Used when the shortfall is 1 or more, and it resets the amount to 0 in the same
		    	// way.
		    	DialogInterface.OnClickListener dialogall = new DialogInterface.OnClickListener()
				{
		            @Override
		            public void onClick(DialogInterface dialog, int which)
		            {
		            	switch (which){
		            	    case DialogInterface.BUTTON_POSITIVE:
			                	
			            	    edttextamount.setText("0");
			            	    edttextamount.setFocusable(true);
			            	    
			            	    
			                    break;		                	   
			                
		            	}
		       		}
		    	};
		    	
	
			    // After an incomplete-input alert, closing it only makes the card number field
			    // focusable again.
			    DialogInterface.OnClickListener dialogcheckinfomation = new DialogInterface.OnClickListener()
				{
		            @Override
		            public void onClick(DialogInterface dialog, int which)
		            {
		            	switch (which){
		            	    case DialogInterface.BUTTON_POSITIVE:
			                	
			            	    edttextcardno.setFocusable(true);
			            	    
			                    break;		                	   
			                
		            	}
		       		}
		    	};
		    	
		    	
				// After a duplicate-card alert, closing it also only makes the card number field
				// focusable again.
				DialogInterface.OnClickListener dialogredun = new DialogInterface.OnClickListener()
				{
		            @Override
		            public void onClick(DialogInterface dialog, int which)
		            {
		            	switch (which){
		            	    case DialogInterface.BUTTON_POSITIVE:
			                	
			            	    edttextcardno.setFocusable(true);
			            	    
			                    break;		                	   
			                
		            	}
		       		}
		    	};
		    	
			    
			    // The length test runs before parseDouble, so an empty amount reaches the alert
			    // instead of throwing. A non-empty card number is required too.
			    if (edttextamount.getText().length()>0 && Double.parseDouble(""+edttextamount.getText())>0 && edttextcardno.getText().length()>0)
			    {
			    	// Rejects the save while no bank has been picked from the spinner.
			    	if(selectspinBankcode!="")
			    	{
			    			
			    			if (edttextamount.getText().toString()!="" && Double.parseDouble(""+edttextamount.getText())>0)
			    			{
			    			
			    				if (numredunfinal==0)
			    				{
			    					// An amount above the balance goes to the over-payment alert,
			    					// while equal and lower amounts continue.
			    					if (Double.parseDouble(""+edttextamount.getText())<=allremainprice)
			    					{			    							    			
			    						// This compares doubles exactly, so the untouched default
			    						// text, parsed back, lands in this branch.
			    						if (Double.parseDouble(""+edttextamount.getText())==allremainprice)
			    						{							    						
			    							//================payment header							    							
			    							if (payheadercount<=0)
			    							{ 		
			    								// The new header carries the credit amount as
			    								// TotalDraff, with every other total at 0 and
			    								// TotalDisc at 0.
			    								ContentValues dbvaluesins1 = new ContentValues();
			    								
			    								dbvaluesins1.put("PaymentNo",paynumber);								
			    								dbvaluesins1.put("PaymentDate",""+mypaydate.toString());								
			    								dbvaluesins1.put("SalesNo",stringsale);	
			    								dbvaluesins1.put("CustNo",stringcustomer);				
			    								dbvaluesins1.put("PaymentStatus","N");									
			    								dbvaluesins1.put("Export",0);									
			    								dbvaluesins1.put("PaymentCode", "111");									
			    								dbvaluesins1.put("CompanyID",cincompany);									
			    								dbvaluesins1.put("BranchCode",cinbranch);		
			    								dbvaluesins1.put("last_modified", mypaydatetime.toString());		
			    								
			    								
			    								dbvaluesins1.put("TotalCash",0);									
			    								dbvaluesins1.put("TotalCheq",0);	
			    								dbvaluesins1.put("TotalDraff",Double.parseDouble(""+edttextamount.getText()));
			    								dbvaluesins1.put("TotalTransfer",0);
			    								dbvaluesins1.put("TotalCoupon",0);
			    								dbvaluesins1.put("TotalDiscNote",0);
			    								dbvaluesins1.put("TotalOther",0);
			    								dbvaluesins1.put("TotalDisc",0);
			    								
			    								
			    								db.insert("PaymentHeader",null,dbvaluesins1);
			
			    				            }
			    				            else
			    				            {				    				    	
			    				                // Adds the new amount to the credit already on the
			    				                // header: an existing 200 plus 150 typed stores 350.
			    				                dbvalues.put("TotalDraff",Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cpcredit));
			    				                
			    				                dbvalues.put("last_modified", mypaydatetime.toString());	
			    				                
			    				                String where = "PaymentNo=? AND SalesNo=? AND CustNo=?";
			    				                
			    				                // The three key values are joined with commas and
			    				                // split back into the selection arguments for the
			    				                // three ? placeholders.
			    				                String co = paynumber+","+stringsale+","+stringcustomer;
			    				    	        String arrStr[] = co.split(",");
			    				    	        db.update("PaymentHeader", dbvalues, where, arrStr);			    				                
			    				            }
			    							//================payment header end
			    			    			
			    							
			    				    		//================payment detail	    	
			    				    		
			    							dbvaluesinsde.put("PaymentNo",""+paynumber);	
			    				    		
			    							
			    				    		// A multi-invoice payment is recorded as one detail
			    				    		// row with an empty InvNo, not as one row per invoice.
			    				    		if (invnumber.size()==1)
			    							{
			    				    			dbvaluesinsde.put("InvNo",""+invnumber.get(0).toString());
			    							}
			    							else
			    							{
			    								dbvaluesinsde.put("InvNo","");
			    							}
			    							
			    				    		// CR marks the row as a credit payment. The card
			    				    		// number goes in CheqNo, the same column the duplicate
			    				    		// check searches.
			    				    		dbvaluesinsde.put("PaymentType","CR");
			    				    		dbvaluesinsde.put("CheqNo",""+edttextcardno.getText().toString());
			    				    		dbvaluesinsde.put("CheqDate",""+datedisplayhidden.toString());
			    				    		dbvaluesinsde.put("BankCode",selectspinBankcode);					    				    	
			    				    		dbvaluesinsde.put("last_modified", mypaydatetime.toString());	
			    				    		
			    				    		dbvaluesinsde.put("PaymentAmt",Double.parseDouble(""+edttextamount.getText()));
			    				    		
			    				    		// The detail row is written after the header insert or
			    				    		// update, and the activity then finishes with result
			    				    		// 1.
			    				    		db.insert("PaymentDetail",null,dbvaluesinsde);
			    				    		
			    				    		//================payment detail end
			    				    		
			    				    		
			    				            Intent myIntentedit = new Intent();
			    							Bundle bedit = new Bundle();
			    							bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
			    							myIntentedit.putExtras(bedit);
			    							setResult(1,myIntentedit);
			    							finish();
			    				            
			    								    						    							
			    						}
			    						else
			    						{
			    							
			    						
			    							String separator = ",";
			    							   
			    							// Single invoice with an amount below the balance; the
			    							// shortfall check that follows decides between saving
			    							// with a discount and alerting.
			    							if (invnumber.size()==1)								
			    							{								
			    								// A shortfall below 1 is booked as a discount
			    								if(Double.parseDouble(""+(allremainprice-Double.parseDouble(""+edttextamount.getText())))<1)
			    								{
			    									//================payment header
			    									
			    									if (payheadercount<=0)
			    									{
			    										
		    											ContentValues dbvaluesins2 = new ContentValues();
		    											
		    											dbvaluesins2.put("PaymentNo",paynumber);								
		    											dbvaluesins2.put("PaymentDate",""+mypaydate.toString());								
		    											dbvaluesins2.put("SalesNo",stringsale);	
		    											dbvaluesins2.put("CustNo",stringcustomer);				
		    											dbvaluesins2.put("PaymentStatus","N");									
		    											dbvaluesins2.put("Export",0);									
		    											dbvaluesins2.put("PaymentCode", "111");									
		    											dbvaluesins2.put("CompanyID",cincompany);									
		    											dbvaluesins2.put("BranchCode",cinbranch);		
		    											dbvaluesins2.put("last_modified", mypaydatetime.toString());		
		    											
		    											
		    											dbvaluesins2.put("TotalCash",0);									
		    											dbvaluesins2.put("TotalCheq",0);	
		    											dbvaluesins2.put("TotalDraff",Double.parseDouble(""+edttextamount.getText()));
		    											dbvaluesins2.put("TotalTransfer",0);
		    											dbvaluesins2.put("TotalCoupon",0);
		    											dbvaluesins2.put("TotalDiscNote",0);
		    											dbvaluesins2.put("TotalOther",0);
		    											dbvaluesins2.put("TotalDisc",0);
		    											
		    											
		    											db.insert("PaymentHeader",null,dbvaluesins2);
			    									
			    									}
			    									else
			    									{
			    										dbvalues.put("TotalDraff",Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cpcredit));
		    							                dbvalues.put("last_modified", mypaydatetime.toString());	
		    							                String where1 = "PaymentNo=? AND SalesNo=? AND CustNo=?";
		    							                
		    							                String co = paynumber+separator+stringsale+separator+stringcustomer;
		    							    	        String arrStr[] = co.split(separator);
		    							    	        db.update("PaymentHeader", dbvalues, where1, arrStr);
			    									
			    									}
			    									
			    									
			    									//================payment header end
			    					    			
			    									
			    						    		//================payment detail	    	
			    						    		
			    						    		dbvaluesinsde.put("PaymentNo",""+paynumber);	
			    						    		
			    						    		// Unlike the multi-invoice path, this credit row
			    						    		// names the single invoice.
			    						    		dbvaluesinsde.put("InvNo",""+invnumber.get(0).toString());
			    						    		
			    						    		dbvaluesinsde.put("PaymentType","CR");
			    						    		dbvaluesinsde.put("CheqNo",""+edttextcardno.getText().toString());
			    						    		dbvaluesinsde.put("CheqDate",""+datedisplayhidden.toString());
			    						    		dbvaluesinsde.put("BankCode",selectspinBankcode);					    				    	
			    						    		dbvaluesinsde.put("last_modified", mypaydatetime.toString());	
			    						    		
			    						    		dbvaluesinsde.put("PaymentAmt",Double.parseDouble(""+edttextamount.getText()));
			    						    		
			    						    		db.insert("PaymentDetail",null,dbvaluesinsde);
			    						    		
			    						    		//================payment detail end
			    						    		
			    						    		
			    						    		double thediscount=Double.parseDouble(""+(allremainprice-Double.parseDouble(""+edttextamount.getText())));
			    						    		
			    						    		// The gap is always positive here, because equal
			    						    		// amounts took the earlier branch and larger ones
			    						    		// the over-payment alert.
			    						    		if(thediscount>0)
			    						    		{		    							    			
			    						    			// The gap passes through RBS.CRound with 2 before it
			    						    			// is stored in both the DC row and TotalDisc.
			    						    			thediscount=RBS.CRound(MainIssueCollectionPaybyCredit.this, thediscount, 2);
			    						    			
			    						    			ContentValues dbvaluesinsdedis = new ContentValues();
			    						    			
			    						    			dbvaluesinsdedis.put("PaymentNo",""+paynumber);			
			    						    			dbvaluesinsdedis.put("InvNo",""+invnumber.get(0).toString());	
			    						    			// The DC discount row has an empty CheqNo and no
			    						    			// BankCode, and it carries the same invoice as the
			    						    			// credit row.
			    						    			dbvaluesinsdedis.put("PaymentType","DC");
			    						    			dbvaluesinsdedis.put("CheqNo","");
			    						    			dbvaluesinsdedis.put("CheqDate",""+datedisplayhidden.toString());					    				    	
			    						    			dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());			    				    	
			    						    			dbvaluesinsdedis.put("PaymentAmt",Double.parseDouble(""+thediscount));
			    						    			
			    						    			
			    						    			db.insert("PaymentDetail",null,dbvaluesinsdedis);			
			    											
			    						    			//================update discount
		    				    						dbvalues.put("TotalDisc",Double.parseDouble(""+thediscount)+cpdisc);
		    						                    dbvalues.put("last_modified", mypaydatetime.toString());	
		    						                    
		    						                    // In the update branch dbvalues still holds the new
		    						                    // TotalDraff, so this second update writes it again
		    						                    // with the same value alongside TotalDisc. In the
		    						                    // insert branch only TotalDisc and last_modified
		    						                    // change, and cpdisc is 0.
		    						                    String where2 = "PaymentNo=? AND SalesNo=? AND CustNo=?";
		    						                    
		    						                    String co = paynumber+separator+stringsale+separator+stringcustomer;
		    						    	            String arrStr2[] = co.split(separator);
		    						    	            db.update("PaymentHeader", dbvalues, where2, arrStr2);
			    						    			//================update discount
			    											
			    											
			    									}
			    			    		
					    				            Intent myIntentedit = new Intent();
					    							Bundle bedit = new Bundle();
					    							bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
					    							myIntentedit.putExtras(bedit);
					    							setResult(1,myIntentedit);
					    							finish();
			    								}
			    								else
			    								{
					    		  
				    							  // Shortfall of 1 or more: nothing has been written
				    							  // yet, and the alert states the required amount.
				    							  AlertDialog.Builder builderb = new AlertDialog.Builder(this);
				    							  builderb.setMessage("Your payment must ="+allremainprice).setPositiveButton("Close", dialogall).show();
				    							  
			    								}
			    
			    							}
			    							else
			    							{
			    								// A shortfall below 1 is booked as a discount
			    								if(Double.parseDouble(""+(allremainprice-Double.parseDouble(""+edttextamount.getText())))<1)
			    								{											    			
			    									//================payment header
			    									
			    									if (payheadercount<=0)
			    									{
			    										// Header handling matches the single-invoice branch:
			    										// insert with the credit as TotalDraff, or add it to
			    										// cpcredit.
			    										ContentValues dbvaluesins3 = new ContentValues();
		    											
		    											dbvaluesins3.put("PaymentNo",paynumber);								
		    											dbvaluesins3.put("PaymentDate",""+mypaydate.toString());								
		    											dbvaluesins3.put("SalesNo",stringsale);	
		    											dbvaluesins3.put("CustNo",stringcustomer);				
		    											dbvaluesins3.put("PaymentStatus","N");									
		    											dbvaluesins3.put("Export",0);									
		    											dbvaluesins3.put("PaymentCode", "111");									
		    											dbvaluesins3.put("CompanyID",cincompany);									
		    											dbvaluesins3.put("BranchCode",cinbranch);		
		    											dbvaluesins3.put("last_modified", mypaydatetime.toString());		
		    											
		    											
		    											dbvaluesins3.put("TotalCash",0);									
		    											dbvaluesins3.put("TotalCheq",0);	
		    											dbvaluesins3.put("TotalDraff",Double.parseDouble(""+edttextamount.getText()));
		    											dbvaluesins3.put("TotalTransfer",0);
		    											dbvaluesins3.put("TotalCoupon",0);
		    											dbvaluesins3.put("TotalDiscNote",0);
		    											dbvaluesins3.put("TotalOther",0);
		    											dbvaluesins3.put("TotalDisc",0);

		    											db.insert("PaymentHeader",null,dbvaluesins3);
			    									}
			    									else
			    									{
			    										dbvalues.put("TotalDraff",Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cpcredit));
		    							                dbvalues.put("last_modified", mypaydatetime.toString());	
		    							                String where3 = "PaymentNo=? AND SalesNo=? AND CustNo=?";
		    							                
		    							                String co = paynumber+separator+stringsale+separator+stringcustomer;
		    							    	        String arrStr1[] = co.split(separator);
		    							    	        db.update("PaymentHeader", dbvalues, where3, arrStr1);
			    									
			    									}
			    									
					    							//================payment header end
					    			    			
					    				    		//================payment detail	    	
					    				    		dbvaluesinsde.put("PaymentNo",""+paynumber);
					    				    		
					    				    		// With several invoices the credit row carries an
					    				    		// empty InvNo, while the discount row below names
					    				    		// only the first invoice in the list.
					    				    		dbvaluesinsde.put("InvNo","");
					    				    		
					    				    		dbvaluesinsde.put("PaymentType","CR");
					    				    		dbvaluesinsde.put("CheqNo",""+edttextcardno.getText().toString());
					    				    		dbvaluesinsde.put("CheqDate",""+datedisplayhidden.toString());
					    				    		dbvaluesinsde.put("BankCode",selectspinBankcode);					    				    	
					    				    		dbvaluesinsde.put("last_modified", mypaydatetime.toString());	
					    				    		
					    				    		dbvaluesinsde.put("PaymentAmt",Double.parseDouble(""+edttextamount.getText()));
					    				    		
					    				    		db.insert("PaymentDetail",null,dbvaluesinsde);
					    				    		
					    				    		//================payment detail end
					    				    		
					    				    		
					    				    		double thediscount=Double.parseDouble(""+(allremainprice-Double.parseDouble(""+edttextamount.getText())));
					    				    		
					    				    		if(thediscount>0)
					    				    		{
					    				    			ContentValues dbvaluesinsdedis = new ContentValues();
					    				    			
					    				    			// Rounded the same way as in the single-invoice
					    				    			// branch before it is stored.
					    				    			thediscount=RBS.CRound(MainIssueCollectionPaybyCredit.this, thediscount, 2);
					    				    			
					    				    			dbvaluesinsdedis.put("PaymentNo",""+paynumber);
					    				    			
					    				    			dbvaluesinsdedis.put("InvNo",""+invnumber.get(0).toString());
					    				    			
					    				    			dbvaluesinsdedis.put("PaymentType","DC");
					    				    			dbvaluesinsdedis.put("CheqNo","");
					    				    			dbvaluesinsdedis.put("CheqDate",""+datedisplayhidden.toString());					    				    	
					    				    			dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());			    				    	
					    				    			dbvaluesinsdedis.put("PaymentAmt",Double.parseDouble(""+thediscount));
					    				    			
					    				    			
					    				    			db.insert("PaymentDetail",null,dbvaluesinsdedis);											
							    							//================update discount
		    					    						dbvalues.put("TotalDisc",Double.parseDouble(""+thediscount)+cpdisc);
		    							                    dbvalues.put("last_modified", mypaydatetime.toString());
		    							                    String where5 = "PaymentNo=? AND SalesNo=? AND CustNo=?";
		    							                    // Same key joining and splitting as the other header
		    							                    // updates, so TotalDraff is rewritten together with
		    							                    // the summed TotalDisc.
		    							                    String co5 = paynumber+separator+stringsale+separator+stringcustomer;
		    							    	            String arrStr5[] = co5.split(separator);
		    							    	            db.update("PaymentHeader", dbvalues, where5, arrStr5);
							    							//================update discount
					    				    		}
					    				    		
					    				            Intent myIntentedit = new Intent();
					    							Bundle bedit = new Bundle();
					    							bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
					    							myIntentedit.putExtras(bedit);
					    							setResult(1,myIntentedit);
					    							finish();
			    								}
			    								else
			    								{
					    		  
				    							  // Same shortfall alert as the single-invoice branch,
				    							  // with nothing written.
				    							  AlertDialog.Builder builderb = new AlertDialog.Builder(this);
				    							  builderb.setMessage("Your payment must ="+allremainprice).setPositiveButton("Close", dialogall).show();
				    							 
			    								}
			    								
			    							}			    								    								
			    						}
			    					}
						            else
						            {
					    		
						            	// The amount is above the balance, so nothing is written,
						            	// and closing the alert resets the amount to 0.
						            	new AlertDialog.Builder(this).setMessage("Your payment more than remaining price.").setPositiveButton("Close", dialogover).show();

						            }
			    				}
			    				else
			    				{
			    					// This card number is already recorded as CR for this payment,
			    					// so nothing is written.
			    					new AlertDialog.Builder(this).setMessage("Your payment redundance.").setPositiveButton("Close", dialogredun).show();
			    				}
			    		}
			    		else
			    		{
			    			new AlertDialog.Builder(this).setMessage("Are you sure? you want to Save without payment information.").setPositiveButton("Yes", dialogClickListener)
				    		    .setNegativeButton("No", dialogClickListener).show();		    			
			    		}
			    	}
			    	else
			    	{
			    		// Shown when no bank has been chosen.
			    		new AlertDialog.Builder(this).setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
			    				
			    	}
			    }
			    else
			    {
			    	// Shown when the amount is empty or not above 0, or the card number is empty.
			    	new AlertDialog.Builder(this).setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
			    }
    	
    			break;
    			
    	}

      }
    
    /**
     * Disables the keyguard once the window is attached, and keeps the lock object in mLock so
     * onDestroy can re-enable it.
     */
    @Override
	public void onAttachedToWindow()
    {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		mLock = mKeyguardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		
		super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy()
    {
		// mLock is null if the window never attached, in which case re-enabling is skipped.
		if (mLock != null)
		{
			mLock.reenableKeyguard();
		}
		super.onDestroy();
    }

    /**
     * Back, Menu and Home each show a short toast and return true, which consumes the key, so Back
     * does not close the screen. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    if ((keyCode == KeyEvent.KEYCODE_BACK))
    {
    Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
            return true;
    }
    else if ((keyCode == KeyEvent.KEYCODE_MENU))
    {
    Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
            return true;
    }
    else if ((keyCode == KeyEvent.KEYCODE_HOME))
    {
    Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
            return true;
    }
    
    return super.onKeyDown(keyCode, event);
    }
  
  
}
