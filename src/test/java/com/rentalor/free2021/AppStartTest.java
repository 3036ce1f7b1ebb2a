package com.rentalor.free2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.activity.SplashActivity;
import com.rentalor.free2021.fragment.WhatsAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the launcher hands over to the dashboard, which shows its entries and the
 * statuses screen. Run alone, it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheDashboardWithItsEntries() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(dashboard.getWindow().getDecorView(), texts);
        System.out.println("First screen: " + texts);
        for (int id : new int[]{R.string.dashboard_statuses, R.string.dashboard_saved, R.string.dashboard_downloads,
                R.string.dashboard_download_list, R.string.cleaner_images, R.string.cleaner_videos,
                R.string.cleaner_audio, R.string.dashboard_status_saver}) {
            assertTrue(texts.contains(dashboard.getString(id)));
        }
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof WhatsAppFragment);
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
