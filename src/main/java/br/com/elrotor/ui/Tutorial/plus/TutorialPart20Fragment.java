/*
 * Serves as the first page of the tutorial's second part. The user picks one of four rows; the
 * choice is marked by a selected icon and stored in the hosting TutorialPartTwo's choosedOption,
 * and the tutorial button then acts on that stored choice. Options 0 and 2 open the Bluetooth
 * search and close the tutorial, option 1 moves the pager to page 1, and option 3 either opens the
 * home screen on first access or broadcasts a watch change. The host must be TutorialPartTwo for
 * every cast here to work.
 */
package br.com.elrotor.ui.Tutorial.plus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.elrotor.R;
import br.com.elrotor.dialogs.SimpleDialogPlusUtil;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.ui.Bluetooth.FindBluetoothActivity;
import br.com.elrotor.ui.Home.HomeActivity;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

/**
 * Responsavel pela primeira parte do Layout de tutorial.
 */

public class TutorialPart20Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Saved in onAttach so that init and the dialogs have a context.
     */
    Context context;
    /**
     * Read once in init. Only option 3 uses it, to tell a first access from a later one.
     */
    UserSettings userSettings;
    /**
     * Rows and icons are listed in the same order, so index n of one list belongs to index n of
     * the other.
     */
    @BindViews({R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4})
    List<RelativeLayout> mRelatives;
    @BindViews({R.id.iv_btn_enabled_1, R.id.iv_btn_enabled_2, R.id.iv_btn_enabled_3, R.id.iv_btn_enabled_4})
    List<ImageView> mSelectedIcons;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial_parte_2_0;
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
    }

    @Override
    protected void onViewReady() {
        // The rows get this fragment as their listener by hand, because only the tutorial button
        // is bound through an annotation.
        mRelatives.get(0).setOnClickListener(this);
        mRelatives.get(1).setOnClickListener(this);
        mRelatives.get(2).setOnClickListener(this);
        mRelatives.get(3).setOnClickListener(this);
    }

    /**
     * Marks only the icon at index and clears the others by comparing view ids; for example,
     * setSelected(2) leaves only iv_btn_enabled_3 selected. An index outside 0 to 3 throws
     * IndexOutOfBoundsException.
     */
    private void setSelected(int index) {
        for (ImageView imageView : mSelectedIcons) {
            if (mSelectedIcons.get(index).getId() == imageView.getId()) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row updates the icons and also stores its index in the activity, so the choice
        // lives in the activity rather than in this fragment.
        switch (view.getId()) {
            case R.id.rl_1:
                setSelected(0);
                ((TutorialPartTwo)getActivity()).choosedOption = 0;
                break;
            case R.id.rl_2:
                setSelected(1);
                ((TutorialPartTwo)getActivity()).choosedOption = 1;
                break;
            case R.id.rl_3:
                setSelected(2);
                ((TutorialPartTwo)getActivity()).choosedOption = 2;
                break;
            case R.id.rl_4:
                setSelected(3);
                ((TutorialPartTwo)getActivity()).choosedOption = 3;
                break;
        }
    }


    @OnClick(R.id.btn_tutorial)
    public void changePage() {
        // The null check must come first, because switching on a null Integer throws
        // NullPointerException when it is unboxed.
        if (((TutorialPartTwo)getActivity()).choosedOption == null) { //Se não tiver nenhuma opção selecionada
            SimpleDialogPlusUtil dialogUtil = new SimpleDialogPlusUtil(context, context.getResources().getString(R.string.listening), context.getResources().getString(R.string.select_a_option), null, null);
            dialogUtil.setPositiveButton(context.getResources().getString(R.string.ok_understand), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialogUtil.show();
            return;
        }
        switch (((TutorialPartTwo)getActivity()).choosedOption) {
            case 0:
                startActivity(new Intent(context, FindBluetoothActivity.class)); //Inicia activity para encontrar os dispositivos ao lado deo celular (Conexão)
                getActivity().finish();
                break;
            case 1:
                ((TutorialPartTwo)getActivity()).changePager(1);
                break;
            case 2:
                // Option 2 behaves the same as option 0.
                startActivity(new Intent(context, FindBluetoothActivity.class));
                getActivity().finish();
                break;
            case 3:
                // On first access the home screen is opened; otherwise a broadcast reports the
                // watch change. Either way, the tutorial activity is then finished.
                if (userSettings.isFirstAccess()) {
                    startActivity(new Intent(context, HomeActivity.class));
                } else { //Comunica a troca de relógio por broadcast.
                    Intent intent = new Intent("br.com.elrotor.layout.settings");
                    // setAction replaces the action given to the constructor, so the broadcast
                    // carries only the watch change action.
                    intent.setAction("br.com.elrotor.watch.change_watch");
                    getActivity().sendBroadcast(intent);
                }
                getActivity().finish();
                break;
            // Reached only when choosedOption holds a value outside 0 to 3, which onClick here
            // never stores. It shows the same prompt as the null case.
            default:
                SimpleDialogPlusUtil dialogUtil = new SimpleDialogPlusUtil(context, context.getResources().getString(R.string.listening), context.getResources().getString(R.string.select_a_option), null, null);
                dialogUtil.setPositiveButton(context.getResources().getString(R.string.ok_understand), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialogUtil.show();
                break;

        }
    }

    /**
     * Shows nothing when show is false; otherwise it offers to open the Bluetooth search again or
     * to cancel. Connect starts FindBluetoothActivity without finishing the current activity.
     */
    public void alertConnection(String title, boolean show) {
        if (show) {
            SimpleDialogPlusUtil dialogUtil = new SimpleDialogPlusUtil(context, title, getContext().getResources().getString(R.string.try_connect_again), null, null);
            dialogUtil.setPositiveButton(context.getResources().getString(R.string.connect), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(context, FindBluetoothActivity.class));
                    dialogInterface.dismiss();
                }
            });
            dialogUtil.setNegativeButton(getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialogUtil.show();
        }
    }
}
