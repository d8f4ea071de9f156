/*
 * Hosts a tabbed pager of sport pages and opens it on the page index passed under "POSITION", or 0
 * when that key is absent. onViewReady depends on init having read the index and on bindViews
 * having attached the pager and tab fields.
 */
package br.com.elrotor.ui.Step;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elrotor.R;
import br.com.elrotor.adapters.SportViewPagerAdapter;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SportFragment extends BaseFragment {

    @BindView(R.id.pager_sport) ViewPager    mViewPager;
    @BindView(R.id.tab_sport)   TabLayout    mTabLayout;

    int startPosition;

    @Override
    protected void init(){
        startPosition = getArguments().getInt("POSITION",0);
    }

    @Override
    protected void bindViews(View view){
        ButterKnife.bind(this,view);
    }

    @Override
    protected void onViewReady(){
        // The pages live in this fragment's own child manager, so they are restored with it.
        mViewPager.setAdapter(new SportViewPagerAdapter(getChildFragmentManager()));
       mViewPager.setCurrentItem(startPosition);
       // Linking the tabs after the adapter and current item are set lets the tab strip take its
       // pages and selection from the pager.
       mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_sport;
    }

}
