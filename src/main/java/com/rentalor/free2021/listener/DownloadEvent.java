package com.rentalor.free2021.listener;

/**
 * Event handed to DownloadListAdapter.onEvent.
 */
public class DownloadEvent {
}
