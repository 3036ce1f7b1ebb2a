/*
 * Builds a tabbed screen: a ViewPager with one WhatsappNewStatusFragment page per entry of
 * AppInstallChecker.savedTypes, under a scrollable TabLayout whose headings are custom views.
 * onCreate stores the "what" argument, and onCreateView sets the context, inflates the layout and
 * calls initViews, which binds the views, fills the adapter and styles the tabs. After that,
 * onCreateView shows or hides the tip banner according to a flag kept in AdManager. A tab listener
 * swaps each heading between a tinted selected style and a plain unselected style, and the close
 * button hides the banner and saves the flag.
 */
package com.rentalor.free2021.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rentalor.free2021.R;
import com.rentalor.free2021.utility.AdManager;
import com.rentalor.free2021.whatsappstatus.WhatsappNewStatusFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one WhatsappNewStatusFragment page per entry of AppInstallChecker.savedTypes in a
 * ViewPager, with custom tab headings and a dismissible tip banner.
 */
public class SavedVideoFragment extends Fragment {

    /**
     * Starts empty and is replaced in onCreate by the "what" argument when arguments exist;
     * Bundle.getString returns null if that key is absent.
     */
    private String savedType="";

    private ConstraintLayout whatsappTipLayout;

    private View whatsappTipView;

    private AdManager tipPreferences;

    private ImageView closeTipImage;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Assigned at the start of onCreateView, before initViews runs, because initViews and the tab
     * listener inflate layouts and resolve colours through it.
     */
    private Context context;


    public SavedVideoFragment() {
        // Required empty public constructor
    }


    private void initViews(View view) {
        // onCreateView reads isTipClosed from this object right after initViews, so initViews must
        // run first.
        this.tipPreferences = new AdManager(context);
        this.viewPager = view.findViewById(R.id.viewpager);
        this.closeTipImage = view.findViewById(R.id.imgCloseTip);
        this.whatsappTipLayout = view.findViewById(R.id.clWhatsappTip);
        this.tabLayout = view.findViewById(R.id.tabWaStatus);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        this.whatsappTipView = view.findViewById(R.id.viewWhatsappTip);


        Resources resources = getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.banner_height);


        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());


        // Adds one page per saved type, in array order; an empty array leaves the pager and tab
        // bar with no pages. Titles are empty because each tab's text comes from the custom
        // heading views set below.
        for(String statusType:AppInstallChecker.savedTypes)
        {
            tabPagerAdapter.addFragment(new WhatsappNewStatusFragment().newInstance(1,statusType), "");
        }

        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.tabSelectedIconColor), getResources().getColor(R.color.tabUnselectedIconColor));




        // Index i reads both the adapter position and AppInstallChecker.tabTitles, so tabTitles
        // needs at least getCount() entries or the lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
            TextView tabContent;

            // The selection listener is added only after this loop, so it never styles the initial
            // tab; tab 0 is drawn as selected by hand to match the pager's first page.
            if (i == 0) {
                int selectedColor = ContextCompat.getColor(context, R.color.tabSelectedIconColor);
                tabContent = ((LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_tab_heading, null)).findViewById(R.id.tabContent);
                tabContent.setText(AppInstallChecker.tabTitles[i]);
                tabContent.setTextColor(selectedColor);
                // mutate() gives this tab its own drawable state, so the colour filter does not
                // tint other users of the same resource.
                Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.ic_saved_status_tab_selected).mutate();
                mDrawable.setColorFilter(getResources().getColor(R.color.tabSelectedIconColor), PorterDuff.Mode.SRC_ATOP);

                tabContent.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
            } else {

                   tabContent=((LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_tab_heading, null)).findViewById(R.id.tabContent);
                tabContent.setText(AppInstallChecker.tabTitles[i]);
                tabContent.setTextColor(ContextCompat.getColor(context, R.color.tabUnselectedIconColor));
                tabContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.saver, 0, 0, 0);

            }

            // Must run after setupWithViewPager, which creates the tabs; before that, getTabAt(i)
            // would not find them.
            tabLayout.getTabAt(i).setCustomView(tabContent);
        }

        // The super calls from ViewPagerOnTabSelectedListener move the pager to the chosen page;
        // the overrides add the heading restyle on top.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                // Every tab got a custom view in the loop above, so getCustomView() returns the
                // inflated heading here.
                TextView textView = tab.getCustomView().findViewById(R.id.tabContent);

                textView.setTextColor(ContextCompat.getColor(context, R.color.tabSelectedIconColor));
                Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.ic_saved_status_tab_selected).mutate();
                mDrawable.setColorFilter(
                        getResources().getColor(R.color.tabSelectedIconColor),
                        PorterDuff.Mode.SRC_ATOP);
                textView.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);

                TextView textView = tab.getCustomView().findViewById(R.id.tabContent);
                textView.setTextColor(ContextCompat.getColor(context, R.color.tabUnselectedIconColor));
                // The unselected style uses the plain saver icon with no tint, the same as the
                // initial non-first tabs.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.saver,0, 0, 0);
            }
        });
    }

    /**
     * Keeps fragments and titles as parallel lists, so index i refers to the same page in both; an
     * index outside their size throws from the list get.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();



        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        /**
         * Appends to both lists together to keep them aligned. initViews adds every page before
         * setAdapter, and the adapter has no method that calls notifyDataSetChanged.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
            this.savedType = getArguments().getString("what");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getContext();


        View view = inflater.inflate(R.layout.fragment_savedvideo, container, false);

        new WhatsappNewStatusFragment().newInstance(1,this.savedType);

        initViews(view);
        // A tip closed in an earlier session stays hidden. Otherwise the banner keeps its layout
        // visibility.
        if (this.tipPreferences.isTipClosed()) {
            this.whatsappTipView.setVisibility(View.GONE);
            this.whatsappTipLayout.setVisibility(View.GONE);
        } else {

            ViewTreeObserver viewTreeObserver = this.whatsappTipLayout.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                    }
                });
            }
        }
        // Hides the banner and its companion view, then saves the closed flag, so the next
        // onCreateView hides them at once.
        this.closeTipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedVideoFragment.this.whatsappTipLayout.setVisibility(View.GONE);
                SavedVideoFragment.this.whatsappTipView.setVisibility(View.GONE);
                SavedVideoFragment.this.tipPreferences.setTipClosed(true);
            }
        });
        return view;
    }

}
