/*
 * Binds the camera screen's views into CameraActivity's fields and connects three clickable views
 * to close, setSmartWatchSelfieMode and requestCameraPermission. The constructor looks each view
 * up under the given root, and each lookup fails on a missing or mistyped view. unbind clears the
 * fields and detaches the listeners, and may run only once.
 */
package br.com.elrotor.ui.Camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Each clickable view is kept so unbind can remove the listener set on it.
   */
  private View leaveView;

  private View activateSmartWatchView;

  private View permissionButtonView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.imageFlash = Utils.findRequiredViewAsType(source, R.id.flash_mode, "field 'imageFlash'", ImageView.class);
    target.changeCamera = Utils.findRequiredViewAsType(source, R.id.change_camera, "field 'changeCamera'", ImageView.class);
    target.mCameraSurface = Utils.findRequiredViewAsType(source, R.id.camera_surface, "field 'mCameraSurface'", SurfaceView.class);
    target.mTakePictureButton = Utils.findRequiredViewAsType(source, R.id.btn_take_picture, "field 'mTakePictureButton'", RelativeLayout.class);
    target.mTutorial = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'mTutorial'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_leave, "method 'close'");
    leaveView = view;
    // Debouncing listeners ignore repeat clicks in quick succession, so a double tap does not call
    // the activity's method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_smart_watch, "method 'setSmartWatchSelfieMode'");
    activateSmartWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSmartWatchSelfieMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_permission, "method 'requestCameraPermission'");
    permissionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestCameraPermission();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // The first call clears target, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageFlash = null;
    target.changeCamera = null;
    target.mCameraSurface = null;
    target.mTakePictureButton = null;
    target.mTutorial = null;

    // Clearing each listener drops the anonymous classes' references to the activity, which the
    // views would otherwise keep alive.
    leaveView.setOnClickListener(null);
    leaveView = null;
    activateSmartWatchView.setOnClickListener(null);
    activateSmartWatchView = null;
    permissionButtonView.setOnClickListener(null);
    permissionButtonView = null;
  }
}
