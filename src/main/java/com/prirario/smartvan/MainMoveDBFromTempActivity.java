/*
 * Copies table rows from a temporary SQLite database into the main one and keeps a per-name
 * last-sync stamp in the TimeStampSync table. The two bulk copy methods take table names and field
 * lists from MainLDWSActivity.fixsyncbyparamName(), read every row of each table from dbtemp and
 * insert it into the same table in db. The one-table copy takes its table and columns as arguments
 * and calls updateLastSync for that table only when no insert threw. queryAllLastSync reads back
 * the stamp that updateLastSync writes. The activity itself only runs super.onCreate; its work is
 * done through the static helpers.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MainMoveDBFromTempActivity  extends AppCompatActivity{

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}

	/**
	 * Returns last_modified for the row whose name equals fparam. Each loop pass overwrites the
	 * result, so with several matching rows the last one read wins, and with no match the initial
	 * empty value is returned.
	 */
	public static String queryAllLastSync(SQLiteDatabase db,String fparam){
		String[] cols = { "TimeStampSyncname", "last_modified" };
		String colscondition = "TimeStampSyncname=?";
		// Concatenating with "" turns a null fparam into the text "null", so the query never
		// receives a null selection argument.
		String[] colsargs = { ""+fparam };
		Cursor cursor = db.query("TimeStampSync", cols, colscondition, colsargs, null, null, null);
		String mylastmodified ="";
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			String last_modified = cursor.getString(1);
			mylastmodified = last_modified;
			cursor.moveToNext();
		}
		cursor.close();
		return mylastmodified;
	}
	
	/**
	 * getExtras returns null when the intent carries no extras, and the getString call on it would
	 * then throw a NullPointerException.
	 */
	public static final String getMyMsg(Intent intent, String msgKey) {
		Bundle d = intent.getExtras();
		return d.getString(msgKey);
	}
	
	/**
	 * The table is queried first so that a missing name gets an insert carrying both the name and
	 * the stamp, while an existing name gets an update of last_modified only.
	 */
	public static void updateLastSync(SQLiteDatabase db,String fparam){
		ContentValues dbstampsyncvalues = new ContentValues();
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long mytimemilli = cal.getTime().getTime(); 		
		String mytimestamp = ((cal.getTime().getMonth()+1)) + "/" + cal.getTime().getDate() + "/" + ((cal.getTime().getYear() + 1900))+
		" "+  cal.getTime().getHours() +":"+ cal.getTime().getMinutes() +":"+ cal.getTime().getSeconds();
			
		DateFormat df = new DateFormat();
		// The deprecated Date constructor expects the year minus 1900 and a zero-based month,
		// which getYear and getMonth already return, so the fields pass straight through. Those
		// getters read the fields in the default time zone. The pattern gives two-digit month,
		// day, hour (kk, 1 to 24), minute and second with a four-digit year.
		dbstampsyncvalues.put("last_modified", df.format("MM-dd-yyyy kk:mm:ss",new Date(cal.getTime().getYear() , cal.getTime().getMonth(), cal.getTime().getDate() ,cal.getTime().getHours() , cal.getTime().getMinutes() , cal.getTime().getSeconds()) ).toString());
		
		String whereClause = "TimeStampSyncname=?";
		String nameTimeStampSyncname = ""+fparam;
		String[] args = {nameTimeStampSyncname};

		String[] cols = { "TimeStampSyncname", "last_modified" };
		Cursor cursor = db.query("TimeStampSync", cols, whereClause, args, null, null, null);
		// The cursor is used only to test existence: a count of zero means no row exists for this
		// name yet.
		if (cursor.getCount() == 0){
		   dbstampsyncvalues.put("TimeStampSyncname", fparam.toString());
           db.insert("TimeStampSync", null, dbstampsyncvalues);
		} else {
		   db.update("TimeStampSync", dbstampsyncvalues, whereClause, args);
		}
		cursor.close();
	}
	
	/**
	 * For each table entry, reads every row from dbtemp and inserts it into the same table in db.
	 * Every column is read with getString, so values are copied as text or null. The loop can only
	 * end with i equal to the array length, so a normal return always gives true. db.insert
	 * reports failure by returning -1, which is not checked, so failed rows do not change the
	 * result.
	 */
	public static boolean copyDBFromTempData(SQLiteDatabase db,SQLiteDatabase dbtemp ) {
		Boolean responsemovestatus = false;

		// [i][0][0] holds the table name, [i][4] its field names
		String [] [] [] mygobaldatafordownload = MainLDWSActivity.fixsyncbyparamName();
		String tablename = "";
		
		
		int i = 0;
		for (i=0 ;i<=mygobaldatafordownload.length-1;i++) {
	 	 tablename = ""+mygobaldatafordownload[i] [0] [0];
	 	 String tablefieldnameinn = null;
	 	 String colvalue = "";
		 for (int m = 0; m <= mygobaldatafordownload[i] [4].length-1; m ++){
			 // Each field name is wrapped in double quotes so SQLite reads it as an identifier.
			 // For example, fields a and b give "a","b". A field name that contains a comma would
			 // be split into two entries by the split below.
			 if (tablefieldnameinn == "" || tablefieldnameinn == null){
			    tablefieldnameinn = "\""+mygobaldatafordownload[i] [4] [m]+"\"";
			 } else {
		        tablefieldnameinn = tablefieldnameinn + ",\""+mygobaldatafordownload[i] [4] [m]+"\"";
			 }
		 }
		 // cols splits the quoted, comma-joined field list back into one quoted name per
		 // element. Each row therefore puts every value under its own column as the key.
		 String[] cols = tablefieldnameinn.split(",");
		 Cursor cursor = dbtemp.query(tablename, cols, null, null, null, null, null);
		 cursor.moveToFirst();
		 while (cursor.isAfterLast() == false) {
		  ContentValues dbvalues = new ContentValues();		  
		   for (int j = 0; j <= cols.length-1; j++){
		      // getString returns null for a NULL column, and put stores that null, so NULL values
		      // reach db as NULL.
		      colvalue = cursor.getString(j);
    	      dbvalues.put(cols[j], colvalue);
		   }
           db.insert(tablename, null, dbvalues);    	 
		   cursor.moveToNext();
		 }
		 cursor.close();
		}
		 
	    if (i == mygobaldatafordownload.length) {
	 	  responsemovestatus = true;
	    } else {
	 	  responsemovestatus = false;
	    }
	    
	    return responsemovestatus;	
	}

	/**
	 * Performs the same steps as copyDBFromTempData, with the same table list, the same per-row
	 * insert and the same return rule.
	 */
	public static boolean copyDBFromTempDatatomain(SQLiteDatabase db,SQLiteDatabase dbtemp ) {
		Boolean responsemovestatus = false;

		// [i][0][0] holds the table name, [i][4] its field names
		String [] [] [] mygobaldatafordownload = MainLDWSActivity.fixsyncbyparamName();
		String tablename = "";
		
		
		int i = 0;
		for (i=0 ;i<=mygobaldatafordownload.length-1;i++) {
	 	 tablename = ""+mygobaldatafordownload[i] [0] [0];
	 	 String tablefieldnameinn = null;
	 	 String colvalue = "";
		 for (int m = 0; m <= mygobaldatafordownload[i] [4].length-1; m ++){
			 if (tablefieldnameinn == "" || tablefieldnameinn == null){
			    tablefieldnameinn = "\""+mygobaldatafordownload[i] [4] [m]+"\"";
			 } else {
		        tablefieldnameinn = tablefieldnameinn + ",\""+mygobaldatafordownload[i] [4] [m]+"\"";
			 }
		 }
		 String[] cols = tablefieldnameinn.split(",");
		 Cursor cursor = dbtemp.query(tablename, cols, null, null, null, null, null);
		 cursor.moveToFirst();
		 while (cursor.isAfterLast() == false) {
		  ContentValues dbvalues = new ContentValues();		  
		   for (int j = 0; j <= cols.length-1; j++){
		      colvalue = cursor.getString(j);
    	      dbvalues.put(cols[j], colvalue);
		   }
           db.insert(tablename, null, dbvalues);    	 
		   cursor.moveToNext();
		 }
		 cursor.close();
		}
		 
	    if (i == mygobaldatafordownload.length) {
	 	  responsemovestatus = true;
	    } else {
	 	  responsemovestatus = false;
	    }
	    
	    return responsemovestatus;	
	}


	
	/**
	 * Copies one table using insertOrThrow. A failing row sets forchk and the loop moves on to the
	 * next row. The sync stamp for tbname is written, and true returned, only when every insert
	 * succeeded.
	 */
	public static boolean copyDBFromTempDataOneByOne(SQLiteDatabase db,SQLiteDatabase dbtemp,String tbname,String [] tbfield ) {
		Boolean responsemovestatus = false;
	 	String tablename = tbname;
	 	int forchk = 0;
	 	String colvalue = "";
	 	// A single ContentValues is reused for every row. Each pass puts every key in cols again,
	 	// so no value from the previous row survives.
	 	ContentValues dbvalues = new ContentValues();
	 	String [] cols = tbfield;
	    Cursor cursor = dbtemp.query(tablename, cols, null, null, null, null, null);
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {

		  for (int j = 0; j <= cols.length-1; j++){
		      colvalue = cursor.getString(j);
    	      dbvalues.put(cols[j], colvalue);
		  }
          try {
		    db.insertOrThrow(tablename, null, dbvalues);    	 
            } catch( Exception ex ){
		       forchk = 1;
	          }
		  cursor.moveToNext();
		}
		cursor.close();
		 
	    if (forchk == 0) {
	 	  responsemovestatus = true;
	 	  updateLastSync(db,tbname);
	    } else {
	 	  responsemovestatus = false;
	    }
	    
	    return responsemovestatus;	
	}
	 
	
	
}
