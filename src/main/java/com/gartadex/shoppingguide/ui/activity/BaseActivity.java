/*
 * Base class for the app's screens: page timing starts on each resume and is stored on each pause
 * under the activity's simple class name, so each visible stretch counts as one page visit.
 */
package com.gartadex.shoppingguide.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.dalsalin.stat.sdk.core.StatSdk;

/**
 * Every screen reports its page time to the statistics SDK under its class name.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        StatSdk.startAcPage(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatSdk.storeAcPage();
    }
}
