/*
 * Reads an input stream to its end and decodes it as UTF-8 text.
 */
package com.fyber.mediation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads streams.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** The rest of the stream as UTF-8 text. */
    public static String readToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding once at the end keeps a multibyte character intact when it spans two 4096-byte
        // chunks; the stream is left open.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
