/*
 * Shows the files of the folder named by the intent as a selectable list, newest first: a
 * three-column grid, or a single column when the audio flag is set. onCreate reads the intent
 * extras, builds the views and the StatusAdapter, then starts a refresh. Each refresh clears the
 * shared statusList, scans the folder in a BackgroundTask and refills that same list on the UI
 * thread. Selection changes reported by the adapter show or hide the floating button, which clears
 * the selection, and the select-all icon toggles every item at once.
 */
package com.rentalor.free2021.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentalor.free2021.R;
import com.rentalor.free2021.download.StatusAdapter;
import com.rentalor.free2021.download.WhatsAppStatusAdapter;
import com.rentalor.free2021.model.ModelWhatsAppStatus;
import com.rentalor.free2021.utility.BackgroundTask;
import com.rentalor.free2021.utility.ShareUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CleanerActivity extends StoragePermissionActivity {
    /**
     * This list is handed to StatusAdapter and never reassigned, only cleared and refilled in
     * place, so the adapter's reference stays the same across refreshes.
     */
    private ArrayList<ModelWhatsAppStatus> statusList = new ArrayList<>();
    private StatusAdapter adapter;
    /**
     * Holds this activity for use as a context inside the anonymous listeners; onCreate sets it
     * before setUpViews, which passes it to the adapter and layout managers.
     */
    private CleanerActivity activity;
    private FloatingActionButton addFab;
    private String folderPath = "";
    private ImageView selectAllIcon;
    private RecyclerView recyclerView;
    private TextView errorText;
    private TextView titleText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    /**
     * Stays 1 and is passed unchanged to the adapter.
     */
    private int viewMode=1;
    private String title="";
    /**
     * Tracks the select-all toggle; clearSelection resets it to false so the next tap on the icon
     * selects everything again.
     */
    private boolean selectAll=false;
    /**
     * False gives the horizontal status item layout in the three-column grid, true gives the audio
     * item layout in a single column.
     */
    private boolean isAudio =false;

    private void setUpViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_back_24));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        addFab = findViewById(R.id.add_fab);
        errorText = findViewById(R.id.txtError);
        titleText = findViewById(R.id.txt_title);
        selectAllIcon = findViewById(R.id.iv_selectall);

        titleText.setText(title);
        recyclerView = findViewById(R.id.recyclerNewStatus);

        // Needs folderPath and isAudio from readIntentExtras, which is why onCreate reads the
        // extras before building the views.
        adapter = new StatusAdapter(activity, statusList, viewMode, folderPath,
                !isAudio?R.layout.list_item_whats_app_status_horizontal: R.layout.list_item_audio,isAudio);
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        GridLayoutManager listLayoutManager = new GridLayoutManager(activity, 1,
                GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(!isAudio ? layoutManager : listLayoutManager);

        // The floating button is visible only while the adapter reports that a selection exists.
        adapter.setSelectionListener(new StatusAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean selection) {
                if (selection) {
                    showFab();
                } else {
                    hideFab();
                }
            }
        });


        // The floating button works as a clear control: it empties the selection, resets
        // selectAll, then hides itself.
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
                hideFab();
            }
        });


        swipeRefreshLayout = findViewById(R.id.swipeToRefreshStatus);

        // Every position takes one of the three spans whatever its itemType, so rows hold three
        // items; this lookup is set only on the grid manager, not the single-column one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (statusList.get(position).itemType) {
                    default:
                        return 1;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStatuses();
            }
        });

        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles: first tap sets selectAll true and shows the button, second tap sets it
                // false and hides it; the adapter is then told the new state either way.
                if(!selectAll){
                    selectAll = true;
                    showFab();
                }else {
                    selectAll = false;
                    hideFab();
                }



                adapter.setAllSelected(selectAll);
            }
        });


    }

    private void readIntentExtras() {
        // A missing "what" or "title" extra gives null; a missing "isaudio" extra gives false.
        this.folderPath = getIntent().getStringExtra("what");
        title = getIntent().getStringExtra("title");
        isAudio = getIntent().getBooleanExtra("isaudio",false);
    }

    public void clearSelection() {
        selectAll = false;
        adapter.clearSelection();
    }

    public void hideFab() {
        addFab.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtils.initialize(this);
        setContentView(R.layout.fragment_whatsapp_new_status);
        // activity must be set and the extras read before setUpViews, since the adapter and layout
        // managers take these values when they are built.
        activity = this;
        readIntentExtras();
        setUpViews();
        refreshStatuses();
    }


    public void showFab() {
        addFab.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on the background thread from refreshStatuses and builds a new list there; the list
     * the adapter holds, statusList, takes its contents on the UI thread, where the adapter is told.
     */
    private void loadStatusFiles() {
        File folderPathFile = new File(this.folderPath);
        // A folder that does not exist, or that lists no entries, posts nothing, so the list stays
        // empty from the clear in onPreExecute and the no-files message appears.
        if (folderPathFile.exists()) {
            final File[] files = folderPathFile.listFiles();


            if (files != null && files.length > 0) {

                // Newest files first
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {

                        // Compares the long timestamps instead of returning their difference,
                        // which would not fit an int; a file modified at 200 sorts before one
                        // modified at 100 because this returns -1.
                        if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        } else if (file1.lastModified() < file2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                });
                final ArrayList<ModelWhatsAppStatus> found = new ArrayList<>();
                for (File status : files) {
                    // Skips subdirectories and any entry whose full path contains ".nomedia"
                    // anywhere, not only in the file name.
                    if (!status.isDirectory() && !status.getAbsolutePath().contains(".nomedia")) {

                        ModelWhatsAppStatus whatsAppStatusObj = new ModelWhatsAppStatus(WhatsAppStatusAdapter.itemViewType);
                        whatsAppStatusObj.setFilePath(status.getAbsolutePath());
                        // itemPos is the index the entry gets in the list, counted after skipped
                        // files, so three files with one ".nomedia" between them get positions 0,
                        // 1 and 2.
                        whatsAppStatusObj.setItemPos(found.size());
                        found.add(whatsAppStatusObj);
                    }
                }
                // The shared list is changed and the adapter notified together on the UI thread,
                // so the adapter never sees the list change from the background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusList.clear();
                        statusList.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void refreshStatuses() {
        new BackgroundTask<Object, Object>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Cleared on the UI thread before loading; loadStatusFiles fills it again only
                // when the folder has files.
                statusList.clear();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public Object doInBackground(Object... objArr) {
                loadStatusFiles();
                return null;
            }

            @Override
            public void onPostExecute(Object result) {

                super.onPostExecute(result);
                swipeRefreshLayout.setRefreshing(false);
                // A non-empty list hides the error text and shows the select-all icon.
                if (statusList != null && statusList.size() > 0) {
                    errorText.setVisibility(View.GONE);
                    selectAllIcon.setVisibility(View.VISIBLE);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    // With nothing to show, the error text explains it and the select-all icon
                    // turns INVISIBLE, which keeps its space in the layout, unlike GONE.
                    errorText.setText(activity.getResources().getString(R.string.nofilesavailable));
                    errorText.setVisibility(View.VISIBLE);
                    selectAllIcon.setVisibility(View.INVISIBLE);
                }

            }
        }.execute();

    }


}
