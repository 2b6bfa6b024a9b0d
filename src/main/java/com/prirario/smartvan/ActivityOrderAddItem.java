/*
 * Adds line items, one product and unit at a time, to the order named by Order.OrderNo, staging
 * each line in static Order fields and writing it with DBAdapter.SaveDetail. A class spinner fills
 * a category spinner, whose choice fills the product list. A product reaches the form by tapping
 * the list, typing a barcode and pressing Enter, using the search button, or from a code preset in
 * Products.ItemCodeSearch; each route loads the product's units, selects its default unit and
 * looks it up with Products.GetProductSKU. Picking a unit calls ShowUnit, which sets pack size,
 * price and Products.UnitOfItem. Save validates the form, splits the baht discount between case
 * and piece quantities, and writes one line through SaveSKU or up to two through SaveSKU_CSPC,
 * deducting van stock for VS orders. Done recalculates the order before handing over to
 * ActivityOrderDetail.
 */
package com.prirario.smartvan;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most state lives in fields because the anonymous listeners in onCreate both read and write it.
 * The spinners store the selected class, category, unit and activity codes, and the list and
 * barcode handlers store the current product. The save handler consumes all of these, together
 * with the static Order, Products, Customer and RBS values.
 */
public class ActivityOrderAddItem extends AppCompatActivity {

    //region Variable
    EditText ItemCode;
    EditText Price;
    CheckBox Free;
    EditText PackSize;
    EditText Qty;
    EditText QtyPC;
    TextView Stock;
    TextView resultsView;
    Spinner spinnerActivity;
    Spinner spinner1;
    Spinner spinner2;
    Spinner spinner3;
    /**
     * Each cursor field is replaced on every query. The listeners map a spinner or list position
     * back to a code by walking the matching cursor from its first row, so each cursor must keep
     * the same row order as the adapter that was built from it.
     */
    Cursor cClass;
    Cursor cCat;
    Cursor cUname;
    Cursor cItem;
    Cursor cItemDetail;
    Cursor cActivity;
    /**
     * Default unit code of the current item. onCreate and the barcode handler declare local
     * variables with the same name, so only the list click handler and the CSPC save path update
     * this field.
     */
    String UnitDefault = "";
    /**
     * Unit code used for piece quantities in CSPC mode; it is filled from
     * Products.Get_UnitCode_Factor1 just before saving.
     */
    String UnitFactor1 = "";
    /**
     * Code of the product currently on the form. It is set by a list tap, by a barcode lookup and
     * by onCreate from a preset code. ClearScreen_text, ClearItems, the item field's focus
     * listener and the post-save reset empty it, and save refuses to run while it is empty.
     */
    String ItemCodeOnView = "";
    /**
     * Class code chosen in the class spinner. "-2" loads every category and locks the category
     * spinner. The category listener and ClearItems test the same "-1" and "-2" values on the
     * category code to decide whether the product list is reloaded.
     */
    String iClassCode = "";
    String iCategoryCode = "";
    String iUnitCode = "";
    /**
     * Activity code for manual free lines. Save rejects "" and "-1" while Free is ticked, and
     * SaveSKU writes the code into Order.FlagFree.
     */
    String iActCode = "";
    /**
     * Holding flag from the last product lookup: false when Products.IsCancel is "0", true for any
     * other value. It is only assigned when Products.IsRecord is true, and save refuses the line
     * while it is true.
     */
    Boolean _Holding;
    /**
     * Sequence number for the next line: one more than the order's current maximum. It advances
     * after each line that saves, so a CSPC save with both quantities uses two numbers.
     */
    Integer iSeq;

    ListView list;
    /**
     * Rows of the product list, each a map holding the item code under "train", the description
     * under "from" and on-hand text under "to". deleteCheckedItems replaces this list object, so
     * any adapter must be rebuilt after clearing.
     */
    ArrayList<HashMap<String, String>> mylist;
    SimpleAdapter mSchedule;
    private Button btDone;
    private Button btSave;
    private Button btCopyFrom;
    TableRow tbrFreeItemManaul;
    TableRow tbrFreeItemSpecial;
    EditText iActivitySearchText;
    ImageButton iActivitySearchButton;
    /**
     * Manual discount inputs: three cascading percentage levels and one baht amount. They are read
     * only at save time, and an empty field counts as 0.
     */
    EditText iDLevel1, iDLevel2, iDLevel3, iDBaht;
    CheckBox iUseDiscount;
    TableRow tbrUseDiscount;
    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner2;
    ArrayAdapter<String> adapterForSpinner3;
    /**
     * Whether Price may be edited. It is set true only for manual-discount setting "2" with a
     * customer whose Value2 is "DC", and it is reapplied whenever a product is picked unless
     * Products.Factor8 is at least 1.
     */
    private Boolean IsAllow_EditPrice = false;
    Boolean Result;

    public static String iItemCodeSearch = "";
    /**
     * Database helper bound to this activity; it serves the instance queries for unit names and
     * barcode searches.
     */
    final DBAdapter db = new DBAdapter(this);
    private ImageButton iSearchItem;

    private CheckBox checkboxSpecialFree;
    private Spinner spinnerSpecialFree;
    private Cursor cSpecialFree;
    /**
     * TargetCode of the chosen special-free target. Save requires it to be neither "" nor "-1"
     * while the special-free box is ticked, and SaveSKU stores it in Order.FreeBy.
     */
    private String Selected_SPF_Code = "";
    private Cursor cProductSpecialFree;

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the form and applies the RBS and Customer settings that decide which rows and
        // fields are usable. It then loads the activity and class spinners, preloads any product
        // named in Products.ItemCodeSearch, and registers every listener. The spinners get their
        // adapters before their listeners are set, but a Spinner reports its selection during
        // layout after onCreate returns, so the listeners still see the first selection.
        super.onCreate(savedInstanceState);

        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);

        setContentView(R.layout.orderadditem);
        resultsView = (TextView) findViewById(R.id.resultsView);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        // The next sequence number is the current maximum plus one; with lines up to 4 already
        // saved, the title reads "... Add SKU#5".
        this.iSeq = Order.GetMaxSeqOrder(this, Order.OrderNo);
        this.iSeq = iSeq + 1;

        setTitle(Order.OrderNo + " Add SKU#" + iSeq);

        spinner2 = (Spinner)findViewById(R.id.spinnerClass);
        spinner1 = (Spinner)findViewById(R.id.spinnerCategory);
        spinner3 = (Spinner)findViewById(R.id.spinnerUnit);
        ItemCode = (EditText)findViewById(R.id.editText1);
        PackSize = (EditText)findViewById(R.id.editText3);
        Price = (EditText)findViewById(R.id.editText2);
        Qty = (EditText)findViewById(R.id.editTextQty);
        QtyPC = (EditText)findViewById(R.id.editTextQtyPC);
        Stock = (TextView)findViewById(R.id.textViewStock);
        Free = (CheckBox)findViewById(R.id.checkBoxFree);
        spinnerActivity = (Spinner)findViewById(R.id.spinnerActivity);

        tbrUseDiscount = (TableRow) findViewById(R.id.tbrDiscount);
        iDLevel1 = (EditText) findViewById(R.id.OrderEditItem_DLevel1);
        iDLevel2 = (EditText) findViewById(R.id.OrderAddItem_DLevel2);
        iDLevel3 = (EditText) findViewById(R.id.OrderEditItem_DLevel3);
        iDBaht = (EditText) findViewById(R.id.OrderEditItem_DBath);
        iUseDiscount = (CheckBox) findViewById(R.id.OrderAddItem_UseDiscount);

        tbrFreeItemManaul = (TableRow) findViewById(R.id.tbrFreeItemManaulAdd);
        tbrFreeItemSpecial = (TableRow) findViewById(R.id.tbrFreeItemSpecialAdd);
        iActivitySearchText = (EditText) findViewById(R.id.editTextActivity);
        iActivitySearchButton = (ImageButton) findViewById(R.id.imgbtnLoadActivity);
        iSearchItem = (ImageButton) findViewById(R.id.imgbtnOrderadditem);

        btDone = (Button) findViewById(R.id.button1);
        btSave = (Button) findViewById(R.id.buttonsave);
        btCopyFrom = (Button) findViewById(R.id.btnCopyFrom);

        checkboxSpecialFree = (CheckBox) findViewById(R.id.checkBoxFreeSpcialSup);
        spinnerSpecialFree = (Spinner) findViewById(R.id.spinnerSpcialFree);

        list = (ListView)findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
        // DisplayItem and Show_Product_SpecialFree replace this adapter with one over the current
        // mylist before attaching it to the list.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.crowadditem,
                new String[] {"train", "from", "to"}, new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL});

        // Pack size and price start read-only. The discount setting below may re-enable Price, and
        // each product selection reapplies IsAllow_EditPrice.
        this.PackSize.setEnabled(false);
        this.Price.setEnabled(false);
        spinnerActivity.setEnabled(false);

        spinnerSpecialFree.setEnabled(false);

        bindWidgets();
        setWidgetsListener();

        // Empties the form and gives the unit spinner an empty adapter before any product is
        // loaded.
        ClearScreen_text();
        // The special-free controls are shown only when RBS.TWL_Enable is set. Otherwise they are
        // hidden, their box stays unticked, and save treats every line as a normal or manual-free
        // line.
        if (RBS.TWL_Enable) {
            Load_Spinner_SpecialFree();
        }
        else {
            checkboxSpecialFree.setVisibility(View.GONE);
            spinnerSpecialFree.setVisibility(View.GONE);
        }

        // With Use_PDA_KeyQty_CSPC set to "1", the user keys a case quantity and a piece quantity,
        // and save derives both units itself, so the unit spinner is locked. With any other value
        // the piece field is hidden, and save reads only Qty with the unit picked in the spinner.
        if(RBS.Use_PDA_KeyQty_CSPC.equals("1")) {
            Log.i("byDD", "Use_PDA_KeyQty_CSPC>>=1>>" + RBS.Use_PDA_KeyQty_CSPC);
            spinner3.setEnabled(false);
        }else {
            Log.i("byDD", "Use_PDA_KeyQty_CSPC>>=0>>" + RBS.Use_PDA_KeyQty_CSPC);
            QtyPC.setVisibility(View.GONE);
        }

        Log.i("byDD", "RBS.NoUse_Manual_Discount>>" + RBS.NoUse_Manual_Discount);
        Log.i("byDD", "Customer.Value2>>"+Customer.Value2);

        // Setting "1", or the other literal, hides and unticks the discount row. Setting "2" shows
        // the row, locks the box on and allows price edits, but only for a customer whose Value2
        // is "DC"; for other customers it hides the row. Any other value ticks the box and leaves
        // the row as laid out. The tick later makes Done call Update_Order_UseDiscount.
        if (RBS.NoUse_Manual_Discount.equals("1") || RBS.NoUse_Manual_Discount.equals("6hNN6qcrlzI=")) {

            Log.i("byDD", "1>>no use manual discount");
            tbrUseDiscount.setEnabled(false);
            tbrUseDiscount.setVisibility(View.GONE);
            iUseDiscount.setChecked(false);

        }else if(RBS.NoUse_Manual_Discount.equals("2")) {

            if(Customer.Value2.equals("DC")) {
                Log.i("byDD", "2>>use manual discount");
                tbrUseDiscount.setEnabled(true);
                tbrUseDiscount.setVisibility(View.VISIBLE);
                iUseDiscount.setChecked(true);
                iUseDiscount.setEnabled(false);
                this.Price.setEnabled(true);
                IsAllow_EditPrice = true;
            }else{
                Log.i("byDD", "3>>no use manual discount");
                tbrUseDiscount.setEnabled(false);
                tbrUseDiscount.setVisibility(View.GONE);
                iUseDiscount.setChecked(false);
                IsAllow_EditPrice = false;
            }

        }else {
            Log.i("byDD", "4>>use manual discount");
            iUseDiscount.setChecked(true);
        }

        // The special free row is hidden when NoUse_PDA_Add_FreeItem matches either literal.
        if(RBS.NoUse_PDA_Add_FreeItem.equals("1") || RBS.NoUse_PDA_Add_FreeItem.equals("6hNN6qcrlzI="))
            tbrFreeItemSpecial.setVisibility(View.GONE);

        // The manual free row is hidden when the customer's FREEMIUM_IsAllow is 0.
        if(Customer.FREEMIUM_IsAllow == (short) 0)
            tbrFreeItemManaul.setVisibility(View.GONE);

        // Activities are loaded before classes, so the Free checkbox is already disabled when
        // there are no activity rows.
        LoadActivity();
        // Display_Class selects class 0, which cascades through the class listener into categories
        // and then products.
        Display_Class();

        Log.e("Start Form Load", "" + Products.ItemCodeSearch);
        // A code left in Products.ItemCodeSearch by another screen is preloaded here; an empty
        // value skips the whole block below.
        this.ItemCode.setText(Products.ItemCodeSearch);

        if(!"".equals(this.ItemCode.getText().toString().trim())) {
            ItemCodeOnView = this.ItemCode.getText().toString().trim();
            // Units come from the customer's price list for this code, and DisplayUnit runs only
            // when at least one row exists.
            cUname = db.getUnitName(Customer.PriceListNo, this.ItemCode.getText().toString().trim());
            if (cUname.getCount() > 0) {
                //Unit
                cUname.moveToFirst();
                DisplayUnit();
            }

            // This local shadows the field, so the field keeps its previous value.
            String UnitDefault = Products.Get_UnitCode_Default(this, this.ItemCode.getText().toString().trim());
            int i = 0;

            // Finds the default unit's position by walking the unit cursor in the same order
            // DisplayUnit used. With units CS then PC and a default of PC, the spinner is set to
            // index 1. With no unit rows the loop does nothing.
            if (!"".equals(UnitDefault)) {
                String[] results4 = new String[cUname.getCount()];
                String temp4 = "";

                cUname.moveToFirst();

                for (i = 0; i < cUname.getCount(); i++) {
                    temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
                    cUname.move(1);
                    results4[i] = new String(temp4);

                    if(UnitDefault.equals(results4[i])){
                        spinner3.setSelection(i);
                    }
                }
            }

            Boolean ParmA;
            Boolean ParmB;

            Log.e("GetProductSKU", "" + Order.OrderType.trim().toUpperCase());
            // The two flags passed to GetProductSKU depend on settings. Negative-stock permission
            // "1" gives (false, Free ticked). Otherwise an order type starting with "OB" gives
            // (false, false), and any other type gives (true, Free ticked). The list and barcode
            // handlers repeat this table, and all three copies must stay in step.
            if (RBS.SalesOrder_Nagative_Permission.equals("1")) {
                ParmA = false;
                ParmB = false;

                if (Free.isChecked()) {
                    ParmB = true;
                    Products.GetProductSKU(this, this.ItemCode.getText().toString().trim(), ParmA, ParmB);
                } else {
                    Products.GetProductSKU(this, this.ItemCode.getText().toString().trim(), ParmA, ParmB);
                }
            } else {
                if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
                    ParmA = false;
                    ParmB = false;
                    Products.GetProductSKU(this, this.ItemCode.getText().toString().trim(), ParmA, ParmB);
                }
                else {
                    ParmA = true;
                    ParmB = false;
                    if (Free.isChecked()) {
                        ParmA = true;
                        ParmB = true;
                        Products.GetProductSKU(this, this.ItemCode.getText().toString().trim(), ParmA, ParmB);
                    } else {
                        Products.GetProductSKU(this, this.ItemCode.getText().toString().trim(), ParmA, ParmB);
                    }
                }
            }

            Log.e("Products.IsCancel " + Products.IsCancel, "UnitDefault");
            Log.e("Products.IsRecord", "" + Products.IsRecord);
            // GetProductSKU reports through static fields. Only a found record updates the
            // description and the holding flag, so a product that is not found leaves Stock empty
            // and save rejects it.
            if (Products.IsRecord) {
                this.Stock.setText(Products.ItemDesc);
                if (Products.IsCancel.equals("0")) {
                    this._Holding = false;
                } else {
                    this._Holding = true;
                }
            }
        }

        Log.e("END FORMLOAD", "END FORMLOAD");

        //Spinner Class
        spinner2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Debug iClassCode", "" + iClassCode);
                // The adapter is a SimpleCursorAdapter over cClass, so the item at a position is
                // that cursor moved to the row, and ClassCode is read from it directly.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                iClassCode = c.getString(c.getColumnIndex("ClassCode"));

                try {
                    // Class "-2" loads every category through Select_Category_Item_All and locks
                    // the category spinner. "-1" and real codes load that class's categories and
                    // unlock it.
                    if ("-2".equals(iClassCode)) {
                        cCat = Products.Select_Category_Item_All(ActivityOrderAddItem.this, iClassCode);
                        spinner1.setEnabled(false);
                        Log.e("Debug Error", "Class=-2");
                    } else if ("-1".equals(iClassCode)) {
                        cCat = Products.Select_Category_Item(ActivityOrderAddItem.this, iClassCode);
                        spinner1.setEnabled(true);
                    } else {
                        cCat = Products.Select_Category_Item(ActivityOrderAddItem.this, iClassCode);
                        spinner1.setEnabled(true);
                    }
                    // After filling, category index 1 is preselected for any class other than
                    // "-2". This fires the category listener and loads products. An empty category
                    // cursor leaves the previous category adapter in place.
                    if (cCat.getCount() > 0) {
                        DisplayCategory();
                        if(!"-2".equals(iClassCode)){spinner1.setSelection(1);}
                    }
                } catch (Exception ex) {
                    // A failure while loading categories is logged and shown in an alert.
                    Log.v("ThisApp(ActOrderAddItem)", ex.getMessage());
                    DialogClass.alertbox("Error", ex.getMessage(), ActivityOrderAddItem.this);

                }


            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        //Spinner Category
        spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
                // Rebuilds the code list from cCat on every selection and indexes it by id. An
                // ArrayAdapter's id equals its position, and DisplayCategory added the names in
                // cursor order, so id 3 picks the fourth category row's code.
                String[] results2 = new String[cCat.getCount()];
                String temp2 = "";
                int i = 0;

                cCat.moveToFirst();

                for (i = 0; i < cCat.getCount(); i++) {
                    temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
                    cCat.move(1);
                    results2[i] = new String(temp2);
                }
                iCategoryCode = results2[(int) id];
                Log.e("Debug iCategoryCode", "" + iCategoryCode);

                // "-2" and any real category clear and reload the products. "-1" only clears the
                // list, leaving it empty.
                if ("-2".equals(iCategoryCode)) {
                    deleteCheckedItems();
                    GetItemsCode();
                    if (cItem.getCount() > 0) {
                        DisplayItem();
                    }
                } else if ("-1".equals(iCategoryCode)) {
                    deleteCheckedItems();
                } else {
                    deleteCheckedItems();
                    GetItemsCode();
                    if (cItem.getCount() > 0) {
                        DisplayItem();
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        spinner3.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {

            public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
                // Uses the same position-to-code mapping as the category spinner, over the unit
                // cursor filled by DisplayUnit. Re-sorting either side would make the chosen unit
                // code differ from its label.
                String[] results4 = new String[cUname.getCount()];
                String temp4 = "";
                int i = 0;

                cUname.moveToFirst();

                for (i = 0; i < cUname.getCount(); i++) {
                    temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
                    cUname.move(1);
                    results4[i] = new String(temp4);
                }
                iUnitCode = results4[(int) id];
                Log.e("Debug iUnitCode", "" + iUnitCode);

                // An empty unit code is ignored. The query uses the preset Products.ItemCodeSearch
                // when one is set and ItemCodeOnView otherwise; list taps clear the preset, so
                // they use the tapped item.
                if(!"".equals(iUnitCode)) {
                    if(Products.ItemCodeSearch.equals("")) {
                        cItemDetail = DBAdapter.getUnitofItem(Customer.PriceListNo, ItemCodeOnView, iUnitCode);
                    }else {
                        cItemDetail = DBAdapter.getUnitofItem(Customer.PriceListNo, Products.ItemCodeSearch, iUnitCode);
                    }
                    // ShowUnit runs only when the price-list query has a row for this item and
                    // unit; otherwise pack size and price keep their earlier values. The detail
                    // cursor is closed after every selection.
                    if(cItemDetail.getCount() > 0) {
                        cItemDetail.moveToFirst();
                        if(Products.ItemCodeSearch.equals("")) {
                            ShowUnit(ActivityOrderAddItem.this, ItemCodeOnView, iUnitCode);
                        }else {
                            ShowUnit(ActivityOrderAddItem.this, Products.ItemCodeSearch, iUnitCode);
                        }
                    }
                    cItemDetail.close();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        spinnerActivity.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
                // Maps the chosen row to its ActCode by cursor order, matching the "code
                // description" labels that LoadActivity added.
                String[] results4 = new String[cActivity.getCount()];
                String temp4 = "";
                int i = 0;

                cActivity.moveToFirst();

                for (i = 0; i < cActivity.getCount(); i++) {
                    temp4 = cActivity.getString(cActivity.getColumnIndex("ActCode"));
                    cActivity.move(1);
                    results4[i] = new String(temp4);
                }
                iActCode = results4[(int) id];
                Log.e("Debug iActCode", "" + iActCode);

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        //Selected Item ListView
        list.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
                // DisplayItem added rows to mylist in cItem order, and SimpleAdapter ids equal
                // positions, so arg indexes the code array built here. This holds only while cItem
                // is the cursor the list was built from.
                String[] results3 = new String[cItem.getCount()];
                String temp3 = "";
                int i = 0;

                cItem.moveToFirst();

                for (i = 0; i < cItem.getCount(); i++) {
                    temp3 = cItem.getString(cItem.getColumnIndex("ItemCode"));
                    cItem.move(1);
                    results3[i] = new String(temp3);
                }
                // Clearing resets the item field and the unit adapter. Products.ItemCodeSearch is
                // emptied so that the unit listener reads ItemCodeOnView from now on.
                ClearScreen_text();
                Products.ItemCodeSearch = "";

                ItemCodeOnView = results3[(int) arg];
                Log.e("Debug ItemCodeOnView", ItemCodeOnView + "a");
                ItemCode.setText(ItemCodeOnView);

                if(!"".equals(ItemCodeOnView)) {
                    Qty.setText("");
                    QtyPC.setText("");

                    // Reloads units for the tapped item. DisplayUnit sets a new adapter, and that
                    // adapter's first selection reaches ShowUnit through the unit listener.
                    cUname = db.getUnitName(Customer.PriceListNo, ItemCodeOnView);
                    Log.i("byDD", "ItemCodeOnView="+ItemCodeOnView+",UnitDefault="+UnitDefault+",Customer.PriceListNo="+Customer.PriceListNo);
                    if (cUname.getCount() > 0) {
                        //Unit
                        cUname.moveToFirst();
                        DisplayUnit();
                    }

                    // A single-unit item has nothing to split into pieces, so the piece field is
                    // locked; two or more units unlock it.
                    if(cUname.getCount()==1){
                        QtyPC.setEnabled(false);
                    }else{
                        QtyPC.setEnabled(true);
                    }

                    // Unlike the onCreate and barcode paths, this assigns the field itself.
                    UnitDefault = Products.Get_UnitCode_Default(ActivityOrderAddItem.this, ItemCodeOnView);
                    Log.i("byDD", "ItemCodeOnView="+ItemCodeOnView+",UnitDefault="+UnitDefault);
                    if (!"".equals(UnitDefault)) {

                        Log.i("byDD", "ItemCodeOnView="+ItemCodeOnView+",UnitDefault="+UnitDefault+">>");
                        String[] results4 = new String[cUname.getCount()];
                        String temp4 = "";
                        int i2 = 0;
                        cUname.moveToFirst();
                        Log.i("byDD", "ItemCodeOnView="+ItemCodeOnView+",UnitDefault="+UnitDefault+">>cUname.getCount()="+cUname.getCount());
                        for (i2 = 0; i2 < cUname.getCount(); i2++) {
                            temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
                            cUname.move(1);
                            Log.i("byDD", "ItemCodeOnView="+ItemCodeOnView+",UnitDefault="+UnitDefault+",i="+i2+",temp4="+temp4);
                            results4[i2] = new String(temp4);

                            if(UnitDefault.equals(results4[i2])){
                                Log.i("byDD", "ItemCodeOnView="+ItemCodeOnView+",UnitDefault="+UnitDefault+"spinner3.setSelection(i)");
                                spinner3.setSelection(i2);
                            }
                        }
                    }
                }

                Boolean ParmA;
                Boolean ParmB;

                // Same GetProductSKU flag table as in onCreate, applied to the tapped item.
                if (RBS.SalesOrder_Nagative_Permission.equals("1")) {
                    ParmA = false;
                    ParmB = false;

                    if (Free.isChecked()) {
                        ParmB = true;
                        Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                    } else {
                        Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                    }
                } else {
                    if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
                        ParmA = false;
                        ParmB = false;
                        Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                    } else {
                        ParmA = true;
                        ParmB = false;
                        if (Free.isChecked()) {
                            ParmA = true;
                            ParmB = true;
                            Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                        } else {
                            Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                        }
                    }
                }
                Log.e("Products.IsCancel " + Products.IsCancel, "list");
                // Only a found product updates the description and hold state. The discount fields
                // are then enabled and the price follows IsAllow_EditPrice. Products.Factor8 of 1
                // or more locks both price and discounts, and a ticked Free box locks the
                // discounts again.
                if (Products.IsRecord) {
                    Stock.setText(Products.ItemDesc);
                    if (Products.IsCancel.equals("0")) {
                        _Holding = false;
                    } else {
                        _Holding = true;
                    }
                    SetEnableDiscount(true);
                    Price.setEnabled(IsAllow_EditPrice);

                    if (Products.Factor8 >= 1) {
                        Price.setEnabled(false);
                        SetEnableDiscount(false);
                    }
                    if(Free.isChecked()) {
                        SetEnableDiscount(false);
                    }

                }

                // The keyboard call and focus move are wrapped, so a failure here only prints to
                // standard output.
                try {
                    HideKeyBoard(ActivityOrderAddItem.this);

                    Qty.requestFocus();
                } catch (Exception ex) {
                    System.out.println("error lst index(ActOrderAddItem):" + ex.toString());
                }
            }
        });

        //Check has Detail
        Boolean HasDetail = true;
        // The copy-from button shows only while the order has no detail lines, so copying can only
        // fill an empty order.
        HasDetail = Order.HasDetail(this, Order.OrderNo);
        if(HasDetail) {
            Log.e("checkDetaill", "Has detail");
            btCopyFrom.setVisibility(View.GONE);
        }else {
            Log.e("checkDetail", "nodetail");
            btCopyFrom.setVisibility(View.VISIBLE);
        }


        //Copy From Previous Order
        btCopyFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens ActivityOrderCopyFrom and finishes this screen, so this screen does
                    // not come back when that one closes.
                    Intent myIntent = new Intent(ActivityOrderAddItem.this, ActivityOrderCopyFrom.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                } catch (Exception ex) {
                    DialogClass.alertbox("Code(btCopyFrom)", ex.getMessage(), ActivityOrderAddItem.this);
                    System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + ex.toString());
                }
            }
        });

        //Search Item Code
        iSearchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clears the list, queries by the typed text within the current class and
                    // category, and displays matches only when there are any.
                    deleteCheckedItems();

                    System.out.println(ItemCode.getText().toString());
                    GetItemsCode_Search(ItemCode.getText().toString());
                    if (cItem.getCount() > 0) {
                        DisplayItem();
                    }

                } catch (Exception ex) {
                    DialogClass.alertbox("Code(iSearchItem)", ex.getMessage(), ActivityOrderAddItem.this);
                    System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + ex.toString());
                }
            }
        });


        //activity Load
        iActivitySearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the activity spinner, filtered by the search text when it is not empty.
                LoadActivity();
            }
        });

        //ok
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done disables itself first so repeated taps are ignored. When the order has
                // lines, it is recalculated with Update_Order_UseDiscount if the discount box is
                // ticked, or Update_Order otherwise. Whatever the result, the preset code is
                // cleared and ActivityOrderDetail replaces this screen.
                btDone.setEnabled(false);

                Boolean HasDetail = true;
                HasDetail = Order.HasDetail(ActivityOrderAddItem.this, Order.OrderNo);
                if(HasDetail){

                    if(iUseDiscount.isChecked()){
                        Result = OrderLogic.Update_Order_UseDiscount(ActivityOrderAddItem.this);
                    }else {
                        Result = OrderLogic.Update_Order(ActivityOrderAddItem.this);
                    }
                    if (Result) {
                        btDone.setEnabled(false);
                        Products.ItemCodeSearch = "";
                        DisplaySetting.BackMenu(ActivityOrderAddItem.this);
                        Intent myIntent1 = new Intent(ActivityOrderAddItem.this, ActivityOrderDetail.class);
                        startActivityForResult(myIntent1, 0);
                        finish();
                    } else {
                        btDone.setEnabled(false);
                        Products.ItemCodeSearch = "";
                        DisplaySetting.BackMenu(ActivityOrderAddItem.this);
                        Intent myIntent1 = new Intent(ActivityOrderAddItem.this, ActivityOrderDetail.class);
                        startActivityForResult(myIntent1, 0);
                        finish();
                    }
                }else{
                    btDone.setEnabled(false);
                    Products.ItemCodeSearch = "";
                    DisplaySetting.BackMenu(ActivityOrderAddItem.this);
                    Intent myIntent1 = new Intent(ActivityOrderAddItem.this, ActivityOrderDetail.class);
                    startActivityForResult(myIntent1, 0);
                    finish();

                }
            }
        });

        //Free Selected
        View.OnClickListener chkListener = new View.OnClickListener()
        {
            public void onClick(View view) {
                // Ticking Free clears the list and form and reloads products with the free flag
                // through ClearItems. It then enables and focuses the activity spinner and selects
                // class index 1, which cascades into a fresh category and product load. Unticking
                // clears and reloads without the free flag and locks the activity spinner.
                if(((CheckBox)view).isChecked()) {
                    deleteCheckedItems();
                    ClearItems();
                    spinnerActivity.setEnabled(true);
                    spinnerActivity.requestFocus();
                    spinner2.setSelection(1);

                }
                else
                {
                    deleteCheckedItems();
                    ClearItems();
                    spinnerActivity.setEnabled(false);
                }
            }

        };
        this.Free.setOnClickListener(chkListener);

        //Line Item edit
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus on the item field wipes the current product, quantities and pack
                // size so a new code can be typed. This also runs when the save reset and the
                // Enter handler refocus the field.
                if(hasFocus)
                {
                    ItemCodeOnView = "";
                    ItemCode.setText("");
                    Price.setText("0");
                    Qty.setText("");
                    QtyPC.setText("");
                    PackSize.setText("");
                    Stock.setText(getString(R.string.Description));

                }
            }
        };
        ItemCode.setOnFocusChangeListener(listener);

        //Enter Key to Search Item Code
        EditText.OnKeyListener handler = new EditText.OnKeyListener(){
            public boolean onKey(View v, int keyCode, KeyEvent event){
                // Only a key-down Enter with text in the field triggers a lookup. Other keys and
                // key-up events just keep focus on the field. The listener always returns false,
                // so the key still reaches the EditText.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (ItemCode.getText().toString().equals("")){
                            ItemCode.clearFocus();
                            ItemCode.requestFocus();
                        }else {
                            // The barcode search uses the VS query for order types starting with
                            // "VS" and the OB query otherwise. Both are limited to the current
                            // class and category and honour the Free box.
                            if (Order.OrderType.startsWith("VS") ) {
                                cItem = db.getItemCodeVS_SearchBarcode(iClassCode, iCategoryCode, false, false, Free.isChecked(), ItemCode.getText().toString());
                            } else {
                                cItem = db.getItemCodeOB_SearchBarcode(iClassCode, iCategoryCode, false, false, Free.isChecked(), ItemCode.getText().toString());
                            }
                            if (cItem.getCount() > 0) {
                                int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
                                int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
                                String citemcode = null;
                                String cItemDesc = null;

                                // The loop leaves the last row's values, so when a barcode matches
                                // several rows the last one becomes the current item.
                                cItem.moveToFirst();
                                if (cItem.moveToFirst()) {
                                    do {
                                        citemcode = cItem.getString(iItemCode);
                                        cItemDesc = cItem.getString(iItemDesc);

                                    } while (cItem.moveToNext());
                                }

                                ItemCodeOnView = citemcode;
                                // Units and the default unit are looked up by the typed barcode,
                                // not by the resolved item code. The field is rewritten with the
                                // item code only after the SKU lookup.
                                cUname = db.getUnitNameBarcode(Customer.PriceListNo, ItemCode.getText().toString());
                                if (cUname.getCount() > 0) {
                                    //Unit
                                    cUname.moveToFirst();
                                    DisplayUnit();
                                }

                                // Default Unit
                                String UnitDefault = Products.Get_UnitCode_DefaultBarcode(ActivityOrderAddItem.this, ItemCode.getText().toString());
                                // Selects the default unit's index by the same cursor walk as in
                                // onCreate; the local variable leaves the field unchanged.
                                if (!"".equals(UnitDefault)) {
                                    String[] results4 = new String[cUname.getCount()];
                                    String temp4 = "";
                                    int i = 0;

                                    cUname.moveToFirst();

                                    for (i = 0; i < cUname.getCount(); i++) {
                                        temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
                                        cUname.move(1);
                                        results4[i] = new String(temp4);

                                        if(UnitDefault.equals(results4[i])){
                                            spinner3.setSelection(i);
                                        }
                                    }
                                }

                                Boolean ParmA;
                                Boolean ParmB;

                                // Same GetProductSKU flag table as in onCreate and the list
                                // handler.
                                if (RBS.SalesOrder_Nagative_Permission.equals("1")) {
                                    ParmA = false;
                                    ParmB = false;

                                    if (Free.isChecked()) {
                                        ParmB = true;
                                        Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                                    } else {
                                        Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                                    }
                                } else {
                                    if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
                                        ParmA = false;
                                        ParmB = false;
                                        Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                                    } else {
                                        ParmA = true;
                                        ParmB = false;
                                        if (Free.isChecked()) {
                                            ParmA = true;
                                            ParmB = true;
                                            Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                                        } else {
                                            Products.GetProductSKU(ActivityOrderAddItem.this, ItemCodeOnView, ParmA, ParmB);
                                        }
                                    }
                                }

                                // Replaces the typed barcode with the item code, which SaveSKU and
                                // the duplicate checks later read from this field.
                                ItemCode.setText(ItemCodeOnView);
                                Log.e("Products.IsCancel " + Products.IsCancel, "list");
                                if (Products.IsRecord) {
                                    Stock.setText(Products.ItemDesc);
                                    if (Products.IsCancel.equals("0")) {
                                        _Holding = false;
                                    } else {
                                        _Holding = true;
                                    }
                                }

                                // Moves focus to an empty quantity field and reapplies the price
                                // and discount locks. Products.Factor8 of 1 or more locks the
                                // price and the visible discount row; otherwise the row is
                                // enabled. Unlike the list path, this toggles the row rather than
                                // the individual discount fields.
                                Qty.requestFocus();
                                Qty.setText("");
                                Qty.setFocusable(true);
                                Qty.setFocusableInTouchMode(true);
                                QtyPC.setText("");
                                Price.setEnabled(IsAllow_EditPrice);
                                if (Products.Factor8 >= 1) {
                                    Price.setEnabled(false);

                                    if (tbrUseDiscount.getVisibility() == TableRow.VISIBLE) {
                                        tbrUseDiscount.setEnabled(false);
                                    }

                                } else {
                                    if (tbrUseDiscount.getVisibility() == TableRow.VISIBLE) {
                                        tbrUseDiscount.setEnabled(true);
                                    }
                                }

                            } else {
                                // With no match, an invalid-data alert names the typed text and
                                // focus returns to the field.
                                ItemCode.requestFocus();
                                DialogClass.alertbox(getString(R.string.Message),
                                        getString(R.string.InvalidData) +" "+ ItemCode.getText().toString(), ActivityOrderAddItem.this);
                            }
                        }
                    } else {
                        ItemCode.requestFocus();
                    }
                } else {
                    ItemCode.requestFocus();
                }
                return false;
            }
        };
        ItemCode.setOnKeyListener(handler);

        this.btSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Save locks both buttons for the whole run; every rejection, failed save or final
                // reset re-enables them. The checks run in this order: product chosen, description
                // present, pack size present, not holding, non-zero price unless free, quantities
                // valid, unit known, free reason chosen, enough stock, not a duplicate.
                btSave.setEnabled(false);
                btDone.setEnabled(false);
                Log.e("Before ItemCodeOnView", "btnSave"+">>ItemCodeOnView="+ItemCodeOnView);
                if (ItemCodeOnView.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidItemData), ActivityOrderAddItem.this);
                    btSave.setEnabled(true);
                    btDone.setEnabled(true);
                }
                else if (Stock.getText().toString().trim().equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidItemData), ActivityOrderAddItem.this);
                    btSave.setEnabled(true);
                    btDone.setEnabled(true);
                }
                else {
                    // need to converter Line Discount to Baht and check Item amount must more than discount
                    Integer intUnitKey = 0;
                    Double intTotalQty = 0.0;
                    Double dcBahtQty = 0.0;
                    Double dcBahtQty1 = 0.0, dcBahtQty2 = 0.0;

                    if (PackSize.getText().toString().trim().equals("")) {
                        DialogClass.alertbox(getString(R.string.Message),
                                getString(R.string.InvalidUnitData), ActivityOrderAddItem.this);
                        btSave.setEnabled(true);
                        btDone.setEnabled(true);
                        return;
                    }
                    // Thousands separators are stripped before the price is parsed, so
                    // "1,250.0000" becomes 1250.0.
                    Double UnitFactor = Double.parseDouble(PackSize.getText().toString());
                    Double xPrice = Double.parseDouble(Price.getText().toString().replace(",", ""));
                    Log.e("Before _Holding", "btnSave");
                    if (_Holding) {
                        DialogClass.alertbox(getString(R.string.Message),
                                getString(R.string.ThisItemwasholding), ActivityOrderAddItem.this);
                        btSave.setEnabled(true);
                        btDone.setEnabled(true);
                    } else if (!Free.isChecked() && !checkboxSpecialFree.isChecked() && xPrice==0.0) {
                        DialogClass.alertbox(getString(R.string.Message),
                                getString(R.string.InvalidPriceData), ActivityOrderAddItem.this);
                        btSave.setEnabled(true);
                        btDone.setEnabled(true);
                    } else {

                        Log.e("Before qtyStr", "btnSave");
                        String qtyStr = Qty.getText().toString();
                        String qtyStr2 = "";
                        // The piece quantity is read only in CSPC mode; otherwise it stays empty
                        // and only Qty counts.
                        if (RBS.Use_PDA_KeyQty_CSPC.equals("1")) {
                            qtyStr2 = QtyPC.getText().toString();
                        }

                        if (qtyStr.equals("") && qtyStr2.equals("")) {
                            DialogClass.alertbox(getString(R.string.Message),
                                    getString(R.string.InvalidQtyData), ActivityOrderAddItem.this);
                            btSave.setEnabled(true);
                            btDone.setEnabled(true);
                        } else {
                            int qty = 0;
                            int qty2= 0;

                            // intUnitKey counts how many of the two quantity fields hold text,
                            // from 0 to 2.
                            if (!qtyStr.equals("")) {
                                qty = Integer.parseInt(Qty.getText().toString());
                                intUnitKey++;
                            }

                            if (!qtyStr2.equals("")) {
                                qty2 = Integer.parseInt(QtyPC.getText().toString());
                                intUnitKey++;

                                // A piece quantity must stay below the pack size when a pack holds
                                // more than one piece. With a pack size of 12, 11 pieces pass and
                                // 12 are rejected. With a pack size of 1, any piece count passes.
                                if (qty2 >= UnitFactor && UnitFactor > 1) {
                                    DialogClass.alertbox(getString(R.string.Message) + "Qty Peice",
                                            getString(R.string.InvalidQtyData), ActivityOrderAddItem.this);
                                    btSave.setEnabled(true);
                                    btDone.setEnabled(true);
                                    return;
                                }
                            }

                            // Two zero quantities, such as "0" and "", are rejected like empty
                            // input.
                            if (qty == 0 && qty2 == 0) {
                                DialogClass.alertbox(getString(R.string.Message),
                                        getString(R.string.InvalidQtyData), ActivityOrderAddItem.this);
                                btSave.setEnabled(true);
                                btDone.setEnabled(true);
                            } else {
                                Log.e("Before Free UnitCode", "btnSave");
                                // Both branches apply the same rule: a unit code must be selected,
                                // and Products.UnitOfItem must hold a record, which ShowUnit's
                                // lookup sets.
                                if (!Free.isChecked() && !checkboxSpecialFree.isChecked()) {

                                    if ("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord) {
                                        DialogClass.alertbox(getString(R.string.Message),
                                                getString(R.string.InvalidUnitData), ActivityOrderAddItem.this);
                                        btSave.setEnabled(true);
                                        btDone.setEnabled(true);
                                        return;
                                    }
                                }else {
                                    if ("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord) {
                                        DialogClass.alertbox(getString(R.string.Message),
                                                getString(R.string.InvalidUnitData), ActivityOrderAddItem.this);
                                        btSave.setEnabled(true);
                                        btDone.setEnabled(true);
                                        return;
                                    }
                                }

                                Log.e("Before Free iActCode", "btnSave");
                                // A manual free line needs a real activity, so "" and "-1" are
                                // rejected.
                                if (Free.isChecked()) {
                                    if ("".equals(iActCode)) {
                                        DialogClass.alertbox(getString(R.string.Message),
                                                getString(R.string.Invalidfreedata), ActivityOrderAddItem.this);
                                        btSave.setEnabled(true);
                                        btDone.setEnabled(true);
                                        return;
                                    } else if ("-1".equals(iActCode)) {
                                        DialogClass.alertbox(getString(R.string.Message),
                                                getString(R.string.Invalidfreedata), ActivityOrderAddItem.this);
                                        btSave.setEnabled(true);
                                        btDone.setEnabled(true);
                                        return;
                                    }
                                }

                                // A special free line needs a chosen target, so "" and "-1" are
                                // rejected.
                                if (checkboxSpecialFree.isChecked()) {
                                    if (Selected_SPF_Code.equals("")) {
                                        DialogClass.alertbox(getString(R.string.Message),
                                                getString(R.string.Invalidfreedata), ActivityOrderAddItem.this);
                                        btSave.setEnabled(true);
                                        btDone.setEnabled(true);
                                        return;
                                    } else if (Selected_SPF_Code.equals("-1")) {
                                        DialogClass.alertbox(getString(R.string.Message),
                                                getString(R.string.Invalidfreedata), ActivityOrderAddItem.this);
                                        btSave.setEnabled(true);
                                        btDone.setEnabled(true);
                                        return;
                                    }
                                }

                                Log.e("Before Stock", "btnSave");
                                // Because && binds tighter, this reads as A || B || (C && D). A
                                // line passes when negative stock is allowed, when the order type
                                // does not start with "VS", or when the van has stock and the
                                // quantity fits in it. With 30 pieces on the van and a pack size
                                // of 12, 2 cases plus 6 pieces (30) pass, while 2 cases plus 7
                                // pieces are refused.
                                if (RBS.SalesOrder_Nagative_Permission.equals("1") || !Order.OrderType.startsWith("VS")
                                        || Products.OnhandQty > 0 && !CheckStockOnVan(qty, qty2)) {
                                    Boolean SaveResult = true;

                                    Log.e("Before OrderDetail", "btnSave");
                                    // A free line is a duplicate when the order already has the
                                    // same item, unit and activity. A normal line is a duplicate
                                    // when it has the same item and unit.
                                    if (Free.isChecked()) {
                                        if (Order.HasDetailFree(ActivityOrderAddItem.this, Order.OrderNo, ItemCode.getText().toString(), iUnitCode, iActCode)) {

                                            DialogClass.alertbox(getString(R.string.Message),
                                                    getString(R.string.Duplicateitemcode), ActivityOrderAddItem.this);
                                            btSave.setEnabled(true);
                                            btDone.setEnabled(true);
                                            return;
                                        }
                                    } else {
                                        Log.e("Before HasDetail", "btnSave");
                                        if (Order.HasDetail(ActivityOrderAddItem.this, Order.OrderNo, ItemCode.getText().toString(), iUnitCode)) {

                                            DialogClass.alertbox(getString(R.string.Message),
                                                    getString(R.string.Duplicateitemcode), ActivityOrderAddItem.this);
                                            btSave.setEnabled(true);
                                            btDone.setEnabled(true);
                                            return;
                                        }
                                    }
                                    // need to converter Line Discount to Baht and check Item amount must more than discount
                                    Log.i("byDD", "checking discountBaht>>");
                                    // An empty baht discount counts as 0.
                                    dcBahtQty = (iDBaht.getText().toString().isEmpty()) ? 0 : Double.parseDouble(iDBaht.getText().toString());
                                    // Splits the baht discount into a case part and a piece part.
                                    // In "UNIT" mode the amount applies per case: 2 cases and 6
                                    // pieces, pack size 12 and 10 baht give 20 for the cases and
                                    // 6/12*10 = 5 for the pieces. Otherwise it is one total shared
                                    // by piece count: 30 pieces in all, so the pieces get 10/30*6
                                    // = 2 and the cases keep 8.
                                    if (RBS.Use_DC_Item_Manual_Baht_Per.toString().toUpperCase().equals("UNIT")) {
                                        dcBahtQty1 = qty * dcBahtQty;
                                        dcBahtQty2 = qty2 / UnitFactor * dcBahtQty;
                                    } else {
                                        intTotalQty = qty * UnitFactor + qty2;
                                        dcBahtQty2 = dcBahtQty / intTotalQty * qty2;
                                        dcBahtQty1 = dcBahtQty - dcBahtQty2;
                                    }

                                    String myLog = "intTotalQty=" + intTotalQty;
                                    myLog += ", dcBahtQty=" + dcBahtQty;
                                    myLog += ", dcBahtQty1=" + dcBahtQty1;
                                    myLog += ", dcBahtQty2=" + dcBahtQty2;
                                    Log.i("byDD", "checking discountBaht>>" + myLog);

                                    try {
                                        Log.e("Before SaveSKU", "btnSave");

                                        // In CSPC mode cases and pieces become separate lines.
                                        // Cases use the item's default unit at the form price.
                                        // Pieces use the Factor1 unit at the price divided by pack
                                        // size, e.g. 120 / 12 = 10 each. Each saved line consumes
                                        // one iSeq, and when both are saved the overall result is
                                        // the piece line's result.
                                        if (RBS.Use_PDA_KeyQty_CSPC.equals("1")){
                                            //pack
                                            UnitDefault = Products.Get_UnitCode_Default(ActivityOrderAddItem.this, ItemCode.getText().toString());
                                            UnitFactor1 = Products.Get_UnitCode_Factor1(ActivityOrderAddItem.this, ItemCode.getText().toString());
                                            Log.i("byDD", "UnitDefault>>"+UnitDefault+ " ,UnitFactor1>>"+UnitFactor1);

                                            if(qty > 0){
                                                Log.i("byDD", "SaveSKU_CSPC>>"+qty);
                                                SaveResult = SaveSKU_CSPC(dcBahtQty1, qty, iSeq.shortValue(), UnitDefault, xPrice);
                                                if(SaveResult){
                                                    iSeq = iSeq + 1;
                                                }
                                            }

                                            if(qty2 > 0){
                                                Log.i("byDD", "SaveSKU_CSPC>>"+qty2);
                                                SaveResult = SaveSKU_CSPC(dcBahtQty2, qty2, iSeq.shortValue(), UnitFactor1, xPrice / UnitFactor);
                                                if(SaveResult){
                                                    iSeq = iSeq + 1;
                                                }
                                            }

                                        } else {

                                            // Otherwise a single line is saved with the case share
                                            // of the baht discount and the unit chosen in the
                                            // spinner.
                                            SaveResult = SaveSKU(dcBahtQty1);
                                            if (SaveResult) {
                                                iSeq = iSeq + 1;
                                            }
                                        }

                                        Log.e("After SaveSKU", "btnSave");
                                        if (SaveResult) {

                                            // After a free line the screen reopens as a fresh
                                            // instance. The reset below still runs on this
                                            // instance before it closes.
                                            if (Free.isChecked()) {
                                                DisplaySetting.BackMenu(ActivityOrderAddItem.this);
                                                Intent myIntent = new Intent(ActivityOrderAddItem.this, ActivityOrderAddItem.class);
                                                startActivityForResult(myIntent, 0);
                                                finish();

                                            }
                                            // Marks that the order now has saved lines.
                                            Order.IsRecord = true;

                                            int PreOnhand = Products.OnhandQty;

                                            // Resets the form for the next line. Refocusing the
                                            // item field also fires its focus listener, which
                                            // clears the same fields again.
                                            Qty.setText("");
                                            ItemCodeOnView = "";
                                            Price.setText("0");
                                            Qty.setText("");
                                            PackSize.setText("");

                                            Stock.setText(getString(R.string.Description));
                                            ItemCode.setText("");
                                            iDLevel1.setText("");
                                            iDLevel2.setText("");
                                            iDLevel3.setText("");
                                            iDBaht.setText("");
                                            QtyPC.setText("");
                                            iActivitySearchText.setText("");
                                            ItemCode.clearFocus();
                                            ItemCode.requestFocus();
                                            // The title now also shows the customer number and the
                                            // next sequence.
                                            setTitle("Order Add Item" + Customer.CustNo + Order.OrderNo + " SKU#" + iSeq);
                                            btSave.setEnabled(true);
                                            btDone.setEnabled(true);
                                        } else {
                                            btSave.setEnabled(true);
                                            btDone.setEnabled(true);
                                        }

                                    } catch (Exception ex) {
                                        // Any exception during saving re-enables both buttons and
                                        // is shown in an alert.
                                        btSave.setEnabled(true);
                                        btDone.setEnabled(true);
                                        Log.v("Save(ActOrderAddItem)", ex.getMessage());
                                        DialogClass.alertbox("Save(ActOrderAddItem)", ex.getMessage(), ActivityOrderAddItem.this);
                                        return;
                                    }
                                } else {
                                    // Reached only for VS orders without negative-stock
                                    // permission, when the van has no stock or the quantity
                                    // exceeds it.
                                    DialogClass.alertbox(getString(R.string.Message),
                                            getString(R.string.ThisItemisnotenoughforsell), ActivityOrderAddItem.this);
                                    btSave.setEnabled(true);
                                    btDone.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void bindWidgets () {
    }

    private void setWidgetsListener () {
        // Ticking special free unticks Free without running Free's click listener, because
        // setChecked does not fire clicks, so the activity spinner is locked here directly. The
        // list is cleared and the target spinner takes focus. Unticking locks both spinners and
        // reloads normal products through ClearItems.
        checkboxSpecialFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox)v).isChecked()) {
                    Free.setChecked(false);
                    spinnerActivity.setEnabled(false);

                    deleteCheckedItems();
                    spinnerSpecialFree.setEnabled(true);
                    spinnerSpecialFree.requestFocus();

                } else {
                    spinnerSpecialFree.setEnabled(false);
                    spinnerActivity.setEnabled(false);

                    deleteCheckedItems();
                    ClearItems();
                }
            }
        });

        spinnerSpecialFree.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View layout, int pos, long log) {
                // Each target selection reads TargetCode from the cursor row and loads that
                // target's budget into SPF.Budget for SaveSKU to copy. It then replaces the
                // product list with the target's products.
                Selected_SPF_Code = "";

                Cursor c = (Cursor) parent.getItemAtPosition(pos);
                Selected_SPF_Code = c.getString(c.getColumnIndex("TargetCode"));
                Log.i("INFO", "Selected_SpecialFree : " + Selected_SPF_Code);

                Get_SpecialFree_Budget(Selected_SPF_Code);
                deleteCheckedItems();
                Show_Product_SpecialFree(Selected_SPF_Code);
            }

            @Override
            public void onNothingSelected(AdapterView arg0) {
            }
        });
    }

    //COMMON

    private void Display_Class() {

        // Binds the class spinner directly to the class cursor, labelled by ClassName, and lets
        // the activity manage the cursor. The listener reads ClassCode from the selected row.
        // Selecting index 0 starts the class, category and product cascade.
        Log.d("BB", "Display_Class");
        try {
            cClass = Products.Select_Class_Item(this);
            startManagingCursor(cClass);

            String[] from = new String[]{"ClassName"};
            int[] to = new int[]{android.R.id.text1};

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cClass, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(adapter);
            spinner2.setSelection(0);
        } catch (Exception ex) {
            Log.e("ERROR", "Display_Class : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Fills the category spinner with CategoryName values in cCat order, so position i matches
     * cursor row i, which the category listener relies on to find the code. An empty cursor only
     * writes a marker into resultsView.
     */
    private void DisplayCategory() {
        String code = null;
        int icode;
        int idesc;

        //Spinner Category
        Log.i("BB", "DisplayCategory");
        startManagingCursor(cCat);
        icode = cCat.getColumnIndexOrThrow("CategoryCode");
        idesc = cCat.getColumnIndexOrThrow("CategoryName");

        adapterForSpinner2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
        // If you don't do this, you won't have a dropdown appear. Default is just 1 line / item
        adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapterForSpinner2);

        String[] results2 = new String[cCat.getCount()];
        String temp2 = "";
        int i = 0;

        cCat.moveToFirst();

        for (i = 0; i < cCat.getCount(); i++) {
            temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
            cCat.move(1);
            results2[i] = new String(temp2);
        }

        if (cCat.moveToFirst()) {
            do {
                code = cCat.getString(idesc);
                adapterForSpinner2.add(code);
            } while (cCat.moveToNext());
        } else {
            resultsView.setText("DB EMPTY!!");
        }
    }

    /**
     * Enables or disables the four discount inputs only while the discount row is visible; when
     * the row is hidden the call does nothing.
     */
    private void SetEnableDiscount (Boolean Is_Enable) {
        Log.i("byDD","SetEnableDiscount>>tbrUseDiscount.getVisibility() == tbrUseDiscount.VISIBLE>>"+tbrUseDiscount.getVisibility()+"-"+TableRow.VISIBLE);
        if(tbrUseDiscount.getVisibility() == TableRow.VISIBLE) {
            iDBaht.setEnabled(Is_Enable);
            iDLevel1.setEnabled(Is_Enable);
            iDLevel2.setEnabled(Is_Enable);
            iDLevel3.setEnabled(Is_Enable);
            Log.i("byDD","SetEnableDiscount>>"+"Is_Enable="+Is_Enable);
        }

    }

    /**
     * Fills the activity spinner with "code description" labels from DBAdapter.getActivity.
     * Failures are shown in an alert.
     */
    private void LoadActivity() {
        //Spinner Activity Code

        String code = null;
        int icode;
        int idesc;
        try {

            // Filters by the trimmed search text whenever the field has any characters.
            if(iActivitySearchText.length() > 0) {
                cActivity = DBAdapter.getActivity(iActivitySearchText.getText().toString().trim());
            }else {
                cActivity = DBAdapter.getActivity();
            }

            cActivity.moveToFirst();

            startManagingCursor(cActivity);
            icode = cActivity.getColumnIndexOrThrow("ActCode");
            idesc = cActivity.getColumnIndexOrThrow("ActDesc");

            adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
            // If you don't do this, you won't have a dropdown appear. Default is just 1 line / item
            adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerActivity.setAdapter(adapterForSpinner);

            Log.i("byDD","LoadActivity>>"+"cActivity.getCount()="+cActivity.getCount());

            if(cActivity.getCount() > 0) {

                String[] results = new String[cActivity.getCount()];
                String temp = "";
                int i = 0;

                cActivity.moveToFirst();

                for (i = 0; i < cActivity.getCount(); i++) {
                    temp = cActivity.getString(cActivity.getColumnIndex("ActCode"));
                    cActivity.move(1);
                    results[i] = new String(temp);
                }

                if (cActivity.moveToFirst()) {
                    do {
                        code = cActivity.getString(icode) + " " + cActivity.getString(idesc);
                        adapterForSpinner.add(code);
                    } while (cActivity.moveToNext());
                } else {
                    resultsView.setText("DB EMPTY!!");
                }

                Log.i("check activity", ""+cActivity.getCount());
                // With exactly two rows the second one is preselected, so iActCode is set without
                // a user choice. Other counts leave index 0 selected.
                if ( cActivity.getCount() == 2) {
                    Log.i("check", "cActivity.getCount()==2");
                    spinnerActivity.setSelection(1);
                }
            } else {
                // With no activity rows the Free checkbox is disabled, since a manual free line
                // cannot be saved without an activity.
                Free.setEnabled(false);
            }
        } catch (Exception ex) {
            DialogClass.alertbox("LoadActivity(ActOrderAddItem)", ex.getMessage(), ActivityOrderAddItem.this);
        }
    }

    /**
     * Appends one row per cItem product to mylist, then attaches a new SimpleAdapter. Callers
     * clear mylist first through deleteCheckedItems; otherwise rows would accumulate. The buttons
     * and list are disabled while building and re-enabled once rows are in. On-hand text comes
     * from OrderLogic.Show_Onhand and is filled only for positive quantities.
     */
    private void DisplayItem() {
        int icode;
        int idesc;
        int onhand;

        Log.i("BB", "DisplayItem");
        btDone.setEnabled(false);
        btSave.setEnabled(false);
        list.setEnabled(false);

        boolean iReady = false;

        try {
            startManagingCursor(cItem);
            icode = cItem.getColumnIndexOrThrow("ItemCode");
            idesc = cItem.getColumnIndexOrThrow("ItemDesc");
            onhand = cItem.getColumnIndexOrThrow("OnhandQty");

            if (cItem.getCount() <= 0) {
                return;
            }

            if (cItem.moveToFirst()) {
                do {
                    String iOnhand = "";
                    if (cItem.getInt(onhand) > 0) {
                        iOnhand = OrderLogic.Show_Onhand(this, cItem.getString(icode), cItem.getInt(onhand));
                    }

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("train", cItem.getString(icode));
                    map.put("from", cItem.getString(idesc));
                    map.put("to", iOnhand);
                    mylist.add(map);
                } while (cItem.moveToNext());
                iReady = true;
            } else {
                resultsView.setText("DB EMPTY!!");
                iReady = true;
            }

            mSchedule = new SimpleAdapter(this, mylist, R.layout.crowadditem,
                    new String[] {"train", "from", "to"}, new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL});
            list.setTextFilterEnabled(true);
            list.invalidateViews();
            list.setAdapter(mSchedule);

            if (iReady) {
                btDone.setEnabled(true);
                btSave.setEnabled(true);
                list.setEnabled(true);
            }
        } catch (Exception e) {
            // On failure both buttons come back and an alert is shown; the list's enabled state is
            // left as it was.
            btDone.setEnabled(true);
            btSave.setEnabled(true);
            DialogClass.alertbox("DisplayItem(ActOrderAddItem)", e.getMessage(), ActivityOrderAddItem.this);
        } finally {
            Log.i("BB", "DisplayItem : success.");
        }
    }

    /**
     * Rebuilds the unit spinner from cUname with UnitName labels in cursor order. The unit
     * listener and the default-unit loops map positions back to UnitCode in that same order.
     * Setting the new adapter makes the spinner select its first row, which fires the unit
     * listener.
     */
    private void DisplayUnit() {
        String code = null;
        int icode;
        int idesc;

        //Spinner Unit
        startManagingCursor(cUname);
        icode = cUname.getColumnIndexOrThrow("UnitCode");
        idesc = cUname.getColumnIndexOrThrow("UnitName");

        adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        // If you don't do this, you won't have a dropdown appear. Default is just 1 line / item
        adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapterForSpinner3);

        String[] results2 = new String[cUname.getCount()];
        String temp2 = "";
        int i = 0;

        cUname.moveToFirst();

        for (i = 0; i < cUname.getCount(); i++) {
            temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
            cUname.move(1);
            results2[i] = new String(temp2);
        }

        if (cUname.moveToFirst()) {
            do {
                code = cUname.getString(idesc);
                adapterForSpinner3.add(code);
            } while (cUname.moveToNext());
        } else {
            resultsView.setText("DB EMPTY!!");
        }
    }

    /**
     * Copies UnitFactor into PackSize, and UnitPrice formatted to 4 decimals into Price, from
     * cItemDetail. With several rows the last one wins; an empty cursor only writes a marker.
     */
    private void DisplayItemDetail() {
        String unitFactor = null;
        String unitPrice = null;
        int iUnitFactor;
        int iUnitPrice;
        double dPrice = 0.0;

        //spinnerPrice
        startManagingCursor(cItemDetail);
        iUnitFactor = cItemDetail.getColumnIndexOrThrow("UnitFactor");
        iUnitPrice = cItemDetail.getColumnIndexOrThrow("UnitPrice");

        if (cItemDetail.moveToFirst()) {
            do {
                unitFactor = cItemDetail.getString(iUnitFactor);
                PackSize.setText(unitFactor);

                unitPrice = cItemDetail.getString(iUnitPrice);
                dPrice = Double.parseDouble(unitPrice);
                unitPrice = NumberFormat.formatShow(dPrice, 4);
                Price.setText(unitPrice);
            } while (cItemDetail.moveToNext());
        } else {
            resultsView.setText("DB EMPTY!!");
        }
    }

    /**
     * Empties the product list: it clears and replaces mylist, detaches the adapter, waits 500 ms
     * on the calling thread and redraws. Because mylist is a new object, any later display must
     * build a new adapter over it, as DisplayItem does.
     */
    private void deleteCheckedItems()  {
        mylist.clear();
        mylist = new ArrayList<HashMap<String, String>>();
        list.invalidateViews();
        list.setAdapter(null);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally{
            list.invalidateViews();
        }
    }

    /**
     * Loads products for the current class, category and Free flag into cItem. For VS orders the
     * stock-checked query runs only when SalesOrder_Nagative_Permission is empty; any other value,
     * including "1", uses Select_Product_VS_StockNotCheck. Other order types use
     * Select_Product_OB.
     */
    private void GetItemsCode () {
        if (Order.OrderType.startsWith("VS") ) {
            if(!RBS.SalesOrder_Nagative_Permission.equals("1") && RBS.SalesOrder_Nagative_Permission.isEmpty()) {
                cItem = Products.Select_Product_VS(this, iClassCode, iCategoryCode, false, false, Free.isChecked(), Customer.SP_PRODUCT_IsAllow);
            }else {
                cItem = Products.Select_Product_VS_StockNotCheck(this, iClassCode, iCategoryCode, false, false, Free.isChecked(), Customer.SP_PRODUCT_IsAllow);
            }
        } else {
            cItem = Products.Select_Product_OB(this, iClassCode, iCategoryCode,  false, false, Free.isChecked(), Customer.SP_PRODUCT_IsAllow);
        }
    }

    /**
     * Same choice for a text search, using the item field's trimmed text. For VS orders with a
     * non-empty permission setting, the OB search is used.
     */
    private void GetItemsCode_Search (String iItemL) {
        cItem = null;

       if (Order.OrderType.startsWith("VS") ) {
           if(!RBS.SalesOrder_Nagative_Permission.equals("1") && RBS.SalesOrder_Nagative_Permission.isEmpty()) {
               cItem = Products.Select_Product_VS_Search(this, iClassCode, iCategoryCode, false, false, Free.isChecked(), ItemCode.getText().toString().trim(), Customer.SP_PRODUCT_IsAllow);
           }else {
               cItem = Products.Select_Product_OB_Search(this, iClassCode, iCategoryCode, false, false, Free.isChecked(), ItemCode.getText().toString().trim(), Customer.SP_PRODUCT_IsAllow);
           }
        } else {
           cItem = Products.Select_Product_OB_Search(this, iClassCode, iCategoryCode, false, false, Free.isChecked(), ItemCode.getText().toString().trim(), Customer.SP_PRODUCT_IsAllow);
        }
    }

    /**
     * Empties the product form and the discounts and gives the unit spinner a new empty adapter.
     * Stock is set to empty here, whereas ClearItems sets the description placeholder; save
     * rejects an empty Stock.
     */
    private void ClearScreen_text() {
        ItemCodeOnView = "";
        ItemCode.setText("");
        Price.setText("0");
        Qty.setText("");  QtyPC.setText("");
        PackSize.setText("");
        Stock.setText("");
        iActivitySearchText.setText("");

        adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        // If you don't do this, you won't have a dropdown appear. Default is just 1 line / item
        adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapterForSpinner3);
        adapterForSpinner3.clear();

        iDLevel1.setText("");
        iDLevel2.setText("");
        iDLevel3.setText("");
        iDBaht.setText("");
    }

    /**
     * Empties the form like ClearScreen_text but keeps the discounts and search text. It then
     * reloads products for the current class and category with the current Free flag. Every branch
     * clears and reloads; for class "-2" DisplayItem runs even with no rows, where its own count
     * check returns early.
     */
    private void ClearItems() {
        ItemCodeOnView = "";
        ItemCode.setText("");
        Price.setText("0");
        Qty.setText("");  QtyPC.setText("");
        PackSize.setText("");
        Stock.setText(getString(R.string.Description));

        adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        // If you don't do this, you won't have a dropdown appear. Default is just 1 line / item
        adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapterForSpinner3);
        adapterForSpinner3.clear();

        if ("-2".equals(iCategoryCode)) {
            if ("-2".equals(iClassCode)) {
                deleteCheckedItems();
                GetItemsCode();
                cItem.moveToFirst();
                DisplayItem();
            }else {
                deleteCheckedItems();
                GetItemsCode();
                if (cItem.getCount() > 0 ) {
                    cItem.moveToFirst();
                    DisplayItem();
                }
            }
        } else if ("-1".equals(iCategoryCode)) {
            if ("-2".equals(iClassCode)) {
                deleteCheckedItems();
                GetItemsCode();
                cItem.moveToFirst();
                DisplayItem();
            } else {
                deleteCheckedItems();
                GetItemsCode();
                if (cItem.getCount() > 0 ) {
                    cItem.moveToFirst();
                    DisplayItem();
                }
            }
        } else {
            deleteCheckedItems();
            GetItemsCode();
            if (cItem.getCount() > 0 ) {
                cItem.moveToFirst();
                DisplayItem();
            }
        }
    }

    /**
     * Returns true when the order needs more than the van holds. Cases are multiplied by
     * Products.UnitOfItem.UnitFactor, truncated to int, and pieces are added; the total is
     * compared with Products.OnhandQty. Example: 2 cases of 12 plus 5 pieces is 29, so with 28 on
     * hand the result is true. Any exception shows an alert and also returns true, which blocks
     * the save.
     */
    private Boolean CheckStockOnVan(Integer QtyCS, Integer QtyPC) {
        Boolean OverStock;
        Integer OrderQty = 0;

        try {
            OrderQty = (int)( (QtyCS * Products.UnitOfItem.UnitFactor) );
            OrderQty = OrderQty + QtyPC;
            if(OrderQty > Products.OnhandQty) {
                OverStock = true;
            } else {
                OverStock = false;
            }
        } catch (Exception ex) {
            DialogClass.alertbox("CheckStockOnVan(ActOrderAddItem)", ex.toString(), ActivityOrderAddItem.this);
            Log.d("BB", "CheckStockOnVan : " + OrderQty + " : " + Products.OnhandQty);

            OverStock = true;
        }

        return OverStock;
    }

    /**
     * Paints the item-code cell of the given row red.
     */
    private void setItemSelected(View v) {
        TextView tv = (TextView)v.findViewById(R.id.TRAIN_CELL);
        tv.setTextColor(Color.RED);
    }

    /**
     * Resets the item-code cell of each visible row to black.
     */
    private void setItemNormal() {
        for(int index=0;index<list.getChildCount();index++) {
            View view = list.getChildAt(index);
            TextView tv = (TextView)view.findViewById(R.id.TRAIN_CELL);
            tv.setTextColor(Color.BLACK);
        }
    }

    /**
     * Builds one order line in the static Order fields from the form and saves it with
     * DBAdapter.SaveDetail. It returns true only when the save succeeds, and for VS orders only
     * when the van stock update also succeeds.
     */
    private Boolean SaveSKU(double dcBahtQty) {
        Boolean Success = false;
        Double xDiscLevel1 = 0.0, xDiscLevel2 = 0.0, xDiscLevel3 = 0.0;
        Double DiscLevel1 = 0.0, DiscLevel2 = 0.0, DiscLevel3 = 0.0;

        Order.IsRecord2 = false;
        try {
            Order.OrderNo2 = Order.OrderNo;
            Order.Seq = iSeq.shortValue();

            Order.ItemCode = ItemCode.getText().toString();
            if (Free.isChecked()) {
                Order.IsFree = 1;
                Order.FlagFree = iActCode;
                Order.GLAccount = Order.ItemCode + Order.FlagFree;
            } else {
                Order.IsFree = 0;
                Order.FlagFree = "";
                Order.GLAccount = "";
            }
            // Pack size is parsed as a double and cast to short, so "12.0" becomes 12. OrderQty
            // below is cases times pack size, e.g. 3 × 12 = 36.
            Order.PackSize = (short)Double.parseDouble(PackSize.getText().toString());
            Order.UnitCode = iUnitCode;
            Order.UnitFactor = Double.parseDouble(PackSize.getText().toString());
            if (Order.OrderType.startsWith("VS")) {
                Order.Price = Double.parseDouble(Price.getText().toString().replace(",", ""));
            }else {
                Order.Price = Double.parseDouble(Price.getText().toString().replace(",", ""));
            }
            Order.OrderQtyCS = Integer.parseInt(Qty.getText().toString());
            Order.OrderQty = (int)(Order.OrderQtyCS * Double.parseDouble(PackSize.getText().toString()));
            Order.Cost = 1.0;  // Cost
            // Free and special free lines have zero amount; otherwise the amount is price times
            // cases, e.g. 120 × 3 = 360.
            if(Free.isChecked() || checkboxSpecialFree.isChecked()) {
                Order.Amount = 0.0;
            } else {
                Order.Amount = Order.Price * Order.OrderQtyCS;
            }

            // Every discount field, including the group and free ones, is reset so that no value
            // from a previous line stays in the shared Order fields.
            Order.ItemDisc = 0.00;
            Order.DiscLevel1 = 0.00;
            Order.DiscLevel2 = 0.00;
            Order.DiscLevel3 = 0.00;
            Order.ItemDiscPerAmt = 0.00;
            Order.ItemDiscBaht = 0.00;
            Order.AvgGroupDisc = 0.00;
            Order.GroupDiscLevel1 = 0.00;
            Order.GroupDiscLevel2 = 0.00;
            Order.GroupDiscLevel3 = 0.00;
            Order.GroupDiscPerAmt = 0.00;
            Order.GroupDiscBaht = 0.00;
            Order.AvgCustDisc = 0.00;
            Order.AvgShopTypeDisc = 0.00;
            Order.AvgDiscPer = 0.00;
            Order.AvgDiscBaht = 0.00;

            Order.FreeItemDisc = 0.00;
            Order.FreeDiscLevel1 = 0.00;
            Order.FreeDiscLevel2 = 0.00;
            Order.FreeDiscLevel3 = 0.00;
            Order.FreeItemDiscPerAmt = 0.00;
            Order.FreeItemDiscBaht = 0.00;
            Order.FreeAvgGroupDisc = 0.00;
            Order.FreeGroupDiscLevel1 = 0.00;
            Order.FreeGroupDiscLevel2 = 0.00;
            Order.FreeGroupDiscLevel3 = 0.00;
            Order.FreeGroupDiscPerAmt = 0.00;
            Order.FreeGroupDiscBaht = 0.00;

            Double xDiscBaht = 0.00;

            // Empty percentage fields count as 0.
            xDiscLevel1 = (iDLevel1.getText().toString().isEmpty()) ? 0 : Double.parseDouble(iDLevel1.getText().toString());
            xDiscLevel2 = (iDLevel2.getText().toString().isEmpty()) ? 0 : Double.parseDouble(iDLevel2.getText().toString());
            xDiscLevel3 = (iDLevel3.getText().toString().isEmpty()) ? 0 : Double.parseDouble(iDLevel3.getText().toString());

            xDiscBaht = dcBahtQty;

            // Each percentage level applies to what the earlier levels left. With amount 1000,
            // baht 50 and levels of 10 and 5, First_BAHT "1" gives 95 and 42.75, for a total of
            // 187.75. Otherwise the baht is not deducted first, giving 100 and 45, for a total of
            // 195.
            if (RBS.Use_DC_Item_Manual_First_BAHT.equals("1")) {
                    DiscLevel1 = (Order.Amount - xDiscBaht) * xDiscLevel1 / 100.0;
                    DiscLevel2 = (Order.Amount - xDiscBaht - DiscLevel1) * xDiscLevel2 / 100.0;
                    DiscLevel3 = (Order.Amount - xDiscBaht - DiscLevel1 - DiscLevel2) * xDiscLevel3 / 100.0;
            } else {
                    DiscLevel1 = (Order.Amount) * xDiscLevel1 / 100.0;
                    DiscLevel2 = (Order.Amount - DiscLevel1) * xDiscLevel2 / 100.0;
                    DiscLevel3 = (Order.Amount - DiscLevel1 - DiscLevel2) * xDiscLevel3 / 100.0;
            }

            // ItemDisc is the total money discount. The DiscLevel fields keep the entered
            // percentages, ItemDiscPerAmt keeps the money taken by the percentages, and
            // ItemDiscBaht keeps the baht part.
            Order.ItemDisc = xDiscBaht+DiscLevel1+DiscLevel2+DiscLevel3;
            Order.DiscLevel1 = xDiscLevel1;
            Order.DiscLevel2 = xDiscLevel2;
            Order.DiscLevel3 = xDiscLevel3;
            Order.ItemDiscPerAmt = DiscLevel1+DiscLevel2+DiscLevel3;
            Order.ItemDiscBaht = xDiscBaht;

            // A non-free line whose total discount reaches or passes Amount is refused, and the
            // caller sees false.
            if(!Free.isChecked() && !checkboxSpecialFree.isChecked() && Order.Amount <= Order.ItemDisc) {
                DialogClass.alertbox(getString(R.string.Message),
                        getString(R.string.InvalidAmountData), ActivityOrderAddItem.this);
                btSave.setEnabled(true);
                btDone.setEnabled(true);
                return false;
            }

            if(Free.isChecked() || checkboxSpecialFree.isChecked()) {
                // Free or SpecialFree does not get Discount as money. //
                Order.NetAmount = 0.0;
                Order.VatAmount = 0.0;
            }
            else {
                Log.i("BB", "Products.Factor6 : " + Products.Factor6);
                Log.i("BB", "Products.Factor7 : " + Products.Factor7);
                // When Factor6 is 1.0 and Factor7 is positive, AmountOfTax is Factor7 times cases,
                // e.g. 8.4 × 3 = 25.2, and VAT is computed from it. Otherwise VAT is computed from
                // the net amount and the tax fields are zeroed. In both cases the net amount is
                // amount minus discount, rounded to 2 places.
                if(Products.Factor6.equals(1.0) && Products.Factor7> 0.0) {
                    // IncludeVat
                    Order.PriceOfTax = Products.Factor7;
                    Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
                    Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);
                    Log.i("BB", "Order.AmountOfTax : " + Order.AmountOfTax);

                    Double dblNetAmount = Order.Amount - Order.ItemDisc;
                    dblNetAmount = NumberFormat.format(dblNetAmount, 2);

                    Double dblVatAmount = OrderLogic.Calculate_Vat(this, Order.AmountOfTax, Products.VatStatus);
                    dblVatAmount = NumberFormat.format(dblVatAmount, 2);

                    Order.NetAmount = dblNetAmount;
                    Order.VatAmount = dblVatAmount;
                    Log.i("BB", "Order.VatAmount : " + Order.VatAmount);

                }
                else {
                    // ExcludeVat
                    Order.PriceOfTax = 0.0;
                    Order.AmountOfTax = 0.0;
                    Order.NetAmountOfTax = 0.0;

                    Double dblNetAmount = Order.Amount - Order.ItemDisc;
                    dblNetAmount = NumberFormat.format(dblNetAmount, 2);

                    Double dblVatAmount = OrderLogic.Calculate_Vat(this, dblNetAmount, Products.VatStatus);
                    dblVatAmount = NumberFormat.format(dblVatAmount, 2);

                    Order.NetAmount = dblNetAmount;
                    Order.VatAmount = dblVatAmount;

                }
            }

            Order.FreeBy = "";
            Order.Selected = 0;
            Order.WhsCode = Sales.WhsCode;

            Order.ItemPoint = 0.0;
            Order.GroupPoint = 0.0;
            Order.FreeByPromType = "";
            Order.FreeByPromNo = "";
            Order.FreeByPromCode = "";
            Order.FreeByStepNo = 0;

            Order.OrderType2 = Order.OrderType;

            // Special free overrides the free and money fields last, marks the line "SP" with the
            // target in FreeBy, and copies the budget codes loaded by Get_SpecialFree_Budget.
            if(checkboxSpecialFree.isChecked()) {
                Order.IsFree = 1;
                Order.GLAccount = "";
                Order.Amount = 0.0;
                Order.NetAmount = 0.0;
                Order.VatAmount = 0.0;
                Order.FreeBy = Selected_SPF_Code;
                Order.Selected = 0;
                Order.FlagFree = "SP";
                Order.PriceOfTax = 0.0;
                Order.AmountOfTax = 0.0;
                Order.NetAmountOfTax = 0.0;
                Order.Budget.BudgetCode = SPF.Budget.BudgetCode;
                Order.Budget.AccountCode = SPF.Budget.AccountCode;
                Order.Budget.SubAccountCode = SPF.Budget.SubAccountCode;
                Order.Budget.CostCenterCode = SPF.Budget.CostCenterCode;
            }

            Success = DBAdapter.SaveDetail(this);

            if(Success) {
                // For VS orders the SKU is refreshed and the van stock is reduced by OrderQty
                // through UpdateStockOnVan, whose result becomes the return value. The cached
                // Products.OnhandQty is lowered by the same amount.
                if (Order.OrderType.startsWith("VS") ) {
                    Products.GetProductSKU(this, Order.ItemCode);
                    Success = DBAdapter.UpdateStockOnVan(this, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
                    Products.OnhandQty = Products.OnhandQty - Order.OrderQty;
                }
            }

        } catch (Exception ex) {
            // Any exception shows an alert and returns false.
            DialogClass.alertbox("SaveSKU(ActOrderAddItem)", ex.getMessage(), ActivityOrderAddItem.this);
            Log.v("SaveSKU(ActOrderAddItem)", ex.getMessage());
            Success = false;
        }

        return Success;
    }

    /**
     * Saves one line for an explicit quantity, sequence, unit code and price; the CSPC save path
     * calls it once for cases and once for pieces. Unlike SaveSKU, it takes pack size and unit
     * from the unit record rather than the form, and it applies discounts only to paid lines. It
     * returns false without saving when no unit record exists.
     */
    private Boolean SaveSKU_CSPC(double dcBahtQty, Integer xQty, short xSeq, String xUnitCode, double xPrice) {
        Boolean Success = false;
        Double xDiscLevel1 = 0.0, xDiscLevel2 = 0.0, xDiscLevel3 = 0.0;
        Double DiscLevel1 = 0.0, DiscLevel2 = 0.0, DiscLevel3 = 0.0;
        Log.i("byDD", "SaveSKU_CSPC begin>>"+"xSeq ="+xSeq +"  ,UnitCode ="+xUnitCode);

        Order.IsRecord2 = false;

        try {
            Order.OrderNo2 = Order.OrderNo;
            Order.Seq = xSeq;

            Order.ItemCode = ItemCode.getText().toString();
            Order.IsFree = 0;
            Order.FlagFree = "";
            Order.GLAccount = "";
            // Looks the unit up in the customer's price list first and falls back to
            // Get_UnitOfItem. Both fill Products.UnitOfItem, which drives the quantity and pack
            // size below.
            Products.Get_UnitOfItem_PriceList(this, Customer.PriceListNo, Order.ItemCode, xUnitCode);
            Log.i("byDD", "Get_UnitOfItem_PriceList>>" + Products.UnitOfItem.PriceList +", Products.UnitOfItem.IsRecord>>"+ Products.UnitOfItem.IsRecord);
            if(!Products.UnitOfItem.IsRecord) {
                Products.Get_UnitOfItem(this, Order.ItemCode, xUnitCode);
                Log.i("byDD", "Get_UnitOfItem>>" + Products.UnitOfItem.UnitPrice);
            }

            if(Products.UnitOfItem.IsRecord) {
                Log.i("byDD", "ActivityOrderAddItem.SaveSKU_PC>>has UnitFactor>>"+ Products.UnitOfItem.UnitFactor);
            }else {
                Log.i("byDD", "ActivityOrderAddItem.SaveSKU_PC>>No has UnitFactor =1" );
                DialogClass.alertbox(getString(R.string.Message),
                        getString(R.string.InvalidQtyData) +"  Packing Size="+ xUnitCode, ActivityOrderAddItem.this);
                return false;
            }

            if (Free.isChecked()) {
                Order.IsFree = 1;
                Order.FlagFree = iActCode;
                Order.GLAccount = Order.ItemCode + Order.FlagFree;
            }

            // OrderQty is the quantity times the unit factor: 6 pieces of factor 1 give 6, and 2
            // cases of 12 give 24.
            Order.OrderQtyCS = xQty;
            Order.OrderQty = (int)(Order.OrderQtyCS * Products.UnitOfItem.UnitFactor);
            Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
            Order.UnitCode = Products.UnitOfItem.UnitCode;
            Order.UnitFactor = Products.UnitOfItem.UnitFactor;
            Order.Price = xPrice;

            Order.Cost = 1.0;  // Cost
            // Amount is price times quantity, e.g. a piece price of 10 and 6 pieces give 60.
            if(Free.isChecked() || checkboxSpecialFree.isChecked()) {
                Order.Amount = 0.0;
            } else {
                Order.Amount = Order.Price * Order.OrderQtyCS;
            }

            Order.ItemDisc = 0.00;
            Order.DiscLevel1 = 0.00;
            Order.DiscLevel2 = 0.00;
            Order.DiscLevel3 = 0.00;
            Order.ItemDiscPerAmt = 0.00;
            Order.ItemDiscBaht = 0.00;
            Order.AvgGroupDisc = 0.00;
            Order.GroupDiscLevel1 = 0.00;
            Order.GroupDiscLevel2 = 0.00;
            Order.GroupDiscLevel3 = 0.00;
            Order.GroupDiscPerAmt = 0.00;
            Order.GroupDiscBaht = 0.00;
            Order.AvgCustDisc = 0.00;
            Order.AvgShopTypeDisc = 0.00;
            Order.AvgDiscPer = 0.00;
            Order.AvgDiscBaht = 0.00;

            Order.FreeItemDisc = 0.00;
            Order.FreeDiscLevel1 = 0.00;
            Order.FreeDiscLevel2 = 0.00;
            Order.FreeDiscLevel3 = 0.00;
            Order.FreeItemDiscPerAmt = 0.00;
            Order.FreeItemDiscBaht = 0.00;
            Order.FreeAvgGroupDisc = 0.00;
            Order.FreeGroupDiscLevel1 = 0.00;
            Order.FreeGroupDiscLevel2 = 0.00;
            Order.FreeGroupDiscLevel3 = 0.00;
            Order.FreeGroupDiscPerAmt = 0.00;
            Order.FreeGroupDiscBaht = 0.00;

            Double xDiscBaht = 0.00;

            // Free lines skip the discount calculation, so all discount fields stay 0.
            if(Free.isChecked() || checkboxSpecialFree.isChecked()) {
                // do nothing
            }else {

                xDiscLevel1 = (iDLevel1.getText().toString().isEmpty()) ? 0 : Double.parseDouble(iDLevel1.getText().toString());
                xDiscLevel2 = (iDLevel2.getText().toString().isEmpty()) ? 0 : Double.parseDouble(iDLevel2.getText().toString());
                xDiscLevel3 = (iDLevel3.getText().toString().isEmpty()) ? 0 : Double.parseDouble(iDLevel3.getText().toString());

                xDiscBaht = dcBahtQty;

                if (RBS.Use_DC_Item_Manual_First_BAHT.equals("1")) {
                    DiscLevel1 = (Order.Amount - xDiscBaht) * xDiscLevel1 / 100.0;
                    DiscLevel2 = (Order.Amount - xDiscBaht - DiscLevel1) * xDiscLevel2 / 100.0;
                    DiscLevel3 = (Order.Amount - xDiscBaht - DiscLevel1 - DiscLevel2) * xDiscLevel3 / 100.0;
                } else {
                    DiscLevel1 = (Order.Amount) * xDiscLevel1 / 100.0;
                    DiscLevel2 = (Order.Amount - DiscLevel1) * xDiscLevel2 / 100.0;
                    DiscLevel3 = (Order.Amount - DiscLevel1 - DiscLevel2) * xDiscLevel3 / 100.0;
                }

                Order.ItemDisc = xDiscBaht + DiscLevel1 + DiscLevel2 + DiscLevel3;
                Order.DiscLevel1 = xDiscLevel1;
                Order.DiscLevel2 = xDiscLevel2;
                Order.DiscLevel3 = xDiscLevel3;
                Order.ItemDiscPerAmt = DiscLevel1 + DiscLevel2 + DiscLevel3;
                Order.ItemDiscBaht = xDiscBaht;

                // The discount limit applies only when the price is positive, so a zero-price line
                // passes this check.
                if(xPrice > 0.0 && Order.Amount <= Order.ItemDisc) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidAmountData), ActivityOrderAddItem.this);
                    btSave.setEnabled(true);
                    btDone.setEnabled(true);
                    return false;
                }
            }

            if(Free.isChecked() || checkboxSpecialFree.isChecked()) {
                // Free or SpecialFree does not get Discount as money. //
                Order.NetAmount = 0.0;
                Order.VatAmount = 0.0;
            }
            else {
                Log.i("BB", "Products.Factor6 : " + Products.Factor6);
                Log.i("BB", "Products.Factor7 : " + Products.Factor7);
                // NaN in Factor6 or Factor7 takes the exclude-VAT path before the include test is
                // made; otherwise the include and exclude rules match SaveSKU.
                if(Products.Factor6.isNaN() || Products.Factor7.isNaN()) {
                    // ExcludeVat
                    Order.PriceOfTax = 0.0;
                    Order.AmountOfTax = 0.0;
                    Order.NetAmountOfTax = 0.0;

                    Double dblNetAmount = Order.Amount - Order.ItemDisc;
                    dblNetAmount = NumberFormat.format(dblNetAmount, 2);

                    Double dblVatAmount = OrderLogic.Calculate_Vat(this, dblNetAmount, Products.VatStatus);
                    dblVatAmount = NumberFormat.format(dblVatAmount, 2);

                    Order.NetAmount = dblNetAmount;
                    Order.VatAmount = dblVatAmount;
                }
                else if(Products.Factor6.equals(1.0) && Products.Factor7> 0.0) {

                    // IncludeVat
                    Order.PriceOfTax = Products.Factor7;
                    Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
                    Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);
                    Log.i("BB", "Order.AmountOfTax : " + Order.AmountOfTax);


                    Double dblNetAmount = Order.Amount - Order.ItemDisc;
                    Log.i("byDD", "AmountOfTax>>Order.Amount - Order.ItemDisc(After)>>"+Order.Amount+"  ,"+Order.ItemDisc +", dblNetAmount"+ dblNetAmount);
                    dblNetAmount = NumberFormat.format(dblNetAmount, 2);

                    Double dblVatAmount = OrderLogic.Calculate_Vat(this, Order.AmountOfTax, Products.VatStatus);
                    dblVatAmount = NumberFormat.format(dblVatAmount, 2);

                    Order.NetAmount = dblNetAmount;
                    Order.VatAmount = dblVatAmount;
                    Log.i("BB", "Order.VatAmount : " + Order.VatAmount);

                }
                else {
                    // ExcludeVat
                    Order.PriceOfTax = 0.0;
                    Order.AmountOfTax = 0.0;
                    Order.NetAmountOfTax = 0.0;

                    Double dblNetAmount = Order.Amount - Order.ItemDisc;
                    dblNetAmount = NumberFormat.format(dblNetAmount, 2);

                    Double dblVatAmount = OrderLogic.Calculate_Vat(this, dblNetAmount, Products.VatStatus);
                    dblVatAmount = NumberFormat.format(dblVatAmount, 2);

                    Order.NetAmount = dblNetAmount;
                    Order.VatAmount = dblVatAmount;

                }
            }

            String myLog = "Order.Amount=" +Order.Amount;
            myLog += ", Order.ItemDisc'" +Order.ItemDisc;
            myLog += ", Order.ItemDiscPerAmt'" +Order.ItemDiscPerAmt;
            myLog += ", Order.ItemDiscBaht'" +Order.ItemDiscBaht;
            myLog += ", Order.NetAmount'" +Order.NetAmount;
            myLog += ", Order.VatAmount'" +Order.VatAmount;
            Log.i("byDD", "Saving CSPC Seq=" + Order.Seq +", UnitCode="+ Order.UnitCode + myLog);

            Order.FreeBy = "";
            Order.Selected = 0;
            Order.WhsCode = Sales.WhsCode;

            Order.ItemPoint = 0.0;
            Order.GroupPoint = 0.0;
            Order.FreeByPromType = "";
            Order.FreeByPromNo = "";
            Order.FreeByPromCode = "";
            Order.FreeByStepNo = 0;

            Order.OrderType2 = Order.OrderType;

            // Special free overrides the fields as in SaveSKU, and a manual free line additionally
            // gets FreeBy "Manual".
            if(checkboxSpecialFree.isChecked()) {
                Order.IsFree = 1;
                Order.GLAccount = "";
                Order.Amount = 0.0;
                Order.NetAmount = 0.0;
                Order.VatAmount = 0.0;
                Order.FreeBy = Selected_SPF_Code;
                Order.Selected = 0;
                Order.FlagFree = "SP";
                Order.PriceOfTax = 0.0;
                Order.AmountOfTax = 0.0;
                Order.NetAmountOfTax = 0.0;
                Order.Budget.BudgetCode = SPF.Budget.BudgetCode;
                Order.Budget.AccountCode = SPF.Budget.AccountCode;
                Order.Budget.SubAccountCode = SPF.Budget.SubAccountCode;
                Order.Budget.CostCenterCode = SPF.Budget.CostCenterCode;
            }
            else if (Free.isChecked()) {
                Order.FlagFree = iActCode;
                Order.FreeBy = "Manual";
            }

            Success = DBAdapter.SaveDetail(this);

            if(Success) {
                Log.i("byDD", "Success == true");

                // Updates the stock as in SaveSKU, but with negative-stock permission "1" the
                // result is true whatever UpdateStockOnVan returned.
                if (Order.OrderType.startsWith("VS")) {
                    Products.GetProductSKU(this, Order.ItemCode);
                    Success = DBAdapter.UpdateStockOnVan(this, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
                    Log.i("byDD", "Success == true>>UpdateStockOnVan");
                    Products.OnhandQty = Products.OnhandQty - Order.OrderQty;

                    if(RBS.SalesOrder_Nagative_Permission.equals("1")) {
                        Success = true;
                    }

                }
            } else {
                Log.i("byDD", "Success == false");
            }

        } catch (Exception ex) {
            DialogClass.alertbox("SaveSKU_PC(ActivityOrderAddItem)", ex.getMessage(), ActivityOrderAddItem.this);
            Log.v("SaveSKU_PC(ActivityOrderAddItem)", ex.getMessage());
            Success = false;
        }

        Log.i("byDD", "SaveSKU_CSPC End>>"+"xSeq =" + xSeq +"  ,UnitCode =" + xUnitCode +" ,Success =" + Success);
        return Success;
    }

    /**
     * Loads the item's unit record for the customer's price list into Products.UnitOfItem. It then
     * shows the factor as a whole number (12.0 becomes "12") and PriceList with 4 decimals. The
     * same record feeds save's unit check and CheckStockOnVan; when there is no record, the fields
     * keep their values.
     */
    private void ShowUnit(Context context, String ItemCode, String UnitCode) {
        try {
            Products.GetUnitOfItem(context, Customer.PriceListNo, ItemCode, UnitCode);

            Log.i("byDD", "ShowUnit>>");
            if (Products.UnitOfItem.IsRecord) {
                Log.i("byDD", "ShowUnit>>IsRecord == true>>Double.toString(UnitOfItem.PriceList)="+Double.toString(Products.UnitOfItem.PriceList));
                double dPackSize = Products.UnitOfItem.UnitFactor;
                String factor = Integer.toString((int)dPackSize);

                PackSize.setText(factor);

                Double dPrice = Products.UnitOfItem.PriceList;
                String xPrice = NumberFormat.formatShow(dPrice, 4);
                Price.setText(xPrice);
            }
        } catch (Exception ex) {
            DialogClass.alertbox("ShowUnit(ActOrderEditItem)", ex.getMessage(), ActivityOrderAddItem.this);
            Log.v("ShowUnit(ActOrderEditItem)", ex.getMessage());
        }

    }

    /**
     * Toggles the soft keyboard through InputMethodManager; errors are logged and shown in an
     * alert.
     */
    private void ShowKeyBoard(Context context) {
        try {
            InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception ex) {
            DialogClass.alertbox("ShowKeyBoard(ActOrderEditItem)", ex.getMessage(), ActivityOrderAddItem.this);
            Log.v("ShowKeyBoard(ActOrderEditItem)", ex.getMessage());
        }
    }

    private void HideKeyBoard(Context context) {
        try {
            InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception ex) {
            DialogClass.alertbox("HideKeyBoard(ActOrderEditItem)", ex.getMessage(), ActivityOrderAddItem.this);
            Log.v("HideKeyBoard(ActOrderEditItem)", ex.getMessage());
        }
    }

    /**
     * Binds the target spinner to SPF.Select_SpecialFree, labelled by TargetDesc, and the listener
     * reads TargetCode from the selected row. Errors go to a message box and the log.
     */
    private void Load_Spinner_SpecialFree() {
        try {

            cSpecialFree = null;
            cSpecialFree = SPF.Select_SpecialFree(this);
            startManagingCursor(cSpecialFree);

            String[] from = new String[]{"TargetDesc"};
            int[] to = new int[]{android.R.id.text1};

            SimpleCursorAdapter adapter =
                    new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cSpecialFree, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSpecialFree.setAdapter(adapter);
            spinnerSpecialFree.setSelection(0);

        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ActivityOrderAddItem.Load_Spinner_SpecialFree : " + ex.toString());
            Log.e("ERROR", "ActivityOrderAddItem.Load_Spinner_SpecialFree : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * After a 500 ms pause, replaces cItem with the target's products from the VS or OB query and
     * appends them to mylist. A new adapter is attached only when rows exist. Because cItem
     * changes, later list taps map to these rows. The finally block re-enables the buttons and the
     * list even after an error or an empty result.
     */
    private void Show_Product_SpecialFree(String xTargetCode) {
        int icode;
        int idesc;
        int ionhand;

        try {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            cItem = null;

            if (Order.OrderType.startsWith("VS")) {
                cItem = SPF.Select_Order_SpecialFree_VS(this, xTargetCode);
            } else {
                cItem = SPF.Select_Order_SpecialFree_OB(this, xTargetCode);
            }
            startManagingCursor(cItem);

            icode = cItem.getColumnIndexOrThrow("ItemCode");
            idesc = cItem.getColumnIndexOrThrow("ItemDesc");
            ionhand = cItem.getColumnIndexOrThrow("OnhandQty");

            if (cItem.getCount() > 0) {

                if (cItem.moveToFirst()) {
                    do {
                        String iOnhand = "";
                        if (cItem.getInt(ionhand) > 0) {
                            iOnhand = OrderLogic.Show_Onhand(this, cItem.getString(icode), cItem.getInt(ionhand));
                        }

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("train", cItem.getString(icode));
                        map.put("from", cItem.getString(idesc));
                        map.put("to", iOnhand);
                        mylist.add(map);
                    } while (cItem.moveToNext());
                } else {
                    resultsView.setText("DB EMPTY!!");
                }

                mSchedule = new SimpleAdapter(this, mylist, R.layout.crowadditem,
                        new String[]{"train", "from", "to"}, new int[]{R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL});
                list.setTextFilterEnabled(true);
                list.invalidateViews();
                list.setAdapter(mSchedule);
            }

        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ActivityOrderAddItem.Show_Product_SpecialFree : " + ex.toString());
            Log.e("ERROR", "ActivityOrderAddItem.Show_Product_SpecialFree : " + ex.toString());
            ex.printStackTrace();
        } finally {

            btDone.setEnabled(true);
            btSave.setEnabled(true);
            list.setEnabled(true);
        }
    }

    /**
     * Loads the target's budget codes into SPF.Budget for the save methods. Errors go to a message
     * box and do not stop the selection.
     */
    private void Get_SpecialFree_Budget(String xTargetCode) {
        try {
            SPF.Get_SpecialFree_Budget(this, xTargetCode);

        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ActivityOrderAddItem.Get_SpecialFree_Budget : " + ex.toString());
            Log.e("ERROR", "ActivityOrderAddItem.Get_SpecialFree_Budget : " + ex.toString());
            ex.printStackTrace();
        }
    }

    //COMMON
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * While the window is attached, the keyguard is disabled through a KeyguardLock kept in
     * mKeyguardLock.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");

        // unlock screen
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock l = km.newKeyguardLock("keyguard");
        l.disableKeyguard();
        mKeyguardLock = l;

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard and drops the lock so a second detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Back and Menu are consumed with a short toast, so this screen is left through Done or Copy
     * From; Home is treated the same way whenever the system delivers it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Toast.makeText(getBaseContext(), "Back",Toast.LENGTH_SHORT).show();
            return true; // <- this ignores the event
        } else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            Toast.makeText(getBaseContext(), "Menu",Toast.LENGTH_SHORT).show();
            return true; //<- this ignores the event
        } else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Toast.makeText(getBaseContext(), "Home",Toast.LENGTH_SHORT).show();
            return true; //<- this ignores the event
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests garbage collection before the normal teardown.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

}
