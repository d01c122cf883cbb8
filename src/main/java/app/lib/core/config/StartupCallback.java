/*
 * Declares an interface of two callbacks. One gets an item, its position and a selected flag; the
 * other gets an integer progress.
 */
package app.lib.core.config;

public interface StartupCallback {
    void h0(Object item, int position, boolean selected);

    void p(int progress);
}
