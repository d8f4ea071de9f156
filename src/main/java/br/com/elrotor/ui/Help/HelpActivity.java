package br.com.elrotor.ui.Help;

import android.support.v4.app.Fragment;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * Pairing problems screen: hosts ParingIssueFragment with the launching extras.
 */
public class HelpActivity extends ToolbarActivity {

    @Override
    protected Fragment createFragment() {
        return new ParingIssueFragment();
    }
}
