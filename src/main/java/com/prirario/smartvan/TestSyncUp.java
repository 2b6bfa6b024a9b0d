/*
 * Runs a set of check calls against the main database when the screen is created and shows or logs
 * their results. It builds a JSON string from the upload tables listed by
 * MainLDWSActivity.syncTBUploadName and shows it on screen. It also logs the number of those
 * tables and the JSON for CustStockHeader alone. Then it logs the first eight field names for the
 * table at index 35 of the upload list, and the time difference for seven fixed date pairs.
 */
package com.prirario.smartvan;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TestSyncUp extends AppCompatActivity {
    TextView tvreport ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maingenjson);
        tvreport = (TextView)findViewById(R.id.tvReport);

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        // Open database
        SQLiteDatabase db = dbHelper.openDataBase();
        String[] MytableClass = MainLDWSActivity.syncTBUploadName();
        String respon2;

        // The JSON built from all upload tables is the only result shown on screen; everything
        // else goes to the log.
        respon2 = MainFuncActivity.genjsonstringspc(db, MytableClass);
        tvreport.setText(respon2);

        Log.e("ERFJS0_0",MytableClass.length+" \n");

        String[] MycustNo = new String[] {"CustStockHeader"};

        Log.e("ERFJS0_1",MainFuncActivity.genjsonstringspc(db, MycustNo)+" \n");

        // Needs at least 36 upload table names, and the field list in slot 4 needs at least eight
        // entries. Otherwise an ArrayIndexOutOfBoundsException ends onCreate.
        String[][] mydataforsync = com.prirario.smartvan.MainFuncActivity.getprimarykeyshow(""+MytableClass[35]);

        Log.e("ERFJS0_2",mydataforsync[4].length+" \n");
        Log.e("ERFJS0_3",mydataforsync[4][0]+" \n");
        Log.e("ERFJS0_4",mydataforsync[4][1]+" \n");
        Log.e("ERFJS0_5",mydataforsync[4][2]+" \n");
        Log.e("ERFJS0_6",mydataforsync[4][3]+" \n");
        Log.e("ERFJS0_7",mydataforsync[4][4]+" \n");
        Log.e("ERFJS0_8",mydataforsync[4][5]+" \n");
        Log.e("ERFJS0_9",mydataforsync[4][6]+" \n");
        Log.e("ERFJS0_10",mydataforsync[4][7]+" \n");

        // The pairs cover a later second date, an earlier one, equal dates and spans across a
        // month, so the log shows both the sign and the size of each result.
        long dd1 = MainFuncActivity.get_time_difference("2012/01/01", "2012/01/02");
        Log.e("ERdate_0",dd1+" \n");
        long dd2 = MainFuncActivity.get_time_difference("2012/01/11", "2012/01/06");
        Log.e("ERdate_1",dd2+" \n");
        long dd3 = MainFuncActivity.get_time_difference("2012/01/05", "2012/01/11");
        Log.e("ERdate_2",dd3+" \n");
        long dd4 = MainFuncActivity.get_time_difference("2012/01/21", "2012/01/21");
        Log.e("ERdate_3",dd4+" \n");
        long dd5 = MainFuncActivity.get_time_difference("2012/02/01", "2012/01/01");
        Log.e("ERdate_4",dd5+" \n");
        long dd6 = MainFuncActivity.get_time_difference("2012/01/01", "2012/02/03");
        Log.e("ERdate_5",dd6+" \n");
        long dd7 = MainFuncActivity.get_time_difference("2012/01/30", "2012/01/29");
        Log.e("ERdate_6",dd7+" \n");


    }
}
