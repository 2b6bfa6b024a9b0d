package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Static holder for the salesman's company, filled by Get_Company. Each call replaces the previous
 * company's values.
 */
public class Company {

    public static Boolean IsRecord = false;
    public static String CompanyID = "";
    public static String CompanyName = "";

    /**
     * With several matching rows, the last row's values are kept. With none, IsRecord is false,
     * CompanyID keeps the requested code and CompanyName is blanked.
     */
    public static void Get_Company(Context context, String iCompanyID) {
        try {
            Cursor cCompany = DBAdapter.Get_Company(iCompanyID);
            if (cCompany.moveToFirst()) {
                do {
                    IsRecord = true;
                    CompanyID = cCompany.getString(cCompany.getColumnIndex("CompanyID"));
                    CompanyName = cCompany.getString(cCompany.getColumnIndex("CompanyName"));
                } while (cCompany.moveToNext());
            } else {
                IsRecord = false;
                CompanyID = iCompanyID;
                CompanyName = "";
            }
            cCompany.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE Get_Company)(Company): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_Company)(Company): " + e.toString());
            e.printStackTrace();
        }
    }
}
