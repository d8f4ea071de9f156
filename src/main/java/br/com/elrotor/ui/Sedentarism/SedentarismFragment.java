/*
 * Lets the user choose a sedentariness interval of 30, 60, 120 or 240, or turn it off, and shows
 * the current setting. init registers a callback on SmaManager, onViewReady wires the radio
 * buttons and asks for the current settings, and each reading arrives through onReadSedentariness.
 * A tap stores the new settings in PreferenceController, writes them to the device and reads them
 * back two seconds later. The pendingChange flag makes that reply close the screen with a toast
 * instead of refreshing the buttons. When the stored watch has parent_id 1, reads come from the
 * stored preferences rather than the device.
 */
package br.com.elrotor.ui.Sedentarism;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import br.com.elrotor.R;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.ProgressDialogUtil;
import br.com.elrotor.utils.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;

import org.apache.commons.lang3.BooleanUtils;

public class SedentarismFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shown while a write is in flight; the read callback and the parent_id 1 path dismiss it.
     */
    public ProgressDialogUtil mProgress = new ProgressDialogUtil();

    @BindView(R.id.never)
    RadioButton mBtnNever;

    @BindView(R.id.min_30)
    RadioButton mBtn30min;

    @BindView(R.id.min_60)
    RadioButton mBtn60min;

    @BindView(R.id.min_120)
    RadioButton mBtn120min;

    @BindView(R.id.min_240)
    RadioButton mBtn240min;

    /**
     * Captured in onAttach and used for preferences, strings and toasts, including inside the
     * delayed runnables.
     */
    Context context;
    /**
     * Kept so onDestroy can remove the same instance that init registered.
     */
    SimpleSmaCallback smaCallback;
    SmaManager smaManager;

    /**
     * Set by both write paths and never reset here, so after the first tap every reading closes
     * the screen rather than updating the buttons.
     */
    boolean pendingChange;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void init() {
        // The callback is assigned to smaCallback inside the argument, so the field holds exactly
        // the registered instance; the SmaManager returned by addSmaCallback is kept for writes.
        smaManager = SmaManager.getInstance().addSmaCallback(smaCallback = new SimpleSmaCallback() {
            @Override
            public void onSedentarinessChange() {
                // Sends the same write that readSedentarism uses when the settings are not read
                // from preferences.
                smaManager.write((byte) 2, (byte) 101);
            }

            @Override
            public void onReadSedentariness(final SmaSedentarinessSettings settings) {
                try {
                    // Readings may come off the main thread, so view work is posted to it; if the
                    // fragment is detached, getActivity() is null and the resulting exception ends
                    // in the empty catch.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgress != null)
                                mProgress.dismissProgress();

                            // Example: interval 60 with both flags 1 checks only the 60 button and
                            // clears never; interval 45 checks no interval button, and never is
                            // checked only when either flag is 0.
                            if (!pendingChange) {
                                mBtn30min.setChecked(settings.getInterval() == 30);
                                mBtn60min.setChecked(settings.getInterval() == 60);
                                mBtn120min.setChecked(settings.getInterval() == 120);
                                mBtn240min.setChecked(settings.getInterval() == 240);
                                mBtnNever.setChecked(
                                        !(BooleanUtils.toBoolean(settings.getEnabled1()) && BooleanUtils.toBoolean(settings.getEnabled2())));
                            } else {
                                // The toast reports what the reading holds, not what was sent, and
                                // the activity is closed afterwards.
                                if (BooleanUtils.toBoolean(settings.getEnabled1()) && BooleanUtils.toBoolean(settings.getEnabled2())) {
                                    ToastUtil.show(context, String.format(context.getResources().getString(R.string.sedentarism_message_ok), settings.getInterval()), Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtil.show(context, context.getResources().getString(R.string.sedentarism_turn_off), Toast.LENGTH_SHORT);
                                }
                                getActivity().finish();
                            }
                        }
                    });
                } catch (Throwable e) {
                }
            }
        });
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {
        mBtnNever.setOnClickListener(this);
        mBtn30min.setOnClickListener(this);
        mBtn60min.setOnClickListener(this);
        mBtn120min.setOnClickListener(this);
        mBtn240min.setOnClickListener(this);

        // Runs after the listeners are set, so the first reading finds pendingChange false and
        // only refreshes the buttons.
        readSedentarism();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared manager would otherwise keep a reference to this fragment's callback after it
        // is destroyed.
        smaManager.removeSmaCallback(smaCallback);
    }

    @Override
    public void onClick(View v) {
        // Each interval id passes its own value; never takes the disable path instead.
        switch (v.getId()) {
            case R.id.never:
                disabledSedentarism();
                break;
            case R.id.min_30:
                enabledSedentarism(30);
                break;
            case R.id.min_60:
                enabledSedentarism(60);
                break;
            case R.id.min_120:
                enabledSedentarism(120);
                break;
            case R.id.min_240:
                enabledSedentarism(240);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an enabled setting with two fixed windows, 8 to 12 and 13 to 22, plus the chosen
     * interval.
     */
    private void enabledSedentarism(final int interval) {
        try {
            mProgress.startProgress(context, null, context.getResources().getString(R.string.processing));

            pendingChange = true;

            SmaSedentarinessSettings smaSedentarinessSettings = new SmaSedentarinessSettings();
            smaSedentarinessSettings.setStart1(8);
            smaSedentarinessSettings.setEnd1(12);
            smaSedentarinessSettings.setStart2(13);
            smaSedentarinessSettings.setEnd2(22);
            smaSedentarinessSettings.setInterval(interval);
            smaSedentarinessSettings.setEnabled1(1);
            smaSedentarinessSettings.setEnabled2(1);

            // Stored before the write so a parent_id 1 read, which never touches the device,
            // returns this object.
            PreferenceController.getInstance(context).setSedentarism(smaSedentarinessSettings);
            smaManager.write((byte) 2, (byte) 42, smaSedentarinessSettings);

            // After 2000 ms, parent_id 1 finishes here at once. readSedentarism still runs after
            // finish, and for parent_id 1 it feeds the stored settings back through the same
            // callback. Nothing is done once the user has left the screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    if (PreferenceController.getInstance(context).getWatch().parent_id == 1) {
                        mProgress.dismissProgress();
                        ToastUtil.show(context, String.format(context.getResources().getString(R.string.sedentarism_message_ok), interval), Toast.LENGTH_SHORT);
                        getActivity().finish();
                    }
                    readSedentarism();
                }
            }, 2000);
        } catch (Throwable e) {
        }
    }

    /**
     * Only the two enabled flags are set; every other field keeps the default of a new
     * SmaSedentarinessSettings, both in the stored copy and in what is written.
     */
    private void disabledSedentarism() {
        try {
            mProgress.startProgress(context, null, getContext().getResources().getString(R.string.processing));

            pendingChange = true;

            SmaSedentarinessSettings smaSedentarinessSettings = new SmaSedentarinessSettings();
            smaSedentarinessSettings.setEnabled1(0);
            smaSedentarinessSettings.setEnabled2(0);
            PreferenceController.getInstance(context).setSedentarism(smaSedentarinessSettings);
            smaManager.write((byte) 2, (byte) 42, smaSedentarinessSettings);

            // Same two-second follow-up as enabledSedentarism, with the turned-off toast for
            // parent_id 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    if (PreferenceController.getInstance(context).getWatch().parent_id == 1) {
                        mProgress.dismissProgress();
                        ToastUtil.show(context, getContext().getResources().getString(R.string.sedentarism_turn_off), Toast.LENGTH_SHORT);
                        getActivity().finish();
                    }
                    readSedentarism();
                }
            }, 2000);
        } catch (Throwable e) {
        }
    }

    /**
     * For parent_id 1 the stored settings go straight into the callback on the calling thread.
     * Otherwise only the write is sent, and any reading comes later through SmaManager.
     */
    private void readSedentarism() {
        if (PreferenceController.getInstance(context).getWatch().parent_id == 1)
            smaCallback.onReadSedentariness(PreferenceController.getInstance(context).getSedentarism());
        else
            smaManager.write((byte) 2, (byte) 101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sedentarism;
    }
}
