/*
 * Where the WRITE_SECURE_SETTINGS grant stands, as ShizukuSetup.checkPermission tells it.
 */
package app.guard;

public enum PermissionState {
    /** Shizuku is not running (no binder). */
    NO_SHIZUKU,
    /** Shizuku runs but has not given this app its permission. */
    NO_PERMISSION,
    /** Shizuku's permission is given, WRITE_SECURE_SETTINGS is not held yet. */
    PERMISSION_ACTIVE,
    /** WRITE_SECURE_SETTINGS is held. */
    GRANTED
}
