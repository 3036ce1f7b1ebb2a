/*
 * Shows one media item as a zoomable preview image and, when it holds a playable video, a
 * VideoView driven by its own play/pause button, then passes download and share requests to a host
 * listener. newInstance puts the model into the arguments, and onCreate reads it back and builds
 * the Glide fade-in and placeholder options. onViewCreated then calls bindModel, which finds the
 * views, loads the image, picks image or video mode and wires the buttons. Download and share each
 * send a new one-item list that describes either the image (".jpg") or the video (".mp4"). onPause
 * pauses and onStop stops the videoView that bindModel stored in a field.
 */
package com.rentalor.free2021.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.rentalor.free2021.R;
import com.rentalor.free2021.model.CommonModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.ortiz.touchview.TouchImageView;

import java.util.ArrayList;

public class MultiVideoDownloadFragment extends Fragment {
    /**
     * Taken from getContext() in onCreate; bindModel needs it to be non-null for Glide, the
     * MediaController and the button colours.
     */
    Context context;
    /**
     * Built in onCreate: the placeholder drawable shows while an image loads and again if the load
     * fails.
     */
    private RequestOptions requestOptions;
    /**
     * Set by newInstance; the model is also put in arguments and the listener is the host, so a
     * recreated fragment gets both back in onCreate.
     */
    public MultiVideoActionListener listener ;
    /**
     * Glide runs this as the image transition: it sets alpha to 0, then animates it to 1 over 500
     * ms, so each preview fades in.
     */
    ViewPropertyTransition.Animator fadeInListener;
    /**
     * These view fields stay null until bindModel runs from onViewCreated, which is why onPause
     * and onStop check videoView for null.
     */
    private View progressView , skyLayout;
    private Button  shareButton , downloadButton;
    private ImageView playPauseButton;
    private  VideoView videoView;
    /**
     * Filled by newInstance, then read again from the arguments in onCreate, so after the fragment
     * is recreated it holds the deserialized copy.
     */
    private CommonModel model;


    /**
     * Needs context, requestOptions and fadeInListener from onCreate and the inflated layout, so
     * it must run after onCreate. It picks one of three modes: an empty video path shows the image
     * only, a non-null upath containing ".jpg" also shows the image only, and anything else plays
     * the video. The video path must not be null; an empty string selects image mode.
     */
    private void bindModel(CommonModel item , View layout) {
       // Final because the prepared callback and the play/pause handler below capture it.
       final TouchImageView imgPreview= layout.findViewById(R.id.imgpreview);
        playPauseButton = layout.findViewById(R.id.vdopause);
        downloadButton = layout.findViewById(R.id.btndownload);
        shareButton = layout.findViewById(R.id.btnshare);
         skyLayout = layout.findViewById(R.id.skyLayout);
        progressView = layout.findViewById(R.id.progressLoader);
        videoView = layout.findViewById(R.id.vdo_ContentVideo);

        // The image preview is shown and loaded in every mode, so something is on screen while a
        // video is still preparing.
        imgPreview.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> imageBuilder = Glide.with(context).load(item.getImgurl());
        imageBuilder.transition(GenericTransitionOptions.with(this.fadeInListener));
        imageBuilder.apply(this.requestOptions).into(imgPreview);

        if(videoView != null) {
            Log.e("MultiDownloader", "OnSuccess: musicallyModel.getVideopath():"+item.getVideopath() );
            if (!item.getVideopath().isEmpty()) {
                // A ".jpg" upath marks the item as a picture even when a video path is present;
                // for example, upath "x.jpg" with videopath "v.mp4" still gives image mode.
                if(item.getUpath()!=null && item.getUpath().contains(".jpg")) {
                    videoView.setOnClickListener(null);
                    videoView.setOnTouchListener(null);

                    // INVISIBLE rather than GONE keeps the video view's space in the layout while
                    // the image is shown.
                    videoView.setVisibility(View.INVISIBLE);
                    imgPreview.setVisibility(View.VISIBLE);
                    skyLayout.setVisibility(View.VISIBLE);
                }else {
                    Log.e("MultiDownloader", "OnSuccess: videourl is not empty");
                    videoView.setVisibility(View.VISIBLE);
                    imgPreview.setVisibility(View.VISIBLE);
                    // The loader and the overlay layout stay visible until the prepared callback
                    // hides them after its delay.
                    progressView.setVisibility(View.VISIBLE);
                    skyLayout.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse(item.getVideopath());

                    MediaController mediaController = new MediaController(context);
                    mediaController.setAnchorView(videoView);
                    mediaController.setMediaPlayer(videoView);
                    // With no controller attached the built-in controls stay hidden; playback is
                    // driven only by playPauseButton and onVideoTouch.
                    videoView.setMediaController(null);
                    videoView.setVideoURI(uri);

                    videoView.requestFocus();
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        // Hide the preview and the loader shortly after the video is prepared
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Log.e("MultiDownloader", "onPrepared: called");
                            // When the video is prepared it is not playing yet, so the button
                            // offers play.
                            playPauseButton.setImageResource(R.drawable.ic_play);
                            // The handler is bound to the main looper because the delayed runnable
                            // changes views; the button appears at once, and the overlay goes away
                            // 1500 ms later.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoView.setVisibility(View.VISIBLE);
                                    imgPreview.setVisibility(View.GONE);
                                    skyLayout.setVisibility(View.GONE);
                                    progressView.setVisibility(View.GONE);
                                }
                            }, 1500);
                            playPauseButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }else {
                Log.e("MultiDownloader", "OnSuccess: videourl is  empty");
                videoView.setOnClickListener(null);
                videoView.setOnTouchListener(null);

                imgPreview.setVisibility(View.VISIBLE);
                skyLayout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
            }
            // Download and share are shown and enabled in every mode, whichever branch ran above.
            downloadButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            downloadButton.setEnabled(true);
            shareButton.setEnabled(true);
            downloadButton.setTextColor(context.getResources().getColor(R.color.white));
            shareButton.setTextColor(context.getResources().getColor(R.color.white));
            downloadButton.setBackgroundResource(R.drawable.main_gradi_btn);
            shareButton.setBackgroundResource(R.drawable.main_gradi_btn);
            downloadButton.setTextColor(context.getResources().getColor(R.color.white));
            shareButton.setTextColor(context.getResources().getColor(R.color.white));

        }

        // The first tap also hides the preview image. When playing, it pauses and shows the play
        // icon; otherwise it starts playback and hides the button until onVideoTouch shows it
        // again.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPreview.setVisibility(View.GONE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.ic_play);
                } else {
                    videoView.start();
                    playPauseButton.setVisibility(View.GONE);
                }
            }
        });
        // onVideoTouch always returns false, so the touch is not consumed.
        videoView.setOnTouchListener((v, event) -> onVideoTouch(v, event));
        // Sends a new CommonModel rather than the bound item. For an image, both the image URL and
        // the video path are set to the image URL and upath to ".jpg"; for a video, the real video
        // path and ".mp4" are used. The title is the current time in milliseconds. With no
        // listener the click does nothing.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    CommonModel commonModel = null;
                    if (!item.getVideopath().isEmpty()) {

                        if(item.getUpath()!=null && item.getUpath().contains(".jpg")) {
                            commonModel = new CommonModel();
                            commonModel.setImgurl(item.getImgurl());
                            commonModel.setVideopath(item.getImgurl());
                            commonModel.setTitle(String.valueOf(System.currentTimeMillis()));
                            commonModel.setUpath(".jpg");
                            if(listener==null)
                                return;

                            ArrayList<CommonModel>  commonModelArrayList =new ArrayList<>();
                            commonModelArrayList.add(commonModel);
                            listener.onDownload(commonModelArrayList);

                        }else {
                             commonModel = new CommonModel();
                            commonModel.setImgurl(item.getImgurl());
                            commonModel.setVideopath(item.getVideopath());
                            commonModel.setTitle(String.valueOf(System.currentTimeMillis()));
                            commonModel.setUpath(".mp4");

                            if(listener==null)
                                return;

                            ArrayList<CommonModel>  commonModelArrayList =new ArrayList<>();
                            commonModelArrayList.add(commonModel);
                            listener.onDownload(commonModelArrayList);
                        }
                    }else{
                        commonModel = new CommonModel();
                        commonModel.setImgurl(item.getImgurl());
                        commonModel.setVideopath(item.getImgurl());
                        commonModel.setTitle(String.valueOf(System.currentTimeMillis()));
                        commonModel.setUpath(".jpg");
                        if(listener==null)
                            return;

                        ArrayList<CommonModel>  commonModelArrayList =new ArrayList<>();
                        commonModelArrayList.add(commonModel);
                        listener.onDownload(commonModelArrayList);
                    }

            }
        });
        // Takes the same three branches as the download handler and builds the same one-item list,
        // but passes it to onShare.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonModel commonModel = null;
                if (!item.getVideopath().isEmpty()) {

                    if(item.getUpath()!=null && item.getUpath().contains(".jpg")) {
                        commonModel = new CommonModel();
                        commonModel.setImgurl(item.getImgurl());
                        commonModel.setVideopath(item.getImgurl());
                        commonModel.setTitle(String.valueOf(System.currentTimeMillis()));
                        commonModel.setUpath(".jpg");
                        if(listener==null)
                            return;

                        ArrayList<CommonModel>  commonModelArrayList =new ArrayList<>();
                        commonModelArrayList.add(commonModel);
                        listener.onShare(commonModelArrayList);

                    }else {
                        commonModel = new CommonModel();
                        commonModel.setImgurl(item.getImgurl());
                        commonModel.setVideopath(item.getVideopath());
                        commonModel.setTitle(String.valueOf(System.currentTimeMillis()));
                        commonModel.setUpath(".mp4");

                        if(listener==null)
                            return;

                        ArrayList<CommonModel>  commonModelArrayList =new ArrayList<>();
                        commonModelArrayList.add(commonModel);
                        listener.onShare(commonModelArrayList);
                    }
                }else{
                    commonModel = new CommonModel();
                    commonModel.setImgurl(item.getImgurl());
                    commonModel.setVideopath(item.getImgurl());
                    commonModel.setTitle(String.valueOf(System.currentTimeMillis()));
                    commonModel.setUpath(".jpg");
                    if(listener==null)
                        return;

                    ArrayList<CommonModel>  commonModelArrayList =new ArrayList<>();
                    commonModelArrayList.add(commonModel);
                    listener.onShare(commonModelArrayList);
                }

            }

        });

    }

    /**
     * Binding the views is done by bindModel, which onViewCreated calls with the same layout.
     */
    private void initViews(View layout) {
        TouchImageView imgPreview= layout.findViewById(R.id.imgpreview);
    }
    /**
     * Toggles the play/pause button. A visible button is hidden. A hidden button is shown with the
     * pause icon while playing, or with the play icon when paused.
     */
    private boolean onVideoTouch(View v, MotionEvent e) {
        if (playPauseButton.isShown()) {
            playPauseButton.setVisibility(View.GONE);
        } else {
            if (videoView.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.ic_pause);
                // The runnable checks isPlaying again, so the button stays visible if playback was
                // paused during the 2000 ms wait.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (videoView.isPlaying()) {
                           playPauseButton.setVisibility(View.GONE);
                        }
                    }
                }, 2000);

            } else {
                playPauseButton.setImageResource(R.drawable.ic_play);
            }
            playPauseButton.setVisibility(View.VISIBLE);
        }
        return false;
    }
    /**
     * The framework uses this no-argument constructor when it recreates the fragment, so state
     * must come from the arguments.
     */
    public MultiVideoDownloadFragment() {
    }
    /**
     * The model must be Serializable to go into the Bundle. The listener is kept only in the
     * field, so it is lost on recreation and replaced in onCreate by the host activity if that
     * activity implements the interface.
     */
    public static MultiVideoDownloadFragment newInstance(CommonModel model, MultiVideoActionListener listener) {
        MultiVideoDownloadFragment multiVideoDownloadFragment = new MultiVideoDownloadFragment();
        multiVideoDownloadFragment.model = model;
        multiVideoDownloadFragment.listener = listener;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", model);
        multiVideoDownloadFragment.setArguments(arguments);
        return multiVideoDownloadFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getContext();
        // getArguments() is dereferenced, so the fragment must be built through newInstance.
        model = (CommonModel) getArguments().getSerializable("model");
        if (listener == null && getActivity() instanceof MultiVideoActionListener) {
            listener = (MultiVideoActionListener) getActivity();
        }
        this.fadeInListener = new ViewPropertyTransition.Animator() {
            @Override
            public void animate(View view) {

                view.setAlpha(0f);

                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                fadeAnim.setDuration(500);
                fadeAnim.start();
            }
        };
        this.requestOptions = new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.multi_video_download_fragment, container, false);
        initViews(layout);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MultiDownloader", "onDestroy: called");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("MultiDownloader", "onDestroyView: called");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("MultiDownloader", "onPause: called");
        if(videoView!=null && videoView.isPlaying()){
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopPlayback releases the player; the video URI is set again only by bindModel, which
        // runs when the view is created.
        if(videoView!=null)
            videoView.stopPlayback();
        Log.e("MultiDownloader", "onStop: called");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindModel runs here, not in onCreateView, so that all views in the returned layout exist
        // and can be looked up.
        bindModel(model , view);
    }

    /**
     * Each callback gets the one-element list built by the download or share button.
     */
    public interface MultiVideoActionListener {

        public void onDownload(ArrayList<CommonModel> commonModelArrayList);
        public void onShare(ArrayList<CommonModel> commonModelArrayList);

    }

}
