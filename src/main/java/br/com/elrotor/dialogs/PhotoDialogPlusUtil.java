/*
 * Shows a DialogPlus modal from the modal_photo layout and routes a click on its camera or gallery
 * button to the matching PhotoUtilCallback method. Unlike the height and weight dialogs, a choice
 * does not dismiss the modal; callers close it through close().
 */
package br.com.elrotor.dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import br.com.elrotor.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class PhotoDialogPlusUtil {
    private Context mContext;
    private DialogPlus mModal;
    private PhotoUtilCallback photoUtilCallback;

    public PhotoDialogPlusUtil(Context context) {
        this.mContext = context;
    }

    public void show() {
        this.mModal = DialogPlus.newDialog(this.mContext).setContentHolder(new ViewHolder(R.layout.modal_photo)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT).setOnClickListener(new OnClickListener() {
            public void onClick(DialogPlus dialog, View view) {
                // Any other view id does nothing. If the callback throws, the error is logged and
                // the modal stays open.
                try {
                    if (view.getId() == R.id.btn_camera_choose) {
                        PhotoDialogPlusUtil.this.photoUtilCallback.onClickCamera();
                    } else if (view.getId() == R.id.btn_gallery_choose) {
                        PhotoDialogPlusUtil.this.photoUtilCallback.onClickGalery();
                    }
                } catch (Exception ex) {
                    Log.i("Error", ex.getMessage());
                }
            }
        }).create();
        this.mModal.show();
    }

    /**
     * Does nothing when show was never called, because mModal is still null, or when the modal is
     * already dismissed.
     */
    public void close() {
        if (this.mModal != null && this.mModal.isShowing()) {
            this.mModal.dismiss();
        }
    }

    public void setPhotoUtilCallback(PhotoUtilCallback callback) {
        this.photoUtilCallback = callback;
    }
}
