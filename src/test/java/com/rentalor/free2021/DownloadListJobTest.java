/*
 * Tests the dashboard's download list against a local HTTP server started per test. The server
 * serves a fixed 64 KiB body, a Range reply with the rest, a slow path held at half by a latch,
 * and a 404. setUp clears the process-wide database and provider state before starting the
 * dashboard, and it gives each test a fresh URL prefix. Tests insert CommonModel rows on worker
 * threads, open the list, and press row buttons. Each check then polls through waitFor, which
 * advances the main looper while the downloader's own threads run, with holds treating a row not
 * yet laid out as a condition not yet met. The last test checks the record store directly, before
 * and after forcing a schema upgrade.
 */
package com.rentalor.free2021;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixuea.android.downloader.DownloadService;
import com.rentalor.free2021.activity.NewDashboardActivity;
import com.rentalor.free2021.activity.PlayVideosActivity;
import com.rentalor.free2021.database.CommonModelRepository;
import com.rentalor.free2021.database.DownloadDbHelper;
import com.rentalor.free2021.database.OrmLiteDownloadDao;
import com.rentalor.free2021.model.CommonModel;
import com.rentalor.free2021.model.downloads.MyBusinessInfLocal;
import com.rentalor.free2021.model.downloads.MyDownloadThreadInfoLocal;
import com.rentalor.free2021.storage.DownloadPaths;
import com.j256.ormlite.dao.Dao;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The download list: rows of the CommonModel table downloaded from a local HTTP server, paused,
 * resumed, failed and deleted from the dashboard's "Download list".
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListJobTest {
    /**
     * 64 * 1024 = 65536 bytes, filled once from seed 7, so every run serves and checks the same
     * content; its half, 32768, is where the slow path stops.
     */
    private static final byte[] BODY = new byte[64 * 1024];

    static {
        new Random(7).nextBytes(BODY);
    }

    /**
     * Opened by the pause test and by tearDown, so no handler thread stays blocked past its test.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Written on a server thread and read on the test thread, hence volatile; it keeps the last
     * Range header seen.
     */
    private volatile String rangeAsked;
    private HttpServer server;
    private String base;
    private Application app;
    private NewDashboardActivity dashboard;

    /**
     * The server sends BODY, or its rest after a Range; a "slow" path holds the second half until
     * the gate opens; a "missing" path is a 404.
     */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool, so a handler blocked on the gate does not hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", (HttpExchange exchange) -> {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (path.contains("missing")) {
                exchange.sendResponseHeaders(404, -1);
            } else if (range != null) {
                rangeAsked = range;
                // Strips every non-digit: "bytes=32768-" gives from = 32768, and the reply is
                // status 206 with the last 65536 - 32768 = 32768 bytes.
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.sendResponseHeaders(206, BODY.length - from);
                exchange.getResponseBody().write(BODY, from, BODY.length - from);
            } else {
                // Declares byte-range support on full responses; the pause test relies on the
                // resume asking with a Range header.
                exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                exchange.sendResponseHeaders(200, BODY.length);
                OutputStream out = exchange.getResponseBody();
                // Other paths write the whole body before the wait, so a client reading by length
                // already has every byte. The slow path stops at 32768 until the gate opens or 10
                // seconds pass.
                int half = path.contains("slow") ? BODY.length / 2 : BODY.length;
                out.write(BODY, 0, half);
                out.flush();
                try {
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                out.write(BODY, half, BODY.length - half);
            }
            exchange.close();
        });
        server.start();
        // A fresh path per test: the downloader manager is one per process and keeps its records.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + System.nanoTime();

        app = RuntimeEnvironment.getApplication();
        // Drops the database and FileProvider state left by earlier tests before the dashboard
        // opens them again.
        AppStartTest.forgetProcessState();

        dashboard = AppStartTest.startDashboard();
        // A paused row shows an endless indeterminate bar: draw frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void tearDown() {
        // Opens the gate first, so handlers blocked in await finish now instead of after their 10
        // seconds.
        gate.countDown();
        server.stop(0);
    }

    @Test
    public void downloadsARowToCompletionFromTheDashboard() throws Exception {
        // Inserted clip then photo; the list shows the later row first, so photo.jpg is at 0 and
        // clip.mp4 at 1.
        insert(row("/a/clip.mp4", "clip.mp4"));
        insert(row("/b/photo.jpg", "photo.jpg"));
        RecyclerView list = openList(2);
        assertEquals("photo.jpg", text(list, 0, R.id.tv_name));
        assertEquals("clip.mp4", text(list, 1, R.id.tv_name));

        click(list, 1, R.id.btn_action);
        waitFor(() -> text(list, 1, R.id.tv_size).endsWith("Completed"));
        // The full 65536 bytes show as 64.00 KB.
        assertEquals("64.00 KB - Completed", text(list, 1, R.id.tv_size));
        File file = new File(DownloadPaths.videodownloadFol, "clip.mp4");
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        View completed = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, completed.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.VISIBLE, completed.findViewById(R.id.imgIsVideo).getVisibility());
        assertEquals("SUCCESSFUL", state(list, 1));

        // The record was saved through OrmLiteDownloadDao: a manager made anew finds it there.
        com.ixuea.android.downloader.b.c_2 manager = new com.ixuea.android.downloader.b.c_2();
        manager.setStore(OrmLiteDownloadDao.getInstance(app));
        // A second manager that has only the store must read the record back, so these values come
        // from the database.
        assertEquals(5, manager.g(base + "/a/clip.mp4").i());
        assertEquals(file.getPath(), manager.g(base + "/a/clip.mp4").f());
        Dao<MyBusinessInfLocal, String> business = new DownloadDbHelper(app).getDao(MyBusinessInfLocal.class);
        // The MyBusinessInfLocal table holds a row keyed by the same URL.
        assertTrue(business.idExists(base + "/a/clip.mp4"));

        // A click on a completed row opens the player on the saved file's path.
        completed.performClick();
        Intent play = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayVideosActivity.class.getName(), play.getComponent().getClassName());
        PlayVideosActivity player = Robolectric.buildActivity(PlayVideosActivity.class, play).setup().get();
        assertEquals(file.getPath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());

        click(list, 1, R.id.btnShare);
        // The share goes through a chooser, and the intent it wraps sits in EXTRA_INTENT.
        Intent share = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rentalor.free2021.provider", stream.getAuthority());
        // The read goes through the FileProvider created in launch() and must return the
        // downloaded bytes.
        try (InputStream shared = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(BODY, shared.readAllBytes());
        }
    }

    @Test
    public void pauseStopsTheDownloadAndResumeCompletesTheSameFile() throws Exception {
        insert(row("/slow/clip.mp4", "clip.mp4"));
        RecyclerView list = openList(1);
        click(list, 0, R.id.btn_action);
        com.ixuea.android.downloader.f.a info = DownloadService.a(app).g(base + "/slow/clip.mp4");
        // The slow path stops after 32768 bytes, so info.g() reaching that value and the size text
        // reading 32.00 KB mark the first half as written.
        waitFor(() -> info.g() == BODY.length / 2 && text(list, 0, R.id.tv_size).startsWith("32.00 KB"));
        assertEquals("RUNNING", state(list, 0));

        click(list, 0, R.id.btn_action);
        waitFor(() -> state(list, 0).equals("PAUSED"));
        gate.countDown();
        // Once the gate opens, the held half can arrive; the wait shows the paused download writes
        // none of it, so the file stays at 32768 bytes.
        Thread.sleep(200);
        File file = new File(DownloadPaths.videodownloadFol, "clip.mp4");
        assertEquals(BODY.length / 2, file.length());
        assertEquals(4, info.i());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A click on an unfinished row shows this toast instead of opening a player.
        assertEquals("Oops, File is not downloaded yet.", ShadowToast.getTextOfLatestToast());

        click(list, 0, R.id.btn_action);
        waitFor(() -> text(list, 0, R.id.tv_size).endsWith("Completed"));
        // The resume asks only for the rest, from the 32768 bytes already on disk, and appends
        // them to the same file.
        assertEquals("bytes=32768-", rangeAsked);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailingUrlEndsInErrorAndDeleteRemovesTheRowAfterConfirming() throws Exception {
        insert(row("/missing/clip.mp4", "clip.mp4"));
        insert(row("/b/photo.jpg", "photo.jpg"));
        RecyclerView list = openList(2);
        click(list, 1, R.id.btn_action);
        // The missing path answers 404, which the row shows as FAILED.
        waitFor(() -> state(list, 1).equals("FAILED"));
        assertEquals(6, DownloadService.a(app).g(base + "/missing/clip.mp4").i());

        click(list, 1, R.id.btn_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming must remove the row from the list and from the CommonModel table; afterwards
        // neither lookup by URL below finds a record.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && queryNames().size() == 1);
        assertEquals("[photo.jpg]", queryNames().toString());
        assertNull(OrmLiteDownloadDao.getInstance(app).f(base + "/missing/clip.mp4"));
        assertNull(DownloadService.a(app).g(base + "/missing/clip.mp4"));
        assertEquals("photo.jpg", text(list, 0, R.id.tv_name));
    }

    /**
     * The store the App hands the downloader keeps a thread's record in one row, on a new install
     * and after an upgrade from an older database.
     */
    @Test
    public void theStoreKeepsThreadRecordsAlsoAfterAnUpgrade() throws Exception {
        saveThreadTwice(OrmLiteDownloadDao.getInstance(app));
        // Setting the raw file's version to 2 makes the next open see an older database, so the
        // new OrmLiteDownloadDao goes through the helper's upgrade.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("download_data.db").getPath(), null, 0);
        old.setVersion(2);
        old.close();
        OrmLiteDownloadDao upgraded = new OrmLiteDownloadDao(app);
        com.ixuea.android.downloader.f.a record = new com.ixuea.android.downloader.f.a.a_2().c(base + "/a/clip.mp4").b("clip.mp4").a();
        // Storing a record and reading it back by URL shows that the upgraded tables work before
        // the thread check runs again.
        upgraded.e(record);
        assertEquals("clip.mp4", upgraded.f(base + "/a/clip.mp4").f());
        saveThreadTwice(upgraded);
    }

    private void saveThreadTwice(OrmLiteDownloadDao store) throws Exception {
        Dao<MyDownloadThreadInfoLocal, String> rows = new DownloadDbHelper(app).getDao(MyDownloadThreadInfoLocal.class);
        com.ixuea.android.downloader.f.b thread = new com.ixuea.android.downloader.f.b();
        thread.h(base + "/a/clip.mp4");
        thread.k(10);
        store.a(thread);
        // The second save carries the id of the row the first save made, so it has to update that
        // row: one row with progress 20, not a second row.
        thread.j(rows.queryForAll().get(0).getId());
        thread.k(20);
        store.a(thread);
        assertEquals(1, rows.countOf());
        assertEquals(20, rows.queryForAll().get(0).getProgress());
    }

    private CommonModel row(String urlPath, String name) {
        CommonModel model = new CommonModel();
        model.setSaved_video_url(base + urlPath);
        // .mp4 names go to the video folder and all others to the images folder; the completion
        // test reads clip.mp4 back from videodownloadFol.
        model.setSaved_video_path(name.endsWith(".mp4") ? DownloadPaths.videodownloadFol : DownloadPaths.imagesdownloadFol);
        model.setSaved_video_name(name);
        return model;
    }

    private void insert(CommonModel model) {
        onWorker(() -> CommonModelRepository.init(app).insert(model));
    }

    private List<String> queryNames() {
        List<String> names = new ArrayList<>();
        // The join in onWorker makes the names added on the worker visible when the list is
        // returned.
        onWorker(() -> {
            for (CommonModel model : CommonModelRepository.init(app).queryAll()) {
                names.add(model.getSaved_video_name());
            }
        });
        return names;
    }

    /**
     * Room refuses the main thread: its calls run on another one.
     */
    private static void onWorker(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError, so the test fails instead of going on with
            // the work unfinished.
            throw new AssertionError(e);
        }
    }

    private RecyclerView openList(int count) throws InterruptedException {
        dashboard.findViewById(R.id.btnDownloadList).performClick();
        RecyclerView list = dashboard.findViewById(R.id.downloadList);
        // Waits for the last expected row to be laid out, not only for an adapter, so text() and
        // click() find its view holder.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(count - 1) != null);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String state(RecyclerView list, int position) {
        // The action button's content description names the row's state as the tests read it, such
        // as RUNNING, PAUSED, SUCCESSFUL or FAILED.
        return String.valueOf(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_action).getContentDescription());
    }

    private static void click(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // Idles so that work posted by the click runs before the next check.
        AppStartTest.idle();
    }

    /**
     * Runs the main looper while background threads work, for up to ten seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock 50 ms and sleeps 50 ms of real time for the
        // downloader's threads; 200 rounds make about 10 s.
        for (int i = 0; i < 200 && !holds(condition); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One last idle runs updates posted after the condition first held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(holds(condition));
    }

    /**
     * A row not laid out yet does not hold.
     */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException e) {
            // findViewHolderForAdapterPosition returns null for a row not laid out, and the
            // condition then throws; that counts as not yet met.
            return false;
        }
    }
}
