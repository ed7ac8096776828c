package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * The targets that a discovery found, each as an entity of its type, with its members as its
 * children.
 */
public class TargetEntityList
{
  private final List<ITargetEntity> m_entities = new ArrayList<ITargetEntity>();

  /** The entities themselves: a change to this list changes the targets. */
  public List<ITargetEntity> getTargetEntities()
  {
    return m_entities;
  }

  /** The entities of the target type. */
  public List<ITargetEntity> getTargetEntities(String targetType)
  {
    List<ITargetEntity> entities = new ArrayList<ITargetEntity>();
    for (ITargetEntity entity : m_entities)
    {
      if (entity.getTargetType().equals(targetType))
        entities.add(entity);
    }
    return entities;
  }

  /**
   * Adds the discovered instances, in place of the entities of the same name and type. An
   * instance that another of them names as a member becomes that one's child, in place of the
   * bare member target.
   */
  public void updateTargetEntities(TargetInstance[] instances)
  {
    List<TargetInstance> children = new ArrayList<TargetInstance>();
    List<ITargetEntity> added = new ArrayList<ITargetEntity>();
    for (TargetInstance instance : instances)
    {
      ITargetEntity entity = newEntity(instance);
      List<TargetInstance> members = entity.getChildTargets();
      for (int i = 0; i < members.size(); i++)
      {
        for (TargetInstance other : instances)
        {
          if (other != instance && sameTarget(other, members.get(i)))
          {
            members.set(i, other);
            children.add(other);
          }
        }
      }
      added.add(entity);
    }
    for (ITargetEntity entity : added)
    {
      if (children.contains(entity.getTgtInstance()))
        continue;
      for (int i = m_entities.size() - 1; i >= 0; i--)
      {
        if (sameTarget(m_entities.get(i).getTgtInstance(), entity.getTgtInstance()))
          m_entities.remove(i);
      }
      m_entities.add(entity);
    }
  }

  private static boolean sameTarget(TargetInstance a, TargetInstance b)
  {
    return a.getType().equals(b.getType()) && a.getName().equals(b.getName());
  }

  private static ITargetEntity newEntity(TargetInstance instance)
  {
    if ("oracle_database".equals(instance.getType()))
      return new DbTargetEntity(instance);
    if ("rac_database".equals(instance.getType()))
      return new RacDbTargetEntity(instance);
    return new TargetEntity(instance);
  }
}
