// Camera library stand-in (com.github.florent37.camerafragment is not served): what the camera fragment tells: which controls may be used.
package com.github.florent37.camerafragment.listeners;

public class CameraFragmentControlsAdapter {
    public void lockControls() {
    }

    public void unLockControls() {
    }

    public void allowCameraSwitching(boolean allow) {
    }

    public void allowRecord(boolean allow) {
    }

    public void setMediaActionSwitchVisible(boolean visible) {
    }
}
