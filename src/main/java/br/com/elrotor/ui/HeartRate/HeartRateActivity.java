package br.com.elrotor.ui.HeartRate;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

import butterknife.BindView;

/**
 * Heart-rate history screen: hosts HeartRateFragment; its toolbar opens the monitoring settings.
 */
public class HeartRateActivity extends ToolbarActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected Fragment createFragment() {
        return new HeartRateFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_heart_rate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_heart_rate_settings) {
            startActivity(new Intent(this, HeartRateSettingsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
