/*
 * Shows the order review screen for one order held in shared static state (Order, Customer, Sales,
 * Payment, RBS), with Profile, Shipping and Summary tabs and four buttons: Back, Detail, Add Item
 * and Print. Each button handler first disables all four buttons. For an unsynced order in status
 * "N" it then checks the order, copies the Shipping tab's values into Order and saves them
 * together with GPS. Finally it starts the next screen and finishes this one. Print is the main
 * path: depending on pay type and order type it may create a cash payment or an
 * outstanding-balance record, update the order status, and route either back to an order list or
 * to the print confirmation screen. Errors are caught in each handler, shown with Function.Msg and
 * logged, and the buttons are re-enabled so the user can try again.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * TabActivity lets each tab run its own child activity from an Intent, and bindWidgets builds the
 * three tabs that way.
 */
public class ActivityOrderView extends TabActivity {
	private TabHost tabHost;
	/**
	 * The buttons are static so that enablebtn and disablebtn, which are static and are also
	 * called from static dialog listeners, can reach them. Each onCreate rebinds them to the
	 * latest instance's views.
	 */
	private static Button Back;
	private static Button Detail;
	private static Button AddItem;
	private static Button Print;
	/**
	 * Request code used only by callAct when it starts its activity for a result.
	 */
	public static final int MY_REQUEST_CODE = 123;
	/**
	 * Holds the result of the latest OrderLogic.Invalid_Order call. It is only read to decide
	 * whether Order.HasDetail is called next.
	 */
	Boolean _Invalid_Order;
	/**
	 * Keyguard lock obtained in onAttachedToWindow and released in onDetachedFromWindow. It stays
	 * null until the window is attached.
	 */
	private KeyguardLock mLock;

	/**
	 * Set by the two buttons of the dialog in displayCusonetime_. Being static, the last answer
	 * carries over to later instances.
	 */
	static Boolean PrintOneTimeTest = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// find your currently active language and set to the app
		RBS.changeLang(RBS.Language, this);
		// The language is applied on the line above, and this call is made before setContentView,
		// so the layout is inflated after both have run.
		RBS.CheckPixelCreen(ActivityOrderView.this);
		setContentView(R.layout.orderview);
		// Keeps the soft keyboard hidden when the screen opens, even though the tabs may hold text
		// fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.OrderView));
		// bindWidgets must run before setWidgetsListener, because the listeners are attached to
		// the buttons and the tab host that it assigns.
		bindWidgets(savedInstanceState);
		setWidgetsListener();

		// Only status "N", compared after toUpperCase, is treated as an open order. For such an
		// order OrderLogic.Invalid_Order is run, and when it returns true Order.HasDetail is
		// called with its result not used.
		if ("N".equals(Order.OrderStatus.toUpperCase())) {
			_Invalid_Order = OrderLogic.Invalid_Order(ActivityOrderView.this,
					Order.OrderNo);

			if (_Invalid_Order) {
				Order.HasDetail(ActivityOrderView.this, Order.OrderNo);
			}
		}

		try {
			// For status "N" the FOC limit check is stored in Order.OverFOC and Add Item stays
			// enabled. For any other status Add Item is disabled and given the disabled
			// background, the same state enablebtn restores later. A failure here is only shown
			// and logged and does not stop onCreate.
			if ("N".equals(Order.OrderStatus.toUpperCase())) {
				Order.OverFOC = OrderLogic
						.Check_OverFOCAmount(ActivityOrderView.this);
				AddItem.setEnabled(true);
			} else {
				AddItem.setEnabled(false);
				AddItem.setBackgroundResource(R.drawable.btn_disable);
			}
		} catch (Exception e) {
			Function.Msg(ActivityOrderView.this, "ERROR",
					"ERROR Check_OverFOCAmount(OrderLogic)" + e.toString());
			Log.e("ERROR",
					"Check_OverFOCAmount(OrderLogic): " + e.toString());
			e.printStackTrace();
		}

		// Credit check, applied when RBS.TWL_Enable is on, to status "N" orders whose type is
		// neither VSCA nor OBCA. It alerts when the balance is negative or below the net total and
		// shows the shortfall passed through RBS.CRound with 2. For example, Balance 1000 and
		// NetTotal 1200 give a shortfall of 200.
		if (RBS.TWL_Enable) {
			if (Order.OrderStatus.toUpperCase().equals("N")
					&& (!Order.OrderType.toUpperCase().equals("VSCA") && !Order.OrderType
							.toUpperCase().equals("OBCA"))) {
				if ((Customer.Balance < 0)
						|| (Customer.Balance < Order.NetTotal)) {
					DialogClass
							.alertbox(
									getString(R.string.Message),
									getString(R.string.OverCreditLimit)
											+ " "
											+ RBS.CRound(
													ActivityOrderView.this,
													Order.NetTotal
															- Customer.Balance,
													2),
									ActivityOrderView.this);
				}
			}
		}
	}

	/**
	 * Looks up the four buttons and builds the three tabs, each backed by a child activity started
	 * from an Intent.
	 */
	private void bindWidgets(Bundle savedInstanceState) {
		Back = (Button) findViewById(R.id.orderview_done);
		Detail = (Button) findViewById(R.id.orderview_detail);
		AddItem = (Button) findViewById(R.id.orderview_add);
		Print = (Button) findViewById(R.id.orderview_print);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		TabSpec spec1 = tabHost.newTabSpec("tab_1");
		TabSpec spec2 = tabHost.newTabSpec("tab_2");
		TabSpec spec3 = tabHost.newTabSpec("tab_3");
		spec1.setIndicator(getString(R.string.Profile));
		spec2.setIndicator(getString(R.string.Shipping));
		spec3.setIndicator(getString(R.string.Summary));
		// The tab activities run inside this one, and this class reads their values through static
		// members such as ActivityOrderShipping's getters and ActivityOrderSummary.NetToPlay.
		spec1.setContent(new Intent(this, ActivityOrderProfile.class));
		spec2.setContent(new Intent(this, ActivityOrderShipping.class));
		spec3.setContent(new Intent(this, ActivityOrderSummary.class));
		tabHost.addTab(spec1);
		tabHost.addTab(spec2);
		tabHost.addTab(spec3);
		// Selecting tab 1 and then tab 2 makes the TabHost start the Shipping and Summary child
		// activities now, with Summary left on screen, before any button can be pressed.
		// Update_PO_Shipping and the NetToPlay checks in the handlers therefore read from
		// activities that have already started.
		tabHost.setCurrentTab(1);
		tabHost.setCurrentTab(2);
		ActivityOrderShipping.setVariable();
	}

	private void setWidgetsListener() {
		// Repeats the credit-limit alert from onCreate on every tab switch, so the warning shows
		// again while the order stays over the limit.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				if (RBS.TWL_Enable) {
					if (Order.OrderStatus.toUpperCase().equals("N")
							&& (!Order.OrderType.toUpperCase().equals("VSCA") && !Order.OrderType
									.toUpperCase().equals("OBCA"))) {
						if ((Customer.Balance < 0)
								|| (Customer.Balance < Order.NetTotal)) {
							DialogClass
									.alertbox(
											getString(R.string.Message),
											getString(R.string.OverCreditLimit)
													+ " "
													+ RBS.CRound(
															ActivityOrderView.this,
															Order.NetTotal
																	- Customer.Balance,
															2),
											ActivityOrderView.this);
						}
					}
				}
			}
		});

		// Print handler. It rejects a net-to-pay of zero or less, saves the unsynced order and
		// requires at least one detail line. It then branches on status: "N" orders go through
		// payment handling and first-print routing, while "P", "R" and "C" orders go to reprint.
		Print.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				try {
					// Zero is rejected here, but the Back handler accepts it and only rejects
					// negative values.
					if (ActivityOrderSummary.NetToPlay <= 0.0) {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.InvalidNettoPlay),
								ActivityOrderView.this);
						enablebtn();
						return;
					}
					if ("N".equals(Order.OrderStatus.toUpperCase())) {
						_Invalid_Order = OrderLogic.Invalid_Order(
								ActivityOrderView.this, Order.OrderNo);

						if (_Invalid_Order) {
							Order.HasDetail(ActivityOrderView.this,
									Order.OrderNo);
						}
					}

					// Shipping fields and GPS are saved only for unsynced (SyncStatus 0) orders
					// still in status "N". This way edits made on the Shipping tab reach the
					// database before the detail check and printing below.
					if (Order.SyncStatus == 0) {
						if ("N".equals(Order.OrderStatus
								.toUpperCase())) {
							Update_PO_Shipping(ActivityOrderView.this);
							OrderLogic.UpdateGPS(ActivityOrderView.this);
						}
					}

					Boolean isOverFOC = false;

					try {
						// Here the HasDetail result is used. An order without detail lines shows
						// the invalid print data message and leaves the buttons enabled for
						// another try.
						if (!Order.HasDetail(ActivityOrderView.this,
								Order.OrderNo)) {
							Function.Msg(ActivityOrderView.this,
									getString(R.string.Message),
									getString(R.string.InvalidPrintData));
							enablebtn();
							return;
						}

						Log.i("BB", "Customer.CustNo : " + Customer.CustNo);
						Log.i("BB", "Customer.OneTime : " + Customer.OneTime);

						if ("N".equals(Order.OrderStatus
								.toUpperCase())) {
							// UsePrintCopy 0 marks the first print of an order; the reprint branch
							// below sets it to 1.
							RBS.UsePrintCopy = 0;

							Boolean Result_OverFOCAmt = false;
							// A one-time customer is sent to the one-time customer edit screen,
							// and the order is not printed from this handler.
							if (Customer.OneTime == 1) {
								DisplaySetting
										.BackMenu(ActivityOrderView.this);
								Intent myIntent = new Intent(
										ActivityOrderView.this,
										ActivityCustomerOneTimeEdit.class);
								ActivityOrderView.this.startActivity(myIntent);
								ActivityOrderView.this.finish();
								return;
							} else {
								// Cash ("CA") and cheque ("CQ") customers. For order types
								// starting with "VS", a payment or outstanding record is created
								// first. Other order types skip payment handling and go straight
								// to the status update or print routing.
								if ("CA".equals(Customer.PayType.toUpperCase())
										|| "CQ".equals(Customer.PayType
												.toUpperCase())) {
									if (Order.OrderType.startsWith("VS")) {
										// Boolean.FALSE.equals stops only on an explicit false.
										// CreatePaymentAndOutStanding returns null when a CA
										// payment already exists for this invoice, and that case
										// carries on like a success.
										if (Boolean.FALSE.equals(CreatePaymentAndOutStanding(ActivityOrderView.this))) {
											enablebtn();
											return;
										}

										// With Order.VSCQ_Payment set, the payment screen is
										// skipped. Otherwise the user is taken to
										// ActivityPaymentView further below.
										if (Order.VSCQ_Payment) {
											Log.i("RBS.UsePrinter = ", ""
													+ RBS.UsePrinter);
											// RBS.UsePrinter other than 1 means no printing. The
											// order goes through Update_Status_P and the sales
											// plan is updated. The user then returns to
											// ActivityOrderByCust when RBS.From is OrderAudit or
											// CustomerMenu, or to ActivityOrder otherwise.
											if (RBS.UsePrinter != 1) {
												OrderLogic
														.Update_Status_P(ActivityOrderView.this);
												SalesPlanLogic
														.Update_SalesPlan(
																ActivityOrderView.this,
																"Order");
												if (RBS.From
														.equals("OrderAudit")
														|| RBS.From
																.equals("CustomerMenu")) {
													Intent viewfinishpyment = new Intent(
															ActivityOrderView.this,
															ActivityOrderByCust.class);
													ActivityOrderView.this
															.startActivity(viewfinishpyment);
													ActivityOrderView.this
															.finish();
													return;
												} else {
													Intent viewfinishpyment = new Intent(
															ActivityOrderView.this,
															ActivityOrder.class);
													ActivityOrderView.this
															.startActivity(viewfinishpyment);
													ActivityOrderView.this
															.finish();
													return;
												}
											} else {
												RBS.FromPrint = "OderView";
												// Printer names 0 and 1 both open PrintConfirmOrder
												// with the same setup. Name 2 does not print from
												// here and only re-enables the buttons.
												if (RBS.UsePrinterName == 0) {
													RBS.UsePrintCopy = 0;
													DisplaySetting
															.BackMenu(ActivityOrderView.this);
													Intent myIntent = new Intent(
															ActivityOrderView.this,
															PrintConfirmOrder.class);
													ActivityOrderView.this
															.startActivity(myIntent);
													ActivityOrderView.this
															.finish();
													return;
												} else if (RBS.UsePrinterName == 1) {
													RBS.UsePrintCopy = 0;
													DisplaySetting
															.BackMenu(ActivityOrderView.this);
													Intent myIntent = new Intent(
															ActivityOrderView.this,
															PrintConfirmOrder.class);
													ActivityOrderView.this
															.startActivity(myIntent);
													ActivityOrderView.this
															.finish();
													return;
												} else if (RBS.UsePrinterName == 2) {
													enablebtn();
													return;
												}
											}
										} else {
											// A CA customer needs no further payment step, so
											// Result is true at once. A CQ customer goes through
											// PaymentLogic.New_Payment, and if that returns false
											// the user stays here with the buttons enabled.
											Boolean Result = false;
											if ("CA".equals(Customer.PayType
													.toUpperCase())) {
												Result = true;
											} else {
												Result = PaymentLogic
														.New_Payment(ActivityOrderView.this);
											}

											if (Result) {
												// Passes the case insurance and refund numbers, and
												// this order as the single invoice (InvNo_Count 1),
												// to the payment screen through static fields, and
												// sets Payment.IsPrintOrder.
												Order.CaseInsuranceNo = ActivityOrderSummary.CaseInsuranceNo;
												Order.CaseRefundNo = ActivityOrderSummary.CaseRefundNo;
												Payment.strInvNumber = "" + Order.OrderNo;
												Payment.InvNumber = Order.OrderNo;
												Payment.InvNo_Count = 1;

												Payment.IsPrintOrder = true;
												Log.i("RBS.UsePrinter=", ""
														+ RBS.UsePrinter);
												RBS.FromPrint = "OrderView";
												DisplaySetting
														.BackMenu(ActivityOrderView.this);
												Intent myIntent = new Intent(
														ActivityOrderView.this,
														ActivityPaymentView.class);
												ActivityOrderView.this
														.startActivity(myIntent);
												ActivityOrderView.this
														.finish();
											} else {
												enablebtn();
											}
										}
									} else {
										// Non-"VS" cash or cheque orders use the same no-printer
										// and printer routing as the VSCQ_Payment path, but no
										// payment record is created.
										if (RBS.UsePrinter != 1) {
											OrderLogic
													.Update_Status_P(ActivityOrderView.this);
											SalesPlanLogic.Update_SalesPlan(
													ActivityOrderView.this,
													"Order");
											if (RBS.From.equals("OrderAudit")
													|| RBS.From
															.equals("CustomerMenu")) {
												Intent viewfinishpyment = new Intent(
														ActivityOrderView.this,
														ActivityOrderByCust.class);
												ActivityOrderView.this
														.startActivity(viewfinishpyment);
												ActivityOrderView.this
														.finish();
												return;
											} else {
												Intent viewfinishpyment = new Intent(
														ActivityOrderView.this,
														ActivityOrder.class);
												ActivityOrderView.this
														.startActivity(viewfinishpyment);
												ActivityOrderView.this
														.finish();
												return;
											}
										} else {
											RBS.FromPrint = "OrderView";
											if (RBS.UsePrinterName == 0) {
												DisplaySetting
														.BackMenu(ActivityOrderView.this);
												Intent myIntent = new Intent(
														ActivityOrderView.this,
														PrintConfirmOrder.class);
												ActivityOrderView.this
														.startActivity(myIntent);
												ActivityOrderView.this
														.finish();
												return;
											} else if (RBS.UsePrinterName == 1) {
												DisplaySetting
														.BackMenu(ActivityOrderView.this);
												Intent myIntent = new Intent(
														ActivityOrderView.this,
														PrintConfirmOrder.class);
												ActivityOrderView.this
														.startActivity(myIntent);
												ActivityOrderView.this
														.finish();
												return;
											} else if (RBS.UsePrinterName == 2) {
												enablebtn();
												return;
											}
										}

									}
									return;
								} else if ("CR".equals(Customer.PayType
										.toUpperCase())) {
									// Credit ("CR") customers: for "VS" order types an outstanding
									// record is written for the full amount with nothing paid. The
									// return value does not affect the routing that follows.
									if (Order.OrderType.startsWith("VS")) {
										CreatePaymentAndOutStanding(ActivityOrderView.this);
									}

									Log.i("RBS.UsePrinter=", ""
											+ RBS.UsePrinter);
									if (RBS.UsePrinter != 1) {
										OrderLogic
												.Update_Status_P(ActivityOrderView.this);
										SalesPlanLogic.Update_SalesPlan(
												ActivityOrderView.this, "Order");
										if (RBS.From.equals("OrderAudit")
												|| RBS.From
														.equals("CustomerMenu")) {
											Intent viewfinishpyment = new Intent(
													ActivityOrderView.this,
													ActivityOrderByCust.class);
											ActivityOrderView.this
													.startActivity(viewfinishpyment);
											ActivityOrderView.this.finish();
											return;
										} else {
											Intent viewfinishpyment = new Intent(
													ActivityOrderView.this,
													ActivityOrder.class);
											ActivityOrderView.this
													.startActivity(viewfinishpyment);
											ActivityOrderView.this.finish();
											return;
										}
									} else {
										RBS.FromPrint = "OderView";
										if (RBS.UsePrinterName == 0) {
											RBS.UsePrintCopy = 0;
											DisplaySetting
													.BackMenu(ActivityOrderView.this);
											Intent myIntent = new Intent(
													ActivityOrderView.this,
													PrintConfirmOrder.class);
											ActivityOrderView.this
													.startActivity(myIntent);
											ActivityOrderView.this.finish();
											return;
										} else if (RBS.UsePrinterName == 1) {
											RBS.UsePrintCopy = 0;
											DisplaySetting
													.BackMenu(ActivityOrderView.this);
											Intent myIntent = new Intent(
													ActivityOrderView.this,
													PrintConfirmOrder.class);
											ActivityOrderView.this
													.startActivity(myIntent);
											ActivityOrderView.this.finish();
											return;
										} else if (RBS.UsePrinterName == 2) {
											enablebtn();
										}
										return;
									}
								}
							}
							return;
						}
						// Orders already past "N" ("P", "R" or "C") are reprinted, and
						// UsePrintCopy 1 marks a copy. With no printer in use, the user just
						// returns to an order list and the status is not updated.
						if ("P".equals(Order.OrderStatus
								.toUpperCase())
								|| "R".equals(Order.OrderStatus
										.toUpperCase())
								|| "C".equals(Order.OrderStatus
										.toUpperCase())) {
							RBS.UsePrintCopy = 1;

							if (RBS.UsePrinter != 1) {
								if (RBS.From.equals("OrderAudit")
										|| RBS.From.equals("CustomerMenu")) {

									Intent viewfinishpyment = new Intent(
											ActivityOrderView.this,
											ActivityOrderByCust.class);
									ActivityOrderView.this
											.startActivity(viewfinishpyment);
									ActivityOrderView.this.finish();
									return;
								} else {
									Intent viewfinishpyment = new Intent(
											ActivityOrderView.this,
											ActivityOrder.class);
									ActivityOrderView.this
											.startActivity(viewfinishpyment);
									ActivityOrderView.this.finish();
									return;
								}
							} else {
								RBS.FromPrint = "OrderView";

								// With TWL enabled and Sales.Use_Re_Print equal to 1, the user
								// picks original or copy in Dialog_Original_Invoice, which does
								// its own routing. Otherwise a copy is printed directly.
								if (RBS.TWL_Enable) {
									if (Sales.Use_Re_Print == 1) {
										Dialog_Original_Invoice(
												ActivityOrderView.this,
												getString(R.string.Message),
												getString(R.string.Doyouwanttoprintoriginal),
												getString(R.string.Yes),
												getString(R.string.No));
									} else {
										RBS.UsePrintCopy = 1;
										if (RBS.UsePrinterName == 0) {
											DisplaySetting
													.BackMenu(ActivityOrderView.this);
											Intent myIntent = new Intent(
													ActivityOrderView.this,
													PrintConfirmOrder.class);
											ActivityOrderView.this
													.startActivity(myIntent);
											ActivityOrderView.this.finish();
											return;
										} else if (RBS.UsePrinterName == 1) {
											DisplaySetting
													.BackMenu(ActivityOrderView.this);
											Intent myIntent = new Intent(
													ActivityOrderView.this,
													PrintConfirmOrder.class);
											ActivityOrderView.this
													.startActivity(myIntent);
											ActivityOrderView.this.finish();
											return;
										} else if (RBS.UsePrinterName == 2) {
											enablebtn();
										}
									}
								} else {
									RBS.UsePrintCopy = 1;
									if (RBS.UsePrinterName == 0) {
										DisplaySetting
												.BackMenu(ActivityOrderView.this);
										Intent myIntent = new Intent(
												ActivityOrderView.this,
												PrintConfirmOrder.class);
										ActivityOrderView.this
												.startActivity(myIntent);
										ActivityOrderView.this.finish();
										return;
									} else if (RBS.UsePrinterName == 1) {
										DisplaySetting
												.BackMenu(ActivityOrderView.this);
										Intent myIntent = new Intent(
												ActivityOrderView.this,
												PrintConfirmOrder.class);
										ActivityOrderView.this
												.startActivity(myIntent);
										ActivityOrderView.this.finish();
										return;
									} else if (RBS.UsePrinterName == 2) {
										enablebtn();
									}
								}

								return;
							}
						} else if ("C".equals(Order.OrderStatus
								.toUpperCase())) {
							if (RBS.UsePrinter != 1) {
								if (RBS.From.equals("OrderAudit")
										|| RBS.From.equals("CustomerMenu")) {
									Intent viewfinishpyment = new Intent(
											ActivityOrderView.this,
											ActivityOrderByCust.class);
									ActivityOrderView.this
											.startActivity(viewfinishpyment);
									ActivityOrderView.this.finish();
									return;
								} else {
									Intent viewfinishpyment = new Intent(
											ActivityOrderView.this,
											ActivityOrder.class);
									ActivityOrderView.this
											.startActivity(viewfinishpyment);
									ActivityOrderView.this.finish();
									return;
								}
							} else {
								enablebtn();
							}
						}
					} catch (Exception e) {
						// Both the inner and the outer catch re-enable the buttons before
						// reporting, so a failed print attempt leaves the screen usable.
						enablebtn();
						Function.Msg(ActivityOrderView.this, "ERROR",
								"ERROR IN CODE(BtnPrint)(ActivityOrderView): "
										+ e.toString());
						Log.e("ERROR",
								"ERROR IN CODE(BtnPrint)(ActivityOrderView): "
										+ e.toString());
						e.printStackTrace();
					}
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityOrderView.this, "ERROR",
							"ERROR IN CODE(BtnPrint)(ActivityOrderView): "
									+ e.toString());
					Log.e("ERROR", "ERROR IN CODE(BtnPrint)(ActivityOrderView): "
							+ e.toString());
					e.printStackTrace();
				}
			}
		});
		// Back handler. Negative net-to-pay is rejected and zero is allowed. For unsynced "N"
		// orders it checks the order and saves the shipping fields and GPS before leaving.
		Back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				try {
					if (ActivityOrderSummary.NetToPlay < 0) {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.InvalidNettoPlay),
								ActivityOrderView.this);
						enablebtn();
						return;
					}

					if (Order.SyncStatus == 0) {
						if ("N".equals(Order.OrderStatus
								.toUpperCase())) {
							_Invalid_Order = OrderLogic.Invalid_Order(
									ActivityOrderView.this, Order.OrderNo);

							if (_Invalid_Order) {
								Order.HasDetail(ActivityOrderView.this,
										Order.OrderNo);
							}

							Update_PO_Shipping(ActivityOrderView.this);
							OrderLogic.UpdateGPS(ActivityOrderView.this);
						}
					}

					// An "N" order is not left without asking. Buttons are re-enabled first
					// because the dialog does not block and the user may answer No; on Yes,
					// displayConfirm runs CheckOrder and navigates. Any other status runs
					// CheckOrder and leaves at once.
					if ("N".equals(Order.OrderStatus.toUpperCase())) {
						enablebtn();
						displayConfirm(ActivityOrderView.this,
								getString(R.string.Message),
								getString(R.string.Documentnotprint) + " "
										+ getString(R.string.Exit),
								getString(R.string.Yes),
								getString(R.string.No));
					} else {
						CheckOrder(ActivityOrderView.this);

						// The destination depends on RBS.From: OrderAudit and CustomerMenu return
						// to the per-customer order list, and any other value goes to
						// ActivityOrder.
						if (RBS.From.equals("OrderAudit")
								|| RBS.From.equals("CustomerMenu")) {
							DisplaySetting.BackMenu(ActivityOrderView.this);
							Intent myIntent = new Intent(ActivityOrderView.this,
									ActivityOrderByCust.class);
							ActivityOrderView.this.startActivityForResult(
									myIntent, 0);
							ActivityOrderView.this.finish();
						} else {
							DisplaySetting.BackMenu(ActivityOrderView.this);
							if (RBS.From.equals("OrderAudit")
									|| RBS.From.equals("CustomerMenu")) {
								Intent myIntent = new Intent(
										ActivityOrderView.this,
										ActivityOrderByCust.class);
								ActivityOrderView.this.startActivityForResult(
										myIntent, 0);
								ActivityOrderView.this.finish();
							} else {
								Intent myIntent = new Intent(
										ActivityOrderView.this,
										ActivityOrder.class);
								ActivityOrderView.this.startActivityForResult(
										myIntent, 0);
								ActivityOrderView.this.finish();
							}
						}
					}
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityOrderView.this, "ERROR",
							"ERROR IN CODE(BtnDone)(ActivityOrderView): "
									+ e.toString());
					Log.e("ERROR", "ERROR IN CODE(BtnDone)(ActivityOrderView): "
							+ e.toString());
					e.printStackTrace();
				}
			}
		});
		// Detail handler. It saves an unsynced "N" order the same way the Back handler does, then
		// opens ActivityOrderDetail and finishes this view.
		Detail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				try {

					if (Order.SyncStatus == 0) {
						if ("N".equals(Order.OrderStatus
								.toUpperCase())) {
							_Invalid_Order = OrderLogic.Invalid_Order(
									ActivityOrderView.this, Order.OrderNo);

							if (_Invalid_Order) {
								Order.HasDetail(ActivityOrderView.this,
										Order.OrderNo);
							}

							Update_PO_Shipping(ActivityOrderView.this);
							OrderLogic.UpdateGPS(ActivityOrderView.this);
						}
					}

					DisplaySetting.BackMenu(ActivityOrderView.this);
					Intent myIntent = new Intent(ActivityOrderView.this,
							ActivityOrderDetail.class);
					ActivityOrderView.this.startActivityForResult(myIntent, 0);
					ActivityOrderView.this.finish();
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityOrderView.this, "ERROR",
							"ERROR IN CODE(BtnDetail)(ActivityOrderView): "
									+ e.toString());
					Log.e("ERROR",
							"ERROR IN CODE(BtnDetail)(ActivityOrderView): "
									+ e.toString());
					e.printStackTrace();
				}
			}
		});
		// Add Item opens ActivityOrderAddItem directly, without the order check and shipping save
		// that Detail performs, and finishes this view.
		AddItem.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				Intent myIntent = new Intent(ActivityOrderView.this,
						ActivityOrderAddItem.class);
				ActivityOrderView.this.startActivityForResult(myIntent, 0);
				ActivityOrderView.this.finish();
			}
		});

	}

	/**
	 * Copies the Shipping tab's reference number, date, ship code, address and note into the
	 * static Order fields and saves them with DBAdapter.UpdatePO_Shipping. It writes only for
	 * unsynced (SyncStatus 0) orders in status "N"; other orders return true with nothing changed.
	 * It returns false only after an exception, which is shown and logged.
	 */
	public static boolean Update_PO_Shipping(final Context context) {
		Boolean Result = false;
		try {
			if (Order.SyncStatus == 0) {
				if ("N".equals(Order.OrderStatus.toUpperCase())) {
					String strPinCode = ActivityOrderShipping.getRefNo();
					if ("".equals(strPinCode)) {
						Order.PONo = "";
					} else {
						Order.PONo = strPinCode;
					}

					String strShipDate = ActivityOrderShipping.getRefDate();
					// An empty date field saves RBS.CurrentDate as the ship date.
					if (strShipDate.equals("")) {
						strShipDate = RBS.CurrentDate;
					}

					Order.ShipDate = strShipDate;
					String ShipCode = ActivityOrderShipping.getShipCode();
					String ShipAddr = ActivityOrderShipping.getShipAddr();
					// An empty ship code clears both BranchNo and ShipAddr, but the next block
					// sets ShipAddr again from the address field alone. For example, ship code ""
					// with address text "A1" ends with BranchNo "" and ShipAddr "A1".
					if (ShipCode.equals("")) {
						Order.BranchNo = "";
						Order.ShipAddr = "";
					} else {
						Order.BranchNo = ShipCode;
						Order.ShipAddr = ShipAddr;
					}

					if (ShipAddr.equals("")) {
						Order.ShipAddr = "";
					} else {
						Order.ShipAddr = ShipAddr;
					}

					String Note = ActivityOrderShipping.getNote();
					if (Note.equals("")) {
						Order.Note = "";
					} else {
						Order.Note = Note;
					}

					Log.d("BB", "Order.OrderNo : " + Order.OrderNo);
					Log.d("BB", "Order.PONo : " + Order.PONo);
					Log.d("BB", "Order.ShipDate : " + Order.ShipDate);
					Log.d("BB", "Order.BranchNo : " + Order.BranchNo);
					Log.d("BB", "Order.ShipAddr : " + Order.ShipAddr);

					// The update result is not used; only an exception marks failure
					DBAdapter.UpdatePO_Shipping(context);
					Result = true;
				} else
					Result = true;
			} else
				Result = true;
		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(Update_PO_Shipping)(ActivityOrderView): "
							+ e.toString());
			Log.e("ERROR",
					"ERROR IN CODE(Update_PO_Shipping)(ActivityOrderView): "
							+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Shows a non-cancelable Yes/No dialog. Yes disables its own button at once so a second tap
	 * cannot run the save twice, then runs CheckOrder and goes to the list chosen by RBS.From. No
	 * only re-enables the screen's buttons. The context must be an Activity, since Yes casts it in
	 * order to finish it.
	 */
	public static void displayConfirm(final Context context, String title,
			String message, String button1, String button2) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(button1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((AlertDialog) dialog).getButton(which).setEnabled(
									false);

							CheckOrder(context);

							if (RBS.From.equals("OrderAudit")
									|| RBS.From.equals("CustomerMenu")) {
								DisplaySetting.BackMenu(context);
								Intent myIntent = new Intent(context,
										ActivityOrderByCust.class);
								context.startActivity(myIntent);
								((Activity) context).finish();
							} else {
								DisplaySetting.BackMenu(context);
								Intent myIntent = new Intent(context,
										ActivityOrder.class);
								context.startActivity(myIntent);
								((Activity) context).finish();
							}
						}
					});
			builder.setNegativeButton(button2,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							enablebtn();
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityOrderView): "
							+ e.toString());
			Log.e("ERROR",
					"displayConfirm(ActivityOrderView): " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Reloads Sales, then for an unsynced "N" order saves shipping and GPS and runs
	 * OrderLogic.Check_OrderHeader. It reloads Sales again so later code sees Sales after these
	 * updates. Errors are shown and logged, not thrown.
	 */
	public static void CheckOrder(Context context) {
		try {
			Sales.GetSales(context, Sales.SalesNo);
			if (Order.SyncStatus == 0) {
				if ("N".equals(Order.OrderStatus.toUpperCase())) {
					Update_PO_Shipping(context);
					OrderLogic.UpdateGPS(context);
					OrderLogic.Check_OrderHeader(context, Order.OrderNo);
				}
			}
			Sales.GetSales(context, Sales.SalesNo);
		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(CheckOrder)(ActivityOrderView): "
							+ e.toString());
			Log.e("ERROR", "CheckOrder(ActivityOrderView): " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same intent as a broadcast and also starts ActivityViewPromotion with it for a
	 * result under MY_REQUEST_CODE. The bundle and the message extra travel with both.
	 */
	protected void callAct(Context context) {
		Intent myIntent = new Intent(context, ActivityViewPromotion.class);
		Bundle bundle = new Bundle();
		bundle.putString("MAINMENU_MSG", "Please load data from DC server");
		myIntent.putExtras(bundle);
		myIntent.putExtra("message", "Wake up.");
		sendBroadcast(myIntent);
		startActivityForResult(myIntent, MY_REQUEST_CODE);

	}

	/**
	 * Shows a non-cancelable Yes/No dialog whose buttons set PrintOneTimeTest to true or false.
	 * Because show() returns at once, the value returned is the field as it stood before the user
	 * answers. The answer is only seen by later reads of the field.
	 */
	public static Boolean displayCusonetime_(final Context context,
			String title, String message, String button1, String button2) {
		try {
			AlertDialog.Builder onetime = new AlertDialog.Builder(context);
			onetime.setTitle(title);
			onetime.setMessage(message);
			onetime.setCancelable(false);
			onetime.setPositiveButton(button1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							PrintOneTimeTest = true;
						}
					});
			onetime.setNegativeButton(button2,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							PrintOneTimeTest = false;
						}
					});

			AlertDialog dialog = onetime.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(displayCusonetime)(ActivityOrderView): "
							+ e.toString());
			Log.e("ERROR",
					"displayCusonetime(ActivityOrderView): " + e.toString());
			e.printStackTrace();
		}
		return PrintOneTimeTest;
	}

	/**
	 * Decides whether an order print is allowed, using six RBS flags picked by original versus
	 * copy, an order type starting with "VS" (case-insensitive) and pay type "CR". A flag equal to
	 * "1" blocks printing and any other value allows it. For example, a copy of an order whose
	 * type does not start with VS, with NoPrint_Order_Copy_OB equal to "1", gives false. Any
	 * exception also gives false.
	 */
	static boolean read_Print_bill(boolean isOriginal) {
		try {
			if (isOriginal) {
				if (Order.OrderType.toUpperCase().startsWith("VS")) {
					if (Customer.PayType.toUpperCase().equals("CR"))
						return (!RBS.NoPrint_Order_Original_VS_CR.equals("1")) ? true : false;
					else
						return (!RBS.NoPrint_Order_Original_VS_CACQ.equals("1")) ? true : false;
				} else {
					return (!RBS.NoPrint_Order_Original_OB.equals("1")) ? true : false;
				}
			} else {
				if (Order.OrderType.toUpperCase().startsWith("VS")) {
					if (Customer.PayType.toUpperCase().equals("CR"))
						return (!RBS.NoPrint_Order_Copy_VS_CR.equals("1")) ? true : false;
					else
						return (!RBS.NoPrint_Order_Copy_VS_CACQ.equals("1")) ? true : false;
				} else {
					return (!RBS.NoPrint_Order_Copy_OB.equals("1")) ? true : false;
				}
			}
		} catch (Exception e) {
			Log.e("ERROR", "ActivityOrderView(read_Print_bill): " + e.toString());
			return false;
		}
	}

	/**
	 * Disables all four buttons. Each handler calls this first so a second tap cannot start the
	 * same work twice.
	 */
	private static void disablebtn() {
		Back.setEnabled(false);
		Detail.setEnabled(false);
		AddItem.setEnabled(false);
		Print.setEnabled(false);
	}

	/**
	 * Re-enables Back, Detail and Print. Add Item is enabled only for status "N" and is otherwise
	 * kept disabled with the disabled background, matching onCreate.
	 */
	private static void enablebtn() {
		if ("N".equals(Order.OrderStatus.toUpperCase())) {
			Back.setEnabled(true);
			Detail.setEnabled(true);
			AddItem.setEnabled(true);
			Print.setEnabled(true);
		} else {
			Back.setEnabled(true);
			Detail.setEnabled(true);
			Print.setEnabled(true);

			AddItem.setEnabled(false);
			AddItem.setBackgroundResource(R.drawable.btn_disable);
		}
	}

	/**
	 * Writes the payment side of a "VS" order and returns the result of the last database save it
	 * ran. For pay type "CA" it creates a fully paid cash payment header, detail and outstanding
	 * record; if a payment for this invoice already exists, it reuses that number and returns
	 * null. For any other pay type it writes an outstanding record for the full amount with
	 * nothing paid. It returns false on an exception or when no new payment number is obtained.
	 */
	public static Boolean CreatePaymentAndOutStanding(final Context context) {
		Boolean Result = null;
		// Sales is loaded first so that Sales.PaymentNo is current for the comparison below.
		Sales.GetSales(context, Sales.SalesNo);
		try {
			String MaxPaymentNo = Payment.GetPaymentNo(context);
			// If the highest payment number from Payment.GetPaymentNo sorts after Sales.PaymentNo
			// in a plain string comparison, it is written back to the Sales record and Sales is
			// reloaded. Null, the text "null" and an empty string are skipped.
			if (MaxPaymentNo != null && !MaxPaymentNo.equals("null")
					&& !MaxPaymentNo.equals("")
					&& MaxPaymentNo.compareTo(Sales.PaymentNo) > 0) {
				// Update Last PaymentNo To SALES
				DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo,
						MaxPaymentNo);
				Sales.GetSales(context, Sales.SalesNo);
			}

			if ("CA".equals(Customer.PayType.toUpperCase())) {
				String TempPaymentNo = Payment.GetPaymentNoByInvNo(context,
						Order.OrderNo);

				// An empty result means no payment exists yet for this invoice. Any earlier
				// outstanding record for this customer and invoice is deleted before a new one is
				// saved below.
				if ("".equals(TempPaymentNo)) {
					Result = Payment.HasOutStanding(context, Customer.CustNo,
							Order.OrderNo);
					if (Result) {
						DeleteOutStanding(context);
					}

					Sales.GetNewPaymentNoBySales(context);
					// Without a new payment number nothing is saved and false is returned; the
					// finally block still reloads Sales.
					if ("".equals(Sales.NewPaymentNo)) {
						Function.Msg(context, "Invalid PaymentNo.!!!",
								"NewPayment");
						return false;
					}

					Double dblNetAmount, Payment_DC = 0.0, Payment_Diff;
					Double Payment_CA = 0.0, Payment_CQ = 0.0;
					// Defaults to "1" when the system configuration has no Payment_CA_Complete
					// entry.
					String Payment_CA_Complete = "1";

					// Check SystemConf Payment_CA_Complete
					if (SysConf.Exist_SystemConf(context,
							"Payment_CA_Complete"))
						Payment_CA_Complete = SysConf.GetSystemConf_Value1(
								context, "Payment_CA_Complete");
					

					// The amount due is the net total plus case insurance minus case refund. For
					// example, 100.00 + 6.00 - 0.25 = 105.75.
					Payment_CA = Order.NetTotal
							+ ActivityOrderSummary.CaseInsuranceTotalAmount
							- ActivityOrderSummary.CaseRefundTotalAmount;

					// Payment_CA_Complete sets the discount Payment_DC taken off the cash. "1"
					// takes none, so 105.75 is paid in full. "0" drops the fraction, so 105.75
					// gives a discount of 0.75 and cash of 105.00. Under "2", a fraction of 0.75
					// gives 0.75 - 1 = -0.25 and cash of 106.00, while 105.40 gives a discount of
					// 0.40 and cash of 105.00. Any other value leaves the discount at 0.0.
					if ("1".equals(Payment_CA_Complete)) {
						Payment_DC = 0.0;
					} else if ("0".equals(Payment_CA_Complete)) {
						Payment_DC = Payment_CA - Math.floor(Payment_CA);
					} else if ("2".equals(Payment_CA_Complete)) {
						dblNetAmount = 0.0;
						dblNetAmount = NumberFormat.format(Payment_CA, 2);

						Payment_Diff = 0.0;
						Payment_Diff = NumberFormat.format(dblNetAmount - Math.floor(dblNetAmount), 2);

						if (Payment_Diff >= 0.5) {
							dblNetAmount = 0.0;
							dblNetAmount = (double) Math.round(Payment_CA
									+ 0.01);
							Payment_DC = Payment_Diff - 1;

						} else {
							Payment_DC = Payment_Diff;
						}
					}
					// The header records the cash taken (Payment_CA minus Payment_DC) and the
					// discount separately. Every other tender total is zero, with status "N",
					// unsynced, payment code "111", and the Sales company and branch.
					Payment.PAYMENT_HEADER.IsRecord = false;
					Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
					Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
					Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
					Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
					Payment.PAYMENT_HEADER.TotalCash = Payment_CA
							- Payment_DC;
					Payment.PAYMENT_HEADER.TotalCheq = 0d;
					Payment.PAYMENT_HEADER.TotalDraff = 0d;
					Payment.PAYMENT_HEADER.TotalCredit = 0d;
					Payment.PAYMENT_HEADER.TotalTransfer = 0d;
					Payment.PAYMENT_HEADER.TotalCoupon = 0d;
					Payment.PAYMENT_HEADER.TotalDiscNote = 0d;
					Payment.PAYMENT_HEADER.TotalOther = 0d;
					Payment.PAYMENT_HEADER.TotalDisc = Payment_DC;
					Payment.PAYMENT_HEADER.PaymentStatus = "N";
					Payment.PAYMENT_HEADER.PaymentCode = "111";
					Payment.PAYMENT_HEADER.SyncStatus = 0;
					Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
					Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;

					// Only when the header saves are the Sales payment number advanced and the
					// detail and outstanding records written. If the header save fails, false is
					// returned and nothing else is written.
					Result = DBAdapter
							.SavePaymentHeader(context);
					if (Result) {
						// Update Last PaymentNo To SALES
						DBAdapter.UpdatePaymentNoBySales(context,
								Sales.SalesNo, Sales.NewPaymentNo);
						Payment.PaymentNo = Sales.NewPaymentNo;
						Payment.PaymentStatus = "N";
						Payment.SyncStatus = 0;
						
						Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
						Payment.PAYMENT_DETAIL.InvNo = Order.OrderNo;
						Payment.PAYMENT_DETAIL.PaymentType = "CA";
						Payment.PAYMENT_DETAIL.CheqNo = "";
						Payment.PAYMENT_DETAIL.CheqDate = "";
						Payment.PAYMENT_DETAIL.BankCode = "";
						Payment.PAYMENT_DETAIL.PaymentAmt = Payment_CA - Payment_DC;
						
						// The detail save's result is replaced by the outstanding save below, so
						// the return value reflects only the last save.
						Result = DBAdapter.SavePaymentDetail(context);
						Payment.OutStanding.IsRecord = false;
						Payment.OutStanding.CustNo = Customer.CustNo;
						Payment.OutStanding.InvNumber = Order.OrderNo;
						Payment.OutStanding.InvDate = Order.OrderDate;
						// The outstanding record is closed at once: Balance and PayTotal are both
						// the full amount due before the discount, and Completely is 1.
						Payment.OutStanding.Balance = Payment_CA;
						Payment.OutStanding.PayTotal = Payment_CA;
						Payment.OutStanding.Completely = 1;
						Payment.OutStanding.TransferAmt = 0d;
						Payment.OutStanding.CompanyID = Sales.CompanyID;
						Payment.OutStanding.BranchCode = Sales.BranchCode;

						Result = DBAdapter
								.SaveOutStanding(context);
					}
						
					} else {
					// A payment already exists for this invoice, so its number is reused and
					// nothing is written; Result stays null.
					Payment.PaymentNo = TempPaymentNo;
					Payment.PaymentStatus = "N";
					Payment.SyncStatus = 0;
				}
			} else {
				// Non-cash pay types: any existing outstanding record is deleted, and a new one is
				// saved for the full amount with PayTotal 0 and Completely 0. For example, 105.75
				// due gives Balance 105.75.
				Result = Payment.HasOutStanding(context, Customer.CustNo,
						Order.OrderNo);
				if (Result) {
					DeleteOutStanding(context);
				}

				Payment.OutStanding.IsRecord = false;
				Payment.OutStanding.CustNo = Customer.CustNo;
				Payment.OutStanding.InvNumber = Order.OrderNo;
				Payment.OutStanding.InvDate = Order.OrderDate;
				Payment.OutStanding.Balance = Order.NetTotal
						+ ActivityOrderSummary.CaseInsuranceTotalAmount
						- ActivityOrderSummary.CaseRefundTotalAmount;
				Payment.OutStanding.PayTotal = 0d;
				Payment.OutStanding.Completely = 0;
				Payment.OutStanding.TransferAmt = 0d;
				Payment.OutStanding.CompanyID = Sales.CompanyID;
				Payment.OutStanding.BranchCode = Sales.BranchCode;

				Result = DBAdapter
						.SaveOutStanding(context);
			}
		} catch (Exception e) {
			Function.Msg(
					context,
					"ERROR",
					"ERROR IN CODE(CreatePaymentAndOutStanding)(ActivityOrderView): "
							+ e.toString());
			Log.e("ERROR",
					"CreatePaymentAndOutStanding(ActivityOrderView): "
							+ e.toString());
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every exit, including the early returns of false, so Sales is reloaded after
			// any payment number update above.
			Sales.GetSales(context, Sales.SalesNo);
		}
		return Result;
	}
	
	/**
	 * Deletes the outstanding record for the current customer and order number. It returns
	 * DBAdapter's result, or false after showing and logging an exception.
	 */
	public static Boolean DeleteOutStanding(final Context context) {
		try {
			Boolean Result = DBAdapter.DeleteOutStanding(
					Customer.CustNo, Order.OrderNo);
			return Result;
		} catch (Exception e) {
			Function.Msg(
					context,
					"ERROR",
					"ERROR IN CODE(DeleteOutStanding)(ActivityOrderView): "
							+ e.toString());
			Log.e("ERROR",
					"DeleteOutStanding(ActivityOrderView): " + e.toString());
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Non-cancelable dialog asking whether to print the original. Both buttons first disable the
	 * tapped button; Yes then sets UsePrintCopy 0 and No sets 1. Either way, printer names 0 and 1
	 * open PrintConfirmOrder and name 2 only re-enables the screen's buttons. The context must be
	 * an Activity, because it is finished after the print screen starts.
	 */
	public static void Dialog_Original_Invoice(final Context context,
			String title, String message, String button1, String button2){
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((AlertDialog)dialog).getButton(which).setEnabled(false);
					RBS.UsePrintCopy = 0;
					if (RBS.UsePrinterName ==0){
						DisplaySetting.BackMenu(context);
						Intent myIntent = new Intent(context,PrintConfirmOrder.class);
						context.startActivity(myIntent);
						((Activity) context).finish();
					}
					else if (RBS.UsePrinterName == 1){
						DisplaySetting.BackMenu(context);
						Intent myIntent = new Intent(context,PrintConfirmOrder.class);
						context.startActivity(myIntent);
						((Activity) context).finish();
					}
					else if(RBS.UsePrinterName ==2){
						enablebtn();
					}						
				}
			});
			builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((AlertDialog)dialog).getButton(which).setEnabled(false);
					RBS.UsePrintCopy = 1;
					if (RBS.UsePrinterName ==0){
						DisplaySetting.BackMenu(context);
						Intent myIntent = new Intent(context,PrintConfirmOrder.class);
						context.startActivity(myIntent);
						((Activity) context).finish();
					}
					else if (RBS.UsePrinterName == 1){
						DisplaySetting.BackMenu(context);
						Intent myIntent = new Intent(context,PrintConfirmOrder.class);
						context.startActivity(myIntent);
						((Activity) context).finish();
					}
					else if(RBS.UsePrinterName ==2){
						enablebtn();
					}						
				}
			});
			
			AlertDialog dialog = builder.create();
			dialog.show();
			
		}catch (Exception e) {
			Function.Msg(context, "ERROR", "ActivityOrderView.Dialog_Original_Invoice : " + e.toString());
			Log.e("ERROR", "ActivityOrderView.Dialog_Original_Invoice : " + e.toString());
			e.printStackTrace();						
		}
	}
	
	/**
	 * Turns off the keyguard while this window is attached, through a KeyguardLock kept in mLock
	 * so that onDetachedFromWindow can restore it.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		mLock = mKeyGuardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// mLock is null if the window was never attached, in which case there is nothing to
		// re-enable.
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Back, Menu and Home keys are consumed and only show a short toast, so the hardware Back key
	 * does not leave this screen and the on-screen buttons are the way out. Other keys get the
	 * default handling.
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

	/**
	 * Requests garbage collection before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}

}
