/*
 * Shows toasts from any thread by posting each request to the main looper. One static Toast, made
 * from the application context, has its text and duration updated in place and is shown again, so
 * each message replaces the last.
 */
package br.com.elrotor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /**
     * This toast is separate from the one in T, so cancel here does not cancel a toast shown
     * through T.
     */
    private static Toast mToast;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String message, final int cDuration) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // On first use the toast is made with this message; later calls reset the text and
                // duration of the existing one.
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
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, int cId,final int cDuration) {
        show(context, context.getResources().getString(cId), cDuration);

    }

    public static void show(Context context, int cId) {
        show(context, context.getResources().getString(cId));
    }

    public static void cancel() {
        // Runs on the calling thread, and does nothing when no toast has been made yet.
        if(mToast != null) mToast.cancel();
    }
}
