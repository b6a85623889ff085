/*
 * Checks the user's point balance before a paid video call or message to another user, and
 * otherwise offers a top-up. The constructor starts an asynchronous info request that fills
 * curPoint, videoPrice and msgPrice; until it answers all three stay 0, so every check fails (0 >
 * 0 is false) and the top-up dialog appears. callClick may ask for confirmation first, then
 * chkVideo obtains a ticket and launches the RTC caller screen. msgClick collects a message, sends
 * it and refreshes the balance. leakHeartDialog opens the charging screen.
 */
package prirevia.page.common;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dongsoo.vichat.R;
import com.jfouhama.apprtc.RTCLauncherActivity;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import prirevia.api.base.ChatRequestUtil;
import prirevia.api.inform.InformRs;
import prirevia.api.publishTicket.PublishTicketRs;
import prirevia.page.charge.PointActivity;
import prirevia.util.Dialog.DialogUtil;
import prirevia.util.Dialog.InputDialogListener;
import prirevia.util.Network.BaseError;
import prirevia.util.Network.BasePostListener;
import prirevia.util.Preferences.Preferences;

import java.util.Map;

public class MessageVideoUtil {
    private Context mCtx;

    private Preferences mPrefs;
    private DialogUtil mDialogUtil;
    private ChatRequestUtil mChatRequestUtil;

    /**
     * Updated only by a successful info response; a failed refresh keeps the previous values.
     */
    private int curPoint;
    private int msgPrice;
    private int videoPrice;


    public MessageVideoUtil(Context ctx) {
        mCtx = ctx;
        mPrefs = new Preferences(mCtx);
        mDialogUtil = new DialogUtil(mCtx);
        mChatRequestUtil = new ChatRequestUtil(mCtx);
        getInformRequest();
    }

    public void getInformRequest() {
        // The response arrives later, so a click made before it lands is judged against the old or
        // zero values.
        mChatRequestUtil.getInformRequest(new BasePostListener<InformRs>() {
            @Override
            public void onBaseResult(BaseError error, InformRs data, Map headers) {
                if (error == null) {
                    curPoint = data.getCurPoint();
                    videoPrice = data.getVideoPrice();
                    msgPrice = data.getMsgPrice();
                }
            }
        });
    }

    public void callClick(final String nickname, final String conversationId, final CircleProgressBar progress) {
        // Calls to one's own nickname are ignored silently.
        if (!nickname.equals(mPrefs.getNickname())) {
            //자신이 아닐때만..ㅎㅎ
            if (mPrefs.isVideoChatPopup()) {
                //화상 채팅 확인...
                chkVideo(nickname, conversationId, progress);
            } else {
                //팝업으로 물어보기
                final String title = mCtx.getString(R.string.popup_title_video_chat);
                final String content = mCtx.getString(R.string.popup_content_video_call_refund);
                final String okString = mCtx.getString(R.string.popup_btn_str_ok);
                final String doNotLook = mCtx.getString(R.string.popup_content_video_call_do_not_look_again);
                // Both buttons proceed to the call; the second also stores the preference, so
                // later calls skip this dialog.
                mDialogUtil.doubleDialog(title, content, okString, doNotLook, false, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        chkVideo(nickname, conversationId, progress);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPrefs.setVideoChatPopup();
                        chkVideo(nickname, conversationId, progress);
                    }
                });
            }
        }
    }

    private void chkVideo(final String nickname, final String conversationId, final CircleProgressBar progress) {
        // The check is strict: with curPoint 50 and videoPrice 50 the top-up dialog shows, while
        // 51 goes on to request a ticket.
        if (curPoint > videoPrice) {
            progress.setVisibility(View.VISIBLE);

            mChatRequestUtil.getPublishTicket(nickname, conversationId, new BasePostListener<PublishTicketRs>() {
                @Override
                public void onBaseResult(BaseError error, PublishTicketRs data, Map headers) {
                    // The spinner is hidden on every response, success or error.
                    progress.setVisibility(View.GONE);
                    if (error == null) {
                        Intent intent = new Intent(mCtx, RTCLauncherActivity.class);
                        // The RTC screen starts as caller, with the server ticket, the user's own
                        // nickname as userKey and the callee as targetUserKey.
                        intent.putExtra("type", "TARGET_CALLER");
                        intent.putExtra("userKey", mPrefs.getNickname());
                        intent.putExtra("ticket", data.getTicket());
                        intent.putExtra("targetUserKey", nickname);
                        mCtx.startActivity(intent);
                    } else {
                        // Only a LEAK_POINT error code offers a top-up; any other error just ends
                        // with the spinner hidden.
                        if (error.getErrorCd().equals("LEAK_POINT")) {
                            leakHeartDialog(mCtx.getString(R.string.popup_title_video_chat_error));
                        }
                    }
                }
            });
        } else {
            leakHeartDialog(mCtx.getString(R.string.popup_title_video_chat_error));
        }
    }

    public void msgClick(final String nickname) {
        if (!nickname.equals(mPrefs.getNickname())) {
            String title = mCtx.getString(R.string.popup_title_message_send);
            // The prompt shows the balance known at this moment, which may still be 0 if the info
            // request has not answered.
            String content = mCtx.getString(R.string.popup_content_message) + " " + curPoint;
            String buttonStr = mCtx.getString(R.string.popup_bnt_str_message_send);
            mDialogUtil.inputPopupDialog(title, content, buttonStr, new InputDialogListener() {
                @Override
                public void onInputString(String message) {
                    // Checked after the text is entered, strictly: curPoint 10 with msgPrice 10
                    // shows the top-up dialog instead of sending.
                    if (curPoint > msgPrice) {
                        mChatRequestUtil.sendMessage(nickname, message, new BasePostListener() {
                            @Override
                            public void onBaseResult(BaseError error, Object data, Map headers) {
                                if (error == null) {
                                    String msg = mCtx.getString(R.string.message_video_util_toast_message_send_success);
                                    Toast.makeText(mCtx, msg, Toast.LENGTH_SHORT).show();

                                    //메세지 전송 비용이 감소했기 때문에 다시 계산...
                                    getInformRequest();
                                } else {
                                    String msg = mCtx.getString(R.string.message_video_util_toast_message_send_fail);
                                    Toast.makeText(mCtx, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        //포인트 부족 메세지... 충전하기 권유 알람
                        leakHeartDialog(mCtx.getString(R.string.popup_title_message_send_fail));
                    }
                }
            });
        }
    }

    /**
     * The button starts PointActivity from the stored context; closing the dialog any other way
     * does nothing more.
     */
    public void leakHeartDialog(String errorReason) {
        String headerString = mCtx.getString(R.string.popup_title_heart_leak);
        String buttonString = mCtx.getString(R.string.popup_btn_go_to_charge_page);
        mDialogUtil.singleDialog(errorReason, headerString, buttonString, false, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Intent intent = new Intent(mCtx, PointActivity.class);
                mCtx.startActivity(intent);
            }
        });
    }

}
