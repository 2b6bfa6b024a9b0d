package com.prirario.smartvan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's message dialogs. Every one has a single OK button; a failure to show a dialog is
 * logged and never rethrown.
 */
public class DialogClass {

	public static void alertbox(String title, String mymessage, Context context) {
		try {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
			showAlertbox(alertbox, title, mymessage);
		} catch (Exception e) {
			Log.e("ERROR", "alertbox(DialogClass): " + e.toString());
			e.printStackTrace();
		}
	}

	public static void alertbox(String title, Boolean mymessage, Context context) {
		alertbox(title, String.valueOf(mymessage), context);
	}

	public static void showAlertbox(AlertDialog.Builder alertbox, String title, String mymessage) {
		alertbox.setTitle(title);
		alertbox.setMessage(mymessage);
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertbox.show();
	}

	public static void showAlertbox(AlertDialog.Builder alertbox, String title, Boolean mymessage) {
		showAlertbox(alertbox, title, String.valueOf(mymessage));
	}

	/**
	 * Asks for a password before the sales settings open. With UseSalesPassword the salesman's
	 * password (Sales.Passwd) is asked for, otherwise the system password (SysConf.Password). The
	 * right one opens ActivitySetRoute in place of the calling screen.
	 */
	public static void alertPassword(final Context context, String title, final Boolean UseSalesPassword) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("".equals(title) ? context.getString(R.string.Message) : title);
		alert.setMessage(context.getString(R.string.Pleaseenteryourpassword));
		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		alert.setView(input);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String Password = UseSalesPassword ? Sales.Passwd : SysConf.Password;
				if (Password != null && !"".equals(Password) && Password.equals(input.getText().toString())) {
					DisplaySetting.BackMenu(context);
					Intent myIntent = new Intent(context, ActivitySetRoute.class);
					context.startActivity(myIntent);
					((Activity) context).finish();
				} else {
					Function.Msg(context, context.getString(R.string.Message), context.getString(R.string.InvalidPassword));
				}
			}
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();
	}
}
