package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Activity that applies server JSON rows to the local database, one table per method. Each method
 * walks the array in order, looks up each row's key and passes "false" to the matching Sync call
 * when the lookup returned more than zero, otherwise "true".
 */
public class ActivitySync extends AppCompatActivity {

    /**
     * Built with the activity as its context when the field is initialised. Each sync method opens
     * it before a row's lookup and closes it after that row's Sync call.
     */
    final DBAdapter db = new DBAdapter(this);

    /**
     * Set to a short message only when a sync method catches an exception. A later successful call
     * does not clear it.
     */
    private String Responsefromserver = "";

    /**
     * Applies customer promotion rows. The return value is the Sync result of the last row only,
     * so an earlier failed row is hidden if the last one succeeds. An empty array returns false.
     * Tablename is not read here.
     */
    public boolean CustomerPromotionINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;
        try {
            // Every element must be a JSON object holding all the keys read below. getString
            // throws for a missing key, returns numbers as their text, and returns a JSON null as
            // the text "null", so "null" can reach the database as a value.
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iCustNo     = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo",TableObject.getJSONObject(i).getString("CustNo").toString());
                String iDiscSeq    = TableObject.getJSONObject(i).getString("DiscSeq").toString();
                Log.v("Depose DiscSeq",TableObject.getJSONObject(i).getString("DiscSeq").toString());
                String iPriceListNo     = TableObject.getJSONObject(i).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo",TableObject.getJSONObject(i).getString("PriceListNo").toString());

                String iDiscPromByItem1  = TableObject.getJSONObject(i).getString("DiscPromByItem1").toString();
                Log.v("Depose DiscPromByItem1",TableObject.getJSONObject(i).getString("DiscPromByItem1").toString());
                String iDiscPromByItem2     = TableObject.getJSONObject(i).getString("DiscPromByItem2").toString();
                Log.v("Depose DiscPromByItem2",TableObject.getJSONObject(i).getString("DiscPromByItem2").toString());
                String iDiscPromByItem3     = TableObject.getJSONObject(i).getString("DiscPromByItem3").toString();
                Log.v("Depose DiscPromByItem3",TableObject.getJSONObject(i).getString("DiscPromByItem3").toString());
                String iDiscPromByGroup1    = TableObject.getJSONObject(i).getString("DiscPromByGroup1").toString();
                Log.v("Depose DiscPromByGroup1",TableObject.getJSONObject(i).getString("DiscPromByGroup1").toString());
                String iDiscPromByGroup2    = TableObject.getJSONObject(i).getString("DiscPromByGroup2").toString();
                Log.v("Depose DiscPromByGroup2",TableObject.getJSONObject(i).getString("DiscPromByGroup2").toString());
                String iDiscPromByGroup3    = TableObject.getJSONObject(i).getString("DiscPromByGroup3").toString();
                Log.v("Depose DiscPromByGroup3",TableObject.getJSONObject(i).getString("DiscPromByGroup3").toString());

                String iFreeItemPromByItem1  = TableObject.getJSONObject(i).getString("FreeItemPromByItem1").toString();
                Log.v("Depose FreeItemPromByItem1",TableObject.getJSONObject(i).getString("FreeItemPromByItem1").toString());
                String iFreeItemPromByItem2 = TableObject.getJSONObject(i).getString("FreeItemPromByItem2").toString();
                Log.v("Depose FreeItemPromByItem2",TableObject.getJSONObject(i).getString("FreeItemPromByItem2").toString());
                String iFreeItemPromByItem3 = TableObject.getJSONObject(i).getString("FreeItemPromByItem3").toString();
                Log.v("Depose FreeItemPromByItem3",TableObject.getJSONObject(i).getString("FreeItemPromByItem3").toString());
                String iFreeItemPromByGroup1 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup1").toString();
                Log.v("Depose FreeItemPromByGroup1",TableObject.getJSONObject(i).getString("FreeItemPromByGroup1").toString());
                String iFreeItemPromByGroup2 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup2").toString();
                Log.v("Depose FreeItemPromByGroup2",TableObject.getJSONObject(i).getString("FreeItemPromByGroup2").toString());
                String iFreeItemPromByGroup3 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup3").toString();
                Log.v("Depose FreeItemPromByGroup3",TableObject.getJSONObject(i).getString("FreeItemPromByGroup3").toString());

                String iDirectShipPromByItem1  = TableObject.getJSONObject(i).getString("DirectShipPromByItem1").toString();
                Log.v("Depose DirectShipPromByItem1",TableObject.getJSONObject(i).getString("DirectShipPromByItem1").toString());
                String iDirectShipPromByItem2  = TableObject.getJSONObject(i).getString("DirectShipPromByItem2").toString();
                Log.v("Depose DirectShipPromByItem2",TableObject.getJSONObject(i).getString("DirectShipPromByItem2").toString());
                String iDirectShipPromByItem3  = TableObject.getJSONObject(i).getString("DirectShipPromByItem3").toString();
                Log.v("Depose DirectShipPromByItem3",TableObject.getJSONObject(i).getString("DirectShipPromByItem3").toString());
                String iDirectShipPromByGroup1 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup1").toString();
                Log.v("Depose DirectShipPromByGroup1",TableObject.getJSONObject(i).getString("DirectShipPromByGroup1").toString());
                String iDirectShipPromByGroup2 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup2").toString();
                Log.v("Depose DirectShipPromByGroup2",TableObject.getJSONObject(i).getString("DirectShipPromByGroup2").toString());
                String iDirectShipPromByGroup3 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup3").toString();
                Log.v("Depose DirectShipPromByGroup3",TableObject.getJSONObject(i).getString("DirectShipPromByGroup3").toString());

                String iLast_modified    = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(i).getString("last_modified").toString());

                // Opened and closed once per row, so the lookup and the Sync call for that row
                // always run against an open database.
                db.openDataBase();

                // Promotion rows are matched on CustNo alone. DiscSeq and PriceListNo take no part
                // in choosing the branch.
                long iReccode = DBAdapter.CustomerPromotionRecord(iCustNo);

                // A count above zero selects "false" as the first Sync argument. Zero or a
                // negative result selects "true". All other arguments are the same in both
                // branches and must stay in the same order.
                if (iReccode > 0) {
                    Result = DBAdapter.CustomerPromotionSync("false", iCustNo, iDiscSeq, iPriceListNo, iDiscPromByItem1, iDiscPromByItem2, iDiscPromByItem3, iDiscPromByGroup1, iDiscPromByGroup2, iDiscPromByGroup3
                            , iFreeItemPromByItem1, iFreeItemPromByItem2, iFreeItemPromByItem3, iFreeItemPromByGroup1, iFreeItemPromByGroup2, iFreeItemPromByGroup3
                            , iDirectShipPromByItem1, iDirectShipPromByItem2, iDirectShipPromByItem3, iDirectShipPromByGroup1, iDirectShipPromByGroup2, iDirectShipPromByGroup3, iLast_modified);

                }else{
                    Result = DBAdapter.CustomerPromotionSync("true", iCustNo, iDiscSeq, iPriceListNo, iDiscPromByItem1, iDiscPromByItem2, iDiscPromByItem3, iDiscPromByGroup1, iDiscPromByGroup2, iDiscPromByGroup3
                            , iFreeItemPromByItem1, iFreeItemPromByItem2, iFreeItemPromByItem3, iFreeItemPromByGroup1, iFreeItemPromByGroup2, iFreeItemPromByGroup3
                            , iDirectShipPromByItem1, iDirectShipPromByItem2, iDirectShipPromByItem3, iDirectShipPromByGroup1, iDirectShipPromByGroup2, iDirectShipPromByGroup3, iLast_modified);

                }

                db.close();

            }
            // Holds only the outcome of the last row, and false when the array is empty.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerPromotionINSERT : " + e.getMessage());
            Responsefromserver = "Exception CustomerPromotionINSERT.";
            return false;
        }

    }


    /**
     * Applies customer purchase rows. It follows the same loop, branch and return rules as
     * CustomerPromotionINSERT: only the last row's Sync result is returned, and an empty array
     * gives false.
     */
    public boolean CustomerPurchaseINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;
        try {
            // Each element must be an object with every key read below. One missing key stops the
            // whole batch at that row.
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iPeriodID = TableObject.getJSONObject(i).getString("PeriodID").toString();
                Log.v("Depose PeriodID", TableObject.getJSONObject(i).getString("PeriodID").toString());
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose DiCustNoscSeq", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iPromType = TableObject.getJSONObject(i).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(i).getString("PromType").toString());

                String iPromNo = TableObject.getJSONObject(i).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(i).getString("PromNo").toString());
                String iPromCode = TableObject.getJSONObject(i).getString("PromCode").toString();
                Log.v("Depose PromCode", TableObject.getJSONObject(i).getString("PromCode").toString());

                String iSumQty = TableObject.getJSONObject(i).getString("SumQty").toString();
                Log.v("Depose SumQty", TableObject.getJSONObject(i).getString("SumQty").toString());
                String iSumAmt = TableObject.getJSONObject(i).getString("SumAmt").toString();
                Log.v("Depose SumAmt", TableObject.getJSONObject(i).getString("SumAmt").toString());
                String iPoint = TableObject.getJSONObject(i).getString("Point").toString();
                Log.v("Depose Point", TableObject.getJSONObject(i).getString("Point").toString());
                String iFreeItemCode = TableObject.getJSONObject(i).getString("FreeItemCode").toString();
                Log.v("Depose FreeItemCode", TableObject.getJSONObject(i).getString("FreeItemCode").toString());
                String iFreeQty = TableObject.getJSONObject(i).getString("FreeQty").toString();
                Log.v("Depose FreeQty", TableObject.getJSONObject(i).getString("FreeQty").toString());
                String iFreeUnit = TableObject.getJSONObject(i).getString("FreeUnit").toString();
                Log.v("Depose FreeUnit", TableObject.getJSONObject(i).getString("FreeUnit").toString());
                String iFreeUnitFactor = TableObject.getJSONObject(i).getString("FreeUnitFactor").toString();
                Log.v("Depose FreeUnitFactor", TableObject.getJSONObject(i).getString("FreeUnitFactor").toString());

                String iDiscPerLevel1 = TableObject.getJSONObject(i).getString("DiscPerLevel1").toString();
                Log.v("Depose DiscPerLevel1", TableObject.getJSONObject(i).getString("DiscPerLevel1").toString());
                String iDiscPerLevel2 = TableObject.getJSONObject(i).getString("DiscPerLevel2").toString();
                Log.v("Depose DiscPerLevel2", TableObject.getJSONObject(i).getString("DiscPerLevel2").toString());
                String iDiscPerLevel3 = TableObject.getJSONObject(i).getString("DiscPerLevel3").toString();
                Log.v("Depose DiscPerLevel3", TableObject.getJSONObject(i).getString("DiscPerLevel3").toString());
                String iDiscBaht = TableObject.getJSONObject(i).getString("DiscBaht").toString();
                Log.v("Depose DiscBaht", TableObject.getJSONObject(i).getString("DiscBaht").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Rows are matched on CustNo, PeriodID, PromType, PromNo and PromCode together.
                // The Sync call receives the same five values first, in the same order.
                long iReccode = DBAdapter.CustomerPurchaseRecord(iCustNo, iPeriodID, iPromType, iPromNo, iPromCode);

                // Only the first argument differs between the two branches. The quantity, amount,
                // free-item and discount fields are passed through as received text.
                if (iReccode > 0) {
                    Result = DBAdapter.CustomerPurchaseSync("false", iCustNo, iPeriodID, iPromType, iPromNo, iPromCode
                            , iSumQty, iSumAmt, iPoint, iFreeItemCode, iFreeQty, iFreeUnit, iFreeUnitFactor,
                            iDiscPerLevel1, iDiscPerLevel2, iDiscPerLevel3, iDiscBaht, iLast_modified);
                } else {
                    Result = DBAdapter.CustomerPurchaseSync("true", iCustNo, iPeriodID, iPromType, iPromNo, iPromCode
                            , iSumQty, iSumAmt, iPoint, iFreeItemCode, iFreeQty, iFreeUnit, iFreeUnitFactor,
                            iDiscPerLevel1, iDiscPerLevel2, iDiscPerLevel3, iDiscBaht, iLast_modified);

                }
                db.close();
            }
            // Reflects the last row only. The value is false if the array was empty.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerPurchaseINSERT : " + e.getMessage());
            Responsefromserver = "Exception CustomerPurchaseINSERT.";
            return false;
        }

    }

    /**
     * Applies customer stock rows using the same pattern. Only the last row's Sync result is
     * returned, an empty array gives false, and any read or sync failure returns false after the
     * earlier rows have already been handled.
     */
    public boolean CustomerStockINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;
        try {
            // Each element must be an object carrying every key read below. A number such as
            // OnhandQty arrives here as its text form.
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose DiCustNoscSeq", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iStockDate = TableObject.getJSONObject(i).getString("StockDate").toString();
                Log.v("Depose StockDate", TableObject.getJSONObject(i).getString("StockDate").toString());

                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                String iOnhandQty = TableObject.getJSONObject(i).getString("OnhandQty").toString();
                Log.v("Depose OnhandQty", TableObject.getJSONObject(i).getString("OnhandQty").toString());
                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());



                db.openDataBase();
                // Rows are matched on CustNo, SalesNo, StockDate and ItemCode. OnhandQty, Export,
                // CompanyID and BranchCode are passed to Sync but do not affect which branch runs.
                long iReccode = DBAdapter.CustomerStockRecord(iCustNo, iSalesNo, iStockDate, iItemCode);

                // The key fields lead the Sync call in the same order as the lookup, with the
                // "false"/"true" flag placed before them.
                if (iReccode > 0) {
                    Result = DBAdapter.CustomerStockSync("false", iCustNo, iSalesNo, iStockDate, iItemCode, iOnhandQty ,iExport ,iCompanyID ,iBranchCode ,iLast_modified);
                } else {
                    Result = DBAdapter.CustomerStockSync("true", iCustNo, iSalesNo, iStockDate, iItemCode, iOnhandQty ,iExport ,iCompanyID ,iBranchCode ,iLast_modified);
                }
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerStockINSERT : " + e.getMessage());
            Responsefromserver = "Exception CustomerStockINSERT.";
            return false;
        }

    }


    /**
     * Applies one-time customer rows using the same pattern. The last row's Sync result is the
     * return value, an empty array gives false, and the first failing row ends the batch with
     * false.
     */
    public boolean CustOneTimeINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;
        try {
            // Each element must be an object with every key read below. Latitude and Longitude are
            // read as text, so a numeric value is passed on in its string form.
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());
                String iCustName = TableObject.getJSONObject(i).getString("CustName").toString();
                Log.v("Depose CustName", TableObject.getJSONObject(i).getString("CustName").toString());

                String iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString();
                Log.v("Depose Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());
                String iAddr2 = TableObject.getJSONObject(i).getString("Addr2").toString();
                Log.v("Depose Addr2", TableObject.getJSONObject(i).getString("Addr2").toString());
                String iTumbol = TableObject.getJSONObject(i).getString("Tumbol").toString();
                Log.v("Depose Tumbol", TableObject.getJSONObject(i).getString("Tumbol").toString());
                String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
                Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());
                String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
                Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());
                String iPostcode = TableObject.getJSONObject(i).getString("Postcode").toString();
                Log.v("Depose Postcode", TableObject.getJSONObject(i).getString("Postcode").toString());
                String iTel = TableObject.getJSONObject(i).getString("Tel").toString();
                Log.v("Depose Tel", TableObject.getJSONObject(i).getString("Tel").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                String iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());

                String iNewOneTime = TableObject.getJSONObject(i).getString("NewOneTime").toString();
                Log.v("Depose NewOneTime", TableObject.getJSONObject(i).getString("NewOneTime").toString());
                String iShopTypeCode = TableObject.getJSONObject(i).getString("ShopTypeCode").toString();
                Log.v("Depose ShopTypeCode", TableObject.getJSONObject(i).getString("ShopTypeCode").toString());
                String iTripGroupCode = TableObject.getJSONObject(i).getString("TripGroupCode").toString();
                Log.v("Depose TripGroupCode", TableObject.getJSONObject(i).getString("TripGroupCode").toString());
                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // One-time customers are matched on SalesNo and DocNo only. Name, address,
                // coordinates and the other fields do not affect the branch.
                long iReccode = DBAdapter.CustOneTimeRecord(iSalesNo,iDocNo);

                // Both branches pass the same nineteen values after the flag. Adding a field means
                // changing both calls in the same position.
                if (iReccode > 0) {
                    Result = DBAdapter.CustOneTimeSync("false", iSalesNo,iDocNo,iCustName,iAddr1,iAddr2,iTumbol,iAmphurCode,iProvCode,iPostcode,iTel,iCompanyID
                            ,iBranchCode,iLatitude,iLongitude,iNewOneTime,iShopTypeCode,iTripGroupCode,iExport,iLast_modified);
                } else {
                    Result = DBAdapter.CustOneTimeSync("true", iSalesNo,iDocNo,iCustName,iAddr1,iAddr2,iTumbol,iAmphurCode,iProvCode,iPostcode,iTel,iCompanyID
                            ,iBranchCode,iLatitude,iLongitude,iNewOneTime,iShopTypeCode,iTripGroupCode,iExport,iLast_modified);
                }
                db.close();
            }
            // Only the last row's outcome is returned, and false for an empty array.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustOneTimeINSERT : " + e.getMessage());
            Responsefromserver = "Exception CustOneTimeINSERT.";
            return false;
        }

    }


}
