/*
 * Shows downloaded or downloading media as RecyclerView rows and lets the user play, share, delete
 * or start each download. Each row is tied to a record that the static downloadManager returns
 * from g for the item's saved URL. bind stores that record in the holder, passes it a
 * ViewHolderDownloadListener, and refresh redraws the row from the value of the record's i(). The
 * row click and the action button both open PlayVideosActivity when that value is 5. Otherwise the
 * action button passes the record to one of the manager's calls, or, when there is no record,
 * builds one, submits it and saves a row to the database. A delete goes through a confirmation
 * dialog and reports the item's uid and row position to the DeleteListener.
 */
package com.rentalor.free2021.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateRoundCornerProgressBar;
import com.rentalor.free2021.R;
import com.rentalor.free2021.activity.PlayVideosActivity;
import com.rentalor.free2021.app.App;
import com.rentalor.free2021.database.OrmLiteDownloadDao;
import com.rentalor.free2021.listener.DownloadEvent;
import com.rentalor.free2021.listener.ViewHolderDownloadListener;
import com.rentalor.free2021.model.FileItem;
import com.rentalor.free2021.model.downloads.MyBusinessInfLocal;
import com.rentalor.free2021.util.MiscUtils;
import com.rentalor.free2021.utility.ShareUtils;
import com.bumptech.glide.Glide;
import com.ixuea.android.downloader.DownloadService;

import java.io.File;
import java.lang.ref.SoftReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadViewHolder> {
    /**
     * Backing list, held as passed in; removeItem removes from it directly, and getItemCount reads
     * its size.
     */
    private List<FileItem> items;
    /**
     * Layout resource inflated for every row in onCreateViewHolder.
     */
    private int itemLayout;
    Activity activity;
    private OrmLiteDownloadDao database;
    /**
     * Static, so every adapter and holder shares one instance; each constructor call reassigns it
     * from DownloadService.a with the application context.
     */
    static com.ixuea.android.downloader.b.c_2 downloadManager;
    /**
     * Width applied to each row as it is.
     */
    private int itemWidth;
    /**
     * Height of the area the rows fill; setItemSize subtracts 50 from it before dividing by the
     * span count.
     */
    private int containerHeight;

    /**
     * Receives confirmed deletions; when it is null, confirming the dialog does nothing, and the
     * record is not passed to downloadManager.e either.
     */
    public DeleteListener listener;

    /**
     * Called with the item's uid and the row's adapter position after the user confirms a delete.
     */
    public interface DeleteListener {
        void onDelete(long id, int position);
    }

    public DownloadListAdapter(Activity activity, RecyclerView recyclerView, List<FileItem> list, int itemLayout, int width, int height, DeleteListener listener) {
        this.items = list;
        this.itemLayout = itemLayout;
        this.activity = activity;
        this.itemWidth = width;
        this.containerHeight = height;
        this.listener = listener;

        //initializing download manager
        downloadManager = DownloadService.a(activity.getApplicationContext());

        //database of download records
        try {
            // A SQLException is only printed, which leaves database null for the later
            // saveBusiness call.
            database = OrmLiteDownloadDao.getInstance(activity.getApplicationContext());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Divisor for the row height: 5 when the list is null or has at most 6 items, 6 otherwise; for
     * example, 6 items give 5 and 7 items give 6.
     */
    private int getSpanCount() {
        return items == null || items.size() <= 6 ? 5 : 6;
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        // The row is sized once, when the holder is made, so a recycled view keeps the height
        // computed at creation even after the list size crosses the 6-item threshold.
        setItemSize(v);
        return new DownloadViewHolder(v);
    }

    private void setItemSize(View v) {
        v.getLayoutParams().width = itemWidth;
        // Relies on the layout params that inflate builds from the parent. With containerHeight
        // 1050 and 4 items this gives (1050 - 50) / 5 = 200; with 10 items it gives 1000 / 6 = 166
        // after integer division.
        v.getLayoutParams().height = (containerHeight - 50) / getSpanCount();
    }

    /**
     * Removes from the adapter's own list, not from the items argument, which only decides whether
     * anything happens and what is logged; an empty list or a position at or past the end is
     * ignored.
     */
    public void removeItem(List<FileItem> items, RecyclerView recyclerView, int position) {
        if (items != null) {
            Log.e("DownloadListAdapter", "UpdateAdapter: items != null" + items.size());
            if (!this.items.isEmpty() && position < this.items.size()) {

                this.items.remove(position);
                notifyItemRemoved(position);
                // After the removal notice, this rebinds every visible row, so each holder's bind
                // runs again with the item now at its position.
                notifyDataSetChanged();

            }
        } else {
            Log.e("DownloadListAdapter", "UpdateAdapter: items == null");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, final int position) {

        final FileItem item = items.get(position);

        // bind runs before the name is set, so the row is first drawn from the record's current
        // state.
        holder.bind(item);

        //Set name
        holder.nameText.setText(h.a.a.d.b.a(item.getCommonModel().getSaved_video_name()));
        // A TextView must be selected for a marquee-ellipsized label to scroll.
        holder.nameText.setSelected(true);

        // The click asks the manager for the record again instead of using the holder's copy; when
        // there is no record nothing happens, and any exception thrown here ends in the same
        // toast.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    com.ixuea.android.downloader.f.a downloadInfo = downloadManager.g(item.getCommonModel().getSaved_video_url());
                    if (downloadInfo != null) {
                        // Any value other than 5 gets the not-downloaded toast; 5 launches the
                        // player.
                        if (downloadInfo.i() != 5) {
                            Toast.makeText(activity, "Oops, File is not downloaded yet.", Toast.LENGTH_SHORT).show();
                        } else if (downloadInfo.i() == 5) {
                            // Joins the saved path and name with a slash; for example, "/dir" and
                            // "a.mp4" give "/dir/a.mp4".
                            String movieArrPath = item.getCommonModel().getSaved_video_path() + "/" + item.getCommonModel().getSaved_video_name();
                            ArrayList<String> stringArrayList = new ArrayList<>();
                            File file = new File(movieArrPath);
                            stringArrayList.add(file.getAbsolutePath());
                            Log.e("DownloadListAdapter", "onClick: holder.itemView " + movieArrPath);

                            Intent i = new Intent(activity, PlayVideosActivity.class);
                            i.putExtra("item", 0);
                            i.putExtra("videoPath", stringArrayList);
                            i.putExtra("isfromdownloads", true);
                            // isImage is false only when ".mp4" occurs anywhere in the path, so
                            // "a.mp4" is sent as a video and "a.jpg" or "a.mov" as an image.
                            i.putExtra("isImage", movieArrPath.contains(".mp4") ? false : true);
                            activity.startActivity(i);

                        } else {
                            Toast.makeText(activity, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){
                    Toast.makeText(activity, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views and the record it currently shows; refresh and the click handlers read
     * downloadInfo and boundItem, which bind sets.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail; //download complete icon
        private ImageView videoIcon; //shown for video files
        private ImageView actionIcon; //status icon
        private ViewGroup actionButton;
        private ViewGroup shareButton;
        private ViewGroup deleteButton;
        private TextView nameText;
        private TextView sizeText;
        private TextView speedText; //download speed
        private TextView percentText; //download percent
        private RoundCornerProgressBar progressBar;
        private IndeterminateRoundCornerProgressBar loadingBar; //indeterminate progress bar
        private View loadingContainer;

        /**
         * Record for the bound item: replaced on each bind, set when the action button starts a
         * download and cleared after a confirmed delete. Null means the manager returned nothing
         * for the item's URL.
         */
        com.ixuea.android.downloader.f.a downloadInfo;

        /**
         * The item last bound; a record's listener redraws the row only while it shows that item.
         */
        FileItem boundItem;

        /**
         * Looks each view up once; findViewById returns null for an id the layout lacks, and that
         * would surface later in refresh or bind as a NullPointerException.
         */
        private DownloadViewHolder(View v) {
            super(v);

            thumbnail = v.findViewById(R.id.iv_image);
            videoIcon = v.findViewById(R.id.imgIsVideo);
            actionIcon = v.findViewById(R.id.iv_image_action);
            actionButton = v.findViewById(R.id.btn_action);
            nameText = v.findViewById(R.id.tv_name);
            progressBar = v.findViewById(R.id.progressbar);
            deleteButton = v.findViewById(R.id.btn_delete);
            shareButton = v.findViewById(R.id.btnShare);
            loadingBar = v.findViewById(R.id.loading);
            sizeText = v.findViewById(R.id.tv_size);
            speedText = v.findViewById(R.id.tv_speed);
            percentText = v.findViewById(R.id.tv_percent);
            loadingContainer = v.findViewById(R.id.rl_loadingbar);

        }


        /**
         * Redraws the row from the value of downloadInfo.i(); a null record or a value with no
         * case leaves the row as it is. Each case sets only the views it names, so visibility and
         * text left by an earlier state, or by an earlier item on a recycled row, stay.
         */
        private void refresh(FileItem item) {
            if (downloadInfo == null) {
                //If downloadInfo is null, we can't use it
                Log.e("DownloadListAdapter", "refresh: downloadInfo is null");
                return;
            }
            Log.e("DownloadListAdapter", "refresh: downloadInfo is not null:" + downloadInfo.i());

            switch (downloadInfo.i()) {
                case 1:
                    deleteButton.setVisibility(View.VISIBLE);
                    thumbnail.setVisibility(View.GONE);
                    actionIcon.setImageResource(R.drawable.ic_close_wa_tip);
                    try {
                        // Progress is g() as a percentage of h(); for example, 250 of 1000 gives
                        // 25. The division is done in double, so an h() of 0 yields Infinity or
                        // NaN, which the int cast turns into Integer.MAX_VALUE or 0 without
                        // throwing.
                        progressBar.setProgress((int) (downloadInfo.g() * 100.0 / downloadInfo.h()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    thumbnail.setVisibility(View.GONE);
                    actionIcon.setImageResource(R.drawable.ic_close_wa_tip);
                    thumbnail.setImageResource(R.drawable.ic_download_cancel);
                    //Update download progress
                    progressBar.setProgress((int) (downloadInfo.g() * 100.0 / downloadInfo.h()));

                    loadingBar.setVisibility(View.GONE);
                    // The size label is formatFileSize(g()) and formatFileSize(h()) joined by a
                    // slash.
                    sizeText.setText(MiscUtils.formatFileSize(downloadInfo.g()) + "/" + MiscUtils.formatFileSize(downloadInfo.h()));
                    thumbnail.setVisibility(View.GONE);
                    actionIcon.setImageResource(R.drawable.ic_download_cancel);
                    // Sets the action button to the RUNNING state through ShareUtils; cases 6, 5
                    // and 4 use FAILED, SUCCESSFUL and PAUSED.
                    ShareUtils.updateButtonState(actionButton, h.a.a.a.a.RUNNING);
                    break;
                case 6:
                    deleteButton.setVisibility(View.VISIBLE);
                    try {
                        progressBar.setProgress((int) (downloadInfo.g() * 100.0 / downloadInfo.h()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    thumbnail.setVisibility(View.GONE);
                    actionIcon.setImageResource(R.drawable.ic_download_video_web);
                    loadingBar.setVisibility(View.GONE);

                    sizeText.setText(MiscUtils.formatFileSize(downloadInfo.g()) + "/" + MiscUtils.formatFileSize(downloadInfo.h()));
                    ShareUtils.updateButtonState(actionButton, h.a.a.a.a.FAILED);
                    break;
                case 5:

                    // Case 5 builds the local path from the item, not from the record, and both
                    // the video icon check and the Glide thumbnail use that path.
                    String movieArrPath = item.getCommonModel().getSaved_video_path() + "/" + item.getCommonModel().getSaved_video_name();
                    Log.e("DownloadListAdapter", "refresh: u1->" + movieArrPath);
                    if (WhatsAppStatusAdapter.isVideoFile(movieArrPath)) {
                        videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoIcon.setVisibility(View.GONE);
                    }

                    Log.e("DownloadListAdapter", "refresh: url-->" + movieArrPath);
                    // Glide shows ic_placeholder while loading and when the file cannot be loaded.
                    Glide.with(activity).load(movieArrPath).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(thumbnail);
                    thumbnail.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    actionIcon.setVisibility(View.GONE);
                    speedText.setVisibility(View.GONE);
                    loadingContainer.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    percentText.setText("100%");
                    // The completed label uses h() alone, for example "<formatted size> -
                    // Completed".
                    sizeText.setText(String.format("%s - Completed", MiscUtils.formatFileSize(downloadInfo.h())));
                    thumbnail.setVisibility(View.VISIBLE);

                    ShareUtils.updateButtonState(actionButton, h.a.a.a.a.SUCCESSFUL);
                    loadingContainer.setVisibility(View.GONE);

                    break;
                case 3:
                    deleteButton.setVisibility(View.VISIBLE);
                    // Case 3 resets progress to 0 and changes nothing else.
                    progressBar.setProgress(0);
                    break;
                case 4:
                    deleteButton.setVisibility(View.VISIBLE);
                    thumbnail.setVisibility(View.GONE);
                    actionIcon.setImageResource(R.drawable.ic_close_wa_tip);
                    try {
                        progressBar.setProgress((int) (downloadInfo.g() * 100.0 / downloadInfo.h()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    thumbnail.setImageResource(R.drawable.ic_download_cancel);
                    // Case 4 is the only case that shows the loading bar; cases 2, 5 and 6 hide
                    // it.
                    loadingBar.setVisibility(View.VISIBLE);
                    sizeText.setText(MiscUtils.formatFileSize(downloadInfo.g()) + "/" + MiscUtils.formatFileSize(downloadInfo.h()));
                    actionIcon.setImageResource(R.drawable.ic_download_cancel);
                    ShareUtils.updateButtonState(actionButton, h.a.a.a.a.PAUSED);
                    break;
                default:
                    break;
            }
        }

        /**
         * Sets boundItem before creating the listener, because onRefresh compares against it to
         * skip rows recycled for another item. When the manager returns no record for the item's
         * URL, no listener is attached and refresh returns early.
         */
        public void bind(final FileItem item) {
            boundItem = item;
            downloadInfo = downloadManager.g(item.getCommonModel().getSaved_video_url());

            if (downloadInfo != null) {
                // Each bind passes a new listener to the record's o call, and that listener
                // captures this bind's item for the boundItem check.
                downloadInfo.o(new ViewHolderDownloadListener(new SoftReference<DownloadViewHolder>(this)) {
                    @Override
                    public void onRefresh() {
                        // Listeners are set on each bind; a holder recycled for another item is
                        // left alone.
                        if (h() != null && h().get() != null && ((DownloadViewHolder) h().get()).boundItem == item) {
                            ((DownloadViewHolder) h().get()).refresh(item);
                        }
                    }
                });
            }

            // Draws the current state at once instead of waiting for the next listener call.
            refresh(item);

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String movieArrPath = item.getCommonModel().getSaved_video_path() + "/" + item.getCommonModel().getSaved_video_name();
                    File file = new File(movieArrPath);
                    file = new File(file.getAbsolutePath());
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // Uses the same ".mp4" substring test as the player's isImage flag to choose
                    // between video and image MIME types.
                    share.setType(movieArrPath.contains(".mp4") ? "video/*" : "image/*");
                    // Lets the chosen app read the content URI placed in EXTRA_STREAM.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uriToResource;
                    if (file.getAbsolutePath().startsWith("content")) {
                        uriToResource = Uri.fromFile(file);
                    } else {
                        // FileProvider needs an authority that matches a provider declared in the
                        // manifest, here the package name plus ".provider"; getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's configured
                        // paths.
                        String provider = App.getInstance().getApplicationContext().getPackageName() + ".provider";
                        uriToResource = FileProvider.getUriForFile(App.getInstance(), provider, file);
                    }
                    share.putExtra(Intent.EXTRA_STREAM, uriToResource);
                    share.putExtra(Intent.EXTRA_TEXT, ShareUtils.shareText);
                    activity.startActivity(Intent.createChooser(share, "send"));

                }
            });

            // The delete handler captures this holder and the item bound now.
            deleteButton.setOnClickListener(new DeleteClickListener(this, item));

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("DownloadListAdapter", "onClick: .....1");
                    if (downloadInfo != null) {
                        Log.e("DownloadListAdapter", "onClick: .....2->" + downloadInfo.i());

                        // Values 1, 2 and 3 pass the record to downloadManager.c; 0, 4 and 6 pass
                        // it to downloadManager.a; 5 opens the player as the row click does; any
                        // other value does nothing.
                        switch (downloadInfo.i()) {
                            case 1:
                            case 2:
                            case 3:
                                downloadManager.c(downloadInfo);
                                break;
                            case 0:
                            case 4:
                            case 6:
                                Log.e("DownloadListAdapter", "onClick: downloadInfo getUri->" + downloadInfo.k());
                                Log.e("DownloadListAdapter", "onClick: downloadInfo getPath->" + downloadInfo.f());
                                downloadManager.a(downloadInfo);
                                break;
                            case 5:

                                String movieArrPath = item.getCommonModel().getSaved_video_path() + "/" + item.getCommonModel().getSaved_video_name();

                                ArrayList<String> stringArrayList = new ArrayList<>();

                                File file = new File(movieArrPath);
                                stringArrayList.add(file.getAbsolutePath());

                                Log.e("DownloadListAdapter", "onClick: holder.itemView " + movieArrPath);

                                Intent i = new Intent(activity, PlayVideosActivity.class);
                                i.putExtra("item", 0);
                                i.putExtra("videoPath", stringArrayList);
                                i.putExtra("isfromdownloads", true);
                                i.putExtra("isImage", movieArrPath.contains(".mp4") ? false : true);
                                activity.startActivity(i);

                                break;
                            default:
                                break;
                        }
                    } else {

                        Log.e("DownloadListAdapter", "onClick: .....3");

                        // With no record, a new one is built from the item's saved URL and the
                        // joined path, given a listener like bind's, stored in the holder and
                        // passed to downloadManager.f, so later clicks take the switch above.
                        String movieArrPath = item.getCommonModel().getSaved_video_path() + "/" + item.getCommonModel().getSaved_video_name();

                        //start downloading
                        com.ixuea.android.downloader.f.a.a_2 builder = new com.ixuea.android.downloader.f.a.a_2();
                        builder.c(item.getCommonModel().getSaved_video_url());
                        builder.b(movieArrPath);
                        downloadInfo = builder.a();
                        downloadInfo.o(new ViewHolderDownloadListener(new SoftReference<DownloadViewHolder>(DownloadViewHolder.this)) {
                            @Override
                            public void onRefresh() {
                                if (h() != null && h().get() != null && ((DownloadViewHolder) h().get()).boundItem == item) {
                                    ((DownloadViewHolder) h().get()).refresh(item);
                                }
                            }
                        });

                        downloadManager.f(downloadInfo);

                        // The saved row gets the URL string as its first, third and fourth
                        // arguments and the saved name as its second; a SQLException is only
                        // printed, so the download goes on even when the row is not saved.
                        MyBusinessInfLocal myBusinessInfLocal = new MyBusinessInfLocal(String.valueOf(item.getCommonModel().getSaved_video_url()), item.getCommonModel().getSaved_video_name(),
                                item.getCommonModel().getSaved_video_url(), item.getCommonModel().getSaved_video_url());
                        try {
                            database.saveBusiness(myBusinessInfLocal);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }

        /**
         * Opens a yes/no confirmation; the no button has no listener, so it only closes the
         * dialog.
         */
        class DeleteClickListener implements View.OnClickListener {

            final DownloadViewHolder holder;
            final FileItem item;

            DeleteClickListener(DownloadViewHolder holder, FileItem item) {
                this.holder = holder;
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete File");
                builder.setMessage("Are you sure you want to delete this File?");
                builder.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this));
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();


            }

            /**
             * Reaches the holder and the item through the click listener it was built with.
             */
            class DeleteConfirmListener implements DialogInterface.OnClickListener {
                final DeleteClickListener clickListener;

                DeleteConfirmListener(DeleteClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The uid and position go to the listener before the record is passed to
                    // downloadManager.e; getAdapterPosition returns RecyclerView.NO_POSITION (-1)
                    // when the row is no longer bound to a position.
                    if (listener != null) {
                        // The position is read when the user confirms, so it may have moved since
                        // the dialog opened.
                        listener.onDelete(clickListener.item.getCommonModel().getUid(), clickListener.holder.getAdapterPosition());
                        //remove from the download manager
                        downloadManager.e(clickListener.holder.downloadInfo);
                        // Once cleared, refresh returns early, and the next action click takes the
                        // path that starts a new download.
                        clickListener.holder.downloadInfo = null;
                    }
                }
            }
        }
    }

    public void onEvent(DownloadEvent event) {

    }
}
