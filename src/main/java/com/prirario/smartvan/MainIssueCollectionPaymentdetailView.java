/*
 * Shows one saved collection payment: the invoices it settles in one list and its payment lines
 * (type, cheque number, amount) in a second list. Both lists are filled from database cursors
 * keyed by the payment number that onCreate reads from MainParameter. Tapping a payment line
 * copies its values into the static _PaymentType, _CheqNo and _PaymentAmt fields. Delete then asks
 * for confirmation, removes every detail row of that type, subtracts their sum from the matching
 * header total and rebuilds the payment list. Much state is static so the static dialog and delete
 * helpers can reach the widgets, cursors and selection, which is why bindWidgets must run before
 * any listener or list-filling call.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueCollectionPaymentdetailView extends AppCompatActivity {

    private static  Button btnBack;
    private static Button btnDelete;
    private static Button btnPrint;

    private ListView list;
    private static ListView list2;

    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner2;

    /**
     * Cursor over the invoice rows of the current payment; ShowInvDetail reads its InvNo and
     * Balance columns.
     */
    static Cursor cPaymentInv;
    /**
     * Cursor over the payment lines; the row click handler walks it again to find the tapped row,
     * so its row order must match the order of mylist2.
     */
    static Cursor cPaymentPay;

    String stringsale, stringcustomer;
    /**
     * Payment number copied from MainParameter in onCreate; every query, delete and header update
     * in the static helpers is keyed by it.
     */
    static String paynumber;

    static SimpleAdapter mSchedule;
    static ArrayList<HashMap<String, String>> mylist;

    static SimpleAdapter mSchedule2;
    static ArrayList<HashMap<String, String>> mylist2;

    static TextView resultsView;
    static TextView resultsView2;

    /**
     * Selection from the payment list. An empty _PaymentType means nothing is selected, and Delete
     * then shows an error instead of the dialog. All three are cleared after each delete.
     */
    private static String _PaymentType = "";
    private static String _CheqNo = "";
    private static String _PaymentAmt = "";

    /**
     * Held so onResume and onPause can turn the keyguard off and back on.
     */
    private KeyguardManager.KeyguardLock lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.paymentdetail);
        resultsView = (TextView) findViewById(R.id.resultsView);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setBackgroundDrawableResource(R.color.yellow);
        setTitleColor(Color.WHITE);
        setTitle("Customer >> Payment details");

        stringsale = MainParameter.ParamSystemSaleNo;
        stringcustomer = MainParameter.ParamSystemCustomerNo;
        paynumber = MainParameter.ParamSystemPaymentNo;

        Log.i("form", "MainIssueCollectionPaymentdetailView");
        Log.i("stringsale", "" + stringsale);
        Log.i("stringcustomer", "" + stringcustomer);
        Log.i("paynumber", "" + paynumber);

        // Loads the header into Payment.PAYMENT_HEADER first, because bindWidgets and the status
        // check below both read its PaymentStatus.
        Payment.GetPaymentHeader(this, paynumber);

        bindWidgets();

        setWidgetsEventListener();

        // The payment list is only filled from inside ShowInvDetail, so when there are no invoice
        // rows neither list is populated.
        cPaymentInv = DBAdapter.SelectDetailInv_New(paynumber);

        if (cPaymentInv.getCount() > 0) {

            Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) START");
            ShowInvDetail(this);
            Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) END");
        }

        Log.i("Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase()", "" + Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase());

        // Only status N, ignoring case, leaves Delete usable; any other status greys the button
        // out and stops it taking clicks or focus.
        if (Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase().equals("N")) {
            Log.e("ERROR", "ERROR IN CODE(PaymentStatus) N");
        }
        else {
            Log.e("ERROR", "ERROR IN CODE(PaymentStatus) P");
            btnDelete.setClickable(false);
            btnDelete.setFocusable(false);
            btnDelete.setFocusableInTouchMode(false);
            btnDelete.setEnabled(false);
            btnDelete.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    private void bindWidgets() {

        list = findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
        // Empty adapter created here; ShowInvDetail later builds a new one over the same mylist
        // and attaches it to the list.
        mSchedule = new SimpleAdapter(
                this, mylist, R.layout.cpaymentdetailinvoice, new String[]{
                "InvNo", "InvAmount"}, new int[]{R.id.cpaymentdetailInv_InvoiceNo,
                R.id.cpaymentdetailInv_Amount}
        );

        list2 = findViewById(R.id.SCHEDULE2);
        mylist2 = new ArrayList<HashMap<String, String>>();
        mSchedule2 = new SimpleAdapter(
                this, mylist2, R.layout.cpaymentdetailpay,
                new String[]{"PaymentType", "CheqNo","PaymentAmt"},
                new int[]{R.id.cpaymentdetailpay_Type,
                        R.id.cpaymentdetailpay_ChequeNo, R.id.cpaymentdetailpay_Amount}
        );

        btnBack = findViewById(R.id.button1);
        btnDelete = findViewById(R.id.button2);
        btnPrint = findViewById(R.id.buttonPrint);

        // Print is kept only when the status is exactly P; unlike the Delete check in onCreate,
        // this test does not upper-case the status.
        if (!Payment.PAYMENT_HEADER.PaymentStatus.equals("P")) {
            btnPrint.setEnabled(false);
            btnPrint.setVisibility(View.GONE);
        }


    }

    private void setWidgetsEventListener() {

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back and Delete are turned off as soon as Back is tapped, before the total
                // update and screen change run.
                disablebtn();

                // An open payment (status N) has its header totals recalculated by PaymentLogic
                // before leaving this screen.
                if (Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase().equals("N")) {

                    PaymentLogic.UpdatePaymentTotal(MainIssueCollectionPaymentdetailView.this);
                }

                // The return target depends on which screen started the flow, as recorded in
                // MainParameter.ParamSystemForm.
                if(MainParameter.ParamSystemForm.equals("MainCustomerCollectionListDetail")) {
                    Intent myIntent = new Intent(MainIssueCollectionPaymentdetailView.this, MainIssueCollectionInvoiceDetail.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
                else {
                    Intent myIntent = new Intent(MainIssueCollectionPaymentdetailView.this, MainIssueCollectionPaymentreport.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (_PaymentType.equals("")) {
                    Function.Msg(MainIssueCollectionPaymentdetailView.this,getString(R.string.InvalidPaymentData),getString(R.string.Message));
                    return;
                }
                // The prompt is the Delete text followed by the selected type code, such as
                // "Delete CQ?"; the removal itself happens in the Yes handler of displayConfirm.
                MainIssueCollectionPaymentdetailView.displayConfirm(MainIssueCollectionPaymentdetailView.this,getString(R.string.Message),getString(R.string.Delete) + " " + _PaymentType + "?",getString(R.string.Yes), getString(R.string.No));
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                disablebtn();

                // With re-print on, the user chooses original or copy in Dialog_Original;
                // otherwise the print screen is opened with UsePrintCopy set to 1.
                if (Sales.Use_Re_Print == 1) {
                    Dialog_Original(MainIssueCollectionPaymentdetailView.this,
                            getString(R.string.Message),
                            getString(R.string.Doyouwanttoprintoriginal),
                            getString(R.string.Yes),
                            getString(R.string.No));
                }
                else {
                    RBS.UsePrintCopy = 1;
                    Intent viewfinishpyment = new Intent(
                            MainIssueCollectionPaymentdetailView.this, PrintConfirmPayment.class);
                    startActivity(viewfinishpyment);
                    finish();
                }
            }
        });

       list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Copies every row of cPaymentPay into three arrays in cursor order, so the tapped
                // row can be picked by index.
                final String[] paymentTypes = new String[cPaymentPay
                        .getCount()];
                final String[] cheqNos = new String[cPaymentPay
                        .getCount()];
                final String[] paymentAmts = new String[cPaymentPay
                        .getCount()];

                cPaymentPay.moveToFirst();

                for (int i = 0; i<cPaymentPay.getCount(); i++) {

                    String paymentType = cPaymentPay.getString(cPaymentPay.getColumnIndex("PaymentType"));
                    String cheqNo = cPaymentPay.getString(cPaymentPay.getColumnIndex("CheqNo"));
                    String paymentAmt = cPaymentPay.getString(cPaymentPay.getColumnIndex("PaymentAmt"));

                    // Advances one row; the loop count, not the return value of move, ends the
                    // walk.
                    cPaymentPay.move(1);

                    paymentTypes[i] = new String(paymentType);
                    cheqNos[i] = new String(cheqNo);
                    paymentAmts[i] = new String(paymentAmt);

                }

                // The row id serves as the array index; SimpleAdapter returns the position as the
                // id, so the first list row maps to the first cursor row.
                _PaymentType = paymentTypes[(int) id];
                _CheqNo  = cheqNos[(int) id];
                _PaymentAmt  = paymentAmts[(int) id];

                System.out.println("PaymentType "+ _PaymentType);
                System.out.println("CheqNo "+ _CheqNo);
                System.out.println("PaymentAmt "+ _PaymentAmt);


                // Any failure while highlighting the row only prints a message; the selection
                // fields above are already set by then.
                try {
                    list2.requestFocusFromTouch();
                    list2.setSelection(position);
                    list2.getSelectedView().setSelected(true);

                } catch (Exception e) {
                    System.out.println("Nay, cannot get the selected index(list2)"
                            + e.toString());
                }


            }
        });


    }

    /**
     * Appends one map per invoice row to mylist, attaches a fresh adapter to list, then queries
     * and shows the payment lines. Any exception is shown in a message box and logged, not thrown.
     */
    private void ShowInvDetail(Context context) {
        try {

            ((AppCompatActivity) context). startManagingCursor(cPaymentInv);

            int InvNo = cPaymentInv.getColumnIndexOrThrow("InvNo");

            // The amount displayed is the Balance column, stored under the map key InvAmount to
            // match the row layout binding.
            int InvAmount = cPaymentInv.getColumnIndexOrThrow("Balance");

            Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo: " + InvNo);
            Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo: " + InvAmount);

            if (cPaymentInv.moveToFirst()) {
                do {

                    Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo.getString: " + cPaymentInv.getString(InvNo));
                    Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo.getString: " + cPaymentInv.getString(InvAmount));

                    String NetTotal = NumberFormat.formatShow(cPaymentInv.getDouble(InvAmount), 2);

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("InvNo", cPaymentInv.getString(InvNo));
                    map.put("InvAmount", NetTotal);

                    mylist.add(map);

                } while (cPaymentInv.moveToNext());
            } else {
                // Reached only when moveToFirst fails, since onCreate calls this method only when
                // the cursor has rows.
                resultsView.setText("DB EMPTY!!");
            }

            mSchedule = new SimpleAdapter(context,
                    mylist,
                    R.layout.cpaymentdetailinvoice, new String[]{
                    "InvNo", "InvAmount"}, new int[]{R.id.cpaymentdetailInv_InvoiceNo,
                    R.id.cpaymentdetailInv_Amount});

            list.setTextFilterEnabled(true);
            list.invalidateViews();
            list.setAdapter(mSchedule);

            // Payment lines are queried here, after the invoices, so cPaymentPay is set only when
            // the payment has at least one invoice row.
            cPaymentPay = DBAdapter.SelectDetailPay(paynumber);

            if (cPaymentPay.getCount() > 0) {

                ShowPayDetail(context);
            }


        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(ShowInvDetail)(MainIssueCollectionPaymentdetailView): " + e.toString());
            Log.e("ERROR", "ShowInvDetail(MainIssueCollectionPaymentdetailView): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Appends one map per payment line to mylist2 and attaches a new adapter to list2. It adds to
     * mylist2 without clearing it, so a reload must clear the list first, as the Yes handler does
     * through deleteCheckedItems.
     */
    private static void ShowPayDetail(Context context) {
        try {

            ((AppCompatActivity) context).  startManagingCursor(cPaymentPay);

            int PaymentType = cPaymentPay.getColumnIndexOrThrow("PaymentType");
            int CheqNo = cPaymentPay.getColumnIndexOrThrow("CheqNo");
            int PaymentAmt = cPaymentPay.getColumnIndexOrThrow("PaymentAmt");

            if (cPaymentPay.moveToFirst()) {
                do {

                    String NetTotal = NumberFormat.formatShow(cPaymentPay.getDouble(PaymentAmt), 2);

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("PaymentType", cPaymentPay.getString(PaymentType));
                    map.put("CheqNo", cPaymentPay.getString(CheqNo));
                    map.put("PaymentAmt", NetTotal);

                    mylist2.add(map);

                } while (cPaymentPay.moveToNext());
            } else {
                resultsView.setText("DB EMPTY!!");
            }

            mSchedule2 = new SimpleAdapter(context,
                    mylist2,
                    R.layout.cpaymentdetailpay, new String[]{
                    "PaymentType", "CheqNo", "PaymentAmt"}, new int[]{R.id.cpaymentdetailpay_Type,
                    R.id.cpaymentdetailpay_ChequeNo, R.id.cpaymentdetailpay_Amount});

            list2.setTextFilterEnabled(true);
            list2.invalidateViews();
            list2.setAdapter(mSchedule2);

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(ShowPayDetail)(MainIssueCollectionPaymentdetailView): " + e.toString());
            Log.e("ERROR", "ShowPayDetail(MainIssueCollectionPaymentdetailView): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Shows a Yes/No dialog that cannot be cancelled; only Yes acts, by deleting the selected
     * payment type and reloading the payment list.
     */
    public static void displayConfirm(final Context context, String title, String message,
                                      String positivebtn, String negativebtn) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);

                /* YES BUTTON */
            builder.setPositiveButton(positivebtn, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    ((AlertDialog) dialog).getButton(id).setEnabled(false);

                    try {
                        // The list is emptied before deleting so the reload below starts from an
                        // empty mylist2; if no payment lines remain, the list stays empty.
                        deleteCheckedItems();

                        // The result is not checked; the list is reloaded and the selection
                        // cleared whether or not the delete succeeded.
                        boolean res = DeletePayment(context);

                        cPaymentPay = DBAdapter.SelectDetailPay(paynumber);

                        if (cPaymentPay.getCount() > 0) {

                            ShowPayDetail(context);
                        }


                        // With the selection cleared, the next Delete tap asks the user to pick a
                        // line first.
                        _PaymentType = "";
                        _CheqNo = "";
                        _PaymentAmt =  "";


                    } catch (Exception ef) {
                        Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(MainIssueCollectionPaymentdetailView): " + ef.toString());
                        Log.e("ERROR", "displayConfirm(YES)(MainIssueCollectionPaymentdetailView): " + ef.toString());
                        ef.printStackTrace();
                    }

                }
            });

                /* NO BUTTON */
            builder.setNegativeButton(negativebtn, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Nothing to do; the dialog just closes
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(MainIssueCollectionPaymentdetailView): " + e.toString());
            Log.e("ERROR", "displayConfirm(MainIssueCollectionPaymentdetailView): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Deletes every detail row of this payment with the selected type, summing their amounts, then
     * subtracts the sum from the header through UpdateHeaderTotal. It returns false without
     * touching the header when no row is found or when the last delete returns false.
     */
    private static Boolean DeletePayment(Context context) {
        Boolean Result = false;
        Double sumPayAmt = 0.0;

        try {

            Cursor PaymentDetail = DBAdapter.SelectPaymentDetail(paynumber,_PaymentType);
            PaymentDetail.moveToFirst();

            if (PaymentDetail.getCount() > 0) {

                if (PaymentDetail.moveToFirst()) {
                    do {

                        String InvNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("InvNo"));
                        String CheqNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqNo"));
                        Double PayAmt = PaymentDetail.getDouble(PaymentDetail.getColumnIndex("PaymentAmt"));

                        // Example: two CQ rows of 300.00 and 200.00 give sumPayAmt 500.00.
                        sumPayAmt += PayAmt;

                        // Credit and debit note lines also update the outstanding amount for their
                        // invoice; that result is overwritten by the delete on the next line.
                        if (_PaymentType.equals("CN") || _PaymentType.equals("DN")) {

                            Result = PaymentLogic.Update_OutStanding_CN(context, InvNo);
                        }

                        Result = DBAdapter.DeletePaymentDetail(paynumber, InvNo, _PaymentType,CheqNo); // Delete Payment Detail

                    } while (PaymentDetail.moveToNext());
                }
            }
            PaymentDetail.close();
            // Update Payment Header Total
            if (Result) {
                // The sum reaches UpdateHeaderTotal through _PaymentAmt, replacing the single row
                // amount picked in the list.
                _PaymentAmt = String.valueOf(sumPayAmt);
                Result = UpdateHeaderTotal(context);
            } else {
                return Result;
            }

            return Result;

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(DeletePayment)(MainIssueCollectionPaymentdetailView): " + e.toString());
            Log.e("ERROR", "DeletePayment(MainIssueCollectionPaymentdetailView): " + e.toString());
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * Reloads the header, subtracts _PaymentAmt from the total that matches _PaymentType, and
     * saves the header. CN, DN and any other type leave all totals as they are, but the reloaded
     * header is still saved.
     */
    private static Boolean UpdateHeaderTotal(Context context) {
        Boolean Result = false;
        Double PaymentAmt = 0.0;

        try {

            // Reloaded so the subtraction starts from the stored totals rather than from values
            // held since onCreate.
            Payment.GetPaymentHeader(context, paynumber);

            // _PaymentAmt is the total of the deleted rows. If it does not parse as a
            // number, the exception is caught and false is returned with the header unchanged.
            PaymentAmt = Double.valueOf(_PaymentAmt.trim());

            // Each type reduces the total that its pay-by screen saved it to. Example: TotalCash 1500.00 minus a CA line
            // of 200.00 gives 1300.00.
            if (_PaymentType.equals("CA")) { // Cash

                Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;

            } else if (_PaymentType.equals("CQ")) { // Cheque

                Payment.PAYMENT_HEADER.TotalCheq = Payment.PAYMENT_HEADER.TotalCheq - PaymentAmt;

            }  else if (_PaymentType.equals("TR")) {

                Payment.PAYMENT_HEADER.TotalTransfer = Payment.PAYMENT_HEADER.TotalTransfer - PaymentAmt;

            }  else if (_PaymentType.equals("DR")) {

                Payment.PAYMENT_HEADER.TotalDraff = Payment.PAYMENT_HEADER.TotalDraff - PaymentAmt;

            }else if (_PaymentType.equals("DC")) {

                Payment.PAYMENT_HEADER.TotalDisc = Payment.PAYMENT_HEADER.TotalDisc - PaymentAmt;

            }

            // Returns the save result as the result of the whole delete.
            Result = DBAdapter.UpdatePaymentHeader(context);

            return Result;

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(DeletePayment)(MainIssueCollectionPaymentdetailView): " + e.toString());
            Log.e("ERROR", "UpdateHeaderTotal(MainIssueCollectionPaymentdetailView): " + e.toString());
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Empties the on-screen payment list only; database rows are removed separately by
     * DeletePayment.
     */
    private static void deleteCheckedItems() {
        mylist2.clear();
        mSchedule2.notifyDataSetChanged();
        list2.invalidateViews();
    }


    /**
     * Print is left as it is; only Back and Delete are turned off.
     */
    private static void disablebtn() {
        btnBack.setEnabled(false);
        btnDelete.setEnabled(false);
    }

    /**
     * Turns Back and Delete on again, then applies the same status rule as onCreate, so a payment
     * whose status is not N keeps Delete off.
     */
    private static void enablebtn() {
        btnBack.setEnabled(true);
        btnDelete.setEnabled(true);

        if (Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase().equals("N")) {
            Log.e("ERROR", "ERROR IN CODE(PaymentStatus) N");
        }
        else {
            Log.e("ERROR", "ERROR IN CODE(PaymentStatus) P");
            btnDelete.setClickable(false);
            btnDelete.setFocusable(false);
            btnDelete.setFocusableInTouchMode(false);
            btnDelete.setEnabled(false);
            btnDelete.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    /**
     * Asks whether to print the original. Yes sets RBS.UsePrintCopy to 0 and No sets it to 1; both
     * then open PrintConfirmPayment and finish the caller, so context must be an Activity.
     */
    public static void Dialog_Original(final Context context, String title, String message,
                                       String positivebtn, String secondbtn) {
        try {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
            alertbox.setTitle(title);
            alertbox.setMessage(message);
            alertbox.setCancelable(false);

			/* Yes Button */
            alertbox.setPositiveButton(positivebtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);
                    RBS.UsePrintCopy = 0;
                    Intent viewfinishpyment = new Intent(context, PrintConfirmPayment.class);
                    context.startActivity(viewfinishpyment);
                    ((Activity) context).finish();
                }
            });

			/* No Button */
            alertbox.setNegativeButton(secondbtn, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);
                    RBS.UsePrintCopy = 1;
                    Intent viewfinishpyment = new Intent(context, PrintConfirmPayment.class);
                    context.startActivity(viewfinishpyment);
                    ((Activity) context).finish();
                }
            });

            AlertDialog dialog = alertbox.create();
            dialog.show();

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Dialog_Original : " + e.toString());
            Log.e("ERROR", "Dialog_Original : " + e.toString());
            e.printStackTrace();
        }
    }

    //unlock screen
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Disables the keyguard once the window is attached; onPause re-enables it and onResume
        // disables it again, so the lock screen stays off only while this screen is in front.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lock != null) {
            lock.disableKeyguard();
        }
    }

    @Override
    protected void onPause() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onPause();
    }

    //lockpress key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed with only a toast, so leaving this screen goes through
        // its own buttons; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)// Press back
        {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU)// Press menu
        {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_HOME)// Press home
        {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
