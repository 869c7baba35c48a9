package app.model;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    public final String appName;
    public final String packageName;
    public final Drawable icon;

    /**
     * Only appName is checked for null here. packageName and icon are stored as given.
     */
    public AppInfo(String appName, String packageName, Drawable icon) {
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    /**
     * All three fields take part, including icon, which is compared with the Drawable's own
     * equals.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppInfo)) {
            return false;
        }
        AppInfo other = (AppInfo) o;
        if (!Intrinsics.areEqual(this.appName, other.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, other.icon)) {
            return false;
        }
        return true;
    }

    /**
     * Combines appName, packageName and icon in that order, each step multiplied by 31. A null
     * icon contributes 0.
     */
    public final int hashCode() {
        int iHashCode = this.appName.hashCode() * 31;
        int iHashCode2 = (this.packageName.hashCode() + iHashCode) * 31;
        Drawable drawable = this.icon;
        return iHashCode2 + (drawable != null ? drawable.hashCode() : 0);
    }

    public final String toString() {
        return "AppInfo(appName=" + this.appName + ", packageName=" + ((Object) this.packageName) + ", icon=" + this.icon + ")";
    }
}
