package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

public class ActivitySync extends AppCompatActivity {

    /**
     * One adapter, built with this activity as its context, is shared by every sync method. Its
     * open and close calls bracket the static DBAdapter calls made for each row.
     */
    final DBAdapter db = new DBAdapter(this);

    /**
     * Holds the message of the most recent failure from any sync method. It starts empty and is
     * never cleared by a later successful call.
     */
    private String Responsefromserver = "";

    //This function gets the data from table SurveyMasterDetail and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyMasterDetailINSERT(JSONArray TableObject, String Tablename) {
        // Overwritten on every row, so the method returns only the last row's sync outcome. An
        // earlier row that returned false is hidden when a later one returns true, and an empty
        // array skips the loop and returns false.
        boolean Result = false;
        String iSetNo = null;
        String iQuesNo = null;
        String iQuesDesc = null;
        String iAnsType = null;
        String iChoice1 = null;
        String iChoice2 = null;
        String iChoice3 = null;
        String iChoice4 = null;
        String iChoice5 = null;
        String iChoice6 = null;
        String iChoice7 = null;
        String iChoice8 = null;
        String iChoice9 = null;
        String iChoice10 = null;
        String iLast_modified = null;
        String iOtherChoice = null;

        // Any exception ends the whole loop, whether from a missing key in any row or from the
        // database calls. Rows synced before it stay written, and the method returns false.
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                // The whole row is logged as text before any field is read, so a row that then
                // fails on a missing key still shows up in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // getString throws when the key is absent, so every key read below must exist in
                // every row or the sync stops here. Numeric JSON values come back as their text
                // form.
                iSetNo = TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iQuesNo = TableObject.getJSONObject(i).getString("QuesNo").toString();
                Log.v("Depose QuesNo", TableObject.getJSONObject(i).getString("QuesNo").toString());
                iQuesDesc = TableObject.getJSONObject(i).getString("QuesDesc").toString();
                Log.v("Depose QuesDesc", TableObject.getJSONObject(i).getString("QuesDesc").toString());
                iAnsType = TableObject.getJSONObject(i).getString("AnsType").toString();
                Log.v("Depose AnsType", TableObject.getJSONObject(i).getString("AnsType").toString());
                iChoice1 = TableObject.getJSONObject(i).getString("Choice1").toString();
                Log.v("Depose Choice1", TableObject.getJSONObject(i).getString("Choice1").toString());
                iChoice2 = TableObject.getJSONObject(i).getString("Choice2").toString();
                Log.v("Depose Choice2", TableObject.getJSONObject(i).getString("Choice2").toString());
                iChoice3 = TableObject.getJSONObject(i).getString("Choice3").toString();
                Log.v("Depose Choice3", TableObject.getJSONObject(i).getString("Choice3").toString());
                iChoice4 = TableObject.getJSONObject(i).getString("Choice4").toString();
                Log.v("Depose Choice4", TableObject.getJSONObject(i).getString("Choice4").toString());
                iChoice5 = TableObject.getJSONObject(i).getString("Choice5").toString();
                Log.v("Depose Choice5", TableObject.getJSONObject(i).getString("Choice5").toString());
                iChoice6 = TableObject.getJSONObject(i).getString("Choice6").toString();
                Log.v("Depose Choice6", TableObject.getJSONObject(i).getString("Choice6").toString());
                iChoice7 = TableObject.getJSONObject(i).getString("Choice7").toString();
                Log.v("Depose Choice7", TableObject.getJSONObject(i).getString("Choice7").toString());
                iChoice8 = TableObject.getJSONObject(i).getString("Choice8").toString();
                Log.v("Depose Choice8", TableObject.getJSONObject(i).getString("Choice8").toString());
                iChoice9 = TableObject.getJSONObject(i).getString("Choice9").toString();
                Log.v("Depose Choice9", TableObject.getJSONObject(i).getString("Choice9").toString());
                iChoice10 = TableObject.getJSONObject(i).getString("Choice10").toString();
                Log.v("Depose Choice10", TableObject.getJSONObject(i).getString("Choice10").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                iOtherChoice = TableObject.getJSONObject(i).getString("OtherChoice").toString();
                Log.v("Depose OtherChoice", TableObject.getJSONObject(i).getString("OtherChoice").toString());

                // Opened and closed once per row, so each row's lookup and write sit inside their
                // own open and close pair. A row's lookup always runs after the previous row's
                // write.
                db.openDataBase();
                // A row counts as already stored when this lookup on SetNo and QuesNo gives a
                // record code above zero.
                long iReccode = DBAdapter.SurveyMasterDetailRecord(iSetNo, iQuesNo);
                // The string "true" is passed only when no positive record code was found, and
                // "false" otherwise. Both branches hand over the same field values in the same
                // order.
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyMasterDetailSync("false", iSetNo, iQuesNo, iQuesDesc, iAnsType, iChoice1, iChoice2, iChoice3, iChoice4, iChoice5, iChoice6,
                            iChoice7, iChoice8, iChoice9, iChoice10, iLast_modified, iOtherChoice);
                } else {
                    Result = DBAdapter.SurveyMasterDetailSync("true", iSetNo, iQuesNo, iQuesDesc, iAnsType, iChoice1, iChoice2, iChoice3, iChoice4, iChoice5, iChoice6,
                            iChoice7, iChoice8, iChoice9, iChoice10, iLast_modified, iOtherChoice);

                }
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyMasterDetailINSERT : " + e.getMessage());
            // Set only on failure. It names the failing method and stays as is until another
            // failure overwrites it.
            Responsefromserver = "Exception SurveyMasterDetailINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyMasterDetail and stores and/or updates in the corresponding SmartVan Table - END

    //This function gets the data from table SurveyMasterHeader and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyMasterHeader(JSONArray TableObject, String Tablename) {
        // As in the detail sync, only the last row decides the return value, and an empty array
        // gives false.
        boolean Result = false;
        String iSetNo = null;
        String iSetDesc = null;
        String iLast_modified = null;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                // Logged before the fields are read, so a row missing SetNo, SetDesc or
                // last_modified is still visible in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                iSetNo = TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iSetDesc = TableObject.getJSONObject(i).getString("SetDesc").toString();
                Log.v("Depose SetDesc", TableObject.getJSONObject(i).getString("SetDesc").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Header rows are matched on SetNo alone; a positive record code selects the
                // "false" flag below.
                long iReccode = DBAdapter.SurveyMasterHeaderRecord(iSetNo);
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyMasterHeaderSync("false", iSetNo, iSetDesc, iLast_modified);
                } else {
                    Result = DBAdapter.SurveyMasterHeaderSync("true", iSetNo, iSetDesc, iLast_modified);

                }
                db.close();
            }
            // Reached only when every row was read and passed to the sync call without an
            // exception.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyMasterHeaderINSERT : " + e.getMessage());
            // The message uses the INSERT suffix, matching the log line above, so searches for it
            // find both.
            Responsefromserver = "Exception SurveyMasterHeaderINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyMasterHeader and stores and/or updates in the corresponding SmartVan Table - END

    //This function gets the data from table SurveyTrans and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyTransacINSERT(JSONArray TableObject, String Tablename) {
        // Holds the last row's sync result only; an empty array returns false without touching the
        // database.
        boolean Result = false;
        // Never reassigned, so every row is looked up and stored with this same sales number. The
        // record match then turns on survey date, customer, set and question only.
        String iSalesNo = "";
        String iSurveyDate = null;
        String iCustNo = null;
        String iSetNo = null;
        String iQuesNo = null;
        String iAnswerDesc = null;
        String iAnswerYesNo = null;
        String iAnswerChoice1 = null;
        String iAnswerChoice2 = null;
        String iAnswerChoice3 = null;
        String iAnswerChoice4 = null;
        String iAnswerChoice5 = null;
        String iAnswerChoice6 = null;
        String iAnswerChoice7 = null;
        String iAnswerChoice8 = null;
        String iAnswerChoice9 = null;
        String iAnswerChoice10 = null;
        String iSurveyStatus = null;
        String iCompanyID = null;
        String iBranchCode = null;
        String iLast_modified = null;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // The sales number is not taken from the row; the SetNo lookup is only logged here
                TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iSurveyDate = TableObject.getJSONObject(i).getString("SurveyDate").toString();
                Log.v("Depose SurveyDate", TableObject.getJSONObject(i).getString("SurveyDate").toString());
                iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                // Read a second time here; this is the value actually used for the lookup and the
                // sync.
                iSetNo = TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iQuesNo = TableObject.getJSONObject(i).getString("QuesNo").toString();
                Log.v("Depose QuesNo", TableObject.getJSONObject(i).getString("QuesNo").toString());
                iAnswerDesc = TableObject.getJSONObject(i).getString("AnswerDesc").toString();
                Log.v("Depose AnswerDesc", TableObject.getJSONObject(i).getString("AnswerDesc").toString());
                iAnswerYesNo = TableObject.getJSONObject(i).getString("AnswerYesNo").toString();
                Log.v("Depose AnswerYesNo", TableObject.getJSONObject(i).getString("AnswerYesNo").toString());
                iAnswerChoice1 = TableObject.getJSONObject(i).getString("AnswerChoice1").toString();
                Log.v("Depose AnswerChoice1", TableObject.getJSONObject(i).getString("AnswerChoice1").toString());
                iAnswerChoice2 = TableObject.getJSONObject(i).getString("AnswerChoice2").toString();
                Log.v("Depose AnswerChoice2", TableObject.getJSONObject(i).getString("AnswerChoice2").toString());
                iAnswerChoice3 = TableObject.getJSONObject(i).getString("AnswerChoice3").toString();
                Log.v("Depose AnswerChoice3", TableObject.getJSONObject(i).getString("AnswerChoice3").toString());
                iAnswerChoice4 = TableObject.getJSONObject(i).getString("AnswerChoice4").toString();
                Log.v("Depose AnswerChoice4", TableObject.getJSONObject(i).getString("AnswerChoice4").toString());
                iAnswerChoice5 = TableObject.getJSONObject(i).getString("AnswerChoice5").toString();
                Log.v("Depose AnswerChoice5", TableObject.getJSONObject(i).getString("AnswerChoice5").toString());
                iAnswerChoice6 = TableObject.getJSONObject(i).getString("AnswerChoice6").toString();
                Log.v("Depose AnswerChoice6", TableObject.getJSONObject(i).getString("AnswerChoice6").toString());
                iAnswerChoice7 = TableObject.getJSONObject(i).getString("AnswerChoice7").toString();
                Log.v("Depose AnswerChoice7", TableObject.getJSONObject(i).getString("AnswerChoice7").toString());
                iAnswerChoice8 = TableObject.getJSONObject(i).getString("AnswerChoice8").toString();
                Log.v("Depose AnswerChoice8", TableObject.getJSONObject(i).getString("AnswerChoice8").toString());
                iAnswerChoice9 = TableObject.getJSONObject(i).getString("AnswerChoice9").toString();
                Log.v("Depose AnswerChoice9", TableObject.getJSONObject(i).getString("AnswerChoice9").toString());
                iAnswerChoice10 = TableObject.getJSONObject(i).getString("AnswerChoice10").toString();
                Log.v("Depose AnswerChoice10", TableObject.getJSONObject(i).getString("AnswerChoice10").toString());
                // SurveyStatus, CompanyID and BranchCode must be present in every row even though
                // the lookup below does not use them.
                iSurveyStatus = TableObject.getJSONObject(i).getString("SurveyStatus").toString();
                Log.v("Depose SurveyStatus", TableObject.getJSONObject(i).getString("SurveyStatus").toString());
                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // Per-row open and close, as in the other sync methods, so the lookup for a row
                // follows the previous row's write.
                db.openDataBase();
                // Matched on the fixed sales number together with survey date, customer, set and
                // question; a positive code sends "false" to the sync.
                long iReccode = DBAdapter.SurveyTransacRecord(iSalesNo, iSurveyDate, iCustNo, iSetNo, iQuesNo);
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyTransacSync("false", iSalesNo, iSurveyDate, iCustNo, iSetNo, iQuesNo, iAnswerDesc, iAnswerYesNo,
                            iAnswerChoice1, iAnswerChoice2, iAnswerChoice3, iAnswerChoice4, iAnswerChoice5, iAnswerChoice6,
                            iAnswerChoice7, iAnswerChoice8, iAnswerChoice9, iAnswerChoice10, iSurveyStatus, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.SurveyTransacSync("true", iSalesNo, iSurveyDate, iCustNo, iSetNo, iQuesNo, iAnswerDesc, iAnswerYesNo,
                            iAnswerChoice1, iAnswerChoice2, iAnswerChoice3, iAnswerChoice4, iAnswerChoice5, iAnswerChoice6,
                            iAnswerChoice7, iAnswerChoice8, iAnswerChoice9, iAnswerChoice10, iSurveyStatus, iCompanyID, iBranchCode, iLast_modified);

                }
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyTransacINSERT : " + e.getMessage());
            // Overwrites any earlier failure message held by this activity.
            Responsefromserver = "Exception SurveyTransacINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyTrans and stores and/or updates in the corresponding SmartVan Table - END

    //This function gets the data from table SurveyTransDetail and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyTransDetailINSERT(JSONArray TableObject, String Tablename) {
        // The return value reflects the last row only; an empty array returns false.
        boolean Result = false;
        String iSurveyNo = null;
        String iAnswerDesc = null;
        String iAnswerYesNo = null;
        String iSetNo = null;
        String iQuesNo = null;
        String iAnswerChoice1 = null;
        String iAnswerChoice2 = null;
        String iAnswerChoice3 = null;
        String iAnswerChoice4 = null;
        String iAnswerChoice5 = null;
        String iAnswerChoice6 = null;
        String iAnswerChoice7 = null;
        String iAnswerChoice8 = null;
        String iAnswerChoice9 = null;
        String iAnswerChoice10 = null;
        String iLast_modified = null;
        String iOtherChoice = null;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // SurveyNo is read first because it leads the lookup key below; a row without it
                // stops the sync at once.
                iSurveyNo = TableObject.getJSONObject(i).getString("SurveyNo").toString();
                Log.v("Depose SurveyNo", TableObject.getJSONObject(i).getString("SurveyNo").toString());
                iSetNo = TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iQuesNo = TableObject.getJSONObject(i).getString("QuesNo").toString();
                Log.v("Depose QuesNo", TableObject.getJSONObject(i).getString("QuesNo").toString());
                iAnswerDesc = TableObject.getJSONObject(i).getString("AnswerDesc").toString();
                Log.v("Depose AnswerDesc", TableObject.getJSONObject(i).getString("AnswerDesc").toString());
                iAnswerYesNo = TableObject.getJSONObject(i).getString("AnswerYesNo").toString();
                Log.v("Depose AnswerYesNo", TableObject.getJSONObject(i).getString("AnswerYesNo").toString());
                iAnswerChoice1 = TableObject.getJSONObject(i).getString("AnswerChoice1").toString();
                Log.v("Depose AnswerChoice1", TableObject.getJSONObject(i).getString("AnswerChoice1").toString());
                iAnswerChoice2 = TableObject.getJSONObject(i).getString("AnswerChoice2").toString();
                Log.v("Depose AnswerChoice2", TableObject.getJSONObject(i).getString("AnswerChoice2").toString());
                iAnswerChoice3 = TableObject.getJSONObject(i).getString("AnswerChoice3").toString();
                Log.v("Depose AnswerChoice3", TableObject.getJSONObject(i).getString("AnswerChoice3").toString());
                iAnswerChoice4 = TableObject.getJSONObject(i).getString("AnswerChoice4").toString();
                Log.v("Depose AnswerChoice4", TableObject.getJSONObject(i).getString("AnswerChoice4").toString());
                iAnswerChoice5 = TableObject.getJSONObject(i).getString("AnswerChoice5").toString();
                Log.v("Depose AnswerChoice5", TableObject.getJSONObject(i).getString("AnswerChoice5").toString());
                iAnswerChoice6 = TableObject.getJSONObject(i).getString("AnswerChoice6").toString();
                Log.v("Depose AnswerChoice6", TableObject.getJSONObject(i).getString("AnswerChoice6").toString());
                iAnswerChoice7 = TableObject.getJSONObject(i).getString("AnswerChoice7").toString();
                Log.v("Depose AnswerChoice7", TableObject.getJSONObject(i).getString("AnswerChoice7").toString());
                iAnswerChoice8 = TableObject.getJSONObject(i).getString("AnswerChoice8").toString();
                Log.v("Depose AnswerChoice8", TableObject.getJSONObject(i).getString("AnswerChoice8").toString());
                iAnswerChoice9 = TableObject.getJSONObject(i).getString("AnswerChoice9").toString();
                Log.v("Depose AnswerChoice9", TableObject.getJSONObject(i).getString("AnswerChoice9").toString());
                iAnswerChoice10 = TableObject.getJSONObject(i).getString("AnswerChoice10").toString();
                Log.v("Depose AnswerChoice10", TableObject.getJSONObject(i).getString("AnswerChoice10").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // OtherChoice is read last but must still be present in every row, or the
                // exception aborts the rows after it.
                iOtherChoice = TableObject.getJSONObject(i).getString("OtherChoice").toString();
                Log.v("Depose OtherChoice", TableObject.getJSONObject(i).getString("OtherChoice").toString());

                db.openDataBase();
                // Detail rows are matched on SurveyNo, SetNo and QuesNo together, so the same
                // question under two survey numbers counts as two records.
                long iReccode = DBAdapter.SurveyTransDetailRecord(iSurveyNo, iSetNo, iQuesNo);
                // A positive record code passes "false"; zero or less passes "true", with the same
                // field values either way.
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyTransDetailSync("false", iSurveyNo, iSetNo, iQuesNo, iAnswerDesc, iAnswerYesNo,
                            iAnswerChoice1, iAnswerChoice2, iAnswerChoice3, iAnswerChoice4, iAnswerChoice5, iAnswerChoice6,
                            iAnswerChoice7, iAnswerChoice8, iAnswerChoice9, iAnswerChoice10, iLast_modified, iOtherChoice);
                } else {
                    Result = DBAdapter.SurveyTransDetailSync("true", iSurveyNo, iSetNo, iQuesNo, iAnswerDesc, iAnswerYesNo,
                            iAnswerChoice1, iAnswerChoice2, iAnswerChoice3, iAnswerChoice4, iAnswerChoice5, iAnswerChoice6,
                            iAnswerChoice7, iAnswerChoice8, iAnswerChoice9, iAnswerChoice10, iLast_modified, iOtherChoice);

                }
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyTransDetailINSERT : " + e.getMessage());
            // Set only on failure and left in place after later successful calls.
            Responsefromserver = "Exception SurveyTransDetailINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyTransDetail and stores and/or updates in the corresponding SmartVan Table - END

    //This function gets the data from table SurveyTransHeader and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyTransHeaderINSERT(JSONArray TableObject, String Tablename) {
        // Only the last row's sync result is returned; an empty array returns false.
        boolean Result = false;
        String iSurveyNo = null;
        String iSalesNo = null;
        String iCustNo = null;
        String iSurveyDate = null;
        String iSurveyTime = null;
        String iSurveyStatus = null;
        String iExport = null;
        String iLast_modified = null;
        // Latitude, Longitude and SatelliteTime are kept as the text getString returns, with no
        // numeric parsing here.
        String iLatitude = null;
        String iLongitude = null;
        String iSatelliteTime = null;

        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                iSurveyNo = TableObject.getJSONObject(i).getString("SurveyNo").toString();
                Log.v("Depose SurveyNo", TableObject.getJSONObject(i).getString("SurveyNo").toString());
                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                iSurveyDate = TableObject.getJSONObject(i).getString("SurveyDate").toString();
                Log.v("Depose SurveyDate", TableObject.getJSONObject(i).getString("SurveyDate").toString());
                iSurveyTime = TableObject.getJSONObject(i).getString("SurveyTime").toString();
                Log.v("Depose SurveyTime", TableObject.getJSONObject(i).getString("SurveyTime").toString());
                iSurveyStatus = TableObject.getJSONObject(i).getString("SurveyStatus").toString();
                Log.v("Depose SurveyStatus", TableObject.getJSONObject(i).getString("SurveyStatus").toString());
                iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // Each location key must exist in every row, or the sync of this and all later
                // rows stops.
                iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());
                iSatelliteTime = TableObject.getJSONObject(i).getString("SatelliteTime").toString();
                Log.v("Depose SatelliteTime", TableObject.getJSONObject(i).getString("SatelliteTime").toString());

                db.openDataBase();
                // Header rows are matched on SurveyNo, SalesNo, CustNo and SurveyDate together.
                // The time, status and location fields are not part of the match, so they are what
                // a matched row carries through to the "false" call.
                long iReccode = DBAdapter.SurveyTransHeaderRecord(iSurveyNo, iSalesNo, iCustNo, iSurveyDate);
                // A positive record code passes "false"; otherwise "true" is passed.
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyTransHeaderSync("false", iSurveyNo, iSalesNo, iCustNo, iSurveyDate,
                            iSurveyTime, iSurveyStatus, iExport, iLast_modified, iLatitude, iLongitude, iSatelliteTime);
                } else {
                    Result = DBAdapter.SurveyTransHeaderSync("true", iSurveyNo, iSalesNo, iCustNo, iSurveyDate,
                            iSurveyTime, iSurveyStatus, iExport, iLast_modified, iLatitude, iLongitude, iSatelliteTime);
                }
                // Closed before the next row is read, so each row's database work is bracketed
                // separately.
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyTransHeaderINSERT : " + e.getMessage());
            // The message names this method so a caller reading the field can tell which table
            // failed.
            Responsefromserver = "Exception SurveyTransHeaderINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyTransHeader and stores and/or updates in the corresponding SmartVan Table - END


}
