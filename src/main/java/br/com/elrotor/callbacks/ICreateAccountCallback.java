/*
 * Page-flow listener: collected string key/value pairs on page change, plus a Button handed over.
 */
package br.com.elrotor.callbacks;

import android.widget.Button;

import java.util.Map;

public interface ICreateAccountCallback {

    void onChangePage (Map<String, String> values);
    void onSetNextPage (Button btn_next);
}
