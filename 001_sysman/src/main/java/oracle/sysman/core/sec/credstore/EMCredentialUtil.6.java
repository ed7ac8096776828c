package oracle.sysman.core.sec.credstore;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil
{

  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.
    SubComponent.CREDSTORE, EMCredentialUtil.class
    );

  /**
   * The search type used when looking up a credential by storage provider.
   */
  public static int GET_CREDREF_BY_STORAGE_PROVIDER = 4;


  public static void deleteCredential(Connection conn, String credid, boolean force) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: guid:" + credid);
    }

    CallableStatement cstmt = null;
    EMCredentialReference ref = null;
    EMCredentialInfo eci = null;
    EMCredential cred = null;
    AuditService as = null;
    AuditRecord audRecord = null;
    EMSecurityContext sc = null;
    boolean opSuccess = false;

    try
    {
      sc = EMSecurityContext.getSecurityContext();
      as = sc.getAuditService();

      ref = getCredentialReference(conn, credid);
      // Credential details are read before the delete so that both the success and failure audit
      // records can still describe the credential after the row is gone.
      eci = ((EMCredentialReferenceImpl)ref).getCredentialInfo(true);
      cred = (EMCredential)ref.getCredential(true);

      String sql = "BEGIN EM_CREDENTIAL.delete_nc_cred(?, ?, ?); END;";

      cstmt = conn.prepareCall(sql);

      cstmt.setString(1, credid);

      if (force)
      {
        // The force flag is passed to PL/SQL as 1 or 0, not as a boolean.
        cstmt.setInt(2, 1);
      }

      else
      {
        cstmt.setInt(2, 0);
      }

      // The procedure reports callback errors through this out parameter, a SQL ARRAY of the
      // GC_CRED_CBK_ERR_ARRAY type; 2003 is the JDBC ARRAY type code.
      cstmt.registerOutParameter(3, 2003 /*oracle.jdbc.OracleTypes.ARRAY*/, "GC_CRED_CBK_ERR_ARRAY");

      cstmt.execute();

      ARRAY cbkErrArray = (ARRAY)cstmt.getArray(3);
      // Each element is a STRUCT whose attributes createException reads by position.
      Object[] errors = (Object[])((Object[])cbkErrArray.getArray());

      // The first callback error reported by the procedure aborts the delete
      if (errors.length != 0)
      {
        for (int j = 0;
             j < errors.length;
             j++)
        {
          STRUCT oneError = (STRUCT)errors[j];
          Object[] errDetails = oneError.getAttributes();
          EMCredentialException e = createException(errDetails);
          throw e;
        }

      }

      if ((as != null) && (as.isAuditOn("DELETE_NAMED_CREDENTIAL")))
      {
        audRecord = new AuditRecord("DELETE_NAMED_CREDENTIAL", "SUCCESS");
        audRecord.setPrimaryObject(cred.getCredTypeName(), eci.getCredName(),
                                   eci.getCredName());
        audRecord.setTargetName(((EMCredentialReferenceImpl)ref).getTargetName());
        audRecord.setTargetType(((EMCredentialReferenceImpl)ref).getTargetType());
        audRecord.setEvtSuppData1(eci.getCredDescription());
        // Any scope other than global or instance is labelled "One Task".
        audRecord.setEvtSuppData2((eci.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL) ?
                                  "Global" :
                                  ((eci.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) ?
                                   "Instance" : "One Task"));
        audRecord.setEvtSuppData3(cred.getTargetUsername());
        audRecord.setOperationMessage("Named credential " + eci.getCredName() +
                                      " Deleted");
        as.auditLog (audRecord, 0);
      }

      opSuccess = true;
    }

    catch (SQLException e)
    {
      // Known procedure error codes map to specific exception kinds: 20221 becomes
      // InsufficientPrivilege with key "NO_PRIV", 20214 becomes CallBackFailed. Any other code is
      // reported as a generic SQLError that keeps the cause.
      if (e.getErrorCode() == 20221)
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.
                                        InsufficientPrivilege, e.getMessage(), e,
                                        "NO_PRIV");
      }
      if (e.getErrorCode() == 20214)
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.
                                        CallBackFailed, e.getMessage());
      }
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,
                                      e.getMessage(), e);
    }

    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
      {
        if (opSuccess)
        {
          s_log.debug("Exit: success: guid:" + credid);
        }

        else
        {
          s_log.debug("Exit: fail: guid:" + credid);
        }
      }
      try
      {
        // A failure record is written only when the credential and its info were fetched; if the
        // reference lookup itself failed, nothing is audited. Callback errors thrown above are not
        // SQLExceptions, so they pass through the catch unchanged but still reach this block.
        if ((as != null) && as.isAuditOn("DELETE_NAMED_CREDENTIAL") && !opSuccess && cred != null && eci != null)
        {
          audRecord = new AuditRecord("DELETE_NAMED_CREDENTIAL", "FAILURE");
          audRecord.setPrimaryObject(cred.getCredTypeName(), eci.getCredName(),
                                     eci.getCredName());
          audRecord.setTargetName(((EMCredentialReferenceImpl)ref).getTargetName());
          audRecord.setTargetType(((EMCredentialReferenceImpl)ref).getTargetType());
          audRecord.setEvtSuppData1(eci.getCredDescription());
          audRecord.setEvtSuppData2((eci.getCredScope() ==
                                     EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL) ? "Global" :
                                    ((eci.getCredScope() ==
                                      EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) ?
                                     "Instance" : "One Task"));
          audRecord.setEvtSuppData3(cred.getTargetUsername());
          audRecord.setOperationMessage("Named credential " + eci.getCredName() +
                                        " Deleted");
          // The second argument is 1 here and 0 on the success path.
          as.auditLog (audRecord, 1);
        }
      }

      catch (SQLException ex)
      {
        // An exception thrown from a finally block replaces any exception already propagating from
        // the try or catch.
        throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,
                                        ex.getMessage(), ex);
      }
    }
  }


  /**
   * errDetails is read by position: [0] code, [1] bundle name, [2] message id, [3] optional
   * argument ARRAY, [4] fallback message text. The result always has kind CallBackFailed.
   */
  private static EMCredentialException createException(Object[] errDetails) throws
    SQLException
  {
    Object errCode = errDetails[0];
    String bundlename = (String)errDetails[1];
    String nlsid = (String)errDetails[2];
    ARRAY argsarr = (ARRAY)errDetails[3];
    Object[] args = null;

    // A null argument array leaves args null for the lookup rather than empty.
    if (argsarr != null)
    {
      args = (Object[])((Object[])argsarr.getArray());
    }

    String msg = (String)errDetails[4];

    // A localized message is built only when both the bundle and the message id are present.
    // Otherwise the raw message from the procedure is used, and it may itself be null.
    if ((bundlename != null) && (nlsid != null))
    {
      String msg2 = getLocalizedString(bundlename, nlsid, args, msg);

      EMCredentialException e = new EMCredentialException(EMCredentialException.
        ErrorCode.CallBackFailed, msg2);
      return e;
    }

    EMCredentialException e = new EMCredentialException(EMCredentialException.
      ErrorCode.CallBackFailed, msg);
    return e;

  }

  public static EMCredentialReference getCredentialReference(int searchType, String guid, String owner,
                                                              String name, String targetName, String targetType)
    throws EMCredentialException
  {
    return getCredentialReference(searchType, guid, owner, name, false, targetName, targetType);
  }

  /**
   * Opens its own connection from the security context and always closes it. The overloads that
   * take a Connection leave closing it to the caller.
   */
  public static EMCredentialReference getCredentialReference(int searchType, String guid, String owner, String name,
                                                              boolean shallowFetch, String targetName, String targetType)
    throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    Connection conn = null;

    try
    {
      conn = EMSecurityContext.getConnection();
      return getCredentialReference(conn, searchType, guid, owner, name, shallowFetch, targetName, targetType);
    }

    catch (SQLException e)
    {
      // The original SQLException is kept as the cause, but the message is the fixed text "SQL
      // Error".
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,
                                      "SQL Error", e);
    }

    finally
    {
      JDBCUtil.close(conn);
    }
  }

  public static EMCredentialReference getCredentialReference(Connection conn,
    int searchType, String guid, String owner, String name, String targetName, String targetType)
    throws EMCredentialException
  {
    return getCredentialReference(conn, searchType, guid, owner, name, false, targetName, targetType);
  }

  public static EMCredentialReference getCredentialReference(Connection conn,
    int searchType, String guid, String owner, String name, boolean shallowFetch, String targetName, String targetType)
    throws EMCredentialException
  {
    // Callers of the overloads without an audit flag always get auditing turned on.
    boolean audit = true;
    return getCredentialReference(conn, searchType, guid, owner, name, shallowFetch,
                                  targetName, targetType, (String)null, audit);
  }

  /**
   * Never throws. Any failure, including an EMCredentialException, is logged at info level and
   * turned into a null return, so callers must check for null.
   */
  private static EMCredentialReference getStorageAccessCred(Connection conn,
    String storageProvider, String owner, boolean audit)
    throws EMCredentialException
  {
    try
    {
      // Only the owner and the storage provider select the credential here; the guid, name and
      // target arguments are passed as null.
      return getCredentialReference(conn, GET_CREDREF_BY_STORAGE_PROVIDER, null, owner, null, false, null, null, storageProvider, audit);
    }

    catch (Exception e)
    {
      s_log.info("Failed to fetch access credential for " + storageProvider +
                 " using " + owner, e);
    }
    return null;
  }

  public static EMCredentialReference getCredentialReference(Connection conn,
    int searchType, String guid, String owner, String name, String targetName, String targetType, boolean audit)
    throws EMCredentialException
  {
    return getCredentialReference(conn, searchType, guid, owner, name, false, targetName, targetType, (String)null, audit);
  }

  public static EMCredentialReference getCredentialReference(Connection conn,
    int searchType, String guid, String owner, String name, boolean shallowFetch, String targetName, String targetType, boolean audit)
    throws EMCredentialException
  {
    return getCredentialReference(conn, searchType, guid, owner, name, shallowFetch,
                                  targetName, targetType, (String)null, audit);
  }
}
