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
    	
    	File pathfileDB = new File(PATHFILE);
		if(!pathfileDB.exists())
		{
			Log.e("Debug pathfileDB)", "Not pathfileDB");
			pathfileDB.mkdir();
		}

    	File fileDB = new File(PATHFILE+FILENAME);
    	if(!fileDB.exists())
    	{
    		Log.e("Debug btnSyncData fileDB)", "Not fileDB please FirstTrip");
            txtWebservice.setText("Not fileDB please FirstTrip");
            btnFirstTrip.setEnabled(false);
            txtUsername.setEnabled(false);
            txtPassword.setEnabled(false);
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
            setdisablebtn2();
            return;
        }
        ResultStatus = CheckStatusNTable(SalesNo,"PaymentHeader");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have N "+ResultStatus+" Please Print and Send DATA.");
            txtWebservice.setText("PaymentHeader Have N "+ResultStatus+" Please Print and Send DATA.");
            setdisablebtn2();
            return;
        }
        ResultStatus = CheckStatusNTable(SalesNo,"RefundHeader");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have N "+ResultStatus+" Please Print and Send DATA.");
            txtWebservice.setText("RefundHeader Have N "+ResultStatus+" Please Print and Send DATA.");
            setdisablebtn2();
            return;
        }
        ResultStatus = CheckStatusNTable(SalesNo,"SurveyTransHeader");
        if(!ResultStatus)
        {
            Log.e("Debug btnSyncData CheckStatusNTable)","Have "+ResultStatus+" Please Print and Send DATA.");
            txtWebservice.setText("SurveyTransHeader Have "+ResultStatus+" Please Print and Send DATA.");
            setdisablebtn2();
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

    private void setdisablebtn2()
    {
        btnFirstTrip.setEnabled(false);
        btnSyncData.setEnabled(false);
        btnSendData.setEnabled(false);
        txtUsername.setEnabled(false);
        txtPassword.setEnabled(false);
        btnBack.setFocusableInTouchMode(true);
        btnBack.requestFocus();
    }

    private void setdisablebtn3()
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
                    setdisablebtn3();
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
}
