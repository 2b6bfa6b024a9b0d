/*
 * Shows the totals of one payment held in the shared Payment state (invoice total, deductions,
 * subtotal, cash, cheque and remaining balance) and routes the user to add cash or cheque lines,
 * open the detail screen, or complete the payment. onCreate binds the widgets, computes the
 * summary in ShowPaymentSummary, then attaches the listeners. ShowPaymentSummary may refill
 * Payment.strInvNumber and the invoice count through CheckInvoice, or fall back to SumTotalAmount.
 * Each listener disables every button, then re-enables them through enablebtn, which reapplies the
 * rules for payment status, customer pay type and print-order mode. For a new ('N') payment, the
 * done handler accepts it only when the remaining balance is under Pay_Limit, books that residue
 * as a discount, updates outstanding and totals, then continues the order flow or hands off to
 * printing.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityPaymentView extends AppCompatActivity {
	// Widgets
	private  static Button iButtonTotalInvoice, iButtonTotalDeduction, iButtonCash, iButtonCheque;
	private TextView iTotalInvoice, iTotalDeduction,iSubTotal, iCash, iCheque, iRemaining;
	private  static Button iback, idetail, idone;

	/**
	 * TotalRemaining is set in ShowPaymentSummary as subtotal minus every payment kind, and is
	 * what the cash, cheque and done handlers test.
	 */
	private Double TotalInvoice =0.0, TotalDeduction =0.0, TotalSubTotal =0.0, TotalRemaining=0.0 ;
	/**
	 * Becomes true when the payment already has detail rows, when an invoice list was supplied, or
	 * when deductions exist; the done handler then books the residual discount.
	 */
	private Boolean HasPayment = false;
	/**
	 * Filled by Show_Pay_Count; only Pay_Deduction and Pay_Cheque appear on button labels.
	 */
	private Short Pay_Deduction =0, Pay_Cheque =0, Pay_MoneyTransfer =0 , Pay_Draff=0;
	/**
	 * Tolerance for completing a payment: the absolute remaining balance must be strictly below
	 * 1.0, so 0.99 passes and 1.00 is refused.
	 */
	private final Double Pay_Limit =1.0 ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The language is applied before setContentView so the layout and strings load in the
		// chosen locale.
		RBS.changeLang(RBS.Language, ActivityPaymentView.this);
		RBS.CheckPixelCreen(ActivityPaymentView.this);
		setContentView(R.layout.paymentview);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.PaymentView) + "  " + Payment.PaymentNo);
		// Widgets must be bound before ShowPaymentSummary writes into them and before listeners or
		// enablebtn touch the static button fields.
		bindWidgets();
		ShowPaymentSummary();
		setWidgetsEventListener();

	}

	/**
	 * Looks up every view once; the static button fields are overwritten here, so later calls act
	 * on this screen's buttons.
	 */
	private void bindWidgets() {
		iButtonTotalInvoice = (Button) findViewById(R.id.PaymentView_buttonInvoice);
		iTotalInvoice = (TextView) findViewById(R.id.PaymentView_TotalInvoice);

		iButtonTotalDeduction = (Button) findViewById(R.id.PaymentView_buttonDeduction);
		iTotalDeduction = (TextView) findViewById(R.id.PaymentView_TotalDeduction);
		iSubTotal= (TextView) findViewById(R.id.PaymentView_SubTotal);

		iButtonCash = (Button) findViewById(R.id.PaymentView_buttonCash);
		iCash = (TextView) findViewById(R.id.PaymentView_Cash);
		iButtonCheque = (Button) findViewById(R.id.PaymentView_buttonCheque);
		iCheque = (TextView) findViewById(R.id.PaymentView_Cheque);

		iRemaining = (TextView) findViewById(R.id.PaymentView_Remaining);

		iback = (Button) findViewById(R.id.button1);
		idetail = (Button) findViewById(R.id.button3);
		idone = (Button) findViewById(R.id.button2);
	}

	private void setWidgetsEventListener() {
		iButtonTotalInvoice.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Disabling everything first stops a second tap while the handler runs; every exit
				// path calls enablebtn to restore the status-based enabling.
				disablebtn();

				// A payment whose status is not 'N' and whose SyncStatus is 1 cannot be edited;
				// the same guard opens the deduction, cash and cheque handlers.
				if(!Payment.PaymentStatus.equals("N") && Payment.SyncStatus==1){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}

				enablebtn();
				try {
					enablebtn();
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iButtonTotalInvoice)(ActivityPaymentView): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(iButtonTotalInvoice)(ActivityPaymentView): " + e.toString());
					e.printStackTrace();
				}
			}
		});


		iButtonTotalDeduction.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				if(!Payment.PaymentStatus.equals("N") && Payment.SyncStatus==1){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}
				enablebtn();
				// Deductions need at least one invoice and a nonzero invoice total to deduct from.
				if(Payment.InvNo_Count ==0){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}
				if(TotalInvoice ==0){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}

				try {
					// Publishes the remaining balance with the current deductions added back, e.g.
					// remaining 10 and deduction 50 gives 60, plus the invoice total and the
					// subtotal rounded to 2 places.
					Payment.RemainingAmt = RBS.CRound(ActivityPaymentView.this, TotalRemaining+ TotalDeduction, 2) ;
					Payment.TotalInvoice =TotalInvoice;
					Payment.TotalSubTotal =RBS.CRound(ActivityPaymentView.this, TotalInvoice - TotalDeduction, 2) ;

					enablebtn();
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iButtonTotalDeduction)(ActivityPaymentView): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(iButtonTotalDeduction)(ActivityPaymentView): " + e.toString());
					e.printStackTrace();
				}
			}
		});

		iButtonCash.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				if(!Payment.PaymentStatus.equals("N") && Payment.SyncStatus==1){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}
				enablebtn();
				if(Payment.InvNo_Count ==0){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}
				// The amount cash may cover is the remaining balance plus cash already entered; if
				// that is zero there is nothing left to pay in cash.
				if(TotalRemaining + Payment.PAYMENT_HEADER.TotalCash ==0){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}
				try {
					Payment.PaymentType = "CA_Cash";
					// E.g. remaining 100 with 200 cash already recorded gives RemainingAmt 300,
					// which ActivityPaymentAdd receives through the shared Payment state along
					// with PaymentType "CA_Cash".
					Payment.RemainingAmt = RBS.CRound(ActivityPaymentView.this, TotalRemaining +Payment.PAYMENT_HEADER.TotalCash,2);
					Intent myIntent = new Intent(ActivityPaymentView.this, ActivityPaymentAdd.class);
					startActivityForResult(myIntent, 0);
					// finish() closes this screen once the next one starts, so ShowPaymentSummary
					// runs again when the screen is reopened.
					finish();
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iButtonCash)(ActivityPaymentView): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(iButtonCash)(ActivityPaymentView): " + e.toString());
					e.printStackTrace();
				}
			}
		});

		iButtonCheque.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				if(!Payment.PaymentStatus.equals("N") && Payment.SyncStatus==1){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}
				enablebtn();
				if(Payment.InvNo_Count ==0){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}
				// Same rule as cash, using the cheque total: the remaining balance plus cheques
				// already entered must be nonzero.
				if(TotalRemaining + Payment.PAYMENT_HEADER.TotalCheq ==0){
					DialogClass.alertbox(  getString(R.string.Message),getString(R.string.InvalidPaymentData),ActivityPaymentView.this);
					enablebtn();
					return;
				}
				try {
					Payment.PaymentType = "CQ_Cheque";
					Payment.RemainingAmt = RBS.CRound(ActivityPaymentView.this, TotalRemaining +Payment.PAYMENT_HEADER.TotalCheq,2);
					Intent myIntent = new Intent(ActivityPaymentView.this, ActivityPaymentAdd.class);
					startActivityForResult(myIntent, 0);
					finish();
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iButtonCheque)(ActivityPaymentView): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(iButtonCheque)(ActivityPaymentView): " + e.toString());
					e.printStackTrace();
				}
			}
		});

		iback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				disablebtn();

				try {
					// This test uses endsWith("N") after upper-casing, while the other handlers
					// compare PaymentStatus with equals("N").
					if(Payment.PaymentStatus.toUpperCase().endsWith("N")){
						if (Payment.IsPrintOrder) {

							// In print-order mode, leaving a new payment deletes it when the order
							// is still new, and clears that order's outstanding row before
							// returning to the order view.
							if (Order.OrderStatus.toUpperCase().equals("N")) {
								PaymentLogic.DeletePayment(ActivityPaymentView.this, Payment.PaymentNo, Payment.PaymentStatus);
							}

							DBAdapter.DeleteOutStanding(Customer.CustNo, Order.OrderNo);

							Intent myIntent = new Intent(ActivityPaymentView.this, ActivityOrderView.class);
							startActivityForResult(myIntent, 0);
							finish();
						} else {
							// Outside print-order mode back does nothing except restore the
							// buttons.
							enablebtn();
						}
					}else{
						if (Payment.IsPrintOrder) {
							Intent myIntent = new Intent(ActivityPaymentView.this, ActivityOrderView.class);
							startActivityForResult(myIntent, 0);
							finish();
						} else {
							enablebtn();
						}
					}

				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iback)(ActivityPaymentView): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(iback)(ActivityPaymentView): " + e.toString());
					e.printStackTrace();
				}
			}
		});

		idetail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The detail screen is opened without any status check, and this screen closes.
				disablebtn();

				Intent myIntent = new Intent(ActivityPaymentView.this, ActivityPaymentDetail.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		idone.setOnClickListener(new OnClickListener() {
			// The database is opened and closed once when the listener is created in onCreate,
			// not on each click.
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
			final SQLiteDatabase db = dbHelper.openDataBase();
			{
				if (db != null) {
					db.close();
				}
			}
			public void onClick(View v) {
				disablebtn();

				try {

					Log.i("BB","TotalRemaining : "+ String.valueOf(TotalRemaining) );


					// Only a new payment is validated and posted; any other status just returns to
					// the order view in print-order mode.
					if (Payment.PaymentStatus.toUpperCase().equals("N") ){
						// E.g. invoice 1000, deductions 50, paid 949.60 gives remaining 0.40,
						// which passes; paid 940 gives 10 and is refused.
						if( (Math.abs(TotalRemaining))  >= Pay_Limit  ) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this);
							enablebtn();
							return;
						} else {
							if (HasPayment) {
								// The residue under the limit is rounded to 4 places and recorded
								// as a discount, so 0.40 remaining becomes a 0.40 discount and the
								// payment balances.
								Double DiscAmt = RBS.CRound(ActivityPaymentView.this, TotalRemaining, 4);
								Log.i("BB","DiscAmt : "+ DiscAmt );
								if ( Math.abs(DiscAmt ) >= Pay_Limit) {
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this);
									enablebtn();
									return;
								} else {
									if (Payment.IsPrintOrder) {

										// Print-order payments post the discount against the
										// order; other payments update the payment's own discount.
										PaymentLogic.Payment_DC_Order( ActivityPaymentView.this , DiscAmt);

									} else {

										PaymentLogic.UpdatePaymentDiscount(ActivityPaymentView.this, DiscAmt);

									}

									// Update OutStanding by Payment
									PaymentLogic.UpdateOutStandingByPayment(ActivityPaymentView.this, Payment.PaymentNo);

									// Update payment totals
									PaymentLogic.UpdatePaymentTotal(ActivityPaymentView.this);

									if (Payment.IsPrintOrder) {
										Log.i("RBS.UsePrinter=", "" + RBS.UsePrinter);
										// When the printer flag is not 1, the order is finalised
										// here: the sales plan is updated, the order status set,
										// and the user returned to the order list.
										if (RBS.UsePrinter != 1) {
											SalesPlanLogic.Update_SalesPlan(ActivityPaymentView.this, "Order");

											// VS orders for cash or cheque customers also update
											// the sales plan for the payment, after the order's
											// own plan update.
											if (Order.OrderType.startsWith("VS")) {
												OrderLogic.Update_Status_P(ActivityPaymentView.this);
												if (Customer.PayType.toUpperCase().equals("CA") || Customer.PayType.toUpperCase().equals("CQ")) {
													SalesPlanLogic.Update_SalesPlan(ActivityPaymentView.this, "Payment");
												}
											} else {
												OrderLogic.Update_Status_P(ActivityPaymentView.this);
											}
											// RBS.From selects the return screen: the per-customer
											// order list when the flow began from order audit or
											// the customer menu, otherwise the general order list.
											if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
												Intent viewfinishpyment = new Intent(ActivityPaymentView.this, ActivityOrderByCust.class);
												startActivityForResult(viewfinishpyment, 8);
												finish();
											} else {
												Intent viewfinishpyment = new Intent(ActivityPaymentView.this, ActivityOrder.class);
												startActivityForResult(viewfinishpyment, 8);
												finish();
											}
										} else {
											// With printing enabled, printer names 0 and 1 both
											// reset the copy count and open PrintConfirmOrder, and
											// PaymentView is recorded as the caller; printer name
											// 2 leaves the user on this screen.
											RBS.FromPrint = "PaymentView";

											if (RBS.UsePrinterName == 0) {
												RBS.UsePrintCopy=0;
												DisplaySetting.BackMenu(ActivityPaymentView.this);
												Intent myIntent = new Intent(ActivityPaymentView.this, PrintConfirmOrder.class);
												startActivityForResult(myIntent, 0);
												finish();
											} else if (RBS.UsePrinterName == 1) {
												RBS.UsePrintCopy=0;

												DisplaySetting.BackMenu(ActivityPaymentView.this);
												Intent myIntent = new Intent(ActivityPaymentView.this, PrintConfirmOrder.class);
												startActivityForResult(myIntent, 0);
												finish();
											} else if (RBS.UsePrinterName == 2) {
												enablebtn();
											}
										}
									} else {
										enablebtn();
									}

								}

							} else {
								// Same routing as above without recording a discount, used when
								// the payment has no details, no supplied invoice list and no
								// deductions.
								if (Payment.IsPrintOrder) {
									Log.i("RBS.UsePrinter=", "" + RBS.UsePrinter);
									if (RBS.UsePrinter != 1) {
										Log.i("RBS.UsePrinter=0", "RBS.UsePrinter=0");
										SalesPlanLogic.Update_SalesPlan(ActivityPaymentView.this, "Order");

										if (Order.OrderType.startsWith("VS")) {
											OrderLogic.Update_Status_P(ActivityPaymentView.this);
											if (Customer.PayType.toUpperCase().equals("CA") || Customer.PayType.toUpperCase().equals("CQ")) {
												SalesPlanLogic.Update_SalesPlan(ActivityPaymentView.this, "Payment");
											}
										} else {
											OrderLogic.Update_Status_P(ActivityPaymentView.this);
										}
										if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
											Intent viewfinishpyment = new Intent(ActivityPaymentView.this, ActivityOrderByCust.class);
											startActivityForResult(viewfinishpyment, 8);
											finish();
										} else {
											Intent viewfinishpyment = new Intent(ActivityPaymentView.this, ActivityOrder.class);
											startActivityForResult(viewfinishpyment, 8);
											finish();
										}
									} else {
										Log.i("RBS.UsePrinter=1", "RBS.UsePrinter=1");
										RBS.FromPrint = "PaymentView";
										RBS.UsePrintCopy=0;

										if (RBS.UsePrinterName == 0) {
											RBS.UsePrintCopy=0;
											DisplaySetting.BackMenu(ActivityPaymentView.this);
											Intent myIntent = new Intent(ActivityPaymentView.this, PrintConfirmOrder.class);
											startActivityForResult(myIntent, 0);
											finish();
										} else if (RBS.UsePrinterName == 1) {
											RBS.UsePrintCopy=0;

											DisplaySetting.BackMenu(ActivityPaymentView.this);
											Intent myIntent = new Intent(ActivityPaymentView.this, PrintConfirmOrder.class);
											startActivityForResult(myIntent, 0);
											finish();
										} else if (RBS.UsePrinterName == 2) {
											enablebtn();
										}
									}
								} else {
									enablebtn();
								}
							}
						}
					}else{
						// A payment that is no longer new is read-only here; done only navigates
						// back in print-order mode.
						if (Payment.IsPrintOrder) {
							Intent myIntent = new Intent(ActivityPaymentView.this, ActivityOrderView.class);
							startActivityForResult(myIntent, 0);
							finish();
						} else {
							enablebtn();
						}
					}

				} catch (Exception e) {
					// Any failure restores the buttons and shows and logs the exception text.
					enablebtn();
					Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(idone)(ActivityPaymentView): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(idone)(ActivityPaymentView): " + e.toString());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Called at the start of every handler; it needs bindWidgets to have run, or the static fields
	 * are null.
	 */
	private static void disablebtn() {

		iback.setEnabled(false);
		idetail.setEnabled(false);
		idone.setEnabled(false);

		iButtonTotalInvoice.setEnabled(false);
		iButtonTotalDeduction.setEnabled(false);
		iButtonCash.setEnabled(false);
		iButtonCheque.setEnabled(false);

	}
	/**
	 * Enables everything, then applies the same status rules as ShowPaymentSummary; the later
	 * calls win, so the final state depends only on status, pay type and print mode.
	 */
	private static void enablebtn() {

		iback.setEnabled(true);
		idetail.setEnabled(true);
		idone.setEnabled(true);

		iButtonTotalInvoice.setEnabled(true);
		iButtonTotalDeduction.setEnabled(true);
		iButtonCash.setEnabled(true);
		iButtonCheque.setEnabled(true);

		// Only a new payment allows invoice, deduction, cash and cheque entry; 'CA' customers
		// cannot add cash or cheque lines here.
		if (Payment.PaymentStatus.equals("N")){
			iButtonTotalInvoice.setEnabled(true);
			iButtonTotalDeduction.setEnabled(true);
			iButtonCash.setEnabled(true);
			iButtonCheque.setEnabled(true);

			if(Customer.PayType.equals("CA")) {

				iButtonCash.setEnabled(false);
				iButtonCheque.setEnabled(false);

			}
		}else{
			iButtonTotalInvoice.setEnabled(false);
			iButtonTotalDeduction.setEnabled(false);
			iButtonCash.setEnabled(false);
			iButtonCheque.setEnabled(false);

		}

		// In print-order mode the invoice list is fixed by the order, so the invoice button stays
		// off even for a new payment.
		if(Payment.IsPrintOrder){
			iButtonTotalInvoice.setEnabled(false);

		}
	}

	/**
	 * Returns the fractional part of the amount: 12.75 floors to 12 and gives 0.75, while -0.3
	 * floors to -1 and gives 0.7. On an exception it returns 0.0.
	 */
	protected Double VerifyDiscount( Double pTotalRemaining){
		Double DiscAmt = 0.0 ;
		Integer FloorRemaining = 0;
		try
		{

			// The cast to int keeps only the floor; values beyond int range clamp to the int
			// limits.
			FloorRemaining = (int) Math.floor(pTotalRemaining) ;
			DiscAmt = pTotalRemaining -  FloorRemaining ;
		}
		catch (Exception e) {
			Function.Msg(ActivityPaymentView.this,"ERROR","ERROR IN CODE(VerifyDiscount)(ActivityPaymentView): "+e.toString());
			Log.e("ERROR","ERROR IN CODE(VerifyDiscount)(ActivityPaymentView): "+e.toString());
			e.printStackTrace();
		}
		return DiscAmt ;
	}

	/**
	 * Computes every figure shown on screen from Payment.PAYMENT_HEADER and stores the remaining
	 * balance back into Payment.RemainingAmt for the entry screens.
	 */
	private void ShowPaymentSummary() {
		try {

			// An empty invoice string means no invoice list was supplied, so invoices are
			// recovered from the payment's stored details if any exist.
			if(Payment.strInvNumber.equals("")){

				//case in invoice
				short SumDetail = Payment.CheckPaymentDetail(ActivityPaymentView.this, Payment.PaymentNo);

				if(SumDetail > 0){
					//select sum Totalinvoice
					TotalInvoice = Payment.GetTotalInvoice(ActivityPaymentView.this, Payment.strInvNumber);
					CheckInvoice();
					//assign invoice or invoice list
					HasPayment =true ;
				}else{
					if (Payment.InvNo_Count > 1){
						TotalInvoice = Payment.GetTotalOutStanding(ActivityPaymentView.this, Payment.strInvNumber);
					}else{
						TotalInvoice = Payment.GetTotalOutStanding(ActivityPaymentView.this, Payment.strInvNumber);
					}
				}

			}else{
				// With a supplied list, the total is the outstanding of those invoices and the
				// count is looked up for the same list.
				TotalInvoice = Payment.GetTotalOutStanding(ActivityPaymentView.this, Payment.strInvNumber);
				Payment.InvNo_Count = Payment.Get_CountInvoice(ActivityPaymentView.this, Payment.strInvNumber) ;
				HasPayment =true ;
			}

			// The deduction count is stored in shared state for the deduction screen and label,
			// and any deduction marks the payment as having activity.
			Payment.Deduction_Count = Payment.Get_CountDeduction(ActivityPaymentView.this, Payment.PaymentNo);

			if(Payment.Deduction_Count>0){
				HasPayment =true ;
			}

			// A zero total falls back to summing each linked invoice's amount through
			// SumTotalAmount.
			if (TotalInvoice==0){
				TotalInvoice = SumTotalAmount();
			}

			Log.e("ERROR", "1");

			iButtonTotalInvoice.setText(getString(R.string.TotalInvoice) + "(" + Payment.InvNo_Count + ")");
			iButtonTotalDeduction.setText(getString(R.string.TotalDeduction) + "(" + Payment.Deduction_Count + ")");
			iButtonCash.setText(getString(R.string.Cash));
			iButtonCheque.setText(getString(R.string.Cheque));

			Log.e("ERROR", "1.1");
			// Coupons, discount notes and other deductions make up the deduction total; cash,
			// transfer, credit and cheque make up the paid amount subtracted below.
			TotalDeduction =Payment.PAYMENT_HEADER.TotalCoupon + Payment.PAYMENT_HEADER.TotalDiscNote + Payment.PAYMENT_HEADER.TotalOther;
			Log.e("ERROR", "1.1.1");
			TotalSubTotal = TotalInvoice - TotalDeduction;
			Log.e("ERROR", "1.1.2");
			// Remaining can be negative when more is paid than owed; the done handler compares its
			// absolute value.
			TotalRemaining = TotalSubTotal - (Payment.PAYMENT_HEADER.TotalCash + Payment.PAYMENT_HEADER.TotalTransfer + Payment.PAYMENT_HEADER.TotalCredit + Payment.PAYMENT_HEADER.TotalCheq);
			Log.e("ERROR", "1.1.3");

			Log.e("ERROR", "1.2");
			iTotalInvoice.setText(NumberFormat.formatShow(TotalInvoice, 2));
			iTotalDeduction.setText(NumberFormat.formatShow(TotalDeduction, 2));
			iSubTotal.setText(NumberFormat.formatShow(TotalSubTotal, 2));
			iCash.setText(NumberFormat.formatShow(Payment.PAYMENT_HEADER.TotalCash, 2));
			iCheque.setText(NumberFormat.formatShow(Payment.PAYMENT_HEADER.TotalCheq, 2));
			iRemaining.setText(NumberFormat.formatShow(TotalRemaining, 2));

			Log.e("ERROR", "1.3");
			// Cash and cheque handlers later add their own existing totals back onto this value.
			Payment.RemainingAmt = TotalRemaining;

			Log.e("ERROR", "2");

			// Same enabling rules as enablebtn, applied once when the screen opens.
			if (Payment.PaymentStatus.equals("N")){
				iButtonTotalInvoice.setEnabled(true);
				iButtonTotalDeduction.setEnabled(true);
				iButtonCash.setEnabled(true);
				iButtonCheque.setEnabled(true);

				if(Customer.PayType.equals("CA")) {

					iButtonCash.setEnabled(false);
					iButtonCheque.setEnabled(false);

				}
			}else{
				iButtonTotalInvoice.setEnabled(false);
				iButtonTotalDeduction.setEnabled(false);
				iButtonCash.setEnabled(false);
				iButtonCheque.setEnabled(false);

			}

			if(Payment.IsPrintOrder){
				iButtonTotalInvoice.setEnabled(false);

			}

			Log.e("ERROR", "3");

			// Runs last so its labels replace the invoice and deduction labels set above.
			Show_Pay_Count();

			Log.e("ERROR", "4");

		} catch (Exception e) {
			Function.Msg(ActivityPaymentView.this,"ERROR", "ERROR IN CODE(ShowPaymentSummary)(ActivityPaymentView): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(ShowPaymentSummary)(ActivityPaymentView): "+e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Counts deductions and transfer, draft and cheque payment lines for the current payment, and
	 * writes them into the invoice, deduction and cheque button labels.
	 */
	private void Show_Pay_Count() {
		try{
			Pay_Deduction = Payment.Get_CountDeduction(ActivityPaymentView.this, Payment.PaymentNo);
			// Get_CountPayment results are narrowed to short; "TR", "CR" and "CQ" pick the payment
			// type counted.
			Pay_MoneyTransfer =  (short) Payment.Get_CountPayment(ActivityPaymentView.this, Payment.PaymentNo, "TR");
			Pay_Draff =  (short) Payment.Get_CountPayment(ActivityPaymentView.this, Payment.PaymentNo, "CR");
			Pay_Cheque =  (short) Payment.Get_CountPayment(ActivityPaymentView.this, Payment.PaymentNo, "CQ");
			iButtonTotalInvoice.setText(getString(R.string.TotalInvoice) + "(" + Payment.InvNo_Count + ")");
			iButtonTotalDeduction.setText(getString(R.string.TotalDeduction) + "(" + Pay_Deduction + ")");
			iButtonCheque.setText(getString(R.string.Cheque) + "(" + Pay_Cheque + ")");

		}catch (Exception e) {
			Function.Msg(ActivityPaymentView.this,"ERROR", "ERROR IN CODE(Show_Pay_Count)(ActivityPaymentView): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Pay_Count)(ActivityPaymentView): "+e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Sums GetTotalAmountByInvNo over every InvNo linked to the payment; returns 0.0 when there
	 * are none or on any exception.
	 */
	private Double SumTotalAmount() {
		Double TotalAmt = 0.0 ;
		Double AmtInvoice= 0.0 ;
		String InvNo = "";
		Cursor cSelectInvNo = null;
		try{

			cSelectInvNo = DBAdapter.SelectInvNo(Payment.PaymentNo);
			cSelectInvNo.moveToFirst();

			// moveToFirst was already called above, so this second call just repositions to the
			// first row before the loop.
			if (cSelectInvNo.getCount() > 0) {
				if (cSelectInvNo.moveToFirst()) {
					do {
						InvNo = cSelectInvNo.getString(cSelectInvNo.getColumnIndex("InvNo"));
						AmtInvoice = Payment.GetTotalAmountByInvNo(ActivityPaymentView.this,   InvNo);
						TotalAmt  += AmtInvoice;

					} while (cSelectInvNo.moveToNext());
				}
			}else{
				TotalAmt = 0.0 ;
			}

		}catch (Exception e) {
			Function.Msg(ActivityPaymentView.this,"ERROR", "ERROR IN CODE(SumTotalAmount)(ActivityPaymentView): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(SumTotalAmount)(ActivityPaymentView): "+e.toString());
			e.printStackTrace();
			TotalAmt = 0.0 ;
		} finally {
			if (cSelectInvNo != null) {
				// The cursor is closed in finally so it is released on both the normal and the
				// exception path.
				cSelectInvNo.close();
			}
		}
		return TotalAmt;
	}


	/**
	 * Rebuilds the payment's invoice list into the quoted, comma-separated form used by the
	 * Payment queries, and sets the invoice count.
	 */
	private void CheckInvoice() {
		short InvCount = 0;
		String InvNo = "", strInvNumber = "";
		Cursor cSelectInvoice = null;
		try{

			cSelectInvoice = DBAdapter.SelectInvoice(Payment.PaymentNo);
			cSelectInvoice.moveToFirst();

			if (cSelectInvoice.getCount() > 0) {
				if (cSelectInvoice.moveToFirst()) {
					do {
						InvNo = cSelectInvoice.getString(cSelectInvoice.getColumnIndex("InvNo"));
						// E.g. rows A1 and A2 build "'A1','A2',", and the trailing comma is cut
						// below.
						strInvNumber += "'" + InvNo + "'";
						strInvNumber += ",";
						InvCount += 1;
					} while (cSelectInvoice.moveToNext());
				}
			}

			if (strInvNumber.endsWith(",")) {
				strInvNumber = strInvNumber.substring(0, strInvNumber.length() - 1);
			}

			// With more than one invoice InvNumber is cleared; with exactly one it holds that
			// number, and with none both strings end up empty and the count is 0.
			if (InvCount>1) {
				Payment.strInvNumber = strInvNumber;
				Payment.InvNumber = "";
			} else {
				Payment.strInvNumber = strInvNumber;
				Payment.InvNumber = InvNo;
			}
			Payment.InvNo_Count = InvCount;

		}catch (Exception e) {
			Function.Msg(ActivityPaymentView.this,"ERROR", "ERROR IN CODE(CheckInvoice)(ActivityPaymentView): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CheckInvoice)(ActivityPaymentView): "+e.toString());
			e.printStackTrace();
		} finally {
			if (cSelectInvoice != null) {
				cSelectInvoice.close();
			}
		}
	}

	/**
	 * Set while the window is attached and cleared once the keyguard is re-enabled on detach.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		// Disables the lock screen while this window is shown; the lock is kept so
		// onDetachedFromWindow can re-enable it.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check makes a second detach, or a detach without a prior attach, do nothing.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back, Menu and Home are consumed with a short toast, so they never leave this screen;
		// the on-screen buttons are the only way out.
		if (
				(keyCode == KeyEvent.KEYCODE_BACK)
		){
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

			return true;
		}

		if ((keyCode == KeyEvent.KEYCODE_MENU)){
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}

		if ((keyCode == KeyEvent.KEYCODE_HOME)){
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}

		// All other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
