/*
 * Lists the call cards (stock count headers) stored for one count date and lets the user start,
 * edit or cancel a call card, or start an order for the customer of the tapped row. onCreate fills
 * a date spinner from DBAdapter, and each spinner selection clears the row list and reloads
 * cCallcardHeader, which DisplayCallcard turns into adapter rows. A row tap copies that row's
 * CountNo and CustNo into CallcardNoOnView and CustNoOnView, and the Edit, Cancel and Confirm
 * handlers act only on those two values. The buttons, list, cursor and chosen date are static so
 * the static dialog helpers can update a status, re-query the same date and redraw the list.
 * disablebtn and enablebtn bracket each action, and a battery broadcast receiver keeps the header
 * text and the GPS, network and Bluetooth icons current.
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

/**
 * Screen for choosing a call card by date and branching to call card editing or order entry for
 * the selected customer.
 */
public class ActivityIssueCallCard extends AppCompatActivity {
    /**
     * CountNo of the last tapped row; stays empty until a row is tapped, and Edit and Cancel
     * refuse to act while it is empty.
     */
    private String CallcardNoOnView = "";
    /**
     * CustNo of the last tapped row; Edit, Cancel and Confirm all refuse with an invalid-customer
     * message while it is empty.
     */
    private String CustNoOnView = "";
    /**
     * Date picked in the spinner; static so displayConfirm and displayComplete can re-query the
     * same date after changing a status.
     */
    private static String iCallcardDate = "";
    /**
     * Static so the static helpers disablebtn, enablebtn and DisplayCallcard can reach them; they
     * point at the views of the most recently created instance.
     */
    private static Button Confirm, Cancel, Edit, New, Back;
    /**
     * Built with this activity at field initialisation; openDataBase is called in onCreate before
     * any query.
     */
    final DBAdapter db = new DBAdapter(this);
    final Sales sales = new Sales();
    Cursor cDate;
    /**
     * Header rows for iCallcardDate. Its row order must match the order of mylist, because the row
     * click handler indexes this cursor by the clicked position.
     */
    static Cursor cCallcardHeader;
    static TextView resultsView;
    static SimpleAdapter mSchedule;
    /**
     * Backing data of the list adapter; deleteCheckedItems empties it and DisplayCallcard appends
     * one map per header row.
     */
    static ArrayList<HashMap<String, String>> mylist;

    static ListView list;
    ArrayAdapter<String> adapterForSpinner;
    static String iordertype = "";
    /**
     * Scratch result of DBAdapter date lookups; in every branch that uses it, an empty string
     * means no matching record was found.
     */
    private static String iCallDate = "";
    private ImageView iGps, iWifi, ibluetooth;
    /**
     * VS starts checked, but the group holding both buttons is hidden and their click listener
     * does nothing.
     */
    static RadioButton rdoOB, rdoVS;
    RadioGroup radioGroup;
    /**
     * Outcome of the OrderLogic New_* calls; only the Confirm flow reads it, to decide whether to
     * leave this screen.
     */
    private Boolean Result;
    /**
     * Label of the order type chosen in Confirm's dialog; preset from Customer.BusinessType and
     * overwritten by each click in the single-choice list.
     */
    static String chooseType = "";
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//Set Title
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); //FEATURE_CUSTOM_TITLE must set before set contentView
        // Called before setContentView, so whatever it configures is already in effect when the
        // layout is inflated.
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);

        setContentView(R.layout.callcardlist);
        resultsView = (TextView) findViewById(R.id.resultsView);

        // The three status icons are looked up only when the custom title is available; otherwise
        // those fields stay null.
        if ( customTitleSupported ) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);

            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs right after
        // registration with the current level and fills the header without waiting for a change.
        this.registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        //Remove notification bar //this makes you do fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);


/*CHANGE WINDOWS TITLE'S TEXT COLOR*/
        setTitleColor(Color.WHITE);
        setTitle("Callcard List");
          // The order-type radio group is wired up but hidden; the order type is chosen in the
          // Confirm dialog instead.
          radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
          rdoVS = (RadioButton) findViewById(R.id.radioButton1);
          rdoOB = (RadioButton) findViewById(R.id.radioButton2);

          rdoVS.setOnClickListener(myOptionOnClickListener);
          rdoOB.setOnClickListener(myOptionOnClickListener);

          rdoVS.setChecked(true);

          radioGroup.setVisibility(View.GONE);

        Confirm= (Button) findViewById(R.id.button5);
        Cancel= (Button) findViewById(R.id.button2);
        Edit= (Button) findViewById(R.id.button4);
        New= (Button) findViewById(R.id.button3);
        Back=(Button) findViewById(R.id.button1);

        // Today's date in slash-separated year/month/day form is stored in RBS.CurrentDate, which
        // the battery receiver shows in the header detail line.
        java.text.SimpleDateFormat tdt2 = new java.text.SimpleDateFormat("yyyy/MM/dd");
        String tDate = tdt2.format(new Date());
        RBS.CurrentDate = tDate;

// Open database
        db.openDataBase();
        // Runs after the database is opened, loading data for the current Sales.SalesNo.
        Sales.GetSales(ActivityIssueCallCard.this, Sales.SalesNo);

        final Spinner spinner = (Spinner) findViewById(R.id.spinner1);

        // Initial empty adapter; DisplayCallcard later swaps in a new adapter over the same
        // mylist.
        list = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
        mSchedule = new SimpleAdapter(this, mylist, R.layout.ccallcardlist,
              new String[] {"sync", "status", "train", "from", "to", "pay"},
              new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});
// Get the date from database
        cDate = db.getDateCustStockHeader();
        cDate.moveToFirst();
        ActivityIssueCallCard.this.startManagingCursor(cDate);
        int DateColumnIndex = cDate.getColumnIndexOrThrow("CountDate");
// Array to store Date details
        adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterForSpinner);
        // The spinner is disabled, so the date shown is the one it selects on its own, normally
        // the first.
        spinner.setEnabled(false);

        // results[i] holds the date of cursor row i; because the spinner is filled in the same
        // cursor order, a spinner position maps straight to its date.
        final String[] results = new String[cDate.getCount()];
// Collect the dates so a spinner position can be mapped back to its date
        String Date;
        cDate.moveToFirst();
        // Reads the current row, then steps forward one row; after the last read the cursor sits
        // past the end, which is harmless because it is not read again before moveToFirst.
        for (int i = 0; i < cDate.getCount(); i++) {
            Date = cDate.getString(cDate.getColumnIndex("CountDate"));
            cDate.move(1);
            results[i] = new String(Date);
        }
// Fill the spinner
        if (cDate.getCount() > 0) {

            if (cDate.moveToFirst()) {
                do {
                    String Date2 = cDate.getString(DateColumnIndex);
                    adapterForSpinner.add(Date2);
                } while (cDate.moveToNext());
            }
            else
                resultsView.setText("DB EMPTY!!");
        }
        // Set action for Date spinner selection
         spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             // On first layout the Spinner reports its initial selection, so the first date's call
             // cards load without any user action.
             public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {

              // For an ArrayAdapter the item id equals the position, so id 0 gives the first date
              // in results.
              iCallcardDate = results[(int) id];
              // The list is emptied before the reload so rows from the previous date do not pile
              // up with the new ones.
              deleteCheckedItems();
              cCallcardHeader = DBAdapter.getCustStockHeader(iCallcardDate);

              // When the date has no headers, the cleared list stays empty and DisplayCallcard
              // does not run, so the buttons keep their current enabled state.
              if (cCallcardHeader.getCount() > 0) {
               cCallcardHeader.moveToFirst();
                  DisplayCallcard(ActivityIssueCallCard.this);
              }
             }
             public void onNothingSelected(AdapterView<?> parent) {
             }
        });
        // Set click event at here!!!
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The CountNo and CustNo columns are copied into arrays in cursor order on every
                // click, so results3 and results2 line up with the list rows.
                String[] results3 = new String[cCallcardHeader.getCount()];
                String[] results2 = new String[cCallcardHeader.getCount()];
                cCallcardHeader.moveToFirst();
                 for (int i = 0; i < cCallcardHeader.getCount(); i++) {
                  String temp3 = cCallcardHeader.getString(cCallcardHeader.getColumnIndex("CountNo"));
                    String temp2 = cCallcardHeader.getString(cCallcardHeader.getColumnIndex("CustNo"));

                    cCallcardHeader.move(1);
                    results3[i] = new String(temp3);
                   results2[i] = new String(temp2);
                 }
                // SimpleAdapter item ids equal positions; tapping the third row gives id 2,
                // selecting the CountNo and CustNo of the third cursor row.
                CallcardNoOnView = results3[(int) id];
                Log.e("Debug CallcardNoOnView", "" + CallcardNoOnView);
                CustNoOnView = results2[(int) id];
                Log.e("Debug CustNoOnView", "" + CustNoOnView);
                try {
                    // Focus, selector and selection are set so the tapped row stays highlighted;
                    // any failure here is only printed and the chosen numbers are kept.
                    list.requestFocusFromTouch();
                     list.setSelector(R.drawable.list_selector);

                    list.setSelection(position);
                     list.requestFocus();
                     mSchedule.notifyDataSetChanged();
                   } catch (Exception e2) {
                     System.out.println("Nay, cannot get the selected index(ActOrder)"+ e2.toString());
                }

            }
        });
        // ปุ่มกลับ

         Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


            // Shared by both dialog buttons. The pressed button is disabled at once so a second
            // tap cannot run the navigation twice.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                        ((AlertDialog)dialog).getButton(which).setEnabled(false);
                        switch (which){
                        case DialogInterface.BUTTON_POSITIVE:

                        // Opened from the call card list entry: go back to the main menu.
                        // Otherwise hand result code 1 with a finished message to whichever screen
                        // started this one.
                        if (RBS.From.equals("callcardlist")){
                            // Menu
                            DisplaySetting.BackMenu(ActivityIssueCallCard.this);

                            Intent myIntent2 = new Intent(ActivityIssueCallCard.this, ActivityMainMenu.class);
                            ActivityIssueCallCard.this.startActivityForResult(myIntent2, 0);
                            ActivityIssueCallCard.this.finish();
                        }
                        else{
                            Intent myIntentdone = new Intent();
                            Bundle bdone = new Bundle();
                            bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
                            myIntentdone.putExtras(bdone);
                            setResult(1, myIntentdone);
                            ActivityIssueCallCard.this.finish();
                        }
                        break;
                        // No simply closes the dialog and leaves the screen as it was.
                        case DialogInterface.BUTTON_NEGATIVE:

                        break;
                        }
                        }
       };
       AlertDialog.Builder builder = new AlertDialog.Builder(ActivityIssueCallCard.this);

      builder.setMessage(getString(R.string.Exit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                .setNegativeButton(getString(R.string.No), dialogClickListener).show();

         }
     });


         // Starts a new call card for the customer in MainParameter.ParamSystemCustomerNo.
         New.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Buttons are disabled first, and every path that stays on this screen re-enables
                // them.
                disablebtn();

                if (MainParameter.ParamSystemCustomerNo.equals("")) {
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData), ActivityIssueCallCard.this);
                    ActivityIssueCallCard.enablebtn();
                }
                else{
                    Log.i("Start", "getCallCardDate");
                    // An empty date means this customer has no call card yet, which is the only
                    // case in which a new one may be created.
                    iCallDate = DBAdapter.getCallCardDate(MainParameter.ParamSystemCustomerNo);
                     if (iCallDate.equals("")) {
                         // Result is stored, but the navigation below runs whatever it holds.
                         Result=OrderLogic.New_Callcard(ActivityIssueCallCard.this);
                         Customer.CustNo = "";
                         // The CountNo of the call card just created is handed to the SKU form
                         // through MainParameter.
                         MainParameter.ParamCallCardCountNo = Callcard.CustStockH.CountNo;

                         DisplaySetting.BackMenu(ActivityIssueCallCard.this);

                         Intent myIntent = new Intent(ActivityIssueCallCard.this, MainIssueCallcardSKUForm.class);
                         ActivityIssueCallCard.this.startActivityForResult(myIntent, 0);
                         ActivityIssueCallCard.this.finish();

                     }
                    else{
                         DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoptionnow), ActivityIssueCallCard.this);
                          ActivityIssueCallCard.enablebtn();
                    }
            }
            }
        });

         // Opens the selected call card for editing, unless its status forbids changes.
         Edit.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {

               disablebtn();

                    try{
                     // Both the call card number and the customer number from a row tap are
                     // required before the header is loaded.
                     if ("".equals(CallcardNoOnView)) {
                         DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityIssueCallCard.this);
                         ActivityIssueCallCard.enablebtn();
                       }else if ("".equals(CustNoOnView)) {
                         DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityIssueCallCard.this);
                         ActivityIssueCallCard.enablebtn();
                       }
                           else {
                               MainParameter.ParamCallCardCountNo = CallcardNoOnView;
                               // Loads the header into Callcard.CustStockH; the checks below read
                               // its CountStatus, Export and SyncStatus.
                               Callcard.GetCustStockH(ActivityIssueCallCard.this, CallcardNoOnView);
                               // Editing is refused in this order for CountStatus C or F, Export
                               // 1, or SyncStatus 1 or 2; each refusal re-enables the buttons
                               // because the handler disabled them first.
                               if ("C".equals(Callcard.CustStockH.CountStatus)) {
                                   DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCard.this);
                                   ActivityIssueCallCard.enablebtn();

                               } else if ("F".equals(Callcard.CustStockH.CountStatus)) {
                                   DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCard.this);
                                   ActivityIssueCallCard.enablebtn();
                               } else if ("1".equals(String.valueOf(Callcard.CustStockH.Export))) {
                                   DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCard.this);
                                   ActivityIssueCallCard.enablebtn();
                               } else if ("1".equals(Callcard.CustStockH.SyncStatus)) {
                                   DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCard.this);
                                   ActivityIssueCallCard.enablebtn();
                               } else if ("2".equals(Callcard.CustStockH.SyncStatus)) {
                                   DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCard.this);
                                   ActivityIssueCallCard.enablebtn();
                               } else {
                                   // The selected customer becomes Customer.CustNo before the
                                   // editing screen opens.
                                   Customer.CustNo = "";
                                   Customer.CustNo = CustNoOnView;
                                   DisplaySetting.BackMenu(ActivityIssueCallCard.this);
                                   Intent myIntent = new Intent(ActivityIssueCallCard.this, MainIssueCallcardList.class);
                                   ActivityIssueCallCard.this.startActivityForResult(myIntent, 0);
                                   ActivityIssueCallCard.this.finish();
                               }
                           }

                     }catch (Exception e) {
                        // On any error the buttons are re-enabled first, so the screen is not left
                        // locked.
                        ActivityIssueCallCard.enablebtn();
                        Function.Msg(ActivityIssueCallCard.this,"ERROR","ERROR IN CODE(Edit)(ActivityIssueCallCard): "+ e.toString());
                        Log.e("ERROR","ERROR IN CODE(ActivityIssueCallCard): "+ e.toString());
                        e.printStackTrace();
                    }

         }
         });

         // Cancels the selected call card after confirmation. This handler does not disable the
         // buttons, and it blocks only CountStatus C and SyncStatus 1 or 2.
         Cancel.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                     if ("".equals(CallcardNoOnView)) {
                         DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData), ActivityIssueCallCard.this);
                     }else if ("".equals(CustNoOnView)) {
                         DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData), ActivityIssueCallCard.this);
                     }else{
                         MainParameter.ParamCallCardCountNo = CallcardNoOnView;
                         // Loads Callcard.CustStockH, whose CountNo displayConfirm marks as
                         // cancelled if the user agrees.
                         Callcard.GetCustStockH(ActivityIssueCallCard.this, CallcardNoOnView);
                         if ("C".equals(Callcard.CustStockH.CountStatus)){
                             DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCard.this);

                         }else if ("1".equals(Callcard.CustStockH.SyncStatus)){
                             DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCard.this);
                         }else if ("2".equals(Callcard.CustStockH.SyncStatus)){
                             DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCard.this);
                         }
                         else{
                            // A non-empty order date means an order already exists for this
                            // customer, so cancellation is refused with a message pointing to that
                            // order.
                            iCallDate = DBAdapter.getOrderDateByCust(CustNoOnView);

                             if (iCallDate.equals("")) {
                                 // The prompt names the call card, for example the Cancel label
                                 // followed by the CountNo and a question mark.
                                 displayConfirm(ActivityIssueCallCard.this,getString(R.string.Message), getString(R.string.Cancel) + " " + CallcardNoOnView + "?", getString(R.string.Yes), getString(R.string.No));
                             }
                             else{
                                 DialogClass.alertbox(getString(R.string.Message),getString(R.string.thenfollowthisOrderNo), ActivityIssueCallCard.this);
                             }
                         }
                     }
             }
           });

         // Starts a new order for the selected customer, which is allowed only after a call card
         // exists for them.
         Confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // add new order
               if ("".equals(CustNoOnView)) {
                   DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData), ActivityIssueCallCard.this);
               }
               else{
                   Log.i("Start", "getCallCardDate");
                   // An empty result means no call card was recorded for this customer, so the
                   // user is told to make one first.
                   iCallDate = DBAdapter.getCallCardDate(CustNoOnView);
                   if (iCallDate.equals("")) {
                        DialogClass.alertbox(getString(R.string.Message),getString(R.string.PleaseCallCardFirst), ActivityIssueCallCard.this);
                   }
                   else{
                       // Called before the customer is loaded, ahead of the order checks.
                       Payment.PaymentN(ActivityIssueCallCard.this);
                       String stringcondition = "";
                       stringcondition = CustNoOnView;
                try {

					// Fills the static Customer fields (Status, BusinessType, PayType and others)
					// that every check below reads.
					Customer.GetCustomer(ActivityIssueCallCard.this, stringcondition);
                    Boolean retCount = false;
                    // A true result blocks the order further down, once the customer number is
                    // known to be present.
                    retCount = DBAdapter.CheckCountStock(ActivityIssueCallCard.this);

                    Log.i("Use_Promotion_By_Attribute.equals", ": " + RBS.Use_Promotion_By_Attribute);

                    // The promotion flags are loaded only when the stored setting equals this
                    // fixed string; otherwise only the setting is logged.
                    if (RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI="))
                    {
                        Log.i("Use_Promotion_By_Attribute.equals", ": " + RBS.Use_Promotion_By_Attribute);
                        Log.i("Get_Promotion_By_Attribute", "1");
                        Log.i("Get_Promotion_By_Attribute", "" + RBS.Use_Promotion_By_Attribute);
                        Customer.Get_Promotion_By_Attribute(ActivityIssueCallCard.this);
                        Log.i("Get_Promotion_By_Attribute", "2");
                        Log.i("UsePromotionPriceList", ": " + Customer.UsePromotionPriceList);
                        Log.i("UseDiscPromotionItem", ": " + Customer.UseDiscPromotionItem);
                        Log.i("UseDiscPromotionGroup", ": " + Customer.UseDiscPromotionGroup);
                        Log.i("UseFreePromotionItem", ": " + Customer.UseFreePromotionItem);
                        Log.i("UseFreePromotionGroup", ": " + Customer.UseFreePromotionGroup);
                        Log.i("UseBillDiscount",": " +Customer.UseBillDiscount);

                    } else {
                        Log.i("Get_Promotion_By_Attribute", "" + RBS.Use_Promotion_By_Attribute.toString());
                    }


					if ("".equals(stringcondition)) {
                        DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData), ActivityIssueCallCard.this);
					} else {
					    // Stores the customer for the order logic before the blocking checks, so
					    // it is set even when one of them refuses the order.
					    Customer.CustNo = stringcondition;
                        if (retCount){
                            DialogClass.alertbox(getString(R.string.Message),getString(R.string.Theorderisnotallowed), ActivityIssueCallCard.this);
                            return;
                        }
                        // Status "0" refuses the order with the customer-on-hold message.
                        if ("0".equals(Customer.Status)){
                            DialogClass.alertbox(getString(R.string.Message),getString(R.string.Thiscustomerisholding), ActivityIssueCallCard.this);
                            return;
                        }

                        // choose is the preselected index in items: 0 for VS and 1 for OB, so a
                        // BusinessType starting with OB preselects the OB entry.
                        int choose = 0;
                        if (Customer.BusinessType.startsWith("OB")) {
                            chooseType = getString(R.string.OB);
                            choose = 1;
                        }
                        else{
                            chooseType = getString(R.string.VS);
                            choose = 0;
                        }

                        final CharSequence[] items = {getString(R.string.VS),getString(R.string.OB)};
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityIssueCallCard.this);
                        builder.setTitle(getString(R.string.Pleaseselectordertype));
                        builder.setIcon(R.drawable.icon);
                        // If the user presses OK without clicking an entry, chooseType keeps the
                        // value preset from BusinessType.
                        builder.setSingleChoiceItems(items, choose, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                chooseType = items[item].toString();
                                }
                            }
                        );
                        // The OK button is disabled on its first press so a double tap cannot
                        // create two orders.
                        builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ((AlertDialog)dialog).getButton(id).setEnabled(false);

                                // The chosen label is mapped back to a code, and the code picks
                                // the creator: OB gives New_PreOrder; VS with PayType CR in any
                                // letter case, such as "cr", gives New_TmpInv; any other VS gives
                                // New_Order.
                                if ((chooseType.equals(getString(R.string.VS)))) {
                                    Customer.BusinessType = "VS";
                                }
                                else{
                                    Customer.BusinessType = "OB";
                                }

								if (Customer.BusinessType.startsWith("OB")) {
								    Result=OrderLogic.New_PreOrder(ActivityIssueCallCard.this);
								    }
								else {
	                                    if ("CR".equals(Customer.PayType.toUpperCase())){
	                                        Result = OrderLogic.New_TmpInv(ActivityIssueCallCard.this);
	                                        }
	                                    else {
	                                        Result=OrderLogic.New_Order(ActivityIssueCallCard.this);
	                                        }
	                                }
                                 Log.e("Debug New Order Result", "" + String.valueOf(Result));
                                 Log.e("Debug New Order Sales", Sales.NewOrderNo + Sales.SalesNo);
                                 // Leaves for order suggestions only when creation succeeded; on
                                 // failure the dialog closes and this screen stays.
                                 if (Result) {
                                     DisplaySetting.BackMenu(ActivityIssueCallCard.this);
                                     Intent myIntent = new Intent(ActivityIssueCallCard.this, ActivityOrderSuggest.class);
                                     ActivityIssueCallCard.this.startActivityForResult(myIntent, 0);
                                     ActivityIssueCallCard.this.finish();
								}
                                }
                                });
                                // Cancel only closes the dialog; chooseType keeps its last value
                                // until the next Confirm press resets it.
                                builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int id) {}
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
							}
                        }catch (Exception e) {
                             Function.Msg(ActivityIssueCallCard.this,"ERROR","ERROR IN CODE (btn NewOrder)(ActivityIssueCallCard): "+ e.toString());
                             Log.e("ERROR","ERROR IN CODE(btn NewOrder)(ActivityIssueCallCard): "+ e.toString());
                             e.printStackTrace();

                        }
				    }
               }
			}
         });
         // In call card list mode the New and Cancel buttons are hidden, and enablebtn never
         // enables Edit or Cancel in that mode.
         if (RBS.From.equals("callcardlist")){
            New.setVisibility(View.GONE);
            Cancel.setVisibility(View.GONE);
         }
        }
    /**
     * Turns every row of cCallcardHeader into a map in mylist and attaches a new adapter to the
     * list. Buttons and list are disabled while it runs and enabled again at the end.
     */
    private static void DisplayCallcard(Context context){

    disablebtn();
    list.setEnabled(false);

    ((AppCompatActivity)context).startManagingCursor(cCallcardHeader);

    // Column indexes are looked up once; getColumnIndexOrThrow throws if the header query lacks
    // one of these columns.
    int sync = cCallcardHeader.getColumnIndexOrThrow("SyncStatus");
    int status = cCallcardHeader.getColumnIndexOrThrow("CountStatus");
    int number = cCallcardHeader.getColumnIndexOrThrow("CountNo");
    int custname = cCallcardHeader.getColumnIndexOrThrow("CustName");
    int net = cCallcardHeader.getColumnIndexOrThrow("CountDate");
    cCallcardHeader.getColumnIndexOrThrow("CountStatus");
    boolean iReady = false;
    String istatus = "";
    String isync = "";
    // The loop restarts from the first row whatever position the caller left, adding one map per
    // header row.
    if (cCallcardHeader.moveToFirst()) {
     do {
            // CountStatus codes map to labels: N Normal, P Print, C Cancel, and both F and R
            // Finish; any other code leaves the label empty.
            istatus = "";
            if (cCallcardHeader.getString(status).equals("N")) {
                istatus += context.getString(R.string.Normal);
            }
            else if (cCallcardHeader.getString(status).equals("P")) {
                istatus += context.getString(R.string.Print);
            }
            else if (cCallcardHeader.getString(status).equals("C")) {
                istatus += context.getString(R.string.Cancel);
            }
            else if (cCallcardHeader.getString(status).equals("F")) {
                istatus += context.getString(R.string.Finish);
            } else if (cCallcardHeader.getString(status).equals("R")) {
                istatus += context.getString(R.string.Finish);
            }
            // A sync value of null, the text "null", empty or "0" shows "-"; any other value shows
            // the synced label. For example, status P with sync 1 shows the Print and synced
            // labels.
            if (cCallcardHeader.getString(sync) == null || cCallcardHeader.getString(sync).equals("null") ||cCallcardHeader.getString(sync).equals("") || cCallcardHeader.getString(sync).equals("0")){
                isync = "-";
                }
            else{
                isync = "";
                isync += context.getString(R.string.YesSync);
               }
            HashMap<String, String> map = new HashMap<String, String>(); // Prepare a list to print

            map.put("sync",isync);
            map.put("status", istatus);
            map.put("train", cCallcardHeader.getString(number));
            map.put("from", cCallcardHeader.getString(custname));
            // The "to" cell shows the CountDate column, and the "pay" cell is always blank.
            map.put("to", cCallcardHeader.getString(net));
            map.put("pay", "");
                    mylist.add(map);
              } while (cCallcardHeader.moveToNext());

                    iReady = true;
     }else {
                    resultsView.setText("DB EMPTY!!");
                   iReady = true;
     }
            // Make our simple adapter to display formatted databases

        mSchedule = new SimpleAdapter(context, mylist, R.layout.ccallcardlist,
                new String[] { "sync","status","train", "from", "to", "pay" },
                new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});
        // The new adapter replaces mSchedule, so the row click handler's notifyDataSetChanged acts
        // on the adapter now on screen.
        list.setTextFilterEnabled(true);
        list.invalidateViews();
        list.setAdapter(mSchedule);

        // Both branches above set iReady, so the buttons and list are enabled again once the rows
        // are built.
        if (iReady)
         {
            enablebtn();
            list.setEnabled(true);
         }

    }
    /**
     * Disables all five buttons; callers pair it with enablebtn on every path that stays on this
     * screen.
     */
    private static void disablebtn() {
        New.setEnabled(false);
        Back.setEnabled(false);
        Edit.setEnabled(false);
        Cancel.setEnabled(false);
        Confirm.setEnabled(false);
    };
    /**
     * Mode-dependent: in call card list mode only Confirm, New and Back are enabled, leaving Edit
     * and Cancel off; in any other mode all five are enabled.
     */
    private static void enablebtn() {
        if (RBS.From.equals("callcardlist")){
            Confirm.setEnabled(true);
            New.setEnabled(true);
            Back.setEnabled(true);
        }
        else{
            New.setEnabled(true);
            Back.setEnabled(true);
            Edit.setEnabled(true);
            Cancel.setEnabled(true);
            Confirm.setEnabled(true);
         }
    }
    /**
     * Empties mylist, the adapter's data, and redraws the list so old rows disappear before a
     * reload.
     */
    private static void deleteCheckedItems() {
        mylist.clear();
        list.invalidateViews();
    }
    /**
     * Keyguard lock held while this window is attached, and released on detach.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow()
    {
        Log.d("BB","onAttachedToWindow");
        // The keyguard is disabled while the screen is attached, so this screen can show without
        // the lock screen; onDetachedFromWindow re-enables it.
        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The lock is re-enabled once and then cleared, so a repeat detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed, showing only a toast, so this screen is left through
        // the on-screen Back button and its confirmation.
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

    /**
     * Attached to both hidden radio buttons; clicking them has no effect.
     */
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

/**
 * Refreshes the header on each battery broadcast: title text, battery level with the current date,
 * and the GPS, network and Bluetooth icons.
 */
private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
 @Override
 public void onReceive(android.content.Context context, android.content.Intent intent) {
  // Level is read from the "level" extra, defaulting to 0; a level of 57 shows "57% " followed by
  // RBS.CurrentDate and a space.
  int level = intent.getIntExtra("level", 0);
    TextView HtxtHeader = (TextView) ActivityIssueCallCard.this.findViewById(R.id.Login_txtHeader);
    HtxtHeader.setText(getString(R.string.CallCard));
    TextView DtxtDetail = (TextView) findViewById(R.id.Login_txtDetail);
    DtxtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
    // The RBS checks return text, and only the exact string "true" selects the enabled icon.
    if (RBS.checkGPS(ActivityIssueCallCard.this).equals("true")) {
        iGps.setBackgroundResource(R.drawable.gps);
    } else {
        iGps.setBackgroundResource(R.drawable.gps_disable);
    }
    String icheckInternet = RBS.checkInternet(ActivityIssueCallCard.this);
    if (icheckInternet.equals("true")) {
        iWifi.setBackgroundResource(R.drawable.wifi);
        } else {
            iWifi.setBackgroundResource(R.drawable.wifi_disable);
      }

      String icheckBlutooth = RBS.checkBluetooth(ActivityIssueCallCard.this);
      if (icheckBlutooth.equals("true")) {
          ibluetooth.setBackgroundResource(R.drawable.bluetooth);
      } else {
              ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
                 }
    };
 };

    /**
     * Asks for confirmation and, on yes, marks the header last loaded into Callcard.CustStockH
     * with status C, then reloads the call cards for iCallcardDate. The dialog cannot be dismissed
     * by outside touch.
     */
    public static void displayConfirm(final Context context,String title, String message, String positiveButton, String
            negativeButton) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {    // If accepted, cancel the call card and reload the list.
                public void onClick(DialogInterface dialog, int which) {
                ((AlertDialog)dialog).getButton(which).setEnabled(false);
                try {
                    // Relies on Callcard.CustStockH having been loaded by the Cancel handler for
                    // the selected call card.
                    DBAdapter.UpdateCallcardStatus(context, Callcard.CustStockH.CountNo, "C");
                       deleteCheckedItems();

                       // The same date is queried again; if no headers remain, the list stays
                       // empty because it was just cleared.
                       cCallcardHeader = DBAdapter.getCustStockHeader(iCallcardDate);
                       if (cCallcardHeader.getCount() > 0) {
                            cCallcardHeader.moveToFirst();
                            DisplayCallcard(context);
                      }
                }catch (Exception e) {
                        Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)YES(ActivityIssueCallCard): "+ e.toString());
                        Log.e("ERROR","displayConfirm(YES)(ActivityIssueCallCard): "+ e.toString());
                        e.printStackTrace();
                        }
                 }});

            // No closes the dialog without changing any data.
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}});

            AlertDialog dialog = builder.create();
            dialog.show();

            }catch (Exception e) {
               Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)(ActivityOrder): "+ e.toString());
               Log.e("ERROR","displayConfirm(ActivityOrder): "+ e.toString());
               e.printStackTrace();
            }
        }

    /**
     * Same flow as displayConfirm, but yes sets the status of Callcard.CustStockH to F and then
     * reloads the same date.
     */
    public static void displayComplete(final Context context,String title, String message, String positiveButton, String
            negativeButton) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {    // If accepted, finish the call card and reload the list.
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog)dialog).getButton(which).setEnabled(false);
                    try {
                        // Writes status F for the header held in Callcard.CustStockH, which must
                        // already have been loaded for the intended call card.
                        DBAdapter.UpdateCallcardStatus(context, Callcard.CustStockH.CountNo, "F");
                        deleteCheckedItems();

                        // Re-queries iCallcardDate and redraws only when rows remain; otherwise
                        // the cleared list stays empty.
                        cCallcardHeader = DBAdapter.getCustStockHeader(iCallcardDate);
                        if (cCallcardHeader.getCount() > 0) {
                            cCallcardHeader.moveToFirst();
                            DisplayCallcard(context);
                        }
                    }catch (Exception e) {
                        Function.Msg(context,"ERROR","ERROR IN CODE(displayComplete)YES(ActivityIssueCallCard): "+ e.toString());
                        Log.e("ERROR","displayComplete(YES)(ActivityIssueCallCard): "+ e.toString());
                        e.printStackTrace();
                    }
                }});

            // The negative button only closes the dialog; no status is written.
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}});

            AlertDialog dialog = builder.create();
            dialog.show();

        }catch (Exception e) {
            Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)(ActivityOrder): "+ e.toString());
            Log.e("ERROR","displayConfirm(ActivityOrder): "+ e.toString());
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Requests garbage collection before the framework tears the activity down.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

}
