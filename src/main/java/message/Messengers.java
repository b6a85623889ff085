package message;

import android.content.Context;

/**
 * The messaging connection that the screens share. Each screen takes it with getInstance in
 * onCreate and gives it back with leave in onDestroy; the last leave releases it.
 */
public class Messengers {
    private static Messengers sInstance;

    private int mUsers;

    public static synchronized Messengers getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new Messengers();
        }
        sInstance.mUsers++;
        return sInstance;
    }

    public void leave() {
        synchronized (Messengers.class) {
            if (--mUsers == 0 && sInstance == this) {
                sInstance = null;
            }
        }
    }
}
