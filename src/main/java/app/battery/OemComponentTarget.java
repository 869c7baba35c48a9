/*
 * Names one activity by package and class so that a ComponentName, and from it an explicit Intent,
 * can be built for it; equality and hashing use both names.
 */
package app.battery;

import kotlin.jvm.internal.Intrinsics;

public final class OemComponentTarget {

    /**
     * Package that must be installed for the explicit intent to resolve.
     */
    public final String packageName;
    public final String activityClass;

    public OemComponentTarget(String packageName, String activityClass) {
        this.packageName = packageName;
        this.activityClass = activityClass;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OemComponentTarget)) return false;
        OemComponentTarget target = (OemComponentTarget) other;
        return Intrinsics.areEqual(this.packageName, target.packageName)
                && Intrinsics.areEqual(this.activityClass, target.activityClass);
    }

    public int hashCode() {
        // Hash is packageName.hashCode() * 31 + activityClass.hashCode(); both names must be
        // non-null or this call throws.
        return this.activityClass.hashCode() + (this.packageName.hashCode() * 31);
    }

    @Override
    public String toString() {
        String pkg = this.packageName;
        String cls = this.activityClass;
        StringBuilder sb = new StringBuilder("OemComponentTarget(packageName=");
        sb.append(pkg);
        sb.append(", activityClass=");
        sb.append(cls);
        sb.append(")");
        return sb.toString();
    }
}
