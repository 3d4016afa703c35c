/*
 * Contract for the tracking back end behind StatDispatcher. Calls arrive one at a time, in order,
 * on the StatSdk queue thread. TrackerImpl's init always returns true.
 */
package com.dalsalin.stat.sdk.core;

import android.content.Context;

public interface StatTracker {

    //初始化
    public boolean init();

    /**
     * 事件统计
     */
    public void trackEvent(Context context, String name, String label);

    /**
     * 开始统计某个Ac页面
     */
    public void startAcPage(String pageName);

    /**
     * 软件启动后的第一个统计事件
     */
    public void openAppAction();

    /**
     * 开始统计某个Fg页面
     */
    public void startFgPage(String pageName);

    /**
     * 软件退出前的最后一个统计事件
     */
    public void endAppAction();

    /**
     * 结束统计某个Ac页面
     */
    public void storeAcPage();

    /**
     * 结束统计某个Fg页面
     */
    public void storeFgPage();

}
