/*
 * Takes a sales number, email and phone for this device and registers it from a background task
 * that tries up to four URLs in order. The typed values go into Register's static fields before
 * the task starts, and the URL that worked is kept in RBS.Current_URL_RBSSERVER. On success the
 * property file is updated; an "active" status moves on to ActivitySmartVan, while any other
 * status is shown and the screen stays open. A battery receiver, registered in onCreate and
 * removed in onDestroy, keeps the custom title bar's icons current.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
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

/**
 * Registers this device with the vendor's registration server (register.php) for the company in
 * app.rbs. The server's reply decides the registration status and the sync URL, which are then
 * written to app.rbs; only an "active" status lets ActivitySmartVan open the login.
 */
public class ActivityRegister extends AppCompatActivity {

	Button iSave;
	Button iCancel;
	EditText iSalesNo;
	EditText iEmail;
	EditText iTel;
	TextView iDevice;
	private ImageView iWifi, iGps, ibluetooth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws; its
		// result decides below whether the custom title layout and its icons are set up.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.register);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		// The battery-changed broadcast is sticky, so registering also delivers the current
		// battery state and the title bar is filled without waiting for a change.
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE);
		setTitle("Register " + RBS.COMPANY);

		// Runs before the device summary below is built, which reads Register.IMEI1, DeviceID and
		// MACA1; Company is then taken from RBS.COMPANY.
		Register.get_android_profile(this);
		Register.Company = RBS.COMPANY;

		iSalesNo = (EditText) findViewById(R.id.register_salesno);
		iEmail = (EditText) findViewById(R.id.register_email);
		iTel = (EditText) findViewById(R.id.register_tel);
		iDevice = (TextView) findViewById(R.id.register_device);
		iSave = (Button) findViewById(R.id.register_Save);
		iCancel = (Button) findViewById(R.id.register_Cancel);

		iSalesNo.setText(Sales.SalesNo);
		iDevice.setText("IMEI : " + Register.IMEI1 + "\nDevice ID : " + Register.DeviceID + "\nMAC : " + Register.MACA1
				+ "\nCompany : " + Register.Company + "\nStatus : " + RBS.REGISTER_STATUS);

		iSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank or spaces-only sales number stops here with no request; email and phone
				// may be left empty.
				if ("".equals(iSalesNo.getText().toString().trim())) {
					DialogClass.alertbox("Invalid Sales Data.!!!", "Please insert Sales !!!", ActivityRegister.this);
					return;
				}
				// Stored trimmed on Register before the task starts, so the values are in place
				// before any request is made.
				Register.SalesNo = iSalesNo.getText().toString().trim();
				Register.Email = iEmail.getText().toString().trim();
				Register.Tel = iTel.getText().toString().trim();
				// A new task is built on every tap, as an AsyncTask instance runs only once; its
				// non-cancelable progress dialog blocks further taps until it ends.
				new RegisterTask(ActivityRegister.this).execute(RBS.URL, RBS.URL2, RBS.URL3, RBS.URL4);
			}
		});

		iCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back to the settings only when the device is registered; otherwise the login
				// would send the user straight back here, so the app closes.
				if (RBS.REGISTER_STATUS.equals("active")) {
					DisplaySetting.BackMenu(ActivityRegister.this);
					Intent myIntent = new Intent(ActivityRegister.this, ActivitySetting.class);
					startActivityForResult(myIntent, 0);
				}
				finish();
			}
		});
	}

	private class RegisterTask extends AsyncTask<String, Integer, Boolean> {
		private Context context;
		private ProgressDialog mProgressDialog;

		public RegisterTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setTitle("Register");
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		/** Each server URL is tried in turn; the first one that registers the device wins. */
		@Override
		protected Boolean doInBackground(String... sUrl) {
			for (int i = 0; i < sUrl.length; i++) {
				// An empty URL is skipped without a call. With URLs A, "", C and D where only C's
				// call returns true, A is tried, the second is skipped, C is recorded and D is
				// never tried.
				if (!sUrl[i].equals("") && WS.Register_on_RBS_Server(sUrl[i])) {
					RBS.Current_URL_RBSSERVER = sUrl[i];
					return true;
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Dismissed first on both outcomes so the alert that follows is not left behind the
			// dialog.
			mProgressDialog.dismiss();
			if (!result) {
				DialogClass.alertbox("Register", "Register not found.", ActivityRegister.this);
				return;
			}
			RBS.Update_PropertyFile_URL_SYNCHRONIZE();
			Log.d("BB", "RBS.REGISTER_STATUS : " + RBS.REGISTER_STATUS);
			// The match is exact and case-sensitive; any other value, empty included, keeps this
			// screen open with the status in an alert so the user can try again or cancel.
			if (RBS.REGISTER_STATUS.equals("active")) {
				Intent myIntent = new Intent(ActivityRegister.this, ActivitySmartVan.class);
				startActivity(myIntent);
				finish();
			} else {
				DialogClass.alertbox("Register", "Register status : " + RBS.REGISTER_STATUS, ActivityRegister.this);
			}
		}
	}

	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// Clearing the field after re-enabling makes a repeated detach do nothing.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home only show a toast naming the key and return true, so these keys
		// never close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Nothing is refreshed when the custom title was not installed, since the icons were
			// never looked up.
			if (iWifi == null || iGps == null || ibluetooth == null) {
				return;
			}
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.Register));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

			// The RBS checks return strings, and only exactly "true" picks the enabled icon;
			// anything else picks the disabled one.
			if (RBS.checkGPS(ActivityRegister.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if (RBS.checkInternet(ActivityRegister.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if (RBS.checkBluetooth(ActivityRegister.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};
}
