/*
 * Stand-in replacement for the app base library's file-descriptor dump: writes every open file
 * descriptor of this process, with what it points at, to a file.
 */
package com.yy.base.fdutils;

import com.yy.base.utils.filestorage.FileStorageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

public class FdsController {

    /**
     * @return the path of the written file
     */
    public static String getFilesDetailInfoAndSaveSync() {
        File out = new File(FileStorageUtils.getInstance().getTempDir(), "fds_" + System.currentTimeMillis() + ".txt");
        File[] fds = new File("/proc/self/fd").listFiles();
        try (FileWriter writer = new FileWriter(out)) {
            for (File fd : fds == null ? new File[0] : fds) {
                String target;
                try {
                    target = Files.readSymbolicLink(fd.toPath()).toString();
                } catch (IOException | UnsupportedOperationException e) {
                    target = "?";
                }
                writer.write(fd.getName() + " -> " + target + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.getAbsolutePath();
    }
}
