package br.com.elrotor.ui.HeartRate;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Heart-rate monitoring settings screen: hosts HeartRateSettingsFragment.
 */
public class HeartRateSettingsActivity extends BaseActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_rate_settings;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setToolbarAndFragment(toolbar, R.id.heart_rate_settings_fragment, new HeartRateSettingsFragment());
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
