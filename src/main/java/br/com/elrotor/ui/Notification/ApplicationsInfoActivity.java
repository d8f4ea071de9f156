package br.com.elrotor.ui.Notification;

import android.content.Intent;
import android.support.v4.app.Fragment;

import android.view.Menu;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * Apps whose notifications go to the watch: hosts ApplicattionsInfoFragment.
 */
public class ApplicationsInfoActivity extends ToolbarActivity {

    @Override
    protected Fragment createFragment() {
        return new ApplicattionsInfoFragment();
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
        if (item.getItemId() == R.id.action_search_apps) startActivity(new Intent(this, ApplicationInfoSearchableActivity.class));
        return super.onOptionsItemSelected(item);
    }
}
