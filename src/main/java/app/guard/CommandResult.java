/*
 * Outcome of running the pm grant command through Shizuku (GrantWriteSecureSettingsCoroutine).
 */
package app.guard;

public interface CommandResult {
}
