package oracle.sysman.emSDK.core.mext.model.util;

import java.sql.SQLException;

import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Util class to log audit records for metric extensions.
 */
public class MextAuditUtil
{
  /**
   * Each name is passed to the audit service as the operation string, so renaming a constant
   * changes which audit setting applies.
   */
  public static enum OPERATION {CREATE_MEXT,
                                UPDATE_MEXT,
                                DELETE_MEXT, 
                                PUBLISH_MEXT, 
                                ATTACH_MEXT, 
                                DETACH_MEXT, 
                                GRANT_EDIT_MEXT, 
                                GRANT_FULL_MEXT, 
                                REVOKE_EDIT_MEXT,
                                REVOKE_FULL_MEXT,
                                UPDATE_OWNER_MEXT,
                                LIST_PRIV_MEXT};
  public static enum MODE{SUCCESS, FAILURE};
                                
  /**
   * API to be used by clients to add to the audit records for mext
   * @param mextName The name in the mext entity
   * @param mextVersion The version in the mext identity
   * @param targetType The target type in the mext entity
   * @param targetName The target on which the operation has been performed
   * @param agentUrl The agent url on which the operation has been performed
   * @param op The operation type.
   * @param msg The audit message
   * @param mode The operation mode.
   * @param logger The logger object to be used for logging errors during audit operation.
   */
  public static void auditLog(String mextName, String mextVersion, String targetType, 
                              String targetName, String agentUrl, OPERATION op, String msg, MODE mode, Logger logger)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    AuditService as = null; 
    if(sc != null)
    {
      as = sc.getAuditService();
    }
    
    // Without a security context or an audit service, the audit is skipped and only a warning is
    // logged.
    if(as == null)
    {
      if(logger != null)
      {
        logger.warning("Failed to get the audit service", new Object []{});
      }
      return;
    }
    
    AuditRecord audRecord = null;
    
    // Records are built and written only when auditing is enabled for this operation.
    if(as.isAuditOn(op.toString()))
    {
      audRecord = new AuditRecord(op.toString(), mode.equals(MODE.SUCCESS)? "SUCCESS":"FAILURE");
      audRecord.setOperationMessage(msg);
      audRecord.setEvtSuppData1(mextName);
      audRecord.setEvtSuppData2(mextVersion);
      audRecord.setEvtSuppData3(targetType);

      // Target name and agent URL are optional; their supplementary fields stay unset when null.
      if(targetName != null)
      {
        audRecord.setEvtSuppData4(targetName);
      }

      if(agentUrl != null)
      {
        audRecord.setEvtSuppData5(agentUrl);
      }

      try
      {
        if(mode.equals(MODE.SUCCESS))
        {
          // The second argument is 0 for a successful operation and 1 for a failed one.
          as.auditLog(audRecord, 0);
        }
        else 
        {
          as.auditLog(audRecord, 1);
        }
      }
      catch(SQLException e)
      {
        if(logger != null)
        {
          logger.warning("Failed to add the audit record: "+msg, e);
        }
      }
    }
  }
}
