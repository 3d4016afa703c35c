/*
 * Shows a two-column grid of goods for one category id, with pull-to-refresh, an ordering radio
 * group, and error and loading panels. initListener creates the presenter with this fragment as
 * its view. inflateView inflates the layout and reads the category id, onCreateView binds the
 * fields, and initView sets up the grid and triggers the first load. The presenter pulls views
 * back through the getters. The float button, counter, to-top and cut-line views are shared
 * statics of IndexTodayNewsFragment. A load happens only while the fragment is both visible and
 * has its view created.
 */
package com.gartadex.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.CategoryPresenterImpl;
import com.gartadex.shoppingguide.presenter.fragment.contract.CategoryPresenter;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.gartadex.shoppingguide.ui.fragment.views.RadioGridViews;
import com.gartadex.shoppingguide.ui.widget.BetterRecyclerView;
import com.gartadex.shoppingguide.util.SpaceItemDecoration;
import com.dalsalin.stat.sdk.core.StatSdk;

public class TodayCategoryFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, RadioGridViews {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.rgp_goods_list_order_by)
    RadioGroup rgpGoodsListOrderBy;
    @Bind(R.id.rbt_order_by_average)
    RadioButton rbt_order_by_average;
    @Bind(R.id.rbt_order_by_latest)
    RadioButton rbt_order_by_latest;
    @Bind(R.id.rbt_order_by_sell)
    RadioButton rbt_order_by_sell;
    @Bind(R.id.rbt_order_by_price)
    RadioButton rbt_order_by_price;
    @Bind(R.id.linear_order)
    LinearLayout linearOrder;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    IndexTodayNewsFragment newsFragment=new IndexTodayNewsFragment();
    /**
     * Created in initView; loadData also uses it to read the last visible position when the list
     * already has an adapter.
     */
    private GridLayoutManager layoutManager;
    private CategoryPresenter presenter;
    /**
     * Stays empty unless a non-empty cid arrives in the arguments; it feeds both the stats page
     * name and getCategoryId.
     */
    private String categoryId = "";

    /**
     * Only cid goes into the arguments, under the key "cid" that inflateView reads back; the tag
     * parameter is not put into the Bundle.
     */
    public static TodayCategoryFragment newInstance(String tag, String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        TodayCategoryFragment fragment = new TodayCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page name joins the runtime class name with the id, e.g. cid "5" gives
     * "TodayCategoryFragment_cid=5".
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatSdk.startFgPage(this.getClass().getSimpleName() + "_cid=" + categoryId);
    }

    /**
     * The page is stored only when the inherited hasLoaded flag is set.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasLoaded)
            StatSdk.storeFgPage();
    }

    /**
     * The page is reset to 1 first. On the first pass there is no adapter, so the presenter builds
     * and binds one and loads with code 70002. On later passes no load is made and the page is
     * overwritten with the last visible item position, e.g. item 11 gives page 11. RecyclerView
     * returns -1 for this when no item is visible.
     */
    @Override
    protected void loadData() {


        if (isVisibleToUser && isViewCreated) {
            presenter.setPage(1);
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initAdapter();
                presenter.bindAdapter();
                presenter.loadData(70002);
            } else {
                presenter.setPage(layoutManager.findLastVisibleItemPosition());
            }
        }


    }

    /**
     * The flag is set before loadData, so its visibility-and-view guard can pass on this first
     * call if the fragment is already visible.
     */
    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003, 8));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        isViewCreated = true;
        loadData();


    }

    /**
     * Must run before initView, since loadData dereferences the presenter.
     */
    @Override
    public void initListener() {
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // The float button, its counter and to-top views come from static getters on
        // IndexTodayNewsFragment, not from this fragment's own layout.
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

    @Override
    public RadioGroup getRadioGroup() {
        return rgpGoodsListOrderBy;
    }

    @Override
    public LinearLayout getOrderLayout() {
        return linearOrder;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    /**
     * Returns IndexTodayNewsFragment's cut-line view, not this fragment's inflated rootView.
     */
    @Override
    public View getRootView() {
        return IndexTodayNewsFragment.getCutLineView();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pull-to-refresh loads with code 70001, not the 70002 used for the first load.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    /**
     * Requires arguments such as newInstance sets; getArguments() is null otherwise and the cid
     * read would throw.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        String cid = getArguments().getString("cid");
        if (!TextUtils.isEmpty(cid)) {
            categoryId = cid;
        }
        Log.e("tabName------------>>>", "cid" + categoryId);
    }

    /**
     * Unbinding after super nulls every bound view field through the generated binder.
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
