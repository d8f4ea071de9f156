/*
 * Serves as the third page of the tutorial's second part. It fills a model name into the step
 * description and picks the image from the stored watch's parent_id. Its next button moves the
 * hosting TutorialPartTwo pager to page 3.
 */
package br.com.elrotor.ui.Tutorial.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Responsavel pela terceira página da segunda parte do tutorial.
 */

public class TutorialPart22Fragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial_parte_2_2;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
        ImageView imageView = view.findViewById(R.id.imageView3);
        TextView description = view.findViewById(R.id.tv_description);
        String descriptionText = getString(R.string.step_4_description);
        // With parent_id 3 the image changes and the placeholder gets the first model name. Any
        // other value keeps the layout image and gets the second name.
        if (PreferenceController.getInstance(view.getContext()).getWatch().parent_id == 3) {
            imageView.setImageResource(R.drawable.technos_m1_tutorial);
            // replace swaps every occurrence of the placeholder, and a description without it is
            // shown unchanged.
            description.setText(descriptionText.replace("[MODELO]", "Technos_M1"));
        } else {
            description.setText(descriptionText.replace("[MODELO]", "Technos_SR"));
        }
    }

    @Override
    protected void onViewReady() {
    }


    @OnClick(R.id.btn_next)
    protected void close() {
        ((TutorialPartTwo) getActivity()).changePager(3);
    }

}
