package br.com.elrotor.ui.Watch;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.ButterKnife;

import com.bestmafen.smablelib.component.SmaManager;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Find my watch: a tap on the radar button makes the connected watch vibrate and pulses the radar
 * around the watch picture.
 */
public class FindMyWatchFragment extends BaseFragment {

    ImageView mIvWatch;
    PulsatorLayout mPulsator;

    SmaManager smaManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_my_watch;
    }

    @Override
    protected void init() {
        smaManager = SmaManager.getInstance();
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public void startRadar(Button button) {
        mPulsator.start();
        // Sets the watch's find-me switch (2/74), as the camera mode is set with 2/66.
        smaManager.write((byte) 2, (byte) 74, true);
    }
}
