/*
 * Lists the phone's paired Bluetooth devices so the user can pick a printer, then stores the
 * chosen address in MainParameter.ParamSystemPrinterAddress, starts MainPrintData and closes
 * itself. onCreate fills four adapters in step, but only mPairedDevicesArrayAdapter is bound to
 * the list. showmaxaddress keeps the addresses in the same order as the list rows, so a tapped
 * position maps straight to an address. With exactly one paired device the list is skipped and
 * that device is chosen. While the window is attached the keyguard is disabled, and onKeyDown
 * consumes Back, Menu and Home with a toast.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.util.Set;

public class MainPrintByIPrintSDKGetDevice extends AppCompatActivity{
    private ZenratoPrinter zenrato;
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapterAddress;
    private ArrayAdapter<String> mPairedDevicesArrayAdapterName;
    /**
     * Index-aligned with the list rows: entry k is the address of row k. It is sized to the paired
     * count, or to 1 when nothing is paired.
     */
    String[] showmaxaddress;
    private Context _context = this;
    private String EXTRA_DEVICE_ADDRESS = "device_address";
    private String address;
    private KeyguardManager.KeyguardLock mKeyguardLock;

    byte[] cardBuff = new byte[255];
    boolean protocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            zenrato = new ZenratoPrinter();
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
            setContentView(R.layout.mainprintbyiprintsdk);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            setTitleColor(Color.WHITE);
            setTitle("Customer >> Printer Select");
            mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
            mPairedDevicesArrayAdapterAddress = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
            mPairedDevicesArrayAdapterName = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
            mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
            ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
            pairedListView.setAdapter(mPairedDevicesArrayAdapter);
            pairedListView.setOnItemClickListener(mDeviceClickListener);
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            // Only bonded (already paired) devices are read; no discovery scan is started here, so
            // mNewDevicesArrayAdapter stays empty.
            Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
            int numdevice = 0;
            // With no paired devices, the else branch shows a single "none_paired" placeholder row
            // instead.
            if (pairedDevices.size() > 0) {
                showmaxaddress = new String[pairedDevices.size()];
                findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
                for (BluetoothDevice device : pairedDevices) {
                    mPairedDevicesArrayAdapter.add(device.getName());
                    mPairedDevicesArrayAdapterAddress.add(device.getAddress());
                    mPairedDevicesArrayAdapterName.add(device.getName());
                    // numdevice advances once per added row, which keeps this array in the same
                    // order as mPairedDevicesArrayAdapter.
                    showmaxaddress[numdevice] = device.getAddress();
                    // A single paired printer is selected automatically
                    if(pairedDevices.size() == 1) {
                        MainParameter.ParamSystemPrinterAddress = device.getAddress();
                        Intent viewfinishdevice = new Intent(this, MainPrintData.class);
                        startActivityForResult(viewfinishdevice, 0);
                        this.finish();
                    }
                    numdevice++;
                }
            } else {
                showmaxaddress = new String[1];
                String noDevices = "none_paired";
                mPairedDevicesArrayAdapter.add(noDevices);
            }

    }

    /**
     * Shows a cancelable alert with a single OK button that only dismisses it. It is built on
     * _context, which is this activity.
     */
    private void showDialog(String Message) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(_context);
        dlgAlert.setMessage(Message);
        dlgAlert.setTitle("Hello iPrint");
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

    /**
     * Turns the tapped row into a printer address through showmaxaddress, publishes it in
     * MainParameter, and hands off to MainPrintData with request code 8 before finishing.
     */
    private OnItemClickListener mDeviceClickListener = new OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> av, View v, int position, long id)
        {
            // The "" + concatenation turns the array entry into a String before it is stored in
            // the shared static field.
            MainParameter.ParamSystemPrinterAddress = "" + showmaxaddress[position];
            Intent viewfinishpyment = new Intent(MainPrintByIPrintSDKGetDevice.this, MainPrintData.class);
            startActivityForResult(viewfinishpyment, 8);
            MainPrintByIPrintSDKGetDevice.this.finish();
            showDialog(""+ showmaxaddress[position]);
        }
    };


    @Override
    public void onAttachedToWindow(){
        Log.d("BB","onAttachedToWindow");
        // Disables the lock screen each time this window is attached, until it is detached, so
        // this screen shows without unlocking.
        KeyguardManager km =(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock kl =km.newKeyguardLock("keyguard");
                kl.disableKeyguard();
                mKeyguardLock = kl;
                super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow(){
        // The null check lets detach run even if attach never locked anything. Clearing the field
        // afterwards stops a second reenable.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so Back does not close this screen; every other
        // key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
