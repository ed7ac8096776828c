/*
 * Builds localized page titles by loading the SDKUIMsg resource bundle for the execution context's
 * locale and filling its templates with MessageFormat. Target-aware variants take the target name
 * and type from the thread-bound EMContext page context or from the request, swap the name for the
 * target's display name and the type for its localized label, and fall back to
 * getFormattedPageTitle when any input is missing. That method in turn returns the bundle's
 * DEFAULT_PAGE_TITLE when the title itself is null.
 */
package oracle.sysman.emSDK.pagemodel;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.Page;
import oracle.sysman.core.model.util.TargetInstanceWrapper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.app.ConsoleFilter;
import oracle.sysman.eml.ip.render.elem.ElemUtil;

public class PageUtil
{
    private static final Logger m_log = Logger.getLogger(PageUtil.class);

    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private PageUtil()
    {
    }

    /**
     * Gets the formatted page title
     * 
     * @param pageTitle
     *            the title passed in
     * @return the formatted page title
     */
    public static final String getFormattedPageTitle(String pageTitle)
    {
        EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
        ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                emContext.getLocale());
        // A non-null title is wrapped by the TITLE_NO_USER_11G template as its first argument.
        if(pageTitle != null)
        {
            return MessageFormat.format(rb.getString("TITLE_NO_USER_11G"), 
                    pageTitle);
        }
        else
        {
            // The default title is returned as stored, without going through MessageFormat.
            return rb.getString("DEFAULT_PAGE_TITLE");
        }
    }

    /**
     * Gets the formatted page title using EM context
     * 
     * @param pageTitle
     *            the title passed in
     * @return the formatted page title
     */
    public static final String getFormattedPageTitleWithContext(String pageTitle)
    {
        // Requires an EMContext bound to the current thread with a page context set, or these
        // dereferences throw NullPointerException.
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        String name = pageContext.getName();
        String type = pageContext.getType();
        return getFormattedPageTitleWithNameType(pageTitle, name, type);
    }

    /**
     * Gets the formatted page title using a custom context
     * 
     * @param pageTitle
     *            the title passed in
     * @param context
     *            the context of the page
     * @return the formatted page title
     * 
     */
    public static final String getFormattedPageTitleWithCustomContext(String pageTitle, String context)
    {
        // Both values are needed for the context template; otherwise the context is dropped and a
        // null title becomes the default title.
        if(pageTitle != null && context != null)
        {
            EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
            ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                    emContext.getLocale());
            return MessageFormat.format(rb.getString("TITLE_WITH_CONTEXT_NO_USER_NO_TYPE"), 
                    pageTitle, context);
        }
        else
        {
            return getFormattedPageTitle(pageTitle);
        }
    }

    /**
     * Returns the given name unless a non-empty display name is found; a TargetException is logged
     * at finest and swallowed, so a failed lookup never stops title formatting.
     */
    private static String getTargetDisplayName(String name, String type)
    {
        String dispName = name;
        try
        {
            String tgtDisplayName = TargetInstanceWrapper.getTargetDisplayName(
                    name, type);
            if(tgtDisplayName != null && tgtDisplayName.length() > 0)
            {
                dispName = tgtDisplayName;
            }
        }
        catch (TargetException tEx)
        {
            m_log.finest("Cannot fetch display name of " + name + "(" + type + ")", 
                    tEx);
        }
        return dispName;
    }

    /**
     * Gets the formatted page title representing the home page
     * 
     * @return the title of the home page
     */
    public static final String getFormattedHomePageTitle()
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        String name = pageContext.getName();
        String type = pageContext.getType();

        // Without both values the name itself is used as the title, so a null name gives the
        // default title and a name with a null type gives that name in TITLE_NO_USER_11G.
        if(name != null && type != null)
        {
            name = getTargetDisplayName(name, type);
            type = TargetMetricUtil.getLocalizedTargetTypeLabel(type);

            EMExecutionContext currContext = EMExecutionContext.getExecutionContext();
            ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                    currContext.getLocale());
            // Only the display name is passed through ElemUtil.getEncodedDestination before
            // formatting; the type label is inserted as returned.
            String encodedName = ElemUtil.getEncodedDestination(name, false);
            return MessageFormat.format(rb.getString("TITLE_HOME_NO_USER"), 
                    encodedName, type);
        }
        else
        {
            return getFormattedPageTitle(name);
        }
    }

    /**
     * Gets the formatted page title using the request
     * 
     * @param pageTitle
     *            the title passed in
     * @param request
     *            the request for the page
     * @return the formatted page title
     */
    public static final String getFormattedPageTitleWithContext(String pageTitle, 
            HttpServletRequest request)
    {
        String typeParam = request.getParameter("type");
        String targetParam = request.getParameter("target");

        // If either request parameter is missing, both are re-read from the page decoded from the
        // path info, replacing even the one that was present.
        if(typeParam == null || targetParam == null)
        {
            String pathInfo = request.getPathInfo();
            Page pg = ConsoleFilter.myGetDecodedPropertyPage(pathInfo);

            if(pg != null && pg.getProperties() != null)
            {
                Enumeration p = pg.getProperties().keys();
                if(p != null)
                {
                    typeParam = pg.getProperty("type");
                    targetParam = pg.getProperty("target");
                }
            }
        }

        // A title that only repeats the target is treated as no title.
        String dispType = TargetMetricUtil.getLocalizedTargetTypeLabel(typeParam);
        // For example, with type label "Host", target "db1" and title "Host: db1", the title is
        // cleared, as it would be for a title of just "db1".
        if((dispType + ": " + targetParam).equals(pageTitle)
                || (targetParam != null && targetParam.equals(pageTitle)))
        {
            pageTitle = null;
        }

        EMExecutionContext currContext = EMExecutionContext.getExecutionContext();
        ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                currContext.getLocale());

        // A remaining title is combined with the target name and type, or formatted alone if
        // either of them is null.
        if(pageTitle != null)
        {
            return PageUtil
                    .getFormattedPageTitleWithNameType(pageTitle, targetParam, 
                            typeParam);
        }
        else if(targetParam != null && typeParam != null)
        {
            // With no usable title, the home template is filled with the target's display name and
            // the localized type label computed above.
            targetParam = getTargetDisplayName(targetParam, typeParam);
            // The target's display name is used, with the localized type label.
            return MessageFormat.format(rb.getString("TITLE_HOME_NO_USER"), 
                    targetParam, dispType);
        }
        else
        {
            // No title and no complete target pair leaves only the bundle's default title.
            return rb.getString("DEFAULT_PAGE_TITLE");
        }
    }

    public static String getFormattedPageTitleWithNameType(String pageTitle, 
            String name, String type)
    {
        // All three values must be non-null to use TITLE_WITH_CONTEXT_NO_USER, whose arguments are
        // the title, the display name and the localized type label, in that order.
        if(name != null && type != null && pageTitle != null)
        {
            name = getTargetDisplayName(name, type);
            type = TargetMetricUtil.getLocalizedTargetTypeLabel(type);
            EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
            ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                    emContext.getLocale());
            return MessageFormat.format(rb.getString("TITLE_WITH_CONTEXT_NO_USER"), 
                    pageTitle, name, type);
        }
        else
        {
            return getFormattedPageTitle(pageTitle);
        }
    }
}
