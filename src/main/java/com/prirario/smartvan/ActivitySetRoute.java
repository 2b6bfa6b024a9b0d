/*
 * Lets the user enter a sales number, a port and two address values, and stores them as the route
 * settings. On Save, the sales and port fields must be non-empty, and CheckDataBeforeSync must
 * report false before SaveRoute runs. SaveRoute writes the values into the static RouteSync
 * fields, replaces the stored record through DBAdapter, reloads RouteSync, and then the screen
 * returns to ActivitySetting. A battery broadcast receiver keeps the custom title bar's level,
 * date and GPS, internet and Bluetooth icons current. The keyguard is disabled while the window is
 * attached, and the Back, Menu and Home keys are swallowed.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivitySetRoute extends AppCompatActivity {

	Button iSave ;
	Button iCancel;
	EditText iSales;
	EditText iPorts;
	EditText iGpst;
	EditText iCradle;


	/**
	 * Copied from the four inputs on each Save click before any check runs; SaveRoute reads these
	 * copies, not the views.
	 */
	String strSales ;
	String strPort ;
	String strAddress1;
	String strAddress2;
	/**
	 * Looked up only when the custom title feature is granted, because they live in the maintitle
	 * layout rather than in setsales.
	 */
	private ImageView iWifi ,iGps,ibluetooth;
	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		    // requestWindowFeature has to come before setContentView, so the custom title is
		    // requested first and applied only after the layout is set.
		    Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
	        setContentView(R.layout.setsales);
	        if ( customTitleSupported ) {
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle );
				iWifi = (ImageView) findViewById(R.id.wifi);
				iGps = (ImageView) findViewById(R.id.gps);
				ibluetooth = (ImageView) findViewById(R.id.bluetooth);

			}
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
			// battery state at once and fills the header without waiting for a change.
			registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.setTitleColor( Color.WHITE );
	 		setTitle("Set Sales "+Sales.SalesNo);

		   iSales = (EditText) findViewById(R.id.setsales_sales);
		   iPorts = (EditText) findViewById(R.id.setsales_port);
		   iGpst = (EditText) findViewById(R.id.setsales_gps);
		   iCradle = (EditText) findViewById(R.id.setsales_cradle);
		   iSave = (Button) findViewById(R.id.setsales_Save);
		   iCancel = (Button) findViewById(R.id.setsales_Cancel);

		   iSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 	strSales = iSales.getText().toString();
					strPort = iPorts.getText().toString();
					strAddress1 = iGpst.getText().toString();
					strAddress2 = iCradle.getText().toString();

					// Sales is checked before port, so only the first empty field is reported; the
					// two address fields may be left empty.
					if ("".equals(strSales)){
  						DialogClass.alertbox("Invalid Sales Data.!!!", "Please insert Sales !!!", ActivitySetRoute.this);
  					}else if ("".equals(strPort)){
  						DialogClass.alertbox("Invalid Port Data.!!!", "Please insert Port !!!", ActivitySetRoute.this);
  					}else{
  						try {
							 	// When the check reports true, the user is asked to synchronize
							 	// and nothing is saved. If the check throws, CheckDataBeforeSync
							 	// returns false, so the save goes ahead.
							 	Boolean Result = CheckDataBeforeSync();
							 	if(Result){
							 		DialogClass.alertbox("menuSyncFirstTrip", "Please Synchronize Data.!!!", ActivitySetRoute.this);
							 	}else{
  									Result = SaveRoute();
  									if(Result){
									 	// Returns to the settings screen and finishes this one, so
									 	// it does not stay on the back stack.
									 	DisplaySetting.BackMenu(ActivitySetRoute.this);
	    						 		Intent myIntent = new Intent(ActivitySetRoute.this,ActivitySetting.class);
		    							startActivityForResult(myIntent, 0);
			    						finish();
			    					}else{
					    				DialogClass.alertbox("Set Sales", "Can't Set Sales.!!!", ActivitySetRoute.this);
			    					}
			    				}
						      } catch(Exception e) {
					                Function.Msg(ActivitySetRoute.this, "ERROR", "ERROR IN CODE (SaveBtn)(ActivitySetRoute): "+e.toString());
	                                Log.e("ERROR", "SaveBtn(ActivitySetRoute): "+e.toString());
					                e.printStackTrace();
                                    
		        		      }
  					}
				
			}
		});
		   
		   
		   iCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					DisplaySetting.BackMenu(ActivitySetRoute.this);
	    	 		Intent myIntent = new Intent(ActivitySetRoute.this,ActivitySetting.class);
    				startActivityForResult(myIntent, 0);
					finish();
				
			}
		});
			
	    }


	
	/**
	 * Kept from attach to detach so the same lock that disabled the keyguard can re-enable it.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
	Log.d("BB", "onAttachedToWindow");
	KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
	// Turns off the keyguard for as long as this window is attached.
	lock.disableKeyguard();
	mKeyguardLock = lock;
	super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
	// The null check lets detach run safely when no lock was taken, and setting the field to null
	// stops a second detach from re-enabling twice.
	if (mKeyguardLock != null) {
		mKeyguardLock.reenableKeyguard();
		mKeyguardLock = null;
	}
	super.onDetachedFromWindow();
	}

	/**
	 * Returns false both when the database check says false and when it throws; in the second case
	 * an error message is shown first.
	 */
	private Boolean CheckDataBeforeSync()
	{
		Boolean Result = false;
		try {
				Result =  DBAdapter.CheckOrderSyncStatus(this);
		} catch (Exception e) {
			Function.Msg( this, "ERROR", "ERROR IN CODE (CheckDataBeforeSync)(ActivitySetRoute): "+e.toString());
            Log.e("ERROR", "CheckDataBeforeSync(ActivitySetRoute): "+e.toString());
			e.printStackTrace();
		}			
		return Result;
	}
 	
 	/**
 	 * Overwrites the static RouteSync values with the entered text, then replaces the stored
 	 * record and reloads RouteSync from storage. Returns true only if the delete, the save and the
 	 * reload all finish without throwing.
 	 */
 	private Boolean SaveRoute(){
		 			Boolean Result = false;
					Boolean RouteChange = false;
					Boolean PortChange = false;
					Boolean Address1Change = false;
					Boolean Address2Change = false;

					if(!strSales.equals(RouteSync.RouteSync)){RouteChange =true; }
					if(!strPort.equals(RouteSync.Port)){PortChange =true; }
					if(!strAddress1.equals(RouteSync.IPAddress1)){Address1Change =true; }
					if(!strAddress2.equals(RouteSync.IPAddress2)){Address2Change =true; }
							
					// The static fields are changed before the storage calls, so if those calls
					// throw, RouteSync keeps the new values even though false is returned.
					RouteSync.IsRecord = false ;
					RouteSync.RouteSync = strSales;
					RouteSync.Port = strPort;
					RouteSync.IPAddress1 = strAddress1;
					RouteSync.IPAddress2 = strAddress2;
					RouteSync.IPSync = "1";

			 try {
						// The existing record is deleted before the new one is saved, so the
						// stored route is replaced rather than added to.
						DBAdapter.DeleteRouteSync();
						DBAdapter.SaveRouteSync(this);
						RouteSync.GetRouteSync(this);
						Result = true;
					} catch (Exception e) {
					  Function.Msg( this, "ERROR", "ERROR IN CODE (SaveSales)(ActivitySetRoute): "+e.toString());
                      Log.e("ERROR", "SaveSales(ActivitySetRoute): "+e.toString());
                      e.printStackTrace();
		              Result = false;
					}
					return Result;
 	}	
 	
 	  
 	
	

	
	@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back, Menu and Home are consumed by returning true and only show a toast, so the
	        // screen is left through the Save or Cancel buttons. Every other key goes to the
	        // default handling.
	        if(keyCode == KeyEvent.KEYCODE_BACK){   
	            Toast.makeText(getBaseContext(), "Back",    Toast.LENGTH_SHORT).show();
	            
	            return true;
	        }
	        if(keyCode == KeyEvent.KEYCODE_MENU){   
	            Toast.makeText(getBaseContext(), "Menu",    Toast.LENGTH_SHORT).show();
	            
	            return true;
	        }
	        if(keyCode == KeyEvent.KEYCODE_HOME){   
	            Toast.makeText(getBaseContext(), "Home",    Toast.LENGTH_SHORT).show();
	            
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	

	 @Override protected void onDestroy() {
		Runtime.getRuntime().gc();
	
		System.gc();
	
		super.onDestroy(); 
		}

	    /**
	     * Runs on each battery change. The level extra defaults to 0 when it is absent; for level
	     * 57 the detail line reads "57% " followed by RBS.CurrentDate and a space.
	     */
	    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	    	 
	        @Override
	        public void onReceive(Context context, Intent intent) {
	
	        	int level = intent.getIntExtra("level", 0);
	           	TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
	       		txtHeader.setText("Set Route ");
	        	TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
	        	txtDetail.setText (Integer.toString(level) + "% " + RBS.CurrentDate + " ");
				
	 			String  strCheckGPS = RBS.checkGPS(ActivitySetRoute.this);
	    		// Each RBS check returns a string, and only the exact text "true" selects the
	    		// enabled icon.
	    		if(strCheckGPS.equals("true")){
					iGps.setBackgroundResource(R.drawable.gps);			    			
				  }else{
				    iGps.setBackgroundResource(R.drawable.gps_disable);			    			
				  }
	    
	        	String strcheckInternet = RBS.checkInternet(ActivitySetRoute.this);
	    		if(strcheckInternet.equals("true")){
	    			 iWifi .setBackgroundResource(R.drawable.wifi);			    			
				  }else{
					  iWifi .setBackgroundResource(R.drawable.wifi_disable);			    			
				  }
	    		
	    		String strcheckBlutooth = RBS.checkBluetooth(ActivitySetRoute.this);
	    		if(strcheckBlutooth.equals("true")){
	    			 ibluetooth.setBackgroundResource(R.drawable.bluetooth);			    			
				  }else{
					  ibluetooth.setBackgroundResource(R.drawable.wifi_disable);			    			
				  }
	        	
	      }     
	       
	    };


}
