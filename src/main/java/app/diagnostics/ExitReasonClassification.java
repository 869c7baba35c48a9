/*
 * Holds one classified process exit: a numeric code, a display label, a Severity and a
 * likelyDeactivationCause flag. It is an immutable value type whose equals, hashCode and toString
 * are built from these four fields, so two instances with the same values are interchangeable as
 * map keys or set members.
 */
package app.diagnostics;

import kotlin.jvm.internal.Intrinsics;

public final class ExitReasonClassification {
    public final int code;
    public final String label;
    public final boolean likelyDeactivationCause;
    public final Severity severity;
    public ExitReasonClassification(int code, String label, Severity severity, boolean likelyDeactivationCause) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.code = code;
        this.label = label;
        this.severity = severity;
        this.likelyDeactivationCause = likelyDeactivationCause;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExitReasonClassification)) {
            return false;
        }
        ExitReasonClassification exitReasonClassification = (ExitReasonClassification) obj;
        if (this.code != exitReasonClassification.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, exitReasonClassification.label)) {
            return false;
        }
        if (this.severity != exitReasonClassification.severity) {
            return false;
        }
        return this.likelyDeactivationCause == exitReasonClassification.likelyDeactivationCause;
    }
    @Override
    public final int hashCode() {
        // Combines code, label, severity and the flag in that order with multiplier 31, the same
        // fields equals compares, so equal instances hash alike.
        return Boolean.hashCode(this.likelyDeactivationCause) + ((this.severity.hashCode() + ((this.label.hashCode() + (Integer.hashCode(this.code) * 31)) * 31)) * 31);
    }
    @Override
    public final String toString() {
        int code = this.code;
        String label = this.label;
        Severity severity = this.severity;
        boolean likelyDeactivationCause = this.likelyDeactivationCause;
        return "ExitReasonClassification(code=" + code + ", label=" + label + ", severity=" + severity + ", likelyDeactivationCause=" + likelyDeactivationCause + ")";
    }
}
