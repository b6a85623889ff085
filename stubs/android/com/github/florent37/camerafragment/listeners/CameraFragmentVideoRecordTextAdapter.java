// Camera library stand-in (com.github.florent37.camerafragment is not served): what the camera fragment tells: the texts shown while a video records.
package com.github.florent37.camerafragment.listeners;

public class CameraFragmentVideoRecordTextAdapter {
    public void setRecordSizeText(long size, String text) {
    }

    public void setRecordSizeTextVisible(boolean visible) {
    }

    public void setRecordDurationText(String text) {
    }

    public void setRecordDurationTextVisible(boolean visible) {
    }
}
