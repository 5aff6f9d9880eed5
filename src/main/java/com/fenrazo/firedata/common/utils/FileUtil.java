/*
 * Sums the sizes found under a directory tree and formats a byte count as a short label with two
 * decimals.
 */
package com.fenrazo.firedata.common.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件管理工具类
 */
public class FileUtil  {

    /**
     * 递归读取文件夹 得到文件总大小
     * @param file
     * @return
     */
    public static long getDirSize(File file) {
        //判断文件是否存在
        if (file == null) return 0 ;

        if (file.isDirectory()) {
            //如果是文件夹，则调用递归函数
            long size = 0;
            File[] flist = file.listFiles();
            // listFiles() gives null when the directory cannot be listed, and that directory then
            // counts as zero.
            if (flist == null) return 0;
            for (File f: flist) {
                if (f.isFile()) {
                    size = size + f.length();
                } else if (f.isDirectory()) {
                    // A subdirectory adds its own length() as well as the recursive sum of its
                    // contents.
                    size = size + f.length();
                    size = size + getDirSize(f);
                }
            }
            return size;
        }
        //不是文件夹则返回0
        else {
            // A plain file passed in directly yields 0, because only the contents of a directory
            // are measured.
            return 0;
        }
    }

    /**
     * 转换文件大小
     * @param fileSize
     * @return
     */
    public static String formatFileSize(long fileSize) {
        // With the pattern "#.00", 1536 bytes takes the KB branch: 1536 / 1024 = 1.5, formatted as
        // "1.50KB". 500 bytes gives "500.00B", and zero or negative sizes give "0KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";

        if (fileSize <= 0) {
            fileSizeString = "0KB";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

}
