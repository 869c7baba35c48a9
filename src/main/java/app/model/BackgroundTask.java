package app.model;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;

import localization.AppLocaleManager;
import localization.LocaleLists;
import localization.SystemLocaleWrapper;

import scheduling.WorkItem;
import scheduling.WorkScheduler;

import storage.LocaleStore;

import util.Utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Arka plan işlerini türüne göre çalıştıran Runnable. */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Context context;

    public BackgroundTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    public final void run() {
        Context context = this.context;
        switch (kind) {
            case 0: {
                // checkStarted is cleared in finally, so a later check can start even if showing
                // the notification throws.
                var checkStarted = UpdateNotifier.checkStarted;
                Object fetchResult;
                try {
                    Intrinsics.checkNotNull(context);
                    fetchResult = Utils.fetchUpdateInfo(context);
                } catch (Throwable e) {
                    fetchResult = Utils.createFailure(e);
                }
                // A failed fetch yields null info, which is still passed on to
                // showUpdateNotification.
                UpdateInfo info = fetchResult instanceof Failure ? null : (UpdateInfo) fetchResult;
                try {
                    var started = UpdateNotifier.checkStarted;
                    Intrinsics.checkNotNull(context);
                    UpdateNotifier.showUpdateNotification(context, info);
                } finally {
                    checkStarted.set(false);
                }
                return;
            }
            case 1: {
                // Kayıtlı uygulama dillerini sisteme bir kez aktarır
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // While the metadata holder service is not in the enabled state (1), the
                    // stored tags are pushed to the system once, and only if the app has no
                    // locales yet. Enabling the service then stops later runs from repeating this.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        if (AppLocaleManager.getApplicationLocales().isEmpty()) {
                            String str = LocaleStore.getStoredLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                SystemLocaleWrapper.setApplicationLocales(systemService, LocaleLists.createLocaleListFromLanguageTags(str));
                            }
                        }
                        // State 1 enables the component, and flag 1 (DONT_KILL_APP) keeps the
                        // process alive while the setting changes.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                AppLocaleManager.initialized = true;
                return;
            }
            case 2: {
                AppLocaleManager.syncLocales(context);
                return;
            }
            case 3: {
                // The pool has zero core threads, one maximum thread and zero keep-alive. Kind 4
                // runs on one thread that ends as soon as the queue is empty.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                threadPoolExecutor.execute(new BackgroundTask(context, 4));
                return;
            }
            default: {
                WorkScheduler.enqueue(context, new WorkItem(), WorkScheduler.DEFAULT_NAME, false);
                return;
            }
        }
    }
}
