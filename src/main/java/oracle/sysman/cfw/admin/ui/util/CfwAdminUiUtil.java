package oracle.sysman.cfw.admin.ui.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.controller.AdfcIllegalArgumentException;
import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Static helpers for resource strings, emptiness tests, inter-page parameters, navigation and ADF
 * bindings in the CFW admin UI. All of them assume a current FacesContext or ADF context where
 * used.
 */
public class CfwAdminUiUtil
{
    //
    // The following is the name of the Resource bundle of this module.
    // 
    public static final String           CFW_ADMIN_UI_PROPERTIES_FILE   = "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg"; //$NON-NLS-1$

    /**
     * Logger
     */
    private final static Logger          LOGGER                         = Logger.getLogger(CfwAdminUiUtil.class);

    /**
     * VI plug-in ID.
     */
    public static String VI_PLUGIN_ID =  "oracle.sysman.vi";

    /**
     * CAT plug-in ID.
     */
    public static String CAT_PLUGIN_ID =  "oracle.sysman.emct";

    /**
     * default value of top 5
     */
    public static int TOP5_DEFAULT = 5; 

    /**
     * Whether the license warning is hidden; false by default.
     */
    public static boolean hideLicenseWarning = false;

    /**
     * Utility method to get the resource bundle name.
     * 
     * @return
     */
    public static String getCfwAdminUiRsc()
    {
        return CfwAdminUiUtil.CFW_ADMIN_UI_PROPERTIES_FILE;
    }

    /**
     * Utility method to get resource string from property file
     * 
     * @param rbKey
     * @return
     */
    public static String getResourceString(final String rbKey)
    {
        // A null or empty key returns an empty string without loading the bundle. A missing key
        // throws MissingResourceException from ResourceBundle.getString.
        String rbVal = ""; //$NON-NLS-1$
        if (rbKey == null || rbKey.isEmpty())
        {
            return rbVal;
        }
        final ResourceBundle resourceBundle = ResourceBundle.getBundle(CfwAdminUiUtil.CFW_ADMIN_UI_PROPERTIES_FILE, NLSUtil.getClientLocale());
        rbVal = resourceBundle.getString(rbKey);
        return rbVal;
    }

    /**
     * Utility method to get formatted resource string from property file
     * 
     * @param rbKey the resource bundle key
     * @param args the formatting arguments
     * @return the resource string
     */
    public static String getResourceString(final String rbKey, final Object... args)
    {
        // Unlike the single-key overload, a null key is not guarded here. With no arguments, the
        // pattern is returned raw, so quote escapes like '' are not unfolded.
        final ResourceBundle rb = ResourceBundle.getBundle(getCfwAdminUiRsc(), NLSUtil.getClientLocale());
        final String base = rb.getString(rbKey);
        String msg = null;
        if (args != null && args.length != 0)
        {
            msg = MessageFormat.format(base, args);
        }
        else
        {
            msg = base;
        }

        return msg;
    }

    /**
     * Return true if the string is null or empty, false otherwise.
     * 
     * @param str the string to test.
     * @return boolean true if the string is null or empty, false otherwise.
     */
    public static boolean isEmpty(final String str)
    {
        // Whitespace-only strings count as empty because the value is trimmed first. For example,
        // "  " is treated as empty.
        if (str == null || str.trim().isEmpty())
        {
            return true;
        }
        return false;
    }

    /**
     * Return true if the object array is null or empty, false otherwise.
     *
     * @param objArray the object array to test
     * @return boolean true if the object array is null or empty, false otherwise.
     */
    public static boolean isEmpty(final Object[] objArray)
    {
        return (objArray == null || objArray.length == 0);
    }

    /**
     * Return true if the object is null or toString() value is empty, false otherwise.
     *
     * @param obj the object to test.
     * @return boolean true if the object is null or toString() value is empty, false otherwise.
     */
    public static boolean isEmpty(final Object obj)
    {
        if (obj == null)
            return true;
        // Delegates to the String overload, so an object whose toString() is blank counts as
        // empty.
        return isEmpty(obj.toString());
    }

    /**
     * Return true if the collection is null or empty, false otherwise.
     *
     * @param coll the collection to test
     * @return boolean true if the collection is null or empty, false otherwise.
     */
    public static boolean isEmpty(final Collection coll)
    {
        if (coll == null || coll.isEmpty())
        {
            return true;
        }
        return false;
    }

    /**
     * Saves a parameter to InterPageMessageBean.
     *
     * @param name
     * @param value
     */
    public static void setIpmBeanParam(String name, Object value)
    {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        // Values go into a shared map keyed by name. A later put with the same name replaces the
        // earlier value.
        ipmBean.getParams().put(name, value);
    }

    /**
     * Navigate to an outcome
     *
     * @param outcome
     */
    public static void navigateToOutcome(String outcome)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Application app = facesContext.getApplication();
        NavigationHandler nHandler = app.getNavigationHandler();
        // A null fromAction is passed, so the navigation rules match on the outcome alone.
        nHandler.handleNavigation(facesContext, null, outcome);
    }

    /**
     * This method returns a connection to the logged in user repository.
     * 
     * @return
     */
    public static Connection getConnection() throws SQLException
    {
        // make sure the security context is initialized before taking its connection
        EMSecurityContext.getSecurityContext();
        return EMSecurityContext.getConnection();
    }

    public static boolean isAnyRowSelected(RichTable rt)
    {
        boolean rowSelected = false;
        RowKeySet rks = rt.getSelectedRowKeys();
        // All three conditions must hold: a non-empty key set alone is not enough if no selected
        // row data resolves.
        if (rks != null && !rks.isEmpty() && rt.getSelectedRowData() != null)
        {
            return true;
        }
        return rowSelected;
    }

    public static void showPageLevelErrorMesaage(final String summaryKey, final String detailKey)
    {
        String summaryMsg = CfwAdminUiUtil.getResourceString(summaryKey);
        String detailMsg = CfwAdminUiUtil.getResourceString(detailKey);

        final FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, summaryMsg, detailMsg);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    /**
     * Returns the messages stored in a CfwValidationException as HTML.
     *
     * @param exp - CfwValidationException
     */
    public static String getValidationExceptionMessage(CfwValidationException exp)
    {
        String userMessage = null;

        String htmlStartTags = "<html><head></head><body>";
        String htmlEndTags = "</body></html>";

        StringBuilder sb = new StringBuilder(htmlStartTags);

        List<LocalizableString> locStringList = exp.getLocalizableMessageList();
        // Each localized message ends with <br/>, including the last. An empty list gives just the
        // html and body wrapper.
        for (LocalizableString locString : locStringList)
        {
            sb.append(exp.getLocalizedMessage(NLSUtil.getClientLocale(), locString));
            sb.append("<br/>"); //$NON-NLS-1$
        }
        sb.append(htmlEndTags);
        userMessage = sb.toString();
        return userMessage;
    }

    public static void redirectToView(final String viewId, final Map<String, String> urlParams)
    {
        FacesContext faces = FacesContext.getCurrentInstance();
        String url = null;
        try
        {
            // An invalid view ID is logged and the method returns without redirecting.
            url = ControllerContext.getInstance().getGlobalViewActivityURL(viewId);
        }
        catch (AdfcIllegalArgumentException adfe)
        {
            LOGGER.severe("Invalid view ID encountered " + viewId); //$NON-NLS-1$
            return;
        }

        url = URLUtil.appendQueryParams(url, urlParams, false);
        try
        {
            ExternalContext ec = faces.getExternalContext();
            ec.redirect(ec.encodeActionURL(EMEncodeUtil.encodeRedirectURL(url)));
        }
        catch (IOException e)
        {
            // An IOException from the redirect is rethrown unchecked, so callers need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    public static OperationBinding findOperation(final String name)
    {
        BindingContainer bc = getDCBindingContainer();
        // Fails fast with a RuntimeException naming the missing binding instead of returning null.
        OperationBinding op = bc.getOperationBinding(name);
        if (op == null)
        {
            throw new RuntimeException("Operation '" + name + "' not found"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return op;
    }

    public static DCBindingContainer getDCBindingContainer()
    {
        // This cast assumes the current bindings entry is a DCBindingContainer. Any other type
        // throws ClassCastException.
        return (DCBindingContainer) getBindingContainer();
    }

    public static BindingContainer getBindingContainer()
    {
        BindingContainer container = BindingContext.getCurrent().getCurrentBindingsEntry();

        return container;
    }

}
