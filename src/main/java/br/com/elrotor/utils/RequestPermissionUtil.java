/*
 * Asks the user at run time for groups of permissions chosen by flags, and checks whether those
 * groups are granted. It also detects whether this app has notification listener access and offers
 * to open the settings to enable it. allPermissions and cameraPermissions gather only the
 * permissions not yet granted into a single request with request code 1, so the activity's result
 * callback receives them together. checkPermissions is the read-only counterpart. In
 * allPermissions the phone flag also brings up the notification listener dialog, which is kept in
 * a field of the shared instance.
 */
package br.com.elrotor.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import br.com.elrotor.R;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionUtil {

    /**
     * Secure settings key whose value lists the enabled notification listener components as
     * flattened component names joined by colons.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Action of the system settings screen that the dialog's confirm button opens.
     */
    private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    private static RequestPermissionUtil instance;
    /**
     * Holds the dialog last built by allPermissions; a new one is built on every call that needs
     * it.
     */
    private AlertDialog enableNotificationListenerAlertDialog;

    public static RequestPermissionUtil getInstance() {
        if (instance == null) instance = new RequestPermissionUtil();

        return instance;
    }

    /**
     * Each flag selects a group. On API 23 and up, each permission of a selected group that is not
     * yet granted goes into one list, which is requested in a single system prompt; an empty list
     * requests nothing. Below API 23 the runtime step is skipped, because permissions are granted
     * at install there. Whatever the API level, a set phone flag shows the notification listener
     * dialog when access is off.
     */
    public void allPermissions(AppCompatActivity activity, boolean requestLocationPermissions, boolean requestStoragePermissions, boolean requestPhonePermissions, boolean requestCameraPermissions, boolean requestBootCompletedPermissions) {

        List<String> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int checkForLocationPermissionFine = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);
            int checkForLocationPermissionCoarse = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            int checkForStoragePermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkForPhonePermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE);
            int checkForContactPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CONTACTS);
            int checkForSMSPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS);
            int checkForCameraPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);
            int checkForBootPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECEIVE_BOOT_COMPLETED);
            int checkForWapPushPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_WAP_PUSH);


            // Location adds both coarse and fine when either is missing. For example, fine denied
            // with coarse granted still adds both.
            if (requestLocationPermissions && (!(checkForLocationPermissionFine == PackageManager.PERMISSION_GRANTED) || !(checkForLocationPermissionCoarse == PackageManager.PERMISSION_GRANTED))) {
                permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (requestStoragePermissions && (!(checkForStoragePermission == PackageManager.PERMISSION_GRANTED)))
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // The phone flag covers phone state, contacts, reading and receiving SMS, and WAP
            // push. RECEIVE_SMS is added only together with READ_SMS when READ_SMS is missing,
            // because its own status is not checked.
            if (requestPhonePermissions) {
                if (!(checkForPhonePermission == PackageManager.PERMISSION_GRANTED))
                    permissions.add(android.Manifest.permission.READ_PHONE_STATE);
                if (!(checkForContactPermission == PackageManager.PERMISSION_GRANTED))
                    permissions.add(android.Manifest.permission.READ_CONTACTS);
                if (!(checkForSMSPermission == PackageManager.PERMISSION_GRANTED)) {
                    permissions.add(Manifest.permission.READ_SMS);
                    permissions.add(android.Manifest.permission.RECEIVE_SMS);
                }

                if (!(checkForWapPushPermission == PackageManager.PERMISSION_GRANTED))
                    permissions.add(Manifest.permission.RECEIVE_WAP_PUSH);
            }

            if (requestBootCompletedPermissions && !(checkForBootPermission == PackageManager.PERMISSION_GRANTED))
                permissions.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);

            if (requestCameraPermissions && !(checkForCameraPermission == PackageManager.PERMISSION_GRANTED))
                permissions.add(Manifest.permission.CAMERA);

            if (permissions.size() > 0) {
                // Request code 1 is also used by cameraPermissions, so the result callback cannot
                // tell the two requests apart by code alone.
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1);
            }
        }


        // This check sits outside the API-level block. On any version, while access is off, every
        // call with the phone flag builds and shows the dialog again.
        if(requestPhonePermissions && !isNotificationServiceEnabled(activity)) {
            enableNotificationListenerAlertDialog = buildNotificationServiceAlertDialog(activity);
            enableNotificationListenerAlertDialog.show();
        }
    }

    /**
     * Requests storage and camera together, skipping any already granted. The context must be an
     * Activity, since it is cast to one for the request.
     */
    public void cameraPermissions(Context context) {

        List<String> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int checkForStoragePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkForCameraPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);

            if (!(checkForStoragePermission == PackageManager.PERMISSION_GRANTED))
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (!(checkForCameraPermission == PackageManager.PERMISSION_GRANTED))
                permissions.add(Manifest.permission.CAMERA);

            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[permissions.size()]), 1);
            }
        }
    }

    /**
     * True when every permission group whose flag is set is granted; with no flag set the result
     * is true.
     */
    public boolean checkPermissions(Context context, boolean checkLocationPermission, boolean checkStoragePermission, boolean checkPhonePermission, boolean checkCameraPermission, boolean checkBootPermission) {

        // Every status is read up front, even for groups that were not asked about. Each set flag
        // then returns false at its first missing permission.
        int checkForLocationPermissionFine = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int checkForLocationPermissionCoarse = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);

        int checkForStoragePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int checkForPhonePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
        int checkForContactPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS);
        int checkForSMSPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);

        int checkForCameraPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);

        int checkForBootPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_BOOT_COMPLETED);

        // Location needs both fine and coarse, matching allPermissions, which requests them as a
        // pair.
        if (checkLocationPermission && !((checkForLocationPermissionFine == PackageManager.PERMISSION_GRANTED) && (checkForLocationPermissionCoarse == PackageManager.PERMISSION_GRANTED)))
            return false;

        if (checkStoragePermission && !(checkForStoragePermission == PackageManager.PERMISSION_GRANTED))
            return false;

        // Only phone state, contacts and READ_SMS are checked here. RECEIVE_SMS and
        // RECEIVE_WAP_PUSH, which allPermissions requests, do not affect the result.
        if (checkPhonePermission && !(checkForPhonePermission == PackageManager.PERMISSION_GRANTED
                    && checkForContactPermission == PackageManager.PERMISSION_GRANTED
                    && checkForSMSPermission == PackageManager.PERMISSION_GRANTED))
            return false;

        if (checkBootPermission && !(checkForBootPermission == PackageManager.PERMISSION_GRANTED))
            return false;

        if (checkCameraPermission && !(checkForCameraPermission == PackageManager.PERMISSION_GRANTED))
            return false;

        return true;
    }
    /**
     * Returns true when any entry in the enabled-listener setting belongs to this app's package.
     * The match is by package only, so any listener component of the app counts. An absent or
     * empty setting gives false.
     */
    public boolean isNotificationServiceEnabled(AppCompatActivity activity){
        String pkgName = activity.getPackageName();
        final String flat = Settings.Secure.getString(activity.getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                // unflattenFromString returns null for an entry that is not a valid component
                // name; such an entry is skipped and the scan goes on.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the dialog but does not show it. Confirm opens the listener settings screen and
     * cancel only closes the dialog. Any grant the user makes there is seen only by a later
     * isNotificationServiceEnabled call.
     */
    public AlertDialog buildNotificationServiceAlertDialog(AppCompatActivity activity){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(R.string.notification_listener_service);
        alertDialogBuilder.setMessage(R.string.notification_listener_service_explanation);
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Started with startActivity, not for a result, so nothing here learns
                        // whether access was granted.
                        activity.startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    }
                });
        alertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Nothing to do; the dialog just closes.
                    }
                });
        return(alertDialogBuilder.create());
    }
}
