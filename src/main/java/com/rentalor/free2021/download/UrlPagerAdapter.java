/*
 * Turns a list of URLs into pager pages, building each page with ImageFragmentFactory.newInstance
 * for its URL; only the current page is resumed.
 */
package com.rentalor.free2021.download;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rentalor.free2021.fragment.ImageFragmentFactory;

import java.util.ArrayList;

public class UrlPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> urls = new ArrayList();

    public UrlPagerAdapter(FragmentManager fm, ArrayList<String> urls) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
        // position yet, so each URL's fragment is usually built once.
        return ImageFragmentFactory.newInstance(this.urls.get(position));
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }
}
