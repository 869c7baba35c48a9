/*
 * Kinds of security event, stored by name, so a renamed constant makes older rows read back as
 * PROTECTION_ENABLED.
 */
package app.diagnostics;

public enum EventType {
    PROTECTION_ENABLED,
    PROTECTION_DISABLED,
    APP_ENTERED,
    APP_EXITED,
    PERMISSION_REVOKED,
    PERMISSION_RESTORED,
    SERVICE_RESTARTED,
    PROTECTION_UNAVAILABLE,
    PROTECTION_RESTORED;

}
