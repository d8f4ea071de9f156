/*
 * Hosts a tabbed pager: onViewReady gives the ViewPager an AppsViewPagerAdapter, and the TabLayout
 * then builds one tab per pager page and keeps the selection in step with swipes.
 */
package br.com.elrotor.ui.Notification;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elrotor.R;
import br.com.elrotor.adapters.AppsViewPagerAdapter;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ApplicattionsInfoFragment extends BaseFragment {

    AppsViewPagerAdapter pagerAdapter;

    @BindView(R.id.application_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.application_tab_layout)
    TabLayout mTabLayout;

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {

        // The adapter is given the activity's fragment manager rather than this fragment's child
        // manager.
        pagerAdapter = new AppsViewPagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Follows setAdapter so the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aplications_info;
    }
}
