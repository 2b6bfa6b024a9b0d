package com.prirario.smartvan;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ActivitySync extends AppCompatActivity {

    final DBAdapter db = new DBAdapter(this);
    private String urlUploadPhoto    = pathurl + "/uploadphoto.php";

    private TextView txtWebservice;
    private ProgressDialog loadingDialog;
    private String SalesNo;
    private String Responsefromserver = "";
    private Thread thread;
    private String PATHFILE="/sdcard/data/";
    private String FILENAME="smartvandb_main_android.db";
    private ProgressDialog mProgressDialog;
    private int progressBarStatus = 0;

    private void startUploadPhoto() {
        loadingDialog = new ProgressDialog(ActivitySync.this);
        loadingDialog.setMessage("Uploading Photo..");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        thread = new Thread(new Runnable() {
            private ArrayList<String> strings = new ArrayList<>();

            public void run() {
                boolean Result = false;
                Log.d("Debug) startUploadPhoto opendatabase", "start");
                db.openDataBase();


                Log.d("Debug) startUploadPhoto getSalesNo", "start");
                SalesNo = db.getSalesNo();
                Log.d("Debug) startUploadPhoto SalesNo", ""+SalesNo);
                String Password = db.getPassSalesNo();
                Log.d("Debug) startUploadPhoto Password",""+Password);
                db.close();

                //ตรวจสอบ SalesNo , Password
                Log.d("Debug) startUploadPhoto", "checkSalesNoonServer from server start");
                Result = checkSalesNoonServer(SalesNo,Password);
                Log.e("Debug startUploadPhoto checkSalesNoonServer)",""+Result);
                if (Result) {
                    progressBarStatus=0;
                    db.openDataBase();
                    Cursor c = db.getPhotoName(SalesNo);
                    final int sum = c.getCount();
                    Log.e("Debug startUploadPhoto sum field)", "" + sum);
                    if (c.getCount() > 0) {
                        if (c.moveToFirst()) {
                            int count = 1;
                            do {
                                String photoname = c.getString(c.getColumnIndex("PhotoName"));
                                final String strToPrint = photoname;
                                Log.d("Debug) startUploadPhoto", "Send Data from PDA start " + photoname);

                                Result = CheckUploadPhoto(SalesNo, photoname);

                                Log.e("Debug startUploadPhoto CheckUploadPhoto Result)",""+Result);
                                progressBarStatus+=count;
                                Log.e("Debug startUploadPhoto progressBarStatus)",""+progressBarStatus);

                                if (!Result) {
                                    Responsefromserver = "startUploadPhoto is false";
                                    mhandler.sendEmptyMessage(1);
                                    break;
                                } else{
                                    try{
                                        Thread.sleep(500);
                                    }
                                    catch(InterruptedException e){
                                        e.printStackTrace();
                                    }

                                    mhandler.post(new Runnable() {
                                        public void run() {
                                            loadingDialog.setProgress(progressBarStatus*100/sum);
                                            loadingDialog.setMessage("Uploading.."+strToPrint);
                                        }
                                    });
                                }
                            } while (c.moveToNext());
                        }
                        c.close();
                        db.close();
                        Log.e("Debug startUploadPhoto exit loop progressBarStatus*100)/sum)", "" + progressBarStatus*100/sum);
                        if(progressBarStatus*100/sum >=100){
                            Log.d("Debug) startUploadPhoto", "UPDATE STATUS");
                            Log.d("Debug) startUploadPhoto", "UPDATE STATUS PHOTOCustomerPhoto");
                            Result = UpdateExportPhoto(SalesNo,"CustomerPhoto");
                            Log.e("Debug startUploadPhoto finish)", "sendEmptyMessage 5");
                            Responsefromserver = "Send Photo Success";
                            mhandler.sendEmptyMessage(5);
                        }
                    }else{
                        c.close();
                        db.close();
                        Responsefromserver = "Send Photo Success";
                        mhandler.sendEmptyMessage(5);
                    }
                } else {
                    Responsefromserver = "SalesNo is false";
                    mhandler.sendEmptyMessage(1);
                }

            }});
        thread.start();
    }

    public boolean CheckUploadPhoto(String SalesNo,String PhotoName) {

        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;

        String pathToOurFile = "/sdcard/data/images/"+PhotoName;
        String existingFileName;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";

        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int maxBufferSize = 1024;

        String Tag = "File Upload Demo";

        try {
            existingFileName = PhotoName.toString();
            try {
                File f = new File(pathToOurFile);

                if (!f.isFile())
                {
                    Log.e("Huzza", "Source File Does not exist");
                    return false;
                }

                FileInputStream fileInputStream = new FileInputStream(f);
                Log.d("ANDRO_ASYNC", "Lenght of file: " + f.length());
                Log.d("ANDRO_ASYNC BEFORE: ", "URL");
                URL url = new URL(urlUploadPhoto);

                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                int overHeadSize = 89;
                int availableSize = fileInputStream.available();
                int chunkSegment = (int) (availableSize + overHeadSize + f.length());
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                connection.setRequestProperty("uploadedfile", pathToOurFile);
                Log.d("ANDRO_ASYNC BEFORE: ", "1");

                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
                        + existingFileName + "\"" + lineEnd);

                outputStream.writeBytes(lineEnd);
                Log.e(Tag,"Headers are written");

                //Create a buffer of maximum size
                bytesAvailable = fileInputStream.available();
                Log.i("Huzza","Initial .available : " + bytesAvailable);
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                //Read file
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                long progress = 0;
                Log.i("LOOP","Start");
                //Write the byte read from the file to the outputstream
                while (bytesRead > 0)
                {
                    progress += (long) (bufferSize);
                    outputStream.write(buffer, 0, bufferSize);

                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }
                Log.i("LOOP","End");

                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                Log.e(Tag,"File is written");

                System.out.println("Waiting for the response...");
                int serverResponseCode = connection.getResponseCode();
                String serverResponseMessage = connection.getResponseMessage();

                Log.d("serverResponseCode",""+serverResponseCode );
                Log.d("serverResponseMessage", serverResponseMessage);

                Date d = new Date(connection.getDate());
                Log.d("serverDate",""+d);
                SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
                String Datetime = df.format(d);
                Log.d("serverDateTime",""+Datetime);

                Log.e("TIME", "PRE GETINPUTSTREAM");
                String s;
                InputStream is = connection.getInputStream();
                Log.e("TIME", "POST GETINPUTSTREAM");

                StringBuilder b = new StringBuilder();
                int ch;
                long current = 0;
                while ((ch = is.read()) != -1)
                {
                    current += (long) (ch);
                    b.append((char) ch);
                }
                s = b.toString();
                Log.i("Response",s);

                outputStream.close();

                Log.d("ANDRO_ASYNC SUCCESS:", "ok");

                return true;

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Responsefromserver = "ClientProtocolException CheckUploadPhoto()." ;
                Log.e(getClass().getSimpleName(), "ClientProtocolException CheckUploadPhoto"+e.getMessage().toString() );
                return false;
            } catch (Throwable e) {
                e.printStackTrace();
                Responsefromserver = "Throwable CheckUploadPhoto().";
                Log.e(getClass().getSimpleName(), "Throwable " + e.getMessage().toString());
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "ERROR:" + e.getClass().getName() + " CheckUploadPhoto : " + e.getMessage());
            Responsefromserver = "Exception CheckUploadPhoto.";
            return false;
        }

    }

    public boolean UpdateExportPhoto(String SalesNo, String TableName) {

        try {
            Log.v("UpdateExportPhoto " + TableName + " ", TableName);

            if (TableName.equals("CustomerPhoto")) {
                db.openDataBase();
                boolean result = db.UpdateTableCustomerPhotoExport("false", "1");
                db.close();
                return result;
            }else {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " UpdateExportPhoto : " + e.getMessage());
            Responsefromserver = "Exception UpdateExportPhoto.";
            return false;
        }
    }

    @Override
    public void onAttachedToWindow(){
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager mKeyguardManager = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mLock = mKeyguardManager .newKeyguardLock("keyguard");
        mLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        if(keyCode == KeyEvent.KEYCODE_MENU){
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }

        if(keyCode == KeyEvent.KEYCODE_HOME){
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }


    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {
                //connection create
                HttpClient client2 = new DefaultHttpClient();
                HttpGet request2 = new HttpGet();

                //Set URI for download
                request2.setURI(new URI(aurl[0]));

                //Send request to server
                HttpResponse response2 = client2.execute(request2);
                //get lenght of file
                int lenghtOfFile = (int) response2.getEntity().getContentLength();
                Log.e("LENGHT HTTPGET", "" + lenghtOfFile);
                //get status connect
                int status_connect = response2.getStatusLine().getStatusCode();
                Log.e("CONNECT STATUS", "" + status_connect);
                //Get Entity
                HttpEntity entity = response2.getEntity();

                //Intial buffer and input stream
                byte data[] = new byte[1024];
                InputStream is = new BufferedInputStream(entity.getContent(), data.length);
                //Create Out Stream
                OutputStream output = new FileOutputStream(PATHFILE + FILENAME);
                long total = 0;
                while ((count = is.read(data)) != -1) {
                    total += (long) (count);
                    publishProgress(""
                                    + (int) ((total * 100) / lenghtOfFile),
                            "Downloading...");
                    output.write(data, 0, count);
                }

                Log.e("progress finish", "" + (int) (total * 100) / lenghtOfFile);

                //Close Stream
                output.flush();
                output.close();
                is.close();
                Log.d("ANDRO_ASYNC", " SUCCESS: " + "1.");
                Responsefromserver ="(DownloadFileAsync) Success.";
                return Responsefromserver;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Responsefromserver ="(DownloadFileAsync) ClientProtocolException Faild.";
                return Responsefromserver;
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage().toString());
                Responsefromserver ="(DownloadFileAsync) Exception Faild.";
                return  Responsefromserver;
            }
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
            mProgressDialog.setMessage(progress[1]);
        }

        @Override
        protected void onPostExecute(String unused) {
            dismissDialog(0);
            txtWebservice.setText(unused);
        }

        @Override
        protected void onCancelled() {
            dismissDialog(0);
            // if de doInBackground was canceled
        }
    }

    class SyncFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
        }

        protected String doInBackground(String... aurl) {
            int count;


            try {
                for(int intNumberSetTable=0;intNumberSetTable<myTablenameSync.length;intNumberSetTable++) {
                    myTablenameSync[intNumberSetTable].toString();
                    Log.e(getClass().getSimpleName(), "TableNameSync(startSync): " + myTablenameSync[intNumberSetTable].toString());

                    //connection create
                    HttpClient client2 = new DefaultHttpClient();
                    HttpGet request2 = new HttpGet();

                    //Set URI for download
                    request2.setURI(new URI(aurl[0]+myTablenameSync[intNumberSetTable].toString()+".txt"));

                    //Send request to server
                    HttpResponse response2 = client2.execute(request2);
                    //get lenght of file
                    int lenghtOfFile = (int) response2.getEntity().getContentLength();
                    Log.e("LENGHT HTTPGET(startSync)", "" + lenghtOfFile);

                    if(lenghtOfFile >1647288){
                        Log.e("Debug lenghtOfFile>1647288)", "FILE IS BIG "+myTablenameSync[intNumberSetTable].toString()+".txt");
                        Responsefromserver ="FILE IS BIG "+myTablenameSync[intNumberSetTable]+".txt";
                        break;
                    }

                    //get status connect
                    int status_connect  = response2.getStatusLine().getStatusCode();
                    Log.e("CONNECT STATUS(startSync)", "" + status_connect);
                    //Get Entity
                    HttpEntity entity = response2.getEntity();

                    //Intial buffer and input stream
                    byte data[] = new byte[1024];
                    InputStream is = new BufferedInputStream(entity.getContent(), data.length);
                    //Create Out Stream
                    OutputStream output = new FileOutputStream("/sdcard/data/"+myTablenameSync[intNumberSetTable].toString()+".txt");
                    long total = 0;
                    while ((count = is.read(data)) != -1) {
                        total += (long) (count);
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile), "Download "+myTablenameSync[intNumberSetTable].toString()+"...");
                        output.write(data, 0, count);
                    }

                    Log.e("progress finish(startSync)", "" + (int) (total * 100) / lenghtOfFile);

                    //Close Stream
                    output.flush();
                    output.close();
                    is.close();

                    File fileDB = new File(PATHFILE+myTablenameSync[intNumberSetTable].toString()+".txt");
                    if (!fileDB.exists()) {
                        Log.e("Debug startSync)", "NOT FILE "+myTablenameSync[intNumberSetTable].toString()+".txt");
                        Responsefromserver = "NOT FILE "+myTablenameSync[intNumberSetTable]+".txt";
                        Log.e("Debug startSync)", "NOT FILE "+"Responsefromserver="+Responsefromserver);
                        break;
                    }else{
                        Log.e("Debug fileDB)", "HAVE FILE "+myTablenameSync[intNumberSetTable].toString()+".txt");
                        Responsefromserver ="true";
                        Log.e("Debug startSync)", "HAVE FILE "+"Responsefromserver="+Responsefromserver);
                    }

                }
                return Responsefromserver;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Responsefromserver ="false";
                return "(DownloadFileAsync) ClientProtocolException Faild.";
            } catch (Exception e) {
                Responsefromserver ="false";
                return  "(DownloadFileAsync) Exception Faild.";
            }
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
            mProgressDialog.setMessage(progress[1]);

        }

        @Override
        protected void onPostExecute(String unused) {
            dismissDialog(0);
            if(unused.equals("true")){
                boolean InsertResult=true;
                for(int intNumberSetTable=0;intNumberSetTable<myTablenameSync.length;intNumberSetTable++) {
                    Log.e("InsertTableToDB", "InsertTableToDB start "+myTablenameSync[intNumberSetTable].toString());
                    InsertResult = InsertTableToDB(myTablenameSync[intNumberSetTable].toString());
                    Log.e("InsertTableToDB", "InsertTableToDB end");
                    if(!InsertResult){
                        break;
                    }
                }
                if(InsertResult){
                    txtWebservice.setText("UPDATE SUCCESS "+InsertResult);
                }else{
                    BackupDB("false");
                    txtWebservice.setText("UPDATE FALIED "+ InsertResult);
                }
            }else{
                BackupDB("false");
                txtWebservice.setText("UPDATE FALIED PLEASE FIRSTTRIP "+ Responsefromserver);
            }
        }

        @Override
        protected void onCancelled() {
            dismissDialog(0);
            // if de doInBackground was canceled
        }
    }

}
