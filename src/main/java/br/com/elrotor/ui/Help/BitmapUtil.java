package br.com.elrotor.ui.Help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import br.com.elrotor.utils.PhotoUtil;

/**
 * Bitmap helpers for the profile photo.
 */
public class BitmapUtil {

    /**
     * Turns the bitmap upright by the EXIF orientation of the image it was read from; an upright
     * image is returned as given.
     */
    public static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) {
        int angle = PhotoUtil.getImageAngle(context, selectedImage, selectedImage.getPath());
        if (angle == 0) {
            return img;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }
}
