package br.com.elrotor.ui.Help;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

/**
 * Smartwatch features: hosts HelpListItemFragment on the phone-to-watch functions list (screen id 1,
 * connection_problems_options).
 */
public class SmartWatchFeaturesActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_fragment;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        getIntent().putExtra(HelpListItemFragment.SCREEN_ID, 1);
    }

    @Override
    protected void initViews() {
        setToolbarAndFragment((Toolbar) findViewById(R.id.my_toolbar), R.id.fragment_container, new HelpListItemFragment());
        setTitle(R.string.label_smartwatch_features);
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
