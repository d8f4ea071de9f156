package br.com.elrotor.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import br.com.elrotor.ui.Help.BitmapUtil;
import br.com.elrotor.ui.Home.HomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts camera or gallery picks for the activity and writes the chosen image back to disk as a
 * rotated JPEG.
 */
public class PhotoUtil {
    public static final int REQUEST_GALERY = 37;
    public static final int REQUEST_CAMERA = 32;
    private static PhotoUtil instance;
    AppCompatActivity activity;
    File picturesDir = null;
    /**
     * The file the camera is asked to write, behind uriSavedImage.
     */
    File photoFile;

    /**
     * Holds the output Uri given to the camera; createBitmap falls back to it when the result Uri
     * is null.
     */
    public Uri uriSavedImage;

    public PhotoUtil(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the instance on the first call and again for another activity, as when the activity
     * is recreated, so results go to the activity passed last.
     */
    public static PhotoUtil getInstance(AppCompatActivity appCompatActivity) {
        if (instance == null || instance.activity != appCompatActivity) {
            instance = new PhotoUtil(appCompatActivity);
        }
        return instance;
    }

    /**
     * Creates the "Technos Connect" directory (if it does not exist) in the
     * public "Pictures" directory.
     */
    public File dir() {
        // Any exception here is swallowed, so the returned directory may still not exist on disk.
        try {
            picturesDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Technos Connect");
            if (!picturesDir.exists()) {
                picturesDir.mkdir();
            }
        } catch (Exception e) {

        }

        return picturesDir;
    }

    private Uri generateTimeStampPhotoFileUri() {
        Uri photoFileUri = null;
        File outputDir = dir();
        if (outputDir != null) {
            // The name comes from the current time in milliseconds, for example 1500000000000.jpg,
            // so each capture gets a distinct file.
            photoFile = new File(outputDir, System.currentTimeMillis()
                    + ".jpg");

            // The authority string must match the FileProvider declared for this package or
            // getUriForFile throws.
            photoFileUri = FileProvider.getUriForFile(activity, "br.com" +
                    ".elrotor.providerfiles", photoFile);
        }
        return photoFileUri;
    }

    public void openCamera() {
        Intent cameraIntent;
        try {
            uriSavedImage = generateTimeStampPhotoFileUri();
            cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
            cameraIntent.putExtra("return-data", true);

            // The camera is only started when some activity can handle the capture intent;
            // otherwise nothing happens and no result arrives.
            if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());

        }

    }

    public void openGalery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                .Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(photoPickerIntent, REQUEST_GALERY);
    }

    /**
     * Maps EXIF orientation to degrees; returns -1 for other EXIF values or when the file cannot
     * be read.
     */
    private static int getOrientationFromExif(String imagePath) {
        int orientation = -1;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int exifOrientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = 0;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Log.e(HomeActivity.class.getSimpleName(),
                    "Unable to get image exif orientation", e);
        }
        return orientation;
    }

    /**
     * createBitmap runs when the directory was never created or still exists; it is skipped only
     * when it was created and has since vanished.
     */
    public File uploadImage(Context context, Uri uri, int requestCode) {
        File file = null;
        try {
            if (picturesDir != null) {
                if (picturesDir.exists()) {
                    file = createBitmap(context, uri, requestCode);
                }
            } else {
                file = createBitmap(context, uri, requestCode);
            }

        } catch (Exception e) {
            Log.e(HomeActivity.class.getSimpleName(), e.getMessage());
        }
        return file;
    }

    /**
     * Writes a rotated copy over the camera's file, or for a gallery pick into a new file in the
     * cache, leaving the user's photo as it is, and returns that file; a gallery pick with no path
     * returns null, and on any exception it returns whatever file was set so far.
     */
    private File createBitmap(Context context, Uri uri, int requestCode) {
        File file = null;
        try {
            if (uri == null) {
                uri = uriSavedImage;
            }

            String path = "";

            // Gallery results are content Uris, so the file path is read from the DATA column;
            // the camera wrote the file behind uriSavedImage, and any other Uri is a file Uri.
            if (requestCode == REQUEST_GALERY) {

                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = activity.getContentResolver().query(
                        uri, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
                // A photo that is not stored on the phone has no path, so there is no file to give.
                if (path == null) {
                    return null;
                }
            } else {
                path = uri.equals(uriSavedImage) ? photoFile.getPath() : uri.getPath();
            }

            file = requestCode == REQUEST_GALERY ? new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg") : new File(path);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

            bitmap = BitmapUtil.rotateImageIfRequired(context,
                    bitmap, uri);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 85, so each call loses some quality over the previous
            // file contents.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            byte[] byteArray = stream.toByteArray();
            FileOutputStream output = new FileOutputStream(file);

            output.write(byteArray);
            output.flush();
            output.close();

        } catch (Exception e) {
            Log.e(HomeActivity.class.getSimpleName(), e.getMessage());
        }

        return file;
    }

    /**
     * Obtains the image rotation angle from its EXIF orientation.
     *
     * @param selectedImage The Uri used to reference the image (API 24+).
     * @param photoPath     The path of the saved image (older APIs).
     * @return the rotation in degrees: 0, 90, 180 or 270
     */
    public static int getImageAngle(Context context, Uri selectedImage,
                                    String photoPath) {
        int imageOrientation;
        // From API 24 ExifInterface can read a stream, so the content Uri is used; older versions
        // need a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageOrientation = getOrientation(context, selectedImage);
        } else {
            imageOrientation = getOrientationLegacy(photoPath);
        }
        // Flipped or transposed EXIF values fall to the default and are treated as no rotation.
        switch (imageOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static int getOrientation(final Context context,
                                      final Uri photoUri) {
        InputStream input = null;
        ExifInterface ei = null;

        try {
            input = context.getContentResolver().openInputStream(photoUri);
            ei = new ExifInterface(input);

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // Nothing to do here.
                }
            }
        }

        return getExifAttributeInt(ei);
    }

    private static int getOrientationLegacy(final String path) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);

        } catch (IOException e) {
            e.printStackTrace();

        }

        return getExifAttributeInt(ei);
    }

    private static int getExifAttributeInt(final ExifInterface exifInterface) {
        if (exifInterface != null) {
            return exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

        } else {
            // With no readable EXIF data the image is treated as upright.
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
