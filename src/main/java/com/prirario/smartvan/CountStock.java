/*
 * Keeps one stock count in static fields that several screens share. GetCountNo or GetHeader first
 * fixes which count is open. GetDetail then loads one line into Detail, the screens change it, and
 * SaveDetail inserts it as a new row. Because Header and Detail are static, each load overwrites
 * the previous values, so only one count and one line are held at a time. Apart from the timestamp
 * read in SaveDetail, errors are caught here, shown through Function.Msg and logged, and the
 * caller gets false, "" or unchanged fields instead of an exception.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Van stock count (CountStkHeader / CountStkDetail). Static holders like Req and Return: CountNo
 * is the count being worked on, ItemCode the line handed from the detail list to the edit screen.
 */
public class CountStock {
    /**
     * Set by GetHeader. Once GetHeader has run, CountStatus and SyncStatus hold "" instead of
     * null, even after a failed lookup.
     */
    static String CountNo;
    static String CountStatus;
    static String SyncStatus;
    static String ItemCode;

    /**
     * Holds the outcome of the last SaveDetail between calls. Every path through SaveDetail's try
     * or catch sets it before it is returned.
     */
    private static Boolean result = false;

    /**
     * One header, filled by OrderLogic.NewCount (for DBAdapter.SaveCountStockHeader) or GetHeader.
     */
    public static class Header {
        /**
         * These fields are static, so a new GetHeader overwrites the previous header. When no row
         * is found, only IsRecord changes, and the other fields keep the values of the earlier
         * header.
         */
        public static Boolean IsRecord;
        public static String CountNo;
        public static String CountDate;
        public static String VanNo;
        public static String SalesNo;
        public static Double TotalOnhandAmt;
        public static Double TotalCountAmt;
        public static Double TotalDiffAmt;
        public static String CountStatus;
        public static String SyncStatus;
        public static String CompanyID;
        public static String BranchCode;
    }

    /**
     * One detail line, filled by GetDetail or by the screens before SaveDetail /
     * DBAdapter.UpdateCountStockDetail. Quantities are in base units.
     */
    public static class Detail {
        /**
         * If GetDetail fails partway through its reads, these fields hold a mix of the new line's
         * values and the previous line's values.
         */
        public static Boolean IsRecord;
        public static String CountNo;
        public static String ItemCode;
        public static Double Cost;
        public static Double Price;
        public static Double PackSize;
        public static Integer OnhandQty;
        public static Double OnhandAmt;
        public static Integer CountQty;
        public static Double CountAmt;
        public static Integer DiffQty;
        public static Double DiffAmt;
    }

    /**
     * True while this salesman has an open (status N) count. Same rule as DBAdapter.CheckCountStock.
     */
    public static boolean CheckCountStock(Context context) {
        boolean Result = false;
        try {
            Result = DBAdapter.CheckCountStock(context);
        } catch (Exception e) {
            // An error and "no open count" both give false, so callers cannot tell them apart.
            Result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountStock)(CountStock): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckCountStock)(CountStock): " + e.toString());
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Number of the open (status N) count of this salesman, "" when there is none.
     */
    public static String GetCountNo(Context context) {
        Cursor c;
        String iCountNo = "";
        try {
            // Reads the static Sales.SalesNo, so the salesman must be loaded first. If several
            // open headers match, only the first row is used.
            c = DBAdapter.GetCountStkHeaderOpen(Sales.SalesNo);
            if (c.moveToFirst()) {
                iCountNo = c.getString(c.getColumnIndex("CountNo"));
            }
            c.close();
        } catch (Exception e) {
            iCountNo = "";
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetCountNo)(CountStock): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetCountNo)(CountStock): " + e.toString());
            e.printStackTrace();
        }
        // getString returns null for a NULL column, so the result is normalised to "" here.
        return iCountNo == null ? "" : iCountNo;
    }

    /**
     * Loads CountStkHeader iCountNo into Header and sets CountNo, CountStatus and SyncStatus. With
     * no row, CountStatus and SyncStatus become "" so the screens' status checks do not fail.
     */
    public static void GetHeader(Context context, String iCountNo) {
        Cursor c;
        try {
            c = DBAdapter.GetCountStkHeader(iCountNo);
            if (c.moveToFirst()) {
                Header.IsRecord = true;
                Header.CountNo = iCountNo;
                Header.CountDate = c.getString(c.getColumnIndex("CountDate"));
                Header.VanNo = c.getString(c.getColumnIndex("VanNo"));
                Header.SalesNo = c.getString(c.getColumnIndex("SalesNo"));
                Header.TotalOnhandAmt = c.getDouble(c.getColumnIndex("TotalOnhandAmt"));
                Header.TotalCountAmt = c.getDouble(c.getColumnIndex("TotalCountAmt"));
                Header.TotalDiffAmt = c.getDouble(c.getColumnIndex("TotalDiffAmt"));
                Header.CountStatus = c.getString(c.getColumnIndex("CountStatus"));
                Header.SyncStatus = c.getString(c.getColumnIndex("SyncStatus"));
                Header.CompanyID = c.getString(c.getColumnIndex("CompanyID"));
                Header.BranchCode = c.getString(c.getColumnIndex("BranchCode"));
                CountNo = iCountNo;
                // A NULL status column becomes "", so string comparisons on CountStatus do not
                // meet null.
                CountStatus = Header.CountStatus == null ? "" : Header.CountStatus;
                SyncStatus = Header.SyncStatus == null ? "" : Header.SyncStatus;
            } else {
                Header.IsRecord = false;
                CountNo = iCountNo;
                CountStatus = "";
                SyncStatus = "";
            }
            c.close();
        } catch (Exception e) {
            // On error, the previous count's statuses are kept. Only a null value is replaced with
            // "".
            if (CountStatus == null) CountStatus = "";
            if (SyncStatus == null) SyncStatus = "";
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetHeader)(CountStock): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetHeader)(CountStock): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * True when count iCountNo has at least one detail line. An error counts as no line.
     */
    public static boolean HasDetail(Context context, String iCountNo) {
        Cursor c;
        boolean Result = false;
        try {
            c = DBAdapter.CountStkHasDetail(iCountNo);
            // Any row in the returned cursor counts. For example, a count with three lines gives
            // getCount() 3, which makes Result true.
            Result = c.getCount() > 0;
            c.close();
        } catch (Exception e) {
            Result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetail)(CountStock): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(HasDetail)(CountStock): " + e.toString());
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Loads line iCountNo / iItemCode into Detail. With no row, IsRecord is false, the key fields
     * are set and the quantities and amounts are zeroed for a new line.
     */
    public static void GetDetail(Context context, String iCountNo, String iItemCode) {
        Cursor c;
        try {
            c = DBAdapter.GetCountStkDetail(iCountNo, iItemCode);
            // The key fields are set before the cursor is checked, so both the found and not-found
            // branches keep the requested CountNo and ItemCode.
            Detail.CountNo = iCountNo;
            Detail.ItemCode = iItemCode;
            if (c.moveToFirst()) {
                Detail.IsRecord = true;
                Detail.Cost = c.getDouble(c.getColumnIndex("Cost"));
                Detail.Price = c.getDouble(c.getColumnIndex("Price"));
                Detail.PackSize = c.getDouble(c.getColumnIndex("PackSize"));
                // Quantities are read with getInt into the Integer fields, while amounts are read
                // with getDouble. A fractional quantity stored in the column would be truncated
                // here.
                Detail.OnhandQty = c.getInt(c.getColumnIndex("OnhandQty"));
                Detail.OnhandAmt = c.getDouble(c.getColumnIndex("OnhandAmt"));
                Detail.CountQty = c.getInt(c.getColumnIndex("CountQty"));
                Detail.CountAmt = c.getDouble(c.getColumnIndex("CountAmt"));
                Detail.DiffQty = c.getInt(c.getColumnIndex("DiffQty"));
                Detail.DiffAmt = c.getDouble(c.getColumnIndex("DiffAmt"));
            } else {
                Detail.IsRecord = false;
                Detail.Cost = 0.0;
                Detail.Price = 0.0;
                Detail.PackSize = 0.0;
                Detail.OnhandQty = 0;
                Detail.OnhandAmt = 0.0;
                Detail.CountQty = 0;
                Detail.CountAmt = 0.0;
                Detail.DiffQty = 0;
                Detail.DiffAmt = 0.0;
            }
            c.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetail)(CountStock): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetail)(CountStock): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Inserts Detail as a new CountStkDetail row.
     */
    public static Boolean SaveDetail(Context context) {
        // This is read before the try, so an exception here reaches the caller instead of the
        // error message.
        String lastmodified = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountNo", Detail.CountNo);
            cv.put("ItemCode", Detail.ItemCode);
            cv.put("Cost", Detail.Cost);
            cv.put("Price", Detail.Price);
            cv.put("PackSize", Detail.PackSize);
            cv.put("OnhandQty", Detail.OnhandQty);
            cv.put("OnhandAmt", Detail.OnhandAmt);
            cv.put("CountQty", Detail.CountQty);
            cv.put("CountAmt", Detail.CountAmt);
            cv.put("DiffQty", Detail.DiffQty);
            cv.put("DiffAmt", Detail.DiffAmt);
            cv.put("last_modified", lastmodified);
            // This is always an insert, and Detail.IsRecord is not checked. The returned value
            // becomes the method's result.
            result = DBAdapter.ExecuteNonQuery_Insert(context, "CountStkDetail", cv);
        } catch (Exception e) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveDetail)(CountStock): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(SaveDetail)(CountStock): " + e.toString());
            e.printStackTrace();
        }
        return result;
    }
}
