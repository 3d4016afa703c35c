package com.gartadex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Widgets of a single tab item: title, count, icon and the layout holding them.
 */
public interface TabItemViews {
    Activity getActivity();
    TextView getTitleText();
    TextView getCountText();
    LinearLayout getItemLayout();
    ImageView getIconView();
}
