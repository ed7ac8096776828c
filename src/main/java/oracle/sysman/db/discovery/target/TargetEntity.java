package oracle.sysman.db.discovery.target;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils.PDBManageMode;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * A discovered target: its instance, the name it was discovered under, whether the repository
 * already holds it, whether the user selected it, its monitoring credentials, and its child
 * targets (those the repository already holds, those new to it, and those renamed from the name
 * they were discovered under).
 */
public class TargetEntity implements ITargetEntity
{
  private TargetInstance m_tgtInstance;
  private String m_discoveredTargetName;
  private boolean m_existingTarget;
  private boolean m_isSelected;
  private String m_groupName;
  private PDBManageMode m_pdbManageMode;
  private final List<TargetInstance> m_childTargets = new ArrayList<TargetInstance>();
  private final List<TargetInstance> m_existingChildTargets = new ArrayList<TargetInstance>();
  private final List<TargetInstance> m_newChildTargets = new ArrayList<TargetInstance>();
  private final Map<TargetInstance, String> m_renamedChildTargets = new HashMap<TargetInstance, String>();

  public TargetEntity(TargetInstance tgtInstance)
  {
    this(tgtInstance, false);
  }

  /** The targets that the instance names as its members start as its children. */
  public TargetEntity(TargetInstance tgtInstance, boolean existingTarget)
  {
    m_tgtInstance = tgtInstance;
    m_discoveredTargetName = tgtInstance.getName();
    m_existingTarget = existingTarget;
    for (Member member : tgtInstance.getMembers())
      m_childTargets.add(new TargetInstance(member.getType(), member.getName()));
  }

  public TargetInstance getTgtInstance()
  {
    return m_tgtInstance;
  }

  public String getTargetName()
  {
    return m_tgtInstance.getName();
  }

  public String getTargetType()
  {
    return m_tgtInstance.getType();
  }

  /** Renames the target; the name it was discovered under stays. */
  public void setTargetName(String targetName)
  {
    m_tgtInstance.setName(targetName);
  }

  public String getHostName()
  {
    return m_tgtInstance.getHost();
  }

  public void setHostName(String hostName)
  {
    m_tgtInstance.setHost(hostName);
  }

  public String getDiscoveredTargetName()
  {
    return m_discoveredTargetName;
  }

  public boolean isExistingTarget()
  {
    return m_existingTarget;
  }

  public boolean getIsSelected()
  {
    return m_isSelected;
  }

  public void setIsSelected(boolean isSelected)
  {
    m_isSelected = isSelected;
  }

  /** The group that the target joins when it is saved. */
  public String getGroupName()
  {
    return m_groupName;
  }

  public void setGroupName(String groupName)
  {
    m_groupName = groupName;
  }

  /** How the pluggable databases of a container database are managed. */
  public PDBManageMode getPdbManageMode()
  {
    return m_pdbManageMode;
  }

  public void setPdbManageMode(PDBManageMode pdbManageMode)
  {
    m_pdbManageMode = pdbManageMode;
  }

  /** The monitoring user: the instance property UserName. */
  public String getMonitorUserName()
  {
    return getProperty("UserName");
  }

  public void setMonitorUserName(String monitorUserName)
  {
    addProperty("UserName", monitorUserName);
  }

  /** The monitoring password: the instance property password. */
  public String getMonitorPassword()
  {
    return getProperty("password");
  }

  public void setMonitorPassword(String monitorPassword)
  {
    addProperty("password", monitorPassword);
  }

  /** The monitoring role: the instance property Role. */
  public String getRole()
  {
    return getProperty("Role");
  }

  public void setRole(String role)
  {
    addProperty("Role", role);
  }

  /** The value of the instance property, or null. */
  public String getProperty(String name)
  {
    return m_tgtInstance.getProperty(name);
  }

  /** The value of the instance property, or null. */
  public String getPropertyValue(String name)
  {
    return getProperty(name);
  }

  public TargetProperties getProperties()
  {
    return m_tgtInstance.getProperties();
  }

  /** Sets the instance property. */
  public void addProperty(String name, String value)
  {
    m_tgtInstance.addProperty(new TargetProperty(name, value));
  }

  public List<TargetInstance> getChildTargets()
  {
    return m_childTargets;
  }

  public void addChildTarget(TargetInstance child)
  {
    m_childTargets.add(child);
  }

  /** Drops the child from every list of children. */
  public void removeChildTarget(TargetInstance child)
  {
    m_childTargets.remove(child);
    m_existingChildTargets.remove(child);
    m_newChildTargets.remove(child);
    m_renamedChildTargets.remove(child);
  }

  public List<TargetInstance> getExistingChildTarget()
  {
    return m_existingChildTargets;
  }

  public List<TargetInstance> getNewChildTarget()
  {
    return m_newChildTargets;
  }

  public Map<TargetInstance, String> getRenamedChildTarget()
  {
    return m_renamedChildTargets;
  }

  /** Whether the target is a database (a database entity overrides this). */
  public boolean isDbTarget()
  {
    return false;
  }

  /** The database system name of a database target; other targets have none. */
  public void setDbSysTargetName(String dbSysTargetName)
  {
  }

  /** The entities that saving this target creates: the target itself. */
  public List<ManageableEntity> getManageableEntities()
  {
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    ManageableEntity me = TargetUtilFactory.instance().getTarget(m_tgtInstance).asManageableEntity();
    me.setDiscoveredName(m_discoveredTargetName);
    entities.add(me);
    return entities;
  }

  /** The entities that promoting this target saves: the target itself. */
  public List<ManageableEntity> promoteEntity(Connection conn) throws Exception
  {
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    entities.add(TargetUtilFactory.instance().getTarget(m_tgtInstance).asManageableEntity());
    return entities;
  }
}
