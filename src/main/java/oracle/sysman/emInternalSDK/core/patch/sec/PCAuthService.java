/*
 * Answers and changes patch-plan privileges by calling PL/SQL procedures over JDBC, and keeps an
 * in-memory set of plan/user/action grants that can short-circuit checks. The canPerformAction
 * overloads narrow step by step: the current EM user from EMSecurityContext, then a connection
 * from the same context, then the connection-level method that consults the cache and otherwise
 * runs can_perform_action and reads its integer result. Grant, revoke and modifyPlanPrivs write
 * through stored procedures; revoke and modifyPlanPrivs then evict cached grants for the affected
 * plan, or all of them when no specific object is named. Recognised procedure errors become
 * PCAuthException codes, other database errors PCSQLException.
 */
package oracle.sysman.emInternalSDK.core.patch.sec;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class PCAuthService {

  private static Logger pclog = Logger.getLogger(PCAuthService.class);

  public static boolean canPerformAction(String actionName) throws PCAuthException, PCSQLException {
    return (canPerformAction(actionName, null));
  }

  public static boolean canPerformAction(String actionName, String resId) throws PCAuthException, PCSQLException {
    String currentUser = EMSecurityContext.getSecurityContext().getEMUser();
    return (canPerformAction(actionName, resId, currentUser));
  }

  /**
   * Owns the connection it obtains and closes it in finally whether or not the check succeeds. The
   * delegate converts its own SQLExceptions, so the catch here handles failures in getting the
   * connection.
   */
  public static boolean canPerformAction(String actionName, String resId, String userName) throws PCAuthException,
                                                                                                 PCSQLException {
    boolean hasPriv = false;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      hasPriv = canPerformAction(conn, actionName, resId, userName);
    }
    catch (SQLException sqle) {
      pclog.severe("Unknown SQL Exception", sqle);
      throw new PCSQLException(PCSQLException.UNKNOWN_SQL_EXCEPTION, sqle);
    }
    finally {
      JDBCUtil.close(conn);
    }
    return hasPriv;
  }

  /**
   * Closes only the statement, not conn, so the caller keeps ownership of the connection. A null
   * resId checks a class-level privilege with the two-argument procedure, while a non-null resId
   * is converted from its hex string to bytes and bound as a RAW third argument.
   */
  public static boolean canPerformAction(Connection conn, String actionName, String resId, String userName) throws PCAuthException,
                                                                                                                  PCSQLException {
    boolean hasPriv = false;
    OracleCallableStatement stmt = null;
    int retValue = 0;
    // Plan action privileges cached in memory are honoured without a database lookup
    if (resId != null && hasPlanActionPriviledge(resId, userName, actionName)) {
      return true;
    }
    try {
      // A null connection is reported as CONNECTION_UNAVAILABLE_EXCEPTION; that is not a
      // SQLException, so it passes the catch below unchanged.
      if (conn != null) {
        if (resId == null)
          stmt =
              (OracleCallableStatement) conn.prepareCall("begin ? := em_patch_central.can_perform_action(?,?); end; ");
        else
          stmt =
              (OracleCallableStatement) conn.prepareCall("begin ? := em_patch_central.can_perform_action(?,?,?); end; ");
        stmt.clearParameters();
        stmt.registerOutParameter(1, Types.INTEGER);
        stmt.setString(2, actionName);
        // The user sits at parameter 3 in both call shapes, so the action and user positions do
        // not depend on resId.
        stmt.setString(3, userName);
        if (resId != null) {
          RAW rawResId = new RAW(RAW.hexString2Bytes(resId));
          stmt.setRAW(4, rawResId);
        }
        stmt.execute();
        retValue = stmt.getInt(1);
        // Only a return of exactly 1 grants the action; 0 or any other value leaves hasPriv false
        // and logs a warning.
        if (retValue == 1) {
          hasPriv = true;
          if (pclog.isFineEnabled())
            pclog.fine("User has the required privilege for the requested operation");
        }
        else
          pclog.warning("User does NOT have the required privileges for this Action", new Object[0]);
      }
      else
        throw new PCSQLException(PCSQLException.CONNECTION_UNAVAILABLE_EXCEPTION);
    }
    catch (SQLException sqle) {
      // Procedure errors are recognised by vendor code and exact message text together. The same
      // code is shared by two cases that are told apart only by the message, and a matching code
      // with any other text falls through to UNKNOWN_SQL_EXCEPTION.
      int errCode = sqle.getErrorCode();
      String msg = sqle.getMessage();
      if (errCode == -20233 && PCSecurityConstants.NO_ACTION_NAME_ERR.equals(msg)) {
        pclog.severe("No Action Name Specified", new Object[0]);
        throw new PCAuthException(PCAuthException.INVALID_ACTION_EXCEPTION);
      }
      else if (errCode == -20204 && PCSecurityConstants.INVALID_USER_ERR.equals(msg)) {
        pclog.severe("No User available", new Object[0]);
        throw new PCAuthException(PCAuthException.INVALID_USER_EXCEPTION);
      }
      else if (errCode == -20233 && PCSecurityConstants.INVALID_PRIV_ERR.equals(msg)) {
        pclog.severe("No privilege defined for this action", new Object[0]);
        throw new PCAuthException(PCAuthException.INVALID_PRIVILEGE_EXCEPTION);
      }
      else {
        pclog.severe("Unknown SQL Exception", sqle);
        throw new PCSQLException(PCSQLException.UNKNOWN_SQL_EXCEPTION, sqle);
      }
    }
    finally {
      JDBCUtil.close(stmt);
    }
    return (hasPriv);
  }

  /**
   * Grants without a specific object by passing the NO_GUID sentinel as the object id.
   */
  public static void grantPrivilege(String userName, String privName) throws PCAuthException, PCSQLException {
    grantPrivilege(userName, privName, PCSecurityConstants.NO_GUID);
  }

  /**
   * Rejects each null argument before touching the database, each with its own PCAuthException
   * code. This path does not evict any cached plan-action entries.
   */
  public static void grantPrivilege(String userName, String privName, String objectGuid) throws PCAuthException,
                                                                                                PCSQLException {
    if (userName == null)
      throw new PCAuthException(PCAuthException.INVALID_USER_EXCEPTION);
    if (privName == null)
      throw new PCAuthException(PCAuthException.INVALID_PRIVILEGE_EXCEPTION);
    if (objectGuid == null)
      throw new PCAuthException(PCAuthException.INVALID_OBJECT_EXCEPTION);
    Connection conn = null;
    OracleCallableStatement stmt = null;
    try {
      conn = EMSecurityContext.getConnection();
      if (conn != null) {
        stmt = (OracleCallableStatement) conn.prepareCall(PCSecurityConstants.GRANT_OBJ_PRIV_SQL);
        stmt.setString(1, userName);
        stmt.setString(2, privName);
        stmt.setString(3, objectGuid);
        stmt.execute();
        if (pclog.isFineEnabled())
          pclog.fine("Granted privilege " + privName + "to user " + userName + " for object with id " + objectGuid);
      }
      else
        throw new PCSQLException(PCSQLException.CONNECTION_UNAVAILABLE_EXCEPTION);
    }
    catch (SQLException sqle) {
      throw new PCSQLException(PCSQLException.UNKNOWN_SQL_EXCEPTION, sqle);
    }
    finally {
      // Closes both the statement and the connection this method acquired.
      JDBCUtil.close(conn, stmt);
    }
    return;
  }

  public static void revokePrivilege(String userName, String privName) throws PCAuthException, PCSQLException {
    revokePrivilege(userName, privName, PCSecurityConstants.NO_GUID);
  }

  /**
   * Obtains a connection from EMSecurityContext and delegates to the connection overload, which
   * converts its own SQLExceptions.
   */
  public static void revokePrivilege(String userName, String privName, String objectGuid) throws PCAuthException,
                                                                                                 PCSQLException {
    boolean hasPriv = false;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      revokePrivilege(conn, userName, privName, objectGuid);
    }
    catch (SQLException sqle) {
      pclog.severe("Unknown SQL Exception", sqle);
      throw new PCSQLException(PCSQLException.UNKNOWN_SQL_EXCEPTION, sqle);
    }
    finally {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Unlike the connection overload of canPerformAction, this closes the passed connection in
   * finally. objectGuid is not null-checked here and goes straight to the procedure.
   */
  public static void revokePrivilege(Connection conn, String userName, String privName, String objectGuid) throws PCAuthException,
                                                                                                                  PCSQLException {
    if (userName == null)
      throw new PCAuthException(PCAuthException.INVALID_USER_EXCEPTION);
    if (privName == null)
      throw new PCAuthException(PCAuthException.INVALID_PRIVILEGE_EXCEPTION);
    OracleCallableStatement stmt = null;
    try {
      if (conn != null) {
        stmt = (OracleCallableStatement) conn.prepareCall(PCSecurityConstants.REVOKE_OBJ_PRIV_SQL);
        stmt.setString(1, userName);
        stmt.setString(2, privName);
        stmt.setString(3, objectGuid);
        stmt.execute();
        // Runs only after execute succeeds, so a failed revoke leaves the cache untouched. A
        // NO_GUID revoke clears the whole cache; any other id clears only entries whose key begins
        // with that id.
        clearPlanActionPriviledges(PCSecurityConstants.NO_GUID.equals(objectGuid) ? null : objectGuid);
        if (pclog.isFineEnabled())
          pclog.fine("Revoked privilege " + privName + "from user " + userName + " for object with id " + objectGuid);
      }
      else
        throw new PCSQLException(PCSQLException.CONNECTION_UNAVAILABLE_EXCEPTION);
    }
    catch (SQLException sqle) {
      pclog.severe("Unknown SQL Exception", sqle);
      throw new PCSQLException(PCSQLException.UNKNOWN_SQL_EXCEPTION, sqle);
    }
    finally {
      JDBCUtil.close(conn, stmt);
    }
    return;
  }

  /**
   * Replaces a plan's privilege list in one procedure call, passing every PCPrivUserNames entry as
   * a struct inside a collection argument, then drops cached grants for that plan. The given
   * connection is closed when done.
   */
  public static void modifyPlanPrivs(Connection conn, String planGuid, ArrayList<PCPrivUserNames> userPrivs) throws PCAuthException,
                                                                                                                    PCSQLException {
    OracleCallableStatement stmt = null;
    // A null or empty list is rejected with code 1, the value of INVALID_USER_EXCEPTION, before
    // any database work.
    if (userPrivs == null || userPrivs.size() == 0)
      throw new PCAuthException(1, "User Name privileges List is Empty");
    try {
      if (conn == null || userPrivs == null)
        throw new PCSQLException(PCSQLException.CONNECTION_UNAVAILABLE_EXCEPTION);
      Object[] structObjects = null;
      // The array's runtime type is STRUCT[] and its length equals the list size; for example,
      // three entries give three structs in list order.
      structObjects = new STRUCT[userPrivs.size()];
      for (int i = 0; i < userPrivs.size(); i++)
        structObjects[i] = toStruct(conn, userPrivs.get(i));
      stmt = (OracleCallableStatement) conn.prepareCall(PCSecurityConstants.MODIFY_PLAN_PRIVS_SQL);
      stmt.clearParameters();
      stmt.setString(1, planGuid);
      // Binds the structs as the named database collection type at parameter 2, after the plan
      // GUID at parameter 1.
      JDBCUtil.setArray(conn, stmt, 2, "MGMT_NAME_VALUES", structObjects);
      stmt.execute();
      clearPlanActionPriviledges(planGuid);
      if (pclog.isFineEnabled())
        pclog.fine("Modified privileges for Plan with GUID " + planGuid);
    }
    catch (SQLException sqle) {
      pclog.severe("SQL Exception", sqle);
      throw new PCSQLException(PCSQLException.UNKNOWN_SQL_EXCEPTION, sqle);
    }
    finally {
      JDBCUtil.close(conn, stmt);
    }
    return;
  }

  /**
   * Builds one struct of user name, privilege name and user type character, in that order, using
   * the element type name. A null user type throws NullPointerException.
   */
  private static STRUCT toStruct(Connection conn, PCPrivUserNames userPriv) throws SQLException {
    Object[] elements = new Object[3];
    elements[0] = userPriv.getUserName();
    elements[1] = userPriv.getPrivName();
    elements[2] = userPriv.getUserType().getValue();
    return JDBCUtil.getStruct(conn, PCSecurityConstants.PC_UT_TYPE_NAME, elements);
  }

  /**
   * Concurrent set of grant keys in which each value equals its key and only presence matters. It
   * is static, so a grant saved here is seen by every caller in the JVM until it is evicted.
   */
  private static final Map<String, String> cache = new ConcurrentHashMap<String, String>();

  /**
   * Joins the three parts with semicolons; for example, plan "P1", user "U1" and action "VIEW"
   * give "P1;U1;VIEW". A null part becomes the text "null".
   */
  private static String getCacheKey(String planId, String user, String action) {
    return planId + ";" + user + ";" + action;
  }

  /**
   * Saving the same triple twice leaves a single entry.
   */
  public static void savePlanActionPriviledge(String planId, String user, String action) {
    String key = getCacheKey(planId, user, action);
    cache.put(key, key);
  }

  public static void removePlanActionPriviledge(String planId, String user, String action) {
    cache.remove(getCacheKey(planId, user, action));
  }

  private static boolean hasPlanActionPriviledge(String planId, String user, String action) {
    return cache.containsKey(getCacheKey(planId, user, action));
  }

  /**
   * A null planId clears every plan's entries.
   */
  private static void clearPlanActionPriviledges(String planId) {
    if (planId == null) {
      cache.clear();
      return;
    }
    // The trailing semicolon keeps plan "P1" from matching keys of plan "P10". The match ignores
    // case, so keys starting "p1;" are removed too.
    String prefix = planId + ";";
    // Removing through the key-set iterator is supported by ConcurrentHashMap and does not throw
    // ConcurrentModificationException.
    for (Iterator<String> it = cache.keySet().iterator(); it.hasNext();) {
      String key = it.next();
      if (key.regionMatches(true, 0, prefix, 0, prefix.length()))
        it.remove();
    }
  }

}
