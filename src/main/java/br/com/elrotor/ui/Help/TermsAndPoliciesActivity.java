package br.com.elrotor.ui.Help;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;

/**
 * Shows the terms of use (SCREEN_TYPE 1) or the privacy policy (SCREEN_TYPE 2).
 */
public class TermsAndPoliciesActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms_and_policies;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        boolean policies = getIntent().getIntExtra("SCREEN_TYPE", 1) == 2;
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle(policies ? R.string.policies_title : R.string.terms_title);
        setSupportActionBar(toolbar);
        applyFontForToolbarTitle(this, toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tv_terms)).setText(policies ? R.string.policies_text : R.string.terms_text);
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
