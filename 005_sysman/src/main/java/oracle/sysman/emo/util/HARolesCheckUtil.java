/*
 * Decides whether the connecting role of a database connection may open a requested console page,
 * and builds a redirect to a role-error page when it may not. URIs equal to an entry of the HA
 * list need Normal, SYSBACKUP or SYSDBA. URIs starting with a Data Guard prefix need Normal, SYSDG
 * or SYSDBA. Any other URI is refused only to SYSDG. Both public methods rely on
 * accessibleByConnectionError, whose null result means allowed; that includes having no
 * connection, no role, or an exception during the check.
 */
package oracle.sysman.emo.util;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.targetauth.url.EMDBExemptedURLUtiliy;

import org.apache.log4j.Category;

public class HARolesCheckUtil
{
  private static final Category  s_logger              = Category.getInstance("em.util.rec");

  /**
   * These pages are matched by exact string equality through s_haURLList.contains, so a URI with
   * an extra path segment or query string is not treated as an HA page.
   */
  private static final String[]  s_haURLS                =
                                                             new String[] {
                                                                     "/em/faces/db-configure-backup",
                                                                     "/em/console/database/rec/backup",
                                                                     "/em/faces/db-ra-schedule-backup",
                                                                     "/em/faces/db-homepage-featurePreRequisiteFailed",
                                                                     "/em/console/database/rec/mnt",
                                                                     "/em/console/database/rec/bkpMgmt",
                                                                     "/em/console/database/rec/recovery",
                                                                     "/em/console/database/rec/restorePoint",
                                                                     "/em/console/database/rec/config",
                                                                     "/em/console/database/rec/flashback",
                                                                     "/em/console/database/rec/ftx",
                                                                     "/em/console/database/rec/idr/idr",
                                                                     "/em/console/database/instance/recovery",
                                                                     "/em/console/rac/racRecovery",
                                                                     "/em/console/database/rec/catalog",
                                                                     "/em/console/database/rec/catalogList",
                                                                     "/em/console/database/rec/catalogItem",
                                                                     "/em/faces/db-backup-report"
                                                                     };

  /**
   * A fixed-size list view over s_haURLS, kept so the exact-match lookup can use contains.
   */
  private static final List<String> s_haURLList          = Arrays.asList(s_haURLS);

  /**
   * Unlike the HA list, these entries are prefixes tested with startsWith in isDGurl, so any page
   * below them also counts as Data Guard.
   */
  private static final String[]  s_dgURLS                = new String[] { "/em/faces/db-dgpdb-home" ,  "/em/console/database/dataguard" };

  private static final List<String> s_dgURLList          = Arrays.asList(s_dgURLS);

  private static final String    ROLE_NORMAL             = "Normal";
  private static final String    ROLE_SYSDBA             = "SYSDBA";
  private static final String    ROLE_SYSBACKUP          = "SYSBACKUP";
  private static final String    ROLE_SYSDG              = "SYSDG";
  
  private static final String[]  s_haRoles               = { ROLE_NORMAL, ROLE_SYSBACKUP, ROLE_SYSDBA };

  private static final String[]  s_dgRoles               = { ROLE_NORMAL, ROLE_SYSDG, ROLE_SYSDBA };

  /**
   * Roles refused on every page outside both lists; for example, a SYSDG connection opening a
   * homepage URI gets optOutRoleError.
   */
  private static final String[]  s_optOutRoles           = { ROLE_SYSDG };

  /**
   * Compares ignoring case, so a role reported as "sysdba" matches SYSDBA; connectingRole must be
   * non-null, which both callers check before calling.
   */
  private static boolean hasRole(String connectingRole, String[] roles) throws SQLException
  {
    for (int i = 0; i < roles.length; i++)
    {
      String role = roles[i];
      if (connectingRole.equalsIgnoreCase(role))
      { return true; }
    }
    return false;
  }

  /**
   * Returns a context-rooted URL to the backup page carrying event=displayRoleError and the error
   * key, or null when the page is accessible. Unlike isHAFeatureAccessibleByConnection, it applies
   * no exemption list and no null-URI shortcut.
   */
  public static String getHAFeatureInAccessiblePage(DBMetaConnection metaConn, String decodedUri, HttpServletRequest request)
  {
    String errorID = accessibleByConnectionError(metaConn, decodedUri, request);
    if (errorID != null)
    {
      HashMap propMap = new HashMap();
      propMap.put("event", "displayRoleError");
      propMap.put("roleErrorParameter", errorID);

      String url = "/console/database/rec/backup";
      // Copies the target and type request parameters onto the redirect so the error page opens
      // for the same target.
      url = ParamUtil.appendParams(URLUtil.getURL(url, propMap), "target,type", request);
      // Prefixing the context path makes the URL usable directly as a redirect location.
      url = request.getContextPath() + url;

      return url;
    }
    return null;
  }

  public static boolean isHAFeatureAccessibleByConnection(DBMetaConnection metaConn, String decodedUri, HttpServletRequest request)
  {
    // The shortcuts run in this order, and each one grants access before any role is compared.
    if (decodedUri == null) { return true; }

    EMConnection emConn = (EMConnection) metaConn.getConnection();
    if (emConn == null) { return true; }

    final String connectingRole = emConn.getConnectingRole(); 
    if (connectingRole == null) { return true; }

    // Exempted URLs skip the role rules entirely, even for a SYSDG connection outside the Data
    // Guard pages.
    if (EMDBExemptedURLUtiliy.isExemptedURL(request, decodedUri)) {
      return true;
    }
    
    return accessibleByConnectionError(metaConn, decodedUri, request) == null;
  }

  /**
   * Returns "haRoleError", "dgRoleError" or "optOutRoleError" for a refused role, and null when
   * access is allowed.
   */
  private static String accessibleByConnectionError(DBMetaConnection metaConn, String decodedUri, HttpServletRequest request)
  {
    EMConnection emConn = (EMConnection) metaConn.getConnection();
    if (emConn == null) { return null; }

    final String connectingRole = emConn.getConnectingRole(); 
    if (connectingRole == null) { return null; }

    try
    {
      // The HA list is checked first, so a URI found there never reaches the Data Guard or opt-out
      // checks.
      if (s_haURLList.contains(decodedUri))
      {
        if (!hasRole(connectingRole, s_haRoles)) { return "haRoleError"; }
      }
      else
      {
        if (isDGurl(decodedUri))
        {
          if (!hasRole(connectingRole, s_dgRoles)) { return "dgRoleError"; }
        }
        else if (hasRole(connectingRole, s_optOutRoles))
        {
          return "optOutRoleError";
        }
      }
    }
    catch (Exception e)
    {
      if (s_logger.isDebugEnabled())
      {
        s_logger.debug("HARolesCheckUtil.isHAFeatureAccessibleByConnection: Exception: " + e.getMessage());

      }
      // On any error, access is allowed.
    }

    return null;
  }

  /**
   * Null-safe prefix match. For example, "/em/console/database/dataguard/switchover" matches the
   * second prefix.
   */
  private static boolean isDGurl(String decodedUri)
  {
    if (decodedUri != null)
    {
      for (String dgURL : s_dgURLS)
      {
        if (decodedUri.startsWith(dgURL))
        { return true; }
      }
    }
    return false;
  }
}
