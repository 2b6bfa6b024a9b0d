/*
 * Collects and saves the details of a one-time customer for the current order, then routes on to
 * payment, printing or the order lists. onCreate binds the widgets, fills the province, shop-type
 * and trip-group spinners from cursors, and loads any existing one-time record. Picking a province
 * rebuilds the Amphur spinner, and picking an Amphur writes its code into the postcode box. The
 * Print button checks every field, saves the record through CustOneTime, and branches on
 * Customer.PayType and Order.OrderType. Most state is shared through static fields of Order,
 * Customer, Sales, Payment and RBS, so those must already be set before this screen opens.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityCustomerOneTimeEdit extends AppCompatActivity {

    private EditText mCustNameEditText;
    private EditText mAddressEditText;
    private EditText mTumbolEditText;
    private EditText mPostcodeEditText;
    private EditText mPhoneEditText;
    private TextView mCustNoTextView;
    private EditText mTaxIDEditText;
    private EditText mTaxBranchIDEditText;

    private Spinner mProvinceSpinner;
    private Spinner mAmphurSpinner;
    private Spinner mShopTypeSpinner;
    private Spinner mTripGroupSpinner;

    /**
     * Static so that the static disablebtn and enablebtn helpers can reach them; onDestroy clears
     * them only when they still belong to this instance.
     */
    private static Button mDoneButton;
    private static Button mPrintButton;

    /**
     * Cursors behind the four spinners, handed to startManagingCursor so their lifecycle follows
     * the activity's.
     */
    private Cursor cProvince;
    private Cursor cAmphur;
    private Cursor cShopType;
    private Cursor cTripGroup;

    /**
     * Code column of the row each spinner last reported, or "" until a selection arrives; the
     * Print check rejects "" and "-2".
     */
    private String Selected_Province = "";
    private String Selected_Amphur = "";
    private String Selected_ShopType = "";
    private String Selected_TripGroup = "";
    private Boolean Loaded_OnCreate = false;
    /**
     * Held from onAttachedToWindow until onDetachedFromWindow so that the same lock object can be
     * re-enabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language and screen checks run before setContentView, so the layout and the title string
        // are built after they take effect.
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);  //check screen pixels
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.CustOneTimeEdit));
        setContentView(R.layout.customeronetimeedit);
        // Widgets must be bound before listeners are attached and before the Show_ methods touch
        // the spinners and text fields.
        bindWidgets();
        setWidgetsListener();

        // Fields are cleared first, then the lookup lists are loaded, and only then the existing
        // one-time record, so loaded data is not wiped by the clear.
        Clear_Screen();
        Show_Province();
        Show_ShopType();
        Show_TripGroup();
        Show_CustOneTime();
        Loaded_OnCreate = true;
    }


    private void bindWidgets() {
        mDoneButton = (Button) findViewById(R.id.buttonDone);
        mPrintButton = (Button) findViewById(R.id.buttonPrint);

        mCustNoTextView = (TextView) findViewById(R.id.textViewCustNo);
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
        // Done leaves without saving: it opens the order view and finishes this screen.
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Buttons are disabled first so that a second tap cannot start another activity
                // before finish() runs.
                disablebtn();
                Intent myIntent = new Intent(ActivityCustomerOneTimeEdit.this, ActivityOrderView.class);
                startActivityForResult(myIntent, 0);
                finish();

            }
        });

        mPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons stay disabled for the whole Print run; each early exit below calls
                // enablebtn so the user can correct the input and try again.
                disablebtn();
                // Checks stop at the first blank field: name, address, Tumbol, postcode and phone
                // must each hold something other than spaces; tax ID and branch ID are not
                // checked.
                if (mCustNameEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mCustNameEditText.setFocusable(true);
                    enablebtn();
                    return;
                }
                if (mAddressEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mAddressEditText.setFocusable(true);
                    enablebtn();
                    return;
                }
                if (mTumbolEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mTumbolEditText.setFocusable(true);
                    enablebtn();
                    return;
                }
                if (mPostcodeEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mPostcodeEditText.setFocusable(true);
                    enablebtn();
                    return;
                }
                if (mPhoneEditText.getText().toString().trim().equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mPhoneEditText.setFocusable(true);
                    enablebtn();
                    return;
                }

                // Spinner values are checked by their stored code, not by their display text, so a
                // row whose code is "-2" fails the same way as having no selection.
                if (Selected_Province.equals("") || Selected_Province.equals("-2")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mProvinceSpinner.setFocusable(true);
                    enablebtn();
                    return;
                }
                if (Selected_Amphur.equals("") || Selected_Amphur.equals("-2")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mAmphurSpinner.setFocusable(true);
                    enablebtn();
                    return;
                }
                if (Selected_ShopType.equals("") || Selected_ShopType.equals("-2")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mShopTypeSpinner.setFocusable(true);
                    enablebtn();
                    return;
                }
                if (Selected_TripGroup.equals("") || Selected_TripGroup.equals("-2")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityCustomerOneTimeEdit.this);
                    mTripGroupSpinner.setFocusable(true);
                    enablebtn();
                    return;
                }
                // Routing below runs only when the record saved; a failed save just re-enables the
                // buttons.
                if (Save_CustOneTime()) {

                    CustOneTime.Print_Process = true;
                    Boolean Result=false;
                    // CA and CQ pay types are matched in any case, since PayType is upper-cased
                    // before comparing.
                    if ("CA".equals(Customer.PayType.toUpperCase()) || "CQ".equals(Customer.PayType.toUpperCase())) {
                        if (Order.OrderType.startsWith("VS")) {
                            // For CA, a null result counts as success: CreatePaymentAndOutStanding
                            // returns null when a payment already exists for this order number,
                            // and only an explicit FALSE stops the flow.
                            Boolean Created = CreatePaymentAndOutStanding(ActivityCustomerOneTimeEdit.this);
                            if ("CA".equals(Customer.PayType.toUpperCase())) {
                                Result = !Boolean.FALSE.equals(Created);
                            } else {
                                // For CQ, the outstanding record was created above, and success
                                // depends only on PaymentLogic.New_Payment.
                                Result = PaymentLogic.New_Payment(ActivityCustomerOneTimeEdit.this);
                            }
                            if (Result) {
                                // Case insurance and refund numbers and the invoice fields are
                                // copied into Order and Payment statics so the payment view works
                                // on this single invoice (InvNo_Count of 1).
                                Order.CaseInsuranceNo = ActivityOrderSummary.CaseInsuranceNo;
                                Order.CaseRefundNo = ActivityOrderSummary.CaseRefundNo;
                                Payment.strInvNumber = Order.OrderNo + "";
                                Payment.InvNumber = Order.OrderNo;
                                Payment.InvNo_Count = 1;

                                Payment.IsPrintOrder = true;
                                Log.i("RBS.UsePrinter=", RBS.UsePrinter + "");
                                RBS.FromPrint = "OderView";
                                RBS.UsePrintCopy = 0;
                                DisplaySetting.BackMenu(ActivityCustomerOneTimeEdit.this);
                                Intent myIntent = new Intent(ActivityCustomerOneTimeEdit.this, ActivityPaymentView.class);
                                ActivityCustomerOneTimeEdit.this.startActivityForResult(myIntent, 0);
                                ActivityCustomerOneTimeEdit.this.finish();
                            } else {
                                enablebtn();
                            }
                        } else {
                            // Order types that do not start with "VS" skip payment creation and go
                            // straight to the printer routing.
                            Log.i("RBS.UsePrinter=", RBS.UsePrinter + "");

                            // With UsePrinter 1, printer names 0 and 1 both open
                            // PrintConfirmOrder; name 2 only re-enables the buttons and stays on
                            // this screen.
                            if (RBS.UsePrinter == 1) {
                                RBS.FromPrint = "OderView";
                                RBS.UsePrintCopy = 0;
                                if (RBS.UsePrinterName == 0) {
                                    DisplaySetting.BackMenu(ActivityCustomerOneTimeEdit.this);
                                    Intent myIntent = new Intent(ActivityCustomerOneTimeEdit.this, PrintConfirmOrder.class);
                                    startActivityForResult(myIntent, 0);
                                    finish();
                                } else if (RBS.UsePrinterName == 1) {
                                    DisplaySetting.BackMenu(ActivityCustomerOneTimeEdit.this);
                                    Intent myIntent = new Intent(ActivityCustomerOneTimeEdit.this, PrintConfirmOrder.class);
                                    startActivityForResult(myIntent, 0);
                                    finish();
                                } else if (RBS.UsePrinterName == 2) {
                                    enablebtn();
                                }
                            } else {
                                // Without a printer the order status and sales plan are updated
                                // here, and the screen returns to a list chosen by RBS.From.
                                OrderLogic.Update_Status_P(ActivityCustomerOneTimeEdit.this);
                                SalesPlanLogic.Update_SalesPlan(ActivityCustomerOneTimeEdit.this, "Order");
                                // Coming from OrderAudit or CustomerMenu returns to the
                                // per-customer order list; any other origin returns to the general
                                // order list.
                                if ((RBS.From.equals("OrderAudit")) || RBS.From.equals("CustomerMenu")) {
                                    Intent viewfinishpyment = new Intent(ActivityCustomerOneTimeEdit.this, ActivityOrderByCust.class);
                                    ActivityCustomerOneTimeEdit.this.startActivityForResult(viewfinishpyment, 8);
                                    finish();
                                } else {
                                    Intent viewfinishpyment = new Intent(ActivityCustomerOneTimeEdit.this, ActivityOrder.class);
                                    ActivityCustomerOneTimeEdit.this.startActivityForResult(viewfinishpyment, 8);
                                    finish();
                                }
                            }

                        }
                    } else if ("CR".equals(Customer.PayType.toUpperCase())) {

                        // For CR the outstanding record is written for VS orders, but its result
                        // is not checked before the printer routing, which matches the non-VS path
                        // of the CA/CQ branch.
                        if (Order.OrderType.startsWith("VS")) {
                            CreatePaymentAndOutStanding(ActivityCustomerOneTimeEdit.this);
                        }

                        Log.i("RBS.UsePrinter=", RBS.UsePrinter + "");

                        if (RBS.UsePrinter == 1) {
                            RBS.FromPrint = "OderView";
                            RBS.UsePrintCopy = 0;
                            if (RBS.UsePrinterName == 0) {
                                DisplaySetting.BackMenu(ActivityCustomerOneTimeEdit.this);
                                Intent myIntent = new Intent(ActivityCustomerOneTimeEdit.this, PrintConfirmOrder.class);
                                startActivityForResult(myIntent, 0);
                                finish();
                            } else if (RBS.UsePrinterName == 1) {
                                DisplaySetting.BackMenu(ActivityCustomerOneTimeEdit.this);
                                Intent myIntent = new Intent(ActivityCustomerOneTimeEdit.this, PrintConfirmOrder.class);
                                startActivityForResult(myIntent, 0);
                                finish();
                            } else if (RBS.UsePrinterName == 2) {
                                enablebtn();
                            }
                        } else {
                            OrderLogic.Update_Status_P(ActivityCustomerOneTimeEdit.this);
                            SalesPlanLogic.Update_SalesPlan(ActivityCustomerOneTimeEdit.this, "Order");
                            if ((RBS.From.equals("OrderAudit")) || RBS.From.equals("CustomerMenu")) {
                                Intent viewfinishpyment = new Intent(ActivityCustomerOneTimeEdit.this, ActivityOrderByCust.class);
                                ActivityCustomerOneTimeEdit.this.startActivityForResult(viewfinishpyment, 8);
                                finish();
                            } else {
                                Intent viewfinishpyment = new Intent(ActivityCustomerOneTimeEdit.this, ActivityOrder.class);
                                ActivityCustomerOneTimeEdit.this.startActivityForResult(viewfinishpyment, 8);
                                finish();
                            }
                        }
                    }
                } else {
                    enablebtn();
                }

            }
        });


        // Each province pick rebuilds the Amphur list for that province code, which in turn makes
        // the Amphur spinner report its first row.
        mProvinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long log) {
                Cursor c = (Cursor) parent.getItemAtPosition(pos);
                Selected_Province = c.getString(c.getColumnIndex("ProvCode"));
                Show_Amphur(Selected_Province);
            }

            @Override
            public void onNothingSelected(AdapterView arg0) {

            }

        });

        // Reads the AmphurCode column from the cursor row behind the chosen item rather than the
        // displayed AmphurDesc.
        mAmphurSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long log) {

                Cursor c = (Cursor) parent.getItemAtPosition(pos);
                Selected_Amphur = c.getString(c.getColumnIndex("AmphurCode"));
                // The Amphur code itself is written into the postcode field, so choosing an Amphur
                // replaces any postcode typed earlier.
                mPostcodeEditText.setText(Selected_Amphur.toString());
            }

            @Override
            public void onNothingSelected(AdapterView arg0) {

            }

        });

        // Stores the ShopTypeCode of the chosen row; the display column is ShopTypeName.
        mShopTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long log) {

                Cursor c = (Cursor) parent.getItemAtPosition(pos);

                Selected_ShopType = c.getString(c.getColumnIndex("ShopTypeCode"));

            }

            @Override
            public void onNothingSelected(AdapterView arg0) {

            }

        });

        // Stores the GroupCode of the chosen row; the display column is GroupName.
        mTripGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long log) {

                Cursor c = (Cursor) parent.getItemAtPosition(pos);

                Selected_TripGroup = c.getString(c.getColumnIndex("GroupCode"));

            }

            @Override
            public void onNothingSelected(AdapterView arg0) {

            }

        });
    }

    /**
     * Only the text boxes are reset; spinner selections and the customer number text are left
     * alone.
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


    /**
     * Static because it works only on the static button fields; calling it after onDestroy has
     * nulled them would throw.
     */
    private static void disablebtn() {
        mDoneButton.setEnabled(false);
        mPrintButton.setEnabled(false);
    }

    private static void enablebtn() {
        mDoneButton.setEnabled(true);
        mPrintButton.setEnabled(true);
    }

    /**
     * Province, Amphur, shop type and trip group lists are built the same way: a managed cursor,
     * one display column mapped to android.R.id.text1, and the first row selected.
     */
    private void Show_Province() {
        try {
            cProvince = null;
            // The cursor is assigned and registered in one expression, so the field and the
            // managed cursor are the same object.
            startManagingCursor(cProvince = Province.Select_Province_List(this));
            String[] from = new String[]{"ProvDesc"};  // for display fields
            int[] to = new int[]{android.R.id.text1};  // layout for display field
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(ActivityCustomerOneTimeEdit.this,
                    android.R.layout.simple_spinner_item, cProvince, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mProvinceSpinner.setAdapter(adapter);
            mProvinceSpinner.setSelection(0);

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_Province : " + e.toString());
            Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_Province : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Called from the province listener each time, so the Amphur spinner gets a new adapter and
     * cursor for every province change.
     */
    private void Show_Amphur(String xProvCode) {
        try {
            cAmphur = null;
            startManagingCursor(cAmphur = Amphur.Select_Amphur_List(this, xProvCode));
            String[] from = new String[]{"AmphurDesc"};  // for display fields
            int[] to = new int[]{android.R.id.text1};  // layout for display field
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(ActivityCustomerOneTimeEdit.this,
                    android.R.layout.simple_spinner_item, cAmphur, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mAmphurSpinner.setAdapter(adapter);
            // Selecting row 0 makes the Amphur listener fire, which refreshes Selected_Amphur and
            // the postcode field.
            mAmphurSpinner.setSelection(0);

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_Amphur : " + e.toString());
            Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_Amphur : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Lists shop types by ShopTypeName; the code used for validation and saving comes from the
     * ShopTypeCode column.
     */
    private void Show_ShopType() {
        try {
            cShopType = null;
            startManagingCursor(cShopType = ShopType.Select_ShopType_List(this));
            String[] from = new String[]{"ShopTypeName"};  // for display fields
            int[] to = new int[]{android.R.id.text1};  // layout for display field
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(ActivityCustomerOneTimeEdit.this,
                    android.R.layout.simple_spinner_item, cShopType, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mShopTypeSpinner.setAdapter(adapter);
            mShopTypeSpinner.setSelection(0);

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_ShopType : " + e.toString());
            Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_ShopType : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Lists trip groups by GroupName; the code used for validation and saving comes from the
     * GroupCode column.
     */
    private void Show_TripGroup() {
        try {
            cTripGroup = null;
            startManagingCursor(cTripGroup = TripGroup.Select_TripGroup_List(this));
            String[] from = new String[]{"GroupName"};  // for display fields
            int[] to = new int[]{android.R.id.text1};  // layout for display field
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(ActivityCustomerOneTimeEdit.this,
                    android.R.layout.simple_spinner_item, cTripGroup, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mTripGroupSpinner.setAdapter(adapter);
            mTripGroupSpinner.setSelection(0);

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_TripGroup : " + e.toString());
            Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_TripGroup : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored one-time data only when the current customer is flagged OneTime == 1; for
     * any other value nothing is loaded and the cleared fields stay empty.
     */
    private void Show_CustOneTime() {
        try {
            if (Customer.OneTime == 1) {
                // The document number comes from the order for "Order" and from the return header
                // for "Return"; any other FromModule leaves DocNo as it was.
                if (CustOneTime.FromModule.equals("Order")) {
                    CustOneTime.Record.DocNo = Order.OrderNo;
                } else if (CustOneTime.FromModule.equals("Return")) {
                    CustOneTime.Record.DocNo = Return.Header.ReturnNo;
                }
                // The lookup uses the sales number and the order number, whichever module set
                // DocNo above.
                CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Order.OrderNo);
                mCustNoTextView.setText(Customer.CustNo);

            }
        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_CustOneTime : " + e.toString());
            Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_CustOneTime : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns TRUE only when CustOneTime reports a successful insert or update; any exception is
     * shown, logged and turned into false.
     */
    private Boolean Save_CustOneTime() {
        Boolean Result = false;
        try {
            //------------------------------------------------------
            // set input data 
            //------------------------------------------------------
            String Custname = mCustNameEditText.getText().toString();
            // Double quotes become single quotes, backslashes are removed, then every single quote
            // is removed, so quotes and backslashes are all stripped: Sam's "Shop"\ becomes Sams
            // Shop.
            Custname = Custname.replace("\"", "\'");
            Custname = Custname.replaceAll("\"", "\'");
            Custname = Custname.replaceAll("\\\\", "");
            Custname = Custname.replaceAll("'", "");

            String Custaddr = mAddressEditText.getText().toString();
            Custaddr = Custaddr.replace("\"", "\'");
            Custaddr = Custaddr.replaceAll("\"", "\'");
            Custaddr = Custaddr.replaceAll("\\\\", "");
            Custaddr = Custaddr.replaceAll("'", "");

            String Custtumbol = mTumbolEditText.getText().toString();
            Custtumbol = Custtumbol.replace("\"", "\'");
            Custtumbol = Custtumbol.replaceAll("\"", "\'");
            Custtumbol = Custtumbol.replaceAll("\\\\", "");
            Custtumbol = Custtumbol.replaceAll("'", "");

            String Custpost = mPostcodeEditText.getText().toString();
            Custpost = Custpost.replace("\"", "\'");
            Custpost = Custpost.replaceAll("\"", "\'");
            Custpost = Custpost.replaceAll("\\\\", "");
            Custpost = Custpost.replaceAll("'", "");

            String CustTel = mPhoneEditText.getText().toString();
            CustTel = CustTel.replace("\"", "\'");
            CustTel = CustTel.replaceAll("\"", "\'");
            CustTel = CustTel.replaceAll("\\\\", "");
            CustTel = CustTel.replaceAll("'", "");

            String CustTaxID = mTaxIDEditText.getText().toString();
            CustTaxID = CustTaxID.replace("\"", "\'");
            CustTaxID = CustTaxID.replaceAll("\"", "\'");
            CustTaxID = CustTaxID.replaceAll("\\\\", "");
            CustTaxID = CustTaxID.replaceAll("'", "");

            String CustBranchID = mTaxBranchIDEditText.getText().toString();
            CustBranchID = CustBranchID.replace("\"", "\'");
            CustBranchID = CustBranchID.replaceAll("\"", "\'");
            CustBranchID = CustBranchID.replaceAll("\\\\", "");
            CustBranchID = CustBranchID.replaceAll("'", "");


            // The shared CustOneTime.Record is filled from the screen and from Sales, RBS and
            // Order statics; Addr2 is always blank and NewOneTime is always 0 here.
            CustOneTime.Record.SalesNo = Sales.SalesNo;
            CustOneTime.Record.DocNo = Order.OrderNo;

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
            CustOneTime.Record.NewOneTime = 0;
            CustOneTime.Record.ShopTypeCode = Selected_ShopType;
            CustOneTime.Record.TripGroupCode = Selected_TripGroup;
            CustOneTime.Record.TaxID = CustTaxID;
            CustOneTime.Record.TaxBranchID = CustBranchID;

            // IsRecord on the shared record decides between inserting a new row and updating the
            // existing one.
            if (!CustOneTime.Record.IsRecord) {
                Result = CustOneTime.Save_CustOneTime(this);
            } else {
                Result = CustOneTime.Update_CustOneTime(this);
            }

        } catch (Exception e) {
            // Catching here keeps a failure in cleaning or saving from closing the screen; the
            // caller sees false and re-enables the buttons.
            Result = false;
            Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Save_CustOneTime : " + e.toString());
            Log.e("ERROR", "ActivityCustomerOneTimeEdit.Save_CustOneTime : " + e.toString());
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Writes the payment and outstanding rows for the current order: a full cash payment for CA,
     * or an unpaid outstanding balance for any other pay type.
     */
    public static Boolean CreatePaymentAndOutStanding(Context context) {
        // Starts as null and stays null on the CA path when a payment already exists for the
        // order, which the caller treats as success.
        Boolean Result = null;
        // Sales is reloaded before any work, and again in finally, so Sales fields such as
        // NewPaymentNo are refreshed both times.
        Sales.GetSales(context, Sales.SalesNo);
        try {
            String MaxPaymentNo = Payment.GetPaymentNo(context);
            if ("".equals(MaxPaymentNo)) {

            }

            if ("CA".equals(Customer.PayType.toUpperCase())) {
                // A CA payment is created only once per order number; if one already exists its
                // number is reused and nothing is written.
                String TempPaymentNo = Payment.GetPaymentNoByInvNo(context, Order.OrderNo);
                if ("".equals(TempPaymentNo)) {
                    Result = Payment.HasOutStanding(context, Customer.CustNo, Order.OrderNo);
                    // Any outstanding row already stored for this customer and order is deleted
                    // first, so the new one below does not sit beside an old one.
                    if (Result) DeleteOutStanding(context);

                    Sales.GetNewPaymentNoBySales(context);
                    // Without a new payment number nothing is saved; the early return still runs
                    // the finally block that reloads Sales.
                    if ("".equals(Sales.NewPaymentNo)) {
                        Function.Msg(context, "Invalid PaymentNo.!!!", "NewPayment");
                        Result = false;
                        return Result;
                    }

                    Double dblNetAmount = 0.00;
                    Double dblDcAmt = 0.00;
                    Double Payment_Diff = 0.00;
                    Double Payment_DC = 0.00;
                    String Payment_CA_Complete = "";
                    // The Payment_CA_Complete setting picks how the cash amount is rounded; when
                    // it is absent it defaults to "1", which takes no discount.
                    if (SysConf.Exist_SystemConf(context, "Payment_CA_Complete")) {
                        Payment_CA_Complete = SysConf.GetSystemConf_Value1(context, "Payment_CA_Complete");
                    } else {
                        Payment_CA_Complete = "1";
                    }
                    // Amount due is the order net total plus case insurance minus case refund; for
                    // example 500 + 40 - 15 gives 525.
                    Double Payment_CA = Order.NetTotal + ActivityOrderSummary.CaseInsuranceTotalAmount - ActivityOrderSummary.CaseRefundTotalAmount;

                    // Mode "1", and any value other than "0" or "2", leaves Payment_DC at 0, so
                    // the whole amount is taken as cash.
                    if ("1".equals(Payment_CA_Complete)) {
                        Payment_DC = 0.00;
                    } else if ("0".equals(Payment_CA_Complete)) {
                        // Mode "0" drops the fraction as a discount: 1020.75 gives Payment_DC 0.75
                        // and cash 1020.00.
                        Payment_DC = (Payment_CA - Math.floor(Payment_CA));
                    } else if ("2".equals(Payment_CA_Complete)) {
                        // Mode "2" rounds to the nearest whole amount: a fraction of 0.75 gives
                        // Payment_DC -0.25 and cash 1021.00, while a fraction of 0.30 gives
                        // Payment_DC 0.30 and cash 1020.00.
                        dblDcAmt = 0.00;
                        dblNetAmount = NumberFormat.format(Payment_CA, 2);
                        Payment_Diff = NumberFormat.format(dblNetAmount - Math.floor(dblNetAmount), 2);
                        if (Payment_Diff >= 0.50) {
                            dblNetAmount = (double) (Math.round(Payment_CA + 0.01));
                            Payment_DC = Payment_Diff - 1;
                        } else {
                            Payment_DC = Payment_Diff;
                        }
                    }

                    // IsRecord false marks the header as new; cash is the due amount minus the
                    // rounding discount, every other tender total is zero, and the discount goes
                    // to TotalDisc.
                    Payment.PAYMENT_HEADER.IsRecord = false;
                    Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
                    Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
                    Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
                    Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
                    Payment.PAYMENT_HEADER.TotalCash = Payment_CA - Payment_DC;
                    Payment.PAYMENT_HEADER.TotalCheq = 0.00;
                    Payment.PAYMENT_HEADER.TotalDraff = 0.00;
                    Payment.PAYMENT_HEADER.TotalCredit = 0.00;
                    Payment.PAYMENT_HEADER.TotalTransfer = 0.00;
                    Payment.PAYMENT_HEADER.TotalCoupon = 0.00;
                    Payment.PAYMENT_HEADER.TotalDiscNote = 0.00;
                    Payment.PAYMENT_HEADER.TotalOther = 0.00;
                    Payment.PAYMENT_HEADER.TotalDisc = Payment_DC;
                    Payment.PAYMENT_HEADER.PaymentStatus = "N";
                    Payment.PAYMENT_HEADER.PaymentCode = "111";
                    Payment.PAYMENT_HEADER.SyncStatus = 0;
                    Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
                    Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;
                    // The detail and outstanding rows are written only when the header saved.
                    Result = DBAdapter.SavePaymentHeader(context);
                    if (Result) {
                        // The new payment number is recorded against the sales record and copied
                        // into the Payment statics that later screens read.
                        DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.NewPaymentNo);
                        Payment.PaymentNo = Sales.NewPaymentNo;
                        Payment.PaymentStatus = "N";
                        Payment.SyncStatus = 0;

                        Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
                        Payment.PAYMENT_DETAIL.InvNo = Order.OrderNo;
                        Payment.PAYMENT_DETAIL.PaymentType = "CA";
                        Payment.PAYMENT_DETAIL.CheqNo = "";
                        Payment.PAYMENT_DETAIL.CheqDate = "";
                        Payment.PAYMENT_DETAIL.BankCode = "";
                        // The detail holds one cash line for this invoice with the same net amount
                        // as the header's TotalCash.
                        Payment.PAYMENT_DETAIL.PaymentAmt = Payment_CA - Payment_DC;
                        Result = DBAdapter.SavePaymentDetail(context);

                        // The outstanding row is written as fully paid: Balance and PayTotal both
                        // equal the amount before the rounding discount, and Completely is 1.
                        Payment.OutStanding.IsRecord = false;
                        Payment.OutStanding.CustNo = Customer.CustNo;
                        Payment.OutStanding.InvNumber = Order.OrderNo;
                        Payment.OutStanding.InvDate = Order.OrderDate;
                        Payment.OutStanding.Balance = Payment_CA;
                        Payment.OutStanding.PayTotal = Payment_CA;
                        Payment.OutStanding.Completely = 1;
                        Payment.OutStanding.TransferAmt = 0.00;
                        Payment.OutStanding.CompanyID = Sales.CompanyID;
                        Payment.OutStanding.BranchCode = Sales.BranchCode;
                        // Result handed back is this save's result; the detail save's result above
                        // is replaced.
                        Result = DBAdapter.SaveOutStanding(context);
                    }
                } else {
                    // Reusing an existing payment only resets the Payment statics; Result stays
                    // null.
                    Payment.PaymentNo = TempPaymentNo;
                    Payment.PaymentStatus = "N";
                    Payment.SyncStatus = 0;
                }
            } else {
                // For non-CA pay types any old outstanding row for this customer and order is
                // removed before an unpaid one is written.
                Result = Payment.HasOutStanding(context, Customer.CustNo, Order.OrderNo);
                if (Result) DeleteOutStanding(context);

                Payment.OutStanding.IsRecord = false;
                Payment.OutStanding.CustNo = Customer.CustNo;
                Payment.OutStanding.InvNumber = Order.OrderNo;
                Payment.OutStanding.InvDate = Order.OrderDate;
                // Balance uses the same net-plus-insurance-minus-refund formula as the CA path,
                // but PayTotal is 0 and Completely is 0, so the full amount stays open.
                Payment.OutStanding.Balance = Order.NetTotal + ActivityOrderSummary.CaseInsuranceTotalAmount - ActivityOrderSummary.CaseRefundTotalAmount;
                Payment.OutStanding.PayTotal = 0.00;
                Payment.OutStanding.Completely = 0;
                Payment.OutStanding.TransferAmt = 0.00;
                Payment.OutStanding.CompanyID = Sales.CompanyID;
                Payment.OutStanding.BranchCode = Sales.BranchCode;
                Result = DBAdapter.SaveOutStanding(context);
            }
        } catch (Exception e) {
            // Any exception yields false after an on-screen message and a log entry.
            Result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(CreatePaymentAndOutStanding)(ActivityOrderView): " + e.toString());
            Log.e("ERROR", "CreatePaymentAndOutStanding(ActivityOrderView): " + e.toString());
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return and exceptions.
            Sales.GetSales(context, Sales.SalesNo);
        }
        return Result;
    }

    /**
     * Deletes the outstanding row keyed by the current Customer.CustNo and Order.OrderNo; returns
     * false if the delete throws.
     */
    public static Boolean DeleteOutStanding(Context context) {
        Boolean Result;
        try {
            Result = DBAdapter.DeleteOutStanding(Customer.CustNo, Order.OrderNo);
        } catch (Exception e) {
            Result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteOutStanding)(ActivityOrderView): " + e.toString());
            Log.e("ERROR", "DeleteOutStanding(ActivityOrderView): " + e.toString());
            e.printStackTrace();
        }
        return Result;
    }

    @Override
    protected void onDestroy() {
        // The static buttons are cleared only if they still point at this instance's view, so
        // another live instance that rebound them keeps its references.
        if (mDoneButton == findViewById(R.id.buttonDone)) {
            mDoneButton = null;
            mPrintButton = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // The keyguard is disabled while this window is attached, so the screen is not locked
        // behind the lock screen during entry.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard taken in onAttachedToWindow and drops the lock, so a second
        // detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed with a short toast, so Back cannot leave this screen
        // and the Done or Print buttons are the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
