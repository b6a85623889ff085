/*
 * Hosts a rear-facing camera fragment from the camerafragment library and wires the activity's own
 * controls to it. onCreate binds the views and calls addCamera, which places the fragment under
 * the "camera" tag and installs three listeners that mirror the fragment's state onto the switch,
 * flash, record and text widgets. Each click handler looks the fragment up again by that same tag
 * and forwards the tap to it. A taken photo opens the library's preview screen with request code
 * 1. onActivityResult then hands the file path back to the caller, stays for a retake, or closes.
 */
package prirevia.page.common;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresPermission;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dongsoo.vichat.R;
import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.CameraFragmentApi;
import com.github.florent37.camerafragment.PreviewActivity;
import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;
import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.MediaActionSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;

import prirevia.util.log.FouLog;

import java.io.File;

import message.Messengers;

public class CameraActivity extends AppCompatActivity {
    /**
     * Used both when the fragment is added in addCamera and when getCameraFragment looks it up, so
     * the two always refer to the same fragment; changing one use without the other makes every
     * lookup return null.
     */
    private final String TAG = "camera";

    @BindView(R.id.cameraLayout)
    View cameraLayout;

    @BindView(R.id.addCameraButton)
    View addCameraButton;


    @BindView(R.id.front_back_camera_switcher)
    CameraSwitchView cameraSwitchView;
    @BindView(R.id.flash_switch_view)
    FlashSwitchView flashSwitchView;
    @BindView(R.id.photo_video_camera_switcher)
    MediaActionSwitchView mediaActionSwitchView;
    @BindView(R.id.record_button)
    RecordButton recordButton;
    @BindView(R.id.record_size_mb_text)
    TextView recordSizeText;
    @BindView(R.id.settings_view)
    CameraSettingsView settingsView;
    @BindView(R.id.record_duration_text)
    TextView recordDurationText;


    private Context mCtx;
    /**
     * Obtained through getInstance in onCreate and released with leave() in onDestroy, so those
     * two calls bracket this activity's use of it.
     */
    private Messengers mMessengers;

    /**
     * Compared in onActivityResult with the "response_code_arg" extra returned by the preview
     * screen; 900 confirms, 901 retakes, 902 cancels.
     */
    private final int ACTION_CONFIRM = 900;
    private final int ACTION_RETAKE = 901;
    private final int ACTION_CANCEL = 902;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        mCtx = this;
        mMessengers = Messengers.getInstance(mCtx);

        //초기값 설정
        mediaActionSwitchView.setVisibility(View.GONE);
        // Settings stays hidden until onStopVideoRecord shows it, and the media switch stays
        // hidden until the fragment calls setMediaActionSwitchVisible.
        settingsView.setVisibility(View.GONE);

        try {
            addCamera();
        } catch (SecurityException e) {
        }
    }


    @Override
    protected void onDestroy() {
        mMessengers.leave();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Apart from the base call this only writes a log line; no other pause work happens here.
        FouLog.e("Receiver unregister");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick(R.id.record_button)
    public void onRecordButtonClicked() {
        // Null until addCamera has added the fragment, so a tap before that does nothing.
        final CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.takePhotoOrCaptureVideo(new CameraFragmentResultAdapter() {
                                                       @Override
                                                       public void onVideoRecorded(String filePath) {
                                                           // A recorded video only produces a toast with its
                                                           // path; unlike a photo, it never reaches the preview
                                                           // screen or the caller.
                                                           Toast.makeText(getBaseContext(), "onVideoRecorded " + filePath, Toast.LENGTH_SHORT).show();
                                                       }

                                                       @Override
                                                       public void onPhotoTaken(byte[] bytes, String filePath) {
                                                           // Request code 1 is the only code onActivityResult
                                                           // handles, so the preview result is routed back
                                                           // there.
                                                           startActivityForResult(PreviewActivity.newIntentPhoto(CameraActivity.this, filePath), 1);
                                                       }
                                                   }, "/storage/emulated/0/Pictures/example"
                    , "photo0");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request code, or a result other than RESULT_OK such as the user backing out of
        // the preview, leaves the camera open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A missing extra yields 0, which matches none of the three actions, so the camera
            // simply stays open.
            final int responseCode = intent.getIntExtra("response_code_arg", 0);
            if (responseCode == ACTION_CONFIRM) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("file_path_arg", intent.getStringExtra("file_path_arg"));
                // The caller receives the confirmed photo's path under the same "file_path_arg"
                // key the preview screen used.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else if (responseCode == ACTION_RETAKE) {
                // stay on the camera to take another photo
            } else if (responseCode == ACTION_CANCEL) {
                // No setResult is called, so the caller gets the default RESULT_CANCELED with no
                // data.
                finish();
            }
        }
    }

    @OnClick(R.id.photo_video_camera_switcher)
    public void onMediaActionSwitchClicked() {
        FouLog.e("CAMERA FRAGMENT");
        final CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            // Switches the fragment between photo and video mode; the fragment then reports the
            // new mode through onCameraSetupForPhoto or onCameraSetupForVideo in the state
            // listener.
            cameraFragment.switchActionPhotoVideo();
        } else {
            FouLog.e("CAMERA FRAGMENT NULL");
        }
    }

    @OnClick(R.id.front_back_camera_switcher)
    public void onSwitchCameraClicked() {
        final CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.switchCameraTypeFrontBack();
        }
    }

    @OnClick(R.id.settings_view)
    public void onSettingsClicked() {
        final CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.openSettingDialog();
        }
    }

    @OnClick(R.id.flash_switch_view)
    public void onFlashSwitchClicked() {
        final CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.toggleFlashMode();
        }
    }


    @RequiresPermission(permission.CAMERA)
    public void addCamera() {
        // Swaps the placeholder button for the camera area before the fragment is attached into
        // it.
        addCameraButton.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);
        try {
            // The configuration fixes the starting camera to the rear one; onSwitchCameraClicked
            // can flip it later.
            final CameraFragment cameraFragment = CameraFragment.newInstance(new Configuration.Builder()
                    .setCamera(Configuration.CAMERA_FACE_REAR).build());

            // replace removes any fragment already in R.id.content, so calling addCamera again
            // leaves one camera fragment. commitAllowingStateLoss commits even after the activity
            // state is saved, instead of throwing; the change can then be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, cameraFragment, TAG).commitAllowingStateLoss();
            if (cameraFragment != null) {
                // Each state callback only updates a widget to match the fragment, so the widgets
                // never decide camera, flash or mode themselves.
                cameraFragment.setStateListener(new CameraFragmentStateAdapter() {

                    @Override
                    public void onCurrentCameraBack() {
                        cameraSwitchView.displayBackCamera();
                    }

                    @Override
                    public void onCurrentCameraFront() {
                        cameraSwitchView.displayFrontCamera();
                    }

                    @Override
                    public void onFlashAuto() {
                        flashSwitchView.displayFlashAuto();
                    }

                    @Override
                    public void onFlashOn() {
                        flashSwitchView.displayFlashOn();
                    }

                    @Override
                    public void onFlashOff() {
                        flashSwitchView.displayFlashOff();
                    }

                    @Override
                    public void onCameraSetupForPhoto() {
                        mediaActionSwitchView.displayActionWillSwitchVideo();

                        recordButton.displayPhotoState();
                        // Flash is offered only in photo mode; onCameraSetupForVideo hides it
                        // again.
                        flashSwitchView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCameraSetupForVideo() {
                        mediaActionSwitchView.displayActionWillSwitchPhoto();

                        recordButton.displayVideoRecordStateReady();
                        flashSwitchView.setVisibility(View.GONE);
                    }

                    // Left empty, so the controls keep their orientation whatever rotation the
                    // fragment reports.
                    @Override
                    public void shouldRotateControls(int degrees) {
                    }

                    @Override
                    public void onRecordStateVideoReadyForRecord() {
                        recordButton.displayVideoRecordStateReady();
                    }

                    @Override
                    public void onRecordStateVideoInProgress() {
                        recordButton.displayVideoRecordStateInProgress();
                    }

                    @Override
                    public void onRecordStatePhoto() {
                        recordButton.displayPhotoState();
                    }

                    @Override
                    public void onStopVideoRecord() {
                        // When recording stops, the size readout is hidden and the settings view,
                        // hidden since onCreate, becomes available.
                        recordSizeText.setVisibility(View.GONE);
                        settingsView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStartVideoRecord(File outputFile) {
                    }
                });

                cameraFragment.setControlsListener(new CameraFragmentControlsAdapter() {
                    @Override
                    public void lockControls() {
                        // Lock and unlock toggle the same four controls; the photo/video switch is
                        // not part of either set.
                        cameraSwitchView.setEnabled(false);
                        recordButton.setEnabled(false);
                        settingsView.setEnabled(false);
                        flashSwitchView.setEnabled(false);
                    }

                    @Override
                    public void unLockControls() {
                        cameraSwitchView.setEnabled(true);
                        recordButton.setEnabled(true);
                        settingsView.setEnabled(true);
                        flashSwitchView.setEnabled(true);
                    }

                    @Override
                    public void allowCameraSwitching(boolean allow) {
                        // GONE removes the switch from layout, while setMediaActionSwitchVisible
                        // below uses INVISIBLE, which keeps its space.
                        cameraSwitchView.setVisibility(allow ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void allowRecord(boolean allow) {
                        recordButton.setEnabled(allow);
                    }

                    @Override
                    public void setMediaActionSwitchVisible(boolean visible) {
                        mediaActionSwitchView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    }
                });

                cameraFragment.setTextListener(new CameraFragmentVideoRecordTextAdapter() {
                    @Override
                    public void setRecordSizeText(long size, String text) {
                        // Only the formatted text is shown; the numeric size argument is not used.
                        recordSizeText.setText(text);
                    }

                    @Override
                    public void setRecordSizeTextVisible(boolean visible) {
                        recordSizeText.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void setRecordDurationText(String text) {
                        recordDurationText.setText(text);
                    }

                    @Override
                    public void setRecordDurationTextVisible(boolean visible) {
                        recordDurationText.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
            }
        } catch (SecurityException e) {
            // A missing camera permission is only logged, and the layout stays switched to the
            // camera area.
            FouLog.e("CAMERA :: " + e.getMessage());
        }
    }


    private CameraFragmentApi getCameraFragment() {
        // Returns null when no fragment carries the tag; a different fragment type under that tag
        // would make the cast throw ClassCastException.
        return (CameraFragmentApi) getSupportFragmentManager().findFragmentByTag(TAG);
    }
}
