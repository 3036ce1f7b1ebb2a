/*
 * Drives the dashboard's downloads pager under Robolectric against files written into the
 * DownloadPaths folders, and checks each page's grid, the player a tap opens, deletion and
 * recreation. Each test writes its files with write(), opens the pager with openDownloads(), and
 * turns pages with page(), which idles the main looper and then fetches the page fragment by its
 * tag. holderOf() and texts() find rows and text by walking view trees through
 * AppStartTest.collectTexts, so assertions go by the file names shown rather than by adapter
 * positions.
 */
package com.rentalor.free2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.activity.PlayVideosActivity;
import com.rentalor.free2021.storage.DownloadPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded files: the dashboard's Downloads button shows a pager of the Video, Audio and
 * Images folders, a tap opens the file in the player, the delete mark removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFilesJobTest {

    @Before
    public void clearDownloads() {
        // Runs ahead of every test, before any file is written into the DownloadPaths folders.
        AppStartTest.deviceStorage();
    }

    @Test
    public void downloadsPagerListsAndOpensTheFilesOfEachType() throws IOException {
        // Two videos and one image: index 0 should list 2 entries and index 2 one, while index 1
        // gets no file.
        File first = write(DownloadPaths.videodownloadFol, "first.mp4");
        write(DownloadPaths.videodownloadFol, "second.mp4");
        File image = write(DownloadPaths.imagesdownloadFol, "photo.jpg");
        NewDashboardActivity dashboard = openDownloads();

        RecyclerView videos = page(dashboard, 0);
        assertEquals(2, videos.getAdapter().getItemCount());
        // The video grid lays its cells out two per row.
        assertEquals(2, ((GridLayoutManager) videos.getLayoutManager()).getSpanCount());
        List<String> texts = texts(dashboard);
        assertTrue(texts.contains("first.mp4") && texts.contains("second.mp4"));
        // tap() returns the player activity built from the intent the dashboard recorded.
        PlayVideosActivity player = tap(dashboard, videos, "first.mp4");
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.imageView).getVisibility());
        // The shadow records the path handed to the VideoView, so equality with the absolute path
        // shows the player got the exact file that was tapped.
        assertEquals(first.getAbsolutePath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());

        // Index 2 is the images page; index 1 is skipped in this test.
        RecyclerView images = page(dashboard, 2);
        assertEquals(1, images.getAdapter().getItemCount());
        assertTrue(texts(dashboard).contains("photo.jpg"));
        player = tap(dashboard, images, "photo.jpg");
        assertEquals(View.VISIBLE, player.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.videoView).getVisibility());
        // Opening the image in the player leaves the file on disk.
        assertTrue(image.exists());
    }

    @Test
    public void deleteRemovesTheFileFromDiskAndGrid() throws IOException {
        File first = write(DownloadPaths.videodownloadFol, "first.mp4");
        write(DownloadPaths.videodownloadFol, "second.mp4");
        NewDashboardActivity dashboard = openDownloads();
        RecyclerView videos = page(dashboard, 0);

        // Clicks the delete mark inside the row that shows first.mp4, found by its text rather
        // than its position.
        holderOf(videos, "first.mp4").itemView.findViewById(R.id.btnDeleteFile).performClick();
        // Lets the main looper run so the deletion and the adapter update finish before the
        // checks.
        AppStartTest.idle();
        assertFalse(first.exists());
        // Only second.mp4 should remain, so the count drops from 2 to 1.
        assertEquals(1, videos.getAdapter().getItemCount());
        List<String> texts = texts(dashboard);
        assertFalse(texts.contains("first.mp4"));
        assertTrue(texts.contains("second.mp4"));
    }

    /** A folder emptied while its page is away shows the page's "not found" text on return. */
    @Test
    public void anEmptiedFolderShowsNotFoundText() throws IOException {
        File only = write(DownloadPaths.videodownloadFol, "only.mp4");
        NewDashboardActivity dashboard = openDownloads();
        RecyclerView grid = page(dashboard, 0);
        assertFalse(texts(dashboard).contains(dashboard.getString(R.string.no_downloads)));
        // The file is removed directly on disk while the page still lists it.
        assertTrue(only.delete());
        // Turning to index 1 and back to 0 makes page 0 show again; the grid fetched earlier is
        // expected to be the same view, now hidden, with the not-found text in its place.
        page(dashboard, 1);
        page(dashboard, 0);
        assertEquals(View.GONE, grid.getVisibility());
        assertTrue(texts(dashboard).contains(dashboard.getString(R.string.no_downloads)));
    }

    /** A recreated dashboard (a rotation) gets its pages back, each with its own folder. */
    @Test
    public void pagesKeepTheirFolderWhenTheDashboardIsRecreated() throws IOException {
        write(DownloadPaths.imagesdownloadFol, "photo.jpg");
        NewDashboardActivity dashboard = openDownloads();
        page(dashboard, 2);
        // AppStartTest.recreate returns the new activity instance, and only that instance is used
        // from here on.
        dashboard = AppStartTest.recreate(dashboard);
        // The pager is reopened with the button on the recreated dashboard; index 2 must still
        // hold the images folder's one file.
        dashboard.findViewById(R.id.btnDownloads).performClick();
        assertEquals(1, page(dashboard, 2).getAdapter().getItemCount());
        assertTrue(texts(dashboard).contains("photo.jpg"));
    }

    /**
     * Starts the dashboard through AppStartTest, clicks Downloads, and idles the main looper so
     * the pager and its first page exist before the caller looks them up.
     */
    private static NewDashboardActivity openDownloads() {
        NewDashboardActivity dashboard = AppStartTest.startDashboard();
        dashboard.findViewById(R.id.btnDownloads).performClick();
        AppStartTest.idle();
        return dashboard;
    }

    /** Turns the pager to the page and returns that page's grid. */
    private static RecyclerView page(NewDashboardActivity dashboard, int position) {
        ViewPager2 pager = dashboard.findViewById(R.id.downloadPager);
        // Passing false turns without smooth scrolling, so the page is current as soon as the
        // looper idles.
        pager.setCurrentItem(position, false);
        AppStartTest.idle();
        // ViewPager2's fragment adapter tags each page "f" plus its item id; this lookup takes ids
        // to equal positions, so index 2 is tag "f2".
        Fragment fragment = dashboard.getSupportFragmentManager().findFragmentByTag("f" + position);
        // If no fragment carries that tag, this line throws a NullPointerException and the test
        // fails here.
        return fragment.getView().findViewById(R.id.downloadsCompletedList);
    }

    /**
     * Clicks the row, checks that the dashboard started PlayVideosActivity, and builds that
     * activity from the same intent through setup() so its views show what the intent carried.
     */
    private static PlayVideosActivity tap(NewDashboardActivity dashboard, RecyclerView grid, String name) {
        holderOf(grid, name).itemView.performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayVideosActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayVideosActivity.class, intent).setup().get();
    }

    /**
     * Searches only the rows currently attached as children, so a name scrolled out of view is
     * reported missing; the first row whose texts include the name wins.
     */
    private static RecyclerView.ViewHolder holderOf(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            AppStartTest.collectTexts(grid.getChildAt(i), texts);
            if (texts.contains(name)) {
                return grid.getChildViewHolder(grid.getChildAt(i));
            }
        }
        // Fails the test with the name when no attached row shows it.
        throw new AssertionError(name + " not in the grid");
    }

    private static List<String> texts(NewDashboardActivity dashboard) {
        List<String> texts = new ArrayList<>();
        // Gathers texts from the whole pager view rather than one page, so a name can match on any
        // page that is attached.
        AppStartTest.collectTexts(dashboard.findViewById(R.id.downloadPager), texts);
        return texts;
    }

    private static File write(String folder, String name) throws IOException {
        File dir = new File(folder);
        // mkdirs returns false when the folder already exists; the result is ignored, and the
        // write below fails if the folder could not be made.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds its own name's bytes, so none is empty; for example first.mp4 holds
            // 9 bytes.
            out.write(name.getBytes());
        }
        return file;
    }
}
