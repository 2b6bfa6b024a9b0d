/*
 * Fills the public static identifier fields with what the device reports, through the single
 * method get_android_profile. It reads the Android ID, the build brand and model, then a serial
 * number through a reflective SystemProperties lookup, then Build.SERIAL, the Wi-Fi MAC address
 * and the two SIM values from TelephonyInfo. Each lookup sits in its own try block, so one failing
 * source leaves its field empty and does not stop the rest. IMEI1 then falls back to a serial or
 * the Android ID, and every result is logged.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class Register {
    public static String Brand;
    public static String Model;
    public static String SalesNo;
    public static String Tel;
    public static String IMEI1;
    public static String IMEI2;
    public static String MACA1;
    public static String MACA2;
    public static String DeviceID;
    public static String DeviceName;
    public static String Email;
    public static String Company;
    public static String SN1;
    public static String SN2;
    public static Boolean IsRecord;
    private static String cmdtext;
    private static Boolean result;



    /**
     * Every identifier is reset to "" first, so if any step throws, the fields after it hold ""
     * instead of a value from an earlier call.
     */
    public static void get_android_profile(Context context) {
        Log.d("BB", "Register.get_android_profile");
        try {
            DeviceID = "";
            DeviceName = "";
            Brand = "";
            Model = "";
            SN1 = "";
            SN2 = "";
            IMEI1 = "";
            IMEI2 = "";
            MACA1 = "";
            MACA2 = "";

            // DeviceID is also the last fallback for IMEI1 further down.
            DeviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DeviceName = "";
            Brand   = android.os.Build.BRAND;
            Model   = android.os.Build.MODEL;

            // Try the vendor-specific serial number properties in turn
            try{
                Class<?> c = Class.forName("android.os.SystemProperties");
                // The hidden get(key, default) method returns the "" default when a property is
                // absent, so each empty check moves to the next key.
                Method get = c.getMethod("get", String.class, String.class );
                // Keys are tried in this order: sys.serialnumber, ril.serialnumber, gsm.sn1,
                // ro.serialno; the first non-empty one wins.
                SN1 = (String)(get.invoke(c, "sys.serialnumber", "" ));
                if(SN1.equals(""))
                    SN1 = (String)(get.invoke(c, "ril.serialnumber", "" ));
                if(SN1.equals(""))
                    SN1 = (String)(get.invoke(c, "gsm.sn1", "" ));
                if(SN1.equals(""))
                    SN1 = (String)(get.invoke(c, "ro.serialno", "" ));
            }
            catch (Exception Err) {
                SN1 = "";
            }

            try{ SN2 = android.os.Build.SERIAL; }catch (Exception Err) {
                SN2 = "";
            }
            try{
                // A null service or connection info raises an exception here, which the catch
                // turns into an empty MACA1.
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                MACA1 = wifiInf.getMacAddress();
            }catch (Exception Err) {
                MACA1 = "";
            }
            try{
                TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
                IMEI1 = telephonyInfo.getImsiSIM1();
                IMEI2 = telephonyInfo.getImsiSIM2();
                telephonyInfo.isSIM1Ready();
                telephonyInfo.isSIM2Ready();
                telephonyInfo.isDualSIM();
                // Fall back to a serial number or the Android ID when no identifier is available
                if(IMEI1 == null || IMEI1.isEmpty() || IMEI1.equals("") || IMEI1.equals("unknown")) {
                    if (!(SN1 == null || SN1.isEmpty() || SN1.equals("") || SN1.equals("unknown"))) {
                        IMEI1 = SN1;
                    } else if (!(SN2 == null || SN2.isEmpty() || SN2.equals("") || SN2.equals("unknown"))) {
                        IMEI1 = SN2;
                    } else  IMEI1 = DeviceID;
                }
            } catch (Exception  Err) {
                // If TelephonyInfo throws, the fallback above is skipped and IMEI1 keeps "" or
                // whatever was assigned before the failure.
                Log.e("BB", "ERROR:: " + Err.getMessage());
            }
        } catch (Exception Err) {
            Log.e("BB", "ERROR:: " + Err.getMessage());
        } finally {
            // These logs run in finally, so they show the values even after a failure.
            Log.d("BB", "IMEI1 : " + IMEI1);
            Log.d("BB", "IMEI2 : " + IMEI2);
            Log.d("BB", "MACA1 : " + MACA1);
            Log.d("BB", "MACA2 : " + MACA2);
            Log.d("BB", "SN1 : " + SN1);
            Log.d("BB", "SN2 : " + SN2);
            Log.d("BB", "DeviceID : " + DeviceID);
            Log.d("BB", "DeviceName : " + DeviceName);
        }
    }

}
