/*
 * After a return is printed, this activity records the return's credit note as a payment through
 * SavePayment and marks the return as printed. For cash customers it then sets the payment status
 * before updating the sales plan. Data moves through static fields on Return, Customer, Payment,
 * Sales and RBS rather than through the intent, so those fields must be filled before the activity
 * starts. SavePayment fills the shared payment header, detail and outstanding records in turn and
 * saves each through DBAdapter, stopping at the first failed save. The activity then closes and
 * opens a list screen chosen by RBS.From.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityPrintReturnUpdate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mainprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle("Customer >> PrintCopy");
        Log.e("ActivityPrintReturnUpdate","ActivityPrintReturnUpdate");

        MainCreateDBActivity DB = new MainCreateDBActivity(getApplicationContext());
        DB.openDataBase();

        // Return.Header.NetTotal is the credit-note amount. Negating a null value throws inside
        // SavePayment's try block, which is caught there and returns false.
        Boolean blnResult = SavePayment(this,Return.Header.NetTotal);

        if(blnResult){
            Log.i("end SavePayment","end SavePayment");
            Boolean blnUpdateResult = false;

            // The status is set to "P" before the payment status changes, so the rollback branch
            // below must set it back to "N".
            Return.Header.ReturnStatus = "P";
            Return.Update_ReturnStatus(this,Return.Header.ReturnNo,Return.Header.ReturnStatus);

            // Short-circuit: for any pay type other than "CA", SavePayment created no payment, so
            // the result is true without touching payment status.
            blnUpdateResult = !Customer.PayType.equals("CA") || DBAdapter.UpdatePaymentStatus(this, Payment.PaymentNo, "P");

            if (blnUpdateResult == true) {
                SalesPlanLogic.Update_SalesPlan(this,"Refund");
            } else {
                // The rollback runs only while the payment is still "N", as SavePayment left it.
                // It reverts the return status and deletes the payment that SavePayment created.
                if (Payment.PaymentStatus.toUpperCase().equals("N")) {
                    Return.Header.ReturnStatus = "N";
                    Return.Update_ReturnStatus(this,Return.Header.ReturnNo,Return.Header.ReturnStatus);
                    PaymentLogic.DeletePayment(this, Payment.PaymentNo, Payment.PaymentStatus);
                }
            }
        }else{
            // On failure the return status stays unchanged, and navigation below still happens.
            Function.Msg(this, "ERROR", "Cannot create payment ");

        }

        // Both branches finish this activity, so going back does not run onCreate again and create
        // a second payment.
        if(RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")){

            Intent viewfinishpyment = new Intent(this, ActivityReturnCustomerList.class);
            startActivityForResult(viewfinishpyment,8);
            finish();
        }else{
            Intent viewfinishpyment = new Intent(this, ActivityReturnList.class);
            startActivityForResult(viewfinishpyment,8);
            finish();
        }

    }


    /**
     * Returns true only if the final outstanding save succeeds. An early false return does not
     * undo rows already saved in this method.
     */
    public static Boolean SavePayment(Context context,Double dblCNAmount){

        Log.i("SavePayment function","SavePayment function");
        Boolean Result = false;
        Boolean IsRecord = false;
        Short Status = 0;
        String MaxPaymentNo = "";

        Sales.GetSales(context,Sales.SalesNo);
        Boolean result = ("".equals(MaxPaymentNo));

        try{
            if (Customer.PayType.equals("CA")) {
                //=========================== New PaymentNo =========================

                Log.i("GetNewPaymentNoBySales","GetNewPaymentNoBySales");
                // The new number arrives in Sales.NewPaymentNo. If it is empty, nothing has been
                // written yet, so the method alerts and returns false.
                Sales.GetNewPaymentNoBySales(context);
                Log.i("Sales.NewPaymentNo",""+Sales.NewPaymentNo);

                if (Sales.NewPaymentNo.equals("")) {
                    DialogClass.alertbox("CustNo", "Invalid Customer Data.!!!", context);
                    return Result;
                } else {
                    Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
                }

                //====================================================================
                Payment.PAYMENT_HEADER.IsRecord = IsRecord;
                Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
                Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
                Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
                // The header nets to zero. For an amount of 250.0, TotalCash is -250.0 and
                // TotalDiscNote is 250.0. The two detail rows mirror this: CN +250.0 and CA
                // -250.0.
                Payment.PAYMENT_HEADER.TotalCash = -dblCNAmount;
                Payment.PAYMENT_HEADER.TotalCheq = Double.valueOf(0);
                Payment.PAYMENT_HEADER.TotalDraff = Double.valueOf(0);
                Payment.PAYMENT_HEADER.TotalCredit = Double.valueOf(0);
                Payment.PAYMENT_HEADER.TotalTransfer = Double.valueOf(0);
                Payment.PAYMENT_HEADER.TotalCoupon = Double.valueOf(0);
                Payment.PAYMENT_HEADER.TotalDiscNote = dblCNAmount;
                Payment.PAYMENT_HEADER.TotalOther = Double.valueOf(0);
                Payment.PAYMENT_HEADER.TotalDisc = Double.valueOf(0);
                Payment.PAYMENT_HEADER.PaymentStatus = "N";
                Payment.PAYMENT_HEADER.PaymentCode = "111";
                Payment.PAYMENT_HEADER.SyncStatus = Status;
                Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
                Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;

                // The header is saved first. The sales link and the detail rows both refer to its
                // PaymentNo.
                Boolean blnDelete = DBAdapter.SavePaymentHeader(context);
                if (blnDelete != true) {
                    return Result;
                }
                //--------------------- Update PaymentNo By Sales -------------------
                DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.NewPaymentNo);

                // These fields keep the new payment's number and status so onCreate can update or
                // delete it afterwards.
                Payment.PaymentNo = Sales.NewPaymentNo;
                Payment.PaymentStatus = "N";
                Payment.SyncStatus = Status;

                //---------------------- Save Payment Detail (Discount Note) ---------------------
                //Detail 1
                Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
                Payment.PAYMENT_DETAIL.InvNo = Return.Header.ReturnNo;
                Payment.PAYMENT_DETAIL.PaymentType = "CN";
                Payment.PAYMENT_DETAIL.CheqNo = "RETURN";
                Payment.PAYMENT_DETAIL.CheqDate = "";
                Payment.PAYMENT_DETAIL.BankCode = "";
                Payment.PAYMENT_DETAIL.PaymentAmt = dblCNAmount;
                Boolean blnDetail = DBAdapter.SavePaymentDetail(context);
                if (blnDetail != true) {
                    return Result;
                }

                //Detail 2
                Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
                Payment.PAYMENT_DETAIL.InvNo = Return.Header.ReturnNo;
                Payment.PAYMENT_DETAIL.PaymentType = "CA";
                Payment.PAYMENT_DETAIL.CheqNo = "RETURN";
                Payment.PAYMENT_DETAIL.CheqDate = "";
                Payment.PAYMENT_DETAIL.BankCode = "";
                Payment.PAYMENT_DETAIL.PaymentAmt = -dblCNAmount;
                Boolean blnDetail2 = DBAdapter.SavePaymentDetail(context);
                if (blnDetail2 != true) {
                    return Result;
                }
                //------------------------ Save Payment OutStanding ------------------------
                Payment.OutStanding.IsRecord = IsRecord;
                Payment.OutStanding.CustNo = Customer.CustNo;
                Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
                Payment.OutStanding.InvDate = RBS.CurrentDate;
                // In the cash branch the balance and the paid total are both the negated amount,
                // marked complete. For 250.0 both are -250.0.
                Payment.OutStanding.Balance = -dblCNAmount;
                Payment.OutStanding.PayTotal = -dblCNAmount;
                Payment.OutStanding.Completely = 1;
                Payment.OutStanding.TransferAmt = 0.0;
                Payment.OutStanding.CompanyID = Sales.CompanyID;
                Payment.OutStanding.BranchCode = Sales.BranchCode;
                Result = DBAdapter.SaveOutStanding(context);

            }else {

                Payment.OutStanding.IsRecord = IsRecord;
                Payment.OutStanding.CustNo = Customer.CustNo;
                Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
                Payment.OutStanding.InvDate = RBS.CurrentDate;
                Payment.OutStanding.Balance = -dblCNAmount;
                // In the non-cash branch nothing is paid. For 250.0 the balance is -250.0,
                // PayTotal is 0 and Completely is 0, taken from Status.
                Payment.OutStanding.PayTotal = Double.valueOf(0);
                Payment.OutStanding.Completely = Status;
                Payment.OutStanding.TransferAmt = 0.0;
                Payment.OutStanding.CompanyID = Sales.CompanyID;
                Payment.OutStanding.BranchCode = Sales.BranchCode;
                Result = DBAdapter.SaveOutStanding(context);

            } // End If Payment Type.

        }catch(Exception e){
            Function.Msg(context, "ERROR", "ERROR IN CODE(SavePayment)(ActivityReturnView): " + e.toString());
            Log.e("ERROR", "SavePayment(ActivityReturnView): " + e.toString());
            e.printStackTrace();
            // IsRecord is still false here, so an exception reports failure just like a failed
            // save.
            return IsRecord;
        }finally {

            // The finally block runs on every exit, including the early returns and the catch, so
            // Sales is always read again for Sales.SalesNo.
            Sales.GetSales(context, Sales.SalesNo);
        }
        return Result;
    }


}
