package oracle.sysman.db.datasecurity.tde.service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.datasecurity.tde.HSM;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.Wallet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * What the encryption pages found when they last read the target database's keystore: whether
 * the database has containers, whether the connection was to its root, the container's id, and
 * the keystore itself.
 */
public class TDEInitializationService
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(TDEInitializationService.class);

  private static final TDEInitializationService s_instance = new TDEInitializationService();

  private boolean m_cdbEnabled = false;
  private boolean m_root = false;
  private int m_containerId = -1;

  public static TDEInitializationService getInstance()
  {
    return s_instance;
  }

  public synchronized boolean isCdbEnabled()
  {
    return m_cdbEnabled;
  }

  public synchronized boolean isRoot()
  {
    return m_root;
  }

  /** The container's id; -1 until a container database has been read. */
  public synchronized int getContainerId()
  {
    return m_containerId;
  }

  /**
   * Reads the database's containers and its keystore (V$ENCRYPTION_WALLET): a hardware keystore
   * (type HSM) or a software wallet, with its location and status; null when the database
   * reports none or can't be read.
   */
  public synchronized Keystore refreshKeystoreInfo(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      m_cdbEnabled = false;
      m_root = false;
      m_containerId = -1;
      if (conn.isVersionEqualOrHigher("12.1"))
      {
        stmt = conn.prepareStatement("SELECT CDB, SYS_CONTEXT('USERENV', 'CON_ID'), SYS_CONTEXT('USERENV', 'CON_NAME') FROM V$DATABASE");
        rs = stmt.executeQuery();
        if (rs.next() && "YES".equalsIgnoreCase(rs.getString(1)))
        {
          m_cdbEnabled = true;
          m_containerId = rs.getInt(2);
          m_root = "CDB$ROOT".equalsIgnoreCase(rs.getString(3));
        }
        JDBCUtil.close(stmt, rs);
      }
      stmt = conn.prepareStatement("SELECT WRL_TYPE, WRL_PARAMETER, STATUS FROM V$ENCRYPTION_WALLET");
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      Keystore keystore = "HSM".equalsIgnoreCase(rs.getString(1)) ? new HSM() : new Wallet();
      keystore.setType(rs.getString(1));
      keystore.setLocation(rs.getString(2));
      keystore.setStatus(rs.getString(3));
      return keystore;
    }
    catch (SQLException e)
    {
      s_log.error("The keystore of the database could not be read", e);
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
