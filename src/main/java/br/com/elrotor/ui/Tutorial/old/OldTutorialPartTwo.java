/*
 * Hosts the old second tutorial part as a three-page ViewPager whose pages are built by the inner
 * PagerAdapter. The page fragments move between pages by calling changePager, and the toolbar
 * title follows the page being scrolled. The home arrow first returns to page 0 and leaves for the
 * Bluetooth search screen only from page 0.
 */
package br.com.elrotor.ui.Tutorial.old;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.ui.Bluetooth.FindBluetoothActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Segunda parte do tutorial (versão antiga), exibida em páginas.
 */
public class OldTutorialPartTwo extends BaseActivity {
    @BindView(R.id.my_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tutorial_connection_pager)
    ViewPager mViewPager;
    public Integer choosedOption;
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial_part_two_old;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        // Binding must come before setSupportActionBar, because mToolbar is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        applyFontForToolbarTitle(this, mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // The adapter uses the support fragment manager, so the page fragments have this activity
        // as host, which their casts rely on.
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the index of the leftmost visible page and this runs on every scroll
                // step. For example, while moving from page 1 to page 2 the title stays on connect
                // until page 2 is fully shown.
                switch (position) {
                    case 0:
                        setTitle(getResources().getString(R.string.listening));
                        break;
                    case 1:
                        setTitle(getResources().getString(R.string.connect));
                        break;
                    case 2:
                        setTitle(getResources().getString(R.string.tutorial));
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // From any later page the home arrow jumps straight to page 0. Only on page 0 does it open
        // FindBluetoothActivity and finish this activity.
        if (item.getItemId() == android.R.id.home) {
            if (mViewPager != null) {
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(0);
                } else {
                    startActivity(new Intent(this, FindBluetoothActivity.class));
                    finish();
                }
            }
        }
        // The superclass result is returned in every case, including after finish.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Creates a fresh fragment each time the pager asks for a position. Positions beyond 2 fall
     * back to the first page, though getCount keeps the pager within 0 to 2.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new OldTutorialPart20Fragment();
                case 1:
                    return new OldTutorialPart21Fragment();
                case 2:
                    return new OldTutorialPart22Fragment();
            }
            return new OldTutorialPart20Fragment();
        }

        @Override
        public int getCount() {
            return 3;
        }

    }

    /**
     * Called by the page fragments to move the pager; for example, OldTutorialPart22Fragment
     * passes 0 to return to the first page.
     */
    public void changePager(int position) {
        mViewPager.setCurrentItem(position);
    }
}
