package com.rentalor.free2021.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens the dashboard and finishes.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Read by AppOpen, which shows an app-open ad only while this is 1; it becomes 1 once the
     * splash has handed over to the dashboard.
     */
    public static int adStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dashboard starts, so AppOpen already reads 1 when it appears.
        adStatus = 1;
        startActivity(new Intent(this, NewDashboardActivity.class));
        // Finishing keeps Back from the dashboard from returning here.
        finish();
    }
}
