/*
 * Describes one web-service endpoint of an application, the monitoring service and system it maps
 * to, and flags for selection and configurability. Both public constructors delegate to a private
 * ten-argument constructor for the shared string fields. Each then adds the target component name
 * and type and stores its boolean argument as isServiceConfigurable. Identity rests on endpoint
 * name, endpoint URI and web service name; application, service, system and component fields play
 * no part in equals or hashCode.
 */
package oracle.sysman.ai.compositeapp.model;

public class ServicesModel {

  public ServicesModel() {
  }

  /**
   * This form has no application display name and passes null for it. Its parameters list
   * emServiceName, emServiceType, emSystemName and emSystemType before webServiceName. The
   * delegating call reorders them into the private constructor's order. The boolean argument
   * becomes isServiceConfigurable.
   */
  public ServicesModel(String appName, String appType, String emServiceName,
                       String emServiceType, String emSystemName,
                       String emSystemType, String webServiceName,
                       String endPointName, String endPointURI,
                       String targetComponentName,
                       String targetComponenType, boolean newService) {
    this(appName, null, appType, webServiceName, emServiceName, emServiceType,
         emSystemName, emSystemType, endPointName, endPointURI);
    TCName = targetComponentName;
    TCType = targetComponenType;
    this.isServiceConfigurable = newService;
  }

  /**
   * Same as the previous constructor, except it takes an application display name. Here
   * webServiceName comes before emServiceName, matching the private constructor's order directly.
   */
  public ServicesModel(String appName, String appDisplayName, String appType,
                       String webServiceName, String emServiceName,
                       String emServiceType, String emSystemName,
                       String emSystemType, String endPointName,
                       String endPointURI,
                       String targetComponentName,
                       String targetComponenType, boolean newService) {
    this(appName, appDisplayName,  appType, webServiceName, emServiceName, emServiceType,
         emSystemName, emSystemType, endPointName, endPointURI);
    TCName = targetComponentName;
    TCType = targetComponenType;
    this.isServiceConfigurable = newService;
  }

  /**
   * Reached only through this(...) from the public constructors. It leaves TCName and TCType null
   * and every boolean at its field default; the calling constructor then sets those.
   */
  private ServicesModel(String appName, String appDisplayName, String appType, String webServiceName,
                        String emServiceName, String emServiceType,
                        String emSystemName, String emSystemType,
                        String endPointName, String endPointURI) {
    this.appName = appName;
    this.webServiceName = webServiceName;
    this.emServiceName = emServiceName;
    this.emSystemName = emSystemName;
    this.endPointName = endPointName;
    this.endPointURI = endPointURI;
    this.appDisplayName = appDisplayName;
    this.appType = appType;
    this.emServiceType = emServiceType;
    this.emSystemType = emSystemType;
  }

  /**
   * All three key fields of the argument must be non-null and equal to this instance's values. A
   * null endpoint name, URI or web service name on the argument makes the result false. Any object
   * that is not a ServicesModel is simply unequal.
   */
  public boolean equals(Object obj) {
    if (obj instanceof ServicesModel) {
      ServicesModel service = (ServicesModel)obj;
      if (service.endPointName != null &&
          service.endPointName.equals(endPointName) &&
          service.endPointURI != null &&
          service.endPointURI.equals(endPointURI) &&
          service.webServiceName != null &&
          service.webServiceName.equals(webServiceName))
        return true;
      else
        return false;
    } else
      return false;
  }

  /**
   * Starts from 17 and folds in each key field as result = 31*result + hash, with null counting as
   * 0. With all three fields null the value is 17*31*31*31 = 506447. The same three fields as
   * equals are used, so equal objects hash alike.
   */
  public int hashCode() {
    int result = 17;
    result = 31 * result + (endPointName == null ? 0 : endPointName.hashCode());
    result = 31 * result + (endPointURI == null ? 0 : endPointURI.hashCode());
    result = 31 * result + (webServiceName == null ? 0 : webServiceName.hashCode());
    return result;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppName() {
    return appName;
  }

  public void setWebServiceName(String webServiceName) {
    this.webServiceName = webServiceName;
  }

  public String getWebServiceName() {
    return webServiceName;
  }

  public void setEmServiceName(String emServiceName) {
    this.emServiceName = emServiceName;
  }

  public String getEmServiceName() {
    return emServiceName;
  }

  public void setEmSystemName(String emSystemName) {
    this.emSystemName = emSystemName;
  }

  public String getEmSystemName() {
    return emSystemName;
  }

  /**
   * No constructor touches isSystemConfigurable, so it stays at its default of true unless set
   * here.
   */
  public void setIsSystemConfigurable(boolean isSystemConfigurable) {
    this.isSystemConfigurable = isSystemConfigurable;
  }

  public boolean isIsSystemConfigurable() {
    return isSystemConfigurable;
  }

  public void setIsServiceConfigurable(boolean isServiceConfigurable) {
    this.isServiceConfigurable = isServiceConfigurable;
  }

  public boolean isIsServiceConfigurable() {
    return isServiceConfigurable;
  }

  public void setConfigured(boolean configured) {
    this.configured = configured;
  }

  public boolean isConfigured() {
    return configured;
  }

  public void setIsSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  public boolean isIsSelected() {
    return isSelected;
  }

  public void setEndPointName(String endPointName) {
    this.endPointName = endPointName;
  }

  public String getEndPointName() {
    return endPointName;
  }

  public void setEndPointURI(String endPointURI) {
    this.endPointURI = endPointURI;
  }

  public String getEndPointURI() {
    return endPointURI;
  }

  public void setAppDisplayName(String appDisplayName) {
    this.appDisplayName = appDisplayName;
  }

  public String getAppDisplayName() {
    return appDisplayName;
  }

 public void setAppType(String apptype) {
    this.appType = apptype;
  }

  public String getAppType() {
    return appType;
  }

  public void setEmSystemType(String emSystemType) {
    this.emSystemType = emSystemType;
  }

  public String getEmSystemType() {
    return this.emSystemType;
  }

  public void setEmServiceType(String emServiceType) {
    this.emServiceType = emServiceType;
  }

  public String getEmServiceType() {
    return this.emServiceType;
  }

  public void setTCName(String TCName) {
    this.TCName = TCName;
  }

  public String getTCName() {
    return TCName;
  }

  public void setTCType(String TCType) {
    this.TCType = TCType;
  }

  public String getTCType() {
    return TCType;
  }

  private String appName;
  private String appType;
  private String appDisplayName;
  private String webServiceName;
  private String emServiceName;
  private String emServiceType;
  private String emSystemType;
  private String emSystemName;
  private String endPointName;
  private String endPointURI;
  /**
   * New instances start as system- and service-configurable, not selected and not configured. The
   * constructors override only isServiceConfigurable.
   */
  private boolean isSystemConfigurable = true;
  private boolean isServiceConfigurable = true;
  private boolean isSelected = false;
  private boolean configured = false;
  private String TCName = null;
  private String TCType = null;
}
