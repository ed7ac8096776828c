/*
 * Decides whether a navigation menu item is shown, based on the version of the WebLogic domain
 * behind the page's target. getMenuItem takes the item from the parent class and looks up the
 * domain version, caching it as a request attribute so later calls in the same request reuse it.
 * It then checks the version against the supported prefixes and finally defers to
 * isMenuItemVisible, which subclasses can override. The version comes from the target manager when
 * running without a repository, or otherwise from a SQL query. Any exception during the check
 * hides the item.
 */
package oracle.sysman.as.wlsc.ui.view.utils.menu;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ConfigMenuCommand extends EMNavigationMenuCommand
{
    private static Logger log = Logger.getLogger(ConfigMenuCommand.class);

    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        long tm = System.currentTimeMillis();
        EMMenuItem menuItem = super.getMenuItem(emContext);

        try
        {
            HttpServletRequest request = (HttpServletRequest) AdfUtil.facesContext().getExternalContext().getRequest();

            // When a lookup yields null, the servlet API treats setAttribute with a null value as
            // a removal. A null version is therefore never cached, and the next call queries
            // again.
            String domainVersion = (String) request.getAttribute(REQ_ATTR);

            String[] targetNameAndType = null;

            // only for the first time we need to query for domain version.
            if (domainVersion == null)
            {
                targetNameAndType = getTargetNameAndType(emContext);
                String targetName = targetNameAndType[0];
                String targetType = targetNameAndType[1];

                // If the target name or type is missing, the version stays null.
                // isSupportedVersion then returns false and the item is hidden.
                if (targetName != null && targetType != null)
                {
                    String domainTargetName = _getAssociatedDomainTarget(targetName, targetType);

                    domainVersion = _getDomanVersion(domainTargetName);

                    request.setAttribute(REQ_ATTR, domainVersion);
                }
            }

            boolean isSupportedVersion = isSupportedVersion(domainVersion);

            if (!isSupportedVersion)
            {
                menuItem.setVisible(false);
            }
            else
            {
                // targetNameAndType is still null here only when the version came from the request
                // cache.
                if (targetNameAndType == null)
                {
                    // have not got it yet
                    targetNameAndType = getTargetNameAndType(emContext);
                }

                String targetName = targetNameAndType[0];
                String targetType = targetNameAndType[1];
                if (targetName == null || targetType == null)
                {
                    log.warning("Taget name or type is null.", new Object[] {});
                    menuItem.setVisible(false);
                }
                else
                {
                    menuItem.setVisible(isMenuItemVisible(menuItem, targetName, targetType));
                }
            }

        }
        catch (Exception ex)
        {
            // The item is hidden whenever any step throws, including the IllegalArgumentException
            // from getTargetNameAndType.
            log.warning("getMenuItem() for ServerControlJobsTableMenuCommand failed " + ex.getMessage(), ex);
            menuItem.setVisible(false);
        }

        return menuItem;
    }

    /**
     * Extension hook for subclasses, called only after the version check passes and both target
     * name and type are non-null. The default shows the item.
     */
    protected boolean isMenuItemVisible(EMMenuItem menuItem, String targetName, // NOPMD ignore this warning please.
            String targetType) throws Exception // NOPMD ignore this warning please.
    {
        return true;
    }

    private static String[] supportedVersions = new String[] { "12.1.2", "12.1.3", "12.2" };

    private static final String REQ_ATTR = "DomainVersionForAdminMenuVisibleCheck";
    /**
     * Joins target properties to targets and binds one parameter, the domain target name. Only the
     * first returned row is used.
     */
    private static final String s_getDomainVersionPropSQL = " select property_value" +
            "     from mgmt_target_properties p, mgmt_targets t" +
            "     where p.target_guid = t.target_guid and" +
            "           p.property_name = 'version' and" +
            "           t.target_type = 'weblogic_domain' and" +
            "           t.target_name = ? ";

    /**
     * A null version never matches, so it always returns false.
     */
    protected boolean isSupportedVersion(String domainVersion)
    {
        for (int i = 0; i < supportedVersions.length; i++)
        {
            if (domainVersion != null && domainVersion.startsWith(supportedVersions[i]))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * A weblogic_domain target is its own domain. For any other target type, WLSUtils derives the
     * domain target name from the target name.
     */
    protected String _getAssociatedDomainTarget(String targetName, String targetType)
    {
        if ("weblogic_domain".equals(targetType))
        {
            return targetName;
        }
        else
        {
            return WLSUtils.extractDomainTargetName(targetName);
        }
    }

    /**
     * Throws if the context or its page context is null. The returned name and type may still be
     * null, and callers check for that.
     */
    protected String[] getTargetNameAndType(EMContext emContext)
    {
        if (emContext == null)
        {
            throw new IllegalArgumentException("Currently EM context is null.");
        }
        ContextObject contextObject = emContext.getPageContext();

        if (contextObject == null)
        {
            throw new IllegalArgumentException("Currently EM context object is null.");
        }

        String[] result = new String[2];
        result[0] = contextObject.getName();
        result[1] = contextObject.getType();

        return result;
    }

    /**
     * Protected so that a subclass can supply a different connection source.
     */
    protected Connection getConnection() throws SQLException
    {

        return EMSecurityContext.getConnection();
    }

    /**
     * In repositoryless mode the version property is read from the target instance, and no SQL is
     * run.
     */
    protected String _getDomanVersion(String domainTargetName) throws Exception
    {
        if (EMServletUtil.isEMRepositoryless())
        {
            TargetManager tm = TargetManager.getInstance();
            TargetInstance inst = tm.getTargetInstance(domainTargetName, "weblogic_domain");
            return inst.getProperty("version");
        }

        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;

        try
        {
            OracleConnection conn = (OracleConnection) getConnection();

            stmt = (OraclePreparedStatement) conn.prepareStatement(s_getDomainVersionPropSQL);
            // Clears any previously bound parameters before binding the domain name to the single
            // placeholder.
            stmt.clearParameters();
            stmt.setString(1, domainTargetName);

            if (log.isFinerEnabled())
            {
                log.finer("Invoking query to get version of domain " + domainTargetName + " : " + s_getDomainVersionPropSQL);
            }

            result = (OracleResultSet) stmt.executeQuery();

            // No matching row yields null, which isSupportedVersion treats as unsupported.
            if (!result.next())
            {
                return null;
            }

            return result.getString(1);
        }
        catch (SQLException ex)
        {

            // SQL errors are logged and turned into a null version, so the item is hidden. Other
            // exception types propagate to getMenuItem.
            log.severe("Error getting version of domain " + domainTargetName, ex);
            return null;
        }
        finally
        {
            // Closes the statement and result set on every path, including the early returns.
            JDBCUtil.close(stmt, result);
        }
    }
}
