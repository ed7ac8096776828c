/*
 * Plain data holder for one application server component: names, type, home, host, target
 * identity, status and counts, with child components that can form a tree. There is no logic; each
 * setter stores its argument as given and each getter returns it, so callers must keep related
 * fields consistent themselves.
 */
package oracle.sysman.emas.model.postInstallConfig;

import java.util.List;

public class ASComponentInfo
{
  private String componentName;
  private String componentType;
  private String oracleHome;
  private String groupMembership;
  private String cluster;

  private String host;
  /**
   * The textual and integer statuses are set separately and are not kept in step by this class.
   */
  private String status;
  private int intStatus;

  /**
   * Set from outside with no check that they are non-negative or add up to the child count.
   */
  private int m_upCount;
  private int m_downCount;
  private int m_unknownCount;
  private boolean m_asInstance;

  private String objectName;
  /**
   * Null until setChildComponents is called; children are of this same type, so the structure can
   * nest to any depth.
   */
  private java.util.List<ASComponentInfo> childComponents;
  private String m_targetName;
  private String m_targetType;
  private String m_compTypeDisplay;

  private String m_instanceDir;
  private String m_applications;

  public void setComponentName( String componentName )
  {
    this.componentName = componentName;
  }

  public String getComponentName()
  {
    return componentName;
  }

  public void setComponentType( String componentType )
  {
    this.componentType = componentType;
  }

  public String getComponentType()
  {
    return componentType;
  }

  public void setOracleHome( String oracleHome )
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setGroupMembership( String groupMembership )
  {
    this.groupMembership = groupMembership;
  }

  public String getGroupMembership()
  {
    return groupMembership;
  }

  public void setHost( String host )
  {
    this.host = host;
  }

  public String getHost()
  {
    return host;
  }

  /**
   * Stores the caller's list itself, without copying, so later changes to it show through
   * getChildComponents.
   */
  public void setChildComponents( List<ASComponentInfo> childComponents )
  {
    this.childComponents = childComponents;
  }

  public List<ASComponentInfo> getChildComponents()
  {
    return childComponents;
  }

  public void setStatus( String newStatus )
  {
    status = newStatus;
  }

  public String getStatus()
  {
    return status;
  }

  public void setObjectName( String newObjectName )
  {
    objectName = newObjectName;
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setIntStatus( int newIntStatus )
  {
    intStatus = newIntStatus;
  }

  public int getIntStatus()
  {
    return intStatus;
  }

  public void setTargetName( String targetName )
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType( String targetType )
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setCompTypeDisplay( String compTypeDisplay )
  {
    m_compTypeDisplay = compTypeDisplay;
  }

  public String getCompTypeDisplay()
  {
    return m_compTypeDisplay;
  }

  public void setUpCount( int upCount )
  {
    m_upCount = upCount;
  }

  public int getUpCount()
  {
    return m_upCount;
  }

  public void setDownCount( int downCount )
  {
    m_downCount = downCount;
  }

  public int getDownCount()
  {
    return m_downCount;
  }

  public void setUnknownCount( int unknownCount )
  {
    m_unknownCount = unknownCount;
  }

  public int getUnknownCount()
  {
    return m_unknownCount;
  }

  public void setAsInstance( boolean asInstance )
  {
    m_asInstance = asInstance;
  }

  public boolean isAsInstance()
  {
    return m_asInstance;
  }

  public void setInstanceDir( String instanceDir )
  {
    m_instanceDir = instanceDir;
  }

  public String getInstanceDir()
  {
    return m_instanceDir;
  }

  /**
   * Held as one string; this class does not split or parse it.
   */
  public void setApplications( String applications )
  {
    m_applications = applications;
  }

  public String getApplications()
  {
    return m_applications;
  }

  /**
   * @param cluster
   *          the cluster to set
   */
  public void setCluster( String cluster )
  {
    this.cluster = cluster;
  }

  /**
   * @return the cluster
   */
  public String getCluster()
  {
    return cluster;
  }
}
