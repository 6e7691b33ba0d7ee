/*
 * Reads a whole file or stream into a UTF-8 string, copying in 4096-byte chunks.
 */
package com.android.clientengine.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
    public static String readFile(String path) throws IOException {
        // readStream closes this FileInputStream, including after a read error.
        return readStream(new FileInputStream(path));
    }

    // 读完并关闭流, UTF-8 文本
    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding happens once at the end, so a multibyte character split across two chunks
            // still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
