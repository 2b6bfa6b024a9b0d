/*
 * Downloads a full set of master data from a SOAP web service into the app's local SQLite
 * databases for the route or sales user entered on the screen. onCreate reports the network state,
 * creates the main and temp databases, and fills the user field from tblRouteSync. Pressing load
 * fetches a JSON list of table names and a server sync time, writes a SyncAndroidHeader row,
 * empties those tables and starts a background thread. That thread downloads each table's JSON
 * into resultKeep and SyncAndroidDetail, then parses it and inserts or replaces rows in the temp
 * database while posting progress to two Handlers. The closing message stores the user and opens
 * the temp-to-main screen, but only when it is flagged as finished and all ok.
 */
package com.prirario.smartvan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Three buttons share the onClick below, which chooses its branch by view id; the fields hold the
 * widgets found in onCreate and the state that the load branch and its background thread share.
 */
public class MainFactoryLoadingActivity extends AppCompatActivity implements View.OnClickListener {
    ProgressBar myProgressBar;
    ProgressBar myProgressBarstatus;
    ProgressDialog dialog;
    int increment;
    Button btQuery;
    Button btBack;
    Button btresetuser;
    TextView tvreport;
    TextView tvreportsub;
    TextView tvreportmain;
    EditText edtuser;
    private Object resultRequestSOAP = null;
    /**
     * Holds the response of the most recent per-table request in the fetch loop. It is overwritten
     * for every table, so it only reflects the last call made.
     */
    private Object resultRequestSOAPKeep = null;
    /**
     * One raw response string per index of the table-name list. The fetch loop fills it and the
     * install loop reads it back. A slot left unfilled because fetching stopped early is read as
     * the text "null", which fails to parse and is then handled as an empty array.
     */
    private Object[] resultKeep;
    /**
     * Raw response of the table-list call, which is cast to String and parsed as a JSON array in
     * the load branch.
     */
    private Object resultRequestSOAPgettb = null;
    /**
     * Sync time for this load: the first entry of the server's time array, or the local timestamp
     * when that entry cannot be read. It is written into the SyncAndroidHeader row.
     */
    String servertime;
    Button startbtn;
    /**
     * SyncSeq that ties this run's header row to its detail rows. It is 1 when the header table is
     * empty, otherwise one more than the largest stored value. The background thread reads it, so
     * it must be set before that thread starts.
     */
    int indexnumbersynccheck = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainloaddatafromservertodb);
        // Keeps the soft keyboard hidden when the screen opens, even though the user field may be
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // On a device without a mobile radio, getNetworkInfo returns null, so that case is treated
        // as DISCONNECTED rather than dereferenced.
        NetworkInfo infomobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        State statemobile = (infomobile != null) ? infomobile.getState() : State.DISCONNECTED;
        State statewifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        // The toast picks one of four cases from the two states: both connected, mobile only,
        // Wi-Fi only, or neither. Only the last case also opens a blocking dialog.
        if (statemobile.name() == "CONNECTED") {
            if (statewifi.name() == "CONNECTED") {
                Toast.makeText(this, "3G AND WIFI", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "3G CONNECTED BUT WIFI DISCONNECTED", Toast.LENGTH_LONG).show();
            }

        } else if (statewifi.name() == "CONNECTED") {
            Toast.makeText(this, "WIFI", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "3G AND WIFI DISCONNECTED", Toast.LENGTH_LONG).show();
            // DISABLE OR WARNING BUTTON
            DialogInterface.OnClickListener dialogChecknetwork = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == Dialog.BUTTON_POSITIVE) {
                        //close this screen
                        finish();
                    }
                }
            };
            new AlertDialog.Builder(MainFactoryLoadingActivity.this)
                    .setMessage(" No network connection. \r\n Please connect to network now.")
                    .setPositiveButton("Yes", dialogChecknetwork)
                    .show();

        }

        // The title shows both raw state names, for example "3G : DISCONNECTED, WIFI : CONNECTED",
        // so the user can see the connection whether or not a toast appeared.
        setTitle("3G : " + statemobile.name() + ", WIFI : " + statewifi.name());

        tvreport = (TextView) findViewById(R.id.tvReport);
        tvreportsub = (TextView) findViewById(R.id.txtDownloadStatusSub);
        tvreportmain = (TextView) findViewById(R.id.txtDownloadStatusMain);
        btQuery = (Button) findViewById(R.id.btnload);
        btBack = (Button) findViewById(R.id.btnBacktomain);
        btresetuser = (Button) findViewById(R.id.btnResetUser);
        myProgressBarstatus = (ProgressBar) findViewById(R.id.progressBDownloadSub);
        myProgressBar = (ProgressBar) findViewById(R.id.progressBDownloadMain);
        edtuser = (EditText) findViewById(R.id.edtMainLoadDataFirstUserSync);

        btQuery.setOnClickListener(this);
        btBack.setOnClickListener(this);
        btresetuser.setOnClickListener(this);

        // Both database helpers are built on the application context. createDataBase is called
        // before any openDataBase so the files exist. A failure there is only printed, and
        // onCreate carries on to open the main database.
        MainCreateDBActivity dbHelpercreate = new MainCreateDBActivity(this.getApplicationContext());
        MainCreateDBTempActivity dbHelperTempcreate = new MainCreateDBTempActivity(this.getApplicationContext());
        try {
            dbHelpercreate.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dbHelperTempcreate.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SQLiteDatabase db = dbHelpercreate.openDataBase();
        String[] cols = new String[]{
                "RouteSync",
                "last_modified"
        };
        // This first query is used only for its row count. That count decides, together with the
        // stored value, whether a user is already bound to this device.
        Cursor cursor = db.query(
                "tblRouteSync",
                cols,
                null,
                null,
                null,
                null,
                null
        );
        int numrow = cursor.getCount();
        String[] colsget = new String[]{
                "RouteSync",
                "last_modified"
        };
        // A second query over the same columns reads the values. The loop keeps the RouteSync text
        // of the last row, so if several rows exist the last one wins.
        Cursor cursorget = db.query(
                "tblRouteSync",
                colsget,
                null,
                null,
                null,
                null,
                null
        );
        // On an empty table the cursor is already after the last row once moveToFirst returns, so
        // the loop body never runs and myuserontime keeps its initial value.
        cursorget.moveToFirst();
        String myuserontime = "";
        while (!cursorget.isAfterLast()) {
            myuserontime = cursorget.getString(0);
            cursorget.moveToNext();
        }
        // When a non-empty user is stored, for example "R01", the field shows R01 and is locked,
        // and Reset is enabled so it can be cleared. Otherwise the field is editable and empty,
        // and Reset is disabled because there is nothing to clear.
        if ((numrow > 0) && ((myuserontime != null) && (!myuserontime.equals("")))) {
            edtuser.setText(myuserontime);
            edtuser.setEnabled(false);
            edtuser.setFocusable(false);
            btresetuser.setEnabled(true);
        } else {
            edtuser.setEnabled(true);
            edtuser.setFocusable(true);
            edtuser.setText("");
            btresetuser.setEnabled(false);
        }
        // Both cursors are closed before the database, which is reopened later wherever it is
        // needed.
        cursorget.close();
        cursor.close();
        db.close();
    }

    /**
     * Parses text as a JSON array and returns null instead of throwing on malformed input, so
     * every caller has to test for null itself.
     */
    public static JSONArray mytbfromjson(String jsonresponse) {
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }

    /**
     * Same parsing as mytbfromjson. The load branch uses it for the table-name list, and a null
     * result there aborts the load before anything is deleted.
     */
    public static JSONArray mytbnamefromjson(String jsonresponse) {
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }

    /**
     * Same parsing, used for the server time array. Its first element becomes servertime and each
     * table's last-sync time.
     */
    public static JSONArray mytimefromjson(String jsonresponse) {
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }

    /**
     * Same parsing, called with each group's gname text in the install loop. The returned array is
     * not assigned there.
     */
    public static JSONArray mygnamefromjson(String jsonresponse) {
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }

    /**
     * Same parsing, used for each group's gdata text, which holds the rows to insert as an array
     * of JSON objects.
     */
    public static JSONArray mygdatafromjson(String jsonresponse) {
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }

    /**
     * Passing null as the where clause makes SQLite delete every row of the named table. The load
     * and reset branches call MainFuncActivity.deleteAllData instead.
     */
    public void deleteAllData(SQLiteDatabase db, String myTbName) {
        db.delete(myTbName, null, null);
    }

    /**
     * Shared exit for every failure before the background thread starts. It closes both databases
     * the load branch opened and tells the user. Each caller then breaks out of the switch, so no
     * table is cleared and no thread is started.
     */
    private void loadFailed(SQLiteDatabase db, SQLiteDatabase dbtemp) {
        db.close();
        dbtemp.close();
        Toast.makeText(this, "Cannot load the table list from server", Toast.LENGTH_LONG).show();
    }

    //--+
    //--+ Receives progress messages from the loading thread
    //--+ and updates the UI on the main thread.
    //--+
    Handler progressHandler = new Handler() {
        // Runs on the main thread for each table-level message and for the closing message. It
        // moves the main bar, rewrites the status texts, and on completion either re-enables the
        // screen or goes on to the next step. Keys missing from the bundle read as 0 or null.
        @Override
        public void handleMessage(Message msg) {
            int gtotal = msg.getData().getInt("total");
            int gnumber = msg.getData().getInt("onnumber");
            int grecord = msg.getData().getInt("finishrecord");
            int grecordtotal = msg.getData().getInt("recordtotal");
            String nametotal = msg.getData().getString("finishname");

            double counttotalrecord;
            double counttotaltable;
            // The record label shows the row index that was sent, floored, or 0 when the message
            // carries no positive record total. Table-level messages for non-empty groups omit
            // both keys, so they show 0.
            if (grecordtotal <= 0) {
                counttotalrecord = 0;
            } else {
                counttotalrecord = grecord;
                counttotalrecord = Math.floor(counttotalrecord);
            }

            // The percentage is the table index over the last index. For example, index 3 of an
            // 11-table list (gtotal 10) gives 3 * 100.0 / 10 = 30.0, and the last table gives
            // 100.0.
            counttotaltable = gnumber * 100.0 / gtotal;
            counttotaltable = Math.floor(counttotaltable);

            // The main bar's maximum was set to the table count minus one, so the zero-based table
            // index fills it exactly on the last table.
            myProgressBar.setProgress(gnumber);
            myProgressBarstatus.setProgress(grecord);

            // The message sent after the last table's rows already has onnumber equal to gtotal,
            // so this branch alone cannot tell it apart from the closing message. The finished
            // flag check returns early for that progress message and leaves the screen locked
            // until the real end.
            if (gtotal == gnumber) {
                if (!msg.getData().getBoolean("finished")) {
                    return;
                }
                tvreport.setText(" Loading Finished ");
                btQuery.setEnabled(true);
                btBack.setEnabled(true);
                edtuser.setEnabled(true);
                // Buttons and the user field are re-enabled even on failure so the user can retry.
                // When allok is false, the user is not saved and the next screen is not opened.
                if (!msg.getData().getBoolean("allok")) {
                    tvreport.setText(" Loading not complete, please try again ");
                    return;
                }

                // keep the user loaded: the update screens send it, and onCreate shows it in the user field
                MainCreateDBActivity dbHelperroute = new MainCreateDBActivity(getApplicationContext());
                // Clears tblRouteSync and inserts the typed user as its single row, so onCreate
                // later shows exactly this user, locked.
                SQLiteDatabase dbroute = dbHelperroute.openDataBase();
                MainFuncActivity.deleteAllData(dbroute, "tblRouteSync");
                ContentValues dbvaluesroutesync = new ContentValues();
                dbvaluesroutesync.put("RouteSync", edtuser.getText().toString());
                dbroute.insert("tblRouteSync", null, dbvaluesroutesync);
                dbroute.close();

                //go to temp to main data
                Intent intent = new Intent(MainFactoryLoadingActivity.this, MainFirstTempToMainActivity.class);
                // Opens the screen that moves the loaded temp data into the main database, using
                // request code 0.
                MainFactoryLoadingActivity.this.startActivityForResult(intent, 0);
            } else {
                // While tables are still loading, Load, Reset, Back and the user field are
                // disabled so no second load, reset or exit can start in the middle of a run.
                tvreport.setText(" Loading...Please wait " + "\n");
                tvreportsub.setText(" Record loaded : " + counttotalrecord + " ");
                tvreportmain.setText(" Loading data on... : " + nametotal + "\n" + " Process success : " + counttotaltable + " %");
                btQuery.setEnabled(false);
                btresetuser.setEnabled(false);
                btBack.setEnabled(false);
                edtuser.setEnabled(false);
            }
        }
    };

    //--+
    //--+ Receives per-record progress messages from the loading thread
    //--+ and updates the UI on the main thread.
    //--+
    Handler progressSubHandler = new Handler() {
        // Runs on the main thread once per installed row. It updates only the record bar and the
        // three texts and never touches buttons or completion, which stay with progressHandler.
        @Override
        public void handleMessage(Message msg) {
            int grecord = msg.getData().getInt("finishrecord");
            int grecordtotal = msg.getData().getInt("recordtotal");
            int gtotal = msg.getData().getInt("total");
            int gnumber = msg.getData().getInt("onnumber");
            String nametotal = msg.getData().getString("finishname");

            double counttotalrecord;
            double counttotaltable;
            if (grecordtotal <= 0) {
                counttotalrecord = 0;
            } else {
                counttotalrecord = grecord;
                counttotalrecord = Math.floor(counttotalrecord);
            }

            // Same percentage as in progressHandler: the table index over the last table index,
            // floored.
            counttotaltable = gnumber * 100.0 / gtotal;
            counttotaltable = Math.floor(counttotaltable);

            // The record bar's maximum is set by the background thread to the current group's row
            // count, so this row index fills it group by group.
            myProgressBarstatus.setProgress(grecord);
            tvreport.setText(" Loading...Please wait " + "\n");
            tvreportsub.setText(" Record loaded : " + counttotalrecord + " ");
            tvreportmain.setText(" Loading data on... : " + nametotal + "\n" + " Process success : " + counttotaltable + " %");
        }
    };


    /**
     * Only informs the user: Wi-Fi availability is tested first, then mobile, which is
     * null-checked because a device may have no mobile radio. Loading continues whatever the
     * result.
     */
    public void chkConnectionStatus() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifi.isAvailable()) {
            Toast.makeText(this, "WIFI", Toast.LENGTH_LONG).show();
        } else if (mobile != null && mobile.isAvailable()) {
            Toast.makeText(this, "MOBILE", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // These locals are assigned only in the load branch. The temp database stays open for the
        // background thread, which closes it when it is done.
        MainCreateDBTempActivity dbHelperTemp;
        SQLiteDatabase dbtemp;
        SQLiteDatabase db;


        switch (v.getId()) {

            // Deletes the stored user, then finishes and restarts this screen so onCreate runs
            // again, finds tblRouteSync empty, and unlocks the user field.
            case R.id.btnResetUser:
                MainCreateDBActivity dbHelperres = new MainCreateDBActivity(this.getApplicationContext());
                SQLiteDatabase dbres = dbHelperres.openDataBase();
                MainFuncActivity.deleteAllData(dbres, "tblRouteSync");
                dbres.close();
                finish();
                Intent refresh = new Intent(MainFactoryLoadingActivity.this,
                        MainFactoryLoadingActivity.class);
                startActivity(refresh);
                break;

            case R.id.btnload:
                // Both databases are opened before the network call so that any failure path can
                // close them through loadFailed.
                MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());
                db = dbHelper.openDataBase();

                dbHelperTemp = new MainCreateDBTempActivity(this.getApplicationContext());
                dbtemp = dbHelperTemp.openDataBase();

                // The result is only shown as a toast; it does not stop the request below.
                chkConnectionStatus();

                String URLnamegettb = "" + MainConFActivity.wsURLName();
                String wservicenamegettb = "viewEchoFirstTripjson";


                // The request uses the namespace from MainConFActivity.providerURLName and method
                // viewEchoFirstTripjson with an empty query property. It is sent synchronously in
                // this click handler.
                SoapObject myrequestgettb = new SoapObject(MainConFActivity.providerURLName().toString(), wservicenamegettb);


                myrequestgettb.addProperty("query", "");

                SoapSerializationEnvelope senvelopegettb = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                senvelopegettb.bodyOut = myrequestgettb;


                HttpTransportSE androidHttpTransportgettb = new HttpTransportSE(URLnamegettb, 0);

                // A transport or XML parse failure, a SOAP fault, or an unparsable response each
                // go to loadFailed and leave the switch, before anything local has been changed.
                try {
                    androidHttpTransportgettb.call(wservicenamegettb, senvelopegettb);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    loadFailed(db, dbtemp);
                    break;
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                    loadFailed(db, dbtemp);
                    break;
                }

                try {
                    resultRequestSOAPgettb = senvelopegettb.getResponse();
                } catch (SoapFault e1) {
                    e1.printStackTrace();
                    loadFailed(db, dbtemp);
                    break;
                }
                String resultstgettb = (String) resultRequestSOAPgettb;
                JSONArray mystringgettb = null;
                try {
                    mystringgettb = new JSONArray(resultstgettb);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    loadFailed(db, dbtemp);
                    break;
                }
                String tttime = "";
                String ttname = "";
                try {
                    // The response array is expected to hold the table-name list under eftbname at
                    // index 0 and the sync-time list under efsynctime at index 1, each as JSON
                    // array text, for example
                    // [{"eftbname":"[\"T1\",\"T2\"]"},{"efsynctime":"[\"...\"]"}].
                    JSONObject jsontime = mystringgettb.getJSONObject(1);
                    tttime = jsontime.getString("efsynctime");

                    JSONObject jsonname = mystringgettb.getJSONObject(0);
                    ttname = jsonname.getString("eftbname");

                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // When either lookup above failed, its string stays unparsable, the helper returns
                // null, and the null check below aborts the load.
                JSONArray jArrayname = mytbnamefromjson(ttname);
                JSONArray jArraytime = mytimefromjson(tttime);
                if (jArrayname == null || jArraytime == null) {
                    loadFailed(db, dbtemp);
                    break;
                }
                Log.e("ETBNAME", resultstgettb + "\n");

                String[] colssynccheck = new String[]{
                        "SyncSeq"
                };
                // The row count is checked before asking for MAX(SyncSeq), because on an empty
                // table MAX returns a single NULL row, which Integer.parseInt could not handle.
                // For example, a stored maximum of 4 makes this run's SyncSeq 5.
                Cursor cursorressynccheck = dbtemp.query(
                        "SyncAndroidHeader",
                        colssynccheck,
                        null,
                        null,
                        null,
                        null,
                        null
                );
                if (cursorressynccheck.getCount() <= 0) {
                    indexnumbersynccheck = 1;
                    Log.e("EMAXA", indexnumbersynccheck + "\n");
                } else {
                    Cursor cursorressynccheckraw = dbtemp.rawQuery("SELECT MAX(SyncSeq) FROM SyncAndroidHeader", null);
                    cursorressynccheckraw.moveToFirst();
                    String mygetmax = "";
                    while (!cursorressynccheckraw.isAfterLast()) {
                        mygetmax = cursorressynccheckraw.getString(0);
                        cursorressynccheckraw.moveToNext();
                    }
                    cursorressynccheckraw.close();
                    indexnumbersynccheck = Integer.parseInt(mygetmax) + 1;
                    Log.e("EMAXB", indexnumbersynccheck + "\n");
                }
                cursorressynccheck.close();
                Log.e("EMAX", indexnumbersynccheck + "\n");
                // A calendar in a fixed time zone supplies the current instant used in the
                // timestamps below.
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                long sysTimemillsec = cal.getTime().getTime();
                Date sysTimeDate = cal.getTime();
                sysTimeDate.getDate();
                String sysDate = (sysTimeDate.getMonth() + 1) + "/" + sysTimeDate.getDate() + "/" + (sysTimeDate.getYear() + 1900) +
                        " " + sysTimeDate.getHours() + ":" + sysTimeDate.getMinutes() + ":" + sysTimeDate.getSeconds();
                String sysmyDate = "";

                DateFormat datef = new DateFormat();
                // mydatetimesynccheck is the "yyyy-MM-dd kk:mm:ss" timestamp written as
                // last_modified on the header and detail rows. It is also the fallback sync time.
                CharSequence mydatetimesynccheck = datef.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),
                        cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(),
                        cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                sysmyDate = datef.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),
                        cal.getTime().getMonth(), cal.getTime().getDate())).toString();
                String sysmyTime = datef.format("kk:mm", new Date(cal.getTime().getYear(),
                        cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(),
                        cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();

                // The first element of the server time array is preferred as the sync time. If it
                // is missing, the local timestamp is used so the header row still gets a value.
                try {
                    servertime = jArraytime.getString(0);
                } catch (JSONException e4) {
                    servertime = mydatetimesynccheck.toString();
                }
                // One header row per run: type "d", the number of tables to load, and all load,
                // install and finish counters at zero. The detail rows written by the thread refer
                // back to it through SyncSeq.
                ContentValues dbvaluessynccheck = new ContentValues();
                dbvaluessynccheck.put("SyncSeq", indexnumbersynccheck);
                dbvaluessynccheck.put("SyncType", "d");
                dbvaluessynccheck.put("SyncTime", servertime);
                dbvaluessynccheck.put("SyncLoadStatus", 0);
                dbvaluessynccheck.put("SyncInstallStatus", 0);
                dbvaluessynccheck.put("SyncNumCount", jArrayname.length());
                dbvaluessynccheck.put("SyncNumFinish", 0);
                dbvaluessynccheck.put("SyncInstallFinish", 0);
                dbvaluessynccheck.put("last_modified", mydatetimesynccheck.toString());
                dbtemp.insert("SyncAndroidHeader", null, dbvaluessynccheck);


                // Every listed table is emptied, by its lower-cased name, in both the main and
                // temp databases, so the load starts from empty tables and no stale rows mix with
                // new ones.
                for (int n = 0; n <= jArrayname.length() - 1; n++) {
                    String na = "";
                    try {
                        na = jArrayname.getString(n);
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                    Log.e("EGETTB", na + "\n");
                    MainFuncActivity.deleteAllData(db, na.toLowerCase().toString());
                    MainFuncActivity.deleteAllData(dbtemp, na.toLowerCase().toString());

                }
                // The sync timestamp tables are cleared in both databases. StatusSync, which
                // exists only in the main database here, is reset to a single row with
                // Syncstatusnum 0.
                MainFuncActivity.deleteAllData(db, "TimeStampSync");
                MainFuncActivity.deleteAllData(db, "TimeStampLastSync");
                MainFuncActivity.deleteAllData(db, "StatusSync");


                MainFuncActivity.deleteAllData(dbtemp, "TimeStampSync");
                MainFuncActivity.deleteAllData(dbtemp, "TimeStampLastSync");

                ContentValues dbstampsyncvaluesfirst = new ContentValues();
                dbstampsyncvaluesfirst.put("Syncstatusnum", 0);
                db.insert("StatusSync", null, dbstampsyncvaluesfirst);
                // The main database is closed here because the background thread writes only to
                // the temp database.
                db.close();

                String et = "1";

                increment = Integer.parseInt(et.toString());
                // Final copies so the anonymous Runnable can read the parsed arrays.
                final JSONArray jArrayname1 = jArrayname;
                final JSONArray jArraytime1 = jArraytime;
                // The main bar counts zero-based table indexes. For example, 5 tables give a
                // maximum of 4, reached when the last table is reported.
                int maximum = (jArrayname.length() - 1);


                {
                    myProgressBar.setProgress(0);
                    myProgressBar.setMax(maximum);
                    myProgressBarstatus.setProgress(0);
                    Thread background;


                    // Performs all per-table network calls and inserts off the main thread, and
                    // talks back to the screen only through the two Handlers.
                    background = new Thread(new Runnable() {

                        public void run() {
                            String myresponsedata = "";
                            int nmm = 0;
                            int checksumdata = 0;

                            // Counts the tables already processed and is sent as onnumber. It is
                            // incremented after each table, so messages about a table carry that
                            // table's zero-based index.
                            int total = nmm;


                            String URLname = "" + MainConFActivity.wsURLName();

                            // first fetch the data of every table, then install it into the temp database
                            resultKeep = new Object[jArrayname1.length()];
                            Log.e("E C", jArrayname1.length() + " \n");
                            // First pass: for each table name, ask viewDataFirstTripjson for that
                            // table's rows of the typed user, and keep each raw response by index
                            // for the second pass.
                            for (int nkeep = 0; nkeep <= jArrayname1.length() - 1; nkeep++) {
                                String jnamekeep = "";
                                try {
                                    jnamekeep = jArrayname1.getString(nkeep);
                                } catch (JSONException e6) {
                                    e6.printStackTrace();
                                }
                                Log.e("E RES", jnamekeep + " \n");

                                String wservicenamekeep = "viewDataFirstTripjson";


                                SoapObject myrequestkeep = new SoapObject(MainConFActivity.providerURLName().toString(), wservicenamekeep);

                                myrequestkeep.addProperty("query", "");
                                // Single quotes in the user text are doubled before being placed
                                // in the SalesNo condition, so A'B is sent as SalesNo='A''B'.
                                myrequestkeep.addProperty("conquery", "SalesNo='" + edtuser.getText().toString().replace("'", "''") + "'");
                                myrequestkeep.addProperty("contablename", "" + jnamekeep.toString());

                                SoapSerializationEnvelope senvelopekeep = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                senvelopekeep.bodyOut = myrequestkeep;


                                HttpTransportSE androidHttpTransportkeep = new HttpTransportSE(URLname, 0);
                                // Any transport error, parse error or SOAP fault ends the whole
                                // fetch loop, not just this table. Later slots of resultKeep stay
                                // unfilled, and their tables count as not installed.
                                try {
                                    androidHttpTransportkeep.call(wservicenamekeep, senvelopekeep);
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    break;
                                } catch (XmlPullParserException e1) {
                                    e1.printStackTrace();
                                    break;
                                }
                                try {
                                    resultRequestSOAPKeep = senvelopekeep.getResponse();
                                    // The response is stored as text by string concatenation,
                                    // which is the form the install loop parses.
                                    resultKeep[nkeep] = ("" + resultRequestSOAPKeep + "");

                                    Log.e("ERR RES", resultRequestSOAPKeep + " \n");
                                } catch (SoapFault e1) {
                                    e1.printStackTrace();
                                    break;
                                }

                                // One detail row per fetched table records its raw data, with load
                                // status 1 and install status 0, under this run's SyncSeq and
                                // timestamp.
                                ContentValues dbvaluessynccheckdetail = new ContentValues();
                                dbvaluessynccheckdetail.put("SyncSeq", indexnumbersynccheck);
                                dbvaluessynccheckdetail.put("Synctbname", jnamekeep.toString());
                                dbvaluessynccheckdetail.put("Synctbdata", resultRequestSOAPKeep.toString());
                                dbvaluessynccheckdetail.put("SynctbLoadStatus", 1);
                                dbvaluessynccheckdetail.put("SynctbInstallStatus", 0);
                                dbvaluessynccheckdetail.put("last_modified", mydatetimesynccheck.toString());
                                dbtemp.insert("SyncAndroidDetail", null, dbvaluessynccheckdetail);
                                Log.e("ERR RES", nkeep + " \n");
                                Log.e("ERR RES", jnamekeep + " \n");

                            }

                            // Second pass: parse each kept response and install its groups into
                            // the temp database. A slot whose text cannot be parsed becomes an
                            // empty array, so it adds nothing to checksumdata and the run ends not
                            // all ok.
                            int ix = 0;
                            for (ix = 0; ix <= jArrayname1.length() - 1; ix++) {
                                try {
                                    jArrayname1.getString(ix);
                                } catch (JSONException e6) {
                                    e6.printStackTrace();
                                }

                                Log.e("E CA", jArrayname1.length() + " - " + ix + " \n");

                                String resultst = "" + resultKeep[ix];
                                Log.e("ERROR RE", resultst + "\n");

                                JSONArray mystring = null;
                                try {
                                    mystring = new JSONArray(resultst);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    mystring = new JSONArray();
                                }
                                int numrespons = 0;
                                // Each element of a response is a group carrying gname, the target
                                // table, and gdata, the rows as JSON array text. A group whose
                                // keys are missing leaves both strings empty.
                                for (numrespons = 0; numrespons <= mystring.length() - 1; numrespons++) {
                                    String ttgname = "";
                                    String ttgdata = "";
                                    Log.e("ERROR RE", mystring.length() + "\n");
                                    try {
                                        JSONObject json_gname = mystring.getJSONObject(numrespons);
                                        Log.e("ERROR RE", json_gname.toString() + "\n");
                                        Log.e("ERROR RE", json_gname.length() + "\n");
                                        Log.e("ERROR RE", json_gname.getString("gname") + "\n");
                                        ttgname = json_gname.getString("gname");

                                        JSONObject json_gdata = mystring.getJSONObject(numrespons);
                                        ttgdata = json_gdata.getString("gdata");

                                    } catch (JSONException e9) {

                                        e9.printStackTrace();
                                    }
                                    mygnamefromjson(ttgname);
                                    JSONArray jAgdata = mygdatafromjson(ttgdata);

                                    String jAgnameTable = ttgname;

                                    int ia = 0;

                                    String responsedata = "";
                                    Log.e("ERROR RE", jAgnameTable + "\n");

                                    // This code reads row 0 of the returned matrix as key column
                                    // names and row 4 as the column names to copy from each JSON
                                    // row.
                                    String[][] mydataforsyncsub = MainFuncActivity.getprimarykeyshow(jAgnameTable);
                                    String[] tbkeynamesub = mydataforsyncsub[0];
                                    String[] tablefieldnameinnsub = mydataforsyncsub[4];
                                    Log.e("ERROR RE", jAgdata.length() + "\n");

                                    if (jAgdata.length() > 0) {
                                        // The record bar's maximum is reset for every group to its
                                        // row count, so per-row messages fill it once for each
                                        // group.
                                        myProgressBarstatus.setMax(jAgdata.length());
                                        for (ia = 0; ia <= jAgdata.length() - 1; ia++) {
                                            JSONObject row;
                                            try {
                                                // If a row cannot be read as an object, the rest of
                                                // this group is skipped. ia then stays below the row
                                                // count, so the group is not counted as complete.
                                                row = jAgdata.getJSONObject(ia);
                                            } catch (JSONException e11) {
                                                e11.printStackTrace();
                                                break;
                                            }
                                            String datavalues = "";
                                            String insertdavalues = "";
                                            String sqlcondition = "";
                                            String sqlconditionvalue = "";

                                            String namefieldforcheck[][] = {{""}};
                                            ContentValues dbvalues = new ContentValues();
                                            // For each column, the value is read from the JSON row
                                            // and appended to datavalues (joined with spaces) and
                                            // insertdavalues (joined with commas). The first
                                            // column takes the else branch, which starts both
                                            // strings. A missing column stops this loop, and the
                                            // row is then written with only the columns read so
                                            // far.
                                            for (int j = 0; j <= tablefieldnameinnsub.length - 1; j++) {

                                                String fname = "";
                                                String insertdatavalues = "";
                                                if (datavalues != "") {
                                                    try {
                                                        fname = row.getString(tablefieldnameinnsub[j]);
                                                    } catch (JSONException e11) {
                                                        e11.printStackTrace();
                                                        break;
                                                    }
                                                    datavalues = datavalues + " " + fname;
                                                    try {
                                                        insertdatavalues = row.getString(tablefieldnameinnsub[j]);
                                                    } catch (JSONException e11) {
                                                        e11.printStackTrace();
                                                        break;
                                                    }
                                                    insertdavalues = insertdavalues + "," + insertdatavalues;

                                                } else {
                                                    try {
                                                        fname = row.getString(tablefieldnameinnsub[j]);
                                                    } catch (JSONException e11) {
                                                        e11.printStackTrace();
                                                        break;
                                                    }
                                                    datavalues = fname;
                                                    try {
                                                        insertdatavalues = row.getString(tablefieldnameinnsub[j]);
                                                    } catch (JSONException e11) {
                                                        e11.printStackTrace();
                                                        break;
                                                    }
                                                    insertdavalues = insertdatavalues;
                                                }
                                                // build the primary key condition used to replace an existing row
                                                int tkk = 0;
                                                // When this column is a key column, its name and
                                                // value are recorded in namefieldforcheck for the
                                                // duplicate count, and a placeholder condition is
                                                // built. For a single key K with value 7, this gives
                                                // "K=?" with the argument text "7".
                                                for (int tk = 0; tk <= tbkeynamesub.length - 1; tk++) {
                                                    if (tbkeynamesub[tk] == tablefieldnameinnsub[j]) {
                                                        String mycharcheck = "";
                                                        mycharcheck = "" + tbkeynamesub[tk] + "," + fname + "";
                                                        namefieldforcheck[tkk] = mycharcheck.split(",");
                                                        if (sqlcondition == "") {
                                                            sqlcondition = "" + tbkeynamesub[tk] + "" + "=?";
                                                            try {
                                                                sqlconditionvalue = "" + row.getString(tbkeynamesub[tk]);
                                                            } catch (JSONException e11) {
                                                                e11.printStackTrace();
                                                                break;
                                                            }
                                                        } else {
                                                            sqlcondition = "(" + sqlcondition + " AND " + "" + tbkeynamesub[tk] + "" + "=?)";
                                                            try {
                                                                sqlconditionvalue = sqlconditionvalue + "," + row.getString(tbkeynamesub[tk]);
                                                            } catch (JSONException e11) {
                                                                e11.printStackTrace();
                                                                break;
                                                            }
                                                        }
                                                        tkk = tkk + 1;
                                                    }
                                                }


                                                // Every column is stored as the string read from the
                                                // JSON row, whatever its declared type.
                                                dbvalues.put(tablefieldnameinnsub[j], fname);
                                            }

                                            String nametableupdate = jAgnameTable.toString();
                                            // RunningNumber is emptied before each insert, so only
                                            // its last row remains. Every other table is checked
                                            // for an existing row with the same key, and such a
                                            // row is deleted by the key condition before
                                            // inserting, so reloading replaces rows instead of
                                            // adding copies.
                                            if (!"RunningNumber".equals(jAgnameTable.toString())) {
                                                int numredundance = MainFuncActivity.CountRedundanceData(dbtemp, jAgnameTable.toString(), namefieldforcheck);

                                                if (numredundance <= 0) {
                                                    dbtemp.insert(nametableupdate, null, dbvalues);
                                                } else {
                                                    String whereClause = sqlcondition.toString();
                                                    String[] argse = sqlconditionvalue.split(",");
                                                    dbtemp.delete(nametableupdate, whereClause, argse);
                                                    dbtemp.insert(nametableupdate, null, dbvalues);
                                                }
                                            } else {
                                                dbtemp.delete(nametableupdate, null, null);
                                                dbtemp.insert(nametableupdate, null, dbvalues);
                                            }

                                            // Builds a text line per row, made of its index and
                                            // its space-joined values. Lines after the first are
                                            // prefixed with a carriage return.
                                            if ((responsedata != "") && (responsedata != null)) {
                                                responsedata = responsedata + "" + "\r" + ia + " " + datavalues + "" + "\n";
                                            } else {
                                                responsedata = "" + ia + " " + datavalues + "" + "\n";
                                            }


                                            // Sent once per row: finishrecord is the row index,
                                            // recordtotal is the number of groups in this table's
                                            // response, and onnumber is the table index from
                                            // total.
                                            Message msgsub = progressSubHandler.obtainMessage();
                                            Bundle bsub = new Bundle();
                                            bsub.putInt("total", (jArrayname1.length() - 1));
                                            bsub.putInt("onnumber", total);
                                            bsub.putInt("finishrecord", ia);
                                            bsub.putInt("recordtotal", mystring.length());
                                            bsub.putString("finishname", "" + jAgnameTable.toString());
                                            msgsub.setData(bsub);
                                            progressSubHandler.sendMessage(msgsub);

                                            Log.e("ETB", nametableupdate + "\n");
                                        }
                                        // A table-level message without the finished flag. When
                                        // the last table is reported, progressHandler therefore
                                        // returns early instead of ending the run.
                                        Message msg = progressHandler.obtainMessage();
                                        Bundle b = new Bundle();
                                        b.putInt("total", (jArrayname1.length() - 1));
                                        b.putInt("onnumber", total);
                                        b.putString("finishname", "" + jAgnameTable.toString());
                                        msg.setData(b);
                                        progressHandler.sendMessage(msg);
                                    } else {
                                        myresponsedata = "";
                                        Message msg = progressHandler.obtainMessage();
                                        Bundle b = new Bundle();
                                        b.putInt("total", (jArrayname1.length() - 1));
                                        b.putInt("onnumber", total);
                                        b.putString("finishname", "" + jAgnameTable.toString());
                                        b.putInt("finishrecord", 0);
                                        b.putInt("recordtotal", 0);
                                        msg.setData(b);
                                        progressHandler.sendMessage(msg);
                                    }

                                    // A group counts as complete only when its row loop reached
                                    // the end, that is, ia equals the row count (0 for an empty
                                    // group). For example, 3 rows all read gives ia 3 and the
                                    // group is counted, while a bad row at index 1 leaves ia 1 and
                                    // it is not. A complete group's table gets the server time as
                                    // its last-sync time.
                                    if (myresponsedata == "") {
                                        if (jAgdata.length() == ia) {
                                            checksumdata = checksumdata + 1;

                                            if (ia == 0) {
                                                try {
                                                    MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp, "" + jAgnameTable.toString(), jArraytime1.getString(0));
                                                } catch (JSONException e11) {
                                                    e11.printStackTrace();
                                                }
                                            } else {
                                                try {
                                                    MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp, "" + jAgnameTable.toString(), jArraytime1.getString(0));
                                                } catch (JSONException e11) {
                                                    e11.printStackTrace();
                                                }
                                            }

                                        }
                                    } else {
                                        if (jAgdata.length() == ia) {
                                            checksumdata = checksumdata + 1;

                                            try {
                                                MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp, "" + jAgnameTable.toString(), jArraytime1.getString(0));
                                            } catch (JSONException e11) {
                                                e11.printStackTrace();
                                            }
                                        }

                                    }

                                }
                                // Advances the table index that the next table's messages will
                                // carry.
                                total = total + 1;


                            }

                            // The run is all ok when the number of complete groups equals the
                            // number of listed tables. Only then is the server time recorded
                            // through addLastSyncServer.
                            if ((jArrayname1.length() == checksumdata)) {
                                String resndataok = myresponsedata + "" + "\r\r" + "" + " All OK";
                                try {
                                    MainFuncActivity.addLastSyncServer(dbtemp, jArraytime1.getString(0));
                                } catch (JSONException e4) {
                                    e4.printStackTrace();
                                }
                            } else {
                                String resndataok = myresponsedata + "" + "\r\r" + "" + " All Try again";
                            }
                            // The thread closes the temp database it has been using since the main
                            // database was closed on the main thread.
                            dbtemp.close();

                            // The closing message carries the last table index, so progressHandler
                            // takes its completion branch. The allok flag tells that branch
                            // whether to save the user and move on.
                            Message msgdone = MainFuncActivity.finishedMessage(progressHandler, jArrayname1.length() - 1);
                            msgdone.getData().putBoolean("allok", jArrayname1.length() == checksumdata);
                            progressHandler.sendMessage(msgdone);

                        }

                    });


                    background.start();

                }

                break;
            // Returns result code 1 to the calling screen with a MAINLOADRESP_MSG text extra, then
            // closes this screen.
            case R.id.btnBacktomain:

                Intent myIntentload = new Intent();
                Bundle bload = new Bundle();
                bload.putString("MAINLOADRESP_MSG", "Finished!!!, master data");

                myIntentload.putExtras(bload);
                setResult(1, myIntentload);
                finish();

                break;
        }

    }


}
