/*
 * Wires the back and start buttons of TutorialPart21Fragment to cancelParing and startTutorial,
 * and removes both listeners on unbind.
 */
package br.com.elrotor.ui.Tutorial.plus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialPart21Fragment_ViewBinding implements Unbinder {
  private TutorialPart21Fragment target;

  private View view2131296317;

  private View view2131296357;

  @UiThread
  public TutorialPart21Fragment_ViewBinding(final TutorialPart21Fragment target,
      View source) {
    this.target = target;

    View view;
    // A missing btn_back or btn_start_tutorial throws, with the bound method's name in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'cancelParing'");
    view2131296317 = view;
    // The debouncing listener drops clicks until the main thread has run again, so a double tap on
    // back opens one dialog.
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
    // Calling unbind twice throws. Both listeners are cleared so the views no longer refer to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
