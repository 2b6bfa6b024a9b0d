package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Holds the per-table sync writers. Each one takes a JSON array of row objects and writes them one
 * at a time through the shared DBAdapter.
 */
public class ActivitySync extends AppCompatActivity {


    /**
     * Built from this activity when the object is constructed. Every *INSERT method opens it
     * before each record and closes it after that record is written.
     */
    final DBAdapter db = new DBAdapter(ActivitySync.this);

    /**
     * Holds a short message naming the *INSERT method whose record last threw. It starts empty,
     * and nothing here clears it after a later successful call.
     */
    private String Responsefromserver = "";


    // The *INSERT methods below insert or update synced records (customer promotions, customer stock
    // details and headers, discount sequence details and headers, and employees) from a JSON array
    // into the local database.
    public boolean CustPromotionINSERT(JSONArray TableObject, String Tablename) {
        // Result is overwritten on every pass, so the method reports only the outcome of the last
        // record. An empty array skips the loop and returns false without opening the database.
        boolean Result = false;
        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                // The whole element is logged before any field is read, so the record that breaks
                // a sync still appears in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // getString throws when a key is absent. That jumps to the catch below and stops
                // the loop, so no later element in the array is written.
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iPromType = TableObject.getJSONObject(i).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(i).getString("PromType").toString());
                String iPromNo = TableObject.getJSONObject(i).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(i).getString("PromNo").toString());

                String iCreatedDate = TableObject.getJSONObject(i).getString("CreatedDate").toString();
                Log.v("Depose CreatedDate", TableObject.getJSONObject(i).getString("CreatedDate").toString());
                String iPriority = TableObject.getJSONObject(i).getString("Priority").toString();
                Log.v("Depose Priority", TableObject.getJSONObject(i).getString("Priority").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                // The database is opened and closed around each single record rather than once for
                // the whole array.
                db.openDataBase();
                // CustNo, PromType and PromNo together form the lookup key. A positive result is
                // taken to mean a matching row already exists.
                long iReccode = db.CustPromotionRecord(iCustNo, iPromType, iPromNo);
                if (iReccode > 0) {
                    // "false" is passed when a matching row was found and "true" when none was, so
                    // the flag follows the lookup result.
                    Result = db.CustPromotionSync("false", iCustNo, iPromType, iPromNo, iCreatedDate, iPriority, iLast_modified);

                } else {
                    Result = db.CustPromotionSync("true", iCustNo, iPromType, iPromNo, iCreatedDate, iPriority, iLast_modified);

                }

                db.close();

            } catch (Exception ex) {
                // Rows written before the failing element are not undone. The method stops at the
                // first exception and returns false, whatever earlier records returned.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " CustPromotionINSERT : " + ex.getMessage());
                Responsefromserver = "Exception CustPromotionINSERT.";
                return false;
            }
        }
        return Result;
    }

    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean CustStockDetailINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;

        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iCountNo = TableObject.getJSONObject(i).getString("CountNo").toString();
                Log.v("Depose CountNo", TableObject.getJSONObject(i).getString("CountNo").toString());
                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());
                String iQty = TableObject.getJSONObject(i).getString("Qty").toString();
                Log.v("Depose Qty", TableObject.getJSONObject(i).getString("Qty").toString());
                String iRetailPrice = TableObject.getJSONObject(i).getString("RetailPrice").toString();
                Log.v("Depose RetailPrice", TableObject.getJSONObject(i).getString("RetailPrice").toString());
                String iExpireDate = TableObject.getJSONObject(i).getString("ExpireDate").toString();
                Log.v("Depose ExpireDate", TableObject.getJSONObject(i).getString("ExpireDate").toString());
                String iNumFacing = TableObject.getJSONObject(i).getString("NumFacing").toString();
                Log.v("Depose NumFacing", TableObject.getJSONObject(i).getString("NumFacing").toString());
                String iLastFlag = TableObject.getJSONObject(i).getString("LastFlag").toString();
                Log.v("Depose LastFlag", TableObject.getJSONObject(i).getString("LastFlag").toString());
                String iPromType = TableObject.getJSONObject(i).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(i).getString("PromType").toString());
                String iPromNo = TableObject.getJSONObject(i).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(i).getString("PromNo").toString());
                String iPromCorrect = TableObject.getJSONObject(i).getString("PromCorrect").toString();
                Log.v("Depose PromCorrect", TableObject.getJSONObject(i).getString("PromCorrect").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                // CountNo, ItemCode and UnitCode form the lookup key. Qty, the prices and the
                // promotion columns take no part in matching.
                long iReccode = db.CustStockDetailRecord(iCountNo, iItemCode, iUnitCode);
                if (iReccode > 0) {
                    // Values go to CustStockDetailSync positionally, so their order must match its
                    // parameter list. Each is passed as the raw string from the JSON, and no
                    // number or date is parsed here.
                    Result = db.CustStockDetailSync("false", iCountNo, iItemCode, iUnitCode, iQty, iRetailPrice, iExpireDate, iNumFacing, iLastFlag, iPromType, iPromNo, iPromCorrect, iLast_modified);

                } else {
                    Result = db.CustStockDetailSync("true", iCountNo, iItemCode, iUnitCode, iQty, iRetailPrice, iExpireDate, iNumFacing, iLastFlag, iPromType, iPromNo, iPromCorrect, iLast_modified);


                }

                db.close();

            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " CustStockDetailINSERT : " + ex.getMessage());
                Responsefromserver = "Exception CustStockDetailINSERT.";
                return false;
            }
        }
        return Result;
    }

    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean CustStockHeaderINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;

        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iCountNo = TableObject.getJSONObject(i).getString("CountNo").toString();
                Log.v("Depose CountNo", TableObject.getJSONObject(i).getString("CountNo").toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iCountDate = TableObject.getJSONObject(i).getString("CountDate").toString();
                Log.v("Depose CountDate", TableObject.getJSONObject(i).getString("CountDate").toString());
                String iCountTime = TableObject.getJSONObject(i).getString("CountTime").toString();
                Log.v("Depose CountTime", TableObject.getJSONObject(i).getString("CountTime").toString());
                String iCountStatus = TableObject.getJSONObject(i).getString("CountStatus").toString();
                Log.v("Depose CountStatus", TableObject.getJSONObject(i).getString("CountStatus").toString());
                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                String iLocCode = TableObject.getJSONObject(i).getString("LocCode").toString();
                Log.v("Depose LocCode", TableObject.getJSONObject(i).getString("LocCode").toString());
                // Latitude, Longitude and SatelliteTime are taken as strings exactly as sent, with
                // no range or format check here.
                String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                String iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());
                String iSatelliteTime = TableObject.getJSONObject(i).getString("SatelliteTime").toString();
                Log.v("Depose SatelliteTime", TableObject.getJSONObject(i).getString("SatelliteTime").toString());

                db.openDataBase();
                // Only CountNo is used to find an existing header. SalesNo and CustNo are not part
                // of the lookup.
                long iReccode = db.CustStockHeaderRecord(iCountNo);
                if (iReccode > 0) {
                    // Values go to CustStockHeaderSync positionally, so their order must match its
                    // parameter list. LocCode and the location fields come after last_modified.
                    Result = db.CustStockHeaderSync("false", iCountNo, iSalesNo, iCustNo, iCountDate, iCountTime, iCountStatus, iExport, iLast_modified, iLocCode, iLatitude, iLongitude, iSatelliteTime);

                } else {
                    Result = db.CustStockHeaderSync("true", iCountNo, iSalesNo, iCustNo, iCountDate, iCountTime, iCountStatus, iExport, iLast_modified, iLocCode, iLatitude, iLongitude, iSatelliteTime);

                }

                db.close();

            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " CustStockHeaderINSERT : " + ex.getMessage());
                Responsefromserver = "Exception CustStockHeaderINSERT.";
                return false;
            }
        }
        return Result;
    }

    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean DiscSeqDetailINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;

        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iDiscSeq = TableObject.getJSONObject(i).getString("DiscSeq").toString();
                Log.v("Depose DiscSeq", TableObject.getJSONObject(i).getString("DiscSeq").toString());
                String iPromotion = TableObject.getJSONObject(i).getString("Promotion").toString();
                Log.v("Depose Promotion", TableObject.getJSONObject(i).getString("Promotion").toString());
                String iStep = TableObject.getJSONObject(i).getString("Step").toString();
                Log.v("Depose Step", TableObject.getJSONObject(i).getString("Step").toString());
                // The break and discount amounts stay as strings and are not parsed or checked as
                // numbers here.
                String iBreakAmt = TableObject.getJSONObject(i).getString("BreakAmt").toString();
                Log.v("Depose BreakAmt", TableObject.getJSONObject(i).getString("BreakAmt").toString());
                String iBreakQty = TableObject.getJSONObject(i).getString("BreakQty").toString();
                Log.v("Depose BreakQty", TableObject.getJSONObject(i).getString("BreakQty").toString());
                String iDiscAmt = TableObject.getJSONObject(i).getString("DiscAmt").toString();
                Log.v("Depose DiscAmt", TableObject.getJSONObject(i).getString("DiscAmt").toString());
                String iDiscPer = TableObject.getJSONObject(i).getString("DiscPer").toString();
                Log.v("Depose DiscPer", TableObject.getJSONObject(i).getString("DiscPer").toString());
                String iFreeQty = TableObject.getJSONObject(i).getString("FreeQty").toString();
                Log.v("Depose FreeQty", TableObject.getJSONObject(i).getString("FreeQty").toString());
                String iFreeItemCode = TableObject.getJSONObject(i).getString("FreeItemCode").toString();
                Log.v("Depose FreeItemCode", TableObject.getJSONObject(i).getString("FreeItemCode").toString());
                String iFreeUnitCode = TableObject.getJSONObject(i).getString("FreeUnitCode").toString();
                Log.v("Depose FreeUnitCode", TableObject.getJSONObject(i).getString("FreeUnitCode").toString());
                String iFreeUnitFactor = TableObject.getJSONObject(i).getString("FreeUnitFactor").toString();
                Log.v("Depose FreeUnitFactor", TableObject.getJSONObject(i).getString("FreeUnitFactor").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                // DiscSeq, Promotion and Step together form the lookup key. The break, discount
                // and free-item columns take no part in matching.
                long iReccode = db.DiscSeqDetailRecord(iDiscSeq, iPromotion, iStep);
                if (iReccode > 0) {
                    // Values go to DiscSeqDetailSync positionally, so their order must match its
                    // parameter list.
                    Result = db.DiscSeqDetailSync("false", iDiscSeq, iPromotion, iStep, iBreakAmt, iBreakQty, iDiscAmt, iDiscPer, iFreeQty, iFreeItemCode, iFreeUnitCode, iFreeUnitFactor, iLast_modified);

                } else {
                    Result = db.DiscSeqDetailSync("true", iDiscSeq, iPromotion, iStep, iBreakAmt, iBreakQty, iDiscAmt, iDiscPer, iFreeQty, iFreeItemCode, iFreeUnitCode, iFreeUnitFactor, iLast_modified);

                }

                db.close();

            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " DiscSeqDetailINSERT : " + ex.getMessage());
                Responsefromserver = "Exception DiscSeqDetailINSERT.";
                return false;
            }
        }
        return Result;
    }

    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean DiscSeqHeaderINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iDiscSeq = TableObject.getJSONObject(i).getString("DiscSeq").toString();
                Log.v("Depose DiscSeq", TableObject.getJSONObject(i).getString("DiscSeq").toString());
                String iDiscType = TableObject.getJSONObject(i).getString("DiscType").toString();
                Log.v("Depose DiscType", TableObject.getJSONObject(i).getString("DiscType").toString());
                String iBreakBy = TableObject.getJSONObject(i).getString("BreakBy").toString();
                Log.v("Depose BreakBy", TableObject.getJSONObject(i).getString("BreakBy").toString());
                String iDiscFor = TableObject.getJSONObject(i).getString("DiscFor").toString();
                Log.v("Depose DiscFor", TableObject.getJSONObject(i).getString("DiscFor").toString());
                String iFreeItemCode = TableObject.getJSONObject(i).getString("FreeItemCode").toString();
                Log.v("Depose FreeItemCode", TableObject.getJSONObject(i).getString("FreeItemCode").toString());
                String iIsPromotion = TableObject.getJSONObject(i).getString("IsPromotion").toString();
                Log.v("Depose IsPromotion", TableObject.getJSONObject(i).getString("IsPromotion").toString());
                // PromoStartDate and PromoEndDate are passed on as raw strings, and no date
                // parsing or ordering check happens here.
                String iPromoStartDate = TableObject.getJSONObject(i).getString("PromoStartDate").toString();
                Log.v("Depose PromoStartDate", TableObject.getJSONObject(i).getString("PromoStartDate").toString());
                String iPromoEndDate = TableObject.getJSONObject(i).getString("PromoEndDate").toString();
                Log.v("Depose PromoEndDate", TableObject.getJSONObject(i).getString("PromoEndDate").toString());
                String iApproved = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // DiscSeq alone identifies a header row.
                long iReccode = db.DiscSeqHeaderRecord(iDiscSeq);
                if (iReccode > 0) {
                    // Values go to DiscSeqHeaderSync positionally, so their order must match its
                    // parameter list.
                    Result = db.DiscSeqHeaderSync("false", iDiscSeq, iDiscType, iBreakBy, iDiscFor, iFreeItemCode, iIsPromotion, iPromoStartDate, iPromoEndDate, iApproved, iLast_modified);

                } else {
                    Result = db.DiscSeqHeaderSync("true", iDiscSeq, iDiscType, iBreakBy, iDiscFor, iFreeItemCode, iIsPromotion, iPromoStartDate, iPromoEndDate, iApproved, iLast_modified);

                }

                db.close();

            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " DiscSeqHeaderINSERT : " + ex.getMessage());
                Responsefromserver = "Exception DiscSeqHeaderINSERT.";
                return false;
            }
        }
        return Result;
    }

    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean EmployeeINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;


        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // Every one of the keys read below must be present in each element. A single
                // missing key stops the whole array at that element.
                String iEmpCode = TableObject.getJSONObject(i).getString("EmpCode").toString();
                Log.v("Depose EmpCode", TableObject.getJSONObject(i).getString("EmpCode").toString());
                String iEmpName = TableObject.getJSONObject(i).getString("EmpName").toString();
                Log.v("Depose EmpName", TableObject.getJSONObject(i).getString("EmpName").toString());
                String iEmpStatus = TableObject.getJSONObject(i).getString("EmpStatus").toString();
                Log.v("Depose EmpStatus", TableObject.getJSONObject(i).getString("EmpStatus").toString());
                String iPositionCode = TableObject.getJSONObject(i).getString("PositionCode").toString();
                Log.v("Depose PositionCode", TableObject.getJSONObject(i).getString("PositionCode").toString());
                String iManagerNo = TableObject.getJSONObject(i).getString("ManagerNo").toString();
                Log.v("Depose ManagerNo", TableObject.getJSONObject(i).getString("ManagerNo").toString());
                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                String iPersonelID = TableObject.getJSONObject(i).getString("PersonelID").toString();
                Log.v("Depose PersonelID", TableObject.getJSONObject(i).getString("PersonelID").toString());
                String iAddress1 = TableObject.getJSONObject(i).getString("Address1").toString();
                Log.v("Depose Address1", TableObject.getJSONObject(i).getString("Address1").toString());
                String iAddress2 = TableObject.getJSONObject(i).getString("Address2").toString();
                Log.v("Depose Address2", TableObject.getJSONObject(i).getString("Address2").toString());
                String iTumbol = TableObject.getJSONObject(i).getString("Tumbol").toString();
                Log.v("Depose Tumbol", TableObject.getJSONObject(i).getString("Tumbol").toString());
                String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
                Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());
                String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
                Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());
                String iPostcode = TableObject.getJSONObject(i).getString("Postcode").toString();
                Log.v("Depose Postcode", TableObject.getJSONObject(i).getString("Postcode").toString());
                String iPhone = TableObject.getJSONObject(i).getString("Phone").toString();
                Log.v("Depose Phone", TableObject.getJSONObject(i).getString("Phone").toString());
                String iEmail = TableObject.getJSONObject(i).getString("Email").toString();
                Log.v("Depose Email", TableObject.getJSONObject(i).getString("Email").toString());
                String iContact1 = TableObject.getJSONObject(i).getString("Contact1").toString();
                Log.v("Depose Contact1", TableObject.getJSONObject(i).getString("Contact1").toString());
                String iContact2 = TableObject.getJSONObject(i).getString("Contact2").toString();
                Log.v("Depose Contact2", TableObject.getJSONObject(i).getString("Contact2").toString());
                String iBirthDay = TableObject.getJSONObject(i).getString("BirthDay").toString();
                Log.v("Depose BirthDay", TableObject.getJSONObject(i).getString("BirthDay").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // EmpCode alone identifies an employee row.
                long iReccode = db.EmployeeRecord(iEmpCode);
                if (iReccode > 0) {
                    // Values go to EmployeeSync positionally, so their order must match its
                    // parameter list. Every field is passed as the raw string from the JSON.
                    Result = db.EmployeeSync("false", iEmpCode, iEmpName, iEmpStatus, iPositionCode, iManagerNo, iCompanyID, iBranchCode, iPersonelID, iAddress1, iAddress2, iTumbol, iAmphurCode, iProvCode, iPostcode, iPhone, iEmail, iContact1, iContact2, iBirthDay, iLast_modified);

                } else {
                    Result = db.EmployeeSync("true", iEmpCode, iEmpName, iEmpStatus, iPositionCode, iManagerNo, iCompanyID, iBranchCode, iPersonelID, iAddress1, iAddress2, iTumbol, iAmphurCode, iProvCode, iPostcode, iPhone, iEmail, iContact1, iContact2, iBirthDay, iLast_modified);

                }
                db.close();
            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " EmployeeINSERT : " + ex.getMessage());
                Responsefromserver = "Exception EmployeeINSERT.";
                return false;
            }


        }
        return Result;
    }


}
