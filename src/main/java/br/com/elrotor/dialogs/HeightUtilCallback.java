/*
 * Receives the height field's text when the height dialog is confirmed.
 */
package br.com.elrotor.dialogs;

public interface HeightUtilCallback {
    void onClickListner(CharSequence charSequence);
}
