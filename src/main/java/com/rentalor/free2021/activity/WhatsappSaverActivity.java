/*
 * Hosts a toolbar and a tabbed pager of status lists, with one WhatsappNewStatusFragment per app,
 * each told its source through the "what" argument. The superclass onCreate applies the saved
 * night mode before this class inflates its layout and finds the pager and tab strip. The tabs
 * themselves are built on the first onResume, using those views.
 */
package com.rentalor.free2021.activity;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.rentalor.free2021.R;
import com.rentalor.free2021.fragment.AppInstallChecker;
import com.rentalor.free2021.utility.ShareUtils;
import com.rentalor.free2021.whatsappstatus.WhatsappNewStatusFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class WhatsappSaverActivity extends StoragePermissionActivity
{
    /**
     * Holds this activity; it is set in onCreate and used by setupTabs for the install check and
     * some of the colors.
     */
    private WhatsappSaverActivity activity;
    SmartTabLayout tabLayout;
    private ViewPager pager;
    private Toolbar toolbar;
    /**
     * Guards setupTabs so that it runs on the first onResume only; later resumes keep the existing
     * adapter.
     */
    private boolean tabsLoaded = false;

    private void setupTabs() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle whatsappArgs = new Bundle();
        whatsappArgs.putString("what", "whatsapp");
        pages.add(FragmentPagerItem.of("Whatsapp", 1.0F, WhatsappNewStatusFragment.class, whatsappArgs));
        // The Whatsapp tab is always added, and the business tab, with "what" set to "whatsappb",
        // only when isAppInstalled returns true for com.whatsapp.w4b, so the pager holds one or
        // two pages.
        if (AppInstallChecker.isAppInstalled("com.whatsapp.w4b", this.activity)) {
            Bundle businessArgs = new Bundle();
            businessArgs.putString("what", "whatsappb");
            pages.add(FragmentPagerItem.of("Whatsapp Bussiness", 1.0F, WhatsappNewStatusFragment.class, businessArgs));
        }

        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(this.getSupportFragmentManager(), pages);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setCurrentItem(0);
        // ColorStateList uses the first state set that matches, so pressed and selected tabs get
        // colorPrimary, and the empty set at the end gives every other tab titleText.
        ColorStateList tabTextColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, new int[0]}, new int[]{this.getResources().getColor(R.color.colorPrimary), this.getResources().getColor(R.color.colorPrimary), this.activity.getResources().getColor(R.color.titleText)});
        this.tabLayout.setDefaultTabTextColor(tabTextColors);
        this.tabLayout.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        // Called after setAdapter, so the tab strip is linked to a pager that already has its
        // pages.
        this.tabLayout.setViewPager(this.pager);
        this.tabLayout.setForegroundGravity(Gravity.NO_GRAVITY);
        this.tabLayout.setSelectedIndicatorColors(this.activity.getResources().getColor(R.color.titleText));
        this.tabLayout.setVisibility(View.VISIBLE);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // On every page change, all tab text is set to the single color colorPrimary,
            // replacing the state list set above.
            public void onPageSelected(int position) {
                SmartTabLayout tabs = WhatsappSaverActivity.this.tabLayout;
                Resources resources = WhatsappSaverActivity.this.getResources();
                tabs.setDefaultTabTextColor(resources.getColor(R.color.colorPrimary));
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // ShareUtils.initialize runs here with this activity, before the tabs and their fragments
        // are made in onResume.
        ShareUtils.initialize(this);
        this.setContentView(R.layout.activity_whatsapp_saver);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.toolbar.setVisibility(View.VISIBLE);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_back_24));
        // The toolbar's back arrow simply closes this screen.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WhatsappSaverActivity.this.finish();
            }
        });
        this.pager = this.findViewById(R.id.pager);
        this.tabLayout = this.findViewById(R.id.viewpagertab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.tabsLoaded) {
            this.tabsLoaded = true;
            this.setupTabs();
        }

    }
}
