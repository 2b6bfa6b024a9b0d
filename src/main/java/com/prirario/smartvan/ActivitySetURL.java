/*
 * Shows and edits a single URL kept in a text file on external storage. At creation, showprofile
 * reads the file's first line into the input field. Save writes the field's text to the same file,
 * shows a success alert and restarts this activity so the field is reloaded from the file. Back
 * opens ActivitySetting, and a battery receiver updates the title bar header, battery level, date
 * and status icons.
 */
package com.prirario.smartvan;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class ActivitySetURL extends AppCompatActivity {

	private Button iback;
	private Button isave;
	private EditText iURL;
	private ImageView iWifi , iGps,ibluetooth;
	final DBAdapter db = new DBAdapter(this);
	    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
	    // The window feature, language and screen checks all run before setContentView;
	    // requestWindowFeature in particular fails if it is called after the content is set.
	    Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language,ActivitySetURL.this);
	    RBS.CheckPixelCreen(this);
        setContentView(R.layout.seturl);
        if ( customTitleSupported ) {
                getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.maintitle );
                iWifi = (ImageView) findViewById(R.id.wifi);
                iGps = (ImageView) findViewById(R.id.gps);
                ibluetooth = (ImageView) findViewById(R.id.bluetooth);
			}
			registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.setTitleColor( Color.WHITE );
  		   
  		   iURL=  (EditText) findViewById(R.id.imei);
  		  
   		   isave=  (Button) findViewById(R.id.button2);
   		   iback=  (Button) findViewById(R.id.button1);

	       // Called only after iURL is found, because it writes the file contents into that field.
	       showprofile();

    	   iback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				try {
					Intent myIntent = new Intent(ActivitySetURL.this,ActivitySetting.class);
					startActivityForResult(myIntent, 0);
					finish();							
				} catch (Exception e) {
					DialogClass.alertbox("iback",e.getMessage(), ActivitySetURL.this);
 					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
				}		 
			}			
		});
    

    	   isave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				try {
						Writer writes;
						// Must match the path that showprofile reads, or the saved URL will not
						// appear on reload.
						String urlFilePath = "/sdcard/data/link/pathUrl.txt";
						File outputFile = new File( urlFilePath);

						try
						{
							// Opening without append mode truncates the file before the text is
							// written.
							writes = new BufferedWriter(new FileWriter(outputFile));

							writes.write(iURL.getText().toString());

							// append the URL through a second writer
							outputFile.createNewFile();
							// Opens the same file in append mode with a 1024-character buffer;
							// close flushes this writer.
							Writer out = new BufferedWriter(new FileWriter(outputFile, true),1024);
							out.write(iURL.getText().toString());
							out.close();
						}

						catch (IOException e)
						{
							e.printStackTrace();
							Log.e("Debug Check outputFile ParseException", e.toString());
						}
						// Shown even when an IOException was caught above, because that catch only
						// logs the error.
						DialogClass.alertbox("Message", "SUCCESS.", ActivitySetURL.this);
						// Starting this activity again and finishing the current one runs onCreate
						// and showprofile anew, so the field shows what is now in the file.
						Intent myIntent = new Intent(ActivitySetURL.this,ActivitySetURL.class);
						startActivityForResult(myIntent, 0);
						finish();
				} catch (Exception e) {
					DialogClass.alertbox("isave",e.getMessage(), ActivitySetURL.this);
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
				}
			}			
		});
    
    
}

    
     
    
    
    /**
     * Reads only the first line of the file. If the file is missing or unreadable, the exception
     * is logged and the field keeps its layout text.
     */
    private void showprofile(){
	    try{ 	
	            String urlFilePath = "/sdcard/data/link/pathUrl.txt";
				File urlFile = new File(urlFilePath);
				BufferedReader br = new BufferedReader(new FileReader(urlFile));
				String linepath = br.readLine();
				br.close();
				Log.e("Debug Check linecounter","result:"+linepath);
		    	iURL.setText(linepath);
	              
	    } catch (Exception e) {
	            e.printStackTrace();
	       		Log.e("Debug Exception Check linecounter","result:"+e.toString());
	       	}
		
		
	  }
    
 
    
    /**
     * Same status refresh as the route screen, but the header text comes from the Setting string
     * resource; the battery level defaults to 0 when the extra is absent.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
    	   @Override
        public void onReceive(Context context, Intent intent) {

        	 int level = intent.getIntExtra("level", 0);
        	 TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
        	 txtHeader.setText(getString(R.string.Setting));
        	 TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
        	 txtDetail.setText (Integer.toString(level) + "% " + RBS.CurrentDate + " ");

  			String  strCheckGPS = RBS.checkGPS(ActivitySetURL.this);
    		if(strCheckGPS.equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			  }else{
			    iGps.setBackgroundResource(R.drawable.gps_disable);
			  }
    
        	String strcheckInternet = RBS.checkInternet(ActivitySetURL.this);
    		if(strcheckInternet.equals("true")){
    			 iWifi .setBackgroundResource(R.drawable.wifi);
			  }else{
				  iWifi .setBackgroundResource(R.drawable.wifi_disable);
			  }
    		
    		String strcheckBlutooth = RBS.checkBluetooth(ActivitySetURL.this);
    		if(strcheckBlutooth.equals("true")){
    			 ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			  }else{
				  ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			  }
      }

    };
 

}
