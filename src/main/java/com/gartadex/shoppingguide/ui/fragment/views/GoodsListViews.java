/*
 * Declares the widgets of a grid goods list screen: recycler view, swipe layout, grid layout
 * manager, empty and loading layouts, retry button, title and count labels, header and footer
 * layouts, plus the activity and a tag string.
 */
package com.gartadex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gartadex.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 商品列表接口
 */
public interface GoodsListViews {
    Activity getActivity();
    BetterRecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    GridLayoutManager getLayoutManager();
    RelativeLayout getEmptyLayout();
    LinearLayout getLoadingLayout();
    TextView getTitleText();
    TextView getCountText();
    LinearLayout getFooterLayout();
    LinearLayout getHeaderLayout();

    Button getRetryButton();
    String getTag();
}
