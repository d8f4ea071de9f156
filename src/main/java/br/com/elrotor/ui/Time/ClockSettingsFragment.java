/*
 * Lets the user type an hour and minute for the watch face and sends them to a connected watch
 * through SmaManager. When the hour field gains focus, the screen shows the hour step (image level
 * 1, button labelled "next"). When it loses focus, validateValues normalizes the typed hour. The
 * minute field switches the screen to the minute step (level 2, button labelled "change"). setTime
 * reads the button label to decide whether to move focus or to check both fields and open a
 * confirmation dialog, whose confirm button calls changeTime; hourValue and minuteValue carry the
 * checked text between the two, and init and changeTime share progressDialog.
 */
package br.com.elrotor.ui.Time;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.SetTimeDialogPlusUtil;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaTiming;

import java.util.Arrays;
import java.util.List;

public class ClockSettingsFragment extends BaseFragment {

    @BindView(R.id.tutorial)
    LinearLayout mTutorial;

    @BindView(R.id.change_time)
    RelativeLayout mChangeTime;

    @BindView(R.id.edt_hour)
    EditText mEdtHour;

    @BindView(R.id.edt_minute)
    EditText mEdtMinute;

    @BindView(R.id.tx_message)
    TextView mMessage;

    @BindView(R.id.iv_watch)
    ImageView mImage;

    @BindView(R.id.btn_set_time)
    Button mBtnSetTime;

    /**
     * Hours that setTime accepts; index i here lines up with index i in hours13To24, so
     * validateValues can map a 24-hour entry to its 12-hour equivalent.
     */
    List<Integer> hours12 = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
    /**
     * Parallel to hours12: element i is hours12 element i plus 12.
     */
    List<Integer> hours13To24 = Arrays.asList(13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24);

    /**
     * Set in onAttach and used by every resource lookup and toast afterwards.
     */
    Context context;

    SmaManager smaManager;
    /**
     * Copied from the text fields by setTime only after every check passes, then parsed by
     * changeTime.
     */
    String hourValue, minuteValue;
    /**
     * Both delayed dismiss runnables read this field when they run, not when they were posted, and
     * changeTime assigns a new dialog to it.
     */
    ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void init() {

        // Shows a waiting dialog when the fragment initializes; the handler below dismisses it
        // after 2000 ms.
        progressDialog = new ProgressDialog(context, R.style.ProgressBar);
        progressDialog.setMessage(getContext().getResources().getString(R.string.progress_waiting));
        progressDialog.show();

        smaManager = SmaManager.getInstance();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                progressDialog.dismiss();
            }
        }, 2000);

    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {
        mEdtHour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus starts the hour step. Losing focus with non-empty text runs
                // validateValues, so an entry of 0 is cleared and 15 becomes 3 before the user
                // reaches the minute field. Empty text is skipped because parseInt would throw on
                // it.
                if (hasFocus) {
                    mImage.setImageLevel(1);
                    mMessage.setText(context.getResources().getString(R.string.hour_is_showing));
                    mBtnSetTime.setText(context.getResources().getString(R.string.next));
                }

                else if (!mEdtHour.getText().toString().isEmpty())
                    validateValues(Integer.parseInt(mEdtHour.getText().toString()), R.id.edt_hour);
            }
        });

        mEdtMinute.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus switches to the minute step; the "change" label makes the next
                // setTime call check the fields and confirm instead of moving focus.
                if (hasFocus) {
                    mImage.setImageLevel(2);
                    mMessage.setText(context.getResources().getString(R.string.minute_is_showing));
                    mBtnSetTime.setText(context.getResources().getString(R.string.change));

                }
            }
        });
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock_settings;
    }

    /**
     * The comparison with the "next" string ignores case, and the button's current text is the
     * only state that picks the branch.
     */
    @OnClick(R.id.btn_set_time)
    public void setTime() {
        try {
            // In the hour step the button only hands focus to the minute field, which also fires
            // the hour field's focus-loss validation.
            if (mBtnSetTime.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.next))) {
                mEdtMinute.requestFocus();
            }
            else {
                // Checks run in order and stop at the first failure with a toast: hour non-empty,
                // hour in 1..12, minute non-empty, minute in 0..59. Non-numeric text makes
                // parseInt throw, and the catch below absorbs it with no toast.
                if (mEdtHour.getText().toString().isEmpty()) {
                    ToastUtil.show(context, context.getResources().getString(R.string.input_valid_hour_time));
                    return;
                }
                if (!hours12.contains(Integer.parseInt(mEdtHour.getText().toString()))) {
                    ToastUtil.show(context, context.getResources().getString(R.string.input_valid_hour_time));
                    return;
                }
                if (mEdtMinute.getText().toString().isEmpty()) {
                    ToastUtil.show(context, context.getResources().getString(R.string.input_valid_minute_time));
                    return;
                }
                if (Integer.parseInt(mEdtMinute.getText().toString()) < 0 ||
                        Integer.parseInt(mEdtMinute.getText().toString()) > 59) {
                    ToastUtil.show(context, getContext().getResources().getString(R.string.input_minute_out_of_range));
                    return;
                }

                hourValue = mEdtHour.getText().toString();
                minuteValue = mEdtMinute.getText().toString();
                // The dialog's confirm button runs changeTime and then dismisses; cancel only
                // dismisses and leaves the fields as they are.
                SetTimeDialogPlusUtil util = new SetTimeDialogPlusUtil(getContext());
                final android.support.v7.app.AlertDialog dialog = util.create();
                util.setCustomPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeTime();
                        dialog.dismiss();
                    }
                });

                util.setCustomNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // The hour and minute views are filled after show(), once the dialog's content
                // views exist; they show the field text as it reads at this moment.
                dialog.show();
                ((TextView) dialog.findViewById(R.id.hour)).setText(mEdtHour.getText().toString());
                ((TextView) dialog.findViewById(R.id.minute)).setText(mEdtMinute.getText().toString());
            }
        } catch (Exception ignored) {}

    }

    /**
     * Sends the saved time to the watch if SmaManager reports a logged-in session; otherwise it
     * just closes the activity. Example: hourValue "12" and minuteValue "30" give hour 0 (12 %
     * 12), minute 30, and second always 0.
     */
    public void changeTime() {

        try {
            if (smaManager.isLoggedIn()) {

                progressDialog = new ProgressDialog(context, R.style.ProgressBar);
                progressDialog.setMessage(getResources().getString(R.string.progress_waiting));
                progressDialog.show();

                SmaTiming smaTiming = new SmaTiming();
                // The same SmaTiming object is written twice with the same time fields, first with
                // cmd 3 and then with cmd 4, in that order.
                smaTiming.cmd = 3;
                smaTiming.hour = Integer.parseInt(hourValue) % 12;
                smaTiming.minute = Integer.parseInt(minuteValue) % 60;
                smaTiming.second = 0;
                smaManager.write((byte) 2, (byte) 70, smaTiming);

                smaTiming.cmd = 4;
                smaManager.write((byte) 2, (byte) 70, smaTiming);

                // After 5000 ms the waiting dialog is dismissed and the activity is finished,
                // whatever the result of the writes, unless the user has left the screen already.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null)
                            return;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        getActivity().finish();
                    }
                }, 5000);
            } else getActivity().finish();
        }catch (Exception ignored){}
    }

    /**
     * Hides the tutorial panel and shows the time-entry panel; only this method switches between
     * the two layouts.
     */
    @OnClick(R.id.btn_go_time)
    public void closeTutorial() {
        mTutorial.setVisibility(View.GONE);
        mChangeTime.setVisibility(View.VISIBLE);
    }

    /**
     * For the hour field, values of zero or less clear the text, and 13 to 24 are mapped by shared
     * index: 18 sits at index 5 of hours13To24 and becomes hours12 value 6. Values 1 to 12, and 25
     * or more, pass through unchanged here; setTime later rejects anything outside 1 to 12.
     */
    public void validateValues(int valueNumber, @IdRes Integer viewId) {
        switch (viewId) {
            case R.id.edt_hour:
                if (valueNumber <= 0) {
                    mEdtHour.setText("");
                    ToastUtil.show(context, getContext().getResources().getString(R.string.input_hour_out_of_range), Toast.LENGTH_SHORT);
                }

                else if (valueNumber > 12 && valueNumber <= 24) {
                    ToastUtil.show(context, getContext().getResources().getString(R.string.input_hour_out_of_range_2), Toast.LENGTH_SHORT);
                    mEdtHour.setText(String.valueOf(hours12.get(hours13To24.indexOf(valueNumber))));
                }
                break;

            case R.id.edt_minute:
                if (valueNumber > 59) {
                    ToastUtil.show(context, getContext().getResources().getString(R.string.input_minute_out_of_range), Toast.LENGTH_SHORT);
                    mEdtHour.setText(String.valueOf(59));
                }
                break;
        }
    }
}
