/*
 * Runs one category tab's goods grid by handing everything to a GoodsListHelper of list type
 * category. initAdapter wires the category tag, float counter, loading and error views, sort
 * radios and scroll tracking. bindAdapter then sets the adapter on the list, and loadData fetches
 * the first page.
 */
package com.gartadex.shoppingguide.presenter.fragment;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.contract.CategoryPresenter;
import com.gartadex.shoppingguide.ui.fragment.views.RadioGridViews;

public class CategoryPresenterImpl implements CategoryPresenter {

    private final RadioGridViews views;
    private final GoodsListHelper helper = new GoodsListHelper("category", R.layout.item_goods_grid);

    public CategoryPresenterImpl(RadioGridViews views) {
        this.views = views;
    }

    @Override
    public void setPage(int page) {
        helper.setPosition(page);
    }

    @Override
    public void initAdapter() {
        // The tag is read only here, so the views must know their category id before initAdapter;
        // it then goes into every request.
        helper.setTag(views.getCategoryId());
        helper.floatViews(views.getFloatButtonLayout(), views.getFloatNumLayout(), views.getCurrentNumText(),
                views.getTotalNumText(), views.getToTopLayout());
        // There is no empty view, so a category with no goods shows a blank grid.
        helper.statusViews(views.getLoadingLayout(), views.getErrorLayout(), null);
        helper.sortBy(views.getRadioGroup());
        helper.attach(views.getRecyclerView(), views.getLayoutManager(), views.getSwipeLayout());
    }

    @Override
    public void bindAdapter() {
        helper.bind();
    }

    @Override
    public void loadData(int code) {
        helper.load(code);
    }
}
