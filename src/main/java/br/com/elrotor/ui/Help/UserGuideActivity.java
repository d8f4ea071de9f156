package br.com.elrotor.ui.Help;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

/**
 * User guide: hosts HelpListItemFragment on the watch-care list (screen id 2, erro_band).
 */
public class UserGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_fragment;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        getIntent().putExtra(HelpListItemFragment.SCREEN_ID, 2);
    }

    @Override
    protected void initViews() {
        setToolbarAndFragment((Toolbar) findViewById(R.id.my_toolbar), R.id.fragment_container, new HelpListItemFragment());
        setTitle(R.string.label_user_guide);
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
