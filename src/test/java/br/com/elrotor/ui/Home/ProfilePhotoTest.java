/*
 * Checks that the profile photo, whether taken with the camera or picked from the gallery, ends up
 * upright in the upload bucket, stored as the user's image and returned by the backend. setUp
 * opens the Profile tab on a logged-in home screen and clears the activities started for result,
 * so choose sees only the intent its own clicks start. shoot writes a 40 x 20 JPEG tagged as
 * rotated 90 degrees, and assertUserImage expects it served as 20 wide and 40 tall. Two tests wrap
 * the tab's upload callback with watchUpload to see whether the upload finished or failed, one by
 * making the upload address unreachable and one through a content provider whose picture has no
 * file path.
 */
package br.com.elrotor.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.media.ExifInterface;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.callbacks.IAmazonUploadCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.User;
import br.com.elrotor.presenters.AppController;
import br.com.elrotor.retrofit.IAuthService;
import br.com.elrotor.ui.Account.SplashScreenTest;
import br.com.elrotor.utils.PhotoUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The profile photo, taken with the camera or picked from the gallery, is turned upright,
 * kept as the user's image and sent to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {

    /**
     * Set fresh in setUp for each test; every helper that clicks or receives a result works on
     * this instance.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        TestApp.setUp();
        // As on a phone, the public pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Writing the picture and starting the camera both need these permissions, so they are
        // granted before the screen is opened.
        shadowOf((Application) TestApp.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        home = FeedTabTest.home(1);
        // Tab 3 is the Profile tab; the loop that follows drains every pending activity-for-result
        // intent so choose reads only the one it starts.
        FeedTabTest.tab(home, 3);
        while (shadowOf(home).getNextStartedActivityForResult() != null) ;
    }

    /** A 40 x 20 JPEG whose EXIF says it was taken with the phone turned a quarter. */
    static void shoot(File file) throws Exception {
        // The image is wider than tall, so turning it a quarter has to swap the sides to 20 wide
        // and 40 tall.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the file with the new orientation tag; without it only the
        // in-memory EXIF would change.
        exif.saveAttributes();
    }

    /** The avatar's photo dialog, then the given choice: what the app asks another app for. */
    ShadowActivity.IntentForResult choose(int button) {
        // The avatar click opens the photo dialog, whose camera or gallery button is clicked next.
        home.findViewById(R.id.civ_avatar).performClick();
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** The photo, upright, is on the S3 stand-in, whose url is the user's image here and on the backend. */
    static void assertUserImage() throws Exception {
        // The bucket URL is rebuilt from the same system property the upload reads, so the check
        // follows whatever address setUp or a test has set.
        String bucket = System.getProperty("elrotor.s3.url") + "/technos-fit/";
        // String.valueOf turns a still-missing URL into "null", so the wait keeps polling instead
        // of throwing.
        TestApp.waitFor("the upload", () -> String.valueOf(ProfileTabTest.stored().getImage_url()).startsWith(bucket));
        // The progress dialog closing marks the end of the save that follows the upload, so the
        // user read below is the final one.
        TestApp.waitFor("the save", () -> !ProfileTabLayout.getInstance().progressDialogUtil.isShowing());
        User user = ProfileTabTest.stored();
        assertTrue(user.getImage_url().endsWith(".jpg"));
        // The uploaded file is fetched from its URL and decoded, so the check covers what is
        // served, not the local copy.
        try (InputStream served = new URL(user.getImage_url()).openStream()) {
            BufferedImage upright = ImageIO.read(served);
            assertEquals(20, upright.getWidth());
            assertEquals(40, upright.getHeight());
        }
        // The backend's copy of the user must carry the same image URL as the one kept on the
        // phone.
        User remote = new AppController().getRetrofit().create(IAuthService.class)
                .getUser(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE).execute().body().getData();
        assertEquals(user.getImage_url(), remote.getImage_url());
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheUsersImage() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registering an activity that answers ACTION_IMAGE_CAPTURE gives the capture intent a
        // handler in the package manager.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        ShadowActivity.IntentForResult capture = choose(R.id.btn_camera_choose);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where the app looks for it: the app's photo directory, under the
        // last segment of the Uri it sent as EXTRA_OUTPUT.
        File photo = new File(new PhotoUtil(home).dir(), output.getLastPathSegment());
        shoot(photo);
        // The camera's result carries no data intent, so the app must read the photo from the file
        // it named itself.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertUserImage();
    }

    /** The phone's gallery holds a photo, and the user picks it. */
    File pickFromGallery() throws Exception {
        File shot = new File(TestApp.context().getCacheDir(), "beach.jpg");
        shoot(shot);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The photo is inserted into the media store and its bytes written through the returned
        // Uri, as if another app had saved it.
        Uri picked = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = home.getContentResolver().openOutputStream(picked)) {
            out.write(Files.readAllBytes(shot.toPath()));
        }
        // The DATA column gives the file path behind the Uri; it is read before the pick so the
        // test can later open the gallery's own file.
        Cursor cursor = home.getContentResolver().query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();

        ShadowActivity.IntentForResult pick = choose(R.id.btn_gallery_choose);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The returned file is the gallery's copy, which the caller checks was not rotated.
        return new File(cursor.getString(0));
    }

    @Test
    public void aPhotoFromTheGalleryBecomesTheUsersImage() throws Exception {
        File picked = pickFromGallery();
        assertUserImage();
        // The gallery's photo itself stays as it was taken.
        assertEquals(40, ImageIO.read(picked).getWidth());
    }

    /** Hands the profile tab's upload answers on and keeps which came: {finished, failed}. */
    boolean[] watchUpload() {
        // Index 0 records a finish with a URL and index 1 an error; the file finish and the cancel
        // are passed on without being recorded.
        boolean[] answered = {false, false};
        IAmazonUploadCallback profile = ProfileTabLayout.getInstance().amazonUploadCallback;
        // Every answer is still handed to the profile tab's own callback, so the tab behaves as if
        // the wrapper were not there.
        home.setAmazonUploadCallback(new IAmazonUploadCallback() {
            public void onFinish(String url) { answered[0] = true; profile.onFinish(url); }
            public void onFinish(File file) { profile.onFinish(file); }
            public void onError() { answered[1] = true; profile.onError(); }
            public void onCancel() { profile.onCancel(); }
        });
        return answered;
    }

    @Test
    public void aFailedUploadLeavesTheOldImage() throws Exception {
        String before = ProfileTabTest.stored().getImage_url();
        boolean[] answered = watchUpload();
        // The upload is pointed at the address closedUrl returns, and the finally block restores
        // the local address so later uploads reach it again.
        System.setProperty("elrotor.s3.url", SplashScreenTest.closedUrl());
        try {
            pickFromGallery();
            TestApp.waitFor("the failed upload", () -> answered[1]);
        } finally {
            System.setProperty("elrotor.s3.url", "http://127.0.0.1:" + TestApp.backend().port());
        }
        // A failed upload must leave the stored image URL exactly as it was before the pick.
        assertEquals(before, ProfileTabTest.stored().getImage_url());
    }

    /** A photos app whose pictures are not stored on the phone: its rows have no file path. */
    public static class CloudPhotos extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever columns are asked for, the cursor gets one row with a single null value, so
            // it matches a one-column projection such as the DATA column the app reads.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {null});
            return cursor;
        }
        /**
         * Every Uri claims to be a JPEG, so the pick looks like an image even though no file
         * stands behind it.
         */
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aGalleryPickWithNoFileLeavesTheImageAndUploadsNothing() throws Exception {
        String before = ProfileTabTest.stored().getImage_url();
        boolean[] answered = watchUpload();
        // The provider is registered under the same authority as the Uri handed back as the pick's
        // result.
        Robolectric.setupContentProvider(CloudPhotos.class, "com.example.cloudphotos");
        ShadowActivity.IntentForResult pick = choose(R.id.btn_gallery_choose);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.cloudphotos/photos/1")));
        TestApp.idle();
        // With no file path, the tab must report an upload error, never a finish, and keep the old
        // image URL.
        assertTrue(answered[1]);
        assertFalse(answered[0]);
        assertEquals(before, ProfileTabTest.stored().getImage_url());
    }
}
