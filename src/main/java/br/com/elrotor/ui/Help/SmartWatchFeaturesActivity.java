package br.com.elrotor.ui.Help;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * Smartwatch features: hosts HelpListItemFragment on the phone-to-watch functions list (screen id 1,
 * connection_problems_options).
 */
public class SmartWatchFeaturesActivity extends ToolbarActivity {

    @Override
    protected void initState(Bundle savedInstanceState) {
        getIntent().putExtra(HelpListItemFragment.SCREEN_ID, 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.label_smartwatch_features);
    }

    @Override
    protected Fragment createFragment() {
        return new HelpListItemFragment();
    }
}
