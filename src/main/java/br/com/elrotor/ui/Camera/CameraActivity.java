/*
 * Shows a full-screen camera preview, takes photos from an on-screen button or from a key event
 * reported by the connected smartwatch, and saves them as JPEG files in a folder under the public
 * DCIM directory. Startup checks permissions first; only when they are held does setUpCamera
 * attach the surface callback, and surfaceCreated then opens the camera through cameraOpen. The
 * camera, cameraId and isFrontCamera fields are shared: changeCameraFacing switches them, and the
 * picture callback and the flash toggle read them. The watch callback is registered in initState
 * and removed in onDestroy, where the same write is sent with its flag set to false.
 */
package br.com.elrotor.ui.Camera;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.SimpleDialogPlusUtil;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.utils.ProgressDialogUtil;
import br.com.elrotor.utils.RequestPermissionUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaManager;
import com.bumptech.glide.Glide;
import com.jaredrummler.android.device.DeviceName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.change_camera) ImageView changeCamera;
    @BindView(R.id.flash_mode) ImageView imageFlash;
    @BindView(R.id.camera_surface) SurfaceView mCameraSurface;
    @BindView(R.id.btn_take_picture) RelativeLayout mTakePictureButton;
    @BindView(R.id.tutorial) RelativeLayout mTutorial;

    /**
     * Starts true to match cameraId 1; changeCameraFacing flips both together.
     */
    boolean isFrontCamera = true;

    View bottomView;
    View topView;

    Camera camera;
    /**
     * Set only after startPreview succeeds in cameraOpen and cleared in surfaceDestroyed;
     * changeCameraFacing stops the preview only while it is true.
     */
    boolean previewing = false;
    /**
     * Flash toggle state: 0 means the next tap turns flash on, 1 means it turns flash off.
     */
    int flashMode = 0;
    /**
     * Index passed to Camera.open; changeCameraFacing swaps it between 0 and 1.
     */
    int cameraId = 1;

    Camera.Parameters cameraParameters;
    Camera.PictureCallback pictureCallback;

    SurfaceHolder surfaceHolder;
    /**
     * Request code for the app settings screen opened from the permission dialog, checked again in
     * onActivityResult.
     */
    public static final int PERMISSION_CAMERA = 69;
    private SmaManager mSmaManager;
    SimpleSmaCallback smaCallback;
    Handler handler = new Handler();
    /**
     * Static so the static getPhotoDirectory can read it; it holds nothing until initState loads
     * it from resources.
     */
    static String picturesPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        picturesPath = getResources().getString(R.string.prictures_path);
        // Registers on the shared manager instance; the field keeps the callback object so
        // onDestroy can remove the same one.
        mSmaManager = SmaManager.getInstance().addSmaCallback(smaCallback = new SimpleSmaCallback() {
            @Override
            public void onKeyDown(byte index) {
                // Only index 1 takes a photo; other key indices are ignored.
                if(index == 1){
                    takePicture();
                }
            }
        });
        // Same write as in setSmartWatchSelfieMode and after permissions are granted; onDestroy
        // repeats it with false.
        mSmaManager.write((byte) 2, (byte) 66, true);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // The device name arrives later in onFinished; on devices whose name contains either
        // listed string, the container's height is forced to 1920 pixels.
        DeviceName.with(this).request(new DeviceName.Callback() {
            @Override public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                if(info.getName().contains("Galaxy S8") || info.getName().contains("Galaxy S9")) {
                   findViewById(R.id.container).getLayoutParams().height = 1920;
                   findViewById(R.id.container).invalidate();
                }
            }
        });
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // Camera setup starts from the permission check, so no surface callback is attached until
        // permissions are held.
        requestCameraPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics(getResources().getString(R.string.camera).toUpperCase());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Surface creation without the permissions closes the screen; otherwise the camera is
        // opened only if none is held yet.
        if(!RequestPermissionUtil.getInstance().checkPermissions(this,false,true,false,true, false))
            finish();
        else if (camera == null)
            cameraOpen();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing frees the device when the surface goes away, and the null lets the next
        // surfaceCreated open it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    protected void setUpCamera(){
        topView = findViewById(R.id.v1);
        bottomView = findViewById(R.id.v2);
        surfaceHolder = mCameraSurface.getHolder();
        surfaceHolder.addCallback(this);
        // Push-buffer type is what the old Camera API needs for preview surfaces on early platform
        // versions; newer ones ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mTakePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });

        imageFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current toggle state and fresh parameters; setFlashMode updates
                // flashMode itself.
                setFlashMode(flashMode, camera.getParameters());
            }
        });

        changeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCameraFacing();
            }
        });
        // Runs once the camera delivers the JPEG bytes. For the front camera the bytes are
        // decoded, redrawn through a Matrix and re-encoded at quality 100 before being saved.
        pictureCallback = new Camera.PictureCallback() {
            FileOutputStream outputStream = null;

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Display display = getWindowManager().getDefaultDisplay();
                if(isFrontCamera) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    Matrix matrix = new Matrix();
                    display.getRotation();
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if(isFrontCamera) {
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            display.getRotation();
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
                    data = stream.toByteArray();
                }
                File pictureFileDir = getPhotoDirectory();
                // Stops with a toast when the folder is missing and cannot be created, so no write
                // is tried; the preview is restarted for the next shot.
                if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
                    ProgressDialogUtil.getInstance().dismissProgress();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.could_not_save_image), Toast.LENGTH_SHORT).show();
                    refreshCamera();
                    return;
                }
                // Name is "DCIM" plus a timestamp to the second and ".jpeg"; two shots in the same
                // second get the same name, and the second write replaces the first file.
                String pictureName = "DCIM"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpeg";
                String filename = pictureFileDir.getAbsolutePath() + "/" + pictureName;
                File pictureFile = new File(filename);
                // A failed write is told with a toast and skips the scan and the saved toast below;
                // the preview is still restarted for the next shot.
                try {
                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    fos.write(data);
                    ProgressDialogUtil.getInstance().dismissProgress();
                    fos.close();
                } catch (Exception error) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.could_not_save_image), Toast.LENGTH_SHORT).show();
                    refreshCamera();
                    return;
                }
                // Success path: restart the preview, ask the media scanner to index the file, show
                // the saved toast and play the shutter sound.
                refreshCamera();
                refreshGalery(pictureFile);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.new_image_has_been_saved), Toast.LENGTH_SHORT).show();
                shootSound();
                // Dims the preview to 60% opacity and restores it 200 ms later on the UI thread.
                mCameraSurface.setAlpha(0.6f);
                final Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        mCameraSurface.setAlpha(1f);
                    }
                };
                handler.postDelayed(r, 200);
            }
        };
        // While camera is still null, as on first setup, opening is left to surfaceCreated once
        // the surface exists.
        if (camera != null)
            cameraOpen();
    }

    /**
     * Called after each shot because taking a picture stops the preview. Both steps swallow their
     * exceptions, so stopping a preview that is already stopped does no harm.
     */
    public void refreshCamera() {
        // Without a surface there is nothing to preview into.
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {

        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {

        }
    }

    /**
     * Resolves the picturesPath folder inside public DCIM, so it depends on initState having
     * loaded picturesPath.
     */
    public static File getPhotoDirectory() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File photoDirectory = new File(file, picturesPath);
        return photoDirectory;
    }

    public void refreshGalery(File pictureFile) {
        // The scan-file broadcast makes the media store index the new photo so gallery apps list
        // it.
        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaIntent.setData(Uri.fromFile(pictureFile));
        sendBroadcast(mediaIntent);
    }

    /**
     * The flashMode argument is the current state, not the wanted one: 0 turns flash on and stores
     * 1, and 1 turns it off and stores 0. Other values change nothing but still write the
     * parameters. An error resets the icon to off and shows a toast but leaves this.flashMode as
     * it was.
     */
    public void setFlashMode(int flashMode, Camera.Parameters parameters) {
        try {
            // Front camera: only a toast; flashMode and the parameters stay unchanged.
            if (isFrontCamera) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.could_not_enable_flash_frontal), Toast.LENGTH_SHORT).show();
            }
            else {
                switch (flashMode) {
                    case 0:
                        this.flashMode = 1;
                        Glide.with(this).load(R.drawable.ic_flash_on).into(imageFlash);
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        break;
                    case 1:
                        this.flashMode = 0;
                        Glide.with(this).load(R.drawable.ic_flash_off).into(imageFlash);
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        break;
                }
                camera.setParameters(parameters);
            }
        } catch (Throwable exc) {
            Glide.with(this).load(R.drawable.ic_flash_off).into(imageFlash);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.could_not_enable_flash), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the parameters passed in, not cameraParameters; the camera throws a RuntimeException
     * if it rejects the mode.
     */
    public final void setScene(String sceneMode, Camera.Parameters parameters) {
        parameters.setSceneMode(sceneMode);
        camera.setParameters(parameters);
    }

    /**
     * Releases the held camera before opening the other one, because Camera.open fails while a
     * camera is still held. An exception while stopping or releasing finishes the activity.
     */
    public void changeCameraFacing() {
        try {
            if (previewing)
                camera.stopPreview();
            camera.release();
            // Id 1 is treated as the front camera and 0 as the back camera.
            if (cameraId == 0) {
                cameraId = 1;
                isFrontCamera = true;
            } else {
                cameraId = 0;
                isFrontCamera = false;
            }
            cameraOpen();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Opens cameraId, sets orientation and sizes, then starts the preview on surfaceHolder. A
     * RuntimeException while opening or configuring is swallowed, so the second block still runs;
     * if no usable camera is held, that block fails, shows a toast and closes the screen.
     */
    public void cameraOpen() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            camera = Camera.open(cameraId);
            cameraParameters = camera.getParameters();
            display.getRotation();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            int result = info.orientation;
            camera.setDisplayOrientation(result);
            setCameraDisplayOrientation();
            cameraParameters.getSupportedPictureSizes();
            List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
            int defaultWidth = 0;
            int defaultHeight = 0;
            // Uses 1280x720 for the preview when the supported picture sizes include it; otherwise
            // both sizes come from getOptimalPreviewSize.
            Iterator<Camera.Size> sizeIterator = pictureSizes.iterator();
            while (sizeIterator.hasNext()) {
                Camera.Size pictureSize = sizeIterator.next();
                if ((pictureSize.width == 1280 && pictureSize.height == 720)) {
                    defaultWidth = pictureSize.width;
                    defaultHeight = pictureSize.height;
                    break;
                }
            }
            // Targets the screen's pixel size, so the picture size follows the screen's aspect
            // ratio.
            Camera.Size optimalSize = getOptimalPreviewSize(pictureSizes, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            if (defaultWidth == 0 && defaultHeight == 0) {
                defaultWidth = optimalSize.width;
                defaultHeight = optimalSize.height;
            }
            cameraParameters.setPreviewFrameRate(30);
            cameraParameters.setJpegQuality(100);
            cameraParameters.setPreviewSize(defaultWidth, defaultHeight);
            cameraParameters.setPictureSize(optimalSize.width, optimalSize.height);
            cameraParameters.setExposureCompensation(1);
            cameraParameters.setWhiteBalance("auto");
            cameraParameters.setFocusMode("auto");
            cameraParameters.setSceneMode("action");
            camera.setParameters(cameraParameters);
        } catch (RuntimeException e) {
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            previewing = true;
        } catch (Throwable t) {
            Toast.makeText(this, getResources().getString(R.string.could_not_open_self_mode), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public String getAspectRatio(int width, int height) {
        String currentAspect;
        double ratio = (double) (width / height) - (16 / 9);
        if (Math.abs(ratio) < Math.abs(ratio)) {
            currentAspect = "4:3";
        } else {
            currentAspect = "16:9";
        }
        return currentAspect;
    }

    /**
     * Among sizes within 0.05 of the target aspect, picks the one whose height is closest to
     * targetHeight. Example: target 1920x1080 (aspect 1.778) with 1280x720 and 1920x1080 on offer;
     * both match the aspect, their height gaps are 360 and 0, so 1920x1080 wins. A null or empty
     * list gives null.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int targetWidth, int targetHeight) {
        final double ASPECT_TOLERANCE = .05;
        double targetAspect = (double) targetWidth / targetHeight;

        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double aspect = (double) size.width / size.height;
            // The strict comparison below keeps the first of two sizes with equal height gaps.
            if (Math.abs(aspect - targetAspect) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // No size matches the aspect ratio: take the one closest in height
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the write with false and drops the callback so later key events no longer reach
        // this activity.
        if(mSmaManager != null) {
            mSmaManager.write((byte) 2, (byte) 66, false);
            mSmaManager.removeSmaCallback(smaCallback);
        }
    }

    @OnClick(R.id.rl_leave) public void close(){
        finish();
    }

    @OnClick(R.id.activate_smart_watch) public void setSmartWatchSelfieMode(){
        // Writes only while the manager reports a logged-in watch; otherwise the disconnected
        // toast is shown.
        if(SmaManager.getInstance().isLoggedIn()) {
            if(mSmaManager != null)
                mSmaManager.write((byte) 2, (byte) 66, true);
        }else{
            Toast.makeText(this, getResources().getString(R.string.disconected_smartwatch),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Does nothing until the camera is open, so watch key presses before that are dropped. A press
     * while the previous shot is still being taken, with the preview stopped, is dropped too: the
     * camera refuses it with a RuntimeException.
     */
    public void takePicture() {
        if (this.camera != null) {
            try {
                this.camera.takePicture(null, null, pictureCallback);
            } catch (RuntimeException e) {
            }
        }
    }

    public void shootSound()
    {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // The shutter sound plays only in normal ringer mode; silent and vibrate modes stay quiet.
        switch (ringerMode){
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                MediaActionSound sound = new MediaActionSound();
                sound.play(MediaActionSound.SHUTTER_CLICK);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
        }
    }

    /**
     * Turns the display rotation into degrees and derives the preview rotation from the first
     * front-facing camera's info. Front: (orientation + degrees) % 360, then mirrored as (360 -
     * result) % 360; for example orientation 270 at rotation 0 gives 270, then 90. Back:
     * (orientation - degrees + 360) % 360. The result also goes to cameraParameters, which the
     * setParameters call later in cameraOpen applies to saved pictures.
     */
    public void setCameraDisplayOrientation() {
        if(camera == null)
            return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findFrontFacingCameraID(), info);

        int rotation = ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        cameraParameters.setRotation(result);
    }

    /**
     * Returns the index of the first camera reporting front facing, or -1 when none does.
     */
    private int findFrontFacingCameraID() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen still without the permissions closes this screen.
        if(requestCode == PERMISSION_CAMERA
                && !RequestPermissionUtil.getInstance().checkPermissions(this,false,true,false,true, false)){
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when both camera and storage permissions were in the request, reading the
        // first two grant results as their answers.
        List arrayList = Arrays.asList(permissions);
        if(arrayList.contains("android.permission.CAMERA") && arrayList.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                mSmaManager.write((byte) 2, (byte) 66, true);
                mTutorial.setVisibility(View.GONE);
                // Granted: the activity restarts from its own intent, so setup runs again through
                // initListeners with the permissions held.
                Intent restart = getIntent();
                finish();
                startActivity(restart);
            } else {
                // Denied: the tutorial stays visible, and a dialog offers the app's system
                // settings page, opened for a result with PERMISSION_CAMERA.
                mTutorial.setVisibility(View.VISIBLE);
                SimpleDialogPlusUtil dialog = new SimpleDialogPlusUtil(CameraActivity.this, StringUtils.capitalize(getResources().getString(R.string.permissions)), getResources().getString(R.string.camera_permission_message),
                        R.drawable.ic_photo_camera, R.layout.dialog_permission_camera);
                dialog.setPositiveButton(StringUtils.capitalize(getResources().getString(R.string.permissions)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivityForResult(intent, PERMISSION_CAMERA);
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Also bound to the tutorial's button so the user can ask again; with permissions held it goes
     * straight to setUpCamera and hides the tutorial.
     */
    @OnClick(R.id.btn_permission) public void requestCameraPermission(){
        if(!RequestPermissionUtil.getInstance().checkPermissions(this, false, true, false, true, false)) {
            mTutorial.setVisibility(View.VISIBLE);
            RequestPermissionUtil.getInstance().allPermissions(this, false, true, false, true, false);
        } else {
            setUpCamera();
            mTutorial.setVisibility(View.GONE);
        }
    }
}
