/*
 * Shows a two-column grid of watchfaces from WatchfaceController and lets the user send one to
 * slot 1 or 2 of the watch over SmaManager. bindViews builds the transfer callback and requests
 * the list. A grid tap stores selectedWatchface and opens a preview dialog, whose add button opens
 * the slot dialog. In the slot dialog, picking a slot and confirming calls transferWatchface. The
 * shared SimpleSmaCallback then drives the progress bar and, at 100 percent, saves the transfer,
 * shows the image in the slot and updates the grid's selected ids. The slot dialog's views,
 * selectedSlot and selectedWatchface are fields because the callback reads them later on the UI
 * thread.
 */
package br.com.elrotor.ui.Home;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elrotor.R;
import br.com.elrotor.adapters.WatchfacesAdapter;
import br.com.elrotor.callbacks.IWatchfaceListCallback;
import br.com.elrotor.models.User;
import br.com.elrotor.models.Watchface;
import br.com.elrotor.models.WatchfaceTransfer;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.presenters.WatchfaceController;
import br.com.elrotor.ui.Base.BaseFragment;

import com.bestmafen.smablelib.component.SimpleSmaCallback;
import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaStream;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

public class WatchfaceTabLayout extends BaseFragment {

    /**
     * Created on the first getInstance call. Every later call returns this same fragment object.
     */
    private static WatchfaceTabLayout instance;
    private WatchfacesAdapter adapter;
    private Context mContext;
    private User mUser;
    private HomeActivity mActivity;
    private SmaManager mSmaManager;
    private SmaStream mSmaStream;
    private WatchfaceController watchfaceController;
    private SimpleSmaCallback simpleSmaCallback;
    /**
     * The slot dialog, slot image views, progress bar and text view are assigned only in
     * showWatchfaceSlotSelectDialog. Before that they are null, including when
     * loadTransferedWatchfaces first runs from the list callback.
     */
    private Dialog watchfaceSlotSelectDialog;
    private ImageView slot1ImageView;
    private ImageView slot2ImageView;
    /**
     * Holds 1 or 2 after a slot tap and starts at 0. The transfer callback updates no slot image
     * for any value other than 1 or 2.
     */
    private int selectedSlot;
    private Watchface selectedWatchface;
    private int total;
    private int completed;
    private ProgressBar watchFaceProgressBar;
    private TextView transferTextView;
    /**
     * Null until the list arrives in onSuccess. It is the list the adapter indexes and the list
     * passed to loadTransferedWatchfaces.
     */
    private ArrayList<Watchface> watchfaces;

    public static WatchfaceTabLayout getInstance() {
        if (instance == null) {
            instance = new WatchfaceTabLayout();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        // The cast requires the host activity to be a HomeActivity, otherwise attaching throws
        // ClassCastException.
        mActivity = (HomeActivity) context;
    }

    @Override
    protected void bindViews(final View rootView) {
        mSmaManager = SmaManager.getInstance();
        mSmaStream = new SmaStream();

        simpleSmaCallback = new SimpleSmaCallback() {
            @Override
            public void onTransferBuffer(final boolean transferResult, final int sumPackage, final int index) {
                // The else branch runs both when the packet failed and when the fragment has no
                // activity, so a successful packet after detaching is also handled as a failure.
                if (transferResult && WatchfaceTabLayout.this.getActivity() != null) {
                    WatchfaceTabLayout.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Float division gives a percent, for example index 25 of sumPackage
                            // 50 gives 50. With sumPackage 0 there is no ArithmeticException: 0/0
                            // casts to 0, and a positive index casts to Integer.MAX_VALUE, which
                            // counts as finished.
                            int progress = (int) (index * 100f / sumPackage);
                            watchFaceProgressBar.setProgress(progress);
                            if (progress >= 100) {
                                transferTextView.setText(R.string.transfer_finish);

                                // The transfer is saved before the slot image and grid are
                                // updated.
                                watchfaceController.saveWatchfaceTransfer(selectedWatchface, selectedSlot);

                                ImageView selectedSlotImageView = null;
                                // Slot 1 maps to list position 0 and slot 2 to position 1. Any
                                // other slot leaves no image to update and writes to position 0.
                                int slotPosition = 0;

                                if (selectedSlot == 1) {
                                    selectedSlotImageView = slot1ImageView;
                                }

                                if (selectedSlot == 2) {
                                    selectedSlotImageView = slot2ImageView;
                                    slotPosition = 1;
                                }

                                if (selectedSlotImageView != null) {
                                    Glide.with(getContext())
                                            .load(selectedWatchface.image)
                                            .into(selectedSlotImageView);
                                }

                                if (adapter != null) {
                                    // The new id is written at the slot's position and the list is
                                    // handed back through applySelectedIds. set needs the list to
                                    // already hold an entry at that position.
                                    ArrayList<Integer> selectedIds = adapter.getTransferedIds();
                                    // The list holds one entry per slot (see onLoad below).
                                    selectedIds.set(slotPosition, selectedWatchface.id);
                                    adapter.applySelectedIds(selectedIds);
                                }
                            }
                        }
                    });
                } else {
                    // The dismiss runs on the callback's own thread, while the toast is posted to
                    // the UI thread.
                    if (rootView != null && watchfaceSlotSelectDialog != null) {
                        if (watchfaceSlotSelectDialog.isShowing()) {
                            watchfaceSlotSelectDialog.dismiss();
                        }

                        // The fragment may already be detached when the transfer fails
                        if (WatchfaceTabLayout.this.getActivity() != null) {
                            WatchfaceTabLayout.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(rootView.getContext(), getString(R.string.error_watchface), Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }
                }
            }
        };

        mUser = PreferenceController.getInstance(mContext).getUser();
        watchfaceController = WatchfaceController.getInstance(getContext(), mUser);

        watchfaceController.setWatchfaceListCallback(new IWatchfaceListCallback() {
            @Override
            public void onSuccess(final ArrayList<Watchface> watchfaces) {
                RecyclerView recyclerView = rootView.findViewById(R.id.watchfacesRecyclerView);
                // The layout manager and adapter are rebuilt every time the list arrives,
                // replacing any earlier adapter and its selection.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

                WatchfaceTabLayout.this.watchfaces = watchfaces;

                adapter = new WatchfacesAdapter(getContext(), watchfaces);
                adapter.setClickListener(new WatchfacesAdapter.ItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the same list the adapter was built from. The
                        // chosen item stays in selectedWatchface for the later dialogs and the
                        // transfer.
                        selectedWatchface = watchfaces.get(position);
                        showWatchfacePreviewDialog();
                    }
                });
                recyclerView.setAdapter(adapter);
                // Runs after the adapter exists so that onLoad can mark the grid items already
                // sent to each slot.
                loadTransferedWatchfaces();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure only a toast is shown, and the adapter and grid stay unset.
                Toast.makeText(getContext(), "Não foi possível encontrar os mostradores", Toast.LENGTH_LONG).show();
            }
        });

        watchfaceController.getList();
    }

    private void showWatchfacePreviewDialog() {
        if (getContext() != null) {
            final Dialog previewDialog = new Dialog(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.dialog_watchface_preview, null);

            view.findViewById(R.id.addButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewDialog.dismiss();
                    // The preview closes before the slot dialog opens, so only one dialog shows.
                    // selectedWatchface carries over to the slot dialog.
                    showWatchfaceSlotSelectDialog();
                }
            });

            view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewDialog.dismiss();
                }
            });

            // requestWindowFeature has to come before setContentView, or Android throws. The
            // dialog is not cancelable, so only its buttons close it.
            previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            previewDialog.setCancelable(false);
            previewDialog.setContentView(view);
            previewDialog.show();

            // The image is looked up in the inflated view and loaded after the dialog is shown.
            ImageView watchfaceImageView = view.findViewById(R.id.watchfaceImageView);
            Glide.with(getContext())
                    .load(selectedWatchface.image)
                    .into(watchfaceImageView);
        }
    }

    private void showWatchfaceSlotSelectDialog() {
        if (getContext() != null) {
            // A new dialog is built on each open and overwrites the field, so the transfer
            // callback dismisses only the latest one.
            watchfaceSlotSelectDialog = new Dialog(getContext());

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.dialog_watchface_slot_select, null);

            View closeButton = view.findViewById(R.id.closeButton);
            final View slot1Container = view.findViewById(R.id.slot1_container);
            final View slot2Container = view.findViewById(R.id.slot2_container);
            final View confirmButton = view.findViewById(R.id.confirmButton);
            final View progressContainer = view.findViewById(R.id.progressbarcontainer);
            // These fields are rebound to this dialog's views, and the transfer callback writes
            // progress into them.
            watchFaceProgressBar = view.findViewById(R.id.watchFaceProgressBar);
            transferTextView = view.findViewById(R.id.transferTextView);

            // The confirm button gets this listener only after a slot tap, so confirming does
            // nothing until a slot is chosen.
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmButton.setVisibility(View.GONE);
                    confirmButton.setEnabled(false);
                    progressContainer.setVisibility(View.VISIBLE);

                    // Block further slot selection while the transfer runs
                    View.OnClickListener emptyListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    slot1Container.setOnClickListener(emptyListener);
                    slot2Container.setOnClickListener(emptyListener);
                    confirmButton.setOnClickListener(emptyListener);

                    // The transfer uses the current selectedWatchface and selectedSlot. Its
                    // progress comes back through simpleSmaCallback, which is registered below.
                    watchfaceController.transferWatchface(getActivity(), mSmaManager, selectedWatchface, selectedSlot);
                }
            };

            slot1Container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slot1Container.findViewById(R.id.selectCircle).setVisibility(View.VISIBLE);
                    slot2Container.findViewById(R.id.selectCircle).setVisibility(View.GONE);
                    confirmButton.setEnabled(true);
                    confirmButton.setOnClickListener(listener);
                    // Tapping the other slot before confirming swaps the marker and overwrites
                    // selectedSlot.
                    selectedSlot = 1;
                }
            });

            slot2Container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slot1Container.findViewById(R.id.selectCircle).setVisibility(View.GONE);
                    slot2Container.findViewById(R.id.selectCircle).setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(true);
                    confirmButton.setOnClickListener(listener);
                    selectedSlot = 2;
                }
            });

            slot1ImageView = slot1Container.findViewById(R.id.watchfaceImageView);
            slot2ImageView = slot2Container.findViewById(R.id.watchfaceImageView);

            // The callback is added each time the dialog opens. It is removed by the close button
            // or by onDestroy.
            mSmaManager.addSmaCallback(simpleSmaCallback);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing also calls clearAllTask and detaches the callback, so no further
                    // progress reaches this dialog's views.
                    watchfaceSlotSelectDialog.dismiss();
                    mSmaManager.clearAllTask();
                    mSmaManager.removeSmaCallback(simpleSmaCallback);
                }
            });

            // The slot image views exist at this point, so the controller receives them and the
            // watchface list. The grid selection is rebuilt in onLoad.
            loadTransferedWatchfaces();

            watchfaceSlotSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            watchfaceSlotSelectDialog.setCancelable(false);
            watchfaceSlotSelectDialog.setContentView(view);
            watchfaceSlotSelectDialog.show();
        }
    }

    private void loadTransferedWatchfaces() {
        watchfaceController.loadTransferedWatchfaces(
                getActivity(),
                slot1ImageView,
                slot2ImageView,
                watchfaces,
                new WatchfaceController.TransfedWatchfacesCallback() {
                    @Override
                    public void onLoad(ArrayList<WatchfaceTransfer> transfers) {
                        // With no adapter yet the grid selection is left as it was. The ids are
                        // kept by slot (slot 1 at position 0, slot 2 at 1, -1 when empty), as the
                        // transfer callback sets them.
                        if (adapter != null) {
                            // Both slots start at -1 and each saved transfer fills its own slot.
                            // For example, one transfer with slot 2 and id 7 gives [-1, 7]. A slot
                            // outside 1 to 2 makes set throw IndexOutOfBoundsException.
                            ArrayList<Integer> selectedIds = new ArrayList<>(Arrays.asList(-1, -1));
                            for (WatchfaceTransfer watchfaceTransfer : transfers) {
                                selectedIds.set(watchfaceTransfer.slot - 1, watchfaceTransfer.watch_face_id);
                            }

                            if (!selectedIds.isEmpty()) {
                                adapter.applySelectedIds(selectedIds);
                            }
                        }
                    }
                });
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_pager_watchface;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses mSmaManager and simpleSmaCallback from bindViews to cancel the manager's tasks and
        // stop callbacks once the fragment is destroyed. This relies on bindViews having run
        // before destruction.
        mSmaManager.clearAllTask();
        mSmaManager.removeSmaCallback(simpleSmaCallback);
    }
}
