/*
 * Lists installed apps with their icon, their name and a switch that decides whether the package
 * is in the stored list of apps that should notify. The constructor sorts the apps once by
 * AppInstalled's natural order. Each switch change reads the stored list from
 * PreferenceController, adds or removes the package, updates the model's flag and saves the list
 * back, so the stored list and the model stay in step.
 */
package br.com.elrotor.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.models.AppInstalled;
import br.com.elrotor.presenters.PreferenceController;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.MyViewHolder> {

    ArrayList<AppInstalled> apps = new ArrayList<>();
    Context context;

    public AppListAdapter(Context context, ArrayList<AppInstalled> apps) {
        this.context = context;
        this.apps = apps;
        // Sorts the caller's list in place, since this.apps is the same list object.
        Collections.sort(this.apps);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.launcher) ImageView logo;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.checked) Switch isEnabled;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.item_apps_list, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The icon is looked up once to check the package and again inside the posted runnable.
        if (getLauncherIcon(apps.get(position).packageName) != null){
            holder.logo.post(new Runnable() {
                @Override
                public void run() {
                    holder.logo.setImageDrawable(getLauncherIcon(apps.get(position).packageName));
                }
            });

        }
        holder.name.setText(apps.get(position).name);
        // Clearing the listener before setChecked stops a recycled row's restored state from
        // running the save logic below.
        holder.isEnabled.setOnCheckedChangeListener(null);
        holder.isEnabled.setChecked( apps.get(position).is_enabled);
        holder.isEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                List<String> appsShouldNotify = PreferenceController.getInstance(context).getAppsShouldNotify();

                if (b){
                    // Adds only when absent, so the stored list never holds duplicate package
                    // names; removal likewise runs only when the name is present.
                    if (!appsShouldNotify.contains(apps.get(position).packageName)){
                        appsShouldNotify.add(apps.get(position).packageName);
                    }

                } else {
                    if (appsShouldNotify.contains(apps.get(position).packageName)){
                        appsShouldNotify.remove(apps.get(position).packageName);
                    }

                }

                apps.get(position).setIs_enabled(b);


                PreferenceController.getInstance(context).setAppsShouldNotify(appsShouldNotify);

            }
        });

    }



    /**
     * Returns the app's icon, or null when the package is not found and NameNotFoundException is
     * thrown.
     */
    public Drawable getLauncherIcon(String pname){
        try {
            ApplicationInfo inf = context.getPackageManager().getApplicationInfo(pname, PackageManager.GET_META_DATA);
            return context.getPackageManager().getApplicationIcon(inf);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
