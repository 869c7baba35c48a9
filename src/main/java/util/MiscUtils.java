/*
 * Small helpers shared by the settings screen, the alert and report code and the status checks.
 */
package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class MiscUtils {

    private MiscUtils() {
    }

    /** A character that cannot stand in a package or class name of a component entry. */
    public static boolean isInvalidChar(char c) {
        return Character.isWhitespace(c) || Character.isISOControl(c);
    }

    /** Same as coerceIn; both names have callers. */
    public static int clamp(int value, int min, int max) {
        return coerceIn(value, min, max);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static Set<String> setOf(String[] values) {
        return new LinkedHashSet<>(Arrays.asList(values));
    }

    public static IntRange until(int start, int end) {
        return RangesKt.until(start, end);
    }

    /** Finds the view with the id among the root's children, or null. */
    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
