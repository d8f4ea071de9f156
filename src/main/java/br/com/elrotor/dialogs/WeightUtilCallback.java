/*
 * Receives the weight field's text when the weight dialog is confirmed.
 */
package br.com.elrotor.dialogs;

public interface WeightUtilCallback {
    void onClickListner(CharSequence charSequence);
}
