/*
 * Declares an empty public class with no fields or methods.
 */
package com.seltevik.smartsptad.model.callback;

public class GetSeriesStreamCategoriesCallback {
}
