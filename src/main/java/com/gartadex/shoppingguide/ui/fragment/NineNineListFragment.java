/*
 * Shows one category of goods in a two-column pull-to-refresh grid with a sort-order radio group.
 * Loading, refresh and error handling go to a NineNineListPresenterImpl, which reads views back
 * through the RadioListViews getters. The category string comes in through newInstance, is read in
 * inflateView and is given to the presenter by getCategoryTag. initListener creates the presenter,
 * then initView sets up the grid and triggers the first loadData, which runs only while the page
 * is both visible and built. Visibility changes report to StatSdk, and the floating counter and
 * to-top views come from IndexNineNineFragment statics, so every instance shares them.
 */
package com.gartadex.shoppingguide.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.gartadex.shoppingguide.presenter.fragment.NineNineListPresenterImpl;
import com.gartadex.shoppingguide.presenter.fragment.contract.NineNineListPresenter;
import com.gartadex.shoppingguide.ui.fragment.views.RadioListViews;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.gartadex.shoppingguide.ui.widget.BetterRecyclerView;
import com.gartadex.shoppingguide.util.SpaceItemDecoration;
import com.dalsalin.stat.sdk.core.StatSdk;

public class NineNineListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, RadioListViews {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    private NineNineListPresenter presenter;
    @Bind(R.id.rbt_order_by_average)
    RadioButton rbtOrderByAverage;
    @Bind(R.id.rbt_order_by_latest)
    RadioButton rbtOrderByLatest;
    @Bind(R.id.rbt_order_by_sell)
    RadioButton rbtOrderBySell;
    @Bind(R.id.rbt_order_by_price)
    RadioButton rbtOrderByPrice;
    @Bind(R.id.rgp_goods_list_order_by)
    RadioGroup rgpGoodsListOrderBy;
    @Bind(R.id.linear_order)
    LinearLayout linearOrder;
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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Stays "" when the argument is null or empty. getCategoryTag returns this value.
     */
    private String categoryTag = "";
    private GridLayoutManager gridLayoutManager;

    /**
     * Keeps the tag in the arguments Bundle so it survives recreation of the fragment. inflateView
     * leaves categoryTag at its default for a null or empty tag.
     */
    public static NineNineListFragment newInstance(String tag) {
        NineNineListFragment fragment = new NineNineListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryTag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class name plus the category, so tag "food" gives
        // NineNineListFragment_categoryTag=food. An unset tag ends the name at the equals sign.
        StatSdk.startFgPage(this.getClass().getSimpleName() + "_categoryTag=" + categoryTag);

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The store is skipped while the inherited hasLoaded flag is false.
        if(hasLoaded) {
            StatSdk.storeFgPage();
        }
    }

    // Loads only once the view is created and the page is visible
    @Override
    protected void loadData() {
        // Both flags must hold. initView sets isViewCreated just before its own loadData call, and
        // isVisibleToUser is inherited.
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        // The position is reset to 1, then replaced by the last visible grid cell when an adapter
        // already exists. findLastVisibleItemPosition gives -1 when nothing is laid out, and that
        // value is passed on unchanged.
        presenter.updatePosition(1);
        // Only a list without an adapter is built and fetched, through initList then load(70002),
        // and only while activity is non-null. Returning to a filled grid fetches nothing here.
        if (recyclerGoodsList.getAdapter() == null) {
            if (activity != null) {
                presenter.initList();
                presenter.load(70002);
            }
        } else {
            presenter.updatePosition(gridLayoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Uses two columns, so item positions 0 and 1 share the first row and positions 2 and 3
        // the second.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // This must come before loadData; otherwise the guard in loadData returns before the first
        // load.
        isViewCreated = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        // loadData and onRefresh call presenter, so this method must have run before initView or
        // any refresh.
        presenter = new NineNineListPresenterImpl(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public void onRefresh() {
        // A refresh sends load(70001), the same request that DdqGoodsListFragment sends on
        // refresh.
        presenter.load(70001);
    }

    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // getArguments() is null unless the fragment came from newInstance, and the chained call
        // would then throw.
        String tag = getArguments().getString("categoryTag");
        // TextUtils.isEmpty is true for both null and "", so either one keeps the default.
        if (!TextUtils.isEmpty(tag)) {
            categoryTag = tag;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all thirteen bound fields, undoing the bind in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public RadioGroup getRadioGroup() {
        return rgpGoodsListOrderBy;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexNineNineFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNineFragment.getFloatNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexNineNineFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexNineNineFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexNineNineFragment.getToTopLayout();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to views inside the view returned by super.onCreateView; binding
        // fails if that view lacks any of the thirteen ids.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }
}
