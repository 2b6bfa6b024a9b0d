/*
 * Records a bank-transfer payment for the current customer against one or more collected invoices,
 * and stores it in the local SQLite tables PaymentHeader and PaymentDetail. onCreate takes the
 * sale, customer, payment number, invoice list and remaining balance from static MainParameter
 * fields, fills the bank spinner from the Bank table, and prefills the amount with the remaining
 * balance. A single onClick serves both buttons. Before it looks at which button was pressed, it
 * reads the Sales row, the existing PaymentHeader totals and a duplicate check on PaymentDetail;
 * Save then validates the inputs, writes the rows and finishes with result code 1. The date picker
 * keeps mYear/mMonth/mDay, which updateDisplay turns into the shown date and the CheqDate value
 * written with each detail row.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
 * Registers itself as the click listener of both buttons, so onClick tells Save and Done apart by
 * view id.
 */
public class MainIssueCollectionPaybyTransfer extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Set to TOLEN in onCreate and passed to MainParameterLanguage.lang, which picks the text of
	 * the Done confirmation dialog.
	 */
	MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;
    
    TextView txtbankname;
    TextView txtcheqnoname;
    TextView txtcheqdatename;
    TextView txtremainname;
    TextView txtremainvalue;
    TextView txtamountname;
    
    EditText edttextcheqno;
    EditText edttextcheqdate;
    EditText edttextamount;
    
    ImageButton btsetdatetime;
    
    Spinner spinBank;
    private ArrayAdapter<String> adapterForSpinnerBank;
    /**
     * Runs parallel to the spinner adapter, so a spinner position indexes it directly. Slot 0
     * holds "" for the first prompt entry and slot i+1 holds the BankCode of the i-th Bank row;
     * with two banks the array has length 3.
     */
    String[] indexselectBank;
    /**
     * Set by the spinner listener and left at "" until a real bank entry is picked; Save reports
     * incomplete information while it is "".
     */
    String selectspinBankcode = "";
    
    int selectpositionBank;
    String selectlisparamdate = "";
    String selectlisparamno = "";
    String selectlisparam = "";
    private ListAdapter mAdapter;
    
    Button btCancel;
    Button btSave;
    
    /**
     * Payment number shared by every header and detail row written here; it is also the key of the
     * header lookup and of the duplicate check.
     */
    String paynumber;
    /**
     * Its size picks the mode. With one invoice the amount is editable and rows carry that InvNo;
     * with several, the amount is locked and the transfer row is stored with an empty InvNo.
     */
    Vector<String> invnumber;
    
    String stringsale;
    String stringcustomer;
    /**
     * Picker date as unpadded year/month/day joined by "/", for example Y/3/5 for month index 2
     * and day 5; it is written to CheqDate exactly as held.
     */
    String datedisplayhidden = "";
    int indexlistviewselect;
    
    int remainprice = 0;
    int allmainprice = 0;
    /**
     * Balance still to be collected, parsed in onCreate; Save accepts no amount above it and books
     * a shortfall only when it is below 1.
     */
    double allremainprice = 0.0;
    
    /**
     * Date picker state, where mMonth is zero-based as in Calendar.MONTH; it is set in onCreate
     * and by the date listener and read by updateDisplay and onPrepareDialog.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    
    /**
     * Id handed to showDialog, which routes it to onCreateDialog and onPrepareDialog.
     */
    static final int DATE_DIALOG_ID = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{ 
    	super.onCreate(savedInstanceState);
    	RBS.CheckPixelCreen(MainIssueCollectionPaybyTransfer.this);
    	setContentView(R.layout.maincustomercollectionpaymenttransfer);
    	// Keeps the soft keyboard hidden when the screen opens, even though the amount field may
    	// be focusable.
    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	setTitleColor(Color.WHITE);
        setTitle("Customer >> Payment by Transfer");
        
        
        this.lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
        
        this.txtbankname = (TextView)this.findViewById(R.id.txtViewCollectioncheqbankName);
        this.txtcheqnoname = (TextView)this.findViewById(R.id.txtViewCollectioncheqcheqName);
        this.txtcheqdatename = (TextView)this.findViewById(R.id.txtViewCollectioncheqdateName);
        this.txtremainname = (TextView)this.findViewById(R.id.txtViewCollectioncheqremainningName);
        this.txtremainvalue = (TextView)this.findViewById(R.id.txtViewCollectioncheqremainningValue);
        this.txtamountname = (TextView)this.findViewById(R.id.txtViewCollectioncheqmountName);
        
        this.edttextcheqno = (EditText)this.findViewById(R.id.edtMainCustomerCollectionCheqNo);
        this.edttextcheqdate = (EditText)this.findViewById(R.id.edtCustomerCollectionCheqDatetime);
        this.edttextamount = (EditText)this.findViewById(R.id.edtMainCustomerCollectionCheqAmount);
        
        this.spinBank = (Spinner) this.findViewById(R.id.spinMainCustomerCollectionCheqBankName);
        
        this.btsetdatetime = (ImageButton) this.findViewById(R.id.imgbtnCustomerCollectionCheqCalendar);
        
        this.btCancel = (Button) this.findViewById(R.id.btnMainCustomerCollectionTransferDone);
        this.btSave = (Button) this.findViewById(R.id.btnMainCustomerCollectionTransferSave);
        
        btCancel.setOnClickListener(this);
        btSave.setOnClickListener(this);
        
        // Number-class input type for the amount field. The prefilled text comes from a double and
        // carries a decimal part such as "1500.0", which parseDouble still reads.
        edttextamount.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        // Opens a database through the helper; onClick opens its own each time instead of sharing
        // this handle.
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        // Session values are read from static MainParameter fields, so they must be set before
        // this activity starts; a null invoice vector would fail at the size check below.
        stringsale = MainParameter.ParamSystemSaleNo;
        stringcustomer = MainParameter.ParamSystemCustomerNo;
        paynumber = MainParameter.ParamSystemPaymentNo;
        invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
        
        String[] cols = {"CustNo", "CustName"};
        String colscondition = "CustNo='"+stringcustomer+"'";
        Cursor cursorres = db.query ("Customer", cols, colscondition, null, null, null,null);
        cursorres.moveToFirst();
        while(cursorres.isAfterLast() == false) {
        	String ShowCustNo = cursorres.getString(0);
        	String ShowCustName = cursorres.getString(1);
        	cursorres.moveToNext();
        }
        cursorres.close();
        
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long time = cal.getTime().getTime();
        
        String date = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear() + 1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
        
        CharSequence mypaydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        CharSequence mypaydate  = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
        CharSequence showpayTime  = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        
        // parseDouble throws if the stored remaining value is null or not numeric. For example
        // "1500" becomes 1500.0, and both the label and the amount field then show "1500.0".
        allremainprice = Double.parseDouble(MainParameter.ParamSystemCollectionRemain);
        txtremainvalue.setText(""+allremainprice);
        edttextamount.setText(""+allremainprice);
        // Only a single-invoice collection lets the user change the amount. With several invoices
        // the field stays at the full remaining balance, so Save takes the path where the amount
        // equals allremainprice.
        if(invnumber.size() == 1){
     	   edttextamount.setClickable(true);
     	   edttextamount.setEnabled(true);
     	   edttextamount.setFocusable(true);
     	   edttextamount.setFocusableInTouchMode(true);
        }else{
     	   edttextamount.setClickable(false);
     	   edttextamount.setEnabled(false);
     	   edttextamount.setFocusable(false);
     	   edttextamount.setFocusableInTouchMode(false);
        }
        
        // Holds the bank names shown in the spinner; the matching codes go into indexselectBank at
        // the same positions.
        adapterForSpinnerBank = new ArrayAdapter<String>(MainIssueCollectionPaybyTransfer.this, android.R.layout.simple_spinner_item);
        adapterForSpinnerBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        String[] colsspinbank = {"BankCode", "BankName"};
        // Loads only Bank rows whose CR column is 0.
        String colsconditionbank = "CR=0";
        Cursor cursorresspinbank = db.query ("Bank", colsspinbank, colsconditionbank, null, null, null,null);
        // One more slot than the row count, to make room for the prompt entry at position 0.
        indexselectBank = new String[cursorresspinbank.getCount()+1];
        int indexnumberspinbank = 0;
        cursorresspinbank.moveToFirst();
        // The prompt entry goes first and gets an empty code, so leaving the spinner on it counts
        // as no bank chosen.
        adapterForSpinnerBank.add("กรุณาเลือกธนาคาร");
        indexselectBank[indexnumberspinbank] = "";
        while(cursorresspinbank.isAfterLast() == false) {
        	String showbankcode = cursorresspinbank.getString(0);
        	String showbankdesc= cursorresspinbank.getString(1);
        	adapterForSpinnerBank.add(showbankdesc);
        	// Codes are shifted by one against the cursor order to line up with the adapter, where
        	// the prompt entry takes position 0.
        	indexselectBank[indexnumberspinbank+1] = showbankcode;
        	indexnumberspinbank+=1;
        	cursorresspinbank.moveToNext();
        }
        cursorresspinbank.close();
        
        spinBank.setAdapter(adapterForSpinnerBank);
        spinBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent,
                    View view, int position, long id) {
                    // Spinner position p maps to indexselectBank[p]; for example choosing position
                    // 2 picks the second Bank row's code.
                    selectspinBankcode = indexselectBank[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
        
        btsetdatetime.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                    // Managed dialog: the first call builds the dialog through onCreateDialog, and
                    // every call resets it through onPrepareDialog to the current
                    // mYear/mMonth/mDay.
                    showDialog(DATE_DIALOG_ID);
            }
        });
        
        // The device's default calendar seeds the picker with today's date, so CheqDate holds
        // today unless the user picks another day.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // display the current date
        updateDisplay();
	}
	/**
	 * All the database reads below run for both Save and Done before the switch on the view id;
	 * only Save writes anything.
	 */
	@Override
    public void onClick(View v) {
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        // Takes CompanyID and BranchCode from the Sales row of the current sale for a new header.
        // With several matching rows the last one wins; with none, both stay "".
        String[] colslistcustomerinsert = {"SalesNo", "CompanyID", "BranchCode"};
        String colsconditionlistcustomerinsert = "SalesNo='"+stringsale+"'";
        Cursor cursorsales = db.query ("Sales", colslistcustomerinsert, colsconditionlistcustomerinsert, null, null, null,null);
        cursorsales.moveToFirst();
        String cinsales = "";
        String cincompany = "";
        String cinbranch = "";
        while(cursorsales.isAfterLast() == false) {
        	cinsales = cursorsales.getString(0);
        	cincompany = cursorsales.getString(1);
        	cinbranch = cursorsales.getString(2);
        	cursorsales.moveToNext();
        }
        cursorsales.close();
        
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long time = cal.getTime().getTime();
        
        String date = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear() + 1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
        
        // getYear() returns the year minus 1900, and the deprecated Date constructor expects the
        // same offset, so the rebuilt Date keeps the calendar's fields. mypaydatetime is used as
        // last_modified and mypaydate as PaymentDate; the three-argument form for mypaydate gives
        // midnight.
        CharSequence mypaydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        CharSequence mypaydate  = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
        CharSequence showpayTime  = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        
    	// Stored totals from the existing header, used to add the new transfer and discount onto
    	// them. cpdisc stays "0" when no header row exists or its TotalDisc is NULL.
    	String cptransfer = "";
    	String cpdisc = "0";
    	int isspaytotalbalance = 0;
    	
    	int numredun = 0;
    	int numredunfinal = 0;
    	// payheadercount picks the write path: 0 inserts a fresh header holding only this
    	// transfer, and anything else updates the existing header by adding to its totals.
    	Cursor curoutstandingpayheader = db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo='"+paynumber+"'", null);
     	int payheadercount = curoutstandingpayheader.getCount();
     	curoutstandingpayheader.moveToFirst();
     	while (curoutstandingpayheader.isAfterLast() == false) {
     		String cpcash = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCash"));
     		cptransfer = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalTransfer"));
     		// The NULL check keeps the default "0", so the later parseDouble of cpdisc gets a
     		// number.
     		if(!curoutstandingpayheader.isNull(curoutstandingpayheader.getColumnIndex("TotalDisc"))){
     			cpdisc = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDisc"));
     		}
     		String cpdraft = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDraff"));
     		String cpcheq = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCheq"));
     		isspaytotalbalance+=1;
     		curoutstandingpayheader.moveToNext();
     	}
     	curoutstandingpayheader.close();
     	
     	// a transfer with the same reference number already saved for this payment counts as redundant
     	if(invnumber.size() == 1){
     		String redunPayNo = paynumber.toString();
    		String redunInvNo = invnumber.get(0).toString();
    		String redunpType = "TR";
    		String redunNumNo = edttextcheqno.getText().toString();
    		Cursor curdetailredun = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{redunPayNo, redunInvNo, redunpType, redunNumNo});
     		// Any matching row (count greater than 0) flags this payment as a duplicate.
     		numredun = curdetailredun.getCount();
     		if(numredun <= 0){
    			numredunfinal = 0;
    		}else{
    			numredunfinal = 1;
    		}
    		curdetailredun.close();	    				
     	}else{
     		// Checks each invoice in turn. The query also matches rows with an empty InvNo, which
     		// is how combined transfers are stored, so a reference already used on a combined
     		// transfer flags every invoice; once any match sets numredunfinal to 1 it stays 1.
     		for (int startnumredun = 0; startnumredun <= invnumber.size()-1; startnumredun ++){
     			String redunPayNo = paynumber.toString();
	    		String redunInvNo = invnumber.get(startnumredun).toString();
	    		String redunpType = "TR";
	    		String redunNumNo = edttextcheqno.getText().toString();
	    		Cursor curdetailredun = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=? AND (InvNo=? OR InvNo='') AND PaymentType=? AND CheqNo=?", new String[]{redunPayNo, redunInvNo, redunpType, redunNumNo});
	     		numredun = curdetailredun.getCount();
	     		if(numredun > 0){
	    			numredunfinal = 1;
	    		}
	    		curdetailredun.close();
    		}    				
     	}
     	
        // Shared across the header updates of one Save; the later TotalDisc update reuses whatever
        // the TotalTransfer update put in it.
        ContentValues dbvalues = new ContentValues();
        switch (v.getId()) {
	        case R.id.btnMainCustomerCollectionTransferSave:
	        	// Handler for the save-without-payment prompt: Yes finishes with result 1 and
	        	// writes nothing, No makes the amount field focusable again.
	        	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    switch (which){
	                    case DialogInterface.BUTTON_POSITIVE:
	                    
	                    	Intent myIntentload = new Intent();
	            			Bundle bload = new Bundle();
	            			bload.putString("MAINADDRESP_MSG", "Finished!!!");
	            			myIntentload.putExtras(bload);
	            			setResult(1,myIntentload);
	            			finish();
	                    	break;
	                        
	                    case DialogInterface.BUTTON_NEGATIVE:
	                        //No button clicked
	                    	edttextamount.setFocusable(true);
	                        break;
	                    }
	                }
	            };
	            
	            // Handler for the over-remaining alert: Close resets the amount to "0", so the
	            // next Save stops at the "not complete" check until a new amount is typed.
	            DialogInterface.OnClickListener dialogover = new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    switch (which){
	                    case DialogInterface.BUTTON_POSITIVE:
	                    
	                    	edttextamount.setText("0");
	                        edttextamount.setFocusable(true);
	                    	break;
	                        
	                    case DialogInterface.BUTTON_NEGATIVE:
	                        //No button clicked
	                        break;
	                    }
	                }
	            };
	            
	            // Handler for the "must equal" alert, which also resets the amount to "0".
	            DialogInterface.OnClickListener dialogall = new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    switch (which){
	                    case DialogInterface.BUTTON_POSITIVE:
	                    
	                    	edttextamount.setText("0");
	                        edttextamount.setFocusable(true);
	                    	break;
	                        
	                    case DialogInterface.BUTTON_NEGATIVE:
	                        //No button clicked
	                        break;
	                    }
	                }
	            };
	            
	            // Handler for the incomplete-information alert, which makes the reference number
	            // field focusable again.
	            DialogInterface.OnClickListener dialogcheckinfomation = new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    switch (which){
	                    case DialogInterface.BUTTON_POSITIVE:
	                    	edttextcheqno.setFocusable(true);
	                    	break;
	                        
	                    case DialogInterface.BUTTON_NEGATIVE:
	                        //No button clicked
	                        break;
	                    }
	                }
	            };
	            
	            // Handler for the duplicate alert: closing it returns focus to the reference
	            // number, the field that caused the match.
	            DialogInterface.OnClickListener dialogredun = new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    switch (which){
	                    case DialogInterface.BUTTON_POSITIVE:
	                    	edttextcheqno.setFocusable(true);
	                    	break;
	                        
	                    case DialogInterface.BUTTON_NEGATIVE:
	                        //No button clicked
	                        break;
	                    }
	                }
	            };
            
            // Checks run in this order: amount present, amount above 0, reference number present,
            // bank chosen, no duplicate, amount not above the remaining balance. The first failure
            // shows its dialog and writes nothing; for example an amount of "0" stops at the next
            // check.
            if(edttextamount.getText().length() > 0){
           	 	if(Double.parseDouble(""+edttextamount.getText()) <= 0){
           		 	new AlertDialog.Builder(this).setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
           	 	}else{
           	 		if(edttextcheqno.getText().length() > 0){
           	 			if(selectspinBankcode != ""){
           	 				if(edttextamount.getText().toString() != "" && !(Double.parseDouble(""+edttextamount.getText()) <= 0)){
           	 					// numredunfinal was computed from the reference number typed at
           	 					// the moment of the click, before any write.
           	 					if(numredunfinal != 0){
	           	 					new AlertDialog.Builder(this).setMessage("Your payment redundance.").setPositiveButton("Close", dialogredun).show();
	                			}else{
	                				// Amounts above allremainprice go to the over-remaining alert;
	                				// for example 1600 against 1500 is rejected.
	                				if(Double.parseDouble(""+edttextamount.getText()) <= allremainprice){
	                					// Full payment of the balance: the transfer row is written
	                					// and no discount row.
	                					if(Double.parseDouble(""+edttextamount.getText()) == allremainprice){
	                						// A new header carries this amount as TotalTransfer, 0
	                						// in every other total, PaymentStatus "N", Export 0
	                						// and PaymentCode "111".
	                						if(payheadercount <= 0){
	                							ContentValues dbvaluesins = new ContentValues();
	            	                 		
	                							dbvaluesins.put("PaymentNo", paynumber);
	                							dbvaluesins.put("PaymentDate", mypaydate.toString());
	                							dbvaluesins.put("SalesNo", stringsale);
	                							dbvaluesins.put("CustNo", stringcustomer);
	                							dbvaluesins.put("PaymentStatus", "N");
	                							dbvaluesins.put("Export", 0);
	                							dbvaluesins.put("PaymentCode", "111");
	                							dbvaluesins.put("CompanyID", cincompany);
	                							dbvaluesins.put("BranchCode", cinbranch);
	                							dbvaluesins.put("last_modified", mypaydatetime.toString());
	                							dbvaluesins.put("TotalCash", 0);
	                							dbvaluesins.put("TotalCheq", 0);
	                							dbvaluesins.put("TotalDraff", 0);
	                							dbvaluesins.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText()));
	                							dbvaluesins.put("TotalCoupon", 0);
	                							dbvaluesins.put("TotalDiscNote", 0);
	                							dbvaluesins.put("TotalOther", 0);
	                							dbvaluesins.put("TotalDisc", 0);
	                							
	                							db.insert("PaymentHeader",null,dbvaluesins);
	                             		}else{
	                             			// Adds the amount to the stored transfer total; for
	                             			// example stored 500 and amount 1000 give
	                             			// TotalTransfer 1500.
	                             			dbvalues.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cptransfer));
	                        				dbvalues.put("last_modified", mypaydatetime.toString());
	                        				String whereClause = "PaymentNo=? AND SalesNo=? AND CustNo=?";
	                        				// The three key values are joined with commas and
	                        				// split back into the three where arguments; for
	                        				// example "P1,S1,C1" gives P1, S1 and C1, so none of
	                        				// the values may contain a comma.
	                        				String co = paynumber+","+stringsale+","+stringcustomer;
	                        				String[] args = co.split(",");
	                        				db.update("PaymentHeader", dbvalues, whereClause, args);
	                             		}
	            		           		
	            		           		ContentValues dbvaluesinsde = new ContentValues();
	            		           		dbvaluesinsde.put("PaymentNo", paynumber);
	            		           		// A single invoice is stored by number; several invoices
	            		           		// share one transfer row with an empty InvNo, which the
	            		           		// duplicate check above also matches.
	            		           		if(invnumber.size() == 1){
	            		     		   		dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
	            		     		   	}else{
	            		     		   		dbvaluesinsde.put("InvNo", "");
	            		     		   	}
	            		           		dbvaluesinsde.put("PaymentType", "TR");
	            		           		dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
	            		           		// CheqDate comes from the last date set through
	            		           		// updateDisplay, not from the payment time.
	            		           		dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
	            		           		dbvaluesinsde.put("BankCode", selectspinBankcode);
	            		           		dbvaluesinsde.put("last_modified", mypaydatetime.toString());
	            		           		dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
	            		           		
	            		           		db.insert("PaymentDetail",null,dbvaluesinsde);
	            		           		
	            		           		// The caller receives result code 1 with the
	            		           		// MAINADDRESP_MSG extra; the same code is used for cancel
	            		           		// and the no-payment exit.
	            		           		Intent myIntentedit = new Intent();
	                           			Bundle bedit = new Bundle();
	                           			bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
	                           			myIntentedit.putExtras(bedit);
	                           			setResult(1,myIntentedit);
	                           			finish();
	                         		}else{
	            	                 		if(invnumber.size() == 1){
	            	                 			// A shortfall below 1 is accepted. For example,
	            	                 			// remaining 1500.5 and amount 1500 give 0.5, stored
	            	                 			// as a TR row of 1500 plus a DC row; amount 1499
	            	                 			// against 1500 gives a difference of 1 and shows the
	            	                 			// "must =" alert.
	            	                 			double changediff = allremainprice - Double.parseDouble(""+edttextamount.getText());
	            	                 			if(changediff < 1){
	            	                 				if(payheadercount <= 0){
	                    	                 			ContentValues dbvaluesins = new ContentValues();
	                    	                 		
	                    	                 			dbvaluesins.put("PaymentNo", paynumber);
	                    	                 			dbvaluesins.put("PaymentDate", mypaydate.toString());
	                    	                 			dbvaluesins.put("SalesNo", stringsale);
	                    	                 			dbvaluesins.put("CustNo", stringcustomer);
	                    	                 			dbvaluesins.put("PaymentStatus", "N");
	                    	                 			dbvaluesins.put("Export", 0);
	                    	                 			dbvaluesins.put("PaymentCode", "111");
	                    	                 			dbvaluesins.put("CompanyID", cincompany);
	                    	                 			dbvaluesins.put("BranchCode", cinbranch);
	                    	                 			dbvaluesins.put("last_modified", mypaydatetime.toString());
	                    	                 			dbvaluesins.put("TotalCash", 0);
	                    	                 			dbvaluesins.put("TotalCheq", 0);
	                    	                 			dbvaluesins.put("TotalDraff", 0);
	                    	                 			dbvaluesins.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText()));
	                    	                 			dbvaluesins.put("TotalCoupon", 0);
	                    	                 			dbvaluesins.put("TotalDiscNote", 0);
	                    	                 			dbvaluesins.put("TotalOther", 0);
	                    	                 			dbvaluesins.put("TotalDisc", 0);
	                    	                 			
	                    	                 			db.insert("PaymentHeader",null,dbvaluesins);
	                    	                 		}else{
	                    	                 			dbvalues.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cptransfer));
	                        	        				dbvalues.put("last_modified", mypaydatetime.toString());
	                        	        				String whereClause = "PaymentNo=? AND SalesNo=? AND CustNo=?";
	                        	        				String co = paynumber+","+stringsale+","+stringcustomer;
	                        	        				String[] args = co.split(",");
	                        	        				db.update("PaymentHeader", dbvalues, whereClause, args);
	                    	                 		}
	            		                        	
	            		                        	ContentValues dbvaluesinsde = new ContentValues();
	            		                        	dbvaluesinsde.put("PaymentNo", paynumber);
	            		                        	dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
	            		                        	dbvaluesinsde.put("PaymentType", "TR");
	            		                        	dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
	            		                        	dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
	            		                        	dbvaluesinsde.put("BankCode", selectspinBankcode);
	            		                        	dbvaluesinsde.put("last_modified", mypaydatetime.toString());
	            		                        	dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
	            		                        	
	            		                        	db.insert("PaymentDetail",null,dbvaluesinsde);
	            		                        	
	            		                        	// a shortfall below 1 is booked as a discount
	            		                        	if(!(changediff <= 0)){
	            		                        		// The shortfall goes through RBS.CRound with 2
	            		                        		// before it is stored in the DC row and added to
	            		                        		// TotalDisc.
	            		                        		changediff = RBS.CRound(MainIssueCollectionPaybyTransfer.this, changediff, 2);
	            		                        		
	            		                        		// The discount row has no BankCode and an empty
	            		                        		// CheqNo, so the duplicate check, which filters on
	            		                        		// type TR, never matches it.
	            		                        		ContentValues dbvaluesinsdedis = new ContentValues();
	            		                        		dbvaluesinsdedis.put("PaymentNo", paynumber);
	            		                        		dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString());
	            		                        		dbvaluesinsdedis.put("PaymentType", "DC");
	            		                        		dbvaluesinsdedis.put("CheqNo", "");
	            		                        		dbvaluesinsdedis.put("CheqDate", ""+datedisplayhidden.toString());
	            		                        		dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());
	            		                        		dbvaluesinsdedis.put("PaymentAmt", changediff);
	            		                        		
	            		                        		db.insert("PaymentDetail",null,dbvaluesinsdedis);
	            		                        		
	            		                        		// When the header already existed, dbvalues still
	            		                        		// holds the TotalTransfer sum from the update above,
	            		                        		// so this second update writes that same sum again.
	            		                        		// The shortfall is added to the TotalDisc already stored.
	            		                        		dbvalues.put("TotalDisc", Double.parseDouble(""+changediff)+Double.parseDouble(""+cpdisc));
							                    		dbvalues.put("last_modified", mypaydatetime.toString());
							                    		String whereClause = "PaymentNo=? AND SalesNo=? AND CustNo=?";
							                    		String co = paynumber+","+stringsale+","+stringcustomer;
							        			        String[] args = co.split(",");		    			
							        			        db.update("PaymentHeader", dbvalues, whereClause, args);
														
	            		                        	}
	            		                        	
	            		                        	Intent myIntentedit = new Intent();
	                    	                		Bundle bedit = new Bundle();
	                    	                		bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
	                    	                		myIntentedit.putExtras(bedit);
	                    	                		setResult(1,myIntentedit);
	                    	                		finish();
	            	                 			}else{
	            	                 				// The message shows the required total taken from
	            	                 				// allremainprice.
	            	                 				new AlertDialog.Builder(this).setMessage("Your payment must ="+allremainprice).setPositiveButton("Close", dialogall).show();
	            	                 			}
	            	                 		}else{
	            	                 			// Same shortfall rule as the single-invoice branch,
	            	                 			// but the transfer row gets an empty InvNo.
	            	                 			double changediff = allremainprice - Double.parseDouble(""+edttextamount.getText());
	            	        		 			if(changediff < 1){
	            	        		 				if(payheadercount <= 0){
	            		                 			ContentValues dbvaluesins = new ContentValues();
	            		                 		
	            		                 			dbvaluesins.put("PaymentNo", paynumber);
	            		                 			dbvaluesins.put("PaymentDate", mypaydate.toString());
	            		                 			dbvaluesins.put("SalesNo", stringsale);
	            		                 			dbvaluesins.put("CustNo", stringcustomer);
	            		                 			dbvaluesins.put("PaymentStatus", "N");
	            		                 			dbvaluesins.put("Export", 0);
	            		                 			dbvaluesins.put("PaymentCode", "111");
	            		                 			dbvaluesins.put("CompanyID", cincompany);
	            		                 			dbvaluesins.put("BranchCode", cinbranch);
	            		                 			dbvaluesins.put("last_modified", mypaydatetime.toString());
	            		                 			dbvaluesins.put("TotalCash", 0);
	            		                 			dbvaluesins.put("TotalCheq", 0);
	            		                 			dbvaluesins.put("TotalDraff", 0);
	            		                 			dbvaluesins.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText()));
	            		                 			dbvaluesins.put("TotalCoupon", 0);
	            		                 			dbvaluesins.put("TotalDiscNote", 0);
	            		                 			dbvaluesins.put("TotalOther", 0);
	            		                 			dbvaluesins.put("TotalDisc", 0);
	            		                 			
	            		                 			db.insert("PaymentHeader",null,dbvaluesins);
	            		                 		}else{
	            		                 			dbvalues.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cptransfer));
	                    	        				dbvalues.put("last_modified", mypaydatetime.toString());
	                    	        				String whereClause = "PaymentNo=? AND SalesNo=? AND CustNo=?";
	                    	        				String co = paynumber+","+stringsale+","+stringcustomer;
	                    	        				String[] args = co.split(",");
	                    	        				db.update("PaymentHeader", dbvalues, whereClause, args);
	            		                 		}
	            	        		 			
	            	        		 			ContentValues dbvaluesinsde = new ContentValues();
	            	        		 			dbvaluesinsde.put("PaymentNo", paynumber);
	            	        		 			dbvaluesinsde.put("InvNo", "");
	            	        		 			dbvaluesinsde.put("PaymentType", "TR");
	            	        		 			dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
	            	        		 			dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
	            	        		 			dbvaluesinsde.put("BankCode", selectspinBankcode);
	            	        		 			dbvaluesinsde.put("last_modified", mypaydatetime.toString());
	            	        		 			dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
	            	        		 			
	            	        		 			db.insert("PaymentDetail",null,dbvaluesinsde);
	            	        		 			
	            	        		 			if(!(changediff <= 0)){
	            		                        		changediff = RBS.CRound(MainIssueCollectionPaybyTransfer.this, changediff, 2);
	            		                        		
	            		                        		ContentValues dbvaluesinsdedis = new ContentValues();
	            		                        		dbvaluesinsdedis.put("PaymentNo", paynumber);
	            		                        		// The discount row is tied to the first invoice in
	            		                        		// the vector, unlike the transfer row of this
	            		                        		// branch.
	            		                        		dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString());
	            		                        		dbvaluesinsdedis.put("PaymentType", "DC");
	            		                        		dbvaluesinsdedis.put("CheqNo", "");
	            		                        		dbvaluesinsdedis.put("CheqDate", ""+datedisplayhidden.toString());
	            		                        		dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());
	            		                        		dbvaluesinsdedis.put("PaymentAmt", changediff);
	            		                        		
	            		                        		db.insert("PaymentDetail",null,dbvaluesinsdedis);
	            		                        		
	            		                        		// Adds the rounded shortfall to the TotalDisc read
	            		                        		// earlier; for example 0.5 plus a stored 0 gives
	            		                        		// 0.5.
	            		                        		dbvalues.put("TotalDisc", Double.parseDouble(""+changediff)+Double.parseDouble(""+cpdisc));
							                    		dbvalues.put("last_modified", mypaydatetime.toString());
							                    		String whereClause = "PaymentNo=? AND SalesNo=? AND CustNo=?";
							                    		String co = paynumber+","+stringsale+","+stringcustomer;
							        			        String[] args = co.split(",");		    			
							        			        db.update("PaymentHeader", dbvalues, whereClause, args);
														
	            		                        	}
	            		                        	
	            		                        	Intent myIntentedit = new Intent();
	                    	                		Bundle bedit = new Bundle();
	                    	                		bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
	                    	                		myIntentedit.putExtras(bedit);
	                    	                		setResult(1,myIntentedit);
	                    	                		finish();
	            	                 			}else{
	            	                 				new AlertDialog.Builder(this).setMessage("Your payment must ="+allremainprice).setPositiveButton("Close", dialogall).show();
	            	                 			}
	            	                 		}
	            	                 	
	                        			}
	                        		}else{
	                        			// Shown when the amount exceeds allremainprice; its
	                        			// handler clears the amount.
	                        			new AlertDialog.Builder(this).setMessage("Your payment more than remaining price.").setPositiveButton("Close", dialogover).show();
	                        		}
	                			}
           	 				}else{
           	 					new AlertDialog.Builder(this).setMessage("Are you sure? you want to Save without payment information.").setPositiveButton("Yes", dialogClickListener)
           	 					.setNegativeButton("No", dialogClickListener).show();
           	 				}
           	 			}else{
           	 				new AlertDialog.Builder(this).setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
           	 			}
           	 		}else{
           	 			new AlertDialog.Builder(this).setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
           	 		}
           	 	}
        	}else{
        		new AlertDialog.Builder(this).setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
        	}
            break;
        case R.id.btnMainCustomerCollectionTransferDone:
        	// Yes finishes with result 1 and a cancel message without writing anything; No leaves
        	// the screen as it is.
        	DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    
                    	Intent myIntentload = new Intent();
            			Bundle bload = new Bundle();
            			bload.putString("MAINADDRESP_MSG", "Finished!!!, Cancel Payment");
            			myIntentload.putExtras(bload);
            			setResult(1,myIntentload);
            			finish();
                    	break;
                        
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The confirmation text comes from MainParameterLanguage for the language chosen in
            // onCreate.
            builder.setMessage(""+MainParameterLanguage.lang(lsswitch, MainParameterLanguage.enumDatatxt.param_alert_collection_invoice_transfer_done)).setPositiveButton("Yes", dialogdone)
            .setNegativeButton("No", dialogdone).show();
        	break;
        }
    }
    
	/**
	 * Called from onCreate and after each picker selection, so the field text and CheqDate always
	 * come from the same mYear/mMonth/mDay. The field shows the result of
	 * MainFuncActivity.changedateforlistview, while datedisplayhidden keeps the raw form.
	 */
	private void updateDisplay() {
    	edttextcheqdate.setText(
        MainFuncActivity.changedateforlistview((new StringBuilder()
		.append(mYear).append("/")
		.append(mMonth + 1).append("/")
		.append(mDay).append("")) + ""));
       	edttextcheqdate.setFocusable(true);
       	datedisplayhidden = (new StringBuilder().append(mYear).append("/")
		.append(mMonth + 1).append("/")
		.append(mDay).append("")) + "";
    }
    
    /**
     * Stores the picked date with a zero-based month, as DatePicker reports it, and refreshes both
     * date values.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * Builds the picker only for DATE_DIALOG_ID and returns null for any other id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
	    case DATE_DIALOG_ID:
	        return new DatePickerDialog(this,
	        mDateSetListener,
            mYear, mMonth, mDay);
	    }
	    return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }
    
    /**
     * Held from onAttachedToWindow to onDetachedFromWindow, so the keyguard is released on detach.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach without a prior attach, and clearing the field stops a
        // second re-enable.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Disables the keyguard while this window is attached, using the named lock "keyguard".
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock = lock;
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }   

    /**
     * Returning true consumes the key, so Back, Menu and Home only show a toast and do not close
     * the screen; the screen closes through Save or Done.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if ((keyCode == KeyEvent.KEYCODE_MENU)) {

            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if ((keyCode == KeyEvent.KEYCODE_HOME)) {

            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
