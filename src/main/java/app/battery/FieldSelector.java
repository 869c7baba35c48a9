/*
 * Function object that pulls one field out of its argument, chosen by selector: 0 gives a
 * ResolveInfo's activity application info, 1 gives a Candidate's package name, and any other value
 * gives a Candidate's AppInfo.
 */
package app.battery;

import android.content.pm.ResolveInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FieldSelector extends Lambda implements Function1 {
    // Chooses which value invoke returns.
    public final int selector;

    public FieldSelector(int arity, int selector) {
        super(arity);
        this.selector = selector;
    }

    /**
     * Shared instances for the three selectors, each taking one argument; a Candidate selector
     * given null fails the not-null check before any field is read.
     */
    public static final FieldSelector resolveAppInfo = new FieldSelector(1, 0);
    public static final FieldSelector candidatePackageName = new FieldSelector(1, 1);
    public static final FieldSelector candidateAppInfo = new FieldSelector(1, 2);

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return ((ResolveInfo) obj).activityInfo.applicationInfo;
            case 1:
                Candidate candidate = (Candidate) obj;
                Intrinsics.checkNotNullParameter(candidate, "it");
                return candidate.appInfo.packageName;
            default:
                Candidate candidate2 = (Candidate) obj;
                Intrinsics.checkNotNullParameter(candidate2, "it");
                return candidate2.appInfo;
        }
    }
}
