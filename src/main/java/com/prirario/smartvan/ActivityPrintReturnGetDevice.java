/*
 * Picks the Bluetooth printer for return printing and hands over to ActivityPrintReturnData.
 * onCreate lists the names of bonded devices and stores their addresses in showmaxaddress in the
 * same order, so the position of a tapped row finds its address. The chosen address goes into
 * MainParameter.ParamSystemPrinterAddress, the static field ActivityPrintReturnData reads. With
 * exactly one bonded device the choice is made without a tap; with none, a placeholder row is
 * shown. The keyguard is disabled while the window is attached, and Back, Menu and Home are
 * consumed.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.util.Set;

public class ActivityPrintReturnGetDevice extends AppCompatActivity {
    private Context _context =this;
    /**
     * Member fields
     */
    private BluetoothAdapter mBtAdapter;
    private String address;

    /**
     * Newly discovered devices
     */
    private ArrayAdapter<String> mNewDevicesArrayAdapter;

    private String EXTRA_DEVICE_ADDRESS ="device_address";

    private ArrayAdapter<String> mPairedDevicesArrayAdapter; //for paired devices
    private ArrayAdapter<String> mPairedDevicesArrayAdapterAddress; //for address devices
    private ArrayAdapter<String> mPairedDevicesArrayAdapterName; //for name devices
    private ZenratoPrinter zenrato;
    private KeyguardManager.KeyguardLock mLock;

    /**
     * Addresses of the bonded devices, indexed like the rows of the paired list. It is sized to
     * the bonded count, or to one slot when there are none.
     */
    String[] showmaxaddress;

    byte[] cardBuff = new byte[255];
    boolean protocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get an instance of ZenratoPrinter to use in this activity
        zenrato = new ZenratoPrinter();
        //Set up the window layout
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mainprintbyiprintsdk);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);

        setTitle("GetDevice >> Printer Select ");

        // Initialize array adapters. One for already paired devices and
        // one for newly discovered devices
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mPairedDevicesArrayAdapterAddress = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mPairedDevicesArrayAdapterName = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.mainprintbyiprintsdk_device_name);

        // Find and set up the ListView for paired devices
        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        // The list shows device names only; mDeviceClickListener turns the tapped row back into an
        // address through showmaxaddress.
        pairedListView.setAdapter(mPairedDevicesArrayAdapter);
        pairedListView.setOnItemClickListener(mDeviceClickListener);

        // Get the local Bluetooth adapter
        mBtAdapter =BluetoothAdapter.getDefaultAdapter();

        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        // numdevice is the next free slot in showmaxaddress and goes up once per device, so slot i
        // matches list row i. Example: bonded devices A then B give rows 0 and 1 and
        // showmaxaddress = {addrA, addrB}, so a tap on row 1 selects addrB.
        int numdevice =0;
        // If there are paired devices, add each one to the ArrayAdapter
        if (pairedDevices.size() > 0) {
            showmaxaddress  = new String[pairedDevices.size()];
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                mPairedDevicesArrayAdapter.add(device.getName());
                mPairedDevicesArrayAdapterAddress.add(device.getAddress());
                mPairedDevicesArrayAdapterName.add(device.getName());
                showmaxaddress[numdevice] = device.getAddress();

                // A single paired device is used as the printer right away
                if(pairedDevices.size() == 1)
                {
                    // With one bonded device the loop runs once, so the address is stored and
                    // ActivityPrintReturnData starts before the list is ever used. Calling finish
                    // removes this picker from the back stack.
                    MainParameter.ParamSystemPrinterAddress = device.getAddress();

                    Intent viewfinishdevice = new Intent(ActivityPrintReturnGetDevice.this, ActivityPrintReturnData.class);
                    startActivityForResult(viewfinishdevice, 0);
                    ActivityPrintReturnGetDevice.this.finish();
                }
                numdevice  = numdevice+1;
            }
        } else {
            // With no bonded devices a single placeholder row is added, and the one-slot array
            // keeps position 0 a valid index for a tap on that row.
            showmaxaddress  = new String[1];
            String noDevices ="none_paired";
            mPairedDevicesArrayAdapter.add(noDevices);
        }

        Log.e("ActivityPrintReturnGetDevice","ActivityPrintReturnGetDevice");
    }

    private AdapterView.OnItemClickListener mDeviceClickListener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // The tapped row position indexes showmaxaddress. Concatenating with ""
            // turns a null entry into the text "null".
            MainParameter.ParamSystemPrinterAddress  = "" + showmaxaddress[position];
            Log.e("ActivityPrintReturnGetDevice","OnItemClickListener");
            // ActivityPrintReturnData reads the address stored just above. Finishing the picker
            // means going back later does not land here.
            Intent viewfinishpyment = new Intent(ActivityPrintReturnGetDevice.this ,ActivityPrintReturnData.class);
            startActivityForResult(viewfinishpyment, 8);
            ActivityPrintReturnGetDevice.this.finish();
            showDialog("" + showmaxaddress[position]);
        }
    };

    /**
     * Builds a plain alert with the given text as its message and one OK button that only closes
     * it; it can also be closed by cancelling.
     */
    private void showDialog(String Message){
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(_context);
        dlgAlert.setMessage(Message);
        dlgAlert.setTitle("Hello iPrint");
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Keeps the lock screen from covering the picker; the lock is stored in mLock so detaching
        // can re-enable it.
        KeyguardManager mKeyGuardManager =(KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock =mKeyGuardManager.newKeyguardLock("keyguard");
        mLock.disableKeyguard();

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard disabled on attach; the null check skips this when no lock was
        // created.
        if (mLock != null) {
            mLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, Menu and Home show a toast and return true, so these keys cannot leave the picker;
        // a printer has to be chosen from the list. Other keys use the default handling.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            Toast.makeText(getBaseContext(),"Back",Toast.LENGTH_SHORT).show();
            return true;
        }
        else if( keyCode == KeyEvent.KEYCODE_MENU ) {

            Toast.makeText(getBaseContext(),"Menu",Toast.LENGTH_SHORT).show();
            return true;
        }

        else if( keyCode == KeyEvent.KEYCODE_HOME ) {
            Toast.makeText(getBaseContext(),"Home",Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
