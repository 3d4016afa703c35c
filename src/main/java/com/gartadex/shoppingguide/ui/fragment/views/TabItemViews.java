package com.gartadex.shoppingguide.ui.fragment.views;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Widgets of a single tab item: cache-size and version labels, icon and the layout holding them.
 */
public interface TabItemViews {
    Activity getActivity();
    TextView getCacheSizeText();
    TextView getVersionNameText();
    LinearLayout getItemLayout();
    ImageView getIconView();
}
