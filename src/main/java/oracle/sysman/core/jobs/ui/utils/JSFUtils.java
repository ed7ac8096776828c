package oracle.sysman.core.jobs.ui.utils;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * JSF helpers of the job pages.
 */
public class JSFUtils
{
    /**
     * The value of an EL expression, such as "#{bindings}", in the current request.
     */
    public static Object resolveExpression(String expression)
    {
        return AdfUtil.evaluateExpression(expression, Object.class);
    }

    /**
     * The text of a key of the application's message bundle (the one that the page set with
     * Application.setMessageBundle), in the view's locale.
     */
    public static String getStringFromBundle(String key)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        Locale locale = context.getViewRoot() != null ? context.getViewRoot().getLocale() : Locale.getDefault();
        ResourceBundle bundle = ResourceBundle.getBundle(context.getApplication().getMessageBundle(), locale,
                                                         Thread.currentThread().getContextClassLoader());
        return bundle.getString(key);
    }

    /**
     * The component of the id in the current view (depth first, facets and children), or null
     * when there is no view or none has that id.
     */
    public static UIComponent findComponentInRoot(String id)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        if (context == null || context.getViewRoot() == null)
            return null;
        return findComponent(context.getViewRoot(), id);
    }

    private static UIComponent findComponent(UIComponent base, String id)
    {
        if (id.equals(base.getId()))
            return base;
        Iterator<UIComponent> kids = base.getFacetsAndChildren();
        while (kids.hasNext())
        {
            UIComponent found = findComponent(kids.next(), id);
            if (found != null)
                return found;
        }
        return null;
    }
}
