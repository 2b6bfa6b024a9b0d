/*
 * Prints the copy of a return receipt on the Bluetooth printer chosen earlier, then sends the user
 * to the next screen. onCreate reads the printer address and the three copy byte blocks from
 * static fields in MainParameter and passes them to ActivityPrintByZenratoSDK.printbywoosimsdk. It
 * then branches on the result together with RBS.UsePrintCopy and RBS.From. Every exit starts
 * another activity and finishes this one, so a retry launches a fresh instance whose onCreate
 * prints again. While the window is attached the keyguard is disabled, and the Back, Menu and Home
 * keys are swallowed so the user cannot leave mid-flow with them.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

public class ActivityPrintReturnData extends AppCompatActivity {
    private Context _context = this;

    /**
     * Member fields
     */
    private BluetoothAdapter mBtAdapter;
    private String address;

    private String EXTRA_DEVICE_ADDRESS = "device_address";

    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private ZenratoPrinter zenrato;

    String[] showmaxaddress;

    byte[] cardBuff = new byte[255];
    /**
     * Never reassigned in this class; onCreate passes it as the third argument of the print call.
     */
    boolean protocol = false;
    /**
     * Held from onAttachedToWindow to onDetachedFromWindow, so the keyguard disabled on attach can
     * be re-enabled by the same lock object on detach.
     */
    private KeyguardManager.KeyguardLock mLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the framework throws, so the
        // order of the next two steps matters.
        super.onCreate(savedInstanceState);
        // Set up the window layout
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mainprint);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);

        setTitle("Customer >> PrintCopy");

        Log.e("ActivityPrintReturnData", "ActivityPrintReturnData");
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        dbHelper.openDataBase();

        // ActivityPrintReturnGetDevice stores the chosen printer's address in this static field
        // before it starts this screen.
        address = MainParameter.ParamSystemPrinterAddress;

        // These are the blocks with the Copy suffix, passed in order to the print helper;
        // ActivityPrintReturnDataFinal sends the matching blocks without that suffix.
        byte[] th_datahcopy = MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy;
        byte[] th_databcopy = MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy;
        byte[] th_datafcopy = MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy;

        Log.e("printresponsecopy", "printresponsecopy");
        // The print call is made directly in onCreate, and its int result picks the route: 1
        // counts as success, and any other value shows the failure dialog further down.
        int printresponsecopy = ActivityPrintByZenratoSDK.printbywoosimsdk(address, _context, protocol, th_datahcopy, th_databcopy, th_datafcopy);

        if (printresponsecopy == 1) {
            Log.e("printresponsecopy==1", "printresponsecopy==1");
            // When RBS.UsePrintCopy is 1 the copy is the only print, so no prompt appears and the
            // user goes straight back to a return list.
            if (RBS.UsePrintCopy == 1) {
                Log.e("UsePrintCopy==1", "UsePrintCopy==1");
                // A From value of OrderAudit or CustomerMenu goes back to
                // ActivityReturnCustomerList; any other value goes to ActivityReturnList.
                if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                    Intent viewfinishpyment = new Intent(ActivityPrintReturnData.this, ActivityReturnCustomerList.class);
                    // Starting the next screen and then finishing keeps this print screen off the
                    // back stack, so going back cannot trigger the print again.
                    startActivityForResult(viewfinishpyment, 8);
                    ActivityPrintReturnData.this.finish();
                    return;
                } else {
                    Intent viewfinishpyment = new Intent(ActivityPrintReturnData.this, ActivityReturnList.class);
                    startActivityForResult(viewfinishpyment, 8);
                    ActivityPrintReturnData.this.finish();
                }
            } else {
                Log.e("UsePrintCopy<>1", "UsePrintCopy<>1");
                // Positive opens ActivityPrintReturnDataFinal, which prints the receipt without
                // the Copy suffix; negative skips that print and opens ActivityReturnView.
                DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent viewfinishpyment = new Intent(ActivityPrintReturnData.this, ActivityPrintReturnDataFinal.class);
                                startActivityForResult(viewfinishpyment, 8);
                                ActivityPrintReturnData.this.finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                Intent viewfinishpayment = new Intent(ActivityPrintReturnData.this, ActivityReturnView.class);
                                startActivityForResult(viewfinishpayment, 8);
                                ActivityPrintReturnData.this.finish();
                                break;
                        }
                    }
                };

                // The prompt is not cancelable, so the user has to press one of its two buttons to
                // leave this screen.
                AlertDialog.Builder builderprint = new AlertDialog.Builder(this);
                builderprint.setMessage("พิมพ์ใบรับคืน").setPositiveButton("พิมพ์", dialogprint)
                        .setNegativeButton("ไม่พิมพ์", dialogprint)
                        .setCancelable(false)
                        .show();
            }
        } else {
            // Positive retries by starting a new ActivityPrintReturnData, whose onCreate sends the
            // same copy blocks again. Negative gives up and picks the return list by RBS.From, as
            // on the success path.
            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Intent viewfinishpyment = new Intent(ActivityPrintReturnData.this, ActivityPrintReturnData.class);
                            startActivityForResult(viewfinishpyment, 8);
                            ActivityPrintReturnData.this.finish();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                                viewfinishpyment = new Intent(ActivityPrintReturnData.this, ActivityReturnCustomerList.class);
                                startActivityForResult(viewfinishpyment, 8);
                                ActivityPrintReturnData.this.finish();
                            } else {
                                viewfinishpyment = new Intent(ActivityPrintReturnData.this, ActivityReturnList.class);
                                startActivityForResult(viewfinishpyment, 8);
                                ActivityPrintReturnData.this.finish();
                            }
                            break;
                    }
                }
            };

            AlertDialog.Builder builderprint = new AlertDialog.Builder(this);
            builderprint.setMessage("เกิดความผิดพลาดในการพิมพ์สำเนาใบรับคืน").setPositiveButton("ลองพิมพ์อีกครั้ง", dialogprint)
                    .setNegativeButton("ไม่พิมพ์", dialogprint)
                    .show();
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Disabling the keyguard keeps the lock screen from covering this window while it prints.
        // The lock is kept in mLock so onDetachedFromWindow can undo it.
        KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock = mKeyGuardManager.newKeyguardLock("keyguard");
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

        // Back, Menu and Home only show a short toast and return true, which marks the event as
        // handled, so these keys never close the screen. Every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
