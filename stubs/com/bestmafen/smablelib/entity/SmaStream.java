/* Stand-in for the watch's BLE SDK: a stream to send to the watch (e.g. a watch face). */
package com.bestmafen.smablelib.entity;

import java.io.InputStream;

public class SmaStream {
    public InputStream inputStream;
    /** What the stream is; 3 is a watch face. */
    public int flag;
    public String[] extras;
}
