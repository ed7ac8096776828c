package oracle.sysman.db.dg.util;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The host credentials that the Data Guard pages of one user have collected, by host (or by a
 * key such as HOST_OBSERVER_CACHE_KEY): each an array whose first element is the credential
 * reference.
 */
public class DGHostCredentialsMgr extends DGCredentialsMgr
{
  public DGHostCredentialsMgr(ResourceBundle bundle)
  {
    super(bundle);
  }

  /** The credential reference of host credentials, or null. */
  public static EMCredentialReference getCredRef(Object[] creds)
  {
    if (creds == null || creds.length == 0 || !(creds[0] instanceof EMCredentialReference))
      return null;
    return (EMCredentialReference) creds[0];
  }

  /** The credentials collected for the host; none is an error that names it. */
  @Override
  public Object[] getCredentialsException(String host) throws VxxStandbyException
  {
    Object[] creds = getCredentials(host);
    if (creds == null)
    {
      Object[] args = { host };
      throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", args, m_DGBundle));
    }
    return creds;
  }

  /**
   * The credentials collected for the host of the database, or null; with allInstances, for the
   * host of each of its instances. This manager holds the credentials of one console user, so the
   * repository and the user's name add nothing to the lookup.
   */
  public Object[] getCredentials(DBInfo dbInfo, ConfigBean configBean, OracleConnection repConn, String userName,
                                 boolean allInstances)
  {
    return getCredentials(dbInfo, configBean, allInstances);
  }

  /** The credentials collected for the host of the database, or null. */
  public Object[] getCredentials(DBInfo dbInfo, ConfigBean configBean)
  {
    return getCredentials(dbInfo, configBean, false);
  }

  /**
   * The credentials collected for the host of the database, or null. With allInstances, a
   * database of several instances needs them for the host of each instance.
   */
  public Object[] getCredentials(DBInfo dbInfo, ConfigBean configBean, boolean allInstances)
  {
    StandbyTargetInfo targetInfo = dbInfo.getDBTargetInfo();
    String host = (targetInfo != null && targetInfo.hostName != null) ? targetInfo.hostName : dbInfo.getHostName();
    Object[] creds = getCredentials(host);
    if (creds == null || !allInstances)
      return creds;
    Vector instances = dbInfo.getInstanceList();
    for (int i = 0; i < instances.size(); i++)
    {
      String instHost = ((InstanceInfo) instances.elementAt(i)).getHostName();
      if (instHost != null && getCredentials(instHost) == null)
        return null;
    }
    return creds;
  }
}
