/*
 * Prints the return receipt itself (the blocks without the Copy suffix), then moves on to
 * ActivityPrintReturnUpdate. ActivityPrintReturnData starts this screen from the positive button
 * of its print prompt. Like that screen, onCreate reads the printer address and three byte blocks
 * from MainParameter and calls ActivityPrintByZenratoSDK.printbywoosimsdk once. It then branches
 * on whether the result is 1. A failure offers a retry, which launches a new instance of this
 * class, or a return to a list chosen by RBS.From. While the window is attached the keyguard is
 * disabled, and Back, Menu and Home are consumed.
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

public class ActivityPrintReturnDataFinal extends AppCompatActivity {

    private Context _context =this;
    /**
     * Member fields
     */
    private BluetoothAdapter mBtAdapter;
    private String address;

    private String EXTRA_DEVICE_ADDRESS ="device_address";

    private ArrayAdapter<String> mPairedDevicesArrayAdapter; //for paired devices
    private ZenratoPrinter zenrato;
    /**
     * Kept from onAttachedToWindow to onDetachedFromWindow so the keyguard can be re-enabled with
     * the same lock object.
     */
    private KeyguardManager.KeyguardLock mLock;

    String[] showmaxaddress;

    byte[] cardBuff = new byte[255];
    /**
     * Never reassigned in this class; onCreate passes it as the protocol argument of the print
     * call.
     */
    boolean protocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the framework throws.
        super.onCreate(savedInstanceState);
        //Set up the window layout
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mainprint);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);

        setTitle("Customer >> PrintCopy");

        Log.e("ActivityPrintReturnDataFinal","ActivityPrintReturnDataFinal");
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        dbHelper.openDataBase();

        address = MainParameter.ParamSystemPrinterAddress;

        // Unlike ActivityPrintReturnData, which sends the Copy blocks, this screen sends the plain
        // blocks, in the same order.
        byte[] th_datahcopy = MainParameter.ParamSystemCollectionInvoicePrintHDData;
        byte[] th_databcopy = MainParameter.ParamSystemCollectionInvoicePrintBDData;
        byte[] th_datafcopy = MainParameter.ParamSystemCollectionInvoicePrintFDData;

        Log.e("printresponsecopy", "printresponsecopy");
        // Runs inside onCreate, so each new instance of this screen prints once. A result of 1
        // means success; any other value shows the retry dialog.
        int printresponsecopy = ActivityPrintByZenratoSDK.printbywoosimsdk(address, _context, protocol, th_datahcopy, th_databcopy, th_datafcopy);

        if(printresponsecopy==1)
        {
            Log.e("printresponsecopy==1", "printresponsecopy==1");
            // On success the next step is ActivityPrintReturnUpdate. Finishing right after keeps
            // this screen off the back stack, so going back cannot print the receipt twice.
            Intent viewfinishpyment = new Intent(ActivityPrintReturnDataFinal.this ,ActivityPrintReturnUpdate.class);
            startActivityForResult(viewfinishpyment, 8);
            ActivityPrintReturnDataFinal.this.finish();
            return;
        }
        else
        {
            Log.e("printresponsecopy<>1", "printresponsecopy<>1");
            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            // A retry restarts this same class, so the new instance's onCreate
                            // sends the same three blocks to the same address again.
                            Intent viewfinishpyment = new Intent(ActivityPrintReturnDataFinal.this ,ActivityPrintReturnDataFinal.class);
                            startActivityForResult(viewfinishpyment, 8);
                            ActivityPrintReturnDataFinal.this.finish();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            // Giving up goes to ActivityReturnCustomerList when RBS.From is
                            // OrderAudit or CustomerMenu, and to ActivityReturnList otherwise.
                            // ActivityPrintReturnUpdate is not started on this path.
                            if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                                viewfinishpyment = new Intent(ActivityPrintReturnDataFinal.this, ActivityReturnCustomerList.class);
                                startActivityForResult(viewfinishpyment, 8);
                                ActivityPrintReturnDataFinal.this.finish();
                            } else {
                                viewfinishpyment = new Intent(ActivityPrintReturnDataFinal.this, ActivityReturnList.class);
                                startActivityForResult(viewfinishpyment, 8);
                                ActivityPrintReturnDataFinal.this.finish();
                            }
                            break;
                    }
                }
            };

            AlertDialog.Builder builderprint = new AlertDialog.Builder(this);
            builderprint.setMessage("เกิดความผิดพลาดในการพิมพ์ใบรับคืน").setPositiveButton("ลองพิมพ์อีกครั้ง", dialogprint)
                    .setNegativeButton("ไม่พิมพ์",dialogprint)
                    .show();
        }
    }
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock = mKeyGuardManager.newKeyguardLock("keyguard");
        mLock.disableKeyguard();

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard and then clears mLock, so a later detach finds null and does
        // nothing.
        if (mLock != null) {
            mLock.reenableKeyguard();
            mLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, Menu and Home show a toast and return true to consume the event, so these keys
        // cannot close the screen while it prints. Other keys go to the default handler.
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
