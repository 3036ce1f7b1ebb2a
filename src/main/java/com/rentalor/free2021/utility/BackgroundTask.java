package com.rentalor.free2021.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a new thread between onPreExecute, called on the caller's thread, and
 * onPostExecute, posted to the main looper with the background result.
 */
public abstract class BackgroundTask<Params, Result> {

    public void onPreExecute() {
        // Nothing by default; subclasses override it to prepare their views.
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
        // Nothing by default; subclasses override it to show the result.
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        // onPreExecute runs on the caller's thread before the new thread starts, so call execute
        // from the main thread if it touches views.
        onPreExecute();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception from doInBackground is not caught, so onPostExecute is then never
                // called.
                final Result result = doInBackground(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}
