/*
 * Public static entry point of the statistics SDK. init stores the context, debug flag, log-file
 * flag and app id on the caller's thread, then queues tracker setup. Each tracking method returns
 * at once while StatSwitches.enabled is false, and otherwise queues its work on one background
 * looper thread. Because that single thread drains the queue, the tracker sees setup, page starts,
 * page stores and events in the order the app made the calls.
 */
package com.dalsalin.stat.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalsalin.stat.sdk.config.CounterUrl;
import com.dalsalin.stat.sdk.config.StatSwitches;
import com.dalsalin.stat.sdk.db.helper.DataConstruct;
import com.dalsalin.stat.sdk.util.StatLogger;

public final class StatSdk {

    //上下文对象
    private static Context context = null;
    private static int retryLimit = 3;

    public enum UploadPolicy {
        UPLOAD_POLICY_WHILE_INITIALIZE, //每次初始化时上传数据
        UPLOAD_POLICY_WHILE_DESTROY     //每次行为结束时上传数据
    }

    /**
     * Null until setUploadPolicy is called. TrackerImpl treats null like
     * UPLOAD_POLICY_WHILE_INITIALIZE, since it uploads on app open unless the policy is
     * WHILE_DESTROY.
     */
    protected static UploadPolicy uploadPolicy;
    //只负责处理队列的信息，  初始化跟统计行为并不在主线程
    private static Handler handler;
    static{
        // Started in the static initializer, so the queue thread exists before any method runs.
        // Every posted task runs on it one at a time.
        HandlerThread handlerThread = new HandlerThread("TcStat");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 结束统计某个Ac页面
     */
    public static void storeAcPage() {
        if(StatSwitches.enabled == false){
            return;
        }

        // handler.post runs this Thread's run() on the TcStat thread as a plain Runnable; the
        // Thread is never started, so no extra thread is created.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StatDispatcher.getInstance(context).storeAcPage();
            }
        });
        handler.post(thread);
    }

    /**
     * 事件统计
     */
    public static void trackEvent(final Context context, final String name, final String label) {
        if(StatSwitches.enabled == false){
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Two contexts are used here: StatSdk.context builds the dispatcher on first use,
                // while the caller's context supplies the class name that TrackerImpl looks up as
                // the page.
                StatDispatcher.getInstance(StatSdk.context).trackEvent(context, name, label);
            }
        });
        handler.post(thread);

    }

    /**
     * SDK初始化
     */
    public static void init(Context context, String appId, boolean isDebug, boolean writeLogsToFiles) {
        // These fields are set on the caller's thread before the setup task is queued, so tasks
        // queued afterwards see them. A tracking call queued before init would build the
        // dispatcher with a null context, which then stays.
        StatSdk.context = context;
        StatSwitches.debugMode = isDebug;
        StatLogger.writeToFile = writeLogsToFiles;
        DataConstruct.APP_ID = appId;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StatDispatcher.getInstance(StatSdk.context).init();
            }
        });
        handler.post(thread);
    }

    /**
     * 上传策略设置，默认在初始化后上传
     * @param policy    枚举，设置策略
     * @param uploadUrl 上传url
     */
    public static void setUploadPolicy(UploadPolicy policy, String uploadUrl){
        // A null policy resets to WHILE_INITIALIZE and leaves counterUrl unchanged. A non-null
        // policy also replaces counterUrl with uploadUrl, even when uploadUrl is null.
        if(policy == null){
            uploadPolicy = UploadPolicy.UPLOAD_POLICY_WHILE_INITIALIZE;
        }else{
            uploadPolicy = policy;
            CounterUrl.counterUrl = uploadUrl;
        }
    }

    /**
     * 开始统计某个Ac页面
     */
    public static void startAcPage(final String pageName) {
        if(StatSwitches.enabled == false){
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StatDispatcher.getInstance(context).startAcPage(pageName);
            }
        });
        handler.post(thread);

    }

    /**
     * 结束统计某个Fg页面
     */
    public static void storeFgPage() {
        if(StatSwitches.enabled == false){
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StatDispatcher.getInstance(context).storeFgPage();
            }
        });
        handler.post(thread);

    }

    /**
     * 开始统计某个Fg页面
     */
    public static void startFgPage(final String pageName) {
        if(StatSwitches.enabled == false){
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StatDispatcher.getInstance(context).startFgPage(pageName);
            }
        });
        handler.post(thread);

    }

    /**
     * 软件启动后的第一个统计事件
     */
    public static void openAppAction() {
        if(StatSwitches.enabled == false){
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StatDispatcher.getInstance(context).openAppAction();
            }
        });
        handler.post(thread);

    }

    /**
     * 软件退出前的最后一个统计事件
     */
    public static void endAppAction() {
        if(StatSwitches.enabled == false){
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StatDispatcher.getInstance(context).endAppAction();
            }
        });
        handler.post(thread);
    }

}
