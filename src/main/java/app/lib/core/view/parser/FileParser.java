/*
 * Reads a stream to its end and returns the text as one string, decoded with the platform default
 * charset.
 */
package app.lib.core.view.parser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileParser {

    public String readContent(InputStream stream, Context context) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine drops line endings and none are added back, so input "a\nb\n" comes back as
            // "ab".
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
}
