/*
 * Immutable value of an application-window count and two flags, named for a split divider and a
 * picture-in-picture window, with equals and hashCode over all three fields.
 */
package app.guard;

public final class MultiWindowInfo {
    public final int applicationWindowCount;
    public final boolean hasSplitDivider;
    public final boolean hasPipWindow;

    public MultiWindowInfo(int applicationWindowCount, boolean hasSplitDivider, boolean hasPipWindow) {
        this.applicationWindowCount = applicationWindowCount;
        this.hasSplitDivider = hasSplitDivider;
        this.hasPipWindow = hasPipWindow;
    }

    public String toString() {
        return "MultiWindowInfo(applicationWindowCount=" + this.applicationWindowCount + ", hasSplitDivider=" + this.hasSplitDivider + ", hasPipWindow=" + this.hasPipWindow + ')';
    }

    public int hashCode() {
        // The count seeds the hash directly. For example, 2 windows with both flags false give (2
        // * 31 + 1237) * 31 + 1237 = 41506.
        int result = applicationWindowCount;
        result = result * 31 + Boolean.hashCode(hasSplitDivider);
        result = result * 31 + Boolean.hashCode(hasPipWindow);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MultiWindowInfo)) return false;

        MultiWindowInfo info = (MultiWindowInfo) other;
        // Counts are compared exactly, so snapshots with the same flags but different window
        // counts are unequal.
        if (this.applicationWindowCount != info.applicationWindowCount) return false;
        if (this.hasSplitDivider != info.hasSplitDivider) return false;
        return this.hasPipWindow == info.hasPipWindow;
    }
}
