/*
 * Opens the water reminder by returning a new WaterAlertFragment for ToolbarActivity to place.
 * ButterKnife binds the toolbar field from my_toolbar.
 */
package br.com.elrotor.ui.Water;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

import butterknife.BindView;

/**
 * Water reminder screen: hosts WaterAlertFragment.
 */
public class WaterAlertActivity extends ToolbarActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected Fragment createFragment() {
        return new WaterAlertFragment();
    }
}
