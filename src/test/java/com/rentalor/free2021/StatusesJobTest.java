/*
 * Tests the statuses flow from the dashboard: picking the status folder through the system
 * documents picker, listing it in the grid, the full-screen viewer, saving a copy and sharing.
 * setUpDevice grants the storage permission, adds a primary emulated volume on external storage,
 * and registers the platform ExternalStorageProvider, so folders created on disk can be handed
 * back as document trees. pickFolder drives the access button, the confirmation dialog and the
 * picker result, then waits until the grid fills or the access button stays shown. The folder
 * constants and savedCopy are shared with the saved-statuses tests, which write copies at the same
 * paths.
 */
package com.rentalor.free2021;

import static com.rentalor.free2021.AppStartTest.idle;
import static com.rentalor.free2021.AppStartTest.startDashboard;
import static com.rentalor.free2021.AppStartTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.externalstorage.ExternalStorageProvider;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.activity.WhatsappFullScreenStatusActivity;
import com.rentalor.free2021.activity.WhatsappSaverActivity;
import com.rentalor.free2021.fragment.WhatsappStatusVideoFragment;
import com.rentalor.free2021.model.ModelWhatsAppStatus;
import com.rentalor.free2021.utility.AdManager;
import com.rentalor.free2021.whatsappstatus.WhatsappNewStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The statuses job: folder access through the system folder picker, the grid, the full-screen
 * viewer, saving and sharing a status.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusesJobTest {
    /**
     * Relative to external storage; tab 0 accepts this folder, and in the wrong-folder test tab 1
     * is expected to refuse it.
     */
    static final String WHATSAPP_FOLDER = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    /**
     * The business folder, which tab 0 is expected to refuse.
     */
    static final String BUSINESS_FOLDER = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";

    /**
     * Robolectric's application for the current test, used for permissions, the content resolver
     * and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device: storage permission granted, a primary storage volume, and the documents
     * provider behind the folder picker.
     */
    @Before
    public void setUpDevice() {
        AppStartTest.deviceStorage();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a primary, emulated volume rooted at external storage, so the "primary:"
        // document ids built in pickFolder refer to folders under that directory.
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(), "Internal storage",
                        Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        // Makes the external-storage documents authority answer queries, because the picker's tree
        // URIs point to it.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, "com.android.externalstorage.documents");
    }

    @Test
    public void pickedStatusesAreListedViewedSavedAndShared() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), WHATSAPP_FOLDER);
        folder.mkdirs();
        // Kept so the saved copy can be compared with it byte for byte.
        byte[] video = {1, 2, 3, 4};
        Files.write(new File(folder, "a.jpg").toPath(), new byte[]{9, 8});
        Files.write(new File(folder, "b.mp4").toPath(), video);
        // .nomedia is written too but must not be listed, so the grid expects two items, not
        // three.
        Files.write(new File(folder, ".nomedia").toPath(), new byte[0]);

        NewDashboardActivity dashboard = startDashboard();
        dashboard.findViewById(R.id.btnStatuses).performClick();
        WhatsappNewStatusFragment page = statusPage(dashboard, 0);
        // The picker intent is returned so its action and initial location can be checked.
        Intent picker = pickFolder(dashboard, page, WHATSAPP_FOLDER);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The initial location is the document for primary: plus the folder, passed through
        // Uri.encode, so slashes and spaces are encoded and the colon appears as %3A.
        assertEquals("content://com.android.externalstorage.documents/document/primary%3A"
                + Uri.encode(WHATSAPP_FOLDER), picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        // Two cells, for a.jpg and b.mp4.
        assertEquals(2, grid(page).getAdapter().getItemCount());
        // The grant is kept for the next start as the picker gave it: reading and writing.
        assertTrue(app.getContentResolver().getPersistedUriPermissions().get(0).isWritePermission());

        // A new statuses screen lists the stored folder at once.
        dashboard.findViewById(R.id.btnStatuses).performClick();
        // The new screen's page replaces the old reference.
        page = statusPage(dashboard, 0);
        RecyclerView grid = grid(page);
        // No picker this time: the stored grant alone fills the grid with two cells.
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, page.getView().findViewById(R.id.sAccessBtn).getVisibility());
        // a.jpg comes first without the video badge, and b.mp4 second with it.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgIsVideo).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgIsVideo).getVisibility());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgStatusThumb).performClick();
        // The viewer is built from the intent the dashboard recorded when the thumbnail was
        // tapped.
        ActivityController<WhatsappFullScreenStatusActivity> controller =
                Robolectric.buildActivity(WhatsappFullScreenStatusActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        WhatsappFullScreenStatusActivity viewer = controller.get();
        ViewPager pager = viewer.findViewById(R.id.pagerFullScreenStatus);
        waitUntil(() -> pager.getAdapter() != null);
        // Opened from position 0, so the viewer starts at a.jpg.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shownStatus(pager).filePath.endsWith("a.jpg"));
        // A smooth setCurrentItem, followed by idle so the second page is current before it is
        // read.
        pager.setCurrentItem(1);
        idle();
        ModelWhatsAppStatus shown = shownStatus(pager);
        assertTrue(shown.filePath.endsWith("b.mp4"));

        View shownPage = currentPage(pager).getView();
        shownPage.findViewById(R.id.clDownload).performClick();
        // Save should copy the status bytes to savedCopy("whatsapp", "b.mp4"), that is
        // Download/StatusSaver/whatsapp/whatsapp_b.mp4.
        assertArrayEquals(video, Files.readAllBytes(savedCopy("whatsapp", "b.mp4").toPath()));

        shownPage.findViewById(R.id.clShareOption).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra is compared as a string with the status's own filePath.
        assertEquals(shown.filePath, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        shownPage.findViewById(R.id.clWhatsappShare).performClick();
        send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The second share targets the com.whatsapp package directly.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(shown.filePath, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Ends the viewer's lifecycle before the test returns.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFolderWrongForItsTabIsRefusedAndNothingStored() {
        // Installed first so the dashboard also has a page at tab index 1.
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(app.getPackageManager()).installPackage(business);
        NewDashboardActivity dashboard = startDashboard();
        // Each tab gets the other tab's folder: tab 0 the business folder, tab 1 the plain one.
        String[] wrongFolders = {BUSINESS_FOLDER, WHATSAPP_FOLDER};
        for (int tab = 0; tab < 2; tab++) {
            // Created on disk so the picked tree refers to a folder that exists.
            new File(Environment.getExternalStorageDirectory(), wrongFolders[tab]).mkdirs();
            WhatsappNewStatusFragment page = statusPage(dashboard, tab);
            pickFolder(dashboard, page, wrongFolders[tab]);
            // A refused pick shows this toast, and the access button stays visible for another
            // try.
            assertEquals("Invalid directory selected", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.sAccessBtn).getVisibility());
        }
        // Both stored folder URIs read back as empty strings, showing that no refused pick was
        // kept.
        AdManager prefs = new AdManager(app);
        assertEquals("", prefs.getWhatsAppFolderUri(app));
        assertEquals("", prefs.getWhatsAppBusinessFolderUri(app));
    }

    @Test
    public void aStatusSavedBeforeIsNotSavedAgain() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), WHATSAPP_FOLDER);
        folder.mkdirs();
        // A single image, so the viewer opens with one page.
        Files.write(new File(folder, "a.jpg").toPath(), new byte[]{9, 8});
        NewDashboardActivity dashboard = startDashboard();
        pickFolder(dashboard, statusPage(dashboard, 0), WHATSAPP_FOLDER);
        // A copy already sits at the saved path with different content, {7}, to show that it is
        // not overwritten.
        File saved = savedCopy("whatsapp", "a.jpg");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{7});

        WhatsappFullScreenStatusActivity viewer = openFirstStatus(dashboard, statusPage(dashboard, 0));
        ViewPager pager = viewer.findViewById(R.id.pagerFullScreenStatus);
        currentPage(pager).getView().findViewById(R.id.clDownload).performClick();
        // Lets the save click's work and any message it shows finish before the texts are read.
        idle();
        List<String> texts = new ArrayList<>();
        // Searches all text in the viewer's window for the already-saved message.
        AppStartTest.collectTexts(viewer.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(viewer.getString(R.string.alreadysaved)));
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(saved.toPath()));
        // The saved folder still holds only that one file, so no second copy under another name
        // was written either.
        assertEquals(1, saved.getParentFile().list().length);
    }

    @Test
    public void aStatusFolderGoneSinceItWasPickedListsNothing() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), WHATSAPP_FOLDER);
        folder.mkdirs();
        Files.write(new File(folder, "a.jpg").toPath(), new byte[]{9, 8});
        NewDashboardActivity dashboard = startDashboard();
        WhatsappNewStatusFragment page = statusPage(dashboard, 0);
        pickFolder(dashboard, page, WHATSAPP_FOLDER);
        // Removed after the grant is stored, so the stored URI remains but points at nothing.
        AppStartTest.deleteTree(folder);

        // The folder is gone: the viewer opened from the grid and a new statuses screen list nothing.
        ViewPager pager = openFirstStatus(dashboard, page).findViewById(R.id.pagerFullScreenStatus);
        idle();
        // The viewer's adapter exists but has zero pages.
        assertEquals(0, pager.getAdapter().getCount());

        // A new statuses screen should show the error text instead of the grid.
        dashboard.findViewById(R.id.btnStatuses).performClick();
        View error = statusPage(dashboard, 0).getView().findViewById(R.id.txtError);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theBusinessTabShowsOnlyWhenBusinessIsInstalled() {
        NewDashboardActivity dashboard = startDashboard();
        // Without the business package the saver shows a single tab.
        assertEquals(List.of("Whatsapp"), saverTabs(dashboard));
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(app.getPackageManager()).installPackage(business);
        // After the package is installed, a new saver screen lists a second tab, because saverTabs
        // builds a new screen on each call.
        assertEquals(List.of("Whatsapp", "Whatsapp Bussiness"), saverTabs(dashboard));
    }

    /**
     * Opens a new saver screen from the dashboard's button and returns the tab strip's texts in
     * layout order; since each call builds its own screen, package changes between calls show up.
     */
    private List<String> saverTabs(NewDashboardActivity dashboard) {
        dashboard.findViewById(R.id.btnStatusSaver).performClick();
        WhatsappSaverActivity saver = Robolectric.buildActivity(WhatsappSaverActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        idle();
        List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(saver.findViewById(R.id.viewpagertab), texts);
        return texts;
    }

    /**
     * Idles first so the pager's pages exist, then asks the FragmentPagerItemAdapter for the page
     * fragment already made at that tab.
     */
    private static WhatsappNewStatusFragment statusPage(NewDashboardActivity dashboard, int tab) {
        idle();
        ViewPager pager = dashboard.findViewById(R.id.pager);
        return (WhatsappNewStatusFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab);
    }

    /**
     * Taps the access button and the dialog's Yes, and answers the folder picker with the tree of
     * the given folder; returns the picker's intent.
     */
    private static Intent pickFolder(NewDashboardActivity dashboard, WhatsappNewStatusFragment page, String folder) {
        // The access button opens a confirmation dialog, which is checked by its Select Folder
        // text.
        page.getView().findViewById(R.id.sAccessBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("Select Folder"));
        // The positive button is expected to start the folder picker for a result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dashboard records the started-for-result intent, which the result below is matched
        // to.
        Intent picker = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        // Builds the tree URI for primary: plus the folder under the external-storage authority,
        // as the picker returns it.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + folder);
        // Delivered as RESULT_OK, with the tree as the result's data.
        shadowOf(dashboard).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        // Ends on either outcome: an accepted folder fills the grid, and a refused one leaves the
        // access button visible.
        waitUntil(() -> grid(page).getChildCount() > 0
                || page.getView().findViewById(R.id.sAccessBtn).getVisibility() == View.VISIBLE);
        return picker;
    }

    private static RecyclerView grid(WhatsappNewStatusFragment page) {
        return page.getView().findViewById(R.id.recyclerNewStatus);
    }

    /** Taps the grid's first thumbnail and opens the viewer it starts, once its pager has its adapter. */
    private static WhatsappFullScreenStatusActivity openFirstStatus(NewDashboardActivity dashboard, WhatsappNewStatusFragment page) {
        // The holder at position 0 must already be bound, or this throws a NullPointerException.
        grid(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgStatusThumb).performClick();
        WhatsappFullScreenStatusActivity viewer = Robolectric.buildActivity(WhatsappFullScreenStatusActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pagerFullScreenStatus);
        waitUntil(() -> pager.getAdapter() != null);
        return viewer;
    }

    private static WhatsappStatusVideoFragment currentPage(ViewPager pager) {
        // For a position whose fragment already exists, instantiateItem returns that fragment
        // rather than a new one.
        return (WhatsappStatusVideoFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static ModelWhatsAppStatus shownStatus(ViewPager pager) {
        // The shown status is read back from the fragment's "model" argument.
        return (ModelWhatsAppStatus) currentPage(pager).getArguments().getSerializable("model");
    }

    /**
     * Only builds the path where a saved copy is expected: the key folder, then key_fileName,
     * under Download/StatusSaver on external storage. For example, whatsapp and b.mp4 give
     * Download/StatusSaver/whatsapp/whatsapp_b.mp4, and nothing is created on disk.
     */
    static File savedCopy(String key, String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "Download/StatusSaver/" + key + "/" + key + "_" + fileName);
    }
}
