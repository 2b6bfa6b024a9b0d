/*
 * Lets the user pick the interface language, EN or TH, and saves the choice as soon as it is
 * selected. onCreate requests a custom title bar, fills a spinner with the two codes and
 * preselects the current language. It also registers a battery receiver that fills the title's
 * header text and status icons. Picking an entry writes it to RBS.Language and calls
 * RBS.Update_PropertyFile_Language. The keyguard is disabled while the window is attached, and the
 * Cancel button returns to ActivitySetting.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class ActivitySetLanguage extends AppCompatActivity {
	
	private Spinner iSpinner;
	private Button iCancel;
	private Button iSave;
	private ImageView iWifi;
	private ImageView ibluetooth;
	private ImageView iGps;
	
	 /**
	  * Runs on each battery broadcast and refreshes the title text with the battery level and
	  * current date. It also sets the GPS, network and Bluetooth icons from the RBS check results.
	  */
	 private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	        @Override
	        public void onReceive(Context c, Intent intent) {
	        	// The icon fields are bound only when the custom title is supported, so without it
	        	// the receiver does nothing.
	        	if (iGps == null) return; // no custom title, so no header or icons to fill
	        	// A broadcast without a "level" extra shows 0%.
	        	int level = intent.getIntExtra("level", 0);
	   		    TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
	   		    txtHeader.setText(getString(R.string.SetLanguage));
	   		    TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
	   		    txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
	   		    
	   		    String icheckGPS = RBS.checkGPS(ActivitySetLanguage.this);
	   		    // The RBS checks return strings, and only the exact text "true" picks the enabled
	   		    // icon.
	   		    if (icheckGPS.equals("true"))
	   		    	iGps.setBackgroundResource(R.drawable.gps);
	   		    else
	   		    	iGps.setBackgroundResource(R.drawable.gps_disable); 
	   		    
	   		    String icheckInternet = RBS.checkInternet(ActivitySetLanguage.this);
	               if(icheckInternet.equals("true"))
	                   iWifi.setBackgroundResource(R.drawable.wifi	);
	               else
                   iWifi.setBackgroundResource(R.drawable.wifi_disable);
	               
	               String icheckBlutooth = RBS.checkBluetooth(ActivitySetLanguage.this);
	               if(icheckBlutooth.equals("true"))
	                	ibluetooth.setBackgroundResource(R.drawable.bluetooth);
	               else
	            	   ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
	               
	        }
	       
	 };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, so this call comes first.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.setlanguage);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.maintitle);
			iWifi=(ImageView) findViewById(R.id.wifi);
	    	iGps=(ImageView) findViewById(R.id.gps);
	    	ibluetooth=(ImageView) findViewById(R.id.bluetooth);
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
		// soon after it is registered; onDestroy unregisters it.
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle("Set Language");
		// find the spinner widget from the layout
		iSpinner = (Spinner) findViewById (R.id.spinner1);
		iCancel = (Button)  findViewById(R.id.setsales_Cancel);
		// store the language codes in an array of String
		String[] choices = new String[] {"EN", "TH"};
		// Create an ArrayAdapter to contain the data for the Spinner
		// and use simple_spinner_item default layout for the spinner's items
		ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item,choices);
		// and apply it to the spinner
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		iSpinner.setAdapter(aa);
		// Only "EN", in any case, selects the first entry; any other stored language shows TH.
		if(RBS.Language.toUpperCase().equals("EN")){
			iSpinner.setSelection(0);
		}else{
			iSpinner.setSelection(1);
		}
		// set the listener for the language selection
		iSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected (AdapterView<?> parent, View view,
					                    int position, long id) {
				// when a language is selected, a Toast message is displayed and the selected language is saved
				Toast.makeText(ActivitySetLanguage.this.getBaseContext(), "You have selected item : "
								   + iSpinner.getItemIdAtPosition((int)id) + " ", 
								   Toast.LENGTH_SHORT).show();

				// The selected text becomes the language code and is saved at once; this screen is
				// not re-created here, so its own strings keep the old language.
				Log.i("BB", "Select Language : " + iSpinner.getSelectedItem().toString());
		           RBS.Language = iSpinner.getSelectedItem().toString();
		           Log.d("BB", "RBS.Language : " + RBS.Language);
		           RBS.Update_PropertyFile_Language();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}

    });

    // This looks up the same view as iCancel and attaches the listener that goes back to the
    // settings screen.
    Button Back = (Button) findViewById(R.id.setsales_Cancel);
		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    DisplaySetting.BackMenu(ActivitySetLanguage.this);
				Intent myIntent = new Intent(ActivitySetLanguage.this, ActivitySetting.class);
		        startActivityForResult(myIntent, 0);
				finish();
			}
		});
	}

/**
 * Writes the current language code to a fixed file on external storage. It creates the file if it
 * is missing and replaces its contents, then pauses for half a second. I/O and other errors are
 * logged and not rethrown.
 */
private void update_File_Language() {
	try {
		File file_Language = new File("/sdcard/data/link/setlanguage.txt");
		try {
			if (!file_Language.exists()) {
				file_Language.createNewFile();
				Log.i("BB", "createNewFile : success.");
			}
			// Passing false to FileWriter truncates the file, so it holds only the latest code.
			Writer out = new BufferedWriter(new FileWriter(file_Language, false), 1024); 
			out.write(RBS.Language.toString());
			out.flush();
			out.close();
			Log.i("BB", "Writer : success.");
			Thread.sleep(500);
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.e("BB", "ERROR : Write File : setlanguage.txt : " + e.toString());
		}
	} catch (Exception ex){
		ex.printStackTrace();
		Log.e("BB", "ERROR : update_File_Language : " + ex.toString());
	}
}

/**
 * Set on attach and cleared on detach, so the keyguard is re-enabled only by the lock that
 * disabled it.
 */
private KeyguardManager.KeyguardLock mKeyguardLock;

@Override
public void onAttachedToWindow() {
	    Log.d("BB", "onAttachedToWindow");
	    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
	    lock.disableKeyguard();
	    mKeyguardLock = lock;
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
protected void onDestroy() {
	Runtime.getRuntime().gc();
	System.gc();
	// Pairs with the registerReceiver call in onCreate, so the receiver is not left registered
	// after the activity is destroyed.
	unregisterReceiver(mBatInfoReceiver);
	super.onDestroy();
}

}
