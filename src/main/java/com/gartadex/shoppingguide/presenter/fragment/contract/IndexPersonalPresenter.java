/*
 * Declares the personal-center actions: loading data, navigation, clearing cache, sharing the app
 * and checking for updates.
 */
package com.gartadex.shoppingguide.presenter.fragment.contract;

/**
 * 个人中心
 */
public interface IndexPersonalPresenter {
    void initData();

    void toOtherPage(int type);

    void toTradePage(int type);

    void clearCache();

    void shareApp();

    void checkUpdate();
}
