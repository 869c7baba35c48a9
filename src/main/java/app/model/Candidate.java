package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Candidate {
    public final AppInfo appInfo;
    public final boolean isSystemApp;

    /**
     * isSystemApp is filled from ApplicationInfo.FLAG_SYSTEM by AppScanner kind 1.
     */
    public Candidate(AppInfo appInfo, boolean isSystemApp) {
        this.appInfo = appInfo;
        this.isSystemApp = isSystemApp;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Candidate)) {
            return false;
        }
        Candidate other = (Candidate) o;
        if (!Intrinsics.areEqual(this.appInfo, other.appInfo)) {
            return false;
        }
        if (this.isSystemApp != other.isSystemApp) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals: the appInfo hash times 31, plus the boolean hash. The same app with a
     * different system flag hashes differently.
     */
    public final int hashCode() {
        int hashCode = this.appInfo.hashCode() * 31;
        return Boolean.hashCode(this.isSystemApp) + hashCode;
    }

    public final String toString() {
        return "Candidate(appInfo=" + this.appInfo + ", isSystemApp=" + this.isSystemApp + ")";
    }
}
