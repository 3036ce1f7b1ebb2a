package com.rentalor.free2021.model.instagram.loggedProfileVideo;

/**
 * The image of a long video's first frame. Nothing reads its keys, so Gson skips them.
 */
public class IgtvFirstFrame {
}
