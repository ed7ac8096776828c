/*
 * Stand-in for the application-development framework's
 * oracle.adf.controller.v2.lifecycle.Lifecycle: the ids of the phases of a page's life cycle. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.controller.v2.lifecycle;

public class Lifecycle {
  /** The phase that prepares a page's model before it is rendered. */
  public static final int PREPARE_MODEL_ID = 4;
}
