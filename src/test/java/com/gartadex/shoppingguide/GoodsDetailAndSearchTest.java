/*
 * Drives the goods detail and search screens against StandInServer, which is started before each
 * test and stopped after it. Each test acts through a click or a built intent, then polls with
 * await until the asynchronous answer reaches the views, a toast or the stat log. Robolectric
 * records started activities without running them. Tests that follow a click therefore build the
 * next activity themselves from the recorded intent.
 */
package com.gartadex.shoppingguide;

import static com.gartadex.shoppingguide.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalin.stat.sdk.db.helper.StaticsAgent;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.model.IntentGoodsDetailBean;
import com.gartadex.shoppingguide.server.StandInServer;
import com.gartadex.shoppingguide.ui.activity.GoodsDetailActivity;
import com.gartadex.shoppingguide.ui.activity.GoodsSearchActivity;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;
import com.gartadex.shoppingguide.util.intent.GoodsDetailLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailAndSearchTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GoodsSearchActivity search(String keyword) {
        // Returns right after the click without waiting, so callers await the result themselves.
        GoodsSearchActivity activity = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search_keyword)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
        return activity;
    }

    @Test
    public void goodsItemClickOpensItsDetail() throws Exception {
        IndexActivity index = launch();
        RecyclerView list = list(page(index, 0));
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the clicked row's intent, so the detail must load the first goods of page 0,
        // expected to be Chiffon Blouse.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        await(() -> text(detail, R.id.tv_goods_detail_title).equals("Chiffon Blouse"));
    }

    @Test
    public void unknownGoodsShowsNotFoundAndAToast() throws Exception {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        // An id the test expects no goods for; both the toast and the detail title must then carry
        // the not-found text.
        bean.setId("9999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra(GoodsDetailLauncher.EXTRA_GOODS, bean);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This goods could not be found", ShadowToast.getTextOfLatestToast());
        assertEquals("This goods could not be found", text(detail, R.id.tv_goods_detail_title));
    }

    @Test
    public void searchBarOpensSearchAndRecordsTheClick() throws Exception {
        IndexActivity index = launch();
        // The search click is made only after StandInServer has counted an app_action request; the
        // click must then leave an event with id linear_click_index_to_search in the stat log.
        await(() -> StandInServer.counted.containsKey("app_action"));
        index.findViewById(R.id.linear_title_today_search).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(GoodsSearchActivity.class.getName(), intent.getComponent().getClassName());
        await(() -> StaticsAgent.getDataBlockList().getStat_log_list().stream().anyMatch(b -> b.getEvent() != null
                && "linear_click_index_to_search".equals(b.getEvent().getEvent_id())));
    }

    @Test
    public void keywordListsOnlyGoodsWhoseTitleHasIt() throws Exception {
        GoodsSearchActivity activity = search("dress");
        RecyclerView list = activity.findViewById(R.id.recycler_search_result);
        await(() -> list.getChildCount() > 0);
        // 8 is the whole result count, but the title loop checks only the rows laid out on screen,
        // compared in lower case.
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.item_recycler_goods_name)).getText().toString();
            assertTrue(title, title.toLowerCase().contains("dress"));
        }
    }

    @Test
    public void emptyKeywordIsRefusedWithAToast() throws Exception {
        // Two spaces count as an empty keyword: a toast is shown and the result adapter stays at 0
        // items.
        GoodsSearchActivity activity = search("  ");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_search_result)).getAdapter().getItemCount());
    }
}
