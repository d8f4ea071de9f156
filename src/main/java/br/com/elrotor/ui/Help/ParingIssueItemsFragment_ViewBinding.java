/*
 * Binds ParingIssueItemsFragment's list and title views from the given root, requiring each to
 * exist with the expected type, and nulls both fields on unbind.
 */
package br.com.elrotor.ui.Help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ParingIssueItemsFragment_ViewBinding implements Unbinder {
  private ParingIssueItemsFragment target;

  @UiThread
  public ParingIssueItemsFragment_ViewBinding(ParingIssueItemsFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.help_center_list, "field 'mListView'", ListView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParingIssueItemsFragment target = this.target;
    // unbind may run once; because target is already cleared, a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTitle = null;
  }
}
