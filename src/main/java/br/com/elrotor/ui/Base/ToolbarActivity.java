package br.com.elrotor.ui.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;

import butterknife.ButterKnife;

/**
 * A screen under a toolbar, in the shape of SportActivity: the toolbar is the action bar and its
 * up arrow closes the screen. A screen that shows a fragment gives it in createFragment; the
 * fragment gets the launching intent's extras as its arguments.
 */
public abstract class ToolbarActivity extends BaseActivity {

    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_fragment;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        // Fills the screen's checked-in binding, where it has one.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        applyFontForToolbarTitle(this, toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        Fragment fragment;
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null
                && (fragment = createFragment()) != null) {
            Bundle arguments = getIntent().getExtras();
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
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
