/*
 * Process-wide singleton that forwards each SDK call unchanged to one StatTracker, built as a
 * TrackerImpl on first use. Its protected methods are the entry points StatSdk calls from its
 * queue thread, so the tracker sees calls in the order they were queued.
 */
package com.dalsalin.stat.sdk.core;

import android.content.Context;

public class StatDispatcher {

    @SuppressWarnings("unused")
    private Context context;

    private static StatDispatcher instance;

    private StatTracker tracker;

    private StatDispatcher(Context context, StatTracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    /**
     * Synchronized so two threads cannot both build an instance. The context from the first call
     * is the one kept and later ones are ignored, so a null context passed here before init sets
     * one stays for the life of the process.
     */
    protected static synchronized StatDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new StatDispatcher(context, new TrackerImpl(context));
        }
        return instance;
    }

    protected void init() {
        tracker.init();
    }

    protected void trackEvent(Context context, String name, String label) {
        tracker.trackEvent(context, name, label);
    }

    protected void startAcPage(String pageName) {
        tracker.startAcPage(pageName);
    }

    protected void openAppAction() {
        tracker.openAppAction();
    }

    protected void startFgPage(String pageName) {
        tracker.startFgPage(pageName);
    }

    protected void endAppAction() {
        tracker.endAppAction();
    }

    protected void storeAcPage() {
        tracker.storeAcPage();
    }

    protected void storeFgPage() {
        tracker.storeFgPage();
    }

}
