/*
 * Reads the stream to its end into memory in 4 KiB chunks, then decodes all the bytes at once with
 * the given charset; closing the stream is left to the caller.
 */
package com.melvilia.app.common.http.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static String readAsString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(charset);
    }
}
