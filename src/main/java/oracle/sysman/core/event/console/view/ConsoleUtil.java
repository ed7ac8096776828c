package oracle.sysman.core.event.console.view;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page helpers of the incident console's views.
 */
public class ConsoleUtil
{
    /**
     * Moves the keyboard focus, once the page is shown, to the first tab inside the dynamic region
     * whose id is, or ends with, the given id.
     */
    /** The component of the current view whose id is the given one, searched from the root; null when none is. */
    public static UIComponent findComponentInRoot(String id) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        return facesContext == null ? null : findComponent(facesContext.getViewRoot(), id);
    }

    private static UIComponent findComponent(UIComponent base, String id) {
        if (id.equals(base.getId()))
            return base;
        java.util.Iterator<UIComponent> kids = base.getFacetsAndChildren();
        while (kids.hasNext()) {
            UIComponent found = findComponent(kids.next(), id);
            if (found != null)
                return found;
        }
        return null;
    }

    public static void setFocusOnFirstTabInDynRegion(String regionId) {
        AdfUtil.addScript("var r = document.querySelector(\"[id='" + regionId + "'], [id$=':" + regionId +
                          "']\"); var t = r ? r.querySelector(\"[role='tab']\") : null; if (t) t.focus();");
    }
}
