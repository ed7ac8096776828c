/*
 * Holds one cell's settings: its name, agent URL, two private IPs, admin user name and password,
 * credential reference and display text, credential-test status, monitor type and the Agent that
 * monitors it. The two constructors give different starting states. The one-argument form sets
 * only the name and leaves every other field null. The three-argument form also sets the admin
 * user to "celladmin", the password to an empty string and the monitor type to "CellCLI". All
 * other members are plain accessors with no checks.
 */
package oracle.sysman.db.dbmachine.ui.vmProvision;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class Cell
{
  private String cellName;
  private String emdUrl;
  private String privIp1;
  private String privIp2;
  private String adminUserName;
  private String adminUserPwd;
  private String testCredStatus;
  private String credDisplayText;
  private String monitorType;
  private EMCredentialReference credRef;
  private Agent cellMonAgent;

  /**
   * With this form, getters for the admin user, password and monitor type return null until the
   * caller sets them.
   */
  public Cell(String cell)
  {
    cellName = cell;
  }
  
  /**
   * The password is stored as an empty string, not null, so getAdminUserPwd returns "" until
   * setAdminUserPwd is called.
   */
  public Cell(String cell, String emdurl, String display)
  {
    cellName = cell;
    emdUrl = emdurl;
    credDisplayText = display;
    adminUserName = "celladmin";
    adminUserPwd = "";
    monitorType = "CellCLI";
  }
  
  public void setCredDisplayText(String credDisplayText)
  {
    this.credDisplayText = credDisplayText;
  }

  public String getCredDisplayText()
  {
    return credDisplayText;
  }

  public void setCellName(String cellName)
  {
    this.cellName = cellName;
  }

  public String getCellName()
  {
    return cellName;
  }

  public void setAdminUserName(String adminUserName)
  {
    this.adminUserName = adminUserName;
  }

  public String getAdminUserName()
  {
    return adminUserName;
  }

  public void setAdminUserPwd(String adminUserPwd)
  {
    this.adminUserPwd = adminUserPwd;
  }

  public String getAdminUserPwd()
  {
    return adminUserPwd;
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  public void setTestCredStatus(String testCredStatus)
  {
    this.testCredStatus = testCredStatus;
  }

  public String getTestCredStatus()
  {
    return testCredStatus;
  }

  public void setPrivIp1(String privIp)
  {
    this.privIp1 = privIp;
  }

  public String getPrivIp1()
  {
    return privIp1;
  }

  public void setPrivIp2(String privIp2)
  {
    this.privIp2 = privIp2;
  }

  public String getPrivIp2()
  {
    return privIp2;
  }

  public void setCredRef(EMCredentialReference credRef)
  {
    this.credRef = credRef;
  }

  public EMCredentialReference getCredRef()
  {
    return credRef;
  }

  /**
   * The Agent is kept by reference, so changes made later through that Agent object are seen
   * through this cell.
   */
  public void setCellMonAgent(Agent cellMonAgent)
  {
    this.cellMonAgent = cellMonAgent;
  }

  public Agent getCellMonAgent()
  {
    return cellMonAgent;
  }

  /**
   * Any string is accepted here; only the three-argument constructor gives this a starting value
   * of "CellCLI".
   */
  public void setMonitorType(String monitorType)
  {
    this.monitorType = monitorType;
  }

  public String getMonitorType()
  {
    return monitorType;
  }
  
}
