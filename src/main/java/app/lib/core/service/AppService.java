/*
 * Declares an empty public class with no fields or methods.
 */
package app.lib.core.service;

public class AppService {
}
