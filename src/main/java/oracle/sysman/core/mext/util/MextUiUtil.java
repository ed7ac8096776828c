package oracle.sysman.core.mext.util;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.core.mext.model.util.MextUtil;

/**
 * JSF/UIModel Utility class - General methods for JSF/WLS UI (General JSF-related methods)
 *
 */
public class MextUiUtil
{
    /**
     * Static helpers for bindings, operations, localized strings and faces messages.
     */
    private static Logger m_log = Logger.getLogger(MextUiUtil.class);

    /**
     * Get Binding Container from the current binding context
     */
    public static BindingContainer getBindings()
    {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    /**
     * Execute the designated operation
     * 
     * @param operation
     */
    public static Object executeOperation(String operation)
    {
        return executeOperation(operation, null);
    }

    /**
     * Execute the designated operation with designated binding parameters
     * 
     * @param operation
     * @param paramMap
     */
    public static Object executeOperation(String operation, Map<String, Object> paramMap)
    {
        BindingContainer bindings = getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding(operation);
        // Parameters are written into the binding's shared params map and are not cleared after
        // execution.
        if (paramMap != null && !paramMap.isEmpty()) {
            for (String paramName : paramMap.keySet())
                operationBinding.getParamsMap().put(paramName, paramMap.get(paramName));
        }
        Object result = operationBinding.execute();
        List errors = operationBinding.getErrors();
        // Only the first error is rethrown; it is assumed to be a JboException, otherwise the cast
        // fails.
        if (!errors.isEmpty()) {
            JboException e = (JboException)errors.get(0);
            MextUiUtil.m_log.severe("executeOperation (" + operation + "): Got Exception\n" + MextUtil.getStackTrace(e),
                                    new Object[0]);
            throw e;
        }
        return result;
    }

    /**
     * Get localized message/string from the UI resource bundle for the given locale.
     * 
     * @param resCode
     * @return - If not found, return empty string ("")
     */
    public static String getLocalizedMsg(String resCode, Locale locale)
    {
        // Any lookup failure, including a missing bundle or key, yields the empty string rather
        // than an exception.
        String msg = "";
        ResourceBundle rb = null;
        try {
            rb = ResourceBundle.getBundle("oracle.sysman.core.mext.ui.CoreMextUiMsg", locale);
            msg = rb.getString(resCode);
        } catch (MissingResourceException mre) {
        } catch (Exception e) {
        }

        return msg;
    }

    /**
     * Get localized message/string from the UI resource bundle for the locale
     * of the current execution context.
     * 
     * @param resCode
     * @return - If not found, return empty string ("")
     */
    public static String getLocalizedMsg(String resCode)
    {
        String msg = "";
        ResourceBundle rb = null;
        try {
            rb =
                    ResourceBundle.getBundle("oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                             EMExecutionContext.getExecutionContext().getLocale());
            msg = rb.getString(resCode);
        } catch (MissingResourceException mre) {
        } catch (Exception e) {
        }

        return msg;
    }

    /**
     * Resolve string: get exact String by key (if bundleKey is true), or substitute with params (if params are valid).
     * 
     * @param bundleKey
     * @param text
     * @param params
     * @param locale
     */
    public static String resolveString(boolean bundleKey, String text, Object[] params, Locale locale)
    {
        // Null or empty text is returned as is, before any lookup or formatting.
        if (text == null || text.isEmpty()) {
            return text;
        }
        String ret = text;
        if (bundleKey) {
            ret = MextUiUtil.getLocalizedMsg(text, locale);
        }
        String sub = ret;
        // A pattern that MessageFormat rejects is returned unformatted rather than failing.
        // MessageFormat treats single quotes as escapes, so "it's {0}" loses the quote.
        if (params != null && params.length > 0) {
            try {
                sub = MessageFormat.format(ret, params);
            } catch (IllegalArgumentException iae) {
                // ignore.
            }
        }
        ret = sub;
        return ret;
    }

    /**
     * Resolve string: get exact String by key (if bundleKey is true), or substitute with params (if params are valid).
     * 
     * @param bundleKey
     * @param text
     * @param params
     */
    public static String resolveString(boolean bundleKey, String text, Object[] params)
    {
        // Same as the locale variant but uses the current execution context's locale.
        if (text == null || text.isEmpty()) {
            return text;
        }
        String ret = text;
        if (bundleKey) {
            ret = MextUiUtil.getLocalizedMsg(text);
        }
        String sub = ret;
        if (params != null && params.length > 0) {
            try {
                sub = MessageFormat.format(ret, params);
            } catch (IllegalArgumentException iae) {
                // ignore.
            }
        }
        ret = sub;
        return ret;
    }

    /**
     * Add an error message to the current faces context.
     * 
     * @param severity
     * @param titleBundleKey
     * @param title
     * @param titleParams
     * @param errBundleKey
     * @param err
     * @param errParams
     */
    public static void displayErrorMsg(FacesMessage.Severity severity, boolean titleBundleKey, String title,
                                       Object[] titleParams, boolean errBundleKey, String err, Object[] errParams)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // Does nothing outside a faces request.
        if (context == null) {
            return;
        }

        String titleMsg = MextUiUtil.resolveString(titleBundleKey, title, titleParams);
        String errMsg = MextUiUtil.resolveString(errBundleKey, err, errParams);

        FacesMessage msg = new FacesMessage(severity, titleMsg, errMsg);
        // A null client id makes this a global message, not tied to a component.
        context.addMessage(null, msg);
    }

    /**
     * Add an error message to the current faces context.
     * 
     * @param severity
     * @param titleBundleKey
     * @param title
     * @param errBundleKey
     * @param err
     */
    public static void displayErrorMsg(FacesMessage.Severity severity, boolean titleBundleKey, String title,
                                       boolean errBundleKey, String err)
    {
        displayErrorMsg(severity, titleBundleKey, title, null, errBundleKey, err, null);
    }

    /**
     * Add an error message to the current faces context.
     * Set title = null. Use this method to display a message with no title.
     * 
     * @param severity
     * @param errBundleKey
     * @param err
     */
    public static void displayErrorMsg(FacesMessage.Severity severity, boolean errBundleKey, String err)
    {
        // A null title resolves to null, so only the detail text is shown.
        displayErrorMsg(severity, true, null, null, errBundleKey, err, null);
    }

    /**
     * Add an error message to the current faces context.
     * Set title = null. Use this method to display a message with no title.
     * 
     * @param severity
     * @param errBundleKey
     * @param err
     * @param errParams
     */
    public static void displayErrorMsg(FacesMessage.Severity severity, boolean errBundleKey, String err,
                                       Object[] errParams)
    {
        displayErrorMsg(severity, true, null, null, errBundleKey, err, errParams);
    }

}
