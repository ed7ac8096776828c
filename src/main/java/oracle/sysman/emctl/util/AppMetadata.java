/*
 * Carries one application's metadata as a mutable bean; Jackson maps each getter and setter pair
 * to a JSON property of the same name, such as appIdInt, when AppMetadataManager writes or reads
 * services.json.
 */
package oracle.sysman.emctl.util;

/**
 * The implicit no-argument constructor lets Jackson create each entry before calling the setters.
 */
public class AppMetadata {
  private String appName;
  private String appInternalName;
  private String appDisplayName;
  /**
   * A primitive, so it reads as 0 when unset or absent from the JSON, while the String fields stay
   * null.
   */
  private int appIdInt;
  private String appType;
  private String appUser;
  private String appStatusUrl;
  private String appVersion;
  
  public String getAppName() {
    return appName;
  }

  public String getAppInternalName() {
    return appInternalName;
  }

  public String getAppDisplayName() {
    return appDisplayName;
  }

  public int getAppIdInt() {
    return appIdInt;
  }

  public String getAppType() {
    return appType;
  }

  public String getAppUser() {
    return appUser;
  }

  public String getAppStatusUrl() {
    return appStatusUrl;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setAppInternalName(String appInternalName) {
    this.appInternalName = appInternalName;
  }

  public void setAppDisplayName(String appDisplayName) {
    this.appDisplayName = appDisplayName;
  }

  public void setAppIdInt(int appIdInt) {
    this.appIdInt = appIdInt;
  }

  public void setAppType(String appType) {
    this.appType = appType;
  }

  public void setAppUser(String appUser) {
    this.appUser = appUser;
  }

  public void setAppStatusUrl(String appStatusUrl) {
    this.appStatusUrl = appStatusUrl;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

}
