/*
 * Lists the downloaded files of one media type in a two-column grid, or shows an empty message
 * when that type's folder has none. The media type comes from the argument bundle and picks the
 * folder under DownloadPaths. The view and an activity-result launcher are built once, on the
 * first onCreateView. Each onResume then rereads the folder and builds a fresh FileAdapter,
 * handing it that launcher. The launcher's results are only logged.
 */
package com.rentalor.free2021.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentalor.free2021.R;
import com.rentalor.free2021.ui.adapter.FileAdapter;
import com.rentalor.free2021.model.MediaType;
import com.rentalor.free2021.storage.DownloadPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideosFragment extends Fragment  {

    private View rootView;
    private RecyclerView recyclerView;
    private FileAdapter adapter;
    private View emptyView;
    /**
     * Selects the folder read in onResume: AUDIO and IMAGE get their own folders, and any other
     * value, null included, keeps the video folder.
     */
    MediaType mediaType;
    private ActivityResultLauncher<IntentSenderRequest> resultLauncher;

    public VideosFragment() {
    }

    /**
     * newInstance also puts the media type in the argument bundle, which onCreate reads back when
     * the fragment is recreated from saved state.
     */
    public VideosFragment(MediaType mediaType) {
        this.mediaType=mediaType;
    }


    public static VideosFragment newInstance(MediaType mediaType) {
        VideosFragment fragment = new VideosFragment(mediaType);
        Bundle args = new Bundle();
        args.putSerializable("mediaType", mediaType);
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the value set by the constructor with the one newInstance stored, so a fragment
        // recreated through the no-argument constructor still gets its type.
        mediaType = (MediaType) getArguments().getSerializable("mediaType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls, so a later onCreateView returns the same view and
        // the launcher is registered only once; the first call runs before the fragment starts,
        // which registerForActivityResult requires.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_videos_web, container, false);
            recyclerView = rootView.findViewById(R.id.downloadsCompletedList);
            emptyView = rootView.findViewById(R.id.txtNotFound);
            LinearLayout linearLayout = rootView.findViewById(R.id.banner_container);
            linearLayout.setVisibility(View.VISIBLE);
            resultLauncher =  registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Either way, including a cancel, the result is only logged.
                            if (result.getResultCode()== Activity.RESULT_OK) {
                                Log.e("VideosFragment", "onActivityResult: ok");
                            }else{
                                Log.e("VideosFragment", "onActivityResult: cancler");
                            }
                        }
                    });
        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();


        // Starts from the video folder and is overridden by type, so for AUDIO the path becomes
        // downloadFol + "audio".
        File folder = new File(DownloadPaths.videodownloadFol);


            if (mediaType==MediaType.AUDIO){
                folder = new File(DownloadPaths.audiodownloadFol);
            }

            if (mediaType==MediaType.IMAGE){
                folder = new File(DownloadPaths.imagesdownloadFol);
            }


        // When the folder does not exist, neither view's visibility is touched, so the screen
        // keeps the layout's defaults or what an earlier resume set.
        if (folder.exists()) {
            // listFiles() returns null when the folder can't be read
            File[] files = folder.listFiles();
            List<File> downloadedFiles = files != null ? new ArrayList<>(Arrays.asList(files)) : new ArrayList<>();
            if (!downloadedFiles.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on every resume from a fresh listing, so files added or
                // removed while the fragment was paused appear when it comes back.
                adapter = new FileAdapter(downloadedFiles, getActivity(),mediaType,resultLauncher);
                recyclerView.setAdapter(adapter);
                // Two columns per row; a folder of five files gives three rows, the last holding
                // one item.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                recyclerView.setHasFixedSize(true);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
