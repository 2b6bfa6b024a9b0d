/*
 * Builds spinner-ready amphur lists from the local database through DBAdapter.ExecuteQuery. Each
 * query puts a '-2' placeholder row before the table rows with UNION and aliases the code as _id,
 * a column cursor adapters require. On error the method shows and logs the message and returns
 * null.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Amphur {

    /**
     * Shared by both methods; it holds only the last SQL built.
     */
    private static String cmdtext;
    private static Boolean result;

    public static Cursor Select_Amphur_List(Context context) {
        Cursor cAmphur = null;
        try {
            // ORDER BY sorts the whole union, so the placeholder's place follows its text. The
            // leading '-' puts it before names starting with digits or letters under SQLite's
            // default binary ordering.
            cmdtext = " SELECT '-2' as _id, '-2' as AmphurCode, '-All Amphur' as AmphurDesc UNION " +
                    "SELECT AmphurCode as _id, AmphurCode, AmphurDesc  FROM Amphur ORDER BY AmphurDesc ASC";
            cAmphur = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception e) {
            Function.Msg(context,"ERROR","ERROR IN CODE(Select_Amphur_List)(Amphur): " + e.toString());
            Log.e("ERROR","ERROR IN CODE(Select_Amphur_List)(Amphur): " + e.toString());
            e.printStackTrace();
        }
        return cAmphur;
    }

    public static Cursor Select_Amphur_List(Context context, String xProvCode) {
        Cursor cAmphur = null;
        try {

            // escape quotes so the province code cannot break out of the SQL literal
            cmdtext = " SELECT '-2' as _id, '-2' as AmphurCode, '-Select Amphur-' as AmphurDesc UNION " +
                    "SELECT AmphurCode as _id, AmphurCode, AmphurDesc  FROM Amphur " +
                    "WHERE ProvCode = '" + String.valueOf(xProvCode).replace("'", "''") + "' " +
                    "ORDER BY AmphurDesc ASC";
            cAmphur = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception e) {
            Function.Msg(context,"ERROR","ERROR IN CODE(Select_Amphur_List)(Amphur): " + e.toString());
            Log.e("ERROR","ERROR IN CODE(Select_Amphur_List)(Amphur): " + e.toString());
            e.printStackTrace();
        }
        return cAmphur;
    }

}
