/*
 * Stand-in for Selmero's VersionInfo: the newer firmware the backend offers, as its JSON gives it.
 */
package com.selmero.iot_libs.info;

public class VersionInfo {

    public String version_name;
    public long file_size;
    public String md5;
    public String download_url;
    public String release_notes;
}
