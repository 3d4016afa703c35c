/*
 * Base for the app's fragments that fixes the order of view setup and turns visibility hints into
 * callbacks. onCreateView has the subclass inflate rootView, stores the host activity, binds
 * annotated fields to rootView, then calls initListener and initView. A visible hint calls
 * onVisible, which by default runs loadData, and a hidden hint calls onInvisible.
 */
package com.gartadex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    public final String className = getClass().getName();
    /**
     * Static, so one value is shared by every BaseFragment instance and replaced by whichever
     * fragment last ran onCreateView.
     */
    protected static Activity activity;
    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisibleToUser;
    /**
     * 是否加载过数据 --注意该字段只提供给子类使用
     */
    protected boolean hasLoaded = false;
    /**
     * Fragment的View加载完毕的标记
     */
    protected boolean isViewCreated;
    protected View rootView;

    public BaseFragment() {
    }


    protected void onVisible() {
        loadData();
    }

    protected abstract void loadData();

    protected void onInvisible() {
    }

    protected abstract void initView();

    public abstract void initListener();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateView must assign rootView, because the bind call below reads it.
        inflateView(inflater, container, savedInstanceState);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        initListener();
        initView();
        return rootView;
    }

    //资源文件布局
    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint after super has stored it; each visible hint calls onVisible again, so
        // loadData can run more than once.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            hasLoaded = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            if (hasLoaded) {
            }
            onInvisible();
        }
    }

}
