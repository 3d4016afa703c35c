/*
 * Callback pair for a start and a stop notification.
 */
package com.dalsalin.stat.sdk.core;

public interface LifecycleListener {
    public void onStart();
    public void onStop();
}
