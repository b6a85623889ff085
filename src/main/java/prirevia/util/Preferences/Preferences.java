package prirevia.util.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private final SharedPreferences mPrefs;

    public Preferences(Context ctx) {
        mPrefs = ctx.getSharedPreferences("vichat", Context.MODE_PRIVATE);
    }

    public String getNickname() {
        return mPrefs.getString("nickname", "");
    }

    /**
     * True once the user chose not to see the video chat popup again.
     */
    public boolean isVideoChatPopup() {
        return mPrefs.getBoolean("videoChatPopup", false);
    }

    public void setVideoChatPopup() {
        mPrefs.edit().putBoolean("videoChatPopup", true).apply();
    }
}
