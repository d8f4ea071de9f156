package br.com.elrotor.models;

import android.support.annotation.NonNull;

/**
 * An installed app in the notification lists: its package, its label and whether its
 * notifications go to the watch. Sorted by label, ignoring case.
 */
public class AppInstalled implements Comparable<AppInstalled> {
    public String packageName;
    public String name;
    public boolean is_enabled;

    public AppInstalled(String packageName, String name, boolean is_enabled) {
        this.packageName = packageName;
        this.name = name;
        this.is_enabled = is_enabled;
    }

    public void setIs_enabled(boolean is_enabled) {
        this.is_enabled = is_enabled;
    }

    @Override
    public int compareTo(@NonNull AppInstalled o) {
        return name.compareToIgnoreCase(o.name);
    }
}
