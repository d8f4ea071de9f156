/*
 * Shows calorie history from the hosting SportActivity's StepsResponse as a line chart and a list,
 * switching between daily and monthly with a radio group. After ButterKnife binds the views,
 * onViewReady reads the response, fills both charts through openCharts and generateDataLine, sets
 * the last-sync label and attaches a daily SportAdapter. The radio listener swaps which chart is
 * visible, rebuilds the adapter for the chosen range and shows that range's maximum, which
 * generateDataLine stored in fields. Rows whose value is not positive show an icon; tapping it
 * opens an explanatory dialog through the activity.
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

public class SportCalorieTabLayout extends BaseFragment {

    /**
     * Tells SportAdapter which of its two calorie lists to count and render.
     */
    private enum CaloriesRange {
        DAY, MONTH
    }

    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.last_updated)
    TextView mLastUpdate;
    @BindView(R.id.tx_max)
    TextView mTextMaxValue;
    @BindView(R.id.chart_calorie_daily)
    CustomLineChart mLineChartDaily;
    @BindView(R.id.chart_calorie_monthly)
    CustomLineChart mLineChartMonthly;
    @BindView(R.id.radio_group)
    RadioGroup group;
    @BindView(R.id.weekelly)
    RadioButton rb1;
    @BindView(R.id.mounthlly)
    RadioButton rb2;

    /**
     * Saved in onAttach. Later steps read strings and the inflater from it, so they need the
     * fragment to be attached first.
     */
    Context context;
    ArrayList<Entry> entries = new ArrayList<Entry>();
    List<StepHistorySeries> dailySeries;
    List<StepHistorySeries> monthlySeries;

    /**
     * Running maxima filled by generateDataLine and shown in mTextMaxValue. Both start at 0, so an
     * empty or all-negative list shows a maximum of 0.
     */
    int maxDailyCalories = 0;
    int maxMonthlyCalories = 0;

    public SportCalorieTabLayout() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_pager_sport_calorie;
    }

    @Override
    protected void init() {
        dailySeries = new ArrayList<>();
        monthlySeries = new ArrayList<>();
    }

    @Override
    protected void bindViews(View view) {
        // Fills the annotated view fields. Every view used below is null until this has run.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {

        // Any exception or error in these steps stops setup at that point and is caught below with
        // no action, so views not yet set keep their inflated state.
        try {
            // Needs the host to be SportActivity with mStepsResponse already loaded; otherwise the
            // cast or the calls below throw.
            final StepsResponse mStepsResponse = ((SportActivity)getActivity()).mStepsResponse;
            // The charts are filled before the list. This call also writes the daily maximum into
            // mTextMaxValue, which matches the daily view shown first.
            openCharts(mStepsResponse);

            Date date = null;

            // An empty sync string skips parsing and leaves date null, so the label keeps its
            // layout text.
            if (!mStepsResponse.last_synced.isEmpty()) {
                date = DateUtil.getInstance().parseDate(mStepsResponse.last_synced, "yyyy-MM-dd'T'HH:mm:ss");
            }

            // Only a parsed date produces the label, with its date and hour parts formatted
            // separately into the last_update string.
            if (date != null) {
                String string = String.format(context.getString(R.string.last_update),
                        DateUtil.getInstance().getDate(date), DateUtil.getInstance().getHour(date));

                mLastUpdate.setText(string);
            }

            // The list height is sized to hold every row at once; for example, 7 daily entries
            // give 336dp.
            mListView.setLayoutParams(getLayoutParams(mStepsResponse.getDaily().calories.size()));

            // Starts in the daily range. The adapter holds both lists and picks one by range.
            final SportAdapter adapter = new SportAdapter(context, CaloriesRange.DAY, mStepsResponse.getDaily().calories, mStepsResponse.getMonthly().calories);
            mListView.setAdapter(adapter);

            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // rb1 selects the daily view. Any other id, including -1 when the group is
                    // cleared, falls through to the monthly branch.
                    if(checkedId == rb1.getId()){
                        rb1.setTextColor(getResources().getColor(R.color.white));
                        rb2.setTextColor(getResources().getColor(R.color.textViewBlack));

                        mLineChartDaily.setVisibility(View.VISIBLE);
                        mLineChartMonthly.setVisibility(View.GONE);

                        // Height, adapter and maximum are set again on each switch because both
                        // ranges share the list and the label.
                        mListView.setLayoutParams(getLayoutParams(mStepsResponse.getDaily().calories.size()));
                        final SportAdapter adapter = new SportAdapter(context, CaloriesRange.DAY, mStepsResponse.getDaily().calories, mStepsResponse.getMonthly().calories);
                        mListView.setAdapter(adapter);

                        mTextMaxValue.setText(String.valueOf(maxDailyCalories));
                    } else {
                        rb1.setTextColor(getResources().getColor(R.color.textViewBlack));
                        rb2.setTextColor(getResources().getColor(R.color.white));

                        mLineChartDaily.setVisibility(View.GONE);
                        mLineChartMonthly.setVisibility(View.VISIBLE);

                        mListView.setLayoutParams(getLayoutParams(mStepsResponse.getMonthly().calories.size()));
                        final SportAdapter adapter = new SportAdapter(context, CaloriesRange.MONTH, mStepsResponse.getDaily().calories, mStepsResponse.getMonthly().calories);
                        mListView.setAdapter(adapter);

                        mTextMaxValue.setText(String.valueOf(maxMonthlyCalories));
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
        // Reports the screen name, in upper case, to the base class tracker on every resume.
        trackScreen(getResources().getString(R.string.sport_calorie_screem).toUpperCase());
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
     * Each generateDataLine call rescans both lists and returns [daily, monthly]. Because the
     * maxima only grow, the second call leaves them as the first call set them.
     */
    public void openCharts(StepsResponse mStepsResponse){
        mLineChartDaily.configureLineChart(5, mStepsResponse.getDaily().getCaloriesChartlabel());
        mLineChartMonthly.configureLineChart(10, mStepsResponse.getMonthly().getCaloriesChartlabel());
        mLineChartDaily.setData(generateDataLine(mStepsResponse).get(0));
        mLineChartMonthly.setData(generateDataLine(mStepsResponse).get(1));
    }

    /**
     * Builds one Entry per item, with the list index as x and calories as y. For example, [120,
     * 340, 90] gives points (0,120), (1,340), (2,90) and a daily maximum of 340.
     */
    private List<LineData> generateDataLine(StepsResponse mStepsResponse) {

        List<Entry> entriesDaily = new ArrayList<Entry>();
        List<Entry> entriesMonthly = new ArrayList<Entry>();

        List<LineData> listLineData = new ArrayList<>();

        for (int i = 0; i < mStepsResponse.getDaily().calories.size(); i++) {
            entriesDaily.add(new Entry(i, mStepsResponse.getDaily().calories.get(i).calories));
            maxDailyCalories = (mStepsResponse.getDaily().calories.get(i).calories > maxDailyCalories) ? mStepsResponse.getDaily().calories.get(i).calories : maxDailyCalories;
        }
        for (int i = 0; i < mStepsResponse.getMonthly().calories.size(); i++) {
            entriesMonthly.add(new Entry(i, mStepsResponse.getMonthly().calories.get(i).calories));
            maxMonthlyCalories = (mStepsResponse.getMonthly().calories.get(i).calories > maxMonthlyCalories) ? mStepsResponse.getMonthly().calories.get(i).calories : maxMonthlyCalories;
        }

        // The daily maximum is shown by default because the daily chart is the one visible at
        // start.
        mTextMaxValue.setText(String.valueOf(maxDailyCalories));

        // Each range gets its own single-set LineData with an empty label. Element 0 is daily and
        // element 1 is monthly, the order openCharts relies on.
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
     * Turns a row count into layout params: height is size × 48dp, with a 40dp top margin and a
     * 20dp bottom margin, each converted to pixels by screen density. So 10 rows at density 2 give
     * 960px, and a count of 0 gives zero height.
     */
    private LinearLayout.LayoutParams getLayoutParams(int size){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size * 48, getResources().getDisplayMetrics()));
        lp.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        return lp;
    }

     /**
      * Renders one row per calorie item of the chosen range. Both lists are held, but only the one
      * named by range is read.
      */
     class SportAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<StepsResponse.Calories> dailyCalories;
        List<StepsResponse.Calories> monthlyCalories;
        CaloriesRange range;

        public SportAdapter(Context context, CaloriesRange range, List<StepsResponse.Calories> dailyCalories, List<StepsResponse.Calories> monthlyCalories) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dailyCalories = dailyCalories;
            this.monthlyCalories = monthlyCalories;
            this.range = range;
        }

        @Override
        public int getCount() {
            return (range == CaloriesRange.DAY) ? dailyCalories.size() : monthlyCalories.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are built straight from the lists, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call instead of reusing the passed view.
            View itemView = inflater.inflate(R.layout.item_list_sports, viewGroup, false);
            final int value = (range == CaloriesRange.DAY) ? dailyCalories.get(i).calories : monthlyCalories.get(i).calories;

            final TextView title = itemView.findViewById(R.id.title);
            final TextView valueText = itemView.findViewById(R.id.value);
            final ImageView noDataIcon = itemView.findViewById(R.id.iv_no_data);
            noDataIcon.setOnClickListener(noDataClickListener);

            // Daily rows are titled with the day field and monthly rows with the month field.
            title.setText((range == CaloriesRange.DAY) ? dailyCalories.get(i).day : monthlyCalories.get(i).month);
            valueText.setText(String.format(getResources().getString(R.string.list_value_calorie), value));

            // The icon is made visible only for values of zero or below; otherwise it keeps the
            // visibility set in the row layout.
            if (value <= 0) noDataIcon.setVisibility(View.VISIBLE);

            return itemView;
        }
    }

    /**
     * One listener serves every row's icon. It asks the activity to show an alert with the no-data
     * message and a confirm button.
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
            // Closing the dialog is the only response; the negative callback does nothing.
            dialog.dismiss();
        }

        @Override
        public void onNegativeButtonClick(DialogInterface dialog, int which) {

        }
    };


}
