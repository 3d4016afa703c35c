/*
 * Runs once per process before any screen. It first sets the API base that HttpUtil requests build
 * on. It then starts the statistics SDK with the app id and counter URL from string resources.
 */
package com.gartadex.shoppingguide;

import android.app.Application;

import com.dalsalin.stat.sdk.config.StatSwitches;
import com.dalsalin.stat.sdk.core.StatSdk;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.util.http.HttpUtil;

/**
 * The app's start: reads the server settings and starts the statistics SDK.
 */
public class ShoppingGuideApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that requests from any screen find the base already in
        // place.
        HttpUtil.apiBase = getString(R.string.api_base);
        StatSdk.init(this, getString(R.string.stat_app_id), false, false);
        StatSdk.setUploadPolicy(StatSdk.UploadPolicy.UPLOAD_POLICY_WHILE_INITIALIZE, getString(R.string.counter_url));
        StatSwitches.enabled = true;
    }
}
