/*
 * Binds the MediaRepository entries of a single media type to RecyclerView rows that show each
 * item's name, size and poster. The count and each bound item are both read from the repository by
 * type, so a row position is an index into MediaRepository.getItemsByType for that type. Each
 * row's buttons open a RenameDialog or a preview: a VideoPlayerDialog for video and audio, or a
 * fullscreen ImageViewer for images. Dialogs are shown through the support fragment manager of the
 * passed context, so that context has to be a FragmentActivity.
 */
package com.rentalor.free2021.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentalor.free2021.R;
import com.rentalor.free2021.dialog.RenameDialog;
import com.rentalor.free2021.dialog.VideoPlayerDialog;
import com.rentalor.free2021.model.MediaItem;
import com.rentalor.free2021.model.MediaType;
import com.rentalor.free2021.repository.MediaRepository;
import com.bumptech.glide.Glide;
import com.stfalcon.frescoimageviewer.ImageViewer;

public class DownloadResultAdapter extends RecyclerView.Adapter<DownloadResultAdapter.ViewHolder> {

    /**
     * Used for Glide, the image viewer and the fragment manager lookups, so it must be a
     * FragmentActivity, not an application context.
     */
    private Context context;
    /**
     * Selects which repository list this adapter shows, and decides whether posters load from a
     * URL or from a thumbnail.
     */
    MediaType mediaType;

    public DownloadResultAdapter(Context context, MediaType mediaType, Activity activity) {
        this.context = context;
        this.mediaType = mediaType;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final MediaItem item = MediaRepository.getItemAt(mediaType, position);

        // The else branch matters because ViewHolders are recycled; without it a row would keep
        // the size text of an item it showed earlier.
        if (item.getFormattedSize() != null && !item.getFormattedSize().equals("")) {
            viewHolder.sizeText.setText(item.getFormattedSize());
        } else {
            viewHolder.sizeText.setText("");
        }

        if (item != null) {
            viewHolder.filmName.setText("" + item.getName());

            // Images are loaded from their URL by Glide, while video and audio rows use a
            // thumbnail bitmap already held by the item.
            if (mediaType == MediaType.IMAGE) {
                Glide.with(context)
                        .load(item.getUrl())
                        .into(viewHolder.poster);
            } else if (item.getThumbnail() != null) {
                viewHolder.poster.setImageBitmap(item.getThumbnail());
            }

            // Only image items react to a poster tap; for video and audio the listener does
            // nothing.
            viewHolder.poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == MediaType.IMAGE) {
                        String[] images = new String[1];
                        images[0] = item.getUrl();

                        new ImageViewer.Builder<>(context, images)
                                .show();
                    }
                }
            });

            viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cast throws ClassCastException if the adapter was built with a context
                    // that is not a FragmentActivity.
                    FragmentManager childFragMan = ((FragmentActivity) context).getSupportFragmentManager();
                    RenameDialog dialog = new RenameDialog(item);

                    dialog.show(childFragMan, "TAG");
                }
            });

            viewHolder.previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preview picks the viewer by the item's own type, not by the adapter's
                    // mediaType field.
                    if (item.getType() == MediaType.VIDEO || item.getType() == MediaType.AUDIO) {
                        FragmentManager childFragMan = ((FragmentActivity) context).getSupportFragmentManager();
                        VideoPlayerDialog dialog = new VideoPlayerDialog(item);

                        dialog.show(childFragMan, "TAG");
                    } else if (item.getType() == MediaType.IMAGE) {
                        String[] images = new String[1];
                        images[0] = item.getUrl();

                        new ImageViewer.Builder<>(context, images)
                                .show();
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself; the
        // parent is still passed so that layout params resolve.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_result_list_web, viewGroup, false);


        return new ViewHolder(v);
    }


    @Override
    public int getItemCount() {
        // Recomputed from the repository on every call, so the list reflects its current contents
        // whenever RecyclerView asks for the count.
        return MediaRepository.getItemsByType(mediaType).size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sizeText;
        public TextView filmName;
        public Button downloadButton;
        public ImageView poster;
        public Button previewButton;

        public ViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.iv_poster);
            filmName = view.findViewById(R.id.tv_film_name);
            downloadButton = view.findViewById(R.id.btnDownload);
            sizeText = view.findViewById(R.id.txtVidSize);
            previewButton = view.findViewById(R.id.btnPreview);
        }
    }
}
