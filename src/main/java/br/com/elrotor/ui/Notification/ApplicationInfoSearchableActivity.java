/*
 * Searches installed apps by display label and shows the matches with their notify setting.
 * Queries arrive two ways: as ACTION_SEARCH intents, handled at startup and on each new intent,
 * and as text typed into the toolbar SearchView, acted on once it is at least three characters
 * long. Both paths reach getAppList, which posts a rebuild of the shared apps list to the main
 * thread, sorts it and tells the adapter to redraw. The adapter and RecyclerView are set up in
 * initListeners before the first search runs.
 */
package br.com.elrotor.ui.Notification;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import br.com.elrotor.R;
import br.com.elrotor.adapters.AppListAdapter;
import br.com.elrotor.models.AppInstalled;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationInfoSearchableActivity extends BaseActivity {

    @BindView(R.id.my_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.app_list)
    RecyclerView mRecyclerView;

    LinearLayoutManager layoutManager;

    AppListAdapter adapter;

    /**
     * Shared by reference with the adapter; every search clears and refills this same list.
     */
    ArrayList<AppInstalled> apps = new ArrayList<>();


    @Override
    protected void initState(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setContentInsetStartWithNavigation(0);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

        adapter = new AppListAdapter(this, apps);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Runs a search carried by the launching intent, if any; this relies on the adapter set
        // just above.
        handleSearch(getIntent());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_info_searchable;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen under the upper-cased search_apps string.
        analytics(getResources().getString(R.string.search_apps).toUpperCase());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls see it, then searches with its query.
        setIntent(intent);
        handleSearch(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The call still falls through to super after finish.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_application_info_searchable_activity).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.search_hint));
        searchView.setIconifiedByDefault(false);
        // Opens the search field already expanded, so typing can start without tapping the icon.
        searchView.onActionViewExpanded();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String query) {
                // Shorter queries do nothing and leave the last results on screen: "ed" keeps the
                // previous list, while "edi" triggers a search.
                if (query.length() >= 3) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            filterApps(query);

                        }
                    });

                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does not perform its
                // default action on it.
                return true;
            }
        });


        EditText editText = searchView.findViewById(R.id.search_src_text);
        // Sets 0 left and right and 2 pixels top and bottom on the search text field.
        editText.setPadding(0, 2, 0, 2);


        return true;
    }

    public void handleSearch(Intent intent) {

        // Only ACTION_SEARCH intents carry a query; any other intent leaves the list unchanged.
        if (Intent.ACTION_SEARCH.equalsIgnoreCase(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            mToolbar.setTitle(query);
            filterApps(query);
        }
    }

    public void filterApps(String filter) {

        getAppList(filter);
    }

    private void getAppList(final String filter) {


        // Work is posted to the main thread; a search from onQueryTextChange is therefore posted
        // twice before it runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                apps.clear();
                final PackageManager pm = getPackageManager();
                List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                List<String> appsShouldNotify = PreferenceController.getInstance(ApplicationInfoSearchableActivity.this).getAppsShouldNotify();
                // Applies the tab rules of the list fragment merged into one list: updated system
                // apps and user apps are both searched, and other system apps are skipped.
                for (ApplicationInfo packageInfo : packages) {
                    // updated system apps are searched
                    if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {

                        // Case-insensitive substring match on the label: "edi" matches "Photo
                        // Editor" because "photo editor" contains "edi". The label is looked up
                        // again for the new entry, so each match queries PackageManager twice.
                        if (getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains(filter.toLowerCase())) {
                            apps.add(new AppInstalled(packageInfo.packageName, getAppNameFromPkgName(packageInfo.packageName), appsShouldNotify.contains(packageInfo.packageName)));
                        }


                    } else {
                        // other system apps are skipped, user apps are searched
                        if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                        if (getAppNameFromPkgName(packageInfo.packageName).toLowerCase().contains(filter.toLowerCase())) {
                            apps.add(new AppInstalled(packageInfo.packageName, getAppNameFromPkgName(packageInfo.packageName), appsShouldNotify.contains(packageInfo.packageName)));
                        }

                    }
                }
                Collections.sort(apps);
                // The adapter sees the new contents only after this call, since the list object
                // itself never changes.
                adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Returns the app's label, or the package name itself if the package is not found.
     */
    public String getAppNameFromPkgName(String packageName) {
        String appName = packageName;

        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appName = (String) packageManager.getApplicationLabel(info);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return appName;
    }
}
