/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.exec.api.ExecutionStep, one step of a
 * patching plan: the action's type, the target it runs on (or its clone) and its commands. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.oplan.sdk.exec.api;

import java.util.ArrayList;
import java.util.List;

public class ExecutionStep {
  private String type;
  private String target;
  private boolean onClone;
  private final List<Command> command = new ArrayList<Command>();

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public boolean isOnClone() {
    return onClone;
  }

  public void setOnClone(boolean onClone) {
    this.onClone = onClone;
  }

  /** The step's commands, in the order they run; the live list. */
  public List<Command> getCommand() {
    return command;
  }

  /** One command line of a step. */
  public static class Command {
    private final String value;

    public Command(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }
}
