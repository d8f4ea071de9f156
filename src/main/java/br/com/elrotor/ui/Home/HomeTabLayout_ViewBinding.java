/*
 * Binds the views of a HomeTabLayout layout to that fragment's fields, and later releases them,
 * using the ButterKnife Unbinder pattern. The constructor looks up each view by resource id in the
 * source view and writes it straight into the target's fields, so those fields must be visible to
 * this class and the layout must contain every id. unbind clears the same fields and can succeed
 * only once. The target reference held here is what marks the binding as live.
 */
package br.com.elrotor.ui.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeTabLayout_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private HomeTabLayout target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is absent from source or the
   * view is not of the given class, naming the quoted field in its message. A layout change that
   * drops or retypes one of these views therefore fails here, at bind time, rather than later on
   * use.
   */
  @UiThread
  public HomeTabLayout_ViewBinding(HomeTabLayout target, View source) {
    this.target = target;

    target.mWeatherResult = Utils.findRequiredViewAsType(source, R.id.weather_result, "field 'mWeatherResult'", RelativeLayout.class);
    target.mWeatherBackground = Utils.findRequiredViewAsType(source, R.id.weather_background, "field 'mWeatherBackground'", ImageView.class);
    // The field mIconWeather is filled from the id imageView, so here the field and id names do
    // not match.
    target.mIconWeather = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mIconWeather'", ImageView.class);
    target.weatherMax = Utils.findRequiredViewAsType(source, R.id.tv_weather_max, "field 'weatherMax'", TextView.class);
    target.weatherMin = Utils.findRequiredViewAsType(source, R.id.tv_weather_min, "field 'weatherMin'", TextView.class);
    target.weatherCondition = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'weatherCondition'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.btnSteps = Utils.findRequiredViewAsType(source, R.id.btn_steps, "field 'btnSteps'", RelativeLayout.class);
    target.btnSleeps = Utils.findRequiredViewAsType(source, R.id.btn_sleep, "field 'btnSleeps'", RelativeLayout.class);
    target.btnSelfie = Utils.findRequiredViewAsType(source, R.id.btn_selfie, "field 'btnSelfie'", RelativeLayout.class);
    target.btnCalorie = Utils.findRequiredViewAsType(source, R.id.btn_calorie, "field 'btnCalorie'", RelativeLayout.class);
    target.btnHeartRate = Utils.findRequiredViewAsType(source, R.id.btn_herat_rate, "field 'btnHeartRate'", RelativeLayout.class);
    target.mTvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'mTvSteps'", TextView.class);
    target.mTvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'mTvHeartRate'", TextView.class);
    target.mTvCalories = Utils.findRequiredViewAsType(source, R.id.tv_calories, "field 'mTvCalories'", TextView.class);
    target.mTvSleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'mTvSleep'", TextView.class);
    target.mLocationDescription = Utils.findRequiredViewAsType(source, R.id.tv_location_description, "field 'mLocationDescription'", TextView.class);
    // mPermissionScreen is read from the id weather_blur and cast to LinearLayout, so that view in
    // the layout must stay a LinearLayout.
    target.mPermissionScreen = Utils.findRequiredViewAsType(source, R.id.weather_blur, "field 'mPermissionScreen'", LinearLayout.class);
    target.mLocationEnabled = Utils.findRequiredViewAsType(source, R.id.btn_location_enabled, "field 'mLocationEnabled'", Button.class);
    target.mGoals = Utils.findRequiredViewAsType(source, R.id.tv_goals, "field 'mGoals'", TextView.class);
    target.mGoalAchieved = Utils.findRequiredViewAsType(source, R.id.goal_achieved, "field 'mGoalAchieved'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the lines below can still reach
    // the fragment after this binding is marked cleared.
    HomeTabLayout target = this.target;
    // A second call finds the field already null and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here; a view added there needs a matching
    // line here, or the fragment keeps holding that view after unbinding.
    target.mWeatherResult = null;
    target.mWeatherBackground = null;
    target.mIconWeather = null;
    target.weatherMax = null;
    target.weatherMin = null;
    target.weatherCondition = null;
    target.mSwipeRefreshLayout = null;
    target.btnSteps = null;
    target.btnSleeps = null;
    target.btnSelfie = null;
    target.btnCalorie = null;
    target.btnHeartRate = null;
    target.mTvSteps = null;
    target.mTvHeartRate = null;
    target.mTvCalories = null;
    target.mTvSleep = null;
    target.mLocationDescription = null;
    target.mPermissionScreen = null;
    target.mLocationEnabled = null;
    target.mGoals = null;
    target.mGoalAchieved = null;
  }
}
