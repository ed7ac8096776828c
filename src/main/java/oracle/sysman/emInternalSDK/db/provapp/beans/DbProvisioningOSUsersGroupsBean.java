/*
 * Holds the OS user and group entries of the provisioning page as independent fields with plain
 * getters and setters; no value is parsed, derived from another field or matched against one.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

/**
 * The OS users and groups page of database provisioning: the install user with its password and
 * confirmation, id and home, and the DBA and inventory groups. userPasswordComp is the page's
 * password field, where messages go.
 */
public class DbProvisioningOSUsersGroupsBean
{
  private String userName;
  /**
   * password and confirmPswd are stored separately and never compared here, so any check that they
   * match is made by the code that reads them.
   */
  private String password;
  private String confirmPswd;
  /**
   * User and group ids are kept as strings, so a non-numeric or empty id is stored as given.
   */
  private String userID;
  private String homeDir;
  private String dbaName;
  private String dbaID;
  private String oinstallName;
  private String oinstallID;
  private String userPasswordComp;
  /**
   * Starts false and changes only through setDisabled. getDisabled uses the get form, which
   * JavaBeans property lookup accepts for a boolean.
   */
  private boolean disabled = false;

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getConfirmPswd() {
    return confirmPswd;
  }

  public void setConfirmPswd(String confirmPswd) {
    this.confirmPswd = confirmPswd;
  }

  public String getUserID() {
    return userID;
  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  public String getHomeDir() {
    return homeDir;
  }

  public void setHomeDir(String homeDir) {
    this.homeDir = homeDir;
  }

  public String getDbaName() {
    return dbaName;
  }

  public void setDbaName(String dbaName) {
    this.dbaName = dbaName;
  }

  public String getDbaID() {
    return dbaID;
  }

  public void setDbaID(String dbaID) {
    this.dbaID = dbaID;
  }

  public String getOinstallName() {
    return oinstallName;
  }

  public void setOinstallName(String oinstallName) {
    this.oinstallName = oinstallName;
  }

  public String getOinstallID() {
    return oinstallID;
  }

  public void setOinstallID(String oinstallID) {
    this.oinstallID = oinstallID;
  }

  public String getUserPasswordComp() {
    return userPasswordComp;
  }

  public void setUserPasswordComp(String userPasswordComp) {
    this.userPasswordComp = userPasswordComp;
  }

  public boolean getDisabled() {
    return disabled;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }
}
