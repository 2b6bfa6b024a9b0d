/*
 * Records, recalculates and deletes payments for the current sale, working entirely through shared
 * static state in Payment, Sales, Customer, RBS and Order rather than through arguments. A new
 * payment header is saved first, detail rows are added elsewhere, and UpdatePaymentTotal then sums
 * those rows back into the header. Deleting a payment either resets or removes the matching
 * outstanding-invoice rows before removing the detail and header. The sale then falls back to its
 * last remaining payment number. Every method reports failure by returning false after showing and
 * logging the exception, and most reload the sale in a finally block so Sales fields match the
 * database afterwards.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentLogic extends AppCompatActivity {
    /**
     * Callers must have set Sales.SalesNo, Customer.CustNo and the RBS date and location fields,
     * since all of them are copied into the header. The method asks Sales for the next payment
     * number and gives up at once when it comes back empty.
     */
    public static Boolean New_Payment(final Context context) {
        Sales.GetNewPaymentNoBySales(context);
        if (Sales.NewPaymentNo.equals("")){
            Function.Msg(context,"Invalid PaymentNo.!!!","NewPayment");
            return false;
        }
        // Stays false when the save fails, so the sale is not pointed at a payment that was never
        // stored.
        Boolean Result_PaymentHeader = false;
        try{
            // The header object is shared and reused, so every field is reset here to keep values
            // from an earlier payment from leaking into this one.
            Payment.PAYMENT_HEADER.IsRecord=false;
            Payment.PAYMENT_HEADER.PaymentNo=Sales.NewPaymentNo;
            Payment.PAYMENT_HEADER.PaymentDate= RBS.CurrentDate;
            Payment.PAYMENT_HEADER.SalesNo= Sales.SalesNo;
            Payment.PAYMENT_HEADER.CustNo=Customer.CustNo;
            // Every total starts at zero; UpdatePaymentTotal fills them later from the detail
            // rows.
            Payment.PAYMENT_HEADER.TotalCash=0.0;
            Payment.PAYMENT_HEADER.TotalCheq=0.0;
            Payment.PAYMENT_HEADER.TotalDraff=0.0;
            Payment.PAYMENT_HEADER.TotalCredit=0.0;
            Payment.PAYMENT_HEADER.TotalTransfer=0.0;
            Payment.PAYMENT_HEADER.TotalCoupon=0.0;
            Payment.PAYMENT_HEADER.TotalDiscNote=0.0;
            Payment.PAYMENT_HEADER.TotalOther=0.0;
            Payment.PAYMENT_HEADER.TotalDisc=0.0;
            Payment.PAYMENT_HEADER.PaymentStatus="N";
            Payment.PAYMENT_HEADER.SyncStatus=(short) 0;
            // The payment code depends only on the shared print-order flag: "111" when it is set
            // and "152" otherwise.
            if (Payment.IsPrintOrder){
                Payment.PAYMENT_HEADER.PaymentCode="111";
            } else {
                Payment.PAYMENT_HEADER.PaymentCode="152";
            }
            Payment.PAYMENT_HEADER.CompanyID=Sales.CompanyID;
            Payment.PAYMENT_HEADER.BranchCode=Sales.BranchCode;
            Payment.PAYMENT_HEADER.Latitude=RBS.Latitude;
            Payment.PAYMENT_HEADER.Longitude=RBS.Longitude;
            Result_PaymentHeader = DBAdapter.SavePaymentHeader(context);
            // The sale is linked to the new number, and the Payment fields are set, only after the
            // header row exists.
            if (Result_PaymentHeader){
                DBAdapter.UpdatePaymentNoBySales(context,Sales.SalesNo,Sales.NewPaymentNo);
                Payment.PaymentNo = Sales.NewPaymentNo;
                Payment.PaymentStatus="N";
                Payment.SyncStatus=(short) 0;
            }
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(New_Payment)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(New_Payment)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        } finally {

            // Runs on success, on failure and after the catch's return, so Sales always reflects
            // the stored sale when the method exits.
            Sales.GetSales(context, Sales.SalesNo);
        }
        return Result_PaymentHeader;
    }

    /**
     * Only a payment with status "N" (any letter case) that is also the sale's current
     * Sales.PaymentNo is removed; for any other status or number nothing changes and false is
     * returned. The result comes from DeleteOutStanding only, so it is true only when that path
     * ran and its last row succeeded.
     */
    public static Boolean DeletePayment(final Context context, String iPaymentNo, String iPaymentStatus) {
        // Reloads the sale first so the comparison with Sales.PaymentNo uses stored values.
        Sales.GetSales(context, Sales.SalesNo);
        int CountPaymentDetailRow = 0;
        Boolean result = false;
        try{
            if (iPaymentStatus.toUpperCase().equals("N")) {
                CountPaymentDetailRow=Payment.CheckPaymentDetail(context,iPaymentNo);
                if (CountPaymentDetailRow>0){
                    if (Sales.PaymentNo.equals(iPaymentNo)) {
                        if (Payment.IsPrintOrder){
                            // DeleteOutStanding reads Payment.PaymentNo rather than iPaymentNo, so
                            // the two must match when this runs.
                            result = DeleteOutStanding(context);
                        }
                        // Detail rows are removed before the header, then the sale is pointed back
                        // at the last payment number still left for it.
                        DBAdapter.DeletePaymentDetail(iPaymentNo);
                        DBAdapter.DeletePaymentHeader(iPaymentNo);
                        Sales.GetLastPaymentNoBySales(context);
                        DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.CurrentPaymentNo);
                    }
                } else {
                    if (Sales.PaymentNo.equals(iPaymentNo)) {
                        DBAdapter.DeletePaymentDetail(iPaymentNo);
                        DBAdapter.DeletePaymentHeader(iPaymentNo);
                        Sales.GetLastPaymentNoBySales(context);
                        DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.CurrentPaymentNo);
                    }
                }
            }
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(DeletePayment)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(DeletePayment)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        } finally {
            Sales.GetSales(context, Sales.SalesNo);
        }
        return result;
    }

    /**
     * Removes the sale's current payment and resets outstanding balances for its invoices. A
     * single-invoice payment whose order has status "P" is kept and marked "P" instead of being
     * deleted. A number that is not the current one is only logged. The result is that of the last
     * Update_OutStanding_N call, so it is false when none ran.
     */
    public static Boolean DeletePayment_N(final Context context, String iPaymentNo, String iPaymentStatus) {
        Sales.GetSales(context, Sales.SalesNo);
        String PaymentInvNo="";
        String OrderStatus = "";
        Integer SUMBalance=0;
        Boolean result = false;
        try{
                if (Sales.PaymentNo.equals(iPaymentNo)) {
                    Cursor ds = DBAdapter.CheckPaymentDetail(iPaymentNo);
                    ds.moveToFirst();
                    if (ds.getCount() > 0) {
                        if (ds.moveToFirst()) {
                            do {
                                // With several rows only the last value is kept; no rows leave
                                // SUMBalance at 0, which takes the multi-invoice branch below.
                                SUMBalance = ds.getInt(ds.getColumnIndex("SUMBalance"));
                            } while (ds.moveToNext());
                        }
                    }
                    ds.close();

                    // A value of 1 selects the single-invoice path, which looks at the order's
                    // status before deleting anything.
                    if (SUMBalance ==1) {
                        ds = DBAdapter.GetPaymentDetail(iPaymentNo);
                        ds.moveToFirst();
                        if (ds.getCount() > 0) {
                            if (ds.moveToFirst()) {
                                do {
                                    // Keeps the invoice number from the last detail row; an empty
                                    // result makes the block below do nothing, so the payment is
                                    // neither deleted nor marked.
                                    PaymentInvNo = ds.getString(ds.getColumnIndex("InvNo"));
                                } while (ds.moveToNext());
                            }
                        } else {
                            PaymentInvNo = "";
                        }
                        ds.close();
                        if (!PaymentInvNo.equals("")) {
                            Cursor cOrderstatus = DBAdapter.getOrderHeaderByOrderNo(PaymentInvNo);
                            cOrderstatus.moveToFirst();
                            if (cOrderstatus.getCount() > 0) {
                                if (cOrderstatus.moveToFirst()) {
                                    do {
                                        OrderStatus = cOrderstatus.getString(cOrderstatus.getColumnIndex("OrderStatus"));
                                    } while (cOrderstatus.moveToNext());
                                }
                            }
                            cOrderstatus.close();

                            // Example: the order's status is "P", so only the payment status
                            // changes. Any other status, or no order row, which leaves OrderStatus
                            // empty, resets the invoice's outstanding row and deletes the payment.
                            if (OrderStatus.equals("P")) {
                                DBAdapter.UpdatePaymentStatus(context,iPaymentNo,"P");
                            } else {
                                result = Update_OutStanding_N(context,PaymentInvNo);
                                DBAdapter.DeletePaymentDetail(iPaymentNo);
                                DBAdapter.DeletePaymentHeader(iPaymentNo);
                                Sales.GetLastPaymentNoBySales(context);
                                DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.CurrentPaymentNo);
                            }
                        }
                    } else {
                        ds = DBAdapter.GetPaymentDetail(iPaymentNo);
                        ds.moveToFirst();
                        if (ds.getCount() > 0) {
                            if (ds.moveToFirst()) {
                                do {
                                    PaymentInvNo = ds.getString(ds.getColumnIndex("InvNo"));
                                    // Each invoice in the payment has its outstanding row reset,
                                    // so the result reflects only the last invoice.
                                    result = Update_OutStanding_N(context,PaymentInvNo);
                                }
                                while (ds.moveToNext());
                            }
                        }
                        ds.close();
                        // Runs even when there were no detail rows, so an empty payment is still
                        // removed.
                        DBAdapter.DeletePaymentDetail(iPaymentNo);
                        DBAdapter.DeletePaymentHeader(iPaymentNo);
                        Sales.GetLastPaymentNoBySales(context);
                        DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.CurrentPaymentNo);
                    }
                } else {
                    result = false;
                    Log.e("ERROR", "Payment OLD LAST");
                }
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(DeletePayment_N)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(DeletePayment_N)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        } finally {
            Sales.GetSales(context, Sales.SalesNo);
        }
        return result;
    }

    /**
     * Same as DeletePayment_N's multi-invoice path but without any order-status check: every
     * invoice's outstanding row is reset and the current payment is deleted. iPaymentStatus is not
     * read.
     */
    public static Boolean DeletePayment_N_NoStatus(final Context context, String iPaymentNo, String iPaymentStatus) {
        Sales.GetSales(context, Sales.SalesNo);
        String PaymentInvNo="";
        Boolean result = false;
        try{
                if (Sales.PaymentNo.equals(iPaymentNo)) {
                    Cursor ds = DBAdapter.GetPaymentDetail(iPaymentNo);
                    ds.moveToFirst();
                    if (ds.getCount() > 0) {
                        if (ds.moveToFirst()) {
                            do {
                                PaymentInvNo = ds.getString(ds.getColumnIndex("InvNo"));
                                result = Update_OutStanding_N(context,PaymentInvNo);
                            } while (ds.moveToNext());
                        }
                    }
                    ds.close();
                    DBAdapter.DeletePaymentDetail(iPaymentNo);
                    DBAdapter.DeletePaymentHeader(iPaymentNo);
                    Sales.GetLastPaymentNoBySales(context);
                    DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.CurrentPaymentNo);
                } else {
                    result = false;
                    Log.e("ERROR", "Payment OLD LAST");
                }
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(DeletePayment_N_NoStatus)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(DeletePayment_N_NoStatus)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        } finally {
            Sales.GetSales(context, Sales.SalesNo);
        }
        return result;
    }

    /**
     * Reverses the outstanding effect of the payment named by Payment.PaymentNo, one detail row at
     * a time. Rows of type CN or DN keep their outstanding record but have it reset. Rows of any
     * other type have the customer's outstanding row for that invoice deleted. The result is that
     * of the last row, or false when there are none.
     */
    public static Boolean DeleteOutStanding(final Context context){
        Boolean Result = false;
        try{
            Cursor dsDetail = DBAdapter.SelectPaymentDetail(Payment.PaymentNo);
            dsDetail.moveToFirst();
            if (dsDetail.getCount() > 0){
                if (dsDetail.moveToFirst()){
                    do {
                        String InvNo = dsDetail.getString(dsDetail.getColumnIndex("InvNo"));
                        String PayType = dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
                        Double PaymentAmt = dsDetail.getDouble(dsDetail.getColumnIndex("sumPaymentAmt"));
                        if (PayType.toUpperCase().equals("CN") || PayType.toUpperCase().equals("DN")){
                            Result = Update_OutStanding_CN(context,InvNo);
                        } else {
                            Result = DBAdapter.DeleteOutStanding(Customer.CustNo,InvNo);
                        }
                    } while (dsDetail.moveToNext());
                }
            }
            dsDetail.close();
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(DeleteOutStanding)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(DeleteOutStanding)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        }
        return Result;
    }

    /**
     * Loads the outstanding row for Customer.CustNo and the invoice into the shared
     * Payment.OutStanding, then writes it back with PayTotal 0 and Completely 0. Any other fields
     * keep the values just loaded. Customer number and invoice are set explicitly, so the write
     * targets that key even if the load found nothing.
     */
    public static Boolean Update_OutStanding_CN(final Context context,String InvoiceNo){
        Boolean result = false;
        try{
            Payment.GetOutStanding(context,Customer.CustNo,InvoiceNo);
            Payment.OutStanding.CustNo= Customer.CustNo;
            Payment.OutStanding.InvNumber=InvoiceNo;
            Payment.OutStanding.PayTotal=0.0;
            Payment.OutStanding.Completely=0;
            result = DBAdapter.UpdateOutStanding(context);
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(Update_OutStanding_CN)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_OutStanding_CN)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * Performs the same reset as Update_OutStanding_CN: loads the invoice's outstanding row,
     * clears PayTotal and Completely, then saves it. It is used by the DeletePayment_N variants.
     */
    public static Boolean Update_OutStanding_N(final Context context,String InvoiceNo){
        Boolean result = false;
        try{
            Payment.GetOutStanding(context,Customer.CustNo,InvoiceNo);
            Payment.OutStanding.CustNo= Customer.CustNo;
            Payment.OutStanding.InvNumber=InvoiceNo;
            Payment.OutStanding.PayTotal = 0.0;
            Payment.OutStanding.Completely=0;
            result = DBAdapter.UpdateOutStanding(context);
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(Update_OutStanding_CN)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_OutStanding_CN)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * Rebuilds every header total from scratch out of the detail rows of
     * Payment.PAYMENT_HEADER.PaymentNo and saves the header, refreshing its location from RBS.
     * Clearing the totals first lets repeated calls give the same sums instead of adding up again.
     */
    public static Boolean UpdatePaymentTotal(final Context context){
        Boolean result = false;
        try{
            Payment.PAYMENT_HEADER.TotalCash=0.0;
            Payment.PAYMENT_HEADER.TotalCheq=0.0;
            Payment.PAYMENT_HEADER.TotalDraff=0.0;
            Payment.PAYMENT_HEADER.TotalCredit=0.0;
            Payment.PAYMENT_HEADER.TotalTransfer=0.0;
            Payment.PAYMENT_HEADER.TotalDisc=0.0;
            Payment.PAYMENT_HEADER.TotalCoupon=0.0;
            Payment.PAYMENT_HEADER.TotalDiscNote=0.0;
            Payment.PAYMENT_HEADER.TotalOther=0.0;
            Payment.PAYMENT_HEADER.Latitude=RBS.Latitude;
            Payment.PAYMENT_HEADER.Longitude=RBS.Longitude;
            Cursor dsDetail = DBAdapter.SelectPaymentDetail(Payment.PAYMENT_HEADER.PaymentNo);
            dsDetail.moveToFirst();
            if (dsDetail.getCount() > 0){
                if (dsDetail.moveToFirst()){
                    do {
                        // Types are trimmed and upper-cased before matching, so " ca" counts as
                        // "CA"; types that match no branch are skipped. TotalCredit is zeroed but
                        // no type adds to it.
                        String PaymentType = dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
                        Double PaymentAmt = dsDetail.getDouble(dsDetail.getColumnIndex("sumPaymentAmt"));
                        if (PaymentType.trim().toUpperCase().equals("CA")){
                            Payment.PAYMENT_HEADER.TotalCash=Payment.PAYMENT_HEADER.TotalCash+PaymentAmt;
                        } else if (PaymentType.trim().toUpperCase().equals("CQ")) {
                            Payment.PAYMENT_HEADER.TotalCheq=Payment.PAYMENT_HEADER.TotalCheq+PaymentAmt;
                        } else if (PaymentType.trim().toUpperCase().equals("DR") || PaymentType.trim().toUpperCase().equals("CR")) {
                            Payment.PAYMENT_HEADER.TotalDraff=Payment.PAYMENT_HEADER.TotalDraff+PaymentAmt;
                        } else if (PaymentType.trim().toUpperCase().equals("TR")) {
                            Payment.PAYMENT_HEADER.TotalTransfer=Payment.PAYMENT_HEADER.TotalTransfer+PaymentAmt;
                        } else if (PaymentType.trim().toUpperCase().equals("DC")) {
                            Payment.PAYMENT_HEADER.TotalDisc=Payment.PAYMENT_HEADER.TotalDisc+PaymentAmt;
                        } else if (PaymentType.trim().toUpperCase().equals("DN")) {
                            Payment.PAYMENT_HEADER.TotalDiscNote=Payment.PAYMENT_HEADER.TotalDiscNote+PaymentAmt;
                        } else if (PaymentType.trim().toUpperCase().equals("CN")) {
                            Payment.PAYMENT_HEADER.TotalDiscNote=Payment.PAYMENT_HEADER.TotalDiscNote+PaymentAmt;
                        } else if (PaymentType.trim().toUpperCase().equals("CO")) {
                            Payment.PAYMENT_HEADER.TotalCoupon=Payment.PAYMENT_HEADER.TotalCoupon+PaymentAmt;
                        } else if (PaymentType.trim().toUpperCase().equals("OT")) {
                            Payment.PAYMENT_HEADER.TotalOther=Payment.PAYMENT_HEADER.TotalOther+PaymentAmt;
                        }
                    } while (dsDetail.moveToNext());
                }
            }
            dsDetail.close();
            result = DBAdapter.UpdatePaymentHeader(context);
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(UpdatePaymentTotal)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdatePaymentTotal)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * Replaces any DC rows of the current payment with a single DC row for Order.OrderNo carrying
     * iDiscAmt. A zero amount only deletes, so the result is that of the delete. A null amount
     * throws while unboxing for the comparison and returns false.
     */
    public static Boolean Payment_DC_Order(final Context context,Double iDiscAmt){
        Boolean result = false;
        try{
            // Deleting first keeps at most one DC row per payment however often this is called.
            result = DBAdapter.DeletePaymentDetailByPayType(Payment.PaymentNo,"DC");
            if (!(iDiscAmt==0)){
                Payment.PAYMENT_DETAIL.IsRecord=false;
                Payment.PAYMENT_DETAIL.PaymentNo=Payment.PaymentNo;
                Payment.PAYMENT_DETAIL.InvNo=Order.OrderNo;
                Payment.PAYMENT_DETAIL.PaymentType="DC";
                Payment.PAYMENT_DETAIL.CheqNo="";
                Payment.PAYMENT_DETAIL.CheqDate="";
                Payment.PAYMENT_DETAIL.BankCode="";
                Payment.PAYMENT_DETAIL.PaymentAmt=iDiscAmt;
                result = DBAdapter.SavePaymentDetail(context);
            }
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(Payment_DC_Order)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Payment_DC_Order)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * For a non-zero amount, sets a DC detail row of iDiscAmt for each row the payment's detail
     * query returns. Example: 50 over two invoices gives each invoice a DC row of 50. A zero
     * amount instead deletes all DC rows. The result is that of the last write.
     */
    public static Boolean UpdatePaymentDiscount(final Context context,Double iDiscAmt){
        Boolean result = false;
        try{
            if (!(iDiscAmt==0)){
                Cursor dsDetail = DBAdapter.SelectPaymentDetail(Payment.PaymentNo);
                dsDetail.moveToFirst();
                if (dsDetail.getCount() > 0){
                    if (dsDetail.moveToFirst()){
                        do {
                            String InvNo = dsDetail.getString(dsDetail.getColumnIndex("InvNo"));
                            // Fills Payment.PAYMENT_DETAIL for this invoice's DC row. IsRecord
                            // then decides between updating the existing row and inserting a new
                            // one.
                            Payment.GetPaymentDetail(context,Payment.PaymentNo,InvNo,"DC");
                            Payment.PAYMENT_DETAIL.CheqDate="";
                            Payment.PAYMENT_DETAIL.BankCode="";
                            Payment.PAYMENT_DETAIL.PaymentAmt=iDiscAmt;
                            if (Payment.PAYMENT_DETAIL.IsRecord){
                                result = DBAdapter.UpdatePaymentDetail(context);
                            } else {
                                result = DBAdapter.SavePaymentDetail(context);
                            }
                        } while (dsDetail.moveToNext());
                    }
                }
                dsDetail.close();
            } else {
                result = DBAdapter.DeletePaymentDetailByPayType(Payment.PaymentNo,"DC");
            }
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(UpdatePaymentDiscount)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdatePaymentDiscount)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * Marks every invoice in the current payment as fully paid: PayTotal is set to the loaded
     * balance and Completely to 1. Example: a balance of 300 is written as PayTotal 300. When the
     * print-order flag is set, an outstanding update for iPaymentNo with 0 runs first. The result
     * is that of the last write, or of that first update when there are no detail rows.
     */
    public static Boolean UpdateOutStandingByPayment(final Context context,String iPaymentNo){
        Boolean result = false;
        try{
            if (Payment.IsPrintOrder) {
                result = DBAdapter.UpdateOutStanding(context, iPaymentNo,0);
            }
            DBAdapter.SelectPaymentDetail(iPaymentNo).close();
            // The rows come from Payment.PaymentNo, not iPaymentNo, so callers must keep the two
            // in step.
            Cursor dsDetail = DBAdapter.SelectPaymentDetail(Payment.PaymentNo);
            dsDetail.moveToFirst();
            if (dsDetail.getCount() > 0){
                if (dsDetail.moveToFirst()){
                    do {
                        String InvNo = dsDetail.getString(dsDetail.getColumnIndex("InvNo"));
                        Double PaymentAmt = dsDetail.getDouble(dsDetail.getColumnIndex("sumPaymentAmt"));
                        Payment.GetOutStanding(context,Customer.CustNo,InvNo);
                        Payment.OutStanding.PayTotal=Payment.OutStanding.Balance;
                        Payment.OutStanding.Completely=1;
                        result = DBAdapter.UpdateOutStanding(context);
                    } while (dsDetail.moveToNext());
                }
            }
            dsDetail.close();
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(UpdateOutStandingByPayment)(PaymentLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateOutStandingByPayment)(PaymentLogic): " + ex.toString());
            ex.printStackTrace();
            return false;
        }
        return result;
    }
}
