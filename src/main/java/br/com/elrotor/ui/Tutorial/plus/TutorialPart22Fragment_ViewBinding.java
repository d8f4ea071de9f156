/*
 * Connects TutorialPart22Fragment's btn_next view to its close method and disconnects it on
 * unbind.
 */
package br.com.elrotor.ui.Tutorial.plus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialPart22Fragment_ViewBinding implements Unbinder {
  private TutorialPart22Fragment target;

  private View view2131296341;

  @UiThread
  public TutorialPart22Fragment_ViewBinding(final TutorialPart22Fragment target,
      View source) {
    this.target = target;

    View view;
    // A layout without btn_next makes this throw, naming close in the message.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'close'");
    view2131296341 = view;
    // The debouncing listener lets a double tap reach close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing the listener stops the view from referring to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
