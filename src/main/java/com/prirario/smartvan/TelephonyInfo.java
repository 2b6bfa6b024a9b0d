/*
 * Each getInstance call queries the TelephonyManager afresh and returns a new object with a device
 * identifier and a ready flag for each of two slots; the getters only read these. Older API levels
 * answer for slot 0 alone: before M, slot 1's identifier is null, and before O its SIM state
 * counts as absent. A query that throws, for example when permission is refused, gives null or an
 * unknown state instead.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Device identifiers (IMEI) and SIM state of up to two SIM slots, read once per getInstance. An
 * identifier the system withholds (no READ_PHONE_STATE, or Android 10 and later) is null, and
 * Register then falls back to the serial numbers or the Android ID.
 */
public class TelephonyInfo {

    private String imsiSIM1;
    private String imsiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    private TelephonyInfo() {
    }

    public static TelephonyInfo getInstance(Context context) {
        TelephonyInfo telephonyInfo = new TelephonyInfo();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            // Without a telephony service every field keeps its default: both identifiers are null
            // and neither slot is ready.
            return telephonyInfo;
        }
        telephonyInfo.imsiSIM1 = getDeviceId(telephonyManager, 0);
        telephonyInfo.imsiSIM2 = getDeviceId(telephonyManager, 1);
        telephonyInfo.isSIM1Ready = getSimState(telephonyManager, 0) == TelephonyManager.SIM_STATE_READY;
        telephonyInfo.isSIM2Ready = getSimState(telephonyManager, 1) == TelephonyManager.SIM_STATE_READY;
        return telephonyInfo;
    }

    @SuppressWarnings("deprecation")
    private static String getDeviceId(TelephonyManager telephonyManager, int slot) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return telephonyManager.getDeviceId(slot);
            }
            return slot == 0 ? telephonyManager.getDeviceId() : null;
        } catch (Exception e) {
            Log.e("BB", "TelephonyInfo.getDeviceId(" + slot + "): " + e.toString());
            return null;
        }
    }

    private static int getSimState(TelephonyManager telephonyManager, int slot) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return telephonyManager.getSimState(slot);
            }
            return slot == 0 ? telephonyManager.getSimState() : TelephonyManager.SIM_STATE_ABSENT;
        } catch (Exception e) {
            Log.e("BB", "TelephonyInfo.getSimState(" + slot + "): " + e.toString());
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    /** Two slots, each with its own identifier. */
    public boolean isDualSIM() {
        // Identifiers "A" and "A" give false, and so does a null second one, so before M this is
        // always false. A null first identifier with "B" gives true.
        return imsiSIM2 != null && !imsiSIM2.equals(imsiSIM1);
    }
}
