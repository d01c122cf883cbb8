/*
 * Declares an empty public interface with no methods of its own.
 */
package app.callback;

public interface ClientListener {
}
