package oracle.sysman.emInternalSDK.core.uifwk.util;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

/**
 *     This utility provides functionalities to talk with web application deployment to check the web application automaition mode status.
 *   
 *
 */
public class AutomationUtil {
  /**
   * Check if the server side automation mode is enabled.
   * @return True if Automation mode is enabled using ServletContext
   */
  public static boolean isAutomationModeEnabled(ServletContext context) {
    // A missing or non-"true" value (case ignored) gives false.
    String paramValueStr =
        context.getInitParameter("oracle.adf.view.rich.automation.ENABLED");
    return Boolean.parseBoolean(paramValueStr);
  }

  /**
   * Check if the server side automation mode is enabled.
   * @return True if Automation mode is enabled using FacesContext and ExternalContext
   */
  public static boolean isAutomationModeEnabled() {
    // This must be called during a Faces request, because a null current instance throws here.
    ExternalContext extContext =
      FacesContext.getCurrentInstance().getExternalContext();
    String paramValueStr =
      extContext.getInitParameter("oracle.adf.view.rich.automation.ENABLED");
    return Boolean.parseBoolean(paramValueStr);
  }

}
