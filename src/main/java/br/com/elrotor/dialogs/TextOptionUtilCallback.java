/*
 * Receives the chosen option text, or the preset value, when the options dialog is confirmed.
 */
package br.com.elrotor.dialogs;

public interface TextOptionUtilCallback {
    void onClickListner(CharSequence charSequence);
}
