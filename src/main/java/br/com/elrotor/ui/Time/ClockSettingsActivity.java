package br.com.elrotor.ui.Time;

import android.support.v4.app.Fragment;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * Watch hands screen: hosts ClockSettingsFragment.
 */
public class ClockSettingsActivity extends ToolbarActivity {

    @Override
    protected Fragment createFragment() {
        return new ClockSettingsFragment();
    }
}
