/*
 * Writes text to a file in a checked, XOR-encoded byte format and reads it back, and separately
 * gzips a file to a suffixed path. a(path, text) encodes with the eight-entry key array a through
 * b(data, key), which appends two check bytes. a(path) reads the file back through a(data, key),
 * which rejects data whose check bytes do not match. a(path, suffix, compress) compresses a file
 * of at most 3 MiB in memory and writes the result under the suffixed name.
 */
package com.uc.crashsdk.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public final class b {
    /**
     * Each key array has eight entries. b(data, key) and a(data, key) return null for a key of any
     * other length.
     */
    private static final int[] a = {0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] b = {0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] c = {0, 0, 0, 0, 0, 0, 0, 0};

    public static String a(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            fileInputStream.read(bytes);
            g.a(fileInputStream);
            fileInputStream = null;
            // Decoding uses the same key array a that a(path, text) encoded with. Data whose check
            // bytes fail gives null.
            bytes = a(bytes, a);
            if (bytes != null && bytes.length > 0) {
                // drop a trailing line feed
                return bytes[bytes.length - 1] == (byte) 10 ? new String(bytes, 0, bytes.length - 1) : new String(bytes);
            } else {
                return null;
            }
        } catch (Exception e) {
            g.a(e);
            return null;
        } finally {
            g.a(fileInputStream);
        }
    }

    private static byte[] b(byte[] data, int[] key) {
        if (data == null || key == null || key.length != 8) {
            return null;
        }
        try {
            // The output is two bytes longer than the input, and the key repeats every eight
            // bytes. For plain bytes d0, d1 and d2 the result has five bytes, the last two being
            // key[0]^s and s^key[1] with s = d0^d1^d2.
            byte[] encoded = new byte[data.length + 2];
            byte checksum = (byte) 0;
            int i = 0;
            while (i < data.length) {
                encoded[i] = (byte) (data[i] ^ key[i % 8]);
                checksum = (byte) (checksum ^ data[i]);
                i++;
            }
            // two trailing check bytes derived from the XOR of all plain bytes
            encoded[data.length] = (byte) (key[0] ^ checksum);
            encoded[data.length + 1] = (byte) (checksum ^ key[1]);
            return encoded;
        } catch (Exception e) {
            g.a(e);
            return null;
        }
    }

    /**
     * Gzips the file and returns the suffixed path. The original path is returned unchanged if
     * compress is false, g.a(path) holds, or the file is missing, over 3145728 bytes (3 MiB) or
     * empty. The same happens if compression or the write fails.
     */
    public static String a(String path, String suffix, boolean compress) {
        if (!compress) {
            return path;
        }
        if (g.a(path)) {
            return path;
        }
        File file = new File(path);
        if (!file.exists() || file.length() > 3145728) {
            return path;
        }
        byte[] bytes = g.e(file);
        if (bytes == null || bytes.length <= 0) {
            return path;
        }
        boolean compressed;
        String target;
        if (compress) {
            ByteArrayOutputStream byteStream = null;
            GZIPOutputStream gzipStream = null;
            try {
                byteStream = new ByteArrayOutputStream();
                gzipStream = new GZIPOutputStream(byteStream);
                gzipStream.write(bytes);
                byteStream.flush();
            } catch (Throwable th) {
                g.a(th);
            } finally {
                // closing the GZIP stream last still writes its trailer into the byte buffer
                g.a(byteStream);
                g.a(gzipStream);
            }
            boolean converted;
            try {
                // ByteArrayOutputStream keeps its contents after close, so the compressed bytes,
                // trailer included, are read here.
                bytes = byteStream.toByteArray();
                converted = true;
            } catch (Throwable th) {
                g.a(th);
                converted = false;
            }
            if (!converted || bytes == null || bytes.length <= 0) {
                return path;
            }
            // With path "/x/log" and suffix ".gz" the target is "/x/log.gz", and the original file
            // stays in place.
            target = path + suffix;
            compressed = true;
        } else {
            compressed = false;
            target = path;
        }
        if (compressed) {
            String writePath;
            boolean viaTemp;
            // Only when target equals the bare file name, such as path "log" with an empty suffix,
            // does the data go to "log.tmp" first. The original is then deleted and the temp file
            // renamed onto it.
            if (target.equals(file.getName())) {
                writePath = target + ".tmp";
                viaTemp = true;
            } else {
                writePath = target;
                viaTemp = false;
            }
            File outFile = new File(writePath);
            boolean written = true;
            if (!g.a(outFile, bytes)) {
                written = false;
            } else if (viaTemp) {
                file.delete();
                outFile.renameTo(file);
            }
            if (written) {
                return target;
            }
        }
        return path;
    }

    private static byte[] a(byte[] data, int[] key) {
        // The input needs at least the two check bytes. Exactly two decode to an empty array when
        // they equal key[0] and key[1].
        if (data.length < 2 || key == null || key.length != 8) {
            return null;
        }
        try {
            byte[] decoded = new byte[data.length - 2];
            byte checksum = (byte) 0;
            int i = 0;
            while (i < decoded.length) {
                // Each decoded byte feeds the running checksum, which must reproduce both trailing
                // bytes that b(data, key) wrote. Any mismatch returns null.
                checksum = (byte) (checksum ^ (decoded[i] = (byte) (data[i] ^ key[i % 8])));
                i++;
            }
            if (data[decoded.length] == ((byte) ((key[0] ^ checksum) & 255)) && data[decoded.length + 1] == ((byte) ((key[1] ^ checksum) & 255))) {
                return decoded;
            }
            return null;
        } catch (Exception e) {
            g.a(e);
            return null;
        }
    }

    public static boolean a(String path, String text) {
        FileOutputStream fileOutputStream;
        try {
            File file = new File(path);
            // The old file is deleted before opening, so after a failed write its earlier contents
            // are gone.
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
        } catch (Throwable th) {
            g.a(th);
            fileOutputStream = null;
        }
        if (fileOutputStream == null) {
            return false;
        }
        // getBytes uses the platform default charset, as does the String built in a(path). A
        // trailing line feed is dropped on reading, so "ok\n" comes back as "ok".
        byte[] encoded = b(text.getBytes(), a);
        if (encoded == null) {
            g.a(fileOutputStream);
            return false;
        }
        boolean written = false;
        try {
            fileOutputStream.write(encoded);
            written = true;
        } catch (Throwable th) {
            g.a(th);
        } finally {
            g.a(fileOutputStream);
        }
        return written;
    }
}
