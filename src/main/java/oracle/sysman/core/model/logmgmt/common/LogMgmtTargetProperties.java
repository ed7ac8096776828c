/*
 * A plain value holder that pairs a type metadata version with a version category. The constructor
 * goes through the setters, so both fields are set from the start.
 */
package oracle.sysman.core.model.logmgmt.common;

public class LogMgmtTargetProperties
{
  private String m_typeMetaVer;
  private String m_versionCategory;
  
  public LogMgmtTargetProperties(String typeMetaVer, String versionCategory)
  {
    setTypeMetaVer(typeMetaVer);
    setVersionCategory(versionCategory);
  }
  
  public void setTypeMetaVer(String typeMetaVer)
  {
    this.m_typeMetaVer = typeMetaVer;
  }
  
  public String getTypeMetaVer()
  {
    return this.m_typeMetaVer;
  }
  
  public void setVersionCategory(String versionCategory)
  {
    this.m_versionCategory = versionCategory;
  }
  
  public String getVersionCategory()
  {
    return this.m_versionCategory;
  }
}
