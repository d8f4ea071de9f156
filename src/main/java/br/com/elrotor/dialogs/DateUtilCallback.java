/*
 * Receives the Date that DateDialogPlusUtil.Builder parses from the picker on confirm.
 */
package br.com.elrotor.dialogs;

import java.util.Date;

public interface DateUtilCallback {

    void onClickListner (Date myDate);
}
