/*
 * Stand-in for Selmero's DownEntity: one download task, the file it goes to and its state.
 */
package com.selmero.iot_download_libs;

import com.selmero.iot_download_libs.segmentDownload.SegmentDownInfo;

import java.util.ArrayList;
import java.util.List;

public class DownEntity {

    public String url;
    public String file_path;
    public long file_size;
    /** Hex MD5 of the whole file; empty when the server gave none. */
    public String md5;
    /** Bytes written so far by all the task's threads. */
    public volatile long downloaded_size;
    /**
     * 0 while all is well; -1 an I/O error, -3 no folder or room for the file, -4 size unknown or
     * not the server's, or the HTTP status the server refused a range with.
     */
    public volatile int download_status;

    private final List<SegmentDownInfo> segmentDownInfos = new ArrayList<>();

    public DownEntity(String url, String file_path, long file_size, String md5) {
        this.url = url;
        this.file_path = file_path;
        this.file_size = file_size;
        this.md5 = md5;
    }

    public List<SegmentDownInfo> getSegmentDownInfos() {
        return segmentDownInfos;
    }
}
