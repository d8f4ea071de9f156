/*
 * Wires HomeHelpFragment's three buttons. It sets the mSmartwatchFeatures field and gives each
 * button a debouncing click listener that calls the matching handler on the fragment. The button
 * views are kept in fields so that unbind can remove their listeners and drop every reference.
 * After that, the fragment's handlers can no longer be reached through these views.
 */
package br.com.elrotor.ui.Help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeHelpFragment_ViewBinding implements Unbinder {
  private HomeHelpFragment target;

  private View viewSmartwatchFeatures;

  private View viewHelp;

  private View viewUserGuide;

  @UiThread
  public HomeHelpFragment_ViewBinding(final HomeHelpFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method: the view is found once, then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.btn_smartwatch_features, "field 'mSmartwatchFeatures' and method 'openSmartwatchFeatures'");
    target.mSmartwatchFeatures = Utils.castView(view, R.id.btn_smartwatch_features, "field 'mSmartwatchFeatures'", LinearLayout.class);
    viewSmartwatchFeatures = view;
    // DebouncingOnClickListener filters repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openSmartwatchFeatures();
      }
    });
    // The help and user guide buttons have no field on the fragment and are only kept here for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'openHelpCenter'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openHelpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_guide, "method 'openUserGuide'");
    viewUserGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openUserGuide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than touch the views again.
    this.target = null;

    target.mSmartwatchFeatures = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through their callbacks.
    viewSmartwatchFeatures.setOnClickListener(null);
    viewSmartwatchFeatures = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewUserGuide.setOnClickListener(null);
    viewUserGuide = null;
  }
}
