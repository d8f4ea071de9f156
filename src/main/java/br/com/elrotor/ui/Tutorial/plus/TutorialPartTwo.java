/*
 * Hosts the second tutorial part for the newer watches (family 3) as a three-page ViewPager over
 * TutorialPart20, 21 and 22Fragment, as OldTutorialPartTwo does for the older ones. The page
 * fragments keep the chosen option in choosedOption and move between pages by calling
 * changePager; the toolbar title follows the page being scrolled. The home arrow first returns to
 * page 0 and leaves for the Bluetooth search screen only from page 0.
 */
package br.com.elrotor.ui.Tutorial.plus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.ui.Bluetooth.FindBluetoothActivity;

/**
 * Segunda parte do tutorial, exibida em páginas.
 */
public class TutorialPartTwo extends BaseActivity {
    private static final int PAGES = 3;

    Toolbar mToolbar;
    ViewPager mViewPager;
    public Integer choosedOption;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial_part_two;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        mToolbar = findViewById(R.id.my_toolbar);
        mViewPager = findViewById(R.id.tutorial_connection_pager);
        setSupportActionBar(mToolbar);
        applyFontForToolbarTitle(this, mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mViewPager.getCurrentItem() > 0) {
                mViewPager.setCurrentItem(0);
            } else {
                startActivity(new Intent(this, FindBluetoothActivity.class));
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a fresh fragment each time the pager asks for a position.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new TutorialPart21Fragment();
                case 2:
                    return new TutorialPart22Fragment();
            }
            return new TutorialPart20Fragment();
        }

        @Override
        public int getCount() {
            return PAGES;
        }
    }

    /**
     * Called by the page fragments to move the pager. A position past the last page (the last
     * page's button asks for 3) goes back to the first page, whose options end the tutorial, as
     * OldTutorialPartTwo's last page does.
     */
    public void changePager(int position) {
        mViewPager.setCurrentItem(position % PAGES);
    }
}
