/*
 * Lists the stock-count call cards saved for the customer in MainParameter.ParamSystemCustomerNo,
 * one count date at a time, and lets the user start a new call card, edit or cancel one, or go on
 * to take an order. onCreate builds the screen, fills a date spinner from the customer's count
 * dates and wires up the buttons. Choosing a date reloads cCallcardHeader, and DisplayCallcard
 * turns its rows into maps for the SimpleAdapter behind the list. Tapping a row stores its CountNo
 * and CustNo in CallcardNoOnView and CustNoOnView, which Edit and Cancel then read. The buttons,
 * list, adapter and header cursor sit in static fields so the static helpers and dialog callbacks
 * can reach them, so onCreate must run before any of those helpers.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityIssueCallCardByCust extends AppCompatActivity {
	/**
	 * Static so that disablebtn, enablebtn and DisplayCallcard, which are static, can reach the
	 * buttons; all five are assigned in onCreate.
	 */
	private static Button Back;
	private static Button Cancel;
	private static Button Confirm;
	private static Button Edit;
	private static Button New;
	/**
	 * Header rows for the chosen date and customer. It is reassigned on each spinner selection and
	 * after a cancel or complete, and the row click handler reads it to map a tapped position back
	 * to CountNo and CustNo.
	 */
	static Cursor cCallcardHeader;
	static ListView list;
	/**
	 * Rebuilt by DisplayCallcard on every reload, always over the same mylist.
	 */
	static SimpleAdapter mSchedule;
	/**
	 * Backing rows for the list: DisplayCallcard only appends to it and deleteCheckedItems empties
	 * it, so each reload must clear it first.
	 */
	static ArrayList<HashMap<String, String>> mylist;

	/**
	 * Count date chosen in the spinner, reused by displayConfirm and displayComplete to reload the
	 * list after a status change.
	 */
	private static String iCallcardDate = "";
	/**
	 * Customer number of the last tapped row; it stays empty until a row is tapped, and Edit and
	 * Cancel refuse to act while it is empty.
	 */
	private static String CustNoOnView = "";
	static String iordertype = "";
	/**
	 * Result of the latest date lookup by New, Cancel or Confirm, which all treat an empty string
	 * as the case with no date found.
	 */
	private static String iCallDate = "";

	/**
	 * These icons are only looked up when the custom title is granted; otherwise they stay null,
	 * and the battery receiver returns early on a null iGps.
	 */
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	RadioGroup radioGroup;
	static RadioButton rdoVS;
	static RadioButton rdoOB;
	static TextView resultsView;
	/**
	 * CountNo of the last tapped row; Edit and Cancel refuse to act while it is empty.
	 */
	private String CallcardNoOnView = "";
	/**
	 * Opened in onCreate and used there to read the customer's count dates.
	 */
	final DBAdapter db = new DBAdapter(this);

	final Sales sales = new Sales();
	Cursor cDate;
	/**
	 * Label of the order type picked in the Confirm dialog; it is compared with the VS string to
	 * set Customer.BusinessType.
	 */
	static String chooseType = "";
	/**
	 * Outcome of the last OrderLogic call; Confirm leaves this screen only when it is true.
	 */
	private Boolean Result;
	ArrayAdapter<String> adapterForSpinner;

	/**
	 * Order matters here: the window feature must be requested before setContentView, and the
	 * spinner and list must be wired before the spinner's first selection loads the call cards.
	 */
	@Override
	public void onCreate(Bundle bl) {
		super.onCreate(bl);
		// The return value tells whether the maintitle layout, and with it the wifi, gps and
		// bluetooth icons, will exist.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, ActivityIssueCallCardByCust.this);
		RBS.CheckPixelCreen(ActivityIssueCallCardByCust.this);
		setContentView(R.layout.callcardlist);
		resultsView = (TextView) findViewById(R.id.resultsView);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);

			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

		// Paired with unregisterReceiver in onDestroy; each battery update also refreshes the
		// header text and the status icons.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);

		String WallpaperPath = DisplaySetting.PathBGOrder;

		Drawable d = Drawable.createFromPath(WallpaperPath);
		// set background image
		getWindow().setBackgroundDrawable(d);
		String title = "Callcard List";
		setTitle(title);

		// The order-type radio group is hidden, with VS checked by default; the real choice is
		// made later in the Confirm dialog.
		radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
		rdoVS = (RadioButton) findViewById(R.id.radioButton1);
		rdoOB = (RadioButton) findViewById(R.id.radioButton2);

		rdoVS.setOnClickListener(myOptionOnClickListener);
		rdoOB.setOnClickListener(myOptionOnClickListener);
		rdoVS.setChecked(true);

		radioGroup.setVisibility(View.GONE);

		Confirm = (Button) findViewById(R.id.button5);
		Cancel = (Button) findViewById(R.id.button2);
		Edit = (Button) findViewById(R.id.button4);
		New = (Button) findViewById(R.id.button3);
		Back = (Button) findViewById(R.id.button1);

		// RBS.CurrentDate keeps today's date as year/month/day text, which the battery receiver
		// shows in the header.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");

		String now = dateTimeFormat.format(new Date());
		RBS.CurrentDate = now;
		db.openDataBase();
		// ---checkGPS Diff
		Log.i("byDD", "CheckGPS_Discrepancy_Continue>>1-start");
		RBS.CheckGPS_Discrepancy_Continue(this);
		Log.i("byDD", "CheckGPS_Discrepancy_Continue>>2-end");
		Sales.GetSales(this, Sales.SalesNo);

		Spinner SpinnerDate = (Spinner) findViewById(R.id.spinner1);
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		// Starts as an empty adapter; DisplayCallcard swaps in a new one. The keys map as follows:
		// train holds CountNo, from holds CustName, to holds CountDate, and pay is always empty.
		mSchedule = new SimpleAdapter(this, mylist, // data
				R.layout.ccallcardlist,
				new String[] { "sync", "status", "train", "from", "to", "pay" },
				new int[] { R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });

		// One row per count date for the current customer; the activity manages the cursor's
		// lifecycle from here on.
		cDate = db.getDateCustStockHeaderByCust(MainParameter.ParamSystemCustomerNo);
		cDate.moveToFirst();
		/** starts managing the cursor **/
		startManagingCursor(cDate);

		int DateColumnIndex = cDate.getColumnIndexOrThrow("CountDate");
		adapterForSpinner = new ArrayAdapter<>(
				this,
				android.R.layout.simple_spinner_item);
		adapterForSpinner
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerDate.setAdapter(adapterForSpinner);
		// The user cannot change the date. The spinner's initial selection of the first date still
		// fires onItemSelected, and that event is what fills the list.
		SpinnerDate.setEnabled(false);

		// Copies CountDate by position so the selection handler can turn the chosen id back into a
		// date. An ArrayAdapter's item id equals its position, so with three dates, id 2 gives
		// results[2], the third date.
		final String[] results = new String[cDate.getCount()];
		cDate.moveToFirst();
		for (int i = 0; i < cDate.getCount(); i++) {
			String temp = cDate
					.getString(cDate.getColumnIndex("CountDate"));
			cDate.move(1);
			results[i] = new String(temp);
		}
		// Adds the same dates to the spinner in the same cursor order as results, which keeps
		// adapter positions and array indexes in step.
		if (cDate.getCount() > 0) {
			if (cDate.moveToFirst()) {
				do {
					String _id = cDate.getString(DateColumnIndex);
					adapterForSpinner.add(_id);
				} while (cDate.moveToNext());
			} else {
				resultsView.setText("DB EMPTY!!");
			}
		}
		SpinnerDate
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					@SuppressWarnings("rawtypes")
					public void onItemSelected(
							AdapterView<?> parent,
							View v,
							int position,
							long id) {
						// The list is cleared before reloading because DisplayCallcard only
						// appends; without the clear, rows from the previous date would stay on
						// screen.
						iCallcardDate = results[(int) id];
						deleteCheckedItems();
						cCallcardHeader = DBAdapter
								.getCustStockHeaderByCust(
										iCallcardDate,
										MainParameter.ParamSystemCustomerNo);

						// When the date has no header rows, the list stays empty and the button
						// states are left unchanged.
						if (cCallcardHeader.getCount() > 0) {
							cCallcardHeader.moveToFirst();
							DisplayCallcard(
									ActivityIssueCallCardByCust.this);
						}// EndIf***
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// =========setFocusable/setOnItemClickListener=======//
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Rebuilds the CountNo and CustNo arrays from the cursor on every tap. Rows were
				// added to mylist in cursor order and a SimpleAdapter's id is the row position, so
				// tapping the third row gives id 2 and the third header's numbers.
				String[] results3;
				String[] results2;
				results3 = new String[cCallcardHeader.getCount()];
				results2 = new String[cCallcardHeader.getCount()];

				cCallcardHeader.moveToFirst();
				for (int i = 0; i < cCallcardHeader.getCount(); i++) {
					String temp3 = cCallcardHeader.getString(cCallcardHeader
							.getColumnIndex("CountNo"));
					String temp2 = cCallcardHeader.getString(cCallcardHeader
							.getColumnIndex("CustNo"));
					cCallcardHeader.move(1);
					results3[i] = new String(temp3);
					results2[i] = new String(temp2);
				}
				CallcardNoOnView = results3[(int) id];
				Log.e("Debug CallcardNoOnView", "" + CallcardNoOnView);
				CustNoOnView = results2[(int) id];
				Log.e("Debug CustNoOnView", "" + CustNoOnView);
				// Only highlights the tapped row; by this point both numbers are already stored,
				// so a failure here is just printed.
				try {
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
				} catch (Exception ex) {
					System.out.println("Nay, cannot get the selected index(ActOrder)" + ex.toString());
				}
			}
		}); // ---------------------end SETFOCUS-------------//
		// ============================ClickBack===============//
		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((AlertDialog) dialog).getButton(which).setEnabled(false);
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:// YES
								// RBS.From decides where Back goes: "callcardlist" opens the main
								// menu and "CustomerMenu" opens the customer menu. Any other value
								// ends the activity with result code 1 and a "Finished!!!" message
								// for the caller.
								if (RBS.From.equals("callcardlist")) {
									DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
									Intent myIntent = new Intent(ActivityIssueCallCardByCust.this, ActivityMainMenu.class);
									ActivityIssueCallCardByCust.this.startActivityForResult(myIntent, 0);
									finish();
								} else if (RBS.From.equals("CustomerMenu")) {
									DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
									Intent myIntent = new Intent(ActivityIssueCallCardByCust.this, ActivityCustomerMainMenu.class);
									ActivityIssueCallCardByCust.this.startActivityForResult(myIntent, 0);
									finish();
								} else {
									// orderdone
									Intent myIntentdone = new Intent();
									Bundle bdone = new Bundle();
									bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");

									myIntentdone.putExtras(bdone);
									setResult(1, myIntentdone);
									finish();
								}
								break;
							case DialogInterface.BUTTON_NEGATIVE:// NO
								break;
							case DialogInterface.BUTTON_NEUTRAL:// CANCEL
								break;
						}// END***SWITCH
					}
				};// onclick
				AlertDialog.Builder builder = new AlertDialog.Builder(ActivityIssueCallCardByCust.this);
				builder.setMessage(getString(R.string.Exit))
						.setPositiveButton(getString(R.string.Yes), dialogClickListener)
						.setNegativeButton(getString(R.string.No), dialogClickListener)
				.show();
			}// public***
		});

		// ============================ClickNew===============//
		New.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Buttons are disabled first, and each branch that stays on this screen turns them
				// back on.
				disablebtn();
				if (MainParameter.ParamSystemCustomerNo.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
					enablebtn();
				} else {
					Log.i("Start", "getCallCardDate");
					// A new call card is created only when this date lookup for the customer
					// returns empty; otherwise the user gets a refusal message.
					iCallDate = DBAdapter.getCallCardDate(MainParameter.ParamSystemCustomerNo);
					if (iCallDate.equals("")) {
						Result = OrderLogic.New_Callcard(ActivityIssueCallCardByCust.this);
                        // The CountNo left in Callcard.CustStockH by New_Callcard is passed to the
                        // SKU form through MainParameter.ParamCallCardCountNo.
                        MainParameter.ParamCallCardCountNo = Callcard.CustStockH.CountNo;
						DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
						Intent myIntent = new Intent(ActivityIssueCallCardByCust.this, MainIssueCallcardSKUForm.class);
						ActivityIssueCallCardByCust.this.startActivityForResult(myIntent, 0);
						finish();
					} else {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.Cannotdothisoptionnow), ActivityIssueCallCardByCust.this);
						enablebtn();
					}
				}// ---if----
			}// public***
		});
		Edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				try {
					// Edit needs a tapped row. The header is reloaded by CountNo and refused when
					// CountStatus is C or F, Export is 1, or SyncStatus is 1 or 2. Only a card
					// that passes every check sets Customer.CustNo and opens the call card item
					// screen.
					if ("".equals(CallcardNoOnView)) {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityIssueCallCardByCust.this);
						enablebtn();
					} else if ("".equals(CustNoOnView)) {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
						enablebtn();
					} else {
                        MainParameter.ParamCallCardCountNo = CallcardNoOnView;
						Callcard.GetCustStockH(ActivityIssueCallCardByCust.this, CallcardNoOnView);
						if ("C".equals(Callcard.CustStockH.CountStatus)) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
							enablebtn();
						} else if ("F".equals(Callcard.CustStockH.CountStatus)) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
							enablebtn();
						} else if ("1".equals(String.valueOf(Callcard.CustStockH.Export))) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
							enablebtn();
						} else if ("1".equals(Callcard.CustStockH.SyncStatus)) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
							enablebtn();
						} else if ("2".equals(Callcard.CustStockH.SyncStatus)) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
							enablebtn();
						} else {
							Customer.CustNo = "";
							Customer.CustNo = CustNoOnView;
							DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
							Intent myIntent = new Intent(ActivityIssueCallCardByCust.this, MainIssueCallcardList.class);
							ActivityIssueCallCardByCust.this.startActivityForResult(myIntent, 0);
							finish();
						}
					}
				} catch (Exception e) {
					// Turns the buttons back on so the screen stays usable after the error is
					// reported.
					enablebtn();
					Function.Msg(ActivityIssueCallCardByCust.this, "ERROR", "ERROR IN CODE(Edit)(ActivityIssueCallCard): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(ActivityIssueCallCard): " + e.toString());

					e.printStackTrace();
				}
			}// public***
		});
		// ===========================
		Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel does not disable the buttons. Unlike Edit, only CountStatus C and
				// SyncStatus 1 or 2 block it, so a card with status F or Export 1 still reaches
				// the order-date check.
				if ("".equals(CallcardNoOnView)) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityIssueCallCardByCust.this);
				} else if ("".equals(CustNoOnView)) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
				} else {
                    MainParameter.ParamCallCardCountNo = CallcardNoOnView;
					Callcard.GetCustStockH(ActivityIssueCallCardByCust.this, CallcardNoOnView);
					if ("C".equals(Callcard.CustStockH.CountStatus)) {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
					} else if ("1".equals(Callcard.CustStockH.SyncStatus)) {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
					} else if ("2".equals(Callcard.CustStockH.SyncStatus)) {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
					} else {
						// The cancel confirmation is offered only when no order date is found for
						// the row's customer; otherwise the user is told to follow the existing
						// order number.
						iCallDate = DBAdapter.getOrderDateByCust(CustNoOnView);
						if (iCallDate.equals("")) {
							displayConfirm(
									ActivityIssueCallCardByCust.this,
									getString(R.string.Message),
									getString(R.string.Cancel)
											+ " "
											+ CallcardNoOnView
											+ "?",
									getString(R.string.Yes),
									getString(R.string.No));
						} else {
							DialogClass
									.alertbox(getString(R.string.Message),
											getString(R.string.thenfollowthisOrderNo),
											ActivityIssueCallCardByCust.this);
						}
					}
				}
			}// public***
		});

		// In the "callcardlistfromissue" flow Confirm is hidden; enablebtn applies the same rule
		// each time the buttons are turned back on.
		if (RBS.From.equals("callcardlistfromissue")) {
			Confirm.setVisibility(View.GONE);
		} else {
			Confirm.setVisibility(View.VISIBLE);
		}
		Confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Starts order entry. It needs a customer and a non-empty call card date, sets
				// RBS.From to "CustomerMenu", then loads payment and customer data before any
				// checks on the customer.
				if ("".equals(MainParameter.ParamSystemCustomerNo)) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
				} else {
					Log.i("Start", "getCallCardDate");
					iCallDate = DBAdapter.getCallCardDate(MainParameter.ParamSystemCustomerNo);
					if (iCallDate.equals("")) {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.PleaseCallCardFirst), ActivityIssueCallCardByCust.this);
					} else {// ==order
						RBS.From = "CustomerMenu";
						Payment.PaymentN(ActivityIssueCallCardByCust.this);
						String stringcondition = MainParameter.ParamSystemCustomerNo;
						try {
							Customer.GetCustomer(ActivityIssueCallCardByCust.this, stringcondition);

							// A true result here blocks the order further down.
							Boolean retCount = DBAdapter.CheckCountStock(ActivityIssueCallCardByCust.this);

							Log.i("Use_Promotion_By_Attribute.equals", ": "+ RBS.Use_Promotion_By_Attribute);

							// Promotion flags are loaded from the customer's attributes only when
							// the setting equals this stored value; otherwise the Customer
							// promotion fields are left as they are.
							if (RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")) {
								Log.i("Use_Promotion_By_Attribute.equals", ": "+ RBS.Use_Promotion_By_Attribute);
								Log.i("Get_Promotion_By_Attribute", "1");

								Log.i("Get_Promotion_By_Attribute", "" + RBS.Use_Promotion_By_Attribute);
								Customer.Get_Promotion_By_Attribute(ActivityIssueCallCardByCust.this);
								Log.i("Get_Promotion_By_Attribute", "2");

								Log.i("UsePromotionPriceList", ": " + Customer.UsePromotionPriceList);
								Log.i("UseDiscPromotionItem", ": " + Customer.UseDiscPromotionItem);
								Log.i("UseDiscPromotionGroup", ": " + Customer.UseDiscPromotionGroup);
								Log.i("UseFreePromotionItem", ": " + Customer.UseFreePromotionItem);
								Log.i("UseFreePromotionGroup", ": " + Customer.UseFreePromotionGroup);
								Log.i("UseBillDiscount", ": " + Customer.UseBillDiscount);
							} else {
								Log.i("Get_Promotion_By_Attribute", "" + RBS.Use_Promotion_By_Attribute);
								// disabled promotion
							}

							if ("".equals(stringcondition)) {
								DialogClass.alertbox(getString(R.string.Message),
										getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
							} else {
								Customer.CustNo = stringcondition;
								// The order is refused when retCount is true or Customer.Status is
								// "0"; only after both checks does the order-type dialog appear.
								if (retCount) {
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.Theorderisnotallowed), ActivityIssueCallCardByCust.this);

								} else if ("0".equals(Customer.Status)) {
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.Thiscustomerisholding), ActivityIssueCallCardByCust.this);
								} else {
                                    int choose;
									// The dialog preselects from BusinessType: anything starting
									// with "OB" selects index 1 (OB), and anything else selects 0
									// (VS). chooseType is set to the same label, so pressing Ok
									// without touching the list keeps that choice.
									if (Customer.BusinessType.startsWith("OB")) {
                                        chooseType = getString(R.string.OB);
                                        choose = 1;
									} else {
                                        chooseType = getString(R.string.VS);
                                        choose = 0;
									}
									final CharSequence[] items = {
											getString(R.string.VS),
											getString(R.string.OB)};

									AlertDialog.Builder builder = new AlertDialog.Builder(ActivityIssueCallCardByCust.this);
									builder.setTitle(getString(R.string.Pleaseselectordertype));
									builder.setIcon(R.drawable.icon);
									builder.setSingleChoiceItems(items, choose, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int item) {
											chooseType = items[item].toString();
										}
									});

									builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
                                            ((AlertDialog) dialog).getButton(id).setEnabled(false);
											// The chosen type decides the document. OB leads to
											// New_PreOrder. Otherwise a PayType of "CR" in any
											// letter case leads to New_TmpInv, so "cr" also
											// matches, and everything else leads to New_Order.
											if (chooseType.equals(getString(R.string.VS))) {
												Customer.BusinessType = "VS";
											} else {
												Customer.BusinessType = "OB";
											}
												if (Customer.BusinessType.startsWith("OB")) {
													Result= OrderLogic.New_PreOrder(ActivityIssueCallCardByCust.this);
												}else if("CR".equals(Customer.PayType.toUpperCase())){
													Result=OrderLogic.New_TmpInv(ActivityIssueCallCardByCust.this);
												}else {
													Result=OrderLogic.New_Order(ActivityIssueCallCardByCust.this);
												}
											Log.e("Debug New Order Result", ""+ String.valueOf(Result));
											Log.e("Debug New Order Sales", Sales.NewOrderNo+Sales.SalesNo);
												// Only a true result moves on to the order
												// suggestion screen; on false the dialog closes and
												// this screen stays.
												if (Result) {
													DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
													Intent myIntent = new Intent(ActivityIssueCallCardByCust.this, ActivityOrderSuggest.class);
													ActivityIssueCallCardByCust.this.startActivityForResult(myIntent, 0);
													finish();
												}
										}
									});
									builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								}
							}// END**else****
						} catch (Exception e) {
							Function.Msg(ActivityIssueCallCardByCust.this, "ERROR", "ERROR IN CODE (btn NewOrder)(ActivityIssueCallCardByCust): " + e.toString());
							Log.e("ERROR", "ERROR IN CODE(btn New)(ActivityIssueCallCardByCust): " + e.toString());
							e.printStackTrace();
						}
					}
				}// END**if
			}// END**public
		});
	}// END***onCreate

	/**
	 * Appends one map per row of cCallcardHeader to mylist and attaches a fresh adapter. Callers
	 * must set cCallcardHeader and clear mylist first. The buttons and the list are disabled while
	 * the rows are built, and iReady is set on both branches, so a normal return always turns them
	 * back on.
	 */
	private static void DisplayCallcard(Context context) {
		disablebtn();
		list.setEnabled(false);

		((AppCompatActivity) context).startManagingCursor(cCallcardHeader);
		int sync = cCallcardHeader.getColumnIndexOrThrow("SyncStatus");
		int status = cCallcardHeader.getColumnIndexOrThrow("CountStatus");
		int number = cCallcardHeader.getColumnIndexOrThrow("CountNo");
		int custname = cCallcardHeader.getColumnIndexOrThrow("CustName");
		int date = cCallcardHeader.getColumnIndexOrThrow("CountDate");
		cCallcardHeader.getColumnIndexOrThrow("CountStatus");

		boolean iReady=false;
		if (cCallcardHeader.moveToFirst()) {
			do {

				String istatus="";
				String isync="";

				// Status codes become labels: N is Normal, P is Print, C is Cancel, and F and R
				// both show Finish. Any other code leaves the label empty.
				if(cCallcardHeader.getString(status).equals("N")){
					istatus = istatus + context.getString(R.string.Normal);
				}else if(cCallcardHeader.getString(status).equals("P")){
					istatus = istatus + context.getString(R.string.Print);
				}else if(cCallcardHeader.getString(status).equals("C")){
					istatus = istatus + context.getString(R.string.Cancel);
				}else if(cCallcardHeader.getString(status).equals("F")){
					istatus = istatus + context.getString(R.string.Finish);
				}else if(cCallcardHeader.getString(status).equals("R")){
					istatus = istatus + context.getString(R.string.Finish);
				}



				// The sync column shows YesSync for any value other than null, the text "null", an
				// empty string or "0". For example, "1" or "2" gives YesSync and "0" gives "-".
				if(cCallcardHeader.getString(sync) != null && !cCallcardHeader.getString(sync).equals("null") && !cCallcardHeader.getString(sync).equals("") && !cCallcardHeader.getString(sync).equals("0")){
					isync = isync + context.getString(R.string.YesSync);
				}else{
					isync = "-";
				}


				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sync", isync);
				map.put("status", istatus);
				map.put("train", cCallcardHeader.getString(number));
				map.put("from", cCallcardHeader.getString(custname));
				map.put("to", cCallcardHeader.getString(date));
				map.put("pay", "");

				mylist.add(map);
			} while (cCallcardHeader.moveToNext());
			iReady = true;
		} else {
			resultsView.setText("DB EMPTY!!");
			iReady = true;
		}

		mSchedule = new SimpleAdapter(context, mylist, // data
				R.layout.ccallcardlist,
				new String[] { "sync", "status", "train", "from", "to", "pay" },
				new int[] { R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL,
						R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });

		// Set the cell data
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);
		if (iReady) {
			enablebtn();
			list.setEnabled(true);
		}
	}

	/**
	 * Disables all five buttons, including Confirm even when it is hidden.
	 */
	private static void disablebtn() {
		New.setEnabled(false);
		Back.setEnabled(false);
		Edit.setEnabled(false);
		Cancel.setEnabled(false);
		Confirm.setEnabled(false);
	}// ****
	/**
	 * In the "callcardlistfromissue" flow Confirm stays hidden and is not turned back on;
	 * otherwise it is shown and enabled along with the other four.
	 */
	private static void enablebtn() {
		if (RBS.From.equals("callcardlistfromissue")) {
			Confirm.setVisibility(View.GONE);
			New.setEnabled(true);
			Back.setEnabled(true);
			Edit.setEnabled(true);
			Cancel.setEnabled(true);
		}else{
			Confirm.setVisibility(View.VISIBLE);
			Confirm.setEnabled(true);
			New.setEnabled(true);
			Back.setEnabled(true);
			Edit.setEnabled(true);
			Cancel.setEnabled(true);
		}
		
	}// ****
	/**
	 * Empties the shared row list; invalidateViews makes the list redraw without the old rows.
	 */
	private static void deleteCheckedItems() {

		mylist.clear();
		list.invalidateViews();

	}// END deleteCheckedItems

	/**
	 * Held between attach and detach so the keyguard disabled on attach can be turned back on.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The lock screen is disabled each time the window attaches.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		// The lock is kept so onDetachedFromWindow can re-enable the keyguard; clearing it there
		// prevents a second re-enable.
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

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}

	// -----battery info receiver----
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (iGps == null) return; // no custom title, so no header or icons to fill
			// A missing level extra shows as 0. The detail line is the level, a percent sign and
			// then RBS.CurrentDate, so a level of 57 shows "57% " followed by the date.
			int level = intent.getIntExtra("level", 0);
			TextView mTextView1 = (TextView) findViewById(R.id.Login_txtHeader);
			mTextView1.setText(getString(R.string.CallCard));
			TextView mTextView = (TextView) findViewById(R.id.Login_txtDetail);
			mTextView.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			// checkInternet/Gps/Blutooth******************************
			String icheckGPS = RBS.checkGPS(ActivityIssueCallCardByCust.this);
			// The RBS checks return the text "true" when the feature is on, and each icon switches
			// between its normal and disabled drawable on that result.
			if (icheckGPS.equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}

			String icheckInternet = RBS.checkInternet(ActivityIssueCallCardByCust.this);
			if (icheckInternet.equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			String icheckBlutooth = RBS.checkBluetooth(ActivityIssueCallCardByCust.this);
			if (icheckBlutooth.equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}// END OnReceive
	};

	// ====================EVENT**BACK****======================//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home keys are consumed and only show a toast, so leaving this screen goes
		// through the on-screen Back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		} else // =======================
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		} else // =======================
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		} else // =======================
			return super.onKeyDown(keyCode, event);
	}

	// -=========================================================
	// ------displayConfirm-----------------
	public static void displayConfirm(final Context context, String title,
			String message, String Yes, String No) {
		// Cancels the header loaded into Callcard.CustStockH by the Cancel button just before. Yes
		// sets its status to C, clears the list, reloads the headers for iCallcardDate and
		// CustNoOnView, and redraws when any are found. The dialog cannot be dismissed without a
		// choice, and any error goes to Function.Msg.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);

			builder.setCancelable(false);
			builder.setPositiveButton(Yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((AlertDialog) dialog).getButton(which).setEnabled(false);
							try {
								DBAdapter.UpdateCallcardStatus(
										context,
										Callcard.CustStockH.CountNo, "C");
								deleteCheckedItems();

								cCallcardHeader = DBAdapter
										.getCustStockHeaderByCust(
												iCallcardDate,
												CustNoOnView);

								if (cCallcardHeader.getCount() > 0) {
									cCallcardHeader.moveToFirst();
									DisplayCallcard(context);
								}

							} catch (Exception e) {
								Function.Msg(
										context,
										"ERROR",
										"ERROR IN CODE(displayConfirm)YES(ActivityIssueCallCard): "
												+ e.toString());
								Log.e("ERROR",
										"displayConfirm(YES)(ActivityIssueCallCard): "
												+ e.toString());

								e.printStackTrace();
							}
						}
					});

			builder.setNegativeButton(No,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});

			// Remember, create doesn't show the dialog
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {

			Function.Msg(context, "ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityOrder): "
							+ e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());

			e.printStackTrace();
		}

	}// -----displayConfirm-----

	// -=========================================================
	// ------displayComplete-----------------
	public static void displayComplete(final Context context, String title,
			String message, String Yes, String No) {
		// Works like displayConfirm but sets status F, and it reloads through getCustStockHeader
		// with only iCallcardDate, not a customer number. It relies on Callcard.CustStockH being
		// loaded before it is shown.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);

			builder.setCancelable(false);
			builder.setPositiveButton(Yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
                            ((AlertDialog) dialog).getButton(which).setEnabled(false);
							try {
								DBAdapter.UpdateCallcardStatus(
										context,
										Callcard.CustStockH.CountNo, "F");

								deleteCheckedItems();

								cCallcardHeader = DBAdapter
										.getCustStockHeader(iCallcardDate);

								if (cCallcardHeader.getCount() > 0) {
									cCallcardHeader.moveToFirst();
									DisplayCallcard(context);
								}

							} catch (Exception e) {
								Function.Msg(
										context,
										"ERROR",
										"ERROR IN CODE(displayComplete)YES(ActivityIssueCallCard): "
												+ e.toString());
								Log.e("ERROR",
										"displayComplete(YES)(ActivityIssueCallCard): "
												+ e.toString());

								e.printStackTrace();
							}
						}
					});

			builder.setNegativeButton(No,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});

			// Remember, create doesn't show the dialog
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {

			Function.Msg(context, "ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityOrder): "
							+ e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());

			e.printStackTrace();
		}

	}// -----displayComplete-----

	/**
	 * Attached to both radio buttons in onCreate. Its body is empty and their group is hidden, so
	 * the order type is only chosen in the Confirm dialog.
	 */
	View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};// END***

}
