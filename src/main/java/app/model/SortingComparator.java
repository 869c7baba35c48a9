package app.model;

import java.util.Comparator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.comparisons.ComparisonsKt;

/**
 * Ana karşılaştırıcı eşitlik döndürdüğünde uygulama adına (küçük harfle) göre karar veren Comparator blobu.
 */
public final class SortingComparator implements Comparator {
    public final int kind;
    public final Comparator primary;

    /**
     * Kind 0 compares Candidate items and any other kind compares AppInfo items. The primary
     * comparator decides first, and the lowercased app name only breaks its ties.
     */
    public SortingComparator(Comparator comparator, int kind) {
        this.kind = kind;
        this.primary = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                int primaryResult = primary.compare(a, b);
                if (primaryResult == 0) {
                    String name = ((Candidate) a).appInfo.appName;
                    // Locale.ROOT keeps the tie-break independent of the device language. For
                    // example, under a Turkish default locale "I" would lowercase to a dotless "ı"
                    // and sort apart from "i".
                    Locale locale = Locale.ROOT;
                    String lower = name.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
                    String otherLower = ((Candidate) b).appInfo.appName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(otherLower, "toLowerCase(...)");
                    primaryResult = ComparisonsKt.compareValues(lower, otherLower);
                }
                return primaryResult;
            }
            default: {
                int primaryResult = primary.compare(a, b);
                if (primaryResult == 0) {
                    String name = ((AppInfo) a).appName;
                    Locale locale = Locale.ROOT;
                    String lower = name.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
                    String otherLower = ((AppInfo) b).appName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(otherLower, "toLowerCase(...)");
                    primaryResult = ComparisonsKt.compareValues(lower, otherLower);
                }
                return primaryResult;
            }
        }
    }
}
