package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Copies rows received as JSON arrays into the local database through DBAdapter. Each method looks
 * a row up by its key and then calls the matching Sync method with a flag saying whether that key
 * was found.
 */
public class ActivitySync extends AppCompatActivity {
    /**
     * Built with this activity as its context when the activity object is created. All three
     * methods open and close this one adapter.
     */
    final DBAdapter db = new DBAdapter(this);
    private String Responsefromserver = "";

    /**
     * Syncs coupon detail rows, one DocNo, TransacType and Seq triple per row. It returns the last
     * row's Sync result, or false on an empty array or any exception.
     */
    public boolean Transac_Detail_CouponINSERT(JSONArray TableObject, String Tablename) {
        boolean Result;
        Result = false;
        // A missing key makes getString throw JSONException. That stops the loop at that row and
        // returns false. Rows handled before it were already passed to Sync and the database
        // closed, so part of the array may already be applied.
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                // Logs the whole row at info level before its fields are read. The verbose lines
                // below fetch each value a second time, so removing them does not change what is
                // stored.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // Amounts, dates, quantities and coordinates are kept as the strings read from the
                // JSON. Nothing here parses, checks or converts them before they reach DBAdapter.
                String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());
                String iTransacType = TableObject.getJSONObject(i).getString("TransacType").toString();
                Log.v("Depose TransacType", TableObject.getJSONObject(i).getString("TransacType").toString());
                String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());
                String iCouponCode = TableObject.getJSONObject(i).getString("CouponCode").toString();
                Log.v("Depose CouponCode", TableObject.getJSONObject(i).getString("CouponCode").toString());
                String iCouponQty = TableObject.getJSONObject(i).getString("CouponQty").toString();
                Log.v("Depose CouponQty", TableObject.getJSONObject(i).getString("CouponQty").toString());
                String iValue = TableObject.getJSONObject(i).getString("Value").toString();
                Log.v("Depose Value", TableObject.getJSONObject(i).getString("Value").toString());
                String iAmount = TableObject.getJSONObject(i).getString("Amount").toString();
                Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());
                String iOrderType = TableObject.getJSONObject(i).getString("OrderType").toString();
                Log.v("Depose OrderType", TableObject.getJSONObject(i).getString("OrderType").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // The database is opened and closed once per row. Each row's lookup and Sync call
                // therefore finish before the next row is read from the array.
                db.openDataBase();

                long iReccode = db.Transac_Detail_CouponRecord(iDocNo, iTransacType, iSeq);
                // The flag is "true" only when Transac_Detail_CouponRecord returned zero or less
                // for this DocNo, TransacType and Seq. Otherwise it is "false". The same values
                // are passed in both branches.
                if (iReccode>0) {
                    Result = db.Transac_Detail_CouponSync("false",iDocNo,iTransacType,iSeq,iCouponCode,iCouponQty,iValue,iAmount,iOrderType,iLast_modified);
                } else {
                    Result = db.Transac_Detail_CouponSync("true",iDocNo,iTransacType,iSeq,iCouponCode,iCouponQty,iValue,iAmount,iOrderType,iLast_modified);
                }

                db.close();
            }
            // Result holds only the outcome of the last row, because each row overwrites it. An
            // empty array skips the loop and returns false, the same value a failure returns.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR","ERROR:"+e.getClass().getName()+" Transac_Detail_CouponINSERT : "+e.getMessage());
            // On failure this field holds only the name of the method that failed. The exception
            // class and message go to the log.
            Responsefromserver="Exception Transac_Detail_CouponINSERT.";
            return false;
        }
    }

    /**
     * Syncs header rows one by one. Every key read below must be present in every row, including
     * the credit, GPS, weight and volume fields.
     */
    public boolean Transac_HeaderINSERT(JSONArray TableObject, String Tablename) {
        boolean Result;
        Result=false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                // Same per-row pattern as the coupon method: log the row, read every field, then
                // open the database, look the row up and sync it.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());
                String iTransacType = TableObject.getJSONObject(i).getString("TransacType").toString();
                Log.v("Depose TransacType", TableObject.getJSONObject(i).getString("TransacType").toString());
                String iTransacNo = TableObject.getJSONObject(i).getString("TransacNo").toString();
                Log.v("Depose TransacNo", TableObject.getJSONObject(i).getString("TransacNo").toString());
                String iDocDate = TableObject.getJSONObject(i).getString("DocDate").toString();
                Log.v("Depose DocDate", TableObject.getJSONObject(i).getString("DocDate").toString());
                String iDocTime = TableObject.getJSONObject(i).getString("DocTime").toString();
                Log.v("Depose DocTime", TableObject.getJSONObject(i).getString("DocTime").toString());
                String iShipDate = TableObject.getJSONObject(i).getString("ShipDate").toString();
                Log.v("Depose ShipDate", TableObject.getJSONObject(i).getString("ShipDate").toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iFromVanNo = TableObject.getJSONObject(i).getString("FromVanNo").toString();
                Log.v("Depose FromVanNo", TableObject.getJSONObject(i).getString("FromVanNo").toString());
                String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString();
                Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iRefNo = TableObject.getJSONObject(i).getString("RefNo").toString();
                Log.v("Depose RefNo", TableObject.getJSONObject(i).getString("RefNo").toString());
                String iRefDate = TableObject.getJSONObject(i).getString("RefDate").toString();
                Log.v("Depose RefDate", TableObject.getJSONObject(i).getString("RefDate").toString());
                String iPriceListNo = TableObject.getJSONObject(i).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo", TableObject.getJSONObject(i).getString("PriceListNo").toString());
                String iVatType = TableObject.getJSONObject(i).getString("VatType").toString();
                Log.v("Depose VatType", TableObject.getJSONObject(i).getString("VatType").toString());
                String iVisitDate = TableObject.getJSONObject(i).getString("VisitDate").toString();
                Log.v("Depose VisitDate", TableObject.getJSONObject(i).getString("VisitDate").toString());
                String iTotalBeforeDisc = TableObject.getJSONObject(i).getString("TotalBeforeDisc").toString();
                Log.v("Depose TotalBeforeDisc", TableObject.getJSONObject(i).getString("TotalBeforeDisc").toString());
                String iCustDisc = TableObject.getJSONObject(i).getString("CustDisc").toString();
                Log.v("Depose CustDisc", TableObject.getJSONObject(i).getString("CustDisc").toString());
                String iShopTypeDisc = TableObject.getJSONObject(i).getString("ShopTypeDisc").toString();
                Log.v("Depose ShopTypeDisc", TableObject.getJSONObject(i).getString("ShopTypeDisc").toString());
                String iDiscPer = TableObject.getJSONObject(i).getString("DiscPer").toString();
                Log.v("Depose DiscPer", TableObject.getJSONObject(i).getString("DiscPer").toString());
                String iDiscPerAmt = TableObject.getJSONObject(i).getString("DiscPerAmt").toString();
                Log.v("Depose DiscPerAmt", TableObject.getJSONObject(i).getString("DiscPerAmt").toString());
                String iDiscBaht = TableObject.getJSONObject(i).getString("DiscBaht").toString();
                Log.v("Depose DiscBaht", TableObject.getJSONObject(i).getString("DiscBaht").toString());
                String iTotalAfterDisc = TableObject.getJSONObject(i).getString("TotalAfterDisc").toString();
                Log.v("Depose TotalAfterDisc", TableObject.getJSONObject(i).getString("TotalAfterDisc").toString());
                String iVatTotal = TableObject.getJSONObject(i).getString("VatTotal").toString();
                Log.v("Depose VatTotal", TableObject.getJSONObject(i).getString("VatTotal").toString());
                String iNetTotal = TableObject.getJSONObject(i).getString("NetTotal").toString();
                Log.v("Depose NetTotal", TableObject.getJSONObject(i).getString("NetTotal").toString());
                String iDocStatus = TableObject.getJSONObject(i).getString("DocStatus").toString();
                Log.v("Depose DocStatus", TableObject.getJSONObject(i).getString("DocStatus").toString());
                String iNote = TableObject.getJSONObject(i).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(i).getString("Note").toString());

                //Credit


                String iOverCredit = TableObject.getJSONObject(i).getString("OverCredit").toString();
                Log.v("Depose OverCredit", TableObject.getJSONObject(i).getString("OverCredit").toString());
                String iCreditLimit = TableObject.getJSONObject(i).getString("CreditLimit").toString();
                Log.v("Depose CreditLimit", TableObject.getJSONObject(i).getString("CreditLimit").toString());
                String iCreditBalance = TableObject.getJSONObject(i).getString("CreditBalance").toString();
                Log.v("Depose CreditBalance", TableObject.getJSONObject(i).getString("CreditBalance").toString());
                String iSumNetTotal = TableObject.getJSONObject(i).getString("SumNetTotal").toString();
                Log.v("Depose SumNetTotal", TableObject.getJSONObject(i).getString("SumNetTotal").toString());
                String iOverCreditAmt = TableObject.getJSONObject(i).getString("OverCreditAmt").toString();
                Log.v("Depose OverCreditAmt", TableObject.getJSONObject(i).getString("OverCreditAmt").toString());

                //UseGPS
                String  iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                // The JSON key is spelled "Longtitude" and must match the server's field name
                // exactly, or getString throws for every header row.
                String  iLongtitude = TableObject.getJSONObject(i).getString("Longtitude").toString();
                Log.v("Depose Longtitude", TableObject.getJSONObject(i).getString("Longtitude").toString());
                String  iSatelliteTime = TableObject.getJSONObject(i).getString("SatelliteTime").toString();
                Log.v("Depose SatelliteTime", TableObject.getJSONObject(i).getString("SatelliteTime").toString());
                String  iShipAddr = TableObject.getJSONObject(i).getString("ShipAddr").toString();
                Log.v("Depose ShipAddr", TableObject.getJSONObject(i).getString("ShipAddr").toString());
                //OrderType
                String iOrderType = TableObject.getJSONObject(i).getString("OrderType").toString();
                Log.v("Depose OrderType", TableObject.getJSONObject(i).getString("OrderType").toString());

                //iTotalPoint
                String iTotalPoint = TableObject.getJSONObject(i).getString("TotalPoint").toString();
                Log.v("Depose TotalPoint", TableObject.getJSONObject(i).getString("TotalPoint").toString());
                //iUpdateStk
                String iUpdateStk = TableObject.getJSONObject(i).getString("UpdateStk").toString();
                Log.v("Depose UpdateStk", TableObject.getJSONObject(i).getString("UpdateStk").toString());

                //iDate1
                String iDate1 = TableObject.getJSONObject(i).getString("Date1").toString();
                Log.v("Depose Date1", TableObject.getJSONObject(i).getString("Date1").toString());

                //iDate2
                String iDate2 = TableObject.getJSONObject(i).getString("Date2").toString();
                Log.v("Depose Date2", TableObject.getJSONObject(i).getString("Date2").toString());

                //iOneDay
                String iOneDay = TableObject.getJSONObject(i).getString("OneDay").toString();
                Log.v("Depose OneDay", TableObject.getJSONObject(i).getString("OneDay").toString());
                //iDirectShip
                String iDirectShip = TableObject.getJSONObject(i).getString("DirectShip").toString();
                // DirectShip through EndDaily are read the same way as the fields above. Each is a
                // required key, and each is passed in this order to Transac_HeaderSync.
                Log.v("Depose DirectShip", TableObject.getJSONObject(i).getString("DirectShip").toString());
                String iBranchNo = TableObject.getJSONObject(i).getString("BranchNo").toString();
                Log.v("Depose BranchNo", TableObject.getJSONObject(i).getString("BranchNo").toString());
                String iTotalRequisVolume = TableObject.getJSONObject(i).getString("TotalRequisVolume").toString();
                Log.v("Depose TotalRequisVolume", TableObject.getJSONObject(i).getString("TotalRequisVolume").toString());
                String iTotalCurrentStockVolume = TableObject.getJSONObject(i).getString("TotalCurrentStockVolume").toString();
                Log.v("Depose TotalCurrentStockVolume", TableObject.getJSONObject(i).getString("TotalCurrentStockVolume").toString());
                String iTotalVolume  = TableObject.getJSONObject(i).getString("TotalVolume").toString();
                Log.v("Depose TotalVolume", TableObject.getJSONObject(i).getString("TotalVolume").toString());
                String iTotalRequisWeight  = TableObject.getJSONObject(i).getString("TotalRequisWeight").toString();
                Log.v("Depose TotalRequisWeight", TableObject.getJSONObject(i).getString("TotalRequisWeight").toString());
                String iTotalCurrentStockWeight  = TableObject.getJSONObject(i).getString("TotalCurrentStockWeight").toString();
                Log.v("Depose TotalCurrentStockWeight", TableObject.getJSONObject(i).getString("TotalCurrentStockWeight").toString());
                String iGrandTotalWeight  = TableObject.getJSONObject(i).getString("GrandTotalWeight").toString();
                Log.v("Depose GrandTotalWeight", TableObject.getJSONObject(i).getString("GrandTotalWeight").toString());
                String iTotalCoupon  = TableObject.getJSONObject(i).getString("TotalCoupon").toString();
                Log.v("Depose TotalCoupon", TableObject.getJSONObject(i).getString("TotalCoupon").toString());
                String iCompanyID  = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                String iBranchCode  = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                String iApproved  = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());
                String iExport  = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

                String iEndPeriod  = TableObject.getJSONObject(i).getString("EndPeriod").toString();
                Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());
                String iEndDaily  = TableObject.getJSONObject(i).getString("EndDaily").toString();
                Log.v("Depose EndDaily", TableObject.getJSONObject(i).getString("EndDaily").toString());
                //last_modified
                String iLast_modified  = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // All fields of a row are read before the database is opened. A missing key
                // therefore throws before this row's lookup or Sync runs.
                db.openDataBase();

                // Header rows are looked up by DocNo and TransacType only. TransacNo and the other
                // fields do not take part in the match.
                long iReccode = db.Transac_HeaderRecord(iDocNo, iTransacType);
                if (iReccode>0) {
                    // The flag and the 57 field values are all positional strings, so a swapped or
                    // dropped argument still compiles. This list and the one in the else branch
                    // must follow the parameter order of Transac_HeaderSync and must differ only
                    // in the first argument.
                    Result = db.Transac_HeaderSync("false",iDocNo,iTransacType,iTransacNo,iDocDate,iDocTime,iShipDate,iSalesNo,iFromVanNo,iVanNo,iCustNo,iRefNo,iRefDate,iPriceListNo,iVatType,iVisitDate,iTotalBeforeDisc,iCustDisc,iShopTypeDisc,iDiscPer,iDiscPerAmt,iDiscBaht,iTotalAfterDisc,iVatTotal,iNetTotal,iDocStatus,iNote,iOverCredit,iCreditLimit,iCreditBalance,iSumNetTotal,iOverCreditAmt,iLatitude,iLongtitude,iSatelliteTime,iShipAddr,iOrderType, iTotalPoint, iUpdateStk, iDate1, iDate2, iOneDay, iDirectShip, iBranchNo, iTotalRequisVolume, iTotalCurrentStockVolume, iTotalVolume,iTotalRequisWeight, iTotalCurrentStockWeight, iGrandTotalWeight, iTotalCoupon, iCompanyID, iBranchCode, iApproved, iExport, iEndPeriod ,iEndDaily,iLast_modified);
                } else {
                    Result = db.Transac_HeaderSync("true",iDocNo,iTransacType,iTransacNo,iDocDate,iDocTime,iShipDate,iSalesNo,iFromVanNo,iVanNo,iCustNo,iRefNo,iRefDate,iPriceListNo,iVatType,iVisitDate,iTotalBeforeDisc,iCustDisc,iShopTypeDisc,iDiscPer,iDiscPerAmt,iDiscBaht,iTotalAfterDisc,iVatTotal,iNetTotal,iDocStatus,iNote,iOverCredit,iCreditLimit,iCreditBalance,iSumNetTotal,iOverCreditAmt,iLatitude,iLongtitude,iSatelliteTime,iShipAddr,iOrderType, iTotalPoint, iUpdateStk, iDate1, iDate2, iOneDay, iDirectShip, iBranchNo, iTotalRequisVolume, iTotalCurrentStockVolume, iTotalVolume,iTotalRequisWeight, iTotalCurrentStockWeight, iGrandTotalWeight, iTotalCoupon, iCompanyID, iBranchCode, iApproved, iExport, iEndPeriod ,iEndDaily,iLast_modified);
                }

                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR","ERROR:"+e.getClass().getName()+" Transac_HeaderINSERT : "+e.getMessage());
            Responsefromserver="Exception Transac_HeaderINSERT.";
            return false;
        }
    }

    /**
     * Syncs money detail rows, one DocNo and Seq pair per row. It follows the same read, look up
     * and Sync order as the other two methods.
     */
    public boolean TransMoneyDetailINSERT(JSONArray TableObject, String Tablename) {
        boolean Result;
        Result=false;
        try {
            for(int i =0;i<TableObject.length();i++){
                Log.i("Depose",i+" "+TableObject.getString(i).toString());

                String iDocNo=TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo",TableObject.getJSONObject(i).getString("DocNo").toString());

                String  iSeq=TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq",TableObject.getJSONObject(i).getString("Seq").toString());

                String  iInvNo=TableObject.getJSONObject(i).getString("InvNo").toString();
                Log.v("Depose InvNo",TableObject.getJSONObject(i).getString("InvNo").toString());

                String  iInvDate=TableObject.getJSONObject(i).getString("InvDate").toString();
                Log.v("Depose InvDate",TableObject.getJSONObject(i).getString("InvDate").toString());

                String  iNetAmt=TableObject.getJSONObject(i).getString("NetAmt").toString();
                Log.v("Depose NetAmt",TableObject.getJSONObject(i).getString("NetAmt").toString());

                String  iTransferAmt=TableObject.getJSONObject(i).getString("TransferAmt").toString();
                Log.v("Depose TransferAmt",TableObject.getJSONObject(i).getString("TransferAmt").toString());

                String iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Money detail rows are looked up by DocNo and Seq. TransacType is not part of
                // this key, unlike the coupon detail and header tables.
                long iReccode = db.TransMoneyDetailRecord(iDocNo, iSeq);
                if (iReccode>0) {
                    Result = db.TransMoneyDetailSync("false",iDocNo,iSeq,iInvNo,iInvDate,iNetAmt,iTransferAmt,iLast_modified);
                } else {
                    Result = db.TransMoneyDetailSync("true",iDocNo,iSeq,iInvNo,iInvDate,iNetAmt,iTransferAmt,iLast_modified);
                }

                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR","ERROR:"+e.getClass().getName()+" TransMoneyDetailINSERT : "+e.getMessage());
            Responsefromserver="Exception TransMoneyDetailINSERT.";
            return false;
        }
    }
}
