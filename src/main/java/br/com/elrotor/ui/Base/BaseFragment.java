package br.com.elrotor.ui.Base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.elrotor.R;
import br.com.elrotor.utils.ProgressDialogUtil;

import com.bestmafen.smablelib.component.SmaManager;
import com.bugsnag.android.Bugsnag;

/**
 * Base of the app's fragments: init runs before the layout is inflated, bindViews gets the new
 * root view, and onViewReady runs once the view is created.
 */
public abstract class BaseFragment extends Fragment {

    private final ProgressDialogUtil progressDialog = ProgressDialogUtil.getInstance();

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void bindViews(View rootView) {
    }

    protected void onViewReady() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    protected void showProgress(String title, String message) {
        progressDialog.startProgress(getActivity(), title, message);
    }

    protected void hideProgress() {
        progressDialog.dismissProgress();
    }

    protected void showAlert(String title, String message) {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_understand, null)
                .show();
    }

    /**
     * Tells whether the watch is logged in. When that state is the one the caller does not want,
     * an alert says so: with warnIfConnected false a missing watch is reported, with true a watch
     * that is already connected.
     */
    protected boolean isBleConnected(boolean warnIfConnected) {
        boolean connected = SmaManager.getInstance().isLoggedIn();
        if (connected == warnIfConnected) {
            showAlert(null, getString(connected ? R.string.connected_smartwatch : R.string.disconected_smartwatch));
        }
        return connected;
    }

    protected void trackScreen(String screenName) {
        Bugsnag.leaveBreadcrumb(screenName);
    }
}
