/*
 * Shows a tabbed, paged screen with a search bar, a drop-down category grid, an error panel and
 * floating buttons, and hands most of the setup to a TodayNewsPresenter through the
 * MainFragmentViews getters. initListener creates the presenter, inflateView inflates the layout
 * and stores many plain views in static fields, onCreateView binds the annotated fields, and
 * initView asks the presenter to build the top, bottom, pager and drop-down parts. The drop-down
 * opens and closes only through toggleDeployPop, which keeps popState in step with the animations.
 * The static state is shared by every instance and is cleared in onDestroyView, so the static
 * methods work only while a view exists.
 */
package com.gartadex.shoppingguide.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.impl.TodayNewsPresenter;
import com.gartadex.shoppingguide.ui.activity.GoodsSearchActivity;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.fragment.views.MainFragmentViews;
import com.gartadex.shoppingguide.ui.widget.DragFloatView;
import com.gartadex.shoppingguide.ui.widget.HackyViewPager;
import com.gartadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.gartadex.shoppingguide.util.log.LogUtil;
import com.dalsalin.stat.sdk.core.StatSdk;

/**
 * 今日精选主
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, MainFragmentViews {

    //今日精选页找部件
    private static RelativeLayout floatBtnLayout; // 浮动按钮 UI
    private static View cutLineView; // 与底部分割线
    private static LinearLayout floatBtnNumLayout; // 浮动按钮 数字
    private static TextView currentNumText, totalNumText;
    private static LinearLayout floatToTopLayout, titleNewLayout; //返回顶部 Bar
    private static LinearLayout popLayout; // 今日精选 下来布局
    private static ImageView deployImage; //下拉菜单的 状态指示
    private static GridView deployGrid; //下拉菜单
    private static TextView chosenTypeText; //选中的 类别
    private static View popCloseView; //关闭透明背景布局
    /**
     * The deploy click listener loads rotateAnimation before it calls toggleDeployPop(true), which
     * then calls reset on it; opening depends on that order.
     */
    private static Animation rotateAnimation, popAnimation, dismissAnimation; //动画
    private static int popState; //1 : 展开状态 0：关闭状态
    private CustomTabLayout customTabLayout;
    /**
     * The presenter is static so that reloadData and the other static paths can reach it. It is
     * set in initListener and set to null in onDestroyView.
     */
    private static TodayNewsPresenter presenter; //今日精选 实现类
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo; //今日精选图标
    @Bind(R.id.linear_title_today_search)
    LinearLayout linearTitleTodaySearch; //搜索布局
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc; // 搜索默认文字
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy; // 展开布局按钮
    @Bind(R.id.linear_tab)
    LinearLayout linearTab; // 整个 tabLayout 父布局
    @Bind(R.id.tab)
    FrameLayout tab; //tabLayout  父布局
    @Bind(R.id.viewpager)
    HackyViewPager viewPagerTodayNew;//  分页 viewPager
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder; // 加载失败 图片提示
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder; //加载失败 文字提示
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload; // 重试button
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload; // 错误页 父布局
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * These static views are reassigned in inflateView, so every static getter returns the views
     * of whichever instance inflated last; onDestroyView lets them go.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static View getCutLineView() {
        return cutLineView;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 从新加载当前页数据
     */
    public static void reloadData() {
        // Rebuilds the top and bottom layouts before loading the page data. Because it goes
        // through the static presenter, initListener must have run and onDestroyView must not have
        // run since.
        presenter.initTopLayout();
        presenter.initBottomLayout();
        presenter.loadPageData();
    }

    /**
     * 选中指定 界面 pager
     */
    private void selectPage(int position) {
        // Closes the drop-down first so the grid does not stay open over the page just chosen; the
        // true argument makes the pager scroll smoothly to position.
        toggleDeployPop(false);
        viewPagerTodayNew.setCurrentItem(position, true);
    }

    /**
     * activity handle 回退按钮事件
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // handle starts true, so any key other than Back is reported as handled. Back is consumed
        // only while popLayout is shown, which closes it; otherwise it returns false and the
        // activity does its default.
        boolean handle = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (popLayout.isShown()) {
                toggleDeployPop(false);
            } else {
                handle = false;  // do default
            }
        }
        return handle;
    }


    /**
     * grid 监听
     */
    private void initGridListener() {
        // Runs on every opening of the drop-down from the deploy listener, so initDeployGrid is
        // called again and a new item listener replaces the previous one each time.
        presenter.initDeployGrid();
        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position is used directly as the pager index, so the grid items must be
                // in the same order as the pages; for example, tapping the third item selects page
                // 2.
                IndexTodayNewsFragment.this.selectPage(i);
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 打开搜索界面
     */
    private void openSearch() {
        // The event is recorded before the drop-down closes and the search activity starts.
        StatSdk.trackEvent(getActivity(), "linear_click_index_to_search", "index_to_search");
        toggleDeployPop(false);
        Intent intent = new Intent(getActivity(), GoodsSearchActivity.class);
        getActivity().startActivity(intent);
    }


    /**
     * The tag is stored under the "tag" key of the arguments Bundle; no code in this class reads
     * it back.
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Does nothing; page loading in this class goes through the presenter, for example
     * loadPageData in reloadData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // customTabLayout is inflated and found before the presenter calls, so getTabLayout
        // already returns it when they run. This method also needs the presenter from initListener
        // and the static views from inflateView.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // 今日精选 顶部 和 底部 固定布局
        presenter.initTopLayout();
        presenter.initBottomLayout();
        //今日精选 分页
        presenter.initPager();
        // 今日精选 展开布局
        presenter.initDeployLayout();
        linearTitleTodaySearch.setOnClickListener(this);
        //今日精选 - 下拉选择分类
        IndexTodayNewsFragment.popState = 0;
        IndexTodayNewsFragment.popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDeployPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                deployImage.setAnimation(rotateAnimation);
                // popState picks the branch: 0 registers the grid listener and opens the
                // drop-down; 1 closes it and makes the pager non-focusable; any other value does
                // nothing.
                if (popState == 0) {
                    initGridListener();
                    toggleDeployPop(true);
                } else if (popState == 1) {
                    IndexTodayNewsFragment.toggleDeployPop(false);
                    viewPagerTodayNew.setFocusable(false);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Creates the presenter with this fragment as its MainFragmentViews; every presenter call
        // in this class depends on it.
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the rootView returned by the base class, and they stay set
        // until ButterKnife.unbind runs in onDestroyView.
        ButterKnife.bind(this, rootView);
        LogUtil.log("Frag_status------->", "onCreateView");
        return rootView;
    }


    /**
     * 弹起展示指示区域
     */
    private static void toggleDeployPop(boolean show) {
        // Opening restarts the 0 to 180 rotation, shows popLayout and chosenTypeText, animates the
        // grid in and sets popState to 1. Closing runs only while popLayout is shown, so a second
        // close call does nothing and leaves popState unchanged.
        if (show) {
            rotateAnimation.reset();
            rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            deployImage.startAnimation(rotateAnimation);
            popLayout.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            deployGrid.startAnimation(popAnimation);
            chosenTypeText.setVisibility(View.VISIBLE);
            popState = 1;
        } else if (popLayout.isShown()) {
            rotateAnimation.reset();
            rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            deployImage.startAnimation(rotateAnimation);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            deployGrid.startAnimation(popAnimation);
            dismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
            // chosenTypeText hides as the dismiss animation starts, and popLayout stays visible
            // until it ends, while popState already reads 0 when this method returns.
            popAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    chosenTypeText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popCloseView.setClickable(true);
                    popLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            popState = 0;
        }

    }

    @Override
    public LinearLayout getTopLayout() {
        // Returns the bound linearIndexTitleLogo, not the static titleNewLayout found in
        // inflateView.
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public TextView getSearchHintText() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public ImageView getIconView() {
        return imageTitleTodayLogo;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Only the views found here by findViewById are static; the @Bind fields are filled later
        // by ButterKnife in onCreateView.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        popLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        deployImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        deployGrid = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current); // 数字要用到
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields, then the static views and presenter, which would keep this
        // view, its activity and the presenter alive.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        cutLineView = popCloseView = null;
        floatBtnNumLayout = floatToTopLayout = titleNewLayout = popLayout = null;
        currentNumText = totalNumText = chosenTypeText = null;
        deployImage = null;
        deployGrid = null;
        // reloadData, handleBackKey and toggleDeployPop read these fields, so they must not be
        // called between this point and the next inflateView and initListener.
        presenter = null;
        LogUtil.log("Frag_status------->", "onDestroyView");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPagerTodayNew;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public GridView getGridView() {
        return deployGrid;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public ImageView getFloatAdImage() {
        return imageFloatIndexAd;
    }

    @Override
    public DragFloatView getFloatView() {
        return dragFloatViewIndexAd;
    }

    @Override
    public View getRootView() {
        // Returns the view bound to view_cut_line_indicator, not the rootView inflated in
        // inflateView.
        return viewCutLineIndicator;
    }


    @Override
    public void onClick(View view) {
        // Only linearTitleTodaySearch is registered with this listener, in initView, so this
        // single case covers every click that reaches here.
        switch (view.getId()) {
            case R.id.linear_title_today_search:
                //打开搜索界面
                openSearch();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("Frag_status------->", "onResume");
    }

}
