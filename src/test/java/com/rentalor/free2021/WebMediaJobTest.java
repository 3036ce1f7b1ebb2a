/*
 * Drives the browser screen of the app end to end under Robolectric, with a local HttpServer
 * serving a page, its media and two playlists, and a SuggestionServer answering address
 * suggestions through the JVM's HTTP proxy settings. Each test opens the browser from the
 * dashboard, loads the page by replaying the WebView client callbacks itself, then works the files
 * dialogs through the fragment manager and reads results from toasts, the shadowed DownloadManager
 * and the started-service queue. The servers are started before and stopped after every test, and
 * the proxy properties are cleared so they do not leak into other tests.
 */
package com.rentalor.free2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.dialog.AvailableFilesDialog;
import com.rentalor.free2021.dialog.RenameDialog;
import com.rentalor.free2021.dialog.VideoPlayerDialog;
import com.rentalor.free2021.storage.DownloadPaths;
import com.rentalor.free2021.web.BrowserActivity;
import com.rentalor.free2021.web.DownloadService2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.SuggestionServer;

/**
 * The web media finder, from the app's start: suggestions, a page's media collected from a local
 * server, the files dialogs, a plain download through the system download manager and a playlist
 * download through DownloadService2; then the site filters, a failing playlist and the second one.
 */
@RunWith(RobolectricTestRunner.class)
public class WebMediaJobTest {
    /**
     * A two-segment playlist that ends with an end-list tag; it is 8+11+8+11+8+15 = 61 characters
     * long, so the files dialog is expected to list it as "61.00 Bytes".
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXTINF:1,\nseg0.ts\n#EXTINF:1,\nseg1.ts\n#EXT-X-ENDLIST\n";

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private SuggestionServer suggestions;
    private String base;

    @Before
    public void startServers() throws IOException {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/page.html", "text/html", "<html><title>Holiday at sea</title></html>");
        // 3000 NUL characters give 3000 bytes, listed as "2.93 KB" (3000 / 1024 = 2.9297).
        serve("/clip.mp4", "video/mp4", new String(new char[3000]));
        serve("/photo.jpg", "image/jpeg", new String(new char[2048]));
        serve("/song.mp3", "audio/mpeg", new String(new char[1536]));
        serve("/live/index.m3u8", "application/vnd.apple.mpegurl", PLAYLIST);
        serve("/live/seg0.ts", "video/mp2t", "first-");
        serve("/live/seg1.ts", "video/mp2t", "second");
        // Names gone.ts instead of seg1.ts; no context serves that path, so fetching the second
        // segment fails.
        serve("/live/broken.m3u8", "application/vnd.apple.mpegurl", PLAYLIST.replace("seg1", "gone"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        suggestions = new SuggestionServer("cat videos", "cats", "dogs");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(suggestions.getPort()));
    }

    @After
    public void stopServers() {
        // Cleared before the servers stop so that no later test sends requests to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        suggestions.stop();
        server.stop(0);
    }

    @Test
    public void findsAPagesMediaAndDownloadsIt() throws Exception {
        BrowserActivity browser = openBrowser();
        AutoCompleteTextView address = browser.findViewById(R.id.address);
        address.requestFocus();
        address.setText("ca");
        // The popup shows only once suggestions for "ca" have come back, so the test polls instead
        // of asserting at once.
        AppStartTest.waitUntil(address::isPopupShowing);
        assertEquals("cat videos", address.getAdapter().getItem(0));
        assertEquals("cats", address.getAdapter().getItem(1));
        ((ListPopupWindow) ReflectionHelpers.getField(address, "mPopup")).performItemClick(0);
        WebView webView = browser.findViewById(R.id.webView);
        // Picking the first suggestion loads a search for it, with its space encoded as %20.
        assertEquals("https://www.google.com/search?q=cat%20videos", shadowOf(webView).getLastLoadedUrl());

        address.setText(base + "/page.html");
        // The Go action submits the typed text as an address.
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(base + "/page.html", shadowOf(webView).getLastLoadedUrl());
        // song.mp3 is requested twice; the audio list later holds it once, so repeated requests
        // for one URL count as a single file.
        loadPage(webView, "Holiday at sea", "/clip.mp4", "/photo.jpg", "/song.mp3", "/live/index.m3u8", "/song.mp3");

        List<String> videos = openFiles(browser, R.id.btnVideos);
        // clip.mp4 and the playlist both take the page title as their name.
        assertEquals(2, Collections.frequency(videos, "Holiday at sea"));
        // 3000 bytes show as "2.93 KB", and the playlist as 61 followed by ".00 Bytes".
        assertTrue(videos.contains("2.93 KB") && videos.contains(PLAYLIST.length() + ".00 Bytes"));
        click(row(browser, 0), R.id.btnPreview);
        // The player is shown under the tag "TAG", the same tag renameDialog looks up, so it is
        // dismissed before the rename dialog is needed.
        DialogFragment player = (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("TAG");
        assertTrue(player instanceof VideoPlayerDialog);
        player.dismiss();
        assertEquals(1, Collections.frequency(openFiles(browser, R.id.btnAudio), "song.mp3"));
        List<String> images = openFiles(browser, R.id.btnImages);
        assertTrue(images.contains("photo.jpg") && images.contains("2.00 KB"));
        click(row(browser, 0), R.id.btnPreview);
        // The image preview is a plain dialog, not a fragment, so the latest shown dialog is
        // inspected.
        ViewGroup viewer = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(viewer.getChildAt(0) instanceof ImageView);

        click(row(browser, 0), R.id.btnDownload);
        View rename = renameDialog(browser);
        ((EditText) rename.findViewById(R.id.txtFileNameNew)).setText("My photo!");
        click(rename, R.id.btnDownloadNow);
        assertEquals(browser.getString(R.string.FileDownloadstarted), ShadowToast.getTextOfLatestToast());
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(base + "/photo.jpg", shadowOf(request).getUri().toString());
        // The pattern fits "My photo!" with its space and "!" each turned into "_", then "_" and a
        // number, saved under the images folder.
        assertTrue(shadowOf(request).getDestination().getPath().matches(".*/DOWNLOAD_AIO_VIDEO/images/My_photo__\\d+\\.jpg"));

        openFiles(browser, R.id.btnVideos);
        // Row 1 of the videos is the playlist, as its download below yields the two segments.
        click(row(browser, 1), R.id.btnDownload);
        View renameVideo = renameDialog(browser);
        assertEquals("Holiday at sea", ((EditText) renameVideo.findViewById(R.id.txtFileNameNew)).getText().toString());
        ((EditText) renameVideo.findViewById(R.id.txtFileNameNew)).setText("Live show");
        click(renameVideo, R.id.btnDownloadNow);
        // Robolectric only records the service start, so the test builds the service from that
        // intent and runs its start command itself.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService2.class, started).create().startCommand(0, 1);
        AppStartTest.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Download complete: "));
        // The saved path is read from the text after the completion prefix of the toast.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("Download complete: ".length()));
        assertTrue(file.getPath().matches(".*/DOWNLOAD_AIO_VIDEO/video/Live_show_\\d+\\.mp4"));
        // The file is both segment bodies joined in playlist order: "first-" then "second".
        assertEquals("first-second", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /**
     * A recreated screen (a rotation) gets its files dialog, preview and rename dialog back.
     */
    @Test
    public void theDialogsOutliveARotation() {
        BrowserActivity browser = openBrowser();
        WebView webView = browser.findViewById(R.id.webView);
        // Loaded directly, since the address box is not under test here.
        webView.loadUrl(base + "/page.html");
        loadPage(webView, "Holiday at sea", "/clip.mp4");
        openFiles(browser, R.id.btnVideos);
        click(row(browser, 0), R.id.btnPreview);
        // Leaves the files dialog, the player and the rename dialog all open at once.
        click(row(browser, 0), R.id.btnDownload);
        List<String> found = new ArrayList<>();
        for (Fragment fragment : AppStartTest.recreate(browser).getSupportFragmentManager().getFragments()) {
            View dialog = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            if (fragment instanceof VideoPlayerDialog) {
                found.add(shadowOf((VideoView) dialog.findViewById(R.id.videoview)).getVideoURIString());
            } else if (fragment instanceof RenameDialog) {
                found.add(((EditText) dialog.findViewById(R.id.txtFileNameNew)).getText().toString());
            } else if (fragment instanceof AvailableFilesDialog) {
                found.add("files");
            }
        }
        // Fragments come back in the order they were added, and the player and rename dialog keep
        // their URL and default name.
        assertEquals("[files, " + base + "/clip.mp4, Holiday at sea]", found.toString());
    }

    @Test
    public void refusesRestrictedSitesAndEmptiesAdRequests() throws IOException {
        BrowserActivity browser = openBrowser();
        AutoCompleteTextView address = browser.findViewById(R.id.address);
        // Mixed case in the host still has to be refused.
        address.setText("https://www.YouTube.com/watch?v=1");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView webView = browser.findViewById(R.id.webView);
        // Nothing was handed to the WebView, so its last loaded URL stays null.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals(browser.getString(R.string.restricted_site), ShadowToast.getTextOfLatestToast());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // True means the client takes the navigation, so the WebView does not load it; false
        // leaves the local page to load.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://youtu.be/1")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request(base + "/page.html")));

        WebResourceResponse answer = client.shouldInterceptRequest(webView, request("https://ad.doubleclick.net/banner.jpg"));
        // The ad request gets a response whose stream is empty at once: the first read returns -1.
        assertEquals(-1, answer.getData().read());
    }

    @Test
    public void refusesASecondPlaylistWhileOneRuns() {
        BrowserActivity browser = openBrowser();
        WebView webView = browser.findViewById(R.id.webView);
        webView.loadUrl(base + "/page.html");
        // The broken playlist is the only video on the page, so it is row 0.
        loadPage(webView, "Live", "/live/broken.m3u8");
        openFiles(browser, R.id.btnVideos);
        click(row(browser, 0), R.id.btnDownload);
        click(renameDialog(browser), R.id.btnDownloadNow);
        Robolectric.buildService(DownloadService2.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        AppStartTest.waitUntil(() -> "Unable to download this file".equals(ShadowToast.getTextOfLatestToast()));
        // A failed playlist download leaves no file in the video folder.
        assertEquals(0, new File(DownloadPaths.videodownloadFol).list().length);

        // Lists DownloadService2 as running, which is how the app tells that a download is already
        // under way.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DownloadService2.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        click(row(browser, 0), R.id.btnDownload);
        click(renameDialog(browser), R.id.btnDownloadNow);
        // No second service start is queued; a dialog asking the user to wait is shown instead.
        assertNull(shadowOf(app).getNextStartedService());
        List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.contains(browser.getString(R.string.Pleasewaituntilfirstdownloadcomplete)));
    }

    /**
     * Launcher -> dashboard -> its web media entry, whose window is marked visible and focused as
     * on a device (the address box shows its suggestions only then).
     */
    private BrowserActivity openBrowser() {
        NewDashboardActivity dashboard = AppStartTest.startDashboard();
        dashboard.findViewById(R.id.btnWebMedia).performClick();
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // Builds the activity from the intent the dashboard click queued, then gives its window
        // focus.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(dashboard).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        return browser;
    }

    /**
     * What a WebView does for a page: its own request, the start, the title, the requests of its
     * media (each left to the WebView), the end.
     */
    private void loadPage(WebView webView, String title, String... paths) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Uses the URL last passed to loadUrl, so the page must have been loaded before this is
        // called.
        String url = shadowOf(webView).getLastLoadedUrl();
        // A null answer means the client lets the WebView fetch the resource itself.
        assertNull(client.shouldInterceptRequest(webView, request(url)));
        client.onPageStarted(webView, url, null);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        for (String path : paths) {
            assertNull(client.shouldInterceptRequest(webView, request(base + path)));
        }
        client.onPageFinished(webView, url);
    }

    /**
     * Each method of the proxy returns the parsed Uri, so it answers getUrl and nothing whose
     * return type differs.
     */
    private static WebResourceRequest request(final String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    /**
     * Taps a type's button and returns the texts of the files dialog it opens.
     */
    private List<String> openFiles(BrowserActivity browser, int buttonId) {
        browser.findViewById(buttonId).performClick();
        // Runs posted main-thread work so that the dialog is shown before its views are read.
        AppStartTest.idle();
        List<String> texts = new ArrayList<>();
        // The files dialog is looked up by its tag "files".
        AppStartTest.collectTexts(((DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("files"))
                .getDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private View row(BrowserActivity browser, int position) {
        RecyclerView list = ((DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("files"))
                .getDialog().findViewById(R.id.result_recycler_view);
        // Only rows already laid out have a view holder; for any other position this lookup gives
        // null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View renameDialog(BrowserActivity browser) {
        FragmentManager fragments = browser.getSupportFragmentManager();
        // If the player dialog is also open under "TAG", this lookup may return the player
        // instead.
        return ((DialogFragment) fragments.findFragmentByTag("TAG")).getDialog().getWindow().getDecorView();
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Lets any dialog or toast posted by the click appear before the next step reads it.
        AppStartTest.idle();
    }

    private void serve(String path, final String type, String body) {
        // Encoded once with the default charset; the Content-Length below is this byte count.
        final byte[] bytes = body.getBytes();
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", type);
                // Set by hand so that a HEAD reply, which sends no body, still gives the size.
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                boolean head = exchange.getRequestMethod().equals("HEAD");
                // A length of -1 tells HttpServer that no body follows, as a HEAD reply needs.
                exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                if (!head) {
                    out.write(bytes);
                }
                // Closing the body stream ends the exchange, for HEAD as well as GET.
                out.close();
            }
        });
    }
}
