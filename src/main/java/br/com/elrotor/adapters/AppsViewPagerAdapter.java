/*
 * Supplies a two-page pager of app lists, each page a new ApplicationInfoListFragment that gets
 * its page index as the "Position" argument.
 */
package br.com.elrotor.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.elrotor.ui.Notification.ApplicationInfoListFragment;

public class AppsViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Titles are indexed by position, so pageCount must not exceed the array's length.
     */
    String[] titles = {"USUÁRIO", "SISTEMA"};
    int pageCount = 2;

    public AppsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b = new Bundle();
        b.putInt("Position", position);

        Fragment f =  new ApplicationInfoListFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
