/*
 * Shows a step history as a daily and a monthly line chart plus a per-entry list, switched by two
 * radio buttons. onViewReady takes the step response held by the hosting SportActivity and feeds
 * it to openCharts, which builds the chart data and records each range's maximum. It then fills
 * the last-sync text and a daily list. The radio listener swaps chart visibility, list adapter,
 * list height and max label between the two ranges, and no-data icons in the list open an info
 * dialog through the activity.
 */
package br.com.elrotor.ui.Step;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.OnAlertClickListener;
import br.com.elrotor.models.StepHistorySeries;
import br.com.elrotor.models.sma.responses.StepsResponse;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.CustomLineChart;
import br.com.elrotor.utils.CustomLineDataSet;
import br.com.elrotor.utils.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportStepsTabLayout extends BaseFragment {

    /**
     * Stored in onAttach and used later for strings and the list adapter's inflater, so the views
     * are only filled after attachment.
     */
    Context context;

    @BindView(R.id.chart_steps_daily)   CustomLineChart mLineChartDaily;
    @BindView(R.id.chart_steps_monthly) CustomLineChart mLineChartMonthly;
    @BindView(R.id.last_updated)        TextView mLastUpdate;
    @BindView(R.id.tx_max)              TextView mTextMaxValue;
    @BindView(R.id.list)                ListView mListView;

    List<StepHistorySeries> dailySeries;
    List<StepHistorySeries> monthlySeries;

    @BindView(R.id.weekelly)      RadioButton   rb1;
    @BindView(R.id.mounthlly)     RadioButton   rb2;
    @BindView(R.id.radio_group)   RadioGroup    group;

    /**
     * Running maxima filled by generateDataLine; they start at 0, so a range with no positive
     * entries reports 0.
     */
    int maxDailySteps   = 0;
    int maxMonthlySteps = 0;

    /**
     * Chooses which of the two series a SportAdapter reads and shows.
     */
    private enum StepRange {
        DAY, MONTH
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void init(){
        dailySeries = new ArrayList<>();
        monthlySeries = new ArrayList<>();
    }

    @Override
    protected void bindViews(View view){
        ButterKnife.bind(this,view);
    }

    @Override
    protected void onViewReady(){
        try{

            // The cast assumes the host is a SportActivity. A wrong host or a null response makes
            // a later step throw, and the catch below then closes the activity.
            final StepsResponse stepsResponse = ((SportActivity)getActivity()).mStepsResponse;

            openCharts(stepsResponse);

            Date lastUpdate = null;

            // An empty last_synced string skips parsing, leaving lastUpdate null and the label
            // untouched.
            if(!stepsResponse.last_synced.isEmpty())
                lastUpdate = DateUtil.getInstance().parseDate(stepsResponse.last_synced,"yyyy-MM-dd'T'HH:mm:ss");

            if(lastUpdate != null)
                mLastUpdate.setText(
                        String.format(
                                context.getString(R.string.last_update),
                                DateUtil.getInstance().getDate(lastUpdate),
                                DateUtil.getInstance().getHour(lastUpdate)
                        )
                );

            // The list opens on the daily range, matching the daily maximum that generateDataLine
            // already put in the max label.
            mListView.setLayoutParams(getLayoutParams(stepsResponse.getDaily().steps.size()));
            mListView.setAdapter(new SportAdapter(context, StepRange.DAY,stepsResponse.getDaily().steps, stepsResponse.getMonthly().steps));

            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // Only rb1 selects the daily view; any other id, including -1 when the group
                    // is cleared, falls to the monthly branch.
                    if(i == rb1.getId()){
                        rb1.setTextColor(getResources().getColor((R.color.white)));
                        rb2.setTextColor(getResources().getColor((R.color.textViewBlack)));
                        mLineChartDaily.setVisibility(View.VISIBLE);
                        mLineChartMonthly.setVisibility(View.GONE);
                        mListView.setLayoutParams(getLayoutParams(stepsResponse.getDaily().steps.size()));
                        // A new adapter is built on each switch because SportAdapter fixes its
                        // range at construction.
                        mListView.setAdapter(new SportAdapter(context, StepRange.DAY,stepsResponse.getDaily().steps, stepsResponse.getMonthly().steps));
                        mTextMaxValue.setText(String.valueOf(maxDailySteps));

                    }else{
                        rb1.setTextColor(getResources().getColor((R.color.textViewBlack)));
                        rb2.setTextColor(getResources().getColor((R.color.white)));
                        mLineChartDaily.setVisibility(View.GONE);
                        mLineChartMonthly.setVisibility(View.VISIBLE);
                        mListView.setLayoutParams(getLayoutParams(stepsResponse.getMonthly().steps.size()));
                        // Both lists are passed either way; the MONTH range makes the adapter
                        // count and read only the monthly one.
                        mListView.setAdapter(new SportAdapter(context,StepRange.MONTH, stepsResponse.getDaily().steps, stepsResponse.getMonthly().steps));
                        mTextMaxValue.setText(String.valueOf(maxMonthlySteps));
                    }
                }
            });
        }
        catch (Exception e){
            // Any failure while filling the views closes the hosting activity rather than leaving
            // a half-filled tab.
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId(){
        return R.layout.tablayout_pager_sport_steps;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Reports the screen on every resume under the upper-cased screen-name string.
        trackScreen(getResources().getString(R.string.sport_steps_screem).toUpperCase());
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Configures both charts with their label lists and then sets their data; a null response
     * leaves the charts untouched.
     */
    public void openCharts(StepsResponse stepsResponse){

        if(stepsResponse == null) return;

        mLineChartDaily.configureLineChart(5, stepsResponse.getDaily().getStepsChartlabel());
        mLineChartMonthly.configureLineChart(10, stepsResponse.getMonthly().getStepsChartlabel());
        // generateDataLine runs once per chart and rebuilds both sets each time; the maxima come
        // out the same because they only ever rise.
        mLineChartDaily.setData(generateDataLine(stepsResponse).get(0));
        mLineChartMonthly.setData(generateDataLine(stepsResponse).get(1));
    }

    /**
     * Turns the daily and monthly step lists into one single-set LineData each, daily at index 0
     * and monthly at index 1, with the entry index as x and the step count as y. For daily counts
     * 300, 1200 and 800, the entries are (0,300), (1,1200) and (2,800), and maxDailySteps becomes
     * 1200.
     */
    private List<LineData> generateDataLine(StepsResponse stepsResponse){

        ArrayList<Entry> dailyList   = new ArrayList<>();
        ArrayList<Entry> mounthlyList = new ArrayList<>();
        List<LineData> lineDataList   = new ArrayList<>();

        for(int i = 0; i < stepsResponse.getDaily().steps.size();i++){
            dailyList.add(new Entry(i,stepsResponse.getDaily().steps.get(i).steps));
            // Keeps the larger of the current maximum and this entry; values from an earlier call
            // still count because the field is not reset here.
            maxDailySteps = stepsResponse.getDaily().steps.get(i).steps > maxDailySteps ? stepsResponse.getDaily().steps.get(i).steps : maxDailySteps;
        }

        for(int j = 0; j < stepsResponse.getMonthly().steps.size();j++){
            mounthlyList.add(new Entry(j,stepsResponse.getMonthly().steps.get(j).steps));
            maxMonthlySteps = stepsResponse.getMonthly().steps.get(j).steps > maxMonthlySteps ? stepsResponse.getMonthly().steps.get(j).steps : maxMonthlySteps;
        }

        // Sets the label to the daily maximum, the same value the daily radio branch shows.
        mTextMaxValue.setText(String.valueOf(maxDailySteps));

        CustomLineDataSet dailySet = new CustomLineDataSet(dailyList, "");
        CustomLineDataSet mounthlySet = new CustomLineDataSet(mounthlyList, "");

        ArrayList<ILineDataSet> dataDailySets   = new ArrayList<>();
        ArrayList<ILineDataSet> dataMounthlySet = new ArrayList<>();

        dataDailySets.add(dailySet);
        dataMounthlySet.add(mounthlySet);

        lineDataList.add(new LineData(dataDailySets));
        lineDataList.add(new LineData(dataMounthlySet));

        return lineDataList;

    }


    /**
     * Lists one row per entry of the chosen range, titled with the entry's day or month and
     * showing its step count.
     */
    class SportAdapter extends BaseAdapter {

        private StepRange range;

        List<StepsResponse.Daily.Steps> dailySteps;
        List<StepsResponse.Monthly.Steps> monthlySteps;

        LayoutInflater inflater;

        public SportAdapter(Context context, StepRange range, List<StepsResponse.Daily.Steps> dailySeries, List<StepsResponse.Monthly.Steps> monthlySeries){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dailySteps = dailySeries;
            this.monthlySteps = monthlySeries;
            this.range = range;
        }

        @Override
        public int getCount(){
            // The range fixed at construction picks which list drives both the row count and
            // getView.
            return range == StepRange.DAY ? dailySteps.size() : monthlySteps.size();
        }

        @Override
        public Object getItem(int i){
            // Rows are built straight from the lists in getView, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int i){
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup){
            // Each call inflates a new row from the layout without reusing convertView, so the
            // empty icon starts in the layout's own visibility state.
            convertView = inflater.inflate(R.layout.item_list_sports, viewGroup,false);

            int steps = range == StepRange.DAY ? dailySteps.get(i).steps : monthlySteps.get(i).steps;
            TextView title  = convertView.findViewById(R.id.title);
            TextView value  = convertView.findViewById(R.id.value);
            ImageView empty = convertView.findViewById(R.id.iv_no_data);

            empty.setOnClickListener(emptyClickListener);

            title.setText(range == StepRange.DAY ? dailySteps.get(i).day : monthlySteps.get(i).month);
            value.setText(String.format(getResources().getString(R.string.list_value_step), steps));

            // Zero or negative counts reveal the no-data icon, whose click opens the explanation
            // dialog.
            if(steps <= 0) {
                empty.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Gives the list a height of 48 dp per entry, with 40 dp above and 20 dp below, all converted
     * to pixels for the current display density. For 7 entries the height is 336 dp.
     */
    private LinearLayout.LayoutParams getLayoutParams(int registries){
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, registries*48 , getResources().getDisplayMetrics()));
        params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40 , getResources().getDisplayMetrics()),0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20 , getResources().getDisplayMetrics()));

        return params;
    }

    /**
     * Shared by every no-data icon; it shows a message dialog through the activity, with an
     * acknowledge button handled by alertListener.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view){
            ((SportActivity)getActivity()).AlertDialog(null,
                    getString(R.string.sport_report_data_null),
                    getString(R.string.ok_understand),
                    null,
                    alertListener);
        }
    };

    OnAlertClickListener alertListener = new OnAlertClickListener(){
        @Override
        public void onPositiveButtonClick(DialogInterface dialog, int which){
            // The acknowledge button only dismisses the dialog; the other callback does nothing.
            dialog.dismiss();
        }
        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which){

        }
    };
}
