/*
 * Pairs an AppInfo with a flag marking it as a system app; two candidates are equal only when both
 * the AppInfo and the flag match.
 */
package app.battery;

import kotlin.jvm.internal.Intrinsics;

public final class Candidate {

    public final AppInfo appInfo;
    public final boolean systemApp;

    public Candidate(AppInfo appInfo, boolean systemApp) {
        this.appInfo = appInfo;
        this.systemApp = systemApp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Candidate)) return false;
        Candidate candidate = (Candidate) other;
        return Intrinsics.areEqual(this.appInfo, candidate.appInfo)
                && this.systemApp == candidate.systemApp;
    }

    public int hashCode() {
        // Hash is appInfo.hashCode() * 31 plus the flag's hash, so the same app with a different
        // flag usually hashes apart.
        return Boolean.hashCode(this.systemApp) + (this.appInfo.hashCode() * 31);
    }

    @Override
    public String toString() {
        AppInfo info = this.appInfo;
        boolean systemApp = this.systemApp;
        return "Candidate(appInfo=" + info + ", isSystemApp=" + systemApp + ")";
    }
}
