/*
 * Loads stock request data from DBAdapter cursors into shared static holders that callers read
 * after each call. HasDetail and HasDetailDup only test whether rows exist. GetHeader and
 * GetDetail copy row values into HEADER or DETAIL, and GetHeader also copies them into the
 * package-level _ReqNo, _ReqStatus and _SyncStatus fields. Because these holders are static, each
 * load overwrites the previous one and the caller must read them before the next call.
 * GetCountSeqReq returns the SQ value of the query result. Every method closes its cursor in
 * finally, and on an exception it shows an error dialog through Function.Msg and logs.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class Req extends AppCompatActivity {
    /**
     * _ReqNo, _ReqStatus and _SyncStatus mirror the last GetHeader call and stay unchanged until
     * the next one.
     */
    static String _ReqNo;
    static String _ItemCode;
    static String _ReqStatus;
    static String _SyncStatus;

    /**
     * All fields are static, so the whole app holds only one detail row at a time.
     */
    public static class DETAIL {
        public static Boolean IsRecord;
        public static String ReqNo;
        public static Short Seq;
        public static String ItemCode;
        public static Integer OnhandQty;
        public static Integer RequestQty;
        public static String RequestUnitCode;
        public static Double RequestUnitFactor;
        public static Integer PackSize;
    }

    public static class HEADER {
        public static Boolean IsRecord;
        public static String ReqNo;
        public static String SalesNo;
        public static String VanNo;
        public static String ReqDate;
        public static String ShipTo;
        public static String ShipDate;
        public static String BranchCode;
        public static String CompanyID;
        public static String ReqStatus;
        public static String SyncStatus;
    }

    /**
     * The result comes only from the row count. A query failure also yields false, so false does
     * not prove that no detail exists.
     */
    public static boolean HasDetail(Context context, String iReqNo) {
        Cursor c = null;
        boolean Result = false;
        try {
            c = DBAdapter.ReqHasDetail(iReqNo);
            c.moveToFirst();
            if (c.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
        } catch (Exception e) {
            Result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetail)(Req): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(HasDetail(Req)): " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return Result;
    }
    /**
     * True only when some detail row matches the request number, item code and unit code together.
     */
    public static boolean HasDetailDup(Context context, String iReqNo, String iItemCode, String iUnitCode) {
        Cursor c = null;
        boolean Result = false;
        try {
            c = DBAdapter.ReqHasDetail(iReqNo, iItemCode, iUnitCode);
            c.moveToFirst();
            if (c.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
        } catch (Exception e) {
            Result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetailDup)(Req): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(HasDetailDup(Req)): " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return Result;
    }
    public static void GetHeader(Context context, String iReqNo) {
        Cursor c = null;
        try {
            c = DBAdapter.GetReqHeader(iReqNo);
            c.moveToFirst();
            // Each row is copied in turn, so when several rows come back, the last one's values
            // remain. ReqNo comes from the argument, not from a column.
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        HEADER.IsRecord = true;
                        HEADER.ReqNo = iReqNo;
                        HEADER.ReqDate = c.getString(c.getColumnIndex("ReqDate"));
                        HEADER.SalesNo = c.getString(c.getColumnIndex("SalesNo"));
                        HEADER.VanNo = c.getString(c.getColumnIndex("VanNo"));
                        HEADER.ShipDate = c.getString(c.getColumnIndex("ShipDate"));
                        HEADER.ShipTo = c.getString(c.getColumnIndex("ShipTo"));
                        HEADER.ReqStatus = c.getString(c.getColumnIndex("ReqStatus"));
                        HEADER.SyncStatus = c.getString(c.getColumnIndex("SyncStatus"));
                        _ReqNo = HEADER.ReqNo;
                        _ReqStatus = HEADER.ReqStatus;
                        _SyncStatus = HEADER.SyncStatus;
                    } while (c.moveToNext());

                }
            } else {
                // With no header row, only IsRecord and _ReqNo change. The other HEADER fields and
                // _ReqStatus and _SyncStatus keep the values from an earlier call.
                HEADER.IsRecord = false;
                _ReqNo = iReqNo;
            }
        } catch (Exception e) {
            // An exception partway through the loop, such as a missing column making
            // getColumnIndex return -1, leaves HEADER partly updated.
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetHeader)(Req): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetHeader): " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
    public static void GetDetail(Context context, String iReqNo, Short iSeq, String iItemCode) {
        Cursor c = null;
        try {
            c = DBAdapter.getReqDetail(iReqNo, iSeq, iItemCode);
            c.moveToFirst();
            // As in GetHeader, the last matching row wins. Seq and ItemCode are taken from the
            // arguments.
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        DETAIL.IsRecord = true;
                        DETAIL.ReqNo = iReqNo;
                        DETAIL.Seq = iSeq;
                        DETAIL.ItemCode = iItemCode;
                        DETAIL.OnhandQty = c.getInt(c.getColumnIndex("OnhandQty"));
                        DETAIL.RequestQty = c.getInt(c.getColumnIndex("RequestQty"));
                        DETAIL.RequestUnitCode = c.getString(c.getColumnIndex("RequestUnitCode"));
                        DETAIL.RequestUnitFactor = c.getDouble(c.getColumnIndex("RequestUnitFactor"));

                    } while (c.moveToNext());
                }
            } else {
                // With no row, IsRecord is false and only the key fields are set. Quantities, unit
                // code and factor keep values from an earlier call.
                DETAIL.IsRecord = false;
                DETAIL.ReqNo = iReqNo;
                DETAIL.Seq = iSeq;
                DETAIL.ItemCode = iItemCode;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetail)(Req): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetail): " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Example: one row with SQ = 3 returns 3. No row or any exception returns 0, and several rows
     * return the last row's SQ.
     */
    public static Integer GetCountSeqReq(Context context, String iReqNo) {
        Cursor c = null;
        Integer Seq = 0;
        try {
            c = DBAdapter.GetCountSeqReq(iReqNo);
            c.moveToFirst();
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        Seq = c.getInt(c.getColumnIndex("SQ"));
                    } while (c.moveToNext());

                }
            } else {
                Seq = 0;
            }
        } catch (Exception e) {
            Seq = 0;
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetCountSeqReq)(Order): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetCountSeqReq)(Order): " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return Seq;
    }
}
