/*
 * Reads device locale data: the ISO country code of the current mobile network, and the default
 * time-zone ID such as "Europe/Paris".
 */
package com.teltevo.petiole.services;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.TimeZone;

public class DeviceUtils {

    public static String country_code(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
    }

    public static String time_zone() {
        return TimeZone.getDefault().getID();
    }
}
