/*
 * Holds the Community Event connection settings as strings, matching the String values the model
 * reads from and writes to the MBean.
 */
package oracle.sysman.emai.model.workplace;

public class CommunityEventConfig extends ConfigDTOBase {
  /**
   * Starts as "DB", so a fresh or reset config already names an adapter; the other fields stay
   * null until set.
   */
  private String adapterName = "DB";

  private String additionalParam;

  /**
   * The minutes and seconds are kept as text and never parsed here.
   */
  private String cacheExpirationTimeInMin;

  private String connectionTimeoutInSec;

  private String siteBaseUrl;

  private String webServiceUrl;



  public void setAdapterName(String param) {
    this.adapterName = param;
  }

  public String getAdapterName() {
    return adapterName;
  }

  public void setAdditionalParam(String param) {
    this.additionalParam = param;
  }

  public String getAdditionalParam() {
    return additionalParam;
  }

  public void setCacheExpirationTimeInMin(String param) {
    this.cacheExpirationTimeInMin = param;
  }

  public String getCacheExpirationTimeInMin() {
    return cacheExpirationTimeInMin;
  }

  public void setConnectionTimeoutInSec(String param) {
    this.connectionTimeoutInSec = param;
  }

  public String getConnectionTimeoutInSec() {
    return connectionTimeoutInSec;
  }


  public void setSiteBaseUrl(String param) {
    this.siteBaseUrl = param;
  }

  public String getSiteBaseUrl() {
    return siteBaseUrl;
  }
  
  public void setWebServiceUrl(String param) {
    this.webServiceUrl = param;
  }

  public String getWebServiceUrl() {
    return webServiceUrl;
  }
}
