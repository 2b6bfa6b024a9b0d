/*
 * Downloads changed records from a SOAP web service into the local temp database on a background
 * thread, and reports progress on two bars and three text views. Tapping start reads the last sync
 * time from the main database and reformats it. A worker thread then asks viewEchoUpdatejson for a
 * table list and a server time, and calls viewDataUpdatejson once per table. Each row group it
 * gets back is written into the temp database. The two database handles opened in onClick are
 * closed by the worker, which reports back through progressHandler, progressSubHandler and the
 * enableStart runnable.
 */
package com.prirario.smartvan;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
 * One listener serves both buttons, and onClick chooses the action from the view id.
 */
public class TestMainUpdateDataAndRollBackActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * myProgressBar tracks which table is being processed; myProgressBarstatus tracks rows stored
     * within the current group.
     */
    ProgressBar myProgressBar,myProgressBarstatus;
    ProgressDialog dialog;
    /**
     * tvreport shows the overall state, tvreportsub the row percentage, and tvreportmain the
     * current table name with the table percentage.
     */
    TextView tvreport,tvreportsub,tvreportmain;
    int increment ;
    Button btBack;
    /**
     * Start is disabled by in-progress handler messages and enabled again by the finished message
     * or by enableStart.
     */
    Button startbtn;
    //SOAP
    private Object resultRequestSOAP = null;
    //SOAP
    private Object resultRequestSOAPgettb = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only binds views and listeners; no download begins until the start button is tapped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainupdatedatafromservertodb);
        tvreport = (TextView) findViewById(R.id.tvReport);
        tvreportsub = (TextView) findViewById(R.id.txtMainUpdateDataPGBDetails);
        tvreportmain = (TextView) findViewById(R.id.txtMainUpdateDataPGBMain);

        myProgressBarstatus = (ProgressBar) findViewById(R.id.progressBarMainUpdateDataDetails);
        myProgressBar = (ProgressBar) findViewById(R.id.progressBarMainUpdateDataMain);
        startbtn = (Button) findViewById(R.id.btnloadupdate);
        startbtn.setOnClickListener(this);
        btBack = (Button) findViewById(R.id.btnBacktomain);
        btBack.setOnClickListener(this);
    }
    /**
     * Created during activity construction, so it handles messages on the UI thread. It turns
     * worker bundles (total, onnumber, finishrecord, recordtotal, finishname, plus the finished
     * flag) into bar and text updates.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            int gtotal =msg.getData().getInt("total");
            int gnumber =msg.getData().getInt("onnumber");
            int grecord =msg.getData().getInt("finishrecord");
            int grecordtotal =msg.getData().getInt("recordtotal");
            double counttotalrecord;
            String nametotal = msg.getData().getString("finishname");
            if(grecordtotal<=0){
                counttotalrecord = 0.0;
            }else{
                // Both operands are ints, so the division truncates before Math.floor runs: 3 of 8
                // records gives 300/8 = 37, shown as 37.0; a total of zero or less shows 0.0.
                counttotalrecord = Math.floor(grecord*100/grecordtotal);
            }
            double counttotaltable;
            if(gtotal==0){
                counttotaltable = 0.0;
            }else{
                // Table percentage works the same way: index 2 with total 4 gives 200/4 = 50,
                // shown as 50.0. Total is the last table index, so a one-table run has total 0 and
                // shows 0.0.
                counttotaltable = (gnumber*100/gtotal);
            }
            counttotaltable = Math.floor(counttotaltable);
            // The table bar gets the table index, and its max was set to the last index, so the
            // last table fills it; the row bar gets the finished-row count.
            myProgressBar.setProgress(gnumber);
            myProgressBarstatus.setProgress(grecord);
            // Only the "finished" message, sent after the sync thread's last write, ends the run.
            if(msg.getData().getBoolean("finished")){
                Log.e("EREE0",  gtotal + " \n" + gnumber + "\n");
                tvreport.setText(" Loading Finished \n");
                tvreportsub.setText(" Record loaded : 100.0 %");

                // A finished run enables start again and opens MainTempToMainActivity with two
                // prompt strings as extras, using request code 0.
                startbtn.setEnabled(true);
                Intent intent = new Intent(TestMainUpdateDataAndRollBackActivity.this, MainTempToMainActivity.class);
                Bundle extras = new Bundle();
                extras.putString("MAINUPDATE_TBNAME","Please update data from DC server");
                extras.putString("MAINUPDATE_SVTIME","Please update Time");
                intent.putExtras(extras);
                startActivityForResult(intent, 0);
            }else{
                // Messages without the flag come from the worker for a table whose reply had no
                // groups; they carry zero records and keep start disabled.
                Log.e("EREE0-0",  gtotal + " \n" + gnumber + "\n");
                tvreport.setText(" Loading...Please wait \n");
                tvreportsub.setText(" Record loaded : " + counttotalrecord + " %");
                tvreportmain.setText(" Loading data on... : " + nametotal + "\n Process success : " + counttotaltable + " %");
                startbtn.setEnabled(false);
            }

        }
    };

    /**
     * Receives one message per stored row from the worker. It moves only the row bar and the text,
     * and leaves the table bar to progressHandler.
     */
    Handler progressSubHandler = new Handler() {
        public void handleMessage(Message msg) {
            int grecord =msg.getData().getInt("finishrecord");
            int grecordtotal =msg.getData().getInt("recordtotal");
            int gtotal =msg.getData().getInt("total");
            int gnumber =msg.getData().getInt("onnumber");
            double counttotalrecord;
            String nametotal = msg.getData().getString("finishname");

            if(grecordtotal<=0){
                counttotalrecord = 0.0;
            }else{
                // Same truncating arithmetic as progressHandler: row 9 of 10 gives 900/10 = 90,
                // shown as 90.0.
                counttotalrecord = Math.floor(grecord*100/grecordtotal);
            }
            double counttotaltable;
            if(gtotal==0){
                counttotaltable = 0.0;
            }else{
                counttotaltable = (gnumber*100/gtotal);
            }
            counttotaltable = Math.floor(counttotaltable);
            myProgressBarstatus.setProgress(grecord);
            Log.e("EREE1", gnumber + " \n" + gtotal + "\n");
            Log.e("EREE1-0", grecord + " \n" + grecordtotal + "\n");
            // The last row of a group (finishrecord equal to recordtotal) shows 100.0 % and leaves
            // the button unchanged; earlier rows show their percentage and disable start.
            if(grecord==grecordtotal){
                tvreport.setText(" Loading...Please wait \n");
                tvreportsub.setText(" Record loaded : 100.0 %");
                tvreportmain.setText(" Loading data on... : "+ nametotal  +"\n Process success : "  + counttotaltable + " %");
            }else{
                tvreport.setText(" Loading...Please wait \n");
                tvreportsub.setText(" Record loaded : " + counttotalrecord + " %");
                tvreportmain.setText(" Loading data on... : "+ nametotal  +"\n Process success : "  + counttotaltable + " %");
                startbtn.setEnabled(false);
            }


        }
    };

    // Turns the start button back on after a run that stopped early, so the user can try again.
    Runnable enableStart = new Runnable() {
        public void run() {
            startbtn.setEnabled(true);
        }
    };

    /**
     * Parses a JSON array string. On malformed input it prints the stack trace and returns null
     * instead of throwing. The four methods below do the same.
     */
    public static JSONArray mytbfromjson(String jsonresponse){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }
    public static JSONArray mytbnamefromjson(String jsonresponse){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }
    public static JSONArray mytimefromjson(String jsonresponse){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }
    public static JSONArray mygnamefromjson(String jsonresponse){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }
    public static JSONArray mygdatafromjson(String jsonresponse){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(jsonresponse);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArrayname;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBacktomain:
                finish();
                break;
            // Loading opens both databases on the UI thread and hands them to the worker, which
            // closes them on each early return and at its end.
            case R.id.btnloadupdate:
                Context dbCon = getApplicationContext();
                MainCreateDBActivity myDBHelpermain = new MainCreateDBActivity(dbCon);
                SQLiteDatabase dbmain = myDBHelpermain.openDataBase();

                Context dbContemp = getApplicationContext();
                MainCreateDBTempActivity myDBHelpermaintemp = new MainCreateDBTempActivity(dbContemp);
                SQLiteDatabase dbtemp = myDBHelpermaintemp.openDataBase();

                // The stored last sync time becomes the last_modified lower bound in the echo
                // query.
                final String mychecklastrefer = MainFuncActivity.getlastsyncresponse(dbmain);
                String dateInputFormat = MainConFActivity.dformatinput();
                SimpleDateFormat curFormater = new SimpleDateFormat(dateInputFormat);
                Date dateObja=null;

                try {
                    Log.e("ERTIME",  mychecklastrefer + " \n" + mychecklastrefer + "\n");
                    // If the stored value does not match the input format, the click ends here:
                    // both databases are closed and no thread starts.
                    dateObja = curFormater.parse(mychecklastrefer);
                } catch (ParseException e) {
                    e.printStackTrace();
                    dbmain.close();
                    dbtemp.close();
                    break;
                }

                String dateModifiedFormat = MainConFActivity.dformatmodified();
                SimpleDateFormat postFormater = new SimpleDateFormat(dateModifiedFormat);
                // The same instant is rewritten in the format embedded in the service query
                // string.
                String newDateStr = postFormater.format(dateObja);
                String mychecklastrefer1 = "" + newDateStr;
                Log.e("ERTIME0",  mychecklastrefer1 + " \n" + mychecklastrefer1 + "\n");

                // Runs the whole download off the UI thread. It captures dbmain, dbtemp and
                // mychecklastrefer1 from this click, so each tap works with its own handles.
                Runnable runnable = new Runnable() {
                    public void run() {
                String URLnamegettb = "" + MainConFActivity.wsURLName();
                String providerUrl = MainConFActivity.providerURLName().toString();
                // The first call to viewEchoUpdatejson sends a filter such as
                // last_modified>='<reformatted time>'. Its reply supplies the table list and the
                // server time used for the rest of the run.
                SoapObject myrequestgettb = new SoapObject(providerUrl, "viewEchoUpdatejson");
                myrequestgettb.addProperty("query","last_modified>='" + mychecklastrefer1 + "'");
                SoapSerializationEnvelope senvelopegettb = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                senvelopegettb.bodyOut = myrequestgettb;
                HttpTransportSE androidHttpTransportgettb = new HttpTransportSE(URLnamegettb);
                try {
                    // Any failure in this first exchange closes both databases and returns without
                    // messaging a handler or posting enableStart, so the button keeps the state it
                    // had.
                    androidHttpTransportgettb.call("viewEchoUpdatejson", senvelopegettb);
                } catch (IOException e) {
                    e.printStackTrace();
                    dbmain.close();
                    dbtemp.close();
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    dbmain.close();
                    dbtemp.close();
                    return;
                }
                try {
                    resultRequestSOAPgettb = senvelopegettb.getResponse();
                } catch (SoapFault soapFault) {
                    soapFault.printStackTrace();
                    dbmain.close();
                    dbtemp.close();
                    return;
                }
                // The reply object is cast to String and then parsed as a JSON array.
                String resultstgettb = (String) resultRequestSOAPgettb;
                JSONArray mystringgettb = null;
                try {
                    mystringgettb = new JSONArray(resultstgettb);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dbmain.close();
                    dbtemp.close();
                    return;
                }
                Log.e("ERTIME1",  resultstgettb + " \n" + resultstgettb + "\n");
                String ttname = "";
                String tttime = "";
                try {
                    // The reply is positional: element 0 carries eftbname and element 1 carries
                    // efsynctime, each itself a JSON array encoded as a string. A missing element
                    // or key returns early, like the failures above.
                    tttime = mystringgettb.getJSONObject(1).getString("efsynctime");
                    JSONObject json_data = mystringgettb.getJSONObject(0);
                    ttname = json_data.getString("eftbname");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dbmain.close();
                    dbtemp.close();
                    return;
                }

                // A second parse turns those strings into the table-name array and the time array.
                // Only element 0 of the time array is read later, as the sync time stamped after
                // success.
                final JSONArray jArrayname = mytbnamefromjson(ttname);
                final JSONArray jArraytime = mytimefromjson(tttime);

                increment =  Integer.parseInt("1".toString());
                // maximum is the last valid table index, so 5 tables give 4. Both bars are reset
                // for this run, and the table bar's max is set so onnumber 4 fills it.
                final int maximum =  jArrayname.length()-1;
                myProgressBar.setProgress(0);
                myProgressBar.setMax(maximum);
                myProgressBarstatus.setProgress(0);
                Log.e("ERTIME2",  maximum + " \n" + maximum + "\n");

                        String myresponsedata = "";
                        String URLname = "" + MainConFActivity.wsURLName();
                        int checksumdata = 0;
                        int checksumtables = 0;
                        String[] cols = {"RouteSync","last_modified"};
                        // Reads every tblRouteSync row and keeps the RouteSync value of the last
                        // row visited; an empty table leaves mysalesno empty. The value is sent to
                        // the data service as conquery.
                        Cursor cursorres = dbmain.query("tblRouteSync", cols, null, null, null, null,null);
                        String mysalesno = "";
                        cursorres.moveToFirst();
                        while (!cursorres.isAfterLast()) {
                            mysalesno = cursorres.getString(0);
                            cursorres.moveToNext();
                        }
                        cursorres.close();

                        Log.e("ERTIME3",  mysalesno + " \n" + mysalesno + "\n");
                        int i;
                        // i is declared outside the loop so the code after it can tell a full pass
                        // (i > maximum) from a break, which leaves i at the failing index. With no
                        // tables, maximum is -1 and the loop body never runs.
                        for (i = 0; i <= maximum; i++) {
                            String nameoftb = "";
                            String nameoftbupercase = "";
                            // Snapshot of the group counter, so the groups counted for this table
                            // alone can be compared with its reply length afterwards.
                            int checksumbefore = checksumdata;
                            try {
                                // The lowercase name is used for the key lookup; the name in its
                                // original case is sent to the service and used for the per-table
                                // sync stamp.
                                nameoftb = jArrayname.getString(i).toLowerCase().toString();
                                nameoftbupercase = jArrayname.getString(i).toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("ERTIME4",  nameoftb + " \n" + nameoftb + "\n");
                            String[][] mydataforsync = MainFuncActivity.getprimarykeyshow(nameoftb);
                            String[] tbkeyname = mydataforsync[0];
                            String[] tablefieldnameinn = mydataforsync[4];
                            String wservicename = "viewDataUpdatejson";
                            Log.e("ERTIME4-1",  wservicename + " \n" + wservicename + "\n");
                            SoapObject myrequest = new SoapObject(MainConFActivity.providerURLName().toString(), wservicename);
                            String listnameC =  "";
                            Log.e("ERTIME4-2",  listnameC + " \n" + wservicename + "\n");
                            try {
                                // toJSONObject pairs each name with the value at the same index.
                                // Passing the array to itself maps every table name to itself, so
                                // listnameC equals nameoftbupercase. An exception here stops the
                                // table loop.
                                JSONObject row  = jArrayname.toJSONObject(jArrayname);
                                listnameC     = row.getString(nameoftbupercase);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                            Log.e("ERTIME4-3",  listnameC + " \n" + listnameC + "\n");

                            // The stored last sync time is read from the main database and
                            // reformatted again for each table, the same way as in onClick.
                            final String myupdatelastrefer = MainFuncActivity.getlastsyncresponse(dbmain);

                            String dateInputFormat = MainConFActivity.dformatinput();
                            SimpleDateFormat curFormater = new SimpleDateFormat(dateInputFormat);
                            Date dateObjrefer = null;
                            try {
                                dateObjrefer = curFormater.parse(myupdatelastrefer);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            String dateModifiedFormat = MainConFActivity.dformatmodified();
                            SimpleDateFormat postFormater = new SimpleDateFormat(dateModifiedFormat);
                            String newDateStr = postFormater.format(dateObjrefer);
                            String myupdatelastrefer1 = "" + newDateStr;
                            Log.e("ERTIME5",  myupdatelastrefer1 + " \n" + myupdatelastrefer1 + "\n");
                            // Each data request carries the time filter, the route value from
                            // tblRouteSync, and the table name in its original case.
                            myrequest.addProperty("query","last_modified>='" + myupdatelastrefer1 + "'");
                            myrequest.addProperty("conquery", mysalesno);
                            myrequest.addProperty("contablename", nameoftbupercase);
                            SoapSerializationEnvelope senvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            senvelope.bodyOut = myrequest;
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URLname);
                            Log.e("ERTIME5-1",  myupdatelastrefer1 + " \n" + myupdatelastrefer1 + "\n");
                            try {
                                // Network, XML, SOAP-fault and JSON failures for a table break the
                                // table loop, so later tables are skipped. The code after the loop
                                // then sees i <= maximum and posts enableStart instead of the
                                // finished message.
                                androidHttpTransport.call(wservicename, senvelope);
                            } catch (IOException e) {
                                e.printStackTrace();
                                break;
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                                break;
                            }
                            Log.e("ERTIME5-2",  myupdatelastrefer1 + " \n" + myupdatelastrefer1 + "\n");
                            Object resultRequestSOAP = null;
                            try {
                                resultRequestSOAP = senvelope.getResponse();
                            } catch (SoapFault soapFault) {
                                soapFault.printStackTrace();
                                break;
                            }
                            String resultst = (String) resultRequestSOAP;
                            JSONArray mystringresponse = null;
                            Log.e("ERTIME6",  resultst + " \n" + myupdatelastrefer1 + "\n");
                            try {
                                mystringresponse = new JSONArray(resultst);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                            //CASE OF RESPONSE DATA
                            if(mystringresponse.length()>0){

                                // Each reply element is a group. gname names the local table to
                                // write, and gdata holds that table's rows as a JSON array encoded
                                // in a string.
                                for(int i_childgget = 0; i_childgget <= mystringresponse.length()-1 ; i_childgget++){
                                    String ttgname = "";
                                    String ttgdata = "";
                                    Log.e("ERROR-0",  mystringresponse.length() + "\n" );
                                    //FOR NEW DATA
                                    try {
                                        // If either key is missing, the exception is only printed
                                        // and the name or data stays an empty string.
                                        JSONObject json_gname = mystringresponse.getJSONObject(i_childgget);
                                        Log.e("ERROR RE",  "" + json_gname.toString() + "\n" );
                                        Log.e("ERROR RE",  json_gname.length() + "\n" );
                                        Log.e("ERROR RE",  json_gname.getString("gname")+ "\n" );
                                        ttgname = json_gname.getString("gname");
                                        JSONObject json_gdata = mystringresponse.getJSONObject(i_childgget);
                                        ttgdata = json_gdata.getString("gdata");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mygnamefromjson(ttgname);
                                    final JSONArray jAgdata = mygdatafromjson(ttgdata);
                                    String responsedata = "";
                                    String jAgnameTable = ttgname;
                                    Log.e("ERROR RE",  jAgnameTable + "\n" );
                                    String mycharcheck = "";
                                    // Key columns (index 0) and the field list (index 4) for the
                                    // group's table come from getprimarykeyshow. The field list
                                    // decides which JSON keys are copied into each row.
                                    String[][] mydataforsyncsub = MainFuncActivity.getprimarykeyshow(jAgnameTable);
                                    String[] tbkeynamesub = mydataforsyncsub[0];
                                    String[] tablefieldnameinnsub = mydataforsyncsub[4];
                                    Log.e("ERROR RE",  jAgdata.length() + "\n" );
                                    // A group with no rows writes nothing and is not counted, so
                                    // its table cannot count as synced in this run.
                                    if(jAgdata.length()>0){
                                        int i_childgdatanumber = 0;
                                        for(; i_childgdatanumber <= jAgdata.length()-1 ; i_childgdatanumber++){
                                            // The row bar's max is set to the group's row count,
                                            // so finishrecord values 1 to n span the whole bar.
                                            myProgressBarstatus.setMax(jAgdata.length());
                                            JSONObject rowdata = null;
                                            try {
                                                // An unreadable row ends this group's row loop
                                                // early, and that leaves the group uncounted below.
                                                rowdata = jAgdata.getJSONObject(i_childgdatanumber);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                            Log.e("ERTIME7",  i_childgdatanumber + " \n" + i_childgdatanumber + "\n");
                                            String datavalues = "";
                                            String insertdatavalues = "";
                                            String sqlcondition  = "";
                                            String sqlconditionvalue  = "";
                                            String[][] namefieldforcheck = {{""}};
                                            List<String> whereargs = new ArrayList<String>();
                                            ContentValues dbvalues = new ContentValues();
                                            // Copies each listed field from the JSON row into
                                            // dbvalues and builds space-joined and comma-joined
                                            // value texts for logging. For example, fields code
                                            // and name with values 7 and Tea give datavalues 7 Tea
                                            // and insertdatavalues 7,Tea.
                                            for(int col = 0;col <=tablefieldnameinnsub.length-1;col++){
                                                String fname,insertdataname;
                                                if(datavalues==""){
                                                    try {
                                                        fname = rowdata.getString(tablefieldnameinnsub[col]);
                                                        Log.e("ERTIME8-0",  "" + fname + " \n" + fname + "\n");
                                                        datavalues = fname;
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        // A field missing from the row ends this field loop,
                                                        // and the row is still written below with only the
                                                        // columns gathered so far.
                                                        break;
                                                    }
                                                    try {
                                                        insertdataname = rowdata.getString(tablefieldnameinnsub[col]);
                                                        Log.e("ERTIME8-1",  insertdataname  + " \n" + insertdataname  + "\n");
                                                        insertdatavalues = insertdataname;
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        break;
                                                    }
                                                }else{
                                                    try {
                                                        fname = rowdata.getString(tablefieldnameinnsub[col]);
                                                        Log.e("ERTIME9",  fname + " \n" + fname + "\n");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        break;
                                                    }
                                                    datavalues = datavalues + " " +  fname;
                                                    Log.e("ERTIME10",  datavalues + " \n" + datavalues + "\n");
                                                    try {
                                                        insertdataname = rowdata.getString(tablefieldnameinnsub[col]);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        break;
                                                    }
                                                    insertdatavalues = insertdatavalues  + "," + insertdataname;
                                                    Log.e("ERTIME11",  insertdatavalues + " \n" + insertdatavalues + "\n");
                                                }
                                                int keycolumnvaluecount = 0;
                                                // For a field that is a key column, stores the key
                                                // name and value in namefieldforcheck for the
                                                // redundancy count. It also extends the delete
                                                // condition and its arguments in key order.
                                                for(int colpk = 0; colpk <=tbkeynamesub.length-1;colpk++){
                                                    if(tbkeynamesub[colpk]==tablefieldnameinnsub[col]){
                                                        mycharcheck = tbkeynamesub[colpk] + "," + fname;
                                                        Log.e("ERTIME12",  mycharcheck + " \n" + mycharcheck + "\n");
                                                        //GET DATA FOR CHECK REDUNDANCY
                                                        namefieldforcheck[keycolumnvaluecount] = new String[]{tbkeynamesub[colpk], fname};
                                                        if(sqlcondition==""){
                                                            sqlcondition = tbkeynamesub[colpk] + "=?";
                                                            try {
                                                                sqlconditionvalue = "" + rowdata.getString(tbkeynamesub[colpk]);
                                                                whereargs.add(rowdata.getString(tbkeynamesub[colpk]));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                break;
                                                            }
                                                        }else {
                                                            // Later keys wrap the condition: keys A then B give
                                                            // A=? and then (A=? AND B=?), with whereargs holding
                                                            // A's value followed by B's.
                                                            sqlcondition =  "(" + sqlcondition + " AND " + tbkeynamesub[colpk] + "=?)";
                                                            try {
                                                                sqlconditionvalue =  sqlconditionvalue  + "," + rowdata.getString(tbkeynamesub[colpk]);
                                                                whereargs.add(rowdata.getString(tbkeynamesub[colpk]));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                break;
                                                            }

                                                        }
                                                        Log.e("ERTIME13",  sqlconditionvalue + " \n" + sqlconditionvalue + "\n");
                                                        keycolumnvaluecount++;
                                                    }
                                                }
                                                dbvalues.put(tablefieldnameinnsub[col], fname);
                                            }
                                            String nametableupdate = jAgnameTable.toString();
                                            Log.e("ERTIME14",  nametableupdate + " \n" + nametableupdate + "\n");

                                            // RunningNumber is emptied before every insert, so
                                            // after a group it holds only the last row received.
                                            if("RunningNumber".equals(jAgnameTable.toString())){
                                                dbtemp.delete(nametableupdate, null, null);
                                                dbtemp.insert(nametableupdate, null, dbvalues);
                                            }else{
                                                // For other tables, CountRedundanceData on the temp
                                                // database chooses the write. A count of zero or
                                                // less inserts the row. Otherwise rows matching the
                                                // key condition are deleted first and then the new
                                                // row is inserted, which replaces the existing
                                                // record.
                                                int redundancecheck = MainFuncActivity.CountRedundanceData(dbtemp,jAgnameTable.toString(),namefieldforcheck);
                                                Log.e("ERTIME15",  redundancecheck + " \n" + redundancecheck + "\n");
                                                if(redundancecheck<=0){
                                                    dbtemp.insert(nametableupdate, null, dbvalues);
                                                }else{
                                                    String whereClause = sqlcondition.toString();
                                                    String[]  wherArgs = whereargs.toArray(new String[0]);
                                                    dbtemp.delete(nametableupdate, whereClause, wherArgs);
                                                    dbtemp.insert(nametableupdate, null, dbvalues);
                                                }

                                            }
                                            // responsedata collects each row's index and values
                                            // and is only logged.
                                            if(responsedata!="" && responsedata!=null){
                                                responsedata = responsedata  + "\r" +  i_childgdatanumber + " " + datavalues + "\n";
                                            }else{
                                                responsedata =  i_childgdatanumber + " " + datavalues + "\n";
                                            }

                                            Log.e("ERTIME16",  responsedata + " \n" + responsedata + "\n");

                                            //DINANICMIC GET VALUE
                                            Message msgsub = progressSubHandler.obtainMessage();
                                            // Per-row progress: the fifth of 10 rows sends
                                            // finishrecord 5 and recordtotal 10, which
                                            // progressSubHandler shows as 50.0 %. total and
                                            // onnumber carry the table position.
                                            Bundle bsub = new Bundle();
                                            bsub.putInt("total", jArrayname.length()-1);
                                            bsub.putInt("onnumber", i);
                                            bsub.putInt("finishrecord", i_childgdatanumber + 1);
                                            bsub.putInt("recordtotal", jAgdata.length());
                                            bsub.putString("finishname", ""+jAgnameTable.toString());
                                            msgsub.setData(bsub);
                                            progressSubHandler.sendMessage(msgsub);



                                        }

                                        // Count the group as synced only when every row was processed
                                        if(myresponsedata==""){
                                            // i_childgdatanumber equals the row count only when
                                            // the row loop ran to its end. A counted group raises
                                            // checksumdata and stamps the per-table sync time with
                                            // element 0 of the echo time array.
                                            if(jAgdata.length()==i_childgdatanumber){
                                                checksumdata = checksumdata + 1;
                                                if(i_childgdatanumber!=0){
                                                    try {
                                                        MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp, nameoftbupercase,  jArraytime.getString(0));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }else if(mystringresponse.length()==i_childgdatanumber){
                                            checksumdata = checksumdata + 1;
                                            try {
                                                MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp, nameoftbupercase,  jArraytime.getString(0));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                }
                            }else{
                                // An empty reply stores nothing and sends progressHandler a
                                // zero-record message. Because zero counted groups equal the reply
                                // length of zero, the table still counts as synced below.
                                myresponsedata = "";
                                Message msg = progressHandler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putInt("total", jArrayname.length()-1);
                                bundle.putInt("onnumber", i);
                                try {
                                    bundle.putString("finishname", ""+jArrayname.getString(i).toString() + "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                bundle.putInt("finishrecord", 0);
                                bundle.putInt("recordtotal", 0);
                                msg.setData(bundle);
                                progressHandler.sendMessage(msg);

                            }
                            // A table counts as synced when all of its groups were stored
                            if(checksumdata-checksumbefore==mystringresponse.length()){
                                // For example, a reply of 3 groups whose rows were all stored
                                // raises checksumdata by 3 and counts the table; if one group
                                // stopped early, the difference is 2 and the table is not counted.
                                checksumtables = checksumtables + 1;
                            }

                        }
                        // The overall sync time (element 0 of the echo time array) is written to
                        // the temp database only when every table counted. Otherwise the run ends
                        // without that write. With no tables, 0 equals 0 and the time is written.
                        if(jArrayname.length()==checksumtables){
                            myresponsedata = "" + myresponsedata + "\r\r" + " All OK";
                            try {
                                Log.e("ERTIME17",  checksumdata + " \n" + myresponsedata + "\n");
                                MainFuncActivity.addLastSyncServer(dbtemp, jArraytime.getString(0));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            Log.e("ERTIME17-0",  checksumdata + " \n" + checksumdata + "\n");
                            myresponsedata = "" + myresponsedata + "\r\r" + " All Try again";
                        }
                        // Both handles are closed before the UI is told the outcome, so the next
                        // click opens fresh ones.
                        dbmain.close();
                        dbtemp.close();
                        // i > maximum means the loop reached its end, even if some tables were not
                        // counted, and the message from MainFuncActivity.finishedMessage goes to
                        // progressHandler. A break leaves i inside the range, and only enableStart
                        // runs on the UI thread.
                        if(i>maximum){
                            progressHandler.sendMessage(MainFuncActivity.finishedMessage(progressHandler, jArrayname.length()-1));
                        }else{
                            progressHandler.post(enableStart);
                        }

                    }
                };

                // The click returns right after the thread starts; all further progress comes back
                // through the two handlers and enableStart.
                Thread t = new Thread(runnable);
                t.start();

                break;

        }
    }
}
