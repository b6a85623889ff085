/*
 * Connects CameraActivity's annotated fields to views in a view tree and routes five of those
 * views' clicks to the activity's click methods; unbind undoes both. The one-argument constructor
 * uses the activity window's decor view as that tree. All lookups run in the constructor, so the
 * activity's layout must already be set when binding happens.
 */
package prirevia.page.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dongsoo.vichat.R;
import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.MediaActionSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private CameraActivity target;

  /**
   * Each of these five fields keeps a view that received a click listener, so unbind can detach
   * exactly those listeners.
   */
  private View view2131296423;

  private View view2131296411;

  private View view2131296570;

  private View view2131296590;

  private View view2131296627;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the tree, so a layout missing any of
    // these views fails at bind time rather than on first use.
    target.cameraLayout = Utils.findRequiredView(source, R.id.cameraLayout, "field 'cameraLayout'");
    target.addCameraButton = Utils.findRequiredView(source, R.id.addCameraButton, "field 'addCameraButton'");
    view = Utils.findRequiredView(source, R.id.front_back_camera_switcher, "field 'cameraSwitchView' and method 'onSwitchCameraClicked'");
    // castView checks the found view against the declared widget class, so a mismatched layout
    // type fails here with the field name in the message.
    target.cameraSwitchView = Utils.castView(view, R.id.front_back_camera_switcher, "field 'cameraSwitchView'", CameraSwitchView.class);
    view2131296423 = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before calling
    // onSwitchCameraClicked; the other four click targets use the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_switch_view, "field 'flashSwitchView' and method 'onFlashSwitchClicked'");
    target.flashSwitchView = Utils.castView(view, R.id.flash_switch_view, "field 'flashSwitchView'", FlashSwitchView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_video_camera_switcher, "field 'mediaActionSwitchView' and method 'onMediaActionSwitchClicked'");
    target.mediaActionSwitchView = Utils.castView(view, R.id.photo_video_camera_switcher, "field 'mediaActionSwitchView'", MediaActionSwitchView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaActionSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_button, "field 'recordButton' and method 'onRecordButtonClicked'");
    target.recordButton = Utils.castView(view, R.id.record_button, "field 'recordButton'", RecordButton.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordButtonClicked();
      }
    });
    // Views with no click method are looked up and type-checked in one call and need no stored
    // reference.
    target.recordSizeText = Utils.findRequiredViewAsType(source, R.id.record_size_mb_text, "field 'recordSizeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_view, "field 'settingsView' and method 'onSettingsClicked'");
    target.settingsView = Utils.castView(view, R.id.settings_view, "field 'settingsView'", CameraSettingsView.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    target.recordDurationText = Utils.findRequiredViewAsType(source, R.id.record_duration_text, "field 'recordDurationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // Calling unbind twice throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraLayout = null;
    target.addCameraButton = null;
    target.cameraSwitchView = null;
    target.flashSwitchView = null;
    target.mediaActionSwitchView = null;
    target.recordButton = null;
    target.recordSizeText = null;
    target.settingsView = null;
    target.recordDurationText = null;

    // The anonymous listeners hold the activity, so detaching them lets the activity be released
    // even if the views outlive it.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
