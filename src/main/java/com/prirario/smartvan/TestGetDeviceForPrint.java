/*
 * Lets the user pick a paired Bluetooth device as the printer, then moves on to TestPrintData.
 * onCreate fills the visible list with device names and keeps the addresses in showmaxaddress at
 * the same indexes, so a clicked position maps straight to an address. Both the single-device path
 * and the click path write the address to MainParameter.ParamSystemPrinterAddress, start
 * TestPrintData and finish this activity.
 */
package com.prirario.smartvan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.util.Set;

/**
 * Lists the paired Bluetooth devices. When a device is chosen (or only one is paired),
 * its address is stored as the printer address and TestPrintData is started.
 */
public class TestGetDeviceForPrint extends AppCompatActivity {

    /**
     * Set at construction to this activity and used as the dialog's context.
     */
    private Context _context = this;

    private String EXTRA_DEVICE_ADDRESS = "device_address";

    // Member fields
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapterAddress;
    private ArrayAdapter<String> mPairedDevicesArrayAdapterName;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;


    //******************************************************************
    private ZenratoPrinter zenrato;
    /**
     * Addresses stored in the order their names are added to the visible list, so index equals
     * list position.
     */
    String[] showmaxaddress;

    byte[] cardBuff = new byte[255];
    boolean protocol = false;

    private String address;
    //******************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //*********************************
        zenrato = new ZenratoPrinter();
        //*********************************

        // Set up the window
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // Comes after requestWindowFeature because window features must be requested before
        // content is set.
        setContentView(R.layout.mainprintbyiprintsdk);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//ปิด Keyboard

        //Application Title
        setTitleColor(Color.WHITE);
        setTitle("GetDevice >> Printer Select ");

        // Initialize the array adapters for the device list
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mPairedDevicesArrayAdapterAddress = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mPairedDevicesArrayAdapterName = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);

        // Find and set up the ListView for paired devices
        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        // Only this adapter is bound to a view; the click listener reads showmaxaddress, not the
        // adapter.
        pairedListView.setAdapter(mPairedDevicesArrayAdapter);
        pairedListView.setOnItemClickListener(mDeviceClickListener);


        // Get the local Bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();


        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

        // If there are paired devices, add each one to the ArrayAdapter
        if (pairedDevices.size() > 0) {
            // Sized to the paired set so every numdevice index fits.
            showmaxaddress = new String[pairedDevices.size()];
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            int numdevice = 0;
            for (BluetoothDevice device : pairedDevices) {
                mPairedDevicesArrayAdapter.add(device.getName());
                mPairedDevicesArrayAdapterAddress.add(device.getAddress());
                mPairedDevicesArrayAdapterName.add(device.getName());
                showmaxaddress[numdevice] = device.getAddress();
                // With exactly one paired device it is chosen without a click; the loop runs only
                // that one time anyway.
                if (pairedDevices.size() == 1) {//ยิงตรงเลยถ้ามีแค่ 1 อัน
                    MainParameter.ParamSystemPrinterAddress = device.getAddress();
                    Intent viewfinishdevice = new Intent(TestGetDeviceForPrint.this, TestPrintData.class);

                    startActivityForResult(viewfinishdevice, 0);
                    finish();
                }

                numdevice++;
            }
        } else {
            // With no paired devices the list shows the placeholder, and the only slot in the
            // address array is null.
            showmaxaddress = new String[1];
            String noDevices = "none_paired";
            mPairedDevicesArrayAdapter.add(noDevices);
        }


    }//onCreate----------------------------------------------------------------------------------------------------------------

    // Set up on-click listener for the list
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // The "" + concatenation turns a null slot into the text "null", e.g. when the
            // none_paired placeholder is clicked.
            MainParameter.ParamSystemPrinterAddress = "" + showmaxaddress[position];

            Intent viewfinishpyment = new Intent(TestGetDeviceForPrint.this, TestPrintData.class);
            startActivityForResult(viewfinishpyment, 8);
            finish();
            showDialog("" + showmaxaddress[position]);
        }
    };

    /**
     * Builds a cancelable alert with the given message and an OK button whose null listener only
     * closes the dialog.
     */
    private void showDialog(String Message) {

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(_context);
        dlgAlert.setMessage(Message);
        dlgAlert.setTitle("Hello iPrint");
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();

    }


}
