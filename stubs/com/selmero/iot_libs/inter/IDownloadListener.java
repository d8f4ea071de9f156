/*
 * Stand-in for Selmero's IDownloadListener: the course of OtaAgentPolicy.downloadAsync, on the
 * main thread.
 */
package com.selmero.iot_libs.inter;

public interface IDownloadListener {

    void onPrepare();

    void onDownloadProgress(long downloadSize, long totalSize);

    void onFailed(int status);

    void onCompleted();

    void onCancel();
}
