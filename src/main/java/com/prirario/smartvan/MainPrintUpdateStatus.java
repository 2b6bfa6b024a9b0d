/*
 * One static call rewrites the status and modification time of the PaymentHeader row keyed by the
 * shared payment number, which callers must set first.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * After a collection receipt has printed, marks its payment (MainParameter.ParamSystemPaymentNo)
 * as printed: PaymentHeader.PaymentStatus = 'P'.
 */
public class MainPrintUpdateStatus {

	public static void printstatus(SQLiteDatabase db) {
		try {
			ContentValues dbvalues = new ContentValues();
			dbvalues.put("PaymentStatus", "P");
			dbvalues.put("last_modified", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
			// A payment number that matches no row updates nothing, without error; a null payment
			// number makes the bind throw, and the catch only logs it.
			db.update("PaymentHeader", dbvalues, "PaymentNo=?", new String[] { MainParameter.ParamSystemPaymentNo });
		} catch (Exception e) {
			Log.e("MainPrintUpdateStatus", e.toString());
		}
	}
}
