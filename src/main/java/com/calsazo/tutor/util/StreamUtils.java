/*
 * Stream helpers: copy moves all bytes from an input stream to an output stream, and closeQuietly
 * closes a resource while swallowing IOException. copy closes neither stream, so the caller keeps
 * ownership of both.
 */
package com.calsazo.tutor.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static void copy(InputStream input, OutputStream output) throws IOException {
        // Each read fills at most 8192 bytes, so a 20000-byte stream needs at least three reads
        // before read returns -1.
        byte[] buffer = new byte[8192];
        long remaining = -1L;
        int count;
        // A negative limit means the whole stream is copied
        if(-1L < 0L) {
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } else {
            while ((count = input.read(buffer)) != -1) {
                if(remaining <= (long) count) {
                    output.write(buffer, 0, (int) remaining);
                    break;
                }
                output.write(buffer, 0, count);
                remaining -= (long) count;
            }
        }

        // Flushing pushes any buffered bytes out before returning; neither stream is closed here.
        output.flush();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // A null argument throws NullPointerException, which the catch does not cover; an
            // IOException is only printed.
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
