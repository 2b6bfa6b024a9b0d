package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Activity holding per-table import routines. Each routine takes a JSONArray of rows and writes
 * them one at a time into the local database through db.
 */
public class ActivitySync extends AppCompatActivity {

    /**
     * db is built from this activity when the instance is created. Each routine opens and closes
     * it around every row.
     */
    final DBAdapter db = new DBAdapter(this);
    /**
     * Starts empty and is set by a routine's catch block when that routine throws.
     */
    private String Responsefromserver="";

     /**
      * Writes each element through TransMoneyHeaderSync, choosing the flag by whether
      * TransMoneyHeaderRecord finds DocNo. Every element must be a JSON object holding all
      * seventeen keys read below.
      */
     public boolean TransMoneyHeaderINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            // These are declared outside the loop and reassigned for every row. Each one is set
            // before the sync call, so no value carries over from the previous row.
            String iDocNo="",iDocDate="",iDocTime="",iSalesNo="",iTransferNo="",iTransferDate="",iBankCode="",iPaymentCode="",iNetTotal="",
                    iTransferTotal="",iDocStatus="",iNote="",iExport="",iEndPeriod="",iCompanyID="",iBranchCode="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                // The whole element is logged before any key is read, so the log shows the
                // offending row when a key is missing.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // Every value is passed on as a String, totals included. No numeric parsing
                // happens in this class.
                iDocNo=TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());
                iDocDate=TableObject.getJSONObject(i).getString("DocDate").toString();
                Log.v("Depose DocDate", TableObject.getJSONObject(i).getString("DocDate").toString());
                iDocTime=TableObject.getJSONObject(i).getString("DocTime").toString();
                Log.v("Depose DocTime", TableObject.getJSONObject(i).getString("DocTime").toString());
                iSalesNo=TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                iTransferNo=TableObject.getJSONObject(i).getString("TransferNo").toString();
                Log.v("Depose TransferNo", TableObject.getJSONObject(i).getString("TransferNo").toString());
                iTransferDate=TableObject.getJSONObject(i).getString("TransferDate").toString();
                Log.v("Depose TransferDate", TableObject.getJSONObject(i).getString("TransferDate").toString());
                iBankCode=TableObject.getJSONObject(i).getString("BankCode").toString();
                Log.v("Depose BankCode", TableObject.getJSONObject(i).getString("BankCode").toString());
                iPaymentCode=TableObject.getJSONObject(i).getString("PaymentCode").toString();
                Log.v("Depose PaymentCode", TableObject.getJSONObject(i).getString("PaymentCode").toString());
                iNetTotal=TableObject.getJSONObject(i).getString("NetTotal").toString();
                Log.v("Depose NetTotal", TableObject.getJSONObject(i).getString("NetTotal").toString());
                iTransferTotal=TableObject.getJSONObject(i).getString("TransferTotal").toString();
                Log.v("Depose TransferTotal", TableObject.getJSONObject(i).getString("TransferTotal").toString());
                iDocStatus=TableObject.getJSONObject(i).getString("DocStatus").toString();
                Log.v("Depose DocStatus", TableObject.getJSONObject(i).getString("DocStatus").toString());
                iNote=TableObject.getJSONObject(i).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(i).getString("Note").toString());
                iExport=TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());
                iEndPeriod=TableObject.getJSONObject(i).getString("EndPeriod").toString();
                Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());
                iCompanyID=TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                iBranchCode=TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // The database is opened and closed once per row, after all of that row's fields
                // are read. A missing key therefore throws before this row opens it.
                db.openDataBase();
                iReccode = db.TransMoneyHeaderRecord(iDocNo);

                // The first argument is the string "false" when the DocNo lookup returns a
                // positive value, and "true" otherwise. The lookup and the sync both run between
                // the same open and close.
                if(iReccode >0){
                    // All arguments are Strings, so a swapped pair still compiles. Keep this order
                    // identical in both branches.
                    Result=db.TransMoneyHeaderSync("false",iDocNo,iDocDate,iDocTime,iSalesNo,iTransferNo,iTransferDate,iBankCode,iPaymentCode,iNetTotal,iTransferTotal,iDocStatus,iNote,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
                }else{
                    Result=db.TransMoneyHeaderSync("true",iDocNo,iDocDate,iDocTime,iSalesNo,iTransferNo,iTransferDate,iBankCode,iPaymentCode,iNetTotal,iTransferTotal,iDocStatus,iNote,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);

                }
                db.close();
            }

            // The value returned is the outcome of the last row's sync call only. An empty array
            // skips the loop and returns false.
            return Result;
        }catch(Exception aE){
            // Any failure ends up here and returns false, including a JSONException from a missing
            // key. Rows synced before the failing one are already written and are not undone here.
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" TransMoneyHeaderINSERT : " + aE.getMessage());
            // This message names the routine that threw. A later successful call does not reset
            // it.
            this.Responsefromserver = "Exception " + "TransMoneyHeaderINSERT.";
            return false;
        }
    }

    /**
     * Writes each element through TripGroupSync, keyed by GroupCode. GroupCode, GroupName and
     * last_modified must all be present.
     */
    public boolean TripGroupINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iGroupCode="",iGroupName="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iGroupCode=TableObject.getJSONObject(i).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
                iGroupName=TableObject.getJSONObject(i).getString("GroupName").toString();
                Log.v("Depose GroupName", TableObject.getJSONObject(i).getString("GroupName").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                // The lookup uses GroupCode alone, so two rows with the same code in one array
                // take the "false" branch for the second one once the first has been written.
                iReccode = db.TripGroupRecord(iGroupCode);

                if(iReccode >0){
                    Result=db.TripGroupSync("false",iGroupCode,iGroupName,iLast_modified);
                }else{
                    Result=db.TripGroupSync("true",iGroupCode,iGroupName,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" TripGroupINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "TripGroupINSERT.";
            return false;
        }
    }

    /**
     * Writes each element through TripGroupMemberSync. The lookup key is GroupCode and CustNo
     * together.
     */
    public boolean TripGroupMemberINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iGroupCode="",iCustNo="",iSeqNo="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iGroupCode=TableObject.getJSONObject(i).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
                iCustNo=TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                iSeqNo=TableObject.getJSONObject(i).getString("SeqNo").toString();
                Log.v("Depose SeqNo", TableObject.getJSONObject(i).getString("SeqNo").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // SeqNo is not part of the lookup. A row whose GroupCode and CustNo already match
                // takes the "false" branch even if SeqNo differs.
                iReccode = db.TripGroupMemberRecord(iGroupCode,iCustNo);

                if(iReccode >0){
                    Result=db.TripGroupMemberSync("false",iGroupCode,iCustNo,iSeqNo,iLast_modified);
                }else{
                    Result=db.TripGroupMemberSync("true",iGroupCode,iCustNo,iSeqNo,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" TripGroupMemberINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "TripGroupMemberINSERT.";
            return false;
        }
    }

    /**
     * Writes each element through TripScheduleSync. The lookup key is SalesNo, GroupCode and
     * VisitDate together, and only last_modified is sent besides the key.
     */
    public boolean TripScheduleINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iSalesNo="",iGroupCode="",iVisitDate="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iSalesNo=TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                iGroupCode=TableObject.getJSONObject(i).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
                iVisitDate=TableObject.getJSONObject(i).getString("VisitDate").toString();
                Log.v("Depose VisitDate", TableObject.getJSONObject(i).getString("VisitDate").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                // All three key fields are compared as read, so a VisitDate written in another
                // format does not match an existing record.
                iReccode = db.TripScheduleRecord(iSalesNo,iGroupCode,iVisitDate);

                if(iReccode >0){
                    Result=db.TripScheduleSync("false",iSalesNo,iGroupCode,iVisitDate,iLast_modified);
                }else{
                    Result=db.TripScheduleSync("true",iSalesNo,iGroupCode,iVisitDate,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" TripScheduleINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "TripScheduleINSERT.";
            return false;
        }
    }

    /**
     * Writes each element through UnitSync, keyed by UnitCode.
     */
    public boolean UnitINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iUnitCode="",iUnitName="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iUnitCode=TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());
                iUnitName=TableObject.getJSONObject(i).getString("UnitName").toString();
                Log.v("Depose UnitName", TableObject.getJSONObject(i).getString("UnitName").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                iReccode = db.UnitRecord(iUnitCode);

                if(iReccode >0){
                    Result=db.UnitSync("false",iUnitCode,iUnitName,iLast_modified);
                }else{
                    Result=db.UnitSync("true",iUnitCode,iUnitName,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" UnitINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "UnitINSERT.";
            return false;
        }
    }

    /**
     * Writes each element through UnitOfGroupSync, keyed by GroupCode and UnitCode together.
     * UnitFactor and UnitPrice are passed as text.
     */
    public boolean UnitOfGroupINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iGroupCode="",iUnitCode="",iUnitFactor="",iUnitPrice="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iGroupCode=TableObject.getJSONObject(i).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
                iUnitCode=TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());
                iUnitFactor=TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());
                iUnitPrice=TableObject.getJSONObject(i).getString("UnitPrice").toString();
                Log.v("Depose UnitPrice", TableObject.getJSONObject(i).getString("UnitPrice").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                iReccode = db.UnitOfGroupRecord(iGroupCode,iUnitCode);

                if(iReccode >0){
                    Result=db.UnitOfGroupSync("false",iGroupCode,iUnitCode,iUnitFactor,iUnitPrice,iLast_modified);
                }else{
                    Result=db.UnitOfGroupSync("true",iGroupCode,iUnitCode,iUnitFactor,iUnitPrice,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" UnitOfGroupINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "UnitOfGroupINSERT.";
            return false;
        }
    }

    // Reads and looks up each row but writes nothing, so the result stays false.
    public boolean UnitOfItemINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;

        try {
            String iItemCode="",iUnitCode="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iItemCode=TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                iUnitCode=TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());
                // These values are read only to be logged. A missing key still throws, so the
                // method returns false at that row.
                TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());
                TableObject.getJSONObject(i).getString("UnitPrice").toString();
                Log.v("Depose UnitPrice", TableObject.getJSONObject(i).getString("UnitPrice").toString());
                TableObject.getJSONObject(i).getString("UnitCost").toString();
                Log.v("Depose UnitCost", TableObject.getJSONObject(i).getString("UnitCost").toString());
                TableObject.getJSONObject(i).getString("UnitStatus").toString();
                Log.v("Depose UnitStatus", TableObject.getJSONObject(i).getString("UnitStatus").toString());
                TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                db.UnitOfItemRecord(iItemCode,iUnitCode);
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" UnitOfItemINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "UnitOfItemINSERT.";
            return false;
        }
    }

    /**
     * Writes each element through VanSync, keyed by VanNo. All thirty-one keys must be present, so
     * a row lacking any one of them, such as Email4, stops the whole call at that row.
     */
    public boolean VanINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iVanNo="",iVanDesc="",iCarLicense="",iCompanyID="",iVolume="",iBranchCode="",iPrefixCode="",iIsWarehouse="",iIsUpdateStock="",iWHCode="",iLatitude="",iLongitude="",
                    iContact1="",iPosition1="",iTel1="",iEmail1="",iContact2="",iPosition2="",iTel2="",iEmail2="",iContact3="",iPosition3="",iTel3="",iEmail3="",iContact4="",iPosition4="",iTel4="",iEmail4="",iTel="",iFax="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iVanNo=TableObject.getJSONObject(i).getString("VanNo").toString();
                Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());
                iVanDesc=TableObject.getJSONObject(i).getString("VanDesc").toString();
                Log.v("Depose VanDesc", TableObject.getJSONObject(i).getString("VanDesc").toString());
                iCarLicense=TableObject.getJSONObject(i).getString("CarLicense").toString();
                Log.v("Depose CarLicense", TableObject.getJSONObject(i).getString("CarLicense").toString());
                iCompanyID=TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                iVolume=TableObject.getJSONObject(i).getString("Volume").toString();
                Log.v("Depose Volume", TableObject.getJSONObject(i).getString("Volume").toString());
                iBranchCode=TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                iPrefixCode=TableObject.getJSONObject(i).getString("PrefixCode").toString();
                Log.v("Depose PrefixCode", TableObject.getJSONObject(i).getString("PrefixCode").toString());
                iIsWarehouse=TableObject.getJSONObject(i).getString("IsWarehouse").toString();
                Log.v("Depose IsWarehouse", TableObject.getJSONObject(i).getString("IsWarehouse").toString());
                iIsUpdateStock=TableObject.getJSONObject(i).getString("IsUpdateStock").toString();
                Log.v("Depose IsUpdateStock", TableObject.getJSONObject(i).getString("IsUpdateStock").toString());
                iWHCode=TableObject.getJSONObject(i).getString("WHCode").toString();
                Log.v("Depose WHCode", TableObject.getJSONObject(i).getString("WHCode").toString());
                iLatitude=TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                iLongitude=TableObject.getJSONObject(i).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());
                iContact1=TableObject.getJSONObject(i).getString("Contact1").toString();
                Log.v("Depose Contact1", TableObject.getJSONObject(i).getString("Contact1").toString());
                iPosition1=TableObject.getJSONObject(i).getString("Position1").toString();
                Log.v("Depose Position1", TableObject.getJSONObject(i).getString("Position1").toString());
                iTel1=TableObject.getJSONObject(i).getString("Tel1").toString();
                Log.v("Depose Tel1", TableObject.getJSONObject(i).getString("Tel1").toString());
                iEmail1=TableObject.getJSONObject(i).getString("Email1").toString();
                Log.v("Depose Email1", TableObject.getJSONObject(i).getString("Email1").toString());
                iContact2=TableObject.getJSONObject(i).getString("Contact2").toString();
                Log.v("Depose Contact2", TableObject.getJSONObject(i).getString("Contact2").toString());
                iPosition2=TableObject.getJSONObject(i).getString("Position2").toString();
                Log.v("Depose Position2", TableObject.getJSONObject(i).getString("Position2").toString());
                iTel2=TableObject.getJSONObject(i).getString("Tel2").toString();
                Log.v("Depose Tel2", TableObject.getJSONObject(i).getString("Tel2").toString());
                iEmail2=TableObject.getJSONObject(i).getString("Email2").toString();
                Log.v("Depose Email2", TableObject.getJSONObject(i).getString("Email2").toString());
                iContact3=TableObject.getJSONObject(i).getString("Contact3").toString();
                Log.v("Depose Contact3", TableObject.getJSONObject(i).getString("Contact3").toString());
                iPosition3=TableObject.getJSONObject(i).getString("Position3").toString();
                Log.v("Depose Position3", TableObject.getJSONObject(i).getString("Position3").toString());
                iTel3=TableObject.getJSONObject(i).getString("Tel3").toString();
                Log.v("Depose Tel3", TableObject.getJSONObject(i).getString("Tel3").toString());
                iEmail3=TableObject.getJSONObject(i).getString("Email3").toString();
                Log.v("Depose Email3", TableObject.getJSONObject(i).getString("Email3").toString());
                iContact4=TableObject.getJSONObject(i).getString("Contact4").toString();
                Log.v("Depose Contact4", TableObject.getJSONObject(i).getString("Contact4").toString());
                iPosition4=TableObject.getJSONObject(i).getString("Position4").toString();
                Log.v("Depose Position4", TableObject.getJSONObject(i).getString("Position4").toString());
                iTel4=TableObject.getJSONObject(i).getString("Tel4").toString();
                Log.v("Depose Tel4", TableObject.getJSONObject(i).getString("Tel4").toString());
                iEmail4=TableObject.getJSONObject(i).getString("Email4").toString();
                Log.v("Depose Email4", TableObject.getJSONObject(i).getString("Email4").toString());
                iTel=TableObject.getJSONObject(i).getString("Tel").toString();
                Log.v("Depose Tel", TableObject.getJSONObject(i).getString("Tel").toString());
                iFax=TableObject.getJSONObject(i).getString("Fax").toString();
                Log.v("Depose Fax", TableObject.getJSONObject(i).getString("Fax").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                iReccode = db.VanRecord(iVanNo);

                if(iReccode >0){
                    // All thirty-one values are Strings, so a swapped pair still compiles. Keep
                    // this argument list identical to the one in the else branch.
                    Result=db.VanSync("false",iVanNo,iVanDesc,iCarLicense,iCompanyID,iVolume,iBranchCode,iPrefixCode,iIsWarehouse,iIsUpdateStock,iWHCode,iLatitude,iLongitude,
                            iContact1,iPosition1,iTel1,iEmail1,iContact2,iPosition2,iTel2,iEmail2,iContact3,iPosition3,iTel3,iEmail3,iContact4,iPosition4,iTel4,iEmail4,iTel,iFax,iLast_modified);
                }else{
                    Result=db.VanSync("true",iVanNo,iVanDesc,iCarLicense,iCompanyID,iVolume,iBranchCode,iPrefixCode,iIsWarehouse,iIsUpdateStock,iWHCode,iLatitude,iLongitude,
                            iContact1,iPosition1,iTel1,iEmail1,iContact2,iPosition2,iTel2,iEmail2,iContact3,iPosition3,iTel3,iEmail3,iContact4,iPosition4,iTel4,iEmail4,iTel,iFax,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" VanINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "VanINSERT.";
            return false;
        }
    }

}
