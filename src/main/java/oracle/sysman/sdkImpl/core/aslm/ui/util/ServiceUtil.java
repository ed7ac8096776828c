package oracle.sysman.sdkImpl.core.aslm.ui.util;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.view.util.AdfUtil;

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
