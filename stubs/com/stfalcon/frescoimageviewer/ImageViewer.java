/*
 * Stand-in for the image viewer com.stfalcon.frescoimageviewer (not served here): shows the first
 * image full screen in a dialog, loaded with Glide.
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageViewer {

    public static class Builder<T> {
        private final Context context;
        private final T[] images;

        public Builder(Context context, T[] images) {
            this.context = context;
            this.images = images;
        }

        public void show() {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView imageView = new ImageView(context);
            dialog.setContentView(imageView);
            Glide.with(context).load(images[0]).into(imageView);
            dialog.show();
        }
    }
}
