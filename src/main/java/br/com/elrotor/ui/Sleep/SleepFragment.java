/*
 * Shows deep and light sleep as a two-slice pie chart for either the daily or the monthly period,
 * chosen with a radio group. Each chart load, at view ready and on every radio change, registers
 * sleepCallback on the SleepAppController and requests a report while a spinner shows. The reply
 * fills the chart and both labels from the period named by selectedOption. It then either reveals
 * the chart or, when both values are zero or below, swaps the spinner for the no-result label.
 * deepSleep and lightSleep hold the last values shown, rounded to two decimals.
 */
package br.com.elrotor.ui.Sleep;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.SportCallback;
import br.com.elrotor.models.SleepHistory;
import br.com.elrotor.models.User;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.presenters.SleepAppController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

public class SleepFragment extends BaseFragment implements OnChartValueSelectedListener {
    /**
     * Picks which half of a SleepHistory the chart and labels read; set in init and by the radio
     * group.
     */
    enum SleepOption {
        DAILY, MONTHLY
    }

    @BindView(R.id.chart_sleep)
    PieChart mPieChart;

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    @BindView(R.id.weekelly)
    RadioButton mRadioButton1;

    @BindView(R.id.mounthlly)
    RadioButton mRadioButton2;

    @BindView(R.id.heavy_sleep)
    TextView mHeavySleep;

    @BindView(R.id.soft_sleep)
    TextView mSoftSleep;

    @BindView(R.id.progress)
    RelativeLayout mProgress;

    @BindView(R.id.container_chart)
    RelativeLayout mContainerChart;

    @BindView(R.id.my_progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.no_result)
    TextView mNoResultLabel;

    @BindView(R.id.last_updated)
    TextView mLastUpdated;

    Context context;
    SleepAppController appController;
    User user;

    SleepOption selectedOption;

    /**
     * Last values put into the chart, after rounding in generateDataPie.
     */
    float deepSleep = 0;
    float lightSleep = 0;

    /**
     * Every reply rebuilds the chart from scratch, using selectedOption as it is when the posted
     * work runs, not when the report was requested.
     */
    SportCallback sleepCallback = new SportCallback() {
        @Override
        public void onReadSleeps(final SleepHistory sleepHistory) {
            // A Handler built here uses the looper of the thread delivering the reply, so that
            // thread must have one; the post defers the work to a later pass of that loop.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (selectedOption == SleepOption.DAILY) {
                            if ((sleepHistory.daily.deep <= 0) && (sleepHistory.daily.light <= 0)) {
                            }
                        }

                        // The chart is filled before visibility is decided, so the chart and
                        // labels hold the zero values even when the no-result label is shown.
                        mPieChart.setData(generateDataPie(sleepHistory.daily, sleepHistory.monthly));
                        mPieChart.notifyDataSetChanged();
                        mPieChart.invalidate();

                        switch (selectedOption) {
                            case DAILY:
                                // Example: daily deep 0 and light 0 shows the no-result label,
                                // while deep 0 and light 1.5 counts as data and reveals the chart.
                                if (sleepHistory.daily.deep <= 0 && sleepHistory.daily.light <= 0) {
                                    setNoDataResult();
                                } else {
                                    setDataResult();
                                }
                                break;
                            case MONTHLY:
                                if (sleepHistory.monthly.deep <= 0 && sleepHistory.monthly.light <= 0) {
                                    setNoDataResult();
                                } else {
                                    setDataResult();
                                }
                                break;
                            default:
                                setNoDataResult();
                                break;
                        }

                        // The timestamp is read in the pattern yyyy-MM-dd'T'HH:mm:ss; one that
                        // fails to parse leaves the previous label text, because the inner catch
                        // drops the error.
                        if (!sleepHistory.last_synced.isEmpty()) {
                            try {
                                Date date = DateUtil.getInstance().parseDate(sleepHistory.last_synced,"yyyy-MM-dd'T'HH:mm:ss");
                                mLastUpdated.setText(String.format(context.getString(R.string.last_update), DateUtil.getInstance().getDate(date), DateUtil.getInstance().getHour(date)));
                            } catch (Throwable e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        @Override
        public void onFailure(Throwable error) {
            // A failed request ends like one without data: the spinner gives way to the label.
            setNoDataResult();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void init() {
        // Runs before the views exist; the user from preferences is handed to the controller that
        // fetches reports.
        user = PreferenceController.getInstance(context).getUser();
        selectedOption = SleepOption.DAILY;
        appController = new SleepAppController(context, user);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
        initializeChart();
        // Each change gives the selected button white text, updates selectedOption and reloads;
        // any checked id other than mRadioButton1 counts as monthly.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == mRadioButton1.getId()) {
                    mRadioButton1.setTextColor(getResources().getColor(R.color.white));
                    mRadioButton2.setTextColor(getResources().getColor(R.color.textViewBlack));

                    selectedOption =  SleepOption.DAILY;
                } else {
                    mRadioButton1.setTextColor(getResources().getColor(R.color.textViewBlack));
                    mRadioButton2.setTextColor(getResources().getColor(R.color.white));

                    selectedOption =  SleepOption.MONTHLY;
                }

                openChart();
            }
        });
    }


    @Override
    protected void onViewReady() {
        openChart();
    }

    public void initializeChart() {
        mPieChart.setRotationEnabled(false);
        mPieChart.setTouchEnabled(false);

        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);

        mPieChart.setDrawCenterText(false);
        mPieChart.setDrawHoleEnabled(false);

        mPieChart.setExtraOffsets(5.f, 10.f, 5.f, 5.f);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        // This later call replaces the offsets set two lines above, so the effective margins are
        // 20 left and right and none top and bottom.
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mPieChart.setEntryLabelTextSize(16f);
        mPieChart.getLegend().setEnabled(false);
    }

    /**
     * The callback is set before the request, so even a reply that comes at once finds it. Chart
     * and no-result label are then hidden behind the spinner until the reply decides which shows.
     */
    public void openChart() {
        appController.setSportCallback(sleepCallback);
        appController.getSleepReport();
        mContainerChart.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mNoResultLabel.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Rounds each value with #.## and parses it back; the comma replacement covers locales that
     * format with a decimal comma. Example: 7.456 formats as 7.46 or 7,46, parses to 7.46f, and
     * the label reads 7.46. On any exception the returned set holds only the entries added before
     * it, possibly none.
     */
    private PieData generateDataPie(SleepHistory.Daily dailyData, SleepHistory.Monthly monthlyData) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        try {

            NumberFormat df = new DecimalFormat("#.##");

            if (selectedOption == SleepOption.DAILY) {
                deepSleep = dailyData.deep;
                lightSleep = dailyData.light;
            } else {
                deepSleep = monthlyData.deep;
                lightSleep = monthlyData.light;
            }

            deepSleep = Float.parseFloat(df.format(deepSleep).replace(",", "."));
            lightSleep = Float.parseFloat(df.format(lightSleep).replace(",", "."));

            // Order matters: the deep slice takes the first color and the light slice the second.
            entries.add(new PieEntry(deepSleep, ""));
            entries.add(new PieEntry(lightSleep, ""));

            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(0f);
            dataSet.setValueTextSize(16f);
            dataSet.setValueTextColor(Color.WHITE);

            dataSet.setColors(new int[] {Color.rgb(196, 28, 23), Color.rgb(162,16,11)});

            dataSet.setDrawValues(false);

            mHeavySleep.setText(String.format(context.getResources().getString(R.string.sleep_label), df.format(deepSleep)));
            mSoftSleep.setText(String.format(context.getResources().getString(R.string.sleep_label), df.format(lightSleep)));

            return new PieData(dataSet);

        } catch (Exception ex) {
            PieDataSet dataSet = new PieDataSet(entries, "");

            return new PieData(dataSet);
        }
    }

    /**
     * Leaves mProgress visible and the chart container hidden, as openChart left them.
     */
    public void setNoDataResult() {
        mProgressBar.setVisibility(View.GONE);
        mNoResultLabel.setVisibility(View.VISIBLE);
    }

    /**
     * mProgressBar and mNoResultLabel are not touched here; openChart resets them on the next
     * load.
     */
    public void setDataResult() {
        mProgress.setVisibility(View.GONE);
        mContainerChart.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sleep;
    }


    /**
     * Touch is disabled on the chart and this class never registers itself as its listener, so
     * both callbacks stay empty.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
