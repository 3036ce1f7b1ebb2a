/*
 * The browser screen. onCreate wires a WebView, an address box and three media buttons.
 * Navigations and typed addresses both pass through isRefused. Every resource request is first
 * checked against the ad filter, then sent to collect, which adds media to the static
 * MediaRepository.collection. That shared collection is replaced each time a page starts, and
 * collect writes to it from the WebView's request threads. The buttons read it through
 * AvailableFilesDialog.
 */
package com.rentalor.free2021.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rentalor.free2021.R;
import com.rentalor.free2021.dialog.AvailableFilesDialog;
import com.rentalor.free2021.filter.SiteFilters;
import com.rentalor.free2021.model.MediaCollection;
import com.rentalor.free2021.model.MediaType;
import com.rentalor.free2021.repository.MediaRepository;
import com.rentalor.free2021.ui.adapter.SuggestionAdapter;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The web media finder: an address box with search suggestions over a browser. Each page gets a
 * new MediaCollection in MediaRepository, named from the page title; every request the page makes
 * is asked for its type and size, and media is collected by type for AvailableFilesDialog. Ad
 * requests get an empty answer and restricted sites are refused.
 */
public class BrowserActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // A fresh collection here keeps media from earlier browsing out of the dialogs before the
        // first page starts.
        MediaRepository.collection = new MediaCollection();
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation, so a link to a restricted site stays on
                // the current page and shows the toast.
                return isRefused(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start drops the previous page's media. From then on, collect and
                // onReceivedTitle write into the new collection.
                MediaRepository.collection = new MediaCollection();
            }

            /**
             * Called on the WebView's background thread, so the server can be asked here.
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (SiteFilters.isAdSite(BrowserActivity.this, url)) {
                    // A blocked ad gets an empty text/plain body, so the WebView never fetches it
                    // from the network.
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                }
                // collect runs synchronously on this thread, so each request waits for its HEAD
                // round trip. Returning null then lets the WebView load the resource normally.
                collect(url);
                return null;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title usually arrives after onPageStarted, so it lands on that page's
                // collection.
                MediaRepository.collection.setPageTitle(title);
            }
        });

        final AutoCompleteTextView address = findViewById(R.id.address);
        address.setAdapter(new SuggestionAdapter(this, android.R.layout.simple_dropdown_item_1line));
        address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not just Go or Enter, loads the text, and the action is
                // always consumed.
                load(address.getText().toString());
                return true;
            }
        });
        address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AutoCompleteTextView puts the chosen suggestion into the box before calling this
                // listener, so the box text is the suggestion.
                load(address.getText().toString());
            }
        });

        View.OnClickListener filesListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btnVideos picks VIDEO and btnImages picks IMAGE. Any other id, here btnAudio,
                // picks AUDIO.
                MediaType type = view.getId() == R.id.btnVideos ? MediaType.VIDEO
                        : view.getId() == R.id.btnImages ? MediaType.IMAGE : MediaType.AUDIO;
                new AvailableFilesDialog(type).show(getSupportFragmentManager(), "files");
            }
        };
        findViewById(R.id.btnVideos).setOnClickListener(filesListener);
        findViewById(R.id.btnImages).setOnClickListener(filesListener);
        findViewById(R.id.btnAudio).setOnClickListener(filesListener);
    }

    /**
     * A web address loads as typed; other text loads a search page for it.
     */
    private void load(String text) {
        String url = Patterns.WEB_URL.matcher(text).matches() ? URLUtil.guessUrl(text)
                : "https://www.google.com/search?q=" + Uri.encode(text);
        // A refused address shows the toast and loads nothing.
        if (!isRefused(url)) {
            webView.loadUrl(url);
        }
    }

    private boolean isRefused(String url) {
        boolean restricted = SiteFilters.isRistrictedSite(this, url);
        if (restricted) {
            Toast.makeText(this, R.string.restricted_site, Toast.LENGTH_LONG).show();
        }
        return restricted;
    }

    /**
     * Video, image and audio are told by the server's content type (a playlist by its m3u8 URL);
     * the size is the server's Content-Length, where it gives one.
     */
    private void collect(String url) {
        try {
            // The HEAD method asks only for headers, so no media body is downloaded here.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            // String.valueOf turns a missing content type into "null", so the startsWith checks
            // below cannot throw. Such a URL can then only count as video through "m3u8".
            String type = String.valueOf(connection.getContentType());
            // Content-Length may be absent, and the null is passed on as is.
            String size = connection.getHeaderField("Content-Length");
            connection.disconnect();
            String name = Uri.parse(url).getLastPathSegment();
            MediaCollection collection = MediaRepository.collection;
            // The video test comes first, so any URL containing "m3u8" counts as video whatever
            // its content type.
            if (type.startsWith("video") || url.contains("m3u8")) {
                collection.addVideo(size, type, url, name, size);
            } else if (type.startsWith("image")) {
                collection.addImage(size, type, url, name, size);
            } else if (type.startsWith("audio")) {
                collection.addAudio(size, type, url, name, size);
            }
        } catch (Exception e) {
            // A bad URL, a non-HTTP address that fails the cast, or a network error is only
            // printed. The request itself still loads, because null is returned.
            e.printStackTrace();
        }
    }
}
