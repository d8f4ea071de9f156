/*
 * Connects ClockSettingsFragment's annotated fields and click handlers to views in its inflated
 * layout, and later releases them. The constructor looks up each required view by id, casts it and
 * assigns it to the fragment, then wraps setTime and closeTutorial in debouncing click listeners.
 * unbind reverses all of this and may be called only once.
 */
package br.com.elrotor.ui.Time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClockSettingsFragment_ViewBinding implements Unbinder {
  private ClockSettingsFragment target;

  /**
   * Keeps the set-time button so unbind can remove its listener.
   */
  private View view2131296350;

  /**
   * Keeps the button that calls closeTutorial, for the same reason.
   */
  private View view2131296332;

  @UiThread
  public ClockSettingsFragment_ViewBinding(final ClockSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, naming the field
    // in the message.
    target.mTutorial = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'mTutorial'", LinearLayout.class);
    target.mChangeTime = Utils.findRequiredViewAsType(source, R.id.change_time, "field 'mChangeTime'", RelativeLayout.class);
    target.mEdtHour = Utils.findRequiredViewAsType(source, R.id.edt_hour, "field 'mEdtHour'", EditText.class);
    target.mEdtMinute = Utils.findRequiredViewAsType(source, R.id.edt_minute, "field 'mEdtMinute'", EditText.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.tx_message, "field 'mMessage'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_watch, "field 'mImage'", ImageView.class);
    // One lookup serves both the field and the click handler, so the cast is done separately
    // afterwards.
    view = Utils.findRequiredView(source, R.id.btn_set_time, "field 'mBtnSetTime' and method 'setTime'");
    target.mBtnSetTime = Utils.castView(view, R.id.btn_set_time, "field 'mBtnSetTime'", Button.class);
    view2131296350 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap runs setTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_time, "method 'closeTutorial'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTutorial();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second call fails with IllegalStateException instead of
    // releasing an already released fragment.
    ClockSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTutorial = null;
    target.mChangeTime = null;
    target.mEdtHour = null;
    target.mEdtMinute = null;
    target.mMessage = null;
    target.mImage = null;
    target.mBtnSetTime = null;

    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
