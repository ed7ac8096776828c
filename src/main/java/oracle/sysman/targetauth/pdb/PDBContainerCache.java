package oracle.sysman.targetauth.pdb;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBSQLList;

/**
 * The pluggable database that the user works in on each container database's pages, kept in the
 * user's session, one per target.
 */
public class PDBContainerCache implements Serializable
{
  private static final String SESSION_KEY = PDBContainerCache.class.getName();

  private final Map<String, Object> m_currentContainers = new HashMap<String, Object>();
  private final Map<String, ConsolidatedDB> m_parentCdbs = new HashMap<String, ConsolidatedDB>();
  private final Map<String, Boolean> m_containerDatabases = new HashMap<String, Boolean>();
  private final Map<String, PluggableDB> m_allPdbs = new HashMap<String, PluggableDB>();

  /** The cache of the session; made and kept in the session on first use. */
  public static PDBContainerCache getPDBContainerCache(HttpSession session)
  {
    synchronized (session)
    {
      PDBContainerCache cache = (PDBContainerCache) session.getAttribute(SESSION_KEY);
      if (cache == null)
      {
        cache = new PDBContainerCache();
        session.setAttribute(SESSION_KEY, cache);
      }
      return cache;
    }
  }

  /** Forgets the current container of the target: its pages start again at the root. */
  public synchronized void clearCurrentContainer(String targetName, String targetType)
  {
    m_currentContainers.remove(targetName + ":" + targetType);
  }

  /** Forgets the current containers of all targets. */
  public synchronized void clearCurrentContainer()
  {
    m_currentContainers.clear();
  }

  /** The pluggable database that the user works in on the target's pages, or null. */
  public synchronized PluggableDB getCurrentContainer(String targetName, String targetType)
  {
    return (PluggableDB) m_currentContainers.get(targetName + ":" + targetType);
  }

  public synchronized void setCurrentContainer(String targetName, String targetType, PluggableDB pdb)
  {
    m_currentContainers.put(targetName + ":" + targetType, pdb);
  }

  /** Whether the target is a container database, as found before, or null when not yet known. */
  public synchronized Boolean isContainerDatabase(String targetName, String targetType)
  {
    return m_containerDatabases.get(targetName + ":" + targetType);
  }

  public synchronized void setContainerDatabase(String targetName, String targetType, boolean isCDB)
  {
    m_containerDatabases.put(targetName + ":" + targetType, isCDB);
  }

  /** The pluggable database of that target name, as read before, or null. */
  public synchronized PluggableDB getPdbFromAllPdbCache(String pdbTargetName)
  {
    return m_allPdbs.get(pdbTargetName);
  }

  /** Keeps the pluggable database under its target name. */
  public synchronized void putPdbInAllPdbCache(PluggableDB pdb)
  {
    m_allPdbs.put(pdb.getTargetName(), pdb);
  }

  /** The container database of the pluggable database, as kept before, or null. */
  public synchronized ConsolidatedDB getParentCDBofPDB(String pdbTargetName)
  {
    return m_parentCdbs.get(pdbTargetName);
  }

  public synchronized void setParentCDBofPDB(String pdbTargetName, ConsolidatedDB cdb)
  {
    m_parentCdbs.put(pdbTargetName, cdb);
  }

  /**
   * The container database of the target's pages: for a pluggable database its parent, read from
   * the repository's associations once and kept; for a database, the database itself.
   */
  public synchronized ConsolidatedDB getCurrentParentInstance(String targetName, String targetType)
    throws PDBException
  {
    if (!"oracle_pdb".equals(targetType))
    {
      return new ConsolidatedDB(targetName, targetType);
    }
    ConsolidatedDB cdb = m_parentCdbs.get(targetName);
    if (cdb != null)
    {
      return cdb;
    }
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(PDBSQLList.GET_PARENT_CDB_FROM_REPOS);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, "app_composite_contains");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        cdb = new ConsolidatedDB(rs.getString(1), rs.getString(2));
        m_parentCdbs.put(targetName, cdb);
      }
      return cdb;
    }
    catch (SQLException e)
    {
      throw new PDBException(e);
    }
    finally
    {
      try
      {
        if (rs != null) rs.close();
        if (stmt != null) stmt.close();
        if (conn != null) conn.close();
      }
      catch (SQLException e)
      {
        // closing only
      }
    }
  }
}
