package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Pulls server rows into the local database, one method per table. Each method takes a JSON array
 * of row objects and upserts every row in array order through the static DBAdapter calls.
 */
public class ActivitySync extends AppCompatActivity {

    /**
     * One adapter instance shared by every method here. Each method opens it and closes it once
     * per row, not once per array.
     */
    final DBAdapter db = new DBAdapter(ActivitySync.this);
    /**
     * Only the catch blocks write this, with "Exception <method name>.". A later successful call
     * does not reset it, so it keeps the last failure.
     */
    private String Responsefromserver = "";


    /**
     * Upserts stock rows keyed by CustNo plus ItemCode. The return value is the sync result of the
     * last row only, because every row overwrites Result. It is false for an empty array and false
     * after any exception.
     */
    public boolean CaseStockINSERT(JSONArray TableObject, String Tablename) {
        String iCustNo = "";
        String iItemCode = "";
        String iOnhandQty = "";
        String iLast_modified = "";
        // Starts false so that an empty array, where the loop never runs, also returns false.
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                // Logs the whole row at index i before any field is read, so a row that later
                // fails on a missing key still shows up in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // getString throws JSONException when the key is absent. The catch below then ends
                // the loop, so no later row in the array is written.
                iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose " + "CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());

                iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose " + "ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                iOnhandQty = TableObject.getJSONObject(i).getString("OnhandQty").toString();
                Log.v("Depose " + "OnhandQty", TableObject.getJSONObject(i).getString("OnhandQty").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                // The lookup and the write for this row both run between this open and the close
                // below. Keep them inside that pair.
                db.openDataBase();
                long iReccode = 0;
                // Update the row if it already exists, otherwise insert it
                iReccode = DBAdapter.CaseStockRecord(iCustNo, iItemCode);
                // The flag is passed as the text "true" or "false", not a boolean. "true" goes
                // with a lookup result of zero or less (no existing row, insert); "false" goes
                // with an existing row (update). If the same key appears twice in one array, the
                // second copy takes the update branch, so its values end up stored.
                if (iReccode > 0) {
                    Result = DBAdapter.CaseStockSync("false", iCustNo, iItemCode, iOnhandQty, iLast_modified);
                } else {
                    Result = DBAdapter.CaseStockSync("true", iCustNo, iItemCode, iOnhandQty, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            // Rows synced before the failing one are not rolled back. The call returns false even
            // though part of the array was stored.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CaseStockINSERT : " + e.getMessage());
            Responsefromserver = "Exception CaseStockINSERT.";
            Result = false;
        }
        return Result;
    }

    /**
     * Upserts cash discount rows. It follows the same per-row open, lookup, sync and close order,
     * and the same return rules as CaseStockINSERT.
     */
    public boolean CashDiscINSERT(JSONArray TableObject, String Tablename) {
        String iCreditTerm = "";
        String iDiscount = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // A missing CreditTerm, Discount or last_modified key throws here and stops every
                // remaining row.
                iCreditTerm = TableObject.getJSONObject(i).getString("CreditTerm").toString();
                Log.v("Depose " + "CreditTerm", TableObject.getJSONObject(i).getString("CreditTerm").toString());

                iDiscount = TableObject.getJSONObject(i).getString("Discount").toString();
                Log.v("Depose " + "Discount", TableObject.getJSONObject(i).getString("Discount").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                iReccode = DBAdapter.CashDiscRecord(iCreditTerm);
                // The lookup uses CreditTerm alone. Two incoming rows with the same CreditTerm
                // leave only the later Discount in place.
                if (iReccode > 0) {
                    Result = DBAdapter.CashDiscSync("false", iCreditTerm, iDiscount, iLast_modified);
                } else {
                    Result = DBAdapter.CashDiscSync("true", iCreditTerm, iDiscount, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CashDiscINSERT : " + e.getMessage());
            // Rows already written before the failure stay written.
            Responsefromserver = "Exception CashDiscINSERT.";
            Result = false;
        }
        return Result;
    }

    /**
     * Upserts category rows keyed by CategoryCode. It returns the last row's sync result, false on
     * an empty array and false on any exception.
     */
    public boolean CategoryINSERT(JSONArray TableObject, String Tablename) {
        String iCategoryCode = "";
        String iCategoryName = "";
        String iClassCode = "";
        String iTarget = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCategoryCode = TableObject.getJSONObject(i).getString("CategoryCode").toString();
                Log.v("Depose " + "CategoryCode", TableObject.getJSONObject(i).getString("CategoryCode").toString());

                iCategoryName = TableObject.getJSONObject(i).getString("CategoryName").toString();
                Log.v("Depose " + "CategoryName", TableObject.getJSONObject(i).getString("CategoryName").toString());

                iClassCode = TableObject.getJSONObject(i).getString("ClassCode").toString();
                Log.v("Depose " + "ClassCode", TableObject.getJSONObject(i).getString("ClassCode").toString());

                iTarget = TableObject.getJSONObject(i).getString("Target").toString();
                Log.v("Depose " + "Target", TableObject.getJSONObject(i).getString("Target").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CategoryRecord(iCategoryCode);
                // Only CategoryCode identifies the row. A changed ClassCode or Target for an
                // existing code takes the update branch and replaces the stored values.
                if (iReccode > 0) {
                    Result = DBAdapter.CategorySync("false", iCategoryCode, iCategoryName, iClassCode, iTarget, iLast_modified);
                } else {
                    Result = DBAdapter.CategorySync("true", iCategoryCode, iCategoryName, iClassCode, iTarget, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CategoryINSERT : " + e.getMessage());
            Responsefromserver = "Exception CategoryINSERT.";
            Result = false;
        }
        return Result;
    }

    /**
     * Upserts class rows keyed by ClassCode. It has the same return and failure rules as the other
     * methods here.
     */
    public boolean ClassINSERT(JSONArray TableObject, String Tablename) {
        String iClassCode = "";
        String iClassName = "";
        String iTarget = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iClassCode = TableObject.getJSONObject(i).getString("ClassCode").toString();
                Log.v("Depose " + "ClassCode", TableObject.getJSONObject(i).getString("ClassCode").toString());

                iClassName = TableObject.getJSONObject(i).getString("ClassName").toString();
                Log.v("Depose " + "ClassName", TableObject.getJSONObject(i).getString("ClassName").toString());

                iTarget = TableObject.getJSONObject(i).getString("Target").toString();
                Log.v("Depose " + "Target", TableObject.getJSONObject(i).getString("Target").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.ClassRecord(iClassCode);
                // "false" means the class already exists and is updated. "true" means it is
                // inserted.
                if (iReccode > 0) {
                    Result = DBAdapter.ClassSync("false", iClassCode, iClassName, iTarget, iLast_modified);
                } else {
                    Result = DBAdapter.ClassSync("true", iClassCode, iClassName, iTarget, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " ClassINSERT : " + e.getMessage());
            Responsefromserver = "Exception ClassINSERT.";
            Result = false;
        }
        return Result;
    }

    /**
     * Upserts company rows. All nine fields plus last_modified must be present in each object, or
     * the row and everything after it is skipped.
     */
    public boolean CompanyINSERT(JSONArray TableObject, String Tablename) {
        String iCompanyID = "";
        String iCompanyName = "";
        String iAddr1 = "";
        String iTel = "";
        String iFax = "";
        String iWebsite = "";
        String iTaxID = "";
        String iBranchCode = "";
        String iBranchName = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose " + "CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                iCompanyName = TableObject.getJSONObject(i).getString("CompanyName").toString();
                Log.v("Depose " + "CompanyName", TableObject.getJSONObject(i).getString("CompanyName").toString());

                iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString();
                Log.v("Depose " + "Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());

                iTel = TableObject.getJSONObject(i).getString("Tel").toString();
                Log.v("Depose " + "Tel", TableObject.getJSONObject(i).getString("Tel").toString());

                iFax = TableObject.getJSONObject(i).getString("Fax").toString();
                Log.v("Depose " + "Fax", TableObject.getJSONObject(i).getString("Fax").toString());

                iWebsite = TableObject.getJSONObject(i).getString("Website").toString();
                Log.v("Depose " + "Website", TableObject.getJSONObject(i).getString("Website").toString());

                iTaxID = TableObject.getJSONObject(i).getString("TaxID").toString();
                Log.v("Depose " + "TaxID", TableObject.getJSONObject(i).getString("TaxID").toString());

                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose " + "BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                iBranchName = TableObject.getJSONObject(i).getString("BranchName").toString();
                Log.v("Depose " + "BranchName", TableObject.getJSONObject(i).getString("BranchName").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CompanyRecord(iCompanyID);
                // The lookup uses CompanyID only, so BranchCode and BranchName are ordinary
                // columns here. A second row with the same CompanyID but another branch overwrites
                // the first.
                if (iReccode > 0) {
                    Result = DBAdapter.CompanySync("false", iCompanyID, iCompanyName, iAddr1, iTel, iFax, iWebsite, iTaxID, iBranchCode, iBranchName, iLast_modified);
                } else {
                    Result = DBAdapter.CompanySync("true", iCompanyID, iCompanyName, iAddr1, iTel, iFax, iWebsite, iTaxID, iBranchCode, iBranchName, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CompanyINSERT : " + e.getMessage());
            Responsefromserver = "Exception CompanyINSERT.";
            Result = false;
        }
        return Result;
    }

    /**
     * Upserts stock count detail rows keyed by CountNo plus ItemCode. Quantities and amounts are
     * passed on as strings exactly as read from the JSON. No arithmetic is done here, so DiffQty
     * and DiffAmt are not recomputed from the count and onhand values.
     */
    public boolean CountStkDetailINSERT(JSONArray TableObject, String Tablename) {
        String iCountNo = "";
        String iItemCode = "";
        String iCost = "";
        String iPrice = "";
        String iPackSize = "";
        String iOnhandQty = "";
        String iOnhandAmt = "";
        String iCountQty = "";
        String iCountAmt = "";
        String iDiffQty = "";
        String iDiffAmt = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCountNo = TableObject.getJSONObject(i).getString("CountNo").toString();
                Log.v("Depose " + "CountNo", TableObject.getJSONObject(i).getString("CountNo").toString());

                iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose " + "ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                iCost = TableObject.getJSONObject(i).getString("Cost").toString();
                Log.v("Depose " + "Cost", TableObject.getJSONObject(i).getString("Cost").toString());

                iPrice = TableObject.getJSONObject(i).getString("Price").toString();
                Log.v("Depose " + "Price", TableObject.getJSONObject(i).getString("Price").toString());

                iPackSize = TableObject.getJSONObject(i).getString("PackSize").toString();
                Log.v("Depose " + "PackSize", TableObject.getJSONObject(i).getString("PackSize").toString());

                iOnhandQty = TableObject.getJSONObject(i).getString("OnhandQty").toString();
                Log.v("Depose " + "OnhandQty", TableObject.getJSONObject(i).getString("OnhandQty").toString());

                iOnhandAmt = TableObject.getJSONObject(i).getString("OnhandAmt").toString();
                Log.v("Depose " + "OnhandAmt", TableObject.getJSONObject(i).getString("OnhandAmt").toString());

                iCountQty = TableObject.getJSONObject(i).getString("CountQty").toString();
                Log.v("Depose " + "CountQty", TableObject.getJSONObject(i).getString("CountQty").toString());

                iCountAmt = TableObject.getJSONObject(i).getString("CountAmt").toString();
                Log.v("Depose " + "CountAmt", TableObject.getJSONObject(i).getString("CountAmt").toString());

                iDiffQty = TableObject.getJSONObject(i).getString("DiffQty").toString();
                Log.v("Depose " + "DiffQty", TableObject.getJSONObject(i).getString("DiffQty").toString());

                iDiffAmt = TableObject.getJSONObject(i).getString("DiffAmt").toString();
                Log.v("Depose " + "DiffAmt", TableObject.getJSONObject(i).getString("DiffAmt").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CountStkDetailRecord(iCountNo, iItemCode);
                // An existing CountNo and ItemCode pair takes the update branch. A new pair is
                // inserted.
                if (iReccode > 0) {
                    Result = DBAdapter.CountStkDetailSync("false", iCountNo, iItemCode, iCost, iPrice, iPackSize, iOnhandQty, iOnhandAmt, iCountQty, iCountAmt, iDiffQty, iDiffAmt, iLast_modified);
                } else {
                    Result = DBAdapter.CountStkDetailSync("true", iCountNo, iItemCode, iCost, iPrice, iPackSize, iOnhandQty, iOnhandAmt, iCountQty, iCountAmt, iDiffQty, iDiffAmt, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CountStkDetailINSERT : " + e.getMessage());
            Responsefromserver = "Exception CountStkDetailINSERT.";
            Result = false;
        }
        return Result;
    }

    /**
     * Upserts stock count header rows keyed by CountNo alone. Totals, status and Export are stored
     * as received.
     */
    public boolean CountStkHeaderINSERT(JSONArray TableObject, String Tablename) {
        String iCountNo = "";
        String iCountDate = "";
        String iVanNo = "";
        String iSalesNo = "";
        String iTotalOnhandAmt = "";
        String iTotalCountAmt = "";
        String iTotalDiffAmt = "";
        String iCountStatus = "";
        String iExport = "";
        String iCompanyID = "";
        String iBranchCode = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCountNo = TableObject.getJSONObject(i).getString("CountNo").toString();
                Log.v("Depose " + "CountNo", TableObject.getJSONObject(i).getString("CountNo").toString());

                iCountDate = TableObject.getJSONObject(i).getString("CountDate").toString();
                Log.v("Depose " + "CountDate", TableObject.getJSONObject(i).getString("CountDate").toString());

                iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString();
                Log.v("Depose " + "VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());

                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose " + "SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());

                iTotalOnhandAmt = TableObject.getJSONObject(i).getString("TotalOnhandAmt").toString();
                Log.v("Depose " + "TotalOnhandAmt", TableObject.getJSONObject(i).getString("TotalOnhandAmt").toString());

                iTotalCountAmt = TableObject.getJSONObject(i).getString("TotalCountAmt").toString();
                Log.v("Depose " + "TotalCountAmt", TableObject.getJSONObject(i).getString("TotalCountAmt").toString());

                iTotalDiffAmt = TableObject.getJSONObject(i).getString("TotalDiffAmt").toString();
                Log.v("Depose " + "TotalDiffAmt", TableObject.getJSONObject(i).getString("TotalDiffAmt").toString());

                iCountStatus = TableObject.getJSONObject(i).getString("CountStatus").toString();
                Log.v("Depose " + "CountStatus", TableObject.getJSONObject(i).getString("CountStatus").toString());

                iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose " + "Export", TableObject.getJSONObject(i).getString("Export").toString());

                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose " + "CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose " + "BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CountStkHeaderRecord(iCountNo);
                // The header lookup ignores CompanyID and BranchCode. The same CountNo from
                // another branch updates the existing row.
                if (iReccode > 0) {
                    Result = DBAdapter.CountStkHeaderSync("false", iCountNo, iCountDate, iVanNo, iSalesNo, iTotalOnhandAmt, iTotalCountAmt, iTotalDiffAmt, iCountStatus, iExport, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.CountStkHeaderSync("true", iCountNo, iCountDate, iVanNo, iSalesNo, iTotalOnhandAmt, iTotalCountAmt, iTotalDiffAmt, iCountStatus, iExport, iCompanyID, iBranchCode, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CountStkHeaderINSERT : " + e.getMessage());
            Responsefromserver = "Exception CountStkHeaderINSERT.";
            Result = false;
        }
        return Result;
    }

    /**
     * Upserts coupon rows keyed by CompanyID plus CouponCode. StartDate and EndDate are passed on
     * unparsed.
     */
    public boolean CouponINSERT(JSONArray TableObject, String Tablename) {
        String iCompanyID = "";
        String iCouponCode = "";
        String iCouponDesc = "";
        String iValue = "";
        String iStartDate = "";
        String iEndDate = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose " + "CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                iCouponCode = TableObject.getJSONObject(i).getString("CouponCode").toString();
                Log.v("Depose " + "CouponCode", TableObject.getJSONObject(i).getString("CouponCode").toString());

                iCouponDesc = TableObject.getJSONObject(i).getString("CouponDesc").toString();
                Log.v("Depose " + "CouponDesc", TableObject.getJSONObject(i).getString("CouponDesc").toString());

                iValue = TableObject.getJSONObject(i).getString("Value").toString();
                Log.v("Depose " + "Value", TableObject.getJSONObject(i).getString("Value").toString());

                iStartDate = TableObject.getJSONObject(i).getString("StartDate").toString();
                Log.v("Depose " + "StartDate", TableObject.getJSONObject(i).getString("StartDate").toString());

                iEndDate = TableObject.getJSONObject(i).getString("EndDate").toString();
                Log.v("Depose " + "EndDate", TableObject.getJSONObject(i).getString("EndDate").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CouponRecord(iCompanyID, iCouponCode);
                // The same CouponCode under two CompanyIDs gives two rows. A repeat under one
                // CompanyID updates the existing row.
                if (iReccode > 0) {
                    Result = DBAdapter.CouponSync("false", iCompanyID, iCouponCode, iCouponDesc, iValue, iStartDate, iEndDate, iLast_modified);
                } else {
                    Result = DBAdapter.CouponSync("true", iCompanyID, iCouponCode, iCouponDesc, iValue, iStartDate, iEndDate, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CouponINSERT : " + e.getMessage());
            // The message names only the method, not the failing row index. The Log.i line above
            // the failure identifies the row.
            Responsefromserver = "Exception CouponINSERT.";
            Result = false;
        }
        return Result;
    }
}
