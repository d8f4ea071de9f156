/*
 * Connects a FindMyWatchFragment to its layout. The constructor looks up the watch image and the
 * pulsator by id and stores them in the fragment's fields, then wires the radar button to
 * startRadar; unbind undoes all of it. Unbind may run once per binding, because a second call
 * throws.
 */
package br.com.elrotor.ui.Watch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class FindMyWatchFragment_ViewBinding implements Unbinder {
  private FindMyWatchFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the radar button.
   */
  private View viewStartRadar;

  @UiThread
  public FindMyWatchFragment_ViewBinding(final FindMyWatchFragment target, View source) {
    this.target = target;

    View view;
    target.mIvWatch = Utils.findRequiredViewAsType(source, R.id.iv_watch, "field 'mIvWatch'", ImageView.class);
    target.mPulsator = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'mPulsator'", PulsatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start_radar, "method 'startRadar'");
    viewStartRadar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is cast to Button before startRadar gets it, and castParam fails if the
        // view with that id is some other widget.
        target.startRadar(Utils.<Button>castParam(clickedView, "doClick", 0, "startRadar", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindMyWatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWatch = null;
    target.mPulsator = null;

    viewStartRadar.setOnClickListener(null);
    viewStartRadar = null;
  }
}
