/*
 * Wires TutorialPart20Fragment's tutorial button to changePage and fills its two view lists, then
 * undoes both on unbind. Row clicks are not wired here, because the fragment sets those listeners
 * itself.
 */
package br.com.elrotor.ui.Tutorial.plus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialPart20Fragment_ViewBinding implements Unbinder {
  private TutorialPart20Fragment target;

  private View view2131296363;

  @UiThread
  public TutorialPart20Fragment_ViewBinding(final TutorialPart20Fragment target,
      View source) {
    this.target = target;

    View view;
    // Throws with a message naming changePage if the layout lacks btn_tutorial.
    view = Utils.findRequiredView(source, R.id.btn_tutorial, "method 'changePage'");
    view2131296363 = view;
    // Debouncing ignores further clicks until the main thread runs again, so a quick double tap
    // reaches changePage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage();
      }
    });
    // Each list is built in the order of its ids, which is what lets the fragment use index 0 for
    // both rl_1 and iv_btn_enabled_1. Every view is required and must have the declared type.
    target.mSelectedIcons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_btn_enabled_1, "field 'mSelectedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_btn_enabled_2, "field 'mSelectedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_btn_enabled_3, "field 'mSelectedIcons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_btn_enabled_4, "field 'mSelectedIcons'", ImageView.class));
    target.mRelatives = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'mRelatives'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'mRelatives'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'mRelatives'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'mRelatives'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialPart20Fragment target = this.target;
    // A second unbind throws. The local copy lets the list fields be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedIcons = null;
    target.mRelatives = null;

    view2131296363.setOnClickListener(null);
    view2131296363 = null;
  }
}
