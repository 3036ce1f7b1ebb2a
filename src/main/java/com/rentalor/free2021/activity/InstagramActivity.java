package com.rentalor.free2021.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.rentalor.free2021.R;
import com.rentalor.free2021.database.CommonModelRepository;
import com.rentalor.free2021.download.FragmentListAdapter;
import com.rentalor.free2021.download.StoryListAdapter;
import com.rentalor.free2021.download.UrlPagerAdapter;
import com.rentalor.free2021.fragment.MultiVideoDownloadFragment;
import com.rentalor.free2021.listener.StoryClickListener;
import com.rentalor.free2021.model.CommonModel;
import com.rentalor.free2021.model.instagram.instagramstory.ModelTrail;
import com.rentalor.free2021.model.instagram.loggedProfileImage.CarouselMediaItem;
import com.rentalor.free2021.model.instagram.loggedProfileImage.ImageVersions2;
import com.rentalor.free2021.model.instagram.loggedProfileImage.ItemsItem;
import com.rentalor.free2021.model.instagram.loggedProfileVideo.VideoVersionsItem;
import com.rentalor.free2021.storage.DownloadPaths;
import com.rentalor.free2021.utility.BackgroundTask;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Instagram: the stories tray, and the posts of the user entered, one page per media. Download
 * adds a page to the download list, share sends its URL; a tapped story shows its media as pages.
 */
public class InstagramActivity extends AppCompatActivity implements MultiVideoDownloadFragment.MultiVideoActionListener, StoryClickListener {
    /**
     * Instagram's API; the system property "instagram.base" points the app at another address.
     */
    private static final String BASE_URL = "https://i.instagram.com/api/v1/";

    /**
     * The one pager shows every feed and every story in turn; showPages swaps its adapter.
     */
    private ViewPager pager;
    private RecyclerView storyTray;

    /**
     * What the service answers: a user's feed fills items, the stories tray fills tray.
     */
    static class Response {
        ArrayList<ItemsItem> items;
        ArrayList<ModelTrail> tray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram);
        pager = findViewById(R.id.instaPager);
        storyTray = findViewById(R.id.storyTray);
        storyTray.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final EditText userBox = findViewById(R.id.instaUser);
        findViewById(R.id.btnLoadUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed but not URL-encoded. An empty box requests
                // "feed/user//username/".
                load("feed/user/" + userBox.getText().toString().trim() + "/username/");
            }
        });
        // The stories tray is fetched on every onCreate, rotation included.
        load("feed/reels_tray/");
    }

    /**
     * Reads the answer in the background; a failed feed (an unknown user) shows a message.
     */
    private void load(final String path) {
        new BackgroundTask<Object, Response>() {
            @Override
            public Response doInBackground(Object... params) {
                // The base must end in "/", since the path is appended as is. A base of ".../v1"
                // would ask for ".../v1feed/reels_tray/". Any IOException, an unknown user
                // included, gives null.
                try (Reader reader = new InputStreamReader(new URL(System.getProperty("instagram.base", BASE_URL) + path).openStream(), "UTF-8")) {
                    // Gson fills only the fields named items and tray. Whichever the answer lacks
                    // stays null.
                    return new Gson().fromJson(reader, Response.class);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void onPostExecute(Response response) {
                // tray is checked first, so an answer carrying both fills only the story tray.
                if (response != null && response.tray != null) {
                    storyTray.setAdapter(new StoryListAdapter(InstagramActivity.this, response.tray, InstagramActivity.this));
                } else if (response != null && response.items != null) {
                    showFeed(response.items);
                } else if (path.startsWith("feed/user/")) {
                    Toast.makeText(InstagramActivity.this, R.string.instagram_user_not_found, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Media type 8 is a carousel: one page per media.
     */
    private void showFeed(List<ItemsItem> items) {
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        for (ItemsItem item : items) {
            // Each carousel media has its own type, so a carousel can mix image and video pages.
            if (item.getMediaType() == 8) {
                for (CarouselMediaItem media : item.getCarouselMedia()) {
                    adapter.addFragment(page(media.getMediaType(), media.getImageVersions2(), media.getVideo_versions()));
                }
            } else {
                adapter.addFragment(page(item.getMediaType(), item.getImageVersions2(), item.getVideoVersions()));
            }
        }
        showPages(adapter);
    }

    /**
     * Media type 2 is a video; an empty video path makes the page an image.
     */
    private Fragment page(int mediaType, ImageVersions2 images, List<VideoVersionsItem> videos) {
        CommonModel model = new CommonModel();
        // The first image candidate is the page's image; an empty candidate list throws.
        model.setImgurl(images.getCandidates().get(0).getUrl());
        // videos is read only for type 2, so other types may pass null. Any other type gets "" as
        // its video path.
        model.setVideopath(mediaType == 2 ? videos.get(0).getUrl() : "");
        return MultiVideoDownloadFragment.newInstance(model, this);
    }

    /**
     * The pager gets a new id for each adapter: the fragment manager finds pages by pager id and
     * position, so the last adapter's pages would come back otherwise.
     */
    private void showPages(PagerAdapter adapter) {
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
    }

    @Override
    public void onStoryClick(int position, ModelTrail trail) {
        ArrayList<String> urls = new ArrayList<>();
        // Every story item becomes one page of its first image candidate, video stories included.
        for (ItemsItem item : trail.getItems()) {
            urls.add(item.getImageVersions2().getCandidates().get(0).getUrl());
        }
        showPages(new UrlPagerAdapter(getSupportFragmentManager(), urls));
    }

    /**
     * Each item becomes a download list row: its URL, saved in the folder of its type under its
     * title and extension. Room refuses the main thread.
     */
    @Override
    public void onDownload(final ArrayList<CommonModel> commonModelArrayList) {
        for (CommonModel model : commonModelArrayList) {
            model.setSaved_video_url(model.getVideopath());
            // upath is the extension: exactly ".mp4" picks the video folder, and anything else,
            // null included, the images folder.
            model.setSaved_video_path(".mp4".equals(model.getUpath()) ? DownloadPaths.videodownloadFol : DownloadPaths.imagesdownloadFol);
            // Title "clip" with upath ".mp4" gives "clip.mp4".
            model.setSaved_video_name(model.getTitle() + model.getUpath());
        }
        new BackgroundTask<Object, Object>() {
            @Override
            public Object doInBackground(Object... params) {
                for (CommonModel model : commonModelArrayList) {
                    CommonModelRepository.init(InstagramActivity.this).insert(model);
                }
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // Shown once all inserts are done, also for an empty list.
                Toast.makeText(InstagramActivity.this, R.string.instagram_added, Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    @Override
    public void onShare(ArrayList<CommonModel> commonModelArrayList) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Only the first item's video path is shared; an empty list throws.
        share.putExtra(Intent.EXTRA_TEXT, commonModelArrayList.get(0).getVideopath());
        startActivity(Intent.createChooser(share, null));
    }
}
