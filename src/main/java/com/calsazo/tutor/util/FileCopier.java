/*
 * Streams one file's bytes into another through an 8 KB buffer, closing the output and then the
 * input even when a read or write throws.
 */
package com.calsazo.tutor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file byte for byte.
 */
public final class FileCopier {

    private FileCopier() {
    }

    /** Writes source's bytes to target, replacing what target held. */
    public static void copy(File source, File target) throws IOException {
        // Source is opened first, so a missing source throws before target is created or emptied.
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Only the n bytes just read are written, because the last read may fill the
                    // buffer only partly.
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
