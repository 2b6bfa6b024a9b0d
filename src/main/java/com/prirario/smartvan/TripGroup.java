/*
 * Builds the trip-group list for a picker, where a placeholder row with code '-2' is combined with
 * every TripGroup row and sorted by name.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class TripGroup {

    private static String cmdtext;
    private static Boolean result;


    public static Cursor Select_TripGroup_List(Context context) {
        Cursor cTripGroup = null;
        try {
            // The _id alias gives each row an id column; UNION also drops duplicate rows, and the
            // placeholder name starts with '-', which sorts ahead of letters and digits.
            cmdtext = " SELECT '-2' as _id, '-2' as GroupCode, '-Select TripGroup-' as GroupName UNION"
                    + " SELECT GroupCode as _id, GroupCode, GroupName FROM TripGroup"
                    + " ORDER BY GroupName ASC";
            cTripGroup = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_TripGroup_List)(TripGroup): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_TripGroup_List)(TripGroup): " + e.toString());
            e.printStackTrace();
        }

        // Null when the query throws.
        return cTripGroup;
    }

}
