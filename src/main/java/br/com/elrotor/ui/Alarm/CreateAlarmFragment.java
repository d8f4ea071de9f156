/*
 * Edits one alarm inside CreateAlarmActivity. The alarm arrives in the fragment arguments, and its
 * name, hour, minute and repeat days fill the views. The save button in the host activity's layout
 * writes the chosen values back. Repeat days are a bit mask, bit 0 for Monday up to bit 6 for
 * Sunday, decoded in onViewReady and rebuilt by getBinaryData. saveAlarm returns the alarm as a
 * RESULT_OK extra under the key it was read from and finishes the activity.
 */
package br.com.elrotor.ui.Alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.AlarmNameDialogPlusUtil;
import br.com.elrotor.dialogs.AlarmNameUtilCalback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.ExtendedNumberPicker;
import br.com.elrotor.utils.ProgressDialogUtil;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.util.SmaBleUtils;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class CreateAlarmFragment extends BaseFragment {

  @BindView(R.id.tv_alarm_name) TextView mAlarmName;
  @BindView(R.id.rl_name) RelativeLayout mAlarmNameButton;
  /**
   * The checkboxes run from Sunday at index 0 to Saturday at index 6, and the bit mapping below
   * depends on that order.
   */
  @BindViews({R.id.swt_alarm_sunday, R.id.swt_alarm_monday, R.id.swt_alarm_tuesday, R.id.swt_alarm_wednesday, R.id.swt_alarm_thursday, R.id.swt_alarm_friday, R.id.swt_alarm_saturday}) List<CheckBox> mCheckBoxDateFields;
  @BindView(R.id.numberPickerHour) ExtendedNumberPicker mHour;
  @BindView(R.id.numberPickerMinute) ExtendedNumberPicker mMinute;

  Context context;

  CreateAlarmActivity activity;
  TextView saveButton;
  SmaAlarm alarm;

  ProgressDialogUtil progressDialog;

  Handler handler = new Handler();

  /**
   * Listener for the save button, attached to the activity's btn_save in onStart.
   */
  private View.OnClickListener eventClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.btn_save:
          saveAlarm();
          break;
      }
    }
  };

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    // The cast fails unless the fragment sits in a CreateAlarmActivity.
    activity = (CreateAlarmActivity)context;
  }

  @Override
  public void init() {

    context = getContext();
    progressDialog = ProgressDialogUtil.getInstance();

    // This alarm is the one saveAlarm edits and returns; onViewReady reads the same argument again
    // only to fill the views.
    alarm = getArguments().getParcelable(Constant.BUNDLE_ALARM);

  }





  @Override
  protected int getLayoutId() {
    return R.layout.fragment_create_alarm;
  }

  @Override
  protected void bindViews(View view) {
    ButterKnife.bind(this, view);
  }

  @Override
  protected void onViewReady() {

    mHour.setMinValue(0);
    mHour.setMaxValue(23);
    // Two-digit labels, so 7 shows as "07".
    mHour.setFormatter(new NumberPicker.Formatter() {
      @Override public String format(int i) {
        return String.format("%02d", i);
      }
    });

    mMinute.setMinValue(0);
    mMinute.setMaxValue(59);
    mMinute.setFormatter(new NumberPicker.Formatter() {
      @Override public String format(int i) {
        return String.format("%02d", i);
      }
    });

    SmaAlarm alarm = getArguments().getParcelable(Constant.BUNDLE_ALARM);
    if (alarm != null) {

      // The mask is written in base two, read back as a decimal number and zero-padded to seven
      // digits: repeat 5 gives "101", then 101, then "0000101". This mapping holds for values 0 to
      // 127.
      String binaryData = Integer.toBinaryString(alarm.getRepeat());
      binaryData = String.format("%07d", Integer.parseInt(binaryData));

      mAlarmName.setText(alarm.getTag());

      // The hour and minute shown are those of the stored time in the zone the list and the save
      // use.
      Calendar calendar = Calendar.getInstance(SmaBleUtils.getDefaultTimeZone());
      calendar.setTimeInMillis(alarm.getTime());

      mHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
      mMinute.setValue(calendar.get(Calendar.MINUTE));

      // charAt(6) is bit 0, so the last digit sets Monday and charAt(0), bit 6, sets Sunday;
      // "0000101" ticks Monday and Wednesday.
      mCheckBoxDateFields.get(1).setChecked(BooleanUtils.toBoolean(Integer.parseInt(String.valueOf(binaryData.charAt(6)))));
      mCheckBoxDateFields.get(2).setChecked(BooleanUtils.toBoolean(Integer.parseInt(String.valueOf(binaryData.charAt(5)))));
      mCheckBoxDateFields.get(3).setChecked(BooleanUtils.toBoolean(Integer.parseInt(String.valueOf(binaryData.charAt(4)))));
      mCheckBoxDateFields.get(4).setChecked(BooleanUtils.toBoolean(Integer.parseInt(String.valueOf(binaryData.charAt(3)))));
      mCheckBoxDateFields.get(5).setChecked(BooleanUtils.toBoolean(Integer.parseInt(String.valueOf(binaryData.charAt(2)))));
      mCheckBoxDateFields.get(6).setChecked(BooleanUtils.toBoolean(Integer.parseInt(String.valueOf(binaryData.charAt(1)))));
      mCheckBoxDateFields.get(0).setChecked(BooleanUtils.toBoolean(Integer.parseInt(String.valueOf(binaryData.charAt(0)))));

    }

  }

  @Override
  public void onStart() {
    super.onStart();

    try {

      // The button lives in the activity's layout, not the fragment's, and the null check attaches
      // the listener only on the first start.
      if (saveButton == null) {
        saveButton = getActivity().findViewById(R.id.btn_save);
        saveButton.setOnClickListener(eventClick);
      }

    } catch (Exception e) {

    }

  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void saveAlarm() {

    try {
      if(!progressDialog.isShowing()){
        progressDialog.startProgress(context,null,"Criando Alarme");
      }

      // Boxes 1 to 6 and then box 0 are passed so the order matches the parameters, Monday first
      // and Sunday last.
      String binaryData = getBinaryData(mCheckBoxDateFields.get(1).isChecked(), mCheckBoxDateFields.get(2).isChecked(), mCheckBoxDateFields.get(3).isChecked(), mCheckBoxDateFields.get(4).isChecked(), mCheckBoxDateFields.get(5).isChecked(), mCheckBoxDateFields.get(6).isChecked(), mCheckBoxDateFields.get(0).isChecked());

      // Only hour and minute are set, so the date, seconds and milliseconds come from the moment
      // of saving.
      Calendar calendar = Calendar.getInstance(SmaBleUtils.getDefaultTimeZone());
      calendar.set(Calendar.HOUR_OF_DAY, mHour.getValue());
      calendar.set(Calendar.MINUTE, mMinute.getValue());

      alarm.setTime(calendar.getTimeInMillis());
      // The mask is parsed in base two, so "00000101" gives 5; a saved alarm is always set to
      // enabled.
      alarm.setRepeat(Integer.parseInt(binaryData, 2));
      alarm.setTag(mAlarmName.getText().toString());
      alarm.setEnabled(1);
      progressDialog.dismissProgress();
      Intent data = new Intent();
      data.putExtra(Constant.BUNDLE_ALARM, alarm);
      // AlarmActivity's onActivityResult reads this extra when the request code matches.
      getActivity().setResult(Activity.RESULT_OK, data);
      getActivity().finish();

    }catch (Throwable t){

    }

  }

  public String getBinaryData(boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
    // Sunday is the leftmost digit and Monday the rightmost, so Monday becomes bit 0. The leading
    // "0" makes eight digits, and Monday alone gives "00000001".
    String bin = String.valueOf(BooleanUtils.toInteger(sunday)) + String.valueOf(BooleanUtils.toInteger(saturday)) + String.valueOf(BooleanUtils.toInteger(friday)) + String.valueOf(BooleanUtils.toInteger(thursday)) + String.valueOf(BooleanUtils.toInteger(wednesday)) + String.valueOf(BooleanUtils.toInteger(tuesday)) + String.valueOf(BooleanUtils.toInteger(monday));
    bin = "0" + bin;
    return bin;
  }

  @OnClick(R.id.rl_name)
  public void openNameBox(){

    AlarmNameDialogPlusUtil alarmNameDialogUtil = new AlarmNameDialogPlusUtil(getContext());

    alarmNameDialogUtil.setAlarmNameUtilCalback(new AlarmNameUtilCalback() {
      @Override
      public void onClickListner(CharSequence name) {

        // An empty name falls back to "Alarme".
        mAlarmName.setText(name.toString().isEmpty() ? "Alarme" : name.toString());

      }
    });

    alarmNameDialogUtil.show();

  }

}
