/*
 * Records one payment line against a customer's outstanding invoices, with the amount and, for
 * non-cash types, the cheque number, note, cheque date and bank entered on one screen. Setup reads
 * shared static state on Payment and Customer (payment number, payment type, remaining amount,
 * invoice count) to decide which fields are editable and to prefill them. Saving first validates
 * the typed amount against RemainingAmt and the customer's pay type. It then writes payment detail
 * rows through DBAdapter, rewrites the matching total on the payment header and opens
 * ActivityPaymentView. Static button references let the static enablebtn and disablebtn helpers
 * lock both buttons while a save runs and unlock them on each rejected or failed path.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ActivityPaymentAdd extends AppCompatActivity {

	/**
	 * Id that the date button passes to showDialog; onCreateDialog matches it to build the date
	 * picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	Cursor cShowBank;
	TextView resultsView;
	private EditText dtCheqDate;
	private Button btnDate;
	/**
	 * Chosen cheque date. mMonth uses Calendar's zero-based months, so January is 0 and
	 * updateDisplay adds one before printing.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Bank code chosen in the spinner, copied into non-cash detail rows. Because it is static, it
	 * keeps its last value across instances and starts empty until the spinner reports a
	 * selection.
	 */
	static String iBankCode="";
	private Spinner iBank;
	private EditText txtCheqNo,txtNote;
	private EditText txtCheqAmt,txtPaymentAmt;
	/**
	 * Static so that the static disablebtn and enablebtn can reach them. They point at the buttons
	 * of the most recently created instance until that instance is destroyed.
	 */
	private static Button btnBack,btnSave;
	private TextView lblRemainingAmt,lblChangeAmt;
	ArrayAdapter<String> adapterForSpinner;
	/**
	 * Tolerance for over-payment and change: a difference below 1.00 passes, and 1.00 or more is
	 * rejected.
	 */
	private final Double Pay_Limit=1.00;
	/**
	 * Order matters here. Widgets are bound before the listeners use them, and ClearScreen zeroes
	 * the fields before ShowPayment fills them from Payment, so the prefilled values win.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.paymentadd);
		resultsView = (TextView) findViewById(R.id.resultsView);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		// The title shows the payment number from the shared Payment state, so Payment must be
		// filled before this activity starts.
		super.setTitle(getString(R.string.Payment)+"  "+Payment.PaymentNo);

		bindWidgets();
		setWidgetsEventListener();
		ClearScreen();
		ShowPayment();
		btnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		// get the current date
		final Calendar c = Calendar.getInstance();
		// Seeds the picker with the device's current date. The updateDisplay call below writes it
		// into dtCheqDate, replacing any date ShowPayment put there.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// display the current date (this method is below)
		updateDisplay();
		
		if (Payment.RemainingAmt==0){
			
		}
	}

	/**
	 * Looks up each view once. It must run after setContentView and before
	 * setWidgetsEventListener, ClearScreen and ShowPayment, which all use these fields; it also
	 * repoints the static btnBack and btnSave at this instance's buttons.
	 */
	private void bindWidgets() {
		lblRemainingAmt = (TextView) findViewById(R.id.PaymentAdd_Remaining);
		lblChangeAmt = (TextView) findViewById(R.id.PaymentAdd_lblChangeAmt);
		txtCheqNo = (EditText) findViewById(R.id.PaymentAdd_txtCheqNo);
		txtNote = (EditText) findViewById(R.id.PaymentAdd_txtNote);
		txtCheqAmt = (EditText) findViewById(R.id.PaymentAdd_txtCheqAmt);
		txtPaymentAmt = (EditText) findViewById(R.id.PaymentAdd_txtPaymentAmt);
		dtCheqDate = (EditText) findViewById(R.id.PaymentAdd_dtCheqDate);	
		btnDate = (Button) findViewById(R.id.PaymentAdd_datePicker);
		btnBack = (Button) findViewById(R.id.button1);
		btnSave = (Button) findViewById(R.id.button2);
		
		iBank = (Spinner) findViewById(R.id.spinner2);
	}
	
	private void setWidgetsEventListener() {
		// Back leaves without saving. Both buttons are locked so a second tap cannot start another
		// transition, then the view screen opens and this one closes.
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				Intent myIntent = new Intent(ActivityPaymentAdd.this, ActivityPaymentView.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
		// Save runs in three stages: a check against the customer's pay type, a check of the
		// amount rules for the payment type, then the database writes. The buttons are locked at
		// once so repeated taps cannot save twice, and every early return below re-enables them
		// first.
		btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                    Boolean SaveResult=false;
                    Log.i("btnSave","btnSave");
                    Log.i("Payment.RemainingAmt",Payment.RemainingAmt+"");
                    // Nothing is left to pay, so no detail may be added.
                    if (Payment.RemainingAmt==0) {
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidRemainingData), ActivityPaymentAdd.this);
                        enablebtn();
                        return;
                    }else{
                        // For CA and CQ customers, the change shown in lblChangeAmt, with commas
                        // removed, must be non-empty and below Pay_Limit: 0.99 passes and 1.00 is
                        // rejected. CR, or any other pay type, adds no check here.
                        Log.i("Customer.PayType.toUpperCase()",Customer.PayType.toUpperCase()+"");
                        if (Customer.PayType.toUpperCase().equals("CA")){
                            String s = lblChangeAmt.getText().toString();
                            // Thousands separators are stripped before parsing, so "1,250.00"
                            // reads as 1250.00.
                            s = s.replace(",", "").toString().trim();
                            if (s.trim().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            double ChangeAmt = Double.valueOf(s.trim());
                            if (ChangeAmt >= Pay_Limit ) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                        }
                        else if (Customer.PayType.toUpperCase().equals("CQ")){
                            String s = lblChangeAmt.getText().toString();
                            s = s.replace(",", "").toString().trim();
                            if (s.trim().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            double ChangeAmt = Double.valueOf(s.trim());
                            if (ChangeAmt >=Pay_Limit ) {
                                // Same limit as the CA case, but reported with the remaining-data
                                // message.
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidRemainingData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                        }
                        else if (Customer.PayType.toUpperCase().equals("CR")){

                        }
                    }

                    Log.i("Payment.PaymentType",Payment.PaymentType+"");
                    // Cash takes its amount from txtPaymentAmt. Empty text, unparseable text and a
                    // zero amount are all rejected.
                    if (Payment.PaymentType.equals("CA_Cash")){
							String s = txtPaymentAmt.getText().toString();
							Log.i("String s ",s.toString()+"");
							Log.i("String s replace , ",s.replace(",", "").toString()+"");
							s = s.replace(",", "").toString().trim();
                            if (s.trim().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            // On null, amountOrAlert has already shown the alert and re-enabled
                            // the buttons, so this path only returns.
                            Double parsed = amountOrAlert(s);
                            if (parsed == null) {
                                return;
                            }
                            double PaymentAmt = parsed;
							if (PaymentAmt == 0) {
								DialogClass.alertbox(getString(R.string.Message),
										getString(R.string.InvalidPaymentData),
										ActivityPaymentAdd.this);
								enablebtn();
								return;
							}
							Log.i("Payment.InvNo_Count",Payment.InvNo_Count+"");
							// When several invoices are paid together, the amount must equal
							// RemainingAmt exactly, compared as doubles with no tolerance.
							// SavePaymentAll then writes each invoice's full balance rather than
							// the typed amount.
							if (Payment.InvNo_Count > 1) {
								if (Payment.RemainingAmt != PaymentAmt) {
									DialogClass.alertbox(getString(R.string.Message),
											getString(R.string.InvalidPaymentData),
											ActivityPaymentAdd.this);
									enablebtn();
									return;
								}
							} else {
								// For a single invoice, cash may exceed RemainingAmt by less than
								// Pay_Limit. With RemainingAmt 100.00, typing 100.50 gives DiffAmt
								// 0.50 and passes, while 101.00 gives 1.00 and is rejected; any
								// amount up to 100.00 passes as is.
								if (PaymentAmt > Payment.RemainingAmt) {
									Double DiffAmt = PaymentAmt - Payment.RemainingAmt;
									Log.i("BB", "DiffAmt : " + DiffAmt.toString());
									if (DiffAmt >= Pay_Limit) {
										DialogClass.alertbox(getString(R.string.Message),
												getString(R.string.InvalidPaymentData),
												ActivityPaymentAdd.this);
										enablebtn();
										return;
									}
								}
							}
                        
					}
					else if (Payment.PaymentType.equals("CQ_Cheque")){
							String s = txtCheqAmt.getText().toString();
							s = s.replace(",", "").toString().trim();
                            if (s.trim().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            Double parsed = amountOrAlert(s);
                            if (parsed == null) {
                                return;
                            }
                            double CheqAmt = parsed;
                            // Only an exactly empty string fails; a number of spaces alone passes
                            // because this text is not trimmed.
                            if (txtCheqNo.getText().toString().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            String Note = txtNote.getText().toString();
                            if (Note.equals("")) {
                                // a note is optional
                            }

							if (CheqAmt == 0) {
								DialogClass.alertbox(getString(R.string.Message),
										getString(R.string.InvalidPaymentData),
										ActivityPaymentAdd.this);
								enablebtn();
								return;
							}

							// Multi-invoice cheques must match RemainingAmt exactly, the same rule
							// as cash.
							if (Payment.InvNo_Count > 1) {
								if (Payment.RemainingAmt != CheqAmt) {
									DialogClass.alertbox(getString(R.string.Message),
											getString(R.string.InvalidPaymentData),
											ActivityPaymentAdd.this);
									enablebtn();
									return;
								}
							} else {
								// With RemainingAmt 100.00, a cheque of 100.01 is rejected and
								// 60.00 passes as a part payment.
								if (CheqAmt > Payment.RemainingAmt) {
									DialogClass.alertbox(getString(R.string.Message),
											getString(R.string.InvalidPaymentData),
											ActivityPaymentAdd.this);
									enablebtn();
									return;
								}
							}

					}
					else if (Payment.PaymentType. equals("TR_Transfer")){
							String s = txtCheqAmt.getText().toString();
							s = s.replace(",", "").toString().trim();
                            if (s.trim().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            Double parsed = amountOrAlert(s);
                            if (parsed == null) {
                                return;
                            }
                            double CheqAmt = parsed;
                            if (txtCheqNo.getText().toString().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            String Note = txtNote.getText().toString();
                            if (Note.equals("")) {
                                // a note is optional
                            }

							if (CheqAmt == 0) {
								DialogClass.alertbox(getString(R.string.Message),
										getString(R.string.InvalidPaymentData),
										ActivityPaymentAdd.this);
								enablebtn();
								return;
							}

							if (Payment.InvNo_Count > 1) {
								if (Payment.RemainingAmt != CheqAmt) {
									DialogClass.alertbox(getString(R.string.Message),
											getString(R.string.InvalidPaymentData),
											ActivityPaymentAdd.this);
									enablebtn();
									return;
								}
							} else {
								if (CheqAmt > Payment.RemainingAmt) {
									DialogClass.alertbox(getString(R.string.Message),
											getString(R.string.InvalidPaymentData),
											ActivityPaymentAdd.this);
									enablebtn();
									return;
								}
							}
					}
					else if (Payment.PaymentType. equals("DR_Draff")){
							String s = txtCheqAmt.getText().toString();
							s = s.replace(",", "").toString().trim();

                            if (s.trim().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            Double parsed = amountOrAlert(s);
                            if (parsed == null) {
                                return;
                            }
                            double CheqAmt = parsed;
                            if (txtCheqNo.getText().toString().equals("")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
                                enablebtn();
                                return;
                            }
                            String Note = txtNote.getText().toString();
                            if (Note.equals("")) {
                                // a note is optional
                            }

							if (CheqAmt == 0) {
								DialogClass.alertbox(getString(R.string.Message),
										getString(R.string.InvalidPaymentData),
										ActivityPaymentAdd.this);
								enablebtn();
								return;
							}

							if (Payment.InvNo_Count > 1) {
								if (Payment.RemainingAmt != CheqAmt) {
									DialogClass.alertbox(getString(R.string.Message),
											getString(R.string.InvalidPaymentData),
											ActivityPaymentAdd.this);
									enablebtn();
									return;
								}
							} else {
								if (CheqAmt > Payment.RemainingAmt) {
									DialogClass.alertbox(getString(R.string.Message),
											getString(R.string.InvalidPaymentData),
											ActivityPaymentAdd.this);
									enablebtn();
									return;
								}
							}
					}
					
					Log.i("before","SaveResult");
					SaveResult=false;

					// Both print-order branches make the same calls: the payment's existing detail
					// rows are deleted, then one row is written per outstanding invoice. A single
					// invoice goes through SavePayment, which updates or inserts one row.
					try {
						if(Payment.InvNo_Count >1){
							Log.i("check payment","Payment.InvNo_Count>1");
							if(Payment.IsPrintOrder){
								Log.i("check payment","Payment.IsPrintOrder");
								SaveResult=DBAdapter.DeletePaymentDetail(Payment.PaymentNo);
								if (SaveResult){
									Log.i("check payment","SavePaymentAll");
									SaveResult=SavePaymentAll();
								}
							}else{
								Log.i("check payment","Payment.NotPrintOrder");
								SaveResult=DBAdapter.DeletePaymentDetail(Payment.PaymentNo);
								if (SaveResult){
									Log.i("check payment","SavePaymentAll");
									SaveResult=SavePaymentAll();
								}
							}
						}else{
							Log.i("check payment","Payment.InvNo_Count<1");
							SaveResult=SavePayment();
						}

	                    // On success the header total is rewritten and the view screen opens; this
	                    // activity closes whatever UpdateHeaderTotal returns. On failure the
	                    // buttons are unlocked so the user can retry.
	                    if ( SaveResult) {
	                        SaveResult=UpdateHeaderTotal();
	                        Intent myIntent = new Intent(ActivityPaymentAdd.this, ActivityPaymentView.class);
	                        startActivityForResult(myIntent, 0);
	                        finish();
	                    }else{
	                        enablebtn();
	                    }
					} catch (Exception e) {
						// Any exception from the save steps unlocks the buttons and shows its text
						// to the user and in the log.
						enablebtn();
						Function.Msg(ActivityPaymentAdd.this, "ERROR", "ERROR IN CODE(Save)(ActivityPaymentAdd): "+e.toString());
						Log.e("ERROR", "ERROR IN CODE(Save): "+e.toString());
						e.printStackTrace();
					}

            }
        });
	}

	/**
	 * Writes one detail row for each of the customer's outstanding invoices listed in
	 * Payment.strInvNumber. Each row carries that invoice's Balance as its amount, plus the shared
	 * cheque fields for non-cash types. The single shared PAYMENT_DETAIL is refilled for each row
	 * before SavePaymentDetail stores it. The returned value is the result of the last row's save,
	 * and an empty cursor returns false.
	 */
	private Boolean SavePaymentAll(){
		Boolean SaveResult=false;
		Cursor cOutStanding=null;
		try {

			cOutStanding=DBAdapter.SelectOutStandingByInvList(Customer.CustNo,Payment.strInvNumber);

			cOutStanding.moveToFirst();
			String InvoiceNo;
			Double InvoiceBalance;
			if (cOutStanding.getCount() > 0){

				if (cOutStanding.moveToFirst()) {
					do {
						InvoiceNo=cOutStanding.getString(cOutStanding.getColumnIndex("InvNumber"));
						InvoiceBalance=cOutStanding.getDouble(cOutStanding.getColumnIndex("Balance"));
						// IsRecord false marks each row as new; in the shown flow the caller has
						// already deleted the payment's old rows.
						Payment.PAYMENT_DETAIL.IsRecord=false;
						Payment.PAYMENT_DETAIL.PaymentNo=Payment.PaymentNo;
						Payment.PAYMENT_DETAIL.InvNo=InvoiceNo;
						if (Payment.PaymentType.equals("CA_Cash")){
							Payment.PAYMENT_DETAIL.PaymentType="CA";
							Payment.PAYMENT_DETAIL.CheqNo="";
							Payment.PAYMENT_DETAIL.CheqDate="";
							Payment.PAYMENT_DETAIL.BankCode="";
							Payment.PAYMENT_DETAIL.PaymentAmt=InvoiceBalance;
						}
						else if (Payment.PaymentType.equals("CQ_Cheque")){
							Payment.PAYMENT_DETAIL.PaymentType="CQ";
							Payment.PAYMENT_DETAIL.CheqNo=txtCheqNo.getText().toString();
							Payment.PAYMENT_DETAIL.PayInBank=txtNote.getText().toString();
							Payment.PAYMENT_DETAIL.CheqDate=dtCheqDate.getText().toString();
							Payment.PAYMENT_DETAIL.BankCode=iBankCode;
							Payment.PAYMENT_DETAIL.PaymentAmt=InvoiceBalance;
						}
						else if (Payment.PaymentType. equals("TR_Transfer")){
							Payment.PAYMENT_DETAIL.PaymentType="TR";
							Payment.PAYMENT_DETAIL.CheqNo=txtCheqNo.getText().toString();
							Payment.PAYMENT_DETAIL.PayInBank=txtNote.getText().toString();
							Payment.PAYMENT_DETAIL.CheqDate=dtCheqDate.getText().toString();
							Payment.PAYMENT_DETAIL.BankCode=iBankCode;
							Payment.PAYMENT_DETAIL.PaymentAmt=InvoiceBalance;
						}
						else if (Payment.PaymentType. equals("DR_Draff")){
							Payment.PAYMENT_DETAIL.PaymentType="DR";
							Payment.PAYMENT_DETAIL.CheqNo=txtCheqNo.getText().toString();
							Payment.PAYMENT_DETAIL.PayInBank=txtNote.getText().toString();
							Payment.PAYMENT_DETAIL.CheqDate=dtCheqDate.getText().toString();
							Payment.PAYMENT_DETAIL.BankCode=iBankCode;
							Payment.PAYMENT_DETAIL.PaymentAmt=InvoiceBalance;
						}
						SaveResult=DBAdapter.SavePaymentDetail(ActivityPaymentAdd.this);
					} while (cOutStanding.moveToNext() );

				}

			}

		}
		catch (Exception e)
		{
			Function.Msg(this, "ERROR", "ERROR IN CODE(SavePaymentAll)(ActivityPaymentAdd): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(SavePaymentAll): "+e.toString());
			e.printStackTrace();
		}
		finally
		{
			// The cursor is closed in every case, including when a save throws part way through
			// the list.
			if (cOutStanding != null) {
				cOutStanding.close();
			}
		}
		return SaveResult;
	}
	
	/**
	 * Static so that the click handlers and amountOrAlert can call it. It acts on whichever
	 * instance's buttons the static fields hold at that moment.
	 */
	private static void disablebtn(){
		btnBack.setEnabled(false);
		btnSave.setEnabled(false);
	}
	/** The typed amount, or null once the user is told it is not a number and the buttons are back on. */
	private Double amountOrAlert(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (NumberFormatException nfe) {
			DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
			enablebtn();
			return null;
		}
	}

	/**
	 * Counterpart of disablebtn, called before each rejected or failed save returns.
	 */
	private static void enablebtn(){
		btnBack.setEnabled(true);
		btnSave.setEnabled(true);
	}

	/**
	 * Saves the detail row for the single invoice Payment.InvNumber. The amount is parsed again
	 * from the field for the current payment type, which the earlier validation has already parsed
	 * once. If PAYMENT_DETAIL holds a stored row, as found by ShowPayment's lookup for one
	 * invoice, that row is updated; otherwise a new row is inserted.
	 */
	private Boolean SavePayment() {
		Boolean SaveResult=false;
		try {
							Payment.PAYMENT_DETAIL.PaymentNo=Payment.PaymentNo;
							Payment.PAYMENT_DETAIL.InvNo=Payment.InvNumber;
							
							// Starts from the amount already in PAYMENT_DETAIL. Each type branch
							// replaces it, so it survives only for an unrecognised payment type.
							Double PaymentAmt = Payment.PAYMENT_DETAIL.PaymentAmt;
							
			
							if (Payment.PaymentType.equals("CA_Cash")){
								String s = txtPaymentAmt.getText().toString();
								s = s.replace(",", "").toString().trim();
								PaymentAmt = Double.valueOf(s.trim());
								
								Payment.PAYMENT_DETAIL.PaymentType="CA";
								Payment.PAYMENT_DETAIL.CheqNo="";
								Payment.PAYMENT_DETAIL.CheqDate="";
								Payment.PAYMENT_DETAIL.BankCode="";
								Payment.PAYMENT_DETAIL.PaymentAmt=PaymentAmt;
							}
							else if (Payment.PaymentType.equals("CQ_Cheque")){
								String s = txtCheqAmt.getText().toString();
								s = s.replace(",", "").toString().trim();
								PaymentAmt = Double.valueOf(s.trim());
								
								Payment.PAYMENT_DETAIL.PaymentType="CQ";
								Payment.PAYMENT_DETAIL.CheqNo=txtCheqNo.getText().toString();
								Payment.PAYMENT_DETAIL.PayInBank=txtNote.getText().toString();
								Payment.PAYMENT_DETAIL.CheqDate=dtCheqDate.getText().toString();
								Payment.PAYMENT_DETAIL.BankCode=iBankCode;
								Payment.PAYMENT_DETAIL.PaymentAmt=PaymentAmt;
							}
							else if (Payment.PaymentType. equals("TR_Transfer")){
								String s = txtCheqAmt.getText().toString();
								s = s.replace(",", "").toString().trim();
								PaymentAmt = Double.valueOf(s.trim());
								
								Payment.PAYMENT_DETAIL.PaymentType="TR";
								Payment.PAYMENT_DETAIL.CheqNo=txtCheqNo.getText().toString();
								Payment.PAYMENT_DETAIL.PayInBank=txtNote.getText().toString();
								Payment.PAYMENT_DETAIL.CheqDate=dtCheqDate.getText().toString();
								Payment.PAYMENT_DETAIL.BankCode=iBankCode;
								Payment.PAYMENT_DETAIL.PaymentAmt=PaymentAmt;
							}
							else if (Payment.PaymentType. equals("DR_Draff")){
								String s = txtCheqAmt.getText().toString();
								s = s.replace(",", "").toString().trim();
								PaymentAmt = Double.valueOf(s.trim());
								
								Payment.PAYMENT_DETAIL.PaymentType="DR";
								Payment.PAYMENT_DETAIL.CheqNo=txtCheqNo.getText().toString();
								Payment.PAYMENT_DETAIL.PayInBank=txtNote.getText().toString();
								Payment.PAYMENT_DETAIL.CheqDate=dtCheqDate.getText().toString();
								Payment.PAYMENT_DETAIL.BankCode=iBankCode;
								Payment.PAYMENT_DETAIL.PaymentAmt=PaymentAmt;
							}
							Payment.PAYMENT_DETAIL.PaymentAmt = PaymentAmt;
							
							if (Payment.PAYMENT_DETAIL.IsRecord) {
								SaveResult=DBAdapter.UpdatePaymentDetail(ActivityPaymentAdd.this);
							}else {
								SaveResult=DBAdapter.SavePaymentDetail(ActivityPaymentAdd.this);
							}
						
		}
		catch (Exception e)
		{
			Function.Msg(this, "ERROR", "ERROR IN CODE(SavePayment)(ActivityPaymentAdd): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(SavePayment): "+e.toString());
			e.printStackTrace();
		}
		return SaveResult;
	}

	/**
	 * Reloads the payment header from the database, then overwrites the total column for the
	 * current type with the typed amount. Cash goes to TotalCash, cheque to TotalCheq, transfer to
	 * TotalTransfer and draft to TotalCredit. The value replaces the stored total rather than
	 * being added to it.
	 */
	private Boolean UpdateHeaderTotal() {
		Boolean SaveResult=false;
		try {
					Payment.GetPaymentHeader(ActivityPaymentAdd.this,Payment.PaymentNo);
					
					String s;
					double PaymentAmt=0;
					
					if (Payment.PaymentType.equals("CA_Cash")){
						s = txtPaymentAmt.getText().toString();
						s = s.replace(",", "").toString().trim();
						PaymentAmt = Double.valueOf(s.trim());
						
						Payment.PAYMENT_HEADER.TotalCash=PaymentAmt;
					}
					else if (Payment.PaymentType.equals("CQ_Cheque")){
						s = txtCheqAmt.getText().toString();
						s = s.replace(",", "").toString().trim();
						PaymentAmt = Double.valueOf(s.trim());
						
						Payment.PAYMENT_HEADER.TotalCheq=PaymentAmt;
					}
					else if (Payment.PaymentType. equals("TR_Transfer")){
						s = txtCheqAmt.getText().toString();
						s = s.replace(",", "").toString().trim();
						PaymentAmt = Double.valueOf(s.trim());

						Payment.PAYMENT_HEADER.TotalTransfer=PaymentAmt;
					}
					else if (Payment.PaymentType. equals("DR_Draff")){
						s = txtCheqAmt.getText().toString();
						s = s.replace(",", "").toString().trim();
						PaymentAmt = Double.valueOf(s.trim());
						
						Payment.PAYMENT_HEADER.TotalCredit=PaymentAmt;
					}

					// Location is copied only when RBS.Latitude is non-empty; otherwise the header
					// keeps the coordinates it loaded.
					if (!RBS.Latitude.toString().equals("")) {
							Payment.PAYMENT_HEADER.Latitude=RBS.Latitude;
							Payment.PAYMENT_HEADER.Longitude=RBS.Longitude;
					}

					SaveResult=DBAdapter.UpdatePaymentHeader(ActivityPaymentAdd.this);
		}
		catch (Exception e)
		{
			Function.Msg(this, "ERROR", "ERROR IN CODE(UpdateHeaderTotal)(ActivityPaymentAdd): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(UpdateHeaderTotal): "+e.toString());
			e.printStackTrace();
		}
		return SaveResult;
	}
	
	/**
	 * Resets the display and entry fields to empty or zero; the cheque date and bank selection are
	 * left as they are.
	 */
	private void ClearScreen() {
		lblRemainingAmt.setText("0.00");
		lblChangeAmt.setText("0.00");
		txtCheqNo.setText("");
		txtNote.setText("");
		txtCheqAmt.setText("0.00");
		txtPaymentAmt.setText("0.00");
	}
	
	/**
	 * Sets which fields are editable for the payment type, loads any stored detail and prefills
	 * the amount with RemainingAmt to two decimals. By default, then, the whole remaining balance
	 * is offered for payment.
	 */
	private void ShowPayment() {
		lblRemainingAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt,2));
		try {
					if (Payment.PaymentType.equals("CA_Cash")){
							
											lblChangeAmt.setEnabled(false);
											txtCheqNo.setEnabled(false);
											txtNote.setEnabled(false);
											txtCheqAmt.setEnabled(false);
											btnDate.setEnabled(false);
											dtCheqDate.setEnabled(false);
											iBank.setEnabled(false);
											
											txtPaymentAmt.setEnabled(true);
											
											// For one invoice, the stored cash detail is loaded
											// into PAYMENT_DETAIL, and SavePayment later reads it
											// to choose between update and insert.
											if (Payment.InvNo_Count == 1) {
												Payment.GetPaymentDetail(ActivityPaymentAdd.this,Payment.PaymentNo,Payment.InvNumber,"CA");
											}
											txtPaymentAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt,2));

					}
					else if (Payment.PaymentType.equals("CQ_Cheque")){
											lblChangeAmt.setEnabled(true);
											txtCheqNo.setEnabled(true);
											txtNote.setEnabled(true);
											txtCheqAmt.setEnabled(true);
											btnDate.setEnabled(true);
											iBank.setEnabled(true);
											
											txtPaymentAmt.setEnabled(false);
											// The bank list is filled only for non-cash types, so
											// only these screens can change iBankCode.
											Show_Bank();
											
										
											// One invoice looks up the detail by invoice, and
											// several look it up by payment type alone. When a row
											// exists, its cheque number is shown and locked so it
											// cannot be changed.
											if (Payment.InvNo_Count == 1) {
												Payment.GetPaymentDetail(ActivityPaymentAdd.this,Payment.PaymentNo,Payment.InvNumber,"CQ");
												if (Payment.PAYMENT_DETAIL.IsRecord) {
													txtCheqNo.setEnabled(false);
													txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
													dtCheqDate.setText(RBS.CurrentDate);
												}
											}else{
												Payment.GetPaymentDetailByPaymentType(ActivityPaymentAdd.this, Payment.PaymentNo, "CQ");
												if (Payment.PAYMENT_DETAIL.IsRecord) {
													txtCheqNo.setEnabled(false);
													txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
													dtCheqDate.setText(RBS.CurrentDate);
												}
											}
											txtCheqAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt,2));

					}
					else if (Payment.PaymentType. equals("TR_Transfer")){
											lblChangeAmt.setEnabled(true);
											txtCheqNo.setEnabled(true);
											txtNote.setEnabled(true);
											txtCheqAmt.setEnabled(true);
											btnDate.setEnabled(true);
											iBank.setEnabled(true);
											
											txtPaymentAmt.setEnabled(false);
											Show_Bank();
											
											if (Payment.InvNo_Count == 1) {
												Payment.GetPaymentDetail(ActivityPaymentAdd.this,Payment.PaymentNo,Payment.InvNumber,"TR");
												if (Payment.PAYMENT_DETAIL.IsRecord) {
													txtCheqNo.setEnabled(false);
													txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
													dtCheqDate.setText(RBS.CurrentDate);
												}
											}else{
												Payment.GetPaymentDetailByPaymentType(ActivityPaymentAdd.this, Payment.PaymentNo, "TR");
												if (Payment.PAYMENT_DETAIL.IsRecord) {
													txtCheqNo.setEnabled(false);
													txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
													dtCheqDate.setText(RBS.CurrentDate);
												}
											}
											txtCheqAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt,2));
					}
					else if (Payment.PaymentType. equals("DR_Draff")){
											lblChangeAmt.setEnabled(true);
											txtCheqNo.setEnabled(true);
											txtNote.setEnabled(true);
											txtCheqAmt.setEnabled(true);
											btnDate.setEnabled(true);
											iBank.setEnabled(true);
											
											txtPaymentAmt.setEnabled(false);
											Show_Bank();
											
											if (Payment.InvNo_Count == 1) {
												Payment.GetPaymentDetail(ActivityPaymentAdd.this,Payment.PaymentNo,Payment.InvNumber,"DR");
												if (Payment.PAYMENT_DETAIL.IsRecord) {
													txtCheqNo.setEnabled(false);
													txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
													dtCheqDate.setText(RBS.CurrentDate);
												}
											}else{
												Payment.GetPaymentDetailByPaymentType(ActivityPaymentAdd.this, Payment.PaymentNo, "DR");
												if (Payment.PAYMENT_DETAIL.IsRecord) {
													txtCheqNo.setEnabled(false);
													txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
													dtCheqDate.setText(RBS.CurrentDate);
												}
											}
											txtCheqAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt,2));
					}
		}
		catch (Exception e)
		{
			Function.Msg(this, "ERROR", "ERROR IN CODE(ShowPayment)(ActivityPaymentAdd): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(ShowPayment): "+e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads all banks into the spinner as "code name" entries and keeps a parallel array of codes,
	 * so a selected position maps back to its code. When the bank table is empty nothing happens
	 * and the spinner is left as it was.
	 */
	private void Show_Bank() {
		try {
			cShowBank = DBAdapter.SelectBank();
			if (cShowBank.getCount() > 0) {
				cShowBank.moveToFirst();
				// Hands the cursor to the activity, which manages its lifecycle, so it is not
				// closed here.
				startManagingCursor(cShowBank);
				
				String bankCode, bankName;
				final int bankCodeColumnIndex = cShowBank.getColumnIndexOrThrow("BankCode");
				final int bankNameColumnIndex = cShowBank.getColumnIndexOrThrow("BankName");

				adapterForSpinner = new ArrayAdapter<String>(ActivityPaymentAdd.this,android.R.layout.simple_spinner_item);
				adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				iBank.setAdapter(adapterForSpinner);
				
				String[] bankCodes = new String[cShowBank.getCount()];
				
				String temp;
				cShowBank.moveToFirst();
				// Walks the cursor once to copy the codes, so bankCodes[u] matches spinner position
				// u.
				for (int u=0; u<cShowBank.getCount(); u++){ //copy the bank codes from the cursor to the array
					temp = cShowBank.getString(cShowBank.getColumnIndex("BankCode"));
					cShowBank.move(1);
						bankCodes[u] = new String(temp);
				}
				if (cShowBank.moveToFirst()) {
					// There is something to read!
					do {
						// Read the values from the columns.
						bankCode = cShowBank.getString(bankCodeColumnIndex);
						bankName = cShowBank.getString(bankNameColumnIndex);
						
						// Display the values.
						adapterForSpinner.add(bankCode+" "+bankName);
						
					} while (cShowBank.moveToNext());
				} else {
					resultsView.setText("DB EMPTY!!");
				}
				
				// A selection stores the matching code in the static iBankCode, which the save
				// methods copy into detail rows.
				iBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			        public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) {
			            // ArrayAdapter ids equal positions, so id indexes bankCodes in step with the
			            // spinner entries.
			            Toast.makeText(getBaseContext(), "You have selected item : " + iBank.getItemIdAtPosition((int)id) +" "+bankCodes[(int)id], Toast.LENGTH_SHORT).show();
			            iBankCode=bankCodes[(int)id];
			        }
			        public void onNothingSelected(AdapterView<?> arg0) {
			        }
			    });
			}
			
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Bank)(ActivityPaymentAdd): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Bank): "+e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Only DATE_DIALOG_ID builds a dialog, opened on the stored year, month and day; any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	/**
	 * Stores the picked date and rewrites the cheque date field; monthOfYear is zero-based like
	 * mMonth.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();

		}
	};

	// updates the date in the TextView
	private void updateDisplay() {
		// Builds year/month/day with a two-digit month and day. Month index 2 and day 5 become
		// "03" and "05", while month index 10 and day 21 become "11" and "21".
		String mMonthStr="";
		String mDayStr="";   
		String idate = "";
		if ((mMonth + 1) > 9) {
			mMonthStr = String.valueOf(mMonth +1);
		}else{
			mMonthStr = "0"+ Integer.toString(mMonth + 1);
		}		
		if ((mDay) > 9) {
			mDayStr = String.valueOf(mDay);
		}else{
			mDayStr = "0"+ mDay;
		}
		idate = String.format(Integer.toString(mYear));
		idate += "/";
		idate += mMonthStr;
		idate += "/";
		idate += mDayStr;
		dtCheqDate.setText(idate);
	}
	
	/**
	 * Held while the window is attached so the keyguard can be re-enabled on detach.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Disables the lock screen while this window is shown and keeps the lock for
	 * onDetachedFromWindow.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;
		super.onAttachedToWindow();
	}

	/**
	 * Re-enables the lock screen and drops the reference, so a second detach does nothing.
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
	 * Back, Menu and Home are consumed with a toast, so leaving the screen goes through the Back
	 * button's handler. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keycode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keycode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT)	.show();
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	/**
	 * Clears the static buttons only if they still point at this instance's view, so a newer
	 * instance that has already rebound them keeps working.
	 */
	@Override
	protected void onDestroy() {
		if (btnBack == findViewById(R.id.button1)) {
			btnBack = null;
			btnSave = null;
		}
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}

}
