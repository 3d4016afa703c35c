/*
 * An ImageView with no behaviour of its own; the constructors allow creating it in code or from
 * layout XML.
 */
package com.gartadex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页浮动广告; ads are not shown, so the view stays hidden.
 */
public class DragFloatView extends ImageView {

    public DragFloatView(Context context) {
        super(context);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
