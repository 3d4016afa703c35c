/*
 * Keeps one in-progress record each for the app session, the current activity page, fragment page,
 * fragment child page and the last event, plus a cached device record, all in static fields shared
 * by every caller. The init and open methods stamp a start time, and the store and end methods
 * stamp an end time. Those methods then compute the duration in milliseconds and hand the record
 * to StaticsAgent.storeObject. initDevice has to run before initEvent, any store method or
 * endAppAction, because they read deviceInfo, and openAppAction has to run before endAppAction.
 */
package com.dalsalin.stat.sdk.db.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalsalin.stat.sdk.util.DeviceUtils;
import com.dalsalin.stat.sdk.util.TimeUtils;
import com.dalsalin.stat.sdk.model.AppAction;
import com.dalsalin.stat.sdk.model.DeviceInfo;
import com.dalsalin.stat.sdk.model.EventInfo;
import com.dalsalin.stat.sdk.model.PageInfo;

/**
 * 数据构造类
 *
 */
public class DataConstruct {

    /**
     * Read when each page or event record is created and when the session ends, so it must be set
     * before those calls or the records carry null.
     */
    public static String APP_ID = null;


    /**
     * Only the most recent initEvent result is kept, and storeEvent stores whatever is here.
     */
    private static EventInfo event = null;

    //activity 页面
    private static PageInfo pageActivity = null;
    //fragment 页面
    private static PageInfo pageFragment = null;
    //fragment 子页面
    private static PageInfo pageFgChild = null;

    //app 活跃度
    private static AppAction appAction = null;
    //设备信息
    private static DeviceInfo deviceInfo = null;

    /**
     * All state and behaviour are static, so the class is never instantiated.
     */
    private DataConstruct() {
    }

    /**
     * 删除所有的数据
     */
    public static void deleteData() {
        StaticsAgent.deleteData();
    }

    /**
     * 创建App活跃数据
     */
    public static void openAppAction() {
        // Replaces any earlier session record; the start time is a millisecond count stored as a
        // string by TimeUtils.formatTime.
        appAction = new AppAction();
        appAction.setStart_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));
    }

    /**
     * 设备信息初始化
     */
    @SuppressLint("HardwareIds")
    public static void initDevice(final Context context) {
        // Filled only on the first call, so later calls keep the first values, including the
        // network type seen at that moment.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            // If no telephony service is returned, the IMEI stays unset and the other fields are
            // still filled.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 设备IMEI号
            if (tm != null) {
                // Reading the device id needs the phone-state permission, and without it the
                // platform throws SecurityException here.
                deviceInfo.setImei(tm.getDeviceId());
            }
            deviceInfo.setPhone_model(DeviceUtils.getModel());
            deviceInfo.setPhone_brand(DeviceUtils.getBrand());
            // Stored as width and height joined by "*", for example 1080 and 1920 give
            // "1080*1920".
            deviceInfo.setResolution(DeviceUtils.getScreenWidth(context) + "*" + DeviceUtils.getScreenHeight(context));

            deviceInfo.setApp_version_name(DeviceUtils.getAppVersionName(context));
            deviceInfo.setApp_version_code(DeviceUtils.getAppVersionCode(context));
            deviceInfo.setOs_version(Build.VERSION.RELEASE);
            deviceInfo.setNet_model(DeviceUtils.getNetworkType(context));
        }
    }

    public static void initAcPage(String page_id) {
        // Overwrites the current activity record, so a page that was started but never stored is
        // dropped.
        pageActivity = new PageInfo();
        //app_id
        pageActivity.setApp_id(DataConstruct.APP_ID);
        //开始时间
        pageActivity.setPage_start_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));

        pageActivity.setPage_id(page_id);
    }

    public static void initFgPage(String page_id) {
        pageFragment = new PageInfo();
        //app_id
        pageFragment.setApp_id(DataConstruct.APP_ID);
        //开始时间
        pageFragment.setPage_start_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));

        pageFragment.setPage_id(page_id);
    }

    public static void initFgChildPage(String page_id) {
        pageFgChild = new PageInfo();
        //app_id
        pageFgChild.setApp_id(DataConstruct.APP_ID);
        //开始时间
        pageFgChild.setPage_start_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));

        pageFgChild.setPage_id(page_id);
    }

    /**
     * Unlike the field-based init methods, this returns the record to the caller, so several pages
     * can be tracked at once; pass it to storePage to finish it.
     */
    public static PageInfo initPage(String page_id) {
        PageInfo pageInfo = new PageInfo();
        //app_id
        pageInfo.setApp_id(DataConstruct.APP_ID);
        //开始时间
        pageInfo.setPage_start_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));

        pageInfo.setPage_id(page_id);
        return pageInfo;
    }

    /**
     * Needs initDevice to have run, because the IMEI is copied from deviceInfo when the event is
     * created.
     */
    public static void initEvent(String page_id, String event_id, String event_name) {
        event = new EventInfo();

        event.setApp_id(DataConstruct.APP_ID);

        event.setPage_id(page_id);
        event.setEvent_name(event_name);
        event.setEvent_id(event_id);
        event.setAction_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));
        //设备imei
        event.setImei(deviceInfo.getImei());
    }


    public static void storeAcPage() {

        // Does nothing if no activity page was started.
        if (pageActivity == null) {
            return;
        }
        pageActivity.setImei(deviceInfo.getImei());

        //结束时间
        pageActivity.setPage_end_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));

        // Both times are millisecond strings, so the difference is in milliseconds; a start of
        // "10000" and an end of "13500" give 3500.
        long duration = TimeUtils.toLong(pageActivity.getPage_end_time()) - TimeUtils.toLong(pageActivity.getPage_start_time());
        pageActivity.setDuration(duration);

        //3秒钟之内忽略
        if (duration > 3 * 1000) {
            // Only visits longer than 3000 ms are stored, and a visit of exactly 3000 ms is
            // discarded.
            StaticsAgent.storeObject(pageActivity);
        } else {
            // A short visit is not stored and the field is reset to an empty record.
            pageActivity = new PageInfo();
        }

    }

    public static void storeFgPage() {

        if (pageFragment == null) {
            return;
        }

        pageFragment.setImei(deviceInfo.getImei());

        //结束时间
        pageFragment.setPage_end_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));

        long duration = TimeUtils.toLong(pageFragment.getPage_end_time()) - TimeUtils.toLong(pageFragment.getPage_start_time());
        pageFragment.setDuration(duration);

        //3秒钟之内忽略
        if (duration > 3 * 1000) {
            StaticsAgent.storeObject(pageFragment);
        } else {
            pageFragment = new PageInfo();
        }

    }

    /**
     * Applies the same 3000 ms rule as storeAcPage to a record owned by the caller.
     */
    public static void storePage(PageInfo pageInfo) {

        if (pageInfo == null) {
            return;
        }

        pageInfo.setImei(deviceInfo.getImei());

        //结束时间
        pageInfo.setPage_end_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));

        long duration = TimeUtils.toLong(pageInfo.getPage_end_time()) - TimeUtils.toLong(pageInfo.getPage_start_time());
        pageInfo.setDuration(duration);

        //3秒钟之内忽略
        if (duration > 3 * 1000) {
            StaticsAgent.storeObject(pageInfo);
        } else {
            pageInfo = new PageInfo();
        }

    }

    /**
     * Unlike the other page methods, this throws when no child page was started and stores the
     * record whatever its duration.
     */
    public static void storeFgChildPage() {

        if (pageFgChild == null) {
            throw new RuntimeException("you must init before storeFgPage");
        }
        pageFgChild.setImei(deviceInfo.getImei());

        //结束时间
        pageFgChild.setPage_end_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));

        long duration = TimeUtils.toLong(pageFgChild.getPage_end_time()) - TimeUtils.toLong(pageFgChild.getPage_start_time());
        pageFgChild.setDuration(duration);

        StaticsAgent.storeObject(pageFgChild);


    }


    public static void storeEvent() {
        if (event == null) {
            return;
        }
        // The event is not cleared after storing, so a second call stores the same object again.
        StaticsAgent.storeObject(event);

    }

    /**
     * APP_ID and the cached device info are attached at the end of the session, not at its start,
     * so they must be set by this point.
     */
    public static void endAppAction() {
        //设置结束时间
        appAction.setEnd_time(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATETIME_DASH));
        long end = TimeUtils.toLong(appAction.getEnd_time());
        long start = TimeUtils.toLong(appAction.getStart_time());

        appAction.setDuration(end - start);
        appAction.setApp_id(APP_ID);

        appAction.setDevice_info(deviceInfo);

        StaticsAgent.storeObject(appAction);
    }

}
