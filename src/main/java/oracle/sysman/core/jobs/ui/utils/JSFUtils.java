package oracle.sysman.core.jobs.ui.utils;

import java.util.Locale;
import java.util.ResourceBundle;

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
}
