package br.com.elrotor.ui.Sedentarism;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

import butterknife.BindView;

/**
 * Inactivity reminder screen: hosts SedentarismFragment.
 */
public class SedentarismActivity extends ToolbarActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected Fragment createFragment() {
        return new SedentarismFragment();
    }
}
