/*
 * Supplies a three-page ViewPager2 with one VideosFragment per media type, each page built on
 * demand by the base FragmentStateAdapter through createFragment.
 */
package com.rentalor.free2021.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rentalor.free2021.fragments.VideosFragment;
import com.rentalor.free2021.model.MediaType;

public class DownloadPagerAdapter extends FragmentStateAdapter {
    public DownloadPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 0 maps to VIDEO, 1 to AUDIO and any other position to IMAGE, so this mapping
        // must stay in step with the page count of three.
        return VideosFragment.newInstance(position == 0 ? MediaType.VIDEO :
                (position == 1 ? MediaType.AUDIO : MediaType.IMAGE));
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
