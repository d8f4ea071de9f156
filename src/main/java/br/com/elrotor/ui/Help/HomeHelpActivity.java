package br.com.elrotor.ui.Help;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Help home screen: hosts HomeHelpFragment, which gets the watch family extra as its argument.
 */
public class HomeHelpActivity extends BaseActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_help;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setToolbarAndFragment(toolbar, R.id.home_help_fragment, new HomeHelpFragment());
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
