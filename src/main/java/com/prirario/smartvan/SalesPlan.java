/*
 * Loads one customer's sales-plan row into the static Plan fields, and finds the customer's latest
 * plan date, all through DBAdapter queries. Plan works as a single shared record: GetSalePlan or
 * Get_SalePlan fill it, and other code changes fields and saves it afterwards. When no row
 * matches, the fields are reset to defaults: IsRecord false, counters zero and ReasonCode "000".
 * If an exception occurs partway through a fill, fields already assigned keep their new values and
 * the rest keep whatever an earlier call left. Either way, the cursor is closed in finally.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class SalesPlan {

    /**
     * Every matching row overwrites the same static fields, so when several rows match, Plan ends
     * up holding the last row. VisitDate is taken from the row here, unlike Get_SalePlan.
     */
    public static void GetSalePlan(Context context, String iPlanDate, String SalesNo, String CustNo) {

        Cursor cSalesPlan = null;
        try {
            cSalesPlan = DBAdapter.GetSalePlan(iPlanDate, SalesNo, CustNo);
            cSalesPlan.moveToFirst();
            if (cSalesPlan.getCount() > 0) {
                if (cSalesPlan.moveToFirst()) {
                    do {
                        SalesPlan.Plan.IsRecord = true;
                        SalesPlan.Plan.SalesNo = SalesNo;
                        SalesPlan.Plan.PlanDate = iPlanDate;
                        SalesPlan.Plan.CustNo = CustNo;
                        SalesPlan.Plan.Visit = cSalesPlan.getShort(cSalesPlan.getColumnIndex("Visit"));
                        SalesPlan.Plan.VisitDate = cSalesPlan.getString(cSalesPlan.getColumnIndex("VisitDate"));
                        SalesPlan.Plan.VisitReason1 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason1"));
                        SalesPlan.Plan.VisitReason2 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason2"));
                        SalesPlan.Plan.VisitReason3 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason3"));
                        SalesPlan.Plan.VisitReason4 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason4"));
                        SalesPlan.Plan.VisitReason5 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason5"));
                        SalesPlan.Plan.VisitReason6 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason6"));
                        SalesPlan.Plan.VisitReason7 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason7"));
                        SalesPlan.Plan.VisitReason8 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason8"));
                        SalesPlan.Plan.VisitReason9 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason9"));
                        SalesPlan.Plan.VisitReason10 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason10"));
                        SalesPlan.Plan.VisitReason11 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason11"));
                        SalesPlan.Plan.ReasonCode = cSalesPlan.getString(cSalesPlan.getColumnIndex("ReasonCode"));
                    } while (cSalesPlan.moveToNext());
                }
            } else {
                // No matching plan: the key fields still take the arguments, so a later save has a
                // record to build from.
                SalesPlan.Plan.IsRecord = false;
                SalesPlan.Plan.SalesNo = SalesNo;
                SalesPlan.Plan.PlanDate = iPlanDate;
                SalesPlan.Plan.CustNo = CustNo;
                SalesPlan.Plan.Visit = 0;
                SalesPlan.Plan.VisitDate = "";
                SalesPlan.Plan.VisitReason1 = 0;
                SalesPlan.Plan.VisitReason2 = 0;
                SalesPlan.Plan.VisitReason3 = 0;
                SalesPlan.Plan.VisitReason4 = 0;
                SalesPlan.Plan.VisitReason5 = 0;
                SalesPlan.Plan.VisitReason6 = 0;
                SalesPlan.Plan.VisitReason7 = 0;
                SalesPlan.Plan.VisitReason8 = 0;
                SalesPlan.Plan.VisitReason9 = 0;
                SalesPlan.Plan.VisitReason10 = 0;
                SalesPlan.Plan.VisitReason11 = 0;
                // "000" is the default reason code for a plan that has no row.
                SalesPlan.Plan.ReasonCode = "000";
            }
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE GetSalePlan)(SalesPlan): "+ e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetSalePlan)(SalesPlan): " + e.toString());
            e.printStackTrace();
        } finally {
            if (cSalesPlan != null) cSalesPlan.close();
        }
    }


    /**
     * The parameter order (SalesNo, iPlanDate, ...) differs from GetSalePlan's (iPlanDate,
     * SalesNo, ...). The visit date is also passed to the query, and VisitDate is always set from
     * iVisitDate in both branches rather than read from the row.
     */
    public static void Get_SalePlan(Context context, String SalesNo, String iPlanDate, String CustNo, String iVisitDate) {

        Cursor cSalesPlan = null;
        try {
            cSalesPlan = DBAdapter.GetSalePlan(iPlanDate, SalesNo, CustNo,iVisitDate);
            cSalesPlan.moveToFirst();
            if (cSalesPlan.getCount() > 0) {
                if (cSalesPlan.moveToFirst()) {
                    do {
                        SalesPlan.Plan.IsRecord = true;
                        SalesPlan.Plan.SalesNo = SalesNo;
                        SalesPlan.Plan.PlanDate = iPlanDate;
                        SalesPlan.Plan.CustNo = CustNo;
                        SalesPlan.Plan.Visit = cSalesPlan.getShort(cSalesPlan.getColumnIndex("Visit"));
                        SalesPlan.Plan.VisitDate = iVisitDate;
                        SalesPlan.Plan.VisitReason1 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason1"));
                        SalesPlan.Plan.VisitReason2 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason2"));
                        SalesPlan.Plan.VisitReason3 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason3"));
                        SalesPlan.Plan.VisitReason4 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason4"));
                        SalesPlan.Plan.VisitReason5 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason5"));
                        SalesPlan.Plan.VisitReason6 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason6"));
                        SalesPlan.Plan.VisitReason7 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason7"));
                        SalesPlan.Plan.VisitReason8 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason8"));
                        SalesPlan.Plan.VisitReason9 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason9"));
                        SalesPlan.Plan.VisitReason10 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason10"));
                        SalesPlan.Plan.VisitReason11 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason11"));
                        SalesPlan.Plan.ReasonCode = cSalesPlan.getString(cSalesPlan.getColumnIndex("ReasonCode"));
                    } while (cSalesPlan.moveToNext());
                }
            } else {
                SalesPlan.Plan.IsRecord = false;
                SalesPlan.Plan.SalesNo = SalesNo;
                SalesPlan.Plan.PlanDate = iPlanDate;
                SalesPlan.Plan.CustNo = CustNo;
                SalesPlan.Plan.Visit = 0;
                SalesPlan.Plan.VisitDate = iVisitDate;
                SalesPlan.Plan.VisitReason1 = 0;
                SalesPlan.Plan.VisitReason2 = 0;
                SalesPlan.Plan.VisitReason3 = 0;
                SalesPlan.Plan.VisitReason4 = 0;
                SalesPlan.Plan.VisitReason5 = 0;
                SalesPlan.Plan.VisitReason6 = 0;
                SalesPlan.Plan.VisitReason7 = 0;
                SalesPlan.Plan.VisitReason8 = 0;
                SalesPlan.Plan.VisitReason9 = 0;
                SalesPlan.Plan.VisitReason10 = 0;
                SalesPlan.Plan.VisitReason11 = 0;
                SalesPlan.Plan.ReasonCode = "000";
            }
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE Get_SalePlan)(SalesPlan): "+ e.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_SalePlan)(SalesPlan): " + e.toString());
            e.printStackTrace();
        } finally {
            if (cSalesPlan != null) cSalesPlan.close();
        }
    }
	
    /**
     * Returns the iVisitdate column of the last row the query yields, or "" when there are no rows
     * or an error occurs. Errors are only logged, with no dialog, so callers must treat "" as "no
     * earlier plan".
     */
    public static String Get_Last_PlanDate(Context context, String CustNo, String CurrentDate) {

        String MaxDocNo = "";
        Cursor cMaxDocNo = null;
        try {
            cMaxDocNo = DBAdapter.Get_Last_PlanDate(CustNo, CurrentDate);
            cMaxDocNo.moveToFirst();
            if (cMaxDocNo.getCount() > 0) {
                if (cMaxDocNo.moveToFirst()) {
                    do {
                        MaxDocNo = cMaxDocNo.getString(cMaxDocNo.getColumnIndex("iVisitdate"));
                    } while (cMaxDocNo.moveToNext());
                }
            } else {
                MaxDocNo = "";
            }
        } catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(Get_Last_PlanDate)(SalesPlan): " + e.toString());
            MaxDocNo = "";
        } finally {
            if (cMaxDocNo != null) cMaxDocNo.close();
        }
        return MaxDocNo;
    }

    /**
     * Shared single-record holder. The loaders in this class fill the key, visit and reason
     * fields. CompanyID, BranchCode, Latitude and Longitude are never set here and keep their
     * previous values until the caller assigns them. Visit and VisitReason1–11 are short flags
     * that the loaders set to 0 or to the stored value.
     */
    public static class Plan {
        public static Boolean IsRecord;
        public static String CompanyID;
        public static String BranchCode;
        public static String SalesNo;
        public static String PlanDate;
        public static String CustNo;
        public static short Visit;
        public static String VisitDate;
        public static short VisitReason1;
        public static short VisitReason2;
        public static short VisitReason3;
        public static short VisitReason4;
        public static short VisitReason5;
        public static short VisitReason6;
        public static short VisitReason7;
        public static short VisitReason8;
        public static short VisitReason9;
        public static short VisitReason10;
        public static short VisitReason11;
        public static String ReasonCode;
        public static String Latitude;
        public static String Longitude;

    }
    public static class REASON {
        public static Boolean IsRecord;
        public static String ReasonCode;
        public static String ReasonDesc;
    }
}
