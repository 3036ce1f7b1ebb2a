/*
 * Callback a story list calls with the tapped position and story.
 */
package com.rentalor.free2021.listener;

import com.rentalor.free2021.model.instagram.instagramstory.ModelTrail;

public interface StoryClickListener {
    void onStoryClick(int position, ModelTrail trail);
}
