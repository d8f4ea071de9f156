/*
 * Serves as the second page of the tutorial's second part, showing a watch image chosen by the
 * stored parent_id. The start button moves the hosting TutorialPartTwo pager to page 2. The back
 * button asks for confirmation before leaving the tutorial without the second connection, and
 * opens the home screen first only on first access.
 */
package br.com.elrotor.ui.Tutorial.plus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.SimpleDialogPlusUtil;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.ui.Home.HomeActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Responsavel pela segunda página do Layout de tutorial.
 */

public class TutorialPart21Fragment extends BaseFragment {
    /**
     * Saved in onAttach and used for preferences, intents and colours.
     */
    Context context;
    UserSettings userSettings;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial_parte_2_1;
    }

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
        ImageView imageView = view.findViewById(R.id.image);
        int parent_id = PreferenceController.getInstance(context).getWatch().parent_id;
        // Only parent_id 3 replaces the layout's default image.
        if (parent_id == 3) imageView.setImageResource(R.drawable.relogio_redondo_banner_m1);
    }

    @Override
    protected void onViewReady() {
    }

    @OnClick(R.id.btn_back)
    protected void cancelParing() {

        SimpleDialogPlusUtil dialogUtil = new SimpleDialogPlusUtil(getContext(),
                "Atenção",
                "Sem a segunda conexão algumas funções do relógio não irão funcionar.\n\nDeseja continuar?",
                R.drawable.ic_alert_dialog,
                null);
        dialogUtil.setPositiveButton("CONTINUAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Continuing dismisses the dialog, opens the home screen only on first access, and
                // always finishes the tutorial activity.
                dialogInterface.dismiss();
                if (userSettings.isFirstAccess()) {
                    startActivity(new Intent(context, HomeActivity.class));
                }
                getActivity().finish();
            }
        });
        dialogUtil.setNegativeButton("VOLTAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // The dialog is created rather than shown directly so its buttons can be styled.
        // AlertDialog buttons exist only once the dialog is shown, which is why the typeface is
        // set in the show listener.
        final AlertDialog dialog = dialogUtil.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
        });
        dialog.show();

        // These calls run after show has returned, so getButton no longer returns null here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.textViewOption));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.textViewBlack));

    }

    /**
     * Requires the host to be TutorialPartTwo; page 2 is where the tutorial continues.
     */
    @OnClick(R.id.btn_start_tutorial)
    protected void startTutorial() {
        ((TutorialPartTwo)getActivity()).changePager(2);
    }

}
