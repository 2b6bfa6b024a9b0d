package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Set;

public class PrintConfirmOrder extends AppCompatActivity {

	/**
	 * Shared by every instance: onStart reuses it if present, and onDestroy stops and clears it so
	 * the next onStart builds a new one.
	 */
	protected static BluetoothPrintService mPrintService = null;
	

	Common CM ;	
	private Button btnDone;
	private Button btnCancel;

	private BluetoothAdapter mBluetoothAdapter = null;
	private String PrinterBSID = "";
	private String DeviceName = "";

	/**
	 * The Handler that gets information back from the BluetoothPrintService
	 */
	private final Handler mHandler;


 	/**
 	 * Separator width depends on printer type: 68 or 48 dashes for type 0 (by the inch setting),
 	 * 78 for type 1, and an empty string for type 2 or any other value.
 	 */
 	private String LineString() {
		String linestring = "";
		if (RBS.UsePrinterName == 0) {
			if ((RBS.Use_Printer_INCH.equals("4"))
					|| (RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) {
				linestring = CM.RepeatString("-", 68);
			} else {
				linestring = CM.RepeatString("-", 48);
			}
		} else if (RBS.UsePrinterName == 1) {
			linestring = CM.RepeatString("-", 78);
		} else if (RBS.UsePrinterName == 2) {
			

		}

		return linestring;

	}

	/**
	 * Only Done changes state here; Cancel stays enabled in both.
	 */
	private void showDisabled() {
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}

	private void showEnabled() {
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}


	// Reads the stored printer address ("A") or name ("N"); empty on any failure
	static String ReadPrinterFromFile(String _Type) {
		File myFile = null;
		String aBuffer = "";
		String StrResult = "";
	 

		// Type is matched after trimming and upper-casing. Any other value leaves myFile null, so
		// opening it throws and the method returns "".
		if (_Type.trim().toUpperCase().equals("A")) {
			myFile = new File("/sdcard/data/link/btdeviceaddress.txt");
		} else if (_Type.trim().toUpperCase().equals("N")) {
			myFile = new File("/sdcard/data/link/btdevicename.txt");
		}
		try {
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					fIn));
			String aDataRow = "";
			// Lines are joined with no separator, so a multi-line file becomes one string.
			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow;
			}
			StrResult = aBuffer;
			myReader.close();
		} catch (Exception ex) {
			StrResult = "";
		}
		return StrResult.trim();
	}

	private void getBluetoothDevice() {
		PrinterBSID = "";
		DeviceName = "";


		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
				.getBondedDevices();
		// If there are paired devices
		if (pairedDevices.size() > 0) {
			// Take the first paired device
			for (BluetoothDevice device : pairedDevices) {

				// Keeps only the first bonded device the set yields. With no paired devices, the
				// address and name stay "".
				if ((PrinterBSID.equals("") == true)) {
					PrinterBSID = device.getAddress();
					DeviceName = device.getName();

				}
			}
		}

		Log.i("BB", "Device : " + PrinterBSID);
	}

	private void connectDevice(boolean secure) {
		// Get the device MAC address
		String address = PrinterBSID;
		// Get the BluetoothDevice object
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		mPrintService.connect(device, secure);

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("PrintConfirmOrder", "++ ON START ++");

		if (mPrintService == null) {
			mPrintService = new BluetoothPrintService(this, mHandler);
		}
		connectDevice(true);
		final ProgressDialog myPd_ring = ProgressDialog.show(
				PrintConfirmOrder.this, "กรุณา รอซักครู่",
				"กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);

		// Dismisses the dialog after 5 seconds whether or not the connection succeeded. Because
		// the dialog is cancelable, the user can close it sooner.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (Exception e) {

				}
				myPd_ring.dismiss();

			}

		}).start();

	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		Log.i("PrintConfirmOrder", "+ ON RESUME +");

		// Only if the state is 0 (none), do we know that we haven't started
		// already
		if (mPrintService != null) {
			if (mPrintService.getState() == 0) {
				// Start the Bluetooth services
				mPrintService.start();
			}
		}
	}

	@Override
	public void onDestroy() {

		Log.i("PrintConfirmOrder", "--- ON DESTROY ---");

		if (mPrintService != null) {
			mPrintService.stop();
		}
		mPrintService = null;
		Runtime.getRuntime().gc();
		System.gc();

		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PrintConfirmOrder", "onActivityResult: " + resultCode);

		switch (requestCode) {
		// Codes 1 and 2 reconnect in secure or insecure mode. Code 3 is the enable-Bluetooth
		// result, and a refusal closes the screen.
		case 1:
			// Connect to a device, secure
			if (resultCode == RESULT_OK) {
				connectDevice(true);
			}
			break;
		case 2:
			// Connect to a device, insecure
			if (resultCode == RESULT_OK) {
				connectDevice(false);
			}
			break;
		case 3:
			// When the request to enable Bluetooth returns
			if (resultCode == RESULT_OK) {
				// Bluetooth is now enabled, so set up a session
				mPrintService = new BluetoothPrintService(this, mHandler);
			} else {
				// User did not enable Bluetooth or an error occurred
				Log.e("PrintConfirmOrder", "BT is not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving,
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");

		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);

		lock.disableKeyguard();

		super.onAttachedToWindow();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with a toast, so Back never leaves this screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}

		if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_HOME)) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
