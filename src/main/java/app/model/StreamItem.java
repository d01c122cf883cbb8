/*
 * Declares an empty class that implements Serializable, so instances can go through Java
 * serialization.
 */
package app.model;

import java.io.Serializable;

public class StreamItem implements Serializable {
}
