/*
 * Contract for the category tab presenter; initAdapter must run before bindAdapter and loadData.
 */
package com.gartadex.shoppingguide.presenter.fragment.contract;

/**
 * 今日分类
 */
public interface CategoryPresenter {
    void setPage(int page);

    void initAdapter();

    void bindAdapter();

    void loadData(int code);
}
