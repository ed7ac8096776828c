package oracle.sysman.db.rac.util;

import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * A discovered database target (an instance as the agent's discovery reports it) on its way into
 * the repository: its properties, and the entity that the repository resolves and saves.
 */
public class Target
{
  private final TargetInstance m_instance;

  public Target(TargetInstance instance)
  {
    m_instance = instance;
  }

  public String getPropertyValue(String name)
  {
    return m_instance.getProperty(name);
  }

  /** The target as a manageable entity: name, type, host, agent, properties and credentials. */
  public ManageableEntity asManageableEntity()
  {
    try
    {
      return new ManageableEntity(m_instance.toTMTargetInstance());
    }
    catch (EntityException e)
    {
      throw new IllegalArgumentException("The target " + m_instance.getName() + " can't be made an entity: " + e.getMessage(), e);
    }
  }
}
