/*
 * Stores and reads money-transfer documents in the local database through DBAdapter: a header row
 * in TransMoneyHeader, line rows in TransMoneyDetail, and per-invoice transfer amounts in
 * Outstanding. The nested classes are shared static buffers: Save and Update methods write
 * whatever a caller put into them, and the Get methods copy the first matching row into them.
 * Cursor-returning methods return an open cursor, or null after an error, and the caller must
 * close it. Each failure is caught, shown through Function.Msg and logged, then reported as false
 * or null rather than thrown.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class TransferMoney {
    /**
     * Outcome of the most recent call of any method below. Each method overwrites it and returns
     * it, so it only means something right after that call.
     */
    private static Boolean result;
    /**
     * SQL text of the last query built here, overwritten by each query method.
     */
    private static String cmdtext;

    /**
     * IsRecord has no initializer, so it is null until Get_Header finds a row. Get_Header only
     * ever sets it to true, so a caller checking for a miss must reset it first.
     */
    public static class Header
    {
        public static Boolean IsRecord;
        public static String   DocNo;
        public static String DocDate;
        public static String DocTime;
        public static String SalesNo;
        public static String TransferNo;
        public static String TransferDate;
        public static String BankCode;
        public static String PaymentCode;
        public static Double NetTotal = null;
        public static Double TransferTotal = null;
        public static String DocStatus;
        public static String Note;
        public static String CompanyID;
        public static String BranchCode;
        public static String Latitude;
        public static String Longitude;
        public static String SatelliteTime;
        public static Short SyncStatus = null;
    }
    /**
     * Save_Detail inserts whatever these fields hold, so one line is written per call and the
     * fields must be refilled before the next.
     */
    public static class Detail
    {
        public static Boolean IsRecord;
        public static String DocNo;
        public static Short Seq = null;
        public static String InvNo;
        public static String InvDate;
        public static Double NetAmt = null;
        public static Double TransferAmt = null;
    }
    /**
     * Filled by either Outstanding lookup and read back by Update_Outstanding_TransferAmt, which
     * writes only TransferAmt. As with Header, IsRecord starts null and is only ever set to true.
     */
    public static class Outstanding
    {
        public static Boolean IsRecord;
        public static String   CustNo;
        public static String   InvNumber;
        public static String   InvDate;
        public static Double   Balance = null;
        public static Double   PayTotal = null;
        public static Short    Completely = null;
        public static Double   TransferAmt = null;
        public static String   CompanyID;
        public static String   BranchCode;
        public static Short    SyncStatus = null;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String Quote(String value)
    {
        // For example O'Brien becomes O''Brien, so the closing quote the caller appends still ends
        // the literal.
        return value == null ? null : value.replace("'", "''");
    }

    public static Boolean Save_Header(Context context)
    {
        // Taken before the insert and stored as last_modified. Every update method below does the
        // same, while the deletes do not.
        String lastmodified = RBS. LastModifiled(context);
        try
        {
            ContentValues cvTM = new ContentValues();
            cvTM.put("DocNo", Header.DocNo);
            cvTM.put("DocDate", Header.DocDate);
            cvTM.put("DocTime", Header.DocTime);
            cvTM.put("SalesNo", Header.SalesNo);
            cvTM.put("TransferNo", Header.TransferNo);
            cvTM.put("TransferDate", Header.TransferDate);
            cvTM.put("BankCode", Header.BankCode);
            cvTM.put("PaymentCode", Header.PaymentCode);
            cvTM.put("NetTotal", Header.NetTotal);
            cvTM.put("TransferTotal", Header.TransferTotal);
            cvTM.put("DocStatus", Header.DocStatus);
            cvTM.put("Note", Header.Note);
            cvTM.put("CompanyID", Header.CompanyID);
            cvTM.put("BranchCode", Header.BranchCode);
            cvTM.put("Latitude", Header.Latitude);
            cvTM.put("Longitude", Header.Longitude);
            cvTM.put("SatelliteTime", Header.SatelliteTime);
            // Always written as 0, whatever Header.SyncStatus holds, so each new header row gets 0
            // rather than the buffered value.
            cvTM.put("SyncStatus", 0);
            cvTM.put("last_modified", lastmodified);
            // result is whatever DBAdapter reports for the insert. A null field in Header is
            // stored as SQL NULL because ContentValues keeps null values.
            result = DBAdapter.ExecuteNonQuery_Insert(context, "TransMoneyHeader", cvTM);
        }
        catch (Exception e)
        {
            // Any exception, including one raised while building the values, becomes false after
            // the message is shown and logged.
            result = false;
            Function.Msg(context, "ERROR", "TransferMoney.Save_Header : " + e.toString());
            Log.e("ERROR","TransferMoney.Save_Header : " +  e.toString());
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Inserts one TransMoneyDetail row from the Detail buffer plus last_modified. It returns the
     * insert outcome, or false after a caught exception.
     */
    public static Boolean Save_Detail(Context context)
    {
        String lastmodified = RBS. LastModifiled(context);
        try
        {
            ContentValues cvTM = new ContentValues();
            cvTM.put("DocNo", Detail.DocNo);
            cvTM.put("Seq", Detail.Seq);
            cvTM.put("InvNo", Detail.InvNo);
            cvTM.put("InvDate", Detail.InvDate);
            cvTM.put("NetAmt", Detail.NetAmt);
            cvTM.put("TransferAmt", Detail.TransferAmt);
            cvTM.put("last_modified", lastmodified);
            result = DBAdapter.ExecuteNonQuery_Insert(context, "TransMoneyDetail", cvTM);
        }
        catch (Exception e)
        {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoney.Save_Detail : " + e.toString());
            Log.e("ERROR","TransferMoney.Save_Detail : " +  e.toString());
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Reports whether any detail line exists for a document. COUNT always yields exactly one row,
     * so the answer comes from the count value: 0 lines gives false and 3 lines gives true. A null
     * xDocNo throws on trim(), which is caught and gives false.
     */
    public static Boolean Exist_Detail(Context context,String xDocNo){
        try{
            // The argument is trimmed and the column right-trimmed, so a trailing space on either
            // side, as in 'TM001 ', still matches 'TM001'.
            cmdtext = " SELECT COUNT(InvNo) as CountInvNo FROM TransMoneyDetail " +
                    " WHERE RTRIM(DocNo) = '" + Quote(xDocNo.trim()) + "'";
            Cursor cDetail = DBAdapter.ExecuteQuery(cmdtext);
            if(cDetail.getCount() > 0){
                cDetail.moveToFirst();
                if(cDetail.getInt(cDetail.getColumnIndex("CountInvNo")) > 0){
                    result = true;
                }else{
                    result = false;
                }
            }else{
                result = false;
            }
            cDetail.close();
        }catch (Exception ex){
            result = false;
        }
        return  result;
    }
    /**
     * Copies the first TransMoneyHeader row matching xDocNo into Header. With no match nothing in
     * Header changes, including IsRecord.
     */
    public static void Get_Header(Context context, String xDocNo) {
        Cursor cHeader = null;
        try {
            cmdtext = " SELECT * FROM TransMoneyHeader WHERE RTRIM(DocNo) = '" + Quote(xDocNo.trim()) + "'" ;
            cHeader = DBAdapter.ExecuteQuery(cmdtext);
            if (cHeader.getCount() > 0) {
                if (cHeader.moveToFirst()) {
                    Header.IsRecord = true;
                    Header.DocNo = cHeader.getString(cHeader.getColumnIndex("DocNo"));
                    Header.DocDate = cHeader.getString(cHeader.getColumnIndex("DocDate"));
                    Header.DocTime = cHeader.getString(cHeader.getColumnIndex("DocTime"));
                    Header.SalesNo = cHeader.getString(cHeader.getColumnIndex("SalesNo"));
                    Header.TransferNo = cHeader.getString(cHeader.getColumnIndex("TransferNo"));
                    Header.TransferDate = cHeader.getString(cHeader.getColumnIndex("TransferDate"));
                    Header.BankCode = cHeader.getString(cHeader.getColumnIndex("BankCode"));
                    Header.PaymentCode = cHeader.getString(cHeader.getColumnIndex("PaymentCode"));
                    // getDouble and getShort return 0 for a NULL column, so a missing total reads
                    // back as 0.0 rather than null.
                    Header.NetTotal = cHeader.getDouble(cHeader.getColumnIndex("NetTotal"));
                    Header.TransferTotal = cHeader.getDouble(cHeader.getColumnIndex("TransferTotal"));
                    Header.DocStatus = cHeader.getString(cHeader.getColumnIndex("DocStatus"));
                    Header.Note = cHeader.getString(cHeader.getColumnIndex("Note"));
                    Header.CompanyID = cHeader.getString(cHeader.getColumnIndex("CompanyID"));
                    Header.BranchCode = cHeader.getString(cHeader.getColumnIndex("BranchCode"));
                    // Latitude, Longitude and SatelliteTime are not read, so those buffer fields
                    // keep whatever values they held before.
                    Header.SyncStatus = cHeader.getShort(cHeader.getColumnIndex("SyncStatus"));
                }
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "TransferMoney.Get_Header : " + e.toString());
            Log.e("ERROR","TransferMoney.Get_Header : " +  e.toString());
            e.printStackTrace();
        } finally {
            // Runs on both the normal and the error path, so the cursor is closed either way.
            if (cHeader != null) cHeader.close();
        }
    }
    /**
     * Loads the Outstanding row for one customer and invoice into the Outstanding buffer and
     * leaves it untouched when no row matches. Both keys are trimmed and compared with RTRIM, as
     * in Exist_Detail.
     */
    public static void Get_Outstanding(Context context,String xCustNo,String xInvNumber) {
        Cursor cOutst = null;
        try {
            cmdtext = " SELECT * FROM Outstanding WHERE RTRIM(CustNo) = '" + Quote(xCustNo.trim()) + "' AND RTRIM(InvNumber) = '"  + Quote(xInvNumber.trim()) + "'";
            cOutst = DBAdapter.ExecuteQuery(cmdtext);
            if (cOutst.getCount() > 0) {
                if (cOutst.moveToFirst()) {
                    Outstanding.IsRecord = true;
                    Outstanding.CustNo = cOutst.getString(cOutst.getColumnIndex("CustNo"));
                    Outstanding.InvNumber = cOutst.getString(cOutst.getColumnIndex("InvNumber"));
                    Outstanding.InvDate = cOutst.getString(cOutst.getColumnIndex("InvDate"));
                    Outstanding.Balance = cOutst.getDouble(cOutst.getColumnIndex("Balance"));
                    Outstanding.PayTotal = cOutst.getDouble(cOutst.getColumnIndex("PayTotal"));
                    Outstanding.Completely = cOutst.getShort(cOutst.getColumnIndex("Completely"));
                    Outstanding.TransferAmt = cOutst.getDouble(cOutst.getColumnIndex("TransferAmt"));
                    Outstanding.CompanyID = cOutst.getString(cOutst.getColumnIndex("CompanyID"));
                    Outstanding.BranchCode = cOutst.getString(cOutst.getColumnIndex("BranchCode"));
                    Outstanding.SyncStatus = cOutst.getShort(cOutst.getColumnIndex("SyncStatus"));
                }
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "TransferMoney.Get_Outstanding : " + e.toString());
            Log.e("ERROR","TransferMoney.Get_Outstanding : " +  e.toString());
            e.printStackTrace();
        } finally {
            if (cOutst != null) cOutst.close();
        }
    }
    /**
     * Same load as Get_Outstanding, but keyed by invoice number and invoice date instead of
     * customer. If several customers share that pair, only the first row returned is kept.
     */
    public static void Get_Outstanding_By_InvNo_InvDate(Context context,String xInvNumber,String xInvDate) {
        Cursor cOutst = null;
        try {
            cmdtext = " SELECT * FROM Outstanding WHERE RTRIM(InvNumber) = '"  + Quote(xInvNumber.trim()) + "' AND RTRIM(InvDate) = '"  + Quote(xInvDate.trim()) + "'";
            cOutst = DBAdapter.ExecuteQuery(cmdtext);
            if (cOutst.getCount() > 0) {
                if (cOutst.moveToFirst()) {
                    Outstanding.IsRecord = true;
                    Outstanding.CustNo = cOutst.getString(cOutst.getColumnIndex("CustNo"));
                    Outstanding.InvNumber = cOutst.getString(cOutst.getColumnIndex("InvNumber"));
                    Outstanding.InvDate = cOutst.getString(cOutst.getColumnIndex("InvDate"));
                    Outstanding.Balance = cOutst.getDouble(cOutst.getColumnIndex("Balance"));
                    Outstanding.PayTotal = cOutst.getDouble(cOutst.getColumnIndex("PayTotal"));
                    Outstanding.Completely = cOutst.getShort(cOutst.getColumnIndex("Completely"));
                    Outstanding.TransferAmt = cOutst.getDouble(cOutst.getColumnIndex("TransferAmt"));
                    Outstanding.CompanyID = cOutst.getString(cOutst.getColumnIndex("CompanyID"));
                    Outstanding.BranchCode = cOutst.getString(cOutst.getColumnIndex("BranchCode"));
                    Outstanding.SyncStatus = cOutst.getShort(cOutst.getColumnIndex("SyncStatus"));
                }
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "TransferMoney.Get_Outstanding_By_InvNo_InvDate : " + e.toString());
            Log.e("ERROR","TransferMoney.Get_Outstanding_By_InvNo_InvDate : " +  e.toString());
            e.printStackTrace();
        } finally {
            if (cOutst != null) cOutst.close();
        }
    }
    /**
     * Writes the buffered Outstanding.TransferAmt back for one invoice, so the caller must set
     * that field first. SyncStatus goes back to 0 and last_modified is refreshed.
     */
    public static Boolean Update_Outstanding_TransferAmt(Context context , String xCustNo , String xInvNumber){
        String lastmodified = RBS. LastModifiled(context);
        try {
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("TransferAmt", Outstanding.TransferAmt);
            cvUpdate.put("SyncStatus", 0);
            cvUpdate.put("last_modified", lastmodified);
            // Unlike the lookups, the keys here are neither trimmed nor compared with RTRIM. They
            // must match the stored values exactly, trailing spaces included.
            String xWhereClause = " CustNo = '" + Quote(xCustNo) + "' AND InvNumber = '"  + Quote(xInvNumber) + "'";
            result= DBAdapter.ExecuteNonQuery_Update(context, "Outstanding", xWhereClause , cvUpdate);
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoney.Update_Outstanding_TransferAmt : " + ex.toString());
            Log.e("ERROR","TransferMoney.Update_Outstanding_TransferAmt : " +  ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Returns each distinct DocDate once, in descending text order.
     */
    public static Cursor Select_TransferMoneyDate(Context context)
    {
        Cursor cHeader = null;
        try
        {
            // DocDate is repeated as _id because Android's CursorAdapter requires a column named
            // _id.
            cmdtext = " SELECT DISTINCT DocDate AS _id, DocDate FROM TransMoneyHeader ORDER BY DocDate DESC" ;
            cHeader = DBAdapter.ExecuteQuery(cmdtext);
        }
        catch (Exception e)
        {
            Function.Msg(context, "ERROR", "TransferMoney.Select_TransferMoneyDate : " + e.toString());
            Log.e("ERROR","TransferMoney.Select_TransferMoneyDate : " +  e.toString());
            e.printStackTrace();
        }
        return cHeader;
    }
    /**
     * Returns the headers of one DocDate, latest DocTime first, with DocNo as the _id column. The
     * date is matched exactly, with no trimming.
     */
    public static Cursor Select_Header_List(Context context, String xDocDate)
    {
        Cursor cHeader = null;
        try
        {
            cmdtext = " SELECT H.DocNo AS _id " +
                    " ,H.DocNo,H.DocDate,H.NetTotal,H.TransferTotal " +
                    " ,H.DocStatus,H.SyncStatus " +
                    " ,H.TransferNo,H.BankCode " +
                    " FROM TransMoneyHeader H " +
                    " WHERE H.DocDate = '" + Quote(xDocDate) + "'" +
                    " ORDER BY H.DocDate DESC, H.DocTime DESC" ;
            cHeader = DBAdapter.ExecuteQuery(cmdtext);
        }
        catch (Exception e)
        {
            Function.Msg(context, "ERROR", "TransferMoney.Select_Header_List : " + e.toString());
            Log.e("ERROR","TransferMoney.Select_Header_List : " +  e.toString());
            e.printStackTrace();
        }
        return cHeader;
    }
    public static Cursor Select_Bank(Context context)
    {
        Cursor cBank = null;
        try
        {
            // A row with code '-2' is unioned in so the list begins with an entry that is not a
            // bank. As text, '-' sorts before digits and letters, so that row comes first ahead of
            // codes starting with either. Banks whose CR is 1 or NULL are left out, because NULL
            // <> 1 is not true.
            cmdtext = " SELECT '-2' AS _id, '-2' as BankCode, '--Select Bank--' AS BankName " +
                      " UNION " +
                      " SELECT BankCode AS _id, BankCode, BankName " +
                      " FROM Bank " +
                      " WHERE CR <> 1" +
                      " ORDER BY BankCode";
            cBank = DBAdapter.ExecuteQuery(cmdtext);
        }
        catch (Exception e)
        {
            Function.Msg(context, "ERROR", "TransferMoney.Select_Bank : " + e.toString());
            Log.e("ERROR","TransferMoney.Select_Bank : " +  e.toString());
            e.printStackTrace();
        }
        return cBank;
    }
    /**
     * Builds the invoices still open for transfer. A row is kept only when the remaining amount is
     * neither 0 nor equal to TransferAmt and Balance differs from TransferAmt. Its OrderHeader
     * order must also not be in status 'C', or there must be no matching order at all, which the
     * LEFT JOIN with the IS NULL test allows.
     */
    public static Cursor Select_Invoice_List(Context context)
    {
        Cursor cHeader = null;
        try
        {
            // DC sums the PaymentDetail amounts of type 'DC' for the invoice. NetTotal and
            // TransferTotal are both PayTotal - DC - TransferAmt: for PayTotal 1000, DC 200 and
            // TransferAmt 300, each is 500.
            cmdtext = " SELECT O.CustNo,InvNumber AS InvNo,InvDate,Balance,PayTotal,Completely " +
                      " ,IFNULL(TransferAmt,0) AS TransferAmt" +
                      " ,(SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') AS DC" +
                      " ,(PayTotal - (SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') - TransferAmt) AS NetTotal" +
                      " ,(PayTotal - (SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') - TransferAmt) AS TransferTotal" +
                      " FROM OutStanding O LEFT OUTER JOIN OrderHeader H ON O.InvNumber = H.OrderNo " +
                      " WHERE (PayTotal - (SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') - TransferAmt) <> TransferAmt " +
                      " AND (PayTotal - (SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') - TransferAmt) <> 0" +
                      " AND Balance <> TransferAmt" +
                      " AND (H.OrderStatus <> 'C' OR H.OrderStatus IS NULL)" +
                      " ORDER BY InvNo,InvDate" ;
            cHeader = DBAdapter.ExecuteQuery(cmdtext);
        }
        catch (Exception e)
        {
            Function.Msg(context, "ERROR", "TransferMoney.Select_Invoice_List : " + e.toString());
            Log.e("ERROR","TransferMoney.Select_Invoice_List : " +  e.toString());
            e.printStackTrace();
        }
        return cHeader;
    }
    /**
     * Returns the lines of one document ordered by Seq. NetAmt and TransferAmt are also exposed as
     * NetTotal and TransferTotal, the column names Select_Invoice_List uses for the same figures.
     */
    public static Cursor Select_Detail(Context context, String xDocNo)
    {
        Cursor cDetail = null;
        try
        {
            cmdtext = " SELECT DocNo,Seq,InvNo,InvDate,NetAmt,TransferAmt,NetAmt AS NetTotal,TransferAmt AS TransferTotal " +
                      " FROM TransMoneyDetail " +
                      " WHERE RTRIM(DocNo) = '" + Quote(xDocNo) + "'" +
                      " ORDER BY DocNo,Seq" ;
            cDetail = DBAdapter.ExecuteQuery(cmdtext);
        }
        catch (Exception e)
        {
            Function.Msg(context, "ERROR", "TransferMoney.Select_Detail : " + e.toString());
            Log.e("ERROR","TransferMoney.Select_Detail : " +  e.toString());
            e.printStackTrace();
        }
        return cDetail;
    }
    /**
     * Sets DocStatus on one header, resets SyncStatus to 0 and refreshes last_modified. DocNo is
     * matched exactly.
     */
    public static Boolean Update_DocStatus(Context context , String xDocNo , String xDocStatus){
        String lastmodified = RBS. LastModifiled(context);
        try {
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("DocStatus", xDocStatus);
            cvUpdate.put("SyncStatus", 0);
            cvUpdate.put("last_modified", lastmodified);
            String xWhereClause = " DocNo = '" + Quote(xDocNo) + "'";
            result= DBAdapter.ExecuteNonQuery_Update(context, "TransMoneyHeader", xWhereClause , cvUpdate);
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
            Log.e("ERROR","TransferMoney.Update_DocStatus: " +  ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Rewrites only TransferNo, TransferDate, BankCode and Note from the Header buffer. Totals,
     * status and the other fields keep their stored values.
     */
    public static Boolean Update_Header(Context context , String xDocNo){
        String lastmodified = RBS. LastModifiled(context);
        try {
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("TransferNo", Header.TransferNo);
            cvUpdate.put("TransferDate", Header.TransferDate);
            cvUpdate.put("BankCode", Header.BankCode);
            cvUpdate.put("Note", Header.Note);
            cvUpdate.put("SyncStatus", 0);
            cvUpdate.put("last_modified", lastmodified);
            String xWhereClause = " DocNo = '" + Quote(xDocNo) + "'";
            result= DBAdapter.ExecuteNonQuery_Update(context, "TransMoneyHeader", xWhereClause , cvUpdate);
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
            Log.e("ERROR","TransferMoney.Update_DocStatus: " +  ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Writes Header.NetTotal and Header.TransferTotal to an existing header, so those buffer
     * fields must hold the new totals first. A null total is stored as NULL.
     */
    public static Boolean Update_Header_Total(Context context , String xDocNo){
        String lastmodified = RBS. LastModifiled(context);
        try {
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("NetTotal", Header.NetTotal);
            cvUpdate.put("TransferTotal", Header.TransferTotal);
            cvUpdate.put("SyncStatus", 0);
            cvUpdate.put("last_modified", lastmodified);
            String xWhereClause = " DocNo = '" + Quote(xDocNo) + "'";
            result= DBAdapter.ExecuteNonQuery_Update(context, "TransMoneyHeader", xWhereClause , cvUpdate);
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
            Log.e("ERROR","TransferMoney.Update_DocStatus: " +  ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Deletes only the TransMoneyHeader row. Its lines in TransMoneyDetail are removed separately
     * by Delete_Detail with the same DocNo.
     */
    public static Boolean Delete_Header(Context context, String xDocNo)
    {
        try
        {
            String xWhereClause = " DocNo = '" + Quote(xDocNo) + "'";
            result= DBAdapter.ExecuteNonQuery_Delete(context, "TransMoneyHeader", xWhereClause);
        }
        catch (Exception ex)
        {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoney.Delete_Header : " + ex.toString());
            Log.e("ERROR","TransferMoney.Delete_Header : " +  ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Deletes every TransMoneyDetail line of one document. DocNo is matched exactly, unlike
     * Select_Detail and Exist_Detail, which right-trim the stored value.
     */
    public static Boolean Delete_Detail(Context context, String xDocNo)
    {
        try
        {
            String xWhereClause = " DocNo = '" + Quote(xDocNo) + "'";
            result= DBAdapter.ExecuteNonQuery_Delete(context, "TransMoneyDetail", xWhereClause);
        }
        catch (Exception ex)
        {
            result = false;
            Function.Msg(context, "ERROR", "TransferMoney.Delete_Detail : " + ex.toString());
            Log.e("ERROR","TransferMoney.Delete_Detail : " +  ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
}
