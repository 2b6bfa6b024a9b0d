/*
 * Acts as a pass-through screen in the print flow. onCreate sets the layout and title, then at
 * once starts MainPrintDataCopy with request code 8 and finishes, so the user lands on that
 * screen. The keyguard is disabled while this window is attached and re-enabled when it is
 * detached. Back, Menu and Home presses are consumed with a toast, as on the device-selection
 * screen.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

public class MainPrintData extends AppCompatActivity {
    private ZenratoPrinter zenrato;
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    String[] showmaxaddress;
    private Context _context = this;
    private String EXTRA_DEVICE_ADDRESS = "device_address";
    private String address;

    byte[] cardBuff = new byte[255];
    boolean protocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mainprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle("Customer >> Print");
        // Because finish() follows immediately, returning from MainPrintDataCopy goes past this
        // screen instead of back to it.
        Intent viewfinishpayment = new Intent(MainPrintData.this, MainPrintDataCopy.class);
        startActivityForResult(viewfinishpayment, 8);
        MainPrintData.this.finish();
    }


    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow(){
        Log.d("BB","onAttachedToWindow");
        // A fresh keyguard lock is created and disabled on each attach. Its reference is kept so
        // onDetachedFromWindow can re-enable that same lock.
        KeyguardManager km =(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl =km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        mKeyguardLock = kl;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The guard makes detach safe when no lock was taken, and nulling the field prevents a
        // second reenable.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back does not leave this screen; other keys fall
        // through to the default.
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
