/*
 * Prints a collection receipt to a Bluetooth printer as soon as the screen opens. printgentext
 * reads the current sale, customer and payment numbers from MainParameter and looks up the sales
 * rep, company, customer, paid invoices and payment lines in the local SQLite database. It lays
 * these out as fixed-width text with txtsetleft, txtsetcenter and txtsetright, then stores the
 * header, body and footer in MainParameter as TIS620 bytes. onCreate reads those three arrays back
 * and sends them to MainPrintByZenratoSDK with the printer address. A result of 1 marks the
 * payment printed and opens the payment report; any other result offers a retry or a skip to the
 * report.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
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
 * Builds the collection receipt as three TIS620 byte arrays (header, body, footer), stores them in
 * MainParameter and sends them to the Zenrato printer at the configured Bluetooth address. On
 * success it opens the payment report.
 */
public class MainPrintDataFinal extends AppCompatActivity {
	/**
	 * Bluetooth address of the printer, copied from MainParameter in onCreate and passed to the
	 * print call.
	 */
	private String address;
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ZenratoPrinter zenrato;
	String[] showmaxaddress;
	/**
	 * The activity itself, handed to the print SDK as its Context.
	 */
	private Context _context  = this;
	private String EXTRA_DEVICE_ADDRESS = "device_address";
	byte[] cardBuff = new byte[255];
	/**
	 * Not changed by this class; passed as the protocol argument of printbywoosimsdk.
	 */
	boolean protocol = false;
	/**
	 * Set in onAttachedToWindow and used again in onDetachedFromWindow to restore the lock screen.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainprint);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(android.graphics.Color.WHITE);
		setTitle("Customer >> Print");

		// Must run before the three MainParameter arrays are read below, because it overwrites all
		// of them with this receipt's bytes; read earlier, they would still hold whatever was
		// stored before.
		printgentext();

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		// Bluetooth printer address
		address = MainParameter.ParamSystemPrinterAddress;
		
			byte[] 	aprintHD = MainParameter.ParamSystemCollectionInvoicePrintHDData2;
			byte[]	aprintBD = MainParameter.ParamSystemCollectionInvoicePrintBDData2;
			byte[]	aprintFD = MainParameter.ParamSystemCollectionInvoicePrintFDData2;
		// Returns an int status, and only 1 is treated as success; the three arrays may be null if
		// TIS620 encoding failed in printgentext.
		int printresponse = MainPrintByZenratoSDK.printbywoosimsdk(address, _context, protocol, aprintHD, aprintBD, aprintFD);

		Log.e("Debug","MainPrintDataFinal" + printresponse);
		if(printresponse == 1){
			// Runs only after a successful print and uses the database opened above.
			MainPrintUpdateStatus.printstatus(db);
			/**	show the payment report **/
			Intent viewfinishpyment = new Intent(MainPrintDataFinal.this, MainIssueCollectionPaymentreport.class);
			startActivityForResult(viewfinishpyment, 8);
			// Finishing removes this screen, so leaving the report does not come back here and
			// trigger another print.
			finish();
		}else{
				DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								// Retry finishes this instance and starts a fresh one, whose
								// onCreate rebuilds the receipt from the database and prints
								// again.
								MainPrintDataFinal.this.finish();
								Intent intent = new Intent(MainPrintDataFinal.this, MainPrintDataFinal.class);
								startActivityForResult(intent, 8);
								break;

							case DialogInterface.BUTTON_NEGATIVE:

								/** show the payment report without printing **/
								Intent viewfinishpyment = new Intent(MainPrintDataFinal.this, MainIssueCollectionPaymentreport.class);
								startActivityForResult(viewfinishpyment, 8);
								MainPrintDataFinal.this.finish();
								break;
						}
					}
				};

				// Shown whenever the print call returns anything other than 1; both buttons share
				// the listener above and are told apart by the which argument.
				new AlertDialog.Builder(this)
						.setMessage("เกิดความผิดพลาดในการพิมพ์ใบเสร็จรับเงิน")
						.setPositiveButton("พยายามพิมพ์อีกครั้ง", dialogprint)
						.setNegativeButton("ไม่พิมพ์", dialogprint).show();
			}
		}

	public void printgentext(){
		// Width in characters of full-width lines; the invoice columns use the literal 48
		// directly, split as 48 / 3 = 16 characters per column.
		int maxwoosim3inc = 48;

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		/** get Date **/
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long timestamp2 = cal.getTime().getTime();
		String now = (cal.getTime().getMonth()+1) + "/" + cal.getTime().getDate() +"/" + (cal.getTime().getYear()+1900)+ " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds() ;
		DateFormat df = new DateFormat();
		df.format("yyyy-MM-dd kk:mm:ss",new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

		// Today's date from cal, cut to the day and formatted as yyyy/MM/dd; it fills the date
		// field of the body.
		CharSequence mypaydate = DateFormat.format("yyyy/MM/dd", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
		CharSequence mytime = DateFormat.format("kk:mm", new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		// Amounts always show at least two decimals; e.g. 1500 becomes 1,500.00 under a locale
		// that groups thousands with commas.
		nf.setMinimumFractionDigits(2);

		/** get Sales ID ,Customer ID,Payment ID **/
		String stringsale = MainParameter.ParamSystemSaleNo;
		String stringcust = MainParameter.ParamSystemCustomerNo;
		String stringpayment = MainParameter.ParamSystemPaymentNo;

		/** get Sales/Company **/
		//Query Row//
		String[] colssales = { "SalesNo", "SalesName","CompanyID" };
		String colsconditionsales = "SalesNo=?";
		Cursor cursale = db.query("Sales", colssales, colsconditionsales, new String[] { String.valueOf(stringsale) }, null, null, null);
		cursale.moveToFirst();

		String cSalesName = "";
		String cCompany = "";

		// The loop keeps the last matching row's values. With no row, the name and company stay
		// empty, and the company query below then finds nothing.
		while (!cursale.isAfterLast()) {
			cursale.getString(0);
			cSalesName = cursale.getString(1);
			cCompany = cursale.getString(2);
			cursale.moveToNext();
		}
		cursale.close();

		/** get Company/Name/Addr1/Addr2/Tel/Fax/TaxID **/
		//Query Row//
		String[] colscompany = { "CompanyName", "Addr1","Addr2","Tel","Fax","TaxID" };
		String colsconditioncompany = "CompanyID=?";
		Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] { cCompany.toString() }, null, null, null);
		curcompany.moveToFirst();

		String cCcompanyname = "";
		String cCcompanyaddr1 = "";
		String cCcompanyaddr2 = "";
		String cCcompanyTel = "";
		String cCcompanyFax = "";
		String cCcompanyTaxID = "";
		// As with Sales, the last matching Company row wins, and every field stays empty when
		// CompanyID has no match.
		while (!curcompany.isAfterLast()) {
			cCcompanyname = curcompany.getString(0);
			cCcompanyaddr1 = curcompany.getString(1);
			cCcompanyaddr2 = curcompany.getString(2);
			cCcompanyTel = curcompany.getString(3);
			cCcompanyFax = curcompany.getString(4);
			cCcompanyTaxID = curcompany.getString(5);
			curcompany.moveToNext();
		}
		curcompany.close();

		//call customer details//
		String[] cols = { "CustNo", "CustName","PayType","Contact1","Contact2","Addr1","Addr2","Phone","Tumbol","AmphurCode","ProvCode","Postcode","Value1"};
		String colscondition = "CustNo=?";

		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] { String.valueOf(stringcust) }, null, null, null);
		String mycname = "";
		String myaddress = "";
		String mytumbol = "";

		String provincename2 = "";
		String amphourname2 = "";

		String ccontact1 = "";
		String ccontact2 = "";
		// A single space, used both as the separator when joining fields and as the padding
		// character passed to the layout helpers.
		String value1 	= " ";
		cursorres.moveToFirst();
		while (!cursorres.isAfterLast()) {
			cursorres.getString(0);
			String cname = cursorres.getString(1);
			cursorres.getString(2);
			ccontact1 = cursorres.getString(3);
			ccontact2 = cursorres.getString(4);
			String caddress1 = cursorres.getString(5);
			String caddress2 = cursorres.getString(6);
			cursorres.getString(7);
			String cmytumbol = cursorres.getString(8);
			String cmyamphurcode = cursorres.getString(9);
			String cmyprovcode = cursorres.getString(10);
			String cmypostcode = cursorres.getString(11);

			String cvalue1 = cursorres.getString(12);

			/**
			 * If Value1 is set it is printed in front of the customer name
			 */
			if(cvalue1.equals("")){
				mycname = cname;
			}else{
				mycname	= cvalue1+value1+cname;

			}

			String myaddress1 = caddress1;
			String myaddress2 = caddress2;
			mytumbol = cmytumbol;
			String mycontact1 = ccontact1;


			myaddress = myaddress1+value1+myaddress2;
			mycontact1 = ccontact1+value1+ccontact2;
			String mypostcode = cmypostcode;

			// Province and Amphur names are looked up for each customer row. When a code matches
			// several rows the last name wins; with no match the name stays empty.
			String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
			Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[] { String.valueOf(cmyprovcode) });
			String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
			Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[] { String.valueOf(cmyamphurcode) });

			curprovince2.moveToFirst();
			if (  curprovince2.getCount() >0 ){
				if (curprovince2.moveToFirst()) {
					do {
						provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
					} while (curprovince2.moveToNext());
				}
			}
			curamphur2.moveToFirst();
			if (  curamphur2.getCount() >0 ){
				if (curamphur2.moveToFirst()) {
					do {
						amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
					} while (curamphur2.moveToNext());
				}
			}
			curprovince2.close();
			curamphur2.close();

			/** Location Name Mapping **/
			if(RBS.Use_Print_Amphur_Province .equals("6hNN6qcrlzI="))
			{
				// When the flag equals the fixed value, the address joins Addr1, Addr2, Tumbol,
				// the Amphur name, the Province name and Postcode with spaces; otherwise only the
				// two address lines are printed.
				String print_value = myaddress1+value1+myaddress2+value1+mytumbol+value1+amphourname2+value1+provincename2+value1+mypostcode;
				myaddress = print_value;
			}
			else
			{
				String print_value = myaddress1+value1+myaddress2;
				myaddress = print_value;
			}
			cursorres.moveToNext();
		}
		cursorres.close();

		/** get outstanding list details **/
		//call payment details//

		Vector vecInv = new Vector();
		// Grouping by InvNo yields one row per invoice of this payment, so vecInv holds each
		// invoice number once.
		Cursor curinv = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=?" + " GROUP BY InvNo", new String[] { String.valueOf(stringpayment) });

		int issp = 1;
		String	cpcPaymentNo="";
		String	cpcPaymentType = "";
		String	cpcCheqNo = "";
		String	cpcPaymentAmt = "";
		String	cpcInvNo = "";

		curinv.moveToFirst();
		while (!curinv.isAfterLast()) {
			cpcPaymentNo = curinv.getString(curinv.getColumnIndex("PaymentNo"));
			cpcInvNo = curinv.getString(curinv.getColumnIndex("InvNo"));
			cpcPaymentType = curinv.getString(curinv.getColumnIndex("PaymentType"));
			cpcCheqNo = curinv.getString(curinv.getColumnIndex("CheqNo"));

			cpcPaymentAmt = curinv.getString(curinv.getColumnIndex("PaymentAmt"));
			if(cpcInvNo.length()<=0){
				cpcInvNo = "";
			}
			if(cpcCheqNo.length()<=0){

			}
			vecInv.addElement(cpcInvNo);
			issp+=1;
			curinv.moveToNext();
		}
		curinv.close();
		String 	alistdeduct			= "";
		String th_body		 		= "";
		Double	aPayTotal			= 0.0;
		if (vecInv.size() > 0) {

			for (int startloopinvdeduct = 0;startloopinvdeduct <= vecInv.size() - 1;startloopinvdeduct++) {
				/** Invoices of this customer that are completely paid (Completely=1) **/
				String[] colslistdeduct = { "CustNo", "InvNumber","InvDate","Balance","PayTotal","Completely","TransferAmt","CompanyID","BranchCode","last_modified" };
				String colsconditionlistdeduct = "CustNo=? AND InvNumber=? AND Completely=1";
				// Only rows for this customer with Completely=1 produce lines. An invoice that is
				// not completely paid is skipped, and its PayTotal is left out of aPayTotal; e.g.
				// vecInv = [A, B] with only A complete gives one line numbered 1 and a total equal
				// to A's PayTotal.
				Cursor cursorreslistdeduct = db.query("Outstanding", colslistdeduct, colsconditionlistdeduct, new String[] { String.valueOf(stringcust), vecInv.get(startloopinvdeduct).toString() }, null, null, "InvNumber,InvDate ASC");
				cursorreslistdeduct.moveToFirst();

				String	cCustNo			= "";
				String 	cInvNumber 		= "";
				String	cInvDate		= "";
				String 	cBalance		= "";
				String 	cPayTotal		= "";
				String 	cCompletely		= "";

				while (!cursorreslistdeduct.isAfterLast()) {
					cCustNo = cursorreslistdeduct.getString(0);
					cInvNumber = cursorreslistdeduct.getString(1);
					cInvDate = cursorreslistdeduct.getString(2);
					cBalance = cursorreslistdeduct.getString(3);
					cPayTotal = cursorreslistdeduct.getString(4);
					cCompletely = cursorreslistdeduct.getString(5);
					alistdeduct			= ""+cInvNumber;

					 // The row number comes from the invoice loop index, so a skipped invoice
					 // leaves a gap in the numbering. Each cell is padded with spaces to 16
					 // characters; e.g. "1 INV01" (7 characters) gets 9 spaces.
					 th_body     	+= txtsetleft(""+(startloopinvdeduct+1)+ value1+alistdeduct, Integer.parseInt(""+(Math.round(48 / 3))),value1);
					 th_body     	+= txtsetcenter(""+MainFuncActivity.changedateforlistview(cInvDate.toString()), Integer.parseInt(""+(Math.round(48 / 3))),value1);
					 // The amount cell is right-aligned to 16 and ends the row, giving 48
					 // characters per row when no cell overflows.
					 th_body     	+= txtsetright(""+nf.format(Double.parseDouble(cPayTotal)), Integer.parseInt(""+(Math.round(48 / 3))),value1)+""+"\n";

					// Double.parseDouble throws on a PayTotal that is not numeric text, so every
					// matched row needs a numeric PayTotal.
					aPayTotal = aPayTotal + Double.parseDouble(cPayTotal);
					cursorreslistdeduct.moveToNext();
				}
				cursorreslistdeduct.close();
			}
		}

		/** HEADER **/
		Log.e("Debug HEADER cCcompanyaddr" ,"printgentext"+cCcompanyaddr2);
		String th_headerh2 	= "";
		// Each header line is centered to its own width. txtsetcenter pads both sides by half the
		// gap, so an odd gap leaves the line one character short.
		th_headerh2 	+= txtsetcenter(""+cCcompanyname, maxwoosim3inc+7,value1)+"\n";
		// The second address line is appended after the first only when it is non-null and
		// non-empty.
		if (  !(cCcompanyaddr2 != null && !cCcompanyaddr2.equals(null) && cCcompanyaddr2 != "" && !cCcompanyaddr2.equals("")) ) {
			th_headerh2 += txtsetcenter(""+cCcompanyaddr1, maxwoosim3inc,value1)+"\n";
		}else{
			th_headerh2 += txtsetcenter(""+cCcompanyaddr1+value1+cCcompanyaddr2, maxwoosim3inc,value1)+"\n";
		}
		Log.e("Debug HEADER cCcompanyTel" ,"printgentext");


		// Each label is added only when its value is non-empty, so a missing phone or fax drops
		// that part from the shared line.
		String	tel		=	((cCcompanyTel != null) && (!cCcompanyTel.equals(null)) && (cCcompanyTel != "") && !cCcompanyTel.equals("")	)?	"โทร. "+cCcompanyTel	:"";
		String	fax		=	((cCcompanyFax != null) && (!cCcompanyFax.equals(null)) && (cCcompanyFax != "") && !cCcompanyFax.equals(""))? " แฟกส์. "+cCcompanyFax	:"";
		th_headerh2 	+= txtsetcenter(""+tel+fax, maxwoosim3inc+2,value1)+"\n";

		/** Show TaxID in Printer Layout**/
		if (  ((cCcompanyTaxID != null) && (!cCcompanyTaxID.equals(null)) && (cCcompanyTaxID != "") && !cCcompanyTaxID.equals(""))) {
			th_headerh2 	+= txtsetcenter("เลขประจำตัวผู้เสียภาษี. "+cCcompanyTaxID, maxwoosim3inc+6,value1)+"\n";
		}

		th_headerh2 	+= txtsetcenter("ใบเสร็จรับเงิน", (maxwoosim3inc+4),value1)+"\n";

		/** Encode for the printer **/
		byte[] th_change_datah2 = null;
		try {
			// On an unsupported charset the bytes stay null, and null is what gets stored in
			// MainParameter.
			th_change_datah2 = th_headerh2.getBytes("TIS620");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		MainParameter.ParamSystemCollectionInvoicePrintHDData2 = th_change_datah2;

		/** BODY **/
		String th_headerb2 	= "";
		// Two fields share each line: 26 + 27 characters for number and date, then 27 + 26 for
		// customer and salesperson (48 / 2 = 24, plus 2 or 3).
		th_headerb2 	+= txtsetleft("เลขที่ : "+stringpayment, Integer.parseInt(""+(Math.round(48 / 2)+2)),value1);
		th_headerb2 	+= txtsetleft("วันที่ : "+MainFuncActivity.changedateforlistview(mypaydate.toString()), Integer.parseInt(""+(Math.round(48 / 2)+3)),value1)+"\n";
		th_headerb2 	+= txtsetleft("รหัสลูกค้า : "+stringcust, Integer.parseInt(""+(Math.round(48 / 2)+3)),value1);
		th_headerb2 	+= txtsetleft("รหัสพนักงานขาย : "+stringsale, Integer.parseInt(""+(Math.round(48 / 2)+2)),value1)+"\n";
		th_headerb2 	+= txtsetleft("ชื่อลูกค้า : "+mycname, Integer.parseInt(""+(48+4)),value1)+"\n";

		/** Address format depends on RBS.Use_Print_Amphur_Province **/
		th_headerb2 	+= txtsetleft("ที่อยู่ : "+myaddress, Integer.parseInt(""+(48+4)),value1)+"\n";
		// An empty text padded with "-" to 48 gives a full-width rule.
		th_headerb2 	+= txtsetleft(""+"", Integer.parseInt(""+(48)),"-")+"\n";
		th_headerb2     += txtsetleft(""+"Invoice Ref", Integer.parseInt(""+(Math.round(48 / 3))),value1);
		th_headerb2     += txtsetcenter(""+"Invoice Date", Integer.parseInt(""+(Math.round(48 / 3))),value1);
		th_headerb2     += txtsetright(""+"Amount", Integer.parseInt(""+(Math.round(48 / 3))),value1)+"\n";
		th_headerb2 	+= txtsetleft(""+"", Integer.parseInt(""+(48)),"-")+"\n";
		// The invoice rows built earlier are appended after the column headings and the second
		// rule.
		th_headerb2 	+= th_body;


		/** Encode for the printer **/
		byte[] th_change_datab2 = null;
		try {
			th_change_datab2 = th_headerb2.getBytes("TIS620");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		MainParameter.ParamSystemCollectionInvoicePrintBDData2 = th_change_datab2;

		/** FOOTER **/
		String th_headerf2 			= "";
		// Unlike the invoice query, this one is not grouped, so every PaymentDetail row of the
		// payment yields its own line. The left join keeps rows with no matching bank, leaving
		// BankName null.
		String ipaytype 		= " SELECT * FROM PaymentDetail LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode WHERE PaymentDetail.PaymentNo = ?";
		Cursor paytype 		= db.rawQuery(ipaytype , new String[] { String.valueOf(stringpayment) });
		String ipaytype1 	= "";
		String iNote 		= "";
		Double iPayAmount	= 0.0;
		String iCheqNo 		= "";
		String iBankName	= "";
		paytype.moveToFirst();
		if(paytype.getCount()>0){
			if(paytype.moveToFirst()){
				do{
					ipaytype1 	= paytype.getString(paytype.getColumnIndex("PaymentType"));
					iPayAmount	= paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
					iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));

					iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
					iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));

					// CQ rows print bank, cheque number and amount, plus the PayInBank note when
					// it is present. CA prints a cash line. DC and any other type add nothing.
					if (ipaytype1.equals("CQ")) {
						th_headerf2 	+= txtsetleft(""+iBankName +"-"+iCheqNo+" : "+NumberFormat.formatShow(iPayAmount,2), Integer.parseInt(""+maxwoosim3inc),value1)+"\r\n";
						if (  iNote != null && !iNote.equals(null) && !iNote.equals("") ) {
							th_headerf2 	+= txtsetleft(""+iNote.toString(), Integer.parseInt(""+(Math.round(48 / 2))),value1)+"\r\n";
						}

					}else if (ipaytype1.equals("CA")) {
						th_headerf2 	+= txtsetleft("เงินสด  : "+NumberFormat.formatShow(iPayAmount,2), Integer.parseInt(""+maxwoosim3inc),value1)+"\r\n";
					}else if (ipaytype1.equals("DC")) {

					}
				}while (paytype.moveToNext());
			}
		}
		paytype.close();
		/** Separator line **/
		th_headerf2 	+= txtsetleft(""+"", Integer.parseInt(""+(maxwoosim3inc)),"-")+"\n";

		/** SUMMARY FOOTER **/
		th_headerf2 	+= txtsetright("("+showReadData(""+nf.format(aPayTotal))+")", Integer.parseInt(""+(maxwoosim3inc)),value1)+"\r\n";
		th_headerf2 	+= txtsetleft("ยอดรวมเก็บเงิน : "+nf.format(aPayTotal), Integer.parseInt(""+(maxwoosim3inc)),value1)+"\r\n";
		th_headerf2 	+= txtsetleft("พนักงานขาย  "+cSalesName, Integer.parseInt(""+(Math.round(48 / 2))),value1);
		// The salesperson's name and a receiver line filled with dots share one line of 24 + 24
		// characters.
		th_headerf2 	+= txtsetleft("ผู้รับเงิน", Integer.parseInt(""+(Math.round(48 / 2))),".")+"\r\n"+"\r\n";

		th_headerf2 	+= txtsetleft(""+"", Integer.parseInt(""+(maxwoosim3inc)),"-")+" \r\n";

		/** Encode for the printer **/
		byte[] th_change_dataf2 = null;
		try {
			th_change_dataf2 = th_headerf2.getBytes("TIS620");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Footer bytes are stored last; at this point all three arrays that onCreate sends to the
		// printer are set.
		MainParameter.ParamSystemCollectionInvoicePrintFDData2 = th_change_dataf2;
	}

	/** Reads an amount out in Thai words (baht and satang) **/
	private String showReadData(String numbernonread){
		// Returns an empty string when nothing is left after stripping; otherwise it returns the
		// words for the integer part followed by the words for the fraction.
		String 		showdataread1 = "";
		String 		showdataread = "";
		String 		showdigitread = "";
		// Thai words for the digits 0-9
		String [] txtnumread = {
				(char) 0x0E28 + "" + (char) 0x0E39 + "" + (char) 0x0E19 + "" + (char) 0x0E22 + "" + (char) 0x0E4C ,
			    (char) 0x0E2B + "" + (char) 0x0E19 + "" + (char) 0x0E36 + "" + (char) 0x0E48 + "" + (char) 0x0E07 + "" ,
				(char) 0x0E2A + "" + (char) 0x0E2D + "" + (char) 0x0E07 + "" ,
				(char) 0x0E2A + "" + (char) 0x0E32 + "" + (char) 0x0E21 + "" ,
				(char) 0x0E2A + "" + (char) 0x0E35 + "" + (char) 0x0E48 + "" ,
				(char) 0x0E2B + "" + (char) 0x0E49 + "" + (char) 0x0E32 + "" ,
				(char) 0x0E2B + "" + (char) 0x0E01 + "" ,
				(char) 0x0E40 + "" + (char) 0x0E08 + "" + (char) 0x0E47 + "" + (char) 0x0E14  + "" ,
				(char) 0x0E41 + "" + (char) 0x0E1B + "" + (char) 0x0E14 + "",
				(char) 0x0E40 + "" + (char) 0x0E01 + "" + (char) 0x0E49 + "" + (char) 0x0E32  + ""
		};


		// Thai place names of the baht part
		String [] txtpointread = {
				(char) 0x0E1A + "" + (char) 0x0E32 + "" + (char) 0x0E17 + "" ,
				(char) 0x0E2A + "" + (char) 0x0E34 + "" + (char) 0x0E1A + "" ,
				(char) 0x0E23 + "" + (char) 0x0E49 + "" + (char) 0x0E2D + "" + (char) 0x0E22 + "" ,
				(char) 0x0E1E + "" + (char) 0x0E31 + "" + (char) 0x0E19 + "" ,
				(char) 0x0E2B + "" + (char) 0x0E21 + "" + (char) 0x0E37 + "" + (char) 0x0E48 + "" + (char) 0x0E19 + "" ,
				(char) 0x0E41 + "" + (char) 0x0E2A + "" + (char) 0x0E19 + "" ,
				(char) 0x0E25 + "" + (char) 0x0E49 + "" + (char) 0x0E32 + "" + (char) 0x0E19 + "" , };//7


		// Thai place names of the satang part
		String [] txtdigitread = {
				(char) 0x0E2A + "" + (char) 0x0E15 + "" + (char) 0x0E32 + "" + (char) 0x0E07 + "" + (char) 0x0E04 + "" + (char) 0x0E4C ,
				(char) 0x0E2A + "" + (char) 0x0E34 + "" + (char) 0x0E1A + "" ,
				(char) 0x0E23 + "" + (char) 0x0E49 + "" + (char) 0x0E2D + "" + (char) 0x0E22 + "" ,
				(char) 0x0E1E + "" + (char) 0x0E31 + "" + (char) 0x0E19 + "" ,
				(char) 0x0E2B + "" + (char) 0x0E21 + "" + (char) 0x0E37 + "" + (char) 0x0E48 + "" + (char) 0x0E19 + "" ,
				(char) 0x0E41 + "" + (char) 0x0E2A + "" + (char) 0x0E19 + "" ,
				(char) 0x0E25 + "" + (char) 0x0E49 + "" + (char) 0x0E32  + "" +  (char) 0x0E19 + "" , };//7

		// Entry 0 is added when the last fraction digit is zero and the digit before it is also
		// zero; entry 1 is empty.
		String [] txtdigitreadzero = {
				(char) 0x0E16 + "" + (char) 0x0E49 + "" + (char) 0x0E27 + "" + (char) 0x0E19 + "" ,
				""};//1

		// Digit words used in the tens place
		String [] txtnumreadonpoint = {
				"","",
				(char) 0x0E22 + "" + (char) 0x0E35 + "" + (char) 0x0E48 + "" ,
				(char) 0x0E2A + "" + (char) 0x0E32 + "" + (char) 0x0E21 + "",
				(char) 0x0E2A + "" + (char) 0x0E35 + "" + (char) 0x0E48 + "" ,
				(char) 0x0E2B + "" + (char) 0x0E49 + "" + (char) 0x0E32 + "" ,
				(char) 0x0E2B + "" + (char) 0x0E01 + "" ,
				(char) 0x0E40 + "" + (char) 0x0E08 + "" + (char) 0x0E47 + "" + (char) 0x0E14  + "" ,
				(char) 0x0E41 + "" + (char) 0x0E1B + "" + (char) 0x0E14 + "",
				(char) 0x0E40 + "" + (char) 0x0E01 + "" + (char) 0x0E49 + "" + (char) 0x0E32  + ""
		};


		// Digit words used in the units place after a non-zero tens digit
		String [] txtnumreadenpoint = {
				"",
				(char) 0x0E40 + "" + (char) 0x0E2D + "" + (char) 0x0E47 + "" + (char) 0x0E14  + "" ,
				(char) 0x0E2A + "" + (char) 0x0E2D + "" + (char) 0x0E07 + "" ,
				(char) 0x0E2A + "" + (char) 0x0E32 + "" + (char) 0x0E21 + "",
				(char) 0x0E2A + "" + (char) 0x0E35 + "" + (char) 0x0E48 + "" ,
				(char) 0x0E2B + "" + (char) 0x0E49 + "" + (char) 0x0E32 + "" ,
				(char) 0x0E2B + "" + (char) 0x0E01 + "" ,
				(char) 0x0E40 + "" + (char) 0x0E08 + "" + (char) 0x0E47 + "" + (char) 0x0E14  + "" ,
				(char) 0x0E41 + "" + (char) 0x0E1B + "" + (char) 0x0E14 + "",
				(char) 0x0E40 + "" + (char) 0x0E01 + "" + (char) 0x0E49 + "" + (char) 0x0E32  + ""
		};

		// Spaces, commas and the baht sign are stripped, so "1,500.00" becomes "1500.00".
		String removesigndolla 		= numbernonread.replaceAll(" ", "").replaceAll(",", "").replaceAll("฿", "").replaceAll("$", "");
		int havedigit 				= removesigndolla.length();

		if(havedigit <=0)
		{

		}
		else
		{
			// Splits at the first '.', which the input must contain: the integer part goes to
			// totalnumber and the fraction to totaldigit.
			String totalnumber 		= removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf(".")) ).toString();
			String totaldigit 		= removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1,Integer.parseInt(""+removesigndolla.length())).toString();
			int length_totalnumber 	= totalnumber.length();
			int length_totaldigit 	= totaldigit.length();
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(3);
			String charatposition 	= "";
			String readatposition 	= "";
			String readatpoint 		= "";
			String checklastnum     = "";
			// Digits are read left to right; p = length_totalnumber - runnumber is the place
			// counted from the right, with 1 for units.
			for(int runnumber = 0;runnumber<=length_totalnumber-1;runnumber++)
			{
				charatposition 		= ""+totalnumber.charAt(runnumber);
				readatposition 		= txtnumread[Integer.parseInt(charatposition)].toString();
				int 	checkposition 	= Integer.parseInt(charatposition);
				int 	checkpoint 		= (length_totalnumber - runnumber) - 1;
				int 	checkpointov 	= (length_totalnumber - runnumber) - 7;
				// atpoint = p / 7, so the lowest seven places take the first branch with
				// txtpointread[p - 1], and higher places take the last branch with txtpointread[p
				// - 7].
				Double 	atpoint 		= Double.parseDouble(""+(length_totalnumber - runnumber))/Double.parseDouble("7");
				String 	checklastnum1 	= "";

				if (atpoint<=0.000) {
					String zeropoint =  "" + txtpointread[0].toString();
				}
				else if(atpoint>0.000  && atpoint <= 1.0000)
				{

					readatpoint = txtpointread[(length_totalnumber - runnumber) - 1].toString();
					// A zero adds nothing except in the units place, where only the place word
					// txtpointread[0] is added.
					if(checkposition<=0)// digit is zero
					{
						if(checkpoint<=0)
						{
							showdataread += readatpoint;
						}
						else if(checkpoint==1)
						{
							showdataread +=  "";
						}
						else
						{
							showdataread +=  "";
						}
					}
					else
					{

						if(checkpoint<=0)
						{
							// a single-digit amount has no previous digit
							checklastnum1 = runnumber > 0 ? ""+totalnumber.charAt((runnumber - 1)) : "0";
							// In the units place, a non-zero digit after a zero, or standing
							// alone, uses txtnumread; after a non-zero tens digit it uses
							// txtnumreadenpoint, whose entry for 1 differs from txtnumread's.
							if(checklastnum1.contentEquals("0"))
							{
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition + readatpoint;
							}else{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition + readatpoint;
							}
						}
						else if(checkpoint==1)
						{
							// The tens place uses txtnumreadonpoint, whose entry for 1 is empty,
							// so a 1 there prints only the place word.
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread += readatposition + readatpoint;
						}
						else
						{
							// Places from hundreds up use txtnumread while the integer part has at
							// most seven digits, and txtnumreadenpoint when it is longer.
							if(totalnumber.length()<=7){
								showdataread += readatposition + readatpoint;
							}else{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition + readatpoint;
							}
						}
					}
				}

				else
				{
					/** Digits above the millions place reuse the place names from the units **/
					readatpoint = txtpointread[(length_totalnumber - runnumber) - 7].toString();
					if(checkposition<=0)// digit is zero
					{
						if(checkpointov<=0)
						{
							showdataread += readatpoint;
						}
						else
						{
							showdataread +=  "";
						}
					}
					else
					{
						if(checkpointov<=0)
						{
							checklastnum1 = ""+totalnumber.charAt((runnumber - 1));
							if(checklastnum1.contentEquals("0"))
							{
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition + readatpoint;
							}else{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition + readatpoint;
							}
						}
						else if(checkpointov==1)
						{
							// A digit at p = 8 follows the tens rule and uses txtnumreadonpoint.
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread += readatposition + readatpoint;
						}
						else
						{
							showdataread += readatposition + readatpoint;
						}
					}
				}
			}

			// Fraction digits use q = length_totaldigit - rundigit and atpoint = q / 2, so only
			// the last two digits are read; any earlier fraction digits give atpoint > 1 and add
			// nothing.
			for(int rundigit = 0;rundigit<=length_totaldigit-1;rundigit++)
			{
				charatposition 	= ""+totaldigit.charAt(rundigit);
				readatposition 	= txtnumread[Integer.parseInt(charatposition)].toString();
				int 	checkposition 	= Integer.parseInt(charatposition);
				int 	checkpoint 	= (length_totaldigit - rundigit) - 1;
				Double 	atpoint 		= Double.parseDouble(""+(length_totaldigit - rundigit))/Double.parseDouble("2");

				if (atpoint<=0.00)
				{
					String zeropoint =  "[" + txtdigitread[0].toString() + "]";
				}
				else if(atpoint>0 && atpoint <= 1)
				{
					if(checkposition<=0)// digit is zero
					{
						txtdigitreadzero[(length_totaldigit - rundigit) - 1].toString();
						if(checkpoint<=0)
						{
							checklastnum = ""+totaldigit.charAt((rundigit - 1));

							// When the last fraction digit is zero, txtdigitreadzero[0] is added
							// after another zero and txtdigitread[0] after a non-zero digit.
							if(checklastnum.contentEquals("0"))
							{
								readatpoint = txtdigitreadzero[(length_totaldigit - rundigit) - 1].toString();
								showdigitread += readatpoint;
							}else{
								readatpoint = txtdigitread[(length_totaldigit - rundigit) - 1].toString();
								showdigitread += readatpoint;
							}
						}
						else
						{
							showdigitread +=  "";
						}
					}
					else
					{
						// Non-zero fraction digits follow the same tens and units rules as the
						// integer part, with txtdigitread supplying the place word.
						readatpoint = txtdigitread[(length_totaldigit - rundigit) - 1].toString();
						if(checkpoint<=0)
						{
							checklastnum = ""+totaldigit.charAt((rundigit - 1));
							if(checklastnum.contentEquals("0"))
							{
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdigitread += readatposition + readatpoint;
							}else{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread += readatposition + readatpoint;
							}
						}
						else if(checkpoint==1)
						{
							// For fraction "50", the 5 adds txtnumreadonpoint[5] +
							// txtdigitread[1], and the trailing 0 adds txtdigitread[0].
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdigitread += readatposition + readatpoint;
						}else{

							if(totaldigit.length()<=2){
								showdigitread += readatposition + readatpoint;
							}else{

								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread += readatposition + readatpoint;
							}

						}
					}

				}
			}

			// Tracing "1,500.00": the 1 at p = 4 gives txtnumread[1] + txtpointread[3], and the 5
			// at p = 3 gives txtnumread[5] + txtpointread[2]. The tens zero adds nothing, the
			// units zero adds txtpointread[0], and the fraction "00" adds txtdigitreadzero[0].
			showdataread1 = showdataread + showdigitread;
		}
		return showdataread1;
	}

	/**
	 * Pads floor((width - trimmed length) / 2) copies of subtxt on each side, so the result can be
	 * one character short; e.g. "ABC" at width 10 gets 3 on each side, 9 in all. The trimmed
	 * length sets the padding, but the untrimmed text is placed. Text at or over the width comes
	 * back unpadded and is never cut.
	 */
	public String txtsetcenter(String inputtext,int intmaxlength,String subtxt){
		String 	starttxt 				= "";
			int		maxstringinput 		= inputtext.trim().length();
			int		maxstringposition   = (intmaxlength - maxstringinput);
			double	maxcenter 			= (Math.floor(maxstringposition/2));
			for(double startnum =0;startnum<=(maxcenter-1);startnum++){
				starttxt += subtxt;
			}
			starttxt = starttxt+inputtext+starttxt;
		return starttxt;
	}


	/**
	 * Appends width - length copies of subtxt after the text; with an empty text and "-" this
	 * draws a rule. Lengths count Java chars, and text longer than the width is returned as is.
	 */
	public  String txtsetleft	(String inputtext,int intmaxlength,String subtxt)
	{
		String 	starttxt 				= "";
			int		maxstringinput 		= inputtext.length();
			int		maxstringposition   = (intmaxlength - maxstringinput);
			for(int startnum =0;startnum<=(maxstringposition-1);startnum++){
				starttxt += subtxt;
			}
			starttxt = inputtext+starttxt;
		return starttxt;
	}

	/**
	 * Mirrors txtsetleft but puts the padding before the text, right-aligning it within the width;
	 * longer text is returned unchanged.
	 */
	public  String txtsetright	(String inputtext,int intmaxlength,String subtxt)
	{
		String 	starttxt 				= "";
			int		maxstringinput 		= inputtext.length();
			int		maxstringposition   = (intmaxlength - maxstringinput);
			for(int startnum =0;startnum<=(maxstringposition-1);startnum++){
				starttxt += subtxt;
			}
			starttxt = starttxt+inputtext;
		return starttxt;
	}

	/** Disable the keyguard while this screen is shown **/
	@Override
	public void onAttachedToWindow() {
		// Disables the lock screen while this window is attached; onDetachedFromWindow re-enables
		// it through the same lock object.
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();
		super.onAttachedToWindow();
	}
	@Override
	public void onDetachedFromWindow() {
		// Null when onAttachedToWindow never ran, so there is nothing to re-enable.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with a toast, so these keys don't leave the screen
		// during printing; all other keys go to the default handler.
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
