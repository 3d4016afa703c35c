package com.gartadex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gartadex.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 商品列表接口
 */
public interface RadioListViews {
    Activity getActivity();
    BetterRecyclerView getRecyclerView();
    /**
     * Same members as GoodsListViews, plus a RadioGroup and a tip layout; the layout manager is
     * still a GridLayoutManager.
     */
    RadioGroup getRadioGroup();
    SwipeToLoadLayout getSwipeLayout();
    GridLayoutManager getLayoutManager();
    RelativeLayout getEmptyLayout();
    LinearLayout getLoadingLayout();
    TextView getTitleText();
    TextView getCountText();
    LinearLayout getHeaderLayout();

    LinearLayout getFooterLayout();
    LinearLayout getTipLayout();
    Button getRetryButton();

    String getCategoryTag();
}
