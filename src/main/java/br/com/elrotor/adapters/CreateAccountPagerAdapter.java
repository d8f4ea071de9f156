/*
 * Provides the two steps of account creation as pages of a pager.
 */
package br.com.elrotor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import br.com.elrotor.ui.Account.CreateAccountLoginFragment;
import br.com.elrotor.ui.Account.CreateAccountPersonalFragment;

public class CreateAccountPagerAdapter extends FragmentPagerAdapter {

    public CreateAccountPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the login step, and any other position (only 1, given getCount) is the
        // personal-data step.
        switch (position) {
            case 0:
                return new CreateAccountLoginFragment();
            default:
                return new CreateAccountPersonalFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
