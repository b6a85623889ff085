/*
 * Drives MessageVideoUtil against a local ChatServer on port 8480 and checks three flows. A video
 * call asks with a popup until told not to, starts the call activity with a fresh ticket, and is
 * refused once the balance runs short. A message is sent and the balance reloaded, a failure toast
 * appears when the server is down, and a call or message to oneself is ignored. A low balance
 * shows a dialog that opens the charge page.
 */
package prirevia.page.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import chatserver.ChatServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import prirevia.MainLooper;
import prirevia.page.charge.PointActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageVideoUtilTest {
    /**
     * A plain activity hosts the dialogs and records which activities were started.
     */
    private final Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final CircleProgressBar progress = new CircleProgressBar(screen);
    private ChatServer server;
    private MessageVideoUtil util;

    /**
     * User "me" on a chat server that charges 100 for a video call and 10 for a message; returns
     * the balance shown when a message is begun.
     */
    private String open(int balance) throws Exception {
        server = new ChatServer(8480, balance, 100, 10);
        // Stores "me" in the same preferences file Preferences reads, so every request carries
        // that nickname.
        screen.getSharedPreferences("vichat", 0).edit().putString("nickname", "me").commit();
        progress.setVisibility(View.GONE);
        util = new MessageVideoUtil(screen);
        // MessageVideoUtil loads the balance when it is built; this waits until the cached value
        // matches the server's.
        MainLooper.idleUntil(() -> curPoint() == balance);
        util.msgClick("friend");
        return dialog().getContentView().getText().toString();
    }

    /**
     * Runs after each test, even a failed one, so the next test can bind the same port.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String title() {
        return dialog().getTitleView().getText().toString();
    }

    /**
     * curPoint is private, so it is read through reflection.
     */
    private int curPoint() throws Exception {
        Field curPoint = MessageVideoUtil.class.getDeclaredField("curPoint");
        curPoint.setAccessible(true);
        return curPoint.getInt(util);
    }

    /**
     * Typing and pressing the positive button triggers the input dialog's callback, which sends
     * the message.
     */
    private static void send(String message) {
        dialog().getInputEditText().setText(message);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * A null popupAnswer means no popup is expected. The bar must show at once and hide when the
     * server answers. The result is the started activity, or null if none was started.
     */
    private Intent startedCall(DialogAction popupAnswer) throws Exception {
        if (popupAnswer != null) {
            dialog().getActionButton(popupAnswer).performClick();
        }
        assertEquals(View.VISIBLE, progress.getVisibility());
        MainLooper.idleUntil(() -> progress.getVisibility() == View.GONE);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void callAsksUntilToldNotToThenCallsUntilTheServerRefuses() throws Exception {
        // Balance trace: 250, less 100 for each call, gives 150, then 50. The third call is
        // refused.
        assertEquals("Your hearts: 250", open(250));
        util.callClick("friend", "room1", progress);
        MaterialDialog asked = dialog();
        assertEquals("Video chat", title());
        Intent call = startedCall(DialogAction.POSITIVE);
        assertEquals("com.jfouhama.apprtc.RTCLauncherActivity", call.getComponent().getClassName());
        assertEquals("TARGET_CALLER", call.getStringExtra("type"));
        assertEquals("me", call.getStringExtra("userKey"));
        assertEquals("friend", call.getStringExtra("targetUserKey"));

        // Answering positive keeps the popup, so a new dialog asks again. Answering negative turns
        // it off for later calls.
        util.callClick("friend", "room1", progress);
        assertNotSame(asked, dialog());
        asked = dialog();
        assertNotEquals(call.getStringExtra("ticket"), startedCall(DialogAction.NEGATIVE).getStringExtra("ticket"));

        // The balance is down to 50, so the server refuses although 250 is still cached.
        util.callClick("friend", "room1", progress);
        // No popup appears this time, so the latest dialog is still the old one until the refusal
        // shows.
        assertSame(asked, dialog());
        assertNull(startedCall(null));
        assertEquals("Not enough hearts for a video chat", title());
    }

    @Test
    public void messageIsSentAndTheBalanceReloadedOrItsFailureShownButNotToOneself() throws Exception {
        open(500);
        MaterialDialog shown = dialog();
        // Calls and messages to the stored nickname "me" do nothing: no dialog, and the progress
        // bar stays hidden.
        util.callClick("me", "room1", progress);
        util.msgClick("me");
        assertSame(shown, dialog());
        assertEquals(View.GONE, progress.getVisibility());
        send("hello");
        // 500 less the message price of 10 gives 490 once the balance is reloaded.
        MainLooper.idleUntil(() -> curPoint() == 490);
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        util.msgClick("friend");
        assertEquals("Your hearts: 490", dialog().getContentView().getText().toString());

        server.stop();
        // With the server stopped the send fails as NETWORK, which brings the toast count to 2.
        send("hello again");
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Message could not be sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooFewPointsShowTheLeakHeartDialogThatOpensTheChargePage() throws Exception {
        // A balance of 10, equal to the message price, is already refused.
        open(10);
        send("hello");
        assertEquals("Not enough hearts to send a message", title());
        // With the popup turned off and 10 cached below the call price of 100, the refusal shows
        // without any request, so the bar stays hidden.
        screen.getSharedPreferences("vichat", 0).edit().putBoolean("videoChatPopup", true).commit();
        util.callClick("friend", "room1", progress);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Not enough hearts for a video chat", title());
        // The dialog's positive button opens the charge page.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(PointActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
