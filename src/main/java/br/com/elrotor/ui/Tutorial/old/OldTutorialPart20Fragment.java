/*
 * Shows four option rows in a tutorial step and records the chosen one on the host
 * OldTutorialPartTwo activity. A row click goes through onClick, which highlights the matching
 * icon with setSelected and stores the row index in the activity's choosedOption. changePage then
 * acts on that index: it opens Bluetooth discovery, moves the host pager, or finishes toward home
 * or a broadcast. If no option is recorded, it shows a prompt instead. The host activity must be
 * an OldTutorialPartTwo, because every handler casts getActivity to it.
 */
package br.com.elrotor.ui.Tutorial.old;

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

public class OldTutorialPart20Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Rows in layout order; a row's index in this list is the option number written to
     * choosedOption.
     */
    @BindViews({R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4})
    List<RelativeLayout> mRelatives;

    /**
     * Same order as mRelatives, so icon i belongs to row i.
     */
    @BindViews({R.id.iv_btn_enabled_1, R.id.iv_btn_enabled_2, R.id.iv_btn_enabled_3, R.id.iv_btn_enabled_4})
    List<ImageView> mSelectedIcons;

    Context context;
    /**
     * Read once in init and used only for option 3.
     */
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial_parte_2_0_old;
    }

    @Override
    protected void onViewReady() {
        // The fragment itself handles all four row clicks and dispatches by view id in onClick.
        mRelatives.get(0).setOnClickListener(this);
        mRelatives.get(1).setOnClickListener(this);
        mRelatives.get(2).setOnClickListener(this);
        mRelatives.get(3).setOnClickListener(this);
    }

    /**
     * Exactly one icon ends up selected: the one at position, matched by view id, while all others
     * are cleared. Position must be 0 to 3, or get throws.
     */
    private void setSelected(int position) {
        for (ImageView icon : mSelectedIcons) {
            if (mSelectedIcons.get(position).getId() == icon.getId()) {
                icon.setSelected(true);
            }
            else {
                icon.setSelected(false);
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Clicks from ids other than the four rows fall through without changing the selection or
        // the stored option.
        switch (view.getId()) {
            case R.id.rl_1:
                setSelected(0);
                ((OldTutorialPartTwo) getActivity()).choosedOption = 0;
                break;
            case R.id.rl_2:
                setSelected(1);
                ((OldTutorialPartTwo) getActivity()).choosedOption = 1;
                break;
            case R.id.rl_3:
                setSelected(2);
                ((OldTutorialPartTwo) getActivity()).choosedOption = 2;
                break;
            case R.id.rl_4:
                setSelected(3);
                ((OldTutorialPartTwo) getActivity()).choosedOption = 3;
                break;
        }
    }

    @OnClick(R.id.btn_tutorial)
    public void changePage() {
        // A null choosedOption means no row has been recorded; checking it first keeps the switch
        // below from unboxing null.
        if(((OldTutorialPartTwo) getActivity()).choosedOption == null) {
            SimpleDialogPlusUtil util = new SimpleDialogPlusUtil(context,
                    context.getResources().getString(R.string.listening),
                    context.getResources().getString(R.string.select_a_option),
                    null, null);
            util.setPositiveButton(context.getResources().getString(R.string.ok_understand), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            util.show();
        } else {
            // Options 0 and 2 both open the Bluetooth discovery screen and close this activity.
            switch (((OldTutorialPartTwo) getActivity()).choosedOption){
                case 0 :
                    startActivity(new Intent(context, FindBluetoothActivity.class));
                    getActivity().finish();
                    break;
                // Option 1 keeps the activity open and moves its pager to page 1.
                case 1 :
                    ((OldTutorialPartTwo) getActivity()).changePager(1);
                    break;
                case 2 :
                    startActivity(new Intent(context, FindBluetoothActivity.class));
                    getActivity().finish();
                    break;
                // Option 3 opens HomeActivity on first access and otherwise sends a broadcast; the
                // activity finishes either way.
                case 3 :
                    if (userSettings.isFirstAccess()) {
                        startActivity(new Intent(context, HomeActivity.class));
                    }else{
                        // setAction replaces the action given to the constructor, so the broadcast
                        // carries only the change_watch action.
                        Intent intent = new Intent("br.com.elrotor.layout.settings");
                        intent.setAction("br.com.elrotor.watch.change_watch");
                        getActivity().sendBroadcast(intent);
                    }
                    getActivity().finish();
                    break;
                // Any other index shows the same select-an-option prompt as the null case.
                default:
                    SimpleDialogPlusUtil util = new SimpleDialogPlusUtil(context,
                            context.getResources().getString(R.string.listening),
                            context.getResources().getString(R.string.select_a_option),
                            null, null);
                    util.setPositiveButton(context.getResources().getString(R.string.ok_understand), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    util.show();
            }
        }
    }

    /**
     * Shows a retry dialog only when show is true; with false the call does nothing.
     * Connect opens Bluetooth discovery without finishing the activity, and cancel only dismisses.
     */
    public void alertConnection(String title, boolean show) {
        if (show) {
            SimpleDialogPlusUtil util = new SimpleDialogPlusUtil(context,
                    title,
                    getContext().getResources().getString(R.string.try_connect_again),
                    null, null);
            util.setPositiveButton(context.getResources().getString(R.string.connect), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(context, FindBluetoothActivity.class));
                    dialogInterface.dismiss();
                }
            });
            util.setNegativeButton(getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            util.show();
        }
    }

}
