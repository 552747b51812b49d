/*
 * Answers two questions about the active network, both through getActiveNetworkInfo: whether it is
 * connected, and, for mobile data, which generation its subtype belongs to.
 */
package ru.talnefen.metro.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ru.talnefen.metro.common.Constants;

/**
 * Reads the active network from the ConnectivityManager.
 */
public class DetectConnection {

    public static boolean checkInternetConnection(Context context) {
        // Gives false when there is no ConnectivityManager or no active network.
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * The mobile generation of the active network: "2G", "3G" or "4G"; "unknown" for any other
     * network (wifi, ethernet) or none.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wifi, ethernet, a disconnected network and no network at all end here.
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return Constants.UNKNOWN;
        }
        // Example: a mobile network with subtype HSPAP falls in the middle group and gives
        // NETWORK_3G. NR is grouped with LTE, so it also reports NETWORK_4G, and any subtype not
        // listed gives UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return Constants.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return Constants.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return Constants.NETWORK_4G;
            default:
                return Constants.UNKNOWN;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null manager is passed on as "no network" rather than throwing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
