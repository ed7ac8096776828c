/*
 * Decides whether the current EM user may work on a recovery catalog and, when not, puts an error
 * page on the request. The GUID overload builds a CatalogItemObject on the repository connection,
 * fills in the discovered databases and the catalog, and then hands it to the object overload.
 * That overload picks one of two checks. For a discovered catalog it asks the authorization
 * service for DB_RECOVERY_ADMIN on the selected database target. Otherwise it calls a repository
 * function that tests for SUPER_USER. Both paths use the repository connection taken from the page
 * info.
 */
package oracle.sysman.db.util.rec;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.DBBaseController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.CatalogItemObject;

public class CatalogBaseController extends DBBaseController
{
  private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.jobs");

  /**
   * Checks if current user has SUPER_USER privilege
   * 
   * @param conn
   * @return true if user has SUPER_USER privilege
   */
  private boolean doesUserHasPrivilege(EMConnection conn)
  {
    // The statement stays null until prepareCall succeeds, so the close in finally also covers a
    // failure during prepareCall.
    CallableStatement stmt = null;
    boolean hasPrivilege = false;

    try
    {
      // The function returns an integer through out parameter 1, so the call must be registered as
      // an out parameter before it is executed.
      stmt = conn.prepareCall(
          "{? = call MGMT_USER.has_priv(MGMT_USER.get_current_em_user(), MGMT_USER.SUPER_USER)}");
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.executeUpdate();
      // Only the value 1 counts as holding the privilege; any other value leaves the result false.
      if (stmt.getInt(1) == 1)
      {
        // i.e. this em user is super_user
        hasPrivilege = true;
      }
    }
    catch (SQLException e)
    {
      // The SQL error is logged and swallowed, so the caller gets false and treats the user as
      // lacking the privilege.
      m_logger.error("[doesUserHasPrivilege] Error checking if current user has SUPER_USER privilege", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return hasPrivilege;
  }

  public boolean privCheck(PageInfo pageInfo, String catalogGUID)
  {
    EMConnection repConn = getRepositoryConnection(pageInfo);

    // The object is filled before the check because privCheck on the object reads its discovered
    // flag and its selected database and type.
    CatalogItemObject obj = new CatalogItemObject(pageInfo);
    obj.populateDiscoveredDatabases(repConn);
    obj.getRecoveryCatalog(catalogGUID, repConn);

    return (privCheck(pageInfo, obj));
  }

  /*
   * Checks if the current user has the appropriate privileges to do this operation.
   * For discovered RC, the user should have DB_RECOVERY_ADMIN privilege on the discovered RC.
   * For undiscovered RC, the user should have SUPER_USER privilege.
   */
  public boolean privCheck(PageInfo pageInfo, CatalogItemObject obj)
  {
    ResourceBundle commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), pageInfo.getServletRequest());
    EMConnection repConn = getRepositoryConnection(pageInfo);

    // Stays empty unless a check fails; it then carries the localized messages passed to
    // setRequestType.
    Hashtable errors = new Hashtable();
    boolean valid = true;

    if (obj.getRcDiscovered())
    {
      String privilege = "DB_RECOVERY_ADMIN";
      String selectedDatabase = null;
      String selectedDatabaseType = null;

      try
      {
        // get selected database and selected database type
        selectedDatabase = obj.getSelectedDatabaseWithoutType();
        selectedDatabaseType = obj.getSelectedDatabaseType();

        m_logger.error("[privCheck] checking if current user has " + privilege + " privilege for "
            + selectedDatabase + ":" + selectedDatabaseType);
        TargetPermission perm = new TargetPermission(selectedDatabaseType, selectedDatabase, privilege);
        // Any exception from reading the selection, building the permission or checking it is
        // caught below and counted as a denial.
        valid = EMAuthzService.checkEMPermission(repConn, perm);
      }
      catch (Exception e)
      {
        m_logger.error("[privCheck] Error checking if current user has " + privilege + " privilege for "
            + selectedDatabase + ":" + selectedDatabaseType, e);
        valid = false;
      }

      if (!valid)
      {
        // A denied discovered-catalog check redirects to an error page naming the privilege and
        // returns at once. So the validation error below is only set when the undiscovered-catalog
        // path fails.
        redirectToErrorpage(pageInfo, privilege);
        return valid;
      }
    }
    else
    {
      if (!doesUserHasPrivilege(repConn))
      {
        // The key is the localized ERROR label and the value is the message saying an unmanaged
        // catalog needs super user privilege.
        errors.put(commonBundle.getString("ERROR"), commonBundle.getString("UNMANAGED_RC_SUPER_USER_PRIV"));
        valid = false;
      }
    }

    if (valid == false)
    {
      // display the error
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
      setRequestType(pageInfo, "error", errors, null);
    }

    return valid;
  }

}
