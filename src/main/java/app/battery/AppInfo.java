/*
 * Immutable value holding an app's display name, package name and optional icon, with equality,
 * hashing and text built from all three fields.
 */
package app.battery;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    public final String appName;
    public final String packageName;
    public final Drawable icon;

    public AppInfo(String appName, String packageName, Drawable icon) {
        // Only the name is checked for null here; the package name and icon are stored as given.
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppInfo)) return false;
        AppInfo appInfo = (AppInfo) other;
        return Intrinsics.areEqual(this.appName, appInfo.appName)
                && Intrinsics.areEqual(this.packageName, appInfo.packageName)
                && Intrinsics.areEqual(this.icon, appInfo.icon);
    }

    public int hashCode() {
        // Hash is (nameHash * 31 + packageHash) * 31 + iconHash, where a null icon counts as 0;
        // for example hashes 1 and 2 with a null icon give (31 + 2) * 31 + 0 = 1023.
        int hash = this.appName.hashCode();
        int hash2 = ((this.packageName.hashCode() + (hash * 31)) * 31)
                + (this.icon == null ? 0 : this.icon.hashCode());
        return hash2;
    }

    @Override
    public String toString() {
        String appName = this.appName;
        String pkg = this.packageName;
        Drawable icon = this.icon;
        StringBuilder sb = new StringBuilder("AppInfo(appName=");
        sb.append(appName);
        sb.append(", packageName=");
        sb.append(pkg);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(")");
        return sb.toString();
    }
}
