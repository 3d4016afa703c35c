/*
 * Contract for one goods list presenter; initList must run before load or updatePosition.
 */
package com.gartadex.shoppingguide.presenter.fragment.contract;

/**
 * 咚咚抢 商品列表
 */
public interface GoodsListPresenter {
    void updatePosition(int position);

    void initList();

    void load(int code);
}
