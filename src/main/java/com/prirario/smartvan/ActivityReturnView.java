/*
 * Shows one return document's header, totals and customer, lets the user set an invoice reference
 * and bill discount, and sends the user on to the detail, add, print or list screens. All document
 * data lives in shared static holders (Return.Header, Customer, Sales, Payment, RBS), so
 * Return.Header.ReturnNo must be set before this screen starts; onCreate reloads the header from
 * it. Each navigation button first saves the cleaned invoice reference through
 * ReturnLogic.Update_InvNumber while the return is unsynced and in status N, then starts the next
 * screen and finishes this one. Printing a status-N return without a printer records a payment
 * through SavePayment and moves the status to P, falling back to N if the payment status update
 * fails.
 */
package com.prirario.smartvan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityReturnView extends AppCompatActivity{
	
	/**
	 * These buttons are static so the static disablebtn, enablebtn and Dialog_Original_Invoice can
	 * reach them. They refer to the widgets bound by the most recently created instance while it
	 * is alive.
	 */
	private static Button mBackButton;
	private static Button mPrintButton;
	private static Button mDetailButton;
	private static Button mAddSKUButton;
	private static Button mInvNoButton;
	private Button btDiscountOK;

	private TextView mReturnNo;
	private TextView mReturnDate;
	private TextView mNetTotal;
	private TextView mTotalAmount;
	private TextView mBillDiscount;
	private TextView mSubTotal;
	private TextView mVatTotal;
	private TextView mCustNo;
	private TextView mCustName;
	private TextView mCustAddress;
	private TextView mInvRefLabel;
	private EditText mInvRefEditText;
	private TableRow mInvoiceRefTableRow;
	private TableRow trDiscount;
	private EditText etDiscountPercent;
	private EditText etDiscountBaht;

	/**
	 * Passed only by the invoice-selection button, so onActivityResult can tell that result apart
	 * from the other launches, which all use request code 0.
	 */
	public static final int REQUEST_CODE_RETURN_INVOICE_DATA = 1;
	/**
	 * The three Ref_ fields keep the last values returned by the invoice-selection screen; only
	 * the discount percent is copied into a field on screen besides the invoice number.
	 */
	private String Ref_Invoice_No = "";
	private String Ref_Invoice_Date = "";
	private Double Ref_Discount_Percent = 0.0;
	/**
	 * Holds the outcome of the last header discount write made by Calculate_Discount.
	 */
	private Boolean Result;
	/**
	 * False while onCreate runs and true once it has finished binding, filling and hiding widgets.
	 */
	private Boolean Loaded_OnCreate;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setTitle and setContentView, so any language change it makes is in place
		// when the title string and layout are loaded.
		RBS.changeLang(RBS.Language,ActivityReturnView.this);
		Loaded_OnCreate = Result = false;
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.ReturnView));

		RBS.CheckPixelCreen(this);

		setContentView(R.layout.returnview);

		// Order matters: the listeners and Show_ReturnView use the widget fields, so the fields
		// must be bound first.
		bindWidgets();
		setWidgetsListener();
		
		// Reloads Return.Header from storage for the current ReturnNo, so the status checks below
		// see stored values.
		Show_ReturnView();
		
		// A return with no detail lines cannot be printed; the print handler also checks this
		// again.
		if(!Return.Exist_Detail(this, Return.Header.ReturnNo))
		{
			mPrintButton.setEnabled(false);
		}
		// Only status N, in any letter case, may still add items or pick an invoice; for example
		// "p" or "R" hides both buttons.
		if(!Return.Header.ReturnStatus.toUpperCase().equals("N"))
		{
			mAddSKUButton.setVisibility(View.GONE);
			mInvNoButton.setVisibility(View.GONE);
		}

		Loaded_OnCreate = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled selection, or any other request code, leaves the reference and discount
		// fields as they were.
		if ((requestCode == REQUEST_CODE_RETURN_INVOICE_DATA) && resultCode == RESULT_OK) {
			Ref_Invoice_No = data.getStringExtra("INVOICE_NO");
			Ref_Invoice_Date = data.getStringExtra("INVOICE_DATE");
			Ref_Discount_Percent = data.getDoubleExtra("DISCOUNT_PERCENT", 0);
			Log.i("BB","INVOICE_NO : " + Ref_Invoice_No);
			Log.i("BB","INVOICE_DATE : " + Ref_Invoice_Date);
			Log.i("BB","DISCOUNT_PERCENT : " + Ref_Discount_Percent);
			mInvRefEditText.setText(Ref_Invoice_No);
			// The invoice's discount percent replaces the current one, and the fixed discount is
			// cleared so Calculate_Discount reads it as 0.
			etDiscountPercent.setText(Ref_Discount_Percent.toString());
			etDiscountBaht.setText("");
			
			// The chain turns double quotes into single quotes, deletes backslashes, then deletes
			// all single quotes, so the net effect strips all three characters; for example
			// AB"1\2' becomes AB'1\2', then AB'12', then AB12.
			String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\","").replaceAll("'", "");
			
			// The reference is saved before the discount is recalculated, because
			// Calculate_Discount ends by reloading the header into the fields.
			ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
			Calculate_Discount();
					
		}
	}
	
	private void bindWidgets() {
		
		mBackButton = (Button) this.findViewById(R.id.buttonBack);
		mPrintButton = (Button) this.findViewById(R.id.buttonPrint);
		mDetailButton = (Button) this.findViewById(R.id.buttonDetail);
		mAddSKUButton = (Button) this.findViewById(R.id.buttonAddSKU);
		mInvNoButton = (Button) this.findViewById(R.id.buttonInvNo);

		mReturnNo = (TextView) this.findViewById(R.id.textViewReturnNo);
		mReturnDate = (TextView) this.findViewById(R.id.textViewReturnDate);
		mCustNo = (TextView) this.findViewById(R.id.textViewCustNo);
		mCustName = (TextView) this.findViewById(R.id.textViewCustName);
		mCustAddress = (TextView) this.findViewById(R.id.textViewCustAddress);
		mInvRefLabel = (TextView) this.findViewById(R.id.labelInvoiceRef);
		mInvRefEditText = (EditText) this.findViewById(R.id.textInvoiceRef);
		mInvoiceRefTableRow = (TableRow) this.findViewById(R.id.tableRowInvoiceRef);
		mTotalAmount = (TextView) this.findViewById(R.id.textViewTotalAmount);
		mBillDiscount = (TextView) this.findViewById(R.id.textViewBillDiscount);
		mSubTotal = (TextView) this.findViewById(R.id.textViewSubTotal);
		mVatTotal = (TextView) this.findViewById(R.id.textViewVatTotal);
		mNetTotal = (TextView) this.findViewById(R.id.textViewNetTotal);
		trDiscount = (TableRow) this.findViewById(R.id.tableRowDiscount);
		etDiscountPercent = (EditText) this.findViewById(R.id.edittextDiscountPercent);
		etDiscountBaht = (EditText) this.findViewById(R.id.edittextDiscountBaht);
		btDiscountOK = (Button) this.findViewById(R.id.buttonDiscountOK);

		Log.i("BB","RBS.Use_Return_DetailByInvoice : " + RBS.Use_Return_DetailByInvoice);
		// The first two groups of setting values both hide the invoice reference and the discount
		// row. Any other value keeps them shown but read-only and hides the discount OK button, so
		// the reference can then only be filled through the invoice-selection screen.
		if((RBS.Use_Return_DetailByInvoice.equals("0")) || (RBS.Use_Return_DetailByInvoice.equals("Dm1zfK6tSEg=")))
		{
			mInvRefLabel.setVisibility(View.GONE);
			mInvRefEditText.setVisibility(View.GONE);
			mInvNoButton.setVisibility(View.GONE);
			trDiscount.setVisibility(View.GONE);
		}
		else if((RBS.Use_Return_DetailByInvoice.equals("1")) || (RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=")))
		{
			mInvRefLabel.setVisibility(View.GONE);
			mInvRefEditText.setVisibility(View.GONE);
			mInvNoButton.setVisibility(View.GONE);
			trDiscount.setVisibility(View.GONE);
		}
		else
		{
			mInvRefEditText.setEnabled(false);
			trDiscount.setEnabled(false);
			etDiscountPercent.setEnabled(false);
			etDiscountBaht.setEnabled(false);
			btDiscountOK.setVisibility(View.GONE);
		}
	}
	
	private void setWidgetsListener() {

		// Leaves for a list screen. The buttons stay disabled from the first tap on, and only the
		// path that shows the confirm dialog enables them again.
		mBackButton.setOnClickListener(new View.OnClickListener() {
        
			@Override
			public void onClick(View v) {
				disablebtn();
				
				// Only an unsynced return still in status N has its reference saved and its
				// details checked.
				if((Return.Header.SyncStatus == 0) && (Return.Header.ReturnStatus.toUpperCase().equals("N")))
				{
					String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\","").replaceAll("'", "");
					
					ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);

					// A return that has detail lines asks for confirmation before leaving;
					// answering Yes takes the same route as the code below. A return without
					// details goes through ReturnLogic.Check_Header instead.
					if (Return.Exist_Detail(ActivityReturnView.this, Return.Header.ReturnNo)) {
						enablebtn();
						Back_ConfirmDialog_Yes_No(ActivityReturnView.this, "Status", "\u0e40\u0e2d\u0e01\u0e2a\u0e32\u0e23 \u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49 \u0e1e\u0e34\u0e21\u0e1e\u0e4c.!!! \u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e2d\u0e2d\u0e01 \u0e43\u0e0a\u0e48 \u0e2b\u0e23\u0e37\u0e2d \u0e44\u0e21\u0e48 ?");
						return;
					} else {
						ReturnLogic.Check_Header(ActivityReturnView.this, Return.Header.ReturnNo);
					}
				}
				
				// Reloads the sales record for Sales.SalesNo before another screen takes over the
				// shared state.
				Sales.GetSales(ActivityReturnView.this, Sales.SalesNo);
				// Coming from "Audit" or "CustomerMenu" returns to the customer return list; any
				// other RBS.From value returns to the general return list.
				if(RBS.From.equals("Audit") || RBS.From.equals("CustomerMenu"))
				{
					DisplaySetting.BackMenu(ActivityReturnView.this);
					Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnCustomerList.class);
					startActivityForResult(myIntent, 0);
					ActivityReturnView.this.finish();
				}
				else
				{
					DisplaySetting.BackMenu(ActivityReturnView.this);
					Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnList.class);
					startActivityForResult(myIntent, 0);
					ActivityReturnView.this.finish();
				}
				
			}
		});

		mPrintButton.setOnClickListener(new View.OnClickListener() {
        
			@Override
			public void onClick(View v) {

				// Nothing is printed or paid for a return without detail lines.
				if(Return.Exist_Detail(ActivityReturnView.this, Return.Header.ReturnNo))
				{
					// When the setting is none of the four values that hide the reference widgets,
					// an empty invoice reference blocks printing.
					if(!(RBS.Use_Return_DetailByInvoice.equals("0")) && !(RBS.Use_Return_DetailByInvoice.equals("Dm1zfK6tSEg=")) && !(RBS.Use_Return_DetailByInvoice.equals("1")) && !(RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI="))) {
						if (mInvRefEditText.getText().toString().equals("")) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invalidinvoiceno), ActivityReturnView.this);
							return;
						}
					}
					disablebtn();
					// Status N means a first print, so the original is chosen (UsePrintCopy 0) and
					// the reference is saved first.
					if(Return.Header.ReturnStatus.toUpperCase().equals("N"))
					{
						RBS.UsePrintCopy = 0;
						Log.i("status", "N");
						String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\","").replaceAll("'", "");
						
						ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
					
						Log.i("RBS.UsePrinter=",RBS.UsePrinter + "");
						// With a printer, printer names 0 and 1 both open PrintConfirmReturn and
						// finish this screen. Name 2 only enables the buttons again, and any other
						// name leaves them disabled.
						if(RBS.UsePrinter == 1)
						{

							Log.i("rbs.print=1", "ActivityReturnView");

							if(RBS.UsePrinterName == 0)
							{
								DisplaySetting.BackMenu(ActivityReturnView.this);
								Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
								startActivityForResult(myIntent, 0);
								ActivityReturnView.this.finish();

							}
							else
							{
								if(RBS.UsePrinterName == 1)
								{
									DisplaySetting.BackMenu(ActivityReturnView.this);
									Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
									startActivityForResult(myIntent, 0);
									ActivityReturnView.this.finish();
								}
								else
								{
									if(RBS.UsePrinterName == 2)
									{
										enablebtn();
									}
								}
							}
						}
						else
						{
							// Without a printer, the refund is recorded at once for the header net
							// total and the list screen opens afterwards.
							Log.i("SavePayment", "SavePayment");
							if(SavePayment(ActivityReturnView.this,Return.Header.NetTotal)) {
								Log.i("end SavePayment", "end SavePayment");
								Boolean updatepayment = false;
								// The status is stored as P before the payment status update. If
								// that update fails and a payment number exists, the return goes
								// back to N and the new payment is deleted. SavePayment leaves
								// Payment.PaymentNo empty for customers who don't pay cash, so
								// that rollback then never runs.
								Return.Header.ReturnStatus = "P";

								Return.Update_ReturnStatus(ActivityReturnView.this, Return.Header.ReturnNo, Return.Header.ReturnStatus);

								updatepayment = DBAdapter.UpdatePaymentStatus(ActivityReturnView.this, Payment.PaymentNo, "P");
								if(updatepayment){
									SalesPlanLogic.Update_SalesPlan(ActivityReturnView.this,"Refund");
								}
								else
								{
									if (!"".equals(Payment.PaymentNo)) {
										Return.Header.ReturnStatus = "N";
										Return.Update_ReturnStatus(ActivityReturnView.this, Return.Header.ReturnNo, Return.Header.ReturnStatus);
										PaymentLogic.DeletePayment(ActivityReturnView.this, Payment.PaymentNo, Payment.PaymentStatus);
									}
								}
							}
							else
							{
								// A failed payment keeps the user here with the buttons enabled
								// again and the status unchanged.
								enablebtn();
								Function.Msg(ActivityReturnView.this, "ERROR", "Cannot create payment ");
								return;
							}

							if(RBS.From.equals("Audit") || RBS.From.equals("CustomerMenu"))
							{
								DisplaySetting.BackMenu(ActivityReturnView.this);
								Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnCustomerList.class);
								startActivityForResult(myIntent, 0);
								ActivityReturnView.this.finish();
							}
							else
							{
								DisplaySetting.BackMenu(ActivityReturnView.this);
								Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnList.class);
								startActivityForResult(myIntent, 0);
								ActivityReturnView.this.finish();
							}
						}
					}
					else if(("P".equals(Return.Header.ReturnStatus.toUpperCase())) || ("R".equals(Return.Header.ReturnStatus.toUpperCase())))
					{
						Log.i("status", "P");
						if(RBS.TWL_Enable == true){
							if(Sales.Use_Re_Print == 1) {
								Dialog_Original_Invoice(ActivityReturnView.this, getString(R.string.Message), getString(R.string.Doyouwanttoprintoriginal), getString(R.string.Yes), getString(R.string.No));
							}
							else
							{
								RBS.UsePrintCopy = 1;
								if(RBS.UsePrinter == 1)
								{

									if(RBS.UsePrinterName == 0)
									{
										DisplaySetting.BackMenu(ActivityReturnView.this);
										Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
										startActivityForResult(myIntent, 0);
										ActivityReturnView.this.finish();

									}
									else
									{
										if(RBS.UsePrinterName == 1)
										{
											DisplaySetting.BackMenu(ActivityReturnView.this);
											Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
											startActivityForResult(myIntent, 0);
											ActivityReturnView.this.finish();
										}
										else
										{
											if(RBS.UsePrinterName == 2)
											{
												enablebtn();
											}
										}
									}
								}
								else
								{
									enablebtn();
								}
							}

						}else{
							RBS.UsePrintCopy = 1;
							if(RBS.UsePrinter == 1)
							{

								if(RBS.UsePrinterName == 0)
								{
									DisplaySetting.BackMenu(ActivityReturnView.this);
									Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
									startActivityForResult(myIntent, 0);
									ActivityReturnView.this.finish();

								}
								else
								{
									if(RBS.UsePrinterName == 1)
									{
										DisplaySetting.BackMenu(ActivityReturnView.this);
										Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
										startActivityForResult(myIntent, 0);
										ActivityReturnView.this.finish();
									}
									else
									{
										if(RBS.UsePrinterName == 2)
										{
											enablebtn();
										}
									}
								}
							}
							else
							{
								enablebtn();
							}
						}

					}
					else
					{
						// Any other status prints nothing and only enables the buttons again.
						enablebtn();
						Log.i("status", "C");
					}

					// Runs on every path above, including those that already called finish(), and
					// hides the add and invoice buttons once the status is no longer N, for
					// example right after a payment set it to P.
					if(!Return.Header.ReturnStatus.toUpperCase().equals("N"))
					{
						mAddSKUButton.setVisibility(View.GONE);
						mInvNoButton.setVisibility(View.GONE);
					}

				}
				else
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidReturnData), ActivityReturnView.this);
				}
			}
		});
        
		// The detail and add buttons both save the reference of an editable return, then open
		// their screen and finish this one, so the buttons are not enabled again.
		mDetailButton.setOnClickListener(new View.OnClickListener() {
        
			@Override
			public void onClick(View v) {
				disablebtn();
				if((Return.Header.SyncStatus == 0) && (Return.Header.ReturnStatus.toUpperCase().equals("N")))
				{
					String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\","").replaceAll("'", "");
					
					ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
				}
				Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnDetail.class);
				startActivityForResult(myIntent, 0);
				ActivityReturnView.this.finish();
			}
		});
		
		mAddSKUButton.setOnClickListener(new View.OnClickListener() {
        
			@Override
			public void onClick(View v) {
				disablebtn();
				if((Return.Header.SyncStatus == 0) && (Return.Header.ReturnStatus.toUpperCase().equals("N")))
				{
					String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\","").replaceAll("'", "");
					
					ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
				}
				Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnAdd.class);
				startActivityForResult(myIntent, 0);
				ActivityReturnView.this.finish();
			}
		});
		
		// Opens the invoice picker with empty starting values; its answer arrives in
		// onActivityResult under REQUEST_CODE_RETURN_INVOICE_DATA. The other buttons are not
		// disabled while it is open.
		mInvNoButton.setOnClickListener(new View.OnClickListener() {
        
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnSelectInvoice.class);
				myIntent.putExtra("INVOICE_NO", "");
				myIntent.putExtra("INVOICE_DATE", "");
				myIntent.putExtra("DISCOUNT_PERCENT", 0);
				startActivityForResult(myIntent, REQUEST_CODE_RETURN_INVOICE_DATA);
			}
		});
		
		btDiscountOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disablebtn();
				if((Return.Header.SyncStatus == 0) && (Return.Header.ReturnStatus.toUpperCase().equals("N")))
				{
					// An invoice reference is required only while the invoice button is shown,
					// that is, while an invoice can still be picked.
					if((mInvNoButton.getVisibility() == View.VISIBLE) && (mInvRefEditText.getText().toString().equals("")))
					{
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidInvoiceNoData), ActivityReturnView.this);
						enablebtn();
						return;
					}
					
					String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\","").replaceAll("'", "");
					
					ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);

					Calculate_Discount();
				}
				// Enables the buttons again on every path that did not return early; the early
				// return enables them itself.
				enablebtn();
			}
		});
	}
	
	@SuppressLint("DefaultLocale")
	private void Show_ReturnView()
	{
		try
		{
			// Reads the header again from storage, so the fields show stored values rather than
			// unsaved edits.
			Return.Get_Header(ActivityReturnView.this, Return.Header.ReturnNo);
			
			mReturnNo.setText(Return.Header.ReturnNo);
			mReturnDate.setText(Return.Header.ReturnDate);
			mInvRefEditText.setText(Return.Header.InvNumber);
			mTotalAmount.setText(NumberFormat.formatShow(Return.Header.TotalAmount,2));
			etDiscountPercent.setText(Return.Header.DiscPer.toString());
			etDiscountBaht.setText(Return.Header.DiscBaht.toString());
			// The bill discount shown is the percent amount plus the fixed amount; for example 50
			// plus 20 shows 70.00.
			mBillDiscount.setText(NumberFormat.formatShow(Return.Header.DiscPerAmt + Return.Header.DiscBaht,2));
			mSubTotal.setText(NumberFormat.formatShow(Return.Header.SubTotal,2));
			mVatTotal.setText(NumberFormat.formatShow(Return.Header.VatTotal,2));
			mNetTotal.setText(NumberFormat.formatShow(Return.Header.NetTotal,2));
			
			// Customer fields are set only when a record is found; otherwise they keep whatever
			// text they had.
			Customer.GetCustomer(ActivityReturnView.this, Return.Header.CustNo);
			if(Customer.IsRecord)
			{
				mCustNo.setText(Customer.CustNo);
				mCustName.setText(Customer.CustName);
				mCustAddress.setText(Customer.Addr1+""+Customer.Addr2);
			}
		}
		catch (Exception ex)
		{
			Function.Msg(ActivityReturnView.this, "ERROR", "Show_ReturnView : " + ex.toString());
			Log.e("ERROR","Show_ReturnView : " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	@SuppressLint("DefaultLocale")
	private void Calculate_Discount()
	{
		try
		{
			Double disc_per = 0.0;
			Double disc_baht = 0.0;
			Double disc_per_amt = 0.0;
			Double TotalDiscount = 0.0;

			// An empty field counts as 0. Text that is not a number throws here, the catch below
			// reports it, and nothing is saved.
			if(etDiscountPercent.getText().toString().equals("")){disc_per = 0.0;}else{disc_per = Double.parseDouble(etDiscountPercent.getText().toString());}
			if(etDiscountBaht.getText().toString().equals("")){disc_baht = 0.0;}else{disc_baht = Double.parseDouble(etDiscountBaht.getText().toString());}
			// For example, a total of 1000 at 5 percent gives 50, and a fixed 20 brings the total
			// discount to 70.
			disc_per_amt = Return.Header.TotalAmount * (disc_per/100);
			TotalDiscount = disc_per_amt + disc_baht;		
			
			// Both limits are checked before anything is stored. Over 100 percent is refused, and
			// a total discount above the total amount is refused while one exactly equal to it is
			// allowed; for example 10 percent of 1000 plus 950 gives 1050, which is refused.
			if(disc_per > 100)
			{
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.DiscountOverPer), ActivityReturnView.this);
				return;
			}
			if(TotalDiscount > Return.Header.TotalAmount)
			{
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.OverDiscount), ActivityReturnView.this);
				return;
			}
			
			// The header changes only after both checks pass. It is then written,
			// ReturnLogic.Update_Return runs for this return, and the screen is refilled from
			// storage.
			Return.Header.DiscPer = disc_per;
			Return.Header.DiscPerAmt = disc_per_amt;
			Return.Header.DiscBaht = disc_baht;
			Result = Return.Update_Header_Discount(ActivityReturnView.this);
			ReturnLogic.Update_Return(ActivityReturnView.this, Return.Header.ReturnNo);
			Show_ReturnView();
		}
		catch (Exception ex)
		{
			Function.Msg(ActivityReturnView.this, "ERROR", "Calculate_Discount : " + ex.toString());
			Log.e("ERROR","Calculate_Discount : " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Records a refund of dblCNAmount for the current return, using the shared Customer, Sales and
	 * Return.Header state, so the customer must already be loaded (Show_ReturnView does this).
	 * Returns true only when every write it attempts succeeds.
	 */
	public static Boolean SavePayment(Context context,Double dblCNAmount)
	{
		Log.i("SavePayment function","SavePayment function");
		Boolean Result = false;
		String UpdatePayNo = "";
		Sales.GetSales(context, Sales.SalesNo);
		if("".equals(UpdatePayNo))
		{
		}
		try
		{
			// Customers whose pay type is not "CA" get only an open outstanding entry. For an
			// amount of 500 this is Balance -500, PayTotal 0 and Completely 0.
			if(Customer.PayType.equals("CA") == false)
			{
				Payment.OutStanding.IsRecord = false;
				Payment.OutStanding.CustNo = Customer.CustNo;
				Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
				Payment.OutStanding.InvDate = RBS.CurrentDate;
				Payment.OutStanding.Balance = -dblCNAmount;
				Payment.OutStanding.PayTotal = 0.0;
				Payment.OutStanding.Completely = 0;
				Payment.OutStanding.TransferAmt = 0.0;
				Payment.OutStanding.CompanyID = Sales.CompanyID;
				Payment.OutStanding.BranchCode = Sales.BranchCode;
				Result = DBAdapter.SaveOutStanding(context);
				// No payment is made here, so the callers' UpdatePaymentStatus(Payment.PaymentNo)
				// must not reach a payment left from an earlier document.
				Payment.PaymentNo = "";
				return Result;
			}

			Log.i("GetNewPaymentNoBySales", "GetNewPaymentNoBySales");
			// Cash customers need a new payment number from the sales record; an empty number
			// shows an alert and returns false.
			Sales.GetNewPaymentNoBySales(context);
			Log.i("Sales.NewPaymentNo",Sales.NewPaymentNo + "");
			if(Sales.NewPaymentNo.equals(""))
			{
				DialogClass.alertbox("CustNo", "Invalid Customer Data.!!!", context);
				return Result;
			}
			
			// The header's cash and discount-note totals cancel out; for 500 the cash is -500 and
			// the discount note is 500.
			Payment.PAYMENT_HEADER.IsRecord = false;
			Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
			Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
			Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
			Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
			Payment.PAYMENT_HEADER.TotalCash = -dblCNAmount;
			Payment.PAYMENT_HEADER.TotalCheq = 0.0;
			Payment.PAYMENT_HEADER.TotalDraff = 0.0;
			Payment.PAYMENT_HEADER.TotalCredit = 0.0;
			Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
			Payment.PAYMENT_HEADER.TotalCoupon = 0.0;
			Payment.PAYMENT_HEADER.TotalDiscNote = dblCNAmount;
			Payment.PAYMENT_HEADER.TotalOther = 0.0;
			Payment.PAYMENT_HEADER.TotalDisc = 0.0;
			Payment.PAYMENT_HEADER.PaymentStatus = "N";
			Payment.PAYMENT_HEADER.PaymentCode = "111";
			Payment.PAYMENT_HEADER.SyncStatus = 0;
			Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
			Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;
			
			// The header, the two detail lines and the outstanding entry are written in turn. Each
			// write runs only if the one before it succeeded, and writes already made are not
			// undone here when a later one fails.
			Result = DBAdapter.SavePaymentHeader(context);
			if(Result == true)
			{
				// Publishing the new number in Payment.PaymentNo lets callers set the payment
				// status or delete the payment afterwards.
				DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.NewPaymentNo);
				Payment.PaymentNo = Sales.NewPaymentNo;
				Payment.PaymentStatus = "N";
				Payment.SyncStatus = 0;
				
				Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
				Payment.PAYMENT_DETAIL.InvNo = Return.Header.ReturnNo;
				// The two detail lines mirror the header: a CN line for plus the amount, then a CA
				// line for minus the amount.
				Payment.PAYMENT_DETAIL.PaymentType = "CN";
				Payment.PAYMENT_DETAIL.CheqNo = "RETURN";
				Payment.PAYMENT_DETAIL.CheqDate = "";
				Payment.PAYMENT_DETAIL.BankCode = "";
				Payment.PAYMENT_DETAIL.PaymentAmt = dblCNAmount;
				Result = DBAdapter.SavePaymentDetail(context);
				if(Result == true)
				{
					Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
					Payment.PAYMENT_DETAIL.InvNo = Return.Header.ReturnNo;
					Payment.PAYMENT_DETAIL.PaymentType = "CA";
					Payment.PAYMENT_DETAIL.CheqNo = "RETURN";
					Payment.PAYMENT_DETAIL.CheqDate = "";
					Payment.PAYMENT_DETAIL.BankCode = "";
					Payment.PAYMENT_DETAIL.PaymentAmt = -dblCNAmount;
					Result = DBAdapter.SavePaymentDetail(context);
					if(Result == true)
					{
						// The outstanding entry is written as fully settled: Balance and PayTotal
						// are both minus the amount and Completely is 1.
						Payment.OutStanding.IsRecord = false;
						Payment.OutStanding.CustNo = Customer.CustNo;
						Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
						Payment.OutStanding.InvDate = RBS.CurrentDate;
						Payment.OutStanding.Balance = -dblCNAmount;
						Payment.OutStanding.PayTotal = -dblCNAmount;
						Payment.OutStanding.Completely = 1;
						Payment.OutStanding.TransferAmt = 0.0;
						Payment.OutStanding.CompanyID = Sales.CompanyID;
						Payment.OutStanding.BranchCode = Sales.BranchCode;
						Result = DBAdapter.SaveOutStanding(context);
					}
				}
			}
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(SavePayment)(ActivityReturnView): " + ex.toString());
			Log.e("ERROR","SavePayment(ActivityReturnView): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		finally
		{
			// Runs after every return above as well, so the shared sales record is reloaded
			// whichever path was taken.
			Sales.GetSales(context, Sales.SalesNo);
		}
		
		return Result;
	}
	
	/**
	 * Yes runs the same payment flow as printing without a printer, but it takes the amount by
	 * parsing the net total text shown on screen. The method returns true as soon as the dialog is
	 * shown, before the user has chosen.
	 */
	public Boolean Print_ConfirmDialog_Yes_No(final Context context,String title,String strmessage)
	{
		try
		{		
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(title);
			alertDialog.setMessage(strmessage);
			alertDialog.setIcon(R.drawable.alerticon);
			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener()
					{
	
							public void onClick(DialogInterface dialog, int which)
							{
								((AlertDialog) dialog).getButton(which).setEnabled(false);

								if(SavePayment(ActivityReturnView.this, Double.valueOf(mNetTotal.getText().toString())) == true)
								{
									Boolean updatepayment = false;
									Return.Header.ReturnStatus = "P";
									
									Return.Update_ReturnStatus(ActivityReturnView.this, Return.Header.ReturnNo, Return.Header.ReturnStatus);

									updatepayment = DBAdapter.UpdatePaymentStatus(ActivityReturnView.this, Payment.PaymentNo, "P");
									if(updatepayment)
									{}
									else
									{
										if(!"".equals(Payment.PaymentNo))
										{
											Return.Header.ReturnStatus = "N";
											Return.Update_ReturnStatus(ActivityReturnView.this, Return.Header.ReturnNo, Return.Header.ReturnStatus);
											PaymentLogic.DeletePayment(ActivityReturnView.this, Payment.PaymentNo, Payment.PaymentStatus);
										}
									}
								}
								else
								{
									Function.Msg(ActivityReturnView.this, "ERROR", "Cannot create payment ");
								}

								((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
							}
					});
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
						}
					});
			alertDialog.show();
		}
		catch (Exception ex)
		{
			Function.Msg(ActivityReturnView.this, "ERROR", "Print_ConfirmDialog_Yes_No: " + ex.toString());
			Log.e("ERROR","Print_ConfirmDialog_Yes_No: " + ex.toString());
			ex.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Yes leaves through the same list-screen routing as the Back button. No only closes the
	 * dialog, and the buttons were already enabled again before it was shown. Always returns true.
	 */
	public Boolean Back_ConfirmDialog_Yes_No(final Context context,String title,String strmessage)
	{
		try
		{		
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(title);
			alertDialog.setMessage(strmessage);
			alertDialog.setIcon(R.drawable.alerticon);
			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener()
					{
	
							public void onClick(DialogInterface dialog, int which)
							{
								((AlertDialog) dialog).getButton(which).setEnabled(false);

								if(RBS.From.equals("Audit") || RBS.From.equals("CustomerMenu"))
								{
									DisplaySetting.BackMenu(ActivityReturnView.this);
									Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnCustomerList.class);
									startActivityForResult(myIntent, 0);
									ActivityReturnView.this.finish();
								}
								else
								{
									DisplaySetting.BackMenu(ActivityReturnView.this);
									Intent myIntent = new Intent(ActivityReturnView.this, ActivityReturnList.class);
									startActivityForResult(myIntent, 0);
									ActivityReturnView.this.finish();
								}
							}
					});
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
						}
					});
			alertDialog.show();
		}
		catch (Exception ex)
		{
			Function.Msg(ActivityReturnView.this, "ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
			Log.e("ERROR","Back_ConfirmDialog_Yes_No: " + ex.toString());
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * Static so the dialog handlers can call it. It acts on the buttons of the latest bound
	 * instance and leaves the discount OK button alone, as enablebtn does too.
	 */
	private static void disablebtn(){
		mBackButton.setEnabled(false);
		mPrintButton.setEnabled(false);
		mDetailButton.setEnabled(false);
		mAddSKUButton.setEnabled(false);
		mInvNoButton.setEnabled(false);
	}

	private static void enablebtn(){
		mBackButton.setEnabled(true);
		mPrintButton.setEnabled(true);
		mDetailButton.setEnabled(true);
		mAddSKUButton.setEnabled(true);
		mInvNoButton.setEnabled(true);
	}

	/**
	 * The dialog cannot be dismissed without a choice. Yes prints the original (UsePrintCopy 0)
	 * and No prints a copy (1), and both then use the same printer routing as the print button.
	 * context is cast to Activity to finish it, so callers must pass an Activity.
	 */
	public static void Dialog_Original_Invoice(final Context context, String Title, String Message, String BtnOK, String BtnCancel) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(Title);
			builder.setMessage(Message);
			builder.setCancelable(false);
			builder.setPositiveButton(BtnOK, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					((AlertDialog) arg0).getButton(arg1).setEnabled(false);

					RBS.UsePrintCopy = 0;
					if(RBS.UsePrinter == 1)
					{

						if(RBS.UsePrinterName == 0)
						{
							DisplaySetting.BackMenu(context);
							Intent myIntent = new Intent(context, PrintConfirmReturn.class);
							context.startActivity(myIntent);
							((Activity)context).finish();
						}
						else
						{
							if(RBS.UsePrinterName == 1)
							{
								DisplaySetting.BackMenu(context);
								Intent myIntent = new Intent(context, PrintConfirmReturn.class);
								context.startActivity(myIntent);
								((Activity)context).finish();
							}
							else
							{
								if(RBS.UsePrinterName == 2)
								{
									enablebtn();
								}
							}
						}
					}
					else
					{
						enablebtn();
					}
				}
			});
			builder.setNegativeButton(BtnCancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					((AlertDialog) arg0).getButton(arg1).setEnabled(false);

					RBS.UsePrintCopy = 1;
					if(RBS.UsePrinter == 1)
					{

						if(RBS.UsePrinterName == 0)
						{
							DisplaySetting.BackMenu(context);
							Intent myIntent = new Intent(context, PrintConfirmReturn.class);
							context.startActivity(myIntent);
							((Activity)context).finish();
						}
						else
						{
							if(RBS.UsePrinterName == 1)
							{
								DisplaySetting.BackMenu(context);
								Intent myIntent = new Intent(context, PrintConfirmReturn.class);
								context.startActivity(myIntent);
								((Activity)context).finish();
							}
							else
							{
								if(RBS.UsePrinterName == 2)
								{
									enablebtn();
								}
							}
						}
					}
					else
					{
						enablebtn();
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context, "ERROR","ActivityReturnView.Dialog_Original_Invoice : " + e.toString());
			Log.e("ERROR","ActivityReturnView.Dialog_Original_Invoice : " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Holds the keyguard lock taken in onAttachedToWindow until onDetachedFromWindow re-enables
	 * it.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		KeyguardManager klm = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

		// The keyguard stays disabled for as long as this window is attached.
		KeyguardManager.KeyguardLock kl = klm.newKeyguardLock("keyguard");
		kl.disableKeyguard();
		mKeyguardLock = kl;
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
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
 
       // Back, Menu and Home are consumed with only a toast, so the on-screen Back button is the
       // way out of this screen.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
    	           
    	   Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
           return true;
       }
       if (keyCode == KeyEvent.KEYCODE_MENU) {
           
    	   Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
           return true;
       }
       if (keyCode == KeyEvent.KEYCODE_HOME){
     
    	   Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
           return true;
    }
       return super.onKeyDown(keyCode, event);
   }
	
	@Override
	protected void onDestroy() {
		// Clears the static buttons only while they still belong to this instance, so buttons that
		// a newer instance bound in its own onCreate are kept.
		if (mBackButton == findViewById(R.id.buttonBack)) {
			mBackButton = null;
			mPrintButton = null;
			mDetailButton = null;
			mAddSKUButton = null;
			mInvNoButton = null;
		}
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
