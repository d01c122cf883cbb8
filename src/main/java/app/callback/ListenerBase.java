/*
 * Declares an interface of three callbacks: two take nothing, and one takes a message string.
 */
package app.callback;

public interface ListenerBase {
    void a();

    void b();

    void e(String message);
}
