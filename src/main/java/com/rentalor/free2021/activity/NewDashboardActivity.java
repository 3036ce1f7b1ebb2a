/*
 * Holds three content views (a fragment container, a pager of downloaded files and a list of
 * queued downloads) and shows one at a time through showOnly. onCreate finds the views and asks
 * for storage permission, and only the grant callback runs setUp, which wires every button to one
 * shared listener and opens the statuses fragment. The download list is rebuilt from the database
 * on each tap of its button: rows are read off the main thread and the adapter is built back on
 * it. A delete removes the row from the screen at once while the database delete runs in the
 * background.
 */
package com.rentalor.free2021.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rentalor.free2021.R;
import com.rentalor.free2021.database.CommonModelRepository;
import com.rentalor.free2021.download.DownloadListAdapter;
import com.rentalor.free2021.fragment.SavedVideoFragment;
import com.rentalor.free2021.fragment.WhatsAppFragment;
import com.rentalor.free2021.model.CommonModel;
import com.rentalor.free2021.model.FileItem;
import com.rentalor.free2021.ui.adapter.DownloadPagerAdapter;
import com.rentalor.free2021.utility.BackgroundTask;
import com.rentalor.free2021.utility.ShareUtils;
import com.rentalor.free2021.web.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub: once storage permission is granted, its buttons show the statuses, the saved
 * statuses, the downloaded files and the download list in the content area, and open the
 * cleaner for WhatsApp's images, video and audio folders and the status saver.
 */
public class NewDashboardActivity extends StoragePermissionActivity {
    /**
     * The three views showOnly switches between; after it is called with one of them, exactly that
     * one is visible.
     */
    private View fragmentContainer;
    private ViewPager2 downloadPager;
    private RecyclerView downloadList;
    /**
     * Replaced on each showDownloadList; the delete callback reaches the adapter through this
     * field rather than capturing it.
     */
    private DownloadListAdapter downloadListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status paths are read by the fragments and the cleaner buttons below.
        ShareUtils.initialize(this);
        setContentView(R.layout.activity_new_dashboard);
        fragmentContainer = findViewById(R.id.fragmentContainer);
        downloadPager = findViewById(R.id.downloadPager);
        downloadList = findViewById(R.id.downloadList);
        // Set before the permission request so the list is ready to take an adapter whenever the
        // download list is first shown.
        downloadList.setLayoutManager(new LinearLayoutManager(this));
        // Nothing in this class sets the button listeners before setUp, and setUp runs only from
        // this grant callback.
        requestStoragePermission(new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                setUp();
            }
        });
    }

    private void setUp() {
        // Set once per setUp, before any button can show the pager.
        downloadPager.setAdapter(new DownloadPagerAdapter(this));
        // One listener for every button, dispatching on the clicked view's id: the first four
        // branches change the content area in place, the others start another activity.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.btnStatuses) {
                    showFragment(new WhatsAppFragment());
                } else if (id == R.id.btnSaved) {
                    showFragment(new SavedVideoFragment());
                } else if (id == R.id.btnDownloads) {
                    showOnly(downloadPager);
                } else if (id == R.id.btnDownloadList) {
                    showDownloadList();
                } else if (id == R.id.btnWebMedia) {
                    startActivity(new Intent(NewDashboardActivity.this, BrowserActivity.class));
                } else if (id == R.id.btnCleanImages) {
                    // The folder name is appended to the media path with a slash, so a media path
                    // M gives M + "/WhatsApp Images".
                    openCleaner("WhatsApp Images", R.string.cleaner_images, false);
                } else if (id == R.id.btnCleanVideos) {
                    openCleaner("WhatsApp Video", R.string.cleaner_videos, false);
                } else if (id == R.id.btnCleanAudio) {
                    // Only the audio cleaner passes true for isAudio.
                    openCleaner("WhatsApp Audio", R.string.cleaner_audio, true);
                } else if (id == R.id.btnStatusSaver) {
                    startActivity(new Intent(NewDashboardActivity.this, WhatsappSaverActivity.class));
                } else if (id == R.id.btnInstagram) {
                    startActivity(new Intent(NewDashboardActivity.this, InstagramActivity.class));
                }
            }
        };
        // Each id here must exist in the layout, since a null from findViewById would make
        // setOnClickListener throw; an id left out of this array leaves its branch above
        // unreachable.
        int[] buttonIds = {R.id.btnStatuses, R.id.btnSaved, R.id.btnDownloads, R.id.btnDownloadList,
                R.id.btnWebMedia,
                R.id.btnCleanImages, R.id.btnCleanVideos, R.id.btnCleanAudio, R.id.btnStatusSaver,
                R.id.btnInstagram};
        for (int buttonId : buttonIds) {
            findViewById(buttonId).setOnClickListener(buttonListener);
        }
        // The statuses fragment is the content shown right after setup.
        showFragment(new WhatsAppFragment());
    }

    private void showOnly(View content) {
        // Views are compared by reference, so a view other than these three hides all of them.
        fragmentContainer.setVisibility(content == fragmentContainer ? View.VISIBLE : View.GONE);
        downloadPager.setVisibility(content == downloadPager ? View.VISIBLE : View.GONE);
        downloadList.setVisibility(content == downloadList ? View.VISIBLE : View.GONE);
    }

    private void showFragment(Fragment fragment) {
        // The container is made visible before the transaction, so the new fragment appears in a
        // shown area.
        showOnly(fragmentContainer);
        // replace drops whatever fragment the container held; commit schedules the transaction
        // instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    /**
     * folderName is a folder inside WhatsApp's Media folder.
     */
    private void openCleaner(String folderName, int titleId, boolean isAudio) {
        Intent intent = new Intent(this, CleanerActivity.class);
        // CleanerActivity receives the folder path, the title as resolved text rather than a
        // resource id, and the audio flag under these three keys.
        intent.putExtra("what", ShareUtils.whatsAppMediaPath + "/" + folderName);
        intent.putExtra("title", getString(titleId));
        intent.putExtra("isaudio", isAudio);
        startActivity(intent);
    }

    /**
     * Room refuses queries on the main thread, so the rows are read, and deleted, in the
     * background.
     */
    private void showDownloadList() {
        // The list is made visible before the query ends, so it shows the previous adapter's rows,
        // or nothing, until onPostExecute sets the new one.
        showOnly(downloadList);
        new BackgroundTask<Object, List<FileItem>>() {
            @Override
            public List<FileItem> doInBackground(Object... params) {
                List<FileItem> items = new ArrayList<>();
                // Each stored CommonModel becomes one FileItem, in the order queryAll returns
                // them.
                for (CommonModel model : CommonModelRepository.init(NewDashboardActivity.this).queryAll()) {
                    items.add(new FileItem(model));
                }
                return items;
            }

            @Override
            public void onPostExecute(final List<FileItem> items) {
                // Right after showOnly turned the list from GONE to VISIBLE it may not have been
                // laid out yet and reports 0; the screen size stands in then, so a list of width 0
                // on a 1080-pixel-wide screen passes 1080.
                int width = downloadList.getWidth() > 0 ? downloadList.getWidth() : getResources().getDisplayMetrics().widthPixels;
                int height = downloadList.getHeight() > 0 ? downloadList.getHeight() : getResources().getDisplayMetrics().heightPixels;
                downloadListAdapter = new DownloadListAdapter(NewDashboardActivity.this, downloadList, items,
                        R.layout.item_download_list, width, height, new DownloadListAdapter.DeleteListener() {
                    @Override
                    public void onDelete(final long id, int position) {
                        // No onPostExecute here: the row is removed from the screen below without
                        // waiting for the database delete to finish.
                        new BackgroundTask<Object, Object>() {
                            @Override
                            public Object doInBackground(Object... params) {
                                CommonModelRepository.init(NewDashboardActivity.this).deleteById(id);
                                return null;
                            }
                        }.execute();
                        // Gets the same items list the adapter was built with, so the row at
                        // position comes out of the adapter's data.
                        downloadListAdapter.removeItem(items, downloadList, position);
                    }
                });
                // A new adapter on every call, so the list matches the table as it was when the
                // query ran.
                downloadList.setAdapter(downloadListAdapter);
            }
        }.execute();
    }
}
