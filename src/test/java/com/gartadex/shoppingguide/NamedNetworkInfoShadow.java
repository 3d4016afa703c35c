/*
 * Supplies NetworkInfo.getTypeName from the info's type number, using ConnectivityManager's name
 * for that type.
 */
package com.gartadex.shoppingguide;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The test device's network, as a phone reports it: Robolectric's NetworkInfo has no type name,
 * which a real one always has (DeviceUtils reads it). Registered in robolectric.properties.
 */
@Implements(NetworkInfo.class)
public class NamedNetworkInfoShadow extends ShadowNetworkInfo {

    @Implementation
    protected String getTypeName() {
        // getType comes from the Robolectric shadow, so the name always matches the type the test
        // device reports.
        return ConnectivityManager.getNetworkTypeName(getType());
    }
}
