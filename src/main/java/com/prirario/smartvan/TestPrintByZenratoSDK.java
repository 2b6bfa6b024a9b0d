/*
 * Sends a receipt made of three pre-encoded byte blocks to a Bluetooth printer through
 * ZenratoPrinter. The static method connects, resets the printer and prints a logo bitmap. It then
 * sends the header, body and footer, each followed by a form feed, prints the spool and closes the
 * connection. It returns 1 only when the last printSpool call yields 1, and 0 when the connection
 * fails.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.io.IOException;

public class TestPrintByZenratoSDK extends AppCompatActivity {//Zenrato Print

    // Prints header, body and footer data on a Zenrato printer; returns 1 on success, 0 otherwise
    public static int printbywoosimsdk(String address, Context context, boolean protocol, byte[] th_change_datah, byte[] th_change_datab, byte[] th_change_dataf){//Zenrato Print

        ZenratoPrinter zenrato = new ZenratoPrinter();

        try {
            // A failed connection returns 0 at once, so nothing is sent and there is no connection
            // to close.
            zenrato.BTConnection(address, protocol);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        //--------------------------------------------------------------------------------------------------									//Wake up printer-----------------------------------------------
        byte[] init = {0x1b,0x40};	// ESC @
        zenrato.controlCommand(init,init.length); // ESC @ print ZenraTo
        // Concatenating a byte array logs its identity hash, not its contents; the same holds for
        // the later FF logs.
        Log.e("E_00",init+"--"+init.length+" \n");
        //--------------------------------------------------------------------------------------------------

        //---------------------------------------------------------------------------------------------------------------Heading---------------------------

        byte[] FF = {0x0C};// form feed

        zenrato.saveSpool("", 0, true);

        try {
            zenrato.saveSpool("                  ", 0, false);
            // The logo comes from a fixed path; an IOException is only printed and the receipt
            // continues without it.
            zenrato.printBitmap("/mnt/sdcard/databases_sd/rbs_logo.bmp");
            zenrato.saveSpool("     \n", 0, false);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The blocks go out in header, body, footer order, each followed by a form feed, with
        // spooled text in between.
        zenrato.controlCommand(th_change_datah, th_change_datah.length);
        zenrato.controlCommand(FF,FF.length);
        Log.e("E_0",FF+"--"+FF.length+" \n");
        zenrato.saveSpool("\n", 0, false);

        //---------------------------------------------------------------------------------------------------------------Body---------------------------
        Log.e("E_1",FF+"--"+FF.length+" \n");
        zenrato.controlCommand(th_change_datab, th_change_datab.length);
        zenrato.controlCommand(FF,FF.length);
        Log.e("E_2",FF+"--"+FF.length+" \n");
        zenrato.saveSpool("", 0, false);

        //--------------------------------------------------------------------------------------------------------------- Footer---------------------------

        zenrato.controlCommand(th_change_dataf,th_change_dataf.length);
        zenrato.controlCommand(FF,FF.length);


        byte[] ack = {0x06, 0x40};


        Log.e("E_3",FF+"--"+FF.length+" \n");

        // FF is one byte long, so this sends the same form feed again; the footer ends with two.
        zenrato.controlCommand(FF,1);

        Log.e("E_4",FF+"--"+FF.length+" \n");



        // ack is used only here; this logs 6 and its length 2.
        Log.e("E_5",(int) ack[0]+"--"+ack.length+"-- \n");

        zenrato.saveSpool("\n", 0, true);
        byte[] pZEvnt02 = {0x0A};
        zenrato.controlCommand(pZEvnt02, pZEvnt02.length);
        // The line-feed byte turned into text serves only the log below.
        String dt = new String(pZEvnt02);


        Log.e("E_6",dt+"--"+pZEvnt02.length+" \n");
        // The result of this call is not used; the value returned by the method comes from the
        // next printSpool call.
        zenrato.printSpool(true);

        // The printSpool result is turned into text and parsed back to an int; e.g. 1 makes the
        // method return 1, and any other number returns 0.
        int printreturn = Integer.parseInt("" + zenrato.printSpool(true));
        // The spool is cleared and the connection closed before returning, whatever printSpool
        // reported.
        zenrato.clearSpool();
		
        zenrato.closeConnection();

        return (printreturn==1)?1:0;


    }
}
