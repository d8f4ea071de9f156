/*
 * Connects HelpListItemFragment's mListView to the help_center_list view inside the given root and
 * clears that field again on unbind. Utils.findRequiredViewAsType looks up the view and checks
 * that it is a ListView.
 */
package br.com.elrotor.ui.Help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HelpListItemFragment_ViewBinding implements Unbinder {
  private HelpListItemFragment target;

  @UiThread
  public HelpListItemFragment_ViewBinding(HelpListItemFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.help_center_list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListItemFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
