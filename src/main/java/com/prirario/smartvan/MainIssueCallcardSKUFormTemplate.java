/*
 * Lets the user add stock-count lines to the call card whose number is in
 * MainParameter.ParamCallCardCountNo, and stores them in the SQLite tables CustStockHeader and
 * CustStockDetail. Picking a class and then a category refreshes an item list. Tapping an item
 * fills the form and loads that item's units into the unit spinner, whose choice sets the unit
 * code and shown price. Save checks the fields, writes a header row the first time for this count
 * number, then inserts one detail row per item and unit, and clears the form for the next entry.
 * Spinner and list positions become codes through the parallel indexselect arrays, so each array
 * is rebuilt together with its adapter. The expiry date comes from a managed date-picker dialog
 * that reads and writes mYear, mMonth and mDay.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Full-screen entry screen that consumes the back, menu and home keys and turns off the keyguard
 * while its window is attached, so the Done button's confirmation dialog is the path back to the
 * caller.
 */
public class MainIssueCallcardSKUFormTemplate extends AppCompatActivity {

    /**
     * Item code handed to Products.GetUnitOfItemByUnitFactor together with the chosen unit code
     * whenever the unit spinner changes.
     */
    String selectedItem;
    /**
     * Unit code of the current unit spinner position, read from indexselectunit; it is part of the
     * duplicate-line key and is the UnitCode stored on save.
     */
    String selectspinUnit;

    EditText edtCallcardSKUItemNo;
    EditText edtCallcardSKUQty;
    EditText edtCallcardSKUFacing;
    EditText edtCallcardSKUDatetime;
    EditText edtCallcardSKURetailPrice;
    ImageButton imgbtnCallcardSKUItemNo;
    ImageButton imgbtnCallcardSKUDatetime;
    TextView txtCallcardSKUCount;
    TextView txtCallcardSKUItemDesc;
    TextView txtCallcardSKUItemPrice;
    TextView txtCallcardSKUItemSize;
    CheckBox chbcheckpromotion;
    /**
     * Count number copied once in onCreate; every header and detail row this screen looks up,
     * inserts or updates is keyed by it.
     */
    String CallcardNewNo;
    TextView txtCallcardSKUHeader;

    /**
     * Together with retaildata and facedata, holds the text of the form fields captured at save
     * time and written into the detail row.
     */
    String expdata;
    String retaildata;
    String facedata;
    /**
     * Promotion flag written to PromCorrect: set to 1 when the promotion checkbox is ticked at
     * save time, otherwise 0.
     */
    int procheck = 0;

    Spinner spinCallcardSKUUnit;
    Spinner spinCallcardSKUClass;
    Spinner spinCallcardSKUCategory;

    Spinner spinCallcardSKUPromotionType;
    Spinner spinCallcardSKUPromotion;

    String selectspinClass;
    String selectspinCategory;
    /**
     * The promotion type and number held here are written as PromType and PromNo on each new
     * detail row.
     */
    String selectspinPromotionType;
    String selectspinPromotionNo;

    String selectspinPromotionCode;

    private ArrayAdapter<String> adapterForSpinnerUnit;
    private ArrayAdapter<String> adapterForSpinnerClass;
    private ArrayAdapter<String> adapterForSpinnerCategory;

    private ArrayAdapter<String> adapterForSpinnerPromotionType;
    private ArrayAdapter<String> adapterForSpinnerPromotion;

    ListView lisCallcardSKUItemList;
    /**
     * Rows behind the item list; each map uses the mapItemCode to mapCategoryCode keys that
     * showmylist binds to the row columns.
     */
    private ArrayList<HashMap<String, String>> mycallcarditemlist;
    SimpleAdapter callcardadapter;
    private ListAdapter mAdapter;
    private ArrayList<ListView.FixedViewInfo> mFooterViewInfos;
    private ArrayList<ListView.FixedViewInfo> mHeaderViewInfos;

    Button btnCallcardSKUDone;
    Button btnCallcardSKUSave;
    ImageButton btsetdatetime;
    EditText edttextdatetime;
    /**
     * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog to produce the
     * date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    int selectpositionclass;
    int selectpositioncategory;
    int selectpositionunit;
    int selectpositionpromotiontype;
    int selectpositionpromotionno;
    int selectpositionpromotioncode;
    int selectpositionitem;

    MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;

    /**
     * Maps a list row to its item code. Slot 0 stays null because the header view takes list
     * position 0; with three items the array has length 4 and the codes sit in slots 1 to 3.
     */
    String[] indexselectitem;
    /**
     * Maps a class spinner position to a class code: slot 0 is "-" for the prompt, slot 1 is ""
     * for Select All, and real classes start at slot 2.
     */
    String[] indexselectclass;
    /**
     * Maps a category spinner position to a category code, laid out like the class array except
     * that both prompt slots hold "".
     */
    String[] indexselectcategory;
    /**
     * With the price array below, a parallel pair indexed by unit spinner position: the unit code
     * and that unit's UnitPrice as text, for the item last tapped in the list.
     */
    String[] indexselectunit;
    String[] indexselectunitpriceperunit;


    String[] indexselectpromotiontype;
    String[] indexselectpromotionno;
    String[] indexselectpromotioncode;



    private Button mPickDate;
    private TextView mDateDisplay;

    /**
     * Date shown in the expiry field and offered by the picker; mMonth is zero-based like
     * Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;

    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and the getString calls below, so the layout and title are
        // resolved after the language switch.
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.maincustomercallcardskuformtemplate);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //set Title and showing menu name
        setTitleColor(Color.WHITE);
        // The title shows the call card count number next to the translated label.
        setTitle(getString(R.string.CallCard) + " " + MainParameter.ParamCallCardCountNo);
        //Set language default
        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

        CallcardNewNo = MainParameter.ParamCallCardCountNo;

        btsetdatetime = (ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
        edttextdatetime = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);

        edtCallcardSKUItemNo = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUItemNo);
        // Item number is read-only; it gets its value when a row in the item list is tapped.
        edtCallcardSKUItemNo.setEnabled(false);

        edtCallcardSKUQty = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUQty);
        edtCallcardSKUFacing = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUFacing);
        edtCallcardSKUDatetime = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);
        edtCallcardSKURetailPrice = (EditText) findViewById(R.id.edtMainCustomerCallcardSKURetailPrice);
        imgbtnCallcardSKUItemNo = (ImageButton) findViewById(R.id.imgbtnMainCustomerCallcardSKUItemNo);
        imgbtnCallcardSKUItemNo.setEnabled(false);

        imgbtnCallcardSKUDatetime = (ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
        txtCallcardSKUCount = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUCount);
        txtCallcardSKUItemDesc = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemDesc);
        txtCallcardSKUItemPrice = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemPrice);
        txtCallcardSKUItemSize = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemSize);
        chbcheckpromotion = (CheckBox) findViewById(R.id.chbMainCustomerCallcardSKUPromotionCorrected);
        spinCallcardSKUUnit = (Spinner) findViewById(R.id.spinMainCustomerCallcardSKUUnit);
        spinCallcardSKUClass = (Spinner) findViewById(R.id.spinMainCustomerCallcardSKUClass);
        spinCallcardSKUCategory = (Spinner) findViewById(R.id.spinMainCustomerCallcardSKUCategory);
        // Although disabled, a spinner still reports its initial position 0 once an adapter is set
        // and laid out, so the class listener runs with the "-" code on start and fills the
        // category spinner and the item list.
        spinCallcardSKUClass.setEnabled(false);
        spinCallcardSKUCategory.setEnabled(false);

        lisCallcardSKUItemList = (ListView) findViewById(R.id.lisMainCustomerCallcardSKUItemList);

        View v = View.inflate(this, R.layout.maincustomercallcardformatoflistviewtableheaderskuitem_new, null);
        // The header row takes list position 0, which is why each item-code array leaves slot 0
        // empty and click positions index straight into it.
        lisCallcardSKUItemList.addHeaderView(v);
        btnCallcardSKUDone = (Button) findViewById(R.id.btnMainCustomerCallcardSKUDone);
        btnCallcardSKUSave = (Button) findViewById(R.id.btnMainCustomerCallcardSKUSave);
        // Quantity and facing accept digits only.
        edtCallcardSKUQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtCallcardSKUFacing.setInputType(InputType.TYPE_CLASS_NUMBER);

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        // This handle is captured by the listeners below: the category query and the SyncStatus
        // update after a detail insert both use it.
        final SQLiteDatabase db = dbHelper.openDataBase();


        //generate list of Unit
        adapterForSpinnerUnit = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        // Each spinner adapter shows its entries in the platform's standard dropdown layout.
        adapterForSpinnerUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //generate list of spinner Class
        adapterForSpinnerClass = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinnerClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //generate list of Category
        adapterForSpinnerCategory = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinnerCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //generate list of spinner Promotion Type
        adapterForSpinnerPromotionType = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinnerPromotionType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //generate list of spinner Promotion No.
        adapterForSpinnerPromotion = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinnerPromotion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        String[] colsspinclass = new String[]{"ClassCode", "ClassName"};
        Cursor cursorresspinclass = db.query("Class", colsspinclass, null, null, null, null, null);
        // Two extra slots for the prompt and Select All entries. With three rows in Class the
        // array has length 5: "-", "", then the three codes, in the same order as the labels added
        // to the adapter.
        indexselectclass = new String[cursorresspinclass.getCount() + 2] ;
        int indexnumberspinclass = 0;

        cursorresspinclass.moveToFirst();
        adapterForSpinnerClass.add("--Select Class--");
        indexselectclass[indexnumberspinclass] ="-";
        indexnumberspinclass = 1;
        adapterForSpinnerClass.add("-Select All -");
        indexselectclass[indexnumberspinclass] ="";
        while(!cursorresspinclass.isAfterLast()){
            String showclasscode = cursorresspinclass.getString(0);
            String showclassdesc = cursorresspinclass.getString(1);

            adapterForSpinnerClass.add(showclassdesc);
            // The counter is already 1 after the Select All entry, so writing at counter + 1 puts
            // the first class at slot 2, matching its adapter position.
            indexselectclass[indexnumberspinclass  + 1] = showclasscode;
            indexnumberspinclass++;
            cursorresspinclass.moveToNext();
        }

        cursorresspinclass.close();

        spinCallcardSKUClass.setAdapter(adapterForSpinnerClass);
        spinCallcardSKUClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String colsspincategory[];
                String colsconditionspincategory;
                Cursor cursorresspincategory;
                // Slot 1 (Select All) lists every category; any other position, the "-" prompt
                // included, lists only categories whose ClassCode equals that slot's code.
                if (indexselectclass[position]  == "")
                {
                    colsspincategory = new String[]{"CategoryCode", "CategoryName","ClassCode"};
                    cursorresspincategory = db.query("Category",colsspincategory,null,null,null,null,null);
                }
                else
                {
                    colsspincategory = new String[]{"CategoryCode", "CategoryName","ClassCode"};
                    colsconditionspincategory = "ClassCode=?";
                    cursorresspincategory = db.query("Category",colsspincategory,colsconditionspincategory,
                            new String[]{indexselectclass[position].toString()},null,null,null);

                }

                // The category adapter is cleared and refilled on every class change so old
                // categories do not linger.
                adapterForSpinnerCategory.clear();
                // Rebuilt together with the adapter so positions keep lining up; both prompt
                // entries map to "".
                indexselectcategory = new String[cursorresspincategory.getCount()+2];
                int indexnumberspincategory = 0;

                cursorresspincategory.moveToFirst();
                adapterForSpinnerCategory.add("--Select Category--");
                indexselectcategory[indexnumberspincategory] = "";
                indexnumberspincategory = 1;
                adapterForSpinnerCategory.add("-Select All-");
                indexselectcategory[indexnumberspincategory] = "";
                while(!cursorresspincategory.isAfterLast())
                {
                    String showcategorycode = cursorresspincategory.getString(0);
                    String showcategorydesc = cursorresspincategory.getString(1);
                    String showcategorycodecode = cursorresspincategory.getString(1);

                    adapterForSpinnerCategory.add(showcategorydesc);
                    // Same offset as the class loop: the first category lands at slot 2, after the
                    // two prompt entries.
                    indexselectcategory[indexnumberspincategory + 1] = showcategorycode;
                    indexnumberspincategory++;

                    cursorresspincategory.moveToNext();
                }
                cursorresspincategory.close();
                spinCallcardSKUCategory.setAdapter(adapterForSpinnerCategory);


                // The item list is refreshed for the new class with an empty category before any
                // category is chosen.
                selectspinClass = indexselectclass[position];
                querydatalist(selectspinClass, "");
                // A new category listener is installed on each class change; setting the adapter
                // above resets the category spinner to position 0, which reruns the item query
                // with an empty category code.
                spinCallcardSKUCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // The category code is taken from the array rebuilt for the current class,
                        // so positions from an older adapter are never used.
                        selectspinCategory = indexselectcategory[position];
                        querydatalist(selectspinClass,selectspinCategory);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        spinCallcardSKUUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {
                // Works only after an item row was tapped: that handler fills indexselectunit and
                // indexselectunitpriceperunit in the same loop that fills this spinner's adapter,
                // so position n in both refers to the same unit.
                selectspinUnit = indexselectunit[position];
                // The price label shows the chosen unit's UnitPrice, e.g. position 1 shows the
                // price stored on the item's second UnitOfItem row.
                txtCallcardSKUItemPrice.setText(indexselectunitpriceperunit[position]);
                try {
                    Products.GetUnitOfItemByUnitFactor(MainIssueCallcardSKUFormTemplate.this, selectedItem, selectspinUnit);
                    // When a record is found the size label is replaced by the unit factor printed
                    // as a double, e.g. 12 shows as "12.0"; any exception is only logged and
                    // leaves the labels as they are.
                    if (Products.UnitOfItem.IsRecord)
                    {
                        String packsize = Double.toString(Products.UnitOfItem.UnitFactor);
                        String cost = Double.toString( Products.UnitOfItem.PriceList);
                        txtCallcardSKUItemSize.setText(packsize);
                    }
                }
                catch (Exception exception)
                {
                    Log.v("GetUnitOfItemByUnitFactor(MainIssusCallcardform)", exception.getMessage());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        lisCallcardSKUItemList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> myAdapter, View myView,
                                    int position, long mylng) {
                // Redraws and highlights the tapped row before its data is loaded.
                lisCallcardSKUItemList.invalidateViews();

                lisCallcardSKUItemList.requestFocusFromTouch();
                lisCallcardSKUItemList.setSelection(position);
                // Each click opens its own database handle for the item and unit lookups.
                MainCreateDBActivity dbHelperitem = new MainCreateDBActivity(getApplicationContext());
                final SQLiteDatabase dbitem = dbHelperitem.openDataBase();

                // position 0 is the list header and has no item code
                String referitemcode = indexselectitem[position];

                // The header row and any slot without a code skip the whole load and leave the
                // form unchanged.
                if (referitemcode != null && referitemcode != "")
                {
                    String colslistitemselected [] = new String[]{"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
                    String colsconditionlistitemselected = "ItemCode=?";

                    Cursor cursorreslistitemselected = dbitem.query("Item",colslistitemselected,colsconditionlistitemselected,
                            new String[]{referitemcode.toString()},null,null,null);

                    cursorreslistitemselected.moveToFirst();
                    String citemcode = "";
                    String citemdesc = "";
                    String citemcost = "";
                    String citemprice = "";
                    String citempacksize = "";
                    String citemclass = "";
                    String citemcategory = "";

                    // If the code matched several Item rows, the values of the last one are kept.
                    while(!cursorreslistitemselected.isAfterLast())
                    {
                        citemcode = cursorreslistitemselected.getString(0);
                        citemdesc = cursorreslistitemselected.getString(1);
                        citemcost = cursorreslistitemselected.getString(2);
                        citemprice = cursorreslistitemselected.getString(3);
                        citempacksize = cursorreslistitemselected.getString(4);
                        citemclass = cursorreslistitemselected.getString(5);
                        citemcategory = cursorreslistitemselected.getString(6);

                        cursorreslistitemselected.moveToNext();
                    }
                    cursorreslistitemselected.close();


                    String colslistitemunit [] = new String[]{"ItemCode", "UnitCode", "UnitFactor", "UnitPrice","UnitCost","UnitStatus"};
                    String colsconditionlistitemunit = "ItemCode=?";

                    // Units offered for the item come from UnitOfItem; each unit's name is then
                    // looked up in Unit.
                    Cursor cursorreslistitemunit = dbitem.query("UnitOfItem",colslistitemunit,colsconditionlistitemunit,
                            new String[]{citemcode.toString()},null,null,null);

                    adapterForSpinnerUnit.clear();
                    String colsunit[] = new String[]{"UnitCode", "UnitName"};
                    Cursor cursorresunit = dbitem.query("Unit",colsunit,null,null,null,null,null);
                    // Sized by the total row count of Unit, which bounds how many UnitOfItem rows
                    // one item can place in these arrays.
                    indexselectunit = new String[cursorresunit.getCount()];
                    indexselectunitpriceperunit = new String[cursorresunit.getCount()];
                    cursorresunit.close();
                    int indexnumberspinunit = 0;

                    cursorreslistitemunit.moveToFirst();
                    while(!cursorreslistitemunit.isAfterLast())
                    {
                        String uitemcode = cursorreslistitemunit.getString(0);
                        String uunitcode = cursorreslistitemunit.getString(1);
                        String uunitfactor = cursorreslistitemunit.getString(2);
                        String uunitprice = cursorreslistitemunit.getString(3);
                        String uunitcost = cursorreslistitemunit.getString(4);
                        String uunitstatus = cursorreslistitemunit.getString(5);

                        String colslistunit[] = new String[]{"UnitCode", "UnitName"};
                        String colsconditionlistunit = "UnitCode=?";
                        Cursor cursorreslistunit = dbitem.query("Unit",colslistunit,colsconditionlistunit,
                                new String[]{uunitcode.toString()},null,null,null);

                        cursorreslistunit.moveToFirst();
                        String ucode = "";
                        String uname = "";
                        // If no Unit row matches, ucode and uname stay "", giving a blank spinner
                        // entry with an empty code.
                        while(!cursorreslistunit.isAfterLast())
                        {
                            ucode = cursorreslistunit.getString(0);
                            uname = cursorreslistunit.getString(1);

                            cursorreslistunit.moveToNext();

                        }
                        cursorreslistunit.close();

                        // Name, code and price go to the same index, e.g. an item with two unit
                        // rows fills positions 0 and 1 of the adapter and of both arrays.
                        adapterForSpinnerUnit.add(uname);
                        indexselectunit[indexnumberspinunit] = ucode;
                        indexselectunitpriceperunit[indexnumberspinunit] = uunitprice.toString();
                        indexnumberspinunit++;

                        cursorreslistitemunit.moveToNext();
                    }
                    cursorreslistitemunit.close();
                    // Setting the adapter selects position 0, which runs the unit listener and
                    // shows the first unit's price.
                    spinCallcardSKUUnit.setAdapter(adapterForSpinnerUnit);

                    edtCallcardSKUItemNo.setText(citemcode);
                    txtCallcardSKUItemDesc.setText(citemdesc);
                    // Pack size from Item is shown first; the unit listener may then replace it
                    // with the unit factor.
                    txtCallcardSKUItemSize.setText(citempacksize);

                    // Focus moves to quantity, the next field to fill.
                    edtCallcardSKUQty.requestFocus();
                }

            }
        });

        // Rebuilds the item list from Item by code; the entered text is matched anywhere in
        // ItemCode, so "12" finds both "120" and "A12".
        imgbtnCallcardSKUItemNo.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                MainCreateDBActivity dbHelperitem = new MainCreateDBActivity(getApplicationContext());
                final SQLiteDatabase dbitem = dbHelperitem.openDataBase();

                Cursor cursorreslistitem;
                if (edtCallcardSKUItemNo.getText().toString() == "")
                {
                    String[] colslistitem = new String[]{"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
                    cursorreslistitem = dbitem.query("Item",colslistitem,null,null,null,null,null);
                }
                else
                {
                    String colslistitem[] = new String[]{"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
                    String colsconditionlistitem = "ItemCode LIKE ?";
                    cursorreslistitem = dbitem.query("Item",colslistitem,colsconditionlistitem,
                            new String[]{"%" + edtCallcardSKUItemNo.getText().toString() + "%"},null,null,null);

                }

                // The old list is emptied and replaced by a new one, which showmylist then wraps
                // in a new adapter.
                mycallcarditemlist.clear();
                mycallcarditemlist = new ArrayList<HashMap<String, String>>();
                // One extra slot for the header row; codes are written from slot 1 so they line up
                // with click positions.
                indexselectitem = new String[cursorreslistitem.getCount() + 1];
                int isss = 1;
                cursorreslistitem.moveToFirst();
                while(!cursorreslistitem.isAfterLast())
                {
                    HashMap<String, String> maptolistview = new HashMap<String, String>();

                    String citemcode = cursorreslistitem.getString(0);
                    String citemdesc = cursorreslistitem.getString(1);
                    String citemcost = cursorreslistitem.getString(2);
                    String citemprice = cursorreslistitem.getString(3);
                    String citempacksize = cursorreslistitem.getString(4);
                    String citemclass = cursorreslistitem.getString(5);
                    String citemcategory = cursorreslistitem.getString(6);


                    maptolistview.put("mapItemCode", citemcode);
                    maptolistview.put("mapItemDesc", citemdesc);
                    maptolistview.put("mapCost", citemcost);
                    maptolistview.put("mapPrice", citemprice);
                    maptolistview.put("mapPackSize", citempacksize);
                    maptolistview.put("mapClassCode", citemclass);
                    maptolistview.put("mapCategoryCode", citemcategory);

                    indexselectitem[isss] = citemcode;

                    mycallcarditemlist.add(maptolistview);
                    isss++;
                    cursorreslistitem.moveToNext();
                }

                cursorreslistitem.close();

                showmylist(mycallcarditemlist);
            }
        });


        //Set DateTime
        imgbtnCallcardSKUDatetime.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {

                // Managed dialog: onCreateDialog builds it on first use and onPrepareDialog resets
                // its date each time it is shown.
                showDialog(DATE_DIALOG_ID);

            }
        });

        btnCallcardSKUDone.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            	// Only Yes leaves the screen; No just lets the dialog close and the form stays as
            	// it was.
            	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        		    @Override
        		    public void onClick(DialogInterface dialog, int which) {
        		        switch (which){
        		        case DialogInterface.BUTTON_POSITIVE:

        		        Intent myIntentload = new Intent();
    					Bundle bload = new Bundle();
    					bload.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
    					myIntentload.putExtras(bload);
    					// Hands RESULT_FIRST_USER and the text under MAINADDRESP_MSG back to the
    					// caller before finishing.
    					setResult(RESULT_FIRST_USER, myIntentload);
    					finish();


        		        break;

        		        case DialogInterface.BUTTON_NEGATIVE:
        		            //No button clicked
        		            break;
        		        }
        		    }
        		};
             	AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
             	builder.setMessage(getString(R.string.Doyouwanttoexit))
        		    .setPositiveButton(getString(R.string.Yes), dialogClickListener)
        		    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
        	}
        });



        btnCallcardSKUSave.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	
        		// Save opens its own handle for the checks and inserts below.
        		MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
                final SQLiteDatabase dbn = dbHelpern.openDataBase();
                
        		// Each of the five listeners below handles Yes on the invalid-data alert by
        		// clearing and then requesting focus on the field that failed, so the user lands
        		// on it.
        		DialogInterface.OnClickListener dialogClickListenerItem = new DialogInterface.OnClickListener() {
            	    @Override
            	    public void onClick(DialogInterface dialog, int which) {
            	        switch (which){
            	        case DialogInterface.BUTTON_POSITIVE:
            	        	edtCallcardSKUItemNo.clearFocus();
            	    		edtCallcardSKUItemNo.requestFocus();
            	        break;
            	        case DialogInterface.BUTTON_NEGATIVE:
            	            //No button clicked
            	            break;
            	        }
            	    }
            	};
            	DialogInterface.OnClickListener dialogClickListenerQty = new DialogInterface.OnClickListener() {
            	    @Override
            	    public void onClick(DialogInterface dialog, int which) {
            	        switch (which){
            	        case DialogInterface.BUTTON_POSITIVE:
            	        	edtCallcardSKUQty.clearFocus();
            	    		edtCallcardSKUQty.requestFocus();
            	        break;
            	        case DialogInterface.BUTTON_NEGATIVE:
            	            //No button clicked
            	            break;
            	        }
            	    }
            	};
            	DialogInterface.OnClickListener dialogClickListenerFace = new DialogInterface.OnClickListener() {
            	    @Override
            	    public void onClick(DialogInterface dialog, int which) {
            	        switch (which){
            	        case DialogInterface.BUTTON_POSITIVE:
            	        	edtCallcardSKUFacing.clearFocus();
            	    		edtCallcardSKUFacing.requestFocus();
            	        break;
            	        case DialogInterface.BUTTON_NEGATIVE:
            	            //No button clicked
            	            break;
            	        }
            	    }
            	};
            	DialogInterface.OnClickListener dialogClickListenerRetail = new DialogInterface.OnClickListener() {
            	    @Override
            	    public void onClick(DialogInterface dialog, int which) {
            	        switch (which){
            	        case DialogInterface.BUTTON_POSITIVE:
            	        	edtCallcardSKURetailPrice.clearFocus();
            	    		edtCallcardSKURetailPrice.requestFocus();
            	        break;
            	        case DialogInterface.BUTTON_NEGATIVE:
            	            //No button clicked
            	            break;
            	        }
            	    }
            	};
            	DialogInterface.OnClickListener dialogClickListenerExp = new DialogInterface.OnClickListener() {
            	    @Override
            	    public void onClick(DialogInterface dialog, int which) {
            	        switch (which){
            	        case DialogInterface.BUTTON_POSITIVE:
            	        	edtCallcardSKUDatetime.clearFocus();
            	    		edtCallcardSKUDatetime.requestFocus();
            	        break;
            	        case DialogInterface.BUTTON_NEGATIVE:
            	            //No button clicked
            	            break;
            	        }
            	    }
            	};
            	 // Fields are checked in the order item, quantity, facing, retail price, expiry;
            	 // only the first empty one is reported, and nothing is written.
            	 if (edtCallcardSKUItemNo.getText().length() <= 0)
                 {
                	 AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
                 	builder.setMessage(getString(R.string.InvalidData))
                 	.setPositiveButton(getString(R.string.Yes), dialogClickListenerItem).show();

                 }
                 else if (edtCallcardSKUQty.getText().length() <= 0)
                 {
                	 AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
                 	builder.setMessage(getString(R.string.InvalidData))
                 	.setPositiveButton(getString(R.string.Yes), dialogClickListenerQty).show();
                 	

                 }
                 else if (edtCallcardSKUFacing.getText().length() <= 0)
                 {
                	 AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
                 	builder.setMessage(getString(R.string.InvalidData))
                 	.setPositiveButton(getString(R.string.Yes), dialogClickListenerFace).show();
                 	
                 }
                 else if (edtCallcardSKURetailPrice.getText().length() <= 0)
                 {
                	 AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
                 	builder.setMessage(getString(R.string.InvalidData))
                 	.setPositiveButton(getString(R.string.Yes), dialogClickListenerRetail).show();
                 	

                 }
                 else if (edtCallcardSKUDatetime.getText().length() <= 0)
                 {
                	 AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
                 	builder.setMessage(getString(R.string.InvalidData))
                 	.setPositiveButton(getString(R.string.Yes), dialogClickListenerExp).show();

                 }
                 else
                 {
                 
		         String colschecklistitem[] = new String[]{"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
		         String colscheckconditionlistitem = "ItemCode=?";
		         Cursor cursorcheckreslistitem  = dbn.query("Item",colschecklistitem,colscheckconditionlistitem,
		        	 new String[]{edtCallcardSKUItemNo.getText().toString()},null,null,null);
		         // The item number must match an Item row exactly; a code that matches no row gets
		         // the same invalid-data alert as an empty one.
		         int itemrescount = cursorcheckreslistitem .getCount();
		         cursorcheckreslistitem.close();
		         if (itemrescount <=0)
                 {
                	 AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
                 	builder.setMessage(getString(R.string.InvalidData))
                 	.setPositiveButton(getString(R.string.Yes), dialogClickListenerItem).show();

                 }
                 else 
                 {
                 	 ContentValues dbvaluesheader = new ContentValues();
                     // The timestamp for the header and the last_modified columns is built from a
                     // calendar created for a fixed time zone.
                     Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            	      long yy = cal.getTime().getTime();

            	     String WorkingSysTime;
            	     // Date's month is zero-based and its year counts from 1900, so 1 and 1900 are
            	     // added; month index 2 becomes 3 in the text.
            	     WorkingSysTime = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes()
            	            + ":" + cal.getTime().getSeconds();

            	        DateFormat df = new DateFormat();
            	        // getYear() and getMonth() can be passed straight back to the Date
            	        // constructor because it takes the same 1900-based year and zero-based
            	        // month.
            	        CharSequence mydateCallcardtime  = df.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
            	        // The "yyyy/MM/dd" date and the "kk:mm" time are stored on a new header;
            	        // the date also refills the expiry field after a save.
            	        CharSequence mydateCallcardissue  = df.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
            	        CharSequence mytimeCallcardissue  = df.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                   	String[] colslistheader = new String[]{"CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus", "SyncStatus"};
                    	String[] colslistdetail = new String[]{"CountNo", "ItemCode", "UnitCode", "Qty", "RetailPrice","ExpireDate", "NumFacing","LastFlag","PromType", "PromNo", "PromCorrect"};
                    	String colsconditionlistheader = "CountNo=?";
                    	Cursor cursorreslistheader = dbn.query("CustStockHeader",colslistheader,colsconditionlistheader,
                    			new String[]{String.valueOf(CallcardNewNo)},null,null,null);
                    	int headerrecord = cursorreslistheader.getCount();
                    	cursorreslistheader.close();
                    	// The header is inserted only the first time something is saved for this
                    	// count number, with CountStatus "N" and SyncStatus 0.
                    	if (headerrecord <= 0)
                    	{
                            dbvaluesheader.put(colslistheader[0], CallcardNewNo);
                            dbvaluesheader.put(colslistheader[1], MainParameter.ParamSystemSaleNo);
                            dbvaluesheader.put(colslistheader[2], MainParameter.ParamSystemCustomerNo);
                            dbvaluesheader.put(colslistheader[3], mydateCallcardissue.toString());
                            dbvaluesheader.put(colslistheader[4], mytimeCallcardissue.toString());
                            dbvaluesheader.put(colslistheader[5], "N");
                            dbvaluesheader.put(colslistheader[6], 0);
                            dbvaluesheader.put("last_modified", mydateCallcardtime.toString());
                            dbn.insert("CustStockHeader", null, dbvaluesheader);
                    	}


    		     		// A line is identified by count number, item and unit together, so the
    		     		// same item may be saved once for each of its units.
    		     		String colsconditionlistdetail = "CountNo=? AND ItemCode=? AND UnitCode=?";
    		     		Cursor cursorreslistdetail = dbn.query("CustStockDetail",colslistdetail,colsconditionlistdetail,
    		     		new String[]{String.valueOf(CallcardNewNo), edtCallcardSKUItemNo.getText().toString(), String.valueOf(selectspinUnit)},null,null,null);
    		     		int checkstockdetailnumber = cursorreslistdetail.getCount();
    		     		cursorreslistdetail.close();



    		     		// The checkbox is read at save time, so ticking it after an item was
    		     		// loaded still counts.
    		     		if (chbcheckpromotion.isChecked())
    		     		{
    		     			procheck = 1;
    		     		}
    		     		else
    		     		{
    		     			procheck = 0;
    		     		}

            			ContentValues dbvaluesdetail = new ContentValues();
            			String qtydata = edtCallcardSKUQty.getText().toString();
            			retaildata = edtCallcardSKURetailPrice.getText().toString();
        				expdata = edtCallcardSKUDatetime.getText().toString();
        				facedata = edtCallcardSKUFacing.getText().toString();
    		     		if (edtCallcardSKURetailPrice.getText().length() <= 0)
            			{
            				retaildata = "0";
            			}
            			else
            			{
            				retaildata = retaildata;
            			}

         				if (edtCallcardSKUDatetime.getText().toString() == "" || edtCallcardSKUDatetime.getText().length() <= 0)
             			{
             				expdata = mydateCallcardissue.toString();
             			}
             			else
             			{
             				expdata = expdata;
             			}

         				if (edtCallcardSKUFacing.getText().length() <= 0)
             			{
        					facedata = "0";
        				}
        				else
        				{
        					facedata = facedata;

        				}

         				if (edtCallcardSKUQty.getText().length() <= 0)
             			{
             				qtydata = "0";
             			}
             			else
             			{
             				qtydata = qtydata;
             			}
         					// The quantity test compares text, so only the exact string "0" skips
         					// the insert; in that case the form below is still cleared.
         					if ((edtCallcardSKUQty.getText().length() > 0 &&  !"0".equals(edtCallcardSKUQty.getText().toString())) &&
        					(edtCallcardSKUItemNo.getText().toString() != "" && edtCallcardSKUItemNo.getText().length() > 0) && !"0".equals(qtydata))
         					{
         						String itemitemcodeold = (edtCallcardSKUItemNo.getText().toString());
         						String itemcodeqtyold = (edtCallcardSKUQty.getText().toString());

         						// An existing line for this item and unit stops the save with a
         						// message and returns before the form is cleared, so the user can
         						// change the unit or the item.
         						if (checkstockdetailnumber > 0)
         						{
         							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemDuplication), MainIssueCallcardSKUFormTemplate.this);
         							return;
         						}
         						else
         						{
        						    Log.e("Debug insert", "qty"+ edtCallcardSKUQty.getText().toString() + " RetailPrice:" + retaildata + " caountno"+ CallcardNewNo + " item" + edtCallcardSKUItemNo.getText().toString());
        							dbvaluesdetail.put(colslistdetail[0], CallcardNewNo);
        							dbvaluesdetail.put(colslistdetail[1], edtCallcardSKUItemNo.getText().toString());
        							dbvaluesdetail.put(colslistdetail[2], selectspinUnit);
        							dbvaluesdetail.put(colslistdetail[3], edtCallcardSKUQty.getText().toString());
        							dbvaluesdetail.put(colslistdetail[4], retaildata);
        							dbvaluesdetail.put(colslistdetail[5], expdata);
        							dbvaluesdetail.put(colslistdetail[6], facedata);
        							// LastFlag starts at 0 on every new row.
        							dbvaluesdetail.put(colslistdetail[7], 0);
        							dbvaluesdetail.put(colslistdetail[8], selectspinPromotionType);
        							dbvaluesdetail.put(colslistdetail[9], selectspinPromotionNo);
        							dbvaluesdetail.put(colslistdetail[10], procheck);
        							dbvaluesdetail.put("Last_modified", mydateCallcardtime.toString());

                        	 		dbn.insert("CustStockDetail", null, dbvaluesdetail);

                                    // After each new line the header's SyncStatus is set to "0"
                                    // through the handle opened in onCreate, including when the
                                    // header already existed before this save.
                                    ContentValues initialValues = new ContentValues();
                                    initialValues.put("SyncStatus", "0");
                                    db.update("CustStockHeader", initialValues, "CountNo = ?", new String[]{String.valueOf(CallcardNewNo)});
        						}
         					}

        				// Clears the form for the next line; the expiry field is reset to the
        				// issue date in zero-padded "yyyy/MM/dd" form, unlike the picker's
        				// unpadded output.
        				edtCallcardSKUItemNo.setText("");
        				edtCallcardSKUQty.setText("");
        				edtCallcardSKUFacing.setText("");
        				edtCallcardSKUDatetime.setText(""+mydateCallcardissue);
        				edtCallcardSKURetailPrice.setText("");
        				txtCallcardSKUCount.setText("");
        				txtCallcardSKUItemDesc.setText("");
        				txtCallcardSKUItemPrice.setText("");
        				txtCallcardSKUItemSize.setText("");
        				chbcheckpromotion.setChecked(false);
                    }
        		}
         	}
         });

        // The picker starts on the current date from the device's default calendar.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // display the current date
        updateDisplay();
    }


    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                // Stores the picked date in the shared fields and writes it into the expiry field.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    /**
     * Writes year/month/day without zero padding, e.g. month index 2 and day 5 end in "/3/5"; the
     * one added to mMonth is only for display.
     */
    private void updateDisplay()
    {
        // Month is 0 based so add 1
        edtCallcardSKUDatetime.setText(new StringBuilder().append(mYear).append("/").append(mMonth + 1).append("/").append(mDay).append(""));
        edtCallcardSKUDatetime.setFocusable(true);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than DATE_DIALOG_ID gets no dialog.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }

    /**
     * Replaces the list adapter with one over the given rows. Six of the seven keys are bound to
     * row columns; mapCategoryCode stays in the maps but is not shown. The header view added in
     * onCreate stays at position 0.
     */
    public void showmylist(ArrayList<HashMap<String, String>> mylistview)
    {
        callcardadapter = new SimpleAdapter(MainIssueCallcardSKUFormTemplate.this,
                mylistview, R.layout.maincustomercallcardformatoflistviewtablesku,
                new String[] {"mapItemCode", "mapItemDesc", "mapCost", "mapPrice", "mapPackSize", "mapClassCode"},
                new int[] {R.id.listCallcardColump00, R.id.listCallcardColump01, R.id.listCallcardColump02, R.id.listCallcardColump03, R.id.listCallcardColump04, R.id.listCallcardColump05});

        // Layout to use when the list of choices appears
        callcardadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        lisCallcardSKUItemList.invalidateViews();

        lisCallcardSKUItemList.setClickable(true);
        lisCallcardSKUItemList.setFocusable(true);
        lisCallcardSKUItemList.setFocusableInTouchMode(true);
        lisCallcardSKUItemList.setSelected(true);
        lisCallcardSKUItemList.setItemsCanFocus(true);
        lisCallcardSKUItemList.setTextFilterEnabled(true);


        // Hook up our adapter to our ListView
        lisCallcardSKUItemList.setAdapter(callcardadapter);
    }

    /**
     * Rebuilds mycallcarditemlist and indexselectitem, then shows them; called on each class or
     * category change.
     */
    public void querydatalist(String selectedclass, String selectedcategory){
        MainCreateDBActivity dbHelperitem = new MainCreateDBActivity(getApplicationContext());
        final SQLiteDatabase dbitem = dbHelperitem.openDataBase();
        {
            String colslistitem [] = new String[]{"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
            String colsconditionlistitem = "ClassCode=? AND CategoryCode=?";
            dbitem.query("Item",colslistitem,colsconditionlistitem,
                    new String[]{selectedclass.toString(), selectedcategory.toString()},null,null,null).close();

            Log.e("Debug Sales.SalesNo", "" + Sales.SalesNo);
            Log.e("Debug CustNo", "" + MainParameter.ParamSystemCustomerNo);
            // Finds the highest CountNo among CustStockHeader rows for this SalesNo and CustNo
            // with Export '1', then returns every Item row whose code occurs in that count's
            // detail rows; with no such header the list is empty.
            String Fav = "SELECT * FROM Item Where ItemCode IN (SELECT ItemCode FROM CustStockDetail D INNER JOIN CustStockHeader H ON D.CountNo=H.CountNo WHERE D.CountNo IN( SELECT MAX(CountNo) FROM CustStockHeader WHERE SalesNo = ? AND CustNo = ? AND Export='1'))";
            Cursor cursorreslistitem = dbitem.rawQuery(Fav,
                    new String[]{String.valueOf(Sales.SalesNo), String.valueOf(MainParameter.ParamSystemCustomerNo)});

            mycallcarditemlist = new ArrayList<HashMap<String, String>>();
            // Same one-slot offset for the header row as in the search handler.
            indexselectitem = new String[cursorreslistitem.getCount() + 1];
            cursorreslistitem.moveToFirst();
            int iss = 1;
            while(!cursorreslistitem.isAfterLast())
            {
                HashMap<String, String> maptolistview = new HashMap<String, String>();

                // SELECT * is read by column index, so this relies on Item's columns beginning in
                // the order ItemCode, ItemDesc, Cost, Price, PackSize, ClassCode, CategoryCode.
                String citemcode = cursorreslistitem.getString(0);
                String citemdesc = cursorreslistitem.getString(1);
                String citemcost = cursorreslistitem.getString(2);
                String citemprice = cursorreslistitem.getString(3);
                String citempacksize = cursorreslistitem.getString(4);
                String citemclass = cursorreslistitem.getString(5);
                String citemcategory = cursorreslistitem.getString(6);

                maptolistview.put("mapItemCode", citemcode);
                maptolistview.put("mapItemDesc", citemdesc);
                maptolistview.put("mapCost", citemcost);
                maptolistview.put("mapPrice", citemprice);
                maptolistview.put("mapPackSize", citempacksize);
                maptolistview.put("mapClassCode", citemclass);
                maptolistview.put("mapCategoryCode", citemcategory);

                indexselectitem[iss] = citemcode;

                mycallcarditemlist.add(maptolistview);
                iss++;
                cursorreslistitem.moveToNext();
            }

            cursorreslistitem.close();
        }

        showmylist(mycallcarditemlist);
    }

    /**
     * Keyguard lock held while the window is attached; null when none is held.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables only when a lock is held, then clears it so this runs once per attach.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Back, menu and home are consumed with a short toast instead of their normal action; every
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent event)
    {
        if (iKeyCode == KeyEvent.KEYCODE_BACK)
        {
            Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (iKeyCode == KeyEvent.KEYCODE_MENU)
        {
            Toast.makeText(this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (iKeyCode == KeyEvent.KEYCODE_HOME) {
            // disable HOME
            Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(iKeyCode, event);
    }
}
