/*
 * Creates two databases when it starts and reports the outcome on screen. onCreate builds a
 * TestCreateDB and a MainCreateDBTempActivity with the application context and calls
 * createDataBase on each in turn. An IOException shows its message; otherwise the report shows OK
 * plus a path on external storage.
 */
package com.prirario.smartvan;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

public class TestDB extends AppCompatActivity {

    /**
     * Used only to build the path shown in the report; the file itself is not checked.
     */
    private static final String DB_NAME = "smartvandb_test_android.db";

    TextView tvreport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maingenjson);

        tvreport = (TextView) findViewById(R.id.tvReport);

        TestCreateDB dbm = new TestCreateDB(getApplicationContext());
        MainCreateDBTempActivity dbmt = new MainCreateDBTempActivity(getApplicationContext());

        try {
            // An IOException here skips the second createDataBase call. The report then shows
            // the error instead of OK.
            dbm.createDataBase();

            dbmt.createDataBase();

        }catch (IOException e ){
            e.printStackTrace();
            tvreport.setText("Error: " + e.getMessage());
            return;
        }

       File sdcard = Environment.getExternalStorageDirectory();
       // Root of external storage, then databases_sd, then DB_NAME; e.g. a root of /sdcard gives
       // /sdcard/databases_sd/smartvandb_test_android.db.
       String dbfile = sdcard.getAbsolutePath() + File.separator + "databases_sd" + File.separator + DB_NAME;
        tvreport.setText("OK " + "\n" + dbfile);
    }
}
