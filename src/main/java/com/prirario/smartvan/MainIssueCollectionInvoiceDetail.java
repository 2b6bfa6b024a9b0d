package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Vector;

/**
 * The collection hub for the invoices chosen in MainIssueCollectionInvoiceList
 * (MainParameter.ParamSystemCollectionInvoiceNoVector) and the credit notes chosen in
 * MainIssueCollectionTotalinvoicededuct (ParamSystemCollectionInvoiceNoDeductVector). It shows the
 * totals of the payment whose number InvoiceList wrote to the sale, opens the four pay-by screens
 * with MainParameter.ParamSystemPaymentNo and ParamSystemCollectionRemain set, and on Done books the
 * payment against Outstanding (PayTotal, Completely) and closes it (status P).
 */
public class MainIssueCollectionInvoiceDetail extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Static so the static disablebtn and enablebtn can reach them; they refer to the most
	 * recently created screen.
	 */
	static Button btDone, btDeduct, btCash, btCheq, btCredit, btTransfer, btDetail, btView;
	TextView txtpaynumber, cusnumber, cusname;
	TextView txtinvoice, txtdeduct, txtsubtotal, txtcash, txtcheq, txtcredit, txttransfer, txtdc, txtbalance;

	String stringsale, stringcustomer, paynumber;
	Vector<String> invnumber, invnumberdeduct;

	/** Recomputed by ShowTotal each time the screen comes back to the front. */
	double totalinvoice = 0, totaldeduct = 0, subtotal = 0, totalcash = 0, totalcheq = 0, totalcredit = 0,
			totaltransfer = 0, totaldc = 0, totalbalance = 0;

	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.maincustomercollectioninvoicedetail);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Customer >> Collection");

		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

		txtpaynumber = (TextView) findViewById(R.id.txtViewCollectionPaymentNo);
		cusnumber = (TextView) findViewById(R.id.txtViewCollectionCustomerNo);
		cusname = (TextView) findViewById(R.id.txtViewCollectionCustomerName);
		txtinvoice = (TextView) findViewById(R.id.txtViewCollectionTotalInvoiceValue);
		txtdeduct = (TextView) findViewById(R.id.txtViewCollectionTotalDeductionValue);
		txtsubtotal = (TextView) findViewById(R.id.txtViewCollectionSubTotalValue);
		txtcash = (TextView) findViewById(R.id.txtViewCollectionCashValue);
		txtcheq = (TextView) findViewById(R.id.txtViewCollectionCheqValue);
		txtcredit = (TextView) findViewById(R.id.txtViewCollectionCreditValue);
		txttransfer = (TextView) findViewById(R.id.txtViewCollectionTransferValue);
		txtdc = (TextView) findViewById(R.id.txtViewCollectionDiscountValue);
		txtbalance = (TextView) findViewById(R.id.txtViewCollectionBalanceValue);

		btDeduct = (Button) findViewById(R.id.btnMainCustomerCollectionDeduction);
		btCash = (Button) findViewById(R.id.btnMainCustomerCollectionPaybyCash);
		btCheq = (Button) findViewById(R.id.btnMainCustomerCollectionPaybyCheq);
		btCredit = (Button) findViewById(R.id.btnMainCustomerCollectionPaybyCredit);
		btTransfer = (Button) findViewById(R.id.btnMainCustomerCollectionPaybyTransfer);
		btDetail = (Button) findViewById(R.id.btnMainCustomerCollectionPaymentDetail);
		btView = (Button) findViewById(R.id.btnMainCustomerCollectionPaymentView);
		btDone = (Button) findViewById(R.id.btnMainCustomerCollectionListDone);

		btDeduct.setText(getString(R.string.TotalDeduction));
		btCash.setText(getString(R.string.Cash));
		btCheq.setText(getString(R.string.Cheque));
		btCredit.setText("Credit Card");
		btTransfer.setText("Transfer");
		btDetail.setText("Payment Detail");
		btView.setText("View");
		btDone.setText("Done");

		btDeduct.setOnClickListener(this);
		btCash.setOnClickListener(this);
		btCheq.setOnClickListener(this);
		btCredit.setOnClickListener(this);
		btTransfer.setOnClickListener(this);
		btDetail.setOnClickListener(this);
		btView.setOnClickListener(this);
		btDone.setOnClickListener(this);

		// The payment is the number InvoiceList wrote to the sale (Sales.PaymentNo) before opening
		// this screen; PaymentdetailView's Back comes here again with the sale unchanged.
		Sales.GetSales(this, Sales.SalesNo);
		MainParameter.ParamSystemPaymentNo = Sales.PaymentNo;

		stringsale = MainParameter.ParamSystemSaleNo;
		stringcustomer = MainParameter.ParamSystemCustomerNo;
		paynumber = MainParameter.ParamSystemPaymentNo;
		if (MainParameter.ParamSystemCollectionInvoiceNoVector == null) {
			MainParameter.ParamSystemCollectionInvoiceNoVector = new Vector<String>();
		}
		if (MainParameter.ParamSystemCollectionInvoiceNoDeductVector == null) {
			MainParameter.ParamSystemCollectionInvoiceNoDeductVector = new Vector<String>();
		}

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
		String mycnumber = "", mycname = "";
		Cursor cursorres = db.query("Customer", new String[]{"CustNo", "CustName"}, "CustNo=?",
				new String[]{String.valueOf(stringcustomer)}, null, null, null);
		cursorres.moveToFirst();
		while (!cursorres.isAfterLast()) {
			mycnumber = cursorres.getString(0);
			mycname = cursorres.getString(1);
			cursorres.moveToNext();
		}
		cursorres.close();
		db.close();

		txtpaynumber.setText("Payment No. : " + paynumber);
		cusnumber.setText(getString(R.string.CustNo) + " " + mycnumber);
		cusname.setText(getString(R.string.CustName) + " " + mycname);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pay-by, deduction and detail screens change the payment, so the totals are read
		// again whenever this screen comes back, whatever result they gave.
		ShowTotal();
		enablebtn();
	}

	/**
	 * Invoice total = open balance (Balance - PayTotal) of the chosen invoices; deduction = the
	 * open balance of the chosen credit notes (negative, shown positive); the paid amounts are the
	 * payment's detail rows of each type. The balance is what the pay-by screens may still take.
	 */
	private void ShowTotal() {
		SQLiteDatabase db = null;
		try {
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
			db = dbHelper.openDataBase();
			invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
			invnumberdeduct = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;

			totalinvoice = 0;
			for (int i = 0; i <= invnumber.size() - 1; i++) {
				totalinvoice += MainIssueCollectionCalculateMainTotal.calmaintotal(db, invnumber.get(i), stringcustomer);
			}
			totaldeduct = 0;
			for (int i = 0; i <= invnumberdeduct.size() - 1; i++) {
				totaldeduct += MainIssueCollectionCalculateDeduction.caldeductiontotal(db, invnumberdeduct.get(i), stringcustomer);
			}
			totaldeduct = Math.abs(totaldeduct);
			subtotal = MainIssueCollectionCalculateSubTotal.calsubtotal(totalinvoice, totaldeduct);

			totalcash = MainIssueCollectionCalculateCash.calcashtotal(db, paynumber);
			totalcheq = MainIssueCollectionCalculateCheq.calcheqtotal(db, paynumber);
			totalcredit = MainIssueCollectionCalculateCredit.calcredittotal(db, paynumber);
			totaltransfer = MainIssueCollectionCalculateTransfer.caltransfertotal(db, paynumber);
			totaldc = MainIssueCollectionCalculateDC.caldctotal(db, paynumber);
			totalbalance = MainIssueCollectionCalculateBalance.calbalancetotal(subtotal, totalcash, totaltransfer, totalcredit, totalcheq, totaldc);
			totalbalance = NumberFormat.format(totalbalance, 2);

			// The pay-by screens parse this in onCreate.
			MainParameter.ParamSystemCollectionRemain = "" + totalbalance;

			txtinvoice.setText(getString(R.string.TotalInvoice) + "(" + invnumber.size() + ") " + NumberFormat.formatShow(totalinvoice, 2));
			txtdeduct.setText(getString(R.string.TotalDeduction) + "(" + invnumberdeduct.size() + ") " + NumberFormat.formatShow(totaldeduct, 2));
			txtsubtotal.setText("Sub Total " + NumberFormat.formatShow(subtotal, 2));
			txtcash.setText(getString(R.string.Cash) + " " + NumberFormat.formatShow(totalcash, 2));
			txtcheq.setText(getString(R.string.Cheque) + " " + NumberFormat.formatShow(totalcheq, 2));
			txtcredit.setText("Credit Card " + NumberFormat.formatShow(totalcredit, 2));
			txttransfer.setText("Transfer " + NumberFormat.formatShow(totaltransfer, 2));
			txtdc.setText("Discount " + NumberFormat.formatShow(totaldc, 2));
			txtbalance.setText(getString(R.string.Balance) + " " + NumberFormat.formatShow(totalbalance, 2));
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(ShowTotal)(MainIssueCollectionInvoiceDetail): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(ShowTotal)(MainIssueCollectionInvoiceDetail): " + e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) db.close();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMainCustomerCollectionDeduction:
			disablebtn();
			startActivityForResult(new Intent(this, MainIssueCollectionTotalinvoicededuct.class), 2);
			break;

		case R.id.btnMainCustomerCollectionPaybyCash:
			StartPayBy(MainIssueCollectionPaybyCash.class);
			break;

		case R.id.btnMainCustomerCollectionPaybyCheq:
			StartPayBy(MainIssueCollectionPaybyCheq.class);
			break;

		case R.id.btnMainCustomerCollectionPaybyCredit:
			StartPayBy(MainIssueCollectionPaybyCredit.class);
			break;

		case R.id.btnMainCustomerCollectionPaybyTransfer:
			StartPayBy(MainIssueCollectionPaybyTransfer.class);
			break;

		case R.id.btnMainCustomerCollectionPaymentDetail:
			disablebtn();
			startActivityForResult(new Intent(this, MainIssueCollectionPaymentdetail.class), 3);
			break;

		case R.id.btnMainCustomerCollectionPaymentView:
			// PaymentdetailView needs a stored header; its Back opens this screen again.
			Payment.GetPaymentHeader(this, paynumber);
			if (!Payment.PAYMENT_HEADER.IsRecord) {
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), this);
				break;
			}
			disablebtn();
			MainParameter.ParamSystemForm = "MainCustomerCollectionListDetail";
			startActivityForResult(new Intent(this, MainIssueCollectionPaymentdetailView.class), 4);
			finish();
			break;

		case R.id.btnMainCustomerCollectionListDone:
			DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						disablebtn();
						Done();
					}
				}
			};
			new AlertDialog.Builder(this)
					.setMessage("Finish this collection?")
					.setPositiveButton("Yes", dialogdone)
					.setNegativeButton("No", dialogdone).show();
			break;
		}
	}

	/** Opens a pay-by screen for the balance still open; refused when nothing is left to pay. */
	private void StartPayBy(Class<?> payby) {
		if (invnumber == null || invnumber.size() == 0 || totalbalance <= 0) {
			DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidRemainingData), this);
			return;
		}
		disablebtn();
		MainParameter.ParamSystemPaymentNo = paynumber;
		MainParameter.ParamSystemCollectionRemain = "" + totalbalance;
		startActivityForResult(new Intent(this, payby), 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 pay-by (MAINADDRESP_MSG), 2 deduction (MAINVIEWNOTERESP_MSG), 3 payment detail
		// (MAINVIEWPAYMENTRESP_MSG). onResume reads the totals again afterwards.
		if (resultCode == 1 && data != null && data.getExtras() != null) {
			String msg = data.getExtras().getString(requestCode == 1 ? "MAINADDRESP_MSG"
					: requestCode == 2 ? "MAINVIEWNOTERESP_MSG" : "MAINVIEWPAYMENTRESP_MSG");
			if (msg != null) {
				Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Books the payment and leaves: with a printer the receipt is printed (PrintConfirmPayment),
	 * otherwise the payment report opens. A payment with no stored header (nothing paid) is
	 * left as it is.
	 */
	private void Done() {
		Boolean booked = false;
		try {
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase db = dbHelper.openDataBase();
			booked = BookPayment(db);
			db.close();
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Done)(MainIssueCollectionInvoiceDetail): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Done)(MainIssueCollectionInvoiceDetail): " + e.toString());
			e.printStackTrace();
		}
		if (booked && RBS.UsePrinter == 1) {
			RBS.UsePrintCopy = 0;
			startActivity(new Intent(this, PrintConfirmPayment.class));
		} else {
			startActivityForResult(new Intent(this, MainIssueCollectionPaymentreport.class), 8);
		}
		finish();
	}

	/**
	 * Each chosen credit note is used up by a "CN" row of its (negative) open balance; as much of
	 * that credit as an invoice still lacks after its own payment rows goes to it as a "CN" row
	 * too. Then every invoice of the payment gets its rows added to Outstanding.PayTotal
	 * (Completely = 1 once nothing is open), TotalDiscNote takes the credit used, and the payment
	 * becomes "P". MainIssueCollectionPaymentreport's Cancel takes each row back off by its InvNo,
	 * so a row for several invoices (InvNo "") spread over them below is not taken back.
	 */
	private Boolean BookPayment(SQLiteDatabase db) {
		Payment.GetPaymentHeader(this, paynumber);
		if (!Payment.PAYMENT_HEADER.IsRecord) {
			return false;
		}
		String lastmodified = RBS.LastModifiled(this);

		// credit notes
		double credit = 0;
		for (int i = 0; i <= invnumberdeduct.size() - 1; i++) {
			double cnamount = MainIssueCollectionCalculateDeduction.caldeductiontotal(db, invnumberdeduct.get(i), stringcustomer);
			if (cnamount != 0) {
				InsertCN(db, invnumberdeduct.get(i), cnamount, lastmodified);
				credit += -cnamount;
			}
		}
		double creditused = credit;

		// the credit goes to what the invoices still lack
		for (int i = 0; i <= invnumber.size() - 1 && credit > 0; i++) {
			String inv = invnumber.get(i);
			double open = MainIssueCollectionCalculateMainTotal.calmaintotal(db, inv, stringcustomer);
			double paid = 0;
			Cursor curpaid = db.rawQuery("SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE PaymentNo=? AND InvNo=?", new String[]{paynumber, inv});
			if (curpaid.moveToFirst() && !curpaid.isNull(0)) {
				paid = curpaid.getDouble(0);
			}
			curpaid.close();
			double lack = NumberFormat.format(open - paid, 2);
			if (lack > 0) {
				double part = NumberFormat.format(Math.min(lack, credit), 2);
				InsertCN(db, inv, part, lastmodified);
				credit -= part;
			}
		}

		// Outstanding of every invoice the payment names; a row for several invoices (InvNo "", by
		// transfer or card) comes last and goes over the chosen invoices in their order, each up to what it has open
		Cursor curdetail = db.rawQuery("SELECT InvNo, SUM(PaymentAmt) AS sumPaymentAmt FROM PaymentDetail WHERE PaymentNo=? GROUP BY InvNo ORDER BY InvNo=''",
				new String[]{paynumber});
		curdetail.moveToFirst();
		while (!curdetail.isAfterLast()) {
			String inv = curdetail.getString(0);
			double amount = curdetail.getDouble(1);
			for (int i = 0; inv.equals("") && i <= invnumber.size() - 1; i++) {
				double part = NumberFormat.format(Math.min(amount, MainIssueCollectionCalculateMainTotal.calmaintotal(db, invnumber.get(i), stringcustomer)), 2);
				BookOutStanding(invnumber.get(i), part);
				amount -= part;
			}
			if (!inv.equals("")) {
				BookOutStanding(inv, amount);
			}
			curdetail.moveToNext();
		}
		curdetail.close();

		ContentValues dbvalues = new ContentValues();
		dbvalues.put("TotalDiscNote", NumberFormat.format(Payment.PAYMENT_HEADER.TotalDiscNote + creditused, 2));
		dbvalues.put("PaymentStatus", "P");
		dbvalues.put("SyncStatus", 0);
		dbvalues.put("last_modified", lastmodified);
		db.update("PaymentHeader", dbvalues, "PaymentNo=?", new String[]{paynumber});
		Payment.PAYMENT_HEADER.PaymentStatus = "P";
		return true;
	}

	private void BookOutStanding(String inv, double amount) {
		Payment.GetOutStanding(this, stringcustomer, inv);
		if (Payment.OutStanding.IsRecord) {
			Payment.OutStanding.PayTotal = NumberFormat.format(Payment.OutStanding.PayTotal + amount, 2);
			Payment.OutStanding.Completely = (short) (NumberFormat.format(Payment.OutStanding.Balance - Payment.OutStanding.PayTotal, 2) == 0 ? 1 : 0);
			DBAdapter.UpdateOutStanding(this);
		}
	}

	private void InsertCN(SQLiteDatabase db, String inv, double amount, String lastmodified) {
		ContentValues dbvaluescn = new ContentValues();
		dbvaluescn.put("PaymentNo", paynumber);
		dbvaluescn.put("InvNo", inv);
		dbvaluescn.put("PaymentType", "CN");
		dbvaluescn.put("CheqNo", "");
		dbvaluescn.put("CheqDate", "");
		dbvaluescn.put("BankCode", "");
		dbvaluescn.put("PaymentAmt", amount);
		dbvaluescn.put("PayInBank", "");
		dbvaluescn.put("last_modified", lastmodified);
		db.insert("PaymentDetail", null, dbvaluescn);
	}

	private static void disablebtn() {
		btDone.setEnabled(false);
		btDeduct.setEnabled(false);
		btCash.setEnabled(false);
		btCheq.setEnabled(false);
		btCredit.setEnabled(false);
		btTransfer.setEnabled(false);
		btDetail.setEnabled(false);
		btView.setEnabled(false);
	}

	private static void enablebtn() {
		btDone.setEnabled(true);
		btDeduct.setEnabled(true);
		btCash.setEnabled(true);
		btCheq.setEnabled(true);
		btCredit.setEnabled(true);
		btTransfer.setEnabled(true);
		btDetail.setEnabled(true);
		btView.setEnabled(true);
	}

	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	/** Back, Menu and Home are consumed with a toast; Done is the way out. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
