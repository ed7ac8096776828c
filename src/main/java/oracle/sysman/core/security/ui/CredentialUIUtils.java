/*
 * Static helpers for the named-credential pages: localized text lookup, access to the page's
 * application module, menus of users and roles, page messages, and writing rows to the credential
 * operation log. Grant changes, test results and generic operations all funnel into
 * addOperationLogRecord, which inserts one row per call using a connection supplied by the caller.
 * getUsers and getRoles instead open and close their own connection from the security context.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class CredentialUIUtils
{
    private static final Category s_log = LoggerUtil.getCategory(
            LoggerUtil.SubComponent.CREDSTORE, CredentialUIUtils.class);

    private static final String ACCESS_PAGE_BEAN_KEY = "named_credentials_accesspagebean";

    private static final Logger s_logger = Logger
            .getLogger(CredentialUIUtils.class);

    public static final String CREDS_UI_RESOURCE_BUNDLE = "oracle.sysman.core.security.ui.CoreSecurityUiMsg";

    /*
     * This method returns the NLS string from the bundle for the resource key
     * passsed. If there are errors during the process, the resourceKey string
     * is itself returned to minimize side-effects of the same
     */

    public static String getResourceStringFromBundle(String bundleName,
            String key)
    {
        // Default value is just the key;
        String value = key;

        // Only MissingResourceException is caught, so a missing bundle and a missing key both end
        // here with a warning.
        try
        {
            ResourceBundle resBundle = ResourceBundle.getBundle(bundleName,
                    NLSUtil.getClientLocale());
            value = resBundle.getString(key);
        } catch (MissingResourceException e)
        {
            s_logger.warning("No resource bundle value found,", e);
        }
        // When in doubt, or if there are exceptions, we will return the key
        // itself
        return value;
    }

    /**
     * Looks the key up in the credential UI bundle; an unknown key comes back unchanged.
     */
    public static String getResourceString(String key)
    {
        return CredentialUIUtils.getResourceStringFromBundle(
                CREDS_UI_RESOURCE_BUNDLE, key);
    }

    /*
     * Retrives the application module handle using the given iteratorName name.
     * This allows to get hold of the ApplicationModule handle even in oracle
     * element backing beans in the jspx.
     */

    public static CoreSecurityAppModuleAMImpl getApplicationModuleUsingIteratorName(
            String iteratorName)
    {

        FacesContext fc = FacesContext.getCurrentInstance();
        // #{bindings} resolves to the binding container of the page being rendered, so this works
        // only during a Faces request whose page declares the named iterator. The iterator's data
        // control supplies the application module, which is cast to the security module
        // implementation.
        DCBindingContainer bc = (DCBindingContainer) fc.getApplication()
                .evaluateExpressionGet(fc, "#{bindings}",
                        DCBindingContainer.class);
        DCIteratorBinding iter = bc.findIteratorBinding(iteratorName);
        DCDataControl dc = iter.getDataControl();
        CoreSecurityAppModuleAMImpl obj = (CoreSecurityAppModuleAMImpl) dc
                .getApplicationModule();

        return obj;

    }
    
    // Logs the grants added and revoked between the original and edited policies
    public static void logCredentialAccessActivities(Connection conn,
            String credGuid, AccessPageBean accessbean, Locale locale)
            throws EMCredentialException
    {

        SecurityClassMetadataManager manager = EMSecurityContext
                .getSecClassManager();

        List<EMAccessPolicy> originalPolicies = accessbean.getOriginalPolicies();
        List<EMAccessPolicy> newPolicies = accessbean.getEditedPolicies();

        // Each policy is flattened into one grant per privilege, so a policy granting VIEW and
        // EDIT to one grantee yields two grants.
        List<CredGrant> newGrants = getCredGrants(newPolicies);
        List<CredGrant> oldGrants = getCredGrants(originalPolicies);

        // retainAll and removeAll compare grants with CredGrant.equals. For old grants
        // (A,VIEW),(B,EDIT) and new grants (A,VIEW),(C,USE), the common list is (A,VIEW), which
        // leaves (C,USE) as added and (B,EDIT) as revoked.
        List<CredGrant> commonGrants = new ArrayList<CredGrant>(oldGrants);
        commonGrants.retainAll(newGrants);

        // These two lists are the ones built above and are changed in place; the policy lists in
        // the access bean are not touched.
        List<CredGrant> newAddedGrants = newGrants;
        newAddedGrants.removeAll(commonGrants);

        List<CredGrant> revokedGrants = oldGrants;
        revokedGrants.removeAll(commonGrants);

        for (CredGrant grant : newAddedGrants)
        {
            String privName = grant.getPrivName();
            String grantee = grant.getGrantee();

            // The privilege name is mapped to its display name in the caller's locale before
            // logging, so the log text stores the translated name.
            PrivilegeProperties privProps = manager.getPrivilege(privName);
            String privNameTranslated = privProps.getPrivDisplayName(locale);

            addGrantLogRecord(conn, credGuid, "GRANT", grantee,
                    privNameTranslated);
        }

        for (CredGrant grant : revokedGrants)
        {
            String privName = grant.getPrivName();
            String grantee = grant.getGrantee();

            PrivilegeProperties privProps = manager.getPrivilege(privName);
            String privNameTranslated = privProps.getPrivDisplayName(locale);

            addGrantLogRecord(conn, credGuid, "REVOKE", grantee,
                    privNameTranslated);
        }

    }

    /**
     * Builds one grant per privilege of each policy, keeping policy order; each privilege entry is
     * cast to String.
     */
    private static List<CredGrant> getCredGrants(List<EMAccessPolicy> policies)
    {
        List<CredGrant> grants = new ArrayList<CredGrant>();
        for (EMAccessPolicy policy : policies)
        {
            String granteeName = policy.getGrantee();
            for (Object priv : policy.getPrivilegesList())
            {
                String privName = (String) priv;
                grants.add(new CredGrant(granteeName, privName));
            }
        }

        return grants;
    }

    /**
     * Looks up nlsid in the credential UI bundle through EMCredentialUtil, passing the format
     * arguments along.
     */
    public static String getNLS(String nlsid, Object... args)
    {
        return EMCredentialUtil.getLocalizedString(
                CREDS_UI_RESOURCE_BUNDLE, nlsid, args, nlsid);
    }

    public static String getNLS(String nlsid)
    {
         // Delegates to the variadic form with a null argument array.
         return getNLS(nlsid, null);
    }

    public static void addTestLogRecord(Connection conn, String credguid,
            String targetName, String targetType, EMTestResult result)
            throws EMCredentialException
    {
        // Exit code 0 counts as success; any other code, negative included, is logged as Failed.
        // Example text: Credential tested against target:web1 type:host Result:Successful.
        boolean successful = result.getExitCode() == 0;
        String res = "Successful";
        if (!successful)
        {
            res = "Failed";
        }

        String msg = "Credential tested against target:" + targetName
                + " type:" + targetType + " Result:" + res;
        addOperationLogRecord(conn, credguid, "TEST", msg);
    }

    public static void addGrantLogRecord(Connection conn, String credguid,
            String operation, String user, String priv)
            throws EMCredentialException
    {
        // Any operation other than GRANT gets the revoked wording, and the operation string is
        // stored in the log row as given.
        String s ="";
        if ("GRANT".equals(operation))
        {
            s = "Privilege " + priv + " granted to administrator:" + user;
        } else
        {
            s = "Privilege " + priv + " revoked from administrator:" + user;
        }
        addOperationLogRecord(conn, credguid, operation, s);
    }

    public static void addOperationLogRecord(Connection conn, String credguid,
            String operation, String msg) throws EMCredentialException
    {
        // Inserts one log row, taking the timestamp from the database clock and the user from the
        // current security context. Only the statement is closed here; the connection belongs to
        // the caller. Any SQLException is logged at debug level and rethrown as an SQLError
        // credential exception.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        PreparedStatement ps = null;
        try
        {
            String sql = "insert into em_nc_creds_operation_log (cred_guid, cred_operation, CRED_OPERATION_TS, CRED_OPERATION_USER, CRED_OPERATION_MSG) values (?,?,systimestamp,?,?)";

            ps = conn.prepareStatement(sql);
            ps.setString(1, credguid);
            ps.setString(2, operation);
            ps.setString(3, sc.getEMUser());
            ps.setString(4, msg);

            ps.executeUpdate();
        } catch (SQLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Error", e);
            }
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Failed to add log record", e);
        } finally
        {
            JDBCUtil.close(ps);
        }
    }

    /**
     * Returns SelectItems whose value and label are both the user name, sorted by name, leaving
     * out rows whose system_user is 1 or 4. The connection is opened here and closed in finally
     * along with the statement and result set. Any exception, not only SQL errors, becomes an
     * SQLError credential exception.
     */
    public static List getUsers() throws EMCredentialException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList list = new ArrayList();

        try
        {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            
            String sql="select user_name from mgmt_created_users where system_user not in (1,4) order by user_name";
            ps = conn.prepareStatement(sql);

            rs = ps.executeQuery();

            SelectItem item = null;

            while (rs.next())
            {
                String un = rs.getString(1);
                item = new SelectItem(un, un);
                list.add(item);
            }
        } catch (Exception e)
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError, "Error", e);
        } finally
        {
            JDBCUtil.close(conn, ps, rs);
        }
        return list;
    }
    
    /**
     * Same pattern as getUsers, over all role names, sorted and with no filter.
     */
    public static List getRoles() throws EMCredentialException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList list = new ArrayList();

        try
        {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            
            String sql="select role_name from mgmt_roles order by role_name";
            ps = conn.prepareStatement(sql);

            rs = ps.executeQuery();

            SelectItem item = null;

            while (rs.next())
            {
                String un = rs.getString(1);
                item = new SelectItem(un, un);
                list.add(item);
            }
        } catch (Exception e)
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError, "Error", e);
        } finally
        {
            JDBCUtil.close(conn, ps, rs);
        }
        return list;
    }

    /**
     * Adds a global info message, tied to no component, with the text as its detail and no
     * summary.
     */
    public static void showInfoMsg(String s)
    {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
                null, s);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    /**
     * Same as showInfoMsg but with error severity.
     */
    public static void showErrorMsg(String s)
    {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                null, s);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

}
