/*
 * Stand-in for Selmero's FOTA client (OtaAgentPolicy): asks the backend at
 * AppController.getUrlBase() + "fota/check" whether a newer firmware exists for the committed
 * device info, and downloads the one found into the update path through DownThreadGenerator.
 * The work runs on background threads; every callback on the main thread.
 * Failure codes besides HTTP statuses: -1 no answer (or nothing checked yet), -3 no folder or room,
 * -4 size unknown or not the server's, -5 MD5 not the backend's.
 */
package com.selmero.iot_libs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selmero.iot_download_libs.DownConfig;
import com.selmero.iot_download_libs.DownEntity;
import com.selmero.iot_download_libs.DownThreadGenerator;
import com.selmero.iot_download_libs.DownloadThread;
import com.selmero.iot_libs.info.CustomDeviceInfo;
import com.selmero.iot_libs.info.VersionInfo;
import com.selmero.iot_libs.inter.ICheckVersionCallback;
import com.selmero.iot_libs.inter.IDownloadListener;
import com.selmero.iot_libs.security.FotaException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import br.com.elrotor.presenters.AppController;

public class OtaAgentPolicy {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Config config;
    private static volatile List<DownloadThread> downloads = Collections.emptyList();
    private static volatile boolean cancelled;

    public static Config init(Context context) {
        return new Config();
    }

    /** The last committed configuration, or null before the first commit. */
    public static Config getConfig() {
        return config;
    }

    public static void checkVersionAsync(final ICheckVersionCallback callback) {
        final Config checked = config;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                VersionInfo info = null;
                HttpURLConnection connection = null;
                try {
                    if (checked != null) {
                        connection = (HttpURLConnection) new URL(AppController.getUrlBase() + "fota/check?"
                                + checked.deviceInfo.toQuery()).openConnection();
                        status = connection.getResponseCode();
                        if (status == HttpURLConnection.HTTP_OK) {
                            info = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"),
                                    VersionInfo.class);
                            checked.versionInfo = info;
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    status = -1;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final int failure = info == null ? status : 0;
                final VersionInfo found = info;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            callback.onCheckSuccess(found);
                        } else {
                            callback.onCheckFail(failure == HttpURLConnection.HTTP_OK ? -1 : failure);
                        }
                    }
                });
            }
        }).start();
    }

    /** Downloads the firmware that the last successful check found. */
    public static void downloadAsync(final IDownloadListener listener) {
        final Config target = config;
        final VersionInfo version = target == null ? null : target.versionInfo;
        if (version == null) {
            failed(listener, -1);
            return;
        }
        cancelled = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrepare();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(new DownEntity(version.download_url, target.updatePath, version.file_size, version.md5), listener);
            }
        }).start();
    }

    public static void downloadCancel() {
        cancelled = true;
        for (DownloadThread thread : downloads) {
            thread.interrupt();
        }
    }

    private static void download(DownEntity entity, final IDownloadListener listener) {
        List<DownloadThread> threads = DownThreadGenerator.createThreads(entity);
        if (threads.size() == 1 && threads.get(0).isCompleted()) {
            completed(entity, listener);
            return;
        }
        if (entity.download_status != 0) {
            failed(listener, entity.download_status);
            return;
        }
        downloads = threads;
        for (DownloadThread thread : threads) {
            thread.start();
        }
        boolean complete = true;
        try {
            for (DownloadThread thread : threads) {
                while (thread.isAlive()) {
                    progress(entity, listener);
                    thread.join(200);
                }
                complete &= thread.isCompleted();
            }
        } catch (InterruptedException e) {
            complete = false;
        }
        downloads = Collections.emptyList();
        if (cancelled) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        } else if (!complete) {
            failed(listener, entity.download_status != 0 ? entity.download_status : -1);
        } else {
            DownThreadGenerator.getMarkFile(entity).delete();
            if (DownConfig.verifyMode.verify(entity)) {
                completed(entity, listener);
            } else {
                new File(entity.file_path).delete();
                failed(listener, -5);
            }
        }
    }

    private static void progress(DownEntity entity, final IDownloadListener listener) {
        final long done = entity.downloaded_size;
        final long total = entity.file_size;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadProgress(done, total);
            }
        });
    }

    private static void completed(DownEntity entity, final IDownloadListener listener) {
        entity.downloaded_size = entity.file_size;
        progress(entity, listener);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted();
            }
        });
    }

    private static void failed(final IDownloadListener listener, final int status) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(status);
            }
        });
    }

    /** What init gives: the update file path and the device info, in force once committed. */
    public static class Config {

        public String updatePath;
        private CustomDeviceInfo deviceInfo;
        private volatile VersionInfo versionInfo;

        public Config setUpdatePath(String updatePath) {
            this.updatePath = updatePath;
            return this;
        }

        public Config setCustomDeviceInfo(CustomDeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public void commit() throws FotaException {
            if (deviceInfo == null || TextUtils.isEmpty(updatePath)) {
                throw new FotaException("device info and update path are required");
            }
            config = this;
        }
    }
}
