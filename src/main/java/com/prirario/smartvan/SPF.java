/*
 * Runs promotion-target queries against the local database through DBAdapter, building each SQL
 * string by concatenation and passing every outside value through sqlLiteral first.
 * Select_SpecialFree feeds a pick list of approved targets for the current sales person. The two
 * Select_Order methods list a chosen target's items that are in stock. Methods that return a
 * Cursor leave closing it to the caller, and they return null after showing and logging an error.
 * Get_SpecialFree_Budget closes its own cursor and hands its result over through the static Budget
 * fields, which callers read after it returns true.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

public class SPF {
    /**
     * Holds the SQL text being run; every method overwrites this one static field, so it only ever
     * holds the most recent query.
     */
    private static String cmdtext;
    private static Boolean result;

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any embedded quote, so O'Neil
     * becomes 'O''Neil'. String.valueOf turns a null argument into the text "null" first, so the
     * query compares against the literal 'null' rather than SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public static Cursor Select_SpecialFree(Context context){
        Cursor cSPF=null;
        try {
            // The first SELECT adds a '-1' placeholder row ahead of the real targets; the _id
            // alias is the column Android's CursorAdapter needs. A target qualifies when
            // CurrentDate falls inside its date window or Alway = 1, and only if PromTargetSales
            // lists it for Sales.SalesNo. The closing ORDER BY sorts the whole union, placeholder
            // included.
            cmdtext = " SELECT '-1' AS _id, '-1' AS TargetCode, '--Select Special--' AS TargetDesc UNION " +
                    " SELECT TargetCode AS _id, TargetCode,TargetDesc FROM PromTargetHeader " +
                    " WHERE Approved = 1 AND ("+ sqlLiteral(RBS.CurrentDate) +" BETWEEN StartDate AND EndDate OR Alway = 1) " +
                    " AND TargetCode IN " +
                    " (SELECT DISTINCT TargetCode FROM PromTargetSales " +
                    " WHERE SalesNo = "+ sqlLiteral(Sales.SalesNo) +") ORDER BY TargetCode";
            cSPF = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "SPF.Select_SpecialFree : "+ e.toString());
            Log.e("ERROR", "SPF.Select_SpecialFree : " + e.toString());
            e.printStackTrace();
        }
        return cSPF;
    }

    public static Cursor Select_Order_SpecialFree_VS(Context context, String xTargetCode){
        Cursor cSPF=null;
        try {
            // Both inner joins drop target items that are not approved in Item or have no positive
            // OnhandQty in StockOnVan for Sales.VanNo. Each item becomes one row, keyed by
            // ItemCode as _id.
            cmdtext = " SELECT TS.ItemCode AS _id, TS.TargetCode,TS.SalesNo,TS.ItemCode,TS.TargetAmt,TS.ActualAmt ,Item.ItemDesc ,S.OnhandQty FROM PromTargetSales TS " +
                    " INNER JOIN Item ON TS.ItemCode = Item.ItemCode AND Item.Approved = 1 " +
                    " INNER JOIN StockOnVan S ON TS.ItemCode = S.ItemCode AND S.OnhandQty > 0 AND S.VanNo = "+ sqlLiteral(Sales.VanNo) +" " +
                    " WHERE TS.TargetCode = "+ sqlLiteral(xTargetCode) +" " +
                    " ORDER BY TS.TargetCode,TS.SalesNo,TS.ItemCode";
            cSPF = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "SPF.Select_Order_SpecialFree : "+ e.toString());
            Log.e("ERROR", "SPF.Select_Order_SpecialFree : " + e.toString());
            e.printStackTrace();
        }
        return cSPF;
    }
    public static Cursor Select_Order_SpecialFree_OB(Context context, String xTargetCode){
        Cursor cSPF=null;
        try {
            // Same query as the VS variant, except stock is matched on StockOnVan.VanNo =
            // Sales.WhsCode rather than Sales.VanNo.
            cmdtext = " SELECT TS.ItemCode AS _id, TS.TargetCode,TS.SalesNo,TS.ItemCode,TS.TargetAmt,TS.ActualAmt ,Item.ItemDesc ,S.OnhandQty FROM PromTargetSales TS " +
                    " INNER JOIN Item ON TS.ItemCode = Item.ItemCode AND Item.Approved = 1 " +
                    " INNER JOIN StockOnVan S ON TS.ItemCode = S.ItemCode AND S.OnhandQty > 0 AND S.VanNo = "+ sqlLiteral(Sales.WhsCode) +" " +
                    " WHERE TS.TargetCode = "+ sqlLiteral(xTargetCode) +" " +
                    " ORDER BY TS.TargetCode,TS.SalesNo,TS.ItemCode";
            cSPF = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "SPF.Select_Order_SpecialFree : "+ e.toString());
            Log.e("ERROR", "SPF.Select_Order_SpecialFree : " + e.toString());
            e.printStackTrace();
        }
        return cSPF;
    }
    public static Boolean Get_SpecialFree_Budget(Context context, String xTargetCode){
        Cursor cSPF=null;
        try {
            // Only the first row is read if several match. When nothing matches, IsRecord is still
            // set true and all four codes become empty strings, so callers cannot tell "no row"
            // from "row found" by IsRecord. A null cursor or a missing column throws; that is
            // caught and returns false, and the finally block still closes the cursor.
            cmdtext = " SELECT BudgetCode,AccountCode,SubAccountCode,CostCenterCode FROM PromTargetHeader " +
                      " WHERE TargetCode = "+ sqlLiteral(xTargetCode) +" " +
                      " ORDER BY TargetCode";
            cSPF = DBAdapter.ExecuteQuery(cmdtext);
            if(cSPF.getCount() > 0) {
                if (cSPF.moveToFirst()) {
                    Budget.IsRecord = true;
                    Budget.BudgetCode = cSPF.getString(cSPF.getColumnIndex("BudgetCode"));
                    Budget.AccountCode = cSPF.getString(cSPF.getColumnIndex("AccountCode"));
                    Budget.SubAccountCode = cSPF.getString(cSPF.getColumnIndex("SubAccountCode"));
                    Budget.CostCenterCode = cSPF.getString(cSPF.getColumnIndex("CostCenterCode"));
                }
            }
            else{
                Budget.IsRecord = true;
                Budget.BudgetCode = "";
                Budget.AccountCode = "";
                Budget.SubAccountCode = "";
                Budget.CostCenterCode = "";
            }
            result=true;
        } catch (Exception e) {
            result=false;
            Function.Msg(context,"ERROR", "SPF.Get_SpecialFree_Budget : "+ e.toString());
            Log.e("ERROR", "SPF.Get_SpecialFree_Budget : " + e.toString());
            e.printStackTrace();
        } finally {
            if (cSPF != null) {
                cSPF.close();
            }
        }
        return result;
    }

    /**
     * Static holder for the last budget lookup; each call to Get_SpecialFree_Budget overwrites
     * every field.
     */
    public static class Budget {
        public static Boolean IsRecord;
        public static String BudgetCode;
        public static String AccountCode;
        public static String SubAccountCode;
        public static String CostCenterCode;
    }
}
