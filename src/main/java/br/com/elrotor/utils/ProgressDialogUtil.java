/*
 * Shows and hides one ProgressDialog per instance. startProgress builds the dialog on first use,
 * closes it if it is already showing, then sets the title and message and shows it.
 * dismissProgress and isShowing act on that same dialog. getInstance returns a new object on every
 * call, so the caller must keep the instance that started a dialog in order to dismiss it.
 */
package br.com.elrotor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;

import br.com.elrotor.R;

public class ProgressDialogUtil {
    private static ProgressDialogUtil instance;
    private ProgressDialog mProgressDialog;

    public static ProgressDialogUtil getInstance() {
        instance = new ProgressDialogUtil();
        return instance;
    }

    public void startProgress(Context context, @Nullable String title, @Nullable String message) {
        try {
            if(mProgressDialog == null) {
                // The dialog is bound to the context of the first call, and later calls with
                // another context reuse it.
                mProgressDialog = new ProgressDialog(context, R.style.ProgressBar);
            }

            if (mProgressDialog.isShowing()) mProgressDialog.dismiss();

            // A null title leaves the previous title in place. An empty title is replaced by the
            // progress_waiting string.
            if(title != null) {
                title = title.isEmpty() ? context.getResources().getString(R.string.progress_waiting) : title;
                mProgressDialog.setTitle(title);
            }
            // A null message falls back to the processing string.
            message = message != null ? message : context.getResources().getString(R.string.processing);

            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        } catch (Throwable e) {
            return;
        }
    }

    public void dismissProgress() {
        if(mProgressDialog == null) return;

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }
}
