/*
 * Runs one nine goods grid through a GoodsListHelper, with sort radios and loading and error views
 * but no empty view. initList wires everything and sets the adapter, after which load fetches.
 */
package com.gartadex.shoppingguide.presenter.fragment;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.contract.NineNineListPresenter;
import com.gartadex.shoppingguide.ui.fragment.views.RadioListViews;

public class NineNineListPresenterImpl implements NineNineListPresenter {

    private final RadioListViews views;
    private final GoodsListHelper helper = new GoodsListHelper("nine", R.layout.item_goods_grid);

    public NineNineListPresenterImpl(RadioListViews views) {
        this.views = views;
    }

    @Override
    public void updatePosition(int position) {
        helper.setPosition(position);
    }

    @Override
    public void initList() {
        // The category tag is read once, at initList, and sent with every request of this list.
        helper.setTag(views.getCategoryTag());
        helper.floatViews(views.getFloatButtonLayout(), views.getFloatNumLayout(), views.getCurrentNumText(),
                views.getTotalNumText(), views.getToTopLayout());
        helper.statusViews(views.getLoadingLayout(), views.getErrorLayout(), null);
        // Picking a sort reloads page 1, sending the radio's index as the sort value.
        helper.sortBy(views.getRadioGroup());
        helper.attach(views.getRecyclerView(), views.getLayoutManager(), views.getSwipeLayout());
        helper.bind();
    }

    @Override
    public void load(int code) {
        helper.load(code);
    }
}
