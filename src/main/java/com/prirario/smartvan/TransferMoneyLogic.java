/*
 * Creates, checks and posts money-transfer documents for the current sales record, working through
 * the static state held in Sales and TransferMoney. New_Document takes a new transfer number,
 * fills TransferMoney.Header, saves it and then writes the number back to the sales record.
 * Check_Header deletes or cancels a document that has no detail rows. Update_Outstanding_Transfer
 * takes each detail row's amount off the matching outstanding invoice. Each method reports an
 * exception in a message box and the log, and returns the shared result field.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransferMoneyLogic {

    /**
     * Shared by all methods. Update_Outstanding_Transfer only sets it on error, so otherwise it
     * returns whatever the last call left here.
     */
    public static Boolean result;


    /**
     * Returns false when no number can be obtained or the header save fails; when the save
     * succeeds, it returns the result of updating the sales record instead.
     */
    public static Boolean New_Document(Context context) {
        result = false;

        try {
            // Cleared first, so if the lookup throws, NewTransferNo is left empty and not holding
            // a stale number.
            Sales.NewTransferNo = "";
            Sales.NewTransferNo = Sales.Get_NewTransferNoBySales(context);
            if (Sales.NewTransferNo.equals("")) {
                DialogClass.alertbox("NewTransferNo", "Invalid TransferNo.!!!", context);
                result = false;
            } else {
                TransferMoney.Header.IsRecord = false;
                TransferMoney.Header.DocNo = Sales.NewTransferNo;
                TransferMoney.Header.DocDate = RBS.CurrentDate;
                // 24-hour time, for example a document made at 2:05 pm gets "14:05".
                SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
                TransferMoney.Header.DocTime = TimeFormat.format(new Date());
                TransferMoney.Header.SalesNo = Sales.SalesNo;
                TransferMoney.Header.TransferNo = "";
                TransferMoney.Header.TransferDate = "";
                TransferMoney.Header.BankCode = "";
                TransferMoney.Header.PaymentCode = Sales.PaymentCode;
                TransferMoney.Header.NetTotal = 0.00;
                TransferMoney.Header.TransferTotal = 0.00;
                TransferMoney.Header.DocStatus = "N";
                TransferMoney.Header.Note = "-";

                TransferMoney.Header.CompanyID = Sales.CompanyID;
                TransferMoney.Header.BranchCode = Sales.BranchCode;
                TransferMoney.Header.Latitude = RBS.Latitude;
                TransferMoney.Header.Longitude = RBS.Longitude;
                TransferMoney.Header.SatelliteTime = "";

                // The sales record is only pointed at the new number once the header row is saved,
                // so a failed save leaves the sales record untouched.
                result = TransferMoney.Save_Header(context);

                if (result) {
                    result = Sales.Update_TransferNoBySales(context, Sales.SalesNo, Sales.NewTransferNo);

                    // These are set after Save_Header has run, so the header row written above was
                    // saved with an empty TransferNo.
                    TransferMoney.Header.TransferNo =Sales.NewTransferNo ;
                    TransferMoney.Header.DocStatus = "N";
                    TransferMoney.Header.SyncStatus =0;


                }
            }
        } catch (Exception e) {
            // Any exception in the steps above makes the method return false.
            result = false;
            Function.Msg(context, "ERROR", "TransferMoneyLogic.New_Document : " + e.toString());
            Log.e("ERROR", "TransferMoneyLogic.New_Document : " + e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns true unless an exception is thrown, whichever branch runs.
     */
    public static Boolean Check_Header(Context context, String xDocNo) {
        try {
            Log.i("BB", "Check_Header");
            result = true;
            // Sales is reloaded first so that Sales.TransferNo is current for the comparison
            // below.
            Sales.GetSales(context, Sales.SalesNo);
            if (!TransferMoney.Exist_Detail(context, xDocNo)) {
                Log.i("BB", "Check_Header : Detail not found.");
                // Only the sales record's current number is deleted and rolled back to the
                // previous one; any other empty document is kept and marked "C".
                if (Sales.TransferNo.equals(xDocNo)) {
                    TransferMoney.Delete_Detail(context, xDocNo);
                    TransferMoney.Delete_Header(context, xDocNo);

                    // The value this leaves in Sales.CurrentTransferNo becomes the sales record's
                    // transfer number again.
                    Sales.Get_LastTransferNoBySales(context);
                    Sales.Update_TransferNoBySales(context, Sales.SalesNo, Sales.CurrentTransferNo);
                } else {
                    TransferMoney.Update_DocStatus(context, xDocNo, "C");
                }
            }
            // Reloaded again so callers see the sales fields as they are after the rollback.
            Sales.GetSales(context, Sales.SalesNo);
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoneyLogic.Check_Header: " + ex.toString());
            Log.e("ERROR", "TransferMoneyLogic.Check_Header: " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Rows are read for TransferMoney.Header.DocNo, so the header must already be loaded.
     */
    public static Boolean Update_Outstanding_Transfer(Context context, String xDocNo) {
        try {
            String InvNo;
            String InvDate;
            Double TransferAmt;

            Cursor cDetail = TransferMoney.Select_Detail(context, TransferMoney.Header.DocNo);
            try {
            // An empty cursor skips the loop.
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        InvNo = cDetail.getString(cDetail.getColumnIndex("InvNo"));
                        InvDate = cDetail.getString(cDetail.getColumnIndex("InvDate"));
                        TransferAmt = cDetail.getDouble(cDetail.getColumnIndex("TransferAmt"));

                        // Loads the invoice's outstanding row into the shared
                        // TransferMoney.Outstanding, which the next lines change.
                        TransferMoney.Get_Outstanding_By_InvNo_InvDate(context, InvNo, InvDate);

                        // For example, 500 outstanding less a 200 row leaves 300; a 600 row would
                        // give -100, which is clamped to 0.
                        TransferMoney.Outstanding.TransferAmt -= TransferAmt;
                        if (TransferMoney.Outstanding.TransferAmt < 0) TransferMoney.Outstanding.TransferAmt = 0.00;

                        // Only the keys are passed here; the new amount was already set in
                        // TransferMoney.Outstanding.
                        TransferMoney.Update_Outstanding_TransferAmt(context, TransferMoney.Outstanding.CustNo, TransferMoney.Outstanding.InvNumber);

                    } while (cDetail.moveToNext());
                }
            }
            } finally {
                // The cursor is closed even when a row update throws.
                cDetail.close();
            }
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoneyLogic.Update_Outstanding_Transfer: " + ex.toString());
            Log.e("ERROR", "TransferMoneyLogic.Update_Outstanding_Transfer: " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
}
