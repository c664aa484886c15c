/*
 * Stores one object per file with Java serialization and reads it back with a class check.
 * Failures in either direction are printed and swallowed, so read returns null and write returns
 * normally. Because opening the output stream empties the file first, a failed write can leave a
 * truncated file behind.
 */
package com.duowan.android.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in a file.
 */
public final class ObjectFileUtils {

    /**
     * null when the file is missing or holds no object of that class.
     */
    public static <T> T read(File file, Class<T> cl) {
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object o = in.readObject();
            // An object of another class gives null rather than a ClassCastException.
            return cl.isInstance(o) ? cl.cast(o) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void write(File file, Object object) {
        ObjectOutputStream out = null;
        try {
            // Opening the FileOutputStream replaces any earlier contents; the parent directory
            // must already exist.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
