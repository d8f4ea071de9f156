/*
 * Manages watch faces for the signed-in user: lists them from the server, records and reads which
 * face sits in which watch slot, and downloads a face's binary and streams it to the watch.
 * getList reports through the IWatchfaceListCallback set by setWatchfaceListCallback, which also
 * receives errors thrown while building the save and load requests, so it must be set before any
 * of them run. transferWatchface downloads on a background thread, then hands the cached file to
 * SmaManager on the main thread. loadTransferedWatchfaces returns at most two slot records and
 * shows each slot's image with Glide.
 */
package br.com.elrotor.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import br.com.elrotor.callbacks.IWatchfaceListCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.User;
import br.com.elrotor.models.Watchface;
import br.com.elrotor.models.WatchfaceTransfer;
import br.com.elrotor.models.WatchfaceTransfered;
import br.com.elrotor.retrofit.IWatchfaceService;

import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaStream;
import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WatchfaceController extends AppController {
    private static WatchfaceController instance;
    private Context context;

    /**
     * Declare callback for list data
     */

    private IWatchfaceListCallback watchfaceListCallback;

    /**
     * Service to communicate with watchface transfer API
     */

    private IWatchfaceService watchfaceService;

    /**
     * User object
     */

    private User mUser;

    /**
     * Singleton of controller
     * @param context
     * @param user
     * @return
     */

    public static WatchfaceController getInstance(Context context, User user) {
        if (instance == null) {
            instance = new WatchfaceController(context, user);
        }
        // Unlike the context, which comes from the first call, the user is refreshed on every
        // call, so requests carry the latest credentials.
        instance.mUser = user;
        return instance;
    }

    /**
     * Constructor instance
     */

    public WatchfaceController() {

    }

    /**
     * Constructor instance
     *
     * @param context Context to application context
     * @param user User
     */
    public WatchfaceController(Context context, User user) {
        this.context = context;
        this.mUser = user;
    }

    /**
     * Get watchface list from server
     */

    public void getList() {

        try {
            this.watchfaceService = this.getRetrofit().create(IWatchfaceService.class);
            // Credentials and app code travel with the request; the result arrives later through
            // the callback, not as a return value.
            this.watchfaceService.get(mUser.getClient(), mUser.getUid(), mUser.getToken(), Constant.APP_CODE).enqueue(new Callback<ArrayList<Watchface>>() {

                @Override
                public void onResponse(Call<ArrayList<Watchface>> call, Response<ArrayList<Watchface>> response) {
                    // An error status has no body and is passed on as a failure.
                    if (response.isSuccessful()) {
                        watchfaceListCallback.onSuccess(response.body());
                    } else {
                        watchfaceListCallback.onFailure(new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Watchface>> call, Throwable e) {
                    watchfaceListCallback.onFailure(e);
                }
            });
        } catch (Throwable e) {
            // Covers errors raised before the request is queued, such as a failing getRetrofit or
            // a null mUser.
            watchfaceListCallback.onFailure(e);
        }
    }

    /**
     * Set callback for list watchface data return as {@link IWatchfaceListCallback}
     *
     * @param callback IWatchfaceListCallback
     */

    public void setWatchfaceListCallback(IWatchfaceListCallback callback) {
        this.watchfaceListCallback = callback;
    }

    /**
     * Download watchface file and pushing to watch
     *
     * @param activity
     * @param smaManager
     * @param watchface
     * @param slot
     */

    @SuppressLint("StaticFieldLeak")
    public void transferWatchface(final Activity activity, final SmaManager smaManager, final Watchface watchface, final int slot) {

        // The raw AsyncTask runs downloadWatchface off the main thread and then pushToWatch in
        // onPostExecute on the main thread, so the write to the watch starts only after the file
        // is fully written.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] voids) {
                // The cast to Void[] works only because execute below passes a Void[]; any other
                // array type would throw a ClassCastException here.
                return downloadWatchface((Void[]) voids);
            }

            @Override
            protected void onPostExecute(Object binPath) {
                pushToWatch((String) binPath);
            }

            protected String downloadWatchface(Void... voids) {
                try {

                    // watchface.binary is appended to the server base URL, so it holds a path
                    // relative to that base.
                    URL url = new URL(AppController.getUrlBase() + watchface.binary);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    connection.getContentLength();
                    // Reads through an 8 KB buffer and copies 1 KB at a time until read returns -1
                    // at end of stream.
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    // The cache file name depends only on the watchface id, e.g. id 7 gives
                    // bf7.bin, so a later download of the same face overwrites the earlier file.
                    String binPath = new File(activity.getCacheDir(), "bf" + watchface.id + ".bin").getPath();
                    OutputStream output = new FileOutputStream(new File(binPath));
                    byte data[] = new byte[1024];
                    int count;

                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();

                    return binPath;

                } catch (Exception e) {
                    // On any failure the error is logged and null is returned, which makes
                    // pushToWatch skip the transfer.
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                }

                return null;
            }

            protected void pushToWatch(String binPath) {
                // Nothing to push when the download failed
                if (binPath == null) {
                    return;
                }
                SmaStream smaStream = new SmaStream();

                try {
                    smaStream.inputStream = new FileInputStream(new File(binPath));
                    smaStream.flag = 3;
                    // The extras carry the watchface id and target slot as strings, e.g. id 7 into
                    // slot 2 gives the strings 7 and 2.
                    smaStream.extras = new String[]{String.valueOf(watchface.id), String.valueOf(slot)};
                    smaManager.writeStream(smaStream);
                } catch (FileNotFoundException e) {
                    // A missing file is only printed, so the watch receives nothing and the caller
                    // is not told.
                    e.printStackTrace();
                }

            }
        }.execute(new Void[0]);

    }

    /**
     * Download a file to external storage as wf.bin
     *
     * @param urlPath
     */

    public void downloadFile(String urlPath) {
        try {

            URL url = new URL(urlPath);

            InputStream is = url.openStream();
            DataInputStream dis = new DataInputStream(is);
            byte[] buffer = new byte[1024];
            int length;
            // The target is fixed at data/wf.bin under the external storage root, so each call
            // replaces the previous download; if the data folder does not exist, the
            // FileOutputStream throws and the IOException branch logs it.
            FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/data/wf.bin"));
            // Copies until read returns a non-positive count; errors of each caught kind are only
            // logged, never reported to a callback.
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        } catch (MalformedURLException mue) {
            Log.e("SYNC getUpdate", "malformed url error", mue);
        } catch (IOException ioe) {
            Log.e("SYNC getUpdate", "io error", ioe);
        } catch (SecurityException se) {
            Log.e("SYNC getUpdate", "security error", se);
        }
    }

    /**
     * Save info transfer ( watchface id and slot )
     *
     * @param watchface
     * @param slot
     */
    public void saveWatchfaceTransfer(Watchface watchface, int slot) {
        // Only the slot number and watchface id are sent, and the server's answer is not read.
        WatchfaceTransfer watchfaceTransfer = new WatchfaceTransfer();
        watchfaceTransfer.slot = slot;
        watchfaceTransfer.watch_face_id = watchface.id;

        try {
            this.watchfaceService = this.getRetrofit().create(IWatchfaceService.class);
            this.watchfaceService.saveWatchfaceTransfer(mUser.getClient(), mUser.getUid(), mUser.getToken(), Constant.APP_CODE, watchfaceTransfer).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable e) {
                }
            });
        } catch (Throwable e) {
            // Errors thrown before queueing go to the list callback, so it must be set even when
            // only saving.
            watchfaceListCallback.onFailure(e);
        }
    }

    public void loadTransferedWatchfaces(final FragmentActivity activity, final ImageView slot1ImageView, final ImageView slot2ImageView, final ArrayList<Watchface> watchfaces, final TransfedWatchfacesCallback callback) {
        try {
            this.watchfaceService = this.getRetrofit().create(IWatchfaceService.class);
            this.watchfaceService.loadWatchfaceTransfer(mUser.getClient(), mUser.getUid(), mUser.getToken(), Constant.APP_CODE).enqueue(new Callback<WatchfaceTransfered>() {

                @Override
                public void onResponse(Call<WatchfaceTransfered> call, Response<WatchfaceTransfered> response) {

                    // An error status has no body and is dropped, as a failure is.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    ArrayList<WatchfaceTransfer> transfer = response.body().data;

                    if (transfer != null) {
                        // At most the first two records are kept, one per watch slot; e.g. three
                        // records become a new list of the first two, and the callback sees that
                        // trimmed list.
                        if (transfer.size() > 2) {
                            transfer = new ArrayList<>(transfer.subList(0, 2));
                        }
                    }
                    // Called before the image lookup and even when data is null, so the callback
                    // must accept null.
                    callback.onLoad(transfer);

                    // Images are loaded only when the records, the watchface list and both views
                    // are present; otherwise they are skipped, but onLoad has already run.
                    if (transfer != null && watchfaces != null && slot1ImageView != null && slot2ImageView != null) {

                        // Records with a slot other than 1 or 2 are ignored, and when two records
                        // share a slot, the later record's image replaces the first in that view.
                        for (WatchfaceTransfer watchfaceTransfer : transfer) {
                            if (watchfaceTransfer.slot == 1) {
                                for (Watchface watchface : watchfaces) {
                                    if (watchface.id == watchfaceTransfer.watch_face_id) {
                                        // Each record uses the first watchface with a matching id;
                                        // if none matches, the slot view is left unchanged.
                                        Glide.with(activity).load(watchface.image).into(slot1ImageView);
                                        break;
                                    }
                                }
                            } else if (watchfaceTransfer.slot == 2) {
                                for (Watchface watchface : watchfaces) {
                                    if (watchface.id == watchfaceTransfer.watch_face_id) {
                                        Glide.with(activity).load(watchface.image).into(slot2ImageView);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<WatchfaceTransfered> call, Throwable e) {
                    Log.i("", "");
                }
            });
        } catch (Throwable e) {
            // Synchronous errors go to watchfaceListCallback, not to the
            // TransfedWatchfacesCallback passed in.
            watchfaceListCallback.onFailure(e);
        }
    }

    /**
     * Receives the slot records found by loadTransferedWatchfaces, trimmed to at most two entries,
     * or null when the body held none.
     */
    public interface TransfedWatchfacesCallback {
        abstract void onLoad(ArrayList<WatchfaceTransfer> transfer);
    }
}
