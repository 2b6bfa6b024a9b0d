/*
 * A demo activity that opens the private database "testDB" and creates its table if it is missing.
 * Each onCreate inserts the same two sample rows, so the list grows: a second launch shows four
 * entries. It then reads every row into a string spinner as "FirstName aged Age". With no rows,
 * the spinner stays empty and the text view shows "DB EMPTY!!".
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SpinnerConnectDb extends AppCompatActivity {
    Spinner spinner;
    TextView resultsView;
    ArrayAdapter<String> adapterForSpinner;
    String MY_DATABASE_NAME = "testDB";
    String MY_DATABASE_TABLE = "testDBrecords";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinnerdb);

        spinner = (Spinner) findViewById(R.id.tea_spinner);
        resultsView = (TextView) findViewById(R.id.textView1);

        // Private mode: Android 7 and later refuse MODE_WORLD_READABLE with a SecurityException,
        // and only this app reads the database.
        SQLiteDatabase myDB = openOrCreateDatabase(MY_DATABASE_NAME, MODE_PRIVATE, null);
        // IF NOT EXISTS keeps the table and its rows across launches, which is why the inserts
        // below add duplicates.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + MY_DATABASE_TABLE
                + " (LastName VARCHAR, FirstName VARCHAR, Country VARCHAR, Age INT (3));");

        myDB.execSQL("INSERT INTO "
                + MY_DATABASE_TABLE
                + " (LastName, FirstName, Country, Age)"
                + " VALUES ('name1b', 'name1a', 'countrya', 34);");

        myDB.execSQL("INSERT INTO "
                + MY_DATABASE_TABLE
                + " (LastName,FirstName, Country, Age)"
                + " VALUES ('name2b', 'name2a', 'countryb', 27);");

        // A query with all-null arguments returns every column of every row, in table order.
        Cursor c = myDB.query(MY_DATABASE_TABLE, null, null, null, null, null, null);
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing.
        int firstnameColumnIndex = c.getColumnIndexOrThrow("FirstName");
        int ageColumnIndex = c.getColumnIndexOrThrow("Age");

        // The adapter has no backing list passed in, so the add calls below build its contents one
        // item at a time.
        adapterForSpinner = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinner.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterForSpinner);

        if (c.moveToFirst()) {

            //...Loop until the end of the cursor...
            do {
                String firstName = c.getString(firstnameColumnIndex);
                short age = c.getShort(ageColumnIndex);
                // For example, the first sample row becomes "name1a aged 34".
                adapterForSpinner.add(firstName + " aged " + age);

            } while (c.moveToNext());

            if (myDB != null) {
                myDB.close();
            }

        } else {
            resultsView.setText("DB EMPTY!!");
        }
        c.close();
    }
}
