/*
 * Stand-in for the web UI framework's oracle.cabo.ui.validate.DecimalValidater, a check that a
 * field holds a number. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.validate;

public class DecimalValidater {
  public DecimalValidater() {
  }
}
