/*
 * Prints the copy of a collection invoice as soon as the screen is created, then sends the user on
 * according to the print result. onCreate reads the printer address and the header, body and
 * footer byte arrays for the copy from static fields of MainParameter. It passes them, with the
 * activity as context and protocol set to false, to a static print helper that returns an int
 * status. A status of 1 shows a one-button dialog that moves on to TestPrintDataFinal. Any other
 * status shows a dialog that either relaunches this activity, which prints again from its own
 * onCreate, or returns to ActivityMainMenu.
 */
package com.prirario.smartvan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

public class TestPrintData extends AppCompatActivity {

    private ZenratoPrinter zenrato;

    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;

    String[] showmaxaddress;
    /**
     * Set to this when the object is built, so it is the activity itself; it is the context the
     * print helper receives.
     */
    private Context _context = this;
    private String EXTRA_DEVICE_ADDRESS = "device_address";
    byte[] cardBuff = new byte[255];
    /**
     * Stays false and goes to the print helper unchanged.
     */
    boolean protocol = false;
    private String address ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView; requesting it afterwards makes
        // the platform throw.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mainprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);
        setTitle("Customer >> PrintData");

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        // Open database
        dbHelper.openDataBase();


        // Every print input comes from static fields, so they must be filled before this activity
        // starts. The print call runs synchronously inside onCreate, so no dialog appears until it
        // returns.
        address = MainParameter.ParamSystemPrinterAddress;

        byte[] th_datahcopy = MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy ;
        byte[] th_databcopy = MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy ;
        byte[] th_datafcopy = MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy ;
        int statusprint = TestPrintByZenratoSDK.printbywoosimsdk(address, _context, protocol,
                th_datahcopy, th_databcopy, th_datafcopy) ;

        // Only a return value of 1 takes this branch; every other value is handled as a failed
        // print.
        if(statusprint == 1){



            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {

                        case DialogInterface.BUTTON_POSITIVE:

                            // Goes on to the screen that prints the non-copy receipt. finish()
                            // removes this screen, so Back from the next one does not come here
                            // and print the copy again.
                            Intent viewfinishpyment = new Intent(TestPrintData.this,TestPrintDataFinal.class);
                            startActivityForResult(viewfinishpyment, 8);
                            finish();

                            break;

                    }
                }
            };




            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("พิมพ์ใบเสร็จรับเงิน")
                    .setPositiveButton("พิมพ์", dialogprint)
                    .show();




        }else {

            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {

                        case DialogInterface.BUTTON_POSITIVE:

                            // Retry finishes this instance and starts a fresh one whose onCreate
                            // prints the same static data again.
                            finish();
                            Intent myviewprinter = new Intent(TestPrintData.this, TestPrintData.class)  ;
                            startActivityForResult(myviewprinter, 8);

                            break;

                        //select no print
                        case DialogInterface.BUTTON_NEGATIVE:

                            // Declining skips the copy and returns to the main menu.
                            Intent viewfinishpyment = new Intent(TestPrintData.this,ActivityMainMenu.class);
                            startActivityForResult(viewfinishpyment, 8);
                            finish();

                            break;

                    }
                }
            };


            // Both buttons share one listener, which tells them apart by the which argument.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("เกิดความผิดพลาดในการพิมพ์สำเนาใบเสร็จรับเงิน")
                    .setPositiveButton("ลองพิมพ์อีกครั้ง", dialogprint)
                    .setNegativeButton("ไม่พิมพ์", dialogprint)
                    .show();

        }







    }
}
