/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.util.FacesMessageUtils,
 * the makers of the messages a page shows. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.util;

import javax.faces.application.FacesMessage;

public class FacesMessageUtils
{
  /** A message that confirms what the user did: of the information severity. */
  public static FacesMessage getConfirmationMessage(String summary, String detail)
  {
    return new FacesMessage(FacesMessage.SEVERITY_INFO, summary, detail);
  }
}
