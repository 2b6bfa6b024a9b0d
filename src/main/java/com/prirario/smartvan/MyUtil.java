/*
 * Reads a string extra from a result intent and shows one-button dialogs; the public dialog
 * methods each pass an icon to one private builder.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

/**
 * Small dialog and intent helpers shared by the menus and the collection screens.
 */
public class MyUtil {

    /** The string extra msgKey of a result intent ("" when the intent carries none). */
    public static String extractMsg(Intent intent, String msgKey) {
        // A null intent or one with no extras yields "" instead of throwing.
        if (intent == null || intent.getExtras() == null) {
            return "";
        }
        Bundle d = intent.getExtras();
        // The default also covers a missing key or a null value.
        return d.getString(msgKey, "");
    }

    public static void showDlg(String msg, Context context, String title) {
        show(msg, context, title, android.R.drawable.ic_dialog_info);
    }

    public static void showDlgAlert(String msg, Context context, String title) {
        show(msg, context, title, android.R.drawable.ic_dialog_alert);
    }

    /**
     * Uses the same info icon as showDlg, so the two dialogs look alike.
     */
    public static void showDlgSuccess(String msg, Context context, String title) {
        show(msg, context, title, android.R.drawable.ic_dialog_info);
    }

    private static void show(String msg, Context context, String title, int icon) {
        try {
            // show() returns at once, and OK has no listener, so it only dismisses the dialog.
            // Failures, such as the context of a finished activity, are only logged.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(msg)
                    .setIcon(icon)
                    .setPositiveButton("OK", null)
                    .show();
        } catch (Exception e) {
            Log.e("ERROR", "showDlg(MyUtil): " + e.toString());
            e.printStackTrace();
        }
    }
}
