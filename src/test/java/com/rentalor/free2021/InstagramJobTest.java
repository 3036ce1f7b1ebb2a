/*
 * Runs the Instagram screen end to end under Robolectric against an InstagramServer that serves a
 * feed and a story tray from files written into a temporary folder. startService writes those
 * files and passes the server's base URL through the instagram.base system property, and
 * stopService clears the property and stops the server, so each test starts from the same data.
 * openInstagram walks from the dashboard to the screen, waits for the tray's two entries, loads a
 * user, and waits for either a pager adapter or a toast. Expected media URLs come from url(),
 * which swaps the /api/v1/ segment of the base URL for /media/.
 */
package com.rentalor.free2021;

import static com.rentalor.free2021.AppStartTest.idle;
import static com.rentalor.free2021.AppStartTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentalor.free2021.activity.InstagramActivity;
import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.download.FragmentListAdapter;
import com.rentalor.free2021.fragment.ImageFragmentFactory;
import com.rentalor.free2021.fragment.MultiVideoDownloadFragment;
import com.rentalor.free2021.storage.DownloadPaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.InstagramServer;

/**
 * The Instagram job on the stand-in service: alice's feed holds an image, a video and a carousel
 * of an image and a video; the tray holds bob's and carol's stories.
 */
@RunWith(RobolectricTestRunner.class)
public class InstagramJobTest {
    /**
     * JUnit creates a new temporary folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Created in startService and stopped in stopService.
     */
    private InstagramServer server;
    /**
     * Set by openInstagram and used afterwards to reach the download list, which lives on the
     * dashboard.
     */
    private NewDashboardActivity dashboard;

    @Before
    public void startService() throws Exception {
        // In alice's feed, a.jpg and b.mp4 are single posts and the c directory holds a two-item
        // carousel; the first test expects four feed pages from these files.
        write("feed/alice/a.jpg", "image a");
        write("feed/alice/b.mp4", "video b");
        write("feed/alice/c/1.jpg", "image c1");
        write("feed/alice/c/2.mp4", "video c2");
        // Each story owner has a full_name.txt; the tray test expects the display name followed by
        // the folder name, for example Bob Brown then bob.
        write("stories/bob/full_name.txt", "Bob Brown");
        write("stories/bob/1.jpg", "story b1");
        write("stories/carol/full_name.txt", "Carol Clark");
        write("stories/carol/1.jpg", "story c1");
        write("stories/carol/2.jpg", "story c2");
        server = new InstagramServer(folder.getRoot());
        // The property carries the server's base URL; stopService clears it so it does not leak
        // into other tests.
        System.setProperty("instagram.base", server.baseUrl());
    }

    @After
    public void stopService() {
        System.clearProperty("instagram.base");
        server.stop();
    }

    @Test
    public void feedPagesGoToTheDownloadListAndShareTheirUrl() throws Exception {
        InstagramActivity instagram = openInstagram("alice");
        ViewPager pager = pager(instagram);
        FragmentListAdapter adapter = (FragmentListAdapter) pager.getAdapter();
        // The four pages are a.jpg, b.mp4, and then the carousel's c/1.jpg and c/2.mp4.
        assertEquals(4, adapter.getCount());
        // The expected video for each page; null marks an image page, whose VideoView must be
        // INVISIBLE with no URI.
        String[] videos = {null, "b.mp4", null, "c/2.mp4"};
        for (int i = 0; i < 4; i++) {
            // Each page is made current before its VideoView is read.
            pager.setCurrentItem(i, false);
            idle();
            VideoView video = adapter.getItem(i).getView().findViewById(R.id.vdo_ContentVideo);
            assertEquals(videos[i] == null ? View.INVISIBLE : View.VISIBLE, video.getVisibility());
            // For i = 1 this expects url("feed/alice/b.mp4"): the base URL with /media/ in place
            // of /api/v1/, followed by the path.
            assertEquals(videos[i] == null ? null : url("feed/alice/" + videos[i]), shadowOf(video).getVideoURIString());
        }

        // Share on page 3 starts a chooser, whose wrapped EXTRA_INTENT carries the media URL as
        // EXTRA_TEXT.
        adapter.getItem(3).getView().findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(instagram).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url("feed/alice/c/2.mp4"), share.getStringExtra(Intent.EXTRA_TEXT));

        // With page 1 current, page 0 is the neighbouring page that ViewPager keeps alive, so both
        // pages still have views to click.
        pager.setCurrentItem(1, false);
        idle();
        adapter.getItem(0).getView().findViewById(R.id.btndownload).performClick();
        adapter.getItem(1).getView().findViewById(R.id.btndownload).performClick();
        // Each download click shows one toast; waitUntil polls until both have appeared.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(instagram.getString(R.string.instagram_added), ShadowToast.getTextOfLatestToast());
        dashboard.findViewById(R.id.btnDownloadList).performClick();
        final RecyclerView list = dashboard.findViewById(R.id.downloadList);
        // The list should show two rows, one per clicked download.
        waitUntil(() -> list.getChildCount() == 2);
        for (int row = 0; row < 2; row++) {
            List<String> texts = new ArrayList<>();
            AppStartTest.collectTexts(list.getChildAt(row), texts);
            // The first text in a row is taken as its file name; names are digits plus the
            // extension, so the row order is unknown and the kind is read from the extension.
            String name = texts.get(0);
            boolean video = name.endsWith(".mp4");
            assertTrue(name, name.matches("\\d+\\.(jpg|mp4)"));
            list.getChildAt(row).findViewById(R.id.btn_action).performClick();
            // Video rows are expected in the video folder and image rows in the images folder.
            final File saved = new File(video ? DownloadPaths.videodownloadFol : DownloadPaths.imagesdownloadFol, name);
            final String content = video ? "video b" : "image a";
            // Polls until the file reaches the full content length (7 bytes for both "video b" and
            // "image a"), then compares the bytes.
            waitUntil(() -> saved.length() == content.length());
            assertArrayEquals(content.getBytes("UTF-8"), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void aTappedStoryShowsItsMediaAndSavesThroughTheDownloadManager() throws Exception {
        InstagramActivity instagram = openInstagram("alice");
        final RecyclerView tray = instagram.findViewById(R.id.storyTray);
        List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(tray, texts);
        // Tray texts in order: each owner's full name, then the folder name, with bob before
        // carol.
        assertEquals("[Bob Brown, bob, Carol Clark, carol]", texts.toString());

        // Child 1 is carol's entry, and her two stories should give a pager of two pages.
        tray.getChildAt(1).performClick();
        idle();
        ViewPager pager = pager(instagram);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        idle();
        Fragment page = null;
        // Several ImageFragmentFactory pages can exist at once; the loop keeps the last one that
        // is resumed, which is the current page.
        for (Fragment fragment : instagram.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof ImageFragmentFactory && fragment.isResumed() ? fragment : page;
        }
        // Save is expected to go through the system DownloadManager rather than a direct file
        // write.
        page.getView().findViewById(R.id.btn_save_story).performClick();
        DownloadManager manager = (DownloadManager) instagram.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow keeps enqueued requests in order; index 0 is the only one asserted.
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(url("stories/carol/2.jpg"), shadowOf(request).getUri().toString());
        // The destination file name must start with instagram.com_.
        assertTrue(shadowOf(request).getDestination().getLastPathSegment().startsWith("instagram.com_"));
    }

    /** A recreated screen (a rotation) gets its pages back, each with its media and its download. */
    @Test
    public void feedPagesKeepTheirMediaWhenTheScreenIsRecreated() throws Exception {
        InstagramActivity instagram = openInstagram("alice");
        List<String> videos = new ArrayList<>();
        // Recreates the screen and visits every restored MultiVideoDownloadFragment; their order
        // in getFragments decides the order of the expected list below.
        for (Fragment page : AppStartTest.recreate(instagram).getSupportFragmentManager().getFragments()) {
            if (page instanceof MultiVideoDownloadFragment) {
                videos.add(shadowOf((VideoView) page.getView().findViewById(R.id.vdo_ContentVideo)).getVideoURIString());
                page.getView().findViewById(R.id.btndownload).performClick();
            }
        }
        // Two restored pages are expected: the first with no video URI and the second with b.mp4.
        assertEquals("[null, " + url("feed/alice/b.mp4") + "]", videos.toString());
        // Both restored download buttons still work, giving one toast each.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void anUnknownUserShowsAMessageAndNoPages() throws Exception {
        InstagramActivity instagram = openInstagram("nobody");
        // An unknown user gets a toast and no pager adapter; openInstagram's wait also ends on a
        // toast, which is how this case returns.
        assertEquals(instagram.getString(R.string.instagram_user_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(pager(instagram).getAdapter());
    }

    /**
     * From the start to the Instagram screen, whose tray has loaded; then the user's feed.
     */
    private InstagramActivity openInstagram(String user) throws Exception {
        AppStartTest.forgetProcessState();
        dashboard = AppStartTest.startDashboard();
        dashboard.findViewById(R.id.btnInstagram).performClick();
        // The dashboard only records the start request, so the Instagram screen is built from that
        // recorded intent.
        final InstagramActivity instagram = Robolectric.buildActivity(InstagramActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        final RecyclerView tray = instagram.findViewById(R.id.storyTray);
        // The tray loads first; bob and carol give two children before any user is looked up.
        waitUntil(() -> tray.getChildCount() == 2);
        ((EditText) instagram.findViewById(R.id.instaUser)).setText(user);
        instagram.findViewById(R.id.btnLoadUser).performClick();
        // Ends on a pager adapter for a known user, or on any toast for an unknown one.
        waitUntil(() -> pager(instagram).getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        return instagram;
    }

    private static ViewPager pager(InstagramActivity instagram) {
        // The pager is found by position: it is taken as the third child (index 2) of the tray's
        // parent, so changing that layout's child order breaks this lookup.
        return (ViewPager) ((ViewGroup) instagram.findViewById(R.id.storyTray).getParent()).getChildAt(2);
    }

    private void write(String path, String content) throws Exception {
        File file = new File(folder.getRoot(), path);
        // Creates intermediate folders such as feed/alice/c before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    private String url(String path) {
        // Every /api/v1/ in the base URL is replaced by /media/, and the path is appended with no
        // separator, so the base is expected to end in a slash.
        return server.baseUrl().replace("/api/v1/", "/media/") + path;
    }
}
