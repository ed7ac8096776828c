/*
 * Holds one deployment row of the home page (name, runtime name, status) and defines equality on
 * name and runtime name. `JBossAppServerHomeModel` uses that equality to skip duplicate rows
 * through `List.contains`.
 */
package oracle.sysman.as.jboss.uimodel;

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
       * Matches on name ignoring case and exact runtime name. Status is ignored. Other types
       * and null are not equal; null names match only null names. hashCode is consistent
       * with this.
       */
      @Override
      public boolean equals(Object o){                
          if (!(o instanceof JBossDeploymentsInfo))
              return false;
          JBossDeploymentsInfo o1 =(JBossDeploymentsInfo)o;
          if ((getName() == null ? o1.getName() == null : getName().equalsIgnoreCase(o1.getName())) && 
              (getRuntimeName() == null ? o1.getRuntimeName() == null : getRuntimeName().equals(o1.getRuntimeName())))                
              return true;
          else
              return false;
      }           

      @Override
      public int hashCode(){
          // The hash is built by hand so that names that differ only in case hash the same,
          // matching `equalsIgnoreCase` in `equals`.
          int h = 0;
          if (name != null) {
              for (int i = 0; i < name.length(); i++)
                  h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
          }
          return 31 * h + (runtimeName == null ? 0 : runtimeName.hashCode());
      }
}
