package br.com.elrotor.ui.Sedentarism;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Inactivity reminder screen: hosts SedentarismFragment.
 */
public class SedentarismActivity extends BaseActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sedentarism;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setToolbarAndFragment(toolbar, R.id.sedentarism_fragment, new SedentarismFragment());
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
