package oracle.sysman.core.multioms.ui.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.core.multioms.ui.model.MultiomsDeploymentModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Helpers of the additional management service's deployment pages.
 */
public class MultiomsDeploymentUtil
{
  /** The message of the key in the pages' bundle, in the client's locale, with the arguments in place. */
  public static String getResourceString(String key, Object... args)
  {
    String message = ResourceBundle.getBundle(MultiomsMsg.class.getName(),
                                              NLSUtil.getClientLocale()).getString(key);
    return (args.length == 0) ? message : MessageFormat.format(message, args);
  }

  /** The deployment pages' model of the current view. */
  public static MultiomsDeploymentModel getModel()
  {
    return (MultiomsDeploymentModel) EMObjectUtil.getEMObject(MultiomsDeploymentModel.MODEL_NAME);
  }

  /** Keeps the value under the key in the page flow scope of the deployment pages. */
  public static void setPageFlowScopeValue(String key, Object value)
  {
    RequestContext.getCurrentInstance().getPageFlowScope().put(key, value);
  }

  /** The value under the key in the page flow scope, or null. */
  public static Object getPageFlowScopeValue(String key)
  {
    return RequestContext.getCurrentInstance().getPageFlowScope().get(key);
  }

  /** Drops the key from the page flow scope of the deployment pages. */
  public static void removePageFlowScopeKey(String key)
  {
    RequestContext.getCurrentInstance().getPageFlowScope().remove(key);
  }

  /** Opens the popup of that id in the browser. */
  public static void launchPopupDialog(String popupId)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    Service.getRenderKitService(fc, ExtendedRenderKitService.class)
      .addScript(fc, "AdfPage.PAGE.findComponent('" + popupId + "').show();");
  }

  /** The component of that id in the current view, or null. */
  public static UIComponent findUIComponent(String compId)
  {
    return FacesContext.getCurrentInstance().getViewRoot().findComponent(compId);
  }

  /** Renders the component again in the current partial request; nothing when it is null. */
  public static void refreshUIComponent(UIComponent component)
  {
    if (component != null)
      RequestContext.getCurrentInstance().addPartialTarget(component);
  }

  /** Shows the error message on the component of that id. */
  public static void setMessageOnComponent(String componentId, String message)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIComponent comp = findUIComponent(componentId);
    facesContext.addMessage(comp.getClientId(facesContext),
                            new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null));
  }
}
