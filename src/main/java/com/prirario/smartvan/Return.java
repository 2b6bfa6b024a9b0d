/*
 * Reads and writes product-return records in the RefundHeader and RefundDetail tables, and answers
 * lookups against RefundType, Item, Unit, Customer, OrderHeader and OrderDetail. The nested Header
 * and Detail classes keep one return and one return line in static fields, so every caller shares
 * a single working copy. Get_Header and Get_Detail fill that copy from the database, and the
 * Save_* and Update_* methods without key parameters write it back. The remaining methods take
 * their keys as arguments. Each method catches its own exceptions and falls back to false, zero,
 * an empty string or a null cursor instead of propagating them; methods that return a Cursor leave
 * closing it to the caller.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

/**
 * Has only static members, so it is used as a namespace. All state lives in static fields: the
 * Header and Detail buffers, plus result and cmdtext below.
 */
public class Return {

    /**
     * Static buffer for one refund header. Each Return* field maps to a Refund* column (ReturnNo
     * to RefundNo, ReturnDate to RefundDate, ReturnTime to RefundTime, ReturnStatus to
     * RefundStatus), and the other fields map to columns of the same name.
     */
    public static class Header {

        /**
         * Key of the RefundHeader row. Update_Header, Update_Header_InvNumber and
         * Update_Header_Discount take their WHERE key from here, so it must hold the target number
         * before any of them is called, for example after Get_Header.
         */
        public static String ReturnNo;
        public static String ReturnDate;
        public static String ReturnTime;
        public static String SalesNo;
        public static String CustNo;
        public static String VanNo;
        /**
         * Order number a refund refers to. While the refund's RefundStatus is P or R, a non-empty
         * value here removes that order from Select_Invoice_List_ReturnAll for the same customer.
         */
        public static String InvNumber;
        public static Double TotalAmount;
        public static Double VatTotal;
        public static Double NetTotal;
        public static Double SubTotal;
        /**
         * DiscPer, DiscPerAmt and DiscBaht travel together: Save_Header, Update_Header and
         * Update_Header_Discount write all three, and Get_Header loads all three.
         */
        public static Double DiscPer;
        public static Double DiscPerAmt;
        public static Double DiscBaht;
        /**
         * Stored as RefundStatus. Get_ReturnQty and Get_ReturnNetAmount skip refunds whose status
         * is 'C'.
         */
        public static String ReturnStatus;
        public static String VatType;
        /**
         * Filled only by Get_Header. No write reads it: Save_Header leaves the SyncStatus column
         * out, and every header update puts a literal 0 there.
         */
        public static Short SyncStatus;
        public static String IsUsedCN;
        public static String IsUsedFrom;
        /**
         * Get_Header sets this to true when it finds a row. No method here sets it back to false,
         * so a stale true survives a later lookup that finds nothing.
         */
        public static Boolean IsRecord;
        public static String CompanyID;
        public static String BranchCode;
        /**
         * Latitude, Longitude and SatelliteTime are written only by Save_Header. Update_Header
         * leaves them unchanged.
         */
        public static String Latitude;
        public static String Longitude;
        public static String SatelliteTime;
        public static String Note;
        public static Byte CustSignByte;
    }

    /**
     * Static buffer for one refund line. ReturnNo maps to column RefundNo and ReturnQty to
     * RefundQty. Every detail update and delete identifies a row by RefundNo, Seq and ItemCode
     * together.
     */
    public static class Detail {

        /**
         * Get_Detail stores the argument exactly as passed. Its query compares against the
         * right-trimmed column, so a stored value with trailing spaces is not copied here.
         */
        public static String ReturnNo;
        /**
         * Line number within a refund. Get_MaxSeq returns the next free value, and
         * Update_Detail_Seq can renumber an existing line.
         */
        public static Integer Seq;
        public static String ItemCode;
        public static String RTypeCode;
        public static Integer PackSize;
        /**
         * Quantity in base units. Select_Detail_List divides it by UnitFactor to show whole
         * selling units.
         */
        public static Integer ReturnQty;
        public static String UnitCode;
        public static Double UnitFactor;
        public static Double Price;
        public static Double Amount;
        public static Double VatAmount;
        public static Double NetAmount;
        /**
         * Per-line share of the header percent discount. Update_Detail and
         * Update_Detail_AvgDiscPer write it, but Save_Detail and Get_Detail do not touch it. The
         * DiscBaht queries subtract it from Amount.
         */
        public static Double AvgDiscPerAmt;
        /**
         * Per-line share of the header amount discount. Update_Detail, Update_Detail_AvgDiscPer
         * and Update_Detail_AvgDiscBaht write it, and Get_Detail does not read it.
         */
        public static Double AvgDiscBaht;
        public static String RefInvNo;
        public static String RefInvDate;
        /**
         * Get_Detail sets this to true when a matching line is found. Nothing here resets it.
         */
        public static Boolean IsRecord;
        public static String Return_Type;
    }

    public static class Invoice {

        public static String InvoiceNo;
        public static String ItemCode;
        public static Integer Quantity;
    }

    /**
     * Shared return slot for the Boolean save, update, delete and exist methods. Each of them
     * overwrites it just before returning it, so its value between calls is whatever the last such
     * call left.
     */
    private static Boolean result;
    public static Boolean IsUpdate;
    /**
     * Holds the text of the most recent SQL query built by a read method. Many of them assign it
     * inside the ExecuteQuery argument.
     */
    private static String cmdtext;

    /**
     * Turns a value into a quoted SQL string literal with inner single quotes doubled, e.g. O'Neil
     * becomes 'O''Neil'. String.valueOf makes a null argument into the text null, so the result is
     * the quoted literal 'null', which only matches rows holding that exact text.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Inserts a new RefundHeader row from the Header buffer. It writes the identifying, total,
     * discount and location fields, and leaves SyncStatus out of the insert. It returns whatever
     * DBAdapter.ExecuteNonQuery_Insert reports, or false when an exception occurs.
     */
    public static Boolean Save_Header(Context context) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("RefundNo", Header.ReturnNo);
            cvReturn.put("RefundDate", Header.ReturnDate);
            cvReturn.put("RefundTime", Header.ReturnTime);
            cvReturn.put("SalesNo", Header.SalesNo);
            cvReturn.put("CustNo", Header.CustNo);
            cvReturn.put("VanNo", Header.VanNo);
            cvReturn.put("InvNumber", Header.InvNumber);
            cvReturn.put("VatType", Header.VatType);
            cvReturn.put("TotalAmount", Header.TotalAmount);
            cvReturn.put("VatTotal", Header.VatTotal);
            cvReturn.put("NetTotal", Header.NetTotal);
            cvReturn.put("RefundStatus", Header.ReturnStatus);
            cvReturn.put("CompanyID", Header.CompanyID);
            cvReturn.put("BranchCode", Header.BranchCode);
            cvReturn.put("SubTotal", Header.SubTotal);
            cvReturn.put("DiscPer", Header.DiscPer);
            cvReturn.put("DiscPerAmt", Header.DiscPerAmt);
            cvReturn.put("DiscBaht", Header.DiscBaht);
            cvReturn.put("Latitude", Header.Latitude);
            cvReturn.put("Longitude", Header.Longitude);
            cvReturn.put("SatelliteTime", Header.SatelliteTime);
            // Every insert and update here stamps last_modified with the RBS.LastModifiled value
            // read at the top of the method. Update_Detail_Seq and the deletes are the exceptions.
            cvReturn.put("last_modified", LastModified);
            result = DBAdapter.ExecuteNonQuery_Insert(context, "RefundHeader", cvReturn);

        } catch (Exception ex) {
            // The failure is recorded in the shared result, reported on screen through
            // Function.Msg, logged, and then returned as false.
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Save_Header)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Save_Header)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Inserts one RefundDetail row from the Detail buffer. AvgDiscPerAmt and AvgDiscBaht are not
     * part of the insert, so they get their values later from Update_Detail or one of the discount
     * updates.
     */
    public static Boolean Save_Detail(Context context) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("RefundNo", Return.Detail.ReturnNo);
            cvReturn.put("Seq", Return.Detail.Seq);
            cvReturn.put("ItemCode", Return.Detail.ItemCode);
            cvReturn.put("RTypeCode", Return.Detail.RTypeCode);
            cvReturn.put("PackSize", Return.Detail.PackSize);
            cvReturn.put("RefundQty", Return.Detail.ReturnQty);
            cvReturn.put("UnitCode", Return.Detail.UnitCode);
            cvReturn.put("UnitFactor", Return.Detail.UnitFactor);
            cvReturn.put("Price", Return.Detail.Price);
            cvReturn.put("Amount", Return.Detail.Amount);
            cvReturn.put("VatAmount", Return.Detail.VatAmount);
            cvReturn.put("NetAmount", Return.Detail.NetAmount);
            cvReturn.put("RefInvNo", Return.Detail.RefInvNo);
            cvReturn.put("RefInvDate", Return.Detail.RefInvDate);
            cvReturn.put("last_modified", LastModified);
            // The outcome of DBAdapter.ExecuteNonQuery_Insert becomes this method's return value.
            result = DBAdapter.ExecuteNonQuery_Insert(context, "RefundDetail", cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Save_Detail)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Save_Detail)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Rewrites the totals, status, VAT type, company, branch and discount columns of the
     * RefundHeader row keyed by Header.ReturnNo. RefundDate, RefundTime, SalesNo, CustNo, VanNo
     * and the location columns are left as stored.
     */
    public static Boolean Update_Header(Context context) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("InvNumber", Header.InvNumber);
            cvReturn.put("VatType", Header.VatType);
            cvReturn.put("TotalAmount", Header.TotalAmount);
            cvReturn.put("VatTotal", Header.VatTotal);
            cvReturn.put("NetTotal", Header.NetTotal);
            cvReturn.put("RefundStatus", Header.ReturnStatus);
            cvReturn.put("CompanyID", Header.CompanyID);
            cvReturn.put("BranchCode", Header.BranchCode);
            cvReturn.put("SubTotal", Header.SubTotal);
            cvReturn.put("DiscPer", Header.DiscPer);
            cvReturn.put("DiscPerAmt", Header.DiscPerAmt);
            cvReturn.put("DiscBaht", Header.DiscBaht);
            // Each header update puts SyncStatus back to 0 along with its data change.
            cvReturn.put("SyncStatus", 0);
            cvReturn.put("last_modified", LastModified);
            // The key comes from the Header buffer. A null ReturnNo becomes the literal 'null'
            // through sqlText, so the update matches only a row whose number is that text.
            String xWhereClause = " RefundNo = " + sqlText(Return.Header.ReturnNo);
            result = DBAdapter.ExecuteNonQuery_Update(context, "RefundHeader", xWhereClause, cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Header)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_Header)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Changes only InvNumber on the header keyed by Header.ReturnNo, and also resets SyncStatus
     * and last_modified.
     */
    public static Boolean Update_Header_InvNumber(Context context) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("InvNumber", Header.InvNumber);
            cvReturn.put("SyncStatus", 0);
            cvReturn.put("last_modified", LastModified);
            String xWhereClause = " RefundNo = " + sqlText(Return.Header.ReturnNo);
            result = DBAdapter.ExecuteNonQuery_Update(context, "RefundHeader", xWhereClause, cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Header)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_Header)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the three header discount fields of the row keyed by Header.ReturnNo, without
     * touching the totals. This lets discounts be saved separately from Update_Header.
     */
    public static Boolean Update_Header_Discount(Context context) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("DiscPer", Header.DiscPer);
            cvReturn.put("DiscPerAmt", Header.DiscPerAmt);
            cvReturn.put("DiscBaht", Header.DiscBaht);
            cvReturn.put("SyncStatus", 0);
            cvReturn.put("last_modified", LastModified);
            String xWhereClause = " RefundNo = " + sqlText(Return.Header.ReturnNo);
            result = DBAdapter.ExecuteNonQuery_Update(context, "RefundHeader", xWhereClause, cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Header)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_Header)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Rewrites the mutable columns of one RefundDetail row, including both average discount
     * shares, using the Detail buffer's RefundNo, Seq and ItemCode as the key. Detail updates do
     * not change SyncStatus, unlike the header updates.
     */
    public static Boolean Update_Detail(Context context) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("RTypeCode", Return.Detail.RTypeCode);
            cvReturn.put("PackSize", Return.Detail.PackSize);
            cvReturn.put("RefundQty", Return.Detail.ReturnQty);
            cvReturn.put("UnitCode", Return.Detail.UnitCode);
            cvReturn.put("UnitFactor", Return.Detail.UnitFactor);
            cvReturn.put("Price", Return.Detail.Price);
            cvReturn.put("Amount", Return.Detail.Amount);
            cvReturn.put("VatAmount", Return.Detail.VatAmount);
            cvReturn.put("NetAmount", Return.Detail.NetAmount);
            cvReturn.put("RefInvNo", Return.Detail.RefInvNo);
            cvReturn.put("RefInvDate", Return.Detail.RefInvDate);
            cvReturn.put("AvgDiscPerAmt", Return.Detail.AvgDiscPerAmt);
            cvReturn.put("AvgDiscBaht", Return.Detail.AvgDiscBaht);
            cvReturn.put("last_modified", LastModified);
            // Seq is added to the text as a bare number. If Seq is null, the text reads Seq =
            // null, which SQL never evaluates as true, so no row is updated.
            String xWhereClause = " RefundNo = " + sqlText(Return.Detail.ReturnNo) + " AND Seq = " + Return.Detail.Seq + " AND ItemCode = " + sqlText(Return.Detail.ItemCode);
            result = DBAdapter.ExecuteNonQuery_Update(context, "RefundDetail", xWhereClause, cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Detail)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_Detail)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Stores a line's recomputed percent and amount discount shares together with the VatAmount
     * and NetAmount derived from them. Amount and the other columns are left as they are.
     */
    public static Boolean Update_Detail_AvgDiscPer(Context context) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("AvgDiscPerAmt", Return.Detail.AvgDiscPerAmt);
            cvReturn.put("AvgDiscBaht", Return.Detail.AvgDiscBaht);
            cvReturn.put("VatAmount", Return.Detail.VatAmount);
            cvReturn.put("NetAmount", Return.Detail.NetAmount);
            cvReturn.put("last_modified", LastModified);
            String xWhereClause = " RefundNo = " + sqlText(Return.Detail.ReturnNo) + " AND Seq = " + Return.Detail.Seq + " AND ItemCode = " + sqlText(Return.Detail.ItemCode);
            result = DBAdapter.ExecuteNonQuery_Update(context, "RefundDetail", xWhereClause, cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Like Update_Detail_AvgDiscPer, but it leaves AvgDiscPerAmt alone. Only the amount discount
     * share and the VAT and net figures change.
     */
    public static Boolean Update_Detail_AvgDiscBaht(Context context) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("AvgDiscBaht", Return.Detail.AvgDiscBaht);
            cvReturn.put("VatAmount", Return.Detail.VatAmount);
            cvReturn.put("NetAmount", Return.Detail.NetAmount);
            cvReturn.put("last_modified", LastModified);
            String xWhereClause = " RefundNo = " + sqlText(Return.Detail.ReturnNo) + " AND Seq = " + Return.Detail.Seq + " AND ItemCode = " + sqlText(Return.Detail.ItemCode);
            result = DBAdapter.ExecuteNonQuery_Update(context, "RefundDetail", xWhereClause, cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Moves one detail line, found by its current RefundNo, Seq and ItemCode, to Seq xNewSeq.
     * Nothing checks whether xNewSeq is already taken. If another line with the same RefundNo and
     * ItemCode already has that Seq, later keyed updates and deletes match both lines.
     * last_modified is not changed.
     */
    public static Boolean Update_Detail_Seq(Context context, String xReturnNo, Integer xSeqNo, String xItemCode, Integer xNewSeq) {
        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("Seq", xNewSeq);
            String xWhereClause = " RefundNo = " + sqlText(xReturnNo) + " AND Seq = " + xSeqNo + " AND ItemCode = " + sqlText(xItemCode);
            result = DBAdapter.ExecuteNonQuery_Update(context, "RefundDetail", xWhereClause, cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Return.Update_Detail_Seq: " + ex.toString());
            Log.e("ERROR", "Return.Update_Detail_Seq: " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Sets RefundStatus on the header named by xReturnNo rather than by the Header buffer, and
     * resets SyncStatus to 0.
     */
    public static Boolean Update_ReturnStatus(Context context, String xReturnNo, String xReturnStatus) {
        String LastModified = RBS.LastModifiled(context);

        try {

            ContentValues cvReturn = new ContentValues();
            cvReturn.put("RefundStatus", xReturnStatus);
            cvReturn.put("SyncStatus", 0);
            cvReturn.put("last_modified", LastModified);
            String xWhereClause = " RefundNo = " + sqlText(xReturnNo);
            result = DBAdapter.ExecuteNonQuery_Update(context, "RefundHeader", xWhereClause, cvReturn);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Save_Header)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Save_Header)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes only the header row. Detail rows with the same RefundNo remain until
     * Delete_Detail(context, xReturnNo) is called.
     */
    public static Boolean Delete_Header(Context context, String xReturnNo) {
        // Matches the stored RefundNo exactly, with no trimming, unlike the lookups in Get_Header.
        try {

            String xWhereClause = " RefundNo = " + sqlText(xReturnNo);
            result = DBAdapter.ExecuteNonQuery_Delete(context, "RefundHeader", xWhereClause);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_Header)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Delete_Header)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Removes every RefundDetail line of the given refund. It returns the DBAdapter outcome, which
     * this code does not tie to a row count.
     */
    public static Boolean Delete_Detail(Context context, String xReturnNo) {
        try {

            String xWhereClause = " RefundNo = " + sqlText(xReturnNo);
            result = DBAdapter.ExecuteNonQuery_Delete(context, "RefundDetail", xWhereClause);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_Detail)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Delete_Detail)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the single line identified by RefundNo, Seq and ItemCode. A null xSeqNo turns into
     * Seq = null, which matches nothing.
     */
    public static Boolean Delete_Detail(Context context, String xReturnNo, Integer xSeqNo, String xItemCode) {
        try {

            String xWhereClause = " RefundNo = " + sqlText(xReturnNo) + " AND Seq = " + xSeqNo + " AND ItemCode = " + sqlText(xItemCode);
            result = DBAdapter.ExecuteNonQuery_Delete(context, "RefundDetail", xWhereClause);

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_Detail)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Delete_Detail)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Loads the RefundHeader row whose right-trimmed RefundNo equals the trimmed xReturnNo into
     * the Header buffer. The AvgDisc columns, note and signature are not read. If no row matches,
     * the buffer, including IsRecord, keeps what an earlier call left. A null xReturnNo throws at
     * trim(), and the error path below reports it.
     */
    public static void Get_Header(Context context, String xReturnNo) {
        try {

            // RTRIM on the column and trim() on the argument let, for example, "R001 " in either
            // place match "R001". Leading spaces on the stored value still prevent a match.
            Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext = " SELECT RefundNo,RefundDate,RefundTime,SalesNo,CustNo,VanNo,InvNumber "
                    + ",TotalAmount,VatTotal,NetTotal,RefundStatus,VatType "
                    + ",DiscPer,DiscPerAmt,DiscBaht,SubTotal "
                    + ",SyncStatus "
                    + ",CompanyID,BranchCode "
                    + ",Latitude,Longitude,SatelliteTime "
                    + "FROM RefundHeader "
                    + "WHERE RTRIM(RefundNo) = " + sqlText(xReturnNo.trim()));

            // A count check followed by moveToFirst means an empty result leaves every Header
            // field untouched.
            if (cHeader.getCount() > 0) {

                if (cHeader.moveToFirst()) {

                    Return.Header.IsRecord = true;
                    Return.Header.ReturnNo = cHeader.getString(cHeader.getColumnIndex("RefundNo"));
                    Return.Header.ReturnDate = cHeader.getString(cHeader.getColumnIndex("RefundDate"));
                    Return.Header.ReturnTime = cHeader.getString(cHeader.getColumnIndex("RefundTime"));
                    Return.Header.SalesNo = cHeader.getString(cHeader.getColumnIndex("SalesNo"));
                    Return.Header.CustNo = cHeader.getString(cHeader.getColumnIndex("CustNo"));
                    Return.Header.VanNo = cHeader.getString(cHeader.getColumnIndex("VanNo"));
                    Return.Header.InvNumber = cHeader.getString(cHeader.getColumnIndex("InvNumber"));
                    Return.Header.TotalAmount = cHeader.getDouble(cHeader.getColumnIndex("TotalAmount"));
                    Return.Header.VatTotal = cHeader.getDouble(cHeader.getColumnIndex("VatTotal"));
                    Return.Header.NetTotal = cHeader.getDouble(cHeader.getColumnIndex("NetTotal"));
                    Return.Header.ReturnStatus = cHeader.getString(cHeader.getColumnIndex("RefundStatus"));
                    Return.Header.VatType = cHeader.getString(cHeader.getColumnIndex("VatType"));
                    Return.Header.DiscPer = cHeader.getDouble(cHeader.getColumnIndex("DiscPer"));
                    Return.Header.DiscPerAmt = cHeader.getDouble(cHeader.getColumnIndex("DiscPerAmt"));
                    Return.Header.DiscBaht = cHeader.getDouble(cHeader.getColumnIndex("DiscBaht"));
                    Return.Header.SubTotal = cHeader.getDouble(cHeader.getColumnIndex("SubTotal"));
                    Return.Header.CompanyID = cHeader.getString(cHeader.getColumnIndex("CompanyID"));
                    Return.Header.BranchCode = cHeader.getString(cHeader.getColumnIndex("BranchCode"));
                    Return.Header.Latitude = cHeader.getString(cHeader.getColumnIndex("Latitude"));
                    Return.Header.Longitude = cHeader.getString(cHeader.getColumnIndex("Longitude"));
                    Return.Header.SatelliteTime = cHeader.getString(cHeader.getColumnIndex("SatelliteTime"));
                    // SyncStatus is read with getShort to fit the Short field. The other numeric
                    // columns use getDouble, which gives 0.0 for a SQL NULL.
                    Return.Header.SyncStatus = cHeader.getShort(cHeader.getColumnIndex("SyncStatus"));
                }

            }
            cHeader.close();

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_Header)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_Header)(Return): " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Fills the Detail buffer from the line matching the trimmed number, the Seq and the ItemCode.
     * The key fields are copied from the arguments instead of the row. The average discount shares
     * are not loaded and keep their previous values.
     */
    public static void Get_Detail(Context context, String xReturnNo, Integer xSeqNo, String xItemCode) {
        try {

            Cursor cDetail = DBAdapter.ExecuteQuery(cmdtext = " SELECT RefundNo,Seq,ItemCode,RTypeCode,PackSize,RefundQty,UnitCode,UnitFactor "
                    + ",Price,Amount,VatAmount,NetAmount "
                    + ",RefInvNo,RefInvDate "
                    + "FROM RefundDetail "
                    + "WHERE RTRIM(RefundNo) = " + sqlText(xReturnNo.trim()) + " AND Seq = " + xSeqNo + " AND ItemCode = " + sqlText(xItemCode));
            cDetail.moveToFirst();
            if (cDetail.getCount() > 0) {

                if (cDetail.moveToFirst()) {
                    // The loop overwrites the buffer for each row, so if several rows share the
                    // key, the last row returned wins.
                    do {
                        Return.Detail.IsRecord = true;
                        Return.Detail.ReturnNo = xReturnNo;
                        Return.Detail.Seq = xSeqNo;
                        Return.Detail.ItemCode = xItemCode;
                        Return.Detail.RTypeCode = cDetail.getString(cDetail.getColumnIndex("RTypeCode"));
                        Return.Detail.PackSize = cDetail.getInt(cDetail.getColumnIndex("PackSize"));
                        Return.Detail.ReturnQty = cDetail.getInt(cDetail.getColumnIndex("RefundQty"));
                        Return.Detail.UnitCode = cDetail.getString(cDetail.getColumnIndex("UnitCode"));
                        Return.Detail.UnitFactor = cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));
                        Return.Detail.Price = cDetail.getDouble(cDetail.getColumnIndex("Price"));
                        Return.Detail.Amount = cDetail.getDouble(cDetail.getColumnIndex("Amount"));
                        Return.Detail.VatAmount = cDetail.getDouble(cDetail.getColumnIndex("VatAmount"));
                        Return.Detail.NetAmount = cDetail.getDouble(cDetail.getColumnIndex("NetAmount"));
                        Return.Detail.RefInvNo = cDetail.getString(cDetail.getColumnIndex("RefInvNo"));
                        Return.Detail.RefInvDate = cDetail.getString(cDetail.getColumnIndex("RefInvDate"));
                    } while (cDetail.moveToNext());
                }
            }
            cDetail.close();

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_Detail)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_Detail)(Return): " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Returns the next free line number for a refund, one more than the highest Seq stored. For
     * example, stored Seqs 1, 2 and 5 give 6.
     */
    public static Integer Get_MaxSeq(Context context, String xReturnNo) {
        Integer Seq = 0;
        try {

            Cursor cDetail = DBAdapter.ExecuteQuery(cmdtext = " SELECT MAX(Seq) AS MaxSeq "
                    + "FROM RefundDetail "
                    + "WHERE RTRIM(RefundNo) = " + sqlText(xReturnNo.trim()));
            cDetail.moveToFirst();
            // MAX always returns one row, even when the refund has no lines. Its NULL value reads
            // as 0 through getInt, so a refund with no lines gets 1.
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        Seq = cDetail.getInt(cDetail.getColumnIndex("MaxSeq"));
                    } while (cDetail.moveToNext());
                }
            }
            cDetail.close();

        } catch (Exception ex) {
            Log.e("ERROR", "ERROR IN CODE(Get_MaxSeq)(Return): " + ex.toString());
            ex.printStackTrace();
            Seq = 0;
        }
        // The increment applies on every path. A query failure resets Seq to 0 and also yields 1.
        // No message is shown here, only a log entry.
        return ++Seq;
    }

    /**
     * Looks up the description for a return type code. It returns an empty string when the code is
     * unknown or the query fails. If several rows match, the last one wins.
     */
    public static String Get_ReturnType_RTypeDesc(Context context, String xRTypeCode) {
        String RTypeDesc = "";

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT RTypeDesc "
                    + "FROM RefundType "
                    + "WHERE RTypeCode = " + sqlText(xRTypeCode));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        RTypeDesc = cReturn.getString(cReturn.getColumnIndex("RTypeDesc"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_ReturnType)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_ReturnType)(Return): " + ex.toString());
            ex.printStackTrace();
        }

        return RTypeDesc;
    }

    /**
     * Reads the IsIncrement integer for a return type code. Both an unknown code and a failure
     * give 0, so 0 cannot tell a missing type apart from one whose flag is 0.
     */
    public static Integer Get_ReturnType_Increment(Context context, String xRTypeCode) {
        Integer Increment = 0;

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT IsIncrement "
                    + "FROM RefundType "
                    + "WHERE RTypeCode = " + sqlText(xRTypeCode));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        Increment = cReturn.getInt(cReturn.getColumnIndex("IsIncrement"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();

        } catch (Exception ex) {
            Increment = 0;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_ReturnType)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_ReturnType)(Return): " + ex.toString());
            ex.printStackTrace();
        }

        return Increment;
    }

    /**
     * Reverse lookup that finds a type code whose IsIncrement equals xIncrement. The query has no
     * ORDER BY, so when several types share the value, the code returned is the last row in
     * whatever order the database yields. It returns an empty string on no match or failure.
     */
    public static String Get_ReturnTypeCode_Increment(Context context, Integer xIncrement) {
        String RTypeCode = "";

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT RTypeCode "
                    + "FROM RefundType "
                    + "WHERE IsIncrement = " + xIncrement);
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        RTypeCode = cReturn.getString(cReturn.getColumnIndex("RTypeCode"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();
        } catch (Exception ex) {
            RTypeCode = "";
            Function.Msg(context, "ERROR", "Return.Get_ReturnTypeCode_Increment : " + ex.toString());
            Log.e("ERROR", "Return.Get_ReturnTypeCode_Increment : " + ex.toString());
            ex.printStackTrace();
        }
        return RTypeCode;
    }

    /**
     * Returns true when the refund has at least one line. The count is the only thing used from
     * the SELECT *.
     */
    public static Boolean Exist_Detail(Context context, String xReturnNo) {

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT * "
                    + "FROM RefundDetail "
                    + "WHERE RefundNo = " + sqlText(xReturnNo));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                result = true;
            } else {
                result = false;
            }
            cReturn.close();

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_Detail)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Exist_Detail)(Return): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Tells whether the refund already has a line for the same item, unit and return type,
     * regardless of Seq. The match is an exact equality on each text column.
     */
    public static Boolean Exist_Detail(Context context, String xReturnNo, String xItemCode, String xUnitCode, String xRTypeCode) {

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT * "
                    + "FROM RefundDetail "
                    + "WHERE RefundNo = " + sqlText(xReturnNo) + " AND ItemCode = " + sqlText(xItemCode) + " AND UnitCode = " + sqlText(xUnitCode) + " AND RTypeCode = " + sqlText(xRTypeCode));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                result = true;
            } else {
                result = false;
            }
            cReturn.close();

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_Detail)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Exist_Detail)(Return): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Same test as the four-argument Exist_Detail, but the fourth match is on the referenced
     * invoice number RefInvNo instead of the return type.
     */
    public static Boolean Exist_Detail_InvoiceRef(Context context, String xReturnNo, String xItemCode, String xUnitCode, String xRefInvoice) {

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT * "
                    + "FROM RefundDetail "
                    + "WHERE RefundNo = " + sqlText(xReturnNo) + " AND ItemCode = " + sqlText(xItemCode) + " AND UnitCode = " + sqlText(xUnitCode) + " AND RefInvNo = " + sqlText(xRefInvoice));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                result = true;
            } else {
                result = false;
            }
            cReturn.close();

        } catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Return.Exist_Detail_InvoiceRef : " + ex.toString());
            Log.e("ERROR", "Return.Exist_Detail_InvoiceRef : " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Totals Amount for a refund's lines. The inner join with Item drops lines whose ItemCode has
     * no Item row, so the sum can be lower than Get_NetAmount_For_DiscPer, which does not join.
     */
    public static Double Get_DetailAmount(Context context, String xReturnNo) {
        Double detailamount = 0.00;

        try {

            // SUM over no rows yields one NULL row, and getDouble turns it into 0.0, so an empty
            // refund returns 0.0.
            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT SUM(D.Amount) AS SumOfAmount "
                    + "FROM RefundDetail D INNER JOIN Item ON D.ItemCode=Item.ItemCode "
                    + "WHERE D.RefundNo = " + sqlText(xReturnNo));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        detailamount = cReturn.getDouble(cReturn.getColumnIndex("SumOfAmount"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();

        } catch (Exception ex) {
            detailamount = 0.00;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_DetailAmount)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_DetailAmount)(Return): " + ex.toString());
            ex.printStackTrace();
        }

        return detailamount;
    }

    /**
     * Sums Amount over all of a refund's lines, with no join, giving the base for a header percent
     * discount. For example, lines of 100 and 250 give 350.
     */
    public static Double Get_NetAmount_For_DiscPer(Context context, String xReturnNo) {
        Double sumAmount = 0.00;

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT SUM(Amount) AS SUMAmount "
                    + "FROM RefundDetail "
                    + "WHERE RefundNo = " + sqlText(xReturnNo));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        sumAmount = cReturn.getDouble(cReturn.getColumnIndex("SUMAmount"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();

        } catch (Exception ex) {
            sumAmount = 0.00;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_NetAmount_For_DiscPer)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_NetAmount_For_DiscPer)(Return): " + ex.toString());
            ex.printStackTrace();
        }

        return sumAmount;
    }

    /**
     * Sums each line's Amount minus its percent discount share, giving the base for an amount
     * discount applied after the percent discount. For example, Amounts 100 and 200 with shares 10
     * and 20 give 270. A line whose AvgDiscPerAmt is NULL produces a NULL difference, which SUM
     * skips.
     */
    public static Double Get_NetAmount_For_DiscBaht(Context context, String xReturnNo) {
        Double sumAmount = 0.00;

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT SUM(Amount - AvgDiscPerAmt) AS SUMAmount "
                    + "FROM RefundDetail "
                    + "WHERE RefundNo = " + sqlText(xReturnNo));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        sumAmount = cReturn.getDouble(cReturn.getColumnIndex("SUMAmount"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();

        } catch (Exception ex) {
            sumAmount = 0.00;

            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_NetAmount_For_DiscBaht)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_NetAmount_For_DiscBaht)(Return): " + ex.toString());
            ex.printStackTrace();
        }

        return sumAmount;
    }

    /**
     * Returns a cursor of the distinct refund dates, newest first, or null on failure. The caller
     * must close the cursor.
     */
    public static Cursor Select_ReturnDate(Context context) {
        Cursor cHeader = null;
        try {

            // RefundDate is also aliased as _id because Android's CursorAdapter requires an _id
            // column. DISTINCT makes each date appear once.
            cmdtext = " SELECT DISTINCT RefundDate AS _id, RefundDate " + "FROM RefundHeader "
                    + "ORDER BY RefundDate DESC";
            cHeader = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_ReturnDate)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_ReturnDate)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cHeader;
    }

    /**
     * Same date list, limited to refunds of one customer.
     */
    public static Cursor Select_ReturnDate(Context context, String xCustNo) {
        Cursor cHeader = null;
        try {

            cmdtext = " SELECT DISTINCT RefundDate AS _id, RefundDate FROM RefundHeader " + "WHERE CustNo = " + sqlText(xCustNo)
                    + " ORDER BY RefundDate DESC";
            cHeader = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_ReturnDate)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_ReturnDate)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cHeader;
    }

    /**
     * Lists the refunds of one date with the customer name, net total, status and sync flag. The
     * caller must close the cursor, which is null on failure.
     */
    public static Cursor Select_Header_List(Context context, String xReturnDate) {
        Cursor cHeader = null;
        try {

            // The inner join with Customer drops refunds whose CustNo has no Customer row. All
            // rows share one date, so the sort that actually applies is by RefundTime, latest
            // first.
            cmdtext = " SELECT H.RefundNo AS _id,H.RefundNo,H.RefundDate,H.NetTotal,H.CustNo,H.RefundStatus "
                    + ",C.CustName "
                    + ",H.SyncStatus "
                    + "FROM RefundHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo "
                    + "WHERE H.RefundDate = " + sqlText(xReturnDate) + " "
                    + "ORDER BY H.RefundDate DESC "
                    + ", H.RefundDate DESC,H.RefundTime DESC";
            cHeader = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_Header_List)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_Header_List)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cHeader;
    }

    /**
     * Same list as Select_Header_List(context, xReturnDate), further limited to one customer.
     */
    public static Cursor Select_Header_List(Context context, String xCustNo, String xReturnDate) {
        // Adds CustNo to the WHERE clause and keeps the same columns, joins and ordering.
        Cursor cHeader = null;
        try {

            cmdtext = " SELECT H.RefundNo AS _id,H.RefundNo,H.RefundDate,H.NetTotal,H.CustNo,H.RefundStatus "
                    + ",C.CustName " + ",H.SyncStatus " + "FROM RefundHeader H INNER JOIN Customer C "
                    + "ON H.CustNo = C.CustNo " + "WHERE H.CustNo = " + sqlText(xCustNo) + " " + "AND H.RefundDate = "
                    + sqlText(xReturnDate) + " " + "ORDER BY H.RefundDate DESC, H.RefundDate DESC,H.RefundTime DESC";
            cHeader = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_Header_List)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_Header_List)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cHeader;
    }

    /**
     * Lists a refund's lines for display, with item description, unit name, type description and
     * IsIncrement, sorted by Seq and then ItemCode. Seq is exposed as both _id and RunSeq. The
     * inner joins drop lines whose item or return type is missing, while the outer join keeps
     * lines with an unknown unit.
     */
    public static Cursor Select_Detail_List(Context context, String xReturnNo) {
        Cursor cDetail = null;
        try {

            // RefundQtyCS shows the quantity in whole selling units. For example, RefundQty 25
            // with UnitFactor 12 gives 2.08, which the cast to INTEGER turns into 2, so the text
            // is "2 " followed by the unit name. When Unit has no match, UnitName is NULL and the
            // whole concatenation is NULL.
            cmdtext = " SELECT D.Seq AS _id, D.Seq AS RunSeq "
                    + ",D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.RefundQty,D.UnitCode,D.UnitFactor "
                    + ",(CAST((D.RefundQty / D.UnitFactor) AS INTEGER) || ' ' || Unit.UnitName) AS RefundQtyCS "
                    + ",D.Price,D.Amount,D.VatAmount,D.NetAmount "
                    + ",RT.RTypeDesc,RT.IsIncrement "
                    + ",Item.ItemDesc "
                    + ",Unit.UnitName "
                    + "FROM RefundDetail D INNER JOIN Item ON D.ItemCode=Item.ItemCode "
                    + "INNER JOIN RefundType RT ON D.RTypeCode=RT.RTypeCode "
                    + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "
                    + "WHERE D.RefundNo = " + sqlText(xReturnNo) + " "
                    + "ORDER BY D.Seq,D.ItemCode";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_Detail_List)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_Detail_List)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cDetail;
    }

    /**
     * Runs the same query as Select_Detail_List and returns a cursor with the same columns and
     * order.
     */
    public static Cursor Select_Detail_List_Seq(Context context, String xReturnNo) {
        Cursor cDetail = null;
        try {

            cmdtext = " SELECT D.Seq AS _id, D.Seq AS RunSeq "
                    + ",D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.RefundQty,D.UnitCode,D.UnitFactor "
                    + ",(CAST((D.RefundQty / D.UnitFactor) AS INTEGER) || ' ' || Unit.UnitName) AS RefundQtyCS "
                    + ",D.Price,D.Amount,D.VatAmount,D.NetAmount "
                    + ",RT.RTypeDesc,RT.IsIncrement "
                    + ",Item.ItemDesc "
                    + ",Unit.UnitName "
                    + "FROM RefundDetail D INNER JOIN Item ON D.ItemCode=Item.ItemCode "
                    + "INNER JOIN RefundType RT ON D.RTypeCode=RT.RTypeCode "
                    + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "
                    + "WHERE D.RefundNo = " + sqlText(xReturnNo) + " "
                    + "ORDER BY D.Seq,D.ItemCode";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_Detail_List)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_Detail_List)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cDetail;
    }

    /**
     * Returns a cursor of all refund types preceded by a "--Select Type--" row with IsIncrement 0,
     * all with an _id column for adapters. UNION, unlike UNION ALL, also removes duplicate rows.
     * Returns null on failure.
     */
    public static Cursor Select_ReturnType(Context context) {
        Cursor cReturn = null;
        try {
            // The '-2' row is a placeholder entry listed ahead of the real return types
            cmdtext = " SELECT '-2' AS _id, '-2' as RTypeCode, '--Select Type--' AS RTypeDesc, 0 AS IsIncrement" + " UNION "
                    + "SELECT RTypeCode as _id, RTypeCode,RTypeDesc,IsIncrement " + "FROM RefundType "
                    + "ORDER BY RTypeCode";
            cReturn = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_ReturnType)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_ReturnType)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cReturn;
    }

    /**
     * Gives each line's Amount and its item's VatStatus, ordered by refund, Seq and item. This is
     * the input for spreading a header percent discount over the lines. Lines without an Item row
     * are left out.
     */
    public static Cursor Select_Detail_For_DiscPer(Context context, String xReturnNo) {
        Cursor cDetail = null;
        try {
            cmdtext = " SELECT D.RefundNo,D.Seq,D.ItemCode "
                    + ",D.Amount "
                    + ",Item.VatStatus "
                    + "FROM RefundDetail D "
                    + "INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                    + "WHERE D.RefundNo = " + sqlText(xReturnNo) + " "
                    + "ORDER BY D.RefundNo,D.Seq,D.ItemCode";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_Detail_For_DiscPer)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_Detail_For_DiscPer)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cDetail;
    }

    /**
     * Returns true when the cursor from DBAdapter.HasReturn for iOrderNo has any row, and false
     * when it is empty or an exception occurs. The cursor is closed before returning.
     */
    public static boolean HasReturn(Context context, final String iOrderNo) {
        boolean Result;
        try {
            Cursor cHasDetailFree = DBAdapter.HasReturn(iOrderNo);
            cHasDetailFree.moveToFirst();
            if (cHasDetailFree.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
            cHasDetailFree.close();
        } catch (Exception ex) {
            Result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasReturn)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(HasReturn)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return Result;
    }

    /**
     * Same rows as Select_Detail_For_DiscPer, but the Amount column holds Amount minus
     * AvgDiscPerAmt. Code reading the column named Amount therefore gets the value left after the
     * percent discount, which matches the base used by Get_NetAmount_For_DiscBaht.
     */
    public static Cursor Select_Detail_For_DiscBaht(Context context, String xReturnNo) {
        Cursor cDetail = null;
        try {
            cmdtext = " SELECT D.RefundNo,D.Seq,D.ItemCode "
                    + ",(D.Amount - D.AvgDiscPerAmt) AS Amount "
                    + ",Item.VatStatus "
                    + "FROM RefundDetail D "
                    + "INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                    + "WHERE D.RefundNo = " + sqlText(xReturnNo) + " "
                    + "ORDER BY D.RefundNo,D.Seq,D.ItemCode";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_Detail_For_DiscBaht)(Return): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_Detail_For_DiscBaht)(Return): " + ex.toString());
            ex.printStackTrace();
        }
        return cDetail;
    }

    /**
     * Sums the lines' VAT after rounding each one to two decimals. For example, two lines of 1.234
     * give 1.23 + 1.23 = 2.46, while summing first would give 2.468. A failure returns 0.0 with no
     * message or log.
     */
    public static Double Get_VatAmount_AX(Context context, String xReturnNo) {
        Double SumVatAmount = 0.00;

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT SUM(ROUND(D.VatAmount,2)) AS SumOfVatAmount "
                    + "FROM RefundDetail D INNER JOIN Item ON D.ItemCode=Item.ItemCode "
                    + "WHERE D.RefundNo = " + sqlText(xReturnNo));
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        SumVatAmount = cReturn.getDouble(cReturn.getColumnIndex("SumOfVatAmount"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();

        } catch (Exception ex) {
            SumVatAmount = 0.00;

        }

        return SumVatAmount;
    }

    /**
     * Totals RefundQty for one item across refunds dated from iFromDate to iToDate inclusive,
     * skipping refunds with status 'C'. It returns 0 when nothing matches, and also on failure
     * with no message.
     */
    public static int Get_ReturnQty(Context context, final String iItemCode, final String iFromDate, final String iToDate) {
        int RefundQty = 0;
        try {

            // The filters sit in the ON clause of an inner join, where they act as a WHERE would.
            // BETWEEN compares the stored RefundDate values directly, so the bounds have to use
            // the same representation as the column.
            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT SUM(D.RefundQty) AS RefundQty "
                    + "FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND D.ItemCode = " + sqlText(iItemCode) + " AND H.RefundDate BETWEEN " + sqlText(iFromDate) + " AND " + sqlText(iToDate) + " AND H.RefundStatus <> 'C'");
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        RefundQty = cReturn.getInt(cReturn.getColumnIndex("RefundQty"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();

        } catch (Exception ex) {
            RefundQty = 0;
        }

        return RefundQty;
    }

    /**
     * Same selection as Get_ReturnQty, but it totals NetAmount and returns a Double. It returns
     * 0.0 when nothing matches or the query fails.
     */
    public static Double Get_ReturnNetAmount(Context context, final String iItemCode, final String iFromDate, final String iToDate) {
        Double SumVatAmount = 0.00;

        try {

            Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext = " SELECT SUM(D.NetAmount) AS NetAmount "
                    + "FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND D.ItemCode = " + sqlText(iItemCode) + " AND H.RefundDate BETWEEN " + sqlText(iFromDate) + " AND " + sqlText(iToDate) + " AND H.RefundStatus <> 'C'");
            cReturn.moveToFirst();
            if (cReturn.getCount() > 0) {
                if (cReturn.moveToFirst()) {
                    do {
                        SumVatAmount = cReturn.getDouble(cReturn.getColumnIndex("NetAmount"));
                    } while (cReturn.moveToNext());
                }
            }
            cReturn.close();

        } catch (Exception ex) {
            SumVatAmount = 0.00;
        }
        return SumVatAmount;
    }

    /**
     * Lists the customer's orders with status R or P that have a non-free line for the item with
     * OrderQty of at least xQty. These are the candidate invoices for a return of that item. A
     * unit missing from Unit drops the line, because this join is inner.
     */
    public static Cursor Select_Invoice_Item_List(Context context, String xSalesNo, String xCustNo, String xItemCode, Integer xQty) {
        Cursor cDetail = null;
        try {
            // Quantity is OrderQty divided by UnitFactor followed by the unit name. It is not
            // cast, so it can show a fraction where Select_Detail_List would not.
            cmdtext = " SELECT H.OrderNo AS _id, H.OrderNo, H.OrderDate "
                    + ",D.ItemCode,D.OrderQty,D.NetAmount "
                    + ",(D.OrderQty / D.UnitFactor) || ' ' || Unit.UnitName AS Quantity "
                    + ",Unit.UnitName";
            // myAvgBillDisc adds the line's four averaged bill-level discounts, and myNet
            // subtracts them from NetAmount. For example, NetAmount 500 with discounts 10 + 5 + 20
            // + 15 = 50 gives myNet 450.
            cmdtext += " ,(AvgCustDisc + AvgShopTypeDisc + AvgDiscPer + AvgDiscBaht) AS myAvgBillDisc "
                    + ",(NetAmount - (AvgCustDisc + AvgShopTypeDisc + AvgDiscPer + AvgDiscBaht)) AS myNet";
            cmdtext += " FROM OrderHeader H INNER JOIN OrderDetail D ON H.OrderNo = D.OrderNo AND H.CustNo = " + sqlText(xCustNo)
                    + " AND D.ItemCode = " + sqlText(xItemCode) + " AND D.OrderQty >= " + xQty + " AND D.IsFree = 0"
                    + " INNER JOIN Unit ON D.UnitCode = Unit.UnitCode where OrderStatus IN ('R','P') "
                    + "ORDER BY H.OrderNo";
            // Writes the full SQL text to the info log before running it, and so do the other
            // invoice queries below.
            Log.i("BB", "" + cmdtext);
            cDetail = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "Return.Select_Invoice_Item_List : " + ex.toString());
            Log.e("ERROR", "Return.Select_Invoice_Item_List : " + ex.toString());
            ex.printStackTrace();
        }
        return cDetail;
    }

    /**
     * Lists orders for a salesperson and customer that can still be returned as a whole. They have
     * status R, or status P with SyncStatus other than '0'. Orders already named in the InvNumber
     * of a refund of the same customer with RefundStatus P or R are left out. Newest order numbers
     * come first.
     */
    public static Cursor Select_Invoice_List_ReturnAll(Context context, String xSalesNo, String xCustNo) {
        Cursor cHeader = null;
        try {
            // In the subquery, InvNumber <> '' also drops NULL values, because comparing NULL
            // yields NULL. A NULL left in the list would make the NOT IN test match no order at
            // all.
            cmdtext = " SELECT H.OrderNo AS _id, H.OrderNo, H.OrderDate, H.NetTotal "
                    + ",H.TotalBeforeDisc "
                    + ",(H.ShopTypeDisc + H.CustDisc + H.DiscPerAmt + H.DiscBaht) AS DiscountHeader "
                    + "FROM OrderHeader H "
                    + "WHERE (OrderStatus ='R' OR (OrderStatus ='P' AND SyncStatus <> '0')) "
                    + "AND H.SalesNo = " + sqlText(xSalesNo) + " AND H.CustNo = " + sqlText(xCustNo) + " "
                    + "AND H.OrderNo NOT IN ( SELECT InvNumber FROM RefundHeader WHERE InvNumber <> '' AND RefundStatus IN ('P','R') AND CustNo = " + sqlText(xCustNo) + " ) "
                    + "ORDER BY H.OrderNo DESC";
            Log.i("BB", "" + cmdtext);
            cHeader = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "Return.Select_Invoice_List : " + ex.toString());
            Log.e("ERROR", "Return.Select_Invoice_List : " + ex.toString());
            ex.printStackTrace();
        }
        return cHeader;
    }

    /**
     * Lists the salesperson's orders for the customer with status R or P whose OrderDate equals
     * RBS.CurrentDate, with DiscountHeader as the sum of the four header discounts.
     */
    public static Cursor Select_Invoice_List_Return(Context context, String xSalesNo, String xCustNo) {
        Cursor cHeader = null;
        try {
            // RBS.CurrentDate is placed between plain quotes without sqlText, so it is compared as
            // raw text against OrderDate.
            cmdtext = " SELECT H.OrderNo AS _id, H.OrderNo, H.OrderDate, H.NetTotal "
                    + ",H.TotalBeforeDisc "
                    + ",(H.ShopTypeDisc + H.CustDisc + H.DiscPerAmt + H.DiscBaht) AS DiscountHeader "
                    + "FROM OrderHeader H "
                    + "WHERE H.OrderStatus IN ('R','P') "
                    + "AND H.SalesNo = " + sqlText(xSalesNo) + " AND H.CustNo = " + sqlText(xCustNo) + " "
                    + "AND H.OrderDate = '" + RBS.CurrentDate + "' "
                    + "ORDER BY H.OrderNo DESC";
            Log.i("BB", "" + cmdtext);
            cHeader = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "Return.Select_Invoice_List : " + ex.toString());
            Log.e("ERROR", "Return.Select_Invoice_List : " + ex.toString());
            ex.printStackTrace();
        }
        return cHeader;
    }

    /**
     * Returns a cursor over every header column of one order, or null on failure. The column is
     * right-trimmed but xOrderNo is not trimmed, so an argument with trailing spaces finds no row.
     */
    public static Cursor Select_Invoice_Header(Context context, String xOrderNo) {
        Cursor cHeader = null;
        try {
            cmdtext = " SELECT OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo,VatType "
                    + ",VDate,TotalBeforeDisc,CustDisc"
                    + ",ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc "
                    + ",VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal "
                    + ",OverCreditAmt,Latitude,Longtitude,SatelliteTime,ShipAddr,OrderType,TotalPoint "
                    + ",DirectShip,TotalCoupon "
                    + ",SyncStatus "
                    + "FROM OrderHeader "
                    + "WHERE RTRIM(OrderNo) = " + sqlText(xOrderNo);
            Log.i("BB", "" + cmdtext);
            cHeader = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "Return.Select_Invoice_Header : " + ex.toString());
            Log.e("ERROR", "Return.Select_Invoice_Header : " + ex.toString());
            ex.printStackTrace();
        }
        return cHeader;
    }


    /**
     * Returns all pricing, discount, free-goods and point columns of an order's lines, with item
     * description and unit name. The sort is by IsFree, then GLAccount, Seq and ItemCode, so lines
     * with the same IsFree value stay together. Lines whose item is missing from Item are dropped,
     * while an unknown unit only leaves UnitName NULL.
     */
    public static Cursor Select_Invoice_Detail(Context context, String xOrderNo) {
        Cursor cDetail = null;
        try {
            cmdtext = " SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor "
                    + ",D.Cost,D.Price,D.Amount,D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht "
                    + ",D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht "
                    + ",D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount "
                    + ",D.FreeBy,D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree "
                    + ",D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount,D.OrderType "
                    + ",D.PointByPromType,D.PointByPromNo,D.PointByPromCode "
                    + ",D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht "
                    + ",D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht "
                    + ",Item.ItemDesc "
                    + ",Unit.UnitName "
                    + "FROM OrderDetail D "
                    + "INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                    + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "
                    + "WHERE D.OrderNo = " + sqlText(xOrderNo) + " "
                    + "ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
            Log.i("BB", "" + cmdtext);
            cDetail = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {

            Function.Msg(context, "ERROR", "Return.Select_Invoice_Detail : " + ex.toString());
            Log.e("ERROR", "Return.Select_Invoice_Detail : " + ex.toString());
            ex.printStackTrace();
        }
        return cDetail;
    }
}
