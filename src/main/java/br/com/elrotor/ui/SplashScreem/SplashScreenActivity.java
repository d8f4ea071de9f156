/*
 * Decides where the app goes at launch. When no value is stored under the notify key, it scans
 * installed apps, saves the package names whose labels match a fixed set of keywords, then logs
 * in; otherwise it logs in directly. Login re-fetches the stored user with its client, uid and
 * token. A response with a body refreshes those credentials from the headers, stores the user and
 * opens the home or watch-choice screen. A response with no body opens the login screen, and a
 * failure or timeout offers a retry that repeats the login.
 */
package br.com.elrotor.ui.SplashScreem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.AccountCallback;
import br.com.elrotor.callbacks.OnAlertClickListener;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;
import br.com.elrotor.presenters.AccountController;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Account.LoginActivity;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.ui.Home.HomeActivity;
import br.com.elrotor.ui.Watch.ChooseWatchFamilyActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestmafen.smablelib.component.SmaManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SplashScreenActivity extends BaseActivity {

    @BindView(R.id.iv_technos_splash) ImageView mImageView;
    @BindView(R.id.my_progress_bar) ProgressBar mProgressBar;

    Context context;
    SharedPreferences preferences;
    User user;
    UserSettings userSettings;

    /**
     * Receives the result of the user fetch started in doLogin; every path hides the progress bar
     * that doLogin showed.
     */
    private final AccountCallback mAccountCallback = new AccountCallback() {
        @Override
        public void onGetSuccess(Call<UserSuccessResponse> call, Response<UserSuccessResponse> response) {
            if (response.body() != null) {
                mProgressBar.setVisibility(View.GONE);
                // The auth values are read from the response headers, not the body, and copied
                // onto the user before it is saved, so the stored user holds the latest
                // credentials for the next launch.
                String accessToken = response.headers().get("access-token");
                String client = response.headers().get("client");
                String uid = response.headers().get("uid");


                response.body().getData().setToken(accessToken);
                response.body().getData().setClient(client);
                response.body().getData().setUid(uid);

                PreferenceController.getInstance(SplashScreenActivity.this).setUser(response.body().getData());

                // With a device session in SmaManager the app goes straight to home. Without one,
                // home opens unless userSettings marks a first access, in which case the watch
                // family chooser opens. Each branch finishes this activity, so back does not
                // return to the splash.
                if (!SmaManager.getInstance().isLoggedIn()) {
                    if (!userSettings.isFirstAccess()) {
                        Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashScreenActivity.this, ChooseWatchFamilyActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else {
                // A response with no body is treated as rejected stored credentials and sends the
                // user to log in again.
                mProgressBar.setVisibility(View.GONE);
                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                startActivity(intent);

                finish();
            }
        }

        @Override
        public void onGetFailure(Call<UserSuccessResponse> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            // Only a positive button is given, and its listener calls doLogin, so each retry sends
            // the same request with the stored credentials.
            AlertDialog(null, getString(R.string.internet_connection_dalay), getString(R.string.try_again), null, alertClickListener);
        }

        @Override
        public void onTimeout() {
            mProgressBar.setVisibility(View.GONE);
            AlertDialog(null, getString(R.string.internet_connection_dalay), getString(R.string.try_again), null, alertClickListener);
        }

    };

    OnAlertClickListener alertClickListener = new OnAlertClickListener() {
        @Override
        public void onPositiveButtonClick(DialogInterface dialog, int which) {

            doLogin();
        }

        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which) {

        }
    };


    @Override
    protected void initState(Bundle savedInstanceState) {
        context = this;
        preferences = getSharedPreferences("br.com.elrotor", MODE_PRIVATE);
        user = PreferenceController.getInstance(this).getUser();
        userSettings = PreferenceController.getInstance(this).getUserSettings();

    }

    @Override
    protected void initViews() {
         ButterKnife.bind(this);

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

        // An absent key yields the empty default, so the scan runs; once a value is stored the
        // scan is skipped. Both paths end in doLogin, which needs the user field that initState
        // filled.
        if (preferences.getString("br.com.elrotor.appsnotify", "").isEmpty()){
            getAppList();
        }else doLogin();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_screen;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * With a stored user, this shows the progress bar and asks AccountController for the user by
     * client, uid and token; the answer arrives in mAccountCallback. The callback is set on the
     * shared controller before the request, so the result reaches this activity. Without a stored
     * user there is nothing to refresh, and the login screen opens.
     */
    public void doLogin(){

        if (user != null) {
            try {
                mProgressBar.setVisibility(View.VISIBLE);
                AccountController.getInstance(context).setOnAccountCallback(mAccountCallback);
                AccountController.getInstance(context).getUser(user.getClient(), user.getUid(), user.getToken());
            }catch (Throwable t){}
        }else {
                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                startActivity(intent);

                finish();
        }
    }

    /**
     * Collects the package names of installed apps whose display label contains any keyword,
     * ignoring case. For example, the label "WhatsApp Business" lowercases to "whatsapp business"
     * and matches. Updated system apps and non-system apps are checked; system apps that were
     * never updated fall through both branches and are skipped. The list is saved even when empty,
     * and login follows.
     */
    private void getAppList() {

        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        List<String> appsShouldNotify = new ArrayList<>();

        for (ApplicationInfo packageInfo : packages) {

            if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                if (
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("waze") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("whatsapp") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("uber") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("agenda") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("facebook") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("instagram") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("gmail")
                        ){

                    appsShouldNotify.add(packageInfo.packageName);
                }

            } else if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                if (
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("waze") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("whatsapp") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("uber") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("agenda") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("facebook") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("instagram") ||
                        getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains("gmail")
                ) {
                    appsShouldNotify.add(packageInfo.packageName);
                }
            }
        }

        PreferenceController.getInstance(this).setAppsShouldNotify(appsShouldNotify);
        doLogin();
    }


    /**
     * Returns the app's display label, or the package name itself when the lookup throws
     * NameNotFoundException, so the keyword checks still have a string to test.
     */
    public String getAppNameFromPkgName(String Pkg) {
        PackageManager pm = getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(Pkg, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ai = null;
        }
        return (String) (ai != null ? pm.getApplicationLabel(ai) : Pkg);
    }

}
