/*
 * Static helpers that read device and app facts from Build, PackageManager, WindowManager and the
 * connectivity and telephony services; DataConstruct.initDevice uses them to fill its device
 * record. Package lookups fall back to "" or 0 when they fail, and the network type is reduced to
 * a short label.
 */
package com.dalsalin.stat.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {

    /**
     * 获取 device model | PHONE_MODEL
     *
     * @return device model
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        // Returns "" both when the package lookup throws and when the version name is null or
        // empty.
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;

            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 获取应用的内部版本号
     */
    public static int getAppVersionCode(Context context) {
        // Returns 0 if the package lookup throws.
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pinfo.versionCode;

        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * 获取 device brand | DEVICE_BRAND
     *
     * @return device brand
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取 system version | OS_VERSION
     *
     * @return sdk version
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context context
     * @return screen width
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Reads the metrics of the default display, in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context context
     * @return ScreenHeight
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Maps the active network to a label: connected Wi-Fi gives "WIFI", connected mobile gives a
     * generation from the telephony network type, a network that exists but is not connected gives
     * "无连接", and anything else gives "未知".
     */
    public static String getNetworkType(Context context) {
        String strNetworkType;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String typeName = networkInfo.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                strNetworkType = "WIFI";
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The generation comes from TelephonyManager's current network type, not from the
                // NetworkInfo subtype, for example NETWORK_TYPE_HSPA gives "3G".
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = "LTE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        strNetworkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        strNetworkType = "3G";
                        break;
                    default:
                        // Codes not listed above fall back to the subtype name, and a name
                        // starting with "TD" is counted as 3G, for example "TD-SCDMA".
                        String subtypeName = networkInfo.getSubtypeName();
                        if (subtypeName != null && subtypeName.startsWith("TD")) {
                            strNetworkType = "3G";
                            StatLogger.debug("getSubtypeName:" + subtypeName);
                        } else {
                            strNetworkType = "未知";
                        }
                        break;
                }
            } else {
                strNetworkType = "未知";
            }
        } else if(networkInfo != null && !networkInfo.isConnected()){
            strNetworkType = "无连接";
        }else {
            strNetworkType= "未知";
        }
        return strNetworkType;
    }


}
