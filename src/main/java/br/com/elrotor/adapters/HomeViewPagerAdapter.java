/*
 * Supplies the home screen's four pager pages, along with the tab views and page listener that tie
 * the pager to a TabLayout. The page index drives everything: getItem picks the fragment, titles
 * gives the label, getTabView uses the index as the icon's image level, and onPageSelected maps it
 * to an analytics screen name. These four mappings must keep the same order (Home, Ajustes, Feed,
 * Perfil), or tabs, icons and analytics fall out of step.
 */
package br.com.elrotor.adapters;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.models.User;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.ui.Home.ConnectTabAdapter;
import br.com.elrotor.ui.Home.FeedTabLayout;
import br.com.elrotor.ui.Home.HomeTabLayout;
import br.com.elrotor.ui.Home.ProfileTabLayout;
import br.com.elrotor.ui.Home.SettingsTabLayout;

public class HomeViewPagerAdapter extends FragmentStatePagerAdapter implements ConnectTabAdapter {

    Context context;
    User user;
    /**
     * count must match titles.length, because getPageTitle and getTabView index titles directly
     * and a larger count would throw ArrayIndexOutOfBoundsException.
     */
    final int count = 4;
    String[] titles = {"Home", "Ajustes", "Feed", "Perfil"};

    public HomeViewPagerAdapter(FragmentManager fragmentManager, Context c, User user) {
        super(fragmentManager);
        context = c;
        this.user = user;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 1:
                return SettingsTabLayout.getInstance();
            case 2:
                return FeedTabLayout.getInstance();
            case 3:
                return ProfileTabLayout.getInstance();
            default:
                // Position 0, and any position outside 1 to 3, gets the home tab.
                return HomeTabLayout.getInstance();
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

    @Override
    public View getTabView(int i) {

        // With a null root, the view is inflated without being attached to a parent; the caller
        // attaches it.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_tab_title, null);

        TextView textView = customView.findViewById(R.id.textView);
        textView.setText(titles[i]);
        ImageView imageView = customView.findViewById(R.id.imageView);
        // The icon changes with the index only if the image is a level-list drawable whose levels
        // 0 to 3 follow the tab order.
        imageView.setImageLevel(i);

        return customView;
    }

    @Override
    public ViewPager.OnPageChangeListener getPageListener(final TabLayout tabLayout, final BaseActivity activity) {

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each tab must already have a custom view, such as the one from getTabView,
                // because getCustomView() is dereferenced without a null check.
                tabLayout.getTabAt(i).getCustomView().setSelected(true);

                switch (i){
                    case 0:
                        // Each page reports its screen name in upper case to the activity's
                        // analytics; page indexes outside 0 to 3 report nothing.
                        activity.analytics(activity.getResources().getString(R.string.home_main_screem).toUpperCase());
                        break;
                    case 1:
                        activity.analytics(activity.getString(R.string.home_settings_screem).toUpperCase());
                        break;
                    case 2:
                        activity.analytics(activity.getString(R.string.home_feed_screem).toUpperCase());
                        break;
                    case 3:
                        activity.analytics(activity.getString(R.string.home_profile_screem).toUpperCase());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        return onPageChangeListener;

    }
}
