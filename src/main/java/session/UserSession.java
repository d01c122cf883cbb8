/*
 * Declares an empty public class with no fields or methods.
 */
package session;

public class UserSession {
}
