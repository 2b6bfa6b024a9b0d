/*
 * Shows one customer's orders for a chosen order date, filtered by a VS / OB / All radio choice,
 * and lets the user start a new order, open one, or cancel one. onCreate loads the customer's
 * order dates into a spinner. A spinner selection or a radio click sets iOrderDate and iordertype,
 * queries the header cursor, and hands it to DisplayOrder, which turns each row into a map in
 * mylist and installs a fresh adapter on the list. A list tap records the tapped row's order and
 * customer numbers, which Edit and Cancel then read. Cursors, the list, its rows and the buttons
 * are static fields, so the static helpers can reach them, and they must be set up by onCreate
 * before any refresh runs.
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
import android.os.BatteryManager;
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
 * A single-screen order browser; most state sits in static fields, so values such as the last date
 * and filter outlive one instance of the activity.
 */
public class ActivityOrderByCust extends AppCompatActivity
{
    /**
     * Static so the static DisplayOrder can print its empty message here.
     */
    static TextView resultsView;
    /**
     * The buttons are static so disablebtn and enablebtn, which are static, can toggle all four
     * together; they point at the views of the most recent onCreate.
     */
    private static Button Back;
    private static Button New;
    private static Button Edit;
    private static Button Cancel;

    /**
     * The three status icons are looked up only when the custom title feature is accepted; the
     * battery receiver repaints them on each broadcast.
     */
    private ImageView iWifi;
    private ImageView iGps;
    private ImageView ibluetooth;

    /**
     * The group keeps exactly one of the three filter buttons checked, and that button decides
     * iordertype for every query.
     */
    RadioGroup radioGroup;
    static RadioButton rdoVS;
    static RadioButton rdoOB;
    static RadioButton rdoAll;

    /**
     * Order number of the row last tapped; the empty string means nothing is selected, and Edit
     * and Cancel both refuse to act on it.
     */
    private String OrderNoOnView="";
    /**
     * Customer number taken from the same tapped row, held in step with OrderNoOnView.
     */
    private String CustNoOnView="";

    /**
     * Date last picked in the spinner, passed as the date filter to every header query, including
     * the ones run after a radio click or a cancel.
     */
    private static String iOrderDate="";
    /**
     * Cursor of this customer's order dates; it fills both the spinner and the results array in
     * the same row order.
     */
    Cursor cDate;
    ArrayAdapter<String> adapterForSpinner;

    /**
     * Header rows now on screen; DisplayOrder adds one map per row in cursor order, so row index
     * and list position match.
     */
    static Cursor cOrderHeader;
    /**
     * Suggested-item rows for the customer's call card date, used after a new order to choose
     * between the suggestion screen and the add-item screen.
     */
    static Cursor cCallCard;

    /**
     * Tied to this activity as its context and opened in onCreate before the first query.
     */
    final DBAdapter db = new DBAdapter(this);
    final Order OrderObj=new Order();
    final Customer Cust=new Customer();
    final Sales sales=new Sales();

    // Rows of the order list

    static ArrayList<HashMap<String, String>> mylist ;
    /**
     * Replaced by a new adapter on every DisplayOrder call, so code that keeps an older reference
     * will not see later rows.
     */
    static SimpleAdapter mSchedule = null;
    static ListView list;

    /**
     * Holds "VS", "OB" or "All", taken from whichever radio button is checked just before each
     * query.
     */
    static String iordertype="";
    /**
     * Call card date for the customer; an empty string means none was found, which blocks a new
     * order when call cards are in use.
     */
    private static String iCallDate = "";
    /**
     * Label of the order type picked in the dialog; it is compared against the localized VS string
     * to turn it back into a code.
     */
    static String chooseType = "";
    /**
     * Outcome of the OrderLogic call that creates the new document; navigation goes ahead only
     * when it is true.
     */
    private Boolean Result;

    /**
     * Builds the screen, fills the date spinner, and wires the list, radio buttons and four action
     * buttons; the first order list then appears through the spinner's initial selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; the boolean says whether
        // the custom title layout can be used.
        Boolean result = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The language is switched before the layout is inflated, so every string in it comes out
        // in the chosen language.
        RBS.changeLang(RBS.Language,this);
        setContentView(R.layout.order);
        resultsView = (TextView) findViewById(R.id.resultsView);

        if (result) {
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);

            iWifi=(ImageView)findViewById(R.id.wifi);
            iGps=(ImageView)findViewById(R.id.gps);
            ibluetooth=(ImageView)findViewById(R.id.bluetooth);
        }

        // Battery-changed is a sticky broadcast, so the receiver runs right after registering and
        // fills the header and icons without waiting for a real change.
        registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        //全螢幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Sets the title text and colour for the window.
        setTitleColor(Color.WHITE);
        setTitle("Order List");

        //取得 Sales 的資料(依據 SalesNo)
        Sales.GetSales(ActivityOrderByCust.this,Sales.SalesNo);

        // The three radio buttons share one click listener, which reruns the query with the new
        // filter.
        radioGroup = (RadioGroup) this.findViewById(R.id.gs2_radioGroup1);
        rdoVS = (RadioButton) this.findViewById(R.id.radioButton1);
        rdoOB = (RadioButton) this.findViewById(R.id.radioButton2);
        rdoAll = (RadioButton) this.findViewById(R.id.radioButton3);

        rdoVS.setOnClickListener(myOptionOnClickListener);
        rdoOB.setOnClickListener(myOptionOnClickListener);
        rdoAll.setOnClickListener(myOptionOnClickListener);

        // Starts on All, so the first query the spinner triggers lists every order type.
        rdoAll.setChecked(true);

        // Buttons are looked up by id; their labels and placement come from the layout.
        New = (Button) findViewById(R.id.button3);
        Back =  (Button) findViewById(R.id.button1);
        Edit=  (Button) findViewById(R.id.button4);
        Cancel =  (Button) findViewById(R.id.button2);

        // Starts with no selection, so Edit and Cancel warn until a row is tapped.
        OrderNoOnView = "";

        //initialize CurrentDate
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        // The pattern gives a four-digit year, a two-digit month and a two-digit day separated by
        // slashes; the result is shared through RBS.CurrentDate and shown in the header.
        String now = dateTimeFormat.format(new Date());
        RBS.CurrentDate = now;

        // Opened here, before the date query below, which needs an open database.
        db.openDataBase();

        // Final so the spinner's listener can refer to it.
        final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
        list = (ListView) findViewById(R.id.SCHEDULE);

        // The list is only handed an adapter inside DisplayOrder; this first adapter just sits in
        // mSchedule until then.
        mylist = new ArrayList<HashMap<String, String>>() ;
        mSchedule = new SimpleAdapter(this, mylist,
                R.layout.corderlist,
                new String[] {"sync", "status", "train", "from", "to", "pay"},
                new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});

        //取得 ORDER 裡的 OrderDate
        cDate = db.getDateOrderByCust(Customer.CustNo);
        // startManagingCursor ties the date cursor's lifecycle to this activity.
        cDate.moveToFirst();
        startManagingCursor(cDate);

        // Index of the OrderDate column
        int DateColumnIndex = cDate.getColumnIndexOrThrow("OrderDate");


        // Spinner items are added one at a time below, in cursor order.
        adapterForSpinner = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item);
        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapterForSpinner);

        // Same length and same order as the spinner items, so a spinner position indexes straight
        // into this array.
        final String [] results = new String [cDate.getCount()];
        cDate.moveToFirst();
        // Reads first, then moves one row; with three dates this fills results[0], [1] and [2],
        // and the cursor ends past the last row.
        for (int i=0 ; i<cDate.getCount() ; i++)
        {
            String temp = cDate.getString(cDate.getColumnIndex("OrderDate"));
            cDate.move(1);
            results[i] = new String(temp);
        }

        // Adds each date to the spinner in the same order as results; with no dates the spinner is
        // empty, no selection fires, and the list stays empty.
        if (cDate.getCount()>0)
        {
            if (cDate.moveToFirst())
            {
                do {
                    adapterForSpinner.add(cDate.getString(DateColumnIndex));
                } while (cDate.moveToNext());
            }
            else
            {
                resultsView.setText("DB EMPTY!!");
            }
        }

        //Event listener for item selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner also reports its first selection after layout, which is how the orders
            // for the first date appear without a tap.
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // For an ArrayAdapter the item id equals the position, so id picks the matching
                // date, e.g. the second spinner entry reads results[1].
                iOrderDate = results[(int)id];

                // DisplayOrder appends to mylist, so the old rows must be cleared first or the two
                // dates' orders would pile up.
                deleteCheckedItems();

                // Each check overwrites the last, so iordertype ends up matching the one checked
                // radio button.
                if (rdoVS.isChecked())
                {
                    iordertype = "VS";
                }

                if (rdoOB.isChecked())
                {
                    iordertype = "OB";
                }

                if (rdoAll.isChecked())
                {
                    iordertype = "All";
                }

                // Rows come only for Customer.CustNo on the chosen date and type; with zero rows
                // DisplayOrder is skipped and the list stays cleared.
                cOrderHeader =  DBAdapter.getOrderHeaderByCust(iOrderDate,iordertype,Customer.CustNo);

                if (cOrderHeader.getCount()>0) {
                    DisplayOrder(ActivityOrderByCust.this);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Maps a tapped row back to its order and customer numbers by walking the same header
        // cursor that built the rows.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {

                // Two arrays as long as the cursor, one for order numbers and one for customer
                // numbers, both indexed by row.
                String [] results3 = new String [cOrderHeader.getCount()];
                String [] results2 = new String [cOrderHeader.getCount()];

                // Rewinds first, because earlier reads leave the cursor past its last row.
                cOrderHeader.moveToFirst();

                // Each pass reads one row and then steps forward, so results3[i] and results2[i]
                // hold row i.
                for (int i=0 ; i<cOrderHeader.getCount() ; i++)
                {
                    String temp3 = cOrderHeader.getString(cOrderHeader.getColumnIndex("OrderNo"));
                    String temp2 = cOrderHeader.getString(cOrderHeader.getColumnIndex("CustNo"));
                    cOrderHeader.move(1);
                    results3[i] = new String(temp3);
                    results2[i] = new String(temp2);
                }

                // For a SimpleAdapter the id is the position, and positions follow cursor order,
                // so tapping the third row selects results3[2].
                OrderNoOnView = results3[(int)id];
                Log.e("Debug OrderNoOnView", ""+OrderNoOnView);

                CustNoOnView = results2[(int)id];
                Log.e("Debug CustNoOnView", ""+CustNoOnView);

                // Redraws the list with the selector drawable on the tapped row to mark it; a
                // failure is only printed and the selection still stands.
                try
                {
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();
                    mSchedule.notifyDataSetChanged();
                }
                catch (Exception E)
                {
                    System.out.println("Nay, cannot get the selected index(ActOrder)" +E.toString());
                }
            }
        });



        // Disables all buttons first to block double taps; RBS.From picks which menu to go back
        // to, and finish() drops this screen from the stack.
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                if (RBS.From.equals("OrderAudit")) {
                    DisplaySetting.BackMenu(ActivityOrderByCust.this);
                    Intent myIntent = new Intent(ActivityOrderByCust.this, MainIssueCustomerMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                } else {
                    DisplaySetting.BackMenu(ActivityOrderByCust.this);
                    Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityCustomerMainMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }
        });

        // Starts a new order for the customer held in MainParameter.ParamSystemCustomerNo, passing
        // stock, hold and call-card checks before choosing the document type.
        New.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // Payment state is prepared before the customer data is loaded.
                Payment.PaymentN(ActivityOrderByCust.this);
                // This parameter supplies the customer number; an empty value is rejected further
                // down.
                String stringcondition = MainParameter.ParamSystemCustomerNo;

                // Only the audit and customer-menu entry paths create an order here; any other
                // source goes to the customer screen instead.
                if (RBS.From.equals("OrderAudit")||RBS.From.equals("CustomerMenu"))
                {
                    try
                    {
                        //取得 Customer 的資料
                        Customer.GetCustomer(ActivityOrderByCust.this, stringcondition);

                        // A true result means the stock check forbids a new order; the message for
                        // that is shown further down.
                        Boolean retCount = DBAdapter.CheckCountStock(ActivityOrderByCust.this);
                        //Check Parameter Use_Promotion_By_Attribute
                        Log.i("Use_Promotion_By_Attribute.equals", ": " + RBS.Use_Promotion_By_Attribute);
                        // The promotion flags are loaded only when the setting equals this fixed
                        // string; the logs that follow just record the resulting Customer flags.
                        if (RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI="))
                        {
                            Log.i("Use_Promotion_By_Attribute.equals", ": " + RBS.Use_Promotion_By_Attribute);
                            Log.i("Get_Promotion_By_Attribute", "1");
                            Log.i("Get_Promotion_By_Attribute", ""+ RBS.Use_Promotion_By_Attribute);
                            Customer.Get_Promotion_By_Attribute(ActivityOrderByCust.this);

                            Log.i("Get_Promotion_By_Attribute", "2");
                            Log.i("UsePromotionPriceList", ": " + Customer.UsePromotionPriceList);
                            Log.i("UseDiscPromotionItem", ": " + Customer.UseDiscPromotionItem);
                            Log.i("UseDiscPromotionGroup", ": " + Customer.UseDiscPromotionGroup);
                            Log.i("UseFreePromotionItem", ": " + Customer.UseFreePromotionItem);
                            Log.i("UseFreePromotionGroup", ": " + Customer.UseFreePromotionGroup);
                            Log.i("UseBillDiscount", ": " + Customer.UseBillDiscount);
                        }
                        else 
                        {
                            Log.i("Get_Promotion_By_Attribute", ""+ RBS.Use_Promotion_By_Attribute);
                        }
                        // The customer lookup above has already run with this value; an empty
                        // number still stops here with a message.
                        if ("".equals(stringcondition)) 
                        {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityOrderByCust.this);
                        } 
                        else 
                        {
                            // From here on the shared Customer.CustNo is the one the new order is
                            // created for.
                            Customer.CustNo = stringcondition;

                            if (retCount)
                            {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Theorderisnotallowed), ActivityOrderByCust.this);
                            }
                            else
                            {
                                // Status "0" means the customer is on hold, and no order is
                                // created.
                                if ("0".equals(Customer.Status)) 
                                {
                                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Thiscustomerisholding), ActivityOrderByCust.this);
                                } 
                                else 
                                {
                                    // A call card is required when the customer is not one-time
                                    // and Use_CallCard is "1" or the fixed string; an empty call
                                    // date then ends the click.
                                    if (Customer.OneTime != 1 && (RBS.Use_CallCard.equals("1") || RBS.Use_CallCard.equals("6hNN6qcrlzI="))) 
                                    {
                                        Log.i("Start", "getCallCardDate");
                                        iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
                                        if (iCallDate.equals("")) {
                                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.PleaseCallCardFirst), ActivityOrderByCust.this);
                                            return;
                                        }
                                    }

                                    // OrderType is IR,OB,VS => go straight to document type selection
                                    if (Sales.OrderType.equals("IR") || Sales.OrderType.equals("OB") || Sales.OrderType.equals("VS")) {
                                        Log.i("byDD", "Sales.OrderType=" + Sales.OrderType);
                                        DisplaySetting.BackMenu(ActivityOrderByCust.this);
                                        Intent myIntent = new Intent(ActivityOrderByCust.this, ActivitySelectDocumentType.class);
                                        startActivityForResult(myIntent, 0);
                                        finish();
                                    }
                                    else
                                    {
                                        // Index of the choice to preselect in the dialog: 0
                                        // matches VS and 1 matches OB, the same order as the items
                                        // array.
                                        int choose;

                                        // A business type that starts with "OB", such as "OB2",
                                        // preselects OB; anything else preselects VS.
                                        if (Customer.BusinessType.startsWith("OB")) {
                                            chooseType = getString(R.string.OB);
                                            choose = 1;  // OB
                                        } else {
                                            chooseType = getString(R.string.VS);
                                            choose = 0;  // VS
                                        }

                                        // The order here must match the 0/1 values in choose.
                                        final CharSequence[] items = {getString(R.string.VS), getString(R.string.OB)};

                                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityOrderByCust.this);
                                        builder.setTitle(getString(R.string.Pleaseselectordertype));
                                        builder.setIcon(R.drawable.smartvanicon);

                                        // chooseType changes only when the user taps an entry, so
                                        // pressing OK without a tap keeps the preselected type.
                                        builder.setSingleChoiceItems(items, choose,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int item) {
                                                        chooseType = items[item].toString();
                                                    }
                                                });

                                        // On OK the chosen type is written to
                                        // Customer.BusinessType, the GPS check runs, and then the
                                        // matching document is created.
                                        builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The localized label is turned back into the code
                                                // that the checks below use.
                                                if (chooseType.equals(getString(R.string.VS))) {
                                                    Customer.BusinessType = "VS";
                                                } else {
                                                    Customer.BusinessType = "OB";
                                                }

                                                Log.i("byDD", "CheckGPS_Discrepancy_Continue>>1-start");
                                                //checkGPS discrepancy and continue to create order
                                                RBS.CheckGPS_Discrepancy_Continue(ActivityOrderByCust.this);
                                                Log.i("byDD", "CheckGPS_Discrepancy_Continue>>2-end");

                                                // OB creates a pre-order; for VS a pay type of "CR"
                                                // in any case (e.g. "cr") creates a temporary
                                                // invoice, and any other pay type creates a normal
                                                // order.
                                                if (Customer.BusinessType.startsWith("OB")) {
                                                    Result = OrderLogic.New_PreOrder(ActivityOrderByCust.this);
                                                } else {
                                                    if ("CR".equals(Customer.PayType.toUpperCase())) {
                                                        Result = OrderLogic.New_TmpInv(ActivityOrderByCust.this);
                                                    } else {
                                                        Result = OrderLogic.New_Order(ActivityOrderByCust.this);
                                                    }
                                                }

                                                Log.e("Debug New Order Result",""+String.valueOf(Result));
                                                Log.e("Debug New Order Sales",""+Sales.NewOrderNo + Sales.SalesNo);

                                                // On failure nothing happens: the dialog closes and
                                                // the user stays on this list.
                                                if (Result) {
                                                    if (Customer.OneTime == 1)    //one-time customer goes straight to adding items
                                                    {
                                                        DisplaySetting.BackMenu(ActivityOrderByCust.this);
                                                        Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderAddItem.class);
                                                        startActivityForResult(myIntent, 0);
                                                        finish();
                                                    } else {
                                                        // A suggestion screen opens only when the call card
                                                        // date has suggested items and Use_SKUSuggest is "1"
                                                        // or the fixed string; every other case goes to
                                                        // adding items.
                                                        iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
                                                        cCallCard = DBAdapter.getOrderSuggest(iCallDate, Customer.CustNo);
                                                        cCallCard.moveToFirst();

                                                        if (cCallCard.getCount() > 0)    //SKU Suggest
                                                        {
                                                            if (RBS.Use_SKUSuggest.equals("1") || RBS.Use_SKUSuggest.equals("6hNN6qcrlzI=")) {
                                                                DisplaySetting.BackMenu(ActivityOrderByCust.this);
                                                                Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderSuggest.class);
                                                                startActivityForResult(myIntent, 0);
                                                                finish();
                                                            } else {
                                                                DisplaySetting.BackMenu(ActivityOrderByCust.this);
                                                                Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderAddItem.class);
                                                                startActivityForResult(myIntent, 0);
                                                                finish();
                                                            }
                                                        } else {
                                                            DisplaySetting.BackMenu(ActivityOrderByCust.this);
                                                            Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderAddItem.class);
                                                            startActivityForResult(myIntent, 0);
                                                            finish();
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                        // Cancel does nothing beyond closing the dialog, so no
                                        // order is created.
                                        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception in the checks or dialog setup is shown to the user and
                        // logged; the user stays on this screen.
                        Function.Msg(ActivityOrderByCust.this,"ERROR","ERROR IN CODE (btn New)(ActivityOrder): "+e.toString());
                        Log.e("ERROR", "ERROR IN CODE(btn New)(ActivityOrder): "+e.toString());
                        e.printStackTrace();
                    }
                }
                else
                {
                    // From any other source, leaving for the customer screen, with no order
                    // created.
                    DisplaySetting.BackMenu(ActivityOrderByCust.this);
                    Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityCustomer.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }
        });

        // Opens the selected order: a new-status or zero-total order goes to adding items, and any
        // other order opens read-only in the order view.
        Edit.setOnClickListener ( new View.OnClickListener (){
            public void onClick(View v)
            {
                // Buttons are disabled first; every path that stays on this screen turns them back
                // on.
                disablebtn();

                try
                {
                    // A tap on a row is needed first; both empty checks re-enable the buttons
                    // because the screen stays.
                    if ("".equals(OrderNoOnView)) {
                        DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOrderData),ActivityOrderByCust.this);
                        enablebtn();
                    } else {
                        if ("".equals(CustNoOnView)) {
                            DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityOrderByCust.this);
                            enablebtn();
                        } else {
                            //取得 Header 的資料
                            Order.OrderNo = OrderNoOnView;
                            // Loads the header into the shared Order fields; OrderStatus and
                            // NetTotal, read below, come from this call.
                            Order.GetHeader(ActivityOrderByCust.this, Order.OrderNo);
                            //取得 OrderType的資料
                            Order.GetOrderType(ActivityOrderByCust.this, Order.OrderNo);
                            //取得 Customer 的資料
                            Customer.CustNo = CustNoOnView;
                            // Customer data is reloaded for the order's own customer, not the one
                            // from the New flow.
                            Customer.GetCustomer(ActivityOrderByCust.this, Customer.CustNo);
                            Log.i("Use_Promotion_By_Attribute.equals", ": " + RBS.Use_Promotion_By_Attribute);
                            // Same promotion-flag load as in New, so editing prices uses the same
                            // promotion rules.
                            if (RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")) {
                                Log.i("Use_Promotion_By_Attribute.equals", ": " + RBS.Use_Promotion_By_Attribute);
                                Log.i("Get_Promotion_By_Attribute", "1");
                                Log.i("Get_Promotion_By_Attribute", ""+ RBS.Use_Promotion_By_Attribute);
                                Customer.Get_Promotion_By_Attribute(ActivityOrderByCust.this);

                                Log.i("Get_Promotion_By_Attribute", "2");
                                Log.i("UsePromotionPriceList", ": " + Customer.UsePromotionPriceList);
                                Log.i("UseDiscPromotionItem", ": " + Customer.UseDiscPromotionItem);
                                Log.i("UseDiscPromotionGroup", ": " + Customer.UseDiscPromotionGroup);
                                Log.i("UseFreePromotionItem", ": " + Customer.UseFreePromotionItem);
                                Log.i("UseFreePromotionGroup", ": " + Customer.UseFreePromotionGroup);
                                Log.i("UseBillDiscount", ": " + Customer.UseBillDiscount);
                            }
                            else {
                                Log.i("Get_Promotion_By_Attribute", ""+ RBS.Use_Promotion_By_Attribute);
                            }
                            // Status "N" in any case means the order is still open and goes back
                            // to adding items.
                            if ("N".equals(Order.OrderStatus.toUpperCase())) {
                                DisplaySetting.BackMenu(ActivityOrderByCust.this);
                                Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderAddItem.class);
                                startActivityForResult(myIntent, 0);
                                finish();
                            }
                            else
                            {
                                // A non-new order whose net total is 0.0 or less also reopens
                                // adding items; a positive total, e.g. 12.50, opens the view
                                // screen.
                                if (Order.NetTotal <= 0.0) {

                                    DisplaySetting.BackMenu(ActivityOrderByCust.this);
                                    Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderAddItem.class);
                                    startActivityForResult(myIntent, 0);
                                    finish();
                                }
                                else {
                                    DisplaySetting.BackMenu(ActivityOrderByCust.this);
                                    Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderView.class);
                                    startActivityForResult(myIntent, 0);
                                    finish();
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Buttons come back on so the user can try again after the error message.
                    enablebtn();
                    Function.Msg(ActivityOrderByCust.this,"ERROR","ERROR IN CODE(Edit)(ActivityOrder): "+e.toString());
                    Log.e("ERROR", "ERROR IN CODE(ActivityOrder): "+e.toString());
                    e.printStackTrace();
                }
            }
        });

        // Cancels the selected order after checks; unlike Edit it leaves the buttons enabled
        // throughout.
        Cancel.setOnClickListener(new View.OnClickListener (){

            public void onClick(View v) 
            {
                // Both the order and customer numbers must have been set by a row tap.
                if (OrderNoOnView.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOrderData),ActivityOrderByCust.this);
                }
                else
                {
                    if (CustNoOnView.equals(""))
                    {
                        DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityOrderByCust.this);
                    }
                    else
                    {
                        //取得 Header 的資料
                        Order.OrderNo = OrderNoOnView;
                        // Header, order type and customer are loaded into the shared static fields
                        // that displayConfirm later reads.
                        Order.GetHeader(ActivityOrderByCust.this, Order.OrderNo);

                        //取得 OrderType的資料
                        Order.GetOrderType(ActivityOrderByCust.this, Order.OrderNo);

                        //取得 Customer 的資料
                        Customer.CustNo =  CustNoOnView;
                        Customer.GetCustomer(ActivityOrderByCust.this, Customer.CustNo);

                        // Only status "P" with SyncStatus neither 1 nor 2 reaches the confirm
                        // dialog; e.g. P with SyncStatus 0 asks, P with 2 refuses, and N, C or any
                        // other status refuses.
                        if ("N".equals(Order.OrderStatus.toUpperCase()))
                        {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityOrderByCust.this);
                        }
                        else {
                            if ("P".equals(Order.OrderStatus.toUpperCase())) {
                                if (Order.SyncStatus == 1) {
                                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityOrderByCust.this);
                                } else //SyncStatus is not 1
                                {
                                    if (Order.SyncStatus == 2) {
                                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityOrderByCust.this);
                                    } else {
                                        //ask the user to confirm
                                        displayConfirm(ActivityOrderByCust.this, getString(R.string.Message),
                                                getString(R.string.Delete) + " " + Order.OrderNo + "?", getString(R.string.Yes), getString(R.string.No));
                                    }
                                }
                            } else {
                                if ("C".equals(Order.OrderStatus.toUpperCase())) {
                                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityOrderByCust.this);
                                } else {
                                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityOrderByCust.this);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends one row per header record to mylist (callers clear it first), then installs a new
     * adapter; needs cOrderHeader set and the views from onCreate.
     */
    private static void DisplayOrder(Context context)
    {
        // Buttons and list are locked while rows are built; both branches below set iReady, so
        // they unlock at the end unless an exception escapes.
        disablebtn();
        list.setEnabled(false);
        Boolean iReady = false;

        ((AppCompatActivity) context).startManagingCursor(cOrderHeader);

        // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks any of these
        // columns.
        int sync = cOrderHeader.getColumnIndexOrThrow("SyncStatus");
        int status = cOrderHeader.getColumnIndexOrThrow("OrderStatus");
        int number = cOrderHeader.getColumnIndexOrThrow("OrderNo");
        int custname = cOrderHeader.getColumnIndexOrThrow("CustName");
        int net = cOrderHeader.getColumnIndexOrThrow("NetTotal");
        int ptype = cOrderHeader.getColumnIndexOrThrow("Completely");

        if (cOrderHeader.moveToFirst())
        {
            do {
                String NetTotal =  NumberFormat.formatShow(cOrderHeader.getDouble(net),2);

                String istatus = "";
                // Status codes map to labels: N Normal, P Print, C Cancel, and both F and R show
                // Finish; any other code leaves the cell blank.
                if (cOrderHeader.getString(status).equals("N"))
                {
                    istatus = istatus + context.getString(R.string.Normal);
                }
                else if (cOrderHeader.getString(status).equals("P"))
                {
                    istatus = istatus + context.getString(R.string.Print);
                }
                else if (cOrderHeader.getString(status).equals("C"))
                {
                    istatus = istatus + context.getString(R.string.Cancel);
                }
                else if (cOrderHeader.getString(status).equals("F"))
                {
                    istatus = istatus + context.getString(R.string.Finish);
                }
                else if (cOrderHeader.getString(status).equals("R"))
                {
                    istatus = istatus + context.getString(R.string.Finish);
                }

                String isync = "";
                // A sync value of null, the text "null", empty or "0" shows "-"; "2" shows the
                // waiting label; any other value, such as "1", shows the synced label.
                if (cOrderHeader.getString(sync)!=null && !cOrderHeader.getString(sync).equals("null") && !cOrderHeader.getString(sync).equals("") && !cOrderHeader.getString(sync).equals("0"))
                {
                    if (cOrderHeader.getString(sync).equals("2"))
                    {
                        isync = isync + context.getString(R.string.WaitSync);
                    }
                    else
                    {
                        isync = isync + context.getString(R.string.YesSync);
                    }
                }
                else
                {
                    isync = "-";
                }

                // The keys match the adapter's from array, so "train" fills the order-number cell,
                // "from" the customer name and "to" the formatted net total.
                HashMap<String, String> map = new HashMap <String, String>();
                map.put("sync",isync);
                map.put("status",istatus);
                map.put("train",cOrderHeader.getString(number));
                map.put("from",cOrderHeader.getString(custname));
                map.put("to",NetTotal);

                // The Completely column is shown only for printed orders; all others show "0".
                if (cOrderHeader.getString(status).equals("P"))
                {
                    map.put("pay",cOrderHeader.getString(ptype));
                }
                else
                {
                    map.put("pay","0");
                }

                mylist.add(map);

            } while (cOrderHeader.moveToNext());

            // Reached after the last row, when moveToNext returns false.
            iReady = true;
        }
        else
        {
            // Hit only when the cursor has no rows; both callers skip this method in that case.
            resultsView.setText("DB EMPTY!!");
            iReady = true;
        }

        // A new adapter over the same mylist every time, so the list shows exactly what mylist
        // holds now.
        mSchedule = new SimpleAdapter(context, mylist,
                R.layout.corderlist,
                new String[] {"sync", "status", "train", "from","to","pay"},
                new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});

        list.setTextFilterEnabled(true);
        list.invalidateViews();
        // Swapping in the adapter makes the list rebuild its rows from mylist.
        list.setAdapter(mSchedule);

        // Set in both branches above, so the controls come back on once rows are built.
        if (iReady) {
            enablebtn();
            list.setEnabled(true);
        }
    }

    /**
     * Empties the shared rows and redraws, before a new query appends fresh ones.
     */
    private static void deleteCheckedItems() 
    {
        mylist.clear();
        list.invalidateViews();
    }

    /**
     * Turns off all four buttons together to block new clicks while work is running.
     */
    private static void disablebtn()
    {
        New.setEnabled(false);
        Back.setEnabled(false);
        Edit.setEnabled(false);
        Cancel.setEnabled(false);
    }

    /**
     * Turns all four buttons back on; used after a fill or an error that keeps the user on this
     * screen.
     */
    private static void enablebtn()
    {
        New.setEnabled(true);
        Back.setEnabled(true);
        Edit.setEnabled(true);
        Cancel.setEnabled(true);
    }

    /**
     * Reruns the header query with the current iOrderDate whenever a filter button is clicked;
     * iOrderDate is static, so it still holds the last date picked.
     */
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Log.e("Debug Option 1 rdoVS.isChecked()",""+rdoVS.isChecked());
            Log.e("Debug Option 2 rdoOB.isChecked()",""+rdoOB.isChecked());

            deleteCheckedItems();
            if (rdoVS.isChecked())
            {
                iordertype = "VS";
            }

            if (rdoOB.isChecked())
            {
                iordertype = "OB";
            }

            if (rdoAll.isChecked())
            {
                iordertype = "All";
            }

            // Same query as the spinner path; with zero rows the list simply stays cleared.
            cOrderHeader =  DBAdapter.getOrderHeaderByCust(iOrderDate,iordertype,Customer.CustNo);

            if (cOrderHeader.getCount()>0) {
                cOrderHeader.moveToFirst();
                DisplayOrder(ActivityOrderByCust.this);
            }
        }
    };

    /**
     * Refreshes the title bar on each battery broadcast: the header text, the level with the
     * current date, and the GPS, network and Bluetooth icons.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context arg0, Intent arg1) {

            // The level extra falls back to 0 when missing, so the header would then show "0%".
            int level = arg1.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            TextView txtHeader=(TextView)findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.OrderList));
            TextView txtDetail=(TextView)findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");

            // The RBS checks return strings, and only the exact text "true" selects the enabled
            // icon.
            String icheckGPS=RBS.checkGPS(ActivityOrderByCust.this);
            if (icheckGPS.equals("true"))
            {
                iGps.setBackgroundResource(R.drawable.gps);
            }
            else
            {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet=RBS.checkInternet(ActivityOrderByCust.this);
            if (icheckInternet.equals("true"))
            {
                iWifi.setBackgroundResource(R.drawable.wifi);
            }
            else
            {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth=RBS.checkBluetooth(ActivityOrderByCust.this);
            if (icheckBlutooth.equals("true"))
            {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            }
            else
            {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }
    };

    /**
     * Held between attach and detach so the keyguard can be turned back on.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Turns off the keyguard while this window is attached and keeps the lock so
     * onDetachedFromWindow can undo it.
     */
    @Override
    public void onAttachedToWindow(){
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager  mKeyGuardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock  mlock = mKeyGuardManager.newKeyguardLock("keyguard");
        mlock.disableKeyguard();
        mKeyguardLock = mlock;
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
     * Back and Menu are consumed with a toast and never close the screen, so the Back button is
     * the way out; all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode==KeyEvent.KEYCODE_MENU)
        {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode==KeyEvent.KEYCODE_HOME)
        {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static confirm dialog that cannot be dismissed without a choice; Yes cancels the shared
     * Order.OrderNo with the routine matching the filter and order type, then refreshes the list.
     */
    public static void displayConfirm(final Context context, String title, String message, String onButton, String offButton)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(onButton, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    ((AlertDialog)dialog).getButton(which).setEnabled(false);

                    try
                    {
                        // Under All, the order type decides: a type starting with "VS" uses the
                        // pay type to pick between temporary invoice and order, and anything else
                        // is a pre-order.
                        if (rdoAll.isChecked()) {
                            Log.e("rdoAll", "start");
                            if (Order.OrderType.startsWith("VS")) {
                                Log.e("VS", "VS");
                                if ("CR".equals(Customer.PayType.toUpperCase())) {
                                    Log.e("Cancel_TempInv", "Cancel_TempInv");
                                    OrderLogic.Cancel_TempInv(context, Order.OrderNo, Order.OrderStatus);
                                } else {
                                    Log.e("Cancel_Order", "Cancel_Order");
                                    OrderLogic.Cancel_Order(context, Order.OrderNo, Order.OrderStatus);
                                }
                            } else {
                                Log.e("OB", "OB");
                                Log.e("Cancel_PreOrder", "Cancel_PreOrder");
                                OrderLogic.Cancel_PreOrder(context, Order.OrderNo, Order.OrderStatus);
                            }
                        } else if (rdoVS.isChecked()) {
                            Log.e("rdoVS", "start");
                            if ("CR".equals(Customer.PayType.toUpperCase())) {
                                Log.e("Cancel_TempInv", "Cancel_TempInv");
                                OrderLogic.Cancel_TempInv(context, Order.OrderNo, Order.OrderStatus);
                            } else {
                                Log.e("Cancel_Order", "Cancel_Order");
                                OrderLogic.Cancel_Order(context, Order.OrderNo, Order.OrderStatus);
                            }
                        } else //rdoOB
                        {
                            Log.e("rdoOB", "start");
                            Log.e("Cancel_PreOrder", "Cancel_PreOrder");
                            OrderLogic.Cancel_PreOrder(context, Order.OrderNo, Order.OrderStatus);
                        }

                        // The list is rebuilt with the same date and filter, so the new status
                        // shows right after the cancel.
                        deleteCheckedItems();

                        if (rdoVS.isChecked()) {
                            iordertype = "VS";
                        }

                        if (rdoOB.isChecked()) {
                            iordertype = "OB";
                        }

                        if (rdoAll.isChecked()) {
                            iordertype = "All";
                        }

                        cOrderHeader = DBAdapter.getOrderHeaderByCust(iOrderDate, iordertype, Customer.CustNo);

                        // If the cancel leaves no rows for this date and type, the list just stays
                        // cleared.
                        if (cOrderHeader.getCount() > 0) {
                            cOrderHeader.moveToFirst();
                            DisplayOrder(context);
                        }
                    }
                    catch (Exception e)
                    {
                        Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivityOrder): " + e.toString());
                        Log.e("ERROR", "displayConfirm(YES)(ActivityOrder): " + e.toString());
                        e.printStackTrace();
                    }

                    ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);  //button YES
                }
            });


            //---display negative button---
            builder.setNegativeButton(offButton, new DialogInterface.OnClickListener()
            {
                // No cancel happens; the dialog closes.
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });

            //---display dialog box---
            AlertDialog dialog = builder.create();
            // The dialog is created and shown with the context passed in, which must be a live
            // activity.
            dialog.show();
        }
        catch (Exception e)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
            Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Asks the runtime for a garbage collection before teardown; the JVM treats both calls only as
     * hints.
     */
    @Override
    protected void onDestroy() {

        Runtime.getRuntime().gc();
        System.gc();

        super.onDestroy();
    }
}
