/*
 * Lists story trails as rows showing each user's full name, username and circular profile picture,
 * and reports a tap to the StoryClickListener with the row position and its trail. The list is
 * held as passed in, so the caller must notify the adapter after changing it.
 */
package com.rentalor.free2021.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentalor.free2021.R;
import com.rentalor.free2021.listener.StoryClickListener;
import com.rentalor.free2021.model.instagram.instagramstory.ModelTrail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.StoryViewHolder> {

    private ArrayList<ModelTrail> stories;
    private Context context;
    private StoryClickListener clickListener;

    public StoryListAdapter(Context context, ArrayList<ModelTrail> stories, StoryClickListener clickListener) {
        this.context = context;
        this.stories = stories;
        this.clickListener = clickListener;
    }

    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent so the row gets its layout params, but leaves attaching to
        // RecyclerView.
        return new StoryViewHolder(
                LayoutInflater.from(this.context).inflate(R.layout.story_list_object, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(StoryViewHolder storyViewHolder, final int position) {
        storyViewHolder.realName.setText(stories.get(position).getUser().getFull_name());
        storyViewHolder.userName.setText(stories.get(position).getUser().getUsername());
        // circleCrop makes the loaded bitmap round before it reaches the CircleImageView.
        RequestBuilder requestBuilder = Glide.with(context).load(stories.get(position).getUser().getProfile_pic_url()).apply(new RequestOptions().circleCrop());
        requestBuilder.thumbnail(0.2f);
        requestBuilder.into(storyViewHolder.icon);
        // The listener captures the position from bind time and reads stories.get(position) on
        // click, so a list changed without a rebind can report another trail or go out of range.
        storyViewHolder.storyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onStoryClick(position, stories.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.stories.size();
    }

    /**
     * Both defaults stay: getItemId returns RecyclerView.NO_ID and getItemViewType returns 0, so
     * all rows share one holder type.
     */
    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    /**
     * Static, so a holder keeps only its views and no reference to the adapter.
     */
    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView userName;
        TextView realName;
        View storyView;

        public StoryViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.story_icon);
            storyView = v.findViewById(R.id.story_object);
            userName = v.findViewById(R.id.user_name);
            realName = v.findViewById(R.id.real_name);
        }
    }
}
