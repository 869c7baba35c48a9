/*
 * Protection service states; screen-on and recents evaluations require ACTIVE.
 */
package app.guard;

public enum RuntimeState {
    INACTIVE,
    ACTIVE,
    PAUSED_ACCESSIBILITY,
    PAUSED_PERMISSIONS,
    RECOVERING,
    ERROR

}
