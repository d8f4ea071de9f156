package br.com.elrotor.ui.Sedentarism;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the five interval radio buttons and clears them on unbind.
 */
public class SedentarismFragment_ViewBinding implements Unbinder {
  private SedentarismFragment target;

  @UiThread
  public SedentarismFragment_ViewBinding(SedentarismFragment target, View source) {
    this.target = target;

    // Every button is required; a missing id or a non-RadioButton view fails during bind.
    target.mBtnNever = Utils.findRequiredViewAsType(source, R.id.never, "field 'mBtnNever'", RadioButton.class);
    target.mBtn30min = Utils.findRequiredViewAsType(source, R.id.min_30, "field 'mBtn30min'", RadioButton.class);
    target.mBtn60min = Utils.findRequiredViewAsType(source, R.id.min_60, "field 'mBtn60min'", RadioButton.class);
    target.mBtn120min = Utils.findRequiredViewAsType(source, R.id.min_120, "field 'mBtn120min'", RadioButton.class);
    target.mBtn240min = Utils.findRequiredViewAsType(source, R.id.min_240, "field 'mBtn240min'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SedentarismFragment target = this.target;
    // A second unbind throws, so each binding instance may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the fragment holds no views after unbind.
    target.mBtnNever = null;
    target.mBtn30min = null;
    target.mBtn60min = null;
    target.mBtn120min = null;
    target.mBtn240min = null;
  }
}
