/*
 * Stand-in for Selmero's DownConfig: how DownThreadGenerator splits a download and checks a
 * finished file.
 */
package com.selmero.iot_download_libs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DownConfig {

    public static boolean sSegmentDownload = false;
    public static final long THREAD_BLOCK_CELL_MIN = 1024 * 1024;
    public static final long THREAD_BLOCK_CELL_MAX = 8 * 1024 * 1024;
    public static VerifyMode verifyMode = VerifyMode.MD5;

    private DownConfig() {
    }

    public enum VerifyMode {
        NONE, MD5;

        /** MD5 passes a file whose digest is the entity's, or any file when the entity has none. */
        public boolean verify(DownEntity entity) {
            if (this == NONE || entity.md5 == null || entity.md5.isEmpty()) {
                return true;
            }
            try (InputStream in = new FileInputStream(entity.file_path)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    digest.update(buffer, 0, n);
                }
                return entity.md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())));
            } catch (IOException | NoSuchAlgorithmException e) {
                return false;
            }
        }
    }
}
