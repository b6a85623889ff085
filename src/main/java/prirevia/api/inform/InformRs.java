/*
 * Holds the user's point balance and the prices of a video call and of a message, read from the
 * inform answer; a missing or non-numeric field makes the constructor throw.
 */
package prirevia.api.inform;

import org.json.JSONException;
import org.json.JSONObject;

public class InformRs {
    private final int curPoint;
    private final int videoPrice;
    private final int msgPrice;

    public InformRs(JSONObject json) throws JSONException {
        curPoint = json.getInt("curPoint");
        videoPrice = json.getInt("videoPrice");
        msgPrice = json.getInt("msgPrice");
    }

    public int getCurPoint() {
        return curPoint;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public int getMsgPrice() {
        return msgPrice;
    }
}
