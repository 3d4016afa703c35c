/*
 * Runs one ddq goods list in linear rows through a GoodsListHelper. initList wires the float
 * counter, loading, error and empty views and the scroll tracking, then sets the adapter, so load
 * can follow at once.
 */
package com.gartadex.shoppingguide.presenter.fragment;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.contract.GoodsListPresenter;
import com.gartadex.shoppingguide.ui.fragment.views.GoodsLinearViews;

public class GoodsListPresenterImpl implements GoodsListPresenter {

    private final GoodsLinearViews views;
    private final GoodsListHelper helper = new GoodsListHelper("ddq", R.layout.item_goods_linear);

    public GoodsListPresenterImpl(GoodsLinearViews views) {
        this.views = views;
    }

    @Override
    public void updatePosition(int position) {
        helper.setPosition(position);
    }

    @Override
    public void initList() {
        // The list's position becomes the request tag; for example, position 2 sends tag=2.
        helper.setTag(String.valueOf(views.getPosition()));
        helper.floatViews(views.getFloatButtonLayout(), views.getFloatNumLayout(), views.getCurrentNumText(),
                views.getTotalNumText(), views.getToTopLayout());
        helper.statusViews(views.getLoadingLayout(), views.getErrorLayout(), views.getEmptyLayout());
        // sortBy is never called here, so requests always use sort 0.
        helper.attach(views.getRecyclerView(), views.getLayoutManager(), views.getSwipeLayout());
        helper.bind();
    }

    @Override
    public void load(int code) {
        helper.load(code);
    }
}
