/*
 * Records a cash payment against one or more selected invoices for the current customer, sale and
 * payment number, all read from static fields of MainParameter. onCreate shows the remaining
 * amount from MainParameter.ParamSystemCollectionRemain and pre-fills the amount field with it,
 * and onClick compares the entered amount with that same value. When the Save button is pressed,
 * onClick writes or updates a PaymentHeader row and PaymentDetail rows of type CA, and books a
 * shortfall below 1 as a DC row. Each save path returns result code 1 with a message Bundle and
 * finishes the activity. The Back, Menu and Home keys are consumed, so the activity closes only
 * through its dialogs.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The screen handles its own button clicks. allremainprice is set once in onCreate and read by
 * every branch of onClick, and lsswitch picks the language for the Done confirmation text.
 */
public class MainIssueCollectionPaybyCash extends AppCompatActivity implements View.OnClickListener{
	TextView txtcashname,
			 txtchangename,
			 txtchangevalue,
			 txtremainname,
			 txtremainvalue;

	String selectlisparamdate = "";
	String selectlisparamno = "";
	String selectlisparam = "";
	String indexspindate[];
	String indexlistviewdate[];
	String indexlistviewnumber[];
	int indexlistviewselect;	
	
	EditText edttext; 
	Button btCancel, btSave;
	KeyguardManager.KeyguardLock mLock;
	
	 int remainprice = 0;
	 int allmainprice = 0;
	 /**
	  * The remaining amount parsed in onCreate. Save compares the entered cash with this value to
	  * pick a branch: full payment, part payment, or overpayment.
	  */
	 double allremainprice = 0;
	 MainParameterLanguage.enumDatatxt lsposition; 
	 /**
	  * Set to TOLEN in onCreate and passed to MainParameterLanguage.lang when the Done dialog text
	  * is built.
	  */
	 MainParameterLanguage.enumlanguageswitch lsswitch;
	    
	/**
	 * Binds the views, shows the remaining amount, and pre-fills the cash field with it. The field
	 * can be edited only when exactly one invoice is selected. Opens its own database connection
	 * and closes it before returning.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.CheckPixelCreen(MainIssueCollectionPaybyCash.this);
		setContentView(R.layout.maincustomercollectionpaymentcash);
		
		/* keep the soft keyboard hidden on start */
		this.getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		// The title is a fixed English string and does not go through MainParameterLanguage.
		setTitle("Customer >> Payment by Cash");
				
		//==(get language)==============
		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
		
		/*Collection pay by cash*/
		txtcashname = (TextView) findViewById(R.id.txtViewCollectioncashpaybycashname);
		txtchangename = (TextView) findViewById(R.id.txtViewCollectioncashpaybychangename);
		txtchangevalue = (TextView) findViewById(R.id.txtViewCollectioncashpaybychangevalue);
		txtremainname = (TextView) findViewById(R.id.txtViewCollectioncashremainningName);
		txtremainvalue = (TextView) findViewById(R.id.txtViewCollectioncashremainningValue);
		edttext = (EditText) findViewById(R.id.edtCollectioncashpaybycash);
		btCancel = (Button)findViewById(R.id.btnMainCustomerCollectioncashDone);
		btSave = (Button)findViewById(R.id.btnMainCustomerCollectioncashSave);
		
		//==(event click)===============
		btCancel.setOnClickListener(this);
		// Both buttons go to onClick, which tells them apart by view id.
		btSave.setOnClickListener(this);
		
		//==(data)======================
		edttext.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Each handler opens a fresh connection through the helper and closes it itself, so
		// nothing database-related is held between onCreate and onClick.
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
   		final SQLiteDatabase db =dbHelper.openDataBase();
   		   		
		// A shared static vector of the selected invoice numbers. Its size decides whether the
		// amount is editable here and, in onClick, whether one combined CA row is written or one
		// CA row per invoice.
		Vector<String> invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
		
		String stringsale = MainParameter.ParamSystemSaleNo,
			 stringcustomer = MainParameter.ParamSystemCustomerNo,
			 paynumber = MainParameter.ParamSystemPaymentNo;

	   		String[] colslistcustomercheck = {
						 "CustNo", 
						 "CustName"
					};
			String colsconditionlistcustomercheck = "CustNo=?";
			Cursor cursor_result = db.query(
					"Customer", 
					colslistcustomercheck, 
					colsconditionlistcustomercheck, 
					new String[] { String.valueOf(stringcustomer) }, 
					null, 
					null, 
					null
				);
			cursor_result.moveToFirst();
		    while (!cursor_result.isAfterLast()) {
		     
		    	cursor_result.getString(0);
		    	cursor_result.getString(1);		    	
			 	
		    	cursor_result.moveToNext();
			 };
			 cursor_result.close();					
		
			// Only the current instant of this calendar is used. Each getTime() call below takes
			// its fields from a Date made from that instant.
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			
			String datetimeshow;
			cal.getTime().getTime();
	
			datetimeshow = (cal.getTime().getMonth()+1)+"/"+
						   (cal.getTime().getDate())+"/"+
						   (cal.getTime().getYear()+1900)+" "+
						   (cal.getTime().getHours())+":"+
						   (cal.getTime().getMinutes())+":"+
						   (cal.getTime().getSeconds());
			   	
		    // The year and month from getYear()/getMonth() already use the offset year and
		    // zero-based month that this Date constructor expects, so passing them back rebuilds
		    // the same date. In android DateFormat, "kk" is the hour of day from 1 to 24.
		    CharSequence 
	    	mypaydatetime = DateFormat.format(
			    			"yyyy-MM-dd kk:mm:ss", new java.util.Date(
			    			cal.getTime().getYear(), 
			    			cal.getTime().getMonth(), 
			    			cal.getTime().getDate(), 
			    			cal.getTime().getHours(), 
			    			cal.getTime().getMinutes(), 
			    			cal.getTime().getSeconds() ) ),
		
			mypaydate = DateFormat.format(
		    			"yyyy/MM/dd", new java.util.Date(
		    			cal.getTime().getYear(), 
		    			cal.getTime().getMonth(), 
		    			cal.getTime().getDate() ) ),
				mypaytime = DateFormat.format(
						"kk:mm", new java.util.Date(
						cal.getTime().getYear(), 
						cal.getTime().getMonth(), 
						cal.getTime().getDate(), 
						cal.getTime().getHours(), 
						cal.getTime().getMinutes(), 
						cal.getTime().getSeconds() ) );
		    
		// Throws NumberFormatException, which nothing catches here, if the shared remaining value
		// is empty or not numeric. Example: "250" becomes 250.0.
		allremainprice = Double.parseDouble(MainParameter.ParamSystemCollectionRemain);
		txtremainvalue.setText(""+allremainprice);
		// Pre-fills the amount with the full remaining value, so Save with an unchanged field
		// takes the exact-payment branch. Example: 250.0 is shown as "250.0".
		edttext.setText(""+(allremainprice));
		// With one invoice the cashier may enter a partial amount. With several, the field stays
		// locked at the full remaining amount.
		if( invnumber.size() == 1 )
		{
			edttext.setClickable(true);
			edttext.setEnabled(true);
			edttext.setFocusable(true);
			edttext.setFocusableInTouchMode(true);
		}
		else
		{
			edttext.setClickable(false);
			edttext.setEnabled(false);
			edttext.setFocusable(false);
			edttext.setFocusableInTouchMode(false);
		}
		
		double wanttopay = 0;
		if( edttext.getText().toString() == "" )
	 		wanttopay = 0;
	 	else
	 		wanttopay = Double.parseDouble(edttext.getText().toString());
	 		
		// The change shown is remaining minus entered. With the pre-filled value, 250.0 - 250.0
		// gives 0.0.
		double remainmoneychange = (allremainprice - (wanttopay));
		txtchangevalue.setText(""+(remainmoneychange));
		db.close();
	}

	/**
	 * Handles both buttons. Before branching, it always reads the company and branch of the sale
	 * and the current PaymentHeader totals for this payment number. Done asks for confirmation and
	 * then finishes. Save validates the entered cash against allremainprice and then writes the
	 * PaymentHeader and PaymentDetail rows.
	 */
	public void onClick(View v) {
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
   		 final SQLiteDatabase db =dbHelper.openDataBase();
   		   		
		String stringsale = MainParameter.ParamSystemSaleNo,
				 stringcustomer = MainParameter.ParamSystemCustomerNo;
		
		Vector<String> invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
		
		String paynumber = MainParameter.ParamSystemPaymentNo;
		String cincompany = "", cinbranch = "";
		
		
			String[] colslistcustomerinsert = {
						 "SalesNo", 
						 "CompanyID", 
						 "BranchCode"
					};
			String colsconditionlistcustomerinsert = "SalesNo=?";
			// Looks up the CompanyID and BranchCode of the current sale, which a new PaymentHeader
			// row needs. If several rows match, the last one read wins. If none match, both stay
			// "".
			Cursor cursor_result = db.query(
					"Sales", 
						colslistcustomerinsert, 
						colsconditionlistcustomerinsert, 
						new String[] { String.valueOf(stringsale) }, 
						null, 
						null, 
						null
					);
			cursor_result.moveToFirst();
		    while (!cursor_result.isAfterLast()) {
		     
		    	cursor_result.getString(0);
		    	cincompany = cursor_result.getString(1);
		    	cinbranch = cursor_result.getString(2);
		    	
			 	
		    	cursor_result.moveToNext();
			 };
			 cursor_result.close();					
		
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			
			String datetimeshow;
			cal.getTime().getTime();
	
			datetimeshow = (cal.getTime().getMonth()+1)+"/"+
						   (cal.getTime().getDate())+"/"+
						   (cal.getTime().getYear()+1900)+" "+
						   (cal.getTime().getHours())+":"+
						   (cal.getTime().getMinutes())+":"+
						   (cal.getTime().getSeconds());
			   	
		    CharSequence 
	    	mypaydatetime = DateFormat.format(
			    			"yyyy-MM-dd kk:mm:ss", new java.util.Date(
			    			cal.getTime().getYear(), 
			    			cal.getTime().getMonth(), 
			    			cal.getTime().getDate(), 
			    			cal.getTime().getHours(), 
			    			cal.getTime().getMinutes(), 
			    			cal.getTime().getSeconds() ) ),
		
			mypaydate = DateFormat.format(
		    			"yyyy/MM/dd", new java.util.Date(
		    			cal.getTime().getYear(), 
		    			cal.getTime().getMonth(), 
		    			cal.getTime().getDate() ) ),
				mypaytime = DateFormat.format(
						"kk:mm", new java.util.Date(
						cal.getTime().getYear(), 
						cal.getTime().getMonth(), 
						cal.getTime().getDate(), 
						cal.getTime().getHours(), 
						cal.getTime().getMinutes(), 
						cal.getTime().getSeconds() ) );
		
	 	 String cpchq2 = "",
	  			cpdraft2 = "",
	  			cptransfer2 = "";
	  	 Double cpcash2 = 0.00;
	  	 double cpdisc2 = 0;
		//Select Payment Header
	  	 Cursor curoutstandingpayheader = db.rawQuery(
	  			"SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc " + 
				"FROM PaymentHeader " +
				"WHERE PaymentNo=?", new String[] { String.valueOf(paynumber) } );
	
	 	// payheadercount is 0 when no header exists yet. In that case cpcash2 and cpdisc2 keep
	 	// their 0 defaults, so any TotalDisc later written equals just the new discount.
	 	int payheadercount = curoutstandingpayheader.getCount(), isspaytotalbalance = 0;
	 	
	 	curoutstandingpayheader.moveToFirst();
	     while (!curoutstandingpayheader.isAfterLast()) {
	    	 
	    	 cpcash2 = curoutstandingpayheader.getDouble(curoutstandingpayheader.getColumnIndex("TotalCash"));
	    	 curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCash"));
	    	 cptransfer2 = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalTransfer"));
	    	 cpdraft2 = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDraff"));
	    	 cpchq2 = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCheq"));
	    	 cpdisc2 = curoutstandingpayheader.getDouble(curoutstandingpayheader.getColumnIndex("TotalDisc"));
	    	 
	    	 		    	 
	    	isspaytotalbalance++;
	        curoutstandingpayheader.moveToNext();
	        
	     }
	     curoutstandingpayheader.close();
	     
	     // Shared by every header update in the Save branches. Keys put into it earlier stay in it
	     // for any later update in the same click.
	     ContentValues dbvalues = new ContentValues();
		
	 	// Both button ids are handled. A click from any other view only runs the queries above.
	 	switch(v.getId()) {
	 	case R.id.btnMainCustomerCollectioncashDone:
		{
			// Yes returns result code 1 with the "Finished!!!, add new data" message and closes
			// the screen. No leaves the screen as it is.
			DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
				    switch (which){
				    case DialogInterface.BUTTON_POSITIVE:
				    	
				    	Intent myIntentload = new Intent();
						Bundle bload = new Bundle();
						bload.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
						myIntentload.putExtras(bload);
						MainIssueCollectionPaybyCash.this.setResult(1, myIntentload);
						MainIssueCollectionPaybyCash.this.finish();
						
			        	break;

				    case DialogInterface.BUTTON_NEGATIVE:
				    	
				        break;
				    }
				  }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(""+MainParameterLanguage.lang(lsswitch, MainParameterLanguage.enumDatatxt.param_alert_collection_invoice_cash_done))
					  .setPositiveButton("Yes", dialogdone)
					  .setNegativeButton("No", dialogdone).show();
				// The database is closed while the dialog is still showing. This is fine because
				// the dialog listener does not use db.
				db.close();
		}
			
		break;
		
		case R.id.btnMainCustomerCollectioncashSave:
		
			// Answers the "save without payment" question. Yes finishes with result 1 and writes
			// nothing. No makes the amount field focusable again.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
			    switch (which){
			    case DialogInterface.BUTTON_POSITIVE:

			    	Intent myIntentload = new Intent();
					Bundle bload = new Bundle();
					bload.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
					myIntentload.putExtras(bload);
					MainIssueCollectionPaybyCash.this.setResult(1, myIntentload);
					MainIssueCollectionPaybyCash.this.finish();
		        	break;

			    case DialogInterface.BUTTON_NEGATIVE:

			    	edttext.setFocusable(true);			    	
			        break;
			    }
			  }
			};
			
			// Used after an overpayment is rejected. Closing the dialog resets the amount to "0"
			// so the cashier has to type it again.
			DialogInterface.OnClickListener dialogover = new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
				    switch (which){
				    case DialogInterface.BUTTON_POSITIVE:
				    	
				    	edttext.setText("0");
				    	edttext.setFocusable(true);
				    	
				        break;

				    case DialogInterface.BUTTON_NEGATIVE:

				        break;
				    }
				  }
				};

				// Used when a multi-invoice payment falls short by 1 or more. It also resets the
				// amount to "0".
				DialogInterface.OnClickListener dialogall = new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int which) {
					    switch (which){
					    case DialogInterface.BUTTON_POSITIVE:
					    	
					    	edttext.setText("0");
					    	edttext.setFocusable(true);
					    	
					        break;

					    case DialogInterface.BUTTON_NEGATIVE:

					        break;
					    }
					  }
					};
			// Only a non-empty amount greater than 0 leads to writing a payment. An empty, zero or
			// negative entry asks whether to save with no payment. A non-numeric entry makes
			// parseDouble throw.
			if( !edttext.getText().toString().equals("") && !(Double.parseDouble(""+edttext.getText()) <= 0) )
			{
					Log.e("allremainprice", ""+(allremainprice) );
					// At most the remaining amount is accepted. Example: with 250.0 remaining,
					// entering 260 shows the "more than remaining" dialog, and 250 or 200
					// continue.
					if( (Double.parseDouble(""+edttext.getText()) <= (allremainprice) ) )
					{
						Log.e("check <= allpay", "check <= allpay");
						// Exact double equality. This is the path taken when the pre-filled value
						// was left unchanged.
						if( Double.parseDouble(""+edttext.getText()) == (allremainprice) )
					  	{
							Log.e("check == allpay", "check == allpay");
							// ================== Header ================== PaymentHeader ======================
								if( payheadercount <= 0 )
								{				    	 
									Log.e("payheadercount<=0", "payheadercount<=0");
									ContentValues dbvaluesins = new ContentValues();
									dbvaluesins.put("PaymentNo", paynumber);
									dbvaluesins.put("PaymentDate", mypaydate.toString() );
									dbvaluesins.put("SalesNo", stringsale);
									dbvaluesins.put("CustNo", stringcustomer);
									dbvaluesins.put("PaymentStatus", "N");
									dbvaluesins.put("Export", 0);
									dbvaluesins.put("PaymentCode", "111");
									dbvaluesins.put("CompanyID", cincompany);
									dbvaluesins.put("BranchCode", cinbranch);
									dbvaluesins.put("last_modified", mypaydatetime.toString() );  //date and time when make
									dbvaluesins.put("TotalCash", Double.parseDouble(""+edttext.getText()));
									dbvaluesins.put("TotalCheq", 0);
									dbvaluesins.put("TotalDraff", 0);
									dbvaluesins.put("TotalTransfer", 0);
									dbvaluesins.put("TotalCoupon", 0);
									dbvaluesins.put("TotalDiscNote", 0);
									dbvaluesins.put("TotalOther", 0);
									dbvaluesins.put("TotalDisc", 0);
							
									db.insert("PaymentHeader", null, dbvaluesins);
								}
								else
								{
									Log.e("payheadercount>0", "payheadercount>0");
									// Adds the entered cash to the stored total. Example: an
									// existing TotalCash of 200.0 plus 50 entered gives 250.0.
									dbvalues.put("TotalCash", Double.parseDouble(""+edttext.getText()) + cpcash2);
									dbvalues.put("last_modified", mypaydatetime.toString() );  //date and time when make
									// The three key values are joined with commas and split back
									// into the three selection arguments for the placeholders.
									String whereclause = "PaymentNo=? AND SalesNo=? AND CustNo=?",
										   whereargs = paynumber+","+stringsale+","+stringcustomer;
									
									db.update("PaymentHeader", dbvalues, whereclause, whereargs.split(","));
								}					
							//=================================================== PaymentHeader =======================
							
							//======================== Payment detail===========================================
									
									//Select Payment Detail
								 	Cursor curpaydetail = db.rawQuery(
								 			"SELECT PaymentAmt " + 
											"FROM PaymentDetail " +
											"WHERE PaymentNo=? AND PaymentType='CA' AND InvNo=?", new String[] { String.valueOf(paynumber), invnumber.get(0) });
								
								 	// The sum of the CA amounts already stored for this payment and its
								 	// first invoice is carried into the single-invoice row below.
								 	int paydetailcount = curpaydetail.getCount(), isspaydetotalbalance = 0;
								 	 Double cpcashdetail2 = 0.00;
									 
								 	double calculatepaymentdetail = 0;
								 	curpaydetail.moveToFirst();
								     while (!curpaydetail.isAfterLast()) {
								    	 
								    	 String cpcashdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
								    	 cpcashdetail2 = curpaydetail.getDouble(curpaydetail.getColumnIndex("PaymentAmt"));
								    	 // A PaymentAmt stored as an empty string counts as 0.00
								    	 // in the sum.
								    	 if( cpcashdetail.equals("") )
								    		 cpcashdetail2 = 0.00;
								    	 
								    	
								    	 calculatepaymentdetail += cpcashdetail2;
								    	 	
								    					    			    	 
								    	isspaydetotalbalance++;
								        curpaydetail.moveToNext();
								        
								     }
								     curpaydetail.close();
								     
								    ContentValues dbvaluesinsde = new ContentValues();
			            			dbvaluesinsde.put("PaymentNo", paynumber);
									// For one invoice, PaymentAmt is the entered amount plus the invoice's
									// existing CA sum. For example, 30 entered over a stored 70.0
									// gives 100.0.
									if( invnumber.size() == 1  )
									{
										dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
			            				dbvaluesinsde.put("PaymentType", "CA");
			            				dbvaluesinsde.put("CheqNo", "");
			            				dbvaluesinsde.put("last_modified", mypaydatetime.toString() );  //date and time when make
			            				dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttext.getText()) + calculatepaymentdetail);
			            				
										// With no CA row yet, one is inserted. Otherwise the
										// existing rows are overwritten with the combined amount.
										if( paydetailcount <= 0 )
			            					db.insert("PaymentDetail", null, dbvaluesinsde);
			            				else
			            				{
			            					// The update matches the CA rows of this payment
			            					// and invoice, and sets them to the combined amount.
			            					String whereclause = "PaymentNo=? AND PaymentType=? AND InvNo=?",
			            						     whereargs = paynumber+",CA,"+invnumber.get(0);
									
			            					db.update("PaymentDetail", dbvaluesinsde, whereclause, whereargs.split(","));
			            				}
									}	
									else
									{
										String mygetinvnumber = "";
										double doutotalbalance = 0.00;	
										// With several invoices, each invoice gets its own
										// inserted CA row. Its PaymentAmt is the value
										// calmaintotal returns for that invoice and customer, not
										// the entered cash. The one ContentValues object is
										// reused, and each put replaces the previous invoice's
										// values.
										for( int runnumberbalance = 0 ; runnumberbalance <= invnumber.size() - 1 ; runnumberbalance++ )
										 {						 					 
											mygetinvnumber = invnumber.get(runnumberbalance);
											doutotalbalance = MainIssueCollectionCalculateMainTotal.calmaintotal( db, mygetinvnumber, stringcustomer );
										
					            			dbvaluesinsde.put("InvNo", invnumber.get(runnumberbalance).toString());
					            			dbvaluesinsde.put("PaymentType", "CA");
					            			dbvaluesinsde.put("CheqNo", "");
					            			dbvaluesinsde.put("last_modified", mypaydatetime.toString() );  //date and time when make
					            			dbvaluesinsde.put("PaymentAmt", doutotalbalance);						            			
					      
											db.insert("PaymentDetail", null, dbvaluesinsde);
										 }					
									} 
								     	
							//==========================================================================
							Intent myIntentedit = new Intent();
							Bundle bedit = new Bundle();
							bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
							myIntentedit.putExtras(bedit);
							MainIssueCollectionPaybyCash.this.setResult(1, myIntentedit);
							MainIssueCollectionPaybyCash.this.finish();
					  	 }
						 else
					  	{					  		
							Log.e("check <> allpay", "check <> allpay");							
							double changediff;							
							// A partial payment is accepted for one invoice whatever the
							// shortfall. For several invoices it is accepted only when the
							// shortfall is below 1.
							if( invnumber.size() == 1 )
						  	{
								// Example: 100.5 remaining and 100 entered give a changediff of
								// 0.5, and 150 remaining with 100 entered gives 50.0.
								changediff = (allremainprice - (Double.parseDouble(""+edttext.getText())));
								Log.i("BB","allremainprice : " + allremainprice );
								Log.i("BB","edttext : " + edttext.getText().toString() );
								Log.i("BB","changediff : " + changediff );
								
								// ================== Header ================== PaymentHeader ======================
								if( payheadercount <= 0 )
								{	
									ContentValues dbvaluesins = new ContentValues();
									dbvaluesins.put("PaymentNo", paynumber);
									dbvaluesins.put("PaymentDate", mypaydate.toString() );
									dbvaluesins.put("SalesNo", stringsale);
									dbvaluesins.put("CustNo", stringcustomer);
									dbvaluesins.put("PaymentStatus", "N");
									dbvaluesins.put("Export", 0);
									dbvaluesins.put("PaymentCode", "111");
									dbvaluesins.put("CompanyID", cincompany);
									dbvaluesins.put("BranchCode", cinbranch);
									dbvaluesins.put("last_modified", mypaydatetime.toString() );  //date and time when make
									dbvaluesins.put("TotalCash", Double.parseDouble(""+edttext.getText()) );
									dbvaluesins.put("TotalCheq", 0);
									dbvaluesins.put("TotalDraff", 0);
									dbvaluesins.put("TotalTransfer", 0);
									dbvaluesins.put("TotalCoupon", 0);
									dbvaluesins.put("TotalDiscNote", 0);
									dbvaluesins.put("TotalOther", 0);
									dbvaluesins.put("TotalDisc", 0);
							
									db.insert("PaymentHeader", null, dbvaluesins);
								}
								else
								{
									dbvalues.put("TotalCash", Double.parseDouble(""+edttext.getText()) + cpcash2);
									dbvalues.put("last_modified", mypaydatetime.toString() );  //date and time when make
									String whereclause = "PaymentNo=? AND SalesNo=? AND CustNo=?",
										   whereargs = paynumber+","+stringsale+","+stringcustomer;
									
									db.update("PaymentHeader", dbvalues, whereclause, whereargs.split(","));
								}					
								//=================================================== PaymentHeader =======================
								
								//======================== Payment detail===========================================
										
										//Select Payment Detail
									 	Cursor curpaydetail = db.rawQuery(
									 			"SELECT PaymentAmt " + 
												"FROM PaymentDetail " +
												"WHERE PaymentNo=? AND PaymentType='CA' AND InvNo=?", new String[] { String.valueOf(paynumber), invnumber.get(0) });
									
									 	int paydetailcount = curpaydetail.getCount(), isspaydetotalbalance = 0;
									 	 Double cpcashdetail2 = 0.00;
										 
									 	double calculatepaymentdetail = 0;
									 	curpaydetail.moveToFirst();
									     while (!curpaydetail.isAfterLast()) {
									    	 
									    	 String cpcashdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
									    	 cpcashdetail2 = curpaydetail.getDouble(curpaydetail.getColumnIndex("PaymentAmt"));
									    	 if( cpcashdetail.equals("") )
									    		 cpcashdetail2 = 0.00;									    	
									    	
									    	 calculatepaymentdetail += cpcashdetail2;
									    	 	
									    					    			    	 
									    	isspaydetotalbalance++;
									        curpaydetail.moveToNext();
									        
									     }
									     curpaydetail.close();
									     
									    ContentValues dbvaluesinsde = new ContentValues();
				            			dbvaluesinsde.put("PaymentNo", paynumber);									
										dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
			            				dbvaluesinsde.put("PaymentType", "CA");
			            				dbvaluesinsde.put("CheqNo", "");
			            				dbvaluesinsde.put("last_modified", mypaydatetime.toString() );  //date and time when make
			            				dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttext.getText()) + calculatepaymentdetail);
			            				
										if( paydetailcount <= 0 )
			            					db.insert("PaymentDetail", null, dbvaluesinsde);
			            				else
			            				{
			            					String whereclause = "PaymentNo=? AND PaymentType=? AND InvNo=?",
			            						     whereargs = paynumber+",CA,"+invnumber.get(0);
									
			            					db.update("PaymentDetail", dbvaluesinsde, whereclause, whereargs.split(","));
			            				}
										
										// a shortfall below 1 is booked as a discount (DC)
										if( !(changediff >= 1) && !(changediff <= 0) )
										{	
										
											Log.e("changediff>0 and <=1", ""+changediff );
											
											 // changediff is passed through RBS.CRound with 2
											 // before it is stored as the DC amount and added to
											 // TotalDisc.
											 changediff = RBS.CRound(MainIssueCollectionPaybyCash.this, changediff, 2);
											
										    	ContentValues dbvaluesinsdedis = new ContentValues();
										    	dbvaluesinsdedis.put("PaymentNo", paynumber);
										    	dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString() );
										    	dbvaluesinsdedis.put("PaymentType", "DC");
										    	dbvaluesinsdedis.put("CheqNo", "");
										    	dbvaluesinsdedis.put("last_modified", mypaydatetime.toString() );  //date and time when make
										    	dbvaluesinsdedis.put("PaymentAmt", changediff );								    	
										    	db.insert("PaymentDetail", null, dbvaluesinsdedis);
										
								      // When the header existed already, dbvalues still holds the
								      // TotalCash put above, so this update writes that same value
								      // again together with the new TotalDisc. Example: a stored
								      // TotalDisc of 0.25 plus 0.5 gives 0.75.
								      dbvalues.put("TotalDisc", Double.parseDouble(""+changediff) + cpdisc2 );
								      dbvalues.put("last_modified", mypaydatetime.toString() );  //date and time when make
								      String whereclause = "PaymentNo=? AND SalesNo=? AND CustNo=?",
									      whereargs = paynumber+","+stringsale+","+stringcustomer;
								
								      db.update("PaymentHeader", dbvalues, whereclause, whereargs.split(","));
										}
								
								//==========================================================================
								Intent myIntentedit = new Intent();
								Bundle bedit = new Bundle();
								bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
								myIntentedit.putExtras(bedit);
								MainIssueCollectionPaybyCash.this.setResult(1, myIntentedit);
								MainIssueCollectionPaybyCash.this.finish();
							}
							else
							{
								// This branch runs only with several invoices, where the amount
								// field is locked and pre-filled. Here changediff is the remaining
								// amount minus whatever the field holds.
								changediff = (allremainprice - (Double.parseDouble(""+edttext.getText())));
								
								// A shortfall of 1 or more is refused with a dialog, and nothing
								// is written.
								if( changediff >= 1 )
								{				
									Log.e("changediff>=1", ""+changediff );
									
									AlertDialog.Builder builderb = new AlertDialog.Builder(this);
									builderb.setMessage("Your payment must ="+allremainprice )
											.setPositiveButton("Close", dialogall)
											.show();
								}
								else
								{	
									Log.e("changediff<1", ""+changediff );
									// ================== Header ================== PaymentHeader ======================
									if( payheadercount <= 0 )
									{	
										ContentValues dbvaluesins = new ContentValues();
										dbvaluesins.put("PaymentNo", paynumber);
										dbvaluesins.put("PaymentDate", mypaydate.toString() );
										dbvaluesins.put("SalesNo", stringsale);
										dbvaluesins.put("CustNo", stringcustomer);
										dbvaluesins.put("PaymentStatus", "N");
										dbvaluesins.put("Export", 0);
										dbvaluesins.put("PaymentCode", "111");
										dbvaluesins.put("CompanyID", cincompany);
										dbvaluesins.put("BranchCode", cinbranch);
										dbvaluesins.put("last_modified", mypaydatetime.toString() );  //date and time when make
										dbvaluesins.put("TotalCash", Double.parseDouble(""+edttext.getText()) );
										dbvaluesins.put("TotalCheq", 0);
										dbvaluesins.put("TotalDraff", 0);
										dbvaluesins.put("TotalTransfer", 0);
										dbvaluesins.put("TotalCoupon", 0);
										dbvaluesins.put("TotalDiscNote", 0);
										dbvaluesins.put("TotalOther", 0);
										dbvaluesins.put("TotalDisc", 0);
								
										db.insert("PaymentHeader", null, dbvaluesins);
									}
									else
									{
										dbvalues.put("TotalCash", Double.parseDouble(""+edttext.getText()) + cpcash2);
										dbvalues.put("last_modified", mypaydatetime.toString() );  //date and time when make
										String whereclause = "PaymentNo=? AND SalesNo=? AND CustNo=?",
											   whereargs = paynumber+","+stringsale+","+stringcustomer;
										
										db.update("PaymentHeader", dbvalues, whereclause, whereargs.split(","));
									}					
									//=================================================== PaymentHeader =======================
									
									//======================== Payment detail===========================================
									
									//Select Payment Detail
								 	Cursor curpaydetail = db.rawQuery(
								 			"SELECT PaymentAmt " + 
											"FROM PaymentDetail " +
											"WHERE PaymentNo=? AND PaymentType='CA'", new String[] { String.valueOf(paynumber) });
								
								 	int paydetailcount = curpaydetail.getCount(), isspaydetotalbalance = 0;
								 	 Double cpcashdetail2 = 0.00;
									 
								 	double calculatepaymentdetail = 0;
								 	curpaydetail.moveToFirst();
								     while (!curpaydetail.isAfterLast()) {
								    	 
								    	 String cpcashdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
								    	 if( cpcashdetail.equals("") )
								    		 cpcashdetail2 = 0.00;							    	
								    	 
								    	calculatepaymentdetail += cpcashdetail2;
								    	 	
								    					    			    	 
								    	isspaydetotalbalance++;
								        curpaydetail.moveToNext();
								        
								     }
								     curpaydetail.close();
								     
								    ContentValues dbvaluesinsde = new ContentValues();
								    dbvaluesinsde.put("PaymentNo", paynumber);
						            	// As in the exact-payment case, each selected invoice gets
						            	// one inserted CA row carrying the amount calmaintotal
						            	// returns for it.
						            	for( int runnumberbalance = 0 ; runnumberbalance <= invnumber.size() - 1 ; runnumberbalance++ )
										 {						 					 
						            		String mygetinvnumber = invnumber.get(runnumberbalance);
											double doutotalbalance = 0.00;
											
											doutotalbalance = MainIssueCollectionCalculateMainTotal.calmaintotal( db, mygetinvnumber, stringcustomer );
										
				            			dbvaluesinsde.put("InvNo", invnumber.get(runnumberbalance).toString());
				            			dbvaluesinsde.put("PaymentType", "CA");
				            			dbvaluesinsde.put("CheqNo", "");
				            			dbvaluesinsde.put("last_modified", mypaydatetime.toString() );  //date and time when make
				            			dbvaluesinsde.put("PaymentAmt", doutotalbalance);						            			
				      
										db.insert("PaymentDetail", null, dbvaluesinsde);
										 }	
									
									// the remaining shortfall is booked as a discount (DC)
									if( !(changediff<=0.00) )
									{
										 // Any positive shortfall below 1 becomes a DC row on the
										 // first invoice and is also added to the header's
										 // TotalDisc.
										 changediff = RBS.CRound(MainIssueCollectionPaybyCash.this, changediff, 2);
									    	// The DC row is always linked to the first invoice in
									    	// the vector, even when several invoices are paid.
									    	ContentValues dbvaluesinsdedis = new ContentValues();
									    	dbvaluesinsdedis.put("PaymentNo", paynumber);
									    	dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString() );
									    	dbvaluesinsdedis.put("PaymentType", "DC");
									    	dbvaluesinsdedis.put("CheqNo", "");
									    	dbvaluesinsdedis.put("last_modified", mypaydatetime.toString() );  //date and time when make
									    	dbvaluesinsdedis.put("PaymentAmt", changediff );
									    	db.insert("PaymentDetail", null, dbvaluesinsdedis);
									
									  // If the header already existed, dbvalues also still holds
									  // the TotalCash set above, which this update writes again.
									  dbvalues.put("TotalDisc", Double.parseDouble(""+changediff) + cpdisc2 );
									  dbvalues.put("last_modified", mypaydatetime.toString() );  //date and time when make
									  String whereclause = "PaymentNo=? AND SalesNo=? AND CustNo=?",
										      whereargs = paynumber+","+stringsale+","+stringcustomer;
									
									  db.update("PaymentHeader", dbvalues, whereclause, whereargs.split(","));
									}
								
									//==========================================================================
									Intent myIntentedit = new Intent();
									Bundle bedit = new Bundle();
									bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
									myIntentedit.putExtras(bedit);
									MainIssueCollectionPaybyCash.this.setResult(1, myIntentedit);
									MainIssueCollectionPaybyCash.this.finish();
								}
							}
					  	}
				  	}
					else
					{
						Log.e("check > allpay", "check > allpay");
						// The overpayment is refused, nothing is written, and the Close button
						// resets the amount through dialogover.
						new AlertDialog.Builder(this)
							 .setMessage("Your payment more than remaining price.")
							 .setPositiveButton("Close", dialogover).show();
					}
			}
			else
			{
				// Reached for an empty, zero or negative amount.
				new AlertDialog.Builder(this)
					 .setMessage("Are you sure? you want to Save without payment information.")
					 .setPositiveButton("Yes", dialogClickListener)
				    .setNegativeButton("No", dialogClickListener).show();
			}
			// Closes the connection for every Save outcome. finish() only schedules the activity
			// to close, so this line still runs after it.
			db.close();
			break;
		
		}

	}
	
	/**
	 * Turns off the keyguard while the window is attached, through the KeyguardLock API. mLock is
	 * set here, and onDetachedFromWindow uses it.
	 */
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		    KeyguardManager mKeyGuardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		    mLock = mKeyGuardManager.newKeyguardLock("keyguard");
		    mLock.disableKeyguard();

		    super.onAttachedToWindow();
		}

		/**
		 * Re-enables the keyguard through the lock created in onAttachedToWindow, which must have
		 * run first or mLock is null.
		 */
		public void onDetachedFromWindow() {
		    mLock.reenableKeyguard();
		    super.onDetachedFromWindow();
		}
		
		
		/**
		 * Consumes Back, Menu and Home by showing a short toast and returning true. Back therefore
		 * never closes this screen, and the dialogs' finish() calls are the way out. Every other
		 * key goes to the default handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if ( keyCode == KeyEvent.KEYCODE_BACK )   {
		    	Toast.makeText(
                    getBaseContext(),
                    "Back",
                    Toast.LENGTH_SHORT).show();
		    	
		    	return true;
		    } 
		    
		    if ( keyCode == KeyEvent.KEYCODE_MENU )   {
		    	Toast.makeText(
                    getBaseContext(),
                    "Menu",
                    Toast.LENGTH_SHORT).show();
		    	
		        return true;
		    } 
		    

		    if ( keyCode == KeyEvent.KEYCODE_HOME )   {
		    	Toast.makeText(
                    getBaseContext(),
                    "Home",
                    Toast.LENGTH_SHORT).show();
		    	
		        return true;
		    }

		    return super.onKeyDown(keyCode, event);
		}
	
	}
