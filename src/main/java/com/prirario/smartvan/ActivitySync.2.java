package com.prirario.smartvan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ActivitySync extends AppCompatActivity {

    private TextView txtWebservice,txtUsername,txtPassword;
    private ProgressDialog loadingDialog;
    private Thread thread;
    private ImageButton btnBack,btnFirstTrip,btnSyncData,btnSendData;

    final DBAdapter db = new DBAdapter(this);

    private String urlchecksalesNo = pathurl +"/ODBCCheckSalesNo.php";
    private String urlupdateserver = pathurl +"/ODBCUpdateServer.php";

    private String SalesNo;
    private String Responsefromserver = "";
    //UPDATE STATUS
    private String[] myTablenameUpdateSyncStatus = {"CustomerPhoto","CustomerIssue","CustStockHeader","OrderHeader","Outstanding","PaymentHeader","RefundHeader","ReqHeader","SurveyTransHeader"};

    //Database
    private String PATHFILE = "/sdcard/data/";
    private String FILENAME = "smartvandb_main_android.db";
    private String FILEBACKUP = "database_backup.db";

    //Progress Bar
    private int progressBarStatus = 0;

    private void setWidgetsEventListener() {
        btnFirstTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadingDialog = new ProgressDialog(ActivitySync.this);
                loadingDialog.setMessage("Downloading file..");
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                thread = new Thread(new Runnable() {
                    public void run() {

                        SalesNo = txtUsername.getText().toString();
                        SalesNo = SalesNo.trim().toString();

                        String Password = txtPassword.getText().toString();
                        Password = Password.trim().toString();

                        boolean Result;
                        Log.d("Debug)", "checkSalesNoonServer from server start");

                        Result = checkSalesNoonServer(SalesNo,Password);
                        Log.e("Debug checkSalesNoonServer)", "" + Result);

                        if (Result) {

                            Log.d("Debug)", "createDBonServer from server start");

                            Result = createDBonServer(SalesNo,Password);
                            Log.e("Debug createDBonServer)", "" + Result);

                            if (Result) {
                                progressBarStatus = 0;
                                for (int i = 0; i < myTablenameFirstTrip.length; i++) {
                                    final String strToPrint = myTablenameFirstTrip[i];
                                    Log.e("Debug insertTable)", "Start " +myTablenameFirstTrip[i]);
                                    Result = InsertDataToTable(myTablenameFirstTrip[i],SalesNo);

                                    progressBarStatus = progressBarStatus+1;

                                    if (!Result) {
                                        Responsefromserver = "InsertDataToTable is false";
                                        mhandler.sendEmptyMessage(1);
                                        break;
                                    } else {

                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        //PERCENTAGE
                                        // Update the progress bar and its message
                                        mhandler.post(new Runnable() {
                                            public void run() {

                                                loadingDialog.setProgress(progressBarStatus*100/myTablenameFirstTrip.length);
                                                loadingDialog.setMessage("Downlaoding.." + strToPrint);
                                            }
                                        });
                                    }
                                }
                                if (progressBarStatus*100/myTablenameFirstTrip.length >=100) {
                                    mhandler.sendEmptyMessage(2);
                                }
                            } else {
                                Responsefromserver = "CREATE DB ERROR";
                                mhandler.sendEmptyMessage(1);
                            }
                        } else {
                            Responsefromserver = "SalesNo is false";
                            mhandler.sendEmptyMessage(1);
                        }
                    }
                });
                thread.start();
            }
        });


        btnSyncData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //check database
                boolean status = false;

                File fileDB = new File(PATHFILE + FILENAME);

                if (!fileDB.exists()) {
                    Log.e("Debug btnSyncData fileDB)", "Not fileDB please FirstTrip");
                    txtWebservice.setText("Not fileDB please FirstTrip");
                } else {
                    Log.e("Debug btnSyncData fileDB)", "Have fileDB");
                    status = true;
                }

                if (status) {

                    //Progress Bar
                    loadingDialog = new ProgressDialog(ActivitySync.this);
                    loadingDialog.setMessage("Downloading file..");
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();

                    thread = new Thread(new Runnable() {
                        public void run() {

                            //BACKUP DATABASE
                            boolean Result;
                            try {

                                InputStream myInput = new FileInputStream(PATHFILE + FILENAME);
                                String outFileName = PATHFILE + FILEBACKUP;
                                OutputStream myOutput = new FileOutputStream(outFileName);

                                byte[] buffer = new byte[1024];
                                int length;

                                while ((length = myInput.read(buffer)) > 0) {
                                    myOutput.write(buffer, 0, length);
                                }

                                myOutput.flush();
                                myOutput.close();
                                myInput.close();

                                File fileDB = new File(PATHFILE + FILEBACKUP);
                                if (!fileDB.exists()) {
                                    Log.e("Debug btnSyncData FILEBACKUP)", "Not HAVE");
                                    Result = false;
                                } else {
                                    Log.e("Debug btnSyncData FILEBACKUP)", "HAVE");
                                    Result = true;
                                }

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Log.e("Debug btnSyncData FileNotFoundException FILEBACKUP)", "" + e.getMessage().toString());
                                Result = false;
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("Debug btnSyncData IOException FILEBACKUP)", "" + e.getMessage().toString());
                                Result = false;
                            }

                            if (Result) {

                                SalesNo = txtUsername.getText().toString();

                                Log.d("Debug) btnSyncData opendatabase", "start");
                                db.openDataBase();
                                Log.d("Debug) btnSyncData getSalesNo", "start");

                                SalesNo = DBAdapter.getSalesNo();
                                Log.d("Debug) btnSyncData SalesNo", "" + SalesNo);
                                String Password = DBAdapter.getPassSalesNo();
                                Log.d("Debug) btnSyncData Password", "***");
                                db.close();

                                Log.d("Debug) btnSyncData", "checkSalesNoonServer from server start");
                                Result = checkSalesNoonServer(SalesNo, Password);
                                Log.e("Debug btnSyncData checkSalesNoonServer)", "" + Result);

                                if (Result) {

                                    progressBarStatus = 0;
                                    for (int i = 0; i < myTablenameSync.length; i++) {

                                        final String strToPrint = myTablenameSync[i];
                                        Log.d("Debug) btnSyncData", "sync from server start " + myTablenameSync[i]);

                                        Result = CheckTable(SalesNo, myTablenameSync[i]);
                                        progressBarStatus = progressBarStatus+1;

                                        if (!Result) {
                                            Responsefromserver = "CheckTable is false";
                                            mhandler.sendEmptyMessage(1);
                                            break;
                                        } else {

                                            try {
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                            //PERCENTAGE
                                            // Update the progress bar and its message
                                            mhandler.post(new Runnable() {
                                                public void run() {

                                                    loadingDialog.setProgress(progressBarStatus*100/myTablenameSync.length);
                                                    loadingDialog.setMessage("Downloading.." + strToPrint);

                                                }
                                            });
                                        }

                                    }

                                    if (progressBarStatus*100/myTablenameSync.length >=100) {
                                        Result = checkUpdateServer(SalesNo,Password);
                                        Log.e("Debug btnSyncData checkUpdateServer)", "" + Result);

                                        if (Result) {
                                            mhandler.sendEmptyMessage(3);
                                        } else {
                                            Responsefromserver = "update server is false";
                                            mhandler.sendEmptyMessage(1);
                                        }

                                    }

                                } else {
                                    Responsefromserver = "SalesNo is false";
                                    mhandler.sendEmptyMessage(1);
                                }
                            } else {
                                Responsefromserver = "DatabaseBackup is false";
                                mhandler.sendEmptyMessage(1);
                            }


                        }
                    });
                    thread.start();
                }
            }
        });

        btnSendData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //check database
                boolean status = false;

                File fileDB = new File(PATHFILE + FILENAME);

                if(!fileDB.exists()){
                    Log.e("Debug btnSendData fileDB)", "Not fileDB please FirstTrip");
                    txtWebservice.setText("Not fileDB please FirstTrip");
                } else {
                    Log.e("Debug btnSendData fileDB)", "Have fileDB");
                    status = true;
                }

                if (status) {

                    //Progress Bar
                    loadingDialog = new ProgressDialog(ActivitySync.this);
                    loadingDialog.setMessage("Uploading file..");
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();

                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            Log.d("Debug) btnSendData opendatabase", "start");
                            db.openDataBase();
                            Log.d("Debug) btnSendData getSalesNo", "start");

                            SalesNo = DBAdapter.getSalesNo();
                            Log.d("Debug) btnSendData SalesNo", "" + SalesNo);
                            String Password = DBAdapter.getPassSalesNo();
                            Log.d("Debug) btnSendData Password", "***");

                            db.close();

                            Log.d("Debug) btnSendData", "checkSalesNoonServer from server start");
                            boolean Result = checkSalesNoonServer(SalesNo, Password);
                            Log.e("Debug btnSendData checkSalesNoonServer)", "" + Result);

                            if (Result) {

                                progressBarStatus = 0;

                                for (int i = 0; i < myTablenameSendData.length; i++) {

                                    final String strToPrint = myTablenameSendData[i];
                                    Log.d("Debug) btnSendData", "Send Data from PDA start " + myTablenameSendData[i]);

                                    Result = CheckTableSendData(SalesNo, myTablenameSendData[i]);
                                    progressBarStatus = progressBarStatus+1;

                                    if (!Result) {
                                        Responsefromserver = "CheckTableSendData is false";
                                        mhandler.sendEmptyMessage(1);
                                        break;
                                    } else {

                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        //PERCENTAGE
                                        // Update the progress bar and its message
                                        mhandler.post(new Runnable() {
                                            public void run() {

                                                loadingDialog.setProgress(progressBarStatus*100/myTablenameSendData.length);
                                                loadingDialog.setMessage("Uploading.." + strToPrint);
                                            }
                                        });
                                    }

                                }

                                if (progressBarStatus*100/myTablenameSendData.length >=100) {

                                    //UPDATE STATUS
                                    String Last_modified = "10:20";
                                    Result = CheckUpdateSendData(SalesNo,Last_modified);
                                    Log.d("Debug) CheckUpdateSendData","result " + Result);

                                    if (Result) {

                                        Responsefromserver = "CheckUpdateSendData is true";

                                        Log.d("Debug) btnSendData", "UPDATE STATUS");
                                        for (int i = 0; i < myTablenameUpdateSyncStatus.length; i++) {
                                            Log.d("Debug) btnSendData", "UPDATE STATUS " + myTablenameUpdateSyncStatus[i]);
                                            UpdateSyncStatusTableSendData(SalesNo, myTablenameUpdateSyncStatus[i]);
                                        }

                                        mhandler.sendEmptyMessage(6);

                                    } else {
                                        Responsefromserver = "CheckUpdateSendData is false";
                                        mhandler.sendEmptyMessage(5);
                                    }

                                }

                            } else {
                                Responsefromserver = "SalesNo is false";
                                mhandler.sendEmptyMessage(1);
                            }

                        }
                    });
                    thread.start();
                }

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    DisplaySetting.BackMenu(ActivitySync.this);
                    Intent mainMenu = new Intent(ActivitySync.this, ActivityMainMenu.class);
                    startActivityForResult(mainMenu, 0);
                    finish();

                } catch (Exception e) {
                    Function.Msg(ActivitySync.this, "ERROR", "ERROR IN CODE (btnBack)(ActivityFirstTrip): " + e.toString());
                    Log.e("ERROR", "btnBack(ActivityFirstTrip): " + e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    public boolean checkSalesNoonServer(String SalesNo,String Password){

        boolean Result = false;

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 1000 );  // Timeout Limit
        HttpConnectionParams.setSoTimeout(httpParams, 1000);


        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(urlchecksalesNo);

        try {
            Log.i(getClass().getSimpleName(), "send(parameter) task - start.(checkSalesNoonServer)" + SalesNo);
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

            nameValuePairs.add(new BasicNameValuePair("SalesNo", SalesNo));
            nameValuePairs.add(new BasicNameValuePair("LastTime", "10:02"));
            nameValuePairs.add(new BasicNameValuePair("TableName", Password));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP POST
            HttpResponse response = httpclient.execute(httppost);

            Log.i(getClass().getSimpleName(), "send(parameter)  task - end.");

            int lenghtOfFile = (int) response.getEntity().getContentLength();

            Log.e(getClass().getSimpleName(), "LENGHT: " + lenghtOfFile);

            InputStream inputStream = null;

            inputStream = response.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            Responsefromserver = reader.readLine();
            Log.e(getClass().getSimpleName(), "Response(checkSalesNoonServer): " + Responsefromserver.toString());

            if (Responsefromserver.equals("true")) {
                Result = true;
            } else {
                Result = false;
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Responsefromserver = "ClientProtocolException checkLastTime() checkSalesNoonServer.";
            Log.e(getClass().getSimpleName(), "ClientProtocolException(checkSalesNoonServer) " + e.getMessage().toString());
        } catch (IOException e) {
            e.printStackTrace();
            Responsefromserver = "IOException checkLastTime().";
            Log.e(getClass().getSimpleName(), "IOException(checkSalesNoonServer) " + e.getMessage().toString());
        } catch (Throwable t) {
            t.printStackTrace();
            Responsefromserver = "Throwable checkLastTime().";
            Log.e(getClass().getSimpleName(), "Throwable(checkSalesNoonServer) " + t.getMessage().toString());
        }
        return Result;
    }

    public boolean checkUpdateServer(String SalesNo,String Password){

        boolean Result = false;

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 1000 );  // Timeout Limit
        HttpConnectionParams.setSoTimeout(httpParams, 1000);


        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(urlupdateserver);

        try {
            Log.i(getClass().getSimpleName(), "send(parameter) task - start.(checkUpdateServer)" + SalesNo);
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

            nameValuePairs.add(new BasicNameValuePair("SalesNo", SalesNo));
            nameValuePairs.add(new BasicNameValuePair("LastTime", "10:02"));
            nameValuePairs.add(new BasicNameValuePair("TableName", Password));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP POST
            HttpResponse response = httpclient.execute(httppost);

            Log.i(getClass().getSimpleName(), "send(parameter)  task - end.");

            int lenghtOfFile = (int) response.getEntity().getContentLength();

            Log.e(getClass().getSimpleName(), "LENGHT: " + lenghtOfFile);

            InputStream inputStream = null;

            inputStream = response.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            Responsefromserver = reader.readLine();
            Log.e(getClass().getSimpleName(), "Response(checkUpdateServer): " + Responsefromserver.toString());

            if (Responsefromserver.equals("true")) {
                Result = true;
            } else {
                Result = false;
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Responsefromserver = "ClientProtocolException checkLastTime() checkUpdateServer.";
            Log.e(getClass().getSimpleName(), "ClientProtocolException(checkUpdateServer) " + e.getMessage().toString());
        } catch (IOException e) {
            e.printStackTrace();
            Responsefromserver = "IOException checkLastTime().";
            Log.e(getClass().getSimpleName(), "IOException(checkUpdateServer) " + e.getMessage().toString());
        } catch (Throwable t) {
            t.printStackTrace();
            Responsefromserver = "Throwable checkLastTime().";
            Log.e(getClass().getSimpleName(), "Throwable(checkUpdateServer) " + t.getMessage().toString());
        }
        return Result;
    }

}
