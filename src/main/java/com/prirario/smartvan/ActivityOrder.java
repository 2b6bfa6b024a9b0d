/*
 * Lists the stored orders for one chosen order date, filtered by order type (VS, OB or All), and
 * lets the user start a new order, open a selected one, or cancel it. onCreate fills the date
 * spinner from the database; picking a date or a filter reloads the static cursor cOrderHeader,
 * and DisplayOrder turns each row into a map in mylist, shown through mSchedule. Tapping a row
 * stores its order and customer numbers in OrderNoOnView and CustNoOnView. Edit and Cancel require
 * both values before they load the order into the static Order and Customer state and move on to
 * another screen or to displayConfirm. The list data sits in static fields so the static helpers
 * DisplayOrder, deleteCheckedItems and displayConfirm can reach it, and each reload must clear
 * mylist before DisplayOrder appends to it.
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
 * Screen activity whose list views, cursor and buttons are held in static fields, so every
 * instance shares them and the views from the most recent onCreate are the ones the static helpers
 * update.
 */
public class ActivityOrder extends AppCompatActivity {

    /**
     * Order number of the row last tapped in the list; empty means no row has been chosen yet,
     * which Edit and Cancel reject with an invalid-order alert.
     */
    private String OrderNoOnView = "";

    /**
     * Customer number from the same tapped row; Edit and Cancel check it after the order number
     * and copy it into Customer.CustNo.
     */
    private String CustNoOnView = "";

    /**
     * Database helper bound to this activity; onCreate opens it before it runs the date query.
     */
    final DBAdapter db = new DBAdapter(this);
    /**
     * Current order-header cursor for the chosen date and filter; the list click handler,
     * DisplayOrder and displayConfirm all read these same rows, and each reload replaces it.
     */
    static Cursor cOrderHeader;

    final Order OrderObj = new Order();
    final Customer Cust = new Customer();

    final Sales sales = new Sales();
    RadioGroup radioGroup;
    private ImageView iGps;
    private ImageView iWifi;
    private ImageView ibluetooth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, because Android accepts window features only before the
        // content is set; the result decides whether the custom title and its status icons are
        // wired up.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.order);
        resultsView = (TextView) findViewById(R.id.resultsView);
        // The GPS, Wi-Fi and Bluetooth icons live in the custom title layout, so they are only
        // looked up when that feature was granted; the battery receiver sets their images later.
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);

        }
        // Battery changes are a sticky broadcast, so the receiver runs once at registration and
        // again on each change, refreshing the header line and the status icons.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTitleColor(Color.WHITE);
        setTitle("Order List");

        Sales.GetSales(this,Sales.SalesNo );

        radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
        rdoVS = (RadioButton) findViewById(R.id.radioButton1);
        rdoOB = (RadioButton) findViewById(R.id.radioButton2);
        rdoAll = (RadioButton) findViewById(R.id.radioButton3);

        // All three filter buttons share one listener, which reloads the list with the matching
        // order type.
        rdoVS.setOnClickListener(myOptionOnClickListener);
        rdoOB.setOnClickListener(myOptionOnClickListener);
        rdoAll.setOnClickListener(myOptionOnClickListener);
        // All is the starting filter, so the first load shows every order type for the selected
        // date.
        rdoAll.setChecked(true);

        // Creating button
        New = (Button)findViewById(R.id.button3);
        Back = (Button)findViewById(R.id.button1);
        Edit = (Button) findViewById(R.id.button4);
        Cancel = (Button)findViewById(R.id.button2);

        this.OrderNoOnView = "";

        // Today's date in yyyy/MM/dd form is stored in RBS.CurrentDate, and the battery receiver
        // shows it next to the battery level.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String now = dateTimeFormat.format(new Date());

        RBS.CurrentDate = now;

        db.openDataBase();
        final Spinner spinner = (Spinner) findViewById(R.id.spinner1);

        list = (ListView) findViewById(R.id.SCHEDULE);

        mylist = new ArrayList<HashMap<String, String>>();

        // Initial adapter over the shared mylist; each map key feeds one cell of a corderlist row,
        // e.g. the key "train" fills TRAIN_CELL with the order number. DisplayOrder later builds a
        // fresh adapter over the same list.
        mSchedule = new SimpleAdapter(this,mylist, R.layout.corderlist,
                new String[] {"sync","status","train", "from", "to","pay"},
                new int[] {R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay});



        // Cursor of order dates; startManagingCursor ties its lifetime to this activity.
        cDate = db.getDateOrder();

        cDate.moveToFirst();
        startManagingCursor(cDate);
        int DateColumnIndex = cDate.getColumnIndexOrThrow("OrderDate");

        adapterForSpinner = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinner
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterForSpinner);

        // Copies each OrderDate into results in cursor order. The spinner is filled from the same
        // cursor in the same order, so an item's index in the spinner is also its index in
        // results.
        String[] results = new String[cDate.getCount()];
        String temp;
        cDate.moveToFirst();
        for (int i = 0; i < cDate.getCount(); i++) {
            temp = cDate.getString(cDate.getColumnIndex("OrderDate"));
            cDate.move(1);
            results[i] = new String(temp);
        }
        // Adds each date to the spinner; when there are no dates the spinner stays empty and no
        // order list is loaded.
        if (cDate.getCount()>0) {
            if (cDate.moveToFirst()) {

                do {
                    adapterForSpinner.add(cDate.getString(DateColumnIndex ));
                } while (cDate.moveToNext());
            } else {
                resultsView.setText("DB EMPTY!!");
            }
        }

        // Selecting a date reloads the order list. ArrayAdapter item ids equal positions, so id
        // picks the matching date from results; Android also reports the initial selection, so the
        // first date's orders load when the screen opens.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                iOrderDate = results[(int) id];

                // mylist must be cleared first because DisplayOrder only appends rows; without
                // this step the previous date's orders would stay in the list.
                deleteCheckedItems();

                // Turns the checked radio button into the order-type key passed to getOrderHeader:
                // VS, OB or All.
                if (rdoVS.isChecked()) {
                    iordertype= "VS";
                }

                if (rdoOB.isChecked()) {
                    iordertype= "OB";
                }

                if (rdoAll.isChecked()) {
                    iordertype= "All";
                }

                // The query takes the date string exactly as the spinner shows it, plus the type
                // key.
                cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);

                // With no matching orders DisplayOrder is skipped, so the list stays empty after
                // the clear above and the buttons keep their current state.
                if (cOrderHeader.getCount() > 0) {
                    cOrderHeader.moveToFirst();
                    DisplayOrder(ActivityOrder.this);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Tapping a row stores that order's number and its customer number for Edit and Cancel.
        list.setOnItemClickListener(new ListView.OnItemClickListener()  {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                String temp3;
                String temp2;
                // Rebuilds both columns from cOrderHeader in cursor order. DisplayOrder added the
                // list rows in that same order, so the row id indexes them; e.g. the third row has
                // id 2 and picks the third OrderNo and CustNo.
                String[] results3 = new String[cOrderHeader.getCount()];
                String[] results2 = new String[cOrderHeader.getCount()];
                cOrderHeader.moveToFirst();
                for (int i = 0; i < cOrderHeader.getCount(); i++) {
                    temp3 = cOrderHeader.getString(cOrderHeader.getColumnIndex("OrderNo"));
                    temp2 = cOrderHeader.getString(cOrderHeader.getColumnIndex("CustNo"));
                    cOrderHeader.move(1);
                    results3[i] = new String(temp3);
                    results2[i] = new String(temp2);
                }

                OrderNoOnView = results3[(int) id];
                Log.e("Debug OrderNoOnView",""+OrderNoOnView);

                CustNoOnView = results2[(int) id];
                Log.e("Debug CustNoOnView",""+CustNoOnView);

                // Highlights the tapped row with the list selector so the user sees which order
                // Edit and Cancel will act on; a failure here is only printed, because the numbers
                // are already stored.
                try{
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();

                    mSchedule.notifyDataSetChanged();

                }catch(Exception e){
                    System.out.println("Nay, cannot get the selected index(ActOrder)"+e.toString());
                }
            }
        });

        // Back disables all buttons against repeat taps. It then opens the customer issue menu
        // when this screen was reached from OrderAudit, or the main menu otherwise, and finishes
        // this activity.
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                disablebtn();
                if(RBS.From.equals("OrderAudit")){
                    DisplaySetting.BackMenu(ActivityOrder.this);
                    Intent myIntent = new Intent(ActivityOrder.this, MainIssueCustomerMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }else{
                    DisplaySetting.BackMenu(ActivityOrder.this);
                    Intent myIntent = new Intent(ActivityOrder.this, ActivityMainMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }

            }
        });

        // When reached from OrderAudit, New starts an order for the customer number held in
        // MainParameter.ParamSystemCustomerNo; from anywhere else it opens the customer screen so
        // a customer can be picked first.
        New.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Payment.PaymentN(ActivityOrder.this);

                String stringcondition=MainParameter.ParamSystemCustomerNo;

                if(RBS.From.equals("OrderAudit")){
                    try {
                        // Customer data and the stock check are loaded before any validation, so
                        // the checks below read the static Customer fields that this call fills.
                        Customer.GetCustomer(ActivityOrder.this, stringcondition);

                        Boolean retCount;

                        retCount = DBAdapter.CheckCountStock(ActivityOrder.this);

                        Log.i("Use_Promotion_By_Attribute.equals",": "+RBS.Use_Promotion_By_Attribute);

                        // The promotion-by-attribute settings are loaded only when the RBS flag
                        // equals this fixed literal; otherwise the flag is just logged.
                        if(RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")){
                            Log.i("Use_Promotion_By_Attribute.equals",": "+RBS.Use_Promotion_By_Attribute);
                            Log.i("Get_Promotion_By_Attribute","1");
                            Log.i("Get_Promotion_By_Attribute",""+RBS.Use_Promotion_By_Attribute);
                            Customer.Get_Promotion_By_Attribute(ActivityOrder.this);
                            Log.i("Get_Promotion_By_Attribute","2");
                            Log.i("UsePromotionPriceList",": "+Customer.UsePromotionPriceList);
                            Log.i("UseDiscPromotionItem",": "+Customer.UseDiscPromotionItem);
                            Log.i("UseDiscPromotionGroup",": "+Customer.UseDiscPromotionGroup);
                            Log.i("UseFreePromotionItem",": "+Customer.UseFreePromotionItem);
                            Log.i("UseFreePromotionGroup",": "+Customer.UseFreePromotionGroup);
                            Log.i("UseBillDiscount",": "+Customer.UseBillDiscount);
                        }else{
                            Log.i("Get_Promotion_By_Attribute",""+RBS.Use_Promotion_By_Attribute);
                        }

                        // The checks run in this order: empty customer number, the stock check
                        // result, a held customer (Status "0"), then a missing call card. The
                        // first failure shows an alert and stops the flow.
                        if("".equals(stringcondition)) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityOrder.this);
                            return;
                        }
                        Customer.CustNo = stringcondition;

                        // A true result from CheckCountStock blocks the new order.
                        if (retCount){
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Theorderisnotallowed), ActivityOrder.this);
                            return;
                        }

                        if ("0".equals(Customer.Status)) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Thiscustomerisholding), ActivityOrder.this);
                            return;
                        }


                        // One-time customers (OneTime 1) skip the call-card check. Other customers
                        // need a call-card date whenever Use_CallCard is "1" or the fixed literal;
                        // an empty date stops the flow.
                        if (Customer.OneTime.shortValue() != 1) {
                            if (RBS.Use_CallCard.equals("1")||RBS.Use_CallCard.equals("6hNN6qcrlzI=")) {
                                Log.i("Start","getCallCardDate");
                                iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);

                                if(iCallDate.equals("")){
                                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.PleaseCallCardFirst), ActivityOrder.this);
                                    return;
                                }
                            }
                        }

                        // The dialog preselects OB when the customer's BusinessType starts with OB
                        // and VS otherwise. chooseType starts with that same label, so pressing Ok
                        // without touching the list keeps the default.
                        final CharSequence[] items = {getString(R.string.VS),getString(R.string.OB)};
                        int choose = 0;

                        if (Customer.BusinessType.startsWith("OB")) {
                            chooseType = getString(R.string.OB);
                            choose = 1;
                        } else {
                            chooseType = getString(R.string.VS);
                            choose = 0;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityOrder.this);
                        builder.setTitle(getString(R.string.Pleaseselectordertype));
                        builder.setIcon(R.drawable.icon);

                        // chooseType holds the label text, not the index, so the Ok handler
                        // compares it with the VS string resource.
                        builder.setSingleChoiceItems(items, choose, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                chooseType = items[item].toString();
                            }
                        });

                        // Ok writes the chosen type back into Customer.BusinessType, runs the GPS
                        // discrepancy check, and only then creates the document.
                        builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (chooseType.equals(getString(R.string.VS))) {
                                    Customer.BusinessType = "VS";
                                } else {
                                    Customer.BusinessType = "OB";
                                }
                                Log.i("byDD","CheckGPS_Discrepancy_Continue>>1-start");
                                RBS.CheckGPS_Discrepancy_Continue(ActivityOrder.this);
                                Log.i("byDD","CheckGPS_Discrepancy_Continue>>2-end");

                                // OB makes a pre-order. VS with pay type CR makes a temporary
                                // invoice, and any other VS makes a normal order; e.g. PayType
                                // "cr" is upper-cased to CR and goes to New_TmpInv.
                                if (Customer.BusinessType.startsWith("OB")) {
                                    Result = OrderLogic.New_PreOrder(ActivityOrder.this);
                                } else{
                                    if("CR".equals(Customer.PayType.toUpperCase())) {
                                        Result = OrderLogic.New_TmpInv(ActivityOrder.this);
                                    }else{
                                        Result = OrderLogic.New_Order(ActivityOrder.this);
                                    }
                                }
                                Log.e("Debug New Order Result",""+String.valueOf(Result));
                                Log.e("Debug New Order Sales",""+sales.NewOrderNo+sales.SalesNo);

                                // Only a successful creation navigates. One-time customers go
                                // straight to item entry. Others go to the suggestion screen when
                                // their call card has suggested items and Use_SKUSuggest is "1" or
                                // the fixed literal, and to item entry otherwise.
                                if (Result) {
                                    if (Customer.OneTime.shortValue() == 1) {
                                        DisplaySetting.BackMenu(ActivityOrder.this);
                                        Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
                                        startActivityForResult(myIntent, 0);
                                        finish();
                                    }else{
                                        iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
                                        cCallCard = DBAdapter.getOrderSuggest(iCallDate, Customer.CustNo);
                                        cCallCard.moveToFirst();

                                        if (cCallCard.getCount() > 0) {
                                            if (RBS.Use_SKUSuggest.equals("1")||RBS.Use_SKUSuggest.equals("6hNN6qcrlzI=")) {
                                                DisplaySetting.BackMenu(ActivityOrder.this);
                                                Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderSuggest.class);
                                                startActivityForResult(myIntent, 0);
                                                finish();
                                            } else {
                                                DisplaySetting.BackMenu(ActivityOrder.this);
                                                Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
                                                startActivityForResult(myIntent, 0);
                                                finish();
                                            }
                                        }else{
                                            DisplaySetting.BackMenu(ActivityOrder.this);
                                            Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
                                            startActivityForResult(myIntent, 0);
                                            finish();
                                        }
                                    }
                                }
                            }
                        });
                        // Cancel only closes the dialog; nothing has been created at that point.
                        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                    } catch(Exception e) {
                        // Any failure during the checks or while building the dialog is shown in a
                        // message, logged with its stack trace, and no dialog appears.
                        Function.Msg(ActivityOrder.this,"ERROR","ERROR IN CODE (btn New)(ActivityOrder): "+e.toString());
                        Log.e("ERROR", "ERROR IN CODE(btn New)(ActivityOrder): "+e.toString());
                        e.printStackTrace();
                    }
                }else{
                    DisplaySetting.BackMenu(ActivityOrder.this);
                    Intent myIntent = new Intent(ActivityOrder.this, ActivityCustomer.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }
        });

        // Edit disables the buttons first. The validation exits re-enable them, and the navigation
        // paths finish the activity.
        Edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                try {
                    if ("".equals(OrderNoOnView)) {
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOrderData), ActivityOrder.this);
                        enablebtn();
                        return;
                    } else if ("".equals(CustNoOnView)) {
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityOrder.this);
                        enablebtn();
                        return;
                    }

                    // Loads the selected order's header and type, and its customer, into the
                    // static Order and Customer state before choosing the next screen.
                    Order.OrderNo = OrderNoOnView;
                    Order.GetHeader(ActivityOrder.this, Order.OrderNo);
                    Order.GetOrderType(ActivityOrder.this, Order.OrderNo);
                    Customer.CustNo = CustNoOnView;
                    Customer.GetCustomer(ActivityOrder.this, Customer.CustNo);

                    Log.i("Use_Promotion_By_Attribute.equals",": "+RBS.Use_Promotion_By_Attribute);

                    if(RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")){
                        Log.i("Use_Promotion_By_Attribute.equals",": "+RBS.Use_Promotion_By_Attribute);
                        Log.i("Get_Promotion_By_Attribute","1");
                        Log.i("Get_Promotion_By_Attribute",""+RBS.Use_Promotion_By_Attribute);
                        Customer.Get_Promotion_By_Attribute(ActivityOrder.this);
                        Log.i("Customer.PriceListNo",": "+Customer.PriceListNo);
                        Log.i("UsePromotionPriceList",": "+Customer.UsePromotionPriceList);
                        Log.i("UseDiscPromotionItem",": "+Customer.UseDiscPromotionItem);
                        Log.i("UseDiscPromotionGroup",": "+Customer.UseDiscPromotionGroup);
                        Log.i("UseFreePromotionItem",": "+Customer.UseFreePromotionItem);
                        Log.i("UseFreePromotionGroup",": "+Customer.UseFreePromotionGroup);
                        Log.i("UseComboSet",": "+Customer.UseComboSet);
                        Log.i("UseBillDiscount",": "+Customer.UseBillDiscount);
                    }else{
                        Log.i("Get_Promotion_By_Attribute",""+RBS.Use_Promotion_By_Attribute);
                    }

                    // Status N, or a net total of zero or less, reopens item entry; any other
                    // order opens ActivityOrderView. E.g. status P with NetTotal 150.00 opens the
                    // view, while status P with NetTotal 0 goes back to item entry.
                    if("N".equals(Order.OrderStatus.toUpperCase())) {
                        DisplaySetting.BackMenu(ActivityOrder.this);
                        Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }else if(Order.NetTotal<=0){
                        DisplaySetting.BackMenu(ActivityOrder.this);
                        Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    } else {
                        DisplaySetting.BackMenu(ActivityOrder.this);
                        Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderView.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }

                }catch (Exception e) {
                    Function.Msg(ActivityOrder.this,"ERROR","ERROR IN CODE(Edit)(ActivityOrder): "+e.toString());
                    Log.e("ERROR", "ERROR IN CODE(ActivityOrder): "+e.toString());
                    e.printStackTrace();
                }
            }
        });

        // Cancel needs a selected row, then reloads that order and its customer so the order's
        // status can be judged.
        Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(OrderNoOnView.equals("") ){
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOrderData), ActivityOrder.this);
                    return;
                }else if(CustNoOnView.equals("")){
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityOrder.this);
                    return;
                }

                Order.OrderNo   =OrderNoOnView;
                Order.GetHeader(ActivityOrder.this,Order.OrderNo);
                Order.GetOrderType(ActivityOrder.this,Order.OrderNo);
                Customer.CustNo =CustNoOnView;
                Customer.GetCustomer(ActivityOrder.this, Customer.CustNo);

                // Only a printed order (status P) whose SyncStatus is neither 1 nor 2 reaches the
                // confirm dialog; e.g. P with SyncStatus 0 is offered for deletion. N, C, any
                // other status, and P with SyncStatus 1 or 2 all show the cannot-cancel alert.
                if ("N".equals(Order.OrderStatus.toUpperCase())) {
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
                    return;

                }else if ("P".equals(Order.OrderStatus.toUpperCase())) {
                    if (Order.SyncStatus.shortValue()==1){
                        DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
                        return;
                    }else if (Order.SyncStatus.shortValue()==2){
                        DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
                        return;
                    }

                    // The confirm text is the Delete label followed by the order number.
                    displayConfirm(ActivityOrder.this, getString(R.string.Message),getString(R.string.Delete)+" "+Order.OrderNo+"?",getString(R.string.Yes),getString(R.string.No));

                }else if ("C".equals(Order.OrderStatus.toUpperCase())) {
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
                    return;
                }else{
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
                    return;
                }
            }
        });

    }
    /**
     * Suggested-item cursor for the customer's call card; the New flow checks its row count to
     * choose between the suggestion and item-entry screens.
     */
    static Cursor cCallCard;
    /**
     * Static so that the static displayConfirm can read the current filter when it chooses the
     * cancel routine.
     */
    static RadioButton rdoVS,rdoOB,rdoAll;
    /**
     * Filter listener: runs the same reload steps as the spinner, using the date last picked
     * there; before any date is picked iOrderDate is empty.
     */
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Log.e("Debug Option 1 rdoVS.isChecked()",""+rdoVS.isChecked());
            Log.e("Debug Option 2 rdoOB.isChecked()",""+rdoOB.isChecked());

            deleteCheckedItems();

            if (rdoVS.isChecked()) {
                iordertype= "VS";
            }

            if (rdoOB.isChecked()) {
                iordertype= "OB";
            }

            if (rdoAll.isChecked()) {
                iordertype= "All";
            }

            cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);
            if (cOrderHeader.getCount() > 0) {
                cOrderHeader.moveToFirst();
                DisplayOrder(ActivityOrder.this);
            }
        }
    };

    /**
     * Outcome of the last OrderLogic create call in the New flow; only a true value leads to
     * another screen.
     */
    private Boolean Result;
    /**
     * Order date last chosen in the spinner. Being static, it survives into a new instance and
     * keeps the previous value until that instance's spinner reports a selection.
     */
    private static String iOrderDate = "";
    /**
     * Order-type key for getOrderHeader, set from the radio buttons before each query.
     */
    static String iordertype = "";
    private static String  iCallDate = "";
    /**
     * Label of the order type picked in the New dialog, compared against the VS label on Ok.
     */
    static String chooseType ="";

    Cursor cDate;
    /**
     * The list view and its data are static so the static DisplayOrder and deleteCheckedItems can
     * reach them.
     */
    static ListView list;
    static SimpleAdapter mSchedule;
    static ArrayList<HashMap<String, String>> mylist;
    ArrayAdapter<String> adapterForSpinner;
    static TextView resultsView;
    private static Button New, Cancel , Back, Edit;

    /**
     * On each battery broadcast, sets the header title and a detail line of level and date; e.g.
     * level 85 shows "85% " followed by RBS.CurrentDate. The level defaults to 0 when the extra is
     * missing.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.OrderList));

            TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
            //for gps
            if (RBS.checkGPS(ActivityOrder.this).equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }
            //for internet
            String icheckInternet = RBS.checkInternet(ActivityOrder.this);
            // Each RBS check returns the string "true" when the service is available; any other
            // value shows the disabled image.
            if (icheckInternet.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            // for bluetooth
            String icheckBlutooth = RBS.checkBluetooth(ActivityOrder.this);
            if (icheckBlutooth.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }
    };

    /**
     * Appends a map to mylist for each row of cOrderHeader and binds a new adapter to the list.
     * Callers clear mylist first and pass a cursor with rows. The buttons and the list are
     * disabled while rows are built and enabled again at the end.
     */
    private static void DisplayOrder(Context mContext){

        boolean iReady = false;
        disablebtn();
        list.setEnabled(false);

        ((AppCompatActivity) mContext).startManagingCursor(cOrderHeader);
        // Column indexes are looked up once before the loop; getColumnIndexOrThrow fails if the
        // query lacks any of these six columns.
        int sync = cOrderHeader.getColumnIndexOrThrow("SyncStatus");
        int status = cOrderHeader.getColumnIndexOrThrow("OrderStatus");
        int number = cOrderHeader.getColumnIndexOrThrow("OrderNo");
        int custname = cOrderHeader.getColumnIndexOrThrow("CustName");
        int net = cOrderHeader.getColumnIndexOrThrow("NetTotal");
        int ptype = cOrderHeader.getColumnIndexOrThrow("Completely");


        if (cOrderHeader.moveToFirst()) {

            do {
                // The net total is formatted with a precision argument of 2 before display.
                String NetTotal = NumberFormat.formatShow(cOrderHeader.getDouble(net), 2);

                // Status codes map to labels: N to Normal, P to Print, C to Cancel, and both F and
                // R to Finish; any other code leaves the cell blank.
                String istatus = "";
                if (cOrderHeader.getString(status).equals("N")) {
                    istatus = "" + mContext.getString(R.string.Normal);
                } else if (cOrderHeader.getString(status).equals("P")) {
                    istatus = "" + mContext.getString(R.string.Print);
                } else if (cOrderHeader.getString(status).equals("C")) {
                    istatus = "" + mContext.getString(R.string.Cancel);
                } else if (cOrderHeader.getString(status).equals("F")) {
                    istatus = "" + mContext.getString(R.string.Finish);
                } else if (cOrderHeader.getString(status).equals("R")) {
                    istatus = "" + mContext.getString(R.string.Finish);
                }

                String isync = "";
                // Sync column: null, the text "null", empty or "0" show "-", "2" shows the wait
                // label, and any other value shows the synced label; e.g. "1" shows the synced
                // label.
                if (cOrderHeader.getString(sync) == null || cOrderHeader.getString(sync).equals("null") || cOrderHeader.getString(sync).equals("") || cOrderHeader.getString(sync).equals("0")){

                    isync = "-";
                }else if (cOrderHeader.getString(sync).equals("2")){
                    isync= "" + mContext.getString(R.string.WaitSync);
                } else {
                    isync= "" + mContext.getString(R.string.YesSync);
                }


                HashMap<String, String> map = new HashMap<String, String>();

                map.put("sync", isync);
                map.put("status", istatus);
                map.put("train", cOrderHeader.getString(number));
                map.put("from", cOrderHeader.getString(custname));
                map.put("to", NetTotal);

                // The pay cell shows the Completely column only for printed orders; every other
                // status shows "0".
                if (cOrderHeader.getString(status).equals("P")) {
                    map.put("pay",cOrderHeader.getString(ptype));
                }else{
                    map.put("pay","0");
                }


                mylist.add(map);

            } while (cOrderHeader.moveToNext());

            iReady = true;
        } else {
            resultsView.setText("DB EMPTY!!");
            iReady = true;
        }

        // Each call builds a new adapter over the same mylist and sets it on the list, replacing
        // the adapter from the previous load.
        mSchedule = new SimpleAdapter(mContext,mylist, R.layout.corderlist,
                new String[] {"sync","status","train", "from", "to","pay"},
                new int[] {R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay});

        list.setTextFilterEnabled(true);
        list.invalidateViews();
        list.setAdapter(mSchedule);

        if(iReady){
            //Enable btn
            enablebtn();

            //Enable list view
            list.setEnabled(true);
        }

    }

    /**
     * Empties the shared row list and redraws the list; every reload calls it before DisplayOrder
     * because DisplayOrder only appends.
     */
    private static void deleteCheckedItems() {
        mylist.clear();
        list.invalidateViews();
    }
    /**
     * Blocks the four action buttons while a list load runs or a navigation starts, so repeated
     * taps cannot trigger the same action twice.
     */
    private static void disablebtn(){
        New.setEnabled(false);
        Back.setEnabled(false);
        Edit.setEnabled(false);
        Cancel.setEnabled(false);
    }

    private static void enablebtn(){
        New.setEnabled(true);
        Back.setEnabled(true);
        Edit.setEnabled(true);
        Cancel.setEnabled(true);
    }

    /**
     * Keyguard lock held while the window is attached, so that it can be re-enabled on detach.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard for as long as this activity's window is attached;
     * onDetachedFromWindow re-enables it and clears the reference, so the two methods must stay
     * paired.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
        mKeyguardLock = keyguardLock;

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

    /**
     * The Back, Menu and Home keys are consumed with a toast; returning true stops the system's
     * default action, so leaving this screen goes through the on-screen Back button, which picks
     * the right menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a Yes/No dialog that cannot be dismissed by tapping outside it. Yes cancels the order
     * held in the static Order state and reloads the list; No only closes the dialog.
     */
    public static void displayConfirm(final Context context, final String title, final String message, final String button1String, final String button2String)
    {

        try{

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);

            // Yes disables its own button at once so a second tap cannot run the cancel twice,
            // then picks the cancel routine.
            builder.setPositiveButton(button1String, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);

                    try {
                        Log.e("Order.OrderType",""+Order.OrderType);
                        Log.e("Customer.PayType",""+Customer.PayType);

                        // Under All, the order's own OrderType decides: VS with pay type CR goes
                        // to Cancel_TempInv, other VS to Cancel_Order, anything else to
                        // Cancel_PreOrder. Under VS only the pay type decides, and under OB it is
                        // Cancel_PreOrder.
                        if (rdoAll.isChecked()) {
                            Log.e("rdoAll","start");
                            if(Order.OrderType.startsWith("VS")){
                                Log.e("VS","VS");
                                if("CR".equals(Customer.PayType.toUpperCase())){
                                    Log.e("Cancel_TempInv","Cancel_TempInv");
                                    OrderLogic.Cancel_TempInv(context,Order.OrderNo,Order.OrderStatus);
                                }else{
                                    Log.e("Cancel_Order","Cancel_Order");
                                    OrderLogic.Cancel_Order(context,Order.OrderNo,Order.OrderStatus);
                                }
                            }else{
                                Log.e("OB","OB");
                                Log.e("Cancel_PreOrder","Cancel_PreOrder");
                                OrderLogic.Cancel_PreOrder(context,Order.OrderNo,Order.OrderStatus);
                            }
                        }else if (rdoVS.isChecked()) {
                            Log.e("rdoVS","start");
                            if("CR".equals(Customer.PayType.toUpperCase())){
                                Log.e("Cancel_TempInv","Cancel_TempInv");
                                OrderLogic.Cancel_TempInv(context,Order.OrderNo,Order.OrderStatus);
                            }else{
                                Log.e("Cancel_Order","Cancel_Order");
                                OrderLogic.Cancel_Order(context, Order.OrderNo, Order.OrderStatus);
                            }
                        } else{
                            Log.e("rdoOB","start");
                            Log.e("Cancel_PreOrder","Cancel_PreOrder");
                            OrderLogic.Cancel_PreOrder(context, Order.OrderNo, Order.OrderStatus);
                        }

                        // Reloads with the current date and filter so the cancelled order's new
                        // status shows; if the query returns no rows, the list stays empty after
                        // this clear.
                        deleteCheckedItems();

                        if (rdoVS.isChecked()) {
                            iordertype= "VS";
                        }

                        if (rdoOB.isChecked()) {
                            iordertype= "OB";
                        }

                        if (rdoAll.isChecked()) {
                            iordertype= "All";
                        }

                        cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);

                        if (cOrderHeader.getCount() > 0) {
                            cOrderHeader.moveToFirst();
                            DisplayOrder(context);
                        }
                    } catch (Exception e) {
                        // Errors from cancelling or reloading are shown in a message and logged
                        // with their stack trace.
                        Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)YES(ActivityOrder): "+e.toString());
                        Log.e("ERROR", "displayConfirm(YES)(ActivityOrder): "+e.toString());
                        e.printStackTrace();
                    }

                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            });
            // No closes the dialog without changes; because setCancelable(false) is set, only
            // these two buttons dismiss it.
            builder.setNegativeButton(button2String, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Close dialog
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();


        }catch (Exception e) {
            Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)(ActivityOrder): "+e.toString());
            Log.e("ERROR", "displayConfirm(ActivityOrder): "+e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Requests a garbage collection before the normal teardown runs.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    public static void testconvert (String[] args) {
    }

}
