/*
 * Fills a grid of rows from the given file list. It loads each thumbnail with Glide and attaches
 * click handlers in each view holder. Those handlers read the row's position at click time. A tap
 * sends the file to PlayVideosActivity. A delete first tries File.delete, and from Android R on it
 * falls back to a MediaStore delete request started through deleteLauncher. The adapter and its
 * caller share the file list, and only a direct delete changes it here.
 */
package com.rentalor.free2021.ui.adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentalor.free2021.R;
import com.rentalor.free2021.activity.PlayVideosActivity;
import com.rentalor.free2021.model.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the downloaded files of one media type: a tap opens the file in PlayVideosActivity and
 * the delete mark removes it from disk and from the grid.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    /**
     * This is the caller's list object itself, not a copy. deleteFile removes entries from it, so
     * the list must be mutable, and the caller sees each removal.
     */
    private List<File> files;
    private Activity activity;
    private MediaType mediaType;
    private ActivityResultLauncher<IntentSenderRequest> deleteLauncher;

    /**
     * deleteLauncher starts the system's delete request for a file the app may not delete itself.
     */
    public FileAdapter(List<File> files, Activity activity, MediaType mediaType, ActivityResultLauncher<IntentSenderRequest> deleteLauncher) {
        this.files = files;
        this.activity = activity;
        this.mediaType = mediaType;
        this.deleteLauncher = deleteLauncher;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the grid and
        // leaves attaching the view to RecyclerView.
        return new FileViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_downloaded_file, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        File file = files.get(position);
        holder.nameText.setText(file.getName());
        // Glide.with(activity) ties the load to the activity's lifecycle. The same placeholder
        // drawable shows while loading and again if the file cannot be decoded as an image.
        Glide.with(activity).load(file).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Opens the file with the same extras as the download list.
     */
    private void openFile(File file) {
        // The list holds only this one file.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        Intent intent = new Intent(activity, PlayVideosActivity.class);
        intent.putExtra("item", 0);
        intent.putExtra("videoPath", paths);
        intent.putExtra("isfromdownloads", true);
        // isImage is true only for IMAGE, so video and audio files both open with false.
        intent.putExtra("isImage", mediaType == MediaType.IMAGE);
        activity.startActivity(intent);
    }

    /**
     * From Android R a file another app (or an earlier install) wrote cannot be deleted directly;
     * the system is then asked through deleteLauncher, and the grid is rebuilt when the fragment
     * resumes.
     */
    private void deleteFile(int position) {
        File file = files.get(position);
        // On a direct delete, the entry and the grid row go at the same position, so later rows
        // shift up. If the delete fails below Android R, nothing changes and the row stays.
        if (file.delete()) {
            files.remove(position);
            notifyItemRemoved(position);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The collection follows the media type: VIDEO uses Video, AUDIO uses Audio, and
            // anything else uses Images.
            Uri collection = mediaType == MediaType.VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : mediaType == MediaType.AUDIO ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // This looks up the MediaStore row whose DATA column equals the file's absolute path,
            // and fetches only its _ID.
            Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
            // With no cursor the method gives up quietly, and the row stays in the grid.
            if (cursor == null) {
                return;
            }
            try {
                // If no row matches the path, no request is launched. If several rows match, only
                // the first is used.
                if (cursor.moveToFirst()) {
                    // The item Uri is the collection Uri with the id appended; for example, id 42
                    // gives the collection Uri followed by /42.
                    Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                    PendingIntent request = MediaStore.createDeleteRequest(activity.getContentResolver(), Collections.singletonList(uri));
                    // The list and the grid are not changed here. The outcome goes to whoever
                    // registered deleteLauncher.
                    deleteLauncher.launch(new IntentSenderRequest.Builder(request).build());
                }
            } finally {
                // The finally block closes the cursor even if createDeleteRequest or launch
                // throws.
                cursor.close();
            }
        }
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView deleteButton;
        TextView nameText;

        FileViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgFileThumb);
            deleteButton = itemView.findViewById(R.id.btnDeleteFile);
            nameText = itemView.findViewById(R.id.txtFileName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, because earlier removals
                    // shift rows. It is NO_POSITION while the item is being removed or a layout is
                    // pending.
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        openFile(files.get(position));
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the same click-time position check as the row tap, so a delete
                    // never indexes a row that is already gone.
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        deleteFile(position);
                    }
                }
            });
        }
    }
}
