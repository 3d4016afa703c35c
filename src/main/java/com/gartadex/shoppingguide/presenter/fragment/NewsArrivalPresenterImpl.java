/*
 * Runs the new arrivals grid on the today page through a GoodsListHelper of type news. It shares
 * the today page's float counter and has no loading or empty view. Its retry button rebuilds the
 * whole today page rather than reloading this list alone.
 */
package com.gartadex.shoppingguide.presenter.fragment;

import android.view.View;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.contract.NewsArrivalPresenter;
import com.gartadex.shoppingguide.ui.fragment.views.RecyclerListViews;

public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {

    private final RecyclerListViews views;
    private final GoodsListHelper helper = new GoodsListHelper("news", R.layout.item_goods_grid);

    public NewsArrivalPresenterImpl(RecyclerListViews views) {
        this.views = views;
    }

    @Override
    public void setPage(int page) {
        // Also hands the shared float button and total back to this list.
        helper.setPosition(page);
    }

    @Override
    public void initAdapter() {
        // The float button and its counter belong to the today page (see the views' getters).
        helper.floatViews(views.getFloatButtonLayout(), views.getFloatNumLayout(), views.getCurrentNumText(),
                views.getTotalNumText(), views.getToTopLayout());
        // statusViews sets the helper's reload listener on the retry button first; the listener
        // set next replaces it, since a view keeps only one click listener.
        helper.statusViews(null, views.getErrorLayout(), null);
        // Retry rebuilds the whole today page, as the views' refreshData does.
        views.getErrorLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                views.refreshData();
            }
        });
        // setTag and sortBy are never called, so requests send an empty tag and sort 0.
        helper.attach(views.getRecyclerView(), views.getLayoutManager(), views.getSwipeLayout());
        helper.bind();
    }

    @Override
    public void loadData(int code) {
        helper.load(code);
    }
}
