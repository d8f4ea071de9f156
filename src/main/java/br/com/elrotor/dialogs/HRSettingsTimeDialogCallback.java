/*
 * Receives the confirmed hour, 0 to 23, from HRSettingsTimeDialogPlus.
 */
package br.com.elrotor.dialogs;

public interface HRSettingsTimeDialogCallback {

    void onClickListner (int value);
}
