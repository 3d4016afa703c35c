/*
 * Sends each message to android.util.Log at its level, and when writeToFile is on also appends a
 * "tag : msg" line to a file on external storage. The public methods only log when debugEnabled is
 * true, and that flag is copied from StatSwitches.debugMode when the class loads. The public
 * methods reach only the DEBUG, INFO and VERBOSE levels.
 */
package com.dalsalin.stat.sdk.util;

import android.os.Environment;
import android.util.Log;

import com.dalsalin.stat.sdk.config.StatSwitches;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Log class.
 */
public final class StatLogger {

    /**
     * Checked on every log call, so switching it on takes effect for the next message.
     */
    public static boolean writeToFile = false;
    /**
     * Copied once during class initialisation, so later changes to StatSwitches.debugMode have no
     * effect here.
     */
    private static boolean debugEnabled = StatSwitches.debugMode;

    /**
     * Opened on the first file write and reused for all later writes in the process.
     */
    private static FileOutputStream fileWriter;
    private static String logDir =
            Environment.getExternalStorageDirectory() + File.separator + "StatSdk" + File.separator + "StatLog"
                    + File.separator + "log" + File.separator;
    private static String logFilePath = logDir + "stat_log.txt";
    private static String lastTimeFilePath = logDir + "stat_log_last_time.txt";

    private static void log(final LogLevel level, final String tag, String msg, Throwable tr) {
        if (null == msg) {
            // A null message is logged as an empty string, since the Log calls are given msg
            // directly.
            msg = "";
        }
        switch (level) {
            case DEBUG:
                if (null == tr) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, tr);
                }
                break;

            case ERROR:
                if (null == tr) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, tr);
                }
                break;

            case INFO:
                if (null == tr) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, tr);
                }
                break;
            case VERBOSE:
                if (null == tr) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, tr);
                }
                break;
            case WARN:
                if (null == tr) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, tr);
                }
                break;
            default:
                break;
        }
        // File output happens after the logcat call and does not depend on the level.
        if (writeToFile) {
            writeFile(tag, msg);
        }
    }


    /**
     * Debug log with the default tag
     */
    public static void debug(final String msg) {
        if (debugEnabled) {
            log(LogLevel.DEBUG, "StatLog", msg, null);
        }
    }

    /**
     * With a specific tag
     */
    public static void debugTagged(final String tag, final String msg) {
        if (debugEnabled) {
            log(LogLevel.DEBUG, tag, msg, null);
        }
    }

    /**
     * Info log with a specific tag
     */
    public static void info(final String tag, final String msg) {
        if (debugEnabled) {
            log(LogLevel.INFO, tag, msg, null);
        }
    }

    /**
     * Verbose log with a specific tag
     */
    public static void verbose(final String tag, final String msg) {
        if (debugEnabled) {
            log(LogLevel.VERBOSE, tag, msg, null);
        }
    }

    private static void writeFile(String tag, String msg) {
        // Writes only when external storage is mounted; otherwise the line is dropped without
        // notice.
        if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
            try {
                File files = new File(logDir);
                if (!files.exists()) {
                    files.mkdirs();
                }
                if (fileWriter == null) {
                    // FileOutputStream without the append flag truncates any existing file, so
                    // each process starts the log file empty and then appends through the same
                    // stream.
                    fileWriter = new FileOutputStream(logFilePath);
                }
                // Each entry is one line: tag, " : ", message, newline, with the message encoded
                // as UTF-8.
                String log = tag + " : " + msg;
                fileWriter.write(log.getBytes("UTF-8"));
                fileWriter.write("\n".getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private enum LogLevel {
        DEBUG,
        ERROR,
        INFO,
        VERBOSE,
        WARN
    }
}
