/*
 * Reports whether the sales number has any visit-date rows by counting the rows returned from
 * DBAdapter.HasVisitDate; on an exception it shows and logs the error and returns false.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Trip {

    public static boolean HasVisitDate(Context context, String iSalesNo) {
        boolean Result = false;
        try {
            Cursor cHasVisitDate = DBAdapter.HasVisitDate(iSalesNo);
            cHasVisitDate.moveToFirst();
            if (cHasVisitDate.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
            cHasVisitDate.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(cHasVisitDate)(TRip): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(cHasVisitDate)(TRip): " + e.toString());
            e.printStackTrace();
        }

        return Result;
    }

}
