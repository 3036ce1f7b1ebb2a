/*
 * Pages through a list of prebuilt fragments, resuming only the visible page; the list grows only
 * through addFragment, and positions map directly to list indices.
 */
package com.rentalor.free2021.download;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds fragments added with addFragment.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return this.fragments.size();
    }

    /**
     * Does not call notifyDataSetChanged, so fragments added after the pager is attached need that
     * call, or the ViewPager throws.
     */
    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }
}
