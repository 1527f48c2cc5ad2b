/*
 * Backs a classic ViewPager with fragments and tab titles given up front. getCount, getItem and
 * getPageTitle each read the two lists by position.
 */
package com.torvero.yingfang.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ProductPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;
    public ProductPagerAdapter(@NonNull FragmentManager fm, List<Fragment> mFragments, List<String> mTitles) {
        super(fm);
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Expects mTitles to have an entry for every fragment index; with 3 fragments and 2
        // titles, position 2 throws.
        return mTitles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
