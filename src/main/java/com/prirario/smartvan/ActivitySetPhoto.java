/*
 * Shows the eleven quality steps in a spinner, preselects a step derived from the stored quality,
 * and on Save stores the chosen step back. Save and Cancel both open ActivitySetting and finish
 * this screen, and the hardware Back, Menu and Home keys are consumed. A battery receiver keeps
 * the custom title's text and status icons current and is unregistered in onDestroy.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen for the JPEG quality (0 to 100) that the camera screens save customer photos with,
 * RBS.UsePhotoQuality.
 */
public class ActivitySetPhoto extends AppCompatActivity {

	Button iSave;
	Button iCancel;
	Spinner iQuality;
	private ImageView iWifi, iGps, ibluetooth;

	/**
	 * Position i holds the text of 10 * i, so a spinner position maps straight to a quality and
	 * back.
	 */
	private final String[] Qualities = new String[] {"0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.setphoto);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE);
		setTitle("Set Photo");

		iQuality = (Spinner) findViewById(R.id.setphoto_quality);
		iSave = (Button) findViewById(R.id.setphoto_Save);
		iCancel = (Button) findViewById(R.id.setphoto_Cancel);

		ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Qualities);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The adapter is set before the selection below. A stored 85 gives step 85 / 10 = 8
		// ("80"), 150 gives 15, capped to 10 ("100"), and -25 gives -2, raised to 0 ("0").
		iQuality.setAdapter(aa);
		// The choices go in steps of 10; the stored quality selects the step it falls in.
		iQuality.setSelection(Math.max(0, Math.min(10, RBS.UsePhotoQuality / 10)));

		iSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The saved value is always a multiple of 10 from 0 to 100, so a stored 85 that is
				// saved unchanged becomes 80.
				RBS.UsePhotoQuality = Integer.parseInt(Qualities[iQuality.getSelectedItemPosition()]);
				Log.d("BB", "RBS.UsePhotoQuality : " + RBS.UsePhotoQuality);

				// The settings screen is started fresh and this one is finished, so this screen is
				// not left underneath.
				DisplaySetting.BackMenu(ActivitySetPhoto.this);
				Intent myIntent = new Intent(ActivitySetPhoto.this, ActivitySetting.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		// Cancel leaves RBS.UsePhotoQuality as it was.
		iCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisplaySetting.BackMenu(ActivitySetPhoto.this);
				Intent myIntent = new Intent(ActivitySetPhoto.this, ActivitySetting.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
	}

	/**
	 * Set in onAttachedToWindow, which disables the keyguard while this window is attached.
	 * onDetachedFromWindow re-enables the keyguard and clears the field.
	 */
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
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home only show a toast, so Save and Cancel are the ways out.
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
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// If the level extra is missing, the title shows 0%.
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.SetPhoto));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

			// Only the exact text "true" from each RBS check selects the enabled icon.
			if (RBS.checkGPS(ActivitySetPhoto.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if (RBS.checkInternet(ActivitySetPhoto.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if (RBS.checkBluetooth(ActivitySetPhoto.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};
}
