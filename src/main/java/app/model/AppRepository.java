/*
 * The installed apps that can be protected: every app with a launcher entry except this one,
 * user apps first, then by name.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppRepository {
    public final Context context;

    public AppRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<AppInfo> loadApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppScanner notSelf = new AppScanner(0, this);
        AppScanner toCandidate = new AppScanner(this, packageManager);
        Map<Object, Candidate> byPackage = new LinkedHashMap<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcher, 0)) {
            ApplicationInfo info = (ApplicationInfo) AppInfoSelector.APPLICATION_INFO.invoke(resolveInfo);
            if (!(Boolean) notSelf.invoke(info)) continue;
            Candidate candidate = (Candidate) toCandidate.invoke(info);
            if (candidate != null) {
                byPackage.putIfAbsent(AppInfoSelector.PACKAGE_NAME.invoke(candidate), candidate);
            }
        }
        List<Candidate> candidates = new ArrayList<>(byPackage.values());
        candidates.sort(new SortingComparator(Comparator.comparing((Candidate c) -> c.isSystemApp), 0));
        List<AppInfo> apps = new ArrayList<>();
        for (Candidate candidate : candidates) {
            apps.add((AppInfo) AppInfoSelector.WHOLE_CANDIDATE.invoke(candidate));
        }
        return apps;
    }
}
