/*
 * Three severity levels, stored by name in the security_logs table.
 */
package app.diagnostics;

public enum Severity {
    INFO,
    WARNING,
    ERROR;
}
