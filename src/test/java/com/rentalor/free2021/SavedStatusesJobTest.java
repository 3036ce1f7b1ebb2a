/*
 * Exercises the saved-statuses screen reached from the dashboard's Saved button: its tabs, the
 * dismissible tip, long-press selection with a floating delete button, and the full-screen viewer
 * with sharing and video playback. save() puts copies on disk at StatusesJobTest.savedCopy paths,
 * the same paths the statuses job writes to, and gives each file a distinct modification time that
 * fixes its order. Before each test, process state and storage are prepared and the storage-write
 * permission is granted. The helpers reach into the screen's ViewPager and fragments directly, and
 * idle or poll the main looper before reading views.
 */
package com.rentalor.free2021;

import static com.rentalor.free2021.AppStartTest.idle;
import static com.rentalor.free2021.StatusesJobTest.savedCopy;
import static com.rentalor.free2021.AppStartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.google.android.material.tabs.TabLayout;
import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.activity.WhatsappFullScreenStatusActivity;
import com.rentalor.free2021.fragment.SavedVideoFragment;
import com.rentalor.free2021.fragment.WhatsappStatusVideoFragment;
import com.rentalor.free2021.whatsappstatus.WhatsappNewStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The saved-statuses job: one tab per key, the tip banner, selection, delete, and the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedStatusesJobTest {
    /**
     * Robolectric's application for the current test, used for permissions, colours and strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() throws Exception {
        AppStartTest.forgetProcessState();
        AppStartTest.deviceStorage();
        // Granted through the shadow application, so permission checks pass without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void savedStatusesAreListedPerKeySelectedAndOpened() throws Exception {
        // Two copies go under the whatsapp key and one under whatsappb; the last argument orders
        // them by modification time, so b.mp4 is the newest.
        save("whatsapp", "a.jpg", 1);
        File newest = save("whatsapp", "b.mp4", 2);
        save("whatsappb", "c.jpg", 3);
        NewDashboardActivity dashboard = AppStartTest.startDashboard();
        View screen = openSaved(dashboard);

        TabLayout tabs = screen.findViewById(R.id.tabWaStatus);
        // Tab headings are custom views, and their text colour marks which tab is selected.
        int selected = ContextCompat.getColor(app, R.color.tabSelectedIconColor);
        int unselected = ContextCompat.getColor(app, R.color.tabUnselectedIconColor);
        assertEquals("Whatsapp", heading(tabs, 0).getText().toString());
        assertEquals("Whatsapp Business", heading(tabs, 1).getText().toString());
        assertEquals(selected, heading(tabs, 0).getCurrentTextColor());
        assertEquals(unselected, heading(tabs, 1).getCurrentTextColor());
        tabs.getTabAt(1).select();
        idle();
        assertEquals(unselected, heading(tabs, 0).getCurrentTextColor());
        assertEquals(selected, heading(tabs, 1).getCurrentTextColor());
        // Tab 1 holds only whatsappb's single copy.
        assertEquals(1, listed(screen, 1).getChildCount());
        tabs.getTabAt(0).select();

        // The tip banner stays visible until it is closed; the end of this test checks that the
        // closed state survives a new screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clWhatsappTip).getVisibility());
        screen.findViewById(R.id.imgCloseTip).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.clWhatsappTip).getVisibility());

        RecyclerView grid = listed(screen, 0);
        assertEquals(2, grid.getChildCount());
        View fab = page(screen, 0).getView().findViewById(R.id.add_fab);
        // A long press enters selection mode, and the fab shows while anything is selected.
        thumb(grid, 0).performLongClick();
        assertEquals(View.VISIBLE, fab.getVisibility());
        // In selection mode, plain clicks toggle: select 1 and unselect 0, and the fab stays
        // visible because 1 is still selected; unselecting 1 then hides it.
        thumb(grid, 1).performClick();
        thumb(grid, 0).performClick();
        assertEquals(View.VISIBLE, fab.getVisibility());
        thumb(grid, 1).performClick();
        assertEquals(View.GONE, fab.getVisibility());
        // A finger's long press selects, and its release does not undo it.
        longPress(thumb(grid, 1));
        assertEquals(View.VISIBLE, fab.getVisibility());
        thumb(grid, 1).performClick();
        assertEquals(View.GONE, fab.getVisibility());

        // The newest saved status is first; a tap opens the viewer at it, and it plays.
        thumb(grid, 0).performClick();
        // The viewer is built from the intent the dashboard recorded, through a controller that is
        // kept so its lifecycle can be ended later.
        ActivityController<WhatsappFullScreenStatusActivity> controller = Robolectric.buildActivity(
                WhatsappFullScreenStatusActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        ViewPager pager = controller.get().findViewById(R.id.pagerFullScreenStatus);
        waitUntil(() -> pager.getAdapter() != null);
        // instantiateItem returns the fragment already made for the current position, so this
        // reads the page being shown instead of creating another one.
        WhatsappStatusVideoFragment shown = (WhatsappStatusVideoFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        View page = shown.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.videoplayerFull).getVisibility());
        // A saved copy offers no save button, so clDownload is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.clDownload).getVisibility());
        page.findViewById(R.id.clShareOption).performClick();
        Intent send = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI under the app's provider authority, with the saved
        // file's name as the last segment, rather than as a file path.
        assertEquals("com.rentalor.free2021.provider", stream.getAuthority());
        assertEquals(newest.getName(), stream.getLastPathSegment());
        // Start plays the saved file: the host's media player knows it as a device's decoder does, and the
        // player's TextureView, which the host never draws, gets the surface a device's renderer gives it.
        DataSource saved = DataSource.toDataSource(Uri.fromFile(newest).toString());
        // Registers the file with the shadow media player as 1000 ms long with a 0 ms preparation
        // delay, so preparing it succeeds.
        ShadowMediaPlayer.addMediaInfo(saved, new ShadowMediaPlayer.MediaInfo(1000, 0));
        JZVideoPlayerStandard player = page.findViewById(R.id.videoplayerFull);
        player.startButton.performClick();
        // Hands the player's texture listener a fresh 320 by 414 surface, which lets the media
        // manager go on to start playback.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 414);
        JZMediaSystem media = (JZMediaSystem) JZMediaManager.instance().jzMediaInterface;
        // Polls until the player exists and its data source equals the saved file's URI.
        waitUntil(() -> media.mediaPlayer != null && saved.equals(shadowOf(media.mediaPlayer).getDataSource()));
        // Any state other than normal shows that playback started.
        assertTrue(player.currentState != JZVideoPlayer.CURRENT_STATE_NORMAL);
        // Back leaves the viewer, releasing the player.
        controller.get().onBackPressed();
        // Runs the viewer through pause, stop and destroy before the dashboard is used again.
        controller.pause().stop().destroy();

        // The closed tip stays closed in a new saved screen.
        assertEquals(View.GONE, openSaved(dashboard).findViewById(R.id.clWhatsappTip).getVisibility());
    }

    @Test
    public void theFloatingButtonDeletesTheSelectionAndTheListIsReread() throws Exception {
        // b.mp4 is newer, so it sits at position 0 and the first long press selects it.
        File older = save("whatsapp", "a.jpg", 1);
        File newer = save("whatsapp", "b.mp4", 2);
        View screen = openSaved(AppStartTest.startDashboard());
        WhatsappNewStatusFragment saved = page(screen, 0);
        RecyclerView grid = listed(screen, 0);

        thumb(grid, 0).performLongClick();
        saved.getView().findViewById(R.id.add_fab).performClick();
        // Deletion completes after the click; waiting for a single child shows that the list was
        // read again.
        waitUntil(() -> grid.getChildCount() == 1);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, saved.getView().findViewById(R.id.add_fab).getVisibility());

        // Selects and deletes the last copy, after which the empty list shows the error text.
        thumb(grid, 0).performLongClick();
        saved.getView().findViewById(R.id.add_fab).performClick();
        TextView error = saved.getView().findViewById(R.id.txtError);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(older.exists());
        assertEquals(app.getString(R.string.nosavedstatusavailable), error.getText().toString());
    }

    /**
     * A saved copy as the statuses job writes it, modified the given number of seconds after the
     * others.
     */
    private static File save(String key, String fileName, int second) throws Exception {
        // The path comes from savedCopy; for example, key whatsapp and a.jpg give
        // Download/StatusSaver/whatsapp/whatsapp_a.jpg under external storage.
        File file = savedCopy(key, fileName);
        file.getParentFile().mkdirs();
        // The content is one byte holding the second value.
        Files.write(file.toPath(), new byte[]{(byte) second});
        // The time is a fixed base plus second times 1000 ms, so second 2 is 1000 ms newer than
        // second 1, which puts it first.
        file.setLastModified(1_700_000_000_000L + second * 1000L);
        return file;
    }

    private static View openSaved(NewDashboardActivity dashboard) {
        dashboard.findViewById(R.id.btnSaved).performClick();
        idle();
        // The Saved screen is the fragment in the dashboard's container, and its root view is
        // returned.
        return ((SavedVideoFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).getView();
    }

    private static TextView heading(TabLayout tabs, int tab) {
        // Reads the TextView inside the tab's custom view.
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.tabContent);
    }

    private static WhatsappNewStatusFragment page(View screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Fetches the tab's page through getItem on SavedVideoFragment.TabPagerAdapter.
        return (WhatsappNewStatusFragment) ((SavedVideoFragment.TabPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /**
     * The tab's grid once its saved statuses are laid out.
     */
    private static RecyclerView listed(View screen, int tab) {
        // waitUntil polls until the grid has laid out a child, so this helper is meant only for
        // tabs that have saved files.
        RecyclerView grid = page(screen, tab).getView().findViewById(R.id.recyclerNewStatus);
        waitUntil(() -> grid.getChildCount() > 0);
        return grid;
    }

    /** Held down for a second, then released, as a finger does. */
    private static void longPress(View view) {
        // Sends the down event at time 0 and the up event at 1000 ms, with the main looper
        // advanced one second in between, longer than the long-press timeout, so the long press
        // fires before the release.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets the click handling queued by the release run before the caller checks the fab.
        idle();
    }

    private static View thumb(RecyclerView grid, int position) {
        // Idles first so pending adapter updates are bound; it throws if no holder is bound at
        // that position.
        idle();
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgStatusThumb);
    }
}
