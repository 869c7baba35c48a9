/*
 * Orders ApplicationExitInfo records by their getTimestamp values through Long.compare;
 * arguments of any other type fail the cast.
 */
package app.diagnostics;

import android.app.ApplicationExitInfo;


import java.util.Comparator;

public final class ExitInfoTimestampComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((ApplicationExitInfo) obj).getTimestamp(), ((ApplicationExitInfo) obj2).getTimestamp());
    }
}
