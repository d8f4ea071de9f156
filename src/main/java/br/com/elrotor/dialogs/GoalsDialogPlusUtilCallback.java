/*
 * Receives the confirmed goal from GoalsDialogPlusUtil as a string such as 5000.
 */
package br.com.elrotor.dialogs;

public interface GoalsDialogPlusUtilCallback {

    void onClickListner (CharSequence value);
}
