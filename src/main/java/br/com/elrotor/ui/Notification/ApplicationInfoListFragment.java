/*
 * Lists installed apps for one tab, chosen by the "Position" argument, and marks which of them are
 * in the stored notify list. onViewReady wires a RecyclerView to an adapter that holds the same
 * apps list, and getAppList refills that list in place and tells the adapter to redraw. The list
 * is rebuilt once after view setup and again on every onResume, each time from a fresh
 * PackageManager query.
 */
package br.com.elrotor.ui.Notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.elrotor.R;
import br.com.elrotor.adapters.AppListAdapter;
import br.com.elrotor.models.AppInstalled;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationInfoListFragment extends BaseFragment {

    Bundle arguments;
    /**
     * Tab index read from the "Position" argument: 0 shows user apps, 1 shows updated system apps,
     * and any other value leaves the list empty.
     */
    int position;

    @BindView(R.id.app_list)
    RecyclerView mRecyclerView;

    /**
     * Passed by reference to the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    ArrayList<AppInstalled> apps = new ArrayList<>();
    List<String> packageNames = new ArrayList<>();
    AppListAdapter adapter;

    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void init() {
        arguments = getArguments();
        position = getArguments().getInt("Position");
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }


    @Override
    protected void onViewReady() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new AppListAdapter(context, apps);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Posting defers the first load until the current main-thread work finishes, after the
        // adapter is attached above.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getAppList();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        getAppList();
    }

    private void getAppList() {
        // Clearing first keeps repeated calls, from view setup and from each resume, from
        // duplicating entries.
        apps.clear();
        packageNames.clear();

        final PackageManager pm = getActivity().getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> appsShouldNotify = PreferenceController.getInstance(context).getAppsShouldNotify();

        // Example: an app with FLAG_SYSTEM but not FLAG_UPDATED_SYSTEM_APP is skipped on both
        // tabs, while an updated system app appears only on tab 1.
        for (ApplicationInfo packageInfo : packages) {
            // updated system apps are listed on the second tab
            if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                if (position == 1) {
                    // The boolean is true when the package name is in the stored notify list.
                    apps.add(new AppInstalled(packageInfo.packageName, getAppNameFromPkgName(packageInfo.packageName), appsShouldNotify.contains(packageInfo.packageName)));
                }

            } else {
                // other system apps are skipped, user apps go to the first tab
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                if (position == 0) {
                    apps.add(new AppInstalled(packageInfo.packageName, getAppNameFromPkgName(packageInfo.packageName), appsShouldNotify.contains(packageInfo.packageName)));
                }
            }
        }

        // Sorts by AppInstalled's own ordering before the redraw.
        Collections.sort(apps);
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns the app's display label, falling back to the package name itself when the package
     * cannot be found.
     */
    public String getAppNameFromPkgName(String packageName) {
        String appName = packageName;

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appName = (String) packageManager.getApplicationLabel(info);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return appName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_application_info_list;
    }
}
