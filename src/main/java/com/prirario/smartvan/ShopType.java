/*
 * Builds the shop-type pick list: one query that adds a '-2' placeholder row to all ShopType rows
 * and returns the cursor unclosed for the caller to manage. It returns null after showing and
 * logging an error.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class ShopType {

    private static String cmdtext;
    private static Boolean result;
    public static Cursor Select_ShopType_List(Context context){

        Cursor cShopType=null;
        try {
            // The ORDER BY sorts the whole union by name, placeholder included; _id is aliased for
            // Android's CursorAdapter.
            cmdtext = " SELECT '-2' as _id, '-2' as ShopTypeCode, '-Select ShopType-' as ShopTypeName UNION SELECT ShopTypeCode as _id, ShopTypeCode, ShopTypeName  FROM ShopType ORDER BY ShopTypeName ASC";
            cShopType = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE(Select_ShopType_List)(ShopType): "+ e.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_ShopType_List)(ShopType): " + e.toString());
            e.printStackTrace();
        }
        return cShopType;
    }

}
