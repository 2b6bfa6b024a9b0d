/*
 * Sends one print job to a Bluetooth printer through the printer library and reports whether it
 * printed. It connects to the given address, sends an initialize command, and spools a logo
 * bitmap. It then sends the three caller-supplied byte arrays in argument order, each followed by
 * a 0x0C byte. Finally it prints the spool, clears it, closes the connection, and maps the print
 * result to 1 or 0.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.io.IOException;

public class MainPrintByZenratoSDK extends AppCompatActivity {
    /**
     * Static and independent of any activity state. All three byte arrays are sent raw with
     * controlCommand, and their .length is read, so each must be non-null.
     */
    public static int printbywoosimsdk(String address, Context context, boolean protocol, byte[] th_change_datah, byte[] th_change_datab, byte[] th_change_dataf) {
        ZenratoPrinter zenrato = new ZenratoPrinter();
        zenrato.BTConnection(address, protocol);

        // ESC @ : initialize printer
        byte cmd[] = {0x1B, 0x40};
        zenrato.controlCommand(cmd, cmd.length);
        Log.e("E_00", cmd + "--" + cmd.length + " \n");

        // 0x0C is sent after each caller block and once more on its own before the final feed.
        byte ff[] = {0x0C};
        zenrato.saveSpool("", 0, true);
        try {
            zenrato.saveSpool("                  ", 0, false);
            // An IOException from loading the logo is caught and printed, so a missing bitmap file
            // does not stop the rest of the job.
            zenrato.printBitmap("/mnt/sdcard/databases_sd/rbs_logo.bmp");
            zenrato.saveSpool("     \n", 0, false);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        zenrato.controlCommand(th_change_datah, th_change_datah.length);
        zenrato.controlCommand(ff, ff.length);
        Log.e("E_0", ff + "--" + ff.length + " \n");

        zenrato.saveSpool("\n", 0, false);
        Log.e("E_1", ff + "--" + ff.length + " \n");

        zenrato.controlCommand(th_change_datab, th_change_datab.length);
        zenrato.controlCommand(ff, ff.length);
        Log.e("E_2", ff + "--" + ff.length + " \n");


        zenrato.saveSpool("", 0, false);
        zenrato.controlCommand(th_change_dataf, th_change_dataf.length);
        zenrato.controlCommand(ff, ff.length);


        byte ack[] = {0x06, 0x40};
        Log.e("E_3", ff + "--" + ff.length + " \n");

        zenrato.controlCommand(ff, 1);
        Log.e("E_4", ff + "--" + ff.length + " \n");

        Log.e("E_5", ack[0] + "--" + ack.length + "-- \n");
        zenrato.saveSpool("\n", 0, true);
        byte feed[] = {0x0A};
        zenrato.controlCommand(feed, feed.length);
        String dt = new String(feed);
        Log.e("E_6", dt + "--" + feed.length + " \n");
        zenrato.printSpool(true);
        // The print result is turned into a string and parsed as an int, so a non-numeric result
        // throws NumberFormatException before the spool is cleared.
        int printreturn = Integer.parseInt(zenrato.printSpool(true) + "");
        zenrato.clearSpool();
        zenrato.closeConnection();

        // Only a print result of exactly 1 returns 1; any other number returns 0.
        int mynumreturn = 0;
        if (printreturn == 1) {
            mynumreturn = 1;
        } else {
            mynumreturn = 0;
        }
        return mynumreturn;
    }

}
