/*
 * Picks the Bluetooth printer for receipt printing from the phone's paired devices, stores its
 * address in MainParameter.ParamSystemPrinterAddress, then opens ActivityPrintData. When exactly
 * one device is paired, the choice is made inside onCreate with no user input. Otherwise device
 * names fill a list, and tapping a row selects the matching address. showmaxaddress is filled in
 * the same order as the shown list, so a list position works directly as an index into it.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.util.Set;

public class ActivityPrintGetDevice extends AppCompatActivity {

private Context _context = this;
    private String EXTRA_DEVICE_ADDRESS = "device_address";
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter,mPairedDevicesArrayAdapterAddress,
            mPairedDevicesArrayAdapterName;
    private String address;
    String[] showmaxaddress;
    byte[] cardBuff = new byte[255];
    private ZenratoPrinter zenrato;

    boolean protocol = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zenrato = new ZenratoPrinter();
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mainprintbyiprintsdk);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(-1);
        setTitle("GetDevice >> Printer Select ");
        // Three adapters are filled in step. Only mPairedDevicesArrayAdapter is attached to the
        // paired_devices list, and its rows hold device names.
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mPairedDevicesArrayAdapterAddress = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mPairedDevicesArrayAdapterName = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(mPairedDevicesArrayAdapter);
        pairedListView.setOnItemClickListener(mDeviceClickListener);
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // getBondedDevices returns devices already paired with the phone; no discovery scan is
        // started here.
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        int numdevice =0;
        if (pairedDevices.size() > 0) {
            // Sized to the paired count, so numdevice, which counts loop passes from 0, matches
            // each device's row in the adapter. For example, with two paired devices the second
            // one lands at row 1 and at showmaxaddress[1].
            showmaxaddress = new String[pairedDevices.size()];
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                // Add the name and address to the array adapters
                mPairedDevicesArrayAdapter.add(device.getName());
                mPairedDevicesArrayAdapterAddress.add(device.getAddress());
                mPairedDevicesArrayAdapterName.add(device.getName());
                showmaxaddress[numdevice] = device.getAddress();
                // A single paired device is used as the printer right away
                if  (pairedDevices.size()==1) {
                    MainParameter.ParamSystemPrinterAddress = device.getAddress();
                    // finish() does not stop the loop: numdevice++ still runs and onCreate returns
                    // normally before the activity closes.
                    Intent viewfinishdevice = new Intent(ActivityPrintGetDevice.this, ActivityPrintData.class);
                    startActivityForResult(viewfinishdevice, 0);
                    ActivityPrintGetDevice.this.finish();
                }
                numdevice++;
            }
        } else {
            // With no paired device the list shows a single "none_paired" row, and the one-slot
            // array keeps position 0 a valid index.
            showmaxaddress = new String[1];
            String noDevices = "none_paired";
            mPairedDevicesArrayAdapter.add(noDevices);
        }

    }
    /**
     * Shows a cancelable alert whose OK button only dismisses it; the item click handler uses it
     * to display the chosen address.
     */
    private void showDialog(String Message ){
    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(_context);

            dlgAlert.setMessage(Message);
            dlgAlert.setTitle("Hello iPrint"  );
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }

    private AdapterView.OnItemClickListener mDeviceClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // The tapped row position indexes showmaxaddress, which holds each address at the same
            // position as its name in the list. Concatenating with an empty string turns the
            // element into a String before it is stored.
            MainParameter.ParamSystemPrinterAddress = ""+showmaxaddress[position];
            Intent viewfinishpyment = new Intent(ActivityPrintGetDevice.this, ActivityPrintData.class);
            startActivityForResult(viewfinishpyment, 8);
            ActivityPrintGetDevice.this.finish();
            showDialog(""+showmaxaddress[position]);

        }
    };

    /**
     * Kept so onDetachedFromWindow can re-enable the keyguard that onAttachedToWindow disabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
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
        // Back, menu and home are consumed with a toast, so leaving this screen means picking a
        // device.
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

}
