/*
 * Connects OldTutorialPart20Fragment's view lists and its changePage handler to the inflated
 * layout, and undoes this in unbind. The constructor first wires the tutorial button, then builds
 * the icon list and the row list from four required lookups each. unbind clears the lists and the
 * button listener, and throws if called twice.
 */
package br.com.elrotor.ui.Tutorial.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OldTutorialPart20Fragment_ViewBinding implements Unbinder {
  private OldTutorialPart20Fragment target;

  /**
   * Holds the tutorial button so unbind can remove its listener.
   */
  private View view2131296363;

  @UiThread
  public OldTutorialPart20Fragment_ViewBinding(final OldTutorialPart20Fragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the id, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.btn_tutorial, "method 'changePage'");
    view2131296363 = view;
    // The debouncing wrapper drops a click that arrives right after another, so a quick double tap
    // runs changePage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage();
      }
    });
    // The ids are listed in order 1 to 4, which fixes the list indices the fragment uses as option
    // numbers.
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
    OldTutorialPart20Fragment target = this.target;
    // Clearing target before the fields makes a second unbind fail instead of repeating the
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedIcons = null;
    target.mRelatives = null;

    view2131296363.setOnClickListener(null);
    view2131296363 = null;
  }
}
