/*
 * Prints the final receipt to the Bluetooth printer when the screen is created. Only if the print
 * succeeds does it mark the order as printed, update the sales plan and return to the order
 * screens. It reads the printer address and the header, body and footer bytes from static fields
 * on MainParameter, the same way ActivityPrintData does for the copy. On failure a dialog lets the
 * user retry, which restarts this activity and prints again, or skip to a view screen chosen by
 * RBS.FromPrint. Keyguard and key handling match ActivityPrintData.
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
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

public class ActivityPrintDataFinal extends AppCompatActivity {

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
        setContentView(R.layout.mainprint);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(-1);
        setTitle("Customer >> PrintReal");
        MainCreateDBActivity myDBHelper = new MainCreateDBActivity(getApplicationContext());
        myDBHelper.openDataBase();
        address = MainParameter.ParamSystemPrinterAddress;
        final byte[] th_datah = MainParameter.ParamSystemCollectionInvoicePrintHDData;
        final byte[] th_datab = MainParameter.ParamSystemCollectionInvoicePrintBDData;
        final byte[] th_dataf = MainParameter.ParamSystemCollectionInvoicePrintFDData;
        // A status of 1 counts as success; any other value leads to the error dialog.
        int printStatus = ActivityPrintByZenratoSDK.printbywoosimsdk(address, _context, protocol,
                th_datah, th_datab, th_dataf);
        if (printStatus == 1) {
            // These updates run only after a successful print, so a failed or skipped print leaves
            // the order status and sales plan unchanged. They also run before the screen switch
            // below.
            OrderLogic.Update_Status_P(this);
            SalesPlanLogic.Update_SalesPlan(this,"Order");
            // Uses the same routing as the copy screen: "OrderAudit" or "CustomerMenu" go to
            // ActivityOrderByCust, and anything else goes to ActivityOrder.
            if (RBS.From.equals("OrderAudit")||RBS.From.equals("CustomerMenu") ) {
                Intent viewfinishpyment = new Intent(ActivityPrintDataFinal.this, ActivityOrderByCust.class);
                startActivityForResult(viewfinishpyment, 8);
                ActivityPrintDataFinal.this.finish();
            }
            else {
                Intent viewfinishpyment = new Intent(ActivityPrintDataFinal.this, ActivityOrder.class);
                startActivityForResult(viewfinishpyment, 8);
                ActivityPrintDataFinal.this.finish();
            }

        } else {
            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // Retrying launches a new ActivityPrintDataFinal and finishes this one.
                        // Its onCreate sends the same final data again and, on success, runs the
                        // status updates.
                        case DialogInterface.BUTTON_POSITIVE:
                            Intent intent = new Intent(ActivityPrintDataFinal.this, ActivityPrintDataFinal.class);
                            startActivityForResult(intent, 8);
                            ActivityPrintDataFinal.this.finish();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Skipping returns to ActivityPaymentView when RBS.FromPrint is
                            // "PaymentView" and to ActivityOrderView otherwise, with no status
                            // update.
                            if (RBS.FromPrint.equals("PaymentView")) {
                                Intent viewfinishpayment = new Intent(ActivityPrintDataFinal.this, ActivityPaymentView.class);
                                startActivityForResult(viewfinishpayment, 8);
                                ActivityPrintDataFinal.this.finish();
                            } else {
                                Intent viewfinishpayment = new Intent(ActivityPrintDataFinal.this, ActivityOrderView.class);
                                startActivityForResult(viewfinishpayment, 8);
                                ActivityPrintDataFinal.this.finish();
                            }
                            break;
                    }
                }
            };
            new AlertDialog.Builder(this).setMessage("เกิดความผิดพลาดในการพิมพ์ใบเสร็จรับเงิน").setPositiveButton("พยายามพิมพ์อีกครั้ง",
                    dialogprint)
                    .setNegativeButton("ไม่พิมพ์", dialogprint).show();

        }

    }

    /**
     * Set on attach and cleared on detach, so the keyguard is re-enabled once per attach.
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
        // Back, menu and home are consumed with a toast, so this screen is left only through the
        // print result or the dialog; other keys reach the superclass.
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
