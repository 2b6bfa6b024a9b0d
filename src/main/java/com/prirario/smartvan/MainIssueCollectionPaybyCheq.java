/*
 * Records a cheque payment against one or more invoices and writes it into the local SQLite tables
 * PaymentHeader and PaymentDetail. onCreate copies the sale, customer, payment number, invoice
 * list and remaining amount from static fields on MainParameter, fills the bank spinner from the
 * Bank table and prefills the amount with the remainder. Each click first reloads the sale's
 * company and branch, the payment header totals and a duplicate-cheque check. Save then validates
 * the form, inserts or updates the header and detail rows, and finishes with result code 1. The
 * date picker, updateDisplay and the hidden date string share mYear, mMonth and mDay.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Both buttons register this activity as their listener, so a single onClick handles Done and Save
 * and tells them apart by view id.
 */
public class MainIssueCollectionPaybyCheq extends AppCompatActivity implements View.OnClickListener {
    private ListAdapter mAdapter;

    /**
     * Bank codes in spinner order. Slot 0 holds an empty code for the placeholder entry, and slot
     * i+1 holds the code of the i-th bank row, so a spinner position can index this array
     * directly.
     */
    String[] indexselectBank;

    Spinner spinBank;
    private ArrayAdapter<String> adapterForSpinnerBank;
    /**
     * Code of the chosen bank, written into BankCode of each cheque row. It stays empty until a
     * real bank is picked, and Save's completeness check refuses the form while it is empty.
     */
    String selectspinBankcode = "";

    String selectlisparamdate="";
    String selectlisparamno="";
    String selectlisparam="";

    int indexlistviewselect;
    int selectpositionBank;

    /**
     * Cheque date as year/month/day with no zero padding. It is written into the CheqDate column
     * and is set only by updateDisplay, so it matches the picker fields after each change.
     */
    String datedisplayhidden = "";

    int remainprice=0;
    int allmainprice=0;
    /**
     * Outstanding amount passed in through MainParameter. Save compares the typed amount with it
     * to choose between refusing an overpayment, the full-payment path and the partial-payment
     * path.
     */
    double allremainprice=0;
    /**
     * Copied from MainParameter in onCreate. They serve as keys in every query and write in
     * onClick, so onCreate must have run before any click.
     */
    String paynumber,stringsale,stringcustomer;

    /**
     * Language selector passed to MainParameterLanguage.lang for the Done confirmation text.
     * onCreate sets it to TOLEN.
     */
    MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;

    /**
     * Invoices being paid. Its size decides whether the amount field is editable (one invoice
     * only) and whether Save writes one merged cheque row or one row per invoice.
     */
    Vector<String> invnumber;

    TextView txtbankname,txtcheqnoname,txtcheqdatename,txtamountname,txtremainname,txtremainvalue;

    EditText edttextcheqno,edttextcheqnote,edttextcheqdate,edttextamount;
    Button btCancel,btSave;
    ImageButton btsetdatetime;
    /**
     * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog. A different id in
     * one place would stop the picker from opening.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Chosen cheque date. The month is 0-based, as Calendar and DatePicker use it, and
     * updateDisplay adds 1 when it builds the text.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Obtained in onAttachedToWindow and re-enabled in onDetachedFromWindow. The null check there
     * covers a detach with no earlier attach.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Builds the form from MainParameter state. The keys and invoice list it copies here are what
     * onClick later reads, and the bank array it fills is what the spinner listener indexes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomercollectionpaymentcheq);
        // Keeps the soft keyboard hidden when the screen opens, so the form is not covered until
        // the user taps a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        this.setTitleColor(android.graphics.Color.WHITE);
        this.setTitle("Customer >> Payment by Cheq");

        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

        //getting id in xml laylout
        txtbankname = (TextView) findViewById(R.id.txtViewCollectioncheqbankName);
        txtcheqnoname = (TextView) findViewById(R.id.txtViewCollectioncheqcheqName);
        txtcheqdatename = (TextView) findViewById(R.id.txtViewCollectioncheqdateName);
        txtremainname = (TextView) findViewById(R.id.txtViewCollectioncheqremainningName);
        txtremainvalue = (TextView) findViewById(R.id.txtViewCollectioncheqremainningValue);
        txtamountname = (TextView) findViewById(R.id.txtViewCollectioncheqmountName);
        edttextcheqno = (EditText) findViewById(R.id.edtMainCustomerCollectionCheqNo);
        edttextcheqnote = (EditText) findViewById(R.id.edtMainCustomerCollectionNote);
        edttextcheqdate = (EditText) findViewById(R.id.edtCustomerCollectionCheqDatetime);
        edttextamount = (EditText) findViewById(R.id.edtMainCustomerCollectionCheqAmount);
        spinBank = (Spinner) findViewById(R.id.spinMainCustomerCollectionCheqBankName);
        btsetdatetime = (ImageButton)findViewById(R.id.imgbtnCustomerCollectionCheqCalendar);

        btCancel = (Button) findViewById(R.id.btnMainCustomerCollectionCheqDone);
        btSave = (Button) findViewById(R.id.btnMainCustomerCollectionCheqSave);

        btCancel.setOnClickListener(this);
        btSave.setOnClickListener(this);

        //numeric input only
        edttextamount.setInputType(InputType.TYPE_CLASS_NUMBER);

        //open Database
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());
        // This handle is local to onCreate. onClick opens its own handle on every click rather
        // than sharing this one.
        SQLiteDatabase db = dbHelper.openDataBase();

        stringsale = MainParameter.ParamSystemSaleNo;
        stringcustomer = MainParameter.ParamSystemCustomerNo;
        paynumber = MainParameter.ParamSystemPaymentNo;
        // invnumber is assigned the same Vector object that MainParameter holds, so both refer to
        // a single list and nothing is copied.
        invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;


        String[] cols = new String[] {"CustNo","CustName"};
        String colscondition = "CustNo='" + stringcustomer + "'";

        //Get Customer Detail
        Cursor cursorres = db.query("Customer", cols, colscondition, null, null, null, null);
        cursorres.moveToFirst();

        while (!cursorres.isAfterLast() ) {

            String showcustno = cursorres.getString(0);
            String showcustdesc = cursorres.getString(1);

            cursorres.moveToNext();
        }

        cursorres.close();


        ///Define date time format
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long time = cal.getTime().getTime();

        String time2 = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+
                (cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+
                cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();

        DateFormat df = new DateFormat();
        CharSequence mypaydatetime  =df.format("yyyy-MM-dd kk:mm:ss",   new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        CharSequence mypaydate  =df.format("yyyy/MM/dd",   new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
        CharSequence mypaytime  =df.format("kk:mm",   new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));


        // Parses the remainder text as a double, so a non-numeric value throws here and the screen
        // does not open. Java formats the double with a decimal part, so 1500 is shown as "1500.0"
        // in both the label and the prefilled amount.
        allremainprice = Double.parseDouble(MainParameter.ParamSystemCollectionRemain);
        txtremainvalue.setText(""+allremainprice);
        edttextamount.setText(""+allremainprice);

        // With one invoice the user may type a partial amount. With several, the field is disabled
        // and keeps the full remainder, because Save then stores each invoice's own total rather
        // than the typed amount.
        if(invnumber.size()==1){
            edttextamount.setClickable(true);
            edttextamount.setEnabled(true);
            edttextamount.setFocusable(true);
            edttextamount.setFocusableInTouchMode(true);
        }else{
            edttextamount.setClickable(false);
            edttextamount.setEnabled(false);
            edttextamount.setFocusable(false);
            edttextamount.setFocusableInTouchMode(false);
        }
        Log.e("EM",""+allremainprice+"\n"+invnumber.size()+"\n");

        //gen (spin)action in page.
        adapterForSpinnerBank = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        String[] colsspinbank = new String[] {"BankCode","BankName"};
        // Only Bank rows whose CR column is 0 are offered in the spinner.
        String colsconditionbank = "CR=0";
        Cursor cursorresspinbank = db.query("Bank", colsspinbank, colsconditionbank, null, null, null, null);

        // The array is one longer than the row count to leave slot 0 for the placeholder. With 3
        // banks it has 4 slots, and spinner positions 0 to 3 map to the empty code and then to the
        // three bank codes in query order.
        indexselectBank = new String[cursorresspinbank.getCount()+1];

        int indexnumberspinbank = 0;

        cursorresspinbank.moveToFirst();
        //add default entry at the top of the list
        adapterForSpinnerBank.add("กรุณาเลือกธนาคาร");
        indexselectBank[indexnumberspinbank] = "";

        while (!cursorresspinbank.isAfterLast() ) {

            String showbankcode = cursorresspinbank.getString(0);
            String showbankdesc = cursorresspinbank.getString(1);

            adapterForSpinnerBank.add(showbankdesc);
            indexselectBank[indexnumberspinbank+1] = showbankcode;

            indexnumberspinbank = indexnumberspinbank+1;
            cursorresspinbank.moveToNext();
        }
        cursorresspinbank.close();
        spinBank.setAdapter(adapterForSpinnerBank);
        spinBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                // The position indexes indexselectBank directly because of the one-slot offset set
                // up above. Choosing the placeholder again resets the code to empty.
                selectspinBankcode = indexselectBank[index];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Set up date Picker
        btsetdatetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog builds the picker through onCreateDialog the first time. On every
                // later showing, onPrepareDialog resets its date from the fields.
                showDialog(DATE_DIALOG_ID);
            }
        });

        // Starts the cheque date at today in the device's default time zone. updateDisplay then
        // fills both the visible field and datedisplayhidden, so Save has a date even if the
        // picker is never opened.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateDisplay();

    }

    /**
     * Handles both buttons. Before checking which one was pressed, it reloads the sale's company
     * and branch, the header totals and the duplicate-cheque check, so the values include rows
     * saved earlier in the same payment.
     */
    @Override
    public void onClick(View v) {            // Handle any clicks

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        //Get sales information
        String[] colslistcustomerinsert = new String[] {"SalesNo","CompanyID","BranchCode"};
        // When several Sales rows match, the last row's company and branch are kept. With no
        // match, both stay empty strings, and a new header stores them that way.
        String colsconditionlistcustomerinsert = "SalesNo='" + stringsale + "'";

        Cursor cursorsales = db.query("Sales", colslistcustomerinsert, colsconditionlistcustomerinsert, null, null, null, null);

        ///Sale Company
        String cincompany = "",cinbranch = "";

        cursorsales.moveToFirst();

        while (!cursorsales.isAfterLast() ) {

            String showno = cursorsales.getString(0);
            cincompany = cursorsales.getString(1);
            cinbranch = cursorsales.getString(2);

            cursorsales.moveToNext();
        }

        cursorsales.close();

        ///Define date time format
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long time = cal.getTime().getTime();

        String time2 = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+
                (cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+
                cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();

        DateFormat df = new DateFormat();
        CharSequence mypaydatetime  =df.format("yyyy-MM-dd kk:mm:ss",   new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        CharSequence mypaydate  =df.format("yyyy/MM/dd",   new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
        CharSequence mypaytime  =df.format("kk:mm",   new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

        //Payment Header
        String cpcheq = "";
        double cpdisc = 0;

        // Reads this payment's header. payheadercount chooses between insert and update later,
        // cpcheq keeps the stored cheque total as text and cpdisc the stored discount total. Both
        // come from the last matching row.
        Cursor curoutstandingpayheader = db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM " +
                "PaymentHeader" + " WHERE PaymentNo='" + paynumber + "'" , null);

        int payheadercount = curoutstandingpayheader.getCount();
        int isspaytotalbalance = 0;
        curoutstandingpayheader.moveToFirst();

        while (!curoutstandingpayheader.isAfterLast() ) {

            String cpcash = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCash"));
            String cptranfer = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalTransfer"));
            String cpdraft = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDraff"));
            cpcheq = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCheq"));
            cpdisc = curoutstandingpayheader.getDouble(curoutstandingpayheader.getColumnIndex("TotalDisc"));

            isspaytotalbalance = isspaytotalbalance + 1;

            curoutstandingpayheader.moveToNext();
        }

        curoutstandingpayheader.close();

        //Check whether this cheque number is already recorded
        int numredunfinal = 0;
        if(invnumber.size()==1){
            String redunPayNo = paynumber.toString();
            String redunInvNo = invnumber.get(0).toString();
            String redunpType = "CQ";
            String redunNumNo = edttextcheqno.getText().toString();
            Cursor curdetailredun = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM " +
                    "PaymentDetail" + " WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?",
                    new String[] {redunPayNo, redunInvNo, redunpType, redunNumNo});
            int numredun = curdetailredun.getCount();
            if(numredun <= 0){
                numredunfinal = 0;
            }else{
                numredunfinal = 1;
            }
            curdetailredun.close();
        }else{
            for(int startnumredun = 0;startnumredun <= (invnumber.size()-1);startnumredun++){

                String redunPayNo = paynumber.toString();
                String redunInvNo = invnumber.get(startnumredun).toString();
                String redunpType = "CQ";
                String redunNumNo = edttextcheqno.getText().toString();

                Cursor curdetailredun = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM " +
                        "PaymentDetail" + " WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?",
                        new String[] {redunPayNo, redunInvNo, redunpType, redunNumNo});

                int numredun = curdetailredun.getCount();

                if(numredun > 0){
                    numredunfinal = 1;
                }

                curdetailredun.close();
            }
        }

        // dbvalues is shared by every header update in this click. A later TotalDisc update
        // therefore also rewrites the TotalCheq value put into it earlier, with the same amount.
        ContentValues dbvalues = new ContentValues();

        switch (v.getId()) {
            case R.id.btnMainCustomerCollectionCheqDone:
                // Done asks for confirmation. Yes returns result 1 with a message and closes the
                // screen, and No leaves the form open without writing anything.
                DialogInterface.OnClickListener  dialogdone = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        (( AlertDialog )dialog).getButton(which).setEnabled(false);
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent myIntentload = new Intent();
                                Bundle bload = new Bundle();
                                bload.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
                                myIntentload.putExtras(bload);
                                setResult(1, myIntentload);
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }};

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(""+ MainParameterLanguage.lang(lsswitch,MainParameterLanguage.enumDatatxt.param_alert_collection_invoice_cheq_done)).setPositiveButton("Yes", dialogdone)
                        .setNegativeButton("No", dialogdone).show();
                break;
            case R.id.btnMainCustomerCollectionCheqSave:
                // Save's dialog listeners work as follows. dialogClickListener closes the screen
                // on Yes. dialogover and dialogall reset the amount to 0. dialogcheckinfomation
                // and dialogredun return focus to the cheque number so the user can correct it.
                DialogInterface.OnClickListener  dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        (( AlertDialog )dialog).getButton(which).setEnabled(false);
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent myIntentload = new Intent();
                                Bundle bload = new Bundle();
                                bload.putString("MAINADDRESP_MSG", "Finished!!!");
                                myIntentload.putExtras(bload);
                                setResult(1, myIntentload);
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                edttextamount.setFocusable(true);
                                break;
                        }
                    }};
                DialogInterface.OnClickListener  dialogover = new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        (( AlertDialog )dialog).getButton(which).setEnabled(false);
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                edttextamount.setText("0");
                                edttextamount.setFocusable(true);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }};
                DialogInterface.OnClickListener  dialogall = new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        (( AlertDialog )dialog).getButton(which).setEnabled(false);
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                edttextamount.setText("0");
                                edttextamount.setFocusable(true);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }};
                DialogInterface.OnClickListener  dialogcheckinfomation = new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        (( AlertDialog )dialog).getButton(which).setEnabled(false);
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                edttextcheqno.setFocusable(true);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }};
                DialogInterface.OnClickListener  dialogredun = new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        (( AlertDialog )dialog).getButton(which).setEnabled(false);
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                edttextcheqno.setFocusable(true);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }};

                // Completeness check: the amount must be present and above zero, and a cheque
                // number and a bank must be given. Failing any of these shows a message, and the
                // form stays open with nothing written.
                if(((edttextamount.getText().length() <= 0) || (Double.parseDouble("" + edttextamount.getText()) <= 0))  ||
                        ((edttextcheqno.getText().length() <=0) || (selectspinBankcode == ""))){
                    AlertDialog.Builder builderb = new AlertDialog.Builder(this);
                    builderb.setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
                    break;
                }

                if(edttextamount.getText().toString()=="" || ((Double.parseDouble("" + edttextamount.getText()) <= 0))){
                    AlertDialog.Builder builderb = new AlertDialog.Builder(this);
                    builderb.setMessage("Are you sure? you want to Save without payment information.").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                    break;
                }

                // Decisions run in this order: a duplicate cheque is refused first, then an amount
                // above the remainder is refused. An amount equal to the remainder takes the
                // full-payment path, and anything below it is a partial payment.
                if(numredunfinal == 0){
                    if(Double.parseDouble("" + edttextamount.getText()) <= allremainprice){
                        // The comparison is exact equality on doubles. A remainder of 1500.0 and a
                        // typed "1500" parse to the same value and match.
                        if((Double.parseDouble("" + edttextamount.getText()) == allremainprice)){

                            // With no header for this payment, a new one is inserted with the
                            // cheque amount as TotalCheq, every other total at 0 and PaymentStatus
                            // N. Otherwise the typed amount is added to the stored TotalCheq, so
                            // 700 stored plus 800 typed gives 1500.
                            if(payheadercount <= 0){
                                //add PaymentHeader
                                ContentValues dbvaluesins = new ContentValues();
                                dbvaluesins.put("PaymentNo", paynumber);
                                dbvaluesins.put("PaymentDate", mypaydate.toString());
                                dbvaluesins.put("SalesNo", stringsale);
                                dbvaluesins.put("CustNo", stringcustomer);
                                dbvaluesins.put("PaymentStatus", "N");
                                dbvaluesins.put("Export",0);
                                dbvaluesins.put("PaymentCode", "111");
                                dbvaluesins.put("CompanyID",cincompany);
                                dbvaluesins.put("BranchCode", cinbranch);
                                dbvaluesins.put("last_modified", mypaydatetime.toString());
                                dbvaluesins.put("TotalCash",0);
                                dbvaluesins.put("TotalCheq",Double.parseDouble("" + edttextamount.getText()));
                                dbvaluesins.put("TotalDraff",0);
                                dbvaluesins.put("TotalTransfer",0);
                                dbvaluesins.put("TotalCoupon",0);
                                dbvaluesins.put("TotalDiscNote",0);
                                dbvaluesins.put("TotalOther",0);
                                dbvaluesins.put("TotalDisc",0);

                                db.insert("PaymentHeader", null, dbvaluesins);
                            }else{

                                //Edit PaymentHeader
                                dbvalues.put("TotalCheq", (Double.parseDouble("" + edttextamount.getText()) + Double.parseDouble("" + cpcheq)));
                                dbvalues.put("last_modified", mypaydatetime.toString());
                                // The three keys are joined with commas and split again to form
                                // the selection arguments, in the same order as the placeholders.
                                String whereClause = "PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
                                String co = paynumber + "," + stringsale + "," + stringcustomer;
                                String[] args = co.split(",");
                                db.update("PaymentHeader", dbvalues,whereClause,args);
                            }

                            // This sums the CQ amounts already saved for this payment and its
                            // first invoice. paydetailcount then chooses between inserting the
                            // invoice's first CQ row and rewriting the existing ones.
                            Cursor curpaydetail = db.rawQuery("SELECT PaymentAmt FROM " +
                                    "PaymentDetail" + " WHERE PaymentNo='" + paynumber + "' AND PaymentType='CQ' AND InvNo=?" , new String[]{invnumber.get(0)});

                            int paydetailcount = curpaydetail.getCount();

                            int isspaydetotalbalance = 0;
                            Double cpcheqdetail2 = 0.00;
                            double calculatepaymentdetail = 0;
                            curpaydetail.moveToFirst();

                            // The loop sums every matching PaymentAmt. For example, rows of 300
                            // and 200 give calculatepaymentdetail 500, which is added to the typed
                            // amount below.
                            while (!curpaydetail.isAfterLast() ) {

                                String cpcheqdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
                                cpcheqdetail2 = curpaydetail.getDouble(curpaydetail.getColumnIndex("PaymentAmt"));

                                if(cpcheqdetail.equals("")){
                                    cpcheqdetail2 = 0.00;
                                }
                                calculatepaymentdetail = calculatepaymentdetail + cpcheqdetail2;
                                isspaydetotalbalance = isspaydetotalbalance + 1;

                                curpaydetail.moveToNext();
                            }

                            curpaydetail.close();

                            ContentValues dbvaluesinsde = new ContentValues();
                            dbvaluesinsde.put("PaymentNo", paynumber);
                            if(invnumber.size()==1){
                                dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
                                dbvaluesinsde.put("PaymentType", "CQ");
                                dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
                                dbvaluesinsde.put("PayInBank", ""+edttextcheqnote.getText().toString());
                                dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
                                dbvaluesinsde.put("BankCode", selectspinBankcode);
                                dbvaluesinsde.put("last_modified", mypaydatetime.toString());
                                // The amount stored is the entered amount plus the CQ amounts
                                // already saved for this payment and invoice, not the entered
                                // amount alone.
                                dbvaluesinsde.put("PaymentAmt",Double.parseDouble("" + edttextamount.getText()) + calculatepaymentdetail);

                                // The update's where clause matches on PaymentNo, PaymentType and
                                // InvNo, so only this invoice's CQ rows are rewritten. The
                                // single-invoice path therefore keeps one CQ row holding the
                                // running total. For example, an existing 300 plus a new 200
                                // leaves one row of 500, with the latest cheque number, bank and
                                // date.
                                if(paydetailcount <= 0){
                                    //add start
                                    db.insert("PaymentDetail", null, dbvaluesinsde);
                                }else{
                                    //update
                                    String whereClause = "PaymentNo=?"+" AND "+"PaymentType=?"+" AND "+"InvNo=?";
                                    String co = paynumber+","+"CQ"+","+invnumber.get(0);
                                    String[] args = co.split(",");
                                    db.update("PaymentDetail",dbvaluesinsde,whereClause,args);
                                }

                            }else{
                                // Each invoice gets its own CQ row. The amount comes from
                                // calmaintotal for that invoice and customer, not from the typed
                                // amount, and every row carries the same cheque number, note, bank
                                // and date. dbvaluesinsde is reused, so each put overwrites the
                                // previous invoice's values before the insert, while the PaymentNo
                                // set above carries over.
                                for(int runnumberbalance = 0;runnumberbalance <= (invnumber.size()-1);runnumberbalance++){

                                    String mygetinvnumber = invnumber.get(runnumberbalance);
                                    double doutotalbalance = MainIssueCollectionCalculateMainTotal.calmaintotal(db,mygetinvnumber,stringcustomer);

                                    dbvaluesinsde.put("InvNo", invnumber.get(runnumberbalance).toString());
                                    dbvaluesinsde.put("PaymentType", "CQ");
                                    dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
                                    dbvaluesinsde.put("PayInBank", ""+edttextcheqnote.getText().toString());
                                    dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
                                    dbvaluesinsde.put("BankCode", selectspinBankcode);
                                    dbvaluesinsde.put("last_modified", mypaydatetime.toString());
                                    dbvaluesinsde.put("PaymentAmt",doutotalbalance);

                                    db.insert("PaymentDetail", null, dbvaluesinsde);
                                }
                            }

                            // Result code 1 with this message tells the calling screen that the
                            // save finished.
                            Intent myIntentedit = new Intent();
                            Bundle bedit = new Bundle();
                            bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
                            myIntentedit.putExtras(bedit);
                            setResult(1, myIntentedit);
                            finish();
                        }else{
                            Log.e("check <> allpay","check <> allpay");
                            if(invnumber.size()==1){

                                // changediff is the amount still owed after this cheque. A
                                // remainder of 1000.4 and a cheque of 1000 give 0.4, and a cheque
                                // of 900 gives 100.
                                double changediff = allremainprice - Double.parseDouble("" + edttextamount.getText());
                                if (payheadercount <= 0) {
                                    //add PaymentHeader
                                    ContentValues dbvaluesins = new ContentValues();
                                    dbvaluesins.put("PaymentNo", paynumber);
                                    dbvaluesins.put("PaymentDate",mypaydate.toString());
                                    dbvaluesins.put("SalesNo", stringsale);
                                    dbvaluesins.put("CustNo", stringcustomer);
                                    dbvaluesins.put("PaymentStatus", "N");
                                    dbvaluesins.put("Export",0);
                                    dbvaluesins.put("PaymentCode", "111");
                                    dbvaluesins.put("CompanyID",cincompany);
                                    dbvaluesins.put("BranchCode", cinbranch);
                                    dbvaluesins.put("last_modified", mypaydatetime.toString());
                                    dbvaluesins.put("TotalCash",0);
                                    dbvaluesins.put("TotalCheq",Double.parseDouble("" + edttextamount.getText()));
                                    dbvaluesins.put("TotalDraff",0);
                                    dbvaluesins.put("TotalTransfer",0);
                                    dbvaluesins.put("TotalCoupon",0);
                                    dbvaluesins.put("TotalDiscNote",0);
                                    dbvaluesins.put("TotalOther",0);
                                    dbvaluesins.put("TotalDisc",0);

                                    db.insert("PaymentHeader", null, dbvaluesins);
                                } else {

                                    //Edit PaymentHeader
                                    dbvalues.put("TotalCheq", (Double.parseDouble("" + edttextamount.getText()) + Double.parseDouble("" + cpcheq)));
                                    dbvalues.put("last_modified", mypaydatetime.toString());
                                    String whereClause = "PaymentNo=?" + " AND " + "SalesNo=?" + " AND " + "CustNo=?";
                                    String co = paynumber + "," + stringsale + "," + stringcustomer;
                                    String[] args = co.split(",");
                                    db.update("PaymentHeader", dbvalues, whereClause, args);
                                }

                                // This is the same per-invoice CQ sum as in the full-payment path.
                                // Its count decides between insert and update, and its total is
                                // added to the typed amount.
                                Cursor curpaydetail = db.rawQuery("SELECT PaymentAmt FROM " +
                                        "PaymentDetail" + " WHERE PaymentNo='" + paynumber + "' AND PaymentType='CQ' AND InvNo=?" , new String[]{invnumber.get(0)});

                                int paydetailcount = curpaydetail.getCount();

                                int isspaydetotalbalance = 0;
                                Double cpcheqdetail2 = 0.00;
                                double calculatepaymentdetail = 0;
                                curpaydetail.moveToFirst();

                                while (!curpaydetail.isAfterLast() ) {

                                    String cpcheqdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
                                    cpcheqdetail2 = curpaydetail.getDouble(curpaydetail.getColumnIndex("PaymentAmt"));

                                    if(cpcheqdetail.equals("")){
                                        cpcheqdetail2 = 0.00;
                                    }
                                    calculatepaymentdetail = calculatepaymentdetail + cpcheqdetail2;
                                    isspaydetotalbalance = isspaydetotalbalance + 1;

                                    curpaydetail.moveToNext();
                                }

                                curpaydetail.close();

                                ContentValues dbvaluesinsde = new ContentValues();
                                dbvaluesinsde.put("PaymentNo", paynumber);
                                // This is the same single-row CQ record as the full-payment path:
                                // the entered amount plus the invoice's earlier CQ amounts.
                                dbvaluesinsde.put("InvNo",invnumber.get(0).toString());
                                dbvaluesinsde.put("PaymentType","CQ");
                                dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
                                dbvaluesinsde.put("PayInBank", ""+edttextcheqnote.getText().toString());
                                dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
                                dbvaluesinsde.put("BankCode",selectspinBankcode);
                                dbvaluesinsde.put("last_modified", mypaydatetime.toString());
                                dbvaluesinsde.put("PaymentAmt",Double.parseDouble("" + edttextamount.getText()) + calculatepaymentdetail);

                                if(paydetailcount <= 0){
                                    //add start
                                    db.insert("PaymentDetail", null, dbvaluesinsde);
                                }else{
                                    //update
                                    String whereClause = "PaymentNo=?"+" AND "+"PaymentType=?"+" AND "+"InvNo=?";
                                    String co = paynumber+","+"CQ"+","+invnumber.get(0);
                                    String[] args = co.split(",");
                                    db.update("PaymentDetail",dbvaluesinsde,whereClause,args);
                                }

                                // A difference row is written only when 0 < changediff < 1,
                                // meaning a shortfall of less than one unit. For example,
                                // remainder 1000.4 and cheque 1000 give 0.4, saved as a "DC" row
                                // and added to TotalDisc. A cheque of 900 leaves a difference of 100,
                                // which writes no DC row, and that amount stays outstanding.
                                if((changediff >= 1) || (changediff <= 0)){
                                    //Same price not recalculate
                                }else{

                                    // The DC row stores the value RBS.CRound returns for
                                    // changediff with 2 as its last argument, and the same value
                                    // is added to the header's TotalDisc.
                                    double showchange = RBS.CRound(this, changediff, 2);

                                    //DC detail
                                    ContentValues dbvaluesinsdedis = new ContentValues();
                                    dbvaluesinsdedis.put("PaymentNo", paynumber);
                                    dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString());
                                    dbvaluesinsdedis.put("PaymentType", "DC");
                                    dbvaluesinsdedis.put("CheqNo", "");
                                    dbvaluesinsdedis.put("CheqDate", ""+datedisplayhidden.toString());
                                    dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());
                                    dbvaluesinsdedis.put("PaymentAmt", showchange);
                                    db.insert("PaymentDetail", null, dbvaluesinsdedis);

                                    //Head
                                    dbvalues.put("TotalDisc", Double.parseDouble("" + showchange) + cpdisc);
                                    dbvalues.put("last_modified", mypaydatetime.toString());
                                    String whereClause = "PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
                                    String co = paynumber + "," + stringsale + "," + stringcustomer;
                                    String[] args = co.split(",");
                                    db.update("PaymentHeader", dbvalues, whereClause, args);

                                }

                                Intent myIntentedit = new Intent();
                                Bundle bedit = new Bundle();
                                bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
                                myIntentedit.putExtras(bedit);
                                setResult(1, myIntentedit);
                                finish();
                            }else{
                                // With several invoices, a shortfall of 1 or more is refused with
                                // a message showing the required remainder. Only a shortfall under
                                // 1 gets past here, and it is recorded as a DC discount further
                                // down.
                                double changediff = allremainprice-Double.parseDouble("" + edttextamount.getText());
                                if(changediff>=1){
                                    AlertDialog.Builder builderb = new AlertDialog.Builder(this);
                                    builderb.setMessage("Your payment must ="+allremainprice).setPositiveButton("Close", dialogall).show();
                                    break;
                                }else{
                                    if (payheadercount <= 0) {
                                        //add PaymentHeader Process
                                        ContentValues dbvaluesins = new ContentValues();
                                        dbvaluesins.put("PaymentNo", paynumber);
                                        dbvaluesins.put("PaymentDate",mypaydate.toString());
                                        dbvaluesins.put("SalesNo", stringsale);
                                        dbvaluesins.put("CustNo", stringcustomer);
                                        dbvaluesins.put("PaymentStatus", "N");
                                        dbvaluesins.put("Export",0);
                                        dbvaluesins.put("PaymentCode", "111");
                                        dbvaluesins.put("CompanyID",cincompany);
                                        dbvaluesins.put("BranchCode", cinbranch);
                                        dbvaluesins.put("last_modified", mypaydatetime.toString());
                                        dbvaluesins.put("TotalCash",0);
                                        dbvaluesins.put("TotalCheq",Double.parseDouble("" + edttextamount.getText()));
                                        dbvaluesins.put("TotalDraff",0);
                                        dbvaluesins.put("TotalTransfer",0);
                                        dbvaluesins.put("TotalCoupon",0);
                                        dbvaluesins.put("TotalDiscNote",0);
                                        dbvaluesins.put("TotalOther",0);
                                        dbvaluesins.put("TotalDisc",0);

                                        db.insert("PaymentHeader", null, dbvaluesins);
                                    } else {
                                        //Edit PaymentHeader
                                        dbvalues.put("TotalCheq", (Double.parseDouble("" + edttextamount.getText()) + Double.parseDouble("" + cpcheq)));
                                        dbvalues.put("last_modified", mypaydatetime.toString());
                                        String whereClause = "PaymentNo=?" + " AND " + "SalesNo=?" + " AND " + "CustNo=?";
                                        String co = paynumber + "," + stringsale + "," + stringcustomer;
                                        String[] args = co.split(",");
                                        db.update("PaymentHeader", dbvalues, whereClause, args);
                                    }

                                    Cursor curpaydetail = db.rawQuery("SELECT PaymentAmt FROM " +
                                            "PaymentDetail" + " WHERE PaymentNo='" + paynumber + "' AND PaymentType='CQ'" , null);

                                    int paydetailcount = curpaydetail.getCount();

                                    int isspaydetotalbalance = 0;
                                    Double cpcheqdetail2 = 0.00;
                                    double calculatepaymentdetail = 0;
                                    curpaydetail.moveToFirst();

                                    while (!curpaydetail.isAfterLast() ) {

                                        String cpcheqdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));

                                        if(cpcheqdetail.equals("")){
                                            cpcheqdetail2 = 0.00;
                                        }
                                        calculatepaymentdetail = calculatepaymentdetail + cpcheqdetail2;
                                        isspaydetotalbalance = isspaydetotalbalance + 1;

                                        curpaydetail.moveToNext();
                                    }
                                    curpaydetail.close();

                                    ContentValues dbvaluesinsde = new ContentValues();
                                    //Add PaymentDetail Process
                                    for(int runnumberbalance = 0;runnumberbalance <= (invnumber.size()-1);runnumberbalance++){
                                        String mygetinvnumber = invnumber.get(runnumberbalance);
                                        double doutotalbalance = MainIssueCollectionCalculateMainTotal.calmaintotal(db,mygetinvnumber,stringcustomer);

                                        dbvaluesinsde.put("InvNo", invnumber.get(runnumberbalance).toString());
                                        dbvaluesinsde.put("PaymentType", "CQ");
                                        dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
                                        dbvaluesinsde.put("PayInBank", ""+edttextcheqnote.getText().toString());
                                        dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
                                        dbvaluesinsde.put("BankCode", selectspinBankcode);
                                        dbvaluesinsde.put("last_modified", mypaydatetime.toString());
                                        dbvaluesinsde.put("PaymentAmt",doutotalbalance);

                                        db.insert("PaymentDetail", null, dbvaluesinsde);

                                    }

                                    // Here changediff is above 0 because the amount is below the
                                    // remainder, and under 1 because larger gaps were refused
                                    // above. The DC row always goes to the first invoice in the
                                    // list. For example, a remainder of 2000.5 and an amount of
                                    // 2000 give a DC row of 0.5.
                                    if((changediff <= 0)){
                                        //Same price not recalculate
                                    }else{
                                        double showchange = RBS.CRound(this, changediff, 2);

                                        //DC detail
                                        ContentValues dbvaluesinsdedis = new ContentValues();
                                        dbvaluesinsdedis.put("PaymentNo", paynumber);
                                        dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString());
                                        dbvaluesinsdedis.put("PaymentType", "DC");
                                        dbvaluesinsdedis.put("CheqNo", "");
                                        dbvaluesinsdedis.put("CheqDate", ""+datedisplayhidden.toString());
                                        dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());
                                        dbvaluesinsdedis.put("PaymentAmt", showchange);
                                        db.insert("PaymentDetail", null, dbvaluesinsdedis);

                                        //Head
                                        dbvalues.put("TotalDisc", Double.parseDouble("" + showchange) + cpdisc);
                                        dbvalues.put("last_modified", mypaydatetime.toString());
                                        String whereClause = "PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
                                        String co = paynumber + "," + stringsale + "," + stringcustomer;
                                        String[] args = co.split(",");
                                        db.update("PaymentHeader", dbvalues, whereClause, args);

                                    }
                                }
                                Intent myIntentedit = new Intent();
                                Bundle bedit = new Bundle();
                                bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
                                myIntentedit.putExtras(bedit);
                                setResult(1, myIntentedit);
                                finish();
                            }
                        }
                    }else{
                        // The amount is above the remainder, so nothing is written. The dialog's
                        // Close button resets the amount to 0.
                        AlertDialog.Builder builderb = new AlertDialog.Builder(this);
                        builderb.setMessage("Your payment more than remaining price.").setPositiveButton("Close", dialogover).show();
                        break;
                    }
                }else{
                    // This cheque number is already recorded for one of the invoices in this
                    // payment, so nothing is written and focus returns to the cheque number.
                    AlertDialog.Builder builderb = new AlertDialog.Builder(this);
                    builderb.setMessage("Your payment redundance.").setPositiveButton("Close", dialogredun).show();
                    break;
                }
                break;
        }
    }

    // updates the date we display in the date field
    private void updateDisplay() {
        // The visible field shows the year/month/day string as rendered by changedateforlistview.
        // datedisplayhidden keeps the raw string for storage, and both come from the same mYear,
        // mMonth and mDay. Month index 0 becomes month 1, and single-digit months and days are not
        // zero-padded.
        edttextcheqdate.setText(MainFuncActivity.changedateforlistview(""+new StringBuilder()
                // Month is 0 based so add 1
                .append(mYear).append("/").append(mMonth + 1).append("/")
                .append(mDay).append("")));

        edttextcheqdate.setFocusable(true);

        datedisplayhidden = ""+new StringBuilder()
                // Month is 0 based so add 1
                .append(mYear).append("/").append(mMonth + 1).append("/")
                .append(mDay).append("");


    }

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                // Copies the picked year, 0-based month and day into the shared fields, then
                // refreshes both the visible and the stored date strings.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DATE_DIALOG_ID is handled. The picker opens at the current mYear, mMonth and mDay
        // and reports back through mDateSetListener. Any other id returns null, and no dialog is
        // built.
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

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // The keyguard is disabled while this window is attached, so the form stays usable without
        // unlocking the device. The lock is kept in keyguardLock so onDetachedFromWindow can
        // re-enable it.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home presses are consumed here: each shows a short toast and returns
        // true. This keeps the Back key away from the default handler, which leaves Done and Save
        // as the intended ways out. All other keys go to the default handling.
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
}
