/*
 * Shows a form for entering or editing a one-time customer, backed by the shared static
 * CustOneTime.Record. onCreate binds the widgets, wires the listeners and clears the text fields.
 * It then fills the province, shop type and trip group spinners from database cursors, loads the
 * current record into the form and selects the spinner rows that match the stored codes. Choosing
 * a province reloads the Amphur spinner, and every spinner choice is kept in a Selected_ string
 * field. Save checks the required fields and choices, strips quote and backslash characters,
 * writes the form into CustOneTime.Record, inserts or updates depending on IsRecord, and returns
 * to the one-time customer list.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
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
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Activity for the one-time customer form. It keeps no record of its own and reads and writes
 * CustOneTime.Record. The record's state on entry (IsRecord, DocNo) therefore decides two things:
 * whether the form gets a newly built document number before loading, and whether saving inserts
 * or updates.
 */
public class ActivityCustomerOneTimeEntry extends AppCompatActivity {

    /**
     * Cursors behind the four spinners. Each is passed to startManagingCursor, so the activity
     * lifecycle handles it. Show_CustOneTime also walks these cursors to find the row index of a
     * stored code, which moves their position.
     */
    private Cursor cProvince;
    private Cursor cAmphur;
    private Cursor cShopType;
    private Cursor cTripGroup;

    /**
     * Codes of the rows currently chosen in the spinners. Only the item-selected listeners set
     * them, so they stay empty until a listener fires. The save check treats an empty value or
     * "-2" as no valid choice.
     */
    private String Selected_Province = "";
    private String Selected_Amphur = "";
    private String Selected_ShopType = "";
    private String Selected_TripGroup = "";

    private EditText mCustNameEditText;
    private EditText mAddressEditText;
    private EditText mTumbolEditText;
    private EditText mPostcodeEditText;
    private EditText mPhoneEditText;
    private EditText mTaxIDEditText;
    private EditText mTaxBranchIDEditText;
    private Spinner mProvinceSpinner;
    private Spinner mAmphurSpinner;
    private Spinner mShopTypeSpinner;
    private Spinner mTripGroupSpinner;
    /**
     * The buttons are static so the static disablebtn and enablebtn can reach them. Both buttons
     * are disabled while a click is handled, so a second tap cannot start another save or
     * navigation.
     */
    private static Button mBackButton;
    private static Button mSaveButton;
    private Boolean Loaded_OnCreate = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        // Keeps the soft keyboard hidden when the form opens, even though the first widgets are
        // text boxes.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.CustOneTimeEntry));
        setContentView(R.layout.customeronetimeentry);

        // Order matters here. Widgets must be bound before listeners are attached, and the spinner
        // cursors must be loaded before Show_CustOneTime searches them for stored codes.
        // Show_CustOneTime runs last so its values replace the blanks written by Clear_Screen.
        bindWidgets();
        setWidgetsListener();
        Clear_Screen();
        Show_Province();
        Show_ShopType();
        Show_TripGroup();

        Show_CustOneTime();
        Loaded_OnCreate = true;
    }

    private void bindWidgets() {
        mBackButton = (Button) findViewById(R.id.buttonBack);
        mSaveButton = (Button) findViewById(R.id.buttonSave);
        mCustNameEditText = (EditText) findViewById(R.id.editTextCustName);
        mAddressEditText = (EditText) findViewById(R.id.editTextAddr1);
        mTumbolEditText = (EditText) findViewById(R.id.editTextTumbol);
        mPostcodeEditText = (EditText) findViewById(R.id.editTextPostCode);
        mPhoneEditText = (EditText) findViewById(R.id.editTextPhone);
        mTaxIDEditText = (EditText) findViewById(R.id.editTextTaxID);
        mTaxBranchIDEditText = (EditText) findViewById(R.id.editTextTaxBranchID);
        mProvinceSpinner = (Spinner) findViewById(R.id.spinnerProvince);
        mAmphurSpinner = (Spinner) findViewById(R.id.spinnerAmphur);
        mShopTypeSpinner = (Spinner) findViewById(R.id.spinnerShopType);
        mTripGroupSpinner = (Spinner) findViewById(R.id.spinnerTripGroup);
    }

    private void setWidgetsListener() {
        mBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back disables both buttons, opens the list activity and finishes this one, so
                // any unsaved input is dropped without a prompt.
                disablebtn();
                Intent myIntent = new Intent(ActivityCustomerOneTimeEntry.this,
                        ActivityCustomerOneTimeList.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        mSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: name, address,
                // Tumbol, postcode, phone, then province, Amphur, shop type and trip group. Each
                // failure shows the same InvalidData alert, marks the widget focusable and
                // re-enables the buttons before returning. The tax ID and tax branch fields are
                // not checked.
                disablebtn();
                // The trim means input made only of spaces counts as empty.
                if (mCustNameEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mCustNameEditText.setFocusable(true);
                    enablebtn();
                    return;
                }

                if (mAddressEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mAddressEditText.setFocusable(true);
                    enablebtn();
                    return;
                }

                if (mTumbolEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mTumbolEditText.setFocusable(true);
                    enablebtn();
                    return;
                }

                if (mPostcodeEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mPostcodeEditText.setFocusable(true);
                    enablebtn();
                    return;
                }

                if (mPhoneEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mPhoneEditText.setFocusable(true);
                    enablebtn();
                    return;
                }

                // A spinner code of "" (nothing selected yet) or "-2" is rejected. The same rule
                // is applied to all four spinners below.
                if (Selected_Province.equals("")
                        || Selected_Province.equals("-2")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mProvinceSpinner.setFocusable(true);
                    enablebtn();
                    return;
                }

                if (Selected_Amphur.equals("")
                        || Selected_Amphur.equals("-2")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mAmphurSpinner.setFocusable(true);
                    enablebtn();
                    return;
                }

                if (Selected_ShopType.equals("")
                        || Selected_ShopType.equals("-2")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mShopTypeSpinner.setFocusable(true);
                    enablebtn();
                    return;
                }

                if (Selected_TripGroup.equals("")
                        || Selected_TripGroup.equals("-2")) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidData),
                            ActivityCustomerOneTimeEntry.this);
                    mTripGroupSpinner.setFocusable(true);
                    enablebtn();
                    return;
                }

                // Only a successful insert or update leaves the screen. When the save returns
                // false, the buttons are re-enabled and the form keeps what was typed, so the user
                // can try again.
                if (Save_CustOneTime()) {
                    Intent myIntent = new Intent(
                            ActivityCustomerOneTimeEntry.this,
                            ActivityCustomerOneTimeList.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                } else {
                    enablebtn();
                }
            }
        });

        mProvinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View view,
                                       int pos, long id) {
                // The adapter is a SimpleCursorAdapter, so the item at a position is its cursor
                // moved to that row. The row's ProvCode is stored, then the Amphur list is
                // reloaded for that province, which also resets the Amphur spinner to its first
                // row.
                Cursor c = (Cursor) parentView.getItemAtPosition(pos);
                Selected_Province = c.getString(c.getColumnIndex("ProvCode"));
                Show_Amphur(Selected_Province);
            }

            @Override
            public void onNothingSelected(AdapterView parentView) {
            }

        });

        mAmphurSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View view,
                                       int pos, long id) {
                Cursor c = (Cursor) parentView.getItemAtPosition(pos);
                // Selecting an Amphur also copies its AmphurCode into the postcode field,
                // replacing whatever was typed there.
                Selected_Amphur = c.getString(c.getColumnIndex("AmphurCode"));
                mPostcodeEditText.setText(Selected_Amphur.toString());
            }

            @Override
            public void onNothingSelected(AdapterView parentView) {
            }
        });

        mShopTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View view,
                                       int pos, long id) {
                // Only the code is stored. The displayed ShopTypeName is not kept.
                Cursor c = (Cursor) parentView.getItemAtPosition(pos);
                Selected_ShopType = c.getString(c
                        .getColumnIndex("ShopTypeCode"));
            }

            @Override
            public void onNothingSelected(AdapterView parentView) {
            }
        });

        mTripGroupSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parentView,
                                               View view, int pos, long id) {
                        // As with shop type, only the GroupCode of the chosen row is kept.
                        Cursor c = (Cursor) parentView.getItemAtPosition(pos);
                        Selected_TripGroup = c.getString(c
                                .getColumnIndex("GroupCode"));
                    }

                    @Override
                    public void onNothingSelected(AdapterView parentView) {
                    }
                });
    }

    /**
     * Clears only the text fields. The spinners keep whatever row their adapters select.
     */
    private void Clear_Screen() {
        mCustNameEditText.setText("");
        mAddressEditText.setText("");
        mTumbolEditText.setText("");
        mPostcodeEditText.setText("");
        mPhoneEditText.setText("");
        mTaxIDEditText.setText("");
        mTaxBranchIDEditText.setText("");
    }

    private void Show_Province() {
        // Loads every province into a cursor, shows ProvDesc in the standard spinner text view and
        // selects row 0. That selection triggers the province listener, which sets
        // Selected_Province and loads the Amphur list. Any exception is shown in a message box and
        // logged, not rethrown.
        try {
            cProvince = null;
            cProvince = Province.Select_Province_List(this);
            this.startManagingCursor(cProvince);

            String[] from = new String[]{"ProvDesc"};
            int[] to = new int[]{android.R.id.text1};

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cProvince, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mProvinceSpinner.setAdapter(adapter);
            mProvinceSpinner.setSelection(0);
        } catch (Exception e) {
            Function.Msg(this, "ERROR",
                    "ERROR IN CODE(Show_Province)(CustOneTimeNew): "
                            + e.toString());
            Log.e("ERROR",
                    "ERROR IN CODE(Show_Province)(CustOneTimeNew): "
                            + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Called from the province listener and from Show_CustOneTime. Each call replaces cAmphur and
     * the spinner's adapter with rows for xProvCode and selects row 0, using the same error
     * handling as Show_Province.
     */
    private void Show_Amphur(String xProvCode) {
        try {
            cAmphur = null;
            cAmphur = Amphur.Select_Amphur_List(this, xProvCode);
            this.startManagingCursor(cAmphur);

            String[] from = new String[]{"AmphurDesc"};
            int[] to = new int[]{android.R.id.text1};

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cAmphur, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mAmphurSpinner.setAdapter(adapter);
            mAmphurSpinner.setSelection(0);
        } catch (Exception e) {
            Function.Msg(this, "ERROR",
                    "ERROR IN CODE(Show_Amphur)(CustOneTimeNew): "
                            + e.toString());
            Log.e("ERROR",
                    "ERROR IN CODE(Show_Amphur)(CustOneTimeNew): "
                            + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as Show_Province, listing shop types by ShopTypeName. Row 0 is selected, which
     * sets Selected_ShopType through its listener.
     */
    private void Show_ShopType() {
        try {
            cShopType = null;
            cShopType = ShopType.Select_ShopType_List(this);
            this.startManagingCursor(cShopType);

            String[] from = new String[]{"ShopTypeName"};
            int[] to = new int[]{android.R.id.text1};

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cShopType, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mShopTypeSpinner.setAdapter(adapter);
            mShopTypeSpinner.setSelection(0);
        } catch (Exception e) {
            Function.Msg(this, "ERROR",
                    "ERROR IN CODE(Show_ShopType)(CustOneTimeNew): "
                            + e.toString());
            Log.e("ERROR",
                    "ERROR IN CODE(Show_ShopType)(CustOneTimeNew): "
                            + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Same pattern again, listing trip groups by GroupName. Row 0 is selected, which sets
     * Selected_TripGroup through its listener.
     */
    private void Show_TripGroup() {
        try {
            cTripGroup = null;
            cTripGroup = TripGroup.Select_TripGroup_List(this);
            this.startManagingCursor(cTripGroup);

            String[] from = new String[]{"GroupName"};
            int[] to = new int[]{android.R.id.text1};

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cTripGroup, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mTripGroupSpinner.setAdapter(adapter);
            mTripGroupSpinner.setSelection(0);
        } catch (Exception e) {
            Function.Msg(this, "ERROR",
                    "ERROR IN CODE(Show_TripGroup)(CustOneTimeNew): "
                            + e.toString());
            Log.e("ERROR",
                    "ERROR IN CODE(Show_TripGroup)(CustOneTimeNew): "
                            + e.toString());
            e.printStackTrace();
        }
    }

    private static void disablebtn() {
        mBackButton.setEnabled(false);
        mSaveButton.setEnabled(false);
    }

    private static void enablebtn() {
        mBackButton.setEnabled(true);
        mSaveButton.setEnabled(true);
    }

    private void Show_CustOneTime() {
        try {
            // For a record not yet stored, a new DocNo is built from RBS.CurrentDate with its
            // slashes removed, a "|" separator, and then the hour, minute and second in the
            // Asia/Bangkok zone appended as decimal numbers.
            if (!CustOneTime.Record.IsRecord) {
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                cal.getTime().getTime();
                String mytime = cal.getTime().getHours() + ""
                        + cal.getTime().getMinutes()
                        + cal.getTime().getSeconds();
                CustOneTime.Record.DocNo = RBS.CurrentDate.replace("/", "")
                        + "|" + mytime;
            }

            Log.i("INFO",
                    "Show_CustOneTime : Record.DocNo : " + CustOneTime.Record.DocNo);
            // Looks up the record by salesman number and DocNo. Every form value below is then
            // read from CustOneTime.Record.
            CustOneTime.Get_CustOneTime(this, Sales.SalesNo,
                    CustOneTime.Record.DocNo);
            mCustNameEditText.setText(CustOneTime.Record.CustName);
            mAddressEditText.setText(CustOneTime.Record.Addr1);
            mTumbolEditText.setText(CustOneTime.Record.Tumbol);

            Log.i("INFO",
                    "Show_CustOneTime : Record.ProvCode : "
                            + CustOneTime.Record.ProvCode);
            // Each spinner is restored by a linear search of its cursor. The current row's code is
            // read before the cursor moves on, so a match at loop index i is row i, and
            // setSelection(i) picks it. If no row matches, the selection made by the Show_ method
            // stays. An empty stored code selects row 0. Each search has its own try, so one
            // failure does not stop the others.
            try {
                if (!CustOneTime.Record.ProvCode.equals("")) {
                    cProvince.moveToFirst();
                    for (int i = 0; i < cProvince.getCount(); i++) {
                        String tempCode = cProvince.getString(cProvince.getColumnIndex("ProvCode"));
                        cProvince.move(1);
                        if (CustOneTime.Record.ProvCode.equals(tempCode)) {
                            mProvinceSpinner.setSelection(i);
                            break;
                        }
                    }
                    // The Amphur list is loaded right away for the stored province, so the Amphur
                    // search below has that province's rows to scan instead of waiting for the
                    // spinner listener.
                    Show_Amphur(CustOneTime.Record.ProvCode);
                } else {
                    mProvinceSpinner.setSelection(0);
                }
            } catch (Exception ex) {
                Log.e("ERROR",
                        "mProvinceSpinner.setSelection : " + ex.toString());
                ex.printStackTrace();
            }

            Log.i("INFO",
                    "Show_CustOneTime : Record.AmphurCode : "
                            + CustOneTime.Record.AmphurCode);
            try {
                // Worked example: with rows coded 10, 11 and 12 and a stored code of 11, the loop
                // reads 10 at i=0, then 11 at i=1, and selects position 1.
                if (!CustOneTime.Record.AmphurCode.equals("")) {
                    cAmphur.moveToFirst();
                    for (int i = 0; i < cAmphur.getCount(); i++) {
                        String tempCode = cAmphur.getString(cAmphur
                                .getColumnIndex("AmphurCode"));
                        cAmphur.move(1);
                        if (CustOneTime.Record.AmphurCode.equals(tempCode)) {
                            Log.i("INFO", "Show_CustOneTime : tempCode : "
                                    + tempCode);
                            mAmphurSpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    mAmphurSpinner.setSelection(0);
                }
            } catch (Exception ex) {
                Log.e("ERROR",
                        "mAmphurSpinner.setSelection : " + ex.toString());
                ex.printStackTrace();
            }

            // The plain text fields are copied from the record after the province and Amphur
            // spinners have been restored.
            mPostcodeEditText.setText(CustOneTime.Record.Postcode);
            mPhoneEditText.setText(CustOneTime.Record.Tel);
            mTaxIDEditText.setText(CustOneTime.Record.TaxID);
            mTaxBranchIDEditText.setText(CustOneTime.Record.TaxBranchID);

            Log.i("INFO",
                    "Show_CustOneTime : Record.ShopTypeCode : "
                            + CustOneTime.Record.ShopTypeCode);
            try {
                // Same search as for province, over the ShopTypeCode column.
                if (!CustOneTime.Record.ShopTypeCode.equals("")) {
                    cShopType.moveToFirst();
                    for (int i = 0; i < cShopType.getCount(); i++) {
                        String tempCode = cShopType.getString(cShopType
                                .getColumnIndex("ShopTypeCode"));
                        cShopType.move(1);
                        if (CustOneTime.Record.ShopTypeCode.equals(tempCode)) {
                            mShopTypeSpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    mShopTypeSpinner.setSelection(0);
                }
            } catch (Exception ex) {
                Log.e("ERROR",
                        "mShopTypeSpinner.setSelection : " + ex.toString());
                ex.printStackTrace();
            }

            Log.i("INFO",
                    "Show_CustOneTime : Record.TripGroupCode : "
                            + CustOneTime.Record.TripGroupCode);
            try {
                // Same search as for province, over the GroupCode column.
                if (!CustOneTime.Record.TripGroupCode.equals("")) {
                    cTripGroup.moveToFirst();
                    for (int i = 0; i < cTripGroup.getCount(); i++) {
                        String tempCode = cTripGroup.getString(cTripGroup
                                .getColumnIndex("GroupCode"));
                        cTripGroup.move(1);
                        if (CustOneTime.Record.TripGroupCode.equals(tempCode)) {
                            mTripGroupSpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    mTripGroupSpinner.setSelection(0);
                }
            } catch (Exception ex) {
                Log.e("ERROR", "mTripGroupSpinner.setSelection : "
                        + ex.toString());
                ex.printStackTrace();
            }
        } catch (Exception e) {
            Function.Msg(this, "ERROR",
                    "Show_CustOneTime : " + e.toString());
            Log.e("ERROR",
                    "Show_CustOneTime : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns false if any exception is thrown. Otherwise it returns the result of the insert or
     * update call.
     */
    private Boolean Save_CustOneTime() {
        Boolean result = false;
        try {
            String Custname = mCustNameEditText.getText().toString();
            // Net effect of these four steps: double quotes first become single quotes,
            // backslashes are removed, then every single quote is removed, so each ", ' and \
            // disappears. For example, Joe's "Shop"\ becomes Joes Shop. Every text field below
            // goes through the same steps.
            Custname = Custname.replace("\"", "'");
            Custname = Custname.replaceAll("\"", "'");
            Custname = Custname.replaceAll("\\\\", "");
            Custname = Custname.replaceAll("'", "");

            String Custaddr = mAddressEditText.getText().toString();
            Custaddr = Custaddr.replace("\"", "'");
            Custaddr = Custaddr.replaceAll("\"", "'");
            Custaddr = Custaddr.replaceAll("\\\\", "");
            Custaddr = Custaddr.replaceAll("'", "");

            String Custtumbol = mTumbolEditText.getText().toString();
            Custtumbol = Custtumbol.replace("\"", "'");
            Custtumbol = Custtumbol.replaceAll("\"", "'");
            Custtumbol = Custtumbol.replaceAll("\\\\", "");
            Custtumbol = Custtumbol.replaceAll("'", "");

            String Custpost = mPostcodeEditText.getText().toString();
            Custpost = Custpost.replace("\"", "'");
            Custpost = Custpost.replaceAll("\"", "'");
            Custpost = Custpost.replaceAll("\\\\", "");
            Custpost = Custpost.replaceAll("'", "");

            String CustTel = mPhoneEditText.getText().toString();
            CustTel = CustTel.replace("\"", "'");
            CustTel = CustTel.replaceAll("\"", "'");
            CustTel = CustTel.replaceAll("\\\\", "");
            CustTel = CustTel.replaceAll("'", "");

            String CustTaxID = mTaxIDEditText.getText().toString();
            CustTaxID = CustTaxID.replace("\"", "'");
            CustTaxID = CustTaxID.replaceAll("\"", "'");
            CustTaxID = CustTaxID.replaceAll("\\\\", "");
            CustTaxID = CustTaxID.replaceAll("'", "");

            String CustBranchID = mTaxBranchIDEditText.getText().toString();
            CustBranchID = CustBranchID.replace("\"", "'");
            CustBranchID = CustBranchID.replaceAll("\"", "'");
            CustBranchID = CustBranchID.replaceAll("\\\\", "");
            CustBranchID = CustBranchID.replaceAll("'", "");

            // The form is written into the shared static record. Addr2 is always blanked, company
            // and branch come from Sales, coordinates come from RBS, and NewOneTime is set to 1
            // for both insert and update.
            CustOneTime.Record.CustName = Custname;
            CustOneTime.Record.Addr1 = Custaddr;
            CustOneTime.Record.Addr2 = "";
            CustOneTime.Record.Tumbol = Custtumbol;
            CustOneTime.Record.AmphurCode = Selected_Amphur;
            CustOneTime.Record.ProvCode = Selected_Province;
            CustOneTime.Record.Postcode = Custpost;
            CustOneTime.Record.Tel = CustTel;
            CustOneTime.Record.CompanyID = Sales.CompanyID;
            CustOneTime.Record.BranchCode = Sales.BranchCode;
            CustOneTime.Record.Latitude = RBS.Latitude;
            CustOneTime.Record.Longitude = RBS.Longitude;
            CustOneTime.Record.NewOneTime = 1;
            CustOneTime.Record.ShopTypeCode = Selected_ShopType;
            CustOneTime.Record.TripGroupCode = Selected_TripGroup;
            CustOneTime.Record.TaxID = CustTaxID;
            CustOneTime.Record.TaxBranchID = CustBranchID;

            // IsRecord chooses between inserting a new row and updating the existing one.
            if (!CustOneTime.Record.IsRecord) {
                result = CustOneTime.Save_CustOneTime(this);
            } else {
                result = CustOneTime.Update_CustOneTime(this);
            }

        } catch (Exception e) {
            result = false;
            Function.Msg(this, "ERROR",
                    "Save_CustOneTime : " + e.toString());
            Log.e("ERROR",
                    "Save_CustOneTime : " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps the lock handle between attach and detach so the keyguard disabled on attach can be
     * re-enabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // While the window is attached, the keyguard is disabled through the KeyguardLock API. The
        // handle is stored so onDetachedFromWindow can turn the keyguard back on.
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mLock = mKeyguardManager
                .newKeyguardLock("keyguard");
        mLock.disableKeyguard();
        mKeyguardLock = mLock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check makes a detach with no lock held do nothing, and clearing the field makes
        // a second detach do nothing too.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, Menu and Home key presses are consumed and only show a short toast, so the
        // hardware Back key does not close this screen; leaving goes through the on-screen Back or
        // Save buttons. All other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
