/*
 * Turns rows of local SQLite tables into JSON text for upload to a server, and when the screen is
 * created it shows the result for the Class and Area tables in a text view. For each table name,
 * both builders take the column list from the fifth array returned by
 * MainFuncActivity.getprimarykeyshow and query those columns. Each row becomes an object that maps
 * column name to string value. genjsonstringspc limits most tables to rows changed since the last
 * sync time and groups the rows in tname/tdata pairs. genjsonstringalltb reads whole tables into
 * one object keyed by table name.
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainGenJsonForUploadToServerActivity extends AppCompatActivity {

    TextView tvreport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maingenjson);
        tvreport = (TextView) findViewById(R.id.tvReport);
        // Open DB
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        // Both table names go through the date-filtered builder, so only their rows changed since
        // the last sync are shown.
        String[] MytableClass = {"Class", "Area"};
        String respon1 = genjsonstringspc(db, MytableClass);
        // Shows the JSON array text followed by fixed filler lines.
        tvreport.setText(respon1 + "\n .............. \n\n ...........");
    }

    /**
     * Returns a JSON array with one entry per table name, in input order, shaped like
     * [{"tdata":[{"col":"value"}],"tname":"Class"}]. A table whose query returns no rows adds an
     * empty object {}, because tname and tdata are only set inside the row loop.
     */
    public static String genjsonstringspc(SQLiteDatabase db, String[] Mytable){
        JSONObject jsonbigname = new JSONObject();
        JSONArray mydbstring = new JSONArray();
        String myoutputlast = "";
        for (int n = 0; n <= (Mytable.length - 1); n++) {
            String[][] filedandtypes = MainFuncActivity.getprimarykeyshow(Mytable[n]);
            String[] tablefieldnameinn = filedandtypes[4];
            // The last sync time is the same for every table, but it is read again on each pass of
            // the loop.
            String[] mychecklast = {MainFuncActivity.getlastsyncup(db) + ""};
            String dateStr = mychecklast[0];
            // The stored sync time is parsed with the input pattern and written again with the
            // modified pattern, so the filter below compares it with last_modified values as text
            // in that pattern.
            SimpleDateFormat curFormater = new SimpleDateFormat(MainConFActivity.dformatinput());
            Date dateObj = null;
            try {
                dateObj = curFormater.parse(dateStr);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat postFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
            String newDateStr = postFormater.format(dateObj);
            // These tables are always sent in full, the others only since the last sync
            if (( "EmpOfBranch".equals(Mytable[n]) )) {
                myoutputlast = "";
            }else if (( "DailySalesReport".equals(Mytable[n]) )) {
                myoutputlast = "";
            }  else {
                if (mychecklast.length == 0) {
                    myoutputlast = "";
                } else {
                    myoutputlast = "last_modified>='" + newDateStr + "'";
                }
            }

            // The query projects exactly tablefieldnameinn, so cursor column j lines up with field
            // name j in the loop below.
            Cursor cursor = db.query(Mytable[n], tablefieldnameinn, myoutputlast, null, null, null, null);
            cursor.moveToFirst();
            JSONObject jsontbname = new JSONObject();
            JSONArray mystring = new JSONArray();
            while (cursor.isAfterLast() == false) {
                JSONObject jsonfbname = new JSONObject();
                for (int j = 0; j <= (tablefieldnameinn.length - 1); j++) {
                    try {
                        // In org.json, putting a null value removes the key, so a NULL column is
                        // left out of the row object rather than written as null.
                        jsonfbname.put(tablefieldnameinn[j], cursor.getString(j));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // JSONArray.put returns the same array, so tdata is set again to the growing
                    // array on each row and ends up holding every row.
                    jsontbname.put("tdata", mystring.put(jsonfbname));
                    jsontbname.put("tname", Mytable[n]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
            cursor.close();
            mydbstring.put(jsontbname);
        }
        return mydbstring.toString();
    }

    /**
     * Returns one JSON object that maps each table name to an array of all its rows, with no date
     * filter, for example {"Class":[{...}],"Area":[]}. An empty table gives an empty array, and a
     * repeated table name overwrites the earlier entry.
     */
    public static String genjsonstringalltb(SQLiteDatabase db, String[] Mytable){
        JSONObject jsontbname = new JSONObject();
        for (int n = 0; n <= (Mytable.length - 1); n++) {
            String[][] filedandtypes = MainFuncActivity.getprimarykeyshow(Mytable[n]);
            String[] tablefieldnameinn = filedandtypes[4];
            Cursor cursor = db.query(Mytable[n], tablefieldnameinn, null, null, null, null, null);
            cursor.moveToFirst();
            JSONArray mystring = new JSONArray();
            while (cursor.isAfterLast() == false) {
                JSONObject jsonfbname = new JSONObject();
                for (int j = 0; j <= (tablefieldnameinn.length - 1); j++) {
                    try {
                        // As in the filtered builder, a NULL column drops its key from the row
                        // object.
                        jsonfbname.put(tablefieldnameinn[j], cursor.getString(j));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mystring.put(jsonfbname);
                cursor.moveToNext();
            }
            cursor.close();
            try {
                jsontbname.put(Mytable[n], mystring);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsontbname.toString();
    }
}
