/*
 * Feeds a ViewPager2 from a list of fragments supplied by the caller. setFragmentList stores the
 * list, getItemCount reports its size, and createFragment hands back the fragment at a position.
 * The three constructors only pass the host through to FragmentStateAdapter.
 */
package com.torvero.yingfang.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {
    private final static String TAG="FragmentAdapter";

    public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
    /**
     * Held by reference and not copied, so later edits to the caller's list show up in the page
     * count and in createFragment.
     */
    private List<Fragment> fragmentList;

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Past the end of the list, or before any list is set, a blank Fragment is returned
        // instead of throwing; with 3 items, position 3 gets a blank page.
        if (fragmentList != null && fragmentList.size() > position) {
            return fragmentList.get(position);
        } else {
            return new Fragment();
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the pager shows no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

}
