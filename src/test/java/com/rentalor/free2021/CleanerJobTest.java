/*
 * Drives the cleaner screens end to end under Robolectric. Each test starts the app through
 * AppStartTest, writes files with chosen modification times into a media folder under
 * ShareUtils.whatsAppMediaPath, and opens a cleaner from a dashboard button. It then reads back
 * the rows, the selection marks and the floating button's visibility. openCleaner and
 * pullToRefresh both end in waitForList, because the folder is read off the main thread and the
 * stopped refresh indicator signals that the list is shown. The permission tests build the
 * dashboard without a grant and answer its pending request through denyPermissionRequest, driving
 * the dialogs and the settings round trip.
 */
package com.rentalor.free2021;

import static com.rentalor.free2021.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentalor.free2021.activity.CleanerActivity;
import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.fragment.WhatsAppFragment;
import com.rentalor.free2021.utility.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The cleaner: the dashboard's cleaner entries open a WhatsApp media folder, whose files are listed
 * newest first and selected; an empty folder and a denied storage permission.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerJobTest {
    /**
     * Taken per test instance, so each test reads strings and sets shadows on the application
     * Robolectric made for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void audioCleanerListsFilesNewestFirstAndSelectsThem() throws Exception {
        // startDashboard grants the storage permission and empties the storage tree, so the media
        // folder starts with nothing in it.
        NewDashboardActivity dashboard = AppStartTest.startDashboard();
        File folder = new File(ShareUtils.whatsAppMediaPath, "WhatsApp Audio");
        // Times are in seconds and file() turns them into milliseconds: old.opus gets 1,000,000 ms
        // and new.opus 3,000,000 ms, so new.opus must be listed first.
        file(folder, "old.opus", 1000);
        file(folder, "new.opus", 3000);
        // Newer than both, but in a subfolder: the listing must not descend into Sent.
        file(new File(folder, "Sent"), "sent.opus", 4000);
        // The newest file of all, yet it must not appear, so the listing skips it whatever its
        // date.
        file(folder, ".nomedia", 5000);

        CleanerActivity cleaner = openCleaner(dashboard, R.id.btnCleanAudio);
        List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(cleaner.getWindow().getDecorView(), texts);
        assertEquals(app.getString(R.string.cleaner_audio), cleaner.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.cleaner_audio), ((TextView) cleaner.findViewById(R.id.txt_title)).getText());
        // collectTexts walks the tree depth-first, so the rows' names are the last two texts, and
        // newest first puts new.opus before old.opus.
        assertEquals("new.opus", texts.get(texts.size() - 2));
        assertEquals("old.opus", texts.get(texts.size() - 1));
        assertFalse(texts.contains("sent.opus") || texts.contains(".nomedia"));

        View fab = cleaner.findViewById(R.id.add_fab);
        View selectAll = cleaner.findViewById(R.id.iv_selectall);
        RecyclerView list = cleaner.findViewById(R.id.recyclerNewStatus);
        // Audio rows are laid out one per line.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Position 1 is old.opus. A click toggles only that row's mark, and the floating button
        // shows while anything is selected.
        item(list, 1).performClick();
        assertSelection(list, fab, "[false, true]", View.VISIBLE);
        item(list, 1).performClick();
        assertSelection(list, fab, "[false, false]", View.GONE);
        // Select-all toggles as well: a second press clears every mark and hides the button again.
        selectAll.performClick();
        assertSelection(list, fab, "[true, true]", View.VISIBLE);
        selectAll.performClick();
        assertSelection(list, fab, "[false, false]", View.GONE);

        // The floating button clears a select-all; the next select-all selects every item again.
        selectAll.performClick();
        fab.performClick();
        assertSelection(list, fab, "[false, false]", View.GONE);
        selectAll.performClick();
        assertSelection(list, fab, "[true, true]", View.VISIBLE);
    }

    @Test
    public void emptyFolderShowsNoFilesUntilRefreshFindsThumbnails() throws Exception {
        NewDashboardActivity dashboard = AppStartTest.startDashboard();
        // No file has been written, so the images folder is empty: the error text shows, and
        // select-all is hidden as INVISIBLE rather than GONE.
        CleanerActivity cleaner = openCleaner(dashboard, R.id.btnCleanImages);
        TextView error = cleaner.findViewById(R.id.txtError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.nofilesavailable), error.getText());
        assertEquals(View.INVISIBLE, cleaner.findViewById(R.id.iv_selectall).getVisibility());

        File folder = new File(ShareUtils.whatsAppMediaPath, "WhatsApp Images");
        // Written after the screen opened, so only the refresh can find them. clip.mp4 at 2000 s
        // is newer than photo.jpg at 1000 s.
        file(folder, "photo.jpg", 1000);
        file(folder, "clip.mp4", 2000);
        pullToRefresh(cleaner.findViewById(R.id.swipeToRefreshStatus));
        RecyclerView list = cleaner.findViewById(R.id.recyclerNewStatus);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.iv_selectall).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first puts clip.mp4 at position 0, so only that row shows the video mark.
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.imgIsVideo).getVisibility());
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.imgIsVideo).getVisibility());
    }

    @Test
    public void deniedPermissionExplainsThenRepeatsTheRequestOnReturnFromSettings() {
        // launch() grants nothing, so the dashboard built here asks for storage at setup and has
        // no fragment yet.
        Intent next = shadowOf(AppStartTest.launch()).getNextStartedActivity();
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, next).setup().get();
        ShadowActivity shadow = shadowOf(dashboard);
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // Denied once with a rationale: the explanation's OK asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        // A denial with a rationale allowed leads to the explanation dialog holding
        // storagedescription.
        denyPermissionRequest(shadow);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.storagedescription), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the repeated request arrive, so the next denyPermissionRequest finds it
        // pending.
        idle();

        // Denied for good: the explanation's OK opens the app's settings, and the return from there
        // asks again, which now finds the permission and sets the dashboard up.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        denyPermissionRequest(shadow);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With no rationale left, the OK button starts the app details settings screen for a
        // result instead of asking again.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        // Until the permission is found, the dashboard adds no fragment.
        assertTrue(dashboard.getSupportFragmentManager().getFragments().isEmpty());
        shadowOf(app).grantPermissions(permission);
        // The result code does not matter: RESULT_CANCELED still makes the dashboard check again,
        // and the grant made just before lets it add its fragment to fragmentContainer.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WhatsAppFragment);
    }

    @Test
    public void anInterruptedPermissionRequestIsTakenAsCancelled() {
        Intent next = shadowOf(AppStartTest.launch()).getNextStartedActivity();
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, next).setup().get();
        // The system answers an interrupted request with empty arrays.
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        // RESULT_CANCELED with null data carries neither names nor results, and the activity must
        // treat that as a cancel: no fragment and no explanation dialog.
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(dashboard.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }

    /** Answers the activity's pending storage request as the system's permission screen does. */
    private static void denyPermissionRequest(ShadowActivity shadow) {
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Pins the dashboard's request code 101 and checks that storage is the first name asked.
        assertEquals(101, request.requestCode);
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.intent.getStringArrayExtra(names)[0]);
        // The answer echoes the asked names with PERMISSION_DENIED for the one name. It arrives as
        // RESULT_OK, as an answer from the permission screen does.
        Intent answer = new Intent().putExtra(names, request.intent.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    private CleanerActivity openCleaner(NewDashboardActivity dashboard, int buttonId) throws InterruptedException {
        // The click only records an intent, since Robolectric does not launch it, so the test
        // builds CleanerActivity from that intent itself.
        dashboard.findViewById(buttonId).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        CleanerActivity cleaner = Robolectric.buildActivity(CleanerActivity.class, intent).setup().get();
        waitForList(cleaner);
        return cleaner;
    }

    private static void file(File folder, String name, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        // Callers pass seconds, so 1000 becomes 1,000,000 ms since the epoch; the newest-first
        // order is then fixed, whenever the file was written.
        file.setLastModified(modified * 1000);
    }

    /** Waits for the background read of the folder: the refresh indicator stops when it is shown. */
    private static void waitForList(CleanerActivity cleaner) throws InterruptedException {
        SwipeRefreshLayout refresh = cleaner.findViewById(R.id.swipeToRefreshStatus);
        // Sleeps and idles at least once so the background read can begin, then keeps going while
        // refreshing, for at most 100 rounds of 20 ms (about 2 s).
        for (int i = 0; i < 100 && (i == 0 || refresh.isRefreshing()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(refresh.isRefreshing());
    }

    /** A pull on the layout ends in its refresh listener, which the library keeps private. */
    private static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        // The listener field is private, so reflection reads it; calling onRefresh runs what a
        // finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The layout's context is the cleaner activity it was inflated in, which waitForList
        // needs.
        waitForList((CleanerActivity) refresh.getContext());
    }

    private static View item(RecyclerView list, int position) {
        // A row that is not laid out has no view holder here, so callers idle first, as
        // assertSelection does.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertSelection(RecyclerView list, View fab, String selection, int fabVisibility) {
        // Idling first lets updates posted by click handlers reach the rows before their marks are
        // read.
        idle();
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            selected.add(item(list, i).findViewById(R.id.imgSelection).getVisibility() == View.VISIBLE);
        }
        // Compared as text: two rows with only the second marked read "[false, true]".
        assertEquals(selection, selected.toString());
        assertEquals(fabVisibility, fab.getVisibility());
    }
}
