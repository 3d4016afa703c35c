/*
 * Checks that the stat SDK's logger writes to a text file on external storage. Storage is reported
 * as mounted, the SDK is initialised, then one info line and one debug line are logged. The file
 * must then hold both lines in that order, each as "tag : message" on its own line.
 */
package com.dalsalin.stat.sdk.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.dalsalin.stat.sdk.core.StatSdk;
import com.dalsalin.stat.sdk.core.StatSdkTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatLoggerTest {

    @Test
    public void debugMessagesGoToTheLogFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StatSdk.init(RuntimeEnvironment.getApplication(), "app-1", true, true);
        StatLogger.info("uncaughtException", "0---");
        // debug takes no tag, so the expected text shows this line under StatLog.
        StatLogger.debug("second line");
        File log = new File(Environment.getExternalStorageDirectory(), "StatSdk/StatLog/log/stat_log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("uncaughtException : 0---\nStatLog : second line\n"));
        StatSdkTest.awaitSdkLooper();
    }
}
