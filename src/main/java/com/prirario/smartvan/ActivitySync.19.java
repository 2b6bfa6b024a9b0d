package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Each INSERT method copies the rows of a server JSONArray into the local database through
 * DBAdapter, one row at a time. The flag passed to the sync call depends on whether the row's key
 * already has a local record.
 */
public class ActivitySync extends AppCompatActivity {

    final DBAdapter db = new DBAdapter(this);
    private String Responsefromserver = "";

    public boolean ShopTypeINSERT(JSONArray TableObject, String Tablename) {
        // Result is overwritten on every row, so the returned value is the outcome of the last row
        // only. An empty array skips the loop and returns false.
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                // Logs the whole row as text before any field is read, so a row that then fails on
                // a missing key still shows up in the log.
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                // getString throws when the key is absent, so every field read below must be
                // present in each row for the row to be stored at all.
                String iShopTypeCode = TableObject.getJSONObject(sn).getString("ShopTypeCode").toString();
                Log.v("Depose ShopTypeCode", TableObject.getJSONObject(sn).getString("ShopTypeCode").toString());
                String iShopTypeName = TableObject.getJSONObject(sn).getString("ShopTypeName").toString();
                Log.v("Depose ShopTypeName", TableObject.getJSONObject(sn).getString("ShopTypeName").toString());
                String iDiscSeq = TableObject.getJSONObject(sn).getString("DiscSeq").toString();
                Log.v("Depose DiscSeq", TableObject.getJSONObject(sn).getString("DiscSeq").toString());
                String iDiscPromByItem1 = TableObject.getJSONObject(sn).getString("DiscPromByItem1").toString();
                Log.v("Depose DiscPromByItem1", TableObject.getJSONObject(sn).getString("DiscPromByItem1").toString());
                String iDiscPromByItem2 = TableObject.getJSONObject(sn).getString("DiscPromByItem2").toString();
                Log.v("Depose DiscPromByItem2", TableObject.getJSONObject(sn).getString("DiscPromByItem2").toString());
                String iDiscPromByItem3 = TableObject.getJSONObject(sn).getString("DiscPromByItem3").toString();
                Log.v("Depose DiscPromByItem3", TableObject.getJSONObject(sn).getString("DiscPromByItem3").toString());
                String iDiscPromByGroup1 = TableObject.getJSONObject(sn).getString("DiscPromByGroup1").toString();
                Log.v("Depose DiscPromByGroup1", TableObject.getJSONObject(sn).getString("DiscPromByGroup1").toString());
                String iDiscPromByGroup2 = TableObject.getJSONObject(sn).getString("DiscPromByGroup2").toString();
                Log.v("Depose DiscPromByGroup2", TableObject.getJSONObject(sn).getString("DiscPromByGroup2").toString());
                String iDiscPromByGroup3 = TableObject.getJSONObject(sn).getString("DiscPromByGroup3").toString();
                Log.v("Depose DiscPromByGroup3", TableObject.getJSONObject(sn).getString("DiscPromByGroup3").toString());
                String iFreeItemPromByItem1 = TableObject.getJSONObject(sn).getString("FreeItemPromByItem1").toString();
                Log.v("Depose FreeItemPromByItem1", TableObject.getJSONObject(sn).getString("FreeItemPromByItem1").toString());
                String iFreeItemPromByItem2 = TableObject.getJSONObject(sn).getString("FreeItemPromByItem2").toString();
                Log.v("Depose FreeItemPromByItem2", TableObject.getJSONObject(sn).getString("FreeItemPromByItem2").toString());
                String iFreeItemPromByItem3 = TableObject.getJSONObject(sn).getString("FreeItemPromByItem3").toString();
                Log.v("Depose FreeItemPromByItem3", TableObject.getJSONObject(sn).getString("FreeItemPromByItem3").toString());
                String iFreeItemPromByGroup1 = TableObject.getJSONObject(sn).getString("FreeItemPromByGroup1").toString();
                Log.v("Depose FreeItemPromByGroup1", TableObject.getJSONObject(sn).getString("FreeItemPromByGroup1").toString());
                String iFreeItemPromByGroup2 = TableObject.getJSONObject(sn).getString("FreeItemPromByGroup2").toString();
                Log.v("Depose FreeItemPromByGroup2", TableObject.getJSONObject(sn).getString("FreeItemPromByGroup2").toString());
                String iFreeItemPromByGroup3 = TableObject.getJSONObject(sn).getString("FreeItemPromByGroup3").toString();
                Log.v("Depose FreeItemPromByGroup3", TableObject.getJSONObject(sn).getString("FreeItemPromByGroup3").toString());
                String iDirectShipPromByItem1 = TableObject.getJSONObject(sn).getString("DirectShipPromByItem1").toString();
                Log.v("Depose DirectShipPromByItem1", TableObject.getJSONObject(sn).getString("DirectShipPromByItem1").toString());
                String iDirectShipPromByItem2 = TableObject.getJSONObject(sn).getString("DirectShipPromByItem2").toString();
                Log.v("Depose DirectShipPromByItem2", TableObject.getJSONObject(sn).getString("DirectShipPromByItem2").toString());
                String iDirectShipPromByItem3 = TableObject.getJSONObject(sn).getString("DirectShipPromByItem3").toString();
                Log.v("Depose DirectShipPromByItem3", TableObject.getJSONObject(sn).getString("DirectShipPromByItem3").toString());
                String iDirectShipPromByGroup1 = TableObject.getJSONObject(sn).getString("DirectShipPromByGroup1").toString();
                Log.v("Depose DirectShipPromByGroup1", TableObject.getJSONObject(sn).getString("DirectShipPromByGroup1").toString());
                String iDirectShipPromByGroup2 = TableObject.getJSONObject(sn).getString("DirectShipPromByGroup2").toString();
                Log.v("Depose DirectShipPromByGroup2", TableObject.getJSONObject(sn).getString("DirectShipPromByGroup2").toString());
                String iDirectShipPromByGroup3 = TableObject.getJSONObject(sn).getString("DirectShipPromByGroup3").toString();
                Log.v("Depose DirectShipPromByGroup3", TableObject.getJSONObject(sn).getString("DirectShipPromByGroup3").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                // The database is opened and closed around each row rather than once for the whole
                // array.
                db.openDataBase();
                // ShopTypeCode alone is the lookup key. A count above zero sends "false" to the
                // sync, and zero or a negative value sends "true". A later row in the same array
                // with the same code is looked up after the earlier row's sync has run, so it sees
                // whatever that sync left.
                long iReccode = DBAdapter.ShopTypeRecord(iShopTypeCode);
                if (iReccode > 0) {
                    Result = DBAdapter.ShopTypeSync("false", iShopTypeCode, iShopTypeName, iDiscSeq, iDiscPromByItem1, iDiscPromByItem2, iDiscPromByItem3, iDiscPromByGroup1, iDiscPromByGroup2, iDiscPromByGroup3, iFreeItemPromByItem1, iFreeItemPromByItem2, iFreeItemPromByItem3, iFreeItemPromByGroup1, iFreeItemPromByGroup2, iFreeItemPromByGroup3, iDirectShipPromByItem1, iDirectShipPromByItem2, iDirectShipPromByItem3, iDirectShipPromByGroup1, iDirectShipPromByGroup2, iDirectShipPromByGroup3, iLast_modified);
                } else {
                    Result = DBAdapter.ShopTypeSync("true", iShopTypeCode, iShopTypeName, iDiscSeq, iDiscPromByItem1, iDiscPromByItem2, iDiscPromByItem3, iDiscPromByGroup1, iDiscPromByGroup2, iDiscPromByGroup3, iFreeItemPromByItem1, iFreeItemPromByItem2, iFreeItemPromByItem3, iFreeItemPromByGroup1, iFreeItemPromByGroup2, iFreeItemPromByGroup3, iDirectShipPromByItem1, iDirectShipPromByItem2, iDirectShipPromByItem3, iDirectShipPromByGroup1, iDirectShipPromByGroup2, iDirectShipPromByGroup3, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            // Any exception ends the whole loop, including a JSONException from getString on a
            // missing key. Rows synced before it stay written, and the method returns false.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " ShopTypeINSERT : " + e.getMessage());
            Result = false;
            // Responsefromserver is written only on failure and is not cleared on success here, so
            // a message from an earlier failed call survives a later successful one.
            Responsefromserver = "Exception ShopTypeINSERT.";
        }
        return Result;
    }

    /**
     * Same pattern as ShopTypeINSERT. The return value reflects only the last row, and an empty
     * array returns false.
     */
    public boolean SignatureINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                String iSalesNo = TableObject.getJSONObject(sn).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(sn).getString("SalesNo").toString());
                String iDocNo = TableObject.getJSONObject(sn).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(sn).getString("DocNo").toString());
                String iCustNo = TableObject.getJSONObject(sn).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(sn).getString("CustNo").toString());
                String iSignDate = TableObject.getJSONObject(sn).getString("SignDate").toString();
                Log.v("Depose SignDate", TableObject.getJSONObject(sn).getString("SignDate").toString());
                String iSignature = TableObject.getJSONObject(sn).getString("Signature").toString();
                Log.v("Depose Signature", TableObject.getJSONObject(sn).getString("Signature").toString());
                String iCompanyID = TableObject.getJSONObject(sn).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(sn).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(sn).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(sn).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                db.openDataBase();
                // SalesNo and DocNo together form the lookup key. The flag is "false" when the
                // count is above zero and "true" otherwise.
                long iReccode = DBAdapter.SignatureRecord(iSalesNo, iDocNo);
                if (iReccode > 0) {
                    Result = DBAdapter.SignatureSync("false", iSalesNo, iDocNo, iCustNo, iSignDate, iSignature, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.SignatureSync("true", iSalesNo, iDocNo, iCustNo, iSignDate, iSignature, iCompanyID, iBranchCode, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            // One bad row stops the remaining signature rows from being processed; earlier rows
            // stay synced.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SignatureINSERT : " + e.getMessage());
            Result = false;
            Responsefromserver = "Exception SignatureINSERT.";
        }
        return Result;
    }

    /**
     * Same pattern as ShopTypeINSERT, applied to per-van stock rows. The return value reflects
     * only the last row.
     */
    public boolean StockOnVanINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                String iVanNo = TableObject.getJSONObject(sn).getString("VanNo").toString();
                Log.v("Depose VanNo", TableObject.getJSONObject(sn).getString("VanNo").toString());
                String iItemCode = TableObject.getJSONObject(sn).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(sn).getString("ItemCode").toString());
                String iPackSize = TableObject.getJSONObject(sn).getString("PackSize").toString();
                Log.v("Depose PackSize", TableObject.getJSONObject(sn).getString("PackSize").toString());
                String iOnhandQty = TableObject.getJSONObject(sn).getString("OnhandQty").toString();
                Log.v("Depose OnhandQty", TableObject.getJSONObject(sn).getString("OnhandQty").toString());
                String iOnhandAmt = TableObject.getJSONObject(sn).getString("OnhandAmt").toString();
                Log.v("Depose OnhandAmt", TableObject.getJSONObject(sn).getString("OnhandAmt").toString());
                String iBFQty = TableObject.getJSONObject(sn).getString("BFQty").toString();
                Log.v("Depose BFQty", TableObject.getJSONObject(sn).getString("BFQty").toString());
                String iBFAmt = TableObject.getJSONObject(sn).getString("BFAmt").toString();
                Log.v("Depose BFAmt", TableObject.getJSONObject(sn).getString("BFAmt").toString());
                String iNetCost = TableObject.getJSONObject(sn).getString("NetCost").toString();
                Log.v("Depose NetCost", TableObject.getJSONObject(sn).getString("NetCost").toString());
                String iMinStock = TableObject.getJSONObject(sn).getString("MinStock").toString();
                Log.v("Depose MinStock", TableObject.getJSONObject(sn).getString("MinStock").toString());
                String iMaxStock = TableObject.getJSONObject(sn).getString("MaxStock").toString();
                Log.v("Depose MaxStock", TableObject.getJSONObject(sn).getString("MaxStock").toString());
                String iDamageQty = TableObject.getJSONObject(sn).getString("DamageQty").toString();
                Log.v("Depose DamageQty", TableObject.getJSONObject(sn).getString("DamageQty").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                db.openDataBase();
                // VanNo and ItemCode together form the key, so the same item on two vans is looked
                // up as two separate records.
                long iReccode = DBAdapter.StockOnVanRecord(iVanNo, iItemCode);
                if (iReccode > 0) {
                    Result = DBAdapter.StockOnVanSync("false", iVanNo, iItemCode, iPackSize, iOnhandQty, iOnhandAmt, iBFQty, iBFAmt, iNetCost, iMinStock, iMaxStock, iDamageQty, iLast_modified);
                } else {
                    Result = DBAdapter.StockOnVanSync("true", iVanNo, iItemCode, iPackSize, iOnhandQty, iOnhandAmt, iBFQty, iBFAmt, iNetCost, iMinStock, iMaxStock, iDamageQty, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " StockOnVanINSERT : " + e.getMessage());
            Result = false;
            Responsefromserver = "Exception StockOnVanINSERT.";
        }
        return Result;
    }

    /**
     * Same pattern as ShopTypeINSERT, applied to purchase summary rows. The return value reflects
     * only the last row.
     */
    public boolean SummaryPurchaseINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                String iPeriodID = TableObject.getJSONObject(sn).getString("PeriodID").toString();
                Log.v("Depose PeriodID", TableObject.getJSONObject(sn).getString("PeriodID").toString());
                String iPromType = TableObject.getJSONObject(sn).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(sn).getString("PromType").toString());
                String iPromNo = TableObject.getJSONObject(sn).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(sn).getString("PromNo").toString());
                String iCustNo = TableObject.getJSONObject(sn).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(sn).getString("CustNo").toString());
                String iCategoryCode = TableObject.getJSONObject(sn).getString("CategoryCode").toString();
                Log.v("Depose CategoryCode", TableObject.getJSONObject(sn).getString("CategoryCode").toString());
                String iItemCode = TableObject.getJSONObject(sn).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(sn).getString("ItemCode").toString());
                String iPurchaseQty = TableObject.getJSONObject(sn).getString("PurchaseQty").toString();
                Log.v("Depose PurchaseQty", TableObject.getJSONObject(sn).getString("PurchaseQty").toString());
                String iPurchaseAmt = TableObject.getJSONObject(sn).getString("PurchaseAmt").toString();
                Log.v("Depose PurchaseAmt", TableObject.getJSONObject(sn).getString("PurchaseAmt").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                db.openDataBase();
                // The lookup key is all six of PeriodID, PromType, PromNo, CustNo, CategoryCode
                // and ItemCode. Only PurchaseQty, PurchaseAmt and last_modified sit outside it, so
                // a row differing in any key field is looked up as a different record.
                long iReccode = DBAdapter.SummaryPurchaseRecord(iPeriodID, iPromType, iPromNo, iCustNo, iCategoryCode, iItemCode);
                if (iReccode > 0) {
                    Result = DBAdapter.SummaryPurchaseSync("false", iPeriodID, iPromType, iPromNo, iCustNo, iCategoryCode, iItemCode, iPurchaseQty, iPurchaseAmt, iLast_modified);
                } else {
                    Result = DBAdapter.SummaryPurchaseSync("true", iPeriodID, iPromType, iPromNo, iCustNo, iCategoryCode, iItemCode, iPurchaseQty, iPurchaseAmt, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SummaryPurchaseINSERT : " + e.getMessage());
            Result = false;
            Responsefromserver = "Exception SummaryPurchaseINSERT.";
        }
        return Result;
    }

    /**
     * Same pattern as ShopTypeINSERT, applied to supplier rows. The return value reflects only the
     * last row.
     */
    public boolean SupplierINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                String iSuppCode = TableObject.getJSONObject(sn).getString("SuppCode").toString();
                Log.v("Depose SuppCode", TableObject.getJSONObject(sn).getString("SuppCode").toString());
                String iSuppName = TableObject.getJSONObject(sn).getString("SuppName").toString();
                Log.v("Depose SuppName", TableObject.getJSONObject(sn).getString("SuppName").toString());
                String iAddr1 = TableObject.getJSONObject(sn).getString("Addr1").toString();
                Log.v("Depose Addr1", TableObject.getJSONObject(sn).getString("Addr1").toString());
                String iAddr2 = TableObject.getJSONObject(sn).getString("Addr2").toString();
                Log.v("Depose Addr2", TableObject.getJSONObject(sn).getString("Addr2").toString());
                String iTel = TableObject.getJSONObject(sn).getString("Tel").toString();
                Log.v("Depose Tel", TableObject.getJSONObject(sn).getString("Tel").toString());
                String iFax = TableObject.getJSONObject(sn).getString("Fax").toString();
                Log.v("Depose Fax", TableObject.getJSONObject(sn).getString("Fax").toString());
                String iWebsite = TableObject.getJSONObject(sn).getString("Website").toString();
                Log.v("Depose Website", TableObject.getJSONObject(sn).getString("Website").toString());
                String iLatitude = TableObject.getJSONObject(sn).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(sn).getString("Latitude").toString());
                String iLongitude = TableObject.getJSONObject(sn).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(sn).getString("Longitude").toString());
                String iPerson1 = TableObject.getJSONObject(sn).getString("Person1").toString();
                Log.v("Depose Person1", TableObject.getJSONObject(sn).getString("Person1").toString());
                String iPerson2 = TableObject.getJSONObject(sn).getString("Person2").toString();
                Log.v("Depose Person2", TableObject.getJSONObject(sn).getString("Person2").toString());
                String iPerson3 = TableObject.getJSONObject(sn).getString("Person3").toString();
                Log.v("Depose Person3", TableObject.getJSONObject(sn).getString("Person3").toString());
                String iPerson4 = TableObject.getJSONObject(sn).getString("Person4").toString();
                Log.v("Depose Person4", TableObject.getJSONObject(sn).getString("Person4").toString());
                String iLinkMap = TableObject.getJSONObject(sn).getString("LinkMap").toString();
                Log.v("Depose LinkMap", TableObject.getJSONObject(sn).getString("LinkMap").toString());
                String iCompanyID = TableObject.getJSONObject(sn).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(sn).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(sn).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(sn).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                db.openDataBase();
                // SuppCode alone is the lookup key. CompanyID and BranchCode are passed to the
                // sync but play no part in the lookup here.
                long iReccode = DBAdapter.SupplierRecord(iSuppCode);
                if (iReccode > 0) {
                    Result = DBAdapter.SupplierSync("false", iSuppCode, iSuppName, iAddr1, iAddr2, iTel, iFax, iWebsite, iLatitude, iLongitude, iPerson1, iPerson2, iPerson3, iPerson4, iLinkMap, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.SupplierSync("true", iSuppCode, iSuppName, iAddr1, iAddr2, iTel, iFax, iWebsite, iLatitude, iLongitude, iPerson1, iPerson2, iPerson3, iPerson4, iLinkMap, iCompanyID, iBranchCode, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SupplierINSERT : " + e.getMessage());
            Result = false;
            Responsefromserver = "Exception SupplierINSERT.";
        }
        return Result;
    }
}
