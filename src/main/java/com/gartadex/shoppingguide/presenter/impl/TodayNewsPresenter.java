/*
 * Drives the today page held by MainFragmentViews: it sets the search hint, hides the error and
 * float-ad views, then fetches the category list and fills the pager and tab row from it. The
 * first tab is always new arrivals, and one tab per category follows in backend order. The titles
 * list is shared: loadPageData refills it, and initDeployGrid hands that same list to the dropdown
 * grid. A failed load shows the error view, whose reload button goes back through
 * IndexTodayNewsFragment.
 */
package com.gartadex.shoppingguide.presenter.impl;

import android.view.View;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.adapter.BaseFragmentAdapter;
import com.gartadex.shoppingguide.ui.fragment.TodayCategoryFragment;
import com.gartadex.shoppingguide.ui.fragment.TodayNewsArrivalFragment;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.gartadex.shoppingguide.ui.fragment.views.MainFragmentViews;
import com.gartadex.shoppingguide.ui.widget.tablayout.TabEntity;
import com.gartadex.shoppingguide.util.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日精选: the tabs are new arrivals plus the backend's categories, one page each.
 */
public class TodayNewsPresenter {

    private final MainFragmentViews views;
    /**
     * Tab titles in pager order; owned here, cleared and refilled on each successful load, and
     * also the backing list of the dropdown grid's adapter.
     */
    private final List<String> titles = new ArrayList<>();

    public TodayNewsPresenter(MainFragmentViews views) {
        this.views = views;
    }

    public void initTopLayout() {
        views.getSearchHintText().setText(R.string.today_search_hint);
    }

    /** Hides the error view, and the float ads, which are not shown. */
    public void initBottomLayout() {
        views.getErrorLayout().setVisibility(View.GONE);
        views.getFloatAdImage().setVisibility(View.GONE);
        views.getFloatView().setVisibility(View.GONE);
    }

    /**
     * Only starts the fetch; the pager stays empty until the callback arrives.
     */
    public void initPager() {
        loadPageData();
    }

    /** Fetches the categories and builds one page for each; a failure shows the error view. */
    public void loadPageData() {
        HttpUtil.get("category", new HttpUtil.Callback() {
            @Override
            public void onSuccess(String body) {
                // The body must be a JSON array of objects with name and cid; each becomes one
                // tab, so an empty array leaves only the new-arrivals tab.
                JSONArray categories = JSON.parseArray(body);
                List<BaseFragment> fragments = new ArrayList<>();
                List<TabEntity> tabEntities = new ArrayList<>();
                // Clearing first keeps a repeated load from appending a second set of titles after
                // the first.
                titles.clear();
                titles.add(views.getActivity().getString(R.string.today_tab_news));
                // Titles and fragments are added in step, so index i of each list describes the
                // same tab, with new arrivals at index 0.
                fragments.add(TodayNewsArrivalFragment.newInstance("shangxin"));
                for (int i = 0; i < categories.size(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    titles.add(category.getString("name"));
                    fragments.add(TodayCategoryFragment.newInstance(category.getString("name"), category.getString("cid")));
                }
                for (String title : titles) {
                    TabEntity tabEntity = new TabEntity();
                    tabEntity.setTitle(title);
                    tabEntities.add(tabEntity);
                }
                // Uses the hosting fragment's child fragment manager because the pages live inside
                // that fragment, not directly in the activity.
                BaseFragmentAdapter adapter = new BaseFragmentAdapter(views.getFragment().getChildFragmentManager(), views.getActivity());
                adapter.setData(titles, fragments);
                // Keeps every page alive, e.g. ten categories give eleven fragments and a limit of
                // eleven, so swiping never rebuilds a page.
                views.getViewPager().setOffscreenPageLimit(fragments.size());
                views.getViewPager().setAdapter(adapter);
                // The tab row adds its own page listener and marks the pager's current item, page
                // 0 on the first load.
                views.getTabLayout().setup(views.getViewPager(), tabEntities);
            }

            @Override
            public void onFailure(int code) {
                // setOnClickListener replaces any earlier listener, so repeated failures do not
                // stack reload handlers.
                views.getErrorLayout().setVisibility(View.VISIBLE);
                views.getErrorLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IndexTodayNewsFragment.reloadData();
                    }
                });
            }
        });
    }

    public void initDeployLayout() {
        initDeployGrid();
    }

    /** The dropdown lists the tabs in pager order. */
    public void initDeployGrid() {
        // The adapter reads from the titles list itself, so calling this before a successful load
        // gives an empty dropdown.
        views.getGridView().setAdapter(new ArrayAdapter<>(views.getActivity(), android.R.layout.simple_list_item_1, titles));
    }
}
