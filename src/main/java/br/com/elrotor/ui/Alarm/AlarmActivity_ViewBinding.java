/*
 * Binds AlarmActivity's views into its fields and sends taps on the create button to createAlarm.
 * unbind clears the fields and the listener and may run only once.
 */
package br.com.elrotor.ui.Alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  /**
   * Held only so unbind can remove the create button's click listener.
   */
  private View view2131296458;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // With no explicit source, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_alerm, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_alarm, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTutorial = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'mTutorial'", RelativeLayout.class);
    // The create button fills mFab and also gets a debouncing click listener that calls
    // createAlarm.
    view = Utils.findRequiredView(source, R.id.fab_create_alarm, "field 'mFab' and method 'createAlarm'");
    target.mFab = Utils.castView(view, R.id.fab_create_alarm, "field 'mFab'", FloatingActionButton.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAlarm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mTutorial = null;
    target.mFab = null;

    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
