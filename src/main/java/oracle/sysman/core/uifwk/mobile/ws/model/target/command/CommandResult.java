/*
 * Holds the outcome of running a command: the command text, its standard output, its error text
 * and its exit code, filled through setters after construction.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.target.command;

public class CommandResult {

    private String standardOutput;

    private String error;

    /**
     * Stays 0 until setExitCode is called, since it is a primitive int with no other initial
     * value.
     */
    private int exitCode;

    private String command;

    public CommandResult() {
    }

    public CommandResult(String command) {
        this.command = command;
    }

    public void setStandardOutput(String standardOutput) {
        this.standardOutput = standardOutput;
    }

    public String getStandardOutput() {
        return standardOutput;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
