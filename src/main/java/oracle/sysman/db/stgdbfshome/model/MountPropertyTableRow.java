package oracle.sysman.db.stgdbfshome.model;

/**
 * Represents data corresponding to the Mount Properties 
 * table in DBFS Home target pages.
 */
public class MountPropertyTableRow {
  /**
   * The name may be one of the FS_MOUNT_PROP_* keys, and both values come from
   * GetPropertiesByMount.
   */
  private String m_propName;
  private String m_propValue;

  public void setPropName(String val) {
    this.m_propName = val;
  }

  public String getPropName() {
    return this.m_propName;
  }
  
  public void setPropValue(String val) {
    this.m_propValue = val;
  }

  public String getPropValue() {
    return this.m_propValue;
  }
}
