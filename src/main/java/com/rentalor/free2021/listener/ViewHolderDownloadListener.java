package com.rentalor.free2021.listener;

import com.ixuea.android.downloader.DownloadListener;

import java.lang.ref.SoftReference;

/**
 * Download listener that holds its row only through a SoftReference, so a download record does not
 * keep a recycled row alive.
 */
public abstract class ViewHolderDownloadListener implements DownloadListener {

    private final SoftReference<?> reference;

    public ViewHolderDownloadListener(SoftReference<?> reference) {
        this.reference = reference;
    }

    /**
     * The row may already be collected. get() on the returned reference can give null, and callers
     * must check.
     */
    public SoftReference<?> h() {
        return reference;
    }
}
