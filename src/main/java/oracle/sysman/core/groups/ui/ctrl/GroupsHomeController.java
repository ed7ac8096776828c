/*
 * Page phase listener whose before and after phase callbacks do nothing. Its private helper sends
 * the browser to the console home view activity, resolved through the ADF controller, and logs the
 * given target name as not existing.
 */
package oracle.sysman.core.groups.ui.ctrl;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class GroupsHomeController implements PagePhaseListener
{

  private static Log4jLogger m_logger = Log4jLogger.getLogger(GroupsHomeController.class);
  private ResourceBundle bundle = null; 

  public void afterPhase(PagePhaseEvent paramPagePhaseEvent)
  {
  }

  public void beforePhase(PagePhaseEvent pe)
  {

       
  }
  
private void redirectToEMHomePage(String targetName)
  {

    FacesContext fCtx = FacesContext.getCurrentInstance();
    ExternalContext eCtx = fCtx.getExternalContext();

    // Resolves the URL from the global view activity id through the ADF controller, so the
    // redirect follows the task flow configuration instead of a fixed path.
    String activityUrl = ControllerContext.getInstance().getGlobalViewActivityURL("core-uifwk-console-home");
    
    String summaryMessage = null;
    String detailedMessage = null;
      
    try
    {
      eCtx.redirect(activityUrl);
      m_logger.info("Target does not exist:"+targetName+". Redirecting to EM Homepage");
    }
    catch(IOException e)
    {
      // An IOException from the redirect is only logged and not rethrown, so the helper returns
      // normally either way.
      m_logger.error(e,e);
    }

}
}
