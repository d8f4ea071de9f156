/*
 * Shows a tutorial step with two choices: advance the host OldTutorialPartTwo pager to page 2, or
 * leave after confirming a warning dialog. userSettings, loaded in init, decides whether leaving
 * opens HomeActivity before the activity finishes. bindViews also swaps the banner image based on
 * the saved watch's parent_id.
 */
package br.com.elrotor.ui.Tutorial.old;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.SimpleDialogPlusUtil;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.ui.Home.HomeActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class OldTutorialPart21Fragment extends BaseFragment {
    Context context;
    UserSettings userSettings;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void init() {
        userSettings = PreferenceController.getInstance(context).getUserSettings();
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);

        // The image is looked up directly rather than bound, and is replaced only when parent_id
        // equals 3; otherwise the layout's own image stays.
        ImageView imageView = view.findViewById(R.id.image);

        if(PreferenceController.getInstance(context).getWatch().parent_id == 3)
            imageView.setImageResource(R.drawable.relogio_redondo_banner_m1);
    }

    /**
     * CONTINUAR dismisses the dialog, starts HomeActivity only on first access, and always
     * finishes the activity; VOLTAR only dismisses.
     */
    @OnClick(R.id.btn_back)
    protected void cancelParing() {
        SimpleDialogPlusUtil simpleDialogPlusUtil = new SimpleDialogPlusUtil(getContext(),
                "Atenção",
                "Sem a segunda conexão algumas funções do relógio não irão funcionar.\n\nDeseja continuar?",
                R.drawable.ic_alert_dialog,
                null);
        simpleDialogPlusUtil.setPositiveButton("CONTINUAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (userSettings.isFirstAccess()) {
                    startActivity(new Intent(context, HomeActivity.class));
                }
                getActivity().finish();
            }
        });
        simpleDialogPlusUtil.setNegativeButton("VOLTAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        final AlertDialog dialog = simpleDialogPlusUtil.create();
        // Bold typefaces are applied in the show listener, once the dialog's buttons exist.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveBtn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeBtn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
        });
        // Colors are set right after show(), because AlertDialog.getButton returns null until the
        // dialog has been created, which show() does.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.textViewOption));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.textViewBlack));
    }

    /**
     * Moves the host pager to page 2; the host must be an OldTutorialPartTwo.
     */
    @OnClick(R.id.btn_start_tutorial)
    protected void startTutorial() {
        ((OldTutorialPartTwo) getActivity()).changePager(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial_parte_2_1_old;
    }

    @Override
    protected void onViewReady() { }
}
