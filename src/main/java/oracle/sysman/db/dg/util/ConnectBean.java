package oracle.sysman.db.dg.util;

import java.sql.Connection;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The Data Guard login page: which database or host the user logs in to, the credentials entered
 * (user, password, role and connect string, or the credential segments of the page), and the
 * texts the page shows. The page's values are set from the request by name.
 */
public class ConnectBean
{
  private DBInfo m_dbInfo;
  private String m_connectTarget;
  private String m_connectTargetType;
  private String m_cacheTarget;
  private String m_connectString;
  private String m_userName;
  private String m_password;
  private String m_role;
  private String m_credType;
  private String m_title;
  private String m_header;
  private String m_connectMsg;
  private EMCredentialReference m_dbCreds;
  private Object[] m_hostCreds;
  private EMCredsSegmentBean m_dbCredsBean;
  private EMCredsSegmentBean m_dbHostCredsBean;
  private EMCredsSegmentBean m_hostCredsBean;

  public ConnectBean()
  {
  }

  /**
   * Sets the database or host the user logs in to; for a database login, the page's database
   * credential segment is made for it.
   */
  public void initCreds(PageInfo pageInfo, String target, String targetType, boolean dblogin)
  {
    m_connectTarget = target;
    m_connectTargetType = targetType;
    if (dblogin)
    {
      m_dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("dgDBCreds");
      m_dbCredsBean.setTarget(target, targetType);
    }
  }

  /** Makes the page's credential segment for the host of the database being logged in to. */
  public void initDBCredsBean(String name, boolean required)
  {
    initDBHostCredsBean(m_connectTarget, m_connectTargetType, name);
  }

  /** Makes the page's credential segment for the host of the database target. */
  public void initDBHostCredsBean(String target, String targetType, String name)
  {
    m_dbHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(name);
    if (target != null)
      m_dbHostCredsBean.setTarget(target, targetType);
  }

  /** Makes the page's credential segment for a host login. */
  public void initHostCredsBean(String host, String hostType, String name)
  {
    m_hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(name);
    m_hostCredsBean.setTarget(host, hostType);
  }

  /** Takes the host credentials from the segment the user filled in. */
  public void initHostCreds(EMCredsSegmentBean credBean)
  {
    try
    {
      m_hostCreds = (credBean == null) ? null : new Object[] { credBean.getCredentialReference() };
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("ConnectBean.initHostCreds: " + e.getMessage());
      m_hostCreds = null;
    }
  }

  /**
   * Connects to the database being logged in to: with the credential of the segment when one was
   * given, else as the user, password and role entered. Null when it fails.
   */
  public EMConnection login(PageInfo pageInfo)
  {
    try
    {
      Connection conn;
      if (m_dbCreds != null)
      {
        EMCredential cred = m_dbCreds.getCredential();
        conn = DBConnectionUtil.getConnection(m_connectTarget, m_connectTargetType, cred,
                                              StandbyUtil.getRepConnection(pageInfo));
      }
      else
      {
        conn = DBConnectionUtil.getConnection(m_connectTarget, m_connectTargetType, m_userName, m_password,
                                              m_role, StandbyUtil.getRepConnection(pageInfo));
      }
      if (conn == null)
        return null;
      return conn instanceof EMConnection ? (EMConnection) conn : new ConnectionWrapper((OracleConnection) conn, null);
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("ConnectBean.login: " + m_connectTarget + ": " + e.getMessage());
      return null;
    }
  }

  public DBInfo getDBInfo()
  {
    return m_dbInfo;
  }

  public void setDBInfo(DBInfo dbInfo)
  {
    m_dbInfo = dbInfo;
  }

  public String getConnectTarget()
  {
    return m_connectTarget;
  }

  public void setConnectTarget(String target)
  {
    m_connectTarget = target;
  }

  public String getConnectTargetType()
  {
    return m_connectTargetType;
  }

  /** The key the host credentials are kept under, when not the connect target. */
  public String getCacheTarget()
  {
    return m_cacheTarget;
  }

  public void setCacheTarget(String key)
  {
    m_cacheTarget = key;
  }

  public String getConnectString()
  {
    return m_connectString;
  }

  public void setConnectString(String connectString)
  {
    m_connectString = connectString;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public void setUserName(String userName)
  {
    m_userName = userName;
  }

  public String getPassword()
  {
    return m_password;
  }

  public void setPassword(String password)
  {
    m_password = password;
  }

  public String getRole()
  {
    return m_role;
  }

  public void setRole(String role)
  {
    m_role = role;
  }

  /** The type of the credential entered (such as DBKerberosCreds), or null. */
  public String getCredType()
  {
    return m_credType;
  }

  public void setCredType(String credType)
  {
    m_credType = credType;
  }

  public void setDBCreds(EMCredentialReference ref)
  {
    m_dbCreds = ref;
  }

  public Object[] getHostCreds()
  {
    return m_hostCreds;
  }

  public EMCredsSegmentBean getDBCredsBean()
  {
    return m_dbCredsBean;
  }

  public EMCredsSegmentBean getDBHostCredsBean()
  {
    return m_dbHostCredsBean;
  }

  public EMCredsSegmentBean getHostCredsBean()
  {
    return m_hostCredsBean;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  public void setHeader(String header)
  {
    m_header = header;
  }

  public void setConnectMsg(String msg)
  {
    m_connectMsg = msg;
  }

  private java.util.Hashtable<String, String> m_errors;

  /** The warnings that the login page shows above its fields. */
  public void setErrors(java.util.Hashtable<String, String> errors)
  {
    m_errors = errors;
  }

  public java.util.Hashtable<String, String> getErrors()
  {
    return m_errors;
  }
}
