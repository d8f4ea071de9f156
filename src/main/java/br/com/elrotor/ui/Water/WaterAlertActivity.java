package br.com.elrotor.ui.Water;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Water reminder screen: hosts WaterAlertFragment.
 */
public class WaterAlertActivity extends BaseActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_alert;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setToolbarAndFragment(toolbar, R.id.water_alert_fragment, new WaterAlertFragment());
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
