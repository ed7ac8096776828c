package oracle.sysman.emo.util.dbclone;

import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The attributes of a database clone: the source and destination Oracle homes, names and
 * backup set location, whether the backup set is kept, and the clone's initialization
 * parameters. A kind of clone (a standby, ...) extends it with its own attributes.
 */
public class DBCloneAttributes
{
  protected String m_srcOracleHome;
  protected String m_destOracleHome;
  protected String m_destDbName;
  protected String m_destSid;
  protected String m_globalName;
  protected String m_destBsLocation;
  protected boolean m_sameHost = false;
  protected boolean m_retainBackupSet = false;
  protected InitParamAttributes m_initParam;
  protected String m_destHostName;
  protected String m_listenerHost;
  protected EMCredentialReference m_srcDBCredRef;

  protected void setSrcOracleHome(String oracleHome)
  {
    m_srcOracleHome = oracleHome;
  }

  public String getSrcOracleHome()
  {
    return m_srcOracleHome;
  }

  protected void setDestOracleHome(String oracleHome)
  {
    m_destOracleHome = oracleHome;
  }

  public String getDestOracleHome()
  {
    return m_destOracleHome;
  }

  public void setDestSid(String sid)
  {
    m_destSid = sid;
  }

  public String getDestSid()
  {
    return m_destSid;
  }

  public void setDestHostName(String hostName)
  {
    m_destHostName = hostName;
  }

  public String getDestHostName()
  {
    return m_destHostName;
  }

  /**
   * The host of the listener that the new database registers with, where it is not the
   * destination host itself (a cluster's SCAN, a virtual host name); null otherwise.
   */
  public void setListenerHost(String hostName)
  {
    m_listenerHost = hostName;
  }

  public String getListenerHost()
  {
    return m_listenerHost;
  }

  public void setSrcDBCredRef(EMCredentialReference credRef)
  {
    m_srcDBCredRef = credRef;
  }

  public EMCredentialReference getSrcDBCredRef()
  {
    return m_srcDBCredRef;
  }

  public String getDestPort()
  {
    return "1521";
  }

  public String getDestProtocol()
  {
    return "TCP";
  }

  /**
   * The connect descriptor of the new database: its SID through the listener's host (the
   * destination host when there is no other) and port; null when it can't be built.
   */
  public String getDestTNSAddr()
  {
    String host = m_listenerHost != null ? m_listenerHost : m_destHostName;
    try
    {
      return DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(host, getDestProtocol(), getDestPort(),
                                                                         m_destSid, null, true);
    }
    catch (InvalidArgumentException | SQLException e)
    {
      return null;
    }
  }

  /**
   * The log files as the clone names them on the destination; as given, unless a kind of clone
   * renames them.
   */
  protected DatabaseFileItem[] postProcessLogfiles(DatabaseFileItem[] fileItems)
  {
    return fileItems;
  }

  protected InitParamAttributes getInitParametersAttr()
  {
    if (m_initParam == null)
    {
      m_initParam = new InitParamAttributes(this);
    }
    return m_initParam;
  }
}
