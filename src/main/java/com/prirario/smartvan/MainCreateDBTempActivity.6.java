package com.prirario.smartvan;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainCreateDBTempActivity extends SQLiteOpenHelper {

    public void onUpgrade(SQLiteDatabase sqliteDb, int oldVersion, int newVersion) {

    }

    public int insertCategory(SQLiteDatabase db, String CategoryCode, String CategoryName, String ClassCode,String Target,String last_modified ){

        ContentValues values = new ContentValues();
        values.put("CategoryCode", CategoryCode);
        values.put("CategoryName", CategoryName);
        values.put("ClassCode", ClassCode);
        values.put("Target",Target);
        values.put("last_modified",last_modified);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; that id is
        // only logged.
        long _id = db.insert("Category", null, values);
        Log.e("Returned ID", _id + "");

        return 0;
    }



    public int insertClass(SQLiteDatabase db, String ClassCode, String ClassName,String Target,String last_modified ){

        ContentValues values = new ContentValues();
        values.put("ClassCode", ClassCode);
        values.put("ClassName", ClassName);
        values.put("Target",Target);
        values.put("last_modified",last_modified);
        long _id = db.insert("Class", null, values);
        Log.e("Returned ID", _id + "");

        return 0;
    }


    public ArrayList<String> queryAllCategory(SQLiteDatabase db){



        String[] columns = { "CategoryCode", "CategoryName", "ClassCode", "Target", "last_modified" };
        Cursor cursor = db.query("Category", columns, null, null, null, null, null);

        ArrayList<String> results = new ArrayList<String>();

        // On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
        // returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String CategoryCode = cursor.getString(0);
            String CategoryName = cursor.getString(1);
            String ClassCode = cursor.getString(2);
            String Target = cursor.getString(3);
            String last_modified = cursor.getString(4);
            // Columns are joined with ":", so a value holding ":" makes the fields ambiguous when
            // split, and a null column appears as the text "null".
            results.add(CategoryCode+":"+CategoryName+":"+ClassCode+":"+Target+":"+last_modified);
            cursor.moveToNext();
        }
        cursor.close();


       return results;
    }

    public ArrayList<String> queryAllClass(SQLiteDatabase db){

        String[] columns = { "ClassCode", "ClassName", "Target", "last_modified" };
        Cursor cursor = db.query("Class", columns, null, null, null, null, null);

        ArrayList<String> results = new ArrayList<String>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String ClassCode = cursor.getString(0);
            String ClassName = cursor.getString(1);
            String Target = cursor.getString(2);
            String last_modified = cursor.getString(3);
            results.add(ClassCode+":"+ClassName+":"+Target+":"+last_modified);
            cursor.moveToNext();
        }
        cursor.close();

        return results;
    }

    public void updateClass(SQLiteDatabase db, String ClassCode,String ClassName){
        ContentValues values = new ContentValues();
        values.put("ClassName", ClassName);
        values.put("Target", "new_Target");
        values.put("last_modified", "new_last_modified");
        // Every row with this ClassCode is updated, and the code is bound as a parameter rather
        // than spliced into the SQL.
        String strFilter = "ClassCode = ?" ;
        String [] strValArr = new String[]{ClassCode};
        db.update("Class", values, strFilter, strValArr);

    }

    public void updateCategory(SQLiteDatabase db, String CategoryCode,String ClassCode){

        ContentValues values = new ContentValues();
        values.put("CategoryCode", "new_CategoryCode");
        values.put("CategoryName", "new_CategoryName");
        values.put("ClassCode", "new_ClassCode");
        values.put("Target", "new_Target");
        values.put("last_modified", "new_last_modified");
        String strFilter = "CategoryCode=? AND ClassCode=?" ;
        String [] strValArr = new String[]{CategoryCode, ClassCode};
        db.update("Category", values, strFilter, strValArr);

    }

    public void deleteClass(SQLiteDatabase db, String ClassCode){

        String whereClause = "ClassCode=?" ;
        String [] strValArr = new String[]{ClassCode};
        db.delete("Class", whereClause,	strValArr);

    }


    public void deleteCategory(SQLiteDatabase db, String CategoryCode,String ClassCode){

        // Only rows matching both codes are removed, so the same CategoryCode under another class
        // stays.
        String whereClause = "CategoryCode=? AND ClassCode=?" ;
        String [] strValArr = new String[]{CategoryCode, ClassCode};
        db.delete("Category", whereClause, strValArr);

    }


    /**
     * Returns the column names of tableName in table order, or null when the query throws, such as
     * for a table that does not exist. The names come from the statement, so an empty table still
     * yields them.
     */
    public static List<String> GetColumns(SQLiteDatabase db, String tableName) {
        List<String> ar = null;
        Cursor c = null;
        try {


            c = db.rawQuery("select * from " + tableName, null);
            if (c != null) {
                ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
            }
        } catch (Exception e) {
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            // Runs on both paths so the cursor is closed even after a failed query.
            if (c != null)
                c.close();
        }
        return ar;
    }
}
