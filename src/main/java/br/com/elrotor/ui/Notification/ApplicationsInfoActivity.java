package br.com.elrotor.ui.Notification;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

/**
 * Apps whose notifications go to the watch: hosts ApplicattionsInfoFragment.
 */
public class ApplicationsInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_fragment;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        setToolbarAndFragment((Toolbar) findViewById(R.id.my_toolbar), R.id.fragment_container, new ApplicattionsInfoFragment());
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
