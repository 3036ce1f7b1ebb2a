/*
 * Kinds of media an item can be; the code uses them to choose lists, folders and extensions.
 */
package com.rentalor.free2021.model;

public enum MediaType {
    VIDEO,
    AUDIO,
    IMAGE,
    DOCUMENT
}
