/*
 * Loads one stock-count line, keyed by the count number, item code and unit code held in
 * MainParameter, and lets the user edit its unit, quantity, facings, expiry date, retail price and
 * promotion flag. onCreate reads the stored line from CustStockDetail and the item's units from
 * Item, UnitOfItem and Unit, then wires the controls. The unit spinner's listener uses the count
 * database opened in onCreate to refuse units that already have their own line for this item. Done
 * compares the form with the db_ snapshot taken at load and asks before leaving. Save writes the
 * header if it is missing, updates the line, then opens MainIssueCallcardList and finishes.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class MainIssueCallcardSKUFormEdit extends AppCompatActivity {

    MainParameterLanguage.enumDatatxt lsposition;
    MainParameterLanguage.enumlanguageswitch lsswitch;
    ListView lisCallcardSKUItemList;
    private ArrayList<HashMap<String, String>> mycallcarditemlist;
    String[] indexselectitem;
    String[] indexselectclass;
    String[] indexselectcategory;
    /**
     * indexselectunit and indexselectunitpriceperunit run parallel to the unit spinner's adapter,
     * so spinner position i maps to the unit code and unit price at index i.
     */
    String[] indexselectunit;
    String[] indexselectunitpriceperunit;
    String[] indexselectpromotiontype;
    String[] indexselectpromotionno;
    String[] indexselectpromotioncode;
    private ArrayAdapter<String> adapterForSpinnerClass;
    private ArrayAdapter<String> adapterForSpinnerCategory;
    private ArrayAdapter<String> adapterForSpinnerUnit;
    private ArrayAdapter<String> adapterForSpinnerPromotionType;
    private ArrayAdapter<String> adapterForSpinnerPromotion;
    Spinner spinCallcardSKUClass;
    Spinner spinCallcardSKUCategory;
    Spinner spinCallcardSKUUnit;
    Spinner spinCallcardSKUPromotionType;
    Spinner spinCallcardSKUPromotion;
    SimpleAdapter callcardadapter;
    EditText edtCallcardSKUItemNo;
    EditText edtCallcardSKUQty;
    EditText edtCallcardSKUFacing;
    EditText edtCallcardSKUDatetime;
    EditText edtCallcardSKURetailPrice;

    String selectspinCategory;
    String selectspinClass;
    String selectspinUnit;
    /**
     * The promotion type and number are read from the stored line in onCreate and written back
     * unchanged by Save; the form has no control that edits them.
     */
    String selectspinPromotionType;
    String selectspinPromotionNo;
    String selectspinPromotionCode;

    Button btnCallcardSKUDone, btnCallcardSKUSave;
    CheckBox chbcheckpromotion;
    TextView txtCallcardSKUHeader;
    TextView txtCallcardSKUCount;
    TextView txtCallcardSKUItemDesc;
    TextView txtCallcardSKUItemPrice;
    TextView txtCallcardSKUItemSize;
    ImageButton imgbtnCallcardSKUItemNo;
    ImageButton imgbtnCallcardSKUDatetime;

    /**
     * Holds the spinner position of the unit the line was opened with, so a refused unit choice
     * can be reset to it. Only this declarator has an explicit initializer; as an int field,
     * selectpositionunit is 0 as well.
     */
    int selectpositionunit,selectpositionunitfrom = 0;

    private int mYear;
    private int mMonth;
    private int mDay;

    String selectedItem,CallcardNewNo;
    String txtresfromdb;

    int selectpositionclass;
    int selectpositioncategory;
    int selectpositionpromotiontype;
    int selectpositionpromotionno;
    int selectpositionpromotioncode;
    int selectpositionitem;
    /**
     * The db_ fields are a snapshot of the stored line taken in onCreate. Done compares the form
     * against them, and Save uses db_UnitCode to find the row to rewrite.
     */
    String db_ItemCode="";
    String db_UnitCode="";
    int db_Qty=0;
    String db_RetailPrice="";
    String db_ExpireDate="";
    int db_NumFacing=0;
    int db_procheck=0;
    /**
     * Set to 1 by Done when any field differs from the db_ snapshot, and reset to 0 at the start
     * of each Done click.
     */
    int datachangedstatus;
    ImageButton btsetdatetime;
    EditText edttextdatetime;

    private ListAdapter mAdapter;
    private ArrayList<ListView.FixedViewInfo> mHeaderViewInfos;
    private ArrayList<ListView.FixedViewInfo> mFooterViewInfos;
    private TextView mDateDisplay;
    private Button mPickDate;
    /**
     * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog to build and
     * refresh the date picker.
     */
    static final int DATE_DIALOG_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These RBS calls run before setContentView, so they take effect before the layout is
        // inflated.
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);

        setContentView(R.layout.maincustomercallcardskuformedit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle(this.getString(R.string.CallCard) +" " + MainParameter.ParamCallCardCountNo);
        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

        // The three MainParameter values (count number, item code, unit code) identify the line
        // being edited, so they must be set before this activity starts.
        CallcardNewNo = MainParameter.ParamCallCardCountNo;

        btsetdatetime = (ImageButton)findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
        edttextdatetime = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);

        edtCallcardSKUItemNo = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUItemNo);
        edtCallcardSKUQty = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUQty);
        edtCallcardSKUFacing = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUFacing);
        edtCallcardSKUDatetime = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);
        edtCallcardSKURetailPrice = (EditText) findViewById(R.id.edtMainCustomerCallcardSKURetailPrice);
        imgbtnCallcardSKUItemNo = (ImageButton) findViewById(R.id.imgbtnMainCustomerCallcardSKUItemNo);
        imgbtnCallcardSKUDatetime = (ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
        txtCallcardSKUCount = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUCount);
        txtCallcardSKUItemDesc = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemDesc);
        txtCallcardSKUItemPrice = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemPrice);
        txtCallcardSKUItemSize = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemSize);
        chbcheckpromotion = (CheckBox) findViewById(R.id.chbMainCustomerCallcardSKUPromotionCorrected);

        spinCallcardSKUUnit = (Spinner) findViewById(R.id.spinMainCustomerCallcardSKUUnit);
        btnCallcardSKUDone = (Button) findViewById(R.id.btnMainCustomerCallcardSKUDone);
        btnCallcardSKUSave = (Button) findViewById(R.id.btnMainCustomerCallcardSKUSave);

        // This database handle is captured by the unit spinner listener below and queried on every
        // unit change, so it stays in use for the life of the activity.
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();


        // The adapter is created here but filled only after the UnitOfItem query further down.
        // Until then indexselectunit is null, and the listener must not fire before setAdapter.
        adapterForSpinnerUnit = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCallcardSKUUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing the unit the line was opened with is always accepted without a query,
                // and its unit price is shown.
                if (MainParameter.ParamCallCardCountUnitNo.toString().compareTo(indexselectunit[position].trim())==0){
                    selectspinUnit = indexselectunit[position];
                    txtCallcardSKUItemPrice.setText(indexselectunitpriceperunit[position]);
                }else{

                    // A unit that already has a count line for this item cannot be chosen
                    String colseditgetdatacheck[]={"CountNo", "ItemCode", "UnitCode", "Qty", "RetailPrice", "ExpireDate", "NumFacing", "LastFlag", "PromCorrect"};
                    String colsconditioneditgetdatacheck = "CountNo=? AND ItemCode=? AND UnitCode=?";
                    String[] argseditgetdatacheck = {String.valueOf(CallcardNewNo), MainParameter.ParamCallCardCountItemNo.toString(), indexselectunit[position].trim()};
                    // Counts the lines stored under the same count number and item with the newly
                    // chosen unit. A count above zero means that unit already has its own line.
                    Cursor cursoreditgetdatacheck = db.query("CustStockDetail", colseditgetdatacheck, colsconditioneditgetdatacheck, argseditgetdatacheck, null, null, null);
                    final int checkresponse=cursoreditgetdatacheck.getCount();
                    cursoreditgetdatacheck.close();

                    if(checkresponse>0){

                        String unitchange=indexselectunit[position];
                        String unitpricechange=indexselectunitpriceperunit[position];
                        // The original unit and price are captured as finals so the dialog's
                        // button can restore them after this call returns.
                        final String unitselecdef=indexselectunit[selectpositionunitfrom];
                        final String unitpriceselecdef=indexselectunitpriceperunit[selectpositionunitfrom];

                        DialogInterface.OnClickListener dialogClickListenerUpdate = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:

                                        // setSelection fires onItemSelected again at the original
                                        // position, which takes the first branch, so restoring
                                        // does not loop.
                                        spinCallcardSKUUnit.setSelection(selectpositionunitfrom);
                                        selectspinUnit =unitselecdef;
                                        txtCallcardSKUItemPrice.setText(unitpriceselecdef);

                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builderupdate = new AlertDialog.Builder(MainIssueCallcardSKUFormEdit.this);
                        // The dialog has only a Yes button. Until it is pressed, selectspinUnit is
                        // not changed, so it still holds the previously accepted unit even though
                        // the spinner shows the refused one.
                        builderupdate.setMessage(MainIssueCallcardSKUFormEdit.this.getString(R.string.Invaliddata)).setPositiveButton(MainIssueCallcardSKUFormEdit.this.getString(R.string.Yes), dialogClickListenerUpdate)
                                .show();
                    }else{
                        selectspinUnit = indexselectunit[position];
                        txtCallcardSKUItemPrice.setText(indexselectunitpriceperunit[position]);
                    }

                }
            }
            // With no selection the unit falls back to the unit the line was opened with.
            public void onNothingSelected(AdapterView<?> parent) {
                selectspinUnit = MainParameter.ParamCallCardCountUnitNo.toString();
            }
        });

        edtCallcardSKUItemNo.setText(MainParameter.ParamCallCardCountItemNo.toString());
        // A second helper and handle are used for the catalog lookups (Item, UnitOfItem, Unit).
        // The stored line itself is read through db.
        MainCreateDBActivity dbHelperitem = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase dbitem = dbHelperitem.openDataBase();

        String colseditgetdata[]={"CountNo", "ItemCode", "UnitCode", "Qty", "RetailPrice", "ExpireDate", "NumFacing", "LastFlag", "PromCorrect", "PromType", "PromNo"};
        String colsconditioneditgetdata = "CountNo=? AND ItemCode=? AND UnitCode=?";
        // The three arguments bind in the order of the placeholders: count number, item code, unit
        // code.
        String[] argseditgetdata = {String.valueOf(CallcardNewNo), MainParameter.ParamCallCardCountItemNo.toString(), MainParameter.ParamCallCardCountUnitNo.toString()};
        Cursor cursoreditgetdata = db.query("CustStockDetail", colseditgetdata, colsconditioneditgetdata, argseditgetdata, null, null, null);
        cursoreditgetdata.moveToFirst();

        String res_ItemCode="";
        String res_UnitCode="";
        int res_Qty=0;
        String res_RetailPrice="";
        String res_ExpireDate="";
        int res_NumFacing=0;
        int res_procheck=0;

        // If several rows match, the last one's values are kept. If none match, the res_ values
        // stay "" and 0, and the promotion type and number stay null.
        while (!cursoreditgetdata.isAfterLast()) {
            String dbCountNo=cursoreditgetdata.getString(0);
            res_ItemCode=cursoreditgetdata.getString(1);
            res_UnitCode=cursoreditgetdata.getString(2);
            // Qty, NumFacing and PromCorrect are read as strings and parsed, so a stored value
            // that is not a whole number throws here.
            res_Qty=Integer.parseInt(cursoreditgetdata.getString(3));
            res_RetailPrice=cursoreditgetdata.getString(4);
            res_ExpireDate=cursoreditgetdata.getString(5);
            res_NumFacing=Integer.parseInt(cursoreditgetdata.getString(6));
            res_procheck=Integer.parseInt(cursoreditgetdata.getString(8));
            selectspinPromotionType=cursoreditgetdata.getString(9);
            selectspinPromotionNo=cursoreditgetdata.getString(10);
            cursoreditgetdata.moveToNext();
        }
        cursoreditgetdata.close();

        // Copies the loaded values into fields because the Done and Save listeners need them after
        // onCreate returns.
        db_ItemCode=res_ItemCode;
        db_UnitCode=res_UnitCode;
        db_Qty=res_Qty;
        db_RetailPrice=res_RetailPrice;
        db_ExpireDate=res_ExpireDate;
        db_NumFacing=res_NumFacing;
        db_procheck=res_procheck;

        // The count label and the editable quantity both start at the stored quantity. Only the
        // editable field changes afterwards.
        txtCallcardSKUCount.setText("" + res_Qty);
        edtCallcardSKUQty.setText(""+res_Qty);
        edtCallcardSKUFacing.setText("" + res_NumFacing);
        edtCallcardSKUDatetime.setText(res_ExpireDate);
        edtCallcardSKURetailPrice.setText(res_RetailPrice);
        // Any non-zero stored PromCorrect ticks the box. Save writes back 1 or 0 only.
        if(res_procheck!=0){
            chbcheckpromotion.setChecked(true);
        }

        String referitemcode = "";

        referitemcode = MainParameter.ParamCallCardCountItemNo.toString();

        String colslistitemselected[] = { "ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
        String colsconditionlistitemselected = "ItemCode=?";
        // Only the code, description and pack size of the item are kept. If no Item row matches,
        // citemcode stays "", and the UnitOfItem query below then runs with an empty code.
        Cursor cursorreslistitemselected = dbitem.query("Item", colslistitemselected,colsconditionlistitemselected, new String[]{referitemcode.toString()}, null, null, null);
        cursorreslistitemselected.moveToFirst();
        String citemcode="";
        String citemdesc="";
        String citempacksize="";
        while(!cursorreslistitemselected.isAfterLast()){
            String itemresitemcode=cursorreslistitemselected.getString(0);
            citemcode=itemresitemcode;
            String itemresitemdesc=cursorreslistitemselected.getString(1);
            citemdesc=itemresitemdesc;
            String itemrescost=cursorreslistitemselected.getString(2);
            String itemresprice=cursorreslistitemselected.getString(3);
            String itemrespacksize=cursorreslistitemselected.getString(4);
            citempacksize=itemrespacksize;
            String itemresclasscode=cursorreslistitemselected.getString(5);
            String itemrescategorycode=cursorreslistitemselected.getString(6);
            cursorreslistitemselected.moveToNext();
        }
        cursorreslistitemselected.close();

        String[] colslistitemunit = { "ItemCode","UnitCode", "UnitFactor", "UnitPrice", "UnitCost", "UnitStatus" };
        String colsconditionlistitemunit = "ItemCode=?";
        // Each UnitOfItem row for the item becomes one spinner entry, in the order the cursor
        // returns them.
        Cursor cursorreslistitemunit = dbitem.query("UnitOfItem", colslistitemunit, colsconditionlistitemunit, new String[]{citemcode.toString()}, null, null, null);
        adapterForSpinnerUnit.clear();
        String[] colsunit = { "UnitCode", "UnitName" };
        // This query serves only to size the arrays, using the row count of the whole Unit table.
        // The loop below therefore relies on an item having no more UnitOfItem rows than there are
        // rows in Unit.
        Cursor cursorresunit = dbitem.query("Unit", colsunit, null, null, null, null, null);

        indexselectunit = new String[cursorresunit.getCount()];
        indexselectunitpriceperunit = new String[cursorresunit.getCount()];
        cursorresunit.close();

        int indexnumberspinunit=0;

        cursorreslistitemunit.moveToFirst();
        while (!cursorreslistitemunit.isAfterLast()) {
            String itemresitemcode = cursorreslistitemunit.getString(0);
            String itemresunitcode = cursorreslistitemunit.getString(1);
            String itemresunitfactor = cursorreslistitemunit.getString(2);
            String itemresunitprice = cursorreslistitemunit.getString(3);
            String itemresunitcost = cursorreslistitemunit.getString(4);
            String itemresunitstatus = cursorreslistitemunit.getString(5);

            String[] colslistunit = {"UnitCode", "UnitName"};
            String colsconditionlistunit = "UnitCode=?";
            // Looks up the display name of each unit code. If no Unit row matches, ucode and uname
            // stay "", and an entry with an empty name and code is still added.
            Cursor cursorreslistunit = dbitem.query("Unit", colslistunit, colsconditionlistunit, new String[]{itemresunitcode.toString()}, null, null, null);
            cursorreslistunit.moveToFirst();

            String ucode = "";
            String uname = "";

            while (!cursorreslistunit.isAfterLast()) {
                ucode = cursorreslistunit.getString(0);
                uname = cursorreslistunit.getString(1);
                cursorreslistunit.moveToNext();
            }
            cursorreslistunit.close();
            // Adding the name and storing the code at the same index keeps the adapter and the two
            // arrays aligned.
            adapterForSpinnerUnit.add(uname);
            indexselectunit[indexnumberspinunit] = ucode;

            // The price is taken from UnitOfItem for this item and unit, not from the Item table's
            // Price column.
            indexselectunitpriceperunit[indexnumberspinunit] = itemresunitprice.toString();

            Log.e("ET0", ucode +"\n");
            Log.e("ET1", MainParameter.ParamCallCardCountUnitNo.toString() +"\n");

            String includeunitno = "" + MainParameter.ParamCallCardCountUnitNo;

            // Records where the original unit lands in the spinner. For example, if the item's
            // units come back as X, Y, Z and the line was opened with Y, the match happens on the
            // second pass and selectpositionunitfrom becomes 1.
            if (ucode.trim().compareTo(includeunitno.trim())==0) {
                selectpositionunitfrom = indexnumberspinunit;
                Log.e("ETT", "AA" + includeunitno +" \n");
            } else {
                // A non-matching unit leaves the earlier match in place. If nothing matches, the
                // position stays 0, the first unit.
                selectpositionunitfrom = selectpositionunitfrom;
                Log.e("ETT", "BB" + includeunitno +" \n");
            }

            indexnumberspinunit++;
            cursorreslistitemunit.moveToNext();
        }
        cursorreslistitemunit.close();

        Log.e("ET2", selectpositionunitfrom +"\n");

        // The adapter is set before the selection so that setSelection indexes into the filled
        // list. The resulting onItemSelected call sets selectspinUnit and the shown price.
        spinCallcardSKUUnit.setAdapter(adapterForSpinnerUnit);
        spinCallcardSKUUnit.setSelection(selectpositionunitfrom);

        edtCallcardSKUItemNo.setText(citemcode);
        txtCallcardSKUItemDesc.setText(citemdesc);
        txtCallcardSKUItemSize.setText(citempacksize);


        // Opens the date picker through the Activity's managed-dialog mechanism, which calls
        // onCreateDialog and onPrepareDialog below.
        imgbtnCallcardSKUDatetime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });



        // Done never writes to the database. It checks each field against the db_ snapshot, then
        // asks for confirmation before leaving.
        btnCallcardSKUDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogDoneListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                             case DialogInterface.BUTTON_POSITIVE:

                                 // Yes goes back to the call card list and finishes this activity.
                                 // No closes the dialog and keeps the form open.
                                 DisplaySetting.BackMenu(MainIssueCallcardSKUFormEdit.this);
                                 Intent myIntent = new Intent(MainIssueCallcardSKUFormEdit.this, MainIssueCallcardList.class);
                                 startActivityForResult(myIntent, 0);
                                 finish();

                                 break;

                             case DialogInterface.BUTTON_NEGATIVE:

                                break;
                         }
                    }
                };
                datachangedstatus=0;
                Log.e("EF","Start \n");

                // Each text comparison first checks the lengths and then the content, so a field
                // cleared to empty counts as changed when the stored value was not empty.
                if (db_ItemCode.length()!=edtCallcardSKUItemNo.getText().toString().length()) {
                    datachangedstatus = 1;//data changed
                    Log.e("EF","edtCallcardSKUItemNo \n");
                }else{
                    if(db_ItemCode.toString().compareTo(""+edtCallcardSKUItemNo.getText().toString())==0){
                        //same
                    }else{
                        datachangedstatus=1;//data changed
                        Log.e("EF","edtCallcardSKUItemNo-0 \n");
                    }
                }

                // An empty quantity field counts as changed. Otherwise Integer.parseInt throws if
                // it is not a whole number, so Done needs a numeric quantity.
                String qtytext=edtCallcardSKUQty.getText().toString();
                if(qtytext.length()==0 || db_Qty!=Integer.parseInt(qtytext)){
                    datachangedstatus=1;//data changed
                    Log.e("EF","edtCallcardSKUQty \n");
                }
                // An empty facing field is written back as "0" in the form itself, so the parse
                // below does not fail and the user sees the 0.
                if(edtCallcardSKUFacing.getText().toString().length()>0){
                    //ok value set
                }else{
                    edtCallcardSKUFacing.setText("0");
                }
                if(db_NumFacing!=Integer.parseInt(edtCallcardSKUFacing.getText().toString())){
                    datachangedstatus=1;//data changed
                    Log.e("EF","edtCallcardSKUFacing \n");
                }
                // The expiry date is compared as text, so the same day in another format counts as
                // changed. For example, a stored value with zero-padded month and day differs from
                // the unpadded text that updateDisplay writes.
                if(db_ExpireDate.length()!=edtCallcardSKUDatetime.getText().toString().length()){
                    datachangedstatus = 1;//data changed
                    Log.e("EF","edtCallcardSKUDatetime "+db_ExpireDate+","+db_ExpireDate.length()+","+edtCallcardSKUDatetime.getText().toString().length()+" \n");
                }else{
                    if(db_ExpireDate.toString().compareTo(""+edtCallcardSKUDatetime.getText().toString())==0){
                        //same
                    }else{
                        datachangedstatus=1;//data changed
                        Log.e("EF","edtCallcardSKUDatetime-0 \n");
                    }
                }
                if(db_RetailPrice.length()!=edtCallcardSKURetailPrice.getText().toString().length()){
                    datachangedstatus = 1;//data changed
                    Log.e("EF","edtCallcardSKURetailPrice \n");
                }else{
                    if(db_RetailPrice.toString().compareTo(""+edtCallcardSKURetailPrice.getText().toString())==0){
                        //same
                    }else{
                        datachangedstatus=1;//data changed
                        Log.e("EF","edtCallcardSKURetailPrice-0 \n");
                    }
                }
                // Only the stored unit code is trimmed, so a selected code with surrounding spaces
                // counts as changed.
                if(db_UnitCode.toString().trim().length()!=selectspinUnit.toString().length()){
                    datachangedstatus = 1;//data changed
                    Log.e("EF","spinCallcardSKUUnit \n");
                }else{
                    if(db_UnitCode.toString().trim().compareTo(""+selectspinUnit.toString())==0){
                        //same
                    }else{
                        datachangedstatus=1;//data changed
                        Log.e("EF","spinCallcardSKUUnit-0 \n");
                    }
                }
                // The promotion flag counts as unchanged only when it was stored as 1 and the box
                // is still ticked. A line stored as 0 with the box left clear is therefore also
                // reported as changed.
                if(db_procheck==1 && chbcheckpromotion.isChecked()){
                }else{
                    datachangedstatus=1;//data changed
                    Log.e("EF","chbcheckpromotion "+chbcheckpromotion.isChecked()+","+db_procheck+" \n");
                }

                // Both outcomes show the same exit question with the same listener.
                if(datachangedstatus==0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormEdit.this);
                    builder.setMessage(MainIssueCallcardSKUFormEdit.this.getString(R.string.Doyouwanttoexit)).setPositiveButton(MainIssueCallcardSKUFormEdit.this.getString(R.string.Yes), dialogDoneListener)
                            .setNegativeButton(MainIssueCallcardSKUFormEdit.this.getString(R.string.No), dialogDoneListener).show();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormEdit.this);
                    builder.setMessage(MainIssueCallcardSKUFormEdit.this.getString(R.string.Doyouwanttoexit)).setPositiveButton(MainIssueCallcardSKUFormEdit.this.getString(R.string.Yes), dialogDoneListener)
                            .setNegativeButton(MainIssueCallcardSKUFormEdit.this.getString(R.string.No), dialogDoneListener).show();
                }

            }
        });

        // Save writes without the change check that Done performs, then returns to the list.
        btnCallcardSKUSave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
                    SQLiteDatabase dbn = dbHelpern.openDataBase();
                    ContentValues dbvalues = new ContentValues();
                    // The calendar is created in the Asia/Bangkok zone; the timestamp strings
                    // below are built from its current instant.
                    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                    Long dd  = cal.getTime().getTime();
                    String timeOfZoneLocal = cal.getTime().getMonth() + 1 + "/" + cal.getTime().getDate() + "/"
                            + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":"
                            + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();

                    DateFormat readFormatTime = new DateFormat();
                    // The Date constructor takes the year as an offset from 1900, which getYear
                    // also returns, so the year passes through unchanged. The result feeds the
                    // last_modified and Last_modified columns.
                    CharSequence mydateCallcardtime = readFormatTime
                            .format("yyyy-MM-dd kk:mm:ss", new java.util.Date(cal
                                    .getTime().getYear(), cal.getTime().getMonth(),
                                    cal.getTime().getDate(), cal.getTime()
                                    .getHours(), cal.getTime().getMinutes(), cal
                                    .getTime().getSeconds()));

                    // The date and time of day for a new header row use the same instant in two
                    // separate formats.
                    CharSequence mydateCallcardissue = readFormatTime
                            .format("yyyy/MM/dd", new java.util.Date(cal
                                    .getTime().getYear(), cal.getTime().getMonth(),
                                    cal.getTime().getDate()));
                    CharSequence mytimeCallcardissue = readFormatTime
                            .format("kk:mm", new java.util.Date(cal
                                    .getTime().getYear(), cal.getTime().getMonth(),
                                    cal.getTime().getDate(), cal.getTime()
                                    .getHours(), cal.getTime().getMinutes(), cal
                                    .getTime().getSeconds()));

                    String colslistheader[]={"CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus", "SyncStatus"};
                    String colslistdetail[]={"CountNo", "ItemCode", "UnitCode", "Qty", "RetailPrice", "ExpireDate", "NumFacing", "LastFlag", "PromType", "PromNo", "PromCorrect"};

                    String colsconditionlistheader = "CountNo=?";
                    // Checks whether the count already has a header row in CustStockHeader.
                    Cursor cursorreslistheader = dbn.query("CustStockHeader", colslistheader, colsconditionlistheader, new String[]{String.valueOf(CallcardNewNo)}, null, null, null);
                    int checkstockheadernumber=cursorreslistheader.getCount();
                    cursorreslistheader.close();

                    if(checkstockheadernumber>0){
                        //ok exits

                    }else{
                        //not found -> insert into headder
                        ContentValues dbvaluesheader = new ContentValues();
                        // A new header is created with count status "N" and sync status 0, tied to
                        // the sales and customer numbers held in MainParameter.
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

                    String colsconditionlistdetail = "CountNo=? AND ItemCode=? AND UnitCode=?";
                    // This looks up a line under the unit now selected in the spinner, which can
                    // differ from the unit the line was opened with.
                    String[] argslistdetail = {String.valueOf(CallcardNewNo), MainParameter.ParamCallCardCountItemNo.toString(), String.valueOf(selectspinUnit)};
                    Cursor cursorreslistdetail = dbn.query("CustStockDetail", colslistdetail, colsconditionlistdetail, argslistdetail, null, null, null);
                    int checkstockdetailnumber=cursorreslistdetail.getCount();
                    cursorreslistdetail.close();

                    // Both branches run the same update keyed on the original unit (db_UnitCode).
                    // Neither branch inserts a detail row.
                    if(checkstockdetailnumber>0){
                        // Update all
                        int procheckres=0;
                        // The checkbox is stored as 1 or 0 in PromCorrect.
                        if(chbcheckpromotion.isChecked()){
                            procheckres=1;
                        }else{
                            procheckres=0;
                        }
                        ContentValues dbvaluesdetail = new ContentValues();
                        String retaildata=edtCallcardSKURetailPrice.getText().toString();

                        String expdata=edtCallcardSKUDatetime.getText().toString();

                        String facedata=edtCallcardSKUFacing.getText().toString();

                        Log.e("Debug update","qty"+edtCallcardSKUQty.getText().toString() +" RetailPrice:"+edtCallcardSKURetailPrice.getText().toString() +" caountno"+CallcardNewNo);
                        dbvaluesdetail.put( colslistdetail[0], CallcardNewNo );
                        dbvaluesdetail.put( colslistdetail[1], edtCallcardSKUItemNo.getText().toString());
                        dbvaluesdetail.put( colslistdetail[2], selectspinUnit);
                        // The quantity is stored as the text typed in the field, without parsing,
                        // so Save accepts it even when Done's parse would fail.
                        dbvaluesdetail.put( colslistdetail[3],edtCallcardSKUQty.getText().toString());
                        dbvaluesdetail.put( colslistdetail[4],retaildata );
                        dbvaluesdetail.put( colslistdetail[5],expdata );
                        dbvaluesdetail.put( colslistdetail[6],facedata );
                        // LastFlag is reset to 0 on every save.
                        dbvaluesdetail.put( colslistdetail[7], 0);
                        dbvaluesdetail.put( colslistdetail[8], selectspinPromotionType);
                        dbvaluesdetail.put( colslistdetail[9], selectspinPromotionNo);
                        dbvaluesdetail.put( colslistdetail[10], procheckres);
                        dbvaluesdetail.put( "Last_modified", mydateCallcardtime.toString() );

                        String Where = "CountNo=? AND ItemCode=? AND UnitCode=?";
                        // The three key values are joined with commas and split back into an
                        // array, so each must be free of commas to give exactly three arguments.
                        String WhereCon = CallcardNewNo + "," + MainParameter.ParamCallCardCountItemNo.toString()+ "," + db_UnitCode;
                        String[] WhereArgs = WhereCon.split(",");
                        // Because the WHERE clause uses the original unit while UnitCode is set to
                        // the selected unit, a unit change moves the existing line to the new unit
                        // instead of adding another.
                        int affected = dbn.update("CustStockDetail", dbvaluesdetail, Where, WhereArgs);

                    }else{
                        // Reached when the selected unit has no line of its own. The spinner
                        // listener lets only such units through besides the original, and the
                        // update below moves the original line onto the selected unit.
                        int procheckres=0;
                        if(chbcheckpromotion.isChecked()){
                            procheckres=1;
                        }else{
                            procheckres=0;
                        }
                        ContentValues dbvaluesdetail = new ContentValues();
                        String retaildata=edtCallcardSKURetailPrice.getText().toString();
                        String expdata=edtCallcardSKUDatetime.getText().toString();

                        String facedata=edtCallcardSKUFacing.getText().toString();

                        Log.e("Debug update","qty"+edtCallcardSKUQty.getText().toString() +" RetailPrice:"+edtCallcardSKURetailPrice.getText().toString() +" caountno"+CallcardNewNo);
                        dbvaluesdetail.put( colslistdetail[0], CallcardNewNo );
                        dbvaluesdetail.put( colslistdetail[1], edtCallcardSKUItemNo.getText().toString());
                        dbvaluesdetail.put( colslistdetail[2], selectspinUnit);
                        dbvaluesdetail.put( colslistdetail[3],edtCallcardSKUQty.getText().toString());
                        dbvaluesdetail.put( colslistdetail[4],retaildata );
                        dbvaluesdetail.put( colslistdetail[5],expdata );
                        dbvaluesdetail.put( colslistdetail[6],facedata );
                        dbvaluesdetail.put( colslistdetail[7], 0);
                        dbvaluesdetail.put( colslistdetail[8], selectspinPromotionType);
                        dbvaluesdetail.put( colslistdetail[9], selectspinPromotionNo);
                        dbvaluesdetail.put( colslistdetail[10], procheckres);
                        dbvaluesdetail.put("Last_modified", mydateCallcardtime.toString());

                        String Where = "CountNo=? AND ItemCode=? AND UnitCode=?";
                        String WhereCon = CallcardNewNo + "," + MainParameter.ParamCallCardCountItemNo.toString()+ "," + db_UnitCode;
                        String[] WhereArgs = WhereCon.split(",");
                        dbn.update("CustStockDetail", dbvaluesdetail, Where, WhereArgs);

                    }
                    // After either branch, the list screen is started and this activity finishes.
                    DisplaySetting.BackMenu(MainIssueCallcardSKUFormEdit.this);
                    Intent myIntent = new Intent(MainIssueCallcardSKUFormEdit.this, MainIssueCallcardList.class);

                    startActivityForResult(myIntent, 0);
                    finish();


                }
        });


        // Selecting all the text on focus lets a typed quantity replace the old one instead of
        // being appended to it.
        edtCallcardSKUQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    edtCallcardSKUQty.setSelectAllOnFocus(true);
                    edtCallcardSKUQty.selectAll();
                }
            }
        });

        // The date picker starts from today's date, not from the stored expiry date.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


    }

    /**
     * Writes the picked date as year/month/day. The 0-based month gets 1 added, and nothing is
     * zero-padded; for example, month index 2 and day 5 end in "/3/5".
     */
    private void updateDisplay() {
        edtCallcardSKUDatetime.setText(new StringBuilder()
                .append(mYear)
                .append("/")
                .append(mMonth + 1)
                .append("/")
                .append(mDay)
                .append(""));
        edtCallcardSKUDatetime.setFocusable(true);

    }

    /**
     * Stores the picked date in mYear, mMonth and mDay, so the next time the picker opens it
     * starts from that date.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    /**
     * Called once per dialog id by the managed-dialog mechanism, which then reuses the dialog. Any
     * other id gives null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;

    }


    /**
     * Runs before every showing of the reused dialog, so the picker reflects the latest mYear,
     * mMonth and mDay instead of the date it was created with.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }

    /**
     * Holds the lock taken in onAttachedToWindow, so onDetachedFromWindow can re-enable the
     * keyguard exactly once.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * While this window is attached, the device keyguard is disabled through a KeyguardLock.
     */
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        mKeyguardLock = kl;

        super.onAttachedToWindow();

    }

    /**
     * Re-enables the keyguard and clears the reference, so a repeated detach does nothing.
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
     * Back and Menu are consumed with a toast and never reach the default handling, so Back does
     * not close this screen; the Done and Save buttons are its exits. Other keys go to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
}
