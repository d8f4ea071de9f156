/*
 * Stand-in for Selmero's DownloadFileUtils: the file and server look-ups DownThreadGenerator
 * plans a download with. A download in progress is flagged by a mark file beside its target.
 */
package com.selmero.iot_download_libs;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadFileUtils {

    private DownloadFileUtils() {
    }

    public static boolean checkDir(String dir) {
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }

    /** The server's Content-Length for the URL, or -1 when it gives none. */
    public static long getServerFileSize(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getContentLengthLong() : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Free bytes where the file goes, or -1 when its folder is unknown. */
    public static long getAvailableSpace(String path) {
        File dir = new File(path).getParentFile();
        return dir == null || !dir.isDirectory() ? -1 : dir.getUsableSpace();
    }

    /** Drops a stale mark, so the new download's mark can be created. */
    public static void prepareDownloadFile(DownEntity entity) {
        DownThreadGenerator.getMarkFile(entity).delete();
    }

    public static File getMarkDir(DownEntity entity) {
        return new File(entity.file_path).getParentFile();
    }

    public static String getMarkFileName(DownEntity entity) {
        return "." + new File(entity.file_path).getName() + ".part";
    }
}
