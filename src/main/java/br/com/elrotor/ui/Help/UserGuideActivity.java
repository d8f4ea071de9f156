package br.com.elrotor.ui.Help;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * User guide: hosts HelpListItemFragment on the watch-care list (screen id 2, erro_band).
 */
public class UserGuideActivity extends ToolbarActivity {

    @Override
    protected void initState(Bundle savedInstanceState) {
        getIntent().putExtra(HelpListItemFragment.SCREEN_ID, 2);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.label_user_guide);
    }

    @Override
    protected Fragment createFragment() {
        return new HelpListItemFragment();
    }
}
