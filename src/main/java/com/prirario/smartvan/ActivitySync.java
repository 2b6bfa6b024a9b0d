package com.prirario.smartvan;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import android.content.Intent;
import android.view.View;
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
import android.app.Dialog;
import android.net.ParseException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import android.database.Cursor;
import org.json.JSONException;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.view.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;

public class ActivitySync extends AppCompatActivity{
	
	final DBAdapter db = new DBAdapter(this);
	
	private String SalesNo;
	private ProgressDialog loadingDialog;
	private Thread thread;
	
	private ImageButton btnFirstTrip;
	private ImageButton btnSyncData;
	private ImageButton btnSendData;
	private ImageButton btnBack;

    // Default server base URL; replaced in bindWidgets() by the one read from pathUrl.txt
    private static String pathurl = "http://203.0.113.1:8011/file/test/service";
    private String urlchecklasttimesync = pathurl + "/ODBCSyncronize.php";
    private String urlcreatetablesync = pathurl + "/ODBCCreateFileTable.php";
    private String urlinsertDataToTable = pathurl + "/ODBCInsertTableToSQLite.php";
    private String urlcreateDBonServer = pathurl + "/ODBCCreateFileTableForDownload.php";
    private String urlchecksalesNo = pathurl + "/ODBCCheckSalesNo.php";
    private static String urldownload = pathurl + "/log/";
    private String urlupdateserver = pathurl + "/ODBCUpdateServer.php";
    private String urlTableSyncUpdate = pathurl + "/ODBCCreateFileTableUpdate.php";
    private String urlTableSendData = pathurl + "/ODBCSendData.php";
    private String urlUpdateSendData = pathurl + "/ODBCUpdateDataFromPDA.php";
    private String urlUploadPhoto = pathurl + "/uploadphoto.php";
    private String Responsefromserver = "";
    
    private String[] myTablenameFirstTrip =
	{"Activity",
			"Amphur",
			"Area",
			"Bank",
			"BroadCast",
			"CashDisc",
			"Company",
			"Class",
			"Customer",
			"CustomerIssue",
			"CustomerPromotion",
			"CustPromotion",
			"Category",
			"Coupon",
			"CustStockDetail",
			"CustStockHeader",
			"Employee",
			"GroupPrice",
			"GroupPriceList",
			"IssueMaster",
			"IssueType",
			"Location",
			"Province",
			"PromGroup",
			"PromGroupItem",
			"PromHeader",
			"PromItem",
			"PromStep",
			"Region",
			"Reason",
			"RefundType",
			"SysConf",
			"SalesPlan",
			"ShopType",
			"SystemConf",
			"Sales",
			"StockOnVan",
			"SurveyMasterDetail",
			"SurveyMasterHeader",
			"Item",
			"Target",
			"TripGroup",
			"TripGroupMember",
			"TripSchedule",
			"Unit",
			"UnitOfItem",
			"UnitOfGroup",
			"Van"};

	private String[] myTablenameSync =
	{"Activity",
			"Amphur",
			"Area",
			"Bank",
			"BroadCast",
			"CashDisc",
			"Company",
			"Class",
			"Customer",
			"CustomerPromotion",
			"CustPromotion",
			"Category",
			"Coupon",
			"CustStockDetail",
			"CustStockHeader",
			"Employee",
			"GroupPrice",
			"GroupPriceList",
			"IssueMaster",
			"IssueType",
			"Location",
			"Province",
			"Region",
			"Reason",
			"RefundType",
			"SysConf",
			"SalesPlan",
			"ShopType",
			"SystemConf",
			"Sales",
			"SurveyMasterDetail",
			"SurveyMasterHeader",
			"Item",
			"Target",
			"TripGroup",
			"TripGroupMember",
			"TripSchedule",
			"Transac_Detail",
			"Transac_Header",
			"Unit",
			"UnitOfItem",
			"UnitOfGroup",
			"Van",
			"PromGroup",
			"PromGroupItem",
			"PromHeader",
			"PromItem",
			"PromStep"};
	
	private String[] myTablenameSendData =
	{
			"BroadCast",
			"CustomerPhoto",
			"CustomerIssue",
			"CustStockDetail",
			"CustStockHeader",
			"Sales",
			"SalesPlan",
			"SurveyTransac",
			"SurveyTransHeader",
			"SurveyTransDetail",
			"Outstanding",
			"OrderDetail",
			"OrderHeader",
			"PaymentDetail",
			"PaymentHeader",
			"RefundDetail",
			"RefundHeader",
			"ReqDetail",
			"ReqHeader",
			"Transac_Header",
			"WorkingTime"};
	
	private String[] myTablenameUpdateSyncStatus =
	{
			"CustomerPhoto",
			"CustomerIssue",
			"CustStockHeader",
			"OrderHeader",
			"Outstanding",
			"PaymentHeader",
			"RefundHeader",
			"ReqHeader",
			"SurveyTransHeader"};
	private String PATHFILE = "/sdcard/data/";
	// The main database lives where the login screen and DBAdapter open it (RBS.PATH_RBS_DB)
	private String PATHDB = RBS.PATH_RBS_DB + "/";
	private String FILENAME = "smartvandb_main_android.db";
	private String FILEBACKUP = "database_backup.db";
	
	private TextView txtUsername;
	private TextView txtPassword;
	
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final int DIALOG_UPLOAD_PROGRESS = 1;
	public static final int DIALOG_INSERTDB_PROGRESS = 2;
	private ProgressDialog mProgressDialog;
	private TextView txtWebservice;
	
	private String[] myTablenameCheckStatus =
	{"OrderHeader",
			"PaymentHeader",
			"RefundHeader",
			"CustStockHeader",
			"SurveyTransHeader"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenusync); 
        // Hide soft keyboard
    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
    	// Set title
        this.setTitleColor(Color.WHITE);
    	this.setTitle("Download/Upload Data");
    	// Bind widgets
    	bindWidgets();
    	// Setup widgets
    	setWidgetsEventListener();
    	
    	File pathfileDB = new File(PATHDB);
		if(!pathfileDB.exists())
		{
			Log.e("Debug pathfileDB)", "Not pathfileDB");
			pathfileDB.mkdirs();
		}

    	File fileDB = new File(PATHDB+FILENAME);
    	if(!fileDB.exists())
    	{
    		Log.e("Debug btnSyncData fileDB)", "Not fileDB please FirstTrip");
            txtWebservice.setText("Not fileDB please FirstTrip");
            btnSyncData.setEnabled(false);
            btnSendData.setEnabled(false);
    	}
    	else 
    	{
    		checkSync();
    		if(!Sales.SalesNo.equals(""))
    		{
    			txtUsername.setText(Sales.SalesNo);
    		}
    	} // END if-else
        
	} // END onCreate()

	private void checkSync()
	{
        boolean ResultStatus = false;
        btnFirstTrip.setEnabled(false);
        txtUsername.setEnabled(false);
        txtPassword.setEnabled(false);
        db.openDataBase();
        SalesNo = DBAdapter.getSalesNo();
        Log.d("Debug) btnSyncData SalesNo", ""+SalesNo);
        String Password = DBAdapter.getPassSalesNo();
        Log.d("Debug) btnSyncData Password", Password == null ? "null" : "****");
        db.close();

        ResultStatus = CheckStatusNTable(SalesNo,"OrderHeader");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have N "+ResultStatus+" Please Print and Send DATA.");
            txtWebservice.setText("OrderHeader Have N "+ResultStatus+" Please Print and Send DATA.");
            setdisableallbtn();
            return;
        }
        ResultStatus = CheckStatusNTable(SalesNo,"PaymentHeader");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have N "+ResultStatus+" Please Print and Send DATA.");
            txtWebservice.setText("PaymentHeader Have N "+ResultStatus+" Please Print and Send DATA.");
            setdisableallbtn();
            return;
        }
        ResultStatus = CheckStatusNTable(SalesNo,"RefundHeader");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have N "+ResultStatus+" Please Print and Send DATA.");
            txtWebservice.setText("RefundHeader Have N "+ResultStatus+" Please Print and Send DATA.");
            setdisableallbtn();
            return;
        }
        ResultStatus = CheckStatusNTable(SalesNo,"SurveyTransHeader");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have "+ResultStatus+" Please Print and Send DATA.");
            txtWebservice.setText("SurveyTransHeader Have "+ResultStatus+" Please Print and Send DATA.");
            setdisableallbtn();
            return;
        }
        ResultStatus = CheckStatusNTable(SalesNo,"CustomerIssue");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have "+ResultStatus+" Please Send DATA.");
            txtWebservice.setText("CustomerIssue Have "+ResultStatus+" Please Send DATA.");
            setdisablebtn();
            return;
        }
        ResultStatus = CheckStatusNTable(SalesNo,"CustStockHeader");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have "+ResultStatus+" Please Send DATA.");
            txtWebservice.setText("CustStockHeader Have "+ResultStatus+" Please Send DATA.");
            return;
        }
	}


	private void setdisablebtn()
    {
        btnFirstTrip.setEnabled(false);
        btnSyncData.setEnabled(false);
        txtUsername.setEnabled(false);
        txtPassword.setEnabled(false);
        btnSendData.setFocusableInTouchMode(true);
        btnSendData.requestFocus();
    }

    private void setdisableallbtn()
    {
        btnFirstTrip.setEnabled(false);
        btnSyncData.setEnabled(false);
        btnSendData.setEnabled(false);
        txtUsername.setEnabled(false);
        txtPassword.setEnabled(false);
        btnBack.setFocusableInTouchMode(true);
        btnBack.requestFocus();
    }

    private void setenablebtn()
    {
        btnFirstTrip.setEnabled(true);
        btnSyncData.setEnabled(true);
        txtUsername.setEnabled(true);
        txtPassword.setEnabled(true);
        btnSyncData.setFocusableInTouchMode(true);
        btnSyncData.requestFocus();
    }


	private void bindWidgets()
	{
		btnFirstTrip = (ImageButton) findViewById(R.id.firsttrip);
		btnSyncData = (ImageButton) findViewById(R.id.syncronize);
		btnSendData = (ImageButton) findViewById(R.id.senddata);
		txtWebservice = (TextView) findViewById(R.id.textwebservice);
		txtUsername =(TextView)findViewById(R.id.UsernameSync);
		txtPassword =(TextView)findViewById(R.id.PassSync);
		btnBack = (ImageButton) findViewById(R.id.mainmenusync_back);

		String line = "";
		try {
			String path = "/sdcard/data/link/pathUrl.txt";
			File file = new File(path);
			BufferedReader br = new BufferedReader(new FileReader(file));
			line = br.readLine();
			br.close();
		}catch(Exception e) {
			e.printStackTrace();

			Toast toast = Toast.makeText(this,"Read Url Failed! = "+e.getMessage(),Toast.LENGTH_LONG);
			toast.show();
		}
		pathurl = line;

		urlchecklasttimesync = pathurl + "/ODBCSyncronize.php";
		urlcreatetablesync = pathurl + "/ODBCCreateFileTable.php";
		urlinsertDataToTable = pathurl + "/ODBCInsertTableToSQLite.php";
		urlcreateDBonServer = pathurl + "/ODBCCreateFileTableForDownload.php";
		urlchecksalesNo = pathurl + "/ODBCCheckSalesNo.php";
		urldownload = pathurl + "/log/";
		urlupdateserver = pathurl + "/ODBCUpdateServer.php";
		urlTableSyncUpdate = pathurl + "/ODBCCreateFileTableUpdate.php";
		urlTableSendData = pathurl + "/ODBCSendData.php";
		urlUpdateSendData = pathurl + "/ODBCUpdateDataFromPDA.php";
		urlUploadPhoto = pathurl + "/uploadphoto.php";
	}

    private int progressBarStatus = 0;
	public Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
	        case 1:
				if (loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
					txtWebservice.setText(Responsefromserver);
				}
				break;

	        case 2:
				if (loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
					thread.interrupt();
					startDownload(SalesNo);
				}
				break;
	        
	        case 3:
				if (loadingDialog.isShowing()) 
				{
					loadingDialog.dismiss();
					thread.interrupt();
					startSync(SalesNo);
				}
				break;
	        
	        case 4:
				if (loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
					thread.interrupt();
				}
				break;

            case 5:
				if (loadingDialog.isShowing())
				{
                    loadingDialog.dismiss();
                    thread.interrupt();
                    txtWebservice.setText(Responsefromserver);
                    setenablebtn();
                }
				else
				{
					thread.interrupt();
					txtWebservice.setText(Responsefromserver);
				}
				break;

            case 6:
				if (loadingDialog.isShowing())
				{
                    loadingDialog.dismiss();
					thread.interrupt();
                    startUploadPhoto();
				}
				else
				{
					thread.interrupt();
					txtWebservice.setText(Responsefromserver);
				}
				break;
	        }
	    }
	};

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
                                if (Result && progressBarStatus*100/myTablenameFirstTrip.length >=100) {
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

                File fileDB = new File(PATHDB + FILENAME);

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

                                InputStream myInput = new FileInputStream(PATHDB + FILENAME);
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

                                    if (Result && progressBarStatus*100/myTablenameSync.length >=100) {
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

                File fileDB = new File(PATHDB + FILENAME);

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

                                if (Result && progressBarStatus*100/myTablenameSendData.length >=100) {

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

	public boolean createDBonServer(String SalesNo,String Password)
	{
		// Create a new HttpClient and Post Header
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 1000);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlcreateDBonServer);
		try {
			// Add your data
			Log.i(getClass().getSimpleName(), "send(parameter) task - start.");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("SalesNo",SalesNo));
			nameValuePairs.add(new BasicNameValuePair("LastTime","10:02"));
			nameValuePairs.add(new BasicNameValuePair("TableName",Password));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.i(getClass().getSimpleName(), "send(parameter)  task - end.");

			int lenghtOfFile = (int) response.getEntity().getContentLength();
			Log.e(getClass().getSimpleName(), "LENGHT: "+lenghtOfFile);


			response.getEntity();
			InputStream result = response.getEntity().getContent();

			// read the response

			BufferedReader reader = new BufferedReader(new InputStreamReader(result, "UTF-8"));


				Responsefromserver = reader.readLine();
				Log.e(getClass().getSimpleName(), "Response: "+Responsefromserver.toString());
			return true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Responsefromserver = "ClientProtocolException checkLastTime().";
			Log.e(getClass().getSimpleName(), "ClientProtocolException "+e.getMessage().toString());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Responsefromserver = "IOException checkLastTime().";
			Log.e(getClass().getSimpleName(), "IOException "+e.getMessage().toString());
			return false;
		}

		catch (Throwable t) {
			t.printStackTrace();
			Responsefromserver = "Throwable checkLastTime().";
			Log.e(getClass().getSimpleName(), "Throwable "+t.getMessage().toString());
			return false;
		}

	}
	public boolean InsertDataToTable(String Tablename,String SalesNo)
	{
		// Create a new HttpClient and Post Header
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 1000);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlinsertDataToTable);
		try {
			// Add your data
			Log.i(getClass().getSimpleName(), "send(parameter) task - start.");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("SalesNo", SalesNo));
			nameValuePairs.add(new BasicNameValuePair("LastTime","10:02"));
			nameValuePairs.add(new BasicNameValuePair("TableName",Tablename));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.i(getClass().getSimpleName(), "send(parameter)  task - end.");

			int lenghtOfFile = (int) response.getEntity().getContentLength();
			Log.e(getClass().getSimpleName(), "LENGHT: "+lenghtOfFile);


			response.getEntity();
			InputStream result = response.getEntity().getContent();

			// read the response

			BufferedReader reader = new BufferedReader(new InputStreamReader(result, "UTF-8"));
			String sResponse = reader.readLine();
			Log.e(getClass().getSimpleName(), "Response1: "+sResponse.toString());
			Responsefromserver = reader.readLine();
			Log.e(getClass().getSimpleName(), "Response: "+Responsefromserver.toString());
			return true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Responsefromserver = "ClientProtocolException checkLastTime().";
			Log.e(getClass().getSimpleName(), "ClientProtocolException "+e.getMessage().toString());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Responsefromserver = "IOException checkLastTime().";
			Log.e(getClass().getSimpleName(), "IOException "+e.getMessage().toString());
			return false;
		}

		catch (Throwable t) {
			t.printStackTrace();
			Responsefromserver = "Throwable checkLastTime().";
			Log.e(getClass().getSimpleName(), "Throwable "+t.getMessage().toString());
			return false;
		}

	}
	private void startDownload(String _SalesNo) {



	

		String url = urldownload+_SalesNo+"/Download/"+FILENAME;



		new DownloadFileAsync().execute(url,"http://files.example/service/getsizefile.php");

	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Downloading file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			case DIALOG_UPLOAD_PROGRESS:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Uploading file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			case DIALOG_INSERTDB_PROGRESS:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("InsertDATA file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			default:
				return null;
		}
	}
	public boolean CheckTable(String SalesNo,String TableName)
	{


		try
		{

			db.openDataBase();
			String LastTime = DBAdapter.getLast_modified(TableName);
			db.close();
				if(LastTime.equals("") || LastTime.equals(null))
				{
					LastTime="2012-02-01 14:35:33.000";

				}

			Log.e("CheckTable "+TableName+" last_modified :", LastTime);


			if(!CreateTable(SalesNo,LastTime,TableName))
			{
				return false;
			}
			else
			{
				return true;
			}

		}
		catch (Exception aE)
		{
			aE.printStackTrace();

			Log.e("Error", "ERROR:" + aE.getClass().getName() + " CheckTable : "+ aE.getMessage());

			Responsefromserver="Exception CheckTable.";
			return false;
		}


	}
	public boolean CreateTable(String SalesNo,String LastTime,String _Tablename)
	{
		// Create a new HttpClient and Post Header
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 1000);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlTableSyncUpdate);
		try {
			// Add your data
			Log.i(getClass().getSimpleName(), "(CreateTable "+_Tablename+")send(parameter) task - start.");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("SalesNo",SalesNo));
			nameValuePairs.add(new BasicNameValuePair("LastTime",LastTime));
			nameValuePairs.add(new BasicNameValuePair("TableName",_Tablename));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.i(getClass().getSimpleName(), "(CreateTable "+_Tablename+")send(parameter)  task - end.");

			int lenghtOfFile = (int) response.getEntity().getContentLength();
			Log.e(getClass().getSimpleName(), "(CreateTable "+_Tablename+")LENGHT: "+lenghtOfFile);


			response.getEntity();
			InputStream result = response.getEntity().getContent();

			// read the response
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(result, "UTF-8"));
	
				Responsefromserver = reader.readLine();


				Log.e(getClass().getSimpleName(), "Response: "+Responsefromserver.toString());


			return true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Responsefromserver = "ClientProtocolException checkLastTime().";
			Log.e(getClass().getSimpleName(), "ClientProtocolException "+e.getMessage().toString());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Responsefromserver = "IOException CreateTable().";
			Log.e(getClass().getSimpleName(), "IOException "+e.getMessage().toString());
			return false;
		}

		catch (Throwable t) {
			t.printStackTrace();
			Responsefromserver = "Throwable CreateTable().";
			Log.e(getClass().getSimpleName(), "Throwable "+t.getMessage().toString());
			return false;
		}

	}
	private void startSync(String _SalesNo) {
		new SyncFileAsync().execute(urldownload+_SalesNo+"/Download/");
	}
	public boolean InsertTableToDB(String TableName)
	{
		try
		{

			File pathfile = new File(PATHFILE+TableName+".txt");

			if(!pathfile.exists())
			{
				Log.e("Debug pathfileDB)","Not pathfileDB");
				return false;
			}
			else
			{
				Log.e("Lenght Table FILE",""+pathfile.length());

				FileChannel fc = new FileInputStream(pathfile).getChannel();
				MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
				String jString = Charset.defaultCharset().decode(bb).toString();

				JSONTokener jsonTokener = new JSONTokener(jString);
				JSONObject mainObject = new JSONObject(jsonTokener);
				JSONArray tableObject = mainObject.getJSONArray("table");

				if (tableObject.isNull(0)) {
					Log.e("tableObject.isNull(0)","length()==0");
					Responsefromserver = "tableObject.isNull(0) length()=0";

					return true;
				}

				Log.e("Lenght Table JSON",""+tableObject.length());

				if (tableObject.length() > 0) {
					Log.e("tableObject","length()>0");
					Log.e("InsertOrUpdateDB","InsertOrUpdateDB start "+TableName);
					boolean Result = InsertOrUpdateDB(tableObject,TableName);
					Log.e("InsertOrUpdateDB","InsertOrUpdateDB end "+TableName);
					return Result;
				}
				else
				{
					Log.e("tableObject","length()<1");
					Responsefromserver = "tableObject.length()=0";
					return true;
				}
			}

		} catch(ParseException e){
			e.printStackTrace();
			Log.e("ParseException Error", "ERROR:" + e.getClass().getName() + " InsertTableToDB : "+ e.getMessage());
			Responsefromserver="Exception InsertTableToDB.";
			return false;
		}catch(Exception aE){
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " InsertTableToDB : "+ aE.getMessage());
			Responsefromserver="Exception InsertTableToDB.";
			return false;
		}
	}
	public boolean BackupDB(String Status)
	{
		if(Status.equals("true")) {
			try {
				InputStream myInput = new FileInputStream(PATHDB+FILENAME);

				// Output stream
				String outFileName = PATHFILE +FILEBACKUP;

				// Open the backup file as the output stream
				OutputStream myOutput = new FileOutputStream(outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myOutput.flush();
				myOutput.close();
				myInput.close();
				File fileDB = new File(PATHFILE+FILEBACKUP);

				if (!fileDB.exists()) {
					Log.e("BackupDB Debug database_backup.db)", "Not HAVE");
					return false;
				} else {
					Log.e("BackupDB Debug database_backup.db)", "HAVE");
					return true;
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("BackupDB Debug FileNotFoundException FILEBACKUP)", e.getMessage().toString());
				return false;
			}

			catch (IOException e) {
				e.printStackTrace();
				Log.e("BackupDB Debug IOException FILEBACKUP)", e.getMessage().toString());
				return false;
			}
		}
		else
		{
			try {
				InputStream myInput = new FileInputStream(PATHFILE +FILEBACKUP);

				// Output stream
				String outFileName = PATHDB+FILENAME;

				// Open the database file as the output stream
				OutputStream myOutput = new FileOutputStream(outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myOutput.flush();
				myOutput.close();
				myInput.close();
				File fileDB = new File(PATHDB+FILENAME);

				if (!fileDB.exists()) {
					Log.e("BackupDB Debug FILENAME)", "Not HAVE");
					return false;
				} else {
					Log.e("BackupDB Debug FILENAME)", "HAVE");
					return true;
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("BackupDB Debug FileNotFoundException FILENAME)", e.getMessage().toString());
				return false;
			}

			catch (IOException e) {
				e.printStackTrace();
				Log.e("BackupDB Debug IOException FILENAME)", e.getMessage().toString());
				return false;
			}
		}
	}

    /**
     * Routes one server table, given as a JSON array of row objects, to its per-table sync method.
     * Matching on the table name is exact and case-sensitive. A name with no branch leaves Result
     * at true, so an unknown table reports success and nothing is written.
     */
    public boolean InsertOrUpdateDB(JSONArray TableObject, String Tablename) {

        // This starts at true, unlike the per-table methods, which start at false. That is what
        // makes an unmatched table name count as success.
        boolean Result = true;

        try {

            if (Tablename.equals("Activity")) {
                Result = ActivityINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Amphur")) {
                Result = AmphurINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Area")) {
                Result = AreaINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Bank")) {
                Result = BankINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Branch")) {
                Result = BranchINSERT(TableObject, Tablename);
            } else if (Tablename.equals("BroadCast")) {
                Result = BroadCastINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Budget")) {
                Result = BudgetINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseInsuranceDetail")) {
                Result = CaseInsuranceDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseInsuranceHeader")) {
                Result = CaseInsuranceHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseRefundDetail")) {
                Result = CaseRefundDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseRefundHeader")) {
                Result = CaseRefundHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseStock")) {
                Result = CaseStockINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CashDisc")) {
                Result = CashDiscINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Category")) {
                Result = CategoryINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Class")) {
                Result = ClassINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Company")) {
                Result = CompanyINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CountStkDetail")) {
                Result = CountStkDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CountStkHeader")) {
                Result = CountStkHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Coupon")) {
                Result = CouponINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Customer")) {
                Result = CustomerINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerAddress")) {
                Result = CustomerAddressINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerAttribute")) {
                Result = CustomerAttributeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerIssue")) {
                Result = CustomerIssueINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerPhoto")) {
                Result = CustomerPhotoINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerPromotion")) {
                Result = CustomerPromotionINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerPurchase")) {
                Result = CustomerPurchaseINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerStock")) {
                Result = CustomerStockINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustOneTime")) {
                Result = CustOneTimeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustPromotion")) {
                Result = CustPromotionINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustStockDetail")) {
                Result = CustStockDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustStockHeader")) {
                Result = CustStockHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("DiscSeqDetail")) {
                Result = DiscSeqDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("DiscSeqHeader")) {
                Result = DiscSeqHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Employee")) {
                Result = EmployeeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("EmpOfBranch")) {
                Result = EmpOfBranchINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ExpenseMaster")) {
                Result = ExpenseMasterINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ExpenseTransac")) {
                Result = ExpenseTransacINSERT(TableObject, Tablename);
            } else if (Tablename.equals("GroupAccount")) {
                Result = GroupAccountINSERT(TableObject, Tablename);
            } else if (Tablename.equals("GroupPrice")) {
                Result = GroupPriceINSERT(TableObject, Tablename);
            } else if (Tablename.equals("GroupPriceList")) {
                Result = GroupPriceListINSERT(TableObject, Tablename);
            } else if (Tablename.equals("IssueMaster")) {
                Result = IssueMasterINSERT(TableObject, Tablename);
            } else if (Tablename.equals("IssueType")) {
                Result = IssueTypeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Item")) {
                Result = ItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("LicensePDA")) {
                Result = LicensePDAINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Location")) {
                Result = LocationINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Mix")) {
                Result = MixINSERT(TableObject, Tablename);
            } else if (Tablename.equals("MixItem")) {
                Result = MixItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("OrderDetail")) {
                Result = OrderDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("OrderDetailCoupon")) {
                Result = OrderDetailCouponINSERT(TableObject, Tablename);
            } else if (Tablename.equals("OrderHeader")) {
                Result = OrderHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Outstanding")) {
                Result = OutstandingINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PaymentDetail")) {
                Result = PaymentDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PaymentHeader")) {
                Result = PaymentHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Period")) {
                Result = PeriodINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromGroup")) {
                Result = PromGroupINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromGroupItem")) {
                Result = PromGroupItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromHeader")) {
                Result = PromHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromItem")) {
                Result = PromItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromStep")) {
                Result = PromStepINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromTargetDetail")) {
                Result = PromTargetDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromTargetHeader")) {
                Result = PromTargetHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromTargetSales")) {
                Result = PromTargetSalesINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Province")) {
                Result = ProvinceINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Range")) {
                Result = RangeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Reason")) {
                Result = ReasonINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RefundDetail")) {
                Result = RefundDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RefundHeader")) {
                Result = RefundHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RefundType")) {
                Result = RefundTypeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Region")) {
                Result = RegionINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ReqDetail")) {
                Result = ReqDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ReqHeader")) {
                Result = ReqHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Reward")) {
                Result = RewardINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardDetail")) {
                Result = RewardDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardHeader")) {
                Result = RewardHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardPeriod")) {
                Result = RewardPeriodINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardTransacDetail")) {
                Result = RewardTransacDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardTransacHeader")) {
                Result = RewardTransacHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Sales")) {
                Result = SalesINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SalesOrderHistory")) {
                Result = SalesOrderHistoryINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SalesPlan")) {
                Result = SalesPlanINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ShopType")) {
                Result = ShopTypeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Signature")) {
                Result = SignatureINSERT(TableObject, Tablename);
            } else if (Tablename.equals("StockOnVan")) {
                Result = StockOnVanINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SummaryPurchase")) {
                Result = SummaryPurchaseINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Supplier")) {
                Result = SupplierINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SurveyMasterDetail")) {
                Result = SurveyMasterDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SurveyMasterHeader")) {
                // Unlike its neighbours, this branch calls SurveyMasterHeader rather than a method
                // name ending in INSERT.
                Result = SurveyMasterHeader(TableObject, Tablename);
            } else if (Tablename.equals("SurveyTransac")) {
                Result = SurveyTransacINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SurveyTransDetail")) {
                Result = SurveyTransDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SurveyTransHeader")) {
                Result = SurveyTransHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SysConf")) {
                Result = SysConfINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SystemConf")) {
                Result = SystemConfINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Target")) {
                Result = TargetINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Tax")) {
                Result = TaxINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Transac_Detail")) {
                Result = Transac_DetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Transac_Detail_Coupon")) {
                Result = Transac_Detail_CouponINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Transac_Header")) {
                Result = Transac_HeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TransMoneyDetail")) {
                Result = TransMoneyDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TransMoneyHeader")) {
                Result = TransMoneyHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TripGroup")) {
                Result = TripGroupINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TripGroupMember")) {
                Result = TripGroupMemberINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TripSchedule")) {
                Result = TripScheduleINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Unit")) {
                Result = UnitINSERT(TableObject, Tablename);
            } else if (Tablename.equals("UnitOfGroup")) {
                Result = UnitOfGroupINSERT(TableObject, Tablename);
            } else if (Tablename.equals("UnitOfItem")) {
                Result = UnitOfItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Van")) {
                Result = VanINSERT(TableObject, Tablename);
            }

        } catch (Exception ex) {
            // Each per-table method catches its own exceptions, so this path is reached mainly
            // when Tablename is null and the first equals call throws.
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " InsertOrUpdateDB : "+ex.getMessage());
            // Holds a short label naming the step that failed. This class writes it only on
            // failure, so after a success it can still hold an earlier message.
            Responsefromserver = "Exception InsertTableToDB.";
            return false;
        }

        return Result;
    }
    /**
     * Syncs each Activity row into the local database, keyed by ActCode. The result is the outcome
     * of the last row only, so a false from an earlier row is overwritten by later rows. An empty
     * array returns false because no row ever sets Result.
     */
    public boolean ActivityINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;

        try {

            // Rows are written one at a time as the loop goes. If row i throws, rows 0 to i-1 stay
            // written and the method returns false. For example, with 5 rows and a missing field
            // in the 4th, rows 1 to 3 are synced and rows 4 and 5 are not.
            for(int i = 0; i < TableObject.length(); i++){

                // getString(i) turns the element into its JSON text, so the whole row is logged
                // before any field is read.
                Log.i("Depose", i + " " +  TableObject.getString(i).toString());

                //get ActCode
                String iActCode = TableObject.getJSONObject(i).getString("ActCode").toString();
                // The line above has already read this field. A missing key throws JSONException
                // there, which ends the whole table through the catch below.
                Log.v("Depose ActCode", TableObject.getJSONObject(i).getString("ActCode").toString());

                //get ActDesc
                String iActDesc = TableObject.getJSONObject(i).getString("ActDesc").toString();
                Log.v("Depose ActDesc", TableObject.getJSONObject(i).getString("ActDesc").toString());

                //get last_modified
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                // The database is opened and closed once per row, so each row's lookup and write
                // use their own open and close.
                db.openDataBase();
                // Only ActCode is passed to the lookup, so ActCode alone decides whether an
                // existing row is matched.
                long iReccode = db.ActivityRecord (iActCode);

                // A positive value from the lookup means the code already exists locally, and
                // "false" is passed as the first argument. Zero or a negative value takes the
                // "true" branch instead.
                if (iReccode > 0)
                {
                    Result = db.ActivitySync("false",iActCode,iActDesc,iLast_modified);
                }
                else
                {
                    Result = db.ActivitySync("true",iActCode,iActDesc,iLast_modified);
                }
                // This close is reached only when the row finished without throwing. The catch
                // below returns without calling it.
                db.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " ActivityINSERT : "+ex.getMessage());
            // The label names this method, not the table, so a failure here reads the same
            // whatever Tablename was passed.
            Responsefromserver = "Exception ActivityINSERT.";
            return false;
        }

        return Result;
    }
    /**
     * Syncs each Amphur row. Results, empty-array handling and partial writes on failure follow
     * the same rules as ActivityINSERT.
     */
    public boolean AmphurINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;

        try {

            for(int i = 0; i < TableObject.length(); i++){

                Log.i("Depose", i + " " +  TableObject.getString(i).toString());

                //get AmphurCode
                String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
                Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());

                //get ProvCode
                String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
                Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());

                //get AmphurDesc
                String iAmphurDesc = TableObject.getJSONObject(i).getString("AmphurDesc").toString();
                Log.v("Depose AmphurDesc", TableObject.getJSONObject(i).getString("AmphurDesc").toString());

                //get last_modified
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Amphur rows are matched on AmphurCode and ProvCode together. The same AmphurCode
                // under two different ProvCode values counts as two separate rows.
                long iReccode = db.AmphurRecord (iAmphurCode,iProvCode);

                // As in ActivityINSERT, only a positive count is treated as an existing row.
                if (iReccode > 0)
                {
                    Result = db.AmphurSync("false",iAmphurCode,iProvCode,iAmphurDesc,iLast_modified);
                }
                else
                {
                    Result = db.AmphurSync("true",iAmphurCode,iProvCode,iAmphurDesc,iLast_modified);
                }
                db.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " AmphurINSERT : "+ex.getMessage());
            Responsefromserver = "Exception AmphurINSERT.";
            return false;
        }

        return Result;
    }
    /**
     * Syncs each Area row under the same rules as ActivityINSERT. RegionCode and CompanyID are
     * stored but take no part in the lookup.
     */
    public boolean AreaINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;

        try {

            for(int i = 0; i < TableObject.length(); i++){

                Log.i("Depose", i + " " +  TableObject.getString(i).toString());

                //get AreaCode
                String iAreaCode = TableObject.getJSONObject(i).getString("AreaCode").toString();
                Log.v("Depose AreaCode", TableObject.getJSONObject(i).getString("AreaCode").toString());

                //get AreaDesc
                String iAreaDesc = TableObject.getJSONObject(i).getString("AreaDesc").toString();
                Log.v("Depose AreaDesc", TableObject.getJSONObject(i).getString("AreaDesc").toString());

                //get RegionCode
                String iRegionCode = TableObject.getJSONObject(i).getString("RegionCode").toString();
                Log.v("Depose RegionCode", TableObject.getJSONObject(i).getString("RegionCode").toString());

                //get CompanyID
                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                //get last_modified
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // The lookup uses AreaCode alone. A row that arrives with a known AreaCode but a
                // different RegionCode or CompanyID goes down the "false" path, passing the new
                // values along with it.
                long iReccode = db.AreaRecord (iAreaCode);

                if (iReccode > 0)
                {
                    Result = db.AreaSync("false",iAreaCode,iAreaDesc,iRegionCode,iCompanyID,iLast_modified);
                }
                else
                {
                    Result = db.AreaSync("true",iAreaCode,iAreaDesc,iRegionCode,iCompanyID,iLast_modified);
                }
                db.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " AreaINSERT : "+ex.getMessage());
            Responsefromserver = "Exception AreaINSERT.";
            return false;
        }

        return Result;
    }
    /**
     * Syncs each Bank row under the same rules as ActivityINSERT, keyed by BankCode.
     */
    public boolean BankINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;

        try {

            for(int i = 0; i < TableObject.length(); i++){

                Log.i("Depose", i + " " +  TableObject.getString(i).toString());

                //get BankCode
                String iBankCode = TableObject.getJSONObject(i).getString("BankCode").toString();
                Log.v("Depose BankCode", TableObject.getJSONObject(i).getString("BankCode").toString());

                //get BankName
                String iBankName = TableObject.getJSONObject(i).getString("BankName").toString();
                Log.v("Depose BankName", TableObject.getJSONObject(i).getString("BankName").toString());

                //get CR
                String iCR = TableObject.getJSONObject(i).getString("CR").toString();
                Log.v("Depose CR", TableObject.getJSONObject(i).getString("CR").toString());

                //get last_modified
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Only BankCode is used for matching. BankName and CR are passed to the sync call
                // but do not affect which branch is taken.
                long iReccode = db.BankRecord (iBankCode);

                if (iReccode > 0)
                {
                    Result = db.BankSync("false",iBankCode,iBankName,iCR,iLast_modified);
                }
                else
                {
                    Result = db.BankSync("true",iBankCode,iBankName,iCR,iLast_modified);
                }
                db.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " BankINSERT : "+ex.getMessage());
            Responsefromserver = "Exception BankINSERT.";
            return false;
        }

        return Result;
    }

	/**
	 * Upserts branch rows keyed by BranchCode alone. Returns the sync result of the last row only.
	 * An empty array or any exception gives false. Rows synced before a failure stay written.
	 */
	public boolean BranchINSERT(JSONArray TableObject, String Tablename)
	{
		// Starts false so that an empty array reports false rather than success.
		boolean Result =false;
		try
		{
			// Rows are applied in array order. An exception at row i stops the loop, so rows after
			// i are never applied.
			for (int i = 0; i < TableObject.length(); i++) 
			{
				// Logs the whole row before any field is read, so a row that fails extraction
				// still shows up in the log.
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				// Every listed key must be present. A missing key makes getString throw
				// JSONException, which ends the whole batch. Values reach DBAdapter as text, so a
				// JSON number 13.75 is passed as "13.75".
				String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString() ;
				Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());	
				String iBranchName = TableObject.getJSONObject(i).getString("BranchName").toString() ;
				Log.v("Depose BranchName", TableObject.getJSONObject(i).getString("BranchName").toString());	
				String iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString() ;
				Log.v("Depose Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());	
				String iAddr2 = TableObject.getJSONObject(i).getString("Addr2").toString() ;
				Log.v("Depose Addr2", TableObject.getJSONObject(i).getString("Addr2").toString());	
				String iTel = TableObject.getJSONObject(i).getString("Tel").toString() ;
				Log.v("Depose Tel", TableObject.getJSONObject(i).getString("Tel").toString());	
				String iFax = TableObject.getJSONObject(i).getString("Fax").toString() ;
				Log.v("Depose Fax", TableObject.getJSONObject(i).getString("Fax").toString());	
				String iWebsite = TableObject.getJSONObject(i).getString("Website").toString() ;
				Log.v("Depose Website", TableObject.getJSONObject(i).getString("Website").toString());	
				String iTaxID = TableObject.getJSONObject(i).getString("TaxID").toString() ;
				Log.v("Depose TaxID", TableObject.getJSONObject(i).getString("TaxID").toString());	
				String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString() ;
				Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());	
				String iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString() ;
				Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());	
				String iPerson1 = TableObject.getJSONObject(i).getString("Person1").toString() ;
				Log.v("Depose Person1", TableObject.getJSONObject(i).getString("Person1").toString());	
				String iPerson2 = TableObject.getJSONObject(i).getString("Person2").toString() ;
				Log.v("Depose Person2", TableObject.getJSONObject(i).getString("Person2").toString());	
				String iPerson3 = TableObject.getJSONObject(i).getString("Person3").toString() ;
				Log.v("Depose Person3", TableObject.getJSONObject(i).getString("Person3").toString());	
				String iPerson4 = TableObject.getJSONObject(i).getString("Person4").toString() ;
				Log.v("Depose Person4", TableObject.getJSONObject(i).getString("Person4").toString());	
				String iLinkMap = TableObject.getJSONObject(i).getString("LinkMap").toString() ;
				Log.v("Depose LinkMap", TableObject.getJSONObject(i).getString("LinkMap").toString());	
				String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString() ;
				Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				// The lookup and the sync below must both run between openDataBase and close.
				db.openDataBase();
				// A positive value means a row with this BranchCode already exists; zero or less
				// means it does not.
				long iReccode = DBAdapter.BranchRecord(iBranchCode) ;
				// The first argument to the Sync call is a text flag. "true" asks for an insert,
				// "false" for an update of the matched row.
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.BranchSync("false",iBranchCode,iBranchName,iAddr1,iAddr2,iTel,iFax,iWebsite,iTaxID,iLatitude,iLongitude,iPerson1,iPerson2,iPerson3,iPerson4,iLinkMap,iCompanyID,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.BranchSync("true",iBranchCode,iBranchName,iAddr1,iAddr2,iTel,iFax,iWebsite,iTaxID,iLatitude,iLongitude,iPerson1,iPerson2,iPerson3,iPerson4,iLinkMap,iCompanyID,iLast_modified);
				}	
				// Closed after every row, so the next iteration reopens it. On an exception this
				// line is not reached.
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			// The method name is written into the log so that failures from the different XINSERT
			// methods can be told apart.
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "BranchINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception BranchINSERT.";
			// Returns false even if earlier rows were already written.
			return false;
		}
		// Reflects only the final row's Sync result. An earlier failed row is hidden if the last
		// one succeeds.
		return Result;
	}
	/**
	 * Upserts broadcast rows matched on SalesNo, BroadDate and Seq together. Result, empty-array
	 * and failure rules are the same as in BranchINSERT.
	 */
	public boolean BroadCastINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString() ;
				Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());	
				String iBroadDate = TableObject.getJSONObject(i).getString("BroadDate").toString() ;
				Log.v("Depose BroadDate", TableObject.getJSONObject(i).getString("BroadDate").toString());	
				String iSeq = TableObject.getJSONObject(i).getString("Seq").toString() ;
				Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());	
				String iMessageBroad = TableObject.getJSONObject(i).getString("MessageBroad").toString() ;
				Log.v("Depose MessageBroad", TableObject.getJSONObject(i).getString("MessageBroad").toString());	
				String iIsRead = TableObject.getJSONObject(i).getString("IsRead").toString() ;
				Log.v("Depose IsRead", TableObject.getJSONObject(i).getString("IsRead").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// All three values must match an existing row. A row that differs in any one of
				// them is inserted as new.
				long iReccode = DBAdapter.BroadCastRecord(iSalesNo,iBroadDate,iSeq) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.BroadCastSync("false",iSalesNo,iBroadDate,iSeq,iMessageBroad,iIsRead,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.BroadCastSync("true",iSalesNo,iBroadDate,iSeq,iMessageBroad,iIsRead,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "BroadCastINSERT" + " : " + aE.getMessage());
			// Overwrites any earlier failure message with this method's name.
			Responsefromserver ="Exception BroadCastINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts budget rows keyed by BudgetCode. Result is the last row's sync outcome, and false
	 * when the array is empty or on any exception.
	 */
	public boolean BudgetINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iBudgetCode = TableObject.getJSONObject(i).getString("BudgetCode").toString() ;
				Log.v("Depose BudgetCode", TableObject.getJSONObject(i).getString("BudgetCode").toString());	
				String iBudgetDesc = TableObject.getJSONObject(i).getString("BudgetDesc").toString() ;
				Log.v("Depose BudgetDesc", TableObject.getJSONObject(i).getString("BudgetDesc").toString());	
				String iAccountCode = TableObject.getJSONObject(i).getString("AccountCode").toString() ;
				Log.v("Depose AccountCode", TableObject.getJSONObject(i).getString("AccountCode").toString());	
				String iSubAccountCode = TableObject.getJSONObject(i).getString("SubAccountCode").toString() ;
				Log.v("Depose SubAccountCode", TableObject.getJSONObject(i).getString("SubAccountCode").toString());	
				String iCostCenterCode = TableObject.getJSONObject(i).getString("CostCenterCode").toString() ;
				Log.v("Depose CostCenterCode", TableObject.getJSONObject(i).getString("CostCenterCode").toString());	
				// Active is passed on as the received text, with no conversion to a boolean here.
				String iActive = TableObject.getJSONObject(i).getString("Active").toString() ;
				Log.v("Depose Active", TableObject.getJSONObject(i).getString("Active").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// BudgetCode alone decides between update and insert.
				long iReccode = DBAdapter.BudgetRecord(iBudgetCode) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.BudgetSync("false",iBudgetCode,iBudgetDesc,iAccountCode,iSubAccountCode,iCostCenterCode,iActive,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.BudgetSync("true",iBudgetCode,iBudgetDesc,iAccountCode,iSubAccountCode,iCostCenterCode,iActive,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "BudgetINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception BudgetINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts case insurance detail lines keyed by DocNo plus Seq. Result follows the same rules
	 * as BranchINSERT.
	 */
	public boolean CaseInsuranceDetailINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString() ;
				Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());	
				String iSeq = TableObject.getJSONObject(i).getString("Seq").toString() ;
				Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());	
				String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString() ;
				Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());	
				String iCaseQty = TableObject.getJSONObject(i).getString("CaseQty").toString() ;
				Log.v("Depose CaseQty", TableObject.getJSONObject(i).getString("CaseQty").toString());	
				String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString() ;
				Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());	
				String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString() ;
				Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());	
				String iPrice = TableObject.getJSONObject(i).getString("Price").toString() ;
				Log.v("Depose Price", TableObject.getJSONObject(i).getString("Price").toString());	
				// Amount is stored as received. It is not recomputed here from CaseQty, UnitFactor
				// or Price.
				String iAmount = TableObject.getJSONObject(i).getString("Amount").toString() ;
				Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// One document can hold many lines, so Seq must be part of the key. A lookup on
				// DocNo alone would collapse the lines.
				long iReccode = DBAdapter.CaseInsuranceDetailRecord(iDocNo,iSeq) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.CaseInsuranceDetailSync("false",iDocNo,iSeq,iItemCode,iCaseQty,iUnitCode,iUnitFactor,iPrice,iAmount,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.CaseInsuranceDetailSync("true",iDocNo,iSeq,iItemCode,iCaseQty,iUnitCode,iUnitFactor,iPrice,iAmount,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "CaseInsuranceDetailINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception CaseInsuranceDetailINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts case insurance headers keyed by DocNo. Result follows the same rules as
	 * BranchINSERT.
	 */
	public boolean CaseInsuranceHeaderINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString() ;
				Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());	
				String iDocDate = TableObject.getJSONObject(i).getString("DocDate").toString() ;
				Log.v("Depose DocDate", TableObject.getJSONObject(i).getString("DocDate").toString());	
				String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString() ;
				Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());	
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString() ;
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());	
				String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString() ;
				Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());	
				String iTotalAmount = TableObject.getJSONObject(i).getString("TotalAmount").toString() ;
				Log.v("Depose TotalAmount", TableObject.getJSONObject(i).getString("TotalAmount").toString());	
				String iDocStatus = TableObject.getJSONObject(i).getString("DocStatus").toString() ;
				Log.v("Depose DocStatus", TableObject.getJSONObject(i).getString("DocStatus").toString());	
				String iRefNo = TableObject.getJSONObject(i).getString("RefNo").toString() ;
				Log.v("Depose RefNo", TableObject.getJSONObject(i).getString("RefNo").toString());	
				String iExport = TableObject.getJSONObject(i).getString("Export").toString() ;
				Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());	
				String iEndPeriod = TableObject.getJSONObject(i).getString("EndPeriod").toString() ;
				Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());	
				String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString() ;
				Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());	
				String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString() ;
				Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// Only DocNo is matched. A changed DocDate or CustNo on the same DocNo updates the
				// existing header.
				long iReccode = DBAdapter.CaseInsuranceHeaderRecord(iDocNo) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.CaseInsuranceHeaderSync("false",iDocNo,iDocDate,iSalesNo,iCustNo,iVanNo,iTotalAmount,iDocStatus,iRefNo,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.CaseInsuranceHeaderSync("true",iDocNo,iDocDate,iSalesNo,iCustNo,iVanNo,iTotalAmount,iDocStatus,iRefNo,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "CaseInsuranceHeaderINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception CaseInsuranceHeaderINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts case refund detail lines keyed by DocNo plus Seq. It has the same shape and result
	 * rules as CaseInsuranceDetailINSERT.
	 */
	public boolean CaseRefundDetailINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString() ;
				Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());	
				String iSeq = TableObject.getJSONObject(i).getString("Seq").toString() ;
				Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());	
				String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString() ;
				Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());	
				String iCaseQty = TableObject.getJSONObject(i).getString("CaseQty").toString() ;
				Log.v("Depose CaseQty", TableObject.getJSONObject(i).getString("CaseQty").toString());	
				String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString() ;
				Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());	
				String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString() ;
				Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());	
				String iPrice = TableObject.getJSONObject(i).getString("Price").toString() ;
				Log.v("Depose Price", TableObject.getJSONObject(i).getString("Price").toString());	
				// Amount is stored as received and not derived from the other columns.
				String iAmount = TableObject.getJSONObject(i).getString("Amount").toString() ;
				Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// DocNo and Seq must both match for an update; otherwise the line is inserted.
				long iReccode = DBAdapter.CaseRefundDetailRecord(iDocNo,iSeq) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.CaseRefundDetailSync("false",iDocNo,iSeq,iItemCode,iCaseQty,iUnitCode,iUnitFactor,iPrice,iAmount,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.CaseRefundDetailSync("true",iDocNo,iSeq,iItemCode,iCaseQty,iUnitCode,iUnitFactor,iPrice,iAmount,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "CaseRefundDetailINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception CaseRefundDetailINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts case refund headers keyed by DocNo. It has the same shape and result rules as
	 * CaseInsuranceHeaderINSERT.
	 */
	public boolean CaseRefundHeaderINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString() ;
				Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());	
				String iDocDate = TableObject.getJSONObject(i).getString("DocDate").toString() ;
				Log.v("Depose DocDate", TableObject.getJSONObject(i).getString("DocDate").toString());	
				String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString() ;
				Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());	
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString() ;
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());	
				String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString() ;
				Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());	
				String iTotalAmount = TableObject.getJSONObject(i).getString("TotalAmount").toString() ;
				Log.v("Depose TotalAmount", TableObject.getJSONObject(i).getString("TotalAmount").toString());	
				String iDocStatus = TableObject.getJSONObject(i).getString("DocStatus").toString() ;
				Log.v("Depose DocStatus", TableObject.getJSONObject(i).getString("DocStatus").toString());	
				String iRefNo = TableObject.getJSONObject(i).getString("RefNo").toString() ;
				Log.v("Depose RefNo", TableObject.getJSONObject(i).getString("RefNo").toString());	
				String iExport = TableObject.getJSONObject(i).getString("Export").toString() ;
				Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());	
				String iEndPeriod = TableObject.getJSONObject(i).getString("EndPeriod").toString() ;
				Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());	
				String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString() ;
				Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());	
				String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString() ;
				Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// Only DocNo is matched, so every other column of an existing header is
				// overwritten by the incoming values.
				long iReccode = DBAdapter.CaseRefundHeaderRecord(iDocNo) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.CaseRefundHeaderSync("false",iDocNo,iDocDate,iSalesNo,iCustNo,iVanNo,iTotalAmount,iDocStatus,iRefNo,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.CaseRefundHeaderSync("true",iDocNo,iDocDate,iSalesNo,iCustNo,iVanNo,iTotalAmount,iDocStatus,iRefNo,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "CaseRefundHeaderINSERT" + " : " + aE.getMessage());
			// This text is what the caller sees in Responsefromserver after a refund header
			// failure.
			Responsefromserver ="Exception CaseRefundHeaderINSERT.";
			return false;
		}
		return Result;
	}

    /**
     * Upserts stock rows keyed by CustNo plus ItemCode. The return value is the sync result of the
     * last row only, because every row overwrites Result. It is false for an empty array and false
     * after any exception.
     */
    public boolean CaseStockINSERT(JSONArray TableObject, String Tablename) {
        String iCustNo = "";
        String iItemCode = "";
        String iOnhandQty = "";
        String iLast_modified = "";
        // Starts false so that an empty array, where the loop never runs, also returns false.
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                // Logs the whole row at index i before any field is read, so a row that later
                // fails on a missing key still shows up in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // getString throws JSONException when the key is absent. The catch below then ends
                // the loop, so no later row in the array is written.
                iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose " + "CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());

                iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose " + "ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                iOnhandQty = TableObject.getJSONObject(i).getString("OnhandQty").toString();
                Log.v("Depose " + "OnhandQty", TableObject.getJSONObject(i).getString("OnhandQty").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                // The lookup and the write for this row both run between this open and the close
                // below. Keep them inside that pair.
                db.openDataBase();
                long iReccode = 0;
                // Update the row if it already exists, otherwise insert it
                iReccode = DBAdapter.CaseStockRecord(iCustNo, iItemCode);
                // The flag is passed as the text "true" or "false", not a boolean. "true" goes
                // with a lookup result of zero or less (no existing row, insert); "false" goes
                // with an existing row (update). If the same key appears twice in one array, the
                // second copy takes the update branch, so its values end up stored.
                if (iReccode > 0) {
                    Result = DBAdapter.CaseStockSync("false", iCustNo, iItemCode, iOnhandQty, iLast_modified);
                } else {
                    Result = DBAdapter.CaseStockSync("true", iCustNo, iItemCode, iOnhandQty, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            // Rows synced before the failing one are not rolled back. The call returns false even
            // though part of the array was stored.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CaseStockINSERT : " + e.getMessage());
            Responsefromserver = "Exception CaseStockINSERT.";
            Result = false;
        }
        return Result;
    }
    /**
     * Upserts cash discount rows. It follows the same per-row open, lookup, sync and close order,
     * and the same return rules as CaseStockINSERT.
     */
    public boolean CashDiscINSERT(JSONArray TableObject, String Tablename) {
        String iCreditTerm = "";
        String iDiscount = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // A missing CreditTerm, Discount or last_modified key throws here and stops every
                // remaining row.
                iCreditTerm = TableObject.getJSONObject(i).getString("CreditTerm").toString();
                Log.v("Depose " + "CreditTerm", TableObject.getJSONObject(i).getString("CreditTerm").toString());

                iDiscount = TableObject.getJSONObject(i).getString("Discount").toString();
                Log.v("Depose " + "Discount", TableObject.getJSONObject(i).getString("Discount").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                iReccode = DBAdapter.CashDiscRecord(iCreditTerm);
                // The lookup uses CreditTerm alone. Two incoming rows with the same CreditTerm
                // leave only the later Discount in place.
                if (iReccode > 0) {
                    Result = DBAdapter.CashDiscSync("false", iCreditTerm, iDiscount, iLast_modified);
                } else {
                    Result = DBAdapter.CashDiscSync("true", iCreditTerm, iDiscount, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CashDiscINSERT : " + e.getMessage());
            // Rows already written before the failure stay written.
            Responsefromserver = "Exception CashDiscINSERT.";
            Result = false;
        }
        return Result;
    }
    /**
     * Upserts category rows keyed by CategoryCode. It returns the last row's sync result, false on
     * an empty array and false on any exception.
     */
    public boolean CategoryINSERT(JSONArray TableObject, String Tablename) {
        String iCategoryCode = "";
        String iCategoryName = "";
        String iClassCode = "";
        String iTarget = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCategoryCode = TableObject.getJSONObject(i).getString("CategoryCode").toString();
                Log.v("Depose " + "CategoryCode", TableObject.getJSONObject(i).getString("CategoryCode").toString());

                iCategoryName = TableObject.getJSONObject(i).getString("CategoryName").toString();
                Log.v("Depose " + "CategoryName", TableObject.getJSONObject(i).getString("CategoryName").toString());

                iClassCode = TableObject.getJSONObject(i).getString("ClassCode").toString();
                Log.v("Depose " + "ClassCode", TableObject.getJSONObject(i).getString("ClassCode").toString());

                iTarget = TableObject.getJSONObject(i).getString("Target").toString();
                Log.v("Depose " + "Target", TableObject.getJSONObject(i).getString("Target").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CategoryRecord(iCategoryCode);
                // Only CategoryCode identifies the row. A changed ClassCode or Target for an
                // existing code takes the update branch and replaces the stored values.
                if (iReccode > 0) {
                    Result = DBAdapter.CategorySync("false", iCategoryCode, iCategoryName, iClassCode, iTarget, iLast_modified);
                } else {
                    Result = DBAdapter.CategorySync("true", iCategoryCode, iCategoryName, iClassCode, iTarget, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CategoryINSERT : " + e.getMessage());
            Responsefromserver = "Exception CategoryINSERT.";
            Result = false;
        }
        return Result;
    }
    /**
     * Upserts class rows keyed by ClassCode. It has the same return and failure rules as the other
     * methods here.
     */
    public boolean ClassINSERT(JSONArray TableObject, String Tablename) {
        String iClassCode = "";
        String iClassName = "";
        String iTarget = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iClassCode = TableObject.getJSONObject(i).getString("ClassCode").toString();
                Log.v("Depose " + "ClassCode", TableObject.getJSONObject(i).getString("ClassCode").toString());

                iClassName = TableObject.getJSONObject(i).getString("ClassName").toString();
                Log.v("Depose " + "ClassName", TableObject.getJSONObject(i).getString("ClassName").toString());

                iTarget = TableObject.getJSONObject(i).getString("Target").toString();
                Log.v("Depose " + "Target", TableObject.getJSONObject(i).getString("Target").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.ClassRecord(iClassCode);
                // "false" means the class already exists and is updated. "true" means it is
                // inserted.
                if (iReccode > 0) {
                    Result = DBAdapter.ClassSync("false", iClassCode, iClassName, iTarget, iLast_modified);
                } else {
                    Result = DBAdapter.ClassSync("true", iClassCode, iClassName, iTarget, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " ClassINSERT : " + e.getMessage());
            Responsefromserver = "Exception ClassINSERT.";
            Result = false;
        }
        return Result;
    }
    /**
     * Upserts company rows. All nine fields plus last_modified must be present in each object, or
     * the row and everything after it is skipped.
     */
    public boolean CompanyINSERT(JSONArray TableObject, String Tablename) {
        String iCompanyID = "";
        String iCompanyName = "";
        String iAddr1 = "";
        String iTel = "";
        String iFax = "";
        String iWebsite = "";
        String iTaxID = "";
        String iBranchCode = "";
        String iBranchName = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose " + "CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                iCompanyName = TableObject.getJSONObject(i).getString("CompanyName").toString();
                Log.v("Depose " + "CompanyName", TableObject.getJSONObject(i).getString("CompanyName").toString());

                iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString();
                Log.v("Depose " + "Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());

                iTel = TableObject.getJSONObject(i).getString("Tel").toString();
                Log.v("Depose " + "Tel", TableObject.getJSONObject(i).getString("Tel").toString());

                iFax = TableObject.getJSONObject(i).getString("Fax").toString();
                Log.v("Depose " + "Fax", TableObject.getJSONObject(i).getString("Fax").toString());

                iWebsite = TableObject.getJSONObject(i).getString("Website").toString();
                Log.v("Depose " + "Website", TableObject.getJSONObject(i).getString("Website").toString());

                iTaxID = TableObject.getJSONObject(i).getString("TaxID").toString();
                Log.v("Depose " + "TaxID", TableObject.getJSONObject(i).getString("TaxID").toString());

                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose " + "BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                iBranchName = TableObject.getJSONObject(i).getString("BranchName").toString();
                Log.v("Depose " + "BranchName", TableObject.getJSONObject(i).getString("BranchName").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CompanyRecord(iCompanyID);
                // The lookup uses CompanyID only, so BranchCode and BranchName are ordinary
                // columns here. A second row with the same CompanyID but another branch overwrites
                // the first.
                if (iReccode > 0) {
                    Result = DBAdapter.CompanySync("false", iCompanyID, iCompanyName, iAddr1, iTel, iFax, iWebsite, iTaxID, iBranchCode, iBranchName, iLast_modified);
                } else {
                    Result = DBAdapter.CompanySync("true", iCompanyID, iCompanyName, iAddr1, iTel, iFax, iWebsite, iTaxID, iBranchCode, iBranchName, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CompanyINSERT : " + e.getMessage());
            Responsefromserver = "Exception CompanyINSERT.";
            Result = false;
        }
        return Result;
    }
    /**
     * Upserts stock count detail rows keyed by CountNo plus ItemCode. Quantities and amounts are
     * passed on as strings exactly as read from the JSON. No arithmetic is done here, so DiffQty
     * and DiffAmt are not recomputed from the count and onhand values.
     */
    public boolean CountStkDetailINSERT(JSONArray TableObject, String Tablename) {
        String iCountNo = "";
        String iItemCode = "";
        String iCost = "";
        String iPrice = "";
        String iPackSize = "";
        String iOnhandQty = "";
        String iOnhandAmt = "";
        String iCountQty = "";
        String iCountAmt = "";
        String iDiffQty = "";
        String iDiffAmt = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCountNo = TableObject.getJSONObject(i).getString("CountNo").toString();
                Log.v("Depose " + "CountNo", TableObject.getJSONObject(i).getString("CountNo").toString());

                iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose " + "ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                iCost = TableObject.getJSONObject(i).getString("Cost").toString();
                Log.v("Depose " + "Cost", TableObject.getJSONObject(i).getString("Cost").toString());

                iPrice = TableObject.getJSONObject(i).getString("Price").toString();
                Log.v("Depose " + "Price", TableObject.getJSONObject(i).getString("Price").toString());

                iPackSize = TableObject.getJSONObject(i).getString("PackSize").toString();
                Log.v("Depose " + "PackSize", TableObject.getJSONObject(i).getString("PackSize").toString());

                iOnhandQty = TableObject.getJSONObject(i).getString("OnhandQty").toString();
                Log.v("Depose " + "OnhandQty", TableObject.getJSONObject(i).getString("OnhandQty").toString());

                iOnhandAmt = TableObject.getJSONObject(i).getString("OnhandAmt").toString();
                Log.v("Depose " + "OnhandAmt", TableObject.getJSONObject(i).getString("OnhandAmt").toString());

                iCountQty = TableObject.getJSONObject(i).getString("CountQty").toString();
                Log.v("Depose " + "CountQty", TableObject.getJSONObject(i).getString("CountQty").toString());

                iCountAmt = TableObject.getJSONObject(i).getString("CountAmt").toString();
                Log.v("Depose " + "CountAmt", TableObject.getJSONObject(i).getString("CountAmt").toString());

                iDiffQty = TableObject.getJSONObject(i).getString("DiffQty").toString();
                Log.v("Depose " + "DiffQty", TableObject.getJSONObject(i).getString("DiffQty").toString());

                iDiffAmt = TableObject.getJSONObject(i).getString("DiffAmt").toString();
                Log.v("Depose " + "DiffAmt", TableObject.getJSONObject(i).getString("DiffAmt").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CountStkDetailRecord(iCountNo, iItemCode);
                // An existing CountNo and ItemCode pair takes the update branch. A new pair is
                // inserted.
                if (iReccode > 0) {
                    Result = DBAdapter.CountStkDetailSync("false", iCountNo, iItemCode, iCost, iPrice, iPackSize, iOnhandQty, iOnhandAmt, iCountQty, iCountAmt, iDiffQty, iDiffAmt, iLast_modified);
                } else {
                    Result = DBAdapter.CountStkDetailSync("true", iCountNo, iItemCode, iCost, iPrice, iPackSize, iOnhandQty, iOnhandAmt, iCountQty, iCountAmt, iDiffQty, iDiffAmt, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CountStkDetailINSERT : " + e.getMessage());
            Responsefromserver = "Exception CountStkDetailINSERT.";
            Result = false;
        }
        return Result;
    }
    /**
     * Upserts stock count header rows keyed by CountNo alone. Totals, status and Export are stored
     * as received.
     */
    public boolean CountStkHeaderINSERT(JSONArray TableObject, String Tablename) {
        String iCountNo = "";
        String iCountDate = "";
        String iVanNo = "";
        String iSalesNo = "";
        String iTotalOnhandAmt = "";
        String iTotalCountAmt = "";
        String iTotalDiffAmt = "";
        String iCountStatus = "";
        String iExport = "";
        String iCompanyID = "";
        String iBranchCode = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCountNo = TableObject.getJSONObject(i).getString("CountNo").toString();
                Log.v("Depose " + "CountNo", TableObject.getJSONObject(i).getString("CountNo").toString());

                iCountDate = TableObject.getJSONObject(i).getString("CountDate").toString();
                Log.v("Depose " + "CountDate", TableObject.getJSONObject(i).getString("CountDate").toString());

                iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString();
                Log.v("Depose " + "VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());

                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose " + "SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());

                iTotalOnhandAmt = TableObject.getJSONObject(i).getString("TotalOnhandAmt").toString();
                Log.v("Depose " + "TotalOnhandAmt", TableObject.getJSONObject(i).getString("TotalOnhandAmt").toString());

                iTotalCountAmt = TableObject.getJSONObject(i).getString("TotalCountAmt").toString();
                Log.v("Depose " + "TotalCountAmt", TableObject.getJSONObject(i).getString("TotalCountAmt").toString());

                iTotalDiffAmt = TableObject.getJSONObject(i).getString("TotalDiffAmt").toString();
                Log.v("Depose " + "TotalDiffAmt", TableObject.getJSONObject(i).getString("TotalDiffAmt").toString());

                iCountStatus = TableObject.getJSONObject(i).getString("CountStatus").toString();
                Log.v("Depose " + "CountStatus", TableObject.getJSONObject(i).getString("CountStatus").toString());

                iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose " + "Export", TableObject.getJSONObject(i).getString("Export").toString());

                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose " + "CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose " + "BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CountStkHeaderRecord(iCountNo);
                // The header lookup ignores CompanyID and BranchCode. The same CountNo from
                // another branch updates the existing row.
                if (iReccode > 0) {
                    Result = DBAdapter.CountStkHeaderSync("false", iCountNo, iCountDate, iVanNo, iSalesNo, iTotalOnhandAmt, iTotalCountAmt, iTotalDiffAmt, iCountStatus, iExport, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.CountStkHeaderSync("true", iCountNo, iCountDate, iVanNo, iSalesNo, iTotalOnhandAmt, iTotalCountAmt, iTotalDiffAmt, iCountStatus, iExport, iCompanyID, iBranchCode, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CountStkHeaderINSERT : " + e.getMessage());
            Responsefromserver = "Exception CountStkHeaderINSERT.";
            Result = false;
        }
        return Result;
    }
    /**
     * Upserts coupon rows keyed by CompanyID plus CouponCode. StartDate and EndDate are passed on
     * unparsed.
     */
    public boolean CouponINSERT(JSONArray TableObject, String Tablename) {
        String iCompanyID = "";
        String iCouponCode = "";
        String iCouponDesc = "";
        String iValue = "";
        String iStartDate = "";
        String iEndDate = "";
        String iLast_modified = "";
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose " + "CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                iCouponCode = TableObject.getJSONObject(i).getString("CouponCode").toString();
                Log.v("Depose " + "CouponCode", TableObject.getJSONObject(i).getString("CouponCode").toString());

                iCouponDesc = TableObject.getJSONObject(i).getString("CouponDesc").toString();
                Log.v("Depose " + "CouponDesc", TableObject.getJSONObject(i).getString("CouponDesc").toString());

                iValue = TableObject.getJSONObject(i).getString("Value").toString();
                Log.v("Depose " + "Value", TableObject.getJSONObject(i).getString("Value").toString());

                iStartDate = TableObject.getJSONObject(i).getString("StartDate").toString();
                Log.v("Depose " + "StartDate", TableObject.getJSONObject(i).getString("StartDate").toString());

                iEndDate = TableObject.getJSONObject(i).getString("EndDate").toString();
                Log.v("Depose " + "EndDate", TableObject.getJSONObject(i).getString("EndDate").toString());

                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose " + "last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                long iReccode = 0;
                // ***VALIDATION for ROW
                iReccode = DBAdapter.CouponRecord(iCompanyID, iCouponCode);
                // The same CouponCode under two CompanyIDs gives two rows. A repeat under one
                // CompanyID updates the existing row.
                if (iReccode > 0) {
                    Result = DBAdapter.CouponSync("false", iCompanyID, iCouponCode, iCouponDesc, iValue, iStartDate, iEndDate, iLast_modified);
                } else {
                    Result = DBAdapter.CouponSync("true", iCompanyID, iCouponCode, iCouponDesc, iValue, iStartDate, iEndDate, iLast_modified);
                }

                db.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CouponINSERT : " + e.getMessage());
            // The message names only the method, not the failing row index. The Log.i line above
            // the failure identifies the row.
            Responsefromserver = "Exception CouponINSERT.";
            Result = false;
        }
        return Result;
    }

	/**
	 * Upserts customer rows keyed by CustNo. The return value is only the last row's sync result:
	 * an empty array returns false, and an earlier false is overwritten by any later result. Any
	 * exception stops the batch and returns false. Rows synced before the failure are not undone
	 * here.
	 */
	public boolean CustomerINSERT(JSONArray TableObject,String Tablename){

		boolean Result=false;
		long iReccode=0;

		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				// Logs the whole element at index i before any of its fields are read.
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
	
				// getString throws JSONException when a key is missing, which ends the whole batch
				// through the catch. Every key read here must therefore be present in every row.
				// Numeric JSON values come back in their text form, e.g. 1500.5 becomes "1500.5".
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
				
				String iCustName = TableObject.getJSONObject(i).getString("CustName").toString();
				Log.v("Depose CustName", TableObject.getJSONObject(i).getString("CustName").toString());
				
				String iGroupCode = TableObject.getJSONObject(i).getString("GroupCode").toString();
				Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
				
				String iShopTypeCode = TableObject.getJSONObject(i).getString("ShopTypeCode").toString();
				Log.v("Depose ShopTypeCode", TableObject.getJSONObject(i).getString("ShopTypeCode").toString());
				
				String iContact1 = TableObject.getJSONObject(i).getString("Contact1").toString();
				Log.v("Depose Contact1", TableObject.getJSONObject(i).getString("Contact1").toString());
				
				String iContact2 = TableObject.getJSONObject(i).getString("Contact2").toString();
				Log.v("Depose Contact2", TableObject.getJSONObject(i).getString("Contact2").toString());
				
				String iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString();
				Log.v("Depose Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());
				
				String iAddr2 = TableObject.getJSONObject(i).getString("Addr2").toString();
				Log.v("Depose Addr2", TableObject.getJSONObject(i).getString("Addr2").toString());
				
				String iPostcode = TableObject.getJSONObject(i).getString("Postcode").toString();
				Log.v("Depose Postcode", TableObject.getJSONObject(i).getString("Postcode").toString());
				
				String iTumbol = TableObject.getJSONObject(i).getString("Tumbol").toString();
				Log.v("Depose Tumbol", TableObject.getJSONObject(i).getString("Tumbol").toString());
				
				String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
				Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());
				
				String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
				Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());
				
				String iPhone = TableObject.getJSONObject(i).getString("Phone").toString();
				Log.v("Depose Phone", TableObject.getJSONObject(i).getString("Phone").toString());
				
				String iStatus = TableObject.getJSONObject(i).getString("Status").toString();
				Log.v("Depose Status", TableObject.getJSONObject(i).getString("Status").toString());
				
				String iPayType = TableObject.getJSONObject(i).getString("PayType").toString();
				Log.v("Depose PayType", TableObject.getJSONObject(i).getString("PayType").toString());
				
				String iTerm = TableObject.getJSONObject(i).getString("Term").toString();
				Log.v("Depose Term", TableObject.getJSONObject(i).getString("Term").toString());
				
				String iLimit = TableObject.getJSONObject(i).getString("Limit").toString();
				Log.v("Depose Limit", TableObject.getJSONObject(i).getString("Limit").toString());
				
				String iBalance = TableObject.getJSONObject(i).getString("Balance").toString();
				Log.v("Depose Balance", TableObject.getJSONObject(i).getString("Balance").toString());
				
				String iAvgSale = TableObject.getJSONObject(i).getString("AvgSale").toString();
				Log.v("Depose AvgSale", TableObject.getJSONObject(i).getString("AvgSale").toString());
				
				String iAvgItem = TableObject.getJSONObject(i).getString("AvgItem").toString();
				Log.v("Depose AvgItem", TableObject.getJSONObject(i).getString("AvgItem").toString());
				
				String iOneTime = TableObject.getJSONObject(i).getString("OneTime").toString();
				Log.v("Depose OneTime", TableObject.getJSONObject(i).getString("OneTime").toString());
				
				String iEmail = TableObject.getJSONObject(i).getString("Email").toString();
				Log.v("Depose Email", TableObject.getJSONObject(i).getString("Email").toString());
				
				String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
				Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
				
				// The key is spelled "Longtitude" and must match the server field exactly.
				String iLongtitude = TableObject.getJSONObject(i).getString("Longtitude").toString();
				Log.v("Depose Longtitude", TableObject.getJSONObject(i).getString("Longtitude").toString());
				
				String iOnhandPoint = TableObject.getJSONObject(i).getString("OnhandPoint").toString();
				Log.v("Depose OnhandPoint", TableObject.getJSONObject(i).getString("OnhandPoint").toString());
				
				String iTotalSalesAmt = TableObject.getJSONObject(i).getString("TotalSalesAmt").toString();
				Log.v("Depose TotalSalesAmt", TableObject.getJSONObject(i).getString("TotalSalesAmt").toString());
				
				String iBusinessType = TableObject.getJSONObject(i).getString("BusinessType").toString();
				Log.v("Depose BusinessType", TableObject.getJSONObject(i).getString("BusinessType").toString());
				
				String iValue1 = TableObject.getJSONObject(i).getString("Value1").toString();
				Log.v("Depose Value1", TableObject.getJSONObject(i).getString("Value1").toString());
				
				String iValue2 = TableObject.getJSONObject(i).getString("Value2").toString();
				Log.v("Depose Value2", TableObject.getJSONObject(i).getString("Value2").toString());
				
				String iValue3 = TableObject.getJSONObject(i).getString("Value3").toString();
				Log.v("Depose Value3", TableObject.getJSONObject(i).getString("Value3").toString());
				
				String iAreaCode = TableObject.getJSONObject(i).getString("AreaCode").toString();
				Log.v("Depose AreaCode", TableObject.getJSONObject(i).getString("AreaCode").toString());
				
				String iRegionCode = TableObject.getJSONObject(i).getString("RegionCode").toString();
				Log.v("Depose RegionCode", TableObject.getJSONObject(i).getString("RegionCode").toString());
				
				// This key is lower-case, unlike the others around it, and keys are
				// case-sensitive.
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
				
				String iTaxID = TableObject.getJSONObject(i).getString("TaxID").toString();
				Log.v("Depose TaxID", TableObject.getJSONObject(i).getString("TaxID").toString());
				
				String iTaxBranchID = TableObject.getJSONObject(i).getString("TaxBranchID").toString();
				Log.v("Depose TaxBranchID", TableObject.getJSONObject(i).getString("TaxBranchID").toString());
	
				db.openDataBase();
				// Any count above zero means the customer is already stored. Zero or a negative
				// value takes the "true" branch.
				iReccode = db.CustomerRecord(iCustNo);
				if (iReccode>0) {
					// Every argument is a String, so the order must match the CustomerSync
					// parameters exactly. A swapped pair would still compile and would store
					// values in the wrong columns.
					Result=db.CustomerSync("false",iCustNo,iCustName,iGroupCode,iShopTypeCode,iContact1,iContact2,iAddr1,iAddr2,iPostcode,iTumbol,iAmphurCode,iProvCode,iPhone,iStatus
							,iPayType,iTerm,iLimit,iBalance,iAvgSale,iAvgItem,iOneTime,iEmail,iLatitude,iLongtitude,iOnhandPoint,iTotalSalesAmt
							,iBusinessType,iValue1,iValue2,iValue3,iAreaCode,iRegionCode,iLast_modified,iTaxID,iTaxBranchID);
				}else{
					Result=db.CustomerSync("true",iCustNo,iCustName,iGroupCode,iShopTypeCode,iContact1,iContact2,iAddr1,iAddr2,iPostcode,iTumbol,iAmphurCode,iProvCode,iPhone,iStatus
							,iPayType,iTerm,iLimit,iBalance,iAvgSale,iAvgItem,iOneTime,iEmail,iLatitude,iLongtitude,iOnhandPoint,iTotalSalesAmt
							,iBusinessType,iValue1,iValue2,iValue3,iAreaCode,iRegionCode,iLast_modified,iTaxID,iTaxBranchID);
				}
				db.close();
	
			}
			
			// Reflects only the last row processed, not whether every row succeeded.
			return Result;
	  } catch (Exception e) 
	  {
		    // Any exception lands here, whether from JSON parsing or from the database calls. The
		    // batch stops at the failing row.
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerINSERT.";
	        return false;
	  }
	}
	/**
	 * Upserts customer address rows keyed by CustNo and BranchNo. It follows the same return rules
	 * as CustomerINSERT: the last row's result, false on an empty array, and false on any
	 * exception.
	 */
	public boolean CustomerAddressINSERT(JSONArray TableObject,String Tablename){
		boolean Result=false;
		long iReccode=0;
	
		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
		
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
					
				String iBranchNo = TableObject.getJSONObject(i).getString("BranchNo").toString();
				Log.v("Depose BranchNo", TableObject.getJSONObject(i).getString("BranchNo").toString());
					
				String iBranchName = TableObject.getJSONObject(i).getString("BranchName").toString();
				Log.v("Depose BranchName", TableObject.getJSONObject(i).getString("BranchName").toString());
					
				String iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString();
				Log.v("Depose Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());
					
				String iAddr2 = TableObject.getJSONObject(i).getString("Addr2").toString();
				Log.v("Depose Addr2", TableObject.getJSONObject(i).getString("Addr2").toString());
					
				String iTumbol = TableObject.getJSONObject(i).getString("Tumbol").toString();
				Log.v("Depose Tumbol", TableObject.getJSONObject(i).getString("Tumbol").toString());
					
				String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
				Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());
					
				String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
				Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());
					
				String iPostcode = TableObject.getJSONObject(i).getString("Postcode").toString();
				Log.v("Depose Postcode", TableObject.getJSONObject(i).getString("Postcode").toString());
					
				String iPhone = TableObject.getJSONObject(i).getString("Phone").toString();
				Log.v("Depose Phone", TableObject.getJSONObject(i).getString("Phone").toString());
					
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
		
				db.openDataBase();
				// Both CustNo and BranchNo form the key, so one customer can hold several
				// branches.
				iReccode = db.CustomerAddressRecord(iCustNo,iBranchNo);
				if (iReccode>0) {
					// Phone is passed before Postcode, the reverse of the order they are read
					// above. Keep this in step with the CustomerAddressSync parameters.
					Result=db.CustomerAddressSync("false",iCustNo,iBranchNo,iBranchName,iAddr1,iAddr2,iTumbol,iAmphurCode,iProvCode,iPhone,iPostcode,iLast_modified);
				}else{
					Result=db.CustomerAddressSync("true",iCustNo,iBranchNo,iBranchName,iAddr1,iAddr2,iTumbol,iAmphurCode,iProvCode,iPhone,iPostcode,iLast_modified);
				}
				db.close();
		
			}
			
			return Result;
	  } catch (Exception e) 
	  {
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerAddressINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerAddressINSERT.";
	        return false;
	  }
	}
	/**
	 * Upserts customer attribute rows keyed by CustNo and TableCode. DataCode is not part of the
	 * lookup, so it is the value written for that pair. Return rules match CustomerINSERT.
	 */
	public boolean CustomerAttributeINSERT(JSONArray TableObject,String Tablename){
		boolean Result=false;
		long iReccode=0;
	
		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
		
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
			
				String iTableCode = TableObject.getJSONObject(i).getString("TableCode").toString();
				Log.v("Depose TableCode", TableObject.getJSONObject(i).getString("TableCode").toString());
				
				String iDataCode = TableObject.getJSONObject(i).getString("DataCode").toString();
				Log.v("Depose DataCode", TableObject.getJSONObject(i).getString("DataCode").toString());
				
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
		
				db.openDataBase();
				// The lookup uses only CustNo and TableCode.
				iReccode = db.CustomerAttributeRecord(iCustNo,iTableCode);
				if (iReccode>0) {
					Result=db.CustomerAttributeSync("false",iCustNo,iTableCode,iDataCode,iLast_modified);
				}else{
					Result=db.CustomerAttributeSync("true",iCustNo,iTableCode,iDataCode,iLast_modified);
				}
				db.close();
		
			}
			
			return Result;
	  } catch (Exception e) 
	  {
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerAttributeINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerAttributeINSERT.";
	        return false;
	  }
	}
	/**
	 * Upserts customer issue rows keyed by CustNo, IssueDate, IssueSeq and IssueType. Return rules
	 * match CustomerINSERT.
	 */
	public boolean CustomerIssueINSERT(JSONArray TableObject,String Tablename){
		boolean Result=false;
		long iReccode=0;
	
		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
		
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
				
				String iIssueDate = TableObject.getJSONObject(i).getString("IssueDate").toString();
				Log.v("Depose IssueDate", TableObject.getJSONObject(i).getString("IssueDate").toString());
				
				String iIssueTime = TableObject.getJSONObject(i).getString("IssueTime").toString();
				Log.v("Depose IssueTime", TableObject.getJSONObject(i).getString("IssueTime").toString());
				
				String iIssueType = TableObject.getJSONObject(i).getString("IssueType").toString();
				Log.v("Depose IssueType", TableObject.getJSONObject(i).getString("IssueType").toString());
				
				String iIssueSeq = TableObject.getJSONObject(i).getString("IssueSeq").toString();
				Log.v("Depose IssueSeq", TableObject.getJSONObject(i).getString("IssueSeq").toString());
				
				String iIssueDesc = TableObject.getJSONObject(i).getString("IssueDesc").toString();
				Log.v("Depose IssueDesc", TableObject.getJSONObject(i).getString("IssueDesc").toString());
				
				String iSolveStatus = TableObject.getJSONObject(i).getString("SolveStatus").toString();
				Log.v("Depose SolveStatus", TableObject.getJSONObject(i).getString("SolveStatus").toString());
				
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
		
				db.openDataBase();
				// The lookup takes Date, Seq, Type in that order, while the sync call below passes
				// Date, Time, Type, Seq. IssueTime is not passed to the lookup at all.
				iReccode = db.CustomerIssueRecord(iCustNo,iIssueDate,iIssueSeq,iIssueType);
				if (iReccode>0) {
					Result=db.CustomerIssueSync("false",iCustNo,iIssueDate,iIssueTime,iIssueType,iIssueSeq,iIssueDesc,iSolveStatus,iLast_modified);
				}else{
					Result=db.CustomerIssueSync("true",iCustNo,iIssueDate,iIssueTime,iIssueType,iIssueSeq,iIssueDesc,iSolveStatus,iLast_modified);
				}
				db.close();
		
			}
			
			return Result;
	  } catch (Exception e) 
	  {
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerIssueINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerIssueINSERT.";
	        return false;
	  }
	}
	/**
	 * Upserts customer photo rows keyed by CustNo, SalesNo, PhotoDate, PhotoTime and Seq. Return
	 * rules match CustomerINSERT.
	 */
	public boolean CustomerPhotoINSERT(JSONArray TableObject,String Tablename){
		boolean Result=false;
		long iReccode=0;
	
		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
		
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
				
				String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
				Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
				
				String iPhotoDate = TableObject.getJSONObject(i).getString("PhotoDate").toString();
				Log.v("Depose PhotoDate", TableObject.getJSONObject(i).getString("PhotoDate").toString());
				
				String iPhotoTime = TableObject.getJSONObject(i).getString("PhotoTime").toString();
				Log.v("Depose PhotoTime", TableObject.getJSONObject(i).getString("PhotoTime").toString());
				
				String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
				Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());
				
				String iPhotoName = TableObject.getJSONObject(i).getString("PhotoName").toString();
				Log.v("Depose PhotoName", TableObject.getJSONObject(i).getString("PhotoName").toString());
				
				String iPhotoComment = TableObject.getJSONObject(i).getString("PhotoComment").toString();
				Log.v("Depose PhotoComment", TableObject.getJSONObject(i).getString("PhotoComment").toString());
				
				// PhotoImage is read and passed on as one String, and the verbose log below writes
				// it out in full.
				String iPhotoImage = TableObject.getJSONObject(i).getString("PhotoImage").toString();
				Log.v("Depose PhotoImage", TableObject.getJSONObject(i).getString("PhotoImage").toString());
				
				String iPhotoExport = TableObject.getJSONObject(i).getString("PhotoExport").toString();
				Log.v("Depose PhotoExport", TableObject.getJSONObject(i).getString("PhotoExport").toString());
				
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
		
				db.openDataBase();
				// All five key fields go to the lookup. A row that differs in any one of them is
				// treated as new and synced with "true".
				iReccode = db.CustomerPhotoRecord(iCustNo,iSalesNo,iPhotoDate,iPhotoTime,iSeq);
				if (iReccode>0) {
					Result=db.CustomerPhotoSync("false",iCustNo,iSalesNo,iPhotoDate,iPhotoTime,iSeq,iPhotoName,iPhotoComment,iPhotoImage,iPhotoExport,iLast_modified);
				}else{
					Result=db.CustomerPhotoSync("true",iCustNo,iSalesNo,iPhotoDate,iPhotoTime,iSeq,iPhotoName,iPhotoComment,iPhotoImage,iPhotoExport,iLast_modified);
				}
				db.close();
		
			}
			
			return Result;
	  } catch (Exception e) 
	  {
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerPhotoINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerPhotoINSERT.";
	        return false;
	  }
	}

    /**
     * Applies customer promotion rows. The return value is the Sync result of the last row only,
     * so an earlier failed row is hidden if the last one succeeds. An empty array returns false.
     * Tablename is not read here.
     */
    public boolean CustomerPromotionINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;
        try {
            // Every element must be a JSON object holding all the keys read below. getString
            // throws for a missing key, returns numbers as their text, and returns a JSON null as
            // the text "null", so "null" can reach the database as a value.
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iCustNo     = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo",TableObject.getJSONObject(i).getString("CustNo").toString());
                String iDiscSeq    = TableObject.getJSONObject(i).getString("DiscSeq").toString();
                Log.v("Depose DiscSeq",TableObject.getJSONObject(i).getString("DiscSeq").toString());
                String iPriceListNo     = TableObject.getJSONObject(i).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo",TableObject.getJSONObject(i).getString("PriceListNo").toString());

                String iDiscPromByItem1  = TableObject.getJSONObject(i).getString("DiscPromByItem1").toString();
                Log.v("Depose DiscPromByItem1",TableObject.getJSONObject(i).getString("DiscPromByItem1").toString());
                String iDiscPromByItem2     = TableObject.getJSONObject(i).getString("DiscPromByItem2").toString();
                Log.v("Depose DiscPromByItem2",TableObject.getJSONObject(i).getString("DiscPromByItem2").toString());
                String iDiscPromByItem3     = TableObject.getJSONObject(i).getString("DiscPromByItem3").toString();
                Log.v("Depose DiscPromByItem3",TableObject.getJSONObject(i).getString("DiscPromByItem3").toString());
                String iDiscPromByGroup1    = TableObject.getJSONObject(i).getString("DiscPromByGroup1").toString();
                Log.v("Depose DiscPromByGroup1",TableObject.getJSONObject(i).getString("DiscPromByGroup1").toString());
                String iDiscPromByGroup2    = TableObject.getJSONObject(i).getString("DiscPromByGroup2").toString();
                Log.v("Depose DiscPromByGroup2",TableObject.getJSONObject(i).getString("DiscPromByGroup2").toString());
                String iDiscPromByGroup3    = TableObject.getJSONObject(i).getString("DiscPromByGroup3").toString();
                Log.v("Depose DiscPromByGroup3",TableObject.getJSONObject(i).getString("DiscPromByGroup3").toString());

                String iFreeItemPromByItem1  = TableObject.getJSONObject(i).getString("FreeItemPromByItem1").toString();
                Log.v("Depose FreeItemPromByItem1",TableObject.getJSONObject(i).getString("FreeItemPromByItem1").toString());
                String iFreeItemPromByItem2 = TableObject.getJSONObject(i).getString("FreeItemPromByItem2").toString();
                Log.v("Depose FreeItemPromByItem2",TableObject.getJSONObject(i).getString("FreeItemPromByItem2").toString());
                String iFreeItemPromByItem3 = TableObject.getJSONObject(i).getString("FreeItemPromByItem3").toString();
                Log.v("Depose FreeItemPromByItem3",TableObject.getJSONObject(i).getString("FreeItemPromByItem3").toString());
                String iFreeItemPromByGroup1 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup1").toString();
                Log.v("Depose FreeItemPromByGroup1",TableObject.getJSONObject(i).getString("FreeItemPromByGroup1").toString());
                String iFreeItemPromByGroup2 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup2").toString();
                Log.v("Depose FreeItemPromByGroup2",TableObject.getJSONObject(i).getString("FreeItemPromByGroup2").toString());
                String iFreeItemPromByGroup3 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup3").toString();
                Log.v("Depose FreeItemPromByGroup3",TableObject.getJSONObject(i).getString("FreeItemPromByGroup3").toString());

                String iDirectShipPromByItem1  = TableObject.getJSONObject(i).getString("DirectShipPromByItem1").toString();
                Log.v("Depose DirectShipPromByItem1",TableObject.getJSONObject(i).getString("DirectShipPromByItem1").toString());
                String iDirectShipPromByItem2  = TableObject.getJSONObject(i).getString("DirectShipPromByItem2").toString();
                Log.v("Depose DirectShipPromByItem2",TableObject.getJSONObject(i).getString("DirectShipPromByItem2").toString());
                String iDirectShipPromByItem3  = TableObject.getJSONObject(i).getString("DirectShipPromByItem3").toString();
                Log.v("Depose DirectShipPromByItem3",TableObject.getJSONObject(i).getString("DirectShipPromByItem3").toString());
                String iDirectShipPromByGroup1 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup1").toString();
                Log.v("Depose DirectShipPromByGroup1",TableObject.getJSONObject(i).getString("DirectShipPromByGroup1").toString());
                String iDirectShipPromByGroup2 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup2").toString();
                Log.v("Depose DirectShipPromByGroup2",TableObject.getJSONObject(i).getString("DirectShipPromByGroup2").toString());
                String iDirectShipPromByGroup3 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup3").toString();
                Log.v("Depose DirectShipPromByGroup3",TableObject.getJSONObject(i).getString("DirectShipPromByGroup3").toString());

                String iLast_modified    = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(i).getString("last_modified").toString());

                // Opened and closed once per row, so the lookup and the Sync call for that row
                // always run against an open database.
                db.openDataBase();

                // Promotion rows are matched on CustNo alone. DiscSeq and PriceListNo take no part
                // in choosing the branch.
                long iReccode = DBAdapter.CustomerPromotionRecord(iCustNo);

                // A count above zero selects "false" as the first Sync argument. Zero or a
                // negative result selects "true". All other arguments are the same in both
                // branches and must stay in the same order.
                if (iReccode > 0) {
                    Result = DBAdapter.CustomerPromotionSync("false", iCustNo, iDiscSeq, iPriceListNo, iDiscPromByItem1, iDiscPromByItem2, iDiscPromByItem3, iDiscPromByGroup1, iDiscPromByGroup2, iDiscPromByGroup3
                            , iFreeItemPromByItem1, iFreeItemPromByItem2, iFreeItemPromByItem3, iFreeItemPromByGroup1, iFreeItemPromByGroup2, iFreeItemPromByGroup3
                            , iDirectShipPromByItem1, iDirectShipPromByItem2, iDirectShipPromByItem3, iDirectShipPromByGroup1, iDirectShipPromByGroup2, iDirectShipPromByGroup3, iLast_modified);

                }else{
                    Result = DBAdapter.CustomerPromotionSync("true", iCustNo, iDiscSeq, iPriceListNo, iDiscPromByItem1, iDiscPromByItem2, iDiscPromByItem3, iDiscPromByGroup1, iDiscPromByGroup2, iDiscPromByGroup3
                            , iFreeItemPromByItem1, iFreeItemPromByItem2, iFreeItemPromByItem3, iFreeItemPromByGroup1, iFreeItemPromByGroup2, iFreeItemPromByGroup3
                            , iDirectShipPromByItem1, iDirectShipPromByItem2, iDirectShipPromByItem3, iDirectShipPromByGroup1, iDirectShipPromByGroup2, iDirectShipPromByGroup3, iLast_modified);

                }

                db.close();

            }
            // Holds only the outcome of the last row, and false when the array is empty.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerPromotionINSERT : " + e.getMessage());
            Responsefromserver = "Exception CustomerPromotionINSERT.";
            return false;
        }

    }
    /**
     * Applies customer purchase rows. It follows the same loop, branch and return rules as
     * CustomerPromotionINSERT: only the last row's Sync result is returned, and an empty array
     * gives false.
     */
    public boolean CustomerPurchaseINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;
        try {
            // Each element must be an object with every key read below. One missing key stops the
            // whole batch at that row.
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iPeriodID = TableObject.getJSONObject(i).getString("PeriodID").toString();
                Log.v("Depose PeriodID", TableObject.getJSONObject(i).getString("PeriodID").toString());
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose DiCustNoscSeq", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iPromType = TableObject.getJSONObject(i).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(i).getString("PromType").toString());

                String iPromNo = TableObject.getJSONObject(i).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(i).getString("PromNo").toString());
                String iPromCode = TableObject.getJSONObject(i).getString("PromCode").toString();
                Log.v("Depose PromCode", TableObject.getJSONObject(i).getString("PromCode").toString());

                String iSumQty = TableObject.getJSONObject(i).getString("SumQty").toString();
                Log.v("Depose SumQty", TableObject.getJSONObject(i).getString("SumQty").toString());
                String iSumAmt = TableObject.getJSONObject(i).getString("SumAmt").toString();
                Log.v("Depose SumAmt", TableObject.getJSONObject(i).getString("SumAmt").toString());
                String iPoint = TableObject.getJSONObject(i).getString("Point").toString();
                Log.v("Depose Point", TableObject.getJSONObject(i).getString("Point").toString());
                String iFreeItemCode = TableObject.getJSONObject(i).getString("FreeItemCode").toString();
                Log.v("Depose FreeItemCode", TableObject.getJSONObject(i).getString("FreeItemCode").toString());
                String iFreeQty = TableObject.getJSONObject(i).getString("FreeQty").toString();
                Log.v("Depose FreeQty", TableObject.getJSONObject(i).getString("FreeQty").toString());
                String iFreeUnit = TableObject.getJSONObject(i).getString("FreeUnit").toString();
                Log.v("Depose FreeUnit", TableObject.getJSONObject(i).getString("FreeUnit").toString());
                String iFreeUnitFactor = TableObject.getJSONObject(i).getString("FreeUnitFactor").toString();
                Log.v("Depose FreeUnitFactor", TableObject.getJSONObject(i).getString("FreeUnitFactor").toString());

                String iDiscPerLevel1 = TableObject.getJSONObject(i).getString("DiscPerLevel1").toString();
                Log.v("Depose DiscPerLevel1", TableObject.getJSONObject(i).getString("DiscPerLevel1").toString());
                String iDiscPerLevel2 = TableObject.getJSONObject(i).getString("DiscPerLevel2").toString();
                Log.v("Depose DiscPerLevel2", TableObject.getJSONObject(i).getString("DiscPerLevel2").toString());
                String iDiscPerLevel3 = TableObject.getJSONObject(i).getString("DiscPerLevel3").toString();
                Log.v("Depose DiscPerLevel3", TableObject.getJSONObject(i).getString("DiscPerLevel3").toString());
                String iDiscBaht = TableObject.getJSONObject(i).getString("DiscBaht").toString();
                Log.v("Depose DiscBaht", TableObject.getJSONObject(i).getString("DiscBaht").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Rows are matched on CustNo, PeriodID, PromType, PromNo and PromCode together.
                // The Sync call receives the same five values first, in the same order.
                long iReccode = DBAdapter.CustomerPurchaseRecord(iCustNo, iPeriodID, iPromType, iPromNo, iPromCode);

                // Only the first argument differs between the two branches. The quantity, amount,
                // free-item and discount fields are passed through as received text.
                if (iReccode > 0) {
                    Result = DBAdapter.CustomerPurchaseSync("false", iCustNo, iPeriodID, iPromType, iPromNo, iPromCode
                            , iSumQty, iSumAmt, iPoint, iFreeItemCode, iFreeQty, iFreeUnit, iFreeUnitFactor,
                            iDiscPerLevel1, iDiscPerLevel2, iDiscPerLevel3, iDiscBaht, iLast_modified);
                } else {
                    Result = DBAdapter.CustomerPurchaseSync("true", iCustNo, iPeriodID, iPromType, iPromNo, iPromCode
                            , iSumQty, iSumAmt, iPoint, iFreeItemCode, iFreeQty, iFreeUnit, iFreeUnitFactor,
                            iDiscPerLevel1, iDiscPerLevel2, iDiscPerLevel3, iDiscBaht, iLast_modified);

                }
                db.close();
            }
            // Reflects the last row only. The value is false if the array was empty.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerPurchaseINSERT : " + e.getMessage());
            Responsefromserver = "Exception CustomerPurchaseINSERT.";
            return false;
        }

    }
    /**
     * Applies customer stock rows using the same pattern. Only the last row's Sync result is
     * returned, an empty array gives false, and any read or sync failure returns false after the
     * earlier rows have already been handled.
     */
    public boolean CustomerStockINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;
        try {
            // Each element must be an object carrying every key read below. A number such as
            // OnhandQty arrives here as its text form.
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose DiCustNoscSeq", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iStockDate = TableObject.getJSONObject(i).getString("StockDate").toString();
                Log.v("Depose StockDate", TableObject.getJSONObject(i).getString("StockDate").toString());

                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                String iOnhandQty = TableObject.getJSONObject(i).getString("OnhandQty").toString();
                Log.v("Depose OnhandQty", TableObject.getJSONObject(i).getString("OnhandQty").toString());
                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());



                db.openDataBase();
                // Rows are matched on CustNo, SalesNo, StockDate and ItemCode. OnhandQty, Export,
                // CompanyID and BranchCode are passed to Sync but do not affect which branch runs.
                long iReccode = DBAdapter.CustomerStockRecord(iCustNo, iSalesNo, iStockDate, iItemCode);

                // The key fields lead the Sync call in the same order as the lookup, with the
                // "false"/"true" flag placed before them.
                if (iReccode > 0) {
                    Result = DBAdapter.CustomerStockSync("false", iCustNo, iSalesNo, iStockDate, iItemCode, iOnhandQty ,iExport ,iCompanyID ,iBranchCode ,iLast_modified);
                } else {
                    Result = DBAdapter.CustomerStockSync("true", iCustNo, iSalesNo, iStockDate, iItemCode, iOnhandQty ,iExport ,iCompanyID ,iBranchCode ,iLast_modified);
                }
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerStockINSERT : " + e.getMessage());
            Responsefromserver = "Exception CustomerStockINSERT.";
            return false;
        }

    }
    /**
     * Applies one-time customer rows using the same pattern. The last row's Sync result is the
     * return value, an empty array gives false, and the first failing row ends the batch with
     * false.
     */
    public boolean CustOneTimeINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;
        try {
            // Each element must be an object with every key read below. Latitude and Longitude are
            // read as text, so a numeric value is passed on in its string form.
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());
                String iCustName = TableObject.getJSONObject(i).getString("CustName").toString();
                Log.v("Depose CustName", TableObject.getJSONObject(i).getString("CustName").toString());

                String iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString();
                Log.v("Depose Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());
                String iAddr2 = TableObject.getJSONObject(i).getString("Addr2").toString();
                Log.v("Depose Addr2", TableObject.getJSONObject(i).getString("Addr2").toString());
                String iTumbol = TableObject.getJSONObject(i).getString("Tumbol").toString();
                Log.v("Depose Tumbol", TableObject.getJSONObject(i).getString("Tumbol").toString());
                String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
                Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());
                String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
                Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());
                String iPostcode = TableObject.getJSONObject(i).getString("Postcode").toString();
                Log.v("Depose Postcode", TableObject.getJSONObject(i).getString("Postcode").toString());
                String iTel = TableObject.getJSONObject(i).getString("Tel").toString();
                Log.v("Depose Tel", TableObject.getJSONObject(i).getString("Tel").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                String iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());

                String iNewOneTime = TableObject.getJSONObject(i).getString("NewOneTime").toString();
                Log.v("Depose NewOneTime", TableObject.getJSONObject(i).getString("NewOneTime").toString());
                String iShopTypeCode = TableObject.getJSONObject(i).getString("ShopTypeCode").toString();
                Log.v("Depose ShopTypeCode", TableObject.getJSONObject(i).getString("ShopTypeCode").toString());
                String iTripGroupCode = TableObject.getJSONObject(i).getString("TripGroupCode").toString();
                Log.v("Depose TripGroupCode", TableObject.getJSONObject(i).getString("TripGroupCode").toString());
                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // One-time customers are matched on SalesNo and DocNo only. Name, address,
                // coordinates and the other fields do not affect the branch.
                long iReccode = DBAdapter.CustOneTimeRecord(iSalesNo,iDocNo);

                // Both branches pass the same nineteen values after the flag. Adding a field means
                // changing both calls in the same position.
                if (iReccode > 0) {
                    Result = DBAdapter.CustOneTimeSync("false", iSalesNo,iDocNo,iCustName,iAddr1,iAddr2,iTumbol,iAmphurCode,iProvCode,iPostcode,iTel,iCompanyID
                            ,iBranchCode,iLatitude,iLongitude,iNewOneTime,iShopTypeCode,iTripGroupCode,iExport,iLast_modified);
                } else {
                    Result = DBAdapter.CustOneTimeSync("true", iSalesNo,iDocNo,iCustName,iAddr1,iAddr2,iTumbol,iAmphurCode,iProvCode,iPostcode,iTel,iCompanyID
                            ,iBranchCode,iLatitude,iLongitude,iNewOneTime,iShopTypeCode,iTripGroupCode,iExport,iLast_modified);
                }
                db.close();
            }
            // Only the last row's outcome is returned, and false for an empty array.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustOneTimeINSERT : " + e.getMessage());
            Responsefromserver = "Exception CustOneTimeINSERT.";
            return false;
        }

    }

    // The *INSERT methods below insert or update synced records (customer promotions, customer stock
    // details and headers, discount sequence details and headers, and employees) from a JSON array
    // into the local database.
    public boolean CustPromotionINSERT(JSONArray TableObject, String Tablename) {
        // Result is overwritten on every pass, so the method reports only the outcome of the last
        // record. An empty array skips the loop and returns false without opening the database.
        boolean Result = false;
        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                // The whole element is logged before any field is read, so the record that breaks
                // a sync still appears in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // getString throws when a key is absent. That jumps to the catch below and stops
                // the loop, so no later element in the array is written.
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iPromType = TableObject.getJSONObject(i).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(i).getString("PromType").toString());
                String iPromNo = TableObject.getJSONObject(i).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(i).getString("PromNo").toString());

                String iCreatedDate = TableObject.getJSONObject(i).getString("CreatedDate").toString();
                Log.v("Depose CreatedDate", TableObject.getJSONObject(i).getString("CreatedDate").toString());
                String iPriority = TableObject.getJSONObject(i).getString("Priority").toString();
                Log.v("Depose Priority", TableObject.getJSONObject(i).getString("Priority").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                // The database is opened and closed around each single record rather than once for
                // the whole array.
                db.openDataBase();
                // CustNo, PromType and PromNo together form the lookup key. A positive result is
                // taken to mean a matching row already exists.
                long iReccode = db.CustPromotionRecord(iCustNo, iPromType, iPromNo);
                if (iReccode > 0) {
                    // "false" is passed when a matching row was found and "true" when none was, so
                    // the flag follows the lookup result.
                    Result = db.CustPromotionSync("false", iCustNo, iPromType, iPromNo, iCreatedDate, iPriority, iLast_modified);

                } else {
                    Result = db.CustPromotionSync("true", iCustNo, iPromType, iPromNo, iCreatedDate, iPriority, iLast_modified);

                }

                db.close();

            } catch (Exception ex) {
                // Rows written before the failing element are not undone. The method stops at the
                // first exception and returns false, whatever earlier records returned.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " CustPromotionINSERT : " + ex.getMessage());
                Responsefromserver = "Exception CustPromotionINSERT.";
                return false;
            }
        }
        return Result;
    }
    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean CustStockDetailINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;

        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iCountNo = TableObject.getJSONObject(i).getString("CountNo").toString();
                Log.v("Depose CountNo", TableObject.getJSONObject(i).getString("CountNo").toString());
                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());
                String iQty = TableObject.getJSONObject(i).getString("Qty").toString();
                Log.v("Depose Qty", TableObject.getJSONObject(i).getString("Qty").toString());
                String iRetailPrice = TableObject.getJSONObject(i).getString("RetailPrice").toString();
                Log.v("Depose RetailPrice", TableObject.getJSONObject(i).getString("RetailPrice").toString());
                String iExpireDate = TableObject.getJSONObject(i).getString("ExpireDate").toString();
                Log.v("Depose ExpireDate", TableObject.getJSONObject(i).getString("ExpireDate").toString());
                String iNumFacing = TableObject.getJSONObject(i).getString("NumFacing").toString();
                Log.v("Depose NumFacing", TableObject.getJSONObject(i).getString("NumFacing").toString());
                String iLastFlag = TableObject.getJSONObject(i).getString("LastFlag").toString();
                Log.v("Depose LastFlag", TableObject.getJSONObject(i).getString("LastFlag").toString());
                String iPromType = TableObject.getJSONObject(i).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(i).getString("PromType").toString());
                String iPromNo = TableObject.getJSONObject(i).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(i).getString("PromNo").toString());
                String iPromCorrect = TableObject.getJSONObject(i).getString("PromCorrect").toString();
                Log.v("Depose PromCorrect", TableObject.getJSONObject(i).getString("PromCorrect").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                // CountNo, ItemCode and UnitCode form the lookup key. Qty, the prices and the
                // promotion columns take no part in matching.
                long iReccode = db.CustStockDetailRecord(iCountNo, iItemCode, iUnitCode);
                if (iReccode > 0) {
                    // Values go to CustStockDetailSync positionally, so their order must match its
                    // parameter list. Each is passed as the raw string from the JSON, and no
                    // number or date is parsed here.
                    Result = db.CustStockDetailSync("false", iCountNo, iItemCode, iUnitCode, iQty, iRetailPrice, iExpireDate, iNumFacing, iLastFlag, iPromType, iPromNo, iPromCorrect, iLast_modified);

                } else {
                    Result = db.CustStockDetailSync("true", iCountNo, iItemCode, iUnitCode, iQty, iRetailPrice, iExpireDate, iNumFacing, iLastFlag, iPromType, iPromNo, iPromCorrect, iLast_modified);


                }

                db.close();

            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " CustStockDetailINSERT : " + ex.getMessage());
                Responsefromserver = "Exception CustStockDetailINSERT.";
                return false;
            }
        }
        return Result;
    }
    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean CustStockHeaderINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;

        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iCountNo = TableObject.getJSONObject(i).getString("CountNo").toString();
                Log.v("Depose CountNo", TableObject.getJSONObject(i).getString("CountNo").toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iCountDate = TableObject.getJSONObject(i).getString("CountDate").toString();
                Log.v("Depose CountDate", TableObject.getJSONObject(i).getString("CountDate").toString());
                String iCountTime = TableObject.getJSONObject(i).getString("CountTime").toString();
                Log.v("Depose CountTime", TableObject.getJSONObject(i).getString("CountTime").toString());
                String iCountStatus = TableObject.getJSONObject(i).getString("CountStatus").toString();
                Log.v("Depose CountStatus", TableObject.getJSONObject(i).getString("CountStatus").toString());
                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                String iLocCode = TableObject.getJSONObject(i).getString("LocCode").toString();
                Log.v("Depose LocCode", TableObject.getJSONObject(i).getString("LocCode").toString());
                // Latitude, Longitude and SatelliteTime are taken as strings exactly as sent, with
                // no range or format check here.
                String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                String iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());
                String iSatelliteTime = TableObject.getJSONObject(i).getString("SatelliteTime").toString();
                Log.v("Depose SatelliteTime", TableObject.getJSONObject(i).getString("SatelliteTime").toString());

                db.openDataBase();
                // Only CountNo is used to find an existing header. SalesNo and CustNo are not part
                // of the lookup.
                long iReccode = db.CustStockHeaderRecord(iCountNo);
                if (iReccode > 0) {
                    // Values go to CustStockHeaderSync positionally, so their order must match its
                    // parameter list. LocCode and the location fields come after last_modified.
                    Result = db.CustStockHeaderSync("false", iCountNo, iSalesNo, iCustNo, iCountDate, iCountTime, iCountStatus, iExport, iLast_modified, iLocCode, iLatitude, iLongitude, iSatelliteTime);

                } else {
                    Result = db.CustStockHeaderSync("true", iCountNo, iSalesNo, iCustNo, iCountDate, iCountTime, iCountStatus, iExport, iLast_modified, iLocCode, iLatitude, iLongitude, iSatelliteTime);

                }

                db.close();

            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " CustStockHeaderINSERT : " + ex.getMessage());
                Responsefromserver = "Exception CustStockHeaderINSERT.";
                return false;
            }
        }
        return Result;
    }
    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean DiscSeqDetailINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;

        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iDiscSeq = TableObject.getJSONObject(i).getString("DiscSeq").toString();
                Log.v("Depose DiscSeq", TableObject.getJSONObject(i).getString("DiscSeq").toString());
                String iPromotion = TableObject.getJSONObject(i).getString("Promotion").toString();
                Log.v("Depose Promotion", TableObject.getJSONObject(i).getString("Promotion").toString());
                String iStep = TableObject.getJSONObject(i).getString("Step").toString();
                Log.v("Depose Step", TableObject.getJSONObject(i).getString("Step").toString());
                // The break and discount amounts stay as strings and are not parsed or checked as
                // numbers here.
                String iBreakAmt = TableObject.getJSONObject(i).getString("BreakAmt").toString();
                Log.v("Depose BreakAmt", TableObject.getJSONObject(i).getString("BreakAmt").toString());
                String iBreakQty = TableObject.getJSONObject(i).getString("BreakQty").toString();
                Log.v("Depose BreakQty", TableObject.getJSONObject(i).getString("BreakQty").toString());
                String iDiscAmt = TableObject.getJSONObject(i).getString("DiscAmt").toString();
                Log.v("Depose DiscAmt", TableObject.getJSONObject(i).getString("DiscAmt").toString());
                String iDiscPer = TableObject.getJSONObject(i).getString("DiscPer").toString();
                Log.v("Depose DiscPer", TableObject.getJSONObject(i).getString("DiscPer").toString());
                String iFreeQty = TableObject.getJSONObject(i).getString("FreeQty").toString();
                Log.v("Depose FreeQty", TableObject.getJSONObject(i).getString("FreeQty").toString());
                String iFreeItemCode = TableObject.getJSONObject(i).getString("FreeItemCode").toString();
                Log.v("Depose FreeItemCode", TableObject.getJSONObject(i).getString("FreeItemCode").toString());
                String iFreeUnitCode = TableObject.getJSONObject(i).getString("FreeUnitCode").toString();
                Log.v("Depose FreeUnitCode", TableObject.getJSONObject(i).getString("FreeUnitCode").toString());
                String iFreeUnitFactor = TableObject.getJSONObject(i).getString("FreeUnitFactor").toString();
                Log.v("Depose FreeUnitFactor", TableObject.getJSONObject(i).getString("FreeUnitFactor").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                // DiscSeq, Promotion and Step together form the lookup key. The break, discount
                // and free-item columns take no part in matching.
                long iReccode = db.DiscSeqDetailRecord(iDiscSeq, iPromotion, iStep);
                if (iReccode > 0) {
                    // Values go to DiscSeqDetailSync positionally, so their order must match its
                    // parameter list.
                    Result = db.DiscSeqDetailSync("false", iDiscSeq, iPromotion, iStep, iBreakAmt, iBreakQty, iDiscAmt, iDiscPer, iFreeQty, iFreeItemCode, iFreeUnitCode, iFreeUnitFactor, iLast_modified);

                } else {
                    Result = db.DiscSeqDetailSync("true", iDiscSeq, iPromotion, iStep, iBreakAmt, iBreakQty, iDiscAmt, iDiscPer, iFreeQty, iFreeItemCode, iFreeUnitCode, iFreeUnitFactor, iLast_modified);

                }

                db.close();

            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " DiscSeqDetailINSERT : " + ex.getMessage());
                Responsefromserver = "Exception DiscSeqDetailINSERT.";
                return false;
            }
        }
        return Result;
    }
    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean DiscSeqHeaderINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iDiscSeq = TableObject.getJSONObject(i).getString("DiscSeq").toString();
                Log.v("Depose DiscSeq", TableObject.getJSONObject(i).getString("DiscSeq").toString());
                String iDiscType = TableObject.getJSONObject(i).getString("DiscType").toString();
                Log.v("Depose DiscType", TableObject.getJSONObject(i).getString("DiscType").toString());
                String iBreakBy = TableObject.getJSONObject(i).getString("BreakBy").toString();
                Log.v("Depose BreakBy", TableObject.getJSONObject(i).getString("BreakBy").toString());
                String iDiscFor = TableObject.getJSONObject(i).getString("DiscFor").toString();
                Log.v("Depose DiscFor", TableObject.getJSONObject(i).getString("DiscFor").toString());
                String iFreeItemCode = TableObject.getJSONObject(i).getString("FreeItemCode").toString();
                Log.v("Depose FreeItemCode", TableObject.getJSONObject(i).getString("FreeItemCode").toString());
                String iIsPromotion = TableObject.getJSONObject(i).getString("IsPromotion").toString();
                Log.v("Depose IsPromotion", TableObject.getJSONObject(i).getString("IsPromotion").toString());
                // PromoStartDate and PromoEndDate are passed on as raw strings, and no date
                // parsing or ordering check happens here.
                String iPromoStartDate = TableObject.getJSONObject(i).getString("PromoStartDate").toString();
                Log.v("Depose PromoStartDate", TableObject.getJSONObject(i).getString("PromoStartDate").toString());
                String iPromoEndDate = TableObject.getJSONObject(i).getString("PromoEndDate").toString();
                Log.v("Depose PromoEndDate", TableObject.getJSONObject(i).getString("PromoEndDate").toString());
                String iApproved = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // DiscSeq alone identifies a header row.
                long iReccode = db.DiscSeqHeaderRecord(iDiscSeq);
                if (iReccode > 0) {
                    // Values go to DiscSeqHeaderSync positionally, so their order must match its
                    // parameter list.
                    Result = db.DiscSeqHeaderSync("false", iDiscSeq, iDiscType, iBreakBy, iDiscFor, iFreeItemCode, iIsPromotion, iPromoStartDate, iPromoEndDate, iApproved, iLast_modified);

                } else {
                    Result = db.DiscSeqHeaderSync("true", iDiscSeq, iDiscType, iBreakBy, iDiscFor, iFreeItemCode, iIsPromotion, iPromoStartDate, iPromoEndDate, iApproved, iLast_modified);

                }

                db.close();

            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " DiscSeqHeaderINSERT : " + ex.getMessage());
                Responsefromserver = "Exception DiscSeqHeaderINSERT.";
                return false;
            }
        }
        return Result;
    }
    /**
     * Works like CustPromotionINSERT: only the last record's result is returned, an empty array
     * gives false, and the first exception ends the run.
     */
    public boolean EmployeeINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;


        int i;
        for (i = 0; i < TableObject.length(); i++) {
            try {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // Every one of the keys read below must be present in each element. A single
                // missing key stops the whole array at that element.
                String iEmpCode = TableObject.getJSONObject(i).getString("EmpCode").toString();
                Log.v("Depose EmpCode", TableObject.getJSONObject(i).getString("EmpCode").toString());
                String iEmpName = TableObject.getJSONObject(i).getString("EmpName").toString();
                Log.v("Depose EmpName", TableObject.getJSONObject(i).getString("EmpName").toString());
                String iEmpStatus = TableObject.getJSONObject(i).getString("EmpStatus").toString();
                Log.v("Depose EmpStatus", TableObject.getJSONObject(i).getString("EmpStatus").toString());
                String iPositionCode = TableObject.getJSONObject(i).getString("PositionCode").toString();
                Log.v("Depose PositionCode", TableObject.getJSONObject(i).getString("PositionCode").toString());
                String iManagerNo = TableObject.getJSONObject(i).getString("ManagerNo").toString();
                Log.v("Depose ManagerNo", TableObject.getJSONObject(i).getString("ManagerNo").toString());
                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                String iPersonelID = TableObject.getJSONObject(i).getString("PersonelID").toString();
                Log.v("Depose PersonelID", TableObject.getJSONObject(i).getString("PersonelID").toString());
                String iAddress1 = TableObject.getJSONObject(i).getString("Address1").toString();
                Log.v("Depose Address1", TableObject.getJSONObject(i).getString("Address1").toString());
                String iAddress2 = TableObject.getJSONObject(i).getString("Address2").toString();
                Log.v("Depose Address2", TableObject.getJSONObject(i).getString("Address2").toString());
                String iTumbol = TableObject.getJSONObject(i).getString("Tumbol").toString();
                Log.v("Depose Tumbol", TableObject.getJSONObject(i).getString("Tumbol").toString());
                String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
                Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());
                String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
                Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());
                String iPostcode = TableObject.getJSONObject(i).getString("Postcode").toString();
                Log.v("Depose Postcode", TableObject.getJSONObject(i).getString("Postcode").toString());
                String iPhone = TableObject.getJSONObject(i).getString("Phone").toString();
                Log.v("Depose Phone", TableObject.getJSONObject(i).getString("Phone").toString());
                String iEmail = TableObject.getJSONObject(i).getString("Email").toString();
                Log.v("Depose Email", TableObject.getJSONObject(i).getString("Email").toString());
                String iContact1 = TableObject.getJSONObject(i).getString("Contact1").toString();
                Log.v("Depose Contact1", TableObject.getJSONObject(i).getString("Contact1").toString());
                String iContact2 = TableObject.getJSONObject(i).getString("Contact2").toString();
                Log.v("Depose Contact2", TableObject.getJSONObject(i).getString("Contact2").toString());
                String iBirthDay = TableObject.getJSONObject(i).getString("BirthDay").toString();
                Log.v("Depose BirthDay", TableObject.getJSONObject(i).getString("BirthDay").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // EmpCode alone identifies an employee row.
                long iReccode = db.EmployeeRecord(iEmpCode);
                if (iReccode > 0) {
                    // Values go to EmployeeSync positionally, so their order must match its
                    // parameter list. Every field is passed as the raw string from the JSON.
                    Result = db.EmployeeSync("false", iEmpCode, iEmpName, iEmpStatus, iPositionCode, iManagerNo, iCompanyID, iBranchCode, iPersonelID, iAddress1, iAddress2, iTumbol, iAmphurCode, iProvCode, iPostcode, iPhone, iEmail, iContact1, iContact2, iBirthDay, iLast_modified);

                } else {
                    Result = db.EmployeeSync("true", iEmpCode, iEmpName, iEmpStatus, iPositionCode, iManagerNo, iCompanyID, iBranchCode, iPersonelID, iAddress1, iAddress2, iTumbol, iAmphurCode, iProvCode, iPostcode, iPhone, iEmail, iContact1, iContact2, iBirthDay, iLast_modified);

                }
                db.close();
            } catch (Exception ex) {
                // Rows already written for earlier elements stay in place. The remaining elements
                // are skipped.
                ex.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " EmployeeINSERT : " + ex.getMessage());
                Responsefromserver = "Exception EmployeeINSERT.";
                return false;
            }


        }
        return Result;
    }

    // Each *INSERT method reads the rows of one JSON table and inserts or updates them in the
    // local database, depending on whether the record already exists.
    public boolean EmpOfBranchINSERT(JSONArray TableObject, String Tablename) {
        // The value returned is only the result of the last row's Sync call, because each row
        // overwrites it. An empty array skips the loop and returns false, the same as a failure.
        boolean Result = false;
        try {
            // Rows are written one at a time and are never rolled back. If row 3 of 5 throws, rows
            // 0 to 2 stay in the database and rows 3 and 4 are not processed.
            for (int i = 0; i < TableObject.length(); i++) {
                // getString on an array element returns that element's JSON text, so the whole row
                // is logged.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // getString throws when the key is absent, which ends the whole loop through the
                // catch below. Numeric JSON values come back as text, so 12.5 becomes "12.5".
                String iEmpCode = TableObject.getJSONObject(i).getString("EmpCode").toString();
                Log.v("Depose EmpCode", TableObject.getJSONObject(i).getString("EmpCode").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // The database is opened and closed once per row, so each row's lookup and write
                // happen inside their own open.
                db.openDataBase();

                // The lookup key is EmpCode, CompanyID and BranchCode together. A row that differs
                // in any one of them counts as new.
                long iReccode = DBAdapter.EmpOfBranchRecord(iEmpCode, iCompanyID, iBranchCode);
                if (iReccode > 0) {
                    // The first argument is the text "false" when the lookup returned a count
                    // above zero, and "true" when it returned zero or less.
                    Result = DBAdapter.EmpOfBranchSync("false", iEmpCode, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.EmpOfBranchSync("true", iEmpCode, iCompanyID, iBranchCode, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " EmpOfBranchINSERT : " + e.getMessage());
            // Only this fixed message reaches Responsefromserver. The exception class and detail
            // go to the log only.
            Responsefromserver = "Exception EmpOfBranchINSERT.";
            Result = false;
        }
        return Result;
    }
    public boolean ExpenseMasterINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iExpenseType = TableObject.getJSONObject(i).getString("ExpenseType").toString();
                Log.v("Depose ExpenseType", TableObject.getJSONObject(i).getString("ExpenseType").toString());

                String iExpenseCode = TableObject.getJSONObject(i).getString("ExpenseCode").toString();
                Log.v("Depose ExpenseCode", TableObject.getJSONObject(i).getString("ExpenseCode").toString());

                String iExpenseDesc = TableObject.getJSONObject(i).getString("ExpenseDesc").toString();
                Log.v("Depose ExpenseDesc", TableObject.getJSONObject(i).getString("ExpenseDesc").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Keyed on ExpenseType plus ExpenseCode. ExpenseDesc is payload and is passed
                // again for an existing row.
                long iReccode = DBAdapter.ExpenseMasterRecord(iExpenseType, iExpenseCode);
                if (iReccode > 0) {
                    Result = DBAdapter.ExpenseMasterSync("false", iExpenseType, iExpenseCode, iExpenseDesc, iLast_modified);
                } else {
                    Result = DBAdapter.ExpenseMasterSync("true", iExpenseType, iExpenseCode, iExpenseDesc, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " ExpenseMasterINSERT : " + e.getMessage());
            Responsefromserver = "Exception ExpenseMasterINSERT.";
            Result = false;
        }
        return Result;
    }
    public boolean ExpenseTransacINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());

                String iExpenseDate = TableObject.getJSONObject(i).getString("ExpenseDate").toString();
                Log.v("Depose ExpenseDate", TableObject.getJSONObject(i).getString("ExpenseDate").toString());

                String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());

                String iExpenseType = TableObject.getJSONObject(i).getString("ExpenseType").toString();
                Log.v("Depose ExpenseType", TableObject.getJSONObject(i).getString("ExpenseType").toString());

                String iExpenseCode = TableObject.getJSONObject(i).getString("ExpenseCode").toString();
                Log.v("Depose ExpenseCode", TableObject.getJSONObject(i).getString("ExpenseCode").toString());

                String iExpenseDesc = TableObject.getJSONObject(i).getString("ExpenseDesc").toString();
                Log.v("Depose ExpenseDesc", TableObject.getJSONObject(i).getString("ExpenseDesc").toString());

                String iRecipient = TableObject.getJSONObject(i).getString("Recipient").toString();
                Log.v("Depose Recipient", TableObject.getJSONObject(i).getString("Recipient").toString());

                // ExpenseAmt stays a string here. No numeric check or rounding happens before it
                // reaches the database call.
                String iExpenseAmt = TableObject.getJSONObject(i).getString("ExpenseAmt").toString();
                Log.v("Depose ExpenseAmt", TableObject.getJSONObject(i).getString("ExpenseAmt").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Keyed only on SalesNo, ExpenseDate and Seq. CompanyID and BranchCode are not
                // part of the lookup, so two rows that differ only in those match the same
                // existing record.
                long iReccode = DBAdapter.ExpenseTransacRecord(iSalesNo, iExpenseDate, iSeq);
                if (iReccode > 0) {
                    Result = DBAdapter.ExpenseTransacSync("false", iSalesNo, iExpenseDate, iSeq, iExpenseType, iExpenseCode, iExpenseDesc, iRecipient, iExpenseAmt, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.ExpenseTransacSync("true", iSalesNo, iExpenseDate, iSeq, iExpenseType, iExpenseCode, iExpenseDesc, iRecipient, iExpenseAmt, iCompanyID, iBranchCode, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " ExpenseTransacINSERT : " + e.getMessage());
            Responsefromserver = "Exception ExpenseTransacINSERT.";
            Result = false;
        }
        return Result;
    }
    public boolean GroupAccountINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iGroupID = TableObject.getJSONObject(i).getString("GroupID").toString();
                Log.v("Depose GroupID", TableObject.getJSONObject(i).getString("GroupID").toString());

                String iGroupName = TableObject.getJSONObject(i).getString("GroupName").toString();
                Log.v("Depose GroupName", TableObject.getJSONObject(i).getString("GroupName").toString());

                String iActive = TableObject.getJSONObject(i).getString("Active").toString();
                Log.v("Depose Active", TableObject.getJSONObject(i).getString("Active").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Keyed on GroupID alone. GroupName and Active are passed as payload whether or
                // not the ID already exists.
                long iReccode = DBAdapter.GroupAccountRecord(iGroupID);
                if (iReccode > 0) {
                    Result = DBAdapter.GroupAccountSync("false", iGroupID, iGroupName, iActive, iLast_modified);
                } else {
                    Result = DBAdapter.GroupAccountSync("true", iGroupID, iGroupName, iActive, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " GroupAccountINSERT : " + e.getMessage());
            Responsefromserver = "Exception GroupAccountINSERT.";
            Result = false;
        }
        return Result;
    }
    public boolean GroupPriceINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iPriceListNo = TableObject.getJSONObject(i).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo", TableObject.getJSONObject(i).getString("PriceListNo").toString());

                String iPriceListDesc = TableObject.getJSONObject(i).getString("PriceListDesc").toString();
                Log.v("Depose PriceListDesc", TableObject.getJSONObject(i).getString("PriceListDesc").toString());

                String iApproved = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // PriceListNo alone decides which flag is passed. PriceListDesc and Approved are
                // payload.
                long iReccode = DBAdapter.GroupPriceRecord(iPriceListNo);
                if (iReccode > 0) {
                    Result = DBAdapter.GroupPriceSync("false", iPriceListNo, iPriceListDesc, iApproved, iLast_modified);
                } else {
                    Result = DBAdapter.GroupPriceSync("true", iPriceListNo, iPriceListDesc, iApproved, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " GroupPriceINSERT : " + e.getMessage());
            Responsefromserver = "Exception GroupPriceINSERT.";
            Result = false;
        }
        return Result;
    }
    public boolean GroupPriceListINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iPriceListNo = TableObject.getJSONObject(i).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo", TableObject.getJSONObject(i).getString("PriceListNo").toString());

                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());

                // UnitFactor and UnitPrice are passed on as the received text, without parsing.
                String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());

                String iUnitPrice = TableObject.getJSONObject(i).getString("UnitPrice").toString();
                Log.v("Depose UnitPrice", TableObject.getJSONObject(i).getString("UnitPrice").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // A price row is identified by PriceListNo, ItemCode and UnitCode together. One
                // item can therefore carry several prices within a list, one per unit.
                long iReccode = DBAdapter.GroupPriceListRecord(iPriceListNo, iItemCode, iUnitCode);
                if (iReccode > 0) {
                    Result = DBAdapter.GroupPriceListSync("false", iPriceListNo, iItemCode, iUnitCode, iUnitFactor, iUnitPrice, iLast_modified);
                } else {
                    Result = DBAdapter.GroupPriceListSync("true", iPriceListNo, iItemCode, iUnitCode, iUnitFactor, iUnitPrice, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " GroupPriceListINSERT : " + e.getMessage());
            Responsefromserver = "Exception GroupPriceListINSERT.";
            Result = false;
        }
        return Result;
    }
    public boolean IssueMasterINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iIssueType = TableObject.getJSONObject(i).getString("IssueType").toString();
                Log.v("Depose IssueType", TableObject.getJSONObject(i).getString("IssueType").toString());

                String iIssueCode = TableObject.getJSONObject(i).getString("IssueCode").toString();
                Log.v("Depose IssueCode", TableObject.getJSONObject(i).getString("IssueCode").toString());

                String iIssueDesc = TableObject.getJSONObject(i).getString("IssueDesc").toString();
                Log.v("Depose IssueDesc", TableObject.getJSONObject(i).getString("IssueDesc").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // IssueType plus IssueCode form the key, the same shape as the ExpenseMaster
                // lookup.
                long iReccode = DBAdapter.IssueMasterRecord(iIssueType, iIssueCode);
                if (iReccode > 0) {
                    Result = DBAdapter.IssueMasterSync("false", iIssueType, iIssueCode, iIssueDesc, iLast_modified);
                } else {
                    Result = DBAdapter.IssueMasterSync("true", iIssueType, iIssueCode, iIssueDesc, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " IssueMasterINSERT : " + e.getMessage());
            Responsefromserver = "Exception IssueMasterINSERT.";
            Result = false;
        }
        return Result;
    }
    public boolean IssueTypeINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iIssueType = TableObject.getJSONObject(i).getString("IssueType").toString();
                Log.v("Depose IssueType", TableObject.getJSONObject(i).getString("IssueType").toString());

                String iIssueTypeDesc = TableObject.getJSONObject(i).getString("IssueTypeDesc").toString();
                Log.v("Depose IssueTypeDesc", TableObject.getJSONObject(i).getString("IssueTypeDesc").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Keyed on IssueType alone. IssueTypeDesc is payload.
                long iReccode = DBAdapter.IssueTypeRecord(iIssueType);
                if (iReccode > 0) {
                    Result = DBAdapter.IssueTypeSync("false", iIssueType, iIssueTypeDesc, iLast_modified);
                } else {
                    Result = DBAdapter.IssueTypeSync("true", iIssueType, iIssueTypeDesc, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " IssueTypeINSERT : " + e.getMessage());
            Responsefromserver = "Exception IssueTypeINSERT.";
            Result = false;
        }
        return Result;
    }

    //region ITEM
    public boolean ItemINSERT(JSONArray TableObject, String Tablename) {
        // Runs every row of the array through the item upsert. Result is overwritten on each pass,
        // so a normal return reports only the last row's sync. An empty array skips the loop and
        // returns false, the same value a failure returns.
        boolean Result = false;
        // The whole loop shares one try, so any failing row stops the loop. Rows synced before it
        // stay written, and the method then returns false.
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    // Every field is read as text, even numeric ones like Cost and Price; no
                    // parsing happens here. A missing key makes getString throw a JSONException,
                    // which ends the whole batch in the catch below.
                    String iItemCode                    = TableObject
                            .getJSONObject(i)
                            .getString("ItemCode")
                            .toString();
                    Log.v("Depose ItemCode", TableObject
                            .getJSONObject(i)
                            .getString("ItemCode")
                            .toString());
                    String iItemDesc                    = TableObject
                            .getJSONObject(i)
                            .getString("ItemDesc")
                            .toString();
                    Log.v("Depose ItemDesc", TableObject
                            .getJSONObject(i)
                            .getString("ItemDesc")
                            .toString());
                    String iCost                        = TableObject
                            .getJSONObject(i)
                            .getString("Cost")
                            .toString();
                    Log.v("Depose Cost", TableObject
                            .getJSONObject(i)
                            .getString("Cost")
                            .toString());
                    String iPrice                        = TableObject
                            .getJSONObject(i)
                            .getString("Price")
                            .toString();

                    Log.v("Depose Price", TableObject
                            .getJSONObject(i)
                            .getString("Price")
                            .toString());
                    String iPackSize                        = TableObject
                            .getJSONObject(i)
                            .getString("PackSize")
                            .toString();

                    Log.v("Depose iPackSize", TableObject
                            .getJSONObject(i)
                            .getString("PackSize")
                            .toString());
                    String iClassCode                   = TableObject
                            .getJSONObject(i)
                            .getString("ClassCode")
                            .toString();
                    Log.v("Depose ClassCode", TableObject
                            .getJSONObject(i)
                            .getString("ClassCode")
                            .toString());
                    String iCategoryCode                = TableObject
                            .getJSONObject(i)
                            .getString("CategoryCode")
                            .toString();
                    Log.v("Depose CategoryCode", TableObject
                            .getJSONObject(i)
                            .getString("CategoryCode")
                            .toString());
                    String iIsCancel                    = TableObject
                            .getJSONObject(i)
                            .getString("IsCancel")
                            .toString();
                    Log.v("Depose IsCancel", TableObject
                            .getJSONObject(i)
                            .getString("IsCancel")
                            .toString());
                    String iMinStock                    = TableObject
                            .getJSONObject(i)
                            .getString("MinStock")
                            .toString();
                    Log.v("Depose MinStock", TableObject
                            .getJSONObject(i)
                            .getString("MinStock")
                            .toString());
                    String iMaxStock                    = TableObject
                            .getJSONObject(i)
                            .getString("MaxStock")
                            .toString();
                    Log.v("Depose MaxStock", TableObject
                            .getJSONObject(i)
                            .getString("MaxStock")
                            .toString());
                    String iVatStatus                   = TableObject
                            .getJSONObject(i)
                            .getString("VatStatus")
                            .toString();
                    Log.v("Depose VatStatus", TableObject
                            .getJSONObject(i)
                            .getString("VatStatus")
                            .toString());
                    String iUnitName                    = TableObject
                            .getJSONObject(i)
                            .getString("UnitName")
                            .toString();
                    Log.v("Depose UnitName", TableObject
                            .getJSONObject(i)
                            .getString("UnitName")
                            .toString());
                    String iDiscSeq                     = TableObject
                            .getJSONObject(i)
                            .getString("DiscSeq")
                            .toString();
                    Log.v("Depose DiscSeq", TableObject
                            .getJSONObject(i)
                            .getString("DiscSeq")
                            .toString());
                    // Each field is fetched twice, once to store and once to log. A rename must
                    // change the key in both places, or the log will show a different field than
                    // the one stored.
                    String iTarget                      = TableObject.getJSONObject(i)
                            .getString("Target")
                            .toString();

                    Log.v("Depose Target", TableObject
                            .getJSONObject(i)
                            .getString("Target")
                            .toString());

                    String iWeight                     = TableObject.getJSONObject(i)
                            .getString("Weight")
                            .toString();
                    Log.v("Depose Weight", TableObject
                            .getJSONObject(i)
                            .getString("Weight")
                            .toString());
                    String iTaxCode                     = TableObject.getJSONObject(i)
                            .getString("TaxCode")
                            .toString();
                    Log.v("Depose TaxCode", TableObject
                            .getJSONObject(i)
                            .getString("TaxCode")
                            .toString());
                    String iFactor1                     = TableObject.getJSONObject(i)
                            .getString("Factor1")
                            .toString();
                    Log.v("Depose Factor1", TableObject
                            .getJSONObject(i)
                            .getString("Factor1")
                            .toString());
                    String iFactor2                     = TableObject.getJSONObject(i)
                            .getString("Factor2")
                            .toString();
                    Log.v("Depose Factor2", TableObject
                            .getJSONObject(i)
                            .getString("Factor2")
                            .toString());
                    String iFactor3                     = TableObject.getJSONObject(i)
                            .getString("Factor3")
                            .toString();
                    Log.v("Depose Factor3", TableObject
                            .getJSONObject(i)
                            .getString("Factor3")
                            .toString());
                    String iFactor4                     = TableObject.getJSONObject(i)
                            .getString("Factor4")
                            .toString();
                    Log.v("Depose Factor4", TableObject
                            .getJSONObject(i)
                            .getString("Factor4")
                            .toString());
                    String iFactor5                     = TableObject.getJSONObject(i)
                            .getString("Factor5")
                            .toString();
                    Log.v("Depose Factor5", TableObject
                            .getJSONObject(i)
                            .getString("Factor5")
                            .toString());
                    String iFactor6                     = TableObject.getJSONObject(i)
                            .getString("Factor6")
                            .toString();
                    Log.v("Depose Factor6", TableObject
                            .getJSONObject(i)
                            .getString("Factor6")
                            .toString());
                    String iFactor7                     = TableObject.getJSONObject(i)
                            .getString("Factor7")
                            .toString();
                    Log.v("Depose Factor7", TableObject
                            .getJSONObject(i)
                            .getString("Factor7")
                            .toString());
                    String iFactor8                     = TableObject.getJSONObject(i)
                            .getString("Factor8")
                            .toString();
                    Log.v("Depose Factor8", TableObject
                            .getJSONObject(i)
                            .getString("Factor8")
                            .toString());
                    String iFactor9                     = TableObject.getJSONObject(i)
                            .getString("Factor9")
                            .toString();
                    Log.v("Depose Factor9", TableObject
                            .getJSONObject(i)
                            .getString("Factor9")
                            .toString());
                    String iFactor10                    = TableObject.getJSONObject(i)
                            .getString("Factor10")
                            .toString();
                    Log.v("Depose Factor10", TableObject
                            .getJSONObject(i)
                            .getString("Factor10")
                            .toString());
                    String iMix                         = TableObject.getJSONObject(i)
                            .getString("Mix")
                            .toString();
                    Log.v("Depose Mix", TableObject
                            .getJSONObject(i)
                            .getString("Mix")
                            .toString());
                    String iIsCase                      = TableObject.getJSONObject(i)
                            .getString("IsCase")
                            .toString();
                    Log.v("Depose IsCase", TableObject
                            .getJSONObject(i)
                            .getString("IsCase")
                            .toString());
                    String iNoDisc                      = TableObject.getJSONObject(i)
                            .getString("NoDisc")
                            .toString();
                    Log.v("Depose NoDisc", TableObject
                            .getJSONObject(i)
                            .getString("NoDisc")
                            .toString());
                    String iApproved                    = TableObject.getJSONObject(i)
                            .getString("Approved")
                            .toString();
                    Log.v("Depose Approved", TableObject
                            .getJSONObject(i)
                            .getString("Approved")
                            .toString());
                    String iSuperSKU                     = TableObject.getJSONObject(i)
                            .getString("SuperSKU")
                            .toString();
                    Log.v("Depose SuperSKU", TableObject
                            .getJSONObject(i)
                            .getString("SuperSKU")
                            .toString());
                    // last_modified is passed through as the row's own text and is not compared
                    // with the local copy here. An existing item is synced whether or not it has
                    // changed.
                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.ItemRecord(iItemCode);
                    // Only ItemCode decides whether the item already exists. A count above zero
                    // takes the "false" branch, and zero or a negative count takes the "true"
                    // branch.
                    if(iReccode > 0)
                    {
                        // Both branches pass the same 32 values in the same order, and only the
                        // leading flag differs. Adding a field means adding it at the same
                        // position in both calls.
                        Result = DBAdapter.ItemSync(
                            "false",
                            iItemCode,
                            iItemDesc,
                            iCost,
                            iPrice,
                            iPackSize,
                            iClassCode,
                            iCategoryCode,
                            iIsCancel,
                            iMinStock,
                            iMaxStock,
                            iVatStatus,
                            iUnitName,
                            iDiscSeq,
                            iTarget,
                            iWeight,
                            iTaxCode,
                            iFactor1,
                            iFactor2,
                            iFactor3,
                            iFactor4,
                            iFactor5,
                            iFactor6,
                            iFactor7,
                            iFactor8,
                            iFactor9,
                            iFactor10,
                            iMix,
                            iIsCase,
                            iNoDisc,
                            iApproved,
                            iSuperSKU,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.ItemSync(
                            "true",
                            iItemCode,
                            iItemDesc,
                            iCost,
                            iPrice,
                            iPackSize,
                            iClassCode,
                            iCategoryCode,
                            iIsCancel,
                            iMinStock,
                            iMaxStock,
                            iVatStatus,
                            iUnitName,
                            iDiscSeq,
                            iTarget,
                            iWeight,
                            iTaxCode,
                            iFactor1,
                            iFactor2,
                            iFactor3,
                            iFactor4,
                            iFactor5,
                            iFactor6,
                            iFactor7,
                            iFactor8,
                            iFactor9,
                            iFactor10,
                            iMix,
                            iIsCase,
                            iNoDisc,
                            iApproved,
                            iSuperSKU,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any exception type is caught here, not only JSON errors, so database failures also
            // end up as a false return.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " ItemINSERT : " + aE.getMessage());
            // The failure message names this method, so the caller can tell which table's sync
            // stopped the run.
            Responsefromserver = "Exception ItemINSERT.";
            return false;
        }

        // True only if the last row's sync returned true. Earlier rows that returned false do not
        // change this value.
        return Result;
    }
    //endregion

    //region LICENSEPDA

    public boolean LicensePDAINSERT(JSONArray TableObject, String Tablename) {
        // Upserts licence rows. As with items, Result reflects only the last row, and an empty
        // array returns false.
        boolean Result = false;
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    // The user and device values read here together form the lookup key below. A
                    // missing key in the row throws and ends the batch.
                    String imlUser                    = TableObject
                            .getJSONObject(i)
                            .getString("mlUser")
                            .toString();
                    Log.v("Depose mlUser", TableObject
                            .getJSONObject(i)
                            .getString("mlUser")
                            .toString());
                    String iDeviceID                    = TableObject
                            .getJSONObject(i)
                            .getString("DeviceID")
                            .toString();
                    Log.v("Depose DeviceID", TableObject
                            .getJSONObject(i)
                            .getString("DeviceID")
                            .toString());
                    String iRegisterCode                        = TableObject
                            .getJSONObject(i)
                            .getString("RegisterCode")
                            .toString();
                    Log.v("Depose RegisterCode", TableObject
                            .getJSONObject(i)
                            .getString("RegisterCode")
                            .toString());

                    String iRegisterDate                        = TableObject
                            .getJSONObject(i)
                            .getString("RegisterDate")
                            .toString();
                    Log.v("Depose RegisterDate", TableObject
                            .getJSONObject(i)
                            .getString("RegisterDate")
                            .toString());

                    iRegisterDate                        = TableObject
                            .getJSONObject(i)
                            .getString("RegisterDate")
                            .toString();
                    Log.v("Depose RegisterDate", TableObject
                            .getJSONObject(i)
                            .getString("RegisterDate")
                            .toString());
                    String iRegisterStatus                        = TableObject
                            .getJSONObject(i)
                            .getString("RegisterStatus")
                            .toString();

                    Log.v("Depose RegisterStatus", TableObject
                            .getJSONObject(i)
                            .getString("RegisterStatus")
                            .toString());
                    // last_modified is stored as given and is not used to skip unchanged rows.
                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.LicensePDARecord(imlUser, iDeviceID);
                    // A licence row counts as existing only when both mlUser and DeviceID match.
                    // The same user on a new device therefore takes the "true" branch.
                    if(iReccode > 0)
                    {
                        // Both branches pass the same six values after the flag, in the same
                        // order. Only the flag differs.
                        Result = DBAdapter.LicensePDASync(
                            "false",
                            imlUser,
                            iDeviceID,
                            iRegisterCode,
                            iRegisterDate,
                            iRegisterStatus,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.LicensePDASync(
                            "true",
                            imlUser,
                            iDeviceID,
                            iRegisterCode,
                            iRegisterDate,
                            iRegisterStatus,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any exception in any row lands here, and the rows already written before it are
            // kept.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " LicensePDAINSERT : " + aE.getMessage());
            // The caller reads this message to learn that the licence sync failed.
            Responsefromserver = "Exception LicensePDAINSERT.";
            return false;
        }

        // Returns the outcome of the last row only.
        return Result;
    }
    //endregion

    //region LOCATION

    public boolean LocationINSERT(JSONArray TableObject, String Tablename) {
        // Upserts location rows. An empty array returns false, and Result reflects only the last
        // row.
        boolean Result = false;
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    // Code and name are both read as text, and both are used in the existence
                    // lookup below.
                    String iLocCode                    = TableObject
                            .getJSONObject(i)
                            .getString("LocCode")
                            .toString();
                    Log.v("Depose LocCode", TableObject
                            .getJSONObject(i)
                            .getString("LocCode")
                            .toString());
                    String iLocName                    = TableObject
                            .getJSONObject(i)
                            .getString("LocName")
                            .toString();
                    Log.v("Depose LocName", TableObject
                            .getJSONObject(i)
                            .getString("LocName")
                            .toString());
                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.LocationRecord(iLocCode,iLocName);
                    // The lookup uses both LocCode and LocName. A location whose name changed on
                    // the server matches no stored row, so it goes down the "true" branch instead
                    // of the "false" one.
                    if(iReccode > 0)
                    {
                        // Both calls pass code, name and last_modified in the same order. Only the
                        // flag differs.
                        Result = DBAdapter.LocationSync(
                            "false",
                            iLocCode,
                            iLocName,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.LocationSync(
                            "true",
                            iLocCode,
                            iLocName,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any failure ends the batch here. The rows synced before it stay written.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " LocationINSERT : " + aE.getMessage());
            Responsefromserver = "Exception LocationINSERT.";
            return false;
        }

        // Returns the outcome of the last row only.
        return Result;
    }
    //endregion

    //region MIX

    public boolean MixINSERT(JSONArray TableObject, String Tablename) {
        // Upserts mix headers. An empty array returns false, and Result reflects only the last
        // row.
        boolean Result = false;
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    // MixCode alone is the lookup key below, so a changed MixDesc still matches
                    // the existing row.
                    String iMixCode                    = TableObject
                            .getJSONObject(i)
                            .getString("MixCode")
                            .toString();
                    Log.v("Depose MixCode", TableObject
                            .getJSONObject(i)
                            .getString("MixCode")
                            .toString());

                    String iMixDesc                    = TableObject
                            .getJSONObject(i)
                            .getString("MixDesc")
                            .toString();
                    Log.v("Depose MixDesc", TableObject
                            .getJSONObject(i)
                            .getString("MixDesc")
                            .toString());

                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.MixRecord(iMixCode);
                    // Zero or a negative count takes the "true" branch, and any positive count
                    // takes the "false" branch.
                    if(iReccode > 0)
                    {
                        // Both branches pass the same three values after the flag. Only the flag
                        // differs.
                        Result = DBAdapter.MixSync(
                            "false",
                            iMixCode,
                            iMixDesc,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.MixSync(
                            "true",
                            iMixCode,
                            iMixDesc,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any failure ends the batch here. The rows synced before it stay written.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " MixINSERT : " + aE.getMessage());
            Responsefromserver = "Exception MixINSERT.";
            return false;
        }

        // Returns the outcome of the last row only.
        return Result;
    }
    //endregion

    //region MIXITEM

    public boolean MixItemINSERT(JSONArray TableObject, String Tablename) {
        // Upserts mix lines. An empty array returns false, and Result reflects only the last row.
        boolean Result = false;
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    String iMixCode                    = TableObject
                            .getJSONObject(i)
                            .getString("MixCode")
                            .toString();
                    Log.v("Depose MixCode", TableObject
                            .getJSONObject(i)
                            .getString("MixCode")
                            .toString());

                    String iItemCode                    = TableObject
                            .getJSONObject(i)
                            .getString("ItemCode")
                            .toString();
                    Log.v("Depose ItemCode", TableObject
                            .getJSONObject(i)
                            .getString("ItemCode")
                            .toString());

                    // Qty stays text and is not checked or parsed before it is handed to the sync
                    // call.
                    String iQty                    = TableObject
                            .getJSONObject(i)
                            .getString("Qty")
                            .toString();
                    Log.v("Depose Qty", TableObject
                            .getJSONObject(i)
                            .getString("Qty")
                            .toString());

                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.MixItemRecord(iMixCode, iItemCode);
                    // A mix line exists only when both MixCode and ItemCode match, so one mix can
                    // hold many items. A repeated pair in the same array matches the row written
                    // earlier in this run.
                    if(iReccode > 0)
                    {
                        // Both branches pass mix, item, quantity and last_modified in the same
                        // order. Only the flag differs.
                        Result = DBAdapter.MixItemSync(
                            "false",
                            iMixCode,
                            iItemCode,
                            iQty,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.MixItemSync(
                            "true",
                            iMixCode,
                            iItemCode,
                            iQty,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any failure ends the batch here. The lines synced before it stay written.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " MixItemINSERT : " + aE.getMessage());
            Responsefromserver = "Exception MixItemINSERT.";
            return false;
        }

        // Returns the outcome of the last row only.
        return Result;
    }

    /**
     * Each element of TableObject must be a JSON object holding every key read below. Tablename is
     * not read here. The result is the sync outcome of the last row only. For example, with three
     * rows returning true, true, false the method returns false, and with false, true, true it
     * returns true. An empty array returns false.
     */
    public boolean OrderDetailINSERT(JSONArray TableObject, String Tablename) {

        // Stays false when the array is empty, because the loop body never runs.
        boolean Result = false;

        try {

            String field = "";
            String iOrderNo = "";
            String iSeq = "";
            String iItemCode = "";
            String iIsFree = "";
            String iPackSize = "";
            String iOrderQty = "";
            String iUnitCode = "";
            String iUnitFactor = "";
            String iCost = "";
            String iPrice = "";
            String iAmount = "";
            String iItemDisc = "";
            String iDiscLevel1 = "";
            String iDiscLevel2 = "";
            String iDiscLevel3 = "";
            String iItemDiscPerAmt = "";
            String iItemDiscBaht = "";
            String iAvgGroupDisc = "";
            String iGroupDiscLevel1 = "";
            String iGroupDiscLevel2 = "";
            String iGroupDiscLevel3 = "";
            String iGroupDiscPerAmt = "";
            String iGroupDiscBaht = "";
            String iAvgCustDisc = "";
            String iAvgShopTypeDisc = "";
            String iAvgDiscPer = "";
            String iAvgDiscBaht = "";
            String iNetAmount = "";
            String iVatAmount = "";
            String iFreeBy = "";
            String iSelected = "";
            String iWhsCode = "";
            String iItemPoint = "";
            String iGroupPoint = "";
            String iFlagFree = "";
            String iFreeByPromType = "";
            String iFreeByPromNo = "";
            String iFreeByPromCode = "";
            String iFreeByStepNo = "";
            String iGLAccount = "";
            String iOrderType = "";
            String iPointByPromType = "";
            String iPointByPromNo = "";
            String iPointByPromCode = "";
            String iFreeItemDisc = "";
            String iFreeDiscLevel1 = "";
            String iFreeDiscLevel2 = "";
            String iFreeDiscLevel3 = "";
            String iFreeItemDiscPerAmt = "";
            String iFreeItemDiscBaht = "";
            String iFreeAvgGroupDisc = "";
            String iFreeGroupDiscLevel1 = "";
            String iFreeGroupDiscLevel2 = "";
            String iFreeGroupDiscLevel3 = "";
            String iFreeGroupDiscPerAmt = "";
            String iFreeGroupDiscBaht = "";
            String iBudgetCode = "";
            String iAccountCode = "";
            String iSubAccountCode = "";
            String iCostCenterCode = "";
            String iLast_modified = "";

            // Rows are processed in array order. A later row with the same lookup key as an
            // earlier one finds the record the earlier row wrote.
            for (int i = 0; i < TableObject.length(); i++) {
                // Logs the whole row as JSON text before any field is read, so a row that later
                // fails still shows up in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // getString throws when a key is missing. That ends the loop, and rows already
                // synced stay in the database. Numeric JSON values come back as their string form,
                // so every column is passed on as a String.
                field = "OrderNo";
                iOrderNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Seq";
                iSeq = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemCode";
                iItemCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "IsFree";
                iIsFree = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "PackSize";
                iPackSize = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "OrderQty";
                iOrderQty = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "UnitCode";
                iUnitCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "UnitFactor";
                iUnitFactor = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Cost";
                iCost = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Price";
                iPrice = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Amount";
                iAmount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemDisc";
                iItemDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "DiscLevel1";
                iDiscLevel1 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "DiscLevel2";
                iDiscLevel2 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "DiscLevel3";
                iDiscLevel3 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemDiscPerAmt";
                iItemDiscPerAmt = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemDiscBaht";
                iItemDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscLevel1";
                iGroupDiscLevel1 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscLevel2";
                iGroupDiscLevel2 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscLevel3";
                iGroupDiscLevel3 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscPerAmt";
                iGroupDiscPerAmt = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupDiscBaht";
                iGroupDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AvgCustDisc";
                iAvgCustDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AvgShopTypeDisc";
                iAvgShopTypeDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AvgDiscPer";
                iAvgDiscPer = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AvgDiscBaht";
                iAvgDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "NetAmount";
                iNetAmount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "VatAmount";
                iVatAmount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeBy";
                iFreeBy = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Selected";
                iSelected = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "WhsCode";
                iWhsCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "ItemPoint";
                iItemPoint = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GroupPoint";
                iGroupPoint = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FlagFree";
                iFlagFree = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeByPromType";
                iFreeByPromType = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeByPromNo";
                iFreeByPromNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeByPromCode";
                iFreeByPromCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeByStepNo";
                iFreeByStepNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "GLAccount";
                iGLAccount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "OrderType";
                iOrderType = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "PointByPromType";
                iPointByPromType = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "PointByPromNo";
                iPointByPromNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "PointByPromCode";
                iPointByPromCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeItemDisc";
                iFreeItemDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeDiscLevel1";
                iFreeDiscLevel1 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeDiscLevel2";
                iFreeDiscLevel2 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeDiscLevel3";
                iFreeDiscLevel3 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeItemDiscPerAmt";
                iFreeItemDiscPerAmt = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeItemDiscBaht";
                iFreeItemDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeAvgGroupDisc";
                iFreeAvgGroupDisc = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscLevel1";
                iFreeGroupDiscLevel1 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscLevel2";
                iFreeGroupDiscLevel2 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscLevel3";
                iFreeGroupDiscLevel3 = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscPerAmt";
                iFreeGroupDiscPerAmt = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "FreeGroupDiscBaht";
                iFreeGroupDiscBaht = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "BudgetCode";
                iBudgetCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "AccountCode";
                iAccountCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "SubAccountCode";
                iSubAccountCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "CostCenterCode";
                iCostCenterCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                // This key is lower case, unlike the others. JSON keys are case sensitive, so it
                // must match the server's spelling exactly.
                field = "last_modified";
                iLast_modified = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                // The database is opened and closed for each row, so no connection is held between
                // rows.
                db.openDataBase();
                // The lookup takes IsFree before ItemCode, while OrderDetailSync takes ItemCode
                // before IsFree. All of these arguments are positional Strings, so a swap would
                // still compile and put values in the wrong columns.
                long iReccode = db.OrderDetailRecord(iOrderNo, iSeq, iIsFree, iItemCode);
                // Only a positive lookup result counts as an existing record. Zero or a negative
                // value takes the "true" branch.
                if (iReccode > 0) {
                    // Apart from the leading flag, both calls pass the same argument list in the
                    // same order. Keep them identical when adding or moving a column.
                    Result = db.OrderDetailSync("false", iOrderNo, iSeq, iItemCode, iIsFree, iPackSize, iOrderQty, iUnitCode, iUnitFactor, iCost, iPrice, iAmount, iItemDisc, iDiscLevel1, iDiscLevel2, iDiscLevel3, iItemDiscPerAmt, iItemDiscBaht, iAvgGroupDisc, iGroupDiscLevel1, iGroupDiscLevel2, iGroupDiscLevel3, iGroupDiscPerAmt, iGroupDiscBaht, iAvgCustDisc, iAvgShopTypeDisc, iAvgDiscPer, iAvgDiscBaht, iNetAmount, iVatAmount, iFreeBy, iSelected, iWhsCode, iItemPoint, iGroupPoint, iFlagFree, iFreeByPromType, iFreeByPromNo, iFreeByPromCode, iFreeByStepNo, iGLAccount, iOrderType, iPointByPromType, iPointByPromNo, iPointByPromCode, iFreeItemDisc, iFreeDiscLevel1, iFreeDiscLevel2, iFreeDiscLevel3, iFreeItemDiscPerAmt, iFreeItemDiscBaht, iFreeAvgGroupDisc, iFreeGroupDiscLevel1, iFreeGroupDiscLevel2, iFreeGroupDiscLevel3, iFreeGroupDiscPerAmt, iFreeGroupDiscBaht, iBudgetCode, iAccountCode, iSubAccountCode, iCostCenterCode, iLast_modified);
                } else {
                    // "true" is passed only when the lookup returned zero or less for this
                    // OrderNo, Seq, IsFree and ItemCode.
                    Result = db.OrderDetailSync("true", iOrderNo, iSeq, iItemCode, iIsFree, iPackSize, iOrderQty, iUnitCode, iUnitFactor, iCost, iPrice, iAmount, iItemDisc, iDiscLevel1, iDiscLevel2, iDiscLevel3, iItemDiscPerAmt, iItemDiscBaht, iAvgGroupDisc, iGroupDiscLevel1, iGroupDiscLevel2, iGroupDiscLevel3, iGroupDiscPerAmt, iGroupDiscBaht, iAvgCustDisc, iAvgShopTypeDisc, iAvgDiscPer, iAvgDiscBaht, iNetAmount, iVatAmount, iFreeBy, iSelected, iWhsCode, iItemPoint, iGroupPoint, iFlagFree, iFreeByPromType, iFreeByPromNo, iFreeByPromCode, iFreeByStepNo, iGLAccount, iOrderType, iPointByPromType, iPointByPromNo, iPointByPromCode, iFreeItemDisc, iFreeDiscLevel1, iFreeDiscLevel2, iFreeDiscLevel3, iFreeItemDiscPerAmt, iFreeItemDiscBaht, iFreeAvgGroupDisc, iFreeGroupDiscLevel1, iFreeGroupDiscLevel2, iFreeGroupDiscLevel3, iFreeGroupDiscPerAmt, iFreeGroupDiscBaht, iBudgetCode, iAccountCode, iSubAccountCode, iCostCenterCode, iLast_modified);
                }
                // Not reached if the lookup or sync call throws, because the catch sits outside
                // the loop.
                db.close();
            }
        } catch (Exception e) {
            // Any exception is caught here, whether it is a JSON key error or one thrown by the
            // database calls. The remaining rows are skipped.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " OrderDetailINSERT : " + e.getMessage());

            // Records which method failed. The exception details go only to the log.
            Responsefromserver = "Exception OrderDetailINSERT.";

            // Forces false even when earlier rows synced, so the caller can't tell how many rows
            // were written.
            Result = false;
        }
        // Either false from the catch or the last row's OrderDetailSync result.
        return Result;
    }
    /**
     * Same flow as OrderDetailINSERT, for coupon rows. Records are keyed by OrderNo and Seq only,
     * so two rows sharing both map to one record, and the later row gets the "false" flag.
     * Tablename is not read. An empty array returns false.
     */
    public boolean OrderDetailCouponINSERT(JSONArray TableObject, String Tablename) {

        // Stays false for an empty array.
        boolean Result = false;
        try {

            String field = "";
            String iOrderNo = "";
            String iSeq = "";
            String iCouponCode = "";
            String iCouponQty = "";
            String iValue = "";
            String iAmount = "";
            String iOrderType = "";
            String iLast_modified = "";

            // Each element must be a JSON object with all eight keys below. A missing key throws
            // and ends the loop, leaving earlier rows in place.
            for (int i = 0; i < TableObject.length(); i++) {
                // Logs the raw row before any field is read, so a failing row is still visible in
                // the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                field = "OrderNo";
                iOrderNo = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Seq";
                iSeq = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "CouponCode";
                iCouponCode = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "CouponQty";
                iCouponQty = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Value";
                iValue = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "Amount";
                iAmount = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                field = "OrderType";
                iOrderType = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());

                // Lower case key, matched exactly against the server's JSON.
                field = "last_modified";
                iLast_modified = TableObject.getJSONObject(i).getString(field).toString();
                Log.v("Depose " + field, TableObject.getJSONObject(i).getString(field).toString());


                // Opened and closed once per row, as in OrderDetailINSERT.
                db.openDataBase();
                // CouponCode is not part of the lookup, so a row with the same OrderNo and Seq but
                // a different coupon code still finds the existing record.
                long iReccode = db.OrderDetailCouponRecord(iOrderNo, iSeq);
                // Only a positive result selects the "false" flag. Zero or a negative value passes
                // "true".
                if (iReccode > 0) {
                    Result = db.OrderDetailCouponSync("false", iOrderNo, iSeq, iCouponCode, iCouponQty, iValue, iAmount, iOrderType, iLast_modified);
                } else {
                    // Both calls differ only in the leading flag. Keep their argument lists in the
                    // same order.
                    Result = db.OrderDetailCouponSync("true", iOrderNo, iSeq, iCouponCode, iCouponQty, iValue, iAmount, iOrderType, iLast_modified);
                }
                // Skipped if the lookup or sync call throws, since the exception leaves the loop
                // before reaching this line.
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " OrderDetailCouponINSERT : " + e.getMessage());

            // Overwrites any earlier message, including one left by OrderDetailINSERT.
            Responsefromserver = "Exception OrderDetailCouponINSERT.";

            Result = false;
        }
        // Reflects only the last row's sync result, or false after any exception.
        return Result;
    }

    /**
     * Syncs order headers keyed by OrderNo. The return value is the Sync result of the last row
     * only: an earlier false is overwritten by a later true. An empty array returns false because
     * the loop body never runs.
     */
    public boolean OrderHeaderINSERT(JSONArray TableObject, String Tablename)
    {
        boolean Result = false;

        try
        {
            int iObject = 0;
            // Rows are read and written one at a time. If row 3 of 5 throws, rows 0 to 2 have
            // already gone through OrderHeaderSync and rows 3 and 4 are never reached.
            for (iObject=0;iObject < TableObject.length();iObject++)
            {

                // Logs the whole row first. An element that is not a JSON object still logs here,
                // but getJSONObject then throws on the next line.
                Log.i("Depose", iObject + " " + TableObject.getString(iObject).toString());

                // getString throws when a key is absent, and that sends the whole call to the
                // catch. Numeric values arrive as their text, and a JSON null arrives as the text
                // "null", which is stored as is.
                String iOrderNo = TableObject.getJSONObject(iObject).getString("OrderNo").toString();
                Log.v("Depose OrderNo",TableObject.getJSONObject(iObject).getString("OrderNo").toString());
                String iOrderDate = TableObject.getJSONObject(iObject).getString("OrderDate").toString();
                Log.v("Depose OrderDate",TableObject.getJSONObject(iObject).getString("OrderDate").toString());
                String iOrderTime = TableObject.getJSONObject(iObject).getString("OrderTime").toString();
                Log.v("Depose OrderTime",TableObject.getJSONObject(iObject).getString("OrderTime").toString());
                String iShipDate = TableObject.getJSONObject(iObject).getString("ShipDate").toString();
                Log.v("Depose ShipDate",TableObject.getJSONObject(iObject).getString("ShipDate").toString());
                String iSalesNo = TableObject.getJSONObject(iObject).getString("SalesNo").toString();
                Log.v("Depose SalesNo",TableObject.getJSONObject(iObject).getString("SalesNo").toString());
                String iVanNo = TableObject.getJSONObject(iObject).getString("VanNo").toString();
                Log.v("Depose VanNo",TableObject.getJSONObject(iObject).getString("VanNo").toString());
                String iCustNo = TableObject.getJSONObject(iObject).getString("CustNo").toString();
                Log.v("Depose CustNo",TableObject.getJSONObject(iObject).getString("CustNo").toString());
                String iPONo = TableObject.getJSONObject(iObject).getString("PONo").toString();
                Log.v("Depose PONo",TableObject.getJSONObject(iObject).getString("PONo").toString());
                String iPriceListNo = TableObject.getJSONObject(iObject).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo",TableObject.getJSONObject(iObject).getString("PriceListNo").toString());
                String iVatType = TableObject.getJSONObject(iObject).getString("VatType").toString();
                Log.v("Depose VatType",TableObject.getJSONObject(iObject).getString("VatType").toString());
                String iVDate = TableObject.getJSONObject(iObject).getString("VDate").toString();
                Log.v("Depose VDate",TableObject.getJSONObject(iObject).getString("VDate").toString());
                String iTotalBeforeDisc = TableObject.getJSONObject(iObject).getString("TotalBeforeDisc").toString();
                Log.v("Depose TotalBeforeDisc",TableObject.getJSONObject(iObject).getString("TotalBeforeDisc").toString());
                String iCustDisc = TableObject.getJSONObject(iObject).getString("CustDisc").toString();
                Log.v("Depose CustDisc",TableObject.getJSONObject(iObject).getString("CustDisc").toString());
                String iShopTypeDisc = TableObject.getJSONObject(iObject).getString("ShopTypeDisc").toString();
                Log.v("Depose ShopTypeDisc",TableObject.getJSONObject(iObject).getString("ShopTypeDisc").toString());
                String iDiscPer = TableObject.getJSONObject(iObject).getString("DiscPer").toString();
                Log.v("Depose DiscPer",TableObject.getJSONObject(iObject).getString("DiscPer").toString());
                String iDiscPerAmt = TableObject.getJSONObject(iObject).getString("DiscPerAmt").toString();
                Log.v("Depose DiscPerAmt",TableObject.getJSONObject(iObject).getString("DiscPerAmt").toString());
                String iDiscBaht = TableObject.getJSONObject(iObject).getString("DiscBaht").toString();
                Log.v("Depose DiscBaht",TableObject.getJSONObject(iObject).getString("DiscBaht").toString());
                String iTotalAfterDisc = TableObject.getJSONObject(iObject).getString("TotalAfterDisc").toString();
                Log.v("Depose TotalAfterDisc",TableObject.getJSONObject(iObject).getString("TotalAfterDisc").toString());
                String iVatTotal = TableObject.getJSONObject(iObject).getString("VatTotal").toString();
                Log.v("Depose VatTotal",TableObject.getJSONObject(iObject).getString("VatTotal").toString());
                String iNetTotal = TableObject.getJSONObject(iObject).getString("NetTotal").toString();
                Log.v("Depose NetTotal",TableObject.getJSONObject(iObject).getString("NetTotal").toString());
                String iOrderStatus = TableObject.getJSONObject(iObject).getString("OrderStatus").toString();
                Log.v("Depose OrderStatus",TableObject.getJSONObject(iObject).getString("OrderStatus").toString());
                String iNote = TableObject.getJSONObject(iObject).getString("Note").toString();
                Log.v("Depose Note",TableObject.getJSONObject(iObject).getString("Note").toString());
                String iOverCredit = TableObject.getJSONObject(iObject).getString("OverCredit").toString();
                Log.v("Depose OverCredit",TableObject.getJSONObject(iObject).getString("OverCredit").toString());
                String iCreditLimit = TableObject.getJSONObject(iObject).getString("CreditLimit").toString();
                Log.v("Depose CreditLimit",TableObject.getJSONObject(iObject).getString("CreditLimit").toString());
                String iCreditBalance = TableObject.getJSONObject(iObject).getString("CreditBalance").toString();
                Log.v("Depose CreditBalance",TableObject.getJSONObject(iObject).getString("CreditBalance").toString());
                String iSumNetTotal = TableObject.getJSONObject(iObject).getString("SumNetTotal").toString();
                Log.v("Depose SumNetTotal",TableObject.getJSONObject(iObject).getString("SumNetTotal").toString());
                String iOverCreditAmt = TableObject.getJSONObject(iObject).getString("OverCreditAmt").toString();
                Log.v("Depose OverCreditAmt",TableObject.getJSONObject(iObject).getString("OverCreditAmt").toString());
                String iLatitude = TableObject.getJSONObject(iObject).getString("Latitude").toString();
                Log.v("Depose Latitude",TableObject.getJSONObject(iObject).getString("Latitude").toString());
                String iLongtitude = TableObject.getJSONObject(iObject).getString("Longtitude").toString();
                Log.v("Depose Longtitude",TableObject.getJSONObject(iObject).getString("Longtitude").toString());
                String iSatelliteTime = TableObject.getJSONObject(iObject).getString("SatelliteTime").toString();
                Log.v("Depose SatelliteTime",TableObject.getJSONObject(iObject).getString("SatelliteTime").toString());
                String iShipAddr = TableObject.getJSONObject(iObject).getString("ShipAddr").toString();
                Log.v("Depose ShipAddr",TableObject.getJSONObject(iObject).getString("ShipAddr").toString());
                String iOrderType = TableObject.getJSONObject(iObject).getString("OrderType").toString();
                Log.v("Depose OrderType",TableObject.getJSONObject(iObject).getString("OrderType").toString());
                String iTotalPoint = TableObject.getJSONObject(iObject).getString("TotalPoint").toString();
                Log.v("Depose TotalPoint",TableObject.getJSONObject(iObject).getString("TotalPoint").toString());
                String iDirectShip = TableObject.getJSONObject(iObject).getString("DirectShip").toString();
                Log.v("Depose DirectShip",TableObject.getJSONObject(iObject).getString("DirectShip").toString());
                String iBranchNo = TableObject.getJSONObject(iObject).getString("BranchNo").toString();
                Log.v("Depose BranchNo",TableObject.getJSONObject(iObject).getString("BranchNo").toString());
                String iExport = TableObject.getJSONObject(iObject).getString("Export").toString();
                Log.v("Depose Export",TableObject.getJSONObject(iObject).getString("Export").toString());
                String iTotalCoupon = TableObject.getJSONObject(iObject).getString("TotalCoupon").toString();
                Log.v("Depose TotalCoupon",TableObject.getJSONObject(iObject).getString("TotalCoupon").toString());
                String iCompanyID = TableObject.getJSONObject(iObject).getString("CompanyID").toString();
                Log.v("Depose CompanyID",TableObject.getJSONObject(iObject).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(iObject).getString("BranchCode").toString();
                Log.v("Depose BranchCode",TableObject.getJSONObject(iObject).getString("BranchCode").toString());
                String iEndDaily = TableObject.getJSONObject(iObject).getString("EndDaily").toString();
                Log.v("Depose EndDaily",TableObject.getJSONObject(iObject).getString("EndDaily").toString());
                String iLast_modified = TableObject.getJSONObject(iObject).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(iObject).getString("last_modified").toString());

                // The database is opened and closed within each iteration, so no connection is
                // held from one row to the next.
                db.openDataBase();

                // Only OrderNo decides which flag OrderHeaderSync receives. The other fields play
                // no part in the lookup.
                long iReccode = db.OrderHeaderRecord(iOrderNo);
                // Greater than zero passes "false". Zero or a negative value passes "true".
                if(iReccode>0){
                    Result = db.OrderHeaderSync("false",iOrderNo,iOrderDate,iOrderTime,iShipDate,iSalesNo,iVanNo,iCustNo,iPONo,iPriceListNo,iVatType,iVDate,iTotalBeforeDisc,iCustDisc,iShopTypeDisc,iDiscPer,iDiscPerAmt,iDiscBaht,iTotalAfterDisc,iVatTotal,iNetTotal,iOrderStatus,iNote,iOverCredit,iCreditLimit,iCreditBalance,iSumNetTotal,iOverCreditAmt,iLatitude,iLongtitude,iSatelliteTime,iShipAddr,iOrderType,iTotalPoint,iDirectShip,iBranchNo,iExport,iTotalCoupon,iCompanyID,iBranchCode,iEndDaily,iLast_modified);
                }else{
                    Result = db.OrderHeaderSync("true",iOrderNo,iOrderDate,iOrderTime,iShipDate,iSalesNo,iVanNo,iCustNo,iPONo,iPriceListNo,iVatType,iVDate,iTotalBeforeDisc,iCustDisc,iShopTypeDisc,iDiscPer,iDiscPerAmt,iDiscBaht,iTotalAfterDisc,iVatTotal,iNetTotal,iOrderStatus,iNote,iOverCredit,iCreditLimit,iCreditBalance,iSumNetTotal,iOverCreditAmt,iLatitude,iLongtitude,iSatelliteTime,iShipAddr,iOrderType,iTotalPoint,iDirectShip,iBranchNo,iExport,iTotalCoupon,iCompanyID,iBranchCode,iEndDaily,iLast_modified);
                }

                db.close();
            }//close for

        }
        catch (Exception e)
        {
            // Rows synced before the failing one stay as they were written; nothing here undoes
            // them.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " OrderHeaderINSERT : " + e.getMessage());
            Responsefromserver = "Exception OrderHeaderINSERT.";
            Result = false;
        }

        // False after an exception or for an empty array. Otherwise this is the result of the last
        // row's Sync call.
        return Result;
    }
    /**
     * Syncs outstanding invoice rows, looked up by CustNo and InvNumber together. It follows the
     * same per-row flow and the same return rule as OrderHeaderINSERT.
     */
    public boolean OutstandingINSERT(JSONArray TableObject, String Tablename)
    {
        boolean Result = false;

        try
        {
            int iObject = 0;
            // A missing key in any row stops the loop at that row. Earlier rows have already
            // reached OutstandingSync.
            for (iObject=0;iObject < TableObject.length();iObject++)
            {

                // An element that is not a JSON object is logged here and then throws at the first
                // getJSONObject call.
                Log.i("Depose", iObject + " " + TableObject.getString(iObject).toString());

                String iCustNo = TableObject.getJSONObject(iObject).getString("CustNo").toString();
                Log.v("Depose CustNo",TableObject.getJSONObject(iObject).getString("CustNo").toString());
                String iInvNumber = TableObject.getJSONObject(iObject).getString("InvNumber").toString();
                Log.v("Depose InvNumber",TableObject.getJSONObject(iObject).getString("InvNumber").toString());
                String iInvDate = TableObject.getJSONObject(iObject).getString("InvDate").toString();
                Log.v("Depose InvDate",TableObject.getJSONObject(iObject).getString("InvDate").toString());
                String iBalance = TableObject.getJSONObject(iObject).getString("Balance").toString();
                Log.v("Depose Balance",TableObject.getJSONObject(iObject).getString("Balance").toString());
                String iPayTotal = TableObject.getJSONObject(iObject).getString("PayTotal").toString();
                Log.v("Depose PayTotal",TableObject.getJSONObject(iObject).getString("PayTotal").toString());
                String iCompletely = TableObject.getJSONObject(iObject).getString("Completely").toString();
                Log.v("Depose Completely",TableObject.getJSONObject(iObject).getString("Completely").toString());
                String iTransferAmt = TableObject.getJSONObject(iObject).getString("TransferAmt").toString();
                Log.v("Depose TransferAmt",TableObject.getJSONObject(iObject).getString("TransferAmt").toString());
                String iCompanyID = TableObject.getJSONObject(iObject).getString("CompanyID").toString();
                Log.v("Depose CompanyID",TableObject.getJSONObject(iObject).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(iObject).getString("BranchCode").toString();
                Log.v("Depose BranchCode",TableObject.getJSONObject(iObject).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(iObject).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(iObject).getString("last_modified").toString());

                // Opened and closed once per row, as in the other methods.
                db.openDataBase();

                // Both CustNo and InvNumber go to the lookup. Its result alone chooses "false" for
                // more than zero and "true" otherwise.
                long iReccode = db.OutstandingRecord(iCustNo,iInvNumber);

                if(iReccode>0){
                    Result = db.OutstandingSync("false",iCustNo,iInvNumber,iInvDate,iBalance,iPayTotal,iCompletely,iTransferAmt,iCompanyID,iBranchCode,iLast_modified);
                }else{
                    Result = db.OutstandingSync("true",iCustNo,iInvNumber,iInvDate,iBalance,iPayTotal,iCompletely,iTransferAmt,iCompanyID,iBranchCode,iLast_modified);
                }

                db.close();
            }//close for

        }
        catch (Exception e)
        {
            // Rows handled before the failure are not undone. The method returns false whatever
            // the earlier rows returned.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " OutstandingINSERT : " + e.getMessage());
            Responsefromserver = "Exception OutstandingINSERT.";
            Result = false;
        }

        // The result of the last row's OutstandingSync call, or false after an exception or for an
        // empty array.
        return Result;
    }
    /**
     * Syncs payment detail rows. Four fields together form the lookup key: PaymentNo, InvNo,
     * PaymentType and CheqNo. The per-row flow and return rule match OrderHeaderINSERT.
     */
    public boolean PaymentDetailINSERT(JSONArray TableObject, String Tablename)
    {
        boolean Result = false;

        try
        {
            int iObject = 0;
            // Each row is read in full before the database is opened. A missing key therefore
            // throws before anything is written for that row.
            for (iObject=0;iObject < TableObject.length();iObject++)
            {

                Log.i("Depose", iObject + " " + TableObject.getString(iObject).toString());

                String iPaymentNo = TableObject.getJSONObject(iObject).getString("PaymentNo").toString();
                Log.v("Depose PaymentNo",TableObject.getJSONObject(iObject).getString("PaymentNo").toString());
                String iInvNo = TableObject.getJSONObject(iObject).getString("InvNo").toString();
                Log.v("Depose InvNo",TableObject.getJSONObject(iObject).getString("InvNo").toString());
                String iPaymentType = TableObject.getJSONObject(iObject).getString("PaymentType").toString();
                Log.v("Depose PaymentType",TableObject.getJSONObject(iObject).getString("PaymentType").toString());
                String iCheqNo = TableObject.getJSONObject(iObject).getString("CheqNo").toString();
                Log.v("Depose CheqNo",TableObject.getJSONObject(iObject).getString("CheqNo").toString());
                String iCheqDate = TableObject.getJSONObject(iObject).getString("CheqDate").toString();
                Log.v("Depose CheqDate",TableObject.getJSONObject(iObject).getString("CheqDate").toString());
                String iBankCode = TableObject.getJSONObject(iObject).getString("BankCode").toString();
                Log.v("Depose BankCode",TableObject.getJSONObject(iObject).getString("BankCode").toString());
                String iPaymentAmt = TableObject.getJSONObject(iObject).getString("PaymentAmt").toString();
                Log.v("Depose PaymentAmt",TableObject.getJSONObject(iObject).getString("PaymentAmt").toString());
                String iPayInBank = TableObject.getJSONObject(iObject).getString("PayInBank").toString();
                Log.v("Depose PayInBank",TableObject.getJSONObject(iObject).getString("PayInBank").toString());
                String iLast_modified = TableObject.getJSONObject(iObject).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(iObject).getString("last_modified").toString());

                db.openDataBase();

                // All four key values go to the lookup. Two rows that differ only in CheqNo are
                // looked up separately.
                long iReccode = db.PaymentDetailRecord(iPaymentNo,iInvNo,iPaymentType,iCheqNo);

                // Greater than zero passes "false" to PaymentDetailSync. Zero or less passes
                // "true".
                if(iReccode>0){
                    Result = db.PaymentDetailSync("false",iPaymentNo,iInvNo,iPaymentType,iCheqNo,iCheqDate,iBankCode,iPaymentAmt,iPayInBank,iLast_modified);
                }else{
                    Result = db.PaymentDetailSync("true",iPaymentNo,iInvNo,iPaymentType,iCheqNo,iCheqDate,iBankCode,iPaymentAmt,iPayInBank,iLast_modified);
                }

                db.close();
            }//close for

        }
        catch (Exception e)
        {
            // Stops at the failing row. Earlier rows have already been passed to
            // PaymentDetailSync.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " PaymentDetailINSERT : " + e.getMessage());
            Responsefromserver = "Exception PaymentDetailINSERT.";
            Result = false;
        }

        // Reflects only the last row's PaymentDetailSync result, or false after an exception or
        // for an empty array.
        return Result;
    }
    /**
     * Syncs payment headers keyed by PaymentNo alone. It follows the same per-row flow and return
     * rule as OrderHeaderINSERT.
     */
    public boolean PaymentHeaderINSERT(JSONArray TableObject, String Tablename)
    {
        boolean Result = false;

        try
        {
            int iObject = 0;
            // All eighteen fields must be present in every row. The first missing key ends the
            // loop through the catch.
            for (iObject=0;iObject < TableObject.length();iObject++)
            {

                Log.i("Depose", iObject + " " + TableObject.getString(iObject).toString());

                String iPaymentNo = TableObject.getJSONObject(iObject).getString("PaymentNo").toString();
                Log.v("Depose PaymentNo",TableObject.getJSONObject(iObject).getString("PaymentNo").toString());
                String iPaymentDate = TableObject.getJSONObject(iObject).getString("PaymentDate").toString();
                Log.v("Depose PaymentDate",TableObject.getJSONObject(iObject).getString("PaymentDate").toString());
                String iSalesNo = TableObject.getJSONObject(iObject).getString("SalesNo").toString();
                Log.v("Depose SalesNo",TableObject.getJSONObject(iObject).getString("SalesNo").toString());
                String iCustNo = TableObject.getJSONObject(iObject).getString("CustNo").toString();
                Log.v("Depose CustNo",TableObject.getJSONObject(iObject).getString("CustNo").toString());
                String iTotalCash = TableObject.getJSONObject(iObject).getString("TotalCash").toString();
                Log.v("Depose TotalCash",TableObject.getJSONObject(iObject).getString("TotalCash").toString());
                String iTotalCheq = TableObject.getJSONObject(iObject).getString("TotalCheq").toString();
                Log.v("Depose TotalCheq",TableObject.getJSONObject(iObject).getString("TotalCheq").toString());
                String iTotalDraff = TableObject.getJSONObject(iObject).getString("TotalDraff").toString();
                Log.v("Depose TotalDraff",TableObject.getJSONObject(iObject).getString("TotalDraff").toString());
                String iTotalTransfer = TableObject.getJSONObject(iObject).getString("TotalTransfer").toString();
                Log.v("Depose TotalTransfer",TableObject.getJSONObject(iObject).getString("TotalTransfer").toString());
                String iTotalCoupon = TableObject.getJSONObject(iObject).getString("TotalCoupon").toString();
                Log.v("Depose TotalCoupon",TableObject.getJSONObject(iObject).getString("TotalCoupon").toString());
                String iTotalDiscNote = TableObject.getJSONObject(iObject).getString("TotalDiscNote").toString();
                Log.v("Depose TotalDiscNote",TableObject.getJSONObject(iObject).getString("TotalDiscNote").toString());
                String iTotalOther = TableObject.getJSONObject(iObject).getString("TotalOther").toString();
                Log.v("Depose TotalOther",TableObject.getJSONObject(iObject).getString("TotalOther").toString());
                String iTotalDisc = TableObject.getJSONObject(iObject).getString("TotalDisc").toString();
                Log.v("Depose TotalDisc",TableObject.getJSONObject(iObject).getString("TotalDisc").toString());
                String iPaymentStatus = TableObject.getJSONObject(iObject).getString("PaymentStatus").toString();
                Log.v("Depose PaymentStatus",TableObject.getJSONObject(iObject).getString("PaymentStatus").toString());
                String iExport = TableObject.getJSONObject(iObject).getString("Export").toString();
                Log.v("Depose Export",TableObject.getJSONObject(iObject).getString("Export").toString());
                String iPaymentCode = TableObject.getJSONObject(iObject).getString("PaymentCode").toString();
                Log.v("Depose PaymentCode",TableObject.getJSONObject(iObject).getString("PaymentCode").toString());
                String iCompanyID = TableObject.getJSONObject(iObject).getString("CompanyID").toString();
                Log.v("Depose CompanyID",TableObject.getJSONObject(iObject).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(iObject).getString("BranchCode").toString();
                Log.v("Depose BranchCode",TableObject.getJSONObject(iObject).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(iObject).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(iObject).getString("last_modified").toString());


                // Opened only after every field of the row has been read. Closed at the end of the
                // same iteration.
                db.openDataBase();

                // Only PaymentNo decides the flag. Greater than zero passes "false" and anything
                // else passes "true".
                long iReccode = db.PaymentHeaderRecord(iPaymentNo);
                if(iReccode>0){
                    Result = db.PaymentHeaderSync("false",iPaymentNo,iPaymentDate,iSalesNo,iCustNo,iTotalCash,iTotalCheq,iTotalDraff,iTotalTransfer,iTotalCoupon,iTotalDiscNote,iTotalOther,iTotalDisc,iPaymentStatus,iExport,iPaymentCode,iCompanyID,iBranchCode,iLast_modified);
                }else{
                    Result = db.PaymentHeaderSync("true",iPaymentNo,iPaymentDate,iSalesNo,iCustNo,iTotalCash,iTotalCheq,iTotalDraff,iTotalTransfer,iTotalCoupon,iTotalDiscNote,iTotalOther,iTotalDisc,iPaymentStatus,iExport,iPaymentCode,iCompanyID,iBranchCode,iLast_modified);
                }

                db.close();
            }//close for

        }
        catch (Exception e)
        {
            // Leaves earlier rows as written and reports false for the whole call.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " PaymentHeaderINSERT : " + e.getMessage());
            Responsefromserver = "Exception PaymentHeaderINSERT.";
            Result = false;
        }

        // False for an empty array or after an exception. Otherwise this is the last row's
        // PaymentHeaderSync result.
        return Result;


    }

    /**
     * Every entry in TableObject must be an object with PeriodNo, StartDate, EndDate and
     * last_modified. Tablename is not read.
     */
    public boolean PeriodINSERT(JSONArray TableObject, String Tablename)
    {
        // This stays false until a row is synced, and each later row replaces it.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                // getString on the array logs the whole row as JSON text before any field is read.
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                // getString throws JSONException when the key is absent, which ends the whole
                // batch in the catch block. A numeric value comes back as text, so 12 is passed on
                // as "12".
                String iPeriodNo=TableObject.getJSONObject(ii).getString("PeriodNo").toString();
                Log.v("Depose PeriodNo", TableObject.getJSONObject(ii).getString("PeriodNo").toString());
                String iStartDate=TableObject.getJSONObject(ii).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(ii).getString("StartDate").toString());
                String iEndDate=TableObject.getJSONObject(ii).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(ii).getString("EndDate").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());

                // The database is opened and closed once per row, so a 50-row array opens it 50
                // times.
                db.openDataBase();

                // The lookup result picks the first argument: "false" when it is above zero,
                // "true" for zero or any negative value.
                long iReccode = db.PeriodRecord(iPeriodNo);
                if(iReccode > 0)
                {
                    Result = db.PeriodSync("false",iPeriodNo,iStartDate,iEndDate,iLast_modified);
                }else{
                    Result = db.PeriodSync("true",iPeriodNo,iStartDate,iEndDate,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PeriodINSERT : " + e.getMessage());
            Responsefromserver="Exception PeriodINSERT.";
            // Rows before the failing one have already been written and stay written. The caller
            // only sees false, with the method name in Responsefromserver.
            return false;
        }

        // Only the last row's sync result is returned, because each pass overwrites Result. An
        // empty array skips the loop and returns false, and the other four methods follow the same
        // rule.
        return Result;

    }
    public boolean PromGroupINSERT(JSONArray TableObject, String Tablename)
    {
        // This holds the result of the last synced group row only.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                String iGroupCode=TableObject.getJSONObject(ii).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(ii).getString("GroupCode").toString());
                String iGroupDesc=TableObject.getJSONObject(ii).getString("GroupDesc").toString();
                Log.v("Depose GroupDesc", TableObject.getJSONObject(ii).getString("GroupDesc").toString());
                String iMinimumSKU=TableObject.getJSONObject(ii).getString("MinimumSKU").toString();
                Log.v("Depose MinimumSKU", TableObject.getJSONObject(ii).getString("MinimumSKU").toString());
                String iBigUnit=TableObject.getJSONObject(ii).getString("BigUnit").toString();
                Log.v("Depose BigUnit", TableObject.getJSONObject(ii).getString("BigUnit").toString());
                String iEqualPackSize=TableObject.getJSONObject(ii).getString("EqualPackSize").toString();
                Log.v("Depose EqualPackSize", TableObject.getJSONObject(ii).getString("EqualPackSize").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());

                db.openDataBase();

                // Groups are matched on GroupCode alone. A repeated code later in the same array
                // reaches the lookup after the first one has been synced.
                long iReccode = db.PromGroupRecord(iGroupCode);
                if(iReccode > 0)
                {
                    // This is the same lookup-then-flag step as in PeriodINSERT. The argument
                    // order must match PromGroupSync's parameter list, because every value is a
                    // String and a swap would still compile.
                    Result = db.PromGroupSync("false",iGroupCode,iGroupDesc,iMinimumSKU,iBigUnit,iEqualPackSize,iLast_modified);
                }else{
                    Result = db.PromGroupSync("true",iGroupCode,iGroupDesc,iMinimumSKU,iBigUnit,iEqualPackSize,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PromGroupINSERT : " + e.getMessage());
            Responsefromserver="Exception PromGroupINSERT.";
            return false;
        }

        return Result;

    }
    /**
     * Every entry needs GroupCode, ItemCode, MinimumOrder and last_modified.
     */
    public boolean PromGroupItemINSERT(JSONArray TableObject, String Tablename)
    {
        // This holds the result of the last synced group item row only.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                String iGroupCode=TableObject.getJSONObject(ii).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(ii).getString("GroupCode").toString());
                String iItemCode=TableObject.getJSONObject(ii).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(ii).getString("ItemCode").toString());
                String iMinimumOrder=TableObject.getJSONObject(ii).getString("MinimumOrder").toString();
                Log.v("Depose MinimumOrder", TableObject.getJSONObject(ii).getString("MinimumOrder").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());


                db.openDataBase();

                // Group items are matched on the pair GroupCode and ItemCode, so one item code can
                // appear under several groups.
                long iReccode = db.PromGroupItemRecord(iGroupCode,iItemCode);
                if(iReccode > 0)
                {
                    Result = db.PromGroupItemSync("false",iGroupCode,iItemCode,iMinimumOrder,iLast_modified);
                }else{
                    Result = db.PromGroupItemSync("true",iGroupCode,iItemCode,iMinimumOrder,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PromGroupItemINSERT : " + e.getMessage());
            Responsefromserver="Exception PromGroupItemINSERT.";
            return false;
        }

        return Result;

    }
    public boolean PromHeaderINSERT(JSONArray TableObject, String Tablename)
    {
        // This holds the result of the last synced header row only.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                String iPromType=TableObject.getJSONObject(ii).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(ii).getString("PromType").toString());
                String iPromNo=TableObject.getJSONObject(ii).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(ii).getString("PromNo").toString());
                String iPromDesc=TableObject.getJSONObject(ii).getString("PromDesc").toString();
                Log.v("Depose PromDesc", TableObject.getJSONObject(ii).getString("PromDesc").toString());
                String iStartDate=TableObject.getJSONObject(ii).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(ii).getString("StartDate").toString());
                String iEndDate=TableObject.getJSONObject(ii).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(ii).getString("EndDate").toString());
                String iAlway=TableObject.getJSONObject(ii).getString("Alway").toString();
                Log.v("Depose Alway", TableObject.getJSONObject(ii).getString("Alway").toString());
                String iPriority=TableObject.getJSONObject(ii).getString("Priority").toString();
                Log.v("Depose Priority", TableObject.getJSONObject(ii).getString("Priority").toString());
                String iNote=TableObject.getJSONObject(ii).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(ii).getString("Note").toString());
                String iApproved=TableObject.getJSONObject(ii).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(ii).getString("Approved").toString());
                String iBudgetCode=TableObject.getJSONObject(ii).getString("BudgetCode").toString();
                Log.v("Depose BudgetCode", TableObject.getJSONObject(ii).getString("BudgetCode").toString());
                String iAccountCode=TableObject.getJSONObject(ii).getString("AccountCode").toString();
                Log.v("Depose AccountCode", TableObject.getJSONObject(ii).getString("AccountCode").toString());
                String iSubAccountCode=TableObject.getJSONObject(ii).getString("SubAccountCode").toString();
                Log.v("Depose SubAccountCode", TableObject.getJSONObject(ii).getString("SubAccountCode").toString());
                String iCostCenterCode=TableObject.getJSONObject(ii).getString("CostCenterCode").toString();
                Log.v("Depose CostCenterCode", TableObject.getJSONObject(ii).getString("CostCenterCode").toString());
                String iCreatedDate=TableObject.getJSONObject(ii).getString("CreatedDate").toString();
                Log.v("Depose CreatedDate", TableObject.getJSONObject(ii).getString("CreatedDate").toString());
                String iTargetQty=TableObject.getJSONObject(ii).getString("TargetQty").toString();
                Log.v("Depose TargetQty", TableObject.getJSONObject(ii).getString("TargetQty").toString());
                String iTargetAmt=TableObject.getJSONObject(ii).getString("TargetAmt").toString();
                Log.v("Depose TargetAmt", TableObject.getJSONObject(ii).getString("TargetAmt").toString());
                String iActualQty=TableObject.getJSONObject(ii).getString("ActualQty").toString();
                Log.v("Depose ActualQty", TableObject.getJSONObject(ii).getString("ActualQty").toString());
                String iActualAmt=TableObject.getJSONObject(ii).getString("ActualAmt").toString();
                Log.v("Depose ActualAmt", TableObject.getJSONObject(ii).getString("ActualAmt").toString());
                String iEndDaily=TableObject.getJSONObject(ii).getString("EndDaily").toString();
                Log.v("Depose EndDaily", TableObject.getJSONObject(ii).getString("EndDaily").toString());
                String iEndPeriod=TableObject.getJSONObject(ii).getString("EndPeriod").toString();
                Log.v("Depose EndPeriod", TableObject.getJSONObject(ii).getString("EndPeriod").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());

                db.openDataBase();

                // Headers are matched on PromType together with PromNo. The other nineteen fields
                // are passed through unchecked, in the order PromHeaderSync takes them.
                long iReccode = db.PromHeaderRecord(iPromType,iPromNo);
                if(iReccode > 0)
                {
                    // Both branches pass the same 21 values and differ only in the flag. Any field
                    // added here has to go into both calls.
                    Result = db.PromHeaderSync("false",iPromType,iPromNo,iPromDesc,iStartDate,iEndDate,iAlway,iPriority,iNote,iApproved,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iCreatedDate,iTargetQty,iTargetAmt,iActualQty,iActualAmt,iEndDaily,iEndPeriod,iLast_modified);
                }else{
                    Result = db.PromHeaderSync("true",iPromType,iPromNo,iPromDesc,iStartDate,iEndDate,iAlway,iPriority,iNote,iApproved,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iCreatedDate,iTargetQty,iTargetAmt,iActualQty,iActualAmt,iEndDaily,iEndPeriod,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PromHeaderINSERT : " + e.getMessage());
            Responsefromserver="Exception PromHeaderINSERT.";
            return false;
        }

        return Result;

    }
    /**
     * Every entry needs PromType, PromNo, PromCode, BreakBy, DiscFor, PerPC and last_modified.
     */
    public boolean PromItemINSERT(JSONArray TableObject, String Tablename)
    {
        // This holds the result of the last synced promotion item row only.
        boolean Result=false;

        try {
            for(int ii=0; ii<TableObject.length(); ii++){
                Log.i("Depose", ii + " " + TableObject.getString(ii).toString());
                String iPromType=TableObject.getJSONObject(ii).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(ii).getString("PromType").toString());
                String iPromNo=TableObject.getJSONObject(ii).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(ii).getString("PromNo").toString());
                String iPromCode=TableObject.getJSONObject(ii).getString("PromCode").toString();
                Log.v("Depose PromCode", TableObject.getJSONObject(ii).getString("PromCode").toString());
                String iBreakBy=TableObject.getJSONObject(ii).getString("BreakBy").toString();
                Log.v("Depose BreakBy", TableObject.getJSONObject(ii).getString("BreakBy").toString());
                String iDiscFor=TableObject.getJSONObject(ii).getString("DiscFor").toString();
                Log.v("Depose DiscFor", TableObject.getJSONObject(ii).getString("DiscFor").toString());
                String iPerPC=TableObject.getJSONObject(ii).getString("PerPC").toString();
                Log.v("Depose PerPC", TableObject.getJSONObject(ii).getString("PerPC").toString());
                String iLast_modified=TableObject.getJSONObject(ii).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(ii).getString("last_modified").toString());

                db.openDataBase();

                // Promotion items are matched on PromType, PromNo and PromCode. The first two are
                // the same pair that identifies a header in PromHeaderINSERT.
                long iReccode = db.PromItemRecord(iPromType,iPromNo,iPromCode);
                if(iReccode > 0)
                {
                    Result = db.PromItemSync("false",iPromType,iPromNo,iPromCode,iBreakBy,iDiscFor,iPerPC,iLast_modified);
                }else{
                    Result = db.PromItemSync("true",iPromType,iPromNo,iPromCode,iBreakBy,iDiscFor,iPerPC,iLast_modified);
                }

                db.close();

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:"+ e.getClass().getName() + " PromItemINSERT : " + e.getMessage());
            Responsefromserver="Exception PromItemINSERT.";
            return false;
        }

        return Result;

    }

    /**
     * Syncs promotion steps. Every element must be a JSON object with all 35 fields read below. A
     * row is identified by PromType, PromNo, PromCode and Step together. Returns the last row's
     * sync result; returns false for an empty array or on any exception.
     */
    public boolean PromStepINSERT(JSONArray TableObject, String Tablename){

        boolean Result=false;

        try {

            // Rows are handled one at a time, and each lookup runs after the earlier rows were
            // synced. A key that repeats within one array is therefore checked against the
            // database as the earlier row left it.
            for (int i = 0; i < TableObject.length(); i++) {

                // getString on the array logs the whole row as JSON text before its fields are
                // read.
                Log.i("Depose",i+ " " +TableObject.getString(i).toString());
                // getString throws JSONException if the key is absent, and it returns numbers in
                // text form. That is why every value here is held as a String.
                String iPromType = TableObject.getJSONObject(i).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(i).getString("PromType").toString());
                String iPromNo = TableObject.getJSONObject(i).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(i).getString("PromNo").toString());
                String iPromCode = TableObject.getJSONObject(i).getString("PromCode").toString();
                Log.v("Depose PromCode", TableObject.getJSONObject(i).getString("PromCode").toString());
                String iStep = TableObject.getJSONObject(i).getString("Step").toString();
                Log.v("Depose Step", TableObject.getJSONObject(i).getString("Step").toString());
                String iBreakQty = TableObject.getJSONObject(i).getString("BreakQty").toString();
                Log.v("Depose BreakQty", TableObject.getJSONObject(i).getString("BreakQty").toString());
                String iBreakUnitCode = TableObject.getJSONObject(i).getString("BreakUnitCode").toString();
                Log.v("Depose BreakUnitCode", TableObject.getJSONObject(i).getString("BreakUnitCode").toString());
                String iBreakUnitFactor = TableObject.getJSONObject(i).getString("BreakUnitFactor").toString();
                Log.v("Depose BreakUnitFactor", TableObject.getJSONObject(i).getString("BreakUnitFactor").toString());
                String iBreakAmt = TableObject.getJSONObject(i).getString("BreakAmt").toString();
                Log.v("Depose BreakAmt", TableObject.getJSONObject(i).getString("BreakAmt").toString());
                String iDiscPerLevel1 = TableObject.getJSONObject(i).getString("DiscPerLevel1").toString();
                Log.v("Depose DiscPerLevel1", TableObject.getJSONObject(i).getString("DiscPerLevel1").toString());
                String iDiscPerLevel2 = TableObject.getJSONObject(i).getString("DiscPerLevel2").toString();
                Log.v("Depose DiscPerLevel2", TableObject.getJSONObject(i).getString("DiscPerLevel2").toString());
                String iDiscPerLevel3 = TableObject.getJSONObject(i).getString("DiscPerLevel3").toString();
                Log.v("Depose DiscPerLevel3", TableObject.getJSONObject(i).getString("DiscPerLevel3").toString());
                String iDiscBaht = TableObject.getJSONObject(i).getString("DiscBaht").toString();
                Log.v("Depose DiscBaht", TableObject.getJSONObject(i).getString("DiscBaht").toString());
                String iFreeItemCode1 = TableObject.getJSONObject(i).getString("FreeItemCode1").toString();
                Log.v("Depose FreeItemCode1", TableObject.getJSONObject(i).getString("FreeItemCode1").toString());
                String iFreeQty1 = TableObject.getJSONObject(i).getString("FreeQty1").toString();
                Log.v("Depose FreeQty1", TableObject.getJSONObject(i).getString("FreeQty1").toString());
                String iFreeUnitCode1 = TableObject.getJSONObject(i).getString("FreeUnitCode1").toString();
                Log.v("Depose FreeUnitCode1", TableObject.getJSONObject(i).getString("FreeUnitCode1").toString());
                String iFreeUnitFactor1 = TableObject.getJSONObject(i).getString("FreeUnitFactor1").toString();
                Log.v("Depose FreeUnitFactor1", TableObject.getJSONObject(i).getString("FreeUnitFactor1").toString());
                String iFreeItemCode2 = TableObject.getJSONObject(i).getString("FreeItemCode2").toString();
                Log.v("Depose FreeItemCode2", TableObject.getJSONObject(i).getString("FreeItemCode2").toString());
                String iFreeQty2 = TableObject.getJSONObject(i).getString("FreeQty2").toString();
                Log.v("Depose FreeQty2", TableObject.getJSONObject(i).getString("FreeQty2").toString());
                String iFreeUnitCode2 = TableObject.getJSONObject(i).getString("FreeUnitCode2").toString();
                Log.v("Depose FreeUnitCode2", TableObject.getJSONObject(i).getString("FreeUnitCode2").toString());
                String iFreeUnitFactor2 = TableObject.getJSONObject(i).getString("FreeUnitFactor2").toString();
                Log.v("Depose FreeUnitFactor2", TableObject.getJSONObject(i).getString("FreeUnitFactor2").toString());
                String iFreeItemCode3 = TableObject.getJSONObject(i).getString("FreeItemCode3").toString();
                Log.v("Depose FreeItemCode3", TableObject.getJSONObject(i).getString("FreeItemCode3").toString());
                String iFreeQty3 = TableObject.getJSONObject(i).getString("FreeQty3").toString();
                Log.v("Depose FreeQty3", TableObject.getJSONObject(i).getString("FreeQty3").toString());
                String iFreeUnitCode3 = TableObject.getJSONObject(i).getString("FreeUnitCode3").toString();
                Log.v("Depose FreeUnitCode3", TableObject.getJSONObject(i).getString("FreeUnitCode3").toString());
                String iFreeUnitFactor3 = TableObject.getJSONObject(i).getString("FreeUnitFactor3").toString();
                Log.v("Depose FreeUnitFactor3", TableObject.getJSONObject(i).getString("FreeUnitFactor3").toString());
                String iFreeItemCode4 = TableObject.getJSONObject(i).getString("FreeItemCode4").toString();
                Log.v("Depose FreeItemCode4", TableObject.getJSONObject(i).getString("FreeItemCode4").toString());
                String iFreeQty4 = TableObject.getJSONObject(i).getString("FreeQty4").toString();
                Log.v("Depose FreeQty4", TableObject.getJSONObject(i).getString("FreeQty4").toString());
                String iFreeUnitCode4 = TableObject.getJSONObject(i).getString("FreeUnitCode4").toString();
                Log.v("Depose FreeUnitCode4", TableObject.getJSONObject(i).getString("FreeUnitCode4").toString());
                String iFreeUnitFactor4 = TableObject.getJSONObject(i).getString("FreeUnitFactor4").toString();
                Log.v("Depose FreeUnitFactor4", TableObject.getJSONObject(i).getString("FreeUnitFactor4").toString());
                String iPoint = TableObject.getJSONObject(i).getString("Point").toString();
                Log.v("Depose Point", TableObject.getJSONObject(i).getString("Point").toString());
                String iGLAccount1 = TableObject.getJSONObject(i).getString("GLAccount1").toString();
                Log.v("Depose GLAccount1", TableObject.getJSONObject(i).getString("GLAccount1").toString());
                String iGLAccount2 = TableObject.getJSONObject(i).getString("GLAccount2").toString();
                Log.v("Depose GLAccount2", TableObject.getJSONObject(i).getString("GLAccount2").toString());
                String iGLAccount3 = TableObject.getJSONObject(i).getString("GLAccount3").toString();
                Log.v("Depose GLAccount3", TableObject.getJSONObject(i).getString("GLAccount3").toString());
                String iGLAccount4 = TableObject.getJSONObject(i).getString("GLAccount4").toString();
                Log.v("Depose GLAccount4", TableObject.getJSONObject(i).getString("GLAccount4").toString());
                String iFreeGroup = TableObject.getJSONObject(i).getString("FreeGroup").toString();
                Log.v("Depose FreeGroup", TableObject.getJSONObject(i).getString("FreeGroup").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // Every field is read before the database is opened. A row missing any key
                // therefore fails above this line, before anything for that row is opened or
                // written.
                db.openDataBase();
                // The lookup uses only the four key fields. A result above zero takes the update
                // path; zero or below takes the insert path.
                long iReccode=DBAdapter.PromStepRecord(iPromType,iPromNo,iPromCode,iStep);
                if(iReccode>0){
                    // The flag is the text "false", not a boolean, and it marks a row that already
                    // exists locally.
                    Result=DBAdapter.PromStepSync("false",iPromType,iPromNo,iPromCode,iStep,iBreakQty,iBreakUnitCode,iBreakUnitFactor,iBreakAmt,iDiscPerLevel1,iDiscPerLevel2,iDiscPerLevel3,iDiscBaht,iFreeItemCode1,iFreeQty1,iFreeUnitCode1,iFreeUnitFactor1,iFreeItemCode2,iFreeQty2,iFreeUnitCode2,iFreeUnitFactor2,iFreeItemCode3,iFreeQty3,iFreeUnitCode3,iFreeUnitFactor3,iFreeItemCode4,iFreeQty4,iFreeUnitCode4,iFreeUnitFactor4,iPoint,iGLAccount1,iGLAccount2,iGLAccount3,iGLAccount4,iFreeGroup,iLast_modified);
                }else{
                    // The text "true" marks a row not found by the lookup.
                    Result=DBAdapter.PromStepSync("true",iPromType,iPromNo,iPromCode,iStep,iBreakQty,iBreakUnitCode,iBreakUnitFactor,iBreakAmt,iDiscPerLevel1,iDiscPerLevel2,iDiscPerLevel3,iDiscBaht,iFreeItemCode1,iFreeQty1,iFreeUnitCode1,iFreeUnitFactor1,iFreeItemCode2,iFreeQty2,iFreeUnitCode2,iFreeUnitFactor2,iFreeItemCode3,iFreeQty3,iFreeUnitCode3,iFreeUnitFactor3,iFreeItemCode4,iFreeQty4,iFreeUnitCode4,iFreeUnitFactor4,iPoint,iGLAccount1,iGLAccount2,iGLAccount3,iGLAccount4,iFreeGroup,iLast_modified);
                }
                // Closing after each row keeps the open and close calls paired for the rows that
                // complete.
                db.close();

            }
        } catch (Exception e) {
            // Rows synced before the failing one stay written. The rest of the array is skipped,
            // and the method returns false whatever earlier rows returned.
            e.printStackTrace();

            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +" PromStepINSERT : "+ e.getMessage());
            Responsefromserver="Exception PromStepINSERT.";
            Result=false;
        }

        // Result is overwritten for every row, so only the last row's sync outcome reaches the
        // caller. For example, if three rows return true, true, false, the caller gets false.
        return Result;
    }
    /**
     * Syncs promotion target details. Each element needs the eight fields read below. A row is
     * identified by TargetCode and ItemCode together. The return rules are the same as
     * PromStepINSERT: last row's result, false when empty or on exception.
     */
    public boolean PromTargetDetailINSERT(JSONArray TableObject, String Tablename){

        boolean Result=false;

        try {

            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose",i+ " " +TableObject.getString(i).toString());
                String iTargetCode = TableObject.getJSONObject(i).getString("TargetCode").toString();
                Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode").toString());
                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                String iTargetAmt = TableObject.getJSONObject(i).getString("TargetAmt").toString();
                Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt").toString());
                String iActualAmt = TableObject.getJSONObject(i).getString("ActualAmt").toString();
                Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt").toString());
                String iTargetQty = TableObject.getJSONObject(i).getString("TargetQty").toString();
                Log.v("Depose TargetQty", TableObject.getJSONObject(i).getString("TargetQty").toString());
                String iActualQty = TableObject.getJSONObject(i).getString("ActualQty").toString();
                Log.v("Depose ActualQty", TableObject.getJSONObject(i).getString("ActualQty").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // All fields are read before this point, so a missing key never reaches the
                // database for this row.
                db.openDataBase();
                // A result above zero means the detail exists and is updated with "false";
                // otherwise it is inserted with "true".
                long iReccode=DBAdapter.PromTargetDetailRecord(iTargetCode,iItemCode);
                if(iReccode>0){
                    Result=DBAdapter.PromTargetDetailSync("false",iTargetCode,iItemCode,iTargetAmt,iActualAmt,iTargetQty,iActualQty,iLast_modified);
                }else{
                    Result=DBAdapter.PromTargetDetailSync("true",iTargetCode,iItemCode,iTargetAmt,iActualAmt,iTargetQty,iActualQty,iLast_modified);
                }
                db.close();

            }
        } catch (Exception e) {
            // Earlier rows stay synced, and later rows are not attempted.
            e.printStackTrace();

            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +" PromTargetDetailINSERT : "+ e.getMessage());
            Responsefromserver="Exception PromTargetDetailINSERT.";
            Result=false;
        }

        // Only the last row's result is returned.
        return Result;
    }
    /**
     * Syncs promotion target headers. Each element needs all 21 fields read below. A row is
     * identified by TargetCode alone, so two headers with the same TargetCode map to one local
     * record. The return rules match the other routines.
     */
    public boolean PromTargetHeaderINSERT(JSONArray TableObject, String Tablename){

        boolean Result=false;

        try {

            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose",i+ " " +TableObject.getString(i).toString());
                String iTargetCode = TableObject.getJSONObject(i).getString("TargetCode").toString();
                Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode").toString());
                String iTargetDesc = TableObject.getJSONObject(i).getString("TargetDesc").toString();
                Log.v("Depose TargetDesc", TableObject.getJSONObject(i).getString("TargetDesc").toString());
                String iCreatedDate = TableObject.getJSONObject(i).getString("CreatedDate").toString();
                Log.v("Depose CreatedDate", TableObject.getJSONObject(i).getString("CreatedDate").toString());
                String iAlway = TableObject.getJSONObject(i).getString("Alway").toString();
                Log.v("Depose Alway", TableObject.getJSONObject(i).getString("Alway").toString());
                String iStartDate = TableObject.getJSONObject(i).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(i).getString("StartDate").toString());
                String iEndDate = TableObject.getJSONObject(i).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(i).getString("EndDate").toString());
                String iTargetStatus = TableObject.getJSONObject(i).getString("TargetStatus").toString();
                Log.v("Depose TargetStatus", TableObject.getJSONObject(i).getString("TargetStatus").toString());
                String iApproved = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());
                String iRefCode = TableObject.getJSONObject(i).getString("RefCode").toString();
                Log.v("Depose RefCode", TableObject.getJSONObject(i).getString("RefCode").toString());
                String iUserID = TableObject.getJSONObject(i).getString("UserID").toString();
                Log.v("Depose UserID", TableObject.getJSONObject(i).getString("UserID").toString());
                String iNote = TableObject.getJSONObject(i).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(i).getString("Note").toString());
                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());
                String iEndDaily = TableObject.getJSONObject(i).getString("EndDaily").toString();
                Log.v("Depose EndDaily", TableObject.getJSONObject(i).getString("EndDaily").toString());
                String iEndPeriod = TableObject.getJSONObject(i).getString("EndPeriod").toString();
                Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());
                String iTargetAmt = TableObject.getJSONObject(i).getString("TargetAmt").toString();
                Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt").toString());
                String iActualAmt = TableObject.getJSONObject(i).getString("ActualAmt").toString();
                Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt").toString());
                String iBudgetCode = TableObject.getJSONObject(i).getString("BudgetCode").toString();
                Log.v("Depose BudgetCode", TableObject.getJSONObject(i).getString("BudgetCode").toString());
                String iAccountCode = TableObject.getJSONObject(i).getString("AccountCode").toString();
                Log.v("Depose AccountCode", TableObject.getJSONObject(i).getString("AccountCode").toString());
                String iSubAccountCode = TableObject.getJSONObject(i).getString("SubAccountCode").toString();
                Log.v("Depose SubAccountCode", TableObject.getJSONObject(i).getString("SubAccountCode").toString());
                String iCostCenterCode = TableObject.getJSONObject(i).getString("CostCenterCode").toString();
                Log.v("Depose CostCenterCode", TableObject.getJSONObject(i).getString("CostCenterCode").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // Opened only after every field of the row has been read without error.
                db.openDataBase();
                // The lookup takes TargetCode only. The remaining fields play no part in choosing
                // insert or update.
                long iReccode=DBAdapter.PromTargetHeaderRecord(iTargetCode);
                if(iReccode>0){
                    // The existing header is passed with the flag "false".
                    Result=DBAdapter.PromTargetHeaderSync("false",iTargetCode,iTargetDesc,iCreatedDate,iAlway,iStartDate,iEndDate,iTargetStatus,iApproved,iRefCode,iUserID,iNote,iExport,iEndDaily,iEndPeriod,iTargetAmt,iActualAmt,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iLast_modified);
                }else{
                    // A header not found locally is passed with the flag "true".
                    Result=DBAdapter.PromTargetHeaderSync("true",iTargetCode,iTargetDesc,iCreatedDate,iAlway,iStartDate,iEndDate,iTargetStatus,iApproved,iRefCode,iUserID,iNote,iExport,iEndDaily,iEndPeriod,iTargetAmt,iActualAmt,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iLast_modified);
                }
                db.close();

            }
        } catch (Exception e) {
            // Headers synced before the failure remain, and the remaining rows are skipped.
            e.printStackTrace();

            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +" PromTargetHeaderINSERT : "+ e.getMessage());
            Responsefromserver="Exception PromTargetHeaderINSERT.";
            Result=false;
        }

        // Reflects the last row only; false for an empty array or after an exception.
        return Result;
    }
    /**
     * Syncs promotion target sales lines. Each element needs the eight fields read below. A row is
     * identified by TargetCode, SalesNo and ItemCode together. It shares the field set of the
     * detail routine but adds SalesNo to the key. The return rules match the other routines.
     */
    public boolean PromTargetSalesINSERT(JSONArray TableObject, String Tablename){

        boolean Result=false;

        try {

            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose",i+ " " +TableObject.getString(i).toString());
                String iTargetCode = TableObject.getJSONObject(i).getString("TargetCode").toString();
                Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode").toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                String iTargetAmt = TableObject.getJSONObject(i).getString("TargetAmt").toString();
                Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt").toString());
                String iActualAmt = TableObject.getJSONObject(i).getString("ActualAmt").toString();
                Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt").toString());
                String iTargetQty = TableObject.getJSONObject(i).getString("TargetQty").toString();
                Log.v("Depose TargetQty", TableObject.getJSONObject(i).getString("TargetQty").toString());
                String iActualQty = TableObject.getJSONObject(i).getString("ActualQty").toString();
                Log.v("Depose ActualQty", TableObject.getJSONObject(i).getString("ActualQty").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // Reached only after all eight fields of this row have been read.
                db.openDataBase();
                // All three key fields must match for a row to count as existing. A result above
                // zero takes the "false" (existing) path.
                long iReccode=DBAdapter.PromTargetSalesRecord(iTargetCode,iSalesNo,iItemCode);
                if(iReccode>0){
                    Result=DBAdapter.PromTargetSalesSync("false",iTargetCode,iSalesNo,iItemCode,iTargetAmt,iActualAmt,iTargetQty,iActualQty,iLast_modified);
                }else{
                    // The "true" flag is used whenever the three-part key was not found.
                    Result=DBAdapter.PromTargetSalesSync("true",iTargetCode,iSalesNo,iItemCode,iTargetAmt,iActualAmt,iTargetQty,iActualQty,iLast_modified);
                }
                db.close();

            }
        } catch (Exception e) {
            // Rows already synced stay in place, and later rows are not processed.
            e.printStackTrace();

            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +" PromTargetSalesINSERT : "+ e.getMessage());
            Responsefromserver="Exception PromTargetSalesINSERT.";
            Result=false;
        }

        // Only the last row's sync result is returned, or false when the array was empty or an
        // exception occurred.
        return Result;
    }

   /**
    * Rows are matched on ProvCode alone. An empty array skips the loop, never opens the database
    * and returns false.
    */
   public boolean ProvinceINSERT(JSONArray TableObject, final String Tablename) {
      // Reassigned for every row, so the returned value is the result of the last row's sync only;
      // an earlier row that returned false is not reflected.
      boolean Result = false;
      try {

         // Rows are processed in array order. If the same key appears twice, the later row is
         // looked up after the earlier one's sync call has run, so it can see that row's record.
         for (int i = 0; i < TableObject.length(); i++) {
            // getString on an array element that is an object returns its JSON text, so this logs
            // the whole row.
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            // getString throws when a key is absent, which ends the whole call through the catch
            // below. Every field is read before openDataBase, so such a row fails before the
            // database is opened for it.
            String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
            Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());

            String iProvDesc = TableObject.getJSONObject(i).getString("ProvDesc").toString();
            Log.v("Depose ProvDesc", TableObject.getJSONObject(i).getString("ProvDesc").toString());

            String iAreaCode = TableObject.getJSONObject(i).getString("AreaCode").toString();
            Log.v("Depose AreaCode", TableObject.getJSONObject(i).getString("AreaCode").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            // The database is opened and closed once per row rather than once per call.
            db.openDataBase();
            // A count above zero means a local row with this code already exists.
            long iReccode = db.ProvinceRecord(iProvCode);
            // The first argument is the string "true" only when the lookup found no matching
            // record, and "false" otherwise; the two branches pass the same field values.
            if (iReccode > 0) {
               Result = db.ProvinceSync("false", iProvCode, iProvDesc, iAreaCode, iLast_modified);
            } else {
               Result = db.ProvinceSync("true", iProvCode, iProvDesc, iAreaCode, iLast_modified);
            }
            db.close();
         }
         // Reached only when every row was read without an exception.
         return Result;
      } catch (Exception e) {
         // Rows synced before the failing one are not rolled back here; they stay in the database
         // while the call reports false.
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " ProvinceINSERT : " + e.getMessage());
         Responsefromserver = "Exception ProvinceINSERT.";
         return false;
      }
   }
   /**
    * Rows are matched on the pair RangeCode and RangeSeq, so one RangeCode can hold several rows
    * that differ by RangeSeq. An empty array returns false.
    */
   public boolean RangeINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            String iRangeCode = TableObject.getJSONObject(i).getString("RangeCode").toString();
            Log.v("Depose RangeCode", TableObject.getJSONObject(i).getString("RangeCode").toString());

            String iRangeSeq = TableObject.getJSONObject(i).getString("RangeSeq").toString();
            Log.v("Depose RangeSeq", TableObject.getJSONObject(i).getString("RangeSeq").toString());

            String iRangeStart = TableObject.getJSONObject(i).getString("RangeStart").toString();
            Log.v("Depose RangeStart", TableObject.getJSONObject(i).getString("RangeStart").toString());

            String iRangeEnd = TableObject.getJSONObject(i).getString("RangeEnd").toString();
            Log.v("Depose RangeEnd", TableObject.getJSONObject(i).getString("RangeEnd").toString());

            String iRangeName = TableObject.getJSONObject(i).getString("RangeName").toString();
            Log.v("Depose RangeName", TableObject.getJSONObject(i).getString("RangeName").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // Both parts of the key take part in the lookup; matching on RangeCode alone would
            // treat different sequences of one range as the same row.
            long iReccode = db.RangeRecord(iRangeCode, iRangeSeq);
            if (iReccode > 0) {
               Result = db.RangeSync("false", iRangeCode, iRangeSeq, iRangeStart, iRangeEnd, iRangeName, iLast_modified);
            } else {
               Result = db.RangeSync("true", iRangeCode, iRangeSeq, iRangeStart, iRangeEnd, iRangeName, iLast_modified);
            }
            db.close();
         }
         // As in ProvinceINSERT, this is the last row's sync result only.
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RangeINSERT : " + e.getMessage());
         Responsefromserver = "Exception RangeINSERT.";
         return false;
      }
   }
   /**
    * Rows are matched on ReasonCode alone. An empty array returns false.
    */
   public boolean ReasonINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            String iReasonCode = TableObject.getJSONObject(i).getString("ReasonCode").toString();
            Log.v("Depose ReasonCode", TableObject.getJSONObject(i).getString("ReasonCode").toString());

            String iReasonDesc = TableObject.getJSONObject(i).getString("ReasonDesc").toString();
            Log.v("Depose ReasonDesc", TableObject.getJSONObject(i).getString("ReasonDesc").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // A count above zero selects the "false" flag for ReasonSync.
            long iReccode = db.ReasonRecord(iReasonCode);
            if (iReccode > 0) {
               Result = db.ReasonSync("false", iReasonCode, iReasonDesc, iLast_modified);
            } else {
               Result = db.ReasonSync("true", iReasonCode, iReasonDesc, iLast_modified);
            }
            db.close();
         }
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " ReasonINSERT : " + e.getMessage());
         Responsefromserver = "Exception ReasonINSERT.";
         return false;
      }
   }
   /**
    * Detail rows are matched on the pair RefundNo and Seq, so one refund number carries several
    * lines. Every value, including the amounts, is passed on as the string the server sent;
    * nothing is parsed or checked here.
    */
   public boolean RefundDetailINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            // All sixteen fields must be present. A single missing key throws and abandons the
            // remaining rows.
            String iRefundNo = TableObject.getJSONObject(i).getString("RefundNo").toString();
            Log.v("Depose RefundNo", TableObject.getJSONObject(i).getString("RefundNo").toString());

            String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
            Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());

            String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
            Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

            String iRTypeCode = TableObject.getJSONObject(i).getString("RTypeCode").toString();
            Log.v("Depose RTypeCode", TableObject.getJSONObject(i).getString("RTypeCode").toString());

            String iPackSize = TableObject.getJSONObject(i).getString("PackSize").toString();
            Log.v("Depose PackSize", TableObject.getJSONObject(i).getString("PackSize").toString());

            String iRefundQty = TableObject.getJSONObject(i).getString("RefundQty").toString();
            Log.v("Depose RefundQty", TableObject.getJSONObject(i).getString("RefundQty").toString());

            String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString();
            Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());

            String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString();
            Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());

            String iPrice = TableObject.getJSONObject(i).getString("Price").toString();
            Log.v("Depose Price", TableObject.getJSONObject(i).getString("Price").toString());

            String iAmount = TableObject.getJSONObject(i).getString("Amount").toString();
            Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());

            String iVatAmount = TableObject.getJSONObject(i).getString("VatAmount").toString();
            Log.v("Depose VatAmount", TableObject.getJSONObject(i).getString("VatAmount").toString());

            String iNetAmount = TableObject.getJSONObject(i).getString("NetAmount").toString();
            Log.v("Depose NetAmount", TableObject.getJSONObject(i).getString("NetAmount").toString());

            String iRefInvNo = TableObject.getJSONObject(i).getString("RefInvNo").toString();
            Log.v("Depose RefInvNo", TableObject.getJSONObject(i).getString("RefInvNo").toString());

            String iRefInvDate = TableObject.getJSONObject(i).getString("RefInvDate").toString();
            Log.v("Depose RefInvDate", TableObject.getJSONObject(i).getString("RefInvDate").toString());

            String iAvgDiscPerAmt = TableObject.getJSONObject(i).getString("AvgDiscPerAmt").toString();
            Log.v("Depose AvgDiscPerAmt", TableObject.getJSONObject(i).getString("AvgDiscPerAmt").toString());

            String iAvgDiscBaht = TableObject.getJSONObject(i).getString("AvgDiscBaht").toString();
            Log.v("Depose AvgDiscBaht", TableObject.getJSONObject(i).getString("AvgDiscBaht").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // The same RefundNo with a different Seq counts as a separate record.
            long iReccode = db.RefundDetailRecord(iRefundNo, iSeq);
            if (iReccode > 0) {
               // The argument order must match RefundDetailSync's parameter list exactly. Every
               // value is a String, so a swapped pair still compiles.
               Result = db.RefundDetailSync("false", iRefundNo, iSeq, iItemCode, iRTypeCode, iPackSize, iRefundQty, iUnitCode, iUnitFactor, iPrice, iAmount, iVatAmount, iNetAmount, iRefInvNo, iRefInvDate, iAvgDiscPerAmt, iAvgDiscBaht, iLast_modified);
            } else {
               Result = db.RefundDetailSync("true", iRefundNo, iSeq, iItemCode, iRTypeCode, iPackSize, iRefundQty, iUnitCode, iUnitFactor, iPrice, iAmount, iVatAmount, iNetAmount, iRefInvNo, iRefInvDate, iAvgDiscPerAmt, iAvgDiscBaht, iLast_modified);
            }
            db.close();
         }
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RefundDetailINSERT : " + e.getMessage());
         Responsefromserver = "Exception RefundDetailINSERT.";
         return false;
      }
   }
   /**
    * Header rows are matched on RefundNo alone, the same number that, together with Seq, keys the
    * detail rows. All values, including totals, coordinates and times, stay strings.
    */
   public boolean RefundHeaderINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            // Every field must be present; a missing key throws before this row's database open.
            String iRefundNo = TableObject.getJSONObject(i).getString("RefundNo").toString();
            Log.v("Depose RefundNo", TableObject.getJSONObject(i).getString("RefundNo").toString());

            String iRefundDate = TableObject.getJSONObject(i).getString("RefundDate").toString();
            Log.v("Depose RefundDate", TableObject.getJSONObject(i).getString("RefundDate").toString());

            String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
            Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());

            String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
            Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());

            String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString();
            Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());

            String iInvNumber = TableObject.getJSONObject(i).getString("InvNumber").toString();
            Log.v("Depose InvNumber", TableObject.getJSONObject(i).getString("InvNumber").toString());

            String iTotalAmount = TableObject.getJSONObject(i).getString("TotalAmount").toString();
            Log.v("Depose TotalAmount", TableObject.getJSONObject(i).getString("TotalAmount").toString());

            String iVatTotal = TableObject.getJSONObject(i).getString("VatTotal").toString();
            Log.v("Depose VatTotal", TableObject.getJSONObject(i).getString("VatTotal").toString());

            String iNetTotal = TableObject.getJSONObject(i).getString("NetTotal").toString();
            Log.v("Depose NetTotal", TableObject.getJSONObject(i).getString("NetTotal").toString());

            String iRefundStatus = TableObject.getJSONObject(i).getString("RefundStatus").toString();
            Log.v("Depose RefundStatus", TableObject.getJSONObject(i).getString("RefundStatus").toString());

            String iVatType = TableObject.getJSONObject(i).getString("VatType").toString();
            Log.v("Depose VatType", TableObject.getJSONObject(i).getString("VatType").toString());

            String iExport = TableObject.getJSONObject(i).getString("Export").toString();
            Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

            String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
            Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

            String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
            Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

            String iDiscPer = TableObject.getJSONObject(i).getString("DiscPer").toString();
            Log.v("Depose DiscPer", TableObject.getJSONObject(i).getString("DiscPer").toString());

            String iDiscPerAmt = TableObject.getJSONObject(i).getString("DiscPerAmt").toString();
            Log.v("Depose DiscPerAmt", TableObject.getJSONObject(i).getString("DiscPerAmt").toString());

            String iDiscBaht = TableObject.getJSONObject(i).getString("DiscBaht").toString();
            Log.v("Depose DiscBaht", TableObject.getJSONObject(i).getString("DiscBaht").toString());

            String iSubTotal = TableObject.getJSONObject(i).getString("SubTotal").toString();
            Log.v("Depose SubTotal", TableObject.getJSONObject(i).getString("SubTotal").toString());

            String iRefundTime = TableObject.getJSONObject(i).getString("RefundTime").toString();
            Log.v("Depose RefundTime", TableObject.getJSONObject(i).getString("RefundTime").toString());

            String iIsUsedCN = TableObject.getJSONObject(i).getString("IsUsedCN").toString();
            Log.v("Depose IsUsedCN", TableObject.getJSONObject(i).getString("IsUsedCN").toString());

            String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
            Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());

            String iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString();
            Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());

            String iSatelliteTime = TableObject.getJSONObject(i).getString("SatelliteTime").toString();
            Log.v("Depose SatelliteTime", TableObject.getJSONObject(i).getString("SatelliteTime").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // Only RefundNo takes part in the lookup, so a header with the same RefundNo matches
            // no matter what its other fields hold.
            long iReccode = db.RefundHeaderRecord(iRefundNo);
            if (iReccode > 0) {
               // The argument order must match RefundHeaderSync exactly; all values are Strings,
               // so a swapped pair still compiles.
               Result = db.RefundHeaderSync("false", iRefundNo, iRefundDate, iSalesNo, iCustNo, iVanNo, iInvNumber, iTotalAmount, iVatTotal, iNetTotal, iRefundStatus, iVatType, iExport, iCompanyID, iBranchCode, iDiscPer, iDiscPerAmt, iDiscBaht, iSubTotal, iRefundTime, iIsUsedCN, iLatitude, iLongitude, iSatelliteTime, iLast_modified);
            } else {
               Result = db.RefundHeaderSync("true", iRefundNo, iRefundDate, iSalesNo, iCustNo, iVanNo, iInvNumber, iTotalAmount, iVatTotal, iNetTotal, iRefundStatus, iVatType, iExport, iCompanyID, iBranchCode, iDiscPer, iDiscPerAmt, iDiscBaht, iSubTotal, iRefundTime, iIsUsedCN, iLatitude, iLongitude, iSatelliteTime, iLast_modified);
            }
            db.close();
         }
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RefundHeaderINSERT : " + e.getMessage());
         Responsefromserver = "Exception RefundHeaderINSERT.";
         return false;
      }
   }
   /**
    * Refund types are matched on RTypeCode alone. That is the code the detail rows also carry.
    */
   public boolean RefundTypeINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            String iRTypeCode = TableObject.getJSONObject(i).getString("RTypeCode").toString();
            Log.v("Depose RTypeCode", TableObject.getJSONObject(i).getString("RTypeCode").toString());

            String iRTypeDesc = TableObject.getJSONObject(i).getString("RTypeDesc").toString();
            Log.v("Depose RTypeDesc", TableObject.getJSONObject(i).getString("RTypeDesc").toString());

            // Read as the string the server sent and passed on unchanged; it is not converted to a
            // boolean here.
            String iIsIncrement = TableObject.getJSONObject(i).getString("IsIncrement").toString();
            Log.v("Depose IsIncrement", TableObject.getJSONObject(i).getString("IsIncrement").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // A count above zero selects the "false" flag for RefundTypeSync.
            long iReccode = db.RefundTypeRecord(iRTypeCode);
            if (iReccode > 0) {
               Result = db.RefundTypeSync("false", iRTypeCode, iRTypeDesc, iIsIncrement, iLast_modified);
            } else {
               Result = db.RefundTypeSync("true", iRTypeCode, iRTypeDesc, iIsIncrement, iLast_modified);
            }
            db.close();
         }
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RefundTypeINSERT : " + e.getMessage());
         Responsefromserver = "Exception RefundTypeINSERT.";
         return false;
      }
   }
   /**
    * Regions are matched on RegionCode alone. CompanyID is stored but takes no part in the lookup,
    * so the same code under two company IDs matches one local record.
    */
   public boolean RegionINSERT(JSONArray TableObject, final String Tablename) {
      boolean Result = false;
      try {
         for (int i = 0; i < TableObject.length(); i++) {
            Log.i("Depose", i + " " + TableObject.getString(i).toString());

            String iRegionCode = TableObject.getJSONObject(i).getString("RegionCode").toString();
            Log.v("Depose RegionCode", TableObject.getJSONObject(i).getString("RegionCode").toString());

            String iRegionDesc = TableObject.getJSONObject(i).getString("RegionDesc").toString();
            Log.v("Depose RegionDesc", TableObject.getJSONObject(i).getString("RegionDesc").toString());

            String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
            Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

            String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
            Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

            db.openDataBase();
            // A count above zero selects the "false" flag for RegionSync.
            long iReccode = db.RegionRecord(iRegionCode);
            if (iReccode > 0) {
               Result = db.RegionSync("false", iRegionCode, iRegionDesc, iCompanyID, iLast_modified);
            } else {
               Result = db.RegionSync("true", iRegionCode, iRegionDesc, iCompanyID, iLast_modified);
            }
            db.close();
         }
         // As in the other methods, this is the last row's sync result only, and false when the
         // array is empty.
         return Result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " RegionINSERT : " + e.getMessage());
         // Replaces any message left by an earlier failed call, so only the most recent failure is
         // kept.
         Responsefromserver = "Exception RegionINSERT.";
         return false;
      }
   }

    /******************************************************************************************************************
     * ReqDetailINSERT
     * 01.ReqNo|
     * 02.Seq|
     * 03.ItemCode|
     * 04.OnhandQty|
     * 05.RequestQty|
     * 06.RequestUnitCode|
     * 07.RequestUnitFactor|
     * 08.last_modified|
     *******************************************************************************************************************/
    public boolean ReqDetailINSERT(JSONArray TableObject, String Tablename) {

        // Result is overwritten on every row, so the method returns the outcome of the last row
        // only. An empty array never enters the loop and returns false.
        boolean Result = false;

        // One try wraps the whole loop. An exception on any row stops the remaining rows, but rows
        // already written before it are not undone.
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                // Logs the whole row as JSON text before any field is read, so a row that fails on
                // a missing key can still be seen in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // getJSONObject throws if the element is not an object, and getString throws if
                // the key is absent. Both end in the catch below. Numbers come back as text (5
                // gives "5"), and a JSON null comes back as the text "null".
                String iReqNo = TableObject.getJSONObject(i).getString("ReqNo").toString();
                Log.v("Depose ReqNo", TableObject.getJSONObject(i).getString("ReqNo").toString());

                String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());

                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                String iOnhandQty = TableObject.getJSONObject(i).getString("OnhandQty").toString();
                Log.v("Depose OnhandQty", TableObject.getJSONObject(i).getString("OnhandQty").toString());

                String iRequestQty = TableObject.getJSONObject(i).getString("RequestQty").toString();
                Log.v("Depose RequestQty", TableObject.getJSONObject(i).getString("RequestQty").toString());

                String iRequestUnitCode = TableObject.getJSONObject(i).getString("RequestUnitCode").toString();
                Log.v("Depose RequestUnitCode", TableObject.getJSONObject(i).getString("RequestUnitCode").toString());

                String iRequestUnitFactor = TableObject.getJSONObject(i).getString("RequestUnitFactor").toString();
                Log.v("Depose RequestUnitFactor", TableObject.getJSONObject(i).getString("RequestUnitFactor").toString());

                // Keys are case-sensitive. Unlike the other fields, this one is sent in lower case
                // as "last_modified".
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // The database is opened before the existence check and closed after the write, so
                // the check and the write for a row share one open connection.
                db.openDataBase();
                // Rows are matched on ReqNo and Seq together. The flag is passed as the text
                // "true" when no matching row is found and "false" when one exists. The arguments
                // after the flag follow the field order in the header comment.
                if (db.ReqDetailRecord(iReqNo, iSeq) > 0)
                    Result = db.ReqDetailSync("false", iReqNo, iSeq, iItemCode, iOnhandQty, iRequestQty, iRequestUnitCode, iRequestUnitFactor, iLast_modified);
                else
                    Result = db.ReqDetailSync("true", iReqNo, iSeq, iItemCode, iOnhandQty, iRequestQty, iRequestUnitCode, iRequestUnitFactor, iLast_modified);
                db.close();
            }

            // Reached only when every row was read without an exception. The value reflects the
            // last row's write, not all of them.
            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " ReqDetailINSERT : " + aE.getMessage());
            // The catch logs the exception class and message, records which method failed, and
            // reports false to the caller.
            Responsefromserver = "Exception ReqDetailINSERT.";
            return false;
        }
    }
    /******************************************************************************************************************
     * ReqHeaderINSERT
     * 01.ReqNo|
     * 02.ReqDate|
     * 03.SalesNo|
     * 04.VanNo|
     * 05.ShipDate|
     * 06.ShipTo|
     * 07.ReqStatus|
     * 08.Export|
     * 09.CompanyID|
     * 10.BranchCode|
     * 11.last_modified|
     *******************************************************************************************************************/
    public boolean ReqHeaderINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. Only the last row decides the result, and an empty array
        // gives false.
        boolean Result = false;

        // Any exception stops the remaining rows and returns false. Rows written before it stay
        // written.
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iReqNo = TableObject.getJSONObject(i).getString("ReqNo").toString();
                Log.v("Depose ReqNo", TableObject.getJSONObject(i).getString("ReqNo").toString());

                String iReqDate = TableObject.getJSONObject(i).getString("ReqDate").toString();
                Log.v("Depose ReqDate", TableObject.getJSONObject(i).getString("ReqDate").toString());

                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());

                String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString();
                Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());

                String iShipDate = TableObject.getJSONObject(i).getString("ShipDate").toString();
                Log.v("Depose ShipDate", TableObject.getJSONObject(i).getString("ShipDate").toString());

                String iShipTo = TableObject.getJSONObject(i).getString("ShipTo").toString();
                Log.v("Depose ShipTo", TableObject.getJSONObject(i).getString("ShipTo").toString());

                String iReqStatus = TableObject.getJSONObject(i).getString("ReqStatus").toString();
                Log.v("Depose ReqStatus", TableObject.getJSONObject(i).getString("ReqStatus").toString());

                String iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                // The key is lower case, unlike the other fields in this row.
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // Opened and closed for each row, as in the other methods here.
                db.openDataBase();
                // Headers are matched on ReqNo alone. The flag is "true" only when no row with
                // this ReqNo is found.
                if (db.ReqHeaderRecord(iReqNo) > 0)
                    Result = db.ReqHeaderSync("false", iReqNo, iReqDate, iSalesNo, iVanNo, iShipDate, iShipTo, iReqStatus, iExport, iCompanyID, iBranchCode, iLast_modified);
                else
                    Result = db.ReqHeaderSync("true", iReqNo, iReqDate, iSalesNo, iVanNo, iShipDate, iShipTo, iReqStatus, iExport, iCompanyID, iBranchCode, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " ReqHeaderINSERT : " + aE.getMessage());
            Responsefromserver = "Exception ReqHeaderINSERT.";
            return false;
        }
    }
    /******************************************************************************************************************
     * RewardINSERT
     * 01.RewardCode|
     * 02.RewardName|
     * 03.Point|
     * 04.last_modified|
     *******************************************************************************************************************/
    public boolean RewardINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardCode = TableObject.getJSONObject(i).getString("RewardCode").toString();
                Log.v("Depose RewardCode", TableObject.getJSONObject(i).getString("RewardCode").toString());

                String iRewardName = TableObject.getJSONObject(i).getString("RewardName").toString();
                Log.v("Depose RewardName", TableObject.getJSONObject(i).getString("RewardName").toString());

                String iPoint = TableObject.getJSONObject(i).getString("Point").toString();
                Log.v("Depose Point", TableObject.getJSONObject(i).getString("Point").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // The count is kept in a long before testing. Any count above zero sends the flag
                // "false".
                long iReccode = db.RewardRecord(iRewardCode);
                // Rewards are matched on RewardCode alone. RewardName and Point play no part in
                // the lookup.
                if (iReccode > 0)
                    Result = db.RewardSync("false", iRewardCode, iRewardName, iPoint, iLast_modified);
                else
                    Result = db.RewardSync("true", iRewardCode, iRewardName, iPoint, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardINSERT.";
            return false;
        }
    }
    /******************************************************************************************************************
     * RewardDetailINSERT
     * 01.RewardNo|
     * 02.ItemCode|
     * 03.Point|
     * 04.Qty|
     * 05.UnitCode|
     * 06.UnitFactor|
     * 07.last_modified|
     *******************************************************************************************************************/
    public boolean RewardDetailINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardNo = TableObject.getJSONObject(i).getString("RewardNo").toString();
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo").toString());

                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                String iPoint = TableObject.getJSONObject(i).getString("Point").toString();
                Log.v("Depose Point", TableObject.getJSONObject(i).getString("Point").toString());

                String iQty = TableObject.getJSONObject(i).getString("Qty").toString();
                Log.v("Depose Qty", TableObject.getJSONObject(i).getString("Qty").toString());

                String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());

                String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Rows are matched on RewardNo and ItemCode together. Two rows with the same pair
                // in one array both reach the write, and the second takes the "false" branch.
                if (db.RewardDetailRecord(iRewardNo, iItemCode) > 0)
                    Result = db.RewardDetailSync("false", iRewardNo, iItemCode, iPoint, iQty, iUnitCode, iUnitFactor, iLast_modified);
                else
                    Result = db.RewardDetailSync("true", iRewardNo, iItemCode, iPoint, iQty, iUnitCode, iUnitFactor, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardDetailINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardDetailINSERT.";
            return false;
        }
    }
    /******************************************************************************************************************
     * RewardHeaderINSERT
     * 01.RewardNo|
     * 02.RewardName|
     * 03.Alway|
     * 04.StartDate|
     * 05.EndDate|
     * 06.Approved|
     * 07.CreatedDate|
     * 08.Note|
     * 09.last_modified|
     *******************************************************************************************************************/
    public boolean RewardHeaderINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardNo = TableObject.getJSONObject(i).getString("RewardNo").toString();
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo").toString());

                String iRewardName = TableObject.getJSONObject(i).getString("RewardName").toString();
                Log.v("Depose RewardName", TableObject.getJSONObject(i).getString("RewardName").toString());

                // The key is spelled "Alway" and must match the sender exactly. It is read as text
                // like every other field.
                String iAlway = TableObject.getJSONObject(i).getString("Alway").toString();
                Log.v("Depose Alway", TableObject.getJSONObject(i).getString("Alway").toString());

                String iStartDate = TableObject.getJSONObject(i).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(i).getString("StartDate").toString());

                String iEndDate = TableObject.getJSONObject(i).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(i).getString("EndDate").toString());

                String iApproved = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());

                String iCreatedDate = TableObject.getJSONObject(i).getString("CreatedDate").toString();
                Log.v("Depose CreatedDate", TableObject.getJSONObject(i).getString("CreatedDate").toString());

                String iNote = TableObject.getJSONObject(i).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(i).getString("Note").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Headers are matched on RewardNo alone. The flag is "true" only when no row with
                // this RewardNo is found.
                if (db.RewardHeaderRecord(iRewardNo) > 0)
                    Result = db.RewardHeaderSync("false", iRewardNo, iRewardName, iAlway, iStartDate, iEndDate, iApproved, iCreatedDate, iNote, iLast_modified);
                else
                    Result = db.RewardHeaderSync("true", iRewardNo, iRewardName, iAlway, iStartDate, iEndDate, iApproved, iCreatedDate, iNote, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardHeaderINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardHeaderINSERT.";
            return false;
        }
    }
    /******************************************************************************************************************
     * RewardPeriodINSERT
     * 01.StartDate|
     * 02.EndDate|
     * 03.PromotionNo|
     * 04.last_modified|
     *******************************************************************************************************************/
    public boolean RewardPeriodINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // Both dates are compared as the text received. A different date format from the
                // sender would not match an existing row.
                String iStartDate = TableObject.getJSONObject(i).getString("StartDate").toString();
                Log.v("Depose StartDate", TableObject.getJSONObject(i).getString("StartDate").toString());

                String iEndDate = TableObject.getJSONObject(i).getString("EndDate").toString();
                Log.v("Depose EndDate", TableObject.getJSONObject(i).getString("EndDate").toString());

                String iPromotionNo = TableObject.getJSONObject(i).getString("PromotionNo").toString();
                Log.v("Depose PromotionNo", TableObject.getJSONObject(i).getString("PromotionNo").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // The lookup uses StartDate and EndDate only. PromotionNo is not part of it, so a
                // row with the same two dates but another PromotionNo takes the "false" branch.
                long iReccode = db.RewardPeriodRecord(iStartDate, iEndDate);
                if (iReccode > 0)
                    Result = db.RewardPeriodSync("false", iStartDate, iEndDate, iPromotionNo, iLast_modified);
                else
                    Result = db.RewardPeriodSync("true", iStartDate, iEndDate, iPromotionNo, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardPeriodINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardPeriodINSERT.";
            return false;
        }
    }
    /******************************************************************************************************************
     * RewardTransacDetailINSERT
     * 01.RewardNo|
     * 02.RewardCode|
     * 03.Seq|
     * 04.RewardQty|
     * 05.RewardUnit|
     * 06.PointCollection|
     * 07.AmtCollection|
     * 08.QtyCollection|
     * 09.ExchangeUnit|
     * 10.last_modified|
     *******************************************************************************************************************/
    public boolean RewardTransacDetailINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardNo = TableObject.getJSONObject(i).getString("RewardNo").toString();
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo").toString());

                String iRewardCode = TableObject.getJSONObject(i).getString("RewardCode").toString();
                Log.v("Depose RewardCode", TableObject.getJSONObject(i).getString("RewardCode").toString());

                String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());

                String iRewardQty = TableObject.getJSONObject(i).getString("RewardQty").toString();
                Log.v("Depose RewardQty", TableObject.getJSONObject(i).getString("RewardQty").toString());

                String iRewardUnit = TableObject.getJSONObject(i).getString("RewardUnit").toString();
                Log.v("Depose RewardUnit", TableObject.getJSONObject(i).getString("RewardUnit").toString());

                String iPointCollection = TableObject.getJSONObject(i).getString("PointCollection").toString();
                Log.v("Depose PointCollection", TableObject.getJSONObject(i).getString("PointCollection").toString());

                String iAmtCollection = TableObject.getJSONObject(i).getString("AmtCollection").toString();
                Log.v("Depose AmtCollection", TableObject.getJSONObject(i).getString("AmtCollection").toString());

                String iQtyCollection = TableObject.getJSONObject(i).getString("QtyCollection").toString();
                Log.v("Depose QtyCollection", TableObject.getJSONObject(i).getString("QtyCollection").toString());

                String iExchangeUnit = TableObject.getJSONObject(i).getString("ExchangeUnit").toString();
                Log.v("Depose ExchangeUnit", TableObject.getJSONObject(i).getString("ExchangeUnit").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Rows are matched on RewardNo, RewardCode and Seq together. All three must be
                // present, or getString has already thrown.
                if (db.RewardTransacDetailRecord(iRewardNo, iRewardCode, iSeq) > 0)
                    Result = db.RewardTransacDetailSync("false", iRewardNo, iRewardCode, iSeq, iRewardQty, iRewardUnit, iPointCollection, iAmtCollection, iQtyCollection, iExchangeUnit, iLast_modified);
                else
                    Result = db.RewardTransacDetailSync("true", iRewardNo, iRewardCode, iSeq, iRewardQty, iRewardUnit, iPointCollection, iAmtCollection, iQtyCollection, iExchangeUnit, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardTransacDetailINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardTransacDetailINSERT.";
            return false;
        }
    }
    /******************************************************************************************************************
     * RewardTransacHeaderINSERT
     * 01.RewardNo|
     * 02.RewardDate|
     * 03.CustNo|
     * 04.ExchangeBy|
     * 05.TotalPointCollection|
     * 06.TotalAmtCollection|
     * 07.TotalQtyCollection|
     * 08.RewardStatus|
     * 09.last_modified|
     *******************************************************************************************************************/
    public boolean RewardTransacHeaderINSERT(JSONArray TableObject, String Tablename) {

        // Same rules as ReqDetailINSERT. The result comes from the last row only, and an empty
        // array gives false.
        boolean Result = false;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iRewardNo = TableObject.getJSONObject(i).getString("RewardNo").toString();
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo").toString());

                String iRewardDate = TableObject.getJSONObject(i).getString("RewardDate").toString();
                Log.v("Depose RewardDate", TableObject.getJSONObject(i).getString("RewardDate").toString());

                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());

                String iExchangeBy = TableObject.getJSONObject(i).getString("ExchangeBy").toString();
                Log.v("Depose ExchangeBy", TableObject.getJSONObject(i).getString("ExchangeBy").toString());

                // The collection totals arrive as text and are passed on unparsed. A missing total
                // throws and ends the whole sync.
                String iTotalPointCollection = TableObject.getJSONObject(i).getString("TotalPointCollection").toString();
                Log.v("Depose TotalPointCollection", TableObject.getJSONObject(i).getString("TotalPointCollection").toString());

                String iTotalAmtCollection = TableObject.getJSONObject(i).getString("TotalAmtCollection").toString();
                Log.v("Depose TotalAmtCollection", TableObject.getJSONObject(i).getString("TotalAmtCollection").toString());

                String iTotalQtyCollection = TableObject.getJSONObject(i).getString("TotalQtyCollection").toString();
                Log.v("Depose TotalQtyCollection", TableObject.getJSONObject(i).getString("TotalQtyCollection").toString());

                String iRewardStatus = TableObject.getJSONObject(i).getString("RewardStatus").toString();
                Log.v("Depose RewardStatus", TableObject.getJSONObject(i).getString("RewardStatus").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Headers are matched on RewardNo alone. The flag is "true" only when no row with
                // this RewardNo is found.
                if (db.RewardTransacHeaderRecord(iRewardNo) > 0)
                    Result = db.RewardTransacHeaderSync("false", iRewardNo, iRewardDate, iCustNo, iExchangeBy, iTotalPointCollection, iTotalAmtCollection, iTotalQtyCollection, iRewardStatus, iLast_modified);
                else
                    Result = db.RewardTransacHeaderSync("true", iRewardNo, iRewardDate, iCustNo, iExchangeBy, iTotalPointCollection, iTotalAmtCollection, iTotalQtyCollection, iRewardStatus, iLast_modified);
                db.close();
            }

            return Result;
        } catch (Exception aE) {
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " RewardTransacHeaderINSERT : " + aE.getMessage());
            Responsefromserver = "Exception RewardTransacHeaderINSERT.";
            return false;
        }
    }

    /**
     * Writes every row of TableObject to the local sales table, one row per pass. An empty array
     * returns false. A throwing row also returns false, and rows before it have already been
     * handed to the adapter and stay written. Otherwise the result is only that of the last row's
     * sync call, so an earlier false is replaced by a later true.
     */
    public boolean SalesINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                String iSalesNo;
                String iSalesName;
                String iPasswd;
                String iCompanyID;
                String iPaymentCode;
                String iSupNo;
                String iVanNo;
                String iWhsCode;
                String iOrderType;
                String iOrderFormat;
                String iOrderNo;
                String iRefundFormat;
                String iRefundNo;
                String iReqFormat;
                String iReqNo;
                String iCountFormat;
                String iCountNo;
                String iRewardFormat;
                String iRewardNo;
                String iPaymentFormat;
                String iPaymentNo;
                String iPOrderFormat;
                String iPOrderNo;
                String iBuyBottleFormat;
                String iBuyBottleNo;
                String iCaseInsuranceFormat;
                String iCaseInsuranceNo;
                String iCaseRefundFormat;
                String iCaseRefundNo;
                String iTempInvFormat;
                String iTempInvNo;
                String iTransferFormat;
                String iTransferNo;
                String iItemDisc;
                String iGroupDisc;
                String iCustDisc;
                String iShopTypeDisc;
                String iUseGPS;
                String iBranchCode;
                String iPrefixCode;
                String iSurveyFormat;
                String iSurveyNo;
                String iCustStockFormat;
                String iCustStockNo;
                String iLast_modified;
                // The row itself holds the password, so only its index is logged
                Log.i("Depose", String.valueOf(i));
                // RewardFormat is never read from the row, so every synced record gets an empty
                // string for it whatever the server sends.
                iRewardFormat = "";

                // getString throws when a key is absent, which ends the whole batch at this row
                // through the catch below. Every key read here is therefore required in every row.
                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo") ;
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo"));
                iSalesName = TableObject.getJSONObject(i).getString("SalesName") ;
                Log.v("Depose SalesName", TableObject.getJSONObject(i).getString("SalesName"));
                iPasswd = TableObject.getJSONObject(i).getString("Passwd") ;
                Log.v("Depose Passwd", "***");
                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID") ;
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID"));
                iPaymentCode = TableObject.getJSONObject(i).getString("PaymentCode") ;
                Log.v("Depose PaymentCode", TableObject.getJSONObject(i).getString("PaymentCode"));
                iSupNo = TableObject.getJSONObject(i).getString("SupNo") ;
                Log.v("Depose SupNo", TableObject.getJSONObject(i).getString("SupNo"));
                iVanNo = TableObject.getJSONObject(i).getString("VanNo") ;
                Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo"));
                iWhsCode = TableObject.getJSONObject(i).getString("WhsCode") ;
                Log.v("Depose WhsCode", TableObject.getJSONObject(i).getString("WhsCode"));
                iOrderType = TableObject.getJSONObject(i).getString("OrderType") ;
                Log.v("Depose OrderType", TableObject.getJSONObject(i).getString("OrderType"));
                iOrderFormat = TableObject.getJSONObject(i).getString("OrderFormat") ;
                Log.v("Depose OrderFormat", TableObject.getJSONObject(i).getString("OrderFormat"));
                iOrderNo = TableObject.getJSONObject(i).getString("OrderNo") ;
                Log.v("Depose OrderNo", TableObject.getJSONObject(i).getString("OrderNo"));
                iRefundFormat = TableObject.getJSONObject(i).getString("RefundFormat") ;
                Log.v("Depose RefundFormat", TableObject.getJSONObject(i).getString("RefundFormat"));
                iRefundNo = TableObject.getJSONObject(i).getString("RefundNo") ;
                Log.v("Depose RefundNo", TableObject.getJSONObject(i).getString("RefundNo"));
                iReqFormat = TableObject.getJSONObject(i).getString("ReqFormat") ;
                Log.v("Depose ReqFormat", TableObject.getJSONObject(i).getString("ReqFormat"));
                iReqNo = TableObject.getJSONObject(i).getString("ReqNo") ;
                Log.v("Depose ReqNo", TableObject.getJSONObject(i).getString("ReqNo"));
                iCountFormat = TableObject.getJSONObject(i).getString("CountFormat") ;
                Log.v("Depose CountFormat", TableObject.getJSONObject(i).getString("CountFormat"));
                iCountNo = TableObject.getJSONObject(i).getString("CountNo") ;
                Log.v("Depose CountNo", TableObject.getJSONObject(i).getString("CountNo"));
                iRewardNo = TableObject.getJSONObject(i).getString("RewardNo") ;
                Log.v("Depose RewardNo", TableObject.getJSONObject(i).getString("RewardNo"));
                iPaymentFormat = TableObject.getJSONObject(i).getString("PaymentFormat") ;
                Log.v("Depose PaymentFormat", TableObject.getJSONObject(i).getString("PaymentFormat"));
                iPaymentNo = TableObject.getJSONObject(i).getString("PaymentNo") ;
                Log.v("Depose PaymentNo", TableObject.getJSONObject(i).getString("PaymentNo"));
                iPOrderFormat = TableObject.getJSONObject(i).getString("POrderFormat") ;
                Log.v("Depose POrderFormat", TableObject.getJSONObject(i).getString("POrderFormat"));
                iPOrderNo = TableObject.getJSONObject(i).getString("POrderNo") ;
                Log.v("Depose POrderNo", TableObject.getJSONObject(i).getString("POrderNo"));
                iBuyBottleFormat = TableObject.getJSONObject(i).getString("BuyBottleFormat") ;
                Log.v("Depose BuyBottleFormat", TableObject.getJSONObject(i).getString("BuyBottleFormat"));
                iBuyBottleNo = TableObject.getJSONObject(i).getString("BuyBottleNo") ;
                Log.v("Depose BuyBottleNo", TableObject.getJSONObject(i).getString("BuyBottleNo"));
                iCaseInsuranceFormat = TableObject.getJSONObject(i).getString("CaseInsuranceFormat") ;
                Log.v("Depose CaseInsuranceFormat", TableObject.getJSONObject(i).getString("CaseInsuranceFormat"));
                iCaseInsuranceNo = TableObject.getJSONObject(i).getString("CaseInsuranceNo") ;
                Log.v("Depose CaseInsuranceNo", TableObject.getJSONObject(i).getString("CaseInsuranceNo"));
                iCaseRefundFormat = TableObject.getJSONObject(i).getString("CaseRefundFormat") ;
                Log.v("Depose CaseRefundFormat", TableObject.getJSONObject(i).getString("CaseRefundFormat"));
                iCaseRefundNo = TableObject.getJSONObject(i).getString("CaseRefundNo") ;
                Log.v("Depose CaseRefundNo", TableObject.getJSONObject(i).getString("CaseRefundNo"));
                iTempInvFormat = TableObject.getJSONObject(i).getString("TempInvFormat") ;
                Log.v("Depose TempInvFormat", TableObject.getJSONObject(i).getString("TempInvFormat"));
                iTempInvNo = TableObject.getJSONObject(i).getString("TempInvNo") ;
                Log.v("Depose TempInvNo", TableObject.getJSONObject(i).getString("TempInvNo"));
                iTransferFormat = TableObject.getJSONObject(i).getString("TransferFormat") ;
                Log.v("Depose TransferFormat", TableObject.getJSONObject(i).getString("TransferFormat"));
                iTransferNo = TableObject.getJSONObject(i).getString("TransferNo") ;
                Log.v("Depose TransferNo", TableObject.getJSONObject(i).getString("TransferNo"));
                iItemDisc = TableObject.getJSONObject(i).getString("ItemDisc") ;
                Log.v("Depose ItemDisc", TableObject.getJSONObject(i).getString("ItemDisc"));
                iGroupDisc = TableObject.getJSONObject(i).getString("GroupDisc") ;
                Log.v("Depose GroupDisc", TableObject.getJSONObject(i).getString("GroupDisc"));
                iCustDisc = TableObject.getJSONObject(i).getString("CustDisc") ;
                Log.v("Depose CustDisc", TableObject.getJSONObject(i).getString("CustDisc"));
                iShopTypeDisc = TableObject.getJSONObject(i).getString("ShopTypeDisc") ;
                Log.v("Depose ShopTypeDisc", TableObject.getJSONObject(i).getString("ShopTypeDisc"));
                iUseGPS = TableObject.getJSONObject(i).getString("UseGPS") ;
                Log.v("Depose UseGPS", TableObject.getJSONObject(i).getString("UseGPS"));
                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode") ;
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode"));
                iPrefixCode = TableObject.getJSONObject(i).getString("PrefixCode") ;
                Log.v("Depose PrefixCode", TableObject.getJSONObject(i).getString("PrefixCode"));
                iCustStockFormat = TableObject.getJSONObject(i).getString("CustStockFormat") ;
                Log.v("Depose CustStockFormat", TableObject.getJSONObject(i).getString("CustStockFormat"));
                iCustStockNo = TableObject.getJSONObject(i).getString("CustStockNo") ;
                Log.v("Depose CustStockNo", TableObject.getJSONObject(i).getString("CustStockNo"));
                iSurveyFormat = TableObject.getJSONObject(i).getString("SurveyFormat") ;
                Log.v("Depose SurveyFormat", TableObject.getJSONObject(i).getString("SurveyFormat"));
                iSurveyNo = TableObject.getJSONObject(i).getString("SurveyNo") ;
                Log.v("Depose SurveyNo", TableObject.getJSONObject(i).getString("SurveyNo"));
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified") ;
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified"));

                // The database is opened and closed around each row rather than once for the
                // batch.
                db.openDataBase();

                // Only SalesNo identifies an existing record; a count above zero means one is
                // already stored.
                long Reccode = DBAdapter.SalesRecord(iSalesNo);
                if (Reccode > 0) {
                    // The first argument is "false" when a record for this SalesNo exists and
                    // "true" when none does. Every value is a String, so a change in the adapter's
                    // parameter order would still compile and silently shift fields; keep this
                    // list in step with it.
                    Result = DBAdapter.SalesSync("false", iSalesNo, iSalesName, iPasswd,
                            iCompanyID, iPaymentCode, iSupNo,
                            iVanNo, iWhsCode, iOrderType, iOrderFormat, iOrderNo,
                            iRefundFormat, iRefundNo, iReqFormat, iReqNo, iCountFormat, iCountNo,
                            iRewardFormat, iRewardNo, iPaymentFormat, iPaymentNo, iPOrderFormat, iPOrderNo,
                            iBuyBottleFormat, iBuyBottleNo, iCaseInsuranceFormat, iCaseInsuranceNo, iCaseRefundFormat,
                            iCaseRefundNo, iTempInvFormat, iTempInvNo, iTransferFormat, iTransferNo, iItemDisc, iGroupDisc,
                            iCustDisc, iShopTypeDisc, iUseGPS, iBranchCode, iPrefixCode, iCustStockFormat, iCustStockNo,
                            iSurveyFormat, iSurveyNo, iLast_modified);
                } else {
                    Result = DBAdapter.SalesSync("true", iSalesNo, iSalesName, iPasswd,
                            iCompanyID, iPaymentCode, iSupNo,
                            iVanNo, iWhsCode, iOrderType, iOrderFormat, iOrderNo,
                            iRefundFormat, iRefundNo, iReqFormat, iReqNo, iCountFormat, iCountNo,
                            iRewardFormat, iRewardNo, iPaymentFormat, iPaymentNo, iPOrderFormat, iPOrderNo,
                            iBuyBottleFormat, iBuyBottleNo, iCaseInsuranceFormat, iCaseInsuranceNo, iCaseRefundFormat,
                            iCaseRefundNo, iTempInvFormat, iTempInvNo, iTransferFormat, iTransferNo, iItemDisc, iGroupDisc,
                            iCustDisc, iShopTypeDisc, iUseGPS, iBranchCode, iPrefixCode, iCustStockFormat, iCustStockNo,
                            iSurveyFormat, iSurveyNo, iLast_modified);
                }

                db.close();

            }

        } catch (Exception e) {
            // Every exception lands here, JSON errors included. The stored message names the
            // method, which records which table's batch failed.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SalesINSERT : " + e.getMessage());
            Responsefromserver = "Exception SalesINSERT.";
            Result = false;
        }

        return Result;
    }
    /**
     * Writes order history rows the same way as SalesINSERT. An empty array or any throwing row
     * gives false. Otherwise the result is only that of the last row written. Rows before a
     * failure have already been handed to the adapter.
     */
    public boolean SalesOrderHistoryINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        String iSalesNo = "";
        String iYearMonth = "";
        String iTargetType = "";
        String iTargetCode = "";
        String iTargetQty = "";
        String iActualQty = "";
        String iTargetAmt = "";
        String iActualAmt = "";
        String iProgressive = "";
        String iActualUnit = "";
        String iActualUnitFactor = "";
        String iLast_modified = "";
        long Reccode=0;
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                // The whole row is logged as JSON text. An element that is not a JSON object still
                // logs here but throws at getJSONObject on the next line.
                Log.i("Depose",i + " " + TableObject.getString(i).toString());

                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo") ;
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo"));
                iYearMonth = TableObject.getJSONObject(i).getString("YearMonth") ;
                Log.v("Depose YearMonth", TableObject.getJSONObject(i).getString("YearMonth"));
                iTargetType = TableObject.getJSONObject(i).getString("TargetType") ;
                Log.v("Depose TargetType", TableObject.getJSONObject(i).getString("TargetType"));
                iTargetCode = TableObject.getJSONObject(i).getString("TargetCode") ;
                Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode"));
                // Quantities and amounts stay strings with no number check, so a malformed value
                // reaches the adapter unchanged.
                iTargetQty = TableObject.getJSONObject(i).getString("TargetQty") ;
                Log.v("Depose TargetQty", TableObject.getJSONObject(i).getString("TargetQty"));
                iActualQty = TableObject.getJSONObject(i).getString("ActualQty") ;
                Log.v("Depose ActualQty", TableObject.getJSONObject(i).getString("ActualQty"));
                iTargetAmt = TableObject.getJSONObject(i).getString("TargetAmt") ;
                Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt"));
                iActualAmt = TableObject.getJSONObject(i).getString("ActualAmt") ;
                Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt"));
                iProgressive = TableObject.getJSONObject(i).getString("Progressive") ;
                Log.v("Depose Progressive", TableObject.getJSONObject(i).getString("Progressive"));
                iActualUnit = TableObject.getJSONObject(i).getString("ActualUnit") ;
                Log.v("Depose ActualUnit", TableObject.getJSONObject(i).getString("ActualUnit"));
                iActualUnitFactor = TableObject.getJSONObject(i).getString("ActualUnitFactor") ;
                Log.v("Depose ActualUnitFactor", TableObject.getJSONObject(i).getString("ActualUnitFactor"));
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified") ;
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified"));

                db.openDataBase();
                // A record is matched on SalesNo, YearMonth, TargetType and TargetCode together; a
                // count above zero means it is already stored.
                Reccode = DBAdapter.SalesOrderHistoryRecord(iSalesNo, iYearMonth, iTargetType, iTargetCode);
                if (Reccode > 0) {
                    // "false" is passed when the key already exists and "true" when it does not;
                    // all arguments are Strings, so order must match the adapter exactly.
                    Result = DBAdapter.SalesOrderHistorySync("false", iSalesNo, iYearMonth, iTargetType, iTargetCode, iTargetQty, iActualQty,
                            iTargetAmt, iActualAmt, iProgressive, iActualUnit, iActualUnitFactor, iLast_modified);
                } else {
                    Result = DBAdapter.SalesOrderHistorySync("true", iSalesNo, iYearMonth, iTargetType, iTargetCode, iTargetQty, iActualQty,
                            iTargetAmt, iActualAmt, iProgressive, iActualUnit, iActualUnitFactor, iLast_modified);
                }
                db.close();
            }

        } catch (Exception e) {
            // Any exception ends the batch at the current row and makes the method return false.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SalesOrderHistoryINSERT : " + e.getMessage());
            Responsefromserver = "Exception SalesOrderHistoryINSERT.";
            Result = false;
        }

        return Result;
    }
    /**
     * Writes sales plan rows with the same per-row pattern and the same return rule. The result is
     * false for an empty array or any throwing row, and otherwise that of the last row only.
     */
    public boolean SalesPlanINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        String iSalesNo = "";
        String iPlanDate = "";
        String iCustNo = "";
        String iVisit = "";
        String iVisitDate = "";
        String iVisitReason1 = "";
        String iVisitReason2 = "";
        String iVisitReason3 = "";
        String iVisitReason4 = "";
        String iVisitReason5 = "";
        String iVisitReason6 = "";
        String iVisitReason7 = "";
        String iVisitReason8 = "";
        String iVisitReason9 = "";
        String iVisitReason10 = "";
        String iVisitReason11 = "";
        String iVisitReason12 = "";
        String iVisitReason13 = "";
        String iVisitReason14 = "";
        String iVisitReason15 = "";
        String iReasonCode = "";
        String iCompanyID = "";
        String iBranchCode = "";
        String iInplan = "";
        String iLast_modified = "";
        long Reccode=0;

        try {
            for (int i = 0; i < TableObject.length(); i++) {

                // The whole row is logged as JSON text before its fields are read.
                Log.i("Depose",i + " " + TableObject.getString(i).toString());
                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo") ;
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo"));
                iPlanDate = TableObject.getJSONObject(i).getString("PlanDate") ;
                Log.v("Depose PlanDate", TableObject.getJSONObject(i).getString("PlanDate"));
                iCustNo = TableObject.getJSONObject(i).getString("CustNo") ;
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo"));
                iVisit = TableObject.getJSONObject(i).getString("Visit") ;
                Log.v("Depose Visit", TableObject.getJSONObject(i).getString("Visit"));
                iVisitDate = TableObject.getJSONObject(i).getString("VisitDate") ;
                Log.v("Depose VisitDate", TableObject.getJSONObject(i).getString("VisitDate"));
                iVisitReason1 = TableObject.getJSONObject(i).getString("VisitReason1") ;
                Log.v("Depose VisitReason1", TableObject.getJSONObject(i).getString("VisitReason1"));
                iVisitReason2 = TableObject.getJSONObject(i).getString("VisitReason2") ;
                Log.v("Depose VisitReason2", TableObject.getJSONObject(i).getString("VisitReason2"));
                iVisitReason3 = TableObject.getJSONObject(i).getString("VisitReason3") ;
                Log.v("Depose VisitReason3", TableObject.getJSONObject(i).getString("VisitReason3"));
                iVisitReason4 = TableObject.getJSONObject(i).getString("VisitReason4") ;
                Log.v("Depose VisitReason4", TableObject.getJSONObject(i).getString("VisitReason4"));
                iVisitReason5 = TableObject.getJSONObject(i).getString("VisitReason5") ;
                Log.v("Depose VisitReason5", TableObject.getJSONObject(i).getString("VisitReason5"));
                iVisitReason6 = TableObject.getJSONObject(i).getString("VisitReason6") ;
                Log.v("Depose VisitReason6", TableObject.getJSONObject(i).getString("VisitReason6"));
                iVisitReason7 = TableObject.getJSONObject(i).getString("VisitReason7") ;
                Log.v("Depose VisitReason7", TableObject.getJSONObject(i).getString("VisitReason7"));
                iVisitReason8 = TableObject.getJSONObject(i).getString("VisitReason8") ;
                Log.v("Depose VisitReason8", TableObject.getJSONObject(i).getString("VisitReason8"));
                iVisitReason9 = TableObject.getJSONObject(i).getString("VisitReason9") ;
                Log.v("Depose VisitReason9", TableObject.getJSONObject(i).getString("VisitReason9"));
                iVisitReason10 = TableObject.getJSONObject(i).getString("VisitReason10") ;
                Log.v("Depose VisitReason10", TableObject.getJSONObject(i).getString("VisitReason10"));
                iReasonCode = TableObject.getJSONObject(i).getString("ReasonCode") ;
                Log.v("Depose ReasonCode", TableObject.getJSONObject(i).getString("ReasonCode"));
                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID") ;
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID"));
                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode") ;
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode"));
                iInplan = TableObject.getJSONObject(i).getString("Inplan") ;
                Log.v("Depose Inplan", TableObject.getJSONObject(i).getString("Inplan"));
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified") ;
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified"));
                // VisitReason11 to 15 are read after last_modified and passed after it as well,
                // following the adapter's parameter order rather than numeric order. Moving them
                // next to VisitReason10 in the call would shift every later String argument
                // without a compile error.
                iVisitReason11 = TableObject.getJSONObject(i).getString("VisitReason11") ;
                Log.v("Depose VisitReason11", TableObject.getJSONObject(i).getString("VisitReason11"));
                iVisitReason12 = TableObject.getJSONObject(i).getString("VisitReason12") ;
                Log.v("Depose VisitReason12", TableObject.getJSONObject(i).getString("VisitReason12"));
                iVisitReason13 = TableObject.getJSONObject(i).getString("VisitReason13") ;
                Log.v("Depose VisitReason13", TableObject.getJSONObject(i).getString("VisitReason13"));
                iVisitReason14 = TableObject.getJSONObject(i).getString("VisitReason14") ;
                Log.v("Depose VisitReason14", TableObject.getJSONObject(i).getString("VisitReason14"));
                iVisitReason15 = TableObject.getJSONObject(i).getString("VisitReason15") ;
                Log.v("Depose VisitReason15", TableObject.getJSONObject(i).getString("VisitReason15"));

                db.openDataBase();
                // A plan record is matched on SalesNo, PlanDate and CustNo together; a count above
                // zero means it is already stored.
                Reccode = DBAdapter.SalesPlanRecord(iSalesNo, iPlanDate, iCustNo);
                if (Reccode > 0) {
                    // "false" marks an existing key and "true" a new one, as in the other two
                    // methods.
                    Result = DBAdapter.SalesPlanSync("false", iSalesNo, iPlanDate, iCustNo, iVisit, iVisitDate, iVisitReason1,
                            iVisitReason2, iVisitReason3, iVisitReason4, iVisitReason5, iVisitReason6, iVisitReason7,
                            iVisitReason8, iVisitReason9, iVisitReason10, iReasonCode, iCompanyID, iBranchCode, iInplan,
                            iLast_modified,iVisitReason11,iVisitReason12,iVisitReason13,iVisitReason14,iVisitReason15);
                } else {
                    Result = DBAdapter.SalesPlanSync("true", iSalesNo, iPlanDate, iCustNo, iVisit, iVisitDate, iVisitReason1,
                            iVisitReason2, iVisitReason3, iVisitReason4, iVisitReason5, iVisitReason6, iVisitReason7,
                            iVisitReason8, iVisitReason9, iVisitReason10, iReasonCode, iCompanyID, iBranchCode, iInplan,
                            iLast_modified,iVisitReason11,iVisitReason12,iVisitReason13,iVisitReason14,iVisitReason15);
                }
                db.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SalesPlanINSERT : " + e.getMessage());
            Responsefromserver = "Exception SalesPlanINSERT.";
            Result = false;
        }

        return Result;
    }

    public boolean ShopTypeINSERT(JSONArray TableObject, String Tablename) {
        // Result is overwritten on every row, so the returned value is the outcome of the last row
        // only. An empty array skips the loop and returns false.
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                // Logs the whole row as text before any field is read, so a row that then fails on
                // a missing key still shows up in the log.
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                // getString throws when the key is absent, so every field read below must be
                // present in each row for the row to be stored at all.
                String iShopTypeCode = TableObject.getJSONObject(sn).getString("ShopTypeCode").toString();
                Log.v("Depose ShopTypeCode", TableObject.getJSONObject(sn).getString("ShopTypeCode").toString());
                String iShopTypeName = TableObject.getJSONObject(sn).getString("ShopTypeName").toString();
                Log.v("Depose ShopTypeName", TableObject.getJSONObject(sn).getString("ShopTypeName").toString());
                String iDiscSeq = TableObject.getJSONObject(sn).getString("DiscSeq").toString();
                Log.v("Depose DiscSeq", TableObject.getJSONObject(sn).getString("DiscSeq").toString());
                String iDiscPromByItem1 = TableObject.getJSONObject(sn).getString("DiscPromByItem1").toString();
                Log.v("Depose DiscPromByItem1", TableObject.getJSONObject(sn).getString("DiscPromByItem1").toString());
                String iDiscPromByItem2 = TableObject.getJSONObject(sn).getString("DiscPromByItem2").toString();
                Log.v("Depose DiscPromByItem2", TableObject.getJSONObject(sn).getString("DiscPromByItem2").toString());
                String iDiscPromByItem3 = TableObject.getJSONObject(sn).getString("DiscPromByItem3").toString();
                Log.v("Depose DiscPromByItem3", TableObject.getJSONObject(sn).getString("DiscPromByItem3").toString());
                String iDiscPromByGroup1 = TableObject.getJSONObject(sn).getString("DiscPromByGroup1").toString();
                Log.v("Depose DiscPromByGroup1", TableObject.getJSONObject(sn).getString("DiscPromByGroup1").toString());
                String iDiscPromByGroup2 = TableObject.getJSONObject(sn).getString("DiscPromByGroup2").toString();
                Log.v("Depose DiscPromByGroup2", TableObject.getJSONObject(sn).getString("DiscPromByGroup2").toString());
                String iDiscPromByGroup3 = TableObject.getJSONObject(sn).getString("DiscPromByGroup3").toString();
                Log.v("Depose DiscPromByGroup3", TableObject.getJSONObject(sn).getString("DiscPromByGroup3").toString());
                String iFreeItemPromByItem1 = TableObject.getJSONObject(sn).getString("FreeItemPromByItem1").toString();
                Log.v("Depose FreeItemPromByItem1", TableObject.getJSONObject(sn).getString("FreeItemPromByItem1").toString());
                String iFreeItemPromByItem2 = TableObject.getJSONObject(sn).getString("FreeItemPromByItem2").toString();
                Log.v("Depose FreeItemPromByItem2", TableObject.getJSONObject(sn).getString("FreeItemPromByItem2").toString());
                String iFreeItemPromByItem3 = TableObject.getJSONObject(sn).getString("FreeItemPromByItem3").toString();
                Log.v("Depose FreeItemPromByItem3", TableObject.getJSONObject(sn).getString("FreeItemPromByItem3").toString());
                String iFreeItemPromByGroup1 = TableObject.getJSONObject(sn).getString("FreeItemPromByGroup1").toString();
                Log.v("Depose FreeItemPromByGroup1", TableObject.getJSONObject(sn).getString("FreeItemPromByGroup1").toString());
                String iFreeItemPromByGroup2 = TableObject.getJSONObject(sn).getString("FreeItemPromByGroup2").toString();
                Log.v("Depose FreeItemPromByGroup2", TableObject.getJSONObject(sn).getString("FreeItemPromByGroup2").toString());
                String iFreeItemPromByGroup3 = TableObject.getJSONObject(sn).getString("FreeItemPromByGroup3").toString();
                Log.v("Depose FreeItemPromByGroup3", TableObject.getJSONObject(sn).getString("FreeItemPromByGroup3").toString());
                String iDirectShipPromByItem1 = TableObject.getJSONObject(sn).getString("DirectShipPromByItem1").toString();
                Log.v("Depose DirectShipPromByItem1", TableObject.getJSONObject(sn).getString("DirectShipPromByItem1").toString());
                String iDirectShipPromByItem2 = TableObject.getJSONObject(sn).getString("DirectShipPromByItem2").toString();
                Log.v("Depose DirectShipPromByItem2", TableObject.getJSONObject(sn).getString("DirectShipPromByItem2").toString());
                String iDirectShipPromByItem3 = TableObject.getJSONObject(sn).getString("DirectShipPromByItem3").toString();
                Log.v("Depose DirectShipPromByItem3", TableObject.getJSONObject(sn).getString("DirectShipPromByItem3").toString());
                String iDirectShipPromByGroup1 = TableObject.getJSONObject(sn).getString("DirectShipPromByGroup1").toString();
                Log.v("Depose DirectShipPromByGroup1", TableObject.getJSONObject(sn).getString("DirectShipPromByGroup1").toString());
                String iDirectShipPromByGroup2 = TableObject.getJSONObject(sn).getString("DirectShipPromByGroup2").toString();
                Log.v("Depose DirectShipPromByGroup2", TableObject.getJSONObject(sn).getString("DirectShipPromByGroup2").toString());
                String iDirectShipPromByGroup3 = TableObject.getJSONObject(sn).getString("DirectShipPromByGroup3").toString();
                Log.v("Depose DirectShipPromByGroup3", TableObject.getJSONObject(sn).getString("DirectShipPromByGroup3").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                // The database is opened and closed around each row rather than once for the whole
                // array.
                db.openDataBase();
                // ShopTypeCode alone is the lookup key. A count above zero sends "false" to the
                // sync, and zero or a negative value sends "true". A later row in the same array
                // with the same code is looked up after the earlier row's sync has run, so it sees
                // whatever that sync left.
                long iReccode = DBAdapter.ShopTypeRecord(iShopTypeCode);
                if (iReccode > 0) {
                    Result = DBAdapter.ShopTypeSync("false", iShopTypeCode, iShopTypeName, iDiscSeq, iDiscPromByItem1, iDiscPromByItem2, iDiscPromByItem3, iDiscPromByGroup1, iDiscPromByGroup2, iDiscPromByGroup3, iFreeItemPromByItem1, iFreeItemPromByItem2, iFreeItemPromByItem3, iFreeItemPromByGroup1, iFreeItemPromByGroup2, iFreeItemPromByGroup3, iDirectShipPromByItem1, iDirectShipPromByItem2, iDirectShipPromByItem3, iDirectShipPromByGroup1, iDirectShipPromByGroup2, iDirectShipPromByGroup3, iLast_modified);
                } else {
                    Result = DBAdapter.ShopTypeSync("true", iShopTypeCode, iShopTypeName, iDiscSeq, iDiscPromByItem1, iDiscPromByItem2, iDiscPromByItem3, iDiscPromByGroup1, iDiscPromByGroup2, iDiscPromByGroup3, iFreeItemPromByItem1, iFreeItemPromByItem2, iFreeItemPromByItem3, iFreeItemPromByGroup1, iFreeItemPromByGroup2, iFreeItemPromByGroup3, iDirectShipPromByItem1, iDirectShipPromByItem2, iDirectShipPromByItem3, iDirectShipPromByGroup1, iDirectShipPromByGroup2, iDirectShipPromByGroup3, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            // Any exception ends the whole loop, including a JSONException from getString on a
            // missing key. Rows synced before it stay written, and the method returns false.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " ShopTypeINSERT : " + e.getMessage());
            Result = false;
            // Responsefromserver is written only on failure and is not cleared on success here, so
            // a message from an earlier failed call survives a later successful one.
            Responsefromserver = "Exception ShopTypeINSERT.";
        }
        return Result;
    }
    /**
     * Same pattern as ShopTypeINSERT. The return value reflects only the last row, and an empty
     * array returns false.
     */
    public boolean SignatureINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                String iSalesNo = TableObject.getJSONObject(sn).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(sn).getString("SalesNo").toString());
                String iDocNo = TableObject.getJSONObject(sn).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(sn).getString("DocNo").toString());
                String iCustNo = TableObject.getJSONObject(sn).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(sn).getString("CustNo").toString());
                String iSignDate = TableObject.getJSONObject(sn).getString("SignDate").toString();
                Log.v("Depose SignDate", TableObject.getJSONObject(sn).getString("SignDate").toString());
                String iSignature = TableObject.getJSONObject(sn).getString("Signature").toString();
                Log.v("Depose Signature", TableObject.getJSONObject(sn).getString("Signature").toString());
                String iCompanyID = TableObject.getJSONObject(sn).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(sn).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(sn).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(sn).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                db.openDataBase();
                // SalesNo and DocNo together form the lookup key. The flag is "false" when the
                // count is above zero and "true" otherwise.
                long iReccode = DBAdapter.SignatureRecord(iSalesNo, iDocNo);
                if (iReccode > 0) {
                    Result = DBAdapter.SignatureSync("false", iSalesNo, iDocNo, iCustNo, iSignDate, iSignature, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.SignatureSync("true", iSalesNo, iDocNo, iCustNo, iSignDate, iSignature, iCompanyID, iBranchCode, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            // One bad row stops the remaining signature rows from being processed; earlier rows
            // stay synced.
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SignatureINSERT : " + e.getMessage());
            Result = false;
            Responsefromserver = "Exception SignatureINSERT.";
        }
        return Result;
    }
    /**
     * Same pattern as ShopTypeINSERT, applied to per-van stock rows. The return value reflects
     * only the last row.
     */
    public boolean StockOnVanINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                String iVanNo = TableObject.getJSONObject(sn).getString("VanNo").toString();
                Log.v("Depose VanNo", TableObject.getJSONObject(sn).getString("VanNo").toString());
                String iItemCode = TableObject.getJSONObject(sn).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(sn).getString("ItemCode").toString());
                String iPackSize = TableObject.getJSONObject(sn).getString("PackSize").toString();
                Log.v("Depose PackSize", TableObject.getJSONObject(sn).getString("PackSize").toString());
                String iOnhandQty = TableObject.getJSONObject(sn).getString("OnhandQty").toString();
                Log.v("Depose OnhandQty", TableObject.getJSONObject(sn).getString("OnhandQty").toString());
                String iOnhandAmt = TableObject.getJSONObject(sn).getString("OnhandAmt").toString();
                Log.v("Depose OnhandAmt", TableObject.getJSONObject(sn).getString("OnhandAmt").toString());
                String iBFQty = TableObject.getJSONObject(sn).getString("BFQty").toString();
                Log.v("Depose BFQty", TableObject.getJSONObject(sn).getString("BFQty").toString());
                String iBFAmt = TableObject.getJSONObject(sn).getString("BFAmt").toString();
                Log.v("Depose BFAmt", TableObject.getJSONObject(sn).getString("BFAmt").toString());
                String iNetCost = TableObject.getJSONObject(sn).getString("NetCost").toString();
                Log.v("Depose NetCost", TableObject.getJSONObject(sn).getString("NetCost").toString());
                String iMinStock = TableObject.getJSONObject(sn).getString("MinStock").toString();
                Log.v("Depose MinStock", TableObject.getJSONObject(sn).getString("MinStock").toString());
                String iMaxStock = TableObject.getJSONObject(sn).getString("MaxStock").toString();
                Log.v("Depose MaxStock", TableObject.getJSONObject(sn).getString("MaxStock").toString());
                String iDamageQty = TableObject.getJSONObject(sn).getString("DamageQty").toString();
                Log.v("Depose DamageQty", TableObject.getJSONObject(sn).getString("DamageQty").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                db.openDataBase();
                // VanNo and ItemCode together form the key, so the same item on two vans is looked
                // up as two separate records.
                long iReccode = DBAdapter.StockOnVanRecord(iVanNo, iItemCode);
                if (iReccode > 0) {
                    Result = DBAdapter.StockOnVanSync("false", iVanNo, iItemCode, iPackSize, iOnhandQty, iOnhandAmt, iBFQty, iBFAmt, iNetCost, iMinStock, iMaxStock, iDamageQty, iLast_modified);
                } else {
                    Result = DBAdapter.StockOnVanSync("true", iVanNo, iItemCode, iPackSize, iOnhandQty, iOnhandAmt, iBFQty, iBFAmt, iNetCost, iMinStock, iMaxStock, iDamageQty, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " StockOnVanINSERT : " + e.getMessage());
            Result = false;
            Responsefromserver = "Exception StockOnVanINSERT.";
        }
        return Result;
    }
    /**
     * Same pattern as ShopTypeINSERT, applied to purchase summary rows. The return value reflects
     * only the last row.
     */
    public boolean SummaryPurchaseINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                String iPeriodID = TableObject.getJSONObject(sn).getString("PeriodID").toString();
                Log.v("Depose PeriodID", TableObject.getJSONObject(sn).getString("PeriodID").toString());
                String iPromType = TableObject.getJSONObject(sn).getString("PromType").toString();
                Log.v("Depose PromType", TableObject.getJSONObject(sn).getString("PromType").toString());
                String iPromNo = TableObject.getJSONObject(sn).getString("PromNo").toString();
                Log.v("Depose PromNo", TableObject.getJSONObject(sn).getString("PromNo").toString());
                String iCustNo = TableObject.getJSONObject(sn).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(sn).getString("CustNo").toString());
                String iCategoryCode = TableObject.getJSONObject(sn).getString("CategoryCode").toString();
                Log.v("Depose CategoryCode", TableObject.getJSONObject(sn).getString("CategoryCode").toString());
                String iItemCode = TableObject.getJSONObject(sn).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(sn).getString("ItemCode").toString());
                String iPurchaseQty = TableObject.getJSONObject(sn).getString("PurchaseQty").toString();
                Log.v("Depose PurchaseQty", TableObject.getJSONObject(sn).getString("PurchaseQty").toString());
                String iPurchaseAmt = TableObject.getJSONObject(sn).getString("PurchaseAmt").toString();
                Log.v("Depose PurchaseAmt", TableObject.getJSONObject(sn).getString("PurchaseAmt").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                db.openDataBase();
                // The lookup key is all six of PeriodID, PromType, PromNo, CustNo, CategoryCode
                // and ItemCode. Only PurchaseQty, PurchaseAmt and last_modified sit outside it, so
                // a row differing in any key field is looked up as a different record.
                long iReccode = DBAdapter.SummaryPurchaseRecord(iPeriodID, iPromType, iPromNo, iCustNo, iCategoryCode, iItemCode);
                if (iReccode > 0) {
                    Result = DBAdapter.SummaryPurchaseSync("false", iPeriodID, iPromType, iPromNo, iCustNo, iCategoryCode, iItemCode, iPurchaseQty, iPurchaseAmt, iLast_modified);
                } else {
                    Result = DBAdapter.SummaryPurchaseSync("true", iPeriodID, iPromType, iPromNo, iCustNo, iCategoryCode, iItemCode, iPurchaseQty, iPurchaseAmt, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SummaryPurchaseINSERT : " + e.getMessage());
            Result = false;
            Responsefromserver = "Exception SummaryPurchaseINSERT.";
        }
        return Result;
    }
    /**
     * Same pattern as ShopTypeINSERT, applied to supplier rows. The return value reflects only the
     * last row.
     */
    public boolean SupplierINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int sn = 0; sn < TableObject.length(); sn++) {
                Log.i("Depose", (sn) + " " + TableObject.getString(sn).toString());
                String iSuppCode = TableObject.getJSONObject(sn).getString("SuppCode").toString();
                Log.v("Depose SuppCode", TableObject.getJSONObject(sn).getString("SuppCode").toString());
                String iSuppName = TableObject.getJSONObject(sn).getString("SuppName").toString();
                Log.v("Depose SuppName", TableObject.getJSONObject(sn).getString("SuppName").toString());
                String iAddr1 = TableObject.getJSONObject(sn).getString("Addr1").toString();
                Log.v("Depose Addr1", TableObject.getJSONObject(sn).getString("Addr1").toString());
                String iAddr2 = TableObject.getJSONObject(sn).getString("Addr2").toString();
                Log.v("Depose Addr2", TableObject.getJSONObject(sn).getString("Addr2").toString());
                String iTel = TableObject.getJSONObject(sn).getString("Tel").toString();
                Log.v("Depose Tel", TableObject.getJSONObject(sn).getString("Tel").toString());
                String iFax = TableObject.getJSONObject(sn).getString("Fax").toString();
                Log.v("Depose Fax", TableObject.getJSONObject(sn).getString("Fax").toString());
                String iWebsite = TableObject.getJSONObject(sn).getString("Website").toString();
                Log.v("Depose Website", TableObject.getJSONObject(sn).getString("Website").toString());
                String iLatitude = TableObject.getJSONObject(sn).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(sn).getString("Latitude").toString());
                String iLongitude = TableObject.getJSONObject(sn).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(sn).getString("Longitude").toString());
                String iPerson1 = TableObject.getJSONObject(sn).getString("Person1").toString();
                Log.v("Depose Person1", TableObject.getJSONObject(sn).getString("Person1").toString());
                String iPerson2 = TableObject.getJSONObject(sn).getString("Person2").toString();
                Log.v("Depose Person2", TableObject.getJSONObject(sn).getString("Person2").toString());
                String iPerson3 = TableObject.getJSONObject(sn).getString("Person3").toString();
                Log.v("Depose Person3", TableObject.getJSONObject(sn).getString("Person3").toString());
                String iPerson4 = TableObject.getJSONObject(sn).getString("Person4").toString();
                Log.v("Depose Person4", TableObject.getJSONObject(sn).getString("Person4").toString());
                String iLinkMap = TableObject.getJSONObject(sn).getString("LinkMap").toString();
                Log.v("Depose LinkMap", TableObject.getJSONObject(sn).getString("LinkMap").toString());
                String iCompanyID = TableObject.getJSONObject(sn).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(sn).getString("CompanyID").toString());
                String iBranchCode = TableObject.getJSONObject(sn).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(sn).getString("BranchCode").toString());
                String iLast_modified = TableObject.getJSONObject(sn).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(sn).getString("last_modified").toString());

                db.openDataBase();
                // SuppCode alone is the lookup key. CompanyID and BranchCode are passed to the
                // sync but play no part in the lookup here.
                long iReccode = DBAdapter.SupplierRecord(iSuppCode);
                if (iReccode > 0) {
                    Result = DBAdapter.SupplierSync("false", iSuppCode, iSuppName, iAddr1, iAddr2, iTel, iFax, iWebsite, iLatitude, iLongitude, iPerson1, iPerson2, iPerson3, iPerson4, iLinkMap, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.SupplierSync("true", iSuppCode, iSuppName, iAddr1, iAddr2, iTel, iFax, iWebsite, iLatitude, iLongitude, iPerson1, iPerson2, iPerson3, iPerson4, iLinkMap, iCompanyID, iBranchCode, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SupplierINSERT : " + e.getMessage());
            Result = false;
            Responsefromserver = "Exception SupplierINSERT.";
        }
        return Result;
    }

    //This function gets the data from table SurveyMasterDetail and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyMasterDetailINSERT(JSONArray TableObject, String Tablename) {
        // Overwritten on every row, so the method returns only the last row's sync outcome. An
        // earlier row that returned false is hidden when a later one returns true, and an empty
        // array skips the loop and returns false.
        boolean Result = false;
        String iSetNo = null;
        String iQuesNo = null;
        String iQuesDesc = null;
        String iAnsType = null;
        String iChoice1 = null;
        String iChoice2 = null;
        String iChoice3 = null;
        String iChoice4 = null;
        String iChoice5 = null;
        String iChoice6 = null;
        String iChoice7 = null;
        String iChoice8 = null;
        String iChoice9 = null;
        String iChoice10 = null;
        String iLast_modified = null;
        String iOtherChoice = null;

        // Any exception ends the whole loop, whether from a missing key in any row or from the
        // database calls. Rows synced before it stay written, and the method returns false.
        try {
            for (int i = 0; i < TableObject.length(); i++) {

                // The whole row is logged as text before any field is read, so a row that then
                // fails on a missing key still shows up in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // getString throws when the key is absent, so every key read below must exist in
                // every row or the sync stops here. Numeric JSON values come back as their text
                // form.
                iSetNo = TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iQuesNo = TableObject.getJSONObject(i).getString("QuesNo").toString();
                Log.v("Depose QuesNo", TableObject.getJSONObject(i).getString("QuesNo").toString());
                iQuesDesc = TableObject.getJSONObject(i).getString("QuesDesc").toString();
                Log.v("Depose QuesDesc", TableObject.getJSONObject(i).getString("QuesDesc").toString());
                iAnsType = TableObject.getJSONObject(i).getString("AnsType").toString();
                Log.v("Depose AnsType", TableObject.getJSONObject(i).getString("AnsType").toString());
                iChoice1 = TableObject.getJSONObject(i).getString("Choice1").toString();
                Log.v("Depose Choice1", TableObject.getJSONObject(i).getString("Choice1").toString());
                iChoice2 = TableObject.getJSONObject(i).getString("Choice2").toString();
                Log.v("Depose Choice2", TableObject.getJSONObject(i).getString("Choice2").toString());
                iChoice3 = TableObject.getJSONObject(i).getString("Choice3").toString();
                Log.v("Depose Choice3", TableObject.getJSONObject(i).getString("Choice3").toString());
                iChoice4 = TableObject.getJSONObject(i).getString("Choice4").toString();
                Log.v("Depose Choice4", TableObject.getJSONObject(i).getString("Choice4").toString());
                iChoice5 = TableObject.getJSONObject(i).getString("Choice5").toString();
                Log.v("Depose Choice5", TableObject.getJSONObject(i).getString("Choice5").toString());
                iChoice6 = TableObject.getJSONObject(i).getString("Choice6").toString();
                Log.v("Depose Choice6", TableObject.getJSONObject(i).getString("Choice6").toString());
                iChoice7 = TableObject.getJSONObject(i).getString("Choice7").toString();
                Log.v("Depose Choice7", TableObject.getJSONObject(i).getString("Choice7").toString());
                iChoice8 = TableObject.getJSONObject(i).getString("Choice8").toString();
                Log.v("Depose Choice8", TableObject.getJSONObject(i).getString("Choice8").toString());
                iChoice9 = TableObject.getJSONObject(i).getString("Choice9").toString();
                Log.v("Depose Choice9", TableObject.getJSONObject(i).getString("Choice9").toString());
                iChoice10 = TableObject.getJSONObject(i).getString("Choice10").toString();
                Log.v("Depose Choice10", TableObject.getJSONObject(i).getString("Choice10").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                iOtherChoice = TableObject.getJSONObject(i).getString("OtherChoice").toString();
                Log.v("Depose OtherChoice", TableObject.getJSONObject(i).getString("OtherChoice").toString());

                // Opened and closed once per row, so each row's lookup and write sit inside their
                // own open and close pair. A row's lookup always runs after the previous row's
                // write.
                db.openDataBase();
                // A row counts as already stored when this lookup on SetNo and QuesNo gives a
                // record code above zero.
                long iReccode = DBAdapter.SurveyMasterDetailRecord(iSetNo, iQuesNo);
                // The string "true" is passed only when no positive record code was found, and
                // "false" otherwise. Both branches hand over the same field values in the same
                // order.
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyMasterDetailSync("false", iSetNo, iQuesNo, iQuesDesc, iAnsType, iChoice1, iChoice2, iChoice3, iChoice4, iChoice5, iChoice6,
                            iChoice7, iChoice8, iChoice9, iChoice10, iLast_modified, iOtherChoice);
                } else {
                    Result = DBAdapter.SurveyMasterDetailSync("true", iSetNo, iQuesNo, iQuesDesc, iAnsType, iChoice1, iChoice2, iChoice3, iChoice4, iChoice5, iChoice6,
                            iChoice7, iChoice8, iChoice9, iChoice10, iLast_modified, iOtherChoice);

                }
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyMasterDetailINSERT : " + e.getMessage());
            // Set only on failure. It names the failing method and stays as is until another
            // failure overwrites it.
            Responsefromserver = "Exception SurveyMasterDetailINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyMasterDetail and stores and/or updates in the corresponding SmartVan Table - END

    //This function gets the data from table SurveyMasterHeader and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyMasterHeader(JSONArray TableObject, String Tablename) {
        // As in the detail sync, only the last row decides the return value, and an empty array
        // gives false.
        boolean Result = false;
        String iSetNo = null;
        String iSetDesc = null;
        String iLast_modified = null;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                // Logged before the fields are read, so a row missing SetNo, SetDesc or
                // last_modified is still visible in the log.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                iSetNo = TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iSetDesc = TableObject.getJSONObject(i).getString("SetDesc").toString();
                Log.v("Depose SetDesc", TableObject.getJSONObject(i).getString("SetDesc").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Header rows are matched on SetNo alone; a positive record code selects the
                // "false" flag below.
                long iReccode = DBAdapter.SurveyMasterHeaderRecord(iSetNo);
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyMasterHeaderSync("false", iSetNo, iSetDesc, iLast_modified);
                } else {
                    Result = DBAdapter.SurveyMasterHeaderSync("true", iSetNo, iSetDesc, iLast_modified);

                }
                db.close();
            }
            // Reached only when every row was read and passed to the sync call without an
            // exception.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyMasterHeaderINSERT : " + e.getMessage());
            // The message uses the INSERT suffix, matching the log line above, so searches for it
            // find both.
            Responsefromserver = "Exception SurveyMasterHeaderINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyMasterHeader and stores and/or updates in the corresponding SmartVan Table - END

    //This function gets the data from table SurveyTrans and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyTransacINSERT(JSONArray TableObject, String Tablename) {
        // Holds the last row's sync result only; an empty array returns false without touching the
        // database.
        boolean Result = false;
        String iSalesNo = "";
        String iSurveyDate = null;
        String iCustNo = null;
        String iSetNo = null;
        String iQuesNo = null;
        String iAnswerDesc = null;
        String iAnswerYesNo = null;
        String iAnswerChoice1 = null;
        String iAnswerChoice2 = null;
        String iAnswerChoice3 = null;
        String iAnswerChoice4 = null;
        String iAnswerChoice5 = null;
        String iAnswerChoice6 = null;
        String iAnswerChoice7 = null;
        String iAnswerChoice8 = null;
        String iAnswerChoice9 = null;
        String iAnswerChoice10 = null;
        String iSurveyStatus = null;
        String iCompanyID = null;
        String iBranchCode = null;
        String iLast_modified = null;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                iSurveyDate = TableObject.getJSONObject(i).getString("SurveyDate").toString();
                Log.v("Depose SurveyDate", TableObject.getJSONObject(i).getString("SurveyDate").toString());
                iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                // Read a second time here; this is the value actually used for the lookup and the
                // sync.
                iSetNo = TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iQuesNo = TableObject.getJSONObject(i).getString("QuesNo").toString();
                Log.v("Depose QuesNo", TableObject.getJSONObject(i).getString("QuesNo").toString());
                iAnswerDesc = TableObject.getJSONObject(i).getString("AnswerDesc").toString();
                Log.v("Depose AnswerDesc", TableObject.getJSONObject(i).getString("AnswerDesc").toString());
                iAnswerYesNo = TableObject.getJSONObject(i).getString("AnswerYesNo").toString();
                Log.v("Depose AnswerYesNo", TableObject.getJSONObject(i).getString("AnswerYesNo").toString());
                iAnswerChoice1 = TableObject.getJSONObject(i).getString("AnswerChoice1").toString();
                Log.v("Depose AnswerChoice1", TableObject.getJSONObject(i).getString("AnswerChoice1").toString());
                iAnswerChoice2 = TableObject.getJSONObject(i).getString("AnswerChoice2").toString();
                Log.v("Depose AnswerChoice2", TableObject.getJSONObject(i).getString("AnswerChoice2").toString());
                iAnswerChoice3 = TableObject.getJSONObject(i).getString("AnswerChoice3").toString();
                Log.v("Depose AnswerChoice3", TableObject.getJSONObject(i).getString("AnswerChoice3").toString());
                iAnswerChoice4 = TableObject.getJSONObject(i).getString("AnswerChoice4").toString();
                Log.v("Depose AnswerChoice4", TableObject.getJSONObject(i).getString("AnswerChoice4").toString());
                iAnswerChoice5 = TableObject.getJSONObject(i).getString("AnswerChoice5").toString();
                Log.v("Depose AnswerChoice5", TableObject.getJSONObject(i).getString("AnswerChoice5").toString());
                iAnswerChoice6 = TableObject.getJSONObject(i).getString("AnswerChoice6").toString();
                Log.v("Depose AnswerChoice6", TableObject.getJSONObject(i).getString("AnswerChoice6").toString());
                iAnswerChoice7 = TableObject.getJSONObject(i).getString("AnswerChoice7").toString();
                Log.v("Depose AnswerChoice7", TableObject.getJSONObject(i).getString("AnswerChoice7").toString());
                iAnswerChoice8 = TableObject.getJSONObject(i).getString("AnswerChoice8").toString();
                Log.v("Depose AnswerChoice8", TableObject.getJSONObject(i).getString("AnswerChoice8").toString());
                iAnswerChoice9 = TableObject.getJSONObject(i).getString("AnswerChoice9").toString();
                Log.v("Depose AnswerChoice9", TableObject.getJSONObject(i).getString("AnswerChoice9").toString());
                iAnswerChoice10 = TableObject.getJSONObject(i).getString("AnswerChoice10").toString();
                Log.v("Depose AnswerChoice10", TableObject.getJSONObject(i).getString("AnswerChoice10").toString());
                // SurveyStatus, CompanyID and BranchCode must be present in every row even though
                // the lookup below does not use them.
                iSurveyStatus = TableObject.getJSONObject(i).getString("SurveyStatus").toString();
                Log.v("Depose SurveyStatus", TableObject.getJSONObject(i).getString("SurveyStatus").toString());
                iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // Per-row open and close, as in the other sync methods, so the lookup for a row
                // follows the previous row's write.
                db.openDataBase();
                // Matched on the fixed sales number together with survey date, customer, set and
                // question; a positive code sends "false" to the sync.
                long iReccode = DBAdapter.SurveyTransacRecord(iSalesNo, iSurveyDate, iCustNo, iSetNo, iQuesNo);
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyTransacSync("false", iSalesNo, iSurveyDate, iCustNo, iSetNo, iQuesNo, iAnswerDesc, iAnswerYesNo,
                            iAnswerChoice1, iAnswerChoice2, iAnswerChoice3, iAnswerChoice4, iAnswerChoice5, iAnswerChoice6,
                            iAnswerChoice7, iAnswerChoice8, iAnswerChoice9, iAnswerChoice10, iSurveyStatus, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.SurveyTransacSync("true", iSalesNo, iSurveyDate, iCustNo, iSetNo, iQuesNo, iAnswerDesc, iAnswerYesNo,
                            iAnswerChoice1, iAnswerChoice2, iAnswerChoice3, iAnswerChoice4, iAnswerChoice5, iAnswerChoice6,
                            iAnswerChoice7, iAnswerChoice8, iAnswerChoice9, iAnswerChoice10, iSurveyStatus, iCompanyID, iBranchCode, iLast_modified);

                }
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyTransacINSERT : " + e.getMessage());
            // Overwrites any earlier failure message held by this activity.
            Responsefromserver = "Exception SurveyTransacINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyTrans and stores and/or updates in the corresponding SmartVan Table - END

    //This function gets the data from table SurveyTransDetail and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyTransDetailINSERT(JSONArray TableObject, String Tablename) {
        // The return value reflects the last row only; an empty array returns false.
        boolean Result = false;
        String iSurveyNo = null;
        String iAnswerDesc = null;
        String iAnswerYesNo = null;
        String iSetNo = null;
        String iQuesNo = null;
        String iAnswerChoice1 = null;
        String iAnswerChoice2 = null;
        String iAnswerChoice3 = null;
        String iAnswerChoice4 = null;
        String iAnswerChoice5 = null;
        String iAnswerChoice6 = null;
        String iAnswerChoice7 = null;
        String iAnswerChoice8 = null;
        String iAnswerChoice9 = null;
        String iAnswerChoice10 = null;
        String iLast_modified = null;
        String iOtherChoice = null;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                // SurveyNo is read first because it leads the lookup key below; a row without it
                // stops the sync at once.
                iSurveyNo = TableObject.getJSONObject(i).getString("SurveyNo").toString();
                Log.v("Depose SurveyNo", TableObject.getJSONObject(i).getString("SurveyNo").toString());
                iSetNo = TableObject.getJSONObject(i).getString("SetNo").toString();
                Log.v("Depose SetNo", TableObject.getJSONObject(i).getString("SetNo").toString());
                iQuesNo = TableObject.getJSONObject(i).getString("QuesNo").toString();
                Log.v("Depose QuesNo", TableObject.getJSONObject(i).getString("QuesNo").toString());
                iAnswerDesc = TableObject.getJSONObject(i).getString("AnswerDesc").toString();
                Log.v("Depose AnswerDesc", TableObject.getJSONObject(i).getString("AnswerDesc").toString());
                iAnswerYesNo = TableObject.getJSONObject(i).getString("AnswerYesNo").toString();
                Log.v("Depose AnswerYesNo", TableObject.getJSONObject(i).getString("AnswerYesNo").toString());
                iAnswerChoice1 = TableObject.getJSONObject(i).getString("AnswerChoice1").toString();
                Log.v("Depose AnswerChoice1", TableObject.getJSONObject(i).getString("AnswerChoice1").toString());
                iAnswerChoice2 = TableObject.getJSONObject(i).getString("AnswerChoice2").toString();
                Log.v("Depose AnswerChoice2", TableObject.getJSONObject(i).getString("AnswerChoice2").toString());
                iAnswerChoice3 = TableObject.getJSONObject(i).getString("AnswerChoice3").toString();
                Log.v("Depose AnswerChoice3", TableObject.getJSONObject(i).getString("AnswerChoice3").toString());
                iAnswerChoice4 = TableObject.getJSONObject(i).getString("AnswerChoice4").toString();
                Log.v("Depose AnswerChoice4", TableObject.getJSONObject(i).getString("AnswerChoice4").toString());
                iAnswerChoice5 = TableObject.getJSONObject(i).getString("AnswerChoice5").toString();
                Log.v("Depose AnswerChoice5", TableObject.getJSONObject(i).getString("AnswerChoice5").toString());
                iAnswerChoice6 = TableObject.getJSONObject(i).getString("AnswerChoice6").toString();
                Log.v("Depose AnswerChoice6", TableObject.getJSONObject(i).getString("AnswerChoice6").toString());
                iAnswerChoice7 = TableObject.getJSONObject(i).getString("AnswerChoice7").toString();
                Log.v("Depose AnswerChoice7", TableObject.getJSONObject(i).getString("AnswerChoice7").toString());
                iAnswerChoice8 = TableObject.getJSONObject(i).getString("AnswerChoice8").toString();
                Log.v("Depose AnswerChoice8", TableObject.getJSONObject(i).getString("AnswerChoice8").toString());
                iAnswerChoice9 = TableObject.getJSONObject(i).getString("AnswerChoice9").toString();
                Log.v("Depose AnswerChoice9", TableObject.getJSONObject(i).getString("AnswerChoice9").toString());
                iAnswerChoice10 = TableObject.getJSONObject(i).getString("AnswerChoice10").toString();
                Log.v("Depose AnswerChoice10", TableObject.getJSONObject(i).getString("AnswerChoice10").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // OtherChoice is read last but must still be present in every row, or the
                // exception aborts the rows after it.
                iOtherChoice = TableObject.getJSONObject(i).getString("OtherChoice").toString();
                Log.v("Depose OtherChoice", TableObject.getJSONObject(i).getString("OtherChoice").toString());

                db.openDataBase();
                // Detail rows are matched on SurveyNo, SetNo and QuesNo together, so the same
                // question under two survey numbers counts as two records.
                long iReccode = DBAdapter.SurveyTransDetailRecord(iSurveyNo, iSetNo, iQuesNo);
                // A positive record code passes "false"; zero or less passes "true", with the same
                // field values either way.
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyTransDetailSync("false", iSurveyNo, iSetNo, iQuesNo, iAnswerDesc, iAnswerYesNo,
                            iAnswerChoice1, iAnswerChoice2, iAnswerChoice3, iAnswerChoice4, iAnswerChoice5, iAnswerChoice6,
                            iAnswerChoice7, iAnswerChoice8, iAnswerChoice9, iAnswerChoice10, iLast_modified, iOtherChoice);
                } else {
                    Result = DBAdapter.SurveyTransDetailSync("true", iSurveyNo, iSetNo, iQuesNo, iAnswerDesc, iAnswerYesNo,
                            iAnswerChoice1, iAnswerChoice2, iAnswerChoice3, iAnswerChoice4, iAnswerChoice5, iAnswerChoice6,
                            iAnswerChoice7, iAnswerChoice8, iAnswerChoice9, iAnswerChoice10, iLast_modified, iOtherChoice);

                }
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyTransDetailINSERT : " + e.getMessage());
            // Set only on failure and left in place after later successful calls.
            Responsefromserver = "Exception SurveyTransDetailINSERT.";
            return false;
        }
    }
    //This function gets the data from table SurveyTransDetail and stores and/or updates in the corresponding SmartVan Table - END

    //This function gets the data from table SurveyTransHeader and stores and/or updates in the corresponding SmartVan Table - START
    public boolean SurveyTransHeaderINSERT(JSONArray TableObject, String Tablename) {
        // Only the last row's sync result is returned; an empty array returns false.
        boolean Result = false;
        String iSurveyNo = null;
        String iSalesNo = null;
        String iCustNo = null;
        String iSurveyDate = null;
        String iSurveyTime = null;
        String iSurveyStatus = null;
        String iExport = null;
        String iLast_modified = null;
        // Latitude, Longitude and SatelliteTime are kept as the text getString returns, with no
        // numeric parsing here.
        String iLatitude = null;
        String iLongitude = null;
        String iSatelliteTime = null;

        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                iSurveyNo = TableObject.getJSONObject(i).getString("SurveyNo").toString();
                Log.v("Depose SurveyNo", TableObject.getJSONObject(i).getString("SurveyNo").toString());
                iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                iSurveyDate = TableObject.getJSONObject(i).getString("SurveyDate").toString();
                Log.v("Depose SurveyDate", TableObject.getJSONObject(i).getString("SurveyDate").toString());
                iSurveyTime = TableObject.getJSONObject(i).getString("SurveyTime").toString();
                Log.v("Depose SurveyTime", TableObject.getJSONObject(i).getString("SurveyTime").toString());
                iSurveyStatus = TableObject.getJSONObject(i).getString("SurveyStatus").toString();
                Log.v("Depose SurveyStatus", TableObject.getJSONObject(i).getString("SurveyStatus").toString());
                iExport = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());
                iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
                // Each location key must exist in every row, or the sync of this and all later
                // rows stops.
                iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());
                iSatelliteTime = TableObject.getJSONObject(i).getString("SatelliteTime").toString();
                Log.v("Depose SatelliteTime", TableObject.getJSONObject(i).getString("SatelliteTime").toString());

                db.openDataBase();
                // Header rows are matched on SurveyNo, SalesNo, CustNo and SurveyDate together.
                // The time, status and location fields are not part of the match, so they are what
                // a matched row carries through to the "false" call.
                long iReccode = DBAdapter.SurveyTransHeaderRecord(iSurveyNo, iSalesNo, iCustNo, iSurveyDate);
                // A positive record code passes "false"; otherwise "true" is passed.
                if (iReccode > 0) {
                    Result = DBAdapter.SurveyTransHeaderSync("false", iSurveyNo, iSalesNo, iCustNo, iSurveyDate,
                            iSurveyTime, iSurveyStatus, iExport, iLast_modified, iLatitude, iLongitude, iSatelliteTime);
                } else {
                    Result = DBAdapter.SurveyTransHeaderSync("true", iSurveyNo, iSalesNo, iCustNo, iSurveyDate,
                            iSurveyTime, iSurveyStatus, iExport, iLast_modified, iLatitude, iLongitude, iSatelliteTime);
                }
                // Closed before the next row is read, so each row's database work is bracketed
                // separately.
                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SurveyTransHeaderINSERT : " + e.getMessage());
            // The message names this method so a caller reading the field can tell which table
            // failed.
            Responsefromserver = "Exception SurveyTransHeaderINSERT.";
            return false;
        }
    }

    //This function gets the data from table SurveyTransHeader and stores and/or updates in the corresponding SmartVan Table - END




    /**
     * The key is VATTYPE. The return value is the sync result of the last row only, so an empty
     * array returns false. Any exception stops the loop; rows synced before it stay synced, and
     * the method returns false.
     */
    public boolean SysConfINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
            try {
                // Every field is read with getString, which throws when the key is absent. One row
                // missing any of these fields aborts the rest of the batch.
                for (int i = 0; i < TableObject.length(); i++) {
                    // The row holds the password, so only its index is logged
                    Log.i("Depose", String.valueOf(i));

                    String iVATTYPE = TableObject.getJSONObject(i).getString("VATTYPE").toString();
                    Log.v("Depose VATTYPE", TableObject.getJSONObject(i).getString("VATTYPE").toString());

                    String iTaxRate = TableObject.getJSONObject(i).getString("TaxRate").toString();
                    Log.v("Depose TaxRate", TableObject.getJSONObject(i).getString("TaxRate").toString());

                    String iSaftyFactor = TableObject.getJSONObject(i).getString("SaftyFactor").toString();
                    Log.v("Depose SaftyFactor", TableObject.getJSONObject(i).getString("SaftyFactor").toString());

                    String iPassword = TableObject.getJSONObject(i).getString("Password").toString();
                    Log.v("Depose Password", "***");

                    String iTargetType = TableObject.getJSONObject(i).getString("TargetType").toString();
                    Log.v("Depose TargetType", TableObject.getJSONObject(i).getString("TargetType").toString());

                    String iPromBy = TableObject.getJSONObject(i).getString("PromBy").toString();
                    Log.v("Depose PromBy", TableObject.getJSONObject(i).getString("PromBy").toString());

                    String iDiscPromByItem1 = TableObject.getJSONObject(i).getString("DiscPromByItem1").toString();
                    Log.v("Depose DiscPromByItem1", TableObject.getJSONObject(i).getString("DiscPromByItem1").toString());

                    String iDiscPromByItem2 = TableObject.getJSONObject(i).getString("DiscPromByItem2").toString();
                    Log.v("Depose DiscPromByItem2", TableObject.getJSONObject(i).getString("DiscPromByItem2").toString());

                    String iDiscPromByItem3 = TableObject.getJSONObject(i).getString("DiscPromByItem3").toString();
                    Log.v("Depose DiscPromByItem3", TableObject.getJSONObject(i).getString("DiscPromByItem3").toString());

                    String iDiscPromByGroup1 = TableObject.getJSONObject(i).getString("DiscPromByGroup1").toString();
                    Log.v("Depose DiscPromByGroup1", TableObject.getJSONObject(i).getString("DiscPromByGroup1").toString());

                    String iDiscPromByGroup2 = TableObject.getJSONObject(i).getString("DiscPromByGroup2").toString();
                    Log.v("Depose DiscPromByGroup2", TableObject.getJSONObject(i).getString("DiscPromByGroup2").toString());

                    String iDiscPromByGroup3 = TableObject.getJSONObject(i).getString("DiscPromByGroup3").toString();
                    Log.v("Depose DiscPromByGroup3", TableObject.getJSONObject(i).getString("DiscPromByGroup3").toString());

                    String iFreeItemPromByItem1 = TableObject.getJSONObject(i).getString("FreeItemPromByItem1").toString();
                    Log.v("Depose FreeItemPromByItem1", TableObject.getJSONObject(i).getString("FreeItemPromByItem1").toString());

                    String iFreeItemPromByItem2 = TableObject.getJSONObject(i).getString("FreeItemPromByItem2").toString();
                    Log.v("Depose FreeItemPromByItem2", TableObject.getJSONObject(i).getString("FreeItemPromByItem2").toString());

                    String iFreeItemPromByItem3 = TableObject.getJSONObject(i).getString("FreeItemPromByItem3").toString();
                    Log.v("Depose FreeItemPromByItem3", TableObject.getJSONObject(i).getString("FreeItemPromByItem3").toString());

                    String iFreeItemPromByGroup1 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup1").toString();
                    Log.v("Depose FreeItemPromByGroup1", TableObject.getJSONObject(i).getString("FreeItemPromByGroup1").toString());

                    String iFreeItemPromByGroup2 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup2").toString();
                    Log.v("Depose FreeItemPromByGroup2", TableObject.getJSONObject(i).getString("FreeItemPromByGroup2").toString());

                    String iFreeItemPromByGroup3 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup3").toString();
                    Log.v("Depose FreeItemPromByGroup3", TableObject.getJSONObject(i).getString("FreeItemPromByGroup3").toString());

                    String iDirectShipPromByItem1 = TableObject.getJSONObject(i).getString("DirectShipPromByItem1").toString();
                    Log.v("Depose DirectShipPromByItem1", TableObject.getJSONObject(i).getString("DirectShipPromByItem1").toString());

                    String iDirectShipPromByItem2 = TableObject.getJSONObject(i).getString("DirectShipPromByItem2").toString();
                    Log.v("Depose DirectShipPromByItem2", TableObject.getJSONObject(i).getString("DirectShipPromByItem2").toString());

                    String iDirectShipPromByItem3 = TableObject.getJSONObject(i).getString("DirectShipPromByItem3").toString();
                    Log.v("Depose DirectShipPromByItem3", TableObject.getJSONObject(i).getString("DirectShipPromByItem3").toString());

                    String iDirectShipPromByGroup1 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup1").toString();
                    Log.v("Depose DirectShipPromByGroup1", TableObject.getJSONObject(i).getString("DirectShipPromByGroup1").toString());

                    String iDirectShipPromByGroup2 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup2").toString();
                    Log.v("Depose DirectShipPromByGroup2", TableObject.getJSONObject(i).getString("DirectShipPromByGroup2").toString());

                    String iDirectShipPromByGroup3 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup3").toString();
                    Log.v("Depose DirectShipPromByGroup3", TableObject.getJSONObject(i).getString("DirectShipPromByGroup3").toString());

                    String iNumOrder = TableObject.getJSONObject(i).getString("NumOrder").toString();
                    Log.v("Depose NumOrder", TableObject.getJSONObject(i).getString("NumOrder").toString());

                    String iIsHeadOffice = TableObject.getJSONObject(i).getString("IsHeadOffice").toString();
                    Log.v("Depose IsHeadOffice", TableObject.getJSONObject(i).getString("IsHeadOffice").toString());

                    String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                    Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                    // The database is opened and closed around each row, not once for the whole
                    // array.
                    db.openDataBase();
                    // The flag is a string, not a boolean. "false" goes with a lookup result above
                    // zero, and "true" with zero or less.
                    long iReccode = DBAdapter.SysConfRecord(iVATTYPE);
                    if (iReccode > 0) {
                        // The argument order must match the SysConfSync parameter list exactly.
                        // All values are strings, so a swapped pair still compiles.
                        Result = DBAdapter.SysConfSync("false", iVATTYPE, iTaxRate, iSaftyFactor,iPassword,iTargetType,iPromBy,
                                iDiscPromByItem1,iDiscPromByItem2,iDiscPromByItem3,iDiscPromByGroup1,iDiscPromByGroup2,iDiscPromByGroup3,
                                iFreeItemPromByItem1,iFreeItemPromByItem2,iFreeItemPromByItem3,iFreeItemPromByGroup1,iFreeItemPromByGroup2,iFreeItemPromByGroup3,
                                iDirectShipPromByItem1, iDirectShipPromByItem2,  iDirectShipPromByItem3,  iDirectShipPromByGroup1,  iDirectShipPromByGroup2,
                                iDirectShipPromByGroup3,  iNumOrder,  iIsHeadOffice,  iLast_modified);
                    } else {
                        Result = DBAdapter.SysConfSync("true", iVATTYPE, iTaxRate, iSaftyFactor,iPassword,iTargetType,iPromBy,
                                iDiscPromByItem1,iDiscPromByItem2,iDiscPromByItem3,iDiscPromByGroup1,iDiscPromByGroup2,iDiscPromByGroup3,
                                iFreeItemPromByItem1,iFreeItemPromByItem2,iFreeItemPromByItem3,iFreeItemPromByGroup1,iFreeItemPromByGroup2,iFreeItemPromByGroup3,
                                iDirectShipPromByItem1, iDirectShipPromByItem2,  iDirectShipPromByItem3,  iDirectShipPromByGroup1,  iDirectShipPromByGroup2,
                                iDirectShipPromByGroup3,  iNumOrder,  iIsHeadOffice,  iLast_modified);
                    }
                    db.close();
                }
            } catch (Exception e) {
                // The class name and message are logged because the rows before the failure are
                // not rolled back here.
                e.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SysConfINSERT : " + e.getMessage());
                Responsefromserver = "Exception SysConfINSERT.";
                return false;
            }
        return Result;
    }
    /**
     * The key is Seq. As with SysConfINSERT, only the last row's sync result is returned, an empty
     * array gives false, and any exception returns false.
     */
    public boolean SystemConfINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
            try {
                for (int i = 0; i < TableObject.length(); i++) {
                    // The whole row is logged here, unlike in SysConfINSERT. Any field added to
                    // this feed will appear in the verbose log.
                    Log.i("Depose", i +" " + TableObject.getString(i).toString());
                    String iSeq = TableObject.getJSONObject(i).getString ("Seq").toString();
                    Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());
                    String iPropertyName = TableObject.getJSONObject(i).getString ("PropertyName").toString();
                    Log.v("Depose PropertyName", TableObject.getJSONObject(i).getString("PropertyName").toString());
                    String iValue1 = TableObject.getJSONObject(i).getString ("Value1").toString();
                    Log.v("Depose Value1", TableObject.getJSONObject(i).getString("Value1").toString());
                    String iValue2 = TableObject.getJSONObject(i).getString ("Value2").toString();
                    Log.v("Depose Value2", TableObject.getJSONObject(i).getString("Value2").toString());
                    String iValue3 = TableObject.getJSONObject(i).getString ("Value3").toString();
                    Log.v("Depose Value3", TableObject.getJSONObject(i).getString("Value3").toString());
                    String iLast_modified = TableObject.getJSONObject(i).getString ("last_modified").toString();
                    Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                    db.openDataBase();
                    // The flag passed below is "false" when this lookup returns above zero and
                    // "true" otherwise.
                    long iReccode = DBAdapter.SystemConfRecord(iSeq);
                    if (iReccode > 0) {
                        // Values are passed in the same order as they are read above. All seven
                        // are strings, so the compiler cannot catch a swap.
                        Result = DBAdapter.SystemConfSync("false", iSeq,iPropertyName,iValue1,iValue2,iValue3,iLast_modified);
                    } else {
                        Result = DBAdapter.SystemConfSync("true", iSeq,iPropertyName,iValue1,iValue2,iValue3,iLast_modified);
                    }
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SystemConfINSERT : " + e.getMessage());
                Responsefromserver = "Exception SystemConfINSERT.";
                return false;
            }
        return Result;
    }
    /**
     * A row is identified by four fields together: SalesNo, YearMonth, TargetType and TargetCode.
     * Only the last row's result is returned, an empty array returns false, and any exception
     * returns false.
     */
    public boolean TargetINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
            try {
                for (int i = 0; i < TableObject.length(); i++) {
                    // The full row text is logged, including the quantity and amount fields.
                    Log.i("Depose", i +" " + TableObject.getString(i).toString());
                    String iSalesNo = TableObject.getJSONObject(i).getString ("SalesNo").toString();
                    Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                    // YearMonth is kept as the string the server sent and is used as part of the
                    // lookup key. A change in its format would stop existing rows from matching.
                    String iYearMonth = TableObject.getJSONObject(i).getString ("YearMonth").toString();
                    Log.v("Depose YearMonth", TableObject.getJSONObject(i).getString("YearMonth").toString());
                    String iTargetType = TableObject.getJSONObject(i).getString ("TargetType").toString();
                    Log.v("Depose TargetType", TableObject.getJSONObject(i).getString("TargetType").toString());
                    String iTargetCode = TableObject.getJSONObject(i).getString ("TargetCode").toString();
                    Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode").toString());
                    String iTargetQty = TableObject.getJSONObject(i).getString ("TargetQty").toString();
                    Log.v("Depose TargetQty", TableObject.getJSONObject(i).getString("TargetQty").toString());
                    String iTargetUnit = TableObject.getJSONObject(i).getString ("TargetUnit").toString();
                    Log.v("Depose TargetUnit", TableObject.getJSONObject(i).getString("TargetUnit").toString());
                    String iTargetUnitFactor = TableObject.getJSONObject(i).getString ("TargetUnitFactor").toString();
                    Log.v("Depose TargetUnitFactor", TableObject.getJSONObject(i).getString("TargetUnitFactor").toString());
                    String iActualQty = TableObject.getJSONObject(i).getString ("ActualQty").toString();
                    Log.v("Depose ActualQty", TableObject.getJSONObject(i).getString("ActualQty").toString());
                    String iTargetAmt = TableObject.getJSONObject(i).getString ("TargetAmt").toString();
                    Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt").toString());
                    String iActualAmt = TableObject.getJSONObject(i).getString ("ActualAmt").toString();
                    Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt").toString());

                    // These three fields come after the amounts in the JSON reads, and they are
                    // passed in that same position below.
                    String iTargetPoint = TableObject.getJSONObject(i).getString ("TargetPoint").toString();
                    Log.v("Depose TargetPoint", TableObject.getJSONObject(i).getString("TargetPoint").toString());
                    String iActualUnit = TableObject.getJSONObject(i).getString ("ActualUnit").toString();
                    Log.v("Depose ActualUnit", TableObject.getJSONObject(i).getString("ActualUnit").toString());
                    String iActualUnitFactor = TableObject.getJSONObject(i).getString ("ActualUnitFactor").toString();
                    Log.v("Depose ActualUnitFactor", TableObject.getJSONObject(i).getString("ActualUnitFactor").toString());

                    String iLast_modified = TableObject.getJSONObject(i).getString ("last_modified").toString();
                    Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                    db.openDataBase();
                    // Lookup argument order is SalesNo, YearMonth, TargetType, TargetCode.
                    // Swapping two of them still compiles but matches the wrong record.
                    long iReccode = DBAdapter.TargetRecord(iSalesNo,iYearMonth,iTargetType,iTargetCode);
                    if (iReccode > 0) {
                        // Fourteen string values follow the flag, so their order is the only link
                        // to the columns.
                        Result = DBAdapter.TargetSync("false", iSalesNo,iYearMonth,iTargetType,iTargetCode,iTargetQty,iTargetUnit,iTargetUnitFactor,iActualQty,
                                iTargetAmt,iActualAmt,iTargetPoint,iActualUnit,iActualUnitFactor,iLast_modified);
                    } else {
                        Result = DBAdapter.TargetSync("true", iSalesNo,iYearMonth,iTargetType,iTargetCode,iTargetQty,iTargetUnit,iTargetUnitFactor,iActualQty,
                                iTargetAmt,iActualAmt,iTargetPoint,iActualUnit,iActualUnitFactor,iLast_modified);
                    }
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " TargetINSERT : " + e.getMessage());
                Responsefromserver = "Exception TargetINSERT.";
                return false;
            }
        return Result;
    }
    /**
     * The key is TaxCode. Only the last row's sync result is returned, an empty array gives false,
     * and a row missing any field aborts the batch with false.
     */
    public boolean TaxINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
            try {
                for (int i = 0; i < TableObject.length(); i++) {
                    Log.i("Depose", i +" " + TableObject.getString(i).toString());
                    String iTaxCode = TableObject.getJSONObject(i).getString ("TaxCode").toString();
                    Log.v("Depose TaxCode", TableObject.getJSONObject(i).getString("TaxCode").toString());
                    String iTaxDesc = TableObject.getJSONObject(i).getString ("TaxDesc").toString();
                    Log.v("Depose TaxDesc", TableObject.getJSONObject(i).getString("TaxDesc").toString());
                    // getString returns a numeric JSON value as text, so the rate reaches TaxSync
                    // as a string.
                    String iTaxRate= TableObject.getJSONObject(i).getString ("TaxRate").toString();
                    Log.v("Depose TaxRate", TableObject.getJSONObject(i).getString("TaxRate").toString());
                    String iLast_modified = TableObject.getJSONObject(i).getString ("last_modified").toString();
                    Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                    db.openDataBase();
                    // A result above zero selects the "false" flag below, and zero or less selects
                    // "true".
                    long iReccode = DBAdapter.TaxRecord(iTaxCode);
                    if (iReccode > 0) {
                        Result = DBAdapter.TaxSync("false", iTaxCode,iTaxDesc,iTaxRate,iLast_modified);
                    } else {
                        Result = DBAdapter.TaxSync("true", iTaxCode,iTaxDesc,iTaxRate,iLast_modified);
                    }
                    db.close();
                }
            } catch (Exception e) {
                // Rows synced before the failing one are kept. Only Responsefromserver and the
                // return value report the failure.
                e.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " TaxINSERT : " + e.getMessage());
                Responsefromserver = "Exception TaxINSERT.";
                return false;
            }
        return Result;
    }

    /**
     * Writes each JSON object in TableObject to the Transac_Detail data through DBAdapter.
     * Tablename is never read. The return value is the sync result of the last element only. An
     * empty array returns false without touching the database. Any exception stops the loop and
     * returns false, and rows written before it stay written.
     */
    public boolean Transac_DetailINSERT(JSONArray TableObject, String Tablename) {
        // Only these five key names are held in constants; the rest are written inline. All of
        // them must match the incoming JSON exactly, because lookup is case-sensitive.
        final String keyCost="Cost";
        final String keyRefUnitFactor="RefUnitFactor";
        final String keySeq="Seq";
        final String keyTransacType="TransacType";
        final String keyDocNo="DocNo";
        // Starts false so that an empty TableObject returns false.
        boolean Result = false;
        try {
            // Every key read below is required. getString throws JSONException when a key is
            // missing, and that ends the whole batch, not just this element. Numbers and booleans
            // come back in their string form, so every column reaches DBAdapter as text.
            for (int i = 0; i < TableObject.length(); i ++) {
                // getString on an array index turns the whole element into its JSON text, so this
                // logs the raw object before any key is read.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // Each value is fetched a second time for its log line, so the log shows the same
                // string that is passed to DBAdapter.
                final String iDocNo=TableObject.getJSONObject(i).getString(keyDocNo).toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString(keyDocNo).toString());

                final String iTransacType=TableObject.getJSONObject(i).getString(keyTransacType).toString();
                Log.v("Depose TransacType", TableObject.getJSONObject(i).getString(keyTransacType).toString());

                final String iSeq=TableObject.getJSONObject(i).getString(keySeq).toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString(keySeq).toString());

                final String iItemCode=TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                final String iIsFree=TableObject.getJSONObject(i).getString("IsFree").toString();
                Log.v("Depose IsFree", TableObject.getJSONObject(i).getString("IsFree").toString());

                final String iPackSize=TableObject.getJSONObject(i).getString("PackSize").toString();
                Log.v("Depose PackSize", TableObject.getJSONObject(i).getString("PackSize").toString());

                final String iQty=TableObject.getJSONObject(i).getString("Qty").toString();
                Log.v("Depose Qty", TableObject.getJSONObject(i).getString("Qty").toString());

                final String iUnitCode=TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());

                final String iUnitFactor=TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());

                final String iRefQty=TableObject.getJSONObject(i).getString("RefQty").toString();
                Log.v("Depose RefQty", TableObject.getJSONObject(i).getString("RefQty").toString());

                final String iRefUnitCode=TableObject.getJSONObject(i).getString("RefUnitCode").toString();
                Log.v("Depose RefUnitCode", TableObject.getJSONObject(i).getString("RefUnitCode").toString());

                final String iRefUnitFactor=TableObject.getJSONObject(i).getString(keyRefUnitFactor).toString();
                Log.v("Depose RefUnitFactor", TableObject.getJSONObject(i).getString(keyRefUnitFactor).toString());

                final String iCost=TableObject.getJSONObject(i).getString(keyCost).toString();
                Log.v("Depose Cost", TableObject.getJSONObject(i).getString(keyCost).toString());

                final String iPrice=TableObject.getJSONObject(i).getString("Price").toString();
                Log.v("Depose Price", TableObject.getJSONObject(i).getString("Price").toString());

                final String iAmount=TableObject.getJSONObject(i).getString("Amount").toString();
                Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());

                final String iItemDisc=TableObject.getJSONObject(i).getString("ItemDisc").toString();
                Log.v("Depose ItemDisc", TableObject.getJSONObject(i).getString("ItemDisc").toString());

                final String iDiscLevel1=TableObject.getJSONObject(i).getString("DiscLevel1").toString();
                Log.v("Depose DiscLevel1", TableObject.getJSONObject(i).getString("DiscLevel1").toString());

                final String iDiscLevel2=TableObject.getJSONObject(i).getString("DiscLevel2").toString();
                Log.v("Depose DiscLevel2", TableObject.getJSONObject(i).getString("DiscLevel2").toString());

                final String iDiscLevel3=TableObject.getJSONObject(i).getString("DiscLevel3").toString();
                Log.v("Depose DiscLevel3", TableObject.getJSONObject(i).getString("DiscLevel3").toString());

                final String iItemDiscPerAmt=TableObject.getJSONObject(i).getString("ItemDiscPerAmt").toString();
                Log.v("Depose ItemDiscPerAmt", TableObject.getJSONObject(i).getString("ItemDiscPerAmt").toString());

                final String iItemDiscBaht=TableObject.getJSONObject(i).getString("ItemDiscBaht").toString();
                Log.v("Depose ItemDiscBaht", TableObject.getJSONObject(i).getString("ItemDiscBaht").toString());

                final String iAvgGroupDisc=TableObject.getJSONObject(i).getString("AvgGroupDisc").toString();
                Log.v("Depose AvgGroupDisc", TableObject.getJSONObject(i).getString("AvgGroupDisc").toString());

                final String iGroupDiscLevel1=TableObject.getJSONObject(i).getString("GroupDiscLevel1").toString();
                Log.v("Depose GroupDiscLevel1", TableObject.getJSONObject(i).getString("GroupDiscLevel1").toString());

                final String iGroupDiscLevel2=TableObject.getJSONObject(i).getString("GroupDiscLevel2").toString();
                Log.v("Depose GroupDiscLevel2", TableObject.getJSONObject(i).getString("GroupDiscLevel2").toString());

                final String iGroupDiscLevel3=TableObject.getJSONObject(i).getString("GroupDiscLevel3").toString();
                Log.v("Depose GroupDiscLevel3", TableObject.getJSONObject(i).getString("GroupDiscLevel3").toString());

                final String iGroupDiscPerAmt=TableObject.getJSONObject(i).getString("GroupDiscPerAmt").toString();
                Log.v("Depose GroupDiscPerAmt", TableObject.getJSONObject(i).getString("GroupDiscPerAmt").toString());

                final String iGroupDiscBaht=TableObject.getJSONObject(i).getString("GroupDiscBaht").toString();
                Log.v("Depose GroupDiscBaht", TableObject.getJSONObject(i).getString("GroupDiscBaht").toString());

                final String iAvgCustDisc=TableObject.getJSONObject(i).getString("AvgCustDisc").toString();
                Log.v("Depose AvgCustDisc", TableObject.getJSONObject(i).getString("AvgCustDisc").toString());

                final String iAvgShopTypeDisc=TableObject.getJSONObject(i).getString("AvgShopTypeDisc").toString();
                Log.v("Depose AvgShopTypeDisc", TableObject.getJSONObject(i).getString("AvgShopTypeDisc").toString());

                final String iAvgDiscPer=TableObject.getJSONObject(i).getString("AvgDiscPer").toString();
                Log.v("Depose AvgDiscPer", TableObject.getJSONObject(i).getString("AvgDiscPer").toString());

                final String iAvgDiscBaht=TableObject.getJSONObject(i).getString("AvgDiscBaht").toString();
                Log.v("Depose AvgDiscBaht", TableObject.getJSONObject(i).getString("AvgDiscBaht").toString());

                final String iNetAmount=TableObject.getJSONObject(i).getString("NetAmount").toString();
                Log.v("Depose NetAmount", TableObject.getJSONObject(i).getString("NetAmount").toString());

                final String iVatAmount=TableObject.getJSONObject(i).getString("VatAmount").toString();
                Log.v("Depose VatAmount", TableObject.getJSONObject(i).getString("VatAmount").toString());

                final String iFreeBy=TableObject.getJSONObject(i).getString("FreeBy").toString();
                Log.v("Depose FreeBy", TableObject.getJSONObject(i).getString("FreeBy").toString());

                final String iRTypeCode=TableObject.getJSONObject(i).getString("RTypeCode").toString();
                Log.v("Depose RTypeCode", TableObject.getJSONObject(i).getString("RTypeCode").toString());

                final String iInvNumber=TableObject.getJSONObject(i).getString("InvNumber").toString();
                Log.v("Depose InvNumber", TableObject.getJSONObject(i).getString("InvNumber").toString());

                final String iInvDate=TableObject.getJSONObject(i).getString("InvDate").toString();
                Log.v("Depose InvDate", TableObject.getJSONObject(i).getString("InvDate").toString());

                final String iSelected=TableObject.getJSONObject(i).getString("Selected").toString();
                Log.v("Depose Selected", TableObject.getJSONObject(i).getString("Selected").toString());

                final String iTranNote=TableObject.getJSONObject(i).getString("TranNote").toString();
                Log.v("Depose TranNote", TableObject.getJSONObject(i).getString("TranNote").toString());

                final String iWhsCode=TableObject.getJSONObject(i).getString("WhsCode").toString();
                Log.v("Depose WhsCode", TableObject.getJSONObject(i).getString("WhsCode").toString());

                final String iItemPoint=TableObject.getJSONObject(i).getString("ItemPoint").toString();
                Log.v("Depose ItemPoint", TableObject.getJSONObject(i).getString("ItemPoint").toString());

                final String iGroupPoint=TableObject.getJSONObject(i).getString("GroupPoint").toString();
                Log.v("Depose GroupPoint", TableObject.getJSONObject(i).getString("GroupPoint").toString());

                final String iKeyInQty=TableObject.getJSONObject(i).getString("KeyInQty").toString();
                Log.v("Depose KeyInQty", TableObject.getJSONObject(i).getString("KeyInQty").toString());

                final String iSuggestQty=TableObject.getJSONObject(i).getString("SuggestQty").toString();
                Log.v("Depose SuggestQty", TableObject.getJSONObject(i).getString("SuggestQty").toString());

                final String iFlagFree=TableObject.getJSONObject(i).getString("FlagFree").toString();
                Log.v("Depose FlagFree", TableObject.getJSONObject(i).getString("FlagFree").toString());

                final String iFreeByPromType=TableObject.getJSONObject(i).getString("FreeByPromType").toString();
                Log.v("Depose FreeByPromType", TableObject.getJSONObject(i).getString("FreeByPromType").toString());

                final String iFreeByPromNo=TableObject.getJSONObject(i).getString("FreeByPromNo").toString();
                Log.v("Depose FreeByPromNo", TableObject.getJSONObject(i).getString("FreeByPromNo").toString());

                final String iFreeByPromCode=TableObject.getJSONObject(i).getString("FreeByPromCode").toString();
                Log.v("Depose FreeByPromCode", TableObject.getJSONObject(i).getString("FreeByPromCode").toString());

                final String iFreeByStepNo=TableObject.getJSONObject(i).getString("FreeByStepNo").toString();
                Log.v("Depose FreeByStepNo", TableObject.getJSONObject(i).getString("FreeByStepNo").toString());

                final String iGLAccount=TableObject.getJSONObject(i).getString("GLAccount").toString();
                Log.v("Depose GLAccount", TableObject.getJSONObject(i).getString("GLAccount").toString());

                final String iOrderType=TableObject.getJSONObject(i).getString("OrderType").toString();
                Log.v("Depose OrderType", TableObject.getJSONObject(i).getString("OrderType").toString());

                final String iPointByPromType=TableObject.getJSONObject(i).getString("PointByPromType").toString();
                Log.v("Depose PointByPromType", TableObject.getJSONObject(i).getString("PointByPromType").toString());

                final String iPointByPromNo=TableObject.getJSONObject(i).getString("PointByPromNo").toString();
                Log.v("Depose PointByPromNo", TableObject.getJSONObject(i).getString("PointByPromNo").toString());

                final String iPointByPromCode=TableObject.getJSONObject(i).getString("PointByPromCode").toString();
                Log.v("Depose PointByPromCode", TableObject.getJSONObject(i).getString("PointByPromCode").toString());

                final String iRequisVolume=TableObject.getJSONObject(i).getString("RequisVolume").toString();
                Log.v("Depose RequisVolume", TableObject.getJSONObject(i).getString("RequisVolume").toString());

                final String iCurrentStock=TableObject.getJSONObject(i).getString("CurrentStock").toString();
                Log.v("Depose CurrentStock", TableObject.getJSONObject(i).getString("CurrentStock").toString());

                final String iCurrentStockVolume=TableObject.getJSONObject(i).getString("CurrentStockVolume").toString();
                Log.v("Depose CurrentStockVolume", TableObject.getJSONObject(i).getString("CurrentStockVolume").toString());

                final String iTotalVolume=TableObject.getJSONObject(i).getString("TotalVolume").toString();
                Log.v("Depose TotalVolume", TableObject.getJSONObject(i).getString("TotalVolume").toString());

                final String iCurrentStockWeight=TableObject.getJSONObject(i).getString("CurrentStockWeight").toString();
                Log.v("Depose CurrentStockWeight", TableObject.getJSONObject(i).getString("CurrentStockWeight").toString());

                final String iRequisWeight=TableObject.getJSONObject(i).getString("RequisWeight").toString();
                Log.v("Depose RequisWeight", TableObject.getJSONObject(i).getString("RequisWeight").toString());

                final String iTotalWeight=TableObject.getJSONObject(i).getString("TotalWeight").toString();
                Log.v("Depose TotalWeight", TableObject.getJSONObject(i).getString("TotalWeight").toString());

                final String iFreeItemDisc=TableObject.getJSONObject(i).getString("FreeItemDisc").toString();
                Log.v("Depose FreeItemDisc", TableObject.getJSONObject(i).getString("FreeItemDisc").toString());

                final String iFreeDiscLevel1=TableObject.getJSONObject(i).getString("FreeDiscLevel1").toString();
                Log.v("Depose FreeDiscLevel1", TableObject.getJSONObject(i).getString("FreeDiscLevel1").toString());

                final String iFreeDiscLevel2=TableObject.getJSONObject(i).getString("FreeDiscLevel2").toString();
                Log.v("Depose FreeDiscLevel2", TableObject.getJSONObject(i).getString("FreeDiscLevel2").toString());

                final String iFreeDiscLevel3=TableObject.getJSONObject(i).getString("FreeDiscLevel3").toString();
                Log.v("Depose FreeDiscLevel3", TableObject.getJSONObject(i).getString("FreeDiscLevel3").toString());

                final String iFreeItemDiscPerAmt=TableObject.getJSONObject(i).getString("FreeItemDiscPerAmt").toString();
                Log.v("Depose FreeItemDiscPerAmt", TableObject.getJSONObject(i).getString("FreeItemDiscPerAmt").toString());

                final String iFreeItemDiscBaht=TableObject.getJSONObject(i).getString("FreeItemDiscBaht").toString();
                Log.v("Depose FreeItemDiscBaht", TableObject.getJSONObject(i).getString("FreeItemDiscBaht").toString());

                final String iFreeAvgGroupDisc=TableObject.getJSONObject(i).getString("FreeAvgGroupDisc").toString();
                Log.v("Depose FreeAvgGroupDisc", TableObject.getJSONObject(i).getString("FreeAvgGroupDisc").toString());

                final String iFreeGroupDiscLevel1=TableObject.getJSONObject(i).getString("FreeGroupDiscLevel1").toString();
                Log.v("Depose FreeGroupDiscLevel1", TableObject.getJSONObject(i).getString("FreeGroupDiscLevel1").toString());

                final String iFreeGroupDiscLevel2=TableObject.getJSONObject(i).getString("FreeGroupDiscLevel2").toString();
                Log.v("Depose FreeGroupDiscLevel2", TableObject.getJSONObject(i).getString("FreeGroupDiscLevel2").toString());

                final String iFreeGroupDiscLevel3=TableObject.getJSONObject(i).getString("FreeGroupDiscLevel3").toString();
                Log.v("Depose FreeGroupDiscLevel3", TableObject.getJSONObject(i).getString("FreeGroupDiscLevel3").toString());

                final String iFreeGroupDiscPerAmt=TableObject.getJSONObject(i).getString("FreeGroupDiscPerAmt").toString();
                Log.v("Depose FreeGroupDiscPerAmt", TableObject.getJSONObject(i).getString("FreeGroupDiscPerAmt").toString());

                final String iFreeGroupDiscBaht=TableObject.getJSONObject(i).getString("FreeGroupDiscBaht").toString();
                Log.v("Depose FreeGroupDiscBaht", TableObject.getJSONObject(i).getString("FreeGroupDiscBaht").toString());


                // The keys from here to last_modified come after the Free group fields. Their
                // values are passed in this same order at the end of both sync calls.
                final String iAdjIncrease=TableObject.getJSONObject(i).getString("AdjIncrease").toString();
                Log.v("Depose AdjIncrease", TableObject.getJSONObject(i).getString("AdjIncrease").toString());

                final String iBudgetCode=TableObject.getJSONObject(i).getString("BudgetCode").toString();
                Log.v("Depose BudgetCode", TableObject.getJSONObject(i).getString("BudgetCode").toString());

                final String iAccountCode=TableObject.getJSONObject(i).getString("AccountCode").toString();
                Log.v("Depose AccountCode", TableObject.getJSONObject(i).getString("AccountCode").toString());

                final String iSubAccountCode=TableObject.getJSONObject(i).getString("SubAccountCode").toString();
                Log.v("Depose SubAccountCode", TableObject.getJSONObject(i).getString("SubAccountCode").toString());

                final String iCostCenterCode=TableObject.getJSONObject(i).getString("CostCenterCode").toString();
                Log.v("Depose CostCenterCode", TableObject.getJSONObject(i).getString("CostCenterCode").toString());

                final String iAvgDiscCoupon=TableObject.getJSONObject(i).getString("AvgDiscCoupon").toString();
                Log.v("Depose AvgDiscCoupon", TableObject.getJSONObject(i).getString("AvgDiscCoupon").toString());

                final String iAvgDiscProm=TableObject.getJSONObject(i).getString("AvgDiscProm").toString();
                Log.v("Depose AvgDiscProm", TableObject.getJSONObject(i).getString("AvgDiscProm").toString());

                // This is the only key in lower case with an underscore. A key sent as
                // "Last_modified" would not match and would throw.
                final String iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                // The database is opened here and closed after the sync, once per element rather
                // than once per batch.
                db.openDataBase();

                // Looks up the row by the five values read first: DocNo, TransacType, Seq,
                // ItemCode and IsFree. These must be read before this call, and changing which
                // fields form the lookup changes which branch runs.
                long iReccode = DBAdapter.Transac_DetailRecord(iDocNo,iTransacType,iSeq,iItemCode,iIsFree);

                if (iReccode > 0L) {
                    // The two calls differ only in their first argument: "false" when the lookup
                    // returned a value above zero, "true" otherwise. The remaining values are
                    // positional, so this list must follow DBAdapter's parameter order exactly. A
                    // field added here must go at the same position in the other call too, or
                    // columns shift silently.
                    Result = DBAdapter.Transac_DetailSync("false",iDocNo,iTransacType,iSeq,iItemCode,iIsFree,iPackSize,
                            iQty,iUnitCode,iUnitFactor,iRefQty,iRefUnitCode,iRefUnitFactor,iCost,iPrice,
                            iAmount,iItemDisc,iDiscLevel1,iDiscLevel2,iDiscLevel3,iItemDiscPerAmt,iItemDiscBaht,
                            iAvgGroupDisc,iGroupDiscLevel1,iGroupDiscLevel2,iGroupDiscLevel3,iGroupDiscPerAmt,iGroupDiscBaht,
                            iAvgCustDisc,iAvgShopTypeDisc,iAvgDiscPer,iAvgDiscBaht,iNetAmount,iVatAmount,
                            iFreeBy,iRTypeCode,iInvNumber,iInvDate,iSelected,iTranNote,iWhsCode,iItemPoint,
                            iGroupPoint,iKeyInQty,iSuggestQty,iFlagFree,iFreeByPromType,iFreeByPromNo,iFreeByPromCode,iFreeByStepNo,
                            iGLAccount,iOrderType,iPointByPromType,iPointByPromNo,iPointByPromCode,iRequisVolume,iCurrentStock,iCurrentStockVolume,
                            iTotalVolume,iCurrentStockWeight,iRequisWeight,iTotalWeight,iFreeItemDisc,iFreeDiscLevel1,iFreeDiscLevel2,
                             iFreeDiscLevel3,iFreeItemDiscPerAmt,iFreeItemDiscBaht,iFreeAvgGroupDisc,iFreeGroupDiscLevel1,iFreeGroupDiscLevel2,iFreeGroupDiscLevel3,
                            iFreeGroupDiscPerAmt,iFreeGroupDiscBaht,iAdjIncrease,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iAvgDiscCoupon,
                            iAvgDiscProm,iLast_modified);


                } else {
                    // Same argument list as the call above except for the leading "true". Keep
                    // both lists identical when editing.
                    Result = DBAdapter.Transac_DetailSync("true",iDocNo,iTransacType,iSeq,iItemCode,iIsFree,iPackSize,
                            iQty,iUnitCode,iUnitFactor,iRefQty,iRefUnitCode,iRefUnitFactor,iCost,iPrice,
                            iAmount,iItemDisc,iDiscLevel1,iDiscLevel2,iDiscLevel3,iItemDiscPerAmt,iItemDiscBaht,
                            iAvgGroupDisc,iGroupDiscLevel1,iGroupDiscLevel2,iGroupDiscLevel3,iGroupDiscPerAmt,iGroupDiscBaht,
                            iAvgCustDisc,iAvgShopTypeDisc,iAvgDiscPer,iAvgDiscBaht,iNetAmount,iVatAmount,
                            iFreeBy,iRTypeCode,iInvNumber,iInvDate,iSelected,iTranNote,iWhsCode,iItemPoint,
                            iGroupPoint,iKeyInQty,iSuggestQty,iFlagFree,iFreeByPromType,iFreeByPromNo,iFreeByPromCode,iFreeByStepNo,
                            iGLAccount,iOrderType,iPointByPromType,iPointByPromNo,iPointByPromCode,iRequisVolume,iCurrentStock,iCurrentStockVolume,
                            iTotalVolume,iCurrentStockWeight,iRequisWeight,iTotalWeight,iFreeItemDisc,iFreeDiscLevel1,iFreeDiscLevel2,
                            iFreeDiscLevel3,iFreeItemDiscPerAmt,iFreeItemDiscBaht,iFreeAvgGroupDisc,iFreeGroupDiscLevel1,iFreeGroupDiscLevel2,iFreeGroupDiscLevel3,
                            iFreeGroupDiscPerAmt,iFreeGroupDiscBaht,iAdjIncrease,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iAvgDiscCoupon,
                            iAvgDiscProm,iLast_modified);

                }
                // Each pass closes the database, and the next pass reopens it before its lookup.
                db.close();
            }
        }catch(Exception aE) {
            // Catches everything, including a missing or mistyped key and any runtime exception
            // from DBAdapter. The failing index is not recorded, so the caller cannot tell how
            // many elements were stored before the failure.
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:"+aE.getClass().getName()+" Transac_DetailINSERT : "+aE.getMessage());
            // This is the only place this field is set. A successful run leaves it with whatever
            // it held before, starting from "".
            Responsefromserver = "Exception Transac_DetailINSERT.";
            return false;
        }
        // Result is overwritten on every pass, so it reflects only the final element's sync call.
        // It stays false when the array is empty.
        return Result;
    }

    /**
     * Syncs coupon detail rows, one DocNo, TransacType and Seq triple per row. It returns the last
     * row's Sync result, or false on an empty array or any exception.
     */
    public boolean Transac_Detail_CouponINSERT(JSONArray TableObject, String Tablename) {
        boolean Result;
        Result = false;
        // A missing key makes getString throw JSONException. That stops the loop at that row and
        // returns false. Rows handled before it were already passed to Sync and the database
        // closed, so part of the array may already be applied.
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                // Logs the whole row at info level before its fields are read. The verbose lines
                // below fetch each value a second time, so removing them does not change what is
                // stored.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // Amounts, dates, quantities and coordinates are kept as the strings read from the
                // JSON. Nothing here parses, checks or converts them before they reach DBAdapter.
                String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());
                String iTransacType = TableObject.getJSONObject(i).getString("TransacType").toString();
                Log.v("Depose TransacType", TableObject.getJSONObject(i).getString("TransacType").toString());
                String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());
                String iCouponCode = TableObject.getJSONObject(i).getString("CouponCode").toString();
                Log.v("Depose CouponCode", TableObject.getJSONObject(i).getString("CouponCode").toString());
                String iCouponQty = TableObject.getJSONObject(i).getString("CouponQty").toString();
                Log.v("Depose CouponQty", TableObject.getJSONObject(i).getString("CouponQty").toString());
                String iValue = TableObject.getJSONObject(i).getString("Value").toString();
                Log.v("Depose Value", TableObject.getJSONObject(i).getString("Value").toString());
                String iAmount = TableObject.getJSONObject(i).getString("Amount").toString();
                Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());
                String iOrderType = TableObject.getJSONObject(i).getString("OrderType").toString();
                Log.v("Depose OrderType", TableObject.getJSONObject(i).getString("OrderType").toString());
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // The database is opened and closed once per row. Each row's lookup and Sync call
                // therefore finish before the next row is read from the array.
                db.openDataBase();

                long iReccode = db.Transac_Detail_CouponRecord(iDocNo, iTransacType, iSeq);
                // The flag is "true" only when Transac_Detail_CouponRecord returned zero or less
                // for this DocNo, TransacType and Seq. Otherwise it is "false". The same values
                // are passed in both branches.
                if (iReccode>0) {
                    Result = db.Transac_Detail_CouponSync("false",iDocNo,iTransacType,iSeq,iCouponCode,iCouponQty,iValue,iAmount,iOrderType,iLast_modified);
                } else {
                    Result = db.Transac_Detail_CouponSync("true",iDocNo,iTransacType,iSeq,iCouponCode,iCouponQty,iValue,iAmount,iOrderType,iLast_modified);
                }

                db.close();
            }
            // Result holds only the outcome of the last row, because each row overwrites it. An
            // empty array skips the loop and returns false, the same value a failure returns.
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR","ERROR:"+e.getClass().getName()+" Transac_Detail_CouponINSERT : "+e.getMessage());
            // On failure this field holds only the name of the method that failed. The exception
            // class and message go to the log.
            Responsefromserver="Exception Transac_Detail_CouponINSERT.";
            return false;
        }
    }
    /**
     * Syncs header rows one by one. Every key read below must be present in every row, including
     * the credit, GPS, weight and volume fields.
     */
    public boolean Transac_HeaderINSERT(JSONArray TableObject, String Tablename) {
        boolean Result;
        Result=false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                // Same per-row pattern as the coupon method: log the row, read every field, then
                // open the database, look the row up and sync it.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());
                String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());
                String iTransacType = TableObject.getJSONObject(i).getString("TransacType").toString();
                Log.v("Depose TransacType", TableObject.getJSONObject(i).getString("TransacType").toString());
                String iTransacNo = TableObject.getJSONObject(i).getString("TransacNo").toString();
                Log.v("Depose TransacNo", TableObject.getJSONObject(i).getString("TransacNo").toString());
                String iDocDate = TableObject.getJSONObject(i).getString("DocDate").toString();
                Log.v("Depose DocDate", TableObject.getJSONObject(i).getString("DocDate").toString());
                String iDocTime = TableObject.getJSONObject(i).getString("DocTime").toString();
                Log.v("Depose DocTime", TableObject.getJSONObject(i).getString("DocTime").toString());
                String iShipDate = TableObject.getJSONObject(i).getString("ShipDate").toString();
                Log.v("Depose ShipDate", TableObject.getJSONObject(i).getString("ShipDate").toString());
                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                String iFromVanNo = TableObject.getJSONObject(i).getString("FromVanNo").toString();
                Log.v("Depose FromVanNo", TableObject.getJSONObject(i).getString("FromVanNo").toString());
                String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString();
                Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());
                String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                String iRefNo = TableObject.getJSONObject(i).getString("RefNo").toString();
                Log.v("Depose RefNo", TableObject.getJSONObject(i).getString("RefNo").toString());
                String iRefDate = TableObject.getJSONObject(i).getString("RefDate").toString();
                Log.v("Depose RefDate", TableObject.getJSONObject(i).getString("RefDate").toString());
                String iPriceListNo = TableObject.getJSONObject(i).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo", TableObject.getJSONObject(i).getString("PriceListNo").toString());
                String iVatType = TableObject.getJSONObject(i).getString("VatType").toString();
                Log.v("Depose VatType", TableObject.getJSONObject(i).getString("VatType").toString());
                String iVisitDate = TableObject.getJSONObject(i).getString("VisitDate").toString();
                Log.v("Depose VisitDate", TableObject.getJSONObject(i).getString("VisitDate").toString());
                String iTotalBeforeDisc = TableObject.getJSONObject(i).getString("TotalBeforeDisc").toString();
                Log.v("Depose TotalBeforeDisc", TableObject.getJSONObject(i).getString("TotalBeforeDisc").toString());
                String iCustDisc = TableObject.getJSONObject(i).getString("CustDisc").toString();
                Log.v("Depose CustDisc", TableObject.getJSONObject(i).getString("CustDisc").toString());
                String iShopTypeDisc = TableObject.getJSONObject(i).getString("ShopTypeDisc").toString();
                Log.v("Depose ShopTypeDisc", TableObject.getJSONObject(i).getString("ShopTypeDisc").toString());
                String iDiscPer = TableObject.getJSONObject(i).getString("DiscPer").toString();
                Log.v("Depose DiscPer", TableObject.getJSONObject(i).getString("DiscPer").toString());
                String iDiscPerAmt = TableObject.getJSONObject(i).getString("DiscPerAmt").toString();
                Log.v("Depose DiscPerAmt", TableObject.getJSONObject(i).getString("DiscPerAmt").toString());
                String iDiscBaht = TableObject.getJSONObject(i).getString("DiscBaht").toString();
                Log.v("Depose DiscBaht", TableObject.getJSONObject(i).getString("DiscBaht").toString());
                String iTotalAfterDisc = TableObject.getJSONObject(i).getString("TotalAfterDisc").toString();
                Log.v("Depose TotalAfterDisc", TableObject.getJSONObject(i).getString("TotalAfterDisc").toString());
                String iVatTotal = TableObject.getJSONObject(i).getString("VatTotal").toString();
                Log.v("Depose VatTotal", TableObject.getJSONObject(i).getString("VatTotal").toString());
                String iNetTotal = TableObject.getJSONObject(i).getString("NetTotal").toString();
                Log.v("Depose NetTotal", TableObject.getJSONObject(i).getString("NetTotal").toString());
                String iDocStatus = TableObject.getJSONObject(i).getString("DocStatus").toString();
                Log.v("Depose DocStatus", TableObject.getJSONObject(i).getString("DocStatus").toString());
                String iNote = TableObject.getJSONObject(i).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(i).getString("Note").toString());

                //Credit


                String iOverCredit = TableObject.getJSONObject(i).getString("OverCredit").toString();
                Log.v("Depose OverCredit", TableObject.getJSONObject(i).getString("OverCredit").toString());
                String iCreditLimit = TableObject.getJSONObject(i).getString("CreditLimit").toString();
                Log.v("Depose CreditLimit", TableObject.getJSONObject(i).getString("CreditLimit").toString());
                String iCreditBalance = TableObject.getJSONObject(i).getString("CreditBalance").toString();
                Log.v("Depose CreditBalance", TableObject.getJSONObject(i).getString("CreditBalance").toString());
                String iSumNetTotal = TableObject.getJSONObject(i).getString("SumNetTotal").toString();
                Log.v("Depose SumNetTotal", TableObject.getJSONObject(i).getString("SumNetTotal").toString());
                String iOverCreditAmt = TableObject.getJSONObject(i).getString("OverCreditAmt").toString();
                Log.v("Depose OverCreditAmt", TableObject.getJSONObject(i).getString("OverCreditAmt").toString());

                //UseGPS
                String  iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                // The JSON key is spelled "Longtitude" and must match the server's field name
                // exactly, or getString throws for every header row.
                String  iLongtitude = TableObject.getJSONObject(i).getString("Longtitude").toString();
                Log.v("Depose Longtitude", TableObject.getJSONObject(i).getString("Longtitude").toString());
                String  iSatelliteTime = TableObject.getJSONObject(i).getString("SatelliteTime").toString();
                Log.v("Depose SatelliteTime", TableObject.getJSONObject(i).getString("SatelliteTime").toString());
                String  iShipAddr = TableObject.getJSONObject(i).getString("ShipAddr").toString();
                Log.v("Depose ShipAddr", TableObject.getJSONObject(i).getString("ShipAddr").toString());
                //OrderType
                String iOrderType = TableObject.getJSONObject(i).getString("OrderType").toString();
                Log.v("Depose OrderType", TableObject.getJSONObject(i).getString("OrderType").toString());

                //iTotalPoint
                String iTotalPoint = TableObject.getJSONObject(i).getString("TotalPoint").toString();
                Log.v("Depose TotalPoint", TableObject.getJSONObject(i).getString("TotalPoint").toString());
                //iUpdateStk
                String iUpdateStk = TableObject.getJSONObject(i).getString("UpdateStk").toString();
                Log.v("Depose UpdateStk", TableObject.getJSONObject(i).getString("UpdateStk").toString());

                //iDate1
                String iDate1 = TableObject.getJSONObject(i).getString("Date1").toString();
                Log.v("Depose Date1", TableObject.getJSONObject(i).getString("Date1").toString());

                //iDate2
                String iDate2 = TableObject.getJSONObject(i).getString("Date2").toString();
                Log.v("Depose Date2", TableObject.getJSONObject(i).getString("Date2").toString());

                //iOneDay
                String iOneDay = TableObject.getJSONObject(i).getString("OneDay").toString();
                Log.v("Depose OneDay", TableObject.getJSONObject(i).getString("OneDay").toString());
                //iDirectShip
                String iDirectShip = TableObject.getJSONObject(i).getString("DirectShip").toString();
                // DirectShip through EndDaily are read the same way as the fields above. Each is a
                // required key, and each is passed in this order to Transac_HeaderSync.
                Log.v("Depose DirectShip", TableObject.getJSONObject(i).getString("DirectShip").toString());
                String iBranchNo = TableObject.getJSONObject(i).getString("BranchNo").toString();
                Log.v("Depose BranchNo", TableObject.getJSONObject(i).getString("BranchNo").toString());
                String iTotalRequisVolume = TableObject.getJSONObject(i).getString("TotalRequisVolume").toString();
                Log.v("Depose TotalRequisVolume", TableObject.getJSONObject(i).getString("TotalRequisVolume").toString());
                String iTotalCurrentStockVolume = TableObject.getJSONObject(i).getString("TotalCurrentStockVolume").toString();
                Log.v("Depose TotalCurrentStockVolume", TableObject.getJSONObject(i).getString("TotalCurrentStockVolume").toString());
                String iTotalVolume  = TableObject.getJSONObject(i).getString("TotalVolume").toString();
                Log.v("Depose TotalVolume", TableObject.getJSONObject(i).getString("TotalVolume").toString());
                String iTotalRequisWeight  = TableObject.getJSONObject(i).getString("TotalRequisWeight").toString();
                Log.v("Depose TotalRequisWeight", TableObject.getJSONObject(i).getString("TotalRequisWeight").toString());
                String iTotalCurrentStockWeight  = TableObject.getJSONObject(i).getString("TotalCurrentStockWeight").toString();
                Log.v("Depose TotalCurrentStockWeight", TableObject.getJSONObject(i).getString("TotalCurrentStockWeight").toString());
                String iGrandTotalWeight  = TableObject.getJSONObject(i).getString("GrandTotalWeight").toString();
                Log.v("Depose GrandTotalWeight", TableObject.getJSONObject(i).getString("GrandTotalWeight").toString());
                String iTotalCoupon  = TableObject.getJSONObject(i).getString("TotalCoupon").toString();
                Log.v("Depose TotalCoupon", TableObject.getJSONObject(i).getString("TotalCoupon").toString());
                String iCompanyID  = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                String iBranchCode  = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                String iApproved  = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());
                String iExport  = TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());

                String iEndPeriod  = TableObject.getJSONObject(i).getString("EndPeriod").toString();
                Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());
                String iEndDaily  = TableObject.getJSONObject(i).getString("EndDaily").toString();
                Log.v("Depose EndDaily", TableObject.getJSONObject(i).getString("EndDaily").toString());
                //last_modified
                String iLast_modified  = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // All fields of a row are read before the database is opened. A missing key
                // therefore throws before this row's lookup or Sync runs.
                db.openDataBase();

                // Header rows are looked up by DocNo and TransacType only. TransacNo and the other
                // fields do not take part in the match.
                long iReccode = db.Transac_HeaderRecord(iDocNo, iTransacType);
                if (iReccode>0) {
                    // The flag and the 57 field values are all positional strings, so a swapped or
                    // dropped argument still compiles. This list and the one in the else branch
                    // must follow the parameter order of Transac_HeaderSync and must differ only
                    // in the first argument.
                    Result = db.Transac_HeaderSync("false",iDocNo,iTransacType,iTransacNo,iDocDate,iDocTime,iShipDate,iSalesNo,iFromVanNo,iVanNo,iCustNo,iRefNo,iRefDate,iPriceListNo,iVatType,iVisitDate,iTotalBeforeDisc,iCustDisc,iShopTypeDisc,iDiscPer,iDiscPerAmt,iDiscBaht,iTotalAfterDisc,iVatTotal,iNetTotal,iDocStatus,iNote,iOverCredit,iCreditLimit,iCreditBalance,iSumNetTotal,iOverCreditAmt,iLatitude,iLongtitude,iSatelliteTime,iShipAddr,iOrderType, iTotalPoint, iUpdateStk, iDate1, iDate2, iOneDay, iDirectShip, iBranchNo, iTotalRequisVolume, iTotalCurrentStockVolume, iTotalVolume,iTotalRequisWeight, iTotalCurrentStockWeight, iGrandTotalWeight, iTotalCoupon, iCompanyID, iBranchCode, iApproved, iExport, iEndPeriod ,iEndDaily,iLast_modified);
                } else {
                    Result = db.Transac_HeaderSync("true",iDocNo,iTransacType,iTransacNo,iDocDate,iDocTime,iShipDate,iSalesNo,iFromVanNo,iVanNo,iCustNo,iRefNo,iRefDate,iPriceListNo,iVatType,iVisitDate,iTotalBeforeDisc,iCustDisc,iShopTypeDisc,iDiscPer,iDiscPerAmt,iDiscBaht,iTotalAfterDisc,iVatTotal,iNetTotal,iDocStatus,iNote,iOverCredit,iCreditLimit,iCreditBalance,iSumNetTotal,iOverCreditAmt,iLatitude,iLongtitude,iSatelliteTime,iShipAddr,iOrderType, iTotalPoint, iUpdateStk, iDate1, iDate2, iOneDay, iDirectShip, iBranchNo, iTotalRequisVolume, iTotalCurrentStockVolume, iTotalVolume,iTotalRequisWeight, iTotalCurrentStockWeight, iGrandTotalWeight, iTotalCoupon, iCompanyID, iBranchCode, iApproved, iExport, iEndPeriod ,iEndDaily,iLast_modified);
                }

                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR","ERROR:"+e.getClass().getName()+" Transac_HeaderINSERT : "+e.getMessage());
            Responsefromserver="Exception Transac_HeaderINSERT.";
            return false;
        }
    }
    /**
     * Syncs money detail rows, one DocNo and Seq pair per row. It follows the same read, look up
     * and Sync order as the other two methods.
     */
    public boolean TransMoneyDetailINSERT(JSONArray TableObject, String Tablename) {
        boolean Result;
        Result=false;
        try {
            for(int i =0;i<TableObject.length();i++){
                Log.i("Depose",i+" "+TableObject.getString(i).toString());

                String iDocNo=TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo",TableObject.getJSONObject(i).getString("DocNo").toString());

                String  iSeq=TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq",TableObject.getJSONObject(i).getString("Seq").toString());

                String  iInvNo=TableObject.getJSONObject(i).getString("InvNo").toString();
                Log.v("Depose InvNo",TableObject.getJSONObject(i).getString("InvNo").toString());

                String  iInvDate=TableObject.getJSONObject(i).getString("InvDate").toString();
                Log.v("Depose InvDate",TableObject.getJSONObject(i).getString("InvDate").toString());

                String  iNetAmt=TableObject.getJSONObject(i).getString("NetAmt").toString();
                Log.v("Depose NetAmt",TableObject.getJSONObject(i).getString("NetAmt").toString());

                String  iTransferAmt=TableObject.getJSONObject(i).getString("TransferAmt").toString();
                Log.v("Depose TransferAmt",TableObject.getJSONObject(i).getString("TransferAmt").toString());

                String iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified",TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Money detail rows are looked up by DocNo and Seq. TransacType is not part of
                // this key, unlike the coupon detail and header tables.
                long iReccode = db.TransMoneyDetailRecord(iDocNo, iSeq);
                if (iReccode>0) {
                    Result = db.TransMoneyDetailSync("false",iDocNo,iSeq,iInvNo,iInvDate,iNetAmt,iTransferAmt,iLast_modified);
                } else {
                    Result = db.TransMoneyDetailSync("true",iDocNo,iSeq,iInvNo,iInvDate,iNetAmt,iTransferAmt,iLast_modified);
                }

                db.close();
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR","ERROR:"+e.getClass().getName()+" TransMoneyDetailINSERT : "+e.getMessage());
            Responsefromserver="Exception TransMoneyDetailINSERT.";
            return false;
        }
    }

     /**
      * Writes each element through TransMoneyHeaderSync, choosing the flag by whether
      * TransMoneyHeaderRecord finds DocNo. Every element must be a JSON object holding all
      * seventeen keys read below.
      */
     public boolean TransMoneyHeaderINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            // These are declared outside the loop and reassigned for every row. Each one is set
            // before the sync call, so no value carries over from the previous row.
            String iDocNo="",iDocDate="",iDocTime="",iSalesNo="",iTransferNo="",iTransferDate="",iBankCode="",iPaymentCode="",iNetTotal="",
                    iTransferTotal="",iDocStatus="",iNote="",iExport="",iEndPeriod="",iCompanyID="",iBranchCode="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                // The whole element is logged before any key is read, so the log shows the
                // offending row when a key is missing.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // Every value is passed on as a String, totals included. No numeric parsing
                // happens in this class.
                iDocNo=TableObject.getJSONObject(i).getString("DocNo").toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());
                iDocDate=TableObject.getJSONObject(i).getString("DocDate").toString();
                Log.v("Depose DocDate", TableObject.getJSONObject(i).getString("DocDate").toString());
                iDocTime=TableObject.getJSONObject(i).getString("DocTime").toString();
                Log.v("Depose DocTime", TableObject.getJSONObject(i).getString("DocTime").toString());
                iSalesNo=TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                iTransferNo=TableObject.getJSONObject(i).getString("TransferNo").toString();
                Log.v("Depose TransferNo", TableObject.getJSONObject(i).getString("TransferNo").toString());
                iTransferDate=TableObject.getJSONObject(i).getString("TransferDate").toString();
                Log.v("Depose TransferDate", TableObject.getJSONObject(i).getString("TransferDate").toString());
                iBankCode=TableObject.getJSONObject(i).getString("BankCode").toString();
                Log.v("Depose BankCode", TableObject.getJSONObject(i).getString("BankCode").toString());
                iPaymentCode=TableObject.getJSONObject(i).getString("PaymentCode").toString();
                Log.v("Depose PaymentCode", TableObject.getJSONObject(i).getString("PaymentCode").toString());
                iNetTotal=TableObject.getJSONObject(i).getString("NetTotal").toString();
                Log.v("Depose NetTotal", TableObject.getJSONObject(i).getString("NetTotal").toString());
                iTransferTotal=TableObject.getJSONObject(i).getString("TransferTotal").toString();
                Log.v("Depose TransferTotal", TableObject.getJSONObject(i).getString("TransferTotal").toString());
                iDocStatus=TableObject.getJSONObject(i).getString("DocStatus").toString();
                Log.v("Depose DocStatus", TableObject.getJSONObject(i).getString("DocStatus").toString());
                iNote=TableObject.getJSONObject(i).getString("Note").toString();
                Log.v("Depose Note", TableObject.getJSONObject(i).getString("Note").toString());
                iExport=TableObject.getJSONObject(i).getString("Export").toString();
                Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());
                iEndPeriod=TableObject.getJSONObject(i).getString("EndPeriod").toString();
                Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());
                iCompanyID=TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                iBranchCode=TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // The database is opened and closed once per row, after all of that row's fields
                // are read. A missing key therefore throws before this row opens it.
                db.openDataBase();
                iReccode = db.TransMoneyHeaderRecord(iDocNo);

                // The first argument is the string "false" when the DocNo lookup returns a
                // positive value, and "true" otherwise. The lookup and the sync both run between
                // the same open and close.
                if(iReccode >0){
                    // All arguments are Strings, so a swapped pair still compiles. Keep this order
                    // identical in both branches.
                    Result=db.TransMoneyHeaderSync("false",iDocNo,iDocDate,iDocTime,iSalesNo,iTransferNo,iTransferDate,iBankCode,iPaymentCode,iNetTotal,iTransferTotal,iDocStatus,iNote,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
                }else{
                    Result=db.TransMoneyHeaderSync("true",iDocNo,iDocDate,iDocTime,iSalesNo,iTransferNo,iTransferDate,iBankCode,iPaymentCode,iNetTotal,iTransferTotal,iDocStatus,iNote,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);

                }
                db.close();
            }

            // The value returned is the outcome of the last row's sync call only. An empty array
            // skips the loop and returns false.
            return Result;
        }catch(Exception aE){
            // Any failure ends up here and returns false, including a JSONException from a missing
            // key. Rows synced before the failing one are already written and are not undone here.
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" TransMoneyHeaderINSERT : " + aE.getMessage());
            // This message names the routine that threw. A later successful call does not reset
            // it.
            this.Responsefromserver = "Exception " + "TransMoneyHeaderINSERT.";
            return false;
        }
    }
    /**
     * Writes each element through TripGroupSync, keyed by GroupCode. GroupCode, GroupName and
     * last_modified must all be present.
     */
    public boolean TripGroupINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iGroupCode="",iGroupName="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iGroupCode=TableObject.getJSONObject(i).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
                iGroupName=TableObject.getJSONObject(i).getString("GroupName").toString();
                Log.v("Depose GroupName", TableObject.getJSONObject(i).getString("GroupName").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                // The lookup uses GroupCode alone, so two rows with the same code in one array
                // take the "false" branch for the second one once the first has been written.
                iReccode = db.TripGroupRecord(iGroupCode);

                if(iReccode >0){
                    Result=db.TripGroupSync("false",iGroupCode,iGroupName,iLast_modified);
                }else{
                    Result=db.TripGroupSync("true",iGroupCode,iGroupName,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" TripGroupINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "TripGroupINSERT.";
            return false;
        }
    }
    /**
     * Writes each element through TripGroupMemberSync. The lookup key is GroupCode and CustNo
     * together.
     */
    public boolean TripGroupMemberINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iGroupCode="",iCustNo="",iSeqNo="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iGroupCode=TableObject.getJSONObject(i).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
                iCustNo=TableObject.getJSONObject(i).getString("CustNo").toString();
                Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
                iSeqNo=TableObject.getJSONObject(i).getString("SeqNo").toString();
                Log.v("Depose SeqNo", TableObject.getJSONObject(i).getString("SeqNo").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // SeqNo is not part of the lookup. A row whose GroupCode and CustNo already match
                // takes the "false" branch even if SeqNo differs.
                iReccode = db.TripGroupMemberRecord(iGroupCode,iCustNo);

                if(iReccode >0){
                    Result=db.TripGroupMemberSync("false",iGroupCode,iCustNo,iSeqNo,iLast_modified);
                }else{
                    Result=db.TripGroupMemberSync("true",iGroupCode,iCustNo,iSeqNo,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" TripGroupMemberINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "TripGroupMemberINSERT.";
            return false;
        }
    }
    /**
     * Writes each element through TripScheduleSync. The lookup key is SalesNo, GroupCode and
     * VisitDate together, and only last_modified is sent besides the key.
     */
    public boolean TripScheduleINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iSalesNo="",iGroupCode="",iVisitDate="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iSalesNo=TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                iGroupCode=TableObject.getJSONObject(i).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
                iVisitDate=TableObject.getJSONObject(i).getString("VisitDate").toString();
                Log.v("Depose VisitDate", TableObject.getJSONObject(i).getString("VisitDate").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                // All three key fields are compared as read, so a VisitDate written in another
                // format does not match an existing record.
                iReccode = db.TripScheduleRecord(iSalesNo,iGroupCode,iVisitDate);

                if(iReccode >0){
                    Result=db.TripScheduleSync("false",iSalesNo,iGroupCode,iVisitDate,iLast_modified);
                }else{
                    Result=db.TripScheduleSync("true",iSalesNo,iGroupCode,iVisitDate,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" TripScheduleINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "TripScheduleINSERT.";
            return false;
        }
    }
    /**
     * Writes each element through UnitSync, keyed by UnitCode.
     */
    public boolean UnitINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iUnitCode="",iUnitName="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iUnitCode=TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());
                iUnitName=TableObject.getJSONObject(i).getString("UnitName").toString();
                Log.v("Depose UnitName", TableObject.getJSONObject(i).getString("UnitName").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                iReccode = db.UnitRecord(iUnitCode);

                if(iReccode >0){
                    Result=db.UnitSync("false",iUnitCode,iUnitName,iLast_modified);
                }else{
                    Result=db.UnitSync("true",iUnitCode,iUnitName,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" UnitINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "UnitINSERT.";
            return false;
        }
    }
    /**
     * Writes each element through UnitOfGroupSync, keyed by GroupCode and UnitCode together.
     * UnitFactor and UnitPrice are passed as text.
     */
    public boolean UnitOfGroupINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iGroupCode="",iUnitCode="",iUnitFactor="",iUnitPrice="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iGroupCode=TableObject.getJSONObject(i).getString("GroupCode").toString();
                Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
                iUnitCode=TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());
                iUnitFactor=TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());
                iUnitPrice=TableObject.getJSONObject(i).getString("UnitPrice").toString();
                Log.v("Depose UnitPrice", TableObject.getJSONObject(i).getString("UnitPrice").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                db.openDataBase();
                iReccode = db.UnitOfGroupRecord(iGroupCode,iUnitCode);

                if(iReccode >0){
                    Result=db.UnitOfGroupSync("false",iGroupCode,iUnitCode,iUnitFactor,iUnitPrice,iLast_modified);
                }else{
                    Result=db.UnitOfGroupSync("true",iGroupCode,iUnitCode,iUnitFactor,iUnitPrice,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" UnitOfGroupINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "UnitOfGroupINSERT.";
            return false;
        }
    }
    public boolean UnitOfItemINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;

        try {
            String iItemCode="",iUnitCode="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iItemCode=TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());
                iUnitCode=TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());
                String iUnitFactor=TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());
                String iUnitPrice=TableObject.getJSONObject(i).getString("UnitPrice").toString();
                Log.v("Depose UnitPrice", TableObject.getJSONObject(i).getString("UnitPrice").toString());
                String iUnitCost=TableObject.getJSONObject(i).getString("UnitCost").toString();
                Log.v("Depose UnitCost", TableObject.getJSONObject(i).getString("UnitCost").toString());
                String iUnitStatus=TableObject.getJSONObject(i).getString("UnitStatus").toString();
                Log.v("Depose UnitStatus", TableObject.getJSONObject(i).getString("UnitStatus").toString());
                String iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                long iReccode = db.UnitOfItemRecord(iItemCode,iUnitCode);
                if (iReccode > 0) {
                    Result = db.UnitOfItemSync("false",iItemCode,iUnitCode,iUnitFactor,iUnitPrice,iUnitCost,iUnitStatus,iLast_modified);
                } else {
                    Result = db.UnitOfItemSync("true",iItemCode,iUnitCode,iUnitFactor,iUnitPrice,iUnitCost,iUnitStatus,iLast_modified);
                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" UnitOfItemINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "UnitOfItemINSERT.";
            return false;
        }
    }
    /**
     * Writes each element through VanSync, keyed by VanNo. All thirty-one keys must be present, so
     * a row lacking any one of them, such as Email4, stops the whole call at that row.
     */
    public boolean VanINSERT(JSONArray TableObject,String Tablename){
        boolean Result=false;
        long iReccode = 0;

        try {
            String iVanNo="",iVanDesc="",iCarLicense="",iCompanyID="",iVolume="",iBranchCode="",iPrefixCode="",iIsWarehouse="",iIsUpdateStock="",iWHCode="",iLatitude="",iLongitude="",
                    iContact1="",iPosition1="",iTel1="",iEmail1="",iContact2="",iPosition2="",iTel2="",iEmail2="",iContact3="",iPosition3="",iTel3="",iEmail3="",iContact4="",iPosition4="",iTel4="",iEmail4="",iTel="",iFax="",iLast_modified="";

            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                iVanNo=TableObject.getJSONObject(i).getString("VanNo").toString();
                Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());
                iVanDesc=TableObject.getJSONObject(i).getString("VanDesc").toString();
                Log.v("Depose VanDesc", TableObject.getJSONObject(i).getString("VanDesc").toString());
                iCarLicense=TableObject.getJSONObject(i).getString("CarLicense").toString();
                Log.v("Depose CarLicense", TableObject.getJSONObject(i).getString("CarLicense").toString());
                iCompanyID=TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());
                iVolume=TableObject.getJSONObject(i).getString("Volume").toString();
                Log.v("Depose Volume", TableObject.getJSONObject(i).getString("Volume").toString());
                iBranchCode=TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());
                iPrefixCode=TableObject.getJSONObject(i).getString("PrefixCode").toString();
                Log.v("Depose PrefixCode", TableObject.getJSONObject(i).getString("PrefixCode").toString());
                iIsWarehouse=TableObject.getJSONObject(i).getString("IsWarehouse").toString();
                Log.v("Depose IsWarehouse", TableObject.getJSONObject(i).getString("IsWarehouse").toString());
                iIsUpdateStock=TableObject.getJSONObject(i).getString("IsUpdateStock").toString();
                Log.v("Depose IsUpdateStock", TableObject.getJSONObject(i).getString("IsUpdateStock").toString());
                iWHCode=TableObject.getJSONObject(i).getString("WHCode").toString();
                Log.v("Depose WHCode", TableObject.getJSONObject(i).getString("WHCode").toString());
                iLatitude=TableObject.getJSONObject(i).getString("Latitude").toString();
                Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
                iLongitude=TableObject.getJSONObject(i).getString("Longitude").toString();
                Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());
                iContact1=TableObject.getJSONObject(i).getString("Contact1").toString();
                Log.v("Depose Contact1", TableObject.getJSONObject(i).getString("Contact1").toString());
                iPosition1=TableObject.getJSONObject(i).getString("Position1").toString();
                Log.v("Depose Position1", TableObject.getJSONObject(i).getString("Position1").toString());
                iTel1=TableObject.getJSONObject(i).getString("Tel1").toString();
                Log.v("Depose Tel1", TableObject.getJSONObject(i).getString("Tel1").toString());
                iEmail1=TableObject.getJSONObject(i).getString("Email1").toString();
                Log.v("Depose Email1", TableObject.getJSONObject(i).getString("Email1").toString());
                iContact2=TableObject.getJSONObject(i).getString("Contact2").toString();
                Log.v("Depose Contact2", TableObject.getJSONObject(i).getString("Contact2").toString());
                iPosition2=TableObject.getJSONObject(i).getString("Position2").toString();
                Log.v("Depose Position2", TableObject.getJSONObject(i).getString("Position2").toString());
                iTel2=TableObject.getJSONObject(i).getString("Tel2").toString();
                Log.v("Depose Tel2", TableObject.getJSONObject(i).getString("Tel2").toString());
                iEmail2=TableObject.getJSONObject(i).getString("Email2").toString();
                Log.v("Depose Email2", TableObject.getJSONObject(i).getString("Email2").toString());
                iContact3=TableObject.getJSONObject(i).getString("Contact3").toString();
                Log.v("Depose Contact3", TableObject.getJSONObject(i).getString("Contact3").toString());
                iPosition3=TableObject.getJSONObject(i).getString("Position3").toString();
                Log.v("Depose Position3", TableObject.getJSONObject(i).getString("Position3").toString());
                iTel3=TableObject.getJSONObject(i).getString("Tel3").toString();
                Log.v("Depose Tel3", TableObject.getJSONObject(i).getString("Tel3").toString());
                iEmail3=TableObject.getJSONObject(i).getString("Email3").toString();
                Log.v("Depose Email3", TableObject.getJSONObject(i).getString("Email3").toString());
                iContact4=TableObject.getJSONObject(i).getString("Contact4").toString();
                Log.v("Depose Contact4", TableObject.getJSONObject(i).getString("Contact4").toString());
                iPosition4=TableObject.getJSONObject(i).getString("Position4").toString();
                Log.v("Depose Position4", TableObject.getJSONObject(i).getString("Position4").toString());
                iTel4=TableObject.getJSONObject(i).getString("Tel4").toString();
                Log.v("Depose Tel4", TableObject.getJSONObject(i).getString("Tel4").toString());
                iEmail4=TableObject.getJSONObject(i).getString("Email4").toString();
                Log.v("Depose Email4", TableObject.getJSONObject(i).getString("Email4").toString());
                iTel=TableObject.getJSONObject(i).getString("Tel").toString();
                Log.v("Depose Tel", TableObject.getJSONObject(i).getString("Tel").toString());
                iFax=TableObject.getJSONObject(i).getString("Fax").toString();
                Log.v("Depose Fax", TableObject.getJSONObject(i).getString("Fax").toString());
                iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                iReccode = db.VanRecord(iVanNo);

                if(iReccode >0){
                    // All thirty-one values are Strings, so a swapped pair still compiles. Keep
                    // this argument list identical to the one in the else branch.
                    Result=db.VanSync("false",iVanNo,iVanDesc,iCarLicense,iCompanyID,iVolume,iBranchCode,iPrefixCode,iIsWarehouse,iIsUpdateStock,iWHCode,iLatitude,iLongitude,
                            iContact1,iPosition1,iTel1,iEmail1,iContact2,iPosition2,iTel2,iEmail2,iContact3,iPosition3,iTel3,iEmail3,iContact4,iPosition4,iTel4,iEmail4,iTel,iFax,iLast_modified);
                }else{
                    Result=db.VanSync("true",iVanNo,iVanDesc,iCarLicense,iCompanyID,iVolume,iBranchCode,iPrefixCode,iIsWarehouse,iIsUpdateStock,iWHCode,iLatitude,iLongitude,
                            iContact1,iPosition1,iTel1,iEmail1,iContact2,iPosition2,iTel2,iEmail2,iContact3,iPosition3,iTel3,iEmail3,iContact4,iPosition4,iTel4,iEmail4,iTel,iFax,iLast_modified);

                }
                db.close();
            }

            return Result;
        }catch(Exception aE){
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:" + aE.getClass().getName()+" VanINSERT : " + aE.getMessage());
            this.Responsefromserver = "Exception " + "VanINSERT.";
            return false;
        }
    }

    /**
     * Builds {"table":[row, ...]} from the send-query cursor for TableName and posts it with
     * SalesNo and TableName. Each row is an object keyed by column name. For example, two rows
     * with columns A and B give {"table":[{"A":..,"B":..},{"A":..,"B":..}]}. An empty cursor still
     * posts {"table":[]}. Returns false if the JSON cannot be built, before any request is made.
     */
    public boolean CheckTableSendData(String SalesNo, String TableName) {
        boolean Result = false;
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();

        try {
            Log.v("CheckTableSendData " + TableName + " ", TableName);
            try {

                db.openDataBase();
                Log.v("CheckTableSendData callqueryFunction " + TableName + " ", TableName);
                // callquery returns null for "Activity" and for any name it does not list.
                // getCount then throws, and the outer catch returns false.
                Cursor mCur = callquery(SalesNo, TableName);
                int rowCount = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (rowCount > 0) {
                    // looping through all rows and adding to list

                    mCur.moveToFirst();

                    while (mCur.isAfterLast() == false) {

                        JSONObject row = new JSONObject();
                        for (int ai = 0; ai < mCur.getColumnNames().length; ai++) {

                            // PhotoImage is read as a blob rather than a string. Every other
                            // column is sent through getString.
                            if (mCur.getColumnName(ai).toString().equals("PhotoImage")) {
                                mCur.getBlob(ai);
                                Log.v("getBlob(" + ai + ")", "" + mCur.getBlob(ai));
                                mCur.getBlob(ai);
                                row.put(mCur.getColumnName(ai), mCur.getBlob(ai));
                            } else {
                                mCur.getString(ai);
                                Log.v("mCur.getString(" + ai + ")", mCur.getColumnName(ai).equals("Passwd") ? "***" : "" + mCur.getString(ai));
                                row.put(mCur.getColumnName(ai), mCur.getString(ai));
                            }

                        }

                        arr.put(row);
                        mCur.moveToNext();
                    }
                }
                mCur.close();

                // The database is closed before the HTTP call, so it is not held open while the
                // request waits.
                db.close();
                // The row array is wrapped under the key "table", which is the shape posted in the
                // json field.
                obj.put("table", arr);
                Log.v("JSON ", "" + obj);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.v("JSONException", "CheckTableSendData " + e.getMessage().toString());
                return false;
            }
            try {
                Result = false;

                HttpParams httpParams = new BasicHttpParams();
                int timeoutConnection = 1000;
                int socketConnection = 1000;
                HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                HttpConnectionParams.setSoTimeout(httpParams, socketConnection);
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(urlTableSendData);
                try {
                    Log.i(getClass().getSimpleName(), "(CheckTableSendData " + TableName + ")send(parameter) task - start.");
                    Log.i(getClass().getSimpleName(), "(CheckTableSendData JSONOBJECT " + obj.toString());
                    // Add your data
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                    nameValuePairs.add(new BasicNameValuePair("SalesNo", SalesNo));
                    nameValuePairs.add(new BasicNameValuePair("json", obj.toString()));
                    nameValuePairs.add(new BasicNameValuePair("TableName", TableName));
                    // The form fields are encoded as UTF-8, so non-ASCII values in the JSON reach
                    // the server intact.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    //Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);
                    Log.i(getClass().getSimpleName(), "(CheckTableSendData " + TableName + ")send(parameter)  task - end.");
                    int lenghtOfFile = (int)(response.getEntity().getContentLength());
                    Log.e(getClass().getSimpleName(), "(CheckTableSendData " + TableName + ")LENGHT: "+lenghtOfFile);
                    response.getEntity();
                    InputStream in = response.getEntity().getContent(); //Get the data in the entity
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8")); // UTF-8
                    // Only the first line of the body is read. An empty body makes this null, so
                    // the toString call below throws and the Throwable catch returns false.
                    String responseString = reader.readLine();
                    Responsefromserver = responseString;
                    Log.e(getClass().getSimpleName(), "Response: "+responseString.toString());

                    // Success here only means a first response line was read; its content is not
                    // checked, unlike CheckUpdateSendData, which needs the exact text "true".
                    Result = true;
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    Responsefromserver = "ClientProtocolException CheckTableSendData().";
                    Log.e(getClass().getSimpleName(), "ClientProtocolException " + e.getMessage().toString());
                    Result = false;
                } catch (Throwable t) {
                    t.printStackTrace();
                    Responsefromserver = "Throwable CheckTableSendData().";
                    Log.e(getClass().getSimpleName(), "Throwable " + t.getMessage().toString());
                    Result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", "ERROR:" + e.getClass().getName() + " CheckTableSendData : " + e.getMessage());
                Responsefromserver = "Exception CheckTableSendData.";
                Result = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "ERROR:" + e.getClass().getName() + " CheckTableSendData : " + e.getMessage());
            Responsefromserver = "Exception CheckTableSendData.";
            Result = false;
        }
        return Result;

    }
    /**
     * Maps a table name to its DBAdapter send query. The match is exact and case-sensitive.
     * "Transac_Header" maps to queryTransHeaderForSendData. The caller must close the returned
     * cursor. Activity and unlisted names return null.
     */
    public Cursor callquery(String SalesNo, String Tablename) {
        Cursor localCursor = null;
        if (Tablename.equals("Activity")) {
            // Activity has no send query; null is returned
        } else if (Tablename.equals("BroadCast")) {
            localCursor = DBAdapter
                    .queryBroadCastForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("CustomerIssue")) {
            localCursor = DBAdapter
                    .queryCustomerIssueForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("CustomerPhoto")) {
            localCursor = DBAdapter
                    .queryCustomerPhotoForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("CustStockDetail")) {
            localCursor = DBAdapter
                    .queryCustStockDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("CustStockHeader")) {
            localCursor = DBAdapter
                    .queryCustStockHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("OrderDetail")) {
            localCursor = DBAdapter
                    .queryOrderDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("OrderHeader")) {
            localCursor = DBAdapter
                    .queryOrderHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("Outstanding")) {
            localCursor = DBAdapter
                    .queryOutstandingForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("PaymentDetail")) {
            localCursor = DBAdapter
                    .queryPaymentDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("PaymentHeader")) {
            localCursor = DBAdapter
                    .queryPaymentHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("RefundDetail")) {
            localCursor = DBAdapter
                    .queryRefundDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("RefundHeader")) {
            localCursor = DBAdapter
                    .queryRefundHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("ReqDetail")) {
            localCursor = DBAdapter
                    .queryReqDetailForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("ReqHeader")) {
            localCursor = DBAdapter
                    .queryReqHeaderForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("Sales")) {
            localCursor = DBAdapter
                    .querySalesForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("SalesPlan")) {
            localCursor = DBAdapter
                    .querySalesPlanForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("StockOnVan")) {
            localCursor = DBAdapter
                    .queryStockOnVanForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("SurveyTransac")) {
            localCursor = DBAdapter
                    .querySurveyTransacForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("SurveyTransDetail")) {
            localCursor = DBAdapter
                    .querySurveyTransDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("SurveyTransHeader")) {
            localCursor = DBAdapter
                    .querySurveyTransHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("Transac_Header")) {
            localCursor = DBAdapter
                    .queryTransHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("WorkingTime")) {
            localCursor = DBAdapter
                    .queryWorkingTimeForSendData(SalesNo,
                            Tablename);
        }
        return localCursor;

    }
    /**
     * Posts SalesNo and Last_modified. Returns true only when the first response line is exactly
     * "true". Every failure path returns false and leaves an error text in Responsefromserver.
     */
    public boolean CheckUpdateSendData(String SalesNo, String Last_modified) {

        boolean Result = false;
        try {
            Log.v("CheckUpdateSendData " + SalesNo + " ", Last_modified);

            HttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 1000;
            int socketConnection = 1000;
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParams, socketConnection);
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlUpdateSendData);
            boolean r = false;
            try {
                Log.i(getClass().getSimpleName(), "(CheckUpdateSendData " + SalesNo + ")send(parameter) task - start.");
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("SalesNo", SalesNo));
                nameValuePairs.add(new BasicNameValuePair("Last_modified", Last_modified));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                //Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                Log.i(getClass().getSimpleName(), "(CheckUpdateSendData " + SalesNo + ")send(parameter)  task - end.");
                int lenghtOfFile = (int)(response.getEntity().getContentLength());
                Log.e(getClass().getSimpleName(), "(CheckUpdateSendData " + SalesNo + ")LENGHT: "+lenghtOfFile);
                response.getEntity();
                InputStream in = response.getEntity().getContent(); //Get the data in the entity
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8")); // UTF-8
                String responseString = reader.readLine();
                Responsefromserver = responseString;
                Log.e(getClass().getSimpleName(), "Response: "+responseString.toString());
                // The match is exact and case-sensitive: "True" or "true " gives false. readLine
                // has already removed the line terminator, so "true\n" still matches.
                if (responseString.equals("true")) {
                    r = true;
                } else {
                    r = false;
                }
                Result = r;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Responsefromserver = "ClientProtocolException CheckUpdateSendData().";
                Log.e(getClass().getSimpleName(), "ClientProtocolException " + e.getMessage().toString());
                r = false;
                return r;
            } catch (Throwable t) {
                t.printStackTrace();
                Responsefromserver = "Throwable CheckUpdateSendData().";
                Log.e(getClass().getSimpleName(), "Throwable " + t.getMessage().toString());
                r = false;
                return r;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "ERROR:" + e.getClass().getName() + " CheckUpdateSendData : " + e.getMessage());
            Responsefromserver = "Exception CheckUpdateSendData.";
            Result = false;
        }
        return Result;
    }
    /**
     * Runs the sync-status update for header-type tables and the two customer tables, and returns
     * its result. Any other name, including the detail tables, returns true without touching the
     * database.
     */
    public boolean UpdateSyncStatusTableSendData(String SalesNo, String TableName) {
        boolean Result = false;
        try {
            Log.v("UpdateSyncStatusTableSendData " + TableName + " ", TableName);
            if (TableName.equals("CustomerPhoto")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableCustomerPhotoSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("CustomerIssue")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableCustomerIssueSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("CustStockHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableCustStockHeaderSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("OrderHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableOrderHeaderSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("Outstanding")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableOutstandingSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("PaymentHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTablePaymentHeaderSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("RefundHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableRefundHeaderSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("ReqHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableReqHeaderSyncStatus("false", "1");
                db.close();
            }
            else if (TableName.equals("SurveyTransHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableSurveyTransHeaderSyncStatus("false", "1");
                db.close();
            }
            else {
                // Tables without a status update count as done, so a caller looping over every
                // table is not stopped by them.
                Result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " UpdateSyncStatusTableSendData : " + e.getMessage());
            Responsefromserver = "Exception UpdateSyncStatusTableSendData.";
            Result = false;
        }
        return Result;
    }
    /**
     * Returns true only for a listed table whose status query finds no rows. Any row found, an
     * unlisted table name or an exception gives false.
     */
    public boolean CheckStatusNTable(String SalesNo, String TableName) {
        boolean Result = true;
        try {
            Log.v("CheckStatusNTable " + TableName + " ", TableName);
            if (TableName.equals("OrderHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableOrderHeaderStatus(SalesNo, TableName);
                int rowCount = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                // One matching row is enough to return false. The cursor and database are closed
                // before the early return.
                if (rowCount > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("PaymentHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTablePaymentHeaderStatus(SalesNo, TableName);
                int rowCount = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (rowCount > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("RefundHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableRefundHeaderStatus(SalesNo, TableName);
                int rowCount = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (rowCount > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("CustomerIssue")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableCustomerIssueStatus(SalesNo, TableName);
                int rowCount = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (rowCount > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("CustStockHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableCustStockHeaderStatus(SalesNo, TableName);
                int rowCount = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (rowCount > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("SurveyTransHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableSurveyTransHeaderStatus(SalesNo, TableName);
                int rowCount = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (rowCount > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else {
                // Unlisted names give false here, the opposite of the default in
                // UpdateSyncStatusTableSendData.
                Result = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Exception", "CheckStatusNTable " + e.getMessage().toString());
            Result = false;
        }
        return Result;
    }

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
                Log.d("Debug) startUploadPhoto Password", "***");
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
                        if(Result && progressBarStatus*100/sum >=100){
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
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow(){
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager mKeyguardManager = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mLock = mKeyguardManager .newKeyguardLock("keyguard");
        mLock.disableKeyguard();
        mKeyguardLock = mLock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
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
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {
                //connection create
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet();

                //Set URI for download
                request.setURI(new URI(aurl[0]));

                //Send request to server
                HttpResponse response = client.execute(request);
                //get lenght of file
                int lenghtOfFile = (int) response.getEntity().getContentLength();
                Log.e("LENGHT HTTPGET", "" + lenghtOfFile);
                //get status connect
                int status_connect = response.getStatusLine().getStatusCode();
                Log.e("CONNECT STATUS", "" + status_connect);
                //Get Entity
                HttpEntity entity = response.getEntity();

                //Intial buffer and input stream
                byte data[] = new byte[1024];
                InputStream is = new BufferedInputStream(entity.getContent(), data.length);
                //Create Out Stream
                OutputStream output = new FileOutputStream(PATHDB + FILENAME);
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
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            txtWebservice.setText(unused);
        }

        @Override
        protected void onCancelled() {
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            // if de doInBackground was canceled
        }
    }
    class SyncFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        protected String doInBackground(String... aurl) {
            int count;


            try {
                for(int intNumberSetTable=0;intNumberSetTable<myTablenameSync.length;intNumberSetTable++) {
                    myTablenameSync[intNumberSetTable].toString();
                    Log.e(getClass().getSimpleName(), "TableNameSync(startSync): " + myTablenameSync[intNumberSetTable].toString());

                    //connection create
                    HttpClient client = new DefaultHttpClient();
                    HttpGet request = new HttpGet();

                    //Set URI for download
                    request.setURI(new URI(aurl[0]+myTablenameSync[intNumberSetTable].toString()+".txt"));

                    //Send request to server
                    HttpResponse response = client.execute(request);
                    //get lenght of file
                    int lenghtOfFile = (int) response.getEntity().getContentLength();
                    Log.e("LENGHT HTTPGET(startSync)", "" + lenghtOfFile);

                    if(lenghtOfFile >1647288){
                        Log.e("Debug lenghtOfFile>1647288)", "FILE IS BIG "+myTablenameSync[intNumberSetTable].toString()+".txt");
                        Responsefromserver ="FILE IS BIG "+myTablenameSync[intNumberSetTable]+".txt";
                        break;
                    }

                    //get status connect
                    int status_connect  = response.getStatusLine().getStatusCode();
                    Log.e("CONNECT STATUS(startSync)", "" + status_connect);
                    //Get Entity
                    HttpEntity entity = response.getEntity();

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
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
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
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            // if de doInBackground was canceled
        }
    }
}
