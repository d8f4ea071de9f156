/*
 * Shows the watch's alarms in a swipeable list and keeps them matched with the watch and the
 * stored preferences. getList fetches the alarms from the watch through SmaManager or, for one
 * model, from preferences. Both routes end in the callback's onReadAlarm, which rebuilds the
 * adapter on the handler's thread. Creating or editing goes through CreateAlarmActivity, and
 * onActivityResult merges the returned alarm into the list, writes the whole list to the watch and
 * preferences, then reloads. Swiping left deletes an alarm the same way and offers an undo.
 */
package br.com.elrotor.ui.Alarm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.elrotor.R;
import br.com.elrotor.adapters.AlarmAdapter;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseActivity;
import br.com.elrotor.utils.AlarmSnackBarActionClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaAlarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{


    public static final String ALARM_BUNDLE = "br.com.elrotor.alarm_data";
    /**
     * Request code for CreateAlarmActivity; onActivityResult acts only on results that carry this
     * code.
     */
    public static final byte SAVE_ALARM = 64;

    /**
     * Kept so onDestroy can remove the same callback instance that was registered.
     */
    SimpleSmaCallback smaCallback;
    SmaManager smaManager;
    /**
     * The current alarms: onReadAlarm replaces the whole list, and onActivityResult edits it in
     * place before sending it back.
     */
    ArrayList<SmaAlarm> alarms = new ArrayList<>();
    @BindView(R.id.refresh_alerm)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_list_alarm)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tutorial)
    RelativeLayout mTutorial;

    @BindView(R.id.fab_create_alarm) FloatingActionButton mFab;

    AlarmAdapter adapter;
    private Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {

        mHandler = new Handler();
        // The callback is registered with the manager and also stored in smaCallback, so getList
        // can pass stored alarms to it directly and onDestroy can unregister it.
        smaManager = SmaManager.getInstance().addSmaCallback(smaCallback = new SimpleSmaCallback() {
            @Override
            public void onReadAlarm(final List<SmaAlarm> alarmList) {

                // Results may arrive off the UI thread, so the views are touched only inside a
                // Runnable posted to mHandler, which was created on the thread that ran initState.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (alarmList != null && !alarmList.isEmpty()) {
                                // The incoming list is copied into a new ArrayList. A null or
                                // empty list becomes a fresh empty list and shows the tutorial.
                                alarms = new ArrayList<>(alarmList);
                            } else {
                                alarms = new ArrayList<>();
                                mTutorial.setVisibility(View.VISIBLE);
                            }

                            // With exactly eight alarms the create button is hidden; with fewer it
                            // shows again.
                            mFab.setVisibility(alarms.size() == 8 ? View.GONE : View.VISIBLE);
                            if (!alarms.isEmpty()) {

                                // A new adapter is built on every read, so swipes and the undo
                                // listener always work on the adapter built from the latest list.
                                adapter = new AlarmAdapter(AlarmActivity.this, alarms, PreferenceController.getInstance(AlarmActivity.this).getUser());
                                mRecyclerView.setAdapter(adapter);

                                mTutorial.setVisibility(View.GONE);
                            }

                            // Stops the spinner that getList started; this is the only place in
                            // this class that turns it off.
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Throwable t) {

                        }
                    }
                });
            }

        });

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        applyFontForToolbarTitle(this, mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        try {
            // swipeCallback is a field initialiser, so it is already set when this lifecycle
            // method runs.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            mRecyclerView.setLayoutManager(manager);
            // adapter is assigned only in onReadAlarm, so this attaches whatever exists so far;
            // the list fills once a read builds the adapter.
            mRecyclerView.setAdapter(adapter);

            itemTouchHelper.attachToRecyclerView(mRecyclerView);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeColors(
                    Color.RED, Color.RED,
                    Color.RED, Color.RED);

            // First load; the same call also serves pull-to-refresh and the reload after saving.
            getList();

        } catch (Throwable t) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        analytics(getResources().getString(R.string.alarm).toUpperCase());

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registered callback refers to this activity, so it is removed here to stop later
        // reads from touching destroyed views.
        smaManager.removeSmaCallback(smaCallback);
    }

    public void getList() {

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // The parent_id of the stored watch decides where the alarms come from.
        int model = PreferenceController.getInstance(this).getWatch().parent_id;
        if (model == 1) {
            // this model keeps its alarms in the preferences instead of reading them from the watch
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<SmaAlarm> list = PreferenceController.getInstance(AlarmActivity.this).getAlarms();
                    smaCallback.onReadAlarm(list);
                }
            }, 2000);
        } else {

            // Sends bytes 2 and 45 to the watch; the spinner keeps turning until onReadAlarm runs.
            smaManager.write((byte) 2, (byte) 45);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == SAVE_ALARM && resultCode == RESULT_OK) {
                // The alarm comes back under the same extra key that createAlarm used to send it.
                SmaAlarm smARecuperado = data.getParcelableExtra(Constant.BUNDLE_ALARM);

                // An id of zero or more means an existing alarm: every list entry with that id
                // gets the returned fields, and an empty tag becomes "Alarme".
                if (smARecuperado.getId() >= 0) {


                    for (int i = 0; i < alarms.size(); i++) {

                        if (alarms.get(i).getId() == smARecuperado.getId()) {
                            alarms.get(i).setTag(smARecuperado.getTag().isEmpty() ? "Alarme" : smARecuperado.getTag());
                            alarms.get(i).setEnabled(smARecuperado.getEnabled());
                            alarms.get(i).setTime(smARecuperado.getTime());
                            alarms.get(i).setRepeat(smARecuperado.getRepeat());
                        }
                    }
                } else {
                    // A new alarm, marked by id -1 from createAlarm, takes the lowest id no alarm
                    // holds, so ids stay unique after a delete, and is appended.
                    List<Integer> ids = new ArrayList<>();
                    for (SmaAlarm alarm : alarms) ids.add(alarm.getId());
                    int id = 0;
                    while (ids.contains(id)) id++;
                    smARecuperado.setId(id);
                    alarms.add(smARecuperado);
                }

                try {

                    // The whole list is written with bytes 2 and 44 and then stored, so the watch
                    // and preferences get the same contents.
                    smaManager.write((byte) 2, (byte) 44, alarms);
                    PreferenceController.getInstance(this).setAlarms(alarms);

                } catch (Exception e) {

            }
                mTutorial.setVisibility(View.GONE);
                // Reloads so the screen shows what the watch or preferences now hold.
                getList();
            }
        } catch (Throwable t) {
        }

    }


    /**
     * Only left swipes are allowed and the drag flags are zero; onMove returning false keeps rows
     * from being reordered.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            int position = viewHolder.getAdapterPosition();

            // The item is captured before removal so the undo listener can put it back at the same
            // position.
            final SmaAlarm item = adapter.getItem(position);
            List<SmaAlarm> list = adapter.removeItemAt(position);
            adapter.notifyItemRemoved(position);
            // The remaining alarms are stored and sent to the watch at once, so the deletion does
            // not wait for the snackbar to close.
            PreferenceController.getInstance(AlarmActivity.this).setAlarms(alarms);
            smaManager.write((byte) 2, (byte) 44, list);

            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.my_coordinator_layout), R.string.alarme_removed, Snackbar.LENGTH_LONG);
            // Undo hands the adapter, the old position and the removed item to
            // AlarmSnackBarActionClickListener.
            snackbar.setAction(R.string.undo, new AlarmSnackBarActionClickListener(adapter, position, item, AlarmActivity.this));
            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            snackbar.show();
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Up finishes the activity, and the event still goes on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        getList();
    }

    @OnClick(R.id.fab_create_alarm)
    public void createAlarm() {

        // Starts from a blank alarm with id -1, which onActivityResult reads as new; repeat, time
        // and enabled start at zero.
        SmaAlarm alarm = new SmaAlarm();

        alarm.setId(-1);
        alarm.setRepeat(0);
        alarm.setTime(0);
        alarm.setEnabled(0);
        alarm.setTag(getResources().getString(R.string.alarm));
        Intent intent = new Intent(this, CreateAlarmActivity.class);
        intent.putExtra(Constant.BUNDLE_ALARM, alarm);
        startActivityForResult(intent, SAVE_ALARM);

    }

}
