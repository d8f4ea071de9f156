/*
 * Shows the user's heart rate history. When attached, it keeps the host activity and context,
 * loads the user from preferences, and sets up a vertical list. When the view is ready, it shows a
 * progress dialog and asks a HeartRateAppController for readings. The result arrives through
 * sportCallback. A non-empty response fills the last-sync text, the average and a list sized to
 * its rows. A null or empty response shows the tutorial layout instead. Both the success and the
 * failure path dismiss the progress dialog.
 */
package br.com.elrotor.ui.HeartRate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.adapters.HeartRateListAdapter;
import br.com.elrotor.callbacks.SportCallback;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.responses.HeartRateResponse;
import br.com.elrotor.presenters.HeartRateAppController;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.DateUtil;
import br.com.elrotor.utils.ProgressDialogUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class HeartRateFragment extends BaseFragment {

    @BindView(R.id.heart_rate_list)         RecyclerView mRecyclerView;
    @BindView(R.id.tv_heart_total)          TextView mHeartTotal;
    @BindView(R.id.last_updated)            TextView mLastUpdate;
    @BindView(R.id.tutorial)                RelativeLayout mEmpty;

    User user;
    LinearLayoutManager layoutManager;
    ProgressDialogUtil progressDialog;

    Context context;
    HeartRateActivity activity;


    /**
     * The cast means this fragment can only be attached to a HeartRateActivity. Any other host
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (HeartRateActivity) context;
    }

    @Override
    protected void init() {

        // Relies on onAttach having set context first.
        user = PreferenceController.getInstance(context).getUser();
    }

    @Override
    protected void bindViews(View v) {
        ButterKnife.bind(this, v);

        // The layout manager is set right after binding, so the list has it before any adapter
        // arrives.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void onViewReady() {

        // The dialog opens before the request is made. Each callback path below closes it.
        progressDialog = ProgressDialogUtil.getInstance();
        progressDialog.startProgress(context, null, StringUtils.capitalize(context.getResources().getString(R.string.progress_waiting)));

        HeartRateAppController heartRateController =  new HeartRateAppController(context, user);
        heartRateController.setSportCallback(sportCallback);
        heartRateController.getHeartRate();

    }

    /**
     * Created as a field initializer, so it already exists when onViewReady hands it to the
     * controller.
     */
    SportCallback sportCallback = new SportCallback(){
      @Override
      public void onReadHeartRates(HeartRateResponse heartRateResponse) {

          Date date;
          int qtd;

          try {

              if(heartRateResponse != null) {
                  qtd = heartRateResponse.heart_rates.size();
                  if (qtd > 0) {

                      // last_synced is expected in this pattern without a zone, for example
                      // 2020-01-31T14:05:00.
                      date = DateUtil.getInstance().parseDate(heartRateResponse.last_synced, "yyyy-MM-dd'T'HH:mm:ss");
                      mLastUpdate.setText(String.format(context.getString(R.string.last_update),
                              DateUtil.getInstance().getDate(date),
                              DateUtil.getInstance().getHour(date)));

                      // The average is truncated, not rounded. For example, 72.9 displays as 72.
                      mHeartTotal.setText(String.valueOf((int) heartRateResponse.average));

                      // The list gets a fixed height to fit every row, and its own scrolling is
                      // turned off, so an outer scroll container scrolls the whole page.
                      mRecyclerView.setLayoutParams(getLayoutParams(qtd));
                      mRecyclerView.setNestedScrollingEnabled(false);
                      mRecyclerView.setHasFixedSize(true);

                      HeartRateListAdapter heartRateListAdapter = new HeartRateListAdapter(context, heartRateResponse.heart_rates);
                      mRecyclerView.setAdapter(heartRateListAdapter);
                  }

                  // With qtd 0 the tutorial layout is shown and the list is hidden. If anything
                  // above throws, these visibility changes are skipped, but the dialog is still
                  // dismissed below.
                  mEmpty.setVisibility(qtd > 0 ? View.GONE : View.VISIBLE);
                  mRecyclerView.setVisibility(qtd > 0 ? View.VISIBLE : View.GONE);
              }else{
                  mEmpty.setVisibility(View.VISIBLE);
                  mRecyclerView.setVisibility(View.GONE);
              }

          } catch (Throwable throwable) {

          }

          progressDialog.dismissProgress();

      }

      @Override
      public void onFailure(Throwable t) {

          progressDialog.dismissProgress();

      }
    };

    /**
     * The height is qtd rows of 8 + 40 = 48 dp each, converted to pixels. For example, 5 rows give
     * 240 dp, which is 720 px at density 3. The top margin is 40 dp and the bottom margin is 20
     * dp.
     */
    private LinearLayout.LayoutParams getLayoutParams(int qtd){

        try {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            qtd * (8 + 40),
                            getResources().getDisplayMetrics()));
            params.setMargins(0, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40,
                    getResources().getDisplayMetrics()),0, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20,
                    getResources().getDisplayMetrics()));

            return params;
        }catch (Exception e){
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate;
    }

}
