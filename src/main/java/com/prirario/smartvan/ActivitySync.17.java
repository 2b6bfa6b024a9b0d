package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Holds the per-table sync routines. Each takes a JSON array of rows and writes every row into the
 * local database through DBAdapter, one row at a time.
 */
public class ActivitySync extends AppCompatActivity {

    /**
     * Built at field initialisation with this activity as its context. One adapter serves every
     * method here and is opened and closed again for each row.
     */
    final DBAdapter db = new DBAdapter(this);
    /**
     * Set only in the catch blocks, to a short text naming the method that failed. A later success
     * does not reset it.
     */
    private String Responsefromserver = "";

    /******************************************************************************************************************
     * ReqDetailINSERT
     * 01.ReqNo|
     * 02.Seq|
     * 03.ItemCode|
     * 04.OnhandQty|
     * 05.RequestQty|
     * 06.RequestUnitCode|
     * 07.RequestUnitFactor|
     * 08.last_modified|
     *******************************************************************************************************************/
    public boolean ReqDetailINSERT(JSONArray TableObject, String Tablename) {

        // Result is overwritten on every row, so the method returns the outcome of the last row
        // only. An empty array never enters the loop and returns false.
        boolean Result = false;

        // One try wraps the whole loop. An exception on any row stops the remaining rows, but rows
        // already written before it are not undone.
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                // Logs the whole row as JSON text before any field is read, so a row that fails on
                // a missing key can still be seen in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // getJSONObject throws if the element is not an object, and getString throws if
                // the key is absent. Both end in the catch below. Numbers come back as text (5
                // gives "5"), and a JSON null comes back as the text "null".
                String iReqNo = TableObject.getJSONObject(i).getString("ReqNo").toString();
                Log.v("Depose ReqNo", TableObject.getJSONObject(i).getString("ReqNo").toString());

                String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());

                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                String iOnhandQty = TableObject.getJSONObject(i).getString("OnhandQty").toString();
                Log.v("Depose OnhandQty", TableObject.getJSONObject(i).getString("OnhandQty").toString());

                String iRequestQty = TableObject.getJSONObject(i).getString("RequestQty").toString();
                Log.v("Depose RequestQty", TableObject.getJSONObject(i).getString("RequestQty").toString());

                String iRequestUnitCode = TableObject.getJSONObject(i).getString("RequestUnitCode").toString();
                Log.v("Depose RequestUnitCode", TableObject.getJSONObject(i).getString("RequestUnitCode").toString());

                String iRequestUnitFactor = TableObject.getJSONObject(i).getString("RequestUnitFactor").toString();
                Log.v("Depose RequestUnitFactor", TableObject.getJSONObject(i).getString("RequestUnitFactor").toString());

                // Keys are case-sensitive. Unlike the other fields, this one is sent in lower case
                // as "last_modified".
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // The database is opened before the existence check and closed after the write, so
                // the check and the write for a row share one open connection.
                db.openDataBase();
                // Rows are matched on ReqNo and Seq together. The flag is passed as the text
                // "true" when no matching row is found and "false" when one exists. The arguments
                // after the flag follow the field order in the header comment.
                if (db.ReqDetailRecord(iReqNo, iSeq) > 0)
                    Result = db.ReqDetailSync("false", iReqNo, iSeq, iItemCode, iOnhandQty, iRequestQty, iRequestUnitCode, iRequestUnitFactor, iLast_modified);
                else
                    Result = db.ReqDetailSync("true", iReqNo, iSeq, iItemCode, iOnhandQty, iRequestQty, iRequestUnitCode, iRequestUnitFactor, iLast_modified);
                db.close();
            }

            // Reached only when every row was read without an exception. The value reflects the
            // last row's write, not all of them.
            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " ReqDetailINSERT : " + aE.getMessage());
            // The catch logs the exception class and message, records which method failed, and
            // reports false to the caller.
            Responsefromserver = "Exception ReqDetailINSERT.";
            return false;
        }
    }

    /******************************************************************************************************************
     * ReqHeaderINSERT
     * 01.ReqNo|
     * 02.ReqDate|
     * 03.SalesNo|
     * 04.VanNo|
     * 05.ShipDate|
     * 06.ShipTo|
     * 07.ReqStatus|
     * 08.Export|
     * 09.CompanyID|
     * 10.BranchCode|
     * 11.last_modified|
     *******************************************************************************************************************/
    public boolean ReqHeaderINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. Only the last row decides the result, and an empty array
        // gives false.
        boolean Result = false;

        // Any exception stops the remaining rows and returns false. Rows written before it stay
        // written.
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iReqNo = TableObject.getJSONObject(i).getString("ReqNo").toString();
                Log.v("Depose ReqNo", TableObject.getJSONObject(i).getString("ReqNo").toString());

                String iReqDate = TableObject.getJSONObject(i).getString("ReqDate").toString();
                Log.v("Depose ReqDate", TableObject.getJSONObject(i).getString("ReqDate").toString());

                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());

                String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString();
                Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());

                String iShipDate = TableObject.getJSONObject(i).getString("ShipDate").toString();
                Log.v("Depose ShipDate", TableObject.getJSONObject(i).getString("ShipDate").toString());

                String iShipTo = TableObject.getJSONObject(i).getString("ShipTo").toString();
                Log.v("Depose ShipTo", TableObject.getJSONObject(i).getString("ShipTo").toString());

                String iReqStatus = TableObject.getJSONObject(i).getString("ReqStatus").toString();
                Log.v("Depose ReqStatus", TableObject.getJSONObject(i).getString("ReqStatus").toString());

                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                // The key is lower case, unlike the other fields in this row.
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // Opened and closed for each row, as in the other methods here.
                db.openDataBase();
                // Headers are matched on ReqNo alone. The flag is "true" only when no row with
                // this ReqNo is found.
                if (db.ReqHeaderRecord(iReqNo) > 0)
                    Result = db.ReqHeaderSync("false", iReqNo, iReqDate, iSalesNo, iVanNo, iShipDate, iShipTo, iReqStatus, iExport, iCompanyID, iBranchCode, iLast_modified);
                else
                    Result = db.ReqHeaderSync("true", iReqNo, iReqDate, iSalesNo, iVanNo, iShipDate, iShipTo, iReqStatus, iExport, iCompanyID, iBranchCode, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " ReqHeaderINSERT : " + aE.getMessage());
            Responsefromserver = "Exception ReqHeaderINSERT.";
            return false;
        }
    }

    /******************************************************************************************************************
     * RewardINSERT
     * 01.RewardCode|
     * 02.RewardName|
     * 03.Point|
     * 04.last_modified|
     *******************************************************************************************************************/
    public boolean RewardINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardCode = TableObject.getJSONObject(i).getString("RewardCode").toString();
                Log.v("Depose RewardCode", TableObject.getJSONObject(i).getString("RewardCode").toString());

                String iRewardName = TableObject.getJSONObject(i).getString("RewardName").toString();
                Log.v("Depose RewardName", TableObject.getJSONObject(i).getString("RewardName").toString());

                String iPoint = TableObject.getJSONObject(i).getString("Point").toString();
                Log.v("Depose Point", TableObject.getJSONObject(i).getString("Point").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // The count is kept in a long before testing. Any count above zero sends the flag
                // "false".
                long iReccode = db.RewardRecord(iRewardCode);
                // Rewards are matched on RewardCode alone. RewardName and Point play no part in
                // the lookup.
                if (iReccode > 0)
                    Result = db.RewardSync("false", iRewardCode, iRewardName, iPoint, iLast_modified);
                else
                    Result = db.RewardSync("true", iRewardCode, iRewardName, iPoint, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardINSERT.";
            return false;
        }
    }


    /******************************************************************************************************************
     * RewardDetailINSERT
     * 01.RewardNo|
     * 02.ItemCode|
     * 03.Point|
     * 04.Qty|
     * 05.UnitCode|
     * 06.UnitFactor|
     * 07.last_modified|
     *******************************************************************************************************************/
    public boolean RewardDetailINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardNo = TableObject.getJSONObject(i).getString("RewardNo").toString();
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo").toString());

                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                String iPoint = TableObject.getJSONObject(i).getString("Point").toString();
                Log.v("Depose Point", TableObject.getJSONObject(i).getString("Point").toString());

                String iQty = TableObject.getJSONObject(i).getString("Qty").toString();
                Log.v("Depose Qty", TableObject.getJSONObject(i).getString("Qty").toString());

                String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());

                String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Rows are matched on RewardNo and ItemCode together. Two rows with the same pair
                // in one array both reach the write, and the second takes the "false" branch.
                if (db.RewardDetailRecord(iRewardNo, iItemCode) > 0)
                    Result = db.RewardDetailSync("false", iRewardNo, iItemCode, iPoint, iQty, iUnitCode, iUnitFactor, iLast_modified);
                else
                    Result = db.RewardDetailSync("true", iRewardNo, iItemCode, iPoint, iQty, iUnitCode, iUnitFactor, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardDetailINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardDetailINSERT.";
            return false;
        }
    }


    /******************************************************************************************************************
     * RewardHeaderINSERT
     * 01.RewardNo|
     * 02.RewardName|
     * 03.Alway|
     * 04.StartDate|
     * 05.EndDate|
     * 06.Approved|
     * 07.CreatedDate|
     * 08.Note|
     * 09.last_modified|
     *******************************************************************************************************************/
    public boolean RewardHeaderINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardNo = TableObject.getJSONObject(i).getString("RewardNo").toString();
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo").toString());

                String iRewardName = TableObject.getJSONObject(i).getString("RewardName").toString();
                Log.v("Depose RewardName", TableObject.getJSONObject(i).getString("RewardName").toString());

                // The key is spelled "Alway" and must match the sender exactly. It is read as text
                // like every other field.
                String iAlway = TableObject.getJSONObject(i).getString("Alway").toString();
                Log.v("Depose Alway", TableObject.getJSONObject(i).getString("Alway").toString());

                String iStartDate = TableObject.getJSONObject(i).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(i).getString("StartDate").toString());

                String iEndDate = TableObject.getJSONObject(i).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(i).getString("EndDate").toString());

                String iApproved = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());

                String iCreatedDate = TableObject.getJSONObject(i).getString("CreatedDate").toString();
                Log.v("Depose CreatedDate", TableObject.getJSONObject(i).getString("CreatedDate").toString());

                String iNote = TableObject.getJSONObject(i).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(i).getString("Note").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Headers are matched on RewardNo alone. The flag is "true" only when no row with
                // this RewardNo is found.
                if (db.RewardHeaderRecord(iRewardNo) > 0)
                    Result = db.RewardHeaderSync("false", iRewardNo, iRewardName, iAlway, iStartDate, iEndDate, iApproved, iCreatedDate, iNote, iLast_modified);
                else
                    Result = db.RewardHeaderSync("true", iRewardNo, iRewardName, iAlway, iStartDate, iEndDate, iApproved, iCreatedDate, iNote, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardHeaderINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardHeaderINSERT.";
            return false;
        }
    }


    /******************************************************************************************************************
     * RewardPeriodINSERT
     * 01.StartDate|
     * 02.EndDate|
     * 03.PromotionNo|
     * 04.last_modified|
     *******************************************************************************************************************/
    public boolean RewardPeriodINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // Both dates are compared as the text received. A different date format from the
                // sender would not match an existing row.
                String iStartDate = TableObject.getJSONObject(i).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(i).getString("StartDate").toString());

                String iEndDate = TableObject.getJSONObject(i).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(i).getString("EndDate").toString());

                String iPromotionNo = TableObject.getJSONObject(i).getString("PromotionNo").toString();
                Log.v("Depose PromotionNo", TableObject.getJSONObject(i).getString("PromotionNo").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // The lookup uses StartDate and EndDate only. PromotionNo is not part of it, so a
                // row with the same two dates but another PromotionNo takes the "false" branch.
                long iReccode = db.RewardPeriodRecord(iStartDate, iEndDate);
                if (iReccode > 0)
                    Result = db.RewardPeriodSync("false", iStartDate, iEndDate, iPromotionNo, iLast_modified);
                else
                    Result = db.RewardPeriodSync("true", iStartDate, iEndDate, iPromotionNo, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardPeriodINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardPeriodINSERT.";
            return false;
        }
    }

    /******************************************************************************************************************
     * RewardTransacDetailINSERT
     * 01.RewardNo|
     * 02.RewardCode|
     * 03.Seq|
     * 04.RewardQty|
     * 05.RewardUnit|
     * 06.PointCollection|
     * 07.AmtCollection|
     * 08.QtyCollection|
     * 09.ExchangeUnit|
     * 10.last_modified|
     *******************************************************************************************************************/
    public boolean RewardTransacDetailINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardNo = TableObject.getJSONObject(i).getString("RewardNo").toString();
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo").toString());

                String iRewardCode = TableObject.getJSONObject(i).getString("RewardCode").toString();
                Log.v("Depose RewardCode", TableObject.getJSONObject(i).getString("RewardCode").toString());

                String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());

                String iRewardQty = TableObject.getJSONObject(i).getString("RewardQty").toString();
                Log.v("Depose RewardQty", TableObject.getJSONObject(i).getString("RewardQty").toString());

                String iRewardUnit = TableObject.getJSONObject(i).getString("RewardUnit").toString();
                Log.v("Depose RewardUnit", TableObject.getJSONObject(i).getString("RewardUnit").toString());

                String iPointCollection = TableObject.getJSONObject(i).getString("PointCollection").toString();
                Log.v("Depose PointCollection", TableObject.getJSONObject(i).getString("PointCollection").toString());

                String iAmtCollection = TableObject.getJSONObject(i).getString("AmtCollection").toString();
                Log.v("Depose AmtCollection", TableObject.getJSONObject(i).getString("AmtCollection").toString());

                String iQtyCollection = TableObject.getJSONObject(i).getString("QtyCollection").toString();
                Log.v("Depose QtyCollection", TableObject.getJSONObject(i).getString("QtyCollection").toString());

                String iExchangeUnit = TableObject.getJSONObject(i).getString("ExchangeUnit").toString();
                Log.v("Depose ExchangeUnit", TableObject.getJSONObject(i).getString("ExchangeUnit").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Rows are matched on RewardNo, RewardCode and Seq together. All three must be
                // present, or getString has already thrown.
                if (db.RewardTransacDetailRecord(iRewardNo, iRewardCode, iSeq) > 0)
                    Result = db.RewardTransacDetailSync("false", iRewardNo, iRewardCode, iSeq, iRewardQty, iRewardUnit, iPointCollection, iAmtCollection, iQtyCollection, iExchangeUnit, iLast_modified);
                else
                    Result = db.RewardTransacDetailSync("true", iRewardNo, iRewardCode, iSeq, iRewardQty, iRewardUnit, iPointCollection, iAmtCollection, iQtyCollection, iExchangeUnit, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardTransacDetailINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardTransacDetailINSERT.";
            return false;
        }
    }


    /******************************************************************************************************************
     * RewardTransacHeaderINSERT
     * 01.RewardNo|
     * 02.RewardDate|
     * 03.CustNo|
     * 04.ExchangeBy|
     * 05.TotalPointCollection|
     * 06.TotalAmtCollection|
     * 07.TotalQtyCollection|
     * 08.RewardStatus|
     * 09.last_modified|
     *******************************************************************************************************************/
    public boolean RewardTransacHeaderINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardNo = TableObject.getJSONObject(i).getString("RewardNo").toString();
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo").toString());

                String iRewardDate = TableObject.getJSONObject(i).getString("RewardDate").toString();
                Log.v("Depose RewardDate", TableObject.getJSONObject(i).getString("RewardDate").toString());

                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());

                String iExchangeBy = TableObject.getJSONObject(i).getString("ExchangeBy").toString();
                Log.v("Depose ExchangeBy", TableObject.getJSONObject(i).getString("ExchangeBy").toString());

                // The collection totals arrive as text and are passed on unparsed. A missing total
                // throws and ends the whole sync.
                String iTotalPointCollection = TableObject.getJSONObject(i).getString("TotalPointCollection").toString();
                Log.v("Depose TotalPointCollection", TableObject.getJSONObject(i).getString("TotalPointCollection").toString());

                String iTotalAmtCollection = TableObject.getJSONObject(i).getString("TotalAmtCollection").toString();
                Log.v("Depose TotalAmtCollection", TableObject.getJSONObject(i).getString("TotalAmtCollection").toString());

                String iTotalQtyCollection = TableObject.getJSONObject(i).getString("TotalQtyCollection").toString();
                Log.v("Depose TotalQtyCollection", TableObject.getJSONObject(i).getString("TotalQtyCollection").toString());

                String iRewardStatus = TableObject.getJSONObject(i).getString("RewardStatus").toString();
                Log.v("Depose RewardStatus", TableObject.getJSONObject(i).getString("RewardStatus").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Headers are matched on RewardNo alone. The flag is "true" only when no row with
                // this RewardNo is found.
                if (db.RewardTransacHeaderRecord(iRewardNo) > 0)
                    Result = db.RewardTransacHeaderSync("false", iRewardNo, iRewardDate, iCustNo, iExchangeBy, iTotalPointCollection, iTotalAmtCollection, iTotalQtyCollection, iRewardStatus, iLast_modified);
                else
                    Result = db.RewardTransacHeaderSync("true", iRewardNo, iRewardDate, iCustNo, iExchangeBy, iTotalPointCollection, iTotalAmtCollection, iTotalQtyCollection, iRewardStatus, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardTransacHeaderINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardTransacHeaderINSERT.";
            return false;
        }
    }


}
