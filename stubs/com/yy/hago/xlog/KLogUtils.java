/*
 * Stand-in replacement for the app's log writer: lists the app's log files.
 */
package com.yy.hago.xlog;

import com.yy.base.env.ConstDef;
import com.yy.base.utils.filestorage.FileStorageUtils;

import java.io.File;

public class KLogUtils {
    public static File[] getLogFileList() {
        return FileStorageUtils.getInstance().getDirAndCreate(true, ConstDef.LOG_DIR + File.separator + "xlog").listFiles();
    }
}
