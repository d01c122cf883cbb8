/*
 * Declares an empty public class with no fields or methods.
 */
package com.seltevik.smartsptad.view.adapter;

public class RecordingAdapter {
}
