/*
 * Gives the DFU library's base service the activity that its notification opens.
 */
package br.com.elrotor.ui.services;

import android.app.Activity;

import br.com.elrotor.DfuNotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuNotificationActivity.class;
    }
}
