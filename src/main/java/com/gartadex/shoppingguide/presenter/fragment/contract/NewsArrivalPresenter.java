/*
 * Declares the new-arrivals list steps: set the page, prepare the adapter, load data.
 */
package com.gartadex.shoppingguide.presenter.fragment.contract;

/**
 * 今日上新
 */
public interface NewsArrivalPresenter {
    void setPage(int page);

    void initAdapter();

    void loadData(int code);
}
