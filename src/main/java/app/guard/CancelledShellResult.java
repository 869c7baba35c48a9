/*
 * The command ran and exited with 0, so the grant went through.
 */
package app.guard;

public final class CancelledShellResult implements CommandResult {
    public static final CancelledShellResult INSTANCE = new CancelledShellResult();

    private CancelledShellResult() {
    }
}
