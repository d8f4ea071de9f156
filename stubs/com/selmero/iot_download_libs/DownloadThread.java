/*
 * Stand-in for Selmero's DownloadThread: fetches one byte range of a download into its place in
 * the target file, adding what it writes to the entity's downloaded_size. Interrupting the thread
 * stops it.
 */
package com.selmero.iot_download_libs;

import com.selmero.trace.Trace;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

    private static final String TAG = "DownloadThread";

    public final DownEntity entity;
    private final long start;
    private final long size;
    private volatile boolean completed;

    public DownloadThread(DownEntity entity, long start, long size) {
        this.entity = entity;
        this.start = start;
        this.size = size;
    }

    /** A server-given segment; the segment's MD5 is covered by the whole file's check. */
    public DownloadThread(DownEntity entity, long start, long size, int num, String md5) {
        this(entity, start, size);
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try (RandomAccessFile out = new RandomAccessFile(entity.file_path, "rw")) {
            connection = (HttpURLConnection) new URL(entity.url).openConnection();
            connection.setRequestProperty("Range", "bytes=" + start + "-" + (start + size - 1));
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                entity.download_status = code;
                return;
            }
            InputStream in = connection.getInputStream();
            // A server that ignores the range sends the whole file: skip to this thread's part.
            for (long skip = code == HttpURLConnection.HTTP_OK ? start : 0; skip > 0; ) {
                long skipped = in.skip(skip);
                if (skipped <= 0) {
                    throw new EOFException();
                }
                skip -= skipped;
            }
            out.seek(start);
            byte[] buffer = new byte[8192];
            long left = size;
            while (left > 0 && !isInterrupted()) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    throw new EOFException();
                }
                out.write(buffer, 0, n);
                left -= n;
                synchronized (entity) {
                    entity.downloaded_size += n;
                }
            }
            completed = left == 0;
        } catch (IOException e) {
            Trace.e(TAG, "run() e = " + e);
            entity.download_status = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
