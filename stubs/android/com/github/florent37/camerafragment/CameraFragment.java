// Camera library stand-in (com.github.florent37.camerafragment is not served): the camera
// fragment, a plain preview area. There is no camera here: its stand-in device below makes frames of
// one colour and writes them as real files, a JPEG photo or a Motion JPEG video.
package com.github.florent37.camerafragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class CameraFragment extends Fragment implements CameraFragmentApi {
    private static final String TAG = "CameraFragment";
    private static final String DEVICE_STORAGE = "/storage/emulated/0";
    // The settings dialog's choices: the size of the photos and of the video frames.
    private static final String[] QUALITIES = {"Low 320x240", "Medium 640x480", "High 1280x720"};
    private static final int[][] SIZES = {{320, 240}, {640, 480}, {1280, 720}};

    private final Handler mHandler = new Handler();
    private CameraFragmentStateAdapter mStateListener = new CameraFragmentStateAdapter();
    private CameraFragmentControlsAdapter mControlsListener = new CameraFragmentControlsAdapter();
    private CameraFragmentVideoRecordTextAdapter mTextListener = new CameraFragmentVideoRecordTextAdapter();
    private boolean mFront;
    private boolean mVideo;
    private int mFlash; // auto, on, off
    private int mQuality = 1;
    private OutputStream mRecording;
    private File mRecordFile;
    private int[] mRecordSize;
    private int mRecordSeconds;

    private final Runnable mRecordFrame = new Runnable() {
        @Override
        public void run() {
            try {
                mRecording.write(frame(mRecordSize));
                mRecording.flush();
            } catch (IOException e) {
                Log.e(TAG, "video frame not written", e);
            }
            long size = mRecordFile.length();
            mTextListener.setRecordSizeText(size, String.format(Locale.US, "%.2f Mb", size / 1048576.0));
            mTextListener.setRecordDurationText(String.format(Locale.US, "%02d:%02d", mRecordSeconds / 60, mRecordSeconds % 60));
            mRecordSeconds++;
            mHandler.postDelayed(this, 1000);
        }
    };

    public static CameraFragment newInstance(Configuration configuration) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putSerializable("configuration", configuration);
        fragment.setArguments(args);
        return fragment;
    }

    public void setStateListener(CameraFragmentStateAdapter stateListener) {
        mStateListener = stateListener;
    }

    public void setControlsListener(CameraFragmentControlsAdapter controlsListener) {
        mControlsListener = controlsListener;
    }

    public void setTextListener(CameraFragmentVideoRecordTextAdapter textListener) {
        mTextListener = textListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = (Configuration) getArguments().getSerializable("configuration");
        mFront = configuration.getCamera() == Configuration.CAMERA_FACE_FRONT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preview is a plain text view, whereas the library shows the live camera image.
        TextView preview = new TextView(getContext());
        preview.setBackgroundColor(Color.BLACK);
        preview.setTextColor(Color.LTGRAY);
        preview.setText("Camera preview");
        return preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCamera();
        showFlash();
        showMediaAction();
        // Photo and video are both allowed, so the switch between them is offered.
        mControlsListener.setMediaActionSwitchVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        if (mRecording != null) {
            stopRecording();
        }
    }

    @Override
    public void takePhotoOrCaptureVideo(final CameraFragmentResultAdapter resultListener, String directoryPath, String fileName) {
        // The device's shared storage is where the host keeps external storage.
        final File directory = directoryPath.startsWith(DEVICE_STORAGE)
                ? new File(Environment.getExternalStorageDirectory(), directoryPath.substring(DEVICE_STORAGE.length()))
                : new File(directoryPath);
        directory.mkdirs();
        if (!mVideo) {
            final File file = new File(directory, fileName + ".jpg");
            final byte[] bytes = frame(SIZES[mQuality]);
            mControlsListener.lockControls();
            // The shutter: the photo is written after the controls are locked.
            mHandler.post(() -> {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                } catch (IOException e) {
                    Log.e(TAG, "photo not written", e);
                    return;
                } finally {
                    mControlsListener.unLockControls();
                }
                resultListener.onPhotoTaken(bytes, file.getPath());
            });
        } else if (mRecording == null) {
            // Video is stored as JPEG frames appended once a second in a .mjpeg file, whereas the
            // library records video from the camera.
            mRecordFile = new File(directory, fileName + ".mjpeg");
            try {
                mRecording = new FileOutputStream(mRecordFile);
            } catch (IOException e) {
                Log.e(TAG, "video not started", e);
                return;
            }
            mRecordSize = SIZES[mQuality];
            mControlsListener.lockControls();
            // The record button stays free to stop the recording.
            mControlsListener.allowRecord(true);
            mStateListener.onStartVideoRecord(mRecordFile);
            mStateListener.onRecordStateVideoInProgress();
            mTextListener.setRecordDurationTextVisible(true);
            mTextListener.setRecordSizeTextVisible(true);
            mRecordSeconds = 0;
            mRecordFrame.run();
        } else {
            stopRecording();
            mControlsListener.unLockControls();
            mTextListener.setRecordDurationTextVisible(false);
            mStateListener.onStopVideoRecord();
            mStateListener.onRecordStateVideoReadyForRecord();
            resultListener.onVideoRecorded(mRecordFile.getPath());
        }
    }

    private void stopRecording() {
        mHandler.removeCallbacks(mRecordFrame);
        try {
            mRecording.close();
        } catch (IOException e) {
            // every frame was flushed when it was written
        }
        mRecording = null;
    }

    private byte[] frame(int[] size) {
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        // Every photo and video frame is one solid colour per lens, compressed as JPEG, whereas
        // the library takes its pictures from the device camera.
        bitmap.eraseColor(mFront ? 0xFF8E24AA : 0xFF1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Override
    public void switchActionPhotoVideo() {
        mVideo = !mVideo;
        showMediaAction();
    }

    @Override
    public void switchCameraTypeFrontBack() {
        mFront = !mFront;
        showCamera();
    }

    @Override
    public void openSettingDialog() {
        new AlertDialog.Builder(getContext()).setTitle("Quality").setSingleChoiceItems(QUALITIES, mQuality, (dialog, which) -> {
            mQuality = which;
            dialog.dismiss();
        }).show();
    }

    @Override
    public void toggleFlashMode() {
        mFlash = (mFlash + 1) % 3;
        showFlash();
    }

    private void showCamera() {
        if (mFront) {
            mStateListener.onCurrentCameraFront();
        } else {
            mStateListener.onCurrentCameraBack();
        }
    }

    private void showFlash() {
        if (mFlash == 0) {
            mStateListener.onFlashAuto();
        } else if (mFlash == 1) {
            mStateListener.onFlashOn();
        } else {
            mStateListener.onFlashOff();
        }
    }

    private void showMediaAction() {
        if (mVideo) {
            mStateListener.onCameraSetupForVideo();
        } else {
            mStateListener.onCameraSetupForPhoto();
        }
    }
}
