/*
 * Connects a SettingsTabLayout to the views inside its inflated settings layout and routes taps on
 * those views to the layout's handler methods. The constructor looks up each id in the source
 * view, stores the result in the target's field where one exists, and attaches a ButterKnife
 * DebouncingOnClickListener that forwards the click. Every view that gets a listener is also kept
 * in a private field here, so that unbind can later detach the listener. The constructor must run
 * on the UI thread after the source view hierarchy exists, and unbind may be called only once
 * after that.
 */
package br.com.elrotor.ui.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsTabLayout_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value is how unbind tells that the
   * bindings have already been released.
   */
  private SettingsTabLayout target;

  /**
   * These sixteen fields hold only the views that receive a click listener. Unbind uses them to
   * call setOnClickListener(null), because the target does not keep a field for every one of these
   * views.
   */
  private View viewHelp;

  private View viewRowAlarm;

  private View viewRowAbout;

  private View viewSetTime;

  private View viewSedentarism;

  private View viewFindMyWatch;

  private View viewConnect;

  private View viewSmartwatchFeatures;

  private View viewWaterConsume;

  private View viewRowNotification;

  private View viewRowUpdate;

  private View viewGoals;

  private View viewChangeModel;

  private View viewUnbind;

  private View viewApplicationFeatures;

  private View viewUserGuide;

  @UiThread
  public SettingsTabLayout_ViewBinding(final SettingsTabLayout target, View source) {
    this.target = target;

    // One local variable is reused for each lookup in turn. Each listener is attached to the view
    // that was just found, before the variable is reassigned.
    View view;
    // findRequiredView fails with an exception when the id is absent from the source hierarchy.
    // The description string names the field and method so that the error says which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'clickHelpItem'");
    // castView checks the found view against LinearLayout, so the layout element for this id must
    // be a LinearLayout or binding fails here.
    target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", LinearLayout.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to LinearLayout before passing it to the handler. The
        // zeros are the listener's and the handler's parameter positions, which only appear in the
        // error message if the cast fails.
        target.clickHelpItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickHelpItem", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.row_alarm, "field 'rowAlarm' and method 'clickAlarmItem'");
    target.rowAlarm = Utils.castView(view, R.id.row_alarm, "field 'rowAlarm'", LinearLayout.class);
    viewRowAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlarmItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickAlarmItem", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.row_about, "field 'rowAbout' and method 'clickOpenAboutAppActivity'");
    target.rowAbout = Utils.castView(view, R.id.row_about, "field 'rowAbout'", LinearLayout.class);
    viewRowAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenAboutAppActivity(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickOpenAboutAppActivity", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_time, "field 'btnTime' and method 'clickSetTime'");
    target.btnTime = Utils.castView(view, R.id.btn_set_time, "field 'btnTime'", LinearLayout.class);
    viewSetTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetTime(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickSetTime", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sedentarism, "field 'btnSedentarism' and method 'clickSedentarismItem'");
    target.btnSedentarism = Utils.castView(view, R.id.btn_sedentarism, "field 'btnSedentarism'", LinearLayout.class);
    viewSedentarism = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSedentarismItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickSedentarismItem", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_my_watch, "field 'btnFindMyWatch' and method 'clickFindMyWatch'");
    target.btnFindMyWatch = Utils.castView(view, R.id.btn_find_my_watch, "field 'btnFindMyWatch'", LinearLayout.class);
    viewFindMyWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFindMyWatch(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickFindMyWatch", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'clickConnectItem'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", LinearLayout.class);
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnectItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickConnectItem", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_smartwatch_features, "field 'btnSmartWatchFeature' and method 'clickSmartWatchFeatureItem'");
    target.btnSmartWatchFeature = Utils.castView(view, R.id.btn_smartwatch_features, "field 'btnSmartWatchFeature'", LinearLayout.class);
    viewSmartwatchFeatures = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSmartWatchFeatureItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickSmartWatchFeatureItem", 0));
      }
    });
    // These four views get no click handler, so they are bound with findRequiredViewAsType. No
    // private view field is kept for them, and unbind only nulls the target's fields.
    target.tvNameBand = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNameBand'", TextView.class);
    // The tvModelBand field is bound to the tv_email id. Renaming either the field or the id in
    // the layout must keep this pairing.
    target.tvModelBand = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvModelBand'", TextView.class);
    target.mIvWatch = Utils.findRequiredViewAsType(source, R.id.iv_watch, "field 'mIvWatch'", ImageView.class);
    target.mSwitchFeed = Utils.findRequiredViewAsType(source, R.id.swt_enabled_feed, "field 'mSwitchFeed'", Switch.class);
    // From here on each view only triggers a handler, and the target has no field for it. The
    // private view field is therefore the only reference that unbind can use.
    view = Utils.findRequiredView(source, R.id.btn_water_consume, "method 'clickWaterComsume'");
    viewWaterConsume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // These handlers still receive the view cast to LinearLayout. Because no field cast
        // happens at bind time for these ids, a layout element of another type would fail only
        // when it is tapped.
        target.clickWaterComsume(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickWaterComsume", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.row_notification, "method 'clickOpenNotificationAppList'");
    viewRowNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenNotificationAppList(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickOpenNotificationAppList", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.row_update, "method 'clickOpenUpdateActivity'");
    viewRowUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenUpdateActivity(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickOpenUpdateActivity", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goals, "method 'clickSetGoalItem'");
    viewGoals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetGoalItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "clickSetGoalItem", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trocar_modelo, "method 'clickChangeModel'");
    viewChangeModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickChangeModel, unbind, openApplicationFeature and openUserGuide take no parameters,
        // so no castParam is needed and the clicked view is ignored.
        target.clickChangeModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'unbind'");
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls SettingsTabLayout's own unbind method, not the Unbinder method of this
        // binding class.
        target.unbind();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_application_features, "method 'openApplicationFeature'");
    viewApplicationFeatures = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openApplicationFeature();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_guide, "method 'openUserGuide'");
    viewUserGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserGuide();
      }
    });
  }

  /**
   * This method can run only once per binding. A second call throws IllegalStateException because
   * target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsTabLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else is released, so that any later call is stopped by
    // the check above.
    this.target = null;

    // Nulling the target's view fields leaves the layout holding no views once it is unbound. Code
    // in SettingsTabLayout that reads these fields after this point will see null.
    target.btnHelp = null;
    target.rowAlarm = null;
    target.rowAbout = null;
    target.btnTime = null;
    target.btnSedentarism = null;
    target.btnFindMyWatch = null;
    target.btnConnect = null;
    target.btnSmartWatchFeature = null;
    target.tvNameBand = null;
    target.tvModelBand = null;
    target.mIvWatch = null;
    target.mSwitchFeed = null;

    // Each anonymous listener captures the target, so the listeners are removed from their views
    // as well as dropping this binding's view references.
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewRowAlarm.setOnClickListener(null);
    viewRowAlarm = null;
    viewRowAbout.setOnClickListener(null);
    viewRowAbout = null;
    viewSetTime.setOnClickListener(null);
    viewSetTime = null;
    viewSedentarism.setOnClickListener(null);
    viewSedentarism = null;
    viewFindMyWatch.setOnClickListener(null);
    viewFindMyWatch = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
    viewSmartwatchFeatures.setOnClickListener(null);
    viewSmartwatchFeatures = null;
    viewWaterConsume.setOnClickListener(null);
    viewWaterConsume = null;
    viewRowNotification.setOnClickListener(null);
    viewRowNotification = null;
    viewRowUpdate.setOnClickListener(null);
    viewRowUpdate = null;
    viewGoals.setOnClickListener(null);
    viewGoals = null;
    viewChangeModel.setOnClickListener(null);
    viewChangeModel = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
    viewApplicationFeatures.setOnClickListener(null);
    viewApplicationFeatures = null;
    viewUserGuide.setOnClickListener(null);
    viewUserGuide = null;
  }
}
