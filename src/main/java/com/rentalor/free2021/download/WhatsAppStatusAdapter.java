/*
 * Lists status files as thumbnails in a RecyclerView and lets the user either open one full screen
 * or pick several for deletion. Each holder loads its thumbnail with Glide, marks video files, and
 * draws a selection overlay from two shared pieces of adapter state, selectionMode and
 * selectedItems. A tap in selection mode and a long press (allowed only when selectionValue is
 * non-zero) both toggle the item in selectedItems. The first pick turns selection mode on and
 * removing the last turns it off, each reported to the selection listener if one is set.
 * deleteSelected then removes the picked files from disk and from the list.
 */
package com.rentalor.free2021.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentalor.free2021.R;
import com.rentalor.free2021.activity.WhatsappFullScreenStatusActivity;
import com.rentalor.free2021.model.ModelWhatsAppStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class WhatsAppStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Static, so one value is shared by every adapter instance; onBindViewHolder binds only items
     * whose itemType equals it.
     */
    public static int itemViewType;
    private Context context;
    private ArrayList<ModelWhatsAppStatus> statuses;
    /**
     * Lookups in selectedItems and statuses use the lists' equals-based contains, remove and
     * indexOf.
     */
    private ArrayList<ModelWhatsAppStatus> selectedItems = new ArrayList();
    private boolean selectionMode;
    /**
     * A non-zero value enables long-press selection; the value is also passed on as the
     * selectedValue extra when an item is opened.
     */
    private int selectionValue;
    private OnSelectionChangeListener selectionListener;
    private String statusType;

    /**
     * The defaults written to selectionMode, selectionValue and statusType are replaced by the
     * arguments right away. The statuses list is kept by reference, so deleteSelected removes
     * entries from the caller's list.
     */
    public WhatsAppStatusAdapter(Context context, ArrayList<ModelWhatsAppStatus> statuses, int selection, String statusType) {
        this.selectionMode = false;
        this.selectionValue = 0;
        this.statusType = "";
        this.context = context;
        this.statuses = statuses;
        this.selectionValue = selection;
        this.statusType = statusType;
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder);
    }

    /**
     * Decides from the file name alone: the guessed MIME type must start with video, so a name
     * with an unknown extension gives null and counts as not a video.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Each selected file that is deleted has its entry removed from the list.
     * Selection mode is cleared and the list refreshed only when the last selected item is
     * handled, so an empty selection changes nothing.
     */
    public void deleteSelected() {
        for (int i = 0; i < this.selectedItems.size(); i++) {
            File fileDelete = new File(this.selectedItems.get(i).getFilePath());
            // The index is looked up before the file is deleted. The entry is removed only when
            // the file existed and was actually deleted, so a file that cannot be deleted stays
            // listed.
            int positionDelete = this.statuses.indexOf(this.selectedItems.get(i));
            if (fileDelete.exists() && fileDelete.delete()) {
                this.statuses.remove(positionDelete);
            }
            if (i == this.selectedItems.size() - 1) {
                this.selectionMode = false;
                this.selectedItems.clear();
                // A full refresh is used because removals shift the positions of later items.
                notifyDataSetChanged();
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same horizontal item layout.
        return new StatusViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_whats_app_status_horizontal, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder whose item has another type is left unbound.
        if (this.statuses.get(position).itemType == itemViewType) {
            StatusViewHolder statusMainVH = (StatusViewHolder) holder;
            statusMainVH.bind(position);
        }
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public int getItemViewType(int position) {
        return this.statuses.get(position).itemType;
    }

    public int getItemCount() {
        return this.statuses.size();
    }

    /**
     * Called with true when selection mode begins and with false when the last item is deselected.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(boolean selected);
    }

    private class StatusViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIsVideo;
        ImageView imgSelection;
        ImageView imgStatusThumb;
        View viewSelection;

        public StatusViewHolder(View itemView) {
            super(itemView);
            this.imgStatusThumb = itemView.findViewById(R.id.imgStatusThumb);
            this.imgIsVideo = itemView.findViewById(R.id.imgIsVideo);
            this.imgSelection = itemView.findViewById(R.id.imgSelection);
            this.viewSelection = itemView.findViewById(R.id.viewSelaction);
            // Reports clicks on the whole item by adapter position; the thumbnail gets its own
            // listeners in bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A holder that no longer has an adapter position ignores the click.
                    int position = StatusViewHolder.this.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && WhatsAppStatusAdapter.this.onItemClickListener != null) {
                        WhatsAppStatusAdapter.this.onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        private void bind(final int position) {
            // The listeners below capture both this model and this position.
            final ModelWhatsAppStatus status = WhatsAppStatusAdapter.this.statuses.get(position);
            if (WhatsAppStatusAdapter.isVideoFile(status.filePath)) {
                this.imgIsVideo.setVisibility(View.VISIBLE);
            } else {
                this.imgIsVideo.setVisibility(View.GONE);
            }
            Log.e("AdapterWhatsAppStatus", "bind: " + status.getFilePath());
            // Glide center-crops the file into the thumbnail with a cross-fade and shows the
            // placeholder while it loads.
            RequestBuilder<Drawable> builder = Glide.with(WhatsAppStatusAdapter.this.context).load(status.getFilePath()).apply(new RequestOptions().centerCrop());
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.placeholder(R.drawable.ic_placeholder).into(this.imgStatusThumb);
            // The overlay follows selectionMode and the check icon follows membership in
            // selectedItems, so both are redrawn whenever a notify call rebinds the holder.
            if (WhatsAppStatusAdapter.this.selectionMode) {
                this.imgSelection.setVisibility(View.VISIBLE);
                this.viewSelection.setVisibility(View.VISIBLE);
            } else {
                this.imgSelection.setVisibility(View.GONE);
                this.viewSelection.setVisibility(View.GONE);
            }
            if (WhatsAppStatusAdapter.this.selectedItems.contains(status)) {
                this.imgSelection.setImageDrawable(ResourcesCompat.getDrawable(WhatsAppStatusAdapter.this.context.getResources(), R.drawable.ic_status_selected, null));
            } else {
                this.imgSelection.setImageDrawable(ResourcesCompat.getDrawable(WhatsAppStatusAdapter.this.context.getResources(), R.drawable.ic_status_unselected, null));
            }
            this.imgStatusThumb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    boolean selected = false;
                    if (WhatsAppStatusAdapter.this.selectionMode) {
                        if (WhatsAppStatusAdapter.this.selectedItems.contains(status)) {
                            WhatsAppStatusAdapter.this.selectedItems.remove(status);
                        } else {
                            WhatsAppStatusAdapter.this.selectedItems.add(status);
                        }
                        // There are three cases by selection size. Size 0 leaves selection mode
                        // with a full refresh, and exactly 1 enters it with a full refresh. Size 2
                        // or more changes no mode, so only the tapped item is redrawn below. For
                        // example, after a long press has picked one item, tapping a second gives
                        // size 2 and redraws just that item.
                        if (WhatsAppStatusAdapter.this.selectedItems.size() <= 0 || WhatsAppStatusAdapter.this.selectedItems.size() >= 2) {
                            if (WhatsAppStatusAdapter.this.selectedItems.isEmpty()) {
                                WhatsAppStatusAdapter.this.selectionMode = false;
                                if (WhatsAppStatusAdapter.this.selectionListener != null) {
                                    WhatsAppStatusAdapter.this.selectionListener.onSelectionChanged(false);
                                }
                                WhatsAppStatusAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            WhatsAppStatusAdapter.this.selectionMode = true;
                            if (WhatsAppStatusAdapter.this.selectionListener != null) {
                                OnSelectionChangeListener listener = WhatsAppStatusAdapter.this.selectionListener;
                                // selectionMode was set true just above, so the listener always
                                // gets true here.
                                if (WhatsAppStatusAdapter.this.selectionMode) {
                                    selected = true;
                                }
                                listener.onSelectionChanged(selected);
                            }
                            WhatsAppStatusAdapter.this.notifyDataSetChanged();
                        }
                        // The return keeps a tap in selection mode from also opening the item.
                        WhatsAppStatusAdapter.this.notifyItemChanged(position);
                        return;
                    }
                    Intent intent = new Intent(WhatsAppStatusAdapter.this.context, WhatsappFullScreenStatusActivity.class);
                    intent.putExtra("selectedValue", WhatsAppStatusAdapter.this.selectionValue);
                    // pos is the model's own item position, not the adapter position.
                    intent.putExtra("pos", status.getItemPos());
                    intent.putExtra("what", WhatsAppStatusAdapter.this.statusType);
                    WhatsAppStatusAdapter.this.context.startActivity(intent);
                }
            });
            this.imgStatusThumb.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // Works outside selection mode too, so a long press on the first item is what
                    // turns selection on; the toggle and the size cases match the tap handler.
                    if (WhatsAppStatusAdapter.this.selectionValue != 0) {
                        if (WhatsAppStatusAdapter.this.selectedItems.contains(status)) {
                            WhatsAppStatusAdapter.this.selectedItems.remove(status);
                        } else {
                            WhatsAppStatusAdapter.this.selectedItems.add(status);
                        }
                        if (WhatsAppStatusAdapter.this.selectedItems.size() <= 0 || WhatsAppStatusAdapter.this.selectedItems.size() >= 2) {
                            if (WhatsAppStatusAdapter.this.selectedItems.isEmpty()) {
                                WhatsAppStatusAdapter.this.selectionMode = false;
                                if (WhatsAppStatusAdapter.this.selectionListener != null) {
                                    WhatsAppStatusAdapter.this.selectionListener.onSelectionChanged(false);
                                }
                                WhatsAppStatusAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            WhatsAppStatusAdapter.this.selectionMode = true;
                            if (WhatsAppStatusAdapter.this.selectionListener != null) {
                                WhatsAppStatusAdapter.this.selectionListener.onSelectionChanged(true);
                            }
                            WhatsAppStatusAdapter.this.notifyDataSetChanged();
                        }
                        WhatsAppStatusAdapter.this.notifyItemChanged(position);
                    }
                    // A long press that selected is consumed, so its release is not also taken
                    // as a tap that would toggle the item back.
                    return WhatsAppStatusAdapter.this.selectionValue != 0;
                }
            });
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of a clicked item view.
         */
        void onItemClick(int position);
    }
}
