package oracle.sysman.core.sec.credstore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil
{
  private static final Category s_log =
    LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
      EMCredentialUtil.class);

  /**
   * This is an internal method. It associates the specified credential set for a
   * specific target.
   * <P>Hint !!
   * This method will throw ORA-20253 exception if the credential is not found.
   * This exception will be mapped to <code>EMCredentialException</code> using errorcode
   * <code>CredentialNotFound</code>
   * @param username username for which the credential set is being associated
   * @param targetName name of the target
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param credname credential name
   * @param credowner credential owner
   * @param conn DB Connection
   * @throws  SQLException on Database access error
   * @throws EMCredentialException if the credential is not found or on callback failure.
   */
  public static void setTargetPrefCred(Connection conn, String username, String targetName,
                                       String targetType, String setname, String credname,
                                       String credowner)
    throws SQLException, EMCredentialException
  {
    OracleCallableStatement cstmt = null;
    try
    {

      String sql = "BEGIN EM_CREDENTIAL.set_target_pref_cred(?, ?, ?, ?, ?, ?, ?); END;";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Entry: username:" + username + " tn=" + targetName + " tt="
          + targetType
          +
          " setname=" + setname + " credname=" + credname +
          " owner=" + credowner);
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Bind order follows the PL/SQL signature, not the Java parameter order: target name and
      // type first, username sixth.
      cstmt.setString(1, targetName);
      cstmt.setString(2, targetType);
      cstmt.setString(3, setname);
      cstmt.setString(4, credname);
      cstmt.setString(5, credowner);
      cstmt.setString(6, username);
      cstmt.registerOutParameter(7, OracleTypes.ARRAY, "GC_CRED_CBK_ERR_ARRAY");
      cstmt.execute();

      // The PL/SQL call reports callback failures through this out array rather than by raising;
      // an empty array means success.
      ARRAY cbkErrArray = (ARRAY) cstmt.getArray(7);
      Object[] errors = (Object[]) ((Object[]) cbkErrArray.getArray());
      if (errors.length != 0)
      {
        // Only the first callback error is turned into an exception and thrown; any further
        // entries in the array are dropped.
        for (int j = 0; j < errors.length; j++)
        {
          STRUCT oneError = (STRUCT) errors[j];
          Object[] errDetails = oneError.getAttributes();
          EMCredentialException e = createException(errDetails);
          throw e;
        }
      }
    }
    catch (SQLException e)
    {
      /*
      ORA-20253: CREDENTIAL NOT FOUND FOR SUBSCRIBER=SYSMAN CREDENTIAL NAME=PREFCRED
      */
      if (e.getErrorCode() == 20253)
      {
        Object[] args = {credowner, credname};
        throw new EMCredentialException(ErrorCode.CredentialNotFound, "",
                                        "CRED_NOT_FOUND_OWNER", args);
      }
      else
      {
        throw e;
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * This is an internal method. It associates the specified credential set for a
   * specific target type.
   *
   * @param username username for which the credential set is being associated
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param credname credential name
   * @param credowner credential owner
   * @param conn DB Connection
   * @throws  SQLException on Database access error
   * @throws EMCredentialException if the credential is not found or on callback failure.
   */
  public static void setDefaultPrefCred(Connection conn, String username, String targetType,
                                        String setname, String credname, String credowner)
    throws SQLException, EMCredentialException
  {
    OracleCallableStatement cstmt = null;
    try
    {

      String sql = "BEGIN EM_CREDENTIAL.set_default_pref_cred(?, ?, ?, ?, ?, ?); END;";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Entry:username:" + username + " tt=" + targetType + " setname=" +
           setname +
                    " credname=" + credname + " owner=" + credowner);
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      cstmt.setString(1, targetType);
      cstmt.setString(2, setname);
      // Owner is bound before name here, the reverse of setTargetPrefCred; the order must match
      // set_default_pref_cred's parameters.
      cstmt.setString(3, credowner);
      cstmt.setString(4, credname);
      cstmt.setString(5, username);
      cstmt.registerOutParameter(6, OracleTypes.ARRAY, "GC_CRED_CBK_ERR_ARRAY");
      cstmt.execute();

      // Same callback error contract as setTargetPrefCred: only the first entry of the out array
      // is raised.
      ARRAY cbkErrArray = (ARRAY) cstmt.getArray(6);
      Object[] errors = (Object[]) ((Object[]) cbkErrArray.getArray());
      if (errors.length != 0)
      {
        for (int j = 0; j < errors.length; j++)
        {
          STRUCT oneError = (STRUCT) errors[j];
          Object[] errDetails = oneError.getAttributes();
          EMCredentialException e = createException(errDetails);
          throw e;
        }
      }
    }
    catch (SQLException e)
    {
      /*
      ORA-20253: CREDENTIAL NOT FOUND FOR SUBSCRIBER=SYSMAN CREDENTIAL NAME=PREFCRED
      */
      if (e.getErrorCode() == 20253)
      {
        Object[] args = {credowner, credname};
        throw new EMCredentialException(ErrorCode.CredentialNotFound, "",
                                        "CRED_NOT_FOUND_OWNER", args);
      }
      else
      {
        throw e;
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * This is an internal method. If the target name is null or empty the default
   * preferred credential is cleared, otherwise the target preferred credential is
   * cleared. The change is audited when auditing is on.
   *
   * @param username username for which the credential set is being associated
   * @param targetName name of the target
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param conn DB Connection
   * @throws EMCredentialException on database access error or on callback failure.
   */

  public static void clearPrefCred(Connection conn, String username, String targetName,
                                   String targetType, String setname)
    throws EMCredentialException
  {

    OracleCallableStatement cstmt = null;
    String sql = null;

    try
    {
      String level;
      // A null or empty target name selects the default (target type level) preference; the chosen
      // level is also written to the audit record.
      if (targetName == null || targetName.length() == 0)
      {
        clearDefaultPrefCred(conn, username, targetType, setname);
        level = "Default";
      }
      else
      {
        clearTargetPrefCred(conn, username, targetName, targetType, setname);
        level = "Target";
      }

      // Auditing happens only after the clear succeeded, so a failed clear never produces a
      // SUCCESS record. With no security context or audit service the clear still stands, just
      // unaudited.
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      AuditService as = null;
      AuditRecord audRecord = null;

      if (sc != null)
      {
        as = sc.getAuditService();
        if (as != null)
        {
          if (as.isAuditOn("CHANGE_PREFERRED_CREDENTIAL"))
          {
            audRecord =
                new AuditRecord("CHANGE_PREFERRED_CREDENTIAL",
                                "SUCCESS");

            audRecord.setTargetType(targetType);
            audRecord.setEvtSuppData1(setname);
            audRecord.setEvtSuppData2(level);

            // The literal "<SYSTEM>" username marks a system-scoped preference; the effective user
            // is then recorded so the record shows who acted. A null username throws
            // NullPointerException here, after the clear has already run.
            if (username.equals("<SYSTEM>"))
            {
              audRecord.setEvtSuppData3("System Scope");
              audRecord.setEvtSuppData4(sc.getEffectiveUser());
            }
            else
            {
              audRecord.setEvtSuppData3("User");
            }

            if (level.equals("Target"))
            {
              audRecord.setTargetName(targetName);
              audRecord.setOperationMessage("Successfully cleared preferred credentials for target " +
                                            targetName + ". Set name " + setname +
                                            " .");
            }
            else
            {
              audRecord.setOperationMessage("Successfully cleared preferred credentials for target type " +
                                            targetType +
                                            ". Set name " + setname + " .");

            }
            as.auditLog(audRecord, 0);
          }
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("Error", e);
      Object[] args = {targetName};
      throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(),
                                      "PREFCREDCLEAR_FAILED_MSG", args);
    }
    finally
    {
      /* The passed-in Connection is not closed here. */
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * This is an internal method. It removes the associated credential set for a
   * specific target type.
   *
   * @param username username for which the credential set is being associated
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param conn DB Connection
   * @throws SQLException on Database access error
   * @throws EMCredentialException on callback failure.
   */
  public static void clearDefaultPrefCred(Connection conn, String username,
                                          String targetType, String setname)
    throws SQLException, EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: username:" + username + " targetType:" + targetType +
                  " setname:" +
                  setname);
    }

    OracleCallableStatement cstmt = null;
    String sql = null;

    try
    {
      sql = "BEGIN EM_CREDENTIAL.clear_default_pref_cred(?, ?, ?, ?); END;";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // The username is bound third, after target type and set name, to match
      // clear_default_pref_cred.
      cstmt.setString(1, targetType);
      cstmt.setString(2, setname);
      cstmt.setString(3, username);

      cstmt.registerOutParameter(4, OracleTypes.ARRAY, "GC_CRED_CBK_ERR_ARRAY");
      cstmt.execute();

      // A non-empty callback error array aborts with the first error only.
      ARRAY cbkErrArray = (ARRAY) cstmt.getArray(4);

      Object[] errors = (Object[]) ((Object[]) cbkErrArray.getArray());
      if (errors.length != 0)
      {
        for (int j = 0; j < errors.length; j++)
        {
          STRUCT oneError = (STRUCT) errors[j];
          Object[] errDetails = oneError.getAttributes();

          EMCredentialException e = createException(errDetails);
          throw e;
        }
      }
    }
    /* SQLException is thrown to the caller as is. */
    finally
    {
      JDBCUtil.close(cstmt);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * This is an internal method. It removes the associated credential set for a
   * specific target.
   * @param username username for which the credential set is being associated
   * @param targetName name of the target
   * @param targetType type of the target
   * @param setname name of the credential set
   * @param conn DB Connection
   * @throws  SQLException on Database access error
   * @throws EMCredentialException on callback failure.
   */
  public static void clearTargetPrefCred(Connection conn, String username, String targetName,
                                         String targetType, String setname)
    throws SQLException, EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: username:" + username + " targetName:" + targetName + " targetType:" +
                   targetType +
                  " setname:" + setname);
    }

    OracleCallableStatement cstmt = null;
    String sql = null;

    try
    {
      sql = "BEGIN EM_CREDENTIAL.clear_target_pref_cred(?, ?, ?, ?, ?); END;";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Target type is bound before target name here, unlike setTargetPrefCred.
      cstmt.setString(1, targetType);
      cstmt.setString(2, targetName);
      cstmt.setString(3, setname);
      cstmt.setString(4, username);

      cstmt.registerOutParameter(5, OracleTypes.ARRAY, "GC_CRED_CBK_ERR_ARRAY");
      cstmt.execute();

      // Same callback contract: the first error in the array is thrown, the rest ignored.
      ARRAY cbkErrArray = (ARRAY) cstmt.getArray(5);

      Object[] errors = (Object[]) ((Object[]) cbkErrArray.getArray());
      if (errors.length != 0)
      {
        for (int j = 0; j < errors.length; j++)
        {
          STRUCT oneError = (STRUCT) errors[j];
          Object[] errDetails = oneError.getAttributes();

          EMCredentialException e = createException(errDetails);
          throw e;
        }
      }
    }
    /* SQLException is thrown to the caller as is. */
    finally
    { /* The passed-in Connection is not closed here. */
      JDBCUtil.close(cstmt);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * Uses the current security context with no null check, so it must be called where a context is
   * set. No guid is given, since creation is not tied to an existing credential.
   */
  public static boolean canCreateCredential()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();

    CredentialPermission p = new CredentialPermission("CREATE_CREDENTIAL");
    return as.checkEMPermission(p);
  }

  /**
   * This method is used to determine whether a user is allowed to edit credentials.
   * @return true - if the user can edit the credentials. false - if the user cannot edit
   *         the credentials.
   */
  public static boolean canEditCredential(String guid)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();

    CredentialPermission p = new CredentialPermission(guid, "EDIT_CREDENTIAL");
    return as.checkEMPermission(p);
  }


  /**
   * This method is used to determine whether a user is allowed to delete credentials.
   * @return true - if the user can delete the credentials. false - if the user cannot
   *         delete the credentials.
   */
  public static boolean canDeleteCredential(String guid)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();

    // Deletion is gated on the FULL_CREDENTIAL privilege for this credential, not a separate
    // delete privilege.
    CredentialPermission p = new CredentialPermission(guid, "FULL_CREDENTIAL");
    return as.checkEMPermission(p);
  }


  /**
   * Opens and closes its own connection from the security context, so it never joins a caller's
   * transaction. The guid is passed as hex text and converted by hextoraw.
   */
  public static boolean hasStorageProvider(String guid) throws SQLException
  {


    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: guid:" + guid);
    }
    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String storageProvider = null;

    try
    {
      conn = EMSecurityContext.getConnection();

      String sql =
        "SELECT storage_provider " + " FROM EM_NC_CREDS WHERE cred_guid = hextoraw(?)";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      ps = conn.prepareStatement(sql);
      ps.setString(1, guid);

      rs = ps.executeQuery();

      // If several rows match, the last one read decides; a row whose storage_provider is NULL
      // counts as no provider, the same as no row.
      while (rs.next())
      {
        storageProvider = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      JDBCUtil.close(conn);
    }

    if (storageProvider != null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit: return: " + "hasStorageProvider: " + true);
      }
      return true;
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit: return: " + "hasStorageProvider: " + false);
      }
      return false;
    }

  }

  /**
   * If the credential has a storage provider, this method returns a list holding one
   * map with the localized "label" ("PAM based credential") and "value" ("Credential
   * values not available for display") for the credential segment methods; otherwise
   * the list is empty.
   * @param guid The cred guid.
   * @return List The Segment List for the credential.
   */
  public static List checkForPamCredAtts(String guid)
  {
    List credList = new ArrayList();
    String localizedString;
    try
    {
      if (EMCredentialUtil.hasStorageProvider(guid))
      {
        HashMap map = new HashMap();
        // The third argument is the fallback text used when the resource bundle has no entry for
        // the key.
        localizedString =
            EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                                "PAM_BASED_CREDENTIAL", "PAM based credential");
        map.put("label", localizedString);
        localizedString =
            EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                                "PAM_CRED_VALS_NOT_AVAIL", "Credential values not available for display");
        map.put("value", localizedString);
        credList.add(map);
      }
    }
    catch (SQLException e)
    {
      s_log.error("Error", e);

    }
    return credList;
  }

  /** * This method calls the getCredentialId(Connection conn,
   * String credowner, String credname) method to search for a credential in the store.
   *
   * @param credowner The subscriber with whom the credential is stored.
   *
   * @param credname The name of the credential that needs to be searched for in the
   * store.
   *
   * @return The guid of the credential as a <code> String </code>
   *
   * @throws EMCredentialException Thrown if the credential is unable to found in the
   * store or if an sql exception has occurred.
   */

  public static String getCredentialId(String credowner, String credname)
    throws EMCredentialException
  {
    // Connection is opened here and always closed in finally; the connection overload leaves its
    // caller's connection open.
    EMSecurityContext.getSecurityContext();

    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();

      return getCredentialId(conn, credowner, credname);
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(ErrorCode.SQLError,
                                      "Error in getCredetialId for owner=" +
                                      credowner +
                                      " name=" + credname, e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * This method is used to determine if the credential with name credname, owner
   * credowner exists, if so, return the cred guid to the caller. Owner and name are
   * matched in upper case.
   *
   * @param credowner the subscriber with whom the credential is stored
   * @param credname name of credential
   * @exception EMCredentialException thrown when the credential is not found or on
   *            SQL error
   * @return cred guid of the credential object
   */

  public static String getCredentialId(Connection conn, String credowner, String credname)
    throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: credowner:" + credowner + " credname:" + credname);
    }

    PreparedStatement ps = null;
    ResultSet rs = null;
    String tt = null;

    try
    {

      String sql = "SELECT cred_guid" + "   FROM em_nc_creds " + " WHERE cred_owner = ? " +
        "   AND cred_name = ? ";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      ps = conn.prepareStatement(sql);
      // Both values are upper-cased before matching, so lookup is case-insensitive on the Java
      // side; a null owner or name throws NullPointerException, not EMCredentialException.
      ps.setString(1, credowner.toUpperCase());
      ps.setString(2, credname.toUpperCase());

      rs = ps.executeQuery();
      // No row is reported as CredentialNotFound, the same code the PL/SQL ORA-20253 path
      // produces, so callers handle one error code. Only the first row is used.
      if (!rs.next())
      {
        /*
         ORA-20253: CREDENTIAL NOT FOUND FOR SUBSCRIBER=SYSMAN CREDENTIAL
         NAME=RACTEST
        */
        Object[] args = {credowner, credname};
        throw new EMCredentialException(ErrorCode.CredentialNotFound,
                                        "Error in getCredetialId for owner=" +
                                        credowner +
                                        " name=" + credname, "CRED_NOT_FOUND_OWNER", args);
      }
      tt = rs.getString(1);
      return tt;
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(ErrorCode.SQLError,
                                      "Error in getCredetialId for owner=" +
                                      credowner +
                                      " name=" + credname, e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit: return: " + tt);
      }
    }
  }

  /**
   * This is an internal method. It returns the credential guid of the target specific
   * preferred credential set for the given user, target and set name.
   * <br><br>
   * <pre class="example">
   * select cred_guid from em_target_creds a, mgmt_targets b
   * where a.user_name = user name passed
   * and b.target_name = target name passed
   * and b.target_type = type of target passed
   * and a.set_name = set name passed
   * </pre>
   *
   * @param username username for which the credential set is being associated
   *
   * @param targetName name of the target
   *
   * @param targetType type of the target
   *
   * @param setname name of the credential set
   *
   * @param conn DB Connection
   *
   * @return credential guid in string format
   *
   *
   * @exception EMCredentialException thrown if no set is found in the preferred credential
   *            or on SQL error.
  */
  public static String getCredGuidForCredSet(Connection conn, String username,
                                             String targetName, String targetType,
                                             String setname)
    throws EMCredentialException
  {

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: username:" + username + " targetName:" + targetName +
                  " targetType:" +
                  targetType + " setname:" + setname);
    }

    EMSecurityContext.getSecurityContext();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String tt = null;

    try
    {

      // Unlike getCredentialId, the values are matched as given, without upper-casing.
      String sql = "SELECT cred_guid" + "   FROM em_target_creds a, mgmt_targets b " +
        " WHERE a.user_name = ? " +
        "   AND a.target_guid = b.target_guid " +
        "   AND b.target_name = ? " +
        "   AND b.target_type = ? " +
        "   AND a.set_name = ?";

      if (s_log.isDebugEnabled())
      {
        s_log.debug(sql);
      }

      ps = conn.prepareStatement(sql);
      ps.setString(1, username);
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      ps.setString(4, setname);

      rs = ps.executeQuery();
      // No matching row means the user has no preferred credential for this set and target,
      // reported as PrefCredNoSet.
      if (!rs.next())
      {
        throw new EMCredentialException(ErrorCode.PrefCredNoSet,
                                        "Error in getCredGuidForCredSet for username=" +
                                        username +
                                        " tn=" + targetName + " tt=" + targetType +
                                        " setname=" + setname);
      }
      tt = rs.getString(1);
      return tt;
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(ErrorCode.SQLError,
                                      "Error in getCredGuidForCredSet for username=" +
                                      username +
                                      " tn=" + targetName + " tt=" + targetType +
                                      " setname=" + setname,
                                      e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit: return: " + tt);
      }
    }
  }


  /**
   * This is an internal method. It creates a new credential set.
   * @param setname name of the credential set
   * @param targetType type of the target
   * @param authTargetType authenticating target type will be essentially used to
   *            identify credential type
   * @param credTypeArr credential type list, this list contains credential types
   * @param setUsage usage of the credential set
   * @param description description for new credential set
   * @param conn DB Connection
   * @throws  SQLException on Database access error
   */

  public static void createCredentialSet(Connection conn, String setname,
                                         String targetType, String authTargetType,
                                         List credTypeArr,
                                         String setUsage, String description)
    throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: setname:" + setname + " targetType:" + targetType +
                  " authTargetType:" +
                  authTargetType + " credTypeArr:" + credTypeArr + " setUsage:" +
                  setUsage +
                  " description:" + description);
    }

    OracleCallableStatement cstmt = null;

    try
    {
      String sql =
        "BEGIN EM_CREDENTIAL.create_credential_set(?, ?, ?, ?, ?, ?); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // The pre-sized array is immediately replaced by toArray(); a null list throws
      // NullPointerException before any database call.
      Object[] oArr = new Object[credTypeArr.size()];
      oArr = credTypeArr.toArray();

      cstmt.setString(1, setname);
      cstmt.setString(2, targetType);
      // Description is bound third and auth target type fourth, which differs from the Java
      // parameter order.
      cstmt.setString(3, description);
      cstmt.setString(4, authTargetType);
      cstmt.setString(5, setUsage);
      cstmt.setArray(6,
                     JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", oArr));
      cstmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }


    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * This is an internal method. This method deletes a credential set.
   *
   * @param setname  The name of the credential set to be deleted.
   * @param targetType   The target type.
   * @param conn DB Connection
   * @throws java.sql.SQLException if SQL error occours.

   */

  public static void deleteCredentialSet(Connection conn, String setname,
                                         String targetType)
    throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Enter: setname:" + setname + " targetType:" + targetType);
    }

    OracleCallableStatement cstmt = null;

    try
    {
      String sql = "BEGIN EM_CREDENTIAL.delete_credential_set(?, ?); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      cstmt.setString(1, setname);
      cstmt.setString(2, targetType);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exit");
      }
    }
  }

  /**
   * Characters other than letters and digits that are allowed in credential names.
   */

  private static String s_allowedCharsInCredName = ".@#_-";


  /**
   * Valid characters for Credential name are : letters, digits and . @ # _ and -.
   * The name must start with a letter or _.
   */
  public static void validateCredname(String name) throws EMCredentialException
  {
    if ((name == null) || (name.length() == 0))
    {
      throw new EMCredentialException(ErrorCode.InvalidInput,
                                      "Credential name not set", "CRED_NAME_NOT_SET");
    }

    // Checks the first character separately: a digit or one of the other allowed symbols is legal
    // later but not at the start, for example "_db1" passes and "1db" fails.
    char ch = name.charAt(0);
    if ((!Character.isLetter(ch)) && (ch != '_'))
    {
      throw new EMCredentialException(ErrorCode.InvalidInput,
                                      "Credential name should start with alphabet",
                                      "CRED_NAME_MUST_START_LETTER");
    }

    for (int i = 0; i < name.length(); i++)
    {
      ch = name.charAt(i);
      // Character.isLetter and isDigit accept any Unicode letter or digit, not only ASCII.
      if (Character.isLetter(ch) || Character.isDigit(ch))

        continue;

      int index = s_allowedCharsInCredName.indexOf(ch);
      if (index < 0)
      {
        throw new EMCredentialException(ErrorCode.InvalidInput,
                                        "Credential name contains invalid character",
                                        "CRED_NAME_INVALID_CHAR");
      }
    }
    return;
  }




  /**
   * Format is always validated first; the duplicate check looks up the name under the effective
   * user and may be skipped by callers that permit an existing name.
   */
  public static void validateCrednameAndCheckIfItExists(String name, boolean skipDupCredNameCheck)
    throws EMCredentialException
  {
    validateCredname(name);

    if (!skipDupCredNameCheck)
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      String loggedinUser = sc.getEffectiveUser();

      Connection conn = null;
      try
      {
        conn = EMSecurityContext.getConnection();

        EMCredentialReference credential =
          EMCredentialUtil.getCredentialReference(conn,
                                                  2, null,
                                                  loggedinUser, name, null,
                                                  null);
        // A found reference means the name is taken. A lookup that signals CredentialNotFound is
        // the normal no-duplicate case and is swallowed below.
        if (credential != null)
        {
          Object[] args = new Object[1];
          args[0] = name;
          throw new EMCredentialException(ErrorCode.CredNameExists,
                                          "Credential name " + name + " exists",
                                          "CRED_NAME_EXISTS", args);
        }

      }
      catch (EMCredentialException e)
      {
        if (e.getErrorCode() == ErrorCode.CredentialNotFound)
        {
          /*  OK, this is what we expect in case of no duplicate credname */
          ;
        }
        else
        {
          throw e;
        }
      }
      catch (SQLException e)
      {
        throw new EMCredentialException(ErrorCode.SQLError, "SQL Error", e);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
  }

  /**
   * Builds a credential store friendly name from the given one by dropping illegal
   * characters, keeping at most numOfCharacters characters.
   */
  public static String generateFilteredName(String name, int numOfCharacters)
  {
    // Null and empty input are returned as they are, without filtering.
    if ((name == null) || (name.length() <= 0))
    {
      return name;
    }

    // A negative numOfCharacters throws NegativeArraySizeException; zero yields an empty string.
    char[] chars = new char[numOfCharacters];
    int i = 0;
    for (char ch : name.toCharArray())
    {
      // Length is counted after filtering: with limit 4, "a b!cde" gives "abcd".
      if (i >= numOfCharacters) // No space left
      {
        break;
      }

      if (Character.isDigit(ch) ||
          Character.isLetter(ch) ||
          (s_allowedCharsInCredName.indexOf(ch) != -1))
      {
        chars[i++] = ch;
      }
    }

    // Unlike validateCredname, the first character is not checked, so the result may start with a
    // digit, and all characters may be dropped, giving an empty string.
    return new String(chars, 0, i);
  }

}
