package br.com.elrotor.ui.Alarm;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

/**
 * Creates or edits one alarm: hosts CreateAlarmFragment, which gets the alarm extra
 * "br.com.elrotor.alarm" as its argument and, on the toolbar's btn_save, hands the edited alarm
 * back to AlarmActivity as the RESULT_OK of request code 64.
 */
public class CreateAlarmActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_alarm;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        setToolbarAndFragment((Toolbar) findViewById(R.id.my_toolbar), R.id.create_alarm_fragment, new CreateAlarmFragment());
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
