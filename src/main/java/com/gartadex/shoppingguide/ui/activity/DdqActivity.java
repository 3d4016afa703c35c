/*
 * Builds the timed-sale screen: one DdqGoodsListFragment per entry of the ddq_time_slot array,
 * shown in a pager with a matching tab row. onCreate looks up the float button's views and keeps
 * them in static fields. Code without a reference to the activity reaches them through the static
 * getters. The fields hold the views of whichever DdqActivity was created last, and they are null
 * before the first onCreate.
 */
package com.gartadex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.adapter.BaseFragmentAdapter;
import com.gartadex.shoppingguide.ui.fragment.DdqGoodsListFragment;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.gartadex.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 咚咚抢: one goods list per time slot. The float button views are static, so the slot lists
 * reach them through the getters below.
 */
public class DdqActivity extends BaseActivity {

    /**
     * Static and rewritten by every onCreate; the getters return null until setContentView and the
     * lookups below have run.
     */
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout toTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddq);
        floatButtonLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);

        // The slot strings serve as both pager titles and tab labels, and each list fragment
        // receives the slot's index i, so reordering the array changes which list a tab shows.
        List<String> slots = Arrays.asList(getResources().getStringArray(R.array.ddq_time_slot));
        List<BaseFragment> fragments = new ArrayList<>();
        List<TabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            fragments.add(DdqGoodsListFragment.newInstance(i));
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(slots.get(i));
            tabEntities.add(tabEntity);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_ddq);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setData(slots, fragments);
        // A limit equal to the slot count keeps every list alive, e.g. four slots keep all four
        // fragments, so switching slots does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        ((CustomTabLayout) findViewById(R.id.custom_smart_text_tab)).setup(viewPager, tabEntities);
    }
}
