package br.com.elrotor.ui.AboutApp;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * About this application: its name and the version the manifest gives it.
 */
public class AboutAppActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.label_about_app);

        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "-";
        }
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.format_app_version, version));
        findViewById(R.id.tv_about_status).setVisibility(View.GONE);
    }
}
