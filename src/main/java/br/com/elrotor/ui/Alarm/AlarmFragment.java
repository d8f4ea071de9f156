/*
 * An empty fragment holding only the no-argument constructor fragments require.
 */
package br.com.elrotor.ui.Alarm;

import android.support.v4.app.Fragment;

public class AlarmFragment extends Fragment {

    public AlarmFragment() {
        // Required empty public constructor
    }

}
