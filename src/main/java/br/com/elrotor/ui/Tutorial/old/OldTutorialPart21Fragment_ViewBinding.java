/*
 * Wires OldTutorialPart21Fragment's two buttons to cancelParing and startTutorial through
 * debouncing click listeners, and detaches them in unbind. No fields are bound, so unbind only
 * clears the listeners and the stored views, and throws if called twice.
 */
package br.com.elrotor.ui.Tutorial.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OldTutorialPart21Fragment_ViewBinding implements Unbinder {
  private OldTutorialPart21Fragment target;

  /**
   * Back button, kept so unbind can remove its listener.
   */
  private View view2131296317;

  /**
   * Start-tutorial button, kept for the same reason.
   */
  private View view2131296357;

  @UiThread
  public OldTutorialPart21Fragment_ViewBinding(final OldTutorialPart21Fragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the id, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'cancelParing'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelParing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_tutorial, "method 'startTutorial'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTutorial();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
