/*
 * States of SecureAccessibilityService as ServiceStatusChecks reports them.
 */
package app.guard;

public enum AccessibilityStatus {
    DISABLED_IN_SETTINGS,
    ENABLED_DISCONNECTED,
    CONNECTED_INITIALIZING,
    CONNECTED_HEALTHY,
    CONNECTED_ERROR
}
