/*
 * Zero gives 0KB with no decimals; other sizes take two decimals in base 1024: 512 stays in B,
 * 1536 is 1.50KB, 3×1024² is 3.00M and 2×1024³ is 2.00G.
 */
package com.fenrazo.firedata.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileUtilTest {

    @Test
    public void sizesAreShownInTheirUnit() {
        assertEquals("0KB", FileUtil.formatFileSize(0));
        assertEquals("512.00B", FileUtil.formatFileSize(512));
        assertEquals("1.50KB", FileUtil.formatFileSize(1536));
        assertEquals("3.00M", FileUtil.formatFileSize(3145728));
        assertEquals("2.00G", FileUtil.formatFileSize(2147483648L));
    }
}
