/*
 * Tests the Nine page inside IndexActivity and the DdqActivity time-slot screen against
 * StandInServer. Pages are found by the tags FragmentPagerAdapter gives its fragments. List
 * contents are read by binding every adapter position, not only the rows on screen. openNine and
 * openDdq reach both screens from the index activity built in setUp. Stopping and restarting the
 * server mid-test exercises the error and retry views, and stored searches the stat log for
 * recorded page stays.
 */
package com.gartadex.shoppingguide;

import static com.dalsalin.stat.sdk.core.StatSdkTest.awaitSdkLooper;
import static com.gartadex.shoppingguide.AppTestSupport.await;
import static com.gartadex.shoppingguide.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalsalin.stat.sdk.db.helper.StaticsAgent;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.ui.activity.DdqActivity;
import com.gartadex.shoppingguide.ui.activity.GoodsDetailActivity;
import com.gartadex.shoppingguide.ui.activity.GoodsSearchActivity;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NineNineAndDdqTest {

    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    static Fragment page(FragmentManager fm, int pager, int position) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" + pager id + ":" + position,
        // so pager id 42 and position 1 give "android:switcher:42:1"; the result is null until the
        // pager has created that page.
        return fm.findFragmentByTag("android:switcher:" + pager + ":" + position);
    }

    static <T extends View> T in(Fragment page, int id) {
        // The target type is inferred at the call site, so a wrong view type throws
        // ClassCastException there; a page without a view throws NullPointerException.
        return page.getView().findViewById(id);
    }

    static ViewGroup tabs(View root) {
        // Like AppTestSupport.tabs, but from any root view, so it serves both a fragment's view
        // and DdqActivity's decor view.
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    static List<String> texts(ViewGroup tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every tab child is cast to TextView, so the list follows the tabs' order and can be
            // compared with the tab resource arrays.
            texts.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Each item as the list's adapter binds it: its title, or its whole row when full. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> items(RecyclerView list, boolean full) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder of view type 0 is created and bound for each position, so items off
            // screen or never laid out are read too; a null adapter gives an empty list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            View r = holder.itemView;
            // Title mode strips whitespace and full mode does not: a title bound with two
            // ideographic spaces and a tab before High Waist Jeans reads as just "High Waist
            // Jeans" in the first, but keeps that lead in its full row.
            items.add(!full ? text(r, R.id.item_recycler_goods_name).strip() : String.join("|",
                    text(r, R.id.item_recycler_goods_name), text(r, R.id.item_recycler_goods_price_youhui),
                    text(r, R.id.item_recycler_goods_price1), text(r, R.id.item_recycler_goods_volume),
                    "video=" + (r.findViewById(R.id.item_normal_recycler_linear_video_tag).getVisibility() == View.VISIBLE),
                    "new=" + (r.findViewById(R.id.item_recycler_linear_new_flag).getVisibility() == View.VISIBLE)));
        }
        return items;
    }

    static boolean stored(String pageId) {
        // Matches page blocks only, by exact page id.
        return StaticsAgent.getDataBlockList().getStat_log_list().stream()
                .anyMatch(b -> b.getPage() != null && pageId.equals(b.getPage().getPage_id()));
    }

    Fragment openNine() {
        index.findViewById(R.id.rb_index_nine).performClick();
        // The index pager must be at position 1 before its page is looked up by tag.
        assertEquals(1, ((ViewPager) index.findViewById(R.id.viewpager_index)).getCurrentItem());
        return page(index.getSupportFragmentManager(), R.id.viewpager_index, 1);
    }

    ActivityController<DdqActivity> openDdq() {
        index.findViewById(R.id.tv_index_ddq).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(DdqActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so a test can press back and
        // destroy it later.
        return Robolectric.buildActivity(DdqActivity.class, intent).setup();
    }

    @Test
    public void nineTabsShowTheirGoodsSortRefreshScrollBackAndRecoverFromErrors() throws Exception {
        Fragment nine = openNine();
        ViewGroup tabs = tabs(nine.getView());
        assertEquals(Arrays.asList(index.getResources().getStringArray(R.array.nine_nine_tab_name)), texts(tabs));
        Fragment nine0 = page(nine.getChildFragmentManager(), R.id.viewpager, 0);
        RecyclerView grid0 = in(nine0, R.id.swipe_target);
        await(() -> items(grid0, false).equals(List.of("Knit Sweater Dress", "Cashmere Cardigan", "Pearl Earrings",
                "Phone Stand Aluminium", "Ceramic Coffee Mug")));

        tabs.getChildAt(1).performClick();
        Fragment nine1 = page(nine.getChildFragmentManager(), R.id.viewpager, 1);
        RecyclerView grid1 = in(nine1, R.id.swipe_target);
        await(() -> items(grid1, false).equals(List.of("Linen Midi Dress", "Chiffon Blouse", "Canvas Sneakers",
                "Velvet Party Dress", "Smart Watch Band", "Storage Basket")));
        // Sorting by sales reorders tab 1's six titles; the refresh below must keep that order
        // rather than return to the default one.
        in(nine1, R.id.rbt_order_by_sell).performClick();
        List<String> bySales = List.of("Linen Midi Dress", "Canvas Sneakers", "Storage Basket", "Smart Watch Band",
                "Velvet Party Dress", "Chiffon Blouse");
        await(() -> items(grid1, false).equals(bySales));
        SwipeToLoadLayout swipe = in(nine1, R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        assertEquals(bySales, items(grid1, false));

        // the float button is shared by both tabs: it must take the 9.9 grid back up after 19.9 was shown
        tabs.getChildAt(0).performClick();
        // scrollBy moves the grid at once; a single idle of the main looper must then be enough
        // for the shared button to show.
        grid0.scrollBy(0, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        View floatButton = nine.getView().findViewById(R.id.relative_float_btn);
        assertTrue(shown(floatButton));
        floatButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayoutManager) grid0.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(shown(floatButton));

        // The price sort made while the server is down must show tab 0's error view; after the
        // restart, the retry must bring the price order and hide that view.
        AppTestSupport.stopServer();
        in(nine0, R.id.rbt_order_by_price).performClick();
        await(() -> shown(in(nine0, R.id.linear_error_reload)));
        AppTestSupport.startServer();
        in(nine0, R.id.btn_error_reload).performClick();
        await(() -> items(grid0, false).equals(List.of("Phone Stand Aluminium", "Ceramic Coffee Mug",
                "Cashmere Cardigan", "Knit Sweater Dress", "Pearl Earrings")));
        assertFalse(shown(in(nine0, R.id.linear_error_reload)));
    }

    @Test
    public void ddqShowsSlotRowsRecoversRefreshesOpensDetailAndShowsEmptySlot() throws Exception {
        // The server is down before DdqActivity opens, so slot 0's first load ends in its error
        // view, and the retry after startServer is what fills the list.
        AppTestSupport.stopServer();
        DdqActivity ddq = openDdq().get();
        ViewGroup tabs = tabs(ddq.getWindow().getDecorView());
        assertEquals(Arrays.asList(ddq.getResources().getStringArray(R.array.ddq_time_slot)), texts(tabs));
        Fragment slot0 = page(ddq.getSupportFragmentManager(), R.id.viewpager_ddq, 0);
        RecyclerView list = in(slot0, R.id.swipe_target);
        await(() -> shown(in(slot0, R.id.linear_error_reload)));
        AppTestSupport.startServer();
        in(slot0, R.id.btn_error_reload).performClick();
        List<String> rows = List.of("Black Evening Dress|¥3|¥152.9|10158|video=true|new=false",
                "　　\tHigh Waist Jeans|¥3|¥84.9|3242|video=true|new=true",
                "Yoga Leggings|¥3|¥152.9|19237|video=false|new=false",
                "Wireless Headphones|¥5|¥240.9|18872|video=false|new=false");
        // Waits for four items and a hidden error view together before the rows are compared in
        // full.
        await(() -> list.getAdapter().getItemCount() == 4 && !shown(in(slot0, R.id.linear_error_reload)));
        assertEquals(rows, items(list, true));
        ImageView picture = list.getChildAt(0).findViewById(R.id.item_recycler_goods_pic);
        // The first row's picture must end up as a GlideDrawable.
        await(() -> picture.getDrawable() instanceof GlideDrawable);

        SwipeToLoadLayout swipe = in(slot0, R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        assertEquals(rows, items(list, true));

        list.getChildAt(0).performClick();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(ddq).getNextStartedActivity()).setup().get();
        await(() -> "Black Evening Dress".equals(text(detail.getWindow().getDecorView(), R.id.tv_goods_detail_title)));

        // Slot 3 is expected to have no goods, so its page must show relative_empty_base.
        tabs.getChildAt(3).performClick();
        await(() -> shown(in(page(ddq.getSupportFragmentManager(), R.id.viewpager_ddq, 3), R.id.relative_empty_base)));
    }

    @Test
    public void aSlotLeftFarBehindShowsItsGoodsWhenChosenAgain() throws Exception {
        DdqActivity ddq = openDdq().get();
        ViewGroup tabs = tabs(ddq.getWindow().getDecorView());
        // Slot 2 is two pages away from slot 0; each switch is a smooth scroll, so settle draws
        // frames until it ends before the next click.
        tabs.getChildAt(2).performClick();
        AppTestSupport.settle(ddq);
        tabs.getChildAt(0).performClick();
        AppTestSupport.settle(ddq);
        RecyclerView list = in(page(ddq.getSupportFragmentManager(), R.id.viewpager_ddq, 0), R.id.swipe_target);
        await(() -> items(list, false).equals(List.of("Black Evening Dress", "High Waist Jeans", "Yoga Leggings",
                "Wireless Headphones")));
    }

    @Test
    public void slotAndNinePagesShownOverThreeSecondsAreStoredAndNineLoadsAfterDdqClosed() throws Exception {
        ActivityController<DdqActivity> ddq = openDdq();
        // The SDK's looper is awaited, then 3100 ms of real time pass, longer than the three
        // seconds in the test name, before leaving slot 0 for slot 1.
        awaitSdkLooper();
        Thread.sleep(3100);
        tabs(ddq.get().getWindow().getDecorView()).getChildAt(1).performClick();
        // Leaving slot 0 after that stay must store its page block with typeTag=0.
        await(() -> stored("DdqGoodsListFragment_typeTag=0"));
        ddq.get().onBackPressed();
        // DdqActivity is finished and destroyed here, so the following click and the event with
        // page id 1001 must come from the index activity.
        ddq.pause().stop().destroy();
        // the today page's search opens from this screen, not the closed one
        index.findViewById(R.id.linear_title_today_search).performClick();
        assertEquals(GoodsSearchActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        await(() -> StaticsAgent.getDataBlockList().getStat_log_list().stream()
                .anyMatch(b -> b.getEvent() != null && "1001".equals(b.getEvent().getPage_id())));

        Fragment nine = openNine();
        ViewGroup tabs = tabs(nine.getView());
        // the 19.9 grid is first built now, after DDQ closed: it must not be built on the closed screen
        tabs.getChildAt(1).performClick();
        RecyclerView grid1 = in(page(nine.getChildFragmentManager(), R.id.viewpager, 1), R.id.swipe_target);
        // Six items show the 19.9 grid loaded on the open index screen.
        await(() -> items(grid1, false).size() == 6);
        tabs.getChildAt(0).performClick();
        awaitSdkLooper();
        // The same timed stay as for slot 0, this time on tab 0; switching back to tab 1 must
        // store the 9.9 page block.
        Thread.sleep(3100);
        tabs.getChildAt(1).performClick();
        await(() -> stored("NineNineListFragment_categoryTag=9.9"));
    }
}

