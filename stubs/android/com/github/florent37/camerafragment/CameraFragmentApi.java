// Camera library stand-in (com.github.florent37.camerafragment is not served): the calls that CameraActivity makes on the camera fragment.
package com.github.florent37.camerafragment;

import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;

public interface CameraFragmentApi {
    void takePhotoOrCaptureVideo(CameraFragmentResultAdapter resultListener, String directoryPath, String fileName);

    void switchActionPhotoVideo();

    void switchCameraTypeFrontBack();

    void openSettingDialog();

    void toggleFlashMode();
}
