package oracle.sysman.sdkImpl.core.regions.ui.jobs.utils;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Page helpers of the job regions.
 */
public class ADFUtils
{
  /**
   * Shows the message as an error of the component with the id in the current view, or as a
   * message of the page when the view has no such component.
   */
  public static void showErrorMessage(String componentId, String message)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent component = context.getViewRoot().findComponent(componentId);
    String clientId = (component == null) ? null : component.getClientId(context);
    context.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null));
  }
}
