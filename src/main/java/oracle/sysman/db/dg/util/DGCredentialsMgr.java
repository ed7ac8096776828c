package oracle.sysman.db.dg.util;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The database credentials that the Data Guard pages of one user have collected, by target name:
 * each an array {user, password, role[, ..., credential type]}, or a credential reference; and the
 * SQL to run on a database before and after the pages' operations on it.
 */
public class DGCredentialsMgr extends Hashtable<String, Object>
{
  protected ResourceBundle m_DGBundle;
  protected String m_loginUserName;

  private Map<String, EMCredentialReference> m_credRefs = new HashMap<String, EMCredentialReference>();
  private Map<String, String[]> m_preSql = new HashMap<String, String[]>();
  private Map<String, String[]> m_postSql = new HashMap<String, String[]>();

  public DGCredentialsMgr(ResourceBundle bundle)
  {
    m_DGBundle = bundle;
  }

  public void setBundle(ResourceBundle bundle)
  {
    m_DGBundle = bundle;
  }

  /** The console user whose credentials these are. */
  public void setLoginUserName(String loginUserName)
  {
    m_loginUserName = loginUserName;
  }

  public void addCredentials(String name, Object[] creds)
  {
    put(name, creds);
  }

  /** The credentials collected for the name, or null. */
  public Object[] getCredentials(String name)
  {
    Object creds = name == null ? null : get(name);
    return creds instanceof Object[] ? (Object[]) creds : null;
  }

  /** The credentials collected for the target, or null. */
  public Object[] getCredentials(String targetName, String targetType, OracleConnection repConn)
  {
    return getCredentials(targetName);
  }

  /** The credentials collected for the target, or null. */
  public Object[] getCredentials(String targetName, String targetType, PageInfo pageInfo)
  {
    return getCredentials(targetName);
  }

  /** The credentials collected for the name; none is an error that names it. */
  public Object[] getCredentialsException(String name) throws VxxStandbyException
  {
    Object[] creds = getCredentials(name);
    if (creds == null)
    {
      Object[] args = { name };
      throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", args, m_DGBundle));
    }
    return creds;
  }

  public void addCredRef(String name, EMCredentialReference ref)
  {
    m_credRefs.put(name, ref);
  }

  /** The credential reference collected for the name, or null. */
  public EMCredentialReference getCredRef(String name)
  {
    return name == null ? null : m_credRefs.get(name);
  }

  /** The credential of the reference collected for the target, or null. */
  public EMCredential getCredentials(String targetName, String targetType)
  {
    EMCredentialReference ref = getCredRef(targetName);
    if (ref == null)
      return null;
    try
    {
      return ref.getCredential();
    }
    catch (EMCredentialException e)
    {
      StandbyUtil.logger.error("DGCredentialsMgr.getCredentials: " + targetName + " (" + targetType + ")", e);
      return null;
    }
  }

  /** Adds SQL to run on the database before the pages' operations on it. */
  public void addPreSql(String name, String[] sql)
  {
    m_preSql.put(name, sql);
  }

  public String[] getPreSql(String name)
  {
    return m_preSql.get(name);
  }

  /** Adds SQL to run on the database after the pages' operations on it. */
  public void addPostSql(String name, String[] sql)
  {
    m_postSql.put(name, sql);
  }

  public String[] getPostSql(String name)
  {
    return m_postSql.get(name);
  }
}
