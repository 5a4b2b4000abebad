package com.uc.crashsdk.a;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Quiet file helpers for b: close, log, empty check, read a whole file, write a whole file.
 */
public final class g {

    /** Closes quietly; null is ignored. */
    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            a(th);
        }
    }

    /** Logs a swallowed failure. */
    public static void a(Throwable th) {
        Log.w("crashsdk", th);
    }

    /** True for null or an empty string. */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }

    /** The whole file, or null if it cannot be read. */
    public static byte[] e(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int read = in.read(bytes, n, bytes.length - n);
                if (read < 0) {
                    break;
                }
                n += read;
            }
            return bytes;
        } catch (Throwable th) {
            a(th);
            return null;
        } finally {
            a(in);
        }
    }

    /** Writes bytes as the whole file; true on success. */
    public static boolean a(File file, byte[] bytes) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (Throwable th) {
            a(th);
            return false;
        } finally {
            a(out);
        }
    }
}
