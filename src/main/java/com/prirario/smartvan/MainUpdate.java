/*
 * Downloads rows for a list of tables from a SOAP web service into a temporary SQLite database, on
 * a background thread started by the load button. The worker reads the table names as a JSON
 * array; for each table it looks up the key columns, service name, parameter name and field list,
 * sends a request filtered by that table's last sync time, and parses the reply as a JSON array of
 * records. Each record replaces any stored row with the same key. Progress goes as Bundle messages
 * to two Handlers on the UI thread, one per record and one per table. When all tables count as
 * synced, the worker stamps the overall sync time, closes the database and sends the finished
 * message; otherwise it only turns the start button back on.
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
 * Screen that pulls every table listed in the temp database from the SOAP web service into that
 * same temp database. It shows one progress bar for tables and one for records, then opens
 * MainFirstTempToMainActivity once every table is stored.
 */
public class MainUpdate extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog dialog;
    ProgressBar myProgressBar;
    ProgressBar myProgressBarstatus;
    TextView tvreport; TextView tvreportsub ; TextView tvreportmain;
    Button startbtn; Button btBack;
    int increment;
    /**
     * Holds the reply of the most recent SOAP call. Only the worker thread writes it, once per
     * table, and the code reads it as a String of JSON records.
     */
    private Object resultRequestSOAP = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound here, before any click, because both Handlers and the worker
        // write to these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainupdatedatafromservertodb);

        tvreport = (TextView) findViewById(R.id.tvReport);

        tvreportsub = (TextView) findViewById(R.id.txtMainUpdateDataPGBDetails);
        tvreportmain = (TextView) findViewById(R.id.txtMainUpdateDataPGBMain);
        myProgressBarstatus = (ProgressBar) findViewById(R.id.progressBarMainUpdateDataDetails);
        myProgressBar = (ProgressBar) findViewById(R.id.progressBarMainUpdateDataMain);

        startbtn = (Button) findViewById(R.id.btnloadupdate);
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        startbtn.setOnClickListener(this);

        btBack = (Button) findViewById(R.id.btnBacktomain);
        btBack.setOnClickListener(this);

    }

    /**
     * Created while the activity is constructed, so a Handler with no looper argument binds to the
     * main looper, and its handleMessage runs on the UI thread. It takes the per-table messages
     * and the final "finished" message. Keys missing from a Bundle read as 0 for ints and null for
     * the name, so per-table messages without record counts end up showing 0 % records.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            int gtotal = msg.getData().getInt("total");
            int gnumber = msg.getData().getInt("onnumber");
            int grecord = msg.getData().getInt("finishrecord");
            int grecordtotal = msg.getData().getInt("recordtotal");
            String nametotal = msg.getData().getString("finishname");

            double counttotaltable = 0,counttotalrecord = 0;
            // A table with no records sends a record total of 0, and this guard keeps the record
            // percentage at 0 rather than dividing by zero.
            if (grecordtotal<=0){
                counttotalrecord = 0;
            }else {
                // The product and the quotient are integer arithmetic, so the result is already
                // whole before floor. For example, 3 records of 8 gives 300 / 8 = 37, shown as
                // 37.0.
                counttotalrecord = Math.floor(grecord * 100 / grecordtotal);
            }
            // Table progress uses the zero-based table index over the last index. With 5 tables
            // the total is 4, so table index 2 gives 200.0 / 4 = 50.0 %.
            counttotaltable = gnumber * 100.0 / gtotal;
            counttotaltable = Math.floor(counttotaltable);
            // The main bar's maximum is the last table index, so the bar is full when the last
            // table reports its index.
            myProgressBar.setProgress(gnumber);
            // Per-table messages carry no record count, so this resets the record bar to 0 before
            // the next table starts.
            myProgressBarstatus.setProgress(grecord);
            // The worker sends "finished" only after every table is stored and dbtemp is closed,
            // so this branch ends the run.
            if (msg.getData().getBoolean("finished")) {
                tvreport.setText(" Loading Finished \n");
                tvreportsub.setText(" Record loaded : 100.0 %");
                startbtn.setEnabled(true);
                // All tables loaded
                Intent intent = new Intent(MainUpdate.this, MainFirstTempToMainActivity.class);
                // Request code 0 opens the next screen. This activity stays on the back stack.
                startActivityForResult(intent, 0);
            } else {
                tvreport.setText(" Loading...Please wait \n");
                tvreportsub.setText(" Record loaded : "+ counttotalrecord +" %");
                tvreportmain.setText(" Loading data on... : "+ nametotal  +"\n Process success : "+ counttotaltable +" %");
                startbtn.setEnabled(false);
            }
        }
    };


    /**
     * Takes one message per stored record. The "finishrecord" value is the zero-based record index
     * k, so k + 1 is the number of records stored so far for the current table.
     */
    Handler progressSubHandler = new Handler() {
        public void handleMessage(Message msg) {
            int grecord = msg.getData().getInt("finishrecord");
            int grecordtotal = msg.getData().getInt("recordtotal");
            int gtotal = msg.getData().getInt("total");
            int gnumber = msg.getData().getInt("onnumber");
            String nametotal = msg.getData().getString("finishname");
            double counttotaltable = 0,counttotalrecord = 0;
            if (grecordtotal<=0){
                counttotalrecord = 0;
            }else {
                // This percentage uses k and not k + 1. For 4 records, the message for the second
                // record (k = 1) gives 100 / 4 = 25, shown as 25.0.
                counttotalrecord = Math.floor(grecord * 100 / grecordtotal);
            }

            counttotaltable = gnumber * 100.0 / gtotal;

            counttotaltable = Math.floor(counttotaltable);

            // The record bar's maximum is the table's record count, set by the worker. Adding 1
            // makes the last record, k = count - 1, fill the bar.
            myProgressBarstatus.setProgress(grecord + 1);

            // For example, with 4 records, k = 3 gives 3 + 1 == 4, so the text shows 100.0 % for
            // that table.
            if (grecord + 1 == grecordtotal) {
                tvreport.setText(" Loading...Please wait \n");
                tvreportsub.setText(" Record loaded : 100.0 %");
                tvreportmain.setText(" Loading data on... : "+ nametotal  +"\n Process success : "+ counttotaltable +" %");
            }else {
                tvreport.setText(" Loading...Please wait \n");
                tvreportsub.setText(" Record loaded : " + counttotalrecord + " %");
                tvreportmain.setText(" Loading data on... : "+ nametotal  +"\n Process success : "+ counttotaltable +" %");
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

    /**
     * Dispatches on view id. The load button starts a background sync, and the back button closes
     * this screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnloadupdate:
                // The temp database is opened on the UI thread, and the worker thread then owns
                // the handle. The worker closes it when it returns early or after its table loop.
                MainCreateDBTempActivity dbHelpertemp = null;
                dbHelpertemp = new MainCreateDBTempActivity(getApplicationContext());
                // Declared final so the anonymous Runnable below can use it.
                final SQLiteDatabase dbtemp = dbHelpertemp.openDataBase();

                // The button stays off until the run ends, so a second tap cannot start a second
                // run on the same databases.
                startbtn.setEnabled(false);
                // Network calls and database writes run on this thread. All UI text changes go
                // through the two Handlers.
                Thread background = new Thread(new Runnable() {

                    public void run() {
                String tbnamemustupdate;
                // Table names come from the temp database as a JSON array string. If reading them
                // throws, no load starts and the button is on again.
                try {
                    // This reads the list of tables to sync from the temp database, in the form of
                    // a JSON array string.
                    tbnamemustupdate = MainFuncActivity.gettablenamebeforeupdatedata(dbtemp);
                } catch (Exception e) {
                    dbtemp.close();
                    progressHandler.post(enableStart);
                    return;

                }
                JSONArray tbnamemustupdatecheck = null;
                try {
                    // Text that is not a JSON array ends the run the same way a failed read does.
                    tbnamemustupdatecheck = new JSONArray(tbnamemustupdate);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dbtemp.close();
                    progressHandler.post(enableStart);
                    return;
                }
                final JSONArray tbnamemustupdateresponse = tbnamemustupdatecheck;
                String incrementvalue = "1";
                increment = Integer.parseInt(incrementvalue);
                // Last table index. The main bar's maximum and each message's "total" both use
                // length - 1, so table index i maps straight to bar progress.
                int maximum = tbnamemustupdateresponse.length()-1;
                myProgressBar.setProgress(0);

                myProgressBar.setMax(maximum);

                myProgressBarstatus.setProgress(0);

                        // These locals are reassigned for each table inside the loop below.
                        String[] tbkeyname = new String[]{""};
                        String wservicename ="" ;
                        String paramname ="" ;
                        String mypathname = "";
                        String[] paramnamelist = new String[]{""};
                        String mychecklast = "";
                        String myresponsedata = "";
                        String[][] mydataforsync = null;
                        // The endpoint URL is read once and reused for each table's transport.
                        String URLname = ""+ MainConFActivity.wsURLName();

                        int addcount = 0;
                        String showstring = "";
                        // Tables are synced in array order. Any break below stops the remaining
                        // tables, so addcount ends lower than the table count and the run ends
                        // with the button back on, without the finished message.
                        for (int i = 0; i <= tbnamemustupdateresponse.length()-1; i++) {
                            try {
                                // The returned rows are read by position: [0] key columns, [1][0]
                                // service name, [2][0] request parameter name, [3][0] a path
                                // value, and [4] the fields copied from each record into the
                                // table.
                                mydataforsync = MainFuncActivity.getprimarykeyshow(tbnamemustupdateresponse.getString(i).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tbkeyname = mydataforsync[0];
                            wservicename = mydataforsync[1][0].toString();
                            paramname = mydataforsync[2][0].toString();
                            mypathname = mydataforsync[3][0].toString();
                            if (mydataforsync[3][0] != ""){
                                mypathname = mydataforsync[3][0].toString();
                            }
                            paramnamelist = mydataforsync[4];

                            // The request element uses the provider URL as its namespace and the
                            // service name as the method name.
                            SoapObject myrequest = new SoapObject(MainConFActivity.providerURLName().toString(), wservicename);
                            mychecklast = "";
                            try {
                                // The last sync time is looked up by the table name in lower case.
                                mychecklast = MainFuncActivity.getlastsyncresponsebytb(dbtemp,
                                        tbnamemustupdateresponse.getString(i).toString().toLowerCase());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                Log.e("ERRERB0",""+ tbnamemustupdateresponse.getString(i) + " \n" + paramname +"\n");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat curFormater = new SimpleDateFormat(MainConFActivity.dformatinput());
                            Date dateObj = null;
                            try {
                                // A null or unparseable stored time leaves dateObj null.
                                dateObj = mychecklast == null ? null : curFormater.parse(mychecklast);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat postFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
                            // This reformats the last sync time from the input pattern to the
                            // modified pattern. With no usable date, the result is "", which later
                            // selects a full fetch.
                            String newDateStr = dateObj == null ? "" : postFormater.format(dateObj);
                            String mychecklast_mod = dateObj == null ? "" : ""+ newDateStr;
                            String listname = new String();
                            String listnameC = new String();
                            try {
                                Log.e("ERMAINB1",""+ tbnamemustupdateresponse.getString(i) + " \n" + paramname +"\n");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                // JSONArray.toJSONObject(names) maps names[i] to this[i]. With the
                                // array as its own names, each table name maps to itself, so
                                // listnameC is the current table name.
                                JSONObject jobject = tbnamemustupdateresponse.toJSONObject(tbnamemustupdateresponse);
                                listnameC = jobject.getString(tbnamemustupdateresponse.getString(i));
                            } catch (JSONException e) {
                                Log.e("ERMAINB2","Report \n" + listnameC);
                                e.printStackTrace();
                                break;
                            }
                            try {
                                Log.e("ERMAINB3",""+ tbnamemustupdateresponse.getString(i) + " \n" + listnameC);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                            String listnameB = "";

                            String listname1 = "EmpOfBranch".toLowerCase();
                            String listname2 = "DailySalesReport".toLowerCase();
                            // Matching is done in lower case on both sides, so the two full-fetch
                            // names match whatever their case in the list.
                            String listnameC2 = listnameC.toLowerCase();

                            listnameB = new String(listnameC);
                            int numcheck = 0;

                            // These lists are always fetched in full, the others only from the last sync on
                            if (listname1.compareTo(listnameC2) == 0 || listname2.compareTo(listnameC2) == 0) {
                                numcheck = 1;
                                myrequest.addProperty(paramname, "");
                            } else {
                                // An empty date means no usable last sync, so the request sends an
                                // empty filter and asks for the whole table.
                                if (mychecklast_mod == ""){
                                    myrequest.addProperty(paramname, "");
                                } else {
                                    // Incremental fetch: the parameter value is a filter text
                                    // comparing last_modified with the reformatted last sync time.
                                    myrequest.addProperty(paramname, "last_modified>='" + mychecklast_mod + "'");
                                }
                            }
                            showstring = showstring + "\n"+ wservicename + "\n" + paramname  + "\n" + mychecklast_mod + " " + numcheck + " " + listnameB + " " + listname ;


                            // A SOAP 1.1 envelope carries the request built above as its body.
                            SoapSerializationEnvelope senvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            senvelope.bodyOut = myrequest;

                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URLname);

                            try {
                                // The service name also serves as the SOAP action. A network or
                                // XML parse failure breaks out of the table loop.
                                androidHttpTransport.call(wservicename, senvelope);
                            } catch (IOException e) {
                                e.printStackTrace();
                                break;
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                                break;
                            }


                            //Response
                            try
                            {
                                // A SOAP fault in the reply stops the loop just as a transport
                                // failure does.
                                resultRequestSOAP = senvelope.getResponse();
                            }
                            catch (SoapFault e)
                            {
                                e.printStackTrace();
                                break;
                            }

                            // The reply is used as JSON text. Text that is not a JSON array stops
                            // the loop.
                            String resultst = (String) resultRequestSOAP;
                            JSONArray v = null;
                            try {
                                v = new JSONArray(resultst);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                            int k = 0;
                            String valuesname = "";
                            String recordresponse = "";
                            String values = "";
                            String valuechk = "";
                            String valueschk = "";
                            // These key names must match the keys the two Handlers read from the
                            // Bundle.
                            String keyRecordTotal= "recordtotal";
                            String keyFinishRecord= "finishrecord";
                            String keyFinishName = "finishname";
                            String keyOnNumber = "onnumber";
                            String keyTotal = "total";

                            // An empty array means no changes for this table. The else branch
                            // still reports the table to the UI.
                            if (v.length() > 0) {


                                // k is declared outside this loop, so when the loop ends normally
                                // k equals v.length(). The sync check after the branch relies on
                                // that.
                                for (; k <= v.length() - 1; k++) {

                                    JSONObject c = null;
                                    try {
                                        // If an element is not an object, c stays null.
                                        c = v.getJSONObject(k);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Each record sets the record bar's maximum to the table's
                                    // record count, so the bar scale follows the current table.
                                    myProgressBarstatus.setMax(v.length());

                                    values = "";
                                    valueschk = "";
                                    valuechk = "";
                                    String custstring = "";
                                    String custvalues = "";
                                    List<String> custargs = new ArrayList<String>();
                                    // Holds [key column, value] pairs for the duplicate count.
                                    // cValues collects one column per listed field for the row to
                                    // store.
                                    String[][] checkdata = {{""}};
                                    ContentValues cValues = new ContentValues();
                                    // Fields are read in the order of the field list. values joins
                                    // them with spaces and valueschk with commas, and a field
                                    // missing from the record is stored as null.
                                    for (int kk = 0; kk <= paramnamelist.length - 1; kk++) {
                                        if (values == "") {
                                            try {
                                                valuesname = c.getString(paramnamelist[kk]);
                                                valuechk = c.getString(paramnamelist[kk]);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                valuesname = null;
                                            }
                                            values = valuesname;
                                            valueschk = valuechk;
                                        } else {
                                            try {
                                                valuesname = c.getString(paramnamelist[kk]);
                                                valuechk = c.getString(paramnamelist[kk]);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                valuesname = null;
                                            }
                                            values = values + " " + valuesname;
                                            valueschk = valueschk + "," + valuechk;

                                        }

                                        // Collect the key fields of the record for the duplicate check
                                        int keycolumnvaluecount = 0;
                                        // Key columns build a parameterised where clause. One key
                                        // gives "A=?". Keys A and B give "(A=? AND B=?)", with the
                                        // arguments collected in the same order.
                                        for (int kh = 0; kh <= tbkeyname.length - 1; kh++) {
                                            if (tbkeyname[kh] == paramnamelist[kk]) {
                                                checkdata[keycolumnvaluecount] = new String[]{tbkeyname[kh], valuesname};
                                                if (custstring == "") {
                                                    custstring = tbkeyname[kh] + "=?";
                                                    try {
                                                        custvalues = "" + c.getString(tbkeyname[kh]);
                                                        custargs.add(c.getString(tbkeyname[kh]));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    custstring = "(" + custstring + " AND " + tbkeyname[kh] + "=?)";
                                                    try {
                                                        custvalues = custvalues + "," + c.getString(tbkeyname[kh]);
                                                        custargs.add(c.getString(tbkeyname[kh]));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                keycolumnvaluecount++;
                                            }

                                        }
                                        // Each listed field becomes a column of the stored row,
                                        // whether or not it is a key.
                                        cValues.put(paramnamelist[kk], valuesname);
                                    }
                                    int mynumbercheck = 0;
                                    String mytablename = null;
                                    try {
                                        mytablename = tbnamemustupdateresponse.getString(i).toString();
                                        // Counts stored rows in this table that match the record's
                                        // key pairs. Zero means the record is new.
                                        mynumbercheck = MainFuncActivity.CountRedundanceData(dbtemp, tbnamemustupdateresponse.getString(i).toString(),checkdata);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Replace a record already stored under the same key
                                    if (mynumbercheck <= 0){
                                        // A new key is inserted as is.
                                        dbtemp.insert(mytablename, null, cValues);
                                    } else {
                                        String whereClause = custstring.toString();
                                        // The arguments are collected in key order, so their count
                                        // and order must match the ? marks built above.
                                        String[] whereArgs = custargs.toArray(new String[0]);
                                        // An existing key is deleted and then inserted again, so
                                        // the stored row holds exactly the fields of the latest
                                        // reply.
                                        dbtemp.delete(mytablename , whereClause, whereArgs);
                                        dbtemp.insert(mytablename, null, cValues);
                                    }


                                    if (recordresponse != "" && recordresponse != null) {
                                        // Builds a text log of this table's records, one per line
                                        // as index and space-joined values. For example, k = 0
                                        // with fields A and B gives "0 A B".
                                        recordresponse = recordresponse + "\r" + "" + k + " " + values + "\n";
                                    } else {
                                        recordresponse = "" + k + " " + values + "\n";
                                    }
                                    // One message per stored record. It carries the table index,
                                    // the zero-based record index and the record count that
                                    // progressSubHandler uses for its percentage.
                                    Message msgsub = progressSubHandler.obtainMessage();
                                    Bundle bsub = new Bundle();
                                    bsub.putInt(keyTotal, tbnamemustupdateresponse.length()-1);
                                    bsub.putInt(keyOnNumber, i);
                                    bsub.putInt(keyFinishRecord, k);
                                    bsub.putInt(keyRecordTotal, v.length());
                                    try {
                                        bsub.putString(keyFinishName,""+tbnamemustupdateresponse.getString(i).toString()+"");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    msgsub.setData(bsub);
                                    progressSubHandler.sendMessage(msgsub);
                                }
                                // Sent after the last record of a table. It carries no record
                                // counts, so the main handler shows 0 % records; the finished
                                // message after the last table shows 100 %.
                                Message msg = progressHandler.obtainMessage();
                                // "total" is the last table index, matching the main bar's
                                // maximum.
                                Bundle b = new Bundle();
                                b.putInt(keyTotal, tbnamemustupdateresponse.length()-1);
                                b.putInt(keyOnNumber, i);
                                try {
                                    b.putString(keyFinishName,""+ tbnamemustupdateresponse.getString(i).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                msg.setData(b);
                                progressHandler.sendMessage(msg);

                            } else {
                                // An empty reply sends zero record counts, so the main handler
                                // shows 0 % and resets the record bar.
                                myresponsedata = "";
                                Message msg = progressHandler.obtainMessage();
                                Bundle b = new Bundle();
                                b.putInt("total", tbnamemustupdateresponse.length()-1);
                                b.putInt("onnumber", i);
                                try {
                                    b.putString("finishname",""+ tbnamemustupdateresponse.getString(i).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                b.putInt("finishrecord", 0);
                                b.putInt("recordtotal", 0);
                                msg.setData(b);
                                progressHandler.sendMessage(msg);
                            }

                            // A table counts as synced once all of its records were processed
                            if (myresponsedata == ""){
                                // Both branches of the table step leave k equal to v.length(), so
                                // a table whose records were all processed counts toward addcount.
                                // An empty table counts too, with k = 0, but its last sync time is
                                // not updated.
                                if (v.length() == k){
                                    addcount += 1;
                                    if (k != 0){
                                        try {
                                            // Stores this table's sync time, which becomes the
                                            // last_modified filter on the next run.
                                            MainFuncActivity.updateLastSyncBytbCheckRedundane(dbtemp,
                                                    tbnamemustupdateresponse.getString(i).toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                if (v.length() == k) {
                                   addcount += 1;
                                    try {
                                        MainFuncActivity.updateLastSyncBytbCheckRedundane(dbtemp,
                                                tbnamemustupdateresponse.getString(i).toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                        // A run succeeds only if each table was counted, and only then is the
                        // overall sync time recorded. Otherwise the button is turned on again on
                        // the UI thread.
                        if (tbnamemustupdateresponse.length() == addcount){
                            myresponsedata = myresponsedata + "\r\r All OK";
                            MainFuncActivity.addLastSync(dbtemp);
                        } else {
                            myresponsedata = myresponsedata + "\r\r All Try again";
                            progressHandler.post(enableStart);
                        }
                        // The database is closed before the finished message is sent, so the next
                        // screen starts only after this handle is released.
                        dbtemp.close();
                        // Only now, with every write to dbtemp done, the main handler ends the run.
                        if (tbnamemustupdateresponse.length() == addcount){
                            // The helper builds the message with the "finished" flag and the last
                            // table index for this handler, which then opens the next screen.
                            progressHandler.sendMessage(MainFuncActivity.finishedMessage(progressHandler, tbnamemustupdateresponse.length()-1));
                        }

                    }
                });

                // onClick returns at once, and the UI thread only gets updates through the Handler
                // messages.
                background.start();
                break;
            case R.id.btnBacktomain:
                // Back closes this screen. A worker that is still running is not stopped by this.
                finish();
                break;
        }
    }

}
