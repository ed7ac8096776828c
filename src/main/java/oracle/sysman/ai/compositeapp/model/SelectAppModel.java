/*
 * Holds the descriptive strings for one application as a mutable bean: its name, type and display
 * labels, its domain, the target it is deployed on, a time zone and a status. The two constructors
 * fill different subsets of fields. The first sets the three guid fields but not the status. The
 * second sets the status but no guids. Any field a constructor skips stays null until its setter
 * is called. Equality and hashing use only the application name and type, so instances differing
 * only in domain, host or time zone are treated as the same entry in sets and maps.
 */
package oracle.sysman.ai.compositeapp.model;

public class SelectAppModel {

  public SelectAppModel() {
  }

  /**
   * Takes display names right after their names (appName, appDN, appType, appTypeDN). It fills
   * every guid field, but leaves m_status and m_appDeployedOnTypeDisplayName null.
   */
  public SelectAppModel(String appName, String appDN, String appType,
                        String appTypeDN, String appGuid, String appDomain,
                        String appDomainDN, String appDomainGuid,
                        String appDepOn, String appDepOnDN, String appDepOnType,
                        String appDepOnGuid, String appTZ) {
    m_appName = appName;
    m_appDisplayName = appDN;
    m_appGuid = appGuid;
    m_appType = appType;
    m_appDisplayType = appTypeDN;
    m_appDomain = appDomain;
    m_appDomainDisplayName = appDomainDN;
    m_appDomainGuid = appDomainGuid;
    m_appDeployedOn = appDepOn;
    m_appDeployedOnDisplayName = appDepOnDN;
    m_appDeployedOnType = appDepOnType;
    m_appDeployedOnGuid = appDepOnGuid;
    m_appTimeZone = appTZ;
  }

  /**
   * The positional order differs from the other constructor: type comes second and display name
   * third. Swapping string arguments between the two forms compiles without error. No guid field
   * is set here, so all three stay null.
   */
  public SelectAppModel(String appName, String appType, String appDisplayName,
                        String appDisplayType, String appDomain,
                        String appDomainDisplay, String appDepOn,
                        String appDeployedOnDisplayName, String appDepOnType,
                        String appTZ, String status) {
    m_appName = appName;
    m_appType = appType;
    m_appDisplayName = appDisplayName;
    m_appDisplayType = appDisplayType;
    m_appDomain = appDomain;
    m_appDomainDisplayName = appDomainDisplay;
    m_appDeployedOn = appDepOn;
    m_appDeployedOnType = appDepOnType;
    m_appDeployedOnDisplayName = appDeployedOnDisplayName;
    m_appTimeZone = appTZ;
    m_status = status;
  }

  /**
   * Only name and type decide equality. The argument is cast without a type check, so it must be a
   * SelectAppModel. This instance's m_appName and m_appType must be non-null before the call.
   */
  public boolean equals(Object o) {
    SelectAppModel model = (SelectAppModel)o;
    boolean flag = false;
    if (m_appName.equals(model.getAppName()) &&
        m_appType.equals(model.getAppType()))
      flag = true;
    return flag;
  }

  public int hashCode() {
    // Combines the name hash h and the type hash as 31*h + typeHash, with null contributing 0. For
    // example, a null name and type "x" give "x".hashCode(). Equal name and type always yield
    // equal hashes, which keeps this consistent with equals.
    int h = (m_appName == null) ? 0 : m_appName.hashCode();
    return 31 * h + ((m_appType == null) ? 0 : m_appType.hashCode());
  }

  public void setAppName(String m_appName) {

    this.m_appName = m_appName;
  }

  public String getAppName() {
    return m_appName;
  }

  public void setAppDisplayName(String m_appDisplayName) {
    this.m_appDisplayName = m_appDisplayName;
  }

  public String getAppDisplayName() {
    return m_appDisplayName;
  }

  public void setAppGuid(String m_appGuid) {
    this.m_appGuid = m_appGuid;
  }

  public String getAppGuid() {
    return m_appGuid;
  }

  public void setAppType(String m_appType) {
    this.m_appType = m_appType;
  }

  public String getAppType() {
    return m_appType;
  }

  public void setAppDisplayType(String m_appDisplayType) {
    this.m_appDisplayType = m_appDisplayType;
  }

  public String getAppDisplayType() {
    return m_appDisplayType;
  }

  public void setAppDomain(String m_appDomain) {
    this.m_appDomain = m_appDomain;
  }

  public String getAppDomain() {
    return m_appDomain;
  }

  public void setAppDomainDisplayName(String m_appDomainDisplayName) {
    this.m_appDomainDisplayName = m_appDomainDisplayName;
  }

  public String getAppDomainDisplayName() {
    return m_appDomainDisplayName;
  }

  public void setAppDomainGuid(String m_appDomainGuid) {
    this.m_appDomainGuid = m_appDomainGuid;
  }

  public String getAppDomainGuid() {
    return m_appDomainGuid;
  }

  public void setAppDeployedOn(String m_appDeployedOn) {
    this.m_appDeployedOn = m_appDeployedOn;
  }

  public String getAppDeployedOn() {
    return m_appDeployedOn;
  }

  public void setAppDeployedOnDisplayName(String m_appDeployedOnDisplayName) {
    this.m_appDeployedOnDisplayName = m_appDeployedOnDisplayName;
  }

  public String getAppDeployedOnDisplayName() {
    return m_appDeployedOnDisplayName;
  }

  public void setAppDeployedOnType(String m_appDeployedOnType) {
    this.m_appDeployedOnType = m_appDeployedOnType;
  }

  public String getAppDeployedOnType() {
    return m_appDeployedOnType;
  }

  /**
   * Neither constructor sets the deployed-on type display name, so this setter is the only way it
   * gets a value.
   */
  public void setAppDeployedOnTypeDisplayName(String m_appdDeployedOnTypeDisplayName) {
    this.m_appDeployedOnTypeDisplayName = m_appdDeployedOnTypeDisplayName;
  }

  public String getAppDeployedOnTypeDisplayName() {
    return m_appDeployedOnTypeDisplayName;
  }

  public void setAppDeployedOnGuid(String m_appDeployedOnGuid) {
    this.m_appDeployedOnGuid = m_appDeployedOnGuid;
  }

  public String getAppDeployedOnGuid() {
    return m_appDeployedOnGuid;
  }

  public void setAppTimeZone(String m_appTimeZone) {
    this.m_appTimeZone = m_appTimeZone;
  }

  public String getAppTimeZone() {
    return m_appTimeZone;
  }

  public void setStatus(String m_status) {
    this.m_status = m_status;
  }

  public String getStatus() {
    return m_status;
  }

  /**
   * Every field starts as null. m_status has no initializer, but Java gives it null by default
   * too.
   */
  private String m_appName = null;
  private String m_appDisplayName = null;
  private String m_appGuid = null;
  private String m_appType = null;
  private String m_appDisplayType = null;
  private String m_appDomain = null;
  private String m_appDomainDisplayName = null;
  private String m_appDomainGuid = null;
  private String m_appDeployedOn = null;
  private String m_appDeployedOnDisplayName = null;
  private String m_appDeployedOnType = null;
  private String m_appDeployedOnTypeDisplayName = null;
  private String m_appDeployedOnGuid = null;
  private String m_appTimeZone = null;
  private String m_status;
}
