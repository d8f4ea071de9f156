/*
 * Shows distance history from the hosting SportActivity's StepsResponse as a daily or monthly line
 * chart with a matching list, switched by a radio group. Once views are bound, onViewReady reads
 * the response, fills both charts with openCharts and generateDataLine, sets the last-sync label
 * and attaches a daily SportAdapter. Changing the radio selection swaps the visible chart,
 * rebuilds the list for that range and shows the stored maximum. Distances are float values
 * formatted with "#.##", and rows with no positive distance show an icon that opens an explanatory
 * dialog.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportDistanceTabLayout extends BaseFragment {

    /**
     * Picks which of the adapter's two distance lists is counted and shown.
     */
    private  enum DistanceRange {
        DAY, MONTH
    }

    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.last_updated)
    TextView mLastUpdate;
    @BindView(R.id.tx_max)
    TextView mTextMaxValue;
    @BindView(R.id.chart_distance_daily)
    CustomLineChart mLineChartDaily;
    @BindView(R.id.chart_distance_monthly)
    CustomLineChart mLineChartMonthly;
    @BindView(R.id.radio_group)
    RadioGroup group;
    @BindView(R.id.weekelly)
    RadioButton rb1;
    @BindView(R.id.mounthlly)
    RadioButton rb2;

    /**
     * Set in onAttach and used for strings and the row inflater, so setup needs the fragment
     * attached.
     */
    Context context;
    List<StepHistorySeries> dailySeries;
    List<StepHistorySeries> monthlySeries;

    /**
     * Largest daily and monthly distances, set by generateDataLine. Starting at 0f means empty or
     * all-negative data shows "0".
     */
    float maxDailyDistance = 0f;
    float maxMonthlyDistance = 0f;

    /**
     * At most two decimals with trailing zeros dropped, so 3.456 shows "3.46" and 2.0 shows "2".
     */
    DecimalFormat formatter = new DecimalFormat("#.##");                                // Padrao decimal com 2 casas

    public SportDistanceTabLayout() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_pager_sport_distance;
    }

    @Override
    protected void init() {
        dailySeries = new ArrayList<>();
        monthlySeries = new ArrayList<>();
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {

        // Any exception or error here ends setup early and is caught below with no action, leaving
        // later steps undone.
        try {
            // Needs the host to be SportActivity with mStepsResponse already set; otherwise the
            // cast or the reads below throw.
            final StepsResponse mStepsResponse = ((SportActivity)getActivity()).mStepsResponse;

            // Fills the charts first. This also writes the daily maximum into mTextMaxValue,
            // matching the daily chart that starts out visible.
            openCharts(mStepsResponse);

            Date date = null;

            // An empty sync string is not parsed, so date stays null and the label keeps its
            // layout text.
            if (!mStepsResponse.last_synced.isEmpty()) {
                date = DateUtil.getInstance().parseDate(mStepsResponse.last_synced, "yyyy-MM-dd'T'HH:mm:ss");
            }

            // The label is built only from a parsed date, with its date and hour parts passed
            // separately to the last_update format.
            if (date != null) {
                String string = String.format(context.getString(R.string.last_update),
                        DateUtil.getInstance().getDate(date), DateUtil.getInstance().getHour(date));

                mLastUpdate.setText(string);
            }

            // Sizes the list to show every daily row, for example 30 entries → 1440dp of height.
            mListView.setLayoutParams(getLayoutParams(mStepsResponse.getDaily().distance.size()));
            // Opens on the daily range. Both lists are passed and the range decides which one is
            // read.
            final SportAdapter adapter = new SportAdapter(context, DistanceRange.DAY, mStepsResponse.getDaily().distance, mStepsResponse.getMonthly().distance);
            mListView.setAdapter(adapter);

            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The rb1 button means daily. Every other id, including -1 when the group is
                    // cleared, goes to the monthly branch.
                    if(checkedId == rb1.getId()){
                        rb1.setTextColor(getResources().getColor(R.color.white));
                        rb2.setTextColor(getResources().getColor(R.color.textViewBlack));

                        mLineChartDaily.setVisibility(View.VISIBLE);
                        mLineChartMonthly.setVisibility(View.GONE);

                        // The list and label are shared by both ranges, so height, adapter and
                        // maximum are all set again on each switch.
                        mListView.setLayoutParams(getLayoutParams(mStepsResponse.getDaily().distance.size()));
                        final SportAdapter adapter = new SportAdapter(context, DistanceRange.DAY, mStepsResponse.getDaily().distance, mStepsResponse.getMonthly().distance);
                        mListView.setAdapter(adapter);

                        // Shows the stored maximum through the same two-decimal pattern as the
                        // rows.
                        mTextMaxValue.setText(formatter.format(maxDailyDistance));
                    } else {
                        rb1.setTextColor(getResources().getColor(R.color.textViewBlack));
                        rb2.setTextColor(getResources().getColor(R.color.white));

                        mLineChartDaily.setVisibility(View.GONE);
                        mLineChartMonthly.setVisibility(View.VISIBLE);

                        mListView.setLayoutParams(getLayoutParams(mStepsResponse.getMonthly().distance.size()));
                        final SportAdapter adapter = new SportAdapter(context, DistanceRange.MONTH, mStepsResponse.getDaily().distance, mStepsResponse.getMonthly().distance);
                        mListView.setAdapter(adapter);

                        mTextMaxValue.setText(formatter.format(maxMonthlyDistance));
                    }

                }
            });

        } catch (Throwable t) {

        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the upper-cased screen name to the base class tracker each time the fragment
        // resumes.
        trackScreen(getResources().getString(R.string.sport_distance_screem).toUpperCase());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Label lists come from the response. generateDataLine runs once per chart and returns [daily,
     * monthly]; the maxima only grow, so the repeat call does not change them.
     */
    public void openCharts(StepsResponse mStepsResponse){
        mLineChartDaily.configureLineChart(7, mStepsResponse.getDaily().getDistanciesChartlabel());
        mLineChartMonthly.configureLineChart(12, mStepsResponse.getMonthly().getDistanciesChartlabel());
        mLineChartDaily.setData(generateDataLine(mStepsResponse).get(0));
        mLineChartMonthly.setData(generateDataLine(mStepsResponse).get(1));
    }

    /**
     * Creates one Entry per item with its index as x and distance as y. For example, [1.2, 4.75,
     * 0] gives (0,1.2), (1,4.75), (2,0) and a daily maximum of 4.75.
     */
    private List<LineData> generateDataLine(StepsResponse mStepsResponse) {

        List<Entry> entriesDaily = new ArrayList<Entry>();
        List<Entry> entriesMonthly = new ArrayList<Entry>();

        List<LineData> listLineData = new ArrayList<>();

        for (int i = 0; i < mStepsResponse.getDaily().distance.size(); i++) {
            entriesDaily.add(new Entry(i, mStepsResponse.getDaily().distance.get(i).distance));
            maxDailyDistance = (mStepsResponse.getDaily().distance.get(i).distance > maxDailyDistance) ? mStepsResponse.getDaily().distance.get(i).distance : maxDailyDistance;
        }
        for (int i = 0; i < mStepsResponse.getMonthly().distance.size(); i++) {
            entriesMonthly.add(new Entry(i, mStepsResponse.getMonthly().distance.get(i).distance));
            maxMonthlyDistance = (mStepsResponse.getMonthly().distance.get(i).distance > maxMonthlyDistance) ? mStepsResponse.getMonthly().distance.get(i).distance : maxMonthlyDistance;
        }

        // The daily maximum is shown first because the daily chart is the one visible at start.
        mTextMaxValue.setText(formatter.format(maxDailyDistance));

        // Each range gets its own single-set LineData with an empty label. The list order, daily
        // then monthly, is what openCharts indexes.
        CustomLineDataSet setDaily = new CustomLineDataSet(entriesDaily, "");
        CustomLineDataSet setMonthly = new CustomLineDataSet(entriesMonthly, "");

        List<ILineDataSet> listSetDaily = new ArrayList<>();
        List<ILineDataSet> listSetMonthly = new ArrayList<>();

        listSetDaily.add(setDaily);
        listSetMonthly.add(setMonthly);

        LineData lineDataDaily = new LineData(listSetDaily);
        LineData lineDataMonthly = new LineData(listSetMonthly);

        listLineData.add(lineDataDaily);
        listLineData.add(lineDataMonthly);

        return listLineData;
    }

    /**
     * Height is size × 48dp, with a 40dp top margin and a 20dp bottom margin, all turned into
     * pixels using screen density. At density 3, 4 rows give 576px; 0 rows give zero height.
     */
    private LinearLayout.LayoutParams getLayoutParams(int size){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size * 48, getResources().getDisplayMetrics()));
        lp.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        return lp;
    }

    /**
     * Builds one row per distance item of the chosen range. Both lists are kept, but only the one
     * matching range is used.
     */
    class SportAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own formatter with the same pattern; row values use this one.
         */
        DecimalFormat formatter = new DecimalFormat("#.##");                        // Padrao decimal com 2 casas
        LayoutInflater inflater;
        List<StepsResponse.Distance> dailyDistances;
        List<StepsResponse.Distance> monthlyDistances;
        DistanceRange range;

        public SportAdapter(Context context, DistanceRange range, List<StepsResponse.Distance> dailyDistances, List<StepsResponse.Distance> monthlyDistances) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dailyDistances = dailyDistances;
            this.monthlyDistances = monthlyDistances;
            this.range = range;
        }

        @Override
        public int getCount() {
            return (range == DistanceRange.DAY) ? dailyDistances.size() : monthlyDistances.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Every call inflates a new row rather than reusing the passed view.
            View itemView = inflater.inflate(R.layout.item_list_sports, viewGroup, false);
            final float value = (range == DistanceRange.DAY) ? dailyDistances.get(i).distance : monthlyDistances.get(i).distance;

            final TextView title = itemView.findViewById(R.id.title);
            final TextView valueText = itemView.findViewById(R.id.value);
            final ImageView noDataIcon = itemView.findViewById(R.id.iv_no_data);
            noDataIcon.setOnClickListener(noDataClickListener);

            // Daily rows take their title from day and monthly rows from month.
            title.setText((range == DistanceRange.DAY) ? dailyDistances.get(i).day : monthlyDistances.get(i).month);
            // The value is formatted to text before going into list_value_distance, so 5.0 appears
            // as "5".
            valueText.setText(String.format(getResources().getString(R.string.list_value_distance), formatter.format(value)));

            // The icon is shown only for distances of zero or below; otherwise it keeps the
            // visibility from the row layout.
            if (value <= 0 ) noDataIcon.setVisibility(View.VISIBLE);

            return itemView;
        }
    }

    /**
     * Shared by all row icons. It has the activity show an alert with the no-data message and a
     * confirm button.
     */
    View.OnClickListener noDataClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((SportActivity) getActivity()).AlertDialog(null, getString(R.string.sport_report_data_null), getString(R.string.ok_understand), null, alertClickListener);
        }
    };

    OnAlertClickListener alertClickListener = new OnAlertClickListener() {

        @Override
        public void onPositiveButtonClick(DialogInterface dialog, int which) {
            // Dismissing the dialog is the only response; the negative callback does nothing.
            dialog.dismiss();
        }

        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which) {

        }
    };


}
