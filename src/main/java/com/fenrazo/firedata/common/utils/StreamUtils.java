/*
 * Closes streams while swallowing their errors, and copies one file to another through buffered
 * streams, reporting success as a boolean. copyFile relies on close() to release both streams.
 */
package com.fenrazo.firedata.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamUtils {
    public static void close( Closeable... closeables){
        // Null entries are skipped, and an IOException from one closeable is only printed, so the
        // rest still get closed.
        if(closeables == null || closeables.length == 0 ) return;
        for(Closeable closeable:closeables){
            try {
                if(closeable != null)
                    closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean copyFile(File srcFile, File saveFile) {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        // Missing parent directories are created first, and if that fails the copy stops with
        // false.
        File dir = saveFile.getParentFile();
        if (dir != null && !dir.exists()) {
            if(!dir.mkdirs())
                return false;
        }

        try {
            inputStream = new BufferedInputStream(new FileInputStream(srcFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(saveFile));
            // Data moves in 4 KB chunks until read() returns -1 at end of file, and an existing
            // target file is overwritten.
            byte[] buf = new byte[1024 * 4];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens here for both the success and failure paths, so an error while
            // closing is only printed and does not change the result.
            StreamUtils.close(inputStream, outputStream);
        }
        return false;
    }
}
