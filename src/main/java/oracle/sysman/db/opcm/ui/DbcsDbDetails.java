/*
 * Plain holder for the settings of a monitored database target (target name, monitoring user and
 * password, role, target group and agent base), each kept exactly as its setter receives it.
 */
package oracle.sysman.db.opcm.ui;

public class DbcsDbDetails
{
  private String targetName;
  private String monitoringUser;
  private String monitoringPass;
  private String role;
  private String targetGroup;
  private String agentBase;



  public void setAgentBase(String agentBase)
  {
    this.agentBase = agentBase;
  }


  public String getAgentBase()
  {
    return agentBase;
  }


  public DbcsDbDetails()
  {
  }


  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setMonitoringUser(String monitoringUser)
  {
    this.monitoringUser = monitoringUser;
  }

  public String getMonitoringUser()
  {
    return monitoringUser;
  }

  public void setMonitoringPass(String monitoringPass)
  {
    this.monitoringPass = monitoringPass;
  }

  public String getMonitoringPass()
  {
    return monitoringPass;
  }

  public void setRole(String role)
  {
    this.role = role;
  }

  public String getRole()
  {
    return role;
  }

  /**
   * The value is stored in targetGroup, so getTargetGroup returns it; there is no setter named
   * setTargetGroup.
   */
  public void setTargetRole(String targetGroup)
  {
    this.targetGroup = targetGroup;
  }

  public String getTargetGroup()
  {
    return targetGroup;
  }
}
