package br.com.elrotor.ui.Help;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Steps of one pairing problem: hosts ParingIssueItemsFragment with the launching extras.
 */
public class ParingIssueItemsActivity extends BaseActivity {

    @BindView(R.id.my_toolbar) Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paring_issue_items;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setToolbarAndFragment(toolbar, R.id.paring_issue_items_fragment, new ParingIssueItemsFragment());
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
