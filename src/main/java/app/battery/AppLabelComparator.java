/*
 * Orders app entries by a wrapped comparator and breaks its ties by handing the lowercased app
 * names to ComparisonsKt.compareValues. The mode picks the element type: 0 treats both arguments
 * as Candidate and reads the name through its AppInfo, while any other value treats them as
 * AppInfo directly.
 */
package app.battery;

import java.util.Comparator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

public final class AppLabelComparator implements Comparator {
    public final int mode;
    public final Comparator delegate;

    public AppLabelComparator(Comparator comparator, int i) {
        this.mode = i;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.mode;
        Comparator comparator = this.delegate;
        // Arguments of the wrong type for the chosen mode fail with ClassCastException, but only
        // when the delegate reports a tie.
        switch (i) {
            case 0:
                int compare = comparator.compare(obj, obj2);
                if (compare == 0) {
                    String appName = ((Candidate) obj).appInfo.appName;
                    // Locale.ROOT keeps lowercasing the same on every device, so the tie order
                    // does not shift with the user's language settings.
                    Locale locale = Locale.ROOT;
                    String lowerCase = appName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    String lowerCase2 = ((Candidate) obj2).appInfo.appName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    compare = ComparisonsKt.compareValues(lowerCase, lowerCase2);
                }
                return compare;
            default:
                int compare2 = comparator.compare(obj, obj2);
                if (compare2 == 0) {
                    String appName2 = ((AppInfo) obj).appName;
                    Locale locale2 = Locale.ROOT;
                    String lowerCase3 = appName2.toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                    String lowerCase4 = ((AppInfo) obj2).appName.toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
                    compare2 = ComparisonsKt.compareValues(lowerCase3, lowerCase4);
                }
                return compare2;
        }
    }
}
