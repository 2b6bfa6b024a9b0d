/*
 * Empties a named table by calling SQLiteDatabase.delete with no where clause, so every row goes.
 */
package com.prirario.smartvan;

import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

public class MainClearDataToFactoryActivity extends AppCompatActivity {

	public void deleteAllData(SQLiteDatabase db , String  myTbName ) {
		db.delete(myTbName, null, null);
		}

}
