/*
 * Checks the home screen's goods lists against StandInServer: item contents, paging, refresh, the
 * float button and counter, the sort radios and error recovery. setUp starts the server before
 * launching IndexActivity, so the first requests already go to it. All helpers share the activity
 * field. women selects tab 1 and waits for its list, which most tests start from.
 */
package com.gartadex.shoppingguide;

import static com.gartadex.shoppingguide.AppTestSupport.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        startServer();
        activity = launch();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    private RecyclerView women() throws InterruptedException {
        tabs(activity).getChildAt(1).performClick();
        // A page's view exists only after its tab's fragment is created, so page is checked for
        // null before its list is read.
        await(() -> page(activity, 1) != null && list(page(activity, 1)).getChildCount() > 0);
        return list(page(activity, 1));
    }

    private static String title(RecyclerView list, int position) {
        // findViewByPosition returns null for a position that is not laid out, so title works only
        // for items on screen; strip drops whitespace around the bound text.
        View item = ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
        return ((TextView) item.findViewById(R.id.item_recycler_goods_name)).getText().toString().strip();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void firstPageShowsEachGoodsPictureTitlePriceCouponAndSales() throws Exception {
        RecyclerView list = list(page(activity, 0));
        await(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.item_recycler_goods_pic)).getDrawable() != null);
        View item = list.getChildAt(0);
        assertEquals("Chiffon Blouse", title(list, 0));
        assertEquals("¥14.9", ((TextView) item.findViewById(R.id.item_recycler_goods_price1)).getText().toString());
        assertEquals("¥2", ((TextView) item.findViewById(R.id.item_recycler_goods_price_youhui)).getText().toString());
        assertEquals("6206", ((TextView) item.findViewById(R.id.item_recycler_goods_volume)).getText().toString());
        // 16 items on tab 0 and 20 on tab 1 are the sizes of each list's first load.
        assertEquals(16, list.getAdapter().getItemCount());
        RecyclerView women = women();
        assertEquals("Floral Summer Dress", title(women, 0));
        assertEquals(20, women.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshStartsOver() throws Exception {
        RecyclerView list = women();
        // Position 19 is the last of tab 1's first 20 items; reaching it loads the next page,
        // giving 28, and a refresh then goes back to the first 20.
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == 28);
        assertEquals("28", ((TextView) view(R.id.tv_float_btn_num_total)).getText().toString());
        SwipeToLoadLayout swipe = page(activity, 1).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void floatButtonShowsOnceScrolledDownAndItsTapScrollsTheShownListToTheTop() throws Exception {
        women();
        // Tab 1 is opened and left first, so the float button, found through the activity and
        // shared by the tabs, must follow tab 0's list that is shown now.
        tabs(activity).getChildAt(0).performClick();
        RecyclerView list = list(page(activity, 0));
        View button = view(R.id.relative_float_btn);
        await(() -> list.getChildCount() > 0 && !shown(button));
        list.scrollToPosition(10);
        await(() -> shown(button));
        // 16 is tab 0's item count, the total the button shows.
        assertEquals("16", ((TextView) view(R.id.tv_float_btn_num_total)).getText().toString());
        button.performClick();
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        assertFalse(shown(button));
    }

    @Test
    public void counterShowsWhileTheListIsDraggedAndToTopWhenItRests() throws Exception {
        RecyclerView list = women();
        long t = SystemClock.uptimeMillis();
        // A 400 px upward drag from y 450 to y 50 with the finger held down; only the counter may
        // show until the ACTION_UP at t + 2000, and after it only the to-top view.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 450, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 350, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 50, 0));
        await(() -> shown(view(R.id.linear_float_btn_num)));
        assertFalse(shown(view(R.id.linear_float_btn_to_top)));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 50, 0));
        await(() -> shown(view(R.id.linear_float_btn_to_top)));
        assertFalse(shown(view(R.id.linear_float_btn_num)));
    }

    @Test
    public void sortRadiosReorderTheCategory() throws Exception {
        RecyclerView list = women();
        int[] radios = {R.id.rbt_order_by_latest, R.id.rbt_order_by_sell, R.id.rbt_order_by_price, R.id.rbt_order_by_average};
        String[] first = {"Linen Midi Dress", "Yoga Leggings", "Cashmere Cardigan", "Floral Summer Dress"};
        for (int i = 0; i < radios.length; i++) {
            page(activity, 1).findViewById(radios[i]).performClick();
            String expected = first[i];
            // Copied into a local so the lambda can read it; each radio reloads the list, and the
            // wait ends when that radio's expected title is first.
            await(() -> list.getChildCount() > 0 && expected.equals(title(list, 0)));
        }
    }

    @Test
    public void failingBackendShowsTheListsErrorViewAndRetryReloads() throws Exception {
        RecyclerView list = women();
        View page = page(activity, 1);
        View error = page.findViewById(R.id.linear_error_reload);
        stopServer();
        // With the server down, this re-sort's request fails and the error view shows; startServer
        // reuses the same port, so the retry must bring back the sales order with Yoga Leggings
        // first.
        page.findViewById(R.id.rbt_order_by_sell).performClick();
        await(() -> shown(error));
        startServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        await(() -> !shown(error) && "Yoga Leggings".equals(title(list, 0)));
        assertFalse(shown(page.findViewById(R.id.linear_loading)));
    }
}
