/*
 * Holds one non-SFS store's name, mount point, creation time and provider package; each accessor
 * only stores or returns its field.
 */
package oracle.sysman.db.stgdbfshome.model;

import java.sql.Timestamp;

/**
 * Represents data corresponding to Cross DBFS Home Page Table
 */
public class OtherDbfsTableRow {
  private String m_dbfsName;
  private String m_mountPoint;
  private Timestamp m_dbfsCreated;
  private String m_dbfsProviderPkg;

  public void setDbfsName(String val) {
    this.m_dbfsName = val;
  }

  public String getDbfsName() {
    return m_dbfsName;
  }
  
  public void setMountPoint(String val) {
    this.m_mountPoint = val;
  }

  public String getMountPoint() {
    return m_mountPoint;
  }
  
  /**
   * Stores the Timestamp reference as given, so later changes to that object show through
   * getDbfsCreated.
   */
  public void setDbfsCreated(Timestamp val) {
    this.m_dbfsCreated = val;
  }

  public Timestamp getDbfsCreated() {
    return m_dbfsCreated;
  }
  
  public void setDbfsProviderPkg(String val) {
    this.m_dbfsProviderPkg = val;
  }

  public String getDbfsProviderPkg() {
    return m_dbfsProviderPkg;
  }
  
}
