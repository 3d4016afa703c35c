/*
 * A horizontally scrolling row of text tabs bound to a ViewPager. setup replaces any earlier tabs
 * with one TextView per TabEntity, wires each tab's click to its page and listens for page
 * changes. select then marks exactly one tab as selected, which drives the selector_tab_text
 * colour, and scrolls the row to that tab. Tab i always stands for page i, so the entity list must
 * be in pager order.
 */
package com.gartadex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app12650.R;

import java.util.List;

/**
 * A row of text tabs over a ViewPager: a tab selects its page, and the selected tab follows the
 * pager.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // All tabs go into this one LinearLayout because a HorizontalScrollView holds a single
        // child.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setup(final ViewPager viewPager, List<TabEntity> tabEntities) {
        tabsContainer.removeAllViews();
        // Converts 12 dp to pixels, e.g. 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabEntities.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(getResources().getColorStateList(R.color.selector_tab_text));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The initial mark comes from the pager, so a pager already on page 2 starts with tab 2
        // selected.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        // getChildAt returns null for a position with no tab, and the row then does not scroll.
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }
}
