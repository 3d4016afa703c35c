/*
 * Declares a grid-managed list screen built on a plain RecyclerView rather than
 * BetterRecyclerView, with its root view, swipe layout, float button layouts, number labels and an
 * error layout.
 */
package com.gartadex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 商品列表接口
 */
public interface RecyclerListViews {
    Activity getActivity();
    View getRootView();
    RecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    GridLayoutManager getLayoutManager();
    RelativeLayout getFloatButtonLayout();
    LinearLayout getFloatNumLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getToTopLayout();
    /**
     * The only member here that is an action rather than a widget accessor.
     */
    void refreshData();
    LinearLayout getErrorLayout();
}
