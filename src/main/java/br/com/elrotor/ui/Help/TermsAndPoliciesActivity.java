package br.com.elrotor.ui.Help;

import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * Shows the terms of use (SCREEN_TYPE 1) or the privacy policy (SCREEN_TYPE 2).
 */
public class TermsAndPoliciesActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms_and_policies;
    }

    @Override
    protected void initViews() {
        super.initViews();
        boolean policies = getIntent().getIntExtra("SCREEN_TYPE", 1) == 2;
        setTitle(policies ? R.string.policies_title : R.string.terms_title);
        ((TextView) findViewById(R.id.tv_terms)).setText(policies ? R.string.policies_text : R.string.terms_text);
    }
}
