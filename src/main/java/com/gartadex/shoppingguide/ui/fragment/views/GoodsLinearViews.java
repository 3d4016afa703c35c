/*
 * Declares what a linear goods list screen exposes: its activity, a recycler view with its swipe
 * layout and layout manager, empty, error and loading layouts with a retry button, a position
 * value, and the float button layouts with current and total number labels. Code holding only this
 * interface can drive the list through it.
 */
package com.gartadex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gartadex.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 商品列表接口
 */
public interface GoodsLinearViews {
    Activity getActivity();
    BetterRecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    /**
     * Unlike GoodsListViews, this uses a LinearLayoutManager.
     */
    LinearLayoutManager getLayoutManager();
    RelativeLayout getEmptyLayout();
    int getPosition();
    RelativeLayout getFloatButtonLayout();
    LinearLayout getFloatNumLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getToTopLayout();
    LinearLayout getErrorLayout();
    LinearLayout getLoadingLayout();
    Button getRetryButton();
}
