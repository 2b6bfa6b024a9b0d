/*
 * Builds the cursor that lists provinces for selection, with a placeholder entry added in front of
 * the stored rows.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Province {
    private static Boolean result;
    private static String cmdtext;
    public static Cursor Select_Province_List(final Context context) {
        Cursor cProvince = null;
        try{
            // Each row has an _id column as Android's CursorAdapter requires. The '-2' row is the
            // "-Select Province-" choice. A failed query shows the error and returns null.
            cmdtext = " SELECT '-2' as _id, '-2' as ProvCode, '-Select Province-' as ProvDesc UNION SELECT ProvCode AS _id, ProvCode, ProvDesc  FROM Province ORDER BY ProvDesc ASC";
            cProvince = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex){
            Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Province_List)(Province): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_Province_List)(Province): " + ex.toString());
            ex.printStackTrace();
        }
        return cProvince;
    }
}
