/*
 * Lists the detail lines that DBAdapter.getOrderDetail_No_Free returns for the source order
 * Order.OrderNoCopyFrom, and on confirmation copies each of those lines into the current order
 * Order.OrderNo. onCreate loads the rows into a ListView through DisplayOrderDetail. Tapping a row
 * stores its seq, item code, free state and GL account for DeleteSKU. The Confirm dialog puts each
 * cursor row into the shared static Order fields, prices it and calls DBAdapter.SaveDetail,
 * checking van stock for VS orders. It then updates the order and opens ActivityOrderDetail. The
 * widgets, the row list and the cursor are static fields, so every static method here needs
 * onCreate to have assigned them first.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * While the window is attached the keyguard is turned off, and the hardware Back, Menu and Home
 * keys are consumed, so the on-screen Back button is the way out besides confirming.
 */
public class ActivityOrderDetailCopyFrom extends AppCompatActivity{


    /**
     * These are static, so they are shared by every instance. onCreate reassigns them each time
     * and onDestroy clears them.
     */
    private static Button Back,Confirm;
    static ListView list;
    /**
     * Each map is keyed by the same names as the adapter's from-array. The adapter built in
     * onCreate and the one built in DisplayOrderDetail wrap this same list.
     */
    static ArrayList<HashMap<String, String>> mylist;
    static SimpleAdapter mSchedule;
    /**
     * Shared by onCreate, the row click handler, DisplayOrderDetail and displayConfirm.
     * displayConfirm replaces it with a freshly queried cursor for the same source order.
     */
    static Cursor cOrderDetail;
    static TextView resultsView;

    /**
     * DeleteSKU parses this as a short. It stays empty until a row is tapped, so parseInt would
     * throw there, and DeleteSKU catches that and returns false.
     */
    static String SeqView= "";
    static String _ItemCode= "";
    /**
     * Set to 0 or 1 by the row click handler, which derives it from the row's IsFree and FreeBy
     * values.
     */
    static Short _IsFree = 0;

    /**
     * These three are set by the row click handler for the selected row. Unlike the fields above,
     * they belong to this instance.
     */
    String _FreeBy ="";
    String _FlagFree = "";
    String _GLAccount = "";
    private KeyguardManager.KeyguardLock mKL;


    /** DB ADAPTER here! */
    final DBAdapter db = new DBAdapter(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so the inflated layout and the strings
        // read below use it.
        RBS.changeLang(RBS.Language,this);
        RBS.CheckPixelCreen(this);

        setContentView(R.layout.orderdetailcopyfrom);
        // Assigned before DisplayOrderDetail runs, because that method writes its empty-result
        // text into this view.
        resultsView = (TextView) findViewById(R.id.resultsView);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        setTitleColor(Color.WHITE);
        // The title carries the source order number, not the order being filled.
        setTitle(getString(R.string.OrderDetail) + "  " + Order.OrderNoCopyFrom );

        Back= (Button) findViewById(R.id.Orderdetail_button1);
        Confirm = (Button) findViewById(R.id.Orderdetail_button2);
        // _ItemCode is static and keeps its value from any earlier instance, so it is cleared here
        // before any row is picked.
        _ItemCode ="";


        list= (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();

        // The from-keys and the view ids match by position; for example "amount" fills R.id.Amount
        // and "glaccount" fills R.id.GLAccount. DisplayOrderDetail later replaces this adapter
        // with an identical one.
        mSchedule = new SimpleAdapter(this,mylist, R.layout.corderdetail,
                new String[] { "row","train","from","to","amount","freeby","itemdisc","avggroupdisc","freeitemdisc","freeavggroupdisc","netamount","itempoint","grouppoint","seq","flagfree","glaccount"},
                new int[] { R.id.ROW,R.id.TRAIN_CELL,R.id.FROM_CELL,R.id.TO_CELL,R.id.Amount,R.id.Free,R.id.DCI1,R.id.DCG1,R.id.DCI2,R.id.DCG2,R.id.NetAmount,R.id.ItemPoint,R.id.GroupPoint,R.id.Seq,R.id.FlagFree,R.id.GLAccount});


        // Needs list and mylist assigned just above; otherwise the static call would throw a
        // NullPointerException.
        deleteCheckedItems();

        // startManagingCursor ties the cursor's lifecycle to this activity.
        cOrderDetail = DBAdapter.getOrderDetail_No_Free(Order.OrderNoCopyFrom);
        cOrderDetail.moveToFirst();
        startManagingCursor(cOrderDetail);

        // DisplayOrderDetail is only called when rows exist. With zero rows the list stays empty,
        // resultsView is left as it is, and the buttons keep their enabled state from the layout.
        if(cOrderDetail.getCount()>0)
        {
            cOrderDetail.moveToFirst();
            DisplayOrderDetail(this);
        }



//************************************** Event Control *********************************************

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // "0" is compared with both the IsFree text and the FreeBy text to mean "not
                // free".
                String temp4 = "0";
                String temp41 ="";
                String temp5 ="";
                String temp2 ="";
                String temp3 ="";
                String temp6 = "";
                String temp7 = "";
                // All six arrays are sized to the current row count. An id outside that range
                // throws inside the try below and is reported in a dialog.
                String[] results3 = new String[cOrderDetail.getCount()];
                String[] results2 = new String[cOrderDetail.getCount()];
                String[] results4 = new String[cOrderDetail.getCount()];
                String[] results5 = new String[cOrderDetail.getCount()];
                String[] results6 = new String[cOrderDetail.getCount()];
                String[] results7 = new String[cOrderDetail.getCount()];

                cOrderDetail.moveToFirst();
                for(int i=0; i < cOrderDetail.getCount(); i++) {

                    // Seq, ItemCode and IsFree are later copied with new String, so they must be
                    // non-null. FreeBy and FlagFree may be null and become "".
                    temp3 = cOrderDetail.getString(cOrderDetail.getColumnIndex("Seq"));
                    temp2 = cOrderDetail.getString(cOrderDetail.getColumnIndex("ItemCode"));
                    temp41 = cOrderDetail.getString(cOrderDetail.getColumnIndex("FreeBy"));

                    // A null GLAccount becomes "", which the selection logic then treats as
                    // missing.
                    if (cOrderDetail.isNull(cOrderDetail.getColumnIndex("GLAccount")))
                        temp5 = "";
                    else
                        temp5 = cOrderDetail.getString(cOrderDetail.getColumnIndex("GLAccount"));

                    temp6 = cOrderDetail.getString(cOrderDetail.getColumnIndex("FlagFree"));
                    temp7 = cOrderDetail.getString(cOrderDetail.getColumnIndex("IsFree"));

                    // The cursor is advanced after reading, so iteration i reads row i. The loop
                    // is bounded by the count, not by the move result.
                    cOrderDetail.move(1);
                    results3[i] = new String(temp3);
                    results2[i] = new String(temp2);
                    results4[i] = temp41 == null ? "" : temp41;
                    results5[i] = new String(temp5);
                    results6[i] = temp6 == null ? "" : temp6;
                    results7[i] = new String(temp7);
                }


                try {

                    // Fall back to the item code when the row has no GL account
                    if ("".equals(results5[(int) id])){
                        _GLAccount = results2[(int) id];
                        Log.e("Debug _GLAccount",""+_GLAccount);
                    }else{
                        _GLAccount = results5[(int) id];
                        Log.e("Debug _GLAccount",""+_GLAccount);
                    }


                    // Example: IsFree "0" gives _IsFree 0 straight away. IsFree "1" with FreeBy ""
                    // or "0" also gives 0, while IsFree "1" with FreeBy "5" gives 1. In every case
                    // _ItemCode becomes the row's item code.
                    if(temp4.equals(results7[(int) id])){
                        _IsFree=0;
                        _ItemCode = results2[(int) id];

                    }else{

                        _FreeBy =  results4[(int) id];
                        Log.e("Debug _FreeBy",""+_FreeBy);

                        if("".equals(_FreeBy) || temp4.equals(_FreeBy)){
                            //ไม่ใช่ free
                            _IsFree = 0;
                        }else{
                            _IsFree = 1;
                        }
                        _ItemCode = results2[(int) id];
                    }

                    // DeleteSKU uses SeqView together with _ItemCode to find the source detail
                    // line.
                    SeqView = results3[(int) id];
                    Log.e("Debug SeqView",""+SeqView);

                    _FlagFree = results6[(int) id];
                    Log.e("Debug _FlagFree", "" + _FlagFree);

                    _FlagFree = results6[(int) id];
                    Log.e("Debug _ItemCode", "" + _ItemCode);



                } catch (Exception ex) {

                    // Catches failures such as an out-of-range index, shows the message and leaves
                    // the previous selection values in place.
                    DialogClass.alertbox("Error",ex.toString(),ActivityOrderDetailCopyFrom.this);
                }

                try {

                    // Set the View Selected and scroll to this position
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();
                    // Refreshes the rows so that the selector drawable shows on the chosen
                    // position.
                    mSchedule.notifyDataSetChanged();

                } catch (Exception ex) {
                    System.out.println("Nay, cannot get the selected index");
                }
            }
        });

        // Both buttons are disabled before leaving, so a second tap cannot start another
        // navigation. The screen then returns to ActivityOrderCopyFrom and closes itself.
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityOrderDetailCopyFrom.this);

                Intent myIntent = new Intent(ActivityOrderDetailCopyFrom.this,ActivityOrderCopyFrom.class);
                startActivityForResult(myIntent, 0);

                finish();

            }
        });

        // The buttons stay disabled until either dialog button or an error in displayConfirm calls
        // enablebtn.
        Confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                displayConfirm(ActivityOrderDetailCopyFrom.this,getString(R.string.Message), getString(R.string.Confirm) + " ?", getString(R.string.Yes), getString(R.string.No ));

            }
        });


    }
    //************************************************************  Run Once ***********************************************

    public static void DisplayOrderDetail(Context con) {
        Boolean ready = false;

        // The controls are only re-enabled when ready is set. If an exception is thrown here, the
        // buttons and the list stay disabled.
        disablebtn();
        list.setEnabled(false);

        try {

            // Read the order detail rows from the cursor and build the item list
            ((AppCompatActivity)con).startManagingCursor(cOrderDetail);
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. The
            // catch at the end reports it.
            int ItemCode, ItemDesc,OrderQty,UnitName,UnitFactor,Amount,ItemDisc,AvgGroupDisc,FreeItemDisc,FreeAvgGroupDisc,ItemPoint,GroupPoint,IsFree,FreeBy2,FreeBy3,Seq,FlagFree2,GLAccount2;
            ItemCode = cOrderDetail.getColumnIndexOrThrow("ItemCode");
            ItemDesc = cOrderDetail.getColumnIndexOrThrow("ItemDesc");
            OrderQty = cOrderDetail.getColumnIndexOrThrow("OrderQty");
            UnitName = cOrderDetail.getColumnIndexOrThrow("UnitName");
            UnitFactor = cOrderDetail.getColumnIndexOrThrow("UnitFactor");
            Amount = cOrderDetail.getColumnIndexOrThrow("Amount");

            ItemDisc = cOrderDetail.getColumnIndexOrThrow("ItemDisc");
            AvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("AvgGroupDisc");
            FreeItemDisc = cOrderDetail.getColumnIndexOrThrow("FreeItemDisc");
            FreeAvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("FreeAvgGroupDisc");

            ItemPoint = cOrderDetail.getColumnIndexOrThrow("ItemPoint");
            GroupPoint = cOrderDetail.getColumnIndexOrThrow("GroupPoint");
            IsFree = cOrderDetail.getColumnIndexOrThrow("IsFree");
            // FreeBy3 and FlagFree2 both point at the FlagFree column, so the fallback free-by
            // text shown for a free row is its FlagFree value.
            FreeBy2 = cOrderDetail.getColumnIndexOrThrow("FreeByPromNo");
            FreeBy3 = cOrderDetail.getColumnIndexOrThrow("FlagFree");
            FlagFree2 = cOrderDetail.getColumnIndexOrThrow("FlagFree");
            GLAccount2 = cOrderDetail.getColumnIndexOrThrow("GLAccount");
            Seq = cOrderDetail.getColumnIndexOrThrow("Seq");
            int Qty=0;
            double NetAmount;

            int rec = 0;
            String Flag="";
            String Freeby="";
            String Glaccount;

            String AmountTotal="";
            String NetAmountTotal="";
            String ItemDiscTotal="";
            String AvgGroupDiscTotal="";
            String FreeItemDiscTotal="";
            String FreeAvgGroupDiscTotal="";


            if (cOrderDetail .moveToFirst()) {
                do {
                    rec++;

                    // Integer division gives whole units only. Example: OrderQty 25 with
                    // UnitFactor 12 gives 2. A UnitFactor of 0 throws ArithmeticException, which
                    // the catch reports.
                    Qty = cOrderDetail.getInt(OrderQty)/cOrderDetail.getInt(UnitFactor);

                    // Example: Amount 1000, ItemDisc 50, AvgGroupDisc 20 and both free discounts 0
                    // give NetAmount 930.
                    NetAmount = cOrderDetail.getDouble(Amount)-cOrderDetail.getDouble(ItemDisc)- cOrderDetail.getDouble(AvgGroupDisc) - cOrderDetail.getDouble(FreeItemDisc) - cOrderDetail.getDouble(FreeAvgGroupDisc);

                    // Free-by and flag text appear only on rows with IsFree 1. Every other row
                    // shows both as blank.
                    if( cOrderDetail.getInt(IsFree)==1){

                        Freeby = cOrderDetail.getString(FreeBy2);
                        // Only an empty FreeByPromNo falls back to the flag. A null value stays
                        // null, because "".equals(null) is false.
                        if("".equals(Freeby)){
                            Freeby=cOrderDetail.getString(FreeBy3);
                        }

                        Flag =cOrderDetail.getString(FlagFree2);
                    }else{

                        Freeby ="";
                        Flag="";
                    }

                    // An empty GL account is shown as the item code, matching the fallback the
                    // click handler uses.
                    Glaccount =cOrderDetail.getString(GLAccount2);
                    if("".equals(Glaccount)){
                        Glaccount = cOrderDetail.getString(ItemCode);
                    }

                    // Every money column is formatted to two decimals for display only. The
                    // unrounded values stay in the cursor.
                    AmountTotal = NumberFormat.formatShow(cOrderDetail.getDouble(Amount),2);
                    NetAmountTotal =  NumberFormat.formatShow(NetAmount,2);
                    ItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(ItemDisc),2);
                    AvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(AvgGroupDisc),2);
                    FreeItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeItemDisc),2);
                    FreeAvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeAvgGroupDisc),2);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Row numbers start at 1, because rec is incremented before use.
                    map.put("row", "" + rec);
                    map.put("train", cOrderDetail.getString(ItemCode));
                    map.put("from", cOrderDetail.getString(ItemDesc));
                    // Quantity and unit name are joined with no space; for example 2 and "CS" give
                    // "2CS".
                    map.put("to", Qty + cOrderDetail.getString(UnitName));
                    map.put("amount", AmountTotal);
                    map.put("freeby", Freeby);
                    map.put("itemdisc", ItemDiscTotal);
                    map.put("avggroupdisc", AvgGroupDiscTotal);
                    map.put("freeitemdisc", FreeItemDiscTotal);
                    map.put("freeavggroupdisc", FreeAvgGroupDiscTotal);
                    map.put("netamount", NetAmountTotal);
                    map.put("itempoint", cOrderDetail.getString(ItemPoint));
                    map.put("grouppoint", cOrderDetail.getString(GroupPoint));
                    map.put("seq", cOrderDetail.getString(Seq));
                    map.put("flagfree", Flag);
                    map.put("glaccount", Glaccount);
                    mylist.add(map);
                } while (cOrderDetail.moveToNext());

                ready = true;

            } else {
                // Nothing was found
                resultsView.setText("DB EMPTY!!");
                ready = true;
            }

            // Now create a simple adapter and set it to display
            mSchedule = new SimpleAdapter(con, mylist, R.layout.corderdetail, new String[] { "row","train","from","to","amount","freeby","itemdisc","avggroupdisc","freeitemdisc","freeavggroupdisc","netamount","itempoint","grouppoint","seq","flagfree","glaccount"},
                    new int[] { R.id.ROW,R.id.TRAIN_CELL,R.id.FROM_CELL,R.id.TO_CELL,R.id.Amount,R.id.Free,R.id.DCI1,R.id.DCG1,R.id.DCI2,R.id.DCG2,R.id.NetAmount,R.id.ItemPoint,R.id.GroupPoint,R.id.Seq,R.id.FlagFree,R.id.GLAccount});

            list.setTextFilterEnabled(true);
            list.invalidateViews();
            list.setAdapter(mSchedule);
            if(ready){
                enablebtn();
                list.setEnabled(true);

            }

        } catch (Exception ex) {
            Function.Msg(con,"ERROR","ERROR IN CODE(GetItem)(OrderDetail): "+ex.toString());
            Log.e("ERROR","ERROR IN CODE(OrderDetail): "+ex.toString());
            ex.printStackTrace();
        }}

    /**
     * Empties the shared row list and redraws the list. It needs onCreate to have assigned both
     * fields.
     */
    public static void deleteCheckedItems() {

        mylist.clear();
        list.invalidateViews();

    }
    /**
     * Builds a non-cancelable dialog, so it can only be closed with its buttons. Yes copies the
     * source order's lines and leaves the screen. No only re-enables the buttons.
     */
    public static void displayConfirm(final Context con, String title, String message,String Ok,String Cancel) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(con);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);


            // Set up the buttons
            builder.setPositiveButton(Ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    ((AlertDialog)dialog).getButton(which).setEnabled(false);
                    Boolean SaveSuccess;

                        // Copy every detail row of the source order into the current order
                        Log.e("getdetail"," "+Order.OrderNoCopyFrom);
                        // Re-queries the source lines instead of reusing the displayed cursor, and
                        // replaces the shared static field with the new cursor.
                        cOrderDetail=DBAdapter.getOrderDetail_No_Free(Order.OrderNoCopyFrom);
                        cOrderDetail.moveToFirst();
                        ((Activity)con).startManagingCursor(cOrderDetail);

                        // Each row is staged in the shared static Order fields and then saved with
                        // DBAdapter.SaveDetail. Because the fields are overwritten for every row,
                        // the steps inside the loop must run in this order.
                        if(cOrderDetail.getCount()>0)
                            if (cOrderDetail .moveToFirst()) {
                                do {

                                    try {
                                        //temp value
                                        Log.e("assign","variable");
                                        Order.IsRecord2 = false;
                                        // OrderNo2 is the destination order number, which is the
                                        // current order, not the source order.
                                        Order.OrderNo2 = Order.OrderNo;
                                        Order.Seq = cOrderDetail.getShort(cOrderDetail.getColumnIndex("Seq"));
                                        Order.ItemCode = cOrderDetail.getString(cOrderDetail.getColumnIndex("ItemCode"));
                                        Order.UnitCode = cOrderDetail.getString(cOrderDetail.getColumnIndex("UnitCode"));
                                        Order.OrderQty = cOrderDetail.getInt(cOrderDetail.getColumnIndex("OrderQty"));

                                        Order.IsFree = cOrderDetail.getShort(cOrderDetail.getColumnIndex("IsFree"));
                                        Order.FlagFree = cOrderDetail.getString(cOrderDetail.getColumnIndex("FlagFree"));

                                        Order.GLAccount = cOrderDetail.getString(cOrderDetail.getColumnIndex("GLAccount"));


                                        // OB order types look up the product with both flags
                                        // false. Other types pass true, and the third argument
                                        // follows IsFree.
                                        if(Order.OrderType.trim().toUpperCase().startsWith("OB")){
                                            Products.GetProductSKU(con, Order.ItemCode, false, false);
                                        }else{
                                            if (Order.IsFree == 1)
                                                Products.GetProductSKU(con, Order.ItemCode, true, true);
                                            else
                                                Products.GetProductSKU(con, Order.ItemCode, true, false);
                                        }

                                        // This lookup fills Products.UnitOfItem, which supplies
                                        // UnitFactor, Price and Cost just below, so it must come
                                        // before them.
                                        Products.Get_UnitOfItem_PriceList(con,Customer.PriceListNo, Order.ItemCode,Order.UnitCode);
                                        Order.PackSize = (short)cOrderDetail.getDouble(cOrderDetail.getColumnIndex("PackSize"));

                                        Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                        Order.Price = Products.UnitOfItem.PriceList;
                                        Order.Cost = Products.UnitOfItem.PriceListCost;
                                        // The cast to int drops any fraction. Example: OrderQty 30
                                        // with UnitFactor 12 gives 2, and at Price 150 the Amount
                                        // is 300.
                                        Order.OrderQtyCS =  (int)(Order.OrderQty / Order.UnitFactor);
                                        Order.Amount = Order.Price * Order.OrderQtyCS;
                                        // Free lines carry no net amount and no VAT.
                                        if (Order.IsFree == 1) {
                                            Order.NetAmount = 0.0;
                                            Order.VatAmount = 0.0;
                                        } else {


                                            Log.i("BB","Products.Factor6 : "+Products.Factor6);
                                            Log.i("BB","Products.Factor7 : "+Products.Factor7);
                                            // When Factor6 equals 1.0 and Factor7 is positive, VAT
                                            // is worked out on Factor7 per unit times the
                                            // quantity, not on the net amount. Example: Factor7 10
                                            // with OrderQtyCS 2 gives a tax base of 20. Factor6 is
                                            // compared with equals, so it must be non-null.
                                            if (Products.Factor6.equals(1.0) && (Products.Factor7 > 0)) {
                                                Order.PriceOfTax = Products.Factor7;
                                                Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
                                                Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);
                                                Log.i("BB","Order.AmountOfTax : "+Order.AmountOfTax);

                                                Order.NetAmount = Order.Amount;
                                                Order.NetAmount = NumberFormat.format(Order.NetAmount, 2);

                                                Order.VatAmount = OrderLogic.Calculate_Vat(con, Order.AmountOfTax, Products.VatStatus);
                                                Order.VatAmount = NumberFormat.format(Order.VatAmount, 2);
                                                Log.i("BB", "Order.VatAmount : " + Order.VatAmount);

                                            } else {
                                                // Otherwise the tax fields are zeroed and VAT is
                                                // worked out on the two-decimal net amount.
                                                Order.PriceOfTax = 0.0;
                                                Order.AmountOfTax = 0.0;
                                                Order.NetAmountOfTax = 0.0;
                                                Order.NetAmount = Order.Amount;
                                                Order.NetAmount = NumberFormat.format(Order.NetAmount, 2);
                                                Order.VatAmount = OrderLogic.Calculate_Vat(con, Order.NetAmount, Products.VatStatus);
                                                Order.VatAmount = NumberFormat.format(Order.VatAmount, 2);
                                            }
                                        }
                                        // Every discount, point and promotion field is reset, so a
                                        // copied line carries none of the source line's discounts,
                                        // points or promotion links.
                                        Order.ItemDisc = 0.0;
                                        Order.DiscLevel1 = 0.0;
                                        Order.DiscLevel2 = 0.0;
                                        Order.DiscLevel3 = 0.0;
                                        Order.ItemDiscPerAmt = 0.0;
                                        Order.ItemDiscBaht = 0.0;
                                        Order.AvgGroupDisc = 0.0;
                                        Order.GroupDiscLevel1 = 0.0;
                                        Order.GroupDiscLevel2 = 0.0;
                                        Order.GroupDiscLevel3 = 0.0;
                                        Order.GroupDiscPerAmt = 0.0;
                                        Order.GroupDiscBaht = 0.0;
                                        Order.AvgCustDisc = 0.0;
                                        Order.AvgShopTypeDisc = 0.0;
                                        Order.AvgDiscPer = 0.0;
                                        Order.AvgDiscBaht = 0.0;

                                        Order.FreeItemDisc  = 0.0;
                                        Order.FreeDiscLevel1  = 0.0;
                                        Order.FreeDiscLevel2  = 0.0;
                                        Order.FreeDiscLevel3  = 0.0;
                                        Order.FreeItemDiscPerAmt  = 0.0;
                                        Order.FreeItemDiscBaht  = 0.0;
                                        Order.FreeAvgGroupDisc  = 0.0;
                                        Order.FreeGroupDiscLevel1  = 0.0;
                                        Order.FreeGroupDiscLevel2  = 0.0;
                                        Order.FreeGroupDiscLevel3  = 0.0;
                                        Order.FreeGroupDiscPerAmt  = 0.0;
                                        Order.FreeGroupDiscBaht  = 0.0;

                                        Order.FreeBy = "";
                                        Order.Selected = 0;
                                        // The warehouse comes from the current sales session, not
                                        // from the source line.
                                        Order.WhsCode = Sales.WhsCode;//default
                                        Order.ItemPoint = 0.0;
                                        Order.GroupPoint = 0.0;
                                        Order.FreeByPromType = "";
                                        Order.FreeByPromNo = "";
                                        Order.FreeByPromCode = "";
                                        Order.FreeByStepNo = 0;

                                        Order.OrderType2 = Order.OrderType;

                                        Log.e("check free","Order.FlagFree");
                                        // A free line is copied only when its FlagFree is non-null
                                        // and non-empty. Free lines without a flag are skipped.
                                        if (Order.IsFree==1) {
                                            // Free items are copied only when they carry a free flag
                                            if(Order.FlagFree !=null && !Order.FlagFree.equals(""))
                                            {

                                        // For VS orders a line is saved only when the van has
                                        // stock that covers it. Example: OnhandQty 10 and OrderQty
                                        // 12 make CheckStockOnVan true, StockStatus false, and the
                                        // line is skipped without any message.
                                        if(Order.OrderType.startsWith("VS")){
                                            Boolean StockStatus=true;
                                            if (Products.OnhandQty > 0) {
                                                StockStatus = !CheckStockOnVan(con);
                                            }else{
                                                StockStatus=false;
                                            }

                                            if(StockStatus)
                                            {
                                                Boolean Success;

                                                Success = DBAdapter.SaveDetail(con);

                                                // After a successful save, the van stock row is
                                                // updated and the in-memory OnhandQty is lowered by
                                                // the quantity just used.
                                                if ((Success)&&(Order.OrderType.startsWith("VS"))) {

                                                    //1. Get Stock of this call time
                                                    Products.GetProductSKU(con, Order.ItemCode);

                                                    //2. Update result to DB:StockOnVan
                                                    DBAdapter.UpdateStockOnVan(con,false, Sales.VanNo, Order.ItemCode,
                                                            Products.SKU.OnhandQty, Order.OrderQty);

                                                    //3. Update OnhandQty: for check over stock.
                                                    Products.OnhandQty = Products.OnhandQty - Order.OrderQty;

                                                    //4. Keep Q to use next value
                                                    Products.OnhandQty = Products.OnhandQty  ;

                                                }
                                            }

                                        }else{
                                            // Non-VS order types save the line with no stock
                                            // check.
                                            DBAdapter.SaveDetail(con);
                                            }
                                            }

                                        } else {

                                            // Non-free lines follow the same VS stock check and
                                            // save path as free lines.
                                            if(Order.OrderType.startsWith("VS")){
                                                Boolean StockStatus=true;
                                                if (Products.OnhandQty > 0) {
                                                    StockStatus = !CheckStockOnVan(con);
                                                }else{
                                                    StockStatus=false;
                                                }

                                                if(StockStatus){
                                                    Boolean Success;

                                                    Success = DBAdapter.SaveDetail(con);

                                                    if ((Success)&&(Order.OrderType.startsWith("VS"))) {

                                                        //1. Get Stock of this call time
                                                        Products.GetProductSKU(con, Order.ItemCode);

                                                        //2. Update result to DB:StockOnVan
                                                        DBAdapter.UpdateStockOnVan(con,false, Sales.VanNo, Order.ItemCode,
                                                                Products.SKU.OnhandQty, Order.OrderQty);

                                                        //3. Update OnhandQty: for check over stock.
                                                        Products.OnhandQty = Products.OnhandQty - Order.OrderQty;

                                                        //4. Keep Q to use next value
                                                        Products.OnhandQty = Products.OnhandQty  ;

                                                    }
                                                }
                                            }else{
                                                DBAdapter.SaveDetail(con);
                                            }
                                        }

                                    } catch (Exception ex) {

                                        // A failure on one line is only logged. The loop goes on
                                        // to the next row, so a copy can be partial.
                                        Log.v("SaveSKU(displayConfirm) ERROR", ex.getMessage());
                                    }

                                } while (cOrderDetail.moveToNext());
                            }

                        // The order header is updated only when the current order has at least one
                        // detail line. Every outcome then closes this screen and opens
                        // ActivityOrderDetail.
                        if(Order.HasDetail(con,Order.OrderNo)){
                            SaveSuccess  = OrderLogic.Update_Order(con);
                            if(SaveSuccess){

                                DisplaySetting.BackMenu(con);
                                Intent myIntent = new Intent(con, ActivityOrderDetail.class);
                                con.startActivity(myIntent);
                                ((Activity)con).finish();

                            }else{

                                DisplaySetting.BackMenu(con);
                                Intent myIntent = new Intent(con, ActivityOrderDetail.class);
                                con.startActivity(myIntent);
                                ((Activity)con).finish();

                            }
                        }else{
                            //ไม่บันทึก ...
                            DisplaySetting.BackMenu(con);
                            Intent myIntent = new Intent(con, ActivityOrderDetail.class);
                            con.startActivity(myIntent);
                            ((Activity)con).finish();

                        }

                    // Runs after finish has been called; the static buttons still refer to this
                    // activity's views at that point.
                    enablebtn();

                }
            });
            // Closing with No leaves the order unchanged and only restores the buttons.
            builder.setNegativeButton(Cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    enablebtn();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

        } catch (Exception ex) {
            enablebtn();
            Function.Msg(con,"ERROR","ERROR IN CODE(displayConfirm)(ActivityOrderDetail): "+ex.toString());
            Log.e("ERROR","displayConfirm(ActivityOrderDetail): "+ex.toString());
            ex.printStackTrace();
        }

    }
    /**
     * Returns true when OrderQty is greater than Products.OnhandQty. An equal quantity passes; for
     * example, 5 against 5 gives false. If an exception is thrown, the alert is shown and the
     * method returns false.
     */
    private static Boolean CheckStockOnVan (Context con){
        Boolean OverStock = false;
        try
        {
            if (Order.OrderQty > Products.OnhandQty) {
                OverStock = true;
            }
        }
        catch (Exception ex)
        {
            DialogClass.alertbox("CheckStockOnVan(ActOrderAddItem)",ex.toString(),con);
        }

        return OverStock;
    }

    // ************************************************   SELECTION CONTROL  ******************************************
    public static Boolean DeleteSKU(Context con) {

        Boolean result = false;

        try {

            // The quantity is read before the delete, because the line is gone afterwards.
            Integer Temp_OrderQty = Order.GetOrderQty(con, Order.OrderNoCopyFrom, (short) Integer.parseInt(SeqView), _ItemCode);
            String Temp_ItemCode = _ItemCode;

            if (Order.OrderType.startsWith("VS")) {
                StockOnVan.Get_StockOnVan(con, Sales.VanNo, _ItemCode);
                StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                StockOnVan.StockOnVanRecord.ItemCode = _ItemCode;
                StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + Temp_OrderQty;
                DBAdapter.Save_StockOnVan(con);
            }
            result = DBAdapter.DeleteDetail(Order.OrderNoCopyFrom, (short) Integer.parseInt(SeqView), _ItemCode);

        } catch (Exception ex) {
            Function.Msg(con, "ERROR", "ERROR IN CODE(DeleteSKU)(ActivityOrderDetail): " + ex.toString());
            Log.e("ERROR", "DeleteSKU(ActivityOrderDetail): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
    //****************************************  DISABLE CONTROLS  ********************************************
    private static void disablebtn() {
        Back.setEnabled(false);
        Confirm.setEnabled(false);

    }
    private static void enablebtn() {
        Confirm.setEnabled(true);
        Back.setEnabled(true);

    }


    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");

        KeyguardManager mKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mKL = mKM.newKeyguardLock("keyguard");
        mKL.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no matching attach.
        if (mKL != null) {
            mKL.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Back, Menu and Home only show a toast and return true, so they are consumed. Any other key
     * goes to the default handling.
     */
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
    @Override
    protected void onDestroy() {
        // The statics are cleared only if they still point at this instance's list. A newer
        // instance that has already run onCreate keeps its own references.
        if (list == findViewById(R.id.SCHEDULE)) {
            Back = null;
            Confirm = null;
            list = null;
            mylist = null;
            mSchedule = null;
            cOrderDetail = null;
            resultsView = null;
        }
        // Only requests a garbage collection; the runtime decides whether one actually runs.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }


}
