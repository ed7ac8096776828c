package oracle.sysman.emo.dblinks;

import java.sql.Connection;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Credentials for connecting one database to another.
 */
public class DBLinkUtil
{
  public static final String DB_CREDS_MONITORING = "DBCredsMonitoring";

  /**
   * The credential with which the repository monitors the database target.
   */
  public static EMCredential getEMMonitoringCredential(Connection repConn, String targetName, String targetType)
    throws EMCredentialException
  {
    return EMSecurityContext.getCredentialService().getMonitoringCredential(repConn, targetName, targetType,
                                                                            DB_CREDS_MONITORING);
  }
}
