/*
 * Deletes the file at the given path and ignores whether the deletion succeeded.
 */
package com.framework.common;

import java.io.File;

public class Common {

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
