/*
 * Robolectric tests of CameraActivity, reached from Home's selfie card or from a "take_photo"
 * watch event. setUp registers a back and a front camera with ShadowCamera. The tests check that
 * watch key "2/66" reads true while the camera is open and false after it is destroyed. They take
 * photos with the button and with a "shutter" watch event, walk through a denied permission, and
 * check that a photo that cannot be written is reported with no media scan.
 */
package br.com.elrotor.ui.Camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.WatchSettingsTest;
import br.com.elrotor.ui.Home.HomeActivity;

import com.bestmafen.smablelib.component.SmaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The selfie camera: opened from Home's selfie card, or by the watch, with the watch in
 * camera mode while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * The application, used to grant permissions and to read the activities and broadcasts it
     * started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        app = (Application) TestApp.context();
        // Registers both facings, each under its facing constant as the camera id.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    private static ActivityController<CameraActivity> start(Activity from) {
        // Robolectric does not launch the started intent, so the camera is built from the intent
        // the previous screen started; idle then runs its posted work.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        TestApp.idle();
        return controller;
    }

    @Test
    public void selfieCardTakesPhotosFromScreenAndWatch() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = WatchSettingsTest.home(3);
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(0);
        TestApp.idle();
        WatchSettingsTest.tap(home, R.id.btn_selfie);
        ActivityController<CameraActivity> controller = start(home);
        CameraActivity camera = controller.get();
        assertTrue(WatchSettingsTest.written("2/66").getAsBoolean());
        assertEquals(View.GONE, camera.findViewById(R.id.tutorial).getVisibility());
        // The preview fills the middle and the buttons lie within the window.
        assertTrue(camera.findViewById(R.id.container).getHeight() > 0);
        View shutter = camera.findViewById(R.id.btn_take_picture);
        int[] at = new int[2];
        shutter.getLocationInWindow(at);
        assertTrue(at[1] + shutter.getHeight() <= camera.getWindow().getDecorView().getHeight());

        SurfaceView surface = camera.findViewById(R.id.camera_surface);
        SurfaceHolder holder = surface.getHolder();
        // No real surface is created, so each surfaceCreated callback registered on the fake
        // holder is called by hand.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        WatchSettingsTest.tap(camera, R.id.change_camera);
        // After switching cameras, the camera's preview is running.
        assertTrue(shadowOf(camera.camera).isPreviewing());

        WatchSettingsTest.tap(camera, R.id.btn_take_picture);
        assertEquals(camera.getString(R.string.new_image_has_been_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(CameraActivity.getPhotoDirectory().listFiles().length > 0);
        SmaManager.getInstance().watchEvent("shutter");
        TestApp.idle();
        // One toast from the shutter button plus one from the watch's "shutter" event makes two.
        assertEquals(2, ShadowToast.shownToastCount());

        WatchSettingsTest.tap(camera, R.id.rl_leave);
        assertTrue(camera.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the screen writes false to "2/66".
        assertFalse(WatchSettingsTest.written("2/66").getAsBoolean());
    }

    @Test
    public void cameraWaitsForItsPermission() {
        HomeActivity home = WatchSettingsTest.home(3);
        // No permission is granted; the watch's "take_photo" event starts the camera, and its
        // intent is read from the application's shadow.
        SmaManager.getInstance().watchEvent("take_photo");
        TestApp.idle();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestApp.idle();
        String[] asked = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        // Both requested permissions are denied under request code 1, which brings up the
        // AlertDialog and keeps the tutorial visible.
        camera.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tutorial).getVisibility());
        // The app's settings open in this task, so their result comes when the user comes back.
        shadowOf(camera).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Intent settings = shadowOf(camera).getNextStartedActivity();
        // The settings intent must not carry FLAG_ACTIVITY_NEW_TASK, so the AND with that flag is
        // 0.
        assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WatchSettingsTest.tap(camera, R.id.btn_permission);
        // With storage already granted, the permission button asks only for CAMERA.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(camera).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tutorial).getVisibility());
        // No camera is opened while CAMERA is still missing.
        assertNull(camera.camera);
    }

    @Test
    public void aPhotoThatCannotBeWrittenIsNotToldAsSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        SurfaceView surface = camera.findViewById(R.id.camera_surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        WatchSettingsTest.tap(camera, R.id.change_camera);
        // A file stands where the photo folder goes, so the photo cannot be written.
        File folder = CameraActivity.getPhotoDirectory();
        folder.getParentFile().mkdirs();
        // createNewFile returns true only if nothing was at that path, so the folder cannot be
        // created there.
        assertTrue(folder.createNewFile());

        WatchSettingsTest.tap(camera, R.id.btn_take_picture);
        assertEquals(camera.getString(R.string.could_not_save_image), ShadowToast.getTextOfLatestToast());
        // A photo that failed to save sends no media-scanner broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        // The preview keeps running after the failure.
        assertTrue(shadowOf(camera.camera).isPreviewing());
    }
}
