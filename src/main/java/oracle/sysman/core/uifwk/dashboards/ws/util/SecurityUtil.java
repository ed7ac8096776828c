package oracle.sysman.core.uifwk.dashboards.ws.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;

/**
 * This class encapsulates all security functionality used by both server and client to authorize and validate access to data accessible by a dashboard
 * and/or saved search.
 */
public abstract class SecurityUtil {
    /**
     * Each level maps to one distinct permission name per security class; the levels are not
     * checked as a hierarchy here.
     */
    public enum PRIV_LEVEL {
        FULL,
        EDIT,
        VIEW
    }

    // EM Security classes and privileges
    private static final String DASHBOARD_SECURITY_CLASS = "DASHBOARD";
    private static final String CREATE_ANY_DASHBOARD = "CREATE_ANY_DASHBOARD";
    private static final String VIEW_DASHBOARD = "VIEW_DASHBOARD";
    private static final String EDIT_DASHBOARD = "EDIT_DASHBOARD";
    private static final String FULL_DASHBOARD = "FULL_DASHBOARD";

    private static final String SAVED_SEARCH_SECURITY_CLASS = "SAVED_SEARCH";
    private static final String CREATE_ANY_SAVED_SEARCH = "CREATE_ANY_SAVED_SEARCH";
    private static final String VIEW_SAVED_SEARCH = "VIEW_SAVED_SEARCH";
    private static final String EDIT_SAVED_SEARCH = "EDIT_SAVED_SEARCH";
    private static final String FULL_SAVED_SEARCH = "FULL_SAVED_SEARCH";

    private static final String RUN_ANY_SQL = "DB_RUN_SQL";

    /**
     * Determines whether current EM console user has system level Create_ANY_DASHBOARD privilege.
     *
     * @return boolean flag for create any dashboard privilege
     */
    public static boolean hasCreateDashboardPriv() {
        // A system-level check against the DASHBOARD class that needs no resource id.
        return EMAuthzService.checkEMPermission(DASHBOARD_SECURITY_CLASS,CREATE_ANY_DASHBOARD);
    }

    /**
     * Determines whether current EM console user has a given level of privilege.
     * Current privilege levels are FULL (full access), EDIT (edit/read access), and VIEW (read only access).
     *
     * @param privLevel            - the required privilege
     *
     * @return boolean flag  checks if user has the given privlege
     */
    public static boolean hasDashboardPriv(PRIV_LEVEL privLevel, String resourceId) {
        String permission = null;
        // Lookup proper security constants for passed in privilege level
        switch(privLevel) {
            case VIEW:
                permission = VIEW_DASHBOARD;
                break;
            case EDIT:
                permission = EDIT_DASHBOARD;
                break;
            case FULL:
                permission = FULL_DASHBOARD;
                break;
            default:
                break;
        }
        // The resource id and permission name are checked together, so the same user may hold
        // different levels on different dashboards.
        EMPermission resourcePrivilege = new EMPermission (resourceId, permission);

        // check user privileges for resource for the given privilege
        EMSecurityContext sc = EMSecurityContext. getSecurityContext();
        EMAuthzService az = sc.getEMAuthzService();
        return az.checkEMPermission(resourcePrivilege);
    }

    /**
     * Grants the given privilege for the given EM user against the given resource.
     *
     * @param  username              - the user to be granted the given privilege
     * @param  privLevel             - the privilege to be granted
     *
     * @throws SQLException
     * @throws EMCredentialException
     */
    public static void grantDashboardPriv(String username, PRIV_LEVEL privLevel, String resourceId)
        throws SQLException, EMCredentialException {
        String permission = null;
        // Lookup proper security constants for passed in privilege level
        switch(privLevel) {
            case VIEW:
                permission = VIEW_DASHBOARD;
                break;
            case EDIT:
                permission = EDIT_DASHBOARD;
                break;
            case FULL:
                permission = FULL_DASHBOARD;
                break;
            default:
                break;
        }
        // The grant uses the connection of the current execution context, so it shares that
        // context's transaction.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        EMCredentialUtil.grantCredential(conn,username,permission,resourceId);
    }

    /**
     * Revokes the given privilege for the given EM user against the given resource.
     *
     * @param  username              - the user to have the given privilege removed
     * @param  privLevel             - the privilege to be removed
     *
     * @throws SQLException
     * @throws EMCredentialException
     */
    public static void revokeDashboardPriv(String username, PRIV_LEVEL privLevel, String resourceId)
        throws SQLException, EMCredentialException {
        String permission = null;
        // Lookup proper security constants for passed in privilege level
        switch(privLevel) {
            case VIEW:
                permission = VIEW_DASHBOARD;
                break;
            case EDIT:
                permission = EDIT_DASHBOARD;
                break;
            case FULL:
                permission = FULL_DASHBOARD;
                break;
            default:
                break;
        }
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        // Revokes only the named level; any other level held on the same resource stays in place.
        EMCredentialUtil.revokePriv(conn,username,permission,resourceId);
    }

    /**
     * Determines whether current EM console user has system level Create_Any_Saved_Search privilege.
     *
     * @return boolean - flag indicating whether current EM console user has create any saved search
     *                   privilege.
     */
    public static boolean hasCreateSavedSearchPriv() {
        return EMAuthzService.checkEMPermission(SAVED_SEARCH_SECURITY_CLASS,CREATE_ANY_SAVED_SEARCH);
    }

    /**
     * Determines whether current EM console user has a given level of privilege against the given saved search.
     * Current privilege levels are FULL (full access), EDIT (edit/read access), and VIEW (read only access).
     *
     * @param  privLevel             - the required privilege
     * @param  resourceId            - the saved search id
     *
     * @return boolean - flag indicating whether current EM console user has given privilege against the saved search.
     */
    public static boolean hasSavedSearchPriv(PRIV_LEVEL privLevel, String resourceId) {
        // This mirrors the dashboard mapping, but uses the SAVED_SEARCH permission names.
        String permission = null;
        // Lookup proper security constants for passed in privilege level
        switch(privLevel) {
            case VIEW:
                permission = VIEW_SAVED_SEARCH;
                break;
            case EDIT:
                permission = EDIT_SAVED_SEARCH;
                break;
            case FULL:
                permission = FULL_SAVED_SEARCH;
                break;
            default:
                permission = null;
                break;
        }
        EMPermission resourcePrivilege = new EMPermission (resourceId, permission);

        // check user privileges for resource for the given privilege
        EMSecurityContext sc = EMSecurityContext. getSecurityContext();
        EMAuthzService az = sc.getEMAuthzService();
        return az.checkEMPermission(resourcePrivilege);
    }

    /**
     * Grants the given privilege for the given EM user against the given saved search.
     *
     * @param  username              - the user to be granted the privilege
     * @param  privLevel             - the privilege to be granted
     * @param  resourceId            - the saved search id
     *
     * @throws SQLException
     * @throws EMCredentialException
     */
    public static void grantSavedSearchPriv(String username, PRIV_LEVEL privLevel, String resourceId)
        throws SQLException, EMCredentialException {
        String permission = null;
        // Lookup proper security constants for passed in privilege level
        switch(privLevel) {
            case VIEW:
                permission = VIEW_SAVED_SEARCH;
                break;
            case EDIT:
                permission = EDIT_SAVED_SEARCH;
                break;
            case FULL:
                permission = FULL_SAVED_SEARCH;
                break;
            default:
                permission = null;
                break;
        }
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        EMCredentialUtil.grantCredential(conn,username,permission,resourceId);
    }

    /**
     * Revokes the given privilege for the given EM user against the given saved search.
     *
     * @param  username              - the user to have the privilege removed
     * @param  privLevel             - the privilege to be removed
     * @param  resourceId            - the saved search id
     *
     * @throws SQLException
     * @throws EMCredentialException
     */
    public static void revokeSavedSearchPriv(String username, PRIV_LEVEL privLevel, String resourceId)
        throws SQLException, EMCredentialException {
        String permission = null;
        // Lookup proper security constants for passed in privilege level
        switch(privLevel) {
            case VIEW:
                permission = VIEW_SAVED_SEARCH;
                break;
            case EDIT:
                permission = EDIT_SAVED_SEARCH;
                break;
            case FULL:
                permission = FULL_SAVED_SEARCH;
                break;
            default:
                permission = null;
                break;
        }
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        EMCredentialUtil.revokePriv(conn,username,permission,resourceId);
    }

    /**
     * Retrieves the current EM console user.
     *
     * @return String - the current EM console user
     *
     */
    /**
     * Determines whether current EM console user may connect to the given target.
     */
    public static boolean hasConnectPriv(String targetName, String targetType) {
        return hasTargetPriv(targetName, targetType, TargetPermission.CONNECT_TARGET_PRIV);
    }

    /**
     * Determines whether current EM console user may run any SQL on the given database target.
     */
    public static boolean hasRunAnySqlPriv(String targetName, String targetType) {
        return hasTargetPriv(targetName, targetType, RUN_ANY_SQL);
    }

    private static boolean hasTargetPriv(String targetName, String targetType, String privilege) {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        return sc != null && sc.getEMAuthzService().checkEMPermission(new TargetPermission(targetType, targetName, privilege));
    }

    public static String getCurrentUser() {
        EMSecurityContext sc = EMSecurityContext. getSecurityContext();
        return sc.getEMUser();
    }

    /**
     * Compares passed in owner with current EM console user.
     *
     * @param  owner - the owner name to compare with current EM console user
     *
     * @return boolean - flag indicating whether passed in owner is the current EM console user
     *
     */
    public static boolean isOwnerCurrentUser(String owner) {
        // The comparison ignores case, so "Admin" and "ADMIN" both match; a null owner throws
        // NullPointerException.
        if( getCurrentUser().compareToIgnoreCase(owner) == 0) {
            return true;
        } else {
            return false;
        }
    }
}
