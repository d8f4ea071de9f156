/*
 * Shows the alarms in a shared list of SmaAlarm and lets the user toggle or edit each one. Binding
 * turns each alarm's time into HH:mm in the library's default time zone, and its repeat bitmask
 * into which weekday labels are visible. Toggling the switch changes that alarm's enabled flag,
 * writes the entire list to the watch and stores it. Tapping the row opens CreateAlarmActivity for
 * a result. removeItemAt and addItemAt edit the same list in place and return it without
 * notifying the adapter.
 */
package br.com.elrotor.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.CustomSmaAlarm;
import br.com.elrotor.models.User;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Alarm.AlarmActivity;
import br.com.elrotor.ui.Alarm.CreateAlarmActivity;

import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.util.SmaBleUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private SharedPreferences sharedPreferences;
    private Context mContext;
    private List<SmaAlarm> mItems;
    private User mUser;

    ArrayList<CustomSmaAlarm> alarms;


    SmaManager smaManager;

    /**
     * Indexed by one repeat digit: 0 hides a weekday label and 1 shows it.
     */
    private int[] visibility = {View.GONE, View.VISIBLE};

    public AlarmAdapter(Context context, List<SmaAlarm> items, User user) {
        mContext = context;
        mItems = items;
        mUser = user;
        mLayoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        alarms = new ArrayList<>();
        smaManager = SmaManager.getInstance();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_alarm_list, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("DefaultLocale")
    @Override public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            Date d = new Date();
            // The stored time is in epoch milliseconds; only hour and minute are shown.
            d.setTime(mItems.get(position).getTime());
            Calendar calendar = Calendar.getInstance(SmaBleUtils.getDefaultTimeZone());
            calendar.setTime(d);

            // The mask is written in binary, read back as a decimal number and zero-padded to
            // seven digits, so each character is one bit: repeat 5 gives "101" and then "0000101".
            // With repeat in 0..127 the string has exactly seven digits.
            String binary = Integer.toBinaryString(mItems.get(position).getRepeat());
            String repeatStrings = String.format("%07d", Integer.parseInt(binary));
            // An empty tag falls back to the label "Alarme".
            String name = mItems.get(position).getTag().isEmpty() ? "Alarme" : mItems.get(position).getTag();
            holder.tvTime.setText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)));
            // The last character is bit 0 and maps to Monday, and each character to the left is
            // the next day up to bit 6 for Sunday; for "0000101", Monday and Wednesday are
            // visible.
            holder.tvMon.setVisibility(visibility[Integer.parseInt(String.valueOf(repeatStrings.charAt(6)))]);
            holder.tvTue.setVisibility(visibility[Integer.parseInt(String.valueOf(repeatStrings.charAt(5)))]);
            holder.tvWed.setVisibility(visibility[Integer.parseInt(String.valueOf(repeatStrings.charAt(4)))]);
            holder.tvThr.setVisibility(visibility[Integer.parseInt(String.valueOf(repeatStrings.charAt(3)))]);
            holder.tvFri.setVisibility(visibility[Integer.parseInt(String.valueOf(repeatStrings.charAt(2)))]);
            holder.tvSat.setVisibility(visibility[Integer.parseInt(String.valueOf(repeatStrings.charAt(1)))]);
            holder.tvSun.setVisibility(visibility[Integer.parseInt(String.valueOf(repeatStrings.charAt(0)))]);
            holder.tvName.setText(name);
            // Only an enabled value of exactly 1 counts as on. The recycled row's old listener is
            // dropped first, so setting the state does not toggle the alarm it was bound to.
            holder.btnEnabled.setOnCheckedChangeListener(null);
            holder.btnEnabled.setChecked(mItems.get(position).getEnabled() == 1);

            holder.btnEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // BooleanUtils.toInteger maps true to 1 and false to 0. The whole list is then
                    // sent in one write, not just this alarm, and stored. The holder's current
                    // position counts, as rows above may have been swiped away since binding.
                    mItems.get(holder.getAdapterPosition()).setEnabled(BooleanUtils.toInteger(b));
                    smaManager.write((byte) 0x02, (byte) 0x2C, mItems);
                    PreferenceController.getInstance(mContext).setAlarms(mItems);
                }
            });

            holder.mEdtAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CreateAlarmActivity.class);
                    // The alarm goes as a Parcelable extra and request code 64 marks the result;
                    // mContext must be an Activity or the cast throws.
                    intent.putExtra(Constant.BUNDLE_ALARM, mItems.get(holder.getAdapterPosition()));
                    ((Activity) mContext).startActivityForResult(intent, AlarmActivity.SAVE_ALARM);
                }
            });

        } catch (Exception e) {
            e.getMessage();
            // Any binding failure is only logged, with the class name as tag, so the row may stay
            // partly bound.
            Log.e(AlarmAdapter.class.getSimpleName(), e.getMessage());
        }
    }

    @Override public int getItemCount() {
        return mItems.size();
    }

    /**
     * Removes an entry only when the list is non-empty; position must still be in range.
     */
    public List<SmaAlarm> removeItemAt(int position) {

        if (mItems.size() > 0)
            mItems.remove(position);

        return mItems;
    }

    /**
     * Inserts into the same list the adapter displays and returns that list.
     */
    public List<SmaAlarm> addItemAt(int position, SmaAlarm item) {
        mItems.add(position, item);
        return mItems;
    }

    public SmaAlarm getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Caches the row's views so they are looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView  tvTime;
        private TextView  tvSun;
        private TextView  tvMon;
        private TextView  tvTue;
        private TextView  tvWed;
        private TextView  tvThr;
        private TextView  tvFri;
        private TextView  tvSat;
        private TextView  tvName;
        private Switch    btnEnabled;
        private RelativeLayout mEdtAlarm;

        public ViewHolder(View itemView) {
            super(itemView);

            mEdtAlarm   = itemView.findViewById(R.id.edt_alarm);
            tvTime      = itemView.findViewById(R.id.tv_time);
            tvSun       = itemView.findViewById(R.id.tv_sun);
            tvMon       = itemView.findViewById(R.id.tv_mon);
            tvTue       = itemView.findViewById(R.id.tv_tue);
            tvWed       = itemView.findViewById(R.id.tv_wed);
            tvThr       = itemView.findViewById(R.id.tv_thr);
            tvFri       = itemView.findViewById(R.id.tv_fri);
            tvSat       = itemView.findViewById(R.id.tv_sat);
            tvName      = itemView.findViewById(R.id.tv_name);
            btnEnabled  = itemView.findViewById(R.id.swt_enabled);
        }
    }

}
