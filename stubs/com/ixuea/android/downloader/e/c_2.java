/*
 * Stand-in for the downloader library com.ixuea.android.downloader (not served here): the store
 * that keeps download records.
 */
package com.ixuea.android.downloader.e;

import com.ixuea.android.downloader.f.a;
import com.ixuea.android.downloader.f.b;

import java.util.List;

public interface c_2 {

    /**
     * Saves a thread record.
     */
    void a(b threadInfo);

    /**
     * Deletes a download record.
     */
    void b(a downloadInfo);

    /**
     * Download records that are not completed.
     */
    List<a> c();

    /**
     * Sets every record that is not completed to paused.
     */
    void d();

    /**
     * Saves a download record.
     */
    void e(a downloadInfo);

    /**
     * The download record with this id, or null.
     */
    a f(String id);
}
