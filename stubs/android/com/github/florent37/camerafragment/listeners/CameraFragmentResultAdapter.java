// Camera library stand-in (com.github.florent37.camerafragment is not served): what the camera fragment tells: the result of a capture.
package com.github.florent37.camerafragment.listeners;

public class CameraFragmentResultAdapter {
    public void onVideoRecorded(String filePath) {
    }

    public void onPhotoTaken(byte[] bytes, String filePath) {
    }
}
