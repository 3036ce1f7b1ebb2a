/*
 * Stand-in for the downloader library com.ixuea.android.downloader (not served here): the
 * download manager. Each download runs on its own thread over HttpURLConnection; a resume asks for
 * the bytes after those already on disk (Range). Records are saved through the store on each
 * status change, and the record's listener is told on the main looper after each change.
 */
package com.ixuea.android.downloader.b;

import android.os.Handler;
import android.os.Looper;

import com.ixuea.android.downloader.DownloadListener;
import com.ixuea.android.downloader.f.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<String, a> infos = new HashMap<>();
    private final Map<String, Task> tasks = new HashMap<>();
    private com.ixuea.android.downloader.e.c_2 store;

    public void setStore(com.ixuea.android.downloader.e.c_2 store) {
        this.store = store;
    }

    /**
     * The record with this id (its URL): the one in memory, else the stored one.
     */
    public synchronized a g(String id) {
        a info = infos.get(id);
        if (info == null) {
            info = store.f(id);
            if (info != null) {
                infos.put(id, info);
            }
        }
        return info;
    }

    /**
     * Downloads from the start.
     */
    public void f(a info) {
        start(info, 0);
    }

    /**
     * Resumes after the bytes already on disk; also restarts a failed download.
     */
    public void a(a info) {
        start(info, new File(info.f()).length());
    }

    /**
     * Pause.
     */
    public void c(a info) {
        synchronized (this) {
            stop(info);
            info.v(4);
        }
        changed(info);
    }

    /**
     * Removes the record: its download stops and the store forgets it. A row that was never
     * downloaded has no record (null).
     */
    public void e(a info) {
        if (info == null) {
            return;
        }
        synchronized (this) {
            stop(info);
            infos.remove(info.e());
        }
        store.b(info);
    }

    private void start(a info, long offset) {
        Task task = new Task(info, offset);
        synchronized (this) {
            stop(info);
            infos.put(info.e(), info);
            tasks.put(info.e(), task);
            info.v(1);
        }
        changed(info);
        new Thread(task).start();
    }

    private void stop(a info) {
        Task task = tasks.remove(info.e());
        if (task != null) {
            task.stopped = true;
        }
    }

    /**
     * Saves the record, then tells its listener.
     */
    private void changed(a info) {
        store.e(info);
        refresh(info);
    }

    private void refresh(final a info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getDownloadListener();
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    private class Task implements Runnable {
        private final a info;
        private final long offset;
        private volatile boolean stopped;

        Task(a info, long offset) {
            this.info = info;
            this.offset = offset;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                File file = new File(info.f());
                file.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(info.k()).openConnection();
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                // 206: the server sends only the rest, which is appended; 200: the whole file again.
                boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                int supportRanges = append || "bytes".equals(connection.getHeaderField("Accept-Ranges")) ? 1 : 0;
                long length = connection.getContentLengthLong();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    synchronized (c_2.this) {
                        if (stopped) {
                            return;
                        }
                        info.w(supportRanges);
                        info.t(append ? offset : 0);
                        info.u(append ? offset + length : length);
                        info.v(2);
                    }
                    changed(info);
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        if (stopped) {
                            return;
                        }
                        out.write(buffer, 0, count);
                        info.t(info.g() + count);
                        refresh(info);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                finish(5);
            } catch (IOException e) {
                e.printStackTrace();
                finish(6);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Completed or error, unless the task was paused or removed meanwhile.
         */
        private void finish(int status) {
            synchronized (c_2.this) {
                if (stopped) {
                    return;
                }
                tasks.remove(info.e());
                info.v(status);
            }
            changed(info);
        }
    }
}
