package app.model;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.guard.TargetMode;


import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


/** Türüne göre paket filtreleme, uygulama bilgisi oluşturma ve intent doldurma işlerini yapan fonksiyon. */
public final class AppScanner extends Lambda implements Function1 {
    public final int kind;
    public final Object arg;

    /**
     * The repository argument is not stored. Only the package manager is kept, for kind 1.
     */
    public AppScanner(AppRepository repository, PackageManager packageManager) {
        super(1);
        this.kind = 1;
        this.arg = packageManager;
    }

    public AppScanner(int kind, Object arg) {
        super(1);
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                ApplicationInfo it = (ApplicationInfo) p1;
                // Kind 0 keeps every package except this app's own.
                return !Intrinsics.areEqual(it.packageName, ((AppRepository) arg).context.getPackageName());
            }
            case 1: {
                ApplicationInfo it = (ApplicationInfo) p1;
                PackageManager packageManager = (PackageManager) arg;
                Object result;
                // Any throwable while reading the label or icon turns into a null result instead
                // of propagating, so callers must skip null entries.
                try {
                    String appName = packageManager.getApplicationLabel(it).toString();
                    Drawable icon = packageManager.getApplicationIcon(it);
                    Intrinsics.checkNotNullExpressionValue(icon, "getApplicationIcon(...)");
                    // FLAG_SYSTEM is a single bit in flags. It is tested with a mask so the other
                    // flags do not matter.
                    boolean isSystemApp = (it.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    String str = it.packageName;
                    Intrinsics.checkNotNullExpressionValue(str, "packageName");
                    AppInfo appInfo = new AppInfo(appName, str, icon);
                    result = new Candidate(appInfo, isSystemApp);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                // Okunamayan uygulamalar null olarak döner
                return (Candidate) (result instanceof Failure ? null : result);
            }
            case 2: {
                Intent intent = (Intent) p1;
                Intrinsics.checkNotNullParameter(intent, "$this$sendAccessibilityOverlayCommand");
                // Kind 2 puts the TargetMode constant's name into the extra, so renaming an enum
                // constant changes the value the receiving side reads.
                intent.putExtra("extra_secure_mode", ((TargetMode) arg).name());
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(p1, "it");
                return ((Function0) arg).invoke();
            }
        }
    }
}
