/*
 * Shows the menu for the current customer: the header shows the number and name held in the static
 * Customer fields, and a row of image buttons each opens another screen. Most buttons disable the
 * whole row, start the next activity, finish this one, and store routing state in the static RBS
 * and MainParameter fields. Only the payment button keeps this screen open, and its result
 * re-enables the buttons. A battery broadcast receiver refreshes the header text and the GPS,
 * network and Bluetooth icons. While the window is attached the keyguard is disabled, and the
 * Back, Menu and Home keys are consumed.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class ActivityCustomerMainMenu extends AppCompatActivity  
{    
	private static final int maincreateorder_ACTIVITY_ID = 1;
	private static final int mainloaddatafromservertodb_ACTIVITY_ID = 2;
	private static final int mainexit_ACTIVITY_ID = 3;
	private static final int mainupdatedatafromservertodb_ACTIVITY_ID = 4;
	private static final int mainsync_ACTIVITY_ID = 5;
	
	    private TextView	cust_no;    
	    private TextView	cust_name;
	
	  
	    /**
	     * Static so that the static disablebtn and enablebtn can reach them; each onCreate
	     * overwrites them with the views of the newest instance.
	     */
	    private static ImageButton cust_order;
	    private static ImageButton cust_return;
	    private static ImageButton cust_bottle;
	    private static ImageButton cust_casestock;
	    private static ImageButton cust_survey;
	    private static ImageButton cust_callcard;
	    private static ImageButton cust_count;
	    private static ImageButton cust_payment;
	    private static ImageButton cust_logout;

	    /**
	     * The status icons are looked up only when the custom title feature was granted, because
	     * they live in the maintitle layout.
	     */
	    private ImageView iWifi;private ImageView iGps;private ImageView ibluetooth;
	    private ContextWrapper     mContext;
   
    
	@Override public void onCreate(Bundle savedInstanceState) 
    {
		    
	        super.onCreate(savedInstanceState);
	        
	        // requestWindowFeature has to come before setContentView; its result decides whether
	        // the custom title layout and its icons are set up below.
	        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        RBS.changeLang(RBS.Language,this);
	        RBS.CheckPixelCreen(this);
	     
	        setContentView(R.layout.customermainmenu);
	        
	        if ( customTitleSupported ) {
	            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
	            iWifi = (ImageView) findViewById(R.id.wifi);
	            iGps = (ImageView) findViewById(R.id.gps);
	            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
	        }
	        
	        
	        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs almost at once
	        // with the last known battery state and fills the header soon after the screen opens,
	        // not only on the next battery change.
	        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	   
	 
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     
	        cust_no = (TextView)findViewById(R.id.txtViewIssueCustomerNo);
	        cust_name = (TextView)findViewById(R.id.txtViewIssueCustomerName);
	       
	        cust_order  = (ImageButton) findViewById(R.id.cust_order);
	        cust_return = (ImageButton) findViewById(R.id.cust_return);
	        cust_bottle = (ImageButton) findViewById(R.id.cust_bottle);
	        cust_casestock = (ImageButton) findViewById(R.id.cust_casestock);
	        cust_survey = (ImageButton) findViewById(R.id.cust_survey);
	        cust_callcard = (ImageButton) findViewById(R.id.cust_callcard);
	        cust_count = (ImageButton) findViewById(R.id.cust_count);
	        cust_payment = (ImageButton) findViewById(R.id.cust_payment);
	        cust_logout = (ImageButton) findViewById(R.id.cust_logout);
	    
	        setTitleColor(Color.WHITE);
	        setTitle("Customer Menu ");
	       
	        cust_no.setText(Customer.CustNo);
	        cust_name.setText(Customer.CustName);
	      
	        // The statics are assigned after startActivityForResult and finish() but still inside
	        // this click. Both calls only post work to the main thread, so the assignments finish
	        // before the next screen's onCreate runs.
	        cust_order.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					disablebtn();
					DisplaySetting.BackMenu(ActivityCustomerMainMenu.this);
					Intent myIntent = new Intent(ActivityCustomerMainMenu.this, 
									ActivityOrderByCust.class);
					startActivityForResult(myIntent, 0);
        			finish();
        			MainParameter.ParamSystemCustomerNo=Customer.CustNo;
        			RBS.ProcessA="CustomerMenu";
        			RBS.From="CustomerMenu";
				}
	        });
	        
	        cust_return.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					disablebtn();
					DisplaySetting.BackMenu(ActivityCustomerMainMenu.this);
					Intent myIntent = new Intent(ActivityCustomerMainMenu.this, 
									ActivityReturnCustomerList.class);
					startActivityForResult(myIntent, 0);
        			finish();
        			MainParameter.ParamSystemCustomerNo=Customer.CustNo;
        			RBS.ProcessA="CustomerMenu";
        			RBS.From="CustomerMenu";
				}
	        });
	        
	        cust_bottle.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					
				}
	        });
	        
	        cust_casestock.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					
				}
	        });
	        
	        cust_survey.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					disablebtn();
					DisplaySetting.BackMenu(ActivityCustomerMainMenu.this);
					Intent myIntent = new Intent(ActivityCustomerMainMenu.this, 
									ActivitySurveyByCust.class);
					startActivityForResult(myIntent, 0);
        			finish();
        			RBS.ProcessA="CustomerMenu";
        			RBS.From="CustomerMenu";
				}
	        });
	        
	        // Uses request code 9, which onActivityResult does not handle. Unlike order and
	        // return, it does not call DisplaySetting.BackMenu first.
	        cust_callcard.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					disablebtn();
					Intent intentcallcard = new Intent(ActivityCustomerMainMenu.this, 
							ActivityIssueCallCardByCust.class);
					
					startActivityForResult(intentcallcard, 9); 
					finish();
					MainParameter.ParamSystemCustomerNo=Customer.CustNo;
					RBS.ProcessA="CustomerMenu";
					RBS.From="CustomerMenu";
				}
	        });
	        
	        cust_count.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					
				}
	        });
	        
	        // Does not call finish(), so this menu stays underneath the report. When the report
	        // returns with request code 6, onActivityResult re-enables the buttons, which were
	        // disabled here. The issue type "6" and the sales number are stored for the report
	        // screen to read.
	        cust_payment.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					disablebtn();
					Intent intentcallection = new Intent(ActivityCustomerMainMenu.this, 
							MainIssueCollectionPaymentreport.class);
					
					startActivityForResult(intentcallection, 6);
					IssueTypeNo.IssueTypeNumber="6";
					MainParameter.ParamSystemCustomerNo = Customer.CustNo;
					MainParameter.ParamSystemSaleNo=Sales.SalesNo;
					RBS.ProcessA="CustomerMenu";
        			RBS.From="CustomerMenu";
				}
	        });
	        
	        // Logout clears ProcessA and From to empty strings so that ActivityMainMenu does not
	        // see a customer-menu origin.
	        cust_logout.setOnClickListener(new View.OnClickListener() {
				 
				public void onClick(View viewParam){
					disablebtn();
					DisplaySetting.BackMenu(ActivityCustomerMainMenu.this);
					Intent myIntent = new Intent(ActivityCustomerMainMenu.this, 
									ActivityMainMenu.class);
					startActivityForResult(myIntent, 0);
					finish();
					RBS.ProcessA="";
        			RBS.From="";
				}
	        });
	        
    }
		/**
		 * Called first in every active handler so that a second tap cannot launch a second screen
		 * before this one finishes; the buttons act on the views from the most recent onCreate.
		 */
		private static void disablebtn(){
			cust_order.setEnabled(false);
			cust_return.setEnabled(false);
			cust_bottle.setEnabled(false);
			cust_casestock.setEnabled(false);
			cust_survey.setEnabled(false);
			cust_callcard.setEnabled(false);
			cust_count.setEnabled(false);
			cust_payment.setEnabled(false);
			cust_logout.setEnabled(false);
		}
		private static void enablebtn(){
			cust_order.setEnabled(true);
			cust_return.setEnabled(true);
			cust_bottle.setEnabled(true);
			cust_casestock.setEnabled(true);
			cust_survey.setEnabled(true);
			cust_callcard.setEnabled(true);
			cust_count.setEnabled(true);
			cust_payment.setEnabled(true);
			cust_logout.setEnabled(true);
		}
		
	    
	
	 @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data);
  	   
		   		// Only request codes 1 and 2 show a dialog. Code 6 (the payments, which leave this
		   		// menu underneath) turns its buttons back on; codes 0 and 9 fall through.
		   		switch(requestCode){
		   		
			   		case 1:
					        String msg = MyUtil.extractMsg(data, "MAINORDERRESP_MSG");
					        MyUtil.showDlg(msg, this, "PROCESS ORDER");
					        break;
			   		case 2:
				        String msgs = MyUtil.extractMsg(data, "MAINLOADRESP_MSG");
				        MyUtil.showDlg(msgs, this, "Load data finished");
				        break;
			   		case 6:
				        enablebtn();
				        break;
								   		
		   		}
		 
   }
	 /**
	  * Uses the base context, so the toast does not depend on the activity window.
	  */
	 private void DisplayToast(String msg){
			Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
		}
	 
	 //------BatInfoReceiver checked  Battry  Infomation---------
	    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	    @Override
	    public void onReceive(Context arg0, Intent intent) 
	    {
	        // The "level" extra defaults to 0 when absent and is printed as-is before "%" and
	        // RBS.CurrentDate; for example, a level of 85 shows "85% " followed by the date and a
	        // space.
	        int level = intent.getIntExtra("level", 0);
	       
      	   // The header views are looked up again on every broadcast, and the header text is reset
      	   // to the Menu string each time.
      	   TextView header=(TextView)findViewById(R.id.Login_txtHeader);
   		   header.setText(getString(R.string.Menu));
	   	   TextView txt=(TextView)findViewById(R.id.Login_txtDetail);
			 txt.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" "); 
	      //------Check GPS
		    String igps=RBS.checkGPS(ActivityCustomerMainMenu.this);
			if(igps.equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			
			}
		
		     //------Check Wifi
			String icheckInternet=RBS.checkInternet(ActivityCustomerMainMenu.this);
			if(icheckInternet.equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
				
			}
		   //------Check Bluetooth
			String icheckBlutooth=RBS.checkBluetooth(ActivityCustomerMainMenu.this);
			if(icheckBlutooth.equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				
			}
		    
		}
	    };
	
	 /**
	  * Holds the lock taken in onAttachedToWindow so that onDetachedFromWindow can re-enable that
	  * same lock.
	  */
	 private KeyguardManager.KeyguardLock mKeyguardLock;

	 @Override public void onAttachedToWindow() {
		 	Log.d("BB", "onAttachedToWindow");
		 	KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		 	KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		 	// Disabling the keyguard keeps the lock screen from covering this activity while its
		 	// window is attached.
		 	lock.disableKeyguard();
		 	mKeyguardLock = lock;
		 	super.onAttachedToWindow();
		 }

	 @Override
	 public void onDetachedFromWindow() {
		 	// The null check and the reset make re-enabling happen once per attach, even if detach
		 	// runs again.
		 	if (mKeyguardLock != null) {
		 		mKeyguardLock.reenableKeyguard();
		 		mKeyguardLock = null;
		 	}
		 	super.onDetachedFromWindow();
	 }

		/**
		 * Returning true consumes the key, so the default Back handling never closes this screen;
		 * leaving goes through the on-screen buttons.
		 */
		@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
		  DisplayToast("Back");
		  return true;
		 } else if (keyCode == KeyEvent.KEYCODE_MENU) {
		  DisplayToast("Menu");
		  return true;
		 } else if (keyCode == KeyEvent.KEYCODE_HOME) {
		  DisplayToast("Home");
		  return true;
		 } else
		  return super.onKeyDown(keyCode, event);
		}
		@Override protected void onDestroy() {
	        Runtime runtime = Runtime.getRuntime();
	        runtime.gc();
	        System.gc();
	        super.onDestroy();
	       
	    }
		/*
		 * trim cache
		 */
		public  static void trimCache(Context context) {
			try {
				File dir = context.getCacheDir();
				if (dir != null && dir.isDirectory()) {
					deleteDir(dir);
				}
			} catch (Exception e) {
			}
		}
		/*
		 * Del all file trim cache folder
		 */
		public static boolean deleteDir(File dir) {

			// Depth-first: children are deleted before their parent, and the first failure returns
			// false at once, leaving the rest in place. For example, with cache/a/b.txt, b.txt
			// goes first, then a, then cache; plain files skip the loop and go straight to
			// delete().
			if (dir != null && dir.isDirectory()) {

				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}

			return dir.delete();

		}
		
}
