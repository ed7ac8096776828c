package oracle.sysman.as.jboss.uimodel;

/**
 * Row of the Deployments metric: name, runtime name and status.
 */
public class JBossDeploymentsInfo
{
  private String name;
  private String runtimeName;
  private String depStatus;

  public void setDepStatus(String m_depStatus)
  {
    depStatus = m_depStatus;
  }

  public String getDepStatus()
  {
    return depStatus;
  }

  public void setName(String m_name)
  {
    this.name=m_name;
  }

  public String getName()
  {
    return name;
  }

  public void setRuntimeName(String m_runtimeName)
  {
    this.runtimeName =m_runtimeName;
  }

  public String getRuntimeName()
  {
    return runtimeName;
  }
  
      /**
       * Matches on name ignoring case and exact runtime name. Status is ignored. Casting throws
       * for other types, and null names throw. hashCode is not overridden, so hash-based
       * collections will not see equal deployments as equal.
       */
      @Override
      public boolean equals(Object o){                
          JBossDeploymentsInfo o1 =(JBossDeploymentsInfo)o;
          if (getName().equalsIgnoreCase(o1.getName()) && 
              getRuntimeName().equals(o1.getRuntimeName()))                
              return true;
          else
              return false;
      }           
}
