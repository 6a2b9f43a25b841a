/*
 * Stand-in replacement for the app base library's file storage: folders under the app's own
 * storage.
 */
package com.yy.base.utils.filestorage;

import android.content.Context;

import com.yy.base.env.RuntimeContext;

import java.io.File;

public class FileStorageUtils {
    private static final FileStorageUtils INSTANCE = new FileStorageUtils();

    public static FileStorageUtils getInstance() {
        return INSTANCE;
    }

    public File getTempDir() {
        return getDirAndCreate(false, "temp");
    }

    /**
     * @param external in the app's external files folder when there is one, else in its files folder
     */
    public File getDirAndCreate(boolean external, String dirName) {
        Context context = RuntimeContext.sApplicationContext;
        File root = external ? context.getExternalFilesDir(null) : null;
        File dir = new File(root != null ? root : context.getFilesDir(), dirName);
        dir.mkdirs();
        return dir;
    }
}
