/*
 * Provides the three pages of the sports pager (steps, distance, calories), each with an
 * upper-case title. getItem creates a new fragment on every call, and any position of 2 or more
 * gets the calorie page.
 */
package br.com.elrotor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.elrotor.ui.Step.SportCalorieTabLayout;
import br.com.elrotor.ui.Step.SportDistanceTabLayout;
import br.com.elrotor.ui.Step.SportStepsTabLayout;

public class SportViewPagerAdapter extends FragmentStatePagerAdapter {

    final int count = 3;
    /**
     * getPageTitle indexes titles directly, so this array must have at least count entries in page
     * order.
     */
    String[] titles = {"PASSOS", "DISTÂNCIA", "CALORIAS"};

    public SportViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    @Override
    public Fragment getItem(int position) {


        switch (position) {
            case 0:
                return new SportStepsTabLayout();
            case 1:
                return new SportDistanceTabLayout();
            default:
                return  new SportCalorieTabLayout();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
