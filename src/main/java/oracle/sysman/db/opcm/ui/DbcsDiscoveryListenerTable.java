package oracle.sysman.db.opcm.ui;

/**
 * One row of the listener details that the database cloud service discovery page shows: a
 * property's name and value, read-only (disabled) or chosen from a list (drop-down).
 */
public class DbcsDiscoveryListenerTable {
  private String name;
  private String value;
  private boolean isDisabled = false;
  private boolean isDropDown = false;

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
}
