package oracle.sysman.db.rac.util;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * Gives the monitoring credential of a database target: the name of its credential set and the
 * credential that the target's monitoring connects with.
 */
public class TargetUtilFactory
{
  /** The monitoring credential set of the database targets. */
  public static final String DB_MONITORING_CRED_SET = "DBCredsMonitoring";

  private static final TargetUtilFactory s_instance = new TargetUtilFactory();

  public static TargetUtilFactory instance()
  {
    return s_instance;
  }

  /**
   * The monitoring credential set name of the target type and the database credential of the
   * user, with its password and role.
   */
  public NameValuePair<String, EMCredential> getMonitoringCredNameNCredentialObject(String targetType, String userName,
                                                                                     String password, String role)
    throws EMCredentialException
  {
    return new NameValuePair<String, EMCredential>(DB_MONITORING_CRED_SET, DBCreds.createDBCreds(userName, password, role));
  }

  /** The discovered target of the instance. */
  public Target getTarget(TargetInstance instance)
  {
    return new Target(instance);
  }
}
