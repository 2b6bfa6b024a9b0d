/*
 * Loads the route sync settings row into static fields that other code reads, and resets them to
 * empty strings and zeros when the table has no row.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class RouteSync {
	/**
	 * Stays null until GetRouteSync runs for the first time.
	 */
	public static Boolean IsRecord;

	public static String RouteSync = "";
	public static String Port = "";
	public static String IPAddress1 = "";
	public static String IPAddress2 = "";
	public static String IPSync = "";
	public static Integer PrinterType = 0;
	public static Integer PrinterPort = 0;

	/**
	 * With several rows, each row overwrites the fields, so the last row wins. On an exception the
	 * fields keep whatever they held before, and the finally block still closes the cursor.
	 */
	public static void GetRouteSync(Context xcontext) {
		Cursor c_RouteSync = null;
		try {
			c_RouteSync = DBAdapter.GetRouteSync();
			c_RouteSync.moveToFirst();

			if (c_RouteSync.getCount() > 0) {

				if (c_RouteSync.moveToFirst()) {
					do {

						IsRecord = true;
						RouteSync = c_RouteSync.getString(c_RouteSync.getColumnIndex("RouteSync"));
						Port = c_RouteSync.getString(c_RouteSync.getColumnIndex("Port"));
						IPAddress1 = c_RouteSync.getString(c_RouteSync.getColumnIndex("IPAddress1"));
						IPAddress2 = c_RouteSync.getString(c_RouteSync.getColumnIndex("IPAddress2"));
						IPSync = c_RouteSync.getString(c_RouteSync.getColumnIndex("IPSync"));
						PrinterType = c_RouteSync.getInt(c_RouteSync.getColumnIndex("PrinterType"));
						PrinterPort = c_RouteSync.getInt(c_RouteSync.getColumnIndex("PrinterPort"));

					} while (c_RouteSync.moveToNext());
				}
			} else {
				IsRecord = false;
				RouteSync = "";
				Port = "";
				IPAddress1 = "";
				IPAddress2 = "";
				IPSync = "";
				PrinterType = 0;
				PrinterPort = 0;
			}
		} catch (Exception ex) {
			Function.Msg(xcontext, "ERROR", "ERROR IN CODE GetRouteSync)(RouteSync): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetRouteSync)(RouteSync): " + ex.toString());
			ex.printStackTrace();
		} finally {
			if (c_RouteSync != null) {
				c_RouteSync.close();
			}
		}
	}

}
