/*
 * Shows toasts from any thread given only a Context. Each request is posted to the main looper,
 * and one static Toast, built from the application context, is reused. A new message replaces the
 * text and duration of the shown toast instead of queueing another one.
 */
package br.com.elrotor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Para toasts feitos com a aplicação, sem nenhuma activity por exemplo
 */
public final class T {
    /**
     * Created for the first message and reused afterwards. It is touched on the main thread
     * through mHandler, except in cancel, which runs on the caller's thread.
     */
    private static Toast mToast;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String message, final int cDuration) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // The application context is used so the held Toast does not keep an activity
                // alive.
                if(mToast == null) mToast = Toast.makeText(context.getApplicationContext(), message, cDuration);
                else {
                    mToast.setText(message);
                    mToast.setDuration(cDuration);
                }
                mToast.show();
            }
        });
    }

    public static void show(Context context, final String message) {
        // Defaults the duration to LENGTH_LONG.
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, int cId,final int cDuration) {
        // The resource id is resolved to text on the calling thread, before posting.
        show(context, context.getResources().getString(cId), cDuration);

    }

    public static void show(Context context, int cId) {
        show(context, context.getResources().getString(cId));
    }

    public static void cancel() {
        if(mToast != null) mToast.cancel();
    }
}
