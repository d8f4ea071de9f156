package br.com.elrotor.ui.AboutApp;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.models.WatchModel;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseActivity;

/**
 * About the watch: the stored watch's name and model, the firmware version given by the "flag"
 * extra (the watch's "key=value;" identity, empty for families that have none) and whether the
 * "update_found" extra says an update is waiting.
 */
public class AboutWatchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        applyFontForToolbarTitle(this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.label_about_watch);

        WatchModel watch = PreferenceController.getInstance(this).getWatch();
        if (watch != null) {
            ((TextView) findViewById(R.id.tv_about_name)).setText(watch.name + " " + watch.model);
        }
        String version = "-";
        String flag = getIntent().getStringExtra("flag");
        for (String pair : (flag == null ? "" : flag).split(";")) {
            if (pair.startsWith("ver=")) version = pair.substring(4);
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.format_firmware_version, version));
        ((TextView) findViewById(R.id.tv_about_status)).setText(getIntent().getBooleanExtra("update_found", false)
                ? R.string.watch_update_found : R.string.watch_update_not_found);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
