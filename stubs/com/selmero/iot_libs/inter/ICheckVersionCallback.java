/*
 * Stand-in for Selmero's ICheckVersionCallback: the answer to OtaAgentPolicy.checkVersionAsync,
 * on the main thread.
 */
package com.selmero.iot_libs.inter;

import com.selmero.iot_libs.info.VersionInfo;

public interface ICheckVersionCallback {

    void onCheckSuccess(VersionInfo info);

    /** @param status the backend's HTTP status (404 no newer firmware), or -1 for no answer. */
    void onCheckFail(int status);
}
