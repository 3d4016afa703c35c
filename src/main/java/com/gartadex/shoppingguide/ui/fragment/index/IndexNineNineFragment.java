/*
 * Hosts a two-page pager of NineNineListFragment lists under a custom tab strip, and hands out its
 * float button widgets through static getters. The base onCreateView calls inflateView, which
 * inflates the layout and stores those widgets in static fields. It then binds the annotated
 * fields and runs initView, which builds the tabs, adapter and pages. onDestroyView unbinds the
 * annotated fields.
 */
package com.gartadex.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.adapter.BaseFragmentAdapter;
import com.gartadex.shoppingguide.ui.fragment.NineNineListFragment;
import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.gartadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.gartadex.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Static, so each inflateView overwrites these with the newest instance's widgets, and
     * onDestroyView leaves them set.
     */
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout toTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    private CustomTabLayout tabLayout;
    private String[] tabNames;
    private BaseFragmentAdapter pagerAdapter;
    private List<TabEntity> tabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    /**
     * True for every key except back; the event argument has no effect on the result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    public static IndexNineNineFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNineFragment fragment = new IndexNineNineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {}

    @Override
    protected void initView() {
        // Runs after the base class has bound tab. Inflating with attachToRoot false takes layout
        // params from tab, and only addView attaches the view.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        // Reads indexes 0 and 1, so the nine_nine_tab_name array must hold at least two names or
        // this throws ArrayIndexOutOfBoundsException.
        fragments.add(NineNineListFragment.newInstance(tabNames[0]));
        fragments.add(NineNineListFragment.newInstance(tabNames[1]));

        // activity is the static field that the base class set just before it called initView.
        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), activity);
        // Arrays.asList gives a fixed-size list backed by tabNames; the same list supplies the
        // adapter titles and one TabEntity per name.
        List<String> adapterList = Arrays.asList(tabNames);
        pagerAdapter.setData(adapterList, fragments);
        viewpager.setAdapter(pagerAdapter);
        for (String tabName : adapterList) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(tabName);
            tabEntities.add(tabEntity);
        }
        // The tab strip is set up only after the pager has its adapter and every tab entity is
        // built.
        tabLayout.setup(viewpager, tabEntities);
        // A limit of 2 keeps up to two pages on each side of the current one, so with two pages
        // both stay alive while swiping.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super already inflates, binds and runs initView before this bind, so initView depends on
        // the base class's bind.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
    }
}
