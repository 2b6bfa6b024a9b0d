/*
 * Shows one payment's details for a customer and lets the user delete payment lines from it.
 * onCreate reads the sale, customer, payment and invoice numbers from static MainParameter fields,
 * then fills two lists from SQLite: open Outstanding invoices with their remaining amounts, and
 * the PaymentDetail lines of the payment. Tapping a payment line adds it to or removes it from the
 * selection vector asumepaymentinn through showSelectedItemsnum. Delete then uses that vector to
 * remove the matching PaymentDetail rows and subtract their summed amounts from the PaymentHeader
 * total for their payment type, and restarts the screen so both lists are reloaded. Done returns
 * result code 1 to the caller and closes.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ContentValues;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import java.util.Vector;

/**
 * The activity is its own click listener for both buttons, and its state lives in fields so that
 * onCreate, the item listener, onClick and the dialog listener can share it.
 */
public class MainIssueCollectionPaymentdetail extends AppCompatActivity implements View.OnClickListener {

    // Layout Control
    Button btDone, btDelete;

    TextView cusnumber, cusname, cusbalance, txtpaynumber;
    ListView listdetails, listheader;
    SimpleAdapter issuedetailadapter, issueheaderadapter;

    /**
     * Rows for the invoice list; each map holds the keys "frominvoice" and "frominvoicevalue",
     * which showmyheaderlist binds to the two columns of the row template.
     */
    private ArrayList<HashMap<String, Object>> myinvoicelist;
    /**
     * Rows for the payment list; each map holds "frompaytype", "frompaydocno" and
     * "frompaydocvalue", the keys showmydetaillist binds.
     */
    private ArrayList<HashMap<String, Object>> mypaymentlist;

    /**
     * The paydetail arrays run parallel to the payment list by list position, so a tapped position
     * indexes them directly; slot 0 stays null because position 0 is the header view.
     */
    String[] indexlistviewinvnumber, indexlistviewpaydetail, indexlistviewpaydetailno, indexlistviewpaydetailinv,
            indexlistviewpaydetailtype, indexlistviewpaydetailchb, indexlistviewpaydetailamt;
    int indexlistviewdetailselect;
    String selectlisparamdate = "", selectlisparamno = "", selectlisparam = "";
    String selectlispaydetailno = "", selectlispaydetailinv = "", selectlispaydetailtype = "", selectlispaydetailchb = "", selectlispaydetailamt = "";
    Object dataselectfromlistchb;
    ArrayList dataselectfromlistarray = null;

    /**
     * Selection counter used by showSelectedItemsnum: 0 means nothing is selected yet, otherwise
     * it equals the size of asumepaymentinn and serves as the index at which the next selection is
     * appended.
     */
    int dataselectfromlistintchb = 0;

    /**
     * Running total of the tapped amounts, set on the first tap and raised or lowered by
     * showSelectedItemsnum on each later tap.
     */
    double calbalance = 0;
    double allremainprice = 0;

    //----- Calculate balance section
    Vector<String> asumepayment, asumededuct;
    /**
     * Current selection; each element is a four-item vector [PaymentNo, InvNo, PaymentType,
     * CheqNo], and the delete loop reads it by those indexes 0 to 3.
     */
    Vector<Vector<String>> asumepaymentinn;

    // variable data store at select
    String stringsale, stringcustomer, paynumber;
    /**
     * Assignment shares the static vectors rather than copying them, so changes made elsewhere to
     * the MainParameter vectors show up here.
     */
    Vector<String> invnumber, invnumberdeduct;
    String[] indexselectpaynumber, outputselection;

    MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;

    /**
     * Builds both lists once per instance. The header views are added before any adapter is set,
     * which ListView requires on older platform levels, and each header shifts the data rows down
     * by one position.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincustomercollectionlistdetail);
        // Keeps the soft keyboard hidden, since the screen has no text entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle("Customer >> Payment details");

        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

        // Layout Control
        txtpaynumber = (TextView) findViewById(R.id.txtViewCollectionPaymentNo);
        btDone = (Button) findViewById(R.id.btnMainCustomerCollectionListDone);
        btDelete = (Button) findViewById(R.id.btnMainCustomerCollectionListSelect);
        listheader = (ListView) findViewById(R.id.lisMainCustomerCollectionInvoiceList);
        listdetails = (ListView) findViewById(R.id.lisMainCustomerCollectionPaymentList);

        // Adding this header makes position 0 of the invoice list a column-title row rather than
        // an invoice.
        View vhd = View.inflate(this, R.layout.maincustomercallectionlistviewinvoicedetailheadertemplate, null);
        listheader.addHeaderView(vhd);

        // The payment list's header takes position 0, which is why onItemClick ignores that
        // position and the index arrays are sized one larger than the row count.
        View vbd = View.inflate(this, R.layout.maincustomercallectionlistviewinvoicepaydetailheadertemplate, null);
        listdetails.addHeaderView(vbd);

        // Multiple choice only marks rows visually; which lines are selected for deletion is
        // tracked separately in asumepaymentinn.
        listdetails.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        btDone.setOnClickListener(this);
        btDelete.setOnClickListener(this);

        btDone.setText("Done");
        btDelete.setText("Delete");

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        // These static values must be set before this activity starts; a restarted instance reads
        // the same values, which is what lets the delete path reload the same payment.
        stringsale = MainParameter.ParamSystemSaleNo;
        stringcustomer = MainParameter.ParamSystemCustomerNo;
        paynumber = MainParameter.ParamSystemPaymentNo;
        invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
        invnumberdeduct = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;

        txtpaynumber.setText("Payment No. : " + paynumber);

        String[] cols = {"CustNo", "CustName"};
        String colscondition = "CustNo=?";
        Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcustomer)}, null, null, null);
        cursorres.moveToFirst();
        while (!cursorres.isAfterLast()) {
            cursorres.getString(0);   //CustNo
            cursorres.getString(1);   //CustName
            cursorres.moveToNext();
        }
        cursorres.close();

        int startloopinv = 0;
        myinvoicelist = new ArrayList<HashMap<String, Object>>();
        // For each invoice number, reads only rows with Completely=0, so an invoice already marked
        // complete adds no row and an unknown number adds nothing.
        for (startloopinv = 0; startloopinv <= (invnumber.size() - 1); startloopinv++) {
            String[] colslist = {"CustNo", "InvNumber", "InvDate", "Balance", "PayTotal", "Completely", "TransferAmt", "CompanyID", "BranchCode", "last_modified"};
            String colsconditionlist = "CustNo=? AND InvNumber=? AND Completely=0";
            String[] argslist = {String.valueOf(stringcustomer), invnumber.get(startloopinv).toString()};
            Cursor cursorreslist = db.query("Outstanding", colslist, colsconditionlist, argslist, null, null, "InvNumber,InvDate ASC");
            cursorreslist.moveToFirst();
            while (!cursorreslist.isAfterLast()) {
                HashMap<String, Object> maptoinvlistview = new HashMap<String, Object>();
                cursorreslist.getString(0);   //CustNo
                String cInvNumber = cursorreslist.getString(1);   //InvNumber
                cursorreslist.getString(2);   //InvDate
                String cBalance = cursorreslist.getString(3);   //Balance
                String cPaytotal = cursorreslist.getString(4);   //PayTotal
                cursorreslist.getString(5);   //Completely
                cursorreslist.getString(6);   //TransferAmt
                cursorreslist.getString(7);   //CompanyID
                cursorreslist.getString(8);   //BranchCode
                cursorreslist.getString(9);   //last_modified

                maptoinvlistview.put("frominvoice", "" + cInvNumber);
                // Remaining amount is Balance minus PayTotal, so Balance "1500" and PayTotal "400"
                // show as "1100.0"; Double.parseDouble throws on empty or non-numeric text and on
                // a NULL column.
                double btotinvice = Double.parseDouble(cBalance) - Double.parseDouble(cPaytotal);
                maptoinvlistview.put("frominvoicevalue", "" + btotinvice);
                myinvoicelist.add(maptoinvlistview);
                cursorreslist.moveToNext();
            }
            cursorreslist.close();
        }

        // Deduct invoices go through the same query and mapping and are appended after the regular
        // invoices, so they appear at the end of the same list.
        if (invnumberdeduct.size() > 0) {
            for (int startloopinvdeduct = 0; startloopinvdeduct <= (invnumberdeduct.size() - 1); startloopinvdeduct++) {
                String[] colslistdeduct = {"CustNo", "InvNumber", "InvDate", "Balance", "PayTotal", "Completely", "TransferAmt", "CompanyID", "BranchCode", "last_modified"};
                String colsconditionlistdeduct = "CustNo=? AND InvNumber=? AND Completely=0";
                String[] argslistdeduct = {String.valueOf(stringcustomer), invnumberdeduct.get(startloopinvdeduct).toString()};
                Cursor cursorreslistdeduct = db.query("Outstanding", colslistdeduct, colsconditionlistdeduct, argslistdeduct, null, null, "InvNumber,InvDate ASC");
                cursorreslistdeduct.moveToFirst();
                while (!cursorreslistdeduct.isAfterLast()) {
                    HashMap<String, Object> maptoinvlistviewdeduct = new HashMap<String, Object>();
                    cursorreslistdeduct.getString(0);   //CustNo
                    String cInvNumber = cursorreslistdeduct.getString(1);   //InvNumber
                    cursorreslistdeduct.getString(2);   //InvDate
                    String cBalance = cursorreslistdeduct.getString(3);   //Balance
                    String cPaytotal = cursorreslistdeduct.getString(4);   //PayTotal
                    cursorreslistdeduct.getString(5);   //Completely
                    cursorreslistdeduct.getString(6);   //TransferAmt
                    cursorreslistdeduct.getString(7);   //CompanyID
                    cursorreslistdeduct.getString(8);   //BranchCode
                    cursorreslistdeduct.getString(9);   //last_modified

                    maptoinvlistviewdeduct.put("frominvoice", "" + cInvNumber);
                    double btotinvice = Double.parseDouble(cBalance) - Double.parseDouble(cPaytotal);
                    maptoinvlistviewdeduct.put("frominvoicevalue", "" + btotinvice);
                    myinvoicelist.add(maptoinvlistviewdeduct);
                    cursorreslistdeduct.moveToNext();
                }
                cursorreslistdeduct.close();
            }
        }

        // call method for show data from list into layout
        showmyheaderlist(myinvoicelist);


        //PaymentDetail
        Cursor curdetail = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=?", new String[]{String.valueOf(paynumber)});

        // index 0 belongs to the list header row
        indexlistviewpaydetailno = new String[curdetail.getCount() + 1];
        indexlistviewpaydetailtype = new String[curdetail.getCount() + 1];
        indexlistviewpaydetailinv = new String[curdetail.getCount() + 1];
        indexlistviewpaydetailamt = new String[curdetail.getCount() + 1];
        indexlistviewpaydetailchb = new String[curdetail.getCount() + 1];

        mypaymentlist = new ArrayList<HashMap<String, Object>>();

        // Starts at 1 so the first detail row fills array slot 1, matching list position 1 just
        // below the header; with three rows the arrays have length 4 and slots 1 to 3 are filled.
        int issp = 1;
        curdetail.moveToFirst();
        while (!curdetail.isAfterLast()) {
            HashMap<String, Object> maptopaylistview = new HashMap<String, Object>();

            // Columns are looked up by name, so the order of columns in the SELECT does not matter
            // for these reads.
            String cpcPaymentNo = curdetail.getString(curdetail.getColumnIndex("PaymentNo"));   //cpcPaymentNo @0
            String cpcInvNo = curdetail.getString(curdetail.getColumnIndex("InvNo"));           //cpcInvNo @1
            String cpcPaymentType = curdetail.getString(curdetail.getColumnIndex("PaymentType")); //cpcPaymentType @2
            String cpcCheqNo = curdetail.getString(curdetail.getColumnIndex("CheqNo"));       //cpcCheqNo @3
            String cpcPaymentAmt = curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));   //cpcPaymentAmt @6

            if (cpcInvNo.length() <= 0) {
                cpcInvNo = "";
            }
            if (cpcCheqNo.length() <= 0) {
                cpcCheqNo = "";
            }

            // String concatenation turns a NULL PaymentType or PaymentAmt into the text "null" in
            // the row shown.
            maptopaylistview.put("frompaytype", "" + cpcPaymentType);
            maptopaylistview.put("frompaydocno", "" + cpcCheqNo);
            maptopaylistview.put("frompaydocvalue", "" + cpcPaymentAmt);

            // Row issp of the arrays describes the same line as element issp-1 of mypaymentlist,
            // keeping the arrays aligned with list positions.
            indexlistviewpaydetailno[issp] = cpcPaymentNo;
            indexlistviewpaydetailinv[issp] = "" + cpcInvNo;
            indexlistviewpaydetailtype[issp] = cpcPaymentType;
            indexlistviewpaydetailchb[issp] = "" + cpcCheqNo;
            indexlistviewpaydetailamt[issp] = cpcPaymentAmt;

            mypaymentlist.add(maptopaylistview);
            issp++;

            curdetail.moveToNext();
        }
        curdetail.close();

        // call method for show data from list into layout
        showmydetaillist(mypaymentlist);


        //------- call method for listener when click at listview object
        listdetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header row carries no payment line
                if (position == 0) {
                    return;
                }
                // Taking focus from touch before setSelection lets the tapped row show as selected
                // in touch mode.
                listdetails.requestFocusFromTouch();
                listdetails.setSelection(position);
                // Because of the header offset, position maps straight to the array slot filled at
                // the same issp in onCreate.
                selectlispaydetailno = indexlistviewpaydetailno[position];
                selectlispaydetailinv = indexlistviewpaydetailinv[position];
                selectlispaydetailtype = indexlistviewpaydetailtype[position];
                selectlispaydetailchb = indexlistviewpaydetailchb[position];
                selectlispaydetailamt = indexlistviewpaydetailamt[position];

                if (selectlispaydetailno.length() <= 0) {
                    selectlispaydetailno = "";
                }

                if (selectlispaydetailinv.length() <= 0) {
                    selectlispaydetailinv = "";
                }

                if (selectlispaydetailtype.length() <= 0) {
                    selectlispaydetailtype = "";
                }

                if (selectlispaydetailchb.length() <= 0) {
                    selectlispaydetailchb = "";
                }

                if (selectlispaydetailamt.length() <= 0) {
                    selectlispaydetailamt = "";
                }

                // callmethod
                showSelectedItemsnum(selectlispaydetailno, selectlispaydetailinv, selectlispaydetailtype, selectlispaydetailchb, selectlispaydetailamt);
            }
        });

        //----- Calculate create variable;
        asumepayment = new Vector<String>();
        // onClick reads the size of asumepaymentinn, so it has to exist before the user can press
        // Delete, even when no row has been tapped.
        asumepaymentinn = new Vector<Vector<String>>();
    }

    /**
     * Each click opens the database and builds a timestamp first, whichever button was pressed;
     * only Delete uses them.
     */
    @Override
    public void onClick(View v) {

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        // Date|time format
        String setdatetime;
        // The date and time fields are read through the deprecated Date getters on cal.getTime();
        // mypaydatetime, formatted as "yyyy-MM-dd kk:mm:ss", is the value written to last_modified
        // below.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        cal.getTime().getTime();

        setdatetime = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " +
                cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();

        //----- Format date
        new DateFormat();
        // get date and time
        String mypaydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();
        DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));


        int viewid = v.getId();
        // Done hands result code 1 and the message under key "MAINVIEWPAYMENTRESP_MSG" back to the
        // caller, then closes; this and the restart after Delete are the ways off this screen,
        // since Back is consumed.
        if (viewid == R.id.btnMainCustomerCollectionListDone) {
            Intent myIntentload = new Intent();
            Bundle bload = new Bundle();
            bload.putString("MAINVIEWPAYMENTRESP_MSG", "Finished!!!");
            myIntentload.putExtras(bload);

            setResult(1, myIntentload);
            finish();
        } else if (viewid == R.id.btnMainCustomerCollectionListSelect) {
            if (asumepaymentinn.size() <= 0) {
                MyUtil.showDlgAlert("Please select Payment", MainIssueCollectionPaymentdetail.this, "Error.");
            } else {
                DialogInterface.OnClickListener dialogdel =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only "Yes" acts. "No" shares this listener and does nothing.
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    // For each selected entry the amount is read before the rows
                                    // are deleted, because once they are gone the sum could not be
                                    // rebuilt for the header update that follows.
                                    for (int numselect = 0; numselect <= (asumepaymentinn.size() - 1); numselect++) {
                                        String delpaymentno = asumepaymentinn.get(numselect).get(0).toString();
                                        String delinv = asumepaymentinn.get(numselect).get(1).toString();
                                        String deltype = asumepaymentinn.get(numselect).get(2).toString();
                                        String delcnum = "" + asumepaymentinn.get(numselect).get(3).toString();
                                        if (delcnum == "") {
                                            delcnum = null;
                                        }

                                        // Find value from PaymentDetail
                                        Cursor curviewdetail = null;
                                        // Cash lines ("CA") are matched on payment number, invoice
                                        // and type alone; every other type is also matched on the
                                        // cheque or document number.
                                        if (deltype.contentEquals("CA")) {
                                            curviewdetail = db.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=?", new String[]{delpaymentno, delinv, deltype});
                                        } else
                                            curviewdetail = db.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{delpaymentno, delinv, deltype, String.valueOf(delcnum)});

                                        curviewdetail.getCount();
                                        // Sums every matching row, so two lines with the same four
                                        // keys, such as 200 and 300, give 500, and both are
                                        // removed by the delete below; an empty amount counts as
                                        // 0.
                                        double calculatepaymentdetail = 0.0;
                                        curviewdetail.moveToFirst();
                                        while (!curviewdetail.isAfterLast()) {
                                            String cpmoneydetail = curviewdetail.getString(curviewdetail.getColumnIndex("PaymentAmt"));
                                            if ("".equals(cpmoneydetail))
                                                cpmoneydetail = "0";
                                            calculatepaymentdetail += Double.parseDouble(cpmoneydetail);
                                            curviewdetail.moveToNext();
                                        }
                                        curviewdetail.close();

                                        // create for delete if same
                                        String whereClausedel;
                                        String cod;

                                        // Arguments are built by joining with commas and splitting
                                        // again, which gives one argument per placeholder as long
                                        // as no value contains a comma.
                                        if (deltype.contentEquals("CA")) {
                                            whereClausedel = "PaymentNo=? AND InvNo=? AND PaymentType=?";
                                            cod = delpaymentno + "," + delinv + "," + deltype;
                                            String[] argsdel = cod.split(",");
                                            db.delete("PaymentDetail", whereClausedel, argsdel);
                                        } else {
                                            whereClausedel = "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?";
                                            cod = delpaymentno + "," + delinv + "," + deltype + "," + delcnum;
                                            String[] argsdel = cod.split(",");
                                            db.delete("PaymentDetail", whereClausedel, argsdel);
                                        }


                                        //PaymentHeader
                                        String cphcash = "", cphtransfer = "", cphcredit = "", cphcheq = "", cphdiscount = "";
                                        // Reads the header totals for this payment; with several
                                        // rows the last one wins, and with none the strings stay
                                        // empty and the later parseDouble throws.
                                        Cursor curviewheader = db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo=?", new String[]{delpaymentno});
                                        curviewheader.getCount();
                                        curviewheader.moveToFirst();
                                        while (!curviewheader.isAfterLast()) {
                                            cphcash = curviewheader.getString(curviewheader.getColumnIndex("TotalCash"));        //TotalCash @0
                                            cphtransfer = curviewheader.getString(curviewheader.getColumnIndex("TotalTransfer"));      //TotalTransfer @3
                                            cphcredit = curviewheader.getString(curviewheader.getColumnIndex("TotalDraff"));      //TotalDraff @2
                                            cphcheq = curviewheader.getString(curviewheader.getColumnIndex("TotalCheq"));          //TotalCheq @1
                                            cphdiscount = curviewheader.getString(curviewheader.getColumnIndex("TotalDisc"));

                                            curviewheader.moveToNext();
                                        }
                                        curviewheader.close();

                                        // rewrite new value to PaymentHeader
                                        ContentValues dbvaluesseth = new ContentValues();    //PaymentHeader
                                        // Each type code maps to one header column: CA to
                                        // TotalCash, CR to TotalDraff, CQ to TotalCheq, TR to
                                        // TotalTransfer, and any other code to TotalDisc. For
                                        // example, TotalCash "1000" less a deleted 500 becomes
                                        // 500.0.
                                        if (deltype.contentEquals("CA")) {
                                            double moneyfromh = Double.parseDouble(cphcash) - calculatepaymentdetail;
                                            dbvaluesseth.put("TotalCash", moneyfromh);
                                        } else if (deltype.contentEquals("CR")) {
                                            double moneyfromh = Double.parseDouble(cphcredit) - calculatepaymentdetail;
                                            dbvaluesseth.put("TotalDraff", moneyfromh);
                                        } else if (deltype.contentEquals("CQ")) {
                                            double moneyfromh = Double.parseDouble(cphcheq) - calculatepaymentdetail;
                                            dbvaluesseth.put("TotalCheq", moneyfromh);
                                        } else if (deltype.contentEquals("TR")) {
                                            double moneyfromh = Double.parseDouble(cphtransfer) - calculatepaymentdetail;
                                            dbvaluesseth.put("TotalTransfer", moneyfromh);
                                        } else {
                                            double moneyfromh = Double.parseDouble(cphdiscount) - calculatepaymentdetail;
                                            dbvaluesseth.put("TotalDisc", moneyfromh);
                                        }

                                        // Every header update is stamped with the same click-time
                                        // value, so all entries removed in one confirmation share
                                        // one last_modified.
                                        dbvaluesseth.put("last_modified", mypaydatetime.toString());

                                        String whereClauseh = "PaymentNo=?";
                                        String cosh = "" + delpaymentno;
                                        // Splitting a single payment number with no comma yields a
                                        // one-element argument array for the single placeholder.
                                        String[] argssh = cosh.split(",");
                                        db.update("PaymentHeader", dbvaluesseth, whereClauseh, argssh);
                                    }

                                    // Starting a new instance and finishing this one reloads both
                                    // lists from the database after the deletes. The new instance
                                    // reads the same static parameters and answers this screen's
                                    // caller, so its Done result reaches the caller.
                                    Intent intentup = new Intent(MainIssueCollectionPaymentdetail.this, MainIssueCollectionPaymentdetail.class);
                                    intentup.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intentup);
                                    finish();

                                }
                            }
                        };

                // Nothing is deleted until the user confirms; the work runs in dialogdel only for
                // the positive button.
                new AlertDialog.Builder(MainIssueCollectionPaymentdetail.this)
                        .setMessage("Are you sure? you want to Delete.")
                        .setPositiveButton("Yes", dialogdel)
                        .setNegativeButton("No", dialogdel)
                        .show();
            }
        }
    }

    /**
     * Binds the invoice rows to their template through the two keys and sets the invoice list to
     * be non-clickable and non-focusable, so it only displays data and has no item listener.
     */
    public void showmyheaderlist(ArrayList<HashMap<String, Object>> mylistview) {

        issueheaderadapter = new SimpleAdapter(MainIssueCollectionPaymentdetail.this,
                mylistview,    // data
                R.layout.maincustomercallectionlistviewinvoicedetailbodytemplate, //template
                new String[]{"frominvoice", "frominvoicevalue"}, //columns
                new int[]{R.id.listCallcardColump00, R.id.listCallcardColump01});

        issueheaderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listheader.invalidateViews();
        listheader.setClickable(false);
        listheader.setFocusable(false);
        listheader.setFocusableInTouchMode(false);
        listheader.setSelected(false);
        listheader.setItemsCanFocus(false);
        listheader.setTextFilterEnabled(true);

        listheader.setAdapter(issueheaderadapter);
    }

    /**
     * Binds the payment rows to three columns and sets the list to accept clicks and focus, so
     * taps reach the onItemClick listener registered in onCreate.
     */
    public void showmydetaillist(ArrayList<HashMap<String, Object>> mylistview) {

        issuedetailadapter = new SimpleAdapter(MainIssueCollectionPaymentdetail.this,
                mylistview,    // data
                R.layout.maincustomercallectionlistviewinvoicepaydetailbodytemplate, //template
                new String[]{"frompaytype", "frompaydocno", "frompaydocvalue"}, //columns
                new int[]{R.id.listMyColump01, R.id.listMyColump02, R.id.listMyColump03});

        issueheaderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listdetails.invalidateViews();
        listdetails.setClickable(true);
        listdetails.setFocusable(true);
        listdetails.setFocusableInTouchMode(true);
        listdetails.setSelected(true);
        listdetails.setItemsCanFocus(true);
        listdetails.setTextFilterEnabled(true);

        listdetails.setAdapter(issuedetailadapter);
    }


    /**
     * getCount includes the header view, so positions 0 to count-1 cover the header as well as
     * every payment row.
     */
    private void clearSelection() {
        int itemCount = listdetails.getCount();
        for (int i = 0; i < itemCount; i++)
            listdetails.setItemChecked(i, false);
    }

    /**
     * Toggles one payment line in the selection. The first tap stores the entry at index 0 and
     * sets calbalance to its amount. Later taps compare all four fields with each stored entry: no
     * match appends the entry and raises the counter, a match removes that entry and lowers it.
     * Example: tap A gives [A], tap B gives [A,B], tap A again gives [B]. Two lines with identical
     * four fields count as one entry, so tapping the second one deselects the first.
     */
    private void showSelectedItemsnum(String pnum, String snum, String ptype, String cnum, String balanceprice) {
        dataselectfromlistchb = "" + snum;

        int startsame = 0;
        int locationrefer = 0;

        // A new vector is made for each tap, so a stored entry is never changed by a later tap.
        asumepayment = new Vector<String>();
        asumepayment.addElement(pnum.toString());
        asumepayment.addElement(snum.toString());
        asumepayment.addElement(ptype.toString());
        asumepayment.addElement(cnum.toString());

        // The counter equals the selection size, so once the last entry is removed it is 0 again
        // and the next tap goes through this first branch.
        if (dataselectfromlistintchb == 0) {
            asumepaymentinn.add(dataselectfromlistintchb, asumepayment);
            calbalance = Double.parseDouble(balanceprice.toString());
            dataselectfromlistintchb = 1;
        } else {
            for (int i = 0; i <= (asumepaymentinn.size() - 1); i++) {
                Vector<String> extractfromdata = asumepaymentinn.get(i);
                int startsameinn = 0;

                for (int j = 0; j <= (extractfromdata.size() - 1); j++) {
                    if (extractfromdata.get(j).toString().contentEquals(asumepayment.get(j).toString())) {
                        startsameinn++;
                        Log.e("E", "AA \n");
                    } else {
                        Log.e("E", "BB \n");
                    }
                }

                Log.e("E", "" + startsameinn + " \n");
                // Four equal fields means the tapped line is already selected; locationrefer
                // records where, for the removal below.
                if (startsameinn == 4) {
                    startsame = 1;
                    locationrefer = i;
                    dataselectfromlistintchb -= 1;
                    if (dataselectfromlistintchb <= 0)
                        dataselectfromlistintchb = 0;
                }
            }

            // Reached only when the match just removed the last selected entry, leaving an empty
            // selection.
            if (dataselectfromlistintchb <= 0) { // remove item from array
                if (asumepaymentinn.size() > 0) {
                    asumepaymentinn.removeElementAt(locationrefer);
                    calbalance += Double.parseDouble(balanceprice.toString());
                }
            } else {
                if (startsame == 1) { // decrease item from array
                    asumepaymentinn.removeElementAt(locationrefer);
                    calbalance -= Double.parseDouble(balanceprice.toString());
                } else {
                    // Inserting at the counter appends, because the counter matches the vector's
                    // size.
                    asumepaymentinn.add(dataselectfromlistintchb, asumepayment);
                    calbalance += Double.parseDouble(balanceprice.toString());
                    dataselectfromlistintchb++;
                }
            }
        }

        // Shows the payment types of the current selection in order, each preceded by a comma, for
        // example ",CA,CQ"; an empty selection shows an empty toast.
        String mdd = "";
        for (int dd = 0; dd <= (asumepaymentinn.size() - 1); dd++) {
            Log.e("EZ", dd + " " + asumepaymentinn.size() + " " + asumepaymentinn.get(dd).size() + " \n");
            mdd += "," + asumepaymentinn.get(dd).get(2).toString();
        }
        Toast.makeText(this, "" + mdd, Toast.LENGTH_LONG).show();
    }

    //------------- call method for hard button on device
    // Disable the keyguard of the screen.
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard while this window is attached and keeps the lock object, so
     * onDetachedFromWindow can re-enable it with the same lock.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    /**
     * Re-enables the keyguard taken in onAttachedToWindow and clears the field, so a second detach
     * does nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    // Disable hard key press of device
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu are consumed after a toast by returning true, so Back does not close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
