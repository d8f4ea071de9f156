package br.com.elrotor.ui.Help;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

import butterknife.BindView;

/**
 * Help home screen: hosts HomeHelpFragment, which gets the watch family extra as its argument.
 */
public class HomeHelpActivity extends ToolbarActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected Fragment createFragment() {
        return new HomeHelpFragment();
    }
}
