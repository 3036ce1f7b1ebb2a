/*
 * Runs when a share target is picked from a chooser: it reads the chosen component from the intent
 * extras and builds label strings for its class and package names.
 */
package com.rentalor.free2021.utility;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ChosenComponentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras, nothing is read and the method returns.
        if (intent.getExtras() != null) {
            ComponentName componentName = intent.getExtras().getParcelable(Intent.EXTRA_CHOSEN_COMPONENT);
            if (componentName != null) {
                String classInfo = "Class name : " + componentName.getClassName();
            }
            if (componentName != null) {
                String packageInfo = "Package name : " + componentName.getPackageName();
            }
        }
    }
}
