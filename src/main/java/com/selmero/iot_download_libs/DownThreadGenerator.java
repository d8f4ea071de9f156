/*
 * Validates a download task and splits it into DownloadThread byte ranges. createThreads checks
 * the target directory, the remote size, free space and any file already on disk. Each early exit
 * returns a one-element list whose thread carries a status code (-3 or -4) or a completed flag, so
 * callers inspect that entry instead of catching exceptions. A mark file, created beside the
 * preallocated target, shows that a download is unfinished. Without it, a full-length verified
 * file counts as done.
 */
package com.selmero.iot_download_libs;

import com.selmero.iot_download_libs.segmentDownload.SegmentDownInfo;
import com.selmero.trace.Trace;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建下载线程
 */

public class DownThreadGenerator {

    private static String TAG = "DownThreadGenerator";
    /**
     * Processor count is only the divisor for the first cell size. Because the cell is clamped
     * afterwards, the final number of threads can differ from this value.
     */
    private static final int THREAD_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * 生成下载线程
     **/
    public static List<DownloadThread> createThreads(final DownEntity taskinfo) {
        List<DownloadThread> downloadThreadList = new ArrayList<>();
        DownloadThread downloadThreadOnly;
        File file = new File(taskinfo.file_path);
        if (!DownloadFileUtils.checkDir(file.getParentFile().getAbsolutePath())) {
            downloadThreadOnly = new DownloadThread(taskinfo, 0, taskinfo.file_size);
            downloadThreadOnly.entity.download_status = -3;
            downloadThreadList.add(downloadThreadOnly);
            return downloadThreadList;
        }
        long server_file_size = DownloadFileUtils.getServerFileSize(taskinfo.url);
        // A mismatch is reported only when the server size is known (not -1) and the task already
        // carried a nonzero size. Otherwise a known server size replaces the stored one.
        if (server_file_size != -1 && taskinfo.file_size != 0 && taskinfo.file_size != server_file_size) {
            downloadThreadOnly = new DownloadThread(taskinfo, 0, taskinfo.file_size);
            downloadThreadOnly.entity.download_status = -4;
            Trace.w(TAG, "gen_down_thread() url = %s read size not equal. server size = %s,fetch size = %s",
                    taskinfo.url, server_file_size, taskinfo.file_size);
            downloadThreadList.add(downloadThreadOnly);
            return downloadThreadList;
        } else if (server_file_size != -1) {
            taskinfo.file_size = server_file_size;
        }
        // The size can still be zero or negative here when the server size was -1 and the task
        // held no usable size.
        if (taskinfo.file_size <= 0) {
            downloadThreadOnly = new DownloadThread(taskinfo, 0, taskinfo.file_size);
            downloadThreadOnly.entity.download_status = -4;
            Trace.w(TAG, "gen_down_thread() url = %s read size error. Auto remove this task.", taskinfo.url);
            downloadThreadList.add(downloadThreadOnly);
            return downloadThreadList;
        }
        // 文件已下载完成，无需重复下载
        if (file.exists()) {
            // An existing file with no mark file is checked as finished: matching length plus a
            // passing verify returns a completed thread, anything else is deleted and downloaded
            // again. With a mark file present, the partial file is kept for resuming.
            if (!getMarkFile(taskinfo).exists()) {
                if (file.length() == taskinfo.file_size && DownConfig.verifyMode.verify(taskinfo)) {
                    downloadThreadOnly = new DownloadThread(taskinfo, 0, taskinfo.file_size);
                    downloadThreadOnly.setCompleted(true);
                    downloadThreadList.add(downloadThreadOnly);
                    return downloadThreadList;
                } else {
                    file.delete();
                }
            }
        }
        // create target file
        if (!file.exists()) {
            final long length = DownloadFileUtils.getAvailableSpace(taskinfo.file_path);
            // Requires 10% headroom, e.g. a 100 MB file needs at least 110 MB free. A result of -1
            // means space is unknown, and the check is skipped.
            if (length != -1 && length < taskinfo.file_size * 1.1) {
                downloadThreadOnly = new DownloadThread(taskinfo, 0, taskinfo.file_size);
                downloadThreadOnly.entity.download_status = -3;
                downloadThreadList.add(downloadThreadOnly);
                return downloadThreadList;
            }
            DownloadFileUtils.prepareDownloadFile(taskinfo);
            RandomAccessFile randomOut = null;
            try {
                randomOut = new RandomAccessFile(taskinfo.file_path, "rw");
                // Preallocating the full length lets each thread write its own range at its
                // offset. The mark file is created only after this succeeds.
                randomOut.setLength(taskinfo.file_size);
                if (!getMarkFile(taskinfo).createNewFile()) {//创建标识文件
                    Trace.e(TAG, "gen_threads() e = " + "创建标识文件失败.");
                }
            } catch (Exception e) {
                Trace.e(TAG, "gen_threads() e = " + e);
                downloadThreadOnly = new DownloadThread(taskinfo, 0, taskinfo.file_size);
                downloadThreadOnly.entity.download_status = -3;
                downloadThreadList.add(downloadThreadOnly);
                return downloadThreadList;
            } finally {
                try {
                    if (randomOut != null) {
                        randomOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The fixed-cell split is used when segment download is off or the task has no segment
        // list.
        if (!DownConfig.sSegmentDownload || taskinfo.getSegmentDownInfos() == null || taskinfo.getSegmentDownInfos().size() <= 0) {
            if (taskinfo.file_size < DownConfig.THREAD_BLOCK_CELL_MIN) {
                downloadThreadOnly = new DownloadThread(taskinfo, 0, taskinfo.file_size);
                downloadThreadList.add(downloadThreadOnly);
            } else {
                // The cell size is the file size divided by the processor count, clamped to
                // [THREAD_BLOCK_CELL_MIN, THREAD_BLOCK_CELL_MAX].
                long cell = taskinfo.file_size / THREAD_COUNT;
                if (cell < DownConfig.THREAD_BLOCK_CELL_MIN) {
                    cell = DownConfig.THREAD_BLOCK_CELL_MIN;
                } else if (cell > DownConfig.THREAD_BLOCK_CELL_MAX) {
                    cell = DownConfig.THREAD_BLOCK_CELL_MAX;
                }
                long threadCount = taskinfo.file_size / cell;
                // A remainder above a tenth of the cell gets its own thread, otherwise the last
                // thread absorbs it. With cell 100, size 1050 gives 11 threads (the last has 50
                // bytes), while size 1005 gives 10 threads (the last has 105 bytes).
                if (taskinfo.file_size % cell > (cell / 10)) {
                    threadCount = threadCount + 1;
                }
                List<DownloadThread> list = new ArrayList<>();
                for (long i = 0; i < threadCount; i++) {
                    long threadDownloadSize;
                    if (i == threadCount - 1) {
                        threadDownloadSize = taskinfo.file_size - i * cell;
                    } else {
                        threadDownloadSize = cell;
                    }
                    list.add(new DownloadThread(taskinfo, i * cell, threadDownloadSize));
                }
                downloadThreadList.addAll(list);
            }
        } else {
            for (SegmentDownInfo segmentDownInfo : taskinfo.getSegmentDownInfos()) {
                // Each length is endpos minus startpos, so endpos is treated as exclusive.
                downloadThreadList.add(new DownloadThread(taskinfo, segmentDownInfo.getStartpos(),
                        segmentDownInfo.getEndpos() - segmentDownInfo.getStartpos(), segmentDownInfo.getNum(), segmentDownInfo.getMd5()));
            }
        }
        return downloadThreadList;
    }

    public static File getMarkFile(DownEntity info) {
        // The mark file lives in the mark directory under the task's mark name with "0" appended.
        // createThreads uses it both to create the marker and to test for it.
        return new File(DownloadFileUtils.getMarkDir(info), DownloadFileUtils.getMarkFileName(info) + "0");
    }
}
