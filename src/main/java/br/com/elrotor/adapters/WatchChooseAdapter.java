/*
 * Pager adapter that reports zero pages, so a ViewPager using it shows nothing and never asks
 * getItem for a fragment.
 */
package br.com.elrotor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class WatchChooseAdapter extends FragmentStatePagerAdapter {
    public WatchChooseAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }
}
