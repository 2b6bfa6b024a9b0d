/*
 * Prints the collection invoice from the MainParameter fields without the Copy suffix, in the same
 * way the copy screen does. The printer address comes from MainParameter, and the header, body and
 * footer byte arrays are passed to the static print helper with protocol false. When the helper
 * returns 1, the screen goes straight to ActivityMainMenu with no dialog. Any other result shows a
 * dialog whose positive button relaunches this activity to print again and whose negative button
 * returns to the main menu.
 */
package com.prirario.smartvan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

public class TestPrintDataFinal extends AppCompatActivity {

    private ZenratoPrinter zenrato;

    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;

    String[] showmaxaddress;
    /**
     * Refers to the activity itself and is the context handed to the print helper.
     */
    private Context _context = this;
    private String EXTRA_DEVICE_ADDRESS = "device_address";
    byte[] cardBuff = new byte[255];
    boolean protocol = false;
    private String address ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No window feature is requested here, so setContentView can come first.
        setContentView(R.layout.mainprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle("Customer >> Print");


        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        // Open database
        dbHelper.openDataBase();


        // The print data must already be in the static fields when this activity starts; nothing
        // here fills them.
        address = MainParameter.ParamSystemPrinterAddress;

        byte[] th_datah = MainParameter.ParamSystemCollectionInvoicePrintHDData ;
        byte[] th_datab = MainParameter.ParamSystemCollectionInvoicePrintBDData ;
        byte[] th_dataf = MainParameter.ParamSystemCollectionInvoicePrintFDData ;
        int statusprint = TestPrintByZenratoSDK.printbywoosimsdk(address, _context, protocol,
                th_datah, th_datab, th_dataf) ;

        // The helper signals success only with 1; any other value opens the retry dialog.
        if(statusprint == 1){



            // Success ends the print flow. Finishing this screen keeps Back from returning to it
            // and printing again.
            Intent viewfinishpyment = new Intent(this,ActivityMainMenu.class);
            startActivityForResult(viewfinishpyment, 8);
            finish();


        }else {

            DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {

                        case DialogInterface.BUTTON_POSITIVE:

                            // A fresh instance of this activity repeats the whole print from
                            // onCreate with the same static data.
                            finish();
                            Intent myviewprinter = new Intent(TestPrintDataFinal.this, TestPrintDataFinal.class)  ;
                            startActivityForResult(myviewprinter, 8);

                            break;

                        //select no print
                        case DialogInterface.BUTTON_NEGATIVE:

                            // Giving up goes to the main menu without another print attempt.
                            Intent viewfinishpyment = new Intent(TestPrintDataFinal.this,ActivityMainMenu.class);
                            startActivityForResult(viewfinishpyment, 8);
                            finish();

                            break;

                    }
                }
            };


            // One listener serves both buttons and tells them apart by the which argument.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("เกิดความผิดพลาดในการพิมพ์ใบเสร็จรับเงิน")
                    .setPositiveButton("พยายามพิมพ์อีกครั้ง", dialogprint)
                    .setNegativeButton("ไม่พิมพ์", dialogprint)
                    .show();

        }







    }
}
