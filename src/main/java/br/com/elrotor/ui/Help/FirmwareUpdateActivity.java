package br.com.elrotor.ui.Help;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * Opened when the watch reports that it is updating its firmware (onOTA true): tells the user to
 * keep the watch near the phone until the update ends.
 */
public class FirmwareUpdateActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_firmware_update;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.watch_update);
    }
}
