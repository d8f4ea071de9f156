/*
 * First step of choosing the watch: lists one entry per watch family of WatchModelController's
 * list (the family's first model stands for it) and opens WatchChooseActivity with the chosen
 * family. It closes once a model has been chosen there. When opened with the "change" extra (the
 * settings tab's watch image) the up arrow leads back.
 */
package br.com.elrotor.ui.Watch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.elrotor.R;
import br.com.elrotor.adapters.ChooseWatchAdapter;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.WatchModel;
import br.com.elrotor.presenters.WatchModelController;
import br.com.elrotor.ui.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseWatchFamilyActivity extends BaseActivity {

    /**
     * Request code of WatchChooseActivity, which answers RESULT_OK once a model is stored.
     */
    private static final int REQUEST_MODEL = 1;

    List<WatchModel> families = new ArrayList<>();

    ListView mLvWatches;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_choose;
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        // Models come grouped by family in the list, so the first one seen of each parent_id is
        // the family's first model; entries without a parent_id are not models.
        List<Integer> familyIds = new ArrayList<>();
        for (WatchModel watch : WatchModelController.getInstance(this).getWatchList()) {
            if (watch.parent_id != null && !familyIds.contains(watch.parent_id)) {
                familyIds.add(watch.parent_id);
                families.add(watch);
            }
        }
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        applyFontForToolbarTitle(this, toolbar);
        if (getSupportActionBar() != null && getIntent().getBooleanExtra("change", false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle(R.string.label_which_watch);
        mLvWatches = findViewById(R.id.lv_watches);
        mLvWatches.setAdapter(new ChooseWatchAdapter(this, families));
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        mLvWatches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseWatchFamilyActivity.this, WatchChooseActivity.class);
                intent.putExtra(Constant.PREFERENCE_WATCH_FAMILY, families.get(position).parent_id.intValue());
                startActivityForResult(intent, REQUEST_MODEL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MODEL && resultCode == RESULT_OK) finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
