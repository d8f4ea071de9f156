/*
 * Second step of choosing the watch: lists the models of the family given in the
 * br.com.elrotor.watch.family extra, in their position order. The chosen model is stored with
 * PreferenceController.setWatch and the pairing screen opens; the choice screens then close.
 */
package br.com.elrotor.ui.Watch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.elrotor.R;
import br.com.elrotor.adapters.ChooseWatchAdapter;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.WatchModel;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.presenters.WatchModelController;
import br.com.elrotor.ui.Base.ToolbarActivity;
import br.com.elrotor.ui.Bluetooth.FindBluetoothActivity;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WatchChooseActivity extends ToolbarActivity {

    @BindView(R.id.my_toolbar)
    Toolbar toolbar;

    /**
     * Models of the requested family. The adapter shows this same list and the click handler
     * indexes it, so a row's position is the model's index here.
     */
    List<WatchModel> watches = new ArrayList<>();

    ListView mLvWatches;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_choose;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        // A missing extra reads as family 0, so only models whose parent_id is 0 would be listed.
        int family = getIntent().getIntExtra(Constant.PREFERENCE_WATCH_FAMILY, 0);
        for (WatchModel watch : WatchModelController.getInstance(this).getWatchList()) {
            // parent_id is a boxed value. The null check comes first because comparing null with
            // the int family would throw when unboxing.
            if (watch.parent_id != null && watch.parent_id == family) watches.add(watch);
        }
        // Sorting uses WatchModel's own compareTo. It runs before initViews builds the adapter, so
        // the rows appear already ordered.
        Collections.sort(watches);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.label_choose_model);
        mLvWatches = findViewById(R.id.lv_watches);
        mLvWatches.setAdapter(new ChooseWatchAdapter(this, watches));
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        mLvWatches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped model is stored before the pairing screen starts, so that screen can
                // already read it.
                PreferenceController.getInstance(WatchChooseActivity.this).setWatch(watches.get(position));
                Intent intent = new Intent(WatchChooseActivity.this, FindBluetoothActivity.class);
                intent.putExtra("CAME_FROM_CHOOSE_MODEL", true);
                startActivity(intent);
                // RESULT_OK tells the screen that started this one that a model was chosen, so it
                // can close as well.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
