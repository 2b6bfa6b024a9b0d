/*
 * Downloads master-data tables from a SOAP web service into the temp database and reports progress
 * on screen. onCreate makes sure both databases exist. Pressing the load button empties every
 * table named by MainLDWSActivity.getLDATBName in both databases, clears the sync bookkeeping
 * tables and stores a StatusSync row of 0. It then starts a background thread that requests each
 * table in turn, parses the JSON array reply, stores each row in the temp database, and posts
 * per-row progress to progressHandler. The thread stops requesting tables at the first failed
 * call, SOAP fault or unparsable reply. At the end it writes a text report on the UI thread and
 * re-enables the buttons.
 */
package com.prirario.smartvan;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TestSync extends AppCompatActivity implements View.OnClickListener  {
    TextView tvreport ;
    Button btBack, btQuery;
    ProgressDialog dialog;
    ProgressBar myProgressBar,myProgressBarstatus;
    /**
     * Written by the background thread with each reply. It is cast to String below, so the service
     * must answer with a plain string body.
     */
    private Object resultRequestSOAP = null;
    int myProgress = 0;
    int increment ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maingenjsontest);
        tvreport = (TextView)findViewById(R.id.tvReporttestload);
        btQuery = (Button) findViewById(R.id.btnloadtestload);
        btBack = (Button) findViewById(R.id.btnBacktomaintestload);

        //Progress bars
        myProgressBar = (ProgressBar) findViewById(R.id.progressBDB);
        myProgressBarstatus = (ProgressBar) findViewById(R.id.progressBDBStatus);

        btQuery.setOnClickListener(this);
        btBack.setOnClickListener(this);

        MainCreateDBActivity dbHelpercreate = new MainCreateDBActivity(getApplicationContext());
        MainCreateDBTempActivity dbHelperTempcreate = new MainCreateDBTempActivity(getApplicationContext());

        // If either creation throws, only the stack trace is printed and the screen carries on.
        try {
            dbHelpercreate.createDataBase();
            dbHelperTempcreate.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Returns null rather than an empty array when the text is not a valid JSON array, so a caller
     * has to handle null.
     */
    public static JSONArray mytbfromjson(String jsonresponse){
        JSONArray tbnamemustupdateresponse = null;

        try {
            tbnamemustupdateresponse = new JSONArray(jsonresponse);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return tbnamemustupdateresponse;
    }

    /**
     * A null where clause and null arguments delete every row of the table.
     */
    public void deleteAllData(SQLiteDatabase db,String myTbName) {
        db.delete(myTbName, null, null);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBacktomaintestload:
                // Back returns result code 1 with a message extra to the caller, then closes.
                Intent myIntentload = new Intent();
                Bundle bload = new Bundle();
                bload.putString("MAINLOADRESP_MSG", "Finished!!!, master data");
                myIntentload.putExtras(bload);
                setResult(1, myIntentload);
                finish();
                return;
            case R.id.btnloadtestload:

                tvreport.setText(" Start Loading ");
                // Load stays disabled until the thread's last UI update enables it again, so two
                // loads cannot run over the same databases at once.
                btQuery.setEnabled(false);

                MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
                final SQLiteDatabase db = dbHelper.openDataBase();

                MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
                final SQLiteDatabase dbtemp = dbHelperTemp.openDataBase();

                String[] Mytable = com.prirario.smartvan.MainLDWSActivity.getLDATBName();

                // Both databases are emptied before any download. A load that stops early
                // therefore leaves later tables empty in the temp database.
                for (int n=0 ; n <= Mytable.length-1 ;n++) {
                    MainFuncActivity.deleteAllData(db,Mytable[n]);
                    MainFuncActivity.deleteAllData(dbtemp,Mytable[n]);
                }
                MainFuncActivity.deleteAllData(db,"TimeStampSync");
                MainFuncActivity.deleteAllData(db,"TimeStampLastSync");
                MainFuncActivity.deleteAllData(db,"StatusSync");

                MainFuncActivity.deleteAllData(dbtemp,"TimeStampSync");
                MainFuncActivity.deleteAllData(dbtemp,"TimeStampLastSync");
                //Update status sync
                ContentValues dbstampsyncvaluesfirst = new ContentValues();
                // Records a sync status of 0 in the main database before the download begins.
                dbstampsyncvaluesfirst.put("Syncstatusnum", 0);
                db.insert("StatusSync", null, dbstampsyncvaluesfirst);



                String et="1";
                increment = Integer.parseInt(et.toString());

                // The index of the last table; with 10 tables the bar runs from 0 to 9.
                final int maximum = Mytable.length-1;

                myProgressBar.setProgress(0);
                myProgressBar.setMax(maximum);

                myProgressBarstatus.setProgress(0);


                Thread background = new Thread(new Runnable() {
                    public void run() {

                        String myresponsedata ="";
                        // The endpoint comes from MainConFActivity and is the same for every
                        // table; only the SOAP method changes.
                        String URLname = ""+MainConFActivity.wsURLName();

                        int checksumdata = 0;
                        int tablefirst = 0;
                        String responsedata_res ="";
                        String reportEnd   = " ";
                        String reportStart = "\r";
                        String reportSC    = " ";
                        String reportEC    = "\n";
                        int tableCount = tablefirst;
                        String ttest = "test";


                        // tableCount moves in step with tablenum but is only raised after a table
                        // is fully handled. After a break it still holds the index of the table
                        // that failed.
                        for (int tablenum=tablefirst ; tablenum <= (Mytable.length-1) ;tablenum++){

                            // The code reads key field names from slot 0, the service method name
                            // from [1][0], the request parameter name from [2][0] and the field
                            // names to copy from slot 4.
                            String[][] mydataforsync = com.prirario.smartvan.MainFuncActivity.getprimarykeyshow(""+Mytable[tablenum].toString());
                            String[] tbkeyname = mydataforsync[0];             //Get table key name select
                            String wservicename = mydataforsync[1][0].toString();

                            String serviceparamnameinn = mydataforsync[2][0].toString();
                            String[] tablefieldnameinn = mydataforsync[4];     //Get field names



                            // The request uses the namespace from providerURLName and the
                            // per-table method name, and sends its single parameter as an empty
                            // string.
                            SoapObject myrequest = new SoapObject(MainConFActivity.providerURLName().toString(),wservicename);
                            myrequest.addProperty(serviceparamnameinn, "");


                            SoapSerializationEnvelope senvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            senvelope.bodyOut = myrequest;
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URLname);

                            try {
                                // A transport or XML error breaks out of the table loop, so no
                                // later table is requested.
                                androidHttpTransport.call(wservicename, senvelope);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                break;
                            } catch (XmlPullParserException e1) {
                                e1.printStackTrace();
                                break;
                            }


                            try {
                                resultRequestSOAP = senvelope.getResponse();
                            } catch (SoapFault e1) {
                                e1.printStackTrace();
                                break;
                            }

                            // A reply that is not a String makes this cast throw inside the
                            // thread.
                            String resultst = (String) resultRequestSOAP;

                            JSONArray myrows = null;

                            String responsedata = "";



                            // An unparsable reply also ends the whole table loop, not just this
                            // table.
                            try {
                                myrows = new JSONArray(resultst);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }

                            int i;
                            // One pass per row. After the loop, i equals myrows.length() only if
                            // no row broke out early, and that is used below as the success test.
                            for (i = 0; i <= myrows.length() - 1; i++) {

                                JSONObject row = null;
                                myProgressBarstatus.setMax(myrows.length());

                                try {
                                    // A bad row ends only the row loop. i then stays below the row
                                    // count, and the table is not counted as loaded further down.
                                    row = myrows.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    break;
                                }

                                /* Make string values to insert
                                 * Select from webservice json
                                 * */

                                String datavalues = "";
                                String insertdatavalues = "";
                                String sqlcondition = "";
                                String sqlconditionvalue = "";
                                String namefieldforcheck[][] = {{""}};
                                ContentValues dbvalues = new ContentValues();
                                ContentValues dbvaluescheck;
                                dbvaluescheck = new ContentValues();



                                // Each field value is read by name. datavalues joins the values
                                // with spaces for the report, and insertdatavalues joins them with
                                // commas; fields A and B with values x and y give "x y" and "x,y".
                                // A missing field ends this loop, and the row is stored with the
                                // fields read up to that point.
                                for (int j=0 ; j <= tablefieldnameinn.length-1 ;j++) {
                                    String mycharcheck = "";
                                    String fname = "";



                                    if(datavalues == ""){

                                        try {
                                            fname = row.getString(tablefieldnameinn[j]);
                                            datavalues = fname;

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            break;
                                        }


                                        try {
                                            String insertdataname = row.getString(tablefieldnameinn[j]);
                                            insertdatavalues = insertdataname;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            break;
                                        }

                                    }else{
                                        try {
                                            fname = row.getString(tablefieldnameinn[j]);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                        datavalues = datavalues + " " + fname;

                                        String insertdataname;
                                        try {
                                            insertdataname = row.getString(tablefieldnameinn[j]);
                                            insertdatavalues = insertdatavalues +","+insertdataname;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            break;
                                        }

                                    }


                                    int tkk =0;
                                    for (int tk = 0; tk <= tbkeyname.length-1; tk++) {

                                        // Compares the two String references with ==. On a match
                                        // it builds the key condition: one key gives "K1=?", a
                                        // second gives "(K1=? AND K2=?)", while sqlconditionvalue
                                        // grows from "v1" to "v1,v2".
                                        if (tbkeyname[tk] == tablefieldnameinn[j]){
                                            mycharcheck = "" + tbkeyname[tk] + "," +fname;

                                            namefieldforcheck[tkk] = mycharcheck.split(",");

                                            dbvaluescheck.put(tbkeyname[tk], fname);
                                            if (sqlcondition == ""){

                                                sqlcondition = "" + tbkeyname[tk] +"=?";

                                                try {
                                                    sqlconditionvalue = ""+ row.getString(tbkeyname[tk]);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    break;
                                                }

                                            }else {

                                                sqlcondition = "("+sqlcondition+" AND "+ tbkeyname[tk] +"=?)";

                                                try {
                                                    sqlconditionvalue = sqlconditionvalue +","+ row.getString(tbkeyname[tk]) ;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    break;
                                                }
                                            }
                                            tkk++;

                                        }


                                    }


                                    /*Collect value from json to merage to group to insert*/
                                    Log.e("DB download", "From server to client record " + j + " table " + Mytable[tablenum]);
                                    // Every field read so far goes into the row to insert, whether
                                    // or not it is a key.
                                    dbvalues.put(tablefieldnameinn[j], fname);


                                }


                                String nametableupdate = Mytable[tablenum].toString();
                                /*Count for check redundance data before inert*/
                                int redundancecheck = 0;
                                // Counts rows in the temp table that match the key pairs collected
                                // above, and this count picks between insert and replace.
                                redundancecheck = MainFuncActivity.CountRedundanceData(dbtemp, Mytable[tablenum].toString(), namefieldforcheck);


                                // A count of zero or less means no matching row exists, so the row
                                // is simply inserted. Otherwise matching rows are deleted first,
                                // so the table keeps one copy per key.
                                if (redundancecheck <= 0) {
                                    dbtemp.insert(nametableupdate, null, dbvalues);
                                } else {
                                    String whereClause = sqlcondition.toString();
                                    // Key values are joined with commas and split again here. A
                                    // key value that itself contains a comma would give more
                                    // arguments than there are placeholders.
                                    String[] whereArgs = sqlconditionvalue.split(",");
                                    dbtemp.delete(nametableupdate, whereClause, whereArgs);
                                    dbtemp.insert(nametableupdate, null, dbvalues);
                                }


                                // The first row starts the report text and later rows are added
                                // with a leading carriage return. Row 0 with values "x y" gives "0
                                // x y\n".
                                if ((responsedata != "") && (responsedata != null)) {
                                    responsedata = responsedata + reportStart + i + reportSC + datavalues + reportEC;
                                } else {
                                    responsedata = i + reportSC + datavalues + reportEC;
                                }



                                try {
                                    // A 5 ms pause per row limits how fast progress messages reach
                                    // the main thread.
                                    Thread.sleep(5);
                                } catch (InterruptedException e) {
                                    Log.e("ERROR", "Thread was Interrupted");
                                }


                                // Sends the table position, the table name and the row index. The
                                // handler uses total against onnumber to decide when to show that
                                // loading is finished.
                                Message msg = progressHandler.obtainMessage();

                                Bundle b = new Bundle();

                                b.putInt("total", Mytable.length-1);
                                b.putInt("onnumber", tableCount);
                                b.putString("ttest", ttest);
                                b.putString("finishname", ""+Mytable[tablenum].toString());
                                b.putInt("finishrecord", i);

                                msg.setData(b);
                                progressHandler.sendMessage(msg);
                                /*End for send status to progressbar*/

                            }


                            if (myresponsedata == "") {

                                // A table counts as loaded only when every row was read, which
                                // also holds for an empty reply (length 0, i 0). In both cases its
                                // last-sync record in the temp database is updated.
                                if (myrows.length() == i) {
                                    /* All rows read: save success */
                                    checksumdata += 1;

                                    if (i == 0) {
                                        MainFuncActivity.updateLastSyncBytbCheckRedundane(dbtemp, ""+Mytable[tablenum].toString());
                                    }else {
                                        MainFuncActivity.updateLastSyncBytbCheckRedundane(dbtemp, ""+Mytable[tablenum].toString());
                                    }
                                }

                            } else if (myrows.length() == i) {
                                checksumdata += 1;
                                MainFuncActivity.updateLastSyncBytbCheckRedundane(dbtemp, ""+Mytable[tablenum].toString());
                            }


                            // Adds this table's row count and its row lines to the report shown at
                            // the end.
                            responsedata_res = responsedata_res + reportStart + i + reportSC + responsedata + reportEC;

                            tableCount++;

                        }

                        // Views may only be touched on the UI thread
                        final String report = (tableCount < Mytable.length ? " Loading failed at table " + Mytable[tableCount] + "\n" : "")
                                + reportEnd + responsedata_res + reportEnd;
                        // When the loop ended early, the report names the table at tableCount.
                        // With 5 tables and a failure on the third, tableCount is 2 and Mytable[2]
                        // is named.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                tvreport.setText(report);
                                btBack.setEnabled(true);
                                btQuery.setEnabled(true);
                            }
                        });

                    }



                });

                // Start Thread
                background.start();




                break;


        }


    }


    /*
    Updates the progress bars and report text from the download thread
    * */

    Handler progressHandler = new Handler(){
        // The Handler is created while the activity is constructed, with no looper given, so it is
        // bound to the main thread and these view updates run there.
        public void handleMessage(Message msg) {
            int gtotal = msg.getData().getInt("total");
            int gnumber = msg.getData().getInt("onnumber");
            int grecord = msg.getData().getInt("finishrecord");

            String nametotal = msg.getData().getString("finishname");
            msg.getData().getString("ttest");

            myProgressBar.setProgress(gnumber);

            myProgressBarstatus.setProgress(grecord);

            // total is the last index, so with 4 tables total is 3. "Loading Finished" appears
            // once rows of the fourth table (tableCount 3) arrive, even while that table is still
            // loading.
            if(gtotal == gnumber){

                tvreport.setText(" Loading Finished ");
                btBack.setEnabled(true);

            }else{

                tvreport.setText(" Please wait for loading... \n : "+nametotal+"\n Record : "+grecord);
                btBack.setEnabled(false);

            }

        }
    };
}
