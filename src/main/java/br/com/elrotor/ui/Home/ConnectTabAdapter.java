/*
 * Describes a pager tab source: a fragment and tab view per position, the tab count, and a
 * page-change listener bound to a tab layout and activity.
 */
package br.com.elrotor.ui.Home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elrotor.ui.Base.BaseActivity;

public interface ConnectTabAdapter {

    Fragment getItem(int position);

    View getTabView(int position);

    int getCount();

    ViewPager.OnPageChangeListener getPageListener(TabLayout tabLayout, BaseActivity activity);
}
