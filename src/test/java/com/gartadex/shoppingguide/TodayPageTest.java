package com.gartadex.shoppingguide;

import static com.dalsalin.stat.sdk.core.StatSdkTest.awaitSdkLooper;
import static com.gartadex.shoppingguide.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalin.stat.sdk.db.helper.StaticsAgent;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodayPageTest {

    @After
    public void tearDown() {
        stopServer();
    }

    private static void back(IndexActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsAreNewArrivalsThenTheBackendCategoriesAndATabShowsItsPage() throws Exception {
        startServer();
        IndexActivity activity = launch();
        LinearLayout tabs = tabs(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("New arrivals", "Women", "Digital", "Home"), titles);
        tabs.getChildAt(2).performClick();
        await(() -> tabs.getChildAt(2).isSelected());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void arrowOpensTheDropdownWhoseItemSelectsThatPageAndClosesIt() throws Exception {
        startServer();
        IndexActivity activity = launch();
        View arrow = activity.findViewById(R.id.linear_today_deploy);
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = activity.findViewById(R.id.grid_today_deploy_pop);
        arrow.performClick();
        await(() -> shown(pop) && grid.getChildCount() == 4);
        assertEquals("Home", ((TextView) grid.getChildAt(3)).getText().toString());
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        await(() -> !shown(pop));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        arrow.performClick();
        await(() -> shown(pop));
        arrow.performClick();
        await(() -> !shown(pop));
    }

    @Test
    public void backClosesTheOpenDropdownBeforeLeavingTheApp() throws Exception {
        startServer();
        IndexActivity activity = launch();
        View pop = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        await(() -> shown(pop));
        back(activity);
        await(() -> !shown(pop));
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backendDownShowsTheErrorViewAndRetryLoadsTheTabs() throws Exception {
        startServer();
        stopServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = activity.findViewById(R.id.linear_error_reload);
        await(() -> shown(error));
        assertEquals(0, tabs(activity).getChildCount());
        startServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        await(() -> tabs(activity).getChildCount() == 4);
        assertFalse(shown(error));
    }

    @Test
    public void newArrivalsShownOverThreeSecondsStoresItsPageRecordWhenLeft() throws Exception {
        startServer();
        IndexActivity activity = launch();
        awaitSdkLooper();
        Thread.sleep(3100);
        tabs(activity).getChildAt(1).performClick();
        await(() -> StaticsAgent.getDataBlockList().getStat_log_list().stream()
                .anyMatch(b -> b.getPage() != null && "2001".equals(b.getPage().getPage_id())));
    }

    @Test
    public void pagesLeftFarBehindShowTheirOwnGoodsWhenChosenAgain() throws Exception {
        startServer();
        IndexActivity activity = launch();
        for (int tab : new int[] {3, 0, 3}) {
            tabs(activity).getChildAt(tab).performClick();
            settle(activity);
        }
        RecyclerView home = list(page(activity, 3));
        await(() -> NineNineAndDdqTest.items(home, false).get(0).equals("Ceramic Coffee Mug"));
        assertEquals("Chiffon Blouse", NineNineAndDdqTest.items(list(page(activity, 0)), false).get(0));
    }

    @Test
    public void newArrivalsRetryAfterAFailedRefreshRebuildsTheTodayPage() throws Exception {
        startServer();
        IndexActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        PagerAdapter before = pager.getAdapter();
        FragmentManager fm = NineNineAndDdqTest.page(activity.getSupportFragmentManager(), R.id.viewpager_index, 0)
                .getChildFragmentManager();
        View news = NineNineAndDdqTest.page(fm, R.id.viewpager, 0).getView();
        await(() -> list(news).getChildCount() > 0);
        stopServer();
        ((SwipeToLoadLayout) news.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        await(() -> shown(news.findViewById(R.id.linear_error_reload)));
        startServer();
        news.findViewById(R.id.btn_error_reload).performClick();
        await(() -> pager.getAdapter() != before && tabs(activity).getChildCount() == 4);
        for (int tab = 0; tab < 4; tab++) {
            tabs(activity).getChildAt(tab).performClick();
            settle(activity);
            RecyclerView list = list(NineNineAndDdqTest.page(fm, R.id.viewpager, tab).getView());
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        }
    }
}
