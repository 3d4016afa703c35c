/*
 * Declares the widgets of a goods list screen with a RadioGroup: recycler view, swipe layout, grid
 * layout manager, float button layouts with current and total number labels, error and loading
 * layouts with a retry button, and a category tag string.
 */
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
     * A grid goods list like GoodsListViews, plus a RadioGroup; the layout manager is still a
     * GridLayoutManager.
     */
    RadioGroup getRadioGroup();
    SwipeToLoadLayout getSwipeLayout();
    GridLayoutManager getLayoutManager();
    RelativeLayout getFloatButtonLayout();
    LinearLayout getFloatNumLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getToTopLayout();

    LinearLayout getErrorLayout();
    LinearLayout getLoadingLayout();
    Button getRetryButton();

    String getCategoryTag();
}
