package oracle.sysman.sdkImpl.core.aslm.ui.util;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.aslm.ui.SdkcoreAslmPublicUiMsg;

/**
 * Helpers of the service pages.
 */
public class ServiceUtil
{
  /** Repaints the component of the id, when the view has one. */
  public static void refreshUIById(String id)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent component = (context == null || context.getViewRoot() == null) ? null
      : findComponent(context.getViewRoot(), id);
    if (component != null)
    {
      AdfUtil.addPartialTarget(component);
    }
  }

  /** The message of the key of the service pages' public bundle, in the client's locale, with its arguments. */
  public static String getSdkcoreAslmPublicUiMsg(String key, Object[] args)
  {
    String msg = ResourceBundle.getBundle(SdkcoreAslmPublicUiMsg.class.getName(), NLSUtil.getClientLocale())
      .getString(key);
    return args == null ? msg : MessageFormat.format(msg, args);
  }

  /** The first component, depth first (facets and children), whose id is the id; null if none. */
  private static UIComponent findComponent(UIComponent base, String id)
  {
    if (id.equals(base.getId()))
    {
      return base;
    }
    Iterator<UIComponent> kids = base.getFacetsAndChildren();
    while (kids.hasNext())
    {
      UIComponent found = findComponent(kids.next(), id);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }
}
