/*
 * Activity that reads FirstName and Age from every row of a local SQLite table, turns each row
 * into one line of text, and shows the lines in a ListView with a gradient divider. All the work
 * happens once in onCreate: the database is opened, read in full and closed before the adapter is
 * set.
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ListViewConnectDb extends AppCompatActivity{
	ListView list;
	String MY_DATABASE_NAME = "testDB";
    String MY_DATABASE_TABLE = "testDBrecords";
	 ArrayAdapter<String> adapterForSpinner;	
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		setContentView(R.layout.listviewdb);
    	
    		list=(ListView)findViewById(R.id.listView1);
    		
    		// Private mode: Android 7 and later refuse the world-readable mode (1) with a
    		// SecurityException, and only this app reads the database.
    		SQLiteDatabase myDB = this.openOrCreateDatabase(MY_DATABASE_NAME, MODE_PRIVATE, null);
    	
    		   ArrayList<String> db_results = new ArrayList<String>();
    	        
    	        // The table must already exist with FirstName and Age columns;
    	        // openOrCreateDatabase only creates an empty database file when none exists.
    	        Cursor cursor = myDB.rawQuery("SELECT FirstName,Age FROM testDBrecords", null);
    	        while (cursor.moveToNext()) {
    	            // For a row with FirstName Ann and Age 30, this adds the line Ann aged 30.
    	            db_results.add(cursor.getString(cursor.getColumnIndex("FirstName")) +
    	                    " aged " + cursor.getShort(cursor.getColumnIndex("Age")));
    	        }
    	        // Closing the cursor and database before setting the adapter works because the
    	        // adapter holds only the copied strings.
    	        cursor.close();
    	        myDB.close();
    	        list.setAdapter(new ArrayAdapter<String>(this,
    	                android.R.layout.simple_list_item_1, db_results));
 
    	        
    	        // Transparent at both ends and red in the middle, so each divider fades out toward
    	        // the list edges.
    	        GradientDrawable gd = new GradientDrawable(
    	      	        GradientDrawable.Orientation.RIGHT_LEFT,
    	      	        new int[] {Color.TRANSPARENT,Color.RED,Color.TRANSPARENT});
    	      	list.setDivider(gd);
    	      	// Must come after setDivider, which resets the height from the drawable's
    	      	// intrinsic height, and a GradientDrawable with no set size has none.
    	      	list.setDividerHeight(1);
    	      	
    		
    	}
		
}
