/*
 * Binds a list of ModelWhatsAppStatus to the item layout the caller picks and keeps the selection
 * as a set of the status objects themselves, not of positions. The holder's click handler toggles
 * one object, redraws that row and reports whether the set is non-empty; setAllSelected replaces
 * the whole set and redraws every row without calling the listener. Binding reads the set, so any
 * rebind shows the current selection.
 */
package com.rentalor.free2021.download;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentalor.free2021.R;
import com.rentalor.free2021.model.ModelWhatsAppStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The cleaner's list: image and video files as thumbnails, audio files by name. A tap toggles an
 * item's selection, and the listener hears whether anything is selected afterwards.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {
    private Activity activity;
    private ArrayList<ModelWhatsAppStatus> statuses;
    private int layout;
    private boolean isAudio;
    /**
     * ModelWhatsAppStatus, as shown, keeps Object's equals and hashCode, so membership here is by
     * object identity.
     */
    private Set<ModelWhatsAppStatus> selectedItems = new HashSet<>();
    /**
     * May stay null; the click handler checks before calling it.
     */
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged(boolean selection);
    }

    /**
     * viewMode and folder are the caller's; each item carries its own path. layout is
     * list_item_audio when isAudio is set, otherwise list_item_whats_app_status_horizontal.
     */
    public StatusAdapter(Activity activity, ArrayList<ModelWhatsAppStatus> statuses, int viewMode, String folder, int layout, boolean isAudio) {
        this.activity = activity;
        this.statuses = statuses;
        this.layout = layout;
        this.isAudio = isAudio;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Clearing first makes the call replace the selection: true leaves every current status
     * selected, false leaves none. The listener is not told, so a caller showing selection state
     * elsewhere updates it itself.
     */
    public void setAllSelected(boolean selected) {
        selectedItems.clear();
        if (selected) {
            selectedItems.addAll(statuses);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setAllSelected(false);
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        ModelWhatsAppStatus status = statuses.get(position);
        boolean selected = selectedItems.contains(status);
        // Set before the audio branch so audio rows show their selection too.
        holder.selectionImage.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The return leaves the image-only views untouched, which matters because a layout may
        // lack them and they would then be null.
        if (isAudio) {
            holder.nameText.setText(status.fileName);
            return;
        }
        holder.selectionImage.setImageResource(R.drawable.ic_status_selected);
        holder.selectionView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The video badge follows WhatsAppStatusAdapter.isVideoFile on the item's path.
        holder.videoIcon.setVisibility(WhatsAppStatusAdapter.isVideoFile(status.filePath) ? View.VISIBLE : View.GONE);
        // The placeholder shows until the load ends; Glide cancels a recycled row's earlier load
        // into the same view.
        Glide.with(activity).load(status.getFilePath()).placeholder(R.drawable.ic_placeholder).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Holds the views of either item layout; the ones a layout lacks stay null.
     */
    class StatusViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectionImage;
        View selectionView;
        TextView nameText;

        StatusViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgStatusThumb);
            videoIcon = itemView.findViewById(R.id.imgIsVideo);
            selectionImage = itemView.findViewById(R.id.imgSelection);
            selectionView = itemView.findViewById(R.id.viewSelaction);
            nameText = itemView.findViewById(R.id.txtAudioName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the adapter's data is changing and the row has
                    // no settled position; the tap is then ignored.
                    int position = getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ModelWhatsAppStatus status = statuses.get(position);
                    // remove returns false when the item was not selected, so one lookup toggles:
                    // a first tap adds it, a second removes it.
                    if (!selectedItems.remove(status)) {
                        selectedItems.add(status);
                    }
                    // Only this row rebinds, which redraws its selection marks.
                    notifyItemChanged(position);
                    if (selectionListener != null) {
                        // Reports true while at least one item stays selected.
                        selectionListener.onSelectionChanged(!selectedItems.isEmpty());
                    }
                }
            });
        }
    }
}
