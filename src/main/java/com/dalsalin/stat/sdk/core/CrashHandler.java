package com.dalsalin.stat.sdk.core;

import android.content.Context;

import com.dalsalin.stat.sdk.db.helper.StaticsAgent;
import com.dalsalin.stat.sdk.model.ExceptionInfo;
import com.dalsalin.stat.sdk.util.DeviceUtils;
import com.dalsalin.stat.sdk.util.StatLogger;

/**
 * Process-wide crash recorder: logs the stack, stores it, then hands the crash on to the default
 * handler saved at install, or, with none, ends the process with a failure status.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // CrashHandler实例
    public static CrashHandler instance;

    private Context context;

    private CrashHandler() {
    }

    /**
     * Not synchronized; first call creates the single instance.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void install(Context context) {
        this.context = context;
        // The previous default handler is saved before this one replaces it; a second install
        // keeps the one saved first, so that a crash is not handed back to this handler.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            StackTraceElement[] stack = throwable.getStackTrace();
            // The stack is read before the null-checked message is built, so an empty trace still
            // logs "0---".
            StatLogger.info("uncaughtException", stack.length + "---");
            StringBuffer sb = new StringBuffer();
            sb.append(throwable.getMessage()).append("\n");

            for (int i = stack.length - 1; i >= 0; i--) {
                // 从调用栈底部向顶部拼接
                sb.append(stack[i].getFileName()).append(":").append(stack[i].getClassName())
                        .append(stack[i].getMethodName()).append("(").append(stack[i].getLineNumber())
                        .append(")").append("\n");
            }
            StatLogger.info("uncaughtException", sb.toString());

            // Storing must finish here, because the process is killed right after.
            StaticsAgent.storeObject(new ExceptionInfo(DeviceUtils.getModel(), DeviceUtils.getBrand(), String.valueOf(DeviceUtils.getSdkVersion()), sb.toString()));
        }
        // Runs even for a null throwable: the saved default handler reports the crash and ends the
        // app, as the system's does; with none, the app ends here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

}
