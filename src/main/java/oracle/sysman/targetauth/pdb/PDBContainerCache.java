package oracle.sysman.targetauth.pdb;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * The pluggable database that the user works in on each container database's pages, kept in the
 * user's session, one per target.
 */
public class PDBContainerCache implements Serializable
{
  private static final String SESSION_KEY = PDBContainerCache.class.getName();

  private final Map<String, Object> m_currentContainers = new HashMap<String, Object>();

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
}
