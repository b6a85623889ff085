/*
 * Writes error messages to logcat under one fixed tag.
 */
package prirevia.util.log;

import android.util.Log;

public class FouLog {
    private static final String TAG = "FouLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
