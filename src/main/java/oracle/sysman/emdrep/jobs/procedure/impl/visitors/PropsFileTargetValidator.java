/*
 * Checks target name and type pairs read from a properties file against the repository, with an
 * optional per-thread cache. A thread calls enable() to register its own TargetCacheValidator,
 * keyed by its thread id. While it is enabled, doesTargetNameExist only records the name, and
 * doesTargetTypeExist joins that name with the type and checks the cache before asking the data
 * source. Without enable(), both checks go straight to PAFDataSource. Calls must alternate name
 * then type, and disable() removes the entry and fails if a name is still waiting for its type.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;

/**
 * Manage validation, caching, and performance about the target as class
 * properties are read.
 *
 */
public class PropsFileTargetValidator
{
  protected final static Logger s_log = Logger.getLogger(PropsFileTargetValidator.class);
  private static final PropsFileTargetValidator s_instance = new PropsFileTargetValidator();
  /**
   * Keyed by thread id so that each enabled thread gets its own validator; the concurrent map lets
   * threads add and remove entries at the same time.
   */
  private Map<Long, TargetCacheValidator> m_validator =new ConcurrentHashMap<Long, TargetCacheValidator>();

  private PropsFileTargetValidator()
  {
  }

  static public PropsFileTargetValidator instance()
  {
    return s_instance;
  }

  private long getTID()
  {
    // This id is the map key, so enable, the checks and disable must all run on the same thread to
    // share one validator.
    return Thread.currentThread().getId();
  }

  public void enable()
  {
    // Replaces any earlier validator for this thread, dropping its pending name and its cached
    // pairs.
    m_validator.put(getTID(), new TargetCacheValidator());
  }

  /**
   * disable and remove this context from the internal map 
   * 
   * @throws PAFException 
   */
  public void disable() throws PAFException
  {
    if (isEnabled())
    {
      // Fails if a name was read with no following type; the entry is removed first, so the
      // thread is no longer enabled either way.
      TargetCacheValidator validator = m_validator.remove(getTID());
      validator.checkNoTargetName();
    }
  }

  public boolean doesTargetNameExist(String name) throws SQLException, PAFException
  {
    boolean ret = false;

    if (isEnabled())
    {
      // In cached mode this is always true; the real check waits until the type arrives.
      ret = m_validator.get(getTID()).doesTargetNameExist(name);
    }
    else
    {
      ret = PAFDataSource.instance().doesTargetNameExist(name);
    }
    return ret;
  }
  public boolean doesTargetTypeExist(String type)throws SQLException, PAFException
  {
    boolean ret = false;
    if (isEnabled())
    {
      ret = m_validator.get(getTID()).doesTargetTypeExist(type);
    }
    else
    {
      ret = PAFDataSource.instance().doesTargetTypeExist(type);
    }
    return ret;
  }

  /**
   *  true if this thread indicated to enable the process
   */
  public boolean isEnabled()
  {
    return m_validator.containsKey(getTID());
  }

  static public class TargetCacheValidator
  {
    private String m_name;
    private HashSet<String> m_targets =new HashSet<String>(25);

    public boolean doesTargetNameExist(String name) throws PAFException
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("doesTargetNameExist: " + name);
      }
      // Rejects a second name before the first one got its type: name A followed by name B throws
      // here.
      checkNoTargetName();
      m_name = name;
      return true;
    }

    public boolean doesTargetTypeExist(String type) throws SQLException, PAFException
    {
      if (m_name == null)
      {
        throw new PAFException("Target name was not cached prior type " +type);
      }
      if (s_log.isFineEnabled())
      {
        s_log.fine("doesTargetTypeExist: " + m_name + ":" + type);
      }
      // For example, name "db1" with type "host" gives the key "db1:host". Only pairs that were
      // found are cached, so a missing pair asks the data source again on every read.
      String target= m_name + ":" + type;
      boolean found = m_targets .contains(target) ;

      if (!found)
      {
        found = PAFDataSource.instance().doesTargetExist(m_name, type);
        if (found)
        {
          m_targets.add(target);
        }
        else
        {
          s_log.warning("doesTargetTypeExist: Target name,type combination " + m_name + ":" + type + " was not found in Repository");
        }
      }
      // Cleared whether or not the pair was found, so the next call must supply a name.
      m_name = null;
      return found;
    }
    public void checkNoTargetName() throws PAFException
    {
      if (m_name != null)
      {
        String msg = "Target name " + m_name +
          " is still present in temporary cache; that means  we are missing its type in the input file";
        throw new PAFException(msg);
      }
    }

  }
}
