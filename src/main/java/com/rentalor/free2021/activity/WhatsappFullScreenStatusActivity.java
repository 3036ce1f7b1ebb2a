/*
 * Shows the status media of one source full screen in a swipeable pager, with one video fragment
 * per file. onCreate reads the status type, the start position and the source name from the
 * intent. A BackgroundTask then runs loadStatuses to fill the shared statuses list and, once it
 * finishes, setupViewPager builds the pager, whose adapter reads that list. Type 0 reads the
 * source's stored document-tree folder, and any other type reads a plain folder under
 * ShareUtils.statusFolderPath. Each page change asks the shown fragment to pause its video, and
 * leaving the screen releases all players.
 */
package com.rentalor.free2021.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rentalor.free2021.R;
import com.rentalor.free2021.download.WhatsAppStatusAdapter;
import com.rentalor.free2021.fragment.WhatsappStatusVideoFragment;
import com.rentalor.free2021.listener.VideoPageListener;
import com.rentalor.free2021.model.ModelWhatsAppStatus;
import com.rentalor.free2021.utility.AdManager;
import com.rentalor.free2021.utility.BackgroundTask;
import com.rentalor.free2021.utility.RotatePageTransformer;
import com.rentalor.free2021.utility.ShareUtils;

import cn.jzvd.JZVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class WhatsappFullScreenStatusActivity extends AppCompatActivity
{
    private static final String TAG = WhatsappFullScreenStatusActivity.class.getSimpleName();
    AdManager adManager;
    private ViewPager pager;
    /**
     * Filled by loadStatuses and read by StatusPagerAdapter; it must be complete before
     * setupViewPager runs, since the adapter takes its page count from it.
     */
    private ArrayList<ModelWhatsAppStatus> statuses = new ArrayList<>();
    /**
     * Source name from the "what" extra: "whatsapp" and "whatsappb" pick a document tree, and in
     * the folder case the name also filters file names.
     */
    public String source = "";
    /**
     * Start page and status type, taken from the "pos" and "selectedValue" extras and both 0 when
     * those are absent.
     */
    private int startPosition = 0;
    private int selectedType = 0;

    private void setupViewPager() {
        this.pager = findViewById(R.id.pagerFullScreenStatus);
        final WhatsappFullScreenStatusActivity.StatusPagerAdapter adapter = new WhatsappFullScreenStatusActivity.StatusPagerAdapter(this.getSupportFragmentManager());
        // Keeps up to seven pages on each side of the current one alive, so nearby video fragments
        // are not rebuilt on short swipes.
        this.pager.setOffscreenPageLimit(7);
        this.pager.setAdapter(adapter);
        // Set before the page change listener is added below, so the jump to the start page raises
        // no onPageSelected call through it.
        this.pager.setCurrentItem(this.startPosition);
        try {
            // The transformer is built by reflection; if that fails, the stack trace is printed
            // and the pager simply has no transformer.
            this.pager.setPageTransformer(true, (new PageTransformerHolder(RotatePageTransformer.class)).transformerClass.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted so it runs after the pager has laid out its pages; instantiateItem then hands
        // back the fragment already made for the current position instead of building another.
        this.pager.post(new Runnable() {
            public void run() {
                // With no statuses there is no page to pause.
                if (adapter.getCount() == 0) {
                    return;
                }
                Fragment fragment = (Fragment) adapter.instantiateItem(WhatsappFullScreenStatusActivity.this.pager, WhatsappFullScreenStatusActivity.this.pager.getCurrentItem());
                if (fragment != null && fragment instanceof VideoPageListener) {
                    ((VideoPageListener) fragment).pauseVideo();
                }
            }
        });
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                // Runs on every swipe and calls pauseVideo on the fragment at the newly selected
                // position.
                Fragment fragment = (Fragment) adapter.instantiateItem(WhatsappFullScreenStatusActivity.this.pager, position);
                if (fragment != null && fragment instanceof VideoPageListener) {
                    ((VideoPageListener) fragment).pauseVideo();
                }

            }
        });
    }

    /**
     * Maps the stored theme string onto a night mode by its index in dark_mode_values: index 0
     * follows the system, 1 to 3 give night mode no, yes and auto-battery, and any other value
     * leaves the mode as it is.
     */
    private void applyDarkMode() {
        String[] modeValues = this.getResources().getStringArray(R.array.dark_mode_values);
        String mode = this.getSharedPreferences("Theme", Context.MODE_PRIVATE).getString(this.getString(R.string.dark_mode), this.getString(R.string.dark_mode_def_value));
        if (mode != null) {
            if (mode.equalsIgnoreCase(modeValues[0])) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else {
                int nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                if (!mode.equalsIgnoreCase(modeValues[1])) {
                    nightMode = AppCompatDelegate.MODE_NIGHT_YES;
                    if (!mode.equalsIgnoreCase(modeValues[2])) {
                        nightMode = AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
                        if (!mode.equalsIgnoreCase(modeValues[3])) {
                            return;
                        }
                    }
                }
                AppCompatDelegate.setDefaultNightMode(nightMode);
            }
        }

    }

    /**
     * Fills statuses for the current source and type. Type 0 walks the document-tree children from
     * getStatusDocuments and leaves statusFolder null, so the file branch below is skipped. Any
     * other type points statusFolder at a plain folder and lists it.
     */
    private void loadStatuses(DocumentFile[] documentFiles) {
        int type = this.selectedType;
        File statusFolder;
        if (type == 0) {
            if (this.source.equals("whatsapp")) {
                String whatsappPath = ShareUtils.whatsAppStatusPath;
            } else if (this.source.equals("whatsappb")) {
                String whatsappBusinessPath = ShareUtils.whatsAppBusinessStatusPath;
            } else if (this.source.equals("mojapp.in")) {
                String mojPath = ShareUtils.mojStatusPath;
            }

            this.statuses = new ArrayList<>();
            // This is empty when the source is neither "whatsapp" nor "whatsappb", or when the tree
            // fails its checks.
            DocumentFile[] documents = this.getStatusDocuments();
            int index = 0;
            while (true) {
                Log.e(TAG, "doInBackground: documentFileArr.length" + documents.length);
                if (index > documents.length - 1) {
                    statusFolder = null;
                    break;
                }
                Log.e(TAG, "doInBackground: " + documents[index].getUri().toString());
                // URIs containing ".nomedia" are skipped. The item position is the list size
                // before adding, so if the second of three documents is skipped, the third gets
                // position 1.
                if (!documents[index].getUri().toString().contains(".nomedia")) {
                    ModelWhatsAppStatus status = new ModelWhatsAppStatus(WhatsAppStatusAdapter.itemViewType);
                    status.setFilePath(documents[index].getUri().toString());
                    status.setItemPos(this.statuses.size());
                    this.statuses.add(status);
                }
                index++;
            }
        } else {
            String path;
            // For example, source "whatsappb" reads ShareUtils.statusFolderPath + "/whatsappb",
            // while any source other than the two app names reads the base folder itself.
            if (!this.source.equals("whatsapp") && !this.source.equals("whatsappb")) {
                path = ShareUtils.statusFolderPath;
            } else {
                path = ShareUtils.statusFolderPath + "/" + this.source;
            }

            Log.e(TAG, "getStatusFromWhastapp: path-->" + path);
            statusFolder = new File(path);
        }

        // A missing folder, one where listFiles returns null, or an empty one leaves statuses as
        // it was.
        if (statusFolder != null && statusFolder.exists()) {
            File[] files = statusFolder.listFiles();
            if (files != null && files.length > 0) {
                // newest first
                Arrays.sort(files, new Comparator<File>() {
                    // A larger lastModified sorts first: with A at 200 and B at 100, compare(A, B)
                    // is -1, and equal times give 0.
                    public int compare(File first, File second) {
                        if (first.lastModified() > second.lastModified()) {
                            return -1;
                        }
                        return first.lastModified() < second.lastModified() ? 1 : 0;
                    }
                });
                // Cleared only once files are found, so nothing from an earlier fill is mixed in.
                this.statuses.clear();
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File file = files[index];
                    if (!file.isDirectory() && !file.getAbsolutePath().contains(".nomedia")) {
                        // This branch only runs for types other than 0, so the condition always
                        // holds here and each file's name must contain the source string: with
                        // source "whatsapp", "whatsapp_1.mp4" is kept and "a.mp4" is dropped.
                        if (!this.source.equals("whatsapp") && !this.source.equals("whatsappb") || this.selectedType != 0) {
                            if (!file.getName().contains(this.source)) {
                                continue;
                            }
                        }

                        ModelWhatsAppStatus status = new ModelWhatsAppStatus(WhatsAppStatusAdapter.itemViewType);
                        status.setFilePath(file.getAbsolutePath());
                        status.setItemPos(this.statuses.size());
                        this.statuses.add(status);
                    }
                }
            }
        }

    }

    /**
     * Returns the children of the stored tree URI only when the document passes all five checks;
     * otherwise, or for any other source, it returns an empty array.
     */
    public DocumentFile[] getStatusDocuments() {
        DocumentFile statusDocument = null;
        if (this.source.equals("whatsapp")) {
            // The tree URI strings come from AdManager, one for each app; any other source leaves
            // statusDocument null.
            statusDocument = DocumentFile.fromTreeUri(this.getApplicationContext(), Uri.parse(this.adManager.getWhatsAppFolderUri(this)));
        } else if (this.source.equals("whatsappb")) {
            statusDocument = DocumentFile.fromTreeUri(this.getApplicationContext(), Uri.parse(this.adManager.getWhatsAppBusinessFolderUri(this)));
        }

        // The tree must exist, be a directory, and be both readable and writable before its
        // children are listed.
        if (statusDocument != null && statusDocument.exists() && statusDocument.isDirectory() && statusDocument.canRead() && statusDocument.canWrite()) {
            return statusDocument.listFiles();
        }

        return new DocumentFile[0];
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the slide animations replace the default exit
        // transition.
        this.overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AdManager is created before the background task starts, since getStatusDocuments reads
        // the folder URIs from it.
        this.adManager = new AdManager(this);
        // Applied before setContentView, so the chosen night mode is in place when the layout
        // inflates.
        this.applyDarkMode();
        this.setContentView(R.layout.activity_whatsapp_full_screen_status);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.selectedType = extras.getInt("selectedValue", 0);
            this.startPosition = extras.getInt("pos", 0);
            // Without extras, the type, position and source keep their defaults of 0, 0 and "",
            // which leads getStatusDocuments to return nothing and leaves the list empty.
            this.source = this.getIntent().getStringExtra("what");
        }

        (new BackgroundTask<Object, Object>() {
            DocumentFile[] documentFiles;

            @Override
            public Object doInBackground(Object... params) {
                WhatsappFullScreenStatusActivity.this.loadStatuses(this.documentFiles);
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                WhatsappFullScreenStatusActivity.this.setupViewPager();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        }).execute();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every JZVideoPlayer whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Holds a transformer class together with its simple name, which toString returns.
     */
    private final class PageTransformerHolder {
        final Class<? extends ViewPager.PageTransformer> transformerClass;
        final String name;

        public PageTransformerHolder(Class<? extends ViewPager.PageTransformer> transformerClass) {
            this.transformerClass = transformerClass;
            this.name = transformerClass.getSimpleName();
        }

        public String toString() {
            return name;
        }
    }

    /**
     * Pages come from statuses by position; each page is a WhatsappStatusVideoFragment built from
     * the selected type and that status.
     */
    private class StatusPagerAdapter extends FragmentStatePagerAdapter {

        public StatusPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            return WhatsappFullScreenStatusActivity.this.statuses.size();
        }

        public Fragment getItem(int position) {
            return WhatsappStatusVideoFragment.newInstance(WhatsappFullScreenStatusActivity.this.selectedType, WhatsappFullScreenStatusActivity.this.statuses.get(position));
        }
    }
}
