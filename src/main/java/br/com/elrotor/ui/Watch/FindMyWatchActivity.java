package br.com.elrotor.ui.Watch;

import android.support.v4.app.Fragment;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.FragmentHostActivity;

/**
 * Find my watch screen: hosts FindMyWatchFragment.
 */
public class FindMyWatchActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new FindMyWatchFragment();
    }
}
