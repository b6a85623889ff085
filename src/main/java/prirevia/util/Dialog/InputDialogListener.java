/*
 * Receives the text entered in DialogUtil's input dialog.
 */
package prirevia.util.Dialog;

public interface InputDialogListener {
    void onInputString(String message);
}
