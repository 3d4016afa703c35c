/*
 * Reports whether the device's active network is available.
 */
package com.dalsalin.stat.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static int STATE_4 = 4;
    public static int STATE_3 = 3;
    public static int STATE_2 = 2;
    public static int STATE_1 = 1;
    private static int TIMEOUT_MS = 3000;

    /**
     * 网络可用判断
     *
     * @param context 上下文context
     * @return boolean 网络状态
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false if there is no connectivity service or no active network.
        if (cm == null) {
            return false;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        // Uses isAvailable rather than isConnected, so a network that is available but still
        // connecting counts as true.
        return networkInfo.isAvailable();
    }

}
