/*
 * Splits a dialog's clicks into positive and negative handlers, each given the DialogInterface and
 * the which-button code.
 */
package br.com.elrotor.callbacks;

import android.content.DialogInterface;

public interface OnAlertClickListener {

    void onPositiveButtonClick(DialogInterface dialog, int which);
    void onNegativeButtonClick(DialogInterface dialog, int which);
}
