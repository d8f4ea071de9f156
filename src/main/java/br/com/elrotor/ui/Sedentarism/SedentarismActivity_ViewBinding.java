/*
 * Points the activity's toolbar field at the Toolbar with id my_toolbar and clears it again on
 * unbind, through Butterknife's Unbinder.
 */
package br.com.elrotor.ui.Sedentarism;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SedentarismActivity_ViewBinding implements Unbinder {
  private SedentarismActivity target;

  @UiThread
  public SedentarismActivity_ViewBinding(SedentarismActivity target) {
    // Without a source view, lookup runs against the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SedentarismActivity_ViewBinding(SedentarismActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SedentarismActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
