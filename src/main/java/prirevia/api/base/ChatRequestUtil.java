/*
 * Sends form-encoded POST requests to the chat server and passes each result or error to a
 * BasePostListener. Each public method names an endpoint path and its parameter pairs. post builds
 * the form, with the stored nickname first, and runs the exchange on a new thread. A 200 answer
 * goes through the endpoint's Parser. Any other answer becomes a BaseError built from its errorCd
 * field. The listener is called through a Handler on the main looper, so it may touch views.
 */
package prirevia.api.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dongsoo.vichat.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import prirevia.api.inform.InformRs;
import prirevia.api.publishTicket.PublishTicketRs;
import prirevia.util.Network.BaseError;
import prirevia.util.Network.BasePostListener;
import prirevia.util.Preferences.Preferences;

/**
 * Requests to the chat server named by R.string.chat_server_url. Each runs on its own thread and
 * hands its result to the listener on the main thread.
 */
public class ChatRequestUtil {
    private final Preferences mPrefs;
    private final String mServerUrl;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Turns the JSON of a 200 answer into the endpoint's result type; a JSONException thrown here
     * is reported as NETWORK.
     */
    private interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    public ChatRequestUtil(Context ctx) {
        mPrefs = new Preferences(ctx);
        mServerUrl = ctx.getString(R.string.chat_server_url);
    }

    public void getInformRequest(BasePostListener<InformRs> listener) {
        post("inform", listener, InformRs::new);
    }

    public void getPublishTicket(String targetNickname, String conversationId, BasePostListener<PublishTicketRs> listener) {
        post("publishTicket", listener, PublishTicketRs::new, "targetNickname", targetNickname, "conversationId", conversationId);
    }

    public void sendMessage(String targetNickname, String message, BasePostListener listener) {
        // The raw JSONObject is passed through as the data, since this endpoint has no result
        // class.
        post("sendMessage", listener, json -> json, "targetNickname", targetNickname, "message", message);
    }

    private <T> void post(final String path, final BasePostListener<T> listener, final Parser<T> parser, final String... params) {
        new Thread(() -> {
            BaseError error = null;
            T data = null;
            Map headers = null;
            try {
                // The params must come as name/value pairs, and only the values are encoded. For
                // example, nickname "me" with ("targetNickname", "bob", "message", "hi there")
                // gives nickname=me&targetNickname=bob&message=hi+there. A null value is sent as
                // an empty one.
                StringBuilder form = new StringBuilder("nickname=").append(URLEncoder.encode(mPrefs.getNickname(), "UTF-8"));
                for (int i = 0; i < params.length; i += 2) {
                    form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                }
                // The path is appended with no separator, so the configured server URL must end
                // with a slash.
                HttpURLConnection con = (HttpURLConnection) new URL(mServerUrl + path).openConnection();
                // Turning on output makes HttpURLConnection send the request as a POST.
                con.setDoOutput(true);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                int code = con.getResponseCode();
                headers = con.getHeaderFields();
                // Codes of 400 and up carry their body on the error stream. Any code other than
                // 200 is treated as an error: a 402 with {"errorCd":"X"} gives BaseError("X").
                InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                if (code == HttpURLConnection.HTTP_OK) {
                    data = parser.parse(json);
                } else {
                    error = new BaseError(json.getString("errorCd"));
                }
            } catch (IOException | JSONException e) {
                // A failed connection, a body that is not JSON, or an error answer without errorCd
                // all end here as NETWORK.
                error = new BaseError("NETWORK");
            }
            // The lambda posted to the main thread needs effectively final copies of the results.
            final BaseError resultError = error;
            final T resultData = data;
            final Map resultHeaders = headers;
            mMainHandler.post(() -> listener.onBaseResult(resultError, resultData, resultHeaders));
        }).start();
    }
}
