package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Each method below applies one JSON array of server rows to a local table, one row at a time,
 * through db.
 */
public class ActivitySync extends AppCompatActivity {

    final DBAdapter db = new DBAdapter(this);
    /**
     * Only the catch blocks write this, each with its own method name. A call that succeeds leaves
     * whatever an earlier failure stored.
     */
    private String Responsefromserver="";

    /**
     * Every entry in TableObject must be an object with PeriodNo, StartDate, EndDate and
     * last_modified. Tablename is not read.
     */
    public boolean PeriodINSERT(JSONArray TableObject, String Tablename)
    {
        // This stays false until a row is synced, and each later row replaces it.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                // getString on the array logs the whole row as JSON text before any field is read.
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                // getString throws JSONException when the key is absent, which ends the whole
                // batch in the catch block. A numeric value comes back as text, so 12 is passed on
                // as "12".
                String iPeriodNo=TableObject.getJSONObject(ii).getString("PeriodNo").toString();
                Log.v("Depose PeriodNo", TableObject.getJSONObject(ii).getString("PeriodNo").toString());
                String iStartDate=TableObject.getJSONObject(ii).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(ii).getString("StartDate").toString());
                String iEndDate=TableObject.getJSONObject(ii).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(ii).getString("EndDate").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());

                // The database is opened and closed once per row, so a 50-row array opens it 50
                // times.
                db.openDataBase();

                // The lookup result picks the first argument: "false" when it is above zero,
                // "true" for zero or any negative value.
                long iReccode = db.PeriodRecord(iPeriodNo);
                if(iReccode > 0)
                {
                    Result = db.PeriodSync("false",iPeriodNo,iStartDate,iEndDate,iLast_modified);
                }else{
                    Result = db.PeriodSync("true",iPeriodNo,iStartDate,iEndDate,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PeriodINSERT : " + e.getMessage());
            Responsefromserver="Exception PeriodINSERT.";
            // Rows before the failing one have already been written and stay written. The caller
            // only sees false, with the method name in Responsefromserver.
            return false;
        }

        // Only the last row's sync result is returned, because each pass overwrites Result. An
        // empty array skips the loop and returns false, and the other four methods follow the same
        // rule.
        return Result;

    }

    public boolean PromGroupINSERT(JSONArray TableObject, String Tablename)
    {
        // This holds the result of the last synced group row only.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                String iGroupCode=TableObject.getJSONObject(ii).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(ii).getString("GroupCode").toString());
                String iGroupDesc=TableObject.getJSONObject(ii).getString("GroupDesc").toString();
                Log.v("Depose GroupDesc", TableObject.getJSONObject(ii).getString("GroupDesc").toString());
                String iMinimumSKU=TableObject.getJSONObject(ii).getString("MinimumSKU").toString();
                Log.v("Depose MinimumSKU", TableObject.getJSONObject(ii).getString("MinimumSKU").toString());
                String iBigUnit=TableObject.getJSONObject(ii).getString("BigUnit").toString();
                Log.v("Depose BigUnit", TableObject.getJSONObject(ii).getString("BigUnit").toString());
                String iEqualPackSize=TableObject.getJSONObject(ii).getString("EqualPackSize").toString();
                Log.v("Depose EqualPackSize", TableObject.getJSONObject(ii).getString("EqualPackSize").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());

                db.openDataBase();

                // Groups are matched on GroupCode alone. A repeated code later in the same array
                // reaches the lookup after the first one has been synced.
                long iReccode = db.PromGroupRecord(iGroupCode);
                if(iReccode > 0)
                {
                    // This is the same lookup-then-flag step as in PeriodINSERT. The argument
                    // order must match PromGroupSync's parameter list, because every value is a
                    // String and a swap would still compile.
                    Result = db.PromGroupSync("false",iGroupCode,iGroupDesc,iMinimumSKU,iBigUnit,iEqualPackSize,iLast_modified);
                }else{
                    Result = db.PromGroupSync("true",iGroupCode,iGroupDesc,iMinimumSKU,iBigUnit,iEqualPackSize,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PromGroupINSERT : " + e.getMessage());
            Responsefromserver="Exception PromGroupINSERT.";
            return false;
        }

        return Result;

    }

    /**
     * Every entry needs GroupCode, ItemCode, MinimumOrder and last_modified.
     */
    public boolean PromGroupItemINSERT(JSONArray TableObject, String Tablename)
    {
        // This holds the result of the last synced group item row only.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                String iGroupCode=TableObject.getJSONObject(ii).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(ii).getString("GroupCode").toString());
                String iItemCode=TableObject.getJSONObject(ii).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(ii).getString("ItemCode").toString());
                String iMinimumOrder=TableObject.getJSONObject(ii).getString("MinimumOrder").toString();
                Log.v("Depose MinimumOrder", TableObject.getJSONObject(ii).getString("MinimumOrder").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());


                db.openDataBase();

                // Group items are matched on the pair GroupCode and ItemCode, so one item code can
                // appear under several groups.
                long iReccode = db.PromGroupItemRecord(iGroupCode,iItemCode);
                if(iReccode > 0)
                {
                    Result = db.PromGroupItemSync("false",iGroupCode,iItemCode,iMinimumOrder,iLast_modified);
                }else{
                    Result = db.PromGroupItemSync("true",iGroupCode,iItemCode,iMinimumOrder,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PromGroupItemINSERT : " + e.getMessage());
            Responsefromserver="Exception PromGroupItemINSERT.";
            return false;
        }

        return Result;

    }

    public boolean PromHeaderINSERT(JSONArray TableObject, String Tablename)
    {
        // This holds the result of the last synced header row only.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                String iPromType=TableObject.getJSONObject(ii).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(ii).getString("PromType").toString());
                String iPromNo=TableObject.getJSONObject(ii).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(ii).getString("PromNo").toString());
                String iPromDesc=TableObject.getJSONObject(ii).getString("PromDesc").toString();
                Log.v("Depose PromDesc", TableObject.getJSONObject(ii).getString("PromDesc").toString());
                String iStartDate=TableObject.getJSONObject(ii).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(ii).getString("StartDate").toString());
                String iEndDate=TableObject.getJSONObject(ii).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(ii).getString("EndDate").toString());
                String iAlway=TableObject.getJSONObject(ii).getString("Alway").toString();
                Log.v("Depose Alway", TableObject.getJSONObject(ii).getString("Alway").toString());
                String iPriority=TableObject.getJSONObject(ii).getString("Priority").toString();
                Log.v("Depose Priority", TableObject.getJSONObject(ii).getString("Priority").toString());
                String iNote=TableObject.getJSONObject(ii).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(ii).getString("Note").toString());
                String iApproved=TableObject.getJSONObject(ii).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(ii).getString("Approved").toString());
                String iBudgetCode=TableObject.getJSONObject(ii).getString("BudgetCode").toString();
                Log.v("Depose BudgetCode", TableObject.getJSONObject(ii).getString("BudgetCode").toString());
                String iAccountCode=TableObject.getJSONObject(ii).getString("AccountCode").toString();
                Log.v("Depose AccountCode", TableObject.getJSONObject(ii).getString("AccountCode").toString());
                String iSubAccountCode=TableObject.getJSONObject(ii).getString("SubAccountCode").toString();
                Log.v("Depose SubAccountCode", TableObject.getJSONObject(ii).getString("SubAccountCode").toString());
                String iCostCenterCode=TableObject.getJSONObject(ii).getString("CostCenterCode").toString();
                Log.v("Depose CostCenterCode", TableObject.getJSONObject(ii).getString("CostCenterCode").toString());
                String iCreatedDate=TableObject.getJSONObject(ii).getString("CreatedDate").toString();
                Log.v("Depose CreatedDate", TableObject.getJSONObject(ii).getString("CreatedDate").toString());
                String iTargetQty=TableObject.getJSONObject(ii).getString("TargetQty").toString();
                Log.v("Depose TargetQty", TableObject.getJSONObject(ii).getString("TargetQty").toString());
                String iTargetAmt=TableObject.getJSONObject(ii).getString("TargetAmt").toString();
                Log.v("Depose TargetAmt", TableObject.getJSONObject(ii).getString("TargetAmt").toString());
                String iActualQty=TableObject.getJSONObject(ii).getString("ActualQty").toString();
                Log.v("Depose ActualQty", TableObject.getJSONObject(ii).getString("ActualQty").toString());
                String iActualAmt=TableObject.getJSONObject(ii).getString("ActualAmt").toString();
                Log.v("Depose ActualAmt", TableObject.getJSONObject(ii).getString("ActualAmt").toString());
                String iEndDaily=TableObject.getJSONObject(ii).getString("EndDaily").toString();
                Log.v("Depose EndDaily", TableObject.getJSONObject(ii).getString("EndDaily").toString());
                String iEndPeriod=TableObject.getJSONObject(ii).getString("EndPeriod").toString();
                Log.v("Depose EndPeriod", TableObject.getJSONObject(ii).getString("EndPeriod").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());

                db.openDataBase();

                // Headers are matched on PromType together with PromNo. The other nineteen fields
                // are passed through unchecked, in the order PromHeaderSync takes them.
                long iReccode = db.PromHeaderRecord(iPromType,iPromNo);
                if(iReccode > 0)
                {
                    // Both branches pass the same 21 values and differ only in the flag. Any field
                    // added here has to go into both calls.
                    Result = db.PromHeaderSync("false",iPromType,iPromNo,iPromDesc,iStartDate,iEndDate,iAlway,iPriority,iNote,iApproved,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iCreatedDate,iTargetQty,iTargetAmt,iActualQty,iActualAmt,iEndDaily,iEndPeriod,iLast_modified);
                }else{
                    Result = db.PromHeaderSync("true",iPromType,iPromNo,iPromDesc,iStartDate,iEndDate,iAlway,iPriority,iNote,iApproved,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iCreatedDate,iTargetQty,iTargetAmt,iActualQty,iActualAmt,iEndDaily,iEndPeriod,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PromHeaderINSERT : " + e.getMessage());
            Responsefromserver="Exception PromHeaderINSERT.";
            return false;
        }

        return Result;

    }

    /**
     * Every entry needs PromType, PromNo, PromCode, BreakBy, DiscFor, PerPC and last_modified.
     */
    public boolean PromItemINSERT(JSONArray TableObject, String Tablename)
    {
        // This holds the result of the last synced promotion item row only.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                String iPromType=TableObject.getJSONObject(ii).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(ii).getString("PromType").toString());
                String iPromNo=TableObject.getJSONObject(ii).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(ii).getString("PromNo").toString());
                String iPromCode=TableObject.getJSONObject(ii).getString("PromCode").toString();
                Log.v("Depose PromCode", TableObject.getJSONObject(ii).getString("PromCode").toString());
                String iBreakBy=TableObject.getJSONObject(ii).getString("BreakBy").toString();
                Log.v("Depose BreakBy", TableObject.getJSONObject(ii).getString("BreakBy").toString());
                String iDiscFor=TableObject.getJSONObject(ii).getString("DiscFor").toString();
                Log.v("Depose DiscFor", TableObject.getJSONObject(ii).getString("DiscFor").toString());
                String iPerPC=TableObject.getJSONObject(ii).getString("PerPC").toString();
                Log.v("Depose PerPC", TableObject.getJSONObject(ii).getString("PerPC").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());

                db.openDataBase();

                // Promotion items are matched on PromType, PromNo and PromCode. The first two are
                // the same pair that identifies a header in PromHeaderINSERT.
                long iReccode = db.PromItemRecord(iPromType,iPromNo,iPromCode);
                if(iReccode > 0)
                {
                    Result = db.PromItemSync("false",iPromType,iPromNo,iPromCode,iBreakBy,iDiscFor,iPerPC,iLast_modified);
                }else{
                    Result = db.PromItemSync("true",iPromType,iPromNo,iPromCode,iBreakBy,iDiscFor,iPerPC,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PromItemINSERT : " + e.getMessage());
            Responsefromserver="Exception PromItemINSERT.";
            return false;
        }

        return Result;

    }
}
