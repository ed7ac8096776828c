package oracle.sysman.core.mext.events;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page helpers of the metric extension event selection.
 */
public class MextEvtUtils
{
  /** The action type of the page flow: "view" when it sets none. */
  public static String getMode()
  {
    String mode = (String) AdfUtil.resolveVariable("pageFlowScope.actionType");
    return (mode == null) ? "view" : mode;
  }

  /** Repaints the component of the id, when the view has one. */
  public static void refreshUIById(String id)
  {
    UIComponent component = findComponentInRoot(id);
    if (component != null)
    {
      AdfUtil.addPartialTarget(component);
    }
  }

  /** The first component of the current view, depth first, whose id is the id; null if none. */
  public static UIComponent findComponentInRoot(String id)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    return (facesContext == null) ? null : findComponent(facesContext.getViewRoot(), id);
  }

  private static UIComponent findComponent(UIComponent base, String id)
  {
    if (id.equals(base.getId()))
    {
      return base;
    }
    java.util.Iterator<UIComponent> kids = base.getFacetsAndChildren();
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
