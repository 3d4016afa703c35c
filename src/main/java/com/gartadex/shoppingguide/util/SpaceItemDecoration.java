/*
 * Sets the spacing around RecyclerView items by list type, converting the dp space to pixels with
 * the screen density.
 */
package com.gartadex.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距: 10010 is a linear list (space below each row); the other types (10001, 10003, 10006)
 * are two-column grids (space around each card, halved between the columns).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int space;

    public SpaceItemDecoration(int type, int space) {
        this.type = type;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = (int) (space * view.getResources().getDisplayMetrics().density);
        if (type == 10010) {
            outRect.set(0, 0, 0, px);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        boolean left = position % 2 == 0;
        // E.g. space 8 at density 2 gives 16 px: position 0 gets (16, 16, 8, 16) and position 3
        // gets (8, 0, 16, 16); only the first row gets a top gap.
        outRect.set(left ? px : px / 2, position < 2 ? px : 0, left ? px / 2 : px, px);
    }
}
