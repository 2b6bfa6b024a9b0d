/*
 * Holds count-stock header and detail values as static nested holders, and loads the header from
 * the database. Callers call GetCustStockH with a count number and then read the CustStockH
 * fields. CustStockD is only declared here and is not filled by the shown code. The class extends
 * AppCompatActivity, but this code uses only its static members.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class Callcard extends AppCompatActivity {

    /**
     * Static fields shared app-wide, one header at a time. Latitude, Longitude and SatelliteTime
     * are never set by GetCustStockH.
     */
    public static class CustStockH {
        public static Boolean IsRecord;
        public static String CountNo;
        public static String CountDate;
        public static String CountTime;
        public static String SalesNo;
        public static String CustNo;
        public static String CountStatus;
        public static String Latitude;
        public static String Longitude;
        public static String SatelliteTime;
        public static Short Export;
        public static String SyncStatus;
    }


    public static class CustStockD {
        public static Boolean IsRecord;
        public static String CountNo;
        public static String ItemCode;
        public static String Qty;
        public static Short NumFacing;
        public static Short RetailPrice;
        public static Short PromType;
        public static Integer UnitCode;
        public static Short ExpireDate;
        public static Short PromNo;
        public static Short PromCorrect;
        public static Short LastFlag;
    }

    /**
     * Copies the header row for CountNo into CustStockH; with several rows, the last row read
     * wins.
     */
    public static void GetCustStockH(Context context, String CountNo) {
        try {
            Cursor cSurveyT = DBAdapter.GetCustStockH(CountNo);
            cSurveyT.moveToFirst();
            if (cSurveyT.getCount() > 0) {
                if (cSurveyT.moveToFirst()) {
                    do {
                        CustStockH.IsRecord = true;
                        CustStockH.CountNo = cSurveyT.getString(cSurveyT.getColumnIndex("CountNo"));
                        CustStockH.CountDate= cSurveyT.getString(cSurveyT.getColumnIndex("CountDate"));
                        CustStockH.CountTime= cSurveyT.getString(cSurveyT.getColumnIndex("CountTime"));
                        CustStockH.SalesNo= cSurveyT.getString(cSurveyT.getColumnIndex("SalesNo"));
                        CustStockH.CustNo= cSurveyT.getString(cSurveyT.getColumnIndex("CustNo"));
                        CustStockH.CountStatus= cSurveyT.getString(cSurveyT.getColumnIndex("CountStatus"));
                        CustStockH.Export= cSurveyT.getShort(cSurveyT.getColumnIndex("Export"));
                        CustStockH.SyncStatus= cSurveyT.getString(cSurveyT.getColumnIndex("SyncStatus"));

                    } while (cSurveyT.moveToNext());
                }
            } else {
                // Only four fields are reset on a miss. CountDate, CountTime, SalesNo, CustNo and
                // Export keep the values of any earlier load.
                CustStockH.IsRecord = false;
                CustStockH.CountNo = CountNo;
                CustStockH.CountStatus = "";
                CustStockH.SyncStatus = "";
            }
            // Reached only when the reads succeed. After an exception, the fields keep whatever
            // was copied before the error.
            cSurveyT.close();
        }catch (Exception e){
            Function.Msg(context,"ERROR","ERROR IN CODE(GetCustStockH)(Callcard): "+e.toString());
            Log.e("ERROR","ERROR IN CODE(GetCustStockH): "+e.toString());
            e.printStackTrace();
        }
    }
}
