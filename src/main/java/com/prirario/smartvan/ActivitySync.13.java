package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Copies rows received as JSON arrays into local tables through DBAdapter, one table per method.
 * Each method looks a row up by its key and calls the matching Sync method. It passes "false" when
 * the lookup returns more than zero and "true" otherwise. It returns false when any step throws.
 */
public class ActivitySync extends AppCompatActivity {

    /**
     * Set only inside a catch block, where it names the method that failed. A later successful
     * call leaves it unchanged.
     */
    private String Responsefromserver = "";
    /**
     * Built with this activity when the object is created. Every method opens it before each row
     * and closes it after that row.
     */
    final DBAdapter db=new DBAdapter(this);

    /**
     * Syncs order headers keyed by OrderNo. The return value is the Sync result of the last row
     * only: an earlier false is overwritten by a later true. An empty array returns false because
     * the loop body never runs.
     */
    public boolean OrderHeaderINSERT(JSONArray TableObject, String Tablename)
    {
        boolean Result = false;

        try
        {
            int iObject = 0;
            // Rows are read and written one at a time. If row 3 of 5 throws, rows 0 to 2 have
            // already gone through OrderHeaderSync and rows 3 and 4 are never reached.
            for (iObject=0;iObject < TableObject.length();iObject++)
            {

                // Logs the whole row first. An element that is not a JSON object still logs here,
                // but getJSONObject then throws on the next line.
                Log.i("Depose", iObject + " " + TableObject.getString(iObject).toString());

                // getString throws when a key is absent, and that sends the whole call to the
                // catch. Numeric values arrive as their text, and a JSON null arrives as the text
                // "null", which is stored as is.
                String iOrderNo = TableObject.getJSONObject(iObject).getString("OrderNo").toString();
                Log.v("Depose OrderNo",TableObject.getJSONObject(iObject).getString("OrderNo").toString());
                String iOrderDate = TableObject.getJSONObject(iObject).getString("OrderDate").toString();
                Log.v("Depose OrderDate",TableObject.getJSONObject(iObject).getString("OrderDate").toString());
                String iOrderTime = TableObject.getJSONObject(iObject).getString("OrderTime").toString();
                Log.v("Depose OrderTime",TableObject.getJSONObject(iObject).getString("OrderTime").toString());
                String iShipDate = TableObject.getJSONObject(iObject).getString("ShipDate").toString();
                Log.v("Depose ShipDate",TableObject.getJSONObject(iObject).getString("ShipDate").toString());
                String iSalesNo = TableObject.getJSONObject(iObject).getString("SalesNo").toString();
                Log.v("Depose SalesNo",TableObject.getJSONObject(iObject).getString("SalesNo").toString());
                String iVanNo = TableObject.getJSONObject(iObject).getString("VanNo").toString();
                Log.v("Depose VanNo",TableObject.getJSONObject(iObject).getString("VanNo").toString());
                String iCustNo = TableObject.getJSONObject(iObject).getString("CustNo").toString();
                Log.v("Depose CustNo",TableObject.getJSONObject(iObject).getString("CustNo").toString());
                String iPONo = TableObject.getJSONObject(iObject).getString("PONo").toString();
                Log.v("Depose PONo",TableObject.getJSONObject(iObject).getString("PONo").toString());
                String iPriceListNo = TableObject.getJSONObject(iObject).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo",TableObject.getJSONObject(iObject).getString("PriceListNo").toString());
                String iVatType = TableObject.getJSONObject(iObject).getString("VatType").toString();
                Log.v("Depose VatType",TableObject.getJSONObject(iObject).getString("VatType").toString());
                String iVDate = TableObject.getJSONObject(iObject).getString("VDate").toString();
                Log.v("Depose VDate",TableObject.getJSONObject(iObject).getString("VDate").toString());
                String iTotalBeforeDisc = TableObject.getJSONObject(iObject).getString("TotalBeforeDisc").toString();
                Log.v("Depose TotalBeforeDisc",TableObject.getJSONObject(iObject).getString("TotalBeforeDisc").toString());
                String iCustDisc = TableObject.getJSONObject(iObject).getString("CustDisc").toString();
                Log.v("Depose CustDisc",TableObject.getJSONObject(iObject).getString("CustDisc").toString());
                String iShopTypeDisc = TableObject.getJSONObject(iObject).getString("ShopTypeDisc").toString();
                Log.v("Depose ShopTypeDisc",TableObject.getJSONObject(iObject).getString("ShopTypeDisc").toString());
                String iDiscPer = TableObject.getJSONObject(iObject).getString("DiscPer").toString();
                Log.v("Depose DiscPer",TableObject.getJSONObject(iObject).getString("DiscPer").toString());
                String iDiscPerAmt = TableObject.getJSONObject(iObject).getString("DiscPerAmt").toString();
                Log.v("Depose DiscPerAmt",TableObject.getJSONObject(iObject).getString("DiscPerAmt").toString());
                String iDiscBaht = TableObject.getJSONObject(iObject).getString("DiscBaht").toString();
                Log.v("Depose DiscBaht",TableObject.getJSONObject(iObject).getString("DiscBaht").toString());
                String iTotalAfterDisc = TableObject.getJSONObject(iObject).getString("TotalAfterDisc").toString();
                Log.v("Depose TotalAfterDisc",TableObject.getJSONObject(iObject).getString("TotalAfterDisc").toString());
                String iVatTotal = TableObject.getJSONObject(iObject).getString("VatTotal").toString();
                Log.v("Depose VatTotal",TableObject.getJSONObject(iObject).getString("VatTotal").toString());
                String iNetTotal = TableObject.getJSONObject(iObject).getString("NetTotal").toString();
                Log.v("Depose NetTotal",TableObject.getJSONObject(iObject).getString("NetTotal").toString());
                String iOrderStatus = TableObject.getJSONObject(iObject).getString("OrderStatus").toString();
                Log.v("Depose OrderStatus",TableObject.getJSONObject(iObject).getString("OrderStatus").toString());
                String iNote = TableObject.getJSONObject(iObject).getString("Note").toString();
                Log.v("Depose Note",TableObject.getJSONObject(iObject).getString("Note").toString());
                String iOverCredit = TableObject.getJSONObject(iObject).getString("OverCredit").toString();
                Log.v("Depose OverCredit",TableObject.getJSONObject(iObject).getString("OverCredit").toString());
                String iCreditLimit = TableObject.getJSONObject(iObject).getString("CreditLimit").toString();
                Log.v("Depose CreditLimit",TableObject.getJSONObject(iObject).getString("CreditLimit").toString());
                String iCreditBalance = TableObject.getJSONObject(iObject).getString("CreditBalance").toString();
                Log.v("Depose CreditBalance",TableObject.getJSONObject(iObject).getString("CreditBalance").toString());
                String iSumNetTotal = TableObject.getJSONObject(iObject).getString("SumNetTotal").toString();
                Log.v("Depose SumNetTotal",TableObject.getJSONObject(iObject).getString("SumNetTotal").toString());
                String iOverCreditAmt = TableObject.getJSONObject(iObject).getString("OverCreditAmt").toString();
                Log.v("Depose OverCreditAmt",TableObject.getJSONObject(iObject).getString("OverCreditAmt").toString());
                String iLatitude = TableObject.getJSONObject(iObject).getString("Latitude").toString();
                Log.v("Depose Latitude",TableObject.getJSONObject(iObject).getString("Latitude").toString());
                String iLongtitude = TableObject.getJSONObject(iObject).getString("Longtitude").toString();
                Log.v("Depose Longtitude",TableObject.getJSONObject(iObject).getString("Longtitude").toString());
                String iSatelliteTime = TableObject.getJSONObject(iObject).getString("SatelliteTime").toString();
                Log.v("Depose SatelliteTime",TableObject.getJSONObject(iObject).getString("SatelliteTime").toString());
                String iShipAddr = TableObject.getJSONObject(iObject).getString("ShipAddr").toString();
                Log.v("Depose ShipAddr",TableObject.getJSONObject(iObject).getString("ShipAddr").toString());
                String iOrderType = TableObject.getJSONObject(iObject).getString("OrderType").toString();
                Log.v("Depose OrderType",TableObject.getJSONObject(iObject).getString("OrderType").toString());
                String iTotalPoint = TableObject.getJSONObject(iObject).getString("TotalPoint").toString();
                Log.v("Depose TotalPoint",TableObject.getJSONObject(iObject).getString("TotalPoint").toString());
                String iDirectShip = TableObject.getJSONObject(iObject).getString("DirectShip").toString();
                Log.v("Depose DirectShip",TableObject.getJSONObject(iObject).getString("DirectShip").toString());
                String iBranchNo = TableObject.getJSONObject(iObject).getString("BranchNo").toString();
                Log.v("Depose BranchNo",TableObject.getJSONObject(iObject).getString("BranchNo").toString());
                String iExport = TableObject.getJSONObject(iObject).getString("Export").toString();
                Log.v("Depose Export",TableObject.getJSONObject(iObject).getString("Export").toString());
                String iTotalCoupon = TableObject.getJSONObject(iObject).getString("TotalCoupon").toString();
                Log.v("Depose TotalCoupon",TableObject.getJSONObject(iObject).getString("TotalCoupon").toString());
                String iCompanyID = TableObject.getJSONObject(iObject).getString("CompanyID").toString();
                Log.v("Depose CompanyID",TableObject.getJSONObject(iObject).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(iObject).getString("BranchCode").toString();
                Log.v("Depose BranchCode",TableObject.getJSONObject(iObject).getString("BranchCode").toString());
                String iEndDaily = TableObject.getJSONObject(iObject).getString("EndDaily").toString();
                Log.v("Depose EndDaily",TableObject.getJSONObject(iObject).getString("EndDaily").toString());
                String iLast_modified = TableObject.getJSONObject(iObject).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(iObject).getString("last_modified").toString());

                // The database is opened and closed within each iteration, so no connection is
                // held from one row to the next.
                db.openDataBase();

                // Only OrderNo decides which flag OrderHeaderSync receives. The other fields play
                // no part in the lookup.
                long iReccode = db.OrderHeaderRecord(iOrderNo);
                // Greater than zero passes "false". Zero or a negative value passes "true".
                if(iReccode>0){
                    Result = db.OrderHeaderSync("false",iOrderNo,iOrderDate,iOrderTime,iShipDate,iSalesNo,iVanNo,iCustNo,iPONo,iPriceListNo,iVatType,iVDate,iTotalBeforeDisc,iCustDisc,iShopTypeDisc,iDiscPer,iDiscPerAmt,iDiscBaht,iTotalAfterDisc,iVatTotal,iNetTotal,iOrderStatus,iNote,iOverCredit,iCreditLimit,iCreditBalance,iSumNetTotal,iOverCreditAmt,iLatitude,iLongtitude,iSatelliteTime,iShipAddr,iOrderType,iTotalPoint,iDirectShip,iBranchNo,iExport,iTotalCoupon,iCompanyID,iBranchCode,iEndDaily,iLast_modified);
                }else{
                    Result = db.OrderHeaderSync("true",iOrderNo,iOrderDate,iOrderTime,iShipDate,iSalesNo,iVanNo,iCustNo,iPONo,iPriceListNo,iVatType,iVDate,iTotalBeforeDisc,iCustDisc,iShopTypeDisc,iDiscPer,iDiscPerAmt,iDiscBaht,iTotalAfterDisc,iVatTotal,iNetTotal,iOrderStatus,iNote,iOverCredit,iCreditLimit,iCreditBalance,iSumNetTotal,iOverCreditAmt,iLatitude,iLongtitude,iSatelliteTime,iShipAddr,iOrderType,iTotalPoint,iDirectShip,iBranchNo,iExport,iTotalCoupon,iCompanyID,iBranchCode,iEndDaily,iLast_modified);
                }

                db.close();
            }//close for

        }
        catch (Exception e)
        {
            // Rows synced before the failing one stay as they were written; nothing here undoes
            // them.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " OrderHeaderINSERT : " + e.getMessage());
            Responsefromserver = "Exception OrderHeaderINSERT.";
            Result = false;
        }

        // False after an exception or for an empty array. Otherwise this is the result of the last
        // row's Sync call.
        return Result;
    }

    /**
     * Syncs outstanding invoice rows, looked up by CustNo and InvNumber together. It follows the
     * same per-row flow and the same return rule as OrderHeaderINSERT.
     */
    public boolean OutstandingINSERT(JSONArray TableObject, String Tablename)
    {
        boolean Result = false;

        try
        {
            int iObject = 0;
            // A missing key in any row stops the loop at that row. Earlier rows have already
            // reached OutstandingSync.
            for (iObject=0;iObject < TableObject.length();iObject++)
            {

                // An element that is not a JSON object is logged here and then throws at the first
                // getJSONObject call.
                Log.i("Depose", iObject + " " + TableObject.getString(iObject).toString());

                String iCustNo = TableObject.getJSONObject(iObject).getString("CustNo").toString();
                Log.v("Depose CustNo",TableObject.getJSONObject(iObject).getString("CustNo").toString());
                String iInvNumber = TableObject.getJSONObject(iObject).getString("InvNumber").toString();
                Log.v("Depose InvNumber",TableObject.getJSONObject(iObject).getString("InvNumber").toString());
                String iInvDate = TableObject.getJSONObject(iObject).getString("InvDate").toString();
                Log.v("Depose InvDate",TableObject.getJSONObject(iObject).getString("InvDate").toString());
                String iBalance = TableObject.getJSONObject(iObject).getString("Balance").toString();
                Log.v("Depose Balance",TableObject.getJSONObject(iObject).getString("Balance").toString());
                String iPayTotal = TableObject.getJSONObject(iObject).getString("PayTotal").toString();
                Log.v("Depose PayTotal",TableObject.getJSONObject(iObject).getString("PayTotal").toString());
                String iCompletely = TableObject.getJSONObject(iObject).getString("Completely").toString();
                Log.v("Depose Completely",TableObject.getJSONObject(iObject).getString("Completely").toString());
                String iTransferAmt = TableObject.getJSONObject(iObject).getString("TransferAmt").toString();
                Log.v("Depose TransferAmt",TableObject.getJSONObject(iObject).getString("TransferAmt").toString());
                String iCompanyID = TableObject.getJSONObject(iObject).getString("CompanyID").toString();
                Log.v("Depose CompanyID",TableObject.getJSONObject(iObject).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(iObject).getString("BranchCode").toString();
                Log.v("Depose BranchCode",TableObject.getJSONObject(iObject).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(iObject).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(iObject).getString("last_modified").toString());

                // Opened and closed once per row, as in the other methods.
                db.openDataBase();

                // Both CustNo and InvNumber go to the lookup. Its result alone chooses "false" for
                // more than zero and "true" otherwise.
                long iReccode = db.OutstandingRecord(iCustNo,iInvNumber);

                if(iReccode>0){
                    Result = db.OutstandingSync("false",iCustNo,iInvNumber,iInvDate,iBalance,iPayTotal,iCompletely,iTransferAmt,iCompanyID,iBranchCode,iLast_modified);
                }else{
                    Result = db.OutstandingSync("true",iCustNo,iInvNumber,iInvDate,iBalance,iPayTotal,iCompletely,iTransferAmt,iCompanyID,iBranchCode,iLast_modified);
                }

                db.close();
            }//close for

        }
        catch (Exception e)
        {
            // Rows handled before the failure are not undone. The method returns false whatever
            // the earlier rows returned.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " OutstandingINSERT : " + e.getMessage());
            Responsefromserver = "Exception OutstandingINSERT.";
            Result = false;
        }

        // The result of the last row's OutstandingSync call, or false after an exception or for an
        // empty array.
        return Result;
    }

    /**
     * Syncs payment detail rows. Four fields together form the lookup key: PaymentNo, InvNo,
     * PaymentType and CheqNo. The per-row flow and return rule match OrderHeaderINSERT.
     */
    public boolean PaymentDetailINSERT(JSONArray TableObject, String Tablename)
    {
        boolean Result = false;

        try
        {
            int iObject = 0;
            // Each row is read in full before the database is opened. A missing key therefore
            // throws before anything is written for that row.
            for (iObject=0;iObject < TableObject.length();iObject++)
            {

                Log.i("Depose", iObject + " " + TableObject.getString(iObject).toString());

                String iPaymentNo = TableObject.getJSONObject(iObject).getString("PaymentNo").toString();
                Log.v("Depose PaymentNo",TableObject.getJSONObject(iObject).getString("PaymentNo").toString());
                String iInvNo = TableObject.getJSONObject(iObject).getString("InvNo").toString();
                Log.v("Depose InvNo",TableObject.getJSONObject(iObject).getString("InvNo").toString());
                String iPaymentType = TableObject.getJSONObject(iObject).getString("PaymentType").toString();
                Log.v("Depose PaymentType",TableObject.getJSONObject(iObject).getString("PaymentType").toString());
                String iCheqNo = TableObject.getJSONObject(iObject).getString("CheqNo").toString();
                Log.v("Depose CheqNo",TableObject.getJSONObject(iObject).getString("CheqNo").toString());
                String iCheqDate = TableObject.getJSONObject(iObject).getString("CheqDate").toString();
                Log.v("Depose CheqDate",TableObject.getJSONObject(iObject).getString("CheqDate").toString());
                String iBankCode = TableObject.getJSONObject(iObject).getString("BankCode").toString();
                Log.v("Depose BankCode",TableObject.getJSONObject(iObject).getString("BankCode").toString());
                String iPaymentAmt = TableObject.getJSONObject(iObject).getString("PaymentAmt").toString();
                Log.v("Depose PaymentAmt",TableObject.getJSONObject(iObject).getString("PaymentAmt").toString());
                String iPayInBank = TableObject.getJSONObject(iObject).getString("PayInBank").toString();
                Log.v("Depose PayInBank",TableObject.getJSONObject(iObject).getString("PayInBank").toString());
                String iLast_modified = TableObject.getJSONObject(iObject).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(iObject).getString("last_modified").toString());

                db.openDataBase();

                // All four key values go to the lookup. Two rows that differ only in CheqNo are
                // looked up separately.
                long iReccode = db.PaymentDetailRecord(iPaymentNo,iInvNo,iPaymentType,iCheqNo);

                // Greater than zero passes "false" to PaymentDetailSync. Zero or less passes
                // "true".
                if(iReccode>0){
                    Result = db.PaymentDetailSync("false",iPaymentNo,iInvNo,iPaymentType,iCheqNo,iCheqDate,iBankCode,iPaymentAmt,iPayInBank,iLast_modified);
                }else{
                    Result = db.PaymentDetailSync("true",iPaymentNo,iInvNo,iPaymentType,iCheqNo,iCheqDate,iBankCode,iPaymentAmt,iPayInBank,iLast_modified);
                }

                db.close();
            }//close for

        }
        catch (Exception e)
        {
            // Stops at the failing row. Earlier rows have already been passed to
            // PaymentDetailSync.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " PaymentDetailINSERT : " + e.getMessage());
            Responsefromserver = "Exception PaymentDetailINSERT.";
            Result = false;
        }

        // Reflects only the last row's PaymentDetailSync result, or false after an exception or
        // for an empty array.
        return Result;
    }

    /**
     * Syncs payment headers keyed by PaymentNo alone. It follows the same per-row flow and return
     * rule as OrderHeaderINSERT.
     */
    public boolean PaymentHeaderINSERT(JSONArray TableObject, String Tablename)
    {
        boolean Result = false;

        try
        {
            int iObject = 0;
            // All eighteen fields must be present in every row. The first missing key ends the
            // loop through the catch.
            for (iObject=0;iObject < TableObject.length();iObject++)
            {

                Log.i("Depose", iObject + " " + TableObject.getString(iObject).toString());

                String iPaymentNo = TableObject.getJSONObject(iObject).getString("PaymentNo").toString();
                Log.v("Depose PaymentNo",TableObject.getJSONObject(iObject).getString("PaymentNo").toString());
                String iPaymentDate = TableObject.getJSONObject(iObject).getString("PaymentDate").toString();
                Log.v("Depose PaymentDate",TableObject.getJSONObject(iObject).getString("PaymentDate").toString());
                String iSalesNo = TableObject.getJSONObject(iObject).getString("SalesNo").toString();
                Log.v("Depose SalesNo",TableObject.getJSONObject(iObject).getString("SalesNo").toString());
                String iCustNo = TableObject.getJSONObject(iObject).getString("CustNo").toString();
                Log.v("Depose CustNo",TableObject.getJSONObject(iObject).getString("CustNo").toString());
                String iTotalCash = TableObject.getJSONObject(iObject).getString("TotalCash").toString();
                Log.v("Depose TotalCash",TableObject.getJSONObject(iObject).getString("TotalCash").toString());
                String iTotalCheq = TableObject.getJSONObject(iObject).getString("TotalCheq").toString();
                Log.v("Depose TotalCheq",TableObject.getJSONObject(iObject).getString("TotalCheq").toString());
                String iTotalDraff = TableObject.getJSONObject(iObject).getString("TotalDraff").toString();
                Log.v("Depose TotalDraff",TableObject.getJSONObject(iObject).getString("TotalDraff").toString());
                String iTotalTransfer = TableObject.getJSONObject(iObject).getString("TotalTransfer").toString();
                Log.v("Depose TotalTransfer",TableObject.getJSONObject(iObject).getString("TotalTransfer").toString());
                String iTotalCoupon = TableObject.getJSONObject(iObject).getString("TotalCoupon").toString();
                Log.v("Depose TotalCoupon",TableObject.getJSONObject(iObject).getString("TotalCoupon").toString());
                String iTotalDiscNote = TableObject.getJSONObject(iObject).getString("TotalDiscNote").toString();
                Log.v("Depose TotalDiscNote",TableObject.getJSONObject(iObject).getString("TotalDiscNote").toString());
                String iTotalOther = TableObject.getJSONObject(iObject).getString("TotalOther").toString();
                Log.v("Depose TotalOther",TableObject.getJSONObject(iObject).getString("TotalOther").toString());
                String iTotalDisc = TableObject.getJSONObject(iObject).getString("TotalDisc").toString();
                Log.v("Depose TotalDisc",TableObject.getJSONObject(iObject).getString("TotalDisc").toString());
                String iPaymentStatus = TableObject.getJSONObject(iObject).getString("PaymentStatus").toString();
                Log.v("Depose PaymentStatus",TableObject.getJSONObject(iObject).getString("PaymentStatus").toString());
                String iExport = TableObject.getJSONObject(iObject).getString("Export").toString();
                Log.v("Depose Export",TableObject.getJSONObject(iObject).getString("Export").toString());
                String iPaymentCode = TableObject.getJSONObject(iObject).getString("PaymentCode").toString();
                Log.v("Depose PaymentCode",TableObject.getJSONObject(iObject).getString("PaymentCode").toString());
                String iCompanyID = TableObject.getJSONObject(iObject).getString("CompanyID").toString();
                Log.v("Depose CompanyID",TableObject.getJSONObject(iObject).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(iObject).getString("BranchCode").toString();
                Log.v("Depose BranchCode",TableObject.getJSONObject(iObject).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(iObject).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(iObject).getString("last_modified").toString());


                // Opened only after every field of the row has been read. Closed at the end of the
                // same iteration.
                db.openDataBase();

                // Only PaymentNo decides the flag. Greater than zero passes "false" and anything
                // else passes "true".
                long iReccode = db.PaymentHeaderRecord(iPaymentNo);
                if(iReccode>0){
                    Result = db.PaymentHeaderSync("false",iPaymentNo,iPaymentDate,iSalesNo,iCustNo,iTotalCash,iTotalCheq,iTotalDraff,iTotalTransfer,iTotalCoupon,iTotalDiscNote,iTotalOther,iTotalDisc,iPaymentStatus,iExport,iPaymentCode,iCompanyID,iBranchCode,iLast_modified);
                }else{
                    Result = db.PaymentHeaderSync("true",iPaymentNo,iPaymentDate,iSalesNo,iCustNo,iTotalCash,iTotalCheq,iTotalDraff,iTotalTransfer,iTotalCoupon,iTotalDiscNote,iTotalOther,iTotalDisc,iPaymentStatus,iExport,iPaymentCode,iCompanyID,iBranchCode,iLast_modified);
                }

                db.close();
            }//close for

        }
        catch (Exception e)
        {
            // Leaves earlier rows as written and reports false for the whole call.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " PaymentHeaderINSERT : " + e.getMessage());
            Responsefromserver = "Exception PaymentHeaderINSERT.";
            Result = false;
        }

        // False for an empty array or after an exception. Otherwise this is the last row's
        // PaymentHeaderSync result.
        return Result;


    }

}
