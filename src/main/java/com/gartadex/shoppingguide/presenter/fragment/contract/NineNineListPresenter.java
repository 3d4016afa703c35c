/*
 * Declares the 9.9 list steps: track the position, prepare the list, load data.
 */
package com.gartadex.shoppingguide.presenter.fragment.contract;

/**
 * 9.9 商品列表
 */
public interface NineNineListPresenter {
    void updatePosition(int position);

    void initList();

    void load(int code);
}
