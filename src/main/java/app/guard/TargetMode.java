/*
 * Overlay modes an EvaluationResult can target, which also allows null.
 */
package app.guard;

public enum TargetMode {
    TRANSPARENT,
    OPAQUE_MASK

}
