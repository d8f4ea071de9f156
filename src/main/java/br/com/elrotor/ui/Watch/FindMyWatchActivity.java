/*
 * Supplies the screen's content by handing ToolbarActivity a new FindMyWatchFragment whenever it
 * asks for one.
 */
package br.com.elrotor.ui.Watch;

import android.support.v4.app.Fragment;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

/**
 * Find my watch screen: hosts FindMyWatchFragment.
 */
public class FindMyWatchActivity extends ToolbarActivity {

    @Override
    protected Fragment createFragment() {
        return new FindMyWatchFragment();
    }
}
