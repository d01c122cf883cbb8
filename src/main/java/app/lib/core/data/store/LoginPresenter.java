/*
 * Declares an empty public class with no fields or methods.
 */
package app.lib.core.data.store;

public class LoginPresenter {
}
