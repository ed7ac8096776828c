package oracle.sysman.db.opcm.ui;

/**
 * One row of the database details that the database cloud service discovery page shows: a
 * property's name and value, read-only (disabled), chosen from a list (drop-down), a password
 * (masked) or the connect role.
 */
public class DbcsDiscoveryDatabaseTable {
  private String name;
  private String value;
  private boolean isDisabled = false;
  private boolean isDropDown = false;
  private boolean isPassword = false;
  private boolean isRole = false;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setIsDisabled(boolean isDisabled) {
    this.isDisabled = isDisabled;
  }

  public boolean getIsDisabled() {
    return isDisabled;
  }

  public void setIsDropDown(boolean isDropDown) {
    this.isDropDown = isDropDown;
  }

  public boolean getIsDropDown() {
    return isDropDown;
  }

  public void setIsPassword(boolean isPassword) {
    this.isPassword = isPassword;
  }

  public boolean getIsPassword() {
    return isPassword;
  }

  public void setIsRole(boolean isRole) {
    this.isRole = isRole;
  }

  public boolean getIsRole() {
    return isRole;
  }
}
