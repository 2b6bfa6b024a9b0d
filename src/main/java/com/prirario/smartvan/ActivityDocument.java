/*
 * Shows the last number used for each document type of the current sales record, plus a title bar
 * with battery level, date, and GPS, internet and Bluetooth icons. onCreate stores today's date in
 * RBS.CurrentDate and opens the database. It then checks that the main database file exists and
 * calls ShowSalesInfo2. ShowSalesInfo2 loads the system configuration and the sales record, then
 * the company and branch when a record exists, and fills the number fields. A battery broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, refreshes the title bar. The
 * Back key is consumed, and the on-screen Back button returns to ActivitySmartVan.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityDocument extends AppCompatActivity {
	EditText iUserName, iPassWord;

	// ----------

	final RBS rbs = new RBS();
	final Sales sales = new Sales();
	final Order OrderObj= new Order();
	final Customer Cust = new Customer();
	private TextView itxtInvoiceNo,itxtTemporaryNo,itxtOrderNo,itxtPaymentNo,itxtReturnNo,itxtCaseInsurNo
					,itxtCaseRetNo,itxtBuyBottleNo,itxtCustStockNo,itxtSurveyNo;
	private TextView iInvoiceNo,iBattery;
	
	private ImageView  iGps,iWifi,ibluetooth;
	Cursor cSales;
	
	// ----------
	ImageButton login,exit,firstTrip, setting;
	private static Button Back;

	/**
	 * Built during field initialisation with this activity as its context. onCreate opens the
	 * database before any reads.
	 */
	final DBAdapter db = new DBAdapter(this);
	String abc = "V001";
		
	//-------------------
	// Battery Monitor
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){   
          // Runs once per ACTION_BATTERY_CHANGED broadcast. Because that broadcast is sticky, it
          // also runs right after registration.
          @Override
          public void onReceive(Context context, Intent intent) {
             if (iGps == null) return; // no custom title, so no header or icons to fill
             // The raw level extra is shown, with 0 when the extra is missing. For example, 85
             // gives "85% " followed by RBS.CurrentDate.
             int level = intent.getIntExtra("level", 0); 
             TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader); 
             txtHeader.setText(getString(R.string.ViewLastDocumentNo));
             
             TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
             txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
             
             // ---------------------
             
             //GPS
             String icheckGPS = RBS.checkGPS(ActivityDocument.this);
             // The check helpers return strings, and only the exact text "true" selects the
             // enabled icon.
             if (icheckGPS.equals("true")){
                 iGps.setBackgroundResource(R.drawable.gps);
             }
            
             else{            
                 iGps.setBackgroundResource(R.drawable.gps_disable);            	 
             }
           
             //WIFI
             String icheckInternet = RBS.checkInternet(ActivityDocument.this);
             if (icheckInternet.equals("true")){
                 iWifi.setBackgroundResource(R.drawable.wifi);
             }
             else{
            	 iWifi.setBackgroundResource(R.drawable.wifi_disable);
             }
             
           //BlueTooth
             String icheckBlutooth = RBS.checkBluetooth(ActivityDocument.this);
             if (icheckBlutooth.equals("true")){
                 ibluetooth.setBackgroundResource(R.drawable.bluetooth);
             }
             else{
            	 ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
             }
 
          }
      };
      //========================END Battery=========================================/
    
	// -----------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be called before setContentView, because Android rejects window feature requests
		// after content has been set.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		
		RBS.changeLang(RBS.Language,this);        
        RBS.CheckPixelCreen(this);
        
		setContentView(R.layout.document);  
		
		// The title icons are looked up only when the custom title was granted. Otherwise they
		// stay null.
		if ( customTitleSupported ) { 
			// 设置标题
			 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			
			 // 应用布局  
	         iWifi=(ImageView)findViewById(R.id.wifi);  
	         iGps=(ImageView)findViewById(R.id.gps);  
	         ibluetooth=(ImageView)findViewById(R.id.bluetooth);  
		}
                
		//刷新电量电态
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        
		// The fullscreen flag is applied after the content view is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		
		// Start the location service
		startService(new Intent(getApplicationContext(), ServicesLocation.class));
		
		setTitleColor(Color.WHITE);		
		
		// Set Resource
		itxtInvoiceNo = (TextView) findViewById(R.id.login_InvoiceNo);
		itxtTemporaryNo = (TextView) findViewById(R.id.login_TemporaryNo);
		itxtOrderNo = (TextView) findViewById(R.id.login_OrderNo);

		itxtPaymentNo = (TextView) findViewById(R.id.login_PaymentNo);
		itxtReturnNo = (TextView) findViewById(R.id.login_ReturnNo);
		itxtCaseInsurNo = (TextView) findViewById(R.id.login_CaseInsurNo);
		itxtCaseRetNo = (TextView) findViewById(R.id.login_CaseRetNo);
		itxtBuyBottleNo = (TextView) findViewById(R.id.login_BuyBottleNo);
		itxtCustStockNo = (TextView) findViewById(R.id.login_CustStockNo);
		itxtSurveyNo = (TextView) findViewById(R.id.login_SurveyNo);

		Back = (Button) findViewById(R.id.button1);

		// Get Date+Time Current
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		// The date is stored as yyyy/MM/dd. ActivityDiscount changes the slashes to dashes before
		// parsing it.
		String now = dateTimeFormat.format(new Date());
		
		RBS.CurrentDate = now;
		// The database must be opened before ShowSalesInfo2 reads sales and configuration data.
		db.openDataBase();

		try {
			
			//================
			File fileDB = new File("/sdcard/data/db" + File.separator + "smartvandb_main_android.db");
			// If the file is missing, onCreate returns here. The title and the Back button's click
			// listener are then never set, but the receiver is already registered.
			if(!fileDB.exists()){
				DialogClass.alertbox("Database is Null", "Please Full Download Data.", this);
				return;
			}			
			//================
			
			ShowSalesInfo2();
			
			// Only an empty SalesNo triggers the alert. Any other value, including null, goes to
			// the else branch.
			if ("".equals(Sales.SalesNo)){
				DialogClass.alertbox("Sales is Null", "Please Full Download Data.", this);
			}
			else {
				iUserName.setText(Sales.SalesNo);
			}
			
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(LOAD DATA FIRST SCREEN)(ActSmartVan): "
					+ e.toString());
			e.printStackTrace();
		}

		//================================
		setTitle("Login" + SysConf.VATTYPE + SysConf.TaxRate + Sales.SalesName + NumberFormat.formatstring());
		
		// The handler disables the button, runs DisplaySetting.BackMenu, starts ActivitySmartVan
		// and then finishes this screen.
		Back.setOnClickListener(new View.OnClickListener() {
			// Start new activity
			@Override
			public void onClick(View v) {

				//-------------------------------
				ActivityDocument.disablebtn();
						
				// =============================Back to Menu
				DisplaySetting.BackMenu(ActivityDocument.this);

				// -----------------------
				Intent myIntent = new Intent(ActivityDocument.this,ActivitySmartVan.class);
				startActivityForResult(myIntent, 0);
				
				ActivityDocument.this.finish();
			}
		});
	}

	// =============================================================================
	private static void disablebtn() {
		// Static so that the static helpers can reach it. It is assigned in onCreate before the
		// listener is attached.
		Back.setEnabled(false);
	}

	private static void enablebtn() {
		Back.setEnabled(true);
	}
	
	//--------------------------------------
	private void ShowSalesInfo2() {

		// Loads in a fixed order: system configuration, then the sales record, then company and
		// branch, the last two only when Sales.IsRecord. If showing the error dialog itself
		// throws, the method logs the error and returns. Otherwise it continues to the field
		// filling below.
		try {
			SysConf.GetSysConf(ActivityDocument.this);
			Sales.GetSales(ActivityDocument.this);
			
			if (Sales.IsRecord){
				Company.Get_Company(ActivityDocument.this, Sales.CompanyID);
				Branch.Get_Branch(ActivityDocument.this, Sales.BranchCode);
			}
			
		} catch (Exception e) {
			try {
				Function.Msg(ActivityDocument.this,"ERROR", "ERROR IN CODE (GetSalesInfo2)(SmartVan): " + e.toString());
				Log.e("ERROR", "GetSalesInfo2(SmartVan): " + e.toString());
				e.printStackTrace();
			} catch (Exception e2) {
				Log.e("ERROR", "ShowSalesInfo2(SmartVan): " + e2.toString());
				e2.printStackTrace();
				return;
			}
		}
		
		// Each number has a space appended, so a null number shows as "null ".
		try {
			if (Sales.IsRecord){
					itxtInvoiceNo.setText(Sales.OrderNo+ " ");
					
					itxtTemporaryNo.setText(Sales.TempInvNo+ " ");
					itxtOrderNo.setText(Sales.PreOrderNo+ " ");

					itxtPaymentNo.setText(Sales.PaymentNo+ " ");
					itxtReturnNo.setText(Sales.ReturnNo+ " ");
					itxtCaseInsurNo.setText(Sales.CaseInsuranceNo+ " ");
					itxtCaseRetNo.setText(Sales.CaseRefundNo+ " ");
					itxtBuyBottleNo.setText(Sales.BuyBottleNo+ " ");
					itxtCustStockNo.setText(Sales.CustStockNo+ " ");
					itxtSurveyNo.setText(Sales.SurveyNo+ " ");
					
					
					if (login != null) login.setEnabled(true);
						
					// Warns if any of these eight numbers is empty; this layout has no login button, so
					// login is null here. CustStockNo and SurveyNo are shown but not required.
					if ("".equals(Sales.OrderNo) || "".equals(Sales.TempInvNo) || "".equals(Sales.PreOrderNo)	//Invoice+Temporary+Order
							|| "".equals(Sales.PaymentNo) || "".equals(Sales.ReturnNo)	//Payment+Return
							|| "".equals(Sales.CaseInsuranceNo) || "".equals(Sales.CaseRefundNo) //CaseIns+CaseRet
							|| "".equals(Sales.BuyBottleNo)){	//BuyBottle
						Function.Msg(ActivityDocument.this, "Sales", "ไม่ได้กำหนดเลขที่เอกสาร.!!!");
						if (login != null) login.setEnabled(false);
					}
			}
			
			// The printer type and port are copied from RouteSync whether or not a sales record
			// was found.
			RBS.UsePrinter = RouteSync.PrinterType;
			RBS.UsePort = RouteSync.PrinterPort;					
		} catch (Exception e) {
			Log.e("ERROR", "ShowSalesInfo2(SmartVan): " + e.toString());
			e.printStackTrace();
		}
	}
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		// The lock is stored in mKeyguardLock so that onDetachedFromWindow can re-enable this same
		// lock.
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;
	    super.onAttachedToWindow();
	}

    @Override
    public void onDetachedFromWindow() {
		// If attach never ran, mKeyguardLock is null and detach only calls super. Resetting it to
		// null makes a later detach do nothing.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
    }
    @Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		
	    // The Back, Menu and Home keys are consumed after a toast. Every other key goes to the
	    // default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) { 
	    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        return true; 
	    }
	    else if (keyCode == KeyEvent.KEYCODE_MENU ) {

	    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
	    else if (keyCode == KeyEvent.KEYCODE_HOME ) {

			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
	    else { 
			return super.onKeyDown(keyCode, event); 
		}
		
	}
 
	//---------------------------------------
	@Override
protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		// The receiver is always registered in onCreate before the early return, so unregistering
		// it here matches that call.
		unregisterReceiver(mBatInfoReceiver);

	super.onDestroy();
}
	
}
