/*
 * Keeps the URL in the fragment's arguments, which the fragment manager keeps when it recreates
 * the page, and reads it back once the view exists.
 */
package com.rentalor.free2021.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rentalor.free2021.R;
import com.rentalor.free2021.utility.DownloadUtils;

/**
 * One page of a story: shows the image at its URL and saves it on the save button.
 */
public class ImageFragmentFactory extends Fragment {

    /**
     * Arguments key that newInstance writes and onViewCreated reads.
     */
    private static final String ARG_URL = "url";

    public static Fragment newInstance(String url) {
        ImageFragmentFactory fragment = new ImageFragmentFactory();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_factory, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when the fragment was made without newInstance and so has no
        // arguments.
        final String url = requireArguments().getString(ARG_URL);
        ImageView image = view.findViewById(R.id.story_image);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(url).into(image);
        view.findViewById(R.id.btn_save_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time of the tap names the saved file.
                DownloadUtils.startDownload(url, requireContext(), System.currentTimeMillis() + ".jpg", "story");
            }
        });
    }
}
