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
  /** The phase that sets up the page's binding context; the first. */
  public static final int INIT_CONTEXT_ID = 1;
  /** The phase that validates the model's updates. */
  public static final int VALIDATE_MODEL_UPDATES_ID = 5;
  /** The phase that commits customization metadata. */
  public static final int METADATA_COMMIT_ID = 6;
  /** The phase that prepares the page's rendering. */
  public static final int PREPARE_RENDER_ID = 7;
}
