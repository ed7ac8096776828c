/*
 * A row of a target search result, together with its credential settings. children lets a row hold
 * nested rows of the same type, forming a tree. Every field is a plain property with no logic
 * linking them.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.List;

public class UpgradabilitySearchBean {

  /**
   * Rows start unselected whichever constructor is used.
   */
  private boolean selected = false;
  private String targetName;
  private String hosts;
  private String oracleHome;
  private String targetType;
  private String status;
  private String version;
  private String toVersion;
  private String prefCred;
  private String nameCred;
  private String credType;
  /**
   * The default credential option for every new row. The no-argument constructor leaves the other
   * strings null.
   */
  private String credOption = "CRED_OPT_PREFERRED";
  /**
   * Credential controls start shown.
   */
  private boolean showCred = true;

  /**
   * Null until set, not an empty list, so callers must check before iterating.
   */
  private List<UpgradabilitySearchBean> children = null;

  public UpgradabilitySearchBean()
  {
  }

  /**
   * The argument order differs from the field order: status comes before targetType, and credType
   * comes before prefCred and nameCred. Check the position of each argument when calling.
   */
  public UpgradabilitySearchBean(String targetName,
                                 String hosts,
                                 String oracleHome,
                                 String status,
                                 String targetType,
                                 String version,
                                 String toVersion,
                                 String credType,
                                 String prefCred,
                                 String nameCred)
  {
    this.targetName = targetName;
    this.hosts = hosts;
    this.oracleHome = oracleHome;
    this.status = status;
    this.targetType = targetType;
    this.version = version;
    this.toVersion = toVersion;
    this.prefCred = prefCred;
    this.nameCred = nameCred;
    this.credType = credType;
  }

  public void setSelected(boolean selected)
  {
   this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setHosts(String hosts)
  {
    this.hosts = hosts;
  }

  public String getHosts()
  {
    return hosts;
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setToVersion(String toVersion)
  {
    this.toVersion = toVersion;
  }

  public String getToVersion()
  {
    return toVersion;
  }

  public void setPrefCred(String prefCred)
  {
    this.prefCred = prefCred;
  }

  public String getPrefCred()
  {
    return prefCred;
  }

  public void setNameCred(String nameCred)
  {
    this.nameCred = nameCred;
  }

  public String getNameCred()
  {
    return nameCred;
  }

  public void setCredType(String credType)
  {
    this.credType = credType;
  }

  public String getCredType()
  {
    return credType;
  }

  public void setShowCred(boolean showCred) {
    this.showCred = showCred;
  }

  public boolean isShowCred() {
    return showCred;
  }

  public void setChildren(List<UpgradabilitySearchBean> children) {
    this.children = children;
  }

  public List<UpgradabilitySearchBean> getChildren() {
    return children;
  }

  public void setCredOption(String credOption) {
    this.credOption = credOption;
  }

  public String getCredOption() {
    return credOption;
  }
}
