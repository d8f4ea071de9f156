/*
 * Stand-in for Selmero's SegmentDownInfo: one server-given segment of a download, from startpos
 * up to endpos, with its number and MD5.
 */
package com.selmero.iot_download_libs.segmentDownload;

public class SegmentDownInfo {

    private final long startpos;
    private final long endpos;
    private final int num;
    private final String md5;

    public SegmentDownInfo(long startpos, long endpos, int num, String md5) {
        this.startpos = startpos;
        this.endpos = endpos;
        this.num = num;
        this.md5 = md5;
    }

    public long getStartpos() {
        return startpos;
    }

    public long getEndpos() {
        return endpos;
    }

    public int getNum() {
        return num;
    }

    public String getMd5() {
        return md5;
    }
}
