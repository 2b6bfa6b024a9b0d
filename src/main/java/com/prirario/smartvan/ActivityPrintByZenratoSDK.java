/*
 * Connects to a Bluetooth printer by its address, then spools a bitmap logo and the caller's three
 * byte blocks, each followed by the FF control. It prints the spool and returns 1 only when
 * printing reports 1. printbywoosimsdk is static and uses no activity state. The activity part
 * only disables the keyguard while its window is attached and consumes Back, Menu and Home.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.io.IOException;

/**
 * Sends a logo, header, body and footer to a Zenrato printer over Bluetooth.
 */
public class ActivityPrintByZenratoSDK extends AppCompatActivity {
    /**
     * Returns 0 at once, with nothing sent, if BTConnection throws. The three arrays are sent with
     * their full lengths, so none may be null.
     */
    public static int printbywoosimsdk(String MAC_Address,Context context,boolean validateFlag,byte[] th_change_datah,byte[] th_change_datab,byte[] th_change_dataf) {
        int mynumreturn=0;

        ZenratoPrinter zenrato = new ZenratoPrinter();


        try {
            zenrato.BTConnection(MAC_Address, validateFlag);
        } catch (Exception e) {
            e.printStackTrace();
        return 0;
        }
        byte[] ctrl = {0x1B, 0x40}; //Initial
        zenrato.controlCommand(ctrl, ctrl.length);
        Log.e("E_00", "" + ctrl + "" + "--" + ctrl.length + " \n");
        byte[] FF = {0x0C};
        zenrato.saveSpool("", 0, true);

        // A failure to load the logo only prints its trace, and printing goes on without the logo.
        try {
            //-----Print Logo-----------
            zenrato.saveSpool("                   ", 0, false);
            zenrato.printBitmap("/mnt/sdcard/databases_sd/rbs_logo.bmp");
            zenrato.saveSpool("     \n", 0, false);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        //Header Detail
        zenrato.controlCommand(th_change_datah, th_change_datah.length);

        // The header, body and footer blocks are each sent as raw control bytes and followed by
        // FF, in that fixed order.
        zenrato.controlCommand(FF, FF.length);
        Log.e("E_0", "" + FF + "" + "--" + FF.length + " \n");
        zenrato.saveSpool("\n", 0, false);
        Log.e("E_1", "" + FF + "" + "--" + FF.length + " \n");

        zenrato.controlCommand(th_change_datab, th_change_datab.length);
        zenrato.controlCommand(FF, FF.length);
        Log.e("E_2", "" + FF + "" + "--" + FF.length + " \n");
        zenrato.saveSpool("", 0, false);

        //Footer Detail
        zenrato.controlCommand(th_change_dataf, th_change_dataf.length);
        zenrato.controlCommand(FF, FF.length);

        byte[] ctrl1 = {0x06, 0x40}; //Ctrl+F
        Log.e("E_3", "" + FF + "" + "--" + FF.length + " \n");
        zenrato.controlCommand(FF, 1);
        Log.e("E_4", "" + FF + "" + "--" + FF.length + " \n");
        Log.e("E_5", "" + ctrl1[0] + "" + "--" + ctrl1.length + "-- \n");
        zenrato.saveSpool("\n", 0, true);
        byte[] ctrl2 = {0x0A}; // New line cmd
        zenrato.controlCommand(ctrl2, ctrl2.length);
        String dt = new String(ctrl2);
        Log.e("E_6", "" + dt + "" + "--" + ctrl2.length + " \n");

        // Returns 1 only when printSpool reports 1, otherwise 0
        String printreturn = "" + zenrato.printSpool(true);
        Object printreturn1 = Integer.parseInt(printreturn);
        // The spool is cleared and the connection closed before the result is checked, so both
        // happen whether the print succeeded or not.
        zenrato.clearSpool();
        zenrato.closeConnection();
        if ((int) printreturn1 == 1) {
            mynumreturn=1;
        } else {
            mynumreturn=0;
        }
        return mynumreturn;
    }

    /**
     * Holds the lock between attach and detach; it is nulled after re-enabling, so a later detach
     * does not re-enable it again.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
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
        // Back, Menu and Home each show a short toast and return true, so the key goes no further;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        //For "Menu" key
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }

        //For "Home" key
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
