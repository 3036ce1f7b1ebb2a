/*
 * Plays one media item's video inside a dialog and offers to download it. onCreateDialog builds
 * the view, finds the VideoView and the buffering label, attaches a MediaController and restores a
 * saved position. onStart then loads the URI and sets the listeners, and onStop stops playback, so
 * every start reloads the video. The playback position is saved under "play_time" and read back
 * when the dialog is recreated. The Download Now button opens RenameDialog for the same item.
 */
package com.rentalor.free2021.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rentalor.free2021.R;
import com.rentalor.free2021.model.MediaItem;

public class VideoPlayerDialog extends AppCompatDialogFragment {

    private VideoView videoView;
    private TextView bufferingText;
    /**
     * Position in milliseconds to seek to once the video is prepared. Only the saved state sets
     * it, and 0 means no saved position.
     */
    private int playPosition = 0;

    private MediaItem item;

    Context hostContext;
    public VideoPlayerDialog(){
    }

    public VideoPlayerDialog(MediaItem item){

        this.item = item;
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        setArguments(arguments);
    }

    private Uri buildVideoUri(String url){
        if (URLUtil.isValidUrl(url)){

            return Uri.parse(url);
        }
        else
            return Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + url);
    }

    private void setupPlayer(){
        // The label stays visible until onPrepared hides it, covering the load time.
        bufferingText.setVisibility(TextView.VISIBLE);
        Uri videoUri = buildVideoUri(item.getUrl());
        videoView.setVideoURI(videoUri);

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                // Returning false leaves the error unhandled here, so VideoView's own error
                // handling runs and the completion listener is called.
                return false;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                bufferingText.setVisibility(TextView.INVISIBLE);
                // A restored position is resumed. Without one the player seeks to 1 ms, and
                // playback starts in both cases.
                if(playPosition > 0){
                    videoView.seekTo(playPosition);
                } else{
                    videoView.seekTo(1);
                }


                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end the position returns to the start, but playback does not restart.
                videoView.seekTo(0);
            }
        });
    }

    private void releasePlayer(){

        videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Below API 24 the video pauses here. From API 24 on it keeps playing while the dialog is
        // paused and is stopped only in onStop.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            videoView.pause();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored in milliseconds; onCreateDialog reads it back into playPosition.
        outState.putInt("play_time", videoView.getCurrentPosition());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onCreateDialog, so videoView and bufferingText have already been found.
        setupPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback and releases the player; the next onStart sets everything up again from
        // the URI.
        releasePlayer();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        item = (MediaItem) getArguments().getSerializable("item");
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialog = inflater.inflate(R.layout.video_player_web,null);

        hostContext = getContext();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialog)
                // Add action buttons
                .setPositiveButton(hostContext.getString(R.string.Close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setNegativeButton(hostContext.getString(R.string.DownloadNow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The cast requires the host context to be a FragmentActivity. This dialog
                        // closes after the click, as AlertDialog buttons do, and the rename dialog
                        // opens for the same item.
                        FragmentManager manager = ((FragmentActivity)hostContext).getSupportFragmentManager();


                        RenameDialog renameDialog = new RenameDialog(item);

                        renameDialog.show(manager,"Example");


                    }
                });

        videoView = dialog.findViewById(R.id.videoview);
        bufferingText = dialog.findViewById(R.id.buffering_textview);

        // Only a recreated dialog has saved state; a new one keeps playPosition at 0.
        if(savedInstanceState != null){

            playPosition = savedInstanceState.getInt("play_time");
        }

        MediaController controller = new MediaController(dialog.getContext());

        // The VideoView serves as the controller's player, giving the dialog play, pause and seek
        // controls.
        controller.setMediaPlayer(videoView);

        videoView.setMediaController(controller);


        return builder.create();
    }
}
