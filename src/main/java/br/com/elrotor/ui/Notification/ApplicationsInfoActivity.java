package br.com.elrotor.ui.Notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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

    /**
     * The toolbar's search opens ApplicationInfoSearchableActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_applications_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        if (item.getItemId() == R.id.action_search_apps) startActivity(new Intent(this, ApplicationInfoSearchableActivity.class));
        return super.onOptionsItemSelected(item);
    }
}
