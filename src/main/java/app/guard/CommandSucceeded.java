/*
 * The command ran and exited with 0, so the grant went through.
 */
package app.guard;

public final class CommandSucceeded implements CommandResult {
    public static final CommandSucceeded INSTANCE = new CommandSucceeded();

    private CommandSucceeded() {
    }
}
