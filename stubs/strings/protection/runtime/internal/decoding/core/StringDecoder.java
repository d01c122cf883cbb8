// Stand-in for the string-protection runtime, outside code whose key is not in this project:
// it hands each value back as stored.
package strings.protection.runtime.internal.decoding.core;

public class StringDecoder {
    public static String decode(String value) {
        return value;
    }
}
