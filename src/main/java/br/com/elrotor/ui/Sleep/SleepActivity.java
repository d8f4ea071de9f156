package br.com.elrotor.ui.Sleep;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

import butterknife.BindView;

/**
 * Sleep report screen: hosts SleepFragment.
 */
public class SleepActivity extends ToolbarActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected Fragment createFragment() {
        return new SleepFragment();
    }
}
