package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

// Sync insert methods for sales, sales order history and sales plan records. Each method reads one row
// at a time from a JSON array, logs the fields, and writes them through the database adapter.
public class ActivitySync  extends AppCompatActivity {
    private String Responsefromserver = "";

    final DBAdapter db = new DBAdapter(this);

    /**
     * Writes every row of TableObject to the local sales table, one row per pass. An empty array
     * returns false. A throwing row also returns false, and rows before it have already been
     * handed to the adapter and stay written. Otherwise the result is only that of the last row's
     * sync call, so an earlier false is replaced by a later true.
     */
    public boolean SalesINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                String iSalesNo;
                String iSalesName;
                String iPasswd;
                String iCompanyID;
                String iPaymentCode;
                String iSupNo;
                String iVanNo;
                String iWhsCode;
                String iOrderType;
                String iOrderFormat;
                String iOrderNo;
                String iRefundFormat;
                String iRefundNo;
                String iReqFormat;
                String iReqNo;
                String iCountFormat;
                String iCountNo;
                String iRewardFormat;
                String iRewardNo;
                String iPaymentFormat;
                String iPaymentNo;
                String iPOrderFormat;
                String iPOrderNo;
                String iBuyBottleFormat;
                String iBuyBottleNo;
                String iCaseInsuranceFormat;
                String iCaseInsuranceNo;
                String iCaseRefundFormat;
                String iCaseRefundNo;
                String iTempInvFormat;
                String iTempInvNo;
                String iTransferFormat;
                String iTransferNo;
                String iItemDisc;
                String iGroupDisc;
                String iCustDisc;
                String iShopTypeDisc;
                String iUseGPS;
                String iBranchCode;
                String iPrefixCode;
                String iSurveyFormat;
                String iSurveyNo;
                String iCustStockFormat;
                String iCustStockNo;
                String iLast_modified;
                // The row itself holds the password, so only its index is logged
                Log.i("Depose", String.valueOf(i));
                // RewardFormat is never read from the row, so every synced record gets an empty
                // string for it whatever the server sends.
                iRewardFormat = "";

                // getString throws when a key is absent, which ends the whole batch at this row
                // through the catch below. Every key read here is therefore required in every row.
                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo") ;
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo"));
                iSalesName = TableObject.getJSONObject(i).getString("SalesName") ;
                Log.v("Depose SalesName", TableObject.getJSONObject(i).getString("SalesName"));
                iPasswd = TableObject.getJSONObject(i).getString("Passwd") ;
                Log.v("Depose Passwd", "***");
                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID") ;
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID"));
                iPaymentCode = TableObject.getJSONObject(i).getString("PaymentCode") ;
                Log.v("Depose PaymentCode", TableObject.getJSONObject(i).getString("PaymentCode"));
                iSupNo = TableObject.getJSONObject(i).getString("SupNo") ;
                Log.v("Depose SupNo", TableObject.getJSONObject(i).getString("SupNo"));
                iVanNo = TableObject.getJSONObject(i).getString("VanNo") ;
                Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo"));
                iWhsCode = TableObject.getJSONObject(i).getString("WhsCode") ;
                Log.v("Depose WhsCode", TableObject.getJSONObject(i).getString("WhsCode"));
                iOrderType = TableObject.getJSONObject(i).getString("OrderType") ;
                Log.v("Depose OrderType", TableObject.getJSONObject(i).getString("OrderType"));
                iOrderFormat = TableObject.getJSONObject(i).getString("OrderFormat") ;
                Log.v("Depose OrderFormat", TableObject.getJSONObject(i).getString("OrderFormat"));
                iOrderNo = TableObject.getJSONObject(i).getString("OrderNo") ;
                Log.v("Depose OrderNo", TableObject.getJSONObject(i).getString("OrderNo"));
                iRefundFormat = TableObject.getJSONObject(i).getString("RefundFormat") ;
                Log.v("Depose RefundFormat", TableObject.getJSONObject(i).getString("RefundFormat"));
                iRefundNo = TableObject.getJSONObject(i).getString("RefundNo") ;
                Log.v("Depose RefundNo", TableObject.getJSONObject(i).getString("RefundNo"));
                iReqFormat = TableObject.getJSONObject(i).getString("ReqFormat") ;
                Log.v("Depose ReqFormat", TableObject.getJSONObject(i).getString("ReqFormat"));
                iReqNo = TableObject.getJSONObject(i).getString("ReqNo") ;
                Log.v("Depose ReqNo", TableObject.getJSONObject(i).getString("ReqNo"));
                iCountFormat = TableObject.getJSONObject(i).getString("CountFormat") ;
                Log.v("Depose CountFormat", TableObject.getJSONObject(i).getString("CountFormat"));
                iCountNo = TableObject.getJSONObject(i).getString("CountNo") ;
                Log.v("Depose CountNo", TableObject.getJSONObject(i).getString("CountNo"));
                iRewardNo = TableObject.getJSONObject(i).getString("RewardNo") ;
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo"));
                iPaymentFormat = TableObject.getJSONObject(i).getString("PaymentFormat") ;
                Log.v("Depose PaymentFormat", TableObject.getJSONObject(i).getString("PaymentFormat"));
                iPaymentNo = TableObject.getJSONObject(i).getString("PaymentNo") ;
                Log.v("Depose PaymentNo", TableObject.getJSONObject(i).getString("PaymentNo"));
                iPOrderFormat = TableObject.getJSONObject(i).getString("POrderFormat") ;
                Log.v("Depose POrderFormat", TableObject.getJSONObject(i).getString("POrderFormat"));
                iPOrderNo = TableObject.getJSONObject(i).getString("POrderNo") ;
                Log.v("Depose POrderNo", TableObject.getJSONObject(i).getString("POrderNo"));
                iBuyBottleFormat = TableObject.getJSONObject(i).getString("BuyBottleFormat") ;
                Log.v("Depose BuyBottleFormat", TableObject.getJSONObject(i).getString("BuyBottleFormat"));
                iBuyBottleNo = TableObject.getJSONObject(i).getString("BuyBottleNo") ;
                Log.v("Depose BuyBottleNo", TableObject.getJSONObject(i).getString("BuyBottleNo"));
                iCaseInsuranceFormat = TableObject.getJSONObject(i).getString("CaseInsuranceFormat") ;
                Log.v("Depose CaseInsuranceFormat", TableObject.getJSONObject(i).getString("CaseInsuranceFormat"));
                iCaseInsuranceNo = TableObject.getJSONObject(i).getString("CaseInsuranceNo") ;
                Log.v("Depose CaseInsuranceNo", TableObject.getJSONObject(i).getString("CaseInsuranceNo"));
                iCaseRefundFormat = TableObject.getJSONObject(i).getString("CaseRefundFormat") ;
                Log.v("Depose CaseRefundFormat", TableObject.getJSONObject(i).getString("CaseRefundFormat"));
                iCaseRefundNo = TableObject.getJSONObject(i).getString("CaseRefundNo") ;
                Log.v("Depose CaseRefundNo", TableObject.getJSONObject(i).getString("CaseRefundNo"));
                iTempInvFormat = TableObject.getJSONObject(i).getString("TempInvFormat") ;
                Log.v("Depose TempInvFormat", TableObject.getJSONObject(i).getString("TempInvFormat"));
                iTempInvNo = TableObject.getJSONObject(i).getString("TempInvNo") ;
                Log.v("Depose TempInvNo", TableObject.getJSONObject(i).getString("TempInvNo"));
                iTransferFormat = TableObject.getJSONObject(i).getString("TransferFormat") ;
                Log.v("Depose TransferFormat", TableObject.getJSONObject(i).getString("TransferFormat"));
                iTransferNo = TableObject.getJSONObject(i).getString("TransferNo") ;
                Log.v("Depose TransferNo", TableObject.getJSONObject(i).getString("TransferNo"));
                iItemDisc = TableObject.getJSONObject(i).getString("ItemDisc") ;
                Log.v("Depose ItemDisc", TableObject.getJSONObject(i).getString("ItemDisc"));
                iGroupDisc = TableObject.getJSONObject(i).getString("GroupDisc") ;
                Log.v("Depose GroupDisc", TableObject.getJSONObject(i).getString("GroupDisc"));
                iCustDisc = TableObject.getJSONObject(i).getString("CustDisc") ;
                Log.v("Depose CustDisc", TableObject.getJSONObject(i).getString("CustDisc"));
                iShopTypeDisc = TableObject.getJSONObject(i).getString("ShopTypeDisc") ;
                Log.v("Depose ShopTypeDisc", TableObject.getJSONObject(i).getString("ShopTypeDisc"));
                iUseGPS = TableObject.getJSONObject(i).getString("UseGPS") ;
                Log.v("Depose UseGPS", TableObject.getJSONObject(i).getString("UseGPS"));
                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode") ;
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode"));
                iPrefixCode = TableObject.getJSONObject(i).getString("PrefixCode") ;
                Log.v("Depose PrefixCode", TableObject.getJSONObject(i).getString("PrefixCode"));
                iCustStockFormat = TableObject.getJSONObject(i).getString("CustStockFormat") ;
                Log.v("Depose CustStockFormat", TableObject.getJSONObject(i).getString("CustStockFormat"));
                iCustStockNo = TableObject.getJSONObject(i).getString("CustStockNo") ;
                Log.v("Depose CustStockNo", TableObject.getJSONObject(i).getString("CustStockNo"));
                iSurveyFormat = TableObject.getJSONObject(i).getString("SurveyFormat") ;
                Log.v("Depose SurveyFormat", TableObject.getJSONObject(i).getString("SurveyFormat"));
                iSurveyNo = TableObject.getJSONObject(i).getString("SurveyNo") ;
                Log.v("Depose SurveyNo", TableObject.getJSONObject(i).getString("SurveyNo"));
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified") ;
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified"));

                // The database is opened and closed around each row rather than once for the
                // batch.
                db.openDataBase();

                // Only SalesNo identifies an existing record; a count above zero means one is
                // already stored.
                long Reccode = DBAdapter.SalesRecord(iSalesNo);
                if (Reccode > 0) {
                    // The first argument is "false" when a record for this SalesNo exists and
                    // "true" when none does. Every value is a String, so a change in the adapter's
                    // parameter order would still compile and silently shift fields; keep this
                    // list in step with it.
                    Result = DBAdapter.SalesSync("false", iSalesNo, iSalesName, iPasswd,
                            iCompanyID, iPaymentCode, iSupNo,
                            iVanNo, iWhsCode, iOrderType, iOrderFormat, iOrderNo,
                            iRefundFormat, iRefundNo, iReqFormat, iReqNo, iCountFormat, iCountNo,
                            iRewardFormat, iRewardNo, iPaymentFormat, iPaymentNo, iPOrderFormat, iPOrderNo,
                            iBuyBottleFormat, iBuyBottleNo, iCaseInsuranceFormat, iCaseInsuranceNo, iCaseRefundFormat,
                            iCaseRefundNo, iTempInvFormat, iTempInvNo, iTransferFormat, iTransferNo, iItemDisc, iGroupDisc,
                            iCustDisc, iShopTypeDisc, iUseGPS, iBranchCode, iPrefixCode, iCustStockFormat, iCustStockNo,
                            iSurveyFormat, iSurveyNo, iLast_modified);
                } else {
                    Result = DBAdapter.SalesSync("true", iSalesNo, iSalesName, iPasswd,
                            iCompanyID, iPaymentCode, iSupNo,
                            iVanNo, iWhsCode, iOrderType, iOrderFormat, iOrderNo,
                            iRefundFormat, iRefundNo, iReqFormat, iReqNo, iCountFormat, iCountNo,
                            iRewardFormat, iRewardNo, iPaymentFormat, iPaymentNo, iPOrderFormat, iPOrderNo,
                            iBuyBottleFormat, iBuyBottleNo, iCaseInsuranceFormat, iCaseInsuranceNo, iCaseRefundFormat,
                            iCaseRefundNo, iTempInvFormat, iTempInvNo, iTransferFormat, iTransferNo, iItemDisc, iGroupDisc,
                            iCustDisc, iShopTypeDisc, iUseGPS, iBranchCode, iPrefixCode, iCustStockFormat, iCustStockNo,
                            iSurveyFormat, iSurveyNo, iLast_modified);
                }

                db.close();

            }

        } catch (Exception e) {
            // Every exception lands here, JSON errors included. The stored message names the
            // method, which records which table's batch failed.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SalesINSERT : " + e.getMessage());
            Responsefromserver = "Exception SalesINSERT.";
            Result = false;
        }

        return Result;
    }

    /**
     * Writes order history rows the same way as SalesINSERT. An empty array or any throwing row
     * gives false. Otherwise the result is only that of the last row written. Rows before a
     * failure have already been handed to the adapter.
     */
    public boolean SalesOrderHistoryINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        String iSalesNo = "";
        String iYearMonth = "";
        String iTargetType = "";
        String iTargetCode = "";
        String iTargetQty = "";
        String iActualQty = "";
        String iTargetAmt = "";
        String iActualAmt = "";
        String iProgressive = "";
        String iActualUnit = "";
        String iActualUnitFactor = "";
        String iLast_modified = "";
        long Reccode=0;
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                // The whole row is logged as JSON text. An element that is not a JSON object still
                // logs here but throws at getJSONObject on the next line.
                Log.i("Depose",i + " " + TableObject.getString(i).toString());

                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo") ;
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo"));
                iYearMonth = TableObject.getJSONObject(i).getString("YearMonth") ;
                Log.v("Depose YearMonth", TableObject.getJSONObject(i).getString("YearMonth"));
                iTargetType = TableObject.getJSONObject(i).getString("TargetType") ;
                Log.v("Depose TargetType", TableObject.getJSONObject(i).getString("TargetType"));
                iTargetCode = TableObject.getJSONObject(i).getString("TargetCode") ;
                Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode"));
                // Quantities and amounts stay strings with no number check, so a malformed value
                // reaches the adapter unchanged.
                iTargetQty = TableObject.getJSONObject(i).getString("TargetQty") ;
                Log.v("Depose TargetQty", TableObject.getJSONObject(i).getString("TargetQty"));
                iActualQty = TableObject.getJSONObject(i).getString("ActualQty") ;
                Log.v("Depose ActualQty", TableObject.getJSONObject(i).getString("ActualQty"));
                iTargetAmt = TableObject.getJSONObject(i).getString("TargetAmt") ;
                Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt"));
                iActualAmt = TableObject.getJSONObject(i).getString("ActualAmt") ;
                Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt"));
                iProgressive = TableObject.getJSONObject(i).getString("Progressive") ;
                Log.v("Depose Progressive", TableObject.getJSONObject(i).getString("Progressive"));
                iActualUnit = TableObject.getJSONObject(i).getString("ActualUnit") ;
                Log.v("Depose ActualUnit", TableObject.getJSONObject(i).getString("ActualUnit"));
                iActualUnitFactor = TableObject.getJSONObject(i).getString("ActualUnitFactor") ;
                Log.v("Depose ActualUnitFactor", TableObject.getJSONObject(i).getString("ActualUnitFactor"));
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified") ;
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified"));

                db.openDataBase();
                // A record is matched on SalesNo, YearMonth, TargetType and TargetCode together; a
                // count above zero means it is already stored.
                Reccode = DBAdapter.SalesOrderHistoryRecord(iSalesNo, iYearMonth, iTargetType, iTargetCode);
                if (Reccode > 0) {
                    // "false" is passed when the key already exists and "true" when it does not;
                    // all arguments are Strings, so order must match the adapter exactly.
                    Result = DBAdapter.SalesOrderHistorySync("false", iSalesNo, iYearMonth, iTargetType, iTargetCode, iTargetQty, iActualQty,
                            iTargetAmt, iActualAmt, iProgressive, iActualUnit, iActualUnitFactor, iLast_modified);
                } else {
                    Result = DBAdapter.SalesOrderHistorySync("true", iSalesNo, iYearMonth, iTargetType, iTargetCode, iTargetQty, iActualQty,
                            iTargetAmt, iActualAmt, iProgressive, iActualUnit, iActualUnitFactor, iLast_modified);
                }
                db.close();
            }

        } catch (Exception e) {
            // Any exception ends the batch at the current row and makes the method return false.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SalesOrderHistoryINSERT : " + e.getMessage());
            Responsefromserver = "Exception SalesOrderHistoryINSERT.";
            Result = false;
        }

        return Result;
    }

    /**
     * Writes sales plan rows with the same per-row pattern and the same return rule. The result is
     * false for an empty array or any throwing row, and otherwise that of the last row only.
     */
    public boolean SalesPlanINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        String iSalesNo = "";
        String iPlanDate = "";
        String iCustNo = "";
        String iVisit = "";
        String iVisitDate = "";
        String iVisitReason1 = "";
        String iVisitReason2 = "";
        String iVisitReason3 = "";
        String iVisitReason4 = "";
        String iVisitReason5 = "";
        String iVisitReason6 = "";
        String iVisitReason7 = "";
        String iVisitReason8 = "";
        String iVisitReason9 = "";
        String iVisitReason10 = "";
        String iVisitReason11 = "";
        String iVisitReason12 = "";
        String iVisitReason13 = "";
        String iVisitReason14 = "";
        String iVisitReason15 = "";
        String iReasonCode = "";
        String iCompanyID = "";
        String iBranchCode = "";
        String iInplan = "";
        String iLast_modified = "";
        long Reccode=0;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                // The whole row is logged as JSON text before its fields are read.
                Log.i("Depose",i + " " + TableObject.getString(i).toString());
                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo") ;
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo"));
                iPlanDate = TableObject.getJSONObject(i).getString("PlanDate") ;
                Log.v("Depose PlanDate", TableObject.getJSONObject(i).getString("PlanDate"));
                iCustNo = TableObject.getJSONObject(i).getString("CustNo") ;
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo"));
                iVisit = TableObject.getJSONObject(i).getString("Visit") ;
                Log.v("Depose Visit", TableObject.getJSONObject(i).getString("Visit"));
                iVisitDate = TableObject.getJSONObject(i).getString("VisitDate") ;
                Log.v("Depose VisitDate", TableObject.getJSONObject(i).getString("VisitDate"));
                iVisitReason1 = TableObject.getJSONObject(i).getString("VisitReason1") ;
                Log.v("Depose VisitReason1", TableObject.getJSONObject(i).getString("VisitReason1"));
                iVisitReason2 = TableObject.getJSONObject(i).getString("VisitReason2") ;
                Log.v("Depose VisitReason2", TableObject.getJSONObject(i).getString("VisitReason2"));
                iVisitReason3 = TableObject.getJSONObject(i).getString("VisitReason3") ;
                Log.v("Depose VisitReason3", TableObject.getJSONObject(i).getString("VisitReason3"));
                iVisitReason4 = TableObject.getJSONObject(i).getString("VisitReason4") ;
                Log.v("Depose VisitReason4", TableObject.getJSONObject(i).getString("VisitReason4"));
                iVisitReason5 = TableObject.getJSONObject(i).getString("VisitReason5") ;
                Log.v("Depose VisitReason5", TableObject.getJSONObject(i).getString("VisitReason5"));
                iVisitReason6 = TableObject.getJSONObject(i).getString("VisitReason6") ;
                Log.v("Depose VisitReason6", TableObject.getJSONObject(i).getString("VisitReason6"));
                iVisitReason7 = TableObject.getJSONObject(i).getString("VisitReason7") ;
                Log.v("Depose VisitReason7", TableObject.getJSONObject(i).getString("VisitReason7"));
                iVisitReason8 = TableObject.getJSONObject(i).getString("VisitReason8") ;
                Log.v("Depose VisitReason8", TableObject.getJSONObject(i).getString("VisitReason8"));
                iVisitReason9 = TableObject.getJSONObject(i).getString("VisitReason9") ;
                Log.v("Depose VisitReason9", TableObject.getJSONObject(i).getString("VisitReason9"));
                iVisitReason10 = TableObject.getJSONObject(i).getString("VisitReason10") ;
                Log.v("Depose VisitReason10", TableObject.getJSONObject(i).getString("VisitReason10"));
                iReasonCode = TableObject.getJSONObject(i).getString("ReasonCode") ;
                Log.v("Depose ReasonCode", TableObject.getJSONObject(i).getString("ReasonCode"));
                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID") ;
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID"));
                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode") ;
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode"));
                iInplan = TableObject.getJSONObject(i).getString("Inplan") ;
                Log.v("Depose Inplan", TableObject.getJSONObject(i).getString("Inplan"));
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified") ;
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified"));
                // VisitReason11 to 15 are read after last_modified and passed after it as well,
                // following the adapter's parameter order rather than numeric order. Moving them
                // next to VisitReason10 in the call would shift every later String argument
                // without a compile error.
                iVisitReason11 = TableObject.getJSONObject(i).getString("VisitReason11") ;
                Log.v("Depose VisitReason11", TableObject.getJSONObject(i).getString("VisitReason11"));
                iVisitReason12 = TableObject.getJSONObject(i).getString("VisitReason12") ;
                Log.v("Depose VisitReason12", TableObject.getJSONObject(i).getString("VisitReason12"));
                iVisitReason13 = TableObject.getJSONObject(i).getString("VisitReason13") ;
                Log.v("Depose VisitReason13", TableObject.getJSONObject(i).getString("VisitReason13"));
                iVisitReason14 = TableObject.getJSONObject(i).getString("VisitReason14") ;
                Log.v("Depose VisitReason14", TableObject.getJSONObject(i).getString("VisitReason14"));
                iVisitReason15 = TableObject.getJSONObject(i).getString("VisitReason15") ;
                Log.v("Depose VisitReason15", TableObject.getJSONObject(i).getString("VisitReason15"));

                db.openDataBase();
                // A plan record is matched on SalesNo, PlanDate and CustNo together; a count above
                // zero means it is already stored.
                Reccode = DBAdapter.SalesPlanRecord(iSalesNo, iPlanDate, iCustNo);
                if (Reccode > 0) {
                    // "false" marks an existing key and "true" a new one, as in the other two
                    // methods.
                    Result = DBAdapter.SalesPlanSync("false", iSalesNo, iPlanDate, iCustNo, iVisit, iVisitDate, iVisitReason1,
                            iVisitReason2, iVisitReason3, iVisitReason4, iVisitReason5, iVisitReason6, iVisitReason7,
                            iVisitReason8, iVisitReason9, iVisitReason10, iReasonCode, iCompanyID, iBranchCode, iInplan,
                            iLast_modified,iVisitReason11,iVisitReason12,iVisitReason13,iVisitReason14,iVisitReason15);
                } else {
                    Result = DBAdapter.SalesPlanSync("true", iSalesNo, iPlanDate, iCustNo, iVisit, iVisitDate, iVisitReason1,
                            iVisitReason2, iVisitReason3, iVisitReason4, iVisitReason5, iVisitReason6, iVisitReason7,
                            iVisitReason8, iVisitReason9, iVisitReason10, iReasonCode, iCompanyID, iBranchCode, iInplan,
                            iLast_modified,iVisitReason11,iVisitReason12,iVisitReason13,iVisitReason14,iVisitReason15);
                }
                db.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SalesPlanINSERT : " + e.getMessage());
            Responsefromserver = "Exception SalesPlanINSERT.";
            Result = false;
        }

        return Result;
    }
}
