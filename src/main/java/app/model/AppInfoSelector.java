package app.model;

import android.content.pm.ResolveInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * These are shared single-argument mappers. Kind 0 maps a ResolveInfo to its ApplicationInfo, kind
 * 1 maps a Candidate to its package name, and any other kind maps a Candidate to its AppInfo.
 */
public final class AppInfoSelector extends Lambda implements Function1 {
    public static final AppInfoSelector APPLICATION_INFO = new AppInfoSelector(1, 0);
    public static final AppInfoSelector PACKAGE_NAME = new AppInfoSelector(1, 1);
    public static final AppInfoSelector WHOLE_CANDIDATE = new AppInfoSelector(1, 2);

    public final int kind;

    /**
     * argumentCount is the Function1 arity, so it is always 1 for these instances.
     */
    public AppInfoSelector(int argumentCount, int kind) {
        super(argumentCount);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                ResolveInfo it = (ResolveInfo) p1;
                return it.activityInfo.applicationInfo;
            }
            case 1: {
                Candidate it = (Candidate) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                String str = it.appInfo.packageName;
                return str;
            }
            default: {
                Candidate it = (Candidate) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                AppInfo appInfo = it.appInfo;
                return appInfo;
            }
        }
    }
}
