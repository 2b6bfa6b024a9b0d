/*
 * Loads one branch row into public static fields that act as a shared current-branch record for
 * other classes. Get_Branch must run before those fields are read. An exception leaves the fields
 * as they were.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Branch {

    public static Boolean IsRecord = false;
    public static String BranchCode = "";
    public static String BranchName = "";
    public static String Addr1 = "";
    public static String Addr2 = "";
    public static String Tel = "";
    public static String Fax = "";
    public static String Website = "";
    public static String TaxID = "";

    public static void Get_Branch(Context context, String iBranchCode) {
        Cursor cBranch = null;
        try {
            cBranch = DBAdapter.Get_Branch(iBranchCode);
            cBranch.moveToFirst();
            // If several rows come back, the loop overwrites the fields each time, so the last row
            // wins.
            if (cBranch.getCount() > 0) {
                if (cBranch.moveToFirst()) {
                    do {
                        Log.e("ERROR","aa");
                        IsRecord = true;
                        Log.e("ERROR",""+IsRecord);
                        BranchCode = cBranch.getString(cBranch.getColumnIndex("BranchCode"));
                        Log.e("ERROR",""+BranchCode);
                        BranchName = cBranch.getString(cBranch.getColumnIndex("BranchName"));
                        Log.e("ERROR",""+BranchName);
                        Addr1 = cBranch.getString(cBranch.getColumnIndex("Addr1"));
                        Log.e("ERROR",""+Addr1);
                        Addr2 = cBranch.getString(cBranch.getColumnIndex("Addr2"));
                        Log.e("ERROR",""+Addr2);
                        Tel = cBranch.getString(cBranch.getColumnIndex("Tel"));
                        Log.e("ERROR",""+Tel);
                        Fax = cBranch.getString(cBranch.getColumnIndex("Fax"));
                        Log.e("ERROR",""+Fax);
                        Website = cBranch.getString(cBranch.getColumnIndex("Website"));
                        Log.e("ERROR","web"+ Website);
                        TaxID = cBranch.getString(cBranch.getColumnIndex("TaxID"));
                        Log.e("ERROR","text"+TaxID);
                    } while (cBranch.moveToNext());
                }
            } else {
                // No row: IsRecord is false, BranchCode echoes the requested code, and the other
                // fields are emptied.
                IsRecord = false;
                BranchCode = iBranchCode;
                BranchName = "";
                Addr1 = "";
                Addr2 = "";
                Tel = "";
                Fax = "";
                Website = "";
                TaxID = "";
            }
        } catch (Exception e) {
            Function.Msg(context,"ERROR","ERROR IN CODE Get_Branch)(Branch): " + e.toString());
            Log.e("ERROR","ERROR IN CODE(Get_Branch)(Branch): " + e.toString());
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path where the query returned one.
            if (cBranch != null) {
                cBranch.close();
            }
        }
    }
}
