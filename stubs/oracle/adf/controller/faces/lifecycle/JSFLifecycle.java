/*
 * Stand-in for the application-development framework's
 * oracle.adf.controller.faces.lifecycle.JSFLifecycle: the ids of the faces phases among the page
 * lifecycle's phases. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.adf.controller.faces.lifecycle;

import oracle.adf.controller.v2.lifecycle.Lifecycle;

public class JSFLifecycle extends Lifecycle {
  public static final int JSF_RESTORE_VIEW_ID = 10;
  public static final int JSF_APPLY_REQUEST_VALUES_ID = 11;
  public static final int JSF_PROCESS_VALIDATIONS_ID = 12;
  public static final int JSF_UPDATE_MODEL_VALUES_ID = 13;
  public static final int JSF_INVOKE_APPLICATION_ID = 14;
  public static final int JSF_RENDER_RESPONSE_ID = 15;
}
