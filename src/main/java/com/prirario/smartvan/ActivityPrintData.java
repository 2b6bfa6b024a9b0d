/*
 * Sends the receipt copy to the Bluetooth printer as soon as the screen is created, then sends the
 * user on based on the result and on shared flags. The printer address and the header, body and
 * footer byte arrays are read from static fields on MainParameter, so they must be filled in
 * before this activity starts. A print status of 1 counts as success: the app either goes back to
 * the order screens or offers the final print in ActivityPrintDataFinal. Any other status offers a
 * retry or a way out. While the window is attached the keyguard is held off, and the back, menu
 * and home keys are swallowed.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class ActivityPrintData extends AppCompatActivity  {

    private Context _context = this;
    private String EXTRA_DEVICE_ADDRESS = "device_address";
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private String address;
    String[] showmaxaddress;
    byte[] cardBuff = new byte[255];
    private ZenratoPrinter zenrato;

    boolean protocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once the
        // window content has been set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mainprint);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(-1);
        setTitle("Customer >> PrintCopy");
        MainCreateDBActivity myDBHelper = new MainCreateDBActivity(getApplicationContext());
        myDBHelper.openDataBase();
        // ActivityPrintGetDevice sets this shared static, either on its own when only one device
        // is paired or from the user's pick in its list.
        address =   MainParameter.ParamSystemPrinterAddress ;
        final byte[] th_datahcopy = MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy;
        final byte[] th_databcopy = MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy;
        final byte[] th_datafcopy = MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy;
        // The print attempt runs inside onCreate, so every branch below reacts to an attempt that
        // has already returned; protocol stays false because nothing in this class changes it.
        int printStatus = ActivityPrintByZenratoSDK.printbywoosimsdk( address, _context,  protocol,
                th_datahcopy , th_databcopy ,  th_datafcopy  ) ;
        if (printStatus == 1){
            // When UsePrintCopy is 1, the copy is the last step and no final-print prompt appears;
            // any other value, such as 0, goes to the prompt below.
            if(RBS.UsePrintCopy==1){
                // RBS.From picks the screen to return to: "OrderAudit" and "CustomerMenu" go to
                // ActivityOrderByCust, and every other value goes to ActivityOrder. Each route
                // calls finish() so this print screen leaves the back stack.
                if ( RBS.From.equals("OrderAudit")||RBS.From.equals("CustomerMenu") ) {
                    Intent viewfinishpyment = new Intent(ActivityPrintData.this, ActivityOrderByCust.class);
                    startActivityForResult(viewfinishpyment, 8);
                    ActivityPrintData.this.finish();
                }
                else {
                    Intent viewfinishpyment = new Intent(ActivityPrintData.this, ActivityOrder.class);
                    startActivityForResult(viewfinishpyment, 8);
                    ActivityPrintData.this.finish();
                }
            }
            else {
                // The positive button leads to ActivityPrintDataFinal, which prints the final
                // receipt. The negative branch picks ActivityPaymentView or ActivityOrderView from
                // RBS.FromPrint.
                DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent viewfinishpyment = new Intent(ActivityPrintData.this, ActivityPrintDataFinal.class);
                                startActivityForResult(viewfinishpyment, 8);
                                ActivityPrintData.this.finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                if (RBS.FromPrint.equals("PaymentView")) {
                                    Intent viewfinishpayment = new Intent(ActivityPrintData.this, ActivityPaymentView.class);
                                    startActivityForResult(viewfinishpayment, 8);
                                    ActivityPrintData.this.finish();
                                } else {
                                    Intent viewfinishpayment = new Intent(ActivityPrintData.this, ActivityOrderView.class);
                                    startActivityForResult(viewfinishpayment, 8);
                                    ActivityPrintData.this.finish();
                                }
                                break;
                        }
                    }
                };
                // The prompt cannot be cancelled and has only a positive button, so the user can
                // only go on from here through it.
                new AlertDialog.Builder(this).setMessage("พิมพ์ใบเสร็จรับเงิน").setPositiveButton("พิมพ์",
                        dialogprint).setCancelable(false).show();
            }

        }
        else{
            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // Retry starts a fresh ActivityPrintData, whose onCreate prints the copy
                        // again from the same MainParameter data, and finish() drops this
                        // instance.
                        case DialogInterface.BUTTON_POSITIVE:
                            Intent intent = new Intent(ActivityPrintData.this, ActivityPrintData.class);
                            startActivityForResult(intent, 8);
                            ActivityPrintData.this.finish();
                            break;
                        // Not printing returns to the order screens by the same RBS.From rule as
                        // the success path.
                        case DialogInterface.BUTTON_NEGATIVE:
                            if (RBS.From.equals("OrderAudit")||RBS.From.equals("CustomerMenu") ) {
                                Intent viewfinishpyment = new Intent(ActivityPrintData.this, ActivityOrderByCust.class);
                                startActivityForResult(viewfinishpyment, 8);
                                ActivityPrintData.this.finish();
                            }
                            else {
                                Intent viewfinishpyment = new Intent(ActivityPrintData.this, ActivityOrder.class);
                                startActivityForResult(viewfinishpyment, 8);
                                ActivityPrintData.this.finish();
                            }
                            break;
                    }
                }
            };
            new AlertDialog.Builder(this).setMessage("เกิดความผิดพลาดในการพิมพ์สำเนาใบเสร็จรับเงิน").setPositiveButton("ลองพิมพ์อีกครั้ง",
                    dialogprint)
                    .setNegativeButton("ไม่พิมพ์", dialogprint).show();

        }

    }
    /**
     * Holds the lock taken in onAttachedToWindow so that onDetachedFromWindow can re-enable the
     * keyguard; it is null before attach and after detach.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        // Keeps the lock screen from covering the print flow while this window is shown.
        lock.disableKeyguard();
        mKeyguardLock = lock;

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check makes a detach without a matching attach do nothing, and clearing the
        // field prevents a second re-enable.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back, menu and home only show a toast and never
        // leave the screen; all other keys go to the superclass.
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
