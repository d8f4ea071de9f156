/*
 * Binds SportFragment's pager and tab layout fields to views looked up by id in a root view, and
 * nulls them on unbind. A missing or mistyped view throws during construction.
 */
package br.com.elrotor.ui.Step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SportFragment_ViewBinding implements Unbinder {
    private SportFragment target;

    @UiThread
    public SportFragment_ViewBinding(SportFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_sport, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_sport, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first means any later unbind call throws, so each binding is released
        // once.
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
