/*
 * Shows new-arrival goods in a two-column grid with pull-to-refresh and an error-reload panel.
 * initListener creates the presenter with this fragment as its RecyclerListViews. inflateView
 * inflates the layout, onCreateView binds the fields, and initView configures the grid and
 * requests the first load. The presenter reads views through the getters, most of which return
 * shared statics of IndexTodayNewsFragment. refreshData hands reloads to that class as well. Data
 * is loaded only while the fragment is visible and its view is created.
 */
package com.gartadex.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.NewsArrivalPresenterImpl;
import com.gartadex.shoppingguide.presenter.fragment.contract.NewsArrivalPresenter;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.gartadex.shoppingguide.ui.fragment.views.RecyclerListViews;
import com.gartadex.shoppingguide.util.SpaceItemDecoration;
import com.dalsalin.stat.sdk.core.StatSdk;

public class TodayNewsArrivalFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, RecyclerListViews {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Set in initView and read by loadData and by the presenter through getLayoutManager.
     */
    private GridLayoutManager layoutManager;
    private NewsArrivalPresenter presenter;

    /**
     * Stores the tag under the key "tag".
     */
    public static TodayNewsArrivalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        TodayNewsArrivalFragment fragment = new TodayNewsArrivalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike the category screen, the page name uses a fixed suffix instead of a category id.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatSdk.startFgPage(this.getClass().getSimpleName() + "_cid=shangxin");
    }

    /**
     * The page is stored only if the inherited hasLoaded flag is set.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasLoaded)
            StatSdk.storeFgPage();
    }

    /**
     * Resets the page to 1, then either creates the adapter and loads with code 60003 when none is
     * attached, or sets the page to the last visible position without loading. No bindAdapter call
     * happens here, unlike in the category fragment.
     */
    @Override
    protected void loadData() {


        if (isVisibleToUser && isViewCreated) {
            presenter.setPage(1);
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.initAdapter();
                presenter.loadData(60003);
            } else {
                presenter.setPage(layoutManager.findLastVisibleItemPosition());
            }
        }


    }

    /**
     * isViewCreated must be true before loadData so the guard can pass. The refresh listener is
     * attached only after that first load request.
     */
    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));
        isViewCreated = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Must run before initView, since loadData dereferences the presenter.
     */
    @Override
    public void initListener() {
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // The float button, its counter, to-top and root views come from static getters on
        // IndexTodayNewsFragment. Only the error view is this fragment's own error-reload layout.
        return IndexTodayNewsFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexTodayNewsFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexTodayNewsFragment.getFloatToTopLayout();
    }

    /**
     * Returns IndexTodayNewsFragment's cut-line view, not the layout inflated here.
     */
    @Override
    public View getRootView() {
        return IndexTodayNewsFragment.getCutLineView();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    /**
     * Fields are bound only after super returns the view, so they are usable from this point on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }

    /**
     * Reloads through IndexTodayNewsFragment's static reloadData instead of through this
     * fragment's presenter.
     */
    @Override
    public void refreshData() {
        IndexTodayNewsFragment.reloadData();
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Refresh uses the same code 60003 as the first load.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(60003);
    }

    /**
     * Stores the layout in the inherited rootView without reading any arguments.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);

    }

    /**
     * ButterKnife.unbind runs the binder's unbind, nulling the six bound fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override

    public void onPause() {
        super.onPause();
    }
}
