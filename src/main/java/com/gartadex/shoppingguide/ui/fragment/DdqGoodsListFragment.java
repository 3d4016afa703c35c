/*
 * Shows one tab of goods in a vertical pull-to-refresh list and hands loading, refresh and error
 * handling to a GoodsListPresenterImpl, which reads views back through the GoodsLinearViews
 * getters. The tab number comes in through newInstance, is read from the arguments in inflateView
 * and is given to the presenter as getPosition. initListener creates the presenter, then initView
 * sets up the list and triggers the first loadData, which runs only while the page is both visible
 * and built. Visibility changes report page starts and stores to StatSdk. The floating counter and
 * to-top views are borrowed from DdqActivity.
 */
package com.gartadex.shoppingguide.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.GoodsListPresenterImpl;
import com.gartadex.shoppingguide.presenter.fragment.contract.GoodsListPresenter;
import com.gartadex.shoppingguide.ui.activity.DdqActivity;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.fragment.views.GoodsLinearViews;
import com.gartadex.shoppingguide.ui.widget.BetterRecyclerView;
import com.gartadex.shoppingguide.util.SpaceItemDecoration;
import com.gartadex.shoppingguide.util.log.LogUtil;
import com.dalsalin.stat.sdk.core.StatSdk;

public class DdqGoodsListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, GoodsLinearViews {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    private GoodsListPresenter presenter;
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
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Holds the tab number from the arguments, 0 when none was stored. getPosition returns it, and
     * the StatSdk page name includes it.
     */
    private int typeTag = 0;
    private int pageIndex = 0;
    private LinearLayoutManager linearLayoutManager;
    // 0 while resumed, 1 after onPause
    public static int pauseState = 0;

    /**
     * Stores typeTag in the arguments Bundle rather than a field, so the value is still there when
     * the system recreates the fragment; inflateView reads it back.
     */
    public static DdqGoodsListFragment newInstance(int typeTag) {
        DdqGoodsListFragment fragment = new DdqGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeTag", typeTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class name plus the tab, so typeTag 3 gives
        // DdqGoodsListFragment_typeTag=3. It uses whatever typeTag holds at that moment, which is
        // 0 until inflateView has run.
        StatSdk.startFgPage(this.getClass().getSimpleName() + "_typeTag=" + typeTag);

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
        LogUtil.print("isVisible-->" + isVisibleToUser);
        // Both flags must hold. initView sets isViewCreated just before its own loadData call, and
        // isVisibleToUser is inherited.
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        // The position is reset to 1 on every load, and the else branch below overwrites it when
        // the list already has an adapter.
        presenter.updatePosition(1);
        // A null adapter means the list was never filled, so initList then load(70004) build it,
        // but only while activity is non-null. A list that already has an adapter is not refetched
        // here.
        if (recyclerGoodsList.getAdapter() == null) {
            if (activity != null) {
                presenter.initList();
                presenter.load(70004);
            }
        } else {
            // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row is
            // laid out, and that -1 is passed on unchanged.
            presenter.updatePosition(linearLayoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(linearLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        // isViewCreated must be set before this loadData call; otherwise the guard in loadData
        // returns early and the first visible load never happens.
        isViewCreated = true;
        loadData();
        // Pull-to-refresh is wired only after the first load request.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        // loadData and onRefresh both call presenter, so this method must have run before initView
        // or any refresh.
        presenter = new GoodsListPresenterImpl(this);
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
        // A pull-to-refresh sends load(70001), the same request that NineNineListFragment sends on
        // refresh.
        presenter.load(70001);
    }

    @Override
    public int getPosition() {
        return typeTag;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // These getters return views from DdqActivity statics, so every instance of this fragment
        // shares the same float button, counter and to-top views.
        return DdqActivity.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return DdqActivity.getFloatNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return DdqActivity.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return DdqActivity.getTotalNumText();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // This requires arguments set by newInstance: getArguments() is null for a fragment built
        // without them, and this call would then throw. A missing key yields 0.
        typeTag = getArguments().getInt("typeTag", 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears every bound view field, undoing the bind in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pauseState is static, so whichever instance of this class last resumed or paused sets it
        // for all of them.
        pauseState = 0;
        LogUtil.print("onFragment--->onResume" + pauseState);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseState = 1;
        LogUtil.print("onFragment--->onPause" + pauseState);
    }

    @Override
    public LinearLayout getToTopLayout() {
        return DdqActivity.getToTopLayout();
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
        // fails if that view lacks one of the ids.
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
