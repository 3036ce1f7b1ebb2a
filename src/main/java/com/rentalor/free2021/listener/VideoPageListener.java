package com.rentalor.free2021.listener;

/**
 * A viewer page that can pause its video when the pager moves to it or away from it.
 */
public interface VideoPageListener {
    /**
     * Called both on arrival and departure, so it may run while nothing plays.
     */
    void pauseVideo();
}
