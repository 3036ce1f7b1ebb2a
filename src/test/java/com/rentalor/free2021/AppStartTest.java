package com.rentalor.free2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.ixuea.android.downloader.DownloadService;
import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.activity.SplashActivity;
import com.rentalor.free2021.database.AppDatabase;
import com.rentalor.free2021.database.OrmLiteDownloadDao;
import com.rentalor.free2021.fragment.WhatsAppFragment;
import com.rentalor.free2021.storage.DownloadPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's start: the launcher hands over to the dashboard, which shows its entries and the
 * statuses screen. Run alone, it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheDashboardWithItsEntries() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher starts. Without it the dashboard asks for storage and shows
        // no fragment, so the statuses screen and its banner would be missing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, next).setup().get();
        // Lets main-thread posts delayed up to 100 ms run, so the banner's failure and the entries
        // are in place before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        collectTexts(dashboard.getWindow().getDecorView(), texts);
        System.out.println("First screen: " + texts);
        for (int id : new int[]{R.string.dashboard_statuses, R.string.dashboard_saved, R.string.dashboard_downloads,
                R.string.dashboard_download_list, R.string.cleaner_images, R.string.cleaner_videos,
                R.string.cleaner_audio, R.string.dashboard_status_saver, R.string.dashboard_web,
                R.string.dashboard_instagram}) {
            // The check is on whole texts, and only visible views are collected, so each entry
            // must be shown and not just present.
            assertTrue(texts.contains(dashboard.getString(id)));
        }
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WhatsAppFragment);
        // No ad ever loads: the statuses screen's banner fails and hides its container.
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.banner_Container).getVisibility());
        // Coming to the foreground, the app asked for an app-open ad.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("No app-open ad")));
    }

    /**
     * The app started as a user starts it, storage permission granted: the launcher, then the
     * dashboard it opens.
     */
    static NewDashboardActivity startDashboard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class,
                shadowOf(launch()).getNextStartedActivity()).setup().get();
        idle();
        return dashboard;
    }

    /**
     * Does the host's part of a process start as a device does (the storage layout and the
     * manifest's providers), then starts the launcher.
     */
    static SplashActivity launch() {
        deviceStorage();
        // The process-wide lifecycle owner outlives the test: a new process has no started activity.
        Object owner = ProcessLifecycleOwner.get();
        // These are the values of a process with no started activity. With pause and stop marked
        // as sent, the first start counts as coming to the foreground, which the app-open ad log
        // in the first test depends on.
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        // The lifecycle owner is hooked to the new application only when its initializer is
        // created, so this must follow the reset above.
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create();
        Robolectric.buildContentProvider(FileProvider.class).create();
        // Started last, once the storage and the providers are in place.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Lays out the host's storage as a device's: the external storage directory holds the public
     * directories. DownloadPaths keeps the Download folder it first sees for the whole run, so each
     * test's storage is that folder's parent, emptied at the test's first call.
     */
    static void deviceStorage() {
        // Two levels up from the Download folder. For example, a download folder of /x/Download/y
        // gives /x.
        File storage = new File(DownloadPaths.downloadFol).getParentFile().getParentFile();
        // Each test starts with the platform's own external directory, so only a test's first call
        // empties and adopts the folder. Later calls in the same test keep the files written in
        // between.
        if (!Environment.getExternalStorageDirectory().equals(storage)) {
            deleteTree(storage);
            storage.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        }
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // Runs after the children because a directory only deletes once it is empty. A failed
        // delete is ignored.
        file.delete();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Recreates the activity as a rotation does, through the controller that built it, and returns the new one. */
    static <T extends Activity> T recreate(T activity) {
        // The field is private to the shadow. Recreating through any other controller would not
        // carry the activity's state over.
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        return controller.recreate().get();
    }

    /**
     * Lets background tasks and delayed posts run until the condition holds (bounded).
     */
    static void waitUntil(BooleanSupplier done) {
        // At most 250 rounds: 25 s of looper time and about 5 s of real sleep. The real sleep
        // gives background threads time to post their results.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails if the bound ran out before the condition held.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Robolectric gives each test a new application, but the static singletons of the databases
     * and FileProvider's cached roots outlive the test that made them: forget them, and hand the
     * downloader the new record store as App does.
     */
    static void forgetProcessState() throws Exception {
        for (Class<?> type : new Class<?>[]{AppDatabase.class, OrmLiteDownloadDao.class, FileProvider.class}) {
            // These names are private to the classes. If a library update renames them, this fails
            // with NoSuchFieldException.
            Field field = type.getDeclaredField(type == FileProvider.class ? "sCache" : "instance");
            field.setAccessible(true);
            // FileProvider gets an empty cache rather than null, so that its next lookup builds
            // the roots for the new application.
            field.set(null, type == FileProvider.class ? new HashMap<>() : null);
        }
        // Must come after the reset, so the store is built against this test's application.
        DownloadService.setStore(OrmLiteDownloadDao.getInstance(RuntimeEnvironment.getApplication()));
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so placeholders do not count as entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
