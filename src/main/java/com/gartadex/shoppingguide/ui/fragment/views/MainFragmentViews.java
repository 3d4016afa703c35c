/*
 * Declares what the main screen exposes to code that drives it: the top bar with its search hint
 * and icon, the activity and fragment, a pager with its tab strip, a grid, an error layout, a
 * float ad image, a draggable float view and the root view.
 */
package com.gartadex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.widget.DragFloatView;
import com.gartadex.shoppingguide.ui.widget.HackyViewPager;
import com.gartadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface MainFragmentViews {

    LinearLayout getTopLayout();
    TextView getSearchHintText();
    ImageView getIconView();

    Activity getActivity();
    BaseFragment getFragment();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
    GridView getGridView();
    LinearLayout getErrorLayout();
    ImageView getFloatAdImage();
    DragFloatView getFloatView();
    View getRootView();

}
