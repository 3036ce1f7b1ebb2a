/*
 * Asks for write access to external storage on behalf of subclasses and reports success through a
 * callback; it also applies the saved dark-mode choice when created. A caller passes an
 * OnPermissionGrantedListener to requestStoragePermission, which stores it and then either calls
 * it at once or starts a system request. The stored listener is what the later result handlers
 * call. Request code 101 marks the runtime request, and 102 marks the return from the app's
 * settings screen, after which the whole check runs again. A denial leads to a dialog that offers
 * either another request or the settings screen, depending on whether the system still allows a
 * rationale.
 */
package com.rentalor.free2021.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rentalor.free2021.R;

import java.util.ArrayList;

public class StoragePermissionActivity extends AppCompatActivity
{
    /**
     * Set by every requestStoragePermission call and reused by the dialog buttons and
     * onActivityResult, so those paths report to the most recent caller.
     */
    private StoragePermissionActivity.OnPermissionGrantedListener permissionListener;
    /**
     * The two request codes let the result callbacks tell this class's requests apart: 102 for the
     * settings screen and 101 for the runtime permission request.
     */
    private int settingsRequestCode = 102;
    private int storagePermissionRequestCode = 101;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen says nothing about what the user changed there, so
        // the permission is checked again from the start; if it is now granted, the stored
        // listener is called right away.
        if (requestCode == this.settingsRequestCode) {
            this.requestStoragePermission(this.permissionListener);
        }

    }

    /**
     * Reads the dark-mode preference from the "Theme" preferences and maps it by its index in
     * dark_mode_values: index 0 follows the system, and 1 to 3 give no, yes and auto-battery. No
     * layout is set here, so subclasses call this first and then inflate their own views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                            // A value that matches none of the four entries leaves the current
                            // night mode untouched.
                            return;
                        }
                    }
                }
                AppCompatDelegate.setDefaultNightMode(nightMode);
            }
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AlertDialog.Builder builder;
        // An interrupted request delivers empty arrays; it is taken as cancelled and changes
        // nothing.
        if (requestCode == this.storagePermissionRequestCode && permissions.length > 0) {
            String permission = permissions[0];
            // Only the first permission and the first result are read, since
            // requestStoragePermission asks for at most one.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API levels below 23, requestStoragePermission calls the listener itself
                    // and never starts a request, so this guard only matters for 23 and up.
                    this.permissionListener.onPermissionGranted();
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(this.getResources().getString(R.string.storageheader));
                builder.setMessage(this.getResources().getString(R.string.storagedescription));
                builder.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        StoragePermissionActivity.this.requestStoragePermission(StoragePermissionActivity.this.permissionListener);
                    }
                });
                String cancelText = this.getResources().getString(R.string.cancelpermission);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                builder.setNegativeButton(cancelText, cancelListener);
                builder.show();
            } else {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(this.getResources().getString(R.string.storageheader));
                builder.setMessage(this.getResources().getString(R.string.storagedescription));
                builder.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", StoragePermissionActivity.this.getPackageName(), null));
                        StoragePermissionActivity activity = StoragePermissionActivity.this;
                        // Started for a result with code 102, so onActivityResult re-runs the
                        // check when the user comes back.
                        activity.startActivityForResult(intent, activity.settingsRequestCode);
                    }
                });
                String cancelText = this.getResources().getString(R.string.cancelpermission);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                builder.setNegativeButton(cancelText, cancelListener);
                builder.show();
            }
        }

    }

    public void requestStoragePermission(StoragePermissionActivity.OnPermissionGrantedListener listener) {
        this.permissionListener = listener;
        // Only WRITE_EXTERNAL_STORAGE is checked, so the list holds zero or one entry.
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList missingPermissions = new ArrayList();
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Below API 23, permissions are granted at install, so the listener is called directly
        // even when the check above reported a denial; it is also called when nothing is missing.
        if (!missingPermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] requested = new String[missingPermissions.size()];
            missingPermissions.toArray(requested);
            // The answer arrives in onRequestPermissionsResult under code 101.
            this.requestPermissions(requested, this.storagePermissionRequestCode);
        } else {
            listener.onPermissionGranted();
        }

    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }
}
