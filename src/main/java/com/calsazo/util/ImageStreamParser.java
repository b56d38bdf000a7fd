package com.calsazo.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the start of an image stream to tell its format.
 */
public final class ImageStreamParser {

    /**
     * True when the stream holds a GIF ("GIF87a" or "GIF89a" header). The stream is closed.
     */
    public boolean parse(InputStream in) throws IOException {
        try {
            byte[] header = new byte[6];
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
            String text = new String(header, "US-ASCII");
            return "GIF87a".equals(text) || "GIF89a".equals(text);
        } finally {
            in.close();
        }
    }
}
