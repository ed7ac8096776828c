package oracle.sysman.core.navigation;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class provides navigation related helper methods for both Faces pages and facesless pages. Note that
 * some methods would redirect to a Faces page therefore they can only be used for Faces pages (i.e. facesless
 * pages should not call them).
 */
public class AdfNavUtil
{
    private static final Log4jLogger log                        = Log4jLogger.getLogger(AdfNavUtil.class);

    private static final String     GENERIC_ERR_PAGE_VIEWID     = "core-uifwk-generic-error";

    public static final String      EM_HOME_PAGE_OUTCOME        = "goto_core-uifwk-console-home";

    public static final String      GENERIC_ERR_PAGE_MSG        = "errMsg";
    public static final String      GENERIC_ERR_PAGE_RETURN_OUTCOME = "returnActionOutcome";

    private AdfNavUtil()
    {
    }

    /**
     * This method redirects to the Faces page corresponding to the specified viewId. The URL used
     * includes any passivation or/and bookmarking information for that target view. Additional query
     * parameters may be added to the target URL.
     * 
     * @param viewId
     * @param urlParams
     */
    public static void redirectToView(String viewId, final Map<String, String> urlParams)
    {
        // Passing true makes the controller add a new activity id when the view URL lacks one, so
        // the redirect opens in a valid ADF context.
        String url = getGlobalViewActivityURL(viewId, true);
        // Extra parameters are added after the activity and bookmark parameters; a null or empty
        // map is left to URLUtil.
        url = oracle.sysman.emSDK.util.jdk.URLUtil.appendQueryParams(url, urlParams, false);
        doRedirect(url);
    }

    private static void doRedirect(String url)
    {
        // Needs an active Faces request; called outside one this fails before any redirect.
        final FacesContext faces = FacesContext.getCurrentInstance();
        try
        {
            final ExternalContext ec = faces.getExternalContext();
            // Redirect encoding runs before action URL encoding so the session or state tokens are
            // added to the final form of the URL.
            ec.redirect(ec.encodeActionURL(EMEncodeUtil.encodeRedirectURL(url)));
        }
        catch (IOException e)
        {
            // Wrapped unchecked so callers of the redirect methods need not declare IOException.
            throw new RuntimeException(e);
        }
        return;
    }

    /**
     * This method redirects to a generic error page indicating an error has happened while processing the request on the 
     * backend. It supports passing an error message as well. Nothing happens if the bundle name or message ID is
     * null or empty.
     * 
     * @param resourceBundleName  the name of the resource bundle from which the error message is retrieved.
     * @param messageID           the message ID (key to the resource bundle).
     * @param messageParams       the message parameters (corresponding to the {n} placeholders in the message)
     */
    public static void redirectToGenericErrorPage(final String resourceBundleName, final String messageID,
            final String[] messageParams, final String returnActionOutcome)
    {
        // Without both a bundle name and a message id nothing is sent, and the caller's response
        // continues unchanged.
        if (resourceBundleName != null && !resourceBundleName.isEmpty() && messageID != null && !messageID.isEmpty())
        {
            String errorMessage = null;
            final FacesContext facesContext = FacesContext.getCurrentInstance();
            final HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
            final Locale locale = NLSUtil.getClientLocale();

            final ResourceBundle bundle = ProxyUtil.getBundle(resourceBundleName, locale);
            if (bundle != null)
            {
                // A missing bundle leaves the message null; a missing key throws
                // MissingResourceException rather than falling back.
                errorMessage = MessageFormat.format(bundle.getString(messageID), (Object[]) messageParams);
            }
            String actionOutcome = returnActionOutcome;
            // An empty or null outcome sends the error page's return action to the console home.
            if (actionOutcome == null || actionOutcome.isEmpty()) {
              actionOutcome = EM_HOME_PAGE_OUTCOME;
            }
            String errorPageURL = getGlobalViewActivityURL(GENERIC_ERR_PAGE_VIEWID, true);

            Map dataMap = new HashMap();
            dataMap.put(GENERIC_ERR_PAGE_MSG, errorMessage);
            dataMap.put(GENERIC_ERR_PAGE_RETURN_OUTCOME, actionOutcome);

            final MessageManager mm = MessageManager.getInstance(request.getSession());
            final InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(dataMap);
            // The message travels as an inter-page message tied to the session, not as visible
            // query text.
            errorPageURL = mm.appendToURL(errorPageURL, ipm);

            doRedirect(errorPageURL);
            return;
        }
    }

    /**
     * This method redirects to a generic page indicating that requested page is not found.
     */
    public static void redirectToPageNotFound()
    {
        final FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
        try{
          // responseComplete must follow sendError so the Faces lifecycle does not render over the
          // 404 response.
          response.sendError(HttpServletResponse.SC_NOT_FOUND);
          //Sending a response containing a specific status code and a 
          //default HTML file is all too often not useful. 
          //for rsc composite bean for the pages which does not exist, 
          //JSF will return the application default NOTFOUND message which is ok
          facesContext.responseComplete();
        }catch(IOException e){
          // Failure is logged only at debug level and otherwise swallowed, so the caller cannot
          // tell the 404 was not sent.
          if (log.isDebugEnabled())
              log.debug("Exception occurred in AdfNavUtil.redirectToPageNotFound(): " + e.getMessage());
        }
    }
    
    /**
     * Gets the URL for the adf faces view that is based on the passed in view identifier.
     * 
     * @param viewId
     *            The view identifier.
     * @param checkActivityId
     *            If true then check to see if the logical activity application parameter is present. If not then
     *            create a new ID and append it to resulting URL.
     * 
     * @see oracle.adf.controller.ControllerContext#getGlobalViewActivityURL(String, boolean)
     */
    private static String getGlobalViewActivityURL(String viewId, boolean checkActivityId)
    {
        return ControllerContext.getInstance().getGlobalViewActivityURL(viewId, checkActivityId);
    }
}
