/*
 * Brings the device databases up to date from a SOAP web service, in two phases started by the
 * load button. First, deletedatajson takes the last sync time stored in the main database and asks
 * which tables have deletions since then; it removes the listed rows from that database. A
 * background thread then asks which tables changed, fetches each table's rows and replaces or
 * inserts them in the temporary database. When everything was stored, it also records per-table
 * and overall server times. Replies are JSON text carried in SOAP responses, and several of their
 * fields hold further JSON text that is parsed a second time. The worker threads report through
 * two Handler fields, and the main one finally opens MainTempToMainActivity or re-enables the
 * start button.
 */
package com.prirario.smartvan;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
 * Serves as click listener for both buttons: the load button starts a run, and the back button
 * closes the screen. The handlers below carry the worker threads' progress to the text views.
 * startbtn stays disabled from the click until a run either completes or posts enableStart.
 */
public class MainUpdateDataAndRollBackActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Hold the latest reply object of the per-table update request and of the table-list request.
     * The worker thread writes them and casts them to String before parsing. A SoapFault resets
     * them to null, which the code then handles the same way as having no reply at all.
     */
    private Object resultRequestSOAP = null;
    private Object resultRequestSOAPgettb = null;
    Button startbtn, btBack;
    ProgressDialog dialog;
    int increment;
    ProgressBar myProgressBar,myProgressBarstatus;
    TextView tvreport,tvreportsub,tvreportmain;
    /**
     * Built as a field while the activity is created on the main thread, so handleMessage runs
     * there and may touch the views; the worker threads only send it messages. It reads table
     * progress from total and onnumber, and row progress from finishrecord and recordtotal.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            int gtotal,gnumber,grecord,grecordtotal;
            double counttotalrecord,counttotaltable;
            String nametotal;
            // Bundle reads fall back to defaults: a missing int reads as 0 and a missing string as
            // null, which the text then shows as the word null. So a per-table message without row
            // keys shows 0 % for rows and puts the detail bar back to 0.
            gtotal=msg.getData().getInt("total");
            gnumber=msg.getData().getInt("onnumber");
            grecord=msg.getData().getInt("finishrecord");
            grecordtotal=msg.getData().getInt("recordtotal");
            nametotal=msg.getData().getString("finishname");
            // The row percentage divides integers before the floor, so 3 of 7 rows gives 300/7 =
            // 42 and shows 42.0. A zero row total gives 0 instead of dividing by zero, which is
            // the case for every per-table message.
            if (grecordtotal<=0) {
                counttotalrecord=0;
            } else {
                counttotalrecord=Math.floor((((grecord*100)/grecordtotal)));
            }
            // The table percentage is computed in floating point and then floored: onnumber 2 with
            // total 3 gives 66.66 and shows 66.0 %. Because total is the table count minus one,
            // the last table's index equals total and shows 100.
            counttotaltable=(gtotal<=0) ? 0 : (gnumber*100.0)/gtotal;
            counttotaltable=Math.floor(counttotaltable);
            // The worker set the main bar's maximum to the last table index, so the progress here
            // is the zero-based index of the table just handled.
            myProgressBar.setProgress(gnumber);
            myProgressBarstatus.setProgress(grecord);
            // "total" is the table count minus one and "onnumber" counts from 0. This branch
            // runs once the sync thread sends "finished" after its last write. It re-enables the button and opens
            // MainTempToMainActivity with request code 0 and the two MAINUPDATE_ texts as extras.
            if (msg.getData().getBoolean("finished")) {
                Log.e("EREE0", gtotal + " \n"+ gnumber + "\n");
                tvreport.setText(" Loading Finished \n");
                tvreportsub.setText(" Record loaded : 100.0 %" );
                startbtn.setEnabled(true);
                Intent intenttotemp;
                intenttotemp= new Intent(MainUpdateDataAndRollBackActivity.this,MainTempToMainActivity.class);
                Bundle bb = new Bundle();
                bb.putString("MAINUPDATE_TBNAME", "Please update data from DC server");
                bb.putString("MAINUPDATE_SVTIME", "Please update Time");
                intenttotemp.putExtras(bb);
                startActivityForResult(intenttotemp,0);
            } else {
                Log.e("EREE0-0", gtotal + " \n"+ gnumber + "\n");
                tvreport.setText(" Loading...Please wait \n"  );
                tvreportsub.setText(" Record loaded : " + counttotalrecord + " %");
                tvreportmain.setText(" Loading data on... : " + nametotal + "\n Process success : "+ counttotaltable + " %");
                startbtn.setEnabled(false);
            }
        }
    };

    /**
     * Receives one message for each row stored by the worker loop. It moves only the detail bar
     * and the texts, not the main bar. At the group's last row it shows 100 % and leaves the
     * button alone. Otherwise it shows the floored percentage and keeps the button disabled.
     */
    Handler progressSubHandler = new Handler() {
        public void handleMessage(Message msg) {
            int gtotal,gnumber,grecord,grecordtotal;
            double counttotalrecord,counttotaltable;
            String nametotal;
            grecord=msg.getData().getInt("finishrecord");
            grecordtotal=msg.getData().getInt("recordtotal");
            gtotal=msg.getData().getInt("total");
            gnumber=msg.getData().getInt("onnumber");
            nametotal=msg.getData().getString("finishname");
            if (grecordtotal<=0) {
                counttotalrecord=0;
            } else {
                // Uses the same integer-first rounding as the main handler: row 1 of 3 gives 100/3
                // = 33 and shows 33.0 %.
                counttotalrecord=Math.floor((((grecord*100)/grecordtotal)));
            }
            Log.e("EREE1", gnumber + " \n"+ gtotal + "\n");
            counttotaltable=(gtotal<=0) ? 0 : (gnumber*100.0)/gtotal;
            counttotaltable=Math.floor(counttotaltable);

            // The worker sets this bar's maximum to the current group's row count, so finishrecord
            // fills it exactly at the group's last row.
            myProgressBarstatus.setProgress(grecord);

            Log.e("EREE1-0", gnumber + " \n"+ gtotal + "\n");
            Log.e("EREE1-1", grecord + " \n"+ grecordtotal + "\n");
            // Row messages are sent only from inside the row loop, so a group with 0 rows never
            // arrives here. Equality therefore means the group's final row, e.g. finishrecord 5
            // with recordtotal 5.
            if (grecord==grecordtotal)
            {
                tvreport.setText(" Loading...Please wait \n");
                tvreportsub.setText(" Record loaded : 100.0 %" );
                tvreportmain.setText(" Loading data on... : " + nametotal + "\n Process success : "+ counttotaltable + " %");
            }
            else
            {
                tvreport.setText(" Loading...Please wait \n"  );
                tvreportsub.setText(" Record loaded : " + counttotalrecord+ " %");
                tvreportmain.setText(" Loading data on... : " + nametotal + "\n Process success : "+ counttotaltable + " %");
                startbtn.setEnabled(false);
            }
        }
    };

    /** Turns the start button back on after a run that stopped early, so the user can try again. */
    Runnable enableStart = new Runnable() {
        public void run() {
            startbtn.setEnabled(true);
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainupdatedatafromservertodb);
        // Keeps the soft keyboard hidden whenever this window is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);

        // Network state is read only once, here. It informs the user and decides whether the close
        // dialog appears; nothing checks it again when a sync starts. When the system has no
        // mobile network entry, the state is treated as DISCONNECTED.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo infomobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State statemobile = (infomobile != null) ? infomobile.getState() : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.State statewifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        // Branches on the names of the two states and shows one of four toasts. Only the case
        // where neither network is connected also shows the dialog.
        if (statemobile.name() == "CONNECTED")
        {
            if (statewifi.name() == "CONNECTED")
            {
                Toast.makeText(this,     "3G AND WIFI", Toast.LENGTH_LONG).show();
            }
            else { Toast.makeText(this, "3G CONNECTED BUT WIFI DISCONNECTED", Toast.LENGTH_LONG).show(); }
        }
        else
        {
            if (statewifi.name() == "CONNECTED") {Toast.makeText(this, "WIFI", Toast.LENGTH_LONG).show();}
            else
            {
                Toast.makeText(this,     "3G AND WIFI DISCONNECTED", Toast.LENGTH_LONG).show();
                // The Yes button finishes the activity. If the dialog is dismissed another way,
                // the screen stays open and the load button can still be pressed.
                DialogInterface.OnClickListener dialogChecknetwork = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builderreason = new AlertDialog.Builder(this);


                String strMsgreason;
                strMsgreason = " No network connection. \r\n Please connect to network now."  ;
                builderreason.setMessage(strMsgreason).setPositiveButton("Yes", dialogChecknetwork).show();
            }
        }

        // The title shows both state names, for example "3G : DISCONNECTED, WIFI : CONNECTED".
        setTitle("3G : " + statemobile.name()+ ", WIFI : " + statewifi.name());

        // The views must be bound before any click can arrive, because both handlers and the
        // worker thread use these fields directly.
        tvreport=(TextView)findViewById(R.id.tvReport);
        tvreportsub=(TextView)findViewById(R.id.txtMainUpdateDataPGBDetails);
        tvreportmain=(TextView)findViewById(R.id.txtMainUpdateDataPGBMain);

        myProgressBarstatus=(ProgressBar)findViewById(R.id.progressBarMainUpdateDataDetails);
        myProgressBar=(ProgressBar)findViewById(R.id.progressBarMainUpdateDataMain);

        startbtn = (Button)findViewById(R.id.btnloadupdate);
        //set click listener
        startbtn.setOnClickListener(this);

        btBack = (Button)findViewById(R.id.btnBacktomain);
        btBack.setOnClickListener(this);

    }

    /**
     * Parses text holding a JSON array and returns null when org.json rejects it, for example an
     * empty string or a JSON object. The four methods below have the same body and differ only in
     * name.
     */
    public static org.json.JSONArray mytbfromjson(String result){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(result);//just pass entire result to JSONArray
        } catch (JSONException e) { e.printStackTrace();}
        return jArrayname;
    }

    /**
     * Same parsing as mytbfromjson. Used for table-name lists and, in deletedatajson, also for a
     * group's name and its row data.
     */
    public static org.json.JSONArray mytbnamefromjson(String result){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(result);//just pass entire result to JSONArray
        } catch (JSONException e1) { e1.printStackTrace();}
        return jArrayname;
    }
    /**
     * Same parsing as mytbfromjson. Used for the server time list, from which callers read only
     * element 0.
     */
    public static org.json.JSONArray mytimefromjson(String result){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(result);//just pass entire result to JSONArray
        } catch (JSONException e1) { e1.printStackTrace();}
        return jArrayname;
    }
    /**
     * Same parsing as mytbfromjson, applied to each update group's gname text.
     */
    public static org.json.JSONArray mygnamefromjson(String result){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(result);//just pass entire result to JSONArray
        } catch (JSONException e1) { e1.printStackTrace();}
        return jArrayname;
    }
    /**
     * Same parsing as mytbfromjson, applied to each update group's gdata text. The row loop that
     * follows expects that text to be a JSON array of row objects.
     */
    public static org.json.JSONArray mygdatafromjson(String result){
        JSONArray jArrayname = null;
        try {
            jArrayname = new JSONArray(result);//just pass entire result to JSONArray
        } catch (JSONException e1) { e1.printStackTrace();}
        return jArrayname;
    }

    @Override
    public void onClick(View v)
    {
        // Only the two button ids are handled here; a click from any other view falls through the
        // switch and does nothing.
        switch (v.getId())
        {
            case R.id.btnloadupdate:
                Context appctx;
                appctx= this.getApplicationContext();
                SQLiteDatabase db;
                // Each run opens two databases. db, opened through MainCreateDBActivity, supplies
                // the last sync time and receives the deletions. dbtemp, opened through
                // MainCreateDBTempActivity, receives updated rows and sync times. The worker
                // closes both on each of its return paths, so every click opens fresh handles.
                MainCreateDBActivity mycreatedb = new MainCreateDBActivity(appctx);
                db=mycreatedb.openDataBase();

                Context appctxtemp;
                appctxtemp= this.getApplicationContext();
                SQLiteDatabase dbtemp;
                MainCreateDBTempActivity mycreatedbtemp = new MainCreateDBTempActivity(appctxtemp);
                dbtemp=mycreatedbtemp.openDataBase();


                Log.e("VERSION", "1.0" + " \n");
                // The button is disabled before the thread starts, so a second click cannot start
                // an overlapping run. It comes back through enableStart or through the finished
                // message.
                startbtn.setEnabled(false);
                // Android does not allow network calls on the main thread, so the whole sync runs
                // on this thread, including the deletion phase.
                new Thread(new Runnable() {
                public void run() {
                // Deletions are applied first and synchronously on this thread, before any updated
                // rows are requested. If they fail, the run stops here and nothing newer is stored,
                // so the next run asks for the same deletions again.
                if (!deletedatajson(db)) {
                    db.close();
                    dbtemp.close();
                    progressHandler.post(enableStart);
                    return;
                }

                String URLnamegettb="";
                URLnamegettb=URLnamegettb+MainConFActivity.wsURLName();
                // The namespace and endpoint come from MainConFActivity and stay the same for
                // every request in the run.
                final String NAMESPACEgettb =MainConFActivity.providerURLName().toString();
                String METHOD_NAMEgettb = "viewEchoUpdatejson";

                String mychecklastrefer="";
                // The last sync time is read from db, parsed and formatted again with the same
                // MainConFActivity pattern. This normalises the stored text before it goes into
                // the server's query condition.
                mychecklastrefer=MainFuncActivity.getlastsyncresponse(db);

                SimpleDateFormat curFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
                Date dateObja = null;
                try {
                    Log.e("ERTIME", mychecklastrefer + " \n"+ mychecklastrefer + "\n");
                    dateObja = curFormater.parse(mychecklastrefer);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                SimpleDateFormat postFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
                String newDateStr = postFormater.format(dateObja);

                mychecklastrefer= newDateStr
                        ;
                Log.e("ERTIME0", postFormater + " \n"+ newDateStr + "\n");
                Log.e("ERTIME0", mychecklastrefer + " \n"+ mychecklastrefer + "\n");

                SoapObject requestgettb = new SoapObject(NAMESPACEgettb, METHOD_NAMEgettb);
                // The server gets a condition string: last_modified, >=, then the normalised time
                // in single quotes. It asks for tables changed at or after the last sync.
                requestgettb.addProperty("query", "last_modified>='"+mychecklastrefer+"'");

                SoapSerializationEnvelope senvelopegettb = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                senvelopegettb.bodyOut = requestgettb;
                HttpTransportSE androidHttpTransportgettb = new HttpTransportSE(URLnamegettb);
                try {
                    androidHttpTransportgettb.call(METHOD_NAMEgettb, senvelopegettb);
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                }

                try {
                    // A SoapFault sets the shared field to null, so a fault reply and a missing
                    // reply take the same path to the null check below.
                    resultRequestSOAPgettb = senvelopegettb.getResponse();
                } catch (SoapFault e1) {
                    e1.printStackTrace();
                    resultRequestSOAPgettb = null;
                }

                String resultstgettbmain = (String)resultRequestSOAPgettb;


                JSONArray mystringgettbmain = null;
                try {
                    // Text that is not a JSON array also leaves mystringgettbmain null, which ends
                    // the run.
                    if (resultstgettbmain != null) mystringgettbmain = new JSONArray(resultstgettbmain);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("ERTIME1", resultstgettbmain + " \n"+ resultstgettbmain + "\n");
                // Without a readable list of tables the run stops, and the user can start again.
                if (mystringgettbmain == null) {
                    db.close();
                    dbtemp.close();
                    progressHandler.post(enableStart);
                    return;
                }

                String tttime="";
                String ttname="";
                // Put Dtsynctime
                try {
                    // The reply is expected as a two-element array. Element 0 holds eftbname,
                    // itself JSON text listing table names. Element 1 holds efsynctime, JSON text
                    // whose first entry is the server time stored on success. A missing key leaves
                    // its text empty.
                    JSONObject json_datatb = mystringgettbmain.getJSONObject(1);
                    tttime=json_datatb.getString("efsynctime");
                    JSONObject json_data = mystringgettbmain.getJSONObject(0);
                    ttname=json_data.getString("eftbname");
                } catch (JSONException eee) {
                    eee.printStackTrace();
                }


                JSONArray jArrayname;
                // The nested texts are parsed a second time into arrays. jArrayname drives the
                // table loop, and element 0 of jArraytime is the server time written to dbtemp.
                jArrayname= mytbnamefromjson(ttname);

                JSONArray jArraytime;
                jArraytime= mytimefromjson(tttime);

                // loop for get ... tablename and tablevalue
                String et = "1";
                increment = Integer.parseInt(et.toString());
                // maximum is the last valid index: 5 names give 4, and the loop below runs for
                // indexes 0 to 4. An empty list gives -1, and the loop is skipped.
                int maximum = jArrayname.length()-1;
                // The main bar counts table indexes, matching the onnumber values in the handler
                // messages.
                myProgressBar.setMax(maximum);
                myProgressBar.setProgress(0);;
                myProgressBarstatus.setProgress(0);;
                Log.e("ERTIME2", maximum + " \n"+ maximum + "\n");
                Runnable myrun;
                // Runs the table loop on a second thread with three counters. total mirrors the
                // loop index for progress messages. checksumdata counts groups whose rows were all
                // stored. checksumtables counts tables whose groups were all stored.
                myrun = new Runnable() {

                    public void run() {
                        int nmm=0;
                        int total=nmm;
                        String myresponsedata="";

                        String URLname=""+MainConFActivity.wsURLName();
                        int checksumdata=0;
                        int checksumtables=0;

                        SoapSerializationEnvelope senvelope = null;

                        ContentValues dbvalues;
                        String sqlcondition, sqlconditionvalue;

                        String[] cols=new String[] {"RouteSync","last_modified"};
                        // Reads every row of tblRouteSync and keeps the RouteSync value of the
                        // last row. With no rows, moveToFirst leaves the cursor after the end, and
                        // mysalesno stays empty. The value is sent as conquery with each table
                        // request.
                        Cursor cursorres=db.query("tblRouteSync", cols, null, null, null, null, null);
                        String mysalesno = "";

                        cursorres.moveToFirst();
                        while(!(cursorres.isAfterLast()))
                        {
                            mysalesno = cursorres.getString(0);
                            cursorres.moveToNext();
                        }
                        cursorres.close();
                        Log.e("ERTIME3", mysalesno + " \n"+ mysalesno + "\n");


                        // loop for run executesync
                        for(nmm=0; nmm<=maximum; nmm++)
                        {
                            String nameoftb  = "";
                            String nameoftbupercase  = "";
                            // Snapshot of checksumdata, so this table's own number of stored
                            // groups can be compared with its number of groups after the reply.
                            int checksumbefore=checksumdata;
                            try
                            {
                                // The name is lower-cased for the local key lookup and kept as
                                // given for the server request and the per-table time.
                                nameoftb = jArrayname.getString(nmm).toLowerCase().toString();
                                nameoftbupercase = jArrayname.getString(nmm).toString();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            Log.e("ERTIME4", nameoftb + " \n"+ nameoftb + "\n");
                            // getprimarykeyshow returns rows of string arrays. This code uses row
                            // 0 as the key names and row 4 as the field names.
                            String[][] mydataforsync=MainFuncActivity.getprimarykeyshow(nameoftb);
                            String[] tbkeyname=mydataforsync[0];
                            String wservicename="viewDataUpdatejson";
                            String[] tablefieldnameinn=mydataforsync[4];
                            Log.e("ERTIME4-1", wservicename + " \n"+ wservicename + "\n");


                            SoapObject request = new SoapObject(MainConFActivity.providerURLName().toString(), wservicename);
                            String listnameC="";
                            String listnameC1="";
                            Log.e("ERTIME4-2", listnameC + " \n"+ wservicename + "\n");
                            try {
                                JSONObject ooRow = null;
                                // toJSONObject, given the same array as both names and values,
                                // maps each table name to itself, so the lookup returns the name
                                // again. If the name is not among the entries, getString throws,
                                // and the break ends the whole table loop.
                                ooRow = jArrayname.toJSONObject(jArrayname);
                                listnameC1 = ooRow.getString(nameoftbupercase);
                            } catch (JSONException e10) {
                                e10.printStackTrace();
                                break;
                            }
                            Log.e("ERTIME4-3", listnameC1 + " \n"+ listnameC1 + "\n");

                            // The cutoff is read again from db for each table and normalised in
                            // the same way as for the table-list request.
                            String myupdatelastrefer =MainFuncActivity.getlastsyncresponse(db);

                            SimpleDateFormat curFormaterupdate = new SimpleDateFormat(MainConFActivity.dformatmodified());
                            Date dateObjrefer = null;
                            try {
                                dateObjrefer = curFormaterupdate.parse(myupdatelastrefer);
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            SimpleDateFormat postFormaterupdate = new SimpleDateFormat(MainConFActivity.dformatmodified());
                            String newDateStrupdate = postFormaterupdate.format(dateObjrefer);

                            myupdatelastrefer= newDateStrupdate;
                            Log.e("ERTIME5", myupdatelastrefer + " \n"+ myupdatelastrefer + "\n");

                            // Three properties are sent: the time condition, the route value from
                            // tblRouteSync, and the table name as the server listed it.
                            request.addProperty("query","last_modified>='"+myupdatelastrefer+"'");

                            request.addProperty("conquery",mysalesno);
                            request.addProperty("contablename",nameoftbupercase);

                            senvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            senvelope.bodyOut = request;

                            // A new transport is created for each table, against the same endpoint
                            // URL.
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URLname);
                            Log.e("ERTIME5-1", myupdatelastrefer + " \n"+ myupdatelastrefer + "\n");

                            // A transport or XML failure ends the whole table loop, and so does a
                            // fault or a reply that is not JSON. Tables not yet reached are never
                            // counted, so the run ends with "All Try again" and no overall server
                            // time is stored.
                            try {
                                androidHttpTransport.call(wservicename, senvelope);
                            } catch (IOException e) {
                                e.printStackTrace();
                                break;
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                                break;
                            }

                            Log.e("ERTIME5-2", myupdatelastrefer + " \n"+ myupdatelastrefer + "\n");

                            try
                            {
                                //get Respone from server
                                resultRequestSOAP = senvelope.getResponse();
                            }
                            catch (SoapFault soapFault) {
                                soapFault.printStackTrace();
                                resultRequestSOAP = null;
                            }

                            String resultst = (String)resultRequestSOAP;

                            JSONArray mystringresponse = null;
                            Log.e("ERTIME6", resultst + " \n"+ myupdatelastrefer + "\n");
                            try {
                                if (resultst != null) mystringresponse = new JSONArray(resultst);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (mystringresponse == null)
                            {
                                break;
                            }

                            // A non-empty reply is an array of groups. Each group is an object
                            // with gname, the target table, and gdata, JSON text of an array of
                            // row objects. One requested table can return several groups.
                            if (mystringresponse.length()>0)
                            {
                                // Groups are handled in reply order. Each stored row replaces rows
                                // with matching keys, so a later group can overwrite what an
                                // earlier one stored.
                                for(int numrespons=0; numrespons<=(mystringresponse.length()-1) ; numrespons++)
                                {
                                    String ttgname="";
                                    String ttgdata="";
                                    Log.e("ERROR-0", mystringresponse.length() + "\n");
                                    try {
                                        // If a group lacks gname or gdata, the missing text stays
                                        // empty, and parsing then yields null for it.
                                        JSONObject json_gname = mystringresponse.getJSONObject(numrespons);
                                        Log.e("ERROR RE", json_gname.toString() + "\n");
                                        Log.e("ERROR RE", json_gname.length() + "\n");

                                        Log.e("ERROR RE", json_gname.getString("gname") + "\n");
                                        ttgname=json_gname.getString("gname");

                                        JSONObject json_gdata = mystringresponse.getJSONObject(numrespons);
                                        ttgdata=json_gdata.getString("gdata");
                                    } catch (JSONException eee)
                                    {
                                        eee.printStackTrace();
                                    }
                                    JSONArray jAgname;
                                    jAgname= mygnamefromjson(ttgname);

                                    JSONArray jAgdata;
                                    jAgdata= mygdatafromjson(ttgdata);

                                    int i=0;
                                    String responsedata="";
                                    String jAgnameTable=ttgname;
                                    Log.e("ERROR RE", jAgnameTable + "\n");

                                    String[] tbkeysubname;
                                    String[][] mydataforsyncsub	;
                                    // Keys and fields are looked up by the group's own table name,
                                    // the table its rows are written to, and not by the requested
                                    // name.
                                    mydataforsyncsub=MainFuncActivity.getprimarykeyshow(jAgnameTable);
                                    tbkeysubname=mydataforsyncsub[0];

                                    String[] tablefieldnameinnsub=mydataforsyncsub[4];

                                    // Data //

                                    JSONObject rowdata=null;


                                    Log.e("ERROR RE", jAgdata.length()+"\n");
                                    // A group with no rows skips storage, both progress messages
                                    // and the counting step, so it adds nothing to checksumdata.
                                    if (jAgdata.length()>0)
                                    {
                                        // When the loop ends normally, i equals jAgdata.length(),
                                        // and the counting step below checks exactly that. A row
                                        // that cannot be read breaks out with a smaller i.
                                        for(i=0; i<=(jAgdata.length()-1) ; i++)
                                        {
                                            // The detail bar's maximum is the group's row count;
                                            // it is set again on each row.
                                            myProgressBarstatus.setMax(jAgdata.length());
                                            try
                                            {
                                                rowdata = jAgdata.getJSONObject(i);
                                            } catch (JSONException e1)
                                            {
                                                e1.printStackTrace();
                                                break;
                                            }
                                            Log.e("ERTIME7", i + " \n"+ i + "\n");
                                            String datavalues="";
                                            String insertdatavalues="";
                                            String fname="";
                                            String insertdataname="";
                                            sqlcondition="";
                                            sqlconditionvalue="";
                                            // Per-row working state: the ContentValues to write,
                                            // the key where clause and its bound values, and
                                            // namefieldforcheck, the key name and value pairs
                                            // passed to CountRedundanceData.
                                            String[][] namefieldforcheck = { {""}};
                                            List<String> whereargs = new ArrayList<String>();
                                            int redundancecheck;

                                            dbvalues = new ContentValues();
                                            // Walks the field list in order, reads each field from
                                            // the JSON row and puts it into dbvalues. A field
                                            // missing from the row ends this walk, and the row is
                                            // still written with the fields gathered so far.
                                            for(int fieldkkk=0; fieldkkk<=(tablefieldnameinnsub.length-1) ; fieldkkk++)
                                            {
                                                // datavalues is space-separated and insertdatavalues
                                                // comma-separated; they feed only the log and
                                                // responsedata. The first field starts each string,
                                                // and later fields are appended.
                                                if (datavalues=="")
                                                {
                                                    try {
                                                        fname= rowdata.getString(tablefieldnameinnsub[fieldkkk]);
                                                        Log.e("ERTIME8-0", fname + " \n"+ fname + "\n");
                                                        datavalues=fname;
                                                    } catch (JSONException e2)
                                                    {
                                                        e2.printStackTrace();
                                                        break;
                                                    }
                                                    try {
                                                        insertdataname= rowdata.getString(tablefieldnameinnsub[fieldkkk]);
                                                        Log.e("ERTIME8-1", insertdataname + " \n"+ insertdataname + "\n");
                                                        insertdatavalues=insertdataname;
                                                    } catch (JSONException e2)
                                                    {
                                                        e2.printStackTrace();
                                                        break;
                                                    }

                                                }
                                                else
                                                {
                                                    try {
                                                        fname= rowdata.getString(tablefieldnameinnsub[fieldkkk]);
                                                        Log.e("ERTIME9", fname + " \n"+ fname + "\n");
                                                        datavalues = datavalues +" " +fname;   // put value
                                                        Log.e("ERTIME10", datavalues + " \n"+ datavalues + "\n");
                                                    } catch (JSONException e2)
                                                    {
                                                        e2.printStackTrace();
                                                        break;
                                                    }

                                                    try
                                                    {
                                                        insertdataname=rowdata.getString(tablefieldnameinnsub[fieldkkk]);
                                                    } catch (JSONException e20)
                                                    {
                                                        e20.printStackTrace();
                                                        break;
                                                    }
                                                    insertdatavalues= insertdatavalues + "," + insertdataname;
                                                    Log.e("ERTIME11", insertdatavalues + " \n"+ insertdatavalues + "\n");
                                                }

                                                int tkk=0;
                                                // Checks whether this field is one of the key names.
                                                // If so, its value joins the where clause and
                                                // namefieldforcheck, and tkk counts the keys found
                                                // in this row.
                                                for(int tk=0; tk<=(tbkeysubname.length-1) ; tk++)
                                                {
                                                    if (tbkeysubname[tk]==tablefieldnameinnsub[fieldkkk])
                                                    {
                                                        String mycharcheck="";
                                                        mycharcheck=tbkeysubname[tk]+","+fname;
                                                        Log.e("ERTIME12", mycharcheck + " \n"+ mycharcheck + "\n");
                                                        namefieldforcheck[tkk]=new String[]{tbkeysubname[tk], fname};
                                                        // Key fields build a parameterised where clause and
                                                        // the list of its values in the same order. For
                                                        // example, keys id and code with 7 and X give
                                                        // "(id=? AND code=?)" and ["7","X"].
                                                        if (sqlcondition=="")
                                                        {
                                                            sqlcondition=tbkeysubname[tk]+"=?";
                                                            try {
                                                                sqlconditionvalue  = "" + rowdata.getString(tbkeysubname[tk]);
                                                                whereargs.add(rowdata.getString(tbkeysubname[tk]));
                                                            } catch (JSONException e2)
                                                            {
                                                                e2.printStackTrace();
                                                                break;
                                                            }

                                                        }
                                                        else
                                                        {
                                                            sqlcondition="("+ sqlcondition +" AND " + tbkeysubname[tk]+"=?)";
                                                            try {
                                                                sqlconditionvalue  = sqlconditionvalue + "," +rowdata.getString(tbkeysubname[tk]);
                                                                whereargs.add(rowdata.getString(tbkeysubname[tk]));
                                                            } catch (JSONException e2)
                                                            {
                                                                e2.printStackTrace();
                                                                break;
                                                            }
                                                        }
                                                        Log.e("ERTIME13", sqlconditionvalue + " \n"+ sqlconditionvalue + "\n");
                                                        tkk=tkk+1;
                                                    }
                                                }

                                                // Values are stored as text, because getString turns
                                                // numbers and booleans into strings.
                                                dbvalues.put(tablefieldnameinnsub[fieldkkk],fname);
                                            }

                                            // gname comes from the server, so it is quoted as an
                                            // identifier before being used as a table name; for
                                            // example, Items becomes "Items".
                                            String nametableupdate=quoteIdentifier(jAgnameTable.toString());
                                            Log.e("ERTIME14", nametableupdate + " \n"+ nametableupdate + "\n");
                                            // RunningNumber is kept as a single-row table. Each
                                            // incoming row empties it and then inserts itself, so
                                            // only the group's last row remains.
                                            if("RunningNumber".equals(jAgnameTable.toString()))
                                            {
                                                dbtemp.delete(nametableupdate , null, null);
                                                dbtemp.insert(nametableupdate, null, dbvalues);
                                            }
                                            else
                                            {
                                                // For other tables, an existing row with the same
                                                // key values is replaced. CountRedundanceData counts
                                                // matches in dbtemp. With none, the row is simply
                                                // inserted. Otherwise the matching rows are deleted
                                                // through the key clause, and the new values are
                                                // inserted.
                                                redundancecheck=MainFuncActivity.CountRedundanceData(dbtemp,jAgnameTable.toString(),namefieldforcheck);
                                                Log.e("ERTIME15", redundancecheck + " \n"+ redundancecheck + "\n");
                                                if (redundancecheck<=0)
                                                {
                                                    dbtemp.insert(nametableupdate, null, dbvalues);
                                                }
                                                else
                                                {
                                                    // Key values were added to whereargs in the same
                                                    // order as their placeholders were appended, so each
                                                    // value binds to the right key.
                                                    String whereClause = sqlcondition.toString();
                                                    String[] whereArgs = whereargs.toArray(new String[0]);
                                                    // Delete all rows that match the where clause
                                                    dbtemp.delete(nametableupdate, whereClause, whereArgs);
                                                    dbtemp.insert(nametableupdate, null, dbvalues);
                                                }
                                            }

                                            // responsedata collects one line per stored row, the
                                            // row index and its values, for the log only. It
                                            // starts empty for each group.
                                            if (responsedata!="" && responsedata!=null )
                                            {
                                                responsedata=responsedata +"\r"+ i +" "+ datavalues + "\n";
                                            }
                                            else
                                            {
                                                responsedata=i +" "+ datavalues + "\n";
                                            }
                                            Log.e("ERTIME16", responsedata + " \n"+ responsedata + "\n");

                                            // current name, number of record, progress
                                            Message msgsub = progressSubHandler.obtainMessage();
                                            // Each message gets its own new Bundle, because the
                                            // handler reads it later on the main thread while this
                                            // loop keeps running.
                                            Bundle bsub = new Bundle();

                                            // finishrecord is the 1-based row number within the
                                            // current group. recordtotal is the number of rows
                                            // in the current group.
                                            bsub.putInt("total", jArrayname.length()-1);
                                            bsub.putInt("onnumber", total);
                                            bsub.putInt("finishrecord", i+1);
                                            bsub.putInt("recordtotal", jAgdata.length());
                                            bsub.putString("finishname", "" + jAgnameTable.toString()+ "");
                                            msgsub.setData(bsub);
                                            progressSubHandler.sendMessage(msgsub);
                                        }

                                        // After each group, the main handler gets the table index.
                                        Message msg = progressHandler.obtainMessage();
                                        Bundle b = new Bundle();
                                        // This message carries no row keys. After the group's last
                                        // row message, the main handler therefore shows 0 % for
                                        // rows and sets the detail bar back to 0.
                                        b.putInt("total", jArrayname.length()-1);
                                        b.putInt("onnumber", total);
                                        b.putString("finishname", "" + jAgnameTable.toString()+ "");
                                        msg.setData(b);
                                        progressHandler.sendMessage(msg);

                                        // a table counts as synced only when all its rows were stored
                                        if (myresponsedata=="")
                                        {
                                            // For example, 4 rows all stored leave i at 4 and
                                            // count the group. A break after row 2 leaves i at 2,
                                            // so the group is not counted, and the table's time is
                                            // not written.
                                            if (jAgdata.length()==i)
                                            {
                                                checksumdata++;
                                                if (i!=0)
                                                {
                                                    try {
                                                        // Records the server time, element 0 of jArraytime,
                                                        // in dbtemp for this table under the name the server
                                                        // listed.
                                                        MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp,nameoftbupercase,jArraytime.getString(0));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                        else if (mystringresponse.length()==i)
                                        {
                                            checksumdata++;
                                            try {
                                                MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp,nameoftbupercase,jArraytime.getString(0));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // An empty reply still sends a progress message with 0 of 0
                                // records. The handler then shows 0 %. Such a table adds nothing
                                // to checksumdata.
                                myresponsedata="";

                                Message msg = progressHandler.obtainMessage();
                                Bundle b = new Bundle();

                                b.putInt("total", jArrayname.length()-1);
                                b.putInt("onnumber", total);

                                try {
                                    b.putString("finishname", "" + jArrayname.getString(nmm).toString()+ "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                b.putInt("finishrecord", 0);
                                b.putInt("recordtotal", 0);

                                msg.setData(b);
                                progressHandler.sendMessage(msg);
                            }
                            // A table counts when the number of groups it stored equals the number
                            // of groups it received. An empty reply has 0 groups and adds 0, so it
                            // counts. A reply of 3 groups with one empty group adds 2, so it does
                            // not.
                            if (checksumdata-checksumbefore==mystringresponse.length())
                            {
                                checksumtables++;
                            }
                            // total follows nmm and becomes the onnumber for the next table's
                            // messages.
                            total++;
                        }
                        // checksumtables counts tables whose groups were all stored. Only when it
                        // equals the number of table names is the overall server time
                        // (efsynctime[0]) stored in dbtemp.
                        if (jArrayname.length()==checksumtables)
                        {
                            // For example, with 5 tables, all 5 counted stores the overall time,
                            // and 4 counted does not. An empty table list gives 0 equal to 0, so
                            // it also stores the time.
                            myresponsedata=myresponsedata+"\r\r All OK";
                            try {
                                Log.e("ERTIME17", checksumdata + " \n"+ myresponsedata + "\n");
                                MainFuncActivity.addLastSyncServer(dbtemp,jArraytime.getString(0));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            Log.e("ERTIME17-0", checksumdata + " \n"+ checksumdata + "\n");
                            myresponsedata=myresponsedata+"\r\r All Try again";
                        }
                        // Both databases are closed after the last write and before the main
                        // handler is told anything.
                        db.close();
                        dbtemp.close();
                        // nmm passes maximum only when the loop went through every table without a
                        // break; for example, maximum 4 ends with nmm 5. A break leaves nmm at the
                        // index where it happened, and the user only gets the button back.
                        if (nmm > maximum)
                        {
                            progressHandler.sendMessage(MainFuncActivity.finishedMessage(progressHandler, jArrayname.length()-1));
                        }
                        else
                        {
                            progressHandler.post(enableStart);
                        }
                    }
                };
                // Every per-table update request and every dbtemp write runs on this thread, so
                // onClick returns at once.
                Thread background = new Thread (myrun);
                background.start();
                }
                }).start();




                break;
            // The back button only finishes the activity. A run that has already started keeps
            // going on its threads.
            case R.id.btnBacktomain:
                finish();
                break;
        }
    }

    /**
     * Asks the server which tables have deletions. For each table, it fetches the rows to remove
     * and deletes them from the given database. It runs on the caller's thread and returns true
     * only after every listed table has been handled; a failed call or a reply that is not JSON
     * stops it with false.
     */
    public boolean deletedatajson(SQLiteDatabase db)
    {
        Object resultRequestSOAPgettbmain = null;

        String mychecklastrefer="";
        // The cutoff comes from db, as in the update phase. Here, a time that cannot be parsed
        // ends the method with false before any request is sent.
        mychecklastrefer=MainFuncActivity.getlastsyncresponse(db);

        SimpleDateFormat curFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
        Date dateObja = null;
        try {
            Log.e("ERTIME", mychecklastrefer + " \n"+ mychecklastrefer + "\n");
            dateObja = curFormater.parse(mychecklastrefer);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return false;
        }
        SimpleDateFormat postFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
        String newDateStr = postFormater.format(dateObja);

        mychecklastrefer= newDateStr
        ;
        Log.e("ERTIME0", mychecklastrefer + " \n"+ mychecklastrefer + "\n");


        String URLnamegettb="";
        URLnamegettb=URLnamegettb+MainConFActivity.wsURLName();
        final String NAMESPACEgettb =MainConFActivity.providerURLName().toString();
        // viewEchoDeletejson replies in the same two-element shape as the update table list, using
        // the keys edtbname and edsynctime.
        String METHOD_NAMEgettb = "viewEchoDeletejson";

        SoapObject requestgettb = new SoapObject(NAMESPACEgettb, METHOD_NAMEgettb);
        requestgettb.addProperty("query", "last_modified>='"+mychecklastrefer+"'");
        SoapSerializationEnvelope senvelopegettb = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        senvelopegettb.bodyOut = requestgettb;
        HttpTransportSE androidHttpTransportgettb = new HttpTransportSE(URLnamegettb);
        try {
            androidHttpTransportgettb.call(METHOD_NAMEgettb, senvelopegettb);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }

        try {
            resultRequestSOAPgettbmain = senvelopegettb.getResponse();
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }


        String resultstgettbmain = (String)resultRequestSOAPgettbmain;


        JSONArray mystringgettbmain = null;

        try {
            if (resultstgettbmain != null) mystringgettbmain = new JSONArray(resultstgettbmain);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ERTIME1", resultstgettbmain + " \n"+ resultstgettbmain + "\n");
        if (mystringgettbmain == null) {
            return false;
        }

        JSONArray jArrayname;
        JSONArray jArraytime;

        String tttime="";
        String ttname="";
        // Put Dtsynctime

        try {
            // Element 0 carries the JSON text of the table names and element 1 that of the server
            // times. A missing key leaves its text empty.
            JSONObject json_datatb = mystringgettbmain.getJSONObject(1);
            tttime=json_datatb.getString("edsynctime");
            JSONObject json_data = mystringgettbmain.getJSONObject(0);
            ttname=json_data.getString("edtbname");
            Log.e("ERRES0", ttname + " \n"+ tttime + "\n");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        jArrayname= mytbnamefromjson(ttname);
        // The time list is used here only for the log; this method stores no sync time.
        jArraytime= mytimefromjson(tttime);
        try {
            Log.e("ERRES0", ttname + " \n"+ jArraytime.getString(0) + "\n");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }


        int imax = 0;
        int maximum = jArrayname.length()-1;
        Log.e("ERRES1", maximum + " \n"+ maximum + "\n");
        // Tables are handled in list order, and each table's deletions take effect before the next
        // request. A false return part way through leaves the earlier tables already changed.
        for (imax=0; imax<=maximum; imax++)
        {
            SoapSerializationEnvelope senvelopegettbdel = null;
            Object resultRequestSOAPgettbdelmain =null;

            String tbdelnameforecho  = "";
            try {
                 tbdelnameforecho = jArrayname.getString(imax);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            Log.e("ERDEL0", imax + " \n"+ tbdelnameforecho + "\n");

            final String NAMESPACEgettbdel =MainConFActivity.providerURLName().toString();
            String METHOD_NAMEgettbdel = "viewDataDeletejson";
            SoapObject requestgettbdel = new SoapObject(NAMESPACEgettbdel, METHOD_NAMEgettbdel);
            // Each table's request sends the same cutoff together with the table name as listed.
            requestgettbdel.addProperty("query", "last_modified>='"+mychecklastrefer+"'");
            requestgettbdel.addProperty("contablename", ""+tbdelnameforecho+"");
            Log.e("ERDEL0-0", imax + " \n"+ tbdelnameforecho + "\n");
            senvelopegettbdel = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            senvelopegettbdel.bodyOut = requestgettbdel;
            HttpTransportSE androidHttpTransportgettbdel = new HttpTransportSE(URLnamegettb);
            Log.e("ERDEL0-1", imax + " \n"+ tbdelnameforecho + "\n");
            try {
                androidHttpTransportgettbdel.call(METHOD_NAMEgettbdel, senvelopegettbdel);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }
            Log.e("ERDEL0-2", imax + " \n"+ tbdelnameforecho + "\n");
            try {
                resultRequestSOAPgettbdelmain = senvelopegettbdel.getResponse();
            } catch (SoapFault e1) {
                Log.e("ERA", imax + " \n"+ tbdelnameforecho + "\n");
                e1.printStackTrace();
            }
            Log.e("ERDEL0-2-0", imax + " \n"+ tbdelnameforecho + "\n");

            String resultstgettbdel = (String)resultRequestSOAPgettbdelmain;


            JSONArray mystringgettbdel = null;

            try {
                if (resultstgettbdel != null) mystringgettbdel = new JSONArray(resultstgettbdel);

            } catch (JSONException e11) {
                Log.e("ERD", imax + " \n"+ tbdelnameforecho + "\n");
                e11.printStackTrace();
            }
            // A table whose reply is missing or is not a JSON array stops the whole method with
            // false, so the tables after it are not handled.
            if (mystringgettbdel == null) {
                return false;
            }
            Log.e("ERDEL1", resultstgettbdel + " \n"+ mystringgettbdel.length() + "\n");


            // record information
            String ttgdatadel="";
            String ttgnamedel="";
            JSONArray jArraygnamedel;
            JSONArray jArraygdatadel;
            int ttgdataDDDDEL;
            try {
                // Only the reply's first group is read. gname names the table to delete from, and
                // gdata is JSON text of an array of rows. Each row is an array of objects with
                // dtname and dtvalue.
                JSONObject json_datatbdel = mystringgettbdel.getJSONObject(0);
                ttgnamedel=json_datatbdel.getString("gname");
                Log.e("ERDEL2-0", ttgnamedel + " \n"+ ttgnamedel + "\n");
                json_datatbdel = mystringgettbdel.getJSONObject(0);
                ttgdatadel=json_datatbdel.getString("gdata");
                Log.e("ERDEL2-1", ttgnamedel + " \n"+ ttgdatadel + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jArraygnamedel= mytbnamefromjson(ttgnamedel);
            ttgdataDDDDEL=0;
            jArraygdatadel= mytbnamefromjson(ttgdatadel);
            // The row count drives the loop below, so a group with no rows deletes nothing.
            ttgdataDDDDEL=jArraygdatadel.length();


            int numrowdel;
            String ttfdatadel,ttfnamedel;
            int ttfdataDDD=0;

            for(numrowdel=0; numrowdel<=ttgdataDDDDEL-1 ; numrowdel++)
            {
                ttfdatadel="";
                ttfnamedel="";
                ttfdataDDD=0;
                try {
                    // Number of entries in this row. If the row cannot be read as an array, the
                    // count stays 0, and no condition is built.
                    ttfdataDDD=jArraygdatadel.getJSONArray(numrowdel).length();
                } catch (JSONException e11) {
                    e11.printStackTrace();
                }


                String sqlcondition="";
                String sqlconditionvalue="";
                List<String> argslist = new ArrayList<String>();

                for(int numsubrow=0; numsubrow<=ttfdataDDD-1 ; numsubrow++)
                {

                    try {
                        JSONObject json_datafnamedel = jArraygdatadel.getJSONArray(numrowdel).getJSONObject(numsubrow);
                        ttfnamedel=json_datafnamedel.getString("dtname");
                        JSONObject json_datafdatadel = jArraygdatadel.getJSONArray(numrowdel).getJSONObject(numsubrow);
                        ttfdatadel=json_datafdatadel.getString("dtvalue");
                        Log.e("ERDEL4-2", ttfnamedel + " \n"+ ttfdatadel + "\n");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // the last entry of a row is left out of the where clause
                    if (numsubrow!=(ttfdataDDD-1))
                    {
                        if (sqlcondition=="")
                        {
                            // For example, the row [{id,7},{code,X},{last_modified,...}] gives
                            // "("id"=? AND "code"=?)" with the values 7 and X. Column names are
                            // quoted because they come from the server.
                            sqlcondition=""+ quoteIdentifier(ttfnamedel) +"=?";
                            sqlconditionvalue  = "" + ttfdatadel;
                            argslist.add(ttfdatadel);
                        }
                        else
                        {
                            sqlcondition="("+ sqlcondition +" AND " + quoteIdentifier(ttfnamedel)+ "=?)";
                            sqlconditionvalue  = sqlconditionvalue + "," +ttfdatadel;
                            argslist.add(ttfdatadel);
                        }
                    }

                }
                // If a row has one entry or none, the clause stays empty. SQLiteDatabase.delete
                // then runs without a WHERE and removes every row of the table.
                String whereClause = sqlcondition.toString();
                Log.e("ERDEL4-3", whereClause + " \n"+sqlcondition + "\n");
                // The values are bound in the order of their placeholders.
                String[] argse = argslist.toArray(new String[0]);
                // Delete all rows that match the where clause
                Log.e("ERDEL4-4", whereClause + " \n"+sqlcondition + "\n");
                // Deletes from db, the main database, not from dbtemp, where the updated rows go.
                db.delete(quoteIdentifier(ttgnamedel), whereClause, argse);
            }
            Log.e("ERDEL3", ttgnamedel + " \n"+ ttgdataDDDDEL + "\n");
        }
        // The result is also true when rows inside a table's reply could not be read, because
        // those errors are only logged.
        return true;
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, the SQLite identifier form.
     * For example, Items gives "Items", and a"b gives "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

}
