package br.com.elrotor.ui.Alarm;

import android.support.v4.app.Fragment;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * Creates or edits one alarm: hosts CreateAlarmFragment, which gets the alarm extra
 * "br.com.elrotor.alarm" as its argument and, on the toolbar's btn_save, hands the edited alarm
 * back to AlarmActivity as the RESULT_OK of request code 64.
 */
public class CreateAlarmActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_alarm;
    }

    @Override
    protected Fragment createFragment() {
        return new CreateAlarmFragment();
    }
}
