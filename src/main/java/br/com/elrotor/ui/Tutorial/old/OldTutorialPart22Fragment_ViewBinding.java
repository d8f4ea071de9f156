/*
 * Wires the btn_next view of OldTutorialPart22Fragment to its close method and removes that wiring
 * on unbind.
 */
package br.com.elrotor.ui.Tutorial.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OldTutorialPart22Fragment_ViewBinding implements Unbinder {
  private OldTutorialPart22Fragment target;

  private View view2131296341;

  @UiThread
  public OldTutorialPart22Fragment_ViewBinding(final OldTutorialPart22Fragment target,
      View source) {
    this.target = target;

    View view;
    // Throws with a message naming close when the layout has no btn_next view.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'close'");
    view2131296341 = view;
    // The debouncing listener drops further clicks until the main thread has run again, so a quick
    // double tap calls close once.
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
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
