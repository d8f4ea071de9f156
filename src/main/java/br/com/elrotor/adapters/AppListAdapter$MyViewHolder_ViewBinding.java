/*
 * Binds and releases the three views of an AppListAdapter row holder. The constructor finds each
 * id in the row view and assigns it to the matching holder field.
 */
package br.com.elrotor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AppListAdapter.MyViewHolder target;

  @UiThread
  public AppListAdapter$MyViewHolder_ViewBinding(AppListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type.
    target.logo = Utils.findRequiredViewAsType(source, R.id.launcher, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.isEnabled = Utils.findRequiredViewAsType(source, R.id.checked, "field 'isEnabled'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListAdapter.MyViewHolder target = this.target;
    // unbind clears the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.isEnabled = null;
  }
}
