/*
 * Shows the help home screen, whose buttons open the help center, the user guide and the
 * smartwatch features screens. onViewReady hides the smartwatch features button when the watch
 * family in this fragment's arguments is 1. The help center and user guide handlers forward that
 * family integer, defaulting to 2 when absent. Click handlers are wired through ButterKnife's
 * @OnClick.
 */
package br.com.elrotor.ui.Help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class HomeHelpFragment extends BaseFragment {

    Context context;
    Bundle arguments;

    @BindView(R.id.btn_smartwatch_features)
    LinearLayout mSmartwatchFeatures;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void init() {
        arguments = getArguments();

    }

    @Override
    protected void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onViewReady() {

        // The family comes in the arguments: before login no watch is stored yet.
        if (arguments.getInt("br.com.elrotor.watch.family", 2) == 1) {
            mSmartwatchFeatures.setVisibility(View.GONE);
        } else {
            mSmartwatchFeatures.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_help;
    }

    @OnClick(R.id.btn_help)
    void openHelpCenter() {
        Intent intent = new Intent(getContext(), HelpActivity.class);
        // When the arguments lack the family key, 2 is sent.
        intent.putExtra("br.com.elrotor.watch.family", arguments.getInt("br.com.elrotor.watch.family", 2));

        startActivity(intent);

    }

    @OnClick(R.id.btn_user_guide)
    void openUserGuide() {
        Intent intent = new Intent(getContext(), UserGuideActivity.class);
        intent.putExtra("br.com.elrotor.watch.family", arguments.getInt("br.com.elrotor.watch.family", 2));

        startActivity(intent);

    }

    @OnClick(R.id.btn_smartwatch_features)
    void openSmartwatchFeatures() {
        // No watch family extra is passed here, unlike the other two buttons.
        Intent intent = new Intent(getContext(), SmartWatchFeaturesActivity.class);

        startActivity(intent);

    }
}
