package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/*
 * Insert routines for promotion-related tables: promotion steps, target details,
 * target headers and target sales. Each routine reads rows from a JSON array,
 * logs the values, checks the local database for an existing record and then
 * calls the matching sync method with a flag telling it whether the row is new.
 */
public class ActivitySync extends AppCompatActivity {
    /**
     * Created with this activity as its context. Each routine below opens and closes this one
     * adapter once per row.
     */
    final DBAdapter db = new DBAdapter(ActivitySync.this);
    /**
     * Set only when a routine fails, to name the failing routine. It is never reset on success.
     */
    private String Responsefromserver="";

    /**
     * Syncs promotion steps. Every element must be a JSON object with all 35 fields read below. A
     * row is identified by PromType, PromNo, PromCode and Step together. Returns the last row's
     * sync result; returns false for an empty array or on any exception.
     */
    public boolean PromStepINSERT(JSONArray TableObject, String Tablename){

        boolean Result=false;

        try {

            // Rows are handled one at a time, and each lookup runs after the earlier rows were
            // synced. A key that repeats within one array is therefore checked against the
            // database as the earlier row left it.
            for (int i = 0; i < TableObject.length(); i++) {

                // getString on the array logs the whole row as JSON text before its fields are
                // read.
                Log.i("Depose",i+ " " +TableObject.getString(i).toString());
                // getString throws JSONException if the key is absent, and it returns numbers in
                // text form. That is why every value here is held as a String.
                String iPromType = TableObject.getJSONObject(i).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(i).getString("PromType").toString());
                String iPromNo = TableObject.getJSONObject(i).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(i).getString("PromNo").toString());
                String iPromCode = TableObject.getJSONObject(i).getString("PromCode").toString();
                Log.v("Depose PromCode", TableObject.getJSONObject(i).getString("PromCode").toString());
                String iStep = TableObject.getJSONObject(i).getString("Step").toString();
                Log.v("Depose Step", TableObject.getJSONObject(i).getString("Step").toString());
                String iBreakQty = TableObject.getJSONObject(i).getString("BreakQty").toString();
                Log.v("Depose BreakQty", TableObject.getJSONObject(i).getString("BreakQty").toString());
                String iBreakUnitCode = TableObject.getJSONObject(i).getString("BreakUnitCode").toString();
                Log.v("Depose BreakUnitCode", TableObject.getJSONObject(i).getString("BreakUnitCode").toString());
                String iBreakUnitFactor = TableObject.getJSONObject(i).getString("BreakUnitFactor").toString();
                Log.v("Depose BreakUnitFactor", TableObject.getJSONObject(i).getString("BreakUnitFactor").toString());
                String iBreakAmt = TableObject.getJSONObject(i).getString("BreakAmt").toString();
                Log.v("Depose BreakAmt", TableObject.getJSONObject(i).getString("BreakAmt").toString());
                String iDiscPerLevel1 = TableObject.getJSONObject(i).getString("DiscPerLevel1").toString();
                Log.v("Depose DiscPerLevel1", TableObject.getJSONObject(i).getString("DiscPerLevel1").toString());
                String iDiscPerLevel2 = TableObject.getJSONObject(i).getString("DiscPerLevel2").toString();
                Log.v("Depose DiscPerLevel2", TableObject.getJSONObject(i).getString("DiscPerLevel2").toString());
                String iDiscPerLevel3 = TableObject.getJSONObject(i).getString("DiscPerLevel3").toString();
                Log.v("Depose DiscPerLevel3", TableObject.getJSONObject(i).getString("DiscPerLevel3").toString());
                String iDiscBaht = TableObject.getJSONObject(i).getString("DiscBaht").toString();
                Log.v("Depose DiscBaht", TableObject.getJSONObject(i).getString("DiscBaht").toString());
                String iFreeItemCode1 = TableObject.getJSONObject(i).getString("FreeItemCode1").toString();
                Log.v("Depose FreeItemCode1", TableObject.getJSONObject(i).getString("FreeItemCode1").toString());
                String iFreeQty1 = TableObject.getJSONObject(i).getString("FreeQty1").toString();
                Log.v("Depose FreeQty1", TableObject.getJSONObject(i).getString("FreeQty1").toString());
                String iFreeUnitCode1 = TableObject.getJSONObject(i).getString("FreeUnitCode1").toString();
                Log.v("Depose FreeUnitCode1", TableObject.getJSONObject(i).getString("FreeUnitCode1").toString());
                String iFreeUnitFactor1 = TableObject.getJSONObject(i).getString("FreeUnitFactor1").toString();
                Log.v("Depose FreeUnitFactor1", TableObject.getJSONObject(i).getString("FreeUnitFactor1").toString());
                String iFreeItemCode2 = TableObject.getJSONObject(i).getString("FreeItemCode2").toString();
                Log.v("Depose FreeItemCode2", TableObject.getJSONObject(i).getString("FreeItemCode2").toString());
                String iFreeQty2 = TableObject.getJSONObject(i).getString("FreeQty2").toString();
                Log.v("Depose FreeQty2", TableObject.getJSONObject(i).getString("FreeQty2").toString());
                String iFreeUnitCode2 = TableObject.getJSONObject(i).getString("FreeUnitCode2").toString();
                Log.v("Depose FreeUnitCode2", TableObject.getJSONObject(i).getString("FreeUnitCode2").toString());
                String iFreeUnitFactor2 = TableObject.getJSONObject(i).getString("FreeUnitFactor2").toString();
                Log.v("Depose FreeUnitFactor2", TableObject.getJSONObject(i).getString("FreeUnitFactor2").toString());
                String iFreeItemCode3 = TableObject.getJSONObject(i).getString("FreeItemCode3").toString();
                Log.v("Depose FreeItemCode3", TableObject.getJSONObject(i).getString("FreeItemCode3").toString());
                String iFreeQty3 = TableObject.getJSONObject(i).getString("FreeQty3").toString();
                Log.v("Depose FreeQty3", TableObject.getJSONObject(i).getString("FreeQty3").toString());
                String iFreeUnitCode3 = TableObject.getJSONObject(i).getString("FreeUnitCode3").toString();
                Log.v("Depose FreeUnitCode3", TableObject.getJSONObject(i).getString("FreeUnitCode3").toString());
                String iFreeUnitFactor3 = TableObject.getJSONObject(i).getString("FreeUnitFactor3").toString();
                Log.v("Depose FreeUnitFactor3", TableObject.getJSONObject(i).getString("FreeUnitFactor3").toString());
                String iFreeItemCode4 = TableObject.getJSONObject(i).getString("FreeItemCode4").toString();
                Log.v("Depose FreeItemCode4", TableObject.getJSONObject(i).getString("FreeItemCode4").toString());
                String iFreeQty4 = TableObject.getJSONObject(i).getString("FreeQty4").toString();
                Log.v("Depose FreeQty4", TableObject.getJSONObject(i).getString("FreeQty4").toString());
                String iFreeUnitCode4 = TableObject.getJSONObject(i).getString("FreeUnitCode4").toString();
                Log.v("Depose FreeUnitCode4", TableObject.getJSONObject(i).getString("FreeUnitCode4").toString());
                String iFreeUnitFactor4 = TableObject.getJSONObject(i).getString("FreeUnitFactor4").toString();
                Log.v("Depose FreeUnitFactor4", TableObject.getJSONObject(i).getString("FreeUnitFactor4").toString());
                String iPoint = TableObject.getJSONObject(i).getString("Point").toString();
                Log.v("Depose Point", TableObject.getJSONObject(i).getString("Point").toString());
                String iGLAccount1 = TableObject.getJSONObject(i).getString("GLAccount1").toString();
                Log.v("Depose GLAccount1", TableObject.getJSONObject(i).getString("GLAccount1").toString());
                String iGLAccount2 = TableObject.getJSONObject(i).getString("GLAccount2").toString();
                Log.v("Depose GLAccount2", TableObject.getJSONObject(i).getString("GLAccount2").toString());
                String iGLAccount3 = TableObject.getJSONObject(i).getString("GLAccount3").toString();
                Log.v("Depose GLAccount3", TableObject.getJSONObject(i).getString("GLAccount3").toString());
                String iGLAccount4 = TableObject.getJSONObject(i).getString("GLAccount4").toString();
                Log.v("Depose GLAccount4", TableObject.getJSONObject(i).getString("GLAccount4").toString());
                String iFreeGroup = TableObject.getJSONObject(i).getString("FreeGroup").toString();
                Log.v("Depose FreeGroup", TableObject.getJSONObject(i).getString("FreeGroup").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // Every field is read before the database is opened. A row missing any key
                // therefore fails above this line, before anything for that row is opened or
                // written.
                db.openDataBase();
                // The lookup uses only the four key fields. A result above zero takes the update
                // path; zero or below takes the insert path.
                long iReccode=DBAdapter.PromStepRecord(iPromType,iPromNo,iPromCode,iStep);
                if(iReccode>0){
                    // The flag is the text "false", not a boolean, and it marks a row that already
                    // exists locally.
                    Result=DBAdapter.PromStepSync("false",iPromType,iPromNo,iPromCode,iStep,iBreakQty,iBreakUnitCode,iBreakUnitFactor,iBreakAmt,iDiscPerLevel1,iDiscPerLevel2,iDiscPerLevel3,iDiscBaht,iFreeItemCode1,iFreeQty1,iFreeUnitCode1,iFreeUnitFactor1,iFreeItemCode2,iFreeQty2,iFreeUnitCode2,iFreeUnitFactor2,iFreeItemCode3,iFreeQty3,iFreeUnitCode3,iFreeUnitFactor3,iFreeItemCode4,iFreeQty4,iFreeUnitCode4,iFreeUnitFactor4,iPoint,iGLAccount1,iGLAccount2,iGLAccount3,iGLAccount4,iFreeGroup,iLast_modified);
                }else{
                    // The text "true" marks a row not found by the lookup.
                    Result=DBAdapter.PromStepSync("true",iPromType,iPromNo,iPromCode,iStep,iBreakQty,iBreakUnitCode,iBreakUnitFactor,iBreakAmt,iDiscPerLevel1,iDiscPerLevel2,iDiscPerLevel3,iDiscBaht,iFreeItemCode1,iFreeQty1,iFreeUnitCode1,iFreeUnitFactor1,iFreeItemCode2,iFreeQty2,iFreeUnitCode2,iFreeUnitFactor2,iFreeItemCode3,iFreeQty3,iFreeUnitCode3,iFreeUnitFactor3,iFreeItemCode4,iFreeQty4,iFreeUnitCode4,iFreeUnitFactor4,iPoint,iGLAccount1,iGLAccount2,iGLAccount3,iGLAccount4,iFreeGroup,iLast_modified);
                }
                // Closing after each row keeps the open and close calls paired for the rows that
                // complete.
                db.close();

            }
        } catch (Exception e) {
            // Rows synced before the failing one stay written. The rest of the array is skipped,
            // and the method returns false whatever earlier rows returned.
            e.printStackTrace();

            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +" PromStepINSERT : "+ e.getMessage());
            Responsefromserver="Exception PromStepINSERT.";
            Result=false;
        }

        // Result is overwritten for every row, so only the last row's sync outcome reaches the
        // caller. For example, if three rows return true, true, false, the caller gets false.
        return Result;
    }
    /**
     * Syncs promotion target details. Each element needs the eight fields read below. A row is
     * identified by TargetCode and ItemCode together. The return rules are the same as
     * PromStepINSERT: last row's result, false when empty or on exception.
     */
    public boolean PromTargetDetailINSERT(JSONArray TableObject, String Tablename){

        boolean Result=false;

        try {

            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose",i+ " " +TableObject.getString(i).toString());
                String iTargetCode = TableObject.getJSONObject(i).getString("TargetCode").toString();
                Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode").toString());
                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                String iTargetAmt = TableObject.getJSONObject(i).getString("TargetAmt").toString();
                Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt").toString());
                String iActualAmt = TableObject.getJSONObject(i).getString("ActualAmt").toString();
                Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt").toString());
                String iTargetQty = TableObject.getJSONObject(i).getString("TargetQty").toString();
                Log.v("Depose TargetQty", TableObject.getJSONObject(i).getString("TargetQty").toString());
                String iActualQty = TableObject.getJSONObject(i).getString("ActualQty").toString();
                Log.v("Depose ActualQty", TableObject.getJSONObject(i).getString("ActualQty").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // All fields are read before this point, so a missing key never reaches the
                // database for this row.
                db.openDataBase();
                // A result above zero means the detail exists and is updated with "false";
                // otherwise it is inserted with "true".
                long iReccode=DBAdapter.PromTargetDetailRecord(iTargetCode,iItemCode);
                if(iReccode>0){
                    Result=DBAdapter.PromTargetDetailSync("false",iTargetCode,iItemCode,iTargetAmt,iActualAmt,iTargetQty,iActualQty,iLast_modified);
                }else{
                    Result=DBAdapter.PromTargetDetailSync("true",iTargetCode,iItemCode,iTargetAmt,iActualAmt,iTargetQty,iActualQty,iLast_modified);
                }
                db.close();

            }
        } catch (Exception e) {
            // Earlier rows stay synced, and later rows are not attempted.
            e.printStackTrace();

            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +" PromTargetDetailINSERT : "+ e.getMessage());
            Responsefromserver="Exception PromTargetDetailINSERT.";
            Result=false;
        }

        // Only the last row's result is returned.
        return Result;
    }
    /**
     * Syncs promotion target headers. Each element needs all 21 fields read below. A row is
     * identified by TargetCode alone, so two headers with the same TargetCode map to one local
     * record. The return rules match the other routines.
     */
    public boolean PromTargetHeaderINSERT(JSONArray TableObject, String Tablename){

        boolean Result=false;

        try {

            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose",i+ " " +TableObject.getString(i).toString());
                String iTargetCode = TableObject.getJSONObject(i).getString("TargetCode").toString();
                Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode").toString());
                String iTargetDesc = TableObject.getJSONObject(i).getString("TargetDesc").toString();
                Log.v("Depose TargetDesc", TableObject.getJSONObject(i).getString("TargetDesc").toString());
                String iCreatedDate = TableObject.getJSONObject(i).getString("CreatedDate").toString();
                Log.v("Depose CreatedDate", TableObject.getJSONObject(i).getString("CreatedDate").toString());
                String iAlway = TableObject.getJSONObject(i).getString("Alway").toString();
                Log.v("Depose Alway", TableObject.getJSONObject(i).getString("Alway").toString());
                String iStartDate = TableObject.getJSONObject(i).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(i).getString("StartDate").toString());
                String iEndDate = TableObject.getJSONObject(i).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(i).getString("EndDate").toString());
                String iTargetStatus = TableObject.getJSONObject(i).getString("TargetStatus").toString();
                Log.v("Depose TargetStatus", TableObject.getJSONObject(i).getString("TargetStatus").toString());
                String iApproved = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());
                String iRefCode = TableObject.getJSONObject(i).getString("RefCode").toString();
                Log.v("Depose RefCode", TableObject.getJSONObject(i).getString("RefCode").toString());
                String iUserID = TableObject.getJSONObject(i).getString("UserID").toString();
                Log.v("Depose UserID", TableObject.getJSONObject(i).getString("UserID").toString());
                String iNote = TableObject.getJSONObject(i).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(i).getString("Note").toString());
                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());
                String iEndDaily = TableObject.getJSONObject(i).getString("EndDaily").toString();
                Log.v("Depose EndDaily", TableObject.getJSONObject(i).getString("EndDaily").toString());
                String iEndPeriod = TableObject.getJSONObject(i).getString("EndPeriod").toString();
                Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());
                String iTargetAmt = TableObject.getJSONObject(i).getString("TargetAmt").toString();
                Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt").toString());
                String iActualAmt = TableObject.getJSONObject(i).getString("ActualAmt").toString();
                Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt").toString());
                String iBudgetCode = TableObject.getJSONObject(i).getString("BudgetCode").toString();
                Log.v("Depose BudgetCode", TableObject.getJSONObject(i).getString("BudgetCode").toString());
                String iAccountCode = TableObject.getJSONObject(i).getString("AccountCode").toString();
                Log.v("Depose AccountCode", TableObject.getJSONObject(i).getString("AccountCode").toString());
                String iSubAccountCode = TableObject.getJSONObject(i).getString("SubAccountCode").toString();
                Log.v("Depose SubAccountCode", TableObject.getJSONObject(i).getString("SubAccountCode").toString());
                String iCostCenterCode = TableObject.getJSONObject(i).getString("CostCenterCode").toString();
                Log.v("Depose CostCenterCode", TableObject.getJSONObject(i).getString("CostCenterCode").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // Opened only after every field of the row has been read without error.
                db.openDataBase();
                // The lookup takes TargetCode only. The remaining fields play no part in choosing
                // insert or update.
                long iReccode=DBAdapter.PromTargetHeaderRecord(iTargetCode);
                if(iReccode>0){
                    // The existing header is passed with the flag "false".
                    Result=DBAdapter.PromTargetHeaderSync("false",iTargetCode,iTargetDesc,iCreatedDate,iAlway,iStartDate,iEndDate,iTargetStatus,iApproved,iRefCode,iUserID,iNote,iExport,iEndDaily,iEndPeriod,iTargetAmt,iActualAmt,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iLast_modified);
                }else{
                    // A header not found locally is passed with the flag "true".
                    Result=DBAdapter.PromTargetHeaderSync("true",iTargetCode,iTargetDesc,iCreatedDate,iAlway,iStartDate,iEndDate,iTargetStatus,iApproved,iRefCode,iUserID,iNote,iExport,iEndDaily,iEndPeriod,iTargetAmt,iActualAmt,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iLast_modified);
                }
                db.close();

            }
        } catch (Exception e) {
            // Headers synced before the failure remain, and the remaining rows are skipped.
            e.printStackTrace();

            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +" PromTargetHeaderINSERT : "+ e.getMessage());
            Responsefromserver="Exception PromTargetHeaderINSERT.";
            Result=false;
        }

        // Reflects the last row only; false for an empty array or after an exception.
        return Result;
    }
    /**
     * Syncs promotion target sales lines. Each element needs the eight fields read below. A row is
     * identified by TargetCode, SalesNo and ItemCode together. It shares the field set of the
     * detail routine but adds SalesNo to the key. The return rules match the other routines.
     */
    public boolean PromTargetSalesINSERT(JSONArray TableObject, String Tablename){

        boolean Result=false;

        try {

            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose",i+ " " +TableObject.getString(i).toString());
                String iTargetCode = TableObject.getJSONObject(i).getString("TargetCode").toString();
                Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode").toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                String iTargetAmt = TableObject.getJSONObject(i).getString("TargetAmt").toString();
                Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt").toString());
                String iActualAmt = TableObject.getJSONObject(i).getString("ActualAmt").toString();
                Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt").toString());
                String iTargetQty = TableObject.getJSONObject(i).getString("TargetQty").toString();
                Log.v("Depose TargetQty", TableObject.getJSONObject(i).getString("TargetQty").toString());
                String iActualQty = TableObject.getJSONObject(i).getString("ActualQty").toString();
                Log.v("Depose ActualQty", TableObject.getJSONObject(i).getString("ActualQty").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // Reached only after all eight fields of this row have been read.
                db.openDataBase();
                // All three key fields must match for a row to count as existing. A result above
                // zero takes the "false" (existing) path.
                long iReccode=DBAdapter.PromTargetSalesRecord(iTargetCode,iSalesNo,iItemCode);
                if(iReccode>0){
                    Result=DBAdapter.PromTargetSalesSync("false",iTargetCode,iSalesNo,iItemCode,iTargetAmt,iActualAmt,iTargetQty,iActualQty,iLast_modified);
                }else{
                    // The "true" flag is used whenever the three-part key was not found.
                    Result=DBAdapter.PromTargetSalesSync("true",iTargetCode,iSalesNo,iItemCode,iTargetAmt,iActualAmt,iTargetQty,iActualQty,iLast_modified);
                }
                db.close();

            }
        } catch (Exception e) {
            // Rows already synced stay in place, and later rows are not processed.
            e.printStackTrace();

            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +" PromTargetSalesINSERT : "+ e.getMessage());
            Responsefromserver="Exception PromTargetSalesINSERT.";
            Result=false;
        }

        // Only the last row's sync result is returned, or false when the array was empty or an
        // exception occurred.
        return Result;
    }

}
