/*
 * Activity that shows the JSON generated from the OrderHeader table when it opens. When the
 * btnBacktomain button is pressed, it builds the JSON again on a worker thread and sends it in a
 * SOAP 1.1 call named synctoservbyjson to the web service URL. It then shows the response text, or
 * the JSON that was sent if the service returns a fault.
 */
package com.prirario.smartvan;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class testGenJson extends AppCompatActivity {

    TextView tvreport;
    Button btBack;


    private Object resultRequestSOAP = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainloadfromtemptomain);

        // The database opened here is also used by the click handler's worker thread.
        MainCreateDBActivity aMainCreateDBActivity = new MainCreateDBActivity(
                getApplicationContext());
        SQLiteDatabase db = aMainCreateDBActivity.openDataBase();

        tvreport = (TextView) findViewById(R.id.tvReport);

        btBack = (Button) findViewById(R.id.btnBacktomain);

        // Only OrderHeader is exported, both at start and on send.
        String[] mytable = new String[]{"OrderHeader"};

        String getjson = MainFuncActivity.genjsonstringspc(db, mytable);

        tvreport.setText(getjson);

        btBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The send runs on this thread, as Android allows no network call on the main
                // thread; the texts are shown on the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                // Built again on click, so rows changed since the screen opened are included.
                String getjsonclick = MainFuncActivity.genjsonstringspc(db, mytable);
                String URLname = MainConFActivity.wsURLName();
                SoapObject myrequest;

                    // The namespace comes from providerURLName, and the JSON goes in the single
                    // parameter new_param.
                    myrequest = new SoapObject(MainConFActivity.providerURLName(),"synctoservbyjson");
                    myrequest.addProperty("new_param",getjsonclick);

                    SoapSerializationEnvelope senvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    senvelope.bodyOut = myrequest;

                // Runs before the call, so it takes effect even when the call later fails.
                MainFuncActivity.stampSyncUpStart(db);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URLname);


                try{
                    // Network and XML errors are only printed, and the code still goes on to read
                    // the response.
                    androidHttpTransport.call("synctoservbyjson", senvelope);
                }catch (IOException e){
                    e.printStackTrace();
                }catch (XmlPullParserException e){
                    e.printStackTrace();
                }

                try {
                    Log.e("ERROR1-1",""+getjsonclick);
                    // On a SOAP fault the sent JSON is shown instead of a reply.
                    resultRequestSOAP = senvelope.getResponse();
                } catch (SoapFault e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tvreport.setText("" + getjsonclick);
                        }
                    });
                    Log.e("ERROR2",""+getjsonclick);
                    e.printStackTrace();
                }

                Log.e("ERROR1-2-0","-"+getjsonclick+"-");
                // The response is cast to String and shown below a leading newline, replacing any
                // earlier report text.
                String resultst = (String)resultRequestSOAP;
                runOnUiThread(new Runnable() {
                    public void run() {
                        tvreport.setText("\n" + resultst);
                    }
                });



                    }
                }).start();
            }
        });




    }
}
