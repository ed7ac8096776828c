/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.ActiveDataEntry,
 * one change that the active data service pushes to a page. Not served by any registry: only the
 * members that this project's code names.
 */
package oracle.adf.view.rich.event;

public abstract class ActiveDataEntry {
  /** What the change does to the model's data. */
  public enum ChangeType {
    INSERT_AFTER, INSERT_BEFORE, INSERT_INSIDE, REMOVE, UPDATE, REFRESH
  }
}
