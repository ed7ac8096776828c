package oracle.sysman.eml.ecm.ccs;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.ccc.configuration.CCSHelper;
import oracle.sysman.core.gccompliance.model.backend.ccc.exception.CCCFacetInUseException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.parsers.support.container.IContainer;
import oracle.sysman.eml.ecm.snap.LogUtil;
import oracle.sysman.eml.ecm.snap.Utilities;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.commons.lang.StringUtils;

/** An internal class with utility methods used for CCS implementation and 
 *  common CCS parser implementation. This class should only be used 
 *  internally by CCS and parsers supplied with CCS, as its API is subject
 *  to change.
 *
 */
public final class CCSUtil
{

  private static Logger s_logger = Logger.getLogger(CCSUtil.class);

  /* Priv indicating user can edit CCSs owned by this user. */
  private static final String MANAGE_OWNED_CCS_PRIVILEGE = "FULL_OWNED_CCS";

  /* Priv indicating user can edit CCSs owned by any user. */
  private static final String MANAGE_ANY_CCS_PRIVILEGE = "FULL_ANY_CCS";

  /* Enterprise manager target privilege for MANAGE_ANY_TARGET_METRIC */
  private static final String MANAGE_ANY_TARGET_METRIC = "MANAGE_ANY_TARGET_METRIC";

  /* Resource bundle identifier for CCS messages. */
  private static final String CCS_RESOURCE_BUNDLE = 
        "oracle.sysman.eml.ecm.resources.CCSResourceBundleMsg";

  /** Code indicating 
   * {@link #checkEditCCSMDPriv(OracleConnection, String, String, AUTHOR_TYPE)} that
   * a CCS is fully editable.  
   */
  public static final int FULLY_EDITABLE = 0;

  /** Code indicating 
   * {@link #checkEditCCSMDPriv(OracleConnection, String, String, AUTHOR_TYPE)} that
   * a CCS is partially editable (most fields are protected from user-editing).
   */
  public static final int PARTIALLY_EDITABLE = 1;

  private static boolean userHasManageCCSPriv(OracleConnection connection, 
          boolean hasManageAnyCCS)
    throws CCSException
  {
    try {
      boolean anyCCSPriv;
      TargetPermission tgtPerm;
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if (sc == null) {
        throw new IllegalStateException(
            "CCS management security check: Failed to obtain security context");
      }
      sc.getEMAuthzService();
      tgtPerm = new TargetPermission(MANAGE_ANY_CCS_PRIVILEGE);
      anyCCSPriv = EMAuthzService.checkEMPermission(connection, tgtPerm);
      // When the ANY privilege is requested, only that privilege decides the result. If the user
      // holds ANY anyway, that also suffices for OWNED, so the second check is skipped.
      if (hasManageAnyCCS || anyCCSPriv)
      { // no need to check for owned priv if asking for any CCS priv
        return anyCCSPriv;
      }
      tgtPerm = new TargetPermission(MANAGE_OWNED_CCS_PRIVILEGE);
      // This is reached only when ANY is absent and not required, so the OWNED privilege decides.
      return EMAuthzService.checkEMPermission(connection, tgtPerm);
    } catch (Throwable t) {
        String message = "Failed to check CCS privileges: " + t.getMessage();
        logCCSInternalError(message, t);
        throw new CCSException(message, 
                CCSException.Kind.FAILED_TO_CHECK_PRIVS,
                t.getMessage(),
                null, null, null,
                t);
    }
  }

  /** Determine whether the current EM user has the privilege to create
   *  new CCSs and throw {@link CCSException} with kind
   *  {@link CCSException.Kind#INSUFFICIENT_PRIVILEGES} if it doesn't. 
   *  @throws CCSException if the user doesn't have privileges to create CCSs.
   */
  public static void checkCreateCCSMDPriv(OracleConnection connection) 
    throws CCSException
  {
    if (!userHasManageCCSPriv(connection, false))
    {
      throw new CCSException(
          getEnglishCCSMessage("CCS_EX_NoCCSCreationPrivs", null), 
          CCSException.Kind.INSUFFICIENT_PRIVILEGES,
          null, 
          getCCSResourceBundle(), "CCS_EX_NoCCSCreationPrivs", null, null);
    }
  }

  /** Determine whether the current EM user has the privilege to edit
   *  CCSs for the given target type and snapshot type. 
   *  @return the constant {@link #FULLY_EDITABLE} or {@link #PARTIALLY_EDITABLE}
   *  depending on the degree to which the current EM user has permission to edit
   *  the given CCS. 
   *  @throws CCSException if the user doesn't have privileges to edit the given CCS.
   */
  public static int checkEditCCSMDPriv(OracleConnection connection, 
    String targetType, String snapshotType, CCSMetadata.AUTHOR_TYPE operationType)
    throws CCSException
  {
    try {
        Object[] returnObj = TrackUtilities.executeCallableStatement(connection,
                "BEGIN ? := EM_ECM_CCS_PKG.SECURITY_CHECK_CCS_UPDATE(?,?,?); END;",
                new int[] { 1, 1, 1 },
                new Object[] { targetType, snapshotType, operationType.toString()},
                new int[] { 2, 3, 4},
                new int[] { 2 }, new int[] { 1 });
        // The PL/SQL check returns 0 for full editing. Any other returned value maps to
        // PARTIALLY_EDITABLE. Refusal comes back as an exception instead.
        return ((Integer)returnObj[0]).intValue() == 0 ? FULLY_EDITABLE 
                                                       : PARTIALLY_EDITABLE;
    } catch (Exception e) {
        String msgID = null;
        Object[] msgArgs = null;
        String message = "";
        if (e instanceof SQLException) {
            int errorCode = ((SQLException)e).getErrorCode();
            // Error 20233 is raised when no CCS exists for the pair. It is reported as an internal
            // CCS_MD_MISSING, not as a privilege error.
            if (errorCode == 20233) {
                // Technically, the user might not have privs to find we're
                // missing the CCS for this target type, but this really indicates
                // a code problem (inconsistency), and they can't help with this problem.
                message = "Security check failed: could not find CCS for " +
                    getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
                logCCSInternalError(message, e);
                throw new CCSException(message, CCSException.Kind.CCS_MD_MISSING, 
                        null, null, null, null, e);
            }
            else if (errorCode == 20841) {
                String errorMessage = e.getMessage();
                if (errorMessage != null && 
                        errorMessage.startsWith("Insufficient facet privileges"))
                {
                    msgID = "CCS_EX_NoCCSEditPrivsFacet";
                    msgArgs = new Object[] {
                        getEnglishMessageForCCSID(connection, null, targetType, snapshotType)
                    };
                    message = getEnglishCCSMessage(msgID, msgArgs);
                    logCCSUserError(message);
                    throw new CCSException(message,
                          CCSException.Kind.FACET_INSUFFICIENT_PRIVILEGES, 
                          null, getCCSResourceBundle(), msgID, msgArgs, null);
                }
                msgID = "CCS_EX_NoCCSEditPrivs";
                msgArgs = new Object[] { 
                    getEnglishMessageForCCSID(connection, null, targetType, snapshotType) 
                };
                message = getEnglishCCSMessage(msgID, msgArgs);
                logCCSUserError(message, e);
                throw new CCSException(message, CCSException.Kind.INSUFFICIENT_PRIVILEGES, 
                        e.getMessage(),
                        getCCSResourceBundle(), msgID, msgArgs, e);
            }
        }
        // Any other failure, including non-SQL exceptions, is reported as FAILED_TO_CHECK_PRIVS.
        message = "Failed to run security check on CCS metadata for " +
                 getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        logCCSInternalError(message, e);
        throw new CCSException(message, CCSException.Kind.FAILED_TO_CHECK_PRIVS, 
                e.getMessage(),
                null, null, null, e);
    }
  }

  /** 
   *  Determines whether the current EM user has redeployment privileges
   *  for a given CCS. 
   *
   *  @throws CCSException if the user doesn't have privileges to 
   *  to deploy (to any targets, or to the given targets and snapshot type)
   */
  public static boolean userHasRedeployPrivilege(OracleConnection connection, 
        String targetType, String snapshotType)
    throws CCSException
  {
    boolean hasRedeployPriv = false;
    try {
        /* security check */
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (sc == null) {
            throw new IllegalStateException(
                "CCS target management privilege security check: " +
                "Failed to obtain security context");
        }
        sc.getEMAuthzService();
        TargetPermission tgtPerm = 
            new TargetPermission(MANAGE_ANY_TARGET_METRIC);
        // MANAGE_ANY_TARGET_METRIC alone grants redeployment. Only without it is the per-user
        // repository check made for the current EM user.
        hasRedeployPriv = EMAuthzService.checkEMPermission(connection, tgtPerm);
        if (!hasRedeployPriv) {
            String userName = EMExecutionContext.getExecutionContext().getEMUser();
            hasRedeployPriv=userHasRedeployPrivilege(connection, userName, targetType, snapshotType);
        }
        return hasRedeployPriv;
    } catch (SQLException e) {
        String msgID = null;
        Object[] msgArgs = null;
        String message = "Failed to run security check on CCS metadata for " +
                 getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        logCCSInternalError(message, e);
        throw new CCSException(message, CCSException.Kind.FAILED_TO_CHECK_PRIVS, 
                e.getMessage(),
                null, null, null, e);
    }
  }

  /** 
   *  Determines whether the given EM user has redeployment privileges
   *  for a given CCS. 
   *
   *  @throws CCSException if the user doesn't have privileges to 
   *  to deploy (to any targets, or to the given targets and snapshot type)
   */
  public static boolean userHasRedeployPrivilege(OracleConnection connection, 
        String userName, String targetType, String snapshotType)
    throws CCSException
  {
    try {
        Object[] returnObj = TrackUtilities.executeCallableStatement(connection,
                "BEGIN ? := EM_ECM_CCS_PKG.USER_HAS_REDEPLOY_PRIVS(?,?,?); END;",
                new int[] { 1, 1, 1 },
                new Object[] { userName, targetType, snapshotType},
                new int[] { 2, 3, 4},
                new int[] { 2 }, new int[] { 1 });
        // Any non-zero result from USER_HAS_REDEPLOY_PRIVS means the user may redeploy.
        boolean hasRedeployPriv = ((Integer)returnObj[0]).intValue() != 0;
        return hasRedeployPriv;
    } catch (Exception e) {
        String msgID = null;
        Object[] msgArgs = null;
        String message = "";
        if (e instanceof SQLException) {
            int errorCode = ((SQLException)e).getErrorCode();
            // This handles the same error codes and mapping as checkEditCCSMDPriv, so both checks
            // report missing CCSs and refusals the same way.
            if (errorCode == 20233) {
                // Technically, the user might not have privs to find we're
                // missing the CCS for this target type, but this really indicates
                // a code problem (inconsistency), and they can't help with this problem.
                message = "Security check failed: could not find CCS for " +
                    getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
                logCCSInternalError(message, e);
                throw new CCSException(message, CCSException.Kind.CCS_MD_MISSING, 
                        null, null, null, null, e);
            }
            else if (errorCode == 20841) {
                String errorMessage = e.getMessage();
                if (errorMessage != null && 
                        errorMessage.startsWith("Insufficient facet privileges"))
                {
                    msgID = "CCS_EX_NoCCSEditPrivsFacet";
                    msgArgs = new Object[] {
                        getEnglishMessageForCCSID(connection, null, targetType, snapshotType)
                    };
                    message = getEnglishCCSMessage(msgID, msgArgs);
                    logCCSUserError(message);
                    throw new CCSException(message,
                          CCSException.Kind.FACET_INSUFFICIENT_PRIVILEGES, 
                          null, getCCSResourceBundle(), msgID, msgArgs, null);
                }
                msgID = "CCS_EX_NoCCSEditPrivs";
                msgArgs = new Object[] { 
                    getEnglishMessageForCCSID(connection, null, targetType, snapshotType) 
                };
                message = getEnglishCCSMessage(msgID, msgArgs);
                logCCSUserError(message, e);
                throw new CCSException(message, CCSException.Kind.INSUFFICIENT_PRIVILEGES, 
                        e.getMessage(),
                        getCCSResourceBundle(), msgID, msgArgs, e);
            }
        }
        message = "Failed to run security check on CCS metadata for " +
                 getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        logCCSInternalError(message, e);
        throw new CCSException(message, CCSException.Kind.FAILED_TO_CHECK_PRIVS, 
                e.getMessage(),
                null, null, null, e);
    }
  }

  /** Determine whether the current EM user has the privilege to edit
   *  CCSs for the given target type and snapshot type. This version
   *  should be called by the UI.
   *
   *  @param isNewMD true if this is a new CCS (then there is a different norm
   *   for privs)
   *  @param editNoneditable true only if the UI allows the user to edit
   *  by version. If PARTIALLY_EDITABLE and editNoneditable is false, then an 
   *  INSUFFICIENT_EDITABLE_PRIVILEGES exception is thrown. This prevents the UI
   *  from needing to interpret additional return cases.
   *  @return the constant {@link #FULLY_EDITABLE} or {@link #PARTIALLY_EDITABLE}
   *  depending on the degree to which the current EM user has permission to edit
   *  the given CCS. 
   *  @throws CCSException if the user doesn't have privileges to edit the given CCS.
   */
  public static int checkEditCCSMDPrivForUI(OracleConnection connection, 
      String targetType, String snapshotType, boolean isNewMD, boolean editNoneditable)
    throws CCSException
  {
    int result = FULLY_EDITABLE;
    // A new CCS needs only the create privilege. Existing CCSs need redeploy rights first and then
    // the edit check.
    if (isNewMD)
    {
      checkCreateCCSMDPriv(connection);
    }
    else
    {
      // run user redeployment privilege check
      if (!userHasRedeployPrivilege(connection, targetType, snapshotType))
      {
        final String msgID = "CCS_EX_NoUserRedeployPrivs";
        String message = getEnglishCCSMessage(msgID, null);
        logCCSUserError(message);
        // The English text is what gets logged. The exception carries the client-locale text for
        // display.
        message = getNLSString(msgID);
        throw new CCSException(message,
          CCSException.Kind.INSUFFICIENT_PRIVILEGES, 
          null, getCCSResourceBundle(), msgID, null, null);
      }
      // continue other CCS editing privileges checks
      result = checkEditCCSMDPriv(connection, targetType, snapshotType,
        CCSMetadata.AUTHOR_TYPE.C);
      // Callers that cannot edit by version get an exception instead of PARTIALLY_EDITABLE, so
      // they handle only FULLY_EDITABLE.
      if (result == PARTIALLY_EDITABLE && !editNoneditable)
      {
        final String msgID = "CCS_EX_NoCCSEditPrivsVersion";
        Object[] msgArgs = { 
           getEnglishMessageForCCSID(connection, null, targetType, snapshotType)
        };
        String message = getEnglishCCSMessage(msgID, msgArgs);
        logCCSUserError(message);

        throw new CCSException(message,
          CCSException.Kind.INSUFFICIENT_EDITABLE_PRIVILEGES, 
          null, getCCSResourceBundle(), msgID, msgArgs, null);
      }
    }
    return result;
  }

  /**
   * Determines if a given snapshot is based on a Configuration Extension.
   * @param conn The database connection used to perform the query
   * @param snapType The snapshot type to check
   * @param targetType The snapshot's associated target type
   * @return true If the snapshot is based on a Configuration Extension, false otherwise
   * @throws CCSException If any exceptions arise while executing the query
   */
  public static boolean isCE(final OracleConnection conn, 
      final String snapType, final String targetType) 
    throws CCSException
  {
    final int[] input = new int[] { 1, 1 };
    final ArrayList<Object[]> params = new ArrayList<Object[]>(2);
    params.add(new Object[] { targetType, snapType });
    try
    {
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(conn,
        "  SELECT 1 FROM em_ccs_metadata " + 
        "   WHERE target_type = ? " +
        "     AND snapshot_type = ? " + 
        "     AND rownum < 2 ",
        input, params, new int[] { 2 }, null, false);
        // The query yields at most one row thanks to rownum < 2. A non-null result is taken to
        // mean a match exists, so this relies on executePreparedStatement returning null when
        // there are no rows.
        return rows != null;
    }
    catch (SQLException e)
    {
        String msg = "SQL error encountered while attempting to determine if the target type: " 
          + targetType + " and snapshot type: " + snapType 
          + " define a Configuration Extension.";
        throw new CCSException(msg, CCSException.Kind.GENERAL, null,
                                    null, null, null, e);
    }
    catch (RepositoryOperationException e)
    {
        String msg = "SQL error encountered while attempting to determine if the target type: " 
          + targetType + " and snapshot type: " + snapType 
          + " define a Configuration Extension.";
        throw new CCSException(msg, CCSException.Kind.GENERAL, null,
                                    null, null, null, e);
    }
    catch (Exception e)
    {
        String msg = "Unexpected error encountered while attempting to determine if the target type: " 
          + targetType + " and snapshot type: " + snapType 
          + " define a Configuration Extension.";
        throw new CCSException(msg, CCSException.Kind.GENERAL, null,
                                    null, null, null, e);
    }
  }

  /**
   * Determines if a given snapshot is based on a Compliance CCS.
   *
   * @param connection
   *          The database connection used to perform the query
   * @param targetType
   *          The snapshot's associated target type
   * @param snapshotType
   *          The snapshot type to check
   * @return true If the snapshot is based on a Compliance CCS, false
   *         otherwise
   * @throws CCSException
   *           If any exceptions arise while executing the query
   */
  public static boolean isComplianceCCS(OracleConnection connection,
      final String targetType, final String snapshotType)
    throws CCSException, RepositoryOperationException
  {
    boolean result = false;

    // A null key is rejected before any query, since the pair identifies the CCS.
    if ((targetType == null) || (snapshotType == null))
    {
      String message = "Internal error - " +
                       "compliance check failed for  " +
              getEnglishMessageForCCSID(connection, null, targetType, snapshotType);

      logCCSInternalError(message);
      throw new CCSException(message, CCSException.Kind.CCS_MD_MISSING, null);
    }

    Object[] rows = null;

    try
    {
      rows =
          TrackUtilities.executeCallableStatement(connection,
            "begin ? := EM_COMPLIANCE_UTIL.is_compliance_ccs" +
            "(?, ?); end;",
            new int[] { 1, 1 },
            new String[] {snapshotType, targetType},
            new int[] { 2, 3 },
            new int[] { 2 }, new int[] { 1 });
      // Any non-zero result means the CCS is compliance-based.
      result = ((Integer) (rows[0])).intValue() != 0;

    }
    catch (Exception e)
    {
      String message = "Compliance check failed for Configuration" +
          " Extension with target type "
          + targetType + " and snapshot type " + snapshotType + ". "
          + e.getMessage();

      logCCSInternalError(message, e);

      final Object[] msgArgs = new Object[] {targetType, snapshotType};

      throw new CCSException(
          getEnglishCCSMessage("CCS_EX_ComplianceCheckFailed",
              msgArgs),
          CCSException.Kind.GENERAL, null, getCCSResourceBundle(),
          "CCS_EX_ComplianceCheckFailed", msgArgs, null);
    }

    // This check runs after the call. An empty result is raised as RepositoryOperationException,
    // not CCSException.
    if ((rows == null) || (rows.length == 0))
    {
      final String message = "Compliance check failed for Configuration" +
          " Extension with target type "
          + targetType + " and snapshot type " + snapshotType +
            ": no rows returned";
      logCCSInternalError(message);
      throw new RepositoryOperationException(message);
    }

    return result;
  }

  /** Determine whether the current EM user has the privilege to create
   *  new parsers and throw {@link CCSException} with kind
   *  {@link CCSException.Kind#INSUFFICIENT_PRIVILEGES} if it doesn't. 
   *  @throws CCSException if the user doesn't have privileges to create parsers.
   */
  public static void checkCreateCCSParserPriv(OracleConnection connection) 
    throws CCSException
  {
    if (!userHasManageCCSPriv(connection, /*hasManageAnyCCS*/false))
    {
      throw new CCSException(
          getEnglishCCSMessage("CCS_EX_NoParserCreatePrivs", null), 
          CCSException.Kind.INSUFFICIENT_PRIVILEGES,
          null, 
          getCCSResourceBundle(), "CCS_EX_NoParserCreatePrivs", null, null);
    }
  }

  /** Checks whether the current EM user has privileges to delete the given parser,
   *  throwing an exception if the user doesn't have the permission required. This
   *  method makes database calls to verify the parser's current owner.
   * 
   *  @param connection an open connection to the repository
   *  @param parserName the ID of the parser that would be removed, ignoring case
   *  @throws CCSException if the current EM user does not have privileges to delete
   *  the parser with this ID, or another error occurs. 
   */
  public static void checkDeleteCCSParserPriv(OracleConnection connection, 
      String parserName)
    throws CCSException
  {
    checkDeleteCCSParserPriv(connection, parserName, null, /*allowOracleParserRemoval*/false);
  }

  /** Checks whether the current EM user has privileges to delete the given parser.
   *  @param connection an open connection to the repository
   *  @param parserName the ID of the parser that would be removed, ignoring case
   *  @param owner the owner of this parser (looked up in the repository if null). 
   *  @param allowOracleParserRemoval if false and this parser is found 
   *  to be owned by Oracle, this method throws the exception described below.
   *  @throws CCSException if the current EM user does not have privileges to delete
   *  the parser with this ID. The exception will have either the kind
   *  {@link CCSException.Kind#INSUFFICIENT_PRIVILEGES} or 
   *  {@link CCSException.Kind#PARSER_OWNED_BY_ORACLE}. 
   */
  static void checkDeleteCCSParserPriv(OracleConnection connection, 
      String parserName, String owner, boolean allowOracleParserRemoval)
    throws CCSException
  {
    // With no owner given, it is looked up in em_ccs_parsers. A missing parser is raised as
    // PARSER_MISSING, but the catch below re-wraps it as FAILED_TO_CHECK_PRIVS.
    if (owner == null)
    {
      try
      {
        final ArrayList<Object[]> params = new ArrayList<Object[]>(1);
        params.add(new String[] { parserName } );
        final ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,
          "SELECT owner \n" + 
          "  FROM em_ccs_parsers \n" +
          " WHERE parser_name = ?",
          new int[] { 1 }, params, new int[] { 1 },
          null, false);

        if (rows == null || rows.isEmpty())
        {
          String message = "Failed to check parser privileges due to missing CCS parser "
                  + parserName;
          logCCSInternalError(message);
          throw new CCSException(message, CCSException.Kind.PARSER_MISSING, parserName);
        }
        Object[] row = (Object[])rows.get(0);
        owner = (String)row[0];
      } catch (Exception e) {
        String message = "Failed to check CCS privileges while extracting " + 
           "security information for CCS parser " + parserName + ": " + e.getMessage();
        logCCSInternalError(message, e);
        throw new CCSException(message, CCSException.Kind.FAILED_TO_CHECK_PRIVS, 
                               e.getMessage(), null, null, null, e);
      }
    }
    // A null owner marks a parser owned by Oracle. Unless removal of those is explicitly allowed,
    // deletion is refused with PARSER_OWNED_BY_ORACLE.
    if (owner == null)
    {
      if (!allowOracleParserRemoval)
      {
        final String msgID = "CCS_EX_NoOracleParserDeletePrivs";
        final Object[] msgArgs = new Object[] { parserName } ;
        String message = getEnglishCCSMessage(msgID, msgArgs);
        throw new CCSException(message,
          CCSException.Kind.PARSER_OWNED_BY_ORACLE,
          parserName, getCCSResourceBundle(), msgID, msgArgs, null);
      }
    }

    // The current user may remove the parser only if:
    //
    // o The user has privilege to edit any parser (ANY). This is the only
    //   privilege that allows removing an Oracle-owned parser.
    //
    // o The parser is owned by this user and they have privilege to edit 
    //   any of their own parsers (OWNED). 

    // user privs: ANY
    if (userHasManageCCSPriv(connection, /*hasManageAnyCCS*/true)) return;

    // user privs: OWNED (or ANY)
    if (userHasManageCCSPriv(connection, /*hasManageAnyCCS*/false) &&
        owner != null && owner.equals(CCSMetadata.getCurrentEMUser()))
    {
      return;
    }

    // user privs: none of the above (can't proceed)
    {
      final String msgID = "CCS_EX_NoParserDeletePrivs";
      final Object[] msgArgs = new Object[] { parserName } ;
      String message = getEnglishCCSMessage(msgID, msgArgs);
      throw new CCSException(message,
        CCSException.Kind.INSUFFICIENT_PRIVILEGES,
        parserName, getCCSResourceBundle(), msgID, msgArgs, null);
    }    
  }

  /**
   * Generate an entry name comprising only the relative directory
   * path for the given data source name, for use in a jar file.
   * @param input the given data source name
   * @return the corresponding entry name, or null if the name does
   * not follow the rules for jar entry pathnames. 
   */
  private static String generateJarEntryName(String input)
  {
    if (input == null || input.length() == 0)
      return null;
    // Backslashes become '/' first, so Windows-style paths are checked by the same rules. Example:
    // dir\f.txt becomes dir/f.txt.
    String jarFilename = input.replace('\\', '/');
    // an entry name must not:
    // o reference the current directory ("./"),
    // o reference the parent directory ("../")
    // o start with a slash ("/") 
    // o be blank
    // o start with a Windows drive ("C:")
    String newJarFilename = jarFilename;
    jarFilename = null;
    // "/./" is collapsed repeatedly until nothing changes, because a single replaceAll pass over
    // "/././" leaves "/./" behind. Example: a/././b becomes a/./b and then a/b.
    while (!newJarFilename.equals(jarFilename))
    {
      jarFilename = newJarFilename;
      newJarFilename = jarFilename.replaceAll("/\\./", "/");
    }
    // A leading "./" is stripped once after the collapse. Example: ./x/y becomes x/y.
    if (jarFilename.length() >= 2 && jarFilename.charAt(0) == '.' && 
        jarFilename.charAt(1) == '/')
    {
      jarFilename = jarFilename.substring(2);
    }
    int length = jarFilename.length();
    // Any remaining parent reference is rejected: a leading "../" or an embedded "/../". A
    // trailing "/.." is not checked here.
    if ((length >= 3 && jarFilename.charAt(0) == '.' && jarFilename.charAt(1) == '.' 
          && jarFilename.charAt(2) == '/') ||
       jarFilename.indexOf("/../") != -1)
    {
      return null;
    }
    else if (length == 0 || 
       (length == 1 && jarFilename.charAt(0) == '.') || 
       jarFilename.charAt(0) == '/' ||
       (length >= 2 && jarFilename.charAt(1) == ':'))
    {
      return null;
    }
    return jarFilename;
  }

  /**
   * Generate an entry name for the given data source name, for use
   * in a jar file.
   * @param dataSourceName the data source name
   * @param exprType expression type for this data source
   * @return the corresponding entry name, or null if the name does
   * not follow the rules for jar entry pathnames. 
   */
  public static String generateCCSJarEntryName(String dataSourceName,
         String exprType)
  {
    // Only file-based data sources (EXPR_TYPE F) get jar entries. Every other expression type
    // returns null.
    if (CCSMetadata.EXPR_TYPE.F.toString().equals(exprType))
    {
      String jarEntryName = generateJarEntryName(dataSourceName);
      // A valid entry goes under the files/ prefix. Example: ./conf/a.xml becomes
      // files/conf/a.xml.
      return jarEntryName == null ? null :
           CCS_JAR_ENTRY_PREFIX_FOR_FILES + jarEntryName; 
    }
    return null;
  }

  /** Prefix for file-based data source jar entries for CCS parsers. */
  private static final String CCS_JAR_ENTRY_PREFIX_FOR_FILES = "files/";

  /** Returns the given UI name if it's non-null, otherwise the UI name looked up
   *  for targetType and snapshotType (null if it cannot be found).
   *  @param connection an open connection to the repository... used to fetch the 
   *  UI name in case ccsUIName is null.
   *  @param ccsUIName a non-null value that will be returned as the CCS identifier
   *  @param targetType the target type
   *  @param snapshotType the snapshot type
   */
  public static String getCCSUIname(OracleConnection connection, String ccsUIName,
          String targetType, String snapshotType)
  {
    // A caller-supplied name wins with no repository access. Lookup failures are logged and give
    // null, never an exception.
    if (ccsUIName != null)
    {
      return ccsUIName;
    }
    try
    {
        ccsUIName = Utilities.getMetadataUIName(connection, targetType, 
            snapshotType);
    }
    catch(Throwable ignore)
    {
        logCCSInternalError("Failed to obtain CCS snapshot information for " +
                      "target type " + targetType + " and snapshot type " + 
                      snapshotType + " when retrieving CCS display name: ",  
                      ignore);
    }
    return ccsUIName;
  }

  /** Returns an English text identifying the CCS, for internal error messages.
   *  It should never be displayed to end users.
   */
  public static String getEnglishMessageForCCSID(OracleConnection connection, 
          String ccsUIName, String targetType, String snapshotType)
  {
    ccsUIName = getCCSUIname(connection, ccsUIName, targetType, snapshotType);
    // The message falls back to the snapshot type when no UI name is found. Example: target type
    // "host" and snapshot type "ccs_c_x" with no UI name gives: target type "host" and snapshot
    // type "ccs_c_x".
    return "target type \"" + targetType + "\" and " +
            (ccsUIName != null ? "custom configuration \"" + ccsUIName + "\"" :
                               "snapshot type \"" + snapshotType + "\"");
  }

  /** Returns the translated display name for the CCS with given target
   * type and snapshot type consisting of the translatable name
   * of the snapshot followed, in the case of a draft, of information about
   * the draft number. 
   * @param connection The connection to the repository database
   * @param targetType The target type for the CCS
   * @param snapType The type of CCS snapshot to retrieve
   * @param locale The locale to translate into
   * @return The translated name, with draft information for drafts.
   * @throws RepositoryOperationException 
   * @throws CCSException 
   */
  public static String getTranslatedCCSDisplayName(OracleConnection connection, 
          String targetType, String snapType, Locale locale) 
          throws RepositoryOperationException, CCSException
  {
    String translatedName = null;
    try
    {
      translatedName = getCCSUIname(connection, null, targetType, snapType);
      // A missing UI name means the CCS does not exist, so this fails before the draft query.
      if (translatedName == null)
      {
        final String message = "Could not find a CCS with target type: " + 
              targetType + " and snapshot type: " + snapType;
        logCCSInternalError(message);
        throw new CCSException(message);
      }

      // obtain draft #, base snap type
      ArrayList<Object[]> params = new ArrayList<Object[]>(2);
      params.add(new Object[] { targetType , snapType });
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
                    connection, 
                    "SELECT draft_num, base_snapshot_type " +
                    "  FROM em_ccs_metadata " + 
                    " WHERE target_type = ? " + 
                    "   AND snapshot_type = ? ",
                    new int [] { 1, 1 }, 
                    params,
                    new int [] { 3, 1 },  
                    null, false);
      if (rows == null || rows.isEmpty())
      {
        final String message = "No CCS exists with targettype: " + targetType +
                         " and snapshot type: " + snapType;
        logCCSInternalError(message);
        throw new CCSException(message);
      }

      // Sanity check
      if (rows.size() > 1)
      {
        final String message = "Obtained multiple CCS instances for the given" + 
          " primary key: target type: " + targetType + " and snapshot type: "
          + snapType;
        logCCSInternalError(message);
        throw new CCSException(message);
      }

      final Object[] row = (Object[])rows.get(0);
      int idx = 0;
      final Long draftLong = (Long)row[idx++];
      final String baseSnapType = (String)row[idx++];
      // Only drafts (draft_num > 0 with a base type) get draft decoration. Non-drafts keep the
      // plain UI name.
      if (baseSnapType != null && draftLong > 0)
      {
        final String baseName = getCCSUIname(connection, 
            null, targetType, baseSnapType);

        // When the draft's name differs from its base's name, both names appear. Otherwise only
        // the name and the draft number appear.
        if ( baseName != null && 
            !translatedName.equals(baseName))
        {
          final Object[] args = new Object[]{translatedName,
              draftLong.toString(), baseName};
          translatedName = formatNLSString(locale, 
              getCCSResourceBundle(), 
              "CCS_MISC_DraftNameDifferentFromBaseName", args);
        }
        else
        {
          final Object[] args = new Object[]{translatedName,
              draftLong.toString()};
          translatedName = formatNLSString(locale, 
              getCCSResourceBundle(), 
              "CCS_MISC_DraftNameSameAsBaseName", args);
        }
      }
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS UI name and draft" +
                       " information from repository" +
                       " for target type " +
                       targetType + " and snapshot type " + snapType + " : " +
                       e.getMessage();
      logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    return translatedName;
  }
  
  /**This is a bulk translation method for all CE and CCS display names.
   * Called bulk by bulk query.
   * This query passed in a map containing  <list of target type and snapshot type, ccs display name>
   * @param connection
   * @param ccsSnaps
   * @param locale
   * @return
   */
 
  public static Map<List<String>, String[]> getTranslatedCCSDisplayNameForMultiSnapshots(
      OracleConnection connection, Map<List<String>, String[]> ccsSnaps,
      Locale locale)
  {
    try
    {

      String translatedName = null;
      // Set Up Bulk query to get UI Name
      ArrayList parameters = new ArrayList();
      // Each key is a two-element list of target type and snapshot type. Both bulk queries bind
      // every pair in map iteration order.
      for (Iterator iter = ccsSnaps.keySet().iterator();iter.hasNext();)
      {
        final List<String> targetTypeSnapshotType = (List<String>)iter.next();
        parameters.add(new Object[] { targetTypeSnapshotType.get(0), targetTypeSnapshotType.get(1) });
      }
      // BulkQuery to get all Display Name
      ArrayList rows = TrackUtilities.executePreparedStatementForSelectQueryWithMultipleBindParameters(
          connection,
          " SELECT TARGET_TYPE,SNAPSHOT_TYPE,UI_NAME " + 
          " FROM MGMT_ECM_SNAPSHOT_METADATA " + 
          " WHERE TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? AND " + 
          " KIND = 'P' ",
          new int[] { 1, 1 },
          parameters,
          new int[] { 1, 1, 1 });

      // When nothing is found, the input map is returned unchanged. Each value's element [1] is
      // the display name that this method overwrites.
      if (null == rows)
      {
        // Nothing Found to translate, return back the input hashmap as it is
        return ccsSnaps;
      }
      final Map<List<String>, String> translatedNameMap = new HashMap<List<String>, String>();
      for (int k = 0;k < rows.size();k++)
      {
        final Object[] resultRow = (Object[])rows.get(k);
        if (resultRow != null && resultRow.length == 3)
        {
          // Rebuilt keys are ArrayLists of the same two strings, so List.equals lets them match
          // the caller's keys.
          final List<String> targetTypeSnapShotKey = new ArrayList<String>();
          targetTypeSnapShotKey.add((String)resultRow[0]);
          targetTypeSnapShotKey.add((String)resultRow[1]);
          translatedNameMap.put(targetTypeSnapShotKey, (String)resultRow[2]);
        }
      }

      // Get the draft number and base snapshot type of the CCSs
      rows = TrackUtilities.executePreparedStatementForSelectQueryWithMultipleBindParameters(
          connection,
          "SELECT target_type,snapshot_type,draft_num, base_snapshot_type " + 
          "  FROM em_ccs_metadata " + 
          " WHERE target_type = ? " + 
          "   AND snapshot_type = ? ",
          new int[] { 1, 1 },
          parameters,
          new int[] { 1, 1, 3, 1 });
      if (null == rows)
      {
        return ccsSnaps;
      }
      final Map<List<String>, Object[]> ccsDraftMap = new HashMap<List<String>, Object[]>();
      for (int k = 0;k < rows.size();k++)
      {
        final Object[] resultRow = (Object[])rows.get(k);
        if (resultRow != null && resultRow.length == 4)
        {
          final List<String> targetTypeSnapShotKey = new ArrayList<String>();
          targetTypeSnapShotKey.add((String)resultRow[0]);
          targetTypeSnapShotKey.add((String)resultRow[1]);
          final Object[] values = new Object[2];
          values[0] = resultRow[2];
          values[1] = resultRow[3];
          ccsDraftMap.put(targetTypeSnapShotKey, values);
        }
      }
      for (Iterator iter = ccsSnaps.keySet().iterator();iter.hasNext();)
      {
        final List<String> targetTypeSnapShotKey = (List<String>)iter.next();
        translatedName = translatedNameMap.get(targetTypeSnapShotKey);
        // Pairs with no UI name are left untouched.
        if (StringUtils.isEmpty(translatedName))
        {
          continue;
        }
        final Object[] ccsDraft = ccsDraftMap.get(targetTypeSnapShotKey);

        // This expects an em_ccs_metadata row for every pair that has a UI name.
        final Long draftLong = (Long)ccsDraft[0];
        final String baseSnapType = (String)ccsDraft[1];
        if (baseSnapType != null && draftLong > 0)
        {
          final String baseName = getCCSUIname(connection, null,
              targetTypeSnapShotKey.get(0), baseSnapType);

          if (baseName != null &&
              !translatedName.equals(baseName))
          {
            final Object[] args = new Object[]{translatedName,
                draftLong.toString(), baseName};
            translatedName = formatNLSString(locale,
                getCCSResourceBundle(),
                "CCS_MISC_DraftNameDifferentFromBaseName", args);
          }
          else
          {
            final Object[] args = new Object[]{translatedName,
                draftLong.toString()};
            translatedName = formatNLSString(locale,
                getCCSResourceBundle(),
                "CCS_MISC_DraftNameSameAsBaseName", args);
          }
        }
        // The translated name is written in place into the caller's array. The same map is
        // returned.
        ccsSnaps.get(targetTypeSnapShotKey)[1] = translatedName;
      }
    }
    catch (SQLException | RepositoryOperationException e)
    {
      String message = "Failed to retrieve CCS UI name and draft" +
                       " information from repository" +
                       " for bulk translation of ccs snapshots " +
                       e.getMessage();
      logCCSInternalError(message, e);
    }
    return ccsSnaps;
  }

  public static String getEnglishCCSMessage(String key, Object[] args)
  {
    return formatNLSString(Locale.US, getCCSResourceBundle(), key, args);
  }

  public static String getNLSString(String key)
  {
    return formatNLSString(getClientLocale(), getCCSResourceBundle(), key, null);
  }

  public static String formatNLSString(String key, Object[] args)
  {
    return formatNLSString(getClientLocale(), getCCSResourceBundle(), key, args);
  }

  /** Returns the client locale. If unable to determine the client locale
   *  (e.g. since we're not in the client), this method returns the system locale.
   */
  public static Locale getClientLocale()
  {
    // Outside a client request no locale may be set, so the JVM default is used instead.
    Locale locale = NLSUtil.getClientLocale();
    if (locale == null) {
      locale = Locale.getDefault();
    }
    return locale;
  }

  public static String getCCSResourceBundle()
  {
    return CCS_RESOURCE_BUNDLE;
  }

  public static String getQualifiedName(IContainer container)
  {
    String qualifiedName = container.getName();
    String optID = container.getOptionalID();
    qualifiedName = escapeString(qualifiedName);
    // An optional ID is appended in brackets after the escaped name. Example: name x with ID 2
    // gives x[2].
    if (optID != null && !optID.isEmpty())
    {
      qualifiedName += "[" + escapeString(optID) + "]";
    }
    return qualifiedName;
  }

  public static String escapeString(String escapeStr)
  {
    int curChar = 0;
    int len = escapeStr.length();
    StringBuilder result = new StringBuilder();
    // This iterates by code point so that supplementary characters are copied whole.
    for(int index = 0; index < len; index += Character.charCount(curChar))
    {
      curChar = escapeStr.codePointAt(index);
      // The characters '/', '[', ']', '{' and '}' are wrapped in braces. Example: a/b[1] becomes
      // a{/}b{[}1{]}.
      if(curChar == '/')
      {
        result.append("{/}");
      }
      else if(curChar == '[')
      {
        result.append("{[}");
      }
      else if(curChar == ']')
      {
        result.append("{]}");
      }
      else if(curChar == '{')
      {
        result.append("{{}");
      }
      else if(curChar == '}')
      {
        result.append("{}}");
      }
      else
      {
        result.appendCodePoint(curChar);
      }
    }
    return result.toString();
  }

  public static boolean compareStrings(String s1, String s2)
  {
    // This is a null-safe equality: two nulls are equal, and a null never equals a non-null value.
    return s1 == null ? s2 == null : s1.equals(s2);
  }

  /**
   * Formats message and arguments as in an NLS-enabled setting.
   * @param msgID message ID in the given resource bundle.
   * @param propertyValues must be of type Object[] for NLS formatting
   * to work (this is standard).
   * @return NLS-formatted message.
   */
  public static String formatNLSString(Locale locale, String bundleName, 
                                     String msgID, Object[] propertyValues)
  {
     String rtnStr = null;
     // A missing bundle raises MissingResourceException here, outside the try, so it is not caught
     // below.
     ResourceBundle msgs = ResourceBundle.getBundle(bundleName, locale);
     try
     {
        rtnStr = msgs.getString(msgID);
        // With null arguments the raw bundle text is returned without MessageFormat, so
        // apostrophes and braces in it are not processed.
        if (propertyValues != null)
        {
           MessageFormat msgFormat = new MessageFormat(rtnStr);
           rtnStr = msgFormat.format(propertyValues);
        }

     }
     catch (Exception e)
     {
        //If any kind of exception occurs just return the message ID
        if (s_logger.isFinestEnabled()) {
           s_logger.finest("Error translating " + bundleName + "<" + msgID + 
                              ">" + e.getMessage()); 
        }
        // On a missing key or a formatting error, the message ID itself is returned as the text.
        rtnStr = msgID;
        if (rtnStr == null)
        {
          rtnStr = e.getMessage();
        }
     }

     return rtnStr;
  }

  /** 
   * Determines whether the target type can be used for CCS definition,
   * and returns an exception if the target type is not valid. This method
   * determines validity by checking whether the target is agent-monitored.
   * @throws CCSException if the target type is not valid for CCS definition
   */
  public static void checkTargetTypeForCCS(OracleConnection conn, 
      String targetType)
    throws CCSException
  {
    ArrayList<Object> rows = null;
    try
    {
      ArrayList<Object[]> params = new ArrayList<Object[]>(1);
      params.add(new String[] { targetType } );
      rows = TrackUtilities.executePreparedStatement(conn,
        "SELECT monitored_by FROM mgmt_target_types " +
        " WHERE target_type = ?",
        new int[] { 1 }, params, new int[] { 2 }, 
        null, false);
    } catch (Exception e)
    {
      String message = "Failed to check target type " +
              targetType + " for whether it can be used for CCS definition: " + e.getMessage();
      logCCSInternalError(message, e);
      throw new CCSException(message,
                                  CCSException.Kind.FAILED_TO_CHECK_PRIVS, e.getMessage(), null, null, null, e);
    }
    
    if (rows != null && !rows.isEmpty())
    {
      Object[] row = (Object[])rows.get(0);
      Integer monitoredFlag = (Integer)row[0];
      // Only monitored_by values 1 and 2 are accepted. A null or any other value raises
      // IMPROPER_TARGET_TYPE.
      if (monitoredFlag == null || 
          (monitoredFlag.intValue() != 1 && monitoredFlag.intValue() != 2))
      {
        // the target type is not monitored by an agent
        final String msgID = "CCS_EX_TargetTypeNotAgentMonitored";
        final Object[] msgArgs = new Object[] { targetType };
        String message = getEnglishCCSMessage(msgID, msgArgs);
        if (s_logger.isFineEnabled()) {
          s_logger.fine("ECM: CCS: " + message); 
        } 
        throw new CCSException(message, 
          CCSException.Kind.IMPROPER_TARGET_TYPE,
          targetType, getCCSResourceBundle(), msgID, msgArgs, null);
      }
    }
    else
    {
      String message = "Target type " + targetType + " is not found.";
      logCCSInternalError(message);
      throw new CCSException(message, CCSException.Kind.IMPROPER_TARGET_TYPE,
                                                  targetType);
    }
    return; // no exception
  }

  /** Determine whether it is acceptiable to deploy the given CCS and 
   *  throw {@link CCSException} with kind
   *  {@link CCSException.Kind#INSUFFICIENT_PRIVILEGES} if it is't. 
   *  @throws CCSException if the user doesn't have privileges to deploy
   *          CCS.
   */
  public static void checkCCSDeploymentReadiness(OracleConnection connection, 
                                                 String targetType, 
                                                 String snapshotType) 
  throws CCSException, RepositoryOperationException
  {
    // Deployment readiness uses the same rule as undeployment: CCSs operated only by Oracle are
    // refused.
    checkCCSUndeploymentReadiness(connection, targetType, snapshotType);
  }

  /** Determine whether it is acceptable to undeploy the given CCS and 
   *  throw {@link CCSException} with kind
   *  {@link CCSException.Kind#INSUFFICIENT_PRIVILEGES} if it is't. 
   *  @throws CCSException if the user doesn't have privileges to undeploy
   *          CCS.
   */
  public static void checkCCSUndeploymentReadiness(OracleConnection connection, 
                                                   String targetType, 
                                                   String snapshotType) 
  throws CCSException, RepositoryOperationException
  {
    if (operatedByOracleOnly(connection,targetType, snapshotType))
    {
      final String msgID = "CCS_EX_NoDeployOracleCCS";
      String message = getEnglishCCSMessage(msgID, null);
      if (s_logger.isFineEnabled()) {
        s_logger.fine("ECM: CCS: " + message); 
      } 
      throw new CCSException(message, 
         CCSException.Kind.INSUFFICIENT_PRIVILEGES,
         null, 
         getCCSResourceBundle(), msgID, null, null);
    }
  } 

  static void checkPropsForTargetType(OracleConnection connection, 
                String targetType, ArrayList<String> props) 
    throws CCSException, RepositoryOperationException
  {
    ARRAY array = null;
    try
    {
      // array construction
      ArrayDescriptor arrayDescriptor = 
      ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", 
                                       connection);
      // The list is passed to SQL as an Oracle collection of type MGMT_MEDIUM_STRING_ARRAY, so the
      // queries can unnest it with TABLE(CAST(...)).
      array = new ARRAY(arrayDescriptor, connection, props.toArray(new String[] {}));
    } catch (SQLException e) {
      String message = "Internal error: Failed to create ARRAY during target type" +
              " property check for CCS: " + e.getMessage();
      logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    // This delegates to the ARRAY overload, so the validation SQL lives in one place.
    checkPropsForTargetType(connection, targetType, array);
  }

  /** Checks that all the given target properties can be used with the given
   *  target type.
   * 
   *  @param connection an open connection to the repository
   *  @param targetType the type for the target
   *  @param props an array Strings that are likely to be valid target property
   *  names
   *  @throws RepositoryOperationException if a repository operation fails
   *  @throws CCSException with kind {@link CCSException.Kind#DISALLOWED_PROPERTY_USED}
   *  if any of the given properties are not allowed for the given target type. 
   */
  private static void checkPropsForTargetType(
                           OracleConnection connection, 
                           String targetType, ARRAY props) 
    throws CCSException, RepositoryOperationException
  {
    OraclePreparedStatement stmt = null; OracleResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)
            connection.prepareStatement(
              "SELECT prop.name   FROM (SELECT DISTINCT column_value as name " + 
              "FROM TABLE( CAST (? as mgmt_medium_string_array ) )) prop " + 
              "WHERE prop.name NOT IN (         SELECT p.property_name" +
              "           FROM mgmt_target_prop_defs p" +
              "           WHERE p.target_type = ?" +
              "            AND NOT EXISTS (SELECT 1 FROM mgmt_all_target_props p2" +
              "                   WHERE p.property_name = p2.property_name))");
      int paramIdx = 1;
      stmt.setObject(paramIdx++, props);
      stmt.setString(paramIdx++, targetType);
      rs = (OracleResultSet)stmt.executeQuery();
      if (rs == null)
      {
        return;
      }
      final ArrayList<String> disallowedProps = new ArrayList<String>(0);
      while (rs.next())
      {
        disallowedProps.add(rs.getString(1));
      }
      if (!disallowedProps.isEmpty())
      {
        final String msgID = "CCS_EX_DisallowedPropsForTargetType";
        final Object[] msgArgs = new Object[] {targetType, disallowedProps.toString()};
        String message = getEnglishCCSMessage(msgID, msgArgs);
        logCCSUserError(message);
        throw new CCSException(message,
                CCSException.Kind.DISALLOWED_PROPERTY_USED,
                disallowedProps, getCCSResourceBundle(), msgID, msgArgs, null);
      }
    }
    catch(SQLException e)
    {
      String message = "Failed to test for allowed usage of target properties in" +
                      "CCS for target type " +
                      targetType + ": " + e.getMessage();
      logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** Returns the values of the given target properties for the given target.
   * 
   *  @param connection an open connection to the repository
   *  @param targetGuid the GUID for the target
   *  @param propNames an array Strings that identify target 
   *  properties associated with the target whose value should be returned.
   *  @param targetTypeTest if non-null, the target type against which the
   *  properties are checked first
   *  @return a hashmap that maps the found target property names
   *  to their values for the given target.
   *  @throws RepositoryOperationException if a repository operation fails
   *  @throws CCSException if any of the target properties are not usable with 
   *  the given target type
   */
  private static HashMap<String, String> getPropertyValues(
                            OracleConnection connection,
                            RAW targetGuid, ArrayList<String> propNames,
                            String targetTypeTest) 
    throws CCSException, RepositoryOperationException
  {
    // An empty or null name list returns an empty map with no database round trip.
    if (propNames == null || propNames.size() == 0) return new HashMap<String, String>(0);
    HashMap<String, String> result = new HashMap<String, String>(propNames.size());

    OraclePreparedStatement stmt = null; OracleResultSet rs = null;
    try
    {
      // array construction
      ArrayDescriptor arrayDescriptor = 
        ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", 
                                         connection);
      ARRAY array = new ARRAY(arrayDescriptor, 
                    connection, propNames.toArray(new String[] {}));

      // Validation runs before the value query. A disallowed name aborts with CCSException before
      // any value is read.
      if (targetTypeTest != null) {
        checkPropsForTargetType(connection, targetTypeTest, array);
      }

      // cursor
      stmt = (OraclePreparedStatement)
             connection.prepareStatement(
              "SELECT property_name, property_value" + 
              " FROM mgmt_target_properties " +
              " WHERE target_guid = ? " +
              "   AND property_name IN (SELECT DISTINCT column_value " +
                                   "FROM TABLE( CAST (? as mgmt_medium_string_array ) ))");
      int paramIdx = 1;
      stmt.setObject(paramIdx++, targetGuid);
      stmt.setObject(paramIdx++, array);
      rs = (OracleResultSet)stmt.executeQuery();
      if (rs == null)
      {
        return new HashMap<String, String>(0);
      }
      while (rs.next())
      {
        int idx = 1;
        String propName = rs.getString(idx++);
        result.put(propName,   rs.getString(idx++));
      }
    }
    catch(SQLException e)
    {
      String message = "Failed to extract CCS target properties " +
                       propNames + ": " + e.getMessage();
      logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }
  
  static final Pattern CURLY_BRACKET_PATTERN = 
    Pattern.compile("\\{(.*)\\}", Pattern.DOTALL);

  /** Returns a list of the target property names encoded in the given string.
   *  Each single property is specified by the prop name enclosed in {}.
   *  The special escape sequence for the left parenthesis is {{} and for 
   *  the right parenthesis is {}}.
   */
  private static ArrayList<String> getEncodedParameters(String encodedString)
  {
    String lparen = "{";
    String rparen = "}";
    // A string with no '{' has no parameters, and this shortcut avoids the split.
    if (encodedString.indexOf(lparen) == -1) return new ArrayList<String>(0);
    ArrayList<String> result = new ArrayList<String>(2);
    // Splitting on '{' leaves each piece starting right after an opening brace. Text up to its
    // first '}' is taken as a name. Example: "x{A}y{B}" gives [A, B].
    String[] splitparen = encodedString.split("\\" + lparen);
    int num = splitparen.length;
    for (int i = 0; i < num; i++) {
      // Because the test is > 0 rather than >= 0, a piece that starts with '}' (an empty "{}")
      // yields no name.
      if (splitparen[i].indexOf(rparen) > 0) {
        result.add(splitparen[i].substring(0, splitparen[i].indexOf(rparen)));
      }
    }
    return result;
  }

  /** Returns a String containing the decoded custom configuration value for the
   *  given encoded string. This method ensures that CCS-specific character
   *  escapes are replaced with actual values based on target property 
   *  values for the given target.
   * 
   *  @param connection an open connection to the repository
   *  @param encodedString the encoded string
   *  @param targetGuid the GUID for the target
   *  @return the decoded value as a full Strings with property values
   *  inserted for the target property names given in the substitution tags. For
   *  example, if the given string is "Status on {HostName}: ", then this method
   *  will attempt to determine the value of the "HostName" property for the given
   *  target and return a string with the same value inserted into the returned
   *  value. If the target property is not found, then it will be replaced with
   *  the empty string in the result.
   *  @throws RepositoryOperationException if a repository operation fails
   *  @throws CCSException if any of the target properties are not usable with 
   *  the given target type
   */
  public static String decode(OracleConnection connection,
                 String encodedString, RAW targetGuid, String targetTypeTest) 
    throws CCSException, RepositoryOperationException
  {
    // Decoding order: collect the names between braces, fetch their values, unescape {}} and {{},
    // then substitute each name. Example: "Status on {HostName}: " with HostName = h1 gives
    // "Status on h1: ".
    ArrayList<String> paramNames = getEncodedParameters(encodedString);
    HashMap<String, String> params = 
            getPropertyValues(connection, targetGuid, paramNames, targetTypeTest);
    // The brace escapes are undone before substitution. The escape text {}} contains braces, and
    // getEncodedParameters also yields "}" and "{" as names for these escapes, which then match
    // nothing after unescaping.
    encodedString = encodedString.replaceAll("\\{\\}\\}", "}");
    encodedString = encodedString.replaceAll("\\{\\{\\}", "{");
    for (String paramName: paramNames) {
      String value = params.get(paramName);
      // Property values go through prepareReplacementString because replaceAll treats '\' and '$'
      // in the replacement as special. Example: the value a$1 is passed as a\$1 and inserted
      // literally.
      value = value == null ? null : prepareReplacementString(value);
      // The name is placed into the regex without quoting, so regex metacharacters in a property
      // name are interpreted as pattern syntax.
      encodedString = encodedString.replaceAll("\\{"+paramName+"\\}",
                      value == null ? "" : value );
    }
    return encodedString;
  }

  /**
   * Escape special characters from the raw string, such as 
   * <code>\$</code>, for a replacement text for the replaceAll method
   * in the decode() method.
   * @param rawString The raw replacement string.
   * @return The replacement string with processed special characters.
   * The escape character is <code>\</code>.
   */
  private static String prepareReplacementString(String rawString)
  {
    // Each '\' and '$' is prefixed with '\'. Example: C:\a$b becomes C:\\a\$b, which replaceAll
    // emits as C:\a$b.
    final StringBuilder sb = new StringBuilder();
    for (int i = 0; i < rawString.length(); ++i)
    {
      final char c = rawString.charAt(i);
      if (c == '\\' || c == '$')
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /** Returns a list of the available/allowed target properties for use with the
   *  given target type.
   * 
   *  @param connection an open connection to the repository
   *  @param targetType the type for the target
   *  @return an array of String arrays with (name, label, NLS ID, resource bundle) tuples
   *  @throws RepositoryOperationException if a repository operation fails
   */
  public static ArrayList<String[]> getAllowedTargetProperties(
                            OracleConnection connection,
                            String targetType) 
    throws RepositoryOperationException
  {
    ArrayList<String[]> result = new ArrayList<String[]>();
    try {
        ArrayList<Object[]> params = new ArrayList<Object[]>(1);
        params.add(new String[] { targetType } );
        ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,
        "SELECT DISTINCT p.property_name, p.property_display_name, " + 
        "p.property_display_nlsid, t.type_resource_bundle" + 
        "   FROM mgmt_target_prop_defs p, mgmt_target_types t" +
        "  WHERE p.target_type = ? AND t.target_type = p.target_type" + 
        "    AND NOT EXISTS (SELECT 1 FROM mgmt_all_target_props p2" + 
        "          WHERE p.property_name = p2.property_name)" +
        "    AND NOT EXISTS (SELECT 1 FROM mgmt_target_prop_defs p3" +
        "         WHERE p3.target_type = p.target_type" +
        "           AND p3.property_name = p.property_name" + 
        "            AND em_target.compare_type_meta_vers(p3.type_meta_ver, p.type_meta_ver) = 1)",
      new int[] { 1 }, params, 
      new int[] { 1, 1, 1, 1 }, null, 
      false);

      if (rows == null || rows.isEmpty())
      {
         return new ArrayList<String[]>(0);
      }
      for (int i = 0, num = rows.size(); i < num; i++)
      {
        final Object[] row = (Object[])rows.get(i);
        short index = 0;
        final String name = (String)row[index++];
        final String displayName = (String)row[index++];
        final String nlsId = (String)row[index++];
        final String resourceBundle = (String)row[index++];
        result.add(new String[] {name, displayName, nlsId, resourceBundle});
      }
    }  catch (SQLException e) {
        String message = "Failed to get available CCS properties for " + 
                         "target type " + targetType + ": " + e.getMessage();
        logCCSInternalError(message);
        throw new RepositoryOperationException(message, null, null, null, e);
    }
    return result;
  }

  public static boolean operatedByOracleOnly(OracleConnection connection, 
      String targetType, String snapshotType) throws CCSException, RepositoryOperationException
  {
    try
    {
      ArrayList<Object[]> params = new ArrayList<Object[]>(1);
      params.add(new String [] { targetType, snapshotType });
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection, 
                CCSSql.operatedByOracle,
                new int [] { 1, 1 }, 
                params, new int [] { 2 }, null, false);

      if (rows == null || rows.isEmpty())
      {
        String message = "Security check failed for oracle CCS check: " +
                 "could not find CCS for " + 
         getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        logCCSInternalError(message);
        throw new CCSException(message, 
                CCSException.Kind.CCS_MD_MISSING, null);
      }

      final Object[] row = (Object[]) rows.get(0);
      final Integer oracleOperatorFlag = (Integer)(row[0]);
      // A flag of 1 means Oracle alone operates the CCS. A missing row is raised as CCS_MD_MISSING
      // before this point.
      return (oracleOperatorFlag.intValue() == 1);

    } catch (SQLException e)
    {
        String message = "Failed to check whether CCS" + 
                                  " is provided by Oracle for " + 
                                  "target type " + 
                                  targetType + " and snapshot type " + 
                                  snapshotType + ": " + e.getMessage();
        logCCSInternalError(message);
        throw new RepositoryOperationException(message,null,null,null,e);
    }

  }
  /**
  * Check if User has Target Deployement priviliges:
  *        either MANAGE_TARGET_METRICS on the given target 
  *        or
  *        MANAGE_ANY_TARGET_METRIC.
  * @param targetName
  * @param targetType
  * @return
  */
  public static boolean userHasCCSDeplTargetPriv(String targetName, String targetType)
  {
    boolean hasDeplTargetPriv = false;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc == null) {
      throw new IllegalStateException(
          "CCS target management privilege security check: " + 
          "Failed to obtain security context");
      }
      EMAuthzService authzSvc = sc.getEMAuthzService();
      TargetPermission tgtPerm = 
          new TargetPermission(MANAGE_ANY_TARGET_METRIC);
      // The global MANAGE_ANY_TARGET_METRIC privilege suffices. Otherwise MANAGE_TARGET_METRICS is
      // checked on the named target.
      hasDeplTargetPriv = authzSvc.checkEMPermission(tgtPerm);
      if (!hasDeplTargetPriv) {
        tgtPerm = new TargetPermission(targetType, targetName , 
                                       "MANAGE_TARGET_METRICS");
        hasDeplTargetPriv = authzSvc.checkEMPermission(tgtPerm);
      }
      return hasDeplTargetPriv;
  }

  /**
  * Creates a Credential Set with either Host or Database Credentials.
  * Credential set is used for CCS Deployment. 
  * @param connection
  * @param credSetName
  * @param targetType
  * @param hostCreds  if host Credentials true , if false creeates DB Credential
  * @throws RepositoryOperationException
  * @throws CCSException
  */
  public static void createNewCredentialSet(oracle.jdbc.OracleConnection connection,
                                      String credSetName, String targetType,
                                      boolean hostCreds) 
      throws RepositoryOperationException, CCSException
  {
    String authTargetType;
    String authCredType;
    // Host credentials use target type host with HostCreds. Otherwise the oracle_database target
    // type with DBCreds is used. Exactly one credential type is allowed in the set.
    if (hostCreds) {
      authTargetType = "host";
      authCredType = "HostCreds";
    }
    else {
      authTargetType = "oracle_database";
      authCredType = "DBCreds";
    }
    boolean success = false;
    try {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      List<String> allowedCredTypes = new Vector<String>();
      allowedCredTypes.add(authCredType);
      cs.createMonitoringCredentialSet(connection, credSetName, 
          targetType, authTargetType, allowedCredTypes);
      if (s_logger.isFineEnabled()) {  
        s_logger.fine("ECM: CCS:  Creating new credential set [" +
              credSetName +
              "] for " +  targetType + ". Authentication type: " + 
              (hostCreds ? "host" : "database") + "."); 
      } 
      success = true;
    } catch (EMCredentialException e) {
      String message = null;
      // A name clash is a user error (DUPLICATE_CRED_SET_NAME). Other credential failures are
      // repository errors.
      if (e.getErrorCode() == EMCredentialException.ErrorCode.CredSetExists) {
        final String msgID = "CCS_EX_DuplicateCredSetName";
        final Object[] msgArgs = new Object[] { credSetName };
        message = getEnglishCCSMessage(msgID, msgArgs);
        logCCSUserError(message);
        throw new CCSException(message,
                  CCSException.Kind.DUPLICATE_CRED_SET_NAME,
                  null, getCCSResourceBundle(), msgID, msgArgs, null);
      }
      message = "Failed to create new " + 
              (hostCreds ? "host" : "database") + 
              " credential set " +
              credSetName + " for target type " + targetType + ": " +
              e.getMessage();
      logCCSInternalError(message);
      throw new RepositoryOperationException(message, null, null, null, e);
    } finally {
      // The finally block commits only after success and rolls back otherwise. A rollback failure
      // is logged but not thrown, so the original exception propagates.
      if (success) {
        try {
        connection.commit();
        } catch (SQLException e) {
          String message = "Failed to commit new credential set " +
              credSetName + " for target type " + targetType + ": " +
                           e.getMessage();
          logCCSInternalError(message, e);
          throw new RepositoryOperationException(message, null, null, null, e);
        }
      } else {
        try { connection.rollback(); } 
        catch(Throwable ignore) 
        {
          logCCSInternalError("Failed to rollback transaction after " + 
                        "unsuccessful attempt to create new credential set " +
              credSetName + " for target type " + targetType + ": ",  
                              ignore);
        }
      }
    }
  }
       
  /** Enumeration for facet operations. */
  public enum FACET_OPS {SYNC_CREATE, SYNC_UPDATE_OR_CREATE, 
                        SYNC_DELETE_ON_USER_REQUEST, 
                        SYNC_DELETE_ON_CCS_REMOVAL};

  /** Invokes the facet synch operation.
  * @param connection database connection
  * @param targetType an active target type
  * @param snapshotType an active snapshot type
  * @param operation the requested operation
  * @param commit whether to commit (or roll back) the changes
  * @throws CCSException if the operation failes for an unexpected reason
  * 
  */
  public static void facetSynchOperation(OracleConnection connection, 
    String targetType, String snapshotType, FACET_OPS operation, boolean commit) throws CCSException
  { 
    Integer updateSynchedValue = null;
    boolean success = false;
    ConfigManager.getInstance();
    try
    { 
      // The audit privilege is checked only inside the container. SYNC_DELETE_ON_CCS_REMOVAL is
      // exempt, so removing a CCS can always clean up its facet.
      if (ConfigManager.isInContainer() && 
          operation != FACET_OPS.SYNC_DELETE_ON_CCS_REMOVAL &&
          !CCSHelper.currentUserHasAuditPriv())
      {
        final String msgID = "CCS_EX_NoFacetManagementPrivs";
        final Object[] msgArgs = new Object[] {
           getEnglishMessageForCCSID(connection, null, targetType, snapshotType)
        };
        String message = getEnglishCCSMessage(msgID, msgArgs);
        logCCSUserError(message);
        throw new CCSException(message,
                  CCSException.Kind.FACET_INSUFFICIENT_PRIVILEGES,
                  null, getCCSResourceBundle(), msgID, msgArgs, null);
      }
      boolean draftOrTest = false;
      // Only a GENERAL failure from the draft/test lookup is rethrown, re-kinded as
      // FACET_EXCEPTION. Any other kind, such as CCS_MD_MISSING, is swallowed, leaves draftOrTest
      // false, and lets synchronization go on.
      try
      {
        draftOrTest = isDraftOrTestCCS(connection, targetType, snapshotType);
      }
      catch (CCSException e)
      {
        if (e.getKind() == CCSException.Kind.GENERAL)
        {
          throw new CCSException(e.getMessage(),
                                       CCSException.Kind.FACET_EXCEPTION,
                                       null, null, null, null, e.getCause());
        }
      }
      // Drafts and tests are never synchronized with facets. Their em_ccs_metadata row has
      // draft_num != 0 or a testing_snapshot_type.
      if (draftOrTest)
      {
        String message = "Cannot perform facet synchronization operation " +
          "for draft (and test) CCS for " +
          getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        logCCSInternalError(message);
        throw new CCSException(message,
                                     CCSException.Kind.FACET_EXCEPTION, null);
      }
      try
      {
        // updateSynchedValue records the new facet_synched value: 1 after a create or update, 0
        // after a user-requested delete, and null for SYNC_DELETE_ON_CCS_REMOVAL, which skips the
        // column update below.
        switch (operation)
        {
          case SYNC_CREATE:
            CCSHelper.registerCCSChange(connection, 
              targetType, snapshotType, CCSHelper.CCS_CREATED);
            updateSynchedValue = Integer.valueOf(1); break;
          case SYNC_UPDATE_OR_CREATE:
            {
              CCSHelper.createOrUpdateCCSFacet(connection,  
                 targetType, snapshotType);
              updateSynchedValue = Integer.valueOf(1); break;
            }
          case SYNC_DELETE_ON_USER_REQUEST:
            CCSHelper.removeCCSBasedFacet(connection, targetType, snapshotType);
            updateSynchedValue = Integer.valueOf(0); break; 
          case SYNC_DELETE_ON_CCS_REMOVAL:
            CCSHelper.registerCCSChange(connection, 
               targetType, snapshotType, CCSHelper.CCS_DELETED); 
             updateSynchedValue = null;
        }
      }
      catch (Exception e)
      {
        String opStr = null;
        switch (operation)
        {
           case SYNC_CREATE: 
             opStr = "creation"; break;
           case SYNC_UPDATE_OR_CREATE: 
             opStr = "creation or update"; break;
           case SYNC_DELETE_ON_USER_REQUEST: 
           case SYNC_DELETE_ON_CCS_REMOVAL: 
             opStr = "removal";
        }
        String message = "Failed facet synchronization " + opStr + " for " +
                getEnglishMessageForCCSID(connection, null, targetType, snapshotType) +
                ": " + e.getMessage();
        // A facet still in use during a user-requested delete is reported as a user error with a
        // translatable message. All other failures are logged as internal errors.
        if (operation == FACET_OPS.SYNC_DELETE_ON_USER_REQUEST 
                && e instanceof CCCFacetInUseException)
        {
          logCCSUserError(message);
          throw new CCSException(message,
            CCSException.Kind.FACET_EXCEPTION,
            null, getCCSResourceBundle(), 
            "CCS_EX_FailedFacetSynchRemoval", 
            new Object[] 
               { getEnglishMessageForCCSID(connection, null, targetType, snapshotType), 
                    e.getMessage()
               }, e);
        }
        else
        {
          logCCSInternalError(message, e);
          throw new CCSException(message,
                                       CCSException.Kind.FACET_EXCEPTION,
                                       null, null, null, null, e);
        }
      }
      if (updateSynchedValue != null)
      {
        // SYNC_DELETE_ON_CCS_REMOVAL is responsible only for facet 
        // removal;
        // it doesn't change value of Facet_synched column. 
        ArrayList<Object[]> params = new ArrayList<Object[]>(1);
        params.add(new Object[] { updateSynchedValue, targetType, snapshotType } );
        try
        {
          final String updateSqlCmd = 
                "UPDATE em_ccs_metadata SET facet_synched = ? " +
                " WHERE target_type = ? AND snapshot_type = ?";
          TrackUtilities.executePreparedStatement(connection, updateSqlCmd,
            new int [] { 2, 1, 1 }, 
            params, null, null, true);
        } 
        catch (Exception e)
        {
          String message = "Failed to update CCS metadata facet " +
                "synchronization status to " +
                (updateSynchedValue.intValue() == 1 ? "on" : "off") +
                    ": " + e.getMessage();
          logCCSInternalError(message, e);
          throw new CCSException(message,
                      CCSException.Kind.FACET_EXCEPTION,
                      null, null, null, null, e);
        }
      }
      success = true;
    } finally {
      // A return inside finally also discards any exception thrown from the try block. With commit
      // false, callers therefore never see a CCSException raised above.
      if (!commit) return;
      if (success) {
        try { 
            connection.commit(); 
        } 
        catch (SQLException e) 
        {
          String message = "Failed to commit CCS metadata facet " +
                "synchronization changes while changing synchronization " + 
                "status to " +
                (updateSynchedValue.intValue() == 1 ? "on" : "off") +
                    ": " + e.getMessage();
          logCCSInternalError(message, e);
          throw new CCSException(message, 
            CCSException.Kind.FACET_EXCEPTION, null, null, null, null, e);
        }
      } else {
        try { 
          connection.rollback(); } 
          catch(Throwable ignore) {
            String message = "Failed to rollback CCS metadata facet " +
                "synchronization changes while changing synchronization " +
                "status to " +
                (updateSynchedValue.intValue() == 1 ? "on" : "off");
            logCCSInternalError(message,  ignore);
          }
      }
    }
  }

  /** Returns true if facet synch is set for the given config data type.
  *  @param targetType the target type
  *  @param snapshotType the snapshot type
  *  @return true if facet synchronization is on
  */
  static boolean isFacetSynced(OracleConnection connection, 
     String targetType, String snapshotType) throws CCSException
  {
    ArrayList params = new ArrayList(1);
    params.add(new Object [] { targetType, snapshotType });
    ArrayList result = null;
    try
    {
      result = 
        TrackUtilities.executePreparedStatement(connection, 
            "SELECT facet_synched FROM em_ccs_metadata " + 
            " WHERE target_type = ? AND snapshot_type = ?",
            new int[] { 1, 1 }, 
            params,
            new int [] { 2 }, 
            new int [] { 0 }, false);
    } catch (Exception e)
    {
        String message = "Failed to query CCS metadata facet synchronization " +
          "setting for target type \"" + targetType + "\" and snapshot " +
          "type \"" + snapshotType + "\": " + e.getMessage();
        logCCSInternalError(message, e);
        throw new CCSException(message, CCSException.Kind.FACET_EXCEPTION, 
          null, null, null, null, e);

    }
    if (result == null)
    {
        String message = "Failed to query CCS metadata facet " +
           "synchronization setting for target type \"" +
           targetType + "\" and snapshot type \"" + 
           snapshotType + "\": metadata is not found.";
         logCCSInternalError(message);
        throw new CCSException(message, CCSException.Kind.FACET_EXCEPTION,
            null);
    }
    // A facet_synched value of 1 means synchronization is on. Missing metadata is raised as
    // FACET_EXCEPTION.
    return ((Integer)((Object [])result.get(0))[0]).intValue() == 1;
  }

  /** Returns true if the CCS with given target type and snapshot type is 
  * either a draft or a Test of a CCS.
  *  @param targetType the target type
  *  @param snapshotType the snapshot type
  *  @return true if snapshot is for Draft or Test CCS.
  */
  private static boolean isDraftOrTestCCS(final OracleConnection connection, 
     final String targetType, final String snapshotType) throws CCSException
  {
    ArrayList params = new ArrayList(1);
    params.add(new Object[] { targetType, snapshotType });
    ArrayList result = null;
    try
    {
      result = 
        TrackUtilities.executePreparedStatement(connection, 
        "SELECT CASE WHEN draft_num != 0 OR testing_snapshot_type IS NOT NULL" + 
        "        THEN 1 ELSE 0 END " + 
        "  FROM em_ccs_metadata " + 
        " WHERE target_type = ? AND snapshot_type = ? ",
        new int[] { 1, 1 }, 
        params,
        new int [] { 2 }, 
        new int [] { 0 }, false);
    } catch (Exception e)
    {
      final String message = "Failed to query CCS metadata draft/test settings" +
        " for target type \"" + targetType + "\" and snapshot " +
        "type \"" + snapshotType + "\": " + e.getMessage();
      logCCSInternalError(message, e);
      throw new CCSException(message, CCSException.Kind.GENERAL,
        null, null, null, null, e);
    }
    if (result == null)
    {
      String message = "Failed to query CCS metadata draft/test settings for " +
           "target type \"" +
           targetType + "\" and snapshot type \"" + 
           snapshotType + "\": metadata is not found.";
      logCCSInternalError(message);
      // Missing metadata is CCS_MD_MISSING, which facetSynchOperation does not rethrow.
      throw new CCSException(message, CCSException.Kind.CCS_MD_MISSING,
                                                                      null);
    }
    return ((Integer)((Object [])result.get(0))[0]).intValue() == 1;
  }

  /** 
   * Method to handle parser lists (ids or names) and returns them as a
   * comma-separated string
   * @param list PArser List
   * @param useNames 
   * @return 
   */
  @SuppressWarnings("unchecked")
  public static String getParserValues(List<CCSParserDef> list, boolean useNames)
  {
    String values = null;
    Iterator iter = list.iterator();
    while( iter.hasNext() )
    {
      CCSParserDef parser= (CCSParserDef)iter.next();
      String val = parser.getDisplayName();
      // useNames picks display names, otherwise IDs. An empty list gives null, not an empty
      // string.
      if( !useNames)
        val = parser.getID();
      if( values == null)
      {
        values = val;
      }
      else
      {
        // The values are joined by a comma with no escaping. Example: parsers a and b give "a,b".
        values += ","+val;
      }
    }
    return values;
  }

  /** Returns the user who currently owns the given CCS.
  *  @param targetType the target type
  *  @param snapshotType the snapshot type
  *  @return CCS owner for CCS, or null if no CCS exists
  */
  static String getCCSOwner(OracleConnection connection, 
                            String targetType, String snapshotType) 
     throws RepositoryOperationException
  {
    try {
      ArrayList<Object[]> params = new ArrayList<Object[]>(1);
      params.add(new String[] { targetType, snapshotType } );
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
                   connection,
        "SELECT owner \n" +
        "  FROM em_ccs_metadata \n" +
        " WHERE target_type = ? AND snapshot_type = ?",
        new int [] { 1, 1 }, 
        params, new int[] { 1 }, null, false); 
      // A null result means no CCS exists, and null is returned.
      if (rows == null) return null;
      final Object[] row = (Object[])rows.get(0);
      return (String)row[0];
    } catch (SQLException e) {
      String message = "Failed to retrieve CCS owner for target type " +
                      targetType + " and snapshot type " +
          snapshotType + ": " + e.getMessage();
      logCCSInternalError(message, e);
      throw new RepositoryOperationException(message,null,null,null,e);
    }
  } 

  /** Returns the is_editable setting for the given target type and 
   *  CCS.
   *  @param targetType the target type
   *  @param snapshotType the snapshot type
   *  @return true if the CCS is editable, or null if no
   *  CCS exists.
   */
  static Boolean isCCSEditable(OracleConnection connection, String targetType,
    String snapshotType) throws RepositoryOperationException, CCSException
  {
    ArrayList<Object[]> params = new ArrayList<Object[]>(1);
    params.add(new String[] { targetType, snapshotType } );
    ArrayList<Object> rows = null;
    try {
      rows = TrackUtilities.executePreparedStatement(connection,
        "SELECT is_editable FROM em_ccs_metadata " + 
        " WHERE target_type = ? AND snapshot_type = ?",
        new int [] { 1, 1 }, 
        params, new int[] { 2 }, null, false); 
    } catch (SQLException e) {
      String message = "Failed to retrieve CCS is_editable setting from " + 
        "repository for target type " +
                      targetType + " and CCS " +
          snapshotType + ": " + e.getMessage();
      logCCSInternalError(message, e);
      throw new RepositoryOperationException(message,null,null,null,e);
    }
    // A null result means no CCS exists, and null is returned. Otherwise is_editable equal to 1
    // means editable.
    if (rows == null) return null;
    final Integer isEditableRepValue = 
             (Integer)((Object[])rows.get(0))[0]; 
    return isEditableRepValue == 1;
  } 
  
  /**
   * A method to list all the CE (CCS) names and snapshot types for a given TargetType
   * @param connection
   * @param targetType
   * @return
   * @throws RepositoryOperationException
   * @throws CCSException
   */
  public static List<String[]> listCENamesForTargetType(OracleConnection connection, String targetType)
          throws RepositoryOperationException, CCSException
  {
  	ArrayList<Object[]> params = new ArrayList<Object[]>(1);
          params.add(new String[] { targetType } );
          ArrayList<Object[]> rows = null;
          List<String[]> result = new ArrayList<String[]>();
          try
          {
            rows =
                TrackUtilities.executePreparedStatement(connection, "SELECT ui_name, snapshot_type " +
                "  FROM mgmt_ecm_snapshot_metadata " +
                " WHERE target_type = ? " +
                "   AND is_ccs=1 " +
                "   AND snapshot_type LIKE 'ccs#_c#_%' escape '#' "  +
                "   AND kind='P'",
                new int[] { 1 }, params,
                new int[] { 1, 1 }, null, false);
          } catch (SQLException e) {
            String message = "Failed to retrieve CE names and snap types from " +
                            "repository for target type " +
                            targetType +
                            ": " + e.getMessage();
            logCCSInternalError(message, e);
            throw new RepositoryOperationException(message, null, null, null,e );
          }

          if (rows != null)
          {
            for (Object[] row : rows)
            {
              result.add(new String[] { (String)row[0], (String)row[1]});
            }
          }
          return result;
  }
  
  /**
   * A method to list all the deployment job details of a CE. Users CEs deployment jobs and system CE deployment jobs are shown based on the job id
   * @param connection
   * @param jobId
   * @return
   * @throws RepositoryOperationException
   * @throws CCSException
   */
  public static List<String[]> listDeploymentJobDetails(OracleConnection connection, String jobId)
          throws RepositoryOperationException, CCSException
          {
  
    // A null or empty job ID switches to listing CCS deployment and undeployment jobs scheduled in
    // the last 24 hours (SYSDATE - 1).
    boolean isGoodJobId = (jobId != null && !jobId.isEmpty());
    ArrayList<Object[]> params = null; ArrayList<Object[]> rows = null;
    List<String[]> result = new ArrayList<String[]>();
    String sql = (isGoodJobId ? 
      "SELECT  h.job_id, h.status, h.start_time, h.end_time, \n" +
      "        h.job_type,  j.job_description, h.target_type, h.target_name \n" + 
      "  FROM mgmt$jobs j, mgmt$job_execution_history h \n" + 
      "  WHERE h.job_id = j.job_id and\n" +
      "        j.job_id = ? " :
      "SELECT  h.job_id, h.status, h.start_time, h.end_time, \n" +
      "        h.job_type,  j.job_description, h.target_type, h.target_name \n" + 
      "  FROM mgmt$jobs j, mgmt$job_execution_history h \n" + 
      "  WHERE h.job_id = j.job_id and\n" +
      // jobs scheduled within the last 24 hours
      "        h.scheduled_time >= SYSDATE - 1 and\n" +
      "        h.job_type in ('ccsDeploymentJob', 'ccsUndeploymentJob')");
      // The job ID is bound only for the single-job query. The other query has no placeholders, so
      // params stays null.
      if (isGoodJobId)
      {
        params = new ArrayList<Object[]>(1);
        params.add(new String[] { jobId } );
      }
      try {
        rows = TrackUtilities.executePreparedStatement(connection,
          sql,
          new int [] { 1 },
          params,
          new int [] { 1, 1, 1, 1,
                       1, 1, 1, 1 },
      null, false);
      } catch (SQLException e) {
        String message = "Failed to retrieve CE job details from repository for job ID " +
                         jobId + ": " + e.getMessage();
        logCCSInternalError(message, e);
        throw new RepositoryOperationException(message, null, null, null, e);
      }

      if (rows != null)
      {
        for(Object[] row : rows)
        {
          result.add(new String[] { (String)row[0], (String)row[1], (String)row[2],
                                    (String)row[3], (String)row[4], (String)row[5],
                                    (String)row[6], (String)row[7] });
        }

      }
      return result; 
    }
  /**
   * A method to list all the deployment job details of a user defined metric extension. 
   * @param connection
   * @param operationId
   * @return
   * @throws RepositoryOperationException
   * @throws CCSException
   */
   public static List<String[]> listMEDeploymentJobDetails(OracleConnection connection, String operationId)
          throws RepositoryOperationException, CCSException
          {
  
    // A null or empty operation ID lists config metric extension operations (storage table
    // EM_CCS_DATA_SOURCE) submitted in the last 24 hours.
    boolean isGoodOpId = (operationId != null && !operationId.isEmpty());
    ArrayList<Object[]> params = null; ArrayList<Object[]> rows = null;
    List<String[]> result = new ArrayList<String[]>();
    String sql = (isGoodOpId ? 
      "SELECT operation_id, execution_status, submission_timestamp," +
      "        last_updated_timestamp, operation_type, me_name, target_type," +
      "        target_name" +
      "   FROM gc_mext_deploy_operations" +
      "  WHERE operation_id = ? " :
      "SELECT do.operation_id, do.execution_status, do.submission_timestamp," +
      "        do.last_updated_timestamp, do.operation_type, do.me_name, do.target_type," +
      "         do.target_name" +
      "    FROM gc_mext_deploy_operations do," +
      "        em_metric_groups mg" +
      "  WHERE do.me_name = mg.metric_group_name" +
      "    AND do.target_type = mg.target_type" +
      "    AND do.submission_timestamp >= SYSDATE - 1" +
      "     AND mg.is_config = 1" +
      "    AND mg.storage_table_name = 'EM_CCS_DATA_SOURCE' ");
      if (isGoodOpId)
      {
        params = new ArrayList<Object[]>(1);
        params.add(new String[] { operationId } );
      }
      try {
        rows = TrackUtilities.executePreparedStatement(connection,
          sql,
          new int [] { 1 },
          params,
          new int [] { 1, 1, 1, 1,
                       1, 1, 1, 1 },
      null, false);
      } catch (SQLException e) {
        String message = "Failed to retrieve ME job details from repository for operation ID " +
                         operationId + ": " + e.getMessage();
        logCCSInternalError(message, e);
        throw new RepositoryOperationException(message, null, null, null, e);
      }

      if (rows != null)
      {
        for(Object[] row : rows)
        {
          result.add(new String[] { (String)row[0], (String)row[1], (String)row[2],
                                    (String)row[3], (String)row[4], (String)row[5],
                                    (String)row[6], (String)row[7] });
        }

      }
      return result;
   }
  
  
  /**
   * A utility method to identify whether a metric is a CCs Metric or a System ME metric
   * @param metricName
   * @return
   */
  public static boolean isCCSMetric(String metricName)
  {
    // A metric is a CCS metric when its name starts with "ccs_". Null is never one.
    return metricName != null && metricName.startsWith("ccs_");
  }
  
  /**
   * Returns the CCS metrics (metric name to display name) applicable to the
   * given target type and the given list of system metric extension
   * metric group names.
   * 
   * @param targetType
   * @param systemMEMetricGroupNameList
   * @param conn
   * @return
   * @throws SQLException 
   */
  public static Map<String, String> getApplicableCCSMext( String targetType, 
                                                          List systemMEMetricGroupNameList,
                                                          java.sql.Connection conn) 
        throws SQLException 
  {
    Map<String, String> applicableCCSMext = new HashMap<String, String>();
    OracleCallableStatement stmt = null;
    ResultSet ccsMetricsCur = null;
    try 
    {
      String query =  
      "begin EM_ECM_CCS_PKG.GET_APPLICABLE_CCS( p_target_type => ?, " +
      "                                         p_metric_name_array => ?, " +
      "                                         p_ccs_metrics_cur => ?); end; ";
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.clearParameters();
      
      // create ARRAY of strings
      String[] metricNamesArray = new
        String[systemMEMetricGroupNameList.size()];
      systemMEMetricGroupNameList.toArray(metricNamesArray);
      
      // array creation
      ArrayDescriptor metricNamesArrayDesc = 
        ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
      Array metricNamesARRAY = new ARRAY(metricNamesArrayDesc, conn, metricNamesArray);
      
      stmt.setString(1, targetType);
      stmt.setArray(2, metricNamesARRAY);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();

      ccsMetricsCur = stmt.getCursor(3);
      // Columns are found by name, so the cursor must expose metric_name and metric_display_name.
      // A repeated metric name keeps its last label.
      int metricNameIdx = ccsMetricsCur.findColumn("metric_name");
      int metricNameLabelIdx = ccsMetricsCur.findColumn("metric_display_name");
      while(ccsMetricsCur != null && ccsMetricsCur.next())
      {
        String metricName = ccsMetricsCur.getString(metricNameIdx);
        String metricNameLabel = ccsMetricsCur.getString(metricNameLabelIdx);
        applicableCCSMext.put(metricName, metricNameLabel);
      }
      
    } 
    finally 
    {
      JDBCUtil.close(ccsMetricsCur);
      JDBCUtil.close(stmt);
    }
    return applicableCCSMext;
  }

  /** Returns the is_syncable setting for the given target type and
   *  CCS.
   *  @param targetType the target type
   *  @param snapshotType the snapshot type
   *  @return the is_syncable property, or null if no CCS exists.
   */
  public static Boolean isSyncableCE(OracleConnection conn, String targetType,
      String snapshotType) throws RepositoryOperationException, CCSException
  {
    ArrayList<Object[]> params = new ArrayList<Object[]>(1);
    params.add(new String[] { targetType, snapshotType } );
    ArrayList<Object> rows = null;
    try {
      rows = TrackUtilities.executePreparedStatement(conn,
        "SELECT is_syncable " +
        "  FROM em_ccs_metadata " + 
        " WHERE target_type = ? " +
        "   AND snapshot_type = ? ",
        new int [] { 1, 1 }, 
        params, new int[] { 2 }, null, false); 
    } catch (SQLException e) {
      String message = "Failed to retrieve CE is_syncable setting from " + 
        "repository for target type " +
                      targetType + " and CCS " +
          snapshotType + ": " + e.getMessage();
      logCCSInternalError(message, e);
      throw new RepositoryOperationException(message,null,null,null,e);
    }
    if (rows == null) return null; // corresponding CCS not found
    final Integer isSyncableRepValue = 
             (Integer)((Object[])rows.get(0))[0]; 
    // An is_syncable value of 1 means the CE is syncable.
    return (isSyncableRepValue == 1);
  }

  // Internal error logging methods for use by CC package classes.
  public static void logCCSInternalError(String message)
  {
    oracle.sysman.eml.ecm.snap.LogUtil.
           logInternalError(s_logger, "ECM: CCS: ", message, null);
  }

  static void logCCSUserError(String message)
  {
    oracle.sysman.eml.ecm.snap.LogUtil.
           logUserError(s_logger, "ECM: CCS: ", message, null);
  }

  public static void logCCSUserWarning(String message)
  {
    oracle.sysman.eml.ecm.snap.LogUtil.
           logUserWarning(s_logger, "ECM: CCS: ", message, null);
  }

  public static void logCCSInternalError(String message, Throwable t)
  {
    oracle.sysman.eml.ecm.snap.LogUtil.
           logInternalError(s_logger, "ECM: CCS: ", message, t);
  }

  static void logCCSUserError(String message, Throwable t)
  {
    oracle.sysman.eml.ecm.snap.LogUtil.
           logUserError(s_logger, "ECM: CCS: ", message, t);
  }

  static void logCCSUserWarning(String message, Throwable t)
  {
    oracle.sysman.eml.ecm.snap.LogUtil.
           logUserWarning(s_logger, "ECM: CCS: ", message, t);
  }

  /** Returns the name of the Enterprise Manager repository owner schema.
   *  @throws RepositoryOperationException with the low level exception
   *  if the schema name cannot be returned.
   */
  static String getRepositoryOwner(Connection conn)
    throws RepositoryOperationException
  {
    OracleCallableStatement cstmt = null;
    try {
      cstmt = (OracleCallableStatement)
              conn.prepareCall("BEGIN ? := mgmt_user.get_repository_owner;"
                             + "END;");
      cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      cstmt.execute();
      // The repository owner schema name comes from mgmt_user.get_repository_owner. The statement
      // is always closed.
      String repositoryOwner = cstmt.getString(1);
      return repositoryOwner;
    } catch (SQLException e) {
      String message = "Failed to obtain repository owner: " + e.getMessage();
      logCCSInternalError(message, e);
      throw new RepositoryOperationException(message,null,null,null,e);
    } finally {
      JDBCUtil.close(cstmt);
    }
  }

}
