/*
 * Tests the statistics SDK end to end on Robolectric. setUp enables the SDK, initializes it for
 * app-1, waits for the posted init, then empties the record store and the local counter server's
 * tallies. Work posted to the SDK runs on its TcStat looper, and uploads run on another thread.
 * Tests therefore wait with awaitSdkLooper, settle or awaitRecords before reading the store
 * through records(). Upload tests point the SDK at a server on a free local port, or at a port
 * with no listener, and check the server's per-kind counts.
 */
package com.dalsalin.stat.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalsalin.stat.sdk.config.StatSwitches;
import com.dalsalin.stat.sdk.db.helper.DataConstruct;
import com.dalsalin.stat.sdk.db.helper.StaticsAgent;
import com.dalsalin.stat.sdk.model.AppAction;
import com.dalsalin.stat.sdk.model.DataBlockInfo;
import com.dalsalin.stat.sdk.model.PageInfo;
import com.gartadex.shoppingguide.server.StandInServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SDK as the app drives it: through StatSdk, on a plain Application (the app's own start is
 * tested with the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatSdkTest {

    /**
     * The counter server of the current test, stopped in tearDown; null in tests that start none.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        StatSwitches.enabled = true;
        StatSdk.init(RuntimeEnvironment.getApplication(), "app-1", false, false);
        settle();
        // Deleting only after init has run gives every test an empty store.
        StaticsAgent.deleteData();
        // counted is static and shared across tests, so it is reset here.
        StandInServer.counted.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Lets the SDK's looper and its upload thread finish what was posted. */
    static void settle() throws InterruptedException {
        awaitSdkLooper();
        // The 300 ms covers the upload thread, which the looper wait does not reach.
        Thread.sleep(300);
    }

    /**
     * Waits until the SDK's looper has run what was posted: the init that StatSdk.init posted (run
     * after the test ends, it meets a torn-down device and its crash handler ends the test JVM), or
     * a page or app start, so that a wait after it is timed from the start itself.
     */
    public static void awaitSdkLooper() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Finds the SDK's looper thread by name; if none is running, there is nothing to wait
            // for.
            if (thread instanceof HandlerThread && "TcStat".equals(thread.getName())) {
                CountDownLatch done = new CountDownLatch(1);
                // A message posted now runs after everything already queued, so its countDown
                // marks the queue as drained; after 20 s the test fails.
                new Handler(((HandlerThread) thread).getLooper()).post(done::countDown);
                assertTrue(done.await(20, TimeUnit.SECONDS));
            }
        }
    }

    static List<DataBlockInfo> records() {
        return StaticsAgent.getDataBlockList().getStat_log_list();
    }

    static void awaitRecords(int count) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, then asserts the exact count, so too many
        // records fail the test as well as too few.
        for (int i = 0; i < 100 && records().size() != count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, records().size());
    }

    static int freePort() throws Exception {
        // Port 0 lets the system pick a free port, and closing the socket leaves it unused for the
        // caller.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private String startCounter() throws Exception {
        server = StandInServer.start(freePort());
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app_counter.php";
    }

    @Test
    public void initInstallsCrashHandlerAndUsesPageIdMap() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        StatSdk.startAcPage("IndexActivity");
        StatSdk.startFgPage("SomeFragment");
        awaitSdkLooper();
        // 3100 ms puts both pages just over three seconds, long enough to be stored.
        Thread.sleep(3100);
        StatSdk.storeAcPage();
        StatSdk.storeFgPage();
        awaitRecords(2);
        // The page-id asset maps IndexActivity to 1001; a name without a mapping, like
        // SomeFragment, stays as given.
        assertEquals("1001", records().get(0).getPage().getPage_id());
        assertEquals("SomeFragment", records().get(1).getPage().getPage_id());
        assertEquals("app-1", records().get(1).getPage().getApp_id());
    }

    @Test
    public void pagesOfThreeSecondsOrLessAreNotStoredButChildPagesAre() throws Exception {
        StatSdk.startAcPage("IndexActivity");
        StatSdk.startFgPage("SomeFragment");
        // After about 300 ms both pages are well under three seconds, so neither is stored.
        settle();
        StatSdk.storeAcPage();
        StatSdk.storeFgPage();
        settle();
        assertEquals(0, records().size());

        PageInfo longPage = DataConstruct.initPage("LongPage");
        // A start 4000 ms back makes the duration exceed 3000, so this page is kept, while the
        // fresh ShortPage is dropped.
        longPage.setPage_start_time(String.valueOf(System.currentTimeMillis() - 4000));
        DataConstruct.storePage(longPage);
        DataConstruct.storePage(DataConstruct.initPage("ShortPage"));
        assertEquals(1, records().size());
        assertTrue(records().get(0).getPage().getDuration() > 3000);

        // Storing a child page that was never started throws; the child stored next is kept
        // despite its near-zero duration, so child pages skip the three-second floor.
        try {
            DataConstruct.storeFgChildPage();
            fail("a child page must be started first");
        } catch (RuntimeException expected) {
        }
        DataConstruct.initFgChildPage("Child");
        DataConstruct.storeFgChildPage();
        assertEquals("Child", records().get(1).getPage().getPage_id());
    }

    @Test
    public void trackEventStoresEventUnderCallersClass() throws Exception {
        // The event's page id is the simple class name of the context passed, here ContextWrapper.
        StatSdk.trackEvent(new ContextWrapper(RuntimeEnvironment.getApplication()), "click_search", "to_search");
        awaitRecords(1);
        assertEquals("ContextWrapper", records().get(0).getEvent().getPage_id());
        assertEquals("click_search", records().get(0).getEvent().getEvent_id());
        assertEquals("to_search", records().get(0).getEvent().getEvent_name());
    }

    @Test
    public void appActionKeepsDurationAndDeviceInfo() throws Exception {
        // Nothing answers at this URL, so the upload at endAppAction fails and the action stays in
        // the store to be read.
        StatSdk.setUploadPolicy(StatSdk.UploadPolicy.UPLOAD_POLICY_WHILE_DESTROY, "http://127.0.0.1:1/none");
        StatSdk.openAppAction();
        awaitSdkLooper();
        // The sleep starts after the looper ran openAppAction, so the duration is at least 100 ms.
        Thread.sleep(100);
        StatSdk.endAppAction();
        awaitRecords(1);
        AppAction action = records().get(0).getApp_action();
        assertTrue(action.getDuration() >= 100);
        assertEquals("app-1", action.getApp_id());
        assertNotNull(action.getDevice_info().getResolution());
        assertEquals("1.0.0", action.getDevice_info().getApp_version_name());
    }

    @Test
    public void uploadsAtOpenOrAtEndByPolicyAndEmptiesStore() throws Exception {
        StatSdk.setUploadPolicy(StatSdk.UploadPolicy.UPLOAD_POLICY_WHILE_INITIALIZE, startCounter());
        StatSdk.trackEvent(RuntimeEnvironment.getApplication(), "e", "l");
        awaitRecords(1);
        // Under the initialize policy, openAppAction uploads the stored event and empties the
        // store, and the server counts one event.
        StatSdk.openAppAction();
        awaitRecords(0);
        assertEquals(Integer.valueOf(1), StandInServer.counted.get("event"));

        // Reuses the running server, so its counts add up across both uploads.
        StatSdk.setUploadPolicy(StatSdk.UploadPolicy.UPLOAD_POLICY_WHILE_DESTROY, startCounterAgain());
        StatSdk.trackEvent(RuntimeEnvironment.getApplication(), "e", "l");
        StatSdk.openAppAction();
        settle();
        // Under the destroy policy, opening uploads nothing and the app action is not stored yet,
        // so only the event is present.
        assertEquals(1, records().size());
        StatSdk.endAppAction();
        awaitRecords(0);
        // Two events in total, one from each upload, plus the single app action stored at the end.
        assertEquals(Integer.valueOf(2), StandInServer.counted.get("event"));
        assertEquals(Integer.valueOf(1), StandInServer.counted.get("app_action"));
    }

    private String startCounterAgain() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app_counter.php";
    }

    @Test
    public void recordsStayWhenCounterIsDown() throws Exception {
        // Nothing listens on a port from freePort, so the upload at openAppAction fails and the
        // record is left in the store.
        StatSdk.setUploadPolicy(StatSdk.UploadPolicy.UPLOAD_POLICY_WHILE_INITIALIZE, "http://127.0.0.1:" + freePort() + "/app_counter.php");
        StatSdk.trackEvent(RuntimeEnvironment.getApplication(), "e", "l");
        awaitRecords(1);
        StatSdk.openAppAction();
        Thread.sleep(1000);
        assertEquals(1, records().size());
    }

    @Test
    public void withoutPageIdAssetNamesStayRaw() throws Exception {
        // the system's assets hold no stat_page_id.json
        TrackerImpl tracker = new TrackerImpl(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        });
        // Called on the tracker directly, trackEvent stores the event before returning, so the
        // record is read without waiting.
        tracker.init();
        tracker.trackEvent(RuntimeEnvironment.getApplication(), "e", "l");
        // With no id map, the page id is the raw simple class name, Application.
        assertEquals("Application", records().get(0).getEvent().getPage_id());
    }

    @Test
    @SuppressWarnings("removal")
    public void crashIsStoredThenHandedToSavedHandlerOrEndsProcessWithFailure() throws Exception {
        // Keeps the handler that init installed, so the test can drive it directly.
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Turns System.exit into a SecurityException carrying the status, and allows every other
        // permission so the test can run and later remove the manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            List<Throwable> handed = new ArrayList<>();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handed.add(throwable));
            // install saves the current default handler, here the collecting lambda, which then
            // receives the crash after it is stored.
            CrashHandler.getInstance().install(RuntimeEnvironment.getApplication());
            IllegalStateException boom = new IllegalStateException("boom");
            crashHandler.uncaughtException(Thread.currentThread(), boom);
            assertEquals(List.of(boom), handed);

            // With no saved handler, the crash ends the process with status 1, seen here as exit
            // 1.
            Thread.setDefaultUncaughtExceptionHandler(null);
            CrashHandler.getInstance().install(RuntimeEnvironment.getApplication());
            try {
                crashHandler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
                fail("with no saved handler the process ends");
            } catch (SecurityException expected) {
                assertEquals("exit 1", expected.getMessage());
            }
        } finally {
            System.setSecurityManager(null);
        }
        // Both crashes are stored; the first record's exception info begins with the message and a
        // newline, and crash records carry no page.
        assertEquals(2, records().size());
        assertTrue(records().get(0).getExceptionInfos().getException_info().startsWith("boom\n"));
        assertNull(records().get(0).getPage());
    }
}
