package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Each *INSERT method copies one JSON array of server rows into the local database, one row at a
 * time, using the same lookup-then-sync pattern.
 */
public class ActivitySync extends AppCompatActivity   {

   final DBAdapter db = new DBAdapter(this);
   /**
    * Set only when a sync method catches an exception, to name the method that failed; nothing
    * shown here clears it after a later success.
    */
   private String Responsefromserver = "";

   /**
    * Rows are matched on ProvCode alone. An empty array skips the loop, never opens the database
    * and returns false.
    */
   public boolean ProvinceINSERT(JSONArray TableObject, final String Tablename) {
      // Reassigned for every row, so the returned value is the result of the last row's sync only;
      // an earlier row that returned false is not reflected.
      boolean Result = false;
      try {

         // Rows are processed in array order. If the same key appears twice, the later row is
         // looked up after the earlier one's sync call has run, so it can see that row's record.
         for (int i = 0; i < TableObject.length(); i++) {
            // getString on an array element that is an object returns its JSON text, so this logs
            // the whole row.
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            // getString throws when a key is absent, which ends the whole call through the catch
            // below. Every field is read before openDataBase, so such a row fails before the
            // database is opened for it.
            String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
            Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());

            String iProvDesc = TableObject.getJSONObject(i).getString("ProvDesc").toString();
            Log.v("Depose ProvDesc", TableObject.getJSONObject(i).getString("ProvDesc").toString());

            String iAreaCode = TableObject.getJSONObject(i).getString("AreaCode").toString();
            Log.v("Depose AreaCode", TableObject.getJSONObject(i).getString("AreaCode").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            // The database is opened and closed once per row rather than once per call.
            db.openDataBase();
            // A count above zero means a local row with this code already exists.
            long iReccode = db.ProvinceRecord(iProvCode);
            // The first argument is the string "true" only when the lookup found no matching
            // record, and "false" otherwise; the two branches pass the same field values.
            if (iReccode > 0) {
               Result = db.ProvinceSync("false", iProvCode, iProvDesc, iAreaCode, iLast_modified);
            } else {
               Result = db.ProvinceSync("true", iProvCode, iProvDesc, iAreaCode, iLast_modified);
            }
            db.close();
         }
         // Reached only when every row was read without an exception.
         return Result;
      } catch (Exception e) {
         // Rows synced before the failing one are not rolled back here; they stay in the database
         // while the call reports false.
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " ProvinceINSERT : " + e.getMessage());
         Responsefromserver = "Exception ProvinceINSERT.";
         return false;
      }
   }

   /**
    * Rows are matched on the pair RangeCode and RangeSeq, so one RangeCode can hold several rows
    * that differ by RangeSeq. An empty array returns false.
    */
   public boolean RangeINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            String iRangeCode = TableObject.getJSONObject(i).getString("RangeCode").toString();
            Log.v("Depose RangeCode", TableObject.getJSONObject(i).getString("RangeCode").toString());

            String iRangeSeq = TableObject.getJSONObject(i).getString("RangeSeq").toString();
            Log.v("Depose RangeSeq", TableObject.getJSONObject(i).getString("RangeSeq").toString());

            String iRangeStart = TableObject.getJSONObject(i).getString("RangeStart").toString();
            Log.v("Depose RangeStart", TableObject.getJSONObject(i).getString("RangeStart").toString());

            String iRangeEnd = TableObject.getJSONObject(i).getString("RangeEnd").toString();
            Log.v("Depose RangeEnd", TableObject.getJSONObject(i).getString("RangeEnd").toString());

            String iRangeName = TableObject.getJSONObject(i).getString("RangeName").toString();
            Log.v("Depose RangeName", TableObject.getJSONObject(i).getString("RangeName").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // Both parts of the key take part in the lookup; matching on RangeCode alone would
            // treat different sequences of one range as the same row.
            long iReccode = db.RangeRecord(iRangeCode, iRangeSeq);
            if (iReccode > 0) {
               Result = db.RangeSync("false", iRangeCode, iRangeSeq, iRangeStart, iRangeEnd, iRangeName, iLast_modified);
            } else {
               Result = db.RangeSync("true", iRangeCode, iRangeSeq, iRangeStart, iRangeEnd, iRangeName, iLast_modified);
            }
            db.close();
         }
         // As in ProvinceINSERT, this is the last row's sync result only.
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RangeINSERT : " + e.getMessage());
         Responsefromserver = "Exception RangeINSERT.";
         return false;
      }
   }

   /**
    * Rows are matched on ReasonCode alone. An empty array returns false.
    */
   public boolean ReasonINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            String iReasonCode = TableObject.getJSONObject(i).getString("ReasonCode").toString();
            Log.v("Depose ReasonCode", TableObject.getJSONObject(i).getString("ReasonCode").toString());

            String iReasonDesc = TableObject.getJSONObject(i).getString("ReasonDesc").toString();
            Log.v("Depose ReasonDesc", TableObject.getJSONObject(i).getString("ReasonDesc").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // A count above zero selects the "false" flag for ReasonSync.
            long iReccode = db.ReasonRecord(iReasonCode);
            if (iReccode > 0) {
               Result = db.ReasonSync("false", iReasonCode, iReasonDesc, iLast_modified);
            } else {
               Result = db.ReasonSync("true", iReasonCode, iReasonDesc, iLast_modified);
            }
            db.close();
         }
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " ReasonINSERT : " + e.getMessage());
         Responsefromserver = "Exception ReasonINSERT.";
         return false;
      }
   }

   /**
    * Detail rows are matched on the pair RefundNo and Seq, so one refund number carries several
    * lines. Every value, including the amounts, is passed on as the string the server sent;
    * nothing is parsed or checked here.
    */
   public boolean RefundDetailINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            // All sixteen fields must be present. A single missing key throws and abandons the
            // remaining rows.
            String iRefundNo = TableObject.getJSONObject(i).getString("RefundNo").toString();
            Log.v("Depose RefundNo", TableObject.getJSONObject(i).getString("RefundNo").toString());

            String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
            Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());

            String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
            Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

            String iRTypeCode = TableObject.getJSONObject(i).getString("RTypeCode").toString();
            Log.v("Depose RTypeCode", TableObject.getJSONObject(i).getString("RTypeCode").toString());

            String iPackSize = TableObject.getJSONObject(i).getString("PackSize").toString();
            Log.v("Depose PackSize", TableObject.getJSONObject(i).getString("PackSize").toString());

            String iRefundQty = TableObject.getJSONObject(i).getString("RefundQty").toString();
            Log.v("Depose RefundQty", TableObject.getJSONObject(i).getString("RefundQty").toString());

            String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString();
            Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());

            String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString();
            Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());

            String iPrice = TableObject.getJSONObject(i).getString("Price").toString();
            Log.v("Depose Price", TableObject.getJSONObject(i).getString("Price").toString());

            String iAmount = TableObject.getJSONObject(i).getString("Amount").toString();
            Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());

            String iVatAmount = TableObject.getJSONObject(i).getString("VatAmount").toString();
            Log.v("Depose VatAmount", TableObject.getJSONObject(i).getString("VatAmount").toString());

            String iNetAmount = TableObject.getJSONObject(i).getString("NetAmount").toString();
            Log.v("Depose NetAmount", TableObject.getJSONObject(i).getString("NetAmount").toString());

            String iRefInvNo = TableObject.getJSONObject(i).getString("RefInvNo").toString();
            Log.v("Depose RefInvNo", TableObject.getJSONObject(i).getString("RefInvNo").toString());

            String iRefInvDate = TableObject.getJSONObject(i).getString("RefInvDate").toString();
            Log.v("Depose RefInvDate", TableObject.getJSONObject(i).getString("RefInvDate").toString());

            String iAvgDiscPerAmt = TableObject.getJSONObject(i).getString("AvgDiscPerAmt").toString();
            Log.v("Depose AvgDiscPerAmt", TableObject.getJSONObject(i).getString("AvgDiscPerAmt").toString());

            String iAvgDiscBaht = TableObject.getJSONObject(i).getString("AvgDiscBaht").toString();
            Log.v("Depose AvgDiscBaht", TableObject.getJSONObject(i).getString("AvgDiscBaht").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // The same RefundNo with a different Seq counts as a separate record.
            long iReccode = db.RefundDetailRecord(iRefundNo, iSeq);
            if (iReccode > 0) {
               // The argument order must match RefundDetailSync's parameter list exactly. Every
               // value is a String, so a swapped pair still compiles.
               Result = db.RefundDetailSync("false", iRefundNo, iSeq, iItemCode, iRTypeCode, iPackSize, iRefundQty, iUnitCode, iUnitFactor, iPrice, iAmount, iVatAmount, iNetAmount, iRefInvNo, iRefInvDate, iAvgDiscPerAmt, iAvgDiscBaht, iLast_modified);
            } else {
               Result = db.RefundDetailSync("true", iRefundNo, iSeq, iItemCode, iRTypeCode, iPackSize, iRefundQty, iUnitCode, iUnitFactor, iPrice, iAmount, iVatAmount, iNetAmount, iRefInvNo, iRefInvDate, iAvgDiscPerAmt, iAvgDiscBaht, iLast_modified);
            }
            db.close();
         }
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RefundDetailINSERT : " + e.getMessage());
         Responsefromserver = "Exception RefundDetailINSERT.";
         return false;
      }
   }

   /**
    * Header rows are matched on RefundNo alone, the same number that, together with Seq, keys the
    * detail rows. All values, including totals, coordinates and times, stay strings.
    */
   public boolean RefundHeaderINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            // Every field must be present; a missing key throws before this row's database open.
            String iRefundNo = TableObject.getJSONObject(i).getString("RefundNo").toString();
            Log.v("Depose RefundNo", TableObject.getJSONObject(i).getString("RefundNo").toString());

            String iRefundDate = TableObject.getJSONObject(i).getString("RefundDate").toString();
            Log.v("Depose RefundDate", TableObject.getJSONObject(i).getString("RefundDate").toString());

            String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
            Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());

            String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
            Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());

            String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString();
            Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());

            String iInvNumber = TableObject.getJSONObject(i).getString("InvNumber").toString();
            Log.v("Depose InvNumber", TableObject.getJSONObject(i).getString("InvNumber").toString());

            String iTotalAmount = TableObject.getJSONObject(i).getString("TotalAmount").toString();
            Log.v("Depose TotalAmount", TableObject.getJSONObject(i).getString("TotalAmount").toString());

            String iVatTotal = TableObject.getJSONObject(i).getString("VatTotal").toString();
            Log.v("Depose VatTotal", TableObject.getJSONObject(i).getString("VatTotal").toString());

            String iNetTotal = TableObject.getJSONObject(i).getString("NetTotal").toString();
            Log.v("Depose NetTotal", TableObject.getJSONObject(i).getString("NetTotal").toString());

            String iRefundStatus = TableObject.getJSONObject(i).getString("RefundStatus").toString();
            Log.v("Depose RefundStatus", TableObject.getJSONObject(i).getString("RefundStatus").toString());

            String iVatType = TableObject.getJSONObject(i).getString("VatType").toString();
            Log.v("Depose VatType", TableObject.getJSONObject(i).getString("VatType").toString());

            String iExport = TableObject.getJSONObject(i).getString("Export").toString();
            Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

            String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
            Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

            String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
            Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

            String iDiscPer = TableObject.getJSONObject(i).getString("DiscPer").toString();
            Log.v("Depose DiscPer", TableObject.getJSONObject(i).getString("DiscPer").toString());

            String iDiscPerAmt = TableObject.getJSONObject(i).getString("DiscPerAmt").toString();
            Log.v("Depose DiscPerAmt", TableObject.getJSONObject(i).getString("DiscPerAmt").toString());

            String iDiscBaht = TableObject.getJSONObject(i).getString("DiscBaht").toString();
            Log.v("Depose DiscBaht", TableObject.getJSONObject(i).getString("DiscBaht").toString());

            String iSubTotal = TableObject.getJSONObject(i).getString("SubTotal").toString();
            Log.v("Depose SubTotal", TableObject.getJSONObject(i).getString("SubTotal").toString());

            String iRefundTime = TableObject.getJSONObject(i).getString("RefundTime").toString();
            Log.v("Depose RefundTime", TableObject.getJSONObject(i).getString("RefundTime").toString());

            String iIsUsedCN = TableObject.getJSONObject(i).getString("IsUsedCN").toString();
            Log.v("Depose IsUsedCN", TableObject.getJSONObject(i).getString("IsUsedCN").toString());

            String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
            Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());

            String iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString();
            Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());

            String iSatelliteTime = TableObject.getJSONObject(i).getString("SatelliteTime").toString();
            Log.v("Depose SatelliteTime", TableObject.getJSONObject(i).getString("SatelliteTime").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // Only RefundNo takes part in the lookup, so a header with the same RefundNo matches
            // no matter what its other fields hold.
            long iReccode = db.RefundHeaderRecord(iRefundNo);
            if (iReccode > 0) {
               // The argument order must match RefundHeaderSync exactly; all values are Strings,
               // so a swapped pair still compiles.
               Result = db.RefundHeaderSync("false", iRefundNo, iRefundDate, iSalesNo, iCustNo, iVanNo, iInvNumber, iTotalAmount, iVatTotal, iNetTotal, iRefundStatus, iVatType, iExport, iCompanyID, iBranchCode, iDiscPer, iDiscPerAmt, iDiscBaht, iSubTotal, iRefundTime, iIsUsedCN, iLatitude, iLongitude, iSatelliteTime, iLast_modified);
            } else {
               Result = db.RefundHeaderSync("true", iRefundNo, iRefundDate, iSalesNo, iCustNo, iVanNo, iInvNumber, iTotalAmount, iVatTotal, iNetTotal, iRefundStatus, iVatType, iExport, iCompanyID, iBranchCode, iDiscPer, iDiscPerAmt, iDiscBaht, iSubTotal, iRefundTime, iIsUsedCN, iLatitude, iLongitude, iSatelliteTime, iLast_modified);
            }
            db.close();
         }
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RefundHeaderINSERT : " + e.getMessage());
         Responsefromserver = "Exception RefundHeaderINSERT.";
         return false;
      }
   }

   /**
    * Refund types are matched on RTypeCode alone. That is the code the detail rows also carry.
    */
   public boolean RefundTypeINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            String iRTypeCode = TableObject.getJSONObject(i).getString("RTypeCode").toString();
            Log.v("Depose RTypeCode", TableObject.getJSONObject(i).getString("RTypeCode").toString());

            String iRTypeDesc = TableObject.getJSONObject(i).getString("RTypeDesc").toString();
            Log.v("Depose RTypeDesc", TableObject.getJSONObject(i).getString("RTypeDesc").toString());

            // Read as the string the server sent and passed on unchanged; it is not converted to a
            // boolean here.
            String iIsIncrement = TableObject.getJSONObject(i).getString("IsIncrement").toString();
            Log.v("Depose IsIncrement", TableObject.getJSONObject(i).getString("IsIncrement").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // A count above zero selects the "false" flag for RefundTypeSync.
            long iReccode = db.RefundTypeRecord(iRTypeCode);
            if (iReccode > 0) {
               Result = db.RefundTypeSync("false", iRTypeCode, iRTypeDesc, iIsIncrement, iLast_modified);
            } else {
               Result = db.RefundTypeSync("true", iRTypeCode, iRTypeDesc, iIsIncrement, iLast_modified);
            }
            db.close();
         }
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RefundTypeINSERT : " + e.getMessage());
         Responsefromserver = "Exception RefundTypeINSERT.";
         return false;
      }
   }

   /**
    * Regions are matched on RegionCode alone. CompanyID is stored but takes no part in the lookup,
    * so the same code under two company IDs matches one local record.
    */
   public boolean RegionINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            String iRegionCode = TableObject.getJSONObject(i).getString("RegionCode").toString();
            Log.v("Depose RegionCode", TableObject.getJSONObject(i).getString("RegionCode").toString());

            String iRegionDesc = TableObject.getJSONObject(i).getString("RegionDesc").toString();
            Log.v("Depose RegionDesc", TableObject.getJSONObject(i).getString("RegionDesc").toString());

            String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
            Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // A count above zero selects the "false" flag for RegionSync.
            long iReccode = db.RegionRecord(iRegionCode);
            if (iReccode > 0) {
               Result = db.RegionSync("false", iRegionCode, iRegionDesc, iCompanyID, iLast_modified);
            } else {
               Result = db.RegionSync("true", iRegionCode, iRegionDesc, iCompanyID, iLast_modified);
            }
            db.close();
         }
         // As in the other methods, this is the last row's sync result only, and false when the
         // array is empty.
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RegionINSERT : " + e.getMessage());
         // Replaces any message left by an earlier failed call, so only the most recent failure is
         // kept.
         Responsefromserver = "Exception RegionINSERT.";
         return false;
      }
   }

}
