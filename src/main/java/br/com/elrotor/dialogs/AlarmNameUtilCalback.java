package br.com.elrotor.dialogs;

/**
 * Receives the entered alarm name.
 */
public interface AlarmNameUtilCalback {

    void onClickListner (CharSequence value);
}
