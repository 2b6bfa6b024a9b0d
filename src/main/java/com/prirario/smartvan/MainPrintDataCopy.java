/*
 * Builds the copy of a payment receipt from the local SQLite tables, sends it to a Bluetooth
 * printer, and then asks the user what to do next. onCreate first calls printgentextcopy, which
 * reads the sales, company, customer, payment and outstanding-invoice rows for the current sale,
 * customer and payment numbers held in MainParameter. It lays these out as fixed-width text,
 * encodes the header, body and footer as TIS620 and stores the three byte arrays back into
 * MainParameter. onCreate then reads those arrays and passes them to MainPrintByZenratoSDK. It
 * shows a continue dialog when the call returns 1 and a retry-or-skip dialog otherwise. The
 * keyguard is switched off while the window is attached, and the back, menu and home keys are
 * consumed.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Screen that prints the receipt copy. The layout helpers txtsetleft, txtsetcenter and txtsetright
 * pad with a repeated string up to a character count, and showReadData spells the total in Thai
 * words for the footer.
 */
@SuppressWarnings("deprecation")
public class MainPrintDataCopy extends AppCompatActivity {
	/**
	 * Printer address, copied from MainParameter.ParamSystemPrinterAddress in onCreate and passed
	 * to the print call.
	 */
	private String address;
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
 	private ZenratoPrinter zenrato;

 	/**
 	 * The activity itself as a Context, passed to the print call in onCreate.
 	 */
 	private Context _context = this;
	private String EXTRA_DEVICE_ADDRESS = "device_address";

	
	String[] showmaxaddress;

	byte[] cardBuff = new byte[255];
	/**
	 * Passed unchanged as the protocol argument of the print call; nothing in this class sets it
	 * to true.
	 */
	boolean protocol = false;
	
	/**
	 * Runs the whole print cycle once per launch. The receipt bytes must be built and stored
	 * before they are read back, so the order of printgentextcopy and the MainParameter reads
	 * below matters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	 	requestWindowFeature (Window.FEATURE_INDETERMINATE_PROGRESS);
	    setContentView (R.layout.mainprint);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    setTitleColor(Color.WHITE);
	    setTitle("Customer >> Print");
	    
	    // Fills MainParameter.ParamSystemCollectionInvoicePrint{HD,BD,FD}DataCopy; reading them
	    // before this call would print whatever an earlier run left there.
	    printgentextcopy();

        final MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		final SQLiteDatabase db = dbHelper.openDataBase();

		// The address is read again on every launch, so a printer changed in MainParameter is
		// picked up on retry.
		address = MainParameter.ParamSystemPrinterAddress ;

        final byte[] th_datahcopy = MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy;
        final byte[] th_databcopy = MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy;
        final byte[] th_datafcopy = MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy;
        // Header, body and footer are passed as separate arrays, in that order. The returned int
        // decides which dialog follows.
        int printresponsecopy = MainPrintByZenratoSDK.printbywoosimsdk(this.address ,this._context, this.protocol, th_datahcopy, th_databcopy,th_datafcopy);
        Log.e("Debug", "MainPrintDataCopy"  + printresponsecopy) ;
        // Only a return of exactly 1 counts as success; every other value goes to the error
        // dialog.
        if(printresponsecopy == 1) {

            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    switch (which)
                    {
                        case DialogInterface.BUTTON_POSITIVE:
                            // On success the user must confirm before
                            // MainPrintUpdateStatus.printstatus is run on the open database, so
                            // the status step happens only after a printed copy.
                            MainPrintUpdateStatus.printstatus(db);

                            // Moves on to MainPrintDataFinal with request code 8 and closes this
                            // screen, so back navigation cannot return to it.
                            Intent viewfinishpyment = new Intent(MainPrintDataCopy.this, MainPrintDataFinal.class);
                            startActivityForResult(viewfinishpyment, 8);
                            MainPrintDataCopy.this.finish();
                            break;
                    }
                }
            };

            AlertDialog.Builder dialog_print = new AlertDialog.Builder(MainPrintDataCopy.this);
            dialog_print.setMessage("พิมพ์ใบเสร็จรับเงิน")
                    .setPositiveButton("พิมพ์", dialogprint).show();
        }else{
            // One listener serves both buttons of the error dialog and tells them apart by the
            // button id in which.
            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    switch (which)
                    {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Retry closes this instance and starts a fresh one, whose onCreate
                            // rebuilds the receipt bytes and prints again.
                            MainPrintDataCopy.this.finish();
                            Intent intent = new Intent(MainPrintDataCopy.this, MainPrintDataCopy.class);
                            startActivityForResult(intent, 8);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            // Skipping the copy goes to MainIssueCollectionPaymentreport instead
                            // of the final print screen and does not call printstatus.
                            Intent viewfinishpyment = new Intent(MainPrintDataCopy.this, MainIssueCollectionPaymentreport.class);
                            startActivityForResult(viewfinishpyment, 8);
                            MainPrintDataCopy.this.finish();
                            break;
                    }
                }
            };

            // Error dialog offering to print again (positive) or not to print (negative).
            AlertDialog.Builder dialog_print = new AlertDialog.Builder(MainPrintDataCopy.this);
            dialog_print.setMessage("เกิดความผิดพลาดในการพิมพ์สำเนาใบเสร็จรับเงิน")
                    .setPositiveButton("ลองพิมพ์อีกครั้ง", dialogprint)
                    .setNegativeButton("ไม่พิมพ์",dialogprint)
                    .show();
        }
	}


	/**
	 * Produces the three TIS620 byte arrays of the receipt copy and stores them in MainParameter;
	 * it returns nothing. The body total paytotal is summed while the invoice lines are built and
	 * is reused in the footer, so the detail section must be built before the footer.
	 */
	public void printgentextcopy() {
		
		// Line width in characters. It is split into thirds (48/3 = 16) for invoice columns and
		// halves (48/2 = 24) for two-field lines. The division is done in int, so Math.round only
		// receives the truncated result.
		final int maxwoosim3inc = 48;
		
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		// Calendar created in the Asia/Bangkok zone. The fields below are taken through
		// java.util.Date getters; only mypaydate is used later, as the receipt date.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		cal.getTime().getTime();
		String localTime =     cal.getTime().getMonth() + 1  // Month is 0-based, so add 1
					+ "/" + cal.getTime().getDate()
			   		+ "/" + (cal.getTime().getYear()+1900)
			   		+ " " + cal.getTime().getHours()
			   		+ ":" + cal.getTime().getMinutes()
			   		+ ":" + cal.getTime().getSeconds();

		
		DateFormat df = new DateFormat();
    	df.format("yyyy-MM-dd kk:mm:ss", new java.util.Date (cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

    	 
   	       // applies display formatting to the local date.
	     CharSequence mypaydate    = df.format("yyyy/MM/dd",  new java.util.Date (cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));

       // applies display formatting to the local date.
	   df.format("kk:mm", new java.util.Date (cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		 

	      
	    // Default-locale number format with at least two fraction digits, used both for amounts
	    // and for the string handed to showReadData.
	    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);	

	      
        // The sale, customer and payment numbers chosen earlier in the app select every row
        // printed here.
        String stringsale = MainParameter.ParamSystemSaleNo;
        String stringcust = MainParameter.ParamSystemCustomerNo;
        String stringpayment = MainParameter.ParamSystemPaymentNo;
        
        // Sales and company
	        
	    String[] colssales = new String[]{"SalesNo","SalesName","CompanyID"};
	    String colsconditionsales = "SalesNo=?";
	    String value1 =" ";
	    String cSalesName="";
	    String cCompany="";

	    // If several Sales rows match, the loop leaves the last row's name and company id. With no
	    // match, cCompany stays "" and the company query below finds nothing.
	    Cursor cursale = db.query("Sales", colssales, colsconditionsales, new String[]{String.valueOf(stringsale)}, null, null, null);
	    cursale.moveToFirst();
		while (cursale.isAfterLast() == false) {
				 cursale.getString(0);
				 cSalesName  = cursale.getString(1);
				 cCompany    = cursale.getString(2);
				 cursale.moveToNext();
		}
		cursale.close();
	
		String[] colscompany = new String[]{"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"};
	    String colsconditioncompany = "CompanyID=?";

	    String cCcompanyname ="";
	    String cCcompanyaddr1 ="";
	    String cCcompanyaddr2 ="";
	    String cCcompanyTel ="";
	    String cCcompanyFax ="";
	    String cCcompanyTaxID ="";

	    // Company details for the sales person's company. Fields stay "" when no row matches,
	    // which the header checks below treat as absent.
	    Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{cCompany.toString()}, null, null, null);
	    curcompany.moveToFirst();
		while (curcompany.isAfterLast() == false) {
				 cCcompanyname       = curcompany.getString(0);
				 cCcompanyaddr1      = curcompany.getString(1);
				 cCcompanyaddr2      = curcompany.getString(2);
				 cCcompanyTel        = curcompany.getString(3);
				 cCcompanyFax        = curcompany.getString(4);
				 cCcompanyTaxID      = curcompany.getString(5);
		         curcompany.moveToNext();
		 }
		 curcompany.close();
		
		
	      
	 	String[] cols = new String[]{"CustNo","CustName","PayType","Contact1","Contact2","Addr1","Addr2","Phone","Tumbol","AmphurCode","ProvCode","Postcode","Value1"};
	    String colscondition = "CustNo=?";
	    
	    
		// Customer row for the receipt. Each matching row overwrites the name and address, so the
		// last row wins.
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcust)}, null, null, null);
		String mycname="";
		String myaddress="";
		String mycontact1="";
		String mycontact2 ="";
		String myaddress1="", myaddress2="";
		String provincename2 ="", amphourname2 ="";
		String value11=""; 
  		   	   
        cursorres.moveToFirst();
		while (cursorres.isAfterLast() == false) {
				 cursorres.getString(0);
				 String cname = cursorres.getString(1);
				 cursorres.getString(2);
				 String ccontact1 = cursorres.getString(3);
				 String ccontact2 = cursorres.getString(4);
				 String caddress1 = cursorres.getString(5);
				 String caddress2 = cursorres.getString(6);
			     cursorres.getString(7);
			     String cmytumbol = cursorres.getString(8);
			     String cmyamphurcode = cursorres.getString(9);
			     String cmyprovcode = cursorres.getString(10);
			     String cmypostcode = cursorres.getString(11);
				 value11 = cursorres.getString(12);
			     
			      // A non-empty Value1 column is printed in front of the customer name, separated
			      // by value1 (a single space). For example "Mr" and "Somchai" give "Mr Somchai".
			      if(value11.equals("")) {
			  			mycname     = cname;
				  } else {
					    mycname     = value11 +value1 +cname;
		    	  }
			     
			      myaddress1   = caddress1;
			      myaddress2   = caddress2;
			      mycontact1   = ccontact1;
				  mycontact2 = ccontact2;
			  		  		
			      // Default address is the two address lines joined by a space. It is rebuilt
			      // below once the district and province names are known.
			      myaddress    = myaddress1 + value1 +myaddress2;
			      
			      mycontact2   = mycontact1  + value1  + mycontact2  ;                                  	
			      // end customer  
			   	    
			     // start address
			  		
			     String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
			 	 // District and province names are looked up by code for each customer row. When
			 	 // no row matches, the previous name (initially "") is kept.
			 	 Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[]{String.valueOf(cmyprovcode)});  
				 
				 String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
			 	 Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[]{String.valueOf(cmyamphurcode)});  
				 
				 
					
				 curprovince2.moveToFirst();
				 // The extra moveToFirst inside the condition makes the loop start at the first
				 // row regardless of the earlier call. If several rows match, the last description
				 // wins.
				 if (curprovince2.getCount() > 0 && curprovince2.moveToFirst()) {
					 do {
						 provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
					 } while (curprovince2.moveToNext());
				 }
							      
				 curamphur2.moveToFirst();
				 if (curamphur2.getCount() > 0 && curamphur2.moveToFirst()) {
					 do {
						 amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
					 } while (curamphur2.moveToNext());
				 }
				 curprovince2.close();
				 curamphur2.close();
					 
				    
				    // When this setting equals the fixed value, the address also carries the
				    // sub-district, district name, province name and postcode, all space
				    // separated. Otherwise only the two address lines are printed.
				    if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
			  		  myaddress = myaddress1 + value1 +myaddress2 + value1 + cmytumbol + value1 + amphourname2 + value1 +provincename2 + value1 +cmypostcode;
				    } else {
				      myaddress = myaddress1 + value1 +myaddress2;
				    } 			       
				   
			   	    //  end address
			       cursorres.moveToNext();
    		}// cursorres
			cursorres.close();

	  		             
			 // print line 
			        
	    	int issp=1;
	  	    // Invoice numbers paid by this payment. GROUP BY InvNo gives one entry per invoice,
	  	    // even when several payment lines cover the same invoice.
	  	    Vector vecInv = new Vector();
	    	Cursor curinv = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified " +
	 		    		"FROM PaymentDetail " +
	    	    		"WHERE PaymentNo=? " +
	    	    		"GROUP BY InvNo", new String[]{String.valueOf(stringpayment)});
	    	curinv.moveToFirst();

			String cpcInvNo, cpcCheqNo;
			while (curinv.isAfterLast() == false) {
	   			curinv.getString(curinv.getColumnIndex("PaymentNo"));
			    cpcInvNo  	= curinv.getString(curinv.getColumnIndex("InvNo"));
			    curinv.getString(curinv.getColumnIndex("PaymentType"));
			    cpcCheqNo  = curinv.getString(curinv.getColumnIndex("CheqNo"));
			    curinv.getString(curinv.getColumnIndex("PaymentAmt"));
						
			    		
    			if (cpcInvNo.length() <= 0){cpcInvNo = "";}
    			if (cpcCheqNo.length() <= 0){cpcCheqNo = "";}
				
    			// Insertion order of vecInv is the query order, and it sets the running numbers 1,
    			// 2, 3… printed in front of each invoice line.
    			vecInv.addElement(cpcInvNo);
			    
				issp=issp+1;
		   	    curinv.moveToNext();
	    	}
	    	curinv.close();

			// detail
			String th_body = "";
			String cInvNumber , cInvDate , cBranchCode;
			double cPayTotal;
			Cursor cursorreslistdeduct ;

			double paytotal =0.0d;
			// Each invoice is printed only from Outstanding rows of this customer with
			// Completely=1. An invoice with no such row adds no line and nothing to paytotal.
			if (vecInv.size()  > 0) {
			for (int startloopinvdeduct=0;startloopinvdeduct<=vecInv.size()-1;startloopinvdeduct++) {

				String [] colslistdeduct =new String[]{"CustNo","InvNumber","InvDate","Balance","PayTotal","Completely","TransferAmt","CompanyID","BranchCode","last_modified"};
				String colsconditionlistdeduct = "CustNo=? AND InvNumber=? AND Completely=1";
				// Row ordering is by InvNumber and then InvDate, which matters only when one
				// invoice number has several completed rows.
				cursorreslistdeduct = db.query("Outstanding", colslistdeduct, colsconditionlistdeduct, new String[]{String.valueOf(stringcust), vecInv.get(startloopinvdeduct).toString()}, null, null, "InvNumber,InvDate ASC");
				cursorreslistdeduct.moveToFirst();
				while (cursorreslistdeduct.isAfterLast() == false) {
					cursorreslistdeduct.getString(0);
					cInvNumber = cursorreslistdeduct.getString(1);
					cInvDate   = cursorreslistdeduct.getString(2);
					cursorreslistdeduct.getString(3);
					cPayTotal   = Double.parseDouble(cursorreslistdeduct.getString(4));
					cursorreslistdeduct.getString(5);
					cursorreslistdeduct.getString(6);
					cursorreslistdeduct.getString(7);
					cBranchCode    = cursorreslistdeduct.getString(8);
					cursorreslistdeduct.getString(9);

					// One body line is three 16-character columns: running number plus invoice
					// number left-aligned, the converted date centred, and the amount
					// right-aligned. For example, entry 1 for INV001 gives "1 INV001" padded to
					// 16. Text longer than its column is not cut, so it pushes later columns
					// right.
					th_body = th_body +  txtsetleft((startloopinvdeduct+1) +value1 +cInvNumber, Integer.parseInt("" +Math.round(maxwoosim3inc/3)), value1 ) +
							txtsetcenter("" + MainFuncActivity.changedateforlistview(cInvDate.toString()), Integer.parseInt("" + Math.round(maxwoosim3inc/3)), value1 ) +
							txtsetright("" + nf.format(cPayTotal), Integer.parseInt("" +Math.round(maxwoosim3inc/3)), value1 ) +
							"\n" ;

					// The receipt total is the sum of PayTotal over the printed lines, not of
					// PaymentDetail amounts. The footer prints this value in digits and in words.
					paytotal = paytotal+cPayTotal;

					cursorreslistdeduct.moveToNext();
				}
				cursorreslistdeduct.close();
		}
			}
			

			 /// header
			String th_headerh = "";

			// Header lines are centred over widths slightly above 48 (48+7, 48+2, 48+6, 48+4);
			// each helper pads both sides by half of width minus the trimmed text length.
			th_headerh = th_headerh + txtsetcenter( "" +cCcompanyname , maxwoosim3inc + 7  , value1) + "\n";                 
			
			if (!((cCcompanyaddr2)==null) && !(cCcompanyaddr2.equals(null)) && !(cCcompanyaddr2 =="") && !(cCcompanyaddr2.equals(""))) {
				th_headerh = th_headerh + txtsetcenter(cCcompanyaddr1 + value1 + cCcompanyaddr2, maxwoosim3inc, value1) + "\n";
			} else {
				th_headerh = th_headerh + txtsetcenter("" + cCcompanyaddr1, maxwoosim3inc, value1) + "\n";
			}  
			             

			String cCcompanyTel_str;
			if (!((cCcompanyTel)==null) && !(cCcompanyTel.equals(null)) && !(cCcompanyTel =="") && !(cCcompanyTel.equals(""))) {
			       cCcompanyTel_str="โทร. "+ cCcompanyTel;
			} else {
				   cCcompanyTel_str="";
		    }   
			
			String cCcompanyFax_str;
			if (!((cCcompanyFax)==null) && !(cCcompanyFax.equals(null)) && !(cCcompanyFax =="") && !(cCcompanyFax.equals(""))) {
				cCcompanyFax_str=" แฟกส์. "+ cCcompanyFax;
			} else {
				cCcompanyFax_str="";
		    }            
			
			// Phone and fax share one centred line, and each part is dropped when empty. If both
			// are empty, an empty string is centred, giving a line of spaces only.
			th_headerh = th_headerh + txtsetcenter( cCcompanyTel_str +cCcompanyFax_str , maxwoosim3inc+2, value1) + "\n";
			if (!((cCcompanyTaxID)==null) && !(cCcompanyTaxID.equals(null)) && !(cCcompanyTaxID =="") && !(cCcompanyTaxID.equals(""))) {
				th_headerh = th_headerh +txtsetcenter( "เลขประจำตัวผู้เสียภาษี. " +cCcompanyTaxID  , maxwoosim3inc+6 , value1) + "\n";
			}
			
			// Title line marking this printout as a receipt copy.
			th_headerh =  th_headerh +txtsetcenter("สำเนาใบเสร็จรับเงิน" , maxwoosim3inc + 4 , value1 )+"\n";
			
			// convert data to printer encoding
			byte[] th_change_datah=null;
		    // Thai text is encoded as TIS620 for the printer. If the charset is not available, the
		    // stack trace is printed and null is stored as the header bytes.
		    try {
			    th_change_datah =  th_headerh.getBytes("TIS620");
	 		} catch (UnsupportedEncodingException e) {
            	e.printStackTrace();
	 		}
			MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy =  th_change_datah;    
	    
	    
	    
			// header
			String th_headerb = "";

			// Two fields per line in left-aligned halves of 26 and 27 characters. The date is
			// mypaydate ("yyyy/MM/dd") passed through MainFuncActivity.changedateforlistview.
			th_headerb = th_headerb + txtsetleft("เลขที่ : " + stringpayment ,Integer.parseInt("" +(Math.round(maxwoosim3inc/2)+2)),value1) + txtsetleft("วันที่ : " +  MainFuncActivity.changedateforlistview(mypaydate.toString())  ,Integer.parseInt("" +(Math.round(maxwoosim3inc/2)+3)),value1)  + "\n" ;
			th_headerb = th_headerb + txtsetleft("รหัสลูกค้า : " + stringcust ,Integer.parseInt("" +(Math.round(maxwoosim3inc/2)+3)),value1) + txtsetleft("รหัสพนักงานขาย : " + stringsale  ,Integer.parseInt("" +(Math.round(maxwoosim3inc/2)+2)),value1) + "\n";
			th_headerb = th_headerb + txtsetleft("ชื่อลูกค้า : " +  mycname   ,Integer.parseInt("" +(maxwoosim3inc+4)),value1) + "\n" ;
			th_headerb = th_headerb + txtsetleft("ที่อยู่ : " +  myaddress   ,Integer.parseInt("" +(maxwoosim3inc+4)),value1) + "\n" ;
			
			// An empty string padded with "-" to 48 gives a full-width rule; the same call builds
			// every separator line.
			th_headerb = th_headerb + txtsetleft(""  ,Integer.parseInt("" +maxwoosim3inc),"-") + "\n";
			// Column titles use the same three 16-character left/centre/right layout as the
			// invoice lines so they line up.
			th_headerb = th_headerb + txtsetleft("Invoice Ref"  ,Integer.parseInt("" +Math.round(maxwoosim3inc/3)),value1)  + txtsetcenter("Invoice Date"  ,Integer.parseInt("" +Math.round(maxwoosim3inc/3)),value1)  + txtsetright("Amount"  ,Integer.parseInt("" +Math.round(maxwoosim3inc/3)),value1) + "\n";
			th_headerb = th_headerb + txtsetleft(""  ,Integer.parseInt("" +maxwoosim3inc),"-") + "\n";
			// The customer block and column titles are placed in front of the invoice lines, so
			// the body byte array holds both.
			th_body = th_headerb + th_body;
			byte[] th_change_datab=null;
		    try { 
		    	th_change_datab =  th_body.getBytes("TIS620");
	 		} catch (UnsupportedEncodingException e) {
          		e.printStackTrace();
	 		}
			MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy  =  th_change_datab;    
	        
			//footer
			String th_headerf = "";

			            
		    double iPayAmount; String iCheqNo; String iBankName; String iNote ;String ipaytype1;
		    // Payment methods for the footer, one per PaymentDetail row (not grouped). The bank
		    // name comes from the outer join and is null when no Bank row matches.
		    String ipaytype = " SELECT * FROM PaymentDetail LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode WHERE PaymentDetail.PaymentNo = ?";
		    Cursor paytype = db.rawQuery(ipaytype,new String[]{String.valueOf(stringpayment)});
		    Double sumpaytype=0.0 ;
		    paytype.moveToFirst();
		    if(paytype.getCount() > 0 && paytype.moveToFirst()) {
					do {
						ipaytype1 = paytype.getString(paytype.getColumnIndex("PaymentType"));
						iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
						iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
						iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
						iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							// Cheque rows ("CQ") print bank, cheque number and amount, plus a
							// second line with PayInBank when it is set. Cash ("CA") prints one
							// line, and "DC" or any other type prints nothing.
							if (ipaytype1.equals("CQ")) {
								th_headerf = th_headerf + txtsetleft(iBankName +"-" + iCheqNo + " : " +  NumberFormat.formatShow(iPayAmount,2) ,Integer.parseInt("" +maxwoosim3inc),value1)+ "\r\n" ;
								if(!((iNote)==null) && !(iNote.equals(null)) && !(iNote.equals(""))){
									th_headerf = th_headerf + txtsetleft(""+iNote.toString() ,Integer.parseInt("" +Math.round(maxwoosim3inc/2)),value1)+ "\r\n" ;
								}
							}else if (ipaytype1.equals("CA")){
								th_headerf = th_headerf + txtsetleft("เงินสด  : " +  NumberFormat.formatShow(iPayAmount,2) ,Integer.parseInt("" +maxwoosim3inc),value1)+ "\r\n" ;
							}else if (ipaytype1.equals("DC")){
							}
					} while (paytype.moveToNext());
			}
			paytype.close();

			// Footer lines end in "\r\n", while header and body lines end in "\n".
			th_headerf =  th_headerf +txtsetleft(""  ,Integer.parseInt("" +maxwoosim3inc),"-") + "\n";
			// Total in Thai words, in parentheses and right-aligned over 48. showReadData receives
			// the same formatted text as the next line, e.g. "1,250.00", and strips the grouping
			// commas itself.
			th_headerf =  th_headerf +txtsetright("(" + showReadData(""+nf.format(paytotal) ) +")" ,Integer.parseInt("" +maxwoosim3inc),value1)+ "\r\n";
			th_headerf =  th_headerf +txtsetleft("ยอดรวมเก็บเงิน : " +nf.format(paytotal)  ,Integer.parseInt("" +maxwoosim3inc),value1)+ "\r\n";

			// Signature line: the sales person label and name fill 24 characters with spaces, then
			// the receiver label is padded with dots to 24 as a place to sign. Two blank lines
			// follow.
			th_headerf =  th_headerf +txtsetleft("พนักงานขาย  "+cSalesName ,Integer.parseInt("" +Math.round(maxwoosim3inc/2)),value1) +txtsetleft("ผู้รับเงิน" ,Integer.parseInt("" +Math.round(maxwoosim3inc/2)),".") + "\r\n"+ "\r\n"+ ""  ;
	             
			th_headerf =  th_headerf +txtsetleft(""  ,Integer.parseInt("" +maxwoosim3inc),"-") + " \r\n" ;	             


			// convert data to printer encoding
			byte[] th_change_dataf=null;
			try {
				th_change_dataf =  th_headerf.getBytes("TIS620");
	 		} catch (UnsupportedEncodingException e) {
          		e.printStackTrace();
	 		}
			// Footer bytes are stored last. onCreate reads all three arrays only after this method
			// returns.
			MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy =  th_change_dataf;  
			
					    
	}// close function
	
	// read amount as Thai words
	private String showReadData(String numbernonread) {
		// Digit words 0–9, indexed by the digit value, for ordinary positions.
		String [] txtnumread ={"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
			// Place words for the integer part, indexed by position from the right: 0 is the
			// currency unit, 1 tens, 2 hundreds, up to 6 for millions. Positions above 6 reuse
			// entries 1–6 by subtracting 6.
			String [] txtpointread ={"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
			// Place words for the two fraction digits: index 0 is the sub-unit word and index 1
			// tens.
			String [] txtdigitread ={"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
			// Index 0 is the word closing an amount with no sub-units; index 1 is empty.
			String [] txtdigitreadzero ={"ถ้วน",""};

			// Tens-position forms: 1 has an empty word (so ten is read as just the place word) and
			// 2 has its own form.
			String [] txtnumreadonpoint ={"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
			// Units forms used after a non-zero tens digit, where 1 has its own word.
			String [] txtnumreadenpoint ={"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};

		// remove spaces, commas and currency signs
		String removesigndolla = (numbernonread.replaceAll(" ","")).replaceAll(",","").replaceAll("฿","").replaceAll("$","");

		// Length after stripping. An empty input returns "".
		int havedigit = (removesigndolla.length());


		String showdataread = "";
		String showdigitread = "" ;
		// Expects exactly one '.' in the stripped text. Everything before it is read as the
		// integer part and everything after it as the fraction part.
		if( havedigit <= 0 ) {
			showdataread = "";
		} else {
			// Input of "21.50", for example, gives totalnumber "21" and totaldigit "50".
			String totalnumber = removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
			String totaldigit =  removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1, Integer.parseInt(""+removesigndolla.length())).toString();

			int length_totalnumber = (totalnumber.length());
			int length_totaldigit = (totaldigit.length());

			int runnumber=0 ; int rundigit=0;
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(3);

			// Reads the integer part left to right. For "21", digit 2 at position 1 takes
			// txtnumreadonpoint[2] plus the tens word. Digit 1 at position 0 follows a non-zero
			// digit, so it takes txtnumreadenpoint[1] plus the unit word.
			for(runnumber=0;runnumber<=(length_totalnumber-1);runnumber++){
				String charatposition = (totalnumber.charAt(runnumber))+"";
				String readatposition = txtnumread[Integer.parseInt((charatposition))].toString();

				int checkposition = Integer.parseInt((charatposition)) ;
				// checkpoint is the position from the right (0 = units). checkpointov is the same
				// position minus 6, for digits above the millions.
				int checkpoint = length_totalnumber-runnumber-1;
				int checkpointov = length_totalnumber-runnumber-7;


				// Remaining digits divided by 7. A value of 1 or less means the digit is within
				// the lowest seven places (units to millions); a larger value takes the branch for
				// higher places.
				double atpoint = Double.parseDouble(""+ (length_totalnumber-runnumber) )/ Double.parseDouble("7");

				if(atpoint <= 0){
					txtpointread[0].toString();
					String readatpoint = ""+txtpointread[0].toString();
				}else if(atpoint <= 1){

					// Place word for this position, e.g. position 2 picks the hundreds word.
					String readatpoint = txtpointread[length_totalnumber-runnumber-1].toString();
					// A zero digit adds nothing except at the units position, where the unit word
					// is still written. This way "0.50" and "10.00" both carry it.
					if(checkposition <= 0){
						if(checkpoint <= 0) {
							showdataread = showdataread + readatpoint;
						}else if(checkpoint==1){
							showdataread = ""+showdataread;
						}else{
							showdataread = ""+showdataread;
						}
					}else{
						// A units digit uses the ordinary word when there is no tens digit or it
						// is 0 (e.g. 1 alone), and the txtnumreadenpoint form after a non-zero
						// tens digit (e.g. 21).
						if(checkpoint<=0){
							// a single digit has no tens digit before it
							String checklastnum = runnumber > 0 ? ""+totalnumber.charAt(runnumber-1) : "0";
							if(checklastnum.contentEquals("0")){
								String readatposition1 = txtnumread[Integer.parseInt((charatposition))].toString();
								showdataread = showdataread + readatposition1+readatpoint;
							}else{
								String readatposition1 = txtnumreadenpoint[Integer.parseInt((charatposition))].toString();
								showdataread = showdataread + readatposition1+readatpoint;
							}
						}else if(checkpoint==1){
							// Tens digit: 1 yields only the tens word and 2 uses its special form.
							readatposition = txtnumreadonpoint[Integer.parseInt((charatposition))].toString();
							showdataread = showdataread + readatposition+readatpoint;
						}else {
							// Hundreds to millions use the ordinary digit word while the integer
							// part has at most seven digits. Longer numbers switch to the
							// txtnumreadenpoint forms, which differ only for 1.
							if (totalnumber.length() <= 7) {
								showdataread = showdataread + readatposition + readatpoint;
							} else {
								readatposition = txtnumreadenpoint[Integer.parseInt((charatposition))].toString();
								showdataread = showdataread + readatposition + readatpoint;
							}
						}
					}
				}else { // more than seven digits
					// For digits above the millions, the place word index is the position minus 6,
					// so position 7 reads as tens (of millions) and position 8 as hundreds.
					String readatpoint = txtpointread[length_totalnumber-runnumber-7].toString();
					if(checkposition <= 0){
						if(checkpointov <=0){
							showdataread = showdataread + readatpoint;
						}else{
							showdataread = ""+showdataread;
						}
					}else{
						if(checkpointov<=0){
							String checklastnum = ""+totalnumber.charAt(runnumber-1);
							if(checklastnum.contentEquals("0")){
								String readatposition1 = txtnumread[Integer.parseInt((charatposition))].toString();
								showdataread = showdataread + readatposition1+readatpoint;
							}else{
								String readatposition1 = txtnumreadenpoint[Integer.parseInt((charatposition))].toString();
								showdataread = showdataread + readatposition1+readatpoint;
							}
						}else if(checkpointov==1){
							readatposition = txtnumreadonpoint[Integer.parseInt((charatposition))].toString();
							showdataread = showdataread + readatposition+readatpoint;
						}else{
							showdataread = showdataread + readatposition+readatpoint;
						}
					}
				}
			}


			// digit part
			for(rundigit=0;rundigit<=(length_totaldigit-1);rundigit++){
				// Reads the fraction digits. Only the last two give atpoint of 1 or less, so a
				// third fraction digit adds nothing. Index rundigit-1 is read at the last digit,
				// so at least two fraction digits are needed.
				String charatposition = (totaldigit.charAt(rundigit))+"";
				String readatposition = txtnumread[Integer.parseInt((charatposition))].toString();

				int checkposition = Integer.parseInt((charatposition)) ;			
				int checkpoint = length_totaldigit-rundigit-1;

				// Remaining fraction digits divided by 2, mirroring the 7-place grouping of the
				// integer part.
				double atpoint = Double.parseDouble(""+ (length_totaldigit-rundigit) )/ Double.parseDouble("2");
							
				if(atpoint <= 0){
					String readatpoint = "["+txtdigitread[0].toString()+"]";
				}else if(atpoint <= 1){
								
					// A final "0" after another "0" (as in ".00") adds txtdigitreadzero[0], the
					// word for no sub-units. After a non-zero tens digit (".50"), it adds the
					// sub-unit word. A zero in the tens place adds nothing.
					if(checkposition <= 0){
						String readatpoint= ""+txtdigitreadzero[length_totaldigit-rundigit-1].toString();								
						if(checkpoint <= 0) {
								// Looks at the previous fraction digit to tell ".00" from ".x0".
								String checklastnum = ""+totaldigit.charAt(rundigit-1);
								if(checklastnum.contentEquals("0")){
									readatpoint= txtdigitreadzero[length_totaldigit-rundigit-1].toString();								
									showdigitread = showdigitread + readatpoint;
								}else{
									readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();								
									showdigitread = showdigitread + readatpoint;
								}							
						}else{
									showdigitread = ""+showdigitread;
						}
					}else{
							
							// For a non-zero fraction digit, the place word is the sub-unit word
							// in the last place and tens in the one before it.
							String readatpoint=  txtdigitread[length_totaldigit-rundigit-1].toString();								
							if(checkpoint<=0){
								String checklastnum = ""+totaldigit.charAt(rundigit-1);
								if(checklastnum.contentEquals("0")){
									String readatposition1 = txtnumread[Integer.parseInt((charatposition))].toString();
									showdigitread = showdigitread + readatposition1+readatpoint;
								}else{
									String readatposition1 = txtnumreadenpoint[Integer.parseInt((charatposition))].toString();
									showdigitread = showdigitread + readatposition1+readatpoint;
								}								
							}else if(checkpoint==1){
								// Fraction tens use the same forms as integer tens, so ".20"
								// starts with the special form of 2 followed by the tens word.
								readatposition = txtnumreadonpoint[Integer.parseInt((charatposition))].toString();
								showdigitread = showdigitread + readatposition+readatpoint;
							}else {
								if (totaldigit.length() <= 2) {
									showdigitread = showdigitread + readatposition + readatpoint;
								} else {
									readatposition = txtnumreadenpoint[Integer.parseInt((charatposition))].toString();
									showdigitread = showdigitread + readatposition + readatpoint;
								}
							}
					}
				}
			}
		 	// Integer words come first, then the fraction words. For "21.00" the result is twenty,
		 	// one, unit word, then the closing word for no sub-units.
		 	showdataread = showdataread + showdigitread;
		}
	return showdataread;
 }

	// pad text to center position
	public String txtsetcenter (String inputtext , int intmaxlength, String subtxt){

		// Measures the trimmed text but returns it untrimmed. Padding on each side is (width −
		// length)/2 in int, so "ABC" at width 10 gets 3 spaces per side (9 characters). Text
		// longer than the width gets none.
		int maxstringinput = (inputtext.trim().length());
		int maxstringposition = intmaxlength - maxstringinput;
		double  maxcenter = Math.floor(maxstringposition/2);

		String starttxt = "";
		for(int startnum=0;startnum <= (maxcenter-1) ; startnum++  ) {
			starttxt = starttxt+subtxt;
		}
		return starttxt +inputtext+starttxt;
	} 


	// pad text to left position
	public String txtsetleft (String inputtext , int intmaxlength, String subtxt){

		// Appends subtxt (width − length) times after the text. With "" and "-" at width 48 this
		// gives 48 dashes; text at or over the width is returned unchanged, not cut.
		int maxstringinput = (inputtext.length());
		int maxstringposition = intmaxlength - maxstringinput;

		String starttxt = "";
		for(int startnum=0;startnum <= (maxstringposition-1) ; startnum++  ) {
				starttxt = starttxt+subtxt;
		}
		return inputtext+starttxt;
	} 

	// pad text to right position
	public String txtsetright (String inputtext , int intmaxlength, String subtxt){

		// Prepends subtxt (width − length) times, so numbers end at the right edge of their
		// column. Overlong text is returned unchanged.
		int maxstringinput = (inputtext.length());
		int maxstringposition = intmaxlength - maxstringinput;
		
		String starttxt = "";
		for(int startnum=0;startnum <= (maxstringposition-1) ; startnum++  ) {
				starttxt = starttxt+subtxt;
		}
			return starttxt +inputtext;
	}

    /**
     * Keyguard lock held while the window is attached; null when none is held.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard while this screen is attached, through the KeyguardLock API. The lock
     * is kept so onDetachedFromWindow can re-enable it.
     */
    @Override
	public void onAttachedToWindow() {
	  Log.d("BB", "onAttachedToWindow");
	  KeyguardManager.KeyguardLock k1;
	  KeyguardManager km =(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	  k1 = km.newKeyguardLock("keyguard");
	  k1.disableKeyguard();
	  mKeyguardLock = k1;

	  super.onAttachedToWindow();
	}

    /**
     * Re-enables the keyguard and clears the field, so a second detach does nothing.
     */
    @Override
    public void onDetachedFromWindow() {
	  if (mKeyguardLock != null) {
	  	mKeyguardLock.reenableKeyguard();
	  	mKeyguardLock = null;
	  }
	  super.onDetachedFromWindow();
    }

	/**
	 * Back, menu and home presses only show a toast and are reported as handled. The screen is
	 * therefore left through the dialogs, not the back key; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
