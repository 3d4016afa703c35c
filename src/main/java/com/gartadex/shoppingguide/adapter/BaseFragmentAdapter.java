/*
 * Gives a ViewPager a set of fragments and their tab titles, both held as lists indexed by page
 * position. setData swaps in both lists at once and tells the pager to refresh. The page count
 * follows the fragment list only.
 */
package com.gartadex.shoppingguide.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gartadex.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of screens for a ViewPager: titles and fragments are paired by index.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The activity argument is not kept.
     */
    public BaseFragmentAdapter(FragmentManager fm, Activity activity) {
        super(fm);
    }

    /**
     * The lists are kept as given, not copied. titles needs at least as many entries as fragments,
     * or getPageTitle throws for the extra pages.
     */
    public void setData(List<String> titles, List<BaseFragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
