/*
 * Shows heart-rate readings as a list with one row per reading, giving its day, time and value.
 * The constructor copies the caller's list into its own list and drops repeated readings on the
 * way. Every RecyclerView callback then reads only that filtered copy, so positions refer to it
 * and not to the list that was passed in.
 */
package br.com.elrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.models.sma.responses.HeartRateResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class HeartRateListAdapter extends RecyclerView.Adapter<HeartRateListAdapter.ViewHolder> {

    Context context;

    List<HeartRateResponse.HeartRate> rates;

    LayoutInflater inflater;

    public HeartRateListAdapter(Context context, List<HeartRateResponse.HeartRate> rates) {

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.rates = new ArrayList<>();

        HeartRateResponse.HeartRate previousRate = null;

        // Skip consecutive entries that share the same day and time
        for (HeartRateResponse.HeartRate rate : rates) {

            if(previousRate != null){

                // Only the entry just before is compared, so repeats that are not adjacent both
                // stay: for day/time pairs A, A, B, A the kept list is A, B, A.
                if (!rate.day.equals(previousRate.day) || !rate.time.equals(previousRate.time)){
                    this.rates.add(rate);
                }

            }else {
                this.rates.add(rate);
            }

            // previousRate moves on for every entry, kept or skipped, so a run of equal readings
            // shrinks to its first one.
            previousRate = rate;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_monitor_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mTvMonitorDate.setText(rates.get(position).day);
        holder.mTvMonitorTime.setText(rates.get(position).time);
        holder.mTvMonitorValue.setText(String.valueOf(rates.get(position).value));
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    class ViewHolder extends  RecyclerView.ViewHolder{

        @BindView(R.id.tv_monitor_date)
        TextView mTvMonitorDate;

        @BindView(R.id.tv_monitor_time)
        TextView mTvMonitorTime;

        @BindView(R.id.tv_monitor_value)
        TextView mTvMonitorValue;

        public ViewHolder(View itemView) {
            super(itemView);

            // The three @BindView fields stay null until this call fills them from itemView.
            ButterKnife.bind(this, itemView);
        }
    }


}
