package br.com.elrotor.ui.AboutApp;

import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.models.WatchModel;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * About the watch: the stored watch's name and model, the firmware version given by the "flag"
 * extra (the watch's "key=value;" identity, empty for families that have none) and whether the
 * "update_found" extra says an update is waiting.
 */
public class AboutWatchActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        super.initViews();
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
}
