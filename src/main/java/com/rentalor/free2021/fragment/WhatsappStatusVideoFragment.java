/*
 * Shows one saved status item full screen, either as a video or as an image, with share and
 * download actions. The arguments carry the item and a source type. For sourceType 0, a video
 * appears only as a thumbnail with an instruction overlay, the download button is shown, and share
 * actions go to StatusFileUtils.processStatus with a one-letter action code. For other sources,
 * the video plays in a JZVideoPlayerStandard and sharing sends a content URI through ShareUtils. A
 * download first goes through an interstitial ad that onResume loads; dismissing it or failing to
 * show it saves the item, and the static adCompleted flag lets the next click save directly. The
 * host must be a WhatsappFullScreenStatusActivity, because onCreateView casts to it.
 */
package com.rentalor.free2021.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.rentalor.free2021.R;
import com.rentalor.free2021.activity.WhatsappFullScreenStatusActivity;
import com.rentalor.free2021.app.App;
import com.rentalor.free2021.listener.VideoPageListener;
import com.rentalor.free2021.model.ModelWhatsAppStatus;
import com.rentalor.free2021.utility.ShareUtils;
import com.rentalor.free2021.utility.StatusFileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URLConnection;

public class WhatsappStatusVideoFragment extends Fragment implements VideoPageListener {
    private static final String TAG = WhatsappStatusVideoFragment.class.getSimpleName();
    /**
     * Read from the "from" argument; 0 selects the thumbnail, download and processStatus behaviour
     * in every branch below.
     */
    private int sourceType;
    private JZVideoPlayerStandard videoPlayer;
    /**
     * Set in onCreateView and read in onPause to decide whether the player needs releasing.
     */
    private boolean isVideo;
    private ModelWhatsAppStatus status;
    private View touchView;
    private View instructionView;
    private ConstraintLayout shareOptionLayout;
    private ImageView thumbImage;
    private ConstraintLayout downloadButtonLayout;
    private RequestOptions requestOptions;
    /**
     * Cast in onCreateView; its source field tells StatusFileUtils where the status came from.
     */
    private WhatsappFullScreenStatusActivity activity;
    ViewPropertyTransition.Animator fadeInListener;
    private ConstraintLayout whatsappShareLayout;
    private View rootView;
    /**
     * Null until a load succeeds; it is set back to null once the ad is dismissed or fails to
     * show, so a spent ad is never shown again.
     */
    InterstitialAd interstitialAd = null;
    // Set to 1 once the interstitial has been dismissed and the status saved
    public static int adCompleted = 0;

    /**
     * Checks by file name and the activity's source whether the item was saved before; if so it
     * only shows a snackbar, otherwise it hands the path to processStatus with the "d" code.
     */
    private void saveStatus() {
        if (StatusFileUtils.isAlreadySaved(this.status.fileName, this.activity.source)) {
            Snackbar.make(rootView, this.activity.getResources().getString(R.string.alreadysaved), Snackbar.LENGTH_SHORT).show();
        } else {
            StatusFileUtils.processStatus(this.status.filePath, this.activity.source, "d",
                    this.activity);
        }
    }

    /**
     * A path containing ".mp4" anywhere counts as video, for example "clip.mp4.tmp". Otherwise the
     * MIME type is guessed from the name, and only a guess starting with "video" counts; an
     * unknown extension gives null and so false.
     */
    public static boolean isVideoFile(String path) {
        if (path.contains(".mp4")) {
            return true;
        }
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Both values go into the arguments, so the page survives recreation; "from" becomes
     * sourceType.
     */
    public static WhatsappStatusVideoFragment newInstance(int from, ModelWhatsAppStatus model) {
        WhatsappStatusVideoFragment statusFragment = new WhatsappStatusVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putInt("from", from);
        statusFragment.setArguments(bundle);
        return statusFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast fails for any other host activity; share and save depend on its source field.
        this.activity = (WhatsappFullScreenStatusActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_status_video_full, container, false);
        this.fadeInListener = new ViewPropertyTransition.Animator() {
            @Override 
            public void animate(View view) {
                view.setAlpha(0.0f);
                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                fadeAnim.setDuration(500);
                fadeAnim.start();
            }
        };
        this.requestOptions = new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder);
        // The arguments must exist, so the fragment must come from newInstance.
        this.status = (ModelWhatsAppStatus) getArguments().getSerializable("model");
        this.sourceType = getArguments().getInt("from");
        this.videoPlayer = rootView.findViewById(R.id.videoplayerFull);
        this.thumbImage = rootView.findViewById(R.id.imgImageThumb);
        this.shareOptionLayout = rootView.findViewById(R.id.clShareOption);
        this.whatsappShareLayout = rootView.findViewById(R.id.clWhatsappShare);
        this.downloadButtonLayout = rootView.findViewById(R.id.clDownload);
        this.touchView = rootView.findViewById(R.id.viewTouch);
        this.instructionView = rootView.findViewById(R.id.flVideoInstruction);
        this.touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override 
            public boolean onTouch(View view, MotionEvent event) {
                // Touches are ignored for sourceType 0 and for images, where the player is hidden;
                // the handler always returns false, so taps also reach the views beneath.
                if (WhatsappStatusVideoFragment.this.sourceType == 0 || !WhatsappStatusVideoFragment.isVideoFile(WhatsappStatusVideoFragment.this.status.filePath)) {
                    return false;
                }
                int eventAction = event.getAction();
                // Pressing calls one static player method and releasing calls the other; every
                // other action is ignored.
                if (eventAction == MotionEvent.ACTION_DOWN) {
                    JZVideoPlayer.goOnPlayOnPause();
                    return false;
                } else if (eventAction != MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    JZVideoPlayer.goOnPlayOnResume();
                    return false;
                }
            }
        });
        // Only the log decodes %2F and %3A; the player path below does the same decoding.
        Log.e(TAG, "onCreateView: this.model.filePath->" + this.status.filePath.replace("%2F", "/").replace("%3A", ":"));
        if (isVideoFile(this.status.filePath)) {
            this.isVideo = true;
            // For sourceType 0 the video is not played: Glide loads the file into thumbImage, and
            // the instruction overlay is shown in place of the player.
            if (this.sourceType == 0) {
                Log.e(TAG, "onCreateView:File-> isFile->" + new File(this.status.getFilePath()).isFile());
                Log.e(TAG, "onCreateView:File-> getName->" + new File(this.status.getFilePath()).getName());
                Log.e(TAG, "onCreateView:File-> getAbsolutePath->" + new File(this.status.getFilePath()).getAbsolutePath());
                Log.e(TAG, "onCreateView: getParent->" + new File(this.status.getFilePath()).getParent());
                RequestBuilder<Drawable> imageBuilder = Glide.with(getContext()).load(this.status.getFilePath());
                imageBuilder.transition(GenericTransitionOptions.with(this.fadeInListener));
                imageBuilder.apply(this.requestOptions).into(this.thumbImage);
                this.thumbImage.setVisibility(View.VISIBLE);
                this.instructionView.setVisibility(View.VISIBLE);
                this.videoPlayer.setVisibility(View.GONE);
            } else {
                // The path is decoded before it becomes a file URI; for example, "a%2Fb%3Ac.mp4"
                // becomes "a/b:c.mp4".
                this.videoPlayer.setUp(Uri.fromFile(new File(this.status.filePath.replace("%2F", "/").replace("%3A", ":"))).toString(), 0, "");
                this.thumbImage.setVisibility(View.GONE);
                this.instructionView.setVisibility(View.GONE);
                this.videoPlayer.setVisibility(View.VISIBLE);
            }
        } else {
            this.isVideo = false;
            RequestBuilder<Drawable> imageBuilder2 = Glide.with(getContext()).load(this.status.getFilePath());
            imageBuilder2.transition(GenericTransitionOptions.with(this.fadeInListener));
            imageBuilder2.apply(this.requestOptions).into(this.thumbImage);
            this.videoPlayer.setVisibility(View.GONE);
            this.instructionView.setVisibility(View.GONE);
            this.thumbImage.setVisibility(View.VISIBLE);
        }
        // Only sourceType 0 offers download; for other sources the button is hidden and its
        // handler cannot be reached.
        if (this.sourceType == 0) {
            this.downloadButtonLayout.setVisibility(View.VISIBLE);
        } else {
            this.downloadButtonLayout.setVisibility(View.GONE);
        }
        this.shareOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // For sourceType 0, sharing is handed to processStatus with the "s" code in place
                // of building a URI here.
                if (WhatsappStatusVideoFragment.this.sourceType == 0) {
                    StatusFileUtils.processStatus(WhatsappStatusVideoFragment.this.status.filePath, WhatsappStatusVideoFragment.this.activity.source, "s",
                            WhatsappStatusVideoFragment.this.activity);
                    return;
                }
                // A path starting with "content" is used as it is; any other path is turned into a
                // FileProvider URI whose authority is the package name plus ".provider", which
                // must match a provider declared in the manifest.
                Uri myUri = Uri.parse(WhatsappStatusVideoFragment.this.status.filePath);
                if (!WhatsappStatusVideoFragment.this.status.filePath.startsWith("content")) {
                    myUri = FileProvider.getUriForFile(WhatsappStatusVideoFragment.this.requireContext(), WhatsappStatusVideoFragment.this.requireContext().getApplicationContext().getPackageName() + ".provider", new File(WhatsappStatusVideoFragment.this.status.filePath));
                }
                ShareUtils.shareFile(WhatsappStatusVideoFragment.this.activity, ShareUtils.SHARE_TYPE, myUri, WhatsappStatusVideoFragment.this.status.filePath);
            }
        });
        this.whatsappShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                // Same flow as the share option, but with the "w" code and
                // ShareUtils.shareToWhatsApp as the final step.
                if (WhatsappStatusVideoFragment.this.sourceType == 0) {
                    StatusFileUtils.processStatus(WhatsappStatusVideoFragment.this.status.filePath, WhatsappStatusVideoFragment.this.activity.source, "w",
                            WhatsappStatusVideoFragment.this.activity);
                    return;
                }
                Uri myUri = Uri.parse(WhatsappStatusVideoFragment.this.status.filePath);
                if (!WhatsappStatusVideoFragment.this.status.filePath.startsWith("content")) {
                    myUri = FileProvider.getUriForFile(WhatsappStatusVideoFragment.this.requireContext(), WhatsappStatusVideoFragment.this.requireContext().getApplicationContext().getPackageName() + ".provider", new File(WhatsappStatusVideoFragment.this.status.filePath));
                }
                ShareUtils.shareToWhatsApp(App.getInstance(), ShareUtils.SHARE_TYPE, myUri);
            }
        });
        this.downloadButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With adCompleted 0 the ad path runs, and saving happens in the ad callbacks or
                // at once if no ad is loaded. With 1 the flag is reset and the item is saved
                // directly, so the click after a dismissed ad skips the ad.
                if (adCompleted == 0) {
                    showInterstitialAd(requireActivity());
                } else {
                    adCompleted = 0;
                    saveStatus();
                }

            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released only for videos played directly; in image mode and for
        // sourceType 0 (a thumbnail only) it was never set up.
        if (this.isVideo && this.videoPlayer != null && this.sourceType != 0) {
            this.videoPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ad is requested on each resume; when it loads, it replaces any ad still held in
        // interstitialAd.
        loadInterstitialAd(requireActivity());
    }

    @Override
    public void pauseVideo() {
        // Only a playing player is paused (a player that never started has no media player).
        if (this.videoPlayer != null && this.videoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            // The static manager pauses the shared media player, and onStatePause then moves this
            // player's UI to the paused state.
            JZMediaManager.pause();
            this.videoPlayer.onStatePause();
        }
    }

    /**
     * The ad unit id comes from a string resource. A failed load leaves interstitialAd unchanged,
     * so showInterstitialAd falls back to saving straight away.
     */
    public void loadInterstitialAd(Activity context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                super.onAdLoaded(loadedAd);
                interstitialAd = loadedAd;

                // Dismissing the ad sets adCompleted before saving, so the following download
                // click skips the ad; a shown ad is spent, so it is dropped until a new one loads,
                // and an ad that fails to show saves at once.
                loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        adCompleted = 1;
                        interstitialAd = null;
                        saveStatus();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.d("TAGbn", "onAdFailedToShowFullScreenContent: ");
                        interstitialAd = null;
                        saveStatus();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Log.d("TAGbb", "onAdFailedToShowFullScreenContent: ");
                    }
                });

            }
        });

    }

    /**
     * When an ad is loaded, saving waits for the dismiss or show-failure callback; without one,
     * the item is saved at once, so a missing ad never blocks the download.
     */
    public void showInterstitialAd(Activity context) {

        if (interstitialAd != null) {
            interstitialAd.show(context);

        } else {
            interstitialAd = null;
             saveStatus();
        }

    }

}
