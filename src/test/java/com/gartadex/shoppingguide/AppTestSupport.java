/*
 * Static helpers shared by the app's Robolectric tests. startServer and stopServer bracket each
 * test, and both work through the shared server and port fields. await and settle advance the main
 * looper so that results posted from background threads reach the views. launch, tabs, page, list
 * and shown find the home screen's tabs, its pager pages, their lists and whether a view is
 * visible.
 */
package com.gartadex.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalsalin.stat.sdk.config.CounterUrl;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.server.StandInServer;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;
import com.gartadex.shoppingguide.util.http.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the app's tests: the stand-in server in-process, the app's server settings
 * pointed at it, and waiting for the main looper to show what the background threads answered.
 */
public final class AppTestSupport {

    public static HttpServer server;
    /**
     * Picked once from a free port and then kept for the whole run, so a server stopped and
     * started again inside a test comes back at the same address.
     */
    public static int port;

    /**
     * Also starts each test with a new Glide: Robolectric drops the main looper's messages between
     * tests, so a picture Glide was handing over as the last test ended never arrives, and a test
     * that asks for it again would wait on it.
     */
    public static void startServer() throws Exception {
        // tearDown is a private static method on Glide, so it is made accessible and invoked with
        // a null target.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        server = StandInServer.start(port);
        HttpUtil.apiBase = "http://127.0.0.1:" + port + "/";
        CounterUrl.counterUrl = HttpUtil.apiBase + "app_counter.php";
    }

    public static void stopServer() {
        // Stops at once with no grace period; startServer must have run first, since server is
        // null until then.
        server.stop(0);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds with a 25 ms sleep each, roughly ten seconds of real time, before
        // failing; idling before each check means the condition always sees the latest posted
        // results.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }

    /** Lets a pager's smooth scroll finish: it moves only while the window is drawn, frame by frame. */
    public static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms advance the main looper by about 960 ms in all.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    public static IndexActivity launch() throws InterruptedException {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(() -> tabs(activity).getChildCount() > 0);
        return activity;
    }

    public static LinearLayout tabs(Activity activity) {
        return (LinearLayout) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    public static View page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // getItem returns the adapter's fragment for that position; its view is null until the
        // fragment has been created, which is why callers check page for null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    public static RecyclerView list(View page) {
        return page.findViewById(R.id.swipe_target);
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
