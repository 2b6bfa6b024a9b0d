/*
 * Holds shared settings in static methods: the SOAP endpoint URL, the namespace passed to each
 * SoapObject, and the date patterns used to parse and reformat sync times. androidID reads
 * Settings.Secure.ANDROID_ID, so it needs a created activity for getContentResolver.
 */
package com.prirario.smartvan;

import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

public class MainConFActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		}
	
	
	

	public static final String wsURLName() {
		// The system property smartvan.wsURLName points runs at another SOAP endpoint
		String URL=System.getProperty("smartvan.wsURLName", "http://android.vendor.example/wservice/genwsdl/generate_smartvan_wsdl.php?wsdl");
		return URL;
	}

	


		 		
	public static final String providerURLName() {
		return "http://www.vendor.example";
			}
	

		/**
		 * kk is the 1-24 hour field, so midnight formats as 24.
		 */
		public static final String dformatinput() {
				return "yyyy-MM-dd kk:mm:ss";
			}
		public static final String dformatmodified() {
				return "yyyy-MM-dd kk:mm:ss";
			}

		public final String androidID() {
			return Settings.Secure.getString(getContentResolver(), 
					Settings.Secure.ANDROID_ID);
		}
}
