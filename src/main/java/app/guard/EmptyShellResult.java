/*
 * The command could not be sent: Shizuku or its service was not reachable.
 */
package app.guard;

public final class EmptyShellResult implements CommandResult {
    public static final EmptyShellResult INSTANCE = new EmptyShellResult();

    private EmptyShellResult() {
    }
}
