/*
 * Uploads the local database to a SOAP web service once a network is found, then shows the
 * server's answer on screen. onCreate first checks whether the mobile network or wifi is
 * connected. When neither is, a dialog is shown whose button closes the screen. Otherwise it wires
 * the back button and starts a worker thread that builds a JSON string from the database, stamps
 * the start of the sync, calls the synctoserverbyjson method and reads the reply as a JSON array.
 * A first element of 1 stamps the sync and upload statuses as finished and reports success; any
 * other code is shown as an error.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class MainUploadToServerActivity extends AppCompatActivity {

    /**
     * Holds the service's reply; the worker thread sets it, and while it stays null because the
     * call failed or returned a fault, the thread stops before parsing.
     */
    private Object resultRequestSOAP = null;
    /**
     * Request code that the back button passes to startActivityForResult when it opens the main
     * menu.
     */
    private static final int main_ACTIVITY_ID=1;
    private Button btnBack;

    /**
     * Report area; the worker thread writes to it only through runOnUiThread, because views may
     * only be changed on the UI thread.
     */
    TextView tvreport;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maingenjson);

        // These lookups must follow setContentView, since the views only exist once the
        // maingenjson layout has been inflated.
        tvreport = (TextView)findViewById(R.id.tvReport);
        btnBack = (Button) findViewById(R.id.btnuploadfinish);


        // check network connection
        {
            boolean checknetwork;
            ConnectivityManager cm;
            cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The branches below count the device as online when either the mobile network or
            // wifi is connected.
            // A device without mobile data has no mobile network info; it counts as disconnected.
            NetworkInfo infomobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State statemobile = (infomobile != null) ? infomobile.getState() : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State statewifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (statemobile.name() == "CONNECTED"){
                checknetwork = true;
                if (statewifi.name() == "CONNECTED") { checknetwork = true; }
                else { checknetwork = true; }
            }
            else {
                if (statewifi.name() == "CONNECTED") { checknetwork = true; }
                else { checknetwork = false; }
            }
            // When offline, the back button gets no listener and no upload starts; the dialog is
            // the only way out.
            if (checknetwork == false){

                DialogInterface.OnClickListener dialogChecknetwork = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive "Yes" button is handled, and it closes this activity;
                        // any other button value does nothing.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                MainUploadToServerActivity.this.finish();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(MainUploadToServerActivity.this);
                builder.setMessage(" No network connection. \r\n Please connect to network now.").setPositiveButton("Yes", dialogChecknetwork).show();
            }

            else{
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the main menu with the text "Upload Finished" under the key
                        // MAINMENU_MSG, then calls finish() so this screen leaves the back stack.
                        Intent myIntent = new Intent(v.getContext(), ActivityMainMenu.class);
                        Bundle extras = new Bundle();
                        extras.putString("MAINMENU_MSG","Upload Finished");
                        myIntent.putExtras(extras);
                        startActivityForResult(myIntent,main_ACTIVITY_ID);
                        finish();
                    }
                });



                // The upload and its stamps run on this thread, as Android allows no network call on
                // the main thread; the report is shown on the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                // The helper's openDataBase supplies the single database handle that every read
                // and stamp below uses.
                MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
                SQLiteDatabase db = null;
                db = dbHelper.openDataBase();
                MainLDWSActivity.syncTBUploadName();
                String [] MytableClass;
                // The array returned here is passed with the handle to genjsonstringspc, whose
                // returned string is both logged and sent as the request's new_param.
                MytableClass = MainLDWSActivity.syncTBUploadName();

                String respon1 = MainFuncActivity.genjsonstringspc(db,MytableClass);
                MainFuncActivity.genjsonstringspc(db,MytableClass);
                Log.e("ERFJS0_0",respon1+" \n");

                // wsURLName gives the endpoint the transport posts to, while providerURLName gives
                // the namespace of the request element.
                String URLname = MainConFActivity.wsURLName();
                Log.e("ERFJS0_1",URLname+" \n");

                ///send json to server to perform update////
                //{{{webserice part}}}
                SoapObject myrequest = new SoapObject(MainConFActivity.providerURLName(),"synctoserverbyjson");

                //******* set parameter
                myrequest.addProperty("new_param",respon1);

                // SOAP 1.1 envelope carrying the request as its body; the reply is read back from
                // this same envelope.
                SoapSerializationEnvelope senvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                senvelope.bodyOut = myrequest;

                // The start stamp is written before the call, so it is recorded even when the
                // server is never reached.
                MainFuncActivity.stampSyncUpStart(db);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URLname);
                try {
                    // Blocks until the server answers; IO and XML parse errors are only printed,
                    // and the thread carries on to read the response.
                    androidHttpTransport.call("synctoserverbyjson",senvelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                try {


                    Log.e("ERROR1-1",respon1+" \n");
                    Log.e("ERROR1-1-0",URLname+" \n");
                    // getResponse throws SoapFault when the server returns a fault, and the catch
                    // below handles it.
                    Log.e("ERROR1-1-1",""+senvelope.getResponse()+"");
                    resultRequestSOAP = senvelope.getResponse();
                } catch (SoapFault soapFault) {
                    Log.e("ERROR2",respon1+" \n");
                    soapFault.printStackTrace();
                }
                // With no answer (server not reached, or a fault) nothing is marked and the run ends.
                if (resultRequestSOAP == null) return;

                Log.e("ERROR1-2-0","-"+respon1+"-");

                // The cast expects the reply to be a string holding a JSON array, for example
                // ["1"].
                String resultst = (String) resultRequestSOAP;
                Log.e("ERRES0-0","-"+resultst+"-");


                JSONArray myjsonstring = null;
                try {
                    // For the reply ["1"], this gives an array whose first element is "1".
                    myjsonstring = new JSONArray(resultst);
                    if (myjsonstring.getString(0) == "1") {
                        MainFuncActivity.stampSyncUpFinish(db);
                        MainFuncActivity.stampuploadstatusorderheader(db,1);
                        MainFuncActivity.stampuploadstatuspaymentheader(db,1);
                        MainFuncActivity.stampCustStockHeaderFinish(db);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                try {
                    Cursor cursor;
                    final String[] cols;


                    cols=new String[]{"Syncstatusnum"};
                    // Reads the Syncstatusnum column of every StatusSyncUp row, steps the cursor
                    // from the first row to past the last, then closes it.
                    cursor = db.query("StatusSyncUp", cols , null , null , null , null , null);

                    cursor.moveToFirst();
                    while(cursor.isAfterLast() == false){
                        String bgetcust = cursor.getString(0);
                        cursor.moveToNext();
                    }
                    cursor.close();

                    // The first element is parsed as an integer: "1" gives 1, which stamps the
                    // sync finish, sets order and payment header upload status to 1, stamps the
                    // customer stock header and reports success; a reply such as ["3"] shows
                    // "Error code 3".
                    if (Integer.parseInt(myjsonstring.getString(0)) == 1) {
                        MainFuncActivity.stampSyncUpFinish(db);
                        MainFuncActivity.stampuploadstatusorderheader(db,1);
                        MainFuncActivity.stampuploadstatuspaymentheader(db,1);
                        MainFuncActivity.stampCustStockHeaderFinish(db);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                tvreport.setText(" Upload Finished \n\n\n .............. \n\n");
                            }
                        });
                    }
                    else {
                        // The value is copied into a final local so the UI Runnable can capture
                        // it.
                        final String code = myjsonstring.getString(0);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                tvreport.setText(" Error code " + code + " \n\n\n .............. \n\n");
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON array, or an empty array, ends here with only a
                    // stack trace, and the report text is not changed.
                    e.printStackTrace();
                }
                    }
                }).start();

            }

        }



    }
}
