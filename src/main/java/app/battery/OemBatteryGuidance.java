/*
 * Immutable record of the guidance text for one manufacturer group: a key, a title, multi-line
 * instructions and a flag for groups that need vendor-specific steps beyond the standard
 * battery-optimization exemption. Equality and hashing use all four fields.
 */
package app.battery;

import kotlin.jvm.internal.Intrinsics;

public final class OemBatteryGuidance {

    /**
     * Matches the keys used in BatteryGuidance's maps and returned by manufacturerGroup.
     */
    public final String oemGroupKey;
    public final String title;
    public final String instructions;
    /**
     * Set to true for every vendor group in BatteryGuidance and false only for its fallback entry.
     */
    public final boolean requiresExtraOemSteps;

    public OemBatteryGuidance(String oemGroupKey, String title, String instructions, boolean requiresExtraOemSteps) {
        this.oemGroupKey = oemGroupKey;
        this.title = title;
        this.instructions = instructions;
        this.requiresExtraOemSteps = requiresExtraOemSteps;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OemBatteryGuidance)) return false;
        OemBatteryGuidance guidance = (OemBatteryGuidance) other;
        return Intrinsics.areEqual(this.oemGroupKey, guidance.oemGroupKey)
                && Intrinsics.areEqual(this.title, guidance.title)
                && Intrinsics.areEqual(this.instructions, guidance.instructions)
                && this.requiresExtraOemSteps == guidance.requiresExtraOemSteps;
    }

    @Override
    public int hashCode() {
        // Folds each string field into a running total multiplied by 31 in declaration order, then
        // adds the flag's hash; a null string field would throw here, so all three strings must be
        // set.
        int hashCode = this.oemGroupKey.hashCode() * 31;
        int hashCode2 = (this.title.hashCode() + hashCode) * 31;
        int hashCode3 = (this.instructions.hashCode() + hashCode2) * 31;
        return Boolean.hashCode(this.requiresExtraOemSteps) + hashCode3;
    }

    @Override
    public String toString() {
        String oemGroupKey = this.oemGroupKey;
        String title = this.title;
        String instructions = this.instructions;
        boolean requiresExtraOemSteps = this.requiresExtraOemSteps;
        StringBuilder sb = new StringBuilder("OemBatteryGuidance(oemGroupKey=");
        sb.append(oemGroupKey);
        sb.append(", title=");
        sb.append(title);
        sb.append(", instructions=");
        sb.append(instructions);
        sb.append(", requiresExtraOemSteps=");
        sb.append(requiresExtraOemSteps);
        sb.append(")");
        return sb.toString();
    }
}
