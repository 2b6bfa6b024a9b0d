package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Copies server order rows, delivered as JSON arrays, into the local database one row at a time
 * through DBAdapter.
 */
public class ActivitySync extends AppCompatActivity {
    /**
     * Built while the activity object itself is being constructed, with the activity passed in as
     * the adapter's context.
     */
    final DBAdapter db = new DBAdapter(this);
    /**
     * Set to a short message only when one of the INSERT methods catches an exception. It is never
     * cleared on a later success, so it can still hold an old message.
     */
    private String Responsefromserver = "";

    /**
     * Each element of TableObject must be a JSON object holding every key read below. Tablename is
     * not read here. The result is the sync outcome of the last row only. For example, with three
     * rows returning true, true, false the method returns false, and with false, true, true it
     * returns true. An empty array returns false.
     */
    public boolean OrderDetailINSERT(JSONArray TableObject, String Tablename) {

        // Stays false when the array is empty, because the loop body never runs.
        boolean Result = false;

        try {

            String field = "";
            String iOrderNo = "";
            String iSeq = "";
            String iItemCode = "";
            String iIsFree = "";
            String iPackSize = "";
            String iOrderQty = "";
            String iUnitCode = "";
            String iUnitFactor = "";
            String iCost = "";
            String iPrice = "";
            String iAmount = "";
            String iItemDisc = "";
            String iDiscLevel1 = "";
            String iDiscLevel2 = "";
            String iDiscLevel3 = "";
            String iItemDiscPerAmt = "";
            String iItemDiscBaht = "";
            String iAvgGroupDisc = "";
            String iGroupDiscLevel1 = "";
            String iGroupDiscLevel2 = "";
            String iGroupDiscLevel3 = "";
            String iGroupDiscPerAmt = "";
            String iGroupDiscBaht = "";
            String iAvgCustDisc = "";
            String iAvgShopTypeDisc = "";
            String iAvgDiscPer = "";
            String iAvgDiscBaht = "";
            String iNetAmount = "";
            String iVatAmount = "";
            String iFreeBy = "";
            String iSelected = "";
            String iWhsCode = "";
            String iItemPoint = "";
            String iGroupPoint = "";
            String iFlagFree = "";
            String iFreeByPromType = "";
            String iFreeByPromNo = "";
            String iFreeByPromCode = "";
            String iFreeByStepNo = "";
            String iGLAccount = "";
            String iOrderType = "";
            String iPointByPromType = "";
            String iPointByPromNo = "";
            String iPointByPromCode = "";
            String iFreeItemDisc = "";
            String iFreeDiscLevel1 = "";
            String iFreeDiscLevel2 = "";
            String iFreeDiscLevel3 = "";
            String iFreeItemDiscPerAmt = "";
            String iFreeItemDiscBaht = "";
            String iFreeAvgGroupDisc = "";
            String iFreeGroupDiscLevel1 = "";
            String iFreeGroupDiscLevel2 = "";
            String iFreeGroupDiscLevel3 = "";
            String iFreeGroupDiscPerAmt = "";
            String iFreeGroupDiscBaht = "";
            String iBudgetCode = "";
            String iAccountCode = "";
            String iSubAccountCode = "";
            String iCostCenterCode = "";
            String iLast_modified = "";

            // Rows are processed in array order. A later row with the same lookup key as an
            // earlier one finds the record the earlier row wrote.
            for (int i = 0; i < TableObject.length(); i++) {
                // Logs the whole row as JSON text before any field is read, so a row that later
                // fails still shows up in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // getString throws when a key is missing. That ends the loop, and rows already
                // synced stay in the database. Numeric JSON values come back as their string form,
                // so every column is passed on as a String.
                field = "OrderNo";
                iOrderNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Seq";
                iSeq = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemCode";
                iItemCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "IsFree";
                iIsFree = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "PackSize";
                iPackSize = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "OrderQty";
                iOrderQty = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "UnitCode";
                iUnitCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "UnitFactor";
                iUnitFactor = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Cost";
                iCost = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Price";
                iPrice = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Amount";
                iAmount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemDisc";
                iItemDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "DiscLevel1";
                iDiscLevel1 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "DiscLevel2";
                iDiscLevel2 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "DiscLevel3";
                iDiscLevel3 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemDiscPerAmt";
                iItemDiscPerAmt = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemDiscBaht";
                iItemDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscLevel1";
                iGroupDiscLevel1 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscLevel2";
                iGroupDiscLevel2 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscLevel3";
                iGroupDiscLevel3 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscPerAmt";
                iGroupDiscPerAmt = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscBaht";
                iGroupDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AvgCustDisc";
                iAvgCustDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AvgShopTypeDisc";
                iAvgShopTypeDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AvgDiscPer";
                iAvgDiscPer = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AvgDiscBaht";
                iAvgDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "NetAmount";
                iNetAmount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "VatAmount";
                iVatAmount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeBy";
                iFreeBy = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Selected";
                iSelected = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "WhsCode";
                iWhsCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemPoint";
                iItemPoint = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupPoint";
                iGroupPoint = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FlagFree";
                iFlagFree = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeByPromType";
                iFreeByPromType = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeByPromNo";
                iFreeByPromNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeByPromCode";
                iFreeByPromCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeByStepNo";
                iFreeByStepNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GLAccount";
                iGLAccount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "OrderType";
                iOrderType = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "PointByPromType";
                iPointByPromType = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "PointByPromNo";
                iPointByPromNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "PointByPromCode";
                iPointByPromCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeItemDisc";
                iFreeItemDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeDiscLevel1";
                iFreeDiscLevel1 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeDiscLevel2";
                iFreeDiscLevel2 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeDiscLevel3";
                iFreeDiscLevel3 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeItemDiscPerAmt";
                iFreeItemDiscPerAmt = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeItemDiscBaht";
                iFreeItemDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeAvgGroupDisc";
                iFreeAvgGroupDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscLevel1";
                iFreeGroupDiscLevel1 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscLevel2";
                iFreeGroupDiscLevel2 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscLevel3";
                iFreeGroupDiscLevel3 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscPerAmt";
                iFreeGroupDiscPerAmt = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscBaht";
                iFreeGroupDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "BudgetCode";
                iBudgetCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AccountCode";
                iAccountCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "SubAccountCode";
                iSubAccountCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "CostCenterCode";
                iCostCenterCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                // This key is lower case, unlike the others. JSON keys are case sensitive, so it
                // must match the server's spelling exactly.
                field = "last_modified";
                iLast_modified = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                // The database is opened and closed for each row, so no connection is held between
                // rows.
                db.openDataBase();
                // The lookup takes IsFree before ItemCode, while OrderDetailSync takes ItemCode
                // before IsFree. All of these arguments are positional Strings, so a swap would
                // still compile and put values in the wrong columns.
                long iReccode = db.OrderDetailRecord(iOrderNo, iSeq, iIsFree, iItemCode);
                // Only a positive lookup result counts as an existing record. Zero or a negative
                // value takes the "true" branch.
                if (iReccode > 0) {
                    // Apart from the leading flag, both calls pass the same argument list in the
                    // same order. Keep them identical when adding or moving a column.
                    Result = db.OrderDetailSync("false", iOrderNo, iSeq, iItemCode, iIsFree, iPackSize, iOrderQty, iUnitCode, iUnitFactor, iCost, iPrice, iAmount, iItemDisc, iDiscLevel1, iDiscLevel2, iDiscLevel3, iItemDiscPerAmt, iItemDiscBaht, iAvgGroupDisc, iGroupDiscLevel1, iGroupDiscLevel2, iGroupDiscLevel3, iGroupDiscPerAmt, iGroupDiscBaht, iAvgCustDisc, iAvgShopTypeDisc, iAvgDiscPer, iAvgDiscBaht, iNetAmount, iVatAmount, iFreeBy, iSelected, iWhsCode, iItemPoint, iGroupPoint, iFlagFree, iFreeByPromType, iFreeByPromNo, iFreeByPromCode, iFreeByStepNo, iGLAccount, iOrderType, iPointByPromType, iPointByPromNo, iPointByPromCode, iFreeItemDisc, iFreeDiscLevel1, iFreeDiscLevel2, iFreeDiscLevel3, iFreeItemDiscPerAmt, iFreeItemDiscBaht, iFreeAvgGroupDisc, iFreeGroupDiscLevel1, iFreeGroupDiscLevel2, iFreeGroupDiscLevel3, iFreeGroupDiscPerAmt, iFreeGroupDiscBaht, iBudgetCode, iAccountCode, iSubAccountCode, iCostCenterCode, iLast_modified);
                } else {
                    // "true" is passed only when the lookup returned zero or less for this
                    // OrderNo, Seq, IsFree and ItemCode.
                    Result = db.OrderDetailSync("true", iOrderNo, iSeq, iItemCode, iIsFree, iPackSize, iOrderQty, iUnitCode, iUnitFactor, iCost, iPrice, iAmount, iItemDisc, iDiscLevel1, iDiscLevel2, iDiscLevel3, iItemDiscPerAmt, iItemDiscBaht, iAvgGroupDisc, iGroupDiscLevel1, iGroupDiscLevel2, iGroupDiscLevel3, iGroupDiscPerAmt, iGroupDiscBaht, iAvgCustDisc, iAvgShopTypeDisc, iAvgDiscPer, iAvgDiscBaht, iNetAmount, iVatAmount, iFreeBy, iSelected, iWhsCode, iItemPoint, iGroupPoint, iFlagFree, iFreeByPromType, iFreeByPromNo, iFreeByPromCode, iFreeByStepNo, iGLAccount, iOrderType, iPointByPromType, iPointByPromNo, iPointByPromCode, iFreeItemDisc, iFreeDiscLevel1, iFreeDiscLevel2, iFreeDiscLevel3, iFreeItemDiscPerAmt, iFreeItemDiscBaht, iFreeAvgGroupDisc, iFreeGroupDiscLevel1, iFreeGroupDiscLevel2, iFreeGroupDiscLevel3, iFreeGroupDiscPerAmt, iFreeGroupDiscBaht, iBudgetCode, iAccountCode, iSubAccountCode, iCostCenterCode, iLast_modified);
                }
                // Not reached if the lookup or sync call throws, because the catch sits outside
                // the loop.
                db.close();
            }
        } catch (Exception e) {
            // Any exception is caught here, whether it is a JSON key error or one thrown by the
            // database calls. The remaining rows are skipped.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " OrderDetailINSERT : " + e.getMessage());

            // Records which method failed. The exception details go only to the log.
            Responsefromserver = "Exception OrderDetailINSERT.";

            // Forces false even when earlier rows synced, so the caller can't tell how many rows
            // were written.
            Result = false;
        }
        // Either false from the catch or the last row's OrderDetailSync result.
        return Result;
    }

    /**
     * Same flow as OrderDetailINSERT, for coupon rows. Records are keyed by OrderNo and Seq only,
     * so two rows sharing both map to one record, and the later row gets the "false" flag.
     * Tablename is not read. An empty array returns false.
     */
    public boolean OrderDetailCouponINSERT(JSONArray TableObject, String Tablename) {

        // Stays false for an empty array.
        boolean Result = false;
        try {

            String field = "";
            String iOrderNo = "";
            String iSeq = "";
            String iCouponCode = "";
            String iCouponQty = "";
            String iValue = "";
            String iAmount = "";
            String iOrderType = "";
            String iLast_modified = "";

            // Each element must be a JSON object with all eight keys below. A missing key throws
            // and ends the loop, leaving earlier rows in place.
            for (int i = 0; i < TableObject.length(); i++) {
                // Logs the raw row before any field is read, so a failing row is still visible in
                // the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                field = "OrderNo";
                iOrderNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Seq";
                iSeq = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "CouponCode";
                iCouponCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "CouponQty";
                iCouponQty = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Value";
                iValue = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Amount";
                iAmount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "OrderType";
                iOrderType = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                // Lower case key, matched exactly against the server's JSON.
                field = "last_modified";
                iLast_modified = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());


                // Opened and closed once per row, as in OrderDetailINSERT.
                db.openDataBase();
                // CouponCode is not part of the lookup, so a row with the same OrderNo and Seq but
                // a different coupon code still finds the existing record.
                long iReccode = db.OrderDetailCouponRecord(iOrderNo, iSeq);
                // Only a positive result selects the "false" flag. Zero or a negative value passes
                // "true".
                if (iReccode > 0) {
                    Result = db.OrderDetailCouponSync("false", iOrderNo, iSeq, iCouponCode, iCouponQty, iValue, iAmount, iOrderType, iLast_modified);
                } else {
                    // Both calls differ only in the leading flag. Keep their argument lists in the
                    // same order.
                    Result = db.OrderDetailCouponSync("true", iOrderNo, iSeq, iCouponCode, iCouponQty, iValue, iAmount, iOrderType, iLast_modified);
                }
                // Skipped if the lookup or sync call throws, since the exception leaves the loop
                // before reaching this line.
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " OrderDetailCouponINSERT : " + e.getMessage());

            // Overwrites any earlier message, including one left by OrderDetailINSERT.
            Responsefromserver = "Exception OrderDetailCouponINSERT.";

            Result = false;
        }
        // Reflects only the last row's sync result, or false after any exception.
        return Result;
    }
}
