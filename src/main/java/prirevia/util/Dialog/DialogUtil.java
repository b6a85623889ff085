/*
 * Builds and shows MaterialDialogs for one context: a one-button notice, a two-button choice and a
 * text input. All three share title, content and cancelable through builder.
 */
package prirevia.util.Dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtil {
    private final Context mCtx;

    public DialogUtil(Context ctx) {
        mCtx = ctx;
    }

    public void singleDialog(String title, String content, String positiveText, boolean cancelable,
                             MaterialDialog.SingleButtonCallback onPositive) {
        builder(title, content, cancelable).positiveText(positiveText).onPositive(onPositive).show();
    }

    public void doubleDialog(String title, String content, String positiveText, String negativeText, boolean cancelable,
                             MaterialDialog.SingleButtonCallback onPositive, MaterialDialog.SingleButtonCallback onNegative) {
        builder(title, content, cancelable).positiveText(positiveText).onPositive(onPositive)
                .negativeText(negativeText).onNegative(onNegative).show();
    }

    public void inputPopupDialog(String title, String content, String positiveText, final InputDialogListener listener) {
        // Input dialogs are always cancelable. The null hint and null prefill leave the field
        // empty. The listener gets the typed text when the positive button is pressed.
        builder(title, content, true).positiveText(positiveText).input(null, null, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                listener.onInputString(input.toString());
            }
        }).show();
    }

    /**
     * Each call starts a new Builder, so no settings carry over from one dialog to the next.
     */
    private MaterialDialog.Builder builder(String title, String content, boolean cancelable) {
        return new MaterialDialog.Builder(mCtx).title(title).content(content).cancelable(cancelable);
    }
}
