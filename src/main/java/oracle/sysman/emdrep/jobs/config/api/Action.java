package oracle.sysman.emdrep.jobs.config.api;

import java.util.Objects;

/**
 * Operation to be performed on a parameter.
 */
public enum Action {
  SET("set"), 
  DELETE("delete");

  private String actionStr;

  private Action(String actionStr) {
    this.actionStr = actionStr;
  }
  
  /**
   * Convert string action to enum.
   * 
   * @param actionStr string representing action to be executed, cannot be null
   * @return corresponding action
   */
  public static Action from(String actionStr) {
    Objects.requireNonNull(actionStr, "Null action string passed");
    for (Action action : Action.values()) {
      // Matching ignores case, so "SET", "Set" and "set" all map to SET; an unknown string throws
      // rather than returning null.
      if (actionStr.equalsIgnoreCase(action.actionStr)) {
        return action;
      }
    }
    throw new IllegalArgumentException("Unable to parse action: " + actionStr);
  }
}
