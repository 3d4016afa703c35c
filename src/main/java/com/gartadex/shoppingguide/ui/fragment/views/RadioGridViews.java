package com.gartadex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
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
public interface RadioGridViews {
    Activity getActivity();
    /**
     * Differs from RadioListViews only by also exposing the root view and the sort bar layout,
     * and by naming its category an id; every other accessor has the same name and type.
     */
    View getRootView();
    BetterRecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    GridLayoutManager getLayoutManager();
    RelativeLayout getFloatButtonLayout();
    LinearLayout getFloatNumLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getToTopLayout();
    RadioGroup getRadioGroup();
    LinearLayout getOrderLayout();
    LinearLayout getErrorLayout();
    LinearLayout getLoadingLayout();
    Button getRetryButton();
    String getCategoryId();
}
