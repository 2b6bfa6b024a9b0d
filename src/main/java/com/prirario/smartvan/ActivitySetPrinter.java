/*
 * Builds three spinners: printer use, model, and a device list made of the stored printer followed
 * by the other paired Bluetooth devices. Device names and addresses go into two lists filled in
 * the same order, so one spinner position picks both. Save copies the chosen texts into the RBS
 * printer fields before the file is rewritten, and Save and Cancel then both open ActivitySetting
 * and finish this screen. A battery receiver keeps the custom title current and is unregistered in
 * onDestroy.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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

import java.util.ArrayList;

/**
 * Screen for the printer kept in app.rbs: whether a printer is used, its model (Zenrato, Zebra or
 * Sewoo) and which paired Bluetooth device it is. Save writes the four keys and reloads app.rbs,
 * which sets RBS.UsePrinter and RBS.UsePrinterName from them.
 */
public class ActivitySetPrinter extends AppCompatActivity {

	Button iSave;
	Button iCancel;
	Spinner iPrinter;
	Spinner iModel;
	Spinner iDevice;
	private ImageView iWifi, iGps, ibluetooth;

	/**
	 * Position 1, "Bluetooth", is the one preselected when RBS.UsePrinter is 1.
	 */
	private final String[] Printers = new String[] {"None", "Bluetooth"};
	private final String[] Models = new String[] {"Zenrato", "Zebra", "Sewoo"};
	/**
	 * Index i of DeviceNames and DeviceAddresses describes the same device, and slot 0 is always
	 * the stored printer.
	 */
	private final ArrayList<String> DeviceNames = new ArrayList<String>();
	private final ArrayList<String> DeviceAddresses = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.setprinter);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE);
		setTitle("Set Printer");

		iPrinter = (Spinner) findViewById(R.id.setprinter_printer);
		iModel = (Spinner) findViewById(R.id.setprinter_model);
		iDevice = (Spinner) findViewById(R.id.setprinter_device);
		iSave = (Button) findViewById(R.id.setprinter_Save);
		iCancel = (Button) findViewById(R.id.setprinter_Cancel);

		// The paired devices, with the stored one kept first when it is not paired any more.
		DeviceNames.add(RBS.PrinterName);
		// Added in the same slot as the name so the two lists stay aligned.
		DeviceAddresses.add(RBS.PrinterAddress);
		try {
			BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
				// The stored device is already in slot 0, so it is skipped here. With stored
				// address A and paired devices A and B, the lists end up as [A, B].
				if (device.getAddress().equals(RBS.PrinterAddress)) {
					continue;
				}
				DeviceNames.add(device.getName());
				DeviceAddresses.add(device.getAddress());
			}
		} catch (Exception e) {
			Log.e("ERROR", "GetDevice(ActivitySetPrinter): " + e.toString());
		}

		iPrinter.setAdapter(Adapter(Printers));
		// A value of 1 selects "Bluetooth", and any other value selects "None".
		iPrinter.setSelection(RBS.UsePrinter == 1 ? 1 : 0);
		iModel.setAdapter(Adapter(Models));
		// The stored number is used directly as the position: 0 is Zenrato, 1 is Zebra and 2 is
		// Sewoo.
		iModel.setSelection(RBS.UsePrinterName);
		// The device spinner starts at position 0, the stored printer.
		iDevice.setAdapter(Adapter(DeviceNames.toArray(new String[0])));

		iSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The texts of the choices are stored, not their positions.
				RBS.Printer = Printers[iPrinter.getSelectedItemPosition()];
				RBS.PrinterModel = Models[iModel.getSelectedItemPosition()];
				// The same position indexes both lists, so the saved name and address belong to
				// one device.
				RBS.PrinterName = DeviceNames.get(iDevice.getSelectedItemPosition());
				RBS.PrinterAddress = DeviceAddresses.get(iDevice.getSelectedItemPosition());
				// Load_PropertyFile runs after the write, so the RBS fields derived from the file
				// match what was just saved.
				RBS.Update_PropertyFile_Printer();
				RBS.Load_PropertyFile();

				DisplaySetting.BackMenu(ActivitySetPrinter.this);
				Intent myIntent = new Intent(ActivitySetPrinter.this, ActivitySetting.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		iCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisplaySetting.BackMenu(ActivitySetPrinter.this);
				Intent myIntent = new Intent(ActivitySetPrinter.this, ActivitySetting.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
	}

	/**
	 * Wraps an array in a spinner adapter that uses the platform's one-line item and drop-down
	 * layouts.
	 */
	private ArrayAdapter<String> Adapter(String[] choices) {
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choices);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return aa;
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
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.SetPrinter));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

			// Only the exact text "true" from each RBS check selects the enabled icon.
			if (RBS.checkGPS(ActivitySetPrinter.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if (RBS.checkInternet(ActivitySetPrinter.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if (RBS.checkBluetooth(ActivitySetPrinter.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};
}
