/*
 * Loads market-survey data from the local database into static holder classes, each acting as one
 * shared current record: a question definition, a per-customer answer, a survey header and a
 * survey answer detail. Each Get method asks DBAdapter for a cursor, copies its columns into the
 * matching holder's static fields and sets IsRecord to say whether a row was found. Callers then
 * read the holder fields directly. Because the state is static and nothing here synchronizes it, a
 * later call overwrites what an earlier one loaded. Errors are shown through Function.Msg and
 * logged, never thrown to the caller.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every member shown is static, so these methods need no activity instance; the Context is used
 * only for the error message.
 */
public class MarketSurvey extends AppCompatActivity {
    
    public static class SurveyH {
        public static Boolean IsRecord;
        public static String SetNo;
        public static String SetDesc;
    }

    /**
     * Question definition for one SetNo and QuesNo, filled by GetSurveyD; the ten Choice fields
     * hold the choice texts as stored, and nothing here limits how many of them are non-empty.
     */
    public static class SurveyD {
        /**
         * True after a loader found a row and false after it found none; it stays null until the
         * first call, so unboxing it before then throws NullPointerException.
         */
        public static Boolean IsRecord;
        public static String SetNo;
        public static Integer QuesNo;
        public static String QuesDesc;
        public static String AnsType;
        public static String Choice1;
        public static String Choice2;
        public static String Choice3;
        public static String Choice4;
        public static String Choice5;
        public static String Choice6;
        public static String Choice7;
        public static String Choice8;
        public static String Choice9;
        public static String Choice10;
    }

    /**
     * Answer to one question, recorded against a salesman, date and customer and keyed as in
     * GetSurveyTran; CompanyID, BranchCode and SyncStatus are never read by GetSurveyTran, so they
     * keep whatever was set elsewhere.
     */
    public static class SurveyTran {
        public static Boolean IsRecord;
        public static String SalesNo;
        public static String SurveyDate;
        public static String CustNo;
        public static String SetNo;
        public static Integer QuesNo;
        public static String AnswerDesc;
        public static Short AnswerYesNo;
        public static Short AnswerChoice1;
        public static Short AnswerChoice2;
        public static Short AnswerChoice3;
        public static Short AnswerChoice4;
        public static Short AnswerChoice5;
        public static Short AnswerChoice6;
        public static Short AnswerChoice7;
        public static Short AnswerChoice8;
        public static Short AnswerChoice9;
        public static Short AnswerChoice10;
        public static String SurveyStatus;
        public static String CompanyID;
        public static String BranchCode;
        public static Short SyncStatus;
    }
    
    /**
     * Header of one survey visit keyed by SurveyNo, filled by GetSurveyTranH; SurveySetNo,
     * Longitude, Latitude and SatelliteTime are not read there and keep earlier values. SyncStatus
     * here is a String, unlike the Short in SurveyTran.
     */
    public static class SurveyTransH {
        public static Boolean IsRecord;
        public static String SurveyNo;
        public static String SurveyDate;
        public static String SurveyTime;
        public static String SalesNo;
        public static String CustNo;
        public static String SurveyStatus;
        public static String CompanyID;
        public static String BranchCode;
        public static String SurveySetNo;
        public static Short Export;
        public static String Longitude;
        public static String Latitude;
        public static String SatelliteTime;
        public static String SyncStatus;
    }

    /**
     * Answer detail for one question of one survey, keyed by SurveyNo, SetNo and QuesNo and filled
     * by GetSurveyTranNEW.
     */
    public static class SurveyTransD {
        public static Boolean IsRecord;
        public static String SurveyNo;
        public static String SetNo;
        public static Integer QuesNo;
        public static String AnswerDesc;
        public static Short AnswerYesNo;
        public static Short AnswerChoice1;
        public static Short AnswerChoice2;
        public static Short AnswerChoice3;
        public static Short AnswerChoice4;
        public static Short AnswerChoice5;
        public static Short AnswerChoice6;
        public static Short AnswerChoice7;
        public static Short AnswerChoice8;
        public static Short AnswerChoice9;
        public static Short AnswerChoice10;
        /**
         * Filled from the column OtherChoice, not from a column named AnswerOther.
         */
        public static String AnswerOther;
    }

    /**
     * Loads question SetNo/QuesNo into SurveyD. If the query returns several rows, the loop copies
     * each in turn, so the fields end with the last row's values. An exception partway through
     * leaves the fields already copied from that row in place, and an exception before any
     * assignment leaves IsRecord as the previous call set it.
     */
    public static void GetSurveyD(Context context,String SetNo,Integer QuesNo) {
        // try-with-resources closes the cursor whether the copy succeeds or throws.
        try (Cursor cSurveyD = DBAdapter.GetSurveyD(SetNo,QuesNo)) {
            
            // getCount does not depend on the cursor position; the read loop starts again from its
            // own moveToFirst.
            cSurveyD.moveToFirst();
            if (cSurveyD.getCount()>0) {
                
                if (cSurveyD.moveToFirst()) {
                    
                    do {
                        
                        SurveyD.IsRecord = true;
                        SurveyD.SetNo = cSurveyD.getString(cSurveyD.getColumnIndex("SetNo"));
                        SurveyD.QuesNo = cSurveyD.getInt(cSurveyD.getColumnIndex("QuesNo"));
                        SurveyD.QuesDesc = cSurveyD.getString(cSurveyD.getColumnIndex("QuesDesc"));
                        SurveyD.AnsType = cSurveyD.getString(cSurveyD.getColumnIndex("AnsType"));
                        SurveyD.Choice1 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice1"));
                        SurveyD.Choice2 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice2"));
                        SurveyD.Choice3 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice3"));
                        SurveyD.Choice4 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice4"));
                        SurveyD.Choice5 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice5"));
                        SurveyD.Choice6 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice6"));
                        SurveyD.Choice7 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice7"));
                        SurveyD.Choice8 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice8"));
                        SurveyD.Choice9 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice9"));
                        SurveyD.Choice10 = cSurveyD.getString(cSurveyD.getColumnIndex("Choice10"));

                    } while (cSurveyD.moveToNext());

                }
                
            } else {
                
                // With no row, IsRecord is false and only SetNo and QuesNo change. QuesDesc,
                // AnsType and the choices keep the values from the previous call.
                SurveyD.IsRecord = false;
                SurveyD.SetNo = SetNo;
                SurveyD.QuesNo = QuesNo;
            }

        } catch (Exception e) {
            // Failures are reported to the user and the log instead of being thrown, so a caller
            // can only judge success from the holder fields.
            Function.Msg(context,"ERROR", "ERROR IN CODE(GetSurveyD)(MarketSurvey): " + e.toString());
            Log.e("ERROR","ERROR IN CODE(GetSurveyD): " + e.toString());
            e.printStackTrace();
        }

    }
    
    /**
     * Loads into SurveyTran the answer that salesman SalesNo recorded for customer CustNo on
     * SurveyDate for question SetNo/QuesNo; when several rows match, the last one wins.
     */
    public static void GetSurveyTran(Context context,String SalesNo,String SurveyDate,String CustNo,String SetNo,Integer QuesNo) {
        try (Cursor cSurveyT = DBAdapter.GetSurveyTran(SalesNo,SurveyDate,CustNo,SetNo,QuesNo)) {
            
            cSurveyT.moveToFirst();
            if (cSurveyT.getCount()>0) {
                
                if (cSurveyT.moveToFirst()) {
                    
                    do {
                        
                        SurveyTran.IsRecord = true;
                        SurveyTran.SalesNo = cSurveyT.getString(cSurveyT.getColumnIndex("SalesNo"));
                        SurveyTran.SurveyDate = cSurveyT.getString(cSurveyT.getColumnIndex("SurveyDate"));
                        SurveyTran.CustNo = cSurveyT.getString(cSurveyT.getColumnIndex("CustNo"));
                        SurveyTran.SetNo = cSurveyT.getString(cSurveyT.getColumnIndex("SetNo"));
                        SurveyTran.QuesNo = cSurveyT.getInt(cSurveyT.getColumnIndex("QuesNo"));
                        SurveyTran.AnswerDesc = cSurveyT.getString(cSurveyT.getColumnIndex("AnswerDesc"));
                        // AnswerYesNo and the ten AnswerChoice columns are read as Short, matching
                        // the field types.
                        SurveyTran.AnswerYesNo = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerYesNo"));
                        SurveyTran.AnswerChoice1 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice1"));
                        SurveyTran.AnswerChoice2 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice2"));
                        SurveyTran.AnswerChoice3 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice3"));
                        SurveyTran.AnswerChoice4 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice4"));
                        SurveyTran.AnswerChoice5 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice5"));
                        SurveyTran.AnswerChoice6 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice6"));
                        SurveyTran.AnswerChoice7 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice7"));
                        SurveyTran.AnswerChoice8 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice8"));
                        SurveyTran.AnswerChoice9 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice9"));
                        SurveyTran.AnswerChoice10 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice10"));
                        SurveyTran.SurveyStatus = cSurveyT.getString(cSurveyT.getColumnIndex("SurveyStatus"));

                    } while (cSurveyT.moveToNext());

                }
                
            } else {

                // With no row, only the key fields take the argument values; AnswerDesc, the
                // answer fields and SurveyStatus keep the previous call's values, so test IsRecord
                // before reading them.
                SurveyTran.IsRecord = false;
                SurveyTran.SalesNo = SalesNo;
                SurveyTran.SurveyDate = SurveyDate;
                SurveyTran.CustNo = CustNo;
                SurveyTran.SetNo = SetNo;
                SurveyTran.QuesNo = QuesNo;
            }

        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE(GetSurveyTran)(MarketSurvey): " + e.toString());
            Log.e("ERROR","ERROR IN CODE(GetSurveyTran): " + e.toString());
            e.printStackTrace();
        }

    }
    
    /**
     * Same pattern as GetSurveyTran, but keyed by survey number through the three-argument
     * DBAdapter.GetSurveyTran overload, and it fills SurveyTransD.
     */
    public static void GetSurveyTranNEW(Context context,String SurveyNo,String SetNo,Integer QuesNo) {
        try (Cursor cSurveyT = DBAdapter.GetSurveyTran(SurveyNo,SetNo,QuesNo)) {
            
            cSurveyT.moveToFirst();
            if (cSurveyT.getCount()>0) {
                
                if (cSurveyT.moveToFirst()) {
                    
                    do {
                        
                        SurveyTransD.IsRecord = true;
                        SurveyTransD.SurveyNo = cSurveyT.getString(cSurveyT.getColumnIndex("SurveyNo"));
                        SurveyTransD.SetNo = cSurveyT.getString(cSurveyT.getColumnIndex("SetNo"));
                        SurveyTransD.QuesNo = cSurveyT.getInt(cSurveyT.getColumnIndex("QuesNo"));
                        SurveyTransD.AnswerDesc = cSurveyT.getString(cSurveyT.getColumnIndex("AnswerDesc"));
                        SurveyTransD.AnswerYesNo = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerYesNo"));
                        SurveyTransD.AnswerChoice1 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice1"));
                        SurveyTransD.AnswerChoice2 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice2"));
                        SurveyTransD.AnswerChoice3 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice3"));
                        SurveyTransD.AnswerChoice4 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice4"));
                        SurveyTransD.AnswerChoice5 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice5"));
                        SurveyTransD.AnswerChoice6 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice6"));
                        SurveyTransD.AnswerChoice7 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice7"));
                        SurveyTransD.AnswerChoice8 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice8"));
                        SurveyTransD.AnswerChoice9 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice9"));
                        SurveyTransD.AnswerChoice10 = cSurveyT.getShort(cSurveyT.getColumnIndex("AnswerChoice10"));
                        SurveyTransD.AnswerOther = cSurveyT.getString(cSurveyT.getColumnIndex("OtherChoice"));

                    } while (cSurveyT.moveToNext());

                }
                
            } else {

                // With no row, only the key fields change; the answers and AnswerOther keep the
                // previous values.
                SurveyTransD.IsRecord = false;
                SurveyTransD.SurveyNo = SurveyNo;
                SurveyTransD.SetNo = SetNo;
                SurveyTransD.QuesNo = QuesNo;
            }

        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE(GetSurveyTranNEW)(MarketSurvey): " + e.toString());
            Log.e("ERROR","ERROR IN CODE(GetSurveyTranNEW): " + e.toString());
            e.printStackTrace();
        }

    }
    
    /**
     * Loads the header of survey SurveyNo into SurveyTransH; when several rows match, the last one
     * wins.
     */
    public static void GetSurveyTranH(Context context,String SurveyNo) {
        try (Cursor cSurveyT = DBAdapter.GetSurveyTranH(SurveyNo)) {
            
            cSurveyT.moveToFirst();
            if (cSurveyT.getCount()>0) {
                
                if (cSurveyT.moveToFirst()) {
                    
                    do {
                        
                        SurveyTransH.IsRecord = true;
                        SurveyTransH.SurveyNo = cSurveyT.getString(cSurveyT.getColumnIndex("SurveyNo"));
                        SurveyTransH.SurveyDate = cSurveyT.getString(cSurveyT.getColumnIndex("SurveyDate"));
                        SurveyTransH.SurveyTime = cSurveyT.getString(cSurveyT.getColumnIndex("SurveyTime"));
                        SurveyTransH.SalesNo = cSurveyT.getString(cSurveyT.getColumnIndex("SalesNo"));
                        SurveyTransH.CustNo = cSurveyT.getString(cSurveyT.getColumnIndex("CustNo"));
                        SurveyTransH.SurveyStatus = cSurveyT.getString(cSurveyT.getColumnIndex("SurveyStatus"));
                        SurveyTransH.CompanyID = cSurveyT.getString(cSurveyT.getColumnIndex("CompanyID"));
                        SurveyTransH.BranchCode = cSurveyT.getString(cSurveyT.getColumnIndex("BranchCode"));
                        // Export is read as Short, while SyncStatus is read as a string.
                        SurveyTransH.Export = cSurveyT.getShort(cSurveyT.getColumnIndex("Export"));
                        SurveyTransH.SyncStatus = cSurveyT.getString(cSurveyT.getColumnIndex("SyncStatus"));
                        
                    } while (cSurveyT.moveToNext());

                }
                
            } else {

                // Unlike the other loaders, this no-row branch clears SurveyStatus and SyncStatus
                // to empty strings, so code comparing them sees "" rather than an older survey's
                // status; date, customer and the other fields keep earlier values.
                SurveyTransH.IsRecord = false;
                SurveyTransH.SurveyNo = SurveyNo;
                SurveyTransH.SurveyStatus = "";
                SurveyTransH.SyncStatus = "";
            }

        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE(GetSurveyTranH)(MarketSurvey): " + e.toString());
            Log.e("ERROR","ERROR IN CODE(GetSurveyTranH): " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Returns the SetNo from the last row that DBAdapter.GetDetailSetNo yields for SurveyNo, or an
     * empty string when there are no rows or the query fails; it changes no shared state.
     */
    public static String GetSurveySetNo(Context context,String SurveyNo) {
        String iSetNo ="";
        try (Cursor cDetailSetNo = DBAdapter.GetDetailSetNo(SurveyNo)) {
            
            cDetailSetNo.moveToFirst();
            if (cDetailSetNo.getCount()>0) {
                if (cDetailSetNo.moveToFirst()) {
                    do {
                        iSetNo = cDetailSetNo.getString(cDetailSetNo.getColumnIndex("SetNo"));
                    } while (cDetailSetNo.moveToNext());
                }
            }else {
                iSetNo ="";
            }
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE(GetSurveySetNo)(MaketSurvey): " + e.toString());
            Log.e("ERROR","ERROR IN CODE(GetSurveySetNo)(MaketSurvey): " + e.toString());
            e.printStackTrace();
            // Reset after a failure so that a SetNo copied from a row before the exception is not
            // returned.
            iSetNo ="";
        }
        return iSetNo;
    }
}
