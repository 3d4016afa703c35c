/*
 * Hosts the home screen: three pages (today, 9.9, personal) in a pager switched by the bottom
 * radio group, plus a button that opens DdqActivity. It opens the statistics app action on create
 * and ends it only when the activity is really finishing. Key presses go first to the static
 * handler of the page on screen. Only when that handler returns false does the activity's default
 * handling run.
 */
package com.gartadex.shoppingguide.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.dalsalin.stat.sdk.core.StatSdk;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.adapter.BaseFragmentAdapter;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.gartadex.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.gartadex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.gartadex.shoppingguide.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页: the bottom tabs switch the pages.
 */
public class IndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private HackyViewPager viewPager;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        StatSdk.openAppAction();
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_index);
        tabGroup = (RadioGroup) findViewById(R.id.rgp_index_tab);
        // The fragment order must match the order of the radio buttons in rgp_index_tab, because a
        // button's child index is used as the page index.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(IndexTodayNewsFragment.newInstance("today"));
        fragments.add(IndexNineNineFragment.newInstance("nine"));
        fragments.add(IndexPersonalFragment.newInstance("personal"));
        List<String> titles = Arrays.asList(getString(R.string.index_tab_today), getString(R.string.index_tab_nine),
                getString(R.string.index_tab_personal));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setData(titles, fragments);
        viewPager.setAdapter(adapter);
        // With all three pages kept alive, switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_index_ddq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IndexActivity.this, DdqActivity.class));
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Jumps without animation; e.g. checking the second radio button gives child index 1, the
        // 9.9 page.
        viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
    }

    /** The page shown gets the key first: the today page closes its open dropdown on back. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The cases follow the fragment order built in onCreate; any other index leaves handled
        // false.
        switch (viewPager.getCurrentItem()) {
            case 0:
                handled = IndexTodayNewsFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                handled = IndexNineNineFragment.isNotBackKey(keyCode, event);
                break;
            case 2:
                handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy also runs on configuration changes, and isFinishing keeps those from ending
        // the app action.
        if (isFinishing()) {
            StatSdk.endAppAction();
        }
    }
}
