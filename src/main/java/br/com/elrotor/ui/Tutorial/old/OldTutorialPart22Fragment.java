/*
 * Shows the last page of the old second tutorial part. The image is swapped when the stored
 * watch's parent_id is 3, and the next button sends the hosting pager back to its first page.
 */
package br.com.elrotor.ui.Tutorial.old;

import android.view.View;
import android.widget.ImageView;

import br.com.elrotor.R;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Responsavel pela terceira página da segunda parte do tutorial (versão antiga).
 */

public class OldTutorialPart22Fragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial_parte_2_2_old;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
        ImageView imageView = view.findViewById(R.id.imageView3);
        // Any other parent_id keeps the image set in the layout.
        if (PreferenceController.getInstance(view.getContext()).getWatch().parent_id == 3) imageView.setImageResource(R.drawable.technos_m1_tutorial);
    }

    @Override
    protected void onViewReady() {
    }


    /**
     * Requires the hosting activity to be OldTutorialPartTwo, since any other host makes the cast
     * throw ClassCastException.
     */
    @OnClick(R.id.btn_next)
    protected void close() {
        ((OldTutorialPartTwo)getActivity()).changePager(0);
    }

}
