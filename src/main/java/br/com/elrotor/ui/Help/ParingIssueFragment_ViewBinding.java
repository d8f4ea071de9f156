/*
 * Binds ParingIssueFragment's mListView to the lv_information view and clears it on unbind.
 * Utils.findRequiredViewAsType fails if the view is missing or is not a ListView.
 */
package br.com.elrotor.ui.Help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ParingIssueFragment_ViewBinding implements Unbinder {
  private ParingIssueFragment target;

  @UiThread
  public ParingIssueFragment_ViewBinding(ParingIssueFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_information, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParingIssueFragment target = this.target;
    // Only the first unbind succeeds; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
