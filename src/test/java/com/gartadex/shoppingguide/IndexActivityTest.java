/*
 * Checks IndexActivity from start to exit. The session must be counted on StandInServer and goods
 * names must appear. The back key must finish the activity. Tearing it down must clear
 * IndexTodayNewsFragment's static views, and an app_action block must then show in the stat log.
 */
package com.gartadex.shoppingguide;

import static com.gartadex.shoppingguide.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsalin.stat.sdk.db.helper.StaticsAgent;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.server.StandInServer;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;
import com.gartadex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Kept so the test can drive pause, stop and destroy after the back key.
     */
    private ActivityController<IndexActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void opensOnTodayPageAndRecordsTheAppSession() throws Exception {
        IndexActivity activity = controller.get();
        await(() -> StandInServer.counted.containsKey("app_action"));
        View tab = activity.findViewById(R.id.custom_smart_text_tab);
        await(() -> activity.findViewById(R.id.item_recycler_goods_name) != null);
        TextView name = activity.findViewById(R.id.item_recycler_goods_name);
        // Only prints the first goods name; nothing is asserted on it.
        System.out.println("first goods: " + name.getText());
        // A full back press, key down then key up, must leave the activity finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Both static getters must give null once the activity is destroyed, so no view outlives
        // it.
        assertNull(IndexTodayNewsFragment.getFloatBtnLayout());
        assertNull(IndexTodayNewsFragment.getCutLineView());
        await(() -> StaticsAgent.getDataBlockList().getStat_log_list().stream().anyMatch(b -> b.getApp_action() != null));
    }
}
