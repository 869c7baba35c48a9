/*
 * The command failed: its exit code when it ran, and the error text when there is one.
 */
package app.guard;

public final class CommandFailed implements CommandResult {
    public final Integer exitCode;
    public final String message;

    public CommandFailed(Integer exitCode, String message) {
        this.exitCode = exitCode;
        this.message = message;
    }
}
