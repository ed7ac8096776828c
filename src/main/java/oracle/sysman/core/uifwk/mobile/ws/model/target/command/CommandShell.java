/*
 * Pairs a target name with a shell string, set through the two-argument constructor or the
 * setters.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.target.command;

public class CommandShell {

    private String shell;

    private String targetName;

    public CommandShell() {
    }

    public CommandShell(String targetName, String shell) {
        this.targetName = targetName;
        this.shell = shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getShell() {
        return shell;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
}
