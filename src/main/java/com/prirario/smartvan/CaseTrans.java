/*
 * Returns the document numbers of the latest insurance and refund cases from DBAdapter queries.
 * Each method reads the DocNo column from every row and keeps the last one, so the result is the
 * final row's number. It returns an empty string when there is no row or when an error is shown
 * and logged. The cursor is closed in finally.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class CaseTrans {
    /**
     * The empty-string result covers both "no case yet" and "query failed", so callers cannot tell
     * them apart from the value alone.
     */
    public static String GetLastCaseInsuranceNo(Context context) {
        String CaseNo = "";
        Cursor cCaseNo = null;
        try {
            cCaseNo = DBAdapter.GetLastCaseInsuranceNo();
            cCaseNo.moveToFirst();
            if (cCaseNo.getCount() > 0) {
                if (cCaseNo.moveToFirst()) {
                    do {
                        CaseNo = cCaseNo.getString(cCaseNo.getColumnIndex("DocNo"));
                    } while (cCaseNo.moveToNext());
                }
            } else {
                CaseNo = "";
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetLastCaseInsuranceNo)(CaseTrans): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetLastCaseInsuranceNo)(CaseTrans): " + e.toString());
            e.printStackTrace();
            CaseNo = "";
        } finally {
            if (cCaseNo != null) {
                cCaseNo.close();
            }
        }
        return CaseNo;
    }

    /**
     * Same flow as GetLastCaseInsuranceNo, using the refund query.
     */
    public static String GetLastCaseRefundNo(Context context) {
        String CaseRefundNo = "";
        Cursor cCaseRefundNo = null;
        try {
            cCaseRefundNo = DBAdapter.GetLastCaseRefundNo();
            cCaseRefundNo.moveToFirst();

            if (cCaseRefundNo.getCount() > 0) {
                if (cCaseRefundNo.moveToFirst()) {

                    do {
                        CaseRefundNo = cCaseRefundNo.getString(cCaseRefundNo.getColumnIndex("DocNo"));
                    } while (cCaseRefundNo.moveToNext());
                }
            } else {
                CaseRefundNo = "";
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetLastCaseRefundNo)(CaseTrans): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetLastCaseRefundNo)(CaseTrans): " + e.toString());
            e.printStackTrace();
            CaseRefundNo = "";
        } finally {
            if (cCaseRefundNo != null) {
                cCaseRefundNo.close();
            }
        }

        return CaseRefundNo;
    }
}
