/*
 * Keeps a target's name, type, GUID, owner, status and properties alongside the inherited summary,
 * and can build the console's target object from them. The id and GUID live in fields of this
 * class, and getId, setId and getGuid are overridden to use them instead of the inherited ones.
 * The target name is copied into the inherited name by the name-taking constructors and by
 * setTargetName, so getName agrees with it.
 */
package oracle.sysman.emInternalSDK.cfw.core.entity;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * The summary of an entity of the cloud framework that is a target of the console: its name,
 * type and GUID, its owner, status and properties, and the entity it belongs to.
 */
public class CfwManagedEntityInfo extends CfwEntityInfo
{
  protected Long _id;
  protected String _targetGuid;
  private String m_targetName;
  private String m_targetType;
  private String m_targetTypeDisplayName;
  private String m_targetOwner;
  private int m_currentStatus;
  /**
   * Starts as an empty map, not null; setTargetProperties replaces it with whatever map it is
   * given, null included.
   */
  private Map<String, TargetProperty> m_targetProperties = new HashMap<String, TargetProperty>();
  private CfwManagedEntityInfo m_parentEntity;
  private ManageableEntity m_coreManagedEntity;

  public CfwManagedEntityInfo()
  {
  }

  public CfwManagedEntityInfo(String targetName, String targetType)
  {
    super(targetName);
    m_targetName = targetName;
    m_targetType = targetType;
  }

  public CfwManagedEntityInfo(String targetName, String targetTypeDisplayName, String targetType)
  {
    this(targetName, targetType);
    m_targetTypeDisplayName = targetTypeDisplayName;
  }

  /**
   * The summary of a target of the console.
   */
  public CfwManagedEntityInfo(ManageableEntity entity)
  {
    // The entity must not be null. Its name and type go through the two-argument constructor, so
    // the name also becomes the inherited internal name.
    this(entity.getName(), entity.getType());
    _targetGuid = entity.getEntityGuid();
    // Uses the inherited string setter, which stores a constant label and leaves the default
    // display name null.
    setDisplayName(entity.getDisplayName());
    m_coreManagedEntity = entity;
  }

  @Override
  public Long getId()
  {
    return _id;
  }

  @Override
  public void setId(Long id)
  {
    _id = id;
  }

  public String getTargetGuid()
  {
    return _targetGuid;
  }

  public void setTargetGuid(String targetGuid)
  {
    _targetGuid = targetGuid;
  }

  @Override
  public String getGuid()
  {
    // Reads the target GUID, so a value given only to the inherited setGuid is never returned
    // here.
    return _targetGuid;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
    // Keeps the inherited name, which getName and getInternalName read, in step with the target
    // name.
    setName(targetName);
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetTypeDisplayName()
  {
    return m_targetTypeDisplayName;
  }

  public void setTargetTypeDisplayName(String targetTypeDisplayName)
  {
    m_targetTypeDisplayName = targetTypeDisplayName;
  }

  public String getTargetOwner()
  {
    return m_targetOwner;
  }

  public void setTargetOwner(String targetOwner)
  {
    m_targetOwner = targetOwner;
  }

  public int getCurrentStatus()
  {
    return m_currentStatus;
  }

  public void setCurrentStatus(int currentStatus)
  {
    m_currentStatus = currentStatus;
  }

  /**
   * The target's properties, by name.
   */
  public Map<String, TargetProperty> getTargetProperties()
  {
    return m_targetProperties;
  }

  public void setTargetProperties(Map<String, TargetProperty> targetProperties)
  {
    m_targetProperties = targetProperties;
  }

  public CfwManagedEntityInfo getParentEntity()
  {
    return m_parentEntity;
  }

  public void setParentEntity(CfwManagedEntityInfo parentEntity)
  {
    m_parentEntity = parentEntity;
  }

  /**
   * The target of the console that this entity is, by its name and type where it was not given.
   */
  public ManageableEntity getCoreManagedEntity()
  {
    // Built lazily, only once both name and type are known, and then cached. Later changes to the
    // name, type or GUID do not reach an object that is already cached.
    if (m_coreManagedEntity == null && m_targetName != null && m_targetType != null)
    {
      m_coreManagedEntity = new ManageableEntity(m_targetType, m_targetName);
      if (_targetGuid != null)
        m_coreManagedEntity.setEntityGuid(_targetGuid);
    }
    return m_coreManagedEntity;
  }

  @Override
  public String toString()
  {
    // For example, name "db1" and type "host" give "db1:host"; a missing part prints as "null".
    return m_targetName + ":" + m_targetType;
  }
}
