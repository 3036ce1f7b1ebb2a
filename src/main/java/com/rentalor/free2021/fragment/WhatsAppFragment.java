/*
 * Shows WhatsApp status pages in a swipeable pager under a tab strip, with a banner ad loaded
 * above them. onCreate keeps the host as a NewDashboardActivity. onViewCreated looks up the views
 * and clears tabsInitialized, and the next onResume calls setupTabs, which relies on pager and
 * tabLayout having been found already. Each page is a WhatsappNewStatusFragment told which app to
 * read through its "what" argument.
 */
package com.rentalor.free2021.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rentalor.free2021.R;
import com.rentalor.free2021.ads.BannerAd;
import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.utility.ShareUtils;
import com.rentalor.free2021.whatsappstatus.WhatsappNewStatusFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class WhatsAppFragment extends Fragment {


    private Toolbar toolbar;
    private ViewPager pager;
    SmartTabLayout tabLayout;
    private NewDashboardActivity activity;
    private FrameLayout bannerContainer;
private boolean tabsInitialized=false;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireActivity throws if the fragment is not attached, and the cast throws
        // ClassCastException under any other host activity; this field later supplies the pages'
        // context and some tab colours.
        activity=(NewDashboardActivity) requireActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.activity_whatsapp_saver, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes setupTabs run once per view, however many times onResume is called, so
        // the pages and the page listener are not added again; onViewCreated clears it.
        if (!tabsInitialized) {
            tabsInitialized=true;
            setupTabs();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShareUtils.initialize(activity);

        toolbar = view.findViewById(R.id.toolbar);
        // The layout's own toolbar is hidden in this screen.
        toolbar.setVisibility(View.GONE);
        bannerContainer = view.findViewById(R.id.banner_Container);
        BannerAd.getInstance().loadBanner(requireActivity(), bannerContainer);



        pager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.viewpagertab);
        // Clearing the flag here means a recreated view, for example after returning from the back
        // stack, gets its tabs built again against the new pager and tabLayout.
        tabsInitialized = false;
    }

    private void setupTabs() {

        // Pages are collected here and only handed to the adapter once the optional business tab
        // has been decided.
        FragmentPagerItems pages = new FragmentPagerItems(activity);


        Bundle whatsappArgs = new Bundle();
        whatsappArgs.putString("what", "whatsapp");
        // The WhatsApp tab is always added first, so it is always index 0. The "what" value is the
        // only thing that tells the two WhatsappNewStatusFragment pages apart.
        pages.add(FragmentPagerItem.of("Whatsapp", 1f, WhatsappNewStatusFragment.class, whatsappArgs));

        // Second tab only when WhatsApp Business is installed
        if (AppInstallChecker.isAppInstalled("com.whatsapp.w4b", activity)) {
            Bundle businessArgs = new Bundle();
            businessArgs.putString("what", "whatsappb");
            pages.add(FragmentPagerItem.of("Whatsapp Bussiness", 1f, WhatsappNewStatusFragment.class, businessArgs));
        }


        // The child fragment manager makes the page fragments belong to this fragment, so they go
        // away with it rather than with the activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        pager.setAdapter(adapter);
        // Starts on index 0, the WhatsApp tab.
        pager.setCurrentItem(0);

        // A ColorStateList uses the first state set that matches: a pressed or selected tab gets
        // colorPrimary text, and the empty set matches every other tab, giving titleText.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{
                        getResources().getColor(R.color.colorPrimary),
                        getResources().getColor(R.color.colorPrimary),
                        activity.getResources().getColor(R.color.titleText)
                }
        );

        tabLayout.setDefaultTabTextColor(colorStateList);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Called after the adapter is set, since the tab strip builds its tabs from the pager's
        // adapter titles.
        tabLayout.setViewPager(pager);
        tabLayout.setForegroundGravity(Gravity.NO_GRAVITY);
        tabLayout.setSelectedIndicatorColors(activity.getResources().getColor(R.color.titleText));
        tabLayout.setVisibility(View.VISIBLE);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reapplies the same colour list each time a page is selected.
                tabLayout.setDefaultTabTextColor(colorStateList);
            }
        });

    }


}
