package oracle.sysman.db.system.model.beans;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A node of the tree of a database system's members. A target node (a database, an instance or an
 * ASM target) names its first listener (listenerName) and tells whether it is a cluster database
 * or an ASM cluster; an instance names its cluster database (parentRacName) or ASM cluster
 * (parentOsmName). A listener node names the target that it serves (parentName, parentType).
 */
public class DbSystemTree implements Serializable
{
  private String m_targetName;
  private String m_displayName;
  private String m_targetType;
  private String m_hostName;
  private String m_listenerName;
  private boolean m_rac;
  private boolean m_clusterAsm;
  private String m_parentName;
  private String m_parentType;
  private String m_parentOsmName;
  private String m_parentRacName;
  private List<DbSystemTree> m_children = new LinkedList<DbSystemTree>();

  public DbSystemTree(DbSystemMemTarget target)
  {
    m_targetName = target.getTargetName();
    m_displayName = target.getDisplayName();
    m_targetType = target.getTargetType();
    m_hostName = target.getHostName();
    m_parentOsmName = target.getParentOsmName();
    m_parentRacName = target.getParentRacName();
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public String getListenerName()
  {
    return m_listenerName;
  }

  public void setListenerName(String listenerName)
  {
    m_listenerName = listenerName;
  }

  public boolean isRac()
  {
    return m_rac;
  }

  public void setRac(boolean rac)
  {
    m_rac = rac;
  }

  public boolean isClusterAsm()
  {
    return m_clusterAsm;
  }

  public void setClusterAsm(boolean clusterAsm)
  {
    m_clusterAsm = clusterAsm;
  }

  public String getParentName()
  {
    return m_parentName;
  }

  public String getParentType()
  {
    return m_parentType;
  }

  /** Makes this node a listener node of the target. */
  public void setParent(DbSystemMemTarget parent)
  {
    m_parentName = parent.getTargetName();
    m_parentType = parent.getTargetType();
  }

  public String getParentOsmName()
  {
    return m_parentOsmName;
  }

  public String getParentRacName()
  {
    return m_parentRacName;
  }

  public List<DbSystemTree> getChildren()
  {
    return m_children;
  }
}
